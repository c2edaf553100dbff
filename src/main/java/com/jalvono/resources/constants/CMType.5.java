package com.jalvono.resources.constants;

/**
 * This interface defines user defined types for Compliance schema classes.
 */
public interface CMType extends Type
{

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

}
