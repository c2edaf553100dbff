package com.jalvono.admin.client.value;

import com.jalvono.resources.constants.UIType;

/**
 * Shared constant holder for admin client code; implementing classes inherit these names together
 * with those of UIType, so a name reused here hides the UIType one.
 */
public interface AdminType extends UIType
{
    /**
     * Upper bound on the count of export privileges, 3.
     */
    int EXPORTPRIV_MAXCOUNT = 3;
    int MAX_REFDESIGNATOR                 = 19;
	/**
	 * The negative ids mark report nodes and objects apart from real database ids, which are
	 * positive.
	 */
	int NODE_ADMIN_RPT = -200;
    int OBJECT_ADMIN_RPT = -2000;

	
	// Sort By options for page 1 of Admin History 
	int ADMIN_HISTORY_SORTCOLUMN_TIMESTAMP  = 1;
	int ADMIN_HISTORY_SORTCOLUMN_USERID     = 2;
	int ADMIN_HISTORY_SORTCOLUMN_ACTION     = 3;
	int ADMIN_HISTORY_SORTCOLUMN_OBJECT     = 4;
	
    // Page 1 - Preference - Escalation
	int ESCALATION_ALLOW_ALWAYS         = 1;
	int ESCALATION_ALLOW_AFTER          = 2;
    
    // Page 1 - Preference - Icon Motif
    int ICONMOTIF_GENERAL               = 0;
    int ICONMOTIF_ELECTRICAL            = 1;
    int ICONMOTIF_MECHANICAL            = 2;
	
    // Page 2 - Auto Number Setup -> page 3
	int MATCH_ENABLED            = 1;
	int MATCH_DISABLED            = 2;

    // Exception type
    int ID_MATERIAL_ZERO                      = 655;
    int ID_MATERIAL_NEGATIVE                  = 656;
    int ID_MATERIAL_ADDER_ZERO                = 657;
    int ID_MATERIAL_ADDER_NEGATIVE            = 658;
    int ID_NONMATERIAL_ZERO                   = 659;
    int ID_NONMATERIAL_NEGATIVE               = 660;
    
    
    // tab order
    int TAB_SUPPLIER_GENINFO = 0;
	int TAB_SUPPLIER_PAGETWO = 1;
    int TAB_SUPPLIER_USERS   = 2;
    int TAB_SUPPLIER_RFQROUTING = 3;
    int TAB_SUPPLIER_MFRLINECARD     = 4;
    int TAB_SUPPLIER_COMLINECARD     = 5;
    int TAB_SUPPLIER_PSRS    = 6;
    int TAB_SUPPLIER_RELATIONSHIPS = 7;
    int TAB_SUPPLIER_ATTACHMENTS = 8;
    int TAB_SUPPLIER_HISTORY     = 9;
    
    // period type list id
    int PERIOD_TYPE                     = 4565;
	
	// CFA partner list id
	int CFA_PARTNER_ID              = 1;
    

    int GROUP_BY_COMMODITY_ID = 1;
    int GROUP_BY_ITEM_ID      = 0;
    
    int ROLE_VIEW_REPORT      = 9511;
    int ROLE_RUN_REPORT       = 6046;
    int LIST_RPT_LAYOUT1      = 6061;
    int LIST_RPT_LAYOUT_UCC    = 6060;
    int LIST_RPT_LAYOUT_PGC   = 6065; 

    // layout type ids
    int LAYOUT_TYPE_ITEM_MSTR = 1;
    int LAYOUT_TYPE_PROJECT    = 0;

    /**
     * Aliased rather than repeated so the commodity layout type and the group-by commodity id
     * cannot drift apart; changing GROUP_BY_COMMODITY_ID changes this too.
     */
    int LAYOUT_TYPE_BYCOMMODITY = GROUP_BY_COMMODITY_ID;
    /**
     * Follows GROUP_BY_ITEM_ID the same way, so the item layout stays 0 only while that id does.
     */
    int LAYOUT_TYPE_BYITEM      = GROUP_BY_ITEM_ID;
    
    /**
     * Several LAYOUT_TYPE pairs reuse 0 and 1, so a layout type value means something only
     * together with the screen that reads it; these must not be collected into one set of distinct
     * values.
     */
    int LAYOUT_TYPE_BYPSR       = 0;
    int LAYOUT_TYPE_BYQCR       = 1;
    
