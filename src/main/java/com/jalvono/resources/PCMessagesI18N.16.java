package com.jalvono.resources;

import com.jalvono.util.ResourceKey;

/**
 *
 * This interface file contains keys to localized messages. Each key names
 * its message in the com.jalvono.resources.PCMessagesI18N bundle.
 * 
 */
public interface PCMessagesI18N {

	public static final ResourceKey LDAP_INVALID_GROUP_SCOPE = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "LDAP_INVALID_GROUP_SCOPE");

	public static final ResourceKey API_WRONG_ATTRIBUTE_MODIFIER = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "API_WRONG_ATTRIBUTE_MODIFIER");

	public static final ResourceKey APDM_HISTORY_WAS_IS_DETAIL_FORMAT3 = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_HISTORY_WAS_IS_DETAIL_FORMAT3");

	public static final ResourceKey APDM_ACKNOWLEDGEFORGROUP_INVALID = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_ACKNOWLEDGEFORGROUP_INVALID");

	public static final ResourceKey ADMIN_BASECLASS_ATTRIBUTE_EDIT = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "ADMIN_BASECLASS_ATTRIBUTE_EDIT");

	public static final ResourceKey APDM_HISTORY_WAS_IS_DETAIL_FORMAT2 = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_HISTORY_WAS_IS_DETAIL_FORMAT2");

	public static final ResourceKey APDM_ADMIN_CHARCNT_NEGATIVE = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_CHARCNT_NEGATIVE");

	public static final ResourceKey APDM_UNSUPPORTED_OPERATION = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_UNSUPPORTED_OPERATION");

	public static final ResourceKey PPM_CANNOT_RENAME_VIEW = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "PPM_CANNOT_RENAME_VIEW");

	public static final ResourceKey APDM_ATTR_INVALID_NUMBER_RANGE = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_ATTR_INVALID_NUMBER_RANGE");

	public static final ResourceKey ADMIN_STATUSALREADYINUSE_NEXTSTATUS = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "ADMIN_STATUSALREADYINUSE_NEXTSTATUS");

	public static final ResourceKey APDM_ADMIN_EVENT_MISSINGSTATUS = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_EVENT_MISSINGSTATUS");

	public static final ResourceKey APDM_HISTORY_GRANTROLE_DETAIL_FORMAT = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_HISTORY_GRANTROLE_DETAIL_FORMAT");

	public static final ResourceKey APDM_CHANGE_NON_LATEST_REL_AML = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_CHANGE_NON_LATEST_REL_AML");

	public static final ResourceKey LDAP_USER_LAST_NAME_REQD = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "LDAP_USER_LAST_NAME_REQD");

	public static final ResourceKey ADMIN_DELETE_STATUS_WORKFLOW = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "ADMIN_DELETE_STATUS_WORKFLOW");

	public static final ResourceKey APDM_USERNAME_REQD = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_USERNAME_REQD");

	public static final ResourceKey APDM_ADMIN_INVALID_TASK_MANAGER_EVENT = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_INVALID_TASK_MANAGER_EVENT");

	public static final ResourceKey APDM_INVALID_USERPWD = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_INVALID_USERPWD");

	public static final ResourceKey APDM_EDIT_FILE_FOLDER_DESCRIPTION = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_EDIT_FILE_FOLDER_DESCRIPTION");

	public static final ResourceKey APDM_ADMIN_NEGATIVE_VALUE = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_NEGATIVE_VALUE");

	public static final ResourceKey APDM_ONE_RELEASEDSTATE = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_ONE_RELEASEDSTATE");

	public static final ResourceKey APDM_SCHEDULE_NOTIFICATION = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_SCHEDULE_NOTIFICATION");

	public static final ResourceKey ADMIN_UPDATE_LICENSE_ERROR = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "ADMIN_UPDATE_LICENSE_ERROR");

	public static final ResourceKey APDM_MDO_OBJ_SUBS_ALREADY_EXISTS = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_MDO_OBJ_SUBS_ALREADY_EXISTS");

	public static final ResourceKey APDM_ADMIN_VALUE_NO_API_NAME_SPECIFIED = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_VALUE_NO_API_NAME_SPECIFIED");

	public static final ResourceKey APDM_EXTRACT_NO_FILTER = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_EXTRACT_NO_FILTER");

	public static final ResourceKey APDM_SEND_WEBSUPPLIER = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_SEND_WEBSUPPLIER");

	public static final ResourceKey APDM_NO_MATCHING_CRITERIA = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_NO_MATCHING_CRITERIA");

	public static final ResourceKey APDM_WFL_PASSAUDIT_WARNING_NO = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_WFL_PASSAUDIT_WARNING_NO");

	public static final ResourceKey APDM_CIRCULAR_BOM = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_CIRCULAR_BOM");

	public static final ResourceKey APDM_SUPPLIER_INDALID_MFR_OFFERING = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_SUPPLIER_INDALID_MFR_OFFERING");

	public static final ResourceKey APDM_SUPPLIER_LINECARD_OVERWRITE_EXISTED = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_SUPPLIER_LINECARD_OVERWRITE_EXISTED");

	public static final ResourceKey ADMIN_STATUSALREADYINUSE_NEXTSTATUSPRIV = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "ADMIN_STATUSALREADYINUSE_NEXTSTATUSPRIV");

	public static final ResourceKey PGC_NO_SUBS_FOR_PRE_POP = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "PGC_NO_SUBS_FOR_PRE_POP");

	public static final ResourceKey APDM_WORKFLOW_VOILATED = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_WORKFLOW_VOILATED");

	public static final ResourceKey PGC_SUBS_SAVE_AS_ERROR = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "PGC_SUBS_SAVE_AS_ERROR");

	public static final ResourceKey APDM_UDSCSNOTSELECTED = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_UDSCSNOTSELECTED");

	public static final ResourceKey VMGT_INVALID_MIN_GREATHERTHAN_MAX = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "VMGT_INVALID_MIN_GREATHERTHAN_MAX");

	public static final ResourceKey APDM_PSR_CANT_UNDELETE = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_PSR_CANT_UNDELETE");

	public static final ResourceKey APDM_WFL_USERCATEGORY_FIRST = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_WFL_USERCATEGORY_FIRST");

	public static final ResourceKey APDM_ADMIN_ADDNEWCHARSET = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_ADDNEWCHARSET");

	public static final ResourceKey ADMIN_PULL_DATA_FROM_DUP = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "ADMIN_PULL_DATA_FROM_DUP");

	public static final ResourceKey APDM_WFL_GROUPCRITERIA_RELOP_MISMATCH = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_WFL_GROUPCRITERIA_RELOP_MISMATCH");

	public static final ResourceKey APDM_SUPPLIER_OFFERING_LINETYPE_CANNOTUPDATE = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_SUPPLIER_OFFERING_LINETYPE_CANNOTUPDATE");

	public static final ResourceKey ASSIGNMENT_SIX_MONTHS_FILTER = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "ASSIGNMENT_SIX_MONTHS_FILTER");

	public static final ResourceKey ADMIN_UOM_INVALIDFACTOR_NORMAL = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "ADMIN_UOM_INVALIDFACTOR_NORMAL");

	public static final ResourceKey APDM_AUDITSTATUS_NOPRIV = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_AUDITSTATUS_NOPRIV");

	public static final ResourceKey PGC_ROLLUP_BOM_LEVEL_MAX = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "PGC_ROLLUP_BOM_LEVEL_MAX");

	public static final ResourceKey APDM_USERSITES_NOT_COVER_ITEMSITE_ERROE = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_USERSITES_NOT_COVER_ITEMSITE_ERROE");

	public static final ResourceKey APDM_SIGNOFF_OVERRIDE_INVALID = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_SIGNOFF_OVERRIDE_INVALID");

	public static final ResourceKey API_OPERATION_NOT_SUPPORTED = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "API_OPERATION_NOT_SUPPORTED");

	public static final ResourceKey AGILE_NOTINPENDINGSTATE = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "AGILE_NOTINPENDINGSTATE");

	public static final ResourceKey APDM_ADMIN_PROPERTY_NOT_FOUND_FOR_OBJECT = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_PROPERTY_NOT_FOUND_FOR_OBJECT");

	public static final ResourceKey APDM_DUPLICATE_SEARCH_NAME_IN_FOLDER = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_DUPLICATE_SEARCH_NAME_IN_FOLDER");

	public static final ResourceKey PGC_PF_ALL_PARTS_INVALID = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "PGC_PF_ALL_PARTS_INVALID");

	public static final ResourceKey APDM_PREF_SECOND_SIGNATURE_LOGIN_PASSWORD = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_PREF_SECOND_SIGNATURE_LOGIN_PASSWORD");

	public static final ResourceKey APDM_ADMIN_NOTIFY_TEMPLATE_FROM_READONLY = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_NOTIFY_TEMPLATE_FROM_READONLY");

	public static final ResourceKey APDM_REPORT_DUP_SCHEDULE = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_REPORT_DUP_SCHEDULE");

	public static final ResourceKey LDAP_INVALID_USER_PASSWORD_FORMAT = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "LDAP_INVALID_USER_PASSWORD_FORMAT");

	public static final ResourceKey APDM_NOT_IN_USERSITES = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_NOT_IN_USERSITES");

	public static final ResourceKey APDM_SIGNOFFERROR_ESCALATION_SIGNEDOFF = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_SIGNOFFERROR_ESCALATION_SIGNEDOFF");

	public static final ResourceKey DATALOAD_MFRPARTALREADYEXISTS = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "DATALOAD_MFRPARTALREADYEXISTS");

	public static final ResourceKey APDM_SUPMFR_OFFERING_COVERED = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_SUPMFR_OFFERING_COVERED");

	public static final ResourceKey DATALOAD_INVALIDATTRIBUTE = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "DATALOAD_INVALIDATTRIBUTE");

	public static final ResourceKey AIFS_GETFID_FAIL = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "AIFS_GETFID_FAIL");

	public static final ResourceKey APDM_PSR_HAS_QCR_WARNING = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_PSR_HAS_QCR_WARNING");

	public static final ResourceKey APDM_ADMIN_VALUE_LIST_ENTRY_NOT_FOUND_BY_ID = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_VALUE_LIST_ENTRY_NOT_FOUND_BY_ID");

	public static final ResourceKey APDM_ONE_MATCH_CRITERIA = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_ONE_MATCH_CRITERIA");

	public static final ResourceKey APDM_UCC_ADDCOMPARISON_VARIABLE = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_UCC_ADDCOMPARISON_VARIABLE");

	public static final ResourceKey PGC_ONLY_SUBS_TO_SG = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "PGC_ONLY_SUBS_TO_SG");

	public static final ResourceKey ADMIN_CANNOT_DELETE = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "ADMIN_CANNOT_DELETE");

	public static final ResourceKey VMGT_OPTIONCLASS_REQUIRES_SELECTED_VALID_OPTION = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "VMGT_OPTIONCLASS_REQUIRES_SELECTED_VALID_OPTION");

	public static final ResourceKey PGC_REGULATIONNAMEALREADYEXISTS = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "PGC_REGULATIONNAMEALREADYEXISTS");

	public static final ResourceKey PGC_HASWU = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "PGC_HASWU");

	public static final ResourceKey AGILE_OBJECT_HASCHANGED_NEEDNEW = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "AGILE_OBJECT_HASCHANGED_NEEDNEW");

	public static final ResourceKey APDM_DUPLICATE_MATERIAL_IN_MFRPART = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_DUPLICATE_MATERIAL_IN_MFRPART");

	public static final ResourceKey APDM_DUPLICATE_SEL_OBJ = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_DUPLICATE_SEL_OBJ");

	public static final ResourceKey APDM_ADMIN_LAST_AUTONUM_REQ = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_LAST_AUTONUM_REQ");

	public static final ResourceKey AGILE_BAD_ROWID = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "AGILE_BAD_ROWID");

	public static final ResourceKey APDM_INVALIDNODEID = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDNODEID");

	public static final ResourceKey APDM_USER_IN_WORKFLOW = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_USER_IN_WORKFLOW");

	public static final ResourceKey DATALOAD_EXISTEDUSER = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "DATALOAD_EXISTEDUSER");

	public static final ResourceKey APDM_NONPRIV_APPOBSNOTIFICATION = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_NONPRIV_APPOBSNOTIFICATION");

	public static final ResourceKey APDM_DUPLICATE_REVIEWERS_COMMON = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_DUPLICATE_REVIEWERS_COMMON");

	public static final ResourceKey AGILE_RPC_BADPID = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "AGILE_RPC_BADPID");

	public static final ResourceKey APDM_WFL_AMLONBUY_GLOBALAMLREQ = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_WFL_AMLONBUY_GLOBALAMLREQ");

	public static final ResourceKey APDM_DUPLICATEREFDESIG = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_DUPLICATEREFDESIG");

	public static final ResourceKey APDM_UNRELEASENOTALLOWEDWARNING = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_UNRELEASENOTALLOWEDWARNING");

	public static final ResourceKey APDM_ADMIN_INVALIDSTATUSINWORKFLOW = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_INVALIDSTATUSINWORKFLOW");

	public static final ResourceKey APDM_USER_SAVEAS_FAIL2 = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_USER_SAVEAS_FAIL2");

	public static final ResourceKey APDM_USER_SAVEAS_FAIL1 = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_USER_SAVEAS_FAIL1");

	public static final ResourceKey APDM_FILEFOUND = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_FILEFOUND");

	public static final ResourceKey APDM_USER_SAVEAS_FAIL3 = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_USER_SAVEAS_FAIL3");

	public static final ResourceKey APDM_CHANGEHASAFFECTEDITEMS = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_CHANGEHASAFFECTEDITEMS");

	public static final ResourceKey APDM_INVALID_ACKNOWLEDGE_PASSWORD = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_INVALID_ACKNOWLEDGE_PASSWORD");

	public static final ResourceKey APDM_NONDISC_APP = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_NONDISC_APP");

	public static final ResourceKey APDM_ACLNOTEXIST = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_ACLNOTEXIST");

	public static final ResourceKey APDM_OBJVERSION_MISMATCH_DISALLOW = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_OBJVERSION_MISMATCH_DISALLOW");

	public static final ResourceKey PGC_NO_SPEC_FOR_JGP_MDO = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "PGC_NO_SPEC_FOR_JGP_MDO");

	public static final ResourceKey APDM_ADMIN_ADDNEWACTION = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_ADDNEWACTION");

	public static final ResourceKey APDM_VIEWWORKFLOW_APPROVED = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_VIEWWORKFLOW_APPROVED");

	public static final ResourceKey APDM_ACS_CANNOT_FIND_ATTACH = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_ACS_CANNOT_FIND_ATTACH");

	public static final ResourceKey VMGT_INSTANCE_HAS_BOM = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "VMGT_INSTANCE_HAS_BOM");

	public static final ResourceKey ADMIN_HISTORY_LISTITEM_DELETE = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "ADMIN_HISTORY_LISTITEM_DELETE");

	public static final ResourceKey APDM_WFL_ALREADYINRELSTATUS = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_WFL_ALREADYINRELSTATUS");

	public static final ResourceKey APDM_WFCANNOT_APPREJ = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_WFCANNOT_APPREJ");

	public static final ResourceKey APDM_RELATIONSHIP_UNSUPPORTED_OPERATOR = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_RELATIONSHIP_UNSUPPORTED_OPERATOR");

	public static final ResourceKey PGC_MDO_NO_DOC_ADD = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "PGC_MDO_NO_DOC_ADD");

}
