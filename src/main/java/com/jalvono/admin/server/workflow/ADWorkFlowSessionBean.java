package com.jalvono.admin.server.workflow;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.ClassDescriptor;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.Workflow;
import com.jalvono.admin.server.ADBaseCriteriaNode;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.WildcardHelper;
import com.jalvono.admin.server.WorkflowRuleException;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.admin.server.event.BaseSendEvent;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ejb.BaseSessionBean;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * <p>This class defines the methods for creating and manipulating workflows and their properties .</p>
 */
public class ADWorkFlowSessionBean extends BaseSessionBean
{
    /**
     * Creates a new Workflow at root level and returns its IDName
     *
     * @param name The name of the Workflow
     * @return The IDName assigned to the workflow
     */
    public IDName addNewWorkFlow(long sessionId, String name, IDName[] matchingCriteria, IDName wfMatchType, IDName statusMatchType, IDName objectType) throws AdminException {
        // The display name is also used as the API name.
        return addNewWorkFlow(sessionId, name, name, matchingCriteria, wfMatchType, statusMatchType, objectType);
    }

    /**
       * Creates a new Workflow at root level and returns its IDName
       *
       * @param name    The name of the Workflow
       * @param apiName API name of the Work Flow
       * @return The IDName assigned to the workflow
       */
    public IDName addNewWorkFlow(long sessionId, String name, String apiName,
                                 IDName[] matchingCriteria, IDName wfMatchType,
                                 IDName statusMatchType, IDName objectType) throws AdminException {

        ADNode      node = null;

        try
        {

			IClientContext clientContext = this.getClientContext(sessionId);

			// Names and API names containing ";" are rejected, since the reorder history joins
			// status names with ";". The same check appears in every create and save method below.
			if(name != null && name.length() > 0 && name.indexOf(";") != -1)
		        throw new AdminException( 20123, PCMessagesI18N.ADMIN_INVALID_CHAR, ";" );
			if(apiName != null && apiName.length() > 0 && apiName.indexOf(";") != -1)
		        throw new AdminException( 20123, PCMessagesI18N.ADMIN_INVALID_CHAR, ";" );

            // The cached node is invalidated before it is read again, so that the dictionary
            // returns the freshly written workflow rather than a stale entry.
            int ID = ADWorkFlow.addNewWorkFlow(clientContext, name, apiName, matchingCriteria, wfMatchType, statusMatchType, objectType);
            ADictionary.invalidateNode( new AdminID( ID ) );
            node = ADictionary.getInstance().getNodeByID(ID);
            NodeHistoryHelper.generateHistory(node, 1);

            return new IDName(node.getID(), node.getName(), node.getObjType());
        }
        catch (AdminException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            // No event is sent when creation failed before the node was loaded, since there is
            // then no ID to announce.
            if (node != null)
            {
                AdminID id = node.getAdminID();
                AdminEvent event = new AdminEvent(0, id);
                BaseSendEvent.sendEvent(event);
            }
        }
    }



    /**
     * Add a new status with the given name to the given workflow and set
     * the status type and color.
     * In case of any problem it throws an exception.
     *
     * @param workflowID
     * @param name name of the status as seen by the user.
     * @param type status type.
     * @param color color of the status node.
     * @return IDName of the new status
     */
    public IDName addNewStatus(long sessionId, int workflowID, String name, IDName type, IDName color)
            throws AdminException {

        // The display name is also used as the API name.
        return this.addNewStatus(sessionId, workflowID, name, name, type, color);
    }

    /**
      * Add a new status with the given name to the given workflow and set
      * the status type and color.
      * In case of any problem it throws an exception.
      *
      * @param workflowID
      * @param name name of the status as seen by the user.
      * @param apiName API Name of the status.
      * @param type status type.
      * @param color color of the status node.
      * @return IDName of the new status
      */
    public IDName addNewStatus(long sessionId, int workflowID, String name, String apiName,
                               IDName type, IDName color) throws AdminException {

        ADNode      node = null;

        try
        {
			IClientContext clientContext = this.getClientContext(sessionId);

			if(name != null && name.length() > 0 && name.indexOf(";") != -1)
		        throw new AdminException( 20123, PCMessagesI18N.ADMIN_INVALID_CHAR, ";" );
			if(apiName != null && apiName.length() > 0 && apiName.indexOf(";") != -1)
                throw new AdminException( 20123, PCMessagesI18N.ADMIN_INVALID_CHAR, ";" );

            // The cached entry for the new ID is dropped before the lookup, so the history and the
            // returned name come from the stored status.
            int ID = ADWorkFlow.addNewStatus(clientContext, workflowID, name, apiName, type, color,
                                             true, 0);
            ADictionary.invalidateNode( new AdminID( ID ) );
            node = ADictionary.findNodeByID(ID);
            NodeHistoryHelper.generateHistory(node, 1);

            return new IDName(node.getID(), node.getName(), node.getObjType());
        }
        catch (WorkflowRuleException e)
        {
            // On a workflow rule failure the new status is deleted so that no partly created
            // status is left. If the node was never loaded, the status is found by name under the
            // workflow's status list instead.
            if (node != null)
                 node.deleteNode( this.getClientContext( sessionId ) );
            else
            {
                ADWorkFlow wfNode = (ADWorkFlow)ADictionary.getInstance().getNodeByID(workflowID);
                ADNode statusList = wfNode.getStatusListNode();
                ADNode statusNode = statusList.findChildNode(name);
                statusNode.deleteNode( this.getClientContext( sessionId ) );
            }

            throw(e);
        }
        finally
        {
            // The workflow event is sent on success and on failure; the node's current object
            // version goes into the event ID.
            ADNode wfNode = ADictionary.getInstance().getNodeByID(workflowID);
            AdminID id = new AdminID(workflowID, wfNode.getObjVersion());

            AdminEvent event = new AdminEvent(0, id);
            BaseSendEvent.sendEvent(event);
        }
    }



    /**
      * Saves the attributes of a Workflow Status
      *
      * @param statusID The IDName defining the Workflow Status
      * @param name The status name
      * @param color The status color
      * @param ifNoCriteriaApplyNotifyUsers The notify users if no criteria apply
      * @param manualValidNextStatus The valid next status list
      * @param autoPromote The auto promote rule
      * @param ifAutoPromoteFailsNotifyUsers The notify users if auto promote fails
      * @param adHocApproversObservers The ad hoc approvers and observers
      * @param ifRejectedSetStatus The status to set if rejected
      * @param ifRejectedNotifyUsers The users to notify if rejected
      * @param reminderPeriod The reminder period
      * @param reviewEscalationPeriod The review escalation period
      */
    public void saveStatus (long sessionId, int statusID, String name, IDName color,
                            IDName[] ifNoCriteriaApplyNotifyUsers, IDName[] manualValidNextStatus,
                            IDName autoPromote, IDName[] ifAutoPromoteFailsNotifyUsers,
                            IDName adHocApproversObservers, IDName ifRejectedSetStatus,
                            IDName[] ifRejectedNotifyUsers, int reminderPeriod, int reviewEscalationPeriod)
            throws AdminException
    {
        // An IDName of -1 is passed when no signature requirement is given.
        this.saveStatus (sessionId, statusID, name, color,
                         ifNoCriteriaApplyNotifyUsers, manualValidNextStatus, autoPromote,
                         ifAutoPromoteFailsNotifyUsers, adHocApproversObservers, ifRejectedSetStatus,
                         ifRejectedNotifyUsers, reminderPeriod, reviewEscalationPeriod,
                         new IDName(-1));
    }

