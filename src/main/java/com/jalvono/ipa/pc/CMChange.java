/*
 * Workflow operations on a routable object, each sent to the route session bean of the object's
 * class with the object's key and held version. Calls that change the object pass the bean's
 * returned version through setVersion, so the next call sends the new version; reads of the
 * workflow id and status send only the key. Every failure is rethrown as a CMClientException
 * through wrap.
 */
package com.jalvono.ipa.pc;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.remote.IRouteSession;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.base.IBaseServiceRoute;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMClientException;

/**
 * A routable object (change) with its workflow operations.
 */
public class CMChange extends CMObjectBase
{
    private static final long serialVersionUID = 1L;

    public CMChange(CMObjectID id)
    {
        super(id);
    }

    /**
     * The class's base bean cast to the route interface; the cast throws ClassCastException for a
     * class served by another bean. CMObjectFactory builds a CMChange only when the bean is an
     * IRouteSession, and each caller here runs this inside its try, so wrap converts that failure.
     */
    protected IRouteSession getRouteSession() throws CMClientException
    {
        return (IRouteSession) getSession();
    }

    public int approveChange(String password, String comments, CMWarning warning, int[] notifyList)
        throws CMClientException
    {
        try
        {
            // The empty array fills the bean's last parameter; the returned version is kept only
            // when positive, and the raw value is returned either way.
            return setVersion(getRouteSession().approveChange(SESSION, m_id.getKey(), m_id.getVersion(), password,
                comments, warning, notifyList, new int[0]));
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    public int rejectChange(String password, String comments, CMWarning warning, int[] notifyList)
        throws CMClientException
    {
        try
        {
            return setVersion(getRouteSession().rejectChange(SESSION, m_id.getKey(), m_id.getVersion(), password,
                comments, warning, notifyList));
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    public int addApprovers(int statusID, int[] approvers, int[] observers, boolean urgent, String comments,
        CMWarning warning) throws CMClientException
    {
        try
        {
            // Example: held version 3 and the bean returns 4, so m_id holds 4 and 4 is returned; a
            // return of 0 leaves 3 in place.
            return setVersion(getRouteSession().addApprovers(SESSION, m_id.getKey(), m_id.getVersion(), statusID,
                approvers, observers, urgent, comments, warning));
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    /** Moves the object to the status (notifying approvers, observers, escalation users). */
    public int changeStatus(int statusID, boolean stepThrough, boolean privilegeOverride, boolean businessOverride,
        int[] approvers, String comments, int[] observers, int[] escalations, boolean urgent, CMWarning warning)
        throws CMClientException
    {
        try
        {
            // The two trailing false arguments are fixed here and cannot be set by callers.
            return setVersion(getRouteSession().changeStatus(SESSION, m_id.getKey(), m_id.getVersion(), statusID,
                stepThrough, privilegeOverride, businessOverride, approvers, comments, observers, escalations, urgent,
                warning, false, false));
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    /** Comments on the object, notifying the originator, reviewers and change analyst as asked. */
    public int commentChange(boolean notifyOrig, boolean notifyCCB, boolean notifyCA, String comments,
        CMWarning warning, int[] notifyList) throws CMClientException
    {
        try
        {
            return setVersion(getRouteSession().commentChange(SESSION, m_id.getKey(), m_id.getVersion(), notifyOrig,
                notifyCCB, notifyCA, comments, warning, notifyList));
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    public int getWorkflowID() throws CMClientException
    {
        try
        {
            // Read-only: sends the key without a version and leaves the held version unchanged.
            return getRouteSession().getWorkflowID(SESSION, m_id.getKey());
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    public IDName getCurrentStatus(boolean flag) throws CMClientException
    {
        try
        {
            return getRouteSession().getCurrentStatus(SESSION, m_id.getKey(), flag);
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    /** The current status. */
    public IDName getStatus() throws CMClientException
    {
        return getCurrentStatus(false);
    }

    /** Sets the workflow by name on the title block ("" removes it). */
    public void setWorkFlow(String workflowName) throws CMClientException
    {
        // The workflow attribute's id comes from the class's service, which must be an
        // IBaseServiceRoute; updateRow then writes title block row 0 with no change or site key
        // and rereads the id, so the held version follows the write.
        int attID = ((IBaseServiceRoute) getService()).getWorkflowAttrID();
        updateRow(TITLE_BLOCK_TABLE, new CMWarning(), null, null, 0, new int[] { attID },
            new VOCell[] { new VOCellText(workflowName) });
    }
}
