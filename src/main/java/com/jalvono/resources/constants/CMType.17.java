package com.jalvono.resources.constants;

/**
 * Fields of an interface are always public, static and final. These int and String values are
 * compile-time constants, copied into each class that uses them. Changing a value therefore needs
 * those classes recompiled, not just this one.
 */
public interface CMType extends Type {
	  /*
	         * Substance Related Attributes
	         */
	  public static final int ATT_PF_OVERALL_COMPLIANCE = 2000005406;
	  public static final int ATT_PF_COMPLIANCE_DATE = 2000004736;
	  /*
         * ATT_MAT_PF_SUBS to correspond the ATT_ITEM_SUBS
         */

        //ATT_MAT_PF_SUBS  Table A
	  public static final int ATT_MAT_PF_SUBS_PF_ID = 2000004595;                           /* RowId of AgileMatPFDomain table */
	  public static final int ATT_MAT_PF_SUBS_PF_DESC = 2000004603;                         /* Description of AgileMatPFDomain table.Description */
	  public static final int ATT_MAT_PF_SUBS_PF_CLASS = 2000004596;                        /* ClassId of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_SUBS_ID = 2000004597;                         /* RowId of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_PF_LCP = 2000004615;                          /* LCP of AgilePFSubsDomain table */
          public static final int ATT_MAT_PF_SUBS_CLASS = 2000001684;                           /* Class of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_TYPE = 2000004592;                            /* Type of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_COMPLIANT = 2000004501;                       /* Compliant of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_CALC_COMPLIANT = 2000001133;                  /* Compliant_Calc of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_RESULT_COMPLIANT = 2000002289;                /* Compliant_Result of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_MASS = 2000004518;                            /* Mass of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_MASS_PERCENTAGE = 2000004519;                 /* MassPercentage of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_PF_WEIGHT = 2000004708;                       /* Weight of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_TYPE_IMG = 2000004593;
	
	  public static final int ATT_MAT_PF_SUBS_MAT_ID = 2000001608;                          /* RowId of AgilePFSubsDomain View */
	  public static final int ATT_MAT_PF_SUBS_MAT_CLASS = 2000001681;                       /* Class of AgilePFSubsDomain View */
	  public static final int ATT_MAT_PF_SUBS_SPEC = 2000001691;                            /* Spec of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_COMP_ID = 2000001697;                         /* CompID of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_PARENT_ID = 2000005658;                       /* ParentID of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_CHILD_LEVEL = 2000005409;                     /* Child Level of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_CONVFACTOR = 2000001383;                      /* CalcCompliant Factor of AgilePFSubsDomain table */
	
	  /**
	   * DATE01-05 run 2000004496-2000004500, but DATE06-10 jump to 2000005097-2000005101. DATE06
	   * is not DATE01 + 5.
	   */
	  public static final int ATT_MAT_PF_SUBS_DATE01 = 2000004496;                          /* Date01-10 of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_DATE02 = 2000004497;
	  public static final int ATT_MAT_PF_SUBS_DATE03 = 2000004498;
	  public static final int ATT_MAT_PF_SUBS_DATE04 = 2000004499;
	  public static final int ATT_MAT_PF_SUBS_DATE05 = 2000004500;
	  /**
	   * DATE06 through TEXT10 form one unbroken run of 20 values, 2000005097 to 2000005116, in the
	   * order date, list, numeric, text.
	   */
	  public static final int ATT_MAT_PF_SUBS_DATE06 = 2000005097;
	  public static final int ATT_MAT_PF_SUBS_DATE07 = 2000005098;
	  public static final int ATT_MAT_PF_SUBS_DATE08 = 2000005099;
	  public static final int ATT_MAT_PF_SUBS_DATE09 = 2000005100;
	  public static final int ATT_MAT_PF_SUBS_DATE10 = 2000005101;
	
