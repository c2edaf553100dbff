/*
 * Holds named int and String constants and nothing else: no methods and no state. The ints are
 * codes for object kinds, actions, options and views; attribute IDs grouped by the object they
 * describe; and notification IDs. The strings are two date patterns and XML element names with
 * their version strings. Every field is a compile-time constant, so the Java compiler copies its
 * value into each class that reads it, and a value edited here changes behavior only in classes
 * rebuilt afterwards. Separate sets reuse the same small numbers, and some IDs appear under more
 * than one name, so a value maps back to a name only within one set, and sometimes not even then.
 * Attribute groups for related objects repeat one layout, which the comments below trace with
 * worked offsets.
 */
package com.jalvono.resources.constants;

/**
 * Interface fields are implicitly public, static and final, so the explicit modifiers change
 * nothing and this type can never hold instance state. A class that implements it sees every name
 * unqualified; other code writes ProgramConstant.NAME. Java rejects a repeated name here but
 * accepts a repeated value without complaint.
 */
public interface ProgramConstant {

	/* Added for zero duration milestone */
	public static final int IS_ZERO_DURATION = 1976;

	/** ProgramObjectType constants * */
	public static final int ACTIVITY = 1;
	/**
	 * Object-type codes run from ACTIVITY at 1 to TIMESHEET at 21 with no gap or repeat, so a
	 * range test of 1 to 21 covers exactly this set. None of them is 0, which keeps an unassigned
	 * int field apart from every object type.
	 */
	public static final int P2 = 2;
	public static final int P3 = 3;
	public static final int SCHEDULE = 4;
	public static final int DEPENDENCY = 5;
	public static final int NEWS = 6;
	public static final int DISC = 7;
	public static final int FF = 8;
	public static final int ACTION_ITEM = 9;
	public static final int REPLY = 10;
	public static final int HISTORY = 11;
	public static final int WHERE_USED = 12;
	public static final int APPROVAL_ITEMS = 13;
	public static final int ACTIVITY_BASELINE = 14;
	public static final int ACTIVITY_TEMPLATE = 15;
	public static final int TEAM = 16;

	/**
	 * The run continues past the blank line: TEAM is 16 and PROGRAM_REPORTS takes 17. After
	 * TIMESHEET, the next unused value in this set is 22.
	 */
	public static final int PROGRAM_REPORTS = 17;
	public static final int MSP = 18;
	public static final int MYASSIGNMENT = 19;
	public static final int RESOURCE_SHEET = 20;
	public static final int TIMESHEET = 21;

	/** Action constants * */

	public static final int ACTION_DISC_CREATE = 0;
	/**
	 * Action codes start at 0 with ACTION_DISC_CREATE, so an int field that was never assigned
	 * reads as that action, and 0 cannot also serve as a "no action" marker. The codes rise by one
	 * with no gap up to 78 and then resume at 83.
	 */
	public static final int ACTION_REPLY_CREATE = 1;
	public static final int ACTION_ACTIVITY_CREATE = 2;
	public static final int ACTION_UPDATE = 3;
	public static final int ACTION_REMOVE_DISCUSSION = 4;
	public static final int ACTION_ADD_NEWS = 5;
	public static final int ACTION_REMOVE_NEWS = 6;
	public static final int ACTION_ADD_ACTIONITEM = 7;
	public static final int ACTION_REMOVE_ACTIONITEM = 8;
	public static final int ACTION_SAVE_AS = 9;
	public static final int ACTION_CHANGE_STATUS = 10;
	public static final int ACTION_DELETE_REPLY = 11;
	public static final int ACTION_ACT_COVERPAGE_EDIT = 12;
	public static final int ACTION_DELETE_TEAM_MEMBER = 13;
	public static final int ACTION_ADD_TEAM_MEMBER = 14;
	public static final int ACTION_ADD_ATTACHMENT = 15;
	public static final int ACTION_DELETE_ATTACHMENT = 16;
	public static final int ACTION_CHECKOUT_FILE_ATTACHMENT = 17;
	public static final int ACTION_CHECKIN_FILE_ATTACHMENT = 18;
	public static final int ACTION_CANCELCHECKOUT_FILE_ATTACHMENT = 19;
	public static final int ACTION_MIGRATED = 20;
	public static final int ACTION_PRINT_ATTACHMENT = 21;
	public static final int ACTION_GET_FILE_ATTACHMENT = 22;
	public static final int ACTION_VIEW_FILE_ATTACHMENT = 23;
	public static final int ACTION_OPEN_ATTACHMENT = 24;
	public static final int ACTION_IMPORT_FILE_ATTACHMENT = 25;
	public static final int ACTION_ADD_RELATEDOBJECT = 26;
	public static final int ACTION_DELETE_RELATEDOBJECT = 27;
	public static final int ACTION_CHANGE_ARCHIVE = 28;
	public static final int ACTION_MODIFY_SUBSCRIPTION = 29;
	public static final int ACTION_DELETE_SUBSCRIPTION = 30;
	public static final int ACTION_ENABLE_SUBSCRIPTION = 31;
	public static final int ACTION_DISABLE_SUBSCRIPTION = 32;
	public static final int ACTION_SEND_SUBSCRIPTION_MSG = 33;
	public static final int ACTION_ADD_SCHEDULE = 34;
	public static final int ACTION_DELETE_SCHEDULE = 35;
	public static final int ACTION_ADD_DISCUSSION_TO_ACTIVITY = 36;
	public static final int ACTION_DELGATE_OWNERSHIP = 37;
	public static final int ACTION_DELETE = 38;
	public static final int ACTION_UNDELETE = 39;
	/**
	 * SUBSTITUTE_RESOURCE has no ACTION_ prefix, yet it holds 40 inside the action run, between
	 * ACTION_UNDELETE at 39 and ACTION_ADD_DEPENDENCY at 41. DELETE_ACTION at 55, MSP_LAUNCH at 56
	 * and the lock codes at 57 and 58 are the same, so a search by prefix alone misses part of the
	 * set.
	 */
	public static final int SUBSTITUTE_RESOURCE = 40;
	public static final int ACTION_ADD_DEPENDENCY = 41;
	public static final int ACTION_REMOVE_DEPENDENCY = 42;
	public static final int ACTION_SEND_OBJECT = 43;
	public static final int ACTION_RESCHEDULE = 44;
	public static final int ACTION_CHANGE_PARENT = 45;
	public static final int ACTION_EDIT_DEPENDENCY = 46;
	public static final int ACTION_SHARING = 47;
	public static final int ACTION_COMMENT = 48;
	public static final int ACTION_APPROVE = 49;
	public static final int ACTION_REJECT = 50;
	public static final int ACTION_GANTT = 51;
	public static final int ACTION_APPROVAL_ITEM_ADD = 52;
	public static final int ACTION_APPROVAL_ITEM_DELETE = 53;
	public static final int ACTION_CHILD_DELETE = 54;
	/**
	 * DELETE_ACTION (55) and ACTION_DELETE (38) are different codes despite the similar names, and
	 * they compare unequal.
	 */
	public static final int DELETE_ACTION = 55;
	public static final int MSP_LAUNCH = 56;

	public static final int RELEASE_LOCK = 57;
	public static final int ACQUIRE_LOCK = 58;
	public static final int ACTION_MSP_MODIFY_ASSIGNMENT = 59;

	/** To get the reply object being modified */
	public static final int ACTION_REPLY_UPDATE = 60;
	/**
	 * Baseline creation and removal take 61 and 62, directly after ACTION_REPLY_UPDATE at 60,
	 * which keeps the run contiguous.
	 */
	public static final int ACTION_CREATE_BASELINE = 61;
	public static final int ACTION_REMOVE_BASELINE = 62;

	public static final int ACTION_DELIVERABLE_TRIGGER_FAILED = 63;

	public static final int ACTION_ACCEPT_OWNERSHIP = 64;
	public static final int ACTION_REJECT_OWNERSHIP = 65;

	public static final int ACTION_ACCEPT_ASSIGNMENT = 66;
	public static final int ACTION_REJECT_ASSIGNMENT = 67;

	public static final int ACTION_AUTO_PROMOTION_FAILURE = 68;
	public static final int ACTION_ADD_URL_ATTACHMENT = 69;
	public static final int ACTION_REMOVE_URL_ATTACHMENT = 70;

	public static final int ACTION_ACTION_ITEM_COVER_EDIT = 71;

	public static final int ACTION_WORKFLOW_EVENT_ADD_APPS = 72;
	public static final int ACTION_WORKFLOW_EVENT_REM_APPS = 73;
	public static final int ACTION_WORKFLOW_EVENT_ADD_OBSS = 74;
	public static final int ACTION_WORKFLOW_EVENT_REM_OBSS = 75;
	public static final int ACTION_PRINT_TAB = 76;

	/**
	 * ACTION_EDIT_ATTACHMENT reuses 12, the value of ACTION_ACT_COVERPAGE_EDIT, so the two names
	 * compare equal. A switch over action codes can carry a case label for only one of them,
	 * because Java rejects duplicate case constants.
	 */
	public static final int ACTION_EDIT_ATTACHMENT = 12;

	/**
	 * After ACTION_PRINT_TAB at 76 the run picks up at 77 and 78. No constant in this interface
	 * takes 79 through 82, and the next group starts at 83.
	 */
	public static final int ACTION_IMPORT = 77;
	public static final int ACTION_SAVE_AS_XML = 78;

	public static final int ACTION_USER_DEFINED_ACTION = 83;
	public static final int ACTION_USER_ACTION = 84;
	public static final int ACTION_CONTENT_ADD_URL = 85;
	public static final int ACTION_CONTENT_ADD_FILE = 86;
	public static final int ACTION_EXPORT_PERFORMED = 87;

	/**
	 * Declared before ACTION_ACKNOWLEDGE but numbered 89 against its 88; only the values matter,
	 * so the order of declaration has no effect on any comparison.
	 */
	public static final int ACTION_ADD_CONFLICTING_DEPENDENCY_FAILED = 89;

	public static final int ACTION_ACKNOWLEDGE = 88;

	/**
	 * 90 is the highest action code here, so the full action range is 0 to 90, with 79 to 82
	 * unused.
	 */
	public static final int ACTION_MODIFY_CONTENT_RULE = 90;

	/** Event constants * */

	public static final int EVENT_SEND_NOTIFICATION = 172;

	/** SAVE CASE for Transaction * */
	public static final int LOAD = 1;
	/**
	 * LOAD and UPDATE form a separate two-value set whose numbers, 1 and 2, also appear as
	 * ACTIVITY and P2 among the object types. An int holding 1 can be read correctly only when the
	 * reader knows which set it came from.
	 */
	public static final int UPDATE = 2;

	/**
	 * The subclass IDs share the five-digit number space of the attribute IDs below;
	 * BASECLASS_ACTIVITY further down is 18007, twenty less than ACTIVITY_SUBCLASS_ID.
	 */
	public static final int ACTIVITY_SUBCLASS_ID = 18027;
	public static final int DISCUSSION_SUBCLASS_ID = 18461;

	/**
	 * Both title-block constants, ACTIVITY_COVERPAGE_TABID and CONTENT_TAB_VIEW are all 0, so a
	 * test against any one of them accepts the same value.
	 */
	public static final int ACTIVITYTABLE_TITLEBLOCK = 0;

	/**
	 * These two repeat NUMBER (18041) and DESCRIPTION (18045) from the attribute block below;
	 * changing one copy without the other would make the names disagree.
	 */
	public static final int ATT_ACTIVITY_NUMBER = 18041;
	public static final int ATT_ACTIVITY_DESC = 18045;

	public static final int DISCUSSIONTABLE_TITLEBLOCK = 0;

	/**
	 * Here -1 marks "all", as it does for SCHEDULE_REQUEST_TYPE_LOAD_SCHEDULE_ALL. A negative
	 * value cannot collide with a positive ID, but it does equal ACTIVITY_ROOT_ID and
	 * NO_RELATION_STATE, which also hold -1.
	 */
	public static final int DEPENDENCY_ROOT_ACTIVITY_ALL = -1;
	public static final int DEFAULT_SCHEDULE_REVID_ALL = -1;

	/**
	 * The range selectors rise by one in declaration order from ONE_WEEK at 1 to ALL_MONTHS at 6.
	 * None of them is 0.
	 */
	public static final int ONE_WEEK = 1;
	public static final int TWO_WEEKS = 2;
	public static final int ONE_MONTH = 3;
	public static final int TWO_MONTHS = 4;
	public static final int SIX_MONTHS = 5;
	public static final int ALL_MONTHS = 6;

	/**
	 * The dependency kinds are 0, 1 and 2; because DEPENDENCY_INTERNAL is 0, an int field left at
	 * its default reads as internal.
	 */
	public static final int DEPENDENCY_INTERNAL = 0;
	public static final int DEPENDENCY_EXTERNAL = 1;
	public static final int DEPENDENCY_IMPLICIT = 2;

	/**
	 * The related states are 0, 1 and 2, and -1 stands for no relation, so a test of state >= 0
	 * separates the three related states from NO_RELATION_STATE.
	 */
	public static final int ACTIVE_STATE = 0;
	public static final int TEMPLATE_STATE = 1;
	public static final int NO_RELATION_STATE = -1;
	public static final int PROPOSED_STATE = 2; // Proposed States constant

	/**
	 * Same value as NAME, 18040, so the two names are interchangeable in any comparison.
	 */
	public static final int LEFTPANE_ATTRIBUTE_NAME = 18040;

	public static final int ACTIVITY_COVERPAGE_TABID = 0;

