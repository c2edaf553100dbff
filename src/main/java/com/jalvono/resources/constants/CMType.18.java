package com.jalvono.resources.constants;

/**
 * Every field here is implicitly public static final. The int and String values are compile-time
 * constants that get inlined where they are used, so a changed value only takes effect after the
 * classes using it are recompiled. Extending Type makes its constants reachable through CMType,
 * and a field declared here with the same name hides the one in Type.
 */
public interface CMType extends Type {

	/**
	 * Display sequence key for the wide widget layout.
	 */
	public static final String WIDE_WIDGET_DISPLAY_SEQ = "WIDE_WIDGET_DISPLAY_SEQ";

	/**
	 * Display sequence key for the narrow widget layout.
	 */
	public static final String NARROW_WIDGET_DISPLAY_SEQ = "NARROW_WIDGET_DISPLAY_SEQ";

	/* Content View Constants */
	
	public static final int CONTENT_VIEW_ALL_CONTENT	= 1;

	/* ProjectGates Widget Constants */
	
	/**
	 * ProjectGates Widget attribute Name text ID.
	 */
	public static final int PROJECTGATES_WIDGET_ATT_NAME				= 51;

	/**
	 * ProjectGates Widget attribute Status text ID.
	 */
	public static final int PROJECTGATES_WIDGET_ATT_STATUS = 52;

	/**
	 * ProjectGates Widget attribute Due Date text ID.
	 */
	public static final int PROJECTGATES_WIDGET_ATT_DUE_DATE = 53;

	/**
	 * ProjectGates Widget attribute Percentage completed text ID.
	 */
	public static final int PROJECTGATES_WIDGET_ATT_PERCENT_COMPLETE = 54;

	/**
	 * ProjectGates Widget attribute Criteria Met text ID.
	 */
	public static final int PROJECTGATES_WIDGET_ATT_CRITERIA_MET = 55;

	/**
	 * ProjectGates Widget attribute Description text ID.
	 */
	public static final int PROJECTGATES_WIDGET_ATT_DESCRIPTION	= 56;


	/**
	 * Traverse no breadth first relationship
	 */
	public static final int RELATIONSHIPS_NO_RULE				= 0;
			
	/**
	 * Traverse breadth first relationship affect children
	 */
	public static final int RELATIONSHIPS_AFFECTS_RULE			= 1;
	
	/**
	 * Traverse breadth first relationship affected parents
	 */
	public static final int RELATIONSHIPS_AFFECTEDBY_RULE		= 2;
	
	/**
	 * Traverse breadth first relationship both affect children and affected parents
	 */
	public static final int RELATIONSHIPS_ALL_RULE				= 3;

	/**
	 * EVENT_ADD_RELATIONSHIPS constant for add relationship events.
	 */
	public static final int EVENT_ADD_RELATIONSHIPS				= 166;	

	/**
	 * EVENT_MODIFY_RELATIONSHIPS constant for modify relationship events.
	 */
	public static final int EVENT_MODIFY_RELATIONSHIPS			= 167;

	/**
	 * EVENT_DELETE_RELATIONSHIPS constant for delete relationship events.
	 */
	public static final int EVENT_DELETE_RELATIONSHIPS			= 168;

	
	/**
	 * Dashboard Resource Total Count
	 */
	public static final int DASHBOARD_RESOURCE_TOTAL_COUNT		= -200;
	
	// CONSTANTS FOR PAST DUE SPLIT PILE
	/**
	 * Display only past due items based on current status date.
	 */
	public static final int CURRENT_STATUS						= 0;
	
	/**
	 * Display past due items based on current status date and up to a previous status date. 
	 */
	public static final int CURRENT_AND_PREVIOUS_STATUS			= 1;

	/**
	 * Constants for Subclass Tabs
	 */

	public static final int TAB_DOCUMENT_CLASS_ATTACHMENTS = 9134;
	
	public static final int TAB_DOCUMENT_CLASS_CHANGES = 9128;
	
