package com.jalvono.resources.constants;

/**
 * Types related to the content manager classes, i.e. Substance, Regulation,
 * Part Family, etc. NOT to be confused with types related to value objects in
 * which only a subset of a node's attributes are loading into a value object,
 * e.g. SpecAttributesVO, SubstRootAttrVO, etc.
 */
public interface CMType extends Type {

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
}
