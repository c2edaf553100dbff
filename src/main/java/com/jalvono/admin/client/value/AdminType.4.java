package com.jalvono.admin.client.value;

import com.jalvono.resources.constants.UIType;

/**
 * Shared integer constants for admin settings, list values, privileges and node IDs; the values
 * are kept as plain ints, so the compiler does not check that a constant is used where its own
 * group is expected.
 */
public interface AdminType extends UIType {
    public static final int ID_RelQCRWithUnresolvedItem = 734;

    public static final int ID_MAXIMUM_ROWS_DISPLAYED = 751;
    public static final int ID_MODIFY_PUBLISHED_SUBSTANCE = 754;
    public static final int ID_CARRYOVER_PARTFAMILY_SUBSTANCE = 755;
    public static final int ID_FILTER_AML_DETAIL = 752;
    public static final int ID_FILTER_AI_DETAIL = 756;
    public static final int ID_FILTER_AP_DETAIL = 757;
    public static final int ID_FILTER_MFR_DETAIL = 758;

    public static final int ID_FILTER_SCHEDULE_DETAIL = 764;

    public static final int ID_REFDESRANGEINDICATOR = 772;
    public static final int ID_UI_DISPLAY_WIDTH = 777;
    public static final int ID_PGC_AML_SELECTION_RULE = 778;
    public static final int ID_PGC_COMPOSITION_SELECTION_RULE = 779;
    public static final int ID_SUBSCRIBER_INCLUDE_MODIFIED = 782;
    public static final int ID_FILTER_REDLINE_BOM_ONLY = 783;
    public static final int ID_PGC_EXEMPT_PROPAGATE_RULE = 788;
    public static final int ID_PGC_EXTRACT_DATA = 1002;
    public static final int ID_PGC_DO_EXTERNAL_ROLLUP = 1003;
    public static final int ID_PGC_PULL_RESULT = 1004;
    public static final int ID_PGC_PROCESS_EXTENSION = 1005;
    public static final int ID_PGC_TOLERANCE = 807;

    public static final int ID_DEFCOMPMGR = 792;
    public static final int ID_COMMENT_REQ_4_ACTION = 793;

    public static final int ID_CERTIFICATE_KEYDATA = 809;
    public static final int ID_CERTIFICATE_KEYPASS = 810;

    public static final int ID_MODIFY_SCHEDULE_COMPLETED_PROGRAM = 814;

    public static final int ID_CLUSTER_DISCOVERYMETHOD = 815;
    public static final int ID_CLUSTER_MCAST_IP = 816;
    public static final int ID_CLUSTER_MCAST_PORT = 817;
    public static final int ID_CLUSTER_MCAST_TTL = 818;
    public static final int ID_CLUSTER_MCAST_BUFFERSIZE = 819;
    public static final int ID_CLUSTER_MCAST_SOTIMEOUT = 820;
    public static final int ID_CLUSTER_MCAST_INTERVAL = 821;
    public static final int ID_CLUSTER_MCAST_ALIVETIME = 822;

    public static final int ID_CLUSTER_REPLICATION_METHOD = 823;
    public static final int ID_CLUSTER_REPLICATION_SOTIMEOUT = 824;
    public static final int ID_CLUSTER_REPLICATION_INTERVAL = 825;

    public static final int ID_CLUSTER_DELIVERYMETHOD = 826;
    public static final int ID_CLUSTER_COMMUNICATIONSECURITY = 827;

    public static final int ID_CLUSTER_SERVER_REPLICATIONURL = 828;
    public static final int ID_CLUSTER_SERVER_JNDIURL = 829;
    public static final int ID_CLUSTER_SERVER_PROPERTIES = 830;

    public static final int ID_ASL_MAPPED_TO = 794;
    public static final int ID_ENABLEDFORQUERY = 795;

    public static final int ID_DASHBOARD_VIEWTYPE = 796;
    public static final int ID_DASHBOARD_CUSTOMACTION = 797;
    public static final int ID_DASHBOARD_ChartType = 798;
    public static final int ID_DASHBOARD_X_AXIS = 799;
    public static final int ID_DASHBOARD_Y_AXIS = 800;
    public static final int ID_DASHBOARD_SHOWLEGEND = 801;
    public static final int ID_DASHBOARD_3DSTYLE = 802;
    public static final int ID_DASHBOARD_HEADER = 803;
    public static final int ID_DASHBOARD_FOOTER = 804;
    public static final int ID_DASHBOARD_LEGEND_POSITION = 805;
    public static final int ID_DATA_SOURCE = 806;

