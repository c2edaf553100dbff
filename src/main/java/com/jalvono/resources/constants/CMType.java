package com.jalvono.resources.constants;

/**
 * Interface fields are implicitly public static final compile-time constants, so classes that use
 * them inline the value; changing a number here needs those classes recompiled. Actions, tables,
 * folders and events are each numbered from 0, so one int means something different in each group.
 */
public interface CMType extends Type  {

//   BASE CLASSES
	static final int BASECLASS_FOLDER = 4;
	static final int BASECLASS_QUERY = 5;
	static final int BASECLASS_LIST = 8;
	static final int BASECLASS_BLOB = 9;

	static final int CLASS_FOLDER = 4;
	static final int CLASS_QUERY = 5;
	static final int CLASS_SIGNOFF = 14;

	static final int SUBCLASS_FOLDER_PID = 4;
	static final int SUBCLASS_QUERY_PID = 5;

	/**
	 * Both values fall between the class ids above: 3 is below folder, and 6 sits between query
	 * and list. Neither collides with a base class here.
	 */
	static final int CLASS_MPN_NODE = 3;
	static final int CLASS_MFR_RESPONSE_NODE = 6;
	
	// ACTIONS
	static final int PRINT_ATTACHMENT = 0;
	static final int GET_ATTACHMENT = 1;
	static final int COPYTO_CLIPBOARD = 2;
	static final int ADD_ATTACHMENT = 3;
	static final int REMOVE_ATTACHMENT = 4;
	static final int FIELD_CHANGE = 5;
	static final int SEND_ITEM_TO_DO = 6;
	static final int SEND_ITEM = 7;
	static final int CREATE_ITEM = 8;
	static final int INCORPORATE_ITEM = 9;
	static final int UNINCORPORATE_ITEM = 10;
	static final int DELETE_ITEM = 11;
	static final int UNDELETE_ITEM = 12;
	static final int VIEW_ATTACHMENT = 13;
	static final int PRINT_TAB = 14;
	static final int GET_FILE_ATTACHMENT = 15;
	static final int GET_IMAGE_ATTACHMENT = 16;
	static final int ADD_FILE_ATTACHMENT = 17;
	static final int ADD_IMAGE_ATTACHMENT = 18;
	static final int REMOVE_FILE_ATTACHMENT = 19;
	static final int REMOVE_IMAGE_ATTACHMENT = 20;
	static final int CHECKOUT_IMAGE_ATTACHMENT = 21;
	static final int CHECKOUT_FILE_ATTACHMENT = 22;
	static final int CHECKIN_IMAGE_ATTACHMENT = 23;
	static final int CHECKIN_FILE_ATTACHMENT = 24;
	static final int CANCELCHECKOUT_IMAGE_ATTACHMENT = 25;
	static final int CANCELCHECKOUT_FILE_ATTACHMENT = 26;
	static final int ITEM_SAVEAS = 27;
	static final int ITEM_RETYPE = 28;
	static final int VIEW_FILE_ATTACHMENT = 29;
	static final int VIEW_IMAGE_ATTACHMENT = 30;
	static final int CREATE_ATTACHMENT_REDLINE = 31;
	static final int MODIFY_ATTACHMENT_REDLINE = 32;
	static final int DELETE_ATTACHMENT_REDLINE = 33;
	static final int COPY_ATTACHMENT_REDLINE = 34;
	static final int CREATE_PDX = 35;
	static final int OPEN_ATTACHMENT = 36;
	static final int CREATE_ITEM_SITE = 37;
	static final int UPDATE_ITEM_SITE = 38;
	static final int DELETE_ITEM_SITE = 39;
	static final int DELETE_BOM_SITE = 40;
	static final int DELETE_AML_SITE = 41;
	static final int CREATE_BOM = 42;
	static final int UPDATE_BOM = 43;
	static final int DELETE_BOM = 44;
	static final int CREATE_AML = 45;
	static final int UPDATE_AML = 46;
	static final int DELETE_AML = 47;
	static final int ADD_USER = 48;
	static final int REMOVE_USER = 49;
	static final int UPDATE_ITEM = 50;
	static final int UPDATE_SITE = 51;
	static final int UPDATE_MFR_PART = 52;
	static final int UPDATE_MFR = 53;
	static final int IMPORT_FILE_ATTACHMENT = 54;
	static final int DELETE_USER_ESCALATION = 55;
	static final int DELETE_USERGROUP_ESCALATION = 56;
	static final int USERDEFINEDACTION = 57;
	static final int SHARING_ACTION = 58;
	static final int MODIFY_SUBSCRIPTION = 59;
	static final int DELETE_SUBSCRIPTION = 60;
	static final int ENABLE_SUBSCRIPTION = 61;
	static final int DISABLE_SUBSCRIPTION = 62;
	static final int REPLACE_FILE = 63;
	static final int SEND_SUBSCRIPTION_MSG = 64;
	static final int SAVEAS_TO_ATTACHMENT = 65;
	static final int ADD_LAYOUT = 66;
	static final int EDIT_LAYOUT = 67;
	static final int DELETE_LAYOUT = 68;
	static final int ADD_SCHEDULE = 69;
	static final int EDIT_SCHEDULE = 70;
	static final int DELETE_SCHEDULE = 71;
	static final int SAVE_HISTORICAL_REPORT = 72;
	static final int SHARE_HISTORICAL_REPORT = 73;
	static final int DELETE_HISTORICAL_REPORT = 74;
	static final int VIEW_HISTORICAL_REPORT = 75;
	static final int GENERATE_HITORICAL_REPORT = 76;
	static final int EXECUTE_REPORT = 77;
	static final int CLOSE = 78;
	static final int RFQ_ITEM_DELETE = 79;
	static final int PROJECT_DELETE_ITEMS = 80;
	static final int PROJECT_ASSIGN_PARTNERS = 81;
	static final int PROJECT_PUBLISH_AML = 82;
	static final int PROJECT_COPY = 83;
	static final int PROJECT_ADD_ITEMS = 84;
	static final int PROJECT_MODIFY_PERIODS = 85;
	static final int CURRENCIES_UPDATED = 86;
	static final int PROJECT_EDIT_ITEMS = 87;
	static final int PROJECT_SET_TARGET_PRICE = 88;
	static final int PROJECT_SET_QUOTE_LEVEL = 89;
	static final int PROJECT_RFQ_CREATE_ACTION = 90;
	static final int RFQ_ITEM_ADD_ACTION = 91;
	static final int RFQ_ITEM_DELETE_ACTION = 92;
	static final int RFQ_DUE_DATE_CHANGE_ACTION = 93;
	static final int RESPONSE_RFQ_CLOSE_ACTION = 94;
	static final int RESPONSE_RFQ_UNLOCK_ACTION = 95;
	static final int RFQ_LOCK_ACTION = 96;
	static final int RFQ_UNLOCK_ACTION = 97;
	static final int RFQ_REQUOTE_ACTION = 98;
	static final int RESPONSE_LINES_REQUOTE_ACTION = 99;
	static final int RFQ_PRE_QUOTED_ACTION = 100;
	static final int RFQ_SET_TARGET_PRICE_ACTION = 101;
	static final int RFQ_ROLLFORWARD_ACTION = 102;
	static final int RESPONSE_BUYER_EDITED_ACTION = 103;
	static final int RFQ_ADD_PRICEPOINTS_ACTION = 104;
	static final int RESPONSE_RFQ_ADD_PRICEPOINTS_ACTION = 105;
	static final int RFQ_DELETE_PRICEPOINTS_ACTION = 106;
	static final int RESPONSE_RFQ_DELETE_PRICEPOINTS_ACTION = 107;
	static final int RFQ_SEND_ACTION = 108;
	static final int RESPONSE_RFQ_ITEM_ADDED_ACTION = 109;
	static final int RESPONSE_FORWARDED_ACTION = 110;
	static final int RESPONSE_LINES_IMPORTED_ACTION = 111;
	static final int RESPONSE_LINES_EXPEDITE_ACTION = 112;
	static final int PROJECT_RESET_QUOTE_LEVEL = 113;
	static final int RFQ_BUYER_EDITED_ACTION = 114;
	static final int RESPONSE_RFQ_DUE_DATE_CHANGE_ACTION = 115;
	static final int RESPONSE_RFQ_LOCK_ACTION = 116;
	static final int RESPONSE_RFQ_ROLL_FORWARD_ACTION = 117;
	static final int OPEN = 118;
	static final int PROJECT_CONTENT_UPDATE = 119;
	static final int PROJECT_ROLLUP = 120;
	static final int RESPONSE_LINES_SUBMITTED_ACTION = 121;
	static final int HISTORY_MFRPART_UPDATED = 122;
	static final int ADD_DISCUSSION = 123;
	static final int REMOVE_DISCUSSION = 124;
	/**
	 * This 650–659 block is listed between 124 and 125; the sequential numbering resumes at 125
	 * with the supplier actions below.
	 */
	static final int ADD_ACTIONITEM_TO_UG = 650;
	static final int REMOVE_ACTIONITEM_FROM_UG = 651;
	static final int MODIFY_ACTION_ITEM_FOR_UG = 652;
	static final int ADD_NEWS_TO_UG = 653;
	static final int REMOVE_NEWS_FROM_UG = 654;
	static final int ADD_DISCUSSION_TO_UG = 655;
	static final int REMOVE_DISCUSSION_FROM_UG = 656;
	static final int ADD_FT_JOB_FUNCTION = 657;
	static final int REMOVE_FT_JOB_FUNCTION = 658;
	static final int MODIFY_FT_JOB_FUNCTION = 659;
/* Supplier Collaboration tables actions */
	static final int SUPPLIER_CREATE_CONTACT_USER = 125;
	static final int SUPPLIER_CREATE_ROUTING = 126;
	static final int SUPPLIER_EDIT_ROUTING = 127;
	static final int SUPPLIER_DELETE_ROUTING = 128;
	static final int SUPPLIER_CREATE_LINE_CARD = 129;
	static final int SUPPLIER_UPDATE_RATING = 130;
	static final int SUPPLIER_DELETE_LINE_CARD = 131;
/* Supplier Collaboration tables actions endt here */
	static final int RFQ_RESET_PRE_QUOTED_ACTION = 132;
	static final int PROJECT_PUBLISH_PRICES = 133;
	static final int ADD_USER_ESCALATION = 134;
	static final int ADD_USERGROUP_ESCALATION = 135;
	static final int ADD_USERGROUP = 136;
	static final int REMOVE_USERGROUP = 137;
	static final int DELETE_ACE = 138;
	static final int SET_DEFAULT_RECIPIENT = 139;
	static final int CROSS_PROBE_FILE_ATTACHMENT = 140;
	static final int OVERLAY_FILE_ATTACHMENT = 141;
	static final int COMPARE_FILE_ATTACHMENT = 142;
	/**
	 * Sits out of order among the 140s yet holds 150, the same value as ADD_PF_PART_ASSOCIATION
	 * below.
	 */
	static final int FRONT_LOAD_ATTACHMENT = 150;
	
//	ACTIONS related to compliance table
	static final int ADD_SUBSTANCE = 143;
	static final int DELETE_SUBSTANCE = 144;
	static final int NOTIFY_SUPPLIER = 145;
	static final int NOTIFY_BUYER = 146;
	static final int ADD_ASL = 147;
	static final int DELETE_ASL = 148;
	static final int ADD_ASL_NOTIFY = 149;
	/**
	 * Shares 150 with FRONT_LOAD_ATTACHMENT, so a switch cannot list both as case labels and a
	 * comparison on the code cannot tell them apart.
	 */
	static final int ADD_PF_PART_ASSOCIATION = 150;
	static final int DELETE_PF_PART_ASSOCIATION = 151;
	static final int PUBLISH_COMPOSITION_SUBSTANCE = 152;
	static final int POPULATE_PF_COMPOSITION_SUBSTANCE_ = 153;
	static final int IMPORT_COMPOSITION_SUBSTANCE = 154;
	static final int ADD_URL_ATTACHMENT = 155;
	static final int REMOVE_URL_ATTACHMENT = 156;
	static final int PERFORM_ROLLUP = 157;
	static final int ADD_SPEC = 158;
	static final int DELETE_SPEC = 159;
	static final int MODIFY_SPEC = 160;
	static final int ADD_SPEC_WITHIN_ROLLUP = 161;
	static final int MOCKUP_FILE_ATTACHMENT = 162;
	static final int TRANSFER_ITEM = 163;
	static final int IMPORT_COMPOSITION     = 164;
	static final int INACTIVE_COMPOSITION   = 165;
	/**
	 * 166–168 are skipped here, so no action constant in this interface holds those values.
	 */
	static final int MODIFY_SUPPLIER = 169;
	static final int MODIFY_SUBSTANCE = 170;
    static final int ACTIVE_COMPOSITION   = 171;
    /**
     * These carry the EVENT_ prefix but take 172 and 173 from the action sequence; no event below
     * uses 172 or 173.
     */
    static final int EVENT_SEND_NOTIFICATION = 172;
    static final int EVENT_SENT_NOTIFICATION   = 173;
    
