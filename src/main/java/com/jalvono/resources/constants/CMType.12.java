package com.jalvono.resources.constants;

/**
 * Every field here is a compile-time constant, so the compiler copies its value into each class
 * that uses it. A changed number reaches only code recompiled against this interface. Numbers
 * repeat across groups, so a value means something only together with the group it was taken from.
 */
public interface CMType extends  Type {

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
}
