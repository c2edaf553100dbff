package com.jalvono.util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The result of auditing an object (e.g. a change before a status move)
 * as sent to the client: the audit errors and warnings with the attributes
 * they concern, whether the audit passed, whether the exit or entry
 * criteria of the statuses did not match, and links to where the errors are.
 */
public class VOAudit implements Serializable
{
    /**
     * The values getResult returns. The constructor does not check that result is one of them.
     */
    public static final int SUCCESS = 1;
    public static final int FAILED = 0;

    private ArrayList m_auditResultList;
    private ArrayList m_warnResultList;
    private IntArray m_auditAttIDs;
    private IntArray m_warnAttIDs;
    private int m_result;
    private ArrayList m_warnResultListWithExceptionID;
    private boolean m_exitCriteriaNotMatch;
    private boolean m_enterCriteriaNotMatch;
    private ArrayList m_errorLinkResultList;
    private ArrayList m_warnLinkResultList;
    /**
     * Not set by the constructor; it stays 0 until setVersion is called.
     */
    private int m_version;

    public VOAudit(ArrayList auditResultList, ArrayList warnResultList, IntArray auditAttIDs,
                   IntArray warnAttIDs, int result, ArrayList warnResultListWithExceptionID,
                   boolean exitCriteriaNotMatch, boolean enterCriteriaNotMatch,
                   ArrayList errorLinkResultList, ArrayList warnLinkResultList)
    {
        // The lists and IntArrays are stored as given, not copied, and the getters return these
        // same objects. Later changes through any reference show on both sides. Any of them may be
        // null if null was passed.
        m_auditResultList = auditResultList;
        m_warnResultList = warnResultList;
        m_auditAttIDs = auditAttIDs;
        m_warnAttIDs = warnAttIDs;
        m_result = result;
        m_warnResultListWithExceptionID = warnResultListWithExceptionID;
        // Set only here; the class has no setter for either criteria flag.
        m_exitCriteriaNotMatch = exitCriteriaNotMatch;
        m_enterCriteriaNotMatch = enterCriteriaNotMatch;
        m_errorLinkResultList = errorLinkResultList;
        m_warnLinkResultList = warnLinkResultList;
    }

    public ArrayList getAuditResultList()
    {
        return m_auditResultList;
    }

    public ArrayList getWarnResultList()
    {
        return m_warnResultList;
    }

    public IntArray getAuditAttIDs()
    {
        return m_auditAttIDs;
    }

    public IntArray getWarnAttIDs()
    {
        return m_warnAttIDs;
    }

    /** SUCCESS (1) or FAILED (0). */
    public int getResult()
    {
        return m_result;
    }

    public ArrayList getWarnResultListWithExceptionID()
    {
        return m_warnResultListWithExceptionID;
    }

    public boolean getExitCriteriaNotMatch()
    {
        return m_exitCriteriaNotMatch;
    }

    public boolean getEnterCriteriaNotMatch()
    {
        return m_enterCriteriaNotMatch;
    }

    public ArrayList getErrorLinkResultList()
    {
        return m_errorLinkResultList;
    }

    public ArrayList getWarnLinkResultList()
    {
        return m_warnLinkResultList;
    }

    /** The version of the audited object. */
    public int getVersion()
    {
        return m_version;
    }

    public void setVersion(int version)
    {
        m_version = version;
    }
}
