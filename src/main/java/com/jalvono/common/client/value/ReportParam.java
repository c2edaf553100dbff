/*
 * Holds named report parameters in one lazily created map and turns their delimited string values
 * into typed collections. Callers store values with put or putObject under the String key
 * constants declared here. They read them back with get or getObject, or through the parse
 * helpers, which split a value with StringTokenizer or a literal separator and convert the pieces
 * to Integer, Long, CMObjectKey or IDName objects. The map is the only instance state. put,
 * putObject, get and getObject create it on demand, so no call order is needed, but init replaces
 * it and drops anything stored. Apart from the TYPE_ constants, CLASSID_POS and OBJID_POS, the int
 * constants are not read by the methods here.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.util.CMObjectKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Implements Cloneable for the clone method at the end, which gives each copy its own map so that
 * later puts on the copy do not reach the source.
 */
public class ReportParam implements Serializable, Cloneable
{
    /**
     * Maps each parameter key to its value. put stores Strings and putObject stores any Object,
     * and get casts to String, so get on a key stored through putObject with a non-String value
     * throws ClassCastException. Stays null until the first init, put, putObject, get or
     * getObject, and getAll returns that null.
     */
    private HashMap params = null;

    /// These constants define the delimiters for the type parsing.
    ///
    public static final String PK_DELIM = ";";
    /**
     * Used by parseName as a literal separator string between names, not as a set of
     * single-character separators.
     */
    public static final String NAME_DELIM = "@delim@";

    /// These constants define the valid types for type casting.  If a
    /// new type is added to this group, it needs to be added to the
    /// typeCast() method.
    ///
    public static final int TYPE_INT = 1;
    public static final int TYPE_LONG = 2;
    public static final int TYPE_DOUBLE = 3;
    /**
     * Has no case of its own in typeCast; it reaches the default branch, which returns the item
     * unchanged.
     */
    public static final int TYPE_STRING = 4;

    /// These constants define the internal reporting keys and values.
    ///
    public static final String AUTH_USER = "AUTHORIZED_USER";

    /// AGL Reporting Engine Reports
    ///
    public static final int BOMCOMP = 1;
    public static final int MFRBOMSTRUCT = 2;
    public static final int BOMEXP = 3;
    public static final int CHANGEMETRICS = 9;
    public static final int ITEMMFR = 13;
    public static final int CHANGEPACKAGE = 14;
    public static final int BACKLOG = 10; //CS Backlog
    public static final int CHANGECYCLETIME = 11;//CS Cycle Time
    public static final int IPTRANSFER = 15; //IP Transfer
    public static final int BOMCOMPARE = 16;  // BOM Compare
    public static final int ITEMATTRIBUTEHISTORY = 17;  // Item Attribute History
    public static final int COMPAREITEMATTRIBUTES = 18; //Compare Item Attributes.
    public static final int USERSIGNOFFDURATION = 19; //User Sign Off Duration

    /// AC Reporting Engine Reports
    ///
    public static final int CONSOLIDATEDBOM = 4;
    public static final int ACR = 5;
    public static final int EFFECTIVEBOM = 6;
    public static final int WHERE = 7;
    public static final String FLAGENDITEM = "FLAGENDITEM";
    public static final String NUMLEVEL = "NUMLEVEL";

    public static final int ITEMACT = 8;
    public static final String ITEMSTATUS = "ITEMSTATUS";
    public static final int CHANGEACT = 12;   // Change Activity
    public static final String CHANGESTATUS = "CHANGESTATUS";
    public static final String SITES = "SITES";
    public static final String QUERY_ID =  "QUERY_ID";
    public static final String CLIENT_SITES =  "CLIENT_SITES";
    /**
     * Report ids are not unique across groups: BOMCOMP_ML and BOMCOMPARE are both 16, ATTRHISTORY
     * and ITEMATTRIBUTEHISTORY both 17, and ATTRCOMP and COMPAREITEMATTRIBUTES both 18. A number
     * alone does not tell these constants apart.
     */
    public static final int BOMCOMP_ML = 16;
    public static final int ATTRHISTORY = 17;
    public static final int ATTRCOMP = 18;
    public static final String REPORTID = "REPORTID";
    public static final String REPORTTITLE = "REPORTTITLE";
    public static final String LAYOUTID = "LAYOUTID";
    public static final String CLASSID = "CLASSID";
    public static final String OBJECTID = "OBJECTID";
    public static final String LAYOUTTYPE = "LAYOUTTYPE";
    public static final String EXECUTIONID = "REPORTEXECID";
    public static final String ISFROMTASK =  "FROMTASK";
    public static final String REPORTDISPLAYNAME = "REPORTDISPLAYNAME";
    public static final String ITEMID =   "ITEMID";
    public static final String WKFLOW = "WORKFLOW";
    public static final String SOA_EVENTS = "EVENTS";
    public static final String QUERY_PARAM =   "QUERY_PARAM";

