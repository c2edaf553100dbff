package com.jalvono.admin.client.value;

import com.jalvono.resources.constants.UIType;

/**
 * Constants for the admin client, one interface so implementors see them unqualified. Codes within
 * a group must stay distinct, since values are compared as plain ints and a reused number makes
 * two meanings indistinguishable.
 */
public interface AdminType extends UIType {
    /**
     * Tab indexes are zero-based positions within one object's tab set and only mean something
     * together with that object type; the same index, for example 2, is a different tab for
     * responses, substances, materials and the rest. The response set begins at 2 here, so indexes
     * 0 and 1 have no response constant.
     */
    public static final int TAB_RESPONSE_RESPONSE = 2;
    public static final int TAB_RESPONSE_RESPONSE_CHANGE = 3;
    public static final int TAB_RESPONSE_DISCUSSION = 4;
    public static final int TAB_RESPONSE_RELATIONSHIPS = 5;
    public static final int TAB_RESPONSE_ATTACHMENT = 6;
    public static final int TAB_RESPONSE_HISTORY = 7;
    public static final int TAB_SUBS_GENERAL_INFO = 0;
    public static final int TAB_SUBS_P2 = 1;
    public static final int TAB_SUBS_COMPOSITION = 2;
    public static final int TAB_SUBS_RELATIONSHIPS = 3;
    public static final int TAB_SUBS_WHERE_USED = 4;
    public static final int TAB_SUBS_ATTACHMENTS = 5;
    public static final int TAB_SUBS_HISTORY = 6;
    public static final int TAB_SUBSGROUP_GENERAL_INFO = 0;
    public static final int TAB_SUBSGROUP_P2 = 1;
    public static final int TAB_SUBSGROUP_SUBSTANCES = 2;
    public static final int TAB_SUBSGROUP_RELATIONSHIPS = 3;
    public static final int TAB_SUBSGROUP_ITEM_WHERE_USED = 4;
    public static final int TAB_SUBSGROUP_ATTACHMENTS = 5;
    public static final int TAB_SUBSGROUP_HISTORY = 6;
    public static final int TAB_MAT_GENERAL_INFO = 0;
    public static final int TAB_MAT_P2 = 1;
    public static final int TAB_MAT_ITEMS = 2;
    public static final int TAB_MAT_MFRPARTS = 3;
    public static final int TAB_MAT_PART_FAMILY = 4;
    public static final int TAB_MAT_ITEM_SUBSTANCE = 5;
    public static final int TAB_MAT_MFRPART_SUBSTANCE = 6;
    public static final int TAB_MAT_PF_SUBSTANCE = 7;
    public static final int TAB_MAT_COMPLIANCE = 8;
    public static final int TAB_MAT_WORKFLOW = 9;
    public static final int TAB_MAT_RELATIONSHIP = 10;
    public static final int TAB_MAT_REFERENCE = 11;
    public static final int TAB_MAT_ATTACHMENTS = 12;
    public static final int TAB_MAT_HISTORY = 13;
    public static final int TAB_REGN_GENERAL_INFO = 0;
    public static final int TAB_REGN_P2 = 1;
    public static final int TAB_REGN_SUBSTANCE = 2;
    public static final int TAB_REGN_RELATIONSHIPS = 3;
    public static final int TAB_REGN_ATTACHMENTS = 4;
    public static final int TAB_REGN_HISTORY = 5;
    public static final int TAB_PF_GENERAL_INFO = 0;
    public static final int TAB_PF_P2 = 1;
    public static final int TAB_PF_CONTENTS = 2;
    public static final int TAB_PF_SUBSTANCE = 3;
    public static final int TAB_PF_ASL = 4;
    public static final int TAB_PF_RELATIONSHIPS = 5;
    public static final int TAB_PF_ATTACHMENTS = 6;
    public static final int TAB_PF_HISTORY = 7;
    public static final int TAB_PF_COMPLIANCE = 8;
    /**
     * Activity tab indexes are sparse, 6 and 12, rather than a sequence starting at 0.
     */
    public static final int TAB_ACTIVITY_CONTENT = 6;
    public static final int TAB_ACTIVITY_ATTACHMENT = 12;
    public static final int NODEID_LIFECYCLEPHASE_ITEM = 1514;
    public static final int NODEID_LIFECYCLEPHASE_MFR_PART = 1515;
    public static final int NODEID_LIFECYCLEPHASE_MFR = 1516;
    public static final int NODEID_LIFECYCLEPHASE_CUSTOMER = 5799;
    public static final int NODEID_LIFECYCLEPHASE_SITE = 11962;
    public static final int NODEID_LIFECYCLEPHASE_ATTACHMENT = 6333;
    public static final int NODEID_LIFECYCLEPHASE_PRICE = 10897;
    public static final int NODEID_LIFECYCLEPHASE_SUPPLIER = 10901;
    public static final int NODEID_LIFECYCLEPHASE_PROJECT = 10905;
    public static final int NODEID_LIFECYCLEPHASE_RFQ = 10910;
    public static final int NODEID_LIFECYCLEPHASE_RESPONSE = 10915;
    /**
     * Password check results: PWD_FAIL is 0 and every other outcome is negative, from -1 for
     * success down to -5 for expiry. A test such as "result < 0" therefore counts the must-change
     * and expiry cases as a passed check, while only 0 is a failure.
     */
    public static final int PWD_FAIL = 0;
    public static final int PWD_OK = -1;
    public static final int PWD_MUST_CHANGE_BOTHPWD = -2;
    public static final int PWD_MUST_CHANGE_LOGINPWD = -3;
    public static final int PWD_MUST_CHANGE_APPPWD = -4;
    public static final int PWD_EXPIRE = -5;
    /**
     * These generic tab indexes, 0 to 12, overlap the per-object tab sets above and are a separate
     * numbering from them.
     */
    public static final int TAB_PAGE3 = 0;
    public static final int TAB_AFFECTEDITEMS = 1;
    public static final int TAB_ATTACHMENTS = 2;
    public static final int TAB_BOM = 3;
    public static final int TAB_CHANGES = 4;
    public static final int TAB_COVERPAGE = 5;
    public static final int TAB_GENERALINFO = 6;
    public static final int TAB_HISTORY = 7;
    public static final int TAB_MANUFACTURERS = 8;
    public static final int TAB_PAGETWO = 9;
    public static final int TAB_SIGNOFF = 10;
    public static final int TAB_TITLEBLOCK = 11;
    public static final int TAB_WHEREUSED = 12;
    public static final int LIST_WORKFLOW = 3641;
    public static final int RULE_ALLOW = 1;
    public static final int RULE_DISALLOW = 2;
    public static final int RULE_WARNING = 3;
    public static final int RULE_COPY = 4;
    public static final int RULE_COPY_WARNING = 5;
    public static final int ATT_LISTTYPE_QUERYABLE = 1;
    public static final int ATT_LISTTYPE_MODIFYABLE = 2;
    public static final int ATT_LISTTYPE_REQUIREABLE = 3;
    public static final int ATT_LISTTYPE_READABLE = 4;
    /**
     * MATCH_SAME, MATCH_SOME and MATCH_ALL form one set of match modes, 0 to 2.
     */
    public static final int MATCH_SAME = 0;
    public static final int MATCH_SOME = 1;
    public static final int MATCH_ALL = 2;
    /**
     * MATCH_NO through MATCH_YES_ALL reuse 0..2 from MATCH_SAME..MATCH_ALL, so the two sets
     * overlap numerically and must not be mixed in one comparison; MATCH_AXML and MATCH_PDX sit
     * far outside both ranges.
     */
    public static final int MATCH_NO = 0;
    public static final int MATCH_YES = 1;
    public static final int MATCH_NO_ALL = 2;
    public static final int MATCH_YES_ALL = 3;
    /**
     * Date and datetime strings exchanged internally use month-first order with 24-hour time, so a
     * parser for either must use the same pattern; for example "03/04/2024" is March 4, not April
     * 3.
     */
    public static final String INTERNAL_DATE_FORMAT = "MM/dd/yyyy";
    public static final String INTERNAL_DATETIME_FORMAT = "MM/dd/yyyy HH:mm:ss";
    /**
     * JNDI lookup names for the server sessions; each must match the name the bean is bound under,
     * or the lookup fails at runtime. The commodity and supplier group entries point at the bean
     * class name, not at a session interface name.
     */
    public static final String JNDI_ADMIN = "com.jalvono.admin.server.AdminSession";
    public static final String JNDI_AUTONUMBER = "com.jalvono.admin.server.autonumber.AutoNumberSession";
    public static final String JNDI_CRITERIA = "com.jalvono.admin.server.criteria.CriteriaSession";
    public static final String JNDI_HISTORY = "com.jalvono.admin.server.history.AdminHistorySession";
    public static final String JNDI_LIFECYCLE = "com.jalvono.admin.server.lifecyclephase.LifeCyclePhaseSession";
    public static final String JNDI_ADMINCLASS = "com.jalvono.admin.server.agileclass.AdminClassSession";
    public static final String JNDI_ROLE = "com.jalvono.admin.server.rolepriv.RoleSession";
    public static final String JNDI_WORKFLOW = "com.jalvono.admin.server.workflow.ADWorkFlowSession";
    public static final String JNDI_FILTER = "com.jalvono.acs.admin.filter.FilterSession";
    public static final String JNDI_EVENT = "com.jalvono.admin.server.event.EventSession";
    public static final String JNDI_SUBSCRIBER = "com.jalvono.acs.admin.subscriber.SubscriberSession";
    public static final String JNDI_DESTINATION = "com.jalvono.acs.destination.DestinationSession";
    public static final String JNDI_TASKMANAGER = "com.jalvono.common.server.eventmgr.TaskManagerSession";
    public static final String JNDI_DATALOAD = "com.jalvono.dataload.server.DataLoadSession";
    public static final String JNDI_LICENSE = "com.jalvono.admin.server.rolepriv.LicenseSession";
    public static final String JNDI_DASHBOARD = "com.jalvono.admin.server.dashboard.PEDashboardSession";
    public static final String JNDI_COMMODITY = "com.jalvono.sourcing.admin.org.commodity.CommoditySessionBean";
    public static final String JNDI_SUPPLIERGROUP = "com.jalvono.sourcing.admin.supplier.group.SupplierGroupSessionBean";
    public static final String JNDI_QUERY = "com.jalvono.cs.query.QuerySession";
    public static final String JNDI_UOM = "com.jalvono.admin.server.uom.UOMFacade";
    public static final String JNDI_SOA_EVENT = "com.jalvono.admin.server.soaevent.SOAEventAdminSession";
    public static final int LIST_ADMINHISTORY = 4506;
    public static final int HISTLOG_NEW = 1;
    /**
     * HISTLOG_NEW and HISTLOG_CREATE are both 1 and are interchangeable when logging or matching
     * history entries.
     */
    public static final int HISTLOG_CREATE = 1;
    public static final int HISTLOG_MODIFY = 2;
    public static final int HISTLOG_DELETE = 3;
    public static final int HISTLOG_NEWSAVEAS = 4;
    public static final int HISTLOG_NEWCOPYNODE = 5;
    public static final int HISTLOG_UNDELETE = 6;
    public static final int HISTLOG_LOGIN = 7;
    public static final int HISTLOG_REORDER = 8;
    public static final int HISTLOG_EXPORT = 9;
    public static final int HISTLOG_PURGE = 10;
    public static final int HISTLOG_IMPORT = 11;
    public static final int HISTLOG_PUSH = 12;
    public static final int HISTLOG_NOTIFY_LICENSE_EXPIRE = 13;
    /**
     * Weekend skip settings: 3 stands for both days, not for the sum of flags, and 4 means no day
     * is skipped, so treat these as an enum, not as bits.
     */
    public static final int WEEKEND_SETTTING_SKIPSATURDAY = 1;
    public static final int WEEKEND_SETTTING_SKIPSUNDAY = 2;
    public static final int WEEKEND_SETTTING_SKIPSATURDAY_SUNDAY = 3;
    public static final int WEEKEND_SETTTING_DONTSKIP = 4;
    /**
     * Transfer authority email state: 0 means not sent and 1 means sent, while 2 and 3 mark a send
     * or a delete that was cancelled.
     */
    public static final int TRANSFERAUTH_EMAIL_NOTSENT = 0;
    public static final int TRANSFERAUTH_EMAIL_SENT = 1;
    public static final int TRANSFERAUTH_EMAIL_CANCEL_TOSEND = 2;
    public static final int TRANSFERAUTH_EMAIL_CANCEL_TODELETE = 3;
    /**
     * Codes 1..6 below are entries of the report privilege list with this id.
     */
    public static final int LIST_MANAGEREPORTPRIV_APPLIEDTO = 2000017154;
    public static final int MANAGE_REPORTPRIV_SAVEINTO_GLOBALREPORT_FOLDER = 1;
    public static final int MANAGE_REPORTPRIV_ORGANIZE_GLOBALREPORTFOLDERS = 2;
    public static final int MANAGE_REPORTPRIV_MODIFY_ALLREPORTSCHEDULES = 3;
    public static final int MANAGE_REPORTPRIV_DELETE_ALLREPORTSCHEDULES = 4;
    public static final int MANAGE_REPORTPRIV_MODIFY_ALLREPORTLAYOUTS = 5;
    public static final int MANAGE_REPORTPRIV_DELETE_ALLREPORTLAYOUTS = 6;
    /**
     * Wildcard attribute ids are not contiguous and must match the attribute ids they stand for,
     * so they cannot be renumbered.
     */
    public static final int ATT_WILDCARD_FILECHECKOUT_USER = 1142;
    public static final int ATT_WILDCARD_ITEMLIFECYCLEPHASE = 1084;
    public static final int ATT_WILDCARD_ITEMREVREVNUMBER = 1014;
    public static final int ATT_WILDCARD_CHANGESTATUS = 1030;
    public static final int ATT_WILDCARD_CHANGEORIGINATOR = 1050;
    public static final int ATT_WILDCARD_CHANGEOWNER = 1099;
    public static final int ATT_WILDCARD_CHANGEAPPROVERS = 1110;
    /**
     * Approvers and observers share the wildcard id 1110, so a comparison against one also matches
     * the other; code cannot tell them apart by this value alone.
     */
    public static final int ATT_WILDCARD_CHANGEOBSERVERS = 1110;
    public static final int ATT_WILDCARD_CHANGECOMPONENTENGINEER = 1480;
    public static final int ATT_WILDCARD_PROGRAMMANAGER = 3121;
    public static final int ATT_WILDCARD_PARTNER = 3113;
    public static final int ATT_WILDCARD_LATESTFILEVERSION = 3622;
    public static final int ATT_WILDCARD_QUALITYANALYST = 4859;
    public static final int ATT_WILDCARD_QUALITYADMINISTRATOR = 4043;
    public static final int ATT_WILDCARD_USERORGANIZATION = 17502;
    public static final int NODEID_PRODUCT_DEFINITION = 11753;
    public static final int NODEID_CHANGE_COLLABORATION = 11756;
    public static final int NODEID_AML = 11757;
    public static final int NODEID_DISTRIBUTED_MANUFACTURING = 12586;

