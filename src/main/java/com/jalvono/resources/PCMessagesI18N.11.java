package com.jalvono.resources;

import com.jalvono.util.ResourceKey;

public interface PCMessagesI18N
{
    public static final ResourceKey LDAP_SYNC_USER_CONFLICT =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "LDAP_SYNC_USER_CONFLICT");

    public static final ResourceKey ADMIN_DELETE_WORKFLOW =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "ADMIN_DELETE_WORKFLOW");

    public static final ResourceKey ADMIN_LISTMAPPING_QUERY =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "ADMIN_LISTMAPPING_QUERY");

    public static final ResourceKey VMGT_INSTANCE_NOT_ASSOCIATED =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "VMGT_INSTANCE_NOT_ASSOCIATED");

    public static final ResourceKey APDM_SAVEAS_UNDISCOVERABLE =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_SAVEAS_UNDISCOVERABLE");

    public static final ResourceKey APDM_REPORT_SCHEDULE_NOT_FOUND =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_REPORT_SCHEDULE_NOT_FOUND");

    public static final ResourceKey APDM_EXPORT_TOO_MANY_OBJECTS =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_EXPORT_TOO_MANY_OBJECTS");

    public static final ResourceKey APDM_DUPLICATE_CHILDROWS =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_DUPLICATE_CHILDROWS");

    public static final ResourceKey APDM_FOLDERFILETYPENOTMATCH_WARNING =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_FOLDERFILETYPENOTMATCH_WARNING");

    public static final ResourceKey LDAP_NOT_THE_REPLICATED_SERVER =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "LDAP_NOT_THE_REPLICATED_SERVER");

    public static final ResourceKey ADMIN_IMPORT_CLASSNOTPRESENT =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "ADMIN_IMPORT_CLASSNOTPRESENT");

    public static final ResourceKey SOA_EVENT_EXTRACT_OBJECTS_NOT_SET =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "SOA_EVENT_EXTRACT_OBJECTS_NOT_SET");

    public static final ResourceKey FORGOT_PWD_INCORRECT_MAIL_ADDRESS =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "FORGOT_PWD_INCORRECT_MAIL_ADDRESS");

    public static final ResourceKey APDM_NOTLASTCHANGETOITEM =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_NOTLASTCHANGETOITEM");

    public static final ResourceKey APDM_REPORT_MOVE_STANDARDFOLDER =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_REPORT_MOVE_STANDARDFOLDER");

    public static final ResourceKey PGC_CANNOT_MODIFY_ROW_TO_SPEC =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "PGC_CANNOT_MODIFY_ROW_TO_SPEC");

    public static final ResourceKey AGILE_OBJECT_HASCHANGED =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "AGILE_OBJECT_HASCHANGED");

    public static final ResourceKey APDM_ATTACHMENT_INVALID_ZIPFILE =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_ATTACHMENT_INVALID_ZIPFILE");

    public static final ResourceKey APDM_DUPLICATE_NAME =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_DUPLICATE_NAME");

    public static final ResourceKey WCM_WARN_MULTIPLEDELETE =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "WCM_WARN_MULTIPLEDELETE");

    public static final ResourceKey VMGT_GRAPHITEM_NOT_IN_MOB =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "VMGT_GRAPHITEM_NOT_IN_MOB");

    public static final ResourceKey LDAP_SYNC_USER_SUCCESSFUL1 =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "LDAP_SYNC_USER_SUCCESSFUL1");

    public static final ResourceKey APDM_USER_APP_PWD_CHG_DISALLOWED =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_USER_APP_PWD_CHG_DISALLOWED");

    public static final ResourceKey PGC_PART_PF_ASSOCIATION_WARNING =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "PGC_PART_PF_ASSOCIATION_WARNING");

    public static final ResourceKey APDM_HASPENDINGCHANGES_WARNING =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_HASPENDINGCHANGES_WARNING");

    public static final ResourceKey APDM_ATTACHMENT_INVALID_OPERATION =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_ATTACHMENT_INVALID_OPERATION");

    public static final ResourceKey ADMIN_SITE_REQ_OFF =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "ADMIN_SITE_REQ_OFF");

    public static final ResourceKey APDM_CUSTOMERHASPROJECT =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_CUSTOMERHASPROJECT");

    public static final ResourceKey APDM_LOSEDEPENDENCYREDLINE =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_LOSEDEPENDENCYREDLINE");

    public static final ResourceKey APDM_ADMIN_NOTIFY_TEMPLATE_PRIORITY_LOW =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_ADMIN_NOTIFY_TEMPLATE_PRIORITY_LOW");

    public static final ResourceKey APDM_ADMIN_NOTIFICATION_REFERS_TO_MISSING_OBJECT_TYPE =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_ADMIN_NOTIFICATION_REFERS_TO_MISSING_OBJECT_TYPE");

    public static final ResourceKey APDM_ADMIN_REMOVEMATCHINGCRITERIA =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_ADMIN_REMOVEMATCHINGCRITERIA");

    public static final ResourceKey APDM_CANTRLATTACH_RELEASEDECO =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_CANTRLATTACH_RELEASEDECO");

    public static final ResourceKey APDM_DUPLICATE_ITEM_IN_MDO =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_DUPLICATE_ITEM_IN_MDO");

    public static final ResourceKey APDM_CHANGEALREADYEXISTS =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_CHANGEALREADYEXISTS");

    public static final ResourceKey APDM_ADMIN_SUSBCRIBER_EVENT_TYPE_DOES_NOT_MATCH_EVENT_EVENT_TYPE =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_ADMIN_SUSBCRIBER_EVENT_TYPE_DOES_NOT_MATCH_EVENT_EVENT_TYPE");

    public static final ResourceKey APDM_REJECTED_FOR =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_REJECTED_FOR");

    public static final ResourceKey APDM_ATTACHMENT_INVALID_REFERENCE =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_ATTACHMENT_INVALID_REFERENCE");

    public static final ResourceKey APDM_PDMSRVR_CONNECTFAILED =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_PDMSRVR_CONNECTFAILED");

    public static final ResourceKey APDM_EFFECTIVEDATEGAP_ERROR =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_EFFECTIVEDATEGAP_ERROR");

    public static final ResourceKey APDM_HOLDSTATE_ORDER_ERROR =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_HOLDSTATE_ORDER_ERROR");

    public static final ResourceKey VMGT_INCOMPATIBLE_CHANGE_ITEM =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "VMGT_INCOMPATIBLE_CHANGE_ITEM");

    public static final ResourceKey PGC_SUBSTANCEALIAS_DULICATED_ALIAS =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "PGC_SUBSTANCEALIAS_DULICATED_ALIAS");

    public static final ResourceKey APDM_ADMIN_EVENT_INVALID_TYPE =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_ADMIN_EVENT_INVALID_TYPE");

    public static final ResourceKey APDM_DUPLICATE_GUID =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_DUPLICATE_GUID");

    public static final ResourceKey PGC_ROLLUP_BOM_RECURSIVE =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "PGC_ROLLUP_BOM_RECURSIVE");

    public static final ResourceKey APDM_ROLESNOTSELECTED =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_ROLESNOTSELECTED");

    public static final ResourceKey APDM_SELECT_ATLEAST_ONE_ACKNOWLEDGER_FOR_ACKNOWLEDGE =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_SELECT_ATLEAST_ONE_ACKNOWLEDGER_FOR_ACKNOWLEDGE");

    public static final ResourceKey APDM_CANNOT_MODIFY_REDLINED_ATTACHMENT =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_CANNOT_MODIFY_REDLINED_ATTACHMENT");

    public static final ResourceKey APDM_OBJVERSION_MISMATCH =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_OBJVERSION_MISMATCH");

    public static final ResourceKey AGILE_NON_APPLICABLE_CHANGE_TYPE =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "AGILE_NON_APPLICABLE_CHANGE_TYPE");

    public static final ResourceKey PGC_MDO_PF_ALREADY_EXISTS =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "PGC_MDO_PF_ALREADY_EXISTS");

    public static final ResourceKey LDAP_UNKNOWN_DIR_SERVICE =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "LDAP_UNKNOWN_DIR_SERVICE");

    public static final ResourceKey PGC_NO_CHILD_TO_SUBS =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "PGC_NO_CHILD_TO_SUBS");

    public static final ResourceKey APDM_ADMIN_SCHEDULEMASKER_NODAYS =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_ADMIN_SCHEDULEMASKER_NODAYS");

    public static final ResourceKey APDM_ADMIN_NOTIFY_TEMPLATE_FROM_FIELD =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_ADMIN_NOTIFY_TEMPLATE_FROM_FIELD");

    public static final ResourceKey APDM_QCRHASUNRELEASEDCHANGE =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_QCRHASUNRELEASEDCHANGE");

    public static final ResourceKey APDM_BUYER_PLANNER_ALREADY_IN_USE =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_BUYER_PLANNER_ALREADY_IN_USE");

    public static final ResourceKey ADMIN_HISTORY_NODE_MODIFY_OLD_VALUE_ONLY =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "ADMIN_HISTORY_NODE_MODIFY_OLD_VALUE_ONLY");

    public static final ResourceKey APDM_INVALID_PARAM =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_INVALID_PARAM");

    public static final ResourceKey APDM_NORELEASEDREVWARNING =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_NORELEASEDREVWARNING");

    public static final ResourceKey ADMIN_UOM_DISABLESTANDARD =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "ADMIN_UOM_DISABLESTANDARD");

    public static final ResourceKey VMGT_INSTANCE_BOM_DERIVE_FAILED =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "VMGT_INSTANCE_BOM_DERIVE_FAILED");

    public static final ResourceKey APDM_ADMIN_ACTIONS_LIST_ASSOCIATION_WITH_CLASS_NOT_FOUND =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_ADMIN_ACTIONS_LIST_ASSOCIATION_WITH_CLASS_NOT_FOUND");

    public static final ResourceKey APDM_FAIL_MOVE_STATUS_FOR_RELATED_OBJECT =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_FAIL_MOVE_STATUS_FOR_RELATED_OBJECT");

    public static final ResourceKey APDM_USER_IN_TA =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_USER_IN_TA");

    public static final ResourceKey APDM_SEND_NOT_READABLE =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_SEND_NOT_READABLE");

    public static final ResourceKey DATALOAD_BADCLASS =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "DATALOAD_BADCLASS");

    public static final ResourceKey PGC_SUBSTANCEGROUP_HASWU =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "PGC_SUBSTANCEGROUP_HASWU");

    public static final ResourceKey APDM_QUERYCRITERIA_ATTACHMENT =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_QUERYCRITERIA_ATTACHMENT");

    public static final ResourceKey APDM_MISSING_MFRDATA =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_MISSING_MFRDATA");

    public static final ResourceKey APDM_ADMIN_SUPPLIER_LIST_FAIL =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_ADMIN_SUPPLIER_LIST_FAIL");

    public static final ResourceKey APDM_DISC_CHANGECONFLICT =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_DISC_CHANGECONFLICT");

    public static final ResourceKey PGC_REGNALREADYINTABLE =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "PGC_REGNALREADYINTABLE");

    public static final ResourceKey APDM_CANNOT_RESET_CA =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_CANNOT_RESET_CA");

    public static final ResourceKey APDM_PUBLISH_CONTENT_UNKNOWN_ERROR =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_PUBLISH_CONTENT_UNKNOWN_ERROR");

    public static final ResourceKey APDM_ATTACHMENT_INVALID_USER =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_ATTACHMENT_INVALID_USER");

    public static final ResourceKey ADMIN_BAD_BOOLEAN_RESULT =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "ADMIN_BAD_BOOLEAN_RESULT");

    public static final ResourceKey APDM_ATTACHMENT_CANNOT_ADD_REL_OBJ =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_ATTACHMENT_CANNOT_ADD_REL_OBJ");

    public static final ResourceKey APDM_CANNOT_RESET_CE =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_CANNOT_RESET_CE");

    public static final ResourceKey APDM_MOVE_STD_RPT_TO_PERSONAL_FOLDER =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_MOVE_STD_RPT_TO_PERSONAL_FOLDER");

    public static final ResourceKey ADMIN_LISTWHEREUSED =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "ADMIN_LISTWHEREUSED");

    public static final ResourceKey APDM_LICENSE_MAX_USERS_CREATED =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_LICENSE_MAX_USERS_CREATED");

    public static final ResourceKey APDM_DISALLOW_NULLVALUE_TO_ORIGINATOR =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_DISALLOW_NULLVALUE_TO_ORIGINATOR");

    public static final ResourceKey APDM_COPYFILESTOREV_WARNING =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_COPYFILESTOREV_WARNING");

    public static final ResourceKey APDM_SUPPLIER_CREATE_NEEDS_NAME =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_SUPPLIER_CREATE_NEEDS_NAME");

    public static final ResourceKey APDM_INVALIDROLE =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_INVALIDROLE");

    public static final ResourceKey APDM_HASRFQ =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_HASRFQ");

    public static final ResourceKey APDM_REPORT_CHG_LAYOUT_NAME =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_REPORT_CHG_LAYOUT_NAME");

    public static final ResourceKey APDM_ADMIN_MAXLENGTH =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_ADMIN_MAXLENGTH");

    public static final ResourceKey PGC_MDO_NONWEB_SUPPLIER =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "PGC_MDO_NONWEB_SUPPLIER");

    public static final ResourceKey APDM_INVALIDATTVALUE =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_INVALIDATTVALUE");

    public static final ResourceKey APDM_ITEMSITE_DELETE_LOSEBOMAML_WARNING =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_ITEMSITE_DELETE_LOSEBOMAML_WARNING");

    public static final ResourceKey APDM_LABEL_OBSERVER =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_LABEL_OBSERVER");

    public static final ResourceKey APDM_VIEWWORKFLOW_REJECTED =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_VIEWWORKFLOW_REJECTED");

    public static final ResourceKey VMGT_REFERENCE_DESIGNATOR_REQUIRES_STDPART =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "VMGT_REFERENCE_DESIGNATOR_REQUIRES_STDPART");

    public static final ResourceKey APDM_CANNOT_ADD_SITEBOM_PARENTHASNOSITE =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_CANNOT_ADD_SITEBOM_PARENTHASNOSITE");

    public static final ResourceKey APDM_ADMIN_ADDNEWPORTAL =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_ADMIN_ADDNEWPORTAL");

    public static final ResourceKey APDM_DELETECOMPINUSE =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_DELETECOMPINUSE");

    public static final ResourceKey ADMIN_INVALID_VIEWER_CAD_ATT =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "ADMIN_INVALID_VIEWER_CAD_ATT");

    public static final ResourceKey APDM_STRUCTUREWHERE_CANCEL_CHECKOUT =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_STRUCTUREWHERE_CANCEL_CHECKOUT");

    public static final ResourceKey APDM_ADMIN_LCPINUSED_BY_USER_QUERIES =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_ADMIN_LCPINUSED_BY_USER_QUERIES");

    public static final ResourceKey APDM_APPOBSRVRCONFLICT =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_APPOBSRVRCONFLICT");

    public static final ResourceKey APDM_PSR_CANONLY_ADDIN_RELATEDPSRTAB =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "APDM_PSR_CANONLY_ADDIN_RELATEDPSRTAB");

    public static final ResourceKey VMGT_INVALID_QUANTITY_NOT_NUMERIC =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "VMGT_INVALID_QUANTITY_NOT_NUMERIC");

    public static final ResourceKey ADMIN_RELATIONSHIP_RULE_CANNOT_DISABLE =
            new ResourceKey("com.jalvono.resources.PCMessagesI18N",
                            "ADMIN_RELATIONSHIP_RULE_CANNOT_DISABLE");

}
