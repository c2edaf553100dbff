/*
 * Identifies a tree node by an item key, which the base class holds as its id, paired with a
 * manufacturer item key. A parent item key and an integer type are filled only through setters.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.metadata.PrimaryKey;

public class MfrItemNodeID extends BaseNodeID
{
    private int type;

    private PrimaryKey mfrItemKey;
  
    private PrimaryKey parentItemKey;
    
  
    public MfrItemNodeID(INode node)
    {
      // With this form, mfrItemKey stays null until setMfrItemKey is called.
      super(node);
    }
    
    public MfrItemNodeID(PrimaryKey itemKey, PrimaryKey mfrItemKey)
    {
      super(itemKey);
      setMfrItemKey(mfrItemKey);
    }
  
    public PrimaryKey getItemKey()
    {
      // Casts the base id, so this throws ClassCastException if that id is not a PrimaryKey.
      return (PrimaryKey)getId();
    }
  
    public PrimaryKey getMfrItemKey()
    {
      return mfrItemKey;
    }
    
    public void setMfrItemKey(PrimaryKey mfrItemKey)
    {
      this.mfrItemKey = mfrItemKey;
    }
    
    /**
     * @return Returns the type.
     */
    public int getType() {
        return type;
    }
    /**
     * @param type The type to set.
     */
    public void setType(int type) {
        this.type = type;
    }
    /**
     * @return Returns the parentItemKey.
     */
    public PrimaryKey getParentItemKey() {
        return parentItemKey;
    }
    /**
     * @param parentItemKey The parentItemKey to set.
     */
    public void setParentItemKey(PrimaryKey parentItemKey) {
        this.parentItemKey = parentItemKey;
    }
}
