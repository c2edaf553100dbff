package com.jalvono.resources.constants;



/**
 * Interface fields are implicitly public static final compile-time constants, so classes that use
 * them inline the value; changing a number here needs those classes recompiled. Actions, tables,
 * folders and events are each numbered from 0, so one int means something different in each group.
 */
public interface CMType extends Type {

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
	


    /**
     * Event codes run from 600 to 617. EVENT_SEQ_QUERY_EXHAUSTED takes 622, and no event in this
     * interface uses 618 to 621.
     */
    int EVENT_FILE_CROSS_PROBE = 600;
    int EVENT_FILE_OVERLAY = 601;
    int EVENT_FILE_COMPARE = 602;
    int EVENT_MATERIAL_DECLARATION_LIFECYCLE_OPEN = 603;
    int EVENT_MATERIAL_DECLARATION_LIFECYCLE_SUBMITTED = 604;
    int EVENT_ADD_ASL_NOTIFY = 605;
    int EVENT_FILE_FRONT_LOAD = 606;
    int EVENT_SUPPLIER_SIGNOFF = 607;
    int EVENT_URL_ADD = 608;
    int EVENT_URL_REMOVE = 609;
    int EVENT_FILE_MOCKUP = 610;
    int EVENT_EXPORT_PERFORMED = 611;
    int EVENT_DELETE_VERSION = 612;
    int EVENT_ADD_STRUCTURE = 613;
    int EVENT_REMOVE_STRUCTURE = 614;
    int EVENT_MODIFY_CHANGE_CONTROLLED = 615;
    int EVENT_REPLACE_THUMBNAIL = 616;
    int EVENT_REGENERATE_THUMBNAIL = 617;
    
    int EVENT_SEQ_QUERY_EXHAUSTED = 622;

    /**
     * These are strings, so compare them with equals rather than ==.
     */
    String IMAGE_TRUE = "1";
    String IMAGE_FALSE = "0";

    /**
     * The title block and the item table share index 0, so either name selects the same table.
     */
    int ITEMTABLE_TITLEBLOCK = 0;
    int ITEMTABLE_ITEM = 0;
    int ITEMTABLE_REVLIST = 1;
    int ITEMTABLE_PENDLIST = 2;
    int ITEMTABLE_BOM = 3;
    int ITEMTABLE_WHERELIST = 4;
    int ITEMTABLE_FILELIST = 5;
    int ITEMTABLE_REDLINEBOM = 6;
    int ITEMTABLE_HISTORY = 7;
    int ITEMTABLE_EFFECTIVEBOM = 8;
    int ITEMTABLE_MANUFACTURERS = 9;
    int ITEMTABLE_REDLINEMFR = 10;
    int ITEMTABLE_PAGETWO = 11;
    int ITEMTABLE_PAGETHREE = 12;
    int ITEMTABLE_SITE = 13;
    int ITEMTABLE_QUALITY = 14;
    int ITEMTABLE_PRICE = 15;
    int ITEMTABLE_QCR = 16;
    /**
     * Negative indexes lie outside 0 to ITEMTABLE_COUNT - 1, so using one to index an array sized
     * by the count throws ArrayIndexOutOfBoundsException.
     */
    int ITEMTABLE_SUBSTANCE_GROUP = -1;
    int ITEMTABLE_ROLLEDUP_SUBSTANCE = 17;
    int ITEMTABLE_COMPLIANCE = 18;
    int ITEMTABLE_REDLINE_SUBSTANCE = -4;
    int ITEMTABLE_REDLINE_SUBSTANCE_GROUP = -2;
    int ITEMTABLE_ASL = 19;
    int ITEMTABLE_SUBSTANCE = 20;
    /**
     * ITEMTABLE_RELEASED_COMPOSITION, ITEMTABLE_PENDING_COMPOSITION and
     * ITEMTABLE_MATERIAL_DECLARATION all hold 21, so a Java switch cannot list more than one of
     * them as a case label; doing so will not compile.
     */
    int ITEMTABLE_RELEASED_COMPOSITION = 21;
    int ITEMTABLE_PENDING_COMPOSITION = 21;
    int ITEMTABLE_MATERIAL_DECLARATION = 21;
    int ITEMTABLE_MATERIAL_SUBSTANCE = 22;
    int ITEMTABLE_SIMPORT_SUBSTANCE = 23;
    int ITEMTABLE_WHERELIST_PEND = 24;
    int ITEMTABLE_RELATIONSHIPS = 25;
    int ITEMTABLE_DATEDBOM = 26;
    int ITEMTABLE_MODEL_INSTANCES = 27;
    /**
     * ITEMTABLE_COUNT is one past ITEMTABLE_MODEL_INSTANCES (27 + 1 = 28).
     */
    int ITEMTABLE_COUNT = 28;
    /**
     * The redline, affects and reference tables below, and ITEMTABLE_VM_MODEL_BOM, all lie at or
     * above ITEMTABLE_COUNT, so an array sized by the count has no slot for them.
     */
    int ITEMTABLE_TITLEBLOCK_RED = 29;
    int ITEMTABLE_PAGETWO_RED = 30;
    int ITEMTABLE_PAGETHREE_RED = 31;
    int ITEMTABLE_AFFECTS = 32;
    int ITEMTABLE_REFERENCE = 33;
    int ITEMTABLE_BOM_REFERENCE = 34;
    //table constant for the VM_Model_BOM table
    int ITEMTABLE_VM_MODEL_BOM = 40;

    /**
     * The cover page and the change table share index 0.
     */
    int CHANGETABLE_COVERPAGE = 0;
    int CHANGETABLE_CHANGE = 0;
    int CHANGETABLE_AFFECTEDITEMS = 1;
    int CHANGETABLE_FILELIST = 2;
    int CHANGETABLE_SIGNOFF = 3;
    int CHANGETABLE_HISTORY = 4;
    int CHANGETABLE_PAGETWO = 5;
    int CHANGETABLE_PAGETHREE = 6;
    int CHANGETABLE_AFFECTEDPRICES = 7;
    int CHANGETABLE_AFFECTEDBY = 8;
    int CHANGETABLE_AFFECTS = 9;
    int CHANGETABLE_REFERENCE = 10;
    int CHANGETABLE_RELATIONSHIPS = 11;
    /**
     * Each COUNT is one more than the highest index in its group, here 11 + 1 = 12. A new tab
     * takes the old COUNT value, and COUNT goes up by one.
     */
    int CHANGETABLE_COUNT = 12;

    int QUERYTABLE_QUERY = 0;
    int QUERYTABLE_CRITERIA = 1;
    int QUERYTABLE_RESULT = 2;
    int QUERYTABLE_COUNT = 3;

    int FOLDERTABLE_FOLDER = 0;
    int FOLDERTABLE_COLLECTION = 1;
    int FOLDERTABLE_COUNT = 2;

    int MANUTABLE_TITLEBLOCK = 0;
    int MANUTABLE_MANUFACTURER = 0;
    int MANUTABLE_WHERELIST = 1;
    int MANUTABLE_FILELIST = 2;
    int MANUTABLE_HISTORY = 3;
    int MANUTABLE_PAGETWO = 4;
    int MANUTABLE_PAGETHREE = 5;
    int MANUTABLE_RELATIONSHIPS = 6;
    int MANUTABLE_COUNT = 7;

    int MANUPARTABLE_TITLEBLOCK = 0;
    int MANUPARTABLE_MANUFACTURER = 0;
    int MANUPARTABLE_WHERELIST = 1;
    int MANUPARTABLE_FILELIST = 2;
    int MANUPARTABLE_HISTORY = 3;
    int MANUPARTABLE_PAGETWO = 4;
    int MANUPARTABLE_PAGETHREE = 5;
    int MANUPARTABLE_PRICE = 6;
    int MANUPARTABLE_SUBSTANCE = 7;
    /**
     * Negative, as in the item table, so it falls outside the range sized by MANUPARTABLE_COUNT.
     */
    int MANUPARTABLE_SUBSTANCE_GROUP = -1;
    int MANUPARTABLE_COMPLIANCE = 8;
    int MANUPARTABLE_ASL = 9;
    /**
     * MANUPARTABLE_WHERELIST_PEND is 13, not the next free value, so MANUPARTABLE_RELATIONSHIPS
     * takes 14 and MANUPARTABLE_COUNT is 15.
     */
    int MANUPARTABLE_WHERELIST_PEND = 13;
    /**
     * The three composition and declaration names share 10, as in the item table, so a switch can
     * list only one of them.
     */
    int MANUPARTABLE_RELEASED_COMPOSITION = 10;
    int MANUPARTABLE_MATERIAL_SUBSTANCE = 11;
    int MANUPARTABLE_PENDING_COMPOSITION = 10;
    int MANUPARTABLE_MATERIAL_DECLARATION = 10;
    int MANUPARTABLE_SIMPORT_SUBSTANCE = 12;
    int MANUPARTABLE_RELATIONSHIPS = 14;


    int MANUPARTABLE_COUNT = 15;

    int ATTACHTABLE_COVERPAGE = 0;
    int ATTACHTABLE_FILES = 1;
    int ATTACHTABLE_AFFECTEDBY = 2;
    int ATTACHTABLE_AFFECTS = 3;
    int ATTACHTABLE_REFERENCE = 4;
    int ATTACHTABLE_SIGNOFF = 5;
    int ATTACHTABLE_WHERELIST = 6;
    int ATTACHTABLE_HISTORY = 7;
    int ATTACHTABLE_PAGETWO = 8;
    int ATTACHTABLE_PAGETHREE = 9;
    int ATTACHTABLE_RELATIONSHIPS = 10;
    int ATTACHTABLE_STRUCTURE = 11;
    int ATTACHTABLE_WHERESTRUCTURE = 12;
    int ATTACHTABLE_COUNT = 13;

    int PSRTABLE_COVERPAGE = 0;
    int PSRTABLE_AFFECTEDITEMS = 1;
    int PSRTABLE_RELATEDPSR = 2;
    int PSRTABLE_AFFECTEDBY = 3;
    int PSRTABLE_AFFECTS = 4;
    int PSRTABLE_REFERENCE = 5;
    int PSRTABLE_HISTORY = 6;
    int PSRTABLE_PAGETWO = 7;
    int PSRTABLE_PAGETHREE = 8;
    int PSRTABLE_SIGNOFF = 9;
    int PSRTABLE_ATTACHMENT = 10;
    int PSRTABLE_RELATIONSHIPS = 11;
    int PSRTABLE_COUNT = 12;

    int QCRTABLE_COVERPAGE = 0;
    int QCRTABLE_AFFECTEDITEMS = 1;
    int QCRTABLE_HISTORY = 2;
    int QCRTABLE_PAGETWO = 3;
    int QCRTABLE_PAGETHREE = 4;
    int QCRTABLE_PSRITEMS = 5;
    int QCRTABLE_AFFECTS = 6;
    int QCRTABLE_AFFECTEDBY = 7;
    int QCRTABLE_REFERENCE = 8;
    int QCRTABLE_SIGNOFF = 9;
    int QCRTABLE_ATTACHMENT = 10;
    int QCRTABLE_RELATIONSHIPS = 11;
    int QCRTABLE_COUNT = 12;

    int CUSTOMERTABLE_TITLEBLOCK = 0;
    int CUSTOMERTABLE_RELATEDPSR = 1;
    int CUSTOMERTABLE_HISTORY = 2;
    int CUSTOMERTABLE_PAGETWO = 3;
    int CUSTOMERTABLE_PAGETHREE = 4;
    int CUSTOMERTABLE_ATTACHMENT = 5;
    int CUSTOMERTABLE_RELATIONSHIPS = 6;
    int CUSTOMERTABLE_RELATEDQCR = 7;
    int CUSTOMERTABLE_COUNT = 8;

    int PDPTABLE_TITLEBLOCK = 0;
    int PDPTABLE_FILELIST = 1;
    int PDPTABLE_SIGNOFF = 2;
    int PDPTABLE_HISTORY = 3;
    
    int PDPTABLE_PAGETWO = 4;
    int PDPTABLE_PAGETHREE = 5;
    int PDPTABLE_AFFECTEDBY = 6;
    int PDPTABLE_AFFECTS = 7;
    int PDPTABLE_REFERENCE = 8;
    
    int PDPTABLE_RELATIONSHIPS = 9;
    int PDPTABLE_COUNT = 10;

    int USERTABLE_USERINFO = 0;
    int USERTABLE_ESCALATIONS = 1;
    int USERTABLE_FILELIST = 2;
    int USERTABLE_HISTORY = 3;
    int USERTABLE_PAGETWO = 4;
    int USERTABLE_PREFERENCES = 5;
    int USERTABLE_USERSITE = 6;
    int USERTABLE_SUBSCRIPTIONS = 7;
    int USERTABLE_SHARES = 8;
    int USERTABLE_USER_GROUP= 9;
    int USERTABLE_RELATIONSHIPS = 10;
    int USERTABLE_FUNCTIONALTEAM = 11;
    int USERTABLE_COUNT = 13; 
    /**
     * These management tables lie well above the user and user group counts, so they never fall
     * inside a count-sized range.
     */
    int USERTABLE_USERS_MANAGEMENT = 20;
    int USERGROUPTABLE_USERGROUPS_MANAGEMENT = 21;
    int USERGROUPTABLE_FUNCTIONALTEAM_MANAGEMENT = 22;
    

    int SITETABLE_SITEINFO = 0;
    int SITETABLE_FILELIST = 1;
    int SITETABLE_HISTORY = 2;
    int SITETABLE_PAGETWO = 3;
    int SITETABLE_PAGETHREE = 4;
    int SITETABLE_RELATIONSHIPS = 5;
    int SITETABLE_COUNT = 6;

    int USERGROUPTABLE_GENERALINFO = 0;
    int USERGROUPTABLE_USERS = 1;
    int USERGROUPTABLE_ESCALATION = 2;
    int USERGROUPTABLE_SHARES = 3;
    int USERGROUPTABLE_FILELIST = 4;
    int USERGROUPTABLE_HISTORY = 5;
    int USERGROUPTABLE_PAGETWO = 6;
    int USERGROUPTABLE_PAGETHREE = 7;
    int USERGROUPTABLE_ASSIGNMENTS = 8;
    int USERGROUPTABLE_RELATIONSHIPS = 9;
    int USERGROUPTABLE_JOBFUNCTION = 10;
    int USERGROUPTABLE_WHEREUSED = 11;
    int USERGROUPTABLE_FUNCTIONALTEAM = 12;
    int USERGROUPTABLE_DISCUSSION = 13;
    int USERGROUPTABLE_ACTIONITEMS = 14;
    int USERGROUPTABLE_NEWS = 15;
    int USERGROUPTABLE_COUNT = 16;
    /**
     * These create codes hold the same 999 and 995 as the ACTIVITYTABLE create codes. The
     * timesheet codes take 997 and 996, so the values in the 995 to 999 block stay distinct from
     * one another.
     */
    int USERGROUPTABLE_ACTIONITEMS_CREATE = 999;
    int USERGROUPTABLE_NEWS_CREATE = 995;

    int OPACKAGETABLE_COVERPAGE = 0;
    int OPACKAGETABLE_PAGETWO = 1;
    int OPACKAGETABLE_PAGETHREE = 2;
    int OPACKAGETABLE_SELECTEDOBJECTS = 3;
    int OPACKAGETABLE_WHERESENT = 4;
    int OPACKAGETABLE_SIGNOFF = 5;
    int OPACKAGETABLE_FILELIST = 6;
    int OPACKAGETABLE_HISTORY = 7;
    int OPACKAGETABLE_RELATIONSHIPS = 8;
    int OPACKAGETABLE_ACTIONITEM = 9;
    int OPACKAGETABLE_COUNT = 10;

    int REPORTTABLE_COVERPAGE = 0;
    int REPORTTABLE_REPORT = 0;
    int REPORTTABLE_LAYOUT = 1;
    int REPORTTABLE_SCHEDULE = 2;
    int REPORTTABLE_OUTPUT = 3;
    int REPORTTABLE_HISTORY = 4;
    int REPORTTABLE_PAGETWO = 5;
    int REPORTTABLE_PAGETHREE = 6;
    /**
     * The count is declared before MANUPARTABLE's TEMPLATE entry, but the rule still holds:
     * REPORTTABLE_TEMPLATE is 7 and the count is 7 + 1.
     */
    int REPORTTABLE_COUNT = 8;
    int REPORTTABLE_TEMPLATE = 7;

    int PRICETABLE_TITLEBLOCK = 0;
    int PRICETABLE_PRICE = 0;
    int PRICETABLE_PAGETWO = 1;
    int PRICETABLE_PAGETHREE = 2;
    int PRICETABLE_REVLIST = 3;
    int PRICETABLE_PENDLIST = 4;
    int PRICETABLE_PRICELIST = 5;
    int PRICETABLE_REDLINE_PRICELIST = 6;
    int PRICETABLE_FILELIST = 7;
    int PRICETABLE_HISTORY = 8;
    int PRICETABLE_DEFAULT_PRICELINE = 9;
    int PRICETABLE_RELATIONSHIPS = 10;
    int PRICETABLE_COUNT = 11;

    int PROJECTTABLE_TITLEBLOCK = 0;
    int PROJECTTABLE_BOM = 1;
    int PROJECTTABLE_AML = 2;
    int PROJECTTABLE_RFQ_DETAIL = 3;
    int PROJECTTABLE_ANALYSIS = 4;
    int PROJECTTABLE_CBOM_ANALYSIS = 5;
    int PROJECTTABLE_ROLLUP_PRICEENTRY = 6;
    int PROJECTTABLE_NONMATERIAL_COMPARISON = 7;
    int PROJECTTABLE_ITEM_CHANGE = 8;
    int PROJECTTABLE_RESPONSE_CHANGE = 9;
    int PROJECTTABLE_PEND_CHANGE = 10;
    int PROJECTTABLE_PAGETWO = 11;
    int PROJECTTABLE_PAGETHREE = 12;
    int PROJECTTABLE_ATTACHMENT = 13;
    int PROJECTTABLE_HISTORY = 14;
    int PROJECTTABLE_PRICEENTRY = 15;
    int PROJECTTABLE_AML_TABLE = 16;
    int PROJECTTABLE_PARTNER_TABLE = 17;
    int PROJECTTABLE_DISCUSSION = 18;
    int PROJECTTABLE_NONMATERIAL_PRICEENTRY = 19;
    int PROJECTTABLE_REDLINE_ITEM = 20;
    //'Items' and 'MFR Parts' tables
    int PROJECTTABLE_ITEMS=21;
    int PROJECTTABLE_MFRPARTS=22;
    int PROJECTTABLE_RELATIONSHIPS = 21;
    int PROJECTTABLE_COUNT = 22;
    
    /**
     * These equal PROJECTTABLE_AML (2) and PROJECTTABLE_AML_TABLE (16), so each name selects the
     * same table as its match.
     */
    int PROJECTTABLE_ITEM_TITLEBLOCK = 2;
    int PROJECTTABLE_MFRPART_TITLEBLOCK = 16;
    
    /**
     * Like the other negative indexes, these two cannot index an array sized by
     * ACTIVITYTABLE_COUNT.
     */
    int ACTIVITYTABLE_LEFT_NAV_TREE = -1;
    int ACTIVITYTABLE_SUMMARY = -2;
    int ACTIVITYTABLE_COVER_PAGE = 0;
    int ACTIVITYTABLE_P2 = 1;
    int ACTIVITYTABLE_SCHEDULE = 2;
    int ACTIVITYTABLE_NEWS = 3;
    int ACTIVITYTABLE_DEPENDENCIES_REQUIRED_FOR = 4;
    int ACTIVITYTABLE_DISCUSSION = 5;
    int ACTIVITYTABLE_ACTIONITEMS = 6;
    int ACTIVITYTABLE_RELATIONSHIPS_AFFECTEDBY = 7;
    int ACTIVITYTABLE_RELATIONSHIPS_AFFECTS = 8;
    int ACTIVITYTABLE_APPROVALITEMS = 9;
    int ACTIVITYTABLE_P3 = 10;
    int ACTIVITYTABLE_ATTACHMENTS = 11;
    int ACTIVITYTABLE_SIGNOFF = 12;
    int ACTIVITYTABLE_HISTORY = 13;
    int ACTIVITYTABLE_DEPENDENCIES_DEPENDENT_UPON = 14;
    int ACTIVITYTABLE_RELATIONSHIPS_REFERENCE = 15;
    int ACTIVITYTABLE_TEMPLATES = 16;
    int ACTIVITYTABLE_TEAM = 17;
    int ACTIVITYTABLE_COUNT = 19;
    int ACTIVITYTABLE_PROCESSTABLE_TEMPLATES = 19;
    int ACTIVITYTABLE_RELATIONSHIPS = 18;
    int ACTIVITYTABLE_ACTIONITEMS_CREATE = 999;
    /**
     * These large values are far above every COUNT, so they are never valid indexes into a
     * count-sized array.
     */
    int MY_ASSIGNMENTS = 2000007865;
    int TIMESHEET_INBOX=997;
    int TIMESHEET_SEARCH=996; 
    int ACTIVITYTABLE_NEWS_CREATE = 995;

    int DISCUSSIONTABLE_COVER_PAGE = 0;
    int DISCUSSIONTABLE_P2 = 1;
    int DISCUSSIONTABLE_REPLIES = 2;
    int DISCUSSIONTABLE_ACTIONITEMS = 3;
    int DISCUSSIONTABLE_WHERE_USED = 4;
    int DISCUSSIONTABLE_ATTACHMENTS = 5;
    int DISCUSSIONTABLE_HISTORY = 6;
    int DISCUSSIONTABLE_P3 = 7;
    int DISCUSSIONTABLE_RELATIONSHIPS = 8;
    int DISCUSSIONTABLE_COUNT = 9;


    /**
     * The dashboard values are not in declaration order (RESOURCES 2000000004 follows FINANCIAL
     * 2000000003 numerically), so only their distinctness counts, not their order.
     */
    int  DASHBOARDTABLE_EXECUTIVE_PROGRAM = 2000000002;
    int  DASHBOARDTABLE_EXECUTIVE_RESOURCES = 2000000004;
    int  DASHBOARDTABLE_EXECUTIVE_FINANCIAL = 2000000003;


    int  DASHBOARDTABLE_PROGRAMS_PROGRAMS = 2000000005;
    int  DASHBOARDTABLE_PROGRAMS_GATE_PROGRESS = 2000000006;
    int  DASHBOARDTABLE_PROGRAMS_TOP_PRIORITY_ISSUES = 2000000007;

    int  DASHBOARDTABLE_RESOURCES_RESOURCES = 2000000011;
    int  DASHBOARDTABLE_RESOURCES_MY_POOL_MEMBERS_TOP_PRIORITY_ISSUES = 2000000008;
    int  DASHBOARDTABLE_RESOURCES_RESOURCE_POOL_SUMMARY = 2000000009;
    int  DASHBOARDTABLE_PRESOURCES_MY_POOL_MEMBERS_OFF_TRACK_ACTIVITIES = 2000000010;


    int  DASHBOARDTABLE_FINANCIAL_FINANCIAL = 2000000012;
    int  DASHBOARDTABLE_FINANCIAL_CAPITAL_EXPENSES_CHART = 2000000013;
    int  DASHBOARDTABLE_FINANCIAL_LABOR_EXPENSES_CHART = 2000000014;
    int  DASHBOARDTABLE_FINANCIAL_FIXED_EXPENSES_CHART = 2000000015;


    int  DASHBOARDTABLE_MYACTIVITIES_MYASSIGNMENTS = 2000000016;
    int  DASHBOARDTABLE_MYACTIVITIES_MYDOCUMENTS = 2000000017;
    int  DASHBOARDTABLE_MYACTIVITIES_MY_ACTION_ITEMS = 2000000018;
    int  DASHBOARDTABLE_MYACTIVITIES_MY_ISSUES = 2000000019;
    int  DASHBOARDTABLE_MYACTIVITIES_NOTIFICATION_REQUESTS = 2000000020;

    int DASHBOARDTABLE_OPTIONAL_TAB1_TABLE1 = 2000000154;
    int DASHBOARDTABLE_OPTIONAL_TAB1_TABLE2 = 2000000155;
    int DASHBOARDTABLE_OPTIONAL_TAB1_TABLE3 = 2000000156;
    int DASHBOARDTABLE_OPTIONAL_TAB1_TABLE4 = 2000000157;
    int DASHBOARDTABLE_OPTIONAL_TAB2_TABLE1 = 2000000158;
    int DASHBOARDTABLE_OPTIONAL_TAB2_TABLE2 = 2000000159;
    int DASHBOARDTABLE_OPTIONAL_TAB2_TABLE3 = 2000000160;
    int DASHBOARDTABLE_OPTIONAL_TAB2_TABLE4 = 2000000161;
    int DASHBOARDTABLE_COUNT = 28;


    /**
     * The ABWF process table indexes below use 0 and 2 through 5, and no name here holds 1.
     */
    int ABWF_PROCESS_OFFSET = 2000010000;
    int ABWF_PROCESS_COVER_PAGE_TABLE = 0;
    int ABWF_PROCESS_ACTIVITIES_TABLE = 2;
    int ABWF_PROCESS_CHANGE_REQUESTS_TABLE = 3;
    int ABWF_PROCESS_CHANGE_ORDERS_TABLE = 4;
    int ABWF_PROCESS_HISTORY_TABLE = 5;
    int ABWFTABLE_COUNT = 5;

    /**
     * The custom template and process variable tables hold the consecutive values 2000010100 to
     * 2000010104. A new table must take a value not already used here.
     */
    int ABWF_CUSTOM_ACTIVITY_TEMPLATES_TABLE = 2000010100 ;
    int ABWF_CUSTOM_PROCESS_TEMPLATES_TABLE = 2000010101 ;


    int TABLE_ABWF_PROCESS_VARIABLE = 2000010102;
    int TABLE_ALL_ABWF_PROCESS_VARIABLES = 2000010103;

    int TABLE_ATTR_ABWF_PROCESS_CONSOLE_IN_TOTAL_INSTANCES = 2000010104;

    



    /**
     * These are compile-time constants, so classes that use them get the value copied in when they
     * are compiled. Changing a value here does not reach those classes until they are recompiled.
     * The TABLE_ATTR_ABWF ids run consecutively from 2000010105 to 2000010113. Ids above
     * 2000000000 still fit in an int, whose maximum is 2147483647.
     */
    public static final int TABLE_ATTR_ABWF_PROCESS_CONSOLE_TEMPLATES_TOTAL = 2000010105;
    public static final int TABLE_ATTR_ABWF_PROCESS_CONSOLE_IN_DEFINITION = 2000010106;
    public static final int TABLE_ATTR_ABWF_PROCESS_CONSOLE_IN_EXECUTION = 2000010107;
    public static final int TABLE_ATTR_ABWF_PROCESS_CONSOLE_IN_ACTIVE = 2000010108;
    public static final int TABLE_ATTR_ABWF_PROCESS_CONSOLE_IN_SUSPENDED = 2000010109;
    public static final int TABLE_ATTR_ABWF_PROCESS_CONSOLE_IN_FINISHED = 2000010110;
    public static final int TABLE_ATTR_ABWF_PROCESS_CONSOLE_IN_COMPLETED = 2000010111;
    /**
     * Has the same value as TABLE_ABWF_PROCESS_CONSOLE_IN_TOTAL_INSTANCES (2000010112). A switch
     * cannot use both as case labels, and a map keyed on these ints treats them as one key.
     */
    public static final int TABLE_ATTR_ABWF_PROCESS_CONSOLE_IN_ABORTED = 2000010112;
    public static final int TABLE_ATTR_ABWF_PROCESS_CONSOLE_CURRENT_ACTIVITIES = 2000010113;
    public static final int TABLE_ABWF_PROCESS_CONSOLE_CURRENT_ACTIVITIES = 2000010062;
    /**
     * Has the same value as TABLE_ATTR_ABWF_PROCESS_CONSOLE_IN_ABORTED. Unlike the TABLE_ATTR
     * group, the TABLE_ABWF ids are not consecutive, so one cannot be derived from another.
     */
    public static final int TABLE_ABWF_PROCESS_CONSOLE_IN_TOTAL_INSTANCES = 2000010112;
    public static final int TABLE_ABWF_PROCESS_CONSOLE_TEMPLATES_TOTAL = 2000010074;
    public static final int TABLE_ABWF_PROCESS_CONSOLE_IN_DEFINITION = 2000010082;
    public static final int TABLE_ABWF_PROCESS_CONSOLE_IN_EXECUTION = 2000010091;
    public static final int TABLE_ABWF_PROCESS_CONSOLE_IN_FINISHED = 2000010103;

    /* Attributes related to the parent class, Item */
    public static final int ATT_PRJ_NUMBER = 14824;
    public static final int ATT_PRJ_DESC = 14811;
    public static final int ATT_PRJ_CLASSTYPE = -200;
    public static final int ATT_PRJ_TYPE = 14812;
    public static final int ATT_PRJ_SUB_CLASS_TYPE = 17336;
    public static final int ATT_PRJ_PERIODTYPE = 10973;
    public static final int ATT_PRJ_STATUS = 14825;
    public static final int ATT_PRJ_CURRENCY = 14822;

    // Pricing Table
    public static final int ATT_PRJ_ITEM_PRICE_TABLE = 17007;

    // AML Table
    public static final int ATT_PRJ_ITEM_AML_TABLE = 17008;

    // Line Items Table
    public static final int ATT_PRJ_LINE_ITEM_TYPE = 17033;

    // ***********************
    // ************ Attributes related to Item
    // ***********************
    public static final int ATT_PRJ_LINE_ITEM_LCP = 17771;
    public static final int ATT_PRJ_ITEM_STD_COST = 14894;
    public static final int ATT_PRJ_RFQS_NUMBER = 17396;
    public static final int ATT_PRJ_RFQS_DESCRIPTION = 17393;
    public static final int ATT_PRJ_ITEM_PEND_SITE = 10819;
    /**
     * This id is in the 2000000000 range, unlike the other ATT_PRJ ids. Do not assume the ids in
     * one block lie near each other.
     */
    public static final int ATT_PRJ_ITEM_PEND_AFFECTED_ITEM = 2000007005;

    // **************************
    // ***** RFQ Table Object Codes
    // *******************************
    public static final int RFQTABLE_TITLEBLOCK = 0;
    public static final int RFQTABLE_PAGETWO = 1;
    public static final int RFQTABLE_PAGETHREE = 2;
    public static final int RFQTABLE_LINE = 3;
    public static final int RFQTABLE_PRICEPOINT = 4;
    public static final int RFQTABLE_STATUS = 5;
    public static final int RFQTABLE_ITEM_CHANGE = 6;
    public static final int RFQTABLE_RESPONSE_CHANGE = 7;
    public static final int RFQTABLE_ATTACHMENT = 8;
    public static final int RFQTABLE_HISTORY = 9;
    public static final int RFQTABLE_COMMENT = 10;
    public static final int RFQTABLE_DISCUSSION = 11;
    public static final int RFQTABLE_ITEM_PEND_CHANGE = 12;
    public static final int RFQTABLE_TERM_STATUS = 13;
    public static final int RFQTABLE_RELATIONSHIPS = 14;
    /**
     * COUNT is one past the highest code, so the codes 0 to 14 fill a range of size 15. A new RFQ
     * table code needs COUNT raised to match.
     */
    public static final int RFQTABLE_COUNT = 15;

    // **************************
    // ***** Price Table Object Codes
    // *******************************
    public static final int PRICETABLE_ENTRY = 0;

    // **************************
    // ***** Response Table Object Codes
    // *******************************
    public static final int RESPONSETABLE_TITLEBLOCK = 0;
    public static final int RESPONSETABLE_PAGETWO = 1;
    public static final int RESPONSETABLE_PAGETHREE = 2;
    public static final int RESPONSETABLE_LINE = 3;
    public static final int RESPONSETABLE_ITEM_CHANGE = 4;
    public static final int RESPONSETABLE_RESPONSE_CHANGE = 5;
    public static final int RESPONSETABLE_ATTACHMENT = 6;
    public static final int RESPONSETABLE_HISTORY = 7;
    public static final int RESPONSETABLE_COMMENT = 8;
    public static final int RESPONSETABLE_DISCUSSION = 9;
    public static final int RESPONSETABLE_COSTED_BOM = 10;
    public static final int RESPONSETABLE_ROLLUP_PRICEENTRY = 11;
    /**
     * COUNT is 13, so a loop bounded by COUNT covers codes 0 to 12. RFQTERMS (13) and CONTENT_BOM
     * (14) lie outside that range.
     */
    public static final int RESPONSETABLE_COUNT = 13;
    public static final int RESPONSETABLE_RFQTERMS = 13; // duplicates
                                                         // RESPONSETABLE_COUNT
    public static final int RESPONSETABLE_CONTENT_BOM = 14;// Content BOM
    /**
     * This code is declared after COUNT but holds 12, the last value below COUNT.
     */
    public static final int RESPONSETABLE_RELATIONSHIPS = 12;

    // **************************
    // ***** PS Table Object Codes
    // *******************************
    public static final int PSTABLE_SHARED_COVER_PAGE_FIELDS = 101;
    /**
     * The PS codes start at 101 rather than 0 and have no COUNT constant, so they cannot be used
     * as zero-based indexes.
     */
    public static final int PSTABLE_SHARED_ITEM_FIELDS = 102;
    public static final int PSTABLE_SHARED_OTHER_FIELDS = 103;
    public static final int PSTABLE_REQUIRED_REQUESTED_FIELDS = 104;
    public static final int PSTABLE_REQUIRED_REQUESTED_PRICE_FIELDS = 105;

    // **************************
    // ***** Subst Object Codes
    // *******************************
    public static final int SUBSTABLE_TITLEBLOCK = 0;
    public static final int SUBSTABLE_COMPOSITION = 1;
    public static final int SUBSTABLE_TOPITEMWHERELIST = 2;
    public static final int SUBSTABLE_FILELIST = 3;
    public static final int SUBSTABLE_HISTORY = 4;
    public static final int SUBSTABLE_PAGETWO = 5;
    public static final int SUBSTABLE_PAGETHREE = 6;
    public static final int SUBSTABLE_RELATIONSHIPS = 7;
    /**
     * COUNT equals 8 and covers codes 0 to 7. The three where-list aliases below add no new codes.
     */
    public static final int SUBSTABLE_COUNT = 8;
    public static final int SUBSTABLE_ITEMWHERELIST = 2; // duplicates
                                                         // SUBSTABLE_TOPITEMWHERELIST
    public static final int SUBSTABLE_MFRPARTWHERELIST = 2; // duplicates
                                                            // SUBSTABLE_TOPITEMWHERELIST
    public static final int SUBSTABLE_SUBSGROUPWHERELIST = 2; // duplicates
                                                              // SUBSTABLE_TOPITEMWHERELIST

    // **************************
    // ***** Subst Group Object Codes
    // *******************************
    public static final int SUBSGROUPTABLE_TITLEBLOCK = 0;
    public static final int SUBSGROUPTABLE_SUBSTANCES = 1;
    /**
     * In SUBSTABLE the item, manufacturer-part and group where-list codes all equal 2. Here the
     * same names hold 2, 3 and 4. A code only has meaning together with the table of its own
     * prefix.
     */
    public static final int SUBSGROUPTABLE_ITEMWHERELIST = 2;
    public static final int SUBSGROUPTABLE_MFRPARTWHERELIST = 3;
    public static final int SUBSGROUPTABLE_SUBSGROUPWHERELIST = 4;
    public static final int SUBSGROUPTABLE_FILELIST = 5;
    public static final int SUBSGROUPTABLE_HISTORY = 6;
    public static final int SUBSGROUPTABLE_PAGETWO = 7;
    public static final int SUBSGROUPTABLE_PAGETHREE = 8;
    /**
     * COUNT equals 9 and covers codes 0 to 8.
     */
    public static final int SUBSGROUPTABLE_COUNT = 9;

    // **************************
    // ***** Substance Regulation Object Codes
    // *******************************
    public static final int REGNTABLE_TITLEBLOCK = 0;
    public static final int REGNTABLE_SUBSTANCE = 1;
    public static final int REGNTABLE_FILELIST = 2;
    public static final int REGNTABLE_HISTORY = 3;
    public static final int REGNTABLE_PAGETWO = 4;
    public static final int REGNTABLE_PAGETHREE = 5;
    public static final int REGNTABLE_RELATIONSHIPS = 6;
    /**
     * COUNT equals 7 and covers codes 0 to 6.
     */
    public static final int REGNTABLE_COUNT = 7;

    // **************************
    // ***** Material Object Codes
    // *******************************
    public static final int MATTABLE_TITLEBLOCK = 0;
    public static final int MATTABLE_ITEMS = 1;
    public static final int MATTABLE_MFRPARTS = 2;
    public static final int MATTABLE_ITEM_SUBSTANCE = 3;
    public static final int MATTABLE_MFRPART_SUBSTANCE = 4;
    public static final int MATTABLE_COMPLIANCE = 5;
    public static final int MATTABLE_FILELIST = 6;
    public static final int MATTABLE_HISTORY = 7;
    public static final int MATTABLE_PAGETWO = 8;
    public static final int MATTABLE_PAGETHREE = 9;
    public static final int MATTABLE_PER_ITEM_SUBSTANCE = 10;
    public static final int MATTABLE_PER_MFRPART_SUBSTANCE = 11;
    public static final int MATTABLE_PART_FAMILY = 12;
    public static final int MATTABLE_PF_SUBSTANCE = 13;
    public static final int MATTABLE_PER_PF_SUBSTANCE = 14;
    public static final int MATTABLE_SIGNOFF = 15;
    public static final int MATTABLE_AFFECTEDBY = 16;
    public static final int MATTABLE_AFFECTS = 17;
    public static final int MATTABLE_REFERENCE = 18;
    public static final int MATTABLE_ITEM_MATERIAL_SUBSTANCE = 19;
    public static final int MATTABLE_MFRPART_MATERIAL_SUBSTANCE = 20;
    public static final int MATTABLE_PF_MATERIAL_SUBSTANCE = 21;
    public static final int MATTABLE_SPEC_SUBSTANCE = 22;
    public static final int MATTABLE_RELATIONSHIPS = 23;
    /**
     * COUNT equals 24 and covers codes 0 to 23.
     */
    public static final int MATTABLE_COUNT = 24;
    /**
     * This code is 25, above COUNT, and no code holds 24. A loop bounded by COUNT never reaches
     * it.
     */
    public static final int MATTABLE_SUBSTANCE_ALIAS_CORRECTION = 25;

    // ***********************************
    // ***** Part Family Object Codes *****
    // ***********************************
    public static final int PFTABLE_TITLEBLOCK = 0;
    public static final int PFTABLE_COMPOSITION = 1;
    public static final int PFTABLE_FILELIST = 2;
    public static final int PFTABLE_HISTORY = 3;
    public static final int PFTABLE_PAGETWO = 4;
    public static final int PFTABLE_PAGETHREE = 5;
    public static final int PFTABLE_ASL = 6;
    public static final int PFTABLE_CONTENT = 7;
    public static final int PFTABLE_RELEASED_COMPOSITION = 8;
    /**
     * RELEASED_COMPOSITION, PENDING_COMPOSITION and MATERIAL_DECLARATION all equal 8. Code that
     * switches on the value cannot tell them apart.
     */
    public static final int PFTABLE_PENDING_COMPOSITION = 8;
    public static final int PFTABLE_MATERIAL_DECLARATION = 8;
    public static final int PFTABLE_MATERIAL_SUBSTANCE = 9;
    public static final int PFTABLE_SIMPORT_SUBSTANCE = 10;
    public static final int PFTABLE_COMPLIANCE = 11;
    public static final int PFTABLE_RELATIONSHIPS = 12;
    /**
     * COUNT equals 13 and covers codes 0 to 12, with 8 shared by three names.
     */
    public static final int PFTABLE_COUNT = 13;

    // **************************************************************************
    // ********************* Agile users, attributes, and tables
    // *********************
    // **************************************************************************
    public static final int ATT_P2_CREATEUSER = 1420;
    public static final int ATT_P2_DATE01 = 2002;
    public static final int ATT_P2_DATE02 = 2003;
    public static final int ATT_P2_DATE03 = 2004;
    public static final int ATT_P2_DATE04 = 2005;
    public static final int ATT_P2_DATE05 = 2006;
    /**
     * DATE01 to DATE05 are 2002 to 2006, but DATE06 to DATE15 run from 9413 to 9422. A date id
     * cannot be computed from its number.
     */
    public static final int ATT_P2_DATE06 = 9413;
    public static final int ATT_P2_DATE07 = 9414;
    public static final int ATT_P2_DATE08 = 9415;
    public static final int ATT_P2_DATE09 = 9416;
    public static final int ATT_P2_DATE10 = 9417;
    public static final int ATT_P2_DATE11 = 9418;
    public static final int ATT_P2_DATE12 = 9419;
    public static final int ATT_P2_DATE13 = 9420;
    public static final int ATT_P2_DATE14 = 9421;
    public static final int ATT_P2_DATE15 = 9422;
    public static final int ATT_P2_HEADING01 = 12257;
    public static final int ATT_P2_HEADING02 = 12258;
    public static final int ATT_P2_HEADING03 = 12259;
    /**
     * The heading ids skip 12260, so HEADING04 to HEADING10 are 12261 to 12267, not 12260 to
     * 12266.
     */
    public static final int ATT_P2_HEADING04 = 12261;
    public static final int ATT_P2_HEADING05 = 12262;
    public static final int ATT_P2_HEADING06 = 12263;
    public static final int ATT_P2_HEADING07 = 12264;
    public static final int ATT_P2_HEADING08 = 12265;
    public static final int ATT_P2_HEADING09 = 12266;
    public static final int ATT_P2_HEADING10 = 12267;
    public static final int ATT_P2_LIST01 = 2020;
    public static final int ATT_P2_LIST02 = 2021;
    public static final int ATT_P2_LIST03 = 2022;
    public static final int ATT_P2_LIST04 = 2023;
    public static final int ATT_P2_LIST05 = 2024;
    public static final int ATT_P2_LIST06 = 2025;
    public static final int ATT_P2_LIST07 = 2026;
    public static final int ATT_P2_LIST08 = 2027;
    public static final int ATT_P2_LIST09 = 2028;
    public static final int ATT_P2_LIST10 = 2029;
    /**
     * LIST01 to LIST10 are 2020 to 2029, while LIST11 to LIST25 restart at 1271 to 1285.
     */
    public static final int ATT_P2_LIST11 = 1271;
    public static final int ATT_P2_LIST12 = 1272;
    public static final int ATT_P2_LIST13 = 1273;
    public static final int ATT_P2_LIST14 = 1274;
    public static final int ATT_P2_LIST15 = 1275;
    public static final int ATT_P2_LIST16 = 1276;
    public static final int ATT_P2_LIST17 = 1277;
    public static final int ATT_P2_LIST18 = 1278;
    public static final int ATT_P2_LIST19 = 1279;
    public static final int ATT_P2_LIST20 = 1280;
    public static final int ATT_P2_LIST21 = 1281;
    public static final int ATT_P2_LIST22 = 1282;
    public static final int ATT_P2_LIST23 = 1283;
    public static final int ATT_P2_LIST24 = 1284;
    public static final int ATT_P2_LIST25 = 1285;
    public static final int ATT_P2_MONEY01 = 8155;
    public static final int ATT_P2_MONEY02 = 8156;
    public static final int ATT_P2_MONEY03 = 8157;
    public static final int ATT_P2_MONEY04 = 8158;
    public static final int ATT_P2_MONEY05 = 8159;
    public static final int ATT_P2_MONEY06 = 8160;
    public static final int ATT_P2_MONEY07 = 8161;
    public static final int ATT_P2_MONEY08 = 8162;
    public static final int ATT_P2_MONEY09 = 8163;
    public static final int ATT_P2_MONEY10 = 8164;
    public static final int ATT_P2_MLIST01 = 2090;
    public static final int ATT_P2_MLIST02 = 2091;
    public static final int ATT_P2_MLIST03 = 2092;
    /**
     * MLIST01 to MLIST03 are 2090 to 2092, while MLIST04 to MLIST15 are 2000008063 to 2000008074.
     */
    public static final int ATT_P2_MLIST04 = 2000008063;
    public static final int ATT_P2_MLIST05 = 2000008064;
    public static final int ATT_P2_MLIST06 = 2000008065;
    public static final int ATT_P2_MLIST07 = 2000008066;
    public static final int ATT_P2_MLIST08 = 2000008067;
    public static final int ATT_P2_MLIST09 = 2000008068;
    public static final int ATT_P2_MLIST10 = 2000008069;
    public static final int ATT_P2_MLIST11 = 2000008070;
    public static final int ATT_P2_MLIST12 = 2000008071;
    public static final int ATT_P2_MLIST13 = 2000008072;
    public static final int ATT_P2_MLIST14 = 2000008073;
    public static final int ATT_P2_MLIST15 = 2000008074;
    /**
     * These three are numbered 10, 20 and 30 rather than 01 to 03, yet their ids are consecutive:
     * 2017, 2018 and 2019.
     */
    public static final int ATT_P2_MTEXT10 = 2017;
    public static final int ATT_P2_MTEXT20 = 2018;
    public static final int ATT_P2_MTEXT30 = 2019;
    /**
     * MTEXT31 to MTEXT35 are 1331 to 1335, and MTEXT36 to MTEXT45 move to 2000003227 to
     * 2000003236.
     */
    public static final int ATT_P2_MTEXT31 = 1331;
    public static final int ATT_P2_MTEXT32 = 1332;
    public static final int ATT_P2_MTEXT33 = 1333;
    public static final int ATT_P2_MTEXT34 = 1334;
    public static final int ATT_P2_MTEXT35 = 1335;
    public static final int ATT_P2_MTEXT36 = 2000003227;
    public static final int ATT_P2_MTEXT37 = 2000003228;
    public static final int ATT_P2_MTEXT38 = 2000003229;
    public static final int ATT_P2_MTEXT39 = 2000003230;
    public static final int ATT_P2_MTEXT40 = 2000003231;
    public static final int ATT_P2_MTEXT41 = 2000003232;
    public static final int ATT_P2_MTEXT42 = 2000003233;
    public static final int ATT_P2_MTEXT43 = 2000003234;
    public static final int ATT_P2_MTEXT44 = 2000003235;
    public static final int ATT_P2_MTEXT45 = 2000003236;
    public static final int ATT_P2_NOTES = 1080;
    public static final int ATT_P2_NUMERIC01 = 12468;
    public static final int ATT_P2_NUMERIC02 = 12469;
    public static final int ATT_P2_NUMERIC03 = 12470;
    public static final int ATT_P2_NUMERIC04 = 12471;
    public static final int ATT_P2_NUMERIC05 = 12472;
    /**
     * NUMERIC06 to NUMERIC10 (9379 to 9383) are lower than NUMERIC01 to NUMERIC05 (12468 to
     * 12472). Sorting by id does not give name order.
     */
    public static final int ATT_P2_NUMERIC06 = 9379;
    public static final int ATT_P2_NUMERIC07 = 9380;
    public static final int ATT_P2_NUMERIC08 = 9381;
    public static final int ATT_P2_NUMERIC09 = 9382;
    public static final int ATT_P2_NUMERIC10 = 9383;
    public static final int ATT_P2_TEXT01 = 2007;
    public static final int ATT_P2_TEXT02 = 2008;
    public static final int ATT_P2_TEXT03 = 2009;
    public static final int ATT_P2_TEXT04 = 2010;
    public static final int ATT_P2_TEXT05 = 2011;
    public static final int ATT_P2_TEXT06 = 2012;
    public static final int ATT_P2_TEXT07 = 2013;
    public static final int ATT_P2_TEXT08 = 2014;
    public static final int ATT_P2_TEXT09 = 2015;
    public static final int ATT_P2_TEXT10 = 2016;
    /**
     * TEXT01 to TEXT10 are 2007 to 2016, while TEXT11 to TEXT25 are 1301 to 1315. The low page-two
     * ids interleave by type: DATE is 2002 to 2006, TEXT 2007 to 2016, MTEXT 2017 to 2019, and
     * LIST 2020 to 2029.
     */
    public static final int ATT_P2_TEXT11 = 1301;
    public static final int ATT_P2_TEXT12 = 1302;
    public static final int ATT_P2_TEXT13 = 1303;
    public static final int ATT_P2_TEXT14 = 1304;
    public static final int ATT_P2_TEXT15 = 1305;
    public static final int ATT_P2_TEXT16 = 1306;
    public static final int ATT_P2_TEXT17 = 1307;
    public static final int ATT_P2_TEXT18 = 1308;
    public static final int ATT_P2_TEXT19 = 1309;
    public static final int ATT_P2_TEXT20 = 1310;
    public static final int ATT_P2_TEXT21 = 1311;
    public static final int ATT_P2_TEXT22 = 1312;
    public static final int ATT_P2_TEXT23 = 1313;
    public static final int ATT_P2_TEXT24 = 1314;
    public static final int ATT_P2_TEXT25 = 1315;

    /**
     * These eleven ids are consecutive, from 2000019547 for IMDATE16 to 2000019557 for
     * IMNUMERIC16. They carry on the numbering of the older DATE, LIST, MONEY and NUMERIC series.
     */
    public static final int ATT_P2_IMDATE16 = 2000019547;
    public static final int ATT_P2_IMLIST26 = 2000019548;
    public static final int ATT_P2_IMMONEY11 = 2000019549;
    public static final int ATT_P2_IMMONEY12 = 2000019550;
    public static final int ATT_P2_IMMONEY13 = 2000019551;
    public static final int ATT_P2_IMNUMERIC11 = 2000019552;
    public static final int ATT_P2_IMNUMERIC12 = 2000019553;
    public static final int ATT_P2_IMNUMERIC13 = 2000019554;
    public static final int ATT_P2_IMNUMERIC14 = 2000019555;
    public static final int ATT_P2_IMNUMERIC15 = 2000019556;
    public static final int ATT_P2_IMNUMERIC16 = 2000019557;

    public static final int PRICE_COMPOSITE_KEY_TYPE_ALL = 0;
    public static final int PRICE_COMPOSITE_KEY_TYPE_NO_QTY = 1;

    // PRICE
    public static final int ATT_PRICE_NUMBER = 10355;
    public static final int ATT_PRICE_DESCRIPTION = 10356;
    // no attribute id assigned for the following three
    public static final int ATT_PRICE_CREATEDATE = 0;
    /**
     * All three of these constants equal 0, so they cannot be told apart by value.
     */
    public static final int ATT_PRICE_MODIFIEDDATE = 0;
    public static final int ATT_PRICE_DELETE_FLAG = 0;
    public static final int ATT_PRICE_CREATE_USER = 10416;
    public static final int ATT_PRICETITLEFFECTIVEDATE = 10370;
    public static final int ATT_PRICEREVRELEASEDATE = 10359;
    public static final int ATT_PRICEREVREVNUMBER = 10357;
    public static final int ATT_PRICELIFECYCLEPHASE = 10369;
    public static final int ATT_PRICEREVINCORPDATE = 10360;
    /**
     * ATT_PRICE_TYPE below holds the same 10368. Either name can be used, but both cannot be case
     * labels in one switch.
     */
    public static final int ATT_PRICETYPE = 10368;
    public static final int ATT_PRICEREVINCORPFLAG = 10363;

    public static final int ATT_PRICE_ITEM_NUMBER = 10371;
    public static final int ATT_PRICE_ITEM_REV = 10372;
    public static final int ATT_PRICE_MFR_NAME = 10373;
    public static final int ATT_PRICE_MFRPART_NUMBER = 10374;
    public static final int ATT_PRICE_MIN = 10375;
    public static final int ATT_PRICE_MULT = 10376;
    public static final int ATT_PRICE_NCNR = 10377;
    public static final int ATT_PRICE_INVENTORY = 10378;

    public static final int ATT_PRICE_SITE = 10547;
    public static final int ATT_PRICE_MFG_SITE = 10733;
    public static final int ATT_PRICE_SUPPLIER = 10734;
    public static final int ATT_PRICE_CUSTOMER = 10735;
    public static final int ATT_PRICE_PROGRAM = 10736;
    public static final int ATT_PRICE_CONV_DATE = 10737;
    public static final int ATT_PRICE_OWNER = 10948;
    public static final int ATT_PRICE_PART_EOL_DATE = 10773;
    public static final int ATT_PRICE_QTY_BREAKS = 10774;
    public static final int ATT_PRICE_PL_NOTES = 10776;
    public static final int ATT_PRICE_CONV_RATE = 10506;
    public static final int ATT_PRICE_PRJ_NUMBER = 10507;

    public static final int ATT_AUTH_SUPPLIERS = 10379;
    public static final int ATT_PRICE_REF_NUMBER = 10992;

    // same value as ATT_PRICETYPE
    public static final int ATT_PRICE_TYPE = 10368;
    /**
     * The ids 10774, 10775 and 10776 for QTY_BREAKS, ITEM_COMMODITY and PL_NOTES are consecutive
     * although they are declared in different places.
     */
    public static final int ATT_PRICE_ITEM_COMMODITY = 10775;

    public static final int ATT_PRICEHASREDLINE = 10956;
    public static final int ATT_PRICEP2_NOTES = 10380;

    // PRICE: change attributes
    public static final int ATT_PRICE_CHG_SITES = 10480;
    public static final int ATT_PRICE_CHG_REVNUMBER = 10482;
    public static final int ATT_PRICE_CHG_INCORPFLAG = 10492;
    public static final int ATT_PRICE_CHG_DESC = 10486;
    public static final int ATT_PRICE_CHG_INCORPDATE = 10485;
    public static final int ATT_PRICE_CHG_RELDATE = 10484;
    public static final int ATT_PRICE_CHG_EFFDATE = 10490;
    public static final int ATT_PRICE_CHG_OBSDATE = 10491;
    public static final int ATT_PRICE_CHG_RELTYPE = 10483;
    public static final int ATT_PRICE_CHG_NUMBER = 10488;
    public static final int ATT_PRICE_CHG_SUBCLASS = 10489;
    public static final int ATT_PRICE_CHG_REASONCODE = 10494;
    public static final int ATT_PRICE_CHG_REASON = 10497;
    public static final int ATT_PRICE_REV_SITE = 10500;

    // PRICE: "Pending Change" fields
    public static final int ATT_PRICE_PEND_CHANGE_DESC = 10466;
    public static final int ATT_PRICE_PEND_CHANGE_SUBCLASS = 10467;
    public static final int ATT_PRICE_PEND_REVNUMBER = 10468;
    public static final int ATT_PRICE_PEND_INCORPDATE = 10469;
    public static final int ATT_PRICE_PEND_INCORPFLAG = 10470;
    public static final int ATT_PRICE_PEND_CREATEDATE = 10471;
    public static final int ATT_PRICE_PEND_REASONCODE = 10473;
    public static final int ATT_PRICE_PEND_REASON = 10476;

    // PRICE: item price page attributes
    public static final int ATT_PRICE_QTY = 10502;
    public static final int ATT_PRICE_EFF_DATE_FROM = 10503;
    public static final int ATT_PRICE_EFF_DATE_TO = 10504;
    public static final int ATT_PRICE_LEADTIME = 10505;
    public static final int ATT_PRICE_CURRENCY_CODE = 10508;
    public static final int ATT_PRICE_SHIP_FROM = 10509;
    public static final int ATT_PRICE_SHIP_TO = 10510;
    public static final int ATT_PRICE_TRANS_TERMS = 10511;
    public static final int ATT_PRICE_ORIGIN_COUNTRY = 10512;
    public static final int ATT_PRICE_TOTAL_PRICE = 10513;
    public static final int ATT_PRICE_TOTAL_MAT_PRICE = 10514;
    public static final int ATT_PRICE_TOTAL_NM_PRICE = 10515;

    // PRICE: Price Table Recurring Cost fields
    public static final int ATT_PRICE_MATERIAL1 = 10768;
    public static final int ATT_PRICE_MATERIAL2 = 10769;
    public static final int ATT_PRICE_MATERIAL3 = 10770;
    public static final int ATT_PRICE_MATERIAL4 = 10771;
    public static final int ATT_PRICE_MATERIAL5 = 10772;
    /**
     * MATERIAL1 to MATERIAL5 are 10768 to 10772, but MATERIAL6 and MATERIAL7 drop to 10738 and
     * 10739.
     */
    public static final int ATT_PRICE_MATERIAL6 = 10738;
    public static final int ATT_PRICE_MATERIAL7 = 10739;

    /**
     * NM_PRICE1 to NM_PRICE9 continue straight on from MATERIAL7. Together they make 10738 to
     * 10748 one unbroken run of eleven ids.
     */
    public static final int ATT_PRICE_NM_PRICE1 = 10740;
    public static final int ATT_PRICE_NM_PRICE2 = 10741;
    public static final int ATT_PRICE_NM_PRICE3 = 10742;
    public static final int ATT_PRICE_NM_PRICE4 = 10743;
    public static final int ATT_PRICE_NM_PRICE5 = 10744;
    public static final int ATT_PRICE_NM_PRICE6 = 10745;
    public static final int ATT_PRICE_NM_PRICE7 = 10746;
    public static final int ATT_PRICE_NM_PRICE8 = 10747;
    public static final int ATT_PRICE_NM_PRICE9 = 10748;

    // PriceLine Table
    /*** GENERAL INFO TAB ATTRIBUTES */
    public static final int ATT_PRICE_NM_PRICE10             = 10616 + 133;
    public static final int ATT_PRICE_NM_PRICE11             = 10617 + 133;
    public static final int ATT_PRICE_NM_PRICE12             = 10618 + 133;
    public static final int ATT_PRICE_NM_PRICE13             = 10619 + 133;
    public static final int ATT_PRICE_NM_PRICE14             = 10620 + 133;
    public static final int ATT_PRICE_NM_PRICE15             = 10621 + 133;
    public static final int ATT_PRICE_NM_PRICE16             = 10622 + 133;
    public static final int ATT_PRICE_NM_PRICE17             = 10623 + 133;
    public static final int ATT_PRICE_NM_PRICE18             = 10624 + 133;
    public static final int ATT_PRICE_NM_PRICE19             = 10625 + 133;
    public static final int ATT_PRICE_NM_PRICE20             = 10626 + 133;
    public static final int ATT_PRICE_NM_PRICE21             = 10627 + 133;
    public static final int ATT_PRICE_NM_PRICE22             = 10628 + 133;
    public static final int ATT_PRICE_NM_PRICE23             = 10629 + 133;
    public static final int ATT_PRICE_NM_PRICE24             = 10630 + 133;
    public static final int ATT_PRICE_NM_PRICE25             = 10631 + 133;
    public static final int ATT_PRICE_MATERIAL               = 10632 + 133;
    /**
     * NON_REC_COST skips base 10633 and comes out at 10767, so the price ids are not one
     * contiguous run from NM_PRICE10 (10749) upward.
     */
    public static final int ATT_PRICE_NON_REC_COST           = 10634 + 133;
    /**
     * MONEY1 to MONEY5 come out at 10792 to 10796, apart from the NM_PRICE run of 10749 to 10764.
     */
    public static final int ATT_PRICE_MONEY1                 = 10659 + 133;
    public static final int ATT_PRICE_MONEY2                 = 10660 + 133;
    public static final int ATT_PRICE_MONEY3                 = 10661 + 133;
    public static final int ATT_PRICE_MONEY4                 = 10662 + 133;
    public static final int ATT_PRICE_MONEY5                 = 10663 + 133;
    /**
     * 0 is also the value of SUPPLIERTABLE_GENINFO. The two belong to different sets and should
     * not be compared with each other.
     */
    public static final int ATT_PRICELINE_IDENTIFIER         = 0;
    /**
     * -1 is below every id in this interface, so it can mark that nothing is selected without
     * matching a real attribute.
     */
    public static final int ATT_PRICE_NO_SELECTED_VALUE      = -1;

    // Internal detail tab
    public static final int ATT_PRICELINE_MULTITEXT01        = 10464 + 133;
    public static final int ATT_PRICELINE_MULTITEXT02        = 10465 + 133;
    /**
     * Literal ids near two billion still fit in an int, whose maximum is 2147483647. They take no
     * offset.
     */
    public static final int ATT_PRICELINE_CREATED            = 2000007920;
    public static final int ATT_PRICELINE_LAST_UPD           = 2000007921;

    // Supplier Table
    public static final int SUPPLIERTABLE_GENINFO            = 0;
    /**
     * The indices are positions, not display order. PAGETWO is 1 while PAGETHREE is 8.
     */
    public static final int SUPPLIERTABLE_PAGETWO            = 1;
    public static final int SUPPLIERTABLE_USERS              = 2;
    public static final int SUPPLIERTABLE_MFRLINECARD        = 3;
    public static final int SUPPLIERTABLE_COMLINECARD        = 4;
    public static final int SUPPLIERTABLE_RFQROUTING         = 5;
    public static final int SUPPLIERTABLE_ATTACHMENTS        = 6;
    public static final int SUPPLIERTABLE_HISTORY            = 7;
    public static final int SUPPLIERTABLE_PAGETHREE          = 8;
    public static final int SUPPLIERTABLE_PSR                = 9;
    public static final int SUPPLIERTABLE_RELATIONSHIPS      = 10;
    public static final int SUPPLIERTABLE_QCR                = 11;

    /**
     * SUPPLIERTABLE_COUNT must stay one more than the highest SUPPLIERTABLE index (11 + 1 = 12).
     * The indices run 0 to 11 with no gaps, so a table added at 12 needs the count raised to 13.
     */
    public static final int SUPPLIERTABLE_COUNT              = 12;

    /***
      GENERAL INFO TAB attributes
     ***/
    public static final int ATT_SUPPLIER_ADDRESS             = 17360 + 152;
    public static final int ATT_SUPPLIER_CITY                = 17361 + 152;
    public static final int ATT_SUPPLIER_SUPCODE             = 17362 + 152;
    public static final int ATT_SUPPLIER_COUNTRY             = 17363 + 152;
    public static final int ATT_SUPPLIER_FAX                 = 17364 + 152;
    public static final int ATT_SUPPLIER_SUPTYPE             = 17365 + 152;
    public static final int ATT_SUPPLIER_PHONE               = 17366 + 152;
    public static final int ATT_SUPPLIER_STATE               = 17367 + 152;
    public static final int ATT_SUPPLIER_URL                 = 17368 + 152;
    public static final int ATT_SUPPLIER_ZIPCODE             = 17369 + 152;
    /**
     * Values do not follow declaration order. NAME skips base 17370, and NUMBER jumps to 17609 +
     * 152 = 17761, so an id here cannot be found by counting from its neighbour.
     */
    public static final int ATT_SUPPLIER_NAME                = 17371 + 152;
    public static final int ATT_SUPPLIER_NUMBER              = 17609 + 152;
    public static final int ATT_SUPPLIER_DESCRIPTION         = 17372 + 152;
    public static final int ATT_SUPPLIER_STATUS              = 17373 + 152;
    public static final int ATT_SUPPLIER_WEBSUPPLIER         = 17374 + 152;
    public static final int ATT_SUPPLIER_CORP_CURRENCY       = 17375 + 152;
    public static final int ATT_SUPPLIER_MAX_RESTRICTED_USERS = 17376 + 152;
    /**
     * ATT_SUPPLIER_MAX_POWER_LICENSES has the same value as ATT_SUPPLIER_MAX_RESTRICTED_USERS
     * (17376 + 152 = 17528). Code that compares ids cannot tell the two apart, and a switch cannot
     * use both as case labels.
     */
    public static final int ATT_SUPPLIER_MAX_POWER_LICENSES = 17376 + 152;
    public static final int ATT_SUPPLIER_MAX_LICENSED_USERS  = 17377 + 152;
    public static final int ATT_SUPPLIER_MAX_USERS           = 8668 + 152;
    public static final int ATT_SUPPLIER_DISPLAY_NAME        = 8592 + 152;
    public static final int ATT_SUPPLIER_GEOGRAPHY           = 8689 + 152;
    public static final int ATT_SUPPLIER_DEFAULT_RFQ_RECIPIENT = 2000008781;
    public static final int ATT_SUPPLIER_DEFAULT_DECL_RECIPIENT = 2000008790;

    /***
      SUPPLIER USERS TAB attributes
     ***/
    public static final int ATT_SUPUSER_EMAIL              = 17504 + 152;
    public static final int ATT_SUPUSER_ENABLED            = 17511 + 152;
    public static final int ATT_SUPUSER_FIRSTNAME          = 17505 + 152;
    public static final int ATT_SUPUSER_GROUPS             = 17528 + 152;
    public static final int ATT_SUPUSER_ROLES              = 17508 + 152;
    public static final int ATT_SUPUSER_LASTNAME           = 17506 + 152;
    public static final int ATT_SUPUSER_PHONE              = 17507 + 152;
    public static final int ATT_SUPUSER_USERNAME           = 17509 + 152;

    /***
      SUPPLIER MFR TAB attributes
     ***/
    public static final int ATT_SUPMFR_MFRADDRESS             = 17536 + 152;
    public static final int ATT_SUPMFR_MFRCITY                = 17537 + 152;
    public static final int ATT_SUPMFR_MFRCOUNTRY            = 17538 + 152;
    public static final int ATT_SUPMFR_MFREMAIL               = 17539 + 152;
    public static final int ATT_SUPMFR_MFRFAX                 = 17540 + 152;
    public static final int ATT_SUPMFR_MFRSTATUS            = 17541 + 152;
    public static final int ATT_SUPMFR_MFRNAME                = 17542 + 152;
    public static final int ATT_SUPMFR_MFRPHONE               = 17543 + 152;
    public static final int ATT_SUPMFR_MFRZIPCODE            = 17544 + 152;
    public static final int ATT_SUPMFR_MFRSTATE               = 17545 + 152;
    public static final int ATT_SUPMFR_MFRTYPE               = 17546 + 152;
    public static final int ATT_SUPMFR_MFRURL               = 17547 + 152;
    /**
     * REGION and COUNTRY are declared in the opposite order to their values, 17701 and 17700.
     */
    public static final int ATT_SUPMFR_REGION                = 17549 + 152;
    public static final int ATT_SUPMFR_COUNTRY                = 17548 + 152;
    public static final int ATT_SUPMFR_CONTINENT           = 17550 + 152;
    public static final int ATT_SUPMFR_LINETYPE                = 17612 + 152;
    public static final int ATT_SUPMFR_RATING                = 17378 + 152;
    public static final int ATT_SUPMFR_SHIPTO                = 17380 + 152;

    /***
      SUPPLIER COMM TAB attributes
     ***/
    public static final int ATT_SUPCOM_COMMODITY             = 17383 + 152;
    public static final int ATT_SUPCOM_SHIPTO                = 17384 + 152;
public static final int ATT_SUPCOM_REGION                = 17552 + 152;
    /**
     * As in the manufacturer block, COUNTRY (17703) is below REGION (17704) although it is
     * declared after it.
     */
    public static final int ATT_SUPCOM_COUNTRY                = 17551 + 152;
    public static final int ATT_SUPCOM_CONTINENT           = 17553 + 152;
    public static final int ATT_SUPCOM_LINETYPE                = 17615 + 152;
    public static final int ATT_SUPCOM_RATING                = 17382 + 152;

    /***
      SUPPLIER PSR TAB attributes
     ***/
    public static final int ATT_SUPPSR_AGGREGATEPSRNUMBER     = 17563 + 152;
    public static final int ATT_SUPPSR_PSRNUMBER                 = 17564 + 152;
    public static final int ATT_SUPPSR_PSRTYPE                 = 17569 + 152;
/**
 * These six PSR ids are plain values with no +152, unlike the lines around them. Adding the offset
 * would give other ids.
 */
public static final int ATT_SUPPSR_REVFOUND                 = 7532;
    public static final int ATT_SUPPSR_ITEMNUMBER              = 7442;
    public static final int ATT_SUPPSR_REVFIXED                 = 7443;
    public static final int ATT_SUPPSR_LATESTCHANGE          = 7445;
    public static final int ATT_SUPPSR_FAILUREMODE            = 7444;
    public static final int ATT_SUPPSR_AFFECTEDSITE            = 7447;
    public static final int ATT_SUPPSR_CUSTOMER                 = 17556 + 152;

    /***
      SUPPLIER QCR TAB attributes
     ***/

    public static final int ATT_SUPQCR_CUSTOMER                 = 2000017394;
    public static final int ATT_SUPQCR_SUPPLIER                 = 2000017400;

    /***
      SUPPLIER ROUTING TAB attributes
     ***/
    public static final int ATT_SUPROUTING_CONTINENT     = 17396 + 152;
    /**
     * The location ids (17546 to 17548) and USERNAME (17549) come from a different base range than
     * the contact ids (17681 to 17687).
     */
    public static final int ATT_SUPROUTING_COUNTRY         = 17394 + 152;
    public static final int ATT_SUPROUTING_REGION         = 17395 + 152;
    public static final int ATT_SUPROUTING_EMAIL         = 17529 + 152;
    public static final int ATT_SUPROUTING_ENABLED         = 17530 + 152;
    public static final int ATT_SUPROUTING_FIRSTNAME     = 17531 + 152;
    public static final int ATT_SUPROUTING_GROUPS         = 17535 + 152;
    public static final int ATT_SUPROUTING_LASTNAME     = 17532 + 152;
    public static final int ATT_SUPROUTING_PHONE         = 17533 + 152;
    public static final int ATT_SUPROUTING_ROLES         = 17534 + 152;
    public static final int ATT_SUPROUTING_USERNAME         = 17397 + 152;

    /***
      SUPPLIER PAGE TWO TAB attributes
     ***/
    public static final int ATT_SUPPLIERP2_CREATE_USER     = 17420 + 152;
    public static final int ATT_SUPPLIERP2_DATE01         = 17421 + 152;
    public static final int ATT_SUPPLIERP2_DATE02         = 17422 + 152;
    public static final int ATT_SUPPLIERP2_DATE03         = 17423 + 152;
    public static final int ATT_SUPPLIERP2_DATE04         = 17424 + 152;
    public static final int ATT_SUPPLIERP2_DATE05         = 17425 + 152;
    public static final int ATT_SUPPLIERP2_HEADING01     = 17426 + 152;
    public static final int ATT_SUPPLIERP2_HEADING02     = 17427 + 152;
    public static final int ATT_SUPPLIERP2_HEADING03     = 17428 + 152;
    public static final int ATT_SUPPLIERP2_HEADING04     = 17429 + 152;
    public static final int ATT_SUPPLIERP2_HEADING05     = 17430 + 152;
    public static final int ATT_SUPPLIERP2_HEADING06     = 17431 + 152;
    public static final int ATT_SUPPLIERP2_HEADING07     = 17432 + 152;
    public static final int ATT_SUPPLIERP2_HEADING08     = 17433 + 152;
    public static final int ATT_SUPPLIERP2_HEADING09     = 17434 + 152;
    public static final int ATT_SUPPLIERP2_HEADING10     = 17435 + 152;
    public static final int ATT_SUPPLIERP2_LIST01         = 17436 + 152;
    public static final int ATT_SUPPLIERP2_LIST02         = 17437 + 152;
    public static final int ATT_SUPPLIERP2_LIST03         = 17438 + 152;
    public static final int ATT_SUPPLIERP2_LIST04         = 17439 + 152;
    public static final int ATT_SUPPLIERP2_LIST05         = 17440 + 152;
    public static final int ATT_SUPPLIERP2_LIST06         = 17441 + 152;
    public static final int ATT_SUPPLIERP2_LIST07         = 17442 + 152;
    public static final int ATT_SUPPLIERP2_LIST08         = 17443 + 152;
    public static final int ATT_SUPPLIERP2_LIST09         = 17444 + 152;
    public static final int ATT_SUPPLIERP2_LIST10         = 17445 + 152;
    public static final int ATT_SUPPLIERP2_LIST11         = 17446 + 152;
    public static final int ATT_SUPPLIERP2_LIST12         = 17447 + 152;
    public static final int ATT_SUPPLIERP2_LIST13         = 17448 + 152;
    public static final int ATT_SUPPLIERP2_LIST14         = 17449 + 152;
    public static final int ATT_SUPPLIERP2_LIST15         = 17450 + 152;
    public static final int ATT_SUPPLIERP2_LIST16         = 17451 + 152;
    public static final int ATT_SUPPLIERP2_LIST17         = 17452 + 152;
    public static final int ATT_SUPPLIERP2_LIST18         = 17453 + 152;
    public static final int ATT_SUPPLIERP2_LIST19         = 17454 + 152;
    public static final int ATT_SUPPLIERP2_LIST20         = 17455 + 152;
    public static final int ATT_SUPPLIERP2_LIST21         = 17456 + 152;
    public static final int ATT_SUPPLIERP2_LIST22         = 17457 + 152;
    public static final int ATT_SUPPLIERP2_LIST23         = 17458 + 152;
    public static final int ATT_SUPPLIERP2_LIST24         = 17459 + 152;
    public static final int ATT_SUPPLIERP2_LIST25         = 17460 + 152;
    /**
     * The multilist bases sit far below the rest of page two, so these three come out at 2090 to
     * 2092.
     */
    public static final int ATT_SUPPLIERP2_MULTILIST01     = 1938 + 152;
    public static final int ATT_SUPPLIERP2_MULTILIST02     = 1939 + 152;
    public static final int ATT_SUPPLIERP2_MULTILIST03     = 1940 + 152;
    /**
     * The multitext suffix jumps from 10 to 20 to 30, while the values run 17616 to 17623 in steps
     * of one. The suffix is not an index.
     */
    public static final int ATT_SUPPLIERP2_MULTITEXT10    = 17464 + 152;
    public static final int ATT_SUPPLIERP2_MULTITEXT20     = 17465 + 152;
    public static final int ATT_SUPPLIERP2_MULTITEXT30     = 17466 + 152;
    public static final int ATT_SUPPLIERP2_MULTITEXT31     = 17467 + 152;
    public static final int ATT_SUPPLIERP2_MULTITEXT32     = 17468 + 152;
    public static final int ATT_SUPPLIERP2_MULTITEXT33     = 17469 + 152;
    public static final int ATT_SUPPLIERP2_MULTITEXT34     = 17470 + 152;
    public static final int ATT_SUPPLIERP2_MULTITEXT35     = 17471 + 152;
    public static final int ATT_SUPPLIERP2_NOTES         = 17472 + 152;
    public static final int ATT_SUPPLIERP2_NUMERIC01     = 17473 + 152;
    public static final int ATT_SUPPLIERP2_NUMERIC02     = 17474 + 152;
    public static final int ATT_SUPPLIERP2_NUMERIC03     = 17475 + 152;
    public static final int ATT_SUPPLIERP2_NUMERIC04     = 17476 + 152;
    public static final int ATT_SUPPLIERP2_NUMERIC05     = 17477 + 152;
    public static final int ATT_SUPPLIERP2_TEXT01         = 17478 + 152;
    public static final int ATT_SUPPLIERP2_TEXT02         = 17479 + 152;
    public static final int ATT_SUPPLIERP2_TEXT03         = 17480 + 152;
    public static final int ATT_SUPPLIERP2_TEXT04         = 17481 + 152;
    public static final int ATT_SUPPLIERP2_TEXT05         = 17482 + 152;
    public static final int ATT_SUPPLIERP2_TEXT06         = 17483 + 152;
    public static final int ATT_SUPPLIERP2_TEXT07         = 17484 + 152;
    public static final int ATT_SUPPLIERP2_TEXT08         = 17485 + 152;
    public static final int ATT_SUPPLIERP2_TEXT09         = 17486 + 152;
    public static final int ATT_SUPPLIERP2_TEXT10         = 17487 + 152;
    public static final int ATT_SUPPLIERP2_TEXT11         = 17488 + 152;
    public static final int ATT_SUPPLIERP2_TEXT12         = 17489 + 152;
    public static final int ATT_SUPPLIERP2_TEXT13         = 17490 + 152;
    public static final int ATT_SUPPLIERP2_TEXT14         = 17491 + 152;
    public static final int ATT_SUPPLIERP2_TEXT15         = 17492 + 152;
    public static final int ATT_SUPPLIERP2_TEXT16         = 17493 + 152;
    public static final int ATT_SUPPLIERP2_TEXT17         = 17494 + 152;
    public static final int ATT_SUPPLIERP2_TEXT18         = 17495 + 152;
    public static final int ATT_SUPPLIERP2_TEXT19         = 17496 + 152;
    public static final int ATT_SUPPLIERP2_TEXT20         = 17497 + 152;
    public static final int ATT_SUPPLIERP2_TEXT21         = 17498 + 152;
    public static final int ATT_SUPPLIERP2_TEXT22         = 17499 + 152;
    public static final int ATT_SUPPLIERP2_TEXT23         = 17500 + 152;
    public static final int ATT_SUPPLIERP2_TEXT24         = 17501 + 152;
    public static final int ATT_SUPPLIERP2_TEXT25         = 17502 + 152;

    // Supplier Group Table
    public static final int ATT_SUPPLIERGROUP_PK          = 15015 + 152;
    public static final int ATT_SUPPLIERGROUP_NAME        = 15017 + 152;
    public static final int ATT_SUPPLIERGROUP_TYPE        = 15018 + 152;
    public static final int ATT_SUPPLIERGROUP_OWNER       = 15019 + 152;
    public static final int ATT_SUPPLIERGROUP_DESCRIPTION = 15026 + 152;
    public static final int ATT_SUPPLIERGROUP_DELETEFLAG  = 15027 + 152;
    public static final int ATT_SUPPLIERGROUP_ENABLEDFLAG = 17356 + 152;


    // Affected prices table
    public static final int ATT_AFFECTPRICENUMBER             = 10156 + 152;
    public static final int ATT_AFFECTPRICEOLDREVNUMBER     = 10109 + 152;
    public static final int ATT_AFFECTPRICEREVNUMBER         = 10101 + 152;
    public static final int ATT_AFFECTPRICERELEASETYPE     = 10073 + 152;
    public static final int ATT_AFFECTPRICEFUNCTION         = 9994 + 152;
    public static final int ATT_AFFECTPRICEDESCRIPTION     = 10155 + 152;
    public static final int ATT_AFFECTPRICEEFFECTIVEDATE     = 10025 + 152;
    public static final int ATT_AFFECTPRICEITEMNUMBER         = 10027 + 152;
    public static final int ATT_AFFECTPRICEITEMTYPE         = 10071 + 152;
    public static final int ATT_AFFECTPRICEITEMREV         = 10414 + 152;
public static final int ATT_AFFECTPRICEOBSOLETEDATE     = 10107 + 152;
    public static final int ATT_AFFECTPRICEOLDRELEASETYPE     = 10108 + 152;
    public static final int ATT_AFFECTPRICEMFRPARTNUMBER     = 10413 + 152;
    public static final int ATT_AFFECTPRICEMFRNAME         = 10100 + 152;
    public static final int ATT_AFFECTPRICEATTACHMENT     = 9993 + 152;
public static final int ATT_AFFECTPRICEMFR              = 10099 + 152;
    public static final int ATT_AFFECTPRICEPENDINGCHANGE     = 10138 + 152;
    public static final int ATT_AFFECTPRICE_SITE            = 10139 + 152;
    public static final int ATT_AFFECTPRICE_CUSTOMER     = 10797 + 152;
    public static final int ATT_AFFECTPRICE_PROGRAM     = 10798 + 152;
    public static final int ATT_AFFECTPRICE_MANUFACTURINGSITE = 10801 + 152;
    public static final int ATT_AFFECTPRICE_SUPPLIER     = 10799 + 152;
    public static final int ATT_AFFECTPRICE_HASBEEN_REDLINE    = 2000007535;

    /*** GENERAL INFO TAB */
    public static final int ATT_ITEM_SUBTYPE               = 2000009468;

    /*** Prices TAB */
    public static final int ATT_ITEM_PRICE_MFRPART         = 10554;
    /**
     * Item price ids are plain values with no offset. ATT_ITEM_PRICE_SITE (10618) equals the base
     * of ATT_PRICE_NM_PRICE12, but not its final value.
     */
    public static final int ATT_ITEM_PRICE_MFR             = 10555;
    public static final int ATT_ITEM_PRICE_LCP             = 10608;
    public static final int ATT_ITEM_PRICE_SITE             = 10618;
    public static final int ATT_ITEM_PRICE_CONV_RATE     = 10619;
    public static final int ATT_ITEM_PRICE_EFFECTIVE_DATE     = 10602;
    public static final int ATT_ITEM_PRICE_CONV_DATE     = 10404;
    public static final int ATT_ITEM_PRICE_CURRENCY_CODE     = 10621;

    /*** Manufacturers TAB */
    public static final int ATT_ITEM_MFR_TAB_MUlTITEX30     = 1989;
    public static final int ATT_ITEM_MFR_TAB_MUlTITEX31     = 1990;
    public static final int ATT_ITEM_MFR_TAB_REFERENCENOTES = 2240;
    public static final int ATT_ITEM_MFR_TAB_PRICE_IMAGE    = 2000007814;

    /*** ASL    TAB */
    public static final int ATT_ITEM_ASL_SUPPLIER         = 2000004219;
    public static final int ATT_ITEM_ASL_SITE             = 2000004227;
    public static final int ATT_ITEM_ASL_TYPE             = 2000004225;

    /*** ReleasedComposition TAB */
    public static final int ATT_ITEM_RELEASED_COMPOSITION_SUPPLIER = 2000001402;
    public static final int ATT_ITEM_RELEASED_COMPOSITION_SPECIFICATION = 2000001540;
    public static final int ATT_ITEM_RELEASED_COMPOSITION_RELEASE_DATE = 2000007607;

    // ASL Tab
    public static final int ATT_MFRPART_ASL_SUPPLIER         = 2000004243;
    public static final int ATT_MFRPART_ASL_SITE         = 2000004250;
    public static final int ATT_MFRPART_ASL_TYPE = 2000004249;

    // Price Tab
    public static final int ATT_MFRPART_PRICE_LCP         = 10679;
    public static final int ATT_MANUPART_PRICE_CONV_RATE         = 10689;
    public static final int ATT_MFRPART_PRICE_NUMBER     = 10660;
    public static final int ATT_MFRPART_PRICE_EFFFROM     = 10667;
    public static final int ATT_MFRPART_PRICE_EFFTO     = 10668;
    public static final int ATT_MFRPART_PRICE_MIN         = 10680;
    public static final int ATT_MFRPART_PRICE_MULT         = 10681;
    public static final int ATT_MFRPART_PRICE_TYPE         = 10683;
    public static final int ATT_MFRPART_PRICE_PROGRAM     = 10889;
    public static final int ATT_MFRPART_PRICE_SHIPFROM     = 10693;
    public static final int ATT_MFRPART_PRICE_SHIPTO     = 10694;
    public static final int ATT_MFRPART_PRICE_SUPPLIER     = 10826;
    public static final int ATT_MFRPART_PRICE_CUSTOMER     = 10888;
    public static final int ATT_MFRPART_PRICE_TOTAL_MAT_PRICE = 10669;
    public static final int ATT_MFRPART_PRICE_TOTAL_NONMAT_PRICE = 10670;
    public static final int ATT_MFRPART_PRICE_TOTAL_PRICE = 10671;
    public static final int ATT_MFRPART_PRICE_QTY = 10666;
    public static final int ATT_MFRPART_PRICE_DESC = 10661;
    public static final int ATT_MFRPART_PRICE_CONV_DATE = 10446;
    public static final int ATT_MFRPART_PRICE_CURRENCY_CODE = 10691;
    public static final int ATT_MFRPART_PRICE_EFFECTIVE_DATE = 10673;
    public static final int ATT_MFRPART_PRICE_MAT_PRICE = 10547;
    public static final int ATT_MFRPART_PRICE_MONEY_01 = 10447;
    public static final int ATT_MFRPART_PRICE_MONEY_02 = 10448;
    public static final int ATT_MFRPART_PRICE_MONEY_03 = 10449;
    public static final int ATT_MFRPART_PRICE_MONEY_04 = 10450;
    public static final int ATT_MFRPART_PRICE_MONEY_05 = 10451;
    /**
     * Material price ids do not rise with their suffix: 10615, 10662, 10663, 10688, 10766, then
     * 10452 and 10453. MATERIAL_PRICE_5 (10766) falls between ATT_PRICE_MATERIAL (10765) and
     * ATT_PRICE_NON_REC_COST (10767).
     */
    public static final int ATT_MFRPART_PRICE_MATERIAL_PRICE_1  = 10615;
    public static final int ATT_MFRPART_PRICE_MATERIAL_PRICE_2  = 10662;
    public static final int ATT_MFRPART_PRICE_MATERIAL_PRICE_3  = 10663;
    public static final int ATT_MFRPART_PRICE_MATERIAL_PRICE_4  = 10688;
    public static final int ATT_MFRPART_PRICE_MATERIAL_PRICE_5  = 10766;
    public static final int ATT_MFRPART_PRICE_MATERIAL_PRICE_6  = 10452;
    public static final int ATT_MFRPART_PRICE_MATERIAL_PRICE_7  = 10453;
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_1  = 10454;
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_2  = 10455;
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_3  = 10456;
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_4  = 10457;
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_5  = 10458;
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_6  = 10459;
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_7  = 10460;
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_8  = 10461;
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_9 = 10462;
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_10 = 10518;
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_11 = 10519;
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_12 = 10520;
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_13 = 10521;
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_14 = 10522;
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_15 = 10523;
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_16 = 10524;
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_17 = 10525;
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_18 = 10526;
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_19 = 10527;
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_20 = 10528;
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_21 = 10529;
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_22 = 10530;
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_23 = 10531;
    /**
     * NON_MATERIAL_PRICE_24 is 10890, outside the 10518 to 10531 run of suffixes 10 to 23, and
     * suffix 25 returns to 10539. An id cannot be worked out from its suffix.
     */
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_24 = 10890;
    public static final int ATT_MFRPART_PRICE_NON_MATERIAL_PRICE_25 = 10539;

    //Substance Tab
    public static final int ATT_MFRPART_SUBS_DESCRIPTION = 2000001689;
    public static final int ATT_MFRPART_SUBS_NAME = 2000001690;
    public static final int ATT_MFRPART_SUBS_CAS_NUMBER = 2000001687;


    /**
     * Project Composition attribute Interragted Instruments Used Field
     */
    public static final int ATT_PF_COMPOSITION_NUMERIC10= 2000002543;

    /**
     * Project Composition attribute Preferred Category Field
     */
    public static final int ATT_PF_COMPOSITION_TEXT1= 2000001756;

    /**
     * Project Composition attribute Batteries Used Field
     */
    public static final int ATT_PF_COMPOSITION_TEXT2= 2000001757;

    /**
     * Project Composition attribute Manufacturer CAS Number Field
     */
    public static final int ATT_PF_COMPOSITION_TEXT3= 2000001758;

    /**
     * Project Composition attribute Associated Chemical Family Field
     */
    public static final int ATT_PF_COMPOSITION_TEXT4= 2000001759;

    /**
     * Project Composition attribute Agile System Substance name Field
     */
    public static final int ATT_PF_COMPOSITION_TEXT5= 2000001760;

    /**
     * Project Composition attribute Maximum Concentration Field
     */
    public static final int ATT_PF_COMPOSITION_TEXT6= 2000002544;

    /**
     * Project Composition attribute Maximum Concentration UOM Field
     */
    public static final int ATT_PF_COMPOSITION_TEXT7= 2000002545;

    /**
     * Project Composition attribute Actual Consentration UOM Field
     */
    public static final int ATT_PF_COMPOSITION_TEXT8= 2000002546;

    /**
     * Project Composition attribute explanation Field
     */
    public static final int ATT_PF_COMPOSITION_TEXT9= 2000002547;

    /**
     * Project Composition attribute RefDes Field
     */
    public static final int ATT_PF_COMPOSITION_TEXT10= 2000002548;

    /**
     * Project Composition attribute Alternative Field
     */
    public static final int ATT_PF_COMPOSITION_ML1= 2000005568;

    /**
     * Project Composition attribute Alternative UOM Field
     */
    public static final int ATT_PF_COMPOSITION_ML2= 2000005569;

    /**
     * Project Composition attribute Actual Concentration Alt.Field
     */
    public static final int ATT_PF_COMPOSITION_ML3= 2000005570;

    /**
     * Project Composition attribute Actual Concentration Alt.UOM Field
     */
    public static final int ATT_PF_COMPOSITION_ML4= 2000005571;

    /**
     * Project Composition attribute Actual Concentration Alt.Source Field
     */
    public static final int ATT_PF_COMPOSITION_ML5= 2000005572;

    /**
     * Project Composition attribute Materials Source Field
     */
    public static final int ATT_PF_COMPOSITION_SOURCE= 2000007585;

    /**
     * Project Substance attribute ID Field
     */
    public static final int ATT_PF_SUBS_SUBS_ID= 2000004388;

    /**
     * Project Substance internal attribute Class ID
     */
    public static final int ATT_PF_SUBS_CLASS= 2000001378;

    /**
     * Project Substance attribute Product Type Field
     */
    public static final int ATT_PF_SUBS_TYPE= 2000004385;

    /**
     * Project Substance  attribute Specification ID Field
     */
    public static final int ATT_PF_SUBS_SPEC_ID= 2000002295;

    /**
     * Project Substance  attribute Specification Name Field
     */
    public static final int ATT_PF_SUBS_SPEC_NAME= 2000002283;

    /**
     * Project Substance  attribute Date 1 Field
     */
    public static final int ATT_PF_SUBS_COMPOSITION_DATE01= 2000001874;

    /**
     * Project Substance  attribute Date 2 Field
     */
    public static final int ATT_PF_SUBS_COMPOSITION_DATE02= 2000001875;

    /**
     * Project Substance  attribute Date 3 Field
     */
    public static final int ATT_PF_SUBS_COMPOSITION_DATE03= 2000001876;

    /**
     * Project Substance  attribute Date 4 Field
     */
    public static final int ATT_PF_SUBS_COMPOSITION_DATE04= 2000001877;

    /**
     * Project Substance  attribute Date 5 Field
     */
    public static final int ATT_PF_SUBS_COMPOSITION_DATE05= 2000001878;

    /**
     * Project Substance  attribute List 1 Field
     */
    public static final int ATT_PF_SUBS_COMPOSITION_LIST01= 2000001879;

    /**
     * Project Substance  attribute List 2 Field
     */
    public static final int ATT_PF_SUBS_COMPOSITION_LIST02= 2000001880;

    /**
     * Project Substance  attribute List 3 Field
     */
    public static final int ATT_PF_SUBS_COMPOSITION_LIST03= 2000001881;

    /**
     * Project Substance  attribute List 4 Field
     */
    public static final int ATT_PF_SUBS_COMPOSITION_LIST04= 2000001882;

    /**
     * Project Substance  attribute List 5 Field
     */
    public static final int ATT_PF_SUBS_COMPOSITION_LIST05= 2000001883;

    /**
     * Project Substance  attribute Number 1 Field
     */
    public static final int ATT_PF_SUBS_COMPOSITION_NUMERIC01= 2000001884;

    /**
     * Project Substance attribute Number 2 Field
     */
    public static final int ATT_PF_SUBS_COMPOSITION_NUMERIC02= 2000001885;

    /**
     * Project Substance  attribute Number 3 Field
     */
    public static final int ATT_PF_SUBS_COMPOSITION_NUMERIC03= 2000001804;

    /**
     * Project Substance  attribute Number 4 Field
     */
    public static final int ATT_PF_SUBS_COMPOSITION_NUMERIC04= 2000001825;

    /**
     * Project Substance attribute Number 5 Field
     */
    public static final int ATT_PF_SUBS_COMPOSITION_NUMERIC05= 2000001846;

    /**
     * Project Substance  attribute Text 1 Field
     */
    public static final int ATT_PF_SUBS_COMPOSITION_TEXT01= 2000001872;

    /**
     * Project Substance attribute  Text 2 Field
     */
    public static final int ATT_PF_SUBS_COMPOSITION_TEXT02= 2000001963;

    /**
     * Project Substance attribute  Text 3 Field
     */
    public static final int ATT_PF_SUBS_COMPOSITION_TEXT03= 2000001965;

    /**
     * Project Substance attribute  Text 4 Field
     */
    public static final int ATT_PF_SUBS_COMPOSITION_TEXT04= 2000001966;

    /**
     * Project Substance attribute  Text 5 Field
     */
    public static final int ATT_PF_SUBS_COMPOSITION_TEXT05= 2000001972;

    /**
     * Project Substance  attribute Child Level Field
     */
    public static final int ATT_PF_SUBS_CHILD_LEVEL= 2000005412;

    /**
     * Project Substance attribute Material_claim Type_Text_1
     */
    public static final int ATT_PF_SUBS_MT1= 2000002277;

    /**
     * Project Substance attribute Material_claim Type_Text_2
     */
    public static final int ATT_PF_SUBS_MT2= 2000002278;

    /**
     * Project Substance attribute Material_claim Type_Text_3
     */
    public static final int ATT_PF_SUBS_MT3= 2000005642;

    /**
     * Project Substance attribute Material_claim Type_Text_4
     */
    public static final int ATT_PF_SUBS_MT4= 2000005643;

    /**
     * Project Substance attribute Material_claim Type_Text_5
     */
    public static final int ATT_PF_SUBS_MT5= 2000005644;

    /**
     * Project Substance attribute Parent_ID
     */
    public static final int ATT_PF_SUBS_PARENT_ID= 2000011077;

    /**
     * Project Substance attribute Supplier Notes_Text_10
     */
    public static final int ATT_PF_SUBS_P2_MLTEXT10= 2000004345;

    /**
     * Project Substance attribute Supplier Notes_Text_20
     */
    public static final int ATT_PF_SUBS_P2_MLTEXT20= 2000004346;

    /**
     * Project Substance attribute Supplier Notes_Text_30
     */
    public static final int ATT_PF_SUBS_P2_MLTEXT30= 2000004347;

    /**
     * Project Substance attribute Supplier Notes_Text_31
     */
    public static final int ATT_PF_SUBS_P2_MLTEXT31= 2000004348;

    /**
     * Project Substance attribute Supplier Notes_Text_32
     */
    public static final int ATT_PF_SUBS_P2_MLTEXT32= 2000004349;

    /**
     * Project Substance attribute Supplier Notes_Text_33
     */
    public static final int ATT_PF_SUBS_P2_MLTEXT33= 2000004350;

    /**
     * Project Substance attribute Supplier Notes_Text_34
     */
    public static final int ATT_PF_SUBS_P2_MLTEXT34= 2000004351;

    /**
     * Project Substance attribute Supplier Notes_Text_35
     */
    public static final int ATT_PF_SUBS_P2_MLTEXT35= 2000004352;

    /**
     * Item Substance attribute Description Field
     */
    public static final int ATT_ITEM_SUBS_DESCRIPTION= 2000001534;

    /**
     * Item Substance attribute Name Field
     */
    public static final int ATT_ITEM_SUBS_NAME= 2000001535;

    /**
     * Item Substance attribute CAS Number Field
     */
    public static final int ATT_ITEM_SUBS_CAS_NUMBER= 2000001532;

    /**
     * Item Substance attribute Mass Field
     */
    public static final int ATT_ITEM_SUBS_MASS= 2000001867;

    /**
     * Item Substance attribute Mass PPM Field
     */
    public static final int ATT_ITEM_SUBS_MASS_PPM= 2000001868;

    /**
     * Item Substance attribute Type Image Field
     */
    public static final int ATT_ITEM_SUBS_TYPE_IMG= 2000001523;

    /**
     * Item Substance attribute Supplier Field
     */
    public static final int ATT_ITEM_SUBS_SUPPLIER= 2000004163;

    /**
     * Item Substance attribute MDO Field
     */
    public static final int ATT_ITEM_SUBS_MDO= 2000002152;

    /**
     * Item Substance attribute ID Field
     */
    public static final int ATT_ITEM_SUBS_SUBS_ID= 2000002279;

    /**
     * Item Substance internal attribute Class ID
     */
    public static final int ATT_ITEM_SUBS_CLASS= 2000001376;

    /**
     * Item Substance attribute Product Type Field
     */
    public static final int ATT_ITEM_SUBS_TYPE= 2000001537;

    /**
     * Item Substance  attribute Specification ID Field
     */
    public static final int ATT_ITEM_SUBS_SPEC_ID= 2000002293;

    /**
     * Item Substance  attribute Specification Name Field
     */
    public static final int ATT_ITEM_SUBS_SPEC_NAME= 2000002281;

    /**
     * Item Substance  attribute Date 1 Field
     */
    public static final int ATT_ITEM_SUBS_COMPOSITION_DATE01= 2000001826;

    /**
     * Item Substance  attribute Date 2 Field
     */
    public static final int ATT_ITEM_SUBS_COMPOSITION_DATE02= 2000001827;

    /**
     * Item Substance  attribute Date 3 Field
     */
    public static final int ATT_ITEM_SUBS_COMPOSITION_DATE03= 2000001828;

    /**
     * Item Substance  attribute Date 4 Field
     */
    public static final int ATT_ITEM_SUBS_COMPOSITION_DATE04= 2000001829;

    /**
     * Item Substance  attribute Date 5 Field
     */
    public static final int ATT_ITEM_SUBS_COMPOSITION_DATE05= 2000001830;

    /**
     * Item Substance  attribute List 1 Field
     */
    public static final int ATT_ITEM_SUBS_COMPOSITION_LIST01= 2000001831;

    /**
     * Item Substance  attribute List 2 Field
     */
    public static final int ATT_ITEM_SUBS_COMPOSITION_LIST02= 2000001832;

    /**
     * Item Substance  attribute List 3 Field
     */
    public static final int ATT_ITEM_SUBS_COMPOSITION_LIST03= 2000001833;

    /**
     * Item Substance  attribute List 4 Field
     */
    public static final int ATT_ITEM_SUBS_COMPOSITION_LIST04= 2000001834;

    /**
     * Item Substance  attribute List 5 Field
     */
    public static final int ATT_ITEM_SUBS_COMPOSITION_LIST05= 2000001835;

    /**
     * Item Substance  attribute Number 1 Field
     */
    public static final int ATT_ITEM_SUBS_COMPOSITION_NUMERIC01= 2000001836;

    /**
     * Item Substance attribute Number 2 Field
     */
    public static final int ATT_ITEM_SUBS_COMPOSITION_NUMERIC02= 2000001837;

    /**
     * Item Substance  attribute Number 3 Field
     */
    public static final int ATT_ITEM_SUBS_COMPOSITION_NUMERIC03= 2000001838;

    /**
     * Item Substance  attribute Number 4 Field
     */
    public static final int ATT_ITEM_SUBS_COMPOSITION_NUMERIC04= 2000001839;

    /**
     * Item Substance attribute Number 5 Field
     */
    public static final int ATT_ITEM_SUBS_COMPOSITION_NUMERIC05= 2000001840;

    /**
     * Item Substance  attribute Text 1 Field
     */
    public static final int ATT_ITEM_SUBS_COMPOSITION_TEXT01= 2000001841;

    /**
     * Item Substance attribute  Text 2 Field
     */
    public static final int ATT_ITEM_SUBS_COMPOSITION_TEXT02= 2000001942;

    /**
     * Item Substance attribute  Text 3 Field
     */
    public static final int ATT_ITEM_SUBS_COMPOSITION_TEXT03= 2000001943;

    /**
     * Item Substance attribute  Text 4 Field
     */
    public static final int ATT_ITEM_SUBS_COMPOSITION_TEXT04= 2000001944;

    /**
     * Item Substance attribute  Text 5 Field
     */
    public static final int ATT_ITEM_SUBS_COMPOSITION_TEXT05= 2000001945;

    /**
     * Item Substance  attribute Child Level Field
     */
    public static final int ATT_ITEM_SUBS_CHILD_LEVEL= 2000005410;

    /**
     * Item Substance attribute Material_claim Type_Text_1
     */
    public static final int ATT_ITEM_SUBS_MT1= 2000002269;

    /**
     * Item Substance attribute Material_claim Type_Text_2
     */
    public static final int ATT_ITEM_SUBS_MT2= 2000002270;

    /**
     * Item Substance attribute Material_claim Type_Text_3
     */
    public static final int ATT_ITEM_SUBS_MT3= 2000005636;

    /**
     * Item Substance attribute Material_claim Type_Text_4
     */
    public static final int ATT_ITEM_SUBS_MT4= 2000005637;

    /**
     * Item Substance attribute Material_claim Type_Text_5
     */
    public static final int ATT_ITEM_SUBS_MT5= 2000005638;

    /**
     * Item Substance attribute Declared Compliance
     */
    public static final int ATT_ITEM_SUBS_DECL_COMPLIANCE_NEW= 2000002106;

    /**
     * Item Substance attribute Calculated Compliance
     */
    public static final int ATT_ITEM_SUBS_CALCULATED_COMPLIANCE_NEW= 2000001385;

    /**
     * Item Substance attribute Result Compliance
     */
    public static final int ATT_ITEM_SUBS_RESULT_COMPLIANCE_NEW= 2000002023;

    /**
     * Item Substance attribute Parent_Item_ID
     */
    public static final int ATT_ITEM_SUBS_PARENT_ID= 2000011076;

    /**
     * Item Substance attribute Active
     */
    public static final int ATT_ITEM_SUBS_ACTIVE= 2000011084;

    /**
     * Item Substance attribute Calculated_PPM
     */
    public static final int ATT_ITEM_SUBS_CALCULATED_PPM= 2000001388;

    /**
     * Item Substance attribute Calculated_Mass
     */
    public static final int ATT_ITEM_SUBS_CALC_MASS= 2000002478;

    /**
     * Item Substance attribute Result_Mass
     */
    public static final int ATT_ITEM_SUBS_RESULT_MASS= 2000011045;

    /**
     * Item Substance attribute User Entered CAS Number
     */
    public static final int ATT_ITEM_SUBS_USER_ENTER_CAS_NUM= 2000011064;

    /**
     * Item Substance attribute Supplier Notes_Text_10
     */
    public static final int ATT_ITEM_SUBS_P2_MLTEXT10= 2000001484;

    /**
     * Item Substance attribute Supplier Notes_Text_20
     */
    public static final int ATT_ITEM_SUBS_P2_MLTEXT20= 2000001485;

    /**
     * Item Substance attribute Supplier Notes_Text_30
     */
    public static final int ATT_ITEM_SUBS_P2_MLTEXT30= 2000001486;

    /**
     * Item Substance attribute Supplier Notes_Text_31
     */
    public static final int ATT_ITEM_SUBS_P2_MLTEXT31= 2000001487;

    /**
     * Item Substance attribute Supplier Notes_Text_32
     */
    public static final int ATT_ITEM_SUBS_P2_MLTEXT32= 2000001488;

    /**
     * Item Substance attribute Supplier Notes_Text_33
     */
    public static final int ATT_ITEM_SUBS_P2_MLTEXT33= 2000001489;

    /**
     * Item Substance attribute Supplier Notes_Text_34
     */
    public static final int ATT_ITEM_SUBS_P2_MLTEXT34= 2000001490;

    /**
     * Item Substance attribute Supplier Notes_Text_35
     */
    public static final int ATT_ITEM_SUBS_P2_MLTEXT35= 2000001491;

    /**
     * Aggregate Items *substance atribute Description
     */
    public static final int ATT_ITEM_AGG_SUBS_DESCRIPTION= 2000001895;

    /**
     * Aggregate Items *substance atribute Name
     */
    public static final int ATT_ITEM_AGG_SUBS_NAME= 2000001929;

    /**
     * Item *substances group atribute Description
     */
    public static final int ATT_ITEM_SUBS_GRP_DESCRIPTION= 2000001525;

    /**
     * Item *substances group atribute Name
     */
    public static final int ATT_ITEM_SUBS_GRP_NAME= 2000001528;

    /**
     * Item *substances group atribute ISO Number
     */
    public static final int ATT_ITEM_SUBS_GRP_ISO_NUMBER= 2000001526;

    /**
     * Item *substances group atribute Aggregated Mass
     */
    public static final int ATT_ITEM_SUBS_GRP_MASS= 2000001878;

    /**
     * Item *substances group atribute UOM
     */
    public static final int ATT_ITEM_SUBS_GRP_UOM= 2000001882;

    /**
     * BlackBox BOMReference Mutitext30
     */
    public static final int ATT_ITEM_WHERE_BOM_MUTITEX30= 1413;

    /**
     * BlackBox BOMReference Mutitext31
     */
    public static final int ATT_ITEM_WHERE_BOM_MUTITEX31= 1414;

    /**
     * Item *Component attribute Description
     */
    public static final int ATT_ITEM_COMP_DESC= 2000005327;

    /**
     * Item *Component attribute Location
     */
    public static final int ATT_ITEM_COMP_LOCATION= 2000005329;

    /**
     * Item *Component attribute Component Validation Type
     */
    public static final int ATT_ITEM_COMP_VALIDATIONTYPE= 2000005331;

    /**
     * Item *Component attribute Name
     */
    public static final int ATT_ITEM_COMP_NAME= 2000002504;

    /**
     * Item *Component attribute Image
     */
    public static final int ATT_ITEM_COMP_IMG= 2000004700;

    /**
     * Item *Component attribute Result Compliancy
     */
    public static final int ATT_ITEM_COMP_RESULT_COMPLIANCY= 2000001533;

    /**
     * Item *Component attribute Calculated Compliancy
     */
    public static final int ATT_ITEM_COMP_CALCULATED_COMPLIANCY= 2000001445;

    /**
     * Item *Component attribute Material Claims-Text-1
     */
    public static final int ATT_ITEM_COMP_MT1= 2000002267;

    /**
     * Item *Component attribute Material Claims-Text-2
     */
    public static final int ATT_ITEM_COMP_MT2= 2000002268;

    /**
     * Item *Component attribute Material Claims-Text-3
     */
    public static final int ATT_ITEM_COMP_MT3= 2000005618;

    /**
     * Item *Component attribute Material Claims-Text-4
     */
    public static final int ATT_ITEM_COMP_MT4= 2000005619;

    /**
     * Item *Component attribute Material Claims-Text-5
     */
    public static final int ATT_ITEM_COMP_MT5= 2000005620;

    /**
     * Item *Component attribute Exemptions
     */
    public static final int ATT_ITEM_COMP_EXCEMPTIONS= 2000001536;

    /**
     * Item *Component attribute Exemption expiration date
     */
    public static final int ATT_ITEM_COMP_EXPIREDATE= 2000002310;

    /**
     * Item *Component attribute Declared Compliancy
     */
    public static final int ATT_ITEM_COMP_DECL_COMPLIANCY= 2000002506;

    /**
     * Item *Component attribute Exemptions
     */
    public static final int ATT_ITEM_COMP_EXEMPTIONS= 2000001536;

    /**
     * Item *Component attribute  Need to Rollup
     */
    public static final int ATT_ITEM_COMP_NEED_ROLLUP= 2000002296;

    /**
    * Item *Component attribute  Composition Type
    */
    public static final int ATT_ITEM_COMP_COMPOSITIONTYPE= 2000007578;

    /**
     * Item *Component attribute  Supplier Notes-Text-10
     */
    public static final int ATT_ITEM_COMP_P2_MLTEXT10= 2000004019;

    /**
     * Item *Component attribute  Supplier Notes-Text-20
     */
    public static final int ATT_ITEM_COMP_P2_MLTEXT20= 2000004020;

    /**
     * Item *Component attribute  Supplier Notes-Text-30
     */
    public static final int ATT_ITEM_COMP_P2_MLTEXT30= 2000004021;

    /**
     * Item *Component attribute  Supplier Notes-Text-31
     */
    public static final int ATT_ITEM_COMP_P2_MLTEXT31= 2000004022;

    /**
     * Item *Component attribute  Supplier Notes-Text-32
     */
    public static final int ATT_ITEM_COMP_P2_MLTEXT32= 2000004023;

    /**
     * Item *Component attribute  Supplier Notes-Text-33
     */
    public static final int ATT_ITEM_COMP_P2_MLTEXT33= 2000004024;

    /**
     * Item *Component attribute  Supplier Notes-Text-34
     */
    public static final int ATT_ITEM_COMP_P2_MLTEXT34= 2000004025;

    /**
     * Item *Component attribute  Supplier Notes-Text-35
     */
    public static final int ATT_ITEM_COMP_P2_MLTEXT35= 2000004026;

    /**
     * ManufacturerPart *Component attribute Name
     */
    public static final int ATT_MFRPART_COMP_NAME= 2000001526;

    /**
     * ManufacturerPart *Component attribute Description
     */
    public static final int ATT_MFRPART_COMP_DESC= 2000001530;

    /**
     * ManufacturerPart *Component attribute Image
     */
    public static final int ATT_MFRPART_COMP_IMG= 2000001528;

    /**
     * ManufacturerPart *Component attribute Result Compliancy
     */
    public static final int ATT_MFRPART_COMP_RESULT_COMPLIANCY= 2000001538;

    /**
     * ManufacturerPart *Component attribute Calculated Compliancy
     */
    public static final int ATT_MFRPART_COMP_CALCULATED_COMPLIANCY= 2000001527;

    /**
     * ManufacturerPart *Component attribute Material Claims-Text-1
     */
    public static final int ATT_MFRPART_COMP_MT1= 2000002271;

    /**
     * ManufacturerPart *Component attribute Material Claims-Text-2
     */
    public static final int ATT_MFRPART_COMP_MT2= 2000002272;

    /**
     * ManufacturerPart *Component attribute Material Claims-Text-3
     */
    public static final int ATT_MFRPART_COMP_MT3= 2000005621;

    /**
     * ManufacturerPart *Component attribute Material Claims-Text-4
     */
    public static final int ATT_MFRPART_COMP_MT4= 2000005622;

    /**
     * ManufacturerPart *Component attribute Material Claims-Text-5
     */
    public static final int ATT_MFRPART_COMP_MT5= 2000005623;

    /**
     * ManufacturerPart *Component attribute Exemptions
     */
    public static final int ATT_MFRPART_COMP_EXCEMPTIONS= 2000001539;

    /**
     * ManufacturerPart *Component attribute Exemption expiration date
     */
    public static final int ATT_MFRPART_COMP_EXPIREDATE= 2000002311;

    /**
     * ManufacturerPart *Component attribute Declared Compliancy
     */
    public static final int ATT_MFRPART_COMP_DECL_COMPLIANCY= 2000001525;

    /**
     * ManufacturerPart *Component attribute Exemptions
     */
    public static final int ATT_MFRPART_COMP_EXEMPTIONS= 2000001539;

    /**
     * ManufacturerPart *Component attribute  Need to Rollup
     */
    public static final int ATT_MFRPART_COMP_NEED_ROLLUP= 2000002297;

    /**
    * ManufacturerPart *Component attribute  Composition Type
    */
    public static final int ATT_MFRPART_COMP_COMPOSITIONTYPE= 2000007579;

    /**
     * ManufacturerPart *Component attribute  Supplier Notes-Text-10
     */
    public static final int ATT_MFRPART_COMP_P2_MLTEXT10= 2000004096;

    /**
     * ManufacturerPart *Component attribute  Supplier Notes-Text-20
     */
    public static final int ATT_MFRPART_COMP_P2_MLTEXT20= 2000004097;

    /**
     * ManufacturerPart *Component attribute  Supplier Notes-Text-30
     */
    public static final int ATT_MFRPART_COMP_P2_MLTEXT30= 2000004098;

    /**
     * ManufacturerPart *Component attribute  Supplier Notes-Text-31
     */
    public static final int ATT_MFRPART_COMP_P2_MLTEXT31= 2000004099;

    /**
     * ManufacturerPart *Component attribute  Supplier Notes-Text-32
     */
    public static final int ATT_MFRPART_COMP_P2_MLTEXT32= 2000004100;

    /**
     * ManufacturerPart *Component attribute  Supplier Notes-Text-33
     */
    public static final int ATT_MFRPART_COMP_P2_MLTEXT33= 2000004101;

    /**
     * ManufacturerPart *Component attribute  Supplier Notes-Text-34
     */
    public static final int ATT_MFRPART_COMP_P2_MLTEXT34= 2000004102;

    /**
     * ManufacturerPart *Component attribute  Supplier Notes-Text-35
     */
    public static final int ATT_MFRPART_COMP_P2_MLTEXT35= 2000004103;

    /**
     * Project *Component attribute Name
     */
    public static final int ATT_PF_COMP_NAME= 2000002469;

    /**
     * Project *Component attribute Description Field
     */
    public static final int ATT_PF_COMP_DESC= 2000002507;

    /**
     * Project *Component attribute Image Field
     */
    public static final int ATT_PF_COMP_IMG= 2000002471;

    /**
     * Project *Component attribute Material Claims-Text-1
     */
    public static final int ATT_PF_COMP_MT1= 2000002275;

    /**
     * Project *Component attribute Material Claims-Text-2
     */
    public static final int ATT_PF_COMP_MT2= 2000002276;

    /**
     * Project *Component attribute Material Claims-Text-3
     */
    public static final int ATT_PF_COMP_MT3= 2000005624;

    /**
     * Project *Component attribute Material Claims-Text-4
     */
    public static final int ATT_PF_COMP_MT4= 2000005625;

    /**
     * Project *Component attribute Material Claims-Text-5
     */
    public static final int ATT_PF_COMP_MT5= 2000005626;

    /**
     * Project *Component attribute  Exemptions
     */
    public static final int ATT_PF_COMP_EXCEMPTIONS= 2000002473;

    /**
     * Project *Component attribute Declared Compliancy
     */
    public static final int ATT_PF_COMP_DECL_COMPLIANCY= 2000002468;

    /**
     * Project *Component attribute  Exemptions
     */
    public static final int ATT_PF_COMP_EXEMPTIONS= 2000002473;

    /**
     * Project *Component attribute Exemption Expiration Date
     */
    public static final int ATT_PF_COMP_EXEMPTION_EXPIRATION_DATE= 2000002475;

    /**
     * Project *Component attribute Calculated Compliancy
     */
    public static final int ATT_PF_COMP_CALCULATED_COMPLIANCY= 2000002470;

    /**
     * Project *Component attribute Result Compliancy
     */
    public static final int ATT_PF_COMP_RESULT_COMPLIANCY= 2000002472;

    /**
     * Project *Component attribute  Need to  Rollup
     */
    public static final int ATT_PF_COMP_NEED_ROLLUP= 2000002474;

    /**
     * Project *Component attribute  Composition Type
     */
    public static final int ATT_PF_COMP_COMPOSITIONTYPE= 2000007580;

    /**
     * Project *Component attribute  Supplier Notes-Text-10
     */
    public static final int ATT_PF_COMP_P2_MLTEXT10= 2000004649;

    /**
     * Project *Component attribute  Supplier Notes-Text-20
     */
    public static final int ATT_PF_COMP_P2_MLTEXT20= 2000004650;

    /**
     * Project *Component attribute  Supplier Notes-Text-30
     */
    public static final int ATT_PF_COMP_P2_MLTEXT30= 2000004651;

    /**
     * Project *Component attribute  Supplier Notes-Text-31
     */
    public static final int ATT_PF_COMP_P2_MLTEXT31= 2000004652;

    /**
     * Project *Component attribute  Supplier Notes-Text-32
     */
    public static final int ATT_PF_COMP_P2_MLTEXT32= 2000004653;

    /**
     * Project *Component attribute  Supplier Notes-Text-33
     */
    public static final int ATT_PF_COMP_P2_MLTEXT33= 2000004654;

    /**
     * Project *Component attribute  Supplier Notes-Text-34
     */
    public static final int ATT_PF_COMP_P2_MLTEXT34= 2000004655;

    /**
     * Project *Component attribute  Supplier Notes-Text-35
     */
    public static final int ATT_PF_COMP_P2_MLTEXT35= 2000004656;

    /**
     * Substance Spefication NAME attribute  Supplier Notes-Text-10
     */
    public static final int ATT_PF_SPEC_P2_MLTEXT10= 2000005287;

    /**
     * Substance  Specifation  NAME attribute  Supplier Notes-Text-20
     */
    public static final int ATT_PF_SPEC_P2_MLTEXT20= 2000005288;

    /**
     * Substance  Specifation  NAME attribute  Supplier Notes-Text-30
     */
    public static final int ATT_PF_SPEC_P2_MLTEXT30= 2000005289;

    /**
     * Substance Spefication NAME attribute  Supplier Notes-Text-31
     */
    public static final int ATT_PF_SPEC_P2_MLTEXT31= 2000005290;

    /**
     * Substance Spefication  NAME attribute  Supplier Notes-Text-32
     */
    public static final int ATT_PF_SPEC_P2_MLTEXT32= 2000005291;

    /**
     * Substance  Specifation NAME attribute  Supplier Notes-Text-33
     */
    public static final int ATT_PF_SPEC_P2_MLTEXT33= 2000005292;

    /**
     * Substance  Specifation NAME attribute  Supplier Notes-Text-34
     */
    public static final int ATT_PF_SPEC_P2_MLTEXT34= 2000005293;

    /**
     * Substance Spefication NAME attribute  Supplier Notes-Text-35
     */
    public static final int ATT_PF_SPEC_P2_MLTEXT35= 2000005294;

    /**
     * Declarative Material Name Field
     */
    public static final int ATT_ITEM_MAT_DECL_NAME= 2000004027;

    /**
     * Declarative Material Description Field
     */
    public static final int ATT_ITEM_MAT_DECL_DESC= 2000002993;

    /**
     * Declarative Material Type Image Field
     */
    public static final int ATT_ITEM_MAT_DECL_TYPE_IMG= 2000001403;

    /**
     * Declarative Material Supplier Field
     */
    public static final int ATT_ITEM_MAT_DECL_SUPPLIER= 2000001402;

    /**
     * Declarative Material Status Field
     */
    public static final int ATT_ITEM_MAT_DECL_STATUS= 2000004151;

    /**
     *     Compliancy list ids
     */
    public static final int LIST_DECL_COMPLIANCY= 2000001394;

    /**
     *      Validation type list ids
     */
    public static final int LIST_SPEC_VALIDATION_TYPE= 2000001531;

   /**
    *      Composition TYPE  list ids
    */
    public static final int LIST_COMPOSITION_TYPE= 2000007577;

    /**
     * Item compliance rollup status
     */
    public static final int ROLLUP_COMPLIANT= 1;
    /**
     * Rollup statuses run 1 through 6 with no gaps. None of them is 0, so an int field left at its
     * Java default does not match any rollup status.
     */
    public static final int ROLLUP_PASS_WITH_EXEMPTIONS= 2;
    public static final int ROLLUP_WAIVER= 3;
    public static final int ROLLUP_MISSING_INFO= 4;
    public static final int ROLLUP_NOT_COMPLIANT= 5;
    /**
     * ROLLUP_NA, at 6, is the highest value. Any code that tests a status by numeric range instead
     * of by name relies on 6 being the upper bound.
     */
    public static final int ROLLUP_NA= 6;

    /**
     * Composition load options
     */
    public static final int COMPOSITION_LOAD_ALL=  0;
    /**
     * NONE is -1 and ALL is 0. A load-option int left at its Java default of 0 therefore asks for
     * the whole composition, not for none of it.
     */
    public static final int COMPOSITION_LOAD_NONE= -1;

    /**
     * rfq attributes
     */
    public static final int ATT_RFQ_PK= 0;
    /**
     * ATT_RFQ_PK has the same value, 0, as COMPOSITION_LOAD_ALL. All of these are plain ints, so
     * the compiler cannot tell an attribute id from a load option or a rollup status. Only the
     * constant's name shows which group a value belongs to.
     */
    public static final int ATT_RFQ_TOTAL_PRICEPOINTS = 1;
    /**
     * The single-digit RFQ values around this one sit next to ids such as 13925 and 13926. The
     * group follows no single numbering scheme, so a new id cannot be inferred from its
     * neighbours.
     */
    public static final int ATT_RFQ_NUMBER= 13925;
    public static final int ATT_RFQ_DESC= 13926;
    public static final int ATT_RFQ_DUE_DATE= 4;
    public static final int ATT_RFQ_RFQ_TYPE= 5;
    public static final int ATT_RFQ_DISSEMINATED_METHOD= 6;
    public static final int ATT_RFQ_BIDDING_INSTRUCTIONS= 7;
    public static final int ATT_RFQ_PROGRAM_FK= 8;
    /**
     * PRICE_POINTS (9) and TOTAL_PRICEPOINTS (1) are separate attributes with separate ids.
     */
    public static final int ATT_RFQ_PRICE_POINTS= 9;
    public static final int ATT_RFQ_CLASSTYPE= 10;
    public static final int ATT_RFQ_PROJECT_NUMBER= 16798;
    /**
     * The prefix here is ATT_RFQP2_, not ATT_RFQ_. A text search on "ATT_RFQ_" will not find this
     * constant.
     */
    public static final int ATT_RFQP2_CREATEUSER= 1420;
    public static final int ATT_RFQ_RESPONSE_COMMODITY= 14158;

    /**
     * These are compile-time constants, so javac copies their values into every class that reads
     * them. A changed value takes effect in an already compiled caller only after that caller is
     * rebuilt. This id, 2000007023, is below Integer.MAX_VALUE (2147483647), so it still fits in
     * an int.
     */
    public static final int ATT_RFQ_REQUIRE_TERMSCONDITIONS    = 2000007023;

    /**
     * General Attribute<P>
     * Dummy checksum is an attribute which can  hold the checksum of the object.
     */
    public static final int ATT_DUMMY_CHECKSUM= -200;

    //ACTIVITY attibutes
    public static final int ATT_ACTIVITY_OWNER2 = 11;
    /**
     * NUMBER (18041) is numerically above NAME (18040) but declared after it. Declaration order in
     * this group is not value order, so don't rely on it when placing a new id.
     */
    public static final int ATT_ACTIVITY_NUMBER = 18041;
    public static final int ATT_ACTIVITY_NAME = 18040;
    public static final int ATT_ACTIVITY_DESC = 18045;
    /**
     * 2000017236 is in the same high range as the compliance attributes, unlike the 18xxx ids
     * around it. It still fits in an int.
     */
    public static final int ATT_ACTIVITY_FUNCTIONALTEAM = 2000017236;
    public static final int ATT_ACTIVITY_TYPE = 18042;
    public static final int ATT_ACTIVITY_STATUS = 18043;
    /**
     * From DELEGATED_OWNER to TEMPLATE the ids run 18009 to 18019 in declaration order.
     */
    public static final int ATT_ACTIVITY_DELEGATED_OWNER = 18009;
    public static final int ATT_ACTIVITY_SCHEDULE_START_DATE = 18010;
    public static final int ATT_ACTIVITY_SCHEDULE_DURATION_DATE = 18011;
    public static final int ATT_ACTIVITY_SCHEDULE_END_DATE = 18012;
    public static final int ATT_ACTIVITY_PROPOSED_START_DATE = 18013;
    public static final int ATT_ACTIVITY_PROPOSED_END_DATE = 18014;
    public static final int ATT_ACTIVITY_ACTUAL_START_DATE = 18015;
    public static final int ATT_ACTIVITY_ACTUAL_END_DATE = 18016;
    /**
     * Actual duration (18017) and estimated duration (18717) differ in one digit. A slip between
     * the two still compiles and reads a different attribute.
     */
    public static final int ATT_ACTIVITY_ACTUAL_DURATION = 18017;
    public static final int ATT_ACTIVITY_PERCENT_COMPLETE = 18018;
    public static final int ATT_ACTIVITY_TEMPLATE = 18019;
    /**
     * ARCHIVED (18066) lies outside the 18009 to 18019 run above it.
     */
    public static final int ATT_ACTIVITY_ARCHIVED = 18066;
    /**
     * Health
     */
    public static final int ATT_ACTIVITY_HEALTH = 18470;
    /**
     * ATT_ACTIVITY_OWNER (18044) and ATT_ACTIVITY_OWNER2 (11), declared at the top of this group,
     * are different ids. Choose by the full name, not by the word OWNER.
     */
    public static final int ATT_ACTIVITY_OWNER = 18044;
    /**
     * PARENT (18020) and ROOT_PARENT (18049) are distinct ids and cannot stand in for each other.
     */
    public static final int ATT_ACTIVITY_PARENT = 18020;
    public static final int ATT_ACTIVITY_ROOT_PARENT = 18049;
    public static final int ATT_ACTIVITY_WORKFLOWID = 18233;

    /**
     * AUDIT_SCORE, WEIGHT and WEIGHTED_SCORE are consecutive, 18050 to 18052. VARIANCE (18048) is
     * numerically below them although it is declared after them.
     */
    public static final int ATT_ACTIVITY_AUDIT_SCORE = 18050;
    public static final int ATT_ACTIVITY_WEIGHT = 18051;
    public static final int ATT_ACTIVITY_WEIGHTED_SCORE = 18052;
    /**
     * This VARIANCE (18048) is a different attribute from EST_VARIANCE (18718) below.
     */
    public static final int ATT_ACTIVITY_VARIANCE = 18048;
    /**
     * days effort  
     */
    public static final int ATT_ACTIVITY_DAYSEFFORT = 18713;
    /**
     * The effort and estimate ids, together with DURATION_TYPE, fill 18712 to 18718.
     */
    public static final int ATT_ACTIVITY_EFFORTLESS = 18714;
    public static final int ATT_ACTIVITY_EST_START_DATE = 18715;
    public static final int ATT_ACTIVITY_EST_END_DATE = 18716;
    /**
     * EST_VARIANCE (18718) is declared before EST_DURATION (18717), so this block is not in value
     * order either.
     */
    public static final int ATT_ACTIVITY_EST_VARIANCE = 18718;
    public static final int ATT_ACTIVITY_EST_DURATION = 18717;
    /**
     * ASSIGNED_TO (18151) is a separate id from OWNER (18044) and DELEGATED_OWNER (18009).
     */
    public static final int ATT_ACTIVITY_ASSIGNED_TO = 18151;
    public static final int ATT_ACTIVITY_DURATION_TYPE = 18712;
    public static final int ATT_ACTIVITY_ROLLUP_HEALTH_STATUS = 18663;
    /**
     * PLM_REFERENCE (2000009292) and CREATED_FROM_TEMPLATE (2000008049) are in the 2000000000
     * range, unlike most activity ids. Both fit in an int.
     */
    public static final int ATT_ACTIVITY_PLM_REFERENCE = 2000009292;
    public static final int ATT_ACTIVITY_CHILD_TABLE=18510;
    public static final int ATT_ACTIVITY_CREATED_FROM_TEMPLATE=2000008049;


    /**
     * A field declared in this interface with the same name as one in Type hides the inherited
     * field for code that reads it through CMType. HAS_DEPENDENCIES (8989) is the only
     * schedule-table id outside 18068 to 18309.
     */
    public static final int ATT_SCHEDULETABLE_HAS_DEPENDENCIES = 8989;
    /**
     * VERSION through HAS_DELIVERABLES are consecutive, 18068 to 18074.
     */
    public static final int ATT_SCHEDULETABLE_VERSION=18068;
    public static final int ATT_SCHEDULETABLE_VERSION_DESCRIPTION=18069;
    public static final int ATT_SCHEDULETABLE_VERSION_DATE=18070;
    public static final int ATT_SCHEDULETABLE_HAS_ATTACHMENTS=18071;
    public static final int ATT_SCHEDULETABLE_HAS_ISSUES=18072;
    public static final int ATT_SCHEDULETABLE_HAS_ACTION_ITEMS=18073;
    public static final int ATT_SCHEDULETABLE_HAS_DELIVERABLES=18074;
    /**
     * DELEGATED_OWNER through PERCENT_COMPLETE run 18300 to 18309. They follow the same order as
     * the activity ids 18009 to 18018, and each is that activity id plus 291: for example 18010 +
     * 291 = 18301 for schedule start. They remain separate attributes, so one cannot be used in
     * place of the other.
     */
    public static final int ATT_SCHEDULETABLE_DELEGATED_OWNER=18300;
    public static final int ATT_SCHEDULETABLE_SCHEDULE_START=18301;
    public static final int ATT_SCHEDULETABLE_SCHEDULE_DURATION=18302;
    public static final int ATT_SCHEDULETABLE_SCHEDULE_END=18303;
    public static final int ATT_SCHEDULETABLE_PROPOSED_START=18304;
    public static final int ATT_SCHEDULETABLE_PROPOSED_END=18305;
    public static final int ATT_SCHEDULETABLE_ACTUAL_START=18306;
    public static final int ATT_SCHEDULETABLE_ACTUAL_END=18307;
    public static final int ATT_SCHEDULETABLE_ACTUAL_DURATION=18308;
    public static final int ATT_SCHEDULETABLE_PERCENT_COMPLETE=18309;


	
	/* Attributes of Schedule Table */
    public static final int ATT_SCHEDULETABLE_TEMPLATE           = 18310;

    /*Unchangeable Attributes*/
    public static final int ATT_SCHEDULETABLE_PARENT             = 18311;
    public static final int ATT_SCHEDULETABLE_SUMMARY            = 18312;
    
    /*Changeable Attributes*/
    public static final int ATT_SCHEDULETABLE_NAME               = 18313;
    public static final int ATT_SCHEDULETABLE_NUMBER             = 18314;
    public static final int ATT_SCHEDULETABLE_TYPE               = 18315;
    public static final int ATT_SCHEDULETABLE_STATUS             = 18316;
    public static final int ATT_SCHEDULETABLE_OWNER              = 18317;
    public static final int ATT_SCHEDULETABLE_DESCRIPTION        = 18318;
    public static final int ATT_SCHEDULETABLE_OBJECTIVE          = 18319;
    public static final int ATT_SCHEDULETABLE_RESOURCE_TYPE      = 18320;
    public static final int ATT_SCHEDULETABLE_VARIANCE           = 18321;
    public static final int ATT_SCHEDULETABLE_ROOT_PARENT        = 18322;
    public static final int ATT_SCHEDULETABLE_AUDIT_SCORE        = 18323;
    public static final int ATT_SCHEDULETABLE_WEIGHT             = 18324;
    public static final int ATT_SCHEDULETABLE_WEIGHTED_SCORE     = 18325;

    /**
     * These IDs are not in numeric order (18731 comes last and 18736 has no name). IDs are matched
     * by value, so the order of lines in this file carries no meaning.
     */
    public static final int ATT_SCHEDULETABLE_EST_START     = 18734; 
    public static final int ATT_SCHEDULETABLE_EST_END     = 18735; 
    public static final int ATT_SCHEDULETABLE_EST_VARIANCE     = 18737;    
    public static final int ATT_SCHEDULETABLE_DURATION_TYPE     = 18731;   


    /* Attributes of Discussion Table */
    /*Uneditable fields*/
    public static final int ATT_DISCUSSION_NUMBER                = 18417;
    public static final int ATT_DISCUSSION_TYPE                  = 18418;
    public static final int ATT_DISCUSSION_CREATOR               = 18419;
    public static final int ATT_DISCUSSION_SUBJECT               = 18420;
    public static final int ATT_DISCUSSION_MESSAGE               = 18421;
    public static final int ATT_DISCUSSION_STATUS                = 18422;
    public static final int ATT_DISCUSSION_PRIORITY              = 18423;           
    public static final int ATT_DISCUSSION_REPLIES               = 18424; 
    public static final int ATT_DISCUSSION_CREATE_DATE               = 18425; 
    public static final int ATT_DISCUSSION_CLOSE_DATE              = 18426;
    public static final int ATT_DISCUSSION_CLOSE_COMMENTS      = 18427;
    public static final int ATT_DISCUSSION_NOTIFYLIST                          = 18428;
    public static final int ATT_DISCUSSION_ORGANIZATION                          = 18429;
    public static final int ATT_DISCUSSION_LAST_REPLY_DATE                          = 18430;
    /**
     * The ATT_ACTIVITY_DISC_* IDs are distinct from the ATT_DISCUSSION_* IDs above even where the
     * names pair up. Subject, for example, is 18420 there and 18118 here, so the two sets are not
     * interchangeable.
     */
    public static final int ATT_ACTIVITY_DISC_TYPE               = 18107;
    public static final int ATT_ACTIVITY_DISC_MESSAGE            = 18108;
    public static final int ATT_ACTIVITY_DISC_STATUS             = 18109;
    public static final int ATT_ACTIVITY_DISC_PRIORITY           = 18110;
    public static final int ATT_ACTIVITY_DISC_NUMBER             = 18111;
    public static final int ATT_ACTIVITY_DISC_CREATE_DATE        = 18112;
    public static final int ATT_ACTIVITY_DISC_CLOSE_DATE         = 18113;
    public static final int ATT_ACTIVITY_DISC_CLOSE_COMMENTS     = 18114;
    public static final int ATT_ACTIVITY_DISC_REPLIES            = 18115;
    public static final int ATT_ACTIVITY_DISC_ACTION_ITEMS       = 18116;
    public static final int ATT_ACTIVITY_DISC_HAS_ATTACHMENTS    = 18117;
    public static final int ATT_ACTIVITY_DISC_SUBJECT            = 18118;

    /**
     * These four continue the ATT_ACTIVITY_DISC_* set but lie outside the 18107 to 18118 run, so a
     * range check on that run misses them.
     */
    public static final int ATT_ACTIVITY_DISC_HAS_ACTION_ITEMS  = 18566;
    public static final int ATT_ACTIVITY_DISC_NOTIFYLIST                          = 18659;
    public static final int ATT_ACTIVITY_DISC_CREATOR                          = 18658;
    public static final int ATT_ACTIVITY_DISC_CHILD_TABLE = 18567;

    /* Attributes of Relationship Tab Table */
    public static final int ATT_ACTIVITY_DEPENDS_NUMBER          = 18219;
    public static final int ATT_ACTIVITY_DEPENDS_TIMEBUFFER      = 18577;

    /**
     * The depends, required-for and approval-item tables each have their own date IDs. Scheduled
     * start, for example, is 18479 here, 18206 for required-for and 18328 for approval items. A
     * value from one table does not address the same column in another.
     */
    public static final int ATT_ACTIVITY_DEPENDS_ACT_START_DATE  = 18484;
    public static final int ATT_ACTIVITY_DEPENDS_ACT_END_DATE     = 18485;

    public static final int ATT_ACTIVITY_DEPENDS_SCH_START_DATE  = 18479;
    public static final int ATT_ACTIVITY_DEPENDS_SCH_END_DATE     = 18481;

    public static final int ATT_ACTIVITY_DEPENDS_VARIANCE  = 18499;

    public static final int ATT_ACTIVITY_DEPENDS_EST_VARIANCE =   18765;
    public static final int ATT_ACTIVITY_DEPENDS_EST_END_DATE= 18763;
    public static final int ATT_ACTIVITY_DEPENDS_NAME            = 18491;

    /* Attributes of Activity Table */
    /* Outbound Fields */
    public static final int ATT_ACTIVITY_REQFOR_ACT_START_DATE   = 18211;
    public static final int ATT_ACTIVITY_REQFOR_ACT_END_DATE     = 18212;

    public static final int ATT_ACTIVITY_REQFOR_SCH_START_DATE   = 18206;
    public static final int ATT_ACTIVITY_REQFOR_SCH_END_DATE     = 18208;

    public static final int ATT_ACTIVITY_REQFOR_VARIANCE         = 18226; 
    public static final int ATT_ACTIVITY_REQFOR_EST_VARIANCE         = 18751; 
    public static final int ATT_ACTIVITY_REQFOR_EST_END_DATE         = 18749; 

    /* Attributes of Activity Approval Table */
    
    /* Outbound Fields */
    
    public static final int ATT_ACTIVITY_APPROVAL_ITEMS_ACT_START_DATE   = 18333;
    public static final int ATT_ACTIVITY_APPROVAL_ITEMS_ACT_END_DATE     = 18334;

    public static final int ATT_ACTIVITY_APPROVAL_ITEMS_SCH_START_DATE   = 18328;
    public static final int ATT_ACTIVITY_APPROVAL_ITEMS_SCH_END_DATE     = 18330;

    public static final int ATT_ACTIVITY_APPROVAL_ITEMS_VARIANCE         = 18348; 
    public static final int ATT_ACTIVITY_APPROVAL_ITEMS_EST_VARIANCE         = 18779; 
    public static final int ATT_ACTIVITY_APPROVAL_ITEMS_EST_END_DATE         = 18777; 

    /* Attributes of Team Table */
    public static final int ATT_ACTIVITY_TEAM_IMAGE              = 2000009131;
    public static final int ATT_ACTIVITY_TEAM_NAME               = 18669;
    public static final int ATT_ACTIVITY_TEAM_ROLES              = 18670;
    public static final int ATT_ACTIVITY_TEAM_IS_RESOURCE        = 18719;
    public static final int ATT_ACTIVITY_TEAM_PERCENT_ALLOCATION = 18720;
    public static final int ATT_ACTIVITY_TEAM_ASSIFGNED_FROM     = 18722;
    public static final int ATT_ACTIVITY_TEAM_FROMPOOL_OWNER     = 18723;
    /**
     * The pseudo from-pool owner has its own ID, 2000007486, distinct from
     * ATT_ACTIVITY_TEAM_FROMPOOL_OWNER (18723).
     */
    public static final int ATT_ACTIVITY_TEAM_PSEUDO_FROMPOOL_OWNER     = 2000007486;
    public static final int ATT_ACTIVITY_TEAM_DAYS_EFFORT        = 18721;
    public static final int ATT_ACTIVITY_TEAM_ACTUAL_HOURS        = 2000000706;
    
    public static final int ATT_ACTIVITY_RELATIONSHIPS_KEYWORDS  = 2000009298;
    

    public static final int ATT_PRJ_CUSTOMER                     = 17390;
    public static final int ATT_PRJ_PROGRAM                      = 14816;
    public static final int ATT_PRJ_SHIPTO                       = 14817;
    
    public static final int ATT_PRJ_AML_COMMODITY                = 14908; //Content A/ML 
    public static final int ATT_PRJ_AML_QUOTEAS                  = 10828; //Content A/ML
    public static final int ATT_PRJ_AML_COST                     = 10829; //Content A/ML
    
    public static final int OPACKAGETABLE_OBJSPECIFICS = 12;

    public static final int RPT_LAYOUT = 0;

    /**
     * Numbering starts again at 0 in each group, as it does for CHANGE_* and MANUFACTURER_* below,
     * so one int means different things in different groups. For example, 1 is ITEM_PENDING_ECR,
     * CHANGE_FILE and MANUFACTURER_FILE. Plain ints carry no group, so the compiler will not catch
     * a value passed to the wrong group.
     */
    public static final int ITEM_PENDING_ECO = 0;
    public static final int ITEM_PENDING_ECR = 1;
    public static final int ITEM_PENDING_DEVIATION = 2;
    public static final int ITEM_PENDING_STOPSHIP = 3;
    public static final int ITEM_RELEASED_CHANGE = 4;
    public static final int ITEM_WHERE_USED = 5;
    public static final int ITEM_IMAGE = 6;
    public static final int ITEM_FILE = 7;
    public static final int ITEM_BOM = 8;
    public static final int ITEM_RELEASED_STOPSHIP = 9;
    public static final int CHANGE_IMAGE = 0;
    public static final int CHANGE_FILE = 1;

    public static final int MANUFACTURER_IMAGE = 0;
    public static final int MANUFACTURER_FILE = 1;

    /**
     * Several unrelated constants in this file share the value 0, this one among them. A 0 read
     * back cannot be traced to a particular constant without knowing which field it came from.
     */
    public static final int DISCUSSION_OPEN_STATUS=0;

//  ApDM Cons
    public static final int DISCUSSION_UNDELETE_FLAG = 0;
   
    /**
     * These also start at 0 and overlap the values of APDMString through APDMDate below, so a bare
     * value does not show which of the two groups it belongs to.
     */
    public static final int APDMSV = 0;
    public static final int APDMSS = 1;
    public static final int APDMMS = 2;

    public static final int APDMFV  = 3;

    /**
     * These codes are not contiguous: 7 and 9 to 12 have no name here. Walking the values from 0
     * upward therefore meets numbers with no constant behind them.
     */
    public static final int APDMString  = 0;
    public static final int APDMLong    = 1;
    public static final int APDMShort   = 2;
    public static final int APDMDouble  = 3;
    public static final int APDMDate    = 4;
    public static final int APDMMoney   = 5;
    public static final int APDMUom     = 6;
    public static final int APDMFilter  = 8;
    public static final int APDMClob    = 13;
    public static final int APDMFTS     = 14;
    public static final int APDMRule    = 15;

    /**
     * INVALIDATE_ERROR is -1, outside the 0 to 3 range of the other levels, so it can never equal
     * one of them.
     */
    public static final int INVALIDATE_ERROR   = -1;
    public static final int INVALIDATE_NONE    = 0;
    public static final int INVALIDATE_ROW     = 1;
    public static final int INVALIDATE_TABLE   = 2;
    public static final int INVALIDATE_ALL     = 3;


    /**
     * Action codes run from 0 to 64 with no gaps or repeats, and eUndefinedAction is the highest.
     * Code that compares these as ints cannot tell two actions apart if they share a value, so a
     * new action needs a value not used here.
     */
    public static final int eSignoffApprove = 0;
    public static final int eSignoffReject = 1;
    public static final int eSignoffComment = 2;
    public static final int eApproversAdd = 3;
    public static final int eApproversRemove = 4;
    public static final int eSave = 5;
    public static final int eSaveAs = 6;
    public static final int eDelete = 7;
    public static final int eUndelete = 8;
    public static final int eModify = 9;
    public static final int eSend = 10;
    public static final int eLoadTable = 11;
    public static final int eCreate = 12;
    public static final int eIncorporate = 13;
    public static final int eUnincorporate = 14;
    public static final int eDeleteFile = 15;
    public static final int eGetFile = 16;
    public static final int eCheckoutFile = 17;
    public static final int eCheckinFile = 18;
    public static final int eCancelCheckoutFile = 19;
    public static final int eUnsecureAttachment = 20;
    public static final int eRename = 21;
    public static final int eRetype = 22;
    public static final int eAddFile = 23;
    public static final int eReadHistory = 24;
    public static final int eReadSignOff = 25;
    public static final int eDiscover = 26;
    public static final int eCreateRedline = 27;
    public static final int eChangeStatus = 28;
    public static final int eChangeNextStatus = 29;
    public static final int eOverride = 30;
    public static final int eViewFile = 31;
    public static final int eModifyDelRedline = 32;
    public static final int ePrintAttachment = 33;
    public static final int eCreatePDX = 34;
    public static final int ePrintTab = 35;
    public static final int eMove = 36;
    public static final int eSpecifyOutputColumns = 37;
    public static final int eExecuteReport = 38;
    public static final int eReplaceFile = 39;
    public static final int eResetChecksum = 40;
    public static final int eSubscribe = 41;
    public static final int eGrant = 42;
    public static final int eManageReport = 43;
    public static final int eAddRelationship = 44;
    public static final int eCreateMDO = 45;
    public static final int eUndoRedline = 46;
    public static final int eDelegate = 47;
    public static final int eOrder = 48;
    public static final int eChangeArchiveStatus = 49;
    public static final int eMSPLaunchInReadMode = 50;
    public static final int eMSPLaunchInEditMode = 51;
    public static final int eMSPPublish = 52;
    public static final int eMSPSaveAsXMLReadMode = 53;
    public static final int eMSPSaveAsXMLEditMode = 54;
    public static final int eImport = 55;
    public static final int eExport = 56;
    public static final int eMarkActivityComplete = 57;
    public static final int eCreateFromTemplate = 58;
    public static final int eDeleteLatestVersion = 59;
    public static final int eReplaceThumbnail = 60;
    public static final int eReGenerateThumbnail = 61;
    public static final int eConfigureInstance = 62;
    public static final int eSignoffAcknowledge = 63;
    public static final int eUndefinedAction = 64;


    /**
     * Each value is a distinct power of two, from 1 (2^0) to 536870912 (2^29), so several can be
     * OR'ed into one int and tested one at a time. For example, ITEMNUMBER_RENAME_INUSE |
     * QTYREFDESIG_MISMATCH is 5, and (5 & QTYREFDESIG_MISMATCH) != 0 holds. A new flag needs an
     * unused power of two. Only 2^30 (1073741824) is left below the sign bit, and 1 << 31 is
     * negative as an int.
     */
    public static final int ITEMNUMBER_RENAME_INUSE = 1;
    public static final int BOMREFDESIG_USED_INOTHERROW = 2;
    public static final int QTYREFDESIG_MISMATCH = 4;
    public static final int CHILDITEM_RELEASEFIRST = 8;
    public static final int PARENTITEM_UNRELEASEFIRST = 16;
    public static final int DELETE_COMPONENTINUSE = 32;
    public static final int APPROVER_REJECTEDCHANGE = 64;
    public static final int RELEASE_UNRESPONDEDCHANGE = 128;
    public static final int FINDNUMBER_USED_INOTHERROW = 256;
    public static final int ITEM_HAS_PENDINGCHANGES = 512;
    public static final int BOM_DUPLICATEITEMNUMBER = 1024;
    public static final int BOM_RELEASELOSEREDLINE = 2048;
    public static final int BOM_CAUSECONFLICTS = 4096;
    public static final int BOM_UNRELEASELOSEREDLINE = 8192;
    /**
     * The four effective-date conditions are separate bits, so one result can report out of order,
     * overlap, gap and from/to together.
     */
    public static final int EFFECTIVEDATE_OUTOFORDER = 16384;
    public static final int EFFECTIVEDATE_OVERLAP = 32768;
    public static final int EFFECTIVEDATE_GAP = 65536;
    public static final int EFFECTIVEDATE_FROMTO = 131072;
    public static final int RELEASE_CHECKOUTFILES = 262144;
    public static final int OBSERVER_REJECTEDCHANGE = 524288;
    public static final int DELETE_CONFIRMATION = 1048576;
    public static final int ADD_NONCCBUSERS = 2097152;
    public static final int DROP_NONCCBUSERS = 4194304;
    public static final int REMOVE_RESPONDEDUSERS = 8388608;
    public static final int AUTONUMSRC_DIFFERENT = 16777216;
    public static final int LOSE_ATTACHMENTS = 33554432;
    public static final int CHANGE_MFRNAME = 67108864;
    public static final int UNRELEASE_OVERRIDE = 134217728;
    public static final int ONEPART_ONEMFRPART = 268435456;
    public static final int SETTYPE_LOSEATTRS = 536870912;



    /**
     * This is the upper bound on class IDs and fits in one unsigned byte. The class constants
     * below stop at 32 and skip 4 and 5, so 33 to 255 are in bounds but have no name here.
     */
    public static final int AGILE_MAX_CLASSID = 255;

    /**
     * 0 stands for no class, so a real class ID is never 0.
     */
    public static final int AGILE_NO_CLASS = 0;
    public static final int AGILE_CHANGE = 1;
    public static final int AGILE_ITEM = 2;
    public static final int AGILE_TEST = 3;
    public static final int AGILE_DICTIONARY = 6;
    public static final int AGILE_NODE = 7;
    public static final int AGILE_PROPERTY = 8;
    public static final int AGILE_LIST = 9;
    public static final int AGILE_FORM = 10;
    public static final int AGILE_TAB = 11;
    public static final int AGILE_CONTROL = 12;
    public static final int AGILE_UIDATA = 13;
    public static final int AGILE_WFL_REQUEST = 14;
    public static final int AGILE_WFL_RULE = 15;
    public static final int AGILE_WFL_EVENT = 16;
    public static final int AGILE_ECO = 17;
    public static final int AGILE_ECR = 18;
    public static final int AGILE_DEVIATION = 19;
    public static final int AGILE_STOPSHIP = 20;
    public static final int AGILE_PART = 21;
    public static final int AGILE_DOCUMENT = 22;
    public static final int AGILE_QUERYCRIT = 23;
    public static final int AGILE_REPORT = 24;
    public static final int AGILE_MONITOR = 25;
    public static final int AGILE_SVRMGR = 26;
    public static final int AGILE_DATALOAD = 27;
    public static final int AGILE_MFR = 28;
    public static final int AGILE_MFRPART = 29;
    public static final int AGILE_MCO = 30;
    public static final int AGILE_PDP = 31;
    public static final int AGILE_QUERYRESULT = 32;

    public static final int ATT_ITEMPRELIMINARY = 976;
    public static final int ATT_PRICEPRELIMINARY = 10894;
    /**
     * Change statuses are not one range. They run 979 to 991 without 980, then jump to 2534, 3264
     * and 3265. A bounds test such as CHANGESTS_SUBMITTED <= s && s <= CHANGESTS_UNDEFINED misses
     * CHANGESTS_FAC, CHANGESTS_REVIEW and CHANGESTS_ACCEPTED.
     */
    public static final int CHANGESTS_SUBMITTED = 979;
    public static final int CHANGESTS_PENDING = 981;
    public static final int CHANGESTS_RELEASED = 982;
    public static final int CHANGESTS_CANCELED = 983;
    public static final int CHANGESTS_HOLD = 984;
    public static final int CHANGESTS_CCB = 985;
    public static final int CHANGESTS_IMPLEMENTED = 986;
    public static final int CHANGESTS_CLOSED = 987;
    public static final int CHANGESTS_EXPIRED = 988;
    public static final int CHANGESTS_RESUMED = 989;
    public static final int CHANGESTS_REJECTED = 990;
    public static final int CHANGESTS_UNDEFINED = 991;

    public static final int CHANGESTS_FAC = 2534;
    public static final int CHANGESTS_REVIEW = 3264;
    public static final int CHANGESTS_ACCEPTED = 3265;

    public static final int ATT_ITEMPRODUCTLINES = 1004;

    /* Attributes of RevisionChildTable */
    public static final int ATT_REVREVNUMBER = 1006;
    /**
     * These revision-table IDs differ from the ATT_ITEMREV* IDs of the item table despite the
     * similar names. Revision number, for example, is 1006 here and 1014 there.
     */
    public static final int ATT_REVINCORPDATE = 1009; 
    public static final int ATT_REVINCORPFLAG = 1101;
    public static final int ATT_REVRELEASEDATE = 1008; 
    public static final int ATT_REVRELEASETYPE = 1007;
    public static final int ATT_REVCHANGESUBCLASS = 1071;
    public static final int ATT_REVEFFECTIVEDATE = 1076;
    public static final int ATT_REVOBSOLETEDATE = 1077;
    public static final int ATT_REVREASONCODE = 2163;
    public static final int ATT_REVORIGINATOR = 2164;
    public static final int ATT_REVOWNER = 2165;
    public static final int ATT_REVSITE = 12204;
    public static final int ATT_REVCOST = 12648;
    public static final int ATT_REVWEIGHT = 2000002163;

    /* New Attributes of PSR Table */
    public static final int ATT_ITEMPSRNUMBER = 4970; 
    public static final int ATT_ITEMPSRDESCRIPTION = 4971; 
    public static final int ATT_ITEMPSRCUSTNAME = 5353; 
    public static final int ATT_ITEMPSRSITENAME = 5364; 
    public static final int ATT_ITEMPSRISSUEID = 5357; 
    public static final int ATT_ITEMPSRQCRID = 5358; 
    public static final int ATT_ITEMPSRECONUMBER = 5362; 
    public static final int ATT_ITEMPSRTYPE = 5342; 
    public static final int ATT_ITEMPSRSTATUS = 5348; 
    public static final int ATT_ITEMPSRFAILUREMODE = 5356; 
    public static final int ATT_ITEMPSR_AGGREGATE_PSRNO = 7982;
    public static final int ATT_ITEMPSR_SUPPLIER = 7980;
    public static final int ATT_ITEMPSR_REVFOUND = 7975;
    public static final int ATT_ITEMPSR_AFFECTEDSITE = 7964;
    public static final int ATT_ITEMPSRTYPEIMAGE = 2000007905;

	/* New Attibutes of Qcr table View */
    public static final int ATT_ITEMQCR_NUMBER = 2000006061;
    public static final int ATT_ITEMQCR_DESCRIPTION = 2000006054;
    public static final int ATT_ITEMQCR_CUSTOMER = 2000006062;
    public static final int ATT_ITEMQCR_SUPPLIER = 2000006068;
    public static final int ATT_ITEMQCR_ORIGINATOR = 2000006055;
    public static final int ATT_ITEMQCR_STATUS = 2000006067;
    public static final int ATT_ITEMQCRTYPE = 2000006049;
    public static final int ATT_ITEMQCRTYPEIMAGE = 2000007906;
	 
    /* Attributes of Item Table */
    public static final int ATT_ITEMREVREVNUMBER = 1014;
    public static final int ATT_ITEMREVINCORPDATE = 1017;
    public static final int ATT_ITEMREVINCORPFLAG = 1064;
    public static final int ATT_ITEMREVRELEASEDATE = 1016;
    public static final int ATT_ITEMREVRELEASETYPE = 1015;
    public static final int ATT_ITEMREVEFFECTIVE = 1074;
    public static final int ATT_ITEMREVOBSOLETE = 1075;
    public static final int ATT_ITEMITEMNUMBER = 1001;
    public static final int ATT_ITEMITEMDESCRIPTION = 1002;
    public static final int ATT_ITEMITEMTYPE = 1081;
    public static final int ATT_ITEMTITLEFFECTIVEDATE = 12089;
    public static final int ATT_ITEMLIFECYCLEPHASE = 1084;
    public static final int ATT_ITEMBOMCOUNT = 1115;
    public static final int ATT_ITEMPENDINGECOCOUNT = 1116;
    public static final int ATT_ITEMPENDINGECRCOUNT = 1117;
    public static final int ATT_ITEMPENDINGDVNCOUNT = 1118;
    public static final int ATT_ITEMPENDINGSSCOUNT = 1119;
    public static final int ATT_ITEMREVISIONCOUNT = 1120;
    public static final int ATT_ITEMWHEREUSEDCOUNT = 1121;
    public static final int ATT_ITEMIMAGECOUNT = 1122;
    public static final int ATT_ITEMFILECOUNT = 1123;
    public static final int ATT_ITEMCREATEUSER = 1420;
    public static final int ATT_ITEMITEMCOMMODITY = 12938;
    public static final int ATT_ITEMITEMNAMENUMBERDESC = 2000007848;
    
    /* Attributes of Item's History Table View */
    public static final int ATT_ITEMHISTORYREVNUMBER = 1126;
    public static final int ATT_ITEMHISTORYUSER = 1128;
    public static final int ATT_ITEMHISTORYDATE = 1129;
    public static final int ATT_ITEMHISTORYACTION = 1127;
    public static final int ATT_ITEMHISTORYDETAILS = 1130;
    public static final int ATT_ITEMHISTORYCOMMENTS = 1131;
    public static final int ATT_ITEMHISTORYCLIENTDATE  = 3597;
    public static final int ATT_ITEMHISTORYSITE = 13500;

	    /* Attributes of PendingChangesTable */
    public static final int ATT_PENDCHANGESUBCLASS = 1070;
    public static final int ATT_PENDCHANGENUMBER = 1026;
    public static final int ATT_PENDREVNUMBER = 1149;
    public static final int ATT_PENDINCORPDATE = 1150;
    public static final int ATT_PENDINCORPFLAG = 1151;
    public static final int ATT_PENDEFFECTIVEDATE = 10012;
    public static final int ATT_PENDCREATEDATE = 2161;
    public static final int ATT_PENDREASONCODE = 2157;
    public static final int ATT_PENDSITE = 12203;
    public static final int ATT_PENDCHANGEREASON = 2160;
    public static final int ATT_PENDCHANGEITEMDESC = 2000009600;
    public static final int ATT_PENDOBSOLETEDATE = 10013;
    public static final int ATT_PENDCHANGECATEGORY = 2156;
    public static final int ATT_PENDCHANGEORIGINATOR = 2158;
    public static final int ATT_PENDCHANGEOWNER = 2159;

	    /* Attributes of BOMTable View/Revised */
	    public static final int ATT_BOMREFDESLIST = 1019;
	    public static final int ATT_BOMITEMNUMBER= 1011;
	    public static final int ATT_BOMFINDNUMBER = 1012;
	    public static final int ATT_BOMDESCRIPTION= 1013;
	    public static final int ATT_BOMITEMDESCRIPTION = 1020;
	    public static final int ATT_BOMQUANTITY = 1035;
	    public static final int ATT_BOMCOMPONENTCOUNT = 1102;
	    public static final int ATT_BOMPRIORBOM = 1104;
	    public static final int ATT_BOMITEMREV = 1021;
	    public static final int ATT_BOMITEMNOTES = 1036;
	    public static final int ATT_BOMLIFECYCLE = 10014;
	    public static final int ATT_BOMSITE= 12205;
	    public static final int ATT_BOM_MULTITEXT30 = 1341;
	    public static final int ATT_BOM_MULTITEXT31 = 1342;
	    
	    //Content A/ML
	    public static final int ATT_BOM_PRICE_IMAGE = 2000007815;
	    public static final int ATT_BOM_SUMMARY_COMPLIANCE = 2000011100;
	    public static final int ATT_BOMITEMINCORPDATE = 2000008082;
	    public static final int ATT_BOMITEMRELDATE = 2000008083;
	    public static final int ATT_BOMITEMEFFECTIVEDATE = 2000008084;
	    public static final int ATT_BOMITEMCOMPLIANCYCALCDATE = 2000008085;
	    public static final int ATT_BOMITEMWEIGHT = 2000008794;
	    public static final int ATT_BOMITEMPRODUCT_LINE = 2000008111;
        public static final int ATT_BOMITEMCATEGORY = 2000008075;
	    
//	  Attributes of AI Table
	    public static final int ATT_AI_LIFECYCLE = 2083;
	    
	    //Attributes of Image Table
	    public static final int ATT_IMAGE_TYPE = 12629;
	    public static final int ATT_IMAGE_ATTACH = 12630;
	    public static final int ATT_IMAGE_MFR = 12631;
	    public static final int ATT_IMAGE_PENDING_CHANGES = 12632;
	    public static final int ATT_IMAGE_ITEM_MFR = 12633;
	    public static final int ATT_IMAGE_ITEM_PSR = 7954;
	    public static final int ATT_IMAGE_ITEM_BOM_PENDING_MDO = 2000011130;
	    public static final int ATT_IMAGE_ITEM_AML_PENDING_MDO = 2000011131;
	    
	    /**
	     * The BOM effective and obsolete date IDs (2535, 2536) differ from
	     * ATT_BOMITEMEFFECTIVEDATE (2000008084) above, so the two are separate attributes.
	     */
	    public static final int ATT_BOMEFFECTIVEDATE = 2535;
	    public static final int ATT_BOMOBSOLETEDATE = 2536;
	    public static final int ATT_BOMITEMTYPE = 3582;
   		public static final int ATT_BOM_LEVEL = 8888;
   		public static final int ATT_FILEATTACHMENT_NUMBER =   6038;
   		public static final int ATT_FILEATTACHMENT_DESCRIPTION = 6039;
   		public static final int ATT_FILEFILENAME = 1046;
   		

    
    // File folder specific attribute IDs

    /** File description. */
    public static final int ATT_FILEFILEDESC              = 1045;

    /** Full physical path name of where file is stored in the database. */
    public static final int ATT_FILEPHYSICAL_ID           = 1141;

    /** User ID of whom file is checked out to. */
    public static final int ATT_FILECHECKOUT_USER         = 1142;

    /** Timestamp of when file is checked out by a user. */
    public static final int ATT_FILECHECKOUT_DATE         = 1143;

    /** Full physical path name of where file is checked out to. */
    public static final int ATT_FILECHECKOUT_FOLDER       = 1144;

    public static final int ATT_FILEUNSECURE              = 1034;

    /** The file’s MIME type (e.g. Html, Text, JPeg, etc). */
    public static final int ATT_FILEFILETYPE              = 3624;

    /** Size of file in bytes. */
    public static final int ATT_FILEFILESIZE              = 3623;

    /** Revision of the file (A, B,...). */
    public static final int ATT_FILEVERSION               = 3622;

    /** Date the file content was last modified. */
    public static final int ATT_FILELASTMOD_DATE          = 3621;

    /** Date the file content was last viewed. */
    public static final int ATT_FILELASTVIEW_DATE         = 3645;

    /** Date and time file is created. */
    public static final int ATT_FILECREATE_DATE           = 3741;

    /** The content of the file. */
    public static final int ATT_FILECONTENT               = 7997;
    
    // Changemgt File folder specific attribute IDs

    /** Number of the file. */
    public static final int ATT_FILEID                    = 2000007047;
    
    /** File category. */
    public static final int ATT_FILECATEGORY              = 2000008509;
    
    /** Indicates a checked out file has associated records. */
    public static final int ATT_IMAGE_FILE_ATTACHMENT_CHECKEDOUT = 2000009282;
    
    /** Indicates a checked out file has associated redlines. */
    public static final int ATT_IMAGE_FILE_ATTACHMENT_REDLINED = 2000009283;

    /** File version label. */
    public static final int ATT_FILEVERSION_LABEL         = 2000008316;

    /** Component type of a file. */
    public static final int ATT_FILE_COMPONENTTYPE        = 2000008317;

    /** User who last checked in the file. */
    public static final int ATT_FILECHECKIN_USER          = 2000008716;
    
    /** Change Revision of a file. */
    public static final int ATT_DESIGN_REVISION           = 2000008685;

    /** Change Date of a file. */
    public static final int ATT_DESIGN_DATE               = 2000008686;

    /** Change Version of a file. */
    public static final int ATT_DESIGN_VERSION            = 2000008523;

    /** Indicates a shared file has associated redlines. */
    public static final int ATT_IMAGE_FILE_REDLINED       = 2000008565;

    /**
     * Approval status of the object, computed from the
     * approval status of its related children.
     */
    public static final int ATT_FILE_APPROVAL_STATUS      = 2000009492;
    
    /** Label of a file. */
    public static final int ATT_FILELABEL                 = 2000009484;

    /** Revision level of the file. */
    public static final int ATT_FILEREVISION              = 2000009485;

    /** File checkin date. */
    public static final int ATT_FILEREVISIONDATE          = 2000009486;

    /**
     * A separate ID from ATT_FILE_APPROVAL_STATUS (2000009492) and ATT_APPROVAL_STATUS (10001).
     * The two status scales below overlap in value. 1 is STATUS_ALL_APPROVED on one and
     * FF_APPROVAL_STATUS_NONE on the other, and 2 and 3 collide the same way. A stored number
     * therefore cannot be read without knowing which scale it belongs to.
     */
    public static final int ATT_ATTACHAPPROVAL_STATUS     = 2000009374;
    
    /** Approval status of current revision.  */
    public static final int ATT_APPROVAL_STATUS           = 10001;

    /*
     * Approval status values.
     */
    /** No approvers found.*/
    public static final int STATUS_NO_APPROVERS = -1;
    /** one or more of the approvers reject.*/
    public static final int STATUS_SOME_REJECTED = 0;
    /** All approvers approve. */
    public static final int STATUS_ALL_APPROVED = 1;
    /** Not all approvers approve and no one reject. */
    public static final int STATUS_STILL_PENDING = 2;
    /** Checked out. */
    public static final int STATUS_CHECKED_OUT = 3;
    /*
     * Values for the "Approval Status" column.
     */
    /** None. */
    public static final int FF_APPROVAL_STATUS_NONE = 1;
    /** In Approval. */
    public static final int FF_APPROVAL_STATUS_In_Approval = 2;
    /** Partial Approval. */
    public static final int FF_APPROVAL_STATUS_Partial_Approval = 3;
    /** Rejected. */
    public static final int FF_APPROVAL_STATUS_Rejected = 4;
    /** Approved. */
    public static final int FF_APPROVAL_STATUS_Approved = 5;

    /**
     * 10002 and 10003 directly follow ATT_APPROVAL_STATUS (10001).
     */
    public static final int ATT_VERSION_CHANGEINFO        = 10002;
    public static final int ATT_VERSION_FILEID            = 10003;
    
    public static final int ATT_FILEHASATTACHMENT         = 2000008296;

    // Changemgt Imagefolder specific attribute IDs

    /** File attachment type. */
    public static final int ATT_FILE_ATTTYPE              = 4681;

    /**
     * The Imagefolder flex-field IDs form one unbroken run from 3646 (DATE01) to 3711 (TEXT25).
     * DATE01 to 05 are 3646 to 3650, and LIST01 to 25 are 3651 to 3675. LISTn is 3650 + n, so
     * LIST25 is 3675. An offset from the first ID in a group stays valid only while the run stays
     * unbroken.
     */
    public static final int ATT_FILE_DATE01               = 3646;
    public static final int ATT_FILE_DATE02               = 3647;
    public static final int ATT_FILE_DATE03               = 3648;
    public static final int ATT_FILE_DATE04               = 3649;
    public static final int ATT_FILE_DATE05               = 3650;
    public static final int ATT_FILE_LIST01               = 3651;
    public static final int ATT_FILE_LIST02               = 3652;
    public static final int ATT_FILE_LIST03               = 3653;
    public static final int ATT_FILE_LIST04               = 3654;
    public static final int ATT_FILE_LIST05               = 3655;
    public static final int ATT_FILE_LIST06               = 3656;
    public static final int ATT_FILE_LIST07               = 3657;
    public static final int ATT_FILE_LIST08               = 3658;
    public static final int ATT_FILE_LIST09               = 3659;
    public static final int ATT_FILE_LIST10               = 3660;
    public static final int ATT_FILE_LIST11               = 3661;
    public static final int ATT_FILE_LIST12               = 3662;
    public static final int ATT_FILE_LIST13               = 3663;
    public static final int ATT_FILE_LIST14               = 3664;
    public static final int ATT_FILE_LIST15               = 3665;
    public static final int ATT_FILE_LIST16               = 3666;
    public static final int ATT_FILE_LIST17               = 3667;
    public static final int ATT_FILE_LIST18               = 3668;
    public static final int ATT_FILE_LIST19               = 3669;
    public static final int ATT_FILE_LIST20               = 3670;
    public static final int ATT_FILE_LIST21               = 3671;
    public static final int ATT_FILE_LIST22               = 3672;
    public static final int ATT_FILE_LIST23               = 3673;
    public static final int ATT_FILE_LIST24               = 3674;
    public static final int ATT_FILE_LIST25               = 3675;
    /**
     * MULTILIST01 to 03 continue the run at 3676 to 3678, right after LIST25.
     */
    public static final int ATT_FILE_MULTILIST01          = 3676;
    public static final int ATT_FILE_MULTILIST02          = 3677;
    public static final int ATT_FILE_MULTILIST03          = 3678;
    /**
     * The suffixes 10, 20 and 30 to 35 are not offsets. The eight MULTITEXT IDs are simply
     * consecutive, 3679 to 3686, so MULTITEXT30 is 3681, not 3679 + 30.
     */
    public static final int ATT_FILE_MULTITEXT10          = 3679;
    public static final int ATT_FILE_MULTITEXT20          = 3680;
    public static final int ATT_FILE_MULTITEXT30          = 3681;
    public static final int ATT_FILE_MULTITEXT31          = 3682;
    public static final int ATT_FILE_MULTITEXT32          = 3683;
    public static final int ATT_FILE_MULTITEXT33          = 3684;
    public static final int ATT_FILE_MULTITEXT34          = 3685;
    public static final int ATT_FILE_MULTITEXT35          = 3686;
    /**
     * Declared before the text fields but numbered after them: 3712 is one past ATT_FILE_TEXT25
     * (3711).
     */
    public static final int ATT_FILE_NOTES                = 3712;
    /**
     * TEXTn is 3686 + n, so TEXT01 is 3687 and TEXT25 is 3711.
     */
    public static final int ATT_FILE_TEXT01               = 3687;
    public static final int ATT_FILE_TEXT02               = 3688;
    public static final int ATT_FILE_TEXT03               = 3689;
    public static final int ATT_FILE_TEXT04               = 3690;
    public static final int ATT_FILE_TEXT05               = 3691;
    public static final int ATT_FILE_TEXT06               = 3692;
    public static final int ATT_FILE_TEXT07               = 3693;
    public static final int ATT_FILE_TEXT08               = 3694;
    public static final int ATT_FILE_TEXT09               = 3695;
    public static final int ATT_FILE_TEXT10               = 3696;
    public static final int ATT_FILE_TEXT11               = 3697;
    public static final int ATT_FILE_TEXT12               = 3698;
    public static final int ATT_FILE_TEXT13               = 3699;
    public static final int ATT_FILE_TEXT14               = 3700;
    public static final int ATT_FILE_TEXT15               = 3701;
    public static final int ATT_FILE_TEXT16               = 3702;
    public static final int ATT_FILE_TEXT17               = 3703;
    public static final int ATT_FILE_TEXT18               = 3704;
    public static final int ATT_FILE_TEXT19               = 3705;
    public static final int ATT_FILE_TEXT20               = 3706;
    public static final int ATT_FILE_TEXT21               = 3707;
    public static final int ATT_FILE_TEXT22               = 3708;
    public static final int ATT_FILE_TEXT23               = 3709;
    public static final int ATT_FILE_TEXT24               = 3710;
    public static final int ATT_FILE_TEXT25               = 3711;
    /**
     * The numeric fields form a separate run, 12543 to 12547, not a continuation of the 3646 to
     * 3712 block.
     */
    public static final int ATT_FILE_NUMERIC01            = 12543;
    public static final int ATT_FILE_NUMERIC02            = 12544;
    public static final int ATT_FILE_NUMERIC03            = 12545;
    public static final int ATT_FILE_NUMERIC04            = 12546;
    public static final int ATT_FILE_NUMERIC05            = 12547;

    // Changemgt Change specific attribute IDs
    /** Products or Lines affected by this change. */
    public static final int ATT_CHANGEPRODUCTLINES       = 1003;

    /** Approvers of the change. */
    public static final int ATT_CHANGEAPPROVERS          = 1031;
	/** A list of observers. */
    public static final int ATT_CHANGEOBSERVERS          = 1032;
    /** Indicates the change status. */
    public static final int ATT_CHANGESTATUS             = 1030;
    /** The date that the change was submitted to Release. */
    public static final int ATT_CHANGESUBMITDATE         = 1043;
    /** Change order number. */
    public static final int ATT_CHANGECHANGENUMBER       = 1047;
    public static final int ATT_CHANGEROUTEDATE          = 1048;
    /** Reason for change list item. */
    public static final int ATT_CHANGEREASONCODE         = 1049;
    /** Name of the user that created the change order. */
    public static final int ATT_CHANGEORIGINATOR         = 1050;
    /** The date that the change was released. */
    public static final int ATT_CHANGERELEASEDATE        = 1051;
    /** A concise description of the change order. */
    public static final int ATT_CHANGEDESCRIPTION        = 1052;
    /** A text explanation of why the change is being made. */
    public static final int ATT_CHANGEREASON             = 1053;
    public static final int ATT_CHANGECHANGECATEGORY     = 1060;
    /** The date that the change was created. */
    public static final int ATT_CHANGECREATEDATE         = 1061;

    /** Type of the change. */
    public static final int ATT_CHANGECHANGETYPE         = 1069;

    /** Date which change is effective from. */
    public static final int ATT_CHANGEEFFECTIVEFROM      = 1094;

    /** Date which change is effective to. */
    public static final int ATT_CHANGEEFFECTIVETO        = 1095;

    /** Indicates whether content of the change was successfully transferred. */
    public static final int ATT_CHANGETRANSFERFLAG       = 1098;

    /** User name of whom the change belongs to. */
    public static final int ATT_CHANGEOWNER              = 1099;
	
    /** Number of files in the Files tab. */
    public static final int ATT_CHANGEFILECOUNT          = 1124;

    /** Number of images in the Images tab. */
    public static final int ATT_CHANGEIMAGECOUNT         = 1125;

    /** Change object create user. */
    public static final int ATT_CHANGECREATEUSER         = 1421;

    /** Date when change is resumed. */
    public static final int ATT_CHANGERESUMEDATE         = 2000;

    /** Component engineer of the change. */      
    public static final int ATT_CHANGECOMPONENTENGINEER  = 1480;

    /** Workflow ID of the change. */
    public static final int ATT_CHANGEWORKFLOWID         = 3742;

    /** Timestamp when the workflow is completed. */
    public static final int ATT_CHANGEFINALCOMPLETEDATE  = 3743;

    /** Status type of the change. */
    public static final int ATT_CHANGESTATUSTYPE         = 4434;

    /** Sites. A multivalue attribute. */
    public static final int ATT_CHANGESITES              = 13146;

    /** Site of the change. A singlevalue attribute. */
    public static final int ATT_CHANGESITE               = 1042;

    /** Identifies whether the EC object to be automatically promoted. */
    public static final int ATT_AUTOPROMOTEFLAG               = 9999;

    public static final int ATT_CHANGENAMENUMBERDESC       = 2000007841;

    // Changemgt Affecteditem specific attribute IDs
    /** Agile Affected Item number of associated item. */
    public static final int ATT_AFFECTITEMNUMBER         = 1054;

    public static final int ATT_AFFECTOLDREVNUMBER       = 1055;

    public static final int ATT_AFFECTREVNUMBER          = 1056;

    /** Affected Item Description. */
    public static final int ATT_AFFECTDESCRIPTION        = 1059;

    /** Content Type definition for CM Affected Item. */
    public static final int ATT_AFFECTRELEASETYPE        = 1057;

    public static final int ATT_AFFECTFUNCTION           = 1058;

    public static final int ATT_AFFECTEFFECTIVEDATE      = 1079;

    /**
     * Declared after the effective date but numbered one below it: obsolete is 1078 and effective
     * is 1079.
     */
    public static final int ATT_AFFECTOBSOLETEDATE       = 1078;

    public static final int ATT_AFFECTREDLINEBOM         = 2556;

    public static final int ATT_AFFECTREDLINEMFR         = 2557;

    /** Old affected item description. */
    public static final int ATT_AFFECTOLDDESCRIPTION     = 2000007060;

    /**
     * Old content type definition for CM Affected Item.
     */
    public static final int ATT_AFFECTOLDRELEASETYPE     = 4500;

    /**
     * 12208 is the site attribute itself. The site name is a different attribute (12070), and
     * ATT_WHERESITE is 12206.
     */
    public static final int ATT_AFFECTSITE               = 12208;

    /** The affected item's site name field. */
    public static final int ATT_AFFECTSITENAME           = 12070;

    /** Affected item type. */
    public static final int ATT_AFFECTITEMTYPE           = 12601;

    /** Identifies if item has attachment. */
    public static final int ATT_AFFECTITEMATTACHMENT     = 12623;

    /** Identifies if item has mfr. */
    public static final int ATT_AFFECTITEMMFR            = 12624;

    public static final int ATT_AFFECTITEMPENDINGCHANGE  = 12625;

    /** Indicates this item has redlines. */
    public static final int ATT_AFFECTITEMHASREDLINE     = 6350;

    /** Indicates at least one PSR associated with this item child.  */
    public static final int ATT_AFFECTITEMHASPSR         = 9376;

    /** Affected item weight. */
    public static final int ATT_AFFECT_WEIGHT             = 2000004709;
    public static final int ATT_AFFECT_SUMMARY_COMPLIANCE = 2000011101;
    public static final int ATT_AFFECT_COMPLIANCE_CALC_DATE = 2000008257;
    /**
     * Same value as ATT_AFFECTINCORPDATE (2000008256), so the two names mean one attribute, just
     * as ATT_ITEMHASREDLINE and ATT_ITEMBOMHASREDLINE share 6795. Java rejects duplicate case
     * labels, so both names cannot appear in one switch, and a map keyed by ID holds only one
     * entry for them.
     */
    public static final int ATT_AFFECT_INCORP_DATE        = 2000008256;
    public static final int ATT_AFFECT_ITEMNOTES          = 2000008793;
    public static final int ATT_AFFECT_ITEM_IS_TLA        = 2000008251;

    /** Indicates this affected item has redlines. */
    public static final int ATT_ITEMHASREDLINE            = 6795;
    /** Affected item BOM has redlines. */
    public static final int ATT_ITEMBOMHASREDLINE         = 6795;
    /** Affected item mfr has redlines. */
    public static final int ATT_ITEMMFRHASREDLINE         = 8194;
    /** Affected item note. */
    public static final int ATT_AFFECTITEMNOTES01         = 8851;
    /** Affected item's item type name without imagecount info. */
    public static final int ATT_AFFECTITEMTYPENOIMAGE     = 4697;

    /** Incorporate Date. */
    public static final int ATT_AFFECTINCORPDATE          = 2000008256;

    public static final int ATT_CHANGEAI_PENDING_MDO_IMAGE= 2000011132;

    // Changemgt single approval specific attribute IDs

    public static final int ATT_SIGNOFFREVIEWER           = 1110;
    /**
     * Declaration order here is not numeric order: REVIEWER 1110, STATUS 1111, REQUIRED 1112,
     * TIMESTAMP 1113, COMMENTS 1114.
     */
    public static final int ATT_SIGNOFFREQUIRED           = 1112;
    public static final int ATT_SIGNOFFSTATUS             = 1111;
    public static final int ATT_SIGNOFFCOMMENTS           = 1114;
    public static final int ATT_SIGNOFFTIMESTAMP          = 1113;
    public static final int ATT_SIGNOFFCLIENTTIME         = 3596;
    // End single approval specific attribute IDs

    // workflow
    // Signoff
    public static final int ATT_SIGNOFFSTATE              = 3878;
    /**
     * STATE and NEXTSTATE are 3878 and 3879. Together with ATT_SIGNOFFLEVEL 3873, USER 3874 and
     * STATECHANGEBY 3875, this leaves 3876 and 3877 unused in this interface.
     */
    public static final int ATT_SIGNOFFNEXTSTATE          = 3879;
    public static final int ATT_SIGNOFFUSER               = 3874;
    /**
     * User who performed the 'actual action'
     * (original user, surrogate or completed based on
     * event settings).
     */
    public static final int ATT_SIGNOFFSTATECHANGEBY      = 3875;
    /**
     * 3934 and 3935 follow ATT_SIGNOFFPROCESSFLAGS (3933), which is declared further down.
     */
    public static final int ATT_SIGNOFFSTATECODE          = 3934;
    public static final int ATT_SIGNOFFWFL                = 3935;
    public static final int ATT_SIGNOFFACTIONIMAGE        = 12626;
    // end workflow

    /** Signoff level. */
    public static final int ATT_SIGNOFFLEVEL              =3873;

    /** Process flags of a signoff. */
    public static final int ATT_SIGNOFFPROCESSFLAGS       = 3933; 

    public static final int ATT_SIGNOFFDURATION       = 2000009132; 

    // Changemgt Affectedby specific attribute IDs
    public static final int ATT_AFFECTEDBY_OBJTYPE        = 5812;

    /**
     * Affected By IDs run contiguously in declaration order from 5812 (OBJTYPE) to 5837 (MLIST03).
     * The exceptions are CURRENT_STATUS at 8896 and MLIST04 and MLIST05 at 8758 and 8759.
     */
    public static final int ATT_AFFECTEDBY_NUMBER         = 5813;

    public static final int ATT_AFFECTEDBY_DESCRIPTION    = 5814;

    public static final int ATT_AFFECTEDBY_EVENT          = 5815;

    public static final int ATT_AFFECTEDBY_RESULT         = 5816;

    public static final int ATT_AFFECTEDBY_CRITERIAMET    = 5817;

    public static final int ATT_AFFECTEDBY_NOTIFYUSERS    = 5818;

    // Current status phase in the WF as derived from WFStatus and activity.
    public static final int ATT_AFFECTEDBY_CURRENT_STATUS = 8896;  

    public static final int ATT_AFFECTEDBY_NOTES          = 5819;

    public static final int ATT_AFFECTEDBY_TEXT01         = 5820;

    public static final int ATT_AFFECTEDBY_TEXT02         = 5821;

    public static final int ATT_AFFECTEDBY_TEXT03         = 5822;

    public static final int ATT_AFFECTEDBY_TEXT04         = 5823;

    public static final int ATT_AFFECTEDBY_TEXT05         = 5824;

    public static final int ATT_AFFECTEDBY_LIST01         = 5825;

    public static final int ATT_AFFECTEDBY_LIST02         = 5826;

    public static final int ATT_AFFECTEDBY_LIST03         = 5827;

    public static final int ATT_AFFECTEDBY_LIST04         = 5828;

    public static final int ATT_AFFECTEDBY_LIST05         = 5829;

    public static final int ATT_AFFECTEDBY_DATE01         = 5830;

    public static final int ATT_AFFECTEDBY_DATE02         = 5831;

    public static final int ATT_AFFECTEDBY_DATE03         = 5832;

    public static final int ATT_AFFECTEDBY_DATE04         = 5833;

    public static final int ATT_AFFECTEDBY_DATE05         = 5834;

    public static final int ATT_AFFECTEDBY_MLIST01        = 5835;

    public static final int ATT_AFFECTEDBY_MLIST02        = 5836;

    public static final int ATT_AFFECTEDBY_MLIST03        = 5837;

    /**
     * MLIST04 and MLIST05 lie outside the 5812 to 5837 run, so an offset from
     * ATT_AFFECTEDBY_OBJTYPE does not reach them. The Affects block has no counterparts for these
     * two.
     */
    public static final int ATT_AFFECTEDBY_MLIST04        = 8758;

    public static final int ATT_AFFECTEDBY_MLIST05        = 8759;

    // Changemgt Affects specific attribute IDs
    public static final int ATT_AFFECTS_OBJTYPE        = 5838;

    /**
     * The Affects block repeats the Affected By field order 26 IDs higher. ATT_AFFECTS_X is
     * ATT_AFFECTEDBY_X + 26 for every field from 5812 to 5837. For example, NUMBER 5813 becomes
     * 5839 and MLIST03 5837 becomes 5863. CURRENT_STATUS lies outside that run and does not follow
     * the offset.
     */
    public static final int ATT_AFFECTS_NUMBER         = 5839;

    public static final int ATT_AFFECTS_DESCRIPTION    = 5840;

    public static final int ATT_AFFECTS_EVENT          = 5841;

    public static final int ATT_AFFECTS_RESULT         = 5842;

    public static final int ATT_AFFECTS_CRITERIAMET    = 5843;

    public static final int ATT_AFFECTS_NOTIFYUSERS    = 5844;

    /**
     * Not part of the 5838 to 5863 run. It is one above ATT_AFFECTEDBY_CURRENT_STATUS (8896), not
     * 26 above it.
     */
    public static final int ATT_AFFECTS_CURRENT_STATUS = 8897;  

    public static final int ATT_AFFECTS_NOTES          = 5845;

    public static final int ATT_AFFECTS_TEXT01         = 5846;

    public static final int ATT_AFFECTS_TEXT02         = 5847;

    public static final int ATT_AFFECTS_TEXT03         = 5848;

    public static final int ATT_AFFECTS_TEXT04         = 5849;

    public static final int ATT_AFFECTS_TEXT05         = 5850;

    public static final int ATT_AFFECTS_LIST01         = 5851;

    public static final int ATT_AFFECTS_LIST02         = 5852;

    public static final int ATT_AFFECTS_LIST03         = 5853;

    public static final int ATT_AFFECTS_LIST04         = 5854;

    public static final int ATT_AFFECTS_LIST05         = 5855;

    public static final int ATT_AFFECTS_DATE01         = 5856;

    public static final int ATT_AFFECTS_DATE02         = 5857;

    public static final int ATT_AFFECTS_DATE03         = 5858;

    public static final int ATT_AFFECTS_DATE04         = 5859;

    public static final int ATT_AFFECTS_DATE05         = 5860;

    public static final int ATT_AFFECTS_MLIST01        = 5861;

    public static final int ATT_AFFECTS_MLIST02        = 5862;

    public static final int ATT_AFFECTS_MLIST03        = 5863;

    // End Affects Specific Attribute IDs

    // Changemgt Reference specific attribute IDs
    public static final int ATT_REFERENCE_OBJTYPE        = 5965;
    /**
     * The Reference block follows the Affects layout 127 IDs higher: OBJTYPE 5838 becomes 5965,
     * NOTES 5845 becomes 5972, and MLIST03 5863 becomes 5990. Reference has no event, result,
     * criteria or notify fields, so IDs 5968 to 5971 are not used here. As a result, DESCRIPTION
     * (5967) and NOTES (5972) are not consecutive.
     */
    public static final int ATT_REFERENCE_NUMBER         = 5966;
    public static final int ATT_REFERENCE_DESCRIPTION    = 5967;
    public static final int ATT_REFERENCE_NOTES          = 5972;
    public static final int ATT_REFERENCE_TEXT01         = 5973;
    public static final int ATT_REFERENCE_TEXT02         = 5974;
    public static final int ATT_REFERENCE_TEXT03         = 5975;
    public static final int ATT_REFERENCE_TEXT04         = 5976;
    public static final int ATT_REFERENCE_TEXT05         = 5977;
    public static final int ATT_REFERENCE_LIST01         = 5978;
    public static final int ATT_REFERENCE_LIST02         = 5979;
    public static final int ATT_REFERENCE_LIST03         = 5980;
    public static final int ATT_REFERENCE_LIST04         = 5981;
    public static final int ATT_REFERENCE_LIST05         = 5982;
    public static final int ATT_REFERENCE_DATE01         = 5983;
    public static final int ATT_REFERENCE_DATE02         = 5984;
    public static final int ATT_REFERENCE_DATE03         = 5985;
    public static final int ATT_REFERENCE_DATE04         = 5986;
    public static final int ATT_REFERENCE_DATE05         = 5987;
    public static final int ATT_REFERENCE_MLIST01        = 5988;
    public static final int ATT_REFERENCE_MLIST02        = 5989;
    public static final int ATT_REFERENCE_MLIST03        = 5990;

    /**
     * The fourth and fifth Reference multilists lie outside the 5965 to 5990 run. Their values,
     * 8762 and 8763, are also used as ATT_RELATIONSHIPS_MTEXT09 and MTEXT10.
     */
    public static final int ATT_REFERENCE_MLIST04        = 8762; 

    public static final int ATT_REFERENCE_MLIST05        = 8763; 

    // Changemgt Relationships specific attribute IDs

    /** Object type of related object. */
    public static final int ATT_RELATIONSHIPS_OBJTYPE        = 2000007766;
    public static final int ATT_RELATIONSHIPS_TYPE           = 2000007904;
    public static final int ATT_RELATIONSHIPS_CRITERIAMET    = 2000007769;
    /**
     * Relationship fields have no IDs of their own for these columns. NOTES1 equals
     * ATT_AFFECTS_NOTES (5845) and NOTES2 equals ATT_REFERENCE_NOTES (5972). The values are
     * written as literals, so renumbering the Affects or Reference constant does not carry over
     * here, and the two have to be kept equal by hand.
     */
    public static final int ATT_RELATIONSHIPS_NOTES1         = 5845;
    public static final int ATT_RELATIONSHIPS_NOTES2         = 5972;
    public static final int ATT_RELATIONSHIPS_AUTONUMBER     = 2000007772;
    public static final int ATT_RELATIONSHIPS_CURRENT_STATUS = 2000007770; 
    public static final int ATT_RELATIONSHIPS_DESCRIPTION    = 2000007768;
    public static final int ATT_RELATIONSHIPS_NAME           = 2000007767;
    /**
     * TEXT01 to TEXT05 equal ATT_AFFECTS_TEXT01 to TEXT05 (5846 to 5850), and TEXT06 to TEXT10
     * equal ATT_REFERENCE_TEXT01 to TEXT05 (5973 to 5977). For example, TEXT07 is 5974, the same
     * as ATT_REFERENCE_TEXT02.
     */
    public static final int ATT_RELATIONSHIPS_TEXT01         = 5846;
    public static final int ATT_RELATIONSHIPS_TEXT02         = 5847;
    public static final int ATT_RELATIONSHIPS_TEXT03         = 5848;
    public static final int ATT_RELATIONSHIPS_TEXT04         = 5849;
    public static final int ATT_RELATIONSHIPS_TEXT05         = 5850;
    public static final int ATT_RELATIONSHIPS_TEXT06         = 5973;
    public static final int ATT_RELATIONSHIPS_TEXT07         = 5974;
    public static final int ATT_RELATIONSHIPS_TEXT08         = 5975;
    public static final int ATT_RELATIONSHIPS_TEXT09         = 5976;
    public static final int ATT_RELATIONSHIPS_TEXT10         = 5977;
    /**
     * Same split as the text fields: LIST01 to LIST05 are the Affects list IDs 5851 to 5855, and
     * LIST06 to LIST10 are the Reference list IDs 5978 to 5982.
     */
    public static final int ATT_RELATIONSHIPS_LIST01         = 5851;
    public static final int ATT_RELATIONSHIPS_LIST02         = 5852;
    public static final int ATT_RELATIONSHIPS_LIST03         = 5853;
    public static final int ATT_RELATIONSHIPS_LIST04         = 5854;
    public static final int ATT_RELATIONSHIPS_LIST05         = 5855;
    public static final int ATT_RELATIONSHIPS_LIST06         = 5978;
    public static final int ATT_RELATIONSHIPS_LIST07         = 5979;
    public static final int ATT_RELATIONSHIPS_LIST08         = 5980;
    public static final int ATT_RELATIONSHIPS_LIST09         = 5981;
    public static final int ATT_RELATIONSHIPS_LIST10         = 5982;
    /**
     * DATE01 to DATE05 are the Affects date IDs 5856 to 5860, and DATE06 to DATE10 are the
     * Reference date IDs 5983 to 5987.
     */
    public static final int ATT_RELATIONSHIPS_DATE01         = 5856;
    public static final int ATT_RELATIONSHIPS_DATE02         = 5857;
    public static final int ATT_RELATIONSHIPS_DATE03         = 5858;
    public static final int ATT_RELATIONSHIPS_DATE04         = 5859;
    public static final int ATT_RELATIONSHIPS_DATE05         = 5860;
    public static final int ATT_RELATIONSHIPS_DATE06         = 5983;
    public static final int ATT_RELATIONSHIPS_DATE07         = 5984;
    public static final int ATT_RELATIONSHIPS_DATE08         = 5985;
    public static final int ATT_RELATIONSHIPS_DATE09         = 5986;
    public static final int ATT_RELATIONSHIPS_DATE10         = 5987;
    /**
     * MTEXT01 and MTEXT02 carry the values of ATT_AFFECTS_MLIST01 and MLIST02 (5861, 5862).
     */
    public static final int ATT_RELATIONSHIPS_MTEXT01        = 5861;
    public static final int ATT_RELATIONSHIPS_MTEXT02        = 5862;
    public static final int ATT_RELATIONSHIPS_MTEXT03        = 5864;
    /**
     * 8760 and 8761 sit between ATT_AFFECTEDBY_MLIST05 (8759) and ATT_REFERENCE_MLIST04 (8762), in
     * the same range used elsewhere for the fourth and fifth multilists.
     */
    public static final int ATT_RELATIONSHIPS_MTEXT04        = 8760;
    public static final int ATT_RELATIONSHIPS_MTEXT05        = 8761;
    /**
     * MTEXT06 to MTEXT10 carry the values of ATT_REFERENCE_MLIST01 to MLIST05: 5988 to 5990, then
     * 8762 and 8763.
     */
    public static final int ATT_RELATIONSHIPS_MTEXT06        = 5988;
    public static final int ATT_RELATIONSHIPS_MTEXT07        = 5989;
    public static final int ATT_RELATIONSHIPS_MTEXT08        = 5990;
    public static final int ATT_RELATIONSHIPS_MTEXT09        = 8762;
    public static final int ATT_RELATIONSHIPS_MTEXT10        = 8763;


    /**
     * A different ID from ATT_RELATIONSHIPS_TYPE (2000007904), so the two names are not
     * interchangeable.
     */
    public static final int ATT_RELATIONSHIPS_RELATIONSHIPSTYPE = 2000007912;
    public static final int ATT_RELATIONSHIPS_NUMBER = 2000007927;
    public static final int ATT_RELATIONSHIPS_REV_VERSION = 2000007762;

    /** Rule of the relationship. */
    public static final int ATT_RELATIONSHIPS_RULE        = 2000007765;
    public static final int ATT_RELATIONSHIPS_DUE = 2000007764;
    public static final int ATT_MANDATORY = 2000007771;
    public static final int ATT_RELATIONSHIPS_RELATED_TO = 2000007763;
    /**
     * A flag value, not an attribute ID, although it is declared among them.
     */
    public static final int MANDATORY_CONTENT_FLAG = 1;

    public static final int ATT_RELATIONSHIPS_KEYWORDS = 2000009298;
    /**
     * IMPACTED, REVISION, TRCKIMPACT and PARENTREVISION are 2000025266 to 2000025269. CHANGE,
     * PARENTIMPACTED and PARENTTRCKIMPACT sit apart at 2000025422, 2000025424 and 2000025425.
     */
    public static final int ATT_RELATIONSHIPS_IMPACTED = 2000025266;
    public static final int ATT_RELATIONSHIPS_REVISION = 2000025267;
    public static final int ATT_RELATIONSHIPS_CHANGE = 2000025422;
    public static final int ATT_RELATIONSHIPS_TRCKIMPACT = 2000025268;
    public static final int ATT_RELATIONSHIPS_PARENTREVISION = 2000025269;
    public static final int ATT_RELATIONSHIPS_PARENTIMPACTED = 2000025424;
    public static final int ATT_RELATIONSHIPS_PARENTTRCKIMPACT = 2000025425;

    // Changemgt ChangeHistory specific attribute IDs
    /**
     * Action to be performed on a change object.
     * For example, assign, submit, cancel, etc.
     */
    public static final int ATT_CHANGEHISTORYACTION         = 1132;

    /** Name of the user who initiated the action to be performed on a change object. */
    public static final int ATT_CHANGEHISTORYUSER           = 1133;

    /**
     * Change history IDs run from 1132 to 1140 in declaration order. Client date, next status,
     * site and approve-for-groups lie outside that run.
     */
    public static final int ATT_CHANGEHISTORYITEMNUM        = 1134;

    public static final int ATT_CHANGEHISTORYFINDNUM        = 1135;

    /** Date when action is initialized. */
    public static final int ATT_CHANGEHISTORYDATE           = 1136;

    public static final int ATT_CHANGEHISTORYDETAILS        = 1137;

    public static final int ATT_CHANGEHISTORYCOMMENTS       = 1138;

    public static final int ATT_CHANGEHISTORYNOTIFIED       = 1139;

    /** Name of the status after the change order action is carried out. */
    public static final int ATT_CHANGEHISTORYSTATUS         = 1140;

    public static final int ATT_CHANGEHISTORYCLIENTDATE     = 3598;
    public static final int ATT_CHANGEHISTORYNEXTSTATUS     = 3745;
    public static final int ATT_CHANGEHISTORYSITE           = 13390;

    public static final int ATT_CHANGEHISTORYAPPROVEFORGROUPS = 8230; 
    // End ChangeHistory Specific Attribute IDs

    // Changemgt Where Used specific attribute IDs
    public static final int ATT_WHEREFINDNUMBER           = 1037;
    
    /**
     * Where Used IDs 1037 to 1041 are consecutive in declaration order. Lifecycle and revision use
     * 10015 and 10016, and site uses 12206.
     */
    public static final int ATT_WHEREQUANTITY             = 1038;
    
    public static final int ATT_WHEREITEMNUMBER           = 1039;
    
    public static final int ATT_WHEREESCRIPTION           = 1040;
    
    public static final int ATT_WHERENOTES                = 1041;
    
    public static final int ATT_WHERELIFECYCLE            = 10015;
    
    public static final int ATT_WHEREREV                  = 10016;
    
    public static final int ATT_WHERESITE                 = 12206;
    // End Where Used Specific Attribute IDs    

    /**
     * Every ATTACHP2 constant from here down to NUM05 has the same value as the ITEMP2 constant
     * with the same suffix, for example ATT_ATTACHP2_LIST11 and ATT_ITEMP2_LIST11 are both 1271. A
     * value alone cannot tell which of the two names was meant. Both names cannot appear as case
     * labels in one switch, because that is a duplicate label and will not compile.
     */
    public final static int ATT_ATTACHP2_TEXT24 = 1314;
    public final static int ATT_ATTACHP2_TEXT25 = 1315;
    /**
     * The MTEXT series splits into two ranges. MTEXT10/20/30 are 2017-2019 and MTEXT31-35 are
     * 1331-1335, so no single base plus an offset covers all eight.
     */
    public final static int ATT_ATTACHP2_MTEXT10 = 2017;
    public final static int ATT_ATTACHP2_MTEXT20 = 2018;
    public final static int ATT_ATTACHP2_MTEXT30 = 2019;
    public final static int ATT_ATTACHP2_MTEXT31 = 1331;
    public final static int ATT_ATTACHP2_MTEXT32 = 1332;
    public final static int ATT_ATTACHP2_MTEXT33 = 1333;
    public final static int ATT_ATTACHP2_MTEXT34 = 1334;
    public final static int ATT_ATTACHP2_MTEXT35 = 1335;
    /**
     * LIST01-10 run from 2020 to 2029 and LIST11-25 from 1271 to 1285. An ID built as base + index
     * is only correct inside one range: LIST11 is 1271, not 2030.
     */
    public final static int ATT_ATTACHP2_LIST01 = 2020;
    public final static int ATT_ATTACHP2_LIST02 = 2021;
    public final static int ATT_ATTACHP2_LIST03 = 2022;
    public final static int ATT_ATTACHP2_LIST04 = 2023;
    public final static int ATT_ATTACHP2_LIST05 = 2024;
    public final static int ATT_ATTACHP2_LIST06 = 2025;
    public final static int ATT_ATTACHP2_LIST07 = 2026;
    public final static int ATT_ATTACHP2_LIST08 = 2027;
    public final static int ATT_ATTACHP2_LIST09 = 2028;
    public final static int ATT_ATTACHP2_LIST10 = 2029;
    public final static int ATT_ATTACHP2_LIST11 = 1271;
    public final static int ATT_ATTACHP2_LIST12 = 1272;
    public final static int ATT_ATTACHP2_LIST13 = 1273;
    public final static int ATT_ATTACHP2_LIST14 = 1274;
    public final static int ATT_ATTACHP2_LIST15 = 1275;
    public final static int ATT_ATTACHP2_LIST16 = 1276;
    public final static int ATT_ATTACHP2_LIST17 = 1277;
    public final static int ATT_ATTACHP2_LIST18 = 1278;
    public final static int ATT_ATTACHP2_LIST19 = 1279;
    public final static int ATT_ATTACHP2_LIST20 = 1280;
    public final static int ATT_ATTACHP2_LIST21 = 1281;
    public final static int ATT_ATTACHP2_LIST22 = 1282;
    public final static int ATT_ATTACHP2_LIST23 = 1283;
    public final static int ATT_ATTACHP2_LIST24 = 1284;
    public final static int ATT_ATTACHP2_LIST25 = 1285;
    public final static int ATT_ATTACHP2_MLIST01 = 2090;
    public final static int ATT_ATTACHP2_MLIST02 = 2091;
    public final static int ATT_ATTACHP2_MLIST03 = 2092;
    /**
     * NUM01-05 (12468-12472) are far from every other ATTACHP2 range. Do not derive them from the
     * LIST or MTEXT values.
     */
    public final static int ATT_ATTACHP2_NUM01 = 12468;
    public final static int ATT_ATTACHP2_NUM02 = 12469;
    public final static int ATT_ATTACHP2_NUM03 = 12470;
    public final static int ATT_ATTACHP2_NUM04 = 12471;
    public final static int ATT_ATTACHP2_NUM05 = 12472;
    public final static int ATT_ATTACHP2_HEADING01 = 12257;
    public final static int ATT_ATTACHP2_HEADING02 = 12258;
    public final static int ATT_ATTACHP2_HEADING03 = 12259;
    public final static int ATT_ATTACHP2_HEADING04 = 12261;// No 12260.
    public final static int ATT_ATTACHP2_HEADING05 = 12262;
    public final static int ATT_ATTACHP2_HEADING06 = 12263;
    public final static int ATT_ATTACHP2_HEADING07 = 12264;
    public final static int ATT_ATTACHP2_HEADING08 = 12265;
    public final static int ATT_ATTACHP2_HEADING09 = 12266;
    public final static int ATT_ATTACHP2_HEADING10 = 12267;
    /**
     * The ATTACHFILES IDs follow no order by name. FILESIZE (6148) and FILECONTENT (4684) sit
     * below FILENAME (6303), so a range check from 6303 to 6305 misses half of them.
     */
    public final static int ATT_ATTACHFILESFILENAME = 6303;
    public final static int ATT_ATTACHFILESFILEPATH = 6304;
    public final static int ATT_ATTACHFILESFILETYPE = 6305;
    public final static int ATT_ATTACHFILESFILESIZE = 6148;
    public final static int ATT_ATTACHFILESFILEDESC = 6181;
    public final static int ATT_ATTACHFILESFILECONTENT = 4684;
    public final static int ATT_ATTACHFILESLASTVIEWED = 6176;
    /**
     * 2000007045 is still below the int maximum of 2,147,483,647, so an int holds it. Any narrower
     * type, or code that packs attribute IDs into fewer bits, would truncate this and the other
     * 2,000,000,000-range values below.
     */
    public final static int ATT_ATTACHFILESCHECKOUTLOCATION = 2000007045;
    public final static int ATT_ATTACHRELCHILDVSN = 6298;
    public final static int ATT_ATTACHWHERENAME = 6299;
    public final static int ATT_ATTACHWHEREDESC = 6300;
    public final static int ATT_ATTACHWHERESTATUS = 6301;
    public final static int ATT_ATTACHWHEREREV = 6302;
    public final static int ATT_ATTACHWHERESUBCLASS = 6310;
    /**
     * The package IDs 3110-3121 are consecutive, but CREATEUSER and the dates after it jump to
     * 3206, 3258-3261 and beyond. Only PACKAGENUMBER through PACKAGEMGR can be walked as one
     * block.
     */
    public final static int ATT_PDPPACKAGENUMBER = 3110;
    public final static int ATT_PDPSTATUS = 3111;
    public final static int ATT_PDPORIGINATOR = 3112;
    public final static int ATT_PDPCUSTOMERNAME = 3113;
    public final static int ATT_PDPDATEORIGINATED = 3114;
    public final static int ATT_PDPDATERELEASED = 3115;
    public final static int ATT_PDPASSEMBLYNUMBER = 3116;
    public final static int ATT_PDPASSEMBLYREV = 3117;
    public final static int ATT_PDPDESCRIPTION = 3118;
    public final static int ATT_PDPECONUMBER = 3119;
    public final static int ATT_PDPPACKAGETYPE = 3120;
    public final static int ATT_PDPPACKAGEMGR = 3121;
    public final static int ATT_PDPCREATEUSER = 3206;
    public final static int ATT_PDPSUBMITDATE = 3258;
    public final static int ATT_PDPROUTEDATE = 3259;
    public final static int ATT_PDPAPPROVEDATE = 3260;
    public final static int ATT_PDPRESUMEDATE = 3261;
    public final static int ATT_PDPCATEGORY = 3270;
    public final static int ATT_PDPWORKFLOWID = 3746;
    public final static int ATT_PDPFINALCOMPLETEDATE = 3747;
    public final static int ATT_PDPSTATUSTYPE = 4435;
    public final static int ATT_COMPANYNAME = 3250; // Name attribute for companies class.
    public final static int ATT_PDP_SOURCE_GUID = 7311;
    public final static int ATT_PDP_XFER_ORD_LOC = 7312;
    public final static int ATT_PDP_RESP_EXPECTED = 7313;
    public final static int ATT_PDPNAMENUMBERDESC = 2000007851;
    /**
     * WFLNOTIFIEDUSER is 3887 while the other WFL values stop at 3884, so 3885 and 3886 are not
     * used by this series. The acknowledger pair lives in the 2,000,000,000 range.
     */
    public final static int ATT_WFLDURATION = 3880;
    public final static int ATT_WFLAPPROVER = 3881;
    public final static int ATT_WFLOBSERVER = 3882;
    public final static int ATT_WFLAPPROVERACTION = 3883;
    public final static int ATT_WFLOBSERVERACTION = 3884;
    public final static int ATT_WFLNOTIFIEDUSER = 3887;
    public final static int ATT_WFLACKNOWLEDGER = 2000017586;
    public final static int ATT_WFLACKNOWLEDGERACTION = 2000017587;

    // Item page two (Manage Parts) attribute IDs
    // $Page Two Fields$
    public final static int ATT_ITEMP2_NOTES = 1080;
    /**
     * Within 2002-2029 the page-two types interleave by value in this order: DATE01-05
     * (2002-2006), TEXT01-10 (2007-2016), MTEXT10/20/30 (2017-2019), LIST01-10 (2020-2029). A
     * value in that span identifies its type only by its sub-range.
     */
    public final static int ATT_ITEMP2_CREATEUSER = 1420;
    public final static int ATT_ITEMP2_DATE01 = 2002;
    public final static int ATT_ITEMP2_DATE02 = 2003;
    public final static int ATT_ITEMP2_DATE03 = 2004;
    public final static int ATT_ITEMP2_DATE04 = 2005;
    public final static int ATT_ITEMP2_DATE05 = 2006;
    /**
     * DATE06-15 (9413-9422) continue the DATE series in a separate range. DATE06 is 9413, not
     * 2007, which is already TEXT01.
     */
    public final static int ATT_ITEMP2_DATE06 = 9413;
    public final static int ATT_ITEMP2_DATE07 = 9414;
    public final static int ATT_ITEMP2_DATE08 = 9415;
    public final static int ATT_ITEMP2_DATE09 = 9416;
    public final static int ATT_ITEMP2_DATE10 = 9417;
    public final static int ATT_ITEMP2_DATE11 = 9418;
    public final static int ATT_ITEMP2_DATE12 = 9419;
    public final static int ATT_ITEMP2_DATE13 = 9420;
    public final static int ATT_ITEMP2_DATE14 = 9421;
    public final static int ATT_ITEMP2_DATE15 = 9422;
    public final static int ATT_ITEMP2_TEXT01 = 2007;
    public final static int ATT_ITEMP2_TEXT02 = 2008;
    public final static int ATT_ITEMP2_TEXT03 = 2009;
    public final static int ATT_ITEMP2_TEXT04 = 2010;
    public final static int ATT_ITEMP2_TEXT05 = 2011;
    public final static int ATT_ITEMP2_TEXT06 = 2012;
    public final static int ATT_ITEMP2_TEXT07 = 2013;
    public final static int ATT_ITEMP2_TEXT08 = 2014;
    public final static int ATT_ITEMP2_TEXT09 = 2015;
    public final static int ATT_ITEMP2_TEXT10 = 2016;
    /**
     * TEXT11-25 are 1301-1315. TEXT24 and TEXT25 therefore equal ATT_ATTACHP2_TEXT24 and
     * ATT_ATTACHP2_TEXT25.
     */
    public final static int ATT_ITEMP2_TEXT11 = 1301;
    public final static int ATT_ITEMP2_TEXT12 = 1302;
    public final static int ATT_ITEMP2_TEXT13 = 1303;
    public final static int ATT_ITEMP2_TEXT14 = 1304;
    public final static int ATT_ITEMP2_TEXT15 = 1305;
    public final static int ATT_ITEMP2_TEXT16 = 1306;
    public final static int ATT_ITEMP2_TEXT17 = 1307;
    public final static int ATT_ITEMP2_TEXT18 = 1308;
    public final static int ATT_ITEMP2_TEXT19 = 1309;
    public final static int ATT_ITEMP2_TEXT20 = 1310;
    public final static int ATT_ITEMP2_TEXT21 = 1311;
    public final static int ATT_ITEMP2_TEXT22 = 1312;
    public final static int ATT_ITEMP2_TEXT23 = 1313;
    public final static int ATT_ITEMP2_TEXT24 = 1314;
    public final static int ATT_ITEMP2_TEXT25 = 1315;
    public final static int ATT_ITEMP2_MTEXT10 = 2017;
    public final static int ATT_ITEMP2_MTEXT20 = 2018;
    public final static int ATT_ITEMP2_MTEXT30 = 2019;
    public final static int ATT_ITEMP2_MTEXT31 = 1331;
    public final static int ATT_ITEMP2_MTEXT32 = 1332;
    public final static int ATT_ITEMP2_MTEXT33 = 1333;
    public final static int ATT_ITEMP2_MTEXT34 = 1334;
    public final static int ATT_ITEMP2_MTEXT35 = 1335;
    public final static int ATT_ITEMP2_LIST01 = 2020;
    public final static int ATT_ITEMP2_LIST02 = 2021;
    public final static int ATT_ITEMP2_LIST03 = 2022;
    public final static int ATT_ITEMP2_LIST04 = 2023;
    public final static int ATT_ITEMP2_LIST05 = 2024;
    public final static int ATT_ITEMP2_LIST06 = 2025;
    public final static int ATT_ITEMP2_LIST07 = 2026;
    public final static int ATT_ITEMP2_LIST08 = 2027;
    public final static int ATT_ITEMP2_LIST09 = 2028;
    public final static int ATT_ITEMP2_LIST10 = 2029;
    public final static int ATT_ITEMP2_LIST11 = 1271;
    public final static int ATT_ITEMP2_LIST12 = 1272;
    public final static int ATT_ITEMP2_LIST13 = 1273;
    public final static int ATT_ITEMP2_LIST14 = 1274;
    public final static int ATT_ITEMP2_LIST15 = 1275;
    public final static int ATT_ITEMP2_LIST16 = 1276;
    public final static int ATT_ITEMP2_LIST17 = 1277;
    public final static int ATT_ITEMP2_LIST18 = 1278;
    public final static int ATT_ITEMP2_LIST19 = 1279;
    public final static int ATT_ITEMP2_LIST20 = 1280;
    public final static int ATT_ITEMP2_LIST21 = 1281;
    public final static int ATT_ITEMP2_LIST22 = 1282;
    public final static int ATT_ITEMP2_LIST23 = 1283;
    public final static int ATT_ITEMP2_LIST24 = 1284;
    public final static int ATT_ITEMP2_LIST25 = 1285;
    public final static int ATT_ITEMP2_MLIST01 = 2090;
    public final static int ATT_ITEMP2_MLIST02 = 2091;
    public final static int ATT_ITEMP2_MLIST03 = 2092;
    public final static int ATT_ITEMP2_NUM01 = 12468;
    public final static int ATT_ITEMP2_NUM02 = 12469;
    public final static int ATT_ITEMP2_NUM03 = 12470;
    public final static int ATT_ITEMP2_NUM04 = 12471;
    public final static int ATT_ITEMP2_NUM05 = 12472;
    /**
     * NUM06-10 are 9379-9383, not 12473 onward. Unlike NUM01-05, they have no ATTACHP2
     * counterpart.
     */
    public final static int ATT_ITEMP2_NUM06 = 9379;
    public final static int ATT_ITEMP2_NUM07 = 9380;
    public final static int ATT_ITEMP2_NUM08 = 9381;
    public final static int ATT_ITEMP2_NUM09 = 9382;
    public final static int ATT_ITEMP2_NUM10 = 9383;
    /**
     * ITEMP2 headings are ten consecutive values, 12257-12266.
     */
    public final static int ATT_ITEMP2_HEADING01 = 12257;
    public final static int ATT_ITEMP2_HEADING02 = 12258;
    public final static int ATT_ITEMP2_HEADING03 = 12259;
    public final static int ATT_ITEMP2_HEADING04 = 12260;
    public final static int ATT_ITEMP2_HEADING05 = 12261;
    public final static int ATT_ITEMP2_HEADING06 = 12262;
    public final static int ATT_ITEMP2_HEADING07 = 12263;
    public final static int ATT_ITEMP2_HEADING08 = 12264;
    public final static int ATT_ITEMP2_HEADING09 = 12265;
    public final static int ATT_ITEMP2_HEADING10 = 12266;
    /**
     * NUMERIC01-05 are a series separate from NUM01-10. They start right after ITEMBOM_NUMERIC05
     * (12512), so 12508-12517 holds both tables' NUMERIC fields.
     */
    public final static int ATT_ITEMP2_NUMERIC01 = 12513;
    public final static int ATT_ITEMP2_NUMERIC02 = 12514;
    public final static int ATT_ITEMP2_NUMERIC03 = 12515;
    public final static int ATT_ITEMP2_NUMERIC04 = 12516;
    public final static int ATT_ITEMP2_NUMERIC05 = 12517;

    // Item manage BOM attributes.
    public final static int ATT_ITEMBOM_DATE01 = 2170;
    /**
     * The BOM table keeps DATE01-05 (2170-2174) and TEXT01-05 (2175-2179) back to back. Its LIST
     * and MTEXT fields are elsewhere (1636-1640 and 1341-1342).
     */
    public final static int ATT_ITEMBOM_DATE02 = 2171;
    public final static int ATT_ITEMBOM_DATE03 = 2172;
    public final static int ATT_ITEMBOM_DATE04 = 2173;
    public final static int ATT_ITEMBOM_DATE05 = 2174;
    public final static int ATT_ITEMBOM_LIST01 = 1636;
    public final static int ATT_ITEMBOM_LIST02 = 1637;
    public final static int ATT_ITEMBOM_LIST03 = 1638;
    public final static int ATT_ITEMBOM_LIST04 = 1639;
    public final static int ATT_ITEMBOM_LIST05 = 1640;
    public final static int ATT_ITEMBOM_MTEXT30 = 1341;
    public final static int ATT_ITEMBOM_MTEXT31 = 1342;
    public final static int ATT_ITEMBOM_TEXT01 = 2175;
    public final static int ATT_ITEMBOM_TEXT02 = 2176;
    public final static int ATT_ITEMBOM_TEXT03 = 2177;
    public final static int ATT_ITEMBOM_TEXT04 = 2178;
    public final static int ATT_ITEMBOM_TEXT05 = 2179;
    public final static int ATT_ITEMBOM_NUMERIC01 = 12508;
    public final static int ATT_ITEMBOM_NUMERIC02 = 12509;
    public final static int ATT_ITEMBOM_NUMERIC03 = 12510;
    public final static int ATT_ITEMBOM_NUMERIC04 = 12511;
    public final static int ATT_ITEMBOM_NUMERIC05 = 12512;
    public final static int ATT_ITEMBOM_ITEMP2MULTILIST01 = 2000008096;
    /**
     * The BOM, where-used and pending where-used tables each have their own ITEMP2MULTILIST01-03
     * triplet (2000008096, 2000008148, 2000008210). The same suffix never maps to the same ID
     * across these tables.
     */
    public final static int ATT_ITEMBOM_ITEMP2MULTILIST02 = 2000008097;
    public final static int ATT_ITEMBOM_ITEMP2MULTILIST03 = 2000008098;

    // Start - Item Where Used multilist fields with API name.
    public final static int ATT_ITEMWHEREUSE_ITEMP2MULTILIST01 = 2000008148;
    public final static int ATT_ITEMWHEREUSE_ITEMP2MULTILIST02 = 2000008149;
    public final static int ATT_ITEMWHEREUSE_ITEMP2MULTILIST03 = 2000008150;

    // Start - Item Pending Where Use multilist fields with API name.
    public final static int ATT_ITEMPENDINGWHEREUSE_ITEMP2MULTILIST01 = 2000008210;
    public final static int ATT_ITEMPENDINGWHEREUSE_ITEMP2MULTILIST02 = 2000008211;
    public final static int ATT_ITEMPENDINGWHEREUSE_ITEMP2MULTILIST03 = 2000008212;

    // Item manage parts attributes.
    public final static int ATT_ITEMPART_DATE01 = 2180;
    /**
     * The manage-parts block 2180-2207 uses the same order as the page-two block: DATE01-05
     * (2180-2184), TEXT01-10 (2185-2194), MTEXT10/20/30 (2195-2197), LIST01-10 (2198-2207).
     * Offsets within one block match the other: DATE01 + 5 gives TEXT01 in both.
     */
    public final static int ATT_ITEMPART_DATE02 = 2181;
    public final static int ATT_ITEMPART_DATE03 = 2182;
    public final static int ATT_ITEMPART_DATE04 = 2183;
    public final static int ATT_ITEMPART_DATE05 = 2184;
    public final static int ATT_ITEMPART_LIST01 = 2198;
    public final static int ATT_ITEMPART_LIST02 = 2199;
    public final static int ATT_ITEMPART_LIST03 = 2200;
    public final static int ATT_ITEMPART_LIST04 = 2201;
    public final static int ATT_ITEMPART_LIST05 = 2202;
    public final static int ATT_ITEMPART_LIST06 = 2203;
    public final static int ATT_ITEMPART_LIST07 = 2204;
    public final static int ATT_ITEMPART_LIST08 = 2205;
    public final static int ATT_ITEMPART_LIST09 = 2206;
    public final static int ATT_ITEMPART_LIST10 = 2207;
    /**
     * LIST11-25 (1343-1357), TEXT11-25 (1358-1372) and MTEXT31-35 (1373-1377) form a second
     * consecutive block. There, unlike page two, TEXT follows LIST.
     */
    public final static int ATT_ITEMPART_LIST11 = 1343;
    public final static int ATT_ITEMPART_LIST12 = 1344;
    public final static int ATT_ITEMPART_LIST13 = 1345;
    public final static int ATT_ITEMPART_LIST14 = 1346;
    public final static int ATT_ITEMPART_LIST15 = 1347;
    public final static int ATT_ITEMPART_LIST16 = 1348;
    public final static int ATT_ITEMPART_LIST17 = 1349;
    public final static int ATT_ITEMPART_LIST18 = 1350;
    public final static int ATT_ITEMPART_LIST19 = 1351;
    public final static int ATT_ITEMPART_LIST20 = 1352;
    public final static int ATT_ITEMPART_LIST21 = 1353;
    public final static int ATT_ITEMPART_LIST22 = 1354;
    public final static int ATT_ITEMPART_LIST23 = 1355;
    public final static int ATT_ITEMPART_LIST24 = 1356;
    public final static int ATT_ITEMPART_LIST25 = 1357;
    public final static int ATT_ITEMPART_MTEXT10 = 2195;
    public final static int ATT_ITEMPART_MTEXT20 = 2196;
    public final static int ATT_ITEMPART_MTEXT30 = 2197;
    public final static int ATT_ITEMPART_MTEXT31 = 1373;
    public final static int ATT_ITEMPART_MTEXT32 = 1374;
    public final static int ATT_ITEMPART_MTEXT33 = 1375;
    public final static int ATT_ITEMPART_MTEXT34 = 1376;
    public final static int ATT_ITEMPART_MTEXT35 = 1377;
    public final static int ATT_ITEMPART_TEXT01 = 2185;
    public final static int ATT_ITEMPART_TEXT02 = 2186;
    public final static int ATT_ITEMPART_TEXT03 = 2187;
    public final static int ATT_ITEMPART_TEXT04 = 2188;
    public final static int ATT_ITEMPART_TEXT05 = 2189;
    public final static int ATT_ITEMPART_TEXT06 = 2190;
    public final static int ATT_ITEMPART_TEXT07 = 2191;
    public final static int ATT_ITEMPART_TEXT08 = 2192;
    public final static int ATT_ITEMPART_TEXT09 = 2193;
    public final static int ATT_ITEMPART_TEXT10 = 2194;
    public final static int ATT_ITEMPART_TEXT11 = 1358;
    public final static int ATT_ITEMPART_TEXT12 = 1359;
    public final static int ATT_ITEMPART_TEXT13 = 1360;
    public final static int ATT_ITEMPART_TEXT14 = 1361;
    public final static int ATT_ITEMPART_TEXT15 = 1362;
    public final static int ATT_ITEMPART_TEXT16 = 1363;
    public final static int ATT_ITEMPART_TEXT17 = 1364;
    public final static int ATT_ITEMPART_TEXT18 = 1365;
    public final static int ATT_ITEMPART_TEXT19 = 1366;
    public final static int ATT_ITEMPART_TEXT20 = 1367;
    public final static int ATT_ITEMPART_TEXT21 = 1368;
    public final static int ATT_ITEMPART_TEXT22 = 1369;
    public final static int ATT_ITEMPART_TEXT23 = 1370;
    public final static int ATT_ITEMPART_TEXT24 = 1371;
    public final static int ATT_ITEMPART_TEXT25 = 1372;

    // Manage Manufacturers attributes.
    public final static int ATT_ITEMMFRTAB_EMAIL = 1864;
    /**
     * EMAIL, URL and SITE (1864, 2238, 12207) are each outside the 1976-1995 block that holds the
     * numbered manufacturer fields.
     */
    public final static int ATT_ITEMMFRTAB_URL = 2238;
    public final static int ATT_ITEMMFRTAB_SITE = 12207;
    public final static int ATT_ITEMMFRTAB_DATE01 = 1976;
    public final static int ATT_ITEMMFRTAB_DATE02 = 1977;
    public final static int ATT_ITEMMFRTAB_DATE03 = 1978;
    public final static int ATT_ITEMMFRTAB_DATE04 = 1979;
    public final static int ATT_ITEMMFRTAB_DATE05 = 1980;
    public final static int ATT_ITEMMFRTAB_LIST01 = 1981;
    public final static int ATT_ITEMMFRTAB_LIST02 = 1982;
    public final static int ATT_ITEMMFRTAB_LIST03 = 1983;
    public final static int ATT_ITEMMFRTAB_LIST04 = 1984;
    public final static int ATT_ITEMMFRTAB_LIST05 = 1985;
    /**
     * 1986-1988 are not used between LIST05 (1985) and MTEXT30 (1989). Code that iterates
     * 1976-1995 would hit values with no name here.
     */
    public final static int ATT_ITEMMFRTAB_MTEXT30 = 1989;
    public final static int ATT_ITEMMFRTAB_MTEXT31 = 1990;
    public final static int ATT_ITEMMFRTAB_TEXT01 = 1991;
    public final static int ATT_ITEMMFRTAB_TEXT02 = 1992;
    public final static int ATT_ITEMMFRTAB_TEXT03 = 1993;
    public final static int ATT_ITEMMFRTAB_TEXT04 = 1994;
    public final static int ATT_ITEMMFRTAB_TEXT05 = 1995;

    // Manage Pricing attributes.
    public final static int ATT_ITEMPRICE_SHIPFROM = 10623;
    /**
     * Pricing constants are listed in an order that does not follow their values. SUPPLIER,
     * CUSTOMER and PROGRAM (10443-10445) are the lowest, and SHIPFROM and SHIPTO (10623-10624) the
     * highest.
     */
    public final static int ATT_ITEMPRICE_SHIPTO = 10624;
    public final static int ATT_ITEMPRICE_PRCIETYPE = 10612;
    public final static int ATT_ITEMPRICE_EFF_FROM = 10559;
    public final static int ATT_ITEMPRICE_EFF_TO = 10560;
    public final static int ATT_ITEMPRICE_PROGRAM = 10445;
    public final static int ATT_ITEMPRICE_CUSTOMER = 10444;
    public final static int ATT_ITEMPRICE_SUPPLIER = 10443;
    public final static int ATT_ITEMPRICE_MIN = 10609;
    public final static int ATT_ITEMPRICE_MULT = 10610;
    public final static int ATT_ITEMPRICE_QTY = 10558;
    public final static int ATT_ITEMPRICE_TOTAL_MAT_PRICE = 10561;
    public final static int ATT_ITEMPRICE_TOTAL_PRICE = 10563;

    // Manage Plant/Site attributes.
    public final static int ATT_ITEMSITE_MULTITEXT30 = 11959;
    /**
     * The site IDs 11959-12002 have gaps (for example 11962-11963 and 11970-11973). Not every
     * value in this span belongs to a named attribute here.
     */
    public final static int ATT_ITEMSITE_MULTITEXT31 = 11960;
    public final static int ATT_ITEMSITE_SITEADDRESS = 11961;
    public final static int ATT_ITEMSITE_SITECITY = 11964;
    public final static int ATT_ITEMSITE_SITECONTACT = 11965;
    public final static int ATT_ITEMSITE_SITECOUNTRY = 11966;
    public final static int ATT_ITEMSITE_SITEPOSTALCODE = 11967;
    public final static int ATT_ITEMSITE_SITEEMAIL = 11968;
    public final static int ATT_ITEMSITE_SITEFAX = 11969;
    public final static int ATT_ITEMSITE_SITEPHONE = 11974;
    public final static int ATT_ITEMSITE_SITEPROVINCE = 11977;
    public final static int ATT_ITEMSITE_SITEURL = 11978;
    public final static int ATT_ITEMSITE_SITEERPCODE = 11986;
    public final static int ATT_ITEMSITE_SITEAMLONBUY = 11987;
    public final static int ATT_ITEMSITE_SITEAMLALLOWED = 11988;
    public final static int ATT_ITEMSITE_P2DATE01 = 11991;
    public final static int ATT_ITEMSITE_P2DATE02 = 11992;
    public final static int ATT_ITEMSITE_P2DATE03 = 11993;
    public final static int ATT_ITEMSITE_P2DATE04 = 11994;
    public final static int ATT_ITEMSITE_P2DATE05 = 11995;
    /**
     * P2LIST01-07 (11996-12002) follow P2DATE01-05 (11991-11995) directly, so DATE05 + 1 gives
     * LIST01.
     */
    public final static int ATT_ITEMSITE_P2LIST01 = 11996;
    public final static int ATT_ITEMSITE_P2LIST02 = 11997;
    public final static int ATT_ITEMSITE_P2LIST03 = 11998;
    public final static int ATT_ITEMSITE_P2LIST04 = 11999;
    public final static int ATT_ITEMSITE_P2LIST05 = 12000;
    public final static int ATT_ITEMSITE_P2LIST06 = 12001;
    public final static int ATT_ITEMSITE_P2LIST07 = 12002;



    /* QCR AI */

    /* Base P2 ATTRIBUTES */
    public static final int ATT_QCRAI_ITEM_P2_MLT33                              = 4266;
    /**
     * MLT33, MLT34 and MLT35 hold the consecutive ids 4266, 4267 and 4268, but the next two
     * members jump to the 2000019333 range. A new id in this block has to be copied in as a
     * literal, not worked out from the name suffix.
     */
    public static final int ATT_QCRAI_ITEM_P2_MLT34                              = 4267;
    public static final int ATT_QCRAI_ITEM_P2_MLT35                              = 4268;
    /**
     * 2000019333 is still below Integer.MAX_VALUE (2147483647), so it fits the int type these
     * constants use. Adding more than 147464314 to an id in this range would overflow to a
     * negative number.
     */
    public static final int ATT_QCRAI_ITEM_P2_MLT46                              = 2000019333;
    /**
     * MLT52 is 6 above MLT46 (2000019339 - 2000019333), which matches the suffix gap of 52 - 46.
     * That step holds only within this high run, not back down to MLT33..MLT35.
     */
    public static final int ATT_QCRAI_ITEM_P2_MLT52                              = 2000019339;

    /* QCR PSR AI ATTRIBUTES */
    public static final int ATT_QCRAI_PSRITEM_P2_MLT10                           = 4348;
    /**
     * MLT35 is 4355 and MLT10 is 4348, so ids here rise by 7 while the suffix rises by 25. The
     * suffix is not an offset from MLT10.
     */
    public static final int ATT_QCRAI_PSRITEM_P2_MLT35                           = 4355;
    /**
     * These PSR item ids are exactly 67 above the matching QCR item ids: 2000019400 - 2000019333 =
     * 67 and 2000019406 - 2000019339 = 67. The two sets are distinct attributes and must not be
     * swapped.
     */
    public static final int ATT_QCRAI_PSRITEM_P2_MLT46                           = 2000019400;
    public static final int ATT_QCRAI_PSRITEM_P2_MLT52                           = 2000019406;

    /* QCR AI ATTRIBUTES*/
    public static final int ATT_QCRAI_AI_MULTILIST01                             = 2000009167;
    /**
     * MULTILIST01 through MULTILIST15 take one id per suffix from 2000009167, so MULTILISTnn =
     * 2000009166 + nn and MULTILIST15 = 2000009181. The first of them sits directly after
     * ATT_PSRAI_AI_MULTILIST15 at 2000009166, so the PSR and QCR multilist runs are adjacent and
     * cannot grow into each other.
     */
    public static final int ATT_QCRAI_AI_MULTILIST02                             = 2000009168;
    public static final int ATT_QCRAI_AI_MULTILIST03                             = 2000009169;
    public static final int ATT_QCRAI_AI_MULTILIST04                             = 2000009170;
    public static final int ATT_QCRAI_AI_MULTILIST05                             = 2000009171;
    public static final int ATT_QCRAI_AI_MULTILIST06                             = 2000009172;
    public static final int ATT_QCRAI_AI_MULTILIST07                             = 2000009173;
    public static final int ATT_QCRAI_AI_MULTILIST08                             = 2000009174;
    public static final int ATT_QCRAI_AI_MULTILIST09                             = 2000009175;
    public static final int ATT_QCRAI_AI_MULTILIST10                             = 2000009176;
    public static final int ATT_QCRAI_AI_MULTILIST11                             = 2000009177;
    public static final int ATT_QCRAI_AI_MULTILIST12                             = 2000009178;
    public static final int ATT_QCRAI_AI_MULTILIST13                             = 2000009179;
    public static final int ATT_QCRAI_AI_MULTILIST14                             = 2000009180;
    public static final int ATT_QCRAI_AI_MULTILIST15                             = 2000009181;
    /**
     * MULTITEXTnn = 2000009211 + nn, running from 2000009212 to 2000009226. This leaves 30 ids,
     * 2000009182 through 2000009211, between the end of the multilist run and this one.
     */
    public static final int ATT_QCRAI_MULTITEXT01                                = 2000009212;
    public static final int ATT_QCRAI_MULTITEXT02                                = 2000009213;
    public static final int ATT_QCRAI_MULTITEXT03                                = 2000009214;
    public static final int ATT_QCRAI_MULTITEXT04                                = 2000009215;
    public static final int ATT_QCRAI_MULTITEXT05                                = 2000009216;
    public static final int ATT_QCRAI_MULTITEXT06                                = 2000009217;
    public static final int ATT_QCRAI_MULTITEXT07                                = 2000009218;
    public static final int ATT_QCRAI_MULTITEXT08                                = 2000009219;
    public static final int ATT_QCRAI_MULTITEXT09                                = 2000009220;
    public static final int ATT_QCRAI_MULTITEXT10                                = 2000009221;
    public static final int ATT_QCRAI_MULTITEXT11                                = 2000009222;
    public static final int ATT_QCRAI_MULTITEXT12                                = 2000009223;
    public static final int ATT_QCRAI_MULTITEXT13                                = 2000009224;
    public static final int ATT_QCRAI_MULTITEXT14                                = 2000009225;
    public static final int ATT_QCRAI_MULTITEXT15                                = 2000009226;

    /**
     * NUMERIC01 to NUMERIC05 hold 4198 to 4202, and the TEXT run continues straight on from 4203.
     * A sixth numeric cannot take 4203 because TEXT01 already holds it.
     */
    public static final int ATT_QCRAI_NUMERIC01                                  = 4198;
    public static final int ATT_QCRAI_NUMERIC02                                  = 4199;
    public static final int ATT_QCRAI_NUMERIC03                                  = 4200;
    public static final int ATT_QCRAI_NUMERIC04                                  = 4201;
    public static final int ATT_QCRAI_NUMERIC05                                  = 4202;
    /**
     * TEXTnn = 4202 + nn, so TEXT15 is 4217.
     */
    public static final int ATT_QCRAI_TEXT01                                     = 4203;
    public static final int ATT_QCRAI_TEXT02                                     = 4204;
    public static final int ATT_QCRAI_TEXT03                                     = 4205;
    public static final int ATT_QCRAI_TEXT04                                     = 4206;
    public static final int ATT_QCRAI_TEXT05                                     = 4207;
    public static final int ATT_QCRAI_TEXT06                                     = 4208;
    public static final int ATT_QCRAI_TEXT07                                     = 4209;
    public static final int ATT_QCRAI_TEXT08                                     = 4210;
    public static final int ATT_QCRAI_TEXT09                                     = 4211;
    public static final int ATT_QCRAI_TEXT10                                     = 4212;
    public static final int ATT_QCRAI_TEXT11                                     = 4213;
    public static final int ATT_QCRAI_TEXT12                                     = 4214;
    public static final int ATT_QCRAI_TEXT13                                     = 4215;
    public static final int ATT_QCRAI_TEXT14                                     = 4216;
    public static final int ATT_QCRAI_TEXT15                                     = 4217;


    /** Field                            : ATT_QCRPSRITEM_ITEMNUMBER
    * Used with class                  : QCRPSR.ITEM
    * Data Type                        : Text
    * JDBC Data type                   : String
    */
    public static final int ATT_QCRPSRITEM_ITEMNUMBER            = 4300;

    /** Field                            : ATT_QCRPSRITEM_ITEMDESCRIPTION
    * Used with class                  : QCRPSR.ITEM
    * Data Type                        : Text
    * JDBC Data type                   : String
    */
    public static final int ATT_QCRPSRITEM_ITEMDESCRIPTION       = 4301;

    /** Field                            : ATT_QCRPSRITEM_ITEMREV
    * Used with class                  : QCRPSR.ITEM
    * Data Type                        : Text
    * JDBC Data type                   : String
    */
    public static final int ATT_QCRPSRITEM_ITEMREV               = 8677;

    /** Field                            : ATT_QCRPSRITEM_PSRNUMBER
    * Used with class                  : QCRPSR.ITEM
    * Data Type                        : Text
    * JDBC Data type                   : String
    */
    public static final int ATT_QCRPSRITEM_PSRNUMBER             = 6878;

    /** Field                            : ATT_QCRPSRITEM_AFFECTEDSITE
    * Used with class                  : QCRPSR.ITEM
    * Data Type                        : Text
    * JDBC Data type                   : String
    */
    public static final int ATT_QCRPSRITEM_AFFECTEDSITE          = 8678;

    /* Customer Base */
    /** Field                            : ATT_CUSTOMERP2_CREATEUSER
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_CREATEUSER            = 5079;

    /** Field                            : ATT_CUSTOMERP2_NOTES
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_NOTES                 = 5080;

    /** Field                            : ATT_CUSTOMERP2_DATE01
     * Used with class                  : CUSTOMERP2
     */
    public static final int ATT_CUSTOMERP2_DATE01                = 5139;
    /** Field                            : ATT_CUSTOMERP2_DATE02
     * Used with class                  : CUSTOMERP2
     */
    public static final int ATT_CUSTOMERP2_DATE02                = 5140;
    /** Field                            : ATT_CUSTOMERP2_DATE03
     * Used with class                  : CUSTOMERP2
     */
    public static final int ATT_CUSTOMERP2_DATE03                = 5141;
    /** Field                            : ATT_CUSTOMERP2_DATE04
     * Used with class                  : CUSTOMERP2
     */
    public static final int ATT_CUSTOMERP2_DATE04                = 5142;
    /** Field                            : ATT_CUSTOMERP2_DATE05
     * Used with class                  : CUSTOMERP2
     */
    public static final int ATT_CUSTOMERP2_DATE05                = 5017;

    /**
     * DATE05 just above is 5017, out of step with DATE01 to DATE04 at 5139 to 5142. The list run
     * continues from 5017, so LISTnn = 5017 + nn and LIST25 is 5042.
     */
    public static final int ATT_CUSTOMERP2_LIST01                = 5018;
    public static final int ATT_CUSTOMERP2_LIST02                = 5019;
    public static final int ATT_CUSTOMERP2_LIST03                = 5020;
    public static final int ATT_CUSTOMERP2_LIST04                = 5021;
    public static final int ATT_CUSTOMERP2_LIST05                = 5022;
    public static final int ATT_CUSTOMERP2_LIST06                = 5023;
    public static final int ATT_CUSTOMERP2_LIST07                = 5024;
    public static final int ATT_CUSTOMERP2_LIST08                = 5025;
    public static final int ATT_CUSTOMERP2_LIST09                = 5026;
    public static final int ATT_CUSTOMERP2_LIST10                = 5027;
    public static final int ATT_CUSTOMERP2_LIST11                = 5028;
    public static final int ATT_CUSTOMERP2_LIST12                = 5029;
    public static final int ATT_CUSTOMERP2_LIST13                = 5030;
    public static final int ATT_CUSTOMERP2_LIST14                = 5031;
    public static final int ATT_CUSTOMERP2_LIST15                = 5032;
    public static final int ATT_CUSTOMERP2_LIST16                = 5033;
    public static final int ATT_CUSTOMERP2_LIST17                = 5034;
    public static final int ATT_CUSTOMERP2_LIST18                = 5035;
    public static final int ATT_CUSTOMERP2_LIST19                = 5036;
    public static final int ATT_CUSTOMERP2_LIST20                = 5037;
    public static final int ATT_CUSTOMERP2_LIST21                = 5038;
    public static final int ATT_CUSTOMERP2_LIST22                = 5039;
    public static final int ATT_CUSTOMERP2_LIST23                = 5040;
    public static final int ATT_CUSTOMERP2_LIST24                = 5041;
    public static final int ATT_CUSTOMERP2_LIST25                = 5042;

    /**
     * MLIST01 to MLIST03 use 2090 to 2092, the same ints as ATT_PSRP2_MLIST01 to
     * ATT_PSRP2_MLIST03. Anything keyed only by the int value cannot tell the customer and PSR
     * multilists apart. A switch that names both as case labels will not compile, because the
     * labels are equal constants.
     */
    public static final int ATT_CUSTOMERP2_MLIST01               = 2090;
    public static final int ATT_CUSTOMERP2_MLIST02               = 2091;
    public static final int ATT_CUSTOMERP2_MLIST03               = 2092;

    /** Field                            : ATT_CUSTOMERP2_MTEXT10
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_MTEXT10               = 5046;
    /** Field                            : ATT_CUSTOMERP2_MTEXT20
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_MTEXT20               = 5047;
    /** Field                            : ATT_CUSTOMERP2_MTEXT30
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_MTEXT30               = 5048;
    /** Field                            : ATT_CUSTOMERP2_MTEXT31
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_MTEXT31               = 5049;
    /** Field                            : ATT_CUSTOMERP2_MTEXT32
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_MTEXT32               = 5050;
    /** Field                            : ATT_CUSTOMERP2_MTEXT33
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_MTEXT33               = 5051;

    /** Field                            : ATT_CUSTOMERP2_MTEXT34
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_MTEXT34               = 5052;
    /** Field                            : ATT_CUSTOMERP2_MTEXT35
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_MTEXT35               = 5053;
    /** Field                            : ATT_CUSTOMERP2_TEXT01
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT01                = 5054;
    /** Field                            : ATT_CUSTOMERP2_TEXT02
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT02                = 5055;
    /** Field                            : ATT_CUSTOMERP2_TEXT03
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT03                = 5056;
    /** Field                            : ATT_CUSTOMERP2_TEXT04
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT04                = 5057;
    /** Field                            : ATT_CUSTOMERP2_TEXT05
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT05                = 5058;
    /** Field                            : ATT_CUSTOMERP2_TEXT06
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT06                = 5059;
    /** Field                            : ATT_CUSTOMERP2_TEXT07
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT07                = 5060;
    /** Field                            : ATT_CUSTOMERP2_TEXT08
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT08                = 5061;
    /** Field                            : ATT_CUSTOMERP2_TEXT09
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT09                = 5062;
    /** Field                            : ATT_CUSTOMERP2_TEXT10
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT10                = 5063;
    /** Field                            : ATT_CUSTOMERP2_TEXT11
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT11                = 5064;
    /** Field                            : ATT_CUSTOMERP2_TEXT12
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT12                = 5065;
    /** Field                            : ATT_CUSTOMERP2_TEXT13
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT13                = 5066;
    /** Field                            : ATT_CUSTOMERP2_TEXT14
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT14                = 5067;
    /** Field                            : ATT_CUSTOMERP2_TEXT15
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT15                = 5068;
    /** Field                            : ATT_CUSTOMERP2_TEXT16
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT16                = 5069;
    /** Field                            : ATT_CUSTOMERP2_TEXT17
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT17                = 5070;
    /** Field                            : ATT_CUSTOMERP2_TEXT18
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT18                = 5071;
    /** Field                            : ATT_CUSTOMERP2_TEXT19
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT19                = 5072;
    /** Field                            : ATT_CUSTOMERP2_TEXT20
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT20                = 5073;
    /** Field                            : ATT_CUSTOMERP2_TEXT21
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT21                = 5074;
    /** Field                            : ATT_CUSTOMERP2_TEXT22
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT22                = 5075;
    /** Field                            : ATT_CUSTOMERP2_TEXT23
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT23                = 5076;
    /** Field                            : ATT_CUSTOMERP2_TEXT24
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT24                = 5077;
    /** Field                            : ATT_CUSTOMERP2_TEXT25
     * Used with class                  : CUSTOMERP2
     * Data Type                        : Text
     * JDBC Data type                   : String
     */
    public static final int ATT_CUSTOMERP2_TEXT25                = 5078;
    /**
    * Data Type                        : Numeric
    * JDBC Data type                   : Number
    */
    public static final int ATT_CUSTOMERP2_NUMERIC01             = 12498;
    /**
     * The Numeric and Number description above is attached to NUMERIC01 only. NUMERIC02 to
     * NUMERIC05 follow it one by one at 12499 to 12502.
     */
    public static final int ATT_CUSTOMERP2_NUMERIC02             = 12499;
    public static final int ATT_CUSTOMERP2_NUMERIC03             = 12500;
    public static final int ATT_CUSTOMERP2_NUMERIC04             = 12501;
    public static final int ATT_CUSTOMERP2_NUMERIC05             = 12502;

    /* Customer PSR AI */

    /** Field                            : ATT_CUSTOMERPSR_AFFECTEDSITE
    * Used with class                  : CUSTOMERPSR
    * Data Type                        : Text
    * JDBC Data type                   : String
    */
    public static final int ATT_CUSTOMERPSR_AFFECTEDSITE         = 7356;

    /** PSR Base */
    public static final int ATT_PSRP2_CREATEUSER                 = 4826;
    /**
     * DATE01 to DATE05 take 4760 to 4764. LIST01 to LIST25, MTEXT, TEXT and then CREATEUSER at
     * 4826 continue upward from there, so the PSR base attributes form one ascending block. The
     * only unused ids inside it are 4790, 4791 and 4792, between LIST25 and MTEXT10.
     */
    public static final int ATT_PSRP2_DATE01                     = 4760;
    public static final int ATT_PSRP2_DATE02                     = 4761;
    public static final int ATT_PSRP2_DATE03                     = 4762;
    public static final int ATT_PSRP2_DATE04                     = 4763;
    public static final int ATT_PSRP2_DATE05                     = 4764;


    /**
     * TEXTnn = 4800 + nn, so TEXT25 is 4825, directly below CREATEUSER at 4826.
     */
    public static final int ATT_PSRP2_TEXT01                     = 4801;
    public static final int ATT_PSRP2_TEXT02                     = 4802;
    public static final int ATT_PSRP2_TEXT03                     = 4803;
    public static final int ATT_PSRP2_TEXT04                     = 4804;
    public static final int ATT_PSRP2_TEXT05                     = 4805;
    public static final int ATT_PSRP2_TEXT06                     = 4806;
    public static final int ATT_PSRP2_TEXT07                     = 4807;
    public static final int ATT_PSRP2_TEXT08                     = 4808;
    public static final int ATT_PSRP2_TEXT09                     = 4809;
    public static final int ATT_PSRP2_TEXT10                     = 4810;
    public static final int ATT_PSRP2_TEXT11                     = 4811;
    public static final int ATT_PSRP2_TEXT12                     = 4812;
    public static final int ATT_PSRP2_TEXT13                     = 4813;
    public static final int ATT_PSRP2_TEXT14                     = 4814;
    public static final int ATT_PSRP2_TEXT15                     = 4815;
    public static final int ATT_PSRP2_TEXT16                     = 4816;
    public static final int ATT_PSRP2_TEXT17                     = 4817;
    public static final int ATT_PSRP2_TEXT18                     = 4818;
    public static final int ATT_PSRP2_TEXT19                     = 4819;
    public static final int ATT_PSRP2_TEXT20                     = 4820;
    public static final int ATT_PSRP2_TEXT21                     = 4821;
    public static final int ATT_PSRP2_TEXT22                     = 4822;
    public static final int ATT_PSRP2_TEXT23                     = 4823;
    public static final int ATT_PSRP2_TEXT24                     = 4824;
    public static final int ATT_PSRP2_TEXT25                     = 4825;


    /**
     * The suffixes 10, 20 and 30 to 35 map onto the consecutive ids 4793 to 4800, so the suffix is
     * only a name: MTEXT20 is 4794, not 4793 + 10. The CUSTOMERP2 MTEXT constants follow the same
     * pattern at 5046 to 5053.
     */
    public static final int ATT_PSRP2_MTEXT10                    = 4793;
    public static final int ATT_PSRP2_MTEXT20                    = 4794;
    public static final int ATT_PSRP2_MTEXT30                    = 4795;
    public static final int ATT_PSRP2_MTEXT31                    = 4796;
    public static final int ATT_PSRP2_MTEXT32                    = 4797;
    public static final int ATT_PSRP2_MTEXT33                    = 4798;
    public static final int ATT_PSRP2_MTEXT34                    = 4799;
    public static final int ATT_PSRP2_MTEXT35                    = 4800;


    /**
     * LISTnn = 4764 + nn, so LIST01 at 4765 follows DATE05 at 4764 directly, and LIST25 is 4789.
     */
    public static final int ATT_PSRP2_LIST01                     = 4765;
    public static final int ATT_PSRP2_LIST02                     = 4766;
    public static final int ATT_PSRP2_LIST03                     = 4767;
    public static final int ATT_PSRP2_LIST04                     = 4768;
    public static final int ATT_PSRP2_LIST05                     = 4769;
    public static final int ATT_PSRP2_LIST06                     = 4770;
    public static final int ATT_PSRP2_LIST07                     = 4771;
    public static final int ATT_PSRP2_LIST08                     = 4772;
    public static final int ATT_PSRP2_LIST09                     = 4773;
    public static final int ATT_PSRP2_LIST10                     = 4774;
    public static final int ATT_PSRP2_LIST11                     = 4775;
    public static final int ATT_PSRP2_LIST12                     = 4776;
    public static final int ATT_PSRP2_LIST13                     = 4777;
    public static final int ATT_PSRP2_LIST14                     = 4778;
    public static final int ATT_PSRP2_LIST15                     = 4779;
    public static final int ATT_PSRP2_LIST16                     = 4780;
    public static final int ATT_PSRP2_LIST17                     = 4781;
    public static final int ATT_PSRP2_LIST18                     = 4782;
    public static final int ATT_PSRP2_LIST19                     = 4783;
    public static final int ATT_PSRP2_LIST20                     = 4784;
    public static final int ATT_PSRP2_LIST21                     = 4785;
    public static final int ATT_PSRP2_LIST22                     = 4786;
    public static final int ATT_PSRP2_LIST23                     = 4787;
    public static final int ATT_PSRP2_LIST24                     = 4788;
    public static final int ATT_PSRP2_LIST25                     = 4789;
    /**
     * These three reuse 2090 to 2092 from ATT_CUSTOMERP2_MLIST01 to ATT_CUSTOMERP2_MLIST03. Equal
     * ints mean the same id, whichever name is used to reach it.
     */
    public static final int ATT_PSRP2_MLIST01                    = 2090;
    public static final int ATT_PSRP2_MLIST02                    = 2091;
    public static final int ATT_PSRP2_MLIST03                    = 2092;




    /**
     * NUMERIC01 to NUMERIC05 hold 6570 to 6574, and the HEADING run continues straight on from
     * 6575.
     */
    public static final int ATT_PSRP2_NUMERIC01                  = 6570;
    public static final int ATT_PSRP2_NUMERIC02                  = 6571;
    public static final int ATT_PSRP2_NUMERIC03                  = 6572;
    public static final int ATT_PSRP2_NUMERIC04                  = 6573;
    public static final int ATT_PSRP2_NUMERIC05                  = 6574;


    /**
     * HEADINGnn = 6574 + nn, so HEADING10 is 6584.
     */
    public static final int ATT_PSRP2_HEADING01                  = 6575;
    public static final int ATT_PSRP2_HEADING02                  = 6576;
    public static final int ATT_PSRP2_HEADING03                  = 6577;
    public static final int ATT_PSRP2_HEADING04                  = 6578;
    public static final int ATT_PSRP2_HEADING05                  = 6579;
    public static final int ATT_PSRP2_HEADING06                  = 6580;
    public static final int ATT_PSRP2_HEADING07                  = 6581;
    public static final int ATT_PSRP2_HEADING08                  = 6582;
    public static final int ATT_PSRP2_HEADING09                  = 6583;
    public static final int ATT_PSRP2_HEADING10                  = 6584;


    /** Field                            : ATT_PSRPRODUCTLINES
    * Used with class                  : PSRP2
    * Data Type                        : Text
    * JDBC Data type                   : String
    */
    public static final int ATT_PSRPRODUCTLINES                  = 4865;
    
    /**
     * This is an alias of ATT_PSRPRODUCTLINES (4865), not a separate attribute. Being a
     * compile-time constant, its value is inlined into every class that reads it. Changing 4865
     * therefore takes effect only in classes that are recompiled against this interface.
     */
    public static final int ATT_PSRAI_PRODUCTLINE				= ATT_PSRPRODUCTLINES;

    /** Field                            : ATT_PSRAI_ITEM_P2_MLTEXT10
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_ITEM_P2_MLTEXT10           = 6704;
    /**
     * MLTEXT10, 20 and 30 to 35 take the consecutive ids 6704 to 6711, again without regard to the
     * suffix number.
     */
    public static final int ATT_PSRAI_ITEM_P2_MLTEXT20           = 6705;
    public static final int ATT_PSRAI_ITEM_P2_MLTEXT30           = 6706;
    public static final int ATT_PSRAI_ITEM_P2_MLTEXT31           = 6707;
    public static final int ATT_PSRAI_ITEM_P2_MLTEXT32           = 6708;
    public static final int ATT_PSRAI_ITEM_P2_MLTEXT33           = 6709;
    public static final int ATT_PSRAI_ITEM_P2_MLTEXT34           = 6710;
    public static final int ATT_PSRAI_ITEM_P2_MLTEXT35           = 6711;
    /**
     * MLTEXT46 and MLTEXT52 are 6 apart (2000018907 - 2000018901), like the QCR pair. They sit 432
     * below ATT_QCRAI_ITEM_P2_MLT46 (2000019333 - 2000018901) and must not be mixed with it.
     */
    public static final int ATT_PSRAI_ITEM_P2_MLTEXT46           = 2000018901;
    public static final int ATT_PSRAI_ITEM_P2_MLTEXT52           = 2000018907;

    /**
     * The ids in this block are not in order of appearance. ITEMNUMBER is 4870 while
     * ITEMDESCRIPTION is 6638, so no id here can be derived from its neighbour.
     */
    public static final int ATT_PSRAI_ITEMNUMBER                 = 4870;
    public static final int ATT_PSRAI_ITEMDESCRIPTION            = 6638;
    /**
     * REVFOUND and REVFOUNDID both hold 6787, so they name the same id. A switch listing both as
     * cases will not compile, and a map keyed by the int keeps a single entry for the two.
     */
    public static final int ATT_PSRAI_REVFOUND                   = 6787;
    public static final int ATT_PSRAI_REVFOUNDID                 = 6787;
    /**
     * REVFIXED at 4872 and FAILUREMODE at 4873 stay near ITEMNUMBER at 4870, not near REVFOUND at
     * 6787.
     */
    public static final int ATT_PSRAI_REVFIXED                   = 4872;
    public static final int ATT_PSRAI_FAILUREMODE                = 4873;
    /**
     * QUANTITYAFFECTED is 6508 and AFFECTEDSITE two lines down is 6511. Both are far from the 6630
     * run that follows.
     */
    public static final int ATT_PSRAI_QUANTITYAFFECTED           = 6508;
    public static final int ATT_PSRAI_CHANGENUMBER               = 5282;
    /**
     * This is one of several affected-site constants with different ids. The others are
     * ATT_CUSTOMERPSR_AFFECTEDSITE at 7356 and ATT_QCRPSRITEM_AFFECTEDSITE at 8678, so the id
     * chosen must match the class being read.
     */
    public static final int ATT_PSRAI_AFFECTEDSITE               = 6511;
    /**
     * CONFORMANCESPEC through CONFORMINGMATERIALDATE form the consecutive run 6630 to 6636.
     * ITEMDESCRIPTION at 6638 and ITEMTYPE at 6641 sit just above it, leaving 6637, 6639 and 6640
     * unused among them.
     */
    public static final int ATT_PSRAI_CONFORMANCESPEC            = 6630;
    public static final int ATT_PSRAI_TOTALQUANTITYSUSPECT       = 6631;
    public static final int ATT_PSRAI_QUANTITYCHECKED            = 6632;
    public static final int ATT_PSRAI_SERIALLOTNUMBER            = 6633;
    public static final int ATT_PSRAI_CONTAINMENTACTIONS         = 6634;
    public static final int ATT_PSRAI_RMANUMBER                  = 6635;
    public static final int ATT_PSRAI_CONFORMINGMATERIALDATE     = 6636;
    public static final int ATT_PSRAI_ITEMTYPE                   = 6641;





    /*
    *
    * Multilists - Numerics - Texts
    *
    */

    /** Field	                         : ATT_PSRAI_MLIST01
    * Used with class                  : PSRAI
    * Data Type                        : Multi List
    * JDBC Data type                   : String
    */
    public static final int ATT_PSRAI_MLIST01          			 = 7545;

    /** Field	                         : ATT_PSRAI_MLIST02
    * Used with class                  : PSRAI
    * Data Type                        : Multi List
    * JDBC Data type                   : String
    */
    public static final int ATT_PSRAI_MLIST02          			 = 7546;

    /** Field	                         : ATT_PSRAI_MLIST03
    * Used with class                  : PSRAI
    * Data Type                        : Multi List
    * JDBC Data type                   : String
    */
    public static final int ATT_PSRAI_MLIST03          			 = 7547;

    /** Field	                         : ATT_PSRAI_NUMERIC01
    * Used with class                  : PSRAI
    * Data Type                        : Numeric
    * JDBC Data type                   : Number
    */
    public static final int ATT_PSRAI_NUMERIC01                  = 7548;

    /** Field	                         : ATT_PSRAI_NUMERIC02
    * Used with class                  : PSRAI
    * Data Type                        : Numeric
    * JDBC Data type                   : Number
    */
    public static final int ATT_PSRAI_NUMERIC02                  = 7549;

    /** Field	                         : ATT_PSRAI_NUMERIC03
    * Used with class                  : PSRAI
    * Data Type                        : Numeric
    * JDBC Data type                   : Number
    */
    public static final int ATT_PSRAI_NUMERIC03                  = 7550;

    /** Field	                         : ATT_PSRAI_NUMERIC04
    * Used with class                  : PSRAI
    * Data Type                        : Numeric
    * JDBC Data type                   : Number
    */
    public static final int ATT_PSRAI_NUMERIC04                  = 7551;

    /** Field	                         : ATT_PSRAI_NUMERIC05
    * Used with class                  : PSRAI
    * Data Type                        : Numeric
    * JDBC Data type                   : Number
    */
    public static final int ATT_PSRAI_NUMERIC05                  = 7552;

    /** Field	                         : ATT_PSRAI_TEXT01
    * Used with class                  : PSRAI
    * Data Type                        : Text
    * JDBC Data type                   : String
    */
    public static final int ATT_PSRAI_TEXT01                     = 7553;

    /** Field	                         : ATT_PSRAI_TEXT02
    * Used with class                  : PSRAI
    * Data Type                        : Text
    * JDBC Data type                   : String
    */
    public static final int ATT_PSRAI_TEXT02                     = 7554;

    /** Field	                         : ATT_PSRAI_TEXT03
    * Used with class                  : PSRAI
    * Data Type                        : Text
    * JDBC Data type                   : String
    */
    public static final int ATT_PSRAI_TEXT03                     = 7555;

    /** Field	                         : ATT_PSRAI_TEXT04
    * Used with class                  : PSRAI
    * Data Type                        : Text
    * JDBC Data type                   : String
    */
    public static final int ATT_PSRAI_TEXT04                     = 7556;

    /** Field	                         : ATT_PSRAI_TEXT05
    * Used with class                  : PSRAI
    * Data Type                        : Text
    * JDBC Data type                   : String
    */
    public static final int ATT_PSRAI_TEXT05                     = 7557;

    /** Field	                         : ATT_PSRAI_TEXT06
    * Used with class                  : PSRAI
    * Data Type                        : Text
    * JDBC Data type                   : String
    */
    public static final int ATT_PSRAI_TEXT06                     = 7558;

    /** Field	                         : ATT_PSRAI_TEXT07
    * Used with class                  : PSRAI
    * Data Type                        : Text
    * JDBC Data type                   : String
    */
    public static final int ATT_PSRAI_TEXT07                     = 7559;

    /** Field	                         : ATT_PSRAI_TEXT08
    * Used with class                  : PSRAI
    * Data Type                        : Text
    * JDBC Data type                   : String
    */
    public static final int ATT_PSRAI_TEXT08                     = 7560;

    /** Field	                         : ATT_PSRAI_TEXT09
    * Used with class                  : PSRAI
    * Data Type                        : Text
    * JDBC Data type                   : String
    */
    public static final int ATT_PSRAI_TEXT09                     = 7561;

    /** Field	                         : ATT_PSRAI_TEXT10
    * Used with class                  : PSRAI
    * Data Type                        : Text
    * JDBC Data type                   : String
    */
    public static final int ATT_PSRAI_TEXT10                     = 7562;

    /** Field	                         : ATT_PSRAI_TEXT11
    * Used with class                  : PSRAI
    * Data Type                        : Text
    * JDBC Data type                   : String
    */
    public static final int ATT_PSRAI_TEXT11                     = 7563;

    /** Field	                         : ATT_PSRAI_TEXT12
    * Used with class                  : PSRAI
    * Data Type                        : Text
    * JDBC Data type                   : String
    */
    public static final int ATT_PSRAI_TEXT12                     = 7564;

    /** Field	                         : ATT_PSRAI_TEXT13
    * Used with class                  : PSRAI
    * Data Type                        : Text
    * JDBC Data type                   : String
    */
    public static final int ATT_PSRAI_TEXT13                     = 7565;

    /** Field	                         : ATT_PSRAI_TEXT14
    * Used with class                  : PSRAI
    * Data Type                        : Text
    * JDBC Data type                   : String
    */
    public static final int ATT_PSRAI_TEXT14                     = 7566;

    /** Field	                         : ATT_PSRAI_TEXT15
    * Used with class                  : PSRAI
    * Data Type                        : Text
    * JDBC Data type                   : String
    */
    public static final int ATT_PSRAI_TEXT15                     = 7567;

    /*
    *
    * Disposition
    *
    */

    /** Field	                         : ATT_PSRAI_DISPOSITION01
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DISPOSITION01				= 7568;

    /** Field	                         : ATT_PSRAI_DISPOSITION02
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DISPOSITION02     		= 7569;

    /** Field	                         : ATT_PSRAI_DISPOSITION03
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DISPOSITION03     		= 7570;

    /** Field	                         : ATT_PSRAI_DISPOSITION04
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DISPOSITION04				= 7571;

    /** Field	                         : ATT_PSRAI_DISPOSITION05
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DISPOSITION05				= 7572;

    /** Field	                         : ATT_PSRAI_DISPOSITION06
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DISPOSITION06				= 7573;

    /** Field	                         : ATT_PSRAI_DISPOSITION07
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DISPOSITION07				= 7574;

    /** Field	                         : ATT_PSRAI_DISPOSITION08
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DISPOSITION08				= 7575;

    /** Field	                         : ATT_PSRAI_DISPOSITION09
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DISPOSITION09				= 7576;

    /** Field	                         : ATT_PSRAI_DISPOSITION10
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DISPOSITION10				= 7577;

    /*
    *
    * Multi Valued Multilists
    *
    */

    /** Field	                         : ATT_PSRAI_AI_MULTILIST01
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_AI_MULTILIST01	 			= 2000009152 ;

    /** Field	                         : ATT_PSRAI_AI_MULTILIST02
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_AI_MULTILIST02	 			= 2000009153 ;

    /** Field	                         : ATT_PSRAI_AI_MULTILIST03
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_AI_MULTILIST03	 			= 2000009154 ;

    /** Field	                         : ATT_PSRAI_AI_MULTILIST04
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_AI_MULTILIST04	 			= 2000009155 ;

    /** Field	                         : ATT_PSRAI_AI_MULTILIST05
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_AI_MULTILIST05	 			= 2000009156 ;

    /** Field	                         : ATT_PSRAI_AI_MULTILIST06
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_AI_MULTILIST06	 			= 2000009157 ;

    /** Field	                         : ATT_PSRAI_AI_MULTILIST07
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_AI_MULTILIST07	 			= 2000009158 ;

    /** Field	                         : ATT_PSRAI_AI_MULTILIST08
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_AI_MULTILIST08	 			= 2000009159 ;

    /** Field	                         : ATT_PSRAI_AI_MULTILIST09
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_AI_MULTILIST09	 			= 2000009160 ;

    /** Field	                         : ATT_PSRAI_AI_MULTILIST10
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_AI_MULTILIST10	 			= 2000009161 ;

    /** Field	                         : ATT_PSRAI_AI_MULTILIST11
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_AI_MULTILIST11	 			= 2000009162 ;

    /** Field	                         : ATT_PSRAI_AI_MULTILIST12
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_AI_MULTILIST12	 			= 2000009163 ;

    /** Field	                         : ATT_PSRAI_AI_MULTILIST13
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_AI_MULTILIST13	 			= 2000009164 ;

    /** Field	                         : ATT_PSRAI_AI_MULTILIST14
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_AI_MULTILIST14	 			= 2000009165 ;

    /** Field	                         : ATT_PSRAI_AI_MULTILIST15
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_AI_MULTILIST15	 			= 2000009166 ;

    /*
    *
    * Dates
    *
    */

    /** Field	                         : ATT_PSRAI_DATE01
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DATE01           			 = 2000007979;

    /** Field	                         : ATT_PSRAI_DATE02
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DATE02           			 = 2000007980;

    /** Field	                         : ATT_PSRAI_DATE03
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DATE03           			 = 2000007981;

    /** Field	                         : ATT_PSRAI_DATE04
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DATE04           			 = 2000007982;

    /** Field	                         : ATT_PSRAI_DATE05
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DATE05           			 = 2000007983;

    /** Field	                         : ATT_PSRAI_DATE06
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DATE06           			 = 2000007984;

    /** Field	                         : ATT_PSRAI_DATE07
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DATE07           			 = 2000007985;

    /** Field	                         : ATT_PSRAI_DATE08
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DATE08           			 = 2000007986;

    /** Field	                         : ATT_PSRAI_DATE09
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DATE09           			 = 2000007987;

    /** Field	                         : ATT_PSRAI_DATE10
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DATE10           			 = 2000007988;

    /** Field	                         : ATT_PSRAI_DATE11
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DATE11           			 = 2000007989;

    /** Field	                         : ATT_PSRAI_DATE12
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DATE12           			 = 2000007990;

    /** Field	                         : ATT_PSRAI_DATE13
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DATE13           			 = 2000007991;

    /** Field	                         : ATT_PSRAI_DATE14
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DATE14           			 = 2000007992;

    /** Field	                         : ATT_PSRAI_DATE15
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DATE15           			 = 2000007993;

    /** Field	                         : ATT_PSRAI_DATE16
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DATE16           			 = 2000007994;

    /** Field	                         : ATT_PSRAI_DATE17
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DATE17           			 = 2000007995;

    /** Field	                         : ATT_PSRAI_DATE18
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DATE18           			 = 2000007996;

    /** Field	                         : ATT_PSRAI_DATE19
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DATE19           			 = 2000007997;

    /** Field	                         : ATT_PSRAI_DATE20
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_DATE20           			 = 2000007998;

    /*
    *
    * Lists
    *
    */
    /** Field	                         : ATT_PSRAI_LIST01
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST01	 		= 2000007999;

    /** Field	                         : ATT_PSRAI_LIST02
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST02	 		= 2000008000;

    /** Field	                         : ATT_PSRAI_LIST03
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST03	 		= 2000008001;

    /** Field	                         : ATT_PSRAI_LIST04
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST04	 		= 2000008002;

    /** Field	                         : ATT_PSRAI_LIST05
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST05	 		= 2000008003;

    /** Field	                         : ATT_PSRAI_LIST06
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST06	 		= 2000008004;

    /** Field	                         : ATT_PSRAI_LIST07
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST07	 		= 2000008005;

    /** Field	                         : ATT_PSRAI_LIST08
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST08	 		= 2000008006;

    /** Field	                         : ATT_PSRAI_LIST09
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST09	 		= 2000008007;

    /** Field	                         : ATT_PSRAI_LIST10
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST10	 		= 2000008008;

    /** Field	                         : ATT_PSRAI_LIST11
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST11	 		= 2000008009;

    /** Field	                         : ATT_PSRAI_LIST12
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST12	 		= 2000008010;

    /** Field	                         : ATT_PSRAI_LIST13
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST13	 		= 2000008011;

    /** Field	                         : ATT_PSRAI_LIST14
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST14	 		= 2000008012;

    /** Field	                         : ATT_PSRAI_LIST15
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST15	 		= 2000008013;

    /** Field	                         : ATT_PSRAI_LIST16
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST16	 		= 2000008014;

    /** Field	                         : ATT_PSRAI_LIST17
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST17	 		= 2000008015;

    /** Field	                         : ATT_PSRAI_LIST18
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST18	 		= 2000008016;

    /** Field	                         : ATT_PSRAI_LIST19
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST19	 		= 2000008017;

    /** Field	                         : ATT_PSRAI_LIST20
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST20	 		= 2000008018;

    /** Field	                         : ATT_PSRAI_LIST21
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST21	 		= 2000008019;

    /** Field	                         : ATT_PSRAI_LIST22
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST22	 		= 2000008020;

    /** Field	                         : ATT_PSRAI_LIST23
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST23	 		= 2000008021;

    /** Field	                         : ATT_PSRAI_LIST24
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST24	 		= 2000008022;

    /** Field	                         : ATT_PSRAI_LIST25
    * Used with class                  : PSRAI
    */
    public static final int ATT_PSRAI_LIST25	 		= 2000008023;


    /** MFR Base */
    public static final int ATT_MFRP2_CREATEUSER                 = 1855;
    /**
     * NOTES at 1856 follows CREATEUSER at 1855, the same adjacent pairing as CUSTOMERP2 with 5079
     * and 5080.
     */
    public static final int ATT_MFRP2_NOTES                      = 1856;
    /**
     * DATE01 at 1761 lies below both CREATEUSER and NOTES, so the order of the lines here does not
     * follow id order.
     */
    public static final int ATT_MFRP2_DATE01                     = 1761;

//-----------------------------------------------------------------------------

  /**
   * LIST11 to LIST25 run without gaps, so LISTnn = 11646 + nn. For example, LIST11 = 11657 and
   * LIST25 = 11671. No LIST01 to LIST10 appear in this group.
   */
  static final int ATT_USERP2_LIST11 = 11657;

  static final int ATT_USERP2_LIST12 = 11658;

  static final int ATT_USERP2_LIST13 = 11659;

  static final int ATT_USERP2_LIST14 = 11660;

  static final int ATT_USERP2_LIST15 = 11661;

  static final int ATT_USERP2_LIST16 = 11662;

  static final int ATT_USERP2_LIST17 = 11663;

  static final int ATT_USERP2_LIST18 = 11664;

  static final int ATT_USERP2_LIST19 = 11665;

  static final int ATT_USERP2_LIST20 = 11666;

  static final int ATT_USERP2_LIST21 = 11667;

  static final int ATT_USERP2_LIST22 = 11668;

  static final int ATT_USERP2_LIST23 = 11669;

  static final int ATT_USERP2_LIST24 = 11670;

  static final int ATT_USERP2_LIST25 = 11671;

  /**
   * These equal ATT_OPACKAGE_P2_MULTILIST01 to MULTILIST03 (2090 to 2092).
   */
  static final int ATT_USERP2_MLIST01 = 2090;

  static final int ATT_USERP2_MLIST02 = 2091;

  static final int ATT_USERP2_MLIST03 = 2092;

  /**
   * The six MTEXT ids are consecutive from 11675 to 11682, but the number in the name is not an
   * offset. MTEXT10 is 11675 and MTEXT20 is 11676.
   */
  static final int ATT_USERP2_MTEXT10 = 11675;

  static final int ATT_USERP2_MTEXT20 = 11676;

  static final int ATT_USERP2_MTEXT30 = 11677;

  static final int ATT_USERP2_MTEXT31 = 11678;

  static final int ATT_USERP2_MTEXT32 = 11679;

  static final int ATT_USERP2_MTEXT33 = 11680;

  static final int ATT_USERP2_MTEXT34 = 11681;

  static final int ATT_USERP2_MTEXT35 = 11682;

  /**
   * TEXT01 to TEXT25 run without gaps right after the MTEXT block, so TEXTnn = 11682 + nn. For
   * example, TEXT10 = 11692.
   */
  static final int ATT_USERP2_TEXT01 = 11683;

  static final int ATT_USERP2_TEXT02 = 11684;

  static final int ATT_USERP2_TEXT03 = 11685;

  static final int ATT_USERP2_TEXT04 = 11686;

  static final int ATT_USERP2_TEXT05 = 11687;

  static final int ATT_USERP2_TEXT06 = 11688;

  static final int ATT_USERP2_TEXT07 = 11689;

  static final int ATT_USERP2_TEXT08 = 11690;

  static final int ATT_USERP2_TEXT09 = 11691;

  static final int ATT_USERP2_TEXT10 = 11692;

  static final int ATT_USERP2_TEXT11 = 11693;

  static final int ATT_USERP2_TEXT12 = 11694;

  static final int ATT_USERP2_TEXT13 = 11695;

  static final int ATT_USERP2_TEXT14 = 11696;

  static final int ATT_USERP2_TEXT15 = 11697;

  static final int ATT_USERP2_TEXT16 = 11698;

  static final int ATT_USERP2_TEXT17 = 11699;

  static final int ATT_USERP2_TEXT18 = 11700;

  static final int ATT_USERP2_TEXT19 = 11701;

  static final int ATT_USERP2_TEXT20 = 11702;

  static final int ATT_USERP2_TEXT21 = 11703;

  static final int ATT_USERP2_TEXT22 = 11704;

  static final int ATT_USERP2_TEXT23 = 11705;

  static final int ATT_USERP2_TEXT24 = 11706;

  static final int ATT_USERP2_TEXT25 = 11707;

  /**
   * HEADING01 to HEADING03 are consecutive from 12268. The run breaks at HEADING04.
   */
  static final int ATT_USERP2_HEADING01 = 12268;

  static final int ATT_USERP2_HEADING02 = 12269;

  static final int ATT_USERP2_HEADING03 = 12270;

  /**
   * HEADING04 skips 12271, so HEADINGnn cannot be derived from HEADING01 plus an offset past
   * HEADING03. For example, 12268 + 3 gives 12271, not 12272.
   */
  static final int ATT_USERP2_HEADING04 = 12272;

  static final int ATT_USERP2_HEADING05 = 12273;

  static final int ATT_USERP2_HEADING06 = 12274;

  static final int ATT_USERP2_HEADING07 = 12275;

  static final int ATT_USERP2_HEADING08 = 12276;

  static final int ATT_USERP2_HEADING09 = 12277;

  static final int ATT_USERP2_HEADING10 = 12278;

  /**
   * NUMERIC01 to NUMERIC05 are consecutive, so NUMERICnn = 12472 + nn.
   */
  static final int ATT_USERP2_NUMERIC01 = 12473;

  static final int ATT_USERP2_NUMERIC02 = 12474;

  static final int ATT_USERP2_NUMERIC03 = 12475;

  static final int ATT_USERP2_NUMERIC04 = 12476;

  static final int ATT_USERP2_NUMERIC05 = 12477;

  static final int ATT_USERTYPE = 11610;

  static final int ATT_FNAME = 11614;

  static final int ATT_MNAME = 11615;

  static final int ATT_LNAME = 11616;

  static final int ATT_USERNAME = 11617;

  static final int ATT_PASSWORD = 11618;

  static final int ATT_BUSINESS_PHONE = 11619;

  static final int ATT_HOME_PHONE = 11620;

  static final int ATT_MOBILE_PHONE = 11621;

  static final int ATT_FAX = 11622;

  static final int ATT_PAGER = 11623;

  static final int ATT_MAILID = 11624;

  static final int ATT_ADDRESS = 11625;

  static final int ATT_CITY = 11626;

  static final int ATT_AREA = 11627;

  static final int ATT_STATE = 11628;

  static final int ATT_ZIPCODE = 11629;

  static final int ATT_COMMENT = 11630;

  static final int ATT_DISPLAY_NAME = 8835;

  static final int ATT_USER_GEOGRAPHY = 8840;

  /**
   * Ids in the 2,000,000,000 range still fit in an int, whose maximum is 2,147,483,647. That
   * leaves roughly 147 million of headroom, so adding offsets to these values can overflow long
   * before a small id would.
   */
  static final int ATT_FILE_UPLOAD_MODE = 2000011017;

  static final int ATT_ENCODE_TYPE = 2000007050;

  static final int ATT_LOCALE_CODE = 11631;

  static final int ATT_DATE_FORMAT = 11632;

  static final int ATT_TIME_FORMAT = 11633;

  static final int ATT_TIME_ZONE = 11634;

  static final int ATT_DAYLIGHT_SAVINGS = 11635;

  static final int ATT_RCV_CHG_NOTIF = 11636;

  static final int ATT_SHOW_TIPS = 11637;

  static final int ATT_ROWS_PER_TBL = 11638;

  static final int ATT_GROUPS = 11639;

  static final int ATT_PROFILE = 8815;

  static final int ATT_LISTS = 8819;

  static final int ATT_SEARCHES = 8821;

  static final int ATT_SYSTEM_PREF = 8816;

  static final int ATT_FORMAT_PREF = 8817;

  static final int ATT_DISPLAY_PREF = 8818;

  static final int ATT_ROLES = 11640;

  static final int ATT_LICENSE = 11641;

  static final int ATT_GUID = 11642;

  static final int ATT_CHGANALYST_LIST = 12930;

  static final int ATT_CHGANALYST_SRCH = 12931;

  static final int ATT_COMP_ENGR_LIST = 12932;

  static final int ATT_COMP_ENGR_SRCH = 12933;

  /**
   * Shares 12934 with ATT_PROGRAM_SEARCH, so the two are interchangeable wherever values are
   * compared.
   */
  static final int ATT_PROG_MGR_SRCH = 12934;

  static final int ATT_SITE = 12233;

  static final int ATT_DEFAULT_SITE = 12234;

  static final int ATT_USER_ENABLED = 12643;

  static final int ATT_USERID_LIST = 12935;

  static final int ATT_APPROVAL_PASSWORD = 12232;

  static final int ATT_USE_LOGIN_PWD = 13094;

  static final int ATT_PREFERRED_CLIENT = 13249;

  static final int ATT_NUMBER_FORMAT = 13263;

  static final int ATT_MAIL_ENCODING = 13264;

  static final int ATT_ALLOW_ESCALATION = 13266;

  static final int ATT_PROG_MGR_PARTNER = 13298;

  static final int ATT_PREFERRED_IFS_SERVER = 13387;

  static final int ATT_PREFERRED_PORTAL_URL = 8849;

  static final int ATT_MAXIMUM_ROWS_DISPLAYED = 8850;

  static final int ATT_HOME_ORG = 17502;

  static final int ATT_CURRENCY = 17503;

  static final int ATT_QANALYST_LIST = 6034;

  static final int ATT_QADMIN_LIST = 6035;

  static final int ATT_HOME_SHIPTO = 17678;

  static final int ATT_SECOND_EMAIL = 12350;

  static final int ATT_RESPONSE_EDIT_MODE = 17768;

  static final int ATT_CONTENTMANAGER_SEARCH = 6045;

  static final int ATT_PRICEANALYST_SEARCH = 6044;

  /**
   * Same value as ATT_PROG_MGR_SRCH, so the two cannot both be case labels in one switch.
   */
  static final int ATT_PROGRAM_SEARCH = 12934;

  static final int ATT_QUALITY_SEARCH = 17505;

  static final int ATT_SOURCING_SEARCH = 17506;

  static final int ATT_RFQ_SEARCH = 17507;

  static final int ATT_PRICE_ADMIN_LIST = 17511;

  static final int ATT_USER_LICENSE_POOL = 17769;

  static final int ATT_USER_AUTH_SHIPTO = 17727;

  static final int ATT_USER_WORD_WEEK_SETTING = 17731;

  static final int ATT_USER_PREFERRED_INBOX_VIEW = 17501;

  static final int ATT_USER_PREFERRED_START_PAGE = 17504;

  static final int ATT_USER_PREFERRED_PROGRAM_VIEW = 17770;

  static final int ATT_USER_PREFERRED_TOOLBAR = 2344;

  static final int ATT_USER_PREFERRED_BOM_CONFIGURATOR = 2000009341;

  static final int ATT_USER_RECYCLEBIN_SEARCH = 11618;

  static final int ATT_USER_BILL_RATE = 17730;

  static final int ATT_USER_LABOR_RATE = 17728;

  static final int ATT_USER_OVERHEAD_RATE = 17729;

  static final int ATT_USER_PREF_HTML_TABLE_SCROLLING = 8810;

  static final int ATT_STATIC_TABLE_HEADERS = 2000007571;

  static final int ATT_SHOW_TIMESHEET = 2000008785;

  static final int ATT_USERNAMENUMBERDESCRIPTION = 2000007864;

  static final int ATT_USER_MUSTCHANGEPWDFLG = 2000009656;

  static final int ATT_USER_DIVISION = 2000000164;

  static final int ATT_USER_PROGRAM_TYPE = 2000000162;

  static final int ATT_USER_REGION = 2000000163;

  static final int ATT_USER_PRODUCT_LINE = 2000000165;

  static final int ATT_USER_CUSTOMER = 2000000166;

  static final int ATT_USER_LAUNCH_YEAR = 2000000167;

  static final int ATT_USER_CATEGORY7 = 2000000181;

  static final int ATT_USER_CATEGORY8 = 2000000182;

  static final int ATT_USER_CATEGORY9 = 2000000183;

  static final int ATT_USER_CATEGORY10 = 2000000184;

  static final int ATT_USER_ESC_CRITERIA_NAME = 11748;

  static final int ATT_USER_ESC_NOTIFY_LIST = 12603;

  static final int ATT_USER_SHARE_NUMBER = 12369;

  static final int ATT_USER_SHARE_DESCRIPTION = 12368;

  static final int ATT_USER_SHARE_ROLES = 12370;

  static final int ATT_USER_SUBSCRIPTION_NUMBER = 17732;

  static final int ATT_USER_SUBSCRIPTION_DESCRIPTION = 17734;

  static final int ATT_USER_USERGROUP_NAME = 8187;

  static final int ATT_USER_USERGROUP_TYPE = 8188;

  static final int ATT_USER_USERGROUP_DESC = 8189;

  static final int ATT_USER_USERGROUP_ENABLED = 8191;

  static final int ATT_USER_USERGROUP_ROLE = 8192;

  static final int ATT_USER_GROUP_NAME = 12077;

  static final int ATT_USER_GROUP_DESC = 12078;

  static final int ATT_USER_GROUP_TYPE = 12079;

  static final int ATT_USER_GROUP_GLOBAL_PERSONAL = 12080;

  static final int ATT_USER_GROUP_ENABLED = 12081;

  static final int ATT_USER_GROUP_MAX_USERS = 12641;

  static final int ATT_USER_GROUP_ALLOW_ESCALATION = 13267;

  static final int ATT_USER_GROUP_PROGMGR_PARTNER = 13268;

  static final int ATT_USER_GROUP_CA_LIST = 13269;

  static final int ATT_USER_GROUP_CE_LIST = 13270;

  static final int ATT_USER_GROUP_PARTNER_LIST = 13296;

  static final int ATT_USER_GROUP_PRICE_ADMIN_LIST = 17510;

  static final int ATT_USER_GROUP_GI_ROLE = 17726;

  static final int ATT_USER_GROUP_QUALITY_ANALYST_LIST = 6036;

  static final int ATT_USER_GROUP_QUALITY_ADMIN_LIST = 6037;

  static final int ATT_USER_GROUP_LICENSED_USERS = 13275;

  static final int ATT_USER_GROUP_LICENSES_CONSUMED = 13276;

  static final int ATT_USER_GROUP_LICENSES_AVAILABLE = 13277;

  static final int ATT_USER_GROUP_OWNER = 13278;

  static final int ATT_USER_GROUP_RESOURCE_POOL = 18814;

  static final int ATT_USER_GROUP_PROGRAM_TYPE = 2000000168;

  static final int ATT_USER_GROUP_REGION = 2000000169;

  static final int ATT_USER_GROUP_DIVISION = 2000000170;

  static final int ATT_USER_GROUP_PRODUCT_LINE = 2000000171;

  static final int ATT_USER_GROUP_CUSTOMER = 2000000172;

  static final int ATT_USER_GROUP_LAUNCH_YEAR = 2000000173;

  static final int ATT_USER_GROUP_LABOR_RATE = 2000000174;

  static final int ATT_USER_GROUP_OVERHEAD_RATE = 2000000175;

  static final int ATT_USER_GROUP_BILL_RATE = 2000000176;

  static final int ATT_USER_GROUP_CATEGORY7 = 2000000185;

  static final int ATT_USER_GROUP_CATEGORY8 = 2000000186;

  static final int ATT_USER_GROUP_CATEGORY9 = 2000000187;

  static final int ATT_USER_GROUP_CATEGORY10 = 2000000188;

  static final int ATT_USER_GROUP_LISTS = 8839;

  static final int ATT_USER_GROUP_LAST_NAME = 12196;

  static final int ATT_USER_GROUP_USER_NAME = 12198;

  static final int ATT_USER_GROUP_ORGANIZATIONS = 12199;

  static final int ATT_USER_GROUP_ROLES = 12200;

  static final int ATT_USER_GROUP_PHONE = 12201;

  static final int ATT_USER_GROUP_MAIL = 12202;

  static final int ATT_USER_GROUP_FIRST_NAME = 12237;

  static final int ATT_USER_GROUPNAMENUMBERDESCRIPTION = 2000007849;

  static final int ATT_USER_GROUP_ESC_CRITERIA_NAME = 12197;

  static final int ATT_USER_GROUP_ESC_NOTIFY = 12604;

  static final int ATT_SITE_ADDRESS = 11871;

  static final int ATT_SITE_CITY = 11874;

  static final int ATT_CONTACT = 11875;

  static final int ATT_COUNTRY = 11876;

  static final int ATT_POSTALCODE = 11877;

  static final int ATT_EMAIL = 11878;

  static final int ATT_SITE_FAX = 11879;

  static final int ATT_LIFECYCLE_PHASE = 11880;

  static final int ATT_TYPE = 11881;

  static final int ATT_NAME = 11882;

  static final int ATT_PHONE = 11884;

  static final int ATT_PROVINCE = 11887;

  static final int ATT_URL = 11888;

  static final int ATT_ERP_CODE = 11896;

  static final int ATT_AML_ON_BUY = 11897;

  static final int ATT_SITE_AML_ALLOWED = 11898;

  static final int ATT_BUYER = 11899;

  static final int ATT_PLANNER = 11900;

  static final int ATT_MAX_USERS = 11904;

  static final int ATT_COLOR = 13299;

  static final int ATT_SITENAMENUMBERDESC = 2000007859;

  static final int ATT_SITE_USERS_LAST_NAME = 11901;

  static final int ATT_SITE_USERS_USER_NAME = 11905;

  static final int ATT_SITE_USERS_ORGANIZATIONS = 11906;

  static final int ATT_SITE_USERS_ROLES = 12066;

  static final int ATT_SITE_USERS_PHONE = 12067;

  static final int ATT_SITE_USERS_MAILID = 12074;

  static final int ATT_SITE_USERS_FIRST_NAME = 12236;

  static final int ATT_SITE_GEOGRAPHY = 8844;

  static final int ATT_SITE_ESC_CRITERIA_NAME = 11902;

  static final int ATT_SITE_ESC_NOTIFY = 12602;

  static final int ATT_ITEMSITECOST = 6040;

  static final int ATT_ITEMSITEQUOTEAS = 6041;

  static final int ATT_ITEMSITEENABLE = 11970;

  static final int ATT_ITEMSITETYPE = 11971;

  static final int ATT_ITEMSITESITE = 11972;

  static final int ATT_ITEMSITEBUYER = 12062;

  static final int ATT_ITEMSITEPLANNER = 12063;

  static final int ATT_ITEMSITEMAKEBUY = 12064;

  static final int ATT_ITEMSITEIMAGETYPE = 12635;

  static final int ATT_ITEMSITEFIRSTRELEASEDCHANGE = 8679;

  /**
   * STDCOST is 4480 and TGTCOST is 4481, the reverse of the order shown. Code that relies on
   * declaration order will not match the numeric order.
   */
  static final int ATT_ITEMSITETGTCOST = 4481;

  static final int ATT_ITEMSITESTDCOST = 4480;

  static final int ATT_OPACKAGE_STATUS_TYPE = 12649;

  static final int ATT_OPACKAGE_ORIGINATOR = 12671;

  static final int ATT_OPACKAGE_PACKAGE_TYPE = 12672;

  static final int ATT_OPACKAGE_NUMBER = 12673;

  static final int ATT_OPACKAGE_STATUS = 12674;

  static final int ATT_OPACKAGE_DESCRIPTION = 12675;

  static final int ATT_OPACKAGE_WORKFLOW_ID = 12676;

  static final int ATT_OPACKAGE_DATE_ORIGINATED = 12677;

  static final int ATT_OPACKAGE_DATE_RELEASED = 12678;

  /**
   * OBJ_VERSION is 3622 and MODIFY_DATE is 3621, which again runs opposite to the listing order.
   */
  static final int ATT_OPACKAGE_OBJ_VERSION = 3622;

  static final int ATT_OPACKAGE_MODIFY_DATE = 3621;

  /**
   * DELETE_FLAG, PROCESS_ID and AUTOPROMOTE all hold 0. They cannot be told apart by value, and no
   * switch can use more than one of them as a case label.
   */
  static final int ATT_OPACKAGE_DELETE_FLAG = 0;

  static final int ATT_OPACKAGE_PROCESS_ID = 0;

  static final int ATT_OPACKAGE_AUTOPROMOTE = 0;

  static final int ATT_OPACKAGE_COMPLETE_DATE = 8901;

  static final int ATT_OPACKAGE_P2_CREATE_USER = 12774;

  /**
   * Same values as ATT_USERP2_MLIST01 to MLIST03. A switch cannot list both names, and a lookup by
   * value cannot tell which one was meant.
   */
  static final int ATT_OPACKAGE_P2_MULTILIST01 = 2090;

  static final int ATT_OPACKAGE_P2_MULTILIST02 = 2091;

  static final int ATT_OPACKAGE_P2_MULTILIST03 = 2092;

  static final int ATT_OPACKAGE_SO_TYPE = 12800;

  static final int ATT_OPACKAGE_SO_NUMBER = 12801;

  static final int ATT_OPACKAGE_SO_REV = 12802;

  static final int ATT_OPACKAGE_SO_STATUS = 12803;

  static final int ATT_OPACKAGE_SO_TYPE_IMG = 12804;

  static final int ATT_OPACKAGE_SO_ATTACHMENTS = 12805;

  static final int ATT_OPACKAGE_SO_MFR = 12806;

  static final int ATT_OPACKAGE_SO_PND_CHGS = 12807;

  /**
   * SO_DESCR (12822) and SO_SITE (12942) are outside the 12800 to 12807 run of the other SO ids.
   */
  static final int ATT_OPACKAGE_SO_DESCR = 12822;

  static final int ATT_OPACKAGE_SO_SITE = 12942;

  static final int ATT_OPACKAGE_WS_FILTERS = 12808;

  static final int ATT_OPACKAGE_WS_ROLES = 12809;

  static final int ATT_OPACKAGE_WS_SITES = 12810;

  /**
   * WS_FORMAT, WS_RESPONSE, WS_RESPONSE_NOTES, WS_LANGUAGE and WS_SITE fall outside the 12808 to
   * 12814 run used by the other WS ids.
   */
  static final int ATT_OPACKAGE_WS_DEST = 12811;

  static final int ATT_OPACKAGE_WS_DATE_SENT = 12812;

  static final int ATT_OPACKAGE_WS_TRANS_STATUS = 12813;

  static final int ATT_OPACKAGE_WS_TRANS_NOTES = 12814;

  static final int ATT_OPACKAGE_WS_FORMAT = 13165;

  static final int ATT_OPACKAGE_WS_RESPONSE = 12351;

  static final int ATT_OPACKAGE_WS_RESPONSE_NOTES = 12352;

  static final int ATT_OPACKAGE_WS_LANGUAGE = 19945;

  static final int ATT_OPACKAGE_WS_SITE = 19946;

  /**
   * The RESPONSE_LINE ids are scattered between 14018 and 14431 with no fixed step. Each one has
   * to be referenced by name.
   */
  static final int ATT_RESPONSE_LINE_BID_DECISION = 14431;

  static final int ATT_RESPONSE_LINE_NO_BID_REASON = 14023;

  static final int ATT_RESPONSE_LINE_NCNR = 14029;

  static final int ATT_RESPONSE_LINE_TOS = 14033;

  static final int ATT_RESPONSE_LINE_SUPPLIER_STATUS = 14018;

  static final int ATT_RESPONSE_LINE_AML_STATUS = 14062;

  static final int ATT_RESPONSE_LINE_RESPONSE_STATUS = 14193;

  static final int ATT_RFQ_STATUS = 13950;

  /**
   * These two match APDM_STUCTUREFLAGS_HASCHILD and APDM_STUCTUREFLAGS_LINKED by value, so a check
   * written against one family also accepts the other.
   */
  static final int APDM_FFVERSIONFLAGS_HASCHILD = 2;

  static final int APDM_FFVERSIONFLAGS_LINKED = 3;

  /**
   * The flags are sequential codes from 1 to 9, not separate bits. For example, 1 | 2 gives 3,
   * which is the value of LINKED, so they must not be combined with | or tested with &.
   */
  static final int APDM_STUCTUREFLAGS_CHECKEDOUT = 1;

  static final int APDM_STUCTUREFLAGS_HASCHILD = 2;

  static final int APDM_STUCTUREFLAGS_LINKED = 3;

  static final int APDM_STUCTUREFLAGS_HASATTACHMENT = 4;

  static final int APDM_STUCTUREFLAGS_ISLATESTVER = 5;

  static final int APDM_STUCTUREFLAGS_HASFILE = 6;

  static final int APDM_STRUCTUREFLAGS_VER_ATT = 7;

  static final int APDM_STRUCTUREFLAGS_VER_FILES = 8;

  static final int APDM_STRUCTUREFLAGS_VER_STRUCTURE = 9;

  /**
   * The DESIGNSTRUCTURE ids below are not one contiguous range. They come in runs of 8319 to 8330,
   * 8376 to 8380, 8498 to 8503, 8679 to 8680, 8818, 9479 to 9480, 9488 and 9490, all above
   * 2000000000. Iterating from a base value with a fixed step would hit unrelated ids.
   */
  static final int ATT_FILEFOLDERNAMENUMBERDESC = 2000007855;

  static final int ATT_DESIGNSTRUCTURE_DESIGNTYPE = 2000008319;

  static final int ATT_DESIGNSTRUCTURE_NUMBER = 2000008320;

  static final int ATT_DESIGNSTRUCTURE_DESCRIPTION = 2000008321;

  static final int ATT_DESIGNSTRUCTURE_LCF = 2000008322;

  static final int ATT_DESIGNSTRUCTURE_VERNUM = 2000008323;

  static final int ATT_DESIGNSTRUCTURE_FINDNUM = 2000008324;

  static final int ATT_DESIGNSTRUCTURE_QUANTITY = 2000008325;

  static final int ATT_DESIGNSTRUCTURE_HASATTACHMENT = 2000008326;

  static final int ATT_DESIGNSTRUCTURE_ISLINKED = 2000008327;

  static final int ATT_DESIGNSTRUCTURE_ISCHECKEDOUT = 2000008328;

  static final int ATT_DESIGNSTRUCTURE_LABEL = 2000008329;

  static final int ATT_DESIGNSTRUCTURE_COMPONENTTYPE = 2000008330;

  static final int ATT_DESIGNSTRUCTURE_FILENAME = 2000008376;

  static final int ATT_DESIGNSTRUCTURE_IDENTIFIER = 2000008377;

  static final int ATT_DESIGNSTRUCTURE_COMPONENT = 2000008378;

  static final int ATT_DESIGNSTRUCTURE_REFERENCE = 2000008379;

  static final int ATT_DESIGNSTRUCTURE_CONFIGURATION = 2000008380;

  static final int ATT_DESIGNSTRUCTURE_CHECKINUSER = 2000008818;

  static final int ATT_DESIGNSTRUCTURE_CHECKOUTSTATUS = 2000008679;

  static final int ATT_DESIGNSTRUCTURE_CHECKOUTUSER = 2000008680;

  /**
   * REVISION and REVISION_DATE are adjacent, but INCHANGE_STATUS and APPROVAL_STATUS are two
   * apart. Neither one follows from REVISION_DATE by a fixed step.
   */
  static final int ATT_DESIGNSTRUCTURE_REVISION = 2000009479;

  static final int ATT_DESIGNSTRUCTURE_REVISION_DATE = 2000009480;

  static final int ATT_DESIGNSTRUCTURE_INCHANGE_STATUS = 2000009488;

  static final int ATT_DESIGNSTRUCTURE_APPROVAL_STATUS = 2000009490;

  /**
   * The WHEREUSED ids form a block of six, 2000008498 to 2000008503. They sit below the CHECKOUT
   * ids even though they appear after them here.
   */
  static final int ATT_DESIGNSTRUCTURE_WHEREUSED_NUMBER = 2000008498;

  static final int ATT_DESIGNSTRUCTURE_WHEREUSED_DESCRIPTION = 2000008499;

  static final int ATT_DESIGNSTRUCTURE_WHEREUSED_VERSIONLIFECYCLE = 2000008500;

  static final int ATT_DESIGNSTRUCTURE_WHEREUSED_VERNUM = 2000008501;

  static final int ATT_DESIGNSTRUCTURE_WHEREUSED_FINDNUM = 2000008502;

  static final int ATT_DESIGNSTRUCTURE_WHEREUSED_QUANTITY = 2000008503;

    /**
     * Each value here is a compile-time constant, so the compiler copies it into every class that
     * reads it. Changing a number means rebuilding those classes as well; otherwise they keep the
     * old value. The item flags run from 0 to 31.
     */
    public static final int APDMITEM_FLAGS_FILE= 0;
    public static final int APDMITEM_FLAGS_IMAGE= 1;
    public static final int APDMITEM_FLAGS_BOM= 2;
    public static final int APDMITEM_FLAGS_PENDINGECO= 3;
    public static final int APDMITEM_FLAGS_PENDINGECR= 4;
    public static final int APDMITEM_FLAGS_PENDINGDEV= 5;
    public static final int APDMITEM_FLAGS_PENDINGSSH= 6;
    public static final int APDMITEM_FLAGS_PENDINGMCO= 7;
    public static final int APDMITEM_FLAGS_RELREVS= 8;
    public static final int APDMITEM_FLAGS_RELSSH= 9;
    public static final int APDMITEM_FLAGS_PRDLINES= 10;
    public static final int APDMITEM_FLAGS_MFR= 11;
    public static final int APDMITEM_FLAGS_P2MLIST01= 12;
    public static final int APDMITEM_FLAGS_P2MLIST02= 13;
    public static final int APDMITEM_FLAGS_P2MLIST03= 14;
    public static final int APDMITEM_FLAGS_P3MLIST01= 15;
    public static final int APDMITEM_FLAGS_P3MLIST02= 16;
    public static final int APDMITEM_FLAGS_P3MLIST03= 17;
    public static final int APDMITEM_FLAGS_HAS_PSR= 18;
    public static final int APDMITEM_FLAGS_PENDINGSCO = 19;
    public static final int APDMITEM_FLAGS_SCHEDULEPARENT = 20;
    public static final int APDMITEM_FLAGS_RELDEV= 21;
    public static final int APDMITEM_FLAGS_IS_PARTIAL = 22;
    public static final int APDMITEM_FLAGS_HAS_QCR= 23;
    public static final int APDMITEM_FLAGS_PENDINGCCO= 24;
    /**
     * Shares 24 with APDMITEM_FLAGS_PENDINGCCO, so a test for either one also matches the other;
     * the two cannot be told apart by value.
     */
    public static final int APDMITEM_FLAGS_HAS_IMPACTEDRELATIONSHIP= 24;
    public static final int APDMITEM_FLAGS_IS_UNDECLARED= 25;
    public static final int APDMITEM_FLAGS_HAS_ASL= 26;
    public static final int APDMITEM_FLAGS_HAS_PRICE= 27;
    public static final int APDMITEM_FLAGS_HAS_SITE= 28;
    public static final int APDMITEM_FLAGS_HAS_RELATIONSHIPS= 29;
    public static final int APDMITEM_FLAGS_HAS_PENDING_MDO= 30;
    /**
     * 31 is also taken by the next two constants, which belong to other object kinds. As a shift
     * count on an int, 1 << 31 is Integer.MIN_VALUE, a negative number, so a check such as mask >
     * 0 fails for this position.
     */
    public static final int APDMACTIVITY_FLAGS_IMPACTED_DELIVERABLES= 31;
    public static final int APDMDISCUSSION_FLAGS_IMPACTED_RELATIONSHIPS = 31;
    public static final int APDMITEM_FLAGS_HAS_MODEL_INSTANCES = 31;
    
    
    /**
     * These attribute IDs sit just under Integer.MAX_VALUE (2147483647). The largest, 2000009491,
     * leaves about 147 million of headroom, so adding an offset of that size wraps to a negative
     * int. They are neither contiguous nor declared in numeric order: CHECKIN (2000008819) comes
     * before CHECKOUT_STATUS (2000008568).
     */
    public static final int ATT_DESIGNSTRUCTURE_WHEREUSED_HASATTACHMENT = 2000008504;
    public static final int ATT_DESIGNSTRUCTURE_WHEREUSED_ISLINKED = 2000008505;
    public static final int ATT_DESIGNSTRUCTURE_WHEREUSED_ISCHECKEDOUT = 2000008506;
    public static final int ATT_DESIGNSTRUCTURE_WHEREUSED_LABEL = 2000008507;
    public static final int ATT_DESIGNSTRUCTURE_WHEREUSED_COMPONENTTYPE = 2000008508;
    public static final int ATT_DESIGNSTRUCTURE_WHEREUSED_FILENAME = 2000008552;
    public static final int  ATT_DESIGNSTRUCTURE_WHEREUSED_CHECKIN   = 2000008819;
    public static final int  ATT_DESIGNSTRUCTURE_WHEREUSED_CHECKOUT_STATUS = 2000008568;
    public static final int  ATT_DESIGNSTRUCTURE_WHEREUSED_CHECKOUT_USER = 2000008569;
    public static final int ATT_DESIGNSTRUCTURE_WHEREUSED_REVISION = 2000009481;
    public static final int ATT_DESIGNSTRUCTURE_WHEREUSED_REVISION_DATE = 2000009482;
    public static final int ATT_DESIGNSTRUCTURE_WHEREUSED_INCHANGE_STATUS  = 2000009489;
    public static final int ATT_DESIGNSTRUCTURE_WHEREUSED_APPROVAL_STATUS = 2000009491;
    
    /**
     * Declaration order is not numeric order here. ADDRESS3 is 13 and PHONE2 is 14, though they
     * sit next to ADDRESS2 and PHONE, and 12 is unused. An index therefore cannot be taken from a
     * constant's place in this list.
     */
    public static final int ATT_SHIPTO_LOCATION_NAME= 0;
    public static final int ATT_SHIPTO_LOCATION_ERPCODE= 1;
    public static final int ATT_SHIPTO_LOCATION_CONTINENT= 2;
    public static final int ATT_SHIPTO_LOCATION_COUNTRY= 3;
    public static final int ATT_SHIPTO_LOCATION_STATE= 4;
    public static final int ATT_SHIPTO_LOCATION_ADDRESS= 5;
    public static final int ATT_SHIPTO_LOCATION_ADDRESS2= 6;
    public static final int ATT_SHIPTO_LOCATION_ADDRESS3= 13;
    public static final int ATT_SHIPTO_LOCATION_CITY= 7;
    public static final int ATT_SHIPTO_LOCATION_POSTALCODE= 8;
    public static final int ATT_SHIPTO_LOCATION_PHONE= 9;
    public static final int ATT_SHIPTO_LOCATION_PHONE2= 14;
    public static final int ATT_SHIPTO_LOCATION_FAX= 10;
    public static final int ATT_SHIPTO_LOCATION_TIMEZONE= 11;
    /**
     * Consecutive values, so MULTILIST01 + 2 equals MULTILIST03 (1564 + 2 = 1566).
     */
    public static final int ATT_SUPPLIERP3_MULTILIST01 = 1564;
	public static final int ATT_SUPPLIERP3_MULTILIST02 = 1565;
	public static final int ATT_SUPPLIERP3_MULTILIST03 = 1566;
	public static final int ATT_SUPPLIERNAMENUMBERDESCRIPTION =  2000007857;
	

	
	
    public static final int APDMOBJ_FLAGS_FILE= 0;
    
    /**
     * Same value, 30, as APDMITEM_FLAGS_HAS_PENDING_MDO; the two stay apart only if they are never
     * read from the same set of flags.
     */
    public static final int APDMOBJ_FLAGS_HASIMPACTEDRELATIONSHIP = 30;
    
    
    /**
     * 40 is above 31. Used as a shift count on an int, Java keeps only the low five bits, so 1 <<
     * 40 equals 1 << 8 and lands on position 8. The value stays distinct only in a long or where
     * it is not an int shift count.
     */
    public static final int APDM_OBJECTFLAGS_INACTIVE= 40;
    
    public static final int APDMPRICE_FLAGS_FILE= 0;
    public static final int APDMPRICE_FLAGS_IMAGE= 1;
    public static final int APDMPRICE_FLAGS_PL= 2;
    public static final int APDMPRICE_FLAGS_PENDINGPCO= 3;
    public static final int APDMPRICE_FLAGS_NO_CONVERSION= 4;
    /**
     * Positions 5 to 7 are unused; RELREVS keeps 8, the same number as APDMITEM_FLAGS_RELREVS.
     */
    public static final int APDMPRICE_FLAGS_RELREVS= 8;
    public static final int APDMPRICE_FLAGS_P2MLIST01= 9;
    public static final int APDMPRICE_FLAGS_P2MLIST02= 10;
    public static final int APDMPRICE_FLAGS_P2MLIST03= 11;
    public static final int APDMPRICE_FLAGS_P3MLIST01= 12;
    public static final int APDMPRICE_FLAGS_P3MLIST02= 13;
    public static final int APDMPRICE_FLAGS_P3MLIST03= 14;
    public static final int APDMMSPRICE_FLAGS_FUNCTIONTEAM= 15;
    public static final int APDMMSPRICE_FLAGS_HAS_RELATIONSHIPS = 16;
    
    public static final int APDMPROJECT_FLAGS_FILE= 0;
    public static final int APDMPROJECT_FLAGS_RFQ= 1;
    public static final int APDMPROJECT_FLAGS_DRAFT= 2;
    public static final int APDMPROJECT_FLAGS_OPEN= 3;
    public static final int APDMPROJECT_FLAGS_CLOSE= 4;
    public static final int APDMPROJECT_FLAGS_DRAFT_CLOSE= 5;
    public static final int APDMPROJECT_FLAGS_DISCUSSION= 6;
    public static final int APDMPROJECT_FLAGS_RELATIONSHIP= 7;
    
    public static final int APDMRFQ_FLAGS_FILE= 0;
    /**
     * Position 1, which APDMPROJECT_FLAGS_RFQ uses, has no RFQ constant. The other RFQ positions
     * match the project ones up to 7.
     */
    public static final int APDMRFQ_FLAGS_DRAFT= 2;
    public static final int APDMRFQ_FLAGS_OPEN= 3;
    /**
     * LOCK, at 5, is declared on the same line as CLOSE.
     */
    public static final int APDMRFQ_FLAGS_CLOSE= 4; public static final int APDMRFQ_FLAGS_LOCK= 5;
    public static final int APDMRFQ_FLAGS_DISCUSSION= 6;
    public static final int APDMRFQ_FLAGS_RELATIONSHIP= 7;
    
    public static final int APDMRESPONSE_FLAGS_FILE= 0;
    public static final int APDMRESPONSE_FLAGS_AML_DISABLED= 1;
    public static final int APDMRESPONSE_FLAGS_DISCUSSION= 2;
    public static final int APDMRESPONSE_FLAGS_RELATIONSHIP= 3;
    
    public static final int APDMCHANGE_FLAGS_FILE= 0;
    public static final int APDMCHANGE_FLAGS_RELEASED= 2;
    public static final int APDMCHANGE_FLAGS_HASAI= 3;
    public static final int APDMCHANGE_FLAGS_PRDLINES= 4;
    /**
     * Positions 5 to 10 are unused for changes. From 11 to 16 the names and values match
     * APDMPSR_FLAGS and APDMMDO_FLAGS, CANCELED through NOTIFY_EXPIRE.
     */
    public static final int APDMCHANGE_FLAGS_CANCELED = 11;
    public static final int APDMCHANGE_FLAGS_WFVOIL = 12;
    public static final int APDMCHANGE_FLAGS_PRE70 = 13;
    public static final int APDMCHANGE_FLAGS_NOTIFY_NOEXIT_CRITERIA = 14;
    public static final int APDMCHANGE_FLAGS_NOTIFY_RESUME = 15;
    public static final int APDMCHANGE_FLAGS_NOTIFY_EXPIRE = 16;
    public static final int APDMCHANGE_FLAGS_HAS_RELATIONSHIPS = 17;

    
    public static final int APDMREV_FLAGS_BOM= 0;
    public static final int APDMREV_FLAGS_FILE= 1;
    public static final int APDMREV_FLAGS_IMAGE= 2;
    public static final int APDMREV_FLAGS_REDLINEBOM= 3;
    public static final int APDMREV_FLAGS_REDLINEMFR= 4;
    public static final int APDMREV_FLAGS_MFR= 5;
    public static final int APDMREV_FLAGS_REDLINEATTACHMENT= 6;
    public static final int APDMREV_FLAGS_NEWLYADDED= 7;
    public static final int APDMREV_FLAGS_PENDING_CHANGE= 8;
    public static final int APDMREV_FLAGS_HAS_PSR= 9;
    public static final int APDMREV_FLAGS_SUBSTANCE= 10;
    public static final int APDMREV_FLAGS_REDLINESUBSTANCE= 11;
    public static final int APDMREV_FLAGS_SUBS_GRP= 12;
    public static final int APDMREV_FLAGS_REDLINESUBS_GRP= 13;
    public static final int APDMREV_FLAGS_HAS_ASL= 14;
	public static final int APDMREV_FLAGS_HAS_PENDING_MDO= 15;
	public static final int APDMREV_FLAGS_HAS_PRICE= 16;
	public static final int APDMREV_FLAGS_HAS_QCR= 17;
	public static final int APDMREV_FLAGS_REDLINEATTRIBUTE= 18;	
	public static final int APDMREV_FLAGS_HAS_INSTANCES= 19;
	public static final int APDMREV_FLAGS_HAS_RELEASED_SSH= 20;
	public static final int APDMREV_FLAGS_HAS_RELEASED_DEV= 21;
	public static final int APDMREV_FLAGS_HAS_RELATIONSHIP = 22;
	public static final int APDMREV_FLAGS_HAS_IMPACTED_RELATIONSHIP = 23;
	public static final int APDMREV_FLAGS_REVCONTROLOBJ_ALLHAS_IMPACTED_RELATIONSHIP = 24;
	
	/**
	 * Reuses 0 and 3, the values of APDMREV_FLAGS_BOM and APDMREV_FLAGS_REDLINEBOM. On the same
	 * flag set, PL reads the same position as BOM, and REDLINEPL the same as REDLINEBOM.
	 */
	public static final int APDMREV_FLAGS_PL= 0;
	public static final int APDMREV_FLAGS_REDLINEPL= 3;
	    
    
    /**
     * Approval states numbered 0 to 13, with no gaps.
     */
    public static final int APDMAR_PENDING= 0;
    public static final int APDMAR_CANCELED= 1;
    public static final int APDMAR_APPROVED= 2;
    public static final int APDMAR_REJECTED= 3;
    public static final int APDMAR_INFORMATION= 4;
    public static final int APDMAR_RETURNED= 5;
    public static final int APDMAR_REMOVED= 6;
    public static final int APDMAR_FUTUREADHOC= 7;
    public static final int APDMAR_FUTUREOBS= 8;
    public static final int APDMAR_TRANSFERAUTH= 9;
    public static final int APDMAR_SUPPLIER_SIGNOFF= 10;
    public static final int APDMAR_ACKNOWLEDGED= 11;
    public static final int APDMAR_PENDINGACK= 12;
    public static final int APDMAR_FUTUREACK= 13;
    
    public static final int APDMQCR_FLAGS_FILE= 0;
    public static final int APDMQCR_FLAGS_RELEASED= 2;
    public static final int APDMQCR_FLAGS_HASAI= 3;
    public static final int APDMQCR_FLAGS_PRDLINES= 4;
    public static final int APDMQCR_FLAGS_P2MLIST01= 5;
    public static final int APDMQCR_FLAGS_P2MLIST02= 6;
    public static final int APDMQCR_FLAGS_P2MLIST03= 7;
    public static final int APDMQCR_FLAGS_P3MLIST01= 8;
    public static final int APDMQCR_FLAGS_P3MLIST02= 9;
    public static final int APDMQCR_FLAGS_P3MLIST03= 10;
    public static final int APDMQCR_FLAGS_CANCELED = 11;
    public static final int APDMQCR_FLAGS_WFVOIL = 12;
    /**
     * 13 is unused here, where APDMCHANGE, APDMPSR and APDMMDO place PRE70. From 15 on, the QCR
     * meanings differ from theirs.
     */
    public static final int APDMQCR_FLAGS_NOTIFY_NOEXIT_CRITERIA = 14;
    public static final int APDMQCR_FLAGS_NOTIFY_PLAN_AUDIT_DATE = 15;
    public static final int APDMQCR_FLAGS_HAS_RELATIONSHIPS = 16;

    
    public static final int APDMREPORT_FLAGS_HISTORICAL= 0;
    public static final int APDMREPORT_FLAGS_LAYOUT= 1;
    public static final int APDMREPORT_FLAGS_SCHEDULE= 2;
    public static final int APDMREPORT_FLAGS_CRITERIA= 3;
    public static final int APDMREPORT_FLAGS_P2MLIST01= 11;
    public static final int APDMREPORT_FLAGS_P2MLIST02= 12;
    public static final int APDMREPORT_FLAGS_P2MLIST03= 13;
    public static final int APDMREPORT_FLAGS_P3MLIST01= 14;
    public static final int APDMREPORT_FLAGS_P3MLIST02= 15;
    public static final int APDMREPORT_FLAGS_P3MLIST03= 16;
    /**
     * Above 16, only 24 and 28 to 31 are taken; the licence flags count down from 31 to 28.
     */
    public static final int APDMREPORT_FLAGS_HASIMPACTEDRELATIONSHIP= 24;
    public static final int APDMREPORT_FLAGS_PRODUCT_LISCENSE = 31;
    public static final int APDMREPORT_FLAGS_QUALITY_LISCENSE = 30;
    public static final int APDMREPORT_FLAGS_SOURCING_LISCENSE = 29;
    public static final int APDMREPORT_FLAGS_PGC_LISCENSE = 28;
    
    /**
     * These share values with the constants above. MODIFIABLE is 0, like HISTORICAL, and the four
     * layout and template names are all 1, like LAYOUT, so a test on any of them also matches the
     * others.
     */
    public static final int APDMREPORT_FLAGS_MODIFIABLE = 0;
    public static final int APDMREPORT_FLAGS_DEFAULT_LAYOUT= 1; 
    public static final int APDMREPORT_DEFAULT_LAYOUT= 1;
    public static final int APDMREPORT_FLAGS_DEFAULT_TEMPLATE= 1; 
    public static final int APDMREPORT_DEFAULT_TEMPLATE= 1;
    
    
    
    public static final int APDMFOLDER_FLAGS_EXE_REPORT= 0;
        
    
    public static final int APDMPSR_FLAGS_FILE= 0;
    public static final int APDMPSR_FLAGS_RELEASED= 2;
    public static final int APDMPSR_FLAGS_HASAI= 3;
    public static final int APDMPSR_FLAGS_PRDLINES= 4;
    public static final int APDMPSR_FLAGS_P2MLIST01= 5;
    public static final int APDMPSR_FLAGS_P2MLIST02= 6;
    public static final int APDMPSR_FLAGS_P2MLIST03= 7;
    public static final int APDMPSR_FLAGS_P3MLIST01= 8;
    public static final int APDMPSR_FLAGS_P3MLIST02= 9;
    public static final int APDMPSR_FLAGS_P3MLIST03= 10;
    public static final int APDMPSR_FLAGS_CANCELED = 11;
    public static final int APDMPSR_FLAGS_WFVOIL = 12;
    public static final int APDMPSR_FLAGS_PRE70 = 13;
    public static final int APDMPSR_FLAGS_NOTIFY_NOEXIT_CRITERIA = 14;
    public static final int APDMPSR_FLAGS_NOTIFY_RESUME = 15;
    public static final int APDMPSR_FLAGS_NOTIFY_EXPIRE = 16;
    public static final int APDMPSR_FLAGS_HASRELATEDPSR = 17;
    public static final int APDMPSR_FLAGS_HAS_RELATIONSHIPS = 18;


    public static final int APDMCUSTOMER_FLAGS_FILE= 0;
    public static final int APDMCUSTOMER_FLAGS_P2MLIST01= 2;
    public static final int APDMCUSTOMER_FLAGS_P2MLIST02= 3;
    public static final int APDMCUSTOMER_FLAGS_P2MLIST03= 4;
    public static final int APDMCUSTOMER_FLAGS_P3MLIST01= 5;
    public static final int APDMCUSTOMER_FLAGS_P3MLIST02= 6;
    public static final int APDMCUSTOMER_FLAGS_P3MLIST03= 7;
    public static final int APDMCUSTOMER_FLAGS_PRODUCTLINES= 8;
    public static final int APDMCUSTOMER_FLAGS_HASPSR= 9;
    public static final int APDMCUSTOMER_FLAGS_HAS_RELATIONSHIPS= 10;
    public static final int APDMCUSTOMER_FLAGS_HASQCR= 11;

    public static final int APDMMFR_FLAGS_FILE= 0;
    public static final int APDMMFR_FLAGS_HAS_RELATIONSHIPS= 1;

    public static final int APDMMFRPART_FLAGS_FILE= 0;
    public static final int APDMMFRPART_FLAGS_HAS_SUBSTANCE= 1;
    public static final int APDMMFRPART_FLAGS_P2MLIST01= 2;
    public static final int APDMMFRPART_FLAGS_P2MLIST02= 3;
    public static final int APDMMFRPART_FLAGS_P2MLIST03= 4;
    public static final int APDMMFRPART_FLAGS_P3MLIST01= 5;
    public static final int APDMMFRPART_FLAGS_P3MLIST02= 6;
    public static final int APDMMFRPART_FLAGS_P3MLIST03= 7;
    public static final int APDMMFRPART_FLAGS_HAS_PRICE= 8;
    public static final int APDMMFRPART_FLAGS_HAS_ASL= 9;
    public static final int APDMMFRPART_FLAGS_HAS_RELATIONSHIPS= 10;
    public static final int APDMMFRPART_FLAGS_HAS_PENDING_MDO= 11;

    public static final int APDMSITE_FLAGS_HAS_RELATIONSHIPS= 1;

    public static final int APDMPDP_FLAGS_PRDMGR= 8;

    public static final int APDM_ATTACHFLAGS_DELETED= 0;
    public static final int APDM_ATTACHFLAGS_UNSECURE= 1;
    /**
     * Same value, 1, as APDM_ATTACHFLAGS_UNSECURE; one set position reads as both.
     */
    public static final int APDM_ATTACHFLAGS_CHECKOUT= 1;
    public static final int APDM_ATTACHFLAGS_RENDERED= 2;
    public static final int APDM_ATTACHFLAGS_REDLINED= 3;
    public static final int APDM_ATTACHFLAGS_INVALID= 4;
    public static final int APDM_ATTACHFLAGS_SINGLE_PARENT= 5;
    public static final int APDM_ATTACHFLAGS_FILE= 6;
    /**
     * REFERENCE (8) is declared before FILETAB_DIRTY (7). Across the attachment flags, every value
     * from 0 to 18 is used exactly once, except 1, which is used twice.
     */
    public static final int APDM_ATTACHFLAGS_REFERENCE= 8;
    public static final int APDM_ATTACHFLAGS_FILETAB_DIRTY= 7;
    /**
     * P2MLIST01 is 14, out of step with the rest of the list flags: P2MLIST02 to P3MLIST03 take 9
     * to 13.
     */
    public static final int APDM_ATTACHFLAGS_P2MLIST01= 14;
    public static final int APDM_ATTACHFLAGS_P2MLIST02= 9;
    public static final int APDM_ATTACHFLAGS_P2MLIST03= 10;
    public static final int APDM_ATTACHFLAGS_P3MLIST01= 11;
    public static final int APDM_ATTACHFLAGS_P3MLIST02= 12;
    public static final int APDM_ATTACHFLAGS_P3MLIST03= 13;
    public static final int APDM_ATTACHFLAGS_STRUCTURETAB_DIRTY= 15;
    public static final int APDM_ATTACHFLAGS_STRUCTURE= 16;
    public static final int APDM_ATTACHFLAGS_RELATIONSHIPS= 17;
    public static final int APDM_ATTACHFLAGS_MASTER_THUMBNAIL= 18;
    
    public static final int APDMMDO_FLAGS_FILE= 0;
    public static final int APDMMDO_FLAGS_RELEASED= 2;
    public static final int APDMMDO_FLAGS_HASAI= 3;
    public static final int APDMMDO_FLAGS_PRDLINES= 4;
    public static final int APDMMDO_FLAGS_CANCELED = 11;
    public static final int APDMMDO_FLAGS_WFVOIL = 12;
    public static final int APDMMDO_FLAGS_PRE70 = 13;
    public static final int APDMMDO_FLAGS_NOTIFY_NOEXIT_CRITERIA = 14;
    public static final int APDMMDO_FLAGS_NOTIFY_RESUME = 15;
    public static final int APDMMDO_FLAGS_NOTIFY_EXPIRE = 16;
    public static final int APDMMDO_FLAGS_HAS_ITEM = 17;
    public static final int APDMMDO_FLAGS_HAS_MFRPART = 18;
    public static final int APDMMDO_FLAGS_HAS_PARTFAMILY = 19;
    public static final int APDMMDO_FLAGS_P2MLIST01= 20;
    public static final int APDMMDO_FLAGS_P2MLIST02= 21;
    public static final int APDMMDO_FLAGS_P2MLIST03= 22;
    public static final int APDMMDO_FLAGS_P3MLIST01= 23;
    public static final int APDMMDO_FLAGS_P3MLIST02= 24;
    public static final int APDMMDO_FLAGS_P3MLIST03= 25;
    public static final int APDMMDO_FLAGS_HAS_RELATIONSHIPS = 26;
    public static final int APDMMDO_FLAGS_HAS_SPECIFICATIONS = 27;
    
    /**
     * Numbering starts at 1. 0 and 4 to 6 are unused, and unlike the user-group flags there are no
     * P3 list flags for users.
     */
    public static final int APDM_USERFLAGS_P2MLIST01= 1;
    public static final int APDM_USERFLAGS_P2MLIST02= 2;
    public static final int APDM_USERFLAGS_P2MLIST03= 3;
    public static final int APDM_USERFLAGS_LDAPUSER = 7;
    public static final int APDM_USERFLAGS_CATEGORY7= 8;
    public static final int APDM_USERFLAGS_CATEGORY8= 9;
    public static final int APDM_USERFLAGS_CATEGORY9= 10;
    public static final int APDM_USERFLAGS_CATEGORY10= 11;
    public static final int APDM_USERFLAGS_PGMTYPE= 12;
    public static final int APDM_USERFLAGS_REGION= 13;
    public static final int APDM_USERFLAGS_DIVISION= 14;
    public static final int APDM_USERFLAGS_PRDLINES= 15;
    public static final int APDM_USERFLAGS_CUSTOMER= 16;
    public static final int APDM_USERFLAGS_LAUCHYEAR= 17;
    public static final int APDM_USERFLAGS_JOBFUNCTION= 18;
    public static final int APDM_USERFLAGS_HAS_RELATIONSHIPS= 19;

    public static final int APDM_USERGROUPFLAGS_P2MLIST01= 1;
    public static final int APDM_USERGROUPFLAGS_P2MLIST02= 2;
    public static final int APDM_USERGROUPFLAGS_P2MLIST03= 3;
    public static final int APDM_USERGROUPFLAGS_P3MLIST01= 4;
    public static final int APDM_USERGROUPFLAGS_P3MLIST02= 5;
    public static final int APDM_USERGROUPFLAGS_P3MLIST03= 6;
    public static final int APDM_USERGROUPFLAGS_LDAPGROUP = 7;

    /**
     * Starts at 2; 0 and 1 are unused for substances.
     */
    public static final int APDMSUBSTANCE_FLAGS_P2MLIST01= 2;
    public static final int APDMSUBSTANCE_FLAGS_P2MLIST02= 3;
    public static final int APDMSUBSTANCE_FLAGS_P2MLIST03= 4;
    public static final int APDMSUBSTANCE_FLAGS_P3MLIST01= 5;
    public static final int APDMSUBSTANCE_FLAGS_P3MLIST02= 6;
    public static final int APDMSUBSTANCE_FLAGS_P3MLIST03= 7;
    
    public static final int APDMPF_FLAGS_FILE= 0;
    public static final int APDMPF_FLAGS_HAS_SUBSTANCE= 1;
    public static final int APDMPF_FLAGS_HAS_PENDING_MDO= 2;
    public static final int APDMPF_FLAGS_HAS_ASL= 3;
    public static final int APDMPF_FLAGS_P2MLIST01 = 4;
    public static final int APDMPF_FLAGS_P2MLIST02 = 5;
    public static final int APDMPF_FLAGS_P2MLIST03 = 6;
    public static final int APDMPF_FLAGS_P3MLIST01 = 7;
    public static final int APDMPF_FLAGS_P3MLIST02 = 8;



	//---------------- APDMPartFamily flags
	public static final int APDMPF_FLAGS_P3MLIST03 = 9;
	/**
	 * Part family flags start at 9. Their numbers overlap the spec and substance flag numbers, so
	 * each set has its own bit or slot layout. For example, HAS_RELATIONSHIPS is 10 here and for
	 * specs, but 8 for substances.
	 */
	public static final int APDMPF_FLAGS_HAS_RELATIONSHIPS = 10;
	public static final int APDMPF_FLAGS_HAS_CONTENT = 11;
	
	//---------------- Objectives flags
	public static final int OPACKAGE_FLAGS_HAS_ACTIONITEM = 15;
	
	//---------------- APDMSpecs flags
	public static final int APDMSPEC_FLAGS_FILE = 0;
	public static final int APDMSPEC_FLAGS_HAS_SUBSTANCE = 1;
	public static final int APDMSPEC_FLAGS_P2_MLIST01 = 2;
	public static final int APDMSPEC_FLAGS_P2_MLIST02 = 3;
	public static final int APDMSPEC_FLAGS_P2_MLIST03 = 4;
	public static final int APDMSPEC_FLAGS_P3_MLIST01 = 5;
	public static final int APDMSPEC_FLAGS_P3_MLIST02 = 6;
	public static final int APDMSPEC_FLAGS_P3_MLIST03 = 7;
	public static final int APDMSPEC_FLAGS_JURISDICTIONS = 8;
	public static final int APDMSPEC_FLAGS_EXEMPTIONS = 9;
	public static final int APDMSPEC_FLAGS_HAS_RELATIONSHIPS = 10;
	
	//---------------- APDMSubstances flags
	public static final int APDMSUBSTANCE_FLAGS_FILE = 0;
	public static final int APDMSUBSTANCE_FLAGS_HAS_SUBSTANCE = 1;
	public static final int APDMSUBSTANCE_FLAGS_HAS_RELATIONSHIPS = 8;	
	
	//---------------- APDMSignoff flags
	public static final int APDMSIGNOFF_FLAGS_REMIND = 0;
	public static final int APDMSIGNOFF_FLAGS_ESCALATE = 1;
	public static final int APDMSIGNOFF_FLAGS_DEMOTIONSIGNOFF = 2;

	//---------------- APDMSUPPLIER flags
	public static final int APDMSUPPLIER_FLAGS_P2MLIST01 = 2;
	public static final int APDMSUPPLIER_FLAGS_P2MLIST02 = 3;
	public static final int APDMSUPPLIER_FLAGS_P2MLIST03 = 4;
	public static final int APDMSUPPLIER_FLAGS_P3MLIST01 = 5;
	public static final int APDMSUPPLIER_FLAGS_P3MLIST02 = 6;
	public static final int APDMSUPPLIER_FLAGS_P3MLIST03 = 7;
	public static final int APDMSUPPLIER_FLAGS_HASQCR = 8;
	public static final int APDMSUPPLIER_FLAGS_HASPSR = 9;
	
	//---------------- Attachment update status
	public static final int eAttachNoOp = 0;
	public static final int eAttachCheckout = 1;
	public static final int eAttachCheckin = 2;
	public static final int eAttachCancel = 3;
	public static final int eAttachAdd = 4;
	public static final int eAttachDeleteAttachment = 5;
	public static final int eAttachDeleteLatestVersion = 6;
	public static final int eAttachView = 7;
	public static final int eAttachRedline = 8;
	public static final int eAttachAddSingleFile = 9;
	public static final int eAttachReplaceFile = 10;
	public static final int eAttachAddImport = 11;
	
	//---------------- CopyFilesAndRev update status
	public static final int COPYFILESTOREV_IGNORE = 0;
	public static final int COPYFILESTOREV_ALLOW = 1;
	public static final int COPYFILESTOREV_DISALLOW = 2;
	public static final int COPYFILESTOREV_WARNING = 3;
	
	//---------------- Item flags for the Where Used cell
	public static final int eFlagHasAttachment = 0;
	public static final int eFlagHasBom = 1;
	public static final int eFlagHasPendingECO = 2;
	public static final int eFlagHasPendingECR = 3;
	public static final int eFlagHasPendingDev = 4;
	public static final int eFlagHasPendingStopship = 5;
	public static final int eFlagHasPendingMCO = 6;
	public static final int eFlagHasReleasedRev = 7;
	public static final int eFlagHasReleasedStopship = 8;
	public static final int eFlagHasMfr = 9;
	public static final int eFlagIsReleasedChange = 10;
	public static final int eFlagHasAffectedItems = 11;
	public static final int eFlagHasRedlineBom = 12;
	public static final int eFlagHasRedlineMfr = 13;
	public static final int eFlagIsCanceled = 14;
	public static final int eFlaghasActionItems = 15;
	public static final int eFlaghasIssues = 16;
	public static final int eFlaghasDeliverables = 17;
	public static final int eFlaghasReplies = 18;
	public static final int eFlaghasLinks = 19;
	/**
	 * The other Where Used flags run 0 to 31 with no gaps. This one sits at 50, outside that run,
	 * so code sized or looped over 0 to 31 will not reach it.
	 */
	public static final int eFlaghasAssembly = 50;
	public static final int eFlagShowLockMsgForPrograms = 20;
	public static final int eFlagHasApprovalItems = 21;
	public static final int eFlagIsActionItem = 22;
	public static final int eFlagCanAddImage = 23;
	public static final int eFlagCanViewSummary = 24; // viewing the summary tab of a business object
	/**
	 * This shares index 16 with eFlaghasIssues, so the two cannot be told apart by value. A switch
	 * that names both as case labels will not compile.
	 */
	public static final int eFlaghasDiscussions = 16;
	public static final int eFlaghasDelegatedOwner = 25; // Target owner specified on the Delegate to Owner
	public static final int eFlagChangeOwner = 26; // enables/disables the ChangeOwner column for externalBOs
	public static final int eFlaghasNews = 27;
	public static final int eFlaghasDependentUpon = 28;
	public static final int eFlaghasRequiredFor = 29;
	public static final int eFlaghasChildren = 30;
	public static final int eFlaghasRelationships = 31;
	
	// --------------- Key values  ---------------
	public static final int HIDE_LICENSE_DIALOG = 2;
	public static final int KEYTYPE_CONCURRENT = 1;
	public static final int KEYTYPE_NAMED = 2;
	public static final int KEYTYPE_DEMO = 3;

	
//	--------------- MyInbox version of folder.enum & MyFolder folder type  ---------------
	public static final int IDS_FOLDER_MYINBOX = 1;
    public static final int IDS_FOLDER_PERSONAL = 2;
    public static final int IDS_FOLDER_FAVORITES = 3;
    public static final int IDS_FOLDER_SEARCHES = 4;	
    public static final int IDS_FOLDER_RECENTVISIT = 5;		// "Recently Visited" in APDMFolder
    public static final int IDS_FOLDER_PUBLICINBOX = 6;
    
	/**
	 * This id is 60, outside the 1 to 6 run of MyInbox folder types, and it belongs to the same
	 * folder id space. A range check of 1 to 6 will reject it.
	 */
	public static final int IDS_COMPLIANCY_SEARCHES = 60;
	public static final int IDS_FOLDER_REPORTS = 9;
	public static final int IDS_FOLDER_PERSONAL_REPORTS = 10;
    public static final int WL_SAMPLE_FOLDERID = 51;	

	
    // ---------------- MyFolder Application Search ---------------
    public static final int GLOBAL_SEARCH_FOLDERID = 100;
    public static final int CA_SEARCH_FOLDERID = 101;
    public static final int CA_INBOX_FOLDERID = 102;
    public static final int CCB_INBOX_FOLDERID = 103;
    public static final int CE_SEARCH_FOLDERID = 104;
    /**
     * The application search ids jump here from 104 to 155. The numbers between them are not part
     * of this group.
     */
    public static final int CE_INBOX_FOLDERID = 155;
    public static final int PART_INBOX_FOLDERID = 156;
    public static final int PROGMGR_SEARCH_FOLDERID =  157;
    public static final int PROGMGR_INBOX_FOLDERID =  158;
    public static final int PROGMGR_PARTINBOX_FOLDERID =  159;
    public static final int PROGMGR_CAINBOX_FOLDERID =  160;
    public static final int PROGMGR_CCBINBOX_FOLDERID =  161;
    public static final int PROGMGR_CEINBOX_FOLDERID =  162;
    public static final int QANALYST_SEARCH_FOLDERID = 163;			// for QA Analyst global search
    public static final int QADMININ_SEARCH_FOLDERID = 164;			// for QA Admin global search
    public static final int PSI_INBOX_FOLDERID =  165;									
    public static final int WORKFLOW_ROUTINGS = 166;					// for workflow inbox
    public static final int CM_SEARCH_FOLDERID = 167;
    public static final int PA_SEARCH_FOLDERID = 168;
    public static final int PROGRAM_SEARCH_FOLDERID = 169;
    public static final int QUALITY_SEARCH_FOLDERID = 170;
    /**
     * The ids 170 to 173, used here and on the next two lines, are also dashboard ids:
     * RELEASED_ITEMS_WITH_RL_ATTACH through CHANGE_ESCALATE_TO_ME. Keep folder ids and dashboard
     * ids in separate lookups.
     */
    public static final int SOURCING_SEARCH_FOLDERID = 171;
    public static final int RFQ_SEARCH_FOLDERID = 172;
	public static final int RECYCLEBIN_SEARCH_FOLDERID = 173;

	
	
	// ---------------- Report Folders ---------------
    public static final int PC_REPORT_FOLDER = 200;
    public static final int ADMIN_REPORT_FOLDER = 201;
    public static final int PS_REPORT_FOLDER = 202;
    public static final int PSI_REPORT_FOLDER = 203;
    public static final int PROCESS_REPORT_FOLDER = 204;
	public static final int PROGRAM_REPORT_FOLDER = 205;
	public static final int PE_PROGRAM_REPORT_FOLDER = 206;
	public static final int PE_PORTFOLIO_REPORT_FOLDER = 207;
	public static final int PE_RESOURCE_POOL_REPORT_FOLDER = 208;
	public static final int PE_END_USER_FOLDER = 209;
	public static final int PE_ADMIN_REPORT_FOLDER = 210;
    /**
     * This id, 223, follows the analytics folders 211 to 222 below, not the 200 to 210 run above
     * it. The next free report folder id is therefore 224, not 211.
     */
    public static final int PGC_REPORT_FOLDER = 223; // Program Center Analytics
    /**
     * 260 is also DELETED_DISCUSSION in the dashboard group.
     */
    public static final int GLOBAL_REPORT_FOLDER = 260;

    public static final int PLM_ANALYTICS_REPORT_FOLDER  = 211;
    public static final int STANDARD_REPORT_FOLDER = 212;
    public static final int PORTFOLIO_ANALYTICS_REPORT_FOLDER =  213;
    public static final int QUALITY_ANALYTICS_REPORT_FOLDER =  214;
    public static final int TIME_TO_MARKET_ANALYTICS_REPORT_FOLDER = 215;
    public static final int PROTFOLIO_FINANCIAL_ANALYTICS_REPORT_FOLDER =  216;
    public static final int RESOURCE_POOL_ANALYTICS_REPORT_FOLDER = 217;
    public static final int PROGRAM_ANALYTICS_REPORT_FOLDER =  218;
    public static final int ISSUE_TRACKING_AND_ANALYSIS_REPORT_FOLDER =  219;
    public static final int ITEM_DEFECT_ANALYSIS_REPORT_FOLDER =  220;
    public static final int PSR_ANALYSIS_REPORT_FOLDER =  221;
    public static final int QCR_ANALYSIS_REPORT_FOLDER =  222;


    // --------------- BIRT CM Reports  ---------------	
    public static final int CHANGE_ACTIVITY_REPORT = 107;
    /**
     * BIRT report ids are not consecutive. They share 107 to 118 and 135 with several dashboard
     * ids.
     */
    public static final int CHANGE_BACKLOG_REPORT = 108;
    public static final int CHANGE_CYCLETIME_REPORT = 109;
    public static final int CHANGE_METRICS_REPORT = 110;
    public static final int CHANGE_PACKAGE_REPORT = 111;
    public static final int EFFECTIVE_COST_COMP_REPORT = 116;
    public static final int IP_TRANSFER_REPORT = 118;	
    public static final int UNIT_COST_COMP_REPORT = 135;	
	
	// ---------------- BIRT File name
	public static final java.lang.String REPORT_INDEX_FILE    = "index.xml";
    public static final java.lang.String REPORT_CONTENT_FILE    = "content.dat";

    //---------------- jobframe preference constants ----------------
    public static final int PREF_GENERAL = 969;
    public static final int PREF_VIEWER = 5007;
    
    // --------------- XML Report Status  ---------------	
    public static final int STATUS_SENDING = 0;
    public static final int STATUS_RENDERING = 1;
    public static final int STATUS_RECEIVING = 2;
    public static final int STATUS_READY = 3;
    public static final int STATUS_SEARCHING = 4;
    public static final int STATUS_CONNECTING = 5;
    public static final int STATUS_ERROR = 6;
    public static final int STATUS_NOSERVER = 7;
    public static final int STATUS_SERVERFOUND = 8;
    public static final int STATUS_NOCONNECT = 9;
    public static final int STATUS_NOEXTFOUND = 10;
    public static final int STATUS_DEFAULT = 11;    
    
	// --------------- APDMSignoffList state  ---------------
	public static final int SIGNOFF_PENDING = 0;
	public static final int SIGNOFF_CANCEL = 1;
	public static final int SIGNOFF_APPROVE = 2;
	public static final int SIGNOFF_REJECT = 3;
	public static final int SIGNOFF_INFO = 4;
	public static final int SIGNOFF_RETURN = 5;
    public static final int SIGNOFF_REMOVED = 6; // while saving table (for row should be deleted)
    // adhoc signoffs may have following two status values
    public static final int SIGNOFF_FUTUREADHOC = 7;
    public static final int SIGNOFF_FUTUREEOBS = 8;
    public static final int SIGNOFF_TRANSFERAUTH = 9;
    public static final int SIGNOFF_SUPPLIER_SIGNOFF = 10;	// status for supplier signoff
    
	
	// added for acknowledgement
    public static final int SIGNOFF_ACKNOWLEDGE = 11; 
    public static final int SIGNOFF_PENDINGACK = 12;
    public static final int SIGNOFF_FUTUREACK = 13;
    
	// --------------- APDMSignoffList state for selChangeHistory()  ---------------    
	public static final int STATECODE_CURRENT_PROCESS = 0;
	public static final int STATECODE_FUTURE_PROCESS = 1;
	public static final int STATECODE_MOVE_FORWARD = 2;
	public static final int STATECODE_MOVE_BACKWARD = 3;
	public static final int STATECODE_SKIP_PROCESS = 4;
	public static final int STATECODE_HIDE_PROCESS = 5;    

    
    // ---------------- FileCatalogs FileTable ---------------    
    public static final int PART_FILETABLE_ID = 3003;
    public static final int DOC_FILETABLE_ID = 3000;
    public static final int MFR_FILETABLE_ID = 3007;
    /**
     * ECO_FILETABLE_ID has the same id, 3000, as DOC_FILETABLE_ID above it, so a file table id
     * alone does not say whether it came from a document or an ECO.
     */
    public static final int ECO_FILETABLE_ID = 3000;
    public static final int ECR_FILETABLE_ID = 3005;
    public static final int DEVIATION_FILETABLE_ID = 3001;
    public static final int MFRORDERS_FILETABLE_ID = 3008;
    public static final int STOPSHIP_FILETABLE_ID = 3004;
    
    // ---------------- AutoMapping Tree Table Index Values
    public static final int AMAP_SMALL_TABLE = 547;
    public static final int AMAP_MEDIUM_TABLE = 3581;   
    public static final int AMAP_LARGE_TABLE = 7927;

//  the following are for TraceHistoryCell types
	public static final int TYPE_STRING = 0;
	public static final int TYPE_DATE = 1;		// For ECR table, it is datetime and need to be removed the time
	public static final int TYPE_USERACTIONDATE = 2;    		// to distinguish whether it is user field or actiondate.
	/**
	 * This equals the count of trace cell types above it (0, 1 and 2). A new type should take this
	 * number, and TYPE_LAST should then move up by one.
	 */
	public static final int TYPE_LAST= 3;

	/**
	 * These status strings are matched as exact text. A change in case or spelling would make a
	 * stored status match neither constant.
	 */
	public static final String STATUS_INCORPORATED = "Incorporated";
	public static final String STATUS_UNINCORPORATED = "Unincorporated";
	/**
	 * A real row id equal to 51966 would be taken as undefined, so generated row ids have to avoid
	 * this value.
	 */
	public static final int TABLE_UNDEFINED_ROWID = 51966;   // 0xCAFE


	// ---------------- for Newly Created Object Version numbers ------------------
	public static final int AGILE_VERSION_0 = 0;
	/**
	 * NEW_OBJ_VERSION_0 and AGILE_VERSION_0 are both 0 and compare equal.
	 */
	public static final int NEW_OBJ_VERSION_0 = 0;
	public static final int NEW_OBJ_VERSION_1 = 1;
	public static final int NEW_OBJ_VERSION_2 = 2;
	public static final int NEW_OBJ_VERSION_3 = 3;
	public static final int NEW_OBJ_VERSION_4 = 4;
	public static final int NEW_OBJ_VERSION_5 = 5;

	/**************************************************************************
	 *  *		Common Constant Strings	*
	 **************************************************************************/

	public final static String	REV_CHANGE_DELIMITER = "        ";
	public final static String 	DISC_NOPRIV = "No Privilege";
	/**
	 * These SimpleDateFormat patterns put the month first. "MM" is the month and "mm" is minutes.
	 * A date such as 03/04 parses as month 3, day 4, never the other way round.
	 */
	public final static String	INTERNAL_DATE_FORMAT = "MM/dd/yyyy";
	public final static String	INTERNAL_DATETIME_FORMAT = "MM/dd/yyyy HH:mm:ss"; 
	/**
	 * Fields run from largest to smallest, each zero-padded (year, month, day, then 24-hour time).
	 * Strings in this format therefore sort in time order when compared as text.
	 */
	public final static String	VOCELL_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";   
	/**
	 * Format and parse VOCELL_DATETIME_FORMAT strings with this zone on the formatter. Otherwise
	 * the result shifts by the JVM's local offset from GMT.
	 */
	public final static String	VOCELL_TIMEZONE = "GMT";


		// this serves as search and searchable attribute
	public static final int  ATTT_LONG  = 0;
	/**
	 * This is an alias, not a separate attribute type: ATTT_NUMBER and ATTT_LONG are both 0. Only
	 * one of them can appear as a case label in the same switch.
	 */
	public static final int  ATTT_NUMBER = ATTT_LONG; 
	public static final int  ATTT_TEXT  = 1;
	public static final int  ATTT_SS    = 2;
	public static final int  ATTT_MS    = 3;
	public static final int  ATTT_USER  = 4;
	public static final int  ATTT_DATE  = 5;
	public static final int  ATTT_MONEY = 6;
	public static final int  ATTT_UOM   = 7;
	public static final int  ATTT_FILTER  = 8;
	public static final int  ATTT_RULE  = 9;
	public static final int  ATTT_FTS  = 10;
	public static final int  ATTT_MULTI_THUMBNAIL  = 11;

	/**
	 * Java sets int fields to 0 by default, so a data type that was never assigned reads as
	 * DATA_TYPE_UNKNOWN rather than as one of the real types.
	 */
	public static final int DATA_TYPE_UNKNOWN     = 0;
	public static final int DATA_TYPE_STRING      = 1; 
	public static final int DATA_TYPE_INTEGER     = 2; 
	public static final int DATA_TYPE_DOUBLE      = 3; // also for any number type
	public static final int DATA_TYPE_DATE        = 4;

	//Added for supporting complex data types.
	public static final int DATA_TYPE_MAP		  = 5;
	public static final int DATA_TYPE_LIST		  = 6;
	public static final int DATA_TYPE_REFERENCE   = 7;
	
	// Added for History comparison redline information
	public static final int REDLINE_UNCHANGED = 0;
	public static final int REDLINE_CHANGED = 1;
	public static final int REDLINE_DELETED = 2;
	public static final int REDLINE_ADDED = 3;
	
	
    // ---------------- Dashboard ---------------
    public static final int EXPIRING_DEVIATIONS    = 110;
    /**
     * The dashboard ids 110 and 111 used by EXPIRING_DEVIATIONS and this entry are also
     * CHANGE_METRICS_REPORT and CHANGE_PACKAGE_REPORT. AGED_CHANGES14 (116) and DELETED_CHANGES
     * (118) likewise match EFFECTIVE_COST_COMP_REPORT and IP_TRANSFER_REPORT.
     */
    public static final int RELEASED_STOPSHIPS            = 111;

    // change
    public static final int MY_UNRELEASED_CHANGES	= 112;
    public static final int MY_RELEASED_CHANGES		= 113;
    public static final int UNASSIGNED_CHANGES	= 114;
    public static final int AGED_CHANGES7	= 115;
    public static final int AGED_CHANGES14	= 116; 
    public static final int AGED_CHANGES21	= 117; 
    public static final int DELETED_CHANGES = 118;
    public static final int DELETED_ITEMS = 119;

    public static final int MY_SUBMITTED_CHANGES	= 120;
    public static final int MY_CCB_CHANGES	= 121;
    public static final int MY_REJECTED_CHANGES	= 122;
    public static final int MY_RELEASABLE_CHANGES	= 123;
    public static final int NEED_MY_APPROVAL	= 124;
    public static final int NEED_MY_OBSERVANCE	= 125;
    public static final int RETURNED_TO_ME	= 126;
    public static final int ITEMS_WITHCHECKOUTS	= 127; // checked out
	public static final int NEED_MY_ACTION_CA	= 128;
	public static final int NEED_MY_ACTION_CCB	= 129;
	public static final int UNUSED_MFRPARTS = 130; // unused mfrparts
	public static final int UNUSED_MFRS = 131;	   // unused mfrs
	public static final int MFRPARTS_WITH_PARENTS = 132; // mfrparts with parts
	public static final int DELETED_MFR_PARTS = 133;	// deleted mfrparts  
	public static final int DELETED_MFRS = 134;	   // deleted mfrs
	public static final int ALL_MY_PDPS = 135;
	public static final int RETURNED_TO_ME_PDP = 136; 
    public static final int MY_CANCELED_CHANGES    = 137;
    
    // MCO
    public static final int MY_SUBMITTED_MCO	= 200;
    public static final int MY_CCB_MCO	= 201;
    public static final int MY_REJECTED_MCO	= 202;
    public static final int MY_RELEASABLE_MCO	= 203;
    public static final int NEED_MY_APPROVAL_MCO	= 204;
    public static final int NEED_MY_OBSERVANCE_MCO	= 205;
    public static final int RETURNED_TO_ME_MCO	= 206;
	public static final int NEED_MY_ACTION_CA_MCO	= 207;
	public static final int NEED_MY_ACTION_CCB_MCO	= 208;

    public static final int PDP_NEED_MY_APPROVAL = 229;
    public static final int PDP_I_AM_APPROVER_OF = 230;
    public static final int PDP_RETURNED_TO_ME =  231;
	public static final int NEED_MY_ACTION_PDP_PM = 232;
	public static final int PDP_REQUIRE_MY_ACTION =  233;

    // partners
    public static final int AGED_PARTNERS1	= 138;
    public static final int AGED_PARTNERS3	= 139;
    public static final int AGED_PARTNERS7	= 140;
    public static final int AGED_PARTNERS14	= 141;
    public static final int AGED_PARTNERS21	= 142;
    
    public static final int DELETED_PACKAGES	= 143;
    public static final int MY_SUBMITTED_PACKAGES	= 144;
    public static final int MY_CCB_PACKAGES	= 145;
    public static final int MY_REJECTED_PACKAGES	= 146;
    public static final int MY_RELEASABLE_PACKAGES	= 147;

    public static final int MYAGILE_INBOX = 148;

    public static final int RELEASED_ITEMS_WITH_RL_ATTACH = 170;
    public static final int INCORP_ITEMES_WITH_RL_ATTACH = 171;
    public static final int CHANGE_TRANSFER_TO_ME = 172;
    public static final int CHANGE_ESCALATE_TO_ME = 173;
    public static final int PRE_UPGRADE_RETURN_TO_ME = 174;
    /**
     * This has the same value, 233, as PDP_REQUIRE_MY_ACTION. The two dashboard entries collide
     * and cannot both be case labels in one switch.
     */
    public static final int NEED_MY_ACTION_PDP_NOPM = 233;

    
	// Project Execution PRS(Problem Report), Issues, Car
    public static final int PRS_ASSIGNED_TO_ME	= 234;
    public static final int ISSUES_ASSIGNED_TO_ME	= 235;
    public static final int CARS_ASSIGNED_TO_ME	= 236;   
		
	public static final int DELETED_PRS	= 237;   
	public static final int DELETED_ISSUES	= 238;   
	public static final int DELETED_CARS	= 239;   

	public static final int DELETED_CUSTOMERS = 247;
	public static final int PSRS_ASSIGNED_TO_ME	= 248;

	
	public static final int CACHE_SITEINFO = 249;
	public static final int ACS_PC_EXTRACT = 250;
	public static final int DELETED_SITES = 251;
	public static final int DELETED_TOS = 252;

    /**
     * These four deleted-object ids count down from 382 to 379. They sit apart from the 253 to 261
     * run around them.
     */
    public static final int DELETED_SUBSTANCES = 382;
    public static final int DELETED_SPECIFICATIONS = 381;
    public static final int DELETED_DECLARATIONS = 380;
    public static final int DELETED_PARTFAMILIES = 379;
    public static final int CACHE_CUSTOMERINFO = 253;  // To cache customer info
    public static final int CACHE_MANUFACTURERINFO = 254 ; // To cache Manufacturer info
    public static final int DELETED_RFQ = 255;		// RFQ Folder
    public static final int DELETED_RFQ_RESPONSE = 256; // RFQ response
    public static final int DELETED_PROJECT = 257;	// Projects
    public static final int DELETED_SUPPLIER = 258;	// Supplier
    public static final int DELETED_ACTIVITY = 259;	// Activities
    public static final int DELETED_DISCUSSION = 260;  // Discussions
    public static final int DELETED_REPORT = 261;  // report

    // --------------- Added for Program Management feature  ---------------	
	public static final int MY_ACTIVITIES	= 262;
	public static final int MY_ACTION_ITEMS	= 263;
	public static final int MY_RESOURCE_POOLS = 359;

	// Quality - QCR
	public static final int MY_SUBMITTED_QCRS = 264;
	public static final int MY_CCB_QCRS	= 265;
	public static final int MY_REJECTED_QCRS = 266;		
	public static final int MY_RELEASABLE_QCRS = 267;
	public static final int NEED_MY_APPROVAL_QCRS = 268;
	public static final int NEED_MY_OBSERVANCE_QCRS = 269;
	public static final int RETURNED_TO_ME_QCRS = 270;
	public static final int QCRS_TRANSFER_TO_ME = 271;
	public static final int QCRS_ESCALATE_TO_ME = 272;
	
	// Quality PSR (Problem Report)
	public static final int MY_SUBMITTED_PSRS = 273;
	public static final int MY_CCB_PSRS	= 274;
	public static final int MY_REJECTED_PSRS = 275;		
	public static final int MY_RELEASABLE_PSRS = 276;
	public static final int NEED_MY_APPROVAL_PSRS = 277;
	public static final int NEED_MY_OBSERVANCE_PSRS = 278;
	public static final int RETURNED_TO_ME_PSRS	= 279;
	public static final int PSRS_TRANSFER_TO_ME = 280;
	public static final int PSRS_ESCALATE_TO_ME = 281;
	
	//Programs;
	public static final int	MY_REJECTED_PROGRAMS = 282;
	public static final int NEED_MY_APPROVAL_PROGRAMS = 283;
	public static final int NEED_MY_OBSERVANCE_PROGRAMS	= 284;
	public static final int RETURNED_TO_ME_PROGRAMS = 285;
	public static final int PROGRAMS_TRANSFER_TO_ME = 286;
	public static final int PROGRAMS_ESCALATE_TO_ME = 287;
	
	//Packages -
	public static final int	MY_SUBMITTED_PACKAGES_WR = 288;		
	public static final int MY_CCB_PACKAGES_WR = 289; 
	public static final int	MY_REJECTED_PACKAGES_WR = 290; 
	public static final int MY_RELEASABLE_PACKAGES_WR =291;
	public static final int NEED_MY_APPROVAL_PACKAGES = 292;
	public static final int NEED_MY_OBSERVANCE_PACKAGES = 293; 
	public static final int RETURNED_TO_ME_PACKAGES	= 294; 
	public static final int PACKAGES_TRANSFER_TO_ME = 295;
	public static final int PACKAGES_ESCALATE_TO_ME = 296;
	
	//Change to Orders
	public static final int	MY_SUBMITTED_CTOS = 297;
	public static final int MY_CCB_CTOS	= 298; 
	public static final int	MY_REJECTED_CTOS = 299; 
	public static final int MY_RELEASABLE_CTOS = 300;
	public static final int NEED_MY_APPROVAL_CTOS = 301;
	public static final int NEED_MY_OBSERVANCE_CTOS	= 302; 
	public static final int RETURNED_TO_ME_CTOS	= 303;
	public static final int CTOS_TRANSFER_TO_ME = 304;
	public static final int CTOS_ESCALATE_TO_ME = 305;
	/**
	 * At 3, this value is nowhere near the 297 to 305 change-to-order dashboard ids around it. Do
	 * not treat it as one of them.
	 */
	public static final int CTOTABLE_CONTENTS = 3;
	
	//Project assigned to
	public static final int PROJECTS_ASSIGNTO_ME = 306;
	
	// RFQS assigned to 
	public static final int RFQS_ASSIGNTO_ME = 307;
	public static final int RFQ_REQUESTS_ASSIGNTO_ME = 308;		
	public static final int ALL_WORKFLOW_ROUTINGS = 309;

	// Dashboard changes
	// PRS -
	public static final int DELETED_PSRS	= 310;   
	public static final int DELETED_QCRS	= 311;   
	public static final int DELETED_PRICES = 312;
	public static final int ROOTLEVEL_PROGRAMS = 313;
	public static final int DELIVERABLES_BY_PROGRAMS = 314;
	public static final int ATTACHMENTS_BY_PROGRAMS = 315;
	public static final int DISCUSSIONS_BY_PROGRAMS = 316;
	public static final int ACTIONITEMS_BY_PROGRAMS = 317;
	public static final int OFFTRACEACTS_BY_PROGRAMS = 318;
	public static final int MY_INPROCESS_ACTIVITES = 319;
	public static final int MY_NOTSTARTED_ACTIVITES	= 320;
	/**
	 * This is 534, far from the 319 and 320 ids of the activity entries next to it.
	 */
	public static final int ALL_CANCELLED_ACTIVITES	= 534;
	
	//PSRS
	public static final int UNASSIGNED_PSRS	= 321;
	public static final int OPEN_PSRS = 322;
	public static final int SUBMITTED_XHOURS_PSRS = 323;
	//QCRS
	public static final int OPEN_QCRS = 324;
	public static final int CLOSED_QCRS = 325;
	public static final int RELEASED_QCRS = 326;	
	public static final int UNASSIGNED_SUBMITTED_QCRS = 327;
	public static final int SUBMITTED_XHOURS_QCRS = 328;
	public static final int DELETED_ATTACHMENTS = 329;
	
	//Added to support Sales Quotation Dashboard changes
	public static final int NEW_RFQ_REQUESTS = 330;
	public static final int RFQ_REQUESTS_DUE_TODAY = 331;
	public static final int RFQ_REQUESTS_DUE_TOMORROW = 332;
	public static final int DELINQUENT_RFQ_REQUESTS = 333;
	public static final int RFQ_REQUESTS_BY_PROGRESS = 334;
	public static final int RFQ_REQUESTS_BY_DUEDATE = 335;
	public static final int RFQ_REQUESTS_I_OWN = 336;
	public static final int ACTIVE_RFQ_REQUESTS = 337;
	public static final int INACTIVE_RFQ_REQUESTS = 338;
	public static final int RFQS_I_CREATED = 339;
	public static final int RFQS_I_OWN = 340;
	public static final int ACTIVE_RFQS = 341;
	public static final int RFQS_DUE_TODAY = 342;

    public static final int RFQS_DUE_TOMORROW = 343;
    public static final int RFQS_DUE_IN_XDAYS = 344;
    public static final int PROJECTS_I_CREATED = 345;
    public static final int RROJECTS_I_OWN = 346;
    public static final int ACTIVE_PROJECTS = 347;
    public static final int ACTIVE_SUUPLIERS = 348;
    public static final int INACTIVE_SUUPLIERS = 349;
    public static final int MY_ACTION_ITEMS_DISCUSSION = 350;
    public static final int UNASSIGNED_SUBMITTED_PCOS = 351;
    public static final int SUBMITTED_XHOURS_PCOS = 352;
    public static final int EXPIRING_PRICES = 353;
    public static final int OVERLAPPING_PRICES = 354;
    public static final int ITEM_WITHOUT_PRICES = 355;
    public static final int SUBMITTED_XHOURS_CHANGES = 356;
    public static final int SUBMITTED_XHOURS_PACKAGES = 357;
    public static final int SUBMITTED_XHOURS_CTOS = 358;
    /**
     * 359 is skipped between SUBMITTED_XHOURS_CTOS and ALL_ROOT_PROGRAM.
     */
    public static final int ALL_ROOT_PROGRAM = 360;
    public static final int ITEM_NOT_USED_IN_ASSEMBLY = 361;
    public static final int USER_FRIST_AND_LAST_NAME = 362;
    public static final int USER_FRIST_OR_LAST_NAME = 363;
    public static final int USERGROUP_NAME = 364;
    public static final int USER_FRIST_AND_LAST_NAME_ATT = 365;
    public static final int USER_FRIST_OR_LAST_NAME_ATT = 366;
    public static final int ALL_USER = 367;
    public static final int ALL_USER_ATT = 368;
    public static final int ALL_USERGROUP = 369;
    /**
     * Declared out of numeric order: 412 to 417 fill the gap between MY_HMD_DECLARATIONS at 411
     * and SUPPLIER_IPC_1_MDO_OPEN at 418. A new id has to be checked against the whole file, not
     * just the neighbouring lines.
     */
    public static final int USER_FRIST_AND_LAST_NAME_INCLUDE_INACTIVE = 412;
    public static final int USER_FRIST_OR_LAST_NAME_INCLUDE_INACTIVE = 413;
    public static final int USER_FRIST_AND_LAST_NAME_ATT_INCLUDE_INACTIVE = 414;
    public static final int USER_FRIST_OR_LAST_NAME_ATT_INCLUDE_INACTIVE = 415;
    public static final int ALL_USER_INCLUDE_INACTIVE = 416;
    public static final int ALL_USER_ATT_INCLUDE_INACTIVE = 417;
    public static final int MDO_NEEDS_MY_APPROVAL = 370;
    public static final int MDO_SUBMIT_TO_ME = 371;
    public static final int MDO_IN_MY_OBSERVE = 372;
    public static final int MY_MDO_IN_REVIEW = 373;
    public static final int USERGROUP_ATT = 383;
    public static final int ALL_USERGROUP_ATT = 384;
    public static final int SUPPLIER_MDO_OPEN = 385;
    public static final int SUPPLIER_MDO_DUE_TODAY = 386;
    public static final int SUPPLIER_MDO_DUE_TOMORROW = 387;
    public static final int SUPPLIER_MDO_INACTIVE = 388;
    public static final int SUPPLIER_MDO_DELINQUENT = 389;
    public static final int SUPPLIER_RFQS_OPEN = 390;
    public static final int SUPPLIER_RFQS_INACTIVE = 391;
    public static final int SUPPLIER_RFQS_DELINQUENT = 392;
    public static final int SUPPLIER_RFQS_DUE_TODAY = 393;
    public static final int SUPPLIER_RFQS_DUE_TOMORROW = 394;
    public static final int OPEN_RFQS_AND_MDO = 395;
    public static final int INACTIVE_RFQS_AND_MDO = 396;
    public static final int DELINQUENT_RFQS_AND_MDO = 397;
    public static final int RFQS_AND_MDO_DUE_TODAY = 398;
    public static final int RFQS_AND_MDO_DUE_TOMORROW = 399;
    public static final int SUPPLIER_JGP_MDO_OPEN = 400;
    public static final int SUPPLIER_NONJGP_MDO_OPEN = 401;
    public static final int MY_JGP_DECLARATIONS = 402;
    public static final int MY_NONJGP_DECLARATIONS = 403;
    public static final int SUPPLIER_SUBSTANCE_MDO_OPEN = 404;
    public static final int SUPPLIER_SDOC_MDO_OPEN = 405;
    public static final int SUPPLIER_PART_MDO_OPEN = 406;
    public static final int SUPPLIER_HMD_MDO_OPEN = 407;
    public static final int MY_SUBSTANCE_DECLARATIONS = 408;
    public static final int MY_SDOC_DECLARATIONS = 409;
    public static final int MY_PART_DECLARATIONS = 410;
    public static final int MY_HMD_DECLARATIONS = 411;
    public static final int SUPPLIER_IPC_1_MDO_OPEN = 418;
    public static final int SUPPLIER_IPC_2_MDO_OPEN = 419;
    public static final int MY_IPC1_DECLARATIONS = 420;
    public static final int MY_IPC2_DECLARATIONS = 421;
    /**
     * These reuse 370 to 373, the values of MDO_NEEDS_MY_APPROVAL, MDO_SUBMIT_TO_ME,
     * MDO_IN_MY_OBSERVE and MY_MDO_IN_REVIEW. Each pair therefore names one predefined query id,
     * and changing one side of a pair splits them. Because the values are equal, a switch cannot
     * list both names of a pair as cases.
     */
    public static final int NEED_MY_APPROVAL_DECLARATIONS = 370;
    public static final int MY_SUBMITTED_DECLARATIONS = 371;
    public static final int NEED_MY_OBSERVANCE_DECLARATIONS = 372;
    public static final int MY_CCB_DECLARATIONS = 373;
    /**
     * 374 to 378 sit in the gap between 373 and USERGROUP_ATT at 383, which leaves 379 to 382 free
     * in this range.
     */
    public static final int MY_REJECTED_DECLARATIONS = 374;
    public static final int MY_RELEASABLE_DECLARATIONS = 375;
    public static final int RETURNED_TO_ME_DECLARATIONS = 376;
    public static final int DECLARATIONS_TRANSFER_TO_ME = 377;
    public static final int DECLARATIONS_ESCALATE_TO_ME = 378;
    /**
     * Report query ids run from 500 to 533 but are not declared in numeric order. 534 is unused
     * before the file folder queries at 535.
     */
    public static final int MY_DOCUMENT_REPORT_QUERYID = 500;
    public static final int MY_ACTIVITY_REPORT_QUERYID = 501;
    public static final int MY_DISCUSSION_REPORT_QUERYID = 504;
    public static final int MY_DISCUSSION_REPORT_ALL_QUERYID = 509;
    public static final int MY_ACTIONITEM_REPORT_QUERYID = 505;
    public static final int PROGRAM_DOC_REPORT_QUERYID = 510;
    public static final int PROGRAM_USER_REPORT_QUERYID = 511;
    public static final int ROOT_ACTIVITY_IN_PROCESS = 502;
    public static final int ROOT_ACTIVITY_QUERYID = 503;
    public static final int PORTFLIO_PRIORITY_QUERYID = 506;
    public static final int PORTFLIO_STATUS_QUERYID = 507;
    public static final int PORTFLIO_COST_QUERYID = 508;
    public static final int PORTFOLIODELIVERABLE_QUERY_ID = 512;
    public static final int PORTFLIO_PRIORITY_ALL_QUERYID = 513;
    public static final int ITEM_NON_COMPLIANCE_QUEYID = 514;
    public static final int ITEM_WITH_SUBSTANCE_QUEYID = 515;
    public static final int MFRPART_WITH_SUBSTANCE_QUEYID = 516;
    public static final int ITEM_PPM_QUEYID = 517;
    public static final int MFRPART_PPM_QUEYID = 518;
    public static final int MFRPART_NON_COMPLIANCE_QUEYID = 519;
    public static final int ALL_UNDECL_ITEM = 520;
    public static final int ALL_UNDECL_MAFPART = 521;
    public static final int ALL_ASSEMBLY_UNDECL_ITEM = 522;
    public static final int ALL_ASSEMBLY_UNDECL_MAFRPART = 523;
    public static final int ALL_ITEMS_BY_SUPPLIER = 524;
    public static final int ALL_MFRPARTS_BY_SUPPLIER = 525;
    public static final int ALL_PF_BY_SUPPLIER = 526;
    public static final int ALL_UNDECL_PF = 527;
    public static final int ALL_ITEM_NOT_CONTAIN_SUB = 528;
    public static final int ALL_MFRPART_NOT_CONTAIN_SUB = 529;
    public static final int SUPPLIER_COMPLIANCY_ITEM_QUERYID = 530;
    public static final int SUPPLIER_COMPLIANCY_MFRPART_QUERYID = 531;
    public static final int AMLPARTS_USED_LR_PART = 532;
    public static final int DISCUSSION_ACTIONITEMS_BY_PROGRAMS = 533;

    // file folder predefined queries
    public static final int FILEFOLDER_ESCALATE_TO_ME = 535;
    public static final int FILEFOLDER_WAITING_APPROVAL = 536;
    public static final int FILEFOLDER_I_AM_OBSERVER_OF = 537;
    public static final int DELETED_USERGROUPS = 538;
    public static final int DELETED_PERSONALUSERGROUPS = 539;
    public static final int DELETED_USERS = 540;
    
	/**
	 * Every predefined query id in this file is at or below this value. The highest named one is
	 * DELETED_USERS at 540, so 541 to 548 have no name here.
	 */
	public static final int MAX_PREDEFINED_QUERYID = 548;

    /** Relational operator constants */
    public static final int RELOP_EQ = 2;
    public static final int RELOP_NEQ = 3;
    public static final int RELOP_GT = 5;
    public static final int RELOP_GE = 6;
    public static final int RELOP_LT = 7;
    public static final int RELOP_LE = 8;
    public static final int RELOP_LIKE = 16;
    public static final int RELOP_NOTLIKE = 13;
    public static final int RELOP_STARTSWITH = 4;
    public static final int RELOP_NOTSTARTSWITH = 11;
    public static final int RELOP_CONTAINS = 1;
    public static final int RELOP_NOTCONTAINS = 12;
    public static final int RELOP_ISNULL = 9;
    public static final int RELOP_ISNOTNULL = 10;
    public static final int RELOP_ISRELEASED = 14;
    public static final int RELOP_ISPRELIMINARY = 15;
    public static final int RELOP_NULL = 0;
    public static final int RELOP_CONTAINS_PHRASE = 17;
    public static final int RELOP_CONTAINS_ALL = 18;
    public static final int RELOP_CONTAINS_ANY = 19;
    public static final int RELOP_CONTAINS_NONE = 20;
    public static final int RELOP_ABOUT = 21;
    public static final int RELOP_BETWEEN = 22;
    public static final int RELOP_IN = 23;
    public static final int RELOP_NOTIN = 24;
    public static final int RELOP_CONTAINS_ANY_VALUE = 25;
    public static final int RELOP_CONTAINS_ALL_VALUE = 26;
    public static final int RELOP_CONTAINS_NONE_VALUE = 27;
    public static final int RELOP_EQUAL_VALUE = 28;
    public static final int RELOP_NOT_EQUAL_VALUE = 30;
    public static final int RELOP_NOT_BETWEEN = 29;
    /**
     * The separator used between the boolean expression and the operand expressions.
     */
    public static final int RELOP_SEPARATOR = 99;

    /** Relational expression operator  constants */
    public static final int RElEXPOP_NULL = 0;
    public static final int RELEXPOP_ANY = 1;      // at least one sub-object satisfies
    public static final int RELEXPOP_NONE_OF = 2;  // none of the subobjects satisfies
    public static final int RELEXPOP_ALL = 3;      // all subobjects satisfies
    public static final int RELEXPOP_NOT_ALL = 4;  // not all subobjects satisfies
    public static final int RELEXPOP_ONLY = 5;     // a set of attachment name,
                                                   // one and only one of them

    /** Query logical operator constants */
    public static final int LOGICOP_NULL = 0;
    public static final int LOGICOP_AND = 1;
    public static final int LOGICOP_OR = 2;
    public static final int LOGICOP_NOT = 3;

    /** Set operator constants */
    public static final int SETOP_NULL = 0;
    public static final int SETOP_UNION = 1;
    public static final int SETOP_INTERSECT = 2;
    public static final int SETOP_MINUS = 3;

    /** The object types to be queried in a private query */
    public static final int QUERY_ALLTYPES = 0;
    public static final int QUERY_ITEMONLY = 1;
    public static final int QUERY_CHANGEONLY = 2;
    public static final int QUERY_MFRONLY = 3;
    public static final int QUERY_MFRPARTONLY = 4;
    public static final int QUERY_SITEONLY = 5;
    public static final int QUERY_PDPONLY = 6;
    public static final int QUERY_CTOONLY = 7;
    public static final int QUERY_PRICEONLY = 8;
    public static final int QUERY_PSRONLY = 9;
    public static final int QUERY_QCRONLY = 10;
    public static final int QUERY_CUSTOMERONLY = 11;
    public static final int QUERY_ATTACHMENTONLY = 12;
    public static final int QUERY_REPORTONLY = 13;
    public static final int QUERY_PROJECTONLY = 14;
    public static final int QUERY_RFQONLY = 15;
    public static final int QUERY_SUPPLIERONLY = 16;
    public static final int QUERY_ACTIVITYONLY = 17;
    public static final int QUERY_RESPONSEONLY = 18;
    public static final int QUERY_DISCUSSIONONLY = 19;
    public static final int QUERY_USERONLY = 20;
    public static final int QUERY_USERGROUPONLY = 21;
    public static final int QUERY_PACKAGEONLY = 22;
    /**
     * Part of the object-type numbering despite lacking the QUERY_ prefix.
     */
    public static final int ALLEXCEPTATTACHMENT = 23;
    public static final int QUERY_PARTONLY = 24;
    public static final int QUERY_DOCUMENTONLY = 25;
    public static final int QUERY_ECOONLY = 26;
    public static final int QUERY_ECRONLY = 27;
    public static final int QUERY_STOPSHIPONLY = 28;
    public static final int QUERY_MCOONLY = 29;
    public static final int QUERY_SCOONLY = 30;
    public static final int QUERY_DEVIATIONONLY = 31;
    public static final int QUERY_PCOONLY = 32;
    public static final int QUERY_PUBLISHED_PICEONLY = 33;
    public static final int QUERY_QUOTE_HISTORY_PRICEONLY = 34;
    public static final int QUERY_PRONLY = 35;
    public static final int QUERY_NCRONLY = 36;
    public static final int QUERY_QCRCLASSONLY = 37;
    public static final int QUERY_CARONLY = 38;
    public static final int QUERY_ACTIVITYCLASSONLY = 39;
    public static final int QUERY_GATEONLY = 40;
    public static final int QUERY_STD_REPORTONLY = 41;
    public static final int QUERY_CST_REPORTONLY = 42;
    public static final int QUERY_EXT_REPORTONLY = 43;
    public static final int QUERY_CLASSNSUBCLASSONLY = 44;
    public static final int QUERY_SUBSTANCEONLY = 45;
    public static final int QUERY_SUBSTANCEGROUPONLY = 46;
    public static final int QUERY_MDOONLY = 47;
    public static final int QUERY_REGULATIONONLY = 48;
    public static final int QUERY_PARTFAMILYONLY = 49;
    public static final int QUERY_ABWFPROCESSONLY = 50;
    public static final int QUERY_PARTFAMILY_FOR_PGC_ONLY = 51;
    public static final int QUERY_SUBSTANCECLASSONLY = 52;
    public static final int QUERY_SUBSTANCEGROUPCLASSONLY = 53;
    public static final int QUERY_SUBPARTONLY = 54;
    public static final int QUERY_MATERIALONLY = 55;
    public static final int QUERY_FILEFOLDERONLY = 57;
	public static final int QUERY_DESIGNONLY = 58;
	/**
	 * Still part of the object-type numbering, between QUERY_DESIGNONLY and QUERY_ITEM_GROUP.
	 */
	public static final int DESIGN_ALL_VERSIONS = 59;
	public static final int DESIGN_LATEST_VERSION = 60;
	public static final int QUERY_ITEM_GROUP = 61;
	public static final int QUERY_REFERENCE_OBJECT_ONLY = 62;
	public static final int QUERY_INTERNALREGULATIONONLY = 63;
	public static final int QUERY_EXTERNALREGULATIONONLY = 64;
	
    // Query option flags
    public static final int QUERY_OBJECT_HAVING_ATTACH = 0;
    public static final int QUERY_ACTIVITY_NOT_COMPLETED_CANCELLED = 1;
    public static final int QUERY_NEED_SERVER_CACHE_RESULT = 2;
    public static final int QUERY_TA_FROM_USERS = 3;
    public static final int QUERY_TA_TO_USERS = 4;
    public static final int QUERY_FORCE_FIND_USERS = 5;
    public static final int QUERY_VERSION_GREATER_THAN_ZERO = 6;
    /**
     * Same value, 6, as QUERY_VERSION_GREATER_THAN_ZERO, so code that receives the number cannot
     * tell the two apart.
     */
    public static final int QUERY_OBJECT_LIST = 6;
    public static final int QUERY_ALL_REV = 10;
    public static final int QUERY_MCO_RELEASED_REV = 11;
    public static final int QUERY_HOME_ORANIZATION = 12;
    /**
     * 56 is the one value skipped in the object-type numbering, between QUERY_MATERIALONLY at 55
     * and QUERY_FILEFOLDERONLY at 57, so it does not clash with an object type.
     */
    public static final int QUERY_SUPPLIER_GROUP_ONLY = 56;
    /**
     * Shares the value 1 with QUERY_ACTIVITY_NOT_COMPLETED_CANCELLED above.
     */
    public static final int QUERY_NUMERIC_TYPE_USER = 1;

    public static final int QUERY_SEARCH_FOR_LIST = 0;

    public static final int QUERY_RELATED_CONTENT_MAP = 1;

    public static final int QUERY_SEARCHABLE_ATTR_LIST = 2;

    /** The Maximum output column. */
    public static final int QUERY_MAX_OUTPUT_COLUMN = 100;

    // Action item query attributes
 
	public static final int QUERY_CLASS_ACTION_ITEMS = -1;
	/**
	 * ATT_ACTIONITEM_PARENTNAME, PARENTHEALTH and PARENTSTATUS use -1, -2 and -3, and
	 * QUERY_CLASS_ACTION_ITEMS also uses -1. Negative values are therefore not unique within this
	 * group.
	 */
	public static final int ATT_ACTIONITEM_SUBJECT = 18145;
	public static final int ATT_ACTIONITEM_CREATOR = 2000000846;
	public static final int ATT_ACTIONITEM_STATUS = 18150;
	public static final int ATT_ACTIONITEM_DUEDATE = 18149;
	public static final int ATT_ACTIONITEM_PARENTNAME = -1;
	public static final int ATT_ACTIONITEM_DESCRIPTION = 18146;
	public static final int ATT_ACTIONITEM_PARENTHEALTH = -2;
	public static final int ATT_ACTIONITEM_PARENTSTATUS = -3;
	public static final int ATT_ACTIONITEM_BELONGTO = 2000007526;

    /** result sort type constants */
    public static final int QUERY_SORT_ASCENDING = 1;
    public static final int QUERY_SORT_DESCENDING = 2;

    
    public static final String QUERY_STRING_OR = "OR";

    /** MetaTable usertype constants */
    public static final int QUERY_PRIVATE = 0;
    public static final int QUERY_PUBLIC = 1;
    public static final int QUERY_PREDEFINED = 2;
    public static final int QUERY_CHANGEMETRIC = 3;
    public static final int QUERY_ACTIVITIES = 4;
    public static final int QUERY_QUICKSEARCH = 5;
    public static final int QUERY_UNKNOWN = 6;
    public static final int QUERY_REPORT_SEARCH = 7;
    /**
     * 17 and 71 lie outside the run 0 to 8 used by the other user types.
     */
    public static final int QUERY_NONCUSTOMREPORT_SEARCH = 17;
    public static final int QUERY_CUSTOMREPORT_SEARCH = 71;
    public static final int QUERY_PARAMETRIC_SEARCH = 8;

    /**
     * Server search flag. The searchFlag is a short. Following values that can be
     * combined.
     */
    public static final int QUERY_FOR_EXPORT_ONLY = 9;
    public static final int QUERY_SKIP_MAXRESULT_LIMIT = 10;
    public static final int QUERY_OBJECT_DESIGN_LATEST_VERSION = 11;
    public static final int QUERY_LATEST_RELEASED_CHANGE = 12;
    public static final int QUERY_SEARHTABLE_WITH_THUMBNAIL = 13;

    /** Where-used constants */
    public static final int QUERY_WHERE_USED_NONE = 0;
    public static final int QUERY_WHERE_USED_ALL_LEVEL = 1;
    public static final int QUERY_WHERE_USED_TOP_LEVEL = 2;
    // the following constants are for change and note.
    public static final int QUERY_WHERE_USED_ONE_LEVEL_LATEST_RELEASED = 3;
    public static final int QUERY_WHERE_USED_ONE_LEVEL_LATEST = 4;

    // search released ones which are linked to change note.
    public static final int QUERY_WHERE_USED_ONE_LEVEL_ALL_RELEASED = 5;

    public static final int QUERY_RELATIONSHIP_SEARCH_AFFECTS = 6;
    public static final int QUERY_RELATIONSHIP_SEARCH_AFFECTED_BY = 7;
    public static final int QUERY_RELATIONSHIP_SEARCH_REFERENCE = 8;
    public static final int QUERY_TRANSFER_ORDER_SELECTED_CONTENT = 9;

	public static final int QUERY_WHERE_USED = 10;
	
    public static final int QUERY_RELATIONSHIP_SEARCH_ALL = 11;
    
    // Indicates WhereUsed in Structure Query with search option as ONE_LEVEL_LATEST
    // and where used location as ANYWHERE and state as CHECKED_IN
    public static final int QUERY_WHERE_USED_IN_STRUCTURE_ONE_LEVEL_LATEST_CHECKEDIN = 12;
    
    // Indicates WhereUsed in Structure Query with search option as ONE_LEVEL_ALL
    // and where used location as ANYWHERE and state as CHECKED_IN
    public static final int QUERY_WHERE_USED_IN_STRUCTURE_ONE_LEVEL_ALL_CHECKEDIN = 13;
    
    // Indicates WhereUsed in file folder only and search option as RELATIONSHIP_SEARCH_ALL
    // and where used location as ANYWHERE and state as whatever
    public static final int QUERY_WHEREUSED_IN_FILE_FOLDER_RELATIONSHIP = 14;

    /** Flags to form a Workflow Query */
    public static final int APDM_WFLSEARCHFLAGS_GROUPSTART = 0; // A group starts
    public static final int APDM_WFLSEARCHFLAGS_USER = 1; // user must have ACTION in the
                                                          // workflow
    public static final int APDM_WFLSEARCHFLAGS_ACTION = 2; // ACTION is performed on the
                                                            // workflow
    public static final int APDM_WFLSEARCHFLAGS_CHANGEBY = 3; // the workflow has been
                                                              // changed during DURATION
    public static final int APDM_WFLSEARCHFLAGS_DURATION = 4;
    public static final int APDM_WFLSEARCHFLAGS_SIGNOFFUSER = 5;
    public static final int APDM_WFLSEARCHFLAGS_STATE = 6;
    public static final int APDM_WFLSEARCHFLAGS_NEXTSTATE = 7;
    public static final int APDM_WFLSEARCHFLAGS_GROUPEND = 8; // A group ends

    /**
     * Flag used by the report query to join the attachments Table to the file_mgr_t
     */
    public static final int APDM_SEARCHFLAGS_JOINATTACHMENT = 9;
    public static final int APDM_SEARCHFLAGS_JOINFILES = 10; // report

    /**
     * parametric searching is invoked via subtable query. this flag is to indicate or
     * turn off the where-used check; if flag set, does not do where-used.
     */
    public static final int APDM_PARAM_SEARCH_FLAG = 11;

    /**
     * This flag is used to indicate which attributes will be returned while query search
     * return attributes editable. This flag will be used in various query search like
     * ITEM QUERY ,MFR QUERY, MFG PART QUERY, CHANGE QUERY and
     * CONTENT_MANAGEMENT_QUERY.
     */
    public static final int APDM_QUERY_ATTR_EDITABLE = 12;

    /**
     * The constants that correspond to the query user types identified on client side.
     */
    public static final int CHANGEANALYST_SEARCHES = 0;
    public static final int COMPONENTENGINEER_SEARCHES = 1;
    public static final int CONTENTMANAGER_SEARCHES = 2;
    public static final int PRICEANALYST_SEARCHES = 3;
    public static final int PROGRAM_SEARCHES = 4;
    public static final int QUALITY_SEARCHES = 5;
    public static final int SOURCING_SEARCHES = 6;
    public static final int RFQ_SEARCHES = 7;
    public static final int COMPLIANCE_SEARCHES = 10;
    
    /** License ids used as query user type bits. */
    public static final int PGC_LICENSE = 9;
    public static final int ORGANIZATION_LICENSE = 11;
    public static final int AML_LICENSE = 12;
    public static final int CUSTOMREPORT_LICENSE = 13;
    public static final int SITE_LICENSE = 14;
    /**
     * Takes 15 in the middle of the license ids.
     */
    public static final int QUERY_ASSIGNTOME = 15;
    public static final int PRODUCT_LICENSE = 16;
    public static final int PROGRAM_LICENSE = 17;
    public static final int QUALITY_LICENSE = 18;
    public static final int SOURCING_LICENSE = 19;
    public static final int PRICEMGR_LICENSE = 20;
    public static final int ACS_LICENSE = 21;
    /**
     * Equal to ACS_LICENSE, the highest value in the user type numbering. Used as a bit position,
     * 21 gives 1 << 21 = 2097152, which fits in an int.
     */
    public static final int MAX_QUERYUSERTYPEBIT = 21;

    /** Query Criteria flags. */
    public static final int QUERY_COVERPAGE_PARAMETER = 8;
    public static final int QUERY_QUERYSTRING_ISEMPTY = 9;
    public static final int QUERY_NEED_ATTACHMENT_SEARCH = 10;

    //flag for search action item assigned to me
    public static final int QUERY_SUBMIT_TO_ME = 22;
    public static final int QUERY_IN_REVIEW = 23;
    public static final int QUERY_REJECED = 24;
    public static final int QUERY_RELEASABLE = 25;
    public static final int QUERY_WAITING_APPROVAL = 26;
    public static final int QUERY_INFORMATION_ONLY = 27;
    public static final int QUERY_RETURNED = 28;
    public static final int QUERY_TRANSFERRED = 29;
    public static final int QUERY_ESCALATED = 30;
    public static final int QUERY_VIEWONLY = 31;
    public static final int QUERY_COVERPAGE_PREDEFINED = 33;
    public static final int QUERY_COVERPAGE_PUBLIC = 34;
    public static final int QUERY_COVERPAGE_PRIVATE = 35;
    public static final int QUERY_COVERPAGE_MODIFIABLE = 36;

    // DI Center
    public static final int RECYCLEBIN_SEARCHES = 37;
    public static final int QUERY_IS_REFERENCE = 38;
    public static final int CAN_MODIFY = 39;
    public static final int CAN_MOVE = 40;
    public static final int CAN_RENAME = 41;
    public static final int CAN_REMOVE = 42;
    public static final int CAN_REORDER = 43;
    public static final int IS_QUERY = 44;
    public static final int IS_FOLDER = 45;
    public static final int IS_PERSONAL_FOLDER = 46;
    public static final int HAS_CHILDREN = 47;
    public static final int WORKFLOW_ROUTINGS_SEARCHES = 48;

    /** Flags to form a query subtable record */
    public static final int ATT_QUERYQUERYNAME = 1;
    public static final int ATT_QUERYQUERYTYPE = 2;
    public static final int ATT_QUERYOWNER = 3;
    public static final int ATT_QUERYPUBLIC = 4;
    public static final int ATT_QUERYCASE = 5;
    /**
     * ATT_QUERYCRITERIA_RELOP below also uses 9, so the value 9 stands for both names.
     */
    public static final int ATT_QUERYSTRING = 9;
    public static final int ATT_QUERYCRITERIA_LPAREN = 6;
    public static final int ATT_QUERYCRITERIA_RPAREN = 7;
    public static final int ATT_QUERYCRITERIA_ATTRIBUTE = 8;
    public static final int ATT_QUERYCRITERIA_RELOP = 9;
    public static final int ATT_QUERYCRITERIA_VALUE = 10;
    public static final int ATT_QUERYCRITERIA_LOGICOP = 11;
    public static final int ATT_QUERYCRITERIA_SET_OPERATOR = 12;
    public static final int ATT_QUERY_WHEREUSED_TYPE = 13;
    public static final int ATT_QUERYSTARTAT = 14;
    public static final int ATT_QUERYRANGE = 15;
    public static final int ATT_QUERYCRITERIA_RELEXPRESSION_OP = 16;
    public static final int ATT_QUERY_REL_OBJECT_CLASS = 17;

    /**
     * Query result attributes; ATT_QUERYRESULT_OBJTYPE differentiates between part,
     * material, etc.
     */
    public static final int ATT_QUERYRESULT_OBJTYPE = -1;
    public static final int ATT_QUERYRESULT_HASATTACH = -2;
    public static final int ATT_QUERYRESULT_HASCHANGEORAI = -3;
    public static final int ATT_QUERYRESULT_HASMANU = -4;
    public static final int ATT_QUERYRESULT_HASCHANGE = -5;
    public static final int ATT_QUERYRESULT_HASAI = -6;

    /** Max Lengths */
    public static final int QUERY_MAX_NAME_LENGTH = 60;
    public static final int SHORTCUT_MAX_NAME_LENGTH = 80;
    public static final int BOOKMARK_MAX_NAME_LENGTH = 1560;
    /**
     * Although placed under the max lengths, these carry the ATT_QUERYRESULT_ prefix of the result
     * attributes above.
     */
    public static final int ATT_QUERYRESULT_NUMBER = 2;
    public static final int ATT_QUERYRESULT_DESCRIPTION = 3;


	int ATT_QUERYRESULT_STATUS = 4;
	int ATT_QUERYRESULT_REVNUM = 5;
	int ATT_QUERYRESULT_ACTION = 6;
	int ATT_QUERYRESULT_WORKFLOW = 7;
	int ATT_QUERYRESULT_PROGRESS = 8;
	/**
	 * These share the values -1 and -2 with ATT_QUERY_ID and ATT_QUERY_CLASS, so a bare number
	 * needs its context to be read.
	 */
	int QUERYRESULT_WORKFLOWROUTINGS = -1;
	int QUERYRESULT_MDOS_AND_RFQS = -2;

	int ATT_QUERYRESULT_REQUESTED = 12;
	int ATT_QUERYRESULT_COMPLETED = 13;
	int ATT_QUERYRESULT_DUE_DATE = 14;

	int ATT_QUERY_ID = -1;
	int ATT_QUERY_CLASS = -2;
	int ATT_QUERY_SUBCLASS = -3;
	/**
	 * Every value from -1 to -46 is used exactly once in this pseudo-ID sequence, even though -38
	 * and -39 are declared here out of order, so the next unused value is -47.
	 */
	int ATT_QUERY_REL_OBJ_ID = -38;
	int ATT_QUERY_REL_OBJ_CLASS = -39;
	// maps to flags attribute of myactivity query
	int ATT_QUERY_FLAGS = -4;
	int ATT_QUERY_NULL = -5;
	int ATT_QUERY_SITEID = -6;
	int ATT_QUERY_DESC_REV = -7;
	int ATT_QUERY_LATEST_FLAG = -8;
	int ATT_QUERY_DELETE_FLAG = -9;
	int ATT_QUERY_ITEM_REV_LATEST_FLAG = -10;
	int ATT_QUERY_PENDING_CHAGNE_STATUSTYPE = -11;
	int ATT_QUERY_CHANGE_HISTORY_STATUSTYPE = -12;
	int ATT_QUERY_CREATE_USER = -13;
	int ATT_QUERY_ITEM_REV_FLAGS = -14;

	int ATT_QUERY_OWNER = -15;
	int ATT_QUERY_DELEGATED_OWNER = -16;
	int ATT_QUERY_ITEM_RELEASED_CHANGEID = -17;
	int ATT_QUERY_STATUSTYPE = -18;
	int ATT_QUERY_ITEM_SITEID = -19;
	int ATT_QUERY_ITEM_PENDING_CHANGEID = -20;
	int ATT_QUERY_DELIVERABLES_NUMBER = -21;
	int ATT_QUERY_DELIVERABLES_STATUS = -22;
	int ATT_QUERY_DESC_FOR_SORT = -23;
	int ATT_QUERY_ITEM_DEFAULT_CHANGEID = -24;
	int ATT_QUERY_PRICE_DEFAULT_CHANGEID = -25;
	int ATT_QUERY_ITEM_SITE_REV_FLAGS = -44;

	// for related_objects query
	int ATT_QUERY_CTR_OBJID = -26;
	int ATT_QUERY_CTR_OBJTYPE = -27;
	int ATT_QUERY_EFF_OBJID = -28;
	int ATT_QUERY_EFF_OBJTYPE = -29;
	int ATT_QUERY_REL_TYPE = -30;

	// for trigger action query
	int ATT_QUERY_ACTION_EVENT_ID = -31;
	int ATT_QUERY_TRIGGER_EVENT_IDS = -32;

	// for CriteriaMet state filter query condition
	int ATT_QUERY_CRITERIA_MET_ITEM_REV = -33;
	int ATT_QUERY_CRITERIA_MET_FOLDER_REV = -34;

	int ATT_QUERY_ACTIVITY_ROOT_PARENT = -35;
	int ATT_QUERY_CRITERIA_MET_FOLDER_REVID = -36;
	int ATT_QUERY_CRITERIA_MET_FOLDER_ID = -37;
	int ATT_QUERY_MFR_ID = -40;
	int ATT_QUERY_SUPPLIER_NAME = -41;
	int ATT_QUERY_CUSTOMER_NAME = -42;
	int ATT_USER_TYPE = -43;
	int ATT_QUERY_VERSION_FLAGS = -45;

	// non-global object BOM Component
	int ATT_QUERY_BOM_COMPONENT = -46;

	/**
	 * Evaluates to -46 - 17 = -63, and it moves whenever ATT_QUERY_BOM_COMPONENT is renumbered.
	 */
	int LAST_QUERY_PSEUDO_ATTID = ATT_QUERY_BOM_COMPONENT - 17;

	int ATT_FOLDER_NAME = 1;
	int ATT_FOLDER_DESCRIPTION = 2;
	int ATT_FOLDER_OWNER = 3;
	int ATT_FOLDER_PUBLIC = 4;
	int ATT_FOLDER_ORDER = 5;
	int ATT_FOLDERCOLLECTION_NAME = 6;
	int ATT_FOLDERCOLLECTION_TOOLTIP = 7;
	int ATT_FOLDERCOLLECTION_MAXLENGTH = 8;
	int ATT_FOLDERCOLLECTION_DESC = 9;

	int FOLDER_MAX_NAME_LENGTH = 60;
	int FOLDER_MAX_DESCRIPTION_LENGTH = 510;

	String ALLFILESNAME = "$ALLFILENAME";
	String ALLFILESTYPE = "$ALLFILE_TYPE";

	int ACTIONITEMS_STATUS_COMPLETE = 3;
	int ACTIONITEMS_STATUS_CANCELED = 2;
	int ACTIONITEMS_STATUS_REJECTED = 6;

	int PROCESS_PROCESSED = 0;
	int PROCESS_NORMAL = 1;
	int PROCESS_URGENT = 2;
	/**
	 * NORMAL_PROCESSED has the same value as PROCESS_PROCESSED (0).
	 */
	int PROCESS_NORMAL_PROCESSED = 0;
	int PROCESS_URGENT_PROCESSED = 4;

	int SORT_NONE = 0;
	/**
	 * SORT_DEFAULT and SORT_NONE are both 0.
	 */
	int SORT_DEFAULT = 0;
	int SORT_ASCENDING = 1;
	int SORT_DECENDING = 2;

	int USER_ORIG = 0;
	int USER_APPROVER = 1;
	int USER_OBSERVER = 2;
	int USER_NOTIFICATION_ONLY = 3;
	int USER_ALL = 4;
	int USER_ADHOC_APPROVER = 5;
	int USER_ADHOC_OBSERVER = 6;
	int USER_CHANGE_ANALYST = 7;
	int USER_LAST_TYPE = 8;
	int USER_APPROVER_LIST = 9;
	int USER_OBSERVER_LIST = 10;
	int USER_APPROVER_OBSERVER_LIST = 11;
	int USER_APPROVER_OBSERVER_FOR_STATUS_LIST = 12;
	int USER_SUPPLIER = 13;
	int USER_ACKNOWLEDGER = 14;
	int USER_ADHOC_ACKNOWLEDGER = 15;

	/**
	 * 1001 to 1003 sit well above the 0 to 15 user types, so they never collide with them.
	 */
	int USER_DEFAULT_APPROVER = 1001;
	int USER_DEFAULT_OBSERVER = 1002;
	int USER_DEFAULT_ACKNOWLEDGER = 1003;

	// Site and revision codes uses for DoSiteRevisionCode function
	// return codes
	int DOSITEREV_RETCODE_REVSITECONFLICT = 0x80000010;
	/**
	 * 0x20, like 0x10 above, lies outside both SITEMASK and REVMASK, so masking either of these
	 * codes with those masks yields 0.
	 */
	int DOSITEREV_RETCODE_REVNOTLATEST = 0x80000020;
	int DOSITEREV_RETCODE_SITEMASK = 0x0C;
	int DOSITEREV_RETCODE_REVMASK = 0x03;
	int DOSITEREV_RETCODE_ERRORMASK = 0x80000000;
	int DOSITEREV_RETCODE_SITEERROR = 0x8000000C; // site error mask | 0x0C
	int DOSITEREV_RETCODE_REVERROR = 0x80000003; // rev error mask | 0x03
	int DOSITEREV_RETCODE_GLOBAL_REV = 0x00;
	int DOSITEREV_RETCODE_GLOBAL_EMPTY = 0x00 | 0x01;
	int DOSITEREV_RETCODE_GLOBAL_PICKN = 0x00 | 0x02;
	int DOSITEREV_RETCODE_SITE_REV = 0x04;
	int DOSITEREV_RETCODE_SITE_EMPTY = 0x04 | 0x01;
	int DOSITEREV_RETCODE_SITE_PICKN = 0x04 | 0x02;
	// reserve this
	int DOSITEREV_RETCODE_ALL_PICKN = 0x08 | 0x02;
	// site IDs
	int DOSITEREV_SITECODE_SITEERROR = -12;
	int DOSITEREV_SITECODE_AUTORESOLUTION = -1;
	int DOSITEREV_SITECODE_SITEALL = -8;
	/**
	 * SITECOMMON and SITEGLOBAL are both 0, so a site code alone cannot tell them apart.
	 */
	int DOSITEREV_SITECODE_SITECOMMON = 0;
	int DOSITEREV_SITECODE_SITECOMMON_NAME = -7;
	int DOSITEREV_SITECODE_SITEGLOBAL = 0;
	// reserve this
	String DOSITEREV_REVSTRING_REVPICKN = "Pick a Rev";
	/**
	 * REVEMPTY and REVINTRO are the same ten-space string, and they compare equal.
	 */
	String DOSITEREV_REVSTRING_REVEMPTY = "          ";
	String DOSITEREV_REVSTRING_REVINTRO = "          ";
	String DOSITEREV_REVSTRING_REVERROR = "Rev Error";
	/**
	 * REVINTRO, REVEMPTY, REVINITIAL and NO_REV all equal 0, so a rev code of 0 does not say which
	 * case applies.
	 */
	int DOSITEREV_REVCODE_REVINTRO = 0;
	int DOSITEREV_REVCODE_REVEMPTY = 0; // same as introductory rev
	int DOSITEREV_REVCODE_REVINITIAL = 0; /* initial rev */
	int DOSITEREV_REVCODE_REVPICKN = -2; /* multiple initial revs... pick one */
	int DOSITEREV_REVCODE_REVERROR = -3; // rev error
	int DOSITEREV_REVCODE_NO_REV = 0; // temporary no rev
	// these not implemented yet
	int DOSITEREV_REVCODE_REVRELEASED = -4; /* latest rev is in released status */
	int DOSITEREV_REVCODE_REVINCOMP = -5; /* not the latest rev */
	// rev numbers
	String UNNAMED_REVNUMBER = " ";
	String UNNAMEDECO_REVNUMBER = "?";
	String UNNAMEDMCO_REVNUMBER = "??";
	String INITIAL_REVNUMBER = " ";
	String INITIALECO_REVNUMBER = "?";
	String INITIALMCO_REVNUMBER = "??";
	String INITIALPCO_REVNUMBER = "?";

	String GLOBALSITE_ENABLED = "Enabled";

	// redlines
	int REDSPECIAL_SETREFDESIG = 2;
	int REDSPECIAL_SKIPREVFLAG = 32;

	int LATEST_CHANGEID = -2;

	// item log
	int FIELDLOG_MAXLEN = 256;

	// Reports
	int CHANGEMETRICS = 9;
	int CHANGEACTIVITY = 12;
	int ITEMACTIVITY = 8;
	int CYCLETIME = 11;
	int BACKLOG = 10;

	// Quality Reports
	int QUALITY_CHANGEMETRICS = 105;
	int QUALITY_CYCLETIME = 104;
	int QUALITY_BACKLOG = 103;
	
	// PSI Report
	int PSICHANGEACTIVITY = 101;

	// Report intervals
	int INTERVAL_NONE = 0;
	int INTERVAL_DAY = 10;
	int INTERVAL_WEEK = 8;
	int INTERVAL_MONTH = 6;
	int INTERVAL_QUARTER = 4;
	int INTERVAL_YEAR = 2;

	int ATT_SITE_SPECIFIC = 1;
	int ATT_SITE_COMMON = 2;

	int SITE_ENABLED = 0x2EC5;
	int SITE_DISABLED = 0x2EC7;
	int SITECACHE_OPTION_ALL = 0;
	int SITECACHE_OPTION_ENABLED_ONLY = 1;

	int USERGROUP_TYPE_GLOBAL = 1;
	int USERGROUP_TYPE_PERSONAL = 2;

	// common cache operations
	int CACHE_OPTIONS_DEFAULT = 0;
	int CACHE_OPTIONS_NOCACHE = 1;
	int CACHE_OPTIONS_UNCOMMIT = 3;

	// LoadTable options
	int LOADTABLE_OPTIONS_NONE = 0;
	int LOADTABLE_OPTIONS_EDITMODE = 0x0001;
	int LOADTABLE_OPTIONS_AI_COLLAPSE = 0x0002;
	/**
	 * These are distinct option values, not bit flags: 0x0003 equals EDITMODE | AI_COLLAPSE
	 * numerically.
	 */
	int LOADTABLE_OPTIONS_SIGNOFF_SUMMARY = 0x0003;
	int LOADTABLE_OPTIONS_MATERIAL = 0x0005;
	int LOADTABLE_OPTIONS_MATERIAL_DECLARE = 0x0006;
	int LOADTABLE_OPTIONS_MATERIAL_FOR_RPT = 0x0007;
	int LOADTABLE_OPTIONS_UNDECL_ITEMS = 0x0008;
	int LOADTABLE_OPTIONS_UNDECL_MFRPARTS = 0x0009;
	/**
	 * VIEW_FLEX has the same value as UNDECL_MFRPARTS (0x0009), and PPM_SCHEDULE_NON_EDITMODE has
	 * the same value as BULKCHANGE_RESULT (0x000d). A switch cannot use both constants of a pair
	 * as case labels.
	 */
	int LOADTABLE_OPTIONS_VIEW_FLEX = 0x0009;
	int LOADTABLE_OPTIONS_POPUP_SUBSTANCE = 0x000a;
	int LOADTABLE_OPTIONS_LIMIT_RESULT = 0x000b;
	int LOADTABLE_OPTIONS_ALL_RESULT = 0x000c;
	int LOADTABLE_OPTIONS_BULKCHANGE_RESULT = 0x000d;
	int LOADTABLE_OPTIONS_SDK = 0x0065;
	int LOADTABLE_OPTIONS_PPM_SCHEDULE_NON_EDITMODE = 0x000d;
	//Event 102 Edit_Redline_Attribute_Report Load report to update redline
	int LOADTABLE_OPTIONS_EVENT_REDLINE_UPDATE = 0x0066;

	// APDM workflow
	int APDM_NOTIFY_NOEXITCRITERIA = 0;
	int APDM_NOTIFY_FAILAUTOPROMOTE = 1;
	int APDM_NOTIFY_REJECTCHANGE = 2;
	int APDM_NOTIFY_AUTOPROMOTEWARNING = 3;
	int APDM_NOTIFY_FAILAUTOPROMOTEEXCEPTION = 4;

	int CA_LIST = 300;
	int CA_SEARCH = 301;
	int CE_LIST = 302;
	int CE_SEARCH = 303;
	int PM_SEARCH = 304;
	int USER_LIST = 305;
	int ADDRBOOK_USER_LIST = 306;
	int USERGROUP_LIST = 307;
	int ADDRBOOK_USERGROUP_LIST = 308;
	int SITES_LIST = 309;
	int MFR_LIST = 310;
	int AGILE_LDAP_USER_MAPPING = 311;
	int QA_LIST = 312;
	int QA_SEARCH = 313;
	int QM_LIST = 314;
	int QM_SEARCH = 315;
	// addition for material management
	int COMMODITY_LIST = 316;
	int SHIPTO_LIST = 317;
	int REGULATION_LIST = 318;
	
	// custom list value
	int UOM_LIST = 319;
	int UOM_WEIGHT_LIST = 320;
	int UOM_LENGTH_LIST = 321;
	int UOM_AREA_LIST = 322;
	int UOM_CAPACITY_LIST = 323;

	// Protect Attachment list
	int RECYCLEBIN_SEARCH_LIST = 327;
	// Programs List
	int PA_LIST = 324;
	int COMP_MGR_LIST = 325;
	int COMP_MGR_SEARCH = 326;

	// CLUSTER_LOCK
	int CLUSTER_LOCK_TYPE_PC_NOTIFICATION_CHECKLICENSE = 1;
	int CLUSTER_LOCK_TYPE_PC_NOTIFICATION_PROCESSRESETPASSWORD = 2;
	int CLUSTER_LOCK_TYPE_PC_NOTIFICATION_PROCESSCHANGEHISTORY = 3;
	int CLUSTER_LOCK_TYPE_PC_NOTIFICATION_PROCESSITEMHISTORY = 4;
	int CLUSTER_LOCK_TYPE_PC_NOTIFICATION_PROCESSPDMCHANGEHISTORY = 5;
	int CLUSTER_LOCK_TYPE_PC_NOTIFICATION_PROCESSTRANSFERAUTHORITY = 6;
	int CLUSTER_LOCK_TYPE_PC_NOTIFICATION_PROCESSREMINDER = 7;
	int CLUSTER_LOCK_TYPE_PC_NOTIFICATION_PROCESSESCALATION = 8;
	int CLUSTER_LOCK_TYPE_PC_NOTIFICATION_PURGETRANSFERAUTHESCALATION = 9;
	int CLUSTER_LOCK_TYPE_PC_NOTIFICATION_PROCESSNOTIFYHISTORY = 10;
	int CLUSTER_LOCK_TYPE_ACS_EXTRACT = 20;
	int CLUSTER_LOCK_TYPE_PE_ACTIVITY = 30;

	// CLUSTER_LOCK_PROPERTY
	String APP_SERVER_ID = "APP_SRV_ID";

	// check License
	int CHECKLICENSE_NO_PROBLEM = 0;
	/**
	 * A nonzero result means a quota was exceeded, and the sign of the value tells whether the
	 * user holds admin privilege.
	 */
	int CHECKLICENSE_EXCEEDING_QUOTS_WITH_ADMINPRIV = -1;
	int CHECKLICENSE_EXCEEDING_QUOTS_WITHOUT_ADMINPRIV = -2;

	// publisher/subscriber event_mask
	int PUBLISHER_STATUS_CHANGE = 0;
	int PUBLISHER_LIFECYCLE_CHANGE = 1;
	int PUBLISHER_FIELD_CHANGE = 2;
	int PUBLISHER_ADD_FILE = 3;
	int PUBLISHER_DELETE_FILE = 4;
	int PUBLISHER_CHECKIN_FILE = 5;
	int PUBLISHER_CHECKOUT_FILE = 6;
	int PUBLISHER_CANCELCHECKOUT_FILE = 7;
	int PUBLISHER_ADD_DISCUSSION = 8;
	int PUBLISHER_REPLY_TO_DISCUSSION = 9;
	int PUBLISHER_ADD_NEWS = 10;
	int PUBLISHER_ADD_ACTION_ITEM = 11;
	int PUBLISHER_MODIFY_SCHEDULE = 12;
	int PUBLISHER_REV_CHANGE = 13;

	int SUBSCRIBER_STATUS_CHANGE = 0;
	int SUBSCRIBER_NOTIFICATION = 1;

	// Internal om_acl.public_privilege Flag Constants
	// Please use Flags.TABLEEXTENTIONFLAG_HAS_ACL to check HAS_ACL flag of
	// PUBLIC_PRIVILEGE
	int OBJECT_COMMON_FLAG_HASACL = 0x14;

	int RFQ_STATE = 0;
	int NUM_LINE = 1;
	int NUM_RESPONSE = 2;
	int NUM_REQUOTE = 3;
	int PERCENTAGE = 4;
	int DUE_DATE = 5;
	int SEND_DATE = 6;

	int CHANGES_ADDED = 0;
	/**
	 * The numeric order is ADDED 0, CHANGED 1, DELETED 2, which differs from the declaration
	 * order.
	 */
	int CHANGES_DELETED = 2;
	int CHANGES_CHANGED = 1;

	int RELATIONSHIPTYPE_AFFECTEDBY = 1;
	int RELATIONSHIPTYPE_AFFECT = 2;
	int RELATIONSHIPTYPE_REFERENCE = 3;
	int RELATIONSHIPTYPE_RELATEDPSR = 4;
	int RELATIONSHIPTYPE_RELATIONSHIPS = 5;

	/**
	 * 9999 selects the latest version, while 0 means all files.
	 */
	int ATTACHMENT_LATEST_VSN = 9999;
	int ATTACHMENT_ALL_FILES = 0;

	// PCTabPage.java: filter for Attachment Tab
	int DEF_INT_ATTACH_CHECKOUT = 0;
	int DEF_INT_ATTACH_CHECKIN = 1;

	int FILE_NOTEXIST = -1;
	int FILE_INVALID = 0;
	int FILE_VALID = 1;

	// redline change type
	int CREATE_REDLINE = 1;
	int MODIFY_REDLINE = 2;
	int DELETE_REDLINE = 3;
	
	/**
	 * These are byte, not int, constants.
	 */
	byte RFQTERMS_DECLINED = 0;
	byte RFQTERMS_ACCEPTED = 1;
	byte RFQTERMS_UNKNOWN = 2;
	
	
	int LIST_RESPONSE_LINE_ITEM_type = 0x11AE;
	int LIST_PROJECT_LINE_ITEM_TYPE = 0x11AF;
	int LIST_PROJECT_STATE = 0x11B2;
	int LIST_PROJECT_TYPE = 0x11B3;

	int LIST_RFQ_STATE = 0x11B5;
	int LIST_RESPONSE_STATE = 0x11B8;
	int LIST_RESPONSE_NOBID_REASON = 0x11BC;
	int LIST_RESPONSE_BID_DECISION = 0x11BD;
	
	int LIST_RFQ_LINE_STATE = 0x11C6;
	int LIST_COMMENTS = 0x11C7; // comments list that used in projects/rfqs
	int LIST_RESPONSE_SOURCE = 0x11C8;
	int LIST_SUPPLIER_TYPE = 0x11CA;
	int LIST_AML_STATE = 0x8C9;

	int LIST_SUPPLIER_RESPONSE_STATUS = 0x11D2;
	int LIST_SUPPLIER_RATING = 0x11AA;
	int LIST_RESPONSE_LINE_STATE = 0x11D4;
	int LIST_PRICEPOINT_PERIOD_TYPE = 0x11D5;
	int LIST_ITEM_STATE = 0x11D6;
	int LIST_RESPONSE_BID_STATE = 0x11E3;

	int LIST_BUYER_RESPONSE_LINE_STATUS_FOR_SUPPLIER = 0x11EE;
	int LIST_RESPONSE_READINESS_STATUS_FOR_SUPPLIER = 0x11EF;
	int LIST_PRICE_SCRNARO = 0x11F5;

	// Redline type
	int LIST_REDLINE_TYPE = 0x4215;

	int LIST_TERM_OF_SALE = 0x11EB; 


	int ACL_OP_ADD_ACES = 0;
	int ACL_OP_DELETE_ACES = 1;
	int ACL_OP_DELETE_ACL = 2;

	int LIST_CURRENCY = 0x328C;
	int LIST_COMMODITY = 0x328D;

	//IPC-1752 list id's
	int LIST_UOM = 2000001990;
	int LIST_UOM_WEIGHT = 2000002019;
	int LIST_UOM_LENGTH = 2000002020;
	int LIST_UOM_AREA = 2000002021;
	int LIST_UOM_CAPACITY = 2000002022;
	
	int LIST_PF_OBJTYPE = 2000004868;
	
	int LISTENTRY_RFQ_DRAFT = 10912;
	int LISTENTRY_RFQ_OPEN = 10913;
	int LISTENTRY_RFQ_CLOSED = 10915;
	/**
	 * DELETED is 5, outside the 10912 to 10915 range used by the other RFQ states.
	 */
	int LISTENTRY_RFQ_DELETED = 5;
	int LISTENTRY_RFQ_LOCKED = 10914;

	//MatDeclarationConstants
	int LISTENTRY_MAT_DRAFT = 2000004141;

	// import path for addrbook lists
	int TYPE = 1;
	int SUPPLIER = 2;
	int PRICESCENARIO = 3;
	int CUSTOMER = 4;
	int PROGRAM = 5;
	int MFG_SITE = 6;
	int SHIP_TO = 7;
	int SHIP_FROM = 8;
	int PERIOD_TYPE = 9;
	int NO_OF_PERIODS = 10;
	int START_DATE = 11;
	int EFFECTIVE_FROM = 12;
	int EFFECTIVE_TO = 13;
	int PROJECT = 14;
	
	/**
	 * The known change types run from 0 to 4, and -1 marks none of them.
	 */
	int UNKNOWN_CHANGE_TYPE = -1;
	int CHANGE_TYPE_PC = 0;
	int CHANGE_TYPE_PS = 1;
	int CHANGE_TYPE_PR = 2;
	int CHANGE_TYPE_QCR = 3;
	int CHANGE_TYPE_PCO = 4;
	
	int CCB_REPORT_ANALYST = -100;
	
	int ATT_PROSUPPLIERINSTR = 14820;
	int ATT_PROJECT_AMLSTATUS = 15009;
	
	int HIGHLIGHT_BEST_OF_SUPPLIER = 0;
	int HIGHLIGHT_DISC_TOTLE_PRICE = 1;
	int HIGHLIGHT_UNIT_TOTLE_PRICE = 2;
	
	int ATT_MYACTIVITY_ICON = 20;
	int ATT_ACTIONITEM_ICON = 10;
	
	int ORG_APPLICATION = 1;
	int ORG_BUYER = 2;
	int ORG_SUPPLIER = 3;
	int ORG_ACTIVE = 10899;
	int ORG_SUSPENDED = 10900;
	/**
	 * ORG_DELETED is 4, unlike the five-digit ACTIVE and SUSPENDED values.
	 */
	int ORG_DELETED = 4;

	
	int CUSTOMER_ACTIVE = 5800;
	int CUSTOMER_INACTIVE = 5801;
	

	int ROLE_MY_USER_PROFILE = 9514;
	int ROLE_OWNER_READNDISCOVERY = 2000017148;
	int ROLE_RESTRICTED_MY_USER_PROFILE = 12355;
	int ROLE_PRICE_COLLABORATOR = 9486;
	int ROLE_RFQ_RESPONDER = 9487;
	int ROLE_SUPPLIER_MANAGER = 9488;
	int ROLE_DICUSSION_PARTICIPANT = 9518;
	int ROLE_USER_MANAGER = 9490;
	int ROLE_MATERIAL_PROVIDER = 2000004174;
	int ROLE_RESTRICTED_GRANT = 2000008031;
	int ROLE_RESTRICTED_SUPPLIER = 29310;
	int ROLE_VIEW_HISTORICAL_REPORT = 9511;
	
	int USER_LICENSE_LICENSED = 1;
	int USER_LICENSE_RESTRICTED = 0;
	 
	/**
	 * This has the same value (1) as USER_LICENSE_LICENSED.
	 */
	int USER_LICENSE_CONCURRENCE = 1;
	

    /**
     * Every field here is a compile-time constant, so the compiler copies its value into each
     * class that reads it. After changing a value, recompile every user, or it keeps the old
     * number. A field here with the same name as one in Type hides that one for code reading
     * through CMType.
     */
    public static final int USER_LICENSE_POWER = 2;
    public static final int PRIV_ADMINISTRATOR = 12250;
    /**
     * Add and remove codes for manufacturer and commodity take 0 to 3 in that order. Each add and
     * its remove differ by 2, e.g. OFFERING_ADD_MFR is 0 and OFFERING_REMOV_MFR is 2.
     */
    public static final int OFFERING_ADD_MFR = 0;
    public static final int OFFERING_ADD_COMM = 1;
    public static final int OFFERING_REMOV_MFR = 2;
    public static final int OFFERING_REMOV_COMM = 3;
    /**
     * Bid codes are 0, 1, 2 and 9, not a dense run, so an array indexed by them needs ten slots,
     * not four.
     */
    public static final int BID_BID = 1;
    public static final int BID_ALTERNATE_PART = 9;
    public static final int BID_NO_BID = 2;
    public static final int BID_NOT_RESPONSED = 0;
    /**
     * Filter codes take every value from 1 to 21 exactly once, with the last name at 21. A new
     * filter code needs a value outside that range to stay distinct.
     */
    public static final int FILTER_SUPP_USER_LASTNAME = 21;
    public static final int FILTER_SUPP_USER_FIRSTNAME = 1;
    public static final int FILTER_SUPP_USER_USERNAME = 2;
    public static final int FILTER_SUPP_USER_ENABLED = 3;
    public static final int FILTER_SUPP_MFRLC_MFRNAME = 4;
    public static final int FILTER_SUPP_MFRLC_CONTINENT = 5;
    public static final int FILTER_SUPP_MFRLC_COUNTRY = 6;
    public static final int FILTER_SUPP_MFRLC_REGION = 7;
    public static final int FILTER_SUPP_MFRLC_TYPE = 8;
    public static final int FILTER_SUPP_MFRLC_SHIPTO = 9;
    public static final int FILTER_SUPP_MFRLC_RATING = 10;
    public static final int FILTER_SUPP_COMLC_COMMODITY = 11;
    public static final int FILTER_SUPP_COMLC_CONTINENT = 12;
    public static final int FILTER_SUPP_COMLC_COUNTRY = 13;
    public static final int FILTER_SUPP_COMLC_REGION = 14;
    public static final int FILTER_SUPP_COMLC_TYPE = 15;
    public static final int FILTER_SUPP_COMLC_SHIPTO = 16;
    public static final int FILTER_SUPP_COMLC_RATING = 17;
    public static final int FILTER_SUPP_USER_SHOW_ALL = 18;
    public static final int FILTER_SUPP_MFRLC_SHOW_ALL = 19;
    public static final int FILTER_SUPP_COMLC_SHOW_ALL = 20;
    public static final int DEFAULT_LAYOUT_FOR_ACR = 23;
    public static final int MAX_ADDRESSBOOK_USERS = 1000;
    /**
     * 0 is the single OK code, and every other value in this group is nonzero.
     */
    public static final int UNRELEASE_OK = 0;
    public static final int UNRELEASE_NOT_LATEST_CHANGE = 1;
    public static final int UNRELEASE_REV_HAS_SCO = 2;
    public static final int UNRELEASE_SCO_HAS_REDLINE = 3;
    public static final int UNRELEASE_REV_HAS_SCO_DEV_SS = 4;
    /**
     * Shares the value 4 with UNRELEASE_REV_HAS_SCO_DEV_SS, so a result of 4 matches both names
     * and callers cannot tell them apart by value.
     */
    public static final int UNRELEASE_REV_HAS_SCO_DEV_SS_ECR = 4;
    public static final int LINE_TYPE_OFFERING = 1;
    public static final int LINE_TYPE_RATING = 2;
    public static final int OFFERED_ACTIVE_RATING = 1;
    public static final int OFFERED_INACTIVE_RATING = 4;
    /**
     * Declared as byte, so they fit a byte field or parameter without a cast. Compared with an
     * int, they widen to 1 and 2.
     */
    public static final byte LINE_CARD_MANUFACTURER_TYPE = 1;
    public static final byte LINE_CARD_COMMODITY_TYPE = 2;
    /**
     * Negative, so it never equals any of the positive ids in this interface.
     */
    public static final int CLASS_SUPPLIER_GROUP = -7777;
    /**
     * Same values as LINE_TYPE_RATING (2) and OFFERED_INACTIVE_RATING (4), so a check against
     * either name of a pair gives the same result.
     */
    public static final int LINE_CARD_RATING = 2;
    public static final int OFFERING_INACTIVE = 4;
    public static final int BUYER_ORG = 1002;
    /**
     * Each string here must stay equal to the decimal text of the matching ID_ constant below,
     * e.g. "13" for 13. Compare them with equals, since a string built at runtime is not the same
     * instance as the literal.
     */
    public static final String CHANGE_ANALYST_LIST = "11";
    public static final String COMPONENT_ENGINEER_LIST = "12";
    public static final String PRICE_ADMINISTRATOR_LIST = "13";
    public static final String QUALITY_ADMINISTRATOR_LIST = "14";
    public static final String QUALITY_ANALYST_LIST = "15";
    public static final String COMPLIANCY_MANAGER_LIST = "16";
    /**
     * Numeric twins of the string list constants above. Changing one without the other breaks the
     * pairing.
     */
    public static final int ID_CHANGE_ANALYST_LIST = 11;
    public static final int ID_COMPONENT_ENGINEER_LIST = 12;
    public static final int ID_PRICE_ADMINISTRATOR_LIST = 13;
    public static final int ID_QUALITY_ADMINISTRATOR_LIST = 14;
    public static final int ID_QUALITY_ANALYST_LIST = 15;
    public static final int ID_COMPLIANCY_MANAGER_LIST = 16;
    /**
     * These search ids reuse 11 to 16 from the list ids above. For example, ID_PRICE_SEARCHES and
     * ID_QUALITY_ADMINISTRATOR_LIST are both 14, so the two sets must not be mixed in one map or
     * switch.
     */
    public static final int ID_CHANGE_ANALYST_SEARCHES = 11;
    public static final int ID_COMPONENT_ENGINEER_SEARCHES = 12;
    public static final int ID_CONTENT_MANAGER_SEARCHES = 13;
    public static final int ID_PRICE_SEARCHES = 14;
    public static final int ID_PROGRAM_SEARCHES = 15;
    public static final int ID_QUALITY_SEARCHES = 16;
    public static final int ID_SUPPLIER_RFQ_SEARCHES = 17;
    public static final int ID_SOURCING_SEARCHES = 18;
    public static final int ID_COMPLIANCE_SEARCHES = 19;
    public static final int ID_RECYCLEBIN_SEARCHES = 20;
    public static final int ID_WORKFLOW_ROUTINGS_SEARCHES = 21;
    /**
     * Monday is 1 and Sunday is 7, the same numbering as java.time.DayOfWeek.getValue().
     * java.util.Calendar uses 1 for Sunday, so its day fields cannot be compared with these
     * directly.
     */
    public static final int WORKWEEK_SETTING_SKIPMONDDAY = 1;
    public static final int WORKWEEK_SETTING_SKIPTUESDAY = 2;
    public static final int WORKWEEK_SETTING_SKIPWEDNESDAY = 3;
    public static final int WORKWEEK_SETTING_SKIPTHURSDAY = 4;
    public static final int WORKWEEK_SETTING_SKIPFRIDAY = 5;
    public static final int WORKWEEK_SETTING_SKIPSATURDAY = 6;
    public static final int WORKWEEK_SETTING_SKIPSUNDAY = 7;
    /**
     * Two transaction modes, 0 and 1. Both these and the action codes below start at 0, so the
     * groups cannot share one value space.
     */
    public static final int BULK_TRANSACTION_WHOLE = 0;
    public static final int BULK_TRANSACTION_SEPARATED = 1;
    /**
     * Action codes run 0 to 9 without gaps, so each maps to one slot of a ten-entry array.
     */
    public static final int BULK_ACTION_ADD_BOM = 0;
    public static final int BULK_ACTION_ADD_AI = 1;
    public static final int BULK_CHANGE_BOM_REPLACE = 2;
    public static final int BULK_CHANGE_BOM_REMOVE = 3;
    public static final int BULK_CHANGE_BOM_ADD = 4;
    public static final int BULK_CHANGE_MFRPART_REPLACE = 5;
    public static final int BULK_CHANGE_MFRPART_REMOVE = 6;
    public static final int BULK_BOM_UPDATE = 7;
    public static final int BULK_AI_UPDATE = 8;
    public static final int BULK_MULTI_ROW_UPDATE = 9;
    /**
     * With a ceiling of 200, 450 rows split into batches of 200, 200 and 50.
     */
    public static final int BATCH_UPDATE_MAXSIZE = 200;
    /**
     * Attribute ids near two billion leave little int headroom. The largest here, 2000017771, is
     * 147465876 below Integer.MAX_VALUE, so adding offsets to ids or summing them in int can
     * overflow.
     */
    public static final int ATT_PROG_PROGRAMTYPE = 2000000083;
    public static final int ATT_PROG_REGION = 2000000084;
    public static final int ATT_PROG_DIVISION = 2000000085;
    public static final int ATT_PROG_PRODUCTLINE = 2000000086;
    public static final int ATT_PROG_CUSTOMER = 2000000087;
    public static final int ATT_PROG_LAUNCHYEAR = 2000000088;
    /**
     * Category fields 7 to 10 jump from 2000000088 to 2000000177, so these ids do not continue the
     * run above.
     */
    public static final int ATT_PROG_CATEGORYFIELD7 = 2000000177;
    public static final int ATT_PROG_CATEGORYFIELD8 = 2000000178;
    public static final int ATT_PROG_CATEGORYFIELD9 = 2000000179;
    public static final int ATT_PROG_CATEGORYFIELD10 = 2000000180;
    public static final int ATT_EXTERNAL_CID = 2000000181;
    public static final int NOTIFICATION_WORK_ITEM = 2;
    public static final int ATT_ITEM_PRICE_VERSION = 10614;
    public static final int ATT_MPN_PRICE_VERSION = 10685;
    public static final int ATT_ITEM_PRICE_STATUS = 2000000847;
    public static final int ATT_MPN_PRICE_STATUS = 2000000848;
    public static final int ATT_ITEM_PRICE_RELEASE_DATE = 10617;
    public static final int ATT_MPN_PRICE_RELEASE_DATE = 10687;
    public static final int ATT_PRICE_STATUS_RELEASED = 9153;
    public static final int ATT_MPN_PRICELINE_MULTILIST1 = 10728;
    public static final int ATT_MPN_PRICELINE_MULTILIST2 = 10729;
    public static final int ATT_SUBSNAME = 2000001124;
    public static final int ATT_SUBSCASNUMBER = 2000001123;
    public static final int ATT_SUBSUOMFAMILY = 2000002023;
    public static final int ATT_SUBSUOM = 2000001122;
    public static final int ATT_SUBSDESC = 2000001126;
    public static final int ATT_SUBSISINTERNAL = 2000011027;
    public static final int ATT_SUBSTYPE = 2000001380;
    public static final int ATT_SUBSWEIGHT = 2000004614;
    public static final int ATT_SUBSWHEREITEMNUMBER = 2000001140;
    public static final int ATT_SUBSWHEREITEMDESC = 2000001138;
    public static final int ATT_SUBSWHERESITEMTATUS = 2000001139;
    public static final int ATT_SUBSWHEREITEM_TYPE_IMG = 2000001218;
    public static final int ATT_SUBSWHEREMFRPARTNUMBER = 2000001275;
    public static final int ATT_SUBSWHEREMFRNAME = 2000001276;
    public static final int ATT_SUBSWHEREMFRPART_TYPE_IMG = 2000001271;
    public static final int ATT_SUBSWHEREMFRPARTDESC = 2000001273;
    public static final int ATT_SUBSWHEREMFRPARTSTATUS = 2000001274;
    public static final int ATT_SUBSWHERESUBSGROUPNUMBER = 2000001350;
    public static final int ATT_SUBSWHERESUBSGROUPDESC = 1;
    public static final int ATT_SUBSWHERESUBSGROUPSTATUS = 1;
    public static final int ATT_SUBS_STATUS = 2000001873;
    public static final int ATT_SUBS_COMPOSITION = 2000002024;
    /**
     * Same id as ATT_SUBSUOM, 2000001122, so both names select one attribute. A switch cannot list
     * both as case labels, because duplicate case values do not compile.
     */
    public static final int ATT_SUBS_BASE_SUBSTANCE = 2000001122;
    public static final int ATT_SUBS_CONV_FACTOR = 2000001127;
    public static final int ATT_SUBS_ALIAS = 2000011026;
    public static final int ATT_SUBS_COMPOSITION_NAME = 2000001077;
    public static final int ATT_SUBS_COMPOSITION_MASS = 2000001108;
    public static final int ATT_SUBS_COMPOSITION_MASSPPM = 2000001379;
    public static final int ATT_SUBS_COMPOSITION_UOM = 2000001378;
    public static final int ATT_SUBS_COMPOSITION_DESC = 2000001042;
    public static final int ATT_SUBS_COMPOSITION_TYPE = 2000004720;
    public static final int ATT_SUBS_COMPOSITION_CAS = 2000004723;
    public static final int ATT_REGN_LOCATION = 2000001967;
    public static final int ATT_REGN_DESC = 2000001968;
    public static final int ATT_REGN_NAME = 2000001969;
    public static final int ATT_REGN_STATUS = 2000002026;
    public static final int ATT_REGN_TYPE = 2000002027;
    public static final int ATT_REGN_VALIDATION_TYPE = 2000001545;
    public static final int ATT_REGN_EXEMPTIONS = 2000001685;
    public static final int ATT_REGN_PROPAGATE = 2000011029;
    public static final int ATT_REGN_ROLLUP_ENGINE = 2000017458;
    public static final int ATT_REGN_CREATE_DATE = 2000002025;
    public static final int ATT_REGN_MODIFY_DATE = 2000002028;
    public static final int ATT_REGN_SUBS_NAME = 2000001973;
    public static final int ATT_REGN_THRESHOLD_PPM = 2000002029;
    public static final int ATT_REGN_SUBS_DESC = 2000002050;
    public static final int ATT_REGN_SUBS_CAS = 2000002052;
    public static final int ATT_REGN_SUBS_TYPE_IMG = 2000002053;
    public static final int ATT_REGN_SUBS_REPORTING = 2000002054;
    public static final int ATT_REGN_SUBS_INTENTIONALLY_ADDING = 2000011083;
    public static final int REGN_VALIDATION_TYPE_PART = 1;
    public static final int REGN_VALIDATION_TYPE_MATERIAL = 2;
    public static final int ATT_MAT_NAME = 2000002615;
    public static final int ATT_MAT_DESC = 2000002613;
    public static final int ATT_MAT_SUPPLIER = 2000002612;
    public static final int ATT_MAT_OWNER = 2000002155;
    public static final int ATT_MAT_STATUS = 2000002614;
    public static final int ATT_MAT_TYPE = 2000002616;
    public static final int ATT_MAT_SITE = 2000002618;
    public static final int ATT_MAT_STATUS_TYPE = 2000004930;
    public static final int ATT_MAT_RELEASE_DATE = 2000004931;
    public static final int ATT_MAT_WORKFLOW = 2000004933;
    public static final int ATT_MAT_FINAL_COMPLETE_DATE = 2000004934;
    public static final int ATT_MAT_ROUTE_DATE = 2000004937;
    public static final int ATT_MAT_SUBMIT_DATE = 2000004932;
    public static final int ATT_MAT_CREATE_DATE = 2000004938;
    public static final int ATT_MAT_REASON = 2000004939;
    public static final int ATT_MAT_DUE_DATE = 2000004710;
    public static final int ATT_MAT_ORIGINATOR = 2000004711;
    public static final int ATT_MAT_SUPPLIER_NAME = 2000004782;
    public static final int ATT_MAT_SUPPLIER_NUMBER = 2000004783;
    public static final int ATT_MAT_BUYER_CONTACT_EMAIL = 2000005698;
    public static final int ATT_MAT_BUYER_CONTACT_FAX = 2000005699;
    public static final int ATT_MAT_BUYER_CONTACT_WORK_PHONE = 2000005700;
    public static final int ATT_MAT_BUYER_CONTACT_TITLE = 2000005701;
    public static final int ATT_MAT_SUPPLIER_CONTACT_EMAIL = 2000005702;
    public static final int ATT_MAT_SUPPLIER_CONTACT_FAX = 2000005703;
    public static final int ATT_MAT_SUPPLIER_CONTACT_WORK_PHONE = 2000005704;
    public static final int ATT_MAT_SUPPLIER_CONTACT_TITLE = 2000005705;
    public static final int ATT_MAT_SUPPLIER_CONTACT = 2000005849;
    public static final int ATT_MAT_SUPPLIER_ADDRESS = 2000005706;
    public static final int ATT_MAT_SUPPLIER_DUNS_NUMBER = 2000005707;
    public static final int ATT_MAT_HAS_INVALID_SUBSTANCE = 2000011028;
    public static final int ATT_MAT_NEED_ROLLUP = 2000011082;
    public static final int ATT_MAT_ITEM = 2000002622;
    public static final int ATT_MAT_ITEM_DESC = 2000002620;
    public static final int ATT_MAT_ITEM_REV_NUMBER = 2000002694;
    public static final int ATT_MAT_ITEM_TYPE_IMG = 2000002699;
    public static final int ATT_MAT_ITEM_ID = 2000004165;
    public static final int ATT_MAT_ITEM_CLASS = 2000004166;
    public static final int ATT_MAT_ITEM_REV_ID = 2000004167;
    public static final int ATT_MAT_ITEM_WEIGHT = 2000002164;
    public static final int ATT_MAT_ITEM_SPEC = 2000001542;
    public static final int ATT_MAT_ITEM_DECL_COMPLIANCY = 2000001418;
    public static final int ATT_MAT_ITEM_CALC_COMPLIANCY = 2000001421;
    public static final int ATT_MAT_ITEM_RESULT_COMPLIANCY = 2000001974;
    public static final int ATT_MAT_ITEM_EXEMPTIONS = 2000001409;
    public static final int ATT_MAT_ITEM_EFF_DATE = 2000001424;
    public static final int ATT_MAT_ITEM_LTFECYCLE = 2000002621;
    public static final int ATT_MAT_ITEM_DATE1 = 2000001546;
    public static final int ATT_MAT_ITEM_DATE2 = 2000001547;
    public static final int ATT_MAT_ITEM_DATE3 = 2000001548;
    public static final int ATT_MAT_ITEM_DATE4 = 2000001549;
    public static final int ATT_MAT_ITEM_DATE5 = 2000001550;
    public static final int ATT_MAT_ITEM_DATE6 = 2000002550;
    public static final int ATT_MAT_ITEM_DATE7 = 2000002551;
    public static final int ATT_MAT_ITEM_DATE8 = 2000002552;
    public static final int ATT_MAT_ITEM_DATE9 = 2000002553;
    public static final int ATT_MAT_ITEM_DATE10 = 2000002554;
    public static final int ATT_MAT_ITEM_LIST1 = 2000001551;
    public static final int ATT_MAT_ITEM_LIST2 = 2000001552;
    public static final int ATT_MAT_ITEM_LIST3 = 2000001553;
    public static final int ATT_MAT_ITEM_LIST4 = 2000001554;
    public static final int ATT_MAT_ITEM_LIST5 = 2000001555;
    public static final int ATT_MAT_ITEM_LIST6 = 2000002555;
    public static final int ATT_MAT_ITEM_LIST7 = 2000002556;
    public static final int ATT_MAT_ITEM_LIST8 = 2000002557;
    public static final int ATT_MAT_ITEM_LIST9 = 2000002558;
    public static final int ATT_MAT_ITEM_LIST10 = 2000002559;
    /**
     * Fields 1 to 5 lie at 2000001556 to 2000001560, and fields 6 to 10 jump to 2000002560 to
     * 2000002564, so no single offset turns an index into an id. The same split holds for the
     * DATE, LIST and TEXT groups.
     */
    public static final int ATT_MAT_ITEM_NUMERIC1 = 2000001556;
    public static final int ATT_MAT_ITEM_NUMERIC2 = 2000001557;
    public static final int ATT_MAT_ITEM_NUMERIC3 = 2000001558;
    public static final int ATT_MAT_ITEM_NUMERIC4 = 2000001559;
    public static final int ATT_MAT_ITEM_NUMERIC5 = 2000001560;
    public static final int ATT_MAT_ITEM_NUMERIC6 = 2000002560;
    public static final int ATT_MAT_ITEM_NUMERIC7 = 2000002561;
    public static final int ATT_MAT_ITEM_NUMERIC8 = 2000002562;
    public static final int ATT_MAT_ITEM_NUMERIC9 = 2000002563;
    public static final int ATT_MAT_ITEM_NUMERIC10 = 2000002564;
    public static final int ATT_MAT_ITEM_TEXT1 = 2000001561;
    public static final int ATT_MAT_ITEM_TEXT2 = 2000001562;
    public static final int ATT_MAT_ITEM_TEXT3 = 2000001563;
    public static final int ATT_MAT_ITEM_TEXT4 = 2000001564;
    public static final int ATT_MAT_ITEM_TEXT5 = 2000001565;
    public static final int ATT_MAT_ITEM_TEXT6 = 2000002565;
    public static final int ATT_MAT_ITEM_TEXT7 = 2000002566;
    public static final int ATT_MAT_ITEM_TEXT8 = 2000002567;
    public static final int ATT_MAT_ITEM_TEXT9 = 2000002568;
    public static final int ATT_MAT_ITEM_TEXT10 = 2000002569;
    public static final int ATT_MAT_ITEM_MT1 = 2000002102;
    public static final int ATT_MAT_ITEM_MT2 = 2000002103;
    public static final int ATT_MAT_ITEM_MT3 = 2000005627;
    public static final int ATT_MAT_ITEM_MT4 = 2000005628;
    public static final int ATT_MAT_ITEM_MT5 = 2000005629;
    public static final int ATT_MAT_ITEM_ML1 = 2000005573;
    public static final int ATT_MAT_ITEM_ML2 = 2000005574;
    public static final int ATT_MAT_ITEM_ML3 = 2000005575;
    public static final int ATT_MAT_ITEM_ML4 = 2000005576;
    public static final int ATT_MAT_ITEM_ML5 = 2000005577;
    public static final int ATT_MAT_ITEM_EXCLUDE_FROM_ROLLUP = 2000011124;
    /**
     * From here the ids step by 6: NUMERIC12 is NUMERIC11 + 6, and LIST11 follows NUMERIC21 at the
     * same stride. Earlier fields do not follow that stride, so look each id up by name instead of
     * computing it.
     */
    public static final int ATT_MAT_ITEM_NUMERIC11 = 2000017681;
    public static final int ATT_MAT_ITEM_NUMERIC12 = 2000017687;
    public static final int ATT_MAT_ITEM_NUMERIC13 = 2000017693;
    public static final int ATT_MAT_ITEM_NUMERIC14 = 2000017699;
    public static final int ATT_MAT_ITEM_NUMERIC15 = 2000017705;
    public static final int ATT_MAT_ITEM_NUMERIC16 = 2000017711;
    public static final int ATT_MAT_ITEM_NUMERIC17 = 2000017717;
    public static final int ATT_MAT_ITEM_NUMERIC18 = 2000017723;
    public static final int ATT_MAT_ITEM_NUMERIC19 = 2000017729;
    public static final int ATT_MAT_ITEM_NUMERIC20 = 2000017735;
    public static final int ATT_MAT_ITEM_NUMERIC21 = 2000017741;
    public static final int ATT_MAT_ITEM_LIST11 = 2000017747;
    public static final int ATT_MAT_ITEM_LIST12 = 2000017753;
    public static final int ATT_MAT_ITEM_LIST13 = 2000017759;
    public static final int ATT_MAT_ITEM_LIST14 = 2000017765;
    public static final int ATT_MAT_ITEM_LIST15 = 2000017771;
    public static final int ATT_MAT_MFRPART = 2000002969;
    public static final int ATT_MAT_MFRPART_DESC = 2000002967;
    public static final int ATT_MAT_MFRPART_LIFECYCLE_PHASE = 2000002968;
    public static final int ATT_MAT_MFRPART_TYPE_IMG = 2000002970;
    public static final int ATT_MAT_MFRNAME = 2000002895;
    public static final int ATT_MAT_MFRPART_ID = 2000004168;
    public static final int ATT_MAT_MFRPART_CLASS = 2000004169;
    public static final int ATT_MAT_MFRPART_MFR_ID = 2000004170;
    public static final int ATT_MAT_MFRPART_WEIGHT = 2000002165;
    public static final int ATT_MAT_MFRPART_SPEC = 2000001543;
    public static final int ATT_MAT_MFRPART_DECL_COMPLIANCY = 2000001419;
    public static final int ATT_MAT_MFRPART_CALC_COMPLIANCY = 2000001422;
    public static final int ATT_MAT_MFRPART_RESULT_COMPLIANCY = 2000002000;
    public static final int ATT_MAT_MFRPART_EXEMPTIONS = 2000001410;
    /**
     * As with the item fields, numbers 1 to 5 and 6 to 10 sit in separate id ranges, e.g. DATE5 is
     * 2000001570 but DATE6 is 2000002571.
     */
    public static final int ATT_MAT_MFRPART_DATE1 = 2000001566;
    public static final int ATT_MAT_MFRPART_DATE2 = 2000001567;
    public static final int ATT_MAT_MFRPART_DATE3 = 2000001568;
    public static final int ATT_MAT_MFRPART_DATE4 = 2000001569;
    public static final int ATT_MAT_MFRPART_DATE5 = 2000001570;
    public static final int ATT_MAT_MFRPART_DATE6 = 2000002571;
    public static final int ATT_MAT_MFRPART_DATE7 = 2000002572;
    public static final int ATT_MAT_MFRPART_DATE8 = 2000002573;
    public static final int ATT_MAT_MFRPART_DATE9 = 2000002574;
    public static final int ATT_MAT_MFRPART_DATE10 = 2000002575;
    public static final int ATT_MAT_MFRPART_LIST1 = 2000001571;
    public static final int ATT_MAT_MFRPART_LIST2 = 2000001572;
    public static final int ATT_MAT_MFRPART_LIST3 = 2000001573;
    public static final int ATT_MAT_MFRPART_LIST4 = 2000001574;
    public static final int ATT_MAT_MFRPART_LIST5 = 2000001575;
    public static final int ATT_MAT_MFRPART_LIST6 = 2000002576;
    public static final int ATT_MAT_MFRPART_LIST7 = 2000002577;
    public static final int ATT_MAT_MFRPART_LIST8 = 2000002578;
    public static final int ATT_MAT_MFRPART_LIST9 = 2000002579;
    public static final int ATT_MAT_MFRPART_LIST10 = 2000002580;
    public static final int ATT_MAT_MFRPART_NUMERIC1 = 2000001576;
    public static final int ATT_MAT_MFRPART_NUMERIC2 = 2000001577;
    public static final int ATT_MAT_MFRPART_NUMERIC3 = 2000001578;
    public static final int ATT_MAT_MFRPART_NUMERIC4 = 2000001579;
    public static final int ATT_MAT_MFRPART_NUMERIC5 = 2000001580;
    public static final int ATT_MAT_MFRPART_NUMERIC6 = 2000002581;
    public static final int ATT_MAT_MFRPART_NUMERIC7 = 2000002582;
    public static final int ATT_MAT_MFRPART_NUMERIC8 = 2000002583;
    public static final int ATT_MAT_MFRPART_NUMERIC9 = 2000002584;
    public static final int ATT_MAT_MFRPART_NUMERIC10 = 2000002585;
    public static final int ATT_MAT_MFRPART_TEXT1 = 2000001581;
    public static final int ATT_MAT_MFRPART_TEXT2 = 2000001582;
    public static final int ATT_MAT_MFRPART_TEXT3 = 2000001583;
    public static final int ATT_MAT_MFRPART_TEXT4 = 2000001584;
    public static final int ATT_MAT_MFRPART_TEXT5 = 2000001585;
    public static final int ATT_MAT_MFRPART_TEXT6 = 2000002586;
    public static final int ATT_MAT_MFRPART_TEXT7 = 2000002587;
    public static final int ATT_MAT_MFRPART_TEXT8 = 2000002588;

    /*Manufacture Part Additional Attributes*/
    public static final int ATT_MAT_MFRPART_TEXT9 = 2000002589;
    /**
     * Every value here is a little above 2.0 billion, close to Integer.MAX_VALUE (2147483647). An
     * ID larger than that cannot be written as an int literal and would fail to compile.
     */
    public static final int ATT_MAT_MFRPART_TEXT10 = 2000002590;
    /**
     * MT1 and MT2 (2000002146, 2000002147) are not adjacent to MT3 to MT5 (2000005630 to
     * 2000005632), so the MT group cannot be walked by adding 1.
     */
    public static final int ATT_MAT_MFRPART_MT1 = 2000002146;
    public static final int ATT_MAT_MFRPART_MT2 = 2000002147;
    public static final int ATT_MAT_MFRPART_MT3 = 2000005630;
    public static final int ATT_MAT_MFRPART_MT4 = 2000005631;
    public static final int ATT_MAT_MFRPART_MT5 = 2000005632;
    public static final int ATT_MAT_MFRPART_ML1 = 2000005578;
    public static final int ATT_MAT_MFRPART_ML2 = 2000005579;
    public static final int ATT_MAT_MFRPART_ML3 = 2000005580;
    public static final int ATT_MAT_MFRPART_ML4 = 2000005581;
    public static final int ATT_MAT_MFRPART_ML5 = 2000005582;
    public static final int ATT_MAT_MFRPART_EXCLUDE_FROM_ROLLUP = 2000011125;
    /**
     * From NUMERIC11 through LIST15 the IDs rise in steps of 6, not 1. For example, NUMERIC21 =
     * 2000017777 + 6 × (21 − 11) = 2000017837, and LIST11 follows at 2000017837 + 6 = 2000017843.
     */
    public static final int ATT_MAT_MFRPART_NUMERIC11            = 2000017777 ;
    public static final int ATT_MAT_MFRPART_NUMERIC12            = 2000017783 ;
    public static final int ATT_MAT_MFRPART_NUMERIC13            = 2000017789 ;
    public static final int ATT_MAT_MFRPART_NUMERIC14            = 2000017795 ;
    public static final int ATT_MAT_MFRPART_NUMERIC15            = 2000017801 ;
    public static final int ATT_MAT_MFRPART_NUMERIC16            = 2000017807 ;
    public static final int ATT_MAT_MFRPART_NUMERIC17            = 2000017813 ;
    public static final int ATT_MAT_MFRPART_NUMERIC18            = 2000017819 ;
    public static final int ATT_MAT_MFRPART_NUMERIC19            = 2000017825 ;
    public static final int ATT_MAT_MFRPART_NUMERIC20            = 2000017831 ;
    public static final int ATT_MAT_MFRPART_NUMERIC21            = 2000017837 ;
    public static final int ATT_MAT_MFRPART_LIST11            = 2000017843 ;
    public static final int ATT_MAT_MFRPART_LIST12            = 2000017849 ;
    public static final int ATT_MAT_MFRPART_LIST13            = 2000017855 ;
    public static final int ATT_MAT_MFRPART_LIST14            = 2000017861 ;
    public static final int ATT_MAT_MFRPART_LIST15            = 2000017867 ;
    /** Substance Attributes */
    public static final int ATT_MAT_ITEM_SUBS_NAME = 2000002745;
    public static final int ATT_MAT_ITEM_SUBS_DESC = 2000002711;
    public static final int ATT_MAT_ITEM_SUBS_ITEM_NUMBER = 2000002974;
    public static final int ATT_MAT_ITEM_SUBS_ITEM_REV = 2000002975;
    public static final int ATT_MAT_ITEM_SUBS_ITEM_DESC = 2000002976;
    public static final int ATT_MAT_ITEM_SUBS_ITEM_LCP = 2000002977;
    public static final int ATT_MAT_ITEM_SUBS_ITEM_ID = 2000002982;
    public static final int ATT_MAT_ITEM_SUBS_ITEM_CLASS = 2000002983;
    public static final int ATT_MAT_ITEM_SUBS_ITEM_CHANGE = 2000002984;
    public static final int ATT_MAT_ITEM_SUBS_UOM = 2000002779;
    public static final int ATT_MAT_ITEM_SUBS_MASS = 2000002703;
    public static final int ATT_MAT_ITEM_SUBS_MASS_PERCENTAGE = 2000002704;
    public static final int ATT_MAT_ITEM_SUBS_ID = 2000004171;
    public static final int ATT_MAT_ITEM_SUBS_CLASS = 2000001682;
    public static final int ATT_MAT_ITEM_SUBS_TYPE = 2000002777;
    public static final int ATT_MAT_ITEM_SUBS_TYPE_IMG = 2000002778;
    public static final int ATT_MAT_ITEM_SUBS_COMPLIANT = 2000002066;
    public static final int ATT_MAT_ITEM_SUBS_CALC_COMPLIANT = 2000001130;
    public static final int ATT_MAT_ITEM_SUBS_RESULT_COMPLIANT = 2000002287;
    public static final int ATT_MAT_ITEM_SUBS_ITEM_WEIGHT = 2000004706;
    public static final int ATT_MAT_ITEM_SUBS_MAT_ID = 2000001586;
    public static final int ATT_MAT_ITEM_SUBS_MAT_CLASS = 2000001679;
    public static final int ATT_MAT_ITEM_SUBS_SPEC = 2000001686;
    public static final int ATT_MAT_ITEM_SUBS_COMP_ID = 2000001693;
    public static final int ATT_MAT_ITEM_SUBS_PARENT_ID = 2000005656;
    public static final int ATT_MAT_ITEM_SUBS_CHILD_LEVEL = 2000005407;
    public static final int ATT_MAT_ITEM_SUBS_CONVFACTOR  = 2000001381 ;
    public static final int ATT_MAT_ITEM_SUBS_DATE01 = 2000002061;
    public static final int ATT_MAT_ITEM_SUBS_DATE02 = 2000002062;
    public static final int ATT_MAT_ITEM_SUBS_DATE03 = 2000002063;
    public static final int ATT_MAT_ITEM_SUBS_DATE04 = 2000002064;
    public static final int ATT_MAT_ITEM_SUBS_DATE05 = 2000002065;
    public static final int ATT_MAT_ITEM_SUBS_DATE06 = 2000005055;
    public static final int ATT_MAT_ITEM_SUBS_DATE07 = 2000005056;
    public static final int ATT_MAT_ITEM_SUBS_DATE08 = 2000005057;
    public static final int ATT_MAT_ITEM_SUBS_DATE09 = 2000005058;
    public static final int ATT_MAT_ITEM_SUBS_DATE10 = 2000005059;
    /**
     * LIST01 (2000002148) sits outside the run used by LIST02 to LIST05 (2000002067 to
     * 2000002070), and LIST06 to LIST10 start a new run at 2000005060. The DATE, NUMERIC and TEXT
     * groups also split between 05 and 06, so index arithmetic across a whole group gives the
     * wrong ID.
     */
    public static final int ATT_MAT_ITEM_SUBS_LIST01 = 2000002148;
    public static final int ATT_MAT_ITEM_SUBS_LIST02 = 2000002067;
    public static final int ATT_MAT_ITEM_SUBS_LIST03 = 2000002068;
    public static final int ATT_MAT_ITEM_SUBS_LIST04 = 2000002069;
    public static final int ATT_MAT_ITEM_SUBS_LIST05 = 2000002070;
    public static final int ATT_MAT_ITEM_SUBS_LIST06 = 2000005060;
    public static final int ATT_MAT_ITEM_SUBS_LIST07 = 2000005061;
    public static final int ATT_MAT_ITEM_SUBS_LIST08 = 2000005062;
    public static final int ATT_MAT_ITEM_SUBS_LIST09 = 2000005063;
    public static final int ATT_MAT_ITEM_SUBS_LIST10 = 2000005064;
    public static final int ATT_MAT_ITEM_SUBS_NUMERIC01 = 2000002081;
    public static final int ATT_MAT_ITEM_SUBS_NUMERIC02 = 2000002082;
    public static final int ATT_MAT_ITEM_SUBS_NUMERIC03 = 2000002083;
    public static final int ATT_MAT_ITEM_SUBS_NUMERIC04 = 2000002084;
    public static final int ATT_MAT_ITEM_SUBS_NUMERIC05 = 2000002085;
    public static final int ATT_MAT_ITEM_SUBS_NUMERIC06 = 2000005065;
    public static final int ATT_MAT_ITEM_SUBS_NUMERIC07 = 2000005066;
    public static final int ATT_MAT_ITEM_SUBS_NUMERIC08 = 2000005067;
    public static final int ATT_MAT_ITEM_SUBS_NUMERIC09 = 2000005068;
    public static final int ATT_MAT_ITEM_SUBS_NUMERIC10 = 2000005069;
    public static final int ATT_MAT_ITEM_SUBS_TEXT01 = 2000002091;
    public static final int ATT_MAT_ITEM_SUBS_TEXT02 = 2000002092;
    public static final int ATT_MAT_ITEM_SUBS_TEXT03 = 2000002093;
    public static final int ATT_MAT_ITEM_SUBS_TEXT04 = 2000002094;
    public static final int ATT_MAT_ITEM_SUBS_TEXT05 = 2000002095;
    public static final int ATT_MAT_ITEM_SUBS_TEXT06 = 2000005070;
    public static final int ATT_MAT_ITEM_SUBS_TEXT07 = 2000005071;
    public static final int ATT_MAT_ITEM_SUBS_TEXT08 = 2000005072;
    public static final int ATT_MAT_ITEM_SUBS_TEXT09 = 2000005073;
    public static final int ATT_MAT_ITEM_SUBS_TEXT10 = 2000005074;
    /**
     * MT1 and MT2 are 2000002104 and 2000002105, but MT3 to MT5 jump to 2000005645 to 2000005647.
     * ML1 to ML5 form their own consecutive run from 2000005588 to 2000005592.
     */
    public static final int ATT_MAT_ITEM_SUBS_MT1 = 2000002104;
    public static final int ATT_MAT_ITEM_SUBS_MT2 = 2000002105;
    public static final int ATT_MAT_ITEM_SUBS_MT3 = 2000005645;
    public static final int ATT_MAT_ITEM_SUBS_MT4 = 2000005646;
    public static final int ATT_MAT_ITEM_SUBS_MT5 = 2000005647;
    public static final int ATT_MAT_ITEM_SUBS_ML1 = 2000005588;
    public static final int ATT_MAT_ITEM_SUBS_ML2 = 2000005589;
    public static final int ATT_MAT_ITEM_SUBS_ML3 = 2000005590;
    public static final int ATT_MAT_ITEM_SUBS_ML4 = 2000005591;
    public static final int ATT_MAT_ITEM_SUBS_ML5 = 2000005592;
    /**
     * The suffixes 10, 20 and 30 to 35 are names only. The IDs themselves are consecutive,
     * 2000002737 to 2000002744, one per constant.
     */
    public static final int ATT_MAT_ITEM_SUBS_MLTEXT10 = 2000002737;
    public static final int ATT_MAT_ITEM_SUBS_MLTEXT20 = 2000002738;
    public static final int ATT_MAT_ITEM_SUBS_MLTEXT30 = 2000002739;
    public static final int ATT_MAT_ITEM_SUBS_MLTEXT31 = 2000002740;
    public static final int ATT_MAT_ITEM_SUBS_MLTEXT32 = 2000002741;
    public static final int ATT_MAT_ITEM_SUBS_MLTEXT33 = 2000002742;
    public static final int ATT_MAT_ITEM_SUBS_MLTEXT34 = 2000002743;
    public static final int ATT_MAT_ITEM_SUBS_MLTEXT35 = 2000002744;
    /**
     * This holds the same value as ATT_MAT_ITEM_SUBS_COMPLIANT, 2000002066, so both names denote
     * one attribute. The two cannot both be case labels in one switch, and a map keyed by these
     * ints keeps a single entry for the pair.
     */
    public static final int ATT_MAT_ITEM_SUBS_DECL_COMPLIANCY = 2000002066;
    public static final int ATT_MAT_ITEM_SUBS_EXEMPTIONS = 2000001412;
    public static final int ATT_MAT_ITEM_SUBS_CAS = 2000002702; // Attribute ID for the CAS Number attribute
    public static final int ATT_MAT_ITEM_SUBS_THRESHOLD = 2000004201;
    public static final int ATT_MAT_ITEM_SUBS_CALC_MASS = 2000001406;
    public static final int ATT_MAT_ITEM_SUBS_RESULT_MASS = 2000011048;
    public static final int ATT_MAT_ITEM_SUBS_USER_ENTER_CAS_NUM = 2000011059;
    
    /** MANUFACTURER PART SUBSTANCE ATTRIBUTES */
    public static final int ATT_MAT_MFRPART_SUBS_NAME = 2000002825;
    public static final int ATT_MAT_MFRPART_SUBS_DESC = 2000002791;
    public static final int ATT_MAT_MFRPART_SUBS_UOM = 2000002859;
    public static final int ATT_MAT_MFRPART_SUBS_MASS = 2000002783;
    public static final int ATT_MAT_MFRPART_SUBS_MASS_PERCENTAGE = 2000002784;
    public static final int ATT_MAT_MFRPART_SUBS_MFRPART_NUMBER = 2000002979;
    public static final int ATT_MAT_MFRPART_SUBS_MFRPART_MFRNAME = 2000002978;
    public static final int ATT_MAT_MFRPART_SUBS_MFRPART_DESC = 2000002980;
    public static final int ATT_MAT_MFRPART_SUBS_MFRPART_LCP = 2000002981;
    public static final int ATT_MAT_MFRPART_SUBS_MFRPART_ID = 2000004153;
    public static final int ATT_MAT_MFRPART_SUBS_MFR_ID = 2000004154;
    public static final int ATT_MAT_MFRPART_SUBS_MFRPART_CLASS = 2000004155;
    public static final int ATT_MAT_MFRPART_SUBS_ID = 2000004172;
    public static final int ATT_MAT_MFRPART_SUBS_CLASS = 2000001683;
    /**
     * ATT_MAT_MFRPART_SUBS_SUBSANCE_TYPE, declared further down, carries this same value,
     * 2000002857. The two names are interchangeable and cannot be separate switch cases.
     */
    public static final int ATT_MAT_MFRPART_SUBS_TYPE = 2000002857;
    public static final int ATT_MAT_MFRPART_SUBS_TYPE_IMG = 2000002858;
    public static final int ATT_MAT_MFRPART_SUBS_COMPLIANT = 2000002071;

    public static final int ATT_MAT_MFRPART_SUBS_CALC_COMPLIANT = 2000001132;
    public static final int ATT_MAT_MFRPART_SUBS_RESULT_COMPLIANT = 2000002288;

    public static final int ATT_MAT_MFRPART_SUBS_MFRPART_WEIGHT = 2000004707;
    public static final int ATT_MAT_MFRPART_SUBS_MAT_ID = 2000001607;
    public static final int ATT_MAT_MFRPART_SUBS_MAT_CLASS = 2000001680;
    public static final int ATT_MAT_MFRPART_SUBS_SPEC = 2000001688;
    public static final int ATT_MAT_MFRPART_SUBS_COMP_ID = 2000001695;
    public static final int ATT_MAT_MFRPART_SUBS_PARENT_ID = 2000005657;
    public static final int ATT_MAT_MFRPART_SUBS_CHILD_LEVEL = 2000005408;
    public static final int ATT_MAT_MFRPART_SUBS_CONVFACTOR = 2000001382;
    public static final int ATT_MAT_MFRPART_SUBS_DATE01 = 2000002076;
    public static final int ATT_MAT_MFRPART_SUBS_DATE02 = 2000002077;
    public static final int ATT_MAT_MFRPART_SUBS_DATE03 = 2000002078;
    public static final int ATT_MAT_MFRPART_SUBS_DATE04 = 2000002079;
    public static final int ATT_MAT_MFRPART_SUBS_DATE05 = 2000002080;
    public static final int ATT_MAT_MFRPART_SUBS_DATE06 = 2000005076;
    public static final int ATT_MAT_MFRPART_SUBS_DATE07 = 2000005077;
    public static final int ATT_MAT_MFRPART_SUBS_DATE08 = 2000005078;
    public static final int ATT_MAT_MFRPART_SUBS_DATE09 = 2000005079;
    public static final int ATT_MAT_MFRPART_SUBS_DATE10 = 2000005080;
    /**
     * LIST01 (2000002149) is apart from LIST02 to LIST05 (2000002072 to 2000002075), and LIST06 to
     * LIST10 restart at 2000005081. As in the other groups here, only the runs 01 to 05 (from 02
     * for LIST) and 06 to 10 are consecutive.
     */
    public static final int ATT_MAT_MFRPART_SUBS_LIST01 = 2000002149;
    public static final int ATT_MAT_MFRPART_SUBS_LIST02 = 2000002072;
    public static final int ATT_MAT_MFRPART_SUBS_LIST03 = 2000002073;
    public static final int ATT_MAT_MFRPART_SUBS_LIST04 = 2000002074;
    public static final int ATT_MAT_MFRPART_SUBS_LIST05 = 2000002075;
    public static final int ATT_MAT_MFRPART_SUBS_LIST06 = 2000005081;
    public static final int ATT_MAT_MFRPART_SUBS_LIST07 = 2000005082;
    public static final int ATT_MAT_MFRPART_SUBS_LIST08 = 2000005083;
    public static final int ATT_MAT_MFRPART_SUBS_LIST09 = 2000005084;
    public static final int ATT_MAT_MFRPART_SUBS_LIST10 = 2000005085;
    public static final int ATT_MAT_MFRPART_SUBS_NUMERIC01 = 2000002086;
    public static final int ATT_MAT_MFRPART_SUBS_NUMERIC02 = 2000002087;
    public static final int ATT_MAT_MFRPART_SUBS_NUMERIC03 = 2000002088;
    public static final int ATT_MAT_MFRPART_SUBS_NUMERIC04 = 2000002089;
    public static final int ATT_MAT_MFRPART_SUBS_NUMERIC05 = 2000002090;
    public static final int ATT_MAT_MFRPART_SUBS_NUMERIC06 = 2000005086;
    public static final int ATT_MAT_MFRPART_SUBS_NUMERIC07 = 2000005087;
    public static final int ATT_MAT_MFRPART_SUBS_NUMERIC08 = 2000005088;
    public static final int ATT_MAT_MFRPART_SUBS_NUMERIC09 = 2000005089;
    public static final int ATT_MAT_MFRPART_SUBS_NUMERIC10 = 2000005090;
    /**
     * The item-level TEXT01 to TEXT05 end at 2000002095, and these continue at 2000002096. Item
     * and manufacturer-part substance attributes therefore never share an ID, so a lookup must use
     * the family that matches the object being read.
     */
    public static final int ATT_MAT_MFRPART_SUBS_TEXT01 = 2000002096;
    public static final int ATT_MAT_MFRPART_SUBS_TEXT02 = 2000002097;
    public static final int ATT_MAT_MFRPART_SUBS_TEXT03 = 2000002098;
    public static final int ATT_MAT_MFRPART_SUBS_TEXT04 = 2000002099;
    public static final int ATT_MAT_MFRPART_SUBS_TEXT05 = 2000002100;
    public static final int ATT_MAT_MFRPART_SUBS_TEXT06 = 2000005091;
    public static final int ATT_MAT_MFRPART_SUBS_TEXT07 = 2000005092;
    public static final int ATT_MAT_MFRPART_SUBS_TEXT08 = 2000005093;
    public static final int ATT_MAT_MFRPART_SUBS_TEXT09 = 2000005094;
    public static final int ATT_MAT_MFRPART_SUBS_TEXT10 = 2000005095;
    /**
     * MT1 and MT2 (2000002168, 2000002169) are apart from MT3 to MT5 (2000005648 to 2000005650),
     * and these in turn do not continue from the item-level MT5 at 2000005647.
     */
    public static final int ATT_MAT_MFRPART_SUBS_MT1 = 2000002168;
    public static final int ATT_MAT_MFRPART_SUBS_MT2 = 2000002169;
    public static final int ATT_MAT_MFRPART_SUBS_MT3 = 2000005648;
    public static final int ATT_MAT_MFRPART_SUBS_MT4 = 2000005649;
    public static final int ATT_MAT_MFRPART_SUBS_MT5 = 2000005650;
    public static final int ATT_MAT_MFRPART_SUBS_ML1 = 2000005593;
    public static final int ATT_MAT_MFRPART_SUBS_ML2 = 2000005594;
    public static final int ATT_MAT_MFRPART_SUBS_ML3 = 2000005595;
    public static final int ATT_MAT_MFRPART_SUBS_ML4 = 2000005596;
    public static final int ATT_MAT_MFRPART_SUBS_ML5 = 2000005597;
    /**
     * As with the item-level MLTEXT constants, these eight IDs run consecutively from 2000002817
     * to 2000002824 whatever the suffix says.
     */
    public static final int ATT_MAT_MFRPART_SUBS_MLTEXT10 = 2000002817;
    public static final int ATT_MAT_MFRPART_SUBS_MLTEXT20 = 2000002818;
    public static final int ATT_MAT_MFRPART_SUBS_MLTEXT30 = 2000002819;
    public static final int ATT_MAT_MFRPART_SUBS_MLTEXT31 = 2000002820;
    public static final int ATT_MAT_MFRPART_SUBS_MLTEXT32 = 2000002821;
    public static final int ATT_MAT_MFRPART_SUBS_MLTEXT33 = 2000002822;
    public static final int ATT_MAT_MFRPART_SUBS_MLTEXT34 = 2000002823;
    public static final int ATT_MAT_MFRPART_SUBS_MLTEXT35 = 2000002824;
    /**
     * This shares 2000002071 with ATT_MAT_MFRPART_SUBS_COMPLIANT, so the two names are
     * interchangeable as keys and cannot be separate case labels in one switch.
     */
    public static final int ATT_MAT_MFRPART_SUBS_DECL_COMPLIANCY = 2000002071; // Declared compliancy of the substance
    public static final int ATT_MAT_MFRPART_SUBS_EXEMPTIONS  = 2000001413 ;
    public static final int ATT_MAT_MFRPART_SUBS_CAS  = 2000002782 ;
    public static final int ATT_MAT_MFRPART_SUBS_CORRECTABLE = 2000011063; // Attribute to tell Auto Correct action Replace or not
    public static final int ATT_MAT_MFRPART_SUBS_REPLACEWITH = 2000011062; // This attribute Holds the Name of the Replacement Substance
    public static final int ATT_MAT_MFRPART_SUBS_ERRORMESSAGE = 2000011078; // This attribute holds a custom error message
    public static final int ATT_MAT_MFRPART_SUBS_CALC_MASS  = 2000001407 ;
    public static final int ATT_MAT_MFRPART_SUBS_RESULT_MASS  = 2000011049 ;
    public static final int ATT_MAT_MFRPART_SUBS_USER_ENTER_CAS_NUM = 2000011060;
    public static final int ATT_MAT_MFRPART_SUBS_CAS_NUMBER_MATCH = 2000011159; // Attribute to know whether the CAS number is already exists in DB or not
    
	/** MANUFACTURER PART SUBSTANCE ATTRIBUTES */    
    public static final int ATT_MAT_MFRPART_SUBS_SUBSANCE_TYPE = 2000002857;
    
    /** Resultant Attribute on Product Family Class */
    public static final int ATT_MAT_PF = 2000004494 ;
    public static final int ATT_MAT_PF_DESC = 2000004495 ;
    public static final int ATT_MAT_PF_ID = 2000004419 ;
    public static final int ATT_MAT_PF_CLASS = 2000004418 ;
    public static final int ATT_MAT_PF_TYPE_IMG = 2000004492 ;
    public static final int ATT_MAT_PF_WEIGHT = 2000002166 ;
    public static final int ATT_MAT_PF_SPEC = 2000001544 ;
    public static final int ATT_MAT_PF_DECL_COMPLIANCY  = 2000001420 ;
    public static final int ATT_MAT_PF_CALC_COMPLIANCY  = 2000001423 ;
    public static final int ATT_MAT_PF_RESULT_COMPLIANCY  = 2000002002 ;
    public static final int ATT_MAT_PF_EXEMPTIONS  = 2000001411 ;
    /**
     * DATE1 to DATE5 are 2000001587 to 2000001591, while DATE6 to DATE10 restart at 2000002592.
     * The LIST, NUMERIC and TEXT groups below split at index 5 the same way.
     */
    public static final int ATT_MAT_PF_DATE1 = 2000001587 ;
    public static final int ATT_MAT_PF_DATE2 = 2000001588 ;
    public static final int ATT_MAT_PF_DATE3 = 2000001589 ;
    public static final int ATT_MAT_PF_DATE4 = 2000001590 ;
    public static final int ATT_MAT_PF_DATE5 = 2000001591 ;
    public static final int ATT_MAT_PF_DATE6 = 2000002592 ;
    public static final int ATT_MAT_PF_DATE7 = 2000002593 ;
    public static final int ATT_MAT_PF_DATE8 = 2000002594 ;
    public static final int ATT_MAT_PF_DATE9 = 2000002595 ;
    public static final int ATT_MAT_PF_DATE10 = 2000002596 ;
    public static final int ATT_MAT_PF_LIST1 = 2000001592 ;
    public static final int ATT_MAT_PF_LIST2 = 2000001593 ;
    public static final int ATT_MAT_PF_LIST3 = 2000001594 ;
    public static final int ATT_MAT_PF_LIST4 = 2000001595 ;
    public static final int ATT_MAT_PF_LIST5 = 2000001596 ;
    public static final int ATT_MAT_PF_LIST6 = 2000002597 ;
    public static final int ATT_MAT_PF_LIST7 = 2000002598 ;
    public static final int ATT_MAT_PF_LIST8 = 2000002599 ;
    public static final int ATT_MAT_PF_LIST9 = 2000002600 ;
    public static final int ATT_MAT_PF_LIST10 = 2000002601 ;
    public static final int ATT_MAT_PF_NUMERIC1 = 2000001597 ;
    public static final int ATT_MAT_PF_NUMERIC2 = 2000001598 ;
    public static final int ATT_MAT_PF_NUMERIC3 = 2000001599 ;
    public static final int ATT_MAT_PF_NUMERIC4 = 2000001600 ;
    public static final int ATT_MAT_PF_NUMERIC5 = 2000001601 ;
    public static final int ATT_MAT_PF_NUMERIC6 = 2000002602 ;
    public static final int ATT_MAT_PF_NUMERIC7 = 2000002603 ;
    public static final int ATT_MAT_PF_NUMERIC8 = 2000002604 ;
    public static final int ATT_MAT_PF_NUMERIC9 = 2000002605 ;
    public static final int ATT_MAT_PF_NUMERIC10 = 2000002606 ;
    public static final int ATT_MAT_PF_TEXT1 = 2000001602 ;
    public static final int ATT_MAT_PF_TEXT2 = 2000001603 ;
    public static final int ATT_MAT_PF_TEXT3 = 2000001604 ;
    public static final int ATT_MAT_PF_TEXT4 = 2000001605 ;
    public static final int ATT_MAT_PF_TEXT5 = 2000001606 ;
    public static final int ATT_MAT_PF_TEXT6 = 2000002607 ;
    public static final int ATT_MAT_PF_TEXT7 = 2000002608 ;
    public static final int ATT_MAT_PF_TEXT8 = 2000002609 ;
    public static final int ATT_MAT_PF_TEXT9 = 2000002610 ;
    public static final int ATT_MAT_PF_TEXT10 = 2000002611 ;
    public static final int ATT_MAT_PF_MT1  = 2000002261	;
    public static final int ATT_MAT_PF_MT2  = 2000002264	;
    public static final int ATT_MAT_PF_MT3  = 2000005633	;
    public static final int ATT_MAT_PF_MT4  = 2000005634	;
    public static final int ATT_MAT_PF_MT5  = 2000005635	;
    public static final int ATT_MAT_PF_ML1  = 2000005583	;
    public static final int ATT_MAT_PF_ML2  = 2000005584	;
    /**
     * IDs in this ML group do not follow the suffix order. ML3 is 2000005587, while ML4 and ML5
     * are 2000005585 and 2000005586, so each ID has to be taken by name and never computed from
     * ML1 plus an offset.
     */
    public static final int ATT_MAT_PF_ML3  = 2000005587	;
    public static final int ATT_MAT_PF_ML4  = 2000005585	;
    public static final int ATT_MAT_PF_ML5  = 2000005586	;
    public static final int ATT_MAT_PF_EXCLUDE_FROM_ROLLUP            = 2000011126 ;
    
   /** Product Family Substance Attributes */
    public static final int ATT_MAT_PF_SUBS_NAME = 2000004560 ;
    /**
     * These product family substance IDs (2000004560, 2000004526, 2000004602) are not consecutive,
     * so each must be referenced by name.
     */
    public static final int ATT_MAT_PF_SUBS_DESC= 2000004526 ;
    public static final int ATT_MAT_PF_SUBS_PF_NAME= 2000004602 ;
    

	  /*
	         * Substance Related Attributes
	         */
	  public static final int ATT_PF_OVERALL_COMPLIANCE = 2000005406;
	  public static final int ATT_PF_COMPLIANCE_DATE = 2000004736;
	  /*
         * ATT_MAT_PF_SUBS to correspond the ATT_ITEM_SUBS
         */

        //ATT_MAT_PF_SUBS  Table A
	  public static final int ATT_MAT_PF_SUBS_PF_ID = 2000004595;                           /* RowId of AgileMatPFDomain table */
	  public static final int ATT_MAT_PF_SUBS_PF_DESC = 2000004603;                         /* Description of AgileMatPFDomain table.Description */
	  public static final int ATT_MAT_PF_SUBS_PF_CLASS = 2000004596;                        /* ClassId of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_SUBS_ID = 2000004597;                         /* RowId of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_PF_LCP = 2000004615;                          /* LCP of AgilePFSubsDomain table */
          public static final int ATT_MAT_PF_SUBS_CLASS = 2000001684;                           /* Class of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_TYPE = 2000004592;                            /* Type of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_COMPLIANT = 2000004501;                       /* Compliant of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_CALC_COMPLIANT = 2000001133;                  /* Compliant_Calc of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_RESULT_COMPLIANT = 2000002289;                /* Compliant_Result of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_MASS = 2000004518;                            /* Mass of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_MASS_PERCENTAGE = 2000004519;                 /* MassPercentage of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_PF_WEIGHT = 2000004708;                       /* Weight of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_TYPE_IMG = 2000004593;
	
	  public static final int ATT_MAT_PF_SUBS_MAT_ID = 2000001608;                          /* RowId of AgilePFSubsDomain View */
	  public static final int ATT_MAT_PF_SUBS_MAT_CLASS = 2000001681;                       /* Class of AgilePFSubsDomain View */
	  public static final int ATT_MAT_PF_SUBS_SPEC = 2000001691;                            /* Spec of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_COMP_ID = 2000001697;                         /* CompID of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_PARENT_ID = 2000005658;                       /* ParentID of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_CHILD_LEVEL = 2000005409;                     /* Child Level of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_CONVFACTOR = 2000001383;                      /* CalcCompliant Factor of AgilePFSubsDomain table */
	
	  /**
	   * DATE01-05 run 2000004496-2000004500, but DATE06-10 jump to 2000005097-2000005101. DATE06
	   * is not DATE01 + 5.
	   */
	  public static final int ATT_MAT_PF_SUBS_DATE01 = 2000004496;                          /* Date01-10 of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_DATE02 = 2000004497;
	  public static final int ATT_MAT_PF_SUBS_DATE03 = 2000004498;
	  public static final int ATT_MAT_PF_SUBS_DATE04 = 2000004499;
	  public static final int ATT_MAT_PF_SUBS_DATE05 = 2000004500;
	  /**
	   * DATE06 through TEXT10 form one unbroken run of 20 values, 2000005097 to 2000005116, in the
	   * order date, list, numeric, text.
	   */
	  public static final int ATT_MAT_PF_SUBS_DATE06 = 2000005097;
	  public static final int ATT_MAT_PF_SUBS_DATE07 = 2000005098;
	  public static final int ATT_MAT_PF_SUBS_DATE08 = 2000005099;
	  public static final int ATT_MAT_PF_SUBS_DATE09 = 2000005100;
	  public static final int ATT_MAT_PF_SUBS_DATE10 = 2000005101;
	
	  /**
	   * LIST01 (2000004516) sits apart from the LIST02-05 run (2000004502-2000004505). The value
	   * just below that run, 2000004501, belongs to ATT_MAT_PF_SUBS_COMPLIANT.
	   */
	  public static final int ATT_MAT_PF_SUBS_LIST01 = 2000004516;                          /* List01-05/10/15 of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_LIST02 = 2000004502;
	  public static final int ATT_MAT_PF_SUBS_LIST03 = 2000004503;
	  public static final int ATT_MAT_PF_SUBS_LIST04 = 2000004504;
	  public static final int ATT_MAT_PF_SUBS_LIST05 = 2000004505;
	  public static final int ATT_MAT_PF_SUBS_LIST06 = 2000005102;
	  public static final int ATT_MAT_PF_SUBS_LIST07 = 2000005103;
	  public static final int ATT_MAT_PF_SUBS_LIST08 = 2000005104;
	  public static final int ATT_MAT_PF_SUBS_LIST09 = 2000005105;
	  public static final int ATT_MAT_PF_SUBS_LIST10 = 2000005106;
	
	  /**
	   * NUMERIC01-05 and TEXT01-05 continue straight on from LIST05, covering 2000004506 to
	   * 2000004515, with LIST01 right after at 2000004516.
	   */
	  public static final int ATT_MAT_PF_SUBS_NUMERIC01 = 2000004506;                       /* Numeric01-10 of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_NUMERIC02 = 2000004507;
	  public static final int ATT_MAT_PF_SUBS_NUMERIC03 = 2000004508;
	  public static final int ATT_MAT_PF_SUBS_NUMERIC04 = 2000004509;
	  public static final int ATT_MAT_PF_SUBS_NUMERIC05 = 2000004510;
	  public static final int ATT_MAT_PF_SUBS_NUMERIC06 = 2000005107;
	  public static final int ATT_MAT_PF_SUBS_NUMERIC07 = 2000005108;
	  public static final int ATT_MAT_PF_SUBS_NUMERIC08 = 2000005109;
	  public static final int ATT_MAT_PF_SUBS_NUMERIC09 = 2000005110;
	  public static final int ATT_MAT_PF_SUBS_NUMERIC10 = 2000005111;
	
	  public static final int ATT_MAT_PF_SUBS_TEXT01 = 2000004511;                          /* Text01-05 of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_TEXT02 = 2000004512;
	  public static final int ATT_MAT_PF_SUBS_TEXT03 = 2000004513;
	  public static final int ATT_MAT_PF_SUBS_TEXT04 = 2000004514;
	  public static final int ATT_MAT_PF_SUBS_TEXT05 = 2000004515;
	
	  public static final int ATT_MAT_PF_SUBS_MLTEXT10 = 2000004552;                        /* MultiList texts of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_MLTEXT20 = 2000004553;
	  public static final int ATT_MAT_PF_SUBS_MLTEXT30 = 2000004554;
	  public static final int ATT_MAT_PF_SUBS_MLTEXT31 = 2000004555;
	  public static final int ATT_MAT_PF_SUBS_MLTEXT32 = 2000004556;
	  public static final int ATT_MAT_PF_SUBS_MLTEXT33 = 2000004557;
	  public static final int ATT_MAT_PF_SUBS_MLTEXT34 = 2000004558;
	  public static final int ATT_MAT_PF_SUBS_MLTEXT35 = 2000004559;
	
	  public static final int ATT_MAT_PF_SUBS_TEXT06 = 2000005112;                          /* Text06-10 of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_TEXT07 = 2000005113;
	  public static final int ATT_MAT_PF_SUBS_TEXT08 = 2000005114;
	  public static final int ATT_MAT_PF_SUBS_TEXT09 = 2000005115;
	  public static final int ATT_MAT_PF_SUBS_TEXT10 = 2000005116;
	
	  public static final int ATT_MAT_PF_SUBS_MT1 = 2000002265;                             /* MultiTable01-05 of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_MT2 = 2000002266;
	  /**
	   * MT1 and MT2 are consecutive, while MT3-5 start a separate run at 2000005651.
	   */
	  public static final int ATT_MAT_PF_SUBS_MT3 = 2000005651;
	  public static final int ATT_MAT_PF_SUBS_MT4 = 2000005652;
	  public static final int ATT_MAT_PF_SUBS_MT5 = 2000005653;
	
	  public static final int ATT_MAT_PF_SUBS_ML1 = 2000005598;
	  public static final int ATT_MAT_PF_SUBS_ML2 = 2000005599;
	  public static final int ATT_MAT_PF_SUBS_ML3 = 2000005600;
	  public static final int ATT_MAT_PF_SUBS_ML4 = 2000005601;
	  public static final int ATT_MAT_PF_SUBS_ML5 = 2000005602;

	  /**
	   * Same value as ATT_MAT_PF_SUBS_COMPLIANT. The two names are interchangeable, and both
	   * cannot be case labels in one switch.
	   */
	  public static final int ATT_MAT_PF_SUBS_DECL_COMPLIANCY = 2000004501;               /* DeclaredCompliance of AgilePFSubsDomain table */
	
	  public static final int ATT_MAT_PF_SUBS_EXEMPTIONS = 2000001414;                    /* Exemptions of AgilePFSubsDomain table */
	
	  public static final int ATT_MAT_PF_SUBS_CAS = 2000004517;                            /* CAS of AgilePFSubsDomain table */
	
	  public static final int ATT_MAT_PF_SUBS_CALC_MASS = 2000001408;                      /* Calculate mass from PPM entered by user */
	
	  public static final int ATT_MAT_PF_SUBS_RESULT_MASS = 2000011050;                    /*Result mass field after unit conversion*/
	  public static final int ATT_MAT_PF_SUBS_USER_ENTER_CAS_NUM = 2000011061;             /*Field to keep the CAS# information entered by user to prevent it from trimmed on db level*/
	
	  /*
                * MatPF sub attribute in Subs tab
                */
	
                public static final int ATT_MAT_PF_NUMERIC11 = 2000017873;
                /**
                 * From here on each value is 6 above the one before. For example, NUMERIC12 =
                 * NUMERIC11 + 6, and LIST11 = NUMERIC21 + 6 = 2000017939. Do not derive them by
                 * adding the index.
                 */
                public static final int ATT_MAT_PF_NUMERIC12 = 2000017879;
                public static final int ATT_MAT_PF_NUMERIC13 = 2000017885;
                public static final int ATT_MAT_PF_NUMERIC14 = 2000017891;
                public static final int ATT_MAT_PF_NUMERIC15 = 2000017897;
                public static final int ATT_MAT_PF_NUMERIC16 = 2000017903;
                public static final int ATT_MAT_PF_NUMERIC17 = 2000017909;
                public static final int ATT_MAT_PF_NUMERIC18 = 2000017915;
                public static final int ATT_MAT_PF_NUMERIC19 = 2000017921;
                public static final int ATT_MAT_PF_NUMERIC20 = 2000017927;
                public static final int ATT_MAT_PF_NUMERIC21 = 2000017933;
                public static final int ATT_MAT_PF_LIST11 = 2000017939;
                public static final int ATT_MAT_PF_LIST12 = 2000017945;
                public static final int ATT_MAT_PF_LIST13 = 2000017951;
                public static final int ATT_MAT_PF_LIST14 = 2000017957;
                public static final int ATT_MAT_PF_LIST15 = 2000017963;
	
	  /*
         * ATT_MAT_PF_REGN 
         */
	  public static final int ATT_MAT_REGN_DESC = 2000002861;
	  public static final int ATT_MAT_REGN_DECLARED_COMPLIANCY = 2000002862;
      public static final int ATT_MAT_REGN_NAME = 2000002864;
	  public static final int ATT_MAT_REGN_TYPE_IMG = 2000002154;
	
	
	  public static final int ATT_PF_NAME = 2000004284;
	  public static final int ATT_PF_DESC = 2000004285;
	  public static final int ATT_PF_TYPE = 2000004286;
	  public static final int ATT_PF_STATUS = 2000004287;
	  public static final int ATT_PF_WT = 2000002162;
	  public static final int ATT_PF_OBJTYPE = 2000004869;
	  
	  
	  public static final int ATT_ABWFPROCESS_NAME = 2000010003;
	  public static final int ATT_ABWFPROCESS_DESC = 2000010008;
	  public static final int ATT_ABWFPROCESS_ID = 2000010005;  
	  public static final int ATT_ABWFPROCESS_STATUS = 2000010006;
	  public static final int ATT_ABWFPROCESS_RESPONSIBLE = 2000010004;
	  
	  /**
	   *  ATT_ITEM_ASL View
	   */
	  public static final int ATT_ITEM_ASL_SUPP_NAME = 2000004219;
	   
	  /**
	   *  ATT_PF_ASL View
	   */
	  public static final int ATT_PF_ASL_TYPE = 2000004273;
	  public static final int ATT_PF_ASL_SUPPLIER = 2000004267;
	  public static final int ATT_PF_ASL_SITE = 2000004274;
	  
	  /**
	   *   ATT_PF_RELEASEDCOMPOSITION
	   */
	  public static final int ATT_PF_RELEASEDCOMPOSITION_SUPPLIER = 2000001452;
	  	  
	  /**
	   *  ATT_PF_COMPOSITION View
	   */
                public static final int ATT_PF_COMPOSITION_SUBSDESC = 2000004319;
                public static final int ATT_PF_COMPOSITION_SUBSNAME = 2000004353;
                public static final int ATT_PF_COMPOSITION_SUB_IMG_TYPE  = 2000004386;
                public static final int ATT_PF_COMPOSITION_MASS = 2000004311;
                public static final int ATT_PF_COMPOSITION_MASS_PPM = 2000004312;
                public static final int ATT_PF_COMPOSITION_MDO = 2000004718;
                public static final int ATT_PF_COMPOSITION_SUPPLIER = 2000004719;
                public static final int ATT_PF_COMPOSITION_COMPLIANCE = 2000004294;
                public static final int ATT_PF_COMPOSITION_RELEASE_DATE = 2000007605;
	
	  /**
	   *  ATT_PF_SUBS Domain Attributes
	   */
	  public static final int ATT_PF_SUBS_ACTIVE = 2000011086;
	  public static final int ATT_PF_SUBS_CALC_MASS = 2000003000;
	  public static final int ATT_PF_SUBS_CALC_PPM = 2000001390;
	  public static final int ATT_PF_SUBS_RESULT_MASS = 2000011047;
	  public static final int ATT_PF_SUBS_USER_ENTER_CAS_NUM = 2000011066;
	  
	  /**
	   *  ATT_PF_MAT_DECL Domain Attributes
	   */
	  public static final int ATT_PF_MAT_DECL_DESC = 2000004623;
	  public static final int ATT_PF_MAT_DECL_NAME = 2000004657;
	  /**
	   * Same value as ATT_PF_RELEASEDCOMPOSITION_SUPPLIER, so a test against either name also
	   * matches the other.
	   */
	  public static final int ATT_PF_MAT_DECL_SUPPLIER = 2000001452;
	  public static final int ATT_PF_MAT_DECL_TYPE_IMG = 2000001524;
	  public static final int ATT_PF_MAT_DECL_STATUS = 2000004616;
	  
	  /**
	   *  ATT_PF_CONTENT Domain Attributes
	   */

	  public static final int ATT_PF_CONTENT_DESC = 2000004873;
	  public static final int ATT_PF_CONTENT_MFR_NAME = 2000004872;
	  public static final int ATT_PF_CONTENT_PART_NUMBER = 2000004871;
	  public static final int ATT_PF_CONTENT_CONVERT_FACTOR = 2000004875;
	  public static final int ATT_PF_CONTENT_TYPE = 2000004874;
  	  public static final int ATT_PF_CONTENT_PART_ID = 2000004878;
	  public static final int ATT_PF_CONTENT_PART_CLASS_ID = 2000004879;
	
	  /**
	   * Initial Cache Size Constants:
	   */  
	  public static final int CACHE_SUBSTANCEINFO = 254;
	  public static final int CACHE_SUBSTANCEGROUPINFO = 254;
	  public static final int CACHE_MATERIAL_DECLARATION_INFO = 254;
	  public static final int CACHE_REGULATIONINFO     = 254;
	
	  /**
	   * Constants for Substances in MDO regulation settings property in Agile Properties dialog.
	   */
	  public static final int REGN_NON_RESTRICTED_SUBSTANCES = 0;
	  public static final int REGN_RESTRICTED_SUBSTANCES = 1;
	  /**
	   * All is -1 rather than 0 or 1, so a check against REGN_RESTRICTED_SUBSTANCES or
	   * REGN_NON_RESTRICTED_SUBSTANCES alone never matches it.
	   */
	  public static final int REGN_ALL_SUBSTANCES = -1;
	
	  public static final int MDO_SIGNOFF_NODE = 2000004156;
	
	
	  public static final int ATT_ITEM_SUBS_COMPLIANCE                       = 2000002106;             
	  public static final int ATT_ITEM_SUBS_CONVERSION_FACTOR                = 2000002003;
	
	  /**
	   *  ITEM SUBS Internal Attributes
	   */	  
	  public static final int ATT_ITEM_SUBS_RESULT_COMPLIANCE                = 2000002023; 
	
	
	  /**
	   *  ITEM SUBS Error Attribute
	   */
	
	  public static final int ATT_ITEM_SUBS_EXEMPTION                         = 2000001391;
	  /**
	   * The ITEM and PF parent IDs are adjacent (2000011076, 2000011077). The MFRPART parent ID,
	   * 2000007586, lies outside that pair.
	   */
	  public static final int ATT_ITEM_SUBS_PARENTID                          = 2000011076;
	  public static final int ATT_MFRPART_SUBS_EXEMPTION                      = 2000001392;
	  public static final int ATT_PF_SUBS_EXEMPTION                           = 2000001393;
	  public static final int ATT_PF_SUBS_PARENTID                            = 2000011077;
	  /**
	   *  MFR PART SUBS internal Attributes
	   */
	  public static final int ATT_MFRPART_SUBS_COMPLIANCE                     = 2000002126; 
	  public static final int ATT_MFRPART_SUBS_CONVERSION_FACTOR              = 2000002011;
	  public static final int ATT_MFRPART_SUBS_SUBS_ID                        = 2000002280;
	  public static final int ATT_MFRPART_SUBS_CLASS                          = 2000001377;
	  public static final int ATT_MFRPART_SUBS_TYPE                           = 2000001692;
	  public static final int ATT_MFRPART_SUBS_SPEC_NAME                      = 2000002282;
	  public static final int ATT_MFRPART_SUBS_SPEC_ID                        = 2000002294;
                public static final int ATT_MFRPART_SUBS_PARENTID                       = 2000007586;
	
	  /**
	   * Specification 2 Tab Attribute ID's - Dated, List, Numeric, Text, MLText
	   */
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_DATE01             = 2000001847;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_DATE02             = 2000001848;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_DATE03             = 2000001849;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_DATE04             = 2000001850;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_DATE05             = 2000001851; 
	
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_LIST01             = 2000001852;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_LIST02             = 2000001853;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_LIST03             = 2000001854;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_LIST04             = 2000001855;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_LIST05             = 2000001856; 
	
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_NUMERIC01          = 2000001857;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_NUMERIC02          = 2000001858;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_NUMERIC03          = 2000001859;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_NUMERIC04          = 2000001860;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_NUMERIC05          = 2000001861; 
	
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_TEXT01             = 2000001862;
	  /**
	   * TEXT02-05 are not consecutive (2000001719, 2000001740, 2000001762, 2000001783). DATE01
	   * through TEXT01 do run unbroken from 2000001847 to 2000001862.
	   */
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_TEXT02             = 2000001719;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_TEXT03             = 2000001740;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_TEXT04             = 2000001762;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_TEXT05             = 2000001783;
	
	  public static final int ATT_MFRPART_SUBS_P2_MLTEXT10                    = 2000001640;
	  public static final int ATT_MFRPART_SUBS_P2_MLTEXT20                    = 2000001641;
	  public static final int ATT_MFRPART_SUBS_P2_MLTEXT30                    = 2000001642;
	  public static final int ATT_MFRPART_SUBS_P2_MLTEXT31                    = 2000001643;
	  public static final int ATT_MFRPART_SUBS_P2_MLTEXT32                    = 2000001644;
	  public static final int ATT_MFRPART_SUBS_P2_MLTEXT33                    = 2000001645;
	  public static final int ATT_MFRPART_SUBS_P2_MLTEXT34                    = 2000001646;
    public static final int ATT_MFRPART_SUBS_P2_MLTEXT35                    = 2000001647;
	  
	  public static final int ATT_MFRPART_RELEASEDCOMPOSITION_SUPPLIER      = 2000001436;
	  public static final int ATT_MFRPART_RELEASEDCOMPOSITION_RELEASE_DATE = 2000007603;

	  public static final int MDO_LIFECYCLE_DRAFT = 2000004141;
	  public static final int MDO_LIFECYCLE_OPEN = 2000004142;
	  public static final int MDO_LIFECYCLE_SUBMITTED = 2000004143;
	
	  /**
	   * Allowable tolerance while validating Composition Substance Normalized Value and Substance Normalized Value
	   * for the normalized substances. 
	   */
	  public static final double UOM_ALLOWABLE_NORMALIZED_VALUE = 22.0;
	  
	  /*
         * MPC (PF IG Commodity) Types
         */
	  public static final int PF_TYPE_BOTH = 0;
	  public static final int PF_TYPE_PARTFAMILY = 1;
	  public static final int PF_TYPE_COMMODITY = 2;
      public static final int PF_TYPE_ITEMGROUP = 3;
	
	  /* 
         * Database Types
         */
	  public static final int DB_TYPE_ORACLE = 1;
	  public static final int DB_TYPE_MSSQL = 2;
	  public static final int DB_TYPE_DB2 = 3;
	  /**
	   * Negative, so it differs from every positive value declared in this interface.
	   */
	  public static final int INVALID_ROWID = -1;

                public final static int ATT_PRJ_ITEM_CHANGE_DESCRIPTION = 10807;
                public final static int ATT_PRJ_ITEM_CHANGE_REASON = 10817;
                public final static int ATT_FILE_VERSIONS_CHECKSUMERR = 1000;
	
	  /**
	   * ALL is 0 and the narrower filters are 1-3, so a default int of 0 means ALL.
	   */
	  public final static int COMPOSITION_FILTER_ALL = 0;
	  public final static int COMPOSITION_FILTER_ACTIVE = 1;
	  public final static int COMPOSITION_FILTER_RELEASED = 2;
	  public final static int COMPOSITION_FILTER_PENDING = 3;
	
	  public final static int PROJECT_ITEM_TAB = 14890;
	  public final static int PROJECT_AML_TAB = 14891;
	
	  /**
	   * The value begins with '$', which is the end anchor in a regex; quote it before any regex
	   * use.
	   */
	  public final static String $LATEST_VERSION = "$LatestVersion";	
	  public static final int ATT_QUERYRESULT_HASATTACH_ICON          = 2;
	  /**
	   * The icon values below repeat 2, 3, 4 and 5 across different prefixes. A value has meaning
	   * only together with its own prefix and cannot be told apart by number.
	   */
	  public static final int ATT_QUERYRESULT_HASCHANGE_ICON          = 3;
	  public static final int ATT_QUERYRESULT_HASMANU_ICON            = 4;		
	  public static final int ATT_QUERYRESULT_HAS_PSR_ICON            = 5;
          public static final int CHANGE_ATT_QUERYRESULT_HAS_ITEM_ICON    = 3; 
	  public static final int ATT_QUERYRESULT_CUSTOMER_HAS_PSR_ICON   = 3; 
	  public static final int ATT_QUERYRESULT_HAS_REPLIES_ICON        = 3; 
	  public static final int ACTIVITY_ATT_QUERYRESULT_HAS_DELIVERABLE_ICON = 2;
	  public static final int ACTIVITY_ATT_QUERYRESULT_HAS_DISCUSSION_ICON  = 3;
	  public static final int ACTIVITY_ATT_QUERYRESULT_HAS_ACTIONITEM_ICON  = 4;
	  public static final int ACTIVITY_ATT_QUERYRESULT_HASATTACH_ICON       = 5;
	  public static final int ATTACHMENT_ATT_QUERYRESULT_HASFILES_ICON = 2;
	
	  /**
	   * Several of these delimiters hold regex metacharacters: '^', '(', ')', '[', ']' and '.'.
	   * Pass them through Pattern.quote before String.split or replaceAll. Unquoted, "..." would
	   * match any three characters.
	   */
	  public static final String NAME_NUMBER_DELIM  = "::";
	  /**
	   * Holds a single ':' so it never contains NAME_NUMBER_DELIM. Splitting on ':' alone would
	   * still cut it apart, as it would SPACE_COLON_SPACE_DELIM.
	   */
	  public static final String CLASS_ID_DELIM     = "^^:^^";
	  public static final String LEFT_DELIM         = "(";
	  /**
	   * Differs from LEFT_DELIM only by the leading space. Joined as prefix, value, suffix around
	   * "B", the pair gives " (B)".
	   */
	  public static final String NAME_NUMBER_PREFIX_DELIM = " (";
	  public static final String NAME_NUMBER_SUFFIX_DELIM = ")";
	  public static final String DESC_PREFIX_DELIM        = " [";
	  public static final String DESC_SUFFIX_DELIM        = "]";
	  public static final String SPACE_COLON_SPACE_DELIM  = " : ";
	  /**
	   * Three separate periods, so it uses three characters of any length limit. With a limit of
	   * 10, seven characters of text remain.
	   */
	  public static final String ELLIPSIS_TEXT = "...";
	
	  /**
	   * Both multi delimiters are two-character strings of non-printing control characters written
	   * as octal escapes. Split on the whole pair, not on either character alone.
	   */
	  public static final String MULTI_VALUE_DELIM  = "\3\4";
	  public static final String MULTI_NAMES_DELIM  = "\1\2";

	  public static final int PX_MDO_OPEN_IN_EXCEL =			 2000011018;
	  public static final int PX_MDO_EXPORT_JGPSSI =         2000011019;
	  public static final int PX_MDO_IMPORT_JGPSSI =         2000011020;
	  public static final int PX_MDO_EXPORT_AXML =         	 2000011021;
	  public static final int PX_MDO_IMPORT_AXML =           2000011022;
	
	  public static final int ATTACHMENTS_SAVEAS_COPY      = 1;
	  public static final int ATTACHMENTS_SAVEAS_REFERENCE = 2;
	  public static final int ATTACHMENTS_SAVEAS_PROMPT    = 3;
	  public static final int ATTACHMENTS_SAVEAS_NONE      = 4;
	
	  public static final int COMPOSITION_TYPE_SUBSTANCE    = 1;
	  public static final int COMPOSITION_TYPE_HOMOGENEOUS = 2;
	  public static final int COMPOSITION_TYPE_PART         = 3;

	  public static final int NOTIFY_REVIEW_FLAG_CURRENT = 1;
	  public static final int NOTIFY_REVIEW_FLAG_PREVIOUS = 2;
	  public static final int NOTIFY_REVIEW_FLAG_PREVIOUS_EXCLUDE_CURRENT = 3;
	
	  public static final int NO_COMMENTS = 0;
	  public static final int APPROVE_COMMENTS = 1;
	  public static final int REJECT_COMMENTS = 2;
	  /**
	   * Equals APPROVE_COMMENTS | REJECT_COMMENTS (1 | 2 = 3), with NO_COMMENTS as 0. The four
	   * values line up with the four combinations of two bits.
	   */
	  public static final int APPROVE_AND_REJECT_COMMENTS = 3;
	
	    // Constant to represent the Summary Tab UI Pane ID
		public final static int SUMMARY_UI_NARROW_WIDGET_TABLE_ID = 0;
		public final static int SUMMARY_UI_WIDE_WIDGET_TABLE_ID = 1;
		
		// Constants to represent the 'WidgetID' attribute of the wide table in Summary Tab
		public final static int PROJECT_SUMMARY_WIDGET                 = 1;
		public final static int UPCOMING_ACTIVITIES_ACTIONITEMS_WIDGET = 2;
		public final static int RECENT_DISCUSSIONS_WIDGET              = 3;
		public final static int PROJECT_GATES_WIDGET                   = 4;
		public final static int IMPORTANT_CONTENT_WIDGET               = 5;
		public static final int PROJECT_NEWS_WIDGET                    = 6;
		public static final int TEAM_CONTACT_INFO_WIDGET               = 7;	
			
		public final static int SUMMARY_UI_ATT_WIDGET_NAME = 772;
		public final static int SUMMARY_UI_ATT_DISPLAY_TITLE= 773;
		public final static int SUMMARY_UI_ATT_VISIBLE = 774;
		public final static int SUMMARY_UI_ATT_DISPLAY_ORDER = 775;
		public static final int SUMMARY_UI_ATT_IS_WIDE = 776;
		
		
		// Attribute IDs of the action items widget
		public final static int ACTIONITEMS_WIDGET_ATT_NAME             = 21;
		public final static int ACTIONITEMS_WIDGET_ATT_OWNER            = 22;
		public final static int ACTIONITEMS_WIDGET_ATT_DUE_DATE         = 23;
		public final static int ACTIONITEMS_WIDGET_ATT_STATUS           = 24;
		
		public final static int ACTIONITEMS_WIDGET_FILTER_ALL               = 0;
		public final static int ACTIONITEMS_WIDGET_FILTER_ACTIONITEMS       = 1;
		public final static int ACTIONITEMS_WIDGET_FILTER_ACTIVITIES        = 2;
		public final static int ACTIONITEMS_WIDGET_FILTER_GATES             = 3;
		public final static int ACTIONITEMS_WIDGET_FILTER_MYASSIGNMENTS     = 4;
		public final static int ACTIONITEMS_WIDGET_FILTER_DUE_TODAY         = 5;
		/**
		 * Overdue is -1, outside the 0 to 5 run of the other filters. A loop from FILTER_ALL to
		 * FILTER_DUE_TODAY never reaches it.
		 */
		public final static int ACTIONITEMS_WIDGET_FILTER_OVERDUE           = -1;
		
     
		public final static int RECENT_DISCUSSIONS_WIDGET_ATT_REPLIES = 41;
		
		public final static int RECENTDISCUSSIONS_WIDGET_FILTER_ALL      = 0;
		public final static int RECENTDISCUSSIONS_WIDGET_FILTER_PRIORITY = 18423;
		
		
		/**
		 * If both ends are inclusive, contents views hold 49 IDs (1-49) and relationship views
		 * hold 500 (501-1000). IDs 50 to 500 fall in neither range.
		 */
		public static final int CONTENTS_VIEW_START_ID = 1;
		public static final int CONTENTS_VIEW_END_ID = 49;
		public static final int RELATIONSHIP_VIEW_START_ID = 501;
		public static final int RELATIONSHIP_VIEW_END_ID = 1000;

		/**
		 * Lies inside the contents view range 1-49.
		 */
		public static final int CONTENT_VIEW_IMPORTANT_CONTENT = 2;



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