    /**
     * Lies far outside the 0–176 run of the other actions, at 616, below the 650 block.
     */
    static final int REPLACE_SPEC = 616;
    
    static final int GET_ALL_FILES_ATTACHMENT = 174;
    static final int REPLACE_THUMBNAIL = 175;
    
    /**
     * 176 is the highest action in the sequential run; 177 is the next value not held by any
     * action here.
     */
    static final int REGENERATE_THUMBNAIL = 176;

//   TABLES
	static final int TABLE_USER = 0;
	static final int TABLE_ROLE = 1;
	static final int TABLE_DEPT = 2;
	static final int TABLE_PARTNER = 3;
	static final int TABLE_LICENSE = 4;

//   FOLDERS
	static final int FOLDER_PRIVATE = 0;
	static final int FOLDER_PUBLIC = 1;
	static final int FOLDER_SYSTEM = 2;
	static final int FOLDER_HOME = 3;
	static final int FOLDER_UNUSED = 4;
	static final int FOLDER_VISITED = 5;
	static final int FOLDER_CCBHOME = 6;
	static final int FOLDER_CACCBHOME = 7;
	static final int FOLDER_CAHOME = 8;
	static final int FOLDER_CEHOME = 9;
	static final int FOLDER_CACEHOME = 10;
	static final int FOLDER_CCBCEHOME = 11;
	static final int FOLDER_CACECCBHOME = 12;
	static final int FOLDER_PARTHOME = 13;
	static final int FOLDER_CAPARTHOME = 14;
	static final int FOLDER_PMGRHOME = 15;
	static final int FOLDER_PMGRPARTHOME = 16;
	static final int FOLDER_PMGRNSYSTEM = 17;
	static final int FOLDER_PMGRCEHOME = 18;
	static final int FOLDER_PMGRCCBHOME = 19;
	static final int FOLDER_PMGRCCBCEHOME = 20;
	static final int FOLDER_PMGRCAHOME = 21;
	static final int FOLDER_PMGRCAPARTHOME = 22;
	static final int FOLDER_PMGRCACEHOME = 23;
	static final int FOLDER_PMGRCACCBHOME = 24;
	static final int FOLDER_PMGRCACECCBHOME = 25;
	static final int FOLDER_FAVORITE = 26;
	static final int FOLDER_RECENT_VISIT = 27;
	static final int FOLDER_PERSONAL_SEARCH = 28;
	static final int FOLDER_MODIFIABLE_CONTENTS = 29;
	static final int FOLDER_REPORT_SYSTEM = 30;
	static final int FOLDER_REPORT_NEW = 31;
	static final int FOLDER_REPORT_PERSONAL = 32;
	static final int FOLDER_REPORT_PERSONAL_NEW = 33;
	static final int FOLDER_UNKNOWN = 34;


//   EVENTS
	static final int EVENT_FLDCHG = 0;
	static final int EVENT_SUBMIT = 1;
	static final int EVENT_ROUTE = 2;
	static final int EVENT_RELEASE = 3;
	static final int EVENT_CLOSE = 4;
	static final int EVENT_EXPIRE = 5;
	static final int EVENT_RESUME = 6;
	static final int EVENT_IMPLEMENT = 7;
	static final int EVENT_RETURN = 8;
	static final int EVENT_HOLD = 9;
	static final int EVENT_CANCEL = 10;
	static final int EVENT_UNRELEASE = 11;
	static final int EVENT_APPROVE = 12;
	static final int EVENT_REJECT = 13;
	static final int EVENT_COMMENT = 14;
	static final int EVENT_ADD_APPS = 15;
	static final int EVENT_REM_APPS = 16;
	static final int EVENT_ADD_OBSS = 17;
	static final int EVENT_REM_OBSS = 18;
	static final int EVENT_SEND = 19;
	static final int EVENT_DELETE = 20;
	static final int EVENT_UNDELETE = 21;
	static final int EVENT_AFFECTITEM_ADD = 22;
	static final int EVENT_AFFECTITEM_MODIFY = 23;
	static final int EVENT_AFFECTITEM_DELETE = 24;
	static final int EVENT_REDLINEBOM_ADD = 25;
	static final int EVENT_REDLINEBOM_MODIFY = 26;
	static final int EVENT_REDLINEBOM_DELETE = 27;
	static final int EVENT_REDLINEBOM_UNDELETE = 28;
	static final int EVENT_CREATE = 29;
	static final int EVENT_PRINT_TAB = 30;
	static final int EVENT_IMAGE_ADD = 31;
	static final int EVENT_IMAGE_GET = 32;
	static final int EVENT_IMAGE_REMOVE = 33;
	static final int EVENT_IMAGE_VIEW = 34;
	static final int EVENT_IMAGE_PRINT = 35;
	static final int EVENT_IMAGE_CLIPBOARD = 36;
	static final int EVENT_FILE_ADD = 37;
	static final int EVENT_FILE_GET = 38;
	static final int EVENT_FILE_REMOVE = 39;
	static final int EVENT_FILE_VIEW = 40;
	static final int EVENT_FILE_CHECKOUT = 41;
	static final int EVENT_FILE_CHECKIN = 42;
	static final int EVENT_FILE_CANCELCHECKOUT = 43;
	static final int EVENT_IMAGE_CHECKOUT = 44;
	static final int EVENT_IMAGE_CHECKIN = 45;
	static final int EVENT_IMAGE_CANCELCHECKOUT = 46;
	static final int EVENT_SAVEAS = 47;
	/**
	 * 48 is skipped, so no event in this interface holds it.
	 */
	static final int EVENT_FILE_CLIPBOARD = 49;
	static final int EVENT_SETTYPE = 50;
	static final int EVENT_REDLINEMFR_ADD = 51;
	static final int EVENT_REDLINEMFR_MODIFY = 52;
	static final int EVENT_REDLINEMFR_DELETE = 53;
	static final int EVENT_REDLINEMFR_UNDELETE = 54;
	static final int EVENT_FAC = 55;
	static final int EVENT_REVIEW = 56;
	static final int EVENT_ACCEPTED = 57;
	static final int EVENT_IMPORTREDLINEBOM = 58;
	static final int EVENT_CREATE_ATTACHMENT_REDLINE = 59;
	static final int EVENT_COPY_ATTACHMENT_REDLINE = 60;
	static final int EVENT_MODIFY_ATTACHMENT_REDLINE = 61;
	static final int EVENT_DELETE_ATTACHMENT_REDLINE = 62;
	static final int EVENT_REMIND = 63;
	static final int EVENT_ESCALATE = 64;
	static final int EVENT_CHANGE_STATUS = 65;
	static final int EVENT_FAIL_AUTOPROMOTE = 66;
	static final int EVENT_NO_EXIT_CRITERIA = 67;
	static final int EVENT_AUTOPROMOTE_WARNING = 68;
	static final int EVENT_CREATEPDX = 69;
	static final int EVENT_TANOTIFIED = 70;
	static final int EVENT_CHANGE_STATUS_PENDING = 71;
	static final int EVENT_FILE_OPEN = 72;
	static final int EVENT_TRANSFER_AUTH = 73;
	static final int EVENT_TRANSFER_AUTH_CANCEL = 74;
	static final int EVENT_FILE_IMPORT = 75;
	static final int EVENT_ALL_APPROVE = 76;
	static final int EVENT_SELECTEDOBJECT_ADD  = 77;
	static final int EVENT_SELECTEDOBJECT_MODIFY  = 78;
	static final int EVENT_SELECTEDOBJECT_DELETE  = 79;
	static final int EVENT_WHERESENT_ADD  = 80;
	static final int EVENT_WHERESENT_MODIFY  = 81;
	static final int EVENT_WHERESENT_DELETE  = 82;
	static final int EVENT_USERDEFINEDACTION  = 83;
	static final int EVENT_DATA_TRANSMISSION  = 84;
	static final int EVENT_SHARING  = 85;
	static final int EVENT_MODIFY_SUBSCRIPTION  = 86;
	static final int EVENT_DELETE_SUBSCRIPTION  = 87;
	static final int EVENT_ENABLE_SUBSCRIPTION  = 88;
	static final int EVENT_DISABLE_SUBSCRIPTION  = 89;
	static final int EVENT_ADD_RELATEDOBJECT = 90;
	static final int EVENT_MODIFY_RELATEDOBJECT = 91;
	static final int EVENT_DELETE_RELATEDOBJECT = 92;
	static final int EVENT_FILE_REPLACE  = 93;
	static final int EVENT_SEND_SUBSCRIPTION_MSG  = 94;
	static final int EVENT_SAVEAS_TO_ATTACHMENT = 95;

