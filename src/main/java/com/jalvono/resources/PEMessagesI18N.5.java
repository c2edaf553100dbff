package com.jalvono.resources;

import com.jalvono.util.ResourceKey;

/**
 * Every field here is implicitly public, static and final because it is declared in an interface,
 * so the explicit final adds nothing. Each constant pairs the same first string, this interface's
 * fully qualified name, with a second string identical to the field's own name. Keep both halves
 * in step when adding or renaming a key. The literal is not derived from the class, so moving or
 * renaming the interface leaves every first argument pointing at the old name until each literal
 * is edited too.
 */
public interface PEMessagesI18N {
	/**
	 * ResourceKey is not a compile-time constant, so these objects are built when the interface is
	 * first initialized, not inlined into callers. Code that reads a key always sees this one
	 * shared instance, and changing a literal here takes effect without recompiling the callers.
	 */
	final ResourceKey PERCENTCOMPLETE_CANTBE_CHANGED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "PERCENTCOMPLETE_CANTBE_CHANGED");
	final ResourceKey TREE_LOCK_FAILED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "TREE_LOCK_FAILED");
	final ResourceKey REMOVE_TEAM_MEMBER = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "REMOVE_TEAM_MEMBER");
	final ResourceKey CONFLICTING_DEPENDENCY = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "CONFLICTING_DEPENDENCY");
	final ResourceKey RECENTDISCUSSIONS_WIDGET_FILTER_PRIORITY = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"RECENTDISCUSSIONS_WIDGET_FILTER_PRIORITY");
	final ResourceKey CANNOT_CHANGETO_CANCEL = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "CANNOT_CHANGETO_CANCEL");
	final ResourceKey ACT_START_DATE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACT_START_DATE");
	final ResourceKey ACTION_MSP_LAUNCH = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACTION_MSP_LAUNCH");
	/**
	 * This key and the one at 143 use long names ending in APPLY_TO_CHILDREN. The second string
	 * repeats the full name exactly, so shortening only the field name would leave the lookup
	 * string unchanged and the two would no longer match.
	 */
	final ResourceKey REMOVE_USERGROUP_FROM_TEAM_APPLY_TO_CHILDREN = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"REMOVE_USERGROUP_FROM_TEAM_APPLY_TO_CHILDREN");
	final ResourceKey DISC_CREATE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "DISC_CREATE");
	final ResourceKey ACCEPT_OWNERSHIP = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACCEPT_OWNERSHIP");
	final ResourceKey CHANGE_PARENT_TO_TEMPLATE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "CHANGE_PARENT_TO_TEMPLATE");
	final ResourceKey DASHBOARD_INVALID_PX_CODE_RETURNED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"DASHBOARD_INVALID_PX_CODE_RETURNED");
	final ResourceKey ROLLDOWN_CATEGORY_FIELDS_FAILED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"ROLLDOWN_CATEGORY_FIELDS_FAILED");
	final ResourceKey ATT_ACTIVITY_ADD_ME_AS_RESOURCE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"ATT_ACTIVITY_ADD_ME_AS_RESOURCE");
	final ResourceKey DASHBOARD_INVALID_PX_RESULT_RETURNED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"DASHBOARD_INVALID_PX_RESULT_RETURNED");
	final ResourceKey MODIFY_DISC_COVERPAGE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "MODIFY_DISC_COVERPAGE");
	final ResourceKey PPM_CANNOT_MAKE_PARENT_COMPLETE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"PPM_CANNOT_MAKE_PARENT_COMPLETE");
	final ResourceKey GENERIC_MSP_EXCEPTION = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "GENERIC_MSP_EXCEPTION");
	final ResourceKey PPM_IMPORT_DUPLICATE_SEQUENCE_NUMBERS = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"PPM_IMPORT_DUPLICATE_SEQUENCE_NUMBERS");
	final ResourceKey MSP_INVALID_FILEID = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "MSP_INVALID_FILEID");
	final ResourceKey CHANGE_PARENT_TO_SELF = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "CHANGE_PARENT_TO_SELF");
	final ResourceKey AUTO_PROMOTION_FAILURE_DETAILS = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"AUTO_PROMOTION_FAILURE_DETAILS");
	final ResourceKey PPM_TODO_LIST_ACTIONITEM_DOES_NOT_EXIST = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"PPM_TODO_LIST_ACTIONITEM_DOES_NOT_EXIST");
	final ResourceKey PAGE_TWO_BATCH_LOAD_FAILED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "PAGE_TWO_BATCH_LOAD_FAILED");
	final ResourceKey TIMESHEET_OLD_VALUE_LABEL = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "TIMESHEET_OLD_VALUE_LABEL");
	final ResourceKey HDR_PROGRAM_REPORT = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "HDR_PROGRAM_REPORT");
	final ResourceKey HASBATCHEXCEPTION = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "HASBATCHEXCEPTION");
	final ResourceKey REPORT_RESOURCE_UTILIZATION_BY_PROGRAM_TITLE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"REPORT_RESOURCE_UTILIZATION_BY_PROGRAM_TITLE");
	final ResourceKey AUTONUMBER_NOT_ENABLED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "AUTONUMBER_NOT_ENABLED");
	/**
	 * This key and others like DAY_THURSDAY_SHORT and TO are plain labels mixed in with error
	 * messages. The interface applies no grouping or ordering, so declaration order carries no
	 * meaning and new keys can go anywhere.
	 */
	final ResourceKey TWO_WEEKS = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "TWO_WEEKS");
	final ResourceKey PPM_TODO_LIST_ACTIONITEM_NOT_IN_ACCEPTED_STATE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"PPM_TODO_LIST_ACTIONITEM_NOT_IN_ACCEPTED_STATE");
	final ResourceKey DENY_DELOWNER_FORTEMPLATE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "DENY_DELOWNER_FORTEMPLATE");
	final ResourceKey SCHEDULE_TAB_COL_SCHEDULE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "SCHEDULE_TAB_COL_SCHEDULE");
	final ResourceKey SCHEDULE_TAB_COL_DURATION = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "SCHEDULE_TAB_COL_DURATION");
	final ResourceKey ACTION_DELIVERABLE_TRIGGER_FAILED_DETAILS = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"ACTION_DELIVERABLE_TRIGGER_FAILED_DETAILS");
	final ResourceKey TEAM_CONTACT_INFO_WIDGET_ATT_PHONE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"TEAM_CONTACT_INFO_WIDGET_ATT_PHONE");
	final ResourceKey TIMESHEET_RANGEDATE_LABEL = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "TIMESHEET_RANGEDATE_LABEL");
	/**
	 * The trailing _1 is part of the key string itself, not an index supplied at lookup. Any
	 * further numbered variants need their own constants.
	 */
	final ResourceKey NOTI_AI_SUMMARY_BODY_1 = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "NOTI_AI_SUMMARY_BODY_1");
	final ResourceKey ADD_TEAM = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ADD_TEAM");
	final ResourceKey REMOVE_DISCUSSION = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "REMOVE_DISCUSSION");
	final ResourceKey TEAM_UPDATE_WITHOUT_ROLES = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "TEAM_UPDATE_WITHOUT_ROLES");
	final ResourceKey CANNOT_CHANGETO_PENDING = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "CANNOT_CHANGETO_PENDING");
	final ResourceKey ADD_DISCUSSION_TO_ACTIVITY = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ADD_DISCUSSION_TO_ACTIVITY");
	final ResourceKey ACTION_CONTENT_ADD_URL = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACTION_CONTENT_ADD_URL");
	final ResourceKey CHECK_PREDECESSOR_DATE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "CHECK_PREDECESSOR_DATE");
	final ResourceKey APDM_NOPRIV_REPLY_DISCUSSION = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"APDM_NOPRIV_REPLY_DISCUSSION");
	final ResourceKey OBJECT_LOCKED_EXPLICITLY_FROM_ANOTHER_ACTIVITY = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"OBJECT_LOCKED_EXPLICITLY_FROM_ANOTHER_ACTIVITY");
	final ResourceKey DUPLICATE_ROOT_ACTIVITY_NAME = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"DUPLICATE_ROOT_ACTIVITY_NAME");
	final ResourceKey PROJECTGATES_WIDGET_ATT_DUE_DATE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"PROJECTGATES_WIDGET_ATT_DUE_DATE");
	final ResourceKey ACTION_DELETE_REPLY = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACTION_DELETE_REPLY");
	final ResourceKey RECENTDISCUSSIONS_WIDGET_FILTER_ALL = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"RECENTDISCUSSIONS_WIDGET_FILTER_ALL");
	final ResourceKey MSP_DUPLICATE_ROOT_ACTIVITY_NAME = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"MSP_DUPLICATE_ROOT_ACTIVITY_NAME");
	final ResourceKey DAY_THURSDAY_SHORT = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "DAY_THURSDAY_SHORT");
	/**
	 * Short generic names such as PARENT, REJECT and TO are still qualified by the first argument.
	 * A key of the same name under a different first string is a separate key.
	 */
	final ResourceKey PARENT = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "PARENT");
	final ResourceKey PPM_MAX_PERCENT_ALLOCATION_EXCEEDED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"PPM_MAX_PERCENT_ALLOCATION_EXCEEDED");
	final ResourceKey ACTIONITEMS_WIDGET_ATT_STATUS = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"ACTIONITEMS_WIDGET_ATT_STATUS");
	/**
	 * This is the longest key in the interface. The second argument is the field name character
	 * for character, and nothing checks that the two agree, so a typo in either half compiles
	 * cleanly.
	 */
	final ResourceKey DELETE_RESOURCE_ONLY_IF_NO_PERCENT_ALLOC_APPLY_TO_CHILDREN = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"DELETE_RESOURCE_ONLY_IF_NO_PERCENT_ALLOC_APPLY_TO_CHILDREN");
	final ResourceKey ACTION_RELEASE_EXPLICIT_LOCK = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACTION_RELEASE_EXPLICIT_LOCK");
	final ResourceKey ACT_END_DATE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACT_END_DATE");
	final ResourceKey VALIDATE_SCH_END_CURRENT_DATES = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N",
			"VALIDATE_SCH_END_CURRENT_DATES");
	/**
	 * The field name and the key string are the same token. Whatever the name suggests, this is
	 * just another ResourceKey built the same way as its neighbours.
	 */
	final ResourceKey SUMMARY_UI_ATT_DUMMY_CHECKSUM = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "SUMMARY_UI_ATT_DUMMY_CHECKSUM");
	final ResourceKey INVALID_ROLES_FOR_PPM = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "INVALID_ROLES_FOR_PPM");
	final ResourceKey REJECT = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "REJECT");
	final ResourceKey TABLE_NOT_SUPPORTED_FOR_SAVEAS = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "TABLE_NOT_SUPPORTED_FOR_SAVEAS");
	final ResourceKey PE_REPORT_UNKNOWN_REPORT = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "PE_REPORT_UNKNOWN_REPORT");
	final ResourceKey VALIDATE_EST_START_END_DATES = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "VALIDATE_EST_START_END_DATES");
	final ResourceKey ACTIVITY_UNDELETE_FAILED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACTIVITY_UNDELETE_FAILED");
	final ResourceKey ADD_TEAM_EFFORTLESS = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ADD_TEAM_EFFORTLESS");
	/**
	 * This declaration, and others below it, keep both strings on one continuation line while
	 * earlier ones split them across two. The layout is formatting only and has no effect on the
	 * key.
	 */
	final ResourceKey ACTIVITY_NOT_IN_PENDING_OR_CANCEL_STATE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACTIVITY_NOT_IN_PENDING_OR_CANCEL_STATE");
	final ResourceKey VALIDATE_ACTUALHOURS_ERROR = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "VALIDATE_ACTUALHOURS_ERROR");
	final ResourceKey MSP_PE_ROOT_IDS_NOT_MATCH = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "MSP_PE_ROOT_IDS_NOT_MATCH");
	final ResourceKey ACTION_ADD_DEPENDENCY = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACTION_ADD_DEPENDENCY");
	final ResourceKey DASHBOARD_VIEW_LOAD_ERROR = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "DASHBOARD_VIEW_LOAD_ERROR");
	final ResourceKey PPM_IMPORT_HISTORY = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "PPM_IMPORT_HISTORY");
	final ResourceKey VALIDATE_START_END_DATES_NULL = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "VALIDATE_START_END_DATES_NULL");
	final ResourceKey PERCENT_ALLOCATION = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "PERCENT_ALLOCATION");
	final ResourceKey SCH_START = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "SCH_START");
	final ResourceKey ACCEPT_ASSIGNMENT = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACCEPT_ASSIGNMENT");
	/**
	 * Two lock-related keys exist, this one and the one at 116. Each is a separate constant with
	 * its own string, so a caller choosing between them must reference the specific field.
	 */
	final ResourceKey OBJECT_LOCKED_EXPLICITLY_BY_DIFFERENT_USER = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "OBJECT_LOCKED_EXPLICITLY_BY_DIFFERENT_USER");
	final ResourceKey DENY_GATE_DELEGATE_TO_OWNER = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "DENY_GATE_DELEGATE_TO_OWNER");
	final ResourceKey OPEN_ATTACHMENT = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "OPEN_ATTACHMENT");
	final ResourceKey DENY_TEMPLATE_OPERATIONS = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "DENY_TEMPLATE_OPERATIONS");
	/**
	 * The same suffix appears in the key at 89 without the PPM_ prefix. These are two distinct
	 * keys, and the prefix is part of the looked-up string.
	 */
	final ResourceKey PPM_ACTION_DELIVERABLE_TRIGGER_FAILED_DETAILS = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "PPM_ACTION_DELIVERABLE_TRIGGER_FAILED_DETAILS");
	final ResourceKey DELETE_ATTACHMENT = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "DELETE_ATTACHMENT");
	final ResourceKey DISABLED_USERS_ASSIGNED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "DISABLED_USERS_ASSIGNED");
	final ResourceKey TO = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "TO");
	/**
	 * The second string is spelled exactly like the field name. Renaming the field alone changes
	 * only Java references and leaves the lookup string unchanged. Renaming both changes which
	 * entry is looked up.
	 */
	final ResourceKey PPM_CANNOT_RESCEDULE_DUETO_STATIONARY_GATE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "PPM_CANNOT_RESCEDULE_DUETO_STATIONARY_GATE");
	final ResourceKey REJECT_DEL_OWNER = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "REJECT_DEL_OWNER");
	final ResourceKey PAGE_THREE_BATCH_LOAD_FAILED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "PAGE_THREE_BATCH_LOAD_FAILED");
	final ResourceKey PPM_INVALID_PARENT_CHILD_RULE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "PPM_INVALID_PARENT_CHILD_RULE");
	final ResourceKey PPM_INSUFFICIENT_PRIV_TO_CREATE_AI = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "PPM_INSUFFICIENT_PRIV_TO_CREATE_AI");
	final ResourceKey CHANGE_PARENT = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "CHANGE_PARENT");
	final ResourceKey OVERDUE_REMINDER_MESSAGE_BODY = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "OVERDUE_REMINDER_MESSAGE_BODY");
	final ResourceKey OVERDUE_RESPONSIBLE_MESSAGE_BODY = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "OVERDUE_RESPONSIBLE_MESSAGE_BODY");
	final ResourceKey NEW_PUBLISH_NOT_OPENED_IN_MSP = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "NEW_PUBLISH_NOT_OPENED_IN_MSP");
	final ResourceKey USER_ALREADY_ON_THE_TAB = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "USER_ALREADY_ON_THE_TAB");
	final ResourceKey APDM_FAIL_RELATED_OBJECT_MOVE_STATUS = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "APDM_FAIL_RELATED_OBJECT_MOVE_STATUS");
	final ResourceKey ACTION_DELETE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACTION_DELETE");
	final ResourceKey NOTIFICATION_ROW_HEADER_BUDGETED_DAYS = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "NOTIFICATION_ROW_HEADER_BUDGETED_DAYS");
	final ResourceKey ATT_ACTIVITY_DUMMY_RESOURCE_POOL = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ATT_ACTIVITY_DUMMY_RESOURCE_POOL");
	final ResourceKey CANNOT_BE_SAT_SUN = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "CANNOT_BE_SAT_SUN");
	final ResourceKey ACTIVITY_BATCH_CREATE_FAILED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "ACTIVITY_BATCH_CREATE_FAILED");
	final ResourceKey NO_DELEGATION_ACCEPT_IN_PROPOSED_STATE = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "NO_DELEGATION_ACCEPT_IN_PROPOSED_STATE");
	final ResourceKey TIMESHEET_TIMESTAMP_LABEL = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "TIMESHEET_TIMESTAMP_LABEL");
	final ResourceKey SUBSTITUTE_OWNER_DELEGATED_OWNER = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "SUBSTITUTE_OWNER_DELEGATED_OWNER");
	final ResourceKey BATCH_UPDATE_P2_FAILED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "BATCH_UPDATE_P2_FAILED");
	/**
	 * Adding a key means appending a declaration in this same two-argument form. The interface has
	 * no methods, so implementing it only brings these names into scope, and any class that does
	 * so shares the same instances.
	 */
	final ResourceKey CREATE_FROM_TEMPLATE_USER_DISABLED = new ResourceKey(
			"com.jalvono.resources.PEMessagesI18N", "CREATE_FROM_TEMPLATE_USER_DISABLED");
}
