package com.jalvono.admin.client.value;

import com.jalvono.resources.constants.UIType;

/**
 * This interface contains constants relating to admin.
 */
public interface AdminType extends UIType {

	/**
	 * List identifiers are plain int values, so two constants with the same value cannot be told
	 * apart at runtime. Some values sit near 0x7735xxxx, which still fits in a positive int.
	 */
	public static final int LIST_PSR_REF= 0x2023; 
	public static final int LIST_ACTIVITIY_REF= 0x2024; 
	public static final int LIST_DISCUSSION_REF= 0x2025; 
	public static final int LIST_PROJECT_REF= 0x2148; 
	public static final int LIST_RFQ_REF= 0x2149; 
	public static final int LIST_RESPONSE_REF= 0x214A; 
	public static final int LIST_BUYERS_LIST= 0x22E4;
	public static final int LIST_PLANNERS_LIST= 0x22E5;
	public static final int LIST_PRICE_REF= 0x214B;
	/**
	 * This value sits in the high 0x7735xxxx range, far from the small hex ids around it, so code
	 * that sizes arrays by id would need about two billion slots.
	 */
	public static final int LIST_ALL_OBJECTS_REF= 0x7735B84D;
    public static final int LIST_BANNERWATERMARK = 0xE1C;
    public static final int LIST_STATETYPE = 0xE3C;
    public static final int LIST_PROPERTYID = 0xB5;    
    public static final int LIST_PASSRELEASEAUDIT = 0xEAD;
    public static final int LIST_COLOR = 0xF5C;
    public static final int LIST_NOTIFICATION = 0x2E7;
    public static final int LIST_SIGNOFF = 0xF24;
    public static final int LIST_VIEWERFILETYPES = 0x124F;
    public static final int LIST_VALIDMODELFILETYPES = 0x1752;
    public static final int LIST_THUMBNIALFILETYPES = 0x7735B560;
    public static final int LIST_IMAGEFILETYPES = 0x7735B561;
    public static final int LIST_FRONTLOADINGFILETYPES = 0x7735AC95;
    public static final int LIST_SHIPTO = 0x445D;
    public static final int LIST_NOTIFY_FROM =0x322A;
    public static final int LIST_NOTIFY_PRIORITY =0x3244;
    public static final int LIST_NOTIFY_TYPE =0x2028;
    public static final int LIST_WARNINGNODISPLAY = 0x1C5;
    public static final int LIST_DISPLAYBOMTABLES = 0x1C6;
    public static final int LIST_ALLOWDISALLOWWARNING1 = 0x1D7;
    public static final int LIST_RETAINREMOVE = 0xEA7;
    public static final int LIST_ALLOWDISALLOWWARNING2 = 0x58B;
    public static final int LIST_RETAINWARNINGREADONLYDELETE = 0xE1B;
    public static final int LIST_RELEXPOP = 0xCA;
    /**
     * LIST_NODETABLE, LIST_NODEDESC, LIST_NUMBERFORMAT, LIST_RELOP and LIST_LOGICOP run 0x1162 to
     * 0x1166. LIST_FILTER and the ids after it continue at 0x1167, so a new id in this run must
     * avoid those values.
     */
    public static final int LIST_NODETABLE = 0x1162;
    
    public static final int LIST_PROPERTYTABLE = 0x1339;
    public static final int LIST_NODEDESC = 0x1163;
    public static final int LIST_NUMBERFORMAT = 0x1164;
    public static final int LIST_RELOP = 0x1165;
    public static final int LIST_LOGICOP = 0x1166;
    public static final int LIST_PROP_AFFECTS = 0x1170;
    public static final int LIST_PROP_AFFECTEDBY = 0x1171;
    public static final int LIST_PROP_AFFECTED_ITEMS = 0x1172;
    public static final int LIST_PROP_PSR_ITEMS = 0x1173;
    public static final int PGC_SINGOFF_MESSAGE = 0x1176;
    public static final int RFQ_TERMS_AND_CONDITIONS = 0x1177;
    public static final int LIST_LISTNAME = 0x1178;
    public static final int LIST_LISTDESC = 0x1179;
    public static final int LIST_SETOP = 0x133F;
	public static final int LIST_FILTER = 0x1167;
	public static final int LIST_MISC = 0x1341;
	public static final int LIST_HISTORYACTION = 0x1168;
	public static final int LIST_WORKFLOWEVENT = 0x1169;
    public static final int LIST_WHEREUSED = 0x116A;
    public static final int LIST_FOLDER_NAME = 0x116B;
    public static final int LIST_DEFAULTVALUE = 0x116C;
    public static final int LIST_QUERY = 0x116D;
    public static final int LIST_LOCALE = 0x116E;
    public static final int LIST_ENCODE_TYPE = 0x7735AF89;
    public static final int LIST_MATCHTYPE = 0x125C;
    public static final int LIST_ADMINRELOP = 0x133D;
    public static final int LIST_REPORT_NAME = 0x1b6d;
    public static final int LIST_REPORT_DESC = 0x1b6e;
    public static final int LIST_REPORT_LAYOUT = 0x1b6f;
    public static final int LIST_ANDOR = 0x3253;
    public static final int LIST_PROP_PENDINGREVWATERMARK = 0x1174;
    public static final int LIST_PROP_BACKREVWATERMARK = 0x1175;
    
