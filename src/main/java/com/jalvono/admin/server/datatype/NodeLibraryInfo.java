package com.jalvono.admin.server.datatype;

/**
 * Information for validating a child node in a library tree.
 * 
 * 
 */
public class NodeLibraryInfo
{
    /**
     * The fields are set once; the array is stored and returned as the same reference, not a copy.
     */
    private final int m_rootID;
    private final int[] m_allowableObjectTypes;

    /**
     * Create a node library information object.  
     * 
     * @param rootID                ID of the root node
     * @param allowableObjectTypes  set of allowable object types in the root node
     */
    public NodeLibraryInfo(int rootID, int[] allowableObjectTypes)
    {
        m_rootID = rootID;
        m_allowableObjectTypes = allowableObjectTypes;
    }


    /**
     * Returns the ID of the root node.
     */
    int getRootID()
    {
        return m_rootID;
    }


    /**
     * Returns the set of allowable object types.
     */
    int[] getAllowableObjectTypes()
    {
        return m_allowableObjectTypes;
    }
}