	  /**
	   * LIST01 (2000004516) sits apart from the LIST02-05 run (2000004502-2000004505). The value
	   * just below that run, 2000004501, belongs to ATT_MAT_PF_SUBS_COMPLIANT.
	   */
	  public static final int ATT_MAT_PF_SUBS_LIST01 = 2000004516;                          /* List01-05/10/15 of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_LIST02 = 2000004502;
	  public static final int ATT_MAT_PF_SUBS_LIST03 = 2000004503;
	  public static final int ATT_MAT_PF_SUBS_LIST04 = 2000004504;
	  public static final int ATT_MAT_PF_SUBS_LIST05 = 2000004505;
	  public static final int ATT_MAT_PF_SUBS_LIST06 = 2000005102;
	  public static final int ATT_MAT_PF_SUBS_LIST07 = 2000005103;
	  public static final int ATT_MAT_PF_SUBS_LIST08 = 2000005104;
	  public static final int ATT_MAT_PF_SUBS_LIST09 = 2000005105;
	  public static final int ATT_MAT_PF_SUBS_LIST10 = 2000005106;
	
	  /**
	   * NUMERIC01-05 and TEXT01-05 continue straight on from LIST05, covering 2000004506 to
	   * 2000004515, with LIST01 right after at 2000004516.
	   */
	  public static final int ATT_MAT_PF_SUBS_NUMERIC01 = 2000004506;                       /* Numeric01-10 of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_NUMERIC02 = 2000004507;
	  public static final int ATT_MAT_PF_SUBS_NUMERIC03 = 2000004508;
	  public static final int ATT_MAT_PF_SUBS_NUMERIC04 = 2000004509;
	  public static final int ATT_MAT_PF_SUBS_NUMERIC05 = 2000004510;
	  public static final int ATT_MAT_PF_SUBS_NUMERIC06 = 2000005107;
	  public static final int ATT_MAT_PF_SUBS_NUMERIC07 = 2000005108;
	  public static final int ATT_MAT_PF_SUBS_NUMERIC08 = 2000005109;
	  public static final int ATT_MAT_PF_SUBS_NUMERIC09 = 2000005110;
	  public static final int ATT_MAT_PF_SUBS_NUMERIC10 = 2000005111;
	
	  public static final int ATT_MAT_PF_SUBS_TEXT01 = 2000004511;                          /* Text01-05 of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_TEXT02 = 2000004512;
	  public static final int ATT_MAT_PF_SUBS_TEXT03 = 2000004513;
	  public static final int ATT_MAT_PF_SUBS_TEXT04 = 2000004514;
	  public static final int ATT_MAT_PF_SUBS_TEXT05 = 2000004515;
	
	  public static final int ATT_MAT_PF_SUBS_MLTEXT10 = 2000004552;                        /* MultiList texts of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_MLTEXT20 = 2000004553;
	  public static final int ATT_MAT_PF_SUBS_MLTEXT30 = 2000004554;
	  public static final int ATT_MAT_PF_SUBS_MLTEXT31 = 2000004555;
	  public static final int ATT_MAT_PF_SUBS_MLTEXT32 = 2000004556;
	  public static final int ATT_MAT_PF_SUBS_MLTEXT33 = 2000004557;
	  public static final int ATT_MAT_PF_SUBS_MLTEXT34 = 2000004558;
	  public static final int ATT_MAT_PF_SUBS_MLTEXT35 = 2000004559;
	
	  public static final int ATT_MAT_PF_SUBS_TEXT06 = 2000005112;                          /* Text06-10 of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_TEXT07 = 2000005113;
	  public static final int ATT_MAT_PF_SUBS_TEXT08 = 2000005114;
	  public static final int ATT_MAT_PF_SUBS_TEXT09 = 2000005115;
	  public static final int ATT_MAT_PF_SUBS_TEXT10 = 2000005116;
	
	  public static final int ATT_MAT_PF_SUBS_MT1 = 2000002265;                             /* MultiTable01-05 of AgilePFSubsDomain table */
	  public static final int ATT_MAT_PF_SUBS_MT2 = 2000002266;
	  /**
	   * MT1 and MT2 are consecutive, while MT3-5 start a separate run at 2000005651.
	   */
	  public static final int ATT_MAT_PF_SUBS_MT3 = 2000005651;
	  public static final int ATT_MAT_PF_SUBS_MT4 = 2000005652;
	  public static final int ATT_MAT_PF_SUBS_MT5 = 2000005653;
	
