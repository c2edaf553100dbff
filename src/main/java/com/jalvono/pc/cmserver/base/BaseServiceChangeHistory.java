/*
 * Records change-history rows for change objects and notifies the users tied to each event. The
 * many appendHistory overloads fill in defaults and funnel into the longest one. That method
 * adjusts statuses per event action, picks a processed state, and inserts a VOChangeHistory
 * through ChangeHistoryDAO. It then optionally patches the cached history table in memory, gathers
 * recipients from the originator, reviewers, owner attribute and extra IDs, and records them
 * against the new history ID. For event action 172 it also resolves a notification template's
 * recipients, builds the details text first, and sends escalation or reminder notices directly.
 * Subclasses supply the originator and owner attribute IDs.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.server.ADNotifyTempl;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.server.notification.NotifyService;
import com.jalvono.pc.cmserver.change.IChangeService;
import com.jalvono.pc.cmserver.notification.CMNotifyService;
import com.jalvono.pc.cmserver.notification.ChangeHistoryDAO;
import com.jalvono.pc.cmserver.notification.VOChangeHistory;
import com.jalvono.pc.cmserver.notification.VOEscalation;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.soa.event.value.IServerEventInfo;
import com.jalvono.soa.event.value.SEscalationEventInfo;
import com.jalvono.soa.event.value.SReminderEventInfo;
import com.jalvono.soa.event.value.SSignoffEventInfo;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;

/**
* Base Business Logic class for Change History operations
*
*/
public abstract class BaseServiceChangeHistory extends BaseServiceHistory {

	//
	// Constants and static vars
	//

	public static final transient ICMLogger LOG =
	   	CMLogFactory.getLogger(BaseServiceChangeHistory.class.getName());

    /**
     * Read once when the class loads; it is not final, so a later change to the logger level does
     * not update it unless something assigns it again.
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    // Processing options
    static final int ALREADY_PROCESSED        = 0;
    /**
     * Values stored as the row's processed state: 0 when no notification is pending or it is
     * handled here, 1 or 2 for normal or urgent pending notification. The 3 and 4 variants are not
     * assigned through these names in this class.
     */
    static final int PROCESS_NORMAL           = 1;
    static final int PROCESS_URGENT           = 2;
    static final int PROCESS_NORMAL_PROCESSED = 3;
    static final int PROCESS_URGENT_PROCESSED = 4;
    /**
     * Bit flags OR-ed into nNotifyMask, so any mix stays distinct; originator plus completion
     * adviser gives 1 | 4 = 5, and all three give 7.
     */
    static final int NOTIFY_NONE				= 0;
    static final int NOTIFY_ORIG				= 1;
    static final int NOTIFY_CCB				= 2;
    static final int NOTIFY_CA					= 4;


    //
    // Methods to implement for subclass
    //

    protected abstract int getOriginatorAttID();
    /**
     * Compared only against -1, to decide whether completion-adviser recipients are gathered; the
     * originator attribute ID is used only when it is zero or more.
     */
    protected abstract int getOwnerAttID();


    //
    // Method overrides
    //

    @Override
    public boolean insertSaveRow (IClientContext hContext, CMObjectID objID,
            BaseRow row, RequestRow request, TransactionInfo tInfo)
            throws CMAppException {
        // No processing for change history
        return true;
    }


    //
    // Main method for adding Change History rows
    //

    /** Shell for no processing for new history message
    */
    public int appendHistory( IClientContext hContext, CMObjectID objID,
                                int nUserType,
                                int nWflEventAction)
        throws CMAppException
    {
        // Defaults: not urgent, no details, comments or affected item, site 0, empty record ID, no
        // recipients, statuses 0 and no transaction info.
        return appendHistory( hContext, objID, nUserType, nWflEventAction,
                              false, null, null, null, 0, "",
                              false, false, false, null, 0, 0, null );
    }

    /** Common shell for no processing for new history message
    */
    public int appendHistory( IClientContext hContext, CMObjectID objID,
                              int nUserType,
                              int nWflEventAction,
                              boolean bUrgent,
                              String strDetails, String strComments,
                              CMObjectID itemID, int siteID,
                              String strRecordID,
                              boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA,
                              String strAdditional,
                              int nStatusID,
                              int nNextStatusID,
                              TransactionInfo tInfo)
        throws CMAppException
    {
        // Supplies notifyReviewFlag 1, the same value the recipient logic forces for most event
        // actions.
        return appendHistory(hContext, objID, nUserType, nWflEventAction,
                bUrgent, strDetails, strComments, itemID, siteID, strRecordID,
                bNotifyOrig, bNotifyCCB, 1, bNotifyCA, strAdditional,
                nStatusID, nNextStatusID, tInfo);
    }

