package com.jalvono.resources.constants;

/**
 * Fields of an interface are implicitly public static final. These int and String values are
 * compile-time constants that the compiler copies into every class using them, so a changed value
 * takes effect there only after those classes are recompiled. Implementing classes also inherit
 * every constant of Type.
 */
public interface CMType extends Type
{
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

}
