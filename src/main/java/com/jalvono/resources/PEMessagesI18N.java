/*
 * Defines the message keys that other code uses to look up localized text in the bundle named
 * com.jalvono.resources.PEMessagesI18N. Each field holds a ResourceKey built from that bundle name
 * and a key string, and because fields of an interface are implicitly public, static and final,
 * every key is a shared constant created once when the interface is initialized. The only shared
 * state is the bundle-name string: the earlier keys read it from m_resourceBundleName, while the
 * later ones spell the same text out as a literal. The key string is the second constructor
 * argument and usually repeats the field name, but the field name itself plays no part in the
 * lookup; ADMIN_OBJECT_CRITERIATYPE, for instance, passes Admin_Object_CriteriaType. No member
 * here calls another, so declaration order only decides the order in which the ResourceKey objects
 * are constructed.
 */
package com.jalvono.resources;

import com.jalvono.util.ResourceKey;

/**
 * Message resource keys of the PE resource bundle. Each key pairs the bundle name with a key name.
 */
public interface PEMessagesI18N {

    /**
     * Implicitly final, and initialized from a string literal, so this is a compile-time constant:
     * classes that read it get the text inlined when they are compiled and must be recompiled if
     * it changes. Reading it therefore does not initialize the interface, whereas reading any
     * ResourceKey field does, which constructs all the keys in declaration order. Only the keys
     * declared before MSP_CANNOT_LOAD_CANCELLED_ROOT take their bundle name from this field; the
     * rest repeat the literal, so changing the value here leaves those keys on the old name.
     */
    public static String m_resourceBundleName = "com.jalvono.resources.PEMessagesI18N";

    // Message keys for resource bundle

    public static ResourceKey EDITABLE_COST_ATTRIBUTE = new ResourceKey(  m_resourceBundleName, "EDITABLE_COST_ATTRIBUTE" );

    /**
     * Belongs with the other ACTIONITEMS_WIDGET_ATT_ keys (DUE_DATE, PERCENT_COMPLETE, OVERALL,
     * RELATED_TO, NAME, STATUS), which are scattered through the interface; each is its own entry,
     * so adding a column label means adding a new key and a matching bundle entry rather than
     * reusing one of these.
     */
    public static ResourceKey ACTIONITEMS_WIDGET_ATT_OWNER = new ResourceKey(  m_resourceBundleName, "ACTIONITEMS_WIDGET_ATT_OWNER" );

    /**
     * One of several PPM_IMPORT_PROGRAM_ keys (COMPLETED, DELETED, NOT_ROOT_PROGRAM,
     * OWNER_NOT_MATCH, NOT_FOUND); each suffix names a different bundle entry, so the caller must
     * pick the key whose string matches the case it reports.
     */
    public static ResourceKey PPM_IMPORT_PROGRAM_CANCELLED = new ResourceKey(  m_resourceBundleName, "PPM_IMPORT_PROGRAM_CANCELLED" );

    /**
     * Paired by name with HISTORY_ADDED_RELATEDOBJECT further down; the two differ only in the
     * middle word of the key string and resolve to separate entries.
     */
    public static ResourceKey HISTORY_DELETED_RELATEDOBJECT = new ResourceKey(  m_resourceBundleName, "HISTORY_DELETED_RELATEDOBJECT" );

    public static ResourceKey PPM_ROOT_USERGROUP_OWNER_ERROR = new ResourceKey(  m_resourceBundleName, "PPM_ROOT_USERGROUP_OWNER_ERROR" );

    public static ResourceKey PPM_INVALID_ASSIGN_FROM = new ResourceKey(  m_resourceBundleName, "PPM_INVALID_ASSIGN_FROM" );

    /**
     * A separate key from AUTONUMBER_NOT_ENABLED, CANNOT_MODIFY_AUTONUMBER and
     * CREATE_FROM_TEMPLATE_AUTONUMBER_DISABLED; the four strings share a word but none stands in
     * for another in the bundle.
     */
    public static ResourceKey DUPLICATE_AUTONUMBER = new ResourceKey(  m_resourceBundleName, "DUPLICATE_AUTONUMBER" );

    /**
     * Body half of a BODY/SUBJECT pair whose SUBJECT key, INITIAL_ERROR_MESSAGE_SUBJECT, is
     * declared much later; the same split into two separate keys holds for the PROCESS_ERROR,
     * GENERAL_ERROR, ACTIVITY_ERROR, DUE_REMINDER, OVERDUE_REMINDER, OVERDUE_RESPONSIBLE and
     * OVERDUE_ALERT messages, so code needing both parts resolves two keys.
     */
    public static ResourceKey INITIAL_ERROR_MESSAGE_BODY = new ResourceKey(  m_resourceBundleName, "INITIAL_ERROR_MESSAGE_BODY" );

    /**
     * Full day names appear as DAY_SATURDAY, DAY_FRIDAY, DAY_SUNDAY, DAY_WEDNESDAY, DAY_MONDAY,
     * DAY_TUESDAY and DAY_THURSDAY, spread through the interface rather than in weekday order;
     * each also has a _SHORT counterpart, giving fourteen day keys in all.
     */
    public static ResourceKey DAY_SATURDAY = new ResourceKey(  m_resourceBundleName, "DAY_SATURDAY" );

    /**
     * Distinct from CREATE_ACTIVITY declared later: the same two words in the opposite order make
     * a different key string and so a different bundle entry.
     */
    public static ResourceKey ACTIVITY_CREATE = new ResourceKey(  m_resourceBundleName, "ACTIVITY_CREATE" );

    /**
     * REMOVE_NEWS, REMOVED_NEWS, ADD_NEWS and ADDED_NEWS are four separate keys; the present and
     * past forms differ by one or two letters of the key string, so picking the wrong one silently
     * yields another message rather than a failure at compile time.
     */
    public static ResourceKey REMOVE_NEWS = new ResourceKey(  m_resourceBundleName, "REMOVE_NEWS" );

    public static ResourceKey NOTIFICATION_ROW_HEADER_RESOURCE = new ResourceKey(  m_resourceBundleName, "NOTIFICATION_ROW_HEADER_RESOURCE" );

    /**
     * REMOVE_ACTIONITEM and REMOVE_ACTION_ITEM are separate keys that differ by one underscore in
     * both field and key string; the bundle holds one entry for each, and changing one message
     * does not change the other.
     */
    public static ResourceKey REMOVE_ACTIONITEM = new ResourceKey(  m_resourceBundleName, "REMOVE_ACTIONITEM" );

    /**
     * Sibling of CHANGE_PARENT_TO_SELF, CHANGE_PARENT_TO_TEMPLATE, CHANGE_PARENT_TO_PROGRAM,
     * CHANGE_PARENT_SOFT_DELETED_PROGRAM and CHANGE_PARENT_ARCHIVED_PROGRAM; each suffix is part
     * of the key string and selects its own entry.
     */
    public static ResourceKey CHANGE_PARENT_TO_SAME_PARENT = new ResourceKey(  m_resourceBundleName, "CHANGE_PARENT_TO_SAME_PARENT" );

    /**
     * The key string repeats the field name exactly, as with its neighbours, so a rename of the
     * field that also renames the string would need the bundle entry renamed to match.
     */
    public static ResourceKey BULK_POOLOWNER_ERROR = new ResourceKey(  m_resourceBundleName, "BULK_POOLOWNER_ERROR" );

    /**
     * One of many CREATE_FROM_TEMPLATE_ keys; they are not grouped together in the file, so
     * searching by that prefix is the reliable way to find them all before adding another.
     */
    public static ResourceKey CREATE_FROM_TEMPLATE_NO_AUTONUMBER_SRC = new ResourceKey(  m_resourceBundleName, "CREATE_FROM_TEMPLATE_NO_AUTONUMBER_SRC" );

    public static ResourceKey TIMESHEET_SEARCH_INVALID_TRANSACTIONID = new ResourceKey(  m_resourceBundleName, "TIMESHEET_SEARCH_INVALID_TRANSACTIONID" );

    /**
     * Short-name counterpart of DAY_WEDNESDAY; the short day keys are DAY_WEDNESDAY_SHORT,
     * DAY_SUNDAY_SHORT, DAY_TUESDAY_SHORT, DAY_SATURDAY_SHORT, DAY_MONDAY_SHORT,
     * DAY_THURSDAY_SHORT and DAY_FRIDAY_SHORT, each a separate entry from its full-name key.
     */
    public static ResourceKey DAY_WEDNESDAY_SHORT = new ResourceKey(  m_resourceBundleName, "DAY_WEDNESDAY_SHORT" );

    public static ResourceKey PPM_IMPORT_INVALID_USERGROUP = new ResourceKey(  m_resourceBundleName, "PPM_IMPORT_INVALID_USERGROUP" );

    public static ResourceKey PREDECESSOR_LOCKED = new ResourceKey(  m_resourceBundleName, "PREDECESSOR_LOCKED" );

    /**
     * INVALID_TIME_IN_DATE, INVALID_DATE, INVALID_DATE_FORMAT and INVALID_MAX_DATE are four
     * distinct keys, so each kind of date check reports through its own entry.
     */
    public static ResourceKey INVALID_TIME_IN_DATE = new ResourceKey(  m_resourceBundleName, "INVALID_TIME_IN_DATE" );

    public static ResourceKey TIMESHEET_ERROR_INVALID_REQUEST = new ResourceKey(  m_resourceBundleName, "TIMESHEET_ERROR_INVALID_REQUEST" );

    /**
     * One of the file-attachment keys alongside CHECKIN_FILE_ATTACHMENT, CHECKOUT_FILE_ATTACHMENT,
     * CANCELCHECKOUT_FILE_ATTACHMENT, VIEW_FILE_ATTACHMENT and IMPORT_FILE_ATTACHMENT; the plain
     * ADD_ATTACHMENT, OPEN_ATTACHMENT, PRINT_ATTACHMENT and DELETE_ATTACHMENT keys lack the FILE
     * word and are separate entries.
     */
    public static ResourceKey GET_FILE_ATTACHMENT = new ResourceKey(  m_resourceBundleName, "GET_FILE_ATTACHMENT" );

    public static ResourceKey SEND_OBJECT = new ResourceKey(  m_resourceBundleName, "SEND_OBJECT" );

    /**
     * Shares its stem with NO_RESOURCE_POOL_AS_OWNER_FOR_ROOT; the two tails name different
     * entries, so each case keeps its own text.
     */
    public static ResourceKey NO_RESOURCE_POOL_AS_OWNER_FOR_PROPOSE_ACTIVE_ACTIVITY = new ResourceKey(  m_resourceBundleName, "NO_RESOURCE_POOL_AS_OWNER_FOR_PROPOSE_ACTIVE_ACTIVITY" );

    /**
     * The MSP_ prefix makes this a different key from SELF_DEPENDENCY; the same holds for
     * MSP_CANNOT_ADD_CHILD_TO_GATE against PPM_CANNOT_ADD_CHILD_TO_GATE and
     * MSP_INVALID_PARENT_PREDECESSOR against INVALID_PARENT_PREDECESSOR.
     */
    public static ResourceKey MSP_SELF_DEPENDENCY = new ResourceKey(  m_resourceBundleName, "MSP_SELF_DEPENDENCY" );

    /**
     * Different from SUBSTITUTE_RESOURCE and ACTION_SUBSTITUTE_RESOURCE; only the exact key string
     * decides which entry is read.
     */
    public static ResourceKey SUBSTITUTE_SAME_RESOURCE = new ResourceKey(  m_resourceBundleName, "SUBSTITUTE_SAME_RESOURCE" );

    /**
     * The time-buffer keys INVALID_MAX_TIMEBUFFER, INVALID_TIMEBUFFER, INVALID_SYSTEM_TIMEBUFFER,
     * TIMEBUFFER, TIMEBUFFER_INVALID_FOR_STATIONARY_GATE and IMPORT_TIME_BUFFER_WARNING are
     * independent entries; the last spells TIME_BUFFER with an underscore, so a search for
     * TIMEBUFFER does not find it.
     */
    public static ResourceKey INVALID_MAX_TIMEBUFFER = new ResourceKey(  m_resourceBundleName, "INVALID_MAX_TIMEBUFFER" );

    public static ResourceKey PROJECTGATES_WIDGET_ATT_NAME = new ResourceKey(  m_resourceBundleName, "PROJECTGATES_WIDGET_ATT_NAME" );

    public static ResourceKey SET_ARCHIVE_FAILED = new ResourceKey(  m_resourceBundleName, "SET_ARCHIVE_FAILED" );

    public static ResourceKey RESCHEDULE_LOG = new ResourceKey(  m_resourceBundleName, "RESCHEDULE_LOG" );

    /**
     * Separate from VALIDATE_CANNOT_HAVE_MULTIPLE_ROOTS declared near the end; the MSP_ and
     * VALIDATE_ prefixes make two entries that can be worded differently.
     */
    public static ResourceKey MSP_CANNOT_HAVE_MULTIPLE_ROOTS = new ResourceKey(  m_resourceBundleName, "MSP_CANNOT_HAVE_MULTIPLE_ROOTS" );

    /**
     * EDIT_DEPENDENCY, EDIT_DEPENDENCY_PREFIX and EDITDEPENDENCY_LOG are three separate keys; the
     * last has no underscore between its first two words.
     */
    public static ResourceKey EDIT_DEPENDENCY = new ResourceKey(  m_resourceBundleName, "EDIT_DEPENDENCY" );

    /**
     * INVALID_DATE and INVALID_DATE_FORMAT, declared next, differ only by the suffix, so each
     * resolves to its own entry.
     */
    public static ResourceKey INVALID_DATE = new ResourceKey(  m_resourceBundleName, "INVALID_DATE" );

    public static ResourceKey INVALID_DATE_FORMAT = new ResourceKey(  m_resourceBundleName, "INVALID_DATE_FORMAT" );

    /**
     * BULK_INVALID_DAYSEFFORT, INVALID_DAYSEFFORT and INVALID_DAYSEFFORT_ON_CREATE are three
     * separate keys with a shared stem.
     */
    public static ResourceKey BULK_INVALID_DAYSEFFORT = new ResourceKey(  m_resourceBundleName, "BULK_INVALID_DAYSEFFORT" );

    /**
     * Related by name to PAGE_THREE_BATCH_LOAD_FAILED, PAGE_TWO_BATCH_LOAD_FAILED and
     * BATCH_UPDATE_P2_FAILED; the words are arranged differently in each, so none can be derived
     * from another by swapping one part.
     */
    public static ResourceKey PAGE_THREE_BATCH_UPDATE_FAILED = new ResourceKey(  m_resourceBundleName, "PAGE_THREE_BATCH_UPDATE_FAILED" );

    /**
     * ADD_ACTION_ITEM and ADD_ACTIONITEM are separate keys differing by one underscore, as are
     * REMOVE_ACTION_ITEM and REMOVE_ACTIONITEM, while MODIFY_ACTION_ITEM exists only with the
     * underscore.
     */
    public static ResourceKey ADD_ACTION_ITEM = new ResourceKey(  m_resourceBundleName, "ADD_ACTION_ITEM" );

    /**
     * One of the SUMMARY_UI_ATT_ keys with DUMMY_CHECKSUM, DISPLAY_TITLE, DISPLAY_ORDER, IS_WIDE
     * and WIDGET_NAME; each names its own entry.
     */
    public static ResourceKey SUMMARY_UI_ATT_VISIBLE = new ResourceKey(  m_resourceBundleName, "SUMMARY_UI_ATT_VISIBLE" );

    public static ResourceKey ACTIVE_PROPOSED = new ResourceKey(  m_resourceBundleName, "ACTIVE_PROPOSED" );

    /**
     * NO_LONGER_DEL_OWNER and NOLONGER_DEL_OWNER are separate keys; the underscore after NO is
     * part of the key string, and the same split exists between NO_LONGER_RESOURCE and
     * NOLONGER_RESOURCE.
     */
    public static ResourceKey NO_LONGER_DEL_OWNER = new ResourceKey(  m_resourceBundleName, "NO_LONGER_DEL_OWNER" );

    /**
     * Forms a set with NO_ASSIGNMENT_ACCEPT_IN_PROPOSED_STATE,
     * NO_DELEGATION_ACCEPT_IN_PROPOSED_STATE and NO_DELEGATION_REJECT_IN_PROPOSED_STATE; the
     * accept and reject cases are separate entries.
     */
    public static ResourceKey NO_ASSIGNMENT_REJECT_IN_PROPOSED_STATE = new ResourceKey(  m_resourceBundleName, "NO_ASSIGNMENT_REJECT_IN_PROPOSED_STATE" );

    /**
     * SCH_START_DATE, SCH_STARTDATE and SCH_START are three different keys; the end-date side
     * likewise has SCH_END_DATE, SCH_ENDDATE and SCH_END.
     */
    public static ResourceKey SCH_START_DATE = new ResourceKey(  m_resourceBundleName, "SCH_START_DATE" );

    /**
     * Written with the shared bundle-name field like the keys around it, so it follows any change
     * to m_resourceBundleName.
     */
    public static ResourceKey PPM_INVALID_TEMPLATE_TYPE_AS_DELIVERABLE = new ResourceKey(  m_resourceBundleName, "PPM_INVALID_TEMPLATE_TYPE_AS_DELIVERABLE" );

    /**
     * Past-tense form of REMOVE_NEWS; the extra D is the only difference in the key string.
     */
    public static ResourceKey REMOVED_NEWS = new ResourceKey(  m_resourceBundleName, "REMOVED_NEWS" );

    /**
     * The PE_REPORT_ keys (OPERATION_FAILED, DATA_NOT_AVAILABLE, INVALID_REPORT_TYPE,
     * INVALID_OBJECTID, INVALID_INTERVAL, UNKNOWN_REPORT, INVALID_DATE_RANGE) are separate from
     * the REPORT_ keys without the PE_ prefix, such as REPORT_DATA_NOT_AVAILABLE.
     */
    public static ResourceKey PE_REPORT_OPERATION_FAILED = new ResourceKey(  m_resourceBundleName, "PE_REPORT_OPERATION_FAILED" );

    /**
     * The key string is taken letter for letter from the field name, so any bundle entry for it
     * must carry exactly this spelling to be found.
     */
    public static ResourceKey CAN_NOT_ADD_ACTIVITTIES_OR_GATES_TO_COMPLETED_ACTIVITIES = new ResourceKey(  m_resourceBundleName, "CAN_NOT_ADD_ACTIVITTIES_OR_GATES_TO_COMPLETED_ACTIVITIES" );

    /**
     * Sibling of RESOURCE_ALREADY_ASSIGNED_FROM_NO_POOL; the final words choose between the two
     * entries.
     */
    public static ResourceKey RESOURCE_ALREADY_ASSIGNED_FROM_ANOTHER_POOL = new ResourceKey(  m_resourceBundleName, "RESOURCE_ALREADY_ASSIGNED_FROM_ANOTHER_POOL" );

    /**
     * ACTION_CHILD_DELETE and ACTION_CHILD_DELETE_DETAILS are separate keys, and the same _DETAILS
     * pairing exists for ACTION_DELETE, ACTION_DELIVERABLE_TRIGGER_FAILED and the APPROVAL_ITEM_
     * keys.
     */
    public static ResourceKey ACTION_CHILD_DELETE = new ResourceKey(  m_resourceBundleName, "ACTION_CHILD_DELETE" );

    public static ResourceKey INVALID_DURATION = new ResourceKey(  m_resourceBundleName, "INVALID_DURATION" );

    /**
     * Six DELETE_RESOURCE_ keys combine one of DISCARD_PERCENT_ALLOC, REASSIGN_PERCENT_ALLOC or
     * ONLY_IF_NO_PERCENT_ALLOC with or without _APPLY_TO_CHILDREN; each of the six is its own
     * entry.
     */
    public static ResourceKey DELETE_RESOURCE_DISCARD_PERCENT_ALLOC_APPLY_TO_CHILDREN = new ResourceKey(  m_resourceBundleName, "DELETE_RESOURCE_DISCARD_PERCENT_ALLOC_APPLY_TO_CHILDREN" );

    /**
     * DELETE_SCHEDULE and ACTION_DELETE_SCHEDULE are separate keys; the ACTION_ prefix does not
     * derive one from the other.
     */
    public static ResourceKey DELETE_SCHEDULE = new ResourceKey(  m_resourceBundleName, "DELETE_SCHEDULE" );

    /**
     * REMOVE_TEAM, REMOVE_TEAM_MEMBER and REMOVE_TEAM_MEMBERS_FROM_CHILDREN are three separate
     * entries.
     */
    public static ResourceKey REMOVE_TEAM = new ResourceKey(  m_resourceBundleName, "REMOVE_TEAM" );

    /**
     * Related by prefix to PPM_INVALID_SUBCLASS and PPM_VALID_SUBCLASSES; each is a separate key.
     */
    public static ResourceKey PPM_SUBCLASS_EMPTY = new ResourceKey(  m_resourceBundleName, "PPM_SUBCLASS_EMPTY" );

    /**
     * PPM_REPLACE_KICKOFF_BASELINE_WARNING, PPM_KICKOFF_BASELINE_EXISTS_WARNING and
     * PPM_KICKOFF_BASELINE_DESCRIPTION are distinct entries despite the shared words.
     */
    public static ResourceKey PPM_REPLACE_KICKOFF_BASELINE_WARNING = new ResourceKey(  m_resourceBundleName, "PPM_REPLACE_KICKOFF_BASELINE_WARNING" );

    /**
     * ERROR_CHANGING_PARENT, CHANGE_PARENT and CHANGEPARENT_LOG are three keys; the last joins its
     * first two words without an underscore.
     */
    public static ResourceKey ERROR_CHANGING_PARENT = new ResourceKey(  m_resourceBundleName, "ERROR_CHANGING_PARENT" );

    /**
     * The key string matches the field name, so this entry can be found in the bundle by searching
     * for the field name.
     */
    public static ResourceKey LOCK_MODE_DIFFERENT = new ResourceKey(  m_resourceBundleName, "LOCK_MODE_DIFFERENT" );

    /**
     * CANNOT_EDIT_TEMPLATE_FIELD and CANNOT_CHANGE_TEMPLATE_FIELD are separate keys that differ
     * only in the verb.
     */
    public static ResourceKey CANNOT_EDIT_TEMPLATE_FIELD = new ResourceKey(  m_resourceBundleName, "CANNOT_EDIT_TEMPLATE_FIELD" );

    /**
     * Separate from DISCUSSION_ALREADY_ADDED; each has its own bundle entry.
     */
    public static ResourceKey DUPLICATE_DISCUSSION = new ResourceKey(  m_resourceBundleName, "DUPLICATE_DISCUSSION" );

    /**
     * Grouped by name with the other MSP_ and publish keys, but like every field here it is
     * independent and carries no link to them beyond its prefix.
     */
    public static ResourceKey PUBLISH_ONLY_MSP_MODE = new ResourceKey(  m_resourceBundleName, "PUBLISH_ONLY_MSP_MODE" );

    /**
     * MSP_ variant of INVALID_PARENT_PREDECESSOR, which is declared later as a separate entry.
     */
    public static ResourceKey MSP_INVALID_PARENT_PREDECESSOR = new ResourceKey(  m_resourceBundleName, "MSP_INVALID_PARENT_PREDECESSOR" );

