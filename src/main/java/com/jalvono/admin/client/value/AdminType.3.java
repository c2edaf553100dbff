package com.jalvono.admin.client.value;

import com.jalvono.resources.constants.UIType;

/*
 * Integer ID constants for admin-related fields, features and settings.
 */
public interface AdminType extends UIType {


	/** field = resultsTableDiscovery  (Table, ltm, edit, view) */
	public final static int ID_RESULTSTABLEDISCOVERY = 173;

	/** field = objectTableDiscovery  (Table, ltm, edit, view) */
	public final static int ID_OBJECTTABLEDISCOVERY = 174;

	/** field = bomTablesDiscovery  (Table, ltm, edit, view) */
	public final static int ID_BOMTABLESDISCOVERY = 175;

	/** field = companyName */
	public final static int ID_COMPANYNAME = 176;

	/** field = distribution  (Table, ltm, edit) */
	public final static int ID_DISTRIBUTIONLIST = 177;

	/** field = distribution  (Table, ltm, edit) */
	public final static int ID_DISTRIBUTION = 177;

	/** field = fileTypesSource  (Table, ltm, edit) */
	public final static int ID_FILETYPESSOURCE = 178;

	/** field = programMgrIdList  (Table, ltm, edit) */
	public final static int ID_PROGRAMMGRLIST = 179;

	/** field = stateType */
	public final static int ID_STATETYPE = 200;

	/** field = defChangeAnalyst */
	public final static int ID_DEFCHANGEANALYST = 201;

	/** field = ECOExitsRequiredField */
	public final static int ID_EXIT_REQ_FIELD = 202;

	/** field = passReleaseAudit */
	public final static int ID_PASSRELEASEAUDIT = 203;

	/** field = validNextStatus */
	public final static int ID_VALIDNEXTSTATUS = 206;

	/** field = ifRejectedStatus */
	public final static int ID_IFREJECTEDSTATUS = 207;

	/** field = ifRejectedNotify */
	public final static int ID_IFREJECTEDNOTIFY = 208;

	/** field = adhocApprover  (Table, ltm, view) */
	public final static int ID_ADHOCAPPROVER = 210;

	/** field = failPromoteNotify */
	public final static int ID_FAILPROMOTENOTIFY = 213;

	/** field = approver  (Table, ltm, view) */
	public final static int ID_APPROVER = 218;

	/** field = observer  (Table, ltm, view) */
	public final static int ID_OBSERVER = 219;

	/** for workflow commentRequired field = commentRequired */
	public final static int ID_COMMENTREQUIRED = 793;

	/** field = reviewCompletion */
	public final static int ID_GROUPSIGNOFFEXPANSION = 962;

	/** for acknowledger type = acknowledger   table=TABLECHOOSER */
	public final static int ID_ACKNOWLEDGER = 963;

	/**  field= displayPPMContent */
	public final static int ID_DISPLAY_PPM_CONTENT = 977;

	/**  field= refDesUnuesd1 */
	public final static int ID_REFDESUNUSED1 = 182;

	/**  field= refDesUnuesd2 */
	public final static int ID_REFDESUNUSED2 = 183;

	/**  field= refDesUseCompression */
	public final static int ID_REFDESUSECOMPRESSION = 184;

	/**  field= baseId */
	public final static int ID_BASEID = 185;

	/**  field= programmanagersearch */
	public final static int ID_PROGRAMMANAGERSEARCH = 186;

	/**
	 * Every constant here is a compile-time constant, so its value is copied into each class that
	 * reads it. Changing a number takes effect only where the using classes are recompiled. This
	 * ID, 187, is separate from ID_SAVEASP3FORDIFFCLASS (193) further down, and the names differ
	 * only by "SUB", so check which one a caller means.
	 */
	public final static int ID_SAVEASP3FORDIFFSUBCLASS = 187;

	/**  field= saveAsP2forDiffClass */
	public final static int ID_SAVEASP2FORDIFFCLASS = 188;

	/**  field= saveAsBOMforDiffClass */
	public final static int ID_SAVEASBOMFORDIFFCLASS = 189;

	/**  field= saveAsMfrforDiffClass */
	public final static int ID_SAVEASMFRFORDIFFCLASS = 190;

	/**  field= minEncryptionBit */
	public final static int ID_MINENCRYPTIONBIT = 191;

	/**  field= readHistoryForChanges */
	public final static int ID_READHISTORYFORCHANGES = 192;

	/**  field= saveAsP3forDiffClass */
	public final static int ID_SAVEASP3FORDIFFCLASS = 193;

	/** system prefences : secondary signature */
	public final static int ID_SYSTEM_PREF_SECONDSIGNATURE = 840;

	/**  field= uuid */
	public final static int ID_UUID = 194;

	/**  field= ehubPwd */
	public final static int ID_EHUBPWD = 195;

	/**  field= enableOutgoing */
	public final static int ID_ENABLEOUTGOING = 196;

	/**  field= pwdProtect */
	public final static int ID_PWDPROTECT = 197;

	/**  field= defaultLanguage */
	public final static int ID_LANGUAGE = 198;

	/**  field= encryptionType */
	public final static int ID_ENCRYPTION = 199;

	/**  field= statustypereq */
	public final static int ID_REQFIELD = 202;