	public static final int TAB_PART_CLASS_ATTACHMENTS = 10134;
	
	public static final int TAB_PART_CLASS_CHANGES = 10128;
	
	public static final int TAB_ACTIVITY_CLASS_CONTENT = 18292;

	public static final int TAB_GATE_CLASS_CONTENT = 18399;

	/**
	 * The activity and gate subclass tab ids are separate values from the content tab ids above
	 * (18292 and 18399). Content and workflow tabs of the same class therefore never share an id.
	 */
	public static final int TAB_ACTIVITY_CLASS_WORKFLOW = 18472;

	public static final int TAB_GATE_CLASS_WORKFLOW = 18560;

	public static final int TAB_AUDITS_CLASS_ATTACHMENTS = 4316;

	public static final int TAB_CAPA_CLASS_ATTACHMENTS = 4943;
	
	public static final int TAB_CHANGEORDERS_CLASS_AFFECTEDITEMS = 6125;
	
	public static final int TAB_CHANGEREQUESTS_CLASS_AFFECTEDITEMS = 7125;
	
	public static final int TAB_DEVIATIONS_CLASS_AFFECTEDITEMS = 8125;
	
	public static final int TAB_MFRORDERS_CLASS_AFFECTEDITEMS = 1502;
	
	public static final int TAB_PRICECHANGEORDERS_CLASS_AFFECTEDPRICES = 10533;

	public static final int TAB_SITECHANGEORDERS_CLASS_AFFECTEDITEMS = 11929;

	public static final int TAB_STOPSHIPS_CLASS_AFFECTEDITEMS = 11125;
	
	public static final int TAB_CUSTOMERS_CLASS_ATTACHMENTS = 4995; 
	
	public static final int TAB_DISCUSSIONS_CLASS_ATTACHMENTS = 18459;
	
	public static final int TAB_FILEFOLDERS_CLASS_FILES = 6170;
	
	/**
	 * Ids in the 2000000000 range still fit in an int (max 2147483647), but arithmetic on them can
	 * overflow. For example, 2000008306 + 2000004396 wraps to a negative int unless widened to
	 * long first.
	 */
	public static final int TAB_DESIGN_CLASS_FILES = 2000008306;
	
	public static final int TAB_MFRPARTS_CLASS_ATTACHMENTS = 1430;

	public static final int TAB_MANUFACTURERS_CLASS_ATTACHMENTS = 1464;

	public static final int TAB_PACKAGES_CLASS_ATTACHMENTS = 3138;

	public static final int TAB_PARTGROUPS_CLASS_ATTACHMENTS = 2000004396;

	public static final int TAB_PUBLISHEDPRICES_CLASS_ATTACHMENTS = 10327;

	public static final int TAB_QUOTEHISTORIES_CLASS_ATTACHMENTS = 10344;

	public static final int TAB_NCR_CLASS_ATTACHMENTS = 4908;

	public static final int TAB_PROBLEMREPORTS_CLASS_ATTACHMENTS = 4890;

	public static final int TAB_HMDECLARATION_CLASS_ATTACHMENTS = 2000002373;

	public static final int TAB_IPC1752_1_DECLARATION_CLASS_ATTACHMENTS = 2000005955;

	public static final int TAB_IPC1752_2_DECLARATION_CLASS_ATTACHMENTS = 2000005713;

	public static final int TAB_JGPSSI_DECLARATION_CLASS_ATTACHMENTS = 2000002401;

	public static final int TAB_PART_DECLARATION_CLASS_ATTACHMENTS = 2000002345;

	public static final int TAB_SUBSTANCE_DECLARATION_CLASS_ATTACHMENTS = 2000002869;

	public static final int TAB_SUPPLIER_DECLARATION_CLASS_ATTACHMENTS = 2000002317;

	public static final int TAB_RFQ_CLASS_ATTACHMENTS = 16456;

	public static final int TAB_RFQ_RESPONSES_CLASS_ATTACHMENTS = 16623;

