package com.jalvono.admin.client.value;

import com.jalvono.resources.constants.UIType;

/**
 * admin Type that contains UI display objectID
 */
public interface AdminType extends UIType
{

	// Watermark
	public static final int NODEID_PCO_WATERMARK = 8779;

	public static final int NODEID_PR_WATERMARK = 8800;

	public static final int NODEID_PROJECT_WATERMARK = 8801;

	public static final int NODEID_PRICE_WATERMARK = 8802;
	
	public static final int NODEID_SUBSTANCE_WATERMARK = 2000002001;
	
	public static final int NODEID_SUBSTANCEGROUP_WATERMARK = 2000002002;

	// Pseudo attributes
	public static final int NODEID_PSEUDOATT = 3885;

	// DBRules
	public static final int NODEID_DBRULES = 5003;

	// Preferences
	public static final int NODEID_PREF_GENERAL = 969;

	// workflow, criteria
	public static final int NODEID_WORKFLOW = 3641;

	public static final int NODEID_CRITERIA = 3642;

	// Files Attachment
	public static final int NODEID_FILES_ATTACHMENT = 6150;

	// Design Structure viewer
	public static final int NODEID_DESIGN_STRUCTURE = 2000008318;

	// Design Where Used Structure viewer
	public static final int NODEID_DESIGN_WHERE_USED_STRUCTURE = 2000008495;

	// Viewer File Association
	public static final int NODEID_VIEWER_FILES = 5007;

	// CMViewer
	public static final int NODEID_CM_VIEWER = 4683;

	// Price
	public static final int NODEID_PRICE_TITLE_BLOCK = 10310;

	public static final int NODEID_PRICE_PENDING_CHANGES = 10312;

	public static final int NODEID_PRICE_CHANGE_HISTORY = 10313;

	public static final int NODEID_PRICE_PRICELINES = 10314;

	public static final int NODEID_PRICENTRY = 14098;

	public static final int NODEID_PRICEPOINT = 13900;

	public static final int NODEID_SIMPLE_PRICEENTRY = 16577;

	public static final int NODEID_COMMENT = 14197;

	public static final int NODEID_HISTORY = 814;

	public static final int NODEID_ITEM_CHANGE = 14892;

	public static final int NODEID_RESPONSE_CHANGE = 14012;

	public static final int NODEID_PRICEPOINT_LIST = 16796;

	// Project
	public static final int NODEID_PRJ_TITLE = 14809;

	public static final int NODEID_PRJ_BOM = 17071;

	public static final int NODEID_PRJ_AML = 14890;

	public static final int NODEID_PRJ_MPN = 14891;

	public static final int NODEID_PRJ_RFQS = 17401;

	public static final int NODEID_PRJ_ANALYSIS = 17216;

	public static final int NODEID_PRJ_COST_BOM = 17317;

	public static final int NODEID_PRJ_COST_BOM_ROLLUP_PRICE = 14480;

	public static final int NODEID_PRJ_NONMATERIAL_COMPARE = 17335;

	public static final int NODEID_PRJ_ITEM_CHANGE = 17293;

	/**
	 * Shares 14012 with NODEID_RESPONSE_CHANGE, NODEID_LINE_RFQ and the Response line constants,
	 * so a switch over node IDs cannot list more than one of them as separate cases.
	 */
	public static final int NODEID_PRJ_RESPONSE_CHANGE = 14012; 

	public static final int NODEID_PRJ_ATTACHMENT = 14786;

	/**
	 * Same value as NODEID_HISTORY (814). History nodes for Project, RFQ, Response and Discussion
	 * share it, but the Activity history node uses 815.
	 */
	public static final int NODEID_PRJ_HISTORY = 814;

	/**
	 * Same value as NODEID_PRICENTRY (14098). Changing one without the other makes Project price
	 * entries and general price entries resolve to different nodes.
	 */
	public static final int NODEID_PRJ_PRICEENTRY = 14098;

	/**
	 * Same value as NODEID_PRJ_MPN (14891), so these two are interchangeable wherever the ID is
	 * compared.
	 */
	public static final int NODEID_PRJ_AML_TABLE = 14891;

	public static final int NODEID_PRJ_PARTNER_TABLE = 14243;

