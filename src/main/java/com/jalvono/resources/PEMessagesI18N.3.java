package com.jalvono.resources;

import com.jalvono.util.ResourceKey;

/**
 * Resource keys for message strings, each built from the interface name and the key name.
 */
public interface PEMessagesI18N
{
    /** Import a file to create an attachment */
    public static final ResourceKey IMPORT_FILE_ATTACHMENT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "IMPORT_FILE_ATTACHMENT");

    /**
     * The first argument repeats this interface's fully qualified name as a literal, so moving or
     * renaming the interface leaves every key pointing at the old name until each literal is
     * changed to match.
     */
    public static final ResourceKey CANNOT_DELETE_RMW = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "CANNOT_DELETE_RMW");

    /**
     * The declaration wraps before the field name, but the key is built the same way as the
     * others: the key string matches the field name exactly.
     */
    public static final ResourceKey
        ADD_TEAM_MEMBER_AS_RESOURCE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ADD_TEAM_MEMBER_AS_RESOURCE");

    /**
     * The second argument is the lookup key, not the field name, so renaming the field alone keeps
     * the same message while editing the string selects a different one.
     */
    public static final ResourceKey PE_REPORT_INVALID_REPORT_TYPE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PE_REPORT_INVALID_REPORT_TYPE");

    /** Task */
    public static final ResourceKey NOTIFICATION_ROW_HEADER_TASK = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "NOTIFICATION_ROW_HEADER_TASK");

    /**
     * Interface fields are implicitly public, static and final, so the modifiers here add nothing;
     * each key is created once, when the interface is initialized.
     */
    public static final ResourceKey IMPORT_TIME_BUFFER_WARNING = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "IMPORT_TIME_BUFFER_WARNING");

    /** Override Version Mismatch */
    public static final ResourceKey VERSION_MISMATCH_OVERRIDE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "VERSION_MISMATCH_OVERRIDE");

    /**
     * Keys are unique only by the pair of class name and key name; two fields given the same key
     * string would resolve to the same message.
     */
    public static final ResourceKey MSP_CANNOT_ADD_CHILD_WITHOUT_NAME = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "MSP_CANNOT_ADD_CHILD_WITHOUT_NAME");

    /** Add Discussion to Activity */
    public static final ResourceKey ACTION_ADD_DISCUSSION_TO_ACTIVITY = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTION_ADD_DISCUSSION_TO_ACTIVITY");

    /**
     * Keep the key string identical to the field name, as every entry here does, so a search for
     * either finds both the constant and its message entry.
     */
    public static final ResourceKey PPM_IMPORT_INVALID_WORKFLOW = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_INVALID_WORKFLOW");

    /** Dashboard Widget Total Count */
    public static final ResourceKey DASHBOARD_TOTAL_COUNT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DASHBOARD_TOTAL_COUNT");

    public static final ResourceKey MSP_CANNOT_ADD_RESOURCES_WITHOUT_NAME = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "MSP_CANNOT_ADD_RESOURCES_WITHOUT_NAME");

    /**
     * A short, general key name still sits under this interface's class name, so it stays apart
     * from an entry with the same key name under another class name.
     */
    public static final ResourceKey COMMENT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "COMMENT");

    /**
     * This is a long key name; it must match the message entry character for character, including
     * case.
     */
    public static final ResourceKey OBJECT_LOCKED_EXPLICITLY_FROM_DIFFERENT_ACTIVITY = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "OBJECT_LOCKED_EXPLICITLY_FROM_DIFFERENT_ACTIVITY");

    public static final ResourceKey NO_DEFAULT_OBJ_OWNER_ROLE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "NO_DEFAULT_OBJ_OWNER_ROLE");

    /** PE Report Pool Utilization Summary Title */
    public static final ResourceKey REPORT_POOL_UTILIZATION_SUMMARY_TITLE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REPORT_POOL_UTILIZATION_SUMMARY_TITLE");

    /**
     * The key name is used exactly as written, without separators, so the message entry must be
     * spelled the same way.
     */
    public static final ResourceKey USEROWNER = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "USEROWNER");

    public static final ResourceKey POOL_ACTIVITY_OWNER = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "POOL_ACTIVITY_OWNER");

    public static final ResourceKey PROJECTGATES_WIDGET_ATT_CRITERIA_COMPLETE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PROJECTGATES_WIDGET_ATT_CRITERIA_COMPLETE");

    public static final ResourceKey PROGRAM_CANNOT_BE_ROOT_IF_OWNER_POOL = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PROGRAM_CANNOT_BE_ROOT_IF_OWNER_POOL");

    public static final ResourceKey PPM_CANNOT_MAKE_ROOT_PARENT_GATE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_CANNOT_MAKE_ROOT_PARENT_GATE");

    public static final ResourceKey PE_REPORT_INVALID_OBJECTID = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PE_REPORT_INVALID_OBJECTID");

    public static final ResourceKey NO_DEFAULT_MSP_SYNC_ROLE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "NO_DEFAULT_MSP_SYNC_ROLE");

    /**
     * Acronyms in key names are part of the key and are matched literally.
     */
    public static final ResourceKey DASHBOARD_INVOKE_PX_ERROR = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DASHBOARD_INVOKE_PX_ERROR");

    public static final ResourceKey TIMESHEET_WEEKLY_BUCKET_LABEL = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "TIMESHEET_WEEKLY_BUCKET_LABEL");

    /** Filter - All */
    public static final ResourceKey ACTIONITEMS_WIDGET_FILTER_ALL = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTIONITEMS_WIDGET_FILTER_ALL");

    public static final ResourceKey DEPENDENCY_IN_CANCEL_STATE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DEPENDENCY_IN_CANCEL_STATE");

    /**
     * Fragment keys such as this one and IS are meant to be joined with other text; their wording
     * has to stay consistent with the keys they are combined with.
     */
    public static final ResourceKey IS_CHANGED_FROM = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "IS_CHANGED_FROM");

    public static final ResourceKey REPORT_SUMMARY_TITLE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REPORT_SUMMARY_TITLE");

    public static final ResourceKey PENDING_REQUESTS = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PENDING_REQUESTS");

    public static final ResourceKey DISC_REMOVE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DISC_REMOVE");

    public static final ResourceKey ACTIVITY_ERROR_MESSAGE_SUBJECT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTIVITY_ERROR_MESSAGE_SUBJECT");

    public static final ResourceKey PPM_IMPORT_ROOT_COMPLETE_CANCEL = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_ROOT_COMPLETE_CANCEL");

    /**
     * Fields are not grouped by feature, so a new key can be added anywhere in the interface; only
     * the field and key names have to be unique.
     */
    public static final ResourceKey PPM_IMPORT_NUMBER_NOT_FOUND = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_NUMBER_NOT_FOUND");

    public static final ResourceKey CANNOT_RELEASE_EXPLICIT_LOCK = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "CANNOT_RELEASE_EXPLICIT_LOCK");

    /**
     * Unlike the error keys around it, this key has a general name, so its message may be shown
     * for several different failures.
     */
    public static final ResourceKey GENERIC_MSP_PROCESSING_EXCEPTION = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "GENERIC_MSP_PROCESSING_EXCEPTION");

    /** Report value */
    public static final ResourceKey REPORT_VALUE_MESSAGE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REPORT_VALUE_MESSAGE");

    public static final ResourceKey SEND_SUBSCRIPTION_MSG = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "SEND_SUBSCRIPTION_MSG");

    public static final ResourceKey ALREADY_LOCKED = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ALREADY_LOCKED");

    public static final ResourceKey MSG_UNKNOWN_TAB = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "MSG_UNKNOWN_TAB");

    public static final ResourceKey BASELINE_DOES_NOT_EXIST = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "BASELINE_DOES_NOT_EXIST");

    /** Est. Time */
    public static final ResourceKey NOTIFICATION_ROW_HEADER_ESTIMATED_TIME = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "NOTIFICATION_ROW_HEADER_ESTIMATED_TIME");

    /**
     * Each field stores only a reference to a message; the text itself is fetched wherever the key
     * is resolved, so adding a field here without a matching message entry leaves nothing to
     * display.
     */
    public static final ResourceKey TREE_VERSION_INCORRECT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "TREE_VERSION_INCORRECT");

    public static final ResourceKey VALIDATE_USERS_USERGROUP_ERROR = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "VALIDATE_USERS_USERGROUP_ERROR");

    public static final ResourceKey READ_ACTION_ITEMS_FAILED = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "READ_ACTION_ITEMS_FAILED");

    /** Sent To */
    public static final ResourceKey SENT_TO = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "SENT_TO");

    /** Of ( x, x of y) */
    public static final ResourceKey OF = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "OF");

    /**
     * Action keys such as this one and ACTION_ACQUIRE_EXPLICIT_LOCK follow the same pattern as the
     * message keys; only the key string tells them apart.
     */
    public static final ResourceKey ACTION_ADD_SCHEDULE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTION_ADD_SCHEDULE");

    public static final ResourceKey RELEASE_EXPLICIT_LOCK = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "RELEASE_EXPLICIT_LOCK");

    /** Filter - Due Today */
    public static final ResourceKey ACTIONITEMS_WIDGET_FILTER_DUE_TODAY = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTIONITEMS_WIDGET_FILTER_DUE_TODAY");

    public static final ResourceKey PPM_IMPORT_PROGRAM_OWNER_NOT_MATCH = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_PROGRAM_OWNER_NOT_MATCH");

    public static final ResourceKey CHANGE_STATUS_COMPLETE_FAILED = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "CHANGE_STATUS_COMPLETE_FAILED");

    public static final ResourceKey APPROVAL_ITEMS_NOT_VALID_FOR_SAVEAS = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "APPROVAL_ITEMS_NOT_VALID_FOR_SAVEAS");

    public static final ResourceKey DISCUSSION_NUMBER = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DISCUSSION_NUMBER");

    public static final ResourceKey PPM_IMPORT_PROGRAM_DELETED = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_PROGRAM_DELETED");

    public static final ResourceKey REPLY_CREATE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REPLY_CREATE");

    public static final ResourceKey ACTIVITY_NOT_IN_PENDING_STATE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTIVITY_NOT_IN_PENDING_STATE");

    /**
     * The trailing digit belongs to the key name itself; it does not index into a list.
     */
    public static final ResourceKey NOTI_ACT_SUMMARY_BODY_1 = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "NOTI_ACT_SUMMARY_BODY_1");

    public static final ResourceKey INVALID_VALUE_FOR_NAME = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "INVALID_VALUE_FOR_NAME");

    public static final ResourceKey CHECKOUT_FILE_ATTACHMENT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "CHECKOUT_FILE_ATTACHMENT");

    /** All Months */
    public static final ResourceKey ALL_MONTHS = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ALL_MONTHS");

    public static final ResourceKey DUPLICATE_ACTIVITY = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DUPLICATE_ACTIVITY");

    public static final ResourceKey OVERDUE_RESPONSIBLE_MESSAGE_SUBJECT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "OVERDUE_RESPONSIBLE_MESSAGE_SUBJECT");

    public static final ResourceKey ACTIONITEMS_WIDGET_ATT_PERCENT_COMPLETE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTIONITEMS_WIDGET_ATT_PERCENT_COMPLETE");

    public static final ResourceKey REPORT_END_DATE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REPORT_END_DATE");

    public static final ResourceKey PPM_IMPORT_DELEGATED_OWNER_EMPTY = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_DELEGATED_OWNER_EMPTY");

    public static final ResourceKey COULD_NOT_LOCK = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "COULD_NOT_LOCK");

    /**
     * Changing a key string changes which message is looked up for every caller that uses this
     * constant.
     */
    public static final ResourceKey DELETE_RESOURCE_DISCARD_PERCENT_ALLOC = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DELETE_RESOURCE_DISCARD_PERCENT_ALLOC");

    public static final ResourceKey ACTIONITEMS_WIDGET_FILTER_GATES = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTIONITEMS_WIDGET_FILTER_GATES");

    public static final ResourceKey GANTT_UPDATE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "GANTT_UPDATE");

    public static final ResourceKey TIMESHEET_UNABLE_EXPORT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "TIMESHEET_UNABLE_EXPORT");

    public static final ResourceKey APDM_FAIL_MOVE_STATUS_FOR_RELATED_OBJECT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "APDM_FAIL_MOVE_STATUS_FOR_RELATED_OBJECT");

    public static final ResourceKey REMOVE_DEPENDENCY = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REMOVE_DEPENDENCY");

    public static final ResourceKey ADDING_CHILD_TO_GATE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ADDING_CHILD_TO_GATE");

    public static final ResourceKey ACTIVITY_DOESNOT_EXIST = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTIVITY_DOESNOT_EXIST");

    public static final ResourceKey MIGRATED = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "MIGRATED");

    public static final ResourceKey TIMESHEET_TRANSACTIONID_LABEL = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "TIMESHEET_TRANSACTIONID_LABEL");

    public static final ResourceKey PROGRAM_NOROWS_EXISTS = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PROGRAM_NOROWS_EXISTS");

    public static final ResourceKey ACQUIRE_LOCK_FAILED = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACQUIRE_LOCK_FAILED");

    public static final ResourceKey NO_ASSIGNMENT_ACCEPT_IN_PROPOSED_STATE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "NO_ASSIGNMENT_ACCEPT_IN_PROPOSED_STATE");

    /** Complete/Cancel */
    public static final ResourceKey COMPLETE_CANCEL_STATUS = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "COMPLETE_CANCEL_STATUS");

    public static final ResourceKey DEFAULT_WORKFLOW_NOT_SET = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DEFAULT_WORKFLOW_NOT_SET");

    /** Replies */
    public static final ResourceKey RECENT_DISCUSSIONS_WIDGET_ATT_REPLIES = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "RECENT_DISCUSSIONS_WIDGET_ATT_REPLIES");

    public static final ResourceKey REJECT_ASSIGNMENT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REJECT_ASSIGNMENT");

    public static final ResourceKey CREATED_BASELINE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "CREATED_BASELINE");

    public static final ResourceKey ACTIVITY_NAME = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTIVITY_NAME");

    /**
     * The key name is spelled exactly as it stands, including RESCEDULE and DUETO; correcting the
     * spelling in only the field or only the string would break the match with the message entry.
     */
    public static final ResourceKey PPM_CANNOT_RESCEDULE_DUETO_STATIONARY_GATE_CHILD = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_CANNOT_RESCEDULE_DUETO_STATIONARY_GATE_CHILD");

    /** Save As */
    public static final ResourceKey ACT_SAVE_AS = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACT_SAVE_AS");

    public static final ResourceKey PPM_CANNOT_CREATE_VIEW = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_CANNOT_CREATE_VIEW");

    /**
     * The constant is resolved at compile time only as a field reference; the ResourceKey object
     * itself is created at run time, so callers always see the current key string.
     */
    public static final ResourceKey ACTIVITY_BASELINE_REV_DEC_TOO_LONG = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTIVITY_BASELINE_REV_DEC_TOO_LONG");

    public static final ResourceKey PPM_IMPORT_VALUE_FROM_ROOT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_VALUE_FROM_ROOT");

    public static final ResourceKey PPM_VALID_SUBCLASSES = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_VALID_SUBCLASSES");

    /** Delete */
    public static final ResourceKey DELETE_ACTION = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DELETE_ACTION");

    public static final ResourceKey CANNOT_UPDATE_FROM_GANTT_ACTIVITY_NOT_LOCKED = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "CANNOT_UPDATE_FROM_GANTT_ACTIVITY_NOT_LOCKED");

    public static final ResourceKey TREE_LOCKED_EXPLICITLY = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "TREE_LOCKED_EXPLICITLY");

    public static final ResourceKey INVALID_DAYSEFFORT_ON_CREATE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "INVALID_DAYSEFFORT_ON_CREATE");

    public static final ResourceKey CREATE_FROM_TEMPLATE_INVALID_TEAM_MEMBERS = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "CREATE_FROM_TEMPLATE_INVALID_TEAM_MEMBERS");

    public static final ResourceKey ADD_ATTACHMENT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ADD_ATTACHMENT");

    public static final ResourceKey HISTORY_ADDED_RELATEDOBJECT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "HISTORY_ADDED_RELATEDOBJECT");

    public static final ResourceKey GANTT_EDIT_MODE_NOPRIV = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "GANTT_EDIT_MODE_NOPRIV");

    public static final ResourceKey DISCUSSION_CREATE_FAILED = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DISCUSSION_CREATE_FAILED");

    public static final ResourceKey PPM_TODO_LIST_TEAM_DOES_NOT_EXIST = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_TODO_LIST_TEAM_DOES_NOT_EXIST");

    /**
     * This key extends CREATE_FROM_TEMPLATE_INVALID_TEAM_MEMBERS with a suffix, but the two are
     * separate keys and are looked up independently.
     */
    public static final ResourceKey CREATE_FROM_TEMPLATE_INVALID_TEAM_MEMBERS_WITHOUT_PERCENT = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "CREATE_FROM_TEMPLATE_INVALID_TEAM_MEMBERS_WITHOUT_PERCENT");

    public static final ResourceKey ACTION_ACQUIRE_EXPLICIT_LOCK = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTION_ACQUIRE_EXPLICIT_LOCK");

    public static final ResourceKey RESCHEDULE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "RESCHEDULE");

    public static final ResourceKey ACTION_DELIVERABLE_TRIGGER_FAILED = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTION_DELIVERABLE_TRIGGER_FAILED");

    public static final ResourceKey HDR_RESOURCE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "HDR_RESOURCE");

    public static final ResourceKey SCH_END_DATE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "SCH_END_DATE");

    /**
     * IS and OF are single-word fragments, so a translation has to fit whatever word order the
     * surrounding text expects.
     */
    public static final ResourceKey IS = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "IS");

    public static final ResourceKey REMOVE_BASELINE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REMOVE_BASELINE");

    /** Start Date */
    public static final ResourceKey SCHEDULE_TAB_COL_START_DATE = new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "SCHEDULE_TAB_COL_START_DATE");

}