	  public static final int ATT_MAT_PF_SUBS_ML1 = 2000005598;
	  public static final int ATT_MAT_PF_SUBS_ML2 = 2000005599;
	  public static final int ATT_MAT_PF_SUBS_ML3 = 2000005600;
	  public static final int ATT_MAT_PF_SUBS_ML4 = 2000005601;
	  public static final int ATT_MAT_PF_SUBS_ML5 = 2000005602;

	  /**
	   * Same value as ATT_MAT_PF_SUBS_COMPLIANT. The two names are interchangeable, and both
	   * cannot be case labels in one switch.
	   */
	  public static final int ATT_MAT_PF_SUBS_DECL_COMPLIANCY = 2000004501;               /* DeclaredCompliance of AgilePFSubsDomain table */
	
	  public static final int ATT_MAT_PF_SUBS_EXEMPTIONS = 2000001414;                    /* Exemptions of AgilePFSubsDomain table */
	
	  public static final int ATT_MAT_PF_SUBS_CAS = 2000004517;                            /* CAS of AgilePFSubsDomain table */
	
	  public static final int ATT_MAT_PF_SUBS_CALC_MASS = 2000001408;                      /* Calculate mass from PPM entered by user */
	
	  public static final int ATT_MAT_PF_SUBS_RESULT_MASS = 2000011050;                    /*Result mass field after unit conversion*/
	  public static final int ATT_MAT_PF_SUBS_USER_ENTER_CAS_NUM = 2000011061;             /*Field to keep the CAS# information entered by user to prevent it from trimmed on db level*/
	
	  /*
                * MatPF sub attribute in Subs tab
                */
	
                public static final int ATT_MAT_PF_NUMERIC11 = 2000017873;
                /**
                 * From here on each value is 6 above the one before. For example, NUMERIC12 =
                 * NUMERIC11 + 6, and LIST11 = NUMERIC21 + 6 = 2000017939. Do not derive them by
                 * adding the index.
                 */
                public static final int ATT_MAT_PF_NUMERIC12 = 2000017879;
                public static final int ATT_MAT_PF_NUMERIC13 = 2000017885;
                public static final int ATT_MAT_PF_NUMERIC14 = 2000017891;
                public static final int ATT_MAT_PF_NUMERIC15 = 2000017897;
                public static final int ATT_MAT_PF_NUMERIC16 = 2000017903;
                public static final int ATT_MAT_PF_NUMERIC17 = 2000017909;
                public static final int ATT_MAT_PF_NUMERIC18 = 2000017915;
                public static final int ATT_MAT_PF_NUMERIC19 = 2000017921;
                public static final int ATT_MAT_PF_NUMERIC20 = 2000017927;
                public static final int ATT_MAT_PF_NUMERIC21 = 2000017933;
                public static final int ATT_MAT_PF_LIST11 = 2000017939;
                public static final int ATT_MAT_PF_LIST12 = 2000017945;
                public static final int ATT_MAT_PF_LIST13 = 2000017951;
                public static final int ATT_MAT_PF_LIST14 = 2000017957;
                public static final int ATT_MAT_PF_LIST15 = 2000017963;
	
