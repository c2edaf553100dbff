/*
 * Runs workflow actions on routable objects from the server side: approve, reject, acknowledge,
 * comment and status change, signoff list edits, related-object and table row edits, plus many
 * workflow lookups. Most methods resolve the key with findObjectByKey, call the route service from
 * getService, then commit with processTransactionInfo or, on CMAppException, call
 * rollbackTransactionInfo and rollbackTransaction and rethrow. Actions that move an object call a
 * handle method on the IRouteSession from getClientSession, then loop
 * handleAutoPromoteChangeStatus and processWorkflowExtensions until auto-promote returns a
 * negative version. Many overloads only fill defaults, convert int IDs to SignoffUser arrays, or
 * set and reset a version number on the client context.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.security.SystemAccountMgr;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.common.client.remote.IRouteSession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.ClientRequestRow;
import com.jalvono.common.client.value.SignoffEditingRow;
import com.jalvono.common.client.value.SignoffUser;
import com.jalvono.common.client.value.SubscriptionEvent;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VONotifyUser;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOWorkFlow;
import com.jalvono.integration.ExternalHelper;
import com.jalvono.pc.cmserver.change.VOSignoff;
import com.jalvono.pc.cmserver.request.RequestChangeStatus;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRO;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSignoffUsers;
import com.jalvono.pc.cmserver.subscription.CMSubscriptionMessage;
import com.jalvono.pc.common.BatchResult;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.PCTextI18N;
import com.jalvono.soa.event.eventmgr.EventUtil;
import com.jalvono.soa.event.value.SRoutableObjectCommentEventInfo;
import com.jalvono.soa.event.value.SSignoffEventInfo;
import com.jalvono.soa.event.value.SUpdateTableEventInfo;
import com.jalvono.soa.event.value.UpdateTableEventUtils;
import com.jalvono.util.ArrayUtil;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.VOAudit;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Abstract base that adds routing actions to CMSessionBean; the inherited getService,
 * getClientSession, getClientContext, findObjectByKey and rollbackTransaction are what the actions
 * here are built from.
 */
public abstract class CMRouteSessionBean extends CMSessionBean {
    /**
     * Approve a change.
     *
     * @param sessionId The session ID.
     * @param objKey The change part number.
     * @param version The change object version.
     * @param password The password entered by end user.
     * @param comments The comments from the end user.
     * @param warningMask The customized warning mask.
     *
     * @param notifyList User IDs to be included in the notification list.
     * @param approveForGroupList User group IDs to approve for.
     *
     * @return The change version.
     *
     * @throws CMAppException If any error occurs.
     * @throws RemoteException If any EJB error.
     */
    public int approveChange(long sessionId, CMObjectKey objKey, int version,
        String password, String comments, CMWarning warningMask,
        int[] notifyList, int[] approveForGroupList)
            throws CMAppException, RemoteException {
        // Shortest approve entry: passes false for bNotifyOrig, bNotifyCCB and bNotifyCA and
        // leaves the remaining defaults to the next overload in the chain.
        return approveChange(sessionId, objKey, version, password, comments,
            warningMask, notifyList, approveForGroupList, false, false, false);
    }
  
  /**
   * Chain step that supplies notifyReviewFlag 1, the first value in the reviewer-flag javadoc on
   * the longer overloads; the call then passes through the overload without bUrgent, which adds
   * bUrgent false.
   */
  public int approveChange(long sessionId, CMObjectKey objKey, int version,
      String password, String comments, CMWarning warningMask,
      int[] notifyList, int[] approveForGroupList,
      boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA)
          throws CMAppException, RemoteException {
      return approveChange(sessionId, objKey, version, password, comments,
          warningMask, notifyList, approveForGroupList, bNotifyOrig, bNotifyCCB, bNotifyCA,
          1);
  }
    
    /**
     * @param bUrgent <code>true</code> if the notification to be sent should marked as urgent.
     * @param notifyReviewFlag Reviewer Flags  1 with password 2 without password
     */
    public int approveChange(long sessionId, CMObjectKey objKey, int version,
            String password, String comments, CMWarning warningMask,
            int[] notifyList, int[] approveForGroupList,
            boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent,
            int notifyReviewFlag)
            throws CMAppException, RemoteException{        
        
        // Builds the arguments the SignoffUser overload needs: escalations and transfers are
        // empty, the group and notify ID lists are wrapped as SignoffUser arrays, and the approval
        // is forced to be a self signoff.
        SignoffUser[] suEscalations = new SignoffUser[0];
        SignoffUser[] suTransfers = new SignoffUser[0];
        SignoffUser[] suApproveForGroupList = SignoffUser.convertFromUserIDArray(approveForGroupList);
        SignoffUser[] notifyUsers = SignoffUser.convertFromUserIDArray(notifyList);
        int[] jobFuncs = new int[0];
    	// The self job-function list is the single value -1, the same list every self-signoff path
    	// in this class builds.
    	jobFuncs = new int[] { -1 };
        
    	// sessionId stops here: the SignoffUser overload takes no session and works with the
    	// client context for the fixed id -12345L. The second signature is passed as an empty
    	// string and signoffForSelf as true.
    	return approveChange(objKey, version, password, "", comments, warningMask, 
    			notifyUsers, suEscalations, suTransfers, suApproveForGroupList, true, 
    			jobFuncs, bNotifyOrig, bNotifyCCB, bNotifyCA, bUrgent, notifyReviewFlag);
    }
    
    /**
     * Overload without bUrgent; it forwards with bUrgent false to the overload that converts the
     * ID lists.
     */
    public int approveChange(long sessionId, CMObjectKey objKey, int version,
            String password, String comments, CMWarning warningMask,
            int[] notifyList, int[] approveForGroupList,
            boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, int notifyReviewFlag)
            throws CMAppException, RemoteException{        
        return approveChange(sessionId, objKey, version,
                password, comments, warningMask, notifyList, approveForGroupList,
                bNotifyOrig, bNotifyCCB, bNotifyCA, false, notifyReviewFlag);
    }

    /**
     * @param notifyReviewFlag Reviewer Flags  1 with password 2 without password
     */
    public int approveChange(CMObjectKey objKey, int version, String password,
            String secondSignature, String comments, CMWarning warningMask,
            int[] notifyList, int[] escalations, int[] transfers, int[] approveForGroupList,
            boolean signoffForSelf, boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA,
            int notifyReviewFlag)
            throws CMAppException, RemoteException{
    	// Adds bUrgent false and forwards to the int-array overload that also takes bUrgent.
    	return approveChange(objKey, version, password, secondSignature, comments, warningMask,
    			notifyList, escalations, transfers, approveForGroupList, signoffForSelf, bNotifyOrig,
    			bNotifyCCB, bNotifyCA, false, notifyReviewFlag);
    }
    
    /**
     * @param bUrgent <code>true</code> if the notification to be sent should marked as urgent.
     *		<code>false</code> to indicate a default priority.
     * @param notifyReviewFlag Reviewer Flags  1 with password 2 without password
     */
    public int approveChange(CMObjectKey objKey, int version, String password,
            String secondSignature, String comments, CMWarning warningMask,
            int[] notifyList, int[] escalations, int[] transfers, int[] approveForGroupList,
            boolean signoffForSelf, boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA,
            boolean bUrgent, int notifyReviewFlag)
            throws CMAppException, RemoteException {
        
        // Wraps each int ID list as SignoffUser objects so the core approval overload can take
        // them; here, unlike the session-id form, escalations, transfers and the second signature
        // come from the caller.
        SignoffUser[] suEscalations = SignoffUser.convertFromUserIDArray(escalations);
        SignoffUser[] suTransfers = SignoffUser.convertFromUserIDArray(transfers);
        SignoffUser[] suApproveForGroupList = SignoffUser.convertFromUserIDArray(approveForGroupList);
        SignoffUser[] notifyUsers = SignoffUser.convertFromUserIDArray(notifyList);
        int[] jobFuncs = new int[0];
        // Only a self signoff gets the job-function list {-1}; otherwise it stays empty, and the
        // core overload then hands null job functions to anySignoffDiffers because signoffForSelf
        // is false.
        if(signoffForSelf){
        	jobFuncs = new int[] { -1 };
        }
        
        return approveChange(objKey, version, password, secondSignature, comments, warningMask, 
        		notifyUsers, suEscalations, suTransfers, suApproveForGroupList, signoffForSelf, 
        		jobFuncs, bNotifyOrig, bNotifyCCB, bNotifyCA, bUrgent, notifyReviewFlag);
    }
    
    public int approveChange(CMObjectKey objKey, int version, String password,
            String secondSignature, String comments, CMWarning warningMask,
            int[] notifyList, int[] escalations, int[] transfers, int[] approveForGroupList,
            boolean signoffForSelf, boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA,
            int notifyReviewFlag, int versionNum)
            throws CMAppException, RemoteException {
        // Sets versionNum on the client context for session -12345L, the same id the nested
        // overloads use, for the length of this call; the finally resets it so the setting does
        // not outlive the approval, whether it returns or throws.
        IClientContext ctx = super.getClientContext(-12345L);
        ctx.setVersionNum(versionNum);
        try {
            return approveChange(objKey, version, password, secondSignature, comments, warningMask,
        			notifyList, escalations, transfers, approveForGroupList, signoffForSelf, bNotifyOrig,
        			bNotifyCCB, bNotifyCA, notifyReviewFlag);
        	} catch(CMAppException e){
                throw e;
            } finally {
                ctx.resetVersionNum();
            }
    }
    
    public int approveChange(CMObjectKey objKey, int version, String password,
            String secondSignature, String comments, CMWarning warningMask,
            int[] notifyList, int[] escalations, int[] transfers, int[] approveForGroupList,
            boolean signoffForSelf, boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA,
            int notifyReviewFlag, boolean isUrgent, int versionNum)
            throws CMAppException, RemoteException{
    	// Same versionNum wrapping as the previous overload; isUrgent is moved ahead of
    	// notifyReviewFlag in the call because the target overload takes bUrgent before
    	// notifyReviewFlag.
    	IClientContext ctx = super.getClientContext(-12345L);
        ctx.setVersionNum(versionNum);
        try {
        	return approveChange(objKey, version, password, secondSignature, comments, warningMask,
    				notifyList, escalations, transfers, approveForGroupList, signoffForSelf, bNotifyOrig,
    				bNotifyCCB, bNotifyCA, isUrgent, notifyReviewFlag);
	    	} catch(CMAppException e){
	            throw e;
	        } finally {
	            ctx.resetVersionNum();
	        }
    }
    
    
    /**
     * Core approval: measures whether the submitted signoff differs from the stored one, runs the
     * approval through the route session, then keeps auto-promoting, with workflow extensions
     * after each promotion, and returns the last non-negative version reached.
     */
    public int approveChange(CMObjectKey objKey, int version, String password,
            String secondSignature, String comments, CMWarning warningMask,
            SignoffUser[] notifyList, SignoffUser[] escalations,
            SignoffUser[] transfers, SignoffUser[] approveForGroupList,
            boolean signoffForSelf, int[] selfJobFuncs,
            boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA,
            boolean bUrgent, int notifyReviewFlag) throws CMAppException, RemoteException {

        // The lookups and the signoff check in this method use the context for the fixed id
        // -12345L, not a caller session.
        IClientContext ctx = super.getClientContext(-12345L);
        BaseServiceRoute service = (BaseServiceRoute) getService();

        // determine whether any signoff differs before the approval is handled.
        CMObjectID objectID = findObjectByKey(ctx, objKey, false);
        // Asked with action code 1, where reject passes 2 and acknowledge 3, before
        // handleApproveChange runs, so the check sees the object as it was before this approval.
        // Job functions are sent only for a self signoff; otherwise null goes in their place.
        int signOffFlag = service.getSignOff()
                .anySignoffDiffers(ctx, objectID, 1,
                    approveForGroupList, escalations, transfers,
                    (signoffForSelf? selfJobFuncs:null));
        // Any nonzero flag counts as true; isSignoffed is then passed to every auto-promote step
        // and failure report in this method.
        boolean isSignoffed = (signOffFlag != 0);
        
        // The approval and each auto-promote step are called on the IRouteSession from
        // getClientSession rather than on this instance, so each runs as its own session call.
        IRouteSession routeSession = (IRouteSession) getClientSession();
        int version1;
        try {
        	// The approval's result overwrites the version parameter and seeds version1. If the
        	// approval throws, the transaction is rolled back and the error propagates before any
        	// auto-promotion is tried.
        	version = routeSession.handleApproveChange(objKey, version, password, 
        			secondSignature, comments, warningMask, notifyList, escalations, transfers,
        			approveForGroupList, signoffForSelf, selfJobFuncs, bNotifyOrig, bNotifyCCB, bNotifyCA, bUrgent, notifyReviewFlag);
        	version1 = version;
        } catch(CMAppException e){
            super.rollbackTransaction();
            throw e;
        }
        // Failures inside the promotion loop end in the empty catch at its end, so once the
        // approval has succeeded this method returns version1 instead of throwing.
        try{
	        // handleAutoPromoteChangeStatus returns -1 when nothing is promoted, which ends the
	        // loop. Example: the approval returns 7; the lookup reads 8 and version1 becomes 8;
	        // auto-promote returns 9, extensions run and the lookup reads 10; on the next pass
	        // version1 is 10, auto-promote returns -1 and 10 is returned.
	        while (version >= 0) {
	            // The version is re-read each pass because the approval, the extensions or the
	            // last promotion may have moved it past the value held here; a null lookup keeps
	            // the value already held.
	            CMObjectID objID = findObjectByKey(ctx, objKey, true);
	            if(objID != null)
	                version = objID.getVersion();
	            version1 = version;
	            try{
	            	// targetStatus 0 with the three false flags makes the overload use the
	            	// ordinary session context rather than the super-admin one, since none of the
	            	// subscription or rollup flags is set.
	            	version = routeSession.handleAutoPromoteChangeStatus(-12345L,
							objKey, version, 0, false, false, false, isSignoffed);
	            } catch(CMAppException e){
	            	// handleAutoPromoteException notifies the users configured on the current
	            	// status and logs the error; the rethrow then leaves the loop through the
	            	// outer catch.
	            	routeSession.handleAutoPromoteException(objKey, isSignoffed,  e);
	        		throw e;
	            }
	            if(version >= 0){
	            	// After each successful promotion the workflow extensions run and the version
	            	// is read again, so the next promotion attempt starts from the object as the
	            	// extensions left it.
	            	routeSession.processWorkflowExtensions(-12345L, objKey);
	            	version = findObjectByKey(-12345L, objKey, false).getVersion();
	            }
	        }	       
        } catch(CMAppException e){	        	
        }
        return version1; 
    }
    
    public int approveChange(CMObjectKey objKey, int version, String password,
            String secondSignature, String comments, CMWarning warningMask,
            SignoffUser[] notifyList, SignoffUser[] escalations,
            SignoffUser[] transfers, SignoffUser[] approveForGroupList,
            boolean signoffForSelf, int[] selfJobFuncs,
            boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA,
            boolean bUrgent, int notifyReviewFlag, int versionNum) throws CMAppException, RemoteException{
    	// versionNum wrapper for the SignoffUser form of approval; the finally resets the context
    	// setting whether the approval returns or throws.
    	IClientContext ctx = super.getClientContext(-12345L);
        ctx.setVersionNum(versionNum);
        try {
        	return approveChange(objKey, version, password, secondSignature, comments, warningMask,
        			notifyList, escalations, transfers, approveForGroupList, signoffForSelf, selfJobFuncs,
        			bNotifyOrig, bNotifyCCB, bNotifyCA, bUrgent, notifyReviewFlag );
	    	} catch(CMAppException e){
	            throw e;
	        } finally {
	            ctx.resetVersionNum();
	        }
    }
    

    /**
     * Reject the change.
     *
     * @param sessionId The session ID.
     * @param objKey The change part number.
     * @param version The change object version.
     * @param password The password entered by end user.
     * @param comments The comments from the end user.
     * @param warningMask The customized warning mask.
     *
     * @return The change version.
     *
     * @throws CMAppException If any error occurs.
     * @throws RemoteException If any EJB error.
     */
    public int rejectChange(long sessionId, CMObjectKey objKey, int version,
        String password, String comments, CMWarning warningMask, int[] notifyList)
            throws CMAppException, RemoteException {
    	// Shortest reject entry: passes false for bNotifyOrig, bNotifyCCB and bNotifyCA.
    	return rejectChange(sessionId, objKey, version, password, comments,
    			warningMask, notifyList, false, false, false);
    }

    public int rejectChange(long sessionId, CMObjectKey objKey, int version,
        String password, String comments, CMWarning warningMask, int[] notifyList,
        boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA)
            throws CMAppException, RemoteException {
    	 // Adds a null approveForGroupList; SignoffUser.convertFromUserIDArray receives that null
    	 // further down the chain.
    	 return rejectChange(sessionId, objKey, version, password, comments,
    	            warningMask, notifyList, null, bNotifyOrig, bNotifyCCB, bNotifyCA);
    }
    
    public int rejectChange(long sessionId, CMObjectKey objKey, int version,
        String password, String comments, CMWarning warningMask,
        int[] notifyList, int[] approveForGroupList,
        boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA)
            throws CMAppException, RemoteException {
    	// Supplies notifyReviewFlag 1, the first value in the reviewer-flag javadoc below.
    	return rejectChange(sessionId, objKey, version, password, comments,
	            warningMask, notifyList, approveForGroupList, bNotifyOrig, bNotifyCCB, bNotifyCA, 
	            1);
    }
    
    /**
     * @param notifyReviewFlag Reviewer Flags  1 with password 2 without password
     */
    public int rejectChange(long sessionId, CMObjectKey objKey, int version,
            String password, String comments, CMWarning warningMask,
            int[] notifyList, int[] approveForGroupList,
            boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, int notifyReviewFlag)
            throws CMAppException, RemoteException {
    	// Adds bUrgent false before the ID lists are converted.
    	return rejectChange(sessionId, objKey, version, password, comments,
	            warningMask, notifyList, approveForGroupList, bNotifyOrig, bNotifyCCB, bNotifyCA, 
	            false, notifyReviewFlag);
    }
    
    
    /**
     * @param bUrgent <code>true</code> if the notification to be sent should marked as urgent.
     *		<code>false</code> to indicate a default priority.
     * @param notifyReviewFlag Reviewer Flags  1 with password 2 without password
     */    
    public int rejectChange(long sessionId, CMObjectKey objKey, int version,
            String password, String comments, CMWarning warningMask,
            int[] notifyList, int[] approveForGroupList,
            boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA,
            boolean bUrgent, int notifyReviewFlag)
    throws CMAppException, RemoteException 
    {    
		// Same defaults as the session-id approval: no escalations or transfers, the ID lists
		// wrapped as SignoffUser arrays, and a forced self signoff with job functions {-1}.
		SignoffUser[] suEscalations = new SignoffUser[0];
		SignoffUser[] suTransfers = new SignoffUser[0];
		SignoffUser[] suApproveForGroupList = SignoffUser.convertFromUserIDArray(approveForGroupList);
		SignoffUser[] notifyUsers = SignoffUser.convertFromUserIDArray(notifyList);
		int[] jobFuncs = new int[0];
		jobFuncs = new int[] { -1 };
		
		// sessionId is not passed on; the core reject overload uses the -12345L context, and the
		// second signature is empty.
		return rejectChange(objKey, version, password, "", comments, warningMask, 
				notifyUsers, suEscalations, suTransfers, suApproveForGroupList, true, jobFuncs, 
				bNotifyOrig, bNotifyCCB, bNotifyCA, bUrgent, notifyReviewFlag);   		
    }

    /**
     * @param notifyReviewFlag Reviewer Flags  1 with password 2 without password
     */    
    public int rejectChange(CMObjectKey objKey, int version, String password,
            String secondSignature, String comments, CMWarning warningMask,
            int[] notifyList, int[] escalations, int[] transfers, int[] groupList,
            boolean signoffForSelf, boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA,
            int notifyReviewFlag)
            throws CMAppException, RemoteException{
    	// Adds bUrgent false and forwards to the converting overload.
    	return rejectChange(objKey, version, password, secondSignature, comments, warningMask,
    			notifyList, escalations, transfers, groupList, signoffForSelf, bNotifyOrig,
                bNotifyCCB, bNotifyCA, false, notifyReviewFlag);
    }
    