	public static final int NODEID_PRJ_PENDING_CHANGES_TABLE = 10823;

	public static final int NODEID_PRJ_DISCUSSION = 10926;
	
	public static final int NODEID_PRJ_NONMATERIAL_PRICE = 17389;
	
	//Redlines  
	public static final int NODEID_PRJ_ITEM_REDLINE = 14892;

	// Report
	public static final int NODEID_COVER_PAGE_REPORT = 8006;

	public static final int NODEID_LAYOUT_REPORT = 8007;

	public static final int NODEID_SCHEDULE_REPORT = 8008;

	public static final int NODEID_OUTPUT_REPORT = 8009;

	// RFQ
	public static final int NODEID_TITLEBLOCK_RFQ = 13921;

	/**
	 * Equal to NODEID_RESPONSE_CHANGE_RFQ and the other 14012 constants. Code that looks a node up
	 * by this ID cannot tell a line from a response change.
	 */
	public static final int NODEID_LINE_RFQ = 14012;

	public static final int NODEID_STATUS_RFQ = 14519;

	public static final int NODEID_ITEM_CHANGE_RFQ = 14892;

	public static final int NODEID_RESPONSE_CHANGE_RFQ = 14012;

	/**
	 * 807 is shared by the RFQ, Activity and Discussion attachment nodes. The Project and Response
	 * attachment nodes use 14786 instead.
	 */
	public static final int NODEID_ATTACHMENT_RFQ = 807;

	public static final int NODEID_HISTORY_RFQ = 814;

	public static final int NODEID_RFQ_DISCUSSION = 10965;
	
	public static final int NODEID_ITEM_PENDING_CHANGES_RFQ = 2000007015;
	
	public static final int NODEID_RFQ_TERM_STATUS = 2000007026;

	// Response
	public static final int NODEID_TITLEBLOCK_RESPONSE = 14445;

	public static final int NODEID_LINE_RESPONSE = 14012;

	public static final int NODEID_ITEM_CHANGE_RESPONSE = 14892;

	public static final int NODEID_RESPONSE_CHANGE_RESPONSE = 14012;

	/**
	 * Same value as NODEID_PRJ_ATTACHMENT (14786), not the 807 used by the RFQ attachment node.
	 */
	public static final int NODEID_ATTACHMENT_RESPONSE = 14786;

	public static final int NODEID_HISTORY_RESPONSE = 814;

	public static final int NODEID_RESPONSE_DISCUSSION = 16905;

	/**
	 * Same value as NODEID_PRJ_COST_BOM (17317). The roll-up price constant below likewise matches
	 * the Project one (14480).
	 */
	public static final int NODEID_RESPONSE_COST_BOM = 17317;

	public static final int NODEID_RESPONSE_COST_BOM_ROLLUP_PRICE = 14480;

	// Activity

	public static final int NODEID_TITLEBLOCK_ACTIVITY = 18006;

	public static final int NODEID_SCHEDULE_ACTIVITY = 18054;

	public static final int NODEID_NEWS_ACTIVITY = 18055;

	public static final int NODEID_DEPENDENCY_REQUIRED_FOR_ACTIVITY = 18056;

	public static final int NODEID_DISCUSSION_ACTIVITY = 18057;

	public static final int NODEID_ACTIONITEMS_ACTIVITY = 18058;

	public static final int NODEID_TEAM_ACTIVITY = 18668;
	
	public static final int NODEID_APPROVALITEMS_ACTIVITY = 18326;

	/**
	 * 807 again. Activity, RFQ and Discussion attachments resolve to one node.
	 */
	public static final int NODEID_ATTACHMENTS_ACTIVITY = 807;

	/**
	 * 813 is also NODEID_MAT_SIGNOFF, so Activity and Material sign-off point to the same node.
	 */
	public static final int NODEID_SIGNOFF_ACTIVITY = 813;

	/**
	 * 815, one above the 814 that every other history constant uses.
	 */
	public static final int NODEID_HISTORY_ACTIVITY = 815;

	public static final int NODEID_DEPENDENCY_DEPENDENT_UPON_ACTIVITY = 18232;
	
	public static final int NODEID_RELATIONSHIPS_AFFECTEDBY_ACTIVITY = 5809;
	