    public static final String  ITEMREVSITEID = "ITEMREVSITEID";
    /**
     * Splits one ITEMREVSITEID entry into its parts in parseItemRevSiteID; as a single character
     * it works the same as a StringTokenizer delimiter set.
     */
    public static final String  ITEMREVSITE_DELIM = "|";
    public static final String  OBJCLASSID = "OBJCLASSID";
    /**
     * Separates the class id from the object id inside one part, for both parseItemRevSiteID and
     * parseObjectKeys.
     */
    public static final String  CLASSOBJID_DELIM = ":";
    /**
     * One-based token positions read by the parse loops: the first token of a "classID:objID" part
     * is the class id, the second the object id, and any later token is ignored.
     */
    public static final int CLASSID_POS = 1;
    public static final int OBJID_POS = 2;
    public static final int ITEMKEY_POS = 1;
    public static final int REVKEY_POS = 2;
    public static final int SITEKEY_POS = 3;
    /**
     * Separates name from id in parseIDNames and parseSingleIDName, with the name written first,
     * as in "Red=12".
     */
    public static final String IDNAME_DELIM = "=";
    public static final String CONFIGID =   "CONFIGID";


    public static final String MAXLEVEL =  "MAXLEVEL";
    public static final String STARTLEVEL =  "STARTLEVEL";
    public static final String OBJTYPE =  "OBJTYPE";
    public static final String USER =   "USER";
    public static final String PASSWORD =   "PASSWORD";
    public static final String JNDIURL =  "JNDIURL";
    public static final String NEEDLOGIN =   "NEEDLOGIN";
    public static final String LAYOUT =  "LAYOUT";
    public static final String LOGOIMG =  "LOGOIMG";
    public static final String EFFSORT =  "EFFSORT";
    public static final String ROLLUPOPTION =  "ROLLUPOPTION";
    public static final String CUSTOMATTRID =  "CUSTOMATTRID";
    public static final String DYNAMIC_HEIGHT = "DynHeightOption";

//agileServer value
    public static final String AC_SERVER_URL =  "serverURL";
    public static final String AC_VOLUME =  "volume";

    public static final String AC_RECURRING_TIME =  "__recurringTime";
    public static final String AC_SCHEDULE_PERIOD =  "__schedulePeriod";
    public static final String AC_ONCE_DATE =   "__onceDate";
    public static final String AC_ONCE_TIME =  "__onceTime";
    public static final String AC_SCHEDULE_TYPE =   "__scheduleType";
    public static final String AC_OUTPUT_NAME =  "__outputname";
    public static final String AC_EXECUTABLE =  "__executableName";
    public static final String AC_SAVE_OUTPUT =  "__saveoutput";
    public static final String AC_SAVE_IN_VOLUME =  "__saveInVolume";
    public static final String AC_REQUEST_TYPE =  "__requestType";
    public static final String AC_JOBNAME =  "__jobname";
    public static final String AC_PRIORITY =  "__priority";
    public static final String AC_PRIORITY_MEDIUM =  "500";

    public static final String AC_RECURRING_DAY =  "__recurringday";
    public static final String BOMCOMPLEVEL =  "BOMCOMPLEVEL";
    public static final String BOMCOMPTYPE =  "BOMCOMPTYPE";
    public static final String BOMCOMPOTHERATTRS =  "BOMCOMPOTHERATTRS";
    public static final String RPT_ITEM_TYPE = "RPT_ITEM_TYPE";
    public static final String RPT_ITEM_TYPE_LIST = "RPT_ITEM_TYPE_LIST";

    public static final String BOM_COMPARE_STRUCTURE = "BOMCOMPARESTRUCTURE";
    public static final String BOM_COMPARE_BOM_ATTRS = "BOMCOMPAREBOMATTRS";
    public static final String BOM_COMPARE_AML_ATTRS = "BOMCOMPAREAMLATTRS";
    public static final String BOM_COMPARE_ATTACHMENT_ATTRS = "BOMCOMPAREATTACHMENTATTRS";
    public static final String DATEASOFS = "DATEASOFS";
    public static final String BOM_COMPARE_XML_SOURCES = "BOMCOMPAREXMLSOURCES";




    public static final String ITEM_ATTRIBUTE_HIGHLIGHT_COLOR = "HIGHLIGHT_COLOR";
    public static final String ITEM_ATTRIBUTE_HISTORY_CHANGETYPE = "ITEMATTR_CHANGETYPE";
    public static final String MFRSTATUS = "MFRSTATUS";

    public static final String MFRPARTSTATUS = "MFRPARTLCPHASE";
    public static final String MFRPREFERREDSTATUS = "MFRPREFERREDSTATUS";
    public static final String FROMDATE = "FROMDATE";
    public static final String TODATE = "TODATE";
    public static final String ALLCHANGES  = "ALLCHANGES";
    public static final String ADVSEARCH  = "ADVSEARCH";
    public static final String ALL_BASECLASSES= "All_BASE_CLASSES";

