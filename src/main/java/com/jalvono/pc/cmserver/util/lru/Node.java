package com.jalvono.pc.cmserver.util.lru;

/**
 * A node of the double linked list used by the LRU cache.
 */
public class Node {

	/**
	 * The fields are public so that LRUList can relink nodes directly, and they are changed
	 * outside this class.
	 */
	public Node m_prev;
	public Node m_next;
	public Object m_obj;

	public Node() {
	}

	public Node(Object obj) {
		this(null, null, obj);
	}

	public Node(Node prev, Node next, Object obj) {
		m_prev = prev;
		m_next = next;
		m_obj = obj;
	}
}
