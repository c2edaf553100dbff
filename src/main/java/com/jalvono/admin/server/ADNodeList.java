package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AttributeDescriptor;
import com.jalvono.admin.metadata.INode;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.util.IntArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A list of admin nodes with lookup and conversion helpers; most helpers take an optional context
 * node and return each node as seen through AdminUtil.getContextView.
 */
public class ADNodeList extends ArrayList<ADNode> {
    /**
     * Shared empty instance; every mutator below checks identity against it and throws, so callers
     * can return it without it ever gaining items.
     */
    public static final ADNodeList IMMUTABLE_EMPTY_LIST = new ADNodeList();

    public static ADNodeList newList() {
        return new ADNodeList();
    }

    public static ADNodeList newList(int initialSize) {
        return new ADNodeList(initialSize);
    }

    /**
     * The new list holds the same ADNode references as the source, not copies of the nodes.
     */
    public static ADNodeList newList(Collection<ADNode> list) {
        return new ADNodeList(list);
    }

    /**
     * Gives a shallow copy that is mutable even when the source is IMMUTABLE_EMPTY_LIST, because
     * the copy is a different instance.
     */
    public static ADNodeList cloneList(ADNodeList list) {
        return newList(list);
    }

    /**
     * Constructors are private so instances come only from the newList factories.
     */
    private ADNodeList() {
        super();
    }

    private ADNodeList(int initialSize) {
        super(initialSize);
    }

    private ADNodeList(Collection<ADNode> list) {
        super(list);
    }

    /**
     * The guard uses identity, so only the shared instance is protected; other empty lists stay
     * mutable.
     */
    public boolean add(ADNode node) {
        if (this == IMMUTABLE_EMPTY_LIST) {
            throw new RuntimeException("This object is an immutable empty list!!! You cannot add items to it.");
        }
        return super.add(node);
    }

    public boolean addAll(Collection<? extends ADNode> nodeCollection) {
        if (this == IMMUTABLE_EMPTY_LIST) {
            throw new RuntimeException("This object is an immutable empty list!!! You cannot add items to it.");
        }
        return super.addAll(nodeCollection);
    }

    public boolean addAll(int index, Collection<? extends ADNode> nodeCollection) {
        if (this == IMMUTABLE_EMPTY_LIST) {
            throw new RuntimeException("This object is an immutable empty list!!! You cannot add items to it.");
        }
        return super.addAll(index, nodeCollection);
    }

    public void add(int index, ADNode node) {
        if (this == IMMUTABLE_EMPTY_LIST) {
            throw new RuntimeException("This object is an immutable empty list!!! You cannot add items to it.");
        }
        super.add(index, node);
    }

    public ADNode set(int index, ADNode node) {
        if (this == IMMUTABLE_EMPTY_LIST) {
            throw new RuntimeException("This object is an immutable empty list!!! You cannot add items to it or modify items in it.");
        }
        return super.set(index, node);
    }


    public boolean remove(Object node) {
        if (this == IMMUTABLE_EMPTY_LIST) {
            throw new RuntimeException("This object is an immutable empty list!!! You cannot remove items from it.");
        }
        return super.remove(node);
    }

    public boolean removeAll(Collection<?> node) {
        if (this == IMMUTABLE_EMPTY_LIST) {
            throw new RuntimeException("This object is an immutable empty list!!! You cannot remove items from it.");
        }
        return super.removeAll(node);
    }

    /**
     * Clearing the shared instance throws even though it is already empty.
     */
    public void clear() {
        if (this == IMMUTABLE_EMPTY_LIST) {
            throw new RuntimeException("This object is an immutable empty list!!! You cannot remove items from it.");
        }
        super.clear();
    }

    public ADNode remove(int index) {
        if (this == IMMUTABLE_EMPTY_LIST) {
            throw new RuntimeException("This object is an immutable empty list!!! You cannot remove items from it.");
        }
        return super.remove(index);
    }
    /**
     * Converts the nodes of this list to a list of ADListItems.
     * @return List    The List of ADListItems, or null if this list is empty
     */

