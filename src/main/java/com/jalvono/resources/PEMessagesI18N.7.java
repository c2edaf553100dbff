package com.jalvono.resources;

import com.jalvono.util.ResourceKey;

/*
 * Message resource keys, each built from the interface name and its own
 * constant name.
 */
public interface PEMessagesI18N
{
    /**
     * The first argument is a string literal that repeats this interface's qualified name. It is
     * not taken from the class, so renaming or moving the interface leaves every key still naming
     * the old string until each literal is edited.
     */
    public static final ResourceKey MODIFY_ACTIVITY_COVERPAGE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "MODIFY_ACTIVITY_COVERPAGE");
    public static final ResourceKey PRINT_ATTACHMENT =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "PRINT_ATTACHMENT");
    public static final ResourceKey TIMESHEET_NO_PRIV =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "TIMESHEET_NO_PRIV");
    public static final ResourceKey ACTIVITY_READ_FAILED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTIVITY_READ_FAILED");
    public static final ResourceKey CANNOT_DELETE_DISCUSSION =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "CANNOT_DELETE_DISCUSSION");
    public static final ResourceKey APDM_HARDDELETEWARN =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "APDM_HARDDELETEWARN");
    public static final ResourceKey VALIDATE_DELETED_ACTIVITY_ERROR =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "VALIDATE_DELETED_ACTIVITY_ERROR");
    public static final ResourceKey ACTION_DELETE_DETAILS =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTION_DELETE_DETAILS");
    public static final ResourceKey PPM_INVALID_SUBCLASS =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "PPM_INVALID_SUBCLASS");
    public static final ResourceKey DAY_FRIDAY_SHORT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DAY_FRIDAY_SHORT");
    public static final ResourceKey PPM_CREATE_CYCLIC_RELATED_OBJECT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "PPM_CREATE_CYCLIC_RELATED_OBJECT");
    public static final ResourceKey USER_ACL_TEAM =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "USER_ACL_TEAM");
    /**
     * The misspelling in the key string matches the constant name exactly. Correcting the spelling
     * in only one place breaks the pairing the rest of this interface keeps, so change both
     * together or neither.
     */
    public static final ResourceKey PPM_CANNOT_RESCEDULE_DUETO_COMPLETED_CHILDREN =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "PPM_CANNOT_RESCEDULE_DUETO_COMPLETED_CHILDREN");
    public static final ResourceKey CHANGEPARENT_LOG =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "CHANGEPARENT_LOG");
    /**
     * The suffix is part of the key string and belongs to it as written. Keep it when copying this
     * pattern for a new entry.
     */
    public static final ResourceKey MSP_DUPLICATE_ASSIGNMENT_TEXT30 =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "MSP_DUPLICATE_ASSIGNMENT_TEXT30");
    public static final ResourceKey REMOVED_BASELINE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REMOVED_BASELINE");
    public static final ResourceKey INVALID_DAYSEFFORT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "INVALID_DAYSEFFORT");
    public static final ResourceKey ONE_MONTH =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ONE_MONTH");
    public static final ResourceKey TIMESHEET_NEW_VALUE_LABEL =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "TIMESHEET_NEW_VALUE_LABEL");
    public static final ResourceKey PPM_INSUFFICIENT_PRIV_TO_DELETE_AI =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "PPM_INSUFFICIENT_PRIV_TO_DELETE_AI");
    public static final ResourceKey MSP_ADD_ASSIGNMENT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "MSP_ADD_ASSIGNMENT");
    public static final ResourceKey PPM_INSUFFICIENT_PRIVILEGE_STATIONARY_GATE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "PPM_INSUFFICIENT_PRIVILEGE_STATIONARY_GATE");
    /**
     * The misspelled word is part of the key string. Keep the constant and the string identical,
     * as everywhere else in this file.
     */
    public static final ResourceKey VALIDATE_ADDACTIVITY_COMPLETED_SATATUS_ERROR =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "VALIDATE_ADDACTIVITY_COMPLETED_SATATUS_ERROR");

    /**
     * Indentation differs from the neighbouring entries, but the declaration follows the same
     * pattern: this interface's name plus the constant's own name.
     */
    public static final ResourceKey SCHEDULE_START_REMINDER_SUBJECT =
    new ResourceKey(
        "com.jalvono.resources.PEMessagesI18N",
        "SCHEDULE_START_REMINDER_SUBJECT");

    public static final ResourceKey NO_OBJECT_SELECTED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "NO_OBJECT_SELECTED");
    public static final ResourceKey CREATE_FROM_TEMPLATE_REQUIRED_FIELDS =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "CREATE_FROM_TEMPLATE_REQUIRED_FIELDS");
    public static final ResourceKey PPM_OBJECT_COMPLETE_CANCEL_DELETED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "PPM_OBJECT_COMPLETE_CANCEL_DELETED");
    public static final ResourceKey REPORT_START_DATE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REPORT_START_DATE");
    /**
     * Short, generic names like this one still form separate keys because the pair with this
     * interface's name tells them apart. Two constants given the same second string here would
     * refer to one shared entry.
     */
    public static final ResourceKey UPDATE =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "UPDATE");
    public static final ResourceKey REPORT_SUMMARY_TITLE1 =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REPORT_SUMMARY_TITLE1");
    public static final ResourceKey DISCUSSION_ALREADY_ADDED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "DISCUSSION_ALREADY_ADDED");
    /**
     * The abbreviated word is spelled the same in the constant name and the key string. Keep the
     * two identical.
     */
    public static final ResourceKey ACTIVITY_SAVAS_FAILED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTIVITY_SAVAS_FAILED");
    public static final ResourceKey DASHBOARD_FINANCIAL_INNERTABLE_LABOR_COST =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "DASHBOARD_FINANCIAL_INNERTABLE_LABOR_COST");

    public static final ResourceKey ACTION_CHANGE_STATUS =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTION_CHANGE_STATUS");

    public static final ResourceKey DUE_WORKFLOW_REMINDER =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DUE_WORKFLOW_REMINDER");

    public static final ResourceKey PPM_CONTENT_ALREADY_PRESENT =
    new ResourceKey(
        "com.jalvono.resources.PEMessagesI18N",
        "PPM_CONTENT_ALREADY_PRESENT");

    /**
     * This single-word key is declared like the others: this interface's name plus the constant's
     * own name.
     */
    public static final ResourceKey AND =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "AND");

    /**
     * Indentation differs from the surrounding entries, but the construction is unchanged.
     */
    public static final ResourceKey PROJECTGATES_WIDGET_ATT_PERCENT_COMPLETE =
    new ResourceKey(
        "com.jalvono.resources.PEMessagesI18N",
        "PROJECTGATES_WIDGET_ATT_PERCENT_COMPLETE");
    /**
     * The deeper indentation here is layout only and does not change the key.
     */
    public static final ResourceKey ACTION_SHARING =
            new ResourceKey(
                "com.jalvono.resources.PEMessagesI18N", "ACTION_SHARING");

    public static final ResourceKey FONT_FAMILY_NAME =
            new ResourceKey(
                "com.jalvono.resources.PEMessagesI18N", "FONT_FAMILY_NAME");
    public static final ResourceKey DELETE_RELATEDOBJECT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DELETE_RELATEDOBJECT");
    public static final ResourceKey ACTIVITY_DESCRIPTION =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTIVITY_DESCRIPTION");
    public static final ResourceKey OVERDUE_REMINDER_MESSAGE_SUBJECT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "OVERDUE_REMINDER_MESSAGE_SUBJECT");
    public static final ResourceKey VALIDATE_CANNOT_HAVE_MULTIPLE_ROOTS =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "VALIDATE_CANNOT_HAVE_MULTIPLE_ROOTS");
    public static final ResourceKey TIMEBUFFER_INVALID_FOR_STATIONARY_GATE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "TIMEBUFFER_INVALID_FOR_STATIONARY_GATE");
    public static final ResourceKey REPORT_TITLE =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "REPORT_TITLE");
    public static final ResourceKey VALIDATE_PROJECT_STATE_WITH_ROOT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "VALIDATE_PROJECT_STATE_WITH_ROOT");
    public static final ResourceKey PPM_ALL_USERS =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "PPM_ALL_USERS");
    public static final ResourceKey MSP_CANNOT_PUBLISH_IN_READONLY =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "MSP_CANNOT_PUBLISH_IN_READONLY");
    public static final ResourceKey INVALID_SYSTEM_TIMEBUFFER =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "INVALID_SYSTEM_TIMEBUFFER");
    public static final ResourceKey DASHBOARD_RESOURCES_OVERALLOCATION_NO =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "DASHBOARD_RESOURCES_OVERALLOCATION_NO");
    public static final ResourceKey SUBCLASS_DISABLED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "SUBCLASS_DISABLED");
    public static final ResourceKey TREE_NOT_LOCKED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "TREE_NOT_LOCKED");
    public static final ResourceKey DELETE_REPLY =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DELETE_REPLY");
    public static final ResourceKey INVALID_ROLE_PREFERENCE_FOR_IMPORT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "INVALID_ROLE_PREFERENCE_FOR_IMPORT");
    /**
     * This single-word key, like the one above, is scoped by this interface's name in the first
     * argument.
     */
    public static final ResourceKey ALL =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "ALL");
    public static final ResourceKey DELETE_RESOURCE_ONLY_IF_NO_PERCENT_ALLOC =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "DELETE_RESOURCE_ONLY_IF_NO_PERCENT_ALLOC");
    public static final ResourceKey NO_READ_DISCOVER_PRIV_ON_DELIVERABLE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "NO_READ_DISCOVER_PRIV_ON_DELIVERABLE");
    public static final ResourceKey MSP_DUPLICATE_ACTIVITY_TEXT30 =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "MSP_DUPLICATE_ACTIVITY_TEXT30");
    public static final ResourceKey DELETE_SUBSCRIPTION =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DELETE_SUBSCRIPTION");
    public static final ResourceKey NO_LONGER_RESOURCE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "NO_LONGER_RESOURCE");
    public static final ResourceKey OBJECTS_LOCKED_FROM_DIFFERENT_SOURCES =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "OBJECTS_LOCKED_FROM_DIFFERENT_SOURCES");
    public static final ResourceKey CANCEL_STATUS =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "CANCEL_STATUS");
    public static final ResourceKey CANNOT_UPDATE_OBJECT_DELETED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "CANNOT_UPDATE_OBJECT_DELETED");
    public static final ResourceKey OVERDUE_ALERT_MESSAGE_SUBJECT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "OVERDUE_ALERT_MESSAGE_SUBJECT");
    public static final ResourceKey VALIDATE_SCH_START_END_DATES =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "VALIDATE_SCH_START_END_DATES");
    public static final ResourceKey TIMESHEET_ERROR_INVALID_SEARCH_CRT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "TIMESHEET_ERROR_INVALID_SEARCH_CRT");
    public static final ResourceKey MAXPERCENT_ALLOCATION =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "MAXPERCENT_ALLOCATION");
    public static final ResourceKey REPORT_ROOT_PROGRAM =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REPORT_ROOT_PROGRAM");
    public static final ResourceKey RECENT_DISCUSSIONS_WIDGET_ATT_USER =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "RECENT_DISCUSSIONS_WIDGET_ATT_USER");
    public static final ResourceKey SCHEDULE_TAB_COL_ESTIMATED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "SCHEDULE_TAB_COL_ESTIMATED");
    public static final ResourceKey SENDER =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "SENDER");
    public static final ResourceKey MSP_MODIFY_ASSIGNMENT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "MSP_MODIFY_ASSIGNMENT");
    public static final ResourceKey NOTI_PL_OWNER_RES_OWNER_TITLE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "NOTI_PL_OWNER_RES_OWNER_TITLE");
    /**
     * The declaration is split across lines only for length. The key string still matches the
     * constant name exactly.
     */
    public static final ResourceKey
        REPORT_POOL_UTILIZATION_BY_RESOURCE_TITLE =
            new ResourceKey(
                "com.jalvono.resources.PEMessagesI18N",
                "REPORT_POOL_UTILIZATION_BY_RESOURCE_TITLE");
    public static final ResourceKey PE_REPORT_INVALID_DATE_RANGE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "PE_REPORT_INVALID_DATE_RANGE");
    public static final ResourceKey VIEW_FILE_ATTACHMENT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "VIEW_FILE_ATTACHMENT");
    public static final ResourceKey PROGRAM_ASSIGNEDTO_NOTSET =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "PROGRAM_ASSIGNEDTO_NOTSET");
    public static final ResourceKey RECENT_DISCUSSIONS_WIDGET_ATT_DATE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "RECENT_DISCUSSIONS_WIDGET_ATT_DATE");
    public static final ResourceKey INCLUDE_PROPOSED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "INCLUDE_PROPOSED");
    public static final ResourceKey PPM_SAVEAS_PRIMAVERA_TEMPLATE_ERROR =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "PPM_SAVEAS_PRIMAVERA_TEMPLATE_ERROR");
    public static final ResourceKey ADD_DEPENDENCY =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ADD_DEPENDENCY");
    public static final ResourceKey ACTION_DELETE_SCHEDULE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACTION_DELETE_SCHEDULE");
    public static final ResourceKey ACQUIRE_EXPLICIT_LOCK =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ACQUIRE_EXPLICIT_LOCK");
    public static final ResourceKey DAY_THURSDAY =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DAY_THURSDAY");
    public static final ResourceKey RECENT_DISCUSSIONS_WIDGET_ATT_SUBJECT =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "RECENT_DISCUSSIONS_WIDGET_ATT_SUBJECT");
    public static final ResourceKey PPM_SAVEAS_TEMPLATE_MISMATCH =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "PPM_SAVEAS_TEMPLATE_MISMATCH");
    public static final ResourceKey APDM_CALCULATECOST_CHANGE_WARN =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "APDM_CALCULATECOST_CHANGE_WARN");
    public static final ResourceKey PPM_IMPORT_PROGRAM_NOT_FOUND =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "PPM_IMPORT_PROGRAM_NOT_FOUND");
    public static final ResourceKey WS_ERROR =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "WS_ERROR");
    public static final ResourceKey EDITDEPENDENCY_LOG =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "EDITDEPENDENCY_LOG");
    public static final ResourceKey OVERDUE_ALERT_MESSAGE_BODY =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "OVERDUE_ALERT_MESSAGE_BODY");
    /**
     * Split across lines for length. The constant name and the key string are identical.
     */
    public static final ResourceKey
        PPM_CANNOT_DELETE_DELIVERABLE_WITH_MANDATORY =
            new ResourceKey(
                "com.jalvono.resources.PEMessagesI18N",
                "PPM_CANNOT_DELETE_DELIVERABLE_WITH_MANDATORY");
    public static final ResourceKey MSP_LAUNCH =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "MSP_LAUNCH");
    public static final ResourceKey SAVE_GATE_AS_TEMPLATE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "SAVE_GATE_AS_TEMPLATE");
    public static final ResourceKey DEPENDENCY_ADD_FAILED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "DEPENDENCY_ADD_FAILED");
    public static final ResourceKey INVALID_USERS_ASSIGNED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "INVALID_USERS_ASSIGNED");
    public static final ResourceKey LOAD_CONTENT_FOR_VIEW_FAILED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "LOAD_CONTENT_FOR_VIEW_FAILED");
    public static final ResourceKey SUMMARY_UI_ATT_WIDGET_NAME =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "SUMMARY_UI_ATT_WIDGET_NAME");
    public static final ResourceKey OVER_DUE_WORKFLOW_REMINDER =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "OVER_DUE_WORKFLOW_REMINDER");
    public static final ResourceKey MODIFY_SUBSCRIPTION =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "MODIFY_SUBSCRIPTION");
    public static final ResourceKey ENABLE_SUBSCRIPTION =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "ENABLE_SUBSCRIPTION");
    public static final ResourceKey APDM_SOFTDELETEWARN =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "APDM_SOFTDELETEWARN");
    public static final ResourceKey PARENT_NAME =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "PARENT_NAME");
    public static final ResourceKey GANTT_CHART_CANNOT_BE_LAUNCHED =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "GANTT_CHART_CANNOT_BE_LAUNCHED");
    public static final ResourceKey REPORT_DATA_TOTAL =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N", "REPORT_DATA_TOTAL");
    public static final ResourceKey NO_DELEGATION_REJECT_IN_PROPOSED_STATE =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "NO_DELEGATION_REJECT_IN_PROPOSED_STATE");
    /**
     * This is the longest key in the file. It is split across lines, but the constant name and the
     * key string still match character for character.
     */
    public static final ResourceKey
        DELETE_RESOURCE_REASSIGN_PERCENT_ALLOC_APPLY_TO_CHILDREN =
            new ResourceKey(
                "com.jalvono.resources.PEMessagesI18N",
                "DELETE_RESOURCE_REASSIGN_PERCENT_ALLOC_APPLY_TO_CHILDREN");
    public static final ResourceKey VALIDATE_ACT_START_END_DATES =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "VALIDATE_ACT_START_END_DATES");
    public static final ResourceKey USER_OWNER =
        new ResourceKey("com.jalvono.resources.PEMessagesI18N", "USER_OWNER");
    public static final ResourceKey PROJECTGATES_WIDGET_ATT_STATUS =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "PROJECTGATES_WIDGET_ATT_STATUS");
    public static final ResourceKey DASHBOARD_FINANCIAL_INNERTABLE_TOTAL =
        new ResourceKey(
            "com.jalvono.resources.PEMessagesI18N",
            "DASHBOARD_FINANCIAL_INNERTABLE_TOTAL");

}