	/**
	 * The numbers 202 and 203 before this are taken by ID_EXIT_REQ_FIELD/ID_REQFIELD and
	 * ID_PASSRELEASEAUDIT, so this one sits at 204. Reusing a number makes two names resolve to
	 * the same field.
	 */
	public final static int ID_TASKCOMPLETE = 204;

	/**  field= programclass */
	public final static int ID_EXECUTE = 205;

	/**  field= allApprovalMustRespond */
	public final static int ID_ALLAPPROVERMUSTRESPOND = 209;

	/**  field= Review Escalation Period */
	public final static int ID_REVIEWESCALATIONPERIOD = 211;

	/**  field= Auto Promote */
	public final static int ID_AUTOPROMOTE = 212;

	/**
	 * Numbers 214 and 215 belong to file rendering and local temp purge. Number 216 and up are not
	 * used by any constant in this interface until 221.
	 */
	public final static int ID_RENDERIMAGE = 214;

	public final static int ID_LOCALTEMPFILEPURGE = 215;

	/**
	 * The file version keep, auto purge and redline non-purge settings take the consecutive
	 * numbers 221 to 223.
	 */
	public final static int ID_FILEVERSIONKEEP = 221;

	public final static int ID_AUTOPURGE = 222;

	public final static int ID_VERSIONREDLINENOTPURGE = 223;

	/**  field= webSeverThreadIdleTime */
	public final static int ID_WEBSERVERTHREAD_IDLETIME = 224;

	/**  field= webServerName */
	public final static int ID_WEBSERVERNAME = 225;

	/**  field= Second Signtaure Required If Passed First Signature System Preference */
	public final static int ID_SECOND_SIGNATURE_REQUIRED = 0;

	/**  Allow any object to be assigned to ESC/DES (yes/no).   table=TABLE_STD */
	public final static int ID_ALLOWESCDESAPPROVAL = 226;

	/**  field= reviewReminderPeriod */
	public final static int ID_REVIEWREMINDERPERIOD = 227;

	/**  field= Remove Approver upon Demotion */
	public final static int ID_DEMOTIONAPPREMOVAL = 228;

	/**  field= Remove Signatures upon Demotion */
	public final static int ID_DEMOTIONSIGNREMOVAL = 229;

	/**  field= ifCriteriaNotMetNotify */
	public final static int ID_IFNOEXITCRITERIANOTIFY = 230;

	/**  field= notifyList  (Table, all) */
	public final static int ID_NOTIFYLIST = 231;

	/**  field= ifIsNotInListStatus */
	public final static int ID_SEARCHMATCHIFLIST = 232;

	/**  field= readable */
	public final static int ID_READABLE = 233;

	/**  field= criticalInformation */
	public final static int ID_WFLCRITVALMOD = 234;

	/**  field= changeFromStatus */
	public final static int ID_CHGSTATUSNORESPCHG = 235;

	/**  field= topLeftBanner */
	public final static int ID_TOPLEFTBANNER = 239;

	/**  field= topMiddleBanner */
	public final static int ID_TOPMIDDLEBANNER = 240;

	/**  field= topRightBanner */
	public final static int ID_TOPRIGHTBANNER = 241;

	/**  field= bottomLeftBanner */
	public final static int ID_BOTTOMLEFTBANNER = 242;

	/**  field= bottomMiddleBanner */
	public final static int ID_BOTTOMMIDDLEBANNER = 243;

	/**  field= bottomRightBanner */
	public final static int ID_BOTTOMRIGHTBANNER = 244;

	/**  field= printWatermark */
	public final static int ID_PRINTWATERMARK = 245;

	/**  field= includePending */
	public final static int ID_PENDINGREVWATERMARK = 246;

	/**  field= InclueBackRev */
	public final static int ID_BACKREVWATERMARK = 247;

	/**  field= includePendingChanges */
	public final static int ID_PENDINGCHGWATERMARK = 248;

	/**  field= printFieldWatermark */
	public final static int ID_ATTRIBUTEWATERMARK = 249;



	/**  field= topLeftBanner_Text */
	public final static int ID_TOPLEFTBANNER_TEXT = 281;

	/**  field= topMiddleBanner_Text */
	public final static int ID_TOPMIDDLEBANNER_TEXT = 282;

	/**  field= topRightBanner_Text */
	public final static int ID_TOPRIGHTBANNER_TEXT = 283;

	/**  field= bottomLeftBanner_Text */
	public final static int ID_BOTTOMLEFTBANNER_TEXT = 284;

	/**  field= bottomMiddleBanner_Text */
	public final static int ID_BOTTOMMIDDLEBANNER_TEXT = 285;

	/**  field= bottomRightBanner_Text */
	public final static int ID_BOTTOMRIGHTBANNER_TEXT = 286;


	/**  field= printFieldWatermark_Text */
	public final static int ID_ATTRIBUTEWATERMARK_TEXT = 288;

	/**  field= color Stamp List  (Table, ltm, edit) */
	public final static int ID_COLORSTAMPLIST = 250;

	/**  field= Admin Center - Default Initial State */
	public final static int ID_DEFAULTINITIALSTATE = 251;

	/**  field= Admin Center - Source Attribute */
	public final static int ID_SOURCEATTRIBUTE = 252;

	/**  field= Admin Center - Workflow */
	public final static int ID_WORKFLOW = 254;

	/**  field= From Status */
	public final static int ID_FROMSTATUS = 255;

	/**  field= To Status */
	public final static int ID_TOSTATUS = 256;

