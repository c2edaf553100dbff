/*
 * Prints a node's API name with a label; the public entry point has an empty body.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.metadata.INode;

public class AdminServerDebug {

	private static void dump(String str, INode iNode) {
		ADNode node = (ADNode) iNode;
		if (node != null) {
			System.out.println(str + ": " + node.getAPIName());
		}
	}

	public static void serverDebug() {
	}
}