    public List<ADListItem> toIDStringList() {
        // Returns null rather than an empty list when this list has no nodes, so callers must
        // check for null.
        int size = size();
        List<ADListItem> array = null;
        if (size != 0) {
            array = new ArrayList<ADListItem>();
        }
        // Any exception from a node stops the loop silently and the items built so far are
        // returned, so a partial list is possible.
        try {
            for (int ii = 0; ii < size; ii++) {
                ADNode node = get(ii);
                // The first ADListItem argument is the negation of isEnabled, so disabled nodes
                // are marked with true.
                array.add(new ADListItem(!node.isEnabled(), node));
            }
        } catch (Exception ignored) {
        }
        return array;
    }

    public List<ADListItem> toIDStringList(INode contextNode) {
        int size = size();
        List<ADListItem> array = null;
        if (size != 0) {
            array = new ArrayList<ADListItem>();
        }
        try {
            for (int ii = 0; ii < size; ii++) {
                ADNode node = get(ii);
                // The item wraps the context view, not the stored node, so flags and names come
                // from the context view.
                ADNode nodeContextView = AdminUtil.getContextView(contextNode, node);
                array.add(new ADListItem(!nodeContextView.isEnabled(), nodeContextView));
            }
        } catch (Exception ignored) {
        }
        return array;
    }


    public IDName[] toIDNameArray() {
        int size = size();
        IDName[] array = null;
        // Returns null for an empty list; unlike toIDStringList, exceptions here propagate to the
        // caller.
        if (size != 0) {
            array = new IDName[size];
        }
        for (int ii = 0; ii < size; ii++) {
            ADNode node = get(ii);
            array[ii] = node.toIDName();
        }

        return array;
    }

    public IDName[] toIDNameArray(INode contextNode) {
        int size = size();
        IDName[] array = null;
        if (size != 0) {
            array = new IDName[size];
        }
        for (int ii = 0; ii < size; ii++) {
            ADNode node = get(ii);
            ADNode nodeContextView = AdminUtil.getContextView(contextNode, node);
            array[ii] = nodeContextView.toIDName();
        }
        return array;
    }
    /**
     * This method gets an array of attributedescriptors from an array of AD Attributes,
     * each viewed in the context of the given class node.
     * @return An array of AttributeDescriptors that were attached to the class.
     */
    public AttributeDescriptor[] toAttributeDescs(INode classNode) throws AdminException {
        int size = size();
        AttributeDescriptor[] array = null;

        // Unlike the other converters, an empty list gives a zero-length array, not null.
        array = new AttributeDescriptor[size];
        for (int ii = 0; ii < size; ii++) {
            // Every element must be an ADAtt, or the cast throws ClassCastException.
            ADAtt att = (ADAtt) get(ii);
            ADAtt attContextView = (ADAtt) AdminUtil.getContextView(classNode, att);
            array[ii] = (AttributeDescriptor) NodeBuilder.buildBaseNode(attContextView);
        }
        return array;
    }

    /**
     * Collects the IDs of the nodes; for object types other than 107 and 9
     * the inherited ID is used when it is set.
     */
    public IntArray toIntArray() {
        int size = size();
        IntArray array = null;
        // Returns null, not an empty IntArray, when this list has no nodes.
        if (size != 0) {
            array = new IntArray();
        }

        for (int ii = 0; ii < size; ii++) {
            ADNode node = get(ii);
            int id = 0;
            // Types 107 and 9 always contribute their own ID; other types contribute the inherited
            // ID when it is nonzero, else their own ID. For example, a node of another type with
            // ID 12 and inherit 40 adds 40.
            if (node.getObjType() == 107 || node.getObjType() == 9) {
                id = node.getID();
                array.append(id);
            } else {
                // An inherit value of 0 means none is set, so the node's own ID is used.
                id = node.getInherit();
                if (id != 0) {
                    array.append(id);
                } else {
                    array.append(node.getID());
                }
            }
        }
        return array;
    }


