package com.jalvono.resources;

import com.jalvono.util.ResourceKey;

public interface PCMessagesI18N {

//*** Error Messages
    public static final ResourceKey VMGT_INVALID_QUANTITY_NOT_MATCH = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "VMGT_INVALID_QUANTITY_NOT_MATCH");
    public static final ResourceKey APDM_INVALIDFILTERVALUE = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDFILTERVALUE");
    public static final ResourceKey APDM_MDO_MFRPART_SUBS_ALREADY_EXISTS = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_MDO_MFRPART_SUBS_ALREADY_EXISTS");
    public static final ResourceKey APDM_ADMIN_LCPINUSED = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_LCPINUSED");
    public static final ResourceKey APDM_AGILE_RESERVED_REV = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_AGILE_RESERVED_REV");
	public static final ResourceKey APDM_SUBSTANCE_IMPORT_ADD_SUBSTANCE_BUT_SAME_SUBSTANCE_EXIST = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_SUBSTANCE_IMPORT_ADD_SUBSTANCE_BUT_SAME_SUBSTANCE_EXIST");
    public static final ResourceKey ADMIN_INVALID_PROPERTY = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "ADMIN_INVALID_PROPERTY");
    public static final ResourceKey PGC_DECLCOMPLIANCY_EXEMPTION_NOT_MATCH = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "PGC_DECLCOMPLIANCY_EXEMPTION_NOT_MATCH");
    public static final ResourceKey PGC_SUBSGROUPNAMEALREADYEXISTS = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "PGC_SUBSGROUPNAMEALREADYEXISTS");
    public static final ResourceKey ADMIN_SOME_SAME_ALL = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "ADMIN_SOME_SAME_ALL");
    public static final ResourceKey APDM_USER_NO_ITEM_SITE_ERROE = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_USER_NO_ITEM_SITE_ERROE");

    // Admin setting
    public static final ResourceKey ADMIN_DUPLICATE_VALIDURLPREFIXES = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "ADMIN_DUPLICATE_VALIDURLPREFIXES");

    // PGC Rollup error messages
    public static final ResourceKey PGC_ROLLUP_NO_STANDARD_UOM = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "PGC_ROLLUP_NO_STANDARD_UOM");
    public static final ResourceKey APDM_WFL_NO_LOGICOR_IN_GROUPCRITERIA  = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_WFL_NO_LOGICOR_IN_GROUPCRITERIA");
    public static final ResourceKey APDM_ADMIN_ACTIONS_LIST_ASSOCIATION_WITH_WORKFLOW_NOT_FOUND = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_ACTIONS_LIST_ASSOCIATION_WITH_WORKFLOW_NOT_FOUND");
    public static final ResourceKey APDM_BASECHANGEUNRELEASEDERROR = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_BASECHANGEUNRELEASEDERROR");
    public static final ResourceKey ADMIN_UOMFAMILY_DISABLE_INUSE = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "ADMIN_UOMFAMILY_DISABLE_INUSE");

    public static final ResourceKey APDM_ADMIN_PROPERTY_NOT_SUPPORTED_FOR_UPDATE_WHEN_OBJECT_IS_IN_USE = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_PROPERTY_NOT_SUPPORTED_FOR_UPDATE_WHEN_OBJECT_IS_IN_USE");
    public static final ResourceKey ADMIN_UOM_INVALIDFACTOR_STANDARD = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "ADMIN_UOM_INVALIDFACTOR_STANDARD");

    public static final ResourceKey APDM_ADMIN_INVALIDLIFECYCLETYPE = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_INVALIDLIFECYCLETYPE");
    public static final ResourceKey APDM_SELECT_ATLEAST_ONE_APPROVER_OR_OBSERVER_FOR_APPROVE = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_SELECT_ATLEAST_ONE_APPROVER_OR_OBSERVER_FOR_APPROVE");
    public static final ResourceKey APDM_FILE_UNZIP_NONUTF8_ERROR = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_FILE_UNZIP_NONUTF8_ERROR");
    public static final ResourceKey APDM_REMOVE_INCORPORATED = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_REMOVE_INCORPORATED");
    public static final ResourceKey APDM_SUPPLIER_CANNOT_BEADD = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_SUPPLIER_CANNOT_BEADD");
    public static final ResourceKey APDM_ADMIN_UNKNOWN_EVENT_TYPE = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_UNKNOWN_EVENT_TYPE");

     public static final ResourceKey APDM_RMW_INTEGRATION_UPDATE_QUALITY = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_RMW_INTEGRATION_UPDATE_QUALITY");

    public static final ResourceKey APDM_INVALIDPWDLEN = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDPWDLEN");
    public static final ResourceKey PGC_SPEC_COMPOSITIONTYPE_NOT_MATCH = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "PGC_SPEC_COMPOSITIONTYPE_NOT_MATCH");
    public static final ResourceKey APDM_ADMIN_REMOVEASSIGNMENT = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_REMOVEASSIGNMENT");
    public static final ResourceKey APDM_ADMIN_UNABLE_TO_CREATE_TASK_MANAGER_EVENT = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_UNABLE_TO_CREATE_TASK_MANAGER_EVENT");
    public static final ResourceKey APDM_VIEWWORKFLOW_ACKNOWLEDGED = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_VIEWWORKFLOW_ACKNOWLEDGED");
    public static final ResourceKey APDM_ADMIN_UPDATE_NODE = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_UPDATE_NODE");
    public static final ResourceKey APDM_EMPTYAI = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_EMPTYAI");
    public static final ResourceKey APDM_EXISTMISSINGUSER = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_EXISTMISSINGUSER");
    public static final ResourceKey APDM_DELETE_LOSEATTACHMENTS = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_DELETE_LOSEATTACHMENTS");
    public static final ResourceKey APDM_PRICE_EXISTS_FOR_PART = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_PRICE_EXISTS_FOR_PART");
    public static final ResourceKey APDM_INVALIDTRANSFER = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDTRANSFER");
    public static final ResourceKey APDM_ADMIN_MAXGTMAXLEN = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_MAXGTMAXLEN");
    public static final ResourceKey APDM_SITE_NOT_ENABLE = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_SITE_NOT_ENABLE");
    public static final ResourceKey ADMIN_INVALID_CHAR = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "ADMIN_INVALID_CHAR");
    public static final ResourceKey API_INTEGER_VALUE_EXPECTED = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "API_INTEGER_VALUE_EXPECTED");
    public static final ResourceKey APDM_WFL_AMLONBUY_AMLREQ = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_WFL_AMLONBUY_AMLREQ");
    public static final ResourceKey APDM_CANTFINDCHANGE = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_CANTFINDCHANGE");
    public static final ResourceKey APDM_TEMPLATE_NAME_CANNOT_BE_EMPTY = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_TEMPLATE_NAME_CANNOT_BE_EMPTY");
    public static final ResourceKey APDM_REDLINEMFRONCHANGEORDER = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_REDLINEMFRONCHANGEORDER");
    public static final ResourceKey ASSIGNMENT_THREE_MONTHS_FILTER = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "ASSIGNMENT_THREE_MONTHS_FILTER");

    public static final ResourceKey APDM_BADLICENSEKEY = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_BADLICENSEKEY");
    public static final ResourceKey APDM_FILETYPESNOTSELECTED = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_FILETYPESNOTSELECTED");
    public static final ResourceKey APDM_WFL_DUPLICATE_OBSERVER = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_WFL_DUPLICATE_OBSERVER");

    public static final ResourceKey APDM_ADMIN_MINGTSCALE = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_MINGTSCALE");

    public static final ResourceKey APDM_INVALIDATTRNAME = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDATTRNAME");
    public static final ResourceKey APDM_UNKNOWN_USER = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_UNKNOWN_USER");
    public static final ResourceKey APDM_ADMIN_SUBCLASS_IN_USE_BY_BUSINESS_OBJECTS = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_SUBCLASS_IN_USE_BY_BUSINESS_OBJECTS");
    public static final ResourceKey APDM_CANNOT_UPDATE_INSUFFICIENT_PRIV = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_CANNOT_UPDATE_INSUFFICIENT_PRIV");
    public static final ResourceKey APDM_SELECT_ATLEAST_ONE_APPROVER_OR_OBSERVER_FOR_REJECT = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_SELECT_ATLEAST_ONE_APPROVER_OR_OBSERVER_FOR_REJECT");
    public static final ResourceKey APDM_SYSTEM_NOTIFICATION = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_SYSTEM_NOTIFICATION");
    public static final ResourceKey APDM_COMMENTS_REQUIRED_APPROVE = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_COMMENTS_REQUIRED_APPROVE");
    public static final ResourceKey ADMIN_ERROR_NEW_ATTRIBUTE = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "ADMIN_ERROR_NEW_ATTRIBUTE");
    public static final ResourceKey APDM_WARN_MFRNAMECHANGE = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_WARN_MFRNAMECHANGE");
    public static final ResourceKey APDM_REPORT_SERVER_BUSY = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_REPORT_SERVER_BUSY");
    public static final ResourceKey APDM_ATTACHNMENT_DELETE_OLD_VERSION_FILES = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ATTACHNMENT_DELETE_OLD_VERSION_FILES");

    public static final ResourceKey APDM_ADMIN_SCRIPT_EMPTY = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_SCRIPT_EMPTY");
    public static final ResourceKey APDM_RMW_INTEGRATION_DELETE_QUALITY_ASSOCIATION = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_RMW_INTEGRATION_DELETE_QUALITY_ASSOCIATION");
    public static final ResourceKey APDM_STARTWITHNUM = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_STARTWITHNUM");

    public static final ResourceKey APDM_PACKAGE_INVALID_ORIGINATE_DATE = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_PACKAGE_INVALID_ORIGINATE_DATE");
    public static final ResourceKey APDM_ATTRIBUTE_VALUE_REQUIRED = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ATTRIBUTE_VALUE_REQUIRED");
    public static final ResourceKey APDM_ADMIN_METADATA_PROPERTY_LIST_NOT_FOUND = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_METADATA_PROPERTY_LIST_NOT_FOUND");
    public static final ResourceKey LDAP_WARNING_NAME_NOT_FOUND = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "LDAP_WARNING_NAME_NOT_FOUND");

    public static final ResourceKey APDM_ACS_RESPONSE_NOT_AN_OBJECT = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ACS_RESPONSE_NOT_AN_OBJECT");
    public static final ResourceKey APDM_ADMIN_REFERENCEOBJECT_APP_HOST = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_REFERENCEOBJECT_APP_HOST");
    public static final ResourceKey APDM_ADMIN_ACTION_HANDLER_NOT_FOUND = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_ACTION_HANDLER_NOT_FOUND");
    public static final ResourceKey APDM_ADMIN_CODE_MISSING_CLASS_REFERENCE = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_CODE_MISSING_CLASS_REFERENCE");
    public static final ResourceKey APDM_ADMIN_DUPLICATE_EVENT_MASK_DEFINITION = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_DUPLICATE_EVENT_MASK_DEFINITION");

    public static final ResourceKey APDM_DUPLICATE_SEARCH_REFERENCE = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_DUPLICATE_SEARCH_REFERENCE");

    public static final ResourceKey APDM_PSR_HAS_AI_WARNING = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_PSR_HAS_AI_WARNING");
    public static final ResourceKey PGC_INVALID_EXEMPT = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "PGC_INVALID_EXEMPT");
    public static final ResourceKey PGC_CANNOT_ADD_ROW_TO_SG = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "PGC_CANNOT_ADD_ROW_TO_SG");
    public static final ResourceKey APDM_ADMIN_REFERENCEOBJECT_APP = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_REFERENCEOBJECT_APP");
    public static final ResourceKey APDM_ADMIN_HISTORY_SAVEDAS = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_HISTORY_SAVEDAS");
    public static final ResourceKey APDM_SIGNOFFWARNING = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_SIGNOFFWARNING");
    public static final ResourceKey PGC_MDO_NO_COMP_MGR_CONTINUE = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "PGC_MDO_NO_COMP_MGR_CONTINUE");
    public static final ResourceKey APDM_TEXTTOOSHORT = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_TEXTTOOSHORT");
    public static final ResourceKey FORGOT_PWD_LDAP_USER_DISALLOWED = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "FORGOT_PWD_LDAP_USER_DISALLOWED");
    public static final ResourceKey APDM_SUPMFR_CANNOT_DEL_RATING = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_SUPMFR_CANNOT_DEL_RATING");
    public static final ResourceKey APDM_ADMIN_ONEMATCHINGCRIT = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_ONEMATCHINGCRIT");
    public static final ResourceKey APDM_UNABLE_TO_CREATE_RESPONSE_NODE = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_UNABLE_TO_CREATE_RESPONSE_NODE");
    public static final ResourceKey APDM_ADMIN_NOTIFY_TEMPLATE_ENABLED_NO = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_NOTIFY_TEMPLATE_ENABLED_NO");
    public static final ResourceKey APDM_HISTORY_ADDSTATUS = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_HISTORY_ADDSTATUS");

    public static final ResourceKey APDM_INVALIDPRIV = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDPRIV");
    public static final ResourceKey APDM_SUBSTANCE_IMPORT_ADD_SUBSTANCEGROUP_BUT_ITS_BASESUBSTANCE_EXIST = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_SUBSTANCE_IMPORT_ADD_SUBSTANCEGROUP_BUT_ITS_BASESUBSTANCE_EXIST");
    public static final ResourceKey APDM_ADMIN_NOTIFY_TEMPLATE_API_NAME_EMPTY = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_NOTIFY_TEMPLATE_API_NAME_EMPTY");
    public static final ResourceKey APDM_ADMIN_CODE_NO_IMPLEMENTATION_FOR_PROPERTY_VALUE = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_CODE_NO_IMPLEMENTATION_FOR_PROPERTY_VALUE");
    public static final ResourceKey APDM_ADMIN_METADATA_OBJECT_TYPE_LIST_NOT_FOUND = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_METADATA_OBJECT_TYPE_LIST_NOT_FOUND");
    public static final ResourceKey SOA_EVENT_SCRIPT_INVISIBLE_ATTID = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "SOA_EVENT_SCRIPT_INVISIBLE_ATTID");
    public static final ResourceKey APDM_ADMIN_ENDSTATESREACHED = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_ENDSTATESREACHED");
    public static final ResourceKey APDM_ADMIN_SCHEDULEMASKER_INVALIDENDHOUR = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_SCHEDULEMASKER_INVALIDENDHOUR");
    public static final ResourceKey DATALOAD_INVALIDNULLVALUE = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "DATALOAD_INVALIDNULLVALUE");
    public static final ResourceKey LDAP_SYNC_USER_DUPLICATED = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "LDAP_SYNC_USER_DUPLICATED");
    public static final ResourceKey VMGT_INCOMPATIBLE_CHANGE_QUANTITY = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "VMGT_INCOMPATIBLE_CHANGE_QUANTITY");
    public static final ResourceKey APDM_ADMIN_VALUE_INVALID_EVENT_MASK_CATEGORY = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_VALUE_INVALID_EVENT_MASK_CATEGORY");
    public static final ResourceKey ADMIN_ADDNEWLIST = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "ADMIN_ADDNEWLIST");
    public static final ResourceKey APDM_PROCESSDATE_INCORRECTLY = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "APDM_PROCESSDATE_INCORRECTLY");

   }