	/**  field= notifyUponEntrance */
	public final static int ID_NOTIFYUPONENTRANCE = 257;

	/**  field= notifyUponEntry */
	public final static int ID_NOTIFYUPONENTRY = 257;

	/**  field= Account Lockout */
	public final static int ID_ACCOUNTLOCKOUT = 259;

	/**  field= Number of Attempts Before Lockout */
	public final static int ID_LOCKOUTATTEMPTS = 260;

	/**  field= Reset Count Time */
	public final static int ID_RESETCOUNTTIME = 261;

	/**  field= Lockout Duration */
	public final static int ID_LOCKOUTDURATION = 262;

	/**  field= Lockout Notification Email Address */
	public final static int ID_LOCKOUTNOTIFY = 263;

	/**  field= maxQueryProcessResult */
	public final static int ID_MAX_QUERY_PROCCESS_RESULTS = 267;

	/**  field= maxQueryResult */
	public final static int ID_MAXQUERYRESULTS = 268;

	/** weekend Setting */
	public final static int ID_WEEKENDSETTING = 269;

	/**  field= maxReportQueryResult */
	public final static int ID_MAXREPORTQUERYRESULTS = 270;

	/**  field= numericIncluded */
	public final static int ID_PWD_NUMBERIC = 271;

	/**  field= specialCharIncluded */
	public final static int ID_PWD_SPCHAR = 272;

	/**  field= lowercaseIncluded */
	public final static int ID_PWD_LOWERCASE = 273;

	/**  field= uppercaseIncluded */
	public final static int ID_PWD_UPPERCASE = 274;

	/**
	 * This follows the four password character-class flags (271 to 274), and the name suggests a
	 * rule count. The code gives no range for its value.
	 */
	public final static int ID_PWD_RULECNT = 275;

	/**  field= esignReason menu */
	public final static int ID_ESERVICES_MENU = 276;

	/** E-services functionality */
	public final static int ID_ESERVICES_ENABLED = 277;

	/**  field= Viewer_FileTypes */
	public final static int ID_VIEWER_FILETYPES = 278;

	/**  field= allowPasswordReset */
	public final static int ID_ALLOW_PASSWORD_RESET = 280;

	/** each site has guid. */
	public final static int ID_GUID = 287;

	/** max. # of named users */
	public final static int ID_MAX_NUM_NAMED_LICENSE = 289;

	/** AgileExport property */
	public final static int ID_MODIFIABLE_USER_PROPERTY = 291;

	/** comment field */
	public final static int ID_COMMENT = 292;

	/** max. # licenses */
	public final static int ID_TOTAL_LICENSE = 304;

	/** max. # licenses being used */
	public final static int ID_USED_LICENSE = 305;

	/** starting URL */
	public final static int ID_STARTING_URL = 306;

	/** license file */
	public final static int ID_LICENSE = 307;

	/** time zone offset */
	public final static int ID_TIME_ZONE_OFFSET = 308;

	/** date format */
	public final static int ID_DATE_FORMAT = 309;

	/** row per hcm page */
	public final static int ID_ROWS_PER_HCM_PAGE = 310;

	/** hcm server */
	public final static int ID_HCM_SERVER = 311;

	/** license expiration warning period */
	public final static int ID_LICENSE_WARNING_PERIOD = 312;

	/** package server license */
	public final static int ID_PACKAGE_SERVER_LICENSE = 313;

	/** product change license */
	public final static int ID_PRODUCT_CHANGE_LICENSE = 314;

	/** additional email address */
	public final static int ID_ADDITIONAL_EMAIL = 315;

	/** AML server license */
	public final static int ID_AML_SERVER_LICENSE = 316;

	/** time format */
	public final static int ID_TIME_FORMAT = 317;

	/** daylight saving */
	public final static int ID_yDAYLIGHT_SAVING = 318;

	/** group type */
	public final static int ID_GROUP_TYPE = 319;

	/** preference to enable content hoover tips */
	public final static int ID_SHOW_HCM_TIPS = 320;

	/** preference to model file type configuration */
	public final static int ID_VALID_MODEL_FILETYPE = 321;

	/** preference to model file type configuration */
	public final static int ID_THUMBNAIL_FILETYPE = 936;

	/** preference to model file type configuration */
	public final static int ID_IMAGE_FILETYPE = 937;

	/** preference to specify a list of file types for front-loading */
	public final static int ID_FRONT_LOADING_FILETYPE = 761;

	/** configurable preference for failure mode */
	public final static int ID_FAILUREMODE = 326;

	/**
	 * The default quality analyst and administrator take 331 and 332, right after the failure mode
	 * setting at 326.
	 */
	public final static int ID_DEFQUALITY_ANALYST = 331;

	public final static int ID_DEFQUALITY_ADMINISTRATOR = 332;

	/**
	 * At 339, this is outside the 331 and 332 pair above. Check it against the other numbers
	 * before reusing anything nearby.
	 */
	public final static int ID_RECENTVISITED_FOLDER_SIZE = 339;

	/** system preference attribute 'site specific BOM'. */

	public final static int ID_SITE_SPECIFIC_BOM = 400;

	/** system preference attribute 'site specific field'. */
	public final static int ID_SITE_SPECIFIC_FIELD = 401;

	/** system preference attribute 'change non-latest rev BOM'. */
	public final static int ID_CHANGE_NON_LATEST_REL_BOM = 402;

