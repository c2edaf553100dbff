package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.value.ISuperBOMLineItem;
import com.jalvono.common.client.value.VMUniqueId;

import java.io.Serializable;
import java.util.List;

/**
 * A node of the model option bom tree wrapping a SuperBOMLineItem
 * of the Agile super bom.
 */
public interface VMMOBItemInterface extends Serializable {

    /**
     * @return The type of the item itself
     */
    public ISuperBOMLineItem.A9Type getType();
    
    /**
     * Sets the type of this item
     * 
     * @param aType the type represented by this class
     */
    public void setType(ISuperBOMLineItem.A9Type aType);

    /**
     * Gets the id of the associated bom line
     * 
     * @return the id of the object represented by this class
     */
    public Integer getId();
    
    /**
     * Gets the specific unique identifier for the node 
     */
    public VMUniqueId getUniqueId();
    
    /**
     * Gets the row id of the parent bom line
     * 
     * @return the row id of the parent line
     */
    public int getParentRowId();

    /**
     * Gets the row id of the associated bom line
     * 
     * @return the row id of the object represented by this class
     */
    public int getRowId();

    /**
     * Checks whether checkbox is readonly (needed to display any locked
     * or unalterable information)
     * 
     * @return true if checkbox is readonly otherwise false
     */
    public boolean isCheckboxReadOnly();

    /**
     * Checks whether quantity is readonly (needed to display any locked
     * or unalterable information)
     * 
     * @return true if quantitiy is readonly otherwise false
     */
    public boolean isQuantityReadOnly();

    /**
     * Delegates to the bom line, which must be set.
     */
    public boolean isOptionClass();

    public boolean isStandardPart();

    /**
     * Gets the name of the associated bom line
     * 
     * @return the name of the object represented by this class
     */
    public String getName();
    
    /**
     * Renames the item number of the wrapped line; does nothing when no line is set.
     */
    public void setName(String name);

    /**
     * Gets the parent node of this item.
     * 
     * @return the parent node, or null if there is none
     */
    public VMMOBItemInterface getParent();

    /**
     * Also rebuilds the hierarchy id and the unique id's parent link.
     */
    public void setParent(VMMOBItemInterface parent);

    public boolean isOptional();

    public boolean isMutuallyExclusive();

    /**
     * Returns the live list, so changes to it change the tree without setting any parent.
     */
    public List<VMMOBItemInterface> getChildren();

    public void setChildren(List<VMMOBItemInterface> aListOfItems);

    /**
     * Sets this node as parent of anItem and appends it to the children.
     */
    public void add(VMMOBItemInterface anItem);

    /**
     * Checks if this item has a parent
     * 
     * @return true if a parent exists, otherwise false
     */
    public boolean hasParent();

    /**
     * The type of the item parent item
     */
    public ISuperBOMLineItem.A9Type getParentType();

    /**
     * This is the hierarcical position of the node within the structure
     * used to find positions when traversing
     */
    public String getHierarchyId();

    public String getQuantity();

    public Double getMinQuantity();

    public Double getMaxQuantity();

    public ISuperBOMLineItem getBOMLineItem();

    /**
     * The row id, unique id and name of the node are read from this line.
     */
    public void setBOMLineItem(ISuperBOMLineItem sbom);

    /**
     * Wraps every line as a child node; a null list adds nothing.
     */
    public void add(List<ISuperBOMLineItem> someChildren);

    public void setNew(boolean newFlag);

    public boolean isNew();

    public String toTableRowString();
}