	public static final int NODEID_RELATIONSHIPS_AFFECTS_ACTIVITY = 5810;
	
	public static final int NODEID_RELATIONSHIPS_REFERENCE_ACTIVITY = 5811;
	
	/**
	 * This Activity relationships node lies in the 2000000000+ range, unlike the 5809 to 5811
	 * relationship nodes above it. These values still fit in an int, whose maximum is 2147483647.
	 */
	public static final int NODEID_RELATIONSHIPS_ACTIVITY = 2000007761;

	// Discussion
	public static final int NODEID_TITLEBLOCK_DISCUSSION = 18416;

	public static final int NODEID_DISCUSSION_REPLIES = 18431;

	/**
	 * Same value as NODEID_ACTIONITEMS_ACTIVITY (18058).
	 */
	public static final int NODEID_DISCUSSION_ACTIONITEMS = 18058;

	public static final int NODEID_WHEREUSED_DISCUSSION = 18440;

	/**
	 * Shares 807 with the RFQ and Activity attachment nodes.
	 */
	public static final int NODEID_ATTACHMENTS_DISCUSSION = 807;

	public static final int NODEID_HISTORY_DISCUSSION = 814;

	// User
	public static final int NODEID_USER_PREFERENCES = 17677;

	public static final int NODEID_USER_SUBSCRIPTIONS = 17735;

	public static final int NODEID_USER_SHARES = 12367;

	public static final int NODEID_USER_USER_GROUP = 8186;
	
	public static final int NODEID_USER_FUNCTIONALTEAM = 2000017277;

	// Supplier
	public static final int NODEID_SUPPLIER_GENERAL_INFO = 17522;

	public static final int NODEID_SUPPLIER_MFR_LINECARD = 17533;

	public static final int NODEID_SUPPLIER_COM_LINECARD = 17537;

	public static final int NODEID_SUPPLIER_RFQ_ROUTING = 17545;

	public static final int NODEID_SUPPLIER_USERS = 17662;

	public static final int NODEID_SUPPLIER_PSR = 17723;

	// Attachment_Workflow
	public static final int NODEID_ATTACHMENT_WORKFLOW = 6353;

	public static final int NODEID_ATTACH_WORKFLOW_MATCH_CRITERIA = 6354;

	public static final int NODEID_ATTACH_WORKFLOW_STATUSLIST = 6355;

	public static final int NODEID_ATTACH_WORKFLOW_BASE_CRITERIA = 6356;

	public static final int NODEID_ATTACHMENT_REVIEW = 6357;

	public static final int NODEID_ATTACH_WORKFLOW_STATUS_PROPERTIES = 6358;

	public static final int NODEID_ATTACH_WORKFLOW_CS_PROPERTIES = 6359;

	// Dashboard
	public static final int NODEID_DASHBOARD_PROGRAM_MANAGEMENT = 1000003;

	/**
	 * Dashboard IDs step by 2 (1000003, 1000005, ...), so the even values between them are not
	 * defined here.
	 */
	public static final int NODEID_DASHBOARD_FINANACIAL = 1000005;

	public static final int NODEID_DASHBOARD_RESOURCES = 1000007;

	public static final int NODEID_DASHBOARD_PROGRAMS = 1000009;

	public static final int NODEID_DASHBOARD_GATE_PROGRESS = 1000011;

	public static final int NODEID_DASHBOARD_TOP_PRIORITY_ISSUES = 1000013;

	public static final int NODEID_DASHBOARD_MY_POOL_MEMBERS_TOP_PRIORITY_ISSUES = 1000015;

	public static final int NODEID_DASHBOARD_RESOURCE_POOL_SUMMARY = 1000017;

	public static final int NODEID_DASHBOARD_MY_POOL_MEMBERS_OFF_TRACK_ACTIVITIES = 1000019;

	// ABWF
	public static final int NODEID_ABWF_COVER_PAGE = 2000010002;
	
	public static final int NODEID_ABWF_ACTIVITIES = 2000010010;
	
	public static final int NODEID_ABWF_WORK_REQUESTS = 2000010026;
	
	public static final int NODEID_ABWF_WORK_ORDERS = 2000010036;
	
