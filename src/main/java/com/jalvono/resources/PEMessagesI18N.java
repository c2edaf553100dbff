package com.jalvono.resources;

import com.jalvono.util.ResourceKey;

/**
 * Message resource keys of the PE resource bundle. Each key pairs the bundle name with a key name.
 */
public interface PEMessagesI18N
{

    /**
     * Interface fields are implicitly public, static and final, so this name cannot be reassigned
     * even without "final". It is a compile-time constant, so every key below sees the full bundle
     * name. Renaming it changes the bundle used by every key in this interface.
     */
    public static String m_resourceBundleName = "com.jalvono.resources.PEMessagesI18N";

    // Message keys for resource bundle

    public static ResourceKey EDITABLE_COST_ATTRIBUTE = new ResourceKey(  m_resourceBundleName, "EDITABLE_COST_ATTRIBUTE" );

    /**
     * Each key's second argument is the lookup string in the bundle and must match that entry
     * exactly, character for character. The field name is only the Java handle; renaming a field
     * without changing its string keeps the same message.
     */
    public static ResourceKey ACTIONITEMS_WIDGET_ATT_OWNER = new ResourceKey(  m_resourceBundleName, "ACTIONITEMS_WIDGET_ATT_OWNER" );

    /**
     * Keys are independent singletons created once when the interface initializes. Their order
     * here has no effect on lookup, so new keys can go anywhere.
     */
    public static ResourceKey PPM_IMPORT_PROGRAM_CANCELLED = new ResourceKey(  m_resourceBundleName, "PPM_IMPORT_PROGRAM_CANCELLED" );

    /**
     * The bundle must hold an entry for this exact string in every locale that is shipped.
     */
    public static ResourceKey HISTORY_DELETED_RELATEDOBJECT = new ResourceKey(  m_resourceBundleName, "HISTORY_DELETED_RELATEDOBJECT" );

    public static ResourceKey PPM_ROOT_USERGROUP_OWNER_ERROR = new ResourceKey(  m_resourceBundleName, "PPM_ROOT_USERGROUP_OWNER_ERROR" );

    public static ResourceKey PPM_INVALID_ASSIGN_FROM = new ResourceKey(  m_resourceBundleName, "PPM_INVALID_ASSIGN_FROM" );

    /**
     * This key and CREATE_FROM_TEMPLATE_NO_AUTONUMBER_SRC and
     * CREATE_FROM_TEMPLATE_AUTONUMBER_DISABLED are separate entries. Sharing text between them
     * means editing each entry in the bundle.
     */
    public static ResourceKey DUPLICATE_AUTONUMBER = new ResourceKey(  m_resourceBundleName, "DUPLICATE_AUTONUMBER" );

    public static ResourceKey INITIAL_ERROR_MESSAGE_BODY = new ResourceKey(  m_resourceBundleName, "INITIAL_ERROR_MESSAGE_BODY" );

    /**
     * DAY_SATURDAY and DAY_WEDNESDAY_SHORT are separate entries. A full and a short day name need
     * their own bundle entries; neither is derived from the other.
     */
    public static ResourceKey DAY_SATURDAY = new ResourceKey(  m_resourceBundleName, "DAY_SATURDAY" );

    public static ResourceKey ACTIVITY_CREATE = new ResourceKey(  m_resourceBundleName, "ACTIVITY_CREATE" );

    /**
     * REMOVE_NEWS and REMOVED_NEWS differ only by one letter but are distinct lookup strings.
     * Swapping them selects the other message.
     */
    public static ResourceKey REMOVE_NEWS = new ResourceKey(  m_resourceBundleName, "REMOVE_NEWS" );

    public static ResourceKey NOTIFICATION_ROW_HEADER_RESOURCE = new ResourceKey(  m_resourceBundleName, "NOTIFICATION_ROW_HEADER_RESOURCE" );

    public static ResourceKey REMOVE_ACTIONITEM = new ResourceKey(  m_resourceBundleName, "REMOVE_ACTIONITEM" );

