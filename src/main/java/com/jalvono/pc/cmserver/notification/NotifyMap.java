/*
 * Looks up the numeric id of a notification template for an event, a status type, a user type and
 * an object class id. The single NotifyMap instance holds a fixed table of MapEntry rows. Each row
 * names an event, a status type, a user type, a class id and an array of template ids taken from
 * the CMNotifyType constants it implements. getTemplateId first rewrites the user type and status
 * type into the forms the table uses, then takes the first row, in table order, whose event,
 * status, user type and class (or the class's superclass) match. getTemplateIndex then picks one
 * slot of that row's array from the exact class id, and -1 comes back when nothing matches or the
 * slot does not exist.
 */
package com.jalvono.pc.cmserver.notification;

import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.resources.constants.CMNotifyType;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

/**
 * Implements CMNotifyType so the TEMPL_ template-id arrays used in _maps can be named without a
 * qualifier; callers reach the table only through getInstance.
 */
public class NotifyMap implements CMNotifyType
{
	/**
	 * Logger shared by every lookup; it is only written to when DEBUG is set.
	 */
	public static final transient ICMLogger LOG = CMLogFactory.getLogger(NotifyMap.class.getName());
	/**
	 * Read once when the class is initialized, so a later change to the logger's level does not
	 * switch lookup logging on or off unless this field is reassigned; being public and non-final,
	 * it can be set from outside.
	 */
	public static transient boolean DEBUG = LOG.isDebugEnabled();

	/**
	 * Created on the first getInstance call and then reused, so the lookup table below is built
	 * once for the life of the class.
	 */
	private static NotifyMap _instance;
	
	/**
	 * Private so that getInstance is the only way to obtain a NotifyMap and its table.
	 */
	private NotifyMap() { }

	/**
	 * One row of the lookup table. A status type of -1 in a row matches any status, and a user
	 * type of 4 matches any user type; the event must match exactly, and the class id may equal
	 * either the caller's class id or its superclass id.
	 */
	class MapEntry
	{
		/**
		 * Key fields compared in getTemplateId: the event directly, and status type and user type
		 * only after getTemplateId has normalised the caller's values.
		 */
		int _event;
		int _statusType;
		int _userType;
		int _classId;
		/**
		 * Template ids for the row, indexed by getTemplateIndex; a null array makes a matching row
		 * yield -1.
		 */
		int[] _templateids;

		/**
		 * Keeps the given array reference as is, so the row shares the array with the CMNotifyType
		 * constant it came from.
		 */
		MapEntry(int event, int status, int userType, int classid, int[] templateids)
		{
			_event = event;
			_statusType = status;
			_userType = userType;
			_classId = classid;
			_templateids = templateids;
		}
	}

	/**
	 * Builds the single instance, and with it the whole _maps table, on first use; every later
	 * call returns that same object.
	 */
	public static NotifyMap getInstance()
	{
		if (_instance == null)
			_instance = new NotifyMap();

		return _instance;
	}

	/**
	 * Chooses which element of a matched row's template array to use, from the exact class id the
	 * caller passed rather than its superclass. Class ids grouped under one case share a slot, and
	 * any id not listed falls to slot 0, so 8000 and 8030 both give 2, while an unlisted id such
	 * as 901 gives 0.
	 */
	private int getTemplateIndex(int classId)
	{
		switch(classId)
		{
		// Slot 0, which is also what the default returns for any unlisted id.
		case 4428:
		case 4878:
		case 4983:
		case 6000:
		case 6159:
		case 8010:
		case 10000:
		case 10321:
		case 11885:
		case 12662:
		case 18022:
		case 2000001018:
		case 2000002445:
		case 2000002467:
		case 2000001992:
		case 2000002339:
		case 2000002367:
		case 2000002395:
		case 2000002423:
		case 2000002882:
		case 2000005735:
		case 2000005977:
		case 2000004409:
			return 0;
		// Slot 1; a row whose array has only one element yields -1 for these ids, because
		// getTemplateId checks the index against the array length.
		case 4895:
		case 4928:
		case 6367:
		case 7000:
		case 8020:
		case 9000:
		case 10338:
		case 11761:
		case 18387:
		case 2000008297:
		case 2000017166:
			return 1;
		// Slot 2 for both ids.
		case 8000:
		case 8030:
			return 2;
		// The ids 11000, 1450, 11907 and 10516 each have a slot of their own, 3 to 6. A row's
		// array must be longer than that slot, or the lookup yields -1.
		case 11000:
			return 3;
		case 1450:
			return 4;
		case 11907:
			return 5;
		case 10516:
			return 6;
		// Any class id not listed uses the first element, including an id that only matched a row
		// through its superclass.
		default:
			return 0;
		}
	}

