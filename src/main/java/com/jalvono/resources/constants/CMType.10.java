package com.jalvono.resources.constants;

/**
 * Attribute and flag ids, grouped by prefix. Interface fields are implicitly public, static and
 * final, so these are compile-time constants that get copied into every class that reads them.
 * Changing a value does nothing for callers until they are recompiled. Several names share one
 * value, so a map from value back to name cannot be one-to-one.
 */
public interface CMType extends Type {
  /**
   * LIST11 to LIST25 run without gaps, so LISTnn = 11646 + nn. For example, LIST11 = 11657 and
   * LIST25 = 11671. No LIST01 to LIST10 appear in this group.
   */
  static final int ATT_USERP2_LIST11 = 11657;

  static final int ATT_USERP2_LIST12 = 11658;

  static final int ATT_USERP2_LIST13 = 11659;

  static final int ATT_USERP2_LIST14 = 11660;

  static final int ATT_USERP2_LIST15 = 11661;

  static final int ATT_USERP2_LIST16 = 11662;

  static final int ATT_USERP2_LIST17 = 11663;

  static final int ATT_USERP2_LIST18 = 11664;

  static final int ATT_USERP2_LIST19 = 11665;

  static final int ATT_USERP2_LIST20 = 11666;

  static final int ATT_USERP2_LIST21 = 11667;

  static final int ATT_USERP2_LIST22 = 11668;

  static final int ATT_USERP2_LIST23 = 11669;

  static final int ATT_USERP2_LIST24 = 11670;

  static final int ATT_USERP2_LIST25 = 11671;

  /**
   * These equal ATT_OPACKAGE_P2_MULTILIST01 to MULTILIST03 (2090 to 2092).
   */
  static final int ATT_USERP2_MLIST01 = 2090;

  static final int ATT_USERP2_MLIST02 = 2091;

  static final int ATT_USERP2_MLIST03 = 2092;

  /**
   * The six MTEXT ids are consecutive from 11675 to 11682, but the number in the name is not an
   * offset. MTEXT10 is 11675 and MTEXT20 is 11676.
   */
  static final int ATT_USERP2_MTEXT10 = 11675;

  static final int ATT_USERP2_MTEXT20 = 11676;

  static final int ATT_USERP2_MTEXT30 = 11677;

  static final int ATT_USERP2_MTEXT31 = 11678;

  static final int ATT_USERP2_MTEXT32 = 11679;

  static final int ATT_USERP2_MTEXT33 = 11680;

  static final int ATT_USERP2_MTEXT34 = 11681;

  static final int ATT_USERP2_MTEXT35 = 11682;

  /**
   * TEXT01 to TEXT25 run without gaps right after the MTEXT block, so TEXTnn = 11682 + nn. For
   * example, TEXT10 = 11692.
   */
  static final int ATT_USERP2_TEXT01 = 11683;

  static final int ATT_USERP2_TEXT02 = 11684;

  static final int ATT_USERP2_TEXT03 = 11685;

  static final int ATT_USERP2_TEXT04 = 11686;

  static final int ATT_USERP2_TEXT05 = 11687;

  static final int ATT_USERP2_TEXT06 = 11688;

  static final int ATT_USERP2_TEXT07 = 11689;

  static final int ATT_USERP2_TEXT08 = 11690;

  static final int ATT_USERP2_TEXT09 = 11691;

  static final int ATT_USERP2_TEXT10 = 11692;

  static final int ATT_USERP2_TEXT11 = 11693;

  static final int ATT_USERP2_TEXT12 = 11694;

  static final int ATT_USERP2_TEXT13 = 11695;

  static final int ATT_USERP2_TEXT14 = 11696;

  static final int ATT_USERP2_TEXT15 = 11697;

  static final int ATT_USERP2_TEXT16 = 11698;

  static final int ATT_USERP2_TEXT17 = 11699;

  static final int ATT_USERP2_TEXT18 = 11700;

  static final int ATT_USERP2_TEXT19 = 11701;

  static final int ATT_USERP2_TEXT20 = 11702;

  static final int ATT_USERP2_TEXT21 = 11703;

  static final int ATT_USERP2_TEXT22 = 11704;

  static final int ATT_USERP2_TEXT23 = 11705;

