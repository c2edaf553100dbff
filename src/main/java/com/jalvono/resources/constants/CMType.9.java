package com.jalvono.resources.constants;

/**
 * Defines constants for Change Management types, attributes, values,
 * classes/subclasses, views and lifecycle.
 */
public interface CMType extends Type
{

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
}
