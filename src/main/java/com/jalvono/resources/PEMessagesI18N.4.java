package com.jalvono.resources;

import com.jalvono.util.ResourceKey;

/**
 * Every constant here pairs the bundle base name "com.jalvono.resources.PEMessagesI18N" with a key
 * string that matches its field name exactly. Moving or renaming this interface changes the
 * package path but not the literal first argument, so the bundle name in each constructor call has
 * to be updated along with it, or every lookup points at the old bundle. Fields in an interface
 * are implicitly public, static and final, so the explicit modifiers change nothing.
 */
public interface PEMessagesI18N {
    /**
     * The second argument is the lookup key in the bundle. Renaming the Java field is harmless on
     * its own, but editing the string breaks the lookup unless the bundle entries are renamed to
     * match.
     */
    public static final ResourceKey CHANGE_PARENT_SOFT_DELETED_PROGRAM = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "CHANGE_PARENT_SOFT_DELETED_PROGRAM");

    public static final ResourceKey MSP_SAVE_AS_XML_READ = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MSP_SAVE_AS_XML_READ");

    public static final ResourceKey ADDING_CHILD_TO_ZERO_DURATION = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ADDING_CHILD_TO_ZERO_DURATION");

    public static final ResourceKey SIX_MONTHS = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "SIX_MONTHS");

    public static final ResourceKey SCH_STARTDATE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "SCH_STARTDATE");

    public static final ResourceKey ACTIONITEMS_WIDGET_FILTER_ACTIVITIES = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTIONITEMS_WIDGET_FILTER_ACTIVITIES");

    public static final ResourceKey INVALID_NEWS_TITLE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "INVALID_NEWS_TITLE");

    public static final ResourceKey INVALID_DEPENDENCY_TYPE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "INVALID_DEPENDENCY_TYPE");

    public static final ResourceKey TIMESHEET_DELTA_LABEL = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "TIMESHEET_DELTA_LABEL");

    public static final ResourceKey CREATE_FROM_TEMPLATE_SOURCING_PROJECT_CLOSED = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "CREATE_FROM_TEMPLATE_SOURCING_PROJECT_CLOSED");

    public static final ResourceKey REJECT_WORKITEM_SUBJECT = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "REJECT_WORKITEM_SUBJECT");

    public static final ResourceKey MSP_ADD_DEPENDENCIES = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MSP_ADD_DEPENDENCIES");

    public static final ResourceKey OVERDUE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "OVERDUE");

    public static final ResourceKey TEAM_ACTUAL_HOURS = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "TEAM_ACTUAL_HOURS");

    public static final ResourceKey MSP_DELETE_DEPENDENCIES = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MSP_DELETE_DEPENDENCIES");

    public static final ResourceKey ACTION_CHANGE_ARCHIVE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTION_CHANGE_ARCHIVE");

    public static final ResourceKey DASHBOARD_FINANCIAL_INNERTABLE_FIXED_COST = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DASHBOARD_FINANCIAL_INNERTABLE_FIXED_COST");

    /**
     * The key strings in this file all use upper-case underscore form, so bundle entries must use
     * exactly the same case and spelling.
     */
    public static final ResourceKey REMOVE_TEAM_MEMBERS_FROM_CHILDREN = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "REMOVE_TEAM_MEMBERS_FROM_CHILDREN");

    public static final ResourceKey INVALID_PARENT_PREDECESSOR = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "INVALID_PARENT_PREDECESSOR");

    public static final ResourceKey ACTIVITY_SAVEAS_TO = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTIVITY_SAVEAS_TO");

    public static final ResourceKey REJECT_OWNERSHIP = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "REJECT_OWNERSHIP");

    public static final ResourceKey CHANGE_PARENT_ARCHIVED_PROGRAM = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "CHANGE_PARENT_ARCHIVED_PROGRAM");

    public static final ResourceKey NO_DELETE_PRIV_ON_ACTIVITY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "NO_DELETE_PRIV_ON_ACTIVITY");

    public static final ResourceKey ACTIONITEMS_WIDGET_ATT_OVERALL = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTIONITEMS_WIDGET_ATT_OVERALL");

    public static final ResourceKey MSP_CANNOT_PUBLISH_PARENT_DELETED = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MSP_CANNOT_PUBLISH_PARENT_DELETED");

    public static final ResourceKey HDR_POOL = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "HDR_POOL");

    public static final ResourceKey ASSIGNMENT_ALREADY_REJECTED = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ASSIGNMENT_ALREADY_REJECTED");

    public static final ResourceKey GENERAL_ERROR_MESSAGE_SUBJECT = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "GENERAL_ERROR_MESSAGE_SUBJECT");

    public static final ResourceKey MAX_COUNT_PLM_REFERENCE_EXCEEDED = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MAX_COUNT_PLM_REFERENCE_EXCEEDED");

    public static final ResourceKey ACTIVITY_HAS_SUCCESSORS = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTIVITY_HAS_SUCCESSORS");

    public static final ResourceKey PE_REPORT_INVALID_INTERVAL = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "PE_REPORT_INVALID_INTERVAL");

    public static final ResourceKey DUE_REMINDER_MESSAGE_SUBJECT = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DUE_REMINDER_MESSAGE_SUBJECT");

    public static final ResourceKey NOT_OPENED_IN_MSP = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "NOT_OPENED_IN_MSP");

    public static final ResourceKey MSP_INVALID_PARENT_CHILD_DEPENDENCY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MSP_INVALID_PARENT_CHILD_DEPENDENCY");

    public static final ResourceKey SUBSTITUTE_OWNER_DELEGATED_OWNER_BY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "SUBSTITUTE_OWNER_DELEGATED_OWNER_BY");

    public static final ResourceKey ATT_SCHEDULE_DUMMY_ROW_NAME = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ATT_SCHEDULE_DUMMY_ROW_NAME");

    public static final ResourceKey DAY_MONDAY_SHORT = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DAY_MONDAY_SHORT");

    public static final ResourceKey MSP_ALL_USER_MAPPING_REQUIRED = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MSP_ALL_USER_MAPPING_REQUIRED");

    public static final ResourceKey OWNER_TEAM_DELETE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "OWNER_TEAM_DELETE");

    public static final ResourceKey ACTIONITEMS_WIDGET_FILTER_ACTIONITEMS = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTIONITEMS_WIDGET_FILTER_ACTIONITEMS");

    public static final ResourceKey SUBSTITUTEOWNER = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "SUBSTITUTEOWNER");

    public static final ResourceKey DISCUSSION_DELETE_REPLIES_FAILED = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DISCUSSION_DELETE_REPLIES_FAILED");

    public static final ResourceKey PPM_IMPORT_UNKNOWN_ERROR = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_UNKNOWN_ERROR");

    public static final ResourceKey MSP_CANNOT_LAUNCH_WITH_EMPTY_RESOURCE_NAME = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MSP_CANNOT_LAUNCH_WITH_EMPTY_RESOURCE_NAME");

    public static final ResourceKey MSP_CANNOT_CHANGE_GATE_TO_ACTIVITY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MSP_CANNOT_CHANGE_GATE_TO_ACTIVITY");

    public static final ResourceKey ADDED_NEWS = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ADDED_NEWS");

    public static final ResourceKey REPORT_POOL_UTILIZATION_BY_PROGRAM_TITLE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "REPORT_POOL_UTILIZATION_BY_PROGRAM_TITLE");

    public static final ResourceKey RMW_PROGRAM_CANNOT_CHANGE_PARENT = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "RMW_PROGRAM_CANNOT_CHANGE_PARENT");

    public static final ResourceKey VALIDATE_PERCENTCOMPLETE_GATE_ZERODR_ERROR = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "VALIDATE_PERCENTCOMPLETE_GATE_ZERODR_ERROR");

    public static final ResourceKey NOTI_ACT_OWNER_RES_REMOVAL_SUB = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "NOTI_ACT_OWNER_RES_REMOVAL_SUB");

    public static final ResourceKey TIMESHEET_INVALID_ACTUALHOURS = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "TIMESHEET_INVALID_ACTUALHOURS");

    public static final ResourceKey DISC_SUBJECT = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DISC_SUBJECT");

    /**
     * The key string keeps the trailing "TEXT30", so the bundle entry needs it too.
     */
    public static final ResourceKey MSP_INVALID_ASSIGNMENT_TEXT30 = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MSP_INVALID_ASSIGNMENT_TEXT30");

    public static final ResourceKey RELEASE_EXPLICIT_INTERNAL_LOCK = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "RELEASE_EXPLICIT_INTERNAL_LOCK");

    public static final ResourceKey DASHBOARD_FINANCIAL_INNERTABLE_FLEX_COST = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DASHBOARD_FINANCIAL_INNERTABLE_FLEX_COST");

    public static final ResourceKey CHILDREN_ARE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "CHILDREN_ARE");

    public static final ResourceKey PPM_IMPORT_TEAM_ON_COMPLETE_CANCELLED = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_TEAM_ON_COMPLETE_CANCELLED");

    public static final ResourceKey INITIAL_ERROR_MESSAGE_SUBJECT = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "INITIAL_ERROR_MESSAGE_SUBJECT");

    public static final ResourceKey TIMESHEET_TEAM_MEMBER_LABEL = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "TIMESHEET_TEAM_MEMBER_LABEL");

    public static final ResourceKey PPM_KICKOFF_BASELINE_DESCRIPTION = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "PPM_KICKOFF_BASELINE_DESCRIPTION");

    public static final ResourceKey DISCUSSION_READ_FAILED = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DISCUSSION_READ_FAILED");

    public static final ResourceKey POOL_OWNER_OF_ACTIVITY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "POOL_OWNER_OF_ACTIVITY");

    public static final ResourceKey CREATE_BASELINE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "CREATE_BASELINE");

    public static final ResourceKey ACTIONITEMS_WIDGET_ATT_RELATED_TO = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTIONITEMS_WIDGET_ATT_RELATED_TO");

    public static final ResourceKey CANNOT_MODIFY_ATTRIBUTES = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "CANNOT_MODIFY_ATTRIBUTES");

    public static final ResourceKey INVALID_VALUE_FOR_EXTENDED_ATTRIBUTE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "INVALID_VALUE_FOR_EXTENDED_ATTRIBUTE");

    public static final ResourceKey ADD_SCHEDULE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ADD_SCHEDULE");

    /**
     * MODIFY_ACTIVITY_P3 and MODIFY_ACTIVITY_P2 are separate keys with separate bundle entries.
     * Each must exist on its own; one does not fall back to the other.
     */
    public static final ResourceKey MODIFY_ACTIVITY_P3 = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MODIFY_ACTIVITY_P3");

    public static final ResourceKey SAVEAS_TREE_LOCK_FAILED = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "SAVEAS_TREE_LOCK_FAILED");

    public static final ResourceKey BULK_ASSIGNMENT_SELECT_RESOURCE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "BULK_ASSIGNMENT_SELECT_RESOURCE");

    public static final ResourceKey CREATE_FROM_TEMPLATE_INVALID_USER_OR_POOL = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "CREATE_FROM_TEMPLATE_INVALID_USER_OR_POOL");

    public static final ResourceKey OWNER_UPDATE_FAILED = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "OWNER_UPDATE_FAILED");

    /**
     * This is a separate key from MODIFY_ACTIVITY_P3 above, even though the two names differ only
     * in the suffix.
     */
    public static final ResourceKey MODIFY_ACTIVITY_P2 = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MODIFY_ACTIVITY_P2");

    public static final ResourceKey CANNOT_ADD_SELF = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "CANNOT_ADD_SELF");

    public static final ResourceKey CHANGE_ARCHIVE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "CHANGE_ARCHIVE");

    public static final ResourceKey NOPRIV_PARENT_SCHEDULE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "NOPRIV_PARENT_SCHEDULE");

    public static final ResourceKey CIRCULAR_DEPENDENCY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "CIRCULAR_DEPENDENCY");

    public static final ResourceKey PPM_INVALID_USER_POOL_IN_TEAM = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "PPM_INVALID_USER_POOL_IN_TEAM");

    /**
     * The key string is spelled "DELGATE", the same as the field, so the bundle entry must use
     * that spelling. Correcting it in only one place breaks the lookup.
     */
    public static final ResourceKey APPROVE_DELGATE_OWNERSHIP = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "APPROVE_DELGATE_OWNERSHIP");

    public static final ResourceKey TIMESHEET_PARENT_NUMBER_LABEL = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "TIMESHEET_PARENT_NUMBER_LABEL");

    public static final ResourceKey DENY_ACTIVITY_DELEGATE_TO_OWNER = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DENY_ACTIVITY_DELEGATE_TO_OWNER");

    /**
     * BODY_1 and BODY_2 are two independent keys. Declaration order here has no effect on how they
     * are combined or in what order they appear.
     */
    public static final ResourceKey NOTI_PL_OWNER_RES_REMOVAL_BODY_1 = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "NOTI_PL_OWNER_RES_REMOVAL_BODY_1");

    public static final ResourceKey ACTIVITY_UPDATE_FAILED = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTIVITY_UPDATE_FAILED");

    public static final ResourceKey APPROVAL_ITEM_DELETE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "APPROVAL_ITEM_DELETE");

    public static final ResourceKey NOTI_PL_OWNER_RES_REMOVAL_BODY_2 = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "NOTI_PL_OWNER_RES_REMOVAL_BODY_2");

    public static final ResourceKey ACTIVITY_ERROR_MESSAGE_BODY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTIVITY_ERROR_MESSAGE_BODY");

    public static final ResourceKey PPM_TODO_LIST_REQUEST_PENDING_FOR_ACTIVITY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "PPM_TODO_LIST_REQUEST_PENDING_FOR_ACTIVITY");

    public static final ResourceKey TEAM_CONTACT_INFO_WIDGET_ATT_NAME = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "TEAM_CONTACT_INFO_WIDGET_ATT_NAME");

    /**
     * This shares the "DELGATE" spelling with APPROVE_DELGATE_OWNERSHIP, and the bundle entry must
     * match it.
     */
    public static final ResourceKey ACTION_DELGATE_OWNERSHIP = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTION_DELGATE_OWNERSHIP");

    public static final ResourceKey PERCENT_COMPLETE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "PERCENT_COMPLETE");

    public static final ResourceKey DELEGATE_OWNER_EXCEPTION = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DELEGATE_OWNER_EXCEPTION");

    public static final ResourceKey PPM_IMPORT_NON_MODIFIABLE_ATTRS = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_NON_MODIFIABLE_ATTRS");

    public static final ResourceKey VALIDATE_PERCENTCOMPLETE_ACTUAL_END_DATE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "VALIDATE_PERCENTCOMPLETE_ACTUAL_END_DATE");

    public static final ResourceKey ADD_TEAM_MEMBER_AS_TEAM = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ADD_TEAM_MEMBER_AS_TEAM");

    public static final ResourceKey USERS_WITHOUT_ROLES = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "USERS_WITHOUT_ROLES");

    public static final ResourceKey PERCENT_COMPLETE_ACT_DATES = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "PERCENT_COMPLETE_ACT_DATES");

    /**
     * DAY_MONDAY and DAY_MONDAY_SHORT are distinct keys. Each needs its own bundle entry.
     */
    public static final ResourceKey DAY_MONDAY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DAY_MONDAY");

    public static final ResourceKey ACTIONITEMS_WIDGET_ATT_NAME = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTIONITEMS_WIDGET_ATT_NAME");

    public static final ResourceKey DASHBOARD_DISABLED_PX = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DASHBOARD_DISABLED_PX");

    public static final ResourceKey REPORT_PROGRAM_UTILIZATION_BY_DAYS_EFFORT_TITLE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "REPORT_PROGRAM_UTILIZATION_BY_DAYS_EFFORT_TITLE");

    public static final ResourceKey REPORT_PARENT = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "REPORT_PARENT");

    public static final ResourceKey NOLONGER_DEL_OWNER = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "NOLONGER_DEL_OWNER");

    public static final ResourceKey CANNOT_SET_EFFORTLESS = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "CANNOT_SET_EFFORTLESS");

    public static final ResourceKey DEFAULT_POOL_NAME = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DEFAULT_POOL_NAME");

    /**
     * These pair with NOTI_ACT_OWNER_RES_REMOVAL_SUB declared earlier. All three are separate
     * keys.
     */
    public static final ResourceKey NOTI_ACT_OWNER_RES_REMOVAL_BODY_1 = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "NOTI_ACT_OWNER_RES_REMOVAL_BODY_1");

    public static final ResourceKey NOTI_ACT_OWNER_RES_REMOVAL_BODY_2 = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "NOTI_ACT_OWNER_RES_REMOVAL_BODY_2");

    public static final ResourceKey REJECT_WORKITEM_FOOTER = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "REJECT_WORKITEM_FOOTER");

    public static final ResourceKey DASHBOARD_GATES_INNERTABLE_DELIVERABLES = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DASHBOARD_GATES_INNERTABLE_DELIVERABLES");

}