  static final int ATT_USERP2_TEXT24 = 11706;

  static final int ATT_USERP2_TEXT25 = 11707;

  /**
   * HEADING01 to HEADING03 are consecutive from 12268. The run breaks at HEADING04.
   */
  static final int ATT_USERP2_HEADING01 = 12268;

  static final int ATT_USERP2_HEADING02 = 12269;

  static final int ATT_USERP2_HEADING03 = 12270;

  /**
   * HEADING04 skips 12271, so HEADINGnn cannot be derived from HEADING01 plus an offset past
   * HEADING03. For example, 12268 + 3 gives 12271, not 12272.
   */
  static final int ATT_USERP2_HEADING04 = 12272;

  static final int ATT_USERP2_HEADING05 = 12273;

  static final int ATT_USERP2_HEADING06 = 12274;

  static final int ATT_USERP2_HEADING07 = 12275;

  static final int ATT_USERP2_HEADING08 = 12276;

  static final int ATT_USERP2_HEADING09 = 12277;

  static final int ATT_USERP2_HEADING10 = 12278;

  /**
   * NUMERIC01 to NUMERIC05 are consecutive, so NUMERICnn = 12472 + nn.
   */
  static final int ATT_USERP2_NUMERIC01 = 12473;

  static final int ATT_USERP2_NUMERIC02 = 12474;

  static final int ATT_USERP2_NUMERIC03 = 12475;

  static final int ATT_USERP2_NUMERIC04 = 12476;

  static final int ATT_USERP2_NUMERIC05 = 12477;

  static final int ATT_USERTYPE = 11610;

  static final int ATT_FNAME = 11614;

  static final int ATT_MNAME = 11615;

  static final int ATT_LNAME = 11616;

  static final int ATT_USERNAME = 11617;

  static final int ATT_PASSWORD = 11618;

  static final int ATT_BUSINESS_PHONE = 11619;

  static final int ATT_HOME_PHONE = 11620;

  static final int ATT_MOBILE_PHONE = 11621;

  static final int ATT_FAX = 11622;

  static final int ATT_PAGER = 11623;

  static final int ATT_MAILID = 11624;

  static final int ATT_ADDRESS = 11625;

  static final int ATT_CITY = 11626;

  static final int ATT_AREA = 11627;

  static final int ATT_STATE = 11628;

  static final int ATT_ZIPCODE = 11629;

  static final int ATT_COMMENT = 11630;

  static final int ATT_DISPLAY_NAME = 8835;

  static final int ATT_USER_GEOGRAPHY = 8840;

  /**
   * Ids in the 2,000,000,000 range still fit in an int, whose maximum is 2,147,483,647. That
   * leaves roughly 147 million of headroom, so adding offsets to these values can overflow long
   * before a small id would.
   */
  static final int ATT_FILE_UPLOAD_MODE = 2000011017;

  static final int ATT_ENCODE_TYPE = 2000007050;

  static final int ATT_LOCALE_CODE = 11631;

  static final int ATT_DATE_FORMAT = 11632;

  static final int ATT_TIME_FORMAT = 11633;

  static final int ATT_TIME_ZONE = 11634;

  static final int ATT_DAYLIGHT_SAVINGS = 11635;

  static final int ATT_RCV_CHG_NOTIF = 11636;

  static final int ATT_SHOW_TIPS = 11637;

  static final int ATT_ROWS_PER_TBL = 11638;

  static final int ATT_GROUPS = 11639;

  static final int ATT_PROFILE = 8815;

  static final int ATT_LISTS = 8819;

  static final int ATT_SEARCHES = 8821;

  static final int ATT_SYSTEM_PREF = 8816;

  static final int ATT_FORMAT_PREF = 8817;

  static final int ATT_DISPLAY_PREF = 8818;

  static final int ATT_ROLES = 11640;

  static final int ATT_LICENSE = 11641;

  static final int ATT_GUID = 11642;

  static final int ATT_CHGANALYST_LIST = 12930;

  static final int ATT_CHGANALYST_SRCH = 12931;

  static final int ATT_COMP_ENGR_LIST = 12932;

  static final int ATT_COMP_ENGR_SRCH = 12933;

