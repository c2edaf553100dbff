package com.jalvono.ipa.pc;

import com.jalvono.common.client.remote.QuerySession;
import com.jalvono.common.client.value.QueryValueObject;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMClientException;

/**
 * A query (class 5) on objects of a class: its criteria and search options.
 */
public class CMQuery extends CMObjectBase
{
    private static final long serialVersionUID = 1L;

    private boolean m_matchCase;
    private boolean m_webSearchForAll;

    public CMQuery(CMObjectID id)
    {
        super(id);
    }

    /** Adds the conditions to the query's criteria; the query searches its subclass. */
    public int addQueryCriteria(QueryValueObject criteria) throws CMClientException
    {
        int[] attIDs = criteria.getAttIDs();
        // One zero per attribute id, so this array always has the length of attIDs; it is empty
        // when attIDs is null.
        int[] zeros = new int[attIDs == null ? 0 : attIDs.length];
        try
        {
            // The server returns the new version, and setVersion keeps it on this object so later
            // updates use it.
            return setVersion(((QuerySession) getSession()).addQueryCriteria(SESSION, m_id.getKey(), m_id.getSubClass(),
                attIDs, criteria.getRelOps(), criteria.getVals(), criteria.getLogicOps(), criteria.getLeftParens(),
                criteria.getRightParens(), zeros));
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    /** Whether the query matches case; the server runs the query with its record's setting (attribute 5). */
    public void setQueryMatchCase(boolean matchCase) throws CMClientException
    {
        // This is set before the update, so isQueryMatchCase reports the requested value even if
        // the update below throws.
        m_matchCase = matchCase;
        try
        {
            // Writes attribute 5 of the title block row as "1" or "0", against the version this
            // object currently holds.
            getSession().updateRow(SESSION, m_id.getKey(), m_id.getVersion(), TITLE_BLOCK_TABLE, new CMWarning(), null,
                null, 0, new int[] { 5 }, new String[] { matchCase ? "1" : "0" });
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    public boolean isQueryMatchCase()
    {
        return m_matchCase;
    }

    /**
     * Kept only on this object; nothing is sent to the server.
     */
    public void setIsWebSearchForAll(boolean all)
    {
        m_webSearchForAll = all;
    }

    public boolean isWebSearchForAll()
    {
        return m_webSearchForAll;
    }
}