    public static ResourceKey CHANGE_PARENT_TO_SAME_PARENT = new ResourceKey(  m_resourceBundleName, "CHANGE_PARENT_TO_SAME_PARENT" );

    public static ResourceKey BULK_POOLOWNER_ERROR = new ResourceKey(  m_resourceBundleName, "BULK_POOLOWNER_ERROR" );

    public static ResourceKey CREATE_FROM_TEMPLATE_NO_AUTONUMBER_SRC = new ResourceKey(  m_resourceBundleName, "CREATE_FROM_TEMPLATE_NO_AUTONUMBER_SRC" );

    public static ResourceKey TIMESHEET_SEARCH_INVALID_TRANSACTIONID = new ResourceKey(  m_resourceBundleName, "TIMESHEET_SEARCH_INVALID_TRANSACTIONID" );

    public static ResourceKey DAY_WEDNESDAY_SHORT = new ResourceKey(  m_resourceBundleName, "DAY_WEDNESDAY_SHORT" );

    public static ResourceKey PPM_IMPORT_INVALID_USERGROUP = new ResourceKey(  m_resourceBundleName, "PPM_IMPORT_INVALID_USERGROUP" );

    public static ResourceKey PREDECESSOR_LOCKED = new ResourceKey(  m_resourceBundleName, "PREDECESSOR_LOCKED" );

    public static ResourceKey INVALID_TIME_IN_DATE = new ResourceKey(  m_resourceBundleName, "INVALID_TIME_IN_DATE" );

    public static ResourceKey TIMESHEET_ERROR_INVALID_REQUEST = new ResourceKey(  m_resourceBundleName, "TIMESHEET_ERROR_INVALID_REQUEST" );

    public static ResourceKey GET_FILE_ATTACHMENT = new ResourceKey(  m_resourceBundleName, "GET_FILE_ATTACHMENT" );

    public static ResourceKey SEND_OBJECT = new ResourceKey(  m_resourceBundleName, "SEND_OBJECT" );

    public static ResourceKey NO_RESOURCE_POOL_AS_OWNER_FOR_PROPOSE_ACTIVE_ACTIVITY = new ResourceKey(  m_resourceBundleName, "NO_RESOURCE_POOL_AS_OWNER_FOR_PROPOSE_ACTIVE_ACTIVITY" );

    /**
     * This key is distinct from SELF_DEPENDENCY. The two strings resolve to different bundle
     * entries even if their text reads alike.
     */
    public static ResourceKey MSP_SELF_DEPENDENCY = new ResourceKey(  m_resourceBundleName, "MSP_SELF_DEPENDENCY" );

    public static ResourceKey SUBSTITUTE_SAME_RESOURCE = new ResourceKey(  m_resourceBundleName, "SUBSTITUTE_SAME_RESOURCE" );

    public static ResourceKey INVALID_MAX_TIMEBUFFER = new ResourceKey(  m_resourceBundleName, "INVALID_MAX_TIMEBUFFER" );

    public static ResourceKey PROJECTGATES_WIDGET_ATT_NAME = new ResourceKey(  m_resourceBundleName, "PROJECTGATES_WIDGET_ATT_NAME" );

    public static ResourceKey SET_ARCHIVE_FAILED = new ResourceKey(  m_resourceBundleName, "SET_ARCHIVE_FAILED" );

    public static ResourceKey RESCHEDULE_LOG = new ResourceKey(  m_resourceBundleName, "RESCHEDULE_LOG" );

    public static ResourceKey MSP_CANNOT_HAVE_MULTIPLE_ROOTS = new ResourceKey(  m_resourceBundleName, "MSP_CANNOT_HAVE_MULTIPLE_ROOTS" );

    public static ResourceKey EDIT_DEPENDENCY = new ResourceKey(  m_resourceBundleName, "EDIT_DEPENDENCY" );

