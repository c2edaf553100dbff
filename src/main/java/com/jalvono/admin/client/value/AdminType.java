package com.jalvono.admin.client.value;

import com.jalvono.resources.constants.UIType;

/**
 * This interface holds the values for the class ids, tables ids, colunm ids and other attr ids
 *
 */

public interface AdminType extends UIType {

	/**************************** Node type mapping *******************************/

	public int NODE_CLASSATTSTYPE = 4;
	public int NODE_RULESTYPE = 17;
	public int NODE_STATUSLISTTYPE = 32;
	public int NODE_PRIVTYPE = 22;
	public int NODE_ROLETYPE = 21;
	public int NODE_USERLICENSETYPE = 62;
	/**
	 * Shares the value 62 with NODE_USERLICENSETYPE, so code cannot tell the two apart by value,
	 * and a switch cannot use both as case labels. Changing either one splits them.
	 */
	public int NODE_LICENSETYPE = 62;
	public int NODE_VIEWERFILETYPE = 100;
	public int NODE_ATTTYPE = 1;
	public int NODE_AUTONUMBERTYPE = 24;
	public int NODE_LIFECYCLETYPE = 29;
	public int NODE_LIFECYCLESTYPE = 30;
	public int NODE_PREFSTYPE = 19;
	public int NODE_TABSTYPE = 10;
	public int NODE_TABLETYPE = 2;
	public int NODE_GENERALPREFSTYPE = 33;
	public int NODE_SUBCLASSTYPE = 13;
	public int NODE_SUBCLASSESTYPE = 14;
	public int NODE_CLASSTYPE = 5;
	public int NODE_DBTYPE = 7;
	public int NODE_COSTSTATUSTYPE = 237;
	public int NODE_RESOURCESTATUSTYPE = 239;
	public int NODE_QUALITYSTATUSTYPE = 241;
	public int NODE_ACCTPOLICYTYPE = 40;
	public int NODE_BASECLASSTYPE = 16;
	public int NODE_VIEWERTYPE = 43;
	public int NODE_REPORTTYPE = 101;
	public int NODE_WORKFLOWTYPE = 106;
	public int NODE_STATUSTYPE = 107;
	public int NODE_EXITCRITERIASTYPE = 108;
	public int NODE_EXITCRITERIATYPE = 109;
	public int NODE_CRITERIATYPE = 111;
	public int NODE_STATUSRULETYPE = 112;
	public int NODE_ESCALATEDCRITERIATYPE = 115;
	public int NODE_PERSONALCRITERIATYPE = 116;
	public int NODE_MATCHINGCRITERIASTYPE = 117;
	public int NODE_MATCHINGCRITERIATYPE = 118;

	public int LIST_RPTAVAILABLE = 1220;
	public int LIST_LIFECYCLE_ITEM = 4539;
	public int LIST_LIFECYCLE_MFR_PART = 4576;
	public int LIST_LIFECYCLE_MFR = 4568;
	public int LIST_LIFECYCLEPHASE_PRICE = 301;
	public int LIST_QUALITYANALYSTLIST = 5199;
	public int LIST_QUALITYADMINISTRATORLIST = 5198;
	public int LIST_EVENTTYPE = 12834;
	/**
	 * Ids in the 2000000000 range are close to Integer.MAX_VALUE (2147483647), about 147 million
	 * below it. A literal above that limit will not compile as an int, and arithmetic on these ids
	 * can overflow.
	 */
	public int LIST_EVENTSTATUS = 2000009657;
	public int LIST_LANGUAGE = 12824;
	public int LIST_PROTOCOL = 12833;
	public int LIST_MOTIFF = 461;
	/**
	 * MATCH_TABONLY (1) and MATCH_TABANDOBJECTS (2) are distinct codes, not flags meant to be
	 * combined.
	 */
	public int MATCH_TABANDOBJECTS = 2;
	public int MATCH_TABONLY = 1;
	public int LIST_FILTERAPDETAIL = 2000006287;
	public int LIST_FILTERAIDETAIL = 2000006286;
	public int LIST_FILTERAMLDETAIL = 2000006284;
	public int LIST_FILTERSCHEDULEDETAIL = 2000006289;
	public int LIST_FILTERTABOPTIONS = 13273;
	public int LIST_FILTERMFRDETAIL = 2000006288;
	public int LIST_FILTERBOMDETAIL = 12835;
	public int LIST_ACTIVEINACTIVE = 7117;
	public int LIST_ALLOWDISALLOW = 12068;