  /**
   * Shares 12934 with ATT_PROGRAM_SEARCH, so the two are interchangeable wherever values are
   * compared.
   */
  static final int ATT_PROG_MGR_SRCH = 12934;

  static final int ATT_SITE = 12233;

  static final int ATT_DEFAULT_SITE = 12234;

  static final int ATT_USER_ENABLED = 12643;

  static final int ATT_USERID_LIST = 12935;

  static final int ATT_APPROVAL_PASSWORD = 12232;

  static final int ATT_USE_LOGIN_PWD = 13094;

  static final int ATT_PREFERRED_CLIENT = 13249;

  static final int ATT_NUMBER_FORMAT = 13263;

  static final int ATT_MAIL_ENCODING = 13264;

  static final int ATT_ALLOW_ESCALATION = 13266;

  static final int ATT_PROG_MGR_PARTNER = 13298;

  static final int ATT_PREFERRED_IFS_SERVER = 13387;

  static final int ATT_PREFERRED_PORTAL_URL = 8849;

  static final int ATT_MAXIMUM_ROWS_DISPLAYED = 8850;

  static final int ATT_HOME_ORG = 17502;

  static final int ATT_CURRENCY = 17503;

  static final int ATT_QANALYST_LIST = 6034;

  static final int ATT_QADMIN_LIST = 6035;

  static final int ATT_HOME_SHIPTO = 17678;

  static final int ATT_SECOND_EMAIL = 12350;

  static final int ATT_RESPONSE_EDIT_MODE = 17768;

  static final int ATT_CONTENTMANAGER_SEARCH = 6045;

  static final int ATT_PRICEANALYST_SEARCH = 6044;

  /**
   * Same value as ATT_PROG_MGR_SRCH, so the two cannot both be case labels in one switch.
   */
  static final int ATT_PROGRAM_SEARCH = 12934;

  static final int ATT_QUALITY_SEARCH = 17505;

  static final int ATT_SOURCING_SEARCH = 17506;

  static final int ATT_RFQ_SEARCH = 17507;

  static final int ATT_PRICE_ADMIN_LIST = 17511;

  static final int ATT_USER_LICENSE_POOL = 17769;

  static final int ATT_USER_AUTH_SHIPTO = 17727;

  static final int ATT_USER_WORD_WEEK_SETTING = 17731;

  static final int ATT_USER_PREFERRED_INBOX_VIEW = 17501;

  static final int ATT_USER_PREFERRED_START_PAGE = 17504;

  static final int ATT_USER_PREFERRED_PROGRAM_VIEW = 17770;

  static final int ATT_USER_PREFERRED_TOOLBAR = 2344;

  static final int ATT_USER_PREFERRED_BOM_CONFIGURATOR = 2000009341;

  static final int ATT_USER_RECYCLEBIN_SEARCH = 11618;

  static final int ATT_USER_BILL_RATE = 17730;

  static final int ATT_USER_LABOR_RATE = 17728;

  static final int ATT_USER_OVERHEAD_RATE = 17729;

  static final int ATT_USER_PREF_HTML_TABLE_SCROLLING = 8810;

  static final int ATT_STATIC_TABLE_HEADERS = 2000007571;

  static final int ATT_SHOW_TIMESHEET = 2000008785;

  static final int ATT_USERNAMENUMBERDESCRIPTION = 2000007864;

  static final int ATT_USER_MUSTCHANGEPWDFLG = 2000009656;

  static final int ATT_USER_DIVISION = 2000000164;

  static final int ATT_USER_PROGRAM_TYPE = 2000000162;

  static final int ATT_USER_REGION = 2000000163;

  static final int ATT_USER_PRODUCT_LINE = 2000000165;

  static final int ATT_USER_CUSTOMER = 2000000166;

  static final int ATT_USER_LAUNCH_YEAR = 2000000167;

  static final int ATT_USER_CATEGORY7 = 2000000181;

  static final int ATT_USER_CATEGORY8 = 2000000182;

  static final int ATT_USER_CATEGORY9 = 2000000183;

  static final int ATT_USER_CATEGORY10 = 2000000184;

  static final int ATT_USER_ESC_CRITERIA_NAME = 11748;

  static final int ATT_USER_ESC_NOTIFY_LIST = 12603;

