/*
 * Collects values in order, boxing int values to Integer; the add methods return this for
 * chaining, toArray returns the values as an Object array, and toString puts ";" after each value,
 * so add(1).add("a") gives "1;a;".
 */
package com.jalvono.pc.cmserver.base;

import java.util.ArrayList;

public class SQLValues {
	private ArrayList m_list = new ArrayList();

	public SQLValues() {
	}

	public SQLValues(int value) {
		m_list.add(new Integer(value));
	}

	public SQLValues(Object value) {
		m_list.add(value);
	}

	public SQLValues add(int value) {
		m_list.add(new Integer(value));
		return this;
	}

	public SQLValues add(Object value) {
		m_list.add(value);
		return this;
	}

	public Object[] toArray() {
		return m_list.toArray(new Object[0]);
	}

	public String toString() {
		String delemiter = ";";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < m_list.size(); i++) {
			sb.append(m_list.get(i)).append(delemiter);
		}
		return sb.toString();
	}
}
