package com.jalvono.common.client.value;

import com.jalvono.admin.metadata.PrimaryKey;

/**
 * this class implements the INode interface and will serve as
 * the starting point for the Node class
 */
public class BaseNode extends PrimaryKey implements INode
{
  private byte type; 
  private boolean expandable;
  
  public BaseNode()
  {
    super();
  }
  
  
  // INode Interface Implementation ...........................................
    
  public int getType() { return type; }
  public boolean isExpandable() { return expandable; }
  
  /**
   * The type is stored as a byte, so values outside -128..127 wrap; getType widens it back to int.
   */
  public void setType(int type) { this.type = (byte)type; }
  public void setExpandable(boolean value) { expandable = value; }
  
  /**
   * equals method
   * @param other
   * @return boolean
   */
  public boolean equals(BaseNode other)
  {
    if(other == null) return false;
    return 
      ((getId().equals(other.getId())) &&
       (type == other.getType()));
  }
  
  /**
   * Always returns null here.
   */
  public Object getEnumId(Object id) { return null; }

}