    /**
     * LIST_LOCALE_CODE has the same value as LIST_LOCALE (0x116E), so either name selects the same
     * list.
     */
    public static final int LIST_LOCALE_CODE = 0x116E;
    public static final int LIST_LANGUAGE_DISPLAY = 0x11A7;
    public static final int LIST_AVAILABLE_LANGUAGES = 0x7735d6fd;
    public static final int LIST_TIMEZONE_CODE = 0x11A6;
    public static final int LIST_TIMEZONE_DISPLAY = 0x117A;
    public static final int LIST_DATEFORMAT_CODE = 0x117B;
    /**
     * The date format code and display share 0x117B, while the time format pair uses two different
     * values (0x11A9 and 0x117C).
     */
    public static final int LIST_DATEFORMAT_DISPLAY = 0x117B;
    public static final int LIST_TIMEFORMAT_CODE = 0x11A9;
    public static final int LIST_TIMEFORMAT_DISPLAY = 0x117C;    
    /**
     * At 0x12D687 this is well above the other small ids here, and it is not a 0x7735xxxx value
     * either.
     */
    public static final int LIST_DATETIMEFORMAT = 0x12D687;
    public static final int LIST_ROWS_PER_PAGE = 0x3254;
    public static final int LIST_USER_FULLNAME_FORMAT = 0x1751;
    
    public static final int LIST_PROG_WIDGET_NAME = 0x118A;
    public static final int LIST_PROG_WIDGET_DISPLAY_TITLE = 0x118B;
    
    public static final int LIST_CONTENT_VIEW_NAMES = 0x1180;
    public static final int LIST_TABLE_VIEW_NAMES = 0x1181;
    public static final int LIST_TABLE_VIEW_DESCRIPTIONS = 0x1182;
    
    public static final int LIST_ADMINWILDCARD = 0x2D4A;
    public static final int LIST_TRANSFER_STATUS = 0x3217;
    public static final int LIST_LICENSE_POOL = 0x2440;
    public static final int LIST_MAKEORBUY = 0x2F21;
    
    public static final int LIST_REQOROPTION = 0x2E9F;
    public static final int LIST_SITEAML = 0x2EA0;
    
    public static final int LIST_SUPPLIER = 0x4503;
    public static final int LIST_ORG = 0x34F3;
    public static final int LIST_SUPGROUP_TYPE = 0x4505;
    public static final int LIST_CURRENCY = 0x328C;
    public static final int LIST_ENABLED_CURRENCY = 0x2200;
    public static final int LIST_SHIP_FROM = 0x2847;
    public static final int LIST_PROGRAM = 0x288D;
    public static final int LIST_COMMODITY = 0x328D;
    public static final int LIST_QUOTEAS = 0x179B;
    
    public static final int LIST_REGULATION = 0x77359BC7;
    public static final int LIST_UOM = 0x77359BC6;
    public static final int LIST_UOM_WEIGHT = 0x77359BE3;
    public static final int LIST_UOM_LENGTH = 0x77359BE4;
    public static final int LIST_UOM_AREA = 0x77359BE5;
    public static final int LIST_UOM_CAPACITY = 0x77359BE6;
    public static final int LIST_SUBSTANCE = 0x77359C6A;
    public static final int LIST_MATERIAL_DECLARATION = 0x77359C6B;
    