    /**
     * @param bUrgent <code>true</code> if the notification to be sent should marked as urgent.
     *		<code>false</code> to indicate a default priority.
     * @param notifyReviewFlag Reviewer Flags  1 with password 2 without password
     */
    public int rejectChange(CMObjectKey objKey, int version, String password,
            String secondSignature, String comments, CMWarning warningMask,
            int[] notifyList, int[] escalations, int[] transfers, int[] groupList,
            boolean signoffForSelf, boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA,
            boolean bUrgent, int notifyReviewFlag)
            throws CMAppException, RemoteException {

        // Converts the caller's int ID lists, including escalations and transfers, to SignoffUser
        // arrays for the core reject overload.
        SignoffUser[] suEscalations = SignoffUser.convertFromUserIDArray(escalations);
        SignoffUser[] suTransfers = SignoffUser.convertFromUserIDArray(transfers);
        SignoffUser[] suApproveForGroupList = SignoffUser.convertFromUserIDArray(groupList);
        SignoffUser[] notifyUsers = SignoffUser.convertFromUserIDArray(notifyList);

        // The list stays empty unless the reject is a self signoff, in which case it is {-1}.
        int[] jobFuncs = new int[0];
        if (signoffForSelf) {
        	jobFuncs = new int[] { -1 };
        }
        
        return rejectChange(objKey, version, password, secondSignature,
        		comments, warningMask, notifyUsers, suEscalations, suTransfers,
                suApproveForGroupList, signoffForSelf, jobFuncs,
                bNotifyOrig, bNotifyCCB, bNotifyCA, bUrgent, notifyReviewFlag);
    }

    
    public int rejectChange(CMObjectKey objKey, int version, String password,String secondSignature,
    		String comments, CMWarning warningMask, int[] notifyList, int[] escalations, int[] transfers,
    		int[] groupList, boolean signoffForSelf, boolean bNotifyOrig, boolean bNotifyCCB, 
    		boolean bNotifyCA, int notifyReviewFlag, int versionNum)
            throws CMAppException, RemoteException{
    	// versionNum wrapper for the int-array reject; the finally resets the context value on
    	// both return and exception.
    	IClientContext ctx = super.getClientContext(-12345L);
        ctx.setVersionNum(versionNum);
        try {
        	return rejectChange(objKey, version, password, secondSignature, comments, warningMask,
        			notifyList, escalations, transfers, groupList, signoffForSelf, bNotifyOrig,
        			bNotifyCCB, bNotifyCA, notifyReviewFlag );
	    	} catch(CMAppException e){
	            throw e;
	        } finally {
	            ctx.resetVersionNum();
	        }
    }
    
    
    public int rejectChange(CMObjectKey objKey, int version, String password,String secondSignature,
    		String comments, CMWarning warningMask, int[] notifyList, int[] escalations, int[] transfers,
    		int[] groupList, boolean signoffForSelf, boolean bNotifyOrig, boolean bNotifyCCB, 
    		boolean bNotifyCA, int notifyReviewFlag, boolean isUrgent, int versionNum)
            throws CMAppException, RemoteException{
    	// Same wrapper with isUrgent; the call puts isUrgent before notifyReviewFlag to match the
    	// target overload's parameter order.
    	IClientContext ctx = super.getClientContext(-12345L);
        ctx.setVersionNum(versionNum);
        try {
        	return rejectChange(objKey, version, password, secondSignature, comments, warningMask,
        			notifyList, escalations, transfers, groupList, signoffForSelf, bNotifyOrig,
        			bNotifyCCB, bNotifyCA, isUrgent, notifyReviewFlag );
	    	} catch(CMAppException e){
	            throw e;
	        } finally {
	            ctx.resetVersionNum();
	        }
    }
    
    
    /**
     * Core reject: records the signoff-difference flag and the status before the reject, rejects
     * through the route session, and returns at once if the configured reject status equals the
     * current status; otherwise it runs workflow extensions and the auto-promote loop.
     */
    public int rejectChange(CMObjectKey objKey, int version, String password, String secondSignature,
    		String comments, CMWarning warningMask, SignoffUser[] notifyList, SignoffUser[] escalations,
            SignoffUser[] transfers, SignoffUser[] groupList,
            boolean signoffForSelf, int[] selfJobFuncs,
            boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA,
            boolean bUrgent, int notifyReviewFlag) throws CMAppException, RemoteException {
    	
        BaseServiceRoute service = (BaseServiceRoute) getService();
        IClientContext ctx = super.getClientContext(-12345L);

        // determine whether any signoff differs before the rejection is handled.
        CMObjectID objectID = findObjectByKey(ctx, objKey, false);
        // Action code 2 is passed where approve uses 1 and acknowledge 3; the check runs before
        // the reject so it reflects the pre-reject signoff.
        int signOffFlag = service.getSignOff()
                .anySignoffDiffers(ctx, objectID, 2, groupList,
                    escalations, transfers, (signoffForSelf ? selfJobFuncs : null));
        
        boolean isSignoffed = (signOffFlag != 0);
        
        // setVersion pins the ID to the caller's version so the current status and its status node
        // are read for the object as the caller saw it.
        CMObjectID changeID = findObjectByKey(ctx, objKey, false).setVersion(version);
        int preStatus = service.getCurStatusID(ctx, changeID);

        ADChangeStatus statusNode = service.getStatus(ctx, changeID, preStatus);
        // The rejected status configured on the current status node is read now, before
        // handleRejectChange can move the object, so the later comparison uses pre-reject values
        // on both sides.
        int rejectStatus = statusNode.getRejectedStatusIntValue();
        IRouteSession routeSession = (IRouteSession) getClientSession();

        try {
        	// A failing reject rolls back and propagates; the status comparison and promotions
        	// below run only after a successful reject.
        	version = routeSession.handleRejectChange(objKey, version, password, secondSignature, comments,
    				warningMask, notifyList, escalations, transfers, groupList, signoffForSelf, 
    				selfJobFuncs, bNotifyOrig, bNotifyCCB, bNotifyCA, bUrgent, notifyReviewFlag);

        } catch(CMAppException e){
            super.rollbackTransaction();
            throw e;
        }
        
        // the reject status is the current status, so the status did not change.
        if (rejectStatus == preStatus) {
        	return version;
        }
        
        // run the workflow extensions, then pass the latest version on to
        // trigger any auto-promote.
        changeID = findObjectByKey(ctx, objKey, false).setVersion(version);

        // The extensions' return value is replaced right after by a fresh lookup, which also
        // covers the case where the service lists no extensions and -1 comes back.
        int latestVersion = routeSession.processWorkflowExtensions(-12345L, objKey);

        
        objectID = findObjectByKey(ctx, objKey, false);
        latestVersion = objectID.getVersion();
        // Only a positive looked-up version replaces the reject's result. Example: reject returns
        // 5, the extensions save the object and the lookup reads 6, so the loop starts from 6; a
        // lookup of 0 would keep 5.
        if(latestVersion > 0)
        	version = latestVersion;
        int version1 = version;
        try{
    	    // Same termination rule as the approval loop: -1 from auto-promote ends it, and
    	    // version1 keeps the version the last attempt started from.
    	    while (version >= 0){
    		    version1 = version;
    		    // Unlike the approval loop, the version is re-read here by session id -12345L with
    		    // the flag false before each promotion.
    		    objectID = findObjectByKey(-12345L, objKey, false);
    		    version = objectID.getVersion();
                try{
                	 version = routeSession.handleAutoPromoteChangeStatus(
						    -12345L, objKey, version, 0, false, false, false, isSignoffed);
                } catch(CMAppException e){
                	// A promotion failure is reported with the same isSignoffed flag, then reaches
                	// the empty outer catch, so the method returns version1 rather than throwing.
                	routeSession.handleAutoPromoteException(objKey, isSignoffed, e);
            		throw e;
                }
        		if(version >= 0){
        			routeSession.processWorkflowExtensions(-12345L, objKey);
        			version = findObjectByKey(-12345L, objKey, false).getVersion();
        		}
    	    }
    	} catch(CMAppException e){
    	}
    	return version1;     
}

    /**
     * versionNum wrapper for the SignoffUser reject; isUrgent precedes notifyReviewFlag in the
     * nested call to match that overload.
     */
    public int rejectChange(CMObjectKey objKey, int version, String password, String secondSignature,
    		String comments, CMWarning warningMask, SignoffUser[] notifyList, SignoffUser[] escalations,
            SignoffUser[] transfers, SignoffUser[] groupList,
            boolean signoffForSelf, int[] selfJobFuncs,
            boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA,
            int notifyReviewFlag, boolean isUrgent, int versionNum) throws CMAppException, RemoteException{
    	IClientContext ctx = super.getClientContext(-12345L);
        ctx.setVersionNum(versionNum);
        try {
        	return rejectChange(objKey, version, password, secondSignature, comments, warningMask,
        			notifyList, escalations, transfers, groupList, signoffForSelf, selfJobFuncs,
        			bNotifyOrig, bNotifyCCB, bNotifyCA, isUrgent, notifyReviewFlag );
	    	} catch(CMAppException e){
	            throw e;
	        } finally {
	            ctx.resetVersionNum();
	        }
    }
    
    /**
     * @param bUrgent <code>true</code> if the notification to be sent should marked as urgent.
     *		<code>false</code> to indicate a default priority.
     */
    public int acknowledgeChange(CMObjectKey objKey, int version, String password,
            String secondSignature, String comments, CMWarning warningMask,
            SignoffUser[] notifyList, SignoffUser[] escalations,
            SignoffUser[] transfers, SignoffUser[] approveForGroupList,
            boolean signoffForSelf, int[] selfJobFuncs,
            boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA,
            boolean bUrgent, int notifyReviewFlag) throws CMAppException, RemoteException {

        // Acknowledgement follows the approval flow: signoff-difference check, the handle call
        // through the route session, then the auto-promote loop.
        IClientContext ctx = super.getClientContext(-12345L);
        BaseServiceRoute service = (BaseServiceRoute) getService();

        // determine whether any signoff differs before the acknowledgement is handled.
        CMObjectID objectID = findObjectByKey(ctx, objKey, false);
        // Action code 3 marks the acknowledge path for anySignoffDiffers; approve passes 1 and
        // reject 2.
        int signOffFlag = service.getSignOff()
                .anySignoffDiffers(ctx, objectID, 3,
                    approveForGroupList, escalations, transfers,
                    (signoffForSelf? selfJobFuncs:null));
        boolean isSignoffed = (signOffFlag != 0);
        
        IRouteSession routeSession = (IRouteSession) getClientSession(); 
        int version1;
        try {
        	// A failure of the acknowledgement itself rolls back and propagates before any
        	// promotion is tried.
        	version = routeSession.handleAcknowledgeChange(objKey, version, password, 
        			secondSignature, comments, warningMask, notifyList, escalations, transfers,
        			approveForGroupList, signoffForSelf, selfJobFuncs, bNotifyOrig, bNotifyCCB, 
        			bNotifyCA, bUrgent, notifyReviewFlag);
        	version1 = version;
        } catch(CMAppException e){
        	super.rollbackTransaction();
        	throw e;
        }
        try{
	        // Unlike approve and reject, a failed promotion here is not passed to
	        // handleAutoPromoteException; the exception goes straight to the empty outer catch and
	        // version1 is returned. Otherwise the loop ends when auto-promote returns -1.
	        while (version >= 0) {
	            CMObjectID objID = findObjectByKey(ctx, objKey, true);
	            if(objID != null)
	                version = objID.getVersion();
	            version1 = version;
	            version = routeSession.handleAutoPromoteChangeStatus(-12345L,
						objKey, version, 0, false, false, false, isSignoffed);
	            if(version >= 0){
	            	routeSession.processWorkflowExtensions(-12345L, objKey);
	            	version = findObjectByKey(-12345L, objKey, false).getVersion();
	            }
	        }     
        }catch(CMAppException e){	 
        }
        return version1;
     }
    
    public int acknowledgeChange(CMObjectKey objKey, int version, String password,
            String secondSignature, String comments, CMWarning warningMask,
            SignoffUser[] notifyList, SignoffUser[] escalations,
            SignoffUser[] transfers, SignoffUser[] approveForGroupList,
            boolean signoffForSelf, int[] selfJobFuncs,
            boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA,
            boolean bUrgent, int notifyReviewFlag, int versionNum) throws CMAppException, RemoteException{
    	// versionNum wrapper for acknowledgement; the context setting is reset in finally on
    	// return and on exception.
    	IClientContext ctx = super.getClientContext(-12345L);
        ctx.setVersionNum(versionNum);
        try {
        	return acknowledgeChange(objKey, version, password, secondSignature, comments, warningMask,
        			notifyList, escalations, transfers, approveForGroupList, signoffForSelf, selfJobFuncs,
        			bNotifyOrig, bNotifyCCB, bNotifyCA, bUrgent, notifyReviewFlag );
        	} catch(CMAppException e){
            	throw e;
        	} finally {
        		ctx.resetVersionNum();
        	}
     }
    public int commentChange(long sessionId, CMObjectKey objKey, int version,
        boolean ntfOrig, boolean ntfCA, boolean ntfCCB, String comments,
        CMWarning warningMask, int[] notifyList) throws CMAppException, RemoteException {
      
    	// Supplies notifyReviewFlag 1 and bUrgent false. The flag order here is ntfOrig, ntfCA,
    	// ntfCCB, not the Orig, CCB, CA order the approve and reject methods use, so callers must
    	// match positions carefully.
    	return commentChange(sessionId, objKey, version, ntfOrig, ntfCA, ntfCCB, 1,
    			comments, false, warningMask, notifyList);
    	
    }

    /**
     * @param notifyReviewFlag Reviewer Flags  1 with password 2 without password
     */
    public int commentChange(long sessionId, CMObjectKey objKey, int version,
    boolean ntfOrig, boolean ntfCA, boolean ntfCCB, int notifyReviewFlag, String comments, CMWarning warningMask,
    int[] notifyList) throws CMAppException, RemoteException {
		      
    	// Adds bUrgent false and forwards to the full comment overload.
    	return commentChange(sessionId, objKey, version, ntfOrig, ntfCA, ntfCCB, notifyReviewFlag, 
    			comments, false, warningMask, notifyList);
    }
    