  static final int ATT_USER_SHARE_NUMBER = 12369;

  static final int ATT_USER_SHARE_DESCRIPTION = 12368;

  static final int ATT_USER_SHARE_ROLES = 12370;

  static final int ATT_USER_SUBSCRIPTION_NUMBER = 17732;

  static final int ATT_USER_SUBSCRIPTION_DESCRIPTION = 17734;

  static final int ATT_USER_USERGROUP_NAME = 8187;

  static final int ATT_USER_USERGROUP_TYPE = 8188;

  static final int ATT_USER_USERGROUP_DESC = 8189;

  static final int ATT_USER_USERGROUP_ENABLED = 8191;

  static final int ATT_USER_USERGROUP_ROLE = 8192;

  static final int ATT_USER_GROUP_NAME = 12077;

  static final int ATT_USER_GROUP_DESC = 12078;

  static final int ATT_USER_GROUP_TYPE = 12079;

  static final int ATT_USER_GROUP_GLOBAL_PERSONAL = 12080;

  static final int ATT_USER_GROUP_ENABLED = 12081;

  static final int ATT_USER_GROUP_MAX_USERS = 12641;

  static final int ATT_USER_GROUP_ALLOW_ESCALATION = 13267;

  static final int ATT_USER_GROUP_PROGMGR_PARTNER = 13268;

  static final int ATT_USER_GROUP_CA_LIST = 13269;

  static final int ATT_USER_GROUP_CE_LIST = 13270;

  static final int ATT_USER_GROUP_PARTNER_LIST = 13296;

  static final int ATT_USER_GROUP_PRICE_ADMIN_LIST = 17510;

  static final int ATT_USER_GROUP_GI_ROLE = 17726;

  static final int ATT_USER_GROUP_QUALITY_ANALYST_LIST = 6036;

  static final int ATT_USER_GROUP_QUALITY_ADMIN_LIST = 6037;

  static final int ATT_USER_GROUP_LICENSED_USERS = 13275;

  static final int ATT_USER_GROUP_LICENSES_CONSUMED = 13276;

  static final int ATT_USER_GROUP_LICENSES_AVAILABLE = 13277;

  static final int ATT_USER_GROUP_OWNER = 13278;

  static final int ATT_USER_GROUP_RESOURCE_POOL = 18814;

  static final int ATT_USER_GROUP_PROGRAM_TYPE = 2000000168;

  static final int ATT_USER_GROUP_REGION = 2000000169;

  static final int ATT_USER_GROUP_DIVISION = 2000000170;

  static final int ATT_USER_GROUP_PRODUCT_LINE = 2000000171;

  static final int ATT_USER_GROUP_CUSTOMER = 2000000172;

  static final int ATT_USER_GROUP_LAUNCH_YEAR = 2000000173;

  static final int ATT_USER_GROUP_LABOR_RATE = 2000000174;

  static final int ATT_USER_GROUP_OVERHEAD_RATE = 2000000175;

  static final int ATT_USER_GROUP_BILL_RATE = 2000000176;

  static final int ATT_USER_GROUP_CATEGORY7 = 2000000185;

  static final int ATT_USER_GROUP_CATEGORY8 = 2000000186;

  static final int ATT_USER_GROUP_CATEGORY9 = 2000000187;

  static final int ATT_USER_GROUP_CATEGORY10 = 2000000188;

  static final int ATT_USER_GROUP_LISTS = 8839;

  static final int ATT_USER_GROUP_LAST_NAME = 12196;

  static final int ATT_USER_GROUP_USER_NAME = 12198;

  static final int ATT_USER_GROUP_ORGANIZATIONS = 12199;

  static final int ATT_USER_GROUP_ROLES = 12200;

  static final int ATT_USER_GROUP_PHONE = 12201;

  static final int ATT_USER_GROUP_MAIL = 12202;

  static final int ATT_USER_GROUP_FIRST_NAME = 12237;

  static final int ATT_USER_GROUPNAMENUMBERDESCRIPTION = 2000007849;

  static final int ATT_USER_GROUP_ESC_CRITERIA_NAME = 12197;

  static final int ATT_USER_GROUP_ESC_NOTIFY = 12604;

