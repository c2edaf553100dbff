package com.jalvono.resources;

import com.jalvono.util.ResourceKey;

/**
 * This interface provides a set of resource keys for
 * presentation client modules, all in the
 * com.jalvono.resources.PCMessagesI18N bundle.
 */
public interface PCMessagesI18N
{

/**  Name of the resource bundle for this module */
static final String m_resourceBundleName =
    "com.jalvono.resources.PCMessagesI18N";

static final ResourceKey APDM_INPUTFILEOPENFAILED =		               new ResourceKey(m_resourceBundleName, "APDM_INPUTFILEOPENFAILED");
static final ResourceKey APDM_ADMIN_LIST_ENTRY_IN_USE_BY_USER_QUERIES = new ResourceKey(m_resourceBundleName, "APDM_ADMIN_LIST_ENTRY_IN_USE_BY_USER_QUERIES");
static final ResourceKey APDM_DISC_NOPRIV_ITEMBOM =	                   new ResourceKey(m_resourceBundleName, "APDM_DISC_NOPRIV_ITEMBOM");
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

}