    public static final int LIST_PART_FAMILY = 0x7735A542;
    public static final int LIST_PART_FAMILY_COMMODITY = 0x7735AF59;
    public static final int LIST_ITEM_GROUP = 0x7735B80C;
    public static final int LIST_YESNO_COST = 0x7735A09A;
    public static final int LIST_PUBLISHER_ACTIONS= 0xCB;
    public static final int LIST_SUBSCRIBER_ACTIONS = 0xCC;
    public static final int LIST_LINE_CARD_RATING = 0x11AA;
    public static final int LIST_SUPPLIER_RATING = 0x11D2;
    
    public static final int LIST_INDEXING = 0x1A8C;
    public static final int LIST_INDEXINGFREQUENCY = 0x1A8D;
    public static final int LIST_AMLDIFF_CHANGE_TYPE = 0x17AE;  
    public static final int LIST_COST_FOR_PARETO= 0x17AF;
    public static final int LIST_SBA_HIGHLIGHT_CHANGES_BY= 0x17B0;
        
    public static final int LIST_LOCATION = 0x11BE;
    public static final int LIST_ORG_STATUS = 0x11A4;
    public static final int LIST_CONTINENT = 0x11F6;
    public static final int LIST_COUNTRY = 0x16D;
    public static final int LIST_REGION = 0x11F7;
    public static final int LIST_TRANSPORTATION_TERMS = 0x11EB;
    public static final int LIST_FAILURE_MODE = 0x140C;
    public static final int LIST_AUTONUMBER_TYPE = 0x1BBB;
    public static final int LIST_ACTIVITY_HEALTH = 0x117E;
    public static final int LIST_INITIATEFROM = 0x1f03;
    
    public static final int LIST_PX_WHERE_USED = 0x2242;
    public static final int LIST_PX_TYPE = 0xC9;
    
    public static final int LIST_ICON = 0x2131;
    public static final int LIST_PACKAGE_OBJECTS = 0x22B1;
    public static final int LIST_TO_OBJECTS = 0x22B2;
    public static final int LIST_DEFAULT_USERNAME_DISPLAY = 0x7735AC88;
    
    public static final int LIST_RESOURCE_TYPE = 0x773596EC;
    
    public static final int LIST_USER_CATEGORY = 0x243F;
    public static final int LIST_USER_LIST = 0x2273;
	public static final int LIST_USER_SEARCHES = 0x2275;
	
	public static final int LIST_DISPLAY_TYPE = 0x7735AC96;
	
	public static final int LIST_REFDES_RANGE_INDICATOR = 0x7735AF86;
	
	public static final int LIST_DECLARED_COMPLIANCY = 0x77359BE9;
		
	/**
	 * LIST_COMMENT_REQ_4_ACTION and LIST_COMMENT_REQUIRED are both 0x7735BF11, so the two names
	 * are interchangeable.
	 */
	public static final int LIST_COMMENT_REQ_4_ACTION = 0x7735BF11;
	public static final int LIST_COMMENT_REQUIRED = 0x7735BF11;
	
	public static final int LIST_DASHBOARD_VIEWTYPE = 0x7735B28A;
	public static final int LIST_DASHBOARD_CHARTTYPE = 0x7735B28B;
	public static final int LIST_LEGEND_POSITION = 0x7735B28F;
	public static final int LIST_EXEMPTIONS = 0x773599A9;

	public static final int LIST_DEPENDENCY_TYPE =  0x7735B28C;
	
	public static final int LIST_KEYWORDS = 0x7735b850;
	public static final int LIST_MSP_ACTIONLIST = 0x7735B290;
	// MSP Page Privileges
	public static final int MSPPRIV_LAUNCH_IN_READ  = 1;
	public static final int MSPPRIV_LAUCCH_IN_EDIT  = 2;
	public static final int MSPPRIV_PUBLISH         = 3;
	public static final int MSPPRIV_SAVEASXML_READ  = 4;
	public static final int MSPPRIV_SAVEASXML_EDIT  = 5;
	/**
	 * MSPPRIV_MAXCOUNT follows MSPPRIV_SAVEASXML_EDIT, so it is 5 and the privileges run 1..5. A
	 * new privilege numbered above 5 needs this alias moved to it.
	 */
	public static final int MSPPRIV_MAXCOUNT = MSPPRIV_SAVEASXML_EDIT;	
	
	public static final int MAKEORBUY_MAKE = 1;
	public static final int MAKEORBUY_BUY = 2;
	