	public static final int TAB_SITES_CLASS_ATTACHMENTS = 11770;

	public static final int TAB_SOURCING_PROJECTS_CLASS_ATTACHMENTS = 16452;

	public static final int TAB_SPECIFICATIONS_CLASS_ATTACHMENTS = 2000001980;

	public static final int TAB_SUBSTANCES_CLASS_ATTACHMENTS = 2000001006;

	public static final int TAB_MATERIALS_CLASS_ATTACHMENTS = 2000002428;

	public static final int TAB_SUBPARTS_CLASS_ATTACHMENTS = 2000002453;

	public static final int TAB_SUBSTANCEGROUPS_CLASS_ATTACHMENTS = 2000001025;

	public static final int TAB_SUPPLIERS_CLASS_ATTACHMENTS = 17554;

	public static final int TAB_CONTENT_TFR_ORDERS_CLASS_ATTACHMENTS = 12797;

	public static final int TAB_USERGROUPS_CLASS_ATTACHMENTS = 12087;

	public static final int TAB_USERS_CLASS_ATTACHMENTS = 11745;
	/**
	 * Same as RFQ type
	 */
	public static final int ATT_RFQ_TYPE = 16802;

	public static final int ATT_RFQRESPONSE_TYPE = 16812;

	public static final int ATT_RESPONSE_AUTH_USERS = 2000008775;

	public static final int ATT_RESPONSE_NUM = 14472;

	public static final int ATT_RESPONSE_STATUS = 14457;
	public static final int ATT_RESPONSE_DESC = 14478;

	public static final int PREF_SECOND_SIGNATURE_NOT_REQUIRED = 1;
	public static final int PREF_SECOND_SIGNATURE_USERID = 2;
	public static final int PREF_SECOND_SIGNATURE_LOGIN_PASSWORD = 3;

	/**
	 * This workflow status pair (0 and 1) is a separate set from the PREF_SECOND_SIGNATURE_ values
	 * (1 to 3). PREF_SECOND_SIGNATURE_NOT_REQUIRED is 1 while
	 * WF_STATUS_SECOND_SIGNATURE_NOT_REQUIRED is 0, so they are not interchangeable.
	 */
	public static final int WF_STATUS_SECOND_SIGNATURE_NOT_REQUIRED = 0;
	public static final int WF_STATUS_SECOND_SIGNATURE_REQUIRED = 1;

	/**
	 * Constants for Preferences value
	 */
	public static final int PRE_REPORT_ENGINE_AGILE9_REPORT_ENGINE = 0;
	/**
	 * BOTH is 2, not 0 | 1, so these report engine values are plain alternatives and cannot be
	 * combined as bit flags.
	 */
	public static final int PRE_REPORT_ENGINE_BI_PUBLISHER = 1;
	public static final int PRE_REPORT_ENGINE_BOTH = 2;

	public static final int TABID_PAGETHREE = 1513;
	public static final int TABID_SUPER_ITEM_TITLEBLOCK = 902;
	public static final int TABID_SUPER_ITEM_PAGETWO =  904;
	/**
	 * This has the same value as TAB_PART_CLASS_CHANGES (10128). A single switch cannot use both
	 * as case labels, because Java rejects duplicate case constants.
	 */
	public static final int TABID_SUPER_ITEM_CHANGES =  10128;
	public static final int TABID_SUPER_ITEM_BOM = 914;

	public static final int TABID_SUPER_ITEM_MFR = 915;

	public static final int TABID_SUPER_ITEM_WHEREUSED = 916;

	public static final int TABID_SUPER_ITEM_ATTACHMENT = 919;

	public static final int TABID_SUPER_ITEM_HISTORY = 923;

	public static final int TABID_SUPER_ITEM_SITE = 11938;
	public static final int TABID_SUPER_ITEM_PRICE = 10550;

	public static final int TABID_SUPER_ITEM_COMPOSITION = 2000001694;

	public static final int TABID_SUPER_ITEM_ASL = 2000004278;

