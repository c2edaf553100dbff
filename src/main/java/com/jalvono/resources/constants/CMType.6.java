package com.jalvono.resources.constants;

/**
 * Every field here is implicitly public, static and final, and each is a compile-time constant, so
 * javac copies its value into every class that reads it. A changed number reaches only the classes
 * recompiled after the change. Classes implementing this interface see these names, and those of
 * Type, without qualification.
 */
public interface CMType extends Type {
	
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
   		
}
