package com.jalvono.resources;

import com.jalvono.util.ResourceKey;

public interface PCMessagesI18N {

	public static final ResourceKey APDM_USER_GROUP_INVALID_GROUP_NAME = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_USER_GROUP_INVALID_GROUP_NAME");

	/*** Warning when the change will break MFRPAIR aml ***/
	public static final ResourceKey APDM_LOSEAMLREDLINEWARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_LOSEAMLREDLINEWARNING");

	public static final ResourceKey ADMIN_HISTORY_LISTITEM_MODIFY = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"ADMIN_HISTORY_LISTITEM_MODIFY");

	public static final ResourceKey APDM_CANNOTREMOVEFROMUSERGROUP_USERNOTFOUND_OR_LDAPUSER = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_CANNOTREMOVEFROMUSERGROUP_USERNOTFOUND_OR_LDAPUSER");

	public static final ResourceKey APDM_UNSAVED_REDLINES = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_UNSAVED_REDLINES");

	public static final ResourceKey LDAP_WARNINF_INVALID_SEARCH_FILTER = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"LDAP_WARNINF_INVALID_SEARCH_FILTER");

	public static final ResourceKey APDM_INVALIDNOTIFICATION = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_INVALIDNOTIFICATION");

	public static final ResourceKey APDM_MDO_MFRPART_ALREADY_EXISTS = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_MDO_MFRPART_ALREADY_EXISTS");

	public static final ResourceKey APDM_UNRELEASELOSEATTACHREDLINEWARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_UNRELEASELOSEATTACHREDLINEWARNING");

	public static final ResourceKey APDM_CAUSEAMLCONFLICTSWARNING_AUDIT = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_CAUSEAMLCONFLICTSWARNING_AUDIT");

	public static final ResourceKey APDM_NONPDPUSERS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NONPDPUSERS");

	public static final ResourceKey APDM_EFFECTIVEDATEOVERLAP_WARNING_BULK_ACTION = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_EFFECTIVEDATEOVERLAP_WARNING_BULK_ACTION");

	public static final ResourceKey DATALOAD_ITEMEXISTS_ONBOM = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"DATALOAD_ITEMEXISTS_ONBOM");

	public static final ResourceKey ADMIN_ADD_CRITERIA_ATTACHMENT_WF = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"ADMIN_ADD_CRITERIA_ATTACHMENT_WF");

	public static final ResourceKey APDM_ADMIN_ADD_NEW_SOAEVENTHANDLERTYPE = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_ADMIN_ADD_NEW_SOAEVENTHANDLERTYPE");

	public static final ResourceKey APDM_ADMIN_NOT_CLASS_LEVEL = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_ADMIN_NOT_CLASS_LEVEL");

	public static final ResourceKey VMGT_TITLE_QUANTITY = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"VMGT_TITLE_QUANTITY");

	public final static ResourceKey AIFS_DELETE_FAIL = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "AIFS_DELETE_FAIL");

	public static final ResourceKey APDM_ADMIN_ADDNEWLIFECYCLEPHASE = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_ADMIN_ADDNEWLIFECYCLEPHASE");

	/*** Warning when the change the access to the GlobalSite ***/
	public static final ResourceKey APDM_GLOBALSITE_CANNOT_CHANGE_AML_ALLOWED = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_GLOBALSITE_CANNOT_CHANGE_AML_ALLOWED");

	public static final ResourceKey APDM_WORKFLOWIMPORTERROR = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_WORKFLOWIMPORTERROR");

	public static final ResourceKey APDM_CANNOT_DISABLE_REVISION = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_CANNOT_DISABLE_REVISION");

	public static final ResourceKey APDM_SITE_NOT_VALID = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SITE_NOT_VALID");

	public static final ResourceKey API_INVALID_PARAM = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "API_INVALID_PARAM");

	public static final ResourceKey ADMIN_DUPLICATE_VALIDMODELFILETYPE = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"ADMIN_DUPLICATE_VALIDMODELFILETYPE");

	public static final ResourceKey LDAP_USER_EXISTS_AD = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"LDAP_USER_EXISTS_AD");

	public static final ResourceKey APDM_ADMIN_SCHEDULEMASKER_INVALIDONCEEVERY = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_ADMIN_SCHEDULEMASKER_INVALIDONCEEVERY");

	public static final ResourceKey APDM_SITE_USER_WARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_SITE_USER_WARNING");

	public static final ResourceKey APDM_URL_CONTAINS_UNSUPPORTED_PREFIX = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_URL_CONTAINS_UNSUPPORTED_PREFIX");

	public static final ResourceKey APDM_ADMIN_INVALIDSTATUSTYPE = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_ADMIN_INVALIDSTATUSTYPE");

	public static final ResourceKey APDM_WFL_ATLEASTONECHGANALYST = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_WFL_ATLEASTONECHGANALYST");

	public static final ResourceKey APDM_ADMIN_METADATA_UNABLE_TO_LOAD_ADMIN_NODE_OBJECT = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_METADATA_UNABLE_TO_LOAD_ADMIN_NODE_OBJECT");

	public static final ResourceKey APDM_ADMIN_GETLISTBYCRITERIA = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_ADMIN_GETLISTBYCRITERIA");

	public static final ResourceKey APDM_AIS_NOT_FOUND = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_AIS_NOT_FOUND");

	public static final ResourceKey APDM_REPORT_LAYOUT_NOT_FOUND = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_REPORT_LAYOUT_NOT_FOUND");

	public static final ResourceKey APDM_WFL_NOQUALITYADMIN_CONTINUE = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_WFL_NOQUALITYADMIN_CONTINUE");

	public static final ResourceKey APDM_HISTORY_CORRECT_SUBATANCE_WAS_IS_DETAIL_FORMAT = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_HISTORY_CORRECT_SUBATANCE_WAS_IS_DETAIL_FORMAT");

	public static final ResourceKey APDM_QUICKSEARCH_TITLE_OR = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_QUICKSEARCH_TITLE_OR");

	public static final ResourceKey APDM_ADMIN_DESTINATION_DELIVERY_ERROR = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_ADMIN_DESTINATION_DELIVERY_ERROR");

	public static final ResourceKey APDM_ADMIN_INCOMPATIBLE_WORKFLOW_AND_OBJECT_TYPE = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_INCOMPATIBLE_WORKFLOW_AND_OBJECT_TYPE");

	public static final ResourceKey APDM_LOOKUP_PRICE_NOT_FOUND_FOR_PART = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_LOOKUP_PRICE_NOT_FOUND_FOR_PART");

	public static final ResourceKey APDM_ADMIN_LCPINUSED_BY_BUSINESS_OBJECTS = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_ADMIN_LCPINUSED_BY_BUSINESS_OBJECTS");

	public static final ResourceKey APDM_SUBSTANCEALREADYINTABLE = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_SUBSTANCEALREADYINTABLE");

	public static final ResourceKey PGC_IMPORT_NO_SUBSTANCE_TYPE = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"PGC_IMPORT_NO_SUBSTANCE_TYPE");

	public static final ResourceKey APDM_FILENOTFOUND = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_FILENOTFOUND");

	public static final ResourceKey APDM_USER_LDAP_USER_NO_REASSIGN = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_USER_LDAP_USER_NO_REASSIGN");

	public static final ResourceKey APDM_PSR_DUPLICATE_RELATEDPSR = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_PSR_DUPLICATE_RELATEDPSR");

	public static final ResourceKey APDM_RECURSIVEASSEMBLY_DETECTED = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_RECURSIVEASSEMBLY_DETECTED");

	public static final ResourceKey APDM_CONTACT_MAX_USERS_CREATED = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_CONTACT_MAX_USERS_CREATED");

	public static final ResourceKey APDM_ATTR_INVALID_VALUE = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_ATTR_INVALID_VALUE");

	public static final ResourceKey PGC_MDO_FAILED_ADD_ITEM_REV_ONLY_ECO_AND_MCO = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"PGC_MDO_FAILED_ADD_ITEM_REV_ONLY_ECO_AND_MCO");

	public static final ResourceKey APDM_MAX_DB_RECORDS_TO_PROCESS_FOR_SEARCHES = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_MAX_DB_RECORDS_TO_PROCESS_FOR_SEARCHES");

	public static final ResourceKey API_EMPTY_SET_SPECIFIED = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"API_EMPTY_SET_SPECIFIED");

	public static final ResourceKey APDM_QUERY_INSUPPORT_SORT_COLUMN = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_QUERY_INSUPPORT_SORT_COLUMN");

	public static final ResourceKey APCM_ACS_RESPONSE_EXPECTED_NO = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APCM_ACS_RESPONSE_EXPECTED_NO");

	public static final ResourceKey PGC_MDO_SPEC_TYPES_DIFF = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"PGC_MDO_SPEC_TYPES_DIFF");

	public static final ResourceKey APDM_ADDAFFECTED_ITEM = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_ADDAFFECTED_ITEM");

	public static final ResourceKey ADMIN_ADDNEWFLEXATT = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"ADMIN_ADDNEWFLEXATT");

	public static final ResourceKey APDM_NULLITEMNUMBER = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_NULLITEMNUMBER");

	public static final ResourceKey APDM_WFL_REMOVEFROM_APPROVER = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_WFL_REMOVEFROM_APPROVER");

	public static final ResourceKey APDM_ACS_EXTRACT_FAILURE = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_ACS_EXTRACT_FAILURE");

	public static final ResourceKey LDAP_WARNING_UNAVAILABLE_CRITICAL_EXTENSION = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"LDAP_WARNING_UNAVAILABLE_CRITICAL_EXTENSION");

	public static final ResourceKey API_WRONG_ATTRIBUTE_OPERATOR = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"API_WRONG_ATTRIBUTE_OPERATOR");

	public static final ResourceKey APDM_MDO_PF_SUBS_ALREADY_EXISTS = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_MDO_PF_SUBS_ALREADY_EXISTS");

	public static final ResourceKey APDM_OUTSTANDINGCHANGES = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_OUTSTANDINGCHANGES");

	public final static ResourceKey AGILE_BAD_FILEID = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "AGILE_BAD_FILEID");

	public static final ResourceKey APDM_WFL_PASSAUDIT_WARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_WFL_PASSAUDIT_WARNING");

	public static final ResourceKey SOA_EVENT_NOT_ALLOWED_MOD_SUBCLASSID_PROGRAM = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"SOA_EVENT_NOT_ALLOWED_MOD_SUBCLASSID_PROGRAM");

	public static final ResourceKey APDM_DEMOKEYEXPIREWARNINGBODY = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_DEMOKEYEXPIREWARNINGBODY");

	public static final ResourceKey APDM_DEMOKEYEXPIREDWARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_DEMOKEYEXPIREDWARNING");

	public static final ResourceKey APDM_INVALIDNEXTSATUSID = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_INVALIDNEXTSATUSID");

	public static final ResourceKey PGC_SUBSTANCEALIAS_SAME_ALIAS_SHARE_BY_DIFFERENT_GLOBAL_SUBSTANCE = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "PGC_SUBSTANCEALIAS_SAME_ALIAS_SHARE_BY_DIFFERENT_GLOBAL_SUBSTANCE");

	public static final ResourceKey APDM_CHANGESTATESNOTSELECTED = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_CHANGESTATESNOTSELECTED");

	public static final ResourceKey APDM_SUBSCRIPTION_NULL_EVENTS = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_SUBSCRIPTION_NULL_EVENTS");

	public static final ResourceKey LDAP_WARNING_EMPTY_URL = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"LDAP_WARNING_EMPTY_URL");

	public static final ResourceKey APDM_BADATTRIBUTE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_BADATTRIBUTE");

	public static final ResourceKey VMGT_OPTIONCLASS_REQUIRES_VALID_OPTION = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"VMGT_OPTIONCLASS_REQUIRES_VALID_OPTION");

	public static final ResourceKey PGC_PART_COMPOSITION_NO_SUBSTANCE = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"PGC_PART_COMPOSITION_NO_SUBSTANCE");

	public static final ResourceKey VMGT_DUPLICATE_ITEMNUMBERS = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"VMGT_DUPLICATE_ITEMNUMBERS");

	public static final ResourceKey APDM_ADMIN_REORDERATTRIBUTES = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_ADMIN_REORDERATTRIBUTES");

	public static final ResourceKey APDM_QUICKSEARCH_ATTACHMETN = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_QUICKSEARCH_ATTACHMETN");

	public static final ResourceKey VMGT_WARNING_CFG_NOT_COMPLETE = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"VMGT_WARNING_CFG_NOT_COMPLETE");

	public static final ResourceKey ABWF_IS_NOT_ENABLED = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"ABWF_IS_NOT_ENABLED");

	public static final ResourceKey APDM_NONDISC_OBS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NONDISC_OBS");

	public static final ResourceKey APDM_SUPCOM_OFFERING_COVERED = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_SUPCOM_OFFERING_COVERED");

	public static final ResourceKey APDM_INVALID_USERID = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALID_USERID");

	public static final ResourceKey APDM_TRIGGER_NOTIFICATION = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_TRIGGER_NOTIFICATION");

	public static final ResourceKey ADMIN_WORKFLOW_STATUS_PROPERTIES = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"ADMIN_WORKFLOW_STATUS_PROPERTIES");

	public static final ResourceKey APDM_DEMOKEYEXPIREDWARNINGBODY = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_DEMOKEYEXPIREDWARNINGBODY");

	public static final ResourceKey APDM_ADMIN_SUBCLASS_NOT_DERIVED_FROM_ITEM = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_ADMIN_SUBCLASS_NOT_DERIVED_FROM_ITEM");

	public static final ResourceKey APDM_ADMIN_INVALID_ATTRIBUTE_FOR_LIST_CRITERIA = new ResourceKey(
			"com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_INVALID_ATTRIBUTE_FOR_LIST_CRITERIA");

	public static final ResourceKey APDM_USER_DELETE_GLOBALSITE = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_USER_DELETE_GLOBALSITE");

	public static final ResourceKey PGC_IMPORT_SPEC_NOT_EXIST = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"PGC_IMPORT_SPEC_NOT_EXIST");

	public static final ResourceKey APDM_NOPRIV = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NOPRIV");

	public static final ResourceKey APDM_VERSION_NOT_WELLFORMED = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_VERSION_NOT_WELLFORMED");

	public static final ResourceKey APDM_ADMIN_DELETE_PORTAL = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_ADMIN_DELETE_PORTAL");

	public static final ResourceKey APDM_CANNOT_DELETE_FOR_RELATIONSHIPS = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_CANNOT_DELETE_FOR_RELATIONSHIPS");

	public static final ResourceKey APDM_RELATIONSHIPTABLE_ALLLATESTCONFLICT = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_RELATIONSHIPTABLE_ALLLATESTCONFLICT");

	public static final ResourceKey PGC_NO_DIFF_TYPES_TO_SUBS = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"PGC_NO_DIFF_TYPES_TO_SUBS");

	public static final ResourceKey APDM_PRICE_REDLINE_LOCKED = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_PRICE_REDLINE_LOCKED");

	public static final ResourceKey APDM_NOTALLACKNOWLEDGERSRESPOND = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_NOTALLACKNOWLEDGERSRESPOND");

	public static final ResourceKey APDM_UNDELETE_DUP_PRICE_EXISTS = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_UNDELETE_DUP_PRICE_EXISTS");

	public static final ResourceKey APDM_ADMIN_REFERENCEOBJECT_ATTRIBUTE_MAPPING = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
			"APDM_ADMIN_REFERENCEOBJECT_ATTRIBUTE_MAPPING");
}