	public static final int REQOROPTION_REQUIRED = 1;
	public static final int REQOROPTION_OPTIONAL = 2;
	
	public static final int SITEAML_REQUIRED = 1;
	public static final int SITEAML_ALLOWED = 2;
	public static final int SITEAML_DISALLOWED = 3;
	
    public static final int HOMEPAGE=1;
    public static final int INBOXPAGE=2;
    public static final int DASHBOARDPAGE_EXECUTIVE= 3;
    public static final int DASHBOARDPAGE_PROGRAMS= 4;
    public static final int DASHBOARDPAGE_RESOURCE= 5;
    public static final int DASHBOARDPAGE_FINANACIAL= 6;
    public static final int DASHBOARDPAGE_MYACTIVITIES= 7;
    public static final int DASHBOARDPAGE_OPTIONALTAB1= 8;
    public static final int DASHBOARDPAGE_OPTIONALTAB2= 9;
    
    public static final int INBOXVIEW_WORKFLOW=1;
    /**
     * The inbox view values are not in declaration order. Workflow is 1, my assignments 2,
     * notifications 3, activity 4 and pharma 10.
     */
    public static final int INBOXVIEW_ACTIVITY=4;
    public static final int INBOXVIEW_NOTIFICATIONS=3;
    public static final int INBOXVIEW_PHARMA=10;
    public static final int INBOXVIEW_MY_ASSIGNMENTS= 2;
    /**
     * TIME_SHEET is 4, the same as INBOXVIEW_ACTIVITY, so a switch on an inbox view value cannot
     * carry separate cases for both.
     */
    public static final int TIME_SHEET=4;
    
    public static final int HTML_SCROLLING_ON=1;
    public static final int HTML_SCROLLING_OFF=2;
    
    /*** Attribute display types ***/
    
    public static final int ATT_TYPE_DISPLAY_FLAT = 13;
    public static final int ATT_TYPE_DISPLAY_HIERARCHY = 14;
    
    /*** Defined constants for data types ***/
    
    public static final int DATA_TYPE_UNKNOWN=0;
    public static final int DATA_TYPE_STRING=1;
    public static final int DATA_TYPE_INTEGER=2;
    public static final int DATA_TYPE_DOUBLE=3;
    public static final int DATA_TYPE_DATE=4;
    public static final int DATA_TYPE_MAP=5;
    public static final int DATA_TYPE_LIST=6;
    public static final int DATA_TYPE_REFERENCE=7;
	/**
	 * DATA_TYPE_IMAGE is -1, outside the 0..7 run above it, so range checks such as "type >=
	 * DATA_TYPE_UNKNOWN" leave it out.
	 */
	public static final int DATA_TYPE_IMAGE = -1;
    
    /**
     * DEF_CONFIG_DATE_TYPE is 4, equal to DATA_TYPE_DATE.
     */
    public static final int DEF_CONFIG_DATE_TYPE = 4;
    
    /*** defined constants for List Item Status ***/
    
    public static final int DEF_LIST_ITEM_ACTIVE=0;
    public static final int DEF_LIST_ITEM_OBSOLETE=1;
    
    
    /*** defined constants for Property Visible ***/
    
    public static final int DEF_PROPERTY_INVISIBLE=0;
    public static final int DEF_PROPERTY_VISIBLE=1;
    
    /*** defined constants for Node Status ***/
    
    public static final int DEF_NODE_INVISIBLE=0;
    public static final int DEF_NODE_VISIBLE=1;
    public static final int DEF_NODE_NOTUSED=2;
    public static final int DEF_NODE_VISIBLE_SERVER = 3;
    /**
     * DEF_NODE_OBSOLETE is -1, below DEF_NODE_INVISIBLE (0), so a check for a non-negative status
     * leaves obsolete nodes out.
     */
    public static final int DEF_NODE_OBSOLETE=-1;
    
    /*** defined constants for Node ReadOnly ***/
    public static final int DEF_PROP_READONLY = 1;
    public static final int DEF_PROP_NOTREADONLY = 0;
    
    /*** Negative integer constants for default values ***/
    