	/**
	 * The letters follow java.text.SimpleDateFormat: upper-case MM is the month, lower-case mm is
	 * the minute, and HH is the hour from 0 to 23, so swapping case changes the field without any
	 * error. A formatted value is 19 characters: 10 for the date, one space and 8 for the time.
	 */
	public static final String DBPATTERN = "yyyy-MM-dd HH:mm:ss";
	/**
	 * This pattern is exactly the first 10 characters of DBPATTERN, so substring(0, 10) of a
	 * string in the longer format gives text in the shorter one.
	 */
	public static final String HISTORYPATTERN = "yyyy-MM-dd";

	/** Attribute constants * */
	public static final int DELEGATED_OWNER = 18009;
	/**
	 * The first run of main attribute IDs covers 18009 through 18021 without a gap. LOCK_STATUS
	 * and LOCK_USER, declared further down, fill 18013 and 18014, between SCH_END_DATE and
	 * ACT_START_DATE.
	 */
	public static final int SCH_START_DATE = 18010;
	public static final int SCH_DURATION_DATE = 18011;
	public static final int SCH_END_DATE = 18012;
	public static final int ACT_START_DATE = 18015;
	public static final int ACT_END_DATE = 18016;
	public static final int ACT_DURATION = 18017;
	public static final int PERCENT_COMPLETE = 18018;
	public static final int TEMPLATE = 18019;
	public static final int PARENT = 18020;
	public static final int SUMMARY_PAGE = 18021;
	/**
	 * The second run starts at NAME 18040 and climbs by one to DESCRIPTION 18045, skips 18046,
	 * then continues from RESOURCE_TYPE 18047 to VERSION 18053. The RF, DU, schedule and
	 * approval-item blocks below skip the slot after their DESCRIPTION in the same way.
	 */
	public static final int NAME = 18040;
	public static final int NUMBER = 18041;
	public static final int TYPE = 18042;
	public static final int STATUS = 18043;
	public static final int OWNER = 18044;
	public static final int DESCRIPTION = 18045;
	public static final int RESOURCE_TYPE = 18047;
	public static final int VARIANCE = 18048;
	public static final int ROOT_PARENT = 18049;
	/**
	 * CREATED_FROM_TEMPLATE lies in the ten-digit range above 2000000000, although its neighbours
	 * are five-digit. Both ranges mix within one group, so the size of an ID does not tell which
	 * group it belongs to.
	 */
	public static final int CREATED_FROM_TEMPLATE = 2000008049;
	public static final int AUDIT_SCORE = 18050;
	public static final int WEIGHT = 18051;
	public static final int WEIGHTED_SCORE = 18052;
	public static final int VERSION = 18053;
	/**
	 * Version description and date come in consecutive pairs, and each group's pair is two above
	 * the last: 18568 and 18569 here, 18570 and 18571 for RF, 18572 and 18573 for DU.
	 */
	public static final int VERSION_DESCRIPTION = 18568;
	public static final int VERSION_DATE = 18569;
	public static final int HEALTH = 18470;
	/**
	 * These take the two IDs left free between SCH_END_DATE (18012) and ACT_START_DATE (18015), so
	 * in this group they do not overlap any other attribute.
	 */
	public static final int LOCK_STATUS = 18013;
	public static final int LOCK_USER = 18014;
	// Published info tab, attributes don't need additional constants.
	// Attributes for workflow
	public static final int WORKFLOW = 18233;
	public static final int ACCEPT_ACL_PROPAGATION = 5808;
	/**
	 * The archived IDs differ by group: 18066 here, then four consecutive values, 18562 to 18565,
	 * for the schedule, RF, DU and approval-item groups.
	 */
	public static final int ARCHIVED = 18066;
	public static final int STATUS_TYPE = 18662;
	public static final int ROLLUP_HEALTH_STATUS = 18663;
	/**
	 * Same value as ATT_SCHEDULE_EDIT, 2000000701, so the two names match the same ID.
	 */
	public static final int SCHEDULE_EDITOR = 2000000701;
	/**
	 * DURATION_TYPE and DAYS_EFFORT take 18712 and 18713, the eighth and ninth slots of the status
	 * block that opens at COST_STATUS 18705.
	 */
	public static final int DURATION_TYPE = 18712;
	public static final int DAYS_EFFORT = 18713;
	// STATUS_REASONS
	public static final int COST_STATUS = 18705;
	/**
	 * The main status block spans 14 IDs, 18705 to 18718. It holds three statuses, four reasons
	 * with the schedule reason first, duration type, days effort, EFFORTLESS and four
	 * estimated-date IDs. The schedule block starts 19 higher, at 18724. The RF, DU and
	 * approval-item blocks follow at 18738, 18752 and 18766, 14 apart. Each of those four leaves
	 * its tenth slot, the one EFFORTLESS fills here, without a constant.
	 */
	public static final int RESOURCE_STATUS = 18706;
	public static final int QUALITY_STATUS = 18707;
	public static final int SCH_STATUS_REASON = 18708;

	public static final int COST_STATUS_REASON = 18709;
	public static final int RES_STATUS_REASON = 18710;
	public static final int QUALITY_STATUS_REASON = 18711;
	// ESTIMATED DATE GROUP

	public static final int EFFORTLESS = 18714;// 'Effortless'

	/**
	 * The estimated-date IDs fill 18715 to 18718, the last four slots of the main status block.
	 * TEAM IDs at 18719 to 18723 follow directly.
	 */
	public static final int EST_START_TIME = 18715;// 'Estimated Start Date'
	public static final int EST_END_DATE = 18716;// 'Estimated End Date'
	public static final int EST_DURATION = 18717;// 'Estimated Duration'
	public static final int EST_VARIANCE = 18718;// 'Estimated Variance'

	/**
	 * The overall-status IDs sit apart from the status blocks: 18816 here, then 18821, 18822,
	 * 18823 and 18824 for the schedule, RF, DU and approval-item groups.
	 * PROGRAM_OVERALL_STATUS_OFFTRACK_NODEID holds 18819, in between.
	 */
	public static final int OVERALL_STATUS = 18816;

	/**
	 * The WD and CD IDs form a 12-wide block: six WD IDs (estimated start, finish and duration,
	 * then actual start, finish and duration), followed by six CD IDs in the same order. Each CD
	 * ID is therefore its WD twin plus 6, for example 2000007677 + 6 = 2000007683. The schedule,
	 * RF, DU and approval-item groups repeat the block 12, 24, 36 and 48 higher; 2000007677 + 12 =
	 * 2000007689 is ATT_SCHEDULE_EST_START_VAR_WD.
	 */
	public static final int EST_START_VAR_WD = 2000007677;
	public static final int EST_FINISH_VAR_WD = 2000007678;
	public static final int EST_DUR_VAR_WD = 2000007679;
	public static final int ACT_START_VAR_WD = 2000007680;
	public static final int ACT_FINISH_VAR_WD = 2000007681;
	public static final int ACT_DUR_VAR_WD = 2000007682;

	public static final int EST_START_VAR_CD = 2000007683;
	public static final int EST_FINISH_VAR_CD = 2000007684;
	public static final int EST_DUR_VAR_CD = 2000007685;
	public static final int ACT_START_VAR_CD = 2000007686;
	public static final int ACT_FINISH_VAR_CD = 2000007687;
	public static final int ACT_DUR_VAR_CD = 2000007688;

	/**
	 * The team-related IDs differ per group: 2000017236 here, 2000018449 for the schedule group
	 * and 2000017239 on the discussion link.
	 */
	public static final int FUNC_TEAM = 2000017236;

	/**
	 * This value is negative, so it can never equal a positive attribute ID such as
	 * DELEGATED_OWNER (18009). Its magnitude matches NOTIFY_WORKITEM_DELEGATION (99999) with the
	 * sign flipped.
	 */
	public static final int FLAG_DELEGATED_OWNER = -99999;

	/**
	 * The BitSet values run from 109 to 124 and pair each WD entry with the CD entry one higher:
	 * 113 and 114 for estimated start, 115 and 116 for estimated duration, 117 and 118 for
	 * estimated finish, and likewise 119 to 124 for the actual dates. By value the order is start,
	 * duration, finish, unlike the start, finish, duration order of the attribute IDs above, so an
	 * index cannot be computed from an attribute's position in that block. All the values are
	 * non-negative, which java.util.BitSet requires of an index.
	 */
	public final static int EST_START_VAR_WD_For_BitSet = 113;
	public final static int EST_FINISH_VAR_WD_For_BitSet = 117;
	public final static int EST_DUR_VAR_WD_For_BitSet = 115;
	public final static int ACT_START_VAR_WD_For_BitSet = 119;
	public final static int ACT_FINISH_VAR_WD_For_BitSet = 123;
	public final static int ACT_DUR_VAR_WD_For_BitSet = 121;

	public final static int EST_START_VAR_CD_For_BitSet = 114;
	public final static int EST_FINISH_VAR_CD_For_BitSet = 118;
	public final static int EST_DUR_VAR_CD_For_BitSet = 116;
	public final static int ACT_START_VAR_CD_For_BitSet = 120;
	public final static int ACT_FINISH_VAR_CD_For_BitSet = 124;
	public final static int ACT_DUR_VAR_CD_For_BitSet = 122;
	/**
	 * The two duration entries take 109 and 110. No constant takes 111 or 112, so those are the
	 * only unused values between 109 and 124.
	 */
	public final static int ACT_ACT_DURATION_For_BitSet = 109;
	public final static int ACT_EST_DURATION_For_BitSet = 110;

	// Category Atts
	public static final int PROGRAM_TYPE = 2000000083;
	/**
	 * The category IDs from PROGRAM_TYPE to CONTROLLED take 2000000083 to 2000000090, in
	 * declaration order.
	 */
	public static final int REGION = 2000000084;
	public static final int DIVISION = 2000000085;
	public static final int PRODUCT_LINE = 2000000086;
	public static final int CUSTOMER = 2000000087;
	public static final int LAUNCH_YEAR = 2000000088;
	public static final int GLOBAL = 2000000089;
	public static final int CONTROLLED = 2000000090;
	/**
	 * The cost and time IDs come in threes, ordered actual, budgeted, estimated-to-completion.
	 * Counting above 2000000000, labor takes 91 to 93, fixed 94 to 96, capital 97 to 99 and time
	 * 100 to 102.
	 */
	public static final int ACTUAL_LABOR_COST = 2000000091;
	public static final int BUDGETED_LABOR_COST = 2000000092;
	public static final int ESTIMATED_LABOR_COST_TO_COMPLETION = 2000000093;
	public static final int ACTUAL_FIXED_COST = 2000000094;
	public static final int BUDGETED_FIXED_COST = 2000000095;
	public static final int ESTIMATED_FIXED_COST_TO_COMPLETION = 2000000096;
	public static final int ACTUAL_CAPITAL_EXPENSES = 2000000097;
	public static final int BUDGETED_CAPITAL_EXPENSES = 2000000098;
	public static final int ESTIMATED_CAPITAL_EXPENSES_TO_COMPLETION = 2000000099;
	public static final int ACTUAL_TIME = 2000000100;
	public static final int BUDGETED_TIME = 2000000101;
	public static final int ESTIMATED_TIME_TO_COMPLETION = 2000000102;
	/**
	 * CATEGORY_n does not follow one formula. For n from 7 to 10 the ID is 2000000170 + n, so 7
	 * gives 2000000177. For n from 11 to 24 it is 2000009348 + n, so 11 gives 2000009359 and 24
	 * gives 2000009372. Any code that builds an ID from n must switch formulas at 11.
	 */
	public static final int CATEGORY_7 = 2000000177;
	public static final int CATEGORY_8 = 2000000178;
	public static final int CATEGORY_9 = 2000000179;
	public static final int CATEGORY_10 = 2000000180;
	public static final int CATEGORY_11 = 2000009359;
	public static final int CATEGORY_12 = 2000009360;
	public static final int CATEGORY_13 = 2000009361;
	public static final int CATEGORY_14 = 2000009362;
	public static final int CATEGORY_15 = 2000009363;
	public static final int CATEGORY_16 = 2000009364;
	public static final int CATEGORY_17 = 2000009365;
	public static final int CATEGORY_18 = 2000009366;
	public static final int CATEGORY_19 = 2000009367;
	public static final int CATEGORY_20 = 2000009368;
	public static final int CATEGORY_21 = 2000009369;
	public static final int CATEGORY_22 = 2000009370;
	public static final int CATEGORY_23 = 2000009371;
	public static final int CATEGORY_24 = 2000009372;
	/**
	 * PROGRAMS takes 2000009373, the ID directly after CATEGORY_24.
	 */
	public static final int PROGRAMS = 2000009373;

	// Attributes for MCO
	public static final int PLM_REFERENCE = 2000009292;
	public static final int KEYWORDS = 2000009297;

