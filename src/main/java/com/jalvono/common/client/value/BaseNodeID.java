/*
 * Wraps a node's id so it can serve as a hash key, with equality and hashing taken from that id
 * alone.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.INodeID;

/**
 * A more intuitive implementation of the INodeID interface
 */
public class BaseNodeID implements INodeID
{
  private Object id;
  
  private boolean expandable = false;
  
  public BaseNodeID(INode node)
  {
    this.id = node.getId();
  }
  
  public BaseNodeID(Object id)
  {
    this.id = id;
  }
 
  public Object getId() { return id; }
  
  public boolean isExpandable() { return this.expandable; }
  public void setExpandable(boolean expandable) 
  {
    this.expandable = expandable;
  }
  
  // overwrite hashcode and equals
  
  /**
   * overwritten method
   */
  public int hashCode()
  {
    // The id must be non-null here and in equals.
    return id.hashCode();
  }
  
  /**
   * overwritten equals
   */
  public boolean equals(Object nodeid)
  {
    // The exact-class check means an instance never equals a subclass instance; expandable plays
    // no part.
    if(nodeid instanceof INodeID &&
      getClass().equals(nodeid.getClass()))
    {
      return id.equals(((INodeID)nodeid).getId());
    }
    else
    {
      return false;
    }
  } 
}