	/**
	 * Returns the template id for an event sent to a user type about an object of class classId,
	 * or -1. The arguments are normalised first: user type 3 and status type 3 are handled
	 * specially, and the status is reset to 0 for every event but 65. Then _maps is scanned from
	 * the top, and the first matching row decides the answer, so row order matters when two rows
	 * could match.
	 */
	public int getTemplateId(int event, int statusType, int userType, int classId)
	{
		// Status type 3 on event 64 always looks up the user-type-1 rows, whatever user type was
		// passed; e.g. (64, 3, 7, classId) is searched as (64, 0, 1, classId).
		if(event==64&&statusType==3)
		{
			userType=1;
		}
		// Event 125 with status type 3 is likewise looked up as user type 14, so (125, 3, 15,
		// classId) ends up on the 14 rows rather than the 15 rows.
		if(event==125&&statusType==3)
		{
			userType=14;
		}
		// User type 3 is never a row key in the table. Outside status type 3 it is rewritten to
		// the user type the event's rows use; with status type 3 it stays 3 and can then only
		// match rows whose user type is 4.
		if(statusType!=3&&userType==3)
		{
			switch(event)
			{
				// Events 15, 16 and 64 are read as user type 1. Every row for 15 and 16 uses user
				// type 4, so this only changes the result for 64; e.g. (64, 0, 3, 931) becomes
				// user type 1 and hits the first event-64 row.
				case 15:
				case 16:
				case 64:
				{
					userType=1;
					break;
				}
				// Events 121, 122 and 125 are read as user type 14. The rows for 121 and 122 all
				// use user type 4, while 125 has rows for 14, 15 and 7.
				case 121:
				case 122:
				case 125:
				{
					userType=14;
					break;
				}
				// Every other event is read as user type 2; e.g. (65, 2, 3, 931) becomes user type
				// 2 and matches the (65, 2, 2, 931) row, which comes before any (65, 2, 4, 931)
				// row.
				default:
				{
					userType=2;
					break;
				}
			}
		}
		// only event 65 distinguishes entries by status type
		if(event!=65)
		{
			// For example, (19, 2, 4, 901) is searched as (19, 0, 4, 901) and so reaches the
			// status-0 row; for event 65 the status is kept and selects among its status groups 0
			// to 6.
			statusType=0;
		}
		// Fetched once before the scan because it does not depend on the row; a row matches if its
		// class id equals either the caller's class id or this superclass id.
		int baseClass = AgAdminData.getSuperClassID(classId);

		// Linear scan in table order. The first row passing all four tests returns at once, even
		// when its template turns out to be -1, so later rows for the same key are not consulted.
		for(int i = 0; i < _maps.length; i++)
		{
			MapEntry map = _maps[i];
			if(map._event == event)
			{
				// A row status of -1 accepts any status; otherwise the normalised status must be
				// equal.
				if(map._statusType == -1 || map._statusType == statusType)
				{
					// User type 4 in a row accepts any user type. Because rows are tried in order,
					// a specific row must come before a user-type-4 row with the same event,
					// status and class to be reached; e.g. for user type 5, (65, 3, 5, 931) is
					// listed before (65, 3, 4, 931) and wins.
					if(map._userType == 4 || map._userType == userType)
					{
						// Exact class or superclass match; a row with class id -1 or 0 matches
						// only when one of these two values is -1 or 0.
						if(map._classId == classId || map._classId == baseClass)
						{
							// The slot is derived from classId, not from the matched row or
							// baseClass, so two classes that share a superclass row can pick
							// different elements of its array.
							int index = getTemplateIndex(classId);
							
							// Stays -1 if the row has no array or the array is too short for the
							// slot.
							int templateId = -1;
							
							// Guards against a null template array and an index past the end; e.g.
							// index 2 for class 8000 against a two-element array gives -1 instead
							// of an exception.
							if (map._templateids != null && index < map._templateids.length)
								templateId = map._templateids[index];
							
							// Only in debug mode; a negative template is reported as not found,
							// and the log shows the normalised status and user types rather than
							// the caller's values.
							if (DEBUG) 
							{
								if(templateId < 0)
									LOG.debug("**** template not found: " + "event: " + event + " status type: " + statusType + " user type: " + userType);
								else
									LOG.debug("template map: " + "event: " + event + " status type : " + statusType + " user type: " +  userType + " template: " + templateId);
							}	
							return templateId;
						}
					}
				}
			}
		}
		// Reached only when no row passed all four tests; the log again shows the normalised key
		// values.
		if(DEBUG)
			LOG.debug("**** template not found: " + "event: " + event + " status type: " + statusType + " user type: " + userType);
		// The single not-found value, shared with the case of a matched row that has no usable
		// template, so a caller cannot tell the two apart from the result.
		return -1;
	}