    public static final int ID_NEXTNUM = 838;

    /**
     * Holds the same value, 809, as ID_CERTIFICATE_KEYDATA and NODEID_AFFECTED_ITEMS, so a switch
     * over this group cannot have case labels for both ID constants, and a lookup keyed on the
     * number cannot tell them apart.
     */
    public static final int ID_CREATE_ITEM_WITH_DEFSITE = 809;

    public static final int ID_SEC_SIGNATURE_REQ = 841;

    public static final int ID_VIEWER_CAD_ATT = 844;
    public static final int ID_UPLOAD_FILESIZE_LIMIT = 845;
    public static final int ID_IMPORT_PREF_FILEID = 850;
    public static final int ID_PRODUCT_LICENSE = 851;
    public static final int ID_QUALITY_LICENSE = 852;
    public static final int ID_PGC_LICENSE = 853;
    public static final int ID_COST_LICENSE = 854;
    public static final int ID_PPM_LICENSE = 855;
    public static final int ID_SITE_LICENSE = 856;
    public static final int ID_RMW_LICENSE =960;
    public static final int ID_MATERIAL_LICENSE = 961;
    public static final int ID_ENABLE_BI_REPORT_PREF = 857;
    public static final int ID_DISPLAYSTRUCTURETABLES_SMARTRULE = 858;
    public static final int ID_ENABLE_COMMENTING_FOR_PPM_SMARTRULE = 859;
    public static final int ID_ENABLE_TIMESHEET_ENTRY_SMARTRULE = 860;
    public static final int ID_TIMESHEET_AUTODELETE_ON_SOFT_DELETE_SMARTRULE = 861;
    public static final int ID_TIMESHEET_AUTODELETE_ON_ARCHIVING_SMARTRULE = 862;

    public static final int ID_CANBESEARCHED = 836;
    public static final int ID_DATETIMEFORMAT = 837;


    public static final int ID_INPUTWIDTH = 864;
    public static final int ID_INPUTHEIGHT = 865;

    public static final int ID_EVENT_MASK_CATEGORY = 871;
    public static final int ID_IMPLEMENTED = 872;
    public static final int ID_ACTION = 873;
    public static final int ID_SOURCE_OBJECT_TYPE = 874;
    public static final int ID_TARGET_OBJECT_TYPE = 875;
    public static final int ID_HANDLER_TYPE = 876;
    public static final int ID_SCRIPT = 877;
    public static final int ID_EVENT_HANDLER_MASK = 878;
    public static final int ID_EVENT_MASK = 879;
    public static final int ID_TRIGGER_TYPE = 880;
    public static final int ID_EXECUTION_MODE = 881;
    public static final int ID_ERROR_HANDLING_RULE = 882;
    public static final int ID_ENABLE_EVENTS = 883;
    public static final int ID_ACTIVE = 884;
    public static final int ID_EVENT_ACTION = 885;
    public static final int ID_MODIFY_DATE = 886;
    public static final int ID_EVENT_ID = 887;

    public static final int ID_EVENT_SUBSCRIBER = 888;
    public static final int ID_LIST_STATUS = 889;
    public static final int ID_PARENT_LIST = 890;
    public static final int ID_CRITERIA = 891;
    public static final int ID_MAX_DB_RECORDS_TO_PROCESS_FOR_SEARCHES = 892;

    public static final int ID_PASSWORD_NEVER_EXPIRES = 893;
    public static final int ID_AT_LEAST_ONE_NUMERIC_CHAR = 894;
    public static final int ID_AT_LEAST_ONE_SPECIAL_CHAR = 895;

