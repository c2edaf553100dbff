package com.jalvono.resources;

import com.jalvono.util.ResourceKey;

/**
 * Every constant here pairs the same first string, the fully qualified name of this interface,
 * with a second string that is the lookup key, so the bundle name and this type's name must stay
 * in step if either is moved or renamed. Interface fields are implicitly public, static and final,
 * so each key is built once when the interface is first initialised and is shared by every caller.
 * Entries are not grouped by feature, so search by key name rather than by position.
 */
public interface PEMessagesI18N
{

     /**
      * The key string must match the entry in the resource bundle character for character,
      * including case and underscores. A typo here is not caught when the code compiles; it only
      * shows up when the message is looked up.
      */
     public static final ResourceKey PPM_DURATION_TYPE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                          "PPM_DURATION_TYPE" );
     //Activity {0} is in complete/cancel state,therefore you cannot add a new dependency and 
     //delete the selected dependency from it.
     public static final ResourceKey DEPENDENCY_IN_COMPLETE_CANCEL_STATE = new ResourceKey(
                                                                                            "com.jalvono.resources.PEMessagesI18N",
                                                                                            "DEPENDENCY_IN_COMPLETE_CANCEL_STATE" );
     /**
      * The constant name and the key string are identical here and in most entries. If the
      * constant is renamed, leave the string alone unless the bundle entry is renamed to match.
      */
     public static final ResourceKey ACTION_CONTENT_ADD_FILE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                                "ACTION_CONTENT_ADD_FILE" );

    //Failed to load activity News information
    public static final ResourceKey LOAD_NEWS_FAILURE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                          "LOAD_NEWS_FAILURE" );
    /**
     * Only the key string links this constant to its text. Two constants with the same string
     * would resolve to the same message, so check for duplicates when adding a key.
     */
    public static final ResourceKey DELETE_RESOURCE_REASSIGN_PERCENT_ALLOC = new ResourceKey(
                                                                                              "com.jalvono.resources.PEMessagesI18N",
                                                                                              "DELETE_RESOURCE_REASSIGN_PERCENT_ALLOC" );
    /**
     * The name and key read "MARCOMPLETE" on purpose: callers and the bundle both use that exact
     * spelling. Correcting only one side would break the lookup.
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
    /**
     * This key has no parameterised text noted beside it, so callers should not rely on it having
     * a "{0}" slot.
     */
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
     * Keep this key distinct from the P2/P3 variant further down. They are separate bundle
     * entries, and callers pick one or the other.
     */
    public static final ResourceKey PPM_IMPORT_MISSING_REQUIRED_ATTRS = new ResourceKey(
                                                                                         "com.jalvono.resources.PEMessagesI18N",
                                                                                         "PPM_IMPORT_MISSING_REQUIRED_ATTRS" );
    //The 'Create from Template' option cannot be done on Program for a request of subclass {0}.
    public static final ResourceKey CREATE_FROM_TEMPLATE_SUBCLASS_DISABLED = new ResourceKey(
                                                                                               "com.jalvono.resources.PEMessagesI18N",
                                                                                               "CREATE_FROM_TEMPLATE_SUBCLASS_DISABLED" );
    /**
     * This is a short one-word label key. Short generic names like this one are the easiest to
     * clash with when new keys are added.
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
     * This key is separate from SUBSTITUTE_OWNER and SUBSTITUTE_OWNER_BY. All three must stay
     * distinct strings even though their names overlap.
     */
    public static final ResourceKey SUBSTITUTE_RESOURCE = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                           "SUBSTITUTE_RESOURCE" );
    // 2 months
    public static final ResourceKey TWO_MONTHS = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                  "TWO_MONTHS" );

    /**
     * The "_BY" suffix makes this a different key from SUBSTITUTE_OWNER. Dropping the suffix would
     * make it resolve to that entry's text.
     */
    public static final ResourceKey SUBSTITUTE_OWNER_BY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                           "SUBSTITUTE_OWNER_BY" );

    /**
     * The key string is written in full so that it matches the bundle exactly, "PX" part included.
     * Keep it as is when editing.
     */
    public static final ResourceKey DASHBOARD_PX_INVALID_COLUMN_CONFIG = new ResourceKey(
                                                                                          "com.jalvono.resources.PEMessagesI18N",
                                                                                          "DASHBOARD_PX_INVALID_COLUMN_CONFIG" );
    /**
     * This follows the same name-equals-key rule as the rest of the interface. Keep the whole
     * string, including "_NO_POOL", when refactoring.
     */
    public static final ResourceKey RESOURCE_ALREADY_ASSIGNED_FROM_NO_POOL = new ResourceKey(
                                                                                              "com.jalvono.resources.PEMessagesI18N",
                                                                                              "RESOURCE_ALREADY_ASSIGNED_FROM_NO_POOL" );
    /**
     * This key is used as a title. Its text is looked up through the same bundle as the error
     * messages around it.
     */
    public static final ResourceKey REPORT_POOL_UTILIZATION_TITLE = new ResourceKey(
                                                                                     "com.jalvono.resources.PEMessagesI18N",
                                                                                     "REPORT_POOL_UTILIZATION_TITLE" );
    //Operation Failed. New changes will be applied on locking activity {0}
    public static final ResourceKey ACQUIRE_EXPLICIT_INTERNAL_LOCK = new ResourceKey(
                                                                                      "com.jalvono.resources.PEMessagesI18N",
                                                                                      "ACQUIRE_EXPLICIT_INTERNAL_LOCK" );
    /**
     * The key name is all that ties this constant to its message. Any change to the string has to
     * be made in the bundle as well.
     */
    public static final ResourceKey MAX_DB_LENGTH_PLM_REFERENCE_EXCEEDED = new ResourceKey(
                                                                                            "com.jalvono.resources.PEMessagesI18N",
                                                                                            "MAX_DB_LENGTH_PLM_REFERENCE_EXCEEDED" );
    /**
     * "RELATEDOBJECT" is written as one word in both the name and the key. Keep that spelling on
     * both sides.
     */
    public static final ResourceKey ADD_RELATEDOBJECT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                         "ADD_RELATEDOBJECT" );
    /**
     * This key has no documented argument, so callers should not pass one on the expectation that
     * it will be substituted.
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
     * This is one of the SUMMARY_UI_ATT_* keys, which share a prefix. Keep each suffix unique so
     * the entries do not collide.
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
     * The "MSP_" prefix is part of the key string itself, not a namespace. The bundle entry has to
     * carry it too.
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
     * The "HDR_" prefix is part of the literal key. Do not strip it when renaming the constant.
     */
    public static final ResourceKey HDR_CHANGE_OWNERSHIP_TO = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                               "HDR_CHANGE_OWNERSHIP_TO" );

    /**
     * The key string is identical to the constant name, as in the standard pattern for this
     * interface.
     */
    public static final ResourceKey DISCUSSION_PARTICIPANT_LIMIT_EXCEEDED = new ResourceKey(
                                                                                             "com.jalvono.resources.PEMessagesI18N",
                                                                                             "DISCUSSION_PARTICIPANT_LIMIT_EXCEEDED" );
    /**
     * "DOESNOT" is written as one word in both places. Keep the spelling exactly as it is.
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
     * This key is a separate entry from INVALID_PERCENT_ALLOCATION, even though both report
     * number-validation failures.
     */
    public static final ResourceKey ACTUAL_HOURS_INVALID_NUMBER = new ResourceKey(
                                                                                   "com.jalvono.resources.PEMessagesI18N",
                                                                                   "ACTUAL_HOURS_INVALID_NUMBER" );
    //Tuesday
    public static final ResourceKey DAY_TUESDAY = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                   "DAY_TUESDAY" );
    /**
     * The "_WITH" suffix makes this a different key from VALIDATE_DISC_CLOSE_DATE. The two must
     * not be merged or swapped.
     */
    public static final ResourceKey VALIDATE_DISC_CLOSE_DATE_WITH = new ResourceKey(
                                                                                     "com.jalvono.resources.PEMessagesI18N",
                                                                                     "VALIDATE_DISC_CLOSE_DATE_WITH" );

    //Cannot perform action as activity/project detail view for object {0} is in Edit or Read Mode mode.
    public static final ResourceKey PPM_CANNOT_LAUNCH_IN_READ_OR_EDIT_MODE = new ResourceKey(
                                                                                               "com.jalvono.resources.PEMessagesI18N",
                                                                                               "PPM_CANNOT_LAUNCH_IN_READ_OR_EDIT_MODE" );

    /**
     * The long key string must stay identical to the bundle entry. Check it carefully when
     * wrapping or reformatting the line.
     */
    public static final ResourceKey ATT_SCHEDULE_DUMMY_DEPENDENT_UPON_NAME = new ResourceKey(
                                                                                               "com.jalvono.resources.PEMessagesI18N",
                                                                                               "ATT_SCHEDULE_DUMMY_DEPENDENT_UPON_NAME" );
    //Proposed
    public static final ResourceKey PROPOSED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "PROPOSED" );
    /**
     * This entry is an ordinary name-equals-key pair. Renaming it requires changing the bundle as
     * well.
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

    /**
     * The key string must match the bundle entry exactly. Keep it unchanged when moving this
     * declaration.
     */
    public static final ResourceKey PPM_IMPORT_PRIMAVERA_PROGRAM = new ResourceKey(
                                                                                     "com.jalvono.resources.PEMessagesI18N",
                                                                                     "PPM_IMPORT_PRIMAVERA_PROGRAM" );
    /**
     * This is one of several *_WIDGET_ATT_* keys. Keep the string unique among them.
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
     * The constant name and the key string should change only together with the bundle entry.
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
     * This key belongs with the other PPM_IMPORT_* keys. Each one is a distinct entry.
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
     * This key and SUMMARY_UI_ATT_DISPLAY_TITLE differ only in their last word. Take care not to
     * cross them when copying declarations.
     */
    public static final ResourceKey SUMMARY_UI_ATT_DISPLAY_ORDER = new ResourceKey(
                                                                                    "com.jalvono.resources.PEMessagesI18N",
                                                                                    "SUMMARY_UI_ATT_DISPLAY_ORDER" );
    /**
     * The key string is long. Any wrapping must keep the literal in one piece so the lookup still
     * matches.
     */
    public static final ResourceKey VALIDATE_PERCENTALLOCATION_GATE_ZERODR_ERROR = new ResourceKey(
                                                                                                    "com.jalvono.resources.PEMessagesI18N",
                                                                                                    "VALIDATE_PERCENTALLOCATION_GATE_ZERODR_ERROR" );
    //Delegate Ownership
    public static final ResourceKey DELGATE_OWNERSHIP = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                         "DELGATE_OWNERSHIP" );
    /**
     * The "MYASSIGNMENTS" part is written as a single word in the key. Keep it that way.
     */
    public static final ResourceKey ACTIONITEMS_WIDGET_FILTER_MYASSIGNMENTS = new ResourceKey(
                                                                                                "com.jalvono.resources.PEMessagesI18N",
                                                                                                "ACTIONITEMS_WIDGET_FILTER_MYASSIGNMENTS" );
    /**
     * This key is separate from DISCUSSION_CREATE_REPLY_FAILED. Update and create failures map to
     * different entries.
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
     * This is a plain name-equals-key entry. A duplicate string elsewhere would make two constants
     * share one message.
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
     * This key and NOTI_ACT_SUMMARY_TITLE differ only in their suffix. Keep both distinct.
     */
    public static final ResourceKey NOTI_ACT_SUMMARY_SUBJECT = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                                "NOTI_ACT_SUMMARY_SUBJECT" );
    /**
     * This declaration fits on one line but follows the same two-argument pattern as the rest.
     */
    public static final ResourceKey ADD_NEWS = new ResourceKey( "com.jalvono.resources.PEMessagesI18N", "ADD_NEWS" );
    // Filter Criteria Type
    public static final ResourceKey ADMIN_OBJECT_CRITERIATYPE = new ResourceKey(
                                                                                 "com.jalvono.resources.PEMessagesI18N",
                                                                                 "Admin_Object_CriteriaType" );
    /**
     * The key string matches the constant name exactly, as with the other standard entries.
     */
    public static final ResourceKey NOTIFICATION_ROW_HEADER_ACTUAL_DAYS = new ResourceKey(
                                                                                           "com.jalvono.resources.PEMessagesI18N",
                                                                                           "NOTIFICATION_ROW_HEADER_ACTUAL_DAYS" );
    /**
     * "AUTONUMBER" is one word in the key. Keep that spelling in the bundle.
     */
    public static final ResourceKey CANNOT_MODIFY_AUTONUMBER = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                                "CANNOT_MODIFY_AUTONUMBER" );
    /**
     * This key is separate from NO_ADD_TEAM_IN_CANCEL_STATUS. Do not reuse one for the other.
     */
    public static final ResourceKey NO_ADD_RESOURCE_IN_COMPLETE_STATUS = new ResourceKey(
                                                                                          "com.jalvono.resources.PEMessagesI18N",
                                                                                          "NO_ADD_RESOURCE_IN_COMPLETE_STATUS" );
    /**
     * "DELEGATEOWNER" is spelled correctly here, unlike the DELGATE_* keys. Each spelling must be
     * kept as is for its own entry.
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
     * This key is distinct from ACTIVITY_CREATE_FAILED. One is an action label and the other a
     * failure message, so keep both.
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
     * This is a plain entry. Keep it distinct from the other DISCUSSION_*_FAILED keys.
     */
    public static final ResourceKey DISCUSSION_DELETE_FAILED = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                                "DISCUSSION_DELETE_FAILED" );
    // "Imported file does not contain all the required attributes of P2 and P3 portlet for Program/Project activity number {0}. Import has been aborted."
    public static final ResourceKey PPM_IMPORT_MISSING_REQUIRED_P2_P3_ATTRS = new ResourceKey(
                                                                                               "com.jalvono.resources.PEMessagesI18N",
                                                                                               "PPM_IMPORT_MISSING_REQUIRED_P2_P3_ATTRS" );
    /**
     * The key string must match the bundle. There is no fallback shown in this interface if it
     * does not.
     */
    public static final ResourceKey INVALID_WORKFLOW = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                        "INVALID_WORKFLOW" );
    /**
     * The "BATCH_LOAD" part of the key is part of the literal. Keep it unchanged.
     */
    public static final ResourceKey ACTIVITY_BATCH_LOAD_FAILED = new ResourceKey(
                                                                                   "com.jalvono.resources.PEMessagesI18N",
                                                                                   "ACTIVITY_BATCH_LOAD_FAILED" );
    //Dataset
    public static final ResourceKey HDR_DATA_SET = new ResourceKey( "com.jalvono.resources.PEMessagesI18N",
                                                                    "HDR_DATA_SET" );
    /**
     * This declaration wraps differently from the others, but the key string still equals the
     * constant name and must match the bundle exactly.
     */
    public static final ResourceKey PPM_TODO_LIST_ACTIONITEM_NOT_IN_NOTACCEPTED_STATE = new ResourceKey(
        "com.jalvono.resources.PEMessagesI18N",
        "PPM_TODO_LIST_ACTIONITEM_NOT_IN_NOTACCEPTED_STATE" );

}