    public static final String TMUNIT = "TIMEUNIT";
    public static final String OUTPUT = "OUTATTR";
    public static final String DSPCHANGES = "DSPCHANGES";
    public static final String EXEMPCOL = "EXCLUDEEMPTYCOLUMNS";
    public static final String STATUSTYPETO = "STATUSTYPETO";
    public static final String STATUSTYPEFROM = "STATUSTYPEFROM";
    public static final String ROOT_PROGRAM   = "ROOT_PROGRAM";
    public static final String DISCUSSION_PRIORITY = "DISCUSSION_PRIORITY";
    public static final String ALL_USERGROUPS = "ALL_USERGROUPS";
    public static final String ALL_USERGROUPS_NAME = "ALL_USERGROUPS_NAME";
    public static final String SELECTED_PROGRAM = "SELECTED_PROGRAM";
    public static final String PROGRAM_BASELINE1 = "PROGRAM_BASELINE1";
    public static final String PROGRAM_BASELINE2 = "PROGRAM_BASELINE2";

    public static final String PROGRAM_TYPE= "PROGRAM_TYPE";
    public static final String REGION  = "REGION";
    public static final String DIVISION = "DIVISION";

    public static final String PRODUCT_LINE  = "PRODUCT_LINE";
    public static final String CUSTOMER = "CUSTOMER";
    public static final String LAUNCH_YEAR = "LAUNCH_YEAR";

    public static final String CATEGORY7 = "CATEGORY7";
    public static final String CATEGORY8 = "CATEGORY8";
    public static final String CATEGORY9 = "CATEGORY9";
    public static final String CATEGORY10 = "CATEGORY10";

    public static final String PROPOSED = "PROPOSED";
    public static final String TIME_INTERVAL = "TIME_INTERVAL";

    public static final String CCB_QUERY_CHANGE_TYPE =  "CCB_QUERY_CHANGE_TYPE";

    public static final String SIGNOFF_DURATION_CHANGEIDS = "SD_CHANGEIDS";
    public static final String SIGNOFF_DURATION_AT_LEAST = "SD_AT_LEAST";
    public static final String SIGNOFF_DURATION_STATUS = "SD_STATUS";
    public static final String SIGNOFF_DURATION_HISTORICAL = "SD__HISTORICAL";
    public static final String SIGNOFF_DURATION_ALL_USER = "SD_ALL_USER";
    public static final String SIGNOFF_DURATION_USER = "SD_USER";
    public static final String SIGNOFF_DURATION_USER_ROLE = "SD_USER_ROLE";
    public static final String SIGNOFF_DURATION_ACTION = "SD_ACTION";

    public static final int SIGNOFF_DURATION_USER_ROLE_APPROVER= 0;
    public static final int SIGNOFF_DURATION_USER_ROLE_ACKNOWLEDGER = 1;
    public static final int SIGNOFF_DURATION_USER_ROLE_OBSERVER = 2;
    public static final int SIGNOFF_DURATION_USER_ROLE_BOTH = 3;

    public static final int SIGNOFF_DURATION_USER_ACTION_PENDING = 0;
    public static final int SIGNOFF_DURATION_USER_ACTION_SIGNED = 1;
    public static final int SIGNOFF_DURATION_USER_ACTION_ALL = 2;
    public static final String STARTDATE = "START";
    public static final String ENDDATE = "END";
    public static final String CHANGES = "CHANGES";


    public static final String PERIOD_CLASS = "PERIOD_CLASS";
    public static final String PERIOD_NUMBER = "PERIOD_NUMBER";
    public static final String PERIOD_TYPE  = "PERIOD_TYPE";

    public static final String LOADTABLELIST = "LOADTABLELIST";

    public static final String STARTDATE_ACS= "STARTDATE_ACS";
    public static final String ENDDATE_ACS  = "ENDDATE_ACS";
    public static final String DESTINATION  = "DESTINATION";
    public static final String ALLDESTINATION  = "ALLDESTINATION";



    public static final String  OVERALL_HEALTH   = "OVERALL_HEALTH";


    // Administrator reports
    public static final int GROUPSCONF = 31;
    public static final int USERLICENSE 	= 32;
    public static final int ROLEPRIVILEGE  	= 33; //Role Privilege Report
    public static final int PRIVILEGEDETAIL  	= 34; //Privilege Details


    public static final int CRITERIALIBRARY 	= 41;
    public static final int SMARTRULES 		= 42;
    public static final int AGILECLASSES 		= 43; //Classes
    public static final int WORKFLOWSCONFIG 	= 44; //Workflows/Configurations


    public static final int SUBCLASSINUSE 			= 51;
    public static final int PREFCONFIG 	= 52;
    public static final int USERUSAGE  	= 53;         //User Usage
    public static final int USERCONF 		= 54;
    public static final int FAILURELOGIN 		= 55;   //Failed Login Attempts


