package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.value.VMUniqueId;
import com.jalvono.util.exception.CMAppException;

/**
 * The model option bom holds all date for a model itself, the options
 * and class information, as a tree of items below a root node.
 */
public interface VMModelOptionBOMInterface {

    /**
     * @return The root node for accessing the model option structure
     */
    public VMMOBItemInterface getRootNode();

    /**
     * Declared to throw CMAppException when the root cannot be accepted.
     */
    public void setRootNode(VMMOBItemInterface rootNode) throws CMAppException;

    public String toString();

    /**
     * Finds the item with the given row id.
     */
    public VMMOBItemInterface findItemByRowId(Integer rowId);

    /**
     * Looks up a node by its tree-wide unique id instead of its row id.
     */
    public VMMOBItemInterface findItemByUniqueId(VMUniqueId id);

    public void add(VMMOBItemInterface newItem) throws CMAppException;

    public String toTableString();

    /**
     * Rebuilds lookup data after the tree changed; throws CMAppException on failure.
     */
    public void updateIndex() throws CMAppException;
}