	/** system preference attribute 'change non-latest rev AML'. */
	public final static int ID_CHANGE_NON_LATEST_REL_AML = 403;

	/** system preference attribute 'site changes with ECO'. */
	public final static int ID_SITE_CHANGES_WITH_ECO = 404;

	/** default site preference */
	public final static int ID_DEFAULT_SITE = 405;

	/** user sites preference */
	public final static int ID_USER_SITES = 406;

	/** force promote period attribute */
	public final static int ID_FORCE_PROMOTE_PERIOD = 407;

	/** notify after force promote attribute */
	public final static int ID_NOTIFY_AFTER_FORCE_PROMOTE = 408;

	/** role privileges attribute */
	public final static int ID_ROLE_PRIV = 409;


	/** criteria usage attribute */
	public final static int ID_CRITERIA_USAGE = 410;


	/** node criteria attribute */
	public final static int ID_NODE_CRITERIA = 412;

    /** workflow criteria matchtype   attribute */
    public final static int ID_WF_CRITERIA_MATCHTYPE = 279;
    
	/** status criteria match type attribute */
	public final static int ID_STATUS_CRITERIA_MATCHTYPE = 413;

	/** matching criteria */
	public final static int ID_MATCHING_CRITERIA = 414;

	/** include char */
	public final static int ID_INCLUDE_CHAR = 415;

	/** wrap */
	public final static int ID_WRAP = 416;

	/** min value */
	public final static int ID_MIN_VALUE = 417;

	/** max value */
	public final static int ID_MAX_VALUE = 418;

	/** scale */
	public final static int ID_SCALE = 419;

	/** valid char sets */
	public final static int ID_VALID_CHAR_SETS = 420;

	/** height */
	public final static int ID_HEIGHT = 421;

	/** entry required field */
	public final static int ID_ENTRY_REQ_FIELD = 422;

	/** average number of width character */
	public final static int ID_AVE_WIDTH_CHAR = 423;

	/** default language at login dialog */
	public final static int ID_DEF_LANG_LOGIN = 424;

	/** companny logo path */
	public final static int ID_CO_LOGO_PATH = 425;

	/** subscription subclass */
	public final static int ID_SUBSCRIBER_SUBCLASS = 426;

	/** subscription event */
	public final static int ID_SUBSCRIBER_EVENT = 427;

	/** subscription filter */
	public final static int ID_SUBSCRIBER_FILTER = 428;

	/** subscription role */
	public final static int ID_SUBSCRIBER_ROLE = 429;

	/** subscription destination */
	public final static int ID_SUBSCRIBER_DEST = 430;

	/** destination status */
	public final static int ID_DEST_STATUS = 431;

	/** destination protocal */
	public final static int ID_DEST_PROTOCAL = 432;

	/** destination URL target */
	public final static int ID_DEST_URL_TARGET = 433;
	/** destination parameters */
	public final static int ID_DEST_PARAMETERS = 434;

	/** destination notify via email */
	public final static int ID_DEST_NOTIFY_EMAIL = 436;

	/** event type */
	public final static int ID_EVENT_TYPE = 437;

	/** event freq */
	public final static int ID_EVENT_FREQ = 438;

	/** event wfl status */
	public final static int ID_EVENT_WFL_STATUS = 439;

	/** filter view tabs */
	public final static int ID_FILTER_VIEW_TABS = 440;

	/** filter bom detail */
	public final static int ID_FILTER_BOM_DETAIL = 441;

	/** filter extract obj */
	public final static int ID_FILTER_EXTRACT_OBJ = 442;

	/** filter include attach */
	public final static int ID_FILTER_INCLUDE_ATTACH = 443;

	/** notify from */
	public final static int ID_NOTIFY_FROM = 444;

	/** notify subject */
	public final static int ID_NOTIFY_SUBJECT = 445;

	/** notify body */
	public final static int ID_NOTIFY_BODY = 446;

	/** notify priority */
	public final static int ID_NOTIFY_PRIORITY = 447;

	/** notify enabled */
	public final static int ID_NOTIFY_ENABLED = 40;

	/** filter object type */
	public final static int ID_FILTER_OBJ_TYPE = 448;

	/** filter fixed type */
	public final static int ID_FIXED_TYPE = 449;

	/** filter seperator type */
	public final static int ID_SEPARATOR_TYPE = 450;

	/** filter variable type */
	public final static int ID_VARIABLE_TYPE = 451;

	/** filter cascade */
	public final static int ID_CASCADE = 452;

	/** filter allow any characters */
	public final static int ID_ALLOW_ANY_CHARACTERS = 453;

	/** filter attachments mask */
	public final static int ID_ATTACHMENTS_MASK = 454;

	/** filter low bound date */
	public final static int ID_LOW_BOUND_DATE = 455;
	/** filter high bound date */
	public final static int ID_HIGH_BOUND_DATE = 456;

	/** filter subscription subclass */
	public final static int ID_PS_ATTRIBUTE = 457;

	/** filter web service format */
	public final static int ID_SUBSCRIBER_FORMAT = 458;

	/** retries for subscription destination */
	public final static int ID_RETRIES = 459;

	/** customer id */
	public final static int ID_CUSTOMERID = 460;

	/** license expiration date */
	public final static int ID_LICENSE_EXPIRATION_DATE = 461;

	/**  field= catcherWflStatus */
	public final static int ID_CATCHER_WFL_STATUS = 439;