    public static final int USERSUBSCRIPTIONSLISTS   = 61;//User Subscription Lists
    public static final int USERSHAREACLLISTS 		 = 62;  //User Share ACL Lists
    public static final int EVENTSCONFIG 			 = 63;
    public static final int WORKFLOWAPPROVAL 		= 64;
    public static final int INACTIVEUSERSINFUNCTIONALTEAM = 65;				//Inactive Users in active Functional teams
    public static final int	USERSWITHOUTJOBFUNC		= 66;              // Active users without Job Function
    public static final int ATTACHMENTS_ACCESSED_BY_USER = 67;
    public static final int ATTACHMENTS_HISTORY = 68;
    public static final int REPORT_ALL_HISTORY_BY_USER = 69;
    public static final String ADMIN_RPT_DATE_FORMAT = "AdminRptDateFormat";
    public static final String USERIDS = "UserIds";
    public static final String INCLUDE_SUCCESS = "IncludeSuccess";
    public static final String INCLUDE_FAIL = "IncludeFail";

    // Report categories
    public static final String REPORTSCATEGORY = "REPORTSCATEGORY";
    /**
     * Category numbers restart at 1 and so overlap report ids such as BOMCOMP, which is also 1.
     */
    public static final int ADMINREPORTS = 1;
    public static final int PCREPORTS = 2;
    public static final int PSREPORTS = 3;
    public static final int PEREPORTS = 4;
    public static final int PSIREPORTS =5;

    public static final int AMLDIFF = 201;
    public static final int SOURCINGEXCEPT = 202;
    public static final int PARETOANALY = 203;
    public static final int RESPONSECOMPARISON =204;
    public static final int SUPPLYBASEANALYSIS = 205;
    public static final int UNITCOSTCOMPARISON = 206;
    public static final int EFFECOSTCOMP = 207;
    public static final int RFQEXPORT = 208;
    public static final int RESPONSEEXPORT = 209;
    public static final int ACRPS = 210; //report all
    public static final int ACRPSSUPPLIER = 211; //report by supplier

    public static final int PSICHANGEACTIVITY = 101;
    public static final int FAILURE_TREND = 102;
    public static final int QUALITYBACKLOG = 103;
    public static final int QUALITYCYCLETIME = 104;
    public static final int QUALITYMETRICS = 105;

    public static final int PORTFOLIOSTATUS = 150;
    public static final int PORTFOLIOCOST = 151;
    public static final int PORTFOLIOPRIORITY = 152;
    public static final int PORTFOLIODELIVER = 153;
    public static final int PORTFOLIOCROSS = 154;
    public static final int PROGRAMSCHEDULE= 155;
    public static final int PROGRAMOFFTRACK = 156;
    public static final int PROGRAMDISCUSSION= 157;
    public static final int PROGRAMACTIONITEM= 158;
    public static final int PROGRAMDELIVER = 159;
    public static final int PROGRAMUSERASSIGN = 160;
    public static final int PROGRAMDOCUMENTS = 161;
    public static final int POOLMEMBER = 162;
    public static final int RESOURCEPOOL = 163;
    public static final int MYDISCUSSION = 164;
    public static final int MYACTIONITEM = 165;
    public static final int MYACTIVITY = 166;
    public static final int MYDOCUMENTS = 167;
    public static final int BASELINECOMPARISON = 168;
    public static final int USERTIME = 169;
    public static final int RESOURCEPOOLCONSUMPTION = 170;
    public static final int ACTUALVSBUDGETEDCOST = 171;
    public static final int ACTUALVSBUDGETEDTIME = 172;
    public static final int ALLCANCELLEDACTIVITIES = 175;


    public static final int SUPPLIERNONCOMPLIANCE = 250;
    public static final int ITEMNONCOMPLIANCE = 251;
    public static final int MISSINGMATERIAL = 252;
    public static final int PLATFORMNONCOMPLIANCE = 253;
    public static final int PARTSWITHSUBSTANCE = 254;
    public static final int PARTSPPM = -255;
    public static final int ITEMSUBSTANCECOMPARISON = -256;
    public static final int SDOCREPORT = 256;
    public static final int SUPPLIERCOMPLIANCY = 257;
    public static final int PPMREPORT = 261;
    public static final int METRICS = 255;
    public static final int PARTNUMBERCOMPLIANCE = 258;
    public static final int PLATFORMCOMPLIANCE = 260;
    public static final int COMMODITYCOMPLIANCE = 262;
    public static final int BOMCOMPLIANCE = 263; // Bom Compliance
    public static final int ITEMExemption = 264;
    public static final int EXTERNALROLLUP = 266;   //External Roll up

    /*
     * These constants are used by Compliance reporting 
     */
    public static final String LATESTREV = "-8888" + "_" + "-1"; 
    /**
     * Built as FAKECHANGEID and FAKEALLPENDING joined by "_", giving "-8888_-2". LATESTREV and
     * LATESTANDALLPENDINGREVS follow the same pattern with FAKELATESTREV (-1) and
     * FAKELATESTREVANDALLPENDING (-3).
     */
    public static final String ALLPENDINGREV = "-8888" + "_" + "-2";
    public static final String LATESTANDALLPENDINGREVS = "-8888" + "_" + "-3";
    public static final int FAKECHANGEID = -8888;
    public static final int FAKELATESTREV = -1;
    public static final int FAKEALLPENDING = -2;
    public static final int FAKELATESTREVANDALLPENDING = -3;
    
    public static final int OUTBOX_REPORT_MIN_OBJECTID = 100;
    public static final int OUTBOX_REPORT_MAX_OBJECTID = 205; 

