/*
 * Wraps one super-bom line item as a node of a parent/child tree, keeping the parent link, the
 * child list, a dash-joined hierarchy id and the line's unique id in step. Most flag and quantity
 * getters delegate to the wrapped line, so they need a line to be set. Nodes are built from a
 * line, getting a unique id when the line has none, or copied from another node. They are joined
 * by add, which calls setParent before appending, and also adds the child line to the parent
 * line's own child list when both lines exist.
 */
package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.value.ISuperBOMLineItem;
import com.jalvono.common.client.value.SuperBOMLineItem;
import com.jalvono.common.client.value.VMUniqueId;
import com.jalvono.common.client.value.VMUniqueIdToken;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class wraps the SuperBOMLineItem of the Agile super bom as a node
 * of the model option bom tree.
 */
public class VMMOBItem implements VMMOBItemInterface, Serializable {
    private static final long serialVersionUID = 1594753420179155162L;
    private static final transient ICMLogger LOG = CMLogFactory.getLogger(VMMOBItem.class);
    /**
     * Starts as the wrapped line's type, or TYPE_MODEL when the node is built without a line;
     * setType can change it later without touching the line.
     */
    private ISuperBOMLineItem.A9Type theType;
    private VMMOBItemInterface theParent;
    private List<VMMOBItemInterface> theSubItems;
    /**
     * Stays empty until a parent is set; setParent then rebuilds it as the parent's hierarchy id,
     * a dash and this node's id.
     */
    private String theHierarchyId = "";
    private ISuperBOMLineItem theBOMLineItem;
    private boolean theIsNewFlag = false;

    /**
     * Hierarchy from root node to this node, separated with -
     */
    public String getHierarchyId() {
        return this.theHierarchyId;
    }

    private void setHierarchyId(String theHierarchyId) {
        this.theHierarchyId = theHierarchyId;
    }

    /**
     * Wraps a VMSimpleBOMItem copy rather than sbom itself, so setters used on the node's line do
     * not reach sbom; the copy reads sbom's unique id through its string form, so sbom must carry
     * one.
     */
    public static VMMOBItem createNewItemFromSuperBOMLineItem(ISuperBOMLineItem sbom) {
        ISuperBOMLineItem line = new VMSimpleBOMItem(sbom);
        return new VMMOBItem(line);
    }

    /**
     * The new child list is a separate ArrayList holding the same child nodes, whose parent links
     * still point at anItem; the line and the parent are shared with anItem.
     */
    public VMMOBItem(VMMOBItemInterface anItem) {
        this.theType = anItem.getType();
        this.theSubItems = new ArrayList<VMMOBItemInterface>(anItem.getChildren());
        setBOMLineItem(anItem.getBOMLineItem());
        // theParent is still null at this point, so any non-null parent counts as a change and
        // setParent rebuilds the hierarchy id and relinks the unique id.
        setParent(anItem.getParent());
    }

    public ISuperBOMLineItem.A9Type getType() {
        return theType;
    }

    public ISuperBOMLineItem getBOMLineItem() {
        return theBOMLineItem;
    }

    public void setBOMLineItem(SuperBOMLineItem newLine) {
        this.theBOMLineItem = newLine;
    }

    public boolean isCheckboxReadOnly() {
        return theBOMLineItem.isCheckboxReadOnly();
    }

    public boolean isQuantityReadOnly() {
        return theBOMLineItem.isQuantityReadOnly();
    }

    // Sets the type of this item
    public void setType(ISuperBOMLineItem.A9Type aType) {
        theType = aType;
    }

    /**
     * Gets the row id of the associated bom line
     * 
     * @return the row id of the bom line, or -1 if no bom line is set
     */
    public Integer getId() {
        Integer tmpRowId = -1;
        if (theBOMLineItem != null) { tmpRowId = theBOMLineItem.getRowId(); }
        return tmpRowId;
    }

    public int getRowId() {
        return getId();
    }

    public String getName() {
        String result = "-not set-";
        if (theBOMLineItem != null) { result = theBOMLineItem.getItemNumber(); }
        return result;
    }

    public VMMOBItemInterface getParent() {
        return theParent;
    }

    public int getParentRowId() {
        return theBOMLineItem.getParentRowId();
    }

    public boolean isOptionClass() {
        return theBOMLineItem.isOptionClass();
    }

    public boolean isStandardPart() {
        return theBOMLineItem.isStandardPart();
    }

    public void setParent(VMMOBItemInterface parent) {
        // The reference check skips the work when the same parent is set again; otherwise the
        // hierarchy id is rebuilt, e.g. a root with id "" and a child with row 12 give "-12", and
        // a grandchild with row 30 under it gives "-12-30".
        if(this.theParent != parent) {
            this.theParent = parent;
            LOG.debug("parent:" + parent.getName() + " child:" + this.getName());
            this.setHierarchyId(parent.getHierarchyId() + "-" + this.getId());
            VMUniqueId id = getUniqueId();
            // The unique id object belongs to the wrapped line, so this also relinks the line's id
            // to the parent's id.
            id.setParent(this.theParent.getUniqueId());
        }
    }