  static final int ATT_SITE_ADDRESS = 11871;

  static final int ATT_SITE_CITY = 11874;

  static final int ATT_CONTACT = 11875;

  static final int ATT_COUNTRY = 11876;

  static final int ATT_POSTALCODE = 11877;

  static final int ATT_EMAIL = 11878;

  static final int ATT_SITE_FAX = 11879;

  static final int ATT_LIFECYCLE_PHASE = 11880;

  static final int ATT_TYPE = 11881;

  static final int ATT_NAME = 11882;

  static final int ATT_PHONE = 11884;

  static final int ATT_PROVINCE = 11887;

  static final int ATT_URL = 11888;

  static final int ATT_ERP_CODE = 11896;

  static final int ATT_AML_ON_BUY = 11897;

  static final int ATT_SITE_AML_ALLOWED = 11898;

  static final int ATT_BUYER = 11899;

  static final int ATT_PLANNER = 11900;

  static final int ATT_MAX_USERS = 11904;

  static final int ATT_COLOR = 13299;

  static final int ATT_SITENAMENUMBERDESC = 2000007859;

  static final int ATT_SITE_USERS_LAST_NAME = 11901;

  static final int ATT_SITE_USERS_USER_NAME = 11905;

  static final int ATT_SITE_USERS_ORGANIZATIONS = 11906;

  static final int ATT_SITE_USERS_ROLES = 12066;

  static final int ATT_SITE_USERS_PHONE = 12067;

  static final int ATT_SITE_USERS_MAILID = 12074;

  static final int ATT_SITE_USERS_FIRST_NAME = 12236;

  static final int ATT_SITE_GEOGRAPHY = 8844;

  static final int ATT_SITE_ESC_CRITERIA_NAME = 11902;

  static final int ATT_SITE_ESC_NOTIFY = 12602;

  static final int ATT_ITEMSITECOST = 6040;

  static final int ATT_ITEMSITEQUOTEAS = 6041;

  static final int ATT_ITEMSITEENABLE = 11970;

  static final int ATT_ITEMSITETYPE = 11971;

  static final int ATT_ITEMSITESITE = 11972;

  static final int ATT_ITEMSITEBUYER = 12062;

  static final int ATT_ITEMSITEPLANNER = 12063;

  static final int ATT_ITEMSITEMAKEBUY = 12064;

  static final int ATT_ITEMSITEIMAGETYPE = 12635;

  static final int ATT_ITEMSITEFIRSTRELEASEDCHANGE = 8679;

  /**
   * STDCOST is 4480 and TGTCOST is 4481, the reverse of the order shown. Code that relies on
   * declaration order will not match the numeric order.
   */
  static final int ATT_ITEMSITETGTCOST = 4481;

  static final int ATT_ITEMSITESTDCOST = 4480;

  static final int ATT_OPACKAGE_STATUS_TYPE = 12649;

  static final int ATT_OPACKAGE_ORIGINATOR = 12671;

  static final int ATT_OPACKAGE_PACKAGE_TYPE = 12672;

  static final int ATT_OPACKAGE_NUMBER = 12673;

  static final int ATT_OPACKAGE_STATUS = 12674;

  static final int ATT_OPACKAGE_DESCRIPTION = 12675;

  static final int ATT_OPACKAGE_WORKFLOW_ID = 12676;

  static final int ATT_OPACKAGE_DATE_ORIGINATED = 12677;

  static final int ATT_OPACKAGE_DATE_RELEASED = 12678;

  /**
   * OBJ_VERSION is 3622 and MODIFY_DATE is 3621, which again runs opposite to the listing order.
   */
  static final int ATT_OPACKAGE_OBJ_VERSION = 3622;

  static final int ATT_OPACKAGE_MODIFY_DATE = 3621;

  /**
   * DELETE_FLAG, PROCESS_ID and AUTOPROMOTE all hold 0. They cannot be told apart by value, and no
   * switch can use more than one of them as a case label.
   */
  static final int ATT_OPACKAGE_DELETE_FLAG = 0;

  static final int ATT_OPACKAGE_PROCESS_ID = 0;

  static final int ATT_OPACKAGE_AUTOPROMOTE = 0;