	  /*
         * ATT_MAT_PF_REGN 
         */
	  public static final int ATT_MAT_REGN_DESC = 2000002861;
	  public static final int ATT_MAT_REGN_DECLARED_COMPLIANCY = 2000002862;
      public static final int ATT_MAT_REGN_NAME = 2000002864;
	  public static final int ATT_MAT_REGN_TYPE_IMG = 2000002154;
	
	
	  public static final int ATT_PF_NAME = 2000004284;
	  public static final int ATT_PF_DESC = 2000004285;
	  public static final int ATT_PF_TYPE = 2000004286;
	  public static final int ATT_PF_STATUS = 2000004287;
	  public static final int ATT_PF_WT = 2000002162;
	  public static final int ATT_PF_OBJTYPE = 2000004869;
	  
	  
	  public static final int ATT_ABWFPROCESS_NAME = 2000010003;
	  public static final int ATT_ABWFPROCESS_DESC = 2000010008;
	  public static final int ATT_ABWFPROCESS_ID = 2000010005;  
	  public static final int ATT_ABWFPROCESS_STATUS = 2000010006;
	  public static final int ATT_ABWFPROCESS_RESPONSIBLE = 2000010004;
	  
	  /**
	   *  ATT_ITEM_ASL View
	   */
	  public static final int ATT_ITEM_ASL_SUPP_NAME = 2000004219;
	   
	  /**
	   *  ATT_PF_ASL View
	   */
	  public static final int ATT_PF_ASL_TYPE = 2000004273;
	  public static final int ATT_PF_ASL_SUPPLIER = 2000004267;
	  public static final int ATT_PF_ASL_SITE = 2000004274;
	  
	  /**
	   *   ATT_PF_RELEASEDCOMPOSITION
	   */
	  public static final int ATT_PF_RELEASEDCOMPOSITION_SUPPLIER = 2000001452;
	  	  
	  /**
	   *  ATT_PF_COMPOSITION View
	   */
                public static final int ATT_PF_COMPOSITION_SUBSDESC = 2000004319;
                public static final int ATT_PF_COMPOSITION_SUBSNAME = 2000004353;
                public static final int ATT_PF_COMPOSITION_SUB_IMG_TYPE  = 2000004386;
                public static final int ATT_PF_COMPOSITION_MASS = 2000004311;
                public static final int ATT_PF_COMPOSITION_MASS_PPM = 2000004312;
                public static final int ATT_PF_COMPOSITION_MDO = 2000004718;
                public static final int ATT_PF_COMPOSITION_SUPPLIER = 2000004719;
                public static final int ATT_PF_COMPOSITION_COMPLIANCE = 2000004294;
                public static final int ATT_PF_COMPOSITION_RELEASE_DATE = 2000007605;
	
	  /**
	   *  ATT_PF_SUBS Domain Attributes
	   */
	  public static final int ATT_PF_SUBS_ACTIVE = 2000011086;
	  public static final int ATT_PF_SUBS_CALC_MASS = 2000003000;
	  public static final int ATT_PF_SUBS_CALC_PPM = 2000001390;
	  public static final int ATT_PF_SUBS_RESULT_MASS = 2000011047;
	  public static final int ATT_PF_SUBS_USER_ENTER_CAS_NUM = 2000011066;
	  
	  /**
	   *  ATT_PF_MAT_DECL Domain Attributes
	   */
	  public static final int ATT_PF_MAT_DECL_DESC = 2000004623;
	  public static final int ATT_PF_MAT_DECL_NAME = 2000004657;
	  /**
	   * Same value as ATT_PF_RELEASEDCOMPOSITION_SUPPLIER, so a test against either name also
	   * matches the other.
	   */
	  public static final int ATT_PF_MAT_DECL_SUPPLIER = 2000001452;
	  public static final int ATT_PF_MAT_DECL_TYPE_IMG = 2000001524;
	  public static final int ATT_PF_MAT_DECL_STATUS = 2000004616;
	  
	  /**
	   *  ATT_PF_CONTENT Domain Attributes
	   */

	  public static final int ATT_PF_CONTENT_DESC = 2000004873;
	  public static final int ATT_PF_CONTENT_MFR_NAME = 2000004872;
	  public static final int ATT_PF_CONTENT_PART_NUMBER = 2000004871;
	  public static final int ATT_PF_CONTENT_CONVERT_FACTOR = 2000004875;
	  public static final int ATT_PF_CONTENT_TYPE = 2000004874;
  	  public static final int ATT_PF_CONTENT_PART_ID = 2000004878;
	  public static final int ATT_PF_CONTENT_PART_CLASS_ID = 2000004879;
	