	/**
	 * The event numbering jumps from 95 to 110. The issue and PR events below hold 100–109, and
	 * the attachment events further down take 96, 99, 100 and 101.
	 */
	static final int EVENT_MFRPARTS_ADD  = 110;
	static final int EVENT_MFRPARTS_MODIFY  = 111;
	static final int EVENT_MFRPARTS_DELETE  = 112;
	static final int EVENT_PARTFAMILY_ADD  = 113;
	static final int EVENT_PARTFAMILY_MODIFY  = 114;
	static final int EVENT_PARTFAMILY_DELETE  = 115;
	static final int EVENT_COMPLIANCE_ADD  = 116;
	static final int EVENT_COMPLIANCE_MODIFY  = 117;
	static final int EVENT_COMPLIANCE_DELETE  = 118;
	static final int EVENT_CORRECT_SUBSTANCE = 119;

	static final int EVENT_ACKNOWLEDGE  = 120;
	static final int EVENT_ADD_ACKS  = 121;
	static final int EVENT_REM_ACKS  = 122;
	static final int EVENT_ALL_ACKNOWLEDGE  = 123;
	static final int EVENT_REMIND_ACK  = 124;
	static final int EVENT_ESCALATE_ACK  = 125;

	/**
	 * Listed after 110–125 but numbered 100–109, which several later events reuse.
	 */
	static final int EVENT_ISSUE_ADD  = 100;
	static final int EVENT_ISSUE_MODIFY  = 101;
	static final int EVENT_ISSUE_DELETE  = 102;
	static final int EVENT_PR_ADD  = 103;
	static final int EVENT_PR_MODIFY  = 104;
	static final int EVENT_PR_DELETE  = 105;
	static final int EVENT_ISSUE_SAVEAS  = 106;
	static final int EVENT_PR_SAVEAS  = 107;
	static final int EVENT_ISSUE_CREATE  = 108;
	static final int EVENT_PR_CREATE  = 109;