    /**
     * Saves the attributes of a Workflow Status
     *
     * @param statusID                      The IDName defining the Workflow Status
     * @param name                          The status name
     * @param color                         The status color
     * @param ifNoCriteriaApplyNotifyUsers  The notify users if no criteria apply
     * @param manualValidNextStatus         The valid next status list
     * @param autoPromote                   The auto promote rule
     * @param ifAutoPromoteFailsNotifyUsers The notify users if auto promote fails
     * @param adHocApproversObservers       The ad hoc approvers and observers
     * @param ifRejectedSetStatus           The status to set if rejected
     * @param ifRejectedNotifyUsers         The users to notify if rejected
     * @param reminderPeriod                The reminder period
     * @param reviewEscalationPeriod        The review escalation period
     * @param secSignatureReq               Security Signature Required value.
     */
   	public void saveStatus ( long sessionId, int statusID, String name, IDName color,
                             IDName[] ifNoCriteriaApplyNotifyUsers, IDName[] manualValidNextStatus,
                             IDName autoPromote, IDName[] ifAutoPromoteFailsNotifyUsers,
                             IDName adHocApproversObservers, IDName ifRejectedSetStatus,
                             IDName[] ifRejectedNotifyUsers, int reminderPeriod, int reviewEscalationPeriod,
                             IDName secSignatureReq ) throws AdminException
   	{
		// The first call's result is unused; the second call supplies the context.
		this.getClientContext( sessionId );
		IClientContext clientContext = this.getClientContext( sessionId );

		if(name != null && name.length() > 0 && name.indexOf(";") != -1)
	        throw new AdminException( 20123, PCMessagesI18N.ADMIN_INVALID_CHAR, ";" );

        ADWorkFlow.saveStatus (clientContext, statusID, name, color,  ifNoCriteriaApplyNotifyUsers,
                               manualValidNextStatus, autoPromote, ifAutoPromoteFailsNotifyUsers,
                               adHocApproversObservers, ifRejectedSetStatus, ifRejectedNotifyUsers,
                               reminderPeriod, reviewEscalationPeriod, null, secSignatureReq);
   	}

    /**
     * Saves the attributes of a Workflow Status
     *
     * @param statusID                      The IDName defining the Workflow Status
     * @param name                          The status name
     * @param color                         The status color
     * @param ifNoCriteriaApplyNotifyUsers  The notify users if no criteria apply
     * @param manualValidNextStatus         The valid next status list
     * @param autoPromote                   The auto promote rule
     * @param ifAutoPromoteFailsNotifyUsers The notify users if auto promote fails
     * @param adHocApproversObservers       The ad hoc approvers and observers
     * @param ifRejectedSetStatus           The status to set if rejected
     * @param ifRejectedNotifyUsers         The users to notify if rejected
     * @param reminderPeriod                The reminder period
     * @param reviewEscalationPeriod        The review escalation period
     * @param commentRequiredValue          Comment required value.
     * @param abwfTemplate                  The selected template on the Abwf Attributes Configuration dialog.
     */
   	public void saveStatus ( long sessionId, AdminID statusID, String name, IDName color,
                             IDName[] ifNoCriteriaApplyNotifyUsers, IDName[] manualValidNextStatus,
                             IDName autoPromote, IDName[] ifAutoPromoteFailsNotifyUsers,
                             IDName adHocApproversObservers, IDName ifRejectedSetStatus,
                             IDName[] ifRejectedNotifyUsers, int reminderPeriod, int reviewEscalationPeriod,
                             IDName commentRequiredValue, IDName abwfTemplate ) throws AdminException
   	{
        this.saveStatus (sessionId, statusID, name, color,
                         ifNoCriteriaApplyNotifyUsers, manualValidNextStatus, autoPromote,
                         ifAutoPromoteFailsNotifyUsers, adHocApproversObservers, ifRejectedSetStatus,
                         ifRejectedNotifyUsers, reminderPeriod, reviewEscalationPeriod,
                         commentRequiredValue, abwfTemplate, new IDName(-1));
   	}

    /**
     * Saves the attributes of a Workflow Status
     *
     * @param statusID                      The IDName defining the Workflow Status
     * @param name                          The status name
     * @param color                         The status color
     * @param ifNoCriteriaApplyNotifyUsers  The notify users if no criteria apply
     * @param manualValidNextStatus         The valid next status list
     * @param autoPromote                   The auto promote rule
     * @param ifAutoPromoteFailsNotifyUsers The notify users if auto promote fails
     * @param adHocApproversObservers       The ad hoc approvers and observers
     * @param ifRejectedSetStatus           The status to set if rejected
     * @param ifRejectedNotifyUsers         The users to notify if rejected
     * @param reminderPeriod                The reminder period
     * @param reviewEscalationPeriod        The review escalation period
     * @param commentRequiredValue          Comment required value.
     * @param abwfTemplate                  The selected template on the Abwf Attributes Configuration dialog.
     * @param secSignatureReq               Security Signature Required value.
     */
   	public void saveStatus ( long sessionId, AdminID statusID, String name, IDName color,
                             IDName[] ifNoCriteriaApplyNotifyUsers, IDName[] manualValidNextStatus,
                             IDName autoPromote, IDName[] ifAutoPromoteFailsNotifyUsers,
                             IDName adHocApproversObservers, IDName ifRejectedSetStatus,
                             IDName[] ifRejectedNotifyUsers, int reminderPeriod, int reviewEscalationPeriod,
                             IDName commentRequiredValue, IDName abwfTemplate, IDName secSignatureReq ) throws AdminException
   	{
        // Blank names are rejected before trimming, so a name of only spaces fails with the
        // blank-name error and not the invalid-character one.
        if(name == null || name.trim().length() == 0)
            throw new AdminException( 20026, PCMessagesI18N.ADMIN_NAME_BLANK);

        name = name.trim();

        if(name != null && name.length() > 0 && name.indexOf(";") != -1)
            throw new AdminException( 20123, PCMessagesI18N.ADMIN_INVALID_CHAR, ";" );

        this.getClientContext( sessionId );
        IClientContext clientContext = this.getClientContext( sessionId );

        try
        {
            ADWorkFlow.saveStatus (clientContext, statusID, name, color,  ifNoCriteriaApplyNotifyUsers,
                                   manualValidNextStatus, autoPromote, ifAutoPromoteFailsNotifyUsers,
                                   adHocApproversObservers, ifRejectedSetStatus, ifRejectedNotifyUsers,
                                   reminderPeriod, reviewEscalationPeriod,
                                   commentRequiredValue, abwfTemplate, secSignatureReq);
        }
        catch (AdminException e)
        {
           throw e;
        }
        finally
        {
            // The event for the status is sent whether or not the save succeeded.
            AdminEvent event = new AdminEvent(0, statusID);
            BaseSendEvent.sendEvent(event);
        }
   	}