	/**
	 * Above 2000000700, the IDs 701 to 715, 717 and 718 each have one constant in this interface,
	 * and 716 has none.
	 */
	public static final int ATT_SCHEDULE_EDIT = 2000000701;
	public static final int ATT_CHECKED_OUT = 2000000702;
	public static final int ATT_ACTUAL_FLEX_COST = 2000000703;
	public static final int ATT_BUDGETED_FLEX_COST = 2000000704;
	public static final int ATT_ESTIMATED_FLEX_COST_TO_COMPLETION = 2000000705;
	public static final int ATT_ACTUAL_HOURS = 2000000706;
	/**
	 * The rollup IDs come in threes ordered budget, actual, EAC, putting budget before actual,
	 * unlike the 2000000091 to 2000000102 block. Fixed takes 707 to 709, capital 710 to 712 and
	 * flex 713 to 715.
	 */
	public static final int ATT_ROLLUP_FIXED_COST_BUDGET = 2000000707;
	public static final int ATT_ROLLUP_FIXED_COST_ACTUAL = 2000000708;
	public static final int ATT_ROLLUP_FIXED_COST_EAC = 2000000709;
	public static final int ATT_ROLLUP_CAPITAL_COST_BUDGET = 2000000710;
	public static final int ATT_ROLLUP_CAPITAL_COST_ACTUAL = 2000000711;
	public static final int ATT_ROLLUP_CAPITAL_COST_EAC = 2000000712;
	public static final int ATT_ROLLUP_FLEX_COST_BUDGET = 2000000713;
	public static final int ATT_ROLLUP_FLEX_COST_ACTUAL = 2000000714;
	public static final int ATT_ROLLUP_FLEX_COST_EAC = 2000000715;
	public static final int ATT_CRITICAL_PATH = 2000000717;
	/**
	 * The three totals go back to the actual, budgeted, estimated order, at 749 to 751.
	 */
	public static final int ATT_ACTUAL_TOTAL_COST = 2000000749;
	public static final int ATT_BUDGETED_TOTAL_COST = 2000000750;
	public static final int ATT_ESTIMATED_TOTAL_COST_TO_COMPLETION = 2000000751;

	// Constants added for Program Global Attributes
	public static final int ATT_LOCKED_FROM_PROGRAM = 2000000858;
	/**
	 * These codes are negative, so none can match a positive attribute ID. They run from -1 down
	 * to -17 without a gap, and LOCK_MODE at -24 sits below the timesheet codes at -16 to -23. As
	 * a result -16 and -17 each have two names: BASELINE_TYPE equals ATTR_TIMESHEET_TRANSACTIONID,
	 * and MILESTONE_ID equals ATTR_TIMESHEET_RANGEDATE.
	 */
	public static final int ACTIVITY_ROOT_ID = -1;
	public static final int ACTIVITY_PARENT_ID = -2;
	public static final int ACTIVITY_ID = -3;
	public static final int ACTIVITY_CLASS = -4;
	public static final int ACTIVITY_DELETE_FLAG = -5;
	public static final int ACTIVITY_REV = -6;
	public static final int ACTIVITY_REV_DESC = -7;
	public static final int ACTIVITY_DISPLAY_ORDER = -8;
	public static final int ACTIVITY_RESOURCE_POOL = -9;
	/**
	 * The value -10 is shared with ATT_DISC_REPLY_UPDATE_NOTIFICATION and NEWS_TYPE_LISTVALUE_ALL,
	 * so a bare -10 can stand for any of the three.
	 */
	public static final int ACTIVITY_ADD_ME_AS_RESOURCE = -10;
	/**
	 * This is a different code from IS_ZERO_DURATION at the top of the interface, and the two
	 * values have no arithmetic link.
	 */
	public static final int ACTIVITY_ZERO_DURATION = -11;
	public static final int ACTIVITY_PERCENT_ALLOCATION = -12;
	public static final int ACTIVITY_BASELINE_CREATE_DATE = -13;
	public static final int ACTIVITY_TOTAL_PERCENT_ALLOCATION = -14;
	public static final int ACTIVITY_POOL_IDS = -15;
	public static final int BASELINE_TYPE = -16;
	public static final int MILESTONE_ID = -17;
	public static final int LOCK_MODE = -24;

	/**
	 * The schedule group mixes ranges: 18068 to 18074, then 8989 and 8990 for the dependency IDs,
	 * then 18300 upward, plus ten-digit IDs.
	 */
	public static final int ATT_SCHEDULE_VERSION = 18068;
	public static final int ATT_SCHEDULE_VERSION_DESCRIPTION = 18069;
	public static final int ATT_SCHEDULE_VERSION_DATE = 18070;
	public static final int ATT_SCHEDULE_HAS_ATTACHMENTS = 18071;
	public static final int ATT_SCHEDULE_HAS_ISSUES = 18072;
	public static final int ATT_SCHEDULE_HAS_ACTIONITEMS = 18073;
	public static final int ATT_SCHEDULE_HAS_DELIVERABLES = 18074;
	public static final int ATT_SCHEDULE_HAS_DEPENDENCIES = 8989;
	public static final int ATT_SCHEDULE_DEPENDENCIES = 8990;
	/**
	 * IDs 18300 to 18318 run without a gap, in the same field order as the RF and DU blocks. 18319
	 * is skipped before RESOURCE_TYPE 18320, matching the empty slot after DESCRIPTION in the
	 * other groups.
	 */
	public static final int ATT_SCHEDULE_DELEGATED_OWNER = 18300;
	public static final int ATT_SCHEDULE_SCHEDULE_START_DATE = 18301;
	public static final int ATT_SCHEDULE_SCHEDULE_DURATION_DATE = 18302;
	public static final int ATT_SCHEDULE_SCHEDULE_END_DATE = 18303;
	public static final int ATT_SCHEDULE_PROPPSED_START_DATE = 18304;
	public static final int ATT_SCHEDULE_PROPOSED_END_DATE = 18305;
	public static final int ATT_SCHEDULE_ACTUAL_START_DATE = 18306;
	public static final int ATT_SCHEDULE_ACTUAL_END_DATE = 18307;
	public static final int ATT_SCHEDULE_ACTUAL_DURATION = 18308;
	public static final int ATT_SCHEDULE_PERCENT_COMPLETE = 18309;
	public static final int ATT_SCHEDULE_TEMPLATE = 18310;
	public static final int ATT_SCHEDULE_PARENT = 18311;
	public static final int ATT_SCHEDULE_SUMMARY_PAGE = 18312;
	public static final int ATT_SCHEDULE_NAME = 18313;
	public static final int ATT_SCHEDULE_NUMBER = 18314;
	public static final int ATT_SCHEDULE_TYPE = 18315;
	public static final int ATT_SCHEDULE_STATUS = 18316;
	public static final int ATT_SCHEDULE_OWNER = 18317;
	public static final int ATT_SCHEDULE_DESCRIPTION = 18318;
	public static final int ATT_SCHEDULE_SCHEDULE_EDIT = 2000000718;

	/**
	 * This block starts at 2000007689, which is 2000007677 + 12, and keeps the same layout of six
	 * WD IDs followed by six CD IDs.
	 */
	public static final int ATT_SCHEDULE_EST_START_VAR_WD = 2000007689;
	public static final int ATT_SCHEDULE_EST_FINISH_VAR_WD = 2000007690;
	public static final int ATT_SCHEDULE_EST_DUR_VAR_WD = 2000007691;
	public static final int ATT_SCHEDULE_ACT_START_VAR_WD = 2000007692;
	public static final int ATT_SCHEDULE_ACT_FINISH_VAR_WD = 2000007693;
	public static final int ATT_SCHEDULE_ACT_DUR_VAR_WD = 2000007694;

	public static final int ATT_SCHEDULE_EST_START_VAR_CD = 2000007695;
	public static final int ATT_SCHEDULE_EST_FINISH_VAR_CD = 2000007696;
	public static final int ATT_SCHEDULE_EST_DUR_VAR_CD = 2000007697;
	public static final int ATT_SCHEDULE_ACT_START_VAR_CD = 2000007698;
	public static final int ATT_SCHEDULE_ACT_FINISH_VAR_CD = 2000007699;
	public static final int ATT_SCHEDULE_ACT_DUR_VAR_CD = 2000007700;

	/**
	 * After RESOURCE_TYPE the group runs to WEIGHTED_SCORE at 18325, then jumps to 18415 for the
	 * client table and 18562 for archived.
	 */
	public static final int ATT_SCHEDULE_RESOURCE_TYPE = 18320;
	public static final int ATT_SCHEDULE_VARIANCE = 18321;
	public static final int ATT_SCHEDULE_ROOT_PARENT = 18322;
	public static final int ATT_SCHEDULE_AUDIT_SCORE = 18323;
	public static final int ATT_SCHEDULE_WEIGHT = 18324;
	public static final int ATT_SCHEDULE_WEIGHTED_SCORE = 18325;
	public static final int ATT_SCHEDULE_CLIENTTABLE = 18415;
	public static final int ATT_SCHEDULE_ARCHIVED = 18562;

	/**
	 * The schedule date-group table is 18664, while the actual and estimated date-group tables
	 * take the ten-digit IDs 2000000866 and 2000000867.
	 */
	public static final int ATT_SCHEDULE_DATEGROUPTABLE = 18664;
	public static final int ATT_ACTUAL_DATEGROUPTABLE = 2000000866;
	public static final int ATT_ESTIMATED_DATEGROUPTABLE = 2000000867;
	public static final int ATT_SCHEDULE_HEALTH = 18665;
	/**
	 * Declared first, but 18727 is the fourth slot of the schedule status block: cost 18724,
	 * resource 18725, quality 18726, then the reasons at 18727 to 18730. Each entry is 19 above
	 * its main counterpart; for example DAYS_EFFORT 18713 + 19 = 18732.
	 */
	public static final int ATT_SCHEDULE_SCHEDULE_STATUS_REASON = 18727;
	public static final int ATT_SCHEDULE_COST_STATUS = 18724;
	public static final int ATT_SCHEDULE_RESOURCE_STATUS = 18725;
	public static final int ATT_SCHEDULE_QUALITY_STATUS = 18726;

	public static final int ATT_SCHEDULE_COST_STATUS_REASON = 18728;
	public static final int ATT_SCHEDULE_RESOURCE_STATUS_REASON = 18729;
	public static final int ATT_SCHEDULE_QUALITY_STATUS_REASON = 18730;
	/**
	 * Declared before DURATION_TYPE but numbered one higher, 18732 against 18731.
	 */
	public static final int ATT_SCHEDULE_DAYS_EFFORT = 18732;
	public static final int ATT_SCHEDULE_DURATION_TYPE = 18731;
	/**
	 * The estimated IDs take 18734 to 18737. That leaves 18733, where EFFORTLESS + 19 would land,
	 * without a constant.
	 */
	public static final int ATT_SCHEDULE_ESTIMATED_START_DATE = 18734;
	public static final int ATT_SCHEDULE_ESTIMATED_END_DATE = 18735;
	public static final int ATT_SCHEDULE_ESTIMATED_DURATION = 18736;
	public static final int ATT_SCHEDULE_ESTIMATED_VARIANCE = 18737;
	public static final int ATT_SCHEDULE_OVERALL_STATUS = 18821;

	/**
	 * These equal ATT_SCHEDULE_PROPPSED_START_DATE (18304) and ATT_SCHEDULE_PROPOSED_END_DATE
	 * (18305). The RF and DU groups do the same with their own proposed dates, while the main and
	 * approval-item groups give the lock pair IDs of its own. Looking up one of these IDs
	 * therefore finds two names.
	 */
	public static final int ATT_SCHEDULE_LOCK_STATUS = 18304;
	public static final int ATT_SCHEDULE_LOCK_USER = 18305;

	/**
	 * The calculated costs come in threes ordered budget, actual, EAC, matching the rollup order:
	 * fixed at 755 to 757, capital at 758 to 760 and flex at 761 to 763.
	 */
	public static final int ATT_SCHEDULE_CALC_FIXED_COST_BUDGET = 2000000755;
	public static final int ATT_SCHEDULE_CALC_FIXED_COST_ACTUAL = 2000000756;
	public static final int ATT_SCHEDULE_CALC_FIXED_COST_EAC = 2000000757;
	public static final int ATT_SCHEDULE_CALC_CAPITAL_COST_BUDGET = 2000000758;
	public static final int ATT_SCHEDULE_CALC_CAPITAL_COST_ACTUAL = 2000000759;
	public static final int ATT_SCHEDULE_CALC_CAPITAL_COST_EAC = 2000000760;
	public static final int ATT_SCHEDULE_CALC_FLEX_COST_BUDGET = 2000000761;
	public static final int ATT_SCHEDULE_CALC_FLEX_COST_ACTUAL = 2000000762;
	public static final int ATT_SCHEDULE_CALC_FLEX_COST_EAC = 2000000763;
	/**
	 * The totals and per-kind schedule costs use the actual, budgeted, estimated order instead.
	 * Totals take 764 to 766, then flex, labor, fixed and capital take threes from 767 to 778.
	 */
	public static final int ATT_SCHEDULE_TOTAL_ACTUAL_COST = 2000000764;
	public static final int ATT_SCHEDULE_TOTAL_BUDGETED_COST = 2000000765;
	public static final int ATT_SCHEDULE_TOTAL_ESTIMATED_COST_TO_COMPLETION = 2000000766;
	public static final int ATT_SCHEDULE_ACTUAL_FLEX_COST = 2000000767;
	public static final int ATT_SCHEDULE_BUDGETED_FLEX_COST = 2000000768;
	public static final int ATT_SCHEDULE_ESTIMATED_FLEX_COST_TO_COMPLETION = 2000000769;
	public static final int ATT_SCHEDULE_ACTUAL_LABOR_COST = 2000000770;
	public static final int ATT_SCHEDULE_BUDGETED_LABOR_COST = 2000000771;
	public static final int ATT_SCHEDULE_ESTIMATED_LABOR_COST_TO_COMPLETION = 2000000772;
	public static final int ATT_SCHEDULE_ACTUAL_FIXED_COST = 2000000773;
	public static final int ATT_SCHEDULE_BUDGETED_FIXED_COST = 2000000774;
	public static final int ATT_SCHEDULE_ESTIMATED_FIXED_COST_TO_COMPLETION = 2000000775;
	public static final int ATT_SCHEDULE_ACTUAL_CAPITAL_EXPENSES = 2000000776;
	public static final int ATT_SCHEDULE_BUDGETED_CAPITAL_EXPENSES = 2000000777;
	public static final int ATT_SCHEDULE_ESTIMATED_CAPITAL_EXPENSES_TO_COMPLETION = 2000000778;
	// Schedule Common Attributes
	// Schedule Dummy Attributes

