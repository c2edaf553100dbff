package com.jalvono.admin.client.value;

import java.util.List;

/**
 * Provides of details about an AutoNumber object. This class also allows you to
 * retrieve information about where a particular auto number is used and to
 * replace the where used list for the auto number.
 * 
 */
public class AutoNumber
    extends AbstractNode
{
    /**
     * Creates an <code>AutoNumber</code> instance for client side internal
     * purpose only.
     * 
     * @param objID
     *            the <code>AdminID</code> assigned to this auto number object
     * @param name
     *            the name for this auto number object
     * @param apiName
     *            the api name for this auto number object
     * @param type
     *            the type for this auto number object
     */
    public AutoNumber(AdminID objID, String name, String apiName, int type)
            throws MetaDataException
    {
        super(objID, name, apiName, type);
    }

    /**
     * Returns a list containing summary information about those SDK attributes
     * to which an auto number object is used.
     * 
     * @return a list of those SDK attributes to which an auto number object is
     *         assigned
     * @throws MetaDataException
     *             When failing to retrieve this data from the server
     */
    public List getWhereUsedInfo(long sessionId) throws MetaDataException
    {
        // Not cached: this summary is fetched from the server on every call, unlike getWhereUsed.
        return Dictionary.getInstance().getAutoNumberWhereUsedInfo(sessionId, getID());
    }

    /**
     * Retrieves all of the SDK attributes that use and depend on auto number.
     * 
     * @return a list of all the SDK attributes that use this auto number object
     * @throws MetaDataException
     *             When failing to retrieve this data from the server
     */
    public List getWhereUsed(long sessionId) throws MetaDataException
    {
        // Fetched once and then cached; sessionId is ignored on later calls. Once setWhereUsed has
        // run, this returns the list that was set, without asking the server.
        if (null == m_whereUsed)
        {
            m_whereUsed = Dictionary.getInstance().getAutoNumberWhereUsed(sessionId, getID());
        }
        return m_whereUsed;
    }

    /**
     * Returns whether the where used list for this auto number has been set
     * through <code>setWhereUsed</code>.
     * 
     * @return <code>true</code> in case the list changed
     */
    public boolean hasWhereUsedChanged()
    {
        // Once set, this flag stays true; nothing shown here clears it.
        return m_hasWhereUsedChanged;
    }

    /**
     * Replaces the where used list of this auto number and marks it as
     * changed.
     * 
     * @param whereUsed
     *            the new where used list
     */
    public void setWhereUsed(List whereUsed)
    {
        m_whereUsed = whereUsed;
        // The flag is set even when the same list, or null, is passed in. A null list makes the
        // next getWhereUsed call fetch from the server again, but the flag stays true.
        m_hasWhereUsedChanged = true;
    }

    private List m_whereUsed;

    private boolean m_hasWhereUsedChanged;
}