    public static final String SOURCESPECIFICATION = "SOURCESPEC";
    public static final String TARGETSPECIFICATION = "TARGETSPEC";
    public static final String TASKSTARTTIME = "TASKSTART";
    public static final String TSSKENDTIME = "TASKEND";
    public static final String WHEREUSED = "WHEREUSED";
    public static final String TASKID = "TASKID";
    public static final String PROJPK = "ProjectPK";
    public static final String MFRPK = "MfrPK";
    public static final String AMLSTATUS = "AMLSTATUS";
    public static final String AMLDIFFMASKS = "AMLDIFFMASKS";
    public static final String ITEMPK = "ItemsPK";
    public static final String RFQPK = "QuotePK";

    public static final String ON_ALLOCATION = "OnAllocation";
    public static final String OBSOLETE_PART = "ObsoletePart";
    public static final String NCNR = "NCNR";
    public static final String EOF_IN_DAYS = "EOFInDays";
    public static final String LEAD_TIME_THRESHOLD = "LeadtimeThreshold";
    public static final String PPOINTS = "PricePoints";
    public static final String COST_FOR_ANALYSIS_FIRST = "costForAnalysisFirst";
    public static final String PPOINTPARENT = "PricePointsParent";

    public static final String COMMODITYPK = "CommodityPK";
    public static final String TOP_N_PERCENT = "TopNPercent";
    public static final String COST_FOR_ANALYSIS_SECOND = "costForAnalysisSecond";
    public static final String COST_FOR_ANALYSIS_THIRD = "costForAnalysisThird";
    public static final String COST_FOR_ANALYSIS_FOURTH = "costForAnalysisFourth";
    public static final String PARTNER_PKS = "PartnerPKs";
    public static final String GROUP_BY_COMMODITY = "groupByCommodity";
    public static final String SUPPLIERPK = "SupplierPK";
    public static final String SUPPLIERPKS = "SupplierPKS";

public static final String DO_COST_ROLLUP = "DoCostRollup";

    public static final String PP_TYPE = "ppType";
    public static final String PP_NUM_LAST_PERIODS = "ppNumLastPeriods";
    public static final String PP_NUM_TO_DISPLAY = "ppNumToDisplay";
    public static final String PP_OFFSET = "ppOffset";
    public static final String HIGHLIGHT = "highLight";

    public static final int PP_SELECTED_PERIOD_TYPE = 0;
    public static final int PP_LAST_PERIOD_TYPE = 1;
    public static final int PP_RELATIVE_PERIOD_TYPE = 2;

    public static final String ISSUPPNAME = "IsSuppName";
    public static final String ISSUPPSTATUS = "IsSuppStat";
    public static final String DISCPCT = "DiscPercent";

    public static final String REPORTNAME = "ReportName";

public static final String RFQEXP_DATATYPE = "rfqexp_datatype";
public static final String RFQEXP_RESP = "resp";
public static final String RFQEXP_HEADER = "header";
public static final String RFQEXP_HINT = "hint";
public static final String RESPHEADERPK = "RespHeaderPK";
public static final String RESPHANDLERS = "ResponseHandlers";
public static final String HANDLE_TO_AML_MAP = "handleToAml";
public static final String HANDLE_TO_ITEM_MAP = "handleToItem";
public static final String PROJITEMMAP = "projItemMap";
public static final String IPNAMLMAP = "ipnAmlMap";
public static final String PROJITEMS = "projItems";

   public static final String  PPDISPLAY = "PricePointNames";

    public static final String  PROJTYPE = "PROJTYPE";
    public static final String  CS_ID = "CSID";

public static final String SRC_EXCEPTIONS = "exceptions";
public static final String PERIODQTYPPMAP = "PERIODQTYPPMAP";

    public static final String AMLPK = "amlPk";

    public static final String NONMATERIAL_BREAK_DOWN = "ShowNonMaterialBreakdowns";
    public static final String REBATECOLUMN = "rebateColumn";
    public static final String MPN_REBATECOLUMN = "mpn_rebateColumn";
    public static final String MPN_REBATE_ATTRIB_ID = "mpn_rebateColumnAttribId";

    public static final String NORESPREPLACEWITHTYPE = "noRespReplaceWithType";
    public static final String USERROLE = "UserRole";

    public static final String SUPPLIERNAME = "SupplierName";

    public static final String MPNPK = "MPNPK";
    public static final String CALC_DELTA_BY = "CALC_DELTA_BY";
    public static final String CALC_DELTA_CRITERIA_INDEX = "CALC_DELTA_CRITERIA_INDEX";
    public static final String CALC_DELTA_CRITERIA_POSITION = "CALC_DELTA_CRITERIA_POSITION";