    public static final int DEF_INT_DEFAULT_USER=-2;
    public static final int DEF_INT_CHECKOUTUSER=-3;
    public static final int DEF_INT_PARTNER=-4;
    public static final int DEF_INT_LIFECYCLEPHASE=-5;
    public static final int DEF_INT_CURRENTREV=-6;
    public static final int DEF_INT_REDLINEUSER=-7;
    public static final int DEF_INT_CURRENTSTATE=-8;
    public static final int DEF_INT_ORIGINATOR=-9;
    public static final int DEF_INT_CHANGEANALYST=-10;
    public static final int DEF_INT_APPROVER=-11;
    public static final int DEF_INT_OBSERVER=-12;
    public static final int DEF_INT_UNASSIGNED=-13;
    public static final int DEF_INT_PENDING=-14;
    public static final int DEF_INT_SUBMIT=-15;
    public static final int DEF_INT_REVIEW=-16;
    public static final int DEF_INT_RELEASED=-17;
    public static final int DEF_INT_COMPLETE=-18;
    public static final int DEF_INT_CANCEL=-19;
    public static final int DEF_INT_HOLD=-20;
    public static final int DEF_INT_COMPENGINEER=-21;
    public static final int DEF_INT_PROGRAMMGR=-22;
    public static final int DEF_INT_QUALITYANALYST=-23;
    public static final int DEF_INT_QUALITYADMINISTRATOR=-24;
    public static final int DEF_INT_ALLWORKFLOW=-25;
    public static final int DEF_INT_USERLIST=-26;
    public static final int DEF_INT_LATESTFILEVERSION=-27;
    public static final int DEF_INT_USERSITE=-28;
    public static final int DEF_INT_DEFAULTSITE=-29;
    public static final int DEF_INT_USERORG = -30;
    public static final int DEF_INT_LOGINUSER = -31;
    public static final int DEF_INT_PRICEMANAGER = -32;
    public static final int DEF_INT_LATEST = -33;
    public static final int DEF_INT_MAINORG = -34;
    public static final int DEF_INT_PRICEADMINISTRATOR = -35;

    public static final int DEF_INT_USER_PROGRAMTYPE = -36;
    public static final int DEF_INT_USER_REGION = -37;
    public static final int DEF_INT_USER_DIVISION = -38;
    public static final int DEF_INT_USER_PRODUCTLINE = -39;
    public static final int DEF_INT_USER_CUSTOMER = -40;
    public static final int DEF_INT_USER_LAUNCHYEAR = -41;
    public static final int DEF_INT_USER_CATEGORYFIELD7 = -42;
    public static final int DEF_INT_USER_CATEGORYFIELD8 = -43;
    public static final int DEF_INT_USER_CATEGORYFIELD9 = -44;
    public static final int DEF_INT_USER_CATEGORYFIELD10 = -45;
    
    public static final int DEF_INT_USRGRP_PROGRAMTYPE = -46;
    public static final int DEF_INT_USRGRP_REGION = -47;
    public static final int DEF_INT_USRGRP_DIVISION = -48;
    public static final int DEF_INT_USRGRP_PRODUCTLINE = -49;
    public static final int DEF_INT_USRGRP_CUSTOMER = -50;
    public static final int DEF_INT_USRGRP_LAUNCHYEAR = -51;
    public static final int DEF_INT_USRGRP_CATEGORYFIELD7 = -52;
    public static final int DEF_INT_USRGRP_CATEGORYFIELD8 = -53;
    public static final int DEF_INT_USRGRP_CATEGORYFIELD9 = -54;
    public static final int DEF_INT_USRGRP_CATEGORYFIELD10 = -55;
 
    public static final int DEF_INT_COMPLIANCYMANAGER =-56;
    public static final int DEF_INT_AFFECTITMTYPE= -57;
    
    public static final int	DEF_INT_REV_INTROONLY= -58;
	public static final int  DEF_INT_REV_INTROPENDINGCHANGE = -59;
	public static final int  DEF_INT_REV_INTRORELEASEDCHANGE = -60;
    public static final int DEF_INT_LATESTREV = -61;
    
    public static final int DEF_INT_USERGROUP = -62;
    public static final int DEF_INT_NOTIFYUSER = -63;
	/**
	 * DEF_INT_MAXID aliases DEF_INT_NOTIFYUSER, so it is -63. The constants declared after it (-64
	 * to -67) lie beyond it, so a test such as "value >= DEF_INT_MAXID" leaves those four out.
	 */
	public static final int DEF_INT_MAXID = DEF_INT_NOTIFYUSER;	
	public static final int DEF_INT_ANY_WORKFLOW_STATUS = -64;
	public static final int DEF_INT_ALL_OBJECT_TYPES = -65;
	public static final int DEF_INT_NOTIFIERS = -66;
    public static final int DEF_INT_ACKNOWLEDGER = -67;
	