	/**  field= attShareType */
	public final static int ID_ATT_SHARETYPE = 462;

	/**  field= Select Entry Mandatory in Simple Search */
	public final static int ID_SELECTENTRY_MANDATORY = 463;

	/** * ProductExplorer View attained by an ACP page */
	public final static int ID_PE_URL = 464;

	/**
	 * WCM File Size Limit: Maximum size of the file in KB for AML server content
	 * check-in
	 */
	public final static int ID_MAX_WCM_FILE_SIZE = 465;

	/**
	 * License Warning notification: inherited from acselite. No longer used.
	 */
	public final static int ID_LIC_WARNING_NOTIFY = 466;

	/** License Expiration Warning Period */
	public final static int ID_LIC_EXPIRE_WARNING_PERIOD = 468;

	/**
	 * text strip off from the tips. Text after "?" or "#" is stripped. tips has
	 * form of url.
	 */
	public final static int ID_TIPS_TEXT = 469;

	/** default File Server URL. */
	public final static int ID_FILE_SERVER_URL = 470;

	/** default Viewer Server URL. */
	public final static int ID_VIEWER_SERVER_URL = 471;


	/**
	 * jvueproxy.jsp url. It is used to set a proxy URL different from the one
	 * contained in the ACP.
	 */
	public final static int ID_JVUE_PROXY_URL = 773;

	/**
	 * JVUE codebase URL. It is used to set a server IP which is different from the
	 * one provided by the ACP.
	 */
	public final static int ID_JVUECODEBASE_URL = 780;


	/**
	 * check this option to allow usage of MetaUtility, which renditions AML file
	 * into SVG
	 */
	public final static int ID_ENABLE_METAUTILITY = 789;

	/** required only for MetaUtility based imaging */
	public final static int ID_VUESERVER_HOST = 790;

	/** required only for MetaUtility based imaging */
	public final static int ID_VUESERVER_PORT = 791;


	/**
	 * threshhold in # of comps) when to use guid instead of prefetching to update
	 * client cache.
	 * */
	public final static int ID_THRESH_HOLD = 472;

	/**
	 * transaction time out in millisecond. 0 means never expired.
	 */
	public final static int ID_TRANSACTION_TIME_OUT = 473;

	/**
	 * time-to-live time out.
	 */
	public final static int ID_TTL_TIME_OUT = 474;

	/**
	 * objKeyTable size expired.
	 */
	public final static int ID_OBJECT_CACHE_TABLE_SIZE = 475;

	/**
	 * Add related BOM items while creating a lifecycle
	 */
	public final static int ID_ADDLIFECYCLEXITEMSONBOMS = 476;

	/**
	 * URL for change analyst.
	 */
	public final static int ID_CM_URL = 477;

	/**
	 * User Type: named/guest/reference
	 */
	public final static int ID_USER_TYPE = 478;

	/**
	 * last user update time with LDAP server
	 */
	public final static int ID_LDAP_LAST_USER_UPDATE = 479;

	/** file server URL for EJB */
	public final static int ID_EJB_FILE_SERVER_URL = 480;

	/** EJB app server URL for EJB */
	public final static int ID_APP_SERVER_URL = 481;

	/** notification wait time */
	public final static int ID_NOTIFY_WAIT_TIME = 482;

	/** ACS Session Wait Time */
	public final static int ID_ACS_WAIT_TIME = 483;

	/** Max numbers of Events in ACS */
	public final static int ID_ACS_MAX_ENTRIES = 484;

	/** notify page idle time out value */
	public final static int ID_NOTIFY_TIME_OUT = 485;

	// for html tab
	public final static int ID_HIDABLE = 600;

	/** default hidden value property */
	public final static int ID_HIDETAB = 601;
	/**
	 * URL address for ProxyServlet URL.
	 */
	public final static int ID_PX_URL_ADDRESS = 602;

	/** uuid reference for ucm */
	public final static int ID_SCHEMA_UUID = 603;

	/**
	 * This starts a run of settings from 604 to 617 that mostly climb by one. Keep new entries
	 * unique within the run.
	 */
	public final static int ID_ACTIONLIST = 604;

	/**
	 * force refresh for relationship tab.
	 */
	public final static int ID_HASRELEXPOP = 605;
	/**
	 * Numbers 606 to 610 hold single flags for the same kind of definition as ID_HIDABLE and
	 * ID_HASRELEXPOP.
	 */
	public final static int ID_SHARABLE = 606;
	public final static int ID_RESPONSE_REQUESTED = 607;
	public final static int ID_RESPONSE_REQUIRED = 608;
	public final static int ID_ROLLUP = 609;
	public final static int ID_SUBSCRIBABLE = 610;
	/**
	 * The task scheduling settings take 611 to 616, one number each. The interval, delay and
	 * lookback values have no unit stated here.
	 */
	public final static int ID_TASK_INTERVAL = 611;
	public final static int ID_TASK_DELAY_TIME = 612;
	public final static int ID_TASK_LOOKBACK_WINDOW = 613;
	public final static int ID_TASK_MAXEVENTNUMBER = 614;
	public final static int ID_TASK_RESTARTUPONFAILURE = 615;
	public final static int ID_TASK_LOADACROSS_SERVERS = 616;
	/**
	 * The value 617 is also given to ID_PSR_QCR_RELATIONSHIP below. Both names therefore refer to
	 * one field.
	 */
	public final static int ID_PSRQCR_MANYMANY_RELATIONSHIP = 617;