    public static final String IM_COST_COMPARE_SCENARIO = "IM_COST_COMPARE_SCENARIO";
    public static final String SCENARIO_DELIM = ";";
    public static final String SCENARIO_ATTR_DELIM = ":";
    public static final int BEST_OF_SUPPLIER = -101;
    public static final String IS_PUBLISH = "isPublish";
    public static final String FOR_ITEM = "forItem";


// PPM Compliance Report
    public static final String PPM_VALUE = "ppmValue";
    public static final String SUBSTANCEPK = "substancePK";
    public static final String PARTPK = "partPK";
    public static final String PARTCLASSID = "partClassID";
    public static final String SUPPLIERCLASSID = "supplierClassID";
    public static final String SPECSTATUS =  "specificationStatus";
    public static final String DISPEXCLUDEITEM =  "displayExcludedItems";
    public static final String REVCHANGE = "revchange";
    public static final String ROLL_UP = "complianceRollup";
    public static final String SITEKEY = "siteKey";
    public static final String REVKEY = "revKey";
    public static final String YES = "YES";
    public static final String ITEMNOTFOUND = "Item-Rev-Site ID not found in ReportParam";

    public static final String SELECTED_PROJECT = "selectedProject";

    public static final String UNKNOWN_PARTS = "unknownParts";
    public static final String UNKNOWN_PART = "UnknownPart";
    public static final String PARTS_NEAR_EOL = "partsNearEol";
    public static final String PARTS_WITH_LLT = "partsWithLlt";
    public static final String LT_IN_THRRESHOLD_DAYS = "ltInThrresholdDays";
    public static final String DAYS_FROM_EOL = "daysFromEol";

public static final String SELECTED_RFQ = "selectedRfq";
public static final String SELECTED_RFQ_SUPPLIER = "selectedRFQSupplier";

public static final String RPTSRC = "reportSrc";
public static final String FROMPROJECT = "fromProject";
public static final String SUPPLIERLIST = "supplierList";
public static final String PPOINTSLIST = "ppointsList";

public static final String  FROMITEM = "fromItem";
public static final String  REPORT_EXPORT = "reportExport";
public static final String RESPONSEKEY = "responseKey";
public static final String ISNORMALIZEDCURRENCY = "isNormalizedCurrency";
public static final String IS_UNITTEST = "isUnitTest";
public static final String ALLUSERS = "allUsers";

public static final String SORT_TYPE ="SORT_TYPE";
public static final String REGULATION ="regulation";
public static final String SELECTED_MDO ="selectedMDO";

public static final String REPORT_RUM_MODE ="report_run_mode";
public static final String TEMPLATE_ID ="Template_ID";    //Template ID
public static final String NEED_SAVEREPORT ="Need_SaveReport";
public static final String REPORT_FORMAT ="Report_Format";
public static final String REPORT_SCHEMA = "schema";
//report server
public static final String A9_REPORT_ENGINE = "Default Report Engine";
public static final String BI_DYNAMIC_TEMPLATE = "BI Publisher Dynamic Template";
public static final String BI_STATIC_TEMPLATE = "BI Publisher Static Template";

    public void init(int initCapacity)
    {
        // Replaces any existing map, so entries stored before the call are lost. A capacity of
        // zero or less falls back to 5, so init(0) and init(-3) both give capacity 5.
        params = new HashMap<>(initCapacity > 0 ? initCapacity : 5);
    }

    public void init()
    {
        // Uses the same capacity of 5 that the fallback in init(int) uses.
        init(5);
    }

    public void put(String key, String value)
    {
        // Lazy creation lets a new instance take values without an explicit init. HashMap accepts
        // null keys and values, so put(null, null) is stored rather than rejected.
        if (params == null)
        {
            init();
        }
        params.put(key, value);
    }

    /**
     * Same as put but takes any value; read such values back with getObject, because get casts to
     * String.
     */
    public void putObject(String key, Object value)
    {
        if (params == null)
        {
            init();
        }
        params.put(key, value);
    }

    public String get(String key)
    {
        if (params == null)
        {
            // With no map nothing has been stored, so the result is null for every key. The map is
            // still created here, so a later getAll returns an empty map rather than null.
            init();
            return null;
        }
        // Returns null both for an absent key and for a key stored with a null value, so callers
        // cannot tell the two apart.
        return (String) params.get(key);
    }

    public Object getObject(String key)
    {
        if (params == null)
        {
            // Same handling as get: creates the empty map and reports nothing found.
            init();
            return null;
        }
        return params.get(key);
    }

    /**
     * Never returns null; the result is always a new modifiable list. A null key, a null delim or
     * no value under the key gives an empty list. Example: value "5;7", delim ";" and Long.class
     * give [5L, 7L].
     */
    public Collection parse(String key, String delim, Class type)
    {
        ArrayList items = new ArrayList<>();
        if (key != null && delim != null)
        {
            String value = get(key);
            if (value == null)
            {
                return items;
            }
            // Fills items in place, so the list returned below is the one filled here.
            parse(items, value, delim, type);
            return items;
        }
        return items;
    }

