package com.jalvono.resources;

import com.jalvono.util.ResourceKey;

/**
 * This interface provides a set of resource keys for
 * presentation client modules, all in the
 * com.jalvono.resources.PCMessagesI18N bundle.
 */
public interface PCMessagesI18N {

/**  Name of the resource bundle for this module */
static final String m_resourceBundleName =
    "com.jalvono.resources.PCMessagesI18N";

/**
 * Every field here is a ResourceKey built at run time, so none is a compile-time constant. The
 * first read of any one of them initializes the whole interface and constructs every key in
 * textual order. If one constructor throws, the interface fails to initialize and every later read
 * of any key fails as well.
 */
static final ResourceKey APDM_INPUTFILEOPENFAILED =		               new ResourceKey(m_resourceBundleName, "APDM_INPUTFILEOPENFAILED");
/**
 * The lookup uses the second argument, not the field name. Renaming a field leaves its bundle
 * entry untouched, and changing the string needs a matching entry in every locale's bundle.
 */
static final ResourceKey APDM_ADMIN_LIST_ENTRY_IN_USE_BY_USER_QUERIES = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_LIST_ENTRY_IN_USE_BY_USER_QUERIES");
/**
 * The compiler rejects two fields with the same name but not two fields carrying the same key
 * string, so check the string as well when adding a key.
 */
static final ResourceKey APDM_DISC_NOPRIV_ITEMBOM =	                   new ResourceKey(m_resourceBundleName, "APDM_DISC_NOPRIV_ITEMBOM");
/**
 * Classes that implement this interface see every name here without qualification. A field added
 * here that shares a name with a field of another interface the class implements makes unqualified
 * uses of that name ambiguous, and the class no longer compiles.
 */
static final ResourceKey HISTORY_DELETED_RELATEDOBJECT =	           new ResourceKey(m_resourceBundleName, "HISTORY_DELETED_RELATEDOBJECT");
static final ResourceKey APDM_ONEPARTONEMFRPARTWARNING =	           new ResourceKey(m_resourceBundleName, "APDM_ONEPARTONEMFRPARTWARNING");
static final ResourceKey APDM_ADMIN_VALUE_WRONG_ROOT_NODE =			   new ResourceKey(m_resourceBundleName, "APDM_ADMIN_VALUE_WRONG_ROOT_NODE");
static final ResourceKey SOA_EVENT_INVALID_SUBCLASSID =	               new ResourceKey(m_resourceBundleName, "SOA_EVENT_INVALID_SUBCLASSID");
static final ResourceKey SOA_EVENT_SCRIPT_INVALID_ROWID =	           new ResourceKey(m_resourceBundleName, "SOA_EVENT_SCRIPT_INVALID_ROWID");
static final ResourceKey APDM_ADMIN_CREATEWITHOUTTYPE =		           new ResourceKey(m_resourceBundleName, "APDM_ADMIN_CREATEWITHOUTTYPE");
static final ResourceKey APDM_PREF_SECOND_SIGNATURE_USER_ID = 	       new ResourceKey(m_resourceBundleName, "APDM_PREF_SECOND_SIGNATURE_USER_ID");
static final ResourceKey APDM_TRANSFER_BY = 	                       new ResourceKey(m_resourceBundleName, "APDM_TRANSFER_BY");
static final ResourceKey ADMIN_ADD_STATUS_WORKFLOW =	               new ResourceKey(m_resourceBundleName, "ADMIN_ADD_STATUS_WORKFLOW");
static final ResourceKey APDM_ERROR_OCCURRED =					       new ResourceKey(m_resourceBundleName, "APDM_ERROR_OCCURRED");
static final ResourceKey PGC_MDO_NOT_IN_DRAFT_STATE =	               new ResourceKey(m_resourceBundleName, "PGC_MDO_NOT_IN_DRAFT_STATE");
static final ResourceKey APDM_REPORT_ADD_ITEMGROUP_ERROR =	           new ResourceKey(m_resourceBundleName, "APDM_REPORT_ADD_ITEMGROUP_ERROR");
static final ResourceKey PGC_SUBSTANCE_HAS_NO_THRESHOLD_PPM =	           new ResourceKey(m_resourceBundleName, "PGC_SUBSTANCE_HAS_NO_THRESHOLD_PPM");
static final ResourceKey APDM_ALL_SUPPLIER_LICENSE_USED = 			   new ResourceKey(m_resourceBundleName, "APDM_ALL_SUPPLIER_LICENSE_USED");
static final ResourceKey APDM_USERNOTFOUND = 			           	   new ResourceKey(m_resourceBundleName, "APDM_USERNOTFOUND");
static final ResourceKey PGC_PART_WRONG_COMMODITY_PARTFAMILY =	       new ResourceKey(m_resourceBundleName, "PGC_PART_WRONG_COMMODITY_PARTFAMILY");
static final ResourceKey PGC_INVALID_ASL_MAPPING =	                   new ResourceKey(m_resourceBundleName, "PGC_INVALID_ASL_MAPPING");
static final ResourceKey APDM_ADMIN_TIMEOUT_NEGATIVE =		           new ResourceKey(m_resourceBundleName, "APDM_ADMIN_TIMEOUT_NEGATIVE");
static final ResourceKey VMGT_INSTANCE_HAS_CHANGES = 			       new ResourceKey(m_resourceBundleName, "VMGT_INSTANCE_HAS_CHANGES");
static final ResourceKey APDM_INSTANCE_HAS_BOM_WARNING =			   new ResourceKey(m_resourceBundleName, "APDM_INSTANCE_HAS_BOM_WARNING");
static final ResourceKey APDM_ALPHANUMERICONLY =		 		       new ResourceKey(m_resourceBundleName, "APDM_ALPHANUMERICONLY");
static final ResourceKey PGC_CANNOT_DELETE_ROW_TO_SG =                new ResourceKey(m_resourceBundleName, "PGC_CANNOT_DELETE_ROW_TO_SG");
static final ResourceKey LDAP_SYNC_USER_INACTIVE =                	   new ResourceKey(m_resourceBundleName, "LDAP_SYNC_USER_INACTIVE");
static final ResourceKey VMGT_ERROR_CHANGE_TO_SUBCLASS =              new ResourceKey(m_resourceBundleName, "VMGT_ERROR_CHANGE_TO_SUBCLASS");
static final ResourceKey APDM_CANNOT_ADD_CYCLIC_RELATED_OBJECT = 	   new ResourceKey(m_resourceBundleName, "APDM_CANNOT_ADD_CYCLIC_RELATED_OBJECT");
static final ResourceKey APDM_ACS_RESPONSE_DISABLED_GUID =			   new ResourceKey(m_resourceBundleName, "APDM_ACS_RESPONSE_DISABLED_GUID");
static final ResourceKey ADMIN_INVALID_EXPRESS_PARAM =				   new ResourceKey(m_resourceBundleName, "ADMIN_INVALID_EXPRESS_PARAM");
static final ResourceKey ADMIN_CLASS_NAME_WITH_COMMA =				   new ResourceKey(m_resourceBundleName, "ADMIN_CLASS_NAME_WITH_COMMA");
static final ResourceKey APDM_EFFECTIVEDATEOVERLAP_ERROR=               new ResourceKey(m_resourceBundleName, "APDM_EFFECTIVEDATEOVERLAP_ERROR");
static final ResourceKey APDM_DUP_PRICE_IN_AP =                        new ResourceKey(m_resourceBundleName, "APDM_DUP_PRICE_IN_AP");
static final ResourceKey APDM_ADMIN_MINGTMAXLEN =		 		       new ResourceKey(m_resourceBundleName, "APDM_ADMIN_MINGTMAXLEN");
static final ResourceKey ADMIN_RELOAD_IMMU_PROP =		 	           new ResourceKey(m_resourceBundleName, "ADMIN_RELOAD_IMMU_PROP");
static final ResourceKey ADMIN_SAVEAS_WORKFLOW =		 		   new ResourceKey(m_resourceBundleName, "ADMIN_SAVEAS_WORKFLOW");
static final ResourceKey APDM_USER_INVALID_LICENCE_FOR_BUYER =       new ResourceKey(m_resourceBundleName, "APDM_USER_INVALID_LICENCE_FOR_BUYER");
static final ResourceKey APDM_ITEMSITE_ASSOCIA_EXIST =				   new ResourceKey(m_resourceBundleName, "APDM_ITEMSITE_ASSOCIA_EXIST");
static final ResourceKey ADMIN_CLASSNODENOTPRESENT =				   new ResourceKey(m_resourceBundleName, "ADMIN_CLASSNODENOTPRESENT");
static final ResourceKey APDM_ORG_NOT_FOUND = 						   new ResourceKey(m_resourceBundleName, "APDM_ORG_NOT_FOUND");
static final ResourceKey APDM_USER_GROUP_IN_WORKFLOW =         	       new ResourceKey(m_resourceBundleName, "APDM_USER_GROUP_IN_WORKFLOW");
static final ResourceKey PGC_PART_NO_SUBSTANCES = 			           new ResourceKey(m_resourceBundleName, "PGC_PART_NO_SUBSTANCES");
static final ResourceKey APDM_QCRHASITEMNOTEXISTSINCHANGEAI = new ResourceKey(m_resourceBundleName, "APDM_QCRHASITEMNOTEXISTSINCHANGEAI");
static final ResourceKey APDM_LICENSE_MAXLOGINS = 					   new ResourceKey(m_resourceBundleName, "APDM_LICENSE_MAXLOGINS");
static final ResourceKey APDM_QUERY_INSUPPORT_MULTITEXT_CRITERIA= 	   new ResourceKey(m_resourceBundleName, "APDM_QUERY_INSUPPORT_MULTITEXT_CRITERIA");
static final ResourceKey APDM_INVALIDEXITCRITERIA = 				   new ResourceKey(m_resourceBundleName, "APDM_INVALIDEXITCRITERIA");
static final ResourceKey AUTH_ACCOUNT_LOCKOUT = 					   new ResourceKey(m_resourceBundleName, "AUTH_ACCOUNT_LOCKOUT");
static final ResourceKey ADMIN_DEFWORKFLOW_DELETE = 				   new ResourceKey(m_resourceBundleName, "ADMIN_DEFWORKFLOW_DELETE");
static final ResourceKey APDM_ACCOUNT_LOGIN_DISALLOWED = 		       new ResourceKey(m_resourceBundleName, "APDM_ACCOUNT_LOGIN_DISALLOWED");
static final ResourceKey APDM_REMINDER =                              new ResourceKey(m_resourceBundleName, "APDM_REMINDER");
static final ResourceKey APDM_CHECKPASSRELAUDIT_WARNING=               new ResourceKey(m_resourceBundleName, "APDM_CHECKPASSRELAUDIT_WARNING");
static final ResourceKey APDM_ADMIN_VALUE_LIST_NOT_FOUND_BY_NAME = 	   new ResourceKey(m_resourceBundleName, "APDM_ADMIN_VALUE_LIST_NOT_FOUND_BY_NAME");
static final ResourceKey APDM_ESCALATION =                            new ResourceKey(m_resourceBundleName, "APDM_ESCALATION");
static final ResourceKey APDM_ADMIN_PROPERTY_NOT_SUPPORTED_FOR_UPDATE= new ResourceKey(m_resourceBundleName, "APDM_ADMIN_PROPERTY_NOT_SUPPORTED_FOR_UPDATE");
static final ResourceKey APDM_CACHE_ALREADY_REGISTERED = 		       new ResourceKey(m_resourceBundleName, "APDM_CACHE_ALREADY_REGISTERED");
static final ResourceKey APDM_RELATIONSHIP_INVALID_STATUS =           new ResourceKey(m_resourceBundleName, "APDM_RELATIONSHIP_INVALID_STATUS");
static final ResourceKey APDM_NONDISC_APPOBS = 						   new ResourceKey(m_resourceBundleName, "APDM_NONDISC_APPOBS");
static final ResourceKey APDM_EMPTYSTATUSLIST= 		               new ResourceKey(m_resourceBundleName, "APDM_EMPTYSTATUSLIST");
static final ResourceKey APDM_MFRPART_CREATE_FAIL = 			       new ResourceKey(m_resourceBundleName, "APDM_MFRPART_CREATE_FAIL");
static final ResourceKey APDM_SUPPLIERNOTFOUND = 				       new ResourceKey(m_resourceBundleName, "APDM_SUPPLIERNOTFOUND");
static final ResourceKey APDM_ATTACHMENTCHECKEDIN = 			   new ResourceKey(m_resourceBundleName, "APDM_ATTACHMENTCHECKEDIN");
static final ResourceKey APDM_CHANGELOSEREDLINEWARNING = 				   new ResourceKey(m_resourceBundleName, "APDM_CHANGELOSEREDLINEWARNING");
static final ResourceKey ADMIN_INVALIDPRIVILEGECRITERIA = 			   new ResourceKey(m_resourceBundleName, "ADMIN_INVALIDPRIVILEGECRITERIA");
static final ResourceKey AGILE_PREDEFINED_QUERY = 					   new ResourceKey(m_resourceBundleName, "AGILE_PREDEFINED_QUERY");
static final ResourceKey APDM_ACCOUNT_LOCKED_WARNING = 				   new ResourceKey(m_resourceBundleName, "APDM_ACCOUNT_LOCKED_WARNING");
static final ResourceKey APDM_ADMIN_DELETE_NOT_SUPPORTED=	   	       new ResourceKey(m_resourceBundleName, "APDM_ADMIN_DELETE_NOT_SUPPORTED");
static final ResourceKey APDM_INBOX_OVER_LIMIT_INFO =				   new ResourceKey(m_resourceBundleName, "APDM_INBOX_OVER_LIMIT_INFO");
static final ResourceKey APDM_QUERY_TIMEOUT = 			               new ResourceKey(m_resourceBundleName, "APDM_QUERY_TIMEOUT");
static final ResourceKey APDM_ADMIN_VALUE_INVALID =                   new ResourceKey(m_resourceBundleName, "APDM_ADMIN_VALUE_INVALID");
static final ResourceKey APDM_EDIT_URL = 				               new ResourceKey(m_resourceBundleName, "APDM_EDIT_URL");
static final ResourceKey APDM_OUTSTANDINGPSR = 			       new ResourceKey(m_resourceBundleName, "APDM_OUTSTANDINGPSR");
static final ResourceKey APDM_USERS_CREATION_DISABLED = 		       new ResourceKey(m_resourceBundleName, "APDM_USERS_CREATION_DISABLED");
static final ResourceKey AIFS_CONNECT_EHUB_FAIL = 				       new ResourceKey(m_resourceBundleName, "AIFS_CONNECT_EHUB_FAIL");
static final ResourceKey AUTH_ACCOUNT_RESET_FAIL_NOTENABLED = 		   new ResourceKey(m_resourceBundleName, "AUTH_ACCOUNT_RESET_FAIL_NOTENABLED");
static final ResourceKey APDM_PENDINGCHANGE_ITEM_ERROR = 			   new ResourceKey(m_resourceBundleName, "APDM_PENDINGCHANGE_ITEM_ERROR");
static final ResourceKey APDM_NO_SUPPLIER_FOR_PRICE =              new ResourceKey(m_resourceBundleName, "APDM_NO_SUPPLIER_FOR_PRICE");
static final ResourceKey APDM_QUERYCRITERIA_CANNOTEMPTY =      new ResourceKey(m_resourceBundleName, "APDM_QUERYCRITERIA_CANNOTEMPTY");
static final ResourceKey APDM_WFL_GROUPCRITERIA_TYPE_MISMATCH =     new ResourceKey(m_resourceBundleName, "APDM_WFL_GROUPCRITERIA_TYPE_MISMATCH");
static final ResourceKey APDM_BADCLIENT =                           new ResourceKey(m_resourceBundleName, "APDM_BADCLIENT");
static final ResourceKey AGILE_BAD_REV_NUMBER = 			       new ResourceKey(m_resourceBundleName, "AGILE_BAD_REV_NUMBER");
static final ResourceKey APDM_ALL_FILES =						   new ResourceKey(m_resourceBundleName, "APDM_ALL_FILES");
static final ResourceKey APDM_INSUFFICIENT_LICENSE_LOGIN =			   new ResourceKey(m_resourceBundleName, "APDM_INSUFFICIENT_LICENSE_LOGIN");
static final ResourceKey APDM_LOSEREDLINEERROR = 			               new ResourceKey(m_resourceBundleName, "APDM_LOSEREDLINEERROR");
static final ResourceKey DATALOAD_CHANGEOUTUNRELEASE =             new ResourceKey(m_resourceBundleName, "DATALOAD_CHANGEOUTUNRELEASE");
static final ResourceKey APDM_TA_END_DATE_INVALID=                 new ResourceKey(m_resourceBundleName, "APDM_TA_END_DATE_INVALID");
static final ResourceKey APDM_EXTRACT_NOT_ALL_SAME_SITE=                  new ResourceKey(m_resourceBundleName, "APDM_EXTRACT_NOT_ALL_SAME_SITE");
static final ResourceKey APDM_BAD_MFRNAME =				       new ResourceKey(m_resourceBundleName, "APDM_BAD_MFRNAME");
static final ResourceKey APDM_INVALIDCLASSNAME =				   new ResourceKey(m_resourceBundleName, "APDM_INVALIDCLASSNAME");
static final ResourceKey APDM_DUPLICATE_RELATED_OBJECT =		       new ResourceKey(m_resourceBundleName, "APDM_DUPLICATE_RELATED_OBJECT");
static final ResourceKey AUTH_PASSWORD_CHANGE_NOT_ALLOWED_AD = 	   new ResourceKey(m_resourceBundleName, "AUTH_PASSWORD_CHANGE_NOT_ALLOWED_AD");
static final ResourceKey APDM_HOSTNAMECONTAINDOT =                new ResourceKey(m_resourceBundleName, "APDM_HOSTNAMECONTAINDOT");
static final ResourceKey AGILE_OBJECT_INCORPORATED =                      new ResourceKey(m_resourceBundleName, "AGILE_OBJECT_INCORPORATED");
static final ResourceKey ADMIN_NOTIFY_SUBJECT_EMPTY = 			       new ResourceKey(m_resourceBundleName, "ADMIN_NOTIFY_SUBJECT_EMPTY");
static final ResourceKey ADMIN_WORKFLOW_STATUS_LIST = 			       new ResourceKey(m_resourceBundleName, "ADMIN_WORKFLOW_STATUS_LIST");
static final ResourceKey AGILE_OBJECT_NOTDELETED =                        new ResourceKey(m_resourceBundleName, "AGILE_OBJECT_NOTDELETED");
static final ResourceKey APDM_ADMIN_INACTIVE_REASON_EVENT_HANDLER_TYPE_NOT_IMPLEMENTED = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_INACTIVE_REASON_EVENT_HANDLER_TYPE_NOT_IMPLEMENTED");
static final ResourceKey APDM_PARTFAMILY_CHANGED_WARNING =		   new ResourceKey(m_resourceBundleName, "APDM_PARTFAMILY_CHANGED_WARNING");
static final ResourceKey APDM_USER_ADD_BUYER_USER_TO_SUPPLIER_WARNING = new ResourceKey(m_resourceBundleName, "APDM_USER_ADD_BUYER_USER_TO_SUPPLIER_WARNING");
static final ResourceKey APDM_PSR_CANT_UNDELETE_WARNING = 		   new ResourceKey(m_resourceBundleName, "APDM_PSR_CANT_UNDELETE_WARNING");
static final ResourceKey APDM_INVALIDPROGRAMMANAGER = 			   new ResourceKey(m_resourceBundleName, "APDM_INVALIDPROGRAMMANAGER");
static final ResourceKey APDM_CANNOT_PUBLISH_PRICES = 	               new ResourceKey(m_resourceBundleName, "APDM_CANNOT_PUBLISH_PRICES");
static final ResourceKey AGILE_ROW_DELETED = 					   new ResourceKey(m_resourceBundleName, "AGILE_ROW_DELETED");
static final ResourceKey APDM_ADMIN_SUBCLASS_IN_USE_QUERY =                new ResourceKey(m_resourceBundleName, "APDM_ADMIN_SUBCLASS_IN_USE_QUERY");
static final ResourceKey ADMIN_OBSOLETE_VERSION = 					   new ResourceKey(m_resourceBundleName, "ADMIN_OBSOLETE_VERSION");
static final ResourceKey APDM_CHANGETYPE_LOSE_PAGE3 = 			       new ResourceKey(m_resourceBundleName, "APDM_CHANGETYPE_LOSE_PAGE3");
static final ResourceKey ADMIN_CANNOT_REMOVE_LIST_TYPE = 		       new ResourceKey(m_resourceBundleName, "ADMIN_CANNOT_REMOVE_LIST_TYPE");
static final ResourceKey PGC_ROLLUP_ITEM_MISSINGWEIGHT =                  new ResourceKey(m_resourceBundleName, "PGC_ROLLUP_ITEM_MISSINGWEIGHT");
static final ResourceKey API_RELATIONAL_OP_EXPECTED =                     new ResourceKey(m_resourceBundleName, "API_RELATIONAL_OP_EXPECTED");
static final ResourceKey CRITERIA_INFO_OR_OPERATOR =                      new ResourceKey(m_resourceBundleName, "CRITERIA_INFO_OR_OPERATOR");