	public static final int ATT_SCHEDULE_DUMMY_ROW = -100;
	/**
	 * The dummy schedule codes are negative, from -100 down to -104, with ATT_SCHEDULE_FUNC_TEAM,
	 * a positive ID, declared among them. SDK_ATT_GENERAL_INFO_ROOT_PARENT carries the negative
	 * run on to -105.
	 */
	public static final int ATT_SCHEDULE_DUMMY_DEPENDENT_UPON = -101;
	public static final int ATT_SCHEDULE_FUNC_TEAM = 2000018449;
	public static final int ATT_TEAM_ASSIGN_GROUP = -102;
	public static final int ATT_SCHEDULE_DUMMY_TEAM_NAME = -103; 
	public static final int ATT_DUMMY_SUBSTITUTE_TO_RESOURCE = -104;

	/**
	 * These are fixed text values. Matching them with String.equals is exact and case-sensitive,
	 * so "Line #" does not equal "Line#".
	 */
	public static final String ATT_SCHEDULE_DUMMY_ROW_NAME = "Line #";

	public static final String ATT_SCHEDULE_DUMMY_DEPENDENT_UPON_NAME = "Dependent Upon";
	public static final String ATT_ACTIVITY_DUMMY_RESOURCE_POOL = "Resource Pool";
	public static final String ATT_ACTIVITY_ADD_ME_AS_RESOURCE = "Add me as Resource";


	/******* ATTRIBUTES **********/

	public static final int ATT_ACTIVITY_RF_DELEGATED_OWNER = 18205;
	/**
	 * The RF block runs 18205 to 18223 in the same field order as the schedule block at 18300,
	 * skips 18224, and continues from 18225 to 18231.
	 */
	public static final int ATT_ACTIVITY_RF_SCHEDUCLE_START_DATE = 18206;
	public static final int ATT_ACTIVITY_RF_SCHEDULE_DURATION_DATE = 18207;
	public static final int ATT_ACTIVITY_RF_SCHEDULE_END_DATE = 18208;
	public static final int ATT_ACTIVITY_RF_PROPOSED_START_DATE = 18209;
	public static final int ATT_ACTIVITY_RF_PROPOSED_END_DATE = 18210;
	public static final int ATT_ACTIVITY_RF_ACTUAL_START_DATE = 18211;
	public static final int ATT_ACTIVITY_RF_ACTUAL_END_DATE = 18212;
	public static final int ATT_ACTIVITY_RF_ACTUAL_DURATION = 18213;
	public static final int ATT_ACTIVITY_RF_PERCENT_COMPLETE = 18214;
	public static final int ATT_ACTIVITY_RF_TEMPLATE = 18215;
	public static final int ATT_ACTIVITY_RF_PARENT = 18216;
	public static final int ATT_ACTIVITY_RF_SUMMARY_PAGE = 18217;
	public static final int ATT_ACTIVITY_RF_NAME = 18218;
	public static final int ATT_ACTIVITY_RF_NUMBER = 18219;
	public static final int ATT_ACTIVITY_RF_TYPE = 18220;
	public static final int ATT_ACTIVITY_RF_STATUS = 18221;
	public static final int ATT_ACTIVITY_RF_OWNER = 18222;
	public static final int ATT_ACTIVITY_RF_DESCRIPTION = 18223;
	public static final int ATT_ACTIVITY_RF_RESOURCE_TYPE = 18225;
	public static final int ATT_ACTIVITY_RF_VARIANCE = 18226;
	public static final int ATT_ACTIVITY_RF_ROOT_PARENT = 18227;
	public static final int ATT_ACTIVITY_RF_AUDIT_SCORE = 18228;
	public static final int ATT_ACTIVITY_RF_WEIGHT = 18229;
	public static final int ATT_ACTIVITY_RF_WEIGHTED_SCORE = 18230;
	public static final int ATT_ACTIVITY_RF_VERSION = 18231;
	/**
	 * The dependency-type IDs for the RF and DU groups are adjacent ten-digit values, 2000007821
	 * and 2000007822.
	 */
	public static final int ATT_ACTIVITY_DEPENDENCY_RF_TYPE = 2000007821;
	public static final int ATT_ACTIVITY_RF_ARCHIVED = 18563;
	public static final int ATT_ACTIVITY_RF_VERSION_DESC = 18570;
	public static final int ATT_ACTIVITY_RF_VERSION_DATE = 18571;
	/**
	 * The time-buffer IDs run opposite to their groups' order: RF takes 18577 and DU takes 18576.
	 */
	public static final int ATT_ACTIVITY_RF_TIMEBUFFER = 18577;
	public static final int ATT_ACTIVITY_RF_HEALTH = 18666;

	/**
	 * The RF status block starts at 18738, 14 above the schedule block's 18724, and keeps the same
	 * slot order.
	 */
	public static final int ATT_ACTIVITY_RF_COST_STATUS = 18738;
	public static final int ATT_ACTIVITY_RF_RESOURCE_STATUS = 18739;
	public static final int ATT_ACTIVITY_RF_QUALITY_STATUS = 18740;

	public static final int ATT_ACTIVITY_RF_SCHEDULE_STATUS_REASON = 18741;
	public static final int ATT_ACTIVITY_RF_COST_STATUS_REASON = 18742;
	public static final int ATT_ACTIVITY_RF_RESOURCE_STATUS_REASON = 18743;
	public static final int ATT_ACTIVITY_RF_QUALITY_STATUS_REASON = 18744;
	public static final int ATT_ACTIVITY_RF_DURATION_TYPE = 18745;
	public static final int ATT_ACTIVITY_RF_DAYS_EFFORT = 18746;

	public static final int ATT_ACTIVITY_RF_ESTIMATED_START_DATE = 18748;
	public static final int ATT_ACTIVITY_RF_ESTIMATED_END_DATE = 18749;
	public static final int ATT_ACTIVITY_RF_ESTIMATED_DURATION = 18750;
	public static final int ATT_ACTIVITY_RF_ESTIMATED_VARIANCE = 18751;
	public static final int ATT_ACTIVITY_RF_OVERALL_STATUS = 18822;

	/**
	 * These equal ATT_ACTIVITY_RF_PROPOSED_START_DATE (18209) and
	 * ATT_ACTIVITY_RF_PROPOSED_END_DATE (18210), so each ID has two names in this group.
	 */
	public static final int ATT_ACTIVITY_RF_LOCK_STATUS = 18209;
	public static final int ATT_ACTIVITY_RF_LOCK_USER = 18210;

	/**
	 * This WD/CD block starts at 2000007701, which is 2000007677 + 24.
	 */
	public static final int ATT_ACTIVITY_RF_EST_START_VAR_WD = 2000007701;
	public static final int ATT_ACTIVITY_RF_EST_FINISH_VAR_WD = 2000007702;
	public static final int ATT_ACTIVITY_RF_EST_DUR_VAR_WD = 2000007703;
	public static final int ATT_ACTIVITY_RF_ACT_START_VAR_WD = 2000007704;
	public static final int ATT_ACTIVITY_RF_ACT_FINISH_VAR_WD = 2000007705;
	public static final int ATT_ACTIVITY_RF_ACT_DUR_VAR_WD = 2000007706;

	public static final int ATT_ACTIVITY_RF_EST_START_VAR_CD = 2000007707;
	public static final int ATT_ACTIVITY_RF_EST_FINISH_VAR_CD = 2000007708;
	public static final int ATT_ACTIVITY_RF_EST_DUR_VAR_CD = 2000007709;
	public static final int ATT_ACTIVITY_RF_ACT_START_VAR_CD = 2000007710;
	public static final int ATT_ACTIVITY_RF_ACT_FINISH_VAR_CD = 2000007711;
	public static final int ATT_ACTIVITY_RF_ACT_DUR_VAR_CD = 2000007712;

	/**
	 * The is-external IDs differ by group and come from unrelated spots: 18106 for RF and 18505
	 * for DU.
	 */
	public static final int ATT_ACTIVITY_DEPENDENCY_RF_IS_EXTERNAL = 18106;

	/**
	 * The DU block runs 18478 to 18496 in the same field order, skips 18497, and continues from
	 * 18498 to 18504.
	 */
	public static final int ATT_ACTIVITY_DU_DELEGATED_OWNER = 18478;
	public static final int ATT_ACTIVITY_DU_SCHEDUCLE_START_DATE = 18479;
	public static final int ATT_ACTIVITY_DU_SCHEDULE_DURATION_DATE = 18480;
	public static final int ATT_ACTIVITY_DU_SCHEDULE_END_DATE = 18481;
	public static final int ATT_ACTIVITY_DU_PROPOSED_START_DATE = 18482;
	public static final int ATT_ACTIVITY_DU_PROPOSED_END_DATE = 18483;
	public static final int ATT_ACTIVITY_DU_ACTUAL_START_DATE = 18484;
	public static final int ATT_ACTIVITY_DU_ACTUAL_END_DATE = 18485;
	public static final int ATT_ACTIVITY_DU_ACTUAL_DURATION = 18486;
	public static final int ATT_ACTIVITY_DU_PERCENT_COMPLETE = 18487;
	public static final int ATT_ACTIVITY_DU_TEMPLATE = 18488;
	public static final int ATT_ACTIVITY_DU_PARENT = 18489;
	public static final int ATT_ACTIVITY_DU_SUMMARY_PAGE = 18490;
	public static final int ATT_ACTIVITY_DU_NAME = 18491;
	public static final int ATT_ACTIVITY_DU_NUMBER = 18492;
	public static final int ATT_ACTIVITY_DU_TYPE = 18493;
	public static final int ATT_ACTIVITY_DU_STATUS = 18494;
	public static final int ATT_ACTIVITY_DU_OWNER = 18495;
	public static final int ATT_ACTIVITY_DU_DESCRIPTION = 18496;
	public static final int ATT_ACTIVITY_DU_RESOURCE_TYPE = 18498;
	public static final int ATT_ACTIVITY_DU_VARIANCE = 18499;
	public static final int ATT_ACTIVITY_DU_ROOT_PARENT = 18500;
	public static final int ATT_ACTIVITY_DU_AUDIT_SCORE = 18501;
	public static final int ATT_ACTIVITY_DU_WEIGHT = 18502;
	public static final int ATT_ACTIVITY_DU_WEIGHTED_SCORE = 18503;
	public static final int ATT_ACTIVITY_DU_VERSION = 18504;
	public static final int ATT_ACTIVITY_DEPENDENT_DU_TYPE = 2000007822;
	public static final int ATT_ACTIVITY_DU_ARCHIVED = 18564;
	public static final int ATT_ACTIVITY_DU_TIMEBUFFER = 18576;
	public static final int ATT_ACTIVITY_DU_VERSION_DESC = 18572;
	public static final int ATT_ACTIVITY_DU_VERSION_DATE = 18573;

	public static final int ATT_ACTIVITY_DU_HEALTH = 18667;

	/**
	 * The DU status block starts at 18752, which is 18724 + 28, two 14-wide blocks above the
	 * schedule group.
	 */
	public static final int ATT_ACTIVITY_DU_COST_STATUS = 18752;
	public static final int ATT_ACTIVITY_DU_RESOURCE_STATUS = 18753;
	public static final int ATT_ACTIVITY_DU_QUALITY_STATUS = 18754;

	public static final int ATT_ACTIVITY_DU_SCHEDULE_STATUS_REASON = 18755;
	public static final int ATT_ACTIVITY_DU_COST_STATUS_REASON = 18756;
	public static final int ATT_ACTIVITY_DU_RESOURCE_STATUS_REASON = 18757;
	public static final int ATT_ACTIVITY_DU_QUALITY_STATUS_REASON = 18758;
	public static final int ATT_ACTIVITY_DU_DURATION_TYPE = 18759;
	public static final int ATT_ACTIVITY_DU_DAYS_EFFORT = 18760;
	/**
	 * The time-buffer bounds are symmetric about zero, 9999 each way, so they span 19999 integers
	 * if both ends count.
	 */
	public static final int MAX_TIME_BUF = 9999;
	public static final int MIN_TIME_BUF = -9999;

	public static final int ATT_ACTIVITY_DU_ESTIMATED_START_DATE = 18762;
	public static final int ATT_ACTIVITY_DU_ESTIMATED_END_DATE = 18763;
	public static final int ATT_ACTIVITY_DU_ESTIMATED_DURATION = 18764;
	public static final int ATT_ACTIVITY_DU_ESTIMATED_VARIANCE = 18765;
	public static final int ATT_ACTIVITY_DU_OVERALL_STATUS = 18823;

	/**
	 * These equal ATT_ACTIVITY_DU_PROPOSED_START_DATE (18482) and
	 * ATT_ACTIVITY_DU_PROPOSED_END_DATE (18483).
	 */
	public static final int ATT_ACTIVITY_DU_LOCK_STATUS = 18482;
	public static final int ATT_ACTIVITY_DU_LOCK_USER = 18483;