	/**
	 * Same values as EVENT_ISSUE_CREATE (108) and EVENT_PR_CREATE (109), so these NCR events
	 * cannot be told apart from those by number.
	 */
	static final int EVENT_NCR_CREATE  = 108;
	static final int EVENT_NCR_SAVEAS  = 109;

	// Change
	static final int EVENT_RELATEDCHANGE_ADD = 200;
	static final int EVENT_RELATEDCHANGE_MODIFY = 201;
	static final int EVENT_RELATEDCHANGE_DELETE = 202;
	static final int EVENT_ECR_SAVEAS = 203;
	static final int EVENT_ECO_SAVEAS = 204;
	static final int EVENT_CAR_SAVEAS = 205;
	static final int EVENT_MCO_SAVEAS = 206;
	static final int EVENT_DEV_SAVEAS = 207;
	static final int EVENT_SS_SAVEAS = 208;
	static final int EVENT_ECR_CREATE  = 209;
	static final int EVENT_ECO_CREATE  = 210;
	static final int EVENT_CAR_CREATE  = 211;
	static final int EVENT_MCO_CREATE  = 212;
	static final int EVENT_DEV_CREATE  = 213;
	static final int EVENT_SS_CREATE   = 214;
	static final int EVENT_QCR_CREATE  = 215;
	static final int EVENT_QCR_SAVEAS  = 216;