	public static final int TABID_SUPER_CHANGE_COVERPAGE = 932;

	public static final int TABID_SUPER_CHANGE_PAGETWO = 934;

	public static final int TABID_SUPER_CHANGE_AFFECTEDITEM = 937;

	public static final int TABID_SUPER_CHANGE_SIGNOFF = 938;

	public static final int TABID_SUPER_CHANGE_ATTACHMENT = 940;
	public static final int TABID_SUPER_CHANGE_HISTORY = 943;

	public static final int TABID_MFRPART_GENERALINFO = 1461;
	public static final int TABID_MFRPART_PAGETWO = 1462;

	public static final int TABID_MFRPART_WHEREUSED = 1463;

	public static final int TABID_MFRPART_ATTACHMENT = 1478;

	public static final int TABID_MFRPART_HISTORY = 1479;

	public static final int TABID_MFRPART_PRICE = 10732;

	public static final int TABID_MFRPART_COMPOSITION = 2000001696;

	public static final int TABID_MFRPART_ASL = 2000004280;

	public static final int TABID_COMM_COVERPAGE = 2000004410;
	public static final int TABID_COMM_PAGETWO =  2000004411;
	public static final int TABID_COMM_COMPOSITION =  2000004398;
	public static final int TABID_COMM_ASL =  2000004609;
	public static final int TABID_COMM_ATTACHMENT =  2000004412;
	public static final int TABID_COMM_HISTORY =  2000004413;
	public static final int TABID_COMM_CONTENTS =  2000004876;

	public static final int TABID_BASEMDO_TB = 2000002892;
	public static final int TABID_BASEMDO_ITEMS = 2000002888;
	public static final int TABID_BASEMDO_ITEM_COMPOSITION = 2000002889;
	public static final int TABID_BASEMDO_MFRPARTS = 2000002973;
	public static final int TABID_BASEMDO_MFRPART_COMPOSITION = 2000002890;
	public static final int TABID_BASEMDO_PFS  = 2000004604;
	public static final int TABID_BASEMDO_PF_COMPOSITION = 2000004605;
	public static final int TABID_BASEMDO_COMPLIANCE = 2000002894;
	public static final int TABID_BASEMDO_WORKFLOW = 2000004936;
	public static final int TABID_BASEMDO_P2 = 2000002891;
	public static final int TABID_BASEMDO_ATTACHMENT = 2000002886;
	public static final int TABID_BASEMDO_HISTORY = 2000002887;


	public static final int TABID_BASEPROGRAM_GENERAL_INFO = 18008;
	public static final int TABID_BASEPROGRAM_PAGETWO = 18039;
	public static final int TABID_BASEPROGRAM_SCHEDULE = 18061;
	public static final int TABID_BASEPROGRAM_NEWS = 18062;
	public static final int TABID_BASEPROGRAM_DISCUSSION = 18064;
	public static final int TABID_BASEPROGRAM_RELATIONSHIP = 18067;
	public static final int TABID_BASEPROGRAM_ATTACHMENT = 18242;
	public static final int TABID_BASEPROGRAM_WORKFLOW = 18243;
	public static final int TABID_BASEPROGRAM_HISTORY = 18244;
	public static final int TABID_BASEPROGRAM_TEAM = 18671;
	public static final int TABID_BASEPROGRAM_DEPENDENCIES = 18288;

	public static final int TABID_SUPER_PRICE_COVERPAGE = 10315;
	public static final int TABID_SUPER_PRICE_PAGETWO = 10316;
	public static final int TABID_SUPER_PRICE_CHANGES = 10317;
	public static final int TABID_SUPER_PRICE_PRICE_LINES = 10319;
	public static final int TABID_SUPER_PRICE_ATTACHMENT = 10797;
	public static final int TABID_SUPER_PRICE_HISTORY = 10320;
	