    /**
     * INVALID_DATE, INVALID_DATE_FORMAT, INVALID_MAX_DATE and INVALID_TIME_IN_DATE are four
     * separate entries. Callers pick one by key, so merging them in the bundle does not merge the
     * keys.
     */
    public static ResourceKey INVALID_DATE = new ResourceKey(  m_resourceBundleName, "INVALID_DATE" );

    public static ResourceKey INVALID_DATE_FORMAT = new ResourceKey(  m_resourceBundleName, "INVALID_DATE_FORMAT" );

    public static ResourceKey BULK_INVALID_DAYSEFFORT = new ResourceKey(  m_resourceBundleName, "BULK_INVALID_DAYSEFFORT" );

    public static ResourceKey PAGE_THREE_BATCH_UPDATE_FAILED = new ResourceKey(  m_resourceBundleName, "PAGE_THREE_BATCH_UPDATE_FAILED" );

    public static ResourceKey ADD_ACTION_ITEM = new ResourceKey(  m_resourceBundleName, "ADD_ACTION_ITEM" );

    public static ResourceKey SUMMARY_UI_ATT_VISIBLE = new ResourceKey(  m_resourceBundleName, "SUMMARY_UI_ATT_VISIBLE" );

    public static ResourceKey ACTIVE_PROPOSED = new ResourceKey(  m_resourceBundleName, "ACTIVE_PROPOSED" );

    public static ResourceKey NO_LONGER_DEL_OWNER = new ResourceKey(  m_resourceBundleName, "NO_LONGER_DEL_OWNER" );

    public static ResourceKey NO_ASSIGNMENT_REJECT_IN_PROPOSED_STATE = new ResourceKey(  m_resourceBundleName, "NO_ASSIGNMENT_REJECT_IN_PROPOSED_STATE" );

    public static ResourceKey SCH_START_DATE = new ResourceKey(  m_resourceBundleName, "SCH_START_DATE" );

    public static ResourceKey PPM_INVALID_TEMPLATE_TYPE_AS_DELIVERABLE = new ResourceKey(  m_resourceBundleName, "PPM_INVALID_TEMPLATE_TYPE_AS_DELIVERABLE" );

    public static ResourceKey REMOVED_NEWS = new ResourceKey(  m_resourceBundleName, "REMOVED_NEWS" );

    public static ResourceKey PE_REPORT_OPERATION_FAILED = new ResourceKey(  m_resourceBundleName, "PE_REPORT_OPERATION_FAILED" );

    /**
     * The lookup string is spelled exactly as written here. The bundle entry must use the same
     * spelling, or the lookup finds no entry.
     */
    public static ResourceKey CAN_NOT_ADD_ACTIVITTIES_OR_GATES_TO_COMPLETED_ACTIVITIES = new ResourceKey(  m_resourceBundleName, "CAN_NOT_ADD_ACTIVITTIES_OR_GATES_TO_COMPLETED_ACTIVITIES" );

    public static ResourceKey RESOURCE_ALREADY_ASSIGNED_FROM_ANOTHER_POOL = new ResourceKey(  m_resourceBundleName, "RESOURCE_ALREADY_ASSIGNED_FROM_ANOTHER_POOL" );

    public static ResourceKey ACTION_CHILD_DELETE = new ResourceKey(  m_resourceBundleName, "ACTION_CHILD_DELETE" );

    public static ResourceKey INVALID_DURATION = new ResourceKey(  m_resourceBundleName, "INVALID_DURATION" );

    public static ResourceKey DELETE_RESOURCE_DISCARD_PERCENT_ALLOC_APPLY_TO_CHILDREN = new ResourceKey(  m_resourceBundleName, "DELETE_RESOURCE_DISCARD_PERCENT_ALLOC_APPLY_TO_CHILDREN" );

    public static ResourceKey DELETE_SCHEDULE = new ResourceKey(  m_resourceBundleName, "DELETE_SCHEDULE" );

