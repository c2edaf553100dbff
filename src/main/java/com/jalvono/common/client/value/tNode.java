/*
 * Builds a tree in which each node links to its parent, its first child and its next sibling, so a
 * node's children form a singly linked chain starting at m_child. The add and insert methods
 * accept a node that may head a sibling chain and adopt the whole chain, using setParent and
 * lastSibling to relink it.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;

/**
 * Tree node linked as first child / next sibling.
 */
public class tNode implements Serializable
{
    protected tNode m_parent;
    protected tNode m_child;
    protected tNode m_sibling;
    protected int m_missingChildrenCnt;

    public void setParent( tNode parent ) {
	tNode s;

	// Walks the following siblings too, so every node in a chain gets the same parent in one call.
	for ( s = this; s != null; s = s.m_sibling )
	    s.m_parent = parent;
    }

    public void addSibling( tNode sibling ) {

	sibling.setParent( m_parent );
	// Appends the whole chain headed by sibling after the last node of this chain.
	lastSibling().m_sibling = sibling;
    }

    public void addChild( tNode child ) {

	child.setParent( this );
	if ( m_child == null )
	    m_child = child;
	else
	    m_child.lastSibling().m_sibling = child;
    }

    public void insertSibling( tNode sibling ) {

	sibling.setParent( m_parent );
	// Splices the chain in directly after this node: its last node is linked to whatever used to
	// follow this node.
	sibling.lastSibling().m_sibling = m_sibling;
	m_sibling = sibling;
    }

    public void insertChild( tNode child ) {
	child.setParent( this );
	child.lastSibling().m_sibling = m_child;
        m_child = child;
    }

    public void insertChild( tNode child, int index ) {
	if ( index == 0 ) {
	    insertChild( child );
	}
	else {
            tNode s;

            s = m_child;
            // Stops on the child just before position index. For example, index 2 walks to the
            // second child and inserts after it, so the new node lands at index 2. An index past
            // the child count reaches null and throws NullPointerException.
            while ( --index > 0 )
            	s = s.m_sibling;
            s.insertSibling( child );
        }
    }

    public void insertSibling( tNode sibling, int index ) {
        tNode s;

	// An index of 0 inserts directly after this node.
	for ( s = this; index-- > 0; s = s.m_sibling );
	s.insertSibling( sibling );
    }

    public tNode lastSibling() {
	tNode s;

	for ( s = this; s.m_sibling != null; s = s.m_sibling );
	return s;
    }

    public void deleteChild( tNode child ) {
	tNode s;

	if ( child == m_child )
	    m_child = child.m_sibling;
	else {
	    // If child is not in this list, the walk reaches null and throws NullPointerException.
	    for ( s = m_child; s.m_sibling != child; s = s.m_sibling );
	    s.m_sibling = child.m_sibling;
	}
	child.m_parent = child.m_sibling = null;
    }

    public void deleteSibling( tNode sibling ) {
	tNode s;

    	for ( s = this; s.m_sibling != sibling; s = s.m_sibling );
	s.m_sibling = sibling.m_sibling;
	sibling.m_parent = sibling.m_sibling = null;
    }

    public int childIndex( tNode child ) {
	int index = 0;

	for ( tNode node = m_child; node != null; node = node.m_sibling ) {
	    if ( node == child )
		return index;
	    else
		index++;
	}
	return -1;
    }

    public int siblingIndex( tNode sibling ) {
	int index = 0;

	// Counting starts at the next sibling, so that node is index 0, and this node itself gives -1.
	for ( tNode node = m_sibling; node != null; node = node.m_sibling ) {
	    if ( node == sibling )
		return index;
	    else
		index++;
	}
	return -1;
    }

    public tNode childAtIndex( int index ) {
	tNode s;

	// Returns null when index is at or past the number of children.
	for ( s = m_child; s != null && index-- > 0;
	    s = s.m_sibling );
	return s;
    }
    /**
      *   This gives access to the protected m_parent object.
      */
    public tNode getParent() {
	return m_parent;
    }

    /**
      *   This gives access to the protected m_child object.
      */
    public tNode getChild() {
	return m_child;
    }

    /**
      *   This gives access to the protected m_sibling object.
      */
    public tNode getSibling() {
        return m_sibling;
    }
	
    /**
     *   This gives access to the protected m_missingChildrenCnt field.
     */
    public int getMissingChildrenCnt() {
        return m_missingChildrenCnt;
    }

    public void setMissingChildrenCnt(int missingChildrenCnt) {
	m_missingChildrenCnt = missingChildrenCnt;
    }
}
