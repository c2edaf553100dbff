package com.jalvono.common.client.value;

import com.jalvono.admin.client.value.ClassDescriptor;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Compares class descriptors by class name.
 */

public class QueryObjectClassComparator implements Comparator, Serializable {

	public int compare(Object obj1, Object obj2) {

		// Comparing is done based on the class name.
		String className1 = ((ClassDescriptor) obj1).getName();
		String className2 = ((ClassDescriptor) obj2).getName();
		// Throws ClassCastException for non-ClassDescriptor input and NullPointerException when
		// the first name is null.
		return className1.compareTo(className2);
	}

}