    public static ResourceKey REMOVE_TEAM = new ResourceKey(  m_resourceBundleName, "REMOVE_TEAM" );

    public static ResourceKey PPM_SUBCLASS_EMPTY = new ResourceKey(  m_resourceBundleName, "PPM_SUBCLASS_EMPTY" );

    public static ResourceKey PPM_REPLACE_KICKOFF_BASELINE_WARNING = new ResourceKey(  m_resourceBundleName, "PPM_REPLACE_KICKOFF_BASELINE_WARNING" );

    public static ResourceKey ERROR_CHANGING_PARENT = new ResourceKey(  m_resourceBundleName, "ERROR_CHANGING_PARENT" );

    public static ResourceKey LOCK_MODE_DIFFERENT = new ResourceKey(  m_resourceBundleName, "LOCK_MODE_DIFFERENT" );

    public static ResourceKey CANNOT_EDIT_TEMPLATE_FIELD = new ResourceKey(  m_resourceBundleName, "CANNOT_EDIT_TEMPLATE_FIELD" );

    public static ResourceKey DUPLICATE_DISCUSSION = new ResourceKey(  m_resourceBundleName, "DUPLICATE_DISCUSSION" );

    public static ResourceKey PUBLISH_ONLY_MSP_MODE = new ResourceKey(  m_resourceBundleName, "PUBLISH_ONLY_MSP_MODE" );

    public static ResourceKey MSP_INVALID_PARENT_PREDECESSOR = new ResourceKey(  m_resourceBundleName, "MSP_INVALID_PARENT_PREDECESSOR" );

    public static ResourceKey NO_CHANGE_STATUS = new ResourceKey(  m_resourceBundleName, "NO_CHANGE_STATUS" );

    public static ResourceKey MSP_CANNOT_MAP_USERS_WITHOUT_NAME = new ResourceKey(  m_resourceBundleName, "MSP_CANNOT_MAP_USERS_WITHOUT_NAME" );

    public static ResourceKey PPM_DEPENDENCIES_REMOVAL_FOR_CHANGEPARENT_WARNING = new ResourceKey(  m_resourceBundleName, "PPM_DEPENDENCIES_REMOVAL_FOR_CHANGEPARENT_WARNING" );

    public static ResourceKey MSP_LAUNCH_EDIT_MODE = new ResourceKey(  m_resourceBundleName, "MSP_LAUNCH_EDIT_MODE" );

    public static ResourceKey CANNOT_BE_WEEKEND = new ResourceKey(  m_resourceBundleName, "CANNOT_BE_WEEKEND" );

    public static ResourceKey ACTIVITY_ALREADY_DELEGATED_OWNER_EXCEPTION = new ResourceKey(  m_resourceBundleName, "ACTIVITY_ALREADY_DELEGATED_OWNER_EXCEPTION" );

    public static ResourceKey ACTIVITY_INSERT_LIST_FAILED = new ResourceKey(  m_resourceBundleName, "ACTIVITY_INSERT_LIST_FAILED" );

	/**
	 * Indented with a tab where the other lines use spaces; the declaration is otherwise the same
	 * as the rest.
	 */
	public static ResourceKey CANNOT_UPDATE_OBJECT_ARCHIVED = new ResourceKey(  m_resourceBundleName, "CANNOT_UPDATE_OBJECT_ARCHIVED" );

	public static ResourceKey TEAM_PERCENT_ALLOC = new ResourceKey(  m_resourceBundleName, "TEAM_PERCENT_ALLOC" );

    /**
     * The single space after the opening parenthesis here and in nearby lines does not affect the
     * key; only the two argument values matter.
     */
    public static ResourceKey NEWS_WIDGET_TABLENAME = new ResourceKey( m_resourceBundleName, "NEWS_WIDGET_TABLENAME" );

    public static ResourceKey INVALID_ATTVALUE_NEGATIVE = new ResourceKey( m_resourceBundleName, "INVALID_ATTVALUE_NEGATIVE" );