    public static final int ID_AT_LEAST_ONE_LOWERCASE_CHAR = 896;
    public static final int ID_AT_LEAST_ONE_UPPERCASE_CHAR = 897;
    public static final int ID_MUST_NOT_CONTAIN_USER_ID = 898;
    public static final int ID_MINIMUM_NUMBER_OF_RULES_MATCHED = 899;
    public static final int ID_WORKFLOW_PASSWORD_REQUIRED = 900;

    public static final int ID_CHANGECONTROLLED = 923;
    public static final int ID_ATTRIBUTE_MAPPED_FROM = 924;
    public static final int ID_APINAME = 925;
    public static final int ID_CAN_COMMENT_APPROVE = 926;
    public static final int ID_CAN_COMMENT_REJECT = 927;
    public static final int ID_CAN_COMMENT_ACKNOWLEDGE =994;
    public static final int ID_DEFAULT_MAKE_AVAILABLE_AS = 928;
    public static final int ID_REDLINEATTRIBUTES = 931;
    public static final int ID_SMARTROLLUP_DB_TRANACTION_TIMEOUT = 932;
    public static final int ID_NIGHTROLLUP_TYPE = 933;
    public static final int ID_SMARTROLLUP_IMPACTED_PARTS_PERCENTAGE = 934;
    public static final int ID_NOTIFY_TO = 935;

    public static final int ID_EVENTMONITORLOGLEVEL = 939;
    public static final int ID_EVENTMAXLEVEL = 940;

    public static final int ID_SCRIPTLOGLEVEL = 944;
    public static final int ID_VIEW_LOCK = 946;
    public static final int ID_PASSWORD_HASH_ALGORITHM = 989;
    public static final int ID_KEYSTORE_PASSWORD = 1008;
    public static final int ID_DIRECT_LOAD_TABLE = 947;


    public static final int ID_SDK_SUPPORTED = 948;
    public static final int ID_PART_SUBTYPE = 951;
    public static final int ID_PHARMA_URL = 952;
    public static final int ID_BASE_ID = 953;
    public static final int ID_TABLE_ID = 954;
    public static final int ID_SUBCLASS_ID = 955;


    /**
     * The list IDs in this group are large values that fit within int; the LIST_VALUE constants
     * below them are small positions within the list and only mean something together with their
     * list ID.
     */
    public static final int LIST_CAN_COMMENT = 2000008513;
    /**
     * Comment-rule values run 0, 1, 2, while the workflow-password list below starts at 1, so a
     * zero or missing value falls outside that list's range.
     */
    public static final int LIST_VALUE_CAN_COMMENT_ALLOWED = 0;
    public static final int LIST_VALUE_CAN_COMMENT_REQUIRED = 1;
    public static final int LIST_VALUE_CAN_COMMENT_PROHIBITED = 2;

    /**
     * Values 1 to 4 are the whole set of choices for this list; a new value needs a number that
     * does not clash with the existing four.
     */
    public static final int LIST_WorkflowPasswordRequiredSelectionList = 2000011589;
    public static final int LIST_VALUE_WorkflowPasswordRequiredSelectionList_NO = 1;
    public static final int LIST_VALUE_WorkflowPasswordRequiredSelectionList_YES = 2;
    public static final int LIST_VALUE_WorkflowPasswordRequiredSelectionList_APPROVALS_ONLY = 3;
    public static final int LIST_VALUE_WorkflowPasswordRequiredSelectionList_REJECTIONS_ONLY = 4;

    public static final int LIST_VALUE_APPROVAL_STATUS = 2000009471;

    /**
     * Protocol numbers are kept as they are so that stored values still match; 5 is shared on
     * purpose by two names.
     */
    public static final int ID_DEST_PROTOCOL_FTP = 1;
    public static final int ID_DEST_PROTOCOL_HTTP = 2;
    public static final int ID_DEST_PROTOCOL_HTTPS = 3;
    public static final int ID_DEST_PROTOCOL_FILE = 4;
    public static final int ID_DEST_PROTOCOL_QUEUE = 5;
    /**
     * Equals ID_DEST_PROTOCOL_QUEUE, so the two names cannot both be case labels in one switch,
     * and a reverse lookup from 5 gives back only one of them.
     */
    public static final int ID_DEST_PROTOCOL_JMS = 5;
    public static final int ID_DEST_PROTOCOL_AIS = 6;