    /**
     * Saves the attributes of a Workflow Status
     *
     * @param statusID                      The IDName defining the Workflow Status
     * @param name                          The status name
     * @param apiName                       API name of the status
     * @param color                         The status color
     * @param ifNoCriteriaApplyNotifyUsers  The notify users if no criteria apply
     * @param manualValidNextStatus         The valid next status list
     * @param autoPromote                   The auto promote rule
     * @param ifAutoPromoteFailsNotifyUsers The notify users if auto promote fails
     * @param adHocApproversObservers       The ad hoc approvers and observers
     * @param ifRejectedSetStatus           The status to set if rejected
     * @param ifRejectedNotifyUsers         The users to notify if rejected
     * @param reminderPeriod                The reminder period
     * @param reviewEscalationPeriod        The review escalation period
     * @param commentForApprove             Comment required for Approve.
     * @param commentForReject              Comment required for Reject.
     * @param abwfTemplate                  The selected template on the Abwf Attributes Configuration dialog.
     * @param secSignatureReq               Security Signature Required value.
     */
    public void saveStatus ( long sessionId, AdminID statusID, String name, String apiName, IDName color,
                              IDName[] ifNoCriteriaApplyNotifyUsers, IDName[] manualValidNextStatus,
                              IDName autoPromote, IDName[] ifAutoPromoteFailsNotifyUsers,
                              IDName adHocApproversObservers, IDName ifRejectedSetStatus,
                              IDName[] ifRejectedNotifyUsers, int reminderPeriod, int reviewEscalationPeriod,
                              IDName commentForApprove, IDName commentForReject, IDName abwfTemplate,
                              IDName secSignatureReq, IDName approvalRejectionPasswordRequired) throws AdminException
    {
        if(name == null || name.trim().length() == 0)
            throw new AdminException( 20026, PCMessagesI18N.ADMIN_NAME_BLANK);

        name = name.trim();
         // The API name is trimmed only when it is non-empty; null and "" are passed through
         // unchanged.
         if(apiName != null && apiName.length() > 0)
            apiName = apiName.trim();


       this.getClientContext( sessionId );
        IClientContext clientContext = this.getClientContext( sessionId );

		if(name != null && name.length() > 0 && name.indexOf(";") != -1)
		    throw new AdminException( 20123, PCMessagesI18N.ADMIN_INVALID_CHAR, ";" );
        if(apiName != null && apiName.length() > 0 && apiName.indexOf(";") != -1)
            throw new AdminException( 20123, PCMessagesI18N.ADMIN_INVALID_CHAR, ";" );

		try
        {
            ADWorkFlow.saveStatus (clientContext, statusID, name, apiName, color,  ifNoCriteriaApplyNotifyUsers,
                                   manualValidNextStatus, autoPromote, ifAutoPromoteFailsNotifyUsers,
                                   adHocApproversObservers, ifRejectedSetStatus, ifRejectedNotifyUsers,
                                   reminderPeriod, reviewEscalationPeriod,
                                   commentForApprove, commentForReject, abwfTemplate, secSignatureReq,
                                   approvalRejectionPasswordRequired);
        }
        catch (AdminException e)
        {
           throw e;
        }
        finally
        {
            AdminEvent event = new AdminEvent(0, statusID);
            BaseSendEvent.sendEvent(event);
        }
    }

    /**
     * Saves the attributes of a Workflow Status
     *
     * @param statusID                      The IDName defining the Workflow Status
     * @param name                          The status name
     * @param apiName                       API name of the status
     * @param color                         The status color
     * @param ifNoCriteriaApplyNotifyUsers  The notify users if no criteria apply
     * @param manualValidNextStatus         The valid next status list
     * @param autoPromote                   The auto promote rule
     * @param ifAutoPromoteFailsNotifyUsers The notify users if auto promote fails
     * @param adHocApproversObservers       The ad hoc approvers and observers
     * @param ifRejectedSetStatus           The status to set if rejected
     * @param ifRejectedNotifyUsers         The users to notify if rejected
     * @param reminderPeriod                The reminder period
     * @param reviewEscalationPeriod        The review escalation period
     * @param commentForAcknowledge         Comment required for Acknowledge.
     * @param abwfTemplate                  The selected template on the Abwf Attributes Configuration dialog.
     * @param secSignatureReq               Security Signature Required value.
     */
    public void saveStatus ( long sessionId, AdminID statusID, String name, String apiName, IDName color,
                              IDName[] ifNoCriteriaApplyNotifyUsers, IDName[] manualValidNextStatus,
                              IDName autoPromote, IDName[] ifAutoPromoteFailsNotifyUsers,
                              IDName adHocApproversObservers, IDName ifRejectedSetStatus,
                              IDName[] ifRejectedNotifyUsers, int reminderPeriod, int reviewEscalationPeriod,
                              IDName commentForApprove, IDName commentForReject, IDName commentForAcknowledge, IDName abwfTemplate,
                              IDName secSignatureReq, IDName approvalRejectionPasswordRequired) throws AdminException
    {
        if(name == null || name.trim().length() == 0)
            throw new AdminException( 20026, PCMessagesI18N.ADMIN_NAME_BLANK);

        name = name.trim();
         if(apiName != null && apiName.length() > 0)
            apiName = apiName.trim();


       this.getClientContext( sessionId );
        IClientContext clientContext = this.getClientContext( sessionId );

		if(name != null && name.length() > 0 && name.indexOf(";") != -1)
		    throw new AdminException( 20123, PCMessagesI18N.ADMIN_INVALID_CHAR, ";" );
        if(apiName != null && apiName.length() > 0 && apiName.indexOf(";") != -1)
            throw new AdminException( 20123, PCMessagesI18N.ADMIN_INVALID_CHAR, ";" );

		try
        {
            ADWorkFlow.saveStatus (clientContext, statusID, name, apiName, color,  ifNoCriteriaApplyNotifyUsers,
                                   manualValidNextStatus, autoPromote, ifAutoPromoteFailsNotifyUsers,
                                   adHocApproversObservers, ifRejectedSetStatus, ifRejectedNotifyUsers,
                                   reminderPeriod, reviewEscalationPeriod,
                                   commentForApprove, commentForReject,
                                   commentForAcknowledge, abwfTemplate, secSignatureReq,
                                   approvalRejectionPasswordRequired);
        }
        catch (AdminException e)
        {
           throw e;
        }
        finally
        {
            AdminEvent event = new AdminEvent(0, statusID);
            BaseSendEvent.sendEvent(event);
        }
    }


    /**
      * Saves the attributes of a Workflow Status
      *
      * @param statusID The IDName defining the Workflow Status
      * @param name The status name
      * @param color The status color
      * @param ifNoCriteriaApplyNotifyUsers The notify users if no criteria apply
      * @param manualValidNextStatus The valid next status list
      * @param autoPromote The auto promote rule
      * @param ifAutoPromoteFailsNotifyUsers The notify users if auto promote fails
      * @param adHocApproversObservers The ad hoc approvers and observers
      * @param ifRejectedSetStatus The status to set if rejected
      * @param ifRejectedNotifyUsers The users to notify if rejected
      * @param reminderPeriod The reminder period
      * @param reviewEscalationPeriod The review escalation period
      */
    public void saveStatus (long sessionId, AdminID statusID, String name, IDName color,
                            IDName[] ifNoCriteriaApplyNotifyUsers, IDName[] manualValidNextStatus,
                            IDName autoPromote, IDName[] ifAutoPromoteFailsNotifyUsers,
                            IDName adHocApproversObservers, IDName ifRejectedSetStatus,
                            IDName[] ifRejectedNotifyUsers, int reminderPeriod, int reviewEscalationPeriod)
            throws AdminException
    {
        this.saveStatus (sessionId, statusID, name, color,
                         ifNoCriteriaApplyNotifyUsers, manualValidNextStatus, autoPromote,
                         ifAutoPromoteFailsNotifyUsers, adHocApproversObservers, ifRejectedSetStatus,
                         ifRejectedNotifyUsers, reminderPeriod, reviewEscalationPeriod,
                         new IDName(-1));
    }