	/**
	 * This WD/CD block starts at 2000007713, which is 2000007677 + 36.
	 */
	public static final int ATT_ACTIVITY_DU_EST_START_VAR_WD = 2000007713;
	public static final int ATT_ACTIVITY_DU_EST_FINISH_VAR_WD = 2000007714;
	public static final int ATT_ACTIVITY_DU_EST_DUR_VAR_WD = 2000007715;
	public static final int ATT_ACTIVITY_DU_ACT_START_VAR_WD = 2000007716;
	public static final int ATT_ACTIVITY_DU_ACT_FINISH_VAR_WD = 2000007717;
	public static final int ATT_ACTIVITY_DU_ACT_DUR_VAR_WD = 2000007718;

	public static final int ATT_ACTIVITY_DU_EST_START_VAR_CD = 2000007719;
	public static final int ATT_ACTIVITY_DU_EST_FINISH_VAR_CD = 2000007720;
	public static final int ATT_ACTIVITY_DU_EST_DUR_VAR_CD = 2000007721;
	public static final int ATT_ACTIVITY_DU_ACT_START_VAR_CD = 2000007722;
	public static final int ATT_ACTIVITY_DU_ACT_FINISH_VAR_CD = 2000007723;
	public static final int ATT_ACTIVITY_DU_ACT_DUR_VAR_CD = 2000007724;

	public static final int ATT_ACTIVITY_DEPENDENCY_DU_IS_EXTERNAL = 18505;

	/**
	 * The discussion IDs from TYPE to SUBJECT run 18107 to 18118 without a gap. The ones declared
	 * after SUBJECT scatter: 18566, 2000009289, 18659, 18658, 18567, 18660 and 18661, not in value
	 * order.
	 */
	public static final int ATT_ACTIVITY_DISC_TYPE = 18107;
	public static final int ATT_ACTIVITY_DISC_MESSAGE = 18108;
	public static final int ATT_ACTIVITY_DISC_STATUS = 18109;
	public static final int ATT_ACTIVITY_DISC_PRIORITY = 18110;
	public static final int ATT_ACTIVITY_DISC_NUMBER = 18111;
	public static final int ATT_ACTIVITY_DISC_CREATE_DATE = 18112;
	public static final int ATT_ACTIVITY_DISC_CLOSE_DATE = 18113;
	public static final int ATT_ACTIVITY_DISC_CLOSE_COMMENTS = 18114;
	public static final int ATT_ACTIVITY_DISC_REPLIES = 18115;
	public static final int ATT_ACTIVITY_DISC_ACTION_ITEMS = 18116;
	public static final int ATT_ACTIVITY_DISC_HAS_ATTACHMENTS = 18117;
	public static final int ATT_ACTIVITY_DISC_SUBJECT = 18118;
	public static final int ATT_ACTIVITY_DISC_HAS_ACTION_ITEMS = 18566;
	public static final int ATT_ACTIVITY_DISC_HAS_REPLIES = 2000009289;
	public static final int ATT_ACTIVITY_DISC_NOTIFYLIST = 18659;
	public static final int ATT_ACTIVITY_DISC_CREATOR = 18658;
	public static final int ATT_ACTIVITY_DISC_CHILD_TABLE = 18567;
	public static final int ATT_ACTIVITY_DISC_ORGANIZATION = 18660;
	public static final int ATT_ACTIVITY_DISC_LAST_REPLY_DATE = 18661;

	/**
	 * The reply IDs run 18432 to 18439 without a gap.
	 */
	public static final int ATT_DISC_REPLY_DISCUSSION_ID = 18432;
	public static final int ATT_DISC_REPLY_CREATOR = 18433;
	public static final int ATT_DISC_REPLY_CREATE_DATE = 18434;
	public static final int ATT_DISC_REPLY_SUBJECT = 18435;
	public static final int ATT_DISC_REPLY_MESSAGE = 18436;
	public static final int ATT_DISC_REPLY_NOTIFY_LIST = 18437;
	public static final int ATT_DISC_REPLY_FILTER = 18438;
	public static final int ATT_DISC_REPLY_PREVIEW_TEXT = 18439;

	public static final int ATT_REPLY_CLIENTTABLE = 18510;

	public static final int ATT_DISC_REPLY_UPDATE_NOTIFICATION = -10;

	/** News Att constants * */
	public static final int ATT_NEWS_CREATE_DATE = 18075;
	/**
	 * The news IDs run 18075 to 18105 without a gap, 31 values in all.
	 */
	public static final int ATT_NEWS_TYPE = 18076;
	public static final int ATT_NEWS_OWNER = 18077;
	public static final int ATT_NEWS_TITLE = 18078;
	public static final int ATT_NEWS_NEWS = 18079;
	/**
	 * The custom fields follow a fixed layout: five dates, five lists, three multi-lists, five
	 * numerics, seven texts, then notes. So TEXT01 is DATE01 + 18, that is 18080 + 18 = 18098.
	 */
	public static final int ATT_NEWS_DATE01 = 18080;
	public static final int ATT_NEWS_DATE02 = 18081;
	public static final int ATT_NEWS_DATE03 = 18082;
	public static final int ATT_NEWS_DATE04 = 18083;
	public static final int ATT_NEWS_DATE05 = 18084;
	public static final int ATT_NEWS_LIST01 = 18085;
	public static final int ATT_NEWS_LIST02 = 18086;
	public static final int ATT_NEWS_LIST03 = 18087;
	public static final int ATT_NEWS_LIST04 = 18088;
	public static final int ATT_NEWS_LIST05 = 18089;
	public static final int ATT_NEWS_MULTILIST01 = 18090;
	public static final int ATT_NEWS_MULTILIST02 = 18091;
	public static final int ATT_NEWS_MULTILIST03 = 18092;
	public static final int ATT_NEWS_NUMERIC01 = 18093;
	public static final int ATT_NEWS_NUMERIC02 = 18094;
	public static final int ATT_NEWS_NUMERIC03 = 18095;
	public static final int ATT_NEWS_NUMERIC04 = 18096;
	public static final int ATT_NEWS_NUMERIC05 = 18097;
	public static final int ATT_NEWS_TEXT01 = 18098;
	public static final int ATT_NEWS_TEXT02 = 18099;
	public static final int ATT_NEWS_TEXT03 = 18100;
	public static final int ATT_NEWS_TEXT04 = 18101;
	public static final int ATT_NEWS_TEXT05 = 18102;
	public static final int ATT_NEWS_TEXT06 = 18103;
	public static final int ATT_NEWS_TEXT07 = 18104;
	public static final int ATT_NEWS_NOTES = 18105;

	/**
	 * This is negative, unlike every news attribute ID, and it shares -10 with
	 * ACTIVITY_ADD_ME_AS_RESOURCE.
	 */
	public static final int NEWS_TYPE_LISTVALUE_ALL = -10;

	/** Action Item constants * */
	public static final int ATT_ACTION_ITEMS_SUBJECT = 18145;
	/**
	 * The action-item IDs jump from 18146 to 18149; no constant here takes 18147 or 18148.
	 */
	public static final int ATT_ACTION_ITEMS_DESCRIPTION = 18146;
	public static final int ATT_ACTION_ITEMS_DUEDATE = 18149;
	public static final int ATT_ACTION_ITEMS_STATUS = 18150;
	public static final int ATT_ACTION_ITEMS_ASSIGNED_TO = 18151;
	/**
	 * The creator, belongs-to and status IDs are ten-digit values mixed among five-digit
	 * neighbours.
	 */
	public static final int ATT_ACTION_ITEMS_CREATOR = 2000000846;
	public static final int ATT_ACTION_ITEMS_BELONGS_TO = 2000007526;
	public static final int ATT_ACTION_ITEMS_BELONGS_TO_IMAGE = 2000009291;// ATT_TEAM_IMAGE
																			// attr
																			// for
																			// U_BELONGS_TO
																			// for
																			// "Action
																			// item"
																			// Class
	public static final int ATT_ACTION_ITEMS_IMAGE = 2000009290;
	public static final int ATT_ACTION_ITEMS_OVERALL_STATUS = 2000007527;
	public static final int ATT_ACTION_ITEMS_WORKFLOW_STATUS = 2000007528;
	public static final int ATT_DIV_RELATIONSHIPS_DUE = 2000007764;

	/**
	 * The layout matches the news fields: 26 IDs from 18152 to 18177, with TEXT01 at 18152 + 18 =
	 * 18170 and NOTES last.
	 */
	public static final int ATT_ACTION_ITEMS_DATE01 = 18152;
	public static final int ATT_ACTION_ITEMS_DATE02 = 18153;
	public static final int ATT_ACTION_ITEMS_DATE03 = 18154;
	public static final int ATT_ACTION_ITEMS_DATE04 = 18155;
	public static final int ATT_ACTION_ITEMS_DATE05 = 18156;
	public static final int ATT_ACTION_ITEMS_LIST01 = 18157;
	public static final int ATT_ACTION_ITEMS_LIST02 = 18158;
	public static final int ATT_ACTION_ITEMS_LIST03 = 18159;
	public static final int ATT_ACTION_ITEMS_LIST04 = 18160;
	public static final int ATT_ACTION_ITEMS_LIST05 = 18161;
	public static final int ATT_ACTION_ITEMS_MULTILIST01 = 18162;
	public static final int ATT_ACTION_ITEMS_MULTILIST02 = 18163;
	public static final int ATT_ACTION_ITEMS_MULTILIST03 = 18164;
	public static final int ATT_ACTION_ITEMS_NUMERIC01 = 18165;
	public static final int ATT_ACTION_ITEMS_NUMERIC02 = 18166;
	public static final int ATT_ACTION_ITEMS_NUMERIC03 = 18167;
	public static final int ATT_ACTION_ITEMS_NUMERIC04 = 18168;
	public static final int ATT_ACTION_ITEMS_NUMERIC05 = 18169;
	public static final int ATT_ACTION_ITEMS_TEXT01 = 18170;
	public static final int ATT_ACTION_ITEMS_TEXT02 = 18171;
	public static final int ATT_ACTION_ITEMS_TEXT03 = 18172;
	public static final int ATT_ACTION_ITEMS_TEXT04 = 18173;
	public static final int ATT_ACTION_ITEMS_TEXT05 = 18174;
	public static final int ATT_ACTION_ITEMS_TEXT06 = 18175;
	public static final int ATT_ACTION_ITEMS_TEXT07 = 18176;
	public static final int ATT_ACTION_ITEMS_NOTES = 18177;

	// Attributes on the 'RelatedTo' link
	public static final int ATT_DISCUSSION_NUMBER = 18417;
	/**
	 * The 'RelatedTo' link IDs run 18417 to 18430 without a gap; RELATED_TO and FUNCTIONALTEAM are
	 * ten-digit.
	 */
	public static final int ATT_DISCUSSION_TYPE = 18418;
	public static final int ATT_DISCUSSION_CREATOR = 18419;
	public static final int ATT_DISCUSSION_SUBJECT = 18420;
	public static final int ATT_DISCUSSION_MESSAGE = 18421;
	public static final int ATT_DISCUSSION_STATUS = 18422;
	public static final int ATT_DISCUSSION_PRIORITY = 18423;
	public static final int ATT_DISCUSSION_REPLIES = 18424;
	public static final int ATT_DISCUSSION_CREATE_DATE = 18425;
	public static final int ATT_DISCUSSION_CLOSE_DATE = 18426;
	public static final int ATT_DISCUSSION_CLOSE_COMMENTS = 18427;
	public static final int ATT_DISCUSSION_NOTIFYLIST = 18428;
	public static final int ATT_DISCUSSION_ORGANIZATION = 18429;
	public static final int ATT_DISCUSSION_LAST_REPLY_DATE = 18430;
	public static final int ATT_DISCUSSION_RELATED_TO = 2000000854;
	public static final int ATT_DISCUSSION_FUNCTIONALTEAM = 2000017239;

	/** Discussion History Class constants * */
	public static final int ATT_DISCUSSION_HISTORY_USER = 1128;
	/**
	 * The discussion history IDs share REV 1126 and SITE 13500 with the general history IDs
	 * further down. The two timestamps differ by one, 3597 and 3598.
	 */
	public static final int ATT_DISCUSSION_HISTORY_TIMESTAMP = 3597;
	public static final int ATT_DISCUSSION_HISTORY_ACTION = 1127;
	public static final int ATT_DISCUSSION_HISTORY_DETAILS = 1130;
	public static final int ATT_DISCUSSION_HISTORY_COMMENTS = 1131;
	public static final int ATT_DISCUSSION_HISTORY_LOCAL_DATE = 1129;
	public static final int ATT_DISCUSSION_HISTORY_REV = 1126;
	public static final int ATT_DISCUSSION_HISTORY_SITE = 13500;

	/**
	 * The general history IDs take 1132, 1133 and 1136 to 1138; no constant here takes 1134 or
	 * 1135.
	 */
	public static final int ATT_HISTORY_USER = 1133;
	public static final int ATT_HISTORY_TIMESTAMP = 3598;
	public static final int ATT_HISTORY_ACTION = 1132;
	public static final int ATT_HISTORY_DETAILS = 1137;
	public static final int ATT_HISTORY_COMMENTS = 1138;
	public static final int ATT_HISTORY_LOCAL_DATE = 1136;
	public static final int ATT_HISTORY_REV = 1126;
	public static final int ATT_HISTORY_SITE = 13500;

	/**
	 * The where-used IDs take 18441 to 18443, two above the last reply ID.
	 */
	public static final int ATT_DISC_WHERE_USED_NUMBER = 18441;
	public static final int ATT_DISC_WHERE_USED_STATUS = 18442;
	public static final int ATT_DISC_WHERE_USED_DESCRIPTION = 18443;