	public static final int TABID_SPEC_COVERPAGE = 2000001997;
	public static final int TABID_SPEC_PAGETWO = 2000001996;
	public static final int TABID_SPEC_SUBSTANCES = 2000001995;
	public static final int TABID_SPEC_ATTACHMENT = 2000001993;
	public static final int TABID_SPEC_EXEMPTION = 999999999;
	public static final int TABID_SPEC_HISTORY = 2000001994;
    
	public static final int TABID_BASESUBSTANCE_TITLE_BLOCK = 2000001110;
	public static final int TABID_BASESUBSTANCE_PAGETWO = 2000001111;
	public static final int TABID_BASESUBSTANCE_ATTACHMENT = 2000001113;
	public static final int TABID_BASESUBSTANCE_HISTORY = 2000001114;
	public static final int TABID_BASESUBSTANCE_COMPOSITION = 2000001136;
	public static final int TABID_BASESUBSTANCE_ITEM_WHEREUSED = 2000001112;
	public static final int TABID_BASESUBSTANCE_MFRPART_WHEREUSED = 2000001135;
	public static final int TABID_BASESUBSTANCE_WHEREUSED = 2000001005;
	
	public static final int TABID_PARTS_INSTANCES = 2000009497;
	
	public static final int TABID_MFR_GENERALINFO = 1415;
	public static final int TABID_MFR_PAGETWO = 1416;
	public static final int TABID_MFR_WHEREUSED = 2814;
	public static final int TABID_MFR_ATTACHMENT = 2816;
	public static final int TABID_MFR_HISTORY = 2817;
	public static final int TABID_MFR_USER = 12599;
	public static final int TABID_MFR_ESCALATION = 12600;
	public static final int TABID_USER_GENERALINFO = 11600;
	public static final int TABID_USER_PAGETWO = 11602;
	public static final int TABID_USER_ESCALATION = 11738;
	public static final int TABID_USER_ATTACHMENT = 11603;
	public static final int TABID_USER_HISTORY = 11604;
	public static final int TABID_USER_SHARE = 12371;
	public static final int TABID_USER_SUBSCRIPTION = 17736;
	public static final int TABID_USER_PREFERENCES = 17509;
	public static final int TABID_USER_USER_GROUP = 8190;

	public static final int TABID_USERGROUP_GENERALINFO = 11983;
	public static final int TABID_USERGROUP_PAGETWO = 11985;
	public static final int TABID_USERGROUP_USER = 11984;
	public static final int TABID_USERGROUP_ESCALATION = 11872;
	public static final int TABID_USERGROUP_ATTACHMENT = 11873;
	public static final int TABID_USERGROUP_HISTORY = 11883;
	public static final int TABID_USERGROUP_FUNCTIONALTEAM = 2000017164;
	public static final int TABID_USERGROUP_JOBFUNCTION = 2000017156;
	public static final int TABID_USERGROUP_DISCUSSION = 2000017158;

	public static final int TABID_DISCUSSION_DISCUSSION = 18445;

	public static final int TABID_DISCUSSION_PAGETWO = 18450;

	public static final int TABID_DISCUSSION_REPLIES = 18446;

	public static final int TABID_DISCUSSION_WHEREUSED = 18447;

	public static final int TABID_DISCUSSION_ATTACHMENTS = 18448;

	public static final int TABID_DISCUSSION_HISTORY = 18449;

	public static final int TABID_DISCUSSION_ACTIONITEMS = 18508;
	
	public static final int TABID_DISCUSSION_DETAILS = 2000000852;

	public static final int TABID_BASEPSR_COVER_PAGE =  4754;
	public static final int TABID_BASEPSR_PAGE_TWO =  4755;
	public static final int TABID_BASEPSR_AFFECTED_ITEMS =  6502;
	public static final int TABID_BASEPSR_RELATED_PSR =  4756;
	public static final int TABID_BASEPSR_WORKFLOW =  4757;
	public static final int TABID_BASEPSR_RELATIONSHIPS =  6503;
	public static final int TABID_BASEPSR_ATTACHMENT =  4758;
	public static final int TABID_BASEPSR_HISTORY =  4759;

