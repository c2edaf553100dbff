package com.jalvono.resources;

import com.jalvono.util.ResourceKey;

public interface PCMessagesI18N {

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
}