    /**
     * Find an ADNode in this ADNodeList based on the ADNode's ID.
     * After successfully locating a node, it is returned to the
     * caller, or a null if it is not found.
     */
    public ADNode findNodeByID(int ID) {
        // The first matching node in list order is returned; later duplicates are never reached.
        ADNode node = null;
        ADNode tmpNode;
        int id;
        int inherit;
        int size = size();
        for (int ii = 0; ii < size; ii++) {
            tmpNode = get(ii);
            id = 0;
            // For types 107 and 9 only the node's own ID is compared; the inherited ID is ignored.
            if (tmpNode.getObjType() == 107 || tmpNode.getObjType() == 9) {
                id = tmpNode.getID();
            } else {
                id = tmpNode.getID();
                inherit = tmpNode.getInherit();
                // Other types match on their own ID or on a nonzero inherited ID, so searching for
                // 0 never matches through inherit.
                if (id == ID || (inherit == ID && inherit != 0)) {
                    return tmpNode;
                }
            }

            if (id == ID) {
                node = tmpNode;
                break;
            }
        }
        return node;
    }

    /**
     * Find an ADNode in this ADNodeList based on the ADNode's ID.
     * After successfully locating a node, it is returned to the
     * caller, or a null if it is not found.
     */
    public ADNode findNodeByID(INode contextNode, int ID) {
        ADNode node = null;
        ADNode tmpNode;
        int id;
        int inherit;
        int size = size();
        for (int ii = 0; ii < size; ii++) {
            tmpNode = get(ii);
            // The type test and the ID comparison use the context view, and the view is what is
            // returned.
            ADNode nodeContextView = AdminUtil.getContextView(contextNode, tmpNode);
            id = 0;
            if (nodeContextView.getObjType() == 107 || nodeContextView.getObjType() == 9) {
                id = nodeContextView.getID();
            } else {
                id = nodeContextView.getID();
                inherit = nodeContextView.getInherit();
                if (id == ID || (inherit == ID && inherit != 0)) {
                    return nodeContextView;
                }
            }

            if (id == ID) {
                node = nodeContextView;
                break;
            }
        }
        return node;
    }

    /**
     * Find an ADNode in this ADNodeList based on the ADNode's index.
     * After successfully locating a node, it is returned to the
     * caller, or a null if it is not found.
     */
    public ADNode findNodeByIndex(int index) {
        ADNode node = null;
        int size = size();
        // An out-of-range index, including a negative one, gives null instead of
        // IndexOutOfBoundsException.
        if (size != 0) {
            if (index >= 0 && index < size) {
                node = get(index);
                return node;
            }
        }
        return null;
    }

    /**
     * Find an ADNode in this ADNodeList based on the ADNode's index.
     * After successfully locating a node, it is returned to the
     * caller, or a null if it is not found.
     */
    public ADNode findNodeByIndex(INode contextNode, int index) {
        ADNode node = null;
        int size = size();
        if (size != 0) {
            if (index >= 0 && index < size) {
                node = get(index);
                return AdminUtil.getContextView(contextNode, node);
            }
        }
        return null;
    }


    /**
     * Find an ADNode in this ADNodeList based on the ADNode's name.
     * After successfully locating a node, it is
     * returned to the caller, or a null if it is not found.
     * comparisons are case insensitive
     */
    public ADNode findNodeByName(String strName) {
        Iterator<ADNode> itr = iterator();
        while (itr.hasNext()) {
            ADNode node = itr.next();
            // A null strName matches nothing; a node whose getName returns null would throw here.
            if (node.getName().equalsIgnoreCase(strName)) {
                return node;
            }
        }
        return null;
    }

    /**
     * Find an ADNode in this ADNodeList based on the ADNode's name.
     * After successfully locating a node, it is
     * returned to the caller, or a null if it is not found.
     * comparisons are case insensitive
     */
    public ADNode findNodeByName(INode contextNode, String strName) {
        Iterator<ADNode> itr = iterator();
        while (itr.hasNext()) {
            ADNode node = itr.next();
            ADNode nodeContextView = AdminUtil.getContextView(contextNode, node);
            if (nodeContextView.getName().equalsIgnoreCase(strName)) {
                return nodeContextView;
            }
        }
        return null;
    }

    /**
     * Find an ADNode in this ADNodeList based on the ADNode's API name.
     * Besides the name node also has an external API name. This method returns
     * node based on it's API name.
     * After successfully locating a node, it is
     * returned to the caller, or a null if it is not found.
     * comparisons are case insensitive
     */
    public ADNode findNodeByAPIName(String strName) {
        Iterator<ADNode> itr = iterator();
        while (itr.hasNext()) {
            ADNode node = itr.next();
            // Nodes without an API name are skipped instead of failing the comparison.
            String internalName = node.getAPIName();
            if (internalName != null && internalName.equalsIgnoreCase(strName)) {
                return node;
            }
        }
        return null;
    }