	public static final int TABID_BASEQCR_COVER_PAGE =  4018;
	public static final int TABID_BASEQCR_PAGE_TWO =  4019;
	public static final int TABID_BASEQCR_AFFECTED_ITEMS =  4020;
	public static final int TABID_BASEQCR_WORKFLOW =  4026;
	public static final int TABID_BASEQCR_RELATIONSHIPS =  4022;
	public static final int TABID_BASEQCR_ATTACHMENT =  4025;
	public static final int TABID_BASEQCR_HISTORY =  4027;
	
	public static final int TABID_SUPPLIER_GENARAL_INFO = 17555;
	public static final int TABID_SUPPLIER_PAGE_TWO = 17558;
	public static final int TABID_SUPPLIER_CONTACT_USERS = 17560;
	public static final int TABID_SUPPLIER_RFX_ROUTING = 17561;
	public static final int TABID_SUPPLIER_MANUFACTURES = 17557;
	public static final int TABID_SUPPLIER_COMMODITIES = 17559;
	public static final int TABID_SUPPLIER_PSRS = 17725;
	public static final int TABID_SUPPLIER_RELATIONSHIPS = 2000007805;
	/**
	 * This has the same value as TAB_SUPPLIERS_CLASS_ATTACHMENTS (17554). A single switch cannot
	 * use both as case labels.
	 */
	public static final int TABID_SUPPLIER_ATTACHMENT = 17554;
	public static final int TABID_SUPPLIER_HISTORY = 17556;
	/**
	 * Workflow routing constants.
	 */
	public static final int WORKFLOW_ROUTING_OBJECT_TYPE=-12;

	/**
	 * The workflow routing codes continue the negative run at -12, -13 and -14. They stay clear of
	 * the attachment codes (-2 to -9) and DASHBOARD_RESOURCE_TOTAL_COUNT (-200).
	 */
	public static final int WORKFLOW_ROUTING_ATACHMENT=-13;

	public static final int WORKFLOW_ROUTING_PART=-14;

	/**
	 * PDX Exporter related constants.
	 */
	public static final int PDX_REV_ATTRID = 8;
	/**
	 * The PDX attribute ids are declared out of order but cover 1 through 8 exactly once each. A
	 * new one needs an unused number, such as 9, to stay unambiguous.
	 */
	public static final int PDX_NUMBER_ATTRID = 2;
	public static final int PDX_DESCRIPTION_ATTRID = 6;
	public static final int PDX_TYPE_ATTRID = 1;
	public static final int PDX_ATTACHMENT_ATTRID = 3;
	public static final int PDX_AIPC_ATTRID = 4;
	public static final int PDX_HASMFR_ATTRID = 5;
	public static final int PDX_STATUS_ATTRID = 7;
	
	
	
	/**
	 * Attachment table icon and button constants.
	 */
	public static final int ATTACHMENT_CHECKSUMFAILED_ICON = -8;
	
	/**
	 * The attachment icon and button codes occupy -2 through -9, each used once, with
	 * ADD_REDLINE_BUTTON taking -9. -10 and -11 are not used among these constants.
	 */
	public static final int ATTACHMENT_SHOWVERSION_BUTTON = -7;
	public static final int ATTACHMENT_CHECKOUT_STATUS=-6;
	public static final int ATTACHMENT_GET_BUTTON=-5;
	public static final int ATTACHMENT_CHECKIN_OUT_BUTTON=-4;
	public static final int ATTACHMENT_CANCEL_CHECKOUT_BUTTON=-3;
	public static final int ATTACHMENT_PRINT_BUTTON=-2;
	public static final int ADD_REDLINE_BUTTON = -9;

