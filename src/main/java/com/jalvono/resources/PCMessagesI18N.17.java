package com.jalvono.resources;

import com.jalvono.util.ResourceKey;

public interface PCMessagesI18N
{
    public static final ResourceKey PGC_MDO_SUBMIT_INCOMPLETE_SUBSTANCE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_MDO_SUBMIT_INCOMPLETE_SUBSTANCE");

	public static final ResourceKey APDM_ADMIN_VALUE_TABLE_NOT_LICENSED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_VALUE_TABLE_NOT_LICENSED");

	public static final ResourceKey	ADMIN_INVALIDCRITERIA = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_INVALIDCRITERIA");

	public static final ResourceKey	VMGT_INSTANCE_HAS_OPTIONS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "VMGT_INSTANCE_HAS_OPTIONS");

	public static final ResourceKey	APDM_SERVERTOOOLD = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SERVERTOOOLD");

	public static final ResourceKey	ADMIN_UOM_VALUE_OVERFLOW = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_UOM_VALUE_OVERFLOW");

	public static final ResourceKey	APDM_NOPRIV_ADDAI = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NOPRIV_ADDAI");

	public static final ResourceKey	APDM_ATTACHMENT_DIFFERENT_NUMBER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ATTACHMENT_DIFFERENT_NUMBER");

	public static final ResourceKey	APDM_SUBSCRIPTION_EXIST = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SUBSCRIPTION_EXIST");

	public static final ResourceKey	APDM_SITE_STATUS_UPDATE_FAILED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SITE_STATUS_UPDATE_FAILED");

	public static final ResourceKey	APCM_ACS_RESPONSE_OK = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APCM_ACS_RESPONSE_OK");

	public static final ResourceKey	APDM_INVALIDHCM = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDHCM");

	public static final ResourceKey	APDM_WFL_ADD_APPROVER_OBSERVER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_WFL_ADD_APPROVER_OBSERVER");

	public static final ResourceKey	APDM_SUPPLIER_VALUE_EMPTY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SUPPLIER_VALUE_EMPTY");

	public static final ResourceKey	APDM_NOTIFY_AFF_ITEM_COMBO = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NOTIFY_AFF_ITEM_COMBO");

	
	public static final ResourceKey APDM_EXTRACT_TIMEOUT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_EXTRACT_TIMEOUT");

	public static final ResourceKey	PGC_IMPORT_CANNOT_FIND_CHANGES_FOR_ITEM = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_IMPORT_CANNOT_FIND_CHANGES_FOR_ITEM");

	public static final ResourceKey	MAX_COL_THRESHOLD_MESSAGE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "MAX_COL_THRESHOLD_MESSAGE");

	public static final ResourceKey	APDM_APPROVE_FOR = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_APPROVE_FOR");

	public static final ResourceKey	APDM_ADMIN_LISTENTRYNOTFOUND = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_LISTENTRYNOTFOUND");

	public static final ResourceKey	APDM_AI_ALREADYINTABLE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_AI_ALREADYINTABLE");

	public static final ResourceKey	APDM_ADMIN_VALUE_NODE_NOT_FOUND_BY_ID = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_VALUE_NODE_NOT_FOUND_BY_ID");

	public static final ResourceKey	ADMIN_AUTONUM_CHARACTER_TOOLONG = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_AUTONUM_CHARACTER_TOOLONG");

	 public static final ResourceKey SOA_EVENT_NOT_ALLOW_ADD_SET_NEW_DIRTY_ATTRIBUTE_FOR_CLASS_AND_NUMBER_WHEN_CREATE_OBJECT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "SOA_EVENT_NOT_ALLOW_ADD_SET_NEW_DIRTY_ATTRIBUTE_FOR_CLASS_AND_NUMBER_WHEN_CREATE_OBJECT");

    public static final ResourceKey PGC_MDO_SUBS_MISMATCH = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_MDO_SUBS_MISMATCH");

	public static final ResourceKey	DATALOAD_BADCHANGEIN = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "DATALOAD_BADCHANGEIN");

	public static final ResourceKey	APDM_INVALID_APPROVER_OR_OBSERVER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALID_APPROVER_OR_OBSERVER");

	public static final ResourceKey	DATALOAD_RELDATEGTEFFDATE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "DATALOAD_RELDATEGTEFFDATE");

	public static final ResourceKey	APDM_CANNT_MOVEFOLDER_TO_ITSELF = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CANNT_MOVEFOLDER_TO_ITSELF");

	public static final ResourceKey	APDM_CHANGELOSEREDLINEERROR = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CHANGELOSEREDLINEERROR");

	public static final ResourceKey	APDM_CREATE_OBJECT_SOFT_DELETED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CREATE_OBJECT_SOFT_DELETED");

	public static final ResourceKey	APDM_LISTHASCOMMA = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_LISTHASCOMMA");

	public static final ResourceKey	APDM_NOTIFY_MDO_PF_COMBO = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NOTIFY_MDO_PF_COMBO");

	public static final ResourceKey	APDM_FILEREMOTECOPYERROR = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_FILEREMOTECOPYERROR");

	public static final ResourceKey	APDM_CANNOT_EXCEED_MAXUSERS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CANNOT_EXCEED_MAXUSERS");

	public static final ResourceKey	APDM_BAD_SRCTARGET_ITEM = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_BAD_SRCTARGET_ITEM");

	public static final ResourceKey	ADMIN_HISTORY_LISTITEM_CREATE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_HISTORY_LISTITEM_CREATE");

	public static final ResourceKey	APDM_ITEMINCORPORATED_COPYREDLINEFAIL = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ITEMINCORPORATED_COPYREDLINEFAIL");

	public static final ResourceKey	APDM_GROUP_CANNOT_DELETE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_GROUP_CANNOT_DELETE");

	public static final ResourceKey	APDM_CANNOT_ACCEPT_OR_REJECT_NEW_REVISIONS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CANNOT_ACCEPT_OR_REJECT_NEW_REVISIONS");

	public static final ResourceKey	APDM_CANNOT_RESET_PA = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CANNOT_RESET_PA");

	public static final ResourceKey	APDM_MORETHANONE_CONNECT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_MORETHANONE_CONNECT");

	public static final ResourceKey	PGC_SUBSTANCEALIAS_EXCEEDMAXLENGTH = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_SUBSTANCEALIAS_EXCEEDMAXLENGTH");

	public static final ResourceKey	APDM_CS_RELREVCHECK_WARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CS_RELREVCHECK_WARNING");

	public static final ResourceKey	APDM_UNACCEPTNOTALLOWEDWARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_UNACCEPTNOTALLOWEDWARNING");

	public static final ResourceKey	APDM_USER_ONLY_ONE_SUPPLIER_USER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_USER_ONLY_ONE_SUPPLIER_USER");

	public static final ResourceKey	APDM_FILETYPENOTMATCH = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_FILETYPENOTMATCH");

	public static final ResourceKey	APDM_ADMIN_VALUE_LIST_ENTRY_NOT_FOUND_BY_API_NAME = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_VALUE_LIST_ENTRY_NOT_FOUND_BY_API_NAME");

	public static final ResourceKey	APDM_CHANGE_AI_SITE_DISABLED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CHANGE_AI_SITE_DISABLED");

	public static final ResourceKey	APDM_NO_SUPPLIER_FOR_MDO = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NO_SUPPLIER_FOR_MDO");

	public static final ResourceKey	APDM_EFFECTIVEDATEGAP_WARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_EFFECTIVEDATEGAP_WARNING");

	public static final ResourceKey	PGC_MDO_INVALID_SUBSTANCE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_MDO_INVALID_SUBSTANCE");

	public static final ResourceKey	VMGT_ADD_ONLY_ITEMS_OF_CLASS_PART = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "VMGT_ADD_ONLY_ITEMS_OF_CLASS_PART");

	public static final ResourceKey	APDM_NOTALLOBSRESPOND_WARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NOTALLOBSRESPOND_WARNING");

	public static final ResourceKey	APDM_ITEMDESC_PENDINGECOWARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ITEMDESC_PENDINGECOWARNING");

	public static final ResourceKey APDM_ADMIN_SCALE_NEGATIVE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_SCALE_NEGATIVE");

	public static final ResourceKey APDM_ADDLIFECYCLEXITEMSONBOMS_ERROR = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADDLIFECYCLEXITEMSONBOMS_ERROR");

	public static final ResourceKey	APDM_HASREDLINES = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_HASREDLINES");

	public static final ResourceKey	APDM_CANNOT_RESET_QA = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CANNOT_RESET_QA");

	public static final ResourceKey	ADMIN_STATUSALREADYINUSE_PRIV = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_STATUSALREADYINUSE_PRIV");

	public static final ResourceKey	APDM_ADMIN_HISTORY_SAVED_FROM = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_HISTORY_SAVED_FROM");

	public static final ResourceKey	APDM_ESCALATION_FF = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ESCALATION_FF");

	public static final ResourceKey	APDM_CANNOT_RESET_QM = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CANNOT_RESET_QM");

	public static final ResourceKey	PGC_CANT_UPDATE_SUBS_CLASS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_CANT_UPDATE_SUBS_CLASS");

	public static final ResourceKey APDM_APPROVALMATRIX_JOBFUNCTION_ALREADY_EXISTS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_APPROVALMATRIX_JOBFUNCTION_ALREADY_EXISTS");

	public static final ResourceKey	VMGT_SELECT_ONLY_PARTS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "VMGT_SELECT_ONLY_PARTS");

	public static final ResourceKey APDM_SERVERVERSION_MISMATCH = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SERVERVERSION_MISMATCH");

	public static final ResourceKey ADMIN_DEF_LIFECYCLEPHASE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_DEF_LIFECYCLEPHASE");

	public static final ResourceKey APDM_ACCOUNT_DISABLED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ACCOUNT_DISABLED");

	public static final ResourceKey VMGT_INVALID_CLASS_ASSIGNMENT_IN_BOM = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "VMGT_INVALID_CLASS_ASSIGNMENT_IN_BOM");

	public static final ResourceKey APDM_POOL_OWNER_CANNOT_NULL = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_POOL_OWNER_CANNOT_NULL");

	public static final ResourceKey APDM_SUPPLIER_RATING_LINETYPE_CANNOTDELETE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SUPPLIER_RATING_LINETYPE_CANNOTDELETE");

	public static final ResourceKey APDM_MAX_LICENSE_REACHED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_MAX_LICENSE_REACHED");

	public static final ResourceKey APDM_AI_SPECIFICREV_ALREADYINTABLE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_AI_SPECIFICREV_ALREADYINTABLE");

	public static final ResourceKey VMGT_INVALID_CLASS_ASSIGNMENT_TO_SITE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "VMGT_INVALID_CLASS_ASSIGNMENT_TO_SITE");

	public static final ResourceKey DATALOAD_MFRPARTNOTEXISTS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "DATALOAD_MFRPARTNOTEXISTS");

	public static final ResourceKey APDM_OVERLAPPING_PRICELINES_WARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_OVERLAPPING_PRICELINES_WARNING");

	public static final ResourceKey	APDM_HISTORY_SAVE_AS_DETAIL_FORMAT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_HISTORY_SAVE_AS_DETAIL_FORMAT");

	public static final ResourceKey	APDM_LABEL_ACKNOWLEDGER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_LABEL_ACKNOWLEDGER");

	public static final ResourceKey APDM_LICENSEVIOLATION = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_LICENSEVIOLATION");

	public static final ResourceKey	APDM_APPROVER_REJECT_WARN = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_APPROVER_REJECT_WARN");

	public static final ResourceKey	APDM_NOPRIV_ACCEPT_OR_REJECT_NEW_REVISIONS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NOPRIV_ACCEPT_OR_REJECT_NEW_REVISIONS");

	public static final ResourceKey	APDM_NO_PART_FOR_PRICE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NO_PART_FOR_PRICE");

	public static final ResourceKey	APDM_AUDITSTATUS_NOERRORWARN = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_AUDITSTATUS_NOERRORWARN");
	  
	public static final ResourceKey	APDM_SITE_CANNOT_DELETE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SITE_CANNOT_DELETE");

	public static final ResourceKey ADMIN_CHARSET_SPACE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_CHARSET_SPACE");

	public static final ResourceKey APDM_QUERY_TOO_MANY_MATCHES = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_QUERY_TOO_MANY_MATCHES");

	public static final ResourceKey APDM_FILECOPYERROR = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_FILECOPYERROR");

	public static final ResourceKey APDM_RELATIONSHIPRULE_NOT_SET = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_RELATIONSHIPRULE_NOT_SET");

	public static final ResourceKey APDM_WFL_AMLONBUY_CONTRADICT_REQ = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_WFL_AMLONBUY_CONTRADICT_REQ");

	public static final ResourceKey ADMIN_USER_OR_GROUP_EXIST = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_USER_OR_GROUP_EXIST");

	public static final ResourceKey APDM_FILESTOREFAILED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_FILESTOREFAILED");

	public static final ResourceKey APDM_LICENSEWARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_LICENSEWARNING");

	public static final ResourceKey APDM_SITE_ALL = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SITE_ALL");

	public static final ResourceKey APDM_ADMIN_APINAME_READONLY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_APINAME_READONLY");

	public static final ResourceKey APDM_NOTALLAPPROVERSRESPOND_WARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NOTALLAPPROVERSRESPOND_WARNING");

	public static final ResourceKey APDM_ADMIN_ADDRESS_EMPTY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_ADDRESS_EMPTY");

	public static final ResourceKey APDM_NOT_ENOUGH_LICENSE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NOT_ENOUGH_LICENSE");

	 public static final ResourceKey LDAP_WARNING_AUTHENTICATION_ERROR = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "LDAP_WARNING_AUTHENTICATION_ERROR");

	public static final ResourceKey APDM_CHANGE_SAVEAS_INVALID_CLASS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CHANGE_SAVEAS_INVALID_CLASS");

	public static final ResourceKey APDM_SOFTDELETEWARN = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SOFTDELETEWARN");

	public static final ResourceKey ADMIN_UOM_NO_STANDARD = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_UOM_NO_STANDARD");

	public static final ResourceKey APDM_UNABLE_TO_CREATE_CATCHER_NODE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_UNABLE_TO_CREATE_CATCHER_NODE");

	public static final ResourceKey APDM_CAN_ONLY_EDIT_FOR_REVISION_CONTROLLED_RELATIONSHIPS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CAN_ONLY_EDIT_FOR_REVISION_CONTROLLED_RELATIONSHIPS");

	public static final ResourceKey APDM_ADMIN_REMOVEASSIGNMENTBYVALUE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_REMOVEASSIGNMENTBYVALUE");

	public static final ResourceKey APDM_BASEECOUNRELEASEDERROR = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_BASEECOUNRELEASEDERROR");

	public static final ResourceKey APDM_ADMIN_WFINUSED_BY_THE_APPLICATION = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_WFINUSED_BY_THE_APPLICATION");

	public static final ResourceKey APDM_ADD_INCORPORATED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADD_INCORPORATED");

}