    /**
     * Saves the attributes of a Workflow Status
     *
     * @param statusID                      The IDName defining the Workflow Status
     * @param name                          The status name
     * @param color                         The status color
     * @param ifNoCriteriaApplyNotifyUsers  The notify users if no criteria apply
     * @param manualValidNextStatus         The valid next status list
     * @param autoPromote                   The auto promote rule
     * @param ifAutoPromoteFailsNotifyUsers The notify users if auto promote fails
     * @param adHocApproversObservers       The ad hoc approvers and observers
     * @param ifRejectedSetStatus           The status to set if rejected
     * @param ifRejectedNotifyUsers         The users to notify if rejected
     * @param reminderPeriod                The reminder period
     * @param reviewEscalationPeriod        The review escalation period
     * @param secSignatureReq               Security Signature Required value.
     */
    public void saveStatus ( long sessionId, AdminID statusID, String name, IDName color,
                             IDName[] ifNoCriteriaApplyNotifyUsers, IDName[] manualValidNextStatus,
                             IDName autoPromote, IDName[] ifAutoPromoteFailsNotifyUsers,
                             IDName adHocApproversObservers, IDName ifRejectedSetStatus,
                             IDName[] ifRejectedNotifyUsers, int reminderPeriod, int reviewEscalationPeriod,
                             IDName secSignatureReq ) throws AdminException
    {
		this.getClientContext( sessionId );
		IClientContext clientContext = this.getClientContext( sessionId );

		if(name != null && name.length() > 0 && name.indexOf(";") != -1)
	        throw new AdminException( 20123, PCMessagesI18N.ADMIN_INVALID_CHAR, ";" );

		try
        {
            // The comment-required value and the template are passed as null in this overload.
            ADWorkFlow.saveStatus (clientContext, statusID, name, color,  ifNoCriteriaApplyNotifyUsers,
                                   manualValidNextStatus, autoPromote, ifAutoPromoteFailsNotifyUsers,
                                   adHocApproversObservers, ifRejectedSetStatus, ifRejectedNotifyUsers,
                                   reminderPeriod, reviewEscalationPeriod, (IDName) null, (IDName) null, secSignatureReq);
        }
        catch (AdminException e)
        {
           throw e;
        }
        finally
        {
            AdminEvent event = new AdminEvent(0, statusID);
            BaseSendEvent.sendEvent(event);
        }
    }


    /**
      * Creates new Exit Criteria and returns the IDName of the last one created
      *
      * @param workflowID The ID of the workflow
      * @param status The status to apply the exit criteria to
      * @param exitCriteria The exit criteria to add
      * @return The IDName of the last exit criteria node created
      */

    public IDName addNewExitCriteria(long sessionId, int workflowID, IDName status, IDName[] exitCriteria) throws AdminException
    {
        ADNode node = null;
        int[] IDs = null;

        try
        {
			this.getClientContext(sessionId);

            // Every created exit criteria node is reloaded and gets a history entry, but only the
            // last one is returned. An empty result leaves node null and makes the return fail.
            IDs = ADWorkFlow.addNewExitCriteria(workflowID, status, exitCriteria);

			for (int ii=0; ii<IDs.length; ii++)
			{
				ADictionary.invalidateNode( new AdminID( IDs[ii] ) );
				node = ADictionary.findNodeByID(IDs[ii]);
				NodeHistoryHelper.generateHistory(node, 1);
			}
            return new IDName(node.getID(), node.getName(), node.getObjType());
        }
        finally
        {
            // An event is sent for each created ID even when loading or history failed after
            // creation.
            if (IDs != null)
			{
				for (int ii=0; ii<IDs.length; ii++)
				{
					AdminID id = new AdminID(IDs[ii]);
					AdminEvent event = new AdminEvent(0, id);
					BaseSendEvent.sendEvent(event);
				}
			}
        }
    }


    /**
      * Saves the attributes of an exit criteria.
      *
      * @param exitCriteriaID The node IDName of the exitCriteria to save
      * @param defaultChangeAnalyst The selected default change analyst
      * @param passReleaseAudit The set of values specifying which audit options are required
      * @param reqEntryFields The required entry fields for this criteria
      * @param reqExitFields The required Exit fields for this criteria
      * @param notifyUponEntry The users/groups to notify when a change enters this status
      * @param customActionUponEntry Classes that will be instantiated upon entry to this criteria
      * @param approvers The users to add to the approver list on entry
      * @param observers The users to add to the observer list on entry
      */
    public void saveExitCriteria ( long sessionId, int exitCriteriaID, IDName defaultChangeAnalyst,
                                   IDName passReleaseAudit, IDName groupSignoffExpansion, IDName[] reqEntryFields,
                                   IDName[] reqExitFields, IDName[] notifyUponEntry,
                                   IDName[] customActionUponEntry, IDName[] approvers,
                                   IDName[] observers, IDName[] acknowledgers) throws AdminException

    {
		IClientContext clientContext = this.getClientContext ( sessionId );

		try
        {
            ADWorkFlow.saveExitCriteria (clientContext, exitCriteriaID, defaultChangeAnalyst, passReleaseAudit, groupSignoffExpansion,
                                         reqEntryFields, reqExitFields, notifyUponEntry, customActionUponEntry,
                                         approvers, observers, acknowledgers);
        }
        catch (AdminException e)
        {
           throw e;
        }
        finally
        {
            AdminEvent event = new AdminEvent(0, new AdminID( exitCriteriaID ) );
            BaseSendEvent.sendEvent(event);
        }
    }


    /**
      * Saves the attributes of an exit criteria.
      *
      * @param exitCriteriaID The node IDName of the exitCriteria to save
      * @param defaultChangeAnalyst The selected default change analyst
      * @param passReleaseAudit The set of values specifying which audit options are required
      * @param reqEntryFields The required entry fields for this criteria
      * @param reqExitFields The required Exit fields for this criteria
      * @param notifyUponEntry The users/groups to notify when a change enters this status
      * @param customActionUponEntry Classes that will be instantiated upon entry to this criteria
      * @param approvers The users to add to the approver list on entry
      * @param observers The users to add to the observer list on entry
      */
    public void saveExitCriteria ( long sessionId, int exitCriteriaID, IDName defaultChangeAnalyst,
                                   IDName passReleaseAudit, IDName[] reqEntryFields,
                                   IDName[] reqExitFields, IDName[] notifyUponEntry,
                                   IDName[] customActionUponEntry, IDName[] approvers,
                                   IDName[] observers) throws AdminException
    {
		IClientContext clientContext = this.getClientContext ( sessionId );

        try
        {
            // The group sign-off expansion and the acknowledgers are passed as null in this
            // overload.
            ADWorkFlow.saveExitCriteria (clientContext, exitCriteriaID, defaultChangeAnalyst, passReleaseAudit, null,
                                         reqEntryFields, reqExitFields, notifyUponEntry, customActionUponEntry,
                                         approvers, observers, null);
        }

        catch (AdminException e)
        {
           throw e;
        }
        finally
        {
            AdminEvent event = new AdminEvent(0, new AdminID( exitCriteriaID ) );
            BaseSendEvent.sendEvent(event);
        }
    }