  static final int ATT_OPACKAGE_COMPLETE_DATE = 8901;

  static final int ATT_OPACKAGE_P2_CREATE_USER = 12774;

  /**
   * Same values as ATT_USERP2_MLIST01 to MLIST03. A switch cannot list both names, and a lookup by
   * value cannot tell which one was meant.
   */
  static final int ATT_OPACKAGE_P2_MULTILIST01 = 2090;

  static final int ATT_OPACKAGE_P2_MULTILIST02 = 2091;

  static final int ATT_OPACKAGE_P2_MULTILIST03 = 2092;

  static final int ATT_OPACKAGE_SO_TYPE = 12800;

  static final int ATT_OPACKAGE_SO_NUMBER = 12801;

  static final int ATT_OPACKAGE_SO_REV = 12802;

  static final int ATT_OPACKAGE_SO_STATUS = 12803;

  static final int ATT_OPACKAGE_SO_TYPE_IMG = 12804;

  static final int ATT_OPACKAGE_SO_ATTACHMENTS = 12805;

  static final int ATT_OPACKAGE_SO_MFR = 12806;

  static final int ATT_OPACKAGE_SO_PND_CHGS = 12807;

  /**
   * SO_DESCR (12822) and SO_SITE (12942) are outside the 12800 to 12807 run of the other SO ids.
   */
  static final int ATT_OPACKAGE_SO_DESCR = 12822;

  static final int ATT_OPACKAGE_SO_SITE = 12942;

  static final int ATT_OPACKAGE_WS_FILTERS = 12808;

  static final int ATT_OPACKAGE_WS_ROLES = 12809;

  static final int ATT_OPACKAGE_WS_SITES = 12810;

  /**
   * WS_FORMAT, WS_RESPONSE, WS_RESPONSE_NOTES, WS_LANGUAGE and WS_SITE fall outside the 12808 to
   * 12814 run used by the other WS ids.
   */
  static final int ATT_OPACKAGE_WS_DEST = 12811;

  static final int ATT_OPACKAGE_WS_DATE_SENT = 12812;

  static final int ATT_OPACKAGE_WS_TRANS_STATUS = 12813;

  static final int ATT_OPACKAGE_WS_TRANS_NOTES = 12814;

  static final int ATT_OPACKAGE_WS_FORMAT = 13165;

  static final int ATT_OPACKAGE_WS_RESPONSE = 12351;

  static final int ATT_OPACKAGE_WS_RESPONSE_NOTES = 12352;

  static final int ATT_OPACKAGE_WS_LANGUAGE = 19945;

  static final int ATT_OPACKAGE_WS_SITE = 19946;

  /**
   * The RESPONSE_LINE ids are scattered between 14018 and 14431 with no fixed step. Each one has
   * to be referenced by name.
   */
  static final int ATT_RESPONSE_LINE_BID_DECISION = 14431;

  static final int ATT_RESPONSE_LINE_NO_BID_REASON = 14023;

  static final int ATT_RESPONSE_LINE_NCNR = 14029;

  static final int ATT_RESPONSE_LINE_TOS = 14033;

  static final int ATT_RESPONSE_LINE_SUPPLIER_STATUS = 14018;

  static final int ATT_RESPONSE_LINE_AML_STATUS = 14062;

  static final int ATT_RESPONSE_LINE_RESPONSE_STATUS = 14193;

  static final int ATT_RFQ_STATUS = 13950;

  /**
   * These two match APDM_STUCTUREFLAGS_HASCHILD and APDM_STUCTUREFLAGS_LINKED by value, so a check
   * written against one family also accepts the other.
   */
  static final int APDM_FFVERSIONFLAGS_HASCHILD = 2;

  static final int APDM_FFVERSIONFLAGS_LINKED = 3;

  /**
   * The flags are sequential codes from 1 to 9, not separate bits. For example, 1 | 2 gives 3,
   * which is the value of LINKED, so they must not be combined with | or tested with &.
   */
  static final int APDM_STUCTUREFLAGS_CHECKEDOUT = 1;

  static final int APDM_STUCTUREFLAGS_HASCHILD = 2;

  static final int APDM_STUCTUREFLAGS_LINKED = 3;

  static final int APDM_STUCTUREFLAGS_HASATTACHMENT = 4;

