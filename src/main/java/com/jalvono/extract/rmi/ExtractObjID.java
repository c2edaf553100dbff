package com.jalvono.extract.rmi;

import com.jalvono.util.CMObjectID;

import java.io.Serializable;

/**
 * An object to extract into a package: the object, and the revision (change) and site to take.
 */
public class ExtractObjID implements Serializable
{
    private CMObjectID m_objID;
    private CMObjectID m_revID;
    private CMObjectID m_siteID;

    /**
     * Only the object id is required; revision and site stay null until their setters are called.
     */
    public ExtractObjID(CMObjectID objID)
    {
        m_objID = objID;
    }

    public CMObjectID getObjID()
    {
        return m_objID;
    }

    public void setRevID(CMObjectID revID)
    {
        m_revID = revID;
    }

    public void setSiteID(CMObjectID siteID)
    {
        m_siteID = siteID;
    }
}
