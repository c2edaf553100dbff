/*
 * Orders INode objects by ascending ID, so sorting nodes with it lists them from the lowest ID up.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.value.INode;

import java.util.Comparator;

public class NodeIDComparator implements Comparator{
	@Override
	public int compare(Object ob1, Object ob2){
		INode att1 = (INode)ob1;
		INode att2 = (INode)ob2;
		int order1 = att1.getID();
		int order2 = att2.getID();
		return order1 - order2;
	}
}