	public static final int NODEID_ABWF_HISTORY = 2000010049;

	// portal
	public static final int ROOTNODE_PORTAL = 8848;

	//Substance
	public static final int NODEID_SUBSTANCE_GENERAL_INFO = 2000001125;

	public static final int NODEID_SUBSTANCE_WHERE_USED_ITEM = 2000001219;
	
	public static final int NODEID_SUBSTANCE_WHERE_USED_MFRPART = 2000001272;
	
	public static final int NODEID_SUBSTANCE_COMPOSITION = 2000001109;
	
	public static final int NODEID_SUBSTANCE_WHERE_USED_SUBSTANCE = 2000001349;
	//SubstanceGroup
	public static final int NODEID_SUBSTANCEGROUP_GENERAL_INFO = 2000001131;
	
	/**
	 * Same value as NODEID_SUBSTANCE_COMPOSITION (2000001109), so a substance-group Substances
	 * view and a substance Composition view map to one node.
	 */
	public static final int NODEID_SUBSTANCEGROUP_SUBSTANCES = 2000001109;
	
	public static final int NODEID_SUBSTANCEGROUP_WHERE_USED_ITEM = 2000001783;
	
	public static final int NODEID_SUBSTANCEGROUP_WHERE_USED_MFRPART = 2000001860;
	
	/**
	 * The value is 1, far below the other substance-group IDs.
	 */
	public static final int NODEID_SUBSTANCEGROUP_WHERE_USED_SUBSTANCEGROUP = 1;
	
	//Material
	public static final int NODEID_MAT_GENERAL_INFO = 2000002617;
	
	public static final int NODEID_MAT_ITEMS = 2000002700;
	
	public static final int NODEID_MAT_MFRPARTS = 2000002971;
	
	public static final int NODEID_MAT_ITEM_SUBSTANCE = 2000002780;

	public static final int NODEID_MAT_MFRPART_SUBSTANCE = 2000002860;
	
	public static final int NODEID_MAT_COMPLIANCE = 2000002865;

	public static final int NODEID_MAT_PF = 2000004493;
	
	public static final int NODEID_MAT_PF_SUBSTANCE = 2000004601;
	
	public static final int NODEID_MAT_SIGNOFF = 813;

	public static final int NODEID_REGN_GENERAL_INFO = 2000001970;
	
	public static final int NODEID_REGN_SUBSTANCE = 2000001975;
	
	//Product Family
	public static final int NODEID_PF_GENERAL_INFO = 2000004288;
	
	public static final int NODEID_PF_SUBSTANCE = 2000004392;
	
	public static final int NODEID_PF_ASL = 2000004275;

	public static final int NODEID_PF_MATERIAL_DECLARATION = 2000004693;
	
	public static final int NODEID_PF_CONTENT = 2000004870;

	public static final int NODEID_PF_RELEASED_COMPOSITION = 2000001439;

	public static final int NODEID_PF_COMPLIANCE = 2000002476;

	//smart rule
	public static final int NODEID_PGC_SMARTRULE = 2000004141;
	
	//External Rollup Task Rule
	public static final int NODEID_PGC_EXTERNAL_ROLLUP_TASK_RULE = 2000017621;
	
	// tabs, P represents index of admin bean/panel
	public static final int TAB_P1 = 0;

	public static final int TAB_P2 = 1;

	public static final int TAB_P3 = 100;
	
	// tabs for Item
	public static final int TAB_ITEM_TITLE_BLOCK = 0;
	/**
	 * Index 1 is skipped for Items, which go 0 then 2. Most object types below leave 1 unused the
	 * same way, and some of them fill it with a *_P2 constant instead.
	 */
	public static final int TAB_ITEM_CHANGES = 2;
	public static final int TAB_ITEM_BOM = 3;	
	public static final int TAB_ITEM_MODEL_INSTANCES = 4;	
	public static final int TAB_ITEM_MFR = 5;
	public static final int TAB_ITEM_SITE = 6;
	public static final int TAB_ITEM_PRICES = 7;
	public static final int TAB_ITEM_QUALITY = 8;
	public static final int TAB_ITEM_SUBSTANCE = 9;
	public static final int TAB_ITEM_ASL = 10;
	public static final int TAB_ITEM_RELATIONSHIP = 11;
	public static final int TAB_ITEM_WHERE_USED = 12;
	public static final int TAB_ITEM_ATTACHMENT = 13;
	public static final int TAB_ITEM_HISTORY = 14;
	public static final int TAB_ITEM_REFERENCES = 15;
	