    /// Splits value by delim and adds each token to result, converted to
    /// Long or Integer when type asks for it, otherwise as a String.
    ///
    public Collection parse(List result, String value, String delim, Class type)
    {
        // StringTokenizer treats every character of delim as a separator and drops empty tokens.
        // So "1;;2" yields two entries.
        StringTokenizer tokenizer = new StringTokenizer(value, delim);
        while (tokenizer.hasMoreElements())
        {
            String item = (String) tokenizer.nextElement();
            // Matches the type by class name, so only exactly Long or Integer convert; any other
            // class, such as String.class, keeps the raw token. Tokens are not trimmed, so "1; 2"
            // with Long.class throws NumberFormatException on " 2" and leaves result partly
            // filled.
            if (type.getName().equals("java.lang.Long"))
            {
                result.add(Long.valueOf(item));
                continue;
            }
            if (type.getName().equals("java.lang.Integer"))
            {
                result.add(Integer.valueOf(item));
                continue;
            }
            result.add(item);
        }
        // The caller's list is returned, so callers that pass their own list may ignore the return
        // value.
        return result;
    }

    /**
     * Returns null for a null, empty or blank item; otherwise converts by the TYPE_ code, and any
     * other code returns the item unchanged. The trim only feeds the blank check and the item is
     * converted as given, so " 12" with TYPE_INT throws NumberFormatException while "12" gives 12.
     */
    public Object typeCast(String item, int type)
    {
        if (item != null && item.trim().length() != 0)
        {
            switch (type)
            {
                case TYPE_INT:
                    return Integer.valueOf(item);
                case TYPE_LONG:
                    return Long.valueOf(item);
                case TYPE_DOUBLE:
                    return Double.valueOf(item);
                default:
                    return item;
            }
        }
        return null;
    }

    public Collection parsePK(String key)
    {
        // Splits the value on ";" into Longs: "101;202" gives [101L, 202L]. A missing key gives an
        // empty list, and a non-numeric token throws NumberFormatException.
        return parse(key, PK_DELIM, Long.class);
    }

