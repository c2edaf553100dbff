package com.jalvono.resources;

import com.jalvono.util.ResourceKey;

/*
 * ResourceKey constants, each pointing at a message key in this interface's
 * resource bundle.
 */
public interface PCMessagesI18N
{
    public static final ResourceKey APDM_CANNOT_UPDATE_CYCLIC_RELATED_OBJECT = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_CANNOT_UPDATE_CYCLIC_RELATED_OBJECT");

    public static final ResourceKey APDM_ADMIN_SUBSCRIBER_INVALIDCRITERIA = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_SUBSCRIBER_INVALIDCRITERIA");

    public static final ResourceKey APDM_ADMIN_SUSBCRIBER_EVENT_HANDLER_TYPE_DOES_NOT_MATCH_EVENT_HANDLER_EVENT_HANDLER_TYPE = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N",
            "APDM_ADMIN_SUSBCRIBER_EVENT_HANDLER_TYPE_DOES_NOT_MATCH_EVENT_HANDLER_EVENT_HANDLER_TYPE");

    public static final ResourceKey AGILE_BAD_TABLEID = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "AGILE_BAD_TABLEID");

    public static final ResourceKey APDM_FILESRVRLOC_EMPTY = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_FILESRVRLOC_EMPTY");

    public static final ResourceKey APDM_EXTRACT_OBJECT_MUST_HAVE_SITE = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_EXTRACT_OBJECT_MUST_HAVE_SITE");

    public static final ResourceKey APDM_SUPPORTEDBYORACLEONLY = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_SUPPORTEDBYORACLEONLY");

    public static final ResourceKey APDM_DELETE_VESRION_WHEREUSED = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_DELETE_VESRION_WHEREUSED");

    public static final ResourceKey APDM_MFRPARTUSED = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_MFRPARTUSED");

    public static final ResourceKey APDM_ADMIN_PROPERTY_NOT_FOUND = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_PROPERTY_NOT_FOUND");

    public static final ResourceKey APDM_LACKING_REQUIRED_PRIVILEGE = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_LACKING_REQUIRED_PRIVILEGE");

    public static final ResourceKey APDM_HASPRICE = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_HASPRICE");

    public static final ResourceKey ADMIN_SAVEAS_ATTACHMENT_WF = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "ADMIN_SAVEAS_ATTACHMENT_WF");

    public static final ResourceKey VMGT_INSTANCE_HEADER_HAS_BOM = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "VMGT_INSTANCE_HEADER_HAS_BOM");

    public static final ResourceKey APDM_PURGE_SINGLE_VERSION = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_PURGE_SINGLE_VERSION");

    public static final ResourceKey APDM_DUPLICATENAME = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_DUPLICATENAME");

    public static final ResourceKey APDM_ADMIN_MISSINGREQUIREDFIELD = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_MISSINGREQUIREDFIELD");

    public static final ResourceKey APDM_VALIDATION_TYPE_CANNOT_BE_EMPTY = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_VALIDATION_TYPE_CANNOT_BE_EMPTY");

    public static final ResourceKey APDM_ADMIN_INVALID_UPDATE_RELATIONSHIP_EVENT_FILTER_NO_TARGET_OBJECT = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N",
            "APDM_ADMIN_INVALID_UPDATE_RELATIONSHIP_EVENT_FILTER_NO_TARGET_OBJECT");

    public static final ResourceKey APDM_QUERY_CAN_NOT_BE_DELETED_OR_MOVED = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_QUERY_CAN_NOT_BE_DELETED_OR_MOVED");

    public static final ResourceKey APDM_MFRPARTNUMBERNOTSET = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_MFRPARTNUMBERNOTSET");

    public static final ResourceKey APDM_DUPLOGINPWDAPPPWD = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_DUPLOGINPWDAPPPWD");

    public static final ResourceKey APDM_WFL_NOQUALITYANALYST_CONTINUE = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_WFL_NOQUALITYANALYST_CONTINUE");

    public static final ResourceKey APDM_ADMIN_INACTIVE_REASON_ALL_EVENTS_ARE_DISABLED = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N",
            "APDM_ADMIN_INACTIVE_REASON_ALL_EVENTS_ARE_DISABLED");

    public static final ResourceKey LDAP_DUPLICATE_USERS_FOUND_ON_TWO_OR_MORE_NON_FAILOVER_SERVERS = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N",
            "LDAP_DUPLICATE_USERS_FOUND_ON_TWO_OR_MORE_NON_FAILOVER_SERVERS");

    public static final ResourceKey APDM_INVALID_ITEM_NUMBER = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_INVALID_ITEM_NUMBER");

    public static final ResourceKey APDM_REPORT_CHG_LAYOUT_ACCESS = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_REPORT_CHG_LAYOUT_ACCESS");

    public static final ResourceKey APDM_PARTNER_NOT_FOUND = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_PARTNER_NOT_FOUND");

    public static final ResourceKey APDM_ADMIN_INVALID_UPDATE_RELATIONSHIP_EVENT_FILTER_NO_SOURCE_OBJECT = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N",
            "APDM_ADMIN_INVALID_UPDATE_RELATIONSHIP_EVENT_FILTER_NO_SOURCE_OBJECT");

    public static final ResourceKey APDM_PRICELINE_LOCKED = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_PRICELINE_LOCKED");

    public static final ResourceKey APDM_DUPLICATE_NAME_IN_FOLDER = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_DUPLICATE_NAME_IN_FOLDER");

    public static final ResourceKey APDM_WORKFLOW_MULTISELECTION_VOILATED = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_WORKFLOW_MULTISELECTION_VOILATED");

    public static final ResourceKey APDM_ADMIN_ADDNEWCRITERIA = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_ADDNEWCRITERIA");

    public static final ResourceKey APDM_DEFVALUEHASSPACE = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_DEFVALUEHASSPACE");

    public static final ResourceKey DATALOAD_INVALIDLISTVALUE = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "DATALOAD_INVALIDLISTVALUE");

    public static final ResourceKey APDM_ADMIN_DEFGTSCALE = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_DEFGTSCALE");

    public static final ResourceKey APDM_WFL_GROUPCRITERIA_NO_NONWFLATT = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_WFL_GROUPCRITERIA_NO_NONWFLATT");

    public static final ResourceKey APDM_FILEWRITEERROR = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_FILEWRITEERROR");

    public static final ResourceKey APDM_CANNOTDELETEITEM_HASAML = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_CANNOTDELETEITEM_HASAML");

    public static final ResourceKey APDM_RMW_INTEGRATION_CREATE_QUALITY_ASSOCIATION = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_RMW_INTEGRATION_CREATE_QUALITY_ASSOCIATION");

    public static final ResourceKey APDM_NOTALLOBSRESPOND = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_NOTALLOBSRESPOND");

    public static final ResourceKey APDM_WARN_ITEMNUMBER_NOTEXIST_BULK_ACTION = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_WARN_ITEMNUMBER_NOTEXIST_BULK_ACTION");

    public static final ResourceKey APDM_ADMIN_INACTIVE_REASON_EVENT_IS_DISABLED = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_INACTIVE_REASON_EVENT_IS_DISABLED");

    public static final ResourceKey APDM_INVALIDDATE_STRING = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDDATE_STRING");

    public static final ResourceKey APDM_EMPTYZIPNAME = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_EMPTYZIPNAME");

    public static final ResourceKey APDM_ADDLIFECYCLEXITEMSONBOMS_WARNING_BULK_ACTION = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_ADDLIFECYCLEXITEMSONBOMS_WARNING_BULK_ACTION");

    public static final ResourceKey PGC_MDO_INVALID_SUPPLIER = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "PGC_MDO_INVALID_SUPPLIER");

    public static final ResourceKey APDM_ONE_LOWERCASE = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_ONE_LOWERCASE");

    public static final ResourceKey AUTH_ACCOUNT_RESET_FAIL = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "AUTH_ACCOUNT_RESET_FAIL");

    public static final ResourceKey APDM_ADMIN_VALUE_EMPTY = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_VALUE_EMPTY");

    public static final ResourceKey APDM_SUPPLIER_INVALID_LINECARD = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_SUPPLIER_INVALID_LINECARD");

    public static final ResourceKey APDM_ADMIN_EVENT_REFERS_TO_MISSING_OBJECT_TYPE = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N",
            "APDM_ADMIN_EVENT_REFERS_TO_MISSING_OBJECT_TYPE");

    public static final ResourceKey APDM_IFS_NOAVMSRV = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_IFS_NOAVMSRV");

    public static final ResourceKey ADMIN_DELETE_STATUS_ATTACHMENT_WF = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "ADMIN_DELETE_STATUS_ATTACHMENT_WF");

    public static final ResourceKey VMGT_GRAPH_INCOMPLETE = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "VMGT_GRAPH_INCOMPLETE");

    public static final ResourceKey APDM_HOSTNOTFOUND = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_HOSTNOTFOUND");

    public static final ResourceKey APDM_CANTMODRL = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_CANTMODRL");

    public static final ResourceKey APDM_INVALIDCRITERIA = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDCRITERIA");

    public static final ResourceKey APDM_EMPTYOBJTYPE = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_EMPTYOBJTYPE");

    public static final ResourceKey APDM_FILEEXISTS = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_FILEEXISTS");

    public static final ResourceKey APDM_DELETE_DESIGN_OBJECT = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_DELETE_DESIGN_OBJECT");

    public static final ResourceKey APDM_HISTORY_REPLACE_SPECIFICATION = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_HISTORY_REPLACE_SPECIFICATION");

    public static final ResourceKey APDM_QUERY_OUTPUT_INDEXINGSERVICE_CONFIGURED_INCORRECT = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N",
            "APDM_QUERY_OUTPUT_INDEXINGSERVICE_CONFIGURED_INCORRECT");

    public static final ResourceKey AGILE_NOTINPENDINGSTATE_REFRESH = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "AGILE_NOTINPENDINGSTATE_REFRESH");

    public static final ResourceKey APDM_APP_PWDREUSED = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_APP_PWDREUSED");

    public static final ResourceKey APDM_EMPTYNUM = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_EMPTYNUM");

    public static final ResourceKey APDM_AUDITRELEASEFAIL = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_AUDITRELEASEFAIL");

    public static final ResourceKey API_INVALID_OPERATION = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "API_INVALID_OPERATION");

    public static final ResourceKey APDM_POWER_USER_ORG_CHANGE_FAIL = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_POWER_USER_ORG_CHANGE_FAIL");

    public static final ResourceKey APDM_NEEDSAVEAS = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_NEEDSAVEAS");

    public static final ResourceKey APDM_INVALIDPAGENUMBER = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDPAGENUMBER");

    public static final ResourceKey APDM_CANNOT_DELETE_ITEM_GLOBALSITE = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_CANNOT_DELETE_ITEM_GLOBALSITE");

    public static final ResourceKey ADMIN_OBJECT_TYPE_REPORT = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "ADMIN_OBJECT_TYPE_Report");

    public static final ResourceKey APDM_CANCELSTATE_ORDER_ERROR = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_CANCELSTATE_ORDER_ERROR");

    public static final ResourceKey APDM_CANTFINDREDLINE = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_CANTFINDREDLINE");

    public static final ResourceKey APDM_PSR_HAS_AI = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_PSR_HAS_AI");

    public static final ResourceKey APDM_GLOBAL_TYPE_INVALID_UPDATE = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_GLOBAL_TYPE_INVALID_UPDATE");

    public static final ResourceKey APDM_ADMIN_UNABLE_TO_UPDATE_TASK_MANAGER_EVENT = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N",
            "APDM_ADMIN_UNABLE_TO_UPDATE_TASK_MANAGER_EVENT");

    public static final ResourceKey ADMIN_INVALIDACTION = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "ADMIN_INVALIDACTION");

    public static final ResourceKey DATALOAD_BADCHANGEOUT = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "DATALOAD_BADCHANGEOUT");

    public static final ResourceKey APDM_RECURSIVEASSEMBLY = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_RECURSIVEASSEMBLY");

    public static final ResourceKey ADMIN_PRIMARY_IFS_MUSTBE_ENABLED = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "ADMIN_PRIMARY_IFS_MUSTBE_ENABLED");

    public static final ResourceKey ADMIN_LISTNOTPRESENT = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "ADMIN_LISTNOTPRESENT");

    public static final ResourceKey PGC_ROLLUP_INVALID_CASE = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "PGC_ROLLUP_INVALID_CASE");

    public static final ResourceKey APDM_ADMIN_DESTINATION_INVALID_EXPECTED_RESPONSE = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N",
            "APDM_ADMIN_DESTINATION_INVALID_EXPECTED_RESPONSE");

    public static final ResourceKey APDM_REFDESQTYMISMATCH_BULK_ACTION = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_REFDESQTYMISMATCH_BULK_ACTION");

    public static final ResourceKey APDM_ITEMGROUP_ALREADY_USED_MDO_ERROR = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_ITEMGROUP_ALREADY_USED_MDO_ERROR");

    public static final ResourceKey APDM_INVALIDINTEGER = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDINTEGER");

    public static final ResourceKey SOA_EVENT_SCRIPT_INVALID_ATTRIBUTEVALUE = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "SOA_EVENT_SCRIPT_INVALID_ATTRIBUTEVALUE");

    public static final ResourceKey APDM_ADMIN_COMPLETEOUTOFORDER = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_COMPLETEOUTOFORDER");

    public static final ResourceKey APDM_WFL_DURATION_MUSTBE_NUM = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_WFL_DURATION_MUSTBE_NUM");

    public static final ResourceKey APDM_REFDESQTYMISMATCH = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_REFDESQTYMISMATCH");

    public static final ResourceKey APDM_HISTORY_SEND_TO_DETAIL_FORMAT = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_HISTORY_SEND_TO_DETAIL_FORMAT");

    public static final ResourceKey APDM_PRODUCTID_MISMATCH = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_PRODUCTID_MISMATCH");

    public static final ResourceKey APDM_HISTORY_REMOVESTATUS = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_HISTORY_REMOVESTATUS");

    public static final ResourceKey APDM_MINQRYRESULT = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_MINQRYRESULT");

    public static final ResourceKey APDM_LIFECYCLESNOTSELECTED = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_LIFECYCLESNOTSELECTED");

    public static final ResourceKey APDM_REJECTFORGROUP_INVALID = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_REJECTFORGROUP_INVALID");

    public static final ResourceKey ADMIN_INVALIDATTTYPE = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "ADMIN_INVALIDATTTYPE");

    public static final ResourceKey PGC_MDO_NO_PPM = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "PGC_MDO_NO_PPM");

    public static final ResourceKey LDAP_UPDATES_DISALLOWED = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "LDAP_UPDATES_DISALLOWED");

    public static final ResourceKey ADMIN_BAD_SCALE = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "ADMIN_BAD_SCALE");

    public static final ResourceKey FORGOT_PWD_EMPTY_MAIL_IN_DB = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "FORGOT_PWD_EMPTY_MAIL_IN_DB");

    public static final ResourceKey APDM_OBJECTNUMBERALREADYEXISTS = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_OBJECTNUMBERALREADYEXISTS");

    public static final ResourceKey APDM_SUPPLIER_DUPLICATE_RFQ_ROUT = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_SUPPLIER_DUPLICATE_RFQ_ROUT");

    public static final ResourceKey APDM_AUTONUMSNOTSELECTED = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_AUTONUMSNOTSELECTED");

    public static final ResourceKey APDM_START_PAGE_DASHBOARD = new ResourceKey(
            "com.jalvono.resources.PCMessagesI18N", "APDM_START_PAGE_DASHBOARD");
}