    int LAYOUT_TYPE_ITEM    = 0;
    int LAYOUT_TYPE_MFRPARTS    = 1;
    
    int LAYOUT_TYPE_PUBLISH     = 0;
    int LAYOUT_TYPE_SUBMIT      = 1;
    
    int LAYOUT_TYPE_BYNONCHANGEPCO = 0;
    int LAYOUT_TYPE_BYPCO          = 1;
    
    int LIST_SUPPLIER_GROUP_TYPE = 12082;

    /**
     * Language codes are positions 0 to 5; readers may index by them, so new languages go at the
     * end.
     */
    int LANG_ENGLISH              = 0;
    int LANG_JAPANESE             = 1;
    int LANG_TRADITIONAL_CHINESE  = 2;
    int LANG_FRENCH               = 3;
    int LANG_SIMPLIFIED_CHINESE   = 4;
    int LANG_GERMAN               = 5;
	
	/**
	 * Several ids chosen in a multi-select are joined with this comma, so an id must not itself
	 * hold a comma.
	 */
	String ID_MULTISELECT_SEPARATOR = ",";
	/**
	 * Separates the two bounds of a between criterion; it is different from the multi-select
	 * separator, so one string can carry both kinds.
	 */
	String CRITERIA_BETWEEN_SEPERATOR = ";";

        // help url
    int PROP_ID_BASE_MANUAL_HELP_URL = 700;
    int PROP_ID_BASE_ONLINE_HELP_URL = 699;
    

    int LIST_LINE_CARD_TYPE = 17504;

    // max cost
    double MAX_COST_VALUE = 9.999999999999999E11;
    int DEFAULT_ORDER = 9999;

    int CRITERIA_QRESP_ALL_RFQ_RESP = 2000000600;

    /**
     * History types are negative so they cannot collide with positive class or node ids used in
     * the same place.
     */
    int HISTYPE_COMMODITY = -1;
    int HISTYPE_SHIPTO = -2;
    int HISTYPE_SUPPLIERGROUP = -3;
	
	// ids for notifications
    int NOTIFY_PROJECT_BACKGROUND_ROOT  = 16952;
    int NOTIFY_RFQ_BACKGROUND_ROOT      = 16953;
    int NOTIFY_RESPONSE_STATUS_ROOT     = 16954;
	int NOTIFY_RESPONSE_CHANGE_ROOT     = 16955;

    // Database ID of the Task Priority list
    int DISCUSSION_PRIORITY = 18142;

    // Alternative tab settings
    int DASHBOARD_ROOT_NODE_ID          = 0x77359401;

    // new tab id has offset 0x77359400
    int TAB_DASHBOARD_OFFSET            = 0x77359400;
    /**
     * Each dashboard tab id is TAB_DASHBOARD_OFFSET plus a small index, e.g. 0x77359400 + 0x93 =
     * 0x77359493; subtracting the offset recovers the index, so new tabs should keep that form.
     */
    int TAB_DASHBOARD_EXECUTIVE         = 0x77359493;
    int TAB_DASHBOARD_PROGRAMS          = 0x77359494;
    int TAB_DASHBOARD_RESOURCES         = 0x77359495;
    int TAB_DASHBOARD_FINANCIAL         = 0x77359496;
    int TAB_DASHBOARD_MYACTIVITIES      = 0x77359497;
    /**
     * The two optional tabs continue the same run right after the dashboard tabs, at offsets 0x98
     * and 0x99.
     */
    int TAB_OPTIONAL_TAB1               = 0x77359498;
    int TAB_OPTIONAL_TAB2               = 0x77359499;
    
    int PARENT_NODEID_PRICELINE         = 10319;
    int PARENT_NODEID_PRICE_P2          = 10316;
    int PARENT_NODEID_ITEM_P2           = 904;
    int PARENT_NODEID_MPN_P2            = 1462;
    int PARENT_NODEID_PF_P2             = 2000004411;
    int PARENT_NODEID_P3                = 1513;

    // ABWF Process tab, client server constants
    int ABWF_PROCESS_ROOT_NODE_ID          = 0x77359718;
    int ABWF_PROCESS_TEMPLATE_NODE_ID      = 0x7735BB4C;