    /**
     * DEF_INT_NO_NEW (2) extends the 0/1 no/yes pair. The DEF_REQ_* pair uses 1 for yes and 2 for
     * no instead, so the two sets cannot be mixed: 2 means "no" in one and "no new" in the other.
     */
    public static final int DEF_INT_NO = 0;
    public static final int DEF_INT_YES = 1;
    public static final int DEF_INT_NO_NEW = 2;
    public static final int DEF_REQ_INT_YES = 1;
    public static final int DEF_REQ_INT_NO = 2;
	public static final int DEF_INT_ENABLE = 1;
	
	
    /*** defined constants for fixed field IDs for item-type attributes ***/
    
    public static final int ID_ATTTYPE=1;
    public static final int ID_DATATYPE=2;
    public static final int ID_WIDTH=3;
    public static final int ID_CASE=4;
    public static final int ID_DEFAULTVALUE=5;
    public static final int ID_MAXLENGTH=6;
    public static final int ID_MINLENGTH=7;
    public static final int ID_REQUIRED=8;
    public static final int ID_VISIBLE=9;
    public static final int ID_COLUMNNAME=10;
    public static final int ID_ATTCLASS=11;
    public static final int ID_FORMAT=13;
    public static final int ID_TYPE=14;
    public static final int ID_LIST=15;
    public static final int ID_DUPFILENUM=18;
    public static final int ID_DUPITEMNUM=19;
    public static final int ID_DUPREFDES=20;
    public static final int ID_ITEMSRELFIRST=21;
    public static final int ID_RELREVREQ=22;
    public static final int ID_ICONMOTIF=23;
   
    
    /**
     * The ids jump from 23 to 26 here.
     */
    public static final int ID_FULLNAME=26;
    public static final int ID_LOGINPWD=27;
    public static final int ID_USERNAME=29;
    public static final int ID_NAME=30;
    public static final int ID_SCHEMA=34;
    public static final int ID_SERVER=35;
    public static final int ID_NODEID=36;
    public static final int ID_VERSION=37;
    public static final int ID_DESCRIPTION= 38;
    public static final int ID_ENABLE= 40;
    public static final int ID_RELREJCHG= 42;
    
    /*** defined constants for user ***/
    
    public static final int ID_DEPTNAME= 45;
    public static final int ID_EMAIL= 46;
    public static final int ID_NOTIFY = 47;
    public static final int ID_APPLIEDTO= 48;
    public static final int ID_USER= 49;
    public static final int ID_PRIVILEGE= 50;
    public static final int ID_PAGER= 51;
    public static final int ID_STARTUPURL= 52;
    
    /*** defined constants for file type registration ***/
    
	public static final int ID_OBJECTTYPE = 53;
	public static final int ID_CHARCNT = 55;
	public static final int ID_NUMPREFIX = 56;
	public static final int ID_NUMSOURCE = 57;
	public static final int ID_QUERYABLE = 59;
	public static final int ID_MODIFYABLE = 60;
	public static final int ID_QUERYMATCHIF = 61;
	public static final int ID_MAXCLIENTS = 62;
	public static final int ID_FILETYPE = 77;
	public static final int ID_NOTIFICATIONENABLED= 78;
	
	
	/*** defined constants for server configuration ***/
	
	public static final int ID_FILESERVICEPASSWORD= 79;
	public static final int ID_MAILFROMDOMAIN= 80;
	public static final int ID_MAILFROMUSER= 81;
	public static final int ID_MAILSERVERINTERNAL= 82;
	public static final int ID_LICENSEKEY= 83;
	public static final int ID_MAILSERVEREXTERNAL= 84;
	public static final int ID_CASESENSITIVE= 85;
	public static final int ID_EMAILATTACHMENT= 86;
	public static final int ID_PHONE= 87;
	public static final int ID_FAX= 88;
	public static final int ID_LICENSEDPROD= 89;
	public static final int ID_CFGHELP= 91;
	public static final int ID_EMAILENCODE= 92;
	public static final int ID_HOSTNAME= 93;
	
	/*** defined constants for Program ***/
	
	public static final int ID_DURATION= 901;
	public static final int ID_LIMIT= 902;
	public static final int ID_ALERT_USER= 903;
	public static final int ID_RESOURCE_TYPE= 904;
	public static final int ID_RESOURCE= 905;
	public static final int ID_COMMENTS= 906;
    
