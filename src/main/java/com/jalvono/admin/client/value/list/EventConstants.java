package com.jalvono.admin.client.value.list;

/**
 * Event type IDs, handler type IDs and the small parameter codes below must stay stable, since
 * lists and registries look entries up by these values.
 */
public interface EventConstants
{
    //
    // === Public Static Fields - Event Types ==


    int EVENT_CREATE_OBJECT = 2000011551;
    int EVENT_DELETE_OBJECT = 2000011552;
    int EVENT_SAVE_AS_OBJECT = 2000011553;
    int EVENT_UPDATE_TITLE_BLOCK = 2000011554;
    int EVENT_UPDATE_TABLE = 2000011555;
    int EVENT_EXPORT_OBJECT = 2000011556;
    int EVENT_CHANGE_STATUS_FOR_WORKFLOW = 2000011558;
    int EVENT_CHECK_OUT_FILES = 2000011559;
    int EVENT_CHECK_IN_FILES = 2000011560;
    int EVENT_CANCEL_CHECK_OUT_FILES = 2000011561;
    int EVENT_GET_FILE = 2000011562;
    int EVENT_INCORPORATE_ITEM = 2000011563;
    int EVENT_UNINCORPORATE_ITEM = 2000011564;
    int EVENT_PURGE_VERSION_FILES = 2000011565;
    int EVENT_CHANGE_APPROVERS_OR_OBSERVERS_FOR_WORKFLOW = 2000011566;
    int EVENT_TRANSFER_AUTHORITY = 2000011567;
    int EVENT_PROMOTION_FAILURE_FOR_WORKFLOW = 2000011568;
    int EVENT_ESCALATION_FOR_WORKFLOW = 2000011569;
    int EVENT_REMINDER_FOR_WORKFLOW = 2000011570;
    int EVENT_APPROVE_FOR_WORKFLOW = 2000011571;
    int EVENT_REJECT_FOR_WORKFLOW = 2000011572;
    int EVENT_COMMENT_FOR_WORKFLOW = 2000011573;
    int EVENT_AUDIT_FOR_WORKFLOW = 2000011574;
    int EVENT_SCHEDULED_EVENT = 2000011575;
    int EVENT_COMPLIANCE_ROLLUP_ON_OBJECT = 2000011576;

    int EVENT_EXTEND_ACTIONS_MENU = 2000011581;
    int EVENT_EXTEND_TOOLS_MENU = 2000011582;
    int EVENT_CHANGE_STATUS_FOR_SOURCING_OBJECT = 2000011583;
    int EVENT_UPDATE_RELATIONSHIP = 2000011584;
    
    // Value Model Events:
    int EVENT_VM_VALIDATE_MOB = 2000009575;
    int EVENT_VM_VALIDATE_GRAPH = 2000009576;
    int EVENT_VM_FULL_VALIDATE = 2000009577;
    int EVENT_VM_UPDATE_GRAPH = 2000009578;
    int EVENT_VM_DERIVE_MOB = 2000009579;
    int EVENT_VM_CREATE_INSTANCE = 2000009580;



    // 2000011620 - 2000011629
    int EVENT_HANDLER_TYPE_JAVA_PX = 2000011621;
    int EVENT_HANDLER_TYPE_SCRIPT_PX = 2000011622;
    int EVENT_HANDLER_TYPE_NOTIFICATION = 2000011623;


    //
    // === Public Static Fields - Error Handling Rules ==


    int ERROR_STOP = 1;
    int ERROR_CONTINUE = 2;


    //
    // === Public Static Fields - Event Trigger Types ==


    int EVENT_TRIGGER_PRE = 1;
    int EVENT_TRIGGER_POST = 2;


    //
    // === Public Static Fields - Event Execution Modes ==


    int EXECUTION_MODE_ASYNCHRONOUS = 1;
    int EXECUTION_MODE_SYNCHRONOUS = 2;


    //
    // === Public Static Fields - Parameters ==


    /** Encapsulates the actual action [single int value] (e.g. used for
     *  WORKFLOW_AUDIT events).
     */
    int WORKFLOW_AUDIT_ACTION_STATUS = 1;
    int WORKFLOW_AUDIT_ACTION_RELEASE = 2;

    /** Type of action performed on an object (e.g. used for
     *  WORKFLOW_CHANGE_APPROVERS_OR_OBSERVERS event).
     */
    int WORKFLOW_CHANGE_APPROVER_OR_OBSERVER_ACTION_ADD = 1;
    int WORKFLOW_CHANGE_APPROVER_OR_OBSERVER_ACTION_REMOVE = 2;

    /** Indicates DestroyMode (e.g. used for EVENT_DELETE_OBJECT) **/
    int OBJECT_DELETE_ACTION_SOFT = 1;
    int OBJECT_DELETE_ACTION_HARD = 2;
    
    /** RFQ Change Status Action Parameter types  **/
    int RFQ_CHANGE_STATUS_ACTION_OPEN = 2;
    int RFQ_CHANGE_STATUS_ACTION_LOCK = 3;
    int RFQ_CHANGE_STATUS_ACTION_CLOSE = 4;
    
    /** Sourcing Project Change Status Action Parameter types  **/
    int SOURCING_PROJECT_CHANGE_STATUS_ACTION_DRAFT = 1;
    int SOURCING_PROJECT_CHANGE_STATUS_ACTION_OPEN = 2;
    int SOURCING_PROJECT_CHANGE_STATUS_ACTION_CLOSE = 3;
    
    /** Export format parameter types  **/
    int EXPORT_FORMAT_PDX = 1;
    int EXPORT_FORMAT_AXML = 2;
    int EXPORT_FORMAT_TEXT = 3;
}