	public int ROOTNODE_ACTIVITY_STATUS_OVERALL = 18820;
	public int ROOTNODE_ACTIVITY_STATUS_RESOURCE = 18782;
	public int ROOTNODE_ACTIVITY_STATUS_QUALITY = 18783;
	public int ROOTNODE_ACTIVITY_STATUS_COST = 18781;
	public int ROOTNODE_ACTIVITY_HEALTH = 4478;
	public int ROOTNODE_CHARSET = 12239;
	
    public int ROOTNODE_EVENT = 12827 ;
    public int ROOTNODE_DESTINATION = 12826 ;
    public int ROOTNODE_SUBSCRIBER = 12825 ;
    public int ROOTNODE_CATCHER = 6065 ;
    
    public int ROOTNODE_RESPONSE = 6066 ;
    /**
     * NODE_EVENT, NODE_DESTINATION, NODE_SUBSCRIBER, NODE_CATCHER and NODE_RESPONSE carry the same
     * values as NODE_EVENTTYPE (209), NODE_DESTINATIONTYPE (207), NODE_SUBSCRIBERTYPE (205),
     * NODE_CATCHERTYPE (229) and NODE_RESPONSETYPE (231). Keep each pair equal, or lookups by one
     * name will stop matching values stored under the other.
     */
    public int NODE_EVENT = 209 ;
    public int NODE_DESTINATION = 207 ;
    public int NODE_SUBSCRIBER = 205 ;
    public int NODE_CATCHER = 229 ;
    
    public int NODE_RESPONSE = 231 ;
    public int LIST_SUBSCRIBER_FILE_FORMAT = 13045 ;
    
	public int ROOTNODE_WCMSERVER = 3625;

	public int NODE_CHAR_SETS = 201;
	public int NODE_CHAR_SET = 202;
	
	public int NODE_TABTYPE = 9;
	
    public int BASECLASS_PART_FAMILY = 2000004415;
    public int ROOTNODE_PREF = 5004;
    public int ROOTNODE_FILE = 3271;
    public int BASECLASS_ITEM = 901;
    public int BASECLASS_CHANGE = 931;
    public int BASECLASS_SUBSTANCE = 2000001115;
    public int SUBCLASS_ECO = 6141;
    public int SUBCLASS_MCO = 1455;
    public int BASECLASS_QCR = 4010;
    public int BASECLASS_PSR = 4750;
    public int SUBCLASS_SCO = 11912;
    
    public int BASECLASS_MFR = 1435;
    public int BASECLASS_MFR_PART = 1476;
    public int SUBCLASS_MFR_PART = 1488;
    
    public int BASECLASS_OPACKAGE = 12650;
    public int BASECLASS_REPORT = 3091;

    public int BASECLASS_RFQ = 16428;
    public int BASECLASS_RESPONSE = 16616;

    public int BASECLASS_PROJECT = 16423;
    public int BASECLASS_SUPPLIER = 17544;
    public int BASECLASS_ACTIVITY = 18007;
    public int BASECLASS_DISCUSSION = 18444;

    public int BASECLASS_ATTACHMENT= 6145;

    /**
     * Zero is the value of this name, so an int field that was never set (default 0) compares
     * equal to it.
     */
    public int BASECLASS_NONE                      = 0 ;
   
    public int BASECLASS_CUSTOMER = 4974;
    public int BASECLASS_SITE = 11749;
    public int BASECLASS_USER = 11595;

    public int CLASS_STOP_SHIP = 11000 ;
    public int CLASS_DEVIATION = 8000;

    public int RELTYPE_OBSOLETE = 972;
    public int ROOTNODE_CLASS = 5002;

    public int ROOTNODE_LICENSE = 4723;
    public int ROOTNODE_EXAMPLEROLE = 13097;
    public int ROOTNODE_EXAMPLEPRIV = 13098;
    public int ROOTNODE_EXAMPLES = 13096;
    public int ROOTNODE_AUTONUMBER = 5009;

	public int CLASS_SUBSTANCE = 2000001018;
	public int CLASS_SUBSTANCE_GROUP = 2000001119;
	