  static final int APDM_STUCTUREFLAGS_ISLATESTVER = 5;

  static final int APDM_STUCTUREFLAGS_HASFILE = 6;

  static final int APDM_STRUCTUREFLAGS_VER_ATT = 7;

  static final int APDM_STRUCTUREFLAGS_VER_FILES = 8;

  static final int APDM_STRUCTUREFLAGS_VER_STRUCTURE = 9;

  /**
   * The DESIGNSTRUCTURE ids below are not one contiguous range. They come in runs of 8319 to 8330,
   * 8376 to 8380, 8498 to 8503, 8679 to 8680, 8818, 9479 to 9480, 9488 and 9490, all above
   * 2000000000. Iterating from a base value with a fixed step would hit unrelated ids.
   */
  static final int ATT_FILEFOLDERNAMENUMBERDESC = 2000007855;

  static final int ATT_DESIGNSTRUCTURE_DESIGNTYPE = 2000008319;

  static final int ATT_DESIGNSTRUCTURE_NUMBER = 2000008320;

  static final int ATT_DESIGNSTRUCTURE_DESCRIPTION = 2000008321;

  static final int ATT_DESIGNSTRUCTURE_LCF = 2000008322;

  static final int ATT_DESIGNSTRUCTURE_VERNUM = 2000008323;

  static final int ATT_DESIGNSTRUCTURE_FINDNUM = 2000008324;

  static final int ATT_DESIGNSTRUCTURE_QUANTITY = 2000008325;

  static final int ATT_DESIGNSTRUCTURE_HASATTACHMENT = 2000008326;

  static final int ATT_DESIGNSTRUCTURE_ISLINKED = 2000008327;

  static final int ATT_DESIGNSTRUCTURE_ISCHECKEDOUT = 2000008328;

  static final int ATT_DESIGNSTRUCTURE_LABEL = 2000008329;

  static final int ATT_DESIGNSTRUCTURE_COMPONENTTYPE = 2000008330;

  static final int ATT_DESIGNSTRUCTURE_FILENAME = 2000008376;

  static final int ATT_DESIGNSTRUCTURE_IDENTIFIER = 2000008377;

  static final int ATT_DESIGNSTRUCTURE_COMPONENT = 2000008378;

  static final int ATT_DESIGNSTRUCTURE_REFERENCE = 2000008379;

  static final int ATT_DESIGNSTRUCTURE_CONFIGURATION = 2000008380;

  static final int ATT_DESIGNSTRUCTURE_CHECKINUSER = 2000008818;

  static final int ATT_DESIGNSTRUCTURE_CHECKOUTSTATUS = 2000008679;

  static final int ATT_DESIGNSTRUCTURE_CHECKOUTUSER = 2000008680;

  /**
   * REVISION and REVISION_DATE are adjacent, but INCHANGE_STATUS and APPROVAL_STATUS are two
   * apart. Neither one follows from REVISION_DATE by a fixed step.
   */
  static final int ATT_DESIGNSTRUCTURE_REVISION = 2000009479;

  static final int ATT_DESIGNSTRUCTURE_REVISION_DATE = 2000009480;

  static final int ATT_DESIGNSTRUCTURE_INCHANGE_STATUS = 2000009488;

  static final int ATT_DESIGNSTRUCTURE_APPROVAL_STATUS = 2000009490;

  /**
   * The WHEREUSED ids form a block of six, 2000008498 to 2000008503. They sit below the CHECKOUT
   * ids even though they appear after them here.
   */
  static final int ATT_DESIGNSTRUCTURE_WHEREUSED_NUMBER = 2000008498;

  static final int ATT_DESIGNSTRUCTURE_WHEREUSED_DESCRIPTION = 2000008499;

  static final int ATT_DESIGNSTRUCTURE_WHEREUSED_VERSIONLIFECYCLE = 2000008500;

  static final int ATT_DESIGNSTRUCTURE_WHEREUSED_VERNUM = 2000008501;

  static final int ATT_DESIGNSTRUCTURE_WHEREUSED_FINDNUM = 2000008502;

  static final int ATT_DESIGNSTRUCTURE_WHEREUSED_QUANTITY = 2000008503;
}