	/** Approval ITems Table ATTRIBUTES **/
	public static final int ATT_APP_ITEMS_DELEGATED_OWNER = 18327;
	/**
	 * The approval-item block runs 18327 to 18352. As in the main group, the lock pair takes 18331
	 * and 18332, between SCH_END_DATE and ACT_START_DATE.
	 */
	public static final int ATT_APP_ITEMS_SCH_START_DATE = 18328;
	public static final int ATT_APP_ITEMS_SCH_DURATION_DATE = 18329;
	public static final int ATT_APP_ITEMS_SCH_END_DATE = 18330;
	public static final int ATT_APP_ITEMS_ACT_START_DATE = 18333;
	public static final int ATT_APP_ITEMS_ACT_END_DATE = 18334;
	public static final int ATT_APP_ITEMS_ACT_DURATION = 18335;
	public static final int ATT_APP_ITEMS_PERCENT_COMPLETE = 18336;
	public static final int ATT_APP_ITEMS_TEMPLATE = 18337;
	public static final int ATT_APP_ITEMS_PARENT = 18338;
	public static final int ATT_APP_ITEMS_SUMMARY_PAGE = 18339;
	public static final int ATT_APP_ITEMS_NAME = 18340;
	public static final int ATT_APP_ITEMS_NUMBER = 18341;
	public static final int ATT_APP_ITEMS_TYPE = 18342;
	public static final int ATT_APP_ITEMS_STATUS = 18343;
	public static final int ATT_APP_ITEMS_OWNER = 18344;
	public static final int ATT_APP_ITEMS_DESCRIPTION = 18345;
	public static final int ATT_APP_ITEMS_RESOURCE_TYPE = 18347;
	public static final int ATT_APP_ITEMS_VARIANCE = 18348;
	public static final int ATT_APP_ITEMS_ROOT_PARENT = 18349;
	public static final int ATT_APP_ITEMS_AUDIT_SCORE = 18350;
	public static final int ATT_APP_ITEMS_WEIGHT = 18351;
	public static final int ATT_APP_ITEMS_WEIGHTED_SCORE = 18352;
	/**
	 * These IDs are distinct from every other ID in this group, unlike the lock pairs in the
	 * schedule, RF and DU groups.
	 */
	public static final int ATT_APP_ITEMS_LOCK_STATUS = 18331;
	public static final int ATT_APP_ITEMS_LOCK_USER = 18332;
	public static final int ATT_APP_ITEMS_ARCHIVED = 18565;
	public static final int ATT_APP_ITEMS_HEALTH = 18672;

	/**
	 * This status block starts at 18766, which is 18724 + 42, the last of the 14-wide blocks; its
	 * tenth slot, 18775, has no constant.
	 */
	public static final int ATT_APP_ITEMS_COST_STATUS = 18766;
	public static final int ATT_APP_ITEMS_RESOURCE_STATUS = 18767;
	public static final int ATT_APP_ITEMS_QUALITY_STATUS = 18768;

	public static final int ATT_APP_ITEMS_SCHEDULE_STATUS_REASON = 18769;
	public static final int ATT_APP_ITEMS_COST_STATUS_REASON = 18770;
	public static final int ATT_APP_ITEMS_RESOURCE_STATUS_REASON = 18771;
	public static final int ATT_APP_ITEMS_QUALITY_STATUS_REASON = 18772;
	public static final int ATT_APP_ITEMS_DURATION_TYPE = 18773;
	public static final int ATT_APP_ITEMS_DAYS_EFFORT = 18774;

	public static final int ATT_APP_ITEMS_ESTIMATED_START_DATE = 18776;
	public static final int ATT_APP_ITEMS_ESTIMATED_END_DATE = 18777;
	public static final int ATT_APP_ITEMS_ESTIMATED_DURATION = 18778;
	public static final int ATT_APP_ITEMS_ESTIMATED_VARIANCE = 18779;
	public static final int ATT_APP_ITEMS_OVERALL_STATUS = 18824;

	/**
	 * Same layout as the news and action-item fields but without NOTES: 25 IDs from 18353 to
	 * 18377, with TEXT01 at 18353 + 18 = 18371.
	 */
	public static final int ATT_APP_ITEMS_DATE01 = 18353;
	public static final int ATT_APP_ITEMS_DATE02 = 18354;
	public static final int ATT_APP_ITEMS_DATE03 = 18355;
	public static final int ATT_APP_ITEMS_DATE04 = 18356;
	public static final int ATT_APP_ITEMS_DATE05 = 18357;
	public static final int ATT_APP_ITEMS_LIST01 = 18358;
	public static final int ATT_APP_ITEMS_LIST02 = 18359;
	public static final int ATT_APP_ITEMS_LIST03 = 18360;
	public static final int ATT_APP_ITEMS_LIST04 = 18361;
	public static final int ATT_APP_ITEMS_LIST05 = 18362;
	public static final int ATT_APP_ITEMS_MULTILIST01 = 18363;
	public static final int ATT_APP_ITEMS_MULTILIST02 = 18364;
	public static final int ATT_APP_ITEMS_MULTILIST03 = 18365;
	public static final int ATT_APP_ITEMS_NUMERIC01 = 18366;
	public static final int ATT_APP_ITEMS_NUMERIC02 = 18367;
	public static final int ATT_APP_ITEMS_NUMERIC03 = 18368;
	public static final int ATT_APP_ITEMS_NUMERIC04 = 18369;
	public static final int ATT_APP_ITEMS_NUMERIC05 = 18370;
	public static final int ATT_APP_ITEMS_TEXT01 = 18371;
	public static final int ATT_APP_ITEMS_TEXT02 = 18372;
	public static final int ATT_APP_ITEMS_TEXT03 = 18373;
	public static final int ATT_APP_ITEMS_TEXT04 = 18374;
	public static final int ATT_APP_ITEMS_TEXT05 = 18375;
	public static final int ATT_APP_ITEMS_TEXT06 = 18376;
	public static final int ATT_APP_ITEMS_TEXT07 = 18377;

	/**
	 * This block starts at 2000007725, which is 2000007677 + 48, the fifth and last WD/CD block.
	 */
	public static final int ATT_APP_ITEMS_EST_START_VAR_WD = 2000007725;
	public static final int ATT_APP_ITEMS_EST_FINISH_VAR_WD = 2000007726;
	public static final int ATT_APP_ITEMS_EST_DUR_VAR_WD = 2000007727;
	public static final int ATT_APP_ITEMS_ACT_START_VAR_WD = 2000007728;
	public static final int ATT_APP_ITEMS_ACT_FINISH_VAR_WD = 2000007729;
	public static final int ATT_APP_ITEMS_ACT_DUR_VAR_WD = 2000007730;

	public static final int ATT_APP_ITEMS_EST_START_VAR_CD = 2000007731;
	public static final int ATT_APP_ITEMS_EST_FINISH_VAR_CD = 2000007732;
	public static final int ATT_APP_ITEMS_EST_DUR_VAR_CD = 2000007733;
	public static final int ATT_APP_ITEMS_ACT_START_VAR_CD = 2000007734;
	public static final int ATT_APP_ITEMS_ACT_FINISH_VAR_CD = 2000007735;
	public static final int ATT_APP_ITEMS_ACT_DUR_VAR_CD = 2000007736;

	/**
	 * The popup and report codes 50 to 53 form their own small set, and 50 to 52 reappear as to-do
	 * view codes.
	 */
	public static final int SCHEDULE_POPUP_DEPENDENCY = 50;
	public static final int SCHEDULE_POPUP_DISPLAY_ORDER = 51;
	public static final int SCHEDULE_REPORT = 52;

	public static final int USER_GROUP_ASSIGNMENT_POPUP_ASSIGN = 53;

	/**
	 * The reschedule options run 1 to 4, and 0 has no name.
	 */
	public static final int RESCHEDULE_OPTION_START_DATE = 1;
	public static final int RESCHEDULE_OPTION_END_DATE = 2;
	public static final int RESCHEDULE_OPTION_POS_DAYS = 3;
	public static final int RESCHEDULE_OPTION_NEG_DAYS = 4;

	public static final int TEAM_OPTION_TEAM_MEMBER = 1;
	public static final int TEAM_OPTION_RESOURCE = 2;

	/**
	 * These repeat the values of the two options above: TEAM_OPTION_RESOURCE_FROM_POOL and
	 * TEAM_OPTION_TEAM_MEMBER are both 1, and the other two are both 2. A stored value can only be
	 * read with knowledge of which choice it answers.
	 */
	public static final int TEAM_OPTION_RESOURCE_FROM_POOL = 1;
	public static final int TEAM_OPTION_RESOURCE_FROM_ADDRESS_BOOK = 2;

	/**
	 * At 99999 this sits far from the other notification IDs, which fall in 8182 to 8693, 19947 to
	 * 19962 and the ten-digit range.
	 */
	public static final int NOTIFY_WORKITEM_DELEGATION = 99999;
	public static final int NOTIFY_PROGRAM_DELEGATION = 8182;
	public static final int NOTIFY_ACTION_ITEM_ASSIGMENT = 8183;
	public static final int NOTIFY_PARENT_SCHEDULE_CHANGE = 8184;

	public static final int NOTIFY_PREDECESSOR_SCHEDULE_CHANGE = 8195;

	public static final int NOTIFY_DISCUSSION_ACTION_ITEM_ASSIGMENT = 8496;

	public static final int NOTIFY_PROGRAM_DELEGATION_ACCEPT = 8680;

	public static final int NOTIFY_PROGRAM_DELEGATION_REJECT = 8681;

	public static final int NOTIFY_DISCUSSION_CREATE = 8682;

	public static final int NOTIFY_DISCUSSION_REPLY_CREATE = 8683;

	public static final int NOTIFY_GATE_DELEGATION = 8686;

	public static final int NOTIFY_GATE_ACTION_ITEM_ASSIGMENT = 8687;

	public static final int NOTIFY_GATE_PREDECESSOR_SCHEDULE_CHANGE = 8688;

	public static final int NOTIFY_GATE_DELEGATION_ACCEPT = 8689;
	public static final int NOTIFY_GATE_DELEGATION_REJECT = 8690;

	public static final int NOTIFY_ACTIVITY_ASSIGNMENT = 8691;

	public static final int NOTIFY_ACTIVITY_DEPENDENCY_ADD = 8692;
	public static final int NOTIFY_GATE_DEPENDENCY_ADD = 8693;

	/**
	 * The assignment notifications take 19947 to 19949, and the next group resumes at 19957.
	 */
	public static final int NOTIFY_ACTIVITY_ASSIGNMENT_POOL_OWNER = 19947;

	public static final int NOTIFY_ACTIVITY_ASSIGNMENT_ACCEPT = 19948;

	public static final int NOTIFY_ACTIVITY_ASSIGNMENT_REJECT = 19949;

	public static final int NOTIFY_CHILD_SCHEDULE_CHANGE = 19957;

	public static final int NOTIFY_USER_DISABLED = 19958;

	public static final int NOTIFY_SEND_ACTIVITY = 19961;

	public static final int NOTIFY_SEND_DISCUSSION = 19962;

	public static final int NOTIFY_DISCUSSION_REPLY_UPDATE = 2000000853;

	public static final int NOTIFY_PROGRAM_OWNER_ASSIGNMENT = 2000007833;

	public static final int NOTIFY_PROGRAM_CREATION = 2000007837;

	public static final int NOTIFY_PROGRAM_CREATION_FAILURE = 2000017155;

	public static final int NOTIFY_POOL_OWNER_PROGRAM_DELEGATION = 2000007834;

	/**
	 * This ID is 2000007969, outside the run 2000007833 to 2000007837 that holds the other program
	 * and pool-owner notifications.
	 */
	public static final int NOTIFY_POOL_OWNER_PROGRAM_DELEGATION_NOTIFICATION = 2000007969;

	public static final int NOTIFY_POOL_OWNER_PROGRAM_DELEGATION_ACCEPT = 2000007835;

	public static final int NOTIFY_POOL_OWNER_PROGRAM_DELEGATION_REJECT = 2000007836;

	/**
	 * The notification attribute IDs start at 8196, directly after
	 * NOTIFY_PREDECESSOR_SCHEDULE_CHANGE (8195). The parent fields take 8196 to 8200 and the RF
	 * fields 8201 to 8204.
	 */
	public static final int ATT_NOTIFY_SEND_DATE = 8196;
	public static final int ATT_NOTIFY_PARENT_PROG_NAME = 8197;
	public static final int ATT_NOTIFY_PARENT_PROG_NUMB = 8198;
	public static final int ATT_NOTIFY_PARENT_SCH_START_DATE = 8199;
	public static final int ATT_NOTIFY_PARENT_SCH_END_DATE = 8200;

	public static final int ATT_ALL_RECIPIENTS = 2000007487;

	public static final int ATT_NOTIFY_RF_PROG_NAME = 8201;
	public static final int ATT_NOTIFY_RF_PROG_NUMB = 8202;
	public static final int ATT_NOTIFY_RF_SCH_START_DATE = 8203;
	public static final int ATT_NOTIFY_RF_SCH_END_DATE = 8204;
	public static final int ATT_NOTIFY_COMMENTS = 12844;
	public static final int ATT_NOTIFY_USER = 12871;