    // new tab id has offset 0x7735BB10
    int TAB_ABWF_PROCESS_OFFSET            = 0x7735BB10;
    /**
     * Index 1 is not assigned here, so the indexes are not contiguous and should not be used as
     * array positions without checking.
     */
    int TAB_ABWF_PROCESS_COVER_PAGE        =          0;
    int TAB_ABWF_PROCESS_ACTIVITIES        =          2;
    int TAB_ABWF_PROCESS_CHANGE_REQUESTS   =          3;
    int TAB_ABWF_PROCESS_CHANGE_ORDERS     =          4;
    int TAB_ABWF_PROCESS_HISTORY           =          5;
    
    // MDO status
    int MDO_STATUS_PENDING                 = 0x7735A728;
    int MDO_STATUS_OPEN                    = 0x7735A72C;
    int MDO_STATUS_SUBMITTED               = 0x7735A730;
    int MDO_STATUS_REVIEW                  = 0x7735A734;
    int MDO_STATUS_RELEASE                 = 0x7735A738;
    int MDO_STATUS_IMPLEMENTED             = 0x7735A73C;
    
	
	// ID for Allow Activity Health Check Process
	int ID_ACTIVITY_HEALTH_FREQUENCY        = 769;
	int ID_ACTIVITY_HEALTH_INTERVAL         = 770;
	int ID_TASK_START_TIME                  = 771;
	
    // For report details
    int RV_MAX_LENGTH_LIST = 2000007148;
    int RV_MAX_ID = 339;


    // User Name Order preferrence
    int PREFERENCE_USERNAME_LAST_COMMA_FIRST = 0;
    int PREFERENCE_USERNAME_FIRST_LAST = 1;
    int PREFERENCE_USERNAME_LAST_FIRST = 2;
	
    // Encoding type
    int ENCODE_TYPE_EUROPEAN_ISO = 0;
    int ENCODE_TYPE_CHINISE_GB = 1;
    int ENCODE_TYPE_CHINISE_BIG5 = 2;
    int ENCODE_TYPE_JAPANESE_EUC = 3;
    int ENCODE_TYPE_JAPANESE_SJIS = 4;
    int ENCODE_TYPE_UTF8 = 5;
    
    // File upload mode
    int FILE_UPLOAD_MODE_PROMPT = 0;
    int FILE_UPLOAD_MODE_STANDARD = 1;
    int FILE_UPLOAD_MODE_ADVANCED = 2;
	
    int STRUCTURE_GET_MODE_ALLOW = 1;
    int STRUCTURE_GET_MODE_DISALLOW = 2;
    int STRUCTURE_GET_MODE_PROMPT = 3;
	
	// productivity settings
    int PRODUCTIVITY_COMPONENT_YES = 1;
    int PRODUCTIVITY_COMPONENT_NO = 0;
    int PRODUCTIVITY_COMPONENT_PROMPT = 2;
    
    // Define Thumnail settings
    int TABLE_WITH_THUMBNAIL=2;
    int TABLE_WITHOUT_THUMBNAIL=1;
    int USER_THUMBNAIL_ON = 1;
    int USER_THUMBNAIL_OFF = 2;
    int SEARHTABLE_WITH_THUMBNAIL=2;
    int SEARHTABLE_WITHOUT_THUMBNAIL=1;
    /**
     * Shows thumbnails only, the third search table mode after without (1) and with (2).
     */
    int SEARHTABLE_ONLY_THUMBNAIL=3;
    int USER_THUMBNAIL_ENABLED = 1;
    int USER_THUMBNAIL_DISABLED = 2;
    int SYSTEM_THUMBNAIL_ENABLED = 1;
    int SYSTEM_THUMBNAIL_DISABLED = 2;
    
    int NODEID_PGC_ROLLUP_SETTING= 2000004141;
    
    int SUBSTANCE_COMPOSITION_TYPE = 1;
    int HM_COMPOSITION_TYPE = 2;
    int PART_COMPOSITION_TYPE = 3;
    int EXTERNAL_COMPOSITION_TYPE = 4;

    int DEFAULT_DECLARATION_FILTER = 8721;
    int DEFAULT_SUBSTANCEDECLARATION_FILTER = 2000007480;
    int DEFAULT_HMDECLARATION_FILTER = 2000007481;
    int DEFAULT_JGPDECLARATION_FILTER = 2000007482;
    int DEFAULT_PARTDECLARATION_FILTER = 2000007483;
    int DEFAULT_SDOC_FILTER = 2000007484;
    