    /**
     * NO_CHANGE_STATUS, CHANGE_STATUS_DETAIL, ACTION_CHANGE_STATUS and
     * CHANGE_STATUS_COMPLETE_FAILED each name a separate entry.
     */
    public static ResourceKey NO_CHANGE_STATUS = new ResourceKey(  m_resourceBundleName, "NO_CHANGE_STATUS" );

    public static ResourceKey MSP_CANNOT_MAP_USERS_WITHOUT_NAME = new ResourceKey(  m_resourceBundleName, "MSP_CANNOT_MAP_USERS_WITHOUT_NAME" );

    /**
     * PPM_DEPENDENCIES_REMOVAL_FOR_CHANGEPARENT_WARNING and
     * DEPENDENCIES_REMOVAL_FOR_CHANGEPARENT_WARN are separate keys; besides the prefix, the last
     * word is WARNING in one and WARN in the other.
     */
    public static ResourceKey PPM_DEPENDENCIES_REMOVAL_FOR_CHANGEPARENT_WARNING = new ResourceKey(  m_resourceBundleName, "PPM_DEPENDENCIES_REMOVAL_FOR_CHANGEPARENT_WARNING" );

    public static ResourceKey MSP_LAUNCH_EDIT_MODE = new ResourceKey(  m_resourceBundleName, "MSP_LAUNCH_EDIT_MODE" );

    /**
     * CANNOT_BE_WEEKEND and CANNOT_BE_SAT_SUN are separate keys with their own entries.
     */
    public static ResourceKey CANNOT_BE_WEEKEND = new ResourceKey(  m_resourceBundleName, "CANNOT_BE_WEEKEND" );

    /**
     * ACTIVITY_ALREADY_DELEGATED_OWNER_EXCEPTION and GATE_ALREADY_DELEGATED_OWNER_EXCEPTION differ
     * only in the first word; the same activity and gate split appears in
     * DENY_ACTIVITY_DELEGATE_TO_OWNER and DENY_GATE_DELEGATE_TO_OWNER.
     */
    public static ResourceKey ACTIVITY_ALREADY_DELEGATED_OWNER_EXCEPTION = new ResourceKey(  m_resourceBundleName, "ACTIVITY_ALREADY_DELEGATED_OWNER_EXCEPTION" );

    public static ResourceKey ACTIVITY_INSERT_LIST_FAILED = new ResourceKey(  m_resourceBundleName, "ACTIVITY_INSERT_LIST_FAILED" );

	/**
	 * Indented with a tab, unlike its neighbours; this changes nothing for the compiler. Separate
	 * from CANNOT_UPDATE_OBJECT_DELETED declared near the end.
	 */
	public static ResourceKey CANNOT_UPDATE_OBJECT_ARCHIVED = new ResourceKey(  m_resourceBundleName, "CANNOT_UPDATE_OBJECT_ARCHIVED" );

	/**
	 * TEAM_PERCENT_ALLOC and TEAM_PERCENT_ALLOCATION are separate keys; the shorter string is not
	 * a prefix lookup of the longer one.
	 */
	public static ResourceKey TEAM_PERCENT_ALLOC = new ResourceKey(  m_resourceBundleName, "TEAM_PERCENT_ALLOC" );

    public static ResourceKey NEWS_WIDGET_TABLENAME = new ResourceKey( m_resourceBundleName, "NEWS_WIDGET_TABLENAME" );

    /**
     * Built with one space after the opening parenthesis instead of two; spacing has no effect on
     * the key.
     */
    public static ResourceKey INVALID_ATTVALUE_NEGATIVE = new ResourceKey( m_resourceBundleName, "INVALID_ATTVALUE_NEGATIVE" );

    public static ResourceKey INVALID_AUDIT_SCORE = new ResourceKey( m_resourceBundleName, "INVALID_AUDIT_SCORE" );

    public static ResourceKey TIMESHEET_CHANGED_BY_LABEL = new ResourceKey(  m_resourceBundleName, "TIMESHEET_CHANGED_BY_LABEL" );

    /**
     * One of the time-buffer keys; it reads m_resourceBundleName, while INVALID_SYSTEM_TIMEBUFFER
     * and TIMEBUFFER spell the bundle name out.
     */
    public static ResourceKey INVALID_TIMEBUFFER = new ResourceKey( m_resourceBundleName, "INVALID_TIMEBUFFER" );

    public static ResourceKey FROM_FOOTER = new ResourceKey( m_resourceBundleName, "FROM_FOOTER" );

    /**
     * One of the PPM_TODO_LIST_ keys, which include TEAM_DOES_NOT_EXIST,
     * REQUEST_PENDING_FOR_ACTIVITY, ACTIONITEM_DOES_NOT_EXIST, ACTIONITEM_NOT_IN_ACCEPTED_STATE,
     * ACTIONITEM_NOT_IN_NOTACCEPTED_STATE and CANNOT_MARCOMPLETE_PARENT_ACTIVITY, each its own
     * entry.
     */
    public static ResourceKey PPM_TODO_LIST_ASSIGNMENTS_COUNT = new ResourceKey(  m_resourceBundleName, "PPM_TODO_LIST_ASSIGNMENTS_COUNT" );

    public static ResourceKey PPM_INVALID_RELATIONSHIP_RULE = new ResourceKey(  m_resourceBundleName, "PPM_INVALID_RELATIONSHIP_RULE" );

    /**
     * The ACTIONITEMS_WIDGET_FILTER_ keys are OVERDUE, ALL, DUE_TODAY, GATES, ACTIVITIES,
     * ACTIONITEMS and MYASSIGNMENTS; the recent-discussions filters use the prefix
     * RECENTDISCUSSIONS_WIDGET_FILTER_ without an underscore inside RECENTDISCUSSIONS.
     */
    public static ResourceKey ACTIONITEMS_WIDGET_FILTER_OVERDUE = new ResourceKey(  m_resourceBundleName, "ACTIONITEMS_WIDGET_FILTER_OVERDUE" );

    /**
     * Separate from DISABLED_POOL_AS_OWNERS_DELOWNER, DISABLED_USERS_ASSIGNED and
     * DISABLED_POOLS_ASSIGNED; users and pools each have their own entries.
     */
    public static ResourceKey DISABLED_USERS_AS_OWNERS_DELOWNER = new ResourceKey(  m_resourceBundleName, "DISABLED_USERS_AS_OWNERS_DELOWNER" );

    /**
     * Subject key of the NOTI_PL_OWNER_RES_REMOVAL_ set, whose body lines are the separate keys
     * NOTI_PL_OWNER_RES_REMOVAL_BODY_1 and NOTI_PL_OWNER_RES_REMOVAL_BODY_2.
     */
    public static ResourceKey NOTI_PL_OWNER_RES_REMOVAL_SUB = new ResourceKey(  m_resourceBundleName, "NOTI_PL_OWNER_RES_REMOVAL_SUB" );

    /**
     * Uses the REPORT_ prefix without PE_, so it is not part of the PE_REPORT_ set.
     */
    public static ResourceKey REPORT_RESOURCE_POOL_RESOURCE_MESSAGE = new ResourceKey(  m_resourceBundleName, "REPORT_RESOURCE_POOL_RESOURCE_MESSAGE" );

    public static ResourceKey GANTT_ACTION = new ResourceKey( m_resourceBundleName, "GANTT_ACTION" );

    /**
     * The key string repeats the field name; as with every key here the ResourceKey object is
     * created once and shared by all readers.
     */
    public static ResourceKey PPM_NO_PRIV_FOR_CREATE = new ResourceKey(  m_resourceBundleName, "PPM_NO_PRIV_FOR_CREATE" );

    public static ResourceKey MODIFY = new ResourceKey(  m_resourceBundleName, "MODIFY" );

    /**
     * UNASSIGNED_POOL_NAME and DEFAULT_POOL_NAME are separate entries.
     */
    public static ResourceKey UNASSIGNED_POOL_NAME = new ResourceKey(  m_resourceBundleName, "UNASSIGNED_POOL_NAME" );

    public static ResourceKey USER_EXISTS_IN_NOTIFY_LIST = new ResourceKey(  m_resourceBundleName, "USER_EXISTS_IN_NOTIFY_LIST" );

    /**
     * REPORT_DATA_NOT_AVAILABLE and PE_REPORT_DATA_NOT_AVAILABLE are separate keys;
     * REPORT_DATA_AVAILABLE is a third.
     */
    public static ResourceKey REPORT_DATA_NOT_AVAILABLE = new ResourceKey(  m_resourceBundleName, "REPORT_DATA_NOT_AVAILABLE" );

    /**
     * Sibling of CREATE_FROM_TEMPLATE_NOT_ROOT, CREATE_FROM_TEMPLATE_NOT_SUPPORTED and
     * CREATE_FROM_TEMPLATE_NOT_SUPPORTED_RELATIONSHIP; each tail is its own entry.
     */
    public static ResourceKey CREATE_FROM_TEMPLATE_NOT_TEMPLATE = new ResourceKey(  m_resourceBundleName, "CREATE_FROM_TEMPLATE_NOT_TEMPLATE" );

    public static ResourceKey PPM_IMPORT_INVALID_TOKEN = new ResourceKey(  m_resourceBundleName, "PPM_IMPORT_INVALID_TOKEN" );

    /**
     * SELF_DEPENDENCY and MSP_SELF_DEPENDENCY are separate keys; CIRCULAR_DEPENDENCY is a third,
     * unrelated entry.
     */
    public static ResourceKey SELF_DEPENDENCY = new ResourceKey(  m_resourceBundleName, "SELF_DEPENDENCY" );

    /**
     * TREE_NOT_LOCKED_BY_YOU, TREE_NOT_LOCKED, TREE_LOCKED_EXPLICITLY, TREE_LOCK_FAILED,
     * TREE_VERSION_INCORRECT and SAVEAS_TREE_LOCK_FAILED are six separate entries.
     */
    public static ResourceKey TREE_NOT_LOCKED_BY_YOU = new ResourceKey(  m_resourceBundleName, "TREE_NOT_LOCKED_BY_YOU" );

    /**
     * Differs from PPM_CANNOT_RESCEDULE_DUETO_COMPLETED_CHILDREN only by the last word; the
     * singular and plural are separate entries, as are the STATIONARY_GATE and
     * STATIONARY_GATE_CHILD variants.
     */
    public static ResourceKey PPM_CANNOT_RESCEDULE_DUETO_COMPLETED_CHILD = new ResourceKey(  m_resourceBundleName, "PPM_CANNOT_RESCEDULE_DUETO_COMPLETED_CHILD" );

    /**
     * One of the RECENT_DISCUSSIONS_WIDGET_ATT_ keys with REPLIES, USER, DATE and SUBJECT; their
     * prefix has an underscore inside RECENT_DISCUSSIONS, unlike the filter keys.
     */
    public static ResourceKey RECENT_DISCUSSIONS_WIDGET_ATT_MESSAGE = new ResourceKey( m_resourceBundleName, "RECENT_DISCUSSIONS_WIDGET_ATT_MESSAGE" );

    /**
     * One of the HDR_ keys with HDR_RESOURCE, HDR_POOL, HDR_PROGRAM_REPORT, HDR_DATA_SET and
     * HDR_CHANGE_OWNERSHIP_TO, each a separate entry.
     */
    public static ResourceKey HDR_ALLOCATE = new ResourceKey(  m_resourceBundleName, "HDR_ALLOCATE" );

    /**
     * NOLONGER_RESOURCE and NO_LONGER_RESOURCE are separate keys differing by one underscore.
     */
    public static ResourceKey NOLONGER_RESOURCE = new ResourceKey(  m_resourceBundleName, "NOLONGER_RESOURCE" );

    public static ResourceKey DISCUSSION_UPDATE_FAILED = new ResourceKey(  m_resourceBundleName, "DISCUSSION_UPDATE_FAILED" );

    /**
     * Separate from PPM_CANNOT_LAUNCH_IN_EDIT_MODE and PPM_CANNOT_LAUNCH_IN_READ_OR_EDIT_MODE; the
     * words are arranged differently and all three have their own entries.
     */
    public static ResourceKey PPM_CANNOT_CHANGE_PARENT_ACTIVITY_LOCKED = new ResourceKey(  m_resourceBundleName, "PPM_CANNOT_CHANGE_PARENT_ACTIVITY_LOCKED" );

    /**
     * REJECT_DELGATE_OWNERSHIP, ACTION_REJECT_DELGATE_OWNERSHIP, REJECT_DEL_OWNER and
     * REJECT_OWNERSHIP are four separate keys; the bundle must hold each under exactly the
     * spelling given here.
     */
    public static ResourceKey REJECT_DELGATE_OWNERSHIP = new ResourceKey(  m_resourceBundleName, "REJECT_DELGATE_OWNERSHIP" );

    public static ResourceKey CREATE_FROM_TEMPLATE_AUTONUMBER_DISABLED = new ResourceKey(  m_resourceBundleName, "CREATE_FROM_TEMPLATE_AUTONUMBER_DISABLED" );

    /**
     * Uses one space after the opening parenthesis; the value is the same as if written like its
     * neighbours.
     */
    public static ResourceKey INVALID_MAX_DATE = new ResourceKey( m_resourceBundleName, "INVALID_MAX_DATE" );

    /**
     * The key string repeats the field name, so the bundle entry sits under that same name.
     */
    public static ResourceKey RESOURCE_SHEET_SAVE_FAILED = new ResourceKey(  m_resourceBundleName, "RESOURCE_SHEET_SAVE_FAILED" );

    /**
     * Separate from PPM_CANNOT_CHANGE_GATE_TO_STATIONARY; the two phrasings are different key
     * strings.
     */
    public static ResourceKey PPM_CANNOT_MAKE_GATE_STATIONARY = new ResourceKey(  m_resourceBundleName, "PPM_CANNOT_MAKE_GATE_STATIONARY" );

    /**
     * PROJECTGATES_WIDGET_ATT_CRITERIA_PENDING, _CRITERIA_COMPLETE and _CRITERIA_MET are three
     * separate entries in the PROJECTGATES_WIDGET_ATT_ set, which also has NAME, DESCRIPTION,
     * DUE_DATE, STATUS and PERCENT_COMPLETE.
     */
    public static ResourceKey PROJECTGATES_WIDGET_ATT_CRITERIA_PENDING = new ResourceKey( m_resourceBundleName, "PROJECTGATES_WIDGET_ATT_CRITERIA_PENDING" );

    public static ResourceKey CANNOT_EDIT_ACTIVITY_WORKFLOW = new ResourceKey(  m_resourceBundleName, "CANNOT_EDIT_ACTIVITY_WORKFLOW" );

    /**
     * INVALID_PERCENT_COMPLETE, PERCENT_COMPLETE, PERCENT_COMPLETE_ACT_DATES and
     * PERCENTCOMPLETE_CANTBE_CHANGED are separate keys; the last has no underscore between its
     * first two words.
     */
    public static ResourceKey INVALID_PERCENT_COMPLETE = new ResourceKey(  m_resourceBundleName, "INVALID_PERCENT_COMPLETE" );

    /**
     * GATE_ACT_END_DATE and GATE_ACT_END_DATE_STATUS_PENDING are separate entries.
     */
    public static ResourceKey GATE_ACT_END_DATE = new ResourceKey(  m_resourceBundleName, "GATE_ACT_END_DATE" );

    /**
     * Built from m_resourceBundleName like the keys above it.
     */
    public static ResourceKey PPM_PERCENT_USED = new ResourceKey(  m_resourceBundleName, "PPM_PERCENT_USED" );

    /**
     * PROCESS_ERROR_MESSAGE_BODY and the following PROCESS_ERROR_MESSAGE_SUBJECT are separate keys
     * for the two parts of one message.
     */
    public static ResourceKey PROCESS_ERROR_MESSAGE_BODY = new ResourceKey(  m_resourceBundleName, "PROCESS_ERROR_MESSAGE_BODY" );

    /**
     * Last key that takes its bundle name from m_resourceBundleName; every key declared after it
     * passes the literal bundle name instead.
     */
    public static ResourceKey PROCESS_ERROR_MESSAGE_SUBJECT = new ResourceKey(  m_resourceBundleName, "PROCESS_ERROR_MESSAGE_SUBJECT" );


    /**
     * From here on the bundle name is written as a literal; it is the same text as
     * m_resourceBundleName, so these keys behave like the earlier ones today, but a change to that
     * field would not reach them.
     */
    public static ResourceKey MSP_CANNOT_LOAD_CANCELLED_ROOT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MSP_CANNOT_LOAD_CANCELLED_ROOT");

