package com.jalvono.resources.constants;

/**
 * All fields are compile-time int constants, so callers copy the values in when they compile.
 * Changing a number here does not reach classes that are not recompiled.
 */
public interface CMType extends Type
{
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
}