    /**
     * Saves the attributes of an exit criteria.  This version uses AdminIDs instead of int ids.
     *
     * @param exitCriteriaID The node AdminID of the exitCriteria to save
     * @param defaultChangeAnalyst The selected default change analyst
     * @param passReleaseAudit The set of values specifying which audit options are required
     * @param reqEntryFields The required entry fields for this criteria
     * @param reqExitFields The required Exit fields for this criteria
     * @param notifyUponEntry The users/groups to notify when a change enters this status
     * @param customActionUponEntry Classes that will be instantiated upon entry to this criteria
     * @param approvers The users to add to the approver list on entry
     * @param observers The users to add to the observer list on entry
     */
    public void saveExitCriteria ( long sessionId, AdminID exitCriteriaID, IDName defaultChangeAnalyst,
                                   IDName passReleaseAudit, IDName groupSignoffExpansion,
                                   IDName[] reqEntryFields, IDName[] reqExitFields, IDName[] notifyUponEntry,
                                   IDName[] customActionUponEntry, IDName[] approvers,
                                   IDName[] observers, IDName[] acknowledgers) throws AdminException
    {
		IClientContext clientContext = this.getClientContext ( sessionId );

        try
        {
            ADWorkFlow.saveExitCriteria (clientContext, exitCriteriaID, defaultChangeAnalyst, passReleaseAudit,
                                         groupSignoffExpansion, reqEntryFields, reqExitFields, notifyUponEntry,
                                         customActionUponEntry, approvers, observers, acknowledgers);
        }
        catch (AdminException e)
        {
           throw e;
        }
        finally
        {
            AdminEvent event = new AdminEvent(0, exitCriteriaID );
            BaseSendEvent.sendEvent(event);
        }
    }


    /**
     * Saves the attributes of an exit criteria.  This version uses AdminIDs instead of int ids.
     *
     * @param exitCriteriaID The node AdminID of the exitCriteria to save
     * @param defaultChangeAnalyst The selected default change analyst
     * @param passReleaseAudit The set of values specifying which audit options are required
     * @param reqEntryFields The required entry fields for this criteria
     * @param reqExitFields The required Exit fields for this criteria
     * @param notifyUponEntry The users/groups to notify when a change enters this status
     * @param customActionUponEntry Classes that will be instantiated upon entry to this criteria
     * @param approvers The users to add to the approver list on entry
     * @param observers The users to add to the observer list on entry
     */
    public void saveExitCriteria ( long sessionId, AdminID exitCriteriaID, IDName defaultChangeAnalyst,
                                   IDName passReleaseAudit, IDName[] reqEntryFields,
                                   IDName[] reqExitFields, IDName[] notifyUponEntry,
                                   IDName[] customActionUponEntry, IDName[] approvers,
                                   IDName[] observers) throws AdminException
    {
		IClientContext clientContext = this.getClientContext ( sessionId );

        try
        {
            ADWorkFlow.saveExitCriteria (clientContext, exitCriteriaID, defaultChangeAnalyst, passReleaseAudit, null,
                                         reqEntryFields, reqExitFields, notifyUponEntry, customActionUponEntry,
                                         approvers, observers, null);
        }
        catch (AdminException e)
        {
           throw e;
        }
        finally
        {
            AdminEvent event = new AdminEvent(0, exitCriteriaID );
            BaseSendEvent.sendEvent(event);
        }
    }

	public void saveWorkflow(long sessionId, AdminID nodeID, String name, IDName enabled, IDName[] matchingCriteria, IDName wcMatchingType, IDName scMatchingType)
            throws AdminException {
		this.saveWorkflow(sessionId, nodeID, name, null, enabled, matchingCriteria, wcMatchingType, scMatchingType);
	}

    /**
    * Saves the attributes of a workflow
    *
    * @param nodeID the admin id of the workflow to save
	* @param name   the name of the workflow
	* @param apiName API name of the Work Flow
	* @param enabled the enabled status of the workflow.
	* @param matchingCriteria matching criteria.
	* @param wcMatchingType value for MatchingType wildcard
	* @param scMatchingType value for MatchingType subclasses
    */
	public void saveWorkflow(long sessionId, AdminID nodeID, String name, String apiName, IDName enabled, IDName[] matchingCriteria, IDName wcMatchingType, IDName scMatchingType)
            throws AdminException {
	    try {
            if(name == null || name.trim().length() == 0)
                throw new AdminException( 20026, PCMessagesI18N.ADMIN_NAME_BLANK);

		    name = name.trim();

	        if(apiName != null && apiName.length() > 0) {
		        apiName = apiName.trim();
		    }
		    if(name != null && name.length() > 0 && name.indexOf(";") != -1)
		        throw new AdminException( 20123, PCMessagesI18N.ADMIN_INVALID_CHAR, ";" );
		    if(apiName != null && apiName.length() > 0 && apiName.indexOf(";") != -1)
                throw new AdminException( 20123, PCMessagesI18N.ADMIN_INVALID_CHAR, ";" );
	        ADWorkFlow node = (ADWorkFlow )ADictionary.getInstance().getNodeByID(nodeID);
	        // an enabled workflow needs at least one matching criterion
	        if ((enabled.getID() == 1) && (matchingCriteria == null || matchingCriteria.length < 1)) {
		        throw new WorkflowRuleException(20047, PCMessagesI18N.APDM_ADMIN_ONEMATCHINGCRIT);
	        }

            IClientContext clientContext = this.getClientContext( sessionId );
            node.setPropValue(clientContext, 30, new IDName(-1, name, -1) );
		    // The API name property is written only when an API name is given; the shorter
		    // overload passes null and so keeps the stored API name.
		    if(apiName != null) {
		        apiName = apiName.trim();
                node.setPropValue(clientContext, 925, new IDName(-1, apiName, -1) );
		    }
	        node.setPropValue(clientContext, 40, enabled );
	        node.setPropValue(clientContext, 279, wcMatchingType );
	        node.setPropValue(clientContext, 413, scMatchingType );
	        node.setMatchingCriteria(clientContext, matchingCriteria);

	        // The cache entry is dropped after all properties are set, so the next read reloads
	        // the saved workflow.
	        ADictionary.invalidateNode(nodeID);
	    } catch (AdminException e) {
	        throw (e);
	    } finally {
	        AdminEvent event = new AdminEvent(0, nodeID);
	        BaseSendEvent.sendEvent(event);
	    }
    }


    /**
     * Retrieves the workflows for a given class.
     */
    public Workflow[] getWorkflows(long sessionId, int objectType) throws AdminException {
        this.getClientContext( sessionId );

        // The result keeps the order of the server list.
        List serverNodes = ADWorkFlow.getAllWorkFlowListForClass(objectType);

        Workflow[] workflows = new Workflow[serverNodes.size()];

        int ii = 0;
        for(Iterator itr = serverNodes.iterator(); itr.hasNext();) {
            ADWorkFlow wf = (ADWorkFlow)itr.next();
            workflows[ii++] = (Workflow)NodeBuilder.buildBaseNode(wf);
        }

        return workflows;
    }

    /**
     * Retrieves the IDNames for all workflows which use matching criteria
     * for a given class.
     */
    public IDName[] getWorkflowsUsingMatchingCriteria(long sessionId, int objectType) throws AdminException {
        this.getClientContext( sessionId );

        return ADWorkFlow.getMatchingWorkflowIDNamesUsingMatchingCriteriaForClass(objectType);
    }


