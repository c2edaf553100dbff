package com.jalvono.resources;

import com.jalvono.util.ResourceKey;

/**
 * Declares ResourceKey constants used to look up localized message text.
 */
public interface PCMessagesI18N {
	public static final ResourceKey ADMIN_ILLEGAL_ACCESS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_ILLEGAL_ACCESS");
	public static final ResourceKey PGC_SUBSTANCEALIAS_SUBSTANCE_SOFT_DELETED  = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_SUBSTANCEALIAS_SUBSTANCE_SOFT_DELETED");
	public static final ResourceKey APDM_DELETE_AI_EMCO_WARNING  = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_DELETE_AI_EMCO_WARNING");
	public static final ResourceKey APDM_RESTRICTED_USERS_INCLUDED  = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_RESTRICTED_USERS_INCLUDED");
	public static final ResourceKey APDM_WIDTHNOTDEFINED  = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_WIDTHNOTDEFINED");
	public static final ResourceKey PGC_MDO_PART_WITH_REV_PC_INVALID  = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_MDO_PART_WITH_REV_PC_INVALID");
	public static final ResourceKey APDM_ACS_RESPONSE_ERROR  = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ACS_RESPONSE_ERROR");
	public static final ResourceKey APDM_VIEWWORKFLOW_AWAITACKNOWLEDGEMENT  = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_VIEWWORKFLOW_AWAITACKNOWLEDGEMENT");
	public static final ResourceKey VMGT_INSTANCE_STATUS_UPDATE_FAILED  = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "VMGT_INSTANCE_STATUS_UPDATE_FAILED");
	public static final ResourceKey APDM_CHILDITEMSNOTRELEASED  = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CHILDITEMSNOTRELEASED");
	public static final ResourceKey APDM_ADMIN_CODE_NO_IMPLEMENTATION_FOR_PX_TYPE  = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_CODE_NO_IMPLEMENTATION_FOR_PX_TYPE");
	public static final ResourceKey RESOURCE_NOT_OBTAIN = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "RESOURCE_NOT_OBTAIN");	
	public static final ResourceKey ADMIN_DELETE_ATTACHMENT_WF = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_DELETE_ATTACHMENT_WF");	
	public static final ResourceKey DATALOAD_MISMATCHUPPERCASE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "DATALOAD_MISMATCHUPPERCASE");	
	public static final ResourceKey APDM_SUBSTANCE_IMPORT_ADD_SUBSTANCE_BUT_SAME_BASE_SUBSTANCE_OF_SUBSTANCEGROUP_EXIST = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SUBSTANCE_IMPORT_ADD_SUBSTANCE_BUT_SAME_BASE_SUBSTANCE_OF_SUBSTANCEGROUP_EXIST");	
	public static final ResourceKey PGC_MDO_SUBSTANCE_INVALID = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_MDO_SUBSTANCE_INVALID");	
	public static final ResourceKey APDM_INVALIDUSERNAME = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDUSERNAME");	
	public static final ResourceKey ADMIN_DELETE_READONLY_ROLE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_DELETE_READONLY_ROLE");	
	public static final ResourceKey VMGT_MODIFIED_MODEL_OPTION_BOM = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "VMGT_MODIFIED_MODEL_OPTION_BOM");	
	public static final ResourceKey APDM_INCURRENTSTATUS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INCURRENTSTATUS");	
	public static final ResourceKey APDM_IFSCONNECTIONTIMEOUT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_IFSCONNECTIONTIMEOUT");	
	public static final ResourceKey ADMIN_ATT_NO_LIST = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_ATT_NO_LIST");	
	public static final ResourceKey APDM_INVALID_RELATIONSHIOPS_RULE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALID_RELATIONSHIOPS_RULE");	
	public static final ResourceKey ADMIN_MISSING_REQ_PROP = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_MISSING_REQ_PROP");	
	public static final ResourceKey ADMIN_SAME_APPROVER_OBSERVER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_SAME_APPROVER_OBSERVER");	
	
	public static final ResourceKey APDM_ONE_HOLDSTATE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ONE_HOLDSTATE");	
	public static final ResourceKey APDM_READONLYROLEPRIV = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_READONLYROLEPRIV");	
	public static final ResourceKey APDM_ADMIN_TASK_MANAGER_EVENT_NOT_FOUND = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_TASK_MANAGER_EVENT_NOT_FOUND");	

	public static final ResourceKey APDM_CHANGETYPE_NEW_NUMBER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CHANGETYPE_NEW_NUMBER");

	public static final ResourceKey APDM_ADMIN_INVALID_MINIMUM_RULE_MATCH = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_INVALID_MINIMUM_RULE_MATCH");	
	public static final ResourceKey APDM_FILEREADERROR = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_FILEREADERROR");	
	public static final ResourceKey APDM_COMMENTS_REQUIRED_REJECT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_COMMENTS_REQUIRED_REJECT");
	public static final ResourceKey APDM_QUERY_STRING  = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_QUERY_STRING");	
	public static final ResourceKey APDM_CHANGE_INVALID_REVNUMBER= new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CHANGE_INVALID_REVNUMBER");	
	
	public static final ResourceKey APDM_LICENSELOCKOUT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_LICENSELOCKOUT");	
	public static final ResourceKey AGILE_CANT_ADDTO_FOLDER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "AGILE_CANT_ADDTO_FOLDER");	
	
	public static final ResourceKey APDM_PUBLISH_PRICE_RESULTS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_PUBLISH_PRICE_RESULTS");	
	public static final ResourceKey APDM_SUPPLIER_WEB_SUPPLIER_CANNOT_CHANGE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SUPPLIER_WEB_SUPPLIER_CANNOT_CHANGE");	
	public static final ResourceKey APDM_LOOKUP_PRICE_QUOTEAS_NOT_COMPATIBLE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_LOOKUP_PRICE_QUOTEAS_NOT_COMPATIBLE");	
	public static final ResourceKey APDM_QUERY_OUTPUT_CANNOT_KEPP_BOTH_AML_PRICE  = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_QUERY_OUTPUT_CANNOT_KEPP_BOTH_AML_PRICE");	
	
	public static final ResourceKey APDM_INVALIDDISTLIST = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDDISTLIST");
	public static final ResourceKey APDM_ATTACHMENTCHECKEDOUT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ATTACHMENTCHECKEDOUT");	
	public static final ResourceKey APDM_DUPLICATE_BOOKMARK_NAME = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_DUPLICATE_BOOKMARK_NAME");	
	
	public static final ResourceKey APDM_ADMIN_OBJECT_IN_USE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_OBJECT_IN_USE");	
	
	public static final ResourceKey DATALOAD_ALPHANUMREQUIRED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "DATALOAD_ALPHANUMREQUIRED");	

	public static final ResourceKey APDM_QUERY_GROUPCOLUMN_MISMATCH = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_QUERY_GROUPCOLUMN_MISMATCH");
	public static final ResourceKey APDM_ADMIN_UNHANDLED_EVENT_SUBSCRIBER_EXECUTION_MODE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_UNHANDLED_EVENT_SUBSCRIBER_EXECUTION_MODE");	
	public static final ResourceKey APDM_FILENOTACCESSIBLE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_FILENOTACCESSIBLE");	
	public static final ResourceKey APDM_ADMIN_INCOMPATIBLE_EVENT_TYPE_AND_WORKFLOW = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_INCOMPATIBLE_EVENT_TYPE_AND_WORKFLOW");
	public static final ResourceKey APDM_INVALID_QUERY_CRITERIA_WHERRUSED  = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALID_QUERY_CRITERIA_WHERRUSED");	
	public static final ResourceKey APDM_SUPPLIERALREADYINTABLE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SUPPLIERALREADYINTABLE");	
	public static final ResourceKey PGC_SUBSTANCEALIAS_NAME_EXIST_IN_SUBSTANCE_TABLE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_SUBSTANCEALIAS_NAME_EXIST_IN_SUBSTANCE_TABLE");	
	public static final ResourceKey APDM_TEMPLATE_NAME_DOESNOT_MATCH_OBJECT_TYPE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_TEMPLATE_NAME_DOESNOT_MATCH_OBJECT_TYPE");	
	public static final ResourceKey AGILE_BAD_STATE_TRANSITION  = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "AGILE_BAD_STATE_TRANSITION");	
	public static final ResourceKey APDM_IFSSNOTSELECTED  = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_IFSSNOTSELECTED");	
	public static final ResourceKey APDM_ONE_NUMERIC = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ONE_NUMERIC");	
	public static final ResourceKey APDM_RESTRICTED_USER_ORG_CHANGE_FAIL = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_RESTRICTED_USER_ORG_CHANGE_FAIL");	
	public static final ResourceKey APDM_QCRNOTINPENDING = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_QCRNOTINPENDING");	
	public static final ResourceKey VMGT_INSTANCE_HEADER_HASPENDING_CHANGE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "VMGT_INSTANCE_HEADER_HASPENDING_CHANGE");	
	public static final ResourceKey APDM_AUDITRELEASEFAIL_WARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_AUDITRELEASEFAIL_WARNING");	
	public static final ResourceKey APDM_AUDITDATE_ISEARLIERTHAN_CREATEDATE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_AUDITDATE_ISEARLIERTHAN_CREATEDATE");
	public static final ResourceKey APDM_WFL_STATE_USAGE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_WFL_STATE_USAGE");
	public static final ResourceKey APDM_MANUPARTNUMBER_NOTEXIST = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_MANUPARTNUMBER_NOTEXIST");
	public static final ResourceKey APDM_FOLDERFILETYPENOTMATCH = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_FOLDERFILETYPENOTMATCH");	
	public static final ResourceKey APDM_EFFECTIVEDATEORDER_WARNING_BULK_ACTION  = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_EFFECTIVEDATEORDER_WARNING_BULK_ACTION");	
	public static final ResourceKey APDM_ADMIN_IMPORTFAILURE  = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_IMPORTFAILURE");
	public static final ResourceKey APDM_ONEPARTONEMFRPARTWARNING_BULK_ACTION  = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ONEPARTONEMFRPARTWARNING_BULK_ACTION");
	public static final ResourceKey APDM_STARTINGURLEMPTY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_STARTINGURLEMPTY");	
	public static final ResourceKey VMGT_TITLE_SELECT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "VMGT_TITLE_SELECT");
	public static final ResourceKey APDM_VALUEREQUIRED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_VALUEREQUIRED");
	public static final ResourceKey APDM_QCRHASITEMONOLDREV = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_QCRHASITEMONOLDREV");
	public static final ResourceKey APDM_ATTR_INVALID_LIFECYCLE_VALUE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ATTR_INVALID_LIFECYCLE_VALUE");
	public static final ResourceKey ADMIN_LIST_OUTOFELEMENT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_LIST_OUTOFELEMENT");	
	public static final ResourceKey APDM_CMDTY_PF_MISMATCH = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CMDTY_PF_MISMATCH");	

	public static final ResourceKey APDM_DEEPCOPYFILESTOREV_WARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_DEEPCOPYFILESTOREV_WARNING");

	public static final ResourceKey DATALOAD_ALREADYINMFRTAB = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "DATALOAD_ALREADYINMFRTAB");	
	public static final ResourceKey APDM_USER_GROUP_IN_ESC = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_USER_GROUP_IN_ESC");	
	public static final ResourceKey APDM_ADMIN_EVENT_SUBSCRIBER_IS_MISSING_EXECUTION_MODE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_EVENT_SUBSCRIBER_IS_MISSING_EXECUTION_MODE");	
	public static final ResourceKey AUTH_PASSWORD_EXPIRED_AD = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "AUTH_PASSWORD_EXPIRED_AD");	
	public static final ResourceKey API_SET_IS_EMPTY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "API_SET_IS_EMPTY");	
	public static final ResourceKey ADMIN_CALLBACKMGR_NULL = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_CALLBACKMGR_NULL");	
	public static final ResourceKey API_UNSUPPORTED_DATATYPE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "API_UNSUPPORTED_DATATYPE");	
	public static final ResourceKey APDM_OBJECTNAME_EMPTY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_OBJECTNAME_EMPTY");	
	public static final ResourceKey PGC_DECLCOMPLIANCY_EXEMPTION_NOT_MATCH_WITHOUT_EXEMPT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_DECLCOMPLIANCY_EXEMPTION_NOT_MATCH_WITHOUT_EXEMPT");	
	public static final ResourceKey APDM_ADMIN_VALUE_LIST_ENTRY_NOT_FOUND_BY_NAME = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_VALUE_LIST_ENTRY_NOT_FOUND_BY_NAME");	
	public static final ResourceKey VMGT_CANNOT_ASSIGN_ASSEMBLIES = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "VMGT_CANNOT_ASSIGN_ASSEMBLIES");		
	public static final ResourceKey PGC_MDO_NO_SUBS_ADD_IN_SUBMIT_STATE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_MDO_NO_SUBS_ADD_IN_SUBMIT_STATE");		
	public static final ResourceKey APDM_ITEMHASPENDINGCHANGES = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ITEMHASPENDINGCHANGES");		
	public static final ResourceKey APDM_WFL_ATMOST_ONEATT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_WFL_ATMOST_ONEATT");	
	public static final ResourceKey APDM_INVALIDRANGE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDRANGE");	
	public static final ResourceKey APDM_OUT_OF_BOX_TEMPLATES_CANNOT_BE_TIED_TO_EVENTS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_OUT_OF_BOX_TEMPLATES_CANNOT_BE_TIED_TO_EVENTS");
	public static final ResourceKey APDM_QUERY_SQLSERVER_NOISE_WORDS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_QUERY_SQLSERVER_NOISE_WORDS");
	public static final ResourceKey APDM_ADMIN_VALUE_LIST_NOT_FOUND_BY_API_NAME = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_VALUE_LIST_NOT_FOUND_BY_API_NAME");
	public static final ResourceKey APDM_WFL_CANTCHANGE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_WFL_CANTCHANGE");
	public static final ResourceKey APDM_ERROR_INCREASE_LICENSE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ERROR_INCREASE_LICENSE");
	public static final ResourceKey APDM_LATEST = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_LATEST");
	public static final ResourceKey APDM_DELETEDAFFITEMS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_DELETEDAFFITEMS");
	public static final ResourceKey PGC_EXTERNAL_ROLLUP_NO_RESULT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_EXTERNAL_ROLLUP_NO_RESULT");
	public static final ResourceKey APDM_MORETHANONE_ADMIN = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_MORETHANONE_ADMIN");
	public static final ResourceKey APDM_PSR_EXISTIN_OTHERPSR = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_PSR_EXISTIN_OTHERPSR");
	public static final ResourceKey APDM_RELEASE_DBLOCK_FAILED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_RELEASE_DBLOCK_FAILED");
	public static final ResourceKey AIFS_SAVE_FAIL = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "AIFS_SAVE_FAIL");
	public static final ResourceKey APDM_QUERY_TOO_MANY_OUTPUT_COLUMN = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_QUERY_TOO_MANY_OUTPUT_COLUMN");
	public static final ResourceKey APDM_ADMIN_SCHEDULEMASKER_INVALIDEVERYHOUR = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_SCHEDULEMASKER_INVALIDEVERYHOUR");
	public static final ResourceKey APDM_FILERETRIEVEFAILED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_FILERETRIEVEFAILED");
}