    public static ResourceKey INVALID_AUDIT_SCORE = new ResourceKey( m_resourceBundleName, "INVALID_AUDIT_SCORE" );

    public static ResourceKey TIMESHEET_CHANGED_BY_LABEL = new ResourceKey(  m_resourceBundleName, "TIMESHEET_CHANGED_BY_LABEL" );

    /**
     * INVALID_TIMEBUFFER and INVALID_MAX_TIMEBUFFER are separate entries.
     */
    public static ResourceKey INVALID_TIMEBUFFER = new ResourceKey( m_resourceBundleName, "INVALID_TIMEBUFFER" );

    public static ResourceKey FROM_FOOTER = new ResourceKey( m_resourceBundleName, "FROM_FOOTER" );

    public static ResourceKey PPM_TODO_LIST_ASSIGNMENTS_COUNT = new ResourceKey(  m_resourceBundleName, "PPM_TODO_LIST_ASSIGNMENTS_COUNT" );

    public static ResourceKey PPM_INVALID_RELATIONSHIP_RULE = new ResourceKey(  m_resourceBundleName, "PPM_INVALID_RELATIONSHIP_RULE" );

    public static ResourceKey ACTIONITEMS_WIDGET_FILTER_OVERDUE = new ResourceKey(  m_resourceBundleName, "ACTIONITEMS_WIDGET_FILTER_OVERDUE" );

    public static ResourceKey DISABLED_USERS_AS_OWNERS_DELOWNER = new ResourceKey(  m_resourceBundleName, "DISABLED_USERS_AS_OWNERS_DELOWNER" );

    public static ResourceKey NOTI_PL_OWNER_RES_REMOVAL_SUB = new ResourceKey(  m_resourceBundleName, "NOTI_PL_OWNER_RES_REMOVAL_SUB" );

    public static ResourceKey REPORT_RESOURCE_POOL_RESOURCE_MESSAGE = new ResourceKey(  m_resourceBundleName, "REPORT_RESOURCE_POOL_RESOURCE_MESSAGE" );

    public static ResourceKey GANTT_ACTION = new ResourceKey( m_resourceBundleName, "GANTT_ACTION" );

    public static ResourceKey PPM_NO_PRIV_FOR_CREATE = new ResourceKey(  m_resourceBundleName, "PPM_NO_PRIV_FOR_CREATE" );

    public static ResourceKey MODIFY = new ResourceKey(  m_resourceBundleName, "MODIFY" );

    public static ResourceKey UNASSIGNED_POOL_NAME = new ResourceKey(  m_resourceBundleName, "UNASSIGNED_POOL_NAME" );

    public static ResourceKey USER_EXISTS_IN_NOTIFY_LIST = new ResourceKey(  m_resourceBundleName, "USER_EXISTS_IN_NOTIFY_LIST" );

    public static ResourceKey REPORT_DATA_NOT_AVAILABLE = new ResourceKey(  m_resourceBundleName, "REPORT_DATA_NOT_AVAILABLE" );

    public static ResourceKey CREATE_FROM_TEMPLATE_NOT_TEMPLATE = new ResourceKey(  m_resourceBundleName, "CREATE_FROM_TEMPLATE_NOT_TEMPLATE" );

    public static ResourceKey PPM_IMPORT_INVALID_TOKEN = new ResourceKey(  m_resourceBundleName, "PPM_IMPORT_INVALID_TOKEN" );

    /**
     * Distinct from MSP_SELF_DEPENDENCY. Both must exist in the bundle under their own strings.
     */
    public static ResourceKey SELF_DEPENDENCY = new ResourceKey(  m_resourceBundleName, "SELF_DEPENDENCY" );

    public static ResourceKey TREE_NOT_LOCKED_BY_YOU = new ResourceKey(  m_resourceBundleName, "TREE_NOT_LOCKED_BY_YOU" );