	/**
	 * This equals ID_PSRQCR_MANYMANY_RELATIONSHIP (617). Two names with the same value cannot both
	 * appear as case labels in one switch, because that fails to compile.
	 */
	public final static int ID_PSR_QCR_RELATIONSHIP = 617;

	/** for ACP Show "Agile" Logo */
	public final static int ID_SHOWLOGO = 618;

	/**
	 * Automatically generate next available number instead of using template
	 */
	public final static int ID_AUTOGENERATE = 619;

	/** The character string of the autono */
	public final static int ID_AUTONUMBER_CHARSET = 620;

	/** session configuration webservice ejb */
	public final static int ID_WEBSERVICE = 621;

	/** session configuration web timeout */
	public final static int ID_TIMEOUT = 622;

	/** session configuration web Login enable */
	public final static int ID_LOGIN_ENABLE = 623;

	/** user context info for grid security */
	public final static int ID_DESTINATION_LANGUAGE = 624;

	/** EJB configuration pull data from */
	public final static int ID_PULL_DATA_FROM = 625;

	// added for enable/disable auto routing
	public final static int ID_ROUTABLE = 626;

	/*
	 * ID for new fields added in Advanced Option dialog of Query View.
	 */
	public final static int ID_MONEY_VALUE_COLUMN = 627;
	/**
	 * The Advanced Option query columns go on from 627 up to 633.
	 */
	public final static int ID_MONEY_CURRENCY_COLUMN = 628;
	public final static int ID_READONLY_CURRENCY = 629;
	public final static int ID_DAY_OVERDUE = 630;
	public final static int ID_ORDER = 631;
	/**
	 * The two join mapping tables take consecutive numbers, 632 and 633. Their join constants sit
	 * apart, at 640 and 641.
	 */
	public final static int ID_JOIN_MAPPING_TABLE1 = 632;
	public final static int ID_JOIN_MAPPING_TABLE2 = 633;

	/**
	 * The search options take 634 to 638. The full-text schedule settings that follow jump to 704
	 * to 707 and 787, so they are not contiguous with this group.
	 */
	public final static int ID_SYNONYM_SEARCHING = 634;
	public final static int ID_STEM_SEARCHING = 635;
	public final static int ID_CONCEPT_SEARCHING = 636;
	public final static int ID_INDEXING = 637;
	public final static int ID_INDEXING_FREQUENCY = 638;
	/**
	 * The numbers 704 to 707 come after the 702 to 703 entries further down. Check these before
	 * taking a new number in that range.
	 */
	public final static int ID_FTS_WEEKDAYS = 704;
	public final static int ID_FTS_START_HOUR = 705;
	public final static int ID_FTS_END_HOUR = 706;
	public final static int ID_FTS_RECURRENCE = 707;
	/**
	 * At 787, this sits beside 786 (ID_IFS_LOCATIONS) and the 789 to 791 imaging settings.
	 */
	public final static int ID_FTS_INDEX_FILE_TYPES = 787;



	/**
	 * The constant columns for join tables 1 and 2 are 640 and 641. No constant here uses 639.
	 */
	public final static int ID_JOIN_TABLE1_CONSTANT = 640;
	public final static int ID_JOIN_TABLE2_CONSTANT = 641;

	/**
	 * The query table name and alias go on from 642 and 643.
	 */
	public final static int ID_QUERY_TABLE_NAME = 642;
	public final static int ID_QUERY_ALIAS_TABLE_NAME = 643;
    /**
     * Numbers 644 to 653 are each used once in this interface.
     */
    public final static int ID_MULTILINGUAL = 644;
	public final static int ID_RESPONSE_EXPECTED = 645;
    public final static int ID_RESPONSE_TIMEOUT = 646;
  
    public final static int ID_SUBCLASS = 647;
    public final static int ID_PORT_NUMBER = 648;
    public final static int ID_CONTEXT_PATH = 649;
    
    
    /**
     * Number 650 is the transfer order locator. Numbers 651 to 653 go on from it one by one.
     */
    public final static int ID_TRANSFER_ORDER_LOCATOR = 650;
    public final static int ID_PURGE_HISTORICAL_REPORTS = 651;
    public final static int ID_ACS_LANGUAGE = 652;
    public final static int ID_TAB_ORDER = 653;
	/**
	 * The query constants join operator, at 654, follows ID_JOIN_TABLE1_CONSTANT and
	 * ID_JOIN_TABLE2_CONSTANT.
	 */
	public final static int ID_QUERY_CONSTANTS_JOIN_OP = 654;
	//Zero price preference
    public final static int ID_ZERO_MATERIALPRICE = 655;
	//Negative price preference
    public final static int ID_NEGATIVE_MATERIALPRICE = 656;
	//Zero adder price preference
    public final static int ID_ZERO_MATERIALPRICE_ADDER = 657;
	//Negative adder price preference
    public final static int ID_NEGATIVE_MATERIALPRICE_ADDER = 658;
	//Zero non-material price preference
    public final static int ID_ZERO_NONMATERIALPRICE = 659;
	//Negative non-material price preference
    public final static int ID_NEGATIVE_NONMATERIALPRICE = 660;
   