    public int NODE_UOMFAMILYTYPE = 20000;
    public int NODE_UOMTYPE = 20001;
    public int NODE_LISTTYPE = 20002;
    public int NODE_DEFAULT_TASK = 7111;
    public int NODE_DEFAULT_ATO_WORKFLOW = 12074;
    public int NODE_DEFAULT_ACTIVITY_WORKFLOW = 18512;
    public int NODE_DEFAULT_GATE_WORKFLOW = 18533;
    public int NODE_DEFAULT_ATTACHMENT_WORKFLOW = 6353;
    public int DEFAULT_MSP_SYNC_ROLE = 8847;
    public int DEFAULT_PE_OBJECT_OWNER_ROLE = 8846;
    public int ROOTNODE_ROLESETTING = 8845;

	public int ROOTNODE_FULLTEXTSEARCH = 4479;
	public int ROOTNODE_ATTACH_PURGING = 7608;
	public int ROOTNODE_QUERY_CLEANUP = 7607;
	public int ROOTNODE_COMPANYPROFILE = 7146;
	public int NODE_COMPANYPROFILETYPE = 232;
	/**
	 * Deliberately small node type codes such as this one (215) do not overlap the root node ids,
	 * which are four digits or more. Keep new node types outside the root node range so
	 * comparisons stay unambiguous.
	 */
	public int NODE_SERVERLICENSETYPE = 215;
	public int ROOTNODE_UOMFAMILY = 2000000636;
    public int ROOTNODE_TASK_CONFIGURATION = 7110;

    public int ROOTNODE_PRIV                       = 12075 ;
    public int ROOTNODE_ROLE                       =  5006 ;
	
    public int BASECLASS_PDP = 3103;

    public int NODE_EXAMPLE_ROLE_PRIV = 216;
    public int NODE_ACTIVITYHEALTHTYPE = 225;
    public int NODE_FULLTEXTSEARCHTYPE = 226;
    public int NODE_TABLECOLUMNTYPE = 227;
    public int ROOTNODE_LIFECYCLEPHASE = 970;
    
    /**
     * Same value (301) as LIST_LIFECYCLEPHASE_PRICE, so the item and price lifecycle phase lists
     * resolve to one id.
     */
    public int LIST_LIFECYCLEPHASE_ITEM = 301;
    public int LIST_LIFECYCLEPHASE_MFR = 302;
    public int LIST_LIFECYCLEPHASE_MFR_PART = 303;
    
    public int NODE_SOA_EVENT_TYPE = 262;
    public int ROOTNODE_SOA_EVENT_HANDLER_MASK = 2000011631;
    public int ROOTNODE_SOA_SUBSCRIBER_MASK = 2000011632;
    public int ROOTNODE_JMS_EVENT_HANDLER_MASK = 2000011633;
    public int ROOTNODE_SCRIPT_PX_EVENT_HANDLER_MASK = 2000011634;
    public int ROOTNODE_WEB_SERVICE_EVENT_HANDLER_MASK = 2000011635;
    
    /**
     * User ID and Password Policy
     */
    public int ROOTNODE_PASSWORDD_POLICY = 2545;
    public int SYSTEM_USER_ID = 704;
    public int LIST_BUYER_PLANNER = 13047;
    public int LIST_USER_GROUP = 13048;
    public int NODE_PORTAL = 251;
    
  public int NODE_CLUSTERTYPE = 255;
  public int NODE_CLUSTERSERVERTYPE = 256;
  
    public int ROOTNODE_FILTER = 12828;
    public int SUBCLASS_CAPA = 4933;
    public int NODE_ROLESETTINGTYPE = 249;
    
    public int NODE_SOA_EVENT_HANDLER_TYPE = 266;
    public int NODE_SUBCLASS_P1P2_TYPE = 275;
    
    public int LIST_FUNCTIONALTEAM = 13049;
    public int LIST_USER = 361;
    public int LIST_MFR = 1442;
    public int LIST_SUPPLIER_RESPONSE = 16635;

    public int MAXLEN_PROPVALUE = 1333;
    public int BASECLASS_USERGROUP = 11976;
    public int BASECLASS_PRICE = 10309;
    public int BASECLASS_DASHBOARD = 1000002;
    public int BASECLASS_MATERIAL_DECLARATION = 2000002893;
    public int BASECLASS_REGULATION = 2000001998;
    public int BASECLASS_ABWF_PROCESS = 2000010001;