	  /**
	   * Initial Cache Size Constants:
	   */  
	  public static final int CACHE_SUBSTANCEINFO = 254;
	  public static final int CACHE_SUBSTANCEGROUPINFO = 254;
	  public static final int CACHE_MATERIAL_DECLARATION_INFO = 254;
	  public static final int CACHE_REGULATIONINFO     = 254;
	
	  /**
	   * Constants for Substances in MDO regulation settings property in Agile Properties dialog.
	   */
	  public static final int REGN_NON_RESTRICTED_SUBSTANCES = 0;
	  public static final int REGN_RESTRICTED_SUBSTANCES = 1;
	  /**
	   * All is -1 rather than 0 or 1, so a check against REGN_RESTRICTED_SUBSTANCES or
	   * REGN_NON_RESTRICTED_SUBSTANCES alone never matches it.
	   */
	  public static final int REGN_ALL_SUBSTANCES = -1;
	
	  public static final int MDO_SIGNOFF_NODE = 2000004156;
	
	
	  public static final int ATT_ITEM_SUBS_COMPLIANCE                       = 2000002106;             
	  public static final int ATT_ITEM_SUBS_CONVERSION_FACTOR                = 2000002003;
	
	  /**
	   *  ITEM SUBS Internal Attributes
	   */	  
	  public static final int ATT_ITEM_SUBS_RESULT_COMPLIANCE                = 2000002023; 
	
	
	  /**
	   *  ITEM SUBS Error Attribute
	   */
	
	  public static final int ATT_ITEM_SUBS_EXEMPTION                         = 2000001391;
	  /**
	   * The ITEM and PF parent IDs are adjacent (2000011076, 2000011077). The MFRPART parent ID,
	   * 2000007586, lies outside that pair.
	   */
	  public static final int ATT_ITEM_SUBS_PARENTID                          = 2000011076;
	  public static final int ATT_MFRPART_SUBS_EXEMPTION                      = 2000001392;
	  public static final int ATT_PF_SUBS_EXEMPTION                           = 2000001393;
	  public static final int ATT_PF_SUBS_PARENTID                            = 2000011077;
	  /**
	   *  MFR PART SUBS internal Attributes
	   */
	  public static final int ATT_MFRPART_SUBS_COMPLIANCE                     = 2000002126; 
	  public static final int ATT_MFRPART_SUBS_CONVERSION_FACTOR              = 2000002011;
	  public static final int ATT_MFRPART_SUBS_SUBS_ID                        = 2000002280;
	  public static final int ATT_MFRPART_SUBS_CLASS                          = 2000001377;
	  public static final int ATT_MFRPART_SUBS_TYPE                           = 2000001692;
	  public static final int ATT_MFRPART_SUBS_SPEC_NAME                      = 2000002282;
	  public static final int ATT_MFRPART_SUBS_SPEC_ID                        = 2000002294;
                public static final int ATT_MFRPART_SUBS_PARENTID                       = 2000007586;
	
	  /**
	   * Specification 2 Tab Attribute ID's - Dated, List, Numeric, Text, MLText
	   */
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_DATE01             = 2000001847;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_DATE02             = 2000001848;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_DATE03             = 2000001849;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_DATE04             = 2000001850;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_DATE05             = 2000001851; 
	
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_LIST01             = 2000001852;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_LIST02             = 2000001853;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_LIST03             = 2000001854;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_LIST04             = 2000001855;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_LIST05             = 2000001856; 
	
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_NUMERIC01          = 2000001857;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_NUMERIC02          = 2000001858;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_NUMERIC03          = 2000001859;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_NUMERIC04          = 2000001860;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_NUMERIC05          = 2000001861; 
	
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_TEXT01             = 2000001862;
	  /**
	   * TEXT02-05 are not consecutive (2000001719, 2000001740, 2000001762, 2000001783). DATE01
	   * through TEXT01 do run unbroken from 2000001847 to 2000001862.
	   */
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_TEXT02             = 2000001719;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_TEXT03             = 2000001740;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_TEXT04             = 2000001762;
	  public static final int ATT_MFRPART_SUBS_COMPOSITION_TEXT05             = 2000001783;
	