    /**
     * The organization address fields take consecutive numbers, 661 to 668.
     */
    public final static int ID_ORG_NAME = 661; 
    public final static int ID_ADDRESS = 662; 
    public final static int ID_CITY = 663;
    public final static int ID_LOCATION = 664; 
    public final static int ID_ZIP = 665; 
    public final static int ID_COMPANY_PHONE = 666;
    public final static int ID_COMPANY_FAX = 667;
    public final static int ID_URL = 668;    
	/**
	 * The corporate currency, autonumber type and overlapping price line settings take 669 to 671.
	 */
	public final static int ID_CORPORATE_CURRENCY = 669;
	public final static int ID_AUTONUMBER_TYPE = 670;
	public final static int ID_OVERLAPPING_PRICELINES = 671;
	
	/**
	 * At 672, this comes just before the block starting at 673 listed in the comment below.
	 */
	public final static int ID_AUTO_PUBLISH_QUOTE_HISTORY = 672;

	/**@appearance ( Input Field, readWrite): 673, Session Timeout
 * @appearance ( Input Field, readWrite): 674, Report Template Purge - Frequency
 * @appearance ( Input Field, readWrite): 675, Report Template Purge - Start Time
 * @appearance ( Input Field, readWrite): 676, Report Template Purge - Interval
 * @appearance ( Input Field, readWrite): 677, Report Task Purge - Action Type
 * @appearance ( Input Field, readWrite): 678, Attachment Purge Frequency
 * @appearance ( Input Field, readWrite): 679, Attachment Purge Interval                  
 * @appearance ( Input Field, readWrite): 680, Report Task Purge - Run At This Time
 * @appearance ( Input Field, readWrite): 681, Notify Type
 * @appearance ( Input Field, readWrite): 682, initiateFrom
	 */
	
	public final static int ID_SESSION_TIMEOUT = 673;
	/**
	 * Numbers 674 to 680 here line up one for one with the purge entries in the list above. Read a
	 * name together with its number from that list.
	 */
	public final static int ID_QUERYTASK_FREQUENCY= 674;
	public final static int ID_QUERYTASK_STARTTIME= 675;
	public final static int ID_QUERYTASK_INTERVAL= 676;
	public final static int ID_QUERYTASK_ACTIONTYPE= 677;
	public final static int ID_ATTACH_PURGE_FREQUENCY= 678;
	public final static int ID_ATTACH_PURGE_INTERVAL= 679;
	/**
	 * The list above gives 680 to the run-at-this-time entry. This name carries that same number.
	 */
	public final static int ID_ATTACH_PURGE_STARTTIME= 680;
	
	
	/**
	 * The notify type and initiateFrom entries at 681 and 682 close the list above.
	 */
	public final static int ID_NOTIFY_TYPE = 681;
    public final static int ID_INITIATEFROM = 682;	

	
	/**@appearance ( Panel, readWrite): 683,   web Server URL
	* @appearance ( Panel, readWrite): 684,   hostname of the database server from which indexing is performed
	* @appearance ( Panel, readWrite):  685,  name of the database server from which indexing is performed
	* @appearance ( Panel, readWrite):  686,  last time indexing performed
	* @appearance ( Panel, readWrite): 687,  next scheduled time for indexing   	
	*/	
	
	public final static int ID_WEB_SERVER_URL = 683;
	/**
	 * Numbers 684 to 687 describe the indexing database server and its schedule, as listed above.
	 */
	public final static int ID_DB_SERVER_HOSTNAME = 684;
	public final static int ID_DB_SERVER_NAME = 685;
	public final static int ID_LAST_INDEXED = 686;
	public final static int ID_NEXT_SCHEDULED_INDEX = 687;
    
	/**
	 * appearance ( Panel, readWrite):  688
	 * added for ICD subclass display icon path.
	 */
	public final static int ID_ICON_DIRECTORY = 688;
   
    /**
     * The year cycle start day and month are a pair, at 689 and 690. Neither has a range given
     * here.
     */
    public final static int ID_YEAR_CYCLE_START_DAY = 689;    
    public final static int ID_YEAR_CYCLE_START_MONTH = 690;
	
	/**
	 * Numbers 691 to 698 are single settings, each used once in this interface.
	 */
	public final static int ID_MAX_CONCURRENT_SESSIONS = 691;
	public final static int ID_CLOSE_WITH_OPEN_ACTION_ITEMS = 692;
	public final static int ID_COMPANY_DISPLAY_NAME = 693;
	public final static int ID_CUSTOMACTIONUPONENTRY = 694;
	public final static int ID_FILE_SERVER_INTERNAL_LOCATOR = 695;
	public final static int ID_MANY_AI_PER_PSR = 696;
	public final static int ID_SEQUENCE_ID = 697;
	public final static int ID_SUBCLASS_COLUMN_NAME = 698;

	/**
	 * Numbers 699 and 700 are not used by any constant here, and this entry takes 701.
	 */
	public final static int ID_SUBSCRIBER_SITES = 701;
	/**@appearance ( Panel, readWrite): 702,  for dcr reason object type */
	public static final int ID_REASON=702;
	
    /**
     * At 703, this is separate from ID_ADDITIONAL_EMAIL (315).
     */
    public static final int ID_ADDITIONAL_NOTIFICATION_EMAIL =703;
	