    /**
     * Forwards with no approve-for-group list and logHistoryAlways false, so event action 0 is
     * skipped while an original row is still pending.
     */
    public int appendHistory( IClientContext hContext, CMObjectID objID,
                              int nUserType,
                              int nWflEventAction,
                              boolean bUrgent,
                              String strDetails, String strComments,
                              CMObjectID itemID, int siteID,
                              String strRecordID,
                              boolean bNotifyOrig, boolean bNotifyCCB, 
                              int notifyReviewFlag, boolean bNotifyCA,
                              String strAdditional,
                              int nStatusID,
                              int nNextStatusID,
                              TransactionInfo tInfo)
        throws CMAppException
    {
        return appendHistory(hContext, objID, nUserType, nWflEventAction,
                bUrgent, strDetails, strComments, itemID, siteID, strRecordID,
                bNotifyOrig, bNotifyCCB, notifyReviewFlag, bNotifyCA,
                strAdditional, nStatusID, nNextStatusID, tInfo, null, false);
    }
    /** Common shell for no processing for new history message
    */
    public int appendHistory( IClientContext hContext, CMObjectID objID,
                              int nUserType,
                              int nWflEventAction,
                              boolean bUrgent,
                              String strDetails, String strComments,
                              CMObjectID itemID, int siteID,
                              String strRecordID,
                              boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA,
                              String strAdditional,
                              int nStatusID,
                              int nNextStatusID,
                              TransactionInfo tInfo,
                              String approveForGroupList)
        throws CMAppException
    {
        // Keeps the group list but leaves logHistoryAlways false.
        return appendHistory(hContext, objID, nUserType, nWflEventAction,
                bUrgent, strDetails, strComments, itemID, siteID, strRecordID,
                bNotifyOrig, bNotifyCCB, bNotifyCA, strAdditional,
                nStatusID, nNextStatusID, tInfo, approveForGroupList, false);
    }
    public int appendHistory( IClientContext hContext, CMObjectID objID,
            int nUserType,
            int nWflEventAction,
            boolean bUrgent,
            String strDetails, String strComments,
            CMObjectID itemID, int siteID,
            String strRecordID,
            boolean bNotifyOrig, boolean bNotifyCCB, boolean bNotifyCA,
            String strAdditional,
            int nStatusID,
            int nNextStatusID,
            TransactionInfo tInfo,
            String approveForGroupList,
            boolean logHistoryAlways)
    throws CMAppException
    {
        // Inserts the default notifyReviewFlag of 1 between the CCB and CA flags.
        return appendHistory(hContext, objID, nUserType, nWflEventAction,
                bUrgent, strDetails, strComments, itemID, siteID, strRecordID,
                bNotifyOrig, bNotifyCCB, 1, bNotifyCA, strAdditional,
                nStatusID, nNextStatusID, tInfo, approveForGroupList,
                logHistoryAlways);
    }
    /** Common shell for no processing for new history message
    */
    public int appendHistory( IClientContext hContext, CMObjectID objID,
            int nUserType,
            int nWflEventAction,
            boolean bUrgent,
            String strDetails, String strComments,
            CMObjectID itemID, int siteID,
            String strRecordID,
            boolean bNotifyOrig, boolean bNotifyCCB, int notifyReviewFlag,
            boolean bNotifyCA,
            String strAdditional,
            int nStatusID,
            int nNextStatusID,
            TransactionInfo tInfo,
            String approveForGroupList,
            boolean logHistoryAlways)
    throws CMAppException
    {
    	// Passes no event info, so for action 172 the details carry no event name and neither the
    	// escalation nor the reminder send path is taken.
    	return appendHistory(hContext, objID, nUserType, nWflEventAction,
                bUrgent, strDetails, strComments, itemID, siteID, strRecordID,
                bNotifyOrig, bNotifyCCB, notifyReviewFlag,
            	bNotifyCA, strAdditional,
            	nStatusID, nNextStatusID, tInfo, approveForGroupList,
            	logHistoryAlways, null);
    }
    
 
    /**
     * This is a helper method to build history details message for 
     * the notifications triggered by SOA events 
     * @param hContext
     * @param objID
     * @param nWflEventAction
     * @param strRecordID
     * @param bNotifyOrig
     * @param bNotifyCCB
     * @param notifyReviewFlag
     * @param bNotifyCA
     * @param strAdditional
     * @param eventInfo
     * @return the history details, or null if none were built
     * @throws CMAppException
     */
    private String buildHistoryDetailsForSOANotifications(IClientContext hContext, 
    		CMObjectID objID, int nWflEventAction, String strRecordID,
    		boolean bNotifyOrig, boolean bNotifyCCB, int notifyReviewFlag,
    		boolean bNotifyCA, String strAdditional, IServerEventInfo eventInfo) 
    		throws CMAppException {
    	// Gathers the same recipients appendHistory gathers after its insert, so that the details
    	// text can name them before the row exists.
    	IntArray users = new IntArray();
    	// Stays null unless the action is 172 and the record ID holds a template ID above zero;
    	// the caller then stores null as the details.
    	String details = null;
    	
    	// Recipient lookups run only when at least one source is requested; otherwise users stays
    	// empty and only template recipients can appear.
    	if( strAdditional != null || bNotifyOrig || bNotifyCCB || bNotifyCA )
        {

			// The route service for the object's class supplies the signoff table used for the
			// reviewer list and the owner attribute used for the completion adviser.
			IBaseServiceRoute routeService = (IBaseServiceRoute)ServiceLookup.getService(objID);
			
			BaseServiceSignoff signOffTable = routeService.getSignOff();
        	
			if( strAdditional != null )
            {
                // Extra recipients arrive as one string of IDs split on ';'.
                users.appendUnique( AgileUtil.splitID(strAdditional,";") );
            }

            // Notify originator
            int originatorAttID = getOriginatorAttID();
            // An originator value of zero or less means none is set, and nothing is added.
            if( originatorAttID >= 0 && bNotifyOrig )
            {
                // Get originator
                int originator = BaseUtil.getValueIDByAtt(hContext, objID, originatorAttID);
                if( originator > 0 )
                {
                    // Append
                    users.appendUnique( originator );
                }
            }

            // Notify CCB
            if( bNotifyCCB )
            {
            	// Get CCB members
            	if( nWflEventAction != 172 && nWflEventAction != 14 &&
                	nWflEventAction != 12 && nWflEventAction != 13 
                	) 
                {
        			// Outside actions 172, 14, 12 and 13 the caller's flag is replaced by 1. With
        			// flag 3, action 5 becomes 1 while action 12 keeps 3.
        			notifyReviewFlag = 1;
                }
            	
            	int[] ccb = null;
            	// A signoff event carries its own status, so reviewers are fetched for that status
            	// rather than through the overload that takes no status.
            	if (nWflEventAction == 172 && eventInfo != null && eventInfo instanceof SSignoffEventInfo) {
            		int nStatusID = ((SSignoffEventInfo) eventInfo).getCurrentStatusID();
        			ccb = signOffTable.getReviewsForNotification(hContext, objID, nStatusID, notifyReviewFlag);
        		} else {
        			ccb = signOffTable.getReviewsForNotification(hContext, objID, notifyReviewFlag);
        		}
            	
            	users.appendUnique(ccb);
            }

            // Notify Completion Adviser
            if( bNotifyCA && getOwnerAttID() != -1 )
            {
                // The owner attribute is chosen per object by the route service, and the switch
                // decides how that attribute's value becomes user IDs.
                int caAttID = routeService.getChangeOwnerAtt(objID);
                
                switch(caAttID)    
                {
                    // This attribute holds several users as one comma-separated string of IDs, and
                    // all of them are added.
                    case 3121: {
                        // Get list of package managers
                        String pkgMgrList = BaseUtil.getValueByAtt(hContext, objID, caAttID);
                        IntArray pkgMgrListIDs = new IntArray(pkgMgrList, ",");
                        users.appendUnique(pkgMgrListIDs);
                        break;
                    }
                        
                    // A single set user wins; only when none is set (value zero or less) is the
                    // whole list from the user service added.
                    case 4043: {
                        // Quality administrator, or all of them if none is set
                        int qm = BaseUtil.getValueIDByAtt(hContext, objID, caAttID);
                        if (qm > 0) {
                            users.appendUnique(qm);
                        } else {
                        	// The same user service, looked up by 11595, also supplies profiles
                        	// for names and time zones in this class.
                        	IBaseUserService userService = 
                        			(IBaseUserService) ServiceLookup.getService(11595);
                        	IDName[] qmNames = 
                        			userService.getAllQualityAdministratorList();
                        	// A null list adds no one.
                        	if (qmNames != null) {
                        		int[] qmList = IDName.toIDList(qmNames);
                        		users.appendUnique(qmList);
                        	}
                        }
                        break;
                    }
                        
                    // Same rule as the case above, using the analyst list instead.
                    case 4859: {
                        // Quality analyst, or all of them if none is set
                        int qa = BaseUtil.getValueIDByAtt(hContext, objID, caAttID);
                        if (qa > 0) {
                            users.appendUnique(qa);
                        } else {
                        	IBaseUserService userService = 
                        			(IBaseUserService) ServiceLookup.getService(11595);
                        	IDName[] qaNames = 
                        			userService.getAllQualityAnalystList();
                        	if (qaNames != null) {
                        		int[] qaList = IDName.toIDList(qaNames);
                        		users.appendUnique(qaList);
                        	}
                        }
                        break;
                    }
                        
                        
                    // Any other owner attribute holds one user ID, added only when positive.
                    default: {
                        // Get CA user
                        int ca = BaseUtil.getValueIDByAtt(hContext, objID, caAttID);
                        // Append
                        if( ca > 0 )
                            users.appendUnique( ca );
                        }
                }
            }   
        }
    	
    	// Create some meaningful details for the SOA notifications
		if (nWflEventAction == 172) {
			if (users == null) {
				users = new IntArray();
			}
			
			// Starts from the gathered users and lets the template's notify-to setting extend the
			// list. The result is cast back to ArrayList.
			java.util.ArrayList receivers = new java.util.ArrayList();
			// For action 172 the record ID carries the notification template ID, so a non-numeric
			// value makes parseInt throw NumberFormatException.
			int templateId = Integer.parseInt(strRecordID);
			if (templateId > 0) {
				ADNotifyTempl template = (ADNotifyTempl) ADictionary.getInstance( ).getNodeByID(templateId);
		
				// Get our notification To Values
				String notifyTo = template.getNotifyTo();
						
				// The key is rebuilt from class and object ID and resolved through that class's
				// service, so resolution receives that service's object ID.
				CMObjectKey cmObjKey = new CMObjectKey(objID.getObjClass(), objID.getObjectID());

				// Get Object ID first
				IBaseService objectService = ServiceLookup.getService(objID.getObjClass());
				CMObjectID cmObjId = objectService.findObjectByID(hContext, cmObjKey, false); 
				
				if (users != null && !users.isEmpty()) {
					Integer user = 0;
					for (int i = 0; i < users.size(); i++) {
						user = users.get(i);
						receivers.add(user);
					}
				}
				receivers = (java.util.ArrayList) NotifyService.getService().
						 resolveNotifyToList( hContext, cmObjId, notifyTo, receivers, 1 );
											
				Object[] objIds = receivers.toArray();
				// The resolved list is turned into a plain int array of user and group IDs.
				int[] userIds = new IntArray(objIds).toArray();
				StringBuffer names = new StringBuffer(userIds.length);
				for(int i = 0; i < userIds.length; i++) {	
					// Organization or group IDs are named through the group service looked up by
					// 11976; other IDs get the user's full name.
					if (!IBaseUserGroupService.INSTANCE.isOrganizationID(userIds[i])) {
						VOUserInfo user = 
								((IBaseUserService) ServiceLookup.getService(11595)).
										getUserProfile(hContext, userIds[i]);
						names.append(user.getFullName());
					} else {
						String usergroupName = 
							((IBaseUserGroupService) ServiceLookup.getService(11976)).
								getGroupName(userIds[i]);
						names.append(usergroupName);
					}
					names.append(";");
				}
				// Drops the trailing separator, so names "A;B;" become "A;B"; with no receivers
				// the buffer is already empty.
				if (userIds.length > 0 && names.length() > 0) {
					names.deleteCharAt(names.length() - 1);
				}
				String userNames = names.toString();
				String templateName = template.getName();
				String eventMask = null;
				if (eventInfo != null) {
					eventMask = eventInfo.getEventName();
				}
				// The template's priority ID is turned into its display value through dictionary
				// list 12868.
				int id = template.getPriorityFlag();
				String priorityFlag =ADictionary.getList(12868).getListItemValueByID(id);
					// Four message keys cover event name present or absent times receivers present
					// or absent. An event name with zero receivers uses NOUSERS with template
					// name, event name and priority.
					if (eventMask != null) {
						if (userIds.length <= 0) {
							Object[] args1 = { templateName, eventMask, priorityFlag };
							details = LocaleUtil.buildHistoryDetail(PCMessagesI18N.APDM_TRIGGER_NOTIFICATION_NOUSERS, args1);
						} else {
							Object[] args = { templateName, eventMask,  userNames,  priorityFlag }; 								 
							details = LocaleUtil.buildHistoryDetail(PCMessagesI18N.APDM_TRIGGER_NOTIFICATION, args);
						}
				} else {
					if (userIds.length <= 0) {
						Object[] args3 = { templateName, priorityFlag }; 							
						details = LocaleUtil.buildHistoryDetail(PCMessagesI18N.APDM_TRIGGER_NOTIFICATION_NOEVENT_NOUSERS, args3);
					} else {
						Object[] args2 = { templateName, userNames, priorityFlag }; 								 
						details = LocaleUtil.buildHistoryDetail(PCMessagesI18N.APDM_TRIGGER_NOTIFICATION_NOEVENT, args2);
					}
				}
			}
		}
	
    	return details;
    }