    /**
     * The lookup string must match the bundle entry exactly as spelled here, including "RESCEDULE"
     * and "DUETO".
     */
    public static ResourceKey PPM_CANNOT_RESCEDULE_DUETO_COMPLETED_CHILD = new ResourceKey(  m_resourceBundleName, "PPM_CANNOT_RESCEDULE_DUETO_COMPLETED_CHILD" );

    public static ResourceKey RECENT_DISCUSSIONS_WIDGET_ATT_MESSAGE = new ResourceKey( m_resourceBundleName, "RECENT_DISCUSSIONS_WIDGET_ATT_MESSAGE" );

    public static ResourceKey HDR_ALLOCATE = new ResourceKey(  m_resourceBundleName, "HDR_ALLOCATE" );

    public static ResourceKey NOLONGER_RESOURCE = new ResourceKey(  m_resourceBundleName, "NOLONGER_RESOURCE" );

    public static ResourceKey DISCUSSION_UPDATE_FAILED = new ResourceKey(  m_resourceBundleName, "DISCUSSION_UPDATE_FAILED" );

    public static ResourceKey PPM_CANNOT_CHANGE_PARENT_ACTIVITY_LOCKED = new ResourceKey(  m_resourceBundleName, "PPM_CANNOT_CHANGE_PARENT_ACTIVITY_LOCKED" );

    /**
     * The lookup string must match the bundle entry exactly as spelled here, including "DELGATE".
     */
    public static ResourceKey REJECT_DELGATE_OWNERSHIP = new ResourceKey(  m_resourceBundleName, "REJECT_DELGATE_OWNERSHIP" );

    public static ResourceKey CREATE_FROM_TEMPLATE_AUTONUMBER_DISABLED = new ResourceKey(  m_resourceBundleName, "CREATE_FROM_TEMPLATE_AUTONUMBER_DISABLED" );

    public static ResourceKey INVALID_MAX_DATE = new ResourceKey( m_resourceBundleName, "INVALID_MAX_DATE" );

    public static ResourceKey RESOURCE_SHEET_SAVE_FAILED = new ResourceKey(  m_resourceBundleName, "RESOURCE_SHEET_SAVE_FAILED" );

    public static ResourceKey PPM_CANNOT_MAKE_GATE_STATIONARY = new ResourceKey(  m_resourceBundleName, "PPM_CANNOT_MAKE_GATE_STATIONARY" );

    public static ResourceKey PROJECTGATES_WIDGET_ATT_CRITERIA_PENDING = new ResourceKey( m_resourceBundleName, "PROJECTGATES_WIDGET_ATT_CRITERIA_PENDING" );

    public static ResourceKey CANNOT_EDIT_ACTIVITY_WORKFLOW = new ResourceKey(  m_resourceBundleName, "CANNOT_EDIT_ACTIVITY_WORKFLOW" );

    public static ResourceKey INVALID_PERCENT_COMPLETE = new ResourceKey(  m_resourceBundleName, "INVALID_PERCENT_COMPLETE" );

    public static ResourceKey GATE_ACT_END_DATE = new ResourceKey(  m_resourceBundleName, "GATE_ACT_END_DATE" );

    public static ResourceKey PPM_PERCENT_USED = new ResourceKey(  m_resourceBundleName, "PPM_PERCENT_USED" );

    /**
     * This key and PROCESS_ERROR_MESSAGE_SUBJECT form a body and subject pair.
     * INITIAL_ERROR_MESSAGE_BODY is a separate entry with no subject key of its own here.
     */
    public static ResourceKey PROCESS_ERROR_MESSAGE_BODY = new ResourceKey(  m_resourceBundleName, "PROCESS_ERROR_MESSAGE_BODY" );

    /**
     * This is the last key. A new key needs both a field here and a matching entry in the bundle
     * named by m_resourceBundleName.
     */
    public static ResourceKey PROCESS_ERROR_MESSAGE_SUBJECT = new ResourceKey(  m_resourceBundleName, "PROCESS_ERROR_MESSAGE_SUBJECT" );
}