    /*** defined constants for System global Data ***/  
    
    public static final int ID_ONEXECUTION= 907;
    public static final int ID_INBACKGROUND= 908;
    public static final int ID_PROCESS= 909;
    public static final int ID_PROCESSID= 910;
    public static final int ID_PROCESSPHASE= 911;
    
    /*** defined constants  for Personal Setup Attributes ***/
    
    public static final int ID_SITESPECIFIC=401;
    
    /*** defined constants for Document Management Configuration ***/
    
    public static final int ID_OPENWITHAPPS=113;
    public static final int ID_RPTAVAILABLE=114;
    public static final int ID_BITMAPFILE=115;
    public static final int ID_WEBIMAGEFILE=116;
    
    /*** defined constants for Auto Number definitions ***/
    public static final int AUTONUM_NEXTNUM_LEN=10;
    
    /*** defined constants for Change Analyst Company ***/
    
    public static final int ID_EFFDATEORDER = 130;
    public static final int ID_EFFGAP = 131;
    public static final int ID_EFFOVERLAP = 132;
    public static final int ID_CHANGEANALYSTLIST = 133;
    public static final int ID_CHANGEANALYSTSEARCH = 134;
    
    /*** defined constants for Server Security ***/
    
    public static final int ID_ALLOWSPACE = 135;
    public static final int ID_ALLOWUNSECUREFILES = 136;
    
    public static final int ID_OBSRELREJECTCHG = 139;
    
    public static final int ID_AUTONUMREQUIRED = 140;
    
    public static final int ID_RPTCOSTEDBOM = 141;
    public static final int ID_CONNECTACCESS = 143;
    
    public static final int ID_RPTFOOTER= 144;
    
    public static final int ID_AUTOCOPYFILESTONEWREV = 145;
    /**
     * ID_ALLOW_DELETION_ATTACHMENTS (831), ID_AUTOCOPYFILESTONEWREV_DESIGN (950),
     * ID_INSTANCEHASBOM (953) and ID_AUTOINSTALLSFROMPPM (735) sit outside the 1xx run around
     * them. New ids must be checked against every block, not only the nearby lines.
     */
    public static final int ID_ALLOW_DELETION_ATTACHMENTS = 831;
    
	public static final int ID_AUTOCOPYFILESTONEWREV_DESIGN = 950;

    public static final int ID_INSTANCEHASBOM = 953;
    
	public static final int ID_AUTOINSTALLSFROMPPM = 735;
    
    public static final int ID_NUMSUFFIX=147;
    
    public static final  int ID_COMPENGSEARCH = 148;
    public static final int ID_COMPENGINBOX = 149;
    
    public static final int ID_REDLINEMFRONCHGORDER = 150;
    public static final int ID_UNRELEASECHANGEORDER = 151;
    public static final int ID_UNRELEASECHANGEREQUEST = 152;
    public static final int ID_UNRELEASEMFRORDER = 153;
    public static final int ID_UNRELEASESTOPSHIP = 154;
    public static final int ID_UNRELEASEDEVIATION = 155;
    public static final int ID_MULTIPLEPERMFRPART = 156;
    /**
     * ID_UNRELEASEQCR is 323, not the next value after 155 in this group.
     */
    public static final int ID_UNRELEASEQCR = 323;
    
    public static final int ID_APPPWD = 159;
    public static final int ID_EXPIREINDAY = 162;
    /**
     * ID_PASSWORD_EXPIRY_IN_DAYS and ID_EXPIREINDAY are both 162, so they name the same field.
     */
    public static final int ID_PASSWORD_EXPIRY_IN_DAYS = 162;
    public static final int ID_PWDLENGTH = 163;
    public static final int ID_PWDCHGINDAY = 164;
    public static final int ID_PWDHISTORY = 165;
    
    public static final int ID_REFDESIGWIDTH = 168;
    public static final int ID_PWDPOLICY = 169;
    public static final int ID_PROGRAMMANAGER = 170;
    public static final int ID_PARTNERNAME = 171;
    /**
     * ID_CUSTOMERNAME and ID_PARTNERNAME are both 171, so the same field answers to either name.
     */
    public static final int ID_CUSTOMERNAME = 171;
    public static final int ID_DISCOVERYPRIV = 172;

}