	/**
	 * The lookup table, one row per event, status type, user type and class id, each with its
	 * template-id array. It is an instance field of an inner-class type, so it is built when the
	 * single NotifyMap is constructed, and each new MapEntry here is bound to that instance. Rows
	 * are searched top to bottom and the first match wins, so inserting a row can change results
	 * for keys already covered by a later row.
	 */
	private MapEntry[] _maps = 
	{ 
		// event	status type context	user type context	class id	template ids
		new MapEntry(13,	0,	4,	931,		TEMPL_CHANGE_PROMOTE_REJECT ),
		new MapEntry(13,	0,	4,	3103,		TEMPL_PACKAGE_PROMOTE_REJECT ),
		new MapEntry(13,	0,	4,	12650,		TEMPL_TO_PROMOTE_REJECT ),
		new MapEntry(13,	0,	4,	4010,		TEMPL_QCR_PROMOTE_REJECT ),
		new MapEntry(13,	0,	4,	4750,		TEMPL_PSR_PROMOTE_REJECT ),
		new MapEntry(13,	0,	4,	2000002893,	TEMPL_MDO_PROMOTE_REJECT ),
		new MapEntry(13,	0,	4,	18007,		TEMPL_PROGRAM_PROMOTE_REJECT ),
		
		new MapEntry(120,	0,	4,	931,		TEMPL_CHANGE_ACKNOWLEDGER_NOTIFIER ),
		new MapEntry(120,	0,	4,	4750,		TEMPL_PSR_ACKNOWLEDGE_NOTIFIER ),
		new MapEntry(120,	0,	4,	4010,		TEMPL_QCR_ACKNOWLEDGE_NOTIFIER ),
		new MapEntry(120,	0,	4,	2000002893,	TEMPL_MDO_ACKNOWLEDGER_NOTIFIER ),
		new MapEntry(120,	0,	4,	18007,		TEMPL_PROGRAM_ACKNOWLEDGER_NOTIFIER ),
		
		new MapEntry(12,	0,	4,	4010,		TEMPL_QCR_APPROVE_NOTIFIER ),
		new MapEntry(12,	0,	4,	4750,		TEMPL_PSR_APPROVE_NOTIFIER ),
		new MapEntry(12,	0,	4,	931,		TEMPL_CHANGE_APPROVER_NOTIFIER ),
		new MapEntry(12,	0,	4,	3103,		TEMPL_PACKAGE_APPROVER_NOTIFIER ),
		new MapEntry(12,	0,	4,	12650,		TEMPL_TO_APPROVER_NOTIFIER ),
		new MapEntry(12,	0,	4,	2000002893,	TEMPL_MDO_APPROVER_NOTIFIER ),
		new MapEntry(12,	0,	4,	18007,		TEMPL_PROGRAM_APPROVE ),
		new MapEntry(12,	0,	0,	-1,			null),
		new MapEntry(12,	0,	4,	-1,			null),
		new MapEntry(12,	0,	4,	18007,		TEMPL_PROGRAM_APPROVE ),
		
		new MapEntry(14,	0,	4,	931,		TEMPL_CHANGE_COMMENT ),
		new MapEntry(14,	0,	4,	3103,		TEMPL_PACKAGE_COMMENT ),
		new MapEntry(14,	0,	4,	12650,		TEMPL_TO_COMMENT ),
		new MapEntry(14,	0,	4,	4750,		TEMPL_PSR_COMMENT ),
		new MapEntry(14,	0,	4,	4010,		TEMPL_QCR_COMMENT ),
		new MapEntry(14,	0,	4,	6145,		TEMPL_ATTACHMENT_COMMENT ),
		new MapEntry(14,	0,	4,	2000002893,	TEMPL_MDO_COMMENT ),
		new MapEntry(14,	0,	4,	18007,		TEMPL_PROGRAM_COMMENT ),
		
		new MapEntry(19,	0,	4,	931,		TEMPL_CHANGE_SEND ),
		new MapEntry(19,	0,	4,	3103,		TEMPL_PACKAGE_SEND ),
		new MapEntry(19,	0,	4,	12650,		TEMPL_TO_SEND ),
		new MapEntry(19,	0,	4,	901,		TEMPL_ITEM_SEND ),
		new MapEntry(19,	0,	4,	11749,		TEMPL_SITE_SEND ),
		new MapEntry(19,	0,	4,	1435,		TEMPL_MFR_SEND ),
		new MapEntry(19,	0,	4,	1476,		TEMPL_MFRPART_SEND ),
		new MapEntry(19,	0,	4,	11595,		TEMPL_USER_SEND ),
		new MapEntry(19,	0,	4,	11976,		TEMPL_USERGROUP_SEND ),
		new MapEntry(19,	0,	4,	6145,		TEMPL_ATTACHMENT_SEND ),
		new MapEntry(19,	0,	4,	4010,		TEMPL_QCR_SEND ),
		new MapEntry(19,	0,	4,	4750,		TEMPL_PSR_SEND ),
		new MapEntry(19,	0,	4,	4974,		TEMPL_CUSTOMER_SEND ),
		new MapEntry(19,	0,	4,	3091,		TEMPL_REPORT_SEND ),
		new MapEntry(412,	0,	4,	3091,		TEMPL_REPORT_SCHEDULE_SUCCEED ),
		new MapEntry(413,	0,	4,	3091,		TEMPL_REPORT_SCHEDULE_FAIL ),
		new MapEntry(408,	0,	4,	3091,		TEMPL_REPORT_SHARE_OUTPUT ),
		new MapEntry(19,	0,	4,	16423,		TEMPL_PROJECT_SEND ),
		new MapEntry(19,	0,	4,	16428,		TEMPL_RFQ_SEND ),
		new MapEntry(19,	0,	4,	16616,		TEMPL_RESPONSE_SEND ),
		new MapEntry(19,	0,	4,	17544,		TEMPL_SUPPLIER_SEND ),
		new MapEntry(19,	0,	4,	10309,		TEMPL_PRICE_SEND ),
		new MapEntry(19,	0,	4,	2000002893,	TEMPL_MDO_SEND ),
		new MapEntry(19,	0,	4,	2000004415,	TEMPL_PF_SEND ),
		
		new MapEntry(15,	0,	4,	931,		TEMPL_CHANGE_ADD_APPROVER ),
		new MapEntry(15,	0,	4,	3103,		TEMPL_PACKAGE_ADD_APPROVER ),
		new MapEntry(15,	0,	4,	12650,		TEMPL_TO_ADD_APPROVER ),
		new MapEntry(15,	0,	4,	4750,		TEMPL_PSR_ADD_APPROVER ),
		new MapEntry(15,	0,	4,	4010,		TEMPL_QCR_ADD_APPROVER ),
		new MapEntry(15,	0,	4,	6145,		TEMPL_ATTACHMENT_ADD_APPROVER ),
		new MapEntry(15,	0,	4,	2000002893,	TEMPL_MDO_ADD_APPROVER ),
		new MapEntry(15,	0,	4,	18007,		TEMPL_PROGRAM_ADD_APPROVER ),
		
		new MapEntry(121,	0,	4,	931,		TEMPL_CHANGE_ADD_ACKNOWLEDGER ),
		new MapEntry(121,	0,	4,	4750,		TEMPL_PSR_ADD_ACKNOWLEDGER ),
		new MapEntry(121,	0,	4,	4010,		TEMPL_QCR_ADD_ACKNOWLEDGER ),
		new MapEntry(121,	0,	4,	18007,		TEMPL_PROGRAM_ADD_ACKNOWLEDGER ),
		new MapEntry(121,	0,	4,	2000002893,	TEMPL_MDO_ADD_ACKNOWLEDGER ),
		
		new MapEntry(17,	0,	4,	931,		TEMPL_CHANGE_ADD_OBSERVER ),
		new MapEntry(17,	0,	4,	3103,		TEMPL_PACKAGE_ADD_OBSERVER ),
		new MapEntry(17,	0,	4,	12650,		TEMPL_TO_ADD_OBSERVER ),
		new MapEntry(17,	0,	4,	4750,		TEMPL_PSR_ADD_OBSERVER ),
		new MapEntry(17,	0,	4,	4010,		TEMPL_QCR_ADD_OBSERVER ),
		new MapEntry(17,	0,	4,	6145,		TEMPL_ATTACHMENT_ADD_OBSERVER ),
		new MapEntry(17,	0,	4,	2000002893,	TEMPL_MDO_ADD_OBSERVER ),
		new MapEntry(17,	0,	4,	18007,		TEMPL_PROGRAM_ADD_OBSERVER ),
		
		new MapEntry(16,	0,	4,	931,		TEMPL_CHANGE_REMOVE_APPROVER ),
		new MapEntry(16,	0,	4,	3103,		TEMPL_PACKAGE_REMOVE_APPROVER ),
		new MapEntry(16,	0,	4,	12650,		TEMPL_TO_REMOVE_APPROVER ),
		new MapEntry(16,	0,	4,	4010,		TEMPL_QCR_REMOVE_APPROVER ),
		new MapEntry(16,	0,	4,	4750,		TEMPL_PSR_REMOVE_APPROVER ),
		new MapEntry(16,	0,	4,	6145,		TEMPL_ATTACHMENT_REMOVE_APPROVER ),
		new MapEntry(16,	0,	4,	2000002893,	TEMPL_MDO_REMOVE_APPROVER ),
		new MapEntry(16,	0,	4,	18007,		TEMPL_PROGRAM_REMOVE_APPROVER ),
		
		new MapEntry(122,	0,	4,	931,		TEMPL_CHANGE_REMOVE_ACKNOWLEDGER ),
		new MapEntry(122,	0,	4,	4750,		TEMPL_PSR_REMOVE_ACKNOWLEDGER ),
		new MapEntry(122,	0,	4,	4010,		TEMPL_QCR_REMOVE_ACKNOWLEDGER ),
		new MapEntry(122,	0,	4,	18007,		TEMPL_PROGRAM_REMOVE_ACKNOWLEDGER ),
		new MapEntry(122,	0,	4,	2000002893,	TEMPL_MDO_REMOVE_ACKNOWLEDGER ),

		new MapEntry(13,	0,	4,	6145,		TEMPL_ATTACHMENT_REJECT ),

		new MapEntry(57,	0,	4,	931,		TEMPL_CHANGE_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(57,	0,	4,	3103,		TEMPL_PACKAGE_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(57,	0,	4,	12650,		TEMPL_TO_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(57,	0,	4,	4010,		TEMPL_QCR_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(57,	0,	4,	4750,		TEMPL_PSR_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(57,	0,	4,	2000002893,	TEMPL_MDO_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(57,	0,	4,	18007,		TEMPL_PROGRAM_PROMOTE_OBSERVER_NOTIFIER ),
		
		new MapEntry(63,	0,	1,	931,		TEMPL_CHANGE_REMINDER ),
		new MapEntry(63,	0,	1,	3103,		TEMPL_PACKAGE_REMINDER ),
		new MapEntry(63,	0,	1,	12650,		TEMPL_TO_REMINDER ),
		new MapEntry(63,	0,	1,	4010,		TEMPL_QCR_REMINDER ),
		new MapEntry(63,	0,	1,	4750,		TEMPL_PSR_REMINDER ),
		new MapEntry(63,	0,	1,	2000002893,	TEMPL_MDO_REMINDER ),
		new MapEntry(63,	0,	5,	6145,		TEMPL_ATTACHMENT_REMINDER ),
		
		new MapEntry(124,	0,	14,	931,		TEMPL_CHANGE_ACKNOWLEDGE_REMINDER ),
		new MapEntry(124,	0,	14,	4750,		TEMPL_PSR_ACKNOWLEDGE_REMINDER ),
		new MapEntry(124,	0,	14,	4010,		TEMPL_QCR_ACKNOWLEDGE_REMINDER ),
		new MapEntry(124,	0,	14,	2000002893,	TEMPL_MDO_ACKNOWLEDGE_REMINDER ),

		new MapEntry(64,	0,	1,	931,		TEMPL_CHANGE_ESCALATION ),
		new MapEntry(64,	0,	1,	3103,		TEMPL_PACKAGE_ESCALATION ),
		new MapEntry(64,	0,	1,	12650,		TEMPL_TO_ESCALATION ),
		new MapEntry(64,	0,	1,	4010,		TEMPL_QCR_ESCALATION ),
		new MapEntry(64,	0,	1,	4750,		TEMPL_PSR_ESCALATION ),
		new MapEntry(64,	0,	1,	2000002893,	TEMPL_MDO_ESCALATION ),
		new MapEntry(64,	0,	1,	6145,		TEMPL_ATTACHMENT_ESCALATION ),
		
		new MapEntry(125,	0,	14,	931,		TEMPL_CHANGE_ACKNOWLEDGE_ESCALATION ),
		new MapEntry(125,	0,	14,	4750,		TEMPL_PSR_ACKNOWLEDGE_ESCALATION ),
		new MapEntry(125,	0,	14,	4010,		TEMPL_QCR_ACKNOWLEDGE_ESCALATION ),
		new MapEntry(125,	0,	14,	2000002893,	TEMPL_MDO_ACKNOWLEDGE_ESCALATION ),

		new MapEntry(125,	0,	15,	931,		TEMPL_CHANGE_ACKNOWLEDGE_ESCALATION ),
		new MapEntry(125,	0,	15,	4750,		TEMPL_PSR_ACKNOWLEDGE_ESCALATION ),
		new MapEntry(125,	0,	15,	4010,		TEMPL_QCR_ACKNOWLEDGE_ESCALATION ),
		new MapEntry(125,	0,	15,	2000002893,	TEMPL_MDO_ACKNOWLEDGE_ESCALATION ),

		new MapEntry(65,	1,	7,	931,		TEMPL_CHANGE_PROMOTE_APPROVER_CHANGE_ANALYST ),
		new MapEntry(65,	1,	7,	3103,		TEMPL_PACKAGE_PROMOTE_APPROVER_CHANGE_ANALYST ),
		new MapEntry(65,	1,	7,	12650,		TEMPL_TO_PROMOTE_APPROVER_CHANGE_ANALYST ),
		new MapEntry(65,	1,	7,	4750,		TEMPL_PSR_PROMOTE_APPROVER_QUALITY_ANALYST ),
		new MapEntry(65,	1,	7,	4010,		TEMPL_QCR_PROMOTE_APPROVER_QUALITY_ADMIN ),
		new MapEntry(65,	1,	7,	2000002893,	TEMPL_MDO_PROMOTE_APPROVER ),
		new MapEntry(65,	1,	4,	931,		TEMPL_CHANGE_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	1,	4,	3103,		TEMPL_PACKAGE_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	1,	4,	12650,		TEMPL_TO_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	1,	4,	4750,		TEMPL_PSR_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	1,	4,	4010,		TEMPL_QCR_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	1,	4,	2000002893,	TEMPL_MDO_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	1,	4,	18007,		TEMPL_PROGRAM_PROMOTE_OBSERVER_NOTIFIER ),

		new MapEntry(65,	2,	1,	931,		TEMPL_CHANGE_PROMOTE_APPROVER ),
		new MapEntry(65,	2,	1,	3103,		TEMPL_PACKAGE_PROMOTE_APPROVER ),
		new MapEntry(65,	2,	1,	12650,		TEMPL_TO_PROMOTE_APPROVER ),
		new MapEntry(65,	2,	1,	4750,		TEMPL_PSR_PROMOTE_APPROVER ),
		new MapEntry(65,	2,	1,	4010,		TEMPL_QCR_PROMOTE_APPROVER ),
		new MapEntry(65,	2,	1,	2000002893,	TEMPL_MDO_PROMOTE_APPROVER_NEW ),
		new MapEntry(65,	2,	1,	18007,		TEMPL_PROGRAM_PROMOTE_APPROVER ),
		new MapEntry(65,	2,	5,	931,		TEMPL_CHANGE_PROMOTE_APPROVER ),
		new MapEntry(65,	2,	5,	3103,		TEMPL_PACKAGE_PROMOTE_APPROVER ),
		new MapEntry(65,	2,	5,	12650,		TEMPL_TO_PROMOTE_APPROVER ),
		new MapEntry(65,	2,	5,	4750,		TEMPL_PSR_PROMOTE_APPROVER ),
		new MapEntry(65,	2,	5,	4010,		TEMPL_QCR_PROMOTE_APPROVER ),
		new MapEntry(65,	2,	5,	2000002893,	TEMPL_MDO_PROMOTE_APPROVER_NEW ),
		new MapEntry(65,	2,	5,	18007,		TEMPL_PROGRAM_PROMOTE_APPROVER ),
		
		new MapEntry(65,	2,	2,	931,		TEMPL_CHANGE_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	2,	2,	3103,		TEMPL_PACKAGE_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	2,	2,	12650,		TEMPL_TO_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	2,	2,	4750,		TEMPL_PSR_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	2,	2,	4010,		TEMPL_QCR_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	2,	2,	18007,		TEMPL_PROGRAM_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	2,	2,	2000002893,	TEMPL_MDO_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	2,	6,	931,		TEMPL_CHANGE_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	2,	6,	3103,		TEMPL_PACKAGE_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	2,	6,	12650,		TEMPL_TO_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	2,	6,	4750,		TEMPL_PSR_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	2,	6,	4010,		TEMPL_QCR_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	2,	6,	2000002893,	TEMPL_MDO_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	2,	6,	18007,		TEMPL_PROGRAM_PROMOTE_OBSERVER_NOTIFIER ),
		
		new MapEntry(65,	2,	14,	931,		TEMPL_CHANGE_PROMOTE_ACKNOWLEDGER ),
		new MapEntry(65,	2,	14,	4750,		TEMPL_PSR_PROMOTE_ACKNOWLEDGER ),
		new MapEntry(65,	2,	14,	4010,		TEMPL_QCR_PROMOTE_ACKNOWLEDGER ),
		new MapEntry(65,	2,	14,	18007,		TEMPL_PROGRAM_PROMOTE_ACKNOWLEDGER ),
		new MapEntry(65,	2,	14,	2000002893,	TEMPL_MDO_PROMOTE_ACKNOWLEDGER_NEW ),
		
		new MapEntry(65,	2,	15,	931,		TEMPL_CHANGE_PROMOTE_ACKNOWLEDGER ),
		new MapEntry(65,	2,	15,	4750,		TEMPL_PSR_PROMOTE_ACKNOWLEDGER ),
		new MapEntry(65,	2,	15,	4010,		TEMPL_QCR_PROMOTE_ACKNOWLEDGER ),
		new MapEntry(65,	2,	15,	18007,		TEMPL_PROGRAM_PROMOTE_ACKNOWLEDGER ),
		new MapEntry(65,	2,	15,	2000002893,	TEMPL_MDO_PROMOTE_ACKNOWLEDGER_NEW ),

		new MapEntry(65,	2,	4,	931,		TEMPL_CHANGE_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	2,	4,	3103,		TEMPL_PACKAGE_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	2,	4,	12650,		TEMPL_TO_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	2,	4,	4750,		TEMPL_PSR_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	2,	4,	4010,		TEMPL_QCR_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	2,	4,	2000002893,	TEMPL_MDO_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	2,	4,	18007,		TEMPL_PROGRAM_PROMOTE_OBSERVER_NOTIFIER ),

		new MapEntry(65,	3,	1,	931,		TEMPL_CHANGE_PROMOTE_APPROVER ),
		new MapEntry(65,	3,	1,	3103,		TEMPL_PACKAGE_PROMOTE_APPROVER ),
		new MapEntry(65,	3,	1,	12650,		TEMPL_TO_PROMOTE_APPROVER ),
		new MapEntry(65,	3,	1,	4750,		TEMPL_PSR_PROMOTE_APPROVER ),
		new MapEntry(65,	3,	1,	4010,		TEMPL_QCR_PROMOTE_APPROVER ),
		new MapEntry(65,	3,	1,	2000002893,	TEMPL_MDO_PROMOTE_APPROVER_NEW ),
		new MapEntry(65,	3,	1,	18007,		TEMPL_PROGRAM_PROMOTE_APPROVER ),
		new MapEntry(65,	3,	5,	931,		TEMPL_CHANGE_PROMOTE_APPROVER ),
		new MapEntry(65,	3,	5,	3103,		TEMPL_PACKAGE_PROMOTE_APPROVER ),
		new MapEntry(65,	3,	5,	12650,		TEMPL_TO_PROMOTE_APPROVER ),
		new MapEntry(65,	3,	5,	4750,		TEMPL_PSR_PROMOTE_APPROVER ),
		new MapEntry(65,	3,	5,	4010,		TEMPL_QCR_PROMOTE_APPROVER ),
		new MapEntry(65,	3,	5,	2000002893,	TEMPL_MDO_PROMOTE_APPROVER_NEW ),
		new MapEntry(65,	3,	5,	18007,		TEMPL_PROGRAM_PROMOTE_APPROVER ),

		new MapEntry(65,	3,	2,	931,		TEMPL_CHANGE_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	3,	2,	3103,		TEMPL_PACKAGE_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	3,	2,	12650,		TEMPL_TO_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	3,	2,	4750,		TEMPL_PSR_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	3,	2,	4010,		TEMPL_QCR_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	3,	2,	2000002893,	TEMPL_MDO_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	3,	2,	18007,		TEMPL_PROGRAM_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	3,	6,	931,		TEMPL_CHANGE_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	3,	6,	3103,		TEMPL_PACKAGE_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	3,	6,	12650,		TEMPL_TO_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	3,	6,	4750,		TEMPL_PSR_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	3,	6,	4010,		TEMPL_QCR_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	3,	6,	2000002893,	TEMPL_MDO_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	3,	6,	18007,		TEMPL_PROGRAM_PROMOTE_OBSERVER_NOTIFIER ),

		new MapEntry(65,	3,	14,	931,		TEMPL_CHANGE_PROMOTE_ACKNOWLEDGER ),
		new MapEntry(65,	3,	14,	4750,		TEMPL_PSR_PROMOTE_ACKNOWLEDGER ),
		new MapEntry(65,	3,	14,	4010,		TEMPL_QCR_PROMOTE_ACKNOWLEDGER ),
		new MapEntry(65,	3,	14,	18007,		TEMPL_PROGRAM_PROMOTE_ACKNOWLEDGER ),
		new MapEntry(65,	3,	14,	2000002893,	TEMPL_MDO_PROMOTE_ACKNOWLEDGER_NEW ),

		new MapEntry(65,	3,	15,	931,		TEMPL_CHANGE_PROMOTE_ACKNOWLEDGER ),
		new MapEntry(65,	3,	15,	4750,		TEMPL_PSR_PROMOTE_ACKNOWLEDGER ),
		new MapEntry(65,	3,	15,	4010,		TEMPL_QCR_PROMOTE_ACKNOWLEDGER ),
		new MapEntry(65,	3,	15,	18007,		TEMPL_PROGRAM_PROMOTE_ACKNOWLEDGER ),
		new MapEntry(65,	3,	15,	2000002893,	TEMPL_MDO_PROMOTE_ACKNOWLEDGER_NEW ),

		new MapEntry(65,	3,	4,	931,		TEMPL_CHANGE_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	3,	4,	3103,		TEMPL_PACKAGE_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	3,	4,	12650,		TEMPL_TO_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	3,	4,	4750,		TEMPL_PSR_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	3,	4,	4010,		TEMPL_QCR_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	3,	4,	2000002893,	TEMPL_MDO_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	3,	4,	18007,		TEMPL_PROGRAM_PROMOTE_OBSERVER_NOTIFIER ),

		new MapEntry(65,	4,	4,	931,		TEMPL_CHANGE_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	4,	4,	3103,		TEMPL_PACKAGE_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	4,	4,	12650,		TEMPL_TO_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	4,	4,	4750,		TEMPL_PSR_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	4,	4,	4010,		TEMPL_QCR_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	4,	4,	18007,		TEMPL_PROGRAM_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	4,	4,	2000002893,	TEMPL_MDO_PROMOTE_OBSERVER_NOTIFIER ),

		new MapEntry(65,	0,	0,	931,		TEMPL_CHANGE_DEMOTE_ORIGINATOR ),
		new MapEntry(65,	0,	0,	3103,		TEMPL_PACKAGE_DEMOTE_ORIGINATOR ),
		new MapEntry(65,	0,	0,	12650,		TEMPL_TO_DEMOTE_ORIGINATOR ),
		new MapEntry(65,	0,	0,	4750,		TEMPL_PSR_DEMOTE_ORIGINATOR ),
		new MapEntry(65,	0,	0,	4010,		TEMPL_QCR_DEMOTE_ORIGINATOR ),
		new MapEntry(65,	0,	0,	2000002893,	TEMPL_MDO_DEMOTE_ORIGINATOR ),
		
		new MapEntry(65,	0,	4,	931,		TEMPL_CHANGE_DEMOTE_NOTIFIER ),
		new MapEntry(65,	0,	4,	3103,		TEMPL_PACKAGE_DEMOTE_NOTIFIER ),
		new MapEntry(65,	0,	4,	12650,		TEMPL_TO_DEMOTE_NOTIFIER ),
		new MapEntry(65,	0,	4,	4750,		TEMPL_PSR_DEMOTE_NOTIFIER ),
		new MapEntry(65,	0,	4,	4010,		TEMPL_QCR_DEMOTE_NOTIFIER ),
		new MapEntry(65,	0,	4,	18007,		TEMPL_PROGRAM_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	0,	4,	2000002893,	TEMPL_MDO_DEMOTE_NOTIFIER ),
		
		new MapEntry(65,	6,	4,	931,		TEMPL_CHANGE_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	6,	4,	3103,		TEMPL_PACKAGE_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	6,	4,	12650,		TEMPL_TO_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	6,	4,	4750,		TEMPL_PSR_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	6,	4,	4010,		TEMPL_QCR_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	6,	4,	2000002893,	TEMPL_MDO_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	6,	4,	18007,		TEMPL_PROGRAM_PROMOTE_OBSERVER_NOTIFIER ),

		new MapEntry(65,	5,	4,	931,		TEMPL_CHANGE_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	5,	4,	3103,		TEMPL_PACKAGE_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	5,	4,	12650,		TEMPL_TO_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	5,	4,	4750,		TEMPL_PSR_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	5,	4,	4010,		TEMPL_QCR_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	5,	4,	18007,		TEMPL_PROGRAM_PROMOTE_OBSERVER_NOTIFIER ),
		new MapEntry(65,	5,	4,	2000002893,	TEMPL_MDO_PROMOTE_OBSERVER_NOTIFIER ),

		new MapEntry(66,	0,	4,	931,		TEMPL_CHANGE_PROMOTE_FAIL ),
		new MapEntry(66,	0,	4,	3103,		TEMPL_PACKAGE_PROMOTE_FAIL ),
		new MapEntry(66,	0,	4,	12650,		TEMPL_TO_PROMOTE_FAIL ),
		new MapEntry(66,	0,	4,	4750,		TEMPL_PSR_PROMOTE_FAIL ),
		new MapEntry(66,	0,	4,	4010,		TEMPL_QCR_PROMOTE_FAIL ),
		new MapEntry(66,	0,	4,	2000002893,	TEMPL_MDO_PROMOTE_FAIL ),
		
		new MapEntry(67,	0,	4,	931,		TEMPL_CHANGE_PROMOTE_NO_EXIT_CRITERIA ),
		new MapEntry(67,	0,	4,	3103,		TEMPL_PACKAGE_PROMOTE_NO_EXIT_CRITERIA ),
		new MapEntry(67,	0,	4,	12650,		TEMPL_TO_PROMOTE_NO_EXIT_CRITERIA ),
		new MapEntry(67,	0,	4,	4750,		TEMPL_PSR_PROMOTE_NO_EXIT_CRITERIA ),
		new MapEntry(67,	0,	4,	4010,		TEMPL_QCR_PROMOTE_NO_EXIT_CRITERIA ),
		new MapEntry(67,	0,	4,	2000002893,	TEMPL_MDO_PROMOTE_NO_EXIT_CRITERIA ),
		
		new MapEntry(68,	0,	4,	931,		TEMPL_CHANGE_PROMOTE_AUTOPROMOTE_WARNING ),
		new MapEntry(68,	0,	4,	3103,		TEMPL_PACKAGE_PROMOTE_AUTOPROMOTE_WARNING ),
		new MapEntry(68,	0,	4,	12650,		TEMPL_TO_PROMOTE_AUTOPROMOTE_WARNING ),
		new MapEntry(68,	0,	4,	4750,		TEMPL_PSR_PROMOTE_AUTOPROMOTE_WARNING ),
		new MapEntry(68,	0,	4,	4010,		TEMPL_QCR_PROMOTE_AUTOPROMOTE_WARNING ),
		new MapEntry(68,	0,	4,	2000002893,	TEMPL_MDO_PROMOTE_AUTOPROMOTE_WARNING ),
		
		new MapEntry(63,	0,	7,	931,		TEMPL_CHANGE_REMINDER ),
		new MapEntry(63,	0,	7,	3103,		TEMPL_PACKAGE_REMINDER ),
		new MapEntry(63,	0,	7,	12650,		TEMPL_TO_REMINDER ),
		new MapEntry(63,	0,	7,	4750,		TEMPL_PSR_REMINDER ),
		new MapEntry(63,	0,	7,	4010,		TEMPL_QCR_REMINDER ),
		new MapEntry(63,	0,	7,	2000002893,	TEMPL_MDO_REMINDER ),
		new MapEntry(63,	0,	5,	931,		TEMPL_CHANGE_REMINDER ),
		new MapEntry(63,	0,	5,	3103,		TEMPL_PACKAGE_REMINDER ),
		new MapEntry(63,	0,	5,	12650,		TEMPL_TO_REMINDER ),
		new MapEntry(63,	0,	5,	4750,		TEMPL_PSR_REMINDER ),
		new MapEntry(63,	0,	5,	4010,		TEMPL_QCR_REMINDER ),
		new MapEntry(63,	0,	5,	2000002893,	TEMPL_MDO_REMINDER ),
		
		new MapEntry(124,	0,	7,	931,		TEMPL_CHANGE_ACKNOWLEDGE_REMINDER ),
		new MapEntry(124,	0,	7,	4750,		TEMPL_PSR_ACKNOWLEDGE_REMINDER ),
		new MapEntry(124,	0,	7,	4010,		TEMPL_QCR_ACKNOWLEDGE_REMINDER ),
		new MapEntry(124,	0,	7,	2000002893,	TEMPL_MDO_ACKNOWLEDGE_REMINDER ),
		new MapEntry(124,	0,	15,	931,		TEMPL_CHANGE_ACKNOWLEDGE_REMINDER ),
		new MapEntry(124,	0,	15,	4750,		TEMPL_PSR_ACKNOWLEDGE_REMINDER ),
		new MapEntry(124,	0,	15,	4010,		TEMPL_QCR_ACKNOWLEDGE_REMINDER ),
		new MapEntry(124,	0,	15,	2000002893,	TEMPL_MDO_ACKNOWLEDGE_REMINDER ),
		new MapEntry(64,	0,	5,	931,		TEMPL_CHANGE_ESCALATION ),
		new MapEntry(64,	0,	5,	3103,		TEMPL_PACKAGE_ESCALATION ),
		new MapEntry(64,	0,	5,	12650,		TEMPL_TO_ESCALATION ),
		new MapEntry(64,	0,	5,	4750,		TEMPL_PSR_ESCALATION ),
		new MapEntry(64,	0,	5,	4010,		TEMPL_QCR_ESCALATION ),
		new MapEntry(64,	0,	5,	2000002893,	TEMPL_MDO_ESCALATION ),
		new MapEntry(64,	0,	7,	931,		TEMPL_CHANGE_ESCALATION ),
		new MapEntry(64,	0,	7,	3103,		TEMPL_PACKAGE_ESCALATION ),
		new MapEntry(64,	0,	7,	12650,		TEMPL_TO_ESCALATION ),
		new MapEntry(64,	0,	7,	4750,		TEMPL_PSR_ESCALATION ),
		new MapEntry(64,	0,	7,	2000002893,	TEMPL_MDO_ESCALATION ),
		new MapEntry(125,	0,	7,	931,		TEMPL_CHANGE_ACKNOWLEDGE_ESCALATION ),
		new MapEntry(125,	0,	7,	4750,		TEMPL_PSR_ACKNOWLEDGE_ESCALATION ),
		new MapEntry(125,	0,	7,	4010,		TEMPL_QCR_ACKNOWLEDGE_ESCALATION ),
		new MapEntry(125,	0,	7,	2000002893,	TEMPL_MDO_ACKNOWLEDGE_ESCALATION ),
		new MapEntry(64,	0,	7,	4010,		TEMPL_QCR_ESCALATION ),
		
		new MapEntry(73,	0,	4,	0,			TEMPL_MISC_TA_CREATE ),
		new MapEntry(74,	0,	4,	0,			TEMPL_MISC_TA_CANCEL ),
	
		new MapEntry(5,		0,	4,	931,		TEMPL_CHANGE_EXPIRE_RESUME ),
		new MapEntry(6,		0,	4,	931,		TEMPL_CHANGE_EXPIRE_RESUME ),
		
		new MapEntry(217,	0,	4,	4010,		TEMPL_QCR_PLAN_REMINDER ),
		
		new MapEntry(76,	0,	4,	931,		TEMPL_CHANGE_ALL_APPROVE ),
		new MapEntry(76,	0,	4,	3103,		TEMPL_PACKAGE_ALL_APPROVE ),
		new MapEntry(76,	0,	4,	12650,		TEMPL_TO_ALL_APPROVE ),
		new MapEntry(76,	0,	4,	4750,		TEMPL_PSR_ALL_APPROVE ),
		new MapEntry(76,	0,	4,	4010,		TEMPL_QCR_ALL_APPROVE ),
		new MapEntry(76,	0,	4,	2000002893,	TEMPL_MDO_ALL_APPROVE ),
		
		new MapEntry(123,	0,	4,	931,		TEMPL_CHANGE_ALL_ACKNOWLEDGE ),
		new MapEntry(123,	0,	4,	4750,		TEMPL_PSR_ALL_ACKNOWLEDGE ),
		new MapEntry(123,	0,	4,	4010,		TEMPL_QCR_ALL_ACKNOWLEDGE ),
		new MapEntry(123,	0,	4,	2000002893,	TEMPL_MDO_ALL_ACKNOWLEDGE ),

		new MapEntry(415,	0,	4,	17544,		TEMPL_SUPPLIER_CREATE ),
		new MapEntry(416,	0,	4,	17544,		TEMPL_SUPPLIER_LINECARD_EDIT ),
		
		new MapEntry(603,	0,	4,	2000002893,	TEMPL_MATERIAL_DECLARATION_LIFECYCLE_OPEN ),
		new MapEntry(604,	0,	4,	2000002893,	TEMPL_MATERIAL_DECLARATION_LIFECYCLE_SUBMITTED ),
		new MapEntry(19,	0,	4,	2000002893,	TEMPL_MATERIAL_DECLARATION_SEND ),
		new MapEntry(19,	0,	4,	2000001998,	TEMPL_REGULATION_SEND ),
		new MapEntry(19,	0,	4,	2000001115,	TEMPL_SUBSTANCE_SEND ),
		
		new MapEntry(622,	0,	4,	0,			TEMPL_SEQ_QUERY_EXHAUSTED ),
		
		new MapEntry(605,	0,	4,	2000004415,	TEMPL_PF_ADD_ASL_NOTIFY),
		new MapEntry(605,	0,	4,	1476,		TEMPL_MFRPART_ADD_ASL_NOTIFY),
		new MapEntry(605,	0,	4,	901,		TEMPL_ITEM_ADD_ASL_NOTIFY)
	
	};
}
