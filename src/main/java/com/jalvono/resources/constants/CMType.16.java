package com.jalvono.resources.constants;

/**
 * Fields in an interface are implicitly public, static and final, and these int values are
 * compile-time constants. Callers copy them in at compile time, so a changed value here reaches a
 * caller only after that caller is recompiled. A class implementing this interface can use every
 * name here and in Type unqualified.
 */
public interface CMType extends Type
{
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
    
}