	/**
	 * Interface fields are always public, static and final, so these keys are reachable from other
	 * packages and cannot be reassigned, even though they omit public and final.
	 */
	static ResourceKey VMGT_INSTANCE_BOM_DERIVED = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "VMGT_INSTANCE_BOM_DERIVED");
	static ResourceKey APDM_ATTNOTFOUND = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_ATTNOTFOUND");
	static ResourceKey SOA_EVENT_SCRIPT_INVALID_RELATIONSHIPS_RULE = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "SOA_EVENT_SCRIPT_INVALID_RELATIONSHIPS_RULE");
	static ResourceKey APDM_ESCALATION_SELF_ADDED = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_ESCALATION_SELF_ADDED");
	static ResourceKey APCM_INACTIVE_USER_GROUP_ASSIGNMENT = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APCM_INACTIVE_USER_GROUP_ASSIGNMENT");
	static ResourceKey APDM_ADMIN_EVENT_TYPE_NOT_FOUND = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_EVENT_TYPE_NOT_FOUND");
	static ResourceKey APDM_OBJECT_TYPE_DOES_NOT_SUPPORT_ACL = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_OBJECT_TYPE_DOES_NOT_SUPPORT_ACL");
	static ResourceKey LDAP_WARNING_COMMUNICATION_ERROR = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "LDAP_WARNING_COMMUNICATION_ERROR");
	static ResourceKey APDM_PSR_DUPLICATE_ITSELF = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_PSR_DUPLICATE_ITSELF");
	static ResourceKey APDM_ADMIN_GETASSIGNMENT = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_GETASSIGNMENT");
	static ResourceKey APDM_ADMIN_REFERENCEOBJECT_WEBSERVICE_CONFIG = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_REFERENCEOBJECT_WEBSERVICE_CONFIG");
	static ResourceKey APDM_DELETE_LATESTVESRION_WHEREUSED = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_DELETE_LATESTVESRION_WHEREUSED");
	static ResourceKey API_ATTRIBUTE_NOT_FOUND = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "API_ATTRIBUTE_NOT_FOUND");
	static ResourceKey PGC_INVALID_DELETION = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "PGC_INVALID_DELETION");
	static ResourceKey VMGT_NONNUMERIC_QUANTITY_REQUIRES_STDPART = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "VMGT_NONNUMERIC_QUANTITY_REQUIRES_STDPART");
	static ResourceKey APDM_EDIT_FILE_DESCRIPTION = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_EDIT_FILE_DESCRIPTION");
	static ResourceKey APDM_HAS_SUBSCRIPTION = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_HAS_SUBSCRIPTION");
	static ResourceKey APDM_CANNOT_DELETE_ATTACHMENT_FOR_RELATIONSHIPS = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_CANNOT_DELETE_ATTACHMENT_FOR_RELATIONSHIPS");
	static ResourceKey APDM_ADMIN_EVENT_INVALIDWORKFLOW = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_EVENT_INVALIDWORKFLOW");
	static ResourceKey APDM_INVALID_FILEPATH = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_INVALID_FILEPATH");
	static ResourceKey APDM_PRICELINE_ZERO_NON_MAT_PRICE_WARNING = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_PRICELINE_ZERO_NON_MAT_PRICE_WARNING");
	static ResourceKey APDM_TA_FROM_DATE_AFTER_TO_DATE = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_TA_FROM_DATE_AFTER_TO_DATE");
	static ResourceKey APDM_REPORT_DUP_LAYOUT_NAME = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_REPORT_DUP_LAYOUT_NAME");
	static ResourceKey PGC_MDO_EXPIRED_DUE_DATE = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "PGC_MDO_EXPIRED_DUE_DATE");
	static ResourceKey FORGOT_PWD_MAIL_SUBJECT = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "FORGOT_PWD_MAIL_SUBJECT");
	static ResourceKey APDM_NUMBER_TOO_LONG = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_NUMBER_TOO_LONG");
	static ResourceKey APDM_NONCCBUSERS = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_NONCCBUSERS");
	static ResourceKey APDM_CHANGE_INVALID_ORIGINATE_DATE = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_CHANGE_INVALID_ORIGINATE_DATE");
	static ResourceKey APDM_ITEMSITE_ASSOCIA_ERROR = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_ITEMSITE_ASSOCIA_ERROR");
	static ResourceKey APDM_SITERELEASED_ERROR2 = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_SITERELEASED_ERROR2");
	static ResourceKey APDM_CONTAINSPACE = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_CONTAINSPACE");
	static ResourceKey PGC_PART_HAS_NO_SPEC = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "PGC_PART_HAS_NO_SPEC");
	static ResourceKey PGC_COPY_SUBSTANCES_DUPLICATES = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "PGC_COPY_SUBSTANCES_DUPLICATES");
	static ResourceKey PGC_NO_PARTS_FOR_PRE_POP = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "PGC_NO_PARTS_FOR_PRE_POP");
	static ResourceKey APDM_SELECTION_NOTSUPPORTED = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_SELECTION_NOTSUPPORTED");
	static ResourceKey APDM_CHGCTL_NONUPDATEABLE_FROMREDLINETAB = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_CHGCTL_NONUPDATEABLE_FROMREDLINETAB");
	static ResourceKey PGC_SUBSTANCEALIAS_NAME_EXIST_IN_SUBSTANCE_ALIAS_TABLE = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "PGC_SUBSTANCEALIAS_NAME_EXIST_IN_SUBSTANCE_ALIAS_TABLE");
	static ResourceKey APDM_LICENSE_QUOTAEXCEEDED = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_LICENSE_QUOTAEXCEEDED");
	static ResourceKey APDM_ADMIN_ADD_NEW_SOAEVENTMASK = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_ADD_NEW_SOAEVENTMASK");
	static ResourceKey APDM_ADMIN_DESTINATION_INVALID_PORT = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_DESTINATION_INVALID_PORT");
	static ResourceKey APDM_PSR_HAS_QCR = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_PSR_HAS_QCR");
	static ResourceKey APDM_ACS_ERROR_RETRIEVING_GUID = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_ACS_ERROR_RETRIEVING_GUID");
	static ResourceKey APDM_WFL_NOPRIV_DISCARDAML_SITECONTENT = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_WFL_NOPRIV_DISCARDAML_SITECONTENT");
	static ResourceKey APDM_OBSREJECTEDCHANGENOTMOVE = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_OBSREJECTEDCHANGENOTMOVE");
	static ResourceKey APDM_SUPPLIER_INVALID_MAX_USER = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_SUPPLIER_INVALID_MAX_USER");
	static ResourceKey PGC_PARTS_TIED_TO_PF_NO_PUBLISH = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "PGC_PARTS_TIED_TO_PF_NO_PUBLISH");
	static ResourceKey SOA_EVENT_GLOBAL_EVENT_DISABLE = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "SOA_EVENT_GLOBAL_EVENT_DISABLE");
	static ResourceKey DATALOAD_DATELATERTHANCURRENT = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "DATALOAD_DATELATERTHANCURRENT");
	static ResourceKey APDM_WARN_ITEMNUMBER_NOTEXIST_ERROR = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_WARN_ITEMNUMBER_NOTEXIST_ERROR");
	static ResourceKey APDM_PRICELINE_NEGATIVE_NON_MAT_PRICE_WARNING = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_PRICELINE_NEGATIVE_NON_MAT_PRICE_WARNING");
	static ResourceKey APDM_ADMIN_WORKFLOW_ASSOCIATED_ACTIONS_LIST_NOT_FOUND = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_WORKFLOW_ASSOCIATED_ACTIONS_LIST_NOT_FOUND");
	static ResourceKey ADMIN_AFTER_STARTUP = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "ADMIN_AFTER_STARTUP");
	static ResourceKey APDM_ERROR_RELATEDOBJECTNUMBER_NOTEXIST = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_ERROR_RELATEDOBJECTNUMBER_NOTEXIST");
	static ResourceKey APDM_INVALIDNULLVALUE = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDNULLVALUE");
	static ResourceKey APDM_NOTECO = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_NOTECO");
	static ResourceKey ADMIN_FETCH_CURRENCY_FAIL = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "ADMIN_FETCH_CURRENCY_FAIL");
	static ResourceKey APDM_NOCCB = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_NOCCB");
	static ResourceKey APDM_ADMIN_ONECOMPLETE = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_ONECOMPLETE");
	static ResourceKey ADMIN_INVALID_DECIMAL_LENGTH = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "ADMIN_INVALID_DECIMAL_LENGTH");
	static ResourceKey ADMIN_NEXTNUM_ZERO = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "ADMIN_NEXTNUM_ZERO");
	static ResourceKey APDM_FILESENDERROR = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_FILESENDERROR");
	static ResourceKey APDM_ERROR_DELETE_PART_WITH_ITEMGROUP = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_ERROR_DELETE_PART_WITH_ITEMGROUP");
	static ResourceKey PGC_ROLLUP_MFRPART_MISSINGWEIGHT = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "PGC_ROLLUP_MFRPART_MISSINGWEIGHT");
	static ResourceKey APDM_AIBLANKROW_FOUND = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_AIBLANKROW_FOUND");
	static ResourceKey ADMIN_READONLY_PROPERTY = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "ADMIN_READONLY_PROPERTY");
	static ResourceKey APDM_HASPSR = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_HASPSR");
	static ResourceKey SOA_EVENT_NOT_ENABLED = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "SOA_EVENT_NOT_ENABLED");
	static ResourceKey APDM_PSR_HAS_PSR = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_PSR_HAS_PSR");
	static ResourceKey APDM_QUICKSEARCH_TITLE2 = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_QUICKSEARCH_TITLE2");
	static ResourceKey APDM_QUICKSEARCH_TITLE1 = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_QUICKSEARCH_TITLE1");
	static ResourceKey APDM_ADMIN_INCOMPATIBLE_EVENT_AND_EVENT_HANDLER_BY_TYPE = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_INCOMPATIBLE_EVENT_AND_EVENT_HANDLER_BY_TYPE");
	static ResourceKey APDM_DUPLICATEUSER = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_DUPLICATEUSER");
	static ResourceKey PGC_MDO_MFRPART_PC_INVALID = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "PGC_MDO_MFRPART_PC_INVALID");
	static ResourceKey API_INVALID_PARAM_NUMBER = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "API_INVALID_PARAM_NUMBER");
	static ResourceKey APDM_ADMIN_CHANGECONTROL_VISIBLE = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_CHANGECONTROL_VISIBLE");
	static ResourceKey PGC_ROLLUP_MISSING_STRAGETY = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "PGC_ROLLUP_MISSING_STRAGETY");
	static ResourceKey APDM_DUPLICATE_MATERIAL_IN_ITEM = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_DUPLICATE_MATERIAL_IN_ITEM");
	static ResourceKey APDM_ADMIN_DEFGTPROPWIDTH = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_DEFGTPROPWIDTH");
	static ResourceKey APDM_TA_FROM_TO_USER_SAME = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_TA_FROM_TO_USER_SAME");
	static ResourceKey APDM_INVALID_USER_LICENSE = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_INVALID_USER_LICENSE");
	static ResourceKey APDM_USER_GROUP_INVALID_ATTRIBUTE_ID = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_USER_GROUP_INVALID_ATTRIBUTE_ID");
	static ResourceKey PGC_INVALID_SIGNOFF_PASSWORD = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "PGC_INVALID_SIGNOFF_PASSWORD");
	static ResourceKey APDM_APPROVE = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_APPROVE");
	static ResourceKey VMGT_ERROR_CREATE_BOM = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "VMGT_ERROR_CREATE_BOM");
	static ResourceKey PGC_PART_SUBSTANCE_INVALID_EDIT = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "PGC_PART_SUBSTANCE_INVALID_EDIT");
	static ResourceKey ASSIGNMENT_DUE_ALL_FILTER = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "ASSIGNMENT_DUE_ALL_FILTER");
	static ResourceKey VMGT_INVALID_QUANTITY_NOT_IN_RANGE = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "VMGT_INVALID_QUANTITY_NOT_IN_RANGE");
	static ResourceKey APDM_CHECKIN_DESIGN_RECURSION = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_CHECKIN_DESIGN_RECURSION");
	static ResourceKey ADMIN_LISTMAPPING_CRITERIA = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "ADMIN_LISTMAPPING_CRITERIA");
	static ResourceKey APDM_INVALIDFILETYPESRC = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDFILETYPESRC");
	static ResourceKey APDM_SESSION_TERMINATED = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_SESSION_TERMINATED");
	static ResourceKey APDM_INVALID_LOGINPASSWORD = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_INVALID_LOGINPASSWORD");
	static ResourceKey APDM_ATTACHMENTADDSTRUCTURE = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_ATTACHMENTADDSTRUCTURE");
	static ResourceKey APDM_PRICE_LOSEREDLINES = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_PRICE_LOSEREDLINES");
	static ResourceKey APDM_ADMIN_CANCELOUTOFORDER = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_CANCELOUTOFORDER");
	static ResourceKey APDM_ADMIN_NOTIFY_TEMPLATE_ENABLED_YES = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_NOTIFY_TEMPLATE_ENABLED_YES");
	static ResourceKey APDM_LOGIN_DISABLED_BY_ADMIN = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_LOGIN_DISABLED_BY_ADMIN");
	static ResourceKey APDM_ADMIN_DESTINATION_SERVER_INVALID_PATH = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_DESTINATION_SERVER_INVALID_PATH");
	static ResourceKey APDM_ITEMCHECKOUT_INCORPFAIL = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_ITEMCHECKOUT_INCORPFAIL");
	static ResourceKey APDM_TA_DUPLICATE_TA = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_TA_DUPLICATE_TA");
	static ResourceKey APDM_INVALIDCRITERIAVALUE = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDCRITERIAVALUE");
	static ResourceKey APDM_MAXNEXTNUM = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_MAXNEXTNUM");
	static ResourceKey APDM_HISTORY_ADD_SPECIFICATION_ADDI = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_HISTORY_ADD_SPECIFICATION_ADDI");
	static ResourceKey APDM_ADMIN_VALUE_INVALID_SPECIAL_VALUE = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_VALUE_INVALID_SPECIAL_VALUE");
	static ResourceKey ADMIN_DEF_SITE_NOT_IN_SITE = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "ADMIN_DEF_SITE_NOT_IN_SITE");
	static ResourceKey PGC_NON_EXISTING_SUBSTANCE = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "PGC_NON_EXISTING_SUBSTANCE");
	static ResourceKey PGC_IMPORTCOMPOSITIONFAIL_PART_HAS_PF_ASSOCIATION = new ResourceKey ("com.jalvono.resources.PCMessagesI18N", "PGC_IMPORTCOMPOSITIONFAIL_PART_HAS_PF_ASSOCIATION");

	/**
	 * This literal has to stay equal to m_resourceBundleName. A different string points the key at
	 * another bundle.
	 */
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



    /**
     * getName() returns the interface's binary name, which equals the bundle name only while the
     * interface is named PCMessagesI18N in com.jalvono.resources. If the interface is moved or
     * renamed, these keys follow it, but the keys written with the literal do not, and the file
     * would then name two bundles.
     */
    public final static ResourceKey APDM_ITEMUSEDINQCR         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_ITEMUSEDINQCR");
    public final static ResourceKey AIFS_SUCCESS         = new ResourceKey(PCMessagesI18N.class.getName(), "AIFS_SUCCESS");
    public final static ResourceKey APDM_ITEMHAS_CHECKOUTFILES         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_ITEMHAS_CHECKOUTFILES");
    public final static ResourceKey ADMIN_HOME_SHIPTO_NOT_IN_SHIPTO         = new ResourceKey(PCMessagesI18N.class.getName(), "ADMIN_HOME_SHIPTO_NOT_IN_SHIPTO");
    public final static ResourceKey APDM_RENAMECOMPINUSE         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_RENAMECOMPINUSE");
    public final static ResourceKey AGILE_USER_IS_LOCKED         = new ResourceKey(PCMessagesI18N.class.getName(), "AGILE_USER_IS_LOCKED");
    public final static ResourceKey APDM_OBJ_DELETED         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_OBJ_DELETED");
    public final static ResourceKey APDM_ADMIN_SCHEDULEMASKER_INVALIDSTARTHOUR         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_ADMIN_SCHEDULEMASKER_INVALIDSTARTHOUR");
    public final static ResourceKey APDM_REDLINE_INPROGRESS         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_REDLINE_INPROGRESS");
    public final static ResourceKey ADMIN_UOM_DUPLICATEFACTOR         = new ResourceKey(PCMessagesI18N.class.getName(), "ADMIN_UOM_DUPLICATEFACTOR");
    public final static ResourceKey APDM_REF_OBJ_SUBCLASS_IN_USE         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_REF_OBJ_SUBCLASS_IN_USE");
    public final static ResourceKey APDM_USERHASBEENDELETED         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_USERHASBEENDELETED");
    public final static ResourceKey APDM_MAXUSERS_TOO_SMALL         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_MAXUSERS_TOO_SMALL");
    public final static ResourceKey VMGT_GRAPH_ALREADY_CREATED         = new ResourceKey(PCMessagesI18N.class.getName(), "VMGT_GRAPH_ALREADY_CREATED");
    public final static ResourceKey ADMIN_NODENOTPRESENT         = new ResourceKey(PCMessagesI18N.class.getName(), "ADMIN_NODENOTPRESENT");
    public final static ResourceKey APDM_ADMIN_DESTINATION_JMS_QUEUENAME_ERROR         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_ADMIN_DESTINATION_JMS_QUEUENAME_ERROR");
    public final static ResourceKey APDM_SIGNOFFERROR_REJECT         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_SIGNOFFERROR_REJECT");
    public final static ResourceKey APDM_ATTACHMENT_INVALID_CHECKSUM_NOPRIV         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_ATTACHMENT_INVALID_CHECKSUM_NOPRIV");
    public final static ResourceKey APDM_ACS_RESPONSE_NO_GUID         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_ACS_RESPONSE_NO_GUID");
    public final static ResourceKey APDM_WFL_SEARCH_PARENTHESES_MISMATCH         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_WFL_SEARCH_PARENTHESES_MISMATCH");
    public final static ResourceKey APDM_USER_IN_ESC         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_USER_IN_ESC");
    public final static ResourceKey APDM_ADMIN_SCHEDULEMASKER_INVALIDEVERYMINUTE         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_ADMIN_SCHEDULEMASKER_INVALIDEVERYMINUTE");
    public final static ResourceKey APDM_ADMIN_VALUE_MAXIMUM_LENGTH         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_ADMIN_VALUE_MAXIMUM_LENGTH");
    public final static ResourceKey ADMIN_EMPTY_PROPERTY         = new ResourceKey(PCMessagesI18N.class.getName(), "ADMIN_EMPTY_PROPERTY");
    public final static ResourceKey APDM_ADMIN_CUSTOM_ACTION_DOES_NOT_EXIST         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_ADMIN_CUSTOM_ACTION_DOES_NOT_EXIST");
    public final static ResourceKey STYLE_DEFAULT_DELETE         = new ResourceKey(PCMessagesI18N.class.getName(), "STYLE_DEFAULT_DELETE");
    public final static ResourceKey APDM_SUBSTANCE_CORRECT_ADD_SUBSTANCEGROUP_BUT_SAME_SUBSTANCEGROUP_EXIST         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_SUBSTANCE_CORRECT_ADD_SUBSTANCEGROUP_BUT_SAME_SUBSTANCEGROUP_EXIST");
    public final static ResourceKey APDM_BASE_SUBS_FOR_SG_CANNOT_BE_CHANGE_IF_SG_IN_USED         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_BASE_SUBS_FOR_SG_CANNOT_BE_CHANGE_IF_SG_IN_USED");
    public final static ResourceKey ADMIN_OBJECT_CRITERIATYPE         = new ResourceKey(PCMessagesI18N.class.getName(), "ADMIN_OBJECT_CRITERIATYPE");
    public final static ResourceKey SOA_EVENT_SET_VALUE_NOT_APPLICABLE         = new ResourceKey(PCMessagesI18N.class.getName(), "SOA_EVENT_SET_VALUE_NOT_APPLICABLE");
    public final static ResourceKey APDM_ADMIN_PENDINGFIRST         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_ADMIN_PENDINGFIRST");
    public final static ResourceKey PGC_ACTIVE_COMPOSITION_WARNING         = new ResourceKey(PCMessagesI18N.class.getName(), "PGC_ACTIVE_COMPOSITION_WARNING");
    public final static ResourceKey SOA_EVENT_INVALID_CHANGEID         = new ResourceKey(PCMessagesI18N.class.getName(), "SOA_EVENT_INVALID_CHANGEID");
    public final static ResourceKey APDM_ADMIN_ONEPENDING         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_ADMIN_ONEPENDING");
    public final static ResourceKey APDM_CHANGE_DISALLOW_NULLVALUE_TO_ORIGINATOR         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_CHANGE_DISALLOW_NULLVALUE_TO_ORIGINATOR");
    public final static ResourceKey APDM_NOT_MATCHCRIT         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_NOT_MATCHCRIT");
    public final static ResourceKey APDM_INVALID_QUERY_CRITERIA_FOR_REFERENCEOBJECT         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_INVALID_QUERY_CRITERIA_FOR_REFERENCEOBJECT");
    public final static ResourceKey APDM_REPORT_LOSE_ACL         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_REPORT_LOSE_ACL");
    public final static ResourceKey PGC_MASS_SPEC_REMOVAL_WARNING         = new ResourceKey(PCMessagesI18N.class.getName(), "PGC_MASS_SPEC_REMOVAL_WARNING");
    public final static ResourceKey APDM_QUERY_WFL_NOTP1P2P3         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_QUERY_WFL_NOTP1P2P3");
    public final static ResourceKey APDM_BASE_SUBS_FOR_SG_CANNOT_BE_INTERNAL_SUBSTANCE         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_BASE_SUBS_FOR_SG_CANNOT_BE_INTERNAL_SUBSTANCE");
    public final static ResourceKey PGC_ROLLUP_NO_SPEC         = new ResourceKey(PCMessagesI18N.class.getName(), "PGC_ROLLUP_NO_SPEC");
    public final static ResourceKey APDM_CUSTOMERNAMEEMPTY         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_CUSTOMERNAMEEMPTY");
    public final static ResourceKey API_QUOTE_MISSED         = new ResourceKey(PCMessagesI18N.class.getName(), "API_QUOTE_MISSED");
    public final static ResourceKey APDM_DUPLICATE_ATTACHMENT         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_DUPLICATE_ATTACHMENT");
    public final static ResourceKey APDM_EXTRACT_INVALID_FORMAT         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_EXTRACT_INVALID_FORMAT");
    public final static ResourceKey ADMIN_LIST_IN_USE_BY_CRITERIA         = new ResourceKey(PCMessagesI18N.class.getName(), "ADMIN_LIST_IN_USE_BY_CRITERIA");
    public final static ResourceKey APDM_ADMIN_INVALID_OPERATOR_FOR_LIST_CRITERIA         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_ADMIN_INVALID_OPERATOR_FOR_LIST_CRITERIA");
    public final static ResourceKey PGC_UOM_INVALIDFORMAT         = new ResourceKey(PCMessagesI18N.class.getName(), "PGC_UOM_INVALIDFORMAT");
    public final static ResourceKey APDM_BREAKIN         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_BREAKIN");
    public final static ResourceKey APDM_DUPREFDESWARNING         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_DUPREFDESWARNING");
    public final static ResourceKey APDM_DUPLICATE_FILE         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_DUPLICATE_FILE");
    public final static ResourceKey APDM_LICENSEKEYERROR         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_LICENSEKEYERROR");
    public final static ResourceKey ADMIN_DUPLICATE_FRONTLOADINGFILETYPE         = new ResourceKey(PCMessagesI18N.class.getName(), "ADMIN_DUPLICATE_FRONTLOADINGFILETYPE");
    public final static ResourceKey APDM_REPORT_REF_BY_SCHEDULE         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_REPORT_REF_BY_SCHEDULE");
    public final static ResourceKey APDM_ADMIN_NOTIFY_TEMPLATE_ENABLED_FIELD         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_ADMIN_NOTIFY_TEMPLATE_ENABLED_FIELD");
    public final static ResourceKey API_SYNTAX_ERROR         = new ResourceKey(PCMessagesI18N.class.getName(), "API_SYNTAX_ERROR");
    public final static ResourceKey APDM_APPROVERREJECTEDCHANGE         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_APPROVERREJECTEDCHANGE");
    public final static ResourceKey APDM_PRICELINE_NEGATIVE_MAT_PRICE_WARNING         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_PRICELINE_NEGATIVE_MAT_PRICE_WARNING");
    public final static ResourceKey APDM_DELETE_LATESTVESRION_INCORPORATED         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_DELETE_LATESTVESRION_INCORPORATED");
    public final static ResourceKey APDM_MAXLISTVALUEDISPLAYED         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_MAXLISTVALUEDISPLAYED");
    public final static ResourceKey PGC_INVALID_SUBS_CLASS_IN_SPEC         = new ResourceKey(PCMessagesI18N.class.getName(), "PGC_INVALID_SUBS_CLASS_IN_SPEC");
    public final static ResourceKey APDM_NOSTATUSTOAUDIT         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_NOSTATUSTOAUDIT");
    public final static ResourceKey APDM_ITEMINCORPORATEDLATESTVSNWARNING         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_ITEMINCORPORATEDLATESTVSNWARNING");
    public final static ResourceKey ADMIN_USER_CHANGE_STATUS         = new ResourceKey(PCMessagesI18N.class.getName(), "ADMIN_USER_CHANGE_STATUS");
    public final static ResourceKey APDM_HISTORY_CREATE_FROM_DETAIL_FORMAT         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_HISTORY_CREATE_FROM_DETAIL_FORMAT");
    public final static ResourceKey APDM_ACS_MISSING_VALUE         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_ACS_MISSING_VALUE");
    public final static ResourceKey APDM_MAX_SEARCH_CUSTOM_REPORT_COLUMNS         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_MAX_SEARCH_CUSTOM_REPORT_COLUMNS");
    public final static ResourceKey APDM_USERPWD_NOT_MATCH_RULES         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_USERPWD_NOT_MATCH_RULES");
    public final static ResourceKey APDM_WFL_AMLONBUY_SITEAMLREQ         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_WFL_AMLONBUY_SITEAMLREQ");
    public final static ResourceKey APDM_NOTIFY_MDO_ITEM_COMBO         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_NOTIFY_MDO_ITEM_COMBO");
    public final static ResourceKey APDM_UNACCEPTNOTALLOWED         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_UNACCEPTNOTALLOWED");
    public final static ResourceKey APDM_INVLAID_TRACK_IMPACT_OR_IMPACTED         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_INVLAID_TRACK_IMPACT_OR_IMPACTED");
    public final static ResourceKey APDM_TA_START_DATE_INVALID         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_TA_START_DATE_INVALID");
    public final static ResourceKey APDM_EFFECTIVEDATEORDER_WARNING         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_EFFECTIVEDATEORDER_WARNING");
    public final static ResourceKey APDM_WFL_INCORPORATED         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_WFL_INCORPORATED");
    public final static ResourceKey APDM_PRICELINE_ZERO_NON_MAT_PRICE         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_PRICELINE_ZERO_NON_MAT_PRICE");
    public final static ResourceKey APDM_ADMIN_INCOMPATIBLE_TRIGGER_TYPE_AND_EVENT_HANDLER         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_ADMIN_INCOMPATIBLE_TRIGGER_TYPE_AND_EVENT_HANDLER");
    public final static ResourceKey APDM_WFL_NONESTED_GROUP_CRITERIA         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_WFL_NONESTED_GROUP_CRITERIA");
    public final static ResourceKey APDM_ADMIN_PROPERTY_IS_NOT_A_MULTI_VALUE_PROPERTY         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_ADMIN_PROPERTY_IS_NOT_A_MULTI_VALUE_PROPERTY");
    public final static ResourceKey ADMIN_USER_HOME_SHIPTO_WARNING         = new ResourceKey(PCMessagesI18N.class.getName(), "ADMIN_USER_HOME_SHIPTO_WARNING");
    public final static ResourceKey ADMIN_LISTITEM_NULLNAME         = new ResourceKey(PCMessagesI18N.class.getName(), "ADMIN_LISTITEM_NULLNAME");
    public final static ResourceKey AGILE_ITEMHASREVS         = new ResourceKey(PCMessagesI18N.class.getName(), "AGILE_ITEMHASREVS");
    public final static ResourceKey APDM_TEXTTOOLONG         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_TEXTTOOLONG");
    public final static ResourceKey APDM_NOTALLAPPROVERSRESPOND         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_NOTALLAPPROVERSRESPOND");
    public final static ResourceKey ADMIN_LISTNOTPRESENT_BY_NAME         = new ResourceKey(PCMessagesI18N.class.getName(), "ADMIN_LISTNOTPRESENT_BY_NAME");
    public final static ResourceKey DATALOAD_CHANGEALREADYEXISTS         = new ResourceKey(PCMessagesI18N.class.getName(), "DATALOAD_CHANGEALREADYEXISTS");
    public final static ResourceKey APDM_ADMIN_NOT_SUPPORTED_FOR_CLASS_PROVIDED         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_ADMIN_NOT_SUPPORTED_FOR_CLASS_PROVIDED");
    public final static ResourceKey LDAP_NO_ACTION         = new ResourceKey(PCMessagesI18N.class.getName(), "LDAP_NO_ACTION");
    public final static ResourceKey API_HEXADECIMAL_CHARACTER_EXPECTED         = new ResourceKey(PCMessagesI18N.class.getName(), "API_HEXADECIMAL_CHARACTER_EXPECTED");
    public final static ResourceKey APDM_ADMIN_VALUE_NO_NAME_SPECIFIED         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_ADMIN_VALUE_NO_NAME_SPECIFIED");
    public final static ResourceKey ADMIN_ENABLE_REVISION         = new ResourceKey(PCMessagesI18N.class.getName(), "ADMIN_ENABLE_REVISION");
    public final static ResourceKey APDM_TRIGGER_NOTIFICATION_NOEVENT         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_TRIGGER_NOTIFICATION_NOEVENT");
    public final static ResourceKey APDM_PRICE_EFF_DATE_MISTMATCH         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_PRICE_EFF_DATE_MISTMATCH");
    public final static ResourceKey ADMIN_MAX_GT_ZERO         = new ResourceKey(PCMessagesI18N.class.getName(), "ADMIN_MAX_GT_ZERO");
    public final static ResourceKey APDM_ITEMGROUP_MISMATCH         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_ITEMGROUP_MISMATCH");
    public final static ResourceKey APDM_ADMIN_VALUE_WRONG_OBJECT_TYPE         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_ADMIN_VALUE_WRONG_OBJECT_TYPE");
    public final static ResourceKey APDM_ADMIN_SUBSCRIBER_PROPERTY_NOT_SUPPORTED_FOR_UPDATE         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_ADMIN_SUBSCRIBER_PROPERTY_NOT_SUPPORTED_FOR_UPDATE");
    public final static ResourceKey APDM_WFL_REMOVE_APPROVER_OBSERVER         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_WFL_REMOVE_APPROVER_OBSERVER");
    public final static ResourceKey APDM_ADMIN_USERLISTOVERWRITE         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_ADMIN_USERLISTOVERWRITE");
    public final static ResourceKey ADMIN_OBJALREADYINUSE_TRANSFER         = new ResourceKey(PCMessagesI18N.class.getName(), "ADMIN_OBJALREADYINUSE_TRANSFER");
    public final static ResourceKey ADMIN_SUBSCRIBER_WITHOUT_ROLES         = new ResourceKey(PCMessagesI18N.class.getName(), "ADMIN_SUBSCRIBER_WITHOUT_ROLES");
    public final static ResourceKey APDM_DUPLICATEBOMITEM         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_DUPLICATEBOMITEM");
    public final static ResourceKey APDM_INCORP_DUPLICATE_ATTACHMENT         = new ResourceKey(PCMessagesI18N.class.getName(), "APDM_INCORP_DUPLICATE_ATTACHMENT");
    public final static ResourceKey SOA_EVENT_EXPORT_FORMAT_NOT_SET         = new ResourceKey(PCMessagesI18N.class.getName(), "SOA_EVENT_EXPORT_FORMAT_NOT_SET");