	/**
	 * THUMBNAIL related constants.
	 */
	public static final int THUMBNAIL_UNKNOWN_STATUS = 0;
	/**
	 * This status numbering differs from the THUMBNAIL_TYPE_ codes below. GENERATED is 1 here but
	 * 0 there, so a value from one set must not be compared against constants from the other.
	 */
	public static final int THUMBNAIL_GENERATED = 1;
	public static final int THUMBNAIL_PROGRESS = 2;
	public static final int THUMBNAIL_QUEUED = 3;
	public static final int THUMBNAIL_ERRORED = 4;
	public static final int THUMBNAIL_ICONTYPE = 5;
	public static final int THUMBNAIL_ICON_URL = 6;
	public static final int THUMBNAIL_ICONTYPE_NA = 7;

	//Thumbnail Type
	public static final int THUMBNAIL_TYPE_GENERATED = 0;
	/**
	 * The type codes run 0 through 5 and form a separate set from the thumbnail status codes
	 * above, which run 0 through 7.
	 */
	public static final int THUMBNAIL_TYPE_PROGRESS = 1;
	public static final int THUMBNAIL_TYPE_ICON = 2;
	public static final int THUMBNAIL_TYPE_URL = 3;
	public static final int THUMBNAIL_TYPE_ERRORED = 4;
	public static final int THUMBNAIL_TYPE_ICON_NA = 5;
	
	/**
	 * PUBLISH PRICE related constants.
	 */
	public static final int SUBCLASS_PUBLISH_PRICE = 10330;
	
	/* IT Components */
	public static final int ATT_ITEMTITLE_ITEMGROUP = 2000008520;

	public static final int ATT_MFRPARTTITLE_ITEMGROUP = 2000008566;

	public static final int ATT_ITEMINSTANCE_CONFIG_STATUS = 2000009493;

	public static final int ATT_ITEMTITLE_MODEL_REF = 2000009494;


	/* For Pending WhereUsed */
	public static final int ATT_PEND_WHERESUMMARYCOMPLIANCE = 2000008195;

	public static final int ATT_PEND_WHERECOMPLIANCECALCDATE = 2000008199;

	public static final int ATT_PEND_WHEREINCORPDATE = 2000008196;


	/* For RefWhereUsed */
	public static final int ATT_WHERE_COMPLIANCY=2000008133;

	public static final int ATT_WHERE_INCORPDATE=2000008134;

	public static final int ATT_WHERE_RELEASEDATE=2000008135;

	public static final int ATT_WHERE_EFFECTIVEDATE=2000008136;

	public static final int ATT_WHERE_COMPLIANCYCALCDATE=2000008137;

	/* Redline changes */
	public static final int CHANGETABLE_REDLINE_ITEM = 2000008879;

	public static final int CHANGE_REDLINE_ITEM = 2000008880;

	/* Thumbnail Preference Downloads */
	public static final int ATT_THUMBNAIL_ITEM_TITLE_BLOCK = 2000008549;
	
	public static final int ATT_THUMBNAIL_ITEM_BOM = 2000008550;
	
	public static final int ATT_THUMBNAIL_ATTACHMENT_TAB = 2000008551;
	
	public static final int ATT_THUMBNAIL_ITEM_WHEREUSED = 2000008552;

	public static final int ATT_THUMBNAIL_ITEM_PEND_WHEREUSED = 2000008553;
	
	public static final int ATT_THUMBNAIL_FILEFOLDER_TITLE = 2000008554;
	
	public static final int ATT_THUMBNAIL_FILEFOLDER_FILES = 2000008555;
	
	public static final int ATT_THUMBNAIL_FILEFOLDER_WHERE = 2000008557;
	
	public static final int ATT_THUMBNAIL_DESIGN_STRUCTURE = 2000008556;
	
	public static final int ATT_THUMBNAIL_DESIGN_WHERE = 2000008558;
	
	public static final int ATT_THUMBNAIL_MFR_TITLE = 2000008559;
	
	public static final int ATT_THUMBNAIL_FF_MASTER = 2000008560;

	/* User Preferences */
	public static final int ATT_USER_PREFERENCE_THUMBNAIL = 2000008561;

	public static final int ATT_USER_PREFERENCE_THUMBNAIL_TABLE_DISPLAY = 2000008562;