    /**
     * Response codes start at 0, so a default-initialized int already counts as accept.
     */
    public static final int ID_DEST_RESPONSE_ACCEPT = 0;
    public static final int ID_DEST_RESPONSE_REJECT = 1;
    public static final int ID_DEST_RESPONSE_RESEND = 2;
    public static final int ID_DEST_RESPONSE_WAITING = 3;
    /**
     * State types 0 to 7 form one series, and the REV_ values carry on from 8; a new state must
     * not reuse any of these numbers.
     */
    public static final int STATETYPE_PENDING = 0;
    public static final int STATETYPE_SUBMIT = 1;
    public static final int STATETYPE_REVIEW = 2;
    public static final int STATETYPE_RELEASED = 3;
    public static final int STATETYPE_COMPLETE = 4;
    public static final int STATETYPE_CANCEL = 5;
    public static final int STATETYPE_HOLD = 6;
    public static final int STATETYPE_INVALID = 7;
    public static final int REV_INTROONLY = 8;
    public static final int REV_INTROPENDINGCHANGE = 9;
    public static final int REV_INTRORELEASEDCHANGE = 10;
    /**
     * Shares 9 with REV_INTROPENDINGCHANGE, so code that holds both kinds of state in one int
     * cannot tell them apart by value alone.
     */
    public static final int ATTACH_STATETYPE_CHECKEDOUT = 9;

    /**
     * Event types start at 1, so 0 is not one of the listed types.
     */
    public static final int ID_EVENT_TYPE_WORKFLOW = 1;
    public static final int ID_EVENT_TYPE_SCHEDULED = 2;
    
    public static final int ID_RFQ_TERM = 768;

    /**
     * Transmit statuses start at 1 and run in the order a transfer moves through: pending,
     * extracting, transmitting, then success or failure.
     */
    public static final int ID_TRANSMITSTATUS_PENDING = 1;
    public static final int ID_TRANSMITSTATUS_EXTRACTING = 2;
    public static final int ID_TRANSMITSTATUS_TRANSMITTING = 3;
    public static final int ID_TRANSMITSTATUS_SUCCESS = 4;
    public static final int ID_TRANSMITSTATUS_FAILURE = 5;

    //privileges
    public static final int PRIV_NONE								=0;
    public static final int PRIV_ADMINISTRATOR						=1;
    public static final int PRIV_COMMENT							=2;
    public static final int PRIV_CREATE								=3;
    public static final int PRIV_DELETE								=4;
    public static final int PRIV_GETFILE							=5;
    public static final int PRIV_CREATE_FROM_TEMPLATE				=6;
    public static final int PRIV_GLOBALSEARCH						=7;
    public static final int PRIV_INCORPORATE						=8;
    public static final int PRIV_MODIFY								=9;
    public static final int PRIV_PRINTIMAGE							=10;
    public static final int PRIV_PRINTTAB							=11;
    public static final int PRIV_READ								=12;
    public static final int PRIV_MSP								=13;
    public static final int PRIV_SAVEAS								=14;
    public static final int PRIV_SEND								=15;
    public static final int PRIV_CHECKIN							=16;
    public static final int PRIV_CHECKOUT							=17;
    public static final int PRIV_CANCELCHECKOUT						=18;
    public static final int PRIV_UNINCORPORATE						=20;
    public static final int PRIV_UNDELETE							=21;
    public static final int PRIV_UPDATE_ALL_TIMESHEETS				=22;

    public static final int PRIV_DISCOVER							=23;
    public static final int PRIV_VIEWFILE							=24;
    public static final int PRIV_OVERRIDE							=25;
    public static final int PRIV_ADDAPPROVER						=26;
    public static final int PRIV_REMOVEAPPROVER						=27;
    public static final int PRIV_CHANGESTATUS						=28;
    public static final int PRIV_TRANSFERAUTHFORSELF				=29;
    public static final int PRIV_TRANSFERAUTHFOROTHERS				=30;
    public static final int PRIV_FULLSEARCHDISPLAY					=31;
    public static final int PRIV_CREATEPDX							=32;
    public static final int PRIV_DASHBOARDTABVIEW                   =33;
    public static final int PRIV_ENFORCEFIELDLEVELREAD              =34;
    