	//Audit tab actions
	static final int EVENT_PLANNED_AUDIT_REMINDER  = 217;

	// supplier table action
	static final int EVENT_CUSTOMER_ADD = 300;
	static final int EVENT_CUSTOMER_MODIFY = 301;
	static final int EVENT_CUSTOMER_DELETE = 302;
	static final int EVENT_CUSTOMER_SAVEAS = 303;
	static final int EVENT_CUSTOMER_CREATE = 304;
	
	// Report Events
	static final int EVENT_LAYOUT_ADD = 400;
	static final int EVENT_LAYOUT_MODIFY = 401;
	static final int EVENT_LAYOUT_DELETE = 402;
	static final int EVENT_LAYOUT_SAVEAS = 403;

	static final int EVENT_SCHEDULE_ADD = 404;
	static final int EVENT_SCHEDULE_MODIFY = 405;
	static final int EVENT_SCHEDULE_DELETE = 406;

	static final int EVENT_OUTPUT_ADD = 407;
	static final int EVENT_OUTPUT_MODIFY = 408;
	static final int EVENT_OUTPUT_DELETE = 409;
	static final int EVENT_OUTPUT_VIEW = 410;
	static final int EVENT_REPORT_EXECUTE = 411;
	static final int EVENT_SCHEDULE_SUCCEED = 412;
	static final int EVENT_SCHEDULE_FAIL = 413;