	public static final int ATT_USER_PREFERENCE_THUMBNAIL_SEARCH_DISPLAY = 2000008563;
	
	public static final int ATT_USER_PREFERENCE_STRUCTURE_MODE = 2000009375;

	public static final int ATT_USER_PREFERENCE_INCLUDEINACTIVE = 2000009342;



	public static final String EVENT_TRIGGER_SOURCE = "event_trigger_source_key";
	public static final String EVENT_TRIGGER_IMPORTCLIENT = "event_trigger_importclient";
	public static final String EVENT_TRIGGER_GANTTCLIENT = "event_trigger_ganttclient";
	public static final String EVENT_TRIGGER_ACSCLIENT= "event_trigger_acsclient";	
	
	/*defined for workflow status date filter*/	
	public static final int WORKFLOW_DATE_FILTER_ALL = -1;
	/**
	 * These values are ordinal codes, not month counts: ONE_MONTH is 1, THREE_MONTHS is 2,
	 * SIX_MONTHS is 3 and TWELVE_MONTHS is 4. ALL (-1) sits outside that run, so a filter value
	 * cannot be used directly as a number of months.
	 */
	public static final int WORKFLOW_DATE_FILTER_ONE_MONTH = 1;
	public static final int WORKFLOW_DATE_FILTER_THREE_MONTHS = 2;
	public static final int WORKFLOW_DATE_FILTER_SIX_MONTHS = 3;
	public static final int WORKFLOW_DATE_FILTER_TWELVE_MONTHS = 4;
	
	public static final int ATT_RFQ_RESPONSE_MULTI_LIST1 = 16824;
	/**
	 * The two multi-list attribute ids are consecutive, 16824 and 16825.
	 */
	public static final int ATT_RFQ_RESPONSE_MULTI_LIST2 = 16825;
	public static final int MAX_PREDEFINED_TABLEVIEW_COUNT = 10000;

	// *********BOM related 	********************
	/**
	 * Attribute ID of Optional of BOMITEM
	 */

	public static final int ATT_BOMITEM_OPTIONAL= 2000008540;
	
	public static final int ATT_BOMITEM_MUTUALLY_EXCLUSIVE= 2000008541;
	
	public static final int ATT_BOMITEM_MIN_QUANTITY=2000008542;
	
	public static final int ATT_BOMITEM_MAX_QUANTITY=2000008543;

	// Constants for Instances tab columns
	public static final int ATT_INSTANCES_ITEM_NAME = 2000009499;
	public static final int ATT_INSTANCES_ITEM_DESCRIPTION = 2000009500;
	public static final int ATT_INSTANCES_ITEM_REV = 2000009501;
	public static final int ATT_INSTANCES_ITEM_STATUS = 2000009502;
	public static final int ATT_INSTANCES_INSTANCE_DESCRIPTION = 2000009503;
	public static final int ATT_INSTANCES_INSTANCE_STATUS = 2000009504;
	public static final int ATT_INSTANCES_CONFIGURATION_GRAPH = 2000009505;
	// site attribute for instances
	public static final int ATT_INSTANCES_SITE = 2000025012;
	
	/* Default PPM numeric scale value */
	public static final int PPM_DEFAULT_NUMERIC_SCALE_VALUE = 2;
	
	/* Default PPM Max No Fraction Digits value */
	public static final int PPM_MAX_FRACTIONDIGITS_VALUE = 10;
	
	/**
	 * Attribute Id for "AML Manufacturers" in Project Item.
	 */
	public static final int ATT_PROJECT_AML_MFR_NAME = 14987;
	
	public static final int ATT_AFFECTITEMNUMBERNOTES = 2000008793;
	
	//Attribute ID for Dependent Upon Subclass field of Activity Class.
	public static final int ATT_ACTIVITY_DEPENDENT_UPON_SUBCLASS =18493;
	
	//Attribute ID for Required for Subclass field of Activity Class.
	public static final int ATT_ACTIVITY_REQUIRED_FOR_SUBCLASS = 18220;
	
}