    public static final int PRIV_REDLINEFORSELF = 36;
    public static final int PRIV_REDLINEFOROTHERS = 37;
    public static final int PRIV_APPROVEREJECT = 38;
    public static final int PRIV_GRANTROLE = 41;
    public static final int PRIV_RUNREPORT = 42;
    public static final int PRIV_MANAGEREPORT = 43;
    public static final int PRIV_MODIFYAPINAME = 44;
    public static final int PRIV_SUBSCRIBE = 45;
    public static final int PRIV_RESETCHECKSUM = 46;
    public static final int PRIV_IMPORT = 47;
    public static final int PRIV_FILELOAD = 48;
    public static final int PRIV_DELETEVERSION = 49;
    public static final int PRIV_USERADMINISTRATOR = 50;

    public static final int PRIV_CONFIGUREINSTANCE = 51;
    public static final int PRIV_DISPLAYNOPRIVILEGEFIELDS = 52;
    public static final int PRIV_MANAGETABDISPLAY = 53;
    public static final int PRIV_SPECIFICATION_MANAGEMENT = 55;
    public static final int PRIV_ACKNOWLEDGE = 56;

    
    /**
     * Defined after 55 and 56 even though its value is 54, so the order in the file is not the
     * numeric order.
     */
    public static final int PRIV_CLIENT_ACCESS = 54;

    /**
     * These two use the PRI_ prefix instead of PRIV_ but still fall within the privilege range
     * below MAX_PRIV.
     */
    public static final int PRI_ADD_TABLE = 57;
    public static final int PRI_DEL_TABLE = 58;
    /**
     * One more than the highest privilege number, so it works as an exclusive upper bound or as an
     * array size; a new privilege of 59 or above means raising it.
     */
    public static final int MAX_PRIV = 59;

    public static final int NODEID_GENERAL				   = 969;
    /**
     * Node IDs are not in order and some are shared; code keyed on node ID must expect more than
     * one name for the same number.
     */
    public static final int	NODEID_MASTER_SERVER		   = 13388;
    /**
     * 800 is also ID_DASHBOARD_Y_AXIS in the setting-ID group, so the two groups must not be mixed
     * in one lookup.
     */
    public static final int	NODEID_BASEATTS				   = 800;
    public static final int	NODEID_BASECLASS			   = 900;
    public static final int 	NODEID_PRELIMINARY	 		   = 976;
    public static final int NODEID_DICTIONARY			   = 5000;
    public static final int NODEID_ROOT_NODE			   = 5001;
    /**
     * Same value as NODEID_SMARTRULE, so both names point to the same node.
     */
    public static final int NODEID_AUTO_INSTALL_PPM 	   = 5003;
    public static final int NODEID_AUTONUMS				   = 5009;
    public static final int NODEID_ROLES				   = 5006;
    public static final int NODEID_FILETYPES			   = 3271;
    public static final int NODEID_TITLE_BLOCK_ITEM        =    801;
    public static final int NODEID_COVER_PAGE              =    808;

    public static final int NODEID_GENERAL_INFO_MFR        =    1000;
    public static final int NODEID_GENERAL_INFO_MFR_PART   =    1458;
    public static final int NODEID_GENERAL_INFO_PDP        =    3100;
    public static final int NODEID_GENERAL_INFO_USER       =    11596;
    public static final int NODEID_GENERAL_INFO_SITE       =    11750;
    public static final int NODEID_GENERAL_INFO_USERGROUP  =    11979;
    /**
     * Same value as NODEID_COVER_PAGE_OPACKAGE, so both names point to the same node.
     */
    public static final int NODEID_GENERAL_INFO_OPACKAGE   =    12651;

    public static final int NODEID_COVER_PAGE_ATTACHMENT   =    6146;
    public static final int NODEID_COVER_PAGE_PSR          =    4751;
    public static final int NODEID_COVER_PAGE_QCR          =    4011;                    // QCR cover page node IDs


