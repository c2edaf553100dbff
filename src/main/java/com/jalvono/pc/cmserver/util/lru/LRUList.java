/*
 * Keeps a doubly linked list of Node objects with head and tail pointers and a running count.
 * Callers keep the Node an insert returns and later pass it to remove, which unlinks it in
 * constant time. Inserting into an empty list sets both ends to the new node.
 */
package com.jalvono.pc.cmserver.util.lru;

public class LRUList {

	private Node first;
	private Node last;
	private int m_size;

	public LRUList() {
		first = null;
		last = null;
		m_size = 0;
	}

	public boolean isEmpty() {
		return ((m_size == 0) ? true : false);
	}

	public int size() {
		return m_size;
	}

	public Node getFirst() {
		return first;
	}

	public Node getLast() {
		return last;
	}

	/**
	 * Overwrites the node's old prev and next, so a node just taken out by remove can be put back
	 * at the head; a null node changes nothing and returns null.
	 */
	public Node insertAtFirst(Node node) {

		if ( node == null ) return null;

		node.m_prev = null;
		node.m_next = first;
		if ( first != null ) {
			first.m_prev = node;
		}
		first = node;
		if ( last == null ) {
			last = node;
		}
		m_size++;
		return node;
	}

	/**
	 * A null object adds nothing and returns null, so the list never holds a node with a null
	 * payload.
	 */
	public Node insertAtFirst(Object obj) {

		if ( obj == null ) return null;

		Node node = new Node(null, first, obj);

		if ( first != null ) {
			first.m_prev = node;
		}
		first = node;
		if ( last == null ) {
			last = node;
		}
		m_size++;
		return node;
	}

	public Node insertAtLast(Node node) {

		if ( node == null ) return null;

		node.m_prev = last;
		node.m_next = null;

		if ( last != null ) {
			last.m_next = node;
		}
		last = node;
		if ( first == null ) {
			first = node;
		}
		m_size++;
		return node;
	}

	public Node insertAtLast(Object obj) {

		if ( obj == null ) return null;

		Node node = new Node(last, null, obj);

		if ( last != null ) {
			last.m_next = node;
		}
		last = node;
		if ( first == null ) {
			first = node;
		}
		m_size++;
		return node;
	}

	/**
	 * Removing B from A-B-C sets A.next to C and C.prev to A. The removed node keeps its own
	 * links.
	 */
	public void remove(Node node) {

		if ( node == null ) return;

		Node prevNode = node.m_prev;
		Node nextNode = node.m_next;

		// A node with no prev is treated as the head, so removing the only node empties both ends.
		if ( prevNode == null ) {
			// first node is being removed
			first = nextNode;
			if ( first == null ) {
				last = null;
			}
			if ( nextNode != null ) {
				nextNode.m_prev = null;
			}
		} else if ( nextNode == null ) {
			// last node is being removed
			prevNode.m_next = null;
			last = prevNode;
			if ( last == null ) {
				first = null;
			}
		} else {
			// A node anywhere within list is being removed
			prevNode.m_next = nextNode;
			nextNode.m_prev = prevNode;
		}

		// yes, decrement the size;
		m_size--;
	}

	public void removeFirst() {
		remove(first);
	}

	public void removeLast() {
		remove( last );
	}

	public void display() {
		Node temp = first;
		String str = "[";
		while (temp != null ) {
			str += temp.m_obj + ",";
			temp = temp.m_next;
		}
		str += "]";
	}

	static public void main(String [] args) {
		LRUList list = new LRUList();

		Node node = list.insertAtFirst("One");
		list.insertAtFirst("Two");
		list.insertAtFirst("Three");
		list.display();

		list.remove( node );
		list.display();
		
	}
}
