package com.jalvono.resources;

import com.jalvono.util.ResourceKey;

/**
 * Holds the message keys for one resource bundle, each as a ResourceKey constant. Fields declared
 * in an interface are implicitly public, static and final, so every key is a shared, fixed
 * instance. All of them are built together when the interface is first initialized.
 */
public interface PEMessagesI18N {

    /**
     * Every key pairs the same bundle name, which is this interface's own fully qualified name,
     * with a key string equal to the field name. Moving or renaming the interface leaves that
     * first argument pointing at the old name unless every line is changed with it.
     */
    public static ResourceKey MSP_CANNOT_LOAD_CANCELLED_ROOT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MSP_CANNOT_LOAD_CANCELLED_ROOT");

    public static ResourceKey TEAM_PERCENT_ALLOCATION = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "TEAM_PERCENT_ALLOCATION");

    public static ResourceKey ADD_ACTIONITEM = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ADD_ACTIONITEM");

    public static ResourceKey VALIDATE_SCHEDULE_EDITOR_WITH_ROOT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "VALIDATE_SCHEDULE_EDITOR_WITH_ROOT");

    public static ResourceKey INVALID_VALUE_FOR_NOTES = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "INVALID_VALUE_FOR_NOTES");

    /**
     * The short day names are kept apart from the full ones, such as DAY_SUNDAY further down. A
     * caller needing both forms has to pick the matching constant, since neither is derived from
     * the other here.
     */
    public static ResourceKey DAY_SUNDAY_SHORT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "DAY_SUNDAY_SHORT");

    /**
     * Field order carries no meaning and no constant refers to another, so new keys can go
     * anywhere in the interface.
     */
    public static ResourceKey ACTIVITY_DUPLICATE_CHECK_FAILED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ACTIVITY_DUPLICATE_CHECK_FAILED");

    public static ResourceKey ACTIVITY_NUMBER_DOESNOT_EXIST = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ACTIVITY_NUMBER_DOESNOT_EXIST");

    public static ResourceKey PPM_CANNOT_ADD_CHILD_TO_GATE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "PPM_CANNOT_ADD_CHILD_TO_GATE");

    public static ResourceKey MSP_FILE_EMPTY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MSP_FILE_EMPTY");

    public static ResourceKey INVALID_WORKFLOW_ID = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "INVALID_WORKFLOW_ID");

    public static ResourceKey INVALID_WEIGHT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "INVALID_WEIGHT");

    public static ResourceKey MSP_CANNOT_ADD_CHILD_TO_GATE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MSP_CANNOT_ADD_CHILD_TO_GATE");

    public static ResourceKey ACTION_REMOVE_DEPENDENCY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTION_REMOVE_DEPENDENCY");

    public static ResourceKey ADD_TEAM_ZERO_DURATION = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ADD_TEAM_ZERO_DURATION");

    public static ResourceKey WAS = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "WAS");

    public static ResourceKey ACKNOWLEDGE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACKNOWLEDGE");

    public static ResourceKey TIMESHEET_SEARCH_INVALID_TIMESTAMP_INTERVAL = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "TIMESHEET_SEARCH_INVALID_TIMESTAMP_INTERVAL");

    /**
     * The owner notification body is split across the numbered keys _1 to _4. A caller that
     * assembles the text depends on every part existing, so removing one part means changing that
     * caller too.
     */
    public static ResourceKey NOTI_PL_OWNER_RES_OWNER_BODY_1 = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "NOTI_PL_OWNER_RES_OWNER_BODY_1");

    public static ResourceKey NOTI_PL_OWNER_RES_OWNER_BODY_2 = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "NOTI_PL_OWNER_RES_OWNER_BODY_2");

    public static ResourceKey PPM_IMPORT_USER_NOT_FROM_POOL = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_USER_NOT_FROM_POOL");

    public static ResourceKey NOTI_PL_OWNER_RES_OWNER_BODY_3 = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "NOTI_PL_OWNER_RES_OWNER_BODY_3");

    public static ResourceKey DAY_FRIDAY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DAY_FRIDAY");

    public static ResourceKey APDM_HARDDELETE_TIMESHEET = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "APDM_HARDDELETE_TIMESHEET");

    public static ResourceKey APDM_NOPRIV_ACTIVITY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "APDM_NOPRIV_ACTIVITY");

    public static ResourceKey ACTIVITY_HAS_DELIVERABLES = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ACTIVITY_HAS_DELIVERABLES");

    public static ResourceKey INCORRECT_DEPENDENCY_FORMAT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "INCORRECT_DEPENDENCY_FORMAT");

    public static ResourceKey DAY_TUESDAY_SHORT = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DAY_TUESDAY_SHORT");

    public static ResourceKey NOTI_PL_OWNER_RES_OWNER_BODY_4 = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "NOTI_PL_OWNER_RES_OWNER_BODY_4");

    public static ResourceKey MODIFY_ACTION_ITEM = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MODIFY_ACTION_ITEM");

    public static ResourceKey CREATE_DISCUSSION = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "CREATE_DISCUSSION");

    public static ResourceKey COMMENT_TOO_LONG = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "COMMENT_TOO_LONG");

    public static ResourceKey GATE_ALREADY_DELEGATED_OWNER_EXCEPTION = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "GATE_ALREADY_DELEGATED_OWNER_EXCEPTION");

    /**
     * The key string is repeated verbatim from the field name, spelling included. Renaming the
     * field alone keeps lookups working, but changing the quoted text changes which entry is
     * looked up.
     */
    public static ResourceKey NO_SUBSTITUE_RESOURCE_IN_COMPLETE_STATUS = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "NO_SUBSTITUE_RESOURCE_IN_COMPLETE_STATUS");

    public static ResourceKey REPORT_DATA_AVAILABLE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "REPORT_DATA_AVAILABLE");

    public static ResourceKey TIMESHEET_ACCUMULATED_LABEL = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "TIMESHEET_ACCUMULATED_LABEL");

    /**
     * As above, the quoted key must stay exactly as written for the existing entry to be found.
     */
    public static ResourceKey ACTION_APPROVE_DELGATE_OWNERSHIP = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ACTION_APPROVE_DELGATE_OWNERSHIP");

    /**
     * Same rule here: the field and its quoted key match letter for letter, and only the quoted
     * one decides the lookup.
     */
    public static ResourceKey PPM_OBJECT_LOCKED_EXPLICILTLY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "PPM_OBJECT_LOCKED_EXPLICILTLY");


    /**
     * This key and TIMESHEET_SEARCH_INVALID_TIMESTAMP_INTERVAL share a prefix but are separate
     * entries. Neither is built from the other.
     */
    public static ResourceKey TIMESHEET_SEARCH_INVALID_TIMESTAMP = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "TIMESHEET_SEARCH_INVALID_TIMESTAMP");

    public static ResourceKey PROJECTGATES_WIDGET_ATT_DESCRIPTION = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "PROJECTGATES_WIDGET_ATT_DESCRIPTION");

    public static ResourceKey USERSOWNER = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "USERSOWNER");

    public static ResourceKey GENERAL_ERROR_MESSAGE_BODY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "GENERAL_ERROR_MESSAGE_BODY");

    public static ResourceKey DISABLED_POOLS_ASSIGNED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "DISABLED_POOLS_ASSIGNED");

    public static ResourceKey APPROVAL_ITEM_DELETE_DETAILS = new ResourceKey("com.jalvono.resources.PEMessagesI18N","APPROVAL_ITEM_DELETE_DETAILS");

    public static ResourceKey PROJECTGATES_WIDGET_TITLE_STRING = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "PROJECTGATES_WIDGET_TITLE_STRING");

    public static ResourceKey MAXPERCENT_ALLOCATION_REACHED_FOR_USER = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MAXPERCENT_ALLOCATION_REACHED_FOR_USER");

    public static ResourceKey ACTION_CHILD_DELETE_DETAILS = new ResourceKey("com.jalvono.resources.PEMessagesI18N","ACTION_CHILD_DELETE_DETAILS");

    public static ResourceKey ADD_TEAM_MEMBER_AS_RESOURCE_APPLY_TO_CHILDREN = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ADD_TEAM_MEMBER_AS_RESOURCE_APPLY_TO_CHILDREN");

    public static ResourceKey MSP_LAUNCH_READ_ONLY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MSP_LAUNCH_READ_ONLY");

    public static ResourceKey DAY_SATURDAY_SHORT = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DAY_SATURDAY_SHORT");

    public static ResourceKey MOVE_BACK_FORWARD_CAN_NOT_TAKE_NEGATIVE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MOVE_BACK_FORWARD_CAN_NOT_TAKE_NEGATIVE");

    public static ResourceKey GATE_ACT_END_DATE_STATUS_PENDING = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "GATE_ACT_END_DATE_STATUS_PENDING");

    public static ResourceKey MSP_DELETE_ASSIGNMENT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MSP_DELETE_ASSIGNMENT");

    public static ResourceKey SCHEDULE_TAB_COL_ACTUAL = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "SCHEDULE_TAB_COL_ACTUAL");

    public static ResourceKey ACTIONITEMS_WIDGET_ATT_DUE_DATE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ACTIONITEMS_WIDGET_ATT_DUE_DATE");

    public static ResourceKey NEGATIVE_PERCENT_ALLOC_NOT_ALLOWED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "NEGATIVE_PERCENT_ALLOC_NOT_ALLOWED");

    public static ResourceKey CHANGE_STATUS_DETAIL = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "CHANGE_STATUS_DETAIL");

    public static ResourceKey CHANGE_PARENT_INCORRECT_SCHEDULE_EDITOR = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "CHANGE_PARENT_INCORRECT_SCHEDULE_EDITOR");

    public static ResourceKey TIMEBUFFER = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "TIMEBUFFER");

    public static ResourceKey ACTIVITY_DELETE_FAILED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ACTIVITY_DELETE_FAILED");

    public static ResourceKey OBJECT_NOT_LOCKED_EXPLICITLY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "OBJECT_NOT_LOCKED_EXPLICITLY");

    public static ResourceKey MSP_MODIFY_ACTIVITY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MSP_MODIFY_ACTIVITY");

    public static ResourceKey MSP_INVALID_ACTIVITY_TEXT30 = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MSP_INVALID_ACTIVITY_TEXT30");

    public static ResourceKey INVALID_INTEGER = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "INVALID_INTEGER");

    public static ResourceKey DASHBOARD_FINANCIAL_INNERTABLE_CAPITAL_EXPENSE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "DASHBOARD_FINANCIAL_INNERTABLE_CAPITAL_EXPENSE");

    public static ResourceKey NOTI_SCH_START_OF_ACT_TITLE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "NOTI_SCH_START_OF_ACT_TITLE");

    /**
     * This is the full day name that pairs with DAY_SUNDAY_SHORT.
     */
    public static ResourceKey DAY_SUNDAY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DAY_SUNDAY");

    public static ResourceKey READ_TEAM_FAILED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "READ_TEAM_FAILED");

    public static ResourceKey PPM_USERGROUP_DELEGATED_OWNER_ERROR = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "PPM_USERGROUP_DELEGATED_OWNER_ERROR");

    public static ResourceKey MODIFY_SCHEDULE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MODIFY_SCHEDULE");

    public static ResourceKey RELEASE_LOCK_FAILED_FOR_ACTIVITY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "RELEASE_LOCK_FAILED_FOR_ACTIVITY");

    public static ResourceKey UPDATE_REPLY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "UPDATE_REPLY");

    public static ResourceKey DUE_REMINDER_MESSAGE_BODY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "DUE_REMINDER_MESSAGE_BODY");

    public static ResourceKey MSP_TEMPLATE_PERCENTCOMPLETE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MSP_TEMPLATE_PERCENTCOMPLETE");

    public static ResourceKey APPROVE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "APPROVE");

    public static ResourceKey SCHEDULE_TAB_COL_END_DATE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "SCHEDULE_TAB_COL_END_DATE");

    public static ResourceKey DISCUSSION_SUBJECT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "DISCUSSION_SUBJECT");

    public static ResourceKey CANNOT_CHANGETO_REVIEW_DELIVERABLE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "CANNOT_CHANGETO_REVIEW_DELIVERABLE");

    public static ResourceKey CHECKIN_FILE_ATTACHMENT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "CHECKIN_FILE_ATTACHMENT");


    public static ResourceKey INVALID_ACTUAL_HOURS = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "INVALID_ACTUAL_HOURS");


    public static ResourceKey REMOVE_ACTION_ITEM = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "REMOVE_ACTION_ITEM");

    public static ResourceKey ADD_CONFLICTING_DEPENDENCY_FAILED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ADD_CONFLICTING_DEPENDENCY_FAILED");

    public static ResourceKey NOTI_PL_OWNER_RES_ASSGN_SUB = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "NOTI_PL_OWNER_RES_ASSGN_SUB");

    public static ResourceKey CREATE_FROM_TEMPLATE_NOT_ROOT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "CREATE_FROM_TEMPLATE_NOT_ROOT");

    public static ResourceKey ACTION_UNDELETE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTION_UNDELETE");

    public static ResourceKey CREATE_FROM_TEMPLATE_MAXIMUM_PERCENT_ALLOCATION_EXCEEDED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "CREATE_FROM_TEMPLATE_MAXIMUM_PERCENT_ALLOCATION_EXCEEDED");

    public static ResourceKey DENY_CHANGE_STATUS_FOR_PROPOSED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "DENY_CHANGE_STATUS_FOR_PROPOSED");

    public static ResourceKey PE_REPORT_DATA_NOT_AVAILABLE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "PE_REPORT_DATA_NOT_AVAILABLE");

    public static ResourceKey MSP_NEW_PUBLISH_WARN = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MSP_NEW_PUBLISH_WARN");

    /**
     * The user-group and team message keys sit in the same bundle as the schedule and timesheet
     * keys. Each key string has to be unique across the whole interface, not just within its area.
     */
    public static ResourceKey REMOVE_USERGROUP_FROM_TEAM = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "REMOVE_USERGROUP_FROM_TEAM");

    public static ResourceKey DAY_WEDNESDAY = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "DAY_WEDNESDAY");

    public static ResourceKey OBJECT_LOCKED_EXPLICITLY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "OBJECT_LOCKED_EXPLICITLY");

    public static ResourceKey IMPLICIT_DEPENDENCY_ERROR = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "IMPLICIT_DEPENDENCY_ERROR");

    public static ResourceKey PPM_KICKOFF_BASELINE_EXISTS_WARNING = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "PPM_KICKOFF_BASELINE_EXISTS_WARNING");

    public static ResourceKey CREATE_FROM_TEMPLATE_NOT_SUPPORTED_RELATIONSHIP = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "CREATE_FROM_TEMPLATE_NOT_SUPPORTED_RELATIONSHIP");

    public static ResourceKey DEPENDENCY_ROOT_ACTIVITIES_FAILED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "DEPENDENCY_ROOT_ACTIVITIES_FAILED");

    public static ResourceKey ACTION_SUBSTITUTE_RESOURCE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ACTION_SUBSTITUTE_RESOURCE");

    public static ResourceKey ADD_TEAM_MEMBER_AS_TEAM_APPLY_TO_CHILDREN = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ADD_TEAM_MEMBER_AS_TEAM_APPLY_TO_CHILDREN");

    public static ResourceKey APPROVAL_ITEM_ADD = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "APPROVAL_ITEM_ADD");

    public static ResourceKey SCH_ENDDATE = new ResourceKey("com.jalvono.resources.PEMessagesI18N", "SCH_ENDDATE");

    /**
     * Very short keys such as MY and WAS are still full bundle entries. They follow the same rule
     * that the second argument matches the field name.
     */
    public static ResourceKey MY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "MY");

    public static ResourceKey OBJECT_LOCKED_EXPLICITLY_BY_YOURSELF = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "OBJECT_LOCKED_EXPLICITLY_BY_YOURSELF");

    public static ResourceKey VALIDATE_DELETED_DEPENDENCY_ON_COMPLETED_ACTIVITY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "VALIDATE_DELETED_DEPENDENCY_ON_COMPLETED_ACTIVITY");

    public static ResourceKey PPM_IMPORT_PROGRAM_COMPLETED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_PROGRAM_COMPLETED");

    public static ResourceKey DISABLED_POOL_AS_OWNERS_DELOWNER = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "DISABLED_POOL_AS_OWNERS_DELOWNER");

    public static ResourceKey DASHBOARD_RESOURCES_OVERALLOCATION_YES = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "DASHBOARD_RESOURCES_OVERALLOCATION_YES");

    public static ResourceKey PPM_IMPORT_PROGRAM_NOT_ROOT_PROGRAM = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_PROGRAM_NOT_ROOT_PROGRAM");
}