//*** Error Messages
    public static final ResourceKey VMGT_INVALID_QUANTITY_NOT_MATCH = new ResourceKey( "com.jalvono.resources.PCMessagesI18N", "VMGT_INVALID_QUANTITY_NOT_MATCH");
    /**
     * Same bundle and the same rules as the keys above. The error messages comment has no effect
     * on how these keys are looked up.
     */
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

   
    /**
     * Without static and final these still compile as shared constants, because every field of an
     * interface is implicitly public, static and final. They are not per-instance state, and
     * assigning to one is a compile error.
     */
    public ResourceKey APDM_ADMIN_VALUE_NO_ROOT_NODE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_VALUE_NO_ROOT_NODE");
    public ResourceKey APDM_ADMIN_DEFLTMINNUM = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_DEFLTMINNUM");
    public ResourceKey APDM_WFSTATUSINREJECTSTATUS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_WFSTATUSINREJECTSTATUS");
    public ResourceKey APDM_ADMIN_VALUE_TABLE_HANDLED_BY_DIFFERENT_EVENT_TYPE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_VALUE_TABLE_HANDLED_BY_DIFFERENT_EVENT_TYPE");
    public ResourceKey DATALOAD_ITEMNOTEXISTS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "DATALOAD_ITEMNOTEXISTS");
    public ResourceKey APDM_SUPPLIER_SET_WEBSUPPLIER_FAIL = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SUPPLIER_SET_WEBSUPPLIER_FAIL");
    public ResourceKey APDM_EXTRACT_INVALID_FILTER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_EXTRACT_INVALID_FILTER");
    public ResourceKey APDM_ADMIN_MINGTMAXNUM = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_MINGTMAXNUM");
    public ResourceKey ADMIN_DUPLICATE_SUPPORTEDFILETYPE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_DUPLICATE_SUPPORTEDFILETYPE");
    public ResourceKey APDM_PWDTOOLONG = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_PWDTOOLONG");
    public ResourceKey APDM_BASE_SUBS_FOR_SG_CANNOT_BE_ANTHOER_SG = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_BASE_SUBS_FOR_SG_CANNOT_BE_ANTHOER_SG");
    public ResourceKey APDM_LICENSEEXPIREDNONADMIN = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_LICENSEEXPIREDNONADMIN");
    public ResourceKey ADMIN_LIST_CRITERIA_AND_ATTRIBUTE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_LIST_CRITERIA_AND_ATTRIBUTE");
    public ResourceKey LDAP_WARNING_NO_AGENT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "LDAP_WARNING_NO_AGENT");
    public ResourceKey APDM_USER_IN_USE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_USER_IN_USE");
    public ResourceKey APDM_REPORT_MOVE_GLOBALFOLDER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_REPORT_MOVE_GLOBALFOLDER");
    public ResourceKey APDM_ADMIN_VALUE_ENGLISH_IS_REQUIRED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_VALUE_ENGLISH_IS_REQUIRED");
    public ResourceKey ADMIN_SETLIST_IMMU_PROP = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_SETLIST_IMMU_PROP");
    public ResourceKey APDM_FILE_FOLDER_CHECKED_OUT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_FILE_FOLDER_CHECKED_OUT");
    public ResourceKey APDM_SUPPLIER_CHANGE_TO_POWER_USER_FAIL2 = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SUPPLIER_CHANGE_TO_POWER_USER_FAIL2");
    public ResourceKey APDM_SUPPLIER_CHANGE_TO_POWER_USER_FAIL1 = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SUPPLIER_CHANGE_TO_POWER_USER_FAIL1");
    public ResourceKey APDM_ITEMSUBCLASS_SITESPECIFIC_BOMERROR = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ITEMSUBCLASS_SITESPECIFIC_BOMERROR");
    public ResourceKey APDM_PROTOCOLERROR = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_PROTOCOLERROR");
    public ResourceKey APDM_ADMIN_NONINTEGER_VALUE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_NONINTEGER_VALUE");
    public ResourceKey APDM_INVALIDCUSTOMER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDCUSTOMER");
    public ResourceKey APDM_DUPLICATE_PRICELINE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_DUPLICATE_PRICELINE");
    public ResourceKey APDM_SUPPLIER_CHANGE_TO_POWER_USER_FAIL3 = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SUPPLIER_CHANGE_TO_POWER_USER_FAIL3");
    public ResourceKey APDM_ADMIN_VALUE_API_NAME_ALREADY_EXISTS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_VALUE_API_NAME_ALREADY_EXISTS");
    public ResourceKey APDM_ADMIN_SAVED_SEARCH_LABEL = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_SAVED_SEARCH_LABEL");
    public ResourceKey APDM_ADMIN_EVENT_ACTION_DOES_NOT_EXIST = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_EVENT_ACTION_DOES_NOT_EXIST");
    public ResourceKey APDM_REJECTED_FOR_WITHOUTPASSWORD = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_REJECTED_FOR_WITHOUTPASSWORD");
    public ResourceKey APDM_DUPREFDESINVALUEWARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_DUPREFDESINVALUEWARNING");
    public ResourceKey APDM_INVALIDCHANGEANALYST = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDCHANGEANALYST");
    public ResourceKey APDM_CANNOT_ADD_OBJECT_AS_RELATIONSHIP_TO_ITSELF = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CANNOT_ADD_OBJECT_AS_RELATIONSHIP_TO_ITSELF");
    public ResourceKey APDM_ADMIN_AUTONUM_EMPTY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_AUTONUM_EMPTY");
    public ResourceKey APDM_DUPLICATE_REPORT_ENTRY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_DUPLICATE_REPORT_ENTRY");
    public ResourceKey SOA_EVENT_TABLE_NOT_SUPPORTED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "SOA_EVENT_TABLE_NOT_SUPPORTED");
    public ResourceKey PGC_PART_TIED_TO_PF = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_PART_TIED_TO_PF");
    public ResourceKey APDM_SUPPLIER_CANNOT_HARD_DELETE_RP = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SUPPLIER_CANNOT_HARD_DELETE_RP");
    public ResourceKey SOA_EVENT_NOT_ALLOWED_MODIFY_ATTRIBUTE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "SOA_EVENT_NOT_ALLOWED_MODIFY_ATTRIBUTE");
    /**
     * The key string here is mixed case and differs from the field name. Bundle keys are matched
     * exactly, so the entry must be spelled as this string is.
     */
    public ResourceKey APDM_NO_JOB_FUNCTION = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_No_Job_Function");
    public ResourceKey APDM_ADMIN_VALUE_BLANK = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_VALUE_BLANK");
    public ResourceKey VMGT_MUTUALLY_EXLUSIVE_REQUIRES_OPTIONAL = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "VMGT_MUTUALLY_EXLUSIVE_REQUIRES_OPTIONAL");
    public ResourceKey APDM_NOLICENSE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NOLICENSE");
    public ResourceKey APDM_ADMIN_METADATA_MAXIMUM_LENGTH_ERROR = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_METADATA_MAXIMUM_LENGTH_ERROR");
    public ResourceKey APDM_NONLATESTRELEASEDSCOHASREDLINE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NONLATESTRELEASEDSCOHASREDLINE");
    public ResourceKey ADMIN_INVALID_CURRENCYCODE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_INVALID_CURRENCYCODE");
    public ResourceKey APDM_CANNOT_UPDATE_ATT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CANNOT_UPDATE_ATT");
    public ResourceKey APDM_ONE_PENDINGSTATE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ONE_PENDINGSTATE");
    public ResourceKey APDM_ADMIN_CODE_NO_IMPLEMENTATION_FOR_BASE_CLASS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_CODE_NO_IMPLEMENTATION_FOR_BASE_CLASS");
    public ResourceKey ASSIGNMENT_ONE_WEEK_FILTER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ASSIGNMENT_ONE_WEEK_FILTER");
    public ResourceKey APDM_ADMIN_LIST_MAXLEN = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_LIST_MAXLEN");
    public ResourceKey ADMIN_LISTMAPPING_REPORT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_LISTMAPPING_REPORT");
    public ResourceKey APDM_ADMIN_ADDNEWAUTONUM = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_ADDNEWAUTONUM");
    public ResourceKey APDM_LABEL_SEND_NOT_READABLE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_LABEL_SEND_NOT_READABLE");
    public ResourceKey APDM_ADMIN_DEFGTMAXNUM = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_DEFGTMAXNUM");
    public ResourceKey APDM_TRIGGER_NOTIFICATION_NOUSERS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_TRIGGER_NOTIFICATION_NOUSERS");
    public ResourceKey ASSIGNMENT_THREE_WEEKS_FILTER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ASSIGNMENT_THREE_WEEKS_FILTER");
    public ResourceKey APDM_ADMIN_ADDNEWPRIV = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_ADDNEWPRIV");
    public ResourceKey APDM_INVALIDVALUE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDVALUE");
    public ResourceKey APDM_NORELEASEDREV = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NORELEASEDREV");
    public ResourceKey APDM_INVALID_USERNAME = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALID_USERNAME");
    public ResourceKey APDM_CANNOT_SAVEAS_CLASS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CANNOT_SAVEAS_CLASS");
    public ResourceKey APDM_SUPPLIER_INDALID_COM_OFFERING = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SUPPLIER_INDALID_COM_OFFERING");
    public ResourceKey APDM_GROUPBY_NOT_IN_SEL = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_GROUPBY_NOT_IN_SEL");
    public ResourceKey APDM_ACKNOWLEDGE_FOR = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ACKNOWLEDGE_FOR");
    public ResourceKey APDM_PWDFAILMINAGE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_PWDFAILMINAGE");
    public ResourceKey APDM_USER_INVALID_CONVERTED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_USER_INVALID_CONVERTED");
    public ResourceKey AGILE_OBJECT_DELETED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "AGILE_OBJECT_DELETED");
    public ResourceKey APDM_CANTCANCEL_RELPDP = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CANTCANCEL_RELPDP");
    public ResourceKey APDM_DUPLICATE_BOOKMARK_NAME_IN_FOLDER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_DUPLICATE_BOOKMARK_NAME_IN_FOLDER");
    public ResourceKey APDM_ADMIN_WORKFLOW_IN_USE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_WORKFLOW_IN_USE");
    public ResourceKey APDM_DEPT_MAX_USERS_EXCEEDED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_DEPT_MAX_USERS_EXCEEDED");
    public ResourceKey APDM_SUPPLIER_LINECARD_COVERD = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SUPPLIER_LINECARD_COVERD");
    public ResourceKey APDM_ADMIN_DESTINATION_SERVER_UNKNOWN_HOST = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_DESTINATION_SERVER_UNKNOWN_HOST");
    public ResourceKey APDM_ITEMNUMBER_DELETED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ITEMNUMBER_DELETED");
    public ResourceKey ADMIN_ADDNEWLISTITEM = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_ADDNEWLISTITEM");
    public ResourceKey ADMIN_INVALID_IMPORT_ENTRY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_INVALID_IMPORT_ENTRY");
    public ResourceKey APDM_NOTIFY_AFF_ITEM_COMBO_WITHOUT_SITE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NOTIFY_AFF_ITEM_COMBO_WITHOUT_SITE");
    public ResourceKey APDM_USER_CURRENTLY_LOGGED_IN = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_USER_CURRENTLY_LOGGED_IN");
    public ResourceKey APDM_NOTIFY_PSR_AFFITEM_COMBO_WITHOUT_SITE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NOTIFY_PSR_AFFITEM_COMBO_WITHOUT_SITE");
    public ResourceKey APDM_PRICELINE_ZERO_MAT_PRICE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_PRICELINE_ZERO_MAT_PRICE");
    public ResourceKey APDM_EHUBSNOTSELECTED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_EHUBSNOTSELECTED");
    public ResourceKey APDM_ATTACH_FILE_DESC_EDIT_ERROR = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ATTACH_FILE_DESC_EDIT_ERROR");
    public ResourceKey APDM_ADMIN_CODE_NO_IMPLEMENTATION_FOR_PROPERTY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_CODE_NO_IMPLEMENTATION_FOR_PROPERTY");
    public ResourceKey PGC_PF_CARRYOVER_SUBSTANCE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_PF_CARRYOVER_SUBSTANCE");
    public ResourceKey APDM_DELETE_VESRION_REDLINED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_DELETE_VESRION_REDLINED");
    public ResourceKey ADMIN_INVALID_USER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_INVALID_USER");
    public ResourceKey ADMIN_UOM_RANGE_MATCH_FACTOR_FORMAT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_UOM_RANGE_MATCH_FACTOR_FORMAT");
    public ResourceKey INVALID_ROW_REFRESH = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "INVALID_ROW_REFRESH");
    public ResourceKey APDM_ACS_INVALID_TARGET_STATE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ACS_INVALID_TARGET_STATE");
    public ResourceKey APDM_BADUSERNAME = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_BADUSERNAME");
    public ResourceKey HISTORY_ADDED_RELATEDOBJECT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "HISTORY_ADDED_RELATEDOBJECT");
    public ResourceKey APDM_INVALIDDEFAULTVALUE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDDEFAULTVALUE");
    public ResourceKey APDM_HASQCR = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_HASQCR");
    public ResourceKey APDM_ADMIN_NOTIFY_TEMPLATE_PRIORITY_FIELD = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_NOTIFY_TEMPLATE_PRIORITY_FIELD");
    public ResourceKey APDM_MFRPARTUSEDINMDO = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_MFRPARTUSEDINMDO");
    public ResourceKey APDM_ITEMSITE_ASSOCIA_WARNING_BULK_ACTION = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ITEMSITE_ASSOCIA_WARNING_BULK_ACTION");
    public ResourceKey APDM_PENDINGCHANGE_ITEM_BULK_ACTION = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_PENDINGCHANGE_ITEM_BULK_ACTION");
    public ResourceKey ADMIN_MATCHINGCRITERIA = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_MATCHINGCRITERIA");
    public ResourceKey PGC_MDOPX_IMPORT_DOUBLE_MFRPART = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_MDOPX_IMPORT_DOUBLE_MFRPART");
    public ResourceKey PGC_PART_HAS_PF_ASSOCIATION = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_PART_HAS_PF_ASSOCIATION");
    public ResourceKey APDM_WFL_REMOVEFROM_OBSERVER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_WFL_REMOVEFROM_OBSERVER");
    public ResourceKey APDM_TOOMANY_USERS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_TOOMANY_USERS");
    public ResourceKey APDM_WFL_INVALID_NEXT_STATUS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_WFL_INVALID_NEXT_STATUS");
    public ResourceKey APDM_CHANGE_NON_LATEST_REL_BOM = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CHANGE_NON_LATEST_REL_BOM");
    public ResourceKey APDM_NOUNSECUREATTACH = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NOUNSECUREATTACH");

	public static final ResourceKey APDM_SIGNOFFERROR_REJECT_GROUP = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SIGNOFFERROR_REJECT_GROUP");
	public static final ResourceKey APDM_PERM_DENIED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_PERM_DENIED");
	public static final ResourceKey APDM_NOTIFY_MDO_MFRPARTS_COMBO = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NOTIFY_MDO_MFRPARTS_COMBO");
	public static final ResourceKey APDM_ADMIN_INACTIVE_REASON_EVENT_TYPE_NOT_IMPLEMENTED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_INACTIVE_REASON_EVENT_TYPE_NOT_IMPLEMENTED");
	public static final ResourceKey APDM_ADMIN_ONEEXITCRIT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_ONEEXITCRIT");
	public static final ResourceKey PGC_CANNOT_MODIFY_ROW_TO_SG = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_CANNOT_MODIFY_ROW_TO_SG");
	public static final ResourceKey APDM_HASSCODEVSSECRBASEDONREVCHANGE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_HASSCODEVSSECRBASEDONREVCHANGE");
	public static final ResourceKey APDM_CANNOT_ADD_LICENSE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CANNOT_ADD_LICENSE");
	public static final ResourceKey APDM_ATTACHMENTNOTFOUND = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ATTACHMENTNOTFOUND");
	public static final ResourceKey APDM_INVALIDFORMAT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDFORMAT");
	public static final ResourceKey APDM_EFFECTIVEDATE_FROMTO = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_EFFECTIVEDATE_FROMTO");
	public static final ResourceKey ASSIGNMENT_TWO_MONTHS_FILTER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ASSIGNMENT_TWO_MONTHS_FILTER");
	public static final ResourceKey APDM_SUPPLIER_INVALID_MAX_POWER_LICENSE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SUPPLIER_INVALID_MAX_POWER_LICENSE");
	public static final ResourceKey APDM_MAXQRYRESULT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_MAXQRYRESULT");
	public static final ResourceKey APDM_CRITERIA_NOT_FOUND = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CRITERIA_NOT_FOUND");
	public static final ResourceKey PGC_NOT_EMPTY_EXEMPT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_NOT_EMPTY_EXEMPT");
	public static final ResourceKey ADMIN_ADD_CRITERIA_WORKFLOW = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_ADD_CRITERIA_WORKFLOW");
	public static final ResourceKey APDM_SUPPLIER_CANNOT_HARD_DELETE_PJ = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SUPPLIER_CANNOT_HARD_DELETE_PJ");
	public static final ResourceKey APDM_USER_GROUP_MISSING_GROUP_NAME = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_USER_GROUP_MISSING_GROUP_NAME");
	public static final ResourceKey GENERIC_ADMIN_EXCEPTION = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "GENERIC_ADMIN_EXCEPTION");
	public static final ResourceKey SOA_EVENT_INVALID_OBJECTID = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "SOA_EVENT_INVALID_OBJECTID");
	public static final ResourceKey APDM_INVALIDATTCHAR = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDATTCHAR");
	public static final ResourceKey APDM_INVALIDNUMBER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDNUMBER");
	public static final ResourceKey APDM_ADMIN_REFERENCEOBJECT_UNAVAILABLE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_REFERENCEOBJECT_UNAVAILABLE");
	public static final ResourceKey APDM_NEXTNUM_RANGE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NEXTNUM_RANGE");
	public static final ResourceKey APDM_NULLNAME = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NULLNAME");
	public static final ResourceKey PGC_JGPSSIPX_IMPORT_NONEXIST_CLASSIFICATION_NO = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_JGPSSIPX_IMPORT_NONEXIST_CLASSIFICATION_NO");
	public static final ResourceKey DATALOAD_INVALIDDATE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "DATALOAD_INVALIDDATE");
	public static final ResourceKey APDM_ALPHAONLY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ALPHAONLY");
	public static final ResourceKey APDM_CHANGE_INVALID_ORIGINATEDATE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CHANGE_INVALID_ORIGINATEDATE");
	public static final ResourceKey APDM_INSTANCE_HAS_BOM_IGNORE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INSTANCE_HAS_BOM_IGNORE");
	public static final ResourceKey APDM_DUPREFDESINVALUE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_DUPREFDESINVALUE");
	public static final ResourceKey APDM_WARN_MFRPARTMFRNAMECHANGE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_WARN_MFRPARTMFRNAMECHANGE");
	public static final ResourceKey APDM_ADMIN_ADD_NEW_SOAEVENTSUBSCRIBERMASK = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_ADD_NEW_SOAEVENTSUBSCRIBERMASK");
	public static final ResourceKey APDM_ADD_ITEM_USER_NO_SITE_ERROR = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADD_ITEM_USER_NO_SITE_ERROR");
	public static final ResourceKey APDM_HISTORICAL_REPORT_NOT_FOUND = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_HISTORICAL_REPORT_NOT_FOUND");
	public static final ResourceKey API_PAREN_MISMATCH = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "API_PAREN_MISMATCH");
	public static final ResourceKey APDM_WORKFLOWNOTASSIGN = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_WORKFLOWNOTASSIGN");
	public static final ResourceKey APDM_SUPPLIER_CANNOT_HARD_DELETE_PR = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SUPPLIER_CANNOT_HARD_DELETE_PR");
	public static final ResourceKey APDM_WFL_DUPLICATE_APPROVER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_WFL_DUPLICATE_APPROVER");
	public static final ResourceKey APDM_EFFECTIVEDATEGAP_WARNING_BULK_ACTION = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_EFFECTIVEDATEGAP_WARNING_BULK_ACTION");
	public static final ResourceKey APDM_INVALIDWORKFLOW = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDWORKFLOW");
	public static final ResourceKey APDM_ADMIN_UNABLE_TO_RESOLVE_PROPERTY_ID = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_UNABLE_TO_RESOLVE_PROPERTY_ID");
	public static final ResourceKey ADMIN_GETENUMBYNAME_NOT_SUPPORT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_GETENUMBYNAME_NOT_SUPPORT");
	public static final ResourceKey APDM_MISSINGFIELDS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_MISSINGFIELDS");
	public static final ResourceKey PGC_MDO_MISSING_MFRNAME = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_MDO_MISSING_MFRNAME");
	public static final ResourceKey APDM_NO_MPN_CMDTY_ASSOC_FOR_NON_PGC = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NO_MPN_CMDTY_ASSOC_FOR_NON_PGC");
	public static final ResourceKey APDM_NOTALLACKNOWLEDGERSRESPOND_WARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NOTALLACKNOWLEDGERSRESPOND_WARNING");
	public static final ResourceKey SYSTEM_STYLE_DELETE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "SYSTEM_STYLE_DELETE");
	public static final ResourceKey DATALOAD_BADNUMBER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "DATALOAD_BADNUMBER");
	public static final ResourceKey APDM_LICENSEWARNING2 = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_LICENSEWARNING2");
	public static final ResourceKey APDM_COPYATTACHRLVERSION = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_COPYATTACHRLVERSION");
	public static final ResourceKey ADMIN_INVALIDLICENSE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_INVALIDLICENSE");
	public static final ResourceKey APDM_ADMIN_INVALIDNODETYPE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_INVALIDNODETYPE");
	public static final ResourceKey ID_VALUE_COUNT_MISMATCH_EXCEPTION = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ID_VALUE_COUNT_MISMATCH_EXCEPTION");
	public static final ResourceKey APDM_SIGNOFFERROR_GROUP = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SIGNOFFERROR_GROUP");
	public static final ResourceKey APDM_CUSTOMERNUMBEREMPTY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CUSTOMERNUMBEREMPTY");
	public static final ResourceKey PGC_MDO_ROLLUP_NOT_NEEDED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_MDO_ROLLUP_NOT_NEEDED");
	public static final ResourceKey APDM_UNRELEASEDCHILDWARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_UNRELEASEDCHILDWARNING");
	public static final ResourceKey APDM_NO_SAVEAS_ON_UNRELEASED_PCO = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NO_SAVEAS_ON_UNRELEASED_PCO");
	public static final ResourceKey ADMIN_DUPLICATE_ACTIONINCLASS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_DUPLICATE_ACTIONINCLASS");
	public static final ResourceKey APDM_WEBSERVERNOTSELECTED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_WEBSERVERNOTSELECTED");
	public static final ResourceKey APDM_INVALID_APP_PWD = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALID_APP_PWD");
	public static final ResourceKey AGILE_ADDROW_OBJECT_DELETED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "AGILE_ADDROW_OBJECT_DELETED");
	public static final ResourceKey APDM_SUBSTANCE_IMPORT_ADD_SUBSTANCEGROUP_BUT_ANOTHER_SUBSTANCEGROUP_WITH_SAME_BASESUBSTANCE_EXIST = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SUBSTANCE_IMPORT_ADD_SUBSTANCEGROUP_BUT_ANOTHER_SUBSTANCEGROUP_WITH_SAME_BASESUBSTANCE_EXIST");
	public static final ResourceKey PGC_CANNOT_ADD_ROW_TO_SPEC = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_CANNOT_ADD_ROW_TO_SPEC");
	public static final ResourceKey CAN_NOT_SUBSCRIBE_TO_DIFFERENT_SUBCLASS_OBJECTS_IN_BULK = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "CAN_NOT_SUBSCRIBE_TO_DIFFERENT_SUBCLASS_OBJECTS_IN_BULK");
	public static final ResourceKey PGC_ROLLUP_NO_PART = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_ROLLUP_NO_PART");
	public static final ResourceKey APDM_ONE_CANCELSTATE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ONE_CANCELSTATE");
	public static final ResourceKey APDM_MANY_AI_PER_PSR_WARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_MANY_AI_PER_PSR_WARNING");
	public static final ResourceKey DATALOAD_BADUSER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "DATALOAD_BADUSER");
	public static final ResourceKey APDM_VIEWNAME_EXIST = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_VIEWNAME_EXIST");
	public static final ResourceKey ADMIN_INVALID_CLASSID = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_INVALID_CLASSID");
	public static final ResourceKey APDM_UPLOAD_FILETYPE_INVALID_ADD = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_UPLOAD_FILETYPE_INVALID_ADD");
	public static final ResourceKey APDM_CANNOT_DELETEQUERY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CANNOT_DELETEQUERY");
	public static final ResourceKey APDM_LICENSE_POOL_GENERAL = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_LICENSE_POOL_GENERAL");
	public static final ResourceKey APDM_INVALID_SCO = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALID_SCO");
	public static final ResourceKey APDM_ATTR_INVALID_DATE_RANGE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ATTR_INVALID_DATE_RANGE");
	public static final ResourceKey PGC_MDO_ADD_PARTS_ONLY_IN_DRAFT_STATE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_MDO_ADD_PARTS_ONLY_IN_DRAFT_STATE");
	public static final ResourceKey APDM_ADMIN_REFERENCEOBJECT_APP_CONNECT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_REFERENCEOBJECT_APP_CONNECT");
	public static final ResourceKey APDM_ITEMSITE_ASSOCIA_WARNING_SCO = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ITEMSITE_ASSOCIA_WARNING_SCO");
	public static final ResourceKey APDM_QUERY_INSUFFICIENT_PARAM_VALUE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_QUERY_INSUFFICIENT_PARAM_VALUE");
	public static final ResourceKey WCM_WARN_REDLINEDELETE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "WCM_WARN_REDLINEDELETE");
	public static final ResourceKey APDM_ADMIN_SUBSCRIBER_CANT_DELETE_DETAIL_ROW = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_SUBSCRIBER_CANT_DELETE_DETAIL_ROW");
	public static final ResourceKey APDM_UNKNOWN_HOST = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_UNKNOWN_HOST");
	public static final ResourceKey PGC_SUBSTANCEGROUPCREATEFAIL = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_SUBSTANCEGROUPCREATEFAIL");
	public static final ResourceKey APDM_WFL_SIGNOFFUSER_USAGE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_WFL_SIGNOFFUSER_USAGE");
	public static final ResourceKey AGILE_IS_READONLY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "AGILE_IS_READONLY");
	public static final ResourceKey APDM_START_PAGE_HOME = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_START_PAGE_HOME");
	public static final ResourceKey PGC_EXTERNAL_ROLLUP_NO_DATA_EXTRACT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_EXTERNAL_ROLLUP_NO_DATA_EXTRACT");
	public static final ResourceKey APDM_INVALIDPASSWORD = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDPASSWORD");
	public static final ResourceKey APDM_ADMIN_NOT_AVAILABLE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_NOT_AVAILABLE");
	public static final ResourceKey APDM_ADMIN_CRITERIA_NOT_SPECIFIED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_CRITERIA_NOT_SPECIFIED");
	public static final ResourceKey APDM_CANTCANCEL_RELCHANGE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CANTCANCEL_RELCHANGE");
	public static final ResourceKey PGC_SUBSTANCEADD2ITSELF = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_SUBSTANCEADD2ITSELF");
	public static final ResourceKey APDM_TA_TIME_IN_PAST = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_TA_TIME_IN_PAST");
	public static final ResourceKey ADMIN_HISTORY_DESTINATION_TRANSFER_BINARY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_HISTORY_DESTINATION_TRANSFER_BINARY");
	public static final ResourceKey APDM_SUBSTANCE_CORRECT_ADD_SUBSTANCE_BUT_SAME_SUBSTANCE_EXIST = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SUBSTANCE_CORRECT_ADD_SUBSTANCE_BUT_SAME_SUBSTANCE_EXIST");
	public static final ResourceKey APDM_CHECKOUT_REDLINED_ATTACHMENT_WARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CHECKOUT_REDLINED_ATTACHMENT_WARNING");
	public static final ResourceKey VMGT_INSTANCE_HEADER_BOM_READONLY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "VMGT_INSTANCE_HEADER_BOM_READONLY");
	public static final ResourceKey APDM_ADMIN_UNABLE_TO_DELETE_TASK_MANAGER_EVENT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_UNABLE_TO_DELETE_TASK_MANAGER_EVENT");
	public static final ResourceKey APDM_ADMIN_APINAME_EMPTY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_APINAME_EMPTY");
	public static final ResourceKey APDM_REPORT_TEMPLATE_REF_BY_SCHEDULE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_REPORT_TEMPLATE_REF_BY_SCHEDULE");
	public static final ResourceKey APDM_INVALID_REFERENCE_DESIGNATOR = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALID_REFERENCE_DESIGNATOR");
	public static final ResourceKey APDM_ADD_MATERIAL_DISALLOW = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADD_MATERIAL_DISALLOW");
	public static final ResourceKey APDM_DIFFSUPERCLASS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_DIFFSUPERCLASS");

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

    /**
     * The key string ends in mixed case, unlike the field name. The bundle entry must match the
     * string exactly, not the field name.
     */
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


    public static final ResourceKey PGC_SUBS_NAME_MISSING = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_SUBS_NAME_MISSING");

    public static final ResourceKey ADMIN_MAX_REPORT_EXECUTE = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "ADMIN_MAX_REPORT_EXECUTE");

    public static final ResourceKey APDM_ATTACHMENTNOTLATESTVERSION = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_ATTACHMENTNOTLATESTVERSION");

    public static final ResourceKey APDM_LOWERCASEONLY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_LOWERCASEONLY");

    public static final ResourceKey ADMIN_CANNOT_DELETE_PRIMARY_IFS = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "ADMIN_CANNOT_DELETE_PRIMARY_IFS");

    public static final ResourceKey APDM_CANNOT_CHECKOUT_VIA_BIO = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_CANNOT_CHECKOUT_VIA_BIO");

    public static final ResourceKey APDM_DUPLICATE_RELATED_OBJECT_BETWEEN_RELATEDPSR_AND_RELATIONSHIPS = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_DUPLICATE_RELATED_OBJECT_BETWEEN_RELATEDPSR_AND_RELATIONSHIPS");

    public static final ResourceKey PGC_SUBSTANCEALIAS_CANNOT_MAP_TO_INTERNAL_SUBSTANCE = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "PGC_SUBSTANCEALIAS_CANNOT_MAP_TO_INTERNAL_SUBSTANCE");

    public static final ResourceKey SOA_EVENT_UNKNOWN_ERROR = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "SOA_EVENT_UNKNOWN_ERROR");

    public static final ResourceKey PGC_MDO_MFRPART_MDO_INVALID = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "PGC_MDO_MFRPART_MDO_INVALID");

    public static final ResourceKey APDM_MANY_AI_PER_PSR_WARNING_BULK_ACTION = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_MANY_AI_PER_PSR_WARNING_BULK_ACTION");

    public static final ResourceKey APDM_FILEDELETED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_FILEDELETED");

    public static final ResourceKey APDM_OBSERVER_REJECT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_OBSERVER_REJECT");

    public static final ResourceKey DATALOAD_MFRNAMENOTEXISTS = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "DATALOAD_MFRNAMENOTEXISTS");

    public static final ResourceKey APDM_ADMIN_GETASSIGNMENTBYVALUE = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_ADMIN_GETASSIGNMENTBYVALUE");

    public static final ResourceKey PGC_MDO_SUPPLIER_CANNOT_BE_CHANGE_IF_DECLARATION_NOT_EMPTY = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "PGC_MDO_SUPPLIER_CANNOT_BE_CHANGE_IF_DECLARATION_NOT_EMPTY");

    public static final ResourceKey APDM_ATTACHMENT_SAVEAS_FAILED = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_ATTACHMENT_SAVEAS_FAILED");

    public static final ResourceKey LDAP_WARNING_SIZE_LIMIT = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "LDAP_WARNING_SIZE_LIMIT");

    public static final ResourceKey APDM_SUBSTANCE_CORRECT_ADD_SUBSTANCEGROUP_BUT_ITS_BASESUBSTANCE_EXIST = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_SUBSTANCE_CORRECT_ADD_SUBSTANCEGROUP_BUT_ITS_BASESUBSTANCE_EXIST");

    public static final ResourceKey ADMIN_DEF_SITE_REQ_ON = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_DEF_SITE_REQ_ON");

    public static final ResourceKey APDM_INVALID_ACKNOWLEDGER = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_INVALID_ACKNOWLEDGER");

    public static final ResourceKey APDM_NOREVAVAILABLETOSELECT = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_NOREVAVAILABLETOSELECT");

    public static final ResourceKey APDM_MISSINGFIELDS_WARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_MISSINGFIELDS_WARNING");

    public static final ResourceKey APDM_PRICELINE_FUTURE_CONVERSION_DATE = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_PRICELINE_FUTURE_CONVERSION_DATE");

    public static final ResourceKey APDM_TA_INVALID_CRITERIA = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_TA_INVALID_CRITERIA");

    public static final ResourceKey APDM_WFL_ATLEASTONECOMPONENTENGINEER = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_WFL_ATLEASTONECOMPONENTENGINEER");

    public static final ResourceKey APDM_CHANGESTATENOTSELECTED = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_CHANGESTATENOTSELECTED");

    public static final ResourceKey APDM_NONDISC_NOTIFY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NONDISC_NOTIFY");

    public static final ResourceKey APDM_CHECKSUM_NOT_MATCH = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_CHECKSUM_NOT_MATCH");

    public static final ResourceKey APDM_TEMPLATE_NAME_HAS_NO_OBJECTTYPE_ASSOCIATION = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_TEMPLATE_NAME_HAS_NO_OBJECTTYPE_ASSOCIATION");

    public static final ResourceKey ADMIN_PGC_SPECMAPPING_DUP = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "ADMIN_PGC_SPECMAPPING_DUP");

    public static final ResourceKey APDM_ADMIN_MAXGTSCALE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_MAXGTSCALE");

    public static final ResourceKey APDM_SUBSCRIPTION_OVERSIZE_FIELD_SUBSCRIBER = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_SUBSCRIPTION_OVERSIZE_FIELD_SUBSCRIBER");

    public static final ResourceKey SOA_EVENT_NO_SUBSCRIBER = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "SOA_EVENT_NO_SUBSCRIBER");

    public static final ResourceKey APDM_ITEMHASPRICES = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ITEMHASPRICES");

    public static final ResourceKey APDM_DUPLICATE_REPORT_NAME_IN_FOLDER = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_DUPLICATE_REPORT_NAME_IN_FOLDER");

    public static final ResourceKey LDAP_WARNING_ADMIN_LIMIT_EXCEED = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "LDAP_WARNING_ADMIN_LIMIT_EXCEED");

    public static final ResourceKey APDM_HASDELETEDMFR_SAVEAS = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_HASDELETEDMFR_SAVEAS");

    public static final ResourceKey ADMIN_RELATIONSHIP_RULE_CANNOT_DELETE = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "ADMIN_RELATIONSHIP_RULE_CANNOT_DELETE");

    public static final ResourceKey APDM_ADDSIGNOFF_CANNOTADDPERSONALUSERGROUP = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_ADDSIGNOFF_CANNOTADDPERSONALUSERGROUP");

    public static final ResourceKey APDM_ONEPARTONEMFRPART = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_ONEPARTONEMFRPART");

    public static final ResourceKey ADMIN_DELETE_MASTER_SERVER = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "ADMIN_DELETE_MASTER_SERVER");

    public static final ResourceKey APDM_SITE_CANNOT_DELETE_ENABLED = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_SITE_CANNOT_DELETE_ENABLED");

    public static final ResourceKey ADMIN_DATAEXISTS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_DATAEXISTS");

    public static final ResourceKey VMGT_INSTANCE_IN_USE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "VMGT_INSTANCE_IN_USE");

    public static final ResourceKey THUMBNAIL_NO_THUMBNAIL = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "THUMBNAIL_NO_THUMBNAIL");

    public static final ResourceKey APDM_TEMPLATE_NAME_ALREADY_EXISTS = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_TEMPLATE_NAME_ALREADY_EXISTS");

    public static final ResourceKey APDM_AIS_NOT_SUPPORTED = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_AIS_NOT_SUPPORTED");

    public static final ResourceKey LDAP_UNSUPPORTED_OPERATION = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "LDAP_UNSUPPORTED_OPERATION");

    public static final ResourceKey APDM_ADMIN_INCOMPATIBLE_TRIGGER_TYPE_AND_EVENT = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_ADMIN_INCOMPATIBLE_TRIGGER_TYPE_AND_EVENT");

    public static final ResourceKey APDM_LABEL_APPROVER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_LABEL_APPROVER");

    public static final ResourceKey APDM_ADMIN_EVENT_TYPE_IS_NOT_WORKFLOW_BASED = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_ADMIN_EVENT_TYPE_IS_NOT_WORKFLOW_BASED");

    public static final ResourceKey APDM_IMPORTAML_NOTMCO = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_IMPORTAML_NOTMCO");

    public static final ResourceKey APDM_REDLINE_TB_FOR_ECOMCO_ONLY = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_REDLINE_TB_FOR_ECOMCO_ONLY");

    public static final ResourceKey APDM_ONE_UPPERCASE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ONE_UPPERCASE");

    public static final ResourceKey APDM_ADMIN_INCOMPATIBLE_TRIGGER_TYPE_AND_EXECUTION_MODE = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_ADMIN_INCOMPATIBLE_TRIGGER_TYPE_AND_EXECUTION_MODE");

    public static final ResourceKey APDM_ATTACHMENT_ADD_SINGLE = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_ATTACHMENT_ADD_SINGLE");

    public static final ResourceKey APDM_INVALIDENTRY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDENTRY");

    public static final ResourceKey APDM_SUPPLIER_ENABLE_FAIL = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_SUPPLIER_ENABLE_FAIL");

    public static final ResourceKey APDM_INVALID_PROPERTY = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_INVALID_PROPERTY");

    public static final ResourceKey APDM_DUPLICATEBOMITEMWARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_DUPLICATEBOMITEMWARNING");

    public static final ResourceKey VMGT_INSTANCE_ALREADY_ASSIGNED = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "VMGT_INSTANCE_ALREADY_ASSIGNED");

    public static final ResourceKey APDM_ADMIN_OBJECT_NAME_IN_USE_WITH_EXAMPLES = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_ADMIN_OBJECT_NAME_IN_USE_WITH_EXAMPLES");

    public static final ResourceKey APDM_DEFAULT_DOES_NOT_MATCH_CASE = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_DEFAULT_DOES_NOT_MATCH_CASE");

    public static final ResourceKey PGC_CANNOT_DELETE_ROW_TO_SPEC = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "PGC_CANNOT_DELETE_ROW_TO_SPEC");

    public static final ResourceKey ADMIN_INVALID_GROUP = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_INVALID_GROUP");

    public static final ResourceKey APDM_PREFERRED_IFS_NOT_SET = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_PREFERRED_IFS_NOT_SET");

    public static final ResourceKey APDM_ADMIN_NOT_SUBCLASS_LEVEL = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_ADMIN_NOT_SUBCLASS_LEVEL");

    public static final ResourceKey APDM_FUNCTEAMINUSE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_FUNCTEAMINUSE");

    public static final ResourceKey PGC_SUBSTANCEALIAS_SUBSTANCE_TYPE_DOESNT_MATCH = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "PGC_SUBSTANCEALIAS_SUBSTANCE_TYPE_DOESNT_MATCH");

    public static final ResourceKey APDM_NOTIFY_ADMIN_NOT_PROVIDED_BASE_URL = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_NOTIFY_ADMIN_NOT_PROVIDED_BASE_URL");

    public static final ResourceKey APDM_DELETE_CHECKOUT_ATTACHMENT = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_DELETE_CHECKOUT_ATTACHMENT");

    public static final ResourceKey APDM_PRICELINE_ZERO_MAT_PRICE_WARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_PRICELINE_ZERO_MAT_PRICE_WARNING");

    public static final ResourceKey ASSIGNMENT_SHOWALL_FILTER = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "ASSIGNMENT_SHOWALL_FILTER");

    public static final ResourceKey SOA_EVENT_CREATE_MPN_MODIFY_MFR = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "SOA_EVENT_CREATE_MPN_MODIFY_MFR");

    public static final ResourceKey PGC_PF_TYPE_CHANGE_WARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "PGC_PF_TYPE_CHANGE_WARNING");

    public static final ResourceKey APDM_DUPLICATE_SUPPLIER_USER = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_DUPLICATE_SUPPLIER_USER");

    public static final ResourceKey PGC_NO_MDO_STATUS_CHANGE_FOR_SUPPLIER = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "PGC_NO_MDO_STATUS_CHANGE_FOR_SUPPLIER");

    public static final ResourceKey APDM_SUPPLIER_INACTIVE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SUPPLIER_INACTIVE");

    public static final ResourceKey APDM_PRICE_AUTONUMBER_NOTDEFINED = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_PRICE_AUTONUMBER_NOTDEFINED");

    public static final ResourceKey APDM_CANNOT_UPDATE_REDLINEATTR_ONRELEASED = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_CANNOT_UPDATE_REDLINEATTR_ONRELEASED");

    public static final ResourceKey APDM_BAD_DATA = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_BAD_DATA");

    public static final ResourceKey APDM_TA_START_DATE_CHANGED_START_DATE_AFTER_END_DATE = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_TA_START_DATE_CHANGED_START_DATE_AFTER_END_DATE");

    public static final ResourceKey APDM_LOSEREDLINES = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_LOSEREDLINES");

    public static final ResourceKey APDM_SUPPLIER_DUP_NUMBER = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_SUPPLIER_DUP_NUMBER");

    public static final ResourceKey APDM_FILESERVERS_DOWN = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_FILESERVERS_DOWN");

    public static final ResourceKey APDM_ADMIN_ADDNEWSTATUS = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_ADMIN_ADDNEWSTATUS");

    public static final ResourceKey APDM_SITE_REMOVE_WARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_SITE_REMOVE_WARNING");

    public static final ResourceKey APDM_ADMIN_UNHANDLED_EVENT_CATEGORY = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_ADMIN_UNHANDLED_EVENT_CATEGORY");

    public static final ResourceKey ASSIGNMENT_ASSIGNED_FILTER = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "ASSIGNMENT_ASSIGNED_FILTER");

    public static final ResourceKey APDM_ADMIN_ADDNEWIFS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_ADDNEWIFS");

    public static final ResourceKey PGC_MDO_SUPPLIER_NO_DEFAULT_USER = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "PGC_MDO_SUPPLIER_NO_DEFAULT_USER");

    public static final ResourceKey APDM_REPORT_DEL_DEF_TEMPLATE = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_REPORT_DEL_DEF_TEMPLATE");

    public static final ResourceKey APDM_REPORT_DEL_DEF_LAYOUT = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_REPORT_DEL_DEF_LAYOUT");

    public static final ResourceKey APDM_LOGINPWD_APPPWD_MUST_BE_DIFF = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_LOGINPWD_APPPWD_MUST_BE_DIFF");

    public static final ResourceKey APDM_QUREY_SORTCOLUMN_MISMATCH = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_QUREY_SORTCOLUMN_MISMATCH");

    public static final ResourceKey ADMIN_AUTONUM_NEXTNUM_TOOLONG = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "ADMIN_AUTONUM_NEXTNUM_TOOLONG");

    public static final ResourceKey APDM_REPLACE_INCORPORATED = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_REPLACE_INCORPORATED");

    public static final ResourceKey APDM_ADMIN_HOLDLAST = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_HOLDLAST");

    public static final ResourceKey APDM_TA_FROM_DATE_BEFORE_TODAY = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_TA_FROM_DATE_BEFORE_TODAY");

    public static final ResourceKey APDM_ADMIN_REFERENCEOBJECT_WEBSERVICE_ACCESS = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_ADMIN_REFERENCEOBJECT_WEBSERVICE_ACCESS");

    public static final ResourceKey APDM_DELETE_VESRION_NOVERSION = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_DELETE_VESRION_NOVERSION");

    public static final ResourceKey APDM_ESCALATION_DUP_CRITERIA = new ResourceKey("com.jalvono.resources.PCMessagesI18N",
            "APDM_ESCALATION_DUP_CRITERIA");

    public static final ResourceKey APDM_VERSIONNOTFOUND = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_VERSIONNOTFOUND");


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


	public static final ResourceKey ADMIN_LISTNOTPRESENT_BY_APINAME = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_LISTNOTPRESENT_BY_APINAME");
	public static final ResourceKey APDM_ADMIN_CHANGECONTROLLED_FOR_PGC_DATA_MAPPING = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_CHANGECONTROLLED_FOR_PGC_DATA_MAPPING");
	public static final ResourceKey DATALOAD_CHANGEINUNRELEASE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "DATALOAD_CHANGEINUNRELEASE");
	public static final ResourceKey APDM_ADMIN_ADD_NEW_SOAEVENTTYPE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_ADD_NEW_SOAEVENTTYPE");
	public static final ResourceKey APDM_ADMIN_CHANGECONTROLLED_FOR_PGC_SUPPLER_MAPPING = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_CHANGECONTROLLED_FOR_PGC_SUPPLER_MAPPING");
	public static final ResourceKey APDM_ADMIN_ROOT_NODE_NOT_FOUND_BY_NAME = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_ROOT_NODE_NOT_FOUND_BY_NAME");
	public static final ResourceKey APDM_PARTFAMILY_CANNOT_DELETE_BEING_USED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_PARTFAMILY_CANNOT_DELETE_BEING_USED");
	public static final ResourceKey APDM_INACTIVE_SUPP_LOGIN = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INACTIVE_SUPP_LOGIN");
	public static final ResourceKey VMGT_INVALID_QUANTITY_NOT_GREATER_ZERO = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "VMGT_INVALID_QUANTITY_NOT_GREATER_ZERO");
	public static final ResourceKey GENERIC_METADATA_EXCEPTION = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "GENERIC_METADATA_EXCEPTION");
	public static final ResourceKey APDM_WFL_STATECHANGEBY_USAGE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_WFL_STATECHANGEBY_USAGE");
	public static final ResourceKey APDM_LOSEREDLINE_SAVEAS_ERROR = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_LOSEREDLINE_SAVEAS_ERROR");
	public static final ResourceKey APDM_AFFECTEDITEM_DELETE_FAIL_SITE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_AFFECTEDITEM_DELETE_FAIL_SITE");
	public static final ResourceKey ADMIN_NOTIFY_BODY_EMPTY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_NOTIFY_BODY_EMPTY");
	public static final ResourceKey SOA_EVENT_SCRIPT_VALIDATION_PASSES = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "SOA_EVENT_SCRIPT_VALIDATION_PASSES");
	public static final ResourceKey APDM_PUBLISH_PRICE_NO_RESPONSE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_PUBLISH_PRICE_NO_RESPONSE");
	public static final ResourceKey APDM_DELETE_AI_RULE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_DELETE_AI_RULE");
	public static final ResourceKey DATALOAD_INVALIDCHANGESTATUS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "DATALOAD_INVALIDCHANGESTATUS");
	public static final ResourceKey APDM_QCR_NOWORKFLOWBEFORESAVEASCHANGE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_QCR_NOWORKFLOWBEFORESAVEASCHANGE");
	public static final ResourceKey APDM_ADMIN_NOTIFY_TEMPLATE_PRIORITY_DEFAULT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_NOTIFY_TEMPLATE_PRIORITY_DEFAULT");
	public static final ResourceKey AUTH_PASSWORD_EXPIRED_SUN = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "AUTH_PASSWORD_EXPIRED_SUN");
	public static final ResourceKey APDM_ADMIN_SCHEDULEMASKER_STARTHOURGREATER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_SCHEDULEMASKER_STARTHOURGREATER");
	public static final ResourceKey APDM_FMPASSWORDINVALID = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_FMPASSWORDINVALID");
	public static final ResourceKey APDM_DEPTSNOTSELECTED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_DEPTSNOTSELECTED");
	public static final ResourceKey APDM_ADMIN_LCPINUSEDINDEFAULTVALUE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_LCPINUSEDINDEFAULTVALUE");
	public static final ResourceKey APDM_ADMIN_INVALID_TAB_ID = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_INVALID_TAB_ID");
	public static final ResourceKey APDM_ATTRIBUTES = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ATTRIBUTES");
	public static final ResourceKey APDM_CANNOT_REMOVE_REDLINED_ATTACHMENT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CANNOT_REMOVE_REDLINED_ATTACHMENT");
	public static final ResourceKey APDM_USER_LOGIN = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_USER_LOGIN");
	public static final ResourceKey APDM_CHGCTL_NONEEDITABLE_FROMITEMTABS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CHGCTL_NONEEDITABLE_FROMITEMTABS");
	public static final ResourceKey APDM_WFL_DURATION_NOCANCELHOLD = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_WFL_DURATION_NOCANCELHOLD");
	public static final ResourceKey APDM_LOSEDEPENDENCYREDLINE2 = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_LOSEDEPENDENCYREDLINE2");
	public static final ResourceKey APDM_SITE_INUSE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SITE_INUSE");
	public static final ResourceKey APDM_ACS_UNKNOWN_FORMAT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ACS_UNKNOWN_FORMAT");
	public static final ResourceKey APDM_PCO_NOT_PENDING = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_PCO_NOT_PENDING");
	public static final ResourceKey APDM_ACS_LOCATE_ROW = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ACS_LOCATE_ROW");
	public static final ResourceKey APDM_INVALIDDEPT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDDEPT");
	public static final ResourceKey VMGT_MUTUALLY_EXLUSIVE_OPTIONCLASS_ONLY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "VMGT_MUTUALLY_EXLUSIVE_OPTIONCLASS_ONLY");
	public static final ResourceKey APDM_WARN_MFRPARTNUMBERCHANGE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_WARN_MFRPARTNUMBERCHANGE");
	public static final ResourceKey APDM_CANNOT_TERMINATE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CANNOT_TERMINATE");
	public static final ResourceKey APDM_WFL_DISCARDAML_NOTONMCO = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_WFL_DISCARDAML_NOTONMCO");
	public static final ResourceKey APDM_LOOKUP_PRICE_NO_MAT_PRICE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_LOOKUP_PRICE_NO_MAT_PRICE");
	public static final ResourceKey APDM_BADCRIT_VALUE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_BADCRIT_VALUE");
	public static final ResourceKey APDM_EXTRACT_PDX_INVALID_EXPORT_TYPE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_EXTRACT_PDX_INVALID_EXPORT_TYPE");
	public static final ResourceKey PGC_NO_SUBS_CLASS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_NO_SUBS_CLASS");
	public static final ResourceKey APDM_APPROVER_REJECT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_APPROVER_REJECT");
	public static final ResourceKey APDM_DUPLICATE_SEARCH_NAME = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_DUPLICATE_SEARCH_NAME");
	public static final ResourceKey APDM_ADMIN_CLASS_ASSOCIATED_ACTIONS_LIST_NOT_FOUND = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_CLASS_ASSOCIATED_ACTIONS_LIST_NOT_FOUND");
	public static final ResourceKey APDM_FOLDER_NO_FILES = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_FOLDER_NO_FILES");
	public static final ResourceKey PGC_EXTERNAL_ROLLUP_EXTRENAL_COMPOSITION = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_EXTERNAL_ROLLUP_EXTRENAL_COMPOSITION");
	public static final ResourceKey APDM_SUBSTANCE_CORRECT_ADD_SUBSTANCEGROUP_BUT_ANOTHER_SUBSTANCEGROUP_WITH_SAME_BASESUBSTANCE_EXIST = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SUBSTANCE_CORRECT_ADD_SUBSTANCEGROUP_BUT_ANOTHER_SUBSTANCEGROUP_WITH_SAME_BASESUBSTANCE_EXIST");
	public static final ResourceKey APDM_BADRELOPERATOR = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_BADRELOPERATOR");
	public static final ResourceKey APDM_AUTH_FAILURE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_AUTH_FAILURE");
	public static final ResourceKey PGC_ITEM_COMPOSITION_USER_CHOOSE_SUBSTANCE_TYPE_WARNING = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_ITEM_COMPOSITION_USER_CHOOSE_SUBSTANCE_TYPE_WARNING");
	public static final ResourceKey ASSIGNMENT_PENDING_FILTER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ASSIGNMENT_PENDING_FILTER");
	public static final ResourceKey APDM_DUPLICATEFINDNUMBERWARNING_BULK_ACTION = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_DUPLICATEFINDNUMBERWARNING_BULK_ACTION");
	public static final ResourceKey APDM_SUPPLIER_MFR_CONTINENT_COUNTRY_REGION = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SUPPLIER_MFR_CONTINENT_COUNTRY_REGION");
	public static final ResourceKey APDM_INVALID_SET_REV_CLASS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALID_SET_REV_CLASS");
	public static final ResourceKey APDM_SUPPLIER_CHANGE_STATUS_NO_PRIV = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SUPPLIER_CHANGE_STATUS_NO_PRIV");
	public static final ResourceKey APDM_PENDINGSTATE_FIRST = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_PENDINGSTATE_FIRST");
	public static final ResourceKey APDM_RESPONDEDUSERS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_RESPONDEDUSERS");
	public static final ResourceKey APDM_ADMIN_NOTIFY_TEMPLATE_SUBJECT_TOO_LONG = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_NOTIFY_TEMPLATE_SUBJECT_TOO_LONG");
	public static final ResourceKey APDM_REPORT_EDIT_QUERY_DEF = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_REPORT_EDIT_QUERY_DEF");
	public static final ResourceKey APDM_APPROVEFORGROUP_INVALID = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_APPROVEFORGROUP_INVALID");
	public static final ResourceKey APDM_PRICE_NO_QTY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_PRICE_NO_QTY");
	public static final ResourceKey APDM_ADMIN_INVALID_LIST_STATUS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_INVALID_LIST_STATUS");
	public static final ResourceKey ADMIN_VALIDCHAR_FOR_ATT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_VALIDCHAR_FOR_ATT");
	public static final ResourceKey APDM_NOTIFYNODEEXIST = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_NOTIFYNODEEXIST");
	public static final ResourceKey APDM_ADMIN_BASECLASSNOTLOAD = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_BASECLASSNOTLOAD");
	public static final ResourceKey APDM_ADMIN_WFSTATEINUSED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_WFSTATEINUSED");
	public static final ResourceKey APDM_PENDINGCHANGE_ITEM = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_PENDINGCHANGE_ITEM");
	public static final ResourceKey APDM_CANNOT_ADD_ON_PENDING_REVISION = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_CANNOT_ADD_ON_PENDING_REVISION");
	public static final ResourceKey APDM_DUPITEMNUMBER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_DUPITEMNUMBER");
	public static final ResourceKey SOA_EVENT_DIRTY_DATA_RESET = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "SOA_EVENT_DIRTY_DATA_RESET");
	public static final ResourceKey APDM_WFL_INVALIDSTATUSID = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_WFL_INVALIDSTATUSID");
	public static final ResourceKey AGILE_FOLDER_NOTEMPTY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "AGILE_FOLDER_NOTEMPTY");
	public static final ResourceKey LDAP_SYNC_USER_SUCCESSFUL = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "LDAP_SYNC_USER_SUCCESSFUL");
	public static final ResourceKey APDM_ADMIN_VALUE_INVALID_IDNAME = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_VALUE_INVALID_IDNAME");
	public static final ResourceKey APDM_QCRHASPSR = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_QCRHASPSR");
	public static final ResourceKey ADMIN_AUTONUMBER_DISABLED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_AUTONUMBER_DISABLED");
	public static final ResourceKey APDM_LOOKUP_PRICE_NO_TOTAL_PRICE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_LOOKUP_PRICE_NO_TOTAL_PRICE");
	public static final ResourceKey APDM_SPECIFICREVCHANGE_NONIMPLEMENTED = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SPECIFICREVCHANGE_NONIMPLEMENTED");
	public static final ResourceKey PGC_SUBSTANCEALIAS_ADD_AN_ALIAS_SAME_NAME_AS_SUBSTANCE= new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PGC_SUBSTANCEALIAS_ADD_AN_ALIAS_SAME_NAME_AS_SUBSTANCE");
	public static final ResourceKey ADMIN_NEXTNUM_EMPTY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_NEXTNUM_EMPTY");
	public static final ResourceKey PPM_CANNOT_REMOVE_VIEW = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "PPM_CANNOT_REMOVE_VIEW");
	public static final ResourceKey VMGT_INVALID_MIN_QUANTITY = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "VMGT_INVALID_MIN_QUANTITY");
	public static final ResourceKey APDM_USER_GROUP_IN_SIGNOFF = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_USER_GROUP_IN_SIGNOFF");
	public static final ResourceKey APDM_PRICELINE_NEGATIVE_NON_MAT_PRICE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_PRICELINE_NEGATIVE_NON_MAT_PRICE");
	public static final ResourceKey DATALOAD_REVNUMBERALREADYEXISTS = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "DATALOAD_REVNUMBERALREADYEXISTS");
	public static final ResourceKey APDM_ADMIN_VALUE_INVALID_CHARACTER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_VALUE_INVALID_CHARACTER");
	public static final ResourceKey LDAP_WARNING_APP_ERROR = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "LDAP_WARNING_APP_ERROR");
	public static final ResourceKey APDM_ADMIN_ROOT_NODE_NOT_FOUND_BY_APINAME = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_ROOT_NODE_NOT_FOUND_BY_APINAME");
	public static final ResourceKey APDM_PFUSEDINMDO = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_PFUSEDINMDO");
	public static final ResourceKey APDM_REMINDER_FF = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_REMINDER_FF");
	public static final ResourceKey APDM_HASBATCHEXCEPTION = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_HASBATCHEXCEPTION");
	public static final ResourceKey APDM_ADMIN_NOTIFY_TEMPLATE_BODY_FIELD = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_NOTIFY_TEMPLATE_BODY_FIELD");
	public static final ResourceKey APDM_SIGNOFFWARNING_WITHDIFFER = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_SIGNOFFWARNING_WITHDIFFER");
	public static final ResourceKey APDM_ADMIN_VALUE_LIST_NOT_FOUND_BY_ID = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_VALUE_LIST_NOT_FOUND_BY_ID");
	public static final ResourceKey APDM_ADMIN_VALUE_UNKNOWN_LANGUAGES = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_VALUE_UNKNOWN_LANGUAGES");
	public static final ResourceKey APDM_HISTORY_MODIFY_FT_JOB_FUNCTION = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_HISTORY_MODIFY_FT_JOB_FUNCTION");
	public static final ResourceKey APDM_MAXBOMLEVEL = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_MAXBOMLEVEL");
	public static final ResourceKey APDM_REFDESIG_OUT_OF_RANGE = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_REFDESIG_OUT_OF_RANGE");
	public static final ResourceKey APDM_ADMIN_ADDNEWEXITCRITERIA = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_ADMIN_ADDNEWEXITCRITERIA");
	public static final ResourceKey APDM_OPERATION_TIMEDOUT = new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_OPERATION_TIMEDOUT");
	


  public static final ResourceKey APDM_ADMIN_INTERNAL_CA_EMPTY =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_ADMIN_INTERNAL_CA_EMPTY");
  public static final ResourceKey ADMIN_CANNOT_CREATE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "ADMIN_CANNOT_CREATE");
  public static final ResourceKey APDM_ADMIN_SCHEMAVERSIONOLD =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_ADMIN_SCHEMAVERSIONOLD");
  public static final ResourceKey APDM_MDO_ADD_ITEMGROUP_ERROR =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_MDO_ADD_ITEMGROUP_ERROR");
  public static final ResourceKey APDM_NOT_MATCHCRIT_ENTER =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_NOT_MATCHCRIT_ENTER");
  public static final ResourceKey APDM_TA_INVALID_USER =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_TA_INVALID_USER");
  public static final ResourceKey SOA_EVENT_SCRIPT_INVALID_WARNINGID =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "SOA_EVENT_SCRIPT_INVALID_WARNINGID");
  public static final ResourceKey APDM_ESCALATION_ACK =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_ESCALATION_ACK");
  public static final ResourceKey APDM_CANTREMOVEPRELIM =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_CANTREMOVEPRELIM");
  public static final ResourceKey APDM_THUMBNAIL_NOT_SUPPORTED =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_THUMBNAIL_NOT_SUPPORTED");
  public static final ResourceKey APDM_OBJALREADYINUSE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_OBJALREADYINUSE");
  public static final ResourceKey APDM_RELEASECHANGE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_RELEASECHANGE");
  public static final ResourceKey APDM_ADMIN_DESTINATION_FILE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_ADMIN_DESTINATION_FILE");
  public static final ResourceKey APDM_EXITCRITERIASNOTSELECTED =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_EXITCRITERIASNOTSELECTED");
  public static final ResourceKey APDM_CHANGE_NON_LATEST_REL_AML_WARNING =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_CHANGE_NON_LATEST_REL_AML_WARNING");
  public static final ResourceKey APDM_ADMIN_NOTIFY_TEMPLATE_FROM_LIST_FIELD =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_ADMIN_NOTIFY_TEMPLATE_FROM_LIST_FIELD");
  public static final ResourceKey APDM_WFL_INVALIDWFLID =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_WFL_INVALIDWFLID");
  public static final ResourceKey APDM_COMPLETESTATE_ORDER_ERROR =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_COMPLETESTATE_ORDER_ERROR");
  public static final ResourceKey LDAP_SYNC_USERGROUP =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "LDAP_SYNC_USERGROUP");
  public static final ResourceKey APDM_PSR_CANT_SAVEAS =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_PSR_CANT_SAVEAS");
  public static final ResourceKey API_DUPLICATED_ELEMENT =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "API_DUPLICATED_ELEMENT");
  public static final ResourceKey APDM_CANNOT_UPDATE_REPORT_ATT =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_CANNOT_UPDATE_REPORT_ATT");
                                 public static final ResourceKey APDM_PUBLISH_PRICES_UNKNOWN_ERROR =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_PUBLISH_PRICES_UNKNOWN_ERROR");
  public static final ResourceKey DATALOAD_UNKNOWNERROR =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "DATALOAD_UNKNOWNERROR");
  public static final ResourceKey PGC_MDO_NOT_IN_REVIEW_STATE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "PGC_MDO_NOT_IN_REVIEW_STATE");
  public static final ResourceKey DATALOAD_ITEMALREADYEXISTS =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "DATALOAD_ITEMALREADYEXISTS");
  public static final ResourceKey APDM_ADMIN_LOADPROPERTY =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_ADMIN_LOADPROPERTY");
  public static final ResourceKey APDM_EXPIREDDEMOKEY =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_EXPIREDDEMOKEY");
  public static final ResourceKey APDM_PRICELINE_NEGATIVE_MAT_PRICE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_PRICELINE_NEGATIVE_MAT_PRICE");
  public static final ResourceKey APDM_ADMIN_METADATA_OBJECT_TYPE_NOT_RESOLVED =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_ADMIN_METADATA_OBJECT_TYPE_NOT_RESOLVED");
  public static final ResourceKey APCM_USER_GROUP_ASSIGNMENT =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APCM_USER_GROUP_ASSIGNMENT");
  public static final ResourceKey APDM_ATTACHMENTONLYDESIGNINSTRUCTURE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_ATTACHMENTONLYDESIGNINSTRUCTURE");
  public static final ResourceKey SOA_EVENT_METHOD_CANNOTBEINVOKED =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "SOA_EVENT_METHOD_CANNOTBEINVOKED");
  public static final ResourceKey APDM_PROJECT_CANNOT_HARD_DEL =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_PROJECT_CANNOT_HARD_DEL");
  public static final ResourceKey API_TOO_COMPLEX_EXPR =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "API_TOO_COMPLEX_EXPR");
  public static final ResourceKey APDM_INVALID_PREFERRED_STARTPAGE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_INVALID_PREFERRED_STARTPAGE");
  public static final ResourceKey DATALOAD_MISMATCHLOWERCASE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "DATALOAD_MISMATCHLOWERCASE");
  public static final ResourceKey APDM_ADMIN_ADDNEWACTIVITYHEALTH =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_ADMIN_ADDNEWACTIVITYHEALTH");
  public static final ResourceKey APDM_ADMIN_INCOMPATIBLE_EVENT_AND_EVENT_HANDLER_BY_OBJECT_TYPE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_ADMIN_INCOMPATIBLE_EVENT_AND_EVENT_HANDLER_BY_OBJECT_TYPE");
  public static final ResourceKey APDM_WARN_CUSTOMERNAMECHANGE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_WARN_CUSTOMERNAMECHANGE");
  public static final ResourceKey APDM_PWDNOCHANGE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_PWDNOCHANGE");
  public static final ResourceKey SOA_EVENT_NOT_ALLOWED_MODIFY_POSTEVENT =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "SOA_EVENT_NOT_ALLOWED_MODIFY_POSTEVENT");
  public static final ResourceKey LDAP_WARNING_INVALID_MECHANISM =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "LDAP_WARNING_INVALID_MECHANISM");
  public static final ResourceKey APDM_WFSTATUSALREADYINUSE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_WFSTATUSALREADYINUSE");
  public static final ResourceKey APDM_ATTNOTUNIQUE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_ATTNOTUNIQUE");
  public static final ResourceKey APDM_DUPLICATEAML =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_DUPLICATEAML");
  public static final ResourceKey AIFS_INVALID_SESSION =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "AIFS_INVALID_SESSION");
  public static final ResourceKey AUTH_USER_BLANK_PASSWORD =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "AUTH_USER_BLANK_PASSWORD");
  public static final ResourceKey VMGT_SELECT_INSTANCE_TO_EDIT =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "VMGT_SELECT_INSTANCE_TO_EDIT");
  public static final ResourceKey AIFS_SAVEMARKUPTITLE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "AIFS_SAVEMARKUPTITLE");
  public static final ResourceKey ADMIN_DELETE_ATO_WF =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "ADMIN_DELETE_ATO_WF");
  public static final ResourceKey APDM_EXISTMISSINGUSER_AUTOPROMOTE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_EXISTMISSINGUSER_AUTOPROMOTE");
  public static final ResourceKey APDM_MFRPARTALREADYINTABLE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_MFRPARTALREADYINTABLE");
  public static final ResourceKey APDM_INVALIDUSER =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_INVALIDUSER");
  public static final ResourceKey ADMIN_MAX_VALUE_NUMERIC =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "ADMIN_MAX_VALUE_NUMERIC");
  public static final ResourceKey ADMIN_IMPORT_CRITERIANOTPRESENT =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "ADMIN_IMPORT_CRITERIANOTPRESENT");
  public static final ResourceKey PGC_SUBSTANCEALIAS_DECLARATION_HAS_INVALID_SUBSTANCES =
      new ResourceKey(
          "com.jalvono.resources.PCMessagesI18N",
          "PGC_SUBSTANCEALIAS_DECLARATION_HAS_INVALID_SUBSTANCES");
  public static final ResourceKey APDM_STRUCTURE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_STRUCTURE");
  public static final ResourceKey SOA_EVENT_SCRIPT_FAILTO_SETATTRVALUE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "SOA_EVENT_SCRIPT_FAILTO_SETATTRVALUE");
  public static final ResourceKey APDM_ADMIN_ADD_NEW_SOAWEBSERVICEEVENTHANDLERMASK =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_ADMIN_ADD_NEW_SOAWEBSERVICEEVENTHANDLERMASK");
  public static final ResourceKey APDM_ADMIN_VALUE_INVALID_OBJECT_TABLE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_ADMIN_VALUE_INVALID_OBJECT_TABLE");
  public static final ResourceKey APDM_APPROVERREJECTEDCHANGEWARNING =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_APPROVERREJECTEDCHANGEWARNING");
  public static final ResourceKey APDM_MANUFR_NOTEXIST =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_MANUFR_NOTEXIST");
  public static final ResourceKey ADMIN_ANY_OR_ALL =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N", "ADMIN_ANY_OR_ALL");
  public static final ResourceKey APDM_ADMIN_REFERENCEOBJECT_APP_NAME_MATCH =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_ADMIN_REFERENCEOBJECT_APP_NAME_MATCH");
  public static final ResourceKey APDM_SUPPLIER_INVALID_MAX_NUMBER_LICENSE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_SUPPLIER_INVALID_MAX_NUMBER_LICENSE");
  public static final ResourceKey APDM_PARTHASBOM =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_PARTHASBOM");
  public static final ResourceKey PGC_SET_CAL_COMPLIANCE_OUT_OF_RANGE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "PGC_SET_CAL_COMPLIANCE_OUT_OF_RANGE");
  public static final ResourceKey APDM_LOSEREDLINEWARNING =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_LOSEREDLINEWARNING");
  public static final ResourceKey APDM_ADMIN_DEFGTMAXLEN =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_ADMIN_DEFGTMAXLEN");
  public static final ResourceKey APDM_REVISION_CONTROL_RELATIONSHIP_ISNOT_ENABLED_ACTION_INVALID =
      new ResourceKey(
          "com.jalvono.resources.PCMessagesI18N",
          "APDM_REVISION_CONTROL_RELATIONSHIP_ISNOT_ENABLED_ACTION_INVALID");
  public static final ResourceKey ADMIN_DELETELIST =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "ADMIN_DELETELIST");
  public static final ResourceKey APDM_REJECTED =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N", "APDM_REJECTED");
  public static final ResourceKey PGC_SUBSTANCEALIAS_CORRESPONDING_SUBSTANCE_SUBSTANCE_TYPE_DOESNT_MATCH =
      new ResourceKey(
          "com.jalvono.resources.PCMessagesI18N",
          "PGC_SUBSTANCEALIAS_CORRESPONDING_SUBSTANCE_SUBSTANCE_TYPE_DOESNT_MATCH");
  public static final ResourceKey ADMIN_NEXTNUMBERNOTNUMERIC =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "ADMIN_NEXTNUMBERNOTNUMERIC");
  public static final ResourceKey APDM_ADMIN_ADDNEWROLE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_ADMIN_ADDNEWROLE");
  public static final ResourceKey APDM_LOOKUP_PRICE_QTY_DATE_MISMATCH =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_LOOKUP_PRICE_QTY_DATE_MISMATCH");
  public static final ResourceKey APDM_CANNOTDELETEITEM_HASINS =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_CANNOTDELETEITEM_HASINS");
  public static final ResourceKey APDM_WFL_NOTCURFUTSTATUS =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_WFL_NOTCURFUTSTATUS");
  public static final ResourceKey APDM_DUPLICATE_PL_WITHOUT_QTY =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_DUPLICATE_PL_WITHOUT_QTY");
  public static final ResourceKey AUTH_ACCOUNT_RESET_SUCC =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "AUTH_ACCOUNT_RESET_SUCC");
  public static final ResourceKey APDM_INVALIDAUTONUMSRC =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_INVALIDAUTONUMSRC");
  public static final ResourceKey APDM_NOT_MATCHPENDINGCRIT_ENTER =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_NOT_MATCHPENDINGCRIT_ENTER");
  public static final ResourceKey AGILE_OBJECT_DELETED_NAME =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "AGILE_OBJECT_DELETED_NAME");
  public static final ResourceKey APDM_INVALIDIFS =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_INVALIDIFS");
  public static final ResourceKey APDM_CHANGEINFO =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_CHANGEINFO");
  public static final ResourceKey PGC_ROLLUP_BOM_OVERFLOW =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "PGC_ROLLUP_BOM_OVERFLOW");
  public static final ResourceKey APDM_GLOBAL_CRITERIA =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_GLOBAL_CRITERIA");
  public static final ResourceKey APDM_ADMIN_DESTINATION_UNABLE_TO_CREATE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_ADMIN_DESTINATION_UNABLE_TO_CREATE");
  public static final ResourceKey APDM_INVALIDSTATUS =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_INVALIDSTATUS");
  public static final ResourceKey APDM_NOMATCHINGLISTITEMVALUE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_NOMATCHINGLISTITEMVALUE");
  public static final ResourceKey VMGT_MISSING_QUANTITY =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "VMGT_MISSING_QUANTITY");
  public static final ResourceKey API_TWO_VALUE_SET_REQUIRED =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "API_TWO_VALUE_SET_REQUIRED");
  public static final ResourceKey APDM_CONVERSIONFACTOR_WITHOUT_PARTFAMILY =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_CONVERSIONFACTOR_WITHOUT_PARTFAMILY");
  public static final ResourceKey APDM_SUPPLIER_INVALID_LICENSED_USER_NUMBER =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_SUPPLIER_INVALID_LICENSED_USER_NUMBER");
  public static final ResourceKey APDM_ADMIN_NOTIFY_TEMPLATE_BODY_TOO_LONG =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_ADMIN_NOTIFY_TEMPLATE_BODY_TOO_LONG");
  public static final ResourceKey APDM_CLIENTTOOOLD =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_CLIENTTOOOLD");
  public static final ResourceKey APDM_USER_GROUP_IN_PROG =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_USER_GROUP_IN_PROG");
  public static final ResourceKey APDM_NOT_VALID_MFR_NAME =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_NOT_VALID_MFR_NAME");
  public static final ResourceKey APDM_CAUSECONFLICTSWARNING =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_CAUSECONFLICTSWARNING");
  public static final ResourceKey ADMIN_LICENSEEXPIRED =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "ADMIN_LICENSEEXPIRED");
  public static final ResourceKey SOA_EVENT_THIS_ATTRIBUTE_CANNOT_BE_REMOVED =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "SOA_EVENT_THIS_ATTRIBUTE_CANNOT_BE_REMOVED");
  public static final ResourceKey APDM_MAXLENGTWIDTH =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_MAXLENGTWIDTH");
  public static final ResourceKey SOA_EVENT_SCRIPT_REV_NOT_AVAILABLE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "SOA_EVENT_SCRIPT_REV_NOT_AVAILABLE");
  public static final ResourceKey APDM_WFL_NOCOMPENGINEER_CONTINUE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_WFL_NOCOMPENGINEER_CONTINUE");
  public static final ResourceKey FORGOT_PWD_MAIL_FATAL_ERROR =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "FORGOT_PWD_MAIL_FATAL_ERROR");
  public static final ResourceKey APDM_ADMIN_ACTIVE_LIST_ENTRY_DISABLE =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_ADMIN_ACTIVE_LIST_ENTRY_DISABLE");
  public static final ResourceKey APDM_ADMIN_BAD_TIMEOUT_PARAM =
      new ResourceKey("com.jalvono.resources.PCMessagesI18N",
          "APDM_ADMIN_BAD_TIMEOUT_PARAM");

    /**
     * $NON-NLS-1$ tells Eclipse's externalization check to ignore the first string literal on its
     * line. That is why each literal here sits on its own line with its own marker. These literals
     * are bundle and key names, not text shown to users.
     */
    public static final ResourceKey PGC_DECL_CREATION_NO_READ_SUPPLIER_DEFAULT_RECEIPT = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "PGC_DECL_CREATION_NO_READ_SUPPLIER_DEFAULT_RECEIPT"); //$NON-NLS-1$

    public static final ResourceKey APDM_USERSNOTSELECTED = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_USERSNOTSELECTED");                      //$NON-NLS-1$

    public static final ResourceKey APDM_CHGCTL_CHGREL_DUPITEMNUM = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_CHGCTL_CHGREL_DUPITEMNUM");              //$NON-NLS-1$

    public static final ResourceKey APDM_ADMIN_DESTINATION_SERVER_FILE_TRANSFER_ERROR = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ADMIN_DESTINATION_SERVER_FILE_TRANSFER_ERROR"); //$NON-NLS-1$

    public static final ResourceKey PGC_DELETE_MISC = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "PGC_DELETE_MISC");                            //$NON-NLS-1$

    public static final ResourceKey ADMIN_VALUE_EXCEEDS_MINIMUM_ALLOWED = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "ADMIN_VALUE_EXCEEDS_MINIMUM_ALLOWED");        //$NON-NLS-1$

    public static final ResourceKey SOA_EVENT_SUBCLASS_NOT_SET = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "SOA_EVENT_SUBCLASS_NOT_SET");                 //$NON-NLS-1$

    public static final ResourceKey ADMIN_HISTORY_NODE_MODIFY_NEW_VALUE_ONLY = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "ADMIN_HISTORY_NODE_MODIFY_NEW_VALUE_ONLY");   //$NON-NLS-1$

    public static final ResourceKey APDM_ADVANCESEARCH_TITLE = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ADVANCESEARCH_TITLE");                   //$NON-NLS-1$
    
    public static final ResourceKey APDM_ACKNOWLEDGE_FOR_WITHOUTPASSWORD = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ACKNOWLEDGE_FOR_WITHOUTPASSWORD");       //$NON-NLS-1$

    public static final ResourceKey ADMIN_HISTORY_NODE_MODIFY_VAULT_REMOVE = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "ADMIN_HISTORY_NODE_MODIFY_VAULT_REMOVE");     //$NON-NLS-1$

    public static final ResourceKey APDM_NOFREEDISKSPACE = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_NOFREEDISKSPACE");                       //$NON-NLS-1$

    public static final ResourceKey VMGT_INVALID_INSTANCE_BOM_HEADER = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "VMGT_INVALID_INSTANCE_BOM_HEADER");           //$NON-NLS-1$

    public static final ResourceKey PGC_SUBS_CLASS_MISMATCH = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "PGC_SUBS_CLASS_MISMATCH");                    //$NON-NLS-1$

    public static final ResourceKey APDM_HISTORY_ADD_SPECIFICATION_SPEC = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_HISTORY_ADD_SPECIFICATION_SPEC");        //$NON-NLS-1$

    public static final ResourceKey APDM_ADD_LEAF_SUBSTANCE_DISALLOW = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ADD_LEAF_SUBSTANCE_DISALLOW");           //$NON-NLS-1$

    public static final ResourceKey SOA_EVENT_FAILED_TO_INVOKE_ACTION = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "SOA_EVENT_FAILED_TO_INVOKE_ACTION");          //$NON-NLS-1$

    public static final ResourceKey APDM_HISTORY_WAS_IS_DETAIL_FORMAT = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_HISTORY_WAS_IS_DETAIL_FORMAT");          //$NON-NLS-1$

    public static final ResourceKey APDM_INVALIDLICENSEDPROD = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_INVALIDLICENSEDPROD");                   //$NON-NLS-1$

    public static final ResourceKey APDM_NOMATCHINGLISTITEMID = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_NOMATCHINGLISTITEMID");                  //$NON-NLS-1$

    public static final ResourceKey APDM_FILERENAMEERROR = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_FILERENAMEERROR");                       //$NON-NLS-1$

    public static final ResourceKey APDM_LICENSEEXCEEDED = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_LICENSEEXCEEDED");                       //$NON-NLS-1$

    public static final ResourceKey VMGT_ERROR_CHANGE_SUBCLASS = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "VMGT_ERROR_CHANGE_SUBCLASS");                 //$NON-NLS-1$

    public static final ResourceKey APDM_USER_ADD_ONE_SUPPLIER_USER_TO_ANOTHER_SUPPLIER_WARNING = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_USER_ADD_ONE_SUPPLIER_USER_TO_ANOTHER_SUPPLIER_WARNING"); //$NON-NLS-1$

    public static final ResourceKey APDM_ADMIN_NEWASSIGNMENT = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ADMIN_NEWASSIGNMENT");                   //$NON-NLS-1$

    public static final ResourceKey APDM_EMPTYNEXTNUM = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_EMPTYNEXTNUM");                          //$NON-NLS-1$

    public static final ResourceKey APDM_ADMIN_REMOVE_NODE = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ADMIN_REMOVE_NODE");                     //$NON-NLS-1$

    public static final ResourceKey APDM_ADMIN_INVALID_EVENT_TYPE_ENABLED_FLAG_IMPLEMENTED_FLAG_MISMATCH = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ADMIN_INVALID_EVENT_TYPE_ENABLED_FLAG_IMPLEMENTED_FLAG_MISMATCH"); //$NON-NLS-1$

    public static final ResourceKey VMGT_MUTUALLY_EXLUSIVE_REQUIRES_SELECTED_OPTIONAL = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "VMGT_MUTUALLY_EXLUSIVE_REQUIRES_SELECTED_OPTIONAL"); //$NON-NLS-1$

    public static final ResourceKey PGC_NO_SUBS_CLASS_DURING_ADD = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "PGC_NO_SUBS_CLASS_DURING_ADD");               //$NON-NLS-1$

    public static final ResourceKey APDM_PSR_HAS_PSR_WARNING = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_PSR_HAS_PSR_WARNING");                   //$NON-NLS-1$

    public static final ResourceKey APDM_RELATIONSHIP_LAST_DEFAULT_STATUS = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_RELATIONSHIP_LAST_DEFAULT_STATUS");      //$NON-NLS-1$

    public static final ResourceKey DATALOAD_NUMERICREQUIRED = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "DATALOAD_NUMERICREQUIRED");                   //$NON-NLS-1$

    public static final ResourceKey APDM_WRONGDATATYPE = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_WRONGDATATYPE");                         //$NON-NLS-1$

    public static final ResourceKey APDM_PUBLISH_PRICE_NO_PRICELINE = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",       //$NON-NLS-1$
        "APDM_PUBLISH_PRICE_NO_PRICELINE"); //$NON-NLS-1$

    public static final ResourceKey LDAP_INVALID_MECHANISM_TYPE = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "LDAP_INVALID_MECHANISM_TYPE");                //$NON-NLS-1$

    public static final ResourceKey ADMIN_INVALID_INTERNAL_PROP = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "ADMIN_INVALID_INTERNAL_PROP");                //$NON-NLS-1$

    public static final ResourceKey PGC_MDO_INACTIVE_SUPPLIER = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "PGC_MDO_INACTIVE_SUPPLIER");                  //$NON-NLS-1$

    public static final ResourceKey APDM_SUPPLIER_INVALIDE_RECIPIENT = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_SUPPLIER_INVALIDE_RECIPIENT");           //$NON-NLS-1$

    public static final ResourceKey APDM_SUPPLIER_INVALID_MAX_POWER_LICENSE2 = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_SUPPLIER_INVALID_MAX_POWER_LICENSE2");   //$NON-NLS-1$

    public static final ResourceKey APDM_ERROR_DELETE_PART_WITH_MODELREF = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ERROR_DELETE_PART_WITH_MODELREF");       //$NON-NLS-1$

    public static final ResourceKey APDM_SUPPLIER_INVALID_MAX_POWER_LICENSE1 = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_SUPPLIER_INVALID_MAX_POWER_LICENSE1");   //$NON-NLS-1$

    public static final ResourceKey APDM_NOTIFY_QCR_AFF_ITEM_COMBO = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_NOTIFY_QCR_AFF_ITEM_COMBO");             //$NON-NLS-1$

    public static final ResourceKey APDM_ATTACHMENTCHECKIN_UNMODIFIED = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ATTACHMENTCHECKIN_UNMODIFIED");          //$NON-NLS-1$

    public static final ResourceKey SOA_EVENT_FOLDER_VERSION_NOT_APPLICABLE = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "SOA_EVENT_FOLDER_VERSION_NOT_APPLICABLE");    //$NON-NLS-1$

    public static final ResourceKey APDM_BUKL_UPDATE_ERROR = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_BUKL_UPDATE_ERROR");                     //$NON-NLS-1$

    public static final ResourceKey APDM_DELETE_VESRION_CHECKEDOUT = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_DELETE_VESRION_CHECKEDOUT");             //$NON-NLS-1$

    public static final ResourceKey APDM_ADMIN_ADD_NEW_SOAJMSEVENTHANDLERMASK = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ADMIN_ADD_NEW_SOAJMSEVENTHANDLERMASK");  //$NON-NLS-1$

    public static final ResourceKey DATALOAD_DUPLICATEITEM = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "DATALOAD_DUPLICATEITEM");                     //$NON-NLS-1$

    public static final ResourceKey VMGT_MUTUALLY_EXLUSIVE_ALLOWS_ONLY_ONE_SELECTED_OPTION = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "VMGT_MUTUALLY_EXLUSIVE_ALLOWS_ONLY_ONE_SELECTED_OPTION"); //$NON-NLS-1$

    public static final ResourceKey APDM_NEXTNUMLTWARNING = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_NEXTNUMLTWARNING");                      //$NON-NLS-1$

    public static final ResourceKey APDM_ATTACHMENT_CANNOT_ADD_AS_REL = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ATTACHMENT_CANNOT_ADD_AS_REL");          //$NON-NLS-1$

    public static final ResourceKey ADMIN_MONEY_INVALIDCURRENCYAMOUNTFORMAT = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "ADMIN_MONEY_INVALIDCURRENCYAMOUNTFORMAT");    //$NON-NLS-1$

    public static final ResourceKey APDM_LABEL_NOTIFICATION = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",       //$NON-NLS-1$
        "APDM_LABEL_NOTIFICATION"); //$NON-NLS-1$

    public static final ResourceKey APDM_LIST_CANNOT_CHANGE_ATTRIBUTE_IN_USE_WITH_COMPLETE_LIST = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_LIST_CANNOT_CHANGE_ATTRIBUTE_IN_USE_WITH_COMPLETE_LIST"); //$NON-NLS-1$

    public static final ResourceKey APDM_DELETE_PARENTDESIGN_OBJECT = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_DELETE_PARENTDESIGN_OBJECT");            //$NON-NLS-1$

    public static final ResourceKey APDM_APPREJECTEDCHANGENOTMOVE = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_APPREJECTEDCHANGENOTMOVE");              //$NON-NLS-1$

    public static final ResourceKey APDM_LOOKUP_PRICE_OPEN_RESPONSE = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_LOOKUP_PRICE_OPEN_RESPONSE");            //$NON-NLS-1$

    public static final ResourceKey APDM_NOLYADDAPPOBSONREVIEWANDRELEASE = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_NOLYADDAPPOBSONREVIEWANDRELEASE");       //$NON-NLS-1$

    public static final ResourceKey APDM_ADMIN_INACTIVE_REASON_EVENT_SUBSCRIBER_IS_DISABLED = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ADMIN_INACTIVE_REASON_EVENT_SUBSCRIBER_IS_DISABLED"); //$NON-NLS-1$

    public static final ResourceKey APDM_INTERNAL_ERROR = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_INTERNAL_ERROR");                        //$NON-NLS-1$

    public static final ResourceKey APDM_ITEMSITE_CANNOT_DELETE = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ITEMSITE_CANNOT_DELETE");                //$NON-NLS-1$

    public static final ResourceKey APDM_OBSERVERREJECTEDCHANGEWARNING = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_OBSERVERREJECTEDCHANGEWARNING");         //$NON-NLS-1$

    public static final ResourceKey APDM_USER_NOT_FOUND = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_USER_NOT_FOUND");                        //$NON-NLS-1$

    public static final ResourceKey SOA_EVENT_CREATE_SC_MODIFY_NUMBER = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "SOA_EVENT_CREATE_SC_MODIFY_NUMBER");          //$NON-NLS-1$

    public static final ResourceKey APDM_RESTRICT_LICENSED_USER = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_RESTRICT_LICENSED_USER");                //$NON-NLS-1$

    public static final ResourceKey APDM_ADMIN_SUSBCRIBER_OBJECT_TYPE_DOES_NOT_MATCH_EVENT_OBJECT_TYPE = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ADMIN_SUSBCRIBER_OBJECT_TYPE_DOES_NOT_MATCH_EVENT_OBJECT_TYPE"); //$NON-NLS-1$

    public static final ResourceKey APDM_BULK_FAILED = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",       //$NON-NLS-1$
        "APDM_BULK_FAILED"); //$NON-NLS-1$

    public static final ResourceKey APDM_ADMIN_BASETABLENOTLOAD = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ADMIN_BASETABLENOTLOAD");                //$NON-NLS-1$

    public static final ResourceKey APDM_WARN_ITEMNUMBER_NOTEXIST = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_WARN_ITEMNUMBER_NOTEXIST");              //$NON-NLS-1$

    public static final ResourceKey APDM_MAX_DB_RECORDS_TO_PROCESS_FOR_SEARCHES_GE_MAX_QUERY_RESULTS = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_MAX_DB_RECORDS_TO_PROCESS_FOR_SEARCHES_GE_MAX_QUERY_RESULTS"); //$NON-NLS-1$

    public static final ResourceKey APDM_ADMIN_VALUE_TABLE_IS_SYSTEM_TABLE = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ADMIN_VALUE_TABLE_IS_SYSTEM_TABLE");     //$NON-NLS-1$

    public static final ResourceKey APDM_REMOVE_REDLINED_ATTACHMENT = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_REMOVE_REDLINED_ATTACHMENT");            //$NON-NLS-1$

    public static final ResourceKey APDM_DUPITEMSITE = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_DUPITEMSITE");                           //$NON-NLS-1$

    public static final ResourceKey ADMIN_HISTORY_NODE_SAVEFROM = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "ADMIN_HISTORY_NODE_SAVEFROM");                //$NON-NLS-1$

    public static final ResourceKey APDM_ERPUNIQUE = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ERPUNIQUE");                             //$NON-NLS-1$

    public static final ResourceKey APDM_ADMIN_VALUE_NODE_NOT_FOUND_BY_API_NAME = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ADMIN_VALUE_NODE_NOT_FOUND_BY_API_NAME"); //$NON-NLS-1$

    public static final ResourceKey APDM_ADMIN_INDIRECT_CIRCULAR_DEF_FOR_DYNLIST = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ADMIN_INDIRECT_CIRCULAR_DEF_FOR_DYNLIST"); //$NON-NLS-1$

    public static final ResourceKey APDM_ADMIN_CHANGECONTROLLED_FOR_PGC_SPEC_MAPPING = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ADMIN_CHANGECONTROLLED_FOR_PGC_SPEC_MAPPING"); //$NON-NLS-1$

    public static final ResourceKey DATALOAD_CHANGENOTEXISTS = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "DATALOAD_CHANGENOTEXISTS");                   //$NON-NLS-1$

    public static final ResourceKey APDM_MDO_ITEM_SUBS_ALREADY_EXISTS = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_MDO_ITEM_SUBS_ALREADY_EXISTS");          //$NON-NLS-1$

    public static final ResourceKey APDM_ADMIN_REFERENCEOBJECT_APP_NAME = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ADMIN_REFERENCEOBJECT_APP_NAME");        //$NON-NLS-1$

    public static final ResourceKey APDM_NO_MPN_CMDTY_ASSOC_FOR_CMDTY_ONLY = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_NO_MPN_CMDTY_ASSOC_FOR_CMDTY_ONLY");     //$NON-NLS-1$

    public static final ResourceKey APDM_TRIGGER_NOTIFICATION_NOEVENT_NOUSERS = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_TRIGGER_NOTIFICATION_NOEVENT_NOUSERS");  //$NON-NLS-1$

    public static final ResourceKey APDM_ADMIN_ONECANCELED = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ADMIN_ONECANCELED");                     //$NON-NLS-1$

    public static final ResourceKey APDM_ADMIN_VALUE_GREATER_THAN = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ADMIN_VALUE_GREATER_THAN");              //$NON-NLS-1$

    public static final ResourceKey APDM_WFL_DURATION_USAGE = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_WFL_DURATION_USAGE");                    //$NON-NLS-1$

    public static final ResourceKey APDM_SITERELEASED_ERROR = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_SITERELEASED_ERROR");                    //$NON-NLS-1$

    public static final ResourceKey APDM_ADMIN_METADATA_PROPERTY_NOT_RESOLVED = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ADMIN_METADATA_PROPERTY_NOT_RESOLVED");  //$NON-NLS-1$

    public static final ResourceKey APDM_INSUFFICIENT_USER_PRIV = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_INSUFFICIENT_USER_PRIV");                //$NON-NLS-1$

    public static final ResourceKey APDM_ADMIN_INVALID_OBJECT_TYPE_EXPECTED_ACTION_HANDLER = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ADMIN_INVALID_OBJECT_TYPE_EXPECTED_ACTION_HANDLER"); //$NON-NLS-1$

    public static final ResourceKey APDM_DUPLICATEBOMITEMWARNING_BULK_ACTION = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_DUPLICATEBOMITEMWARNING_BULK_ACTION");   //$NON-NLS-1$

    public static final ResourceKey APDM_ADMIN_METADATA_ADMIN_PRIVILEGE_NOT_RESOLVED = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_ADMIN_METADATA_ADMIN_PRIVILEGE_NOT_RESOLVED"); //$NON-NLS-1$

    public static final ResourceKey APDM_MANY_AI_PER_PSR = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_MANY_AI_PER_PSR");                       //$NON-NLS-1$

    public static final ResourceKey APDM_SUPPLIER_INVALID_DATA = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "APDM_SUPPLIER_INVALID_DATA");                 //$NON-NLS-1$

    public static final ResourceKey ADMIN_OBJECT_TYPE_QUERY = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "ADMIN_OBJECT_TYPE_QUERY");                    //$NON-NLS-1$

    public static final ResourceKey ADMIN_ATTRIBUTE_NAME_WITH_COMMA = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "ADMIN_ATTRIBUTE_NAME_WITH_COMMA");            //$NON-NLS-1$

    public static final ResourceKey FILE_SERVER_IS_DOWN = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",             //$NON-NLS-1$
        "FILE_SERVER_IS_DOWN");                        //$NON-NLS-1$

    public static final ResourceKey APDM_PUBLISH_PRICE_PART_NOT_IN_IM = new ResourceKey(
        "com.jalvono.resources.PCMessagesI18N",       //$NON-NLS-1$
        "APDM_PUBLISH_PRICE_PART_NOT_IN_IM"); //$NON-NLS-1$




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

	/**
	 * public final static means the same as public static final. Modifier order carries no
	 * meaning.
	 */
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

	/**
	 * This refers back to m_resourceBundleName at the top of the file. Its value is inlined at
	 * compile time, so these keys resolve to the same bundle as the literal spellings above.
	 */
	public static final ResourceKey ADMIN_ATTRIBUTE_NAME_WITH_DOT = new ResourceKey(m_resourceBundleName, "ADMIN_ATTRIBUTE_NAME_WITH_DOT");
	public static final ResourceKey ADMIN_ATTRIBUTE_NAME_WITH_SEMI_COLON = new ResourceKey(m_resourceBundleName, "ADMIN_ATTRIBUTE_NAME_WITH_SEMI_COLON");
	public static final ResourceKey ADMIN_AUTH_SHIP_TO_REQ_OFF = new ResourceKey(m_resourceBundleName, "ADMIN_AUTH_SHIP_TO_REQ_OFF");
	public static final ResourceKey ADMIN_CARET_ESCAPE = new ResourceKey(m_resourceBundleName, "ADMIN_CARET_ESCAPE");
	public static final ResourceKey ADMIN_CLASS_NAME_WITH_DOT = new ResourceKey(m_resourceBundleName, "ADMIN_CLASS_NAME_WITH_DOT");
	public static final ResourceKey ADMIN_DUPLICATE_CLASSNAME = new ResourceKey(m_resourceBundleName, "ADMIN_DUPLICATE_CLASSNAME");
	public static final ResourceKey ADMIN_DUPLICATE_OBJECT_NAME = new ResourceKey(m_resourceBundleName, "ADMIN_DUPLICATE_OBJECT_NAME");
	public static final ResourceKey ADMIN_DURING_STARTUP = new ResourceKey(m_resourceBundleName, "ADMIN_DURING_STARTUP");
	public static final ResourceKey ADMIN_ERR_GETDIRSERVICE = new ResourceKey(m_resourceBundleName, "ADMIN_ERR_GETDIRSERVICE");
	public static final ResourceKey ADMIN_HISTORY_DESTINATION_TRANSFER_ASCAII = new ResourceKey(m_resourceBundleName, "ADMIN_HISTORY_DESTINATION_TRANSFER_ASCAII");
	public static final ResourceKey ADMIN_HISTORY_LIST_MODIFY = new ResourceKey(m_resourceBundleName, "ADMIN_HISTORY_LIST_MODIFY");
	public static final ResourceKey ADMIN_HISTORY_NODE_MODIFY = new ResourceKey(m_resourceBundleName, "ADMIN_HISTORY_NODE_MODIFY");
	public static final ResourceKey ADMIN_HISTORY_NODE_MODIFY_PROPERTY_ONLY = new ResourceKey(m_resourceBundleName, "ADMIN_HISTORY_NODE_MODIFY_PROPERTY_ONLY");
	public static final ResourceKey ADMIN_HISTORY_NODE_MODIFY_VAULT_ADD = new ResourceKey(m_resourceBundleName, "ADMIN_HISTORY_NODE_MODIFY_VAULT_ADD");
	public static final ResourceKey ADMIN_HISTORY_NODE_SAVEAS = new ResourceKey(m_resourceBundleName, "ADMIN_HISTORY_NODE_SAVEAS");
	public static final ResourceKey ADMIN_HOME_SHIP_TO_REQ_ON = new ResourceKey(m_resourceBundleName, "ADMIN_HOME_SHIP_TO_REQ_ON");
	public static final ResourceKey ADMIN_INVALID_IMPORT_TYPE = new ResourceKey(m_resourceBundleName, "ADMIN_INVALID_IMPORT_TYPE");
	public static final ResourceKey ADMIN_INVALID_LISTID = new ResourceKey(m_resourceBundleName, "ADMIN_INVALID_LISTID");
	public static final ResourceKey ADMIN_INVALID_MONEY = new ResourceKey(m_resourceBundleName, "ADMIN_INVALID_MONEY");
	public static final ResourceKey ADMIN_MIGRATE_SAME_ID = new ResourceKey(m_resourceBundleName, "ADMIN_MIGRATE_SAME_ID");
	public static final ResourceKey ADMIN_MONEY_INVALIDCURRENCYCODEFORMAT = new ResourceKey(m_resourceBundleName, "ADMIN_MONEY_INVALIDCURRENCYCODEFORMAT");
	public static final ResourceKey ADMIN_NAME_BLANK = new ResourceKey(m_resourceBundleName, "ADMIN_NAME_BLANK");
	public static final ResourceKey ADMIN_OBJALREADYINUSE_ESC = new ResourceKey(m_resourceBundleName, "ADMIN_OBJALREADYINUSE_ESC");
	public static final ResourceKey ADMIN_OTHER_SERVER_DISABLED = new ResourceKey(m_resourceBundleName, "ADMIN_OTHER_SERVER_DISABLED");
	public static final ResourceKey ADMIN_UOM_STANDARD = new ResourceKey(m_resourceBundleName, "ADMIN_UOM_STANDARD");
	public static final ResourceKey ADMIN_UPDATELIST = new ResourceKey(m_resourceBundleName, "ADMIN_UPDATELIST");
	public static final ResourceKey ADMIN_VALIDCARRIAGERETURNCHAR_FOR_ATT = new ResourceKey(m_resourceBundleName, "ADMIN_VALIDCARRIAGERETURNCHAR_FOR_ATT");
	public static final ResourceKey ADMIN_VALUE_EXCEEDS_MAXIMUM_ALLOWED = new ResourceKey(m_resourceBundleName, "ADMIN_VALUE_EXCEEDS_MAXIMUM_ALLOWED");
	public static final ResourceKey ADMIN_VIEWER_ONE_NODE = new ResourceKey(m_resourceBundleName, "ADMIN_VIEWER_ONE_NODE");
	public static final ResourceKey AGILE_NOT_IN_FOLDER = new ResourceKey(m_resourceBundleName, "AGILE_NOT_IN_FOLDER");
	public static final ResourceKey APDM_ACQUIRE_DBLOCK_FAILED = new ResourceKey(m_resourceBundleName, "APDM_ACQUIRE_DBLOCK_FAILED");
	public static final ResourceKey APDM_ADMIN_ADDNEWWORKFLOW = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_ADDNEWWORKFLOW");
	public static final ResourceKey APDM_ADMIN_ADMIN_NODE_IS_NOT_A_WORKFLOW = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_ADMIN_NODE_IS_NOT_A_WORKFLOW");
	public static final ResourceKey APDM_ADMIN_APINAME_MAXLEN = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_APINAME_MAXLEN");
	public static final ResourceKey APDM_ADMIN_CHARSET_EMPTY = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_CHARSET_EMPTY");
	public static final ResourceKey APDM_ADMIN_DELETE_IFS = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_DELETE_IFS");
	public static final ResourceKey APDM_ADMIN_DIRECT_CIRCULAR_DEF_FOR_DYNLIST = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_DIRECT_CIRCULAR_DEF_FOR_DYNLIST");
	public static final ResourceKey APDM_ADMIN_DUPLICATEAPINAME = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_DUPLICATEAPINAME");
	public static final ResourceKey APDM_ADMIN_DUPLICATE_CHAR = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_DUPLICATE_CHAR");
	public static final ResourceKey APDM_ADMIN_INACTIVE_REASON_EVENT_HANDLER_TYPE_IS_DISABLED = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_INACTIVE_REASON_EVENT_HANDLER_TYPE_IS_DISABLED");
	public static final ResourceKey APDM_ADMIN_INCOMPATIBLE_EXECUTION_MODE_AND_EVENT_HANDLER = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_INCOMPATIBLE_EXECUTION_MODE_AND_EVENT_HANDLER");
	public static final ResourceKey APDM_ADMIN_INVALID_HTTP_PROTOCOL = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_INVALID_HTTP_PROTOCOL");
	public static final ResourceKey APDM_ADMIN_INVALID_PASSWORD_EXPIRY = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_INVALID_PASSWORD_EXPIRY");
	public static final ResourceKey APDM_ADMIN_INVALID_VALUE = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_INVALID_VALUE");
	public static final ResourceKey APDM_ADMIN_LIST_ENTRY_IN_USE_AS_CONVERSION_CODE = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_LIST_ENTRY_IN_USE_AS_CONVERSION_CODE");
	public static final ResourceKey APDM_ADMIN_METADATA_INVALID_PROPERTY_METADATA = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_METADATA_INVALID_PROPERTY_METADATA");
	public static final ResourceKey APDM_ADMIN_NAME_APINAME_CONFLICT = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_NAME_APINAME_CONFLICT");
	public static final ResourceKey APDM_ADMIN_NOTIFY_TEMPLATE_PRIORITY_NORMAL = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_NOTIFY_TEMPLATE_PRIORITY_NORMAL");
	public static final ResourceKey APDM_ADMIN_NOT_AVAILABLE1 = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_NOT_AVAILABLE1");
	public static final ResourceKey APDM_ADMIN_NO_EVENT_FILTER_SPECIFIED = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_NO_EVENT_FILTER_SPECIFIED");
	public static final ResourceKey APDM_ADMIN_OBJECT_NAME_IN_USE_WITH_COMPLETE_LIST = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_OBJECT_NAME_IN_USE_WITH_COMPLETE_LIST");
	public static final ResourceKey APDM_ADMIN_SUBCLASS_NOT_FOUND = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_SUBCLASS_NOT_FOUND");
	public static final ResourceKey APDM_ADMIN_UPDATE_PROPERTY = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_UPDATE_PROPERTY");
	public static final ResourceKey APDM_ADMIN_VALUE_EVENT_TYPE_NOT_IMPLEMENTED = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_VALUE_EVENT_TYPE_NOT_IMPLEMENTED");
	public static final ResourceKey APDM_ADMIN_VALUE_INVALID_WORKFLOW_STATUS = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_VALUE_INVALID_WORKFLOW_STATUS");
	public static final ResourceKey APDM_ADMIN_VALUE_IS_REQUIRED = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_VALUE_IS_REQUIRED");
	public static final ResourceKey APDM_ADMIN_VALUE_NAME_ALREADY_EXISTS = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_VALUE_NAME_ALREADY_EXISTS");
	public static final ResourceKey APDM_ADMIN_VALUE_NODE_NOT_FOUND_BY_NAME = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_VALUE_NODE_NOT_FOUND_BY_NAME");
	public static final ResourceKey APDM_ADMIN_VALUE_TABLE_NOT_IMPLEMENTED_FOR_EVENTS = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_VALUE_TABLE_NOT_IMPLEMENTED_FOR_EVENTS");
	public static final ResourceKey APDM_ADMIN_VALUE_UNEXPECTED_JAVA_CLASS = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_VALUE_UNEXPECTED_JAVA_CLASS");
	public static final ResourceKey APDM_ADMIN_WFINUSED = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_WFINUSED");
	public static final ResourceKey APDM_APPROVALMATRIX_USER_JOBFUNCTION_NO_MATCH = new ResourceKey(m_resourceBundleName, "APDM_APPROVALMATRIX_USER_JOBFUNCTION_NO_MATCH");
	public static final ResourceKey APDM_ATTACHMENT_INVALID_CHECKSUM_PRIV = new ResourceKey(m_resourceBundleName, "APDM_ATTACHMENT_INVALID_CHECKSUM_PRIV");
	public static final ResourceKey APDM_ATTACHMENT_IN_USED = new ResourceKey(m_resourceBundleName, "APDM_ATTACHMENT_IN_USED");
	public static final ResourceKey APDM_ATTACH_FILE_ERROR = new ResourceKey(m_resourceBundleName, "APDM_ATTACH_FILE_ERROR");
	public static final ResourceKey APDM_BASECHANGEUNRELEASEDWARNING = new ResourceKey(m_resourceBundleName, "APDM_BASECHANGEUNRELEASEDWARNING");
	public static final ResourceKey APDM_CANNOT_ADD_ON_SCO_REVISION = new ResourceKey(m_resourceBundleName, "APDM_CANNOT_ADD_ON_SCO_REVISION");
	public static final ResourceKey APDM_CANNOT_MODIFY_ITEMDESC = new ResourceKey(m_resourceBundleName, "APDM_CANNOT_MODIFY_ITEMDESC");
	public static final ResourceKey APDM_CAUSECONFLICTSWARNING_AUDIT = new ResourceKey(m_resourceBundleName, "APDM_CAUSECONFLICTSWARNING_AUDIT");
	public static final ResourceKey APDM_CHANGE_INVALID_RESUMEDATE = new ResourceKey(m_resourceBundleName, "APDM_CHANGE_INVALID_RESUMEDATE");
	public static final ResourceKey APDM_CHANGE_SCO_NOT_REV_AI = new ResourceKey(m_resourceBundleName, "APDM_CHANGE_SCO_NOT_REV_AI");
	public static final ResourceKey APDM_CHANGE_TRANSFER_AUTH = new ResourceKey(m_resourceBundleName, "APDM_CHANGE_TRANSFER_AUTH");
	public static final ResourceKey APDM_CLIENTVERSION_MISMATCH = new ResourceKey(m_resourceBundleName, "APDM_CLIENTVERSION_MISMATCH");
	public static final ResourceKey APDM_CUSTOMERNAMENOTSET = new ResourceKey(m_resourceBundleName, "APDM_CUSTOMERNAMENOTSET");
	public static final ResourceKey APDM_DELETEALL_LOSEATTACHMENTS = new ResourceKey(m_resourceBundleName, "APDM_DELETEALL_LOSEATTACHMENTS");
	public static final ResourceKey APDM_DEMOKEYEXPIREWARNING = new ResourceKey(m_resourceBundleName, "APDM_DEMOKEYEXPIREWARNING");
	public static final ResourceKey APDM_DESIGN_STRUCTURE_VERSION = new ResourceKey(m_resourceBundleName, "APDM_DESIGN_STRUCTURE_VERSION");
	public static final ResourceKey APDM_DISC_ERRSTRING = new ResourceKey(m_resourceBundleName, "APDM_DISC_ERRSTRING");
	public static final ResourceKey APDM_DISC_NOPRIV = new ResourceKey(m_resourceBundleName, "APDM_DISC_NOPRIV");
	public static final ResourceKey APDM_DUPLICATESUPPLIERNUMBER = new ResourceKey(m_resourceBundleName, "APDM_DUPLICATESUPPLIERNUMBER");
	public static final ResourceKey APDM_DUPLICATE_BOOKMARK_ENTRY = new ResourceKey(m_resourceBundleName, "APDM_DUPLICATE_BOOKMARK_ENTRY");
	public static final ResourceKey APDM_DUPREFDESWARNING_BULK_ACTION = new ResourceKey(m_resourceBundleName, "APDM_DUPREFDESWARNING_BULK_ACTION");
	public static final ResourceKey APDM_DUP_SORT_BY = new ResourceKey(m_resourceBundleName, "APDM_DUP_SORT_BY");
	public static final ResourceKey APDM_EFFECTIVEDATEORDER_ERROR = new ResourceKey(m_resourceBundleName, "APDM_EFFECTIVEDATEORDER_ERROR");
	public static final ResourceKey APDM_EFFECTIVEDATEOVERLAP_WARNING = new ResourceKey(m_resourceBundleName, "APDM_EFFECTIVEDATEOVERLAP_WARNING");
	public static final ResourceKey APDM_EMPTYNAMEGIVEN = new ResourceKey(m_resourceBundleName, "APDM_EMPTYNAMEGIVEN");
	public static final ResourceKey APDM_ENTER_APP_PWD = new ResourceKey(m_resourceBundleName, "APDM_ENTER_APP_PWD");
	public static final ResourceKey APDM_ERROR_RESPONDED = new ResourceKey(m_resourceBundleName, "APDM_ERROR_RESPONDED");
	public static final ResourceKey APDM_ESC = new ResourceKey(m_resourceBundleName, "APDM_ESC");
	public static final ResourceKey APDM_ESCALATION_ACK_FF = new ResourceKey(m_resourceBundleName, "APDM_ESCALATION_ACK_FF");
	public static final ResourceKey APDM_FILETYPENOTMATCH_WARNING = new ResourceKey(m_resourceBundleName, "APDM_FILETYPENOTMATCH_WARNING");
	public static final ResourceKey APDM_GROUPBY_NOT_IN_SORT = new ResourceKey(m_resourceBundleName, "APDM_GROUPBY_NOT_IN_SORT");
	public static final ResourceKey APDM_HARDDELETEWARN = new ResourceKey(m_resourceBundleName, "APDM_HARDDELETEWARN");
	public static final ResourceKey APDM_HASDELETEDMFR = new ResourceKey(m_resourceBundleName, "APDM_HASDELETEDMFR");
	public static final ResourceKey APDM_HASMFRPARTS = new ResourceKey(m_resourceBundleName, "APDM_HASMFRPARTS");
	public static final ResourceKey APDM_HASSUPPLIERS = new ResourceKey(m_resourceBundleName, "APDM_HASSUPPLIERS");
	public static final ResourceKey APDM_HISTORY_REVOKEROLE_DETAIL_FORMAT = new ResourceKey(m_resourceBundleName, "APDM_HISTORY_REVOKEROLE_DETAIL_FORMAT");
	public static final ResourceKey APDM_INVALIDDATE = new ResourceKey(m_resourceBundleName, "APDM_INVALIDDATE");
	public static final ResourceKey APDM_INVALIDNUMBER_STRING = new ResourceKey(m_resourceBundleName, "APDM_INVALIDNUMBER_STRING");
	public static final ResourceKey APDM_INVALIDSUBCLASS = new ResourceKey(m_resourceBundleName, "APDM_INVALIDSUBCLASS");
	public static final ResourceKey APDM_INVALID_MAXUSERS = new ResourceKey(m_resourceBundleName, "APDM_INVALID_MAXUSERS");
	public static final ResourceKey APDM_INVALID_REVISION_FOR_RELATIONSHIPS = new ResourceKey(m_resourceBundleName, "APDM_INVALID_REVISION_FOR_RELATIONSHIPS");
	public static final ResourceKey APDM_ITEMHASCANCELEDCHANGES = new ResourceKey(m_resourceBundleName, "APDM_ITEMHASCANCELEDCHANGES");
	public static final ResourceKey APDM_ITEMUSEDINPSR = new ResourceKey(m_resourceBundleName, "APDM_ITEMUSEDINPSR");
	public static final ResourceKey APDM_ITEM_GROUP_CHANGE_TYPE_ERROR = new ResourceKey(m_resourceBundleName, "APDM_ITEM_GROUP_CHANGE_TYPE_ERROR");
	public static final ResourceKey APDM_LABEL_SEND_NOT_WEBSUPPLIER = new ResourceKey(m_resourceBundleName, "APDM_LABEL_SEND_NOT_WEBSUPPLIER");
	public static final ResourceKey APDM_LDAP_INVALID_OPERATION = new ResourceKey(m_resourceBundleName, "APDM_LDAP_INVALID_OPERATION");
	public static final ResourceKey APDM_LICENSED_USER_ORG_CHANGE_FAIL = new ResourceKey(m_resourceBundleName, "APDM_LICENSED_USER_ORG_CHANGE_FAIL");
	public static final ResourceKey APDM_LIST_CANNOT_CHANGE_ATTRIBUTE_IN_USE_WITH_EXAMPLES = new ResourceKey(m_resourceBundleName, "APDM_LIST_CANNOT_CHANGE_ATTRIBUTE_IN_USE_WITH_EXAMPLES");
	public static final ResourceKey APDM_LOSEREDLINES_NEW = new ResourceKey(m_resourceBundleName, "APDM_LOSEREDLINES_NEW");
	public static final ResourceKey APDM_MAXBOMREPORTRESULT = new ResourceKey(m_resourceBundleName, "APDM_MAXBOMREPORTRESULT");
	public static final ResourceKey APDM_MAXREPORTQRYRESULT = new ResourceKey(m_resourceBundleName, "APDM_MAXREPORTQRYRESULT");
	public static final ResourceKey APDM_NONWEB_LOGIN = new ResourceKey(m_resourceBundleName, "APDM_NONWEB_LOGIN");
	public static final ResourceKey APDM_NOTIFY_PSR_AFFITEM_COMBO = new ResourceKey(m_resourceBundleName, "APDM_NOTIFY_PSR_AFFITEM_COMBO");
	public static final ResourceKey APDM_NOTIFY_QCR_AFF_ITEM_COMBO_WITHOUT_SITE = new ResourceKey(m_resourceBundleName, "APDM_NOTIFY_QCR_AFF_ITEM_COMBO_WITHOUT_SITE");
	public static final ResourceKey APDM_NO_JCCLIENT_LOGIN = new ResourceKey(m_resourceBundleName, "APDM_NO_JCCLIENT_LOGIN");
	public static final ResourceKey APDM_NO_REUSED_ID_FOUND_IN_GAP = new ResourceKey(m_resourceBundleName, "APDM_NO_REUSED_ID_FOUND_IN_GAP");
	public static final ResourceKey APDM_NULLPRICENUMBER = new ResourceKey(m_resourceBundleName, "APDM_NULLPRICENUMBER");
	public static final ResourceKey APDM_OBJECTALREADYEXISTS = new ResourceKey(m_resourceBundleName, "APDM_OBJECTALREADYEXISTS");
	public static final ResourceKey APDM_ONE_NONALPHANUMERIC = new ResourceKey(m_resourceBundleName, "APDM_ONE_NONALPHANUMERIC");
	public static final ResourceKey APDM_OVERLAPPING_PRICELINES = new ResourceKey(m_resourceBundleName, "APDM_OVERLAPPING_PRICELINES");
	public static final ResourceKey APDM_PRICE_IN_ONE_PENDING_PCO = new ResourceKey(m_resourceBundleName, "APDM_PRICE_IN_ONE_PENDING_PCO");
	public static final ResourceKey APDM_PRICE_NO_EFF_FROM_DATE = new ResourceKey(m_resourceBundleName, "APDM_PRICE_NO_EFF_FROM_DATE");
	public static final ResourceKey APDM_PRICE_NO_SHIP_TO = new ResourceKey(m_resourceBundleName, "APDM_PRICE_NO_SHIP_TO");
	public static final ResourceKey APDM_PROCESS_ROWS = new ResourceKey(m_resourceBundleName, "APDM_PROCESS_ROWS");
	public static final ResourceKey APDM_PWDHASUSERNAME = new ResourceKey(m_resourceBundleName, "APDM_PWDHASUSERNAME");
	public static final ResourceKey APDM_READLATESTREVFROMITEM_ERROR = new ResourceKey(m_resourceBundleName, "APDM_READLATESTREVFROMITEM_ERROR");
	public static final ResourceKey APDM_RELATIONSHIP_CANNOT_UPDATE_WORKFLOW = new ResourceKey(m_resourceBundleName, "APDM_RELATIONSHIP_CANNOT_UPDATE_WORKFLOW");
	public static final ResourceKey APDM_RELEASESTATE_ORDER_ERROR = new ResourceKey(m_resourceBundleName, "APDM_RELEASESTATE_ORDER_ERROR");
	public static final ResourceKey APDM_REMINDER_ACK = new ResourceKey(m_resourceBundleName, "APDM_REMINDER_ACK");
	public static final ResourceKey APDM_REMINDER_ACK_FF = new ResourceKey(m_resourceBundleName, "APDM_REMINDER_ACK_FF");
	public static final ResourceKey APDM_REPORT_DUP_TEMPLATE_NAME = new ResourceKey(m_resourceBundleName, "APDM_REPORT_DUP_TEMPLATE_NAME");
	public static final ResourceKey APDM_REPORT_INVALID_STARTTIME = new ResourceKey(m_resourceBundleName, "APDM_REPORT_INVALID_STARTTIME");
	public static final ResourceKey APDM_ROLE_USER_PROLE_ROLE_MISSING = new ResourceKey(m_resourceBundleName, "APDM_ROLE_USER_PROLE_ROLE_MISSING");
	public static final ResourceKey APDM_SITE_DISABLED_ERROR = new ResourceKey(m_resourceBundleName, "APDM_SITE_DISABLED_ERROR");
	public static final ResourceKey APDM_SUPPLIER_CANNOT_HARD_DELETE_PRICE = new ResourceKey(m_resourceBundleName, "APDM_SUPPLIER_CANNOT_HARD_DELETE_PRICE");
	public static final ResourceKey APDM_SUPPLIER_INVALID_GEOGRAPHY = new ResourceKey(m_resourceBundleName, "APDM_SUPPLIER_INVALID_GEOGRAPHY");
	public static final ResourceKey APDM_SUPPLIER_UNKNOWN_FILTER = new ResourceKey(m_resourceBundleName, "APDM_SUPPLIER_UNKNOWN_FILTER");
	public static final ResourceKey APDM_TA_DELETED = new ResourceKey(m_resourceBundleName, "APDM_TA_DELETED");
	public static final ResourceKey APDM_TOOMANY_USERS_FOR_ADDRESSBOOK = new ResourceKey(m_resourceBundleName, "APDM_TOOMANY_USERS_FOR_ADDRESSBOOK");
	public static final ResourceKey APDM_USER_IN_CHANGE = new ResourceKey(m_resourceBundleName, "APDM_USER_IN_CHANGE");
	public static final ResourceKey APDM_WFL_AMLONBUY_SITEAMLDISALLOWED = new ResourceKey(m_resourceBundleName, "APDM_WFL_AMLONBUY_SITEAMLDISALLOWED");
	public static final ResourceKey ASSIGNMENT_ONE_MONTH_FILTER = new ResourceKey(m_resourceBundleName, "ASSIGNMENT_ONE_MONTH_FILTER");
	public static final ResourceKey ASSIGNMENT_TWO_WEEKS_FILTER = new ResourceKey(m_resourceBundleName, "ASSIGNMENT_TWO_WEEKS_FILTER");
	public static final ResourceKey CRITERIA_INFO_AND_OPERATOR = new ResourceKey(m_resourceBundleName, "CRITERIA_INFO_AND_OPERATOR");
	public static final ResourceKey FORGOT_PWD_MAIL_BODY = new ResourceKey(m_resourceBundleName, "FORGOT_PWD_MAIL_BODY");
	public static final ResourceKey LDAP_DISABLED_OR_NOT_FOUND = new ResourceKey(m_resourceBundleName, "LDAP_DISABLED_OR_NOT_FOUND");
	public static final ResourceKey LDAP_INVALID_AGENT_TYPE = new ResourceKey(m_resourceBundleName, "LDAP_INVALID_AGENT_TYPE");
	public static final ResourceKey LDAP_INVALID_FAIL_ATTEMPTS = new ResourceKey(m_resourceBundleName, "LDAP_INVALID_FAIL_ATTEMPTS");
	public static final ResourceKey LDAP_INVALID_SEACHER_SCOPE = new ResourceKey(m_resourceBundleName, "LDAP_INVALID_SEACHER_SCOPE");
	public static final ResourceKey LDAP_WARNING_UNKNOWN_ERROR = new ResourceKey(m_resourceBundleName, "LDAP_WARNING_UNKNOWN_ERROR");
	public static final ResourceKey PGC_DELETE_PART_WITH_PF_COMMODITY = new ResourceKey(m_resourceBundleName, "PGC_DELETE_PART_WITH_PF_COMMODITY");
	public static final ResourceKey PGC_IMPORT_NO_COMPOSITION_TYPE = new ResourceKey(m_resourceBundleName, "PGC_IMPORT_NO_COMPOSITION_TYPE");
	public static final ResourceKey PGC_MDO_PART_PC_INVALID = new ResourceKey(m_resourceBundleName, "PGC_MDO_PART_PC_INVALID");
	public static final ResourceKey PGC_NO_CHILD_SUBSTANCE_ADD_TO_PARENT_WITH_SAME_NAME = new ResourceKey(m_resourceBundleName, "PGC_NO_CHILD_SUBSTANCE_ADD_TO_PARENT_WITH_SAME_NAME");
	public static final ResourceKey PGC_PARTS_PF_ASSOCIATION_WARNING = new ResourceKey(m_resourceBundleName, "PGC_PARTS_PF_ASSOCIATION_WARNING");
	public static final ResourceKey PGC_PART_SPEC_WITH_INVALID_REV = new ResourceKey(m_resourceBundleName, "PGC_PART_SPEC_WITH_INVALID_REV");
	public static final ResourceKey PGC_SPEC_REMOVAL_NO_PART = new ResourceKey(m_resourceBundleName, "PGC_SPEC_REMOVAL_NO_PART");
	public static final ResourceKey PGC_SUBSTANCEALIAS_IMPORT_SUBSTANCE_USED_BY_INTERNAL_SUBSTANCE = new ResourceKey(m_resourceBundleName, "PGC_SUBSTANCEALIAS_IMPORT_SUBSTANCE_USED_BY_INTERNAL_SUBSTANCE");
	public static final ResourceKey SRVMGR_AUTHENTICATIONFAIL = new ResourceKey(m_resourceBundleName, "SRVMGR_AUTHENTICATIONFAIL");
	public static final ResourceKey VMGT_INSTANCE_HEADER_ASSOCIATION_CHANGED = new ResourceKey(m_resourceBundleName, "VMGT_INSTANCE_HEADER_ASSOCIATION_CHANGED");
	public static final ResourceKey VMGT_INVALID_MAX_QUANTITY = new ResourceKey(m_resourceBundleName, "VMGT_INVALID_MAX_QUANTITY");
}