    /**
     * Get all the workflows for the class of a given criterion
     */
    public Workflow[] getWorkflowsForCriteria(long sessionId, int criteriaID) throws AdminException {
        this.getClientContext( sessionId );

        ADBaseCriteriaNode criteria = (ADBaseCriteriaNode)ADictionary.getInstance().getNodeByID(criteriaID);
        int classID = criteria.getClassID();

        return getWorkflows(sessionId, classID);
    }


    public Map getRoutableClasses(long sessionId) throws AdminException {
        this.getClientContext( sessionId );

        // Map<ADSuperClass, Map<ADClass, List<ADSubClass>>>
        Map serverMap = ADWorkFlow.getRoutableClasses();
        // Superclass keys are kept sorted by TreeMap, which needs the built nodes to be mutually
        // comparable; the class maps inside are unordered.
        Map map = new TreeMap();
        for(Iterator itr=serverMap.keySet().iterator(); itr.hasNext();) {
            ADSuperClass superClazz = (ADSuperClass)itr.next();
            Map serverClassMap = (Map)serverMap.get(superClazz);
            Map classMap = new HashMap();
            for(Iterator classItr=serverClassMap.keySet().iterator(); classItr.hasNext();) {
                ADClass clazz = (ADClass)classItr.next();
                List subclasses = (List)serverClassMap.get(clazz);
                classMap.put(NodeBuilder.buildBaseNode(clazz), NodeBuilder.buildNodes(subclasses));
            }
            map.put(NodeBuilder.buildBaseNode(superClazz), classMap);
        }

        return map;
    }


    public ClassDescriptor[] getRoutableSuperclasses(long sessionId) throws AdminException {
        this.getClientContext( sessionId );

        List superList = AbstractClassObject.getRoutableSuperclassesForCreate();
        ClassDescriptor[] classes = new ClassDescriptor[superList.size()];

        int ii=0;
        for(Iterator itr=superList.iterator(); itr.hasNext();) {
            ADSuperClass superClass = (ADSuperClass)itr.next();
            classes[ii++] = (ClassDescriptor)superClass.buildBaseNode();
        }

        return classes;
    }

    public List getMatchingCriteria(long sessionId, int wfID) throws MetaDataException
    {
        this.getClientContext( sessionId );
        List mcList = new ArrayList();

        try {
            ADWorkFlow wf = (ADWorkFlow)ADictionary.getInstance().getNodeByID(wfID);
            List mcNodes = wf.getMatchingCriteriaNodeList();

            for(Iterator i=mcNodes.iterator(); i.hasNext();) {
                ADBaseCriteriaNode node = (ADBaseCriteriaNode)i.next();
                mcList.add(node.buildBaseNode());
            }
        } catch (Exception e) {
			e.printStackTrace();
            // Any failure, including a wrong node type, is wrapped as a MetaDataException.
            throw new MetaDataException(e);
        }
        return mcList;
    }

    public IDName[] getPossibleStatusTypes(long sessionId, int workflowID) throws AdminException
    {
        this.getClientContext( sessionId );

        ADWorkFlow workflow = (ADWorkFlow)ADictionary.getInstance().getNodeByID(workflowID);
        return workflow.getPossibleStatusTypes();
    }

    public IDName[] getPossibleRequiredFieldClasses(long sessionId, int exitCriteriaNodeID) throws AdminException
    {
        this.getClientContext( sessionId );

        ADExitCriteria node = (ADExitCriteria) ADictionary.getInstance().getNodeByID(exitCriteriaNodeID);
        return node.getPossibleReqClass();
    }

    public IDName[] getPossibleManualValidNextStatusValues(long sessionId, int workflowID, int statusID) throws AdminException
    {
        this.getClientContext( sessionId );

        ADWorkFlow wf = (ADWorkFlow) ADictionary.getInstance().getNodeByID(workflowID);
        IDName[] statuses = wf.getPossibleStatusIDNames(false);
        // The result is one entry shorter than the full list because the given status is left out;
        // this assumes statusID is one of the workflow's statuses, or the last write goes past the
        // end of the array.
        IDName[] validStatuses = new IDName[statuses.length - 1];
        int j = 0;
        for (int i = 0; i < statuses.length; i++)
        {
            if (statuses[i].getID() != statusID)
            {
                validStatuses[j] = statuses[i];
                j++;
            }
        }

        return validStatuses;
    }

    public IDName[] getPossibleChangeAnalysts(long sessionId, int exitCriteriaID) throws AdminException
    {
        this.getClientContext(sessionId);
        try
        {
            ADBaseCriteriaNode criteriaNode = (ADBaseCriteriaNode)ADictionary.getInstance().getNodeByID(exitCriteriaID);
            int criteriaClassID = criteriaNode.getClassID();
            AbstractClassObject classNode = (AbstractClassObject)ADictionary.getInstance().getNodeByID(criteriaClassID);
            // Class 931 and any class ID not listed below fall through to the general change
            // analyst list.
            if (classNode.getID() != 931)
            {
                int classID = -1;
                // subclasses are resolved to their class
                if (classNode.getObjType() == 13)
                    classID = ((ADSubClass)classNode).getClassID();
                else
                    classID = classNode.getID();
                switch(classID)
                {
				case 2000002882:
                case 2000002339:
                case 2000002367:
                case 2000002395:
                case 2000002423:
				case 2000002893:
				case 2000005735:
				case 2000005977:
                    {
                       // these classes use the compliance managers
                       IDName[] rv;
                       // The result keeps the same length as the manager list; a null entry stays
                       // null at the same position instead of being removed, and a null list
                       // returns null.
                       IDName[] users = CallbackManager.getCMObject().getAllCompliancyManagerList();
                       if (users == null)
                           rv = null;
                       else
                           rv = new IDName[users.length];
                       for (int i = 0; users != null && i < users.length; i++)
                       {
                           if (users[i] == null)
                           {
                               continue;
                           }
                           rv[i] = new IDName(users[i].getID(), users[i].getValue());
                       }
                       return rv;
                    }
                case 1450: // Component Engineer list
                    return CallbackManager.getCMObject().getAllComponentEngrList();
                case 4010/*IQRATiesType*/:
                case 4428/*ComplaintType*/:
                case 4928/*SupplierProblemType*/:
                    return CallbackManager.getCMObject().getAllQualityAdminList( false );
                case 4750/*IQRA*/:
                case 4878/*Complaint*/:
                case 4895/*SupplierProblem*/:
                    return CallbackManager.getCMObject().getAllQualityAnalystList( false );
                case 10516/*PriceCustomChangeClass*/:
                    return CallbackManager.getCMObject().getAllPriceAdminList();
                }
            }
            // The general change analyst list is the default for all classes not matched above.
            return CallbackManager.getCMObject().getAllChangeAnalysts( false );
        }
        catch (Exception e)
        {
            // Every failure, including a wrong cast of the node, is wrapped as an AdminException.
            throw new AdminException(e);
        }
    }