	//Supplier created/edited linebyLine.
    static final int EVENT_SUPPLIER_CREATE = 415;
    static final int EVENT_SUPPLIER_LINECARD_EDIT = 416;

	// Attachments Tab
	static final int EVENT_ATTACHMENT_SAVEAS = 500;
	
	/**
	 * 101 equals EVENT_ISSUE_MODIFY.
	 */
	static final int EVENT_ATTACHMENT_CHECKSUMERR = 101;

	/**
	 * 100 equals EVENT_ISSUE_ADD. FIXBADFILE (99) and NOTIFY (96) fall in the 96–99 range that no
	 * other event here uses.
	 */
	static final int EVENT_ATTACH_FIXGOODFILE = 100;
	static final int EVENT_ATTACH_FIXBADFILE	= 99; 
	static final int EVENT_ATTACH_NOTIFY		= 96; 

	static final int EVENT_REDLINEPRICE_ADD = 507;
	static final int EVENT_REDLINEPRICE_MODIFY = 508;
	static final int EVENT_REDLINEPRICE_DELETE = 509;

	/**
	 * 102, 103 and 104 equal EVENT_ISSUE_DELETE, EVENT_PR_ADD and EVENT_PR_MODIFY, so code that
	 * switches on an event value cannot list both sets.
	 */
	static final int EVENT_BULKCHANGE_BOM = 102;
	static final int EVENT_BULKCHANGE_MANUPART = 103;
    static final int EVENT_TRANSFER_CHANGE = 104;

    // system events
	static final int EVENT_SECURITY = 11;
	
}