    int ID_SAVE_AS_ATTACHMENTS_PREFS = 784;
    int ID_ALLOW_RELEASED_NONIMPLEMENTED_ITEMREV_ONDEV = 790;
    
    int OPTION_BOM_TAB_ONLY = 0;
    /**
     * -1 asks for every BOM level, while 0 keeps to the BOM tab alone; positive values are not
     * defined here.
     */
    int OPTION_BOM_ALLLEVELS = -1;
    int OVERDUE_TYPE = 808;
    
    int ID_MAX_BOM_EXPANSION_DISPLAY_PREF= 811;
    int ID_BOM_RECURSION_SMARTRULE=812;

    //Cache synchronization events
    int CACHE_SYNC_EVENT_LIST = 0;
    int CACHE_SYNC_EVENT_NODE = 1;

    int ID_NOTIFY_POOL_OWNER_PROPOSED_PROGRAM = 813;
    int ID_ENABLE_COMMENTS_FOR_DELETE_ARCHIVE_DELEGATE = 859;
	
    int PX_INITFROM_ACTION_MENU = 0;
    int PX_INITFROM_TOOL_MENU = 1;
    int PX_INITFROM_EXT_REPORT = 2;
    int PX_INITFROM_WF_STATE = 3;
    int PX_INITFROM_DASHBOARD = 4;

    int PX_TYPE_URL = 1;
    int PX_TYPE_CUSTOM_ACTION = 2;
    int PX_TYPE_CUSTOM_TABLE = 3;
    int PX_TYPE_CUSTOM_CHART = 4;
    int PX_TYPE_EVENT_JPX = 5;
    int PX_TYPE_EVENT_SPX = 6;
    
    int DASHBOARD_VIEW_TYPE_CHART          = 1;
    int DASHBOARD_VIEW_TYPE_TABLE          = 2;
    int DASHBOARD_VIEW_TYPE_CUSTOM         = 3;
    int DASHBOARD_VIEW_TYPE_ADVANCEDSEARCH = 4;
    

    int DISPLAY_URL_AS_HYPERLINK = 843;
    int WEBCLIENT_TIMEOUT_CORPORATE_USERS = 942;
    int WEBCLIENT_TIMEOUT_SUPPLIER_USERS = 943;
    
    /**
     * The second signature choices are 1 to 3; 0 is not assigned.
     */
    int PREF_SECOND_SIGNATURE_NOT_REQUIRED =     1;
    int PREF_SECOND_SIGNATURE_USERID =           2;
    int PREF_SECOND_SIGNATURE_LOGIN_PASSWORD =   3;
    
    // ID_DATE_TIME_DISPLAY values
    int DATEANDTIME = 0;
    int DATEONLY = 1;
    int DATEANDTIMENOTIMEZONE = 2;
    
    int SHORT_WIDTH = 0;
    int MEDIUM_WIDTH = 1;
    int LONG_WIDTH = 2;
    
    /**
     * Names and API names are capped at 255 characters, while list values get double that, 510.
     */
    int MAXLEN_NAME = 255;
    int MAXLEN_APINAME = 255;
    int MAXLEN_LIST = 510;

    /**
     * Whole-string regex: one or more word characters (letters, digits, underscore) and nothing
     * else, so an empty API name and one with spaces or dashes both fail.
     */
    String APINAME_VALID_CHARACTERS = "^\\w+$";
    int ID_LOAD_INACTIVE_LIST_VALUES = 956;
    
    int   ID_MAXIMUM_NUMBER_OF_OBJECTS_TO_EXPORT = 957;
    
    /**
     * Set to the int maximum, so a list size never exceeds this threshold and any sort keyed on
     * going past it does not happen.
     */
    int   VALUE_LIST_SORT_THRESHOLD = Integer.MAX_VALUE;
    /**
     * Negative discovery id, so it stays apart from every positive table id.
     */
    int ID_INSTANCES_TABLES_DISCOVERY = -1;
    int NODEID_ITEM_MODEL_INSTANCES = 2000009495;
    int LIST_STATUS_CODE = 2000016003;
    
    int LIST_MULTI_REPORT_RESTRICTION = 2000017615;
    int ID_MULTI_REPORT_RESTRICTION = 999;
    /**
     * Entry values of the multi-report restriction list, from 0 to 2.
     */
    int ID_ENTRY_MRS_NO = 0;
    int ID_ENTRY_MRS_YES = 1;
    int ID_ENTRY_MRS_SAME_ONLY = 2;
    