    public static final int NODEID_PACKAGE = 12587;
    public static final int NODEID_XML_INTEGRATION_PACK = 12588;

    /**
     * Ids in the 500s are reused across groups: NODE_TYPE_CLASS_MAP and ID_JAVA_TYPE are both 500,
     * and NODE_TYPE_ATTR_MAP and ID_JAVA_CLASS are both 501. Which meaning applies depends on
     * context.
     */
    public static final int ID_FILTER_FILTERTAB_ID = 1;
    public static final int TABLE_MAP_ROOT_NODE_ID = 13565;
    public static final int ENUM_ROOT_NODE_ID = 2000600;
    public static final int MAPPING_ROOT_NODE_ID = 13567;
    public static final int NODE_TYPE_CLASS_MAP = 500;
    public static final int NODE_TYPE_ATTR_MAP = 501;
    /**
     * The mapping property ids are not one run; 513 is unused, and the UOM entries, 737 to 750,
     * come in no fixed order, so new ids must be checked against the whole set.
     */
    public static final int ID_UNKNOWN = 0;
    public static final int ID_JAVA_TYPE = 500;
    public static final int ID_JAVA_CLASS = 501;
    public static final int ID_JAVA_FIELD = 502;
    public static final int ID_BEAN_PROPERTY = 503;
    public static final int ID_GET_METHOD = 504;
    public static final int ID_SET_METHOD = 505;
    public static final int ID_VALUE = 506;
    public static final int ID_DISPLAY_NAME = 507;
    public static final int ID_SHORT_DESCRIPTION = 508;
    public static final int ID_ELEMENT_TYPE = 509;
    public static final int ID_EMBEDDED_TYPE = 510;
    public static final int ID_MAX_CARDINALITY = 511;
    public static final int ID_MIN_CARDINALITY = 512;
    public static final int ID_PRECISION = 514;
    public static final int ID_READONLY = 515;
    public static final int ID_SORTABLE = 516;
    public static final int ID_TRANSIENT = 517;
    public static final int ID_USER_DEFINED = 518;
    public static final int ID_SYSTEM = 519;
    public static final int ID_TABLE_NAME = 520;
    public static final int ID_COLUMN1 = 521;
    public static final int ID_COLUMN2 = 522;
    public static final int ID_TABLE1 = 523;
    public static final int ID_TABLE2 = 524;
    public static final int ID_SQL_MAP = 525;
    public static final int ID_ATTRIBUTE_NAME = 526;
    public static final int ID_PRIMARY_KEY = 527;
    public static final int ID_ARRAY = 528;
    public static final int ID_VALUE_COLUMN_NAME = 627;
    public static final int ID_CURRENCY_COLUMN_NAME = 628;
    public static final int ID_CURRENCY_READONLY = 629;
    public static final int ID_UOM_VALUE_COLUMN_NAME = 744;
    public static final int ID_UOM_COLUMN_NAME = 739;
    public static final int ID_UOM_FAMILY = 740;
    public static final int ID_AVAILABLE_UOMS = 750;
    public static final int ID_DEFAULT_UOM = 743;
    public static final int ID_ABBREVIATION = 746;
    public static final int ID_CONVERSIONFACTOR = 747;
    public static final int ID_EXACTFACTOR = 748;
    public static final int ID_RANGEMATCHFACTOR = 745;
    public static final int ID_ISSTANDARD = 749;
    public static final int ID_NORMALIZEDUOMVALUECOLUMN = 737;
    public static final int ID_UOMFIELD_SHOWMIXEDUI = 738;
    public static final int ID_CHECKSUM_ENABLED = 741;
    public static final int ID_DMZ_CONNECTOR = 742;
    public static final int ID_COMPRESSION_ENABLED = 765;
    public static final int ID_COMPRESSION_FILETYPES = 766;
    public static final int ID_WEBDEV_SUPPORT = 938;
    public static final int ID_LOADTOCAD = 945;
    public static final int ID_THUMBNAIL_ENABLE = 941;
    public static final int ID_OWNER = 550;
    public static final int ID_PARAM = 551;
    public static final int MATCH_AXML = 2000017624;
    public static final int MATCH_PDX = 2000017625;
    /**
     * USER_GROUP_ALL requires membership in every listed group, USER_GROUP_ANY in at least one.
     */
    public static final int USER_GROUP_ALL = 1;
    public static final int USER_GROUP_ANY = 2;
    /**
     * Character set ids are not ordered by kind; for example CHARSET_ALL_UPPER_SPACE, 13254, is
     * lower than CHARSET_ALL_UPPER, 13562, so neither a range check nor an offset can be used to
     * pair a set with its space-allowing twin.
     */
    public static final int CHARSET_ALPHA = 12251;
    public static final int CHARSET_ALPHA_SPACE = 12254;
    public static final int CHARSET_LOWER = 12249;
    public static final int CHARSET_LOWER_SPACE = 12253;
    public static final int CHARSET_UPPER = 12247;
    public static final int CHARSET_UPPER_SPACE = 12252;
    public static final int CHARSET_ALPHANUMERIC = 13301;
    public static final int CHARSET_ALPHANUMERIC_SPACE = 13304;
    public static final int CHARSET_ALPHANUMERIC_LOWER = 12256;
    public static final int CHARSET_ALPHANUMERIC_LOWER_SPACE = 13303;
    public static final int CHARSET_ALPHANUMERIC_UPPER = 12255;
    public static final int CHARSET_ALPHANUMERIC_UPPER_SPACE = 13302;
    public static final int CHARSET_NUMERIC = 13305;
    public static final int CHARSET_NUMERIC_SPACE = 13306;
    public static final int CHARSET_ALL = 13561;
    public static final int CHARSET_ALL_SPACE = 13307;
    public static final int CHARSET_ALL_UPPER = 13562;
    public static final int CHARSET_ALL_UPPER_SPACE = 13254;
    public static final int CHARSET_ALL_LOWER = 13563;
    public static final int CHARSET_ALL_LOWER_SPACE = 13260;
    public static final int CHARSET_ANYCHAR = 8883;
    /**
     * Relational operator codes are sparse and not ordered by meaning, with the string operators
     * at 40, 50 and 60, so compare them only for equality.
     */
    public static final int RELOP_EQUALTO = 2;
    public static final int RELOP_NOTEQUALTO = 3;
    public static final int RELOP_STARTWITH = 40;
    public static final int RELOP_CONTAINS = 50;
    public static final int RELOP_ENDWITH = 60;
    public static final int RELOP_ISRELEASED = 14;
    public static final int RELOP_ISINTRO = 15;
    public static final int RELOP_IN = 23;
    public static final int RELOP_NOTIN = 24;
    public static final int RELOP_CASCADE_IN = 31;
    public static final int RELOP_CASCADE_NOTIN = 32;
    /**
     * ADMINPRIV codes are entries of the admin privilege list with this id.
     */
    public static final int LIST_ADMINPRIV_APPLIEDTO = 13386;
    public static final int ADMINPRIV_PREFERENCES = 1;
    public static final int ADMINPRIV_SERVERLOCATION = 2;
    public static final int ADMINPRIV_STYLE = 3;
    public static final int ADMINPRIV_DATABASE = 4;
    public static final int ADMINPRIV_SMARTRULES = 5;
    public static final int ADMINPRIV_SERVERLICENSES = 6;
    public static final int ADMINPRIV_USERLICENSES = 7;
    public static final int ADMINPRIV_GLOBALREPLACE = 8;
    public static final int ADMINPRIV_USERREPORT = 9;
    public static final int ADMINPRIV_ADMINREPORT = 10;
    public static final int ADMINPRIV_ADMINHISTORY = 11;
    public static final int ADMINPRIV_USERS = 12;
    public static final int ADMINPRIV_DELETEUSERS = 13;
    public static final int ADMINPRIV_USERGROUPS = 14;
    public static final int ADMINPRIV_ROLEPRIV = 15;
    public static final int ADMINPRIV_USERMONITOR = 16;
    public static final int ADMINPRIV_CLASSES = 17;
    public static final int ADMINPRIV_CRITERIA = 18;
    public static final int ADMINPRIV_WORKFLOW = 19;
    public static final int ADMINPRIV_AUTONUM = 20;
    public static final int ADMINPRIV_CHARSET = 21;
    public static final int ADMINPRIV_NOTIFICIATION = 22;
    public static final int ADMINPRIV_LIFECYCLEPHASES = 23;
    public static final int ADMINPRIV_VIEWERANDFILES = 24;
    public static final int ADMINPRIV_ACS = 25;
    public static final int ADMINPRIV_DELETEUSERGROUPS = 26;
    public static final int ADMINPRIV_ACTIONLIBRARY = 27;
    public static final int ADMINPRIV_ACTIVITYHEALTH = 28;
    public static final int ADMINPRIV_COMMODITIES = 29;
    public static final int ADMINPRIV_COMPANYPROFILE = 30;
    public static final int ADMINPRIV_CURRENCY = 31;
    public static final int ADMINPRIV_PROCESSEXTENSION = 32;
    public static final int ADMINPRIV_DISABLELOGIN = 33;
    public static final int ADMINPRIV_EMAILTOUSERS = 34;
    public static final int ADMINPRIV_FULLTEXTSEARCH = 35;
    public static final int ADMINPRIV_LISTLIBRARY = 36;
    public static final int ADMINPRIV_PRICEDETAILS = 37;
    public static final int ADMINPRIV_SUPPLIERGROUPS = 38;
    public static final int ADMINPRIV_SHIPTOLOCATION = 39;
    public static final int ADMINPRIV_THREADMONITOR = 40;
    public static final int ADMINPRIV_TASKCONFIG = 41;
    public static final int ADMINPRIV_INDEXATTACH = 42;
    /**
     * INDEXATTACH, 42, and INDEXATTACHMENT, 43, are separate privileges despite the similar names.
     */
    public static final int ADMINPRIV_INDEXATTACHMENT = 43;
    public static final int ADMINPRIV_COSTSTATUS = 44;
    public static final int ADMINPRIV_QUALITYSTATUS = 45;
    public static final int ADMINPRIV_RESOURCESTATUS = 46;
    public static final int ADMINPRIV_ACCOUNTPOLICY = 47;
    public static final int ADMINPRIV_DASHBOARDMANAGEMENT = 48;
    public static final int ADMINPRIV_PEDEFAULTROLE = 49;
    public static final int ADMINPRIV_UOM = 50;
    public static final int ADMINPRIV_RFQTERMSNCONDITIONS = 51;
    public static final int ADMINPRIV_PGCSETTING = 52;
    public static final int ADMINPRIV_PROJECTSUMMARY_CONFIG = 53;
    public static final int ADMINPRIV_SAVING_IMPORT_PREF = 54;
    public static final int ADMINPRIV_EXAMPLE_ROLEPRIV = 55;
    public static final int ADMINPRIV_EXAMPLE_CRITERIA = 56;
    public static final int ADMINPRIV_MANAGE_REPORT_TEMPLATES = 57;
    public static final int ADMINPRIV_MANAGE_GLOBAL_VIEWS = 58;
    public static final int ADMINPRIV_EVENT_TYPES = 59;
    public static final int ADMINPRIV_EVENT_MASKS = 60;
    public static final int ADMINPRIV_EVENT_HANDLER_TYPES = 61;
    public static final int ADMINPRIV_EVENT_HANDLERS = 62;
    public static final int ADMINPRIV_EVENT_SUBSCRIBERS = 63;
    public static final int ADMINPRIV_EVENT_MONITOR = 64;
    public static final int ADMINPRIV_LDAP = 65;
    public static final int ADMINPRIV_MY_ASSIGNMENTS = 66;
    public static final int ADMINPRIV_LOGGING_CONFIGURATION = 67;
    public static final int ADMINPRIV_CACHE_HEALTH_MONITOR = 68;
    public static final int ADMINPRIV_GLOBAL_EVENT_TRIGGER_CONTROL = 69;
    public static final int ADMINPRIV_SYNCHRONIZE_ADMIN_DATA_ACROSS_CLUSTER = 70;
    public static final int ADMINPRIV_PHARMA = 71;
    public static final int ADMINPRIV_TAB_DISPLAY_CONFIGURATION = 72;
    /**
     * ADMINPRIV_MAXCOUNT equals the highest ADMINPRIV code, 72, which is
     * TAB_DISPLAY_CONFIGURATION, so codes run 1..72 with no gaps. Adding a privilege means raising
     * this count as well, or code that bounds or sizes by it will miss the new entry.
     */
    public static final int ADMINPRIV_MAXCOUNT = 72;
    /**
     * Codes 1..3 below are entries of the export privilege list with this id.
     */
    public static final int LIST_EXPORTPRIV_APPLIEDTO = 2000011588;
    public static final int EXPORTPRIV_ATTACHMENTS = 1;
    public static final int EXPORTPRIV_SEARCH = 2;
    public static final int EXPORTPRIV_WIZARD = 3;
}