    /**
     * Set the statuses in the order they are passed in
     *
     * @param statusID The statuses to set the order to
     */
    public void reorderStatuses(long sessionId, int[] statusID) throws AdminException {
        this.getClientContext(sessionId);

        ADNodeList oldValues = null;
        ADNode parent = null;
        ADNodeList children = ADNodeList.newList();
		boolean wfInUse = false;

        try {
            // A null or empty array is a no-op that sends no event.
            if ( null == statusID || statusID.length <= 0 )
                return;


            // Get the parent node of one of the status
            ADChangeStatus node = (ADChangeStatus)ADictionary.getInstance().getNodeByID(statusID[0]);
            parent = node.getParentNode();

            // Get a copy of the old order
            oldValues = parent.getReadOnlyChildNodeList();

			// check if this workflow is in use
			ADWorkFlow wfNode = (ADWorkFlow)parent.getParentNode();

			// A workflow that is in use keeps its order unchanged; the call then returns without
			// an error, and the finally block sends no event.
			if (!wfNode.isUsed())
			{


				String oldValueString = "";
				String newValueString = "";

				for (Iterator iter = oldValues.iterator(); iter.hasNext();)
				{
					ADNode child = (ADNode)iter.next();
					oldValueString += child.getName() + ";";
				}

				// The pending state must come first; complete, cancel and hold
				// states must not be followed by states of an earlier kind.
				boolean completeFound = false;
				boolean cancelFound = false;
				boolean holdFound = false;

				// A new order is checked in full before any status is rewritten; the first status
				// must be type 0 and no status may come after one of a later kind, so the types
				// must run in the order 0, 1-3, 4, 5, 6. For example the types 0,1,4,1 fail at the
				// last status because a type 4 was already seen.
				for (int i = 0; i < statusID.length; i++)
				{
					node = (ADChangeStatus)ADictionary.getInstance().getNodeByID(statusID[i]);

					// Pending has to be first
					if (i== 0 && node.getStateType() != 0)
						throw new AdminException(218, PCMessagesI18N.APDM_PENDINGSTATE_FIRST);

					// Any other state type passes this switch without a check and sets no flag.
					switch (node.getStateType())
					{
						case 1:
						case 2:
						case 3:

							if (completeFound)
							{
								throw new AdminException(238, PCMessagesI18N.APDM_COMPLETESTATE_ORDER_ERROR);
							}

							if (cancelFound)
							{
								throw new AdminException(228, PCMessagesI18N.APDM_CANCELSTATE_ORDER_ERROR);
							}

							if (holdFound)
							{
								throw new AdminException(240, PCMessagesI18N.APDM_HOLDSTATE_ORDER_ERROR);
							}
							break;

						case 4:
							if (cancelFound)
							{
								throw new AdminException(228, PCMessagesI18N.APDM_CANCELSTATE_ORDER_ERROR);
							}

							if (holdFound)
							{
								throw new AdminException(240, PCMessagesI18N.APDM_HOLDSTATE_ORDER_ERROR);
							}

							completeFound = true;
							break;

						case 5:

							if (holdFound)
							{
								throw new AdminException(240, PCMessagesI18N.APDM_HOLDSTATE_ORDER_ERROR);
							}

							cancelFound = true;
							break;

						// A type 6 status may be followed only by other type 6 statuses or by type
						// 0, since type 0 is not checked after the first position.
						case 6:

							holdFound = true;
							break;

					}
				}



            // Add in the reordered nodes
            for(int i=0; i<statusID.length; ++i) {
                node = (ADChangeStatus)ADictionary.getInstance().getNodeByID(statusID[i]);
                // The new position index is persisted for each status before the parent's child
                // list is replaced, so the stored order and the cached order agree.
                ADDAO.updateNodeInherit(node, i);
                newValueString += node.getName() + ";";
                children.add(node);
            }

            // Modify the parent
            parent.resetChildNodeList(children);
			NodeHistoryHelper.generateReorderHistory(parent, oldValues, children);

			// disable the workflow after reordering
			wfNode.setPropValue(getClientContext(sessionId), 40, new IDName(0));

			} //if (wfNodes....)
			else
				wfInUse = true;

        } catch (AdminException e) {
            // Restores the child order captured before any change, so the in-memory list again
            // matches the order read at entry; if the failure happened before parent was set,
            // parent is still null here.
            parent.resetChildNodeList(oldValues);
            rollbackTransaction();

            // Only the statuses already added to the new order have had their sequence rewritten,
            // so only those are rolled back to their previous version.
            Iterator dirtyNodes = children.iterator();
            while(dirtyNodes.hasNext()) {
                ADChangeStatus statusNode = (ADChangeStatus)dirtyNodes.next();
                statusNode.rollbackVersion();
            }


            throw e;

        } finally {
            if (parent != null && !wfInUse) {
                AdminID id = parent.getAdminID();
                AdminEvent event = new AdminEvent(0, id);
                BaseSendEvent.sendEvent(event);
            }
        }
    }


    /**
     * This method sets the order of the status nodes passed in to the order they are passed in
     *
     * @param statusID The array of statuses to set the new order to
     */
    public void reorderStatuses(long sessionId, AdminID[] statusID) throws AdminException
    {

        getClientContext(sessionId);

        ADNodeList oldValues = null;
        ADNode parent = null;
		boolean wfInUse = false;

        try
        {
            if ( null == statusID || statusID.length <= 0 )
                return;

            ADNodeList children = ADNodeList.newList();
			ADChangeStatus node = (ADChangeStatus)ADictionary.getInstance().getNodeByID(statusID[0]);

            // Get the parent node of one of the status
            parent = node.getParentNode();

            // Get a copy of the old order
            oldValues = parent.getReadOnlyChildNodeList();

			// check if this workflow is in use
			ADWorkFlow wfNode = (ADWorkFlow)parent.getParentNode();


			if (!wfNode.isUsed())
			{

				String oldValueString = "";
				String newValueString = "";

				for (Iterator iter = oldValues.iterator(); iter.hasNext();)
				{
					ADNode child = (ADNode)iter.next();
					oldValueString += child.getName() + ";";
				}



            // Add in the reordered nodes
            for(int i = 0; i < statusID.length; ++i)
            {
                node = (ADChangeStatus)ADictionary.getInstance().getNodeByID(statusID[i]);
                ADDAO.updateNodeInherit(node, i);
                newValueString += node.getName() + ";";
                children.add(node);
            }

            // Modify the parent
            parent.resetChildNodeList(children);

			// History here is recorded from the names joined with ";" before and after, for
			// example "A;B;C;" becoming "C;A;B;".
			NodeHistoryHelper.generateReorderHistory(parent, oldValueString, newValueString);


            // Get the workflow node
			ADWorkFlow wf = node.getWorkFlow();


			// Unlike the int[] overload, this one makes no order check and leaves property 40 as
			// it is; when property 40 is set and the new order fails isValidWorkflow(1), the
			// transaction is rolled back but no exception is thrown.
			if (wf.getPropBooleanValue(40))
			{
	            // Back out the change if needed
	            if (!wf.isValidWorkflow(1))
	            {
	                rollbackTransaction();
	            }
			}

			} //if (wfNodes....)
			else
				wfInUse = true;
        }
        catch (AdminException e)
        {
            parent.resetChildNodeList(oldValues);
            rollbackTransaction();

            // This overload rolls back every status in the old order rather than only the ones
            // already rewritten, so statuses untouched by the failed loop are rolled back as well.
            Iterator dirtyNodes = oldValues.iterator();
            while(dirtyNodes.hasNext())
            {
                ADChangeStatus statusNode = (ADChangeStatus)dirtyNodes.next();
                statusNode.rollbackVersion();
            }


            throw e;
        }
        finally
        {
            if (parent != null && !wfInUse)
            {
                AdminID id = parent.getAdminID();
                AdminEvent event = new AdminEvent(0, id);
                BaseSendEvent.sendEvent(event);
            }
        }
    }




    /* Reassign all transfer authorities targeting the given user to the new user */