    int ID_ENTRY_FILTER_AI_DETAIL_TAB_ONLY = 1;
    int ID_ENTRY_FILTER_AI_DETAIL_TAB_REDLINE_CONTENT_ITEMS = 2;
    int ID_ENTRY_FILTER_AI_DETAIL_TAB_REDLINE_CONTENT = 3;
    
    int LIST_GROUP_SIGNOFF_EXPANSION = 2000017226;

    int LIST_JOBFUNCTION = 2000017204;
    int NODEID_JOBFUNCTION_USER_GROUP = 2000017156;
    int NODEID_WHEREUSED_USER_GROUP = 2000017162; 
    int NODEID_FUNCTIONALTEAM_USER_GROUP = 2000017164;
    int NODEID_FUNCTIONALTEAM_USER= 2000017278;
    int NODEID_DISCUSSION_USER_GROUP = 2000017158; 
    int NODEID_ACTION_ITEMS_USER_GROUP = 2000017159;
	
    int ID_CHANGE_STATUS_NO_RESPONSE_FROM_ACKNOWLEDGER = 992;
    int ID_DEMOTION_ACKNOWLEDGE_REMOVAL = 993;
    
    int BASECLASS_REFERENCE_OBJECT = 2000017530;  
    int CLASS_REFERENCE_OBJECT = 2000017533;
    int  ID_REFOBJ_USERDEF_SUBCLASS = 2000017536;
    int SUBCLASS_MATERIALS= 2000017540;
    int SUBCLASS_EQUIPMENTS = 2000017544; 

    int NODEID_P1_REFERENCE_OBJECT = 2000017531;
    int TABID_P1_REFERENCE_OBJECT = 2000017539;
    int ROOTNODE_REFOBJ_APPLICATIONS = 2000017551;
    int ROOTNODE_REFOBJ_MAPPINGS = 2000017552;
   
    int NODE_REFOBJ_APPLICATIONSTYPE = 285; 
    int NODE_REFOBJ_APPLICATION_TYPE = 286; 
    int NODE_REFOBJ_MAPPINGSTYPE = 287; 
    int NODE_REFOBJ_MAPPING_TYPE = 288;
    int NODE_REFOBJ_QUICKVIEW_MAPPING_TYPE = 289;
    
    int ID_REFOBJ_GI_APPLICATION =  964;
    int ID_REFOBJ_GI_APP_URL_TOKEN =  965;
    int ID_REFOBJ_GI_SERACH_WEBSERVICE =  966;
    int ID_REFOBJ_GI_QUICKVIEW_WEBSERVICE =  967;
    int ID_REFOBJ_GI_UPDATE_WEBSERVICE = 968;
    int ID_REFOBJ_GI_AVAILABLE_ON = 969;
    int ID_REFOBJ_APP_HOST_BASE_URL = 970;
    int ID_REFOBJ_APP_PORT = 971;
    int ID_REFOBJ_APP_VIRTUALPATH = 972;
    int ID_REFOBJ_APP_USERID = 973;  
    int ID_REFOBJ_APP_PASSWORD =  974;  
    int ID_REFOBJ_MAPPING_ATT_MAPPINGS =  975;
    int ID_REFOBJ_MAPPING_REFOBJ_ATT = 976;
    int ID_REFOBJ_MAPPING_WS_ATT = 978;
    int ID_REFOBJ_MAPPING_WS_ATT_PROP_NAME = 979;
    int ID_REFOBJ_MAPPING_WS_ATT_PROP_DESCRIPTION = 980;
    int ID_REFOBJ_MAPPING_WS_ATT_PROP_CURRENTSTATUS = 981;
    int ID_REFOBJ_MAPPING_QUICKVIEW_MAPPINGS = 982;
    int ID_REFOBJ_MAPPING_QUICKVIEW_LABEL= 983;
    int ID_REFOBJ_MAPPING_QUICKVIEW_WS_ATT= 984;
    int ID_REFOBJ_MAPPING_QUICKVIEW_DATATYPE = 985;
    int ID_REFOBJ_MAPPING_QUICKVIEW_ORDER = 986;
    int ID_REFOBJ_MAPPING_SUBCLASS_NAME = 987;
    int ID_REFOBJ_SUBCLASS_RELATED_MAPPING_ID = 988;
    int ID_MULTICOLUMN_DISPLAY = 990;
    