    /**
     * TEAM_PERCENT_ALLOCATION and TEAM_PERCENT_ALLOC are two keys; code that needs one cannot
     * reach the other's text.
     */
    public static ResourceKey TEAM_PERCENT_ALLOCATION = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "TEAM_PERCENT_ALLOCATION");

    /**
     * ADD_ACTIONITEM and ADD_ACTION_ITEM are separate entries differing by one underscore.
     */
    public static ResourceKey ADD_ACTIONITEM = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ADD_ACTIONITEM");

    /**
     * Compare VALIDATE_PROJECT_STATE_WITH_ROOT declared much later; the two share the WITH_ROOT
     * ending but are separate keys.
     */
    public static ResourceKey VALIDATE_SCHEDULE_EDITOR_WITH_ROOT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "VALIDATE_SCHEDULE_EDITOR_WITH_ROOT");

    public static ResourceKey INVALID_VALUE_FOR_NOTES = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "INVALID_VALUE_FOR_NOTES");

    /**
     * Short-name counterpart of DAY_SUNDAY.
     */
    public static ResourceKey DAY_SUNDAY_SHORT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "DAY_SUNDAY_SHORT");

    public static ResourceKey ACTIVITY_DUPLICATE_CHECK_FAILED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ACTIVITY_DUPLICATE_CHECK_FAILED");

    /**
     * ACTIVITY_NUMBER_DOESNOT_EXIST and ACTIVITY_DOESNOT_EXIST are separate keys; ACTIVITY_NUMBER
     * is a third, unrelated entry.
     */
    public static ResourceKey ACTIVITY_NUMBER_DOESNOT_EXIST = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ACTIVITY_NUMBER_DOESNOT_EXIST");

    /**
     * PPM_CANNOT_ADD_CHILD_TO_GATE, MSP_CANNOT_ADD_CHILD_TO_GATE and ADDING_CHILD_TO_GATE are
     * three separate entries.
     */
    public static ResourceKey PPM_CANNOT_ADD_CHILD_TO_GATE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "PPM_CANNOT_ADD_CHILD_TO_GATE");

    public static ResourceKey MSP_FILE_EMPTY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MSP_FILE_EMPTY");

    /**
     * INVALID_WORKFLOW_ID, INVALID_WORKFLOW and PPM_IMPORT_INVALID_WORKFLOW are separate keys.
     */
    public static ResourceKey INVALID_WORKFLOW_ID = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "INVALID_WORKFLOW_ID");

    public static ResourceKey INVALID_WEIGHT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "INVALID_WEIGHT");

    /**
     * MSP_ variant of PPM_CANNOT_ADD_CHILD_TO_GATE, kept as its own entry.
     */
    public static ResourceKey MSP_CANNOT_ADD_CHILD_TO_GATE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MSP_CANNOT_ADD_CHILD_TO_GATE");

    /**
     * ACTION_REMOVE_DEPENDENCY and REMOVE_DEPENDENCY are separate keys, as are
     * ACTION_ADD_DEPENDENCY and ADD_DEPENDENCY.
     */
    public static ResourceKey ACTION_REMOVE_DEPENDENCY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTION_REMOVE_DEPENDENCY");

    /**
     * ADD_TEAM_ZERO_DURATION, ADD_TEAM_EFFORTLESS and ADD_TEAM are separate entries; the
     * ADD_TEAM_MEMBER_ keys form another set.
     */
    public static ResourceKey ADD_TEAM_ZERO_DURATION = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ADD_TEAM_ZERO_DURATION");

    /**
     * WAS, IS, TO, OF and AND are single-word keys; the key strings are short, so a search for
     * them as words also matches many longer key names.
     */
    public static ResourceKey WAS = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "WAS");

    public static ResourceKey ACKNOWLEDGE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACKNOWLEDGE");

    public static ResourceKey TIMESHEET_SEARCH_INVALID_TIMESTAMP_INTERVAL = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "TIMESHEET_SEARCH_INVALID_TIMESTAMP_INTERVAL");

    /**
     * First of four NOTI_PL_OWNER_RES_OWNER_BODY_ keys; _2 follows directly, but _3 and _4 come
     * after other fields, and the numeral lives only in the key string, not in the declaration
     * order.
     */
    public static ResourceKey NOTI_PL_OWNER_RES_OWNER_BODY_1 = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "NOTI_PL_OWNER_RES_OWNER_BODY_1");

    public static ResourceKey NOTI_PL_OWNER_RES_OWNER_BODY_2 = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "NOTI_PL_OWNER_RES_OWNER_BODY_2");

    /**
     * One of the PPM_IMPORT_ keys; each import check has its own entry.
     */
    public static ResourceKey PPM_IMPORT_USER_NOT_FROM_POOL = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_USER_NOT_FROM_POOL");

    public static ResourceKey NOTI_PL_OWNER_RES_OWNER_BODY_3 = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "NOTI_PL_OWNER_RES_OWNER_BODY_3");

    /**
     * Full-name counterpart of DAY_FRIDAY_SHORT.
     */
    public static ResourceKey DAY_FRIDAY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DAY_FRIDAY");

    /**
     * APDM_HARDDELETE_TIMESHEET, APDM_HARDDELETEWARN and APDM_SOFTDELETEWARN are separate keys;
     * only the first has an underscore after HARDDELETE.
     */
    public static ResourceKey APDM_HARDDELETE_TIMESHEET = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "APDM_HARDDELETE_TIMESHEET");

    public static ResourceKey APDM_NOPRIV_ACTIVITY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "APDM_NOPRIV_ACTIVITY");

    public static ResourceKey ACTIVITY_HAS_DELIVERABLES = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ACTIVITY_HAS_DELIVERABLES");

    /**
     * Separate from INVALID_DEPENDENCY_TYPE; format and type checks report through different
     * entries.
     */
    public static ResourceKey INCORRECT_DEPENDENCY_FORMAT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "INCORRECT_DEPENDENCY_FORMAT");

    /**
     * Short-name counterpart of DAY_TUESDAY.
     */
    public static ResourceKey DAY_TUESDAY_SHORT = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DAY_TUESDAY_SHORT");

    /**
     * Fourth body key of the NOTI_PL_OWNER_RES_OWNER_ set, whose title key
     * NOTI_PL_OWNER_RES_OWNER_TITLE is declared near the end.
     */
    public static ResourceKey NOTI_PL_OWNER_RES_OWNER_BODY_4 = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "NOTI_PL_OWNER_RES_OWNER_BODY_4");

    /**
     * MODIFY_ACTION_ITEM has no underscore-free twin, unlike ADD_ACTION_ITEM and
     * REMOVE_ACTION_ITEM.
     */
    public static ResourceKey MODIFY_ACTION_ITEM = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MODIFY_ACTION_ITEM");

    /**
     * CREATE_DISCUSSION and DISC_CREATE are separate keys; DISC_REMOVE and REMOVE_DISCUSSION, and
     * DISC_SUBJECT and DISCUSSION_SUBJECT, are paired the same way.
     */
    public static ResourceKey CREATE_DISCUSSION = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "CREATE_DISCUSSION");

    public static ResourceKey COMMENT_TOO_LONG = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "COMMENT_TOO_LONG");

    /**
     * Gate counterpart of ACTIVITY_ALREADY_DELEGATED_OWNER_EXCEPTION.
     */
    public static ResourceKey GATE_ALREADY_DELEGATED_OWNER_EXCEPTION = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "GATE_ALREADY_DELEGATED_OWNER_EXCEPTION");

    /**
     * Related by meaning to NO_ADD_RESOURCE_IN_COMPLETE_STATUS and NO_ADD_TEAM_IN_CANCEL_STATUS,
     * but each is its own entry; this key's string must be matched exactly as written.
     */
    public static ResourceKey NO_SUBSTITUE_RESOURCE_IN_COMPLETE_STATUS = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "NO_SUBSTITUE_RESOURCE_IN_COMPLETE_STATUS");

    /**
     * REPORT_DATA_AVAILABLE is a separate entry from REPORT_DATA_NOT_AVAILABLE.
     */
    public static ResourceKey REPORT_DATA_AVAILABLE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "REPORT_DATA_AVAILABLE");

    public static ResourceKey TIMESHEET_ACCUMULATED_LABEL = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "TIMESHEET_ACCUMULATED_LABEL");

    /**
     * ACTION_APPROVE_DELGATE_OWNERSHIP and APPROVE_DELGATE_OWNERSHIP are separate keys;
     * ACTION_DELGATE_OWNERSHIP and DELGATE_OWNERSHIP are paired the same way.
     */
    public static ResourceKey ACTION_APPROVE_DELGATE_OWNERSHIP = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ACTION_APPROVE_DELGATE_OWNERSHIP");

    /**
     * A text search for OBJECT_LOCKED_EXPLICITLY does not find this key, because the letters of
     * its key string differ from that word; it is a separate entry from OBJECT_LOCKED_EXPLICITLY.
     */
    public static ResourceKey PPM_OBJECT_LOCKED_EXPLICILTLY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "PPM_OBJECT_LOCKED_EXPLICILTLY");


    /**
     * TIMESHEET_SEARCH_INVALID_TIMESTAMP and TIMESHEET_SEARCH_INVALID_TIMESTAMP_INTERVAL are
     * separate entries, and TIMESHEET_SEARCH_INVALID_TRANSACTIONID is a third.
     */
    public static ResourceKey TIMESHEET_SEARCH_INVALID_TIMESTAMP = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "TIMESHEET_SEARCH_INVALID_TIMESTAMP");

    public static ResourceKey PROJECTGATES_WIDGET_ATT_DESCRIPTION = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "PROJECTGATES_WIDGET_ATT_DESCRIPTION");

    /**
     * USERSOWNER, USEROWNER and USER_OWNER are three separate keys; only the exact string decides
     * which entry is read.
     */
    public static ResourceKey USERSOWNER = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "USERSOWNER");

    public static ResourceKey GENERAL_ERROR_MESSAGE_BODY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "GENERAL_ERROR_MESSAGE_BODY");

    public static ResourceKey DISABLED_POOLS_ASSIGNED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "DISABLED_POOLS_ASSIGNED");

    /**
     * APPROVAL_ITEM_DELETE_DETAILS pairs by name with APPROVAL_ITEM_DELETE, and
     * APPROVAL_ITEM_ADD_DETAILS with APPROVAL_ITEM_ADD; each of the four is its own entry.
     */
    public static ResourceKey APPROVAL_ITEM_DELETE_DETAILS = new ResourceKey("com.jalvono.resources.PEMessagesI18N","APPROVAL_ITEM_DELETE_DETAILS");

    public static ResourceKey PROJECTGATES_WIDGET_TITLE_STRING = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "PROJECTGATES_WIDGET_TITLE_STRING");

    /**
     * MAXPERCENT_ALLOCATION_REACHED_FOR_USER, MAXPERCENT_ALLOCATION,
     * PPM_MAX_PERCENT_ALLOCATION_EXCEEDED and
     * CREATE_FROM_TEMPLATE_MAXIMUM_PERCENT_ALLOCATION_EXCEEDED are separate keys with three
     * different spellings of the maximum word.
     */
    public static ResourceKey MAXPERCENT_ALLOCATION_REACHED_FOR_USER = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MAXPERCENT_ALLOCATION_REACHED_FOR_USER");

    public static ResourceKey ACTION_CHILD_DELETE_DETAILS = new ResourceKey("com.jalvono.resources.PEMessagesI18N","ACTION_CHILD_DELETE_DETAILS");

    /**
     * ADD_TEAM_MEMBER_AS_RESOURCE_APPLY_TO_CHILDREN and ADD_TEAM_MEMBER_AS_RESOURCE are separate
     * entries, as are the AS_TEAM pair.
     */
    public static ResourceKey ADD_TEAM_MEMBER_AS_RESOURCE_APPLY_TO_CHILDREN = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ADD_TEAM_MEMBER_AS_RESOURCE_APPLY_TO_CHILDREN");

    public static ResourceKey MSP_LAUNCH_READ_ONLY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MSP_LAUNCH_READ_ONLY");

    /**
     * Short-name counterpart of DAY_SATURDAY.
     */
    public static ResourceKey DAY_SATURDAY_SHORT = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DAY_SATURDAY_SHORT");

    /**
     * The key string repeats the field name exactly, so the bundle entry uses this full name.
     */
    public static ResourceKey MOVE_BACK_FORWARD_CAN_NOT_TAKE_NEGATIVE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MOVE_BACK_FORWARD_CAN_NOT_TAKE_NEGATIVE");

    public static ResourceKey GATE_ACT_END_DATE_STATUS_PENDING = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "GATE_ACT_END_DATE_STATUS_PENDING");

    /**
     * MSP_DELETE_ASSIGNMENT, MSP_ADD_ASSIGNMENT and MSP_MODIFY_ASSIGNMENT are separate keys, as
     * are MSP_ADD_DEPENDENCIES and MSP_DELETE_DEPENDENCIES.
     */
    public static ResourceKey MSP_DELETE_ASSIGNMENT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MSP_DELETE_ASSIGNMENT");

    /**
     * One of the SCHEDULE_TAB_COL_ keys with END_DATE, START_DATE, SCHEDULE, DURATION and
     * ESTIMATED, each a separate entry.
     */
    public static ResourceKey SCHEDULE_TAB_COL_ACTUAL = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "SCHEDULE_TAB_COL_ACTUAL");

    public static ResourceKey ACTIONITEMS_WIDGET_ATT_DUE_DATE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ACTIONITEMS_WIDGET_ATT_DUE_DATE");

    /**
     * Separate from INVALID_PERCENT_ALLOCATION; a negative value and an otherwise invalid one
     * report through different entries.
     */
    public static ResourceKey NEGATIVE_PERCENT_ALLOC_NOT_ALLOWED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "NEGATIVE_PERCENT_ALLOC_NOT_ALLOWED");

    public static ResourceKey CHANGE_STATUS_DETAIL = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "CHANGE_STATUS_DETAIL");

    /**
     * Separate from VALIDATE_SCHEDULE_EDITOR_WITH_ROOT despite the shared SCHEDULE_EDITOR words.
     */
    public static ResourceKey CHANGE_PARENT_INCORRECT_SCHEDULE_EDITOR = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "CHANGE_PARENT_INCORRECT_SCHEDULE_EDITOR");

    public static ResourceKey TIMEBUFFER = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "TIMEBUFFER");

    public static ResourceKey ACTIVITY_DELETE_FAILED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ACTIVITY_DELETE_FAILED");

    /**
     * OBJECT_NOT_LOCKED_EXPLICITLY is the negative of OBJECT_LOCKED_EXPLICITLY only by name; they
     * are two unrelated entries.
     */
    public static ResourceKey OBJECT_NOT_LOCKED_EXPLICITLY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "OBJECT_NOT_LOCKED_EXPLICITLY");

    public static ResourceKey MSP_MODIFY_ACTIVITY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MSP_MODIFY_ACTIVITY");

    /**
     * MSP_INVALID_ACTIVITY_TEXT30, MSP_INVALID_ASSIGNMENT_TEXT30, MSP_DUPLICATE_ASSIGNMENT_TEXT30
     * and MSP_DUPLICATE_ACTIVITY_TEXT30 are four separate keys.
     */
    public static ResourceKey MSP_INVALID_ACTIVITY_TEXT30 = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MSP_INVALID_ACTIVITY_TEXT30");

    public static ResourceKey INVALID_INTEGER = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "INVALID_INTEGER");

    /**
     * One of the DASHBOARD_FINANCIAL_INNERTABLE_ keys with FIXED_COST, FLEX_COST, LABOR_COST and
     * TOTAL, each its own entry.
     */
    public static ResourceKey DASHBOARD_FINANCIAL_INNERTABLE_CAPITAL_EXPENSE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "DASHBOARD_FINANCIAL_INNERTABLE_CAPITAL_EXPENSE");

    /**
     * NOTI_SCH_START_OF_ACT_TITLE heads a set whose body keys are NOTI_SCH_START_OF_ACT_BODY_1 to
     * _4; the numerals belong to the key strings and are not ordered by declaration.
     */
    public static ResourceKey NOTI_SCH_START_OF_ACT_TITLE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "NOTI_SCH_START_OF_ACT_TITLE");

    /**
     * Full-name counterpart of DAY_SUNDAY_SHORT.
     */
    public static ResourceKey DAY_SUNDAY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DAY_SUNDAY");

    public static ResourceKey READ_TEAM_FAILED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "READ_TEAM_FAILED");

    public static ResourceKey PPM_USERGROUP_DELEGATED_OWNER_ERROR = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "PPM_USERGROUP_DELEGATED_OWNER_ERROR");

    /**
     * MODIFY_SCHEDULE, ADD_SCHEDULE, DELETE_SCHEDULE, ACTION_ADD_SCHEDULE and MSP_ADD_SCHEDULE are
     * all separate entries.
     */
    public static ResourceKey MODIFY_SCHEDULE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MODIFY_SCHEDULE");

    /**
     * RELEASE_LOCK_FAILED_FOR_ACTIVITY and RELEASE_LOCK_FAILED are separate keys.
     */
    public static ResourceKey RELEASE_LOCK_FAILED_FOR_ACTIVITY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "RELEASE_LOCK_FAILED_FOR_ACTIVITY");

    /**
     * UPDATE_REPLY, CREATE_REPLY, REPLY_CREATE and DELETE_REPLY are separate keys; CREATE_REPLY
     * and REPLY_CREATE hold the same words in opposite order.
     */
    public static ResourceKey UPDATE_REPLY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "UPDATE_REPLY");

    public static ResourceKey DUE_REMINDER_MESSAGE_BODY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "DUE_REMINDER_MESSAGE_BODY");

    public static ResourceKey MSP_TEMPLATE_PERCENTCOMPLETE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MSP_TEMPLATE_PERCENTCOMPLETE");

    /**
     * APPROVE and REJECT are bare single-word keys, separate from the delegation and ownership
     * approve and reject keys.
     */
    public static ResourceKey APPROVE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "APPROVE");

    /**
     * Part of the SCHEDULE_TAB_COL_ set.
     */
    public static ResourceKey SCHEDULE_TAB_COL_END_DATE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "SCHEDULE_TAB_COL_END_DATE");

    public static ResourceKey DISCUSSION_SUBJECT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "DISCUSSION_SUBJECT");

    /**
     * CANNOT_CHANGETO_REVIEW_DELIVERABLE and CANNOT_CHANGETO_REVIEW are separate entries, as are
     * CANNOT_CHANGETO_CANCEL, CANNOT_CHANGETO_PENDING and CANNOT_CHANGETO_COMPLETE.
     */
    public static ResourceKey CANNOT_CHANGETO_REVIEW_DELIVERABLE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "CANNOT_CHANGETO_REVIEW_DELIVERABLE");

    public static ResourceKey CHECKIN_FILE_ATTACHMENT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "CHECKIN_FILE_ATTACHMENT");


    /**
     * INVALID_ACTUAL_HOURS, ACTUAL_HOURS_INVALID_NUMBER, TIMESHEET_INVALID_ACTUALHOURS and
     * VALIDATE_ACTUALHOURS_ERROR are four keys with different spellings of actual hours.
     */
    public static ResourceKey INVALID_ACTUAL_HOURS = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "INVALID_ACTUAL_HOURS");


    /**
     * REMOVE_ACTION_ITEM and REMOVE_ACTIONITEM are separate entries.
     */
    public static ResourceKey REMOVE_ACTION_ITEM = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "REMOVE_ACTION_ITEM");

    /**
     * ADD_CONFLICTING_DEPENDENCY_FAILED and CONFLICTING_DEPENDENCY are separate keys.
     */
    public static ResourceKey ADD_CONFLICTING_DEPENDENCY_FAILED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ADD_CONFLICTING_DEPENDENCY_FAILED");

    /**
     * The assignment subject key of the NOTI_PL_OWNER_RES_ family, separate from the REMOVAL_SUB
     * key.
     */
    public static ResourceKey NOTI_PL_OWNER_RES_ASSGN_SUB = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "NOTI_PL_OWNER_RES_ASSGN_SUB");

    public static ResourceKey CREATE_FROM_TEMPLATE_NOT_ROOT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "CREATE_FROM_TEMPLATE_NOT_ROOT");

    /**
     * ACTION_UNDELETE and UNDELETE are separate keys, and ACTIVITY_UNDELETE_FAILED is a third.
     */
    public static ResourceKey ACTION_UNDELETE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTION_UNDELETE");

    public static ResourceKey CREATE_FROM_TEMPLATE_MAXIMUM_PERCENT_ALLOCATION_EXCEEDED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "CREATE_FROM_TEMPLATE_MAXIMUM_PERCENT_ALLOCATION_EXCEEDED");

    /**
     * Separate from NO_CHANGE_STATUS; each refusal has its own entry.
     */
    public static ResourceKey DENY_CHANGE_STATUS_FOR_PROPOSED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "DENY_CHANGE_STATUS_FOR_PROPOSED");

    /**
     * Carries the PE_ prefix, unlike REPORT_DATA_NOT_AVAILABLE.
     */
    public static ResourceKey PE_REPORT_DATA_NOT_AVAILABLE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "PE_REPORT_DATA_NOT_AVAILABLE");

    public static ResourceKey MSP_NEW_PUBLISH_WARN = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MSP_NEW_PUBLISH_WARN");

    /**
     * REMOVE_USERGROUP_FROM_TEAM and REMOVE_USERGROUP_FROM_TEAM_APPLY_TO_CHILDREN are separate
     * entries.
     */
    public static ResourceKey REMOVE_USERGROUP_FROM_TEAM = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "REMOVE_USERGROUP_FROM_TEAM");

    /**
     * Full-name counterpart of DAY_WEDNESDAY_SHORT.
     */
    public static ResourceKey DAY_WEDNESDAY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DAY_WEDNESDAY");

    /**
     * Head of a set of separate keys: OBJECT_LOCKED_EXPLICITLY_BY_YOURSELF,
     * _FROM_DIFFERENT_ACTIVITY, _FROM_ANOTHER_ACTIVITY, _BY_DIFFERENT_USER and _FOR_MSP each name
     * their own entry.
     */
    public static ResourceKey OBJECT_LOCKED_EXPLICITLY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "OBJECT_LOCKED_EXPLICITLY");

    public static ResourceKey IMPLICIT_DEPENDENCY_ERROR = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "IMPLICIT_DEPENDENCY_ERROR");

    /**
     * Separate from PPM_REPLACE_KICKOFF_BASELINE_WARNING and PPM_KICKOFF_BASELINE_DESCRIPTION.
     */
    public static ResourceKey PPM_KICKOFF_BASELINE_EXISTS_WARNING = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "PPM_KICKOFF_BASELINE_EXISTS_WARNING");

    public static ResourceKey CREATE_FROM_TEMPLATE_NOT_SUPPORTED_RELATIONSHIP = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "CREATE_FROM_TEMPLATE_NOT_SUPPORTED_RELATIONSHIP");

    /**
     * DEPENDENCY_ROOT_ACTIVITIES_FAILED and DEPENDENCY_ROOT_ACTIVITY_ALL are separate keys.
     */
    public static ResourceKey DEPENDENCY_ROOT_ACTIVITIES_FAILED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "DEPENDENCY_ROOT_ACTIVITIES_FAILED");

    /**
     * ACTION_SUBSTITUTE_RESOURCE, SUBSTITUTE_RESOURCE and SUBSTITUTE_SAME_RESOURCE are three
     * entries.
     */
    public static ResourceKey ACTION_SUBSTITUTE_RESOURCE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTION_SUBSTITUTE_RESOURCE");

    /**
     * Team counterpart of ADD_TEAM_MEMBER_AS_RESOURCE_APPLY_TO_CHILDREN.
     */
    public static ResourceKey ADD_TEAM_MEMBER_AS_TEAM_APPLY_TO_CHILDREN = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ADD_TEAM_MEMBER_AS_TEAM_APPLY_TO_CHILDREN");

    public static ResourceKey APPROVAL_ITEM_ADD = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "APPROVAL_ITEM_ADD");

    /**
     * SCH_ENDDATE, SCH_END_DATE and SCH_END are separate keys.
     */
    public static ResourceKey SCH_ENDDATE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "SCH_ENDDATE");

    public static ResourceKey MY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MY");

    /**
     * Part of the OBJECT_LOCKED_EXPLICITLY_ set.
     */
    public static ResourceKey OBJECT_LOCKED_EXPLICITLY_BY_YOURSELF = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "OBJECT_LOCKED_EXPLICITLY_BY_YOURSELF");

    public static ResourceKey VALIDATE_DELETED_DEPENDENCY_ON_COMPLETED_ACTIVITY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "VALIDATE_DELETED_DEPENDENCY_ON_COMPLETED_ACTIVITY");

    /**
     * Part of the PPM_IMPORT_PROGRAM_ set, separate from PPM_IMPORT_PROGRAM_CANCELLED.
     */
    public static ResourceKey PPM_IMPORT_PROGRAM_COMPLETED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_PROGRAM_COMPLETED");

    /**
     * Pool counterpart of DISABLED_USERS_AS_OWNERS_DELOWNER; note POOL is singular here while
     * OWNERS is plural.
     */
    public static ResourceKey DISABLED_POOL_AS_OWNERS_DELOWNER = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "DISABLED_POOL_AS_OWNERS_DELOWNER");

    /**
     * DASHBOARD_RESOURCES_OVERALLOCATION_YES and DASHBOARD_RESOURCES_OVERALLOCATION_NO are
     * separate entries.
     */
    public static ResourceKey DASHBOARD_RESOURCES_OVERALLOCATION_YES = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "DASHBOARD_RESOURCES_OVERALLOCATION_YES");

    public static ResourceKey PPM_IMPORT_PROGRAM_NOT_ROOT_PROGRAM = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_PROGRAM_NOT_ROOT_PROGRAM");

    /** Import a file to create an attachment */
    public static final ResourceKey IMPORT_FILE_ATTACHMENT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "IMPORT_FILE_ATTACHMENT");

    /**
     * From here the declarations spell out final; this changes nothing, since every field of an
     * interface is final whether or not the modifier is written.
     */
    public static final ResourceKey CANNOT_DELETE_RMW = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "CANNOT_DELETE_RMW");

    public static final ResourceKey
        ADD_TEAM_MEMBER_AS_RESOURCE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ADD_TEAM_MEMBER_AS_RESOURCE");

    /**
     * Part of the PE_REPORT_ set.
     */
    public static final ResourceKey PE_REPORT_INVALID_REPORT_TYPE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PE_REPORT_INVALID_REPORT_TYPE");

    /** Task */
    public static final ResourceKey NOTIFICATION_ROW_HEADER_TASK = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "NOTIFICATION_ROW_HEADER_TASK");

    /**
     * Spells TIME_BUFFER with an underscore, unlike the other time-buffer keys.
     */
    public static final ResourceKey IMPORT_TIME_BUFFER_WARNING = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "IMPORT_TIME_BUFFER_WARNING");

    /** Override Version Mismatch */
    public static final ResourceKey VERSION_MISMATCH_OVERRIDE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "VERSION_MISMATCH_OVERRIDE");

    /**
     * MSP_CANNOT_ADD_CHILD_WITHOUT_NAME, MSP_CANNOT_ADD_RESOURCES_WITHOUT_NAME and
     * MSP_CANNOT_MAP_USERS_WITHOUT_NAME are separate entries.
     */
    public static final ResourceKey MSP_CANNOT_ADD_CHILD_WITHOUT_NAME = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "MSP_CANNOT_ADD_CHILD_WITHOUT_NAME");

    /** Add Discussion to Activity */
    public static final ResourceKey ACTION_ADD_DISCUSSION_TO_ACTIVITY = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTION_ADD_DISCUSSION_TO_ACTIVITY");

    /**
     * Separate from INVALID_WORKFLOW and INVALID_WORKFLOW_ID.
     */
    public static final ResourceKey PPM_IMPORT_INVALID_WORKFLOW = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_INVALID_WORKFLOW");

    /** Dashboard Widget Total Count */
    public static final ResourceKey DASHBOARD_TOTAL_COUNT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DASHBOARD_TOTAL_COUNT");

    /**
     * Sibling of MSP_CANNOT_ADD_CHILD_WITHOUT_NAME.
     */
    public static final ResourceKey MSP_CANNOT_ADD_RESOURCES_WITHOUT_NAME = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "MSP_CANNOT_ADD_RESOURCES_WITHOUT_NAME");

    /**
     * COMMENT and COMMENT_TOO_LONG are separate keys.
     */
    public static final ResourceKey COMMENT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "COMMENT");

    /**
     * OBJECT_LOCKED_EXPLICITLY_FROM_DIFFERENT_ACTIVITY and
     * OBJECT_LOCKED_EXPLICITLY_FROM_ANOTHER_ACTIVITY are separate keys differing in one word.
     */
    public static final ResourceKey OBJECT_LOCKED_EXPLICITLY_FROM_DIFFERENT_ACTIVITY = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "OBJECT_LOCKED_EXPLICITLY_FROM_DIFFERENT_ACTIVITY");

    /**
     * NO_DEFAULT_OBJ_OWNER_ROLE and NO_DEFAULT_MSP_SYNC_ROLE are separate entries.
     */
    public static final ResourceKey NO_DEFAULT_OBJ_OWNER_ROLE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "NO_DEFAULT_OBJ_OWNER_ROLE");

    /** PE Report Pool Utilization Summary Title */
    public static final ResourceKey REPORT_POOL_UTILIZATION_SUMMARY_TITLE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REPORT_POOL_UTILIZATION_SUMMARY_TITLE");

    /**
     * USEROWNER, USERSOWNER and USER_OWNER are three separate keys.
     */
    public static final ResourceKey USEROWNER = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "USEROWNER");

    /**
     * POOL_ACTIVITY_OWNER and POOL_OWNER_OF_ACTIVITY hold the same words in different order and
     * are separate entries.
     */
    public static final ResourceKey POOL_ACTIVITY_OWNER = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "POOL_ACTIVITY_OWNER");

    /**
     * Part of the PROJECTGATES_WIDGET_ATT_CRITERIA_ set.
     */
    public static final ResourceKey PROJECTGATES_WIDGET_ATT_CRITERIA_COMPLETE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PROJECTGATES_WIDGET_ATT_CRITERIA_COMPLETE");

    public static final ResourceKey PROGRAM_CANNOT_BE_ROOT_IF_OWNER_POOL = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PROGRAM_CANNOT_BE_ROOT_IF_OWNER_POOL");

    /**
     * The key string repeats the field name exactly.
     */
    public static final ResourceKey PPM_CANNOT_MAKE_ROOT_PARENT_GATE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_CANNOT_MAKE_ROOT_PARENT_GATE");

    public static final ResourceKey PE_REPORT_INVALID_OBJECTID = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PE_REPORT_INVALID_OBJECTID");

    /**
     * Separate from NO_DEFAULT_OBJ_OWNER_ROLE.
     */
    public static final ResourceKey NO_DEFAULT_MSP_SYNC_ROLE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "NO_DEFAULT_MSP_SYNC_ROLE");

    /**
     * One of the DASHBOARD_ keys about PX; DASHBOARD_INVOKE_PX_ERROR, DASHBOARD_DISABLED_PX,
     * DASHBOARD_INVALID_PX_CODE_RETURNED, DASHBOARD_INVALID_PX_RESULT_RETURNED and
     * DASHBOARD_PX_INVALID_COLUMN_CONFIG are all separate entries.
     */
    public static final ResourceKey DASHBOARD_INVOKE_PX_ERROR = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DASHBOARD_INVOKE_PX_ERROR");

    /**
     * One of the TIMESHEET_ label keys, each its own entry.
     */
    public static final ResourceKey TIMESHEET_WEEKLY_BUCKET_LABEL = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "TIMESHEET_WEEKLY_BUCKET_LABEL");

    /** Filter - All */
    public static final ResourceKey ACTIONITEMS_WIDGET_FILTER_ALL = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTIONITEMS_WIDGET_FILTER_ALL");

    /**
     * DEPENDENCY_IN_CANCEL_STATE and DEPENDENCY_IN_COMPLETE_CANCEL_STATE are separate keys.
     */
    public static final ResourceKey DEPENDENCY_IN_CANCEL_STATE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DEPENDENCY_IN_CANCEL_STATE");

    /**
     * IS_CHANGED_FROM, IS and WAS are separate entries.
     */
    public static final ResourceKey IS_CHANGED_FROM = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "IS_CHANGED_FROM");

    /**
     * REPORT_SUMMARY_TITLE and REPORT_SUMMARY_TITLE1 are separate keys; the trailing digit is part
     * of the key string.
     */
    public static final ResourceKey REPORT_SUMMARY_TITLE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REPORT_SUMMARY_TITLE");

    public static final ResourceKey PENDING_REQUESTS = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PENDING_REQUESTS");

    /**
     * DISC_REMOVE and REMOVE_DISCUSSION are separate entries.
     */
    public static final ResourceKey DISC_REMOVE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DISC_REMOVE");

    /**
     * Subject half of the ACTIVITY_ERROR_MESSAGE_ pair; ACTIVITY_ERROR_MESSAGE_BODY is a separate
     * key.
     */
    public static final ResourceKey ACTIVITY_ERROR_MESSAGE_SUBJECT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTIVITY_ERROR_MESSAGE_SUBJECT");

    /**
     * Part of the PPM_IMPORT_ set.
     */
    public static final ResourceKey PPM_IMPORT_ROOT_COMPLETE_CANCEL = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_ROOT_COMPLETE_CANCEL");

    public static final ResourceKey PPM_IMPORT_NUMBER_NOT_FOUND = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_NUMBER_NOT_FOUND");

    /**
     * CANNOT_RELEASE_EXPLICIT_LOCK and CANNOT_RELEASE_LOCK_FROM_CHILD are separate keys.
     */
    public static final ResourceKey CANNOT_RELEASE_EXPLICIT_LOCK = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "CANNOT_RELEASE_EXPLICIT_LOCK");

    /**
     * GENERIC_MSP_PROCESSING_EXCEPTION and GENERIC_MSP_EXCEPTION are separate entries.
     */
    public static final ResourceKey GENERIC_MSP_PROCESSING_EXCEPTION = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "GENERIC_MSP_PROCESSING_EXCEPTION");

    /** Report value */
    public static final ResourceKey REPORT_VALUE_MESSAGE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REPORT_VALUE_MESSAGE");

    public static final ResourceKey SEND_SUBSCRIPTION_MSG = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "SEND_SUBSCRIPTION_MSG");

    /**
     * ALREADY_LOCKED, COULD_NOT_LOCK and ACQUIRE_LOCK_FAILED are separate keys.
     */
    public static final ResourceKey ALREADY_LOCKED = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ALREADY_LOCKED");

    public static final ResourceKey MSG_UNKNOWN_TAB = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "MSG_UNKNOWN_TAB");

    /**
     * The key string repeats the field name exactly.
     */
    public static final ResourceKey BASELINE_DOES_NOT_EXIST = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "BASELINE_DOES_NOT_EXIST");

    /** Est. Time */
    public static final ResourceKey NOTIFICATION_ROW_HEADER_ESTIMATED_TIME = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "NOTIFICATION_ROW_HEADER_ESTIMATED_TIME");

    /**
     * Unrelated to the tree-lock keys beyond its prefix.
     */
    public static final ResourceKey TREE_VERSION_INCORRECT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "TREE_VERSION_INCORRECT");

    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey VALIDATE_USERS_USERGROUP_ERROR = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "VALIDATE_USERS_USERGROUP_ERROR");

    /**
     * READ_ACTION_ITEMS_FAILED and READ_TEAM_FAILED are separate entries.
     */
    public static final ResourceKey READ_ACTION_ITEMS_FAILED = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "READ_ACTION_ITEMS_FAILED");

    /** Sent To */
    public static final ResourceKey SENT_TO = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "SENT_TO");

    /** Of ( x, x of y) */
    public static final ResourceKey OF = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "OF");

    /**
     * ACTION_ADD_SCHEDULE and ADD_SCHEDULE are separate keys.
     */
    public static final ResourceKey ACTION_ADD_SCHEDULE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTION_ADD_SCHEDULE");

    /**
     * RELEASE_EXPLICIT_LOCK, ACTION_RELEASE_EXPLICIT_LOCK and RELEASE_EXPLICIT_INTERNAL_LOCK are
     * three separate entries.
     */
    public static final ResourceKey RELEASE_EXPLICIT_LOCK = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "RELEASE_EXPLICIT_LOCK");

    /** Filter - Due Today */
    public static final ResourceKey ACTIONITEMS_WIDGET_FILTER_DUE_TODAY = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTIONITEMS_WIDGET_FILTER_DUE_TODAY");

    /**
     * Part of the PPM_IMPORT_PROGRAM_ set.
     */
    public static final ResourceKey PPM_IMPORT_PROGRAM_OWNER_NOT_MATCH = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_PROGRAM_OWNER_NOT_MATCH");

    /**
     * Separate from CHANGE_STATUS_DETAIL and ACTION_CHANGE_STATUS.
     */
    public static final ResourceKey CHANGE_STATUS_COMPLETE_FAILED = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "CHANGE_STATUS_COMPLETE_FAILED");

    /**
     * APPROVAL_ITEMS_NOT_VALID_FOR_SAVEAS and TABLE_NOT_SUPPORTED_FOR_SAVEAS are separate entries.
     */
    public static final ResourceKey APPROVAL_ITEMS_NOT_VALID_FOR_SAVEAS = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "APPROVAL_ITEMS_NOT_VALID_FOR_SAVEAS");

    /**
     * DISCUSSION_NUMBER and ACTIVITY_NUMBER are separate keys.
     */
    public static final ResourceKey DISCUSSION_NUMBER = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DISCUSSION_NUMBER");

    /**
     * Part of the PPM_IMPORT_PROGRAM_ set.
     */
    public static final ResourceKey PPM_IMPORT_PROGRAM_DELETED = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_PROGRAM_DELETED");

    /**
     * REPLY_CREATE and CREATE_REPLY are separate keys with the same words reversed.
     */
    public static final ResourceKey REPLY_CREATE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REPLY_CREATE");

    /**
     * ACTIVITY_NOT_IN_PENDING_STATE and ACTIVITY_NOT_IN_PENDING_OR_CANCEL_STATE are separate
     * entries.
     */
    public static final ResourceKey ACTIVITY_NOT_IN_PENDING_STATE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTIVITY_NOT_IN_PENDING_STATE");

    /**
     * NOTI_ACT_SUMMARY_BODY_1 has the title and subject keys NOTI_ACT_SUMMARY_TITLE and
     * NOTI_ACT_SUMMARY_SUBJECT as separate entries.
     */
    public static final ResourceKey NOTI_ACT_SUMMARY_BODY_1 = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "NOTI_ACT_SUMMARY_BODY_1");

    /**
     * INVALID_VALUE_FOR_NAME and INVALID_CHAR_FOR_NAME are separate keys.
     */
    public static final ResourceKey INVALID_VALUE_FOR_NAME = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "INVALID_VALUE_FOR_NAME");

    /**
     * Part of the file-attachment set.
     */
    public static final ResourceKey CHECKOUT_FILE_ATTACHMENT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "CHECKOUT_FILE_ATTACHMENT");

    /** All Months */
    public static final ResourceKey ALL_MONTHS = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ALL_MONTHS");

    /**
     * DUPLICATE_ACTIVITY and DUPLICATE_ROOT_ACTIVITY_NAME are separate entries.
     */
    public static final ResourceKey DUPLICATE_ACTIVITY = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DUPLICATE_ACTIVITY");

    /**
     * Subject half of the OVERDUE_RESPONSIBLE_MESSAGE_ pair.
     */
    public static final ResourceKey OVERDUE_RESPONSIBLE_MESSAGE_SUBJECT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "OVERDUE_RESPONSIBLE_MESSAGE_SUBJECT");

    /**
     * Part of the ACTIONITEMS_WIDGET_ATT_ set.
     */
    public static final ResourceKey ACTIONITEMS_WIDGET_ATT_PERCENT_COMPLETE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTIONITEMS_WIDGET_ATT_PERCENT_COMPLETE");

    /**
     * REPORT_END_DATE and REPORT_START_DATE are separate entries.
     */
    public static final ResourceKey REPORT_END_DATE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REPORT_END_DATE");

    /**
     * The key string repeats the field name exactly.
     */
    public static final ResourceKey PPM_IMPORT_DELEGATED_OWNER_EMPTY = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_DELEGATED_OWNER_EMPTY");

    /**
     * COULD_NOT_LOCK and ACQUIRE_LOCK_FAILED are separate keys.
     */
    public static final ResourceKey COULD_NOT_LOCK = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "COULD_NOT_LOCK");

    /**
     * Base form of the DISCARD keys; DELETE_RESOURCE_DISCARD_PERCENT_ALLOC_APPLY_TO_CHILDREN is
     * separate.
     */
    public static final ResourceKey DELETE_RESOURCE_DISCARD_PERCENT_ALLOC = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DELETE_RESOURCE_DISCARD_PERCENT_ALLOC");

    /**
     * Part of the ACTIONITEMS_WIDGET_FILTER_ set.
     */
    public static final ResourceKey ACTIONITEMS_WIDGET_FILTER_GATES = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTIONITEMS_WIDGET_FILTER_GATES");

    /**
     * GANTT_UPDATE and GANTT_ACTION are separate entries.
     */
    public static final ResourceKey GANTT_UPDATE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "GANTT_UPDATE");

    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey TIMESHEET_UNABLE_EXPORT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "TIMESHEET_UNABLE_EXPORT");

    /**
     * APDM_FAIL_MOVE_STATUS_FOR_RELATED_OBJECT and APDM_FAIL_RELATED_OBJECT_MOVE_STATUS hold
     * similar words in different order and are separate keys.
     */
    public static final ResourceKey APDM_FAIL_MOVE_STATUS_FOR_RELATED_OBJECT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "APDM_FAIL_MOVE_STATUS_FOR_RELATED_OBJECT");

    /**
     * REMOVE_DEPENDENCY and ACTION_REMOVE_DEPENDENCY are separate entries.
     */
    public static final ResourceKey REMOVE_DEPENDENCY = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REMOVE_DEPENDENCY");

    /**
     * ADDING_CHILD_TO_GATE and ADDING_CHILD_TO_ZERO_DURATION are separate keys.
     */
    public static final ResourceKey ADDING_CHILD_TO_GATE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ADDING_CHILD_TO_GATE");

    /**
     * ACTIVITY_DOESNOT_EXIST and ACTIVITY_NUMBER_DOESNOT_EXIST are separate keys.
     */
    public static final ResourceKey ACTIVITY_DOESNOT_EXIST = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTIVITY_DOESNOT_EXIST");

    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey MIGRATED = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "MIGRATED");

    /**
     * Part of the TIMESHEET_ label set.
     */
    public static final ResourceKey TIMESHEET_TRANSACTIONID_LABEL = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "TIMESHEET_TRANSACTIONID_LABEL");

    public static final ResourceKey PROGRAM_NOROWS_EXISTS = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PROGRAM_NOROWS_EXISTS");

    /**
     * ACQUIRE_LOCK_FAILED and ACQUIRE_EXPLICIT_LOCK are separate entries.
     */
    public static final ResourceKey ACQUIRE_LOCK_FAILED = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACQUIRE_LOCK_FAILED");

    /**
     * Accept counterpart of NO_ASSIGNMENT_REJECT_IN_PROPOSED_STATE.
     */
    public static final ResourceKey NO_ASSIGNMENT_ACCEPT_IN_PROPOSED_STATE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "NO_ASSIGNMENT_ACCEPT_IN_PROPOSED_STATE");

    /** Complete/Cancel */
    public static final ResourceKey COMPLETE_CANCEL_STATUS = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "COMPLETE_CANCEL_STATUS");

    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey DEFAULT_WORKFLOW_NOT_SET = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DEFAULT_WORKFLOW_NOT_SET");

    /** Replies */
    public static final ResourceKey RECENT_DISCUSSIONS_WIDGET_ATT_REPLIES = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "RECENT_DISCUSSIONS_WIDGET_ATT_REPLIES");

    /**
     * REJECT_ASSIGNMENT and ACCEPT_ASSIGNMENT are separate entries.
     */
    public static final ResourceKey REJECT_ASSIGNMENT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REJECT_ASSIGNMENT");

    /**
     * CREATED_BASELINE and CREATE_BASELINE are separate keys; REMOVED_BASELINE and REMOVE_BASELINE
     * differ the same way.
     */
    public static final ResourceKey CREATED_BASELINE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "CREATED_BASELINE");

    /**
     * ACTIVITY_NAME and PARENT_NAME are separate entries.
     */
    public static final ResourceKey ACTIVITY_NAME = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTIVITY_NAME");

    /**
     * Child variant of PPM_CANNOT_RESCEDULE_DUETO_STATIONARY_GATE.
     */
    public static final ResourceKey PPM_CANNOT_RESCEDULE_DUETO_STATIONARY_GATE_CHILD = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_CANNOT_RESCEDULE_DUETO_STATIONARY_GATE_CHILD");

    /** Save As */
    public static final ResourceKey ACT_SAVE_AS = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACT_SAVE_AS");

    /**
     * PPM_CANNOT_CREATE_VIEW and PPM_VIEW_ALREADY_EXISTS are separate keys.
     */
    public static final ResourceKey PPM_CANNOT_CREATE_VIEW = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_CANNOT_CREATE_VIEW");

    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey ACTIVITY_BASELINE_REV_DEC_TOO_LONG = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTIVITY_BASELINE_REV_DEC_TOO_LONG");

    /**
     * Part of the PPM_IMPORT_ set.
     */
    public static final ResourceKey PPM_IMPORT_VALUE_FROM_ROOT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_VALUE_FROM_ROOT");

    /**
     * PPM_VALID_SUBCLASSES, PPM_INVALID_SUBCLASS and PPM_SUBCLASS_EMPTY are separate entries.
     */
    public static final ResourceKey PPM_VALID_SUBCLASSES = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_VALID_SUBCLASSES");

    /** Delete */
    public static final ResourceKey DELETE_ACTION = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DELETE_ACTION");

    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey CANNOT_UPDATE_FROM_GANTT_ACTIVITY_NOT_LOCKED = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "CANNOT_UPDATE_FROM_GANTT_ACTIVITY_NOT_LOCKED");

    /**
     * Part of the tree-lock keys.
     */
    public static final ResourceKey TREE_LOCKED_EXPLICITLY = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "TREE_LOCKED_EXPLICITLY");

    /**
     * Separate from INVALID_DAYSEFFORT and BULK_INVALID_DAYSEFFORT.
     */
    public static final ResourceKey INVALID_DAYSEFFORT_ON_CREATE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "INVALID_DAYSEFFORT_ON_CREATE");

    /**
     * CREATE_FROM_TEMPLATE_INVALID_TEAM_MEMBERS and
     * CREATE_FROM_TEMPLATE_INVALID_TEAM_MEMBERS_WITHOUT_PERCENT are separate entries.
     */
    public static final ResourceKey CREATE_FROM_TEMPLATE_INVALID_TEAM_MEMBERS = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "CREATE_FROM_TEMPLATE_INVALID_TEAM_MEMBERS");

    /**
     * ADD_ATTACHMENT lacks the FILE word used by GET_FILE_ATTACHMENT and the check-in and
     * check-out keys.
     */
    public static final ResourceKey ADD_ATTACHMENT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ADD_ATTACHMENT");

    /**
     * Added counterpart of HISTORY_DELETED_RELATEDOBJECT.
     */
    public static final ResourceKey HISTORY_ADDED_RELATEDOBJECT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "HISTORY_ADDED_RELATEDOBJECT");

    /**
     * Separate from GANTT_CHART_CANNOT_BE_LAUNCHED.
     */
    public static final ResourceKey GANTT_EDIT_MODE_NOPRIV = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "GANTT_EDIT_MODE_NOPRIV");

    /**
     * DISCUSSION_CREATE_FAILED and DISCUSSION_CREATE_REPLY_FAILED are separate entries.
     */
    public static final ResourceKey DISCUSSION_CREATE_FAILED = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DISCUSSION_CREATE_FAILED");

    /**
     * Part of the PPM_TODO_LIST_ set.
     */
    public static final ResourceKey PPM_TODO_LIST_TEAM_DOES_NOT_EXIST = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_TODO_LIST_TEAM_DOES_NOT_EXIST");

    /**
     * WITHOUT_PERCENT variant of CREATE_FROM_TEMPLATE_INVALID_TEAM_MEMBERS.
     */
    public static final ResourceKey CREATE_FROM_TEMPLATE_INVALID_TEAM_MEMBERS_WITHOUT_PERCENT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "CREATE_FROM_TEMPLATE_INVALID_TEAM_MEMBERS_WITHOUT_PERCENT");

    /**
     * ACTION_ACQUIRE_EXPLICIT_LOCK and ACQUIRE_EXPLICIT_LOCK are separate keys.
     */
    public static final ResourceKey ACTION_ACQUIRE_EXPLICIT_LOCK = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTION_ACQUIRE_EXPLICIT_LOCK");

    /**
     * RESCHEDULE and RESCHEDULE_LOG are separate entries.
     */
    public static final ResourceKey RESCHEDULE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "RESCHEDULE");

    /**
     * ACTION_DELIVERABLE_TRIGGER_FAILED, ACTION_DELIVERABLE_TRIGGER_FAILED_DETAILS and
     * PPM_ACTION_DELIVERABLE_TRIGGER_FAILED_DETAILS are three separate keys.
     */
    public static final ResourceKey ACTION_DELIVERABLE_TRIGGER_FAILED = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTION_DELIVERABLE_TRIGGER_FAILED");

    /**
     * Part of the HDR_ set.
     */
    public static final ResourceKey HDR_RESOURCE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "HDR_RESOURCE");

    /**
     * SCH_END_DATE, SCH_ENDDATE and SCH_END are separate keys.
     */
    public static final ResourceKey SCH_END_DATE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "SCH_END_DATE");

    /**
     * Single-word key.
     */
    public static final ResourceKey IS = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "IS");

    /**
     * REMOVE_BASELINE and REMOVED_BASELINE are separate entries.
     */
    public static final ResourceKey REMOVE_BASELINE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REMOVE_BASELINE");

    /** Start Date */
    public static final ResourceKey SCHEDULE_TAB_COL_START_DATE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "SCHEDULE_TAB_COL_START_DATE");


    /**
     * From here several declarations fit on one line; layout does not affect the key.
     */
    public static final ResourceKey CHANGE_PARENT_SOFT_DELETED_PROGRAM = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "CHANGE_PARENT_SOFT_DELETED_PROGRAM");

    public static final ResourceKey MSP_SAVE_AS_XML_READ = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MSP_SAVE_AS_XML_READ");

    /**
     * Separate from ADDING_CHILD_TO_GATE.
     */
    public static final ResourceKey ADDING_CHILD_TO_ZERO_DURATION = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ADDING_CHILD_TO_ZERO_DURATION");

    /**
     * SIX_MONTHS, ONE_WEEK, TWO_WEEKS, ONE_MONTH, TWO_MONTHS and ALL_MONTHS are separate entries.
     */
    public static final ResourceKey SIX_MONTHS = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "SIX_MONTHS");

    /**
     * SCH_STARTDATE, SCH_START_DATE and SCH_START are separate keys.
     */
    public static final ResourceKey SCH_STARTDATE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "SCH_STARTDATE");

    /**
     * Part of the ACTIONITEMS_WIDGET_FILTER_ set.
     */
    public static final ResourceKey ACTIONITEMS_WIDGET_FILTER_ACTIVITIES = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTIONITEMS_WIDGET_FILTER_ACTIVITIES");

    public static final ResourceKey INVALID_NEWS_TITLE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "INVALID_NEWS_TITLE");

    /**
     * Separate from INCORRECT_DEPENDENCY_FORMAT.
     */
    public static final ResourceKey INVALID_DEPENDENCY_TYPE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "INVALID_DEPENDENCY_TYPE");

    public static final ResourceKey TIMESHEET_DELTA_LABEL = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "TIMESHEET_DELTA_LABEL");

    /**
     * Part of the CREATE_FROM_TEMPLATE_ set.
     */
    public static final ResourceKey CREATE_FROM_TEMPLATE_SOURCING_PROJECT_CLOSED = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "CREATE_FROM_TEMPLATE_SOURCING_PROJECT_CLOSED");

    /**
     * Subject key paired with REJECT_WORKITEM_FOOTER.
     */
    public static final ResourceKey REJECT_WORKITEM_SUBJECT = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "REJECT_WORKITEM_SUBJECT");

    /**
     * MSP_ADD_DEPENDENCIES and MSP_DELETE_DEPENDENCIES are separate entries.
     */
    public static final ResourceKey MSP_ADD_DEPENDENCIES = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MSP_ADD_DEPENDENCIES");

    /**
     * OVERDUE is a single-word key, separate from ACTIONITEMS_WIDGET_FILTER_OVERDUE.
     */
    public static final ResourceKey OVERDUE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "OVERDUE");

    public static final ResourceKey TEAM_ACTUAL_HOURS = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "TEAM_ACTUAL_HOURS");

    /**
     * Delete counterpart of MSP_ADD_DEPENDENCIES.
     */
    public static final ResourceKey MSP_DELETE_DEPENDENCIES = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MSP_DELETE_DEPENDENCIES");

    /**
     * ACTION_CHANGE_ARCHIVE and CHANGE_ARCHIVE are separate keys, and SET_ARCHIVE_FAILED is a
     * third.
     */
    public static final ResourceKey ACTION_CHANGE_ARCHIVE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTION_CHANGE_ARCHIVE");

    /**
     * Part of the DASHBOARD_FINANCIAL_INNERTABLE_ set.
     */
    public static final ResourceKey DASHBOARD_FINANCIAL_INNERTABLE_FIXED_COST = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DASHBOARD_FINANCIAL_INNERTABLE_FIXED_COST");

    /**
     * Separate from REMOVE_TEAM_MEMBER and REMOVE_TEAM.
     */
    public static final ResourceKey REMOVE_TEAM_MEMBERS_FROM_CHILDREN = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "REMOVE_TEAM_MEMBERS_FROM_CHILDREN");

    /**
     * Non-MSP form of MSP_INVALID_PARENT_PREDECESSOR.
     */
    public static final ResourceKey INVALID_PARENT_PREDECESSOR = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "INVALID_PARENT_PREDECESSOR");

    /**
     * ACTIVITY_SAVEAS_TO and ACTIVITY_SAVEAS_FROM are separate entries.
     */
    public static final ResourceKey ACTIVITY_SAVEAS_TO = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTIVITY_SAVEAS_TO");

    /**
     * REJECT_OWNERSHIP and ACCEPT_OWNERSHIP are separate keys.
     */
    public static final ResourceKey REJECT_OWNERSHIP = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "REJECT_OWNERSHIP");

    /**
     * Separate from CHANGE_PARENT_SOFT_DELETED_PROGRAM.
     */
    public static final ResourceKey CHANGE_PARENT_ARCHIVED_PROGRAM = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "CHANGE_PARENT_ARCHIVED_PROGRAM");

    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey NO_DELETE_PRIV_ON_ACTIVITY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "NO_DELETE_PRIV_ON_ACTIVITY");

    /**
     * Part of the ACTIONITEMS_WIDGET_ATT_ set.
     */
    public static final ResourceKey ACTIONITEMS_WIDGET_ATT_OVERALL = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTIONITEMS_WIDGET_ATT_OVERALL");

    public static final ResourceKey MSP_CANNOT_PUBLISH_PARENT_DELETED = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MSP_CANNOT_PUBLISH_PARENT_DELETED");

    /**
     * Part of the HDR_ set.
     */
    public static final ResourceKey HDR_POOL = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "HDR_POOL");

    public static final ResourceKey ASSIGNMENT_ALREADY_REJECTED = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ASSIGNMENT_ALREADY_REJECTED");

    public static final ResourceKey GENERAL_ERROR_MESSAGE_SUBJECT = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "GENERAL_ERROR_MESSAGE_SUBJECT");

    /**
     * MAX_COUNT_PLM_REFERENCE_EXCEEDED and MAX_DB_LENGTH_PLM_REFERENCE_EXCEEDED are separate
     * entries.
     */
    public static final ResourceKey MAX_COUNT_PLM_REFERENCE_EXCEEDED = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MAX_COUNT_PLM_REFERENCE_EXCEEDED");

    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey ACTIVITY_HAS_SUCCESSORS = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTIVITY_HAS_SUCCESSORS");

    /**
     * Part of the PE_REPORT_ set.
     */
    public static final ResourceKey PE_REPORT_INVALID_INTERVAL = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "PE_REPORT_INVALID_INTERVAL");

    /**
     * Subject half of the DUE_REMINDER_MESSAGE_ pair.
     */
    public static final ResourceKey DUE_REMINDER_MESSAGE_SUBJECT = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DUE_REMINDER_MESSAGE_SUBJECT");

    /**
     * NOT_OPENED_IN_MSP and NEW_PUBLISH_NOT_OPENED_IN_MSP are separate keys.
     */
    public static final ResourceKey NOT_OPENED_IN_MSP = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "NOT_OPENED_IN_MSP");

    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey MSP_INVALID_PARENT_CHILD_DEPENDENCY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MSP_INVALID_PARENT_CHILD_DEPENDENCY");

    /**
     * SUBSTITUTE_OWNER_DELEGATED_OWNER_BY, SUBSTITUTE_OWNER_DELEGATED_OWNER, SUBSTITUTE_OWNER_BY,
     * SUBSTITUTE_OWNER and SUBSTITUTEOWNER are five separate keys.
     */
    public static final ResourceKey SUBSTITUTE_OWNER_DELEGATED_OWNER_BY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "SUBSTITUTE_OWNER_DELEGATED_OWNER_BY");

    /**
     * ATT_SCHEDULE_DUMMY_ROW_NAME and ATT_SCHEDULE_DUMMY_DEPENDENT_UPON_NAME are separate entries.
     */
    public static final ResourceKey ATT_SCHEDULE_DUMMY_ROW_NAME = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ATT_SCHEDULE_DUMMY_ROW_NAME");

    /**
     * Short-name counterpart of DAY_MONDAY.
     */
    public static final ResourceKey DAY_MONDAY_SHORT = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DAY_MONDAY_SHORT");

    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey MSP_ALL_USER_MAPPING_REQUIRED = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MSP_ALL_USER_MAPPING_REQUIRED");

    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey OWNER_TEAM_DELETE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "OWNER_TEAM_DELETE");

    /**
     * Part of the ACTIONITEMS_WIDGET_FILTER_ set.
     */
    public static final ResourceKey ACTIONITEMS_WIDGET_FILTER_ACTIONITEMS = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTIONITEMS_WIDGET_FILTER_ACTIONITEMS");

    /**
     * SUBSTITUTEOWNER has no underscore, so it is a different key from SUBSTITUTE_OWNER.
     */
    public static final ResourceKey SUBSTITUTEOWNER = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "SUBSTITUTEOWNER");

    /**
     * Separate from DISCUSSION_DELETE_FAILED.
     */
    public static final ResourceKey DISCUSSION_DELETE_REPLIES_FAILED = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DISCUSSION_DELETE_REPLIES_FAILED");

    /**
     * Part of the PPM_IMPORT_ set.
     */
    public static final ResourceKey PPM_IMPORT_UNKNOWN_ERROR = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_UNKNOWN_ERROR");

    public static final ResourceKey MSP_CANNOT_LAUNCH_WITH_EMPTY_RESOURCE_NAME = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MSP_CANNOT_LAUNCH_WITH_EMPTY_RESOURCE_NAME");

    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey MSP_CANNOT_CHANGE_GATE_TO_ACTIVITY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MSP_CANNOT_CHANGE_GATE_TO_ACTIVITY");

    /**
     * Past-tense form of ADD_NEWS.
     */
    public static final ResourceKey ADDED_NEWS = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ADDED_NEWS");

    /**
     * Part of the REPORT_POOL_UTILIZATION_ set.
     */
    public static final ResourceKey REPORT_POOL_UTILIZATION_BY_PROGRAM_TITLE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "REPORT_POOL_UTILIZATION_BY_PROGRAM_TITLE");

    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey RMW_PROGRAM_CANNOT_CHANGE_PARENT = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "RMW_PROGRAM_CANNOT_CHANGE_PARENT");

    /**
     * Percent-complete counterpart of VALIDATE_PERCENTALLOCATION_GATE_ZERODR_ERROR.
     */
    public static final ResourceKey VALIDATE_PERCENTCOMPLETE_GATE_ZERODR_ERROR = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "VALIDATE_PERCENTCOMPLETE_GATE_ZERODR_ERROR");

    /**
     * Subject key of the NOTI_ACT_OWNER_RES_REMOVAL_ set.
     */
    public static final ResourceKey NOTI_ACT_OWNER_RES_REMOVAL_SUB = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "NOTI_ACT_OWNER_RES_REMOVAL_SUB");

    /**
     * One of the four actual-hours keys.
     */
    public static final ResourceKey TIMESHEET_INVALID_ACTUALHOURS = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "TIMESHEET_INVALID_ACTUALHOURS");

    /**
     * DISC_SUBJECT and DISCUSSION_SUBJECT are separate keys.
     */
    public static final ResourceKey DISC_SUBJECT = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DISC_SUBJECT");

    /**
     * Part of the MSP_ TEXT30 set.
     */
    public static final ResourceKey MSP_INVALID_ASSIGNMENT_TEXT30 = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MSP_INVALID_ASSIGNMENT_TEXT30");

    /**
     * Separate from RELEASE_EXPLICIT_LOCK.
     */
    public static final ResourceKey RELEASE_EXPLICIT_INTERNAL_LOCK = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "RELEASE_EXPLICIT_INTERNAL_LOCK");

    /**
     * Part of the DASHBOARD_FINANCIAL_INNERTABLE_ set.
     */
    public static final ResourceKey DASHBOARD_FINANCIAL_INNERTABLE_FLEX_COST = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DASHBOARD_FINANCIAL_INNERTABLE_FLEX_COST");

    public static final ResourceKey CHILDREN_ARE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "CHILDREN_ARE");

    /**
     * Part of the PPM_IMPORT_ set.
     */
    public static final ResourceKey PPM_IMPORT_TEAM_ON_COMPLETE_CANCELLED = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_TEAM_ON_COMPLETE_CANCELLED");

    /**
     * Subject half of the INITIAL_ERROR_MESSAGE_ pair.
     */
    public static final ResourceKey INITIAL_ERROR_MESSAGE_SUBJECT = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "INITIAL_ERROR_MESSAGE_SUBJECT");

    /**
     * Part of the TIMESHEET_ label set.
     */
    public static final ResourceKey TIMESHEET_TEAM_MEMBER_LABEL = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "TIMESHEET_TEAM_MEMBER_LABEL");

    /**
     * Separate from the kickoff-baseline warning keys.
     */
    public static final ResourceKey PPM_KICKOFF_BASELINE_DESCRIPTION = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "PPM_KICKOFF_BASELINE_DESCRIPTION");

    /**
     * DISCUSSION_READ_FAILED and ACTIVITY_READ_FAILED are separate entries.
     */
    public static final ResourceKey DISCUSSION_READ_FAILED = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DISCUSSION_READ_FAILED");

    /**
     * Separate from POOL_ACTIVITY_OWNER.
     */
    public static final ResourceKey POOL_OWNER_OF_ACTIVITY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "POOL_OWNER_OF_ACTIVITY");

    /**
     * CREATE_BASELINE and CREATED_BASELINE are separate keys.
     */
    public static final ResourceKey CREATE_BASELINE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "CREATE_BASELINE");

    /**
     * Part of the ACTIONITEMS_WIDGET_ATT_ set.
     */
    public static final ResourceKey ACTIONITEMS_WIDGET_ATT_RELATED_TO = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTIONITEMS_WIDGET_ATT_RELATED_TO");

    public static final ResourceKey CANNOT_MODIFY_ATTRIBUTES = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "CANNOT_MODIFY_ATTRIBUTES");

    /**
     * Separate from INVALID_VALUE_FOR_NAME and INVALID_VALUE_FOR_NOTES.
     */
    public static final ResourceKey INVALID_VALUE_FOR_EXTENDED_ATTRIBUTE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "INVALID_VALUE_FOR_EXTENDED_ATTRIBUTE");

    /**
     * ADD_SCHEDULE and ACTION_ADD_SCHEDULE are separate keys.
     */
    public static final ResourceKey ADD_SCHEDULE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ADD_SCHEDULE");

    /**
     * MODIFY_ACTIVITY_P3 and MODIFY_ACTIVITY_P2 are separate entries; the suffix is part of the
     * key string.
     */
    public static final ResourceKey MODIFY_ACTIVITY_P3 = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MODIFY_ACTIVITY_P3");

    /**
     * Separate from TREE_LOCK_FAILED.
     */
    public static final ResourceKey SAVEAS_TREE_LOCK_FAILED = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "SAVEAS_TREE_LOCK_FAILED");

    public static final ResourceKey BULK_ASSIGNMENT_SELECT_RESOURCE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "BULK_ASSIGNMENT_SELECT_RESOURCE");

    /**
     * Separate from CREATE_FROM_TEMPLATE_USER_DISABLED.
     */
    public static final ResourceKey CREATE_FROM_TEMPLATE_INVALID_USER_OR_POOL = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "CREATE_FROM_TEMPLATE_INVALID_USER_OR_POOL");

    public static final ResourceKey OWNER_UPDATE_FAILED = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "OWNER_UPDATE_FAILED");

    /**
     * P2 counterpart of MODIFY_ACTIVITY_P3.
     */
    public static final ResourceKey MODIFY_ACTIVITY_P2 = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MODIFY_ACTIVITY_P2");

    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey CANNOT_ADD_SELF = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "CANNOT_ADD_SELF");

    /**
     * CHANGE_ARCHIVE and ACTION_CHANGE_ARCHIVE are separate keys.
     */
    public static final ResourceKey CHANGE_ARCHIVE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "CHANGE_ARCHIVE");

    public static final ResourceKey NOPRIV_PARENT_SCHEDULE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "NOPRIV_PARENT_SCHEDULE");

    /**
     * Separate from SELF_DEPENDENCY.
     */
    public static final ResourceKey CIRCULAR_DEPENDENCY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "CIRCULAR_DEPENDENCY");

    public static final ResourceKey PPM_INVALID_USER_POOL_IN_TEAM = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "PPM_INVALID_USER_POOL_IN_TEAM");

    /**
     * APPROVE_DELGATE_OWNERSHIP and ACTION_APPROVE_DELGATE_OWNERSHIP are separate entries.
     */
    public static final ResourceKey APPROVE_DELGATE_OWNERSHIP = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "APPROVE_DELGATE_OWNERSHIP");

    /**
     * Part of the TIMESHEET_ label set.
     */
    public static final ResourceKey TIMESHEET_PARENT_NUMBER_LABEL = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "TIMESHEET_PARENT_NUMBER_LABEL");

    /**
     * Activity counterpart of DENY_GATE_DELEGATE_TO_OWNER.
     */
    public static final ResourceKey DENY_ACTIVITY_DELEGATE_TO_OWNER = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DENY_ACTIVITY_DELEGATE_TO_OWNER");

    /**
     * First body key of the NOTI_PL_OWNER_RES_REMOVAL_ set.
     */
    public static final ResourceKey NOTI_PL_OWNER_RES_REMOVAL_BODY_1 = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "NOTI_PL_OWNER_RES_REMOVAL_BODY_1");

    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey ACTIVITY_UPDATE_FAILED = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTIVITY_UPDATE_FAILED");

    /**
     * APPROVAL_ITEM_DELETE and APPROVAL_ITEM_DELETE_DETAILS are separate keys.
     */
    public static final ResourceKey APPROVAL_ITEM_DELETE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "APPROVAL_ITEM_DELETE");

    /**
     * Second body key of the NOTI_PL_OWNER_RES_REMOVAL_ set.
     */
    public static final ResourceKey NOTI_PL_OWNER_RES_REMOVAL_BODY_2 = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "NOTI_PL_OWNER_RES_REMOVAL_BODY_2");

    /**
     * Body half of the ACTIVITY_ERROR_MESSAGE_ pair.
     */
    public static final ResourceKey ACTIVITY_ERROR_MESSAGE_BODY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTIVITY_ERROR_MESSAGE_BODY");

    /**
     * Part of the PPM_TODO_LIST_ set.
     */
    public static final ResourceKey PPM_TODO_LIST_REQUEST_PENDING_FOR_ACTIVITY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "PPM_TODO_LIST_REQUEST_PENDING_FOR_ACTIVITY");

    /**
     * TEAM_CONTACT_INFO_WIDGET_ATT_NAME, _PHONE and _TITLE are separate entries.
     */
    public static final ResourceKey TEAM_CONTACT_INFO_WIDGET_ATT_NAME = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "TEAM_CONTACT_INFO_WIDGET_ATT_NAME");

    /**
     * ACTION_DELGATE_OWNERSHIP and DELGATE_OWNERSHIP are separate keys.
     */
    public static final ResourceKey ACTION_DELGATE_OWNERSHIP = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTION_DELGATE_OWNERSHIP");

    /**
     * PERCENT_COMPLETE and INVALID_PERCENT_COMPLETE are separate entries.
     */
    public static final ResourceKey PERCENT_COMPLETE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "PERCENT_COMPLETE");

    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey DELEGATE_OWNER_EXCEPTION = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DELEGATE_OWNER_EXCEPTION");

    /**
     * Part of the PPM_IMPORT_ set.
     */
    public static final ResourceKey PPM_IMPORT_NON_MODIFIABLE_ATTRS = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_NON_MODIFIABLE_ATTRS");

    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey VALIDATE_PERCENTCOMPLETE_ACTUAL_END_DATE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "VALIDATE_PERCENTCOMPLETE_ACTUAL_END_DATE");

    /**
     * ADD_TEAM_MEMBER_AS_TEAM and ADD_TEAM_MEMBER_AS_TEAM_APPLY_TO_CHILDREN are separate entries.
     */
    public static final ResourceKey ADD_TEAM_MEMBER_AS_TEAM = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ADD_TEAM_MEMBER_AS_TEAM");

    /**
     * USERS_WITHOUT_ROLES and TEAM_UPDATE_WITHOUT_ROLES are separate keys.
     */
    public static final ResourceKey USERS_WITHOUT_ROLES = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "USERS_WITHOUT_ROLES");

    /**
     * Separate from PERCENT_COMPLETE.
     */
    public static final ResourceKey PERCENT_COMPLETE_ACT_DATES = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "PERCENT_COMPLETE_ACT_DATES");

    /**
     * Full-name counterpart of DAY_MONDAY_SHORT.
     */
    public static final ResourceKey DAY_MONDAY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DAY_MONDAY");

    /**
     * Part of the ACTIONITEMS_WIDGET_ATT_ set.
     */
    public static final ResourceKey ACTIONITEMS_WIDGET_ATT_NAME = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTIONITEMS_WIDGET_ATT_NAME");

    /**
     * One of the DASHBOARD_ PX keys.
     */
    public static final ResourceKey DASHBOARD_DISABLED_PX = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DASHBOARD_DISABLED_PX");

    /**
     * Separate from the REPORT_POOL_UTILIZATION_ titles.
     */
    public static final ResourceKey REPORT_PROGRAM_UTILIZATION_BY_DAYS_EFFORT_TITLE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "REPORT_PROGRAM_UTILIZATION_BY_DAYS_EFFORT_TITLE");

    /**
     * REPORT_PARENT, PARENT and PARENT_NAME are separate entries.
     */
    public static final ResourceKey REPORT_PARENT = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "REPORT_PARENT");

    /**
     * NOLONGER_DEL_OWNER and NO_LONGER_DEL_OWNER are separate keys.
     */
    public static final ResourceKey NOLONGER_DEL_OWNER = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "NOLONGER_DEL_OWNER");

    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey CANNOT_SET_EFFORTLESS = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "CANNOT_SET_EFFORTLESS");

    /**
     * Separate from UNASSIGNED_POOL_NAME.
     */
    public static final ResourceKey DEFAULT_POOL_NAME = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DEFAULT_POOL_NAME");

    /**
     * First body key of the NOTI_ACT_OWNER_RES_REMOVAL_ set.
     */
    public static final ResourceKey NOTI_ACT_OWNER_RES_REMOVAL_BODY_1 = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "NOTI_ACT_OWNER_RES_REMOVAL_BODY_1");

    /**
     * Second body key of the NOTI_ACT_OWNER_RES_REMOVAL_ set.
     */
    public static final ResourceKey NOTI_ACT_OWNER_RES_REMOVAL_BODY_2 = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "NOTI_ACT_OWNER_RES_REMOVAL_BODY_2");

    /**
     * Footer key paired with REJECT_WORKITEM_SUBJECT.
     */
    public static final ResourceKey REJECT_WORKITEM_FOOTER = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "REJECT_WORKITEM_FOOTER");

    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey DASHBOARD_GATES_INNERTABLE_DELIVERABLES = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DASHBOARD_GATES_INNERTABLE_DELIVERABLES");


	/**
	 * From here the fields carry no modifiers at all, yet they are public, static and final
	 * exactly like the others, since interface fields always are; adding private or dropping final
	 * is not possible on them.
	 */
	final ResourceKey PERCENTCOMPLETE_CANTBE_CHANGED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "PERCENTCOMPLETE_CANTBE_CHANGED");
	/**
	 * Part of the tree-lock keys.
	 */
	final ResourceKey TREE_LOCK_FAILED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "TREE_LOCK_FAILED");
	/**
	 * Separate from REMOVE_TEAM and REMOVE_TEAM_MEMBERS_FROM_CHILDREN.
	 */
	final ResourceKey REMOVE_TEAM_MEMBER = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "REMOVE_TEAM_MEMBER");
	/**
	 * Separate from ADD_CONFLICTING_DEPENDENCY_FAILED.
	 */
	final ResourceKey CONFLICTING_DEPENDENCY = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "CONFLICTING_DEPENDENCY");
	/**
	 * RECENTDISCUSSIONS_ has no inner underscore, so a search for RECENT_DISCUSSIONS does not find
	 * this filter key.
	 */
	final ResourceKey RECENTDISCUSSIONS_WIDGET_FILTER_PRIORITY = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"RECENTDISCUSSIONS_WIDGET_FILTER_PRIORITY");
	/**
	 * One of the CANNOT_CHANGETO_ keys.
	 */
	final ResourceKey CANNOT_CHANGETO_CANCEL = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "CANNOT_CHANGETO_CANCEL");
	/**
	 * ACT_START_DATE and ACT_END_DATE are separate entries.
	 */
	final ResourceKey ACT_START_DATE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACT_START_DATE");
	/**
	 * ACTION_MSP_LAUNCH and MSP_LAUNCH are separate keys.
	 */
	final ResourceKey ACTION_MSP_LAUNCH = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACTION_MSP_LAUNCH");
	/**
	 * APPLY_TO_CHILDREN variant of REMOVE_USERGROUP_FROM_TEAM.
	 */
	final ResourceKey REMOVE_USERGROUP_FROM_TEAM_APPLY_TO_CHILDREN = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"REMOVE_USERGROUP_FROM_TEAM_APPLY_TO_CHILDREN");
	/**
	 * DISC_CREATE and CREATE_DISCUSSION are separate keys.
	 */
	final ResourceKey DISC_CREATE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "DISC_CREATE");
	/**
	 * ACCEPT_OWNERSHIP and REJECT_OWNERSHIP are separate entries.
	 */
	final ResourceKey ACCEPT_OWNERSHIP = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACCEPT_OWNERSHIP");
	/**
	 * One of the CHANGE_PARENT_TO_ keys.
	 */
	final ResourceKey CHANGE_PARENT_TO_TEMPLATE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "CHANGE_PARENT_TO_TEMPLATE");
	/**
	 * Separate from DASHBOARD_INVALID_PX_RESULT_RETURNED.
	 */
	final ResourceKey DASHBOARD_INVALID_PX_CODE_RETURNED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"DASHBOARD_INVALID_PX_CODE_RETURNED");
	/**
	 * The key string repeats the field name.
	 */
	final ResourceKey ROLLDOWN_CATEGORY_FIELDS_FAILED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"ROLLDOWN_CATEGORY_FIELDS_FAILED");
	/**
	 * The key string repeats the field name.
	 */
	final ResourceKey ATT_ACTIVITY_ADD_ME_AS_RESOURCE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"ATT_ACTIVITY_ADD_ME_AS_RESOURCE");
	/**
	 * Separate from DASHBOARD_INVALID_PX_CODE_RETURNED.
	 */
	final ResourceKey DASHBOARD_INVALID_PX_RESULT_RETURNED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"DASHBOARD_INVALID_PX_RESULT_RETURNED");
	/**
	 * MODIFY_DISC_COVERPAGE and MODIFY_ACTIVITY_COVERPAGE are separate entries.
	 */
	final ResourceKey MODIFY_DISC_COVERPAGE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "MODIFY_DISC_COVERPAGE");
	/**
	 * The key string repeats the field name.
	 */
	final ResourceKey PPM_CANNOT_MAKE_PARENT_COMPLETE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"PPM_CANNOT_MAKE_PARENT_COMPLETE");
	/**
	 * Separate from GENERIC_MSP_PROCESSING_EXCEPTION.
	 */
	final ResourceKey GENERIC_MSP_EXCEPTION = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "GENERIC_MSP_EXCEPTION");
	/**
	 * Part of the PPM_IMPORT_ set.
	 */
	final ResourceKey PPM_IMPORT_DUPLICATE_SEQUENCE_NUMBERS = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"PPM_IMPORT_DUPLICATE_SEQUENCE_NUMBERS");
	/**
	 * The key string repeats the field name.
	 */
	final ResourceKey MSP_INVALID_FILEID = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "MSP_INVALID_FILEID");
	/**
	 * One of the CHANGE_PARENT_TO_ keys.
	 */
	final ResourceKey CHANGE_PARENT_TO_SELF = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "CHANGE_PARENT_TO_SELF");
	/**
	 * The key string repeats the field name.
	 */
	final ResourceKey AUTO_PROMOTION_FAILURE_DETAILS = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"AUTO_PROMOTION_FAILURE_DETAILS");
	/**
	 * Part of the PPM_TODO_LIST_ set.
	 */
	final ResourceKey PPM_TODO_LIST_ACTIONITEM_DOES_NOT_EXIST = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"PPM_TODO_LIST_ACTIONITEM_DOES_NOT_EXIST");
	/**
	 * PAGE_TWO_BATCH_LOAD_FAILED and PAGE_THREE_BATCH_LOAD_FAILED are separate entries.
	 */
	final ResourceKey PAGE_TWO_BATCH_LOAD_FAILED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "PAGE_TWO_BATCH_LOAD_FAILED");
	/**
	 * TIMESHEET_OLD_VALUE_LABEL and TIMESHEET_NEW_VALUE_LABEL are separate keys.
	 */
	final ResourceKey TIMESHEET_OLD_VALUE_LABEL = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "TIMESHEET_OLD_VALUE_LABEL");
	/**
	 * Part of the HDR_ set.
	 */
	final ResourceKey HDR_PROGRAM_REPORT = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "HDR_PROGRAM_REPORT");
	/**
	 * The key string repeats the field name.
	 */
	final ResourceKey HASBATCHEXCEPTION = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "HASBATCHEXCEPTION");
	/**
	 * Separate from the REPORT_POOL_UTILIZATION_ titles.
	 */
	final ResourceKey REPORT_RESOURCE_UTILIZATION_BY_PROGRAM_TITLE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"REPORT_RESOURCE_UTILIZATION_BY_PROGRAM_TITLE");
	/**
	 * One of the autonumber keys.
	 */
	final ResourceKey AUTONUMBER_NOT_ENABLED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "AUTONUMBER_NOT_ENABLED");
	/**
	 * One of the period keys.
	 */
	final ResourceKey TWO_WEEKS = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "TWO_WEEKS");
	/**
	 * ACCEPTED and NOTACCEPTED variants are separate entries.
	 */
	final ResourceKey PPM_TODO_LIST_ACTIONITEM_NOT_IN_ACCEPTED_STATE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"PPM_TODO_LIST_ACTIONITEM_NOT_IN_ACCEPTED_STATE");
	/**
	 * Separate from DENY_TEMPLATE_OPERATIONS.
	 */
	final ResourceKey DENY_DELOWNER_FORTEMPLATE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "DENY_DELOWNER_FORTEMPLATE");
	/**
	 * Part of the SCHEDULE_TAB_COL_ set.
	 */
	final ResourceKey SCHEDULE_TAB_COL_SCHEDULE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "SCHEDULE_TAB_COL_SCHEDULE");
	/**
	 * Part of the SCHEDULE_TAB_COL_ set.
	 */
	final ResourceKey SCHEDULE_TAB_COL_DURATION = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "SCHEDULE_TAB_COL_DURATION");
	/**
	 * DETAILS variant of ACTION_DELIVERABLE_TRIGGER_FAILED.
	 */
	final ResourceKey ACTION_DELIVERABLE_TRIGGER_FAILED_DETAILS = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"ACTION_DELIVERABLE_TRIGGER_FAILED_DETAILS");
	/**
	 * Part of the TEAM_CONTACT_INFO_WIDGET_ATT_ set.
	 */
	final ResourceKey TEAM_CONTACT_INFO_WIDGET_ATT_PHONE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"TEAM_CONTACT_INFO_WIDGET_ATT_PHONE");
	/**
	 * Part of the TIMESHEET_ label set.
	 */
	final ResourceKey TIMESHEET_RANGEDATE_LABEL = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "TIMESHEET_RANGEDATE_LABEL");
	/**
	 * Separate from NOTI_ACT_SUMMARY_BODY_1.
	 */
	final ResourceKey NOTI_AI_SUMMARY_BODY_1 = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "NOTI_AI_SUMMARY_BODY_1");
	/**
	 * ADD_TEAM and ADD_TEAM_MEMBER are separate entries.
	 */
	final ResourceKey ADD_TEAM = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ADD_TEAM");
	/**
	 * REMOVE_DISCUSSION and DISC_REMOVE are separate keys.
	 */
	final ResourceKey REMOVE_DISCUSSION = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "REMOVE_DISCUSSION");
	/**
	 * Separate from USERS_WITHOUT_ROLES.
	 */
	final ResourceKey TEAM_UPDATE_WITHOUT_ROLES = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "TEAM_UPDATE_WITHOUT_ROLES");
	/**
	 * One of the CANNOT_CHANGETO_ keys.
	 */
	final ResourceKey CANNOT_CHANGETO_PENDING = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "CANNOT_CHANGETO_PENDING");
	/**
	 * ADD_DISCUSSION_TO_ACTIVITY and ACTION_ADD_DISCUSSION_TO_ACTIVITY are separate entries.
	 */
	final ResourceKey ADD_DISCUSSION_TO_ACTIVITY = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ADD_DISCUSSION_TO_ACTIVITY");
	/**
	 * ACTION_CONTENT_ADD_URL and ACTION_CONTENT_ADD_FILE are separate keys.
	 */
	final ResourceKey ACTION_CONTENT_ADD_URL = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACTION_CONTENT_ADD_URL");
	/**
	 * CHECK_PREDECESSOR_DATE and CHECK_PREDECESSOR_SUCCESSOR_DATES are separate entries.
	 */
	final ResourceKey CHECK_PREDECESSOR_DATE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "CHECK_PREDECESSOR_DATE");
	/**
	 * The key string repeats the field name.
	 */
	final ResourceKey APDM_NOPRIV_REPLY_DISCUSSION = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"APDM_NOPRIV_REPLY_DISCUSSION");
	/**
	 * Separate from OBJECT_LOCKED_EXPLICITLY_FROM_DIFFERENT_ACTIVITY.
	 */
	final ResourceKey OBJECT_LOCKED_EXPLICITLY_FROM_ANOTHER_ACTIVITY = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"OBJECT_LOCKED_EXPLICITLY_FROM_ANOTHER_ACTIVITY");
	/**
	 * Non-MSP form of MSP_DUPLICATE_ROOT_ACTIVITY_NAME.
	 */
	final ResourceKey DUPLICATE_ROOT_ACTIVITY_NAME = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"DUPLICATE_ROOT_ACTIVITY_NAME");
	/**
	 * Part of the PROJECTGATES_WIDGET_ATT_ set.
	 */
	final ResourceKey PROJECTGATES_WIDGET_ATT_DUE_DATE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"PROJECTGATES_WIDGET_ATT_DUE_DATE");
	/**
	 * ACTION_DELETE_REPLY and DELETE_REPLY are separate keys.
	 */
	final ResourceKey ACTION_DELETE_REPLY = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACTION_DELETE_REPLY");
	/**
	 * Part of the RECENTDISCUSSIONS_WIDGET_FILTER_ set.
	 */
	final ResourceKey RECENTDISCUSSIONS_WIDGET_FILTER_ALL = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"RECENTDISCUSSIONS_WIDGET_FILTER_ALL");
	/**
	 * MSP_ form of DUPLICATE_ROOT_ACTIVITY_NAME.
	 */
	final ResourceKey MSP_DUPLICATE_ROOT_ACTIVITY_NAME = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"MSP_DUPLICATE_ROOT_ACTIVITY_NAME");
	/**
	 * Short-name counterpart of DAY_THURSDAY.
	 */
	final ResourceKey DAY_THURSDAY_SHORT = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "DAY_THURSDAY_SHORT");
	/**
	 * Single-word key, separate from PARENT_NAME.
	 */
	final ResourceKey PARENT = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "PARENT");
	/**
	 * One of the maximum-allocation keys.
	 */
	final ResourceKey PPM_MAX_PERCENT_ALLOCATION_EXCEEDED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"PPM_MAX_PERCENT_ALLOCATION_EXCEEDED");
	/**
	 * Part of the ACTIONITEMS_WIDGET_ATT_ set.
	 */
	final ResourceKey ACTIONITEMS_WIDGET_ATT_STATUS = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"ACTIONITEMS_WIDGET_ATT_STATUS");
	/**
	 * APPLY_TO_CHILDREN variant of DELETE_RESOURCE_ONLY_IF_NO_PERCENT_ALLOC.
	 */
	final ResourceKey DELETE_RESOURCE_ONLY_IF_NO_PERCENT_ALLOC_APPLY_TO_CHILDREN = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"DELETE_RESOURCE_ONLY_IF_NO_PERCENT_ALLOC_APPLY_TO_CHILDREN");
	/**
	 * Separate from RELEASE_EXPLICIT_LOCK.
	 */
	final ResourceKey ACTION_RELEASE_EXPLICIT_LOCK = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACTION_RELEASE_EXPLICIT_LOCK");
	/**
	 * Separate from ACT_START_DATE.
	 */
	final ResourceKey ACT_END_DATE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACT_END_DATE");
	/**
	 * Separate from VALIDATE_SCH_START_END_DATES.
	 */
	final ResourceKey VALIDATE_SCH_END_CURRENT_DATES = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"VALIDATE_SCH_END_CURRENT_DATES");
	/**
	 * Part of the SUMMARY_UI_ATT_ set.
	 */
	final ResourceKey SUMMARY_UI_ATT_DUMMY_CHECKSUM = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "SUMMARY_UI_ATT_DUMMY_CHECKSUM");
	/**
	 * Separate from INVALID_ROLE_PREFERENCE_FOR_IMPORT.
	 */
	final ResourceKey INVALID_ROLES_FOR_PPM = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "INVALID_ROLES_FOR_PPM");
	/**
	 * Single-word key, separate from REJECT_OWNERSHIP and REJECT_ASSIGNMENT.
	 */
	final ResourceKey REJECT = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "REJECT");
	/**
	 * Separate from APPROVAL_ITEMS_NOT_VALID_FOR_SAVEAS.
	 */
	final ResourceKey TABLE_NOT_SUPPORTED_FOR_SAVEAS = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "TABLE_NOT_SUPPORTED_FOR_SAVEAS");
	/**
	 * Part of the PE_REPORT_ set.
	 */
	final ResourceKey PE_REPORT_UNKNOWN_REPORT = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "PE_REPORT_UNKNOWN_REPORT");
	/**
	 * One of the VALIDATE_ start-end keys.
	 */
	final ResourceKey VALIDATE_EST_START_END_DATES = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "VALIDATE_EST_START_END_DATES");
	/**
	 * Separate from ACTION_UNDELETE.
	 */
	final ResourceKey ACTIVITY_UNDELETE_FAILED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACTIVITY_UNDELETE_FAILED");
	/**
	 * Separate from ADD_TEAM_ZERO_DURATION.
	 */
	final ResourceKey ADD_TEAM_EFFORTLESS = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ADD_TEAM_EFFORTLESS");
	/**
	 * Separate from ACTIVITY_NOT_IN_PENDING_STATE.
	 */
	final ResourceKey ACTIVITY_NOT_IN_PENDING_OR_CANCEL_STATE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACTIVITY_NOT_IN_PENDING_OR_CANCEL_STATE");
	/**
	 * One of the four actual-hours keys.
	 */
	final ResourceKey VALIDATE_ACTUALHOURS_ERROR = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "VALIDATE_ACTUALHOURS_ERROR");
	/**
	 * The key string repeats the field name.
	 */
	final ResourceKey MSP_PE_ROOT_IDS_NOT_MATCH = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "MSP_PE_ROOT_IDS_NOT_MATCH");
	/**
	 * ACTION_ADD_DEPENDENCY and ADD_DEPENDENCY are separate entries.
	 */
	final ResourceKey ACTION_ADD_DEPENDENCY = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACTION_ADD_DEPENDENCY");
	/**
	 * The key string repeats the field name.
	 */
	final ResourceKey DASHBOARD_VIEW_LOAD_ERROR = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "DASHBOARD_VIEW_LOAD_ERROR");
	/**
	 * Part of the PPM_IMPORT_ set.
	 */
	final ResourceKey PPM_IMPORT_HISTORY = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_HISTORY");
	/**
	 * One of the VALIDATE_ start-end keys.
	 */
	final ResourceKey VALIDATE_START_END_DATES_NULL = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "VALIDATE_START_END_DATES_NULL");
	/**
	 * Separate from TEAM_PERCENT_ALLOCATION.
	 */
	final ResourceKey PERCENT_ALLOCATION = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "PERCENT_ALLOCATION");
	/**
	 * One of the schedule-start keys.
	 */
	final ResourceKey SCH_START = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "SCH_START");
	/**
	 * Separate from REJECT_ASSIGNMENT.
	 */
	final ResourceKey ACCEPT_ASSIGNMENT = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACCEPT_ASSIGNMENT");
	/**
	 * Part of the OBJECT_LOCKED_EXPLICITLY_ set.
	 */
	final ResourceKey OBJECT_LOCKED_EXPLICITLY_BY_DIFFERENT_USER = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "OBJECT_LOCKED_EXPLICITLY_BY_DIFFERENT_USER");
	/**
	 * Gate counterpart of DENY_ACTIVITY_DELEGATE_TO_OWNER.
	 */
	final ResourceKey DENY_GATE_DELEGATE_TO_OWNER = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "DENY_GATE_DELEGATE_TO_OWNER");
	/**
	 * Part of the attachment keys.
	 */
	final ResourceKey OPEN_ATTACHMENT = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "OPEN_ATTACHMENT");
	/**
	 * The key string repeats the field name.
	 */
	final ResourceKey DENY_TEMPLATE_OPERATIONS = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "DENY_TEMPLATE_OPERATIONS");
	/**
	 * PPM_ form of ACTION_DELIVERABLE_TRIGGER_FAILED_DETAILS.
	 */
	final ResourceKey PPM_ACTION_DELIVERABLE_TRIGGER_FAILED_DETAILS = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "PPM_ACTION_DELIVERABLE_TRIGGER_FAILED_DETAILS");
	/**
	 * Part of the attachment keys.
	 */
	final ResourceKey DELETE_ATTACHMENT = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "DELETE_ATTACHMENT");
	/**
	 * Separate from DISABLED_POOLS_ASSIGNED.
	 */
	final ResourceKey DISABLED_USERS_ASSIGNED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "DISABLED_USERS_ASSIGNED");
	/**
	 * Single-word key.
	 */
	final ResourceKey TO = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "TO");
	/**
	 * One of the PPM_CANNOT_RESCEDULE_DUETO_ keys.
	 */
	final ResourceKey PPM_CANNOT_RESCEDULE_DUETO_STATIONARY_GATE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "PPM_CANNOT_RESCEDULE_DUETO_STATIONARY_GATE");
	/**
	 * One of the reject-ownership keys.
	 */
	final ResourceKey REJECT_DEL_OWNER = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "REJECT_DEL_OWNER");
	/**
	 * Separate from PAGE_THREE_BATCH_UPDATE_FAILED.
	 */
	final ResourceKey PAGE_THREE_BATCH_LOAD_FAILED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "PAGE_THREE_BATCH_LOAD_FAILED");
	/**
	 * Separate from PPM_INVALID_RELATIONSHIP_RULE.
	 */
	final ResourceKey PPM_INVALID_PARENT_CHILD_RULE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "PPM_INVALID_PARENT_CHILD_RULE");
	/**
	 * Separate from PPM_INSUFFICIENT_PRIV_TO_DELETE_AI.
	 */
	final ResourceKey PPM_INSUFFICIENT_PRIV_TO_CREATE_AI = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "PPM_INSUFFICIENT_PRIV_TO_CREATE_AI");
	/**
	 * Separate from CHANGEPARENT_LOG.
	 */
	final ResourceKey CHANGE_PARENT = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "CHANGE_PARENT");
	/**
	 * Body half of the OVERDUE_REMINDER_MESSAGE_ pair.
	 */
	final ResourceKey OVERDUE_REMINDER_MESSAGE_BODY = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "OVERDUE_REMINDER_MESSAGE_BODY");
	/**
	 * Body half of the OVERDUE_RESPONSIBLE_MESSAGE_ pair.
	 */
	final ResourceKey OVERDUE_RESPONSIBLE_MESSAGE_BODY = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "OVERDUE_RESPONSIBLE_MESSAGE_BODY");
	/**
	 * Separate from NOT_OPENED_IN_MSP.
	 */
	final ResourceKey NEW_PUBLISH_NOT_OPENED_IN_MSP = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "NEW_PUBLISH_NOT_OPENED_IN_MSP");
	/**
	 * The key string repeats the field name.
	 */
	final ResourceKey USER_ALREADY_ON_THE_TAB = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "USER_ALREADY_ON_THE_TAB");
	/**
	 * Separate from APDM_FAIL_MOVE_STATUS_FOR_RELATED_OBJECT.
	 */
	final ResourceKey APDM_FAIL_RELATED_OBJECT_MOVE_STATUS = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "APDM_FAIL_RELATED_OBJECT_MOVE_STATUS");
	/**
	 * ACTION_DELETE and DELETE_ACTION are separate keys with the same words reversed.
	 */
	final ResourceKey ACTION_DELETE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACTION_DELETE");
	/**
	 * NOTIFICATION_ROW_HEADER_ keys include BUDGETED_DAYS, ACTUAL_DAYS, TASK, ESTIMATED_TIME and
	 * RESOURCE.
	 */
	final ResourceKey NOTIFICATION_ROW_HEADER_BUDGETED_DAYS = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "NOTIFICATION_ROW_HEADER_BUDGETED_DAYS");
	/**
	 * The key string repeats the field name.
	 */
	final ResourceKey ATT_ACTIVITY_DUMMY_RESOURCE_POOL = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ATT_ACTIVITY_DUMMY_RESOURCE_POOL");
	/**
	 * Separate from CANNOT_BE_WEEKEND.
	 */
	final ResourceKey CANNOT_BE_SAT_SUN = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "CANNOT_BE_SAT_SUN");
	/**
	 * Separate from ACTIVITY_BATCH_LOAD_FAILED.
	 */
	final ResourceKey ACTIVITY_BATCH_CREATE_FAILED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACTIVITY_BATCH_CREATE_FAILED");
	/**
	 * One of the proposed-state keys.
	 */
	final ResourceKey NO_DELEGATION_ACCEPT_IN_PROPOSED_STATE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "NO_DELEGATION_ACCEPT_IN_PROPOSED_STATE");
	/**
	 * Part of the TIMESHEET_ label set.
	 */
	final ResourceKey TIMESHEET_TIMESTAMP_LABEL = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "TIMESHEET_TIMESTAMP_LABEL");
	/**
	 * One of the substitute-owner keys.
	 */
	final ResourceKey SUBSTITUTE_OWNER_DELEGATED_OWNER = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "SUBSTITUTE_OWNER_DELEGATED_OWNER");
	/**
	 * Separate from the PAGE_ batch keys.
	 */
	final ResourceKey BATCH_UPDATE_P2_FAILED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "BATCH_UPDATE_P2_FAILED");
	/**
	 * Last field without written modifiers; it is still public, static and final.
	 */
	final ResourceKey CREATE_FROM_TEMPLATE_USER_DISABLED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "CREATE_FROM_TEMPLATE_USER_DISABLED");


     /**
      * Modifiers are written out again from here, with the same effect.
      */
     public static final ResourceKey PPM_DURATION_TYPE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                          "PPM_DURATION_TYPE" );
     //Activity {0} is in complete/cancel state,therefore you cannot add a new dependency and 
     //delete the selected dependency from it.
     public static final ResourceKey DEPENDENCY_IN_COMPLETE_CANCEL_STATE = new ResourceKey(
                                                                                            "com.jalvono.resources.PEMessagesI18N",
                                                                                            "DEPENDENCY_IN_COMPLETE_CANCEL_STATE" );
     /**
      * Separate from ACTION_CONTENT_ADD_URL.
      */
     public static final ResourceKey ACTION_CONTENT_ADD_FILE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                                "ACTION_CONTENT_ADD_FILE" );

    //Failed to load activity News information
    public static final ResourceKey LOAD_NEWS_FAILURE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                          "LOAD_NEWS_FAILURE" );
    /**
     * Base form of the REASSIGN keys.
     */
    public static final ResourceKey DELETE_RESOURCE_REASSIGN_PERCENT_ALLOC = new ResourceKey(
                                                                                              "com.jalvono.resources.PEMessagesI18N",
                                                                                              "DELETE_RESOURCE_REASSIGN_PERCENT_ALLOC" );
    /**
     * Part of the PPM_TODO_LIST_ set.
     */
    public static final ResourceKey PPM_TODO_LIST_CANNOT_MARCOMPLETE_PARENT_ACTIVITY = new ResourceKey(
                                                                                                        "com.jalvono.resources.PEMessagesI18N",
                                                                                                        "PPM_TODO_LIST_CANNOT_MARCOMPLETE_PARENT_ACTIVITY" );
    // Cannot release lock from child object.
    public static final ResourceKey CANNOT_RELEASE_LOCK_FROM_CHILD = new ResourceKey(
                                                                                      "com.jalvono.resources.PEMessagesI18N",
                                                                                      "CANNOT_RELEASE_LOCK_FROM_CHILD" );

    //<p>Due Date must be greater than the Creation Date ({0})</p>
    public static final ResourceKey VALIDATE_DISC_CLOSE_DATE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                                 "VALIDATE_DISC_CLOSE_DATE" );
    public static final ResourceKey AGILE_INBOX = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                   "AGILE_INBOX" );
    //Changing parent, to {0} will delete the selected dependencies, please confirm your action.
    public static final ResourceKey DEPENDENCIES_REMOVAL_FOR_CHANGEPARENT_WARN = new ResourceKey(
                                                                                                  "com.jalvono.resources.PEMessagesI18N",
                                                                                                  "DEPENDENCIES_REMOVAL_FOR_CHANGEPARENT_WARN" );
    //Save As from {0}
    public static final ResourceKey ACTIVITY_SAVEAS_FROM = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                            "ACTIVITY_SAVEAS_FROM" );
    //"Cannot change gate to be stationary for activity with number '{0}' as it is not of same workflow as parent"
    public static final ResourceKey PPM_CANNOT_CHANGE_GATE_TO_STATIONARY = new ResourceKey(
                                                                                            "com.jalvono.resources.PEMessagesI18N",
                                                                                            "PPM_CANNOT_CHANGE_GATE_TO_STATIONARY" );

    /**
     * Separate from PPM_IMPORT_MISSING_REQUIRED_P2_P3_ATTRS.
     */
    public static final ResourceKey PPM_IMPORT_MISSING_REQUIRED_ATTRS = new ResourceKey(
                                                                                         "com.jalvono.resources.PEMessagesI18N",
                                                                                         "PPM_IMPORT_MISSING_REQUIRED_ATTRS" );
    //The 'Create from Template' option cannot be done on Program for a request of subclass {0}.
    public static final ResourceKey CREATE_FROM_TEMPLATE_SUBCLASS_DISABLED = new ResourceKey(
                                                                                               "com.jalvono.resources.PEMessagesI18N",
                                                                                               "CREATE_FROM_TEMPLATE_SUBCLASS_DISABLED" );
    /**
     * Separate from ACTION_UNDELETE.
     */
    public static final ResourceKey UNDELETE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                "UNDELETE" );
    //Reject Delegate Ownership
    public static final ResourceKey ACTION_REJECT_DELGATE_OWNERSHIP = new ResourceKey(
                                                                                        "com.jalvono.resources.PEMessagesI18N",
                                                                                        "ACTION_REJECT_DELGATE_OWNERSHIP" );
    //Add Team Member
    public static final ResourceKey ADD_TEAM_MEMBER = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                       "ADD_TEAM_MEMBER" );

    /**
     * Separate from ACTION_SUBSTITUTE_RESOURCE.
     */
    public static final ResourceKey SUBSTITUTE_RESOURCE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                           "SUBSTITUTE_RESOURCE" );
    // 2 months
    public static final ResourceKey TWO_MONTHS = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                  "TWO_MONTHS" );

    /**
     * One of the substitute-owner keys.
     */
    public static final ResourceKey SUBSTITUTE_OWNER_BY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                           "SUBSTITUTE_OWNER_BY" );

    /**
     * One of the DASHBOARD_ PX keys.
     */
    public static final ResourceKey DASHBOARD_PX_INVALID_COLUMN_CONFIG = new ResourceKey(
                                                                                          "com.jalvono.resources.PEMessagesI18N",
                                                                                          "DASHBOARD_PX_INVALID_COLUMN_CONFIG" );
    /**
     * Separate from RESOURCE_ALREADY_ASSIGNED_FROM_ANOTHER_POOL.
     */
    public static final ResourceKey RESOURCE_ALREADY_ASSIGNED_FROM_NO_POOL = new ResourceKey(
                                                                                              "com.jalvono.resources.PEMessagesI18N",
                                                                                              "RESOURCE_ALREADY_ASSIGNED_FROM_NO_POOL" );
    /**
     * Part of the REPORT_POOL_UTILIZATION_ set.
     */
    public static final ResourceKey REPORT_POOL_UTILIZATION_TITLE = new ResourceKey(
                                                                                     "com.jalvono.resources.PEMessagesI18N",
                                                                                     "REPORT_POOL_UTILIZATION_TITLE" );
    //Operation Failed. New changes will be applied on locking activity {0}
    public static final ResourceKey ACQUIRE_EXPLICIT_INTERNAL_LOCK = new ResourceKey(
                                                                                      "com.jalvono.resources.PEMessagesI18N",
                                                                                      "ACQUIRE_EXPLICIT_INTERNAL_LOCK" );
    /**
     * Separate from MAX_COUNT_PLM_REFERENCE_EXCEEDED.
     */
    public static final ResourceKey MAX_DB_LENGTH_PLM_REFERENCE_EXCEEDED = new ResourceKey(
                                                                                            "com.jalvono.resources.PEMessagesI18N",
                                                                                            "MAX_DB_LENGTH_PLM_REFERENCE_EXCEEDED" );
    /**
     * ADD_RELATEDOBJECT and DELETE_RELATEDOBJECT are separate entries.
     */
    public static final ResourceKey ADD_RELATEDOBJECT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                         "ADD_RELATEDOBJECT" );
    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey ALREADY_ROOT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                    "ALREADY_ROOT" );

    //Cannot perform action as object {0} is already in edit mode by {1}
    public static final ResourceKey PPM_CANNOT_LAUNCH_IN_EDIT_MODE = new ResourceKey(
                                                                                      "com.jalvono.resources.PEMessagesI18N",
                                                                                      "PPM_CANNOT_LAUNCH_IN_EDIT_MODE" );

    //Program/Project ({0})
    public static final ResourceKey NOTI_SCH_START_OF_ACT_BODY_3 = new ResourceKey(
                                                                                    "com.jalvono.resources.PEMessagesI18N",
                                                                                    "NOTI_SCH_START_OF_ACT_BODY_3" );

    //Work Breakdown Structure ({0})
    public static final ResourceKey NOTI_SCH_START_OF_ACT_BODY_4 = new ResourceKey(
                                                                                    "com.jalvono.resources.PEMessagesI18N",
                                                                                    "NOTI_SCH_START_OF_ACT_BODY_4" );
    /**
     * Part of the SUMMARY_UI_ATT_ set.
     */
    public static final ResourceKey SUMMARY_UI_ATT_DISPLAY_TITLE = new ResourceKey(
                                                                                    "com.jalvono.resources.PEMessagesI18N",
                                                                                    "SUMMARY_UI_ATT_DISPLAY_TITLE" );
    //Program Activities summary
    public static final ResourceKey NOTI_ACT_SUMMARY_TITLE = new ResourceKey(
                                                                              "com.jalvono.resources.PEMessagesI18N",
                                                                              "NOTI_ACT_SUMMARY_TITLE" );
    //These dates are shown at configured gate.
    public static final ResourceKey NOTI_SCH_START_OF_ACT_BODY_1 = new ResourceKey(
                                                                                    "com.jalvono.resources.PEMessagesI18N",
                                                                                    "NOTI_SCH_START_OF_ACT_BODY_1" );
    //Following are the list of activities which are going to be started:
    public static final ResourceKey NOTI_SCH_START_OF_ACT_BODY_2 = new ResourceKey(
                                                                                    "com.jalvono.resources.PEMessagesI18N",
                                                                                    "NOTI_SCH_START_OF_ACT_BODY_2" );
    //Edit Dependency for the following dependents:\n
    public static final ResourceKey EDIT_DEPENDENCY_PREFIX = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                              "EDIT_DEPENDENCY_PREFIX" );
    // Disable Subscription
    public static final ResourceKey DISABLE_SUBSCRIPTION = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                            "DISABLE_SUBSCRIPTION" );
    /**
     * Separate from MSP_CANNOT_LAUNCH_WITH_EMPTY_RESOURCE_NAME.
     */
    public static final ResourceKey MSP_CANNOT_LAUNCH = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                         "MSP_CANNOT_LAUNCH" );

    //"Root Activity"
    public static final ResourceKey DEPENDENCY_ROOT_ACTIVITY_ALL = new ResourceKey(
                                                                                    "com.jalvono.resources.PEMessagesI18N",
                                                                                    "DEPENDENCY_ROOT_ACTIVITY_ALL" );
    //"Type"
    public static final ResourceKey ACTIVITY_TYPE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                     "ACTIVITY_TYPE" );
    //Delegated to {0} from ${com.jalvono.resources.CommonResourceBundle.ACTION_ITEM}:{1}
    public static final ResourceKey ACTIONITEM_SUBJECT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                          "ACTIONITEM_SUBJECT" );
    /**
     * Part of the HDR_ set.
     */
    public static final ResourceKey HDR_CHANGE_OWNERSHIP_TO = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                               "HDR_CHANGE_OWNERSHIP_TO" );

    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey DISCUSSION_PARTICIPANT_LIMIT_EXCEEDED = new ResourceKey(
                                                                                             "com.jalvono.resources.PEMessagesI18N",
                                                                                             "DISCUSSION_PARTICIPANT_LIMIT_EXCEEDED" );
    /**
     * Separate from ACTIVITY_DOESNOT_EXIST.
     */
    public static final ResourceKey DISCUSSION_DOESNOT_EXIST = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                                "DISCUSSION_DOESNOT_EXIST" );
    //Post Reply
    public static final ResourceKey CREATE_REPLY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                    "CREATE_REPLY" );

    //Add Schedule
    public static final ResourceKey MSP_ADD_SCHEDULE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                        "MSP_ADD_SCHEDULE" );
    //<li>Percent allocation entered is not a valid value.</li>
    public static final ResourceKey INVALID_PERCENT_ALLOCATION = new ResourceKey(
                                                                                  "com.jalvono.resources.PEMessagesI18N",
                                                                                  "INVALID_PERCENT_ALLOCATION" );
    /**
     * One of the four actual-hours keys.
     */
    public static final ResourceKey ACTUAL_HOURS_INVALID_NUMBER = new ResourceKey(
                                                                                   "com.jalvono.resources.PEMessagesI18N",
                                                                                   "ACTUAL_HOURS_INVALID_NUMBER" );
    //Tuesday
    public static final ResourceKey DAY_TUESDAY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                   "DAY_TUESDAY" );
    /**
     * Separate from VALIDATE_DISC_CLOSE_DATE.
     */
    public static final ResourceKey VALIDATE_DISC_CLOSE_DATE_WITH = new ResourceKey(
                                                                                     "com.jalvono.resources.PEMessagesI18N",
                                                                                     "VALIDATE_DISC_CLOSE_DATE_WITH" );

    //Cannot perform action as activity/project detail view for object {0} is in Edit or Read Mode mode.
    public static final ResourceKey PPM_CANNOT_LAUNCH_IN_READ_OR_EDIT_MODE = new ResourceKey(
                                                                                               "com.jalvono.resources.PEMessagesI18N",
                                                                                               "PPM_CANNOT_LAUNCH_IN_READ_OR_EDIT_MODE" );

    public static final ResourceKey ATT_SCHEDULE_DUMMY_DEPENDENT_UPON_NAME = new ResourceKey(
                                                                                               "com.jalvono.resources.PEMessagesI18N",
                                                                                               "ATT_SCHEDULE_DUMMY_DEPENDENT_UPON_NAME" );
    //Proposed
    public static final ResourceKey PROPOSED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "PROPOSED" );
    /**
     * Separate from NO_RESOURCE_POOL_AS_OWNER_FOR_PROPOSE_ACTIVE_ACTIVITY.
     */
    public static final ResourceKey NO_RESOURCE_POOL_AS_OWNER_FOR_ROOT = new ResourceKey(
                                                                                          "com.jalvono.resources.PEMessagesI18N",
                                                                                          "NO_RESOURCE_POOL_AS_OWNER_FOR_ROOT" );
    //"Percent Allocation (%)"
    public static final ResourceKey ATT_ACTIVITY_PERCENT_ALLOCATION = new ResourceKey(
                                                                                       "com.jalvono.resources.PEMessagesI18N",
                                                                                       "ATT_ACTIVITY_PERCENT_ALLOCATION" );
    // Severe Exception occurred View Name Exists.
    public static final ResourceKey PPM_VIEW_ALREADY_EXISTS = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                               "PPM_VIEW_ALREADY_EXISTS" );

    // Operation Failed. Some of the activities are locked. New changes will be applied on locking activities \n
    public static final ResourceKey OBJECT_LOCKED_EXPLICITLY_FOR_MSP = new ResourceKey(
                                                                                        "com.jalvono.resources.PEMessagesI18N",
                                                                                        "OBJECT_LOCKED_EXPLICITLY_FOR_MSP" );

    public static final ResourceKey PPM_IMPORT_PRIMAVERA_PROGRAM = new ResourceKey(
                                                                                     "com.jalvono.resources.PEMessagesI18N",
                                                                                     "PPM_IMPORT_PRIMAVERA_PROGRAM" );
    /**
     * Part of the PROJECTGATES_WIDGET_ATT_CRITERIA_ set.
     */
    public static final ResourceKey PROJECTGATES_WIDGET_ATT_CRITERIA_MET = new ResourceKey(
                                                                                            "com.jalvono.resources.PEMessagesI18N",
                                                                                            "PROJECTGATES_WIDGET_ATT_CRITERIA_MET" );
    //Save As XML Edit
    public static final ResourceKey MSP_SAVE_AS_XML_EDIT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                            "MSP_SAVE_AS_XML_EDIT" );
    //"Activity RollUp Health" cannot be empty.
    public static final ResourceKey PPM_ROLL_UP_HEALTH_STATUS_EMPTY = new ResourceKey(
                                                                                        "com.jalvono.resources.PEMessagesI18N",
                                                                                        "PPM_ROLL_UP_HEALTH_STATUS_EMPTY" );
    //Change Parent to Program: {0}
    public static final ResourceKey CHANGE_PARENT_TO_PROGRAM = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                                "CHANGE_PARENT_TO_PROGRAM" );
    //"The 'Create from Template' option cannot be done on {0}."
    public static final ResourceKey CREATE_FROM_TEMPLATE_NOT_SUPPORTED = new ResourceKey(
                                                                                          "com.jalvono.resources.PEMessagesI18N",
                                                                                          "CREATE_FROM_TEMPLATE_NOT_SUPPORTED" );
    //Substitute Owner {0}
    public static final ResourceKey SUBSTITUTE_OWNER = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                        "SUBSTITUTE_OWNER" );

    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey ACTIVITY_DESC_SIZE_EXCEEDED = new ResourceKey(
                                                                                   "com.jalvono.resources.PEMessagesI18N",
                                                                                   "ACTIVITY_DESC_SIZE_EXCEEDED" );
    // Please check the predecessor and successor dates using the current dates displayed for this dependency.
    public static final ResourceKey CHECK_PREDECESSOR_SUCCESSOR_DATES = new ResourceKey(
                                                                                         "com.jalvono.resources.PEMessagesI18N",
                                                                                         "CHECK_PREDECESSOR_SUCCESSOR_DATES" );
    //Some of the programs are either owned or locked by other users. Do you want to cancel other programs?
    public static final ResourceKey PPM_CANCEL_PROGRAM_WARN = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                               "PPM_CANCEL_PROGRAM_WARN" );
    //Cannot do Save As or Create From Template for program with number '{0}' with descendants not in 'Planning' status.
    public static final ResourceKey PPM_SAVEAS_OR_CREATE_FROM_TEMPLATE_ERROR = new ResourceKey(
                                                                                                "com.jalvono.resources.PEMessagesI18N",
                                                                                                "PPM_SAVEAS_OR_CREATE_FROM_TEMPLATE_ERROR" );
    /*If an activity of category {0} has a descendant, it cannot be changed to  {1}. */
    public static final ResourceKey CANNOT_CHANGETO_COMPLETE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                                "CANNOT_CHANGETO_COMPLETE" );

    /**
     * One of the start-end date keys.
     */
    public static final ResourceKey PPM_IMPORT_VALIDATE_START_END_DATES = new ResourceKey(
                                                                                           "com.jalvono.resources.PEMessagesI18N",
                                                                                           "PPM_IMPORT_VALIDATE_START_END_DATES" );
    // Cannot add Team Member (s) in Plan Escalated (PE)/Cancel status.
    public static final ResourceKey NO_ADD_TEAM_IN_CANCEL_STATUS = new ResourceKey(
                                                                                    "com.jalvono.resources.PEMessagesI18N",
                                                                                    "NO_ADD_TEAM_IN_CANCEL_STATUS" );
    //Create Activity Failed
    public static final ResourceKey ACTIVITY_CREATE_FAILED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                              "ACTIVITY_CREATE_FAILED" );
    /**
     * Part of the SUMMARY_UI_ATT_ set.
     */
    public static final ResourceKey SUMMARY_UI_ATT_DISPLAY_ORDER = new ResourceKey(
                                                                                    "com.jalvono.resources.PEMessagesI18N",
                                                                                    "SUMMARY_UI_ATT_DISPLAY_ORDER" );
    /**
     * Allocation counterpart of VALIDATE_PERCENTCOMPLETE_GATE_ZERODR_ERROR.
     */
    public static final ResourceKey VALIDATE_PERCENTALLOCATION_GATE_ZERODR_ERROR = new ResourceKey(
                                                                                                    "com.jalvono.resources.PEMessagesI18N",
                                                                                                    "VALIDATE_PERCENTALLOCATION_GATE_ZERODR_ERROR" );
    //Delegate Ownership
    public static final ResourceKey DELGATE_OWNERSHIP = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                         "DELGATE_OWNERSHIP" );
    /**
     * Part of the ACTIONITEMS_WIDGET_FILTER_ set.
     */
    public static final ResourceKey ACTIONITEMS_WIDGET_FILTER_MYASSIGNMENTS = new ResourceKey(
                                                                                                "com.jalvono.resources.PEMessagesI18N",
                                                                                                "ACTIONITEMS_WIDGET_FILTER_MYASSIGNMENTS" );
    /**
     * Separate from DISCUSSION_UPDATE_FAILED.
     */
    public static final ResourceKey DISCUSSION_UPDATE_REPLY_FAILED = new ResourceKey(
                                                                                      "com.jalvono.resources.PEMessagesI18N",
                                                                                      "DISCUSSION_UPDATE_REPLY_FAILED" );
    //"Insufficient privilege to modify stationary gate flag for the activity with number '{0}'"
    public static final ResourceKey PPM_INSUFFICIENT_PRIVILEGE_TO_MODIFY_STATIONARY_GATE_FLAG = new ResourceKey(
                                                                                                                  "com.jalvono.resources.PEMessagesI18N",
                                                                                                                  "PPM_INSUFFICIENT_PRIVILEGE_TO_MODIFY_STATIONARY_GATE_FLAG" );
    //Activity Number
    public static final ResourceKey ACTIVITY_NUMBER = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                       "ACTIVITY_NUMBER" );
    /**
     * Separate from INVALID_VALUE_FOR_NAME.
     */
    public static final ResourceKey INVALID_CHAR_FOR_NAME = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                             "INVALID_CHAR_FOR_NAME" );
    //"The command could not be completed. Resync or refresh the object. If the error persist check the file attachment."
    public static final ResourceKey CANCELCHECKOUT_FILE_ATTACHMENT = new ResourceKey(
                                                                                      "com.jalvono.resources.PEMessagesI18N",
                                                                                      "CANCELCHECKOUT_FILE_ATTACHMENT" );
    //<li> Percent allocation for all the tasks for the activity should be same.Percent allocation for activity  is {0}%.</li>
    public static final ResourceKey PERCENT_ALLOC_NOT_SAME = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                              "PERCENT_ALLOC_NOT_SAME" );
    //Wide
    public static final ResourceKey SUMMARY_UI_ATT_IS_WIDE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                              "SUMMARY_UI_ATT_IS_WIDE" );
    //ACL for team of Program
    public static final ResourceKey USERS_ACL_TEAM = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                      "USERS_ACL_TEAM" );

    //Cannot change the custom ref num format from template. {0} 
    public static final ResourceKey CANNOT_CHANGE_TEMPLATE_FIELD = new ResourceKey(
                                                                                    "com.jalvono.resources.PEMessagesI18N",
                                                                                    "CANNOT_CHANGE_TEMPLATE_FIELD" );
    /**
     * Subject key of the NOTI_ACT_SUMMARY_ set.
     */
    public static final ResourceKey NOTI_ACT_SUMMARY_SUBJECT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                                "NOTI_ACT_SUMMARY_SUBJECT" );
    /**
     * Present-tense form of ADDED_NEWS.
     */
    public static final ResourceKey ADD_NEWS = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ADD_NEWS" );
    // Filter Criteria Type
    public static final ResourceKey ADMIN_OBJECT_CRITERIATYPE = new ResourceKey(
                                                                                 "com.jalvono.resources.PEMessagesI18N",
                                                                                 "Admin_Object_CriteriaType" );
    /**
     * Unlike ADMIN_OBJECT_CRITERIATYPE, whose key string is Admin_Object_CriteriaType, this key
     * string repeats its field name.
     */
    public static final ResourceKey NOTIFICATION_ROW_HEADER_ACTUAL_DAYS = new ResourceKey(
                                                                                           "com.jalvono.resources.PEMessagesI18N",
                                                                                           "NOTIFICATION_ROW_HEADER_ACTUAL_DAYS" );
    /**
     * One of the autonumber keys.
     */
    public static final ResourceKey CANNOT_MODIFY_AUTONUMBER = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                                "CANNOT_MODIFY_AUTONUMBER" );
    /**
     * Separate from NO_ADD_TEAM_IN_CANCEL_STATUS.
     */
    public static final ResourceKey NO_ADD_RESOURCE_IN_COMPLETE_STATUS = new ResourceKey(
                                                                                          "com.jalvono.resources.PEMessagesI18N",
                                                                                          "NO_ADD_RESOURCE_IN_COMPLETE_STATUS" );
    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey OWNER_DELEGATEOWNER_SAME_ERROR = new ResourceKey(
                                                                                      "com.jalvono.resources.PEMessagesI18N",
                                                                                      "OWNER_DELEGATEOWNER_SAME_ERROR" );
    //"An error has occurred while loading My Activities.  Please refresh the page."
    public static final ResourceKey MY_ACTIVITIES_FAILED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                            "MY_ACTIVITIES_FAILED" );
    //If activity of category {0} has a ancestor, it could not be change to {1}.
    public static final ResourceKey CANNOT_CHANGETO_REVIEW = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                              "CANNOT_CHANGETO_REVIEW" );
    //Additional Details for the Actionitem
    public static final ResourceKey APPROVAL_ITEM_ADD_DETAILS = new ResourceKey(
                                                                                 "com.jalvono.resources.PEMessagesI18N",
                                                                                 "APPROVAL_ITEM_ADD_DETAILS" );
    //END Date
    public static final ResourceKey SCH_END = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "SCH_END" );
    //Post reply(s) failed
    public static final ResourceKey DISCUSSION_CREATE_REPLY_FAILED = new ResourceKey(
                                                                                      "com.jalvono.resources.PEMessagesI18N",
                                                                                      "DISCUSSION_CREATE_REPLY_FAILED" );
    //"Team Contact Info"
    public static final ResourceKey TEAM_CONTACT_INFO_WIDGET_ATT_TITLE = new ResourceKey(
                                                                                          "com.jalvono.resources.PEMessagesI18N",
                                                                                          "TEAM_CONTACT_INFO_WIDGET_ATT_TITLE" );
    /**
     * Separate from ACTIVITY_CREATE.
     */
    public static final ResourceKey CREATE_ACTIVITY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                       "CREATE_ACTIVITY" );
    //Release Lock Failed
    public static final ResourceKey RELEASE_LOCK_FAILED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                           "RELEASE_LOCK_FAILED" );
    //USER ACL TEAM
    public static final ResourceKey USERACLTEAM = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                   "USERACLTEAM" );
    //1 week
    public static final ResourceKey ONE_WEEK = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ONE_WEEK" );
    /**
     * Separate from DISCUSSION_DELETE_REPLIES_FAILED.
     */
    public static final ResourceKey DISCUSSION_DELETE_FAILED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                                "DISCUSSION_DELETE_FAILED" );
    // "Imported file does not contain all the required attributes of P2 and P3 portlet for Program/Project activity number {0}. Import has been aborted."
    public static final ResourceKey PPM_IMPORT_MISSING_REQUIRED_P2_P3_ATTRS = new ResourceKey(
                                                                                               "com.jalvono.resources.PEMessagesI18N",
                                                                                               "PPM_IMPORT_MISSING_REQUIRED_P2_P3_ATTRS" );
    /**
     * Separate from INVALID_WORKFLOW_ID.
     */
    public static final ResourceKey INVALID_WORKFLOW = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                        "INVALID_WORKFLOW" );
    /**
     * Separate from ACTIVITY_BATCH_CREATE_FAILED.
     */
    public static final ResourceKey ACTIVITY_BATCH_LOAD_FAILED = new ResourceKey(
                                                                                   "com.jalvono.resources.PEMessagesI18N",
                                                                                   "ACTIVITY_BATCH_LOAD_FAILED" );
    //Dataset
    public static final ResourceKey HDR_DATA_SET = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                    "HDR_DATA_SET" );
    /**
     * Separate from the ACCEPTED_STATE variant.
     */
    public static final ResourceKey PPM_TODO_LIST_ACTIONITEM_NOT_IN_NOTACCEPTED_STATE = new ResourceKey(
        "com.jalvono.resources.PEMessagesI18N",
        "PPM_TODO_LIST_ACTIONITEM_NOT_IN_NOTACCEPTED_STATE" );


    /**
     * Separate from MODIFY_DISC_COVERPAGE.
     */
    public static final ResourceKey MODIFY_ACTIVITY_COVERPAGE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "MODIFY_ACTIVITY_COVERPAGE");
    /**
     * Part of the attachment keys.
     */
    public static final ResourceKey PRINT_ATTACHMENT =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "PRINT_ATTACHMENT");
    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey TIMESHEET_NO_PRIV =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "TIMESHEET_NO_PRIV");
    /**
     * Separate from DISCUSSION_READ_FAILED.
     */
    public static final ResourceKey ACTIVITY_READ_FAILED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTIVITY_READ_FAILED");
    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey CANNOT_DELETE_DISCUSSION =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "CANNOT_DELETE_DISCUSSION");
    /**
     * Separate from APDM_SOFTDELETEWARN.
     */
    public static final ResourceKey APDM_HARDDELETEWARN =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "APDM_HARDDELETEWARN");
    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey VALIDATE_DELETED_ACTIVITY_ERROR =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "VALIDATE_DELETED_ACTIVITY_ERROR");
    /**
     * DETAILS form of ACTION_DELETE.
     */
    public static final ResourceKey ACTION_DELETE_DETAILS =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTION_DELETE_DETAILS");
    /**
     * Separate from PPM_SUBCLASS_EMPTY.
     */
    public static final ResourceKey PPM_INVALID_SUBCLASS =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_INVALID_SUBCLASS");
    /**
     * Short-name counterpart of DAY_FRIDAY.
     */
    public static final ResourceKey DAY_FRIDAY_SHORT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DAY_FRIDAY_SHORT");
    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey PPM_CREATE_CYCLIC_RELATED_OBJECT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "PPM_CREATE_CYCLIC_RELATED_OBJECT");
    /**
     * USER_ACL_TEAM, USERACLTEAM and USERS_ACL_TEAM are three separate keys.
     */
    public static final ResourceKey USER_ACL_TEAM =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "USER_ACL_TEAM");
    /**
     * Plural form of PPM_CANNOT_RESCEDULE_DUETO_COMPLETED_CHILD.
     */
    public static final ResourceKey PPM_CANNOT_RESCEDULE_DUETO_COMPLETED_CHILDREN =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "PPM_CANNOT_RESCEDULE_DUETO_COMPLETED_CHILDREN");
    /**
     * Separate from CHANGE_PARENT.
     */
    public static final ResourceKey CHANGEPARENT_LOG =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "CHANGEPARENT_LOG");
    /**
     * Part of the MSP_ TEXT30 set.
     */
    public static final ResourceKey MSP_DUPLICATE_ASSIGNMENT_TEXT30 =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "MSP_DUPLICATE_ASSIGNMENT_TEXT30");
    /**
     * Separate from REMOVE_BASELINE.
     */
    public static final ResourceKey REMOVED_BASELINE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REMOVED_BASELINE");
    /**
     * Separate from INVALID_DAYSEFFORT_ON_CREATE.
     */
    public static final ResourceKey INVALID_DAYSEFFORT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "INVALID_DAYSEFFORT");
    /**
     * One of the period keys.
     */
    public static final ResourceKey ONE_MONTH =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ONE_MONTH");
    /**
     * Separate from TIMESHEET_OLD_VALUE_LABEL.
     */
    public static final ResourceKey TIMESHEET_NEW_VALUE_LABEL =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "TIMESHEET_NEW_VALUE_LABEL");
    /**
     * Separate from PPM_INSUFFICIENT_PRIV_TO_CREATE_AI.
     */
    public static final ResourceKey PPM_INSUFFICIENT_PRIV_TO_DELETE_AI =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "PPM_INSUFFICIENT_PRIV_TO_DELETE_AI");
    /**
     * Part of the MSP_ assignment keys.
     */
    public static final ResourceKey MSP_ADD_ASSIGNMENT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "MSP_ADD_ASSIGNMENT");
    /**
     * Separate from PPM_INSUFFICIENT_PRIVILEGE_TO_MODIFY_STATIONARY_GATE_FLAG.
     */
    public static final ResourceKey PPM_INSUFFICIENT_PRIVILEGE_STATIONARY_GATE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "PPM_INSUFFICIENT_PRIVILEGE_STATIONARY_GATE");
    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey VALIDATE_ADDACTIVITY_COMPLETED_SATATUS_ERROR =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "VALIDATE_ADDACTIVITY_COMPLETED_SATATUS_ERROR");

    /**
     * Separate from NOTI_SCH_START_OF_ACT_TITLE.
     */
    public static final ResourceKey SCHEDULE_START_REMINDER_SUBJECT =
    new ResourceKey(
        "com.jalvono.resources.PEMessagesI18N",
        "SCHEDULE_START_REMINDER_SUBJECT");

    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey NO_OBJECT_SELECTED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "NO_OBJECT_SELECTED");
    /**
     * Part of the CREATE_FROM_TEMPLATE_ set.
     */
    public static final ResourceKey CREATE_FROM_TEMPLATE_REQUIRED_FIELDS =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "CREATE_FROM_TEMPLATE_REQUIRED_FIELDS");
    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey PPM_OBJECT_COMPLETE_CANCEL_DELETED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "PPM_OBJECT_COMPLETE_CANCEL_DELETED");
    /**
     * Separate from REPORT_END_DATE.
     */
    public static final ResourceKey REPORT_START_DATE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REPORT_START_DATE");
    /**
     * Single-word key, separate from MODIFY.
     */
    public static final ResourceKey UPDATE =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "UPDATE");
    /**
     * Separate from REPORT_SUMMARY_TITLE.
     */
    public static final ResourceKey REPORT_SUMMARY_TITLE1 =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REPORT_SUMMARY_TITLE1");
    /**
     * Separate from DUPLICATE_DISCUSSION.
     */
    public static final ResourceKey DISCUSSION_ALREADY_ADDED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "DISCUSSION_ALREADY_ADDED");
    /**
     * Separate from ACTIVITY_SAVEAS_TO.
     */
    public static final ResourceKey ACTIVITY_SAVAS_FAILED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTIVITY_SAVAS_FAILED");
    /**
     * Part of the DASHBOARD_FINANCIAL_INNERTABLE_ set.
     */
    public static final ResourceKey DASHBOARD_FINANCIAL_INNERTABLE_LABOR_COST =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "DASHBOARD_FINANCIAL_INNERTABLE_LABOR_COST");

    /**
     * Separate from CHANGE_STATUS_DETAIL.
     */
    public static final ResourceKey ACTION_CHANGE_STATUS =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTION_CHANGE_STATUS");

    /**
     * Separate from OVER_DUE_WORKFLOW_REMINDER.
     */
    public static final ResourceKey DUE_WORKFLOW_REMINDER =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DUE_WORKFLOW_REMINDER");

    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey PPM_CONTENT_ALREADY_PRESENT =
    new ResourceKey(
        "com.jalvono.resources.PEMessagesI18N",
        "PPM_CONTENT_ALREADY_PRESENT");

    /**
     * Single-word key.
     */
    public static final ResourceKey AND =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "AND");

    /**
     * Part of the PROJECTGATES_WIDGET_ATT_ set.
     */
    public static final ResourceKey PROJECTGATES_WIDGET_ATT_PERCENT_COMPLETE =
    new ResourceKey(
        "com.jalvono.resources.PEMessagesI18N",
        "PROJECTGATES_WIDGET_ATT_PERCENT_COMPLETE");
    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey ACTION_SHARING =
            new ResourceKey(
                "com.jalvono.resources.PEMessagesI18N", "ACTION_SHARING");

    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey FONT_FAMILY_NAME =
            new ResourceKey(
                "com.jalvono.resources.PEMessagesI18N", "FONT_FAMILY_NAME");
    /**
     * Separate from ADD_RELATEDOBJECT.
     */
    public static final ResourceKey DELETE_RELATEDOBJECT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DELETE_RELATEDOBJECT");
    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey ACTIVITY_DESCRIPTION =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTIVITY_DESCRIPTION");
    /**
     * Subject half of the OVERDUE_REMINDER_MESSAGE_ pair.
     */
    public static final ResourceKey OVERDUE_REMINDER_MESSAGE_SUBJECT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "OVERDUE_REMINDER_MESSAGE_SUBJECT");
    /**
     * Separate from MSP_CANNOT_HAVE_MULTIPLE_ROOTS.
     */
    public static final ResourceKey VALIDATE_CANNOT_HAVE_MULTIPLE_ROOTS =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "VALIDATE_CANNOT_HAVE_MULTIPLE_ROOTS");
    /**
     * One of the time-buffer keys.
     */
    public static final ResourceKey TIMEBUFFER_INVALID_FOR_STATIONARY_GATE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "TIMEBUFFER_INVALID_FOR_STATIONARY_GATE");
    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey REPORT_TITLE =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "REPORT_TITLE");
    /**
     * Separate from VALIDATE_SCHEDULE_EDITOR_WITH_ROOT.
     */
    public static final ResourceKey VALIDATE_PROJECT_STATE_WITH_ROOT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "VALIDATE_PROJECT_STATE_WITH_ROOT");
    /**
     * Separate from ALL.
     */
    public static final ResourceKey PPM_ALL_USERS =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "PPM_ALL_USERS");
    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey MSP_CANNOT_PUBLISH_IN_READONLY =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "MSP_CANNOT_PUBLISH_IN_READONLY");
    /**
     * One of the time-buffer keys.
     */
    public static final ResourceKey INVALID_SYSTEM_TIMEBUFFER =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "INVALID_SYSTEM_TIMEBUFFER");
    /**
     * Separate from DASHBOARD_RESOURCES_OVERALLOCATION_YES.
     */
    public static final ResourceKey DASHBOARD_RESOURCES_OVERALLOCATION_NO =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "DASHBOARD_RESOURCES_OVERALLOCATION_NO");
    /**
     * Separate from CREATE_FROM_TEMPLATE_SUBCLASS_DISABLED.
     */
    public static final ResourceKey SUBCLASS_DISABLED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "SUBCLASS_DISABLED");
    /**
     * Separate from TREE_NOT_LOCKED_BY_YOU.
     */
    public static final ResourceKey TREE_NOT_LOCKED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "TREE_NOT_LOCKED");
    /**
     * Separate from ACTION_DELETE_REPLY.
     */
    public static final ResourceKey DELETE_REPLY =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DELETE_REPLY");
    /**
     * Separate from INVALID_ROLES_FOR_PPM.
     */
    public static final ResourceKey INVALID_ROLE_PREFERENCE_FOR_IMPORT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "INVALID_ROLE_PREFERENCE_FOR_IMPORT");
    /**
     * Single-word key.
     */
    public static final ResourceKey ALL =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ALL");
    /**
     * Base form of the ONLY_IF_NO keys.
     */
    public static final ResourceKey DELETE_RESOURCE_ONLY_IF_NO_PERCENT_ALLOC =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "DELETE_RESOURCE_ONLY_IF_NO_PERCENT_ALLOC");
    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey NO_READ_DISCOVER_PRIV_ON_DELIVERABLE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "NO_READ_DISCOVER_PRIV_ON_DELIVERABLE");
    /**
     * Part of the MSP_ TEXT30 set.
     */
    public static final ResourceKey MSP_DUPLICATE_ACTIVITY_TEXT30 =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "MSP_DUPLICATE_ACTIVITY_TEXT30");
    /**
     * Separate from DISABLE_SUBSCRIPTION.
     */
    public static final ResourceKey DELETE_SUBSCRIPTION =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DELETE_SUBSCRIPTION");
    /**
     * Separate from NOLONGER_RESOURCE.
     */
    public static final ResourceKey NO_LONGER_RESOURCE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "NO_LONGER_RESOURCE");
    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey OBJECTS_LOCKED_FROM_DIFFERENT_SOURCES =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "OBJECTS_LOCKED_FROM_DIFFERENT_SOURCES");
    /**
     * Separate from COMPLETE_CANCEL_STATUS.
     */
    public static final ResourceKey CANCEL_STATUS =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "CANCEL_STATUS");
    /**
     * Separate from CANNOT_UPDATE_OBJECT_ARCHIVED.
     */
    public static final ResourceKey CANNOT_UPDATE_OBJECT_DELETED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "CANNOT_UPDATE_OBJECT_DELETED");
    /**
     * Subject half of the OVERDUE_ALERT_MESSAGE_ pair.
     */
    public static final ResourceKey OVERDUE_ALERT_MESSAGE_SUBJECT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "OVERDUE_ALERT_MESSAGE_SUBJECT");
    /**
     * One of the start-end date keys.
     */
    public static final ResourceKey VALIDATE_SCH_START_END_DATES =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "VALIDATE_SCH_START_END_DATES");
    /**
     * Separate from TIMESHEET_ERROR_INVALID_REQUEST.
     */
    public static final ResourceKey TIMESHEET_ERROR_INVALID_SEARCH_CRT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "TIMESHEET_ERROR_INVALID_SEARCH_CRT");
    /**
     * One of the maximum-allocation keys.
     */
    public static final ResourceKey MAXPERCENT_ALLOCATION =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "MAXPERCENT_ALLOCATION");
    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey REPORT_ROOT_PROGRAM =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REPORT_ROOT_PROGRAM");
    /**
     * Part of the RECENT_DISCUSSIONS_WIDGET_ATT_ set.
     */
    public static final ResourceKey RECENT_DISCUSSIONS_WIDGET_ATT_USER =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "RECENT_DISCUSSIONS_WIDGET_ATT_USER");
    /**
     * Part of the SCHEDULE_TAB_COL_ set.
     */
    public static final ResourceKey SCHEDULE_TAB_COL_ESTIMATED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "SCHEDULE_TAB_COL_ESTIMATED");
    /**
     * Separate from SENT_TO.
     */
    public static final ResourceKey SENDER =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "SENDER");
    /**
     * Part of the MSP_ assignment keys.
     */
    public static final ResourceKey MSP_MODIFY_ASSIGNMENT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "MSP_MODIFY_ASSIGNMENT");
    /**
     * Title key of the NOTI_PL_OWNER_RES_OWNER_ set.
     */
    public static final ResourceKey NOTI_PL_OWNER_RES_OWNER_TITLE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "NOTI_PL_OWNER_RES_OWNER_TITLE");
    /**
     * Field name on the next line; layout does not matter.
     */
    public static final ResourceKey
        REPORT_POOL_UTILIZATION_BY_RESOURCE_TITLE =
            new ResourceKey(
                "com.jalvono.resources.PEMessagesI18N",
                "REPORT_POOL_UTILIZATION_BY_RESOURCE_TITLE");
    /**
     * Part of the PE_REPORT_ set.
     */
    public static final ResourceKey PE_REPORT_INVALID_DATE_RANGE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "PE_REPORT_INVALID_DATE_RANGE");
    /**
     * Part of the file-attachment set.
     */
    public static final ResourceKey VIEW_FILE_ATTACHMENT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "VIEW_FILE_ATTACHMENT");
    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey PROGRAM_ASSIGNEDTO_NOTSET =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "PROGRAM_ASSIGNEDTO_NOTSET");
    /**
     * Part of the RECENT_DISCUSSIONS_WIDGET_ATT_ set.
     */
    public static final ResourceKey RECENT_DISCUSSIONS_WIDGET_ATT_DATE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "RECENT_DISCUSSIONS_WIDGET_ATT_DATE");
    /**
     * Separate from PROPOSED.
     */
    public static final ResourceKey INCLUDE_PROPOSED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "INCLUDE_PROPOSED");
    public static final ResourceKey PPM_SAVEAS_PRIMAVERA_TEMPLATE_ERROR =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "PPM_SAVEAS_PRIMAVERA_TEMPLATE_ERROR");
    /**
     * Separate from ACTION_ADD_DEPENDENCY.
     */
    public static final ResourceKey ADD_DEPENDENCY =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ADD_DEPENDENCY");
    /**
     * Separate from DELETE_SCHEDULE.
     */
    public static final ResourceKey ACTION_DELETE_SCHEDULE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTION_DELETE_SCHEDULE");
    /**
     * Separate from ACTION_ACQUIRE_EXPLICIT_LOCK.
     */
    public static final ResourceKey ACQUIRE_EXPLICIT_LOCK =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACQUIRE_EXPLICIT_LOCK");
    /**
     * Completes the day keys: each weekday has a full and a short key.
     */
    public static final ResourceKey DAY_THURSDAY =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DAY_THURSDAY");
    /**
     * Part of the RECENT_DISCUSSIONS_WIDGET_ATT_ set.
     */
    public static final ResourceKey RECENT_DISCUSSIONS_WIDGET_ATT_SUBJECT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "RECENT_DISCUSSIONS_WIDGET_ATT_SUBJECT");
    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey PPM_SAVEAS_TEMPLATE_MISMATCH =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "PPM_SAVEAS_TEMPLATE_MISMATCH");
    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey APDM_CALCULATECOST_CHANGE_WARN =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "APDM_CALCULATECOST_CHANGE_WARN");
    /**
     * Part of the PPM_IMPORT_PROGRAM_ set.
     */
    public static final ResourceKey PPM_IMPORT_PROGRAM_NOT_FOUND =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "PPM_IMPORT_PROGRAM_NOT_FOUND");
    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey WS_ERROR =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "WS_ERROR");
    /**
     * Separate from EDIT_DEPENDENCY.
     */
    public static final ResourceKey EDITDEPENDENCY_LOG =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "EDITDEPENDENCY_LOG");
    /**
     * Body half of the OVERDUE_ALERT_MESSAGE_ pair.
     */
    public static final ResourceKey OVERDUE_ALERT_MESSAGE_BODY =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "OVERDUE_ALERT_MESSAGE_BODY");
    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey
        PPM_CANNOT_DELETE_DELIVERABLE_WITH_MANDATORY =
            new ResourceKey(
                "com.jalvono.resources.PEMessagesI18N",
                "PPM_CANNOT_DELETE_DELIVERABLE_WITH_MANDATORY");
    /**
     * Separate from ACTION_MSP_LAUNCH.
     */
    public static final ResourceKey MSP_LAUNCH =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MSP_LAUNCH");
    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey SAVE_GATE_AS_TEMPLATE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "SAVE_GATE_AS_TEMPLATE");
    /**
     * Separate from ADD_CONFLICTING_DEPENDENCY_FAILED.
     */
    public static final ResourceKey DEPENDENCY_ADD_FAILED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DEPENDENCY_ADD_FAILED");
    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey INVALID_USERS_ASSIGNED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "INVALID_USERS_ASSIGNED");
    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey LOAD_CONTENT_FOR_VIEW_FAILED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "LOAD_CONTENT_FOR_VIEW_FAILED");
    /**
     * Part of the SUMMARY_UI_ATT_ set.
     */
    public static final ResourceKey SUMMARY_UI_ATT_WIDGET_NAME =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "SUMMARY_UI_ATT_WIDGET_NAME");
    /**
     * OVER_DUE here, OVERDUE in other keys; a search for one misses the other.
     */
    public static final ResourceKey OVER_DUE_WORKFLOW_REMINDER =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "OVER_DUE_WORKFLOW_REMINDER");
    /**
     * Separate from DELETE_SUBSCRIPTION.
     */
    public static final ResourceKey MODIFY_SUBSCRIPTION =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "MODIFY_SUBSCRIPTION");
    /**
     * Separate from DISABLE_SUBSCRIPTION.
     */
    public static final ResourceKey ENABLE_SUBSCRIPTION =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ENABLE_SUBSCRIPTION");
    /**
     * Separate from APDM_HARDDELETEWARN.
     */
    public static final ResourceKey APDM_SOFTDELETEWARN =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "APDM_SOFTDELETEWARN");
    /**
     * Separate from PARENT.
     */
    public static final ResourceKey PARENT_NAME =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "PARENT_NAME");
    /**
     * Separate from GANTT_EDIT_MODE_NOPRIV.
     */
    public static final ResourceKey GANTT_CHART_CANNOT_BE_LAUNCHED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "GANTT_CHART_CANNOT_BE_LAUNCHED");
    /**
     * The key string repeats the field name.
     */
    public static final ResourceKey REPORT_DATA_TOTAL =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REPORT_DATA_TOTAL");
    /**
     * One of the proposed-state keys.
     */
    public static final ResourceKey NO_DELEGATION_REJECT_IN_PROPOSED_STATE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "NO_DELEGATION_REJECT_IN_PROPOSED_STATE");
    /**
     * APPLY_TO_CHILDREN variant of DELETE_RESOURCE_REASSIGN_PERCENT_ALLOC.
     */
    public static final ResourceKey
        DELETE_RESOURCE_REASSIGN_PERCENT_ALLOC_APPLY_TO_CHILDREN =
            new ResourceKey(
                "com.jalvono.resources.PEMessagesI18N",
                "DELETE_RESOURCE_REASSIGN_PERCENT_ALLOC_APPLY_TO_CHILDREN");
    /**
     * One of the start-end date keys.
     */
    public static final ResourceKey VALIDATE_ACT_START_END_DATES =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "VALIDATE_ACT_START_END_DATES");
    /**
     * Separate from USEROWNER and USERSOWNER.
     */
    public static final ResourceKey USER_OWNER =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "USER_OWNER");
    /**
     * Part of the PROJECTGATES_WIDGET_ATT_ set.
     */
    public static final ResourceKey PROJECTGATES_WIDGET_ATT_STATUS =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "PROJECTGATES_WIDGET_ATT_STATUS");
    /**
     * Last key declared; part of the DASHBOARD_FINANCIAL_INNERTABLE_ set.
     */
    public static final ResourceKey DASHBOARD_FINANCIAL_INNERTABLE_TOTAL =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "DASHBOARD_FINANCIAL_INNERTABLE_TOTAL");

}
