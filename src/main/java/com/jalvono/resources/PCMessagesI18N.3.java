package com.jalvono.resources;

import com.jalvono.util.ResourceKey;

public interface PCMessagesI18N
{
	public static final ResourceKey ADMIN_ADD_STATUS_ATTACHMENT_WF = new ResourceKey("com.jalvono.resources.PCMessagesI18N","ADMIN_ADD_STATUS_ATTACHMENT_WF");

	public static final ResourceKey ADMIN_HISTORY_LIST_CONTENTS_MODIFY = new ResourceKey("com.jalvono.resources.PCMessagesI18N","ADMIN_HISTORY_LIST_CONTENTS_MODIFY");

	public static final ResourceKey ADMIN_INVALID_COLUMNNAME = new ResourceKey("com.jalvono.resources.PCMessagesI18N","ADMIN_INVALID_COLUMNNAME");

	public static final ResourceKey ADMIN_INVALID_OBJTYPE = new ResourceKey("com.jalvono.resources.PCMessagesI18N","ADMIN_INVALID_OBJTYPE");

	public static final ResourceKey ADMIN_MULTILIST_OVERFLOW = new ResourceKey("com.jalvono.resources.PCMessagesI18N","ADMIN_MULTILIST_OVERFLOW");

	public static final ResourceKey ADMIN_NEXTNUM_NEGATIVE = new ResourceKey("com.jalvono.resources.PCMessagesI18N","ADMIN_NEXTNUM_NEGATIVE");

	public static final ResourceKey ADMIN_SUBSCRIBER_WITHOUT_DETAILS = new ResourceKey("com.jalvono.resources.PCMessagesI18N","ADMIN_SUBSCRIBER_WITHOUT_DETAILS");

	public static final ResourceKey AGILE_OBJECT_ACCESSED_BY_OTHERS = new ResourceKey("com.jalvono.resources.PCMessagesI18N","AGILE_OBJECT_ACCESSED_BY_OTHERS");

	public static final ResourceKey API_INVALID_OPERAND_TYPE = new ResourceKey("com.jalvono.resources.PCMessagesI18N","API_INVALID_OPERAND_TYPE");

	public static final ResourceKey APDM_ADDLIFECYCLEXITEMSONBOMS_WARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ADDLIFECYCLEXITEMSONBOMS_WARNING");

	public static final ResourceKey APDM_ADMIN_ADDNEWSUBCLASS = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ADMIN_ADDNEWSUBCLASS");

	public static final ResourceKey APDM_ADMIN_APINAME_INVALID = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ADMIN_APINAME_INVALID");

	public static final ResourceKey APDM_ADMIN_AUTONEXTNUM_INVALID = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ADMIN_AUTONEXTNUM_INVALID");

	public static final ResourceKey APDM_ADMIN_CHANGECONTROL_LIST = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ADMIN_CHANGECONTROL_LIST");

	public static final ResourceKey APDM_ADMIN_CIRCULAR_DEFINITION_FOR_LIST_CRITERIA = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ADMIN_CIRCULAR_DEFINITION_FOR_LIST_CRITERIA");

	public static final ResourceKey APDM_ADMIN_DESTINATION_INVALID_PROTOCOL = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ADMIN_DESTINATION_INVALID_PROTOCOL");

	public static final ResourceKey APDM_ADMIN_DESTINATION_SERVER_LOGIN_ERROR = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ADMIN_DESTINATION_SERVER_LOGIN_ERROR");

	public static final ResourceKey APDM_ADMIN_INACTIVE_REASON_ALL_NOTIFICATIONS_ARE_DISABLED = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ADMIN_INACTIVE_REASON_ALL_NOTIFICATIONS_ARE_DISABLED");

	public static final ResourceKey APDM_ADMIN_INACTIVE_REASON_EVENT_HANDLER_IS_DISABLED = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ADMIN_INACTIVE_REASON_EVENT_HANDLER_IS_DISABLED");

	public static final ResourceKey APDM_ADMIN_INACTIVE_REASON_EVENT_TYPE_IS_DISABLED = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ADMIN_INACTIVE_REASON_EVENT_TYPE_IS_DISABLED");

	public static final ResourceKey APDM_ADMIN_METADATA_MINIMUM_LENGTH_ERROR = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ADMIN_METADATA_MINIMUM_LENGTH_ERROR");