    public static final int NODEID_WHERE_USED_ITEM         =    805;
    /**
     * Some node IDs are above two billion and still fit within int; they must not be narrowed or
     * kept in a smaller type.
     */
    public static final int NODEID_WHERE_USED_PENDING_ITEM = 2000010801;
    public static final int NODEID_WHERE_USED_MFR          =    1172;
    public static final int NODEID_WHERE_USED_MFR_PART     =    1460;
    public static final int NODEID_WHERE_USED_MFR_PENDING_PART = 2000010904;
    public static final int NODEID_WHERE_USED_SITE         =    11753;
    public static final int NODEID_WHERE_USED_ATTACHMENT   =    6149;

    /**
     * 810 is also ID_CERTIFICATE_KEYPASS in the setting-ID group.
     */
    public static final int NODEID_P2  =                             810;
    public static final int NODEID_P3  =                             1501;
    public static final int NODEID_RELATIONSHIPS_AFFECTEDBY= 	     5809;
    public static final int NODEID_RELATIONSHIPS_AFFECTS = 			 5810;
    public static final int NODEID_RELATIONSHIPS_REFERENCE = 	 	 5811;
    public static final int NODEID_RELATIONSHIPS = 			 	 2000007761;
    public static final int NODEID_CUST_RELATEDQCR         = 2000017356;
    public static final int NODEID_SUPPLIER_QCR	 		   = 2000017380;  // Supplier QCR
    public static final int NODEID_IMAGES                  =    806;
    public static final int NODEID_FILES                   =    807;
    /**
     * 809 is also used by ID_CERTIFICATE_KEYDATA and ID_CREATE_ITEM_WITH_DEFSITE.
     */
    public static final int NODEID_AFFECTED_ITEMS          =    809;
    public static final int NODEID_AFFECTED_PRICES         =    10546;


    public static final int NODEID_CHANGE_HISTORY          =    802;
    public static final int NODEID_BOM                     =    803;
    public static final int NODEID_PENDING_CHANGE          =    804;
    public static final int NODEID_MFR	          		   =    1491;  // manufacturer part
    public static final int NODEID_QUALITY                 =     4922;
    public static final int NODEID_SIGNOFF                 =    813;
    public static final int NODEID_ORGANIZATION            =    11597;
    public static final int NODEID_SITE                    =    11937;
    public static final int NODEID_RELATED_PSR_PSR         =     4752;                   // Related PSRs
    public static final int NODEID_AFFECTED_ITEMS_PSR      =    6500;
    public static final int NODEID_ITEM_PRICE              =    10549;
    public static final int NODEID_ITEM_QCR	          	   =    2000006048;  // item QCR
    public static final int NODEID_MFRPART_PRICE           =    10730;
    
    public static final int NODEID_AFFECTED_ITEMS_QCR          =    4013;
    public static final int NODEID_PSR_ITEMS                   =    4014;
    public static final int NODEID_ITEM_SUBSTANCES             = 2000001863;
    public static final int NODEID_ITEM_SUBSTANCE_GROUP        = 2000001524;
    public static final int NODEID_ITEM_ROLLEDUP_SUBSTANCES    = 2000001964;
    public static final int NODEID_ITEM_COMPLIANCE             = 2000002505;
    public static final int NODEID_ITEM_MATERIAL_DECLARATION   = 2000004061;
    public static final int NODEID_ITEM_ASL                    = 2000004226;
    public static final int NODEID_ITEM_RELEASED_COMPOSITION   = 2000001404;
    public static final int NODEID_MFRPART_SUBSTANCES             = 2000001865;
    public static final int NODEID_MFRPART_SUBSTANCE_GROUP        = 2000001693;
    public static final int NODEID_MFRPART_COMPLIANCE             = 2000001529;
    public static final int NODEID_MFRPART_MATERIAL_DECLARATION   = 2000004140;
    public static final int NODEID_MFRPART_ASL                    = 2000004251;
    public static final int NODEID_MFRPART_RELEASED_COMPOSITION   = 2000001438;
    public static final int NODEID_SIGNOFFMESSAGE                 = 2000004156;
    public static final int NODEID_CONFIGURATOR	= 2000007840;

