/*
 * Holds a grid of boolean flags, one for each pair of class and privilege type, and finds each
 * cell by ID rather than by position. getFlag, setFlag and unsetFlag first turn the two IDs into
 * array indexes with a linear search over each ID array, then read or write m_flags.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;

public class PrivilegeMatrix implements Serializable
{
    public PrivilegeMatrix(IDName privTypes[], IDName classes[], boolean flags[][])
    {
        m_privTypes = privTypes;
        m_classes = classes;
        m_flags = flags;
    }

    /**
     * The getters return the stored arrays themselves, so changes made through setFlag also show
     * in the array returned by getFlags.
     */
    public IDName[] getPrivilegeTypes()
    {
        return m_privTypes;
    }

    public IDName[] getClasses()
    {
        return m_classes;
    }

    public boolean[][] getFlags()
    {
        return m_flags;
    }

    /**
     * Example: with privilege type IDs {3, 7} and class IDs {10, 20}, getFlag(7, 20) finds indexes
     * 1 and 1 and returns m_flags[1][1]. An ID missing from its array gives false.
     */
    public boolean getFlag(int privType, int classID)
    {
        int privIndex = getPrivIndex(privType);
        int classIndex = getClassIndex(classID);
        if(privIndex < 0 || classIndex < 0)
            return false;
        else
            return m_flags[classIndex][privIndex];
    }

    public void setFlag(int privType, int classID)
    {
        setFlagBoolean(privType, classID, true);
    }

    public void unsetFlag(int privType, int classID)
    {
        setFlagBoolean(privType, classID, false);
    }

    /**
     * If either ID is unknown, the matrix is left unchanged and nothing signals it.
     */
    private void setFlagBoolean(int privType, int classID, boolean value)
    {
        int privIndex = getPrivIndex(privType);
        int classIndex = getClassIndex(classID);
        if(privIndex >= 0 && classIndex >= 0)
            m_flags[classIndex][privIndex] = value;
    }

    /**
     * Returns the position of the first entry whose ID equals privType, or -1 when no entry
     * matches.
     */
    private int getPrivIndex(int privType)
    {
        int privIndex = -1;
        for(int i = 0; i < m_privTypes.length; i++)
            if(m_privTypes[i].getID() == privType)
            {
                privIndex = i;
                break;
            }

        return privIndex;
    }

    /**
     * Returns the position of the first class whose ID equals classID, or -1 when no class
     * matches.
     */
    private int getClassIndex(int classID)
    {
        int classIndex = -1;
        for(int j = 0; j < m_classes.length; j++)
            if(m_classes[j].getID() == classID)
            {
                classIndex = j;
                break;
            }

        return classIndex;
    }
    private IDName m_privTypes[];
    private IDName m_classes[];
    private boolean m_flags[][];
}