	public static final ResourceKey APDM_ADMIN_NOTIFY_TEMPLATE = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ADMIN_NOTIFY_TEMPLATE");

	public static final ResourceKey APDM_ADMIN_NOTIFY_TEMPLATE_NAME_EMPTY = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ADMIN_NOTIFY_TEMPLATE_NAME_EMPTY");

	public static final ResourceKey APDM_ADMIN_NOTIFY_TEMPLATE_PRIORITY_URGENT = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ADMIN_NOTIFY_TEMPLATE_PRIORITY_URGENT");

	public static final ResourceKey APDM_ADMIN_PROPERTY_IS_NOT_A_SINGLE_VALUE_PROPERTY = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ADMIN_PROPERTY_IS_NOT_A_SINGLE_VALUE_PROPERTY");

	public static final ResourceKey APDM_ADMIN_REFERENCEOBJECT_EXTERNAL_ERROR = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ADMIN_REFERENCEOBJECT_EXTERNAL_ERROR");

	public static final ResourceKey APDM_ADMIN_ROOT_NODE_NOT_FOUND_BY_ID = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ADMIN_ROOT_NODE_NOT_FOUND_BY_ID");

	public static final ResourceKey APDM_ADMIN_SUBCLASS_IN_USE = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ADMIN_SUBCLASS_IN_USE");

	public static final ResourceKey APDM_ADMIN_SUBCLASSUSEDINSITEBOM = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ADMIN_SUBCLASSUSEDINSITEBOM");

	public static final ResourceKey APDM_ADMIN_VALUE_CLASS_NOT_LICENSED = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ADMIN_VALUE_CLASS_NOT_LICENSED");

	public static final ResourceKey APDM_ADMIN_VALUE_MINIMUM_LENGTH = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ADMIN_VALUE_MINIMUM_LENGTH");

	public static final ResourceKey APDM_APPROVAL = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_APPROVAL");

	public static final ResourceKey APDM_ATTNOTFOUND_BY_NAME = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ATTNOTFOUND_BY_NAME");

	public static final ResourceKey APDM_BASE_SUBSTANCE_OF_SUBSTANCEGROUP_CANNOT_BE_INTERNAL_SUBSTANCE = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_BASE_SUBSTANCE_OF_SUBSTANCEGROUP_CANNOT_BE_INTERNAL_SUBSTANCE");

	public static final ResourceKey APDM_BASEECOUNRELEASEDWARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_BASEECOUNRELEASEDWARNING");

	public static final ResourceKey APDM_CANNOT_ASSIGN_DISABLED_SITE = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_CANNOT_ASSIGN_DISABLED_SITE");

	public static final ResourceKey APDM_CANNOT_UPDATE_REDLINEATTR_NOCHANGE = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_CANNOT_UPDATE_REDLINEATTR_NOCHANGE");

	public static final ResourceKey APDM_CANNOTDELETEITEM_HASBOM = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_CANNOTDELETEITEM_HASBOM");

	public static final ResourceKey APDM_CANNOTREMOVELDAPGROUPFROMLDAPUSER = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_CANNOTREMOVELDAPGROUPFROMLDAPUSER");

	public static final ResourceKey APDM_CAUSEAMLCONFLICTSWARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_CAUSEAMLCONFLICTSWARNING");

	public static final ResourceKey APDM_CHANGE_REV_LOSEREDLINES = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_CHANGE_REV_LOSEREDLINES");

	public static final ResourceKey APDM_CLIENTPOOL_FULL = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_CLIENTPOOL_FULL");

	public static final ResourceKey APDM_DUPLICATE_REVIEWERS = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_DUPLICATE_REVIEWERS");

	public static final ResourceKey APDM_DUPLICATE_REVIEWERS_IN_ALL_LIST = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_DUPLICATE_REVIEWERS_IN_ALL_LIST");

	public static final ResourceKey APDM_DUPLICATEFINDNUMBER = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_DUPLICATEFINDNUMBER");

	public static final ResourceKey APDM_DUPLICATEFINDNUMBERWARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_DUPLICATEFINDNUMBERWARNING");

	public static final ResourceKey APDM_EXISTMISSINGUSER_WARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_EXISTMISSINGUSER_WARNING");

	public static final ResourceKey APDM_FILE_MAXSIZE_ERROR = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_FILE_MAXSIZE_ERROR");

	public static final ResourceKey APDM_FILES = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_FILES");

	public static final ResourceKey APDM_FILES_CHECKED_OUT_TO = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_FILES_CHECKED_OUT_TO");

