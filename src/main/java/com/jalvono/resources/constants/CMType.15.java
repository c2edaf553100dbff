package com.jalvono.resources.constants;

/*
 * Holds all Agile classes/attributes in String format or their int ids
 */
public interface CMType extends Type {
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
}