    public int CLASS_PART = 10000;
    public int CLASS_DOCUMENT = 9000;
    public int CLASS_ECO = 6000;
    public int CLASS_ECR = 7000;
    public int CLASS_MCO = 1450;
    /**
     * Same value (1442) as LIST_MFR.
     */
    public int CLASS_MFR = 1442;
    public int CLASS_MFR_PART = 1483;
    public int CLASS_PDP = 3122;
    public int CLASS_USER = 11605;
    public int CLASS_SCO = 11907;
    public int CLASS_SITE = 11760;
    public int CLASS_USERGROUP = 11885;
    public int CLASS_ATO = 11761;
    public int CLASS_OPACKAGE = 12662;
    public int CLASS_REPORT = 12880;
    public int CLASS_ATTACHMENT = 6159;
    public int CLASS_MARKUP = 2000008024;
    public int CLASS_REPORT_ATTACHMENT = 6367;
    public int CLASS_PRICE = 10321;
    public int CLASS_PROJECT = 16433;
    public int CLASS_RFQ = 16441;
    public int CLASS_SUPPLIER = 17570;
    /**
     * Same value (16635) as LIST_SUPPLIER_RESPONSE.
     */
    public int CLASS_RESPONSE = 16635;
    public int CLASS_QUOTE_HISTORY = 10338;
    public int CLASS_CAR = 4928;
    public int CLASS_QCR = 4428;
    public int CLASS_CUSTOMER = 4983;
    public int CLASS_PR = 4878;
    public int CLASS_NCR = 4895;
    public int CLASS_PCO = 10516;
    public int CLASS_CCO = 2000002575;
    public int CLASS_ACTIVITY = 18022;
    public int CLASS_GATE = 18387;
    public int CLASS_DISCUSSION = 18451;
    public int CLASS_ABWF_PROCESS = 2000000792;
    public int CLASS_DASHBOARD = 1000020;
    public int CLASS_STD_REPORT = 8010;
    public int CLASS_CST_REPORT = 8020;
    public int CLASS_EXT_REPORT = 8030;
    public int CLASS_SUBPART = 2000002467;
    public int CLASS_MATERIAL = 2000002445;
    public int CLASS_MATERIAL_DECLARATION = 2000002882;
    public int CLASS_HM_DECLARATION = 2000002395;
    public int CLASS_JGP_DECLARATION = 2000002423;
    public int CLASS_PART_DECLARATION = 2000002367;
    public int CLASS_SDOC_DECLARATION = 2000002339;
    public int CLASS_REGULATION = 2000001992;
    public int CLASS_PART_FAMILY = 2000004409;
    public int CLASS_IPC_1752_1_DECLARATION = 2000005977;
    public int CLASS_IPC_1752_2_DECLARATION = 2000005735;
    public int CLASS_DESIGN = 2000008297;
    public int CLASS_FUNCTIONALTEAM = 2000017166;
    public int NOTIFY_TEMPLATE_ROOT = 12845;

    public int SUBCLASS_ATO = 11923;
    public int SUBCLASS_ISSUE = 4900;
    public int SUBCLASS_RFQ = 16445;
    public int SUBCLASS_RESPONSE = 16633;
    public int SUBCLASS_STD_REPORT = 8040;
    public int SUBCLASS_ADMIN_REPORT = 8100;
    public int SUBCLASS_USER_SAVED_REPORT = 6371;
    public int SUBCLASS_SCHEDULE_GEN_REPORT = 7026;
    public int SUBCLASS_CONTRACT_MFR = 17745;
    public int SUBCLASS_ATTACHMENT = 6163;
    /**
     * Same value (10321) as CLASS_PRICE and LIST_PUBLISHED_PRICE, so these three names are
     * interchangeable in comparisons.
     */
    public int SUBCLASS_PUBLISHED_PRICE = 10321;
    public int SUBCLASS_CONTRACT = 9275;
    public int SUBCLASS_QUOTE_HISTORY = 10347;
    public int SUBCLASS_PART = 10141;
    public int SUBCLASS_PROJECT = 16437;
    public int SUBCLASS_DOCUMENT = 9141;
    public int SUBCLASS_SUBSTANCE = 2000001014;
    public int SUBCLASS_SUBSTANCE_GROUP = 2000001117;
    public int SUBCLASS_REGULATION = 2000001988;
    public int SUBCLASS_COMMODITY = 2000004405;
    public int SUBCLASS_PART_FAMILY = 2000004594;
    public int SUBCLASS_ITEM_GROUP = 2000008514;
    public int SUBCLASS_DESIGN = 2000008310;
    public int SUBCLASS_SITE = 11765;
    public int SUBCLASS_FUNCTIONALTEAM = 2000017182;
    public int SUBCLASS_MODEL = 2000008528;
    public int SUBCLASS_OPTION = 2000008534;