	public static final ResourceKey APDM_FILESRVR_CONNECTFAILED = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_FILESRVR_CONNECTFAILED");

	public static final ResourceKey APDM_FILETYPE_TOOLONG = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_FILETYPE_TOOLONG");

	public static final ResourceKey APDM_GLOBALSITE_CANNOT_DISABLE = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_GLOBALSITE_CANNOT_DISABLE");

	public static final ResourceKey APDM_ITEMCHECKOUT_COPYREDLINEFAIL = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ITEMCHECKOUT_COPYREDLINEFAIL");

	public static final ResourceKey APDM_ITEMGROUP_ALREADY_USED_SUPPLIER_ERROR = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ITEMGROUP_ALREADY_USED_SUPPLIER_ERROR");

	public static final ResourceKey APDM_ITEMSITE_ASSOCIA_WARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ITEMSITE_ASSOCIA_WARNING");

	public static final ResourceKey APDM_ITEMSITE_CANNOT_DELETE_COMP = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ITEMSITE_CANNOT_DELETE_COMP");

	public static final ResourceKey APDM_ITEMUSEDINMDO = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_ITEMUSEDINMDO");

	public static final ResourceKey APDM_LOSEAMLREDLINEERROR = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_LOSEAMLREDLINEERROR");

	public static final ResourceKey APDM_MDO_ITEM_ALREADY_EXISTS = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_MDO_ITEM_ALREADY_EXISTS");

	public static final ResourceKey APDM_NODISCPRIV = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_NODISCPRIV");

	public static final ResourceKey APDM_NOT_EXIST_RELATED_OBJECT = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_NOT_EXIST_RELATED_OBJECT");

	public static final ResourceKey APDM_NUMERICONLY = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_NUMERICONLY");

	public static final ResourceKey APDM_OBJECTNOTFOUND = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_OBJECTNOTFOUND");

	public static final ResourceKey APDM_OLD_TEMPLATES_CANNOT_BE_DELETED = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_OLD_TEMPLATES_CANNOT_BE_DELETED");

	public static final ResourceKey APDM_POWER_LICENSE_REQUIRED = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_POWER_LICENSE_REQUIRED");

	public static final ResourceKey APDM_PSR_INVALID_RESOLUTION_DATE = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_PSR_INVALID_RESOLUTION_DATE");

	public static final ResourceKey APDM_PWDREUSED = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_PWDREUSED");

	public static final ResourceKey APDM_RELATIONSHIP_NOT_SET = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_RELATIONSHIP_NOT_SET");

	public static final ResourceKey APDM_REFDESIG_RANGE = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_REFDESIG_RANGE");

	public static final ResourceKey APDM_RELATIONSHIPS_CANCEL_CHECKOUT = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_RELATIONSHIPS_CANCEL_CHECKOUT");

	public static final ResourceKey APDM_REPORT_INVALID_SCHEDULE = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_REPORT_INVALID_SCHEDULE");

	public static final ResourceKey APDM_REVALREADYEXISTS = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_REVALREADYEXISTS");

	public static final ResourceKey APDM_SIGNOFFERROR = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_SIGNOFFERROR");

	public static final ResourceKey APDM_SPACENOTALLOWED = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_SPACENOTALLOWED");

	public static final ResourceKey APDM_SUBSTANCE_IMPORT_ADD_SUBSTANCEGROUP_BUT_SAME_SUBSTANCEGROUP_EXIST = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_SUBSTANCE_IMPORT_ADD_SUBSTANCEGROUP_BUT_SAME_SUBSTANCEGROUP_EXIST");

	public static final ResourceKey APDM_SUPPLIER_CREATE_FAIL = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_SUPPLIER_CREATE_FAIL");

	public static final ResourceKey APDM_SUPPLIER_INVALID_MAX_NUMBER_LICENSE1 = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_SUPPLIER_INVALID_MAX_NUMBER_LICENSE1");

	public static final ResourceKey APDM_SUPPLIER_USER_NOT_USER_MANAGER_ROLE = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_SUPPLIER_USER_NOT_USER_MANAGER_ROLE");

	public static final ResourceKey APDM_TABLE_READ_ONLY = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_TABLE_READ_ONLY");

	public static final ResourceKey APDM_USER_CANNOT_RESOLVE_LOGIN_IDS = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_USER_CANNOT_RESOLVE_LOGIN_IDS");