    /** Common shell for no processing for new history message
    */
    public int appendHistory( IClientContext hContext, CMObjectID objID,
                              int nUserType,
                              int nWflEventAction,
                              boolean bUrgent,
                              String strDetails, String strComments,
                              CMObjectID itemID, int siteID,
                              String strRecordID,
                              boolean bNotifyOrig, boolean bNotifyCCB, 
                              int notifyReviewFlag,
                              boolean bNotifyCA,
                              String strAdditional,
                              int nStatusID,
                              int nNextStatusID,
                              TransactionInfo tInfo, String approveForGroupList,
                              boolean logHistoryAlways,
                              IServerEventInfo eventInfo)
        throws CMAppException
    {
    	// For action 172 the caller's strDetails is discarded and replaced by the built text,
    	// which may be null.
    	if (nWflEventAction == 172) {
    		strDetails = buildHistoryDetailsForSOANotifications(hContext, objID,
    				nWflEventAction, strRecordID, bNotifyOrig, bNotifyCCB,
    				notifyReviewFlag, bNotifyCA, strAdditional, eventInfo);
    	}
    	
    	
        // Assigned in all cases below; the variable only needs a value before the insert.
        int nProcessed;
        // Both stay empty unless the switch fills them for the matching actions.
        String strFindNumber = "", strTemplateId = "";
        // The parent service answers the current-status and status-type queries used below.
        IBaseServiceRoute service = (IBaseServiceRoute)getParentObj(objID);

        // Special processing based on the event type
        IntArray users = null;
        
        switch( nWflEventAction )
        {
            // If an original row is still pending, no row is written and 0 is returned instead of
            // an ID unless logHistoryAlways is set.
            case 0:
                boolean ifOrg = 
                    ChangeHistoryDAO.getInstance().ifOriginalPending(objID.getObjectID());
                if( ifOrg && !logHistoryAlways )
                    return 0;
                break;

            // Both statuses become the object's current status, overriding whatever the caller
            // passed.
            case 21:
                nStatusID = service.getCurStatusID(hContext, objID);
                nNextStatusID = nStatusID;
                break;

            // For these actions the record ID is stored as the find number.
            case 25:
            case 26:
            case 27:
            case 28:
            case 51:
            case 52:
            case 53:
            case 54:
                // Set the Find Number
                strFindNumber = strRecordID;
                break;

            // A status of 0, or one whose type is 0, is not logged: 0 is returned with no row and
            // no notification.
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            	// Don't log statuses without a status type
                if ( nStatusID == 0 )
            		return 0;
            	int stType = service.getStatusType(hContext, objID, nStatusID);
            	if ( stType == 0 )
            		return 0;
            	break;
            // Saved here and parsed into the row's template ID after the row is built.
            case 172: {
            	// Keep the template id in order to retrieve the template later
            	strTemplateId =  strRecordID;
            	break;
            }
        }

        // Determine processing
        nProcessed = 0;
        // Pending only when some flag is set or strAdditional is non-empty. CCB alone, not urgent,
        // gives mask 2 and state 1. An empty strAdditional leaves state 0, yet the recipient block
        // below still runs because it only tests for null.
        int nNotifyMask = 0;
        if( bNotifyOrig ) nNotifyMask |= NOTIFY_ORIG;
        if( bNotifyCCB ) nNotifyMask |= NOTIFY_CCB;
        if( bNotifyCA ) nNotifyMask |= NOTIFY_CA;
        if( nNotifyMask != 0 || (strAdditional != null && strAdditional.length() > 0) )
            nProcessed = bUrgent ? PROCESS_URGENT : PROCESS_NORMAL;

        // Action 172 overrides the mask result: escalation and reminder events are sent directly
        // below, so they store 0; others store 1 or 2 even with no recipients.
        if (nWflEventAction == 172) {
        	if (eventInfo != null && 
        			(eventInfo instanceof SEscalationEventInfo || eventInfo instanceof SReminderEventInfo) ) {
        			nProcessed = ALREADY_PROCESSED;
        	} else {
        		nProcessed = bUrgent ? PROCESS_URGENT : PROCESS_NORMAL;
        	}
        }
        
        // If the given status is no longer the current one, record the current
        // status and mark the row as already processed
        if ( (nWflEventAction == 16 ||
        		nWflEventAction == 122 ||
        		nWflEventAction == 18)  &&
            nStatusID != service.getCurStatusID(hContext, objID)) {
            // For actions 16, 122 and 18, a stale status is replaced by the current one and the
            // row is stored as already processed, so no pending notification is queued.
            nProcessed = ALREADY_PROCESSED;
            nStatusID = service.getCurStatusID(hContext, objID);
        }

        // Insert history row
        //Get server date
        java.util.Date currentTime = AServerDate.parseCurrentDate();
		// The acting user's time zone and daylight-saving setting give an offset added to the
		// server time. Date.getTime is in milliseconds, so the offset is applied as milliseconds;
		// that value is stored as the row's time zone.
		VOUserInfo userInfo = 
			((IBaseUserService) ServiceLookup.getService(11595))
			.getUserProfile(hContext, hContext.getUserID());
		int timeZoneOffset = AServerDate.getTimeZoneOffset(hContext.getLocale(),
				userInfo.getTimeZone(), userInfo.isDaylightSaving());
		java.util.Date localTime = new java.util.Date(currentTime.getTime()
				+ timeZoneOffset);
        
        VOChangeHistory history = new VOChangeHistory();
        // Taken before the insert so the same ID keys the row, the notify-user records and the
        // return value.
        int historyId = BaseServiceUtils.getUniqueIDForChange_HISTORY();
        history.setId(historyId);
        // A null affected item is stored as object 0 of class 0.
        history.setAffectedItem( itemID == null ? 0 : itemID.getObjectID() );
        history.setAffectedClass( itemID == null ? 0 : itemID.getObjClass() );
        history.setSiteId( siteID );
        history.setChangeId( objID.getObjectID() );
        history.setClassId( objID.getObjClass() );
        history.setComments( strComments );
        history.setDetails( strDetails );
        history.setEventType( nWflEventAction );
        history.setFindNumber( strFindNumber );
        history.setNextStatus( nNextStatusID );
        history.setPrevStatus( nStatusID );
        history.setProcessed( nProcessed );
        history.setTimeStamp(currentTime);
        history.setLocalDate(localTime);
        history.setTimeZone(timeZoneOffset);
        // Escalation and reminder rows are attributed to the event's acting user; all other rows
        // go to the context user.
        if (eventInfo != null && eventInfo instanceof SEscalationEventInfo) {
        	history.setUserId( ((SEscalationEventInfo)eventInfo).getActionUserID() );
        } else if (eventInfo != null && eventInfo instanceof SReminderEventInfo) {
        	history.setUserId( ((SReminderEventInfo)eventInfo).getActionUserID() );
        } else {
        	history.setUserId( hContext.getUserID() );
        }
        history.setUserType( nUserType );
        // Only action 172 stores a template ID; strTemplateId is empty for any other action.
        if (nWflEventAction == 172) {
        	history.setTemplateId(Integer.parseInt(strTemplateId));
        }
        
        // IDs split on ';' are rejoined with a comma before each and one at the end, so "12;34"
        // becomes ",12,34,". A null list, or one that yields no IDs, stores "".
        String approveForGroupStr = "";
        if (approveForGroupList != null) {
			int[] approveForGroupIDs = AgileUtil.splitID(approveForGroupList, ";");
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < approveForGroupIDs.length; ++i) {
				sb.append(',').append(approveForGroupIDs[i]);
			}
			if (sb.length() > 0) {
				sb.append(',');
			}
			approveForGroupStr = sb.toString();	
        }
		history.setApproveForGroupList(approveForGroupStr);
        