    public static final int NODEID_HISTORY_ITEMOBJ         =    814;
    public static final int NODEID_HISTORY_CHGOBJ           =    815;
    /**
     * Same value, 4975, as NODEID_CUST_COVERPAGE, so both names point to one node.
     */
    public static final int NODEID_GENERAL_INFO_CUSTOMER   =    4975;
    //Supplier Partner Constants begins
    public static final int NODEID_CUST_COVERPAGE                =   4975;
    public static final int NODEID_CUST_RELATEDPSR                = 4977;
    /**
     * Reuses the values of NODEID_FILES and NODEID_HISTORY_ITEMOBJ, so these supplier-partner
     * names point to the same nodes as the general attachment and history tabs.
     */
    public static final int NODEID_CUST_ATTACHMENT              = 807;
    public static final int NODEID_CUST_HISTORY                     = 814;
    //Supplier partner constants ends
    public static final int NODEID_SERVER_LICENSE          =    11751;
    public static final int NODEID_USERS_USERGROUP			=     11980;

    //Opackage Node ID constants
    public static final int NODEID_ASSIGNMENTS             = 18794;
    public static final int NODEID_ESCALATION_USER         = 11599;
    public static final int NODEID_ESCALATION_USERGROUP    = 11982;
    public static final int NODEID_SHARES_USERGROUP        = 7995;
    public static final int NODEID_COVER_PAGE_OPACKAGE     = 12651;
    public static final int NODEID_SELECTED_OBJECTS        = 12653;
    public static final int NODEID_WHERE_SENT              = 12654;
    public static final int NODEID_ACTIONITEMS_OPACKAGE    = 18058;


    /**
     * Same value, 5003, as NODEID_AUTO_INSTALL_PPM.
     */
    public static final int NODEID_SMARTRULE               = 5003;
    /**
     * Watermark node numbers are not in order: STOP_SHIP is 3615 and DEVIATION is 3616, so code
     * must not take the order from the number.
     */
    public static final int NODEID_ECO_WATERMARK				       = 3613;
    public static final int NODEID_ECR_WATERMARK				       = 3614;
    public static final int NODEID_DEVIATION_WATERMARK			       = 3616;
    public static final int NODEID_STOP_SHIP_WATERMARK			       = 3615;
    public static final int NODEID_PART_WATERMARK					       = 3617;
    public static final int NODEID_DOCUMENT_WATERMARK			       = 3618;
    public static final int NODEID_MFR_WATERMARK					       = 3619;
    public static final int NODEID_MFR_PART_WATERMARK			       = 3620;
    public static final int NODEID_MCO_WATERMARK					       = 4673;
    public static final int NODEID_PACKAGE_WATERMARK			       = 4674;

    /**
     * These values run down from 12841 to 12836 and do not match the order they are declared in.
     */
    public static final int NODEID_ATO_WATERMARK                 = 12841;
    public static final int NODEID_CTO_WATERMARK                 = 12840;
    public static final int NODEID_SITE_WATERMARK                = 12837;
    public static final int NODEID_SCO_WATERMARK                 = 12836;
    public static final int NODEID_USER_WATERMARK                = 12838;
    public static final int NODEID_USERGRP_WATERMARK             = 12839;

    //Sourcing WorkFlow Watermark Node IDs
    public static final int NODEID_RFQ_WATERMARK                          = 8804;
    public static final int NODEID_RESPONSE_WATERMARK                     = 8805;
    public static final int NODEID_SUPPLIER_WATERMARK                     = 8806;
    /**
     * Lies in the 56xx range with the activity and quality watermarks below, not in the 88xx
     * sourcing range it is grouped with.
     */
    public static final int NODEID_ATTACHMENT_WATERMARK        = 5639;

    public static final int NODEID_QUOTE_HISTORY_WATERMARK                = 8803;
    //Sourcing WorkFlow Watermark Node IDs


    public static final int NODEID_ACTIVITY_WATERMARK        		= 5640;       //Activity
    public static final int NODEID_QCR_WATERMARK				       = 5641;
    public static final int NODEID_CAR_WATERMARK				       = 5642;
    public static final int NODEID_CUSTOMER_WATERMARK			       = 8775;
    public static final int NODEID_DISCUSSION_WATERMARK			       = 8776;
    public static final int NODEID_GATE_WATERMARK				       = 8777;
    public static final int NODEID_NCR_WATERMARK					       = 8778;
}