	public static final ResourceKey APDM_USER_ENABLE_FAIL = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_USER_ENABLE_FAIL");

	public static final ResourceKey APDM_USER_GROUP_IN_CHANGE = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_USER_GROUP_IN_CHANGE");

	public static final ResourceKey APDM_USER_UG_USED_IN_ACTIVE_FUNCTIONALTEAM = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_USER_UG_USED_IN_ACTIVE_FUNCTIONALTEAM");

	public static final ResourceKey APDM_VALIDATION_TYPE_CANNOT_BE_CHANGE_IF_SPECIFICATION_IN_USED = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_VALIDATION_TYPE_CANNOT_BE_CHANGE_IF_SPECIFICATION_IN_USED");

	public static final ResourceKey APDM_VIEWWORKFLOW_INFORMATIONONLY = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_VIEWWORKFLOW_INFORMATIONONLY");

	public static final ResourceKey APDM_WFL_NOPRICEADMIN_CONTINUE = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_WFL_NOPRICEADMIN_CONTINUE");

	public static final ResourceKey APDM_WORKFLOW_MULTISELECTION_VOILATED_WARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N","APDM_WORKFLOW_MULTISELECTION_VOILATED_WARNING");

	public static final ResourceKey DATALOAD_BADSUBCLASS = new ResourceKey("com.jalvono.resources.PCMessagesI18N","DATALOAD_BADSUBCLASS");

	public static final ResourceKey DATALOAD_INVALIDFINDNUMBER = new ResourceKey("com.jalvono.resources.PCMessagesI18N","DATALOAD_INVALIDFINDNUMBER");

	public static final ResourceKey LDAP_FAILOVER_URL_SAME_AS_MASTER_URL = new ResourceKey("com.jalvono.resources.PCMessagesI18N","LDAP_FAILOVER_URL_SAME_AS_MASTER_URL");

	public static final ResourceKey LDAP_INVALID_USER_NAME = new ResourceKey("com.jalvono.resources.PCMessagesI18N","LDAP_INVALID_USER_NAME");

	public static final ResourceKey LDAP_WARNING_PARTIAL_RESULT = new ResourceKey("com.jalvono.resources.PCMessagesI18N","LDAP_WARNING_PARTIAL_RESULT");

	public static final ResourceKey LDAP_WARNING_RESERVED_ERROR_INFO = new ResourceKey("com.jalvono.resources.PCMessagesI18N","LDAP_WARNING_RESERVED_ERROR_INFO");

	public static final ResourceKey LDAP_WARNING_TIME_LIMIT = new ResourceKey("com.jalvono.resources.PCMessagesI18N","LDAP_WARNING_TIME_LIMIT");

	public static final ResourceKey PGC_COMPOSITION_TYPE_SUBSTANCE_NOT_MATCH = new ResourceKey("com.jalvono.resources.PCMessagesI18N","PGC_COMPOSITION_TYPE_SUBSTANCE_NOT_MATCH");

	public static final ResourceKey PGC_ONLY_SUBS_AND_SG_TO_MAT = new ResourceKey("com.jalvono.resources.PCMessagesI18N","PGC_ONLY_SUBS_AND_SG_TO_MAT");

	public static final ResourceKey PGC_SUBSNAMEALREADYEXISTS = new ResourceKey("com.jalvono.resources.PCMessagesI18N","PGC_SUBSNAMEALREADYEXISTS");

	public static final ResourceKey PGC_WEIGHT_LESS_THAN_ZERO = new ResourceKey("com.jalvono.resources.PCMessagesI18N","PGC_WEIGHT_LESS_THAN_ZERO");

	public static final ResourceKey SOA_EVENT_NEWSUBCLASS_IN_SAME_BASECLASS = new ResourceKey("com.jalvono.resources.PCMessagesI18N","SOA_EVENT_NEWSUBCLASS_IN_SAME_BASECLASS");

	public static final ResourceKey SOA_EVENT_SUBCLASS_NOT_EDITABLE_ATO = new ResourceKey("com.jalvono.resources.PCMessagesI18N","SOA_EVENT_SUBCLASS_NOT_EDITABLE_ATO");

	public static final ResourceKey VMGT_ADD_ONLY_PARTS_OF_SUBTYPE = new ResourceKey("com.jalvono.resources.PCMessagesI18N","VMGT_ADD_ONLY_PARTS_OF_SUBTYPE");

}