	/**
	 * The team IDs are 18669 and 18670 for name and roles, then 18719 to 18723, directly after the
	 * main estimated-date IDs. ATT_TEAM_NAME has the same value as ATTR_TIMESHEET_TEAM_MEMBER.
	 */
	public static final int ATT_TEAM_NAME = 18669;
	public static final int ATT_TEAM_IMAGE = 2000009131;
	public static final int ATT_TEAM_ROLES = 18670;
	public static final int ATT_TEAM_IS_RESOURCE = 18719;
	public static final int ATT_TEAM_PERCENT_ALLOC = 18720;
	public static final int ATT_TEAM_DAYS_EFFORT = 18721;
	public static final int ATT_TEAM_ASSIFGNED_FROM = 18722;
	public static final int ATT_TEAM_POOL_OWNER = 18723;

	public static final int ATT_REJECTED_FLAG = 19984;

	/**
	 * Each gate ID is its activity counterpart plus 21. Workflow is 18512 + 21 = 18533, status
	 * 18516 + 21 = 18537, review 18517 + 21 = 18538 and cancel 18519 + 21 = 18540.
	 * GATE_OPEN_STATUS at 18539 lines up with 18518, which is ACTIVITYSTATUS_COMPLETE.
	 */
	public static final int ACTIVITY_WORKFLOW_VALUE = 18512;
	public static final int GATE_WORKFLOW_VALUE = 18533;

	public static final int ACTIVITY_STATUS = 18516;
	public static final int GATE_STATUS = 18537;

	public static final int ACTIVITY_REVIEW_STATUS = 18517;
	public static final int GATE_REVIEW_STATUS = 18538;
	public static final int GATE_OPEN_STATUS = 18539;

	public static final int ACTIVITY_CANCEL_STATUS = 18519;
	public static final int GATE_CANCEL_STATUS = 18540;

	public static final int ACTIONITEM_STATUS_LISTID = 18414;
	/******* ATTRIBUTES for Assignment subclass **********/

	public static final int ATT_ASSIGNMENT_RESOURCE = 18795;
	public static final int ATT_ASSIGNMENT_PERCENT_ALLOCATED = 18796;
	public static final int ATT_ASSIGNMENT_STATUS = 18797;
	public static final int ATT_ASSIGNMENT_NAME = 18798;
	public static final int ATT_ASSIGNMENT_DESCRIPTION = 18799;
	public static final int ATT_ASSIGNMENT_OWNER = 18800;
	public static final int ATT_ASSIGNMENT_PARENT_NAME = 18801;
	public static final int ATT_ASSIGNMENT_ROOT_NAME = 18802;
	public static final int ATT_ASSIGNMENT_ROOT_OWNER = 18803;

	public static final int ATT_ASSIGNMENT_PERCENT_COMPLETE = 18804;
	public static final int ATT_ASSIGNMENT_SCHEDULE_START_DATE = 18805;
	public static final int ATT_ASSIGNMENT_SCHEDULE_END_DATE = 18806;
	public static final int ATT_ASSIGNMENT_SCHEDULE_DURATION = 18807;
	public static final int ATT_ASSIGNMENT_ACTUAL_START_DATE = 18808;
	public static final int ATT_ASSIGNMENT_ACTUAL_END_DATE = 18809;
	public static final int ATT_ASSIGNMENT_ACTUAL_DURATION = 18810;

	public static final int ATT_ASSIGNMENT_DATE_GROUP_TABLE = 18813;

	public static final int ATT_ASSIGNMENT_ROLES = 18815;

	public static final int ATT_ASSIGNMENT_TEMPLATE = 2000000860;

	public static final int ROLE_PROGRAM_MANAGER = 9507;

	// Constant For delete resource wizard
	public static final int DELETE_RESOURCE_ONLY = 1;
	/**
	 * The delete-resource options run 1 to 3, with 0 unused.
	 */
	public static final int DELETE_RESOURCE_REASSIGN = 2;
	public static final int DELETE_RESOURCE_DISCARD = 3;
	/**
	 * The template list ID, 19983, is one below ATT_REJECTED_FLAG; the reason-code list ID is
	 * ten-digit.
	 */
	public static final int TEMPLATE_LISTID = 19983;
	public static final int REASON_CODE_LISTID = 2000008783;

	// Constant for program node ID
	public static final int PROGRAM_OVERALL_STATUS_OFFTRACK_NODEID = 18819;

	// Constants for Program Manager Toolkit
	public static final int ACTION_ITEMS_STATUS_CANCELED = 2;
	/**
	 * These equal ACTIONITEM_CANCELLED (2) and ACTIONITEM_COMPLETE (3) further down, so either
	 * pair of names matches the same stored status.
	 */
	public static final int ACTION_ITEMS_STATUS_COMPLETE = 3;
	public static final int FILEID_OFFSET = 999999;

	// Constants for Rollup Schedule Editor
	public static final int SCHEDULE_EDIT_PPM = 0;
	/**
	 * The editor choices are 0, 1 and 2. Since 0 is the int default, an unset field selects
	 * SCHEDULE_EDIT_PPM.
	 */
	public static final int SCHEDULE_EDIT_MICROSOFT_PROJECT = 1;
	public static final int SCHEDULE_EDIT_PRIMAVERA = 2;

	/**
	 * The cost and time-exceeded notifications take 2000000779 to 2000000781, directly after the
	 * per-kind schedule costs that end at 2000000778.
	 */
	public static final int NOTIFY_COST_OVERBUDGET = 2000000779;

	public static final int NOTIFY_ACTUAL_TIME_EXCEEDS_BUDGETED_TIME_OBJECT_OWNER = 2000000780;
	public static final int NOTIFY_ACTUAL_TIME_EXCEEDS_BUDGETED_TIME_POOL_OWNER = 2000000781;

	// Constants for Team Management API
	public static final int ATT_RECURSIVE_RESOURCES = 2000000784;
	public static final int ATT_RECURSIVE_TASKS = 2000000785;

	// Constants for Resource Sheet Attributes
	public static final int ATT_ASSIGNED_TASKS = 2000007831;
	/**
	 * These two take 2000007831 and 2000007832, directly below NOTIFY_PROGRAM_OWNER_ASSIGNMENT at
	 * 2000007833.
	 */
	public static final int ATT_DELIVERABLE_ERRORS = 2000007832;

	// Constnats for Expand / Collapse Tree
	public static final int ALL_THIS_LEVEL = 1;
	/**
	 * Codes 1 to 3 act on this level and 4 to 6 on all levels, in the same order, so a this-level
	 * code plus 3 gives its all-levels form: OPEN_THIS_LEVEL 2 + 3 = OPEN_ALL_LEVEL 5.
	 */
	public static final int OPEN_THIS_LEVEL = 2;
	public static final int CLOSE_THIS_LEVEL = 3;
	public static final int ALL_All_LEVEL = 4;
	public static final int OPEN_ALL_LEVEL = 5;
	public static final int CLOSE_ALL_LEVEL = 6;

	// Contant for Install Behavior
	public static final int INSTALL_ALLOW = 1;
	/**
	 * The install and smart-rule behaviors both use allow 1, disallow 2, warn 3, so a value
	 * carries over between the two sets unchanged.
	 */
	public static final int INSTALL_DISALLOW = 2;
	public static final int INSTALL_WARN = 3;

	// Constant for Smart rule Behavior
	public static final int SMART_RULE_ALLOW = 1;
	public static final int SMART_RULE_DISALLOW = 2;
	public static final int SMART_RULE_WARNING = 3;

	// Constants for Action Items Expand / Collapse
	public static final int ALL_ACTION_ITEMS_THIS_LEVEL = 1;
	/**
	 * Same plus-3 layout as the tree codes: COMPLETE_ACTION_ITEMS_THIS_LEVEL 3 + 3 =
	 * COMPLETE_ACTION_ITEMS_ALL_LEVEL 6.
	 */
	public static final int OPEN_ACTION_ITEMS_THIS_LEVEL = 2;
	public static final int COMPLETE_ACTION_ITEMS_THIS_LEVEL = 3;
	public static final int ALL_ACTION_ITEMS_All_LEVEL = 4;
	public static final int OPEN_ACTION_ITEMS_ALL_LEVEL = 5;
	public static final int COMPLETE_ACTION_ITEMS_ALL_LEVEL = 6;

	/**
	 * The action-item states run 1 to 6; 0 has no name, so an unset field matches none of them.
	 */
	public static final int ACTIONITEM_ACCEPTED = 1;
	public static final int ACTIONITEM_CANCELLED = 2;
	public static final int ACTIONITEM_COMPLETE = 3;
	public static final int ACTIONITEM_INPROGRESS = 4;
	public static final int ACTIONITEM_NOTACCEPTED = 5;
	public static final int ACTIONITEM_REJECTED = 6;

	/**
	 * NOTSTARTED, INPROCESS and CANCELED equal ACTIVITY_STATUS, ACTIVITY_REVIEW_STATUS and
	 * ACTIVITY_CANCEL_STATUS (18516, 18517, 18519). COMPLETE at 18518 has no twin among the
	 * earlier names.
	 */
	public static final int ACTIVITYSTATUS_NOTSTARTED = 18516;
	public static final int ACTIVITYSTATUS_INPROCESS = 18517;
	public static final int ACTIVITYSTATUS_COMPLETE = 18518;
	public static final int ACTIVITYSTATUS_CANCELED = 18519;

	/**
	 * The launch modes are 1 and 2, and the save-as-XML modes below use 3 to 5.
	 */
	public static final int MSP_LAUNCH_IN_READ_ONLY = 1;
	public static final int MSP_LAUNCH_IN_EDIT_MODE = 2;
	public static final int MSP_SAVE_AS_XML_READ = 4;
	public static final int MSP_SAVE_AS_XML_EDIT = 5;
	/**
	 * MSP_SAVE_AS_XML and MSP_PUBLISH are both 3 and are declared after 4 and 5. A comparison
	 * against either accepts the other, and a switch can label only one of them.
	 */
	public static final int MSP_SAVE_AS_XML = 3;
	public static final int MSP_PUBLISH = 3;

	/**
	 * The dependency types run 1 to 4. 0 is not a type, so an unset field stays distinct from all
	 * four.
	 */
	public static final int DEP_TYPE_FS = 1;
	public static final int DEP_TYPE_SS = 2;
	public static final int DEP_TYPE_FF = 3;
	public static final int DEP_TYPE_SF = 4;

	/**
	 * The to-do IDs are NAME 2000007825, STATUS 7826, DUE_DATE 7827, RELATEDTO 7829 and FLAG 7838,
	 * declared out of value order; no constant takes 7828.
	 */
	public static final int ATT_TODO_LIST_FLAG = 2000007838;
	public static final int ATT_TODO_LIST_NAME = 2000007825;
	public static final int ATT_TODO_LIST_STATUS = 2000007826;
	public static final int ATT_TODO_LIST_RELATEDTO = 2000007829;
	public static final int ATT_TODO_LIST_DUE_DATE = 2000007827;

	public static final int ATT_TODO_LIST_SCHEDULE_START_DATE = 36105;
	public static final int PULL_DATA_FROM_PROPERTY_ID = 625;

	public static final int ATT_TODO_DUMMY_FOR_REQUESTS = 2000009337;

	public static final int ATT_TODO_CONSTANT_REQUESTID = 9999;

	/**
	 * The values work as two bits: HAS_FLAG is 1, HAS_REQ is 2, 1 | 2 gives HAS_REQ_AND_FLAG 3,
	 * and 0 means neither. So (value & 1) != 0 is true for both 1 and 3.
	 */
	public static final int FLAG_TODO_LIST_HAS_NO_FLAG_AND_REQ = 0;
	public static final int FLAG_TODO_LIST_HAS_FLAG = 1;
	public static final int FLAG_TODO_LIST_HAS_REQ = 2;
	public static final int FLAG_TODO_LIST_HAS_REQ_AND_FLAG = 3;

	public static final int VIEW_USERGROUP_ASSIGNMENTS_PENDING = 1;

	/**
	 * The to-do views run 50 to 60 without a gap, ending at VIEW_TODO_ACTION_ITEMS, and
	 * VIEW_USERGROUP_ASSIGNMENTS_PENDING stands alone at 1.
	 */
	public static final int VIEW_TODO_LIST_ALL = 50;
	public static final int VIEW_TODO_LIST_PENDING_REQUESTS = 51;
	public static final int VIEW_TODO_LIST_FLAGGED = 52;
	public static final int VIEW_TODO_LIST_DUE_TODAY_OR_OVERDUE = 53;
	public static final int VIEW_TODO_LIST_DUE_THIS_WEEK = 54;
	public static final int VIEW_TODO_LIST_DUE_WITHIN_2_WEEKS = 55;
	public static final int VIEW_TODO_LIST_DUE_WITHIN_30_DAYS = 56;
	public static final int VIEW_TODO_LIST_DUE_WITHIN_90_DAYS = 57;
	public static final int VIEW_TODO_LIST_HIDDEN_ASSIGNMENTS = 58;
	public static final int VIEW_TODO_LIST_WHERE_RESOURCE = 59;
	public static final int VIEW_TODO_ACTION_ITEMS = 60;

	public static final int DUMMY_ACTION_ITEM_CLASS_ID = 1;

