package com.jalvono.resources;

import com.jalvono.util.ResourceKey;

public interface PCMessagesI18N {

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

}