    int ID_LIST_MULTICOLUMN_DISPLAY = 2000017563;
    
    int LIST_ADDREPALCESPEC_PRIV_APPLIEDTO = 2000017457;
    /**
     * Entry values of the add or replace list: 1 adds, 2 replaces.
     */
    int ID_LIST_ENTRY_ADD = 1;
    int ID_LIST_ENTRY_REPLACE = 2;
    int ID_SEARCH_ALL_RECORDS_FOR_DUPLICATES = 998;
    
    int NODE_ACS_FORMAT_LIB_TYPE = 290;
    int NODE_ACS_FORMAT_TYPE = 291;
    int ID_ACS_FORMAT_OUTPUT_TYPE = 995;
    int ID_ACS_FORMAT_TEMPLATE_TYPE = 996;
    int ID_ACS_FORMAT_UNZIP_OUTPUT_TYPE = 997;
   
    int ROOTNODE_ACS_FORMAT_LIB = 2000017613;
    
    int LIST_TEMPLATE_TYPE_LIST = 2000017616;
    int LIST_OUTPUT_TYPE_LIST = 2000017617;
    int LIST_ACS_OUTPUT_TYPE_LIST = 2000018444;

    int ID_PROP_NOTIFICATION = 1001;
    
    int ID_TYPE_TASK_CONFIGURATION = 223;
    
    int ID_NODE_EXTERNAL_ROLLUP_TASK = 2000017623;
    
    int ID_NODE_ROLLUP_TASK_SETTING = 2000017621;
    int ID_ENTRY_SYSTEM_TASK = 5;
    
    /**
     * The rollup engine is chosen by 0 for internal and 1 for external.
     */
    int ID_INTERNAL_ROLLUP_ENGINE = 0;
    int ID_EXTERNAL_ROLLUP_ENGINE = 1;
    int ID_MAXIMUM_BOM_REPORT_RESULTS = 1007;
    int ID_SEARCH_BASED_ON = 1006;
    int LIST_ID_DYN_FUNCTIONTEAM = 2000017227;
    
    int  ID_MAXIMUM_BOM_PGC_ROLLUP = 1009;

    int ID_NUMBER_OF_ARCHIVED_EXTERNAL_COMPOSITIONS = 1010;

    int ID_MAXIMUM_LIST_VALUES_DISPLAYED = 1011;

    int  ID_ADD_BACK_REFERENCE = 1012;

    int LIST_CLIENT_ACCESS = 2000025264;
    /**
     * Entry ids of the client access list, naming which client may be used.
     */
    int LIST_ENTRYID_JAVA_CLIENT_ACCESS = 1;
    int LIST_ENTRYID_RMW_UI_ACCESS      = 2;

    int ID_MAXBOM_COMPARE_LIMIT = 1014;
    int ID_OBJECT_EDIT_CONFLICTS = 1015;

    int ID_DISPLAY_CHANGE_ON_RELATIONSHIP_TAB = 1031;

    int ID_COPY_RELATIONSHIPS_TO_REV = 1013;
    int ID_MAXIMUM_SEARCH_CUSTOM_REPORT_COLUMNS = 1032;
    
    int ID_DOWNLOAD_TOKEN_USE_DURATION = 1033;
    int ID_DOWNLOAD_TOKEN_MAX_RESUMES_ALLOWED = 1034;
    int ID_DOWNLOAD_MAX_CONCURRENT_TRANSFERS = 1035;
    int ID_DOWNLOAD_MAX_CHUNK_SIZE = 1036;
    int ID_UPLOAD_MAX_CHUNK_SIZE = 1037;
    int ID_UPLOAD_MAX_CONCURRENT_TRANSFER = 1038;
    int ID_MAX_FILE_UPLOAD_HISTORIES_DISPLAYED = 1039;

    int ID_RECORD_SIMPLE_SEARCH = 1040;

    int ID_VALID_URL_PREFIXES = 1041;
    int LIST_VALID_URL_PREFIXES = 2000025490;

    int ID_CONTROL_UPLOAD_FILE_TYPES = 1042;
    int ID_VALID_UPLOAD_FILE_TYPES = 1043;
    int LIST_VALID_UPLOAD_FILE_TYPES = 2000025491;

    int ID_RECORD_RECENT_VISIT_HIS = 1044;
}