    public int NODE_SUBSCRIBERTYPE = 205;
    public int NODE_DESTINATIONTYPE = 207;
    public int NODE_EVENTTYPE = 209;
    public int NODE_FILTER = 211;
    /**
     * Same value (211) as NODE_FILTER, so both names compare equal.
     */
    public int NODE_FILTERTYPE = 211;
    public int NODE_NOTIFY_TEMPLATE_CLASS = 212;
    public int NODE_NOTIFY_TEMPLATE = 213;
    public int NODE_iFS_SERVERS = 217;
    public int NODE_iFS_SERVER = 218;
    public int NODE_ACTIONSTYPE = 219;
    public int NODE_ACTIONTYPE = 220;
    public int NODE_CATCHERTYPE = 229;
    public int NODE_RESPONSETYPE = 231;
    public int NODE_DASHBOARDTABTYPE = 245;
    public int NODE_DASHBOARDTABLETYPE = 246;
    public int NODE_DASHBOARDATTTYPE = 247;
    public int NODE_DASHBOARDCHARTTYPE = 248;
    public int NODE_RFQTERMSNCONDITIONS = 252;
    public int NODE_MYASSIGNMENTSTYPE = 253;
    public int NODE_MYASSIGNMENTTYPE = 254;
    public int NODE_SOA_EVENT_TYPES = 261;
    public int NODE_SOA_EVENT_MASKS = 263;
    public int NODE_SOA_EVENT_MASK = 264;
    public int NODE_SOA_EVENT_HANDLER_TYPES = 265;
    public int NODE_SOA_EVENT_HANDLER_MASKS = 267;
    public int NODE_SOA_SUBSCRIBER_MASKS = 269;
    public int NODE_SOA_SUBSCRIBER_MASK = 270;
    public int NODE_SOA_JAVA_PX_EVENT_HANDLER = 271;
    public int NODE_SOA_SCRIPT_PX_EVENT_HANDLER = 272;
    public int NODE_SOA_JMS_QUEUE_EVENT_HANDLER = 273;
    public int NODE_SOA_WEB_SERVICE_EVENT_HANDLER = 274;
    public int NODE_IMPORT_PREF = 280;

    public int ROOTNODE_MYASSIGNMENT = 2000007865;
    public int ROOTNODE_WORKFLOW = 3641;
    public int ROOTNODE_CRITERIA = 3642;
    public int ROOTNODE_ACCTPOLICY = 2545;
    public int ROOTNODE_SMARTRULE = 5003;
    public int ROOTNODE_REPORT = 5008;
    public int ROOTNODE_EXAMPLECRITERIA = 19444;
    public int ROOTNODE_IFSSERVER = 13300;
    public int ROOTNODE_ACTION = 10025;
    public int ROOTNODE_LDAP = 2000007328;
    public int ROOTNODE_ADMINCACHESYNC_TASK = 2000007910;
    public int ROOTNODE_SSO = 2000007911;
    public int ROOTNODE_CLUSTER = 2000007932;
    public int ROOTNODE_P1P2_ATTRS = 2000009631;
    public int ROOTNODE_RFQTERMSNCONDITIONS = 8866;

    /**
     * Same value (7111) as NODE_DEFAULT_TASK.
     */
    public int NODE_REPORT_TASK = 7111;
    public int NODE_QUERY_TASK = 7534;
    public int NODE_FTS_TASK = 7533;
    public int NODE_ATTACH_PURGE_TASK = 7535;
    public int NODE_ACTIVITY_SUMMARY_TASK = 7115;
    public int NODE_ACTIVITY_REMINDER_TASK = 19964;
    public int NODE_MIGRATION_USERS_TASK = 7099;
    public int NODE_ACTIVITY_HEALTH_TASK = 2000000849;
    public int NODE_DUE_TROW_NOTIFICATIONS_TASK = 2000007002;
    public int NODE_FRONT_LOADING_TASK = 19965;
    public int NODE_EIGNER_WATCHDOG_TASK = 2000000859;
    public int NODE_PGC_ROLLUP_TASK = 2000005413;
    public int NODE_PGC_MIGRATION_TASK = 2000011091;
    public int NODE_SCHEDULE_EVENT_TASK = 2000008503;
    public int NODE_SPECIFICATION_MANAGEMENT_TASK = 2000017560;
    public int NODE_ONE_TIME_PX_TOKEN_CLEANUP_TASK = 2000018448;
    public int NODE_FS_ONETIME_TRANSACTIONKEY_CLEANUP_TASK = 2000025772;