	// tabs for change
	public static final int TAB_CHANGE_COVER_PAGE = 0;		
	public static final int TAB_CHANGE_AFFECTED_ITEMS = 2;	
	public static final int TAB_CHANGE_SIGNOFF = 3;	
	public static final int TAB_CHANGE_RELATIONSHIP = 4;	
	public static final int TAB_CHANGE_REFERENCES = 5;
	public static final int TAB_CHANGE_ATTACHMENT = 6;	
	public static final int TAB_CHANGE_HISTORY = 7;
	

	// tabs for Manufacturer
	public static final int TAB_MFR_GENERAL_INFO = 0;		
	public static final int TAB_MFR_RELATIONSHIPS = 2;	
	public static final int TAB_MFR_WHERE_USED = 3;	
	public static final int TAB_MFR_ATTACHMENT = 4;
	public static final int TAB_MFR_HISTORY = 5;	
	/**
	 * Manufacturer users and escalations use negative indices (-2, -4), so they never collide with
	 * the 0 to 5 tab positions above.
	 */
	public static final int TAB_MFR_USERS = -2;
	public static final int TAB_MFR_ESCALATIONS = -4;
	

	// tabs for Manufacturer part
	public static final int TAB_MFRPART_GENERAL_INFO = 0;		
	public static final int TAB_MFRPART_PRICES = 2;	
	public static final int TAB_MFRPART_SUBSTANCE = 3;
	public static final int TAB_MFRPART_ASL = 4;	
	public static final int TAB_MFRPART_RELATIONSHIPS = 5;
	public static final int TAB_MFRPART_WHERE_USED = 6;
	public static final int TAB_MFRPART_ATTACHMENT = 7;
	public static final int TAB_MFRPART_HISTORY = 8;
	public static final int TAB_MFRPART_COMPLIANCE = 9;
	
	// tabs for Report
	public static final int TAB_REPORT_COVER_PAGE = 0;		
	public static final int TAB_REPORT_LAYOUT = 2;	
	public static final int TAB_REPORT_SCHEDULE = 3;
	public static final int TAB_REPORT_OUTPUT = 4;
	public static final int TAB_REPORT_HISTORY = 5;
	

	//tabs for attachment
	public static final int TAB_ATTACH_COVER_PAGE = 0;		
	public static final int TAB_ATTACH_FILES = 2;
	public static final int TAB_ATTACH_SIGNOFF = 3;
	public static final int TAB_ATTACH_RELATIONSHIPS = 4;	
	public static final int TAB_ATTACH_REFERENCES = 5;
	public static final int TAB_ATTACH_WHERE_USED = 6;
	public static final int TAB_ATTACH_HISTORY = 7;
	/**
	 * Attachment structure jumps to 11, leaving 8 to 10 unassigned.
	 */
	public static final int TAB_ATTACH_STRUCTURE = 11;

	// tabs for Customer
	public static final int TAB_CUSTOMER_GENERAL_INFO = 0;		
	public static final int TAB_CUSTOMER_RELATED_PSR = 2;
	public static final int TAB_CUSTOMER_RELATIONSHIPS = 3;	
	public static final int TAB_CUSTOMER_ATTACHMENT = 4;
	public static final int TAB_CUSTOMER_HISTORY = 5;

	// tabs for PSR
	public static final int TAB_PSR_COVER_PAGE = 0;		
	public static final int TAB_PSR_AFFECTED_ITEMS = 2;	
	public static final int TAB_PSR_RELATED_PSR = 3;
	public static final int TAB_PSR_SIGNOFF = 4;
	public static final int TAB_PSR_RELATIONSHIPS = 5;
	public static final int TAB_PSR_REFERENCES = 6;
	public static final int TAB_PSR_ATTACHMENT = 7;	
	public static final int TAB_PSR_HISTORY = 8;

