/*
 * Turns pending workflow change-history records into e-mail notifications and workflow events.
 * There are four passes: new histories, reminders, escalations, and the date-driven fore- and
 * back-warnings for deviations, stop ships and audits. Each pass loads its records through the
 * shared ChangeHistoryDAO singleton. It then works out receivers by expanding user groups, adding
 * transfer-authority delegates and dropping users without signoff privilege. It sends per-user
 * notifications through sendChange or the warning senders and writes flags or history rows back so
 * the record is not reprocessed. Reminders and escalations also raise a workflow event run as a
 * fixed system account.
 */
package com.jalvono.pc.cmserver.notification;

import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.security.SystemAccountMgr;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNotifyTempl;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.admin.server.workflow.ADStatusRule;
import com.jalvono.pc.cmserver.base.AUser;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseServiceEscalation;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.IBaseServiceRoute;
import com.jalvono.pc.cmserver.base.IBaseUserGroupService;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.TransferAuthority;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.resources.constants.CMNotifyType;
import com.jalvono.soa.event.eventmgr.EventUtil;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;

import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ChangeHistoryService {

	/**
	 * Multiplier that converts the period counts read from status rules and properties into
	 * seconds, the unit getElapseTime returns; for example, a period of 2 with a unit of 3600
	 * would give 7200 seconds.
	 */
	private static final int REMIND_TIME_UNIT = AgileUtil
			.getPropertyInt("pcm.notification.RemindTimeUnit");

	/**
	 * How far ahead of a stop ship's resume point its forewarning is loaded, in REMIND_TIME_UNIT
	 * units; processForeWarnings multiplies it by the unit before passing it to the DAO.
	 */
	private static final int STOP_SHIP_RESUME_FORWARN_PERIOD = AgileUtil
			.getPropertyInt("pcm.notification.stopship.resume.forwarn.period");

	/**
	 * How far ahead of a deviation's expiry its forewarning is loaded, in REMIND_TIME_UNIT units,
	 * converted to seconds in processForeWarnings.
	 */
	private static final int DEVIATION_EXPIRY_FORWARN_PERIOD = AgileUtil
			.getPropertyInt("pcm.notification.deviation.expiry.forwarn.period");

	/**
	 * Back-warning period for audit reminders, in REMIND_TIME_UNIT units, converted to seconds in
	 * processBackWarnings.
	 */
	private static final int AUDIT_REMIND_BACKWARN_PERIOD = AgileUtil
			.getPropertyInt("pcm.notification.audit.reminder.backwarn.period");

	public static final transient ICMLogger LOG = CMLogFactory
			.getLogger(ChangeHistoryService.class);

	/**
	 * Captured once when the class loads, so a later change of the logger level does not switch
	 * these debug messages on or off.
	 */
	public static transient boolean DEBUG = LOG.isDebugEnabled();

	/**
	 * Super-admin context used only to build the CMObject handed to the escalation tables in
	 * getEscalateReceivers and its group-keeping twin.
	 */
	private static UserContext adminCtx = new UserContext(
			SystemAccountMgr.getInstance().getSuperAdmin());

	/**
	 * Context for system account user ID 2; its user name and session ID are what the reminder and
	 * escalation workflow events are run under through ServerAdapter.doAs.
	 */
	private static UserContext agileUserCtx = new UserContext(
			SystemAccountMgr.getInstance().getUserID(2));

	/**
	 * Adds each positive template ID from the array to CA_CC_LIST and ignores zero or negative
	 * entries. It must run after CA_CC_LIST is created, which the textual order of the field and
	 * the static block below guarantees.
	 */
	private static void addTemplate(int[] list) {
		for (int i = 0; i < list.length; i++) {
			if (list[i] > 0)
				CA_CC_LIST.add(new Integer(list[i]));
		}
	}

	/**
	 * Template IDs whose notifications also trigger the owner CC mail in sendChange; it is filled
	 * once in the static block and only read afterwards through contains.
	 */
	private static ArrayList CA_CC_LIST = new ArrayList();
	static {
		//
		// Templates whose notifications are also sent to the CA/CC list.
		//
		addTemplate(CMNotifyType.TEMPL_CHANGE_PROMOTE_AUTOPROMOTE_WARNING);
		addTemplate(CMNotifyType.TEMPL_PACKAGE_PROMOTE_AUTOPROMOTE_WARNING);
		addTemplate(CMNotifyType.TEMPL_CHANGE_ADD_APPROVER);
		addTemplate(CMNotifyType.TEMPL_CHANGE_ADD_OBSERVER);
		addTemplate(CMNotifyType.TEMPL_CHANGE_REMOVE_APPROVER);
		addTemplate(CMNotifyType.TEMPL_PACKAGE_ADD_APPROVER);
		addTemplate(CMNotifyType.TEMPL_PACKAGE_ADD_OBSERVER);
		addTemplate(CMNotifyType.TEMPL_PACKAGE_REMOVE_APPROVER);
		addTemplate(CMNotifyType.TEMPL_MISC_TA_CREATE);
		addTemplate(CMNotifyType.TEMPL_MISC_TA_CANCEL);
		addTemplate(CMNotifyType.TEMPL_CHANGE_DEMOTE_ORIGINATOR);
		addTemplate(CMNotifyType.TEMPL_PACKAGE_DEMOTE_ORIGINATOR);
		addTemplate(CMNotifyType.TEMPL_QCR_PLAN_REMINDER);
	}

	private ChangeHistoryService() {
	}

	/**
	 * Singleton instance, created lazily by getService on its first call.
	 */
	static ChangeHistoryService _service;

	/**
	 * The DAO is the only source of change histories, reminders, escalations and warnings, and it
	 * also receives every flag and log written back by this class.
	 */
	private ChangeHistoryDAO _dao = ChangeHistoryDAO.getInstance();

	/**
	 * Creates the single instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static ChangeHistoryService getService() {
		if (_service == null) {
			_service = new ChangeHistoryService();
		}
		return _service;
	}

	// process change history records
	// 1) for each history, send notification to its signoff users
	// 2) mark the histories as processed and update them
	// 3) process fore and back warnings
	public void processChangeHistories(IClientContext clientCtx)
			throws CMAppException {
		Exception e = null;
		if (DEBUG)
			LOG.debug("Process change history");
		// Each loaded history is handed to processChangeHistory on its own, so one failing record
		// is only logged and the rest still get their notifications.
		ArrayList changes = _dao.loadChangeHistories();
		for (int i = 0; i < changes.size(); i++) {
			try {
				processChangeHistory(clientCtx, (VOChangeHistory) changes
						.get(i));
			} catch (Exception ex) {
				LOG.error("process change history failed: " + changes.get(i), ex);
			}
		}
		// All histories are written back in a single call after the loop. Because
		// processChangeHistory marks a record processed even when its notification fails, every
		// loaded record is written as processed.
		_dao.updateChangeHistory(changes);

		// Fore- and back-warnings share one try block, so a load error in processForeWarnings
		// (which rethrows) also skips processBackWarnings for this run.
		try {
			processForeWarnings(clientCtx);
			processBackWarnings(clientCtx);
		} catch (Exception ex) {
			LOG.error("process fore/back warings  failed: ", ex);
		}
	}

	/**
	 * Wraps each user ID in a VONotifyUser that carries the same user type and process ID, keeping
	 * the order of the IntArray; an empty array gives an empty list.
	 */
	private ArrayList buildNotifyUsers(int userType, int processID,
			IntArray users) {
		int size = users.size();
		ArrayList list = new ArrayList(size);
		for (int i = 0; i < size; i++) {
			list.add(new VONotifyUser(users.get(i), userType, processID));
		}
		return list;
	}

	/**
	 * Builds the receivers for a rejection. It starts from the reject-notify list that the
	 * previous status defines for this object, has the object's route service expand that list
	 * into users, and then appends the users stored by the DAO for this history.
	 */
	private ArrayList getRejectNotifyUsers(IClientContext context,
			VOChangeHistory change) throws CMAppException {

		ADChangeStatus state = getChangeStatus(change.getPrevStatus());
		CMObjectID changeID = new CMObjectID(change.getClassId(), change
				.getObjectId());

		IntArray users = state.getRejectedNotifyIDArray(changeID);

		IBaseServiceRoute route = (IBaseServiceRoute) ServiceLookup
				.getService(changeID);
		IntArray expandedUsers = route.makeUserList(context, changeID, users);
		ArrayList notifyUsers = buildNotifyUsers(change.getUserType(), change
				.getProcessId(), expandedUsers);

		// Add the notify users stored for this change history
		notifyUsers.addAll(_dao.getNotifyUsers(change.getId()));

		return notifyUsers;
	}

	/**
	 * Same expansion as the reject case, but it starts from the previous status's
	 * notify-if-no-exit list. It adds no stored DAO users.
	 */
	private ArrayList getNoExitCriteriaNotifyUsers(IClientContext context,
			VOChangeHistory change) throws CMAppException {

		ADChangeStatus state = getChangeStatus(change.getPrevStatus());
		IntArray users = state.getIfNoExitNotifyIDIntArray();
		CMObjectID changeID = new CMObjectID(change.getClassId(), change
				.getObjectId());

		IBaseServiceRoute route = (IBaseServiceRoute) ServiceLookup
				.getService(changeID);
		IntArray expandedUsers = route.makeUserList(context, changeID, users);

		return buildNotifyUsers(change.getUserType(), change
				.getProcessId(), expandedUsers);
	}

	/**
	 * Event type 67 computes receivers from the workflow configuration. Every other event type
	 * uses only the receivers that the DAO has stored for this history record.
	 */
	private ArrayList getNotifyUsers(IClientContext context,
			VOChangeHistory change) throws CMAppException {
		switch (change.getEventType()) {
		case 67:
			// no exit criteria event
			return getNoExitCriteriaNotifyUsers(context, change);

		default:
			return _dao.getNotifyUsers(change.getId());
		}

	}

	/**
	 * Sends one history's notification. It filters receivers by template, expands groups, adds
	 * delegates, drops users without privilege, sends, and logs the transfers. Any exception
	 * inside is logged, and the record is still marked processed at the end.
	 */
	private void processChangeHistory(IClientContext clientCtx,
			VOChangeHistory change) throws CMAppException {

		if (DEBUG) {
			LOG.debug(" process change history: " + change.toString());
		}

		try {

			// The receivers are filtered one by one because each user type can map to a different
			// template for the same event and target status.
			ArrayList receivers = getNotifyUsers(clientCtx, change);
			ArrayList receiversTemp = new ArrayList();
			CMNotifyService notifyService = CMNotifyService.getCMService();

			// Filter out receivers whose templates are missing or disabled.
			for (int i = 0; i < receivers.size(); i++) {
				int userType = ((VONotifyUser) receivers.get(i)).getUserType();

				int templateId = 0;

				// When server notification is disabled no receiver is kept, so the list becomes
				// empty and nothing is sent, but the history is still marked processed.
				if (notifyService.isEnabled()) {
					templateId = notifyService.getTemplateId(change
							.getEventType(), change.getNextStatus(), userType,
							change.getClassId());

					// A template ID of -1 means no template is configured for this event, status,
					// user type and class. In that case the ID stored on the history is tried
					// next, and the receiver is dropped only when that is also -1.
					if (templateId == -1) {
						// revert to the template id provided in the
						// Change History record.
						templateId = change.getTemplateId();

						if (templateId == -1) {
							continue;
						}
					}

					// The template found here is used only to decide whether the receiver is kept;
					// sendChange looks the template ID up again for each receiver.
					ADNotifyTempl template = AgAdminData
							.getNotifyTemplate(templateId);
					// Only receivers with an existing, enabled template are kept.
					if (template != null && template.isEnabled()) {
						receiversTemp.add(receivers.get(i));
					}
				}
			}
			receivers = receiversTemp;

			change.getTemplateId();

			ArrayList ccReceivers = null;

			ArrayList transferees = null;
			// This list is still empty when sendChange receives it; sendChange itself adds owners
			// to it for templates in CA_CC_LIST.
			ccReceivers = new ArrayList();
			if (!receivers.isEmpty()) {
				// Groups are resolved before the transfer lookup, so delegates are found for the
				// individual members rather than for the group ID.
				receivers = CMNotifyUtil.resolveUserGroups(receivers);
				CMObjectID changeID = BaseUtil.getCMObjectID(clientCtx, change
						.getClassId(), change.getChangeId());
				// Only transferees not already in the list are returned, so appending them adds no
				// duplicates of existing receivers.
				transferees = getTransferredUsers(receivers, changeID);
				receivers.addAll(transferees);

				// check for valid signoff privilege
				removeNoPrivUsers(clientCtx, changeID, receivers);
			}

			// Since ccReceivers is still empty here, a send happens only when receivers remain
			// after the privilege check. This also means the transferees were computed, so
			// transferSignOffs never receives null from this path.
			if (!receivers.isEmpty() || !ccReceivers.isEmpty()) {
				sendChange(clientCtx, change, receivers, ccReceivers);
				// Transfer-authority histories are logged only after sendChange returns; if
				// sendChange throws, the catch below skips the logging.
				transferSignOffs(clientCtx, change, transferees);

			}

		} catch (Exception ex) {
			LOG.error("process change notification failed: ", ex);
		}
		// Runs whether the send succeeded or failed, so a failing record is not picked up again on
		// the next run.
		change.setProcessed();
	}

	/**
	 * Removes, in place, every receiver whom the object's route service reports as lacking the
	 * needed privilege at the object's current status. A null or empty list returns at once.
	 */
	private void removeNoPrivUsers(IClientContext clientCtx, CMObjectID objID,
			ArrayList userList) throws CMAppException {
		if (userList == null || userList.size() == 0) {
			return;
		}

		IntArray userIDs = new IntArray();
		for (int i = 0; i < userList.size(); i++) {
			VONotifyUser user = (VONotifyUser) userList.get(i);
			userIDs.add(user.getUserId());
		}

		IBaseServiceRoute service = (IBaseServiceRoute) ServiceLookup
				.getService(objID);

		// The privilege check is made against the status the object is in now, not the status
		// recorded in the history.
		int statusID = service.getCurStatusID(clientCtx, objID);

		IntArray noPrivUser = service.checkDiscReadSignoffPrivileges(clientCtx,
				objID, userIDs, true, false, statusID, 3);
		// remove from list
		for (int i = userList.size() - 1; i >= 0; i--) {
			VONotifyUser user = (VONotifyUser) userList.get(i);
			for (int j = 0; j < noPrivUser.size(); j++) {
				int userID = noPrivUser.get(j);
				if (user.getUserId() == userID) {
					userList.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Collects the delegates of the signoff users under transfer authority. Only users of types 1,
	 * 5, 14 and 15 are looked up. Each delegate gets the same user type and process ID as the user
	 * who delegated. The input collection is left unchanged, and only new entries are returned.
	 */
	private ArrayList getTransferredUsers(Collection signOffUsers,
			CMObjectID changeID) throws CMAppException {
		ArrayList transferees = new ArrayList();

		Iterator iter = signOffUsers.iterator();
		while (iter.hasNext()) {
			VONotifyUser signOffUser = (VONotifyUser) iter.next();
			int userType = signOffUser.getUserType();
			if ((userType != 1)
					&& (userType != 5)
					&& (userType != 14)
					&& (userType != 15)) {
				continue;
			}

			int tranferIds[] = TransferAuthority.getTransferToList(signOffUser
					.getUserId(), changeID);
			int processId = signOffUser.getProcessId();
			// Each delegate must also pass BaseUtil.inTransferList for this signoff user on this
			// object, checked with a fresh super-admin context; delegates that fail the check are
			// skipped.
			for (int i = 0; i < tranferIds.length; i++) {
				// make sure the to users are in the transfer list
				// of the signoff users, if any
				if (BaseUtil.inTransferList(null, tranferIds[i],
						new int[] { signOffUser.getUserId() }, new CMObject(
								new UserContext(SystemAccountMgr.getInstance()
										.getSuperAdmin()), changeID), null)) {
					VONotifyUser transferee = new VONotifyUser(tranferIds[i],
							userType, processId);
					// List.contains relies on VONotifyUser.equals, so a delegate already present
					// as a receiver or already collected from another signoff user is added only
					// once.
					if (!(signOffUsers.contains(transferee))
							&& !(transferees.contains(transferee))) {
						if (DEBUG) {
							LOG.debug("transferee: " + transferee.toString());
						}
						transferees.add(transferee);
					}
				}
			}
		}
		return transferees;
	}

	/**
	 * Records the transfer-authority histories for this change history through the DAO.
	 */
	private void transferSignOffs(IClientContext clientCtx,
			VOChangeHistory changeHistory, ArrayList transferees)
			throws CMAppException {
		_dao.logTAHistories(clientCtx, changeHistory, transferees);
	}

	// process change history reminders
	// 1) send notification to reminders
	// 2) log remind histories
	// 3) set remind flags
	public void processReminders(IClientContext clientCtx)
			throws CMAppException {

		Exception e = null;
		// Reminders are processed one at a time, and a failure on one record is only logged.
		ArrayList changes = _dao.loadReminders();
		for (int i = 0; i < changes.size(); i++) {
			try {
				processReminder(clientCtx, (VOChangeHistory) changes.get(i));
			} catch (Exception ex) {
				LOG.error("process reminders failed: " + changes.get(i), ex);
			}
		}
	}

	/**
	 * Looks up the status node by ID in the admin dictionary and casts it to ADChangeStatus, so
	 * the ID must refer to a change status node.
	 */
	private ADChangeStatus getChangeStatus(int state) throws CMAppException {
		return (ADChangeStatus) ADictionary.getInstance().getNodeByID(state);
	}

	/**
	 * Sends a reminder once the status rule's reminder period has elapsed, counted in working
	 * seconds. It notifies the signoff users who have privilege plus their delegates, and copies
	 * the object's owners. It then logs the reminder, flags the users and raises a workflow
	 * reminder event.
	 */
	private void processReminder(IClientContext clientCtx,
			VOChangeHistory change) throws CMAppException {

		ADChangeStatus status = getChangeStatus(change.getCurrentStatus());

		ADStatusRule rule = status.getStatusRule();

		// A status with no reminder period property, or a period of zero or less, means no
		// reminder for this record. It returns without setting flags.
		int reminderPeriod = 0;
		try {
			reminderPeriod = rule.getReminderPeriodIntValue();
		} catch (PropertyNotFoundException pnfe) {
			return;
		}
		if (reminderPeriod <= 0) {
			return;
		}

		// Example: with a reminder period of 3 and a unit of 3600, the record must be at least
		// 10800 working seconds old. Younger records are left untouched and are checked again on a
		// later run.
		int remindSeconds = reminderPeriod * REMIND_TIME_UNIT;
		long elapseTime = getElapseTime(change.getTimeStamp());

		if (elapseTime < remindSeconds) {
			return;
		}

		if (DEBUG) {
			LOG.debug(" process change history reminder : " + change.toString());
		}

		// The threshold in seconds is passed through so that the DAO can choose which remind users
		// are due.
		ArrayList receivers = _dao.getRemindUsers(change.getId(), change
				.getEventType(), remindSeconds);
		// A copy is kept before the privilege filter so that every loaded user is flagged,
		// including users removed for lacking privilege.
		ArrayList receiversBeforePrivCheck = (ArrayList) receivers.clone();
		// check for valid signoff privilege
		CMObjectID changeID = BaseUtil.getCMObjectID(clientCtx, change
				.getClassId(), change.getChangeId());
		removeNoPrivUsers(clientCtx, changeID, receivers);

		// The guard checks the list taken before filtering. If every user lacked privilege, the
		// reminder is still logged and the users flagged, but nobody but owners may be mailed.
		if (!receiversBeforePrivCheck.isEmpty()) {
			ArrayList expandedReceivers = CMNotifyUtil
					.resolveUserGroups(receivers);
			ArrayList transferees = getTransferredUsers(expandedReceivers,
					changeID);
			expandedReceivers.addAll(transferees);

			ArrayList owners = new ArrayList();
			// The class ID picks whose owner list is copied: the program manager, quality
			// administrator, quality analyst or change analysts. Classes 11761 and 12662 keep the
			// empty list, so they get no owner copy.
			switch (change.getClassId()) {
			case 3122:
				owners = getProgramManager(clientCtx, change, 7);
				break;
			case 4428:
			case 4928:
				owners = getQualityAdministrator(clientCtx, change, 7);
				break;
			case 4878:
			case 4895:
				owners = getQualityAnalyst(clientCtx, change, 7);
				break;
			case 11761:
			case 12662:
				// Do nothing
				break;
			default:
				owners = getChangeAnalysts(clientCtx, change, 7);
				break;
			}

			// The owners are passed as the CC list, so sendChange mails them the "sent to" note
			// for each template. Any owner who is also a direct receiver is dropped from the CC
			// list.
			sendChange(clientCtx, change, expandedReceivers, owners);
			_dao.logRemindHistories(clientCtx, change, reminderPeriod,
					receivers, expandedReceivers);
			// The copy taken before filtering is used here, so the flags cover the same users that
			// were loaded for this reminder.
			_dao.setRemindFlags(receiversBeforePrivCheck, change.getId());

			IBaseServiceRoute service = (IBaseServiceRoute) ServiceLookup
					.getService(changeID);

			int workflowID = service.getWorkFlowID(clientCtx, changeID);
			int currentStatusID = service.getCurStatusID(clientCtx, changeID);

			// The event carries the privilege-filtered receivers before group expansion and
			// transfer, so it lists the original signoff users and not their members or delegates.
			int[] notifiers = new int[receivers.size()];
			for (int i = 0; i < receivers.size(); i++) {
				VONotifyUser receiver = (VONotifyUser) receivers.get(i);
				notifiers[i] = receiver.getUserId();
			}
			int fromStatus = change.getPrevStatus();
			int toStatus = change.getNextStatus();
			String comments = change.getComments();
			int actionUserID = change.getUserId();
			String details = change.getDetails();
			int processed = change.getProcessed();
			Date routeDate = change.getTimeStamp();
			int routeTimeZone = change.getTimeZone();
			// Processed values 2 and 4 mark the event as urgent; any other value makes it
			// non-urgent.
			boolean isUrgent = (processed == 2)
					|| (processed == 4);
			// The event is raised as the system account held in agileUserCtx rather than the
			// caller's context; the value returned by doAs is not used.
			ServerAdapter.getServerAdapter().doAs(
					agileUserCtx.getUserName(),
					agileUserCtx.getSessionID(),
					new SendReminderEventAction(changeID, workflowID,
							currentStatusID, notifiers, reminderPeriod,
							fromStatus, toStatus, comments, details,
							actionUserID, routeDate, routeTimeZone, isUrgent));
		}// end if
	}

	/**
	 * Carries a snapshot of the reminder data into ServerAdapter.doAs, so that the workflow
	 * reminder event is sent under the system account's identity.
	 */
	private class SendReminderEventAction implements PrivilegedAction {

		private CMObjectID m_changeID;

		private int m_workflowID = 0;

		private int m_currentStatusID = 0;

		private int[] m_notifiers;

		private int m_reminderPeriod;

		private int m_fromStatus;

		private int m_toStatus;

		private String m_comments;

		private String m_details;

		private int m_actionUserID;

		private Date m_routeDate;

		private int m_routeTimeZone;

		private boolean m_isUrgent;

		public SendReminderEventAction(CMObjectID changeID, int workflowID,
				int currentStatusID, int[] notifiers, int reminderPeriod,
				int fromStatus, int toStatus, String comments, String details,
				int actionUserID, Date routeDate, int routeTimeZone,
				boolean isUrgent) {
			m_changeID = changeID;
			m_workflowID = workflowID;
			m_currentStatusID = currentStatusID;
			m_notifiers = notifiers;
			m_reminderPeriod = reminderPeriod;
			m_fromStatus = fromStatus;
			m_toStatus = toStatus;
			m_comments = comments;
			m_details = details;
			m_actionUserID = actionUserID;
			m_routeDate = routeDate;
			m_routeTimeZone = routeTimeZone;
			m_isUrgent = isUrgent;
		}

		/**
		 * Returns 1 when the event is sent. If sending throws, it prints the stack trace and
		 * returns null, so the failure never reaches processReminder.
		 */
		@Override
		public Object run() {
			try {
				EventUtil.sendWFReminderEvent(m_changeID, m_changeID
						.getVersion(), m_workflowID, m_currentStatusID,
						m_notifiers, m_reminderPeriod, m_fromStatus,
						m_toStatus, m_comments, m_details, m_actionUserID,
						m_routeDate, m_routeTimeZone, m_isUrgent);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return new Integer(1);
		}
	}

	// process change history escalations
	// 1) send notification to escalation receivers
	// 2) log escalation histories
	// 3) set escalate flags
	public void processEscalations(IClientContext clientCtx)
			throws CMAppException {
		Exception e = null;
		// Each escalation is handled separately, and exceptions are logged per record.
		ArrayList escalations = _dao.loadEscalations();
		for (int i = 0; i < escalations.size(); i++) {
			try {
				processEscalation(clientCtx, (VOEscalation) escalations.get(i));
			} catch (Exception ex) {
				LOG.error("process escalation failes" + escalations.get(i), ex);
			}
		}
	}

	/**
	 * Exceptions from the DAO purge are logged and not rethrown, so a failed purge does not stop
	 * the caller.
	 */
	public void purgeTransferAuthEscalation() throws CMAppException {
		try {
			_dao.purgeTransferAuthEscalation();
		} catch (Exception ex) {
			LOG.error("purge ta_esc table fails", ex);
		}
	}

	/**
	 * Sends one notification per receiver, using either the history's own template or the template
	 * looked up for the receiver's user type. Owners go on a CC list when a template is in
	 * CA_CC_LIST. Each CC user then gets every CC-bearing template with a prefix that names the
	 * direct receivers and the CC users. A null CC list is treated as empty.
	 */
	private void sendChange(IClientContext clientCtx,
			VOChangeHistory changeHistory, ArrayList receivers,
			ArrayList ccReceivers) throws CMAppException {
		removeDuplicateVOUser(receivers);
		removeDuplicateVOUser(ccReceivers);

		CMNotifyService notifyService = CMNotifyService.getCMService();

		if (!notifyService.isEnabled()) {
			if (DEBUG) {
				LOG.debug("server notification disabled");
			}
			return;
		}
		// if null is passed in, then just create an empty list
		if (ccReceivers == null)
			ccReceivers = new ArrayList();
		// A single one-element array is refilled before every send, so each notification goes to
		// exactly one user.
		int[] receiverIds = new int[1];
		HashMap map = new HashMap();
		Iterator iter = receivers.iterator();
		// Get the receivers by Template ids
		while (iter.hasNext()) {
			VONotifyUser receiver = (VONotifyUser) iter.next();
			// A positive template ID stored on the history overrides the lookup for all receivers.
			// Otherwise the template depends on each receiver's user type.
			int templateId = changeHistory.getTemplateId();
			if (templateId <= 0) {
				templateId = notifyService.getTemplateId(changeHistory
						.getEventType(), changeHistory.getNextStatus(),
						receiver.getUserType(), changeHistory.getClassId());
			}

			if (templateId == -1) {
				if (DEBUG) {
					LOG.debug("ignore template id of -1 ");
				}
				continue;
			}

			// Prepare the receivers that require CA/CC property
			StringBuffer buf = (StringBuffer) map.get(new Integer(templateId));
			// The CC owners are fetched only on the first receiver of each template. A later
			// receiver with the same template finds the buffer and only appends a separator and
			// its name.
			if (buf == null) {
				if (CA_CC_LIST.contains(new Integer(templateId))) {
					// Fill the CC (ccReceivers)
					int classID = changeHistory.getClassId();
					switch (classID) {
					case 3122:
						ccReceivers.addAll(getProgramManager(clientCtx,
								changeHistory, 7));
						break;

					case 4428:
					case 4928:
						ccReceivers.addAll(getQualityAdministrator(clientCtx,
								changeHistory, 7));
						break;

					case 4878:
					case 4895:
						ccReceivers.addAll(getQualityAnalyst(clientCtx,
								changeHistory, 7));
						break;

					default:
						ArrayList analysts = getChangeAnalysts(clientCtx,
								changeHistory, 7);
						if (analysts != null) {
							ccReceivers.addAll(analysts);
						}
						break;
					} // switch (changeHistory.getClassId())
				} // end if in list
				// A name buffer is created whenever the shared CC list is non-empty. That covers
				// templates in CA_CC_LIST and also any later template once the list has owners, or
				// every template when the caller passed owners in.
				if (ccReceivers.isEmpty() == false) {
					// Create a new string buffer for all CAs,CC fullnames
					buf = new StringBuffer();
					map.put(new Integer(templateId), buf);
				}
			} else {
				buf.append(", ");
			} // end if null

			// With no buffer, the template gets no CC mail. The receiver is still notified below,
			// but its name is not collected.
			if (buf != null) {// add the full name
				try {
					buf.append(receiver.getFullName(clientCtx));
				} catch (CMAppException ex) {
					// Error 393 on the name lookup skips this receiver entirely, so it gets no
					// notification. Any other error aborts the whole sendChange.
					if (ex.getErrorID() == 393) {
						LOG.debug("invalid userID : " + receiver.getUserId());
						continue;
					} else {
						throw ex;
					}
				}
			} // end add buf

			// Send the change notification here.
			int flag = notifyService.getNotificationFlag(changeHistory
					.getProcessed());
			// The history's acting user is the sender, and the notification flag is derived from
			// the history's processed value.
			int sender = changeHistory.getUserId();
			receiverIds[0] = receiver.getUserId();

			notifyService.send(clientCtx, templateId, flag, sender,
					receiverIds, null, changeHistory);
		}// while iter - receivers

		// Users who already received the notification are removed from the
		// CC receivers.
		if (receivers != null && ccReceivers != null) {
			// For each direct receiver, the first CC entry with the same user ID is removed, so an
			// owner who was mailed directly does not get the CC copy as well.
			for (int i = 0; i < receivers.size(); i++) {
				VONotifyUser notifyUser = (VONotifyUser) receivers.get(i);
				int userID = notifyUser.getUserId();
				for (int j = 0; j < ccReceivers.size(); j++) {
					VONotifyUser notifyUserCC = (VONotifyUser) ccReceivers
							.get(j);
					int userIDCC = notifyUserCC.getUserId();
					if (userID == userIDCC) {
						ccReceivers.remove(j);
						break;
					}
				}
			}
		}

		// send the change status to CC receivers
		iter = ccReceivers.iterator();
		// prepare the ccbuf
		StringBuffer ccbuf = null;
		// Only CC users that the user service can fetch are named in the CC list; users it cannot
		// fetch are skipped.
		while (iter.hasNext()) {

			VONotifyUser ccuser = (VONotifyUser) iter.next();
			int ccUserID = ccuser.getUserId();
			// Skip users that cannot be fetched
			IBaseUserService userService = (IBaseUserService) ServiceLookup
					.getService(11595);

			if (userService.fetchUser(ccUserID) == null) {
				continue;
			}

			String username = ccuser.getFullName(clientCtx);
			// prepare buf
			if (ccbuf == null) {
				ccbuf = new StringBuffer();
			} else {
				ccbuf.append(", ");
			}
			// append username
			ccbuf.append(username);

		}
		// check to see if the ccbuf have any names in ccbuf
		if (ccbuf != null) {
			// The CC name list is built once and shared by every template, while the receiver
			// names come from that template's own buffer.
			String ccStr = ccbuf.toString();
			Set templateKey = map.keySet();

			iter = templateKey.iterator();
			// Sends a copy of each CC-bearing template to every CC user. The body prefix
			// (IDS_NOTIFY_SENTTO) names the direct receivers and the CC users, and the subject
			// prefix is IDS_NOTIFY_CC, both produced through a context for the receiving user.
			while (iter.hasNext()) {
				Integer templateId = (Integer) iter.next();
				StringBuffer receiverbuf = (StringBuffer) map.get(templateId);
				Iterator ccIter = ccReceivers.iterator();
				while (ccIter.hasNext()) {
					VONotifyUser ccReceiver = (VONotifyUser) ccIter.next();

					int flag = notifyService
							.getNotificationFlag(changeHistory.getProcessed());
					int sender = changeHistory.getUserId();
					receiverIds[0] = ccReceiver.getUserId();

					IClientContext receiverContext = new UserContext(
							receiverIds[0]);

					String prependBody = receiverContext.getMessageText(
							"IDS_NOTIFY_SENTTO", receiverbuf.toString(),
							ccStr)
							+ "\n\n";

					String prependSubject = receiverContext
							.getMessageText("IDS_NOTIFY_CC");

					notifyService.send(clientCtx, templateId.intValue(), flag,
							sender, receiverIds, null, changeHistory,
							prependBody, prependSubject);
				}
			}
		}
	}

	// send escalation notification, update TA_ESC,
	// log the escalation histories and set the escalate flags
	private void processEscalation(IClientContext clientCtx,
			VOEscalation escalate) throws CMAppException {

		// Escalates a signoff that has been pending past its status rule's escalation period, or
		// at once when the signoff user allows escalations always. The signoff user's escalation
		// targets and their delegates are notified, the owners copied, the records updated and
		// flagged, and a workflow escalation event raised.
		ADChangeStatus status = getChangeStatus(escalate.getCurrentStatus());

		ADStatusRule rule = status.getStatusRule();

		// A missing escalation period is logged and the record is skipped; a period of zero or
		// less skips it silently. In both cases no flag is set.
		int escalatePeriod = 0;
		try {
			escalatePeriod = rule.getEscalationPeriodIntValue();
		} catch (PropertyNotFoundException pnfe) {
			LOG
					.error("Change History Escalation reminder could not be sent because reminder period does not exist for the TO status:\n"
							+ escalate + "\n" + pnfe);
			return;
		}

		if (escalatePeriod <= 0) {
			return;
		}

		// The period is converted to seconds in the same way as reminders, and compared with the
		// working-time age from getElapseTime.
		int escalateSeconds = escalatePeriod * REMIND_TIME_UNIT;
		long elapseTime = getElapseTime(escalate.getTimeStamp());

		// if the signoff user is set to always escalate, escalate even
		// before the escalation period has passed
		boolean allowEscalationAlways = false;
		// Only a value of 1 enables escalating before the period. If the lookup fails, that is
		// logged (unless the signoff user ID is 0), and the normal period rule applies.
		try {
			int allowEscalation = AUser.getAllowEscalations(clientCtx, escalate
					.getSignoffUser());
			if (allowEscalation == 1) {
				allowEscalationAlways = true;
			}
		} catch (Exception e) {
			if (escalate.getSignoffUser() != 0) {
				LOG
						.error("Change History Escalation reminder : get allowEscalation fail! userid = "
								+ escalate.getSignoffUser());
			}
		}

		// elapseTime is less than escalateSeconds and the allowEscalationAlways
		// is false
		if (!allowEscalationAlways && elapseTime < escalateSeconds) {
			return;
		}

		// The single signoff user of this escalation record is the starting point for both the
		// assigned-user list and the escalation lookup.
		int signOffUser = escalate.getSignoffUser();
		VONotifyUser receiver = new VONotifyUser(signOffUser, escalate
				.getUserType(), escalate.getProcessId());

		ArrayList receivers = new ArrayList();
		receivers.add(receiver);

		CMObjectID changeID = BaseUtil.getCMObjectID(clientCtx, escalate
				.getClassId(), escalate.getChangeId());

		// The assigned users stored on the record are the signoff user's group members plus their
		// delegates.
		ArrayList expandedReceivers = CMNotifyUtil.resolveUserGroups(receivers);
		ArrayList transferees = getTransferredUsers(expandedReceivers, changeID);

		expandedReceivers.addAll(transferees);
		escalate.setAssignedUsers(VONotifyUser.toUserIds(expandedReceivers));

		// get escalation receivers
		ArrayList list = (ArrayList) receivers.clone();
		ArrayList escalateReceivers = getEscalateReceivers(clientCtx, changeID,
				list);

		// This is used for the escalation event, it keeps the user groups
		// instead of resolving them to their users
		ArrayList escalateReceiversIncludeUserGroup = getEscalateReceiversIncludeUserGroup(
				clientCtx, changeID, list);
		ArrayList expandedEscalateReceivers = CMNotifyUtil
				.resolveUserGroups(escalateReceivers);
		ArrayList escalateTransferees = getTransferredUsers(
				expandedEscalateReceivers, changeID);
		expandedEscalateReceivers.addAll(escalateTransferees);

		// When nobody can be escalated to, the signoff user is still flagged, and nothing is sent
		// or logged.
		int size = expandedEscalateReceivers.size();
		if (size < 1) {
			_dao.setEscalateFlags(receivers, escalate.getId());
			return;
		}
		// The array is sized to the list, so toArray fills it and returns it for updateTA_ESC.
		VONotifyUser[] dummy = new VONotifyUser[size];
		VONotifyUser[] escalatedReceiver = (VONotifyUser[]) expandedEscalateReceivers
				.toArray(dummy);

		// The same class-ID mapping as for reminders, except that classes 11761 and 12662 leave
		// owners null; sendChange then uses an empty CC list.
		ArrayList owners = null;
		switch (escalate.getClassId()) {
		case 3122:
			owners = getProgramManager(clientCtx, escalate, 7);
			break;
		case 4428:
		case 4928:
			owners = getQualityAdministrator(clientCtx, escalate, 7);
			break;
		case 4878:
		case 4895:
			owners = getQualityAnalyst(clientCtx, escalate, 7);
			break;
		case 11761:
		case 12662:
			break;
		default:
			owners = getChangeAnalysts(clientCtx, escalate, 7);
			break;
		}

		// The order is: send, update the escalation records with the escalated users, log with
		// both the group-preserving and the expanded lists, and finally flag the original signoff
		// user.
		sendChange(clientCtx, escalate, expandedEscalateReceivers, owners);
		_dao.updateTA_ESC(escalatedReceiver, escalate);
		_dao.logEscalationHistories(clientCtx, escalate, escalatePeriod,
				escalateReceiversIncludeUserGroup, expandedEscalateReceivers);
		_dao.setEscalateFlags(receivers, escalate.getId());

		IBaseServiceRoute service = (IBaseServiceRoute) ServiceLookup
				.getService(changeID);
		int workflowID = service.getWorkFlowID(clientCtx, changeID);
		int currentStatusID = service.getCurStatusID(clientCtx, changeID);

		// The event receives the escalation targets with their groups kept, not the expanded
		// member list used for the mails.
		int[] escalatedUsers = new int[escalateReceiversIncludeUserGroup.size()];
		for (int i = 0; i < escalateReceiversIncludeUserGroup.size(); i++) {
			VONotifyUser escalatedUserList = (VONotifyUser) escalateReceiversIncludeUserGroup
					.get(i);
			escalatedUsers[i] = escalatedUserList.getUserId();
		}

		int fromStatus = escalate.getPrevStatus();
		int toStatus = escalate.getNextStatus();
		String comments = escalate.getComments();
		int actionUserID = escalate.getUserId();
		String details = escalate.getDetails();
		int processed = escalate.getProcessed();
		Date routeDate = escalate.getTimeStamp();
		int routeTimeZone = escalate.getTimeZone();
		boolean isUrgent = (processed == 2)
				|| (processed == 4);
		ServerAdapter.getServerAdapter().doAs(
				agileUserCtx.getUserName(),
				agileUserCtx.getSessionID(),
				new SendEscalationEventAction(changeID, workflowID,
						currentStatusID, signOffUser, escalatedUsers,
						escalatePeriod, fromStatus, toStatus, comments,
						details, actionUserID, routeDate, routeTimeZone,
						isUrgent));

	}

	/**
	 * Carries a snapshot of the escalation data, including the original signoff user and the
	 * escalated IDs, into ServerAdapter.doAs for the system account.
	 */
	private class SendEscalationEventAction implements PrivilegedAction {

		private CMObjectID m_changeID;

		private int m_workflowID = 0;

		private int m_currentStatusID = 0;

		private int m_signoffUser;

		private int[] m_escalatedUsers;

		private int m_escalationPeriod;

		private int m_fromStatus;

		private int m_toStatus;

		private String m_comments;

		private String m_details;

		private int m_actionUserID;

		private Date m_routeDate;

		private int m_routeTimeZone;

		private boolean m_isUrgent;

		public SendEscalationEventAction(CMObjectID changeID, int workflowID,
				int currentStatusID, int signoffUser, int[] escalatedUsers,
				int escalationPeriod, int fromStatus, int toStatus,
				String comments, String details, int actionUserID,
				Date routeDate, int routeTimeZone, boolean isUrgent) {
			m_changeID = changeID;
			m_workflowID = workflowID;
			m_currentStatusID = currentStatusID;
			m_signoffUser = signoffUser;
			m_escalatedUsers = escalatedUsers;
			m_escalationPeriod = escalationPeriod;
			m_fromStatus = fromStatus;
			m_toStatus = toStatus;
			m_comments = comments;
			m_details = details;
			m_actionUserID = actionUserID;
			m_routeDate = routeDate;
			m_routeTimeZone = routeTimeZone;
			m_isUrgent = isUrgent;
		}

		/**
		 * Returns 1 on success. A failed send prints its stack trace and returns null, so
		 * processEscalation is not interrupted.
		 */
		@Override
		public Object run() {
			try {
				EventUtil.sendWFEscalationEvent(m_changeID, m_changeID
						.getVersion(), m_workflowID, m_currentStatusID,
						m_signoffUser, m_escalatedUsers, m_escalationPeriod,
						m_fromStatus, m_toStatus, m_comments, m_details,
						m_actionUserID, m_routeDate, m_routeTimeZone,
						m_isUrgent);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return new Integer(1);
		}
	}

	/**
	 * Looks up the escalation targets of each signoff user in the user or user-group escalation
	 * table. Every target gets the signoff user's type and process ID. Signoff users without
	 * targets are removed from the caller's collection, and the HashSet collapses duplicates using
	 * equals and hashCode, without keeping any order.
	 */
	private ArrayList getEscalateReceivers(IClientContext ctx,
			CMObjectID changeID, Collection signOffUsers)
			throws CMAppException {

		Set receivers = new HashSet();

		BaseServiceEscalation escalationTableUser = (BaseServiceEscalation) ServiceLookup
				.getService(11595).getTable(1);
		BaseServiceEscalation escalationTableUserGroup = (BaseServiceEscalation) ServiceLookup
				.getService(11976).getTable(2);

		ArrayList removeList = new ArrayList();

		Iterator iter = signOffUsers.iterator();

		while (iter.hasNext()) {
			VONotifyUser signOffUser = (VONotifyUser) iter.next();

			int signOffUserId = signOffUser.getUserId();
			// Group IDs and user IDs go to different escalation tables, fetched from different
			// services.
			boolean isGroup = IBaseUserGroupService.INSTANCE
					.isOrganizationID(signOffUser.getUserId());

			UserContext userContext = adminCtx;
			CMObject object = new CMObject(userContext, changeID);
			Set escalateToUsers = null;
			if (isGroup) {
				escalateToUsers = escalationTableUserGroup
						.getEscalationReceivers(ctx, signOffUserId, object);
			} else {
				// Error 393 from the user table leaves the targets null, which treats the user as
				// having none. Other errors, and any error from the group table, propagate.
				try {
					escalateToUsers = escalationTableUser
							.getEscalationReceivers(ctx, signOffUserId, object);
				} catch (CMAppException ex) {
					if (ex.getErrorID() != 393) {
						throw ex;
					}
				}
			}
			if (escalateToUsers == null || escalateToUsers.isEmpty()) {
				removeList.add(signOffUser);
			}

			if (escalateToUsers != null) {
				Iterator it = escalateToUsers.iterator();
				while (it.hasNext()) {
					int userId = ((Integer) it.next()).intValue();
					receivers.add(new VONotifyUser(userId, signOffUser
							.getUserType(), signOffUser.getProcessId()));
				}
			}
		}

		// The caller's collection is changed here, which is why processEscalation passes a clone.
		signOffUsers.removeAll(removeList);
		return new ArrayList(receivers);
	}

	/**
	 * Mirrors getEscalateReceivers but uses the table lookup that keeps user groups as targets,
	 * and it likewise removes signoff users without targets from the caller's collection.
	 */
	private ArrayList getEscalateReceiversIncludeUserGroup(IClientContext ctx,
			CMObjectID changeID, Collection signOffUsers)
			throws CMAppException {

		Set receivers = new HashSet();

		BaseServiceEscalation escalationTableUser = (BaseServiceEscalation) ServiceLookup
				.getService(11595).getTable(1);
		BaseServiceEscalation escalationTableUserGroup = (BaseServiceEscalation) ServiceLookup
				.getService(11976).getTable(2);

		ArrayList removeList = new ArrayList();

		Iterator iter = signOffUsers.iterator();

		while (iter.hasNext()) {
			VONotifyUser signOffUser = (VONotifyUser) iter.next();

			int signOffUserId = signOffUser.getUserId();
			boolean isGroup = IBaseUserGroupService.INSTANCE
					.isOrganizationID(signOffUser.getUserId());

			UserContext userContext = adminCtx;
			CMObject object = new CMObject(userContext, changeID);
			Set escalateToUsers = null;
			if (isGroup) {
				escalateToUsers = escalationTableUserGroup
						.getEscalationReceiversIncludeUserGroup(ctx,
								signOffUserId, object);
			} else {
				try {
					escalateToUsers = escalationTableUser
							.getEscalationReceiversIncludeUserGroup(ctx,
									signOffUserId, object);
				} catch (CMAppException ex) {
					if (ex.getErrorID() != 393) {
						throw ex;
					}
				}
			}
			if (escalateToUsers == null || escalateToUsers.isEmpty()) {
				removeList.add(signOffUser);
			}
			if (escalateToUsers != null) {
				Iterator it = escalateToUsers.iterator();
				while (it.hasNext()) {
					int userId = ((Integer) it.next()).intValue();
					receivers.add(new VONotifyUser(userId, signOffUser
							.getUserType(), signOffUser.getProcessId()));
				}
			}
		}

		signOffUsers.removeAll(removeList);
		return new ArrayList(receivers);
	}

	/**
	 * Reads attribute 3121 of the object through service 3103 as a comma-separated list of user
	 * IDs and wraps each ID with the given user type and process ID 0.
	 */
	private ArrayList getProgramManager(IClientContext clientCtx,
			VOChangeHistory change, int userType) throws CMAppException {
		String pkgMgrList = ServiceLookup
				.getService(3103).getAttrValue(
						clientCtx,
						new CMObjectID(change.getClassId(), change
								.getChangeId()),
						3121);

		IntArray pkgMgrListArray = new IntArray(pkgMgrList, ",");
		ArrayList pkgMgr = new ArrayList(pkgMgrListArray.size());
		for (int i = 0; i < pkgMgrListArray.size(); i++) {
			int userId = pkgMgrListArray.get(i);
			pkgMgr.add(new VONotifyUser(userId, userType, 0));
		}
		return pkgMgr;
	}

	/**
	 * Reads attribute 4043 through service 4010 as comma-separated user IDs; each becomes a
	 * VONotifyUser with the given type and process ID 0.
	 */
	private ArrayList getQualityAdministrator(IClientContext clientCtx,
			VOChangeHistory change, int userType) throws CMAppException {
		String ownerList = ServiceLookup
				.getService(4010).getAttrValue(
						clientCtx,
						new CMObjectID(change.getClassId(), change
								.getChangeId()),
						4043);

		IntArray ownerListArray = new IntArray(ownerList, ",");
		ArrayList owner = new ArrayList(ownerListArray.size());
		for (int i = 0; i < ownerListArray.size(); i++) {
			int userId = ownerListArray.get(i);
			owner.add(new VONotifyUser(userId, userType, 0));
		}
		return owner;
	}

	/**
	 * Reads attribute 4859 through service 4750 as comma-separated user IDs; each becomes a
	 * VONotifyUser with the given type and process ID 0.
	 */
	private ArrayList getQualityAnalyst(IClientContext clientCtx,
			VOChangeHistory change, int userType) throws CMAppException {
		String ownerList = ServiceLookup.getService(
				4750).getAttrValue(
				clientCtx,
				new CMObjectID(change.getClassId(), change.getChangeId()),
				4859);

		IntArray ownerListArray = new IntArray(ownerList, ",");
		ArrayList owner = new ArrayList(ownerListArray.size());
		for (int i = 0; i < ownerListArray.size(); i++) {
			int userId = ownerListArray.get(i);
			owner.add(new VONotifyUser(userId, userType, 0));
		}
		return owner;
	}

	/**
	 * Returns null for classes 6159 and 2000008297. sendChange's CA/CC branch adds nothing for
	 * those classes.
	 */
	private ArrayList getChangeAnalysts(IClientContext clientCtx,
			VOChangeHistory change, int userType) throws CMAppException {
		if (change.getClassId() == 6159
				|| change.getClassId() == 2000008297) {
			return null;
		} else {
			// When no owner name is set, every owner ID from service 931 is used. Otherwise the
			// owner's display name is resolved to one ID. Both branches resolve user groups before
			// returning.
			String CAorCE = CMNotifyUtil.getOwner(change.getClassId(), change
					.getChangeId(), clientCtx);
			if (CAorCE == null || CAorCE.equals("")) {
				IBaseServiceRoute changeService = (IBaseServiceRoute) ServiceLookup
						.getService(931);
				CMObjectID objectId = new CMObjectID(change.getClassId(),
						change.getChangeId());
				IntArray ca = changeService.getAllOwnerIDs(clientCtx, objectId);
				ArrayList caList = new ArrayList(ca.size());
				for (int i = 0; i < ca.size(); i++) {
					int userId = ca.get(i);
					caList.add(new VONotifyUser(userId, userType, 0));
				}
				caList = CMNotifyUtil.resolveUserGroups(caList);
				return caList;
			} else {
				ArrayList ret = new ArrayList();
				IBaseUserService userService = (IBaseUserService) ServiceLookup
						.getService(11595);
				int userId = userService.resolveDisplayName(CAorCE);
				ret.add(new VONotifyUser(userId, userType, 0));
				return CMNotifyUtil.resolveUserGroups(ret);
			}
		}
	}

	/**
	 * Returns the seconds between fromDate and now, counting only days that the weekend setting
	 * does not skip. The first and last days count partly; Saturday or Sunday count as zero when
	 * skipped. Example with both skipped: from Friday 22:00 to Monday 10:00 gives 7200 for Friday
	 * plus 36000 for Monday, so 43200.
	 */
	private long getElapseTime(Date fromDate) throws CMAppException {
		ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
		// weekend setting: 1 skips Saturday, 2 skips Sunday, 3 skips both,
		// 4 skips none
		int weekendSettings = prefNode.getPropIntValue(269);
		long currentTimeMillis = System.currentTimeMillis();
		// Both times are in whole seconds so that they can be compared with the period thresholds
		// computed with REMIND_TIME_UNIT.
		long currentTime = currentTimeMillis / 1000;
		long time = fromDate.getTime() / 1000;

		// Setting 4 skips no day, so the plain difference is returned. Any value other than 1 to 4
		// also skips nothing but goes through the day-by-day walk.
		if (weekendSettings == 4) {
			// weekends equals Normal Work Week, do not care about calendar
			// setting
			return currentTime - time;
		} else {
			boolean skipSat = false;
			boolean skipSun = false;
			if ((weekendSettings == 1)
					|| (weekendSettings == 3)) {
				skipSat = true;
			}
			if ((weekendSettings == 2)
					|| (weekendSettings == 3)) {
				skipSun = true;
			}
			Calendar calendar = AServerDate.getLocalCalendar();
			calendar.setTime(fromDate);
			long elapse = 0;
			final int DAY_SECONDS = 60 * 60 * 24;
			// Seconds left until local midnight of the start day; for a start at 22:00:00 this is
			// 86400 - 79200 = 7200.
			int duration = DAY_SECONDS
					- (calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60
							+ calendar.get(Calendar.MINUTE) * 60 + calendar
							.get(Calendar.SECOND));
			int day = calendar.get(Calendar.DAY_OF_WEEK);

			// When now is still within the start day, the whole difference counts, unless that day
			// is a skipped weekend day, in which case no time has elapsed yet.
			if (time + duration > currentTime) {
				if ((day == Calendar.SATURDAY && skipSat)
						|| (day == Calendar.SUNDAY && skipSun)) {
					return 0l;
				} else {
					return currentTime - time;
				}
			} else {
				if ((day == Calendar.SATURDAY && (skipSat))
						|| (day == Calendar.SUNDAY && (skipSun))) {
					// skipped weekend day, not counted
				} else {
					elapse += duration;
				}

				// From here on, time stands at local midnight after the start day, and day names
				// the day just counted.
				time += duration;

				// Each full day that ends before now adds 86400 seconds unless it is a skipped
				// weekend day. The loop stops at the day that contains now.
				while (time + DAY_SECONDS < currentTime) {
					day = AServerDate.getNextDayOfWeek(day);
					if ((day == Calendar.SATURDAY && skipSat)
							|| (day == Calendar.SUNDAY && skipSun)) {
						// skipped weekend day, not counted
					} else {
						elapse += DAY_SECONDS;
					}
					time += DAY_SECONDS;
				}

				// The final partial day adds the seconds since its local midnight, for example
				// 36000 at 10:00:00, unless it is a skipped weekend day.
				day = AServerDate.getNextDayOfWeek(day);
				if ((day == Calendar.SATURDAY && skipSat)
						|| (day == Calendar.SUNDAY && skipSun)) {
					// skipped weekend day, not counted
				} else {
					calendar.setTimeInMillis(currentTimeMillis);
					duration = calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60
							+ calendar.get(Calendar.MINUTE) * 60
							+ calendar.get(Calendar.SECOND);
					elapse += duration;
				}
				return elapse;
			}
		}
	}

	/**
	 * Tells whether a Calendar day-of-week is in a comma-separated skip list numbered Monday=1 to
	 * Sunday=7; for example, Saturday with "6,7" gives true. A null list gives false, and a value
	 * that is not a Calendar day matches only a 0 in the list.
	 */
	public boolean skipTheDay(int day, String skipListStr) {
		boolean isSkip = false;
		int dayCheck = 0;
		if (skipListStr == null) {
			return isSkip;
		}
		int[] skipList = AgileUtil.splitID(skipListStr, ",");
		// Maps Calendar's Sunday-first numbering (Sunday=1) to the list's Monday-first numbering,
		// where Sunday is 7.
		switch (day) {
		case Calendar.SUNDAY:
			dayCheck = 7;
			break;
		case Calendar.MONDAY:
			dayCheck = 1;
			break;
		case Calendar.TUESDAY:
			dayCheck = 2;
			break;
		case Calendar.WEDNESDAY:
			dayCheck = 3;
			break;
		case Calendar.THURSDAY:
			dayCheck = 4;
			break;
		case Calendar.FRIDAY:
			dayCheck = 5;
			break;
		case Calendar.SATURDAY:
			dayCheck = 6;
			break;
		}
		for (int i = 0; i < skipList.length; i++) {
			if (dayCheck == skipList[i]) {
				isSkip = true;
			}
		}
		return isSkip;
	}

	/* *********************************************************************** */
	/* FOREWARNINGS */
	/* *********************************************************************** */

	public void processForeWarnings(IClientContext ctx) throws CMAppException {
		if (DEBUG)
			LOG.debug("process forwarning");

		ArrayList changes = new ArrayList();

		try {
			// Deviations and stop ships are loaded together with their separate forewarning
			// periods, converted to seconds. A load failure is logged and rethrown, so no
			// forewarning is sent this run.
			changes.addAll(_dao
					.loadDeviationsToExpire(DEVIATION_EXPIRY_FORWARN_PERIOD
							* REMIND_TIME_UNIT));

			changes.addAll(_dao.loadStopShipsToResume(STOP_SHIP_RESUME_FORWARN_PERIOD
					* REMIND_TIME_UNIT));
		} catch (Exception ex) {
			LOG
					.error("Error loading Deviations to expire or stop ships to resume:\n",
							ex);
			throw new CMAppException(ex);
		}

		Iterator it = changes.iterator();
		while (it.hasNext()) {
			VOChangeHistory ch = (VOChangeHistory) it.next();

			// Each forewarning is handled in its own try. A non-numeric originator or owner makes
			// Integer.parseInt throw, which is caught below, so that record is neither sent nor
			// flagged.
			try {
				int classId = ch.getClassId();
				int changeId = ch.getChangeId();

				IntArray signoffUsers = new IntArray();
				String originator = CMNotifyUtil.getOriginator(classId,
						changeId, ctx);
				// A change without an originator is warned to its owner only.
				if (null != originator && originator.length() > 0) {
					signoffUsers.add(Integer.parseInt(originator));
				}

				String owner = CMNotifyUtil.getOwner(classId, changeId, ctx);
				if (null != owner && owner.length() > 0) {
					signoffUsers.add(Integer.parseInt(owner));
				}

				// The set removes a duplicate when the originator and the owner are the same user,
				// so that user is mailed once.
				HashSet receivers = new HashSet();

				int[] ar = signoffUsers.toArray();
				for (int i = 0; i < ar.length; i++) {
					receivers.add(new Integer(ar[i]));
				}

				sendForeWarnings(ctx, ch, receivers);

				// refresh the table of the object after sending
				TransactionInfo tInfo = (TransactionInfo) ctx
						.getTransactionInfo();
				// A refresh event for the object is queued on the caller's transaction, after the
				// mails.
				tInfo.addRefreshTableEvent(new CMObjectID(classId, ch
						.getObjectId()), 0);

				// Event type 5 is marked with expire flags; every other loaded record, meaning the
				// stop ships, is marked with resume flags. Flags are set even when notification is
				// disabled and nothing was mailed.
				if (ch.getEventType() == 5) {
					_dao.setExpireFlags(ch);
				} else {
					_dao.setResumeFlags(ch);
				}
			} catch (Throwable t) {
				LOG.error("Error sending deviation/stop-ship notification:", t);
			}
		}

	}

	/**
	 * Mails each receiver ID separately, with the template looked up for user type 4, flag 0 and
	 * the calling context's user as sender; receivers whose template ID is -1 are skipped. Nothing
	 * is sent when notification is disabled.
	 */
	protected void sendForeWarnings(IClientContext ctx,
			VOChangeHistory changeHistory, Collection receivers)
			throws CMAppException {
		CMNotifyService notifyService = CMNotifyService.getCMService();
		if (!notifyService.isEnabled()) {
			if (DEBUG)
				LOG.debug("server notification disabled");
			return;
		}

		Iterator iter = receivers.iterator();
		while (iter.hasNext()) {
			Integer receiver = (Integer) iter.next();

			int templateId = notifyService.getTemplateId(changeHistory
					.getEventType(), changeHistory.getNextStatus(),
					4,
					changeHistory.getClassId());

			if (templateId == -1) {
				if (DEBUG)
					LOG.debug("ignore template id of -1 ");
				continue;
			}

			notifyService.send(ctx, templateId, 0,
					ctx.getUserID(), new int[] { receiver.intValue() }, null,
					changeHistory);
		}
	}

	/* *********************************************************************** */
	/* BACKWARNINGS */
	/* *********************************************************************** */

	public void processBackWarnings(IClientContext ctx) throws CMAppException {
		if (DEBUG)
			LOG.debug("process backwarning");

		ArrayList changes = new ArrayList();

		try {
			// Audit reminders are loaded only when a quality license is present; otherwise the
			// list stays empty and the loop does nothing.
			LicenseKeyServer server = LicenseKeyServer.getInstance();
			boolean hasQualityLicense = server.isQualityLicensed();
			if (hasQualityLicense) {
				changes.addAll(_dao
						.loadAuditToRemind(AUDIT_REMIND_BACKWARN_PERIOD
								* REMIND_TIME_UNIT));
			}
		} catch (Exception ex) {
			LOG.error("Error loading audit to remind:\n", ex);
			throw new CMAppException(ex);
		}

		Iterator it = changes.iterator();
		while (it.hasNext()) {
			VOChangeHistory ch = (VOChangeHistory) it.next();

			try {
				int classId = ch.getClassId();
				int changeId = ch.getChangeId();

				IntArray signoffUsers = new IntArray();
				String originator = CMNotifyUtil.getOriginator(classId,
						changeId, ctx);
				// The originator is parsed as a single ID, while the owner string is split into
				// several IDs; a non-numeric originator throws and is caught below.
				if (null != originator && !originator.equals("")) {
					signoffUsers.add(Integer.parseInt(originator));
				}

				String owner = CMNotifyUtil.getOwner(classId, changeId, ctx);
				if (null != owner && !owner.equals("")) {
					// The owner is a list of user IDs (",5,7,"), as getQualityAdministrator reads it.
					signoffUsers.addAll(new IntArray(owner, ","));
				}

				HashSet receivers = new HashSet();

				int[] ar = signoffUsers.toArray();
				for (int i = 0; i < ar.length; i++) {
					receivers.add(new Integer(ar[i]));
				}

				sendBackWarnings(ctx, ch, receivers);

				// Only event type 217 records get audit reminder flags; any other loaded record is
				// mailed but not flagged.
				if (ch.getEventType() == 217) {
					_dao.setAuditReminderFlags(ch);
				}
			} catch (Throwable t) {
				LOG.error("Error sending Audit Reminder notification:", t);
			}
		}

	}

	/**
	 * Mails each receiver separately with the template for user type 4, flag 0 and the calling
	 * context's user as sender; a template ID of -1 skips that receiver, and nothing is sent when
	 * notification is disabled.
	 */
	protected void sendBackWarnings(IClientContext ctx,
			VOChangeHistory changeHistory, Collection receivers)
			throws CMAppException {
		CMNotifyService notifyService = CMNotifyService.getCMService();
		if (!notifyService.isEnabled()) {
			if (DEBUG)
				LOG.debug("server notification disabled");
			return;
		}

		Iterator iter = receivers.iterator();
		while (iter.hasNext()) {
			Integer receiver = (Integer) iter.next();

			int templateId = notifyService.getTemplateId(changeHistory
					.getEventType(), changeHistory.getNextStatus(),
					4,
					changeHistory.getClassId());

			if (templateId == -1) {
				if (DEBUG)
					LOG.debug("ignore template id of -1 ");
				continue;
			}

			notifyService.send(ctx, templateId, 0,
					ctx.getUserID(), new int[] { receiver.intValue() }, null,
					changeHistory);
		}
	}

	/**
	 * Returns a new list that keeps the first entry for each user ID in its original order; the
	 * input list is not modified, and a null or empty input is returned as it is.
	 */
	private ArrayList removeDuplicateVOUser(ArrayList users) {
		if (users == null || users.size() == 0) {
			return users;
		}
		HashMap map = new HashMap();
		ArrayList returnList = new ArrayList();
		for (int i = 0; i < users.size(); i++) {
			VONotifyUser notifyUser = (VONotifyUser) users.get(i);
			int userID = notifyUser.getUserId();
			// Only the user ID is compared, so two entries for the same user with different types
			// or process IDs count as duplicates and only the first is kept.
			if (map.get(new Integer(userID)) == null) {

				returnList.add(notifyUser);
				map.put(new Integer(userID), notifyUser);
			}
		}
		return returnList;
	}

}
