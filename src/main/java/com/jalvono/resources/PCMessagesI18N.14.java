package com.jalvono.resources;

import com.jalvono.util.ResourceKey;

/**
 *  Resource key constants, each built from the interface name and its own key string.
 */
public interface PCMessagesI18N
{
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


}