	// tabs for QCR
	public static final int TAB_QCR_COVER_PAGE = 0;		
	public static final int TAB_QCR_AFFECTED_ITEMS = 2;	
	public static final int TAB_QCR_SIGNOFF = 3;
	public static final int TAB_QCR_RELATIONSHIPS = 4;
	public static final int TAB_QCR_REFERENCES = 5;
	public static final int TAB_QCR_ATTACHMENT = 6;	
	public static final int TAB_QCR_HISTORY = 7;

	// tabs for Product Data Package
	public static final int TAB_PDP_GENERAL_INFO = 0;		
	/**
	 * PDP assigns index 1 to P2, matching TAB_P2, where most other object types leave 1 empty.
	 */
	public static final int TAB_PDP_P2 = 1;
	public static final int TAB_PDP_RELATIONSHIPS = 2;
	public static final int TAB_PDP_SIGNOFF = 3;	
	public static final int TAB_PDP_ATTACHMENT = 4;
	public static final int TAB_PDP_HISTORY = 5;

	// tabs for Change Traveler
	public static final int TAB_CTO_GENERAL_INFO = 0;		
	public static final int TAB_CTO_SELECTEDOBJECTS = 2;	
	public static final int TAB_CTO_WHERESENT = 3;
	public static final int TAB_CTO_RELATIONSHIPS = 4;	
	public static final int TAB_CTO_SIGNOFF = 5;
	public static final int TAB_CTO_ATTACHMENT = 6;
	public static final int TAB_CTO_ACTIONITEM = 7;
	public static final int TAB_CTO_HISTORY = 8;

	// tabs for Site
	public static final int TAB_SITE_GENERAL_INFO = 0;		
	public static final int TAB_SITE_RELATIONSHIPS = 2;	
	public static final int TAB_SITE_ATTACHMENT = 3;	
	public static final int TAB_SITE_HISTORY = 4;

	// tabs for User Group
	public static final int TAB_USERGROUP_GENERAL_INFO = 0;		
	public static final int TAB_USERGROUP_USERS = 2;	
	public static final int TAB_USERGROUP_FUNCTIONALTEAM = 3;
	public static final int TAB_USERGROUP_ESCALATIONS = 4;
	public static final int TAB_USERGROUP_ASIGNMENTS_LIST = 5;
	public static final int TAB_USERGROUP_SHARES = 6;
	public static final int TAB_USERGROUP_JOBFUNCTION = 7;
	public static final int TAB_USERGROUP_WHEREUSED = 8;
	public static final int TAB_USERGROUP_RELATIONSHIPS = 9;
	public static final int TAB_USERGROUP_COLLABORATION = 10;
	public static final int TAB_USERGROUP_DISCUSSION = 11;
 	public static final int TAB_USERGROUP_ACTION_ITEMS = 12;
 	public static final int TAB_USERGROUP_NEWS = 13;
	public static final int TAB_USERGROUP_ATTACHMENT = 14;
	public static final int TAB_USERGROUP_HISTORY = 15;

	// tabs for User 
	public static final int TAB_USER_GENERAL_INFO = 0;		
	public static final int TAB_USER_PREFERENCES = 2;	
	public static final int TAB_USER_ESCALATIONS = 3;
	public static final int TAB_USER_USER_GROUP = 4;
	public static final int TAB_USER_SHARES = 5;
	public static final int TAB_USER_SUBSCRIPTIONS = 6;
	public static final int TAB_USER_RELATIONSHIPS = 7;
	public static final int TAB_USER_ATTACHMENT = 8;
	public static final int TAB_USER_HISTORY = 9;

	// tabs for price
	public static final int TAB_PRICE_TITLE_BLOCK = 0;
	public static final int TAB_PRICE_CHANGE = 2;
	public static final int TAB_PRICE_PRICELIST = 3;
	public static final int TAB_PRICE_RELATIONSHIPS = 4;
	public static final int TAB_PRICE_ATTACHMENT = 5;
	public static final int TAB_PRICE_HISTORY = 6;
	
	// tabs for activity
	public static final int TAB_ACTIVITY_LEFT_NAV_TREE = -1;
	public static final int TAB_ACTIVITY_MY_ACTIONITEMS = -5;
	public static final int TAB_ACTIVITY_MY_ACTIVITIES = -6;
	