    public Collection parseName(String key)
    {
        ArrayList items = new ArrayList<>();
        String value = key == null ? null : get(key);
        if (value == null)
        {
            return items;
        }
        for (String item : value.split(Pattern.quote(NAME_DELIM)))
        {
            // split keeps a leading empty piece when the value starts with the separator, and
            // empty pieces between adjacent separators; this check drops both.
            if (item.length() != 0)
            {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Like parsePK but yields Integers: "3;4" gives [3, 4].
     */
    public Collection parseInt(String key)
    {
        return parse(key, PK_DELIM, Integer.class);
    }

    /**
     * Converts the whole value to one Integer through typeCast. A missing, empty or blank value
     * gives null, and a value with several entries such as "3;4" throws NumberFormatException.
     */
    public Integer parseOneInt(String key)
    {
        String item = get(key);
        return (Integer) typeCast(item, TYPE_INT);
    }

    /**
     * Returns the internal map itself, not a copy, so changes made through it change this object.
     * It is null until init, put, putObject, get or getObject has run.
     */
    public HashMap getAll()
    {
        return params;
    }

    /// Returns one list of CMObjectKey per item-rev-site entry.  Entries are
    /// separated by ";", their parts by "|" and each part is "classID:objID";
    /// parts written as "null" are skipped.
    ///
    public List parseItemRevSiteID()
    {
        // Entries are read from ITEMREVSITEID split on ";". Empty entries are dropped by the
        // tokenizer, so "a;;b" yields two entries and the result holds one inner list per
        // non-empty entry.
        List idStrs = (List) parse(ITEMREVSITEID, PK_DELIM, String.class);
        List ids = new ArrayList<>(idStrs.size());
        int cnt = 1;
        for (int i = 0; i < idStrs.size(); i++)
        {
            String idStr = (String) idStrs.get(i);
            // Splits one entry on "|" into a new list for that entry only; as in the outer split,
            // empty parts are dropped.
            List parts = (List) parse(new ArrayList(3), idStr, ITEMREVSITE_DELIM, String.class);
            List keys = new ArrayList<>(3);
            for (int j = 0; j < parts.size(); j++)
            {
                String part = (String) parts.get(j);
                // A part spelled "null" adds no key, so an inner list can hold fewer keys than the
                // entry has parts. Keys then shift position: "null|5:9" gives a list whose first
                // key is (5, 9).
                if (!part.equals("null"))
                {
                    StringTokenizer tokenizer = new StringTokenizer(part, CLASSOBJID_DELIM);
                    // The position counter restarts for each part, so its value from the previous
                    // part does not carry over.
                    cnt = 1;
                    int classID = 0;
                    // These defaults stay when tokens are missing: "12" alone gives
                    // CMObjectKey(12, -9999). The tokenizer also drops a leading ":", so ":5"
                    // gives class id 5 and object id -9999.
                    int objID = -9999;
                    while (tokenizer.hasMoreElements())
                    {
                        String item = (String) tokenizer.nextElement();
                        if (cnt == CLASSID_POS)
                        {
                            // Integer.valueOf throws NumberFormatException on non-numeric text,
                            // which aborts the whole method without a partial result.
                            classID = Integer.valueOf(item);
                        }
                        else if (cnt == OBJID_POS)
                        {
                            objID = Integer.valueOf(item);
                        }
                        // Stops after the second token, so "3:45:6" gives CMObjectKey(3, 45) and
                        // ignores the 6.
                        if (cnt == OBJID_POS)
                        {
                            break;
                        }
                        cnt++;
                    }
                    CMObjectKey key = new CMObjectKey(classID, objID);
                    keys.add(key);
                }
            }
            // Added even when empty: entry "null" gives an empty inner list, so the outer list
            // stays one-to-one with the entries.
            ids.add(keys);
        }
        return ids;
    }

    /// Parses "classID:objID" entries separated by delim; empty entries and
    /// entries written as "null" are skipped.
    ///
    public Collection<CMObjectKey> parseObjectKeys(String paramKey, String delim)
    {
        // Applies the same "classID:objID" rules as parseItemRevSiteID but returns one flat list
        // of keys. "7:100;null;8:200" gives keys (7, 100) and (8, 200).
        List idStrs = (List) parse(paramKey, delim, String.class);
        List<CMObjectKey> keys = new ArrayList<>(idStrs.size());
        int cnt = 1;
        for (int i = 0; i < idStrs.size(); i++)
        {
            String idStr = (String) idStrs.get(i);
            if (idStr != null && idStr.length() != 0 && !idStr.equals("null"))
            {
                StringTokenizer tokenizer = new StringTokenizer(idStr, CLASSOBJID_DELIM);
                cnt = 1;
                int classID = 0;
                // Same defaults as in parseItemRevSiteID: a bare "7" gives CMObjectKey(7, -9999),
                // and ":5" gives class id 5.
                int objID = -9999;
                while (tokenizer.hasMoreElements())
                {
                    String item = (String) tokenizer.nextElement();
                    if (cnt == CLASSID_POS)
                    {
                        classID = Integer.valueOf(item);
                    }
                    else if (cnt == OBJID_POS)
                    {
                        objID = Integer.valueOf(item);
                    }
                    // Ends the loop after the object id; further tokens in the entry are ignored.
                    if (cnt == OBJID_POS)
                    {
                        break;
                    }
                    cnt++;
                }
                CMObjectKey key = new CMObjectKey(classID, objID);
                keys.add(key);
            }
        }
        return keys;
    }

    public Collection<CMObjectKey> parseObjectKeys(String paramKey)
    {
        // Uses ";" as the entry separator, matching how parsePK splits values.
        return parseObjectKeys(paramKey, PK_DELIM);
    }

    /// Parses "name=id" entries separated by delim; entries without "=" are skipped.
    ///
    public Collection<IDName> parseIDNames(String paramKey, String delim)
    {
        List idNameStrs = (List) parse(paramKey, delim, String.class);
        List<IDName> idNames = new ArrayList<>(idNameStrs.size());
        for (int i = 0; i < idNameStrs.size(); i++)
        {
            String nameId = (String) idNameStrs.get(i);
            if (nameId != null && nameId.length() != 0)
            {
                // The first "=" splits name from id, so "Red=12" gives IDName(12, "Red"). "a=b=3"
                // tries to parse "b=3" as the id and throws NumberFormatException.
                int pos = nameId.indexOf(IDNAME_DELIM);
                if (pos >= 0)
                {
                    // parseInt needs digits after the "=", so an entry such as "Red=" or "Red= 12"
                    // throws NumberFormatException and ends the whole parse.
                    int id = Integer.parseInt(nameId.substring(pos + 1));
                    String value = nameId.substring(0, pos);
                    IDName newIDName = new IDName(id, value);
                    idNames.add(newIDName);
                }
            }
        }
        return idNames;
    }

    public Collection<IDName> parseIDNames(String paramKey)
    {
        // Uses ";" between entries, so a value like "Red=12;Blue=7" gives two IDName objects.
        return parseIDNames(paramKey, PK_DELIM);
    }

    /**
     * Reads the whole value as one name=id pair; the result is null when the key is missing, the
     * value is empty, or the value has no "=". The value is not split on ";", so "A=1;B=2" tries
     * to parse "1;B=2" and throws NumberFormatException.
     */
    public IDName parseSingleIDName(String paramKey)
    {
        String nameId = get(paramKey);
        if (nameId != null && nameId.length() != 0)
        {
            int pos = nameId.indexOf(IDNAME_DELIM);
            if (pos < 0)
            {
                return null;
            }
            int id = Integer.parseInt(nameId.substring(pos + 1));
            String value = nameId.substring(0, pos);
            return new IDName(id, value);
        }
        return null;
    }

    /**
     * super.clone copies fields, which would leave both objects sharing one map, so the map is
     * cloned as well. HashMap.clone is shallow, so mutable values stored through putObject, such
     * as lists, remain shared between the copies.
     */
    @Override
    public Object clone()
    {
        try
        {
            Object obj = super.clone();
            // An instance whose map was never created clones to one with a null map, which creates
            // its own map on first use.
            if (params != null)
            {
                ((ReportParam) obj).params = (HashMap) params.clone();
            }
            return obj;
        }
        catch (Exception e)
        {
            // Any failure is printed and becomes a null result, so callers receive null rather
            // than an exception.
            e.printStackTrace();
            return null;
        }
    }
}