    public boolean isOptional() {
        return theBOMLineItem.isOptional();
    }

    public boolean isMutuallyExclusive() {
        return theBOMLineItem.isMutuallyExclusive();
    }

    public List<VMMOBItemInterface> getChildren() {
        return theSubItems;
    }

    /**
     * Keeps the given list itself, so later add calls append to the caller's list.
     */
    public void setChildren(List<VMMOBItemInterface> aListOfItems) {
        theSubItems = aListOfItems;
    }

    public boolean hasParent() {
        return theParent != null;
    }

    public ISuperBOMLineItem.A9Type getParentType() {
        ISuperBOMLineItem.A9Type parentType = null;
        if(hasParent()) {
            parentType = getParent().getType();
        }
        return parentType;
    }

    public Double getMaxQuantity() {
        return theBOMLineItem.getMaxQuantity();
    }

    public Double getMinQuantity() {
        return theBOMLineItem.getMinQuantity();
    }

    public String getQuantity() {
        return theBOMLineItem.getQuantity();
    }

    public void add(VMMOBItemInterface newSubItem) {
        // setParent runs first so the child's hierarchy id and unique id already point at this
        // node when it joins the list.
        newSubItem.setParent(this);
        this.getChildren().add(newSubItem);
        // keep the wrapped bom lines in sync with the item tree
        if (this.getBOMLineItem() != null && newSubItem.getBOMLineItem() != null) {
            List<ISuperBOMLineItem> lines = this.getBOMLineItem().getChildren();
            // A line whose getChildren returns null, such as VMSimpleBOMItem, is left unchanged.
            if (lines != null) { lines.add(newSubItem.getBOMLineItem()); }
        }
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("A9Item:\n");
        buffer.append("\tName : " + getName() + "\n");
        buffer.append("\tType : " + getType() + "\n");
        buffer.append("\tHierarchy : " + getHierarchyId() + "\n");
        if (getBOMLineItem() != null) { buffer.append("Data\n : " + getBOMLineItem().toString() + "\n"); }
        // Each child's toString recurses, so the text covers the whole subtree, one block per
        // node.
        for (VMMOBItemInterface theSubItem : getChildren()) {
            buffer.append("\n" + theSubItem.toString() + "\n");
        }
        return buffer.toString();
    }
    
    public String toTableRowString() {
        StringBuffer buffer = new StringBuffer("");
        // The unique id is read only when the node has a bom line, because getUniqueId reads it.
        buffer.append(this.getName() + "|" + (this.getBOMLineItem() != null ? this.getUniqueId() : null));
        if (this.getBOMLineItem() != null) {
            buffer.append("|" + this.getBOMLineItem().toString() + "\n");
        } else {
            buffer.append("\n"); 
        }
        return buffer.toString();
    } 

    /**
     * A null list adds nothing; each line becomes a new node, gets a unique id if it lacks one,
     * and is attached through add. The lines' own children are not turned into nodes here.
     */
    public void add(List<ISuperBOMLineItem> someChildren) {
        if (someChildren != null) {
            for (ISuperBOMLineItem child : someChildren) {
            	VMMOBItemInterface vmChild = new VMMOBItem(child);
                this.add(vmChild);
            }
        }
    }

    public VMMOBItem(ISuperBOMLineItem line) {
        super();
        theSubItems = new ArrayList<VMMOBItemInterface>();
        if (line != null) {
            this.theBOMLineItem = line;
            // A node has no parent while it is being constructed, so createUniqueId builds an id
            // with a null parent; setParent links it to the parent's id later.
            if (line.getUniqueId() == null) {
                createUniqueId(this.theBOMLineItem);
            }
            this.setType(this.theBOMLineItem.getType());
        } else {
            // Without a line, getName returns "-not set-" and getId returns -1.
            this.setType(ISuperBOMLineItem.A9Type.TYPE_MODEL);
        }
    }

    private void createUniqueId(ISuperBOMLineItem item) {
        VMUniqueId parentId = null;
        if (this.getParent() != null) {
            parentId = this.getParent().getUniqueId();
        }
        VMUniqueIdToken token = new VMUniqueIdToken(item.getObjectID());
        item.setUniqueId(new VMUniqueId(parentId, token));
    }

    public void setBOMLineItem(ISuperBOMLineItem line) {
        this.theBOMLineItem = line;
    }

    public boolean isNew() {
        return theIsNewFlag;
    }

    public void setNew(boolean newFlag) {
        theIsNewFlag = newFlag;
    }
    
    public VMUniqueId getUniqueId() {
        return this.theBOMLineItem.getUniqueId();
    }

    /**
     * Changes the wrapped line's item number; with no line the call does nothing.
     */
    public void setName(String name) {
        if (this.getBOMLineItem() != null) {
            this.getBOMLineItem().setItemNumber(name);
        }
    }
}