    public static void replaceToUser(int toUser, int newUser) throws CMAppException
    {
		Connection con = null;
		PreparedStatement stmt = null;

		try
		{
			con = getConnection();

			// Every transfer authority whose target is toUser is moved to newUser in one update; a
			// user with no rows leaves the table unchanged.
			String sqlStmt = "UPDATE TRANSFERAUTH SET  touserid = ? WHERE touserid = ?";

			stmt = con.prepareStatement(sqlStmt);
			stmt.setInt(1, newUser);
			stmt.setInt(2, toUser);
			stmt.executeUpdate();
		}
		catch(SQLException e)
		{
			throw new CMAppException(e);
		}
		finally
		{
			// The connection is closed first and the statement after it; each close swallows its
			// own failure so that the others still run.
			cleanup(con, stmt, null);
		}
    }




    /**
     * Obtain a DB connection from the connection pool
     */
    public static Connection getConnection() throws java.sql.SQLException
    {
        return ConnectionFactory.getFactory().getConnection();
    }


    /**
     * Cleanup utility
     */
    public static void cleanup(Connection con, Statement stmt, ResultSet rs)
    {

        try
        {
            if(null != con)
                con.close();
        } catch(Exception e) {}

        try
        {
            if(null != stmt)
                stmt.close();
        } catch(Exception e) {}

        try
        {
            if(null != rs)
                rs.close();
        } catch(Exception e) {}
    }


    /**
     * Replace all instances of oldUserID with newUserID in all workflows.
     *
     */
    public void globalReplaceAllWorkflows(long sessionId, int oldUserID, int newUserID,
        boolean replaceEscalation, boolean replaceTransferAuthority) throws AdminException {
        // id for the root workflow node
        final int workflowRootID = 3641;

        this.getClientContext(sessionId);

        // Node 3641 is the root whose direct children are all taken to be workflows.
        ADNode node = ADictionary.getInstance().getNodeByID(workflowRootID);
        Object[] nodeList = node.getChildNodes();

        // Workflows are changed one by one without a surrounding rollback here; a failure part way
        // through leaves the earlier workflows already changed.
        for(int i=0; i<nodeList.length; ++i)
        {
            ADWorkFlow wf = (ADWorkFlow)nodeList[i];
            replaceUserInWorkflow( sessionId, wf, oldUserID, newUserID);
        }

        try
        {
            // Escalations and transfer authorities are replaced only after all workflows are done.
            if(replaceEscalation)
                CallbackManager.getCMObject().globalReplaceEscalations(getClientContext(sessionId), oldUserID, newUserID);

            if(replaceTransferAuthority)
                replaceToUser(oldUserID, newUserID);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new AdminException(e);
        }
    }


    /**
     * Replace all instances of oldUserID with newUserID in a given workflow.
     *
     */
    public void globalReplace(long sessionId, int oldUserID, int newUserID,
            int workflowID, boolean replaceWorkflow, boolean replaceEscalation,
            boolean replaceTransferAuthority) throws AdminException {
        this.getClientContext(sessionId);

        if(replaceWorkflow)
        {
            ADWorkFlow wf = (ADWorkFlow)ADictionary.getInstance().getNodeByID(workflowID);
            replaceUserInWorkflow( sessionId, wf, oldUserID, newUserID);
        }


        try
        {
            if(replaceEscalation)
                CallbackManager.getCMObject().globalReplaceEscalations(getClientContext(sessionId), oldUserID, newUserID);

            if(replaceTransferAuthority)
                replaceToUser(oldUserID, newUserID);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new AdminException(e);
        }
    }

    public IDName[] getUserWildcards(long sessionId) throws AdminException {
        this.getClientContext(sessionId);

        return WildcardHelper.getWorkflowUserWildcards();
    }


    public IDName[] getPossibleUserWildcards(long sessionId, int workflowID, int propertyID)
            throws AdminException {
        this.getClientContext(sessionId);

        ADWorkFlow wf = (ADWorkFlow)ADictionary.getInstance().getNodeByID(workflowID);
        return (IDName[]) wf.getUserWildcards(propertyID).toArray(new IDName[0]);
    }


    public IDName[] getPossibleObjectTypes(long sessionId) throws AdminException {
        this.getClientContext(sessionId);

        return ADWorkFlow.getPossibleObjectTypes();
    }


    private void replaceUserInWorkflow(long sessionId, ADWorkFlow wf, int oldUserID,
            int newUserID) throws AdminException {
        ADStatusList sl = wf.getStatusListNode();
        List statuses = sl.getStatusList();
        for(Iterator itr=statuses.iterator(); itr.hasNext();)
        {
            ADChangeStatus changeStatus = (ADChangeStatus)itr.next();

            // Replace in status assignments
            ADStatusRule statusRule = changeStatus.getStatusRule();
            // The same user is replaced in three assignment properties of each status rule.
            statusRule.replaceInAssignment( 230,
                                            oldUserID, newUserID );
            statusRule.replaceInAssignment( 208,
                                            oldUserID, newUserID );
            statusRule.replaceInAssignment( 213,
                                            oldUserID, newUserID );

            // Replace in exit criteria assignments
            List exitCriteriaList = changeStatus.getExitCriteriaNodeList();
            if (exitCriteriaList != null) {
                for(Iterator iter = exitCriteriaList.iterator(); iter.hasNext();) {
                    ADExitCriteria exitCriteria = (ADExitCriteria)iter.next();
                    exitCriteria.replaceInAssignment( 257,
                                                      oldUserID, newUserID );
                    exitCriteria.replaceInAssignment( 218,
                                                      oldUserID, newUserID);
                    exitCriteria.replaceInAssignment( 219,
                                                      oldUserID, newUserID);


                    // If this is the default user, we must update it
                    int existingDefaultUserProperty = exitCriteria.getDefaultUserPropertyID();
                    // The default user is changed only when it was the old user and the new user
                    // is valid for that property; otherwise the old default stays.
                    if ((exitCriteria.getDefaultUserPropertyValue() == oldUserID) &&
                            (exitCriteria.isValidDefaultUserPropertyValue(newUserID))) {
                        exitCriteria.setPropValue(this.getClientContext(sessionId), existingDefaultUserProperty,
                            new IDName(newUserID));
                    }
                }
            }
        }

        // One event is sent for the whole status list after all its statuses are updated.
        AdminID id = sl.getAdminID();
        AdminEvent event = new AdminEvent(0, id);
        BaseSendEvent.sendEvent(event);
    }

	/*
	* This methods returns true if the given workflow is in use.
	* Use --- if this workflow is associated with any change or
	* this workflow has been associated with any change.
	*/
     public boolean isWorkflowUsed(long sessionId, int workflowID) throws AdminException {
        this.getClientContext(sessionId);

        ADWorkFlow workflow = (ADWorkFlow)ADictionary.getInstance().getNodeByID(workflowID);
		// The in-app check comes first; the two DAO checks report use by throwing an exception
		// with the in-use key, which is turned into true. Any other exception is thrown on.
		if (workflow.isUsedInApp())
			return true;
		try
		{
			ADDAO.wfInUsed(workflow);
		}
		catch (AdminException ae)
		{
			if(ae.getResourceKey().equals(PCMessagesI18N.APDM_ADMIN_WFINUSED))
				return true;
			else
				throw ae;
		}
		try
		{
			ADDAO.wfStatusInUsed(workflow);
		}
		catch (AdminException ae)
		{
			if(ae.getResourceKey().equals(PCMessagesI18N.APDM_ADMIN_WFINUSED))
				return true;
			else
				throw ae;
		}
		// False only when all three checks find no use.
		return false;
    }
}