        ChangeHistoryDAO dao = ChangeHistoryDAO.getInstance();
        // Inserted before any notify users are added, since those records point at historyId.
        dao.insertChangeHistory( hContext, history );
        
        // Invalidate the cached table of the phantom object when impacted
        // items are involved, regardless of using memory patches on change history
		if (history.getEventType() == 30
				|| history.getEventType() == 611) {
			// Actions 30 and 611 clear table 4 of the cached phantom object whether or not memory
			// patching applies. This call uses the context's transaction info, not tInfo.
			BaseCache cache = IChangeService.INSTANCE.getCachedPhantomObject(
					hContext, objID, (TransactionInfo) hContext
							.getTransactionInfo());
			if (cache != null) {
				cache.invalidateTableByID(4);	
			}
		}

        // Only classes that use memory patching get the new row copied into their cached history
        // table.
        if (BaseCache.useMemoryPatch(objID.getObjClass())){
        	patchChangeHistory(hContext, objID, history, tInfo);
        }
        // Send notification
        if( strAdditional != null || bNotifyOrig || bNotifyCCB || bNotifyCA )
        {
        	// Built fresh here, with the same sources and rules as the helper above.
        	users = new IntArray();

            IBaseServiceRoute routeService = (IBaseServiceRoute)ServiceLookup.getService(objID);
            BaseServiceSignoff signOffTable = routeService.getSignOff();

            if( strAdditional != null )
            {
                users.appendUnique( AgileUtil.splitID(strAdditional,";") );
            }

            // Notify originator
            int originatorAttID = getOriginatorAttID();
            if( originatorAttID >= 0 && bNotifyOrig )
            {
                // Get originator
                int originator = BaseUtil.getValueIDByAtt(hContext, objID, originatorAttID);
                if( originator > 0 )
                {
                    // Append
                    users.appendUnique( originator );
                }
            }

            // Notify CCB
            if( bNotifyCCB )
            {
            	// Get CCB members
            	if( nWflEventAction != 172 && nWflEventAction != 14 &&
                	nWflEventAction != 12 && nWflEventAction != 13 
                	) 
                {
        			notifyReviewFlag = 1;
                }
            	
            	int[] ccb = null;
            	if (nWflEventAction == 172 && eventInfo != null && eventInfo instanceof SSignoffEventInfo) {
            		int nStateID = ((SSignoffEventInfo) eventInfo).getCurrentStatusID();
        			ccb = signOffTable.getReviewsForNotification(hContext, objID, nStateID, notifyReviewFlag);
        		} else {
        			ccb = signOffTable.getReviewsForNotification(hContext, objID, notifyReviewFlag);
        		}
                
                users.appendUnique( ccb );
            }

            // Notify Completion Adviser
            if( bNotifyCA && getOwnerAttID() != -1 )
            {
                int caAttID = routeService.getChangeOwnerAtt(objID);
                
                switch(caAttID)    
                {
                    case 3121: {
                        // Get list of package managers
                        String pkgMgrList = BaseUtil.getValueByAtt(hContext, objID, caAttID);
                        IntArray pkgMgrListIDs = new IntArray(pkgMgrList, ",");
                        users.appendUnique(pkgMgrListIDs);
                        break;
                    }
                        
                    case 4043: {
                        // Quality administrator, or all of them if none is set
                        int qm = BaseUtil.getValueIDByAtt(hContext, objID, caAttID);
                        if (qm > 0) {
                            users.appendUnique(qm);
                        } else {
                        	IBaseUserService userService = 
                        			(IBaseUserService) ServiceLookup.getService(11595);
                        	IDName[] qmNames = 
                        			userService.getAllQualityAdministratorList();
                        	if (qmNames != null) {
                        		int[] qmList = IDName.toIDList(qmNames);
                        		users.appendUnique(qmList);
                        	}
                        }
                        break;
                    }
                        
                    case 4859: {
                        // Quality analyst, or all of them if none is set
                        int qa = BaseUtil.getValueIDByAtt(hContext, objID, caAttID);
                        if (qa > 0) {
                            users.appendUnique(qa);
                        } else {
                        	IBaseUserService userService = 
                        			(IBaseUserService) ServiceLookup.getService(11595);
                        	IDName[] qaNames = 
                        			userService.getAllQualityAnalystList();
                        	if (qaNames != null) {
                        		int[] qaList = IDName.toIDList(qaNames);
                        		users.appendUnique(qaList);
                        	}
                        }
                        break;
                    }
                        
                        
                    default: {
                        // Get CA user
                        int ca = BaseUtil.getValueIDByAtt(hContext, objID, caAttID);
                        // Append
                        if( ca > 0 )
                            users.appendUnique( ca );
                        }
                }
            }
            // users.toString is built even when debug logging is off.
            LOG.debug("notify user for addNotifyUsers: " + users.toString());
            // For other actions the recipients are recorded and notify table 4 invalidated at
            // once. Action 172 records only the template-resolved list, below.
            if (nWflEventAction != 172) {
            	// Add notify users
            	addNotifyUsers(users.toArray(), 4, 
            				objID.getObjectID(), historyId);
            	// Invalidate the notify table
            	ObjectAgent.invalidateTable(objID, 4);
            	
            }
        }
        