	public static final int TAB_ACTIVITY_COVER_PAGE = 0;
	public static final int TAB_ACTIVITY_P2 = 1;
	public static final int TAB_ACTIVITY_SCHEDULE = 2;
	public static final int TAB_ACTIVITY_DEPENDENCIES = 3;
	public static final int TAB_ACTIVITY_APPROVALITEMS = 4;
	public static final int TAB_ACTIVITY_TEAM = 5;
	public static final int TAB_ACTIVITY_DELIVERABLES = 6;
	public static final int TAB_ACTIVITY_LINKS = 7;	
	public static final int TAB_ACTIVITY_SIGNOFF = 8;
	public static final int TAB_ACTIVITY_COLLABORATION = 9;
	/**
	 * Activity P3 is 10 here, not the 100 of the general TAB_P3.
	 */
	public static final int TAB_ACTIVITY_P3 = 10;
	public static final int TAB_ACTIVITY_DISCUSSION = 11;
 	public static final int TAB_ACTIVITY_ACTION_ITEMS = 12;
 	public static final int TAB_ACTIVITY_NEWS = 13;
	public static final int TAB_ACTIVITY_ATTACHMENTS = 14;
	public static final int TAB_ACTIVITY_HISTORY = 15;
	public static final int TAB_ACTIVITY_TEMPLATES = 16;

	// tabs for discussion
	public static final int TAB_DISCUSSION_COVER_PAGE = 0;

	/**
	 * Discussion P2 and DETAILS both hold 1, and the two resolve to the same index.
	 */
	public static final int TAB_DISCUSSION_P2 = 1;

	public static final int TAB_DISCUSSION_DETAILS = 1;

	public static final int TAB_DISCUSSION_REPLIES = 3;

	public static final int TAB_DISCUSSION_ACTIONITEMS = 4;

	public static final int TAB_DISCUSSION_RELATIONSHIP = 5;

	public static final int TAB_DISCUSSION_WHERE_USED = 6;

	public static final int TAB_DISCUSSION_ATTACHMENTS = 7;

	/**
	 * Equals TAB_DISCUSSION_ATTACHMENTS (7), so the two cannot be told apart by value.
	 */
	public static final int TAB_DISCUSSION_P3 = 7;

	public static final int TAB_DISCUSSION_HISTORY = 8;

	// tabs for project
	public static final int TAB_PROJECT_TITLEBLOCK = 0;

	/**
	 * Project tabs are numbered from 0 with no gap at 1, unlike most types, and 8 is skipped
	 * instead.
	 */
	public static final int TAB_PROJECT_BOM = 1;

	public static final int TAB_PROJECT_ITEM = 2;

	public static final int TAB_PROJECT_AML = 3;

	public static final int TAB_PROJECT_CHANGES = 4;

	public static final int TAB_PROJECT_ANALYSIS = 5;

	public static final int TAB_PROJECT_RFQS = 6;

	public static final int TAB_PROJECT_DISCUSSION = 7;

	public static final int TAB_PROJECT_RELATIONSHIPS = 9;

	public static final int TAB_PROJECT_ATTACHMENT = 10;

	public static final int TAB_PROJECT_HISTORY = 11;

	
	// tabs for RFQ

	public static final int TAB_RFQ_TITLEBLOCK = 0;

	/**
	 * RFQ and Response assign index 1 to P2, like Activity and PDP.
	 */
	public static final int TAB_RFQ_P2 = 1;

	public static final int TAB_RFQ_RESPONSE = 2;

	public static final int TAB_RFQ_STATUS = 3;

	public static final int TAB_RFQ_TERMSANDCONDITIONS = 4;

	public static final int TAB_RFQ_RESPONSE_CHANGE = 5;

	public static final int TAB_RFQ_DISCUSSION = 6;

	public static final int TAB_RFQ_RELATIONSHIPS = 7;

	public static final int TAB_RFQ_ATTACHMENT = 8;

	public static final int TAB_RFQ_HISTORY = 9;
	
	
	// tabs for Response

	public static final int TAB_RESPONSE_TITLEBLOCK = 0;

	public static final int TAB_RESPONSE_P2 = 1;
}