	  public static final int ATT_MFRPART_SUBS_P2_MLTEXT10                    = 2000001640;
	  public static final int ATT_MFRPART_SUBS_P2_MLTEXT20                    = 2000001641;
	  public static final int ATT_MFRPART_SUBS_P2_MLTEXT30                    = 2000001642;
	  public static final int ATT_MFRPART_SUBS_P2_MLTEXT31                    = 2000001643;
	  public static final int ATT_MFRPART_SUBS_P2_MLTEXT32                    = 2000001644;
	  public static final int ATT_MFRPART_SUBS_P2_MLTEXT33                    = 2000001645;
	  public static final int ATT_MFRPART_SUBS_P2_MLTEXT34                    = 2000001646;
    public static final int ATT_MFRPART_SUBS_P2_MLTEXT35                    = 2000001647;
	  
	  public static final int ATT_MFRPART_RELEASEDCOMPOSITION_SUPPLIER      = 2000001436;
	  public static final int ATT_MFRPART_RELEASEDCOMPOSITION_RELEASE_DATE = 2000007603;

	  public static final int MDO_LIFECYCLE_DRAFT = 2000004141;
	  public static final int MDO_LIFECYCLE_OPEN = 2000004142;
	  public static final int MDO_LIFECYCLE_SUBMITTED = 2000004143;
	
	  /**
	   * Allowable tolerance while validating Composition Substance Normalized Value and Substance Normalized Value
	   * for the normalized substances. 
	   */
	  public static final double UOM_ALLOWABLE_NORMALIZED_VALUE = 22.0;
	  
	  /*
         * MPC (PF IG Commodity) Types
         */
	  public static final int PF_TYPE_BOTH = 0;
	  public static final int PF_TYPE_PARTFAMILY = 1;
	  public static final int PF_TYPE_COMMODITY = 2;
      public static final int PF_TYPE_ITEMGROUP = 3;
	
	  /* 
         * Database Types
         */
	  public static final int DB_TYPE_ORACLE = 1;
	  public static final int DB_TYPE_MSSQL = 2;
	  public static final int DB_TYPE_DB2 = 3;
	  /**
	   * Negative, so it differs from every positive value declared in this interface.
	   */
	  public static final int INVALID_ROWID = -1;

                public final static int ATT_PRJ_ITEM_CHANGE_DESCRIPTION = 10807;
                public final static int ATT_PRJ_ITEM_CHANGE_REASON = 10817;
                public final static int ATT_FILE_VERSIONS_CHECKSUMERR = 1000;
	
	  /**
	   * ALL is 0 and the narrower filters are 1-3, so a default int of 0 means ALL.
	   */
	  public final static int COMPOSITION_FILTER_ALL = 0;
	  public final static int COMPOSITION_FILTER_ACTIVE = 1;
	  public final static int COMPOSITION_FILTER_RELEASED = 2;
	  public final static int COMPOSITION_FILTER_PENDING = 3;
	
	  public final static int PROJECT_ITEM_TAB = 14890;
	  public final static int PROJECT_AML_TAB = 14891;
	