        // Runs for every action-172 call, even when no recipient flag was set, so users may still
        // be null and is replaced by an empty list.
        if (nWflEventAction == 172 ) {
        	if (users == null) {
				users = new IntArray();
			}
			
			java.util.ArrayList receivers = new java.util.ArrayList();
			// Read back from the row, so it matches the ID parsed from strTemplateId; zero or less
			// skips recording and sending.
			int templateId = history.getTemplateId();
			if (templateId > 0) {
				ADNotifyTempl template = (ADNotifyTempl) ADictionary.getInstance().getNodeByID(templateId);
				// Get our notification To Values
				String notifyTo = template.getNotifyTo();
						
				CMObjectKey cmObjKey = new CMObjectKey(history.getClassId(), history.getChangeId());

				// Get Object ID first
				IBaseService objectService = ServiceLookup.getService(history.getClassId());
				CMObjectID cmObjId = objectService.findObjectByID(hContext, cmObjKey, false); 
				
				if (users != null && !users.isEmpty()) {
					Integer user = 0;
					for (int i = 0; i < users.size(); i++) {
						user = users.get(i);
						receivers.add(user);
					}
				}
				receivers = (java.util.ArrayList) NotifyService.getService().
						 resolveNotifyToList( hContext, cmObjId, notifyTo, receivers, 1 );
		
				Object[] objIds = receivers.toArray();
				int[] userIds = new IntArray(objIds).toArray();
				
				// Records the resolved receivers against the history ID; the notify table is not
				// invalidated on this path.
				addNotifyUsers(userIds, 4, 
            			objID.getObjectID(), historyId);
            	                    
				// Escalations are sent from a copy of the row whose current status, timestamp and
				// time zone come from the event, with the event's signoff user as the only
				// assigned user.
				if (eventInfo != null 
        			&& eventInfo instanceof SEscalationEventInfo) {
					VOEscalation escalation = new VOEscalation();
					escalation.setId(history.getId());
					escalation.setAffectedItem(history.getAffectedItem());
					escalation.setAffectedClass(history.getAffectedClass());
					escalation.setSiteId(history.getSiteId());
					escalation.setChangeId(history.getChangeId());
					escalation.setClassId(history.getClassId());
					escalation.setComments(history.getComments());
					escalation.setDetails(history.getDetails());
					escalation.setEventType(history.getEventType());
					escalation.setFindNumber(history.getFindNumber());
					escalation.setNextStatus(history.getNextStatus());
					escalation.setPrevStatus(history.getPrevStatus());
					escalation.setCurrentStatus(((SEscalationEventInfo)eventInfo).getCurrentStatusID());
					escalation.setProcessed(history.getProcessed());
					escalation.setTimeStamp(((SEscalationEventInfo)eventInfo).getTimeStamp());
					escalation.setLocalDate(history.getLocalDate());
					escalation.setTimeZone(((SEscalationEventInfo)eventInfo).getTimeZone());
					escalation.setUserId(history.getUserId());
					escalation.setUserType(history.getUserType());
					escalation.setTemplateId(history.getTemplateId());
					escalation.setApproveForGroupList(history.getApproveForGroupList());
					
					//Set the attribute of assigned to or resolved by user 
					int[] assignedUsers = new int[1];
					assignedUsers[0] = ((SEscalationEventInfo)eventInfo).getSignoffUser();
					escalation.setAssignedUsers(assignedUsers);
					
					
					// Gives 3 when urgent and 1 otherwise, passed only to send; the stored row
					// keeps the processed state set before the insert.
					nProcessed = bUrgent ? 3 : 1;
					CMNotifyService notifyService = CMNotifyService.getCMService();
					// This is the current notification template being used
					notifyService.send( hContext, templateId, nProcessed, history.getUserId(), userIds, null, escalation);
        		}
				
				// These setters change only the object handed to send; the row is already inserted
				// and any cached copy was built from the earlier values.
				if (eventInfo != null && eventInfo instanceof SReminderEventInfo) {
					nProcessed = bUrgent ? 3 : 1;
					history.setCurrentStatus(((SReminderEventInfo)eventInfo).getCurrentStatusID());
					history.setTimeStamp(((SReminderEventInfo)eventInfo).getTimeStamp());
					history.setTimeZone(((SReminderEventInfo)eventInfo).getTimeZone());
					CMNotifyService notifyService = CMNotifyService.getCMService();
					// This is the current notification template being used
					notifyService.send( hContext, templateId, nProcessed, history.getUserId(), userIds, null, history);
				}
			}
        }
        // Returns the new history ID; the early exits above return 0 instead.
        return historyId;
    }
    
    /**
     * With no related object, the affected item is stored as object 0 of class 0.
     */
    public int appendHistory(IClientContext hContext, CMObjectID objID, int event, 
    		String fileDesc, int statusID, TransactionInfo tInfo) 
    	throws CMAppException {
    	
    	return appendHistory(hContext, objID, new CMObjectID(0,0), event, fileDesc,
    			statusID, tInfo);
    }

    /**
     * Writes a plain row with no notifications or processed state; fields not set here, such as
     * next status, site and user type, keep VOChangeHistory's defaults.
     */
    @Override
    public int appendHistory(IClientContext hContext, CMObjectID objID, CMObjectID relObjID, 
    		int event, String fileDesc, int statusID, TransactionInfo tInfo) 
    		throws CMAppException {
    	
    	//Get server date
        java.util.Date currentTime = AServerDate.parseCurrentDate();
		VOUserInfo userInfo = 
			((IBaseUserService) ServiceLookup.getService(11595))
			.getUserProfile(hContext, hContext.getUserID());
		int timeZoneOffset = AServerDate.getTimeZoneOffset(hContext.getLocale(),
				userInfo.getTimeZone(), userInfo.isDaylightSaving());
		java.util.Date localTime = new java.util.Date(currentTime.getTime()
				+ timeZoneOffset);
		
    	VOChangeHistory history = new VOChangeHistory();
		int historyId = BaseServiceUtils.getUniqueIDForChange_HISTORY();
		history.setId(historyId);
		history.setAffectedItem(relObjID.getObjectID());
		history.setAffectedClass(relObjID.getObjClass());
		history.setChangeId(objID.getObjectID());
		history.setClassId(objID.getObjClass());
		history.setDetails(fileDesc);
		history.setEventType(event);
		// Stored as null here, whereas the main method stores an empty string when no find number
		// applies.
		history.setFindNumber(null);
		history.setTimeStamp(currentTime);
		history.setLocalDate(localTime);
		history.setTimeZone( timeZoneOffset );
		history.setUserId(hContext.getUserID());
		history.setPrevStatus(statusID);
		ChangeHistoryDAO dao = ChangeHistoryDAO.getInstance();
		dao.insertChangeHistory(hContext, history);

		if (BaseCache.useMemoryPatch(objID.getObjClass())){
        	patchChangeHistory(hContext, objID, history, tInfo);
        }
		return historyId;
    }

    /**
	 * @param userIds
	 * @param userType
	 * @param changeId
	 * @param historyId
	 */
	public void addNotifyUsers(int[] userIds, int userType, int changeId, int historyId) 
		throws CMAppException{

		// Passes the caller's IDs and user type along with fixed values 0 and 4 to the DAO.
		ChangeHistoryDAO.getInstance().addNotifyUser(userIds, userType, 0, changeId, 4, historyId);
	}
	
	/**
	 * Add history rows to the memory for a given id
	 * @param context
	 * @param objectId
	 * @param voHistory
	 * @param info
	 */
	public void patchChangeHistory(IClientContext context, CMObjectID objectId, 
			VOChangeHistory voHistory, TransactionInfo info){
		// Any CMAppException is printed and swallowed, so a failed patch never stops the history
		// insert or the notifications that follow.
		try {
			BaseCache cacheObj = (ServiceLookup.getService(objectId)).getCachedPhantomObject(context, objectId, info);
			int tableID;
			// getTableID names the cached table that holds history rows.
			tableID = getTableID();
			// A missing cache object, or a table not loaded into it, means there is nothing in
			// memory to update.
			if (cacheObj == null || !cacheObj.isCached(tableID)){
				return;	
			} else {
				IBaseServerTable cTable = cacheObj.loadTable(context, tableID);

				VOTableColumnInfo columnInfo = cTable.getColumnInfo();
				// The row is created before the column check; if the table has no column info it
				// is dropped unused.
				BaseRow newHistoryRow = appendNewRow(context, objectId, null);
				if (columnInfo == null){
					return;
				}
				// Each column of the cached table gets a cell built from the history object.
				int[] infoIdList = columnInfo.getAttIDList();
				
				for(int i = 0 ; i < infoIdList.length ; i++){
					VOCell VOvalue = null;
                    CMAttInfo attInfo = AgAdminData.getClassAttribute(objectId, infoIdList[i]);

					// Attribute 1140 takes the previous status and 1133 the user; 3745 takes the
					// next status only when it is nonzero and is otherwise set to null. Every
					// other column is built from the attribute's string value.
					if (infoIdList[i] == 1140){
						VOvalue = new VOCellListValue(voHistory.getPrevStatus());
					} else if (infoIdList[i] == 3745){
						if (voHistory.getNextStatus() != 0){
							VOvalue = new VOCellListValue(voHistory.getNextStatus());
						}
					} else if (infoIdList[i] == 1133){
						VOvalue = CellValueBuilder.createUserValue(voHistory.getUserId());
					} else {
						VOvalue = CellValueBuilder.createCellValue(attInfo, 
								voHistory.getStringValueAttribute(context, infoIdList[i]));
					}
					newHistoryRow.setValueByAtt(infoIdList[i], VOvalue);
				}			
				// Placed as the first row of the cached table.
				cTable.appendFirstRow(newHistoryRow, false);				
			}
		} catch (CMAppException e) {
			e.printStackTrace();
		}
	}
		

	@Override
	public int genNewRowID() throws CMAppException {
        // New rows draw from the same ID sequence as history rows written by appendHistory.
        return BaseServiceUtils.getUniqueIDForChange_HISTORY();
	}

}