	/**following four attributes are common for both Person Group and Role.
	 */
    public final static int ID_ICON= 708;
    /**
     * This is the second of the four attributes named above that Person Group and Role share.
     */
    public final static int ID_ICONFORASSEMBLY= 709;
	public final static int ID_AFFECTS=  710;
    public final static int ID_AFFECTED_BY=  711;
	//display width
     public final static int ID_DISPLAY_WIDTH = 712;
	//icon health
    public final static int ID_ICONHEALTH = 713;    

	/**
	 * At 714, this follows the icon health entry at 713.
	 */
	public final static int ID_INUSED= 714;

	/** Garbage collection wake up time in ComTree missing attribute */
	public final static int ID_GC_WAKEUP_TIME= 715; 
	
	/**
	 * The flexibility, start number and linkable settings take 716 to 718.
	 */
	public final static int ID_FLEXIBILITY = 716;
	public final static int ID_STARTNUM = 717;
	public final static int ID_LINKABLE =  718;
	/**@appearance ( Panel, readWrite): 719,   privileged flexible attribute of AgileClass.*/
	public final static int ID_PRIVILEGED_FLEX_ATT=  719;
	/**@appearance ( Panel, readWrite): 720,   AgilePreferences.MAX_RUNNING_REPORTS */
	public final static int ID_MAX_RUNNING_REPORTS= 720;
	
	/**
	 * The task disabled and read-through attribute settings take 721 and 722.
	 */
	public final static int ID_TASK_DISABLED = 721;
	public final static int ID_READTHROUGH_ATT = 722;
	 	 
	/** inverse for relationship Attribute */
	public final static int ID_RELATIONSHIP_REVERSE_ATT=  723;
	/**
	 * This equals ID_RELATIONSHIP_REVERSE_ATT (723), so both names select the same field.
	 */
	public final static int ID_INVERSEDATTRIBUTE= 723; //mostly UI.for the reverse attribute of Relationship Attribute.

	/**
	 * At 724, the source class follows the reverse attribute at 723.
	 */
	public final static int ID_SOURCECLASS = 724;
	
	/**@appearance (inputField, readWrite): 725
	*/
	public final static int ID_JAVACLIENT_URL = 725;	
	
    /**
     * At 760, this is out of order with its neighbours. It sits next to 759 and 761 used elsewhere
     * in this interface.
     */
    public final static int ID_ACTIVITYBASED_WORKFLOW = 760;	
	
	 /**
	  * At 726, this goes back to the sequence that runs from 724 to 735.
	  */
	 public final static int ID_DB_DATA_VERSION = 726;
	 
	/**
	 * Numbers 727 to 730 are consecutive.
	 */
	public final static int ID_PERCENTAGE_DEVIATION = 727;	
    public final static int ID_AFFECTED_ITEMS = 728;	
	public final static int ID_PSR_ITEMS = 729;
	public final static int ID_ROLES = 730;
	
	/**@appearance ( Panel, readWrite): 731, Hotlinked to portal application
     * @appearance ( Panel, readWrite): 732, DisplayUserID for service preference
     */         
	
	public final static int ID_PORTAL_URL = 731;
	/**
	 * This matches the 732 entry in the list above.
	 */
	public final static int ID_DISPLAY_USERID = 732;
	
	/** @appearance (Input Field) :733, Default object 
	*/ 
	public static final int  ID_DEFAULT_USERNAME =733;

	/**
	 * At 734, this sits between 733 and 735.
	 */
	public static final int  ID_QCR_RELEASE_WITH_UNRELEASED_ITEMS = 734; 
        
       /** @appearance (Input Field) :735, PPM for items with non-compliant substance. 
        */ 
       
        public static final int  ID_PPM_FOR_NON_COMPLIANT_SUBSTANCE = 735; 
        
 /**
  * At 759, this is just below 760 and 761.
  */
 public static final int ID_AFFECTEDITEM_RELEASEDPSR_FOR_PSR = 759;

//acsPendingCacheTime
    
    public final static int ID_PENDING_WU_TABLE_CACHE_TIME = 958;

    /**
     * This is a field ID. The two constants that follow are values for this field, not field IDs.
     */
    public static final int ID_DISPLAY_TYPE = 762;

    /**
     * This is a value of ID_DISPLAY_TYPE. It shares the number 1 with no field ID here, but it is
     * not meant to be compared with field IDs.
     */
    public static final int ID_DISPLAY_TYPE_ADDRESSBOOK = 1;

    /**
     * This is the value 0 of ID_DISPLAY_TYPE. Number 0 is also used by
     * ID_SECOND_SIGNATURE_REQUIRED, so the two must not be mixed in one switch.
     */
    public static final int ID_DISPLAY_TYPE_DROPDOWNLIST = 0;

    /**
     * At 763, this follows 762.
     */
    public static final int ID_PARTFAMILY_AND_COMMODITY_IDENTICAL = 763;

    /**
     * At 786, this sits beside ID_FTS_INDEX_FILE_TYPES (787).
     */
    public static final int ID_IFS_LOCATIONS = 786;
    
    /**
     * At 767, this sits just before 768.
     */
    public static final int ID_FILETYPENOTMATCH = 767;
    
	/** file server is the primary for *.model primary content server only for viewing*/
	public final static int ID_FILE_SERVER_IS_PRIMARY = 768;
	
	  //productivity component
    public static final int ID_PRODUCTIVITY_COMPONENT = 776;
    
    /** The filename prefix of the generated physical filename */ 
    public final static int ID_FILENAME_PREFIX = 781;

}