	/**
	 * Comments on the object: reads its workflow and current status, sends a workflow comment
	 * event that may rewrite the request, stores the comment through commentObject, and commits;
	 * returns the version held by the ID built from the caller's version.
	 */
	public int commentChange(long sessionId, CMObjectKey objKey, int version, boolean ntfOrig, 
			boolean ntfCA, boolean ntfCCB, int notifyReviewFlag, String comments, boolean bUrgent,
			CMWarning warningMask, int[] notifyList) throws CMAppException, RemoteException {
        int currentStatusID;
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            CMObjectID changeID = findObjectByKey(ctx, objKey, false).setVersion(version);

            IBaseServiceRoute service = (IBaseServiceRoute)getService();
            // Workflow ID and current status are read before the comment so the event reports the
            // state the comment was made in.
            int workflowID = service.getWorkFlowID(ctx, changeID);
            currentStatusID = service.getCurStatusID(ctx, changeID);

			// The event goes out before anything is stored; a non-null, dirty info means an event
			// handler changed the request, and its values then replace the caller's arguments.
			SRoutableObjectCommentEventInfo eventInfo = EventUtil
					.sendWFCommentEvent(changeID, version, workflowID,
							currentStatusID, notifyList, ntfCA, ntfOrig, ntfCCB, notifyReviewFlag,
							comments, bUrgent);
            if(eventInfo != null && eventInfo.isDirty()){
            	// For base class 6145 the notify flags and reviewer option stay as the caller gave
            	// them, while comments and the notify list are still taken from the event.
            	if(eventInfo.getBaseClassID() != 6145){
		            ntfOrig = eventInfo.getIsNotifyOriginator();
		            ntfCA = eventInfo.getIsNotifyChangeAnalyst();
		            ntfCCB = eventInfo.getIsNotifyReviewers();
		            notifyReviewFlag = eventInfo.getNotifyReviewerOption();
            	}
	            comments = eventInfo.getComments();
	            notifyList = eventInfo.getNotifyList();
            }
            ((BaseServiceRoute) getService()).commentObject(ctx, changeID,
				ntfOrig, ntfCA, ntfCCB, notifyReviewFlag, bUrgent, comments,
				warningMask, notifyList);
            // Transaction info is committed only after commentObject returns; a CMAppException
            // anywhere in the try rolls back both the transaction info and the transaction before
            // rethrowing.
            ctx.processTransactionInfo();
            
            return changeID.getVersion();
        } catch (CMAppException e){
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
    
    /**
     * Adds approvers and observers given as user IDs; they are wrapped as SignoffUser arrays and
     * acknowledgers are passed as null.
     */
    public int addApprovers(long sessionId, CMObjectKey objKey, int version,
            int nStatusID, int[] approvers, int[] observers,
            boolean bUrgent, String strComments, CMWarning warningMask)
            throws CMAppException, RemoteException {
        SignoffUser[] suApprovers = SignoffUser.convertFromUserIDArray(approvers);
        SignoffUser[] suObservers = SignoffUser.convertFromUserIDArray(observers);
    
    	return addSignoffUsers(sessionId, objKey, version, nStatusID, 
    			suApprovers, suObservers, null, bUrgent, strComments, warningMask);
    }
    
    /**
     * Adds signoff users for status nStatusID: builds a RequestSignoffUsers, sends the
     * sendWFChangeAppObsEvent event, then calls addSignOffUsers and commits, returning the version
     * from the ID built on the caller's version.
     */
    public int addSignoffUsers(long sessionId, CMObjectKey objKey, int version,
            int nStatusID, SignoffUser[] approvers, SignoffUser[] observers, 
            SignoffUser[] acknowledgers, boolean bUrgent, String strComments, CMWarning warningMask)
            throws CMAppException, RemoteException { 
       
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            CMObjectID changeID = findObjectByKey(ctx, objKey, false).setVersion(version);
            RequestSignoffUsers request = new RequestSignoffUsers(changeID);
            request.setStatusID(nStatusID).setUrgent(bUrgent).setComments(strComments);
            // Role code 1 carries approvers, 14 acknowledgers and 2 observers, the same pairing
            // used by the remove methods and changeStatus; a null list is handed to setSignoffUser
            // as is.
            request.setSignoffUser(1, approvers);
            request.setSignoffUser(14, acknowledgers);
            request.setSignoffUser(2, observers);
            request.setWarningMask(warningMask);
            
	        IBaseServiceRoute service = (IBaseServiceRoute)getService();
	        int workflowID = service.getWorkFlowID(ctx, changeID);
	        int currentStatusID = service.getCurStatusID(ctx, changeID);

			// The event is sent with the finished request before the service adds anyone; its
			// return value is not read here. The last argument is 1 for adding, where the remove
			// methods pass 2.
			EventUtil.sendWFChangeAppObsEvent(changeID, version, request,
					workflowID, currentStatusID, 
					1);
        	
            ((IBaseServiceRoute)getService()).addSignOffUsers(ctx, changeID, request);
            ctx.processTransactionInfo();
            return changeID.getVersion();
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
    
    /**
     * @param strComments Comment text for the remove approvers action.
     *
     * This method calls handleRemoveApprovers method to remove the approvers for a status by 
     * default urgent is false.
     */
    public int handleRemoveApprovers(long sessionId, CMObjectKey objKey, int version,
                int nStatusID, int[] approvers, int[] observers, String strComments, 
                CMWarning warningMask) 
            throws CMAppException, RemoteException
    {
    	// Defaults bUrgent to false for the string-based removal below.
    	return handleRemoveApprovers(sessionId, objKey, version, nStatusID, approvers, 
    									observers, false, strComments, warningMask);
    }
    
    /**
	 * @param bUrgent <code>true</code> indicates the method is invoked in Expedite mode; false otherwise
	 * @param strComments Comment text for the remove approvers action.
     */  
    public int handleRemoveApprovers(long sessionId, CMObjectKey objKey, int version,
                int nStatusID, int[] approvers, int[] observers, boolean bUrgent, String strComments, 
                CMWarning warningMask) throws CMAppException, RemoteException {
    	
    	// Approver and observer IDs are turned into strings with ';' as the separator argument,
    	// the form setApprovers and setObservers take on this request; the SignoffUser removal
    	// below uses setSignoffUser instead.
    	IClientContext ctx = super.getClientContext(sessionId);
    	String strApprovers = (new IntArray(approvers)).toString(";");
    	String strObservers = (new IntArray(observers)).toString(";");
        try {
            CMObjectID changeID = findObjectByKey(ctx, objKey, false).setVersion(version);

            RequestSignoffUsers request = new RequestSignoffUsers(changeID);
            request.setStatusID(nStatusID)
            	   .setComments(strComments);
            request.setApprovers(strApprovers);
            request.setObservers(strObservers);
            request.setWarningMask(warningMask);
            request.setUrgent(bUrgent);
            
	        IBaseServiceRoute service = (IBaseServiceRoute)getService();
	        int workflowID = service.getWorkFlowID(ctx, changeID);
	        int currentStatusID = service.getCurStatusID(ctx, changeID);
	        
			// Sent with code 2, the value both removal methods use, after the request is complete
			// and before removeApprovers runs.
			EventUtil.sendWFChangeAppObsEvent(changeID, version, request,
					workflowID, currentStatusID, 2);
            
            
            ((IBaseServiceRoute)getService()).removeApprovers(ctx, changeID, request);
            ctx.processTransactionInfo();
            return changeID.getVersion();
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
    
    /**
     * SignoffUser form of removal: fills the request by role code (1 approvers, 14 acknowledgers,
     * 2 observers), sends the event with code 2 and removes through the same service
     * removeApprovers call as the string form.
     */
    public int handleRemoveSignoffUsers(long sessionId, CMObjectKey objKey, int version,
            int nStatusID, SignoffUser[] approvers, SignoffUser[] acknowledgers, SignoffUser[] observers, 
            boolean bUrgent, String strComments, 
            CMWarning warningMask) throws CMAppException, RemoteException {
    	IClientContext ctx = super.getClientContext(sessionId);
        try {
            CMObjectID changeID = findObjectByKey(ctx, objKey, false).setVersion(version);

            RequestSignoffUsers request = new RequestSignoffUsers(changeID);
            request.setStatusID(nStatusID)
            	   .setComments(strComments);
            request.setSignoffUser(1, approvers);
            request.setSignoffUser(14, acknowledgers);
            request.setSignoffUser(2, observers);
            request.setWarningMask(warningMask);
            request.setUrgent(bUrgent);
            
	        IBaseServiceRoute service = (IBaseServiceRoute)getService();
	        int workflowID = service.getWorkFlowID(ctx, changeID);
	        int currentStatusID = service.getCurStatusID(ctx, changeID);
	        
			EventUtil.sendWFChangeAppObsEvent(changeID, version, request,
					workflowID, currentStatusID, 2);
            
            
            ((IBaseServiceRoute)getService()).removeApprovers(ctx, changeID, request);
            ctx.processTransactionInfo();
            return changeID.getVersion();
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
    
    
    /**
     * Defaults bUrgent to false.
     */
    public int removeApprovers(long sessionId, CMObjectKey objKey, int version,
                int nStatusID, int[] approvers, int[] observers, String strComments, 
                CMWarning warningMask) 
            throws CMAppException, RemoteException
    {
    	return removeApprovers(sessionId, objKey, version, nStatusID, approvers, observers, false, strComments, warningMask);
    }
    
    /**
     * Wraps the IDs as SignoffUser arrays and passes null acknowledgers to removeSignoffUsers,
     * which also runs auto-promotion afterwards.
     */
    public int removeApprovers(long sessionId, CMObjectKey objKey, int version,
            int nStatusID, int[] approvers, int[] observers, boolean bUrgent, String strComments, 
            CMWarning warningMask) throws CMAppException, RemoteException {
    	SignoffUser[] suApprovers = SignoffUser.convertFromUserIDArray(approvers);
        SignoffUser[] suObservers = SignoffUser.convertFromUserIDArray(observers);
    	
    	return removeSignoffUsers(sessionId, objKey, version, nStatusID, suApprovers, null, suObservers, 
    			bUrgent, strComments, warningMask);
    }
    
    /**
     * Removes signoff users through the route session, then runs the auto-promote loop with
     * extensions after each step and returns the last non-negative version.
     */
    public int removeSignoffUsers(long sessionId, CMObjectKey objKey, int version,
            int nStatusID, SignoffUser[] approvers, SignoffUser[] acknowledgers, SignoffUser[] observers,
            boolean bUrgent, String strComments, CMWarning warningMask) throws CMAppException, RemoteException {
        
        int version1;
        IRouteSession routeSession = (IRouteSession) getClientSession();
        try{
	        // A failed removal rolls back and propagates; the promotion loop runs only after a
	        // successful removal.
	        version = routeSession.handleRemoveSignoffUsers(sessionId, objKey, version, nStatusID,
	        		approvers, acknowledgers, observers, bUrgent, strComments, warningMask);
	        version1 = version;
        } catch(CMAppException e){
            super.rollbackTransaction();
            throw e;
        }
        try{
	        IClientContext ctx = super.getClientContext(-12345L);  
	        // The lookup uses the -12345L context while promotion, extensions and the later lookup
	        // use the caller's sessionId.
	        while (version >= 0){
			    CMObjectID objID = findObjectByKey(ctx, objKey, true);
			    if(objID != null)
				    version = objID.getVersion();            
			    version1 = version;
				try{
					// The five-argument overload passes isSignoffed true, matching the true given
					// to handleAutoPromoteException below; a failure then ends in the empty catch
					// and version1 is returned.
					version = routeSession.handleAutoPromoteChangeStatus(sessionId,
								objKey, version, 0, false);
				} catch(CMAppException e){
					routeSession.handleAutoPromoteException(objKey, true, e);
					throw e;
				}
				if(version >= 0){
					routeSession.processWorkflowExtensions(sessionId, objKey);
					version = findObjectByKey(sessionId, objKey, false).getVersion(); 
				}
	        }
        } catch(CMAppException ce){
        	
        }
        return version1;
    }
    
    /**
     * versionNum wrapper; the context is fetched for the caller's sessionId here, not -12345L, and
     * reset in finally.
     */
    public int removeSignoffUsers(long sessionId, CMObjectKey objKey, int version,
            int nStatusID, SignoffUser[] approvers, SignoffUser[] acknowledgers, SignoffUser[] observers,
            boolean bUrgent, String strComments, CMWarning warningMask, int versionNum) throws CMAppException, RemoteException{
    	IClientContext ctx = super.getClientContext(sessionId);
        ctx.setVersionNum(versionNum);
        try {
        	return removeSignoffUsers(sessionId, objKey, version, nStatusID, approvers,
        			acknowledgers, observers, bUrgent, strComments, warningMask);
    	} catch(CMAppException e){
        	throw e;
    	} finally {
    		ctx.resetVersionNum();
    	}
    }
    
    /**
     * Approver list for status nStatusID; even this read commits transaction info on success and
     * rolls back on CMAppException, like the write methods.
     */
    public IDName[] getApprovers(long sessionId, CMObjectKey objKey, int nStatusID)
            throws CMAppException, RemoteException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            CMObjectID changeID = findObjectByKey(ctx, objKey, true);

            IDName[] result = ((IBaseServiceRoute) getService()).getApproverList(ctx, changeID,
                    nStatusID);
            ctx.processTransactionInfo();
            return result;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /**
     * Reads approvers through getApproverListFromSignoff instead of getApproverList, under the
     * same commit and rollback pattern.
     */
    public IDName[] getApproversFromSignoff(long sessionId, CMObjectKey objKey, int nStatusID)
            throws CMAppException, RemoteException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            CMObjectID changeID = findObjectByKey(ctx, objKey, true);

            IDName[] result = ((IBaseServiceRoute) getService()).getApproverListFromSignoff(ctx, changeID,
                nStatusID);
            ctx.processTransactionInfo();
            return result;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
    
    
    /**
     * versionNum wrapper for the signoff approver read, reset in finally.
     */
    public IDName[] getApproversFromSignoff(long sessionId, CMObjectKey objKey, int nStatusID, int versionNum)
    	throws CMAppException, RemoteException {
    	
        IClientContext ctx = super.getClientContext(sessionId);
        ctx.setVersionNum(versionNum);
        try {
        	return getApproversFromSignoff(sessionId, objKey, nStatusID);
    	} catch(CMAppException e){
        	throw e;
    	} finally {
    		ctx.resetVersionNum();
    	}
    }
    
    /**
     * Observer list for statusID under the usual commit and rollback pattern.
     */
    public IDName[] getObservers(long sessionId, CMObjectKey objKey, int statusID)
    	throws CMAppException, RemoteException {

        IClientContext ctx = super.getClientContext(sessionId);
        try {
            CMObjectID changeID = findObjectByKey(ctx, objKey,true);
            IDName[] result = ((IBaseServiceRoute) getService()).getObserverList(ctx, changeID,
                statusID);
            ctx.processTransactionInfo();
            return result;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /**
     * Signoff-based observer read, the counterpart of getApproversFromSignoff.
     */
    public IDName[] getObserversFromSignoff(long sessionId, CMObjectKey objKey, int statusID)
            throws CMAppException, RemoteException {

        IClientContext ctx = super.getClientContext(sessionId);
        try {
            CMObjectID changeID = findObjectByKey(ctx, objKey,true);
            IDName[] result = ((IBaseServiceRoute) getService()).getObserverListFromSignoff(ctx, changeID,
                		statusID);
            ctx.processTransactionInfo();
            return result;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
    
    /**
     * versionNum wrapper for the signoff observer read.
     */
    public IDName[] getObserversFromSignoff(long sessionId, CMObjectKey objKey, int statusID, int versionNum)
    		throws CMAppException, RemoteException {
    	
        IClientContext ctx = super.getClientContext(sessionId);
        ctx.setVersionNum(versionNum);
        try {
        	return getObserversFromSignoff(sessionId, objKey, statusID);
    	} catch(CMAppException e){
        	throw e;
    	} finally {
    		ctx.resetVersionNum();
    	}
    }
    
    /**
     * Signoff users of one role for a status, as SignoffUser objects rather than IDName pairs.
     */
    public SignoffUser[] getSignoffUsers(long sessionId, CMObjectKey objKey, int statusID, int signoffRole)
            throws RemoteException, CMAppException {
    	IClientContext ctx = super.getClientContext(sessionId);
        try {
            CMObjectID changeID = findObjectByKey(ctx, objKey, true);
            SignoffUser[] result = ((IBaseServiceRoute) getService()).getSignoffUsers(ctx, changeID, statusID, signoffRole);
            ctx.processTransactionInfo();
            return result;        	
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /**
     * Same role-based read, from getUsersFromSignoff.
     */
    public SignoffUser[] getUsersFromSignoff(long sessionId, CMObjectKey objKey, int statusID, int signoffRole)
    		throws RemoteException, CMAppException  {
    	IClientContext ctx = super.getClientContext(sessionId);
        try {
            CMObjectID changeID = findObjectByKey(ctx, objKey, true);
            SignoffUser[] result = ((IBaseServiceRoute) getService()).getUsersFromSignoff(ctx, changeID, statusID, signoffRole);
            ctx.processTransactionInfo();
            return result;        	
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
    
    /**
     * versionNum wrapper for getUsersFromSignoff, reset in finally.
     */
    public SignoffUser[] getUsersFromSignoff(long sessionId, CMObjectKey objKey, int statusID, int signoffRole, int versionNum)
    		throws RemoteException, CMAppException {
    	
        IClientContext ctx = super.getClientContext(sessionId);
        ctx.setVersionNum(versionNum);
        try {
        	return getUsersFromSignoff(sessionId, objKey, statusID, signoffRole);
    	} catch(CMAppException e){
        	throw e;
    	} finally {
    		ctx.resetVersionNum();
    	}
    }
    
    /**
     * Runs one workflow extension action by ID on the object's current version; this method itself
     * neither commits nor rolls back.
     */
    public void processWorkflowExtension(long sessionId, CMObjectKey key, int actionID) throws CMAppException, RemoteException{
    	IClientContext context = getClientContext(sessionId);
    	CMObjectID id = findObjectByKey(context, key, true);
    	((IBaseServiceRoute) getService()).processWorkflowExtension(context, id, actionID);
    }
    
    /**
     * Runs each workflow extension the service lists for the object, one by one, and returns the
     * version read afterwards; returns -1 only when the service gives null.
     */
    public int processWorkflowExtensions(long sessionId, CMObjectKey key) throws CMAppException, RemoteException{
    	IClientContext context = getClientContext(sessionId);
    	CMObjectID id = findObjectByKey(context, key, true);
    	IDName[] actions = ((IBaseServiceRoute) getService()).getWorkflowExtensions(context, id);
    	// A null list yields -1, while an empty array skips the loop and still returns the current
    	// version.
    	if(actions == null)
    		return -1;
    	for(int i = 0; i < actions.length; i++){
    		// Each action runs through this instance's processWorkflowExtension, not through the
    		// route session, in the order the service returned them.
    		processWorkflowExtension(sessionId, key, actions[i].getID());
    	}	
    	// Re-read because the extensions may have saved the object and raised its version.
    	id = findObjectByKey(context, key, true);
    	return id.getVersion();
    }

    public int changeStatus(long sessionId, CMObjectKey objKey, int version,
            int nNextStatID, boolean bAuditRelease, boolean bNotifyOrig, boolean bNotifyCCB,
            int[] additional, String strComments, int[] approvers, int[] observers,
            boolean bUrgent, CMWarning warningMask) throws CMAppException, RemoteException {
    	// Defaults PERollupTrigger to false.
    	return changeStatus(sessionId, objKey, version, nNextStatID, bAuditRelease, 
    			bNotifyOrig, bNotifyCCB, additional, strComments, approvers, observers, 
    			bUrgent, warningMask, false);
    }

	public int changeStatus(long sessionId, CMObjectKey objKey, int version,
			int nNextStatID, boolean bAuditRelease, boolean bNotifyOrig,
			boolean bNotifyCCB, int[] additional, String strComments,
			int[] approvers, int[] observers, boolean bUrgent,
			CMWarning warningMask, boolean PERollupTrigger) throws CMAppException,
			RemoteException {
		
		// Defaults CallFromSDK to false.
		return changeStatus(sessionId, objKey, version, nNextStatID, bAuditRelease, 
    			bNotifyOrig, bNotifyCCB, additional, strComments, approvers, observers, 
    			bUrgent, warningMask, PERollupTrigger,false);
	}
	
    public int changeStatus(long sessionId, CMObjectKey objKey, int version,
			int nNextStatID, boolean bAuditRelease, boolean bNotifyOrig,
			boolean bNotifyCCB, int[] additional, String strComments,
			int[] approvers, int[] observers, boolean bUrgent,
			CMWarning warningMask, boolean PERollupTrigger,boolean CallFromSDK) throws CMAppException, RemoteException {

        // Wraps the ID lists as SignoffUser arrays and passes null acknowledgers to the full
        // status change.
        SignoffUser[] suAdditional = SignoffUser.convertFromUserIDArray(additional);
        SignoffUser[] suApprovers = SignoffUser.convertFromUserIDArray(approvers);        
        SignoffUser[] suObservers = SignoffUser.convertFromUserIDArray(observers);
        
        return changeStatus(sessionId, objKey, version, nNextStatID, bAuditRelease, 
    			bNotifyOrig, bNotifyCCB, suAdditional, strComments, suApprovers, suObservers, null,
    			bUrgent, warningMask, PERollupTrigger, CallFromSDK);
	}    

    /**
     * Single-request status change built on the list form: the request is wrapped in a one-element
     * list and its result is read back by the request's object ID.
     */
    public int changeStatus(long sessionId, RequestChangeStatus request)
        throws CMAppException, RemoteException {

		ArrayList requestList = new ArrayList();
		requestList.add(request);
		Map map = changeStatus(sessionId, requestList);

		// A missing entry yields 0, not -1. The list form keys its result by the CMObjectID from
		// request.getObjectID(), so the same ID object is used for this lookup.
		Integer resultINT = (Integer) map.get(request.getObjectID());
		return (resultINT == null ? 0 : resultINT.intValue());
    }

    /**
     * Full status change: for SDK calls merges the target status's reviewers and template signoffs
     * into the given lists, builds a RequestChangeStatus, changes status through the route session
     * without auto-promote, then runs extensions and the auto-promote loop.
     */
    public int changeStatus(long sessionId, CMObjectKey objKey, int version,
            int nNextStatID, boolean bAuditRelease, boolean bNotifyOrig, boolean bNotifyCCB,
            SignoffUser[] additional, String strComments, SignoffUser[] approvers, 
            SignoffUser[] observers, SignoffUser[] acknowledgers, boolean bUrgent, CMWarning warningMask, boolean PERollupTrigger, boolean CallFromSDK) 
                throws CMAppException, RemoteException {
    
        // With PERollupTrigger set, the private overload returns a super-admin context with its
        // own transaction info instead of the session's context.
        IClientContext ctx = getClientContext(sessionId, PERollupTrigger);
    	
    	//if change call is from SDK then consider the status's reviewers and
    	//template signoffs as well.
    	if(CallFromSDK)
    	{
    		IBaseServiceRoute service = (IBaseServiceRoute) getService();
    		CMObjectID objID = findObjectByKey(ctx, objKey, false).setVersion(version);

    		// Reviewers for the target status nNextStatID are read once per role code, 1, 14 and
    		// 2, with -1 and true as the remaining arguments.
    		SignoffUser[] signoffAPP = service.getSignOff().getReviewersByStatusID(ctx, objID, 1,nNextStatID, -1, true);
    		SignoffUser[] signoffACK = service.getSignOff().getReviewersByStatusID(ctx, objID, 14, nNextStatID, -1 , true);
    		SignoffUser[] signoffOBS = service.getSignOff().getReviewersByStatusID(ctx, objID, 2,nNextStatID , -1, true);
    		//Add signoffs, then the template signoffs
    		if(signoffAPP != null && signoffAPP.length > 0)
    			approvers = ArrayUtil.unionOfArrays(approvers, signoffAPP);
    		// Each list is merged only when the lookup found entries, so a null caller list stays
    		// null if nothing was found for that role.
    		if(signoffACK != null && signoffACK.length > 0)
    			acknowledgers = ArrayUtil.unionOfArrays(acknowledgers, signoffACK);
    		if(signoffOBS != null && signoffOBS.length > 0)
    			observers = ArrayUtil.unionOfArrays(observers, signoffOBS);
    		
			// Template signoff users for the target status are merged after the status reviewers,
			// under the same non-empty checks.
			SignoffUser[] defaultAPP = service.getSignoffUserListFromTemplate(ctx, objID, 1,nNextStatID);
			SignoffUser[] defaultACK = service.getSignoffUserListFromTemplate(ctx, objID, 14, nNextStatID);
			SignoffUser[] defaultOBS = service.getSignoffUserListFromTemplate(ctx, objID, 2,nNextStatID);
			
			if(defaultAPP != null && defaultAPP.length > 0)
				approvers = ArrayUtil.unionOfArrays(approvers, defaultAPP);
			if(defaultACK !=null && defaultACK.length > 0)            			
    			acknowledgers = ArrayUtil.unionOfArrays(acknowledgers, defaultACK);
			if(defaultOBS != null && defaultOBS.length > 0)
				observers = ArrayUtil.unionOfArrays(observers, defaultOBS);          			
    	
    	}

    	IRouteSession routeSession = (IRouteSession) getClientSession();
    	CMObjectID changeID = findObjectByKey(ctx, objKey, false).setVersion(version);
		// The request is built against the caller's version of the object and carries the context,
		// so the handler reuses it instead of creating another.
		RequestChangeStatus request = new RequestChangeStatus(changeID);
		request.setNextStatID(nNextStatID);
		request.setAuditRelease(bAuditRelease);
		request.setNotifyOriginators(bNotifyOrig);
		request.setNotifyCCB(bNotifyCCB);
		request.setComment(strComments);
		request.setUrgent(bUrgent);
		// Additional users go in twice: as role code 3 SignoffUsers and as the string form of
		// their extracted IDs.
		request.setSignoffUser(3, additional);
		request.setAdditional(SignoffUser.extractUserIDsFromSignoffUsers(additional).toString());
		request.setSignoffUser(1, approvers);
		request.setSignoffUser(2, observers);
		request.setSignoffUser(14, acknowledgers);
		request.setWarningMask(warningMask);
		request.setPERollupTrigger(PERollupTrigger);
		request.setCtx(ctx); // add context
    	try {	
	        // Runs through the route session's single-request
	        // handleChangeStatusWithoutAutoPromote, which returns -1 when the service did not
	        // change the status.
	        version = routeSession.handleChangeStatusWithoutAutoPromote(sessionId, request);        
        } catch(CMAppException e){
        	// On failure, the error ID decides whether users should be told: a VONotifyUser built
        	// from it is checked with isANotifyEvent, and handleNotifyUsers runs only then. Any
        	// exception from that step is dropped so the original error is the one rethrown.
        	VONotifyUser valueNotifyUser = new VONotifyUser(e.getErrorID());
        	try{
		        if(valueNotifyUser.isANotifyEvent(super.getClientContext(
		        		sessionId))){
		            routeSession.handleNotifyUsers(sessionId, objKey,
							version, nNextStatID, valueNotifyUser);
		        }
        	} catch(Exception ignored){}
        	throw e;
		}
         // Extensions run once after the status change; their return value is replaced by the
         // lookup that follows.
         int latestVersion = routeSession.processWorkflowExtensions(sessionId, objKey);
        
        CMObjectID objIDTmp = findObjectByKey(ctx, objKey, false);
        latestVersion = objIDTmp.getVersion();
        // A positive looked-up version replaces the one from the status change; a non-positive one
        // keeps it.
        if(latestVersion > 0)
        	version = latestVersion;
        int version1 = version;
        try{
	        // Ends when auto-promote returns -1. Unlike the approval loop, no lookup happens
	        // before a promotion, so each attempt uses the version read after the previous round's
	        // extensions.
	        while (version >= 0) {
	            version1 = version;
	            try{
	            	// PERollupTrigger is passed on so a rollup-triggered change keeps the
	            	// super-admin context through each promotion; this overload passes isSignoffed
	            	// true.
	            	version = routeSession.handleAutoPromoteChangeStatus(
	            				sessionId, objKey, version, 0, false, PERollupTrigger, false);
	            } catch(CMAppException e){
	            	// The failure is reported and rethrown into the empty outer catch, so the
	            	// caller still receives version1.
	            	routeSession.handleAutoPromoteException(objKey, true, e);
	        		throw e;
	            }
	            	            
	            if(version >= 0){
	            	routeSession.processWorkflowExtensions(sessionId, objKey);
	            	version = findObjectByKey(ctx, objKey, false).getVersion();
	            }
	        }	       
        } catch(CMAppException e){	        	
        }
        return version1; 
    }



    /**
     * Status change without rollup or SDK handling.
     */
    public int changeStatus(long sessionId, CMObjectKey objKey, int version,
            int nNextStatID, boolean bAuditRelease, boolean bNotifyOrig, boolean bNotifyCCB,
            SignoffUser[] additional, String strComments, SignoffUser[] approvers, 
            SignoffUser[] observers, SignoffUser[] acknowledgers, boolean bUrgent, CMWarning warningMask) 
                throws CMAppException, RemoteException {
		return changeStatus(sessionId, objKey, version, nNextStatID, bAuditRelease, 
    			bNotifyOrig, bNotifyCCB, additional, strComments, approvers, observers, acknowledgers,
    			bUrgent, warningMask, false, false);    
    }


    /**
     * Batch status change: all requests change status in one route-session call, then each object
     * gets its own extensions and auto-promote loop; the result maps each request's CMObjectID to
     * its final version.
     */
    public Map changeStatus(long sessionId, List requestList) 
        throws CMAppException, RemoteException {
        
		IClientContext ctx = getClientContext(sessionId);
		TransactionInfo tInfo = (TransactionInfo) ctx.getTransactionInfo();
		Map map = new HashMap();

		IRouteSession routeSession = (IRouteSession) getClientSession();
		try {
			// One call changes the status of every request; nothing is promoted if it throws.
			map = routeSession.handleChangeStatusWithoutAutoPromote(sessionId,
					requestList);
		} catch (CMAppException e) {
			// For each request the error ID may trigger notification, using that request's object
			// key, version and target status; an exception while notifying stops the remaining
			// notifications but the original error is still rethrown.
			try {
				for (int i = 0; i < requestList.size(); i++) {
					RequestChangeStatus request = (RequestChangeStatus) requestList.get(i);
					CMObjectID changeID = request.getObjectID();
					VONotifyUser valueNotifyUser = new VONotifyUser(e.getErrorID());

					if (valueNotifyUser.isANotifyEvent(super.getClientContext(sessionId))) {
						routeSession.handleNotifyUsers(sessionId, changeID.getKey(),
										changeID.getVersion(), request.getNextStatID(), valueNotifyUser);
					}
				}
			} catch (Exception ignored) {
			}
			throw e;
		}

		Map result = new HashMap();
		for (int i = 0; i < requestList.size(); i++) {
			RequestChangeStatus request = (RequestChangeStatus) requestList.get(i);
			CMObjectID objID = request.getObjectID();
			CMObjectKey objKey = objID.getKey();
			// The version is looked up by the request's CMObjectKey; a missing entry gives -1.
			Integer versionObj = (Integer) map.get(objKey);

			// Example: with no entry, version starts at -1; if the extensions then report 12,
			// version becomes 12 and promotion is tried; if they report -1, the loop is skipped
			// and -1 is stored for this request.
			int version = (versionObj == null ? -1 : versionObj.intValue());

			// call all the workflow extensions as necessary
			int latestVersion = processWorkflowExtensions(sessionId, objKey);
			// update the version
			if (latestVersion > 0) {
				version = latestVersion;
			}

			int version1 = version;

			try {
				while (version >= 0) {
					version1 = version;
					// Each request's own PERollupTrigger is passed on. A failure ends only this
					// request's loop through the empty catch, and the remaining requests are still
					// processed.
					version = routeSession.handleAutoPromoteChangeStatus(sessionId, objKey, version, 0, 
									false, request.getPERollupTrigger(), false);
		            if(version >= 0){
		                // Here version1 takes the extensions' return value directly, while the
		                // next attempt uses the version auto-promote returned.
		                version1 = processWorkflowExtensions(sessionId, objKey);
		            }
				}
			} catch (CMAppException e) {
			}
			// Results are keyed by the request's CMObjectID, so callers look them up with
			// request.getObjectID().
			result.put(objID, new Integer(version1));
		}
		return result;
    }
   

    /**
     * Changes status for a batch of requests without auto-promotion: attaches a context to each
     * request, records each prior status, calls the service once for all, publishes subscriptions
     * for each success, and commits each registered context once.
     */
    public Map handleChangeStatusWithoutAutoPromote(long sessionId, List requestList) 
        throws CMAppException, RemoteException {
        
        // attach a client context to each request
		for (int i = 0; i < requestList.size(); i++) {
			RequestChangeStatus request = (RequestChangeStatus) requestList
					.get(i);
			// Creates the request's context on first use and stores it on the request; a request
			// that already carries one has resetTransients called on it instead.
			getClientContext(sessionId, request);
		}
        
		Map result = new HashMap();
        Map map = new HashMap();
        HashMap transactionIDToCtxMap = new HashMap();
        try {
	        IBaseServiceRoute service = (IBaseServiceRoute) getService();
	        // read each previous status before the change is applied.
	        Map prevStatusMap = new HashMap();
	        for (int i = 0; i < requestList.size(); i++) {
	            CMObjectID prevID = ((RequestChangeStatus) requestList.get(i)).getObjectID();
	            // Prior statuses are read through the public getCurrentStatus for this session
	            // before handleChangeStatus alters the objects; they are handed to
	            // handleSubscriptionsAsPublisher as the previous status.
	            prevStatusMap.put(prevID, new Integer(getCurrentStatus(sessionId, prevID.getKey(), false).getID()));
	        }
			// The service returns, per CMObjectID, whether that object's status change went
			// through.
			map = service.handleChangeStatus(requestList);      
			// fire the events....
			IClientContext contxt = getClientContext(sessionId);
			for (int i = 0; i < requestList.size(); i++) {
	            RequestChangeStatus request = (RequestChangeStatus) requestList.get(i);
	            CMObjectID cmObjID = request.getObjectID();            
	            Boolean csResult = (Boolean) map.get(cmObjID);
	            int iTmp = -1;
	            // A missing or false result leaves -1 for that object and skips its subscriptions
	            // and commit registration.
	            if(csResult != null && csResult.booleanValue()){
	            	// get prev status
					int prevStatus = ((Integer) prevStatusMap.get(cmObjID)).intValue();
					// do the subscription work as publisher.
					service.handleSubscriptionsAsPublisher(contxt, cmObjID, 
					        new SubscriptionEvent(0 , request.getNextStatID()), 
					        prevStatus);
					
					// register each of the context processed.
					transactionIDToCtxMap.put(
					        TransactionInfoManager.getTransactionInfo(contxt).getTransactionIDString(), 
					        contxt);
					iTmp = cmObjID.getVersion();
	            }
        		// Each request gets an entry: its object's version on success, -1 otherwise.
        		result.put(cmObjID, new Integer(iTmp));
	        }

            // commit the transaction...
            for(Iterator ctxValueIterator = transactionIDToCtxMap.values().iterator(); 
                    ctxValueIterator.hasNext();){
                // Contexts are keyed by transaction ID string, so a context shared by several
                // requests is committed only once; a null entry is skipped.
                IClientContext ctx = (IClientContext) ctxValueIterator.next();
                if(ctx != null)
                    ctx.processTransactionInfo();
			}
			
			return result;
        } catch (CMAppException e) {
            // On any CMAppException the transaction is rolled back, then each request's attached
            // context rolls back its transaction info.
            super.rollbackTransaction();
            for (int i = 0; i < requestList.size(); i++) {
                RequestChangeStatus request = (RequestChangeStatus) requestList.get(i);
                IClientContext ctx = request.getCtx();
                ctx.rollbackTransactionInfo();
            }
            throw e;
        }
	}

    /**
     * Single-request status change without auto-promotion: records the caller principal and prior
     * status, fills the request's workflow and current status, sends the change status event, then
     * changes status and, on success, publishes subscriptions and commits.
     */
    public int handleChangeStatusWithoutAutoPromote(long sessionId, RequestChangeStatus request) 
			throws CMAppException, RemoteException {
		
		IClientContext ctx = getClientContext(sessionId, request);
		try{
			CMObjectID changeID = request.getObjectID();
			
			// put principal into context for later exact logging.
			ThreadContext.getContext().put("PRINCIPAL", context.getCallerPrincipal());
			// get prev status
			int prevStatus = getCurrentStatus(sessionId, changeID.getKey(), false).getID();

			IBaseServiceRoute service = (IBaseServiceRoute) getService();
	
			// Workflow ID and prior status are set on the request before the event, so event
			// handlers see both.
			request.setWflID(service.getWorkFlowID(ctx, changeID));
			request.setCurrStatus(prevStatus);

	        EventUtil.sendWFChangeStatusEvent(changeID, changeID.getVersion(), request);
	        
	        // When the service returns false, -1 is returned and the transaction info is neither
	        // committed nor rolled back here; the finally removes PRINCIPAL in every case.
	        boolean rst = service.handleChangeStatus(request);
	        if(rst){
	            service.handleSubscriptionsAsPublisher(ctx, changeID, new SubscriptionEvent(
	                    0, request.getNextStatID()), prevStatus);
	            ctx.processTransactionInfo();
	        }
	        return rst ? changeID.getVersion() : -1;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        } finally{
			// remove principal
			ThreadContext.getContext().remove("PRINCIPAL");
		}
    }
    
    /**
     * Context for a status change: a super-admin one when PERollupTrigger is set, the session's
     * own otherwise.
     */
    private IClientContext getClientContext(long sessionId, boolean PERollupTrigger){
    	return getClientContext(sessionId, false, PERollupTrigger, false);
    }

    /**
     * Returns the context stored on the request, creating it from the session and the request's
     * rollup flag when absent, so each request keeps one context across the batch steps.
     */
    private IClientContext getClientContext(long sessionId, RequestChangeStatus request){
    	IClientContext ctxTmp = request.getCtx();
    	if(ctxTmp == null){
    		ctxTmp = getClientContext(sessionId, false, request.getPERollupTrigger(), false);
    		request.setCtx(ctxTmp);
    	} else {
    		ctxTmp.resetTransients();
    	}
    	return ctxTmp;
    }
    
    
    /**
     * Chooses the context for auto-promotion and status changes: any of the three trigger flags
     * gives a super-admin UserContext, otherwise the session's context is used.
     */
    private IClientContext getClientContext(long sessionId, boolean bSubscriptionTriggered, boolean PERollupTrigger, boolean wasSubscriptionTriggered)
    {
    	IClientContext ctx;
    	
    	if(bSubscriptionTriggered || PERollupTrigger || wasSubscriptionTriggered)
    	{
    		// The super-admin context is new on each call and registers its own transaction info,
    		// so its commit or rollback is handled on that context rather than the session's.
    		ctx = new UserContext(SystemAccountMgr.getInstance().getSuperAdmin());
    		ctx.registerTransactionInfo();
    		// The session's own context is still stored in the ThreadContext under
    		// REAL_USER_CONTEXT while the super-admin context is used.
    		ThreadContext.getContext().put("REAL_USER_CONTEXT", super.getClientContext(sessionId));
    	} else {
            ctx = super.getClientContext(sessionId);
    	}
    	return ctx;
	 }
    
    /**
     * @param targetStatus the status id for which autopromote is invoked.
     * @param bSubscriptionTriggered <code>true</code> if this autopromote is invoked from the 
     *		subscription.
     * @throws CMAppException If the auto-promote fails.
     * @throws RemoteException
     * @return the version of the change.
     */
    public int handleAutoPromoteChangeStatus(long sessionId, CMObjectKey objKey, int version, int targetStatus, 
    			boolean bSubscriptionTriggered) throws CMAppException, RemoteException 
	{
		// Ordinary auto-promote entry: no rollup, not triggered by an earlier subscription.
		return handleAutoPromoteChangeStatus(sessionId, objKey, version, 
				targetStatus, bSubscriptionTriggered, false, false);
	}
    
    public int handleAutoPromoteChangeStatus(long sessionId, CMObjectKey objKey, int version, int targetStatus, 
			boolean bSubscriptionTriggered, boolean PERollupTrigger, boolean wasSubscriptionTriggered) throws CMAppException, RemoteException 
	{
    	// Defaults isSignoffed to true.
    	return handleAutoPromoteChangeStatus(sessionId, objKey, version, targetStatus, bSubscriptionTriggered, 
				PERollupTrigger, wasSubscriptionTriggered, true);
	}
    
    /**
     * Tries one auto-promotion step: swaps the chosen context into the ThreadContext, asks the
     * service to promote, and on success publishes subscriptions from the prior status to the
     * reached one and commits; returns the object's version, or -1 when nothing was promoted.
     */
    public int handleAutoPromoteChangeStatus(long sessionId, CMObjectKey objKey, int version, int targetStatus, 
			boolean bSubscriptionTriggered, boolean PERollupTrigger, boolean wasSubscriptionTriggered, boolean isSignoffed) throws CMAppException, RemoteException
	{
	    //  when triggered by subscription or rollup, a super admin context is used
		IClientContext ctx = getClientContext(sessionId, bSubscriptionTriggered, PERollupTrigger, wasSubscriptionTriggered);
		// The current thread client context and PSEUDO_PRINCIPAL are saved first so the finally
		// can put them back, even when promotion throws.
		IClientContext oldClientContext = ThreadContext.getClientContext();
		ThreadContext.setClientContext(ctx);
		
		// put principal into context for later exact logging.
		Object oldPrincipal = ThreadContext.getContext().get("PSEUDO_PRINCIPAL");
		ThreadContext.getContext().put("PSEUDO_PRINCIPAL", ctx);
		
		try {
			CMObjectID changeID = findObjectByKey(ctx, objKey, false).setVersion(version);
			// The prior status is read with the chosen context before promotion, for the
			// subscription event.
			int prevStatus = getCurrentStatus(ctx, objKey, false).getID();
			IBaseServiceRoute service = (IBaseServiceRoute) getService();
			
			boolean rst = service.handleAutoPromoteChangeStatus(ctx, changeID, targetStatus, 
			        bSubscriptionTriggered, isSignoffed);
			// Callers in this class pass targetStatus 0 unless subscription-triggered, so after
			// promotion the object is refreshed and its new status read. Example: prior status 10,
			// promotion to 11, event SubscriptionEvent(0, 11) with prior 10. A
			// subscription-triggered call keeps the targetStatus it was given.
			if(rst){
			    // refresh the object and read the status it was promoted to.
			    if(!bSubscriptionTriggered)
			    {
			    	service.refreshObject(ctx, changeID);
			        targetStatus = service.getCurStatusID(ctx, changeID);
			    }
			    service.handleSubscriptionsAsPublisher(ctx, changeID, new SubscriptionEvent(
	                    0, targetStatus), prevStatus);
	            // Transaction info is committed only after a successful promotion and its
	            // subscriptions.
	            ctx.processTransactionInfo();
			} else if(bSubscriptionTriggered)
				((IBaseServiceRoute) getService()).notifyRelatedObjectOwner(ctx, changeID, targetStatus);
			// A failed subscription-triggered promotion notifies the related object's owner
			// through notifyRelatedObjectOwner; otherwise nothing is committed and -1 is returned.
			return rst ? changeID.getVersion() : -1;
		}catch (CMAppException e){ 
				// Rolls back both levels and rethrows; most callers in this class pass the error
				// on to handleAutoPromoteException.
				ctx.rollbackTransactionInfo();
	            super.rollbackTransaction();	            	            
	            throw e;
		}finally{
			ThreadContext.setClientContext(oldClientContext);
			// restore principal
			ThreadContext.getContext().put("PSEUDO_PRINCIPAL", oldPrincipal);
		}
	}
	
	/**
	 * The exception thrown from the auto promote invocation is
	 * 	captured here; the configured users are notified and
	 * 	the failure is logged.
	 */
	public void handleAutoPromoteException(CMObjectKey objKey, boolean isSignoffed, CMAppException e) throws RemoteException, CMAppException{
	    // Reports an auto-promote failure: when the object has a workflow and current status with
	    // dictionary nodes, the users configured on that status for failed promotions are
	    // notified; the error is logged in every case and not rethrown.
	    IClientContext ctx = super.getClientContext(-12345L);
		BaseServiceRoute service = (BaseServiceRoute) getService();
		CMObjectID objectID = findObjectByKey(ctx, objKey, false);
		
		ADictionary pDict = ADictionary.getInstance();	
	    int wfID = service.getWorkFlowID(ctx, objectID);
	    ADWorkFlow wfNode = (ADWorkFlow) pDict.getNodeByID(wfID);
	    int curStatusID = service.getCurStatusID(ctx, objectID);
		ADChangeStatus curStateNode= (ADChangeStatus) pDict.getNodeByID(curStatusID);
		
		// A zero workflow or status ID, or one missing from the ADictionary, skips the
		// notification but not the logging.
		if(wfID != 0 && curStatusID != 0 && curStateNode != null && wfNode != null)
	    {
	    	int nextStatusID = service.getDefaultNextStatusID(ctx, objectID);
	    	IntArray actluserList = curStateNode.getFailPromoteNotifyIDIntArray();
	    	// The ID list configured on the status node is expanded by makeUserList for this
	    	// object before notifying.
	    	IntArray luserList = service.makeUserList(ctx, objectID, actluserList);
			List strMsgList = new ArrayList();
			Object[] args = new Object[] {e.getMessage()};
	    	// The history message wraps the exception's message in the
	    	// IDS_AUTOPROMOTE_FAIL_EXCEPTION text.
	    	strMsgList.add(LocaleUtil.buildHistoryDetail(PCTextI18N.IDS_AUTOPROMOTE_FAIL_EXCEPTION, args));
	    	
	        // Notifies from the current status toward its default next status, with 4, 0 and null
	        // as the fixed arguments and isSignoffed passed through.
	        service.notifyUsers(ctx, objectID, curStatusID, nextStatusID, strMsgList, luserList, 4, 0, null, isSignoffed);
	        
	    }
	    
	    // Logged at info with the object ID, then at error with the exception and its stack.
	    LOG.info(objectID.toString()+" |###AutoPromotion has failed due to an exception:###");
	    LOG.error(e.getMessage(), e);
	}
    
    /**
     * Session-id approval handler: sends the signoff event, lets a dirty result rewrite the
     * request, approves through handleApproveObject, and commits; returns the version or -1 when
     * the service reports no approval.
     */
    public int handleApproveChange(long sessionId, CMObjectKey objKey, int version,
            String password, String comments, CMWarning warningMask, int[] notifyList,
            int[] approveForGroupList, boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA,
            boolean bUrgent, int notifyReviewFlag)
            throws CMAppException, RemoteException {
    	
        
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            CMObjectID changeID = findObjectByKey(ctx, objKey, false).setVersion(version);
            
            IBaseServiceRoute service = (IBaseServiceRoute)getService();
			int workflowID = service.getWorkFlowID(ctx, changeID);
			int currentStatusID = service.getCurStatusID(ctx, changeID);
			
			// Action code 0 marks approval here (the reject handler sends 1); escalations and
			// transfers go as null, and signoffForSelf as true.
			SSignoffEventInfo eventInfo = EventUtil.sendWFSignoffEvent(changeID,
					version, workflowID, currentStatusID, 0,
					notifyList, null, null, approveForGroupList,
					true, bNotifyCA, bNotifyOrig, bNotifyCCB, notifyReviewFlag, comments,
					bUrgent);
            
			if(eventInfo != null && eventInfo.isDirty()){
				comments = eventInfo.getComments();
				notifyList = eventInfo.getNotifyList();
				// The group list comes from getSignoffForGroupList_old, whose result fits the int
				// array this form passes on.
				approveForGroupList = eventInfo.getSignoffForGroupList_old();
				// As in commentChange, base class 6145 keeps the caller's notify flags and
				// reviewer option; urgency is taken from the event in either case.
				if(eventInfo.getBaseClassID() != 6145){
		            bNotifyOrig = eventInfo.getIsNotifyOriginator();
		            bNotifyCCB = eventInfo.getIsNotifyReviewers();
		            bNotifyCA = eventInfo.getIsNotifyChangeAnalyst();
		            notifyReviewFlag = eventInfo.getNotifyReviewerOption();
				}
				bUrgent = eventInfo.getIsUrgent();
			}
			
            boolean rst = ((BaseServiceRoute) getService()).handleApproveObject(ctx,
                    changeID, password, comments, warningMask, notifyList, approveForGroupList,
                    bNotifyOrig, bNotifyCCB, bNotifyCA, bUrgent, notifyReviewFlag);
            // Transaction info is committed even when handleApproveObject returns false; that case
            // only changes the return value to -1.
            ctx.processTransactionInfo();
            return rst ? changeID.getVersion() : -1;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
   
    /**
     * Int-array handler form: wraps the ID lists as SignoffUser arrays and gives a self signoff
     * the job-function list {-1}.
     */
    public int handleApproveChange(CMObjectKey objKey, int version,
    		String password, String secondSignature, String comments, CMWarning warningMask,
    		int[] notifyList, int[] escalations, int[] transfers, int[] approveForGroupList,
    		boolean signoffForSelf, boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA,
    		boolean bUrgent, int notifyReviewFlag)
    		throws CMAppException, RemoteException {
    
    	SignoffUser[] suEscalations = SignoffUser.convertFromUserIDArray(escalations);
    	SignoffUser[] suTransfers = SignoffUser.convertFromUserIDArray(transfers);
    	SignoffUser[] suApproveForGroupList = SignoffUser.convertFromUserIDArray(approveForGroupList);
    	SignoffUser[] notifyUsers = SignoffUser.convertFromUserIDArray(notifyList);

    	int[] jobFuncs = new int[0];
    	if(signoffForSelf){
    		jobFuncs = new int[] { -1 };
    	}
         
    	return handleApproveChange(objKey, version, password,secondSignature, 
    			comments, warningMask, notifyUsers, suEscalations, suTransfers, suApproveForGroupList,
    			signoffForSelf, jobFuncs, bNotifyOrig, bNotifyCCB, bNotifyCA, bUrgent, notifyReviewFlag);
    }

    /**
     * SignoffUser approval handler, run with the -12345L context: sends the signoff event, takes
     * every rewritten field from a dirty result including escalations, transfers and
     * signoffForSelf, then approves and commits.
     */
    public int handleApproveChange(CMObjectKey objKey, int version,
    		String password, String secondSignature, String comments, CMWarning warningMask,
    		SignoffUser[] notifyList, SignoffUser[] escalations, SignoffUser[] transfers, 
    		SignoffUser[] approveForGroupList, boolean signoffForSelf, int[] selfJobFuncs,
    		boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent, 
    		int notifyReviewFlag)
    		throws CMAppException, RemoteException {
    
        IClientContext ctx = super.getClientContext(-12345L);
        try {
            CMObjectID changeID = findObjectByKey(ctx, objKey, false).setVersion(version);
            
            IBaseServiceRoute service = (IBaseServiceRoute)getService();
			int workflowID = service.getWorkFlowID(ctx, changeID);
			int currentStatusID = service.getCurStatusID(ctx, changeID);
			
			SSignoffEventInfo eventInfo = EventUtil.sendWFSignoffEvent(changeID,
					version, workflowID, currentStatusID, 0, 
					notifyList, escalations, transfers, approveForGroupList,
					signoffForSelf, bNotifyCA, bNotifyOrig, bNotifyCCB, notifyReviewFlag, comments,
					bUrgent);
            
			if(eventInfo != null && eventInfo.isDirty()){
				comments = eventInfo.getComments();
				// The notify list is replaced by the event's signoff list, and is reduced to plain
				// user IDs only at the handleApproveObject call.
				notifyList = eventInfo.getSignOffList();
				escalations = eventInfo.getEscalationList_signoff();
				transfers = eventInfo.getTransferList_signoff();
				approveForGroupList = eventInfo.getSignoffForGroupList();
				// signoffForSelf can be changed by the event, while selfJobFuncs is passed on as
				// the caller gave it.
				signoffForSelf = eventInfo.getIsSignoffForSelf();
				if(eventInfo.getBaseClassID() != 6145){
		            bNotifyOrig = eventInfo.getIsNotifyOriginator();
		            bNotifyCCB = eventInfo.getIsNotifyReviewers();
		            bNotifyCA = eventInfo.getIsNotifyChangeAnalyst();
		            notifyReviewFlag = eventInfo.getNotifyReviewerOption();
				}
				bUrgent = eventInfo.getIsUrgent();
			}
			
            boolean rst = ((BaseServiceRoute) getService()).handleApproveObject(ctx,
                    changeID, password, secondSignature, comments, warningMask, 
                    SignoffUser.extractUserIDsFromSignoffUsers(notifyList).toArray(), escalations,
                    transfers, approveForGroupList, signoffForSelf, selfJobFuncs, bNotifyOrig, bNotifyCCB, bNotifyCA,
                    bUrgent, notifyReviewFlag);
            ctx.processTransactionInfo();
            return rst ? changeID.getVersion() : -1;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /**
     * Acknowledgement handler with the same event and rewrite steps as the SignoffUser approval
     * handler, finishing with handleAcknowledgeObject; -1 is returned when the service reports no
     * acknowledgement.
     */
    public int handleAcknowledgeChange(CMObjectKey objKey, int version,
			String password, String secondSignature, String comments, CMWarning warningMask,
			SignoffUser[] notifyList, SignoffUser[] escalations, SignoffUser[] transfers, 
			SignoffUser[] approveForGroupList, boolean signoffForSelf, int[] selfJobFuncs,
			boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent, 
			int notifyReviewFlag)
			throws CMAppException, RemoteException {
    
        IClientContext ctx = super.getClientContext(-12345L);
        try {
            CMObjectID changeID = findObjectByKey(ctx, objKey, false).setVersion(version);
            
            IBaseServiceRoute service = (IBaseServiceRoute)getService();
			int workflowID = service.getWorkFlowID(ctx, changeID);
			int currentStatusID = service.getCurStatusID(ctx, changeID);
			
			// Sent with action code 0, the value the approval handlers use; only the reject
			// handler sends 1.
			SSignoffEventInfo eventInfo = EventUtil.sendWFSignoffEvent(changeID,
					version, workflowID, currentStatusID, 0, 
					notifyList, escalations, transfers, approveForGroupList,
					signoffForSelf, bNotifyCA, bNotifyOrig, bNotifyCCB, notifyReviewFlag, comments,
					bUrgent);
            
			if(eventInfo != null && eventInfo.isDirty()){
				comments = eventInfo.getComments();
				notifyList = eventInfo.getSignOffList();
				escalations = eventInfo.getEscalationList_signoff();
				transfers = eventInfo.getTransferList_signoff();
				approveForGroupList = eventInfo.getSignoffForGroupList();
				signoffForSelf = eventInfo.getIsSignoffForSelf();
				if(eventInfo.getBaseClassID() != 6145){
		            bNotifyOrig = eventInfo.getIsNotifyOriginator();
		            bNotifyCCB = eventInfo.getIsNotifyReviewers();
		            bNotifyCA = eventInfo.getIsNotifyChangeAnalyst();
		            notifyReviewFlag = eventInfo.getNotifyReviewerOption();
				}
				bUrgent = eventInfo.getIsUrgent();
			}
			
            boolean rst = ((BaseServiceRoute) getService()).handleAcknowledgeObject(ctx,
                    changeID, password, secondSignature, comments, warningMask, 
                    SignoffUser.extractUserIDsFromSignoffUsers(notifyList).toArray(), escalations,
                    transfers, approveForGroupList, signoffForSelf, selfJobFuncs, bNotifyOrig, bNotifyCCB, bNotifyCA, 
                    bUrgent, notifyReviewFlag);
            ctx.processTransactionInfo();
            return rst ? changeID.getVersion() : -1;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
        
    /**
     * Session-id reject handler: forwards with an empty second signature, empty escalation and
     * transfer lists, and signoffForSelf true; sessionId is not passed on.
     */
    public int handleRejectChange(long sessionId, CMObjectKey objKey, int version,
            String password, String comments, CMWarning warningMask, int[] notifyList,
            int[] approveForGroupList, boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA,
            boolean bUrgent, int notifyReviewFlag)
            throws CMAppException, RemoteException {
    	
    	return handleRejectChange(objKey, version, password, "", comments, warningMask, 
    			notifyList, new int[0], new int[0], approveForGroupList, true, 
    			bNotifyOrig, bNotifyCCB, bNotifyCA, bUrgent, notifyReviewFlag);
    }

    /**
     * Wraps the int ID lists as SignoffUser arrays and gives a self signoff the job-function list
     * {-1}.
     */
    public int handleRejectChange(CMObjectKey objKey, int version,
    		String password, String secondSignature, String comments, CMWarning warningMask,
    		int[] notifyList, int[] escalations, int[] transfers, int[] approveForGroupList,
    		boolean signoffForSelf, boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA,
    		boolean bUrgent, int notifyReviewFlag)
    		throws CMAppException, RemoteException {
    
    	SignoffUser[] suEscalations = SignoffUser.convertFromUserIDArray(escalations);
    	SignoffUser[] suTransfers = SignoffUser.convertFromUserIDArray(transfers);
    	SignoffUser[] suApproveForGroupList = SignoffUser.convertFromUserIDArray(approveForGroupList);
    	SignoffUser[] notifyUsers = SignoffUser.convertFromUserIDArray(notifyList);

    	int[] jobFuncs = new int[0];
    	if(signoffForSelf){
    		jobFuncs = new int[] { -1 };
    	}
         
    	return handleRejectChange(objKey, version, password, secondSignature, 
    			comments, warningMask, notifyUsers, suEscalations, suTransfers, suApproveForGroupList,
    			signoffForSelf, jobFuncs, bNotifyOrig, bNotifyCCB, bNotifyCA, bUrgent, notifyReviewFlag);
    }

    /**
     * SignoffUser reject handler: signoff event with action code 1, rewrite from a dirty result,
     * then handleRejectObject and commit; -1 is returned when the service reports no reject.
     */
    public int handleRejectChange(CMObjectKey objKey, int version,
    		String password, String secondSignature, String comments, CMWarning warningMask,
    		SignoffUser[] notifyList, SignoffUser[] escalations, SignoffUser[] transfers, 
    		SignoffUser[] approveForGroupList, boolean signoffForSelf, int[] selfJobFuncs,
    		boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA, boolean bUrgent, 
    		int notifyReviewFlag)
    		throws CMAppException, RemoteException {
    
        IClientContext ctx = super.getClientContext(-12345L);
        try {
            CMObjectID changeID = findObjectByKey(ctx, objKey, false).setVersion(version);
            
            IBaseServiceRoute service = (IBaseServiceRoute)getService();
			int workflowID = service.getWorkFlowID(ctx, changeID);
			int currentStatusID = service.getCurStatusID(ctx, changeID);
			
			SSignoffEventInfo eventInfo = EventUtil.sendWFSignoffEvent(changeID,
					version, workflowID, currentStatusID, 1, 
					notifyList, escalations, transfers, approveForGroupList,
					signoffForSelf, bNotifyCA, bNotifyOrig, bNotifyCCB, notifyReviewFlag, comments,
					bUrgent);
            
			if(eventInfo != null && eventInfo.isDirty()){
				comments = eventInfo.getComments();
				notifyList = eventInfo.getSignOffList();
				escalations = eventInfo.getEscalationList_signoff();
				transfers = eventInfo.getTransferList_signoff();
				approveForGroupList = eventInfo.getSignoffForGroupList();
				signoffForSelf = eventInfo.getIsSignoffForSelf();
				if(eventInfo.getBaseClassID() != 6145){
		            bNotifyOrig = eventInfo.getIsNotifyOriginator();
		            bNotifyCCB = eventInfo.getIsNotifyReviewers();
		            bNotifyCA = eventInfo.getIsNotifyChangeAnalyst();
		            notifyReviewFlag = eventInfo.getNotifyReviewerOption();
				}
				bUrgent = eventInfo.getIsUrgent();
			}
			
            // Notify users are reduced to plain user IDs after any event rewrite, for
            // handleRejectObject.
            int[] notifyUserIDs = SignoffUser.extractUserIDsFromSignoffUsers(notifyList).toArray();
            boolean rst = ((BaseServiceRoute) getService()).handleRejectObject(ctx,
            		changeID, password, secondSignature, comments, warningMask, notifyUserIDs,
     			    escalations, transfers, approveForGroupList, signoffForSelf, selfJobFuncs, bNotifyOrig,
     			    bNotifyCCB, bNotifyCA, bUrgent, notifyReviewFlag);
            ctx.processTransactionInfo();
            return rst ? changeID.getVersion() : -1;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /**
     * Notifies users for the error in valueNotifyUser about the change toward nextStateID, under
     * the usual commit; a failure is rolled back and rethrown through
     * CMAppException.convertException.
     */
    public int handleNotifyUsers(long sessionId, CMObjectKey changeKey,
        int version, int nextStateID, VONotifyUser valueNotifyUser)
            throws RemoteException, CMAppException {
       
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            CMObjectID changeID = findObjectByKey(ctx, changeKey, false).setVersion(version);
        
            ((IBaseServiceRoute) getService()).handleNotifyUsers(ctx, changeID, nextStateID,
            valueNotifyUser);
            ctx.processTransactionInfo();
            return changeID.getVersion();
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
        	throw CMAppException.convertException(e);
        }
    }
    
    /**
     * Audits the object against status nextStatusID with the last service flag false
     * (preAuditStatus passes true), commits, and stamps the VOAudit with the object's current
     * version.
     */
    public VOAudit auditCurrentStatus(long sessionId, CMObjectKey objKey,
            int version, int nextStatusID, boolean bAuditRelease,
            CMWarning warningMask) throws CMAppException, RemoteException {
    	
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            CMObjectID objID = findObjectByKey(ctx, objKey, true).setVersion(version);

            VOAudit vo = ((IBaseServiceRoute) getService()).auditCurrentStatus(ctx, objID,nextStatusID,
                    bAuditRelease, warningMask, false);
            ctx.processTransactionInfo();
            // Re-read after the commit because the audit may have saved the object; a null lookup
            // leaves the VOAudit version unset.
            objID = findObjectByKey(ctx, objKey, true);
            if(objID != null)
                vo.setVersion(objID.getVersion());
            return vo;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    
    
    /**
     * Reads the flag without committing transaction info; only the failure path rolls back.
     */
    public boolean isDoAuditReleaseInReleaseStatus(long sessionId,
            CMObjectKey objKey, boolean bAuditRelease) throws CMAppException,
            RemoteException {

        IClientContext ctx = super.getClientContext(sessionId);
        try {
            CMObjectID objID = findObjectByKey(ctx, objKey, true);
            return ((IBaseServiceRoute) getService())
                    .isDoAuditReleaseInReleaseStatus(ctx, objID, bAuditRelease);
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    
    /**
     * Pre-audit: same audit with the last flag true, then, if entry or exit criteria are unmet,
     * optionally notifies users before returning the VOAudit with the current version.
     */
    public VOAudit preAuditStatus(long sessionId, CMObjectKey objKey,
            int version, int nextStatusID, boolean bAuditRelease,
            CMWarning warningMask) throws CMAppException, RemoteException {
    	
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            CMObjectID objID = findObjectByKey(ctx, objKey, true).setVersion(
                    version);

            VOAudit vo = ((IBaseServiceRoute) getService()).auditCurrentStatus(ctx, objID,
                nextStatusID, bAuditRelease, warningMask, true);
            
            ctx.processTransactionInfo();
            
	        // Exit criteria take precedence: error ID 209 when exit criteria fail, 207 when only
	        // entry criteria fail. Example: both unmet gives 209.
	        if(vo.getExitCriteriaNotMatch() || vo.getEnterCriteriaNotMatch()){
	    		int exceptionID = 0;
	    		if(vo.getExitCriteriaNotMatch())
	    			exceptionID = 209;
	    		else
	    			exceptionID = 207;
	            VONotifyUser valueNotifyUser = new VONotifyUser(exceptionID);
	            try{
	                // Notification runs only when that error ID is configured as a notify event;
	                // any exception from it is ignored so the audit result is still returned.
	                if(valueNotifyUser.isANotifyEvent(super.getClientContext(sessionId))){
	                    handleNotifyUsers(sessionId, objKey, version, nextStatusID, 
	                            valueNotifyUser);
	                }
	            } catch(Exception ignored){
	            }
	        }
            
            objID = findObjectByKey(ctx, objKey, true);
            if(objID != null)
                vo.setVersion(objID.getVersion());
            return vo;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
    
   /**
    * Pre-audit for batch processing; errors are collected into a batch exception.
    */
   public VOAudit preAuditStatusBatch(long sessionId, CMObjectKey objKey, int version, int nextStatusID,
        boolean bAuditRelease, CMWarning warningMask) throws BatchException,
        CMAppException, RemoteException {
	   
		// Defaults fromAudit to false.
		return preAuditStatusBatch(sessionId, objKey, version, nextStatusID,
				bAuditRelease, warningMask, false);
   }
    /**
     * Batch pre-audit with retries: each CMAppException is recorded and its error ID added to
     * warningMask, then the audit is retried, until an error repeats the one just before it; any
     * recorded error ends the call with a thrown BatchException.
     */
    public VOAudit preAuditStatusBatch(long sessionId, CMObjectKey objKey, int version, 
    		int nextStatusID,  boolean bAuditRelease, CMWarning warningMask, boolean fromAudit) 
    		throws BatchException, CMAppException,
            RemoteException {
    	
        IClientContext ctx = super.getClientContext(sessionId);
        BatchException be = new BatchException();
        VOAudit vo = null;
        try {
        	while (true){
	            try{
	                CMObjectID objID = findObjectByKey(ctx, objKey, true).setVersion(
	                        version);
	            	// The next status node is read from ADictionary; with fromAudit set and a
	            	// state type of 3 or 4, warning 588 is added to the mask before auditing.
	            	ADChangeStatus nextState = (ADChangeStatus) ADictionary.getInstance().getNodeByID(nextStatusID);
	            	if(fromAudit && (nextState.getStateType() == 3 || 
	            	   nextState.getStateType() == 4) )
	    				warningMask.setWarning(588);
	
	                // The last flag is the inverse of fromAudit, so a call from the audit runs
	                // like auditCurrentStatus and one not from it like preAuditStatus.
	                vo = ((IBaseServiceRoute) getService()).auditCurrentStatus(ctx, objID,
	                    nextStatusID, bAuditRelease, warningMask, (!fromAudit));
	                
	                ctx.processTransactionInfo();
	                
	
		            // Same notification rule as preAuditStatus: 209 for unmet exit criteria,
		            // otherwise 207, with errors while notifying ignored.
		            if(vo.getExitCriteriaNotMatch() || vo.getEnterCriteriaNotMatch()){
				        int exceptionID = 0;
				        if(vo.getExitCriteriaNotMatch())
				            exceptionID = 209;
				        else
				            exceptionID = 207;
				        VONotifyUser valueNotifyUser = new VONotifyUser(exceptionID);
				        try{
				            if(valueNotifyUser.isANotifyEvent(super.getClientContext(
				                    sessionId))){
				                handleNotifyUsers(sessionId, objKey, version, nextStatusID,
				                        valueNotifyUser);
				            }
				        } catch(Exception ignored){}
				    }
	
	                objID = findObjectByKey(ctx, objKey, true);
	                if(objID != null)
	                    vo.setVersion(objID.getVersion());
	            } catch (CMAppException e) {
	                // The failed attempt's transaction info is rolled back before deciding whether
	                // to retry.
	                ctx.rollbackTransactionInfo();
	                
	                //record the error, set it as a warning and retry,
	            	//unless the same error as the last one repeats.
	            	Exception[] exceptions = be.getExceptions();
	            	int leng = exceptions == null ? 0 : exceptions.length;
	            	// An error is recorded when none is recorded yet or its ID differs from the
	            	// last recorded one. Example: error 500, retry with 500 as a warning, 500
	            	// again: not recorded, and the batch holding the first 500 is thrown.
	            	if(leng <= 0
	            	   || ((CMAppException)exceptions[leng - 1]).getErrorID() != e.getErrorID())
	            	{
	                    be.add(e);
	                    
	                    // setOptions is called with the context before the error ID is set as a
	                    // warning on the mask.
	                    e.setOptions(ctx);
	                    
	                    //set the warning
	        			warningMask.setWarning(e.getErrorID());
	        			// Retries with the widened mask; a repeated error falls through to the
	        			// throw instead.
	        			continue;
	            	}
	            }
	            // Once anything has been recorded the batch is thrown, even when the last retry
	            // succeeded, so vo is returned only from a first-try success.
	            if (be.iterator().hasNext()) {
	                throw be;
	            }
	            return vo;
        	}
        } finally {
            //rollback the transactions
        	Exception[] exceptions = be.getExceptions();
        	// The transaction is rolled back in finally whenever any error was recorded, whether
        	// the method ends with the thrown batch or another exception.
        	int leng = exceptions == null ? 0 : exceptions.length;
            if (leng > 0) {
                super.rollbackTransaction();
            } 
        }	
    }
    
    /**
     * Rolls back the transaction and throws a new CMAppException on every call; the arguments are
     * not read.
     */
    public int signoffWarning(long sessionId, CMObjectKey objKey, int version,
            int nAction) throws CMAppException, RemoteException {

        try {
            throw new CMAppException();
        } catch (CMAppException e) {
            super.rollbackTransaction();
            throw e;
        }
    }
    
    public IDName[] getWorkflowList( long sessionId, CMObjectKey objKey, boolean bMatch) throws CMAppException, RemoteException {

        IClientContext ctx = super.getClientContext(sessionId);
        CMObjectID changeID = findObjectByKey(ctx, objKey, true);

        // Workflows the service lists for the object, with bMatch passed through; this and the
        // lookups that follow do no commit or rollback.
        return ((IBaseServiceRoute) getService()).getWorkflowList(ctx, changeID, bMatch);
    }
    
    public IDName[] getStatusList(long sessionId, CMObjectKey objKey, int nWorkflowID, boolean bType) 
    		throws CMAppException, RemoteException {
        IClientContext ctx = super.getClientContext(sessionId);
        CMObjectID changeID = findObjectByKey(ctx, objKey, true);
        return ((IBaseServiceRoute) getService()).getStatusList(ctx, changeID, nWorkflowID, bType);
    }
    
    public VOWorkFlow getWorkflowChangeStatusValues(long sessionId, CMObjectKey objKey, boolean bPrivBased, boolean bType) 
    		throws CMAppException, RemoteException{
        IClientContext ctx = super.getClientContext(sessionId);
        CMObjectID changeID = findObjectByKey(ctx, objKey, true);
        return ((IBaseServiceRoute) getService()).getWorkflowChangeStatusValues(ctx, 
                changeID, bPrivBased, bType);
    }    

    /**
     * Next statuses, ordered by their place in the workflow's status list, with those of status
     * type 5 moved after all others; any CMAppException while ordering returns the service's
     * unordered list.
     */
    public IDName[] getAllNextStatusList(long sessionId, CMObjectKey objKey, boolean bPrivBased) 
    		throws CMAppException, RemoteException{
        IClientContext ctx = super.getClientContext(sessionId);
        CMObjectID changeID = findObjectByKey(ctx, objKey, true);
        try{
            IDName[] statusIDNames = ((IBaseServiceRoute) getService()).getAllNextStatusList(ctx, changeID, bPrivBased);
            IDName[] allStatus = ((IBaseServiceRoute) getService()).getStatusList(ctx, changeID,((IBaseServiceRoute) getService()).getWorkFlowID(ctx, changeID)
                    ,false);
            // allStatusType is read by the same index as allStatus, so the two lists must share
            // order and length.
            int[] allStatusType = ((IBaseServiceRoute) getService()).getPossibleStatusTypeIDs(ctx, changeID);
            // Example: workflow statuses A, B, C with types 1, 5, 2 and next statuses C, B: the
            // first pass keeps C, the second adds B, giving C, B. A next status absent from the
            // workflow list leaves a null slot at the end.
            IDName[] orderedStatus = new IDName[statusIDNames.length];
            int cnt = 0;
            // statuses of type 5 are ordered last
            for(int i=0;i<allStatus.length;i++){
                IDName status = allStatus[i];
                for(int ii=0; ii<statusIDNames.length; ii++){
                    if(statusIDNames[ii].getID() == status.getID())
                        if(allStatusType[i] != 5)
                            orderedStatus[cnt++] = status;
                }
            }
            
            for(int i=0;i<allStatus.length;i++){
                IDName status = allStatus[i];
                for(int ii=0; ii<statusIDNames.length; ii++){
                    if(statusIDNames[ii].getID() == status.getID())
                        if(allStatusType[i] == 5)
                            orderedStatus[cnt++] = status;
                }
            }
            return orderedStatus;
        } catch(CMAppException e){
            // Recomputes the next statuses unordered when any ordering call fails.
            return ((IBaseServiceRoute) getService()).getAllNextStatusList(ctx, changeID, bPrivBased);
        }    
    }

    public boolean getAuditReleaseFlagBoolValue(long sessionId, CMObjectKey objKey) 
    		throws CMAppException, RemoteException {
        IClientContext ctx = super.getClientContext(sessionId);
        CMObjectID changeID = findObjectByKey(ctx, objKey, true);
        return ((IBaseServiceRoute) getService()).getAuditReleaseFlagBoolValue(ctx,changeID);
    }
    
    public IDName getDefaultNextStatus(long sessionId, CMObjectKey objKey, boolean bPrivBased) 
    		throws CMAppException, RemoteException{
        IClientContext ctx = super.getClientContext(sessionId);
        CMObjectID changeID = findObjectByKey(ctx, objKey, true);
        return ((IBaseServiceRoute) getService()).getDefaultNextStatus(ctx, changeID, bPrivBased);
    }
    
    @Override
    public IDName getStatusBitmap(long sessionId, CMObjectKey objKey) 
		throws CMAppException, RemoteException {
    	IClientContext ctx = super.getClientContext(sessionId);
    	CMObjectID changeID = findObjectByKey(ctx, objKey, true);
    	return ((IBaseServiceRoute) getService()).getStatusBitmap(ctx, changeID);
	}
    
    public int getWorkflowID(long sessionId, CMObjectKey objKey) 
		throws CMAppException, RemoteException {
    	IClientContext ctx = super.getClientContext(sessionId);
    	CMObjectID changeID = findObjectByKey(ctx, objKey, true);
    	return ((IBaseServiceRoute) getService()).getWorkFlowID(ctx, changeID);
	}
    
    public IDName getWorkflow(long sessionId, CMObjectKey objKey) 
		throws CMAppException, RemoteException {
    	IClientContext ctx = super.getClientContext(sessionId);
    	CMObjectID changeID = findObjectByKey(ctx, objKey, true);
    	return ((IBaseServiceRoute) getService()).getWorkFlow(ctx, changeID);
	}

   public IntArray getPossibleStatusIDs(long sessionId, CMObjectKey objKey) 
		throws CMAppException, RemoteException{
	   IClientContext ctx = super.getClientContext(sessionId);
       CMObjectID changeID = findObjectByKey(ctx, objKey, true);
       return ((IBaseServiceRoute) getService()).getPossibleStatusIDs(ctx, changeID);
   }

    public IntArray getDefaultChangeAnalystIDs(long sessionId, CMObjectKey objKey)
		throws CMAppException, RemoteException {
    	IClientContext ctx = super.getClientContext(sessionId);
    	CMObjectID changeID = findObjectByKey(ctx, objKey, true);
    	// The change-analyst IDs come from getDefaultOwnerIDs.
    	return ((IBaseServiceRoute) getService()).getDefaultOwnerIDs(ctx, changeID);
    }
    
    public int getDefaultNextStatusID(long sessionId, CMObjectKey objKey)
		throws CMAppException, RemoteException{
    	IClientContext ctx = super.getClientContext(sessionId);
    	CMObjectID changeID = findObjectByKey(ctx, objKey, true);
    	return ((IBaseServiceRoute) getService()).getDefaultNextStatusID(ctx, changeID);
    }
    
    public IntArray getAllLaterReviewReleasedStatusIDs(long sessionId, CMObjectKey objKey)
		throws CMAppException, RemoteException {
    	IClientContext ctx = super.getClientContext(sessionId);
    	CMObjectID changeID = findObjectByKey(ctx, objKey, true);
    	return ((IBaseServiceRoute) getService()).getAllLaterReviewReleasedStatusIDs(ctx, changeID);
    }
    
    public int getReleaseStatusID(long sessionId, CMObjectKey objKey)
		throws CMAppException, RemoteException{
    	IClientContext ctx = super.getClientContext(sessionId);
    	CMObjectID changeID = findObjectByKey(ctx, objKey, true);
    	// Returns the same value as getDefaultNextStatusID.
    	return ((IBaseServiceRoute) getService()).getDefaultNextStatusID(ctx, changeID);
    }
    
    public int[] getAllStateTypeIDs(long sessionId, CMObjectKey objKey)
		throws CMAppException, RemoteException{
    	IClientContext ctx = super.getClientContext(sessionId);
    	CMObjectID changeID = findObjectByKey(ctx, objKey, true);
    	return ((IBaseServiceRoute) getService()).getAllStateTypeIDs(ctx, changeID);
    }
    
    public int[] getNextStateTypeIDs(long sessionId, CMObjectKey objKey, boolean bPrivBased)
		throws CMAppException, RemoteException{
    	IClientContext ctx = super.getClientContext(sessionId);
    	CMObjectID changeID = findObjectByKey(ctx, objKey, true);
    	return ((IBaseServiceRoute) getService()).getNextStateTypeIDs(ctx, changeID, bPrivBased);
    }
    
    public IDName getCurrentStatus(long sessionId, CMObjectKey objKey, boolean bPrivBased)
		throws CMAppException, RemoteException{
    	IClientContext ctx = super.getClientContext(sessionId);
    	CMObjectID changeID = findObjectByKey(ctx, objKey, true);
    	return ((IBaseServiceRoute) getService()).getCurrentStatus(ctx, changeID, bPrivBased);
    }
    
    /**
     * Context overload used by auto-promotion so the status is read with the context already
     * chosen there.
     */
    public IDName getCurrentStatus(IClientContext ctx, CMObjectKey objKey, boolean bPrivBased)
			throws CMAppException, RemoteException{
    	CMObjectID changeID = findObjectByKey(ctx, objKey, true);
    	return ((IBaseServiceRoute) getService()).getCurrentStatus(ctx, changeID, bPrivBased);
    }
    
    public int getCurrentStatusType(long sessionId, CMObjectKey objKey)
		throws CMAppException, RemoteException{
    	IClientContext ctx = super.getClientContext(sessionId);
    	CMObjectID changeID = findObjectByKey(ctx, objKey, true);
    	return ((IBaseServiceRoute) getService()).getCurrentStatusType(ctx, changeID);
    }
    
    public IDName[] getDefaultChangeAnalyst(long sessionId, CMObjectKey objKey)
		throws CMAppException, RemoteException{
    	IClientContext ctx = super.getClientContext(sessionId);
    	CMObjectID changeID = findObjectByKey(ctx, objKey, true);
    	// Default change analysts are the service's default owners.
    	return ((IBaseServiceRoute) getService()).getDefaultOwner(ctx, changeID);
    }
    
    /**
     * All owners of the object, sorted ascending by value with case ignored; null when the service
     * returns null.
     */
    public IDName[] getAllChangeAnalyst(long sessionId, CMObjectKey objKey)
		throws CMAppException, RemoteException{
        IClientContext ctx = super.getClientContext(sessionId);
        CMObjectID changeID = findObjectByKey(ctx, objKey, true);
        IDName[] idnames = ((IBaseServiceRoute) getService()).getAllOwners(ctx, changeID);
		if (idnames != null) {
			IDName temp = null;
			int length = idnames.length;
			// Exchange sort in place: each position takes the smallest remaining value. Example:
			// values bob, Alice, carl sort to Alice, bob, carl; the array the service returned is
			// itself reordered.
			for (int i = 0; i < length; i++) {
				for (int j = i + 1; j < idnames.length; j++) {
					if (idnames[i].getValue().compareToIgnoreCase(idnames[j].getValue()) > 0) {
						temp = idnames[i];
						idnames[i] = idnames[j];
						idnames[j] = temp;
					}
				}
			}
			return idnames;
		}
		return null;
    }
    
    /**
     * All possible routing managers for workflowID with the defaults first and the rest after,
     * each part sorted with quickSort and false; null when the service returns null.
     */
    public IDName[] getAllPossibleRoutingManagers(long sessionId, CMObjectKey objKey, int workflowID)
		throws CMAppException, RemoteException{
        IClientContext ctx = super.getClientContext(sessionId);
        CMObjectID changeID = findObjectByKey(ctx, objKey, true);
        IDName[] idnames = ((IBaseServiceRoute) getService()).getAllPossibleRoutingManagers(ctx, changeID, 
                workflowID);
        // the default managers are listed first, followed by the other managers,
        // each part sorted.
		IDName[] defaultIDNames = ((IBaseServiceRoute) getService()).getDefaultRoutingManagers(ctx,changeID,
                workflowID);
        
		if (idnames != null) {
		    // Non-default managers are those in the full list but not among the defaults; the
		    // defaults are sorted in place before the union puts them first.
		    IDName[] nonDefaultIDNames = ArrayUtil.inANotInB(idnames, defaultIDNames);
			ArrayUtil.quickSort(defaultIDNames, false);
			ArrayUtil.quickSort(nonDefaultIDNames, false);
		    idnames = ArrayUtil.unionOfArrays(defaultIDNames, nonDefaultIDNames);
			return idnames;
		}
		return null;
    }
    
    public IDName[] getDefaultRoutingManagers(long sessionId, CMObjectKey objKey, 
            int workflowID)
		throws CMAppException, RemoteException{
        IClientContext ctx = super.getClientContext(sessionId);
        CMObjectID changeID = findObjectByKey(ctx, objKey, true);
        return ((IBaseServiceRoute) getService()).getDefaultRoutingManagers(ctx, changeID, 
                workflowID);
    }
    
    public IDName[] getDefaultNotifyList(long sessionId, CMObjectKey objKey, int nNextState)
		throws CMAppException, RemoteException{
    	IClientContext ctx = super.getClientContext(sessionId);
    	CMObjectID changeID = findObjectByKey(ctx, objKey, true);
    	return ((IBaseServiceRoute) getService()).getDefaultNotifyList(ctx, changeID, nNextState);
    }
    
    public IDName getCurrentChangeAnalyst(long sessionId, CMObjectKey objKey)
		throws CMAppException, RemoteException{
    	IClientContext ctx = super.getClientContext(sessionId);
    	CMObjectID changeID = findObjectByKey(ctx, objKey, true);
    	return ((IBaseServiceRoute) getService()).getCurrentOwner(ctx, changeID);
    }
    
    public int getStatusType(long sessionId, CMObjectKey objKey, int nStatusID)
		throws CMAppException, RemoteException{
    	IClientContext ctx = super.getClientContext(sessionId);
    	CMObjectID changeID = findObjectByKey(ctx, objKey, true);
    	return ((IBaseServiceRoute) getService()).getStatusType(ctx, changeID, nStatusID);
    }
    
    @Override
    public String getStatusName(long sessionId, CMObjectKey objKey, int nStatusID)
		throws CMAppException, RemoteException {
    	IClientContext ctx = super.getClientContext(sessionId);
    	CMObjectID changeID = findObjectByKey(ctx, objKey, true);
    	return ((IBaseServiceRoute) getService()).getStatusName(ctx, changeID, nStatusID);
    }
    
    public String getStateCode(long sessionId, CMObjectKey objKey)
    	throws CMAppException, RemoteException {
    	IClientContext ctx = super.getClientContext(sessionId);
    	CMObjectID changeID = findObjectByKey(ctx, objKey, true);
    	// The state code is the object's value of attribute 3934.
    	return getService().getAttrValue(ctx, changeID, 3934);
    }

    /**
     * Logs the print of tabName as an action on the object and commits; returns the version of the
     * looked-up ID.
     */
    @Override
    public int logPrintTab(long sessionId, CMObjectKey key, String tabName) throws RemoteException, CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			CMObjectID objID = findObjectByKey(ctx, key, true);
			IBaseServiceRoute service = (IBaseServiceRoute) getService();

			service.logPrintTab(ctx, objID, tabName);
			ctx.processTransactionInfo();
			return objID.getVersion();
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
   }

    /**
     * Adds a related object row with VOCell values: sends the update-table event first, applies a
     * dirty rewrite of attributes and values, adds the relation through the service, sets the
     * links flag where the class rule applies, and commits.
     */
    public IBaseRow addRelatedObject(long sessionId, CMObjectKey key, int version, CMObjectKey relatedKey,
        int relation, int triggerStatus, int targetStatus, int[] attIDs, VOCell[] values,
        CMWarning warning) throws CMAppException, RemoteException {

        IClientContext ctx = super.getClientContext(sessionId);
        try {
            CMObjectID objID = findObjectByKey(ctx, key, false);
            IBaseServiceRoute service = (IBaseServiceRoute)getService();
			int tableID = service.getRelatedObjectTableID(objID, relation);

			// A single append request row keyed by relatedKey is all the event sees.
			ClientRequestRow cRow = new ClientRequestRow(tableID, warning,
					attIDs, values, null, null);
			cRow.setRowObjKey(relatedKey);
			// mark the row as an append
			cRow.setAction(0);

			ClientRequestRow[] requests = new ClientRequestRow[1];
			requests[0] = cRow;

			SUpdateTableEventInfo evtInfo = EventUtil.sendUpdateTableEvent(objID,
					version, requests[0].getRevKey(), requests[0].getSiteKey(),
					requests);
			if (evtInfo != null && evtInfo.isDirty()) {

				ClientRequestRow[] reqRows = UpdateTableEventUtils
						.convert2ClientRequestRows(evtInfo.getRequestRows());

				// If a handler leaves no rows, nothing is added and null is returned without
				// committing.
				if (reqRows == null || reqRows.length <= 0) {

					return null;
				}

				// Only the first rewritten row's attribute IDs and values are used.
				attIDs = reqRows[0].getAttIds();
				values = reqRows[0].getValues();
			}

            RequestRO request = new RequestRO(tableID, warning);
            // The related key is looked up with the flag false; this overload has no
            // external-object branch.
            CMObjectID relatedID = findObjectByKey(ctx, relatedKey, false);            
            request.setRelatedObj(relatedID)
                .setRelation(relation)
                .setTriggerStatus(triggerStatus)
                .setTargetStatus(targetStatus);
            request.setDirtyAttrIDs(attIDs);
            request.setDirtyValues(values);
            IBaseRow irow = service.addRelatedObject(ctx, objID.setVersion(version), request);

            // flag the links when an object of another class relates to a 18022/18387 object
 			if(objID.getObjClass() != 18022 && objID.getObjClass() != 18387 && 
 					(relatedID.getObjClass() == 18022 ||
 					relatedID.getObjClass() == 18387) ){
 				// Service 18007 is looked up and asked to add the links flag only in that case.
 				ServiceLookup.getService(18007).addLinksFlag(relatedID);
 			}
 			
            ctx.processTransactionInfo();
            // set version for row only when the operation succeed.
            ((VORow)irow).setVersion(objID.getVersion());
            return irow;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
    
    
    
    /**
     * Updates a related object row with VOCell values, commits, then triggers auto-promotion for
     * the owning object.
     */
    public IBaseRow updateRelatedObject(long sessionId, CMObjectKey key, int version,
            CMObjectKey relatedKey, int relation, int rowID, CMWarning warning, int[] attIDs, 
            VOCell[] values) throws CMAppException, RemoteException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            CMObjectID id = findObjectByKey(ctx, key, false);
            CMObjectID relatedID;
// This code is to support external related objects.
// In this case, the relatedKey is used as is, without lookup.
			if(ExternalHelper.isExternalObject(relatedKey.getObjClass())){
				relatedID = new CMObjectID(relatedKey);
			} else {
				relatedID = findObjectByKey(ctx, relatedKey, false);
			}

            IBaseServiceRoute service = (IBaseServiceRoute)getService();
            int tableID = service.getRelatedObjectTableID(id, relation);
            
            RequestRO request = new RequestRO(tableID, warning);
            request.setRelatedObj(relatedID).setRelation(relation);
            request.setRowID(rowID);
            request.setDirtyAttrIDs(attIDs);
            request.setDirtyValues(values);
            
            IBaseRow irow = null;
            try {
            	irow = service.updateRelatedObject(ctx, id.setVersion(version), request);
            	} catch (CMAppException e) {
            		// A failed update gets an ErrorInfo carrying rowID before the rollback and
            		// rethrow.
            		ErrorInfo info = new ErrorInfo(new Integer(rowID));
            		info.setRowID(rowID);
            		e.setInfo(info);
            		ctx.rollbackTransactionInfo();
            		super.rollbackTransaction();
            		throw e;
            	}
            ctx.processTransactionInfo();
            // Auto-promotion runs after the commit and any CMAppException inside it is absorbed
            // there, so the returned row is unaffected.
            trigerAutoPromote(sessionId, key); 
            if(irow != null)
                ((VORow)irow).setVersion(id.getVersion());
            return irow;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
    
    /**
     * String-valued add: no update-table event and no links flag, unlike the VOCell overload.
     */
    public IBaseRow addRelatedObject(long sessionId, CMObjectKey key, int version, CMObjectKey relatedKey,
            int relation, int triggerStatus, int targetStatus, int[] attIDs, String[] values, CMWarning warning) 
            throws CMAppException, RemoteException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            CMObjectID objID = findObjectByKey(ctx, key, false);
            IBaseServiceRoute service = (IBaseServiceRoute)getService();
            int tableID = service.getRelatedObjectTableID(objID, relation);
            
            RequestRO request = new RequestRO(tableID, warning);
            CMObjectID relatedID = findObjectByKey(ctx, relatedKey, false);            
            request.setRelatedObj(relatedID)
                .setRelation(relation)
                .setTriggerStatus(triggerStatus)
                .setTargetStatus(targetStatus);
            request.setDirtyAttrIDs(attIDs);
            request.setDirtyValues(values);
            IBaseRow irow = service.addRelatedObject(ctx, objID.setVersion(version), request);
            
            ctx.processTransactionInfo();
            ((VORow)irow).setVersion(objID.getVersion());
            return irow;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
    
    /**
     * Adds an external related object: its ID is built from the key without lookup and the row is
     * added through addExternalRelatedObject.
     */
    public IBaseRow addExternalRelatedObject(long sessionId, CMObjectKey key, int version, 
    		CMObjectKey relatedKey, int relation, int triggerStatus, int targetStatus, 
    		int[] attIDs, String[] values, CMWarning warning) 
            throws CMAppException, RemoteException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            CMObjectID objID = findObjectByKey(ctx, key, false);
            IBaseServiceRoute service = (IBaseServiceRoute)getService();
            int tableID = service.getRelatedObjectTableID(objID, relation);
            
            RequestRO request = new RequestRO(tableID, warning);
            // The external related object is built straight from its key, without lookup.
            CMObjectID relatedID = new CMObjectID(relatedKey);
            request.setRelatedObj(relatedID)
                .setRelation(relation)
                .setTriggerStatus(triggerStatus)
                .setTargetStatus(targetStatus);
            request.setDirtyAttrIDs(attIDs);
            request.setDirtyValues(values);
            IBaseRow irow = service.addExternalRelatedObject(ctx, objID.setVersion(version), request);
            ctx.processTransactionInfo();
            ((VORow)irow).setVersion(objID.getVersion());
            return irow;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /**
     * String-valued related row update; unlike the VOCell form it triggers no auto-promotion.
     */
    public IBaseRow updateRelatedObject(long sessionId, CMObjectKey key, int version,
            CMObjectKey relatedKey, int relation, int rowID, CMWarning warning, int[] attIDs, 
            String[] values) throws CMAppException, RemoteException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            CMObjectID id = findObjectByKey(ctx, key, false);
            BaseServiceRoute service = (BaseServiceRoute)getService();
            // for external related objects the relation is used as the table ID.
			int tableID = service.getRelatedObjectTableID(id, relation);
			CMObjectID relatedID;
			// External objects are built from the key without lookup, as in the VOCell update.
			if(ExternalHelper.isExternalObject(relatedKey.getObjClass())){
				relatedID = new CMObjectID(relatedKey);
				tableID = relation;
			} else {
				relatedID = findObjectByKey(ctx, relatedKey, false);
			}
            
            RequestRO request = new RequestRO(tableID, warning);
            request.setRelatedObj(relatedID).setRelation(relation);
            request.setRowID(rowID);
            request.setDirtyAttrIDs(attIDs);
            request.setDirtyValues(values);
            
            IBaseRow irow = service.updateRelatedObject(ctx, id.setVersion(version), request);
            ctx.processTransactionInfo();
            if(irow != null)
                ((VORow)irow).setVersion(id.getVersion());
            return irow;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
    
    /**
     * Deletes several related objects one by one, continuing past failures; each failure is
     * recorded with its key and message, and a BatchException is thrown at the end if any failed.
     */
    public int deleteRelatedObjects(long sessionId, CMObjectKey key, int version,
            CMObjectKey[] relatedKeys, int relation, int[] triggerStatuses, 
            CMWarning[] warnings) throws CMAppException, RemoteException, BatchException {
        IClientContext ctx = super.getClientContext(sessionId);
        BatchException batchException = new BatchException(PCMessagesI18N.APDM_HASBATCHEXCEPTION);
        int errorCount = 0;
        // triggerStatuses and warnings are read by the same index as relatedKeys, so both need at
        // least as many entries.
        for (int i = 0; i < relatedKeys.length; i++) {
        	// use session bean stub to provide trigger auto-promote 
        	// functionality.
        	IRouteSession routeSession = (IRouteSession) getClientSession();
        	try{
        		version = routeSession.deleteRelatedObject(sessionId, key, 
            		        version, relatedKeys[i], relation, triggerStatuses[i],
            		        warnings[i]);
	        } catch(CMAppException appExp){
        		// The version is re-read after a failure so the next delete uses the object's
        		// current version. Example: three keys, second fails: the first and third are
        		// still tried, then a batch with one error is thrown.
        		ErrorInfo errInfo = new ErrorInfo(relatedKeys[i], appExp.getMsgObject());
        		appExp.setInfo(errInfo);
        		batchException.add(appExp);
        		errorCount++;
        		
        		// even if failed save the version 
        		version = findObjectByKey(ctx, key, false).getVersion();
        	}
        }
        if(errorCount > 0)
    		throw batchException;
        // With no failures, the version from the last delete is returned.
        return version;
    }
    
    /**
     * Deletes one related object: sends the update-table event with a delete row, stops if a
     * handler empties it, removes the relation through the service, clears the links flag where
     * the class rule applies, and commits.
     */
    public int deleteRelatedObject(long sessionId, CMObjectKey key, int version,
            CMObjectKey relatedKey, int relation, int triggerStatus, 
            CMWarning warning) throws CMAppException, RemoteException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            CMObjectID id = findObjectByKey(ctx, key, false);
            IBaseServiceRoute service = (IBaseServiceRoute)getService();
            int tableID = service.getRelatedObjectTableID(id, relation);
            
			ClientRequestRow cRow = new ClientRequestRow(tableID, warning,
					null, null, null, null);
			cRow.setRowObjKey(relatedKey);
			// mark the row as a delete
			cRow.setAction(1);

			ClientRequestRow[] requests = new ClientRequestRow[1];
			requests[0] = cRow;

			SUpdateTableEventInfo evtInfo = EventUtil.sendUpdateTableEvent(id,
					version, requests[0].getRevKey(), requests[0].getSiteKey(),
					requests);
			if (evtInfo != null && evtInfo.isDirty()) {

				ClientRequestRow[] reqRows = UpdateTableEventUtils
						.convert2ClientRequestRows(evtInfo.getRequestRows());

				// A dirty event with no rows cancels the delete and returns 0; a non-empty rewrite
				// is not read, as the delete request carries only the key.
				if (reqRows == null || reqRows.length <= 0) {

					return 0;
				}
			}

            RequestRO request = new RequestRO(tableID, warning);
			CMObjectID relatedID = null;
			// in the case of deleting external related object, key passed
			// should not be validated.
			if (ExternalHelper.isExternalObject(relatedKey.getObjClass())) {
				relatedID = new CMObjectID(relatedKey);
			} else
				relatedID = findObjectByKey(ctx, relatedKey, true);

            request.setRelatedObj(relatedID)
                .setRelation(relation)
                .setTriggerStatus(triggerStatus);
                
            // Deletes against the caller's version of the owning object.
            service.deleteRelatedObject(ctx, id.setVersion(version), request);
            
            // clear the links flag when an object of another class drops a 18022/18387 object
 			if(id.getObjClass() != 18022 && id.getObjClass() != 18387 && 
 					(relatedID.getObjClass() == 18022 ||
 					relatedID.getObjClass() == 18387) ){
 				// Service 18007 clears the links flag only under the class rule stated above.
 				ServiceLookup.getService(18007).deleteLinksFlag(ctx, relatedID);
 			}
 			
            
            ctx.processTransactionInfo();
            return id.getVersion();
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
    
    /**
     * Loads one page of the related-object table: startAt and range select the rows, the sorting
     * arguments go to marshalSortTable, and the read is committed.
     */
    public IBaseClientTable getRelatedObjects(long sessionId, CMObjectKey key, int relation,
            CMWarning warning, int startAt, int range, int sortingRange, int sortingAttrID,
            int sortingFlag) throws CMAppException, RemoteException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            CMObjectID id = findObjectByKey(ctx, key, true);
            IBaseServiceRoute service = (IBaseServiceRoute)getService();            
            int tableID = service.getRelatedObjectTableID(id, relation);
            RequestLoadTable request = new RequestLoadTable(tableID, warning, startAt, range, 
                            null, null, 0);
            
            IBaseClientTable table = service.marshalSortTable(ctx, findObjectByKey(ctx, key, true), 
                			request, sortingRange, sortingAttrID, sortingFlag);
            
            ctx.processTransactionInfo();
            return table;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
    	}
    }
    
    public IBaseRow appendUpdateRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
	            CMObjectKey changeID, CMObjectKey siteID, int[] attrIDs, VOCell[] values, String username, String pwd, String fshosts) 
    	throws RemoteException, CMAppException{
    	// Defaults appendMutipleAIRow to false and appendNewRow to true.
    	return appendUpdateRow( sessionId, key, version, tableID, warning,changeID,siteID, 
				attrIDs, values, false, true, username, pwd, fshosts);
    }
    
    public IBaseRow appendUpdateRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
            CMObjectKey changeID, CMObjectKey siteID, int[] attrIDs, VOCell[] values, boolean appendMutipleAIRow, boolean appendNewRow) 
    	throws RemoteException, CMAppException{
        // No username, pwd or fshosts.
        return appendUpdateRow( sessionId, key, version, tableID, warning,changeID,siteID, 
                attrIDs, values, appendMutipleAIRow, appendNewRow, null, null, null);
    }
    
    public IBaseRow appendUpdateRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
            CMObjectKey changeID, CMObjectKey siteID, int[] attrIDs, VOCell[] values, boolean appendMutipleAIRow, 
            boolean appendNewRow, String username,String pwd, String fshosts) 
        throws RemoteException, CMAppException{
        IClientContext ctx = super.getClientContext(sessionId);
	        
	    try {
	        // VOCell values are turned into strings with convertAttValues before the shared
	        // append.
	        String[] strvalues = convertAttValues(values);
	        return doAppendUpdateRow(ctx,key, version, tableID, warning,changeID,siteID, 
					attrIDs, strvalues, appendMutipleAIRow, appendNewRow, username, pwd, fshosts);
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
    
    public IBaseRow appendUpdateRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
            CMObjectKey changeID, CMObjectKey siteID, int[] attrIDs, String[] values, String username, String pwd, String fshosts) 
    	throws RemoteException, CMAppException{
    	// String-valued form with the same defaults as the VOCell one.
    	return appendUpdateRow( sessionId, key, version, tableID, warning,changeID,siteID, 
				attrIDs, values, false, true, username, pwd, fshosts);
    }
    
    public IBaseRow appendUpdateRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
            CMObjectKey changeID, CMObjectKey siteID, int[] attrIDs, String[] values, boolean appendMutipleAIRow, boolean appendNewRow) 
    	throws RemoteException, CMAppException{
    	 // No username, pwd or fshosts.
    	 return appendUpdateRow( sessionId, key, version, tableID, warning,changeID,siteID, 
                 attrIDs, values, appendMutipleAIRow, appendNewRow, null, null, null); 
    }
    
    public IBaseRow appendUpdateRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning,
            CMObjectKey changeID, CMObjectKey siteID, int[] attrIDs, String[] values, boolean appendMutipleAIRow, 
            boolean appendNewRow, String username, String pwd, String fshosts) 
    		throws RemoteException, CMAppException{
    	IClientContext ctx = super.getClientContext(sessionId);
    	
		try {
			// doAppendUpdateRow commits on success; this catch rolls back when it throws.
			return doAppendUpdateRow(ctx,key, version, tableID, warning,changeID,siteID, 
									attrIDs, values, appendMutipleAIRow, appendNewRow, username, pwd, fshosts);
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /**
     * Asks the service checkIfWFViolated for this version of the object, with no commit or
     * rollback.
     */
    public boolean checkIfWFViolated(long sessionId, CMObjectKey key, int version, CMWarning warningMask)
    	throws RemoteException, CMAppException{
    	
    	IClientContext ctx = super.getClientContext(sessionId);
    	CMObjectID cmObjID = findObjectByKey(ctx, key, true).setVersion(version);
        IBaseServiceRoute service = (IBaseServiceRoute)getService();
        return service.checkIfWFViolated(ctx, cmObjID, warningMask);
    }

    /**
     * Shared append or update of one row: clears the site for some object classes, converts the
     * values with fixAttValues, builds a RequestRow with the creating user, calls the service and
     * commits; rollback is left to callers.
     */
    private IBaseRow doAppendUpdateRow(IClientContext ctx,CMObjectKey key, int version, int tableID, CMWarning warning,
			CMObjectKey changeID, CMObjectKey siteID, int[] attrIDs, String[] values, boolean appendMutipleAIRow, 
			boolean appendNewRow, String username, String pwd, String fshosts) 
		throws RemoteException, CMAppException{
		
		IBaseService service = getService();
		RequestRow request = null;
		int objClass = key.getObjClass();
		
		// these object classes take no site.
		if (objClass == 6000
				|| objClass == 1450
				|| objClass == 2000002575) {
			siteID = null;
		}
		
		// createCMObjectID receives the site key after that rule, so a cleared key reaches it as
		// null.
		CMObjectID site = CMObjectID.createCMObjectID(siteID);
		CMObjectID id = findObjectByKey(ctx, key, false);
		
		//convert the attribute values
		String[] attvalues = fixAttValues(ctx, id, attrIDs, values);
		// The RequestRow is built with 0 as its third argument and carries the change key, the
		// site and the credentials.
		request = new RequestRow(tableID, warning, 0, attrIDs, attvalues,
				CMObjectID.createCMObjectID(changeID), site, username, pwd,
				fshosts);
		
		request.setCreateUser(ctx.getUserID());

		
		// Each flag is set only when true, so a false leaves the request's own default.
		if(appendMutipleAIRow){
			request.setMultiAppend(appendMutipleAIRow);
		}
	    if(appendNewRow){
		request.setAppendNewRow(appendNewRow);
	    }
	    
	    IBaseRow irow = service.appendUpdateRow(ctx, id.setVersion(version), request);
		// Committed here, before the row version is set from the ID.
		ctx.processTransactionInfo();
	    
	    ((VORow) irow).setVersion(id.getVersion());
	
		return irow;
	}
    
    /**
     * Appends or updates the row once per site key; errors are collected per site.
     */
    public BatchResult appendUpdateRow(long sessionId, CMObjectKey key,
            int version, int tableID, CMWarning[] warnings, CMObjectKey changeKey, CMObjectKey[] siteKeys, 
            int[] attrIDs, String[] values, boolean appendMutipleAIRow, boolean appendNewRow) 
    	throws RemoteException, CMAppException, BatchException {

		// Batch append per site: appends the same row once for each site key, collecting per-site
		// errors instead of stopping, and returns both the rows by site key and any errors in a
		// BatchResult.
		HashMap rows = new HashMap();
		BatchResult bResult = new BatchResult();
		BatchException batchErrors = new BatchException();
		IClientContext ctx = super.getClientContext(sessionId);

		// move a site key with zero object ID to the front, together with
		// its warning.
		if (siteKeys != null && siteKeys.length != 0) {
			// Each site key whose object ID is 0 is swapped to the front along with its warning,
			// so warnings must line up with siteKeys. Example: keys a, b, c with IDs 5, 0, 0
			// become b, a, c, then c, a, b, so the last zero-ID key ends up first.
			for (int i = 0; i < siteKeys.length; i++) {
				if (siteKeys[i] != null && siteKeys[i].getObjID() == 0) {
					// swap the elements
					CMObjectKey tmpKey = siteKeys[i];
					siteKeys[i] = siteKeys[0];
					siteKeys[0] = tmpKey;

					CMWarning tmpWarning = warnings[i];
					warnings[i] = warnings[0];
					warnings[0] = tmpWarning;
				}
			}
		} else {
			// No site keys becomes one null site, so a single append runs and warnings needs at
			// least one entry.
			siteKeys = new CMObjectKey[] { null };
		}

		// append the row for each site
		for (int i = 0; i < siteKeys.length; i++) {
			try {
				// Each site uses its own warning, appendNewRow true and no credentials.
				IBaseRow row = doAppendUpdateRow(ctx, key, version, tableID,
						warnings[i], changeKey, siteKeys[i], attrIDs, values,
						false, true, null, null, null);
				rows.put(siteKeys[i], row);
			} catch (CMAppException e) {
				e.printStackTrace();
				// The failing site key is attached as the error's info before it joins the batch.
				ErrorInfo info = new ErrorInfo(siteKeys[i]);
				e.setInfo(info);
				batchErrors.add(e);
			}
		}

		// process errors
		if (batchErrors.iterator().hasNext()) {
			// Errors and rows are both handed to setBatchResult; rows are set even when some sites
			// failed.
			bResult.setBatchResult(batchErrors);
		}

		// return the rows per site
		bResult.setBatchResult(rows);

		return bResult;
	}
	
	/**
	 * Handles a subscription message for the subscriber object: promotes it toward the event's
	 * status as a subscription-triggered step, then, under the updating user's context when that
	 * differs from the session user, runs extensions and the ordinary auto-promote loop.
	 */
	public void handleSubscriptionMessage(long sessionId, CMSubscriptionMessage msg) throws RemoteException, CMAppException{
        // need to perform the 'process subscription' action...
        
        CMObjectID id = msg.getSubscriberID();
        CMObjectKey objKey = id.getKey();
        // The subscriber ID is looked up again with a UserContext for user 704 and the flag true,
        // to get its current version.
        id = findObjectByKey(new UserContext(704), objKey, true);
        int targetStatus = msg.getActionEvent().getEventID();
        
		IRouteSession routeSession = (IRouteSession) getClientSession();
		// This first promotion runs outside the try, so a failure here propagates to the caller
		// without handleAutoPromoteException or the EVENT_USER_CONTEXT cleanup.
		int version = routeSession.handleAutoPromoteChangeStatus(sessionId, objKey, 
						id.getVersion(), targetStatus, true);
		try{
			//put the user id change so that all the event fired by this action will be 
			//from the actor.
			int userId = msg == null ? -1 : msg.getUpdateByUserID();
			// When the message names an updating user other than the session's, a registered
			// UserContext for that user is put under EVENT_USER_CONTEXT, which
			// logUserDefinedAction prefers, so actions logged while this runs carry that user.
			if(userId != -1 && userId != getClientContext(sessionId).getUserID()){
				//create the client context with the user.
				IClientContext subscriptionEventCtx = new UserContext(userId);
				subscriptionEventCtx.registerTransactionInfo();
				ThreadContext.getContext().put("EVENT_USER_CONTEXT", subscriptionEventCtx);
			}
			
			// Extensions run only if the first promotion happened.
			if(version >= 0){
				routeSession.processWorkflowExtensions(sessionId, objKey);
				version = findObjectByKey(sessionId, objKey, false).getVersion(); 
			}
			while (version >= 0) {
				try{
					// Further promotions pass wasSubscriptionTriggered true, so they also run
					// under the super-admin context.
					version = routeSession.handleAutoPromoteChangeStatus(
						sessionId, objKey, version, 0, false, false, true);
				} catch(CMAppException e){
					routeSession.handleAutoPromoteException(objKey, true, e);
					throw e;
				}
				if(version >= 0){
					routeSession.processWorkflowExtensions(sessionId, objKey);
					version = findObjectByKey(sessionId, objKey, false).getVersion(); 
				}
			}	       
		} catch(CMAppException e){
			// A failed later promotion is reported, then the method returns quietly; the finally
			// removes EVENT_USER_CONTEXT in every case.
			return;
		} finally{
			//now remove it from context
			ThreadContext.getContext().remove("EVENT_USER_CONTEXT");
		}
	}
	
	/**
	 * Default change analysts of the given workflow for the object, with no commit.
	 */
	public IDName[] getDefaultChangeAnalystIDNames(long sessionId,
			CMObjectKey cmObjKey, int workflowID) throws CMAppException,
			RemoteException {
		IClientContext ctx = super.getClientContext(sessionId);
		CMObjectID cmObj = findObjectByKey(ctx, cmObjKey, true);
		return ((IBaseServiceRoute) getService()).getDefaultChangeAnalystIDNames(ctx, cmObj,
				workflowID);
	}
	
	public IDName[][] getEventResultDefaultValues(long sessionId, CMObjectKey key,
			CMObjectKey[] relatedKeys, int relation)
			throws CMAppException, RemoteException {
		IClientContext ctx = super.getClientContext(sessionId);
		CMObjectID objID = findObjectByKey(ctx, key, false);
		
		// Each related key is looked up with the flag false before the single service call.
		int relatedKeyCount = relatedKeys.length;
		CMObjectID[] relatedIDs = new CMObjectID[relatedKeyCount];
		for(int ii=0; ii<relatedKeyCount; ii++){
			relatedIDs[ii] = findObjectByKey(ctx, relatedKeys[ii], false);
		}
		return ((IBaseServiceRoute) getService()).getEventResultDefaultIDNames(ctx, objID, relatedIDs, relation);
	}
	
	/**
	 * If password is needed or not.
	 * It always returns false.
	 * 
	 * @throws CMAppException 
	 * @throws RemoteException
	 */
	public boolean isPasswordRequiredForChangeStatus(long sessionId, CMObjectKey changeKey, int nextStatID)
	throws CMAppException, RemoteException{
		// Returns false whatever the arguments.
		return false;
	}

    /**
     * The password is not used.
     */
    public int changeStatus(long sessionId, CMObjectKey objKey, int version,
            int nextStatID, boolean bAuditRelease, boolean bNotifyOrig, boolean bNotifyCCB,
            int[] additional, String comments, int[] approvers, int[] observers,
            boolean bUrgent, CMWarning warningMask, String password)
            throws RemoteException, CMAppException {
    	 // password is not forwarded; the call is the plain ID-array status change.
    	 return changeStatus(sessionId, objKey, version, nextStatID, bAuditRelease, 
     			bNotifyOrig, bNotifyCCB, additional, comments, approvers, observers, 
     			bUrgent, warningMask);
	}

	/**
	 * Get the approvers from the signoff which have not approved yet.
	 * 
	 * @throws CMAppException 
	 * @throws RemoteException
	 */ 
	protected IDName[] getUnApprovedApproversFromSignoff(long sessionId, CMObjectKey objKey, 
			int nStatusID)
	throws CMAppException, RemoteException {
        // Approvers from the signoff who have not yet approved, under the usual commit and
        // rollback pattern.
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            CMObjectID changeID = findObjectByKey(ctx, objKey, true);

            IDName[] result = ((IBaseServiceRoute) getService()).getUnApprovedApproversListFromSignoff(ctx, changeID,
                    nStatusID);
            ctx.processTransactionInfo();
            return result;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
	}
        
  /**
   * Get the user groups which userID can approve. 
   * 
   * @param userID The user.
   * @param objKey The change object.
   * @param status The status ID.
   *
   * @return The list of user groups.
   *
   * @throws CMAppException If any error occurs.
   * @throws RemoteException If any EJB calls failed.
   */ 
  public IDName[] getPossibleUserGroupForApprove(long sessionId, int userID, 
          CMObjectKey objKey, int status)
              throws CMAppException, RemoteException {
      
      // userID is the user whose approvable groups are asked for; the session's context is used
      // for the lookup and service call.
      IClientContext ctx = super.getClientContext(sessionId);
      CMObjectID changeID = findObjectByKey(ctx, objKey, true);
      
      return ((IBaseServiceRoute) getService()).getPossibleUserGroupForApprove(ctx, userID, 
              changeID, status);
  }
        
  	public IDName[] getPossibleUserGroupsForSignoff(int userID, CMObjectKey objKey, 
  			int status) throws CMAppException, RemoteException {
  		
        // Signoff groups for userID, read with the -12345L context.
        IClientContext ctx = super.getClientContext(-12345L);
        CMObjectID objID = findObjectByKey(ctx, objKey, true);
  		
  		return ((BaseServiceRoute) getService()).getPossibleUserGroupsForSignoff(ctx, userID, 
  				objID, status);
  	}

  	public IDName[] getPossibleUserGroupsForSignoff(int userID, CMObjectKey objKey,
  			int status, int versionNum) throws CMAppException, RemoteException {
  		// Sets versionNum on the -12345L context before the lookup and service call.
  		IClientContext ctx = super.getClientContext(-12345L);
        ctx.setVersionNum(versionNum);
        CMObjectID objID = findObjectByKey(ctx, objKey, true);
  		
          return ((BaseServiceRoute) getService()).getPossibleUserGroupsForSignoff(ctx, userID, 
          		objID, status);	    
  	}
  	
  	public SignoffUser[] getPossibleUserGroupSignoffForUser(int userID, CMObjectKey objKey,
  			int status, int[] userTypes) throws CMAppException, RemoteException {
  		// Same lookup returning SignoffUser entries filtered by userTypes.
  		IClientContext ctx = super.getClientContext(-12345L);
        CMObjectID objID = findObjectByKey(ctx, objKey, true);
        
        return ((BaseServiceRoute) getService()).getPossibleUserGroupSignoffForUser(ctx, userID, 
          		objID, status, userTypes);
    }
	
	/**
	 * @param userTypes User types to consider.
	 */
	public SignoffUser[] getPossibleUserGroupsForSignoff(int userID, CMObjectKey objKey, 
  			int status, int[] userTypes, int versionNum) throws CMAppException, RemoteException {
  		// versionNum form of the SignoffUser group lookup, setting the version before the lookup.
  		IClientContext ctx = super.getClientContext(-12345L);
        ctx.setVersionNum(versionNum);
        CMObjectID objID = findObjectByKey(ctx, objKey, true);
        
        return ((BaseServiceRoute) getService()).getPossibleUserGroupSignoffForUser(ctx, userID, 
          		objID, status, userTypes);
  		
  	}
	
	/**
	 * Get the user groups for signoff for the default display.
	 * 
	 * @param userID The user who does signoff.
	 * @param objKey The object to perform signoff
	 * @param status The status which signoff is performed
	 * @return
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public IDName[] getPossibleUserGroupsForSignoffForDefaultDisplay(int userID, CMObjectKey objKey, int status)
			throws CMAppException, RemoteException {
		// Asks for user types 1 and 2 and converts the SignoffUser result to IDName pairs.
		SignoffUser[] users = getPossibleDefaultDisplayUserGroupSignoffsForUser(userID, 
				objKey, status, new int[]{1, 2});
		return SignoffUser.convertToIDNameArray(users);
	}

	
	public SignoffUser[] getPossibleDefaultDisplayUserGroupSignoffsForUser(int userID,
			CMObjectKey objKey, int status, int[] userTypes)
			throws CMAppException, RemoteException {
		IClientContext ctx = super.getClientContext(-12345L);
		CMObjectID objID = findObjectByKey(ctx, objKey, true);

		return ((BaseServiceRoute) getService()).getPossibleDefaultDisplayUserGroupSignoffsForUser(ctx,
				userID, objID, status, userTypes);
	}
	
	/**
	 * Get the user groups for signoff for the non-default display.
	 * 
	 * @param userID The user who does signoff.
	 * @param objKey The object to perform signoff
	 * @param status The status which signoff is performed
	 * @return
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public IDName[] getPossibleUserGroupsForSignoffForNonDefaultDisplay(int userID, CMObjectKey objKey, int status)
			throws CMAppException, RemoteException {
		// Same conversion for the non-default display, also with user types 1 and 2.
		SignoffUser[] users = getPossibleNonDefaultDisplayUserGroupSignoffsForUser(userID, 
				objKey, status, new int[]{1, 
				2});
		return SignoffUser.convertToIDNameArray(users);
	}

	public SignoffUser[] getPossibleNonDefaultDisplayUserGroupSignoffsForUser(
			int userID, CMObjectKey objKey, int status, int[] userTypes)
			throws CMAppException, RemoteException {
		IClientContext ctx = super.getClientContext(-12345L);
		CMObjectID objID = findObjectByKey(ctx, objKey, true);

		return ((BaseServiceRoute) getService()).getPossibleNonDefaultDisplayUserGroupSignoffsForUser(
				ctx, userID, objID, status, userTypes);
	}
	
  /**
     * Get the users to transfer from.
     * 
     * @param userID The user to transfer to.
     * @param objKey The object to perform signoff.
     * @param status The status which signoff is performed.
     * @return The users to transfer from.
     * @throws CMAppException If any error occurs.
     * @throws RemoteException If any EJB communication fails.
     */
    public IDName[] getPossibleTransferredFromUsers(int userID,
        CMObjectKey objKey, int status) throws CMAppException, RemoteException {
        // Transferred-from users for userID at the status, read with the -12345L context.
        IClientContext ctx = super.getClientContext(-12345L);
        CMObjectID objID = findObjectByKey(ctx, objKey, true);
		
		return ((BaseServiceRoute) getService()).getPossibleTransferredFromUsers(ctx,
				userID, objID, status);
    }
    
    /**
     * versionNum form, setting the version on the context before the lookup.
     */
    public IDName[] getPossibleTransferredFromUsers(int userID,
        CMObjectKey objKey, int status, int versionNum) throws CMAppException, RemoteException {
        IClientContext ctx = super.getClientContext(-12345L);
        ctx.setVersionNum(versionNum);
        CMObjectID objID = findObjectByKey(ctx, objKey, true);
		
		return ((BaseServiceRoute) getService()).getPossibleTransferredFromUsers(ctx,
				userID, objID, status);
    }
    
    /**
     * Default-display variant of the transferred-from lookup.
     */
    public IDName[] getPossibleTransferredFromUsersForDefaultDisplay(int userID,
            CMObjectKey objKey, int status) throws CMAppException, RemoteException {
            IClientContext ctx = super.getClientContext(-12345L);
            CMObjectID objID = findObjectByKey(ctx, objKey, true);
    		
    		return ((BaseServiceRoute) getService()).getPossibleTransferredFromUsersForDefaultDisplay(
    				ctx, userID, objID, status);
    }
    
    /**
     * Non-default-display variant of the transferred-from lookup.
     */
    public IDName[] getPossibleTransferredFromUsersForNonDefaultDisplay(
            int userID, CMObjectKey objKey, int status)
    throws CMAppException, RemoteException {
    	IClientContext ctx = super.getClientContext(-12345L);
    	CMObjectID objID = findObjectByKey(ctx, objKey, true);
    	return ((BaseServiceRoute) getService()).getPossibleTransferredFromUsersForNonDefaultDisplay(
    			ctx, userID, objID, status);
    }
    
    
    /**
     * Get the users to escalate from.
     * 
     * @param userID The user to escalate to.
     * @param objKey The object to perform signoff.
     * @param status The status which will be signoff-ed.
     * @return
     * @throws CMAppException If any error occurs.
     * @throws RemoteException If any EJB communication failed.
     */
    public IDName[] getPossibleEscalatedFromUsers(int userID,
        CMObjectKey objKey, int status) throws CMAppException, RemoteException {
        // Escalated-from users for userID at the status, read with the -12345L context.
        IClientContext ctx = super.getClientContext(-12345L);
        CMObjectID objID = findObjectByKey(ctx, objKey, true);
		
		return ((BaseServiceRoute) getService()).getPossibleEscalatedFromUsers(ctx, 
				userID, objID, status);
    }
    
    /**
     * versionNum form, setting the version on the context before the lookup.
     */
    public IDName[] getPossibleEscalatedFromUsers(int userID,
        CMObjectKey objKey, int status, int versionNum) throws CMAppException, RemoteException {
    	IClientContext ctx = super.getClientContext(-12345L);
        ctx.setVersionNum(versionNum);
        CMObjectID objID = findObjectByKey(ctx, objKey, true);
		
		return ((BaseServiceRoute) getService()).getPossibleEscalatedFromUsers(ctx, 
				userID, objID, status);
    }
    
    /**
     * Get escalated users whose escalation has expired.
     * 
     * @param userID The user.
     * @param objKey The object to perform signoff.
     * @param status The status.
     * @throws CMAppException
     * @throws RemoteException
     */
    public IDName[] getEscalationExpiredUsers(int userID, CMObjectKey objKey, int status)
            		throws CMAppException, RemoteException
    {
        // Users returned by getEscalationExpiredUsers for userID at the status.
        IClientContext ctx = super.getClientContext(-12345L);
        CMObjectID objID = findObjectByKey(ctx, objKey, true);
    	
    	return ((BaseServiceRoute) getService()).getEscalationExpiredUsers(
        		ctx, userID, objID, status);
    }
    
    /**
     * Users returned by getEscalationAlwaysUsers for userID at the status.
     */
    public IDName[] getEscalationAlwaysUsers(int userID, 
            CMObjectKey objKey, int status)
        		throws CMAppException, RemoteException
    {
        IClientContext ctx = super.getClientContext(-12345L);
        CMObjectID objID = findObjectByKey(ctx, objKey, true);
	
        return ((BaseServiceRoute) getService()).getEscalationAlwaysUsers(
    		ctx, userID, objID, status);
    }
    

	public IDName getSecondSignatureSetting(int status)
			throws AdminException, RemoteException {
        // Second-signature setting for a status, read with the -12345L context; the declared
        // failure is AdminException.
        IClientContext ctx = super.getClientContext(-12345L);
		
		return ((BaseServiceRoute) getService()).getSecondSignatureSetting(ctx, status);
	}
	
	/**
	 * versionNum form, setting the version before the read.
	 */
	public IDName getSecondSignatureSetting(int status, int versionNum)
			throws AdminException, RemoteException {
        IClientContext ctx = super.getClientContext(-12345L);
        ctx.setVersionNum(versionNum);
		
		return ((BaseServiceRoute) getService()).getSecondSignatureSetting(ctx, status);
	}

	public VOSignoff getVOSignoff(CMObjectKey objKey, int status)
			throws CMAppException, RemoteException {
		// Defaults the signoff type to TYPE_APPROVE.
		return  getVOSignoff(objKey, status, VOSignoff.SignoffType.TYPE_APPROVE);
	}

	public VOSignoff getVOSignoff(CMObjectKey objKey, int status, int versionNum)
	   		throws CMAppException, RemoteException {
		// versionNum wrapper; the version is reset in finally.
		IClientContext ctx = super.getClientContext(-12345L);
		ctx.setVersionNum(versionNum);
		
		try{
			return getVOSignoff(objKey, status);
		} catch(CMAppException ce){
			throw ce;
		} finally{
			ctx.resetVersionNum();
		}
	}
	public VOSignoff getVOSignoff(CMObjectKey objKey, int status, VOSignoff.SignoffType signoffType)
			throws CMAppException, RemoteException {
        IClientContext ctx = super.getClientContext(-12345L);
        CMObjectID objID = findObjectByKey(ctx, objKey, true);
        
        // The signoff view is built for the user of the -12345L context.
        int userId = ctx.getUserID();
        return ((BaseServiceRoute) getService()).getVOSignoff(ctx, userId, objID, status, signoffType);
	}
	
	/**
	 * versionNum wrapper for the typed signoff view, reset in finally.
	 */
	public VOSignoff getVOSignoff(CMObjectKey objKey, int status, 
			VOSignoff.SignoffType signoffType, int versionNum) throws CMAppException, RemoteException {
		IClientContext ctx = super.getClientContext(-12345L);
		ctx.setVersionNum(versionNum);
		
		try{
			return getVOSignoff(objKey, status, signoffType);
		} catch(CMAppException ce){
			throw ce;
		} finally{
			ctx.resetVersionNum();
		}
	}
	
	/**
	 * Update rows in table for object, then trigger the auto-promote.
	 * 
	 * @param sessionId Session ID.
	 * @param key The object part number.
	 * @param tableID The table ID.
	 * @param warning The warning mask which indicates what kind of exception could be ignored.
	 * @param changeID
	 * @param siteID
	 * @param rowID The row ID to update.
	 * @param attrIDs The attribute ids.
	 * @param values The new attribute values.
	 * @return The updated row.
	 * @throws CMAppException if any error occurs.
	 * @throws RemoteException - EJB communication failed.
	 */	
	@Override
	public IBaseRow updateRow(long sessionId, CMObjectKey key, int version, int tableID,
            CMWarning warning, CMObjectKey changeID, CMObjectKey siteID, int rowID, int[] attrIDs,
            VOCell[] values) throws RemoteException, CMAppException {
		// Defaults autoPromoteFlagForUpdate to true, so auto-promotion follows the update.
		return updateRow(sessionId, key, version, tableID,
	            warning, changeID, siteID, rowID, true, attrIDs,
	            values);
	}

	/**
	 * Updates a row through the route session, choosing the relationships handler when tableID is
	 * the service's relationships table, then triggers auto-promotion.
	 */
	@Override
	public IBaseRow updateRow(long sessionId, CMObjectKey key, int version, int tableID,
            CMWarning warning, CMObjectKey changeID, CMObjectKey siteID, int rowID, int[] attrIDs,
            VOCell[] values, int[] allDirtyAttrIDs) throws RemoteException, CMAppException {
		
		IRouteSession routeSession = (IRouteSession) getClientSession();
		IBaseRow row = null;
		
		// rows of the relationships table use their own handler
		if(tableID == (getService()).getRelationshipsTableID())
		{
	    	// The relationships handler takes no allDirtyAttrIDs; only the general handler
	    	// receives them.
	    	row = routeSession.handleUpdateRowForRelatoinships(sessionId, 
	                key, version, tableID, warning, changeID, siteID,
	                rowID, attrIDs, values);	
		}else
		{
			row = routeSession.handleUpdateRow(sessionId, 
	                key, version, tableID, warning, changeID, siteID,
	                rowID, attrIDs, values, allDirtyAttrIDs);		
		}
		
	    // trigger auto promote with the object specified.
	    trigerAutoPromote(sessionId, key);
	    	    
		return row;
	}	

	/**
	 * @param autoPromoteFlagForUpdate true if performs autopromote in return.
	 */
	public IBaseRow updateRow(long sessionId, CMObjectKey key, int version, int tableID,
			CMWarning warning, CMObjectKey changeID, CMObjectKey siteID,
			int rowID, boolean autoPromoteFlagForUpdate, int[] attrIDs, VOCell[] values)
			throws RemoteException, CMAppException {
		
		// Same routing by table without allDirtyAttrIDs; whether auto-promotion follows depends on
		// the flag.
		IRouteSession routeSession = (IRouteSession) getClientSession();
		IBaseRow row = null;
		
		// rows of the relationships table use their own handler
		if(tableID == (getService()).getRelationshipsTableID())
		{
	    	row = routeSession.handleUpdateRowForRelatoinships(sessionId, 
	                key, version, tableID, warning, changeID, siteID,
	                rowID, attrIDs, values);	
		} 
		else
		{
			row = routeSession.handleUpdateRow(sessionId, 
	                key, version, tableID, warning, changeID, siteID,
	                rowID, attrIDs, values);	
		}
	    
		if(autoPromoteFlagForUpdate){
			// trigger auto promote with the object specified.
			trigerAutoPromote(sessionId, key);
		}    
		return row;
	}

    /*
     * @param skipLogHistory true if action history will be skipped for logging
     */
	@Override
	public IBaseRow updateRow(long sessionId, CMObjectKey key, int version, int tableID,
            CMWarning warning, CMObjectKey changeID, CMObjectKey siteID, int rowID, int[] attrIDs,
            String[] values, boolean skipLogHistory) throws RemoteException, CMAppException {

		// String-valued update with skipLogHistory, always through the general handler, then
		// auto-promotion.
		IRouteSession routeSession = (IRouteSession) getClientSession();
		IBaseRow row = routeSession.handleUpdateRow(sessionId, key, version, tableID,
	                warning, changeID, siteID, rowID, attrIDs, values, skipLogHistory);

		// trigger auto promote with the object specified.
		trigerAutoPromote(sessionId, key);

		return row;
	}
	
	@Override
	public IBaseRow[] bulkUpdateRow(long sessionId, CMObjectKey objKey,
			int version, int tableID, CMWarning[] warnings, CMObjectKey[] changeKeys, 
			CMObjectKey[] siteKeys, int[] rowIDs, int[][] attrIDArray, VOCell[][] valueArray) 
		throws RemoteException, CMAppException, BatchException {

		// The inherited bulk update runs first; a BatchException from it skips the promotion.
		IBaseRow[] rows = super.bulkUpdateRow(sessionId, objKey, version,
				tableID, warnings, changeKeys, siteKeys, rowIDs, attrIDArray,
				valueArray);
		
		// auto-promote only when the cache uses the memory patch for this table
	    if(BaseCache.useMemoryPatch(objKey.getObjClass(), tableID))
	    {
		    // trigger auto promote with the object specified.
		    trigerAutoPromote(sessionId, objKey);
	    }
	    
		return rows;
	}

	@Override
	public int cancelCheckout(long sessionId, CMObjectKey key,
			int version, CMWarning warning, CMObjectKey changeID,
			CMObjectKey siteID, int rowID) throws RemoteException, CMAppException {
		
		// Cancels the checkout through the route session and returns the version from
		// trigerAutoPromote, which is the current version when the status does not auto-promote.
		IRouteSession routeSession = (IRouteSession) getClientSession();
	    routeSession.handleCancelCheckout(sessionId, key, version,
				warning, changeID, siteID, rowID);
        return trigerAutoPromote(sessionId, key);
	}

	@Override
	public int checkin(long sessionId, CMObjectKey key, int version,
			CMWarning warning, CMObjectKey changeID, CMObjectKey siteID,
			int rowID) throws RemoteException, CMAppException {
		
		// Checks in the row, then returns trigerAutoPromote's version in the same way.
		IRouteSession routeSession = (IRouteSession) getClientSession();
	    routeSession.handleCheckin(sessionId, key, version, warning, changeID, 
	            siteID, rowID);
        return trigerAutoPromote(sessionId, key);
	}

	@Override
	public int checkin(long sessionId, CMObjectKey key, int version,
			CMObjectKey attachKey, CMWarning warning)
			throws RemoteException, CMAppException {
		
		// Attachment form of checkin, with the same return rule.
		IRouteSession routeSession = (IRouteSession) getClientSession();
        routeSession.handleCheckin(sessionId, key, version, attachKey,
				warning);
        return trigerAutoPromote(sessionId, key);
	}
	
	
	
    /**
     * Auto-promotes the object while its current status has the auto-promote flag set, running
     * extensions after each step, and returns the last non-negative version; CMAppException is
     * absorbed.
     */
    protected int trigerAutoPromote(long sessionId, CMObjectKey objKey) throws RemoteException
	{
		// auto-promote the object while its current status has auto-promote set
		int version = 0;
		// version1 starts at -1, so a failed lookup before the status checks returns -1.
		int version1 = -1;
		IRouteSession routeSession = (IRouteSession) getClientSession();
		try {
			IClientContext hContext = getClientContext(sessionId);
			CMObjectID objID = findObjectByKey(sessionId, objKey, true);
			version = objID.getVersion();		
			IBaseServiceRoute service = (IBaseServiceRoute) getService();
			int curStatusID = service.getCurStatusID(hContext, objID);
			// No current status, or a status without the auto-promote flag, returns the current
			// version without trying. Example: a status with the flag off and version 4 returns 4.
			if (curStatusID <= 0) {
				return version;
			}
			ADChangeStatus statusNode = service.getStatus(hContext, objID, curStatusID);
			if (statusNode == null || !statusNode.getAutoPromoteFlagBoolValue()) {
				return version;
			}
			version1 = version;
	        // Example: version 4; auto-promote returns 5, extensions run and the lookup reads 6;
	        // next pass version1 is 6 and auto-promote returns -1, so 6 is returned.
	        while (version >= 0){
	            version1 = version;
	            try{
	                 version = routeSession.handleAutoPromoteChangeStatus(
	                        sessionId, objKey, version, 0, false);
	            } catch(CMAppException e){
	                // The failure is reported with isSignoffed true and rethrown into the empty
	                // catch, which returns version1.
	                routeSession.handleAutoPromoteException(objKey, true, e);
	                throw e;
	            }
	            
	            if(version >= 0){
	            	routeSession.processWorkflowExtensions(sessionId, objKey);
	            	version = findObjectByKey(sessionId, objKey, false).getVersion();
	            }
	        }

		} catch (CMAppException e) {	
		}
		return version1;
	}
	
	@Override
	protected void additionalActionAfterUpdateRO(long sessionId, CMObjectKey key) throws RemoteException, CMAppException
	{   
            // Runs auto-promotion after a related-object update in the base class.
            trigerAutoPromote(sessionId, key);
	}
	
	/* Returns the boolean array telling whether reviewers are present at each status. */
	@Override
	public boolean[] hasReviewer(long sessionId, CMObjectKey objKey) throws RemoteException, CMAppException{
		IClientContext ctx = super.getClientContext(sessionId);
		CMObjectID changeID = findObjectByKey(ctx, objKey, true);

        return ((BaseServiceRoute) getService()).hasReviewer(ctx, changeID);
	}
	
    /**
     * versionNum form of addApprovers: wraps the IDs and passes null acknowledgers.
     */
    public int addApprovers(long sessionId, CMObjectKey objKey, int version,
            int nStatusID, int[] approvers, int[] observers,
            boolean bUrgent, String strComments, CMWarning warningMask, int versionNum)
            throws CMAppException, RemoteException {
        SignoffUser[] suApprovers = SignoffUser.convertFromUserIDArray(approvers);
        SignoffUser[] suObservers = SignoffUser.convertFromUserIDArray(observers);
    
    	return addSignoffUsers(sessionId, objKey, version, nStatusID, 
    			suApprovers, suObservers, null, bUrgent, strComments, warningMask, versionNum);
    }
    public int addSignoffUsers(long sessionId, CMObjectKey objKey, int version,
            int nStatusID, SignoffUser[] approvers, SignoffUser[] observers, 
            SignoffUser[] acknowledgers, boolean bUrgent, String strComments, CMWarning warningMask, 
            int versionNum) throws CMAppException, RemoteException{
    	// versionNum wrapper; reset in finally on return and on exception.
    	IClientContext ctx = super.getClientContext(sessionId);
		ctx.setVersionNum(versionNum);
        try {
        	return addSignoffUsers(sessionId, objKey, version, nStatusID,
            		approvers, observers, acknowledgers, bUrgent, strComments, warningMask);
	    	} catch(CMAppException e){
	            throw e;
	        } finally {
	            ctx.resetVersionNum();
	        }
    }
    
    public int removeApprovers(long sessionId, CMObjectKey changeID, int version, int statusID, 
            int[] approvers, int[] observers, String comments, CMWarning warningMask, int versionNum) 
    		throws RemoteException, CMAppException {
        // versionNum wrapper for removeApprovers without bUrgent, reset in finally.
        IClientContext ctx = super.getClientContext(sessionId);
		ctx.setVersionNum(versionNum);
        try {
        	return removeApprovers(sessionId, changeID, version, statusID,
            		approvers, observers, comments, warningMask);
	    	} catch(CMAppException e){
	            throw e;
	        } finally {
	            ctx.resetVersionNum();
	        }
        
	}
    
    public int removeApprovers(long sessionId, CMObjectKey changeID, int version, int statusID, 
            int[] approvers, int[] observers, boolean bUrgent, String comments, CMWarning warningMask,
            int versionNum) 
    		throws RemoteException, CMAppException {
        // versionNum wrapper for removeApprovers with bUrgent, reset in finally.
        IClientContext ctx = super.getClientContext(sessionId);
		ctx.setVersionNum(versionNum);
        try {
        	return removeApprovers(sessionId, changeID, version, statusID,
            		approvers, observers, bUrgent, comments, warningMask);
	    	} catch(CMAppException e){
	            throw e;
	        } finally {
	            ctx.resetVersionNum();
	        }
        
	}
    

    @Override
    public IBaseRow[] bulkTableEditing(CMObjectKey objKey, int version,
        ClientRequestRow[] requests)
    	throws RemoteException, CMAppException, BatchException {
    	
    	// After the inherited bulk edit, auto-promotion runs with session id 12345L, as this
    	// overload takes no session id.
    	IBaseRow[] rows = super.bulkTableEditing(objKey, version, requests);
	    
	    // trigger auto promote with the object specified.
	    trigerAutoPromote(12345L, objKey);
	    
		return rows;
 	}
    
    
    @Override
    public IBaseRow[] bulkAppendUpdateRow(long sessionId, CMObjectKey objKey,
            int version, int tableID, CMWarning[] warnings, CMObjectKey[] changeKeys, 
            CMObjectKey[] siteKeys, int[][] attrIDArray, VOCell[][] valueArray) 
    	throws RemoteException, CMAppException, BatchException {
 		
    	// After the inherited bulk append, auto-promotion runs for the caller's session.
    	IBaseRow[] row = super.bulkAppendUpdateRow(sessionId, objKey, version, 
    			tableID, warnings, changeKeys, siteKeys, attrIDArray, valueArray);
    			
	    
	    // trigger auto promote with the object specified.
	    trigerAutoPromote(sessionId, objKey);
    	
		return row;
    }
    
    public int logUserDefinedAction(long sessionId, CMObjectKey key, String details, 
    		CMObjectKey changeKey, boolean versionChanged)
    			throws RemoteException, CMAppException {
    	// EVENT_USER_CONTEXT, set by handleSubscriptionMessage for a different updating user,
    	// takes precedence over the session's context.
    	IClientContext ctx = (IClientContext) ThreadContext.getContext().get("EVENT_USER_CONTEXT");
		if(ctx == null)
			ctx = super.getClientContext(sessionId);
								
		try {
			CMObjectID objID = findObjectByKey(ctx, key, true);
			IBaseService service = getService();

			// The change key is wrapped as a CMObjectID without lookup.
			service.logUserDefinedAction(ctx, objID, details, new CMObjectID(
					changeKey), versionChanged);
			ctx.processTransactionInfo();
			return objID.getVersion();
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

    /**
     * Resolves job-function signoff rows one at a time on the caller's version and commits once;
     * the first failing row aborts the rest and rolls back the whole batch.
     */
    public int resolveSignoffUserWithJobFunction(long sessionId, CMObjectKey objKey, int version,
        SignoffEditingRow[] requestRows) throws CMAppException, RemoteException, BatchException {
    	IClientContext ctx = super.getClientContext(sessionId);
		BatchException be = new BatchException();
			
		try {
		    CMObjectID changeID = findObjectByKey(ctx, objKey, false).setVersion(version);
		    IBaseServiceRoute service = (IBaseServiceRoute)getService();
		    // An empty array resolves nothing and still commits and returns the version.
		    for (SignoffEditingRow requestRow : requestRows) {
		    	try{
		    		service.resolveSignoffUserWithJobFunction(ctx, changeID, requestRow);			    	
		    	} catch (CMAppException ae){
		    		throw ae;
		    	}
		    	
		    }
		    ctx.processTransactionInfo();
		    return changeID.getVersion();
		} catch (CMAppException e) {
		    ctx.rollbackTransactionInfo();
		    super.rollbackTransaction();
		    throw e;
		}
    }

    public IBaseClientTable loadViewWorkflowTable(long sessionId, CMObjectKey objKey, int workflowID, int currentWFID) 
			throws CMAppException, RemoteException {
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			CMObjectID changeID = findObjectByKey(ctx, objKey, false);
			IBaseServiceRoute service = (IBaseServiceRoute) getService();

			// Loads the workflow view table for workflowID alongside currentWFID; success does not
			// commit, failure rolls back.
			return service.loadViewWorkflowTable(ctx, changeID, workflowID, currentWFID);
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}	
	
}