	  /**
	   * The value begins with '$', which is the end anchor in a regex; quote it before any regex
	   * use.
	   */
	  public final static String $LATEST_VERSION = "$LatestVersion";	
	  public static final int ATT_QUERYRESULT_HASATTACH_ICON          = 2;
	  /**
	   * The icon values below repeat 2, 3, 4 and 5 across different prefixes. A value has meaning
	   * only together with its own prefix and cannot be told apart by number.
	   */
	  public static final int ATT_QUERYRESULT_HASCHANGE_ICON          = 3;
	  public static final int ATT_QUERYRESULT_HASMANU_ICON            = 4;		
	  public static final int ATT_QUERYRESULT_HAS_PSR_ICON            = 5;
          public static final int CHANGE_ATT_QUERYRESULT_HAS_ITEM_ICON    = 3; 
	  public static final int ATT_QUERYRESULT_CUSTOMER_HAS_PSR_ICON   = 3; 
	  public static final int ATT_QUERYRESULT_HAS_REPLIES_ICON        = 3; 
	  public static final int ACTIVITY_ATT_QUERYRESULT_HAS_DELIVERABLE_ICON = 2;
	  public static final int ACTIVITY_ATT_QUERYRESULT_HAS_DISCUSSION_ICON  = 3;
	  public static final int ACTIVITY_ATT_QUERYRESULT_HAS_ACTIONITEM_ICON  = 4;
	  public static final int ACTIVITY_ATT_QUERYRESULT_HASATTACH_ICON       = 5;
	  public static final int ATTACHMENT_ATT_QUERYRESULT_HASFILES_ICON = 2;
	
	  /**
	   * Several of these delimiters hold regex metacharacters: '^', '(', ')', '[', ']' and '.'.
	   * Pass them through Pattern.quote before String.split or replaceAll. Unquoted, "..." would
	   * match any three characters.
	   */
	  public static final String NAME_NUMBER_DELIM  = "::";
	  /**
	   * Holds a single ':' so it never contains NAME_NUMBER_DELIM. Splitting on ':' alone would
	   * still cut it apart, as it would SPACE_COLON_SPACE_DELIM.
	   */
	  public static final String CLASS_ID_DELIM     = "^^:^^";
	  public static final String LEFT_DELIM         = "(";
	  /**
	   * Differs from LEFT_DELIM only by the leading space. Joined as prefix, value, suffix around
	   * "B", the pair gives " (B)".
	   */
	  public static final String NAME_NUMBER_PREFIX_DELIM = " (";
	  public static final String NAME_NUMBER_SUFFIX_DELIM = ")";
	  public static final String DESC_PREFIX_DELIM        = " [";
	  public static final String DESC_SUFFIX_DELIM        = "]";
	  public static final String SPACE_COLON_SPACE_DELIM  = " : ";
	  /**
	   * Three separate periods, so it uses three characters of any length limit. With a limit of
	   * 10, seven characters of text remain.
	   */
	  public static final String ELLIPSIS_TEXT = "...";
	
	  /**
	   * Both multi delimiters are two-character strings of non-printing control characters written
	   * as octal escapes. Split on the whole pair, not on either character alone.
	   */
	  public static final String MULTI_VALUE_DELIM  = "\3\4";
	  public static final String MULTI_NAMES_DELIM  = "\1\2";

	  public static final int PX_MDO_OPEN_IN_EXCEL =			 2000011018;
	  public static final int PX_MDO_EXPORT_JGPSSI =         2000011019;
	  public static final int PX_MDO_IMPORT_JGPSSI =         2000011020;
	  public static final int PX_MDO_EXPORT_AXML =         	 2000011021;
	  public static final int PX_MDO_IMPORT_AXML =           2000011022;
	
	  public static final int ATTACHMENTS_SAVEAS_COPY      = 1;
	  public static final int ATTACHMENTS_SAVEAS_REFERENCE = 2;
	  public static final int ATTACHMENTS_SAVEAS_PROMPT    = 3;
	  public static final int ATTACHMENTS_SAVEAS_NONE      = 4;
	
	  public static final int COMPOSITION_TYPE_SUBSTANCE    = 1;
	  public static final int COMPOSITION_TYPE_HOMOGENEOUS = 2;
	  public static final int COMPOSITION_TYPE_PART         = 3;

	  public static final int NOTIFY_REVIEW_FLAG_CURRENT = 1;
	  public static final int NOTIFY_REVIEW_FLAG_PREVIOUS = 2;
	  public static final int NOTIFY_REVIEW_FLAG_PREVIOUS_EXCLUDE_CURRENT = 3;
	