    /**
     * Find an ADNode in this ADNodeList based on the ADNode's API name.
     * Besides the name node also has an external API name. This method returns
     * node based on it's API name.
     * After successfully locating a node, it is
     * returned to the caller, or a null if it is not found.
     * comparisons are case insensitive
     */
    public ADNode findNodeByAPIName(INode contextNode, String strName) {
        Iterator<ADNode> itr = iterator();
        while (itr.hasNext()) {
            ADNode node = itr.next();
            ADNode nodeContextView = AdminUtil.getContextView(contextNode, node);
            String internalName = nodeContextView.getAPIName();
            if (internalName != null && internalName.equalsIgnoreCase(strName)) {
                return nodeContextView;
            }
        }
        return null;
    }

    public ADNode[] getVisibleNodes() {
        // Passing a null context node relies on AdminUtil.getContextView accepting null.
        return getVisibleNodes(null);
    }

    public ADNode[] getVisibleNodes(INode contextNode) {
        // The result holds context views, not the stored nodes, and keeps the list order.
        ADNodeList list = newList();
        int size = size();
        ADNode node;
        ADNode nodeContextView;
        for (int ii = 0; ii < size; ii++) {
            node = get(ii);
            nodeContextView = AdminUtil.getContextView(contextNode, node);
            if (nodeContextView.isVisible()) {
                list.add(nodeContextView);
            }
        }
        // Always returns an array, zero-length when no node is visible.
        return list.toArray(new ADNode[list.size()]);
    }

    /**
     * Get only those nodes, that have server side visibility
     * @return
     */
    public ADNode[] getServerVisibleNodes() {
        return getServerVisibleNodes(null);
    }

    /**
     *
     * Get only those nodes, that have server visibility when working with the node as defined for the
     * specific context node
     * @param contextNode
     * @return
     */
    public ADNode[] getServerVisibleNodes(INode contextNode) {
        ADNodeList list = newList();
        int size = size();
        ADNode node;
        ADNode nodeContextView;
        for (int ii = 0; ii < size; ii++) {
            node = get(ii);
            nodeContextView = AdminUtil.getContextView(contextNode, node);
            // Filters on isVisibleInServer, which is a separate flag from the isVisible used by
            // getVisibleNodes.
            if (nodeContextView.isVisibleInServer()) {
                list.add(nodeContextView);
            }
        }
        return list.toArray(new ADNode[list.size()]);
    }


    /**
     * Get only those nodes, that are viewable to the admin
     * @return
     */
    public ADNode[] getAdminVisibleNodes() {
        return getAdminVisibleNodes(null);
    }

    /**
     * Get only those nodes, that have admin visibility when working with the node defined for the
     * specific context node
     * @param contextNode
     * @return
     */
    public ADNode[] getAdminVisibleNodes(INode contextNode) {
        ADNodeList list = newList();
        int size = size();
        ADNode node;
        ADNode nodeContextView;
        for (int ii = 0; ii < size; ii++) {
            node = get(ii);
            nodeContextView = AdminUtil.getContextView(contextNode, node);
            // Admin visibility is decided by isUsedInAdmin on the context view.
            if (nodeContextView.isUsedInAdmin()) {
                list.add(nodeContextView);
            }
        }
        return list.toArray(new ADNode[list.size()]);
    }

    /**
     * Get only those attributes, that are visible in the context of the given node
     * @param contextNode
     * @return
     */
    public ADAtt[] getVisibleAtts(INode contextNode) {
        ADNodeList list = newList();
        int size = size();
        ADAtt att;
        ADAtt attContextView;
        for (int ii = 0; ii < size; ii++) {
            // Every element must be an ADAtt, or the cast throws ClassCastException.
            att = (ADAtt) get(ii);
            attContextView = (ADAtt) AdminUtil.getContextView(contextNode, att);
            if (attContextView.isVisible()) {
                list.add(attContextView);
            }
        }
        return list.toArray(new ADAtt[list.size()]);
    }

    /**
     * Cloning is disabled; this always returns null.
     */
    public Exception clone() {
        return (Exception) null;
    }

}