    public int ROOTNODE_SOA_EVENT_TYPE = 2000011550;
    public int ROOTNODE_SOA_EVENT_HANDLER_TYPE = 2000011620;
    public int ROOTNODE_SOA_EVENT_MASK = 2000011630;

    public int LIST_LIFECYCLEPHASE_SITE = 11903;
    public int LIST_LIFECYCLEPHASE_CUSTOMER = 5134;
    public int LIST_LIFECYCLEPHASE_ATTACHMENT = 6391;
    public int LIST_ALL_SITE = 13166;
    public int LIST_DEF_SITE = 13046;
    public int LIST_SITE_COLORS = 13389;
    public int LIST_YESNO = 451;
    public int LIST_ENABLE = 452;
    public int LIST_PRIVILEGE = 705;
    public int LIST_OPENWITHAPPS = 708;
    public int LIST_AUTONUM = 723;
    public int LIST_OBJTYPE = 728;
    public int LIST_EMAILATTACHMENT = 729;
    public int LIST_CHANGEANALYSTLIST = 730;
    public int LIST_LICENSEDPRODUCT = 731;
    public int LIST_EMAILENCODE = 732;
    public int LIST_STATUS = 733;
    public int LIST_PRICEADMINLIST = 8524;
    public int LIST_COMPLIANCYMANAGER = 2000004949;
    public int LIST_COMPLIANCE = 2000001019;
    public int LIST_PART_SUBTYPE = 2000009466;
    /**
     * Several LIST_ ids here repeat CLASS_ ids. LIST_CHANGE_ORDER equals CLASS_ECO (6000),
     * LIST_PART equals CLASS_PART (10000), LIST_CHANGE_REQUEST equals CLASS_ECR (7000),
     * LIST_DOCUMENT equals CLASS_DOCUMENT (9000), LIST_MFR_PART equals CLASS_MFR_PART (1483) and
     * LIST_MFR_CHANGE_ORDER equals CLASS_MCO (1450). Changing one side of a pair breaks that
     * equality.
     */
    public int LIST_CHANGE_ORDER = 6000;
    public int LIST_PART = 10000;
    public int LIST_CHANGE_REQUEST = 7000;
    /**
     * LIST_DEVIATION and LIST_STOP_SHIP equal CLASS_DEVIATION (8000) and CLASS_STOP_SHIP (11000).
     */
    public int LIST_DEVIATION = 8000;
    public int LIST_STOP_SHIP = 11000;
    public int LIST_DOCUMENT = 9000;
    public int LIST_MFR_PART = 1483;
    public int LIST_MFR_CHANGE_ORDER = 1450;
    public int LIST_PRICE = 10368;
    public int LIST_PUBLISHED_PRICE = 10321;
    /**
     * LIST_QUOTE_HISTORY, LIST_PROJECT and LIST_RFQ equal CLASS_QUOTE_HISTORY, CLASS_PROJECT and
     * CLASS_RFQ.
     */
    public int LIST_QUOTE_HISTORY = 10338;
    public int LIST_PROJECT = 16433;
    public int LIST_RFQ = 16441;
    public int LIST_TYPE = 11743;
    /**
     * Same value (5002) as ROOTNODE_CLASS.
     */
    public int LIST_AGILE_CLASS = 5002;
    public int LIST_CHANGE = 1069;
    public int LIST_ITEM = 1081;
    public int LIST_COMPONENTENGINEER = 750;
    /**
     * Same value (5006) as ROOTNODE_ROLE.
     */
    public int LIST_ROLE = 5006;
    public int LIST_PARTNER = 3253;
    public int LIST_CUSTOMER = 6505;
    public int LIST_FILETYPE = 720;
    public int LIST_ATTACHMENT_REF = 8220;
    public int LIST_ITEM_REF = 8222;
    public int LIST_CHANGE_REF = 8223;
    public int LIST_MFR_REF = 8224;
    public int LIST_MFR_PART_REF = 8225;
    public int LIST_QCR_REF = 8226;
}