	  public static final int NO_COMMENTS = 0;
	  public static final int APPROVE_COMMENTS = 1;
	  public static final int REJECT_COMMENTS = 2;
	  /**
	   * Equals APPROVE_COMMENTS | REJECT_COMMENTS (1 | 2 = 3), with NO_COMMENTS as 0. The four
	   * values line up with the four combinations of two bits.
	   */
	  public static final int APPROVE_AND_REJECT_COMMENTS = 3;
	
	    // Constant to represent the Summary Tab UI Pane ID
		public final static int SUMMARY_UI_NARROW_WIDGET_TABLE_ID = 0;
		public final static int SUMMARY_UI_WIDE_WIDGET_TABLE_ID = 1;
		
		// Constants to represent the 'WidgetID' attribute of the wide table in Summary Tab
		public final static int PROJECT_SUMMARY_WIDGET                 = 1;
		public final static int UPCOMING_ACTIVITIES_ACTIONITEMS_WIDGET = 2;
		public final static int RECENT_DISCUSSIONS_WIDGET              = 3;
		public final static int PROJECT_GATES_WIDGET                   = 4;
		public final static int IMPORTANT_CONTENT_WIDGET               = 5;
		public static final int PROJECT_NEWS_WIDGET                    = 6;
		public static final int TEAM_CONTACT_INFO_WIDGET               = 7;	
			
		public final static int SUMMARY_UI_ATT_WIDGET_NAME = 772;
		public final static int SUMMARY_UI_ATT_DISPLAY_TITLE= 773;
		public final static int SUMMARY_UI_ATT_VISIBLE = 774;
		public final static int SUMMARY_UI_ATT_DISPLAY_ORDER = 775;
		public static final int SUMMARY_UI_ATT_IS_WIDE = 776;
		
		
		// Attribute IDs of the action items widget
		public final static int ACTIONITEMS_WIDGET_ATT_NAME             = 21;
		public final static int ACTIONITEMS_WIDGET_ATT_OWNER            = 22;
		public final static int ACTIONITEMS_WIDGET_ATT_DUE_DATE         = 23;
		public final static int ACTIONITEMS_WIDGET_ATT_STATUS           = 24;
		
		public final static int ACTIONITEMS_WIDGET_FILTER_ALL               = 0;
		public final static int ACTIONITEMS_WIDGET_FILTER_ACTIONITEMS       = 1;
		public final static int ACTIONITEMS_WIDGET_FILTER_ACTIVITIES        = 2;
		public final static int ACTIONITEMS_WIDGET_FILTER_GATES             = 3;
		public final static int ACTIONITEMS_WIDGET_FILTER_MYASSIGNMENTS     = 4;
		public final static int ACTIONITEMS_WIDGET_FILTER_DUE_TODAY         = 5;
		/**
		 * Overdue is -1, outside the 0 to 5 run of the other filters. A loop from FILTER_ALL to
		 * FILTER_DUE_TODAY never reaches it.
		 */
		public final static int ACTIONITEMS_WIDGET_FILTER_OVERDUE           = -1;
		
     
		public final static int RECENT_DISCUSSIONS_WIDGET_ATT_REPLIES = 41;
		
		public final static int RECENTDISCUSSIONS_WIDGET_FILTER_ALL      = 0;
		public final static int RECENTDISCUSSIONS_WIDGET_FILTER_PRIORITY = 18423;
		
		
		/**
		 * If both ends are inclusive, contents views hold 49 IDs (1-49) and relationship views
		 * hold 500 (501-1000). IDs 50 to 500 fall in neither range.
		 */
		public static final int CONTENTS_VIEW_START_ID = 1;
		public static final int CONTENTS_VIEW_END_ID = 49;
		public static final int RELATIONSHIP_VIEW_START_ID = 501;
		public static final int RELATIONSHIP_VIEW_END_ID = 1000;

		/**
		 * Lies inside the contents view range 1-49.
		 */
		public static final int CONTENT_VIEW_IMPORTANT_CONTENT = 2;

}
