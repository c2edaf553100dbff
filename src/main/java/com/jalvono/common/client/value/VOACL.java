/*
 * Pairs an object ID with the list of its access-control entries. A null list is replaced by an
 * empty one, so getNumACEs can always call size. getACEList returns the stored list itself, so
 * changes made through it alter this object.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectID;

import java.io.Serializable;
import java.util.ArrayList;

public class VOACL implements Serializable
{
    private CMObjectID m_objID;
    private ArrayList m_ACEList;

    public VOACL(CMObjectID objID, ArrayList acl)
    {
        m_objID = objID;
        if (acl == null)
	{
            m_ACEList = new ArrayList();
	}
        else
	{
            m_ACEList = acl;
	}
    }

    public CMObjectID getObjID()
    {
	    return m_objID;
    }

    public int getNumACEs()
    {
	    return m_ACEList.size();
    }

    public ArrayList getACEList()
    {
	    return m_ACEList;
    }

}