	public static final int ATT_NOTIFY_PARENT_PROGRAM_DETAILS = 2000007907;
	public static final int ATT_NOTIFY_PARENT_NAME = 2000007908;
	/**
	 * CONTENT_TAB_VIEW is 0, MYASSIGNMENTS_VIEW 9 and VIEW_IMPORTANT_CONTENT 2; the assignment
	 * views start at 101.
	 */
	public static final int CONTENT_TAB_VIEW = 0;
	public static final int MYASSIGNMENTS_VIEW = 9;
	public static final int VIEW_IMPORTANT_CONTENT = 2;
	public static final int VIEW_SHOWALL_ASSIGNMENTS = 101;
	public static final int VIEW_ASSIGNED_ASSIGNMENTS = 102;
	/**
	 * VIEW_PENDING_DUE_IN_ALL is 103, below the windowed codes 104 to 111, which rise in
	 * declaration order from one week to six months.
	 */
	public static final int VIEW_PENDING_DUE_IN_ALL = 103;
	public static final int VIEW_PENDING_DUE_IN_1_WEEK = 104;
	public static final int VIEW_PENDING_DUE_IN_2_WEEKS = 105;
	public static final int VIEW_PENDING_DUE_IN_3_WEEKS = 106;
	public static final int VIEW_PENDING_DUE_IN_4_WEEKS = 107;
	public static final int VIEW_PENDING_DUE_IN_1_MONTHS = 108;
	public static final int VIEW_PENDING_DUE_IN_2_MONTHS = 109;
	public static final int VIEW_PENDING_DUE_IN_3_MONTHS = 110;
	public static final int VIEW_PENDING_DUE_IN_6_MONTHS = 111;

	
	/**
	 * The parent and root number IDs are adjacent, 2000007975 and 2000007976.
	 */
	public static final int ATT_PARENT_OBJECT_NUMBER = 2000007975;
	public static final int ATT_ROOT_PARENT_OBJECT_NUMBER = 2000007976;
	
	public static final int BASECLASS_ACTIVITY = 18007;
	
	/*
	 * Program XML Implementation
	 * */
	public static final String OBJECT_ID_STR = "ObjectId";
	/**
	 * Matching these names with String.equals is case-sensitive. OBJECT_VERISON_STR is spelled
	 * that way only in the constant's name; its value is "ObjectVersion".
	 */
	public static final String OBJECT_VERISON_STR = "ObjectVersion";
	public static final String ROOT_ID_STR = "RootId";
	public static final String PROGRAM_NAME_STR = "Name";
	/**
	 * The element names come in plural container and singular child pairs, such as "Tasks" and
	 * "Task" or "Dependencies" and "Dependency".
	 */
	public static final String DOCUMENT_ELEMENT_NAME = "Document";
	public static final String RESOURCE_SHEET_ELEMENT_NAME = "ResourceSheet";
	public static final String RESOURCE_SHEET_ENTRIES_ELEMENT_NAME = "ResourceSheetEntries";
	public static final String RESOURCE_SHEET_ENTRY_ELEMENT_NAME = "ResourceSheetEntry";
	public static final String TASKS_ELEMENT_NAME = "Tasks";
	public static final String TASK_ELEMENT_NAME = "Task";
	public static final String DEPENDENCIES_ELEMENT_NAME = "Dependencies";
	public static final String DEPENDENCY_ELEMENT_NAME = "Dependency";
	public static final String ASSIGNMENTS_ELEMENT_NAME = "Assignments";
	public static final String ASSIGNMENT_ELEMENT_NAME = "Assignment";
	public static final String RESOURCES_ELEMENT_NAME = "Resources";
	public static final String RESOURCE_ELEMENT_NAME = "Resource";
	public static final String PROJECT_ELEMENT_NAME = "Project";
	public static final String STATUS_ELEMENT_NAME = "Status";
	public static final String SUBCLASS_ELEMENT_NAME = "Subclass";
	public static final String STATUS_CHANGE_ACTIVITIES_ELEMENT_NAME = "StatusChangeActivities";
	public static final String DEFAULT_NOTIFICATION_ELEMENT_NAME = "DefaultNotification";
	public static final String RESCHEDULE_HISTORY_ELEMENT_NAME = "RescheduleHistory";
	public static final String RESCHEDULE_HISTORY_EVENTS_ELEMENT_NAME = "RescheduleHistoryEvents";
	public static final String DEFAULT_NOTIFICATION_EVENTS_ELEMENT_NAME = "DefaultNotificationEvents";
	public static final String EVENTS_ELEMENT_NAME = "Events";
	public static final String EXTENDED_ATTRIBUTES_ELEMENT_NAME = "ExtendedAttributes";
	public static final String EXTENDED_ATTRIBUTE_ELEMENT_NAME = "ExtendedAttribute";
	public static final String ID_ELEMENT_NAME = "Id";
	public static final String VALUE_ELEMENT_NAME = "Value";
	public static final String JAVA_CLASS_ELEMENT_NAME = "JavaClass";
	public static final String SERVER_NAME = "ServerName";
	public static final String SERVER_PORT = "ServerPort";
	public static final String ACTIONS_HISTORY_ELEMENT_NAME = "ActionsHistory";
	public static final String ACTION_HISTORY_ELEMENT_NAME = "ActionHistory";
	/**
	 * The versions are text, not numbers: "5.00" and "5.0" are unequal under String.equals, and
	 * compareTo puts "10.00" before "5.00", so comparing versions numerically requires parsing
	 * them first. ACTIVITY_VERSION is "5.00", ASSIGNMENT and DEPENDENCY are "2.00", and the rest
	 * are "1.00".
	 */
	public static final String VERSION_PROPERTY = "XMLElementVersion";
	public static final String ACTIVITY_VERSION = "5.00";
	public static final String RESOURCE_VERSION = "1.00";
	public static final String ASSIGNMENT_VERSION = "2.00";
	public static final String DEPENDENCY_VERSION = "2.00";
	public static final String DOCUMENT_VERSION = "1.00";
	public static final String RESOURCE_SHEET_VERSION = "1.00";
	public static final String RESOURCE_SHEET_ENTRY_VERSION = "1.00";
	public static final String STATUS_VERSION = "1.00";
	public static final String SUBCLASS_VERSION = "1.00";
	public static final String DEFAULT_NOTIFICATION_VERSION = "1.00";
	public static final String RESCHEDULE_HISTORY_VERSION = "1.00";
	public static final String ACTION_HISTORY_VERSION = "1.00";
	public static final String STATE_PROPERTY = "State";
	/**
	 * The state codes start at EXISTING_STATE 0, so an int left at its default reads as existing.
	 */
	public static final int EXISTING_STATE = 0;
	public static final int NEW_STATE = 1;
	public static final int MODIFIED_STATE = 2;
	public static final int DELETED_STATE = 3;
	/**
	 * Each of these two key strings equals its constant's own name.
	 */
	public static final String RESULT_LIST_KEY = "RESULT_LIST_KEY";
	public static final String HAS_MORE_RESULTS_KEY = "HAS_MORE_RESULTS_KEY";
	/**
	 * DAY to CUSTOM run 0 to 4 and are not java.util.Calendar field numbers. Calendar.YEAR is 1
	 * where YEAR here is 3; only MONTH shares its value, 2, with Calendar.MONTH.
	 */
	public static final int DAY = 0;
	public static final int WEEK = 1;
	public static final int MONTH = 2;
	public static final int YEAR = 3;
	public static final int CUSTOM = 4;
	
	/*
	 * Added for Timesheet features
	 * */
	public static final int ATTR_SUNDAY = 1;
	/**
	 * The day codes 1 to 7, starting at Sunday, match java.util.Calendar's SUNDAY (1) through
	 * SATURDAY (7), so a DAY_OF_WEEK result compares directly. ACCUMULATED 8 and WEEKLY_BUCKET 9
	 * continue past the week.
	 */
	public static final int ATTR_MONDAY = 2;
	public static final int ATTR_TUESDAY = 3;
	public static final int ATTR_WEDNESDAY = 4;
	public static final int ATTR_THURSDAY = 5;
	public static final int ATTR_FRIDAY = 6;
	public static final int ATTR_SATURDAY = 7;
	public static final int ATTR_ACCUMULATED = 8;
	public static final int ATTR_WEEKLY_BUCKET = 9;
	/**
	 * The timesheet codes run -16 to -23. -16 and -17 repeat BASELINE_TYPE and MILESTONE_ID.
	 */
	public static final int ATTR_TIMESHEET_TRANSACTIONID = -16;
	public static final int ATTR_TIMESHEET_RANGEDATE = -17;
	public static final int ATTR_TIMESHEET_OLD_VALUE = -18;
	public static final int ATTR_TIMESHEET_NEW_VALUE = -19;
	public static final int ATTR_TIMESHEET_DELTA = -20;
	public static final int ATTR_TIMESHEET_CHANGEDBY = -21;
	public static final int ATTR_TIMESHEET_TIMESTAMP = -22;
	
	/**
	 * These reuse main IDs: ACTIVITY is NAME 18040, DESCRIPTION 18045, ROOT_PROGRAM is ROOT_PARENT
	 * 18049, STATUS 18043, STATUS_TYPE 18662, OVERALL_STATUS 18816, ACTIVITY_NUMBER is NUMBER
	 * 18041, PARENT_PROGRAM is PARENT 18020, and TEAM_MEMBER is ATT_TEAM_NAME 18669.
	 */
	public static final int ATTR_TIMESHEET_ACTIVITY = 18040;
	public static final int ATTR_TIMESHEET_DESCRIPTION = 18045;
	public static final int ATTR_TIMESHEET_ROOT_PROGRAM = 18049;
	public static final int ATTR_TIMESHEET_TEAM_MEMBER = 18669;
	public static final int ATTR_TIMESHEET_STATUS = 18043;
	public static final int ATTR_TIMESHEET_STATUS_TYPE = 18662;
	public static final int ATTR_TIMESHEET_OVERALL_STATUS = 18816;
	public static final int ATTR_TIMESHEET_ACTIVITY_NUMBER = 18041;
	public static final int ATTR_TIMESHEET_PARENT_PROGRAM = 18020;
	
	/**
	 * -23 is the lowest timesheet code, one above LOCK_MODE at -24.
	 */
	public static final int ATTR_TIMESHEET_PARENT_NUMBER = -23;
	
	/**
	 * The baseline kinds combine like bits: KICKOFF 1 | PLAN_OF_RECORD 2 = 3, the value of
	 * KICKOFF_AND_PLAN_OF_RECORD_BASELINE.
	 */
	public static final int KICKOFF_BASELINE = 1;
	public static final int PLAN_OF_RECORD_BASELINE = 2;
	public static final int KICKOFF_AND_PLAN_OF_RECORD_BASELINE = 3;

	/**
	 * Unlike RESULT_LIST_KEY, these values differ from their constant names; for example
	 * SELECTED_ACTIVITY_TYPE is "activityType".
	 */
	public static final String SELECTED_ROOT_PROGRAM = "selectedRootProgram";
	public static final String SELECTED_ACTIVITY_TYPE = "activityType";
	public static final String TEAM_API_NAME = "Team";

	/**
	 * Each of these three strings equals its constant's own name.
	 */
	public final static String REJECT_ACTION = "REJECT_ACTION";
	public final static String PRE_REJECT_STATUS = "PRE_REJECT_STATUS";
	public final static String POST_REJECT_STATUS = "POST_REJECT_STATUS";
	/**
	 * Predecessor is 1 and successor is 2, so 0 names neither.
	 */
	public final static int LIST_ELEMENT_PREDECESSOR = 1;
	public static final int LIST_ELEMENT_SUCCESSOR = 2;
	

	/**
	 * These are small positives, well below the five- and ten-digit attribute IDs.
	 */
	public static final int ATTR_ASSIGN_ROLES = 99;

	public static final int ATTR_SYSTEM_USER = 2;
	
	


	/*
	 * Constants for SDK API ProgramToAdvancedXML
	 */
	
	//Schedule Request Type
	public final static int SCHEDULE_REQUEST_TYPE_LOAD_SCHEDULE_ALL = -1;
	/**
	 * The request types -1 and 1 leave 0 unassigned, so an unset int field matches neither.
	 */
	public final static int SCHEDULE_REQUEST_TYPE_EXPAND_ACTIVITY = 1;
	/**
	 * These are two separate limits, a count of 20 elements and a length of 765, and a check
	 * against one does not enforce the other.
	 */
	public static final int MAX_COUNT_PLM_REFERENCE_ELEMENTS = 20;
	public static final int MAX_DB_LENGTH_PLM_REFERENCE = 765;
	
	/**
	 * The node types run 0 to 3, and TYPE_ROOT_NO_CHILDREN is 0, the int default.
	 */
	public final static int TYPE_ROOT_NO_CHILDREN = 0;
	public final static int TYPE_ROOT_WITH_CHILDREN = 1;
	public final static int TYPE_PARENT = 2;
	public final static int TYPE_LEAF = 3;
	/**
	 * -105 continues the negative dummy codes after ATT_DUMMY_SUBSTITUTE_TO_RESOURCE at -104.
	 */
	public final static int SDK_ATT_GENERAL_INFO_ROOT_PARENT = -105;
	
	/**
	 * The lock modes run 1 to 3; 0 has no name here.
	 */
	public final static int  FULL_LOCK_MODE= 1;
	public final static int  INTERNAL_LOCK_MODE= 2;
	public final static int  READ_ONLY_MODE= 3;
	
		//For Stationary gate
		public final static int  STATIONARY_GATE = 2000018418;
		/**
		 * XML_IMPORT_DATE, 2000025259, is the largest value in this interface and sits 147458388
		 * below Integer.MAX_VALUE (2147483647). Any sum of two IDs at or above 2000000000
		 * overflows int.
		 */
		public static final int XML_IMPORT_DATE = 2000025259;
		
		/**
		 * The two sources are 0 and 1, so an unset int field reads as MSP_TO_PPM_FROM_WCM.
		 */
		public static final int MSP_TO_PPM_FROM_WCM = 0;
		public static final int MSP_TO_PPM_FROM_SDK = 1;

}
