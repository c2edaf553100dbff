/*
 * Declares a long list of named int constants used as error, warning and action codes, with no
 * methods and no state. The codes fall into numeric blocks that begin at 0, 20000, 30000, 40000,
 * 50000, 60000, 70000, 80000, 90000, 100000, 110000, 111000 and 120000, but the blocks do not
 * appear in the source in numeric order. Inside one block, prefixes such as APDM_, AGILE_,
 * DATALOAD_, LDAP_ and PGC_ mix freely, so a code's block follows from its value and not from its
 * prefix. The error and warning forms of one check are separate constants, and the distance
 * between them varies, so callers refer to each by name. ACTION_STOP, ACTION_RETRY and
 * ACTION_WARNING form a separate set of values from 0 to 2.
 */
package com.jalvono.util.exception;

/**
 * Every field in an interface is implicitly public, static and final, so the modifiers written on
 * each line change nothing, and a class that implements the interface can use the names without
 * qualifying them. Each initializer is a compile-time constant, so these names can serve as switch
 * case labels. Java copies such values into every class that reads them, so a changed number here
 * reaches a caller only once that caller is recompiled too.
 */
public interface CMExceptionID {
  // undefined
  public static final int ERROR_UNDEFINED = -1;
  /**
   * The two negative codes lie below every other value in the interface, whose smallest value is
   * 0, so a test such as code < 0 picks out exactly ERROR_UNDEFINED and ERROR_FATAL among them.
   */
  public static final int ERROR_FATAL = -2;
  // Application error
  public static final int APDM_ERROR_BASE = 0;
  // 0-1 reserved

  // UI Error 
  public static final int APDM_ATTRIBUTE_NOT_SUPPORTED = 3;
  /**
   * From 3 up to 27 the codes rise one at a time and skip only 14, which the comment above
   * reserves; no constant takes 28, so the server block resumes at 29.
   */
  public static final int APDM_SELECTION_NOTSUPPORTED = 4;
  public static final int APDM_PDMSRVR_CONNECTFAILED = 5;
  public static final int APDM_FILESRVR_CONNECTFAILED = 6;
  /**
   * AIFS_CONNECT_EHUB_FAIL carries an AIFS_ prefix yet holds 7 inside this APDM_ run, and the same
   * prefix turns up again at 349 to 353 and at 355, so a prefix does not mark a numeric range.
   */
  public static final int AIFS_CONNECT_EHUB_FAIL = 7;
  public static final int APDM_IFSCONNECTIONTIMEOUT = 8;
  public static final int APDM_CLIENTPOOL_FULL = 9;
  public static final int APDM_RENDERNOCONNECT = 10;
  public static final int APDM_INVALIDHCM = 11;
  public static final int APDM_IFS_NOAVMSRV = 12;
  public static final int APDM_RENDERSTATUSERROR = 13;
  // 14 reserved
  public static final int APDM_HOSTNAMECONTAINDOT = 15;
  public static final int APDM_HOSTNAMECONTAINSPACE = 16;
  public static final int APDM_EHUBALREADYEXISTS = 17;
  public static final int APDM_EHUBNOTEXIST = 18;
  public static final int APDM_ACTIVE_EHUB = 19;
  public static final int APDM_EHUBSNOTSELECTED = 20;
  public static final int APDM_MORETHANONE_AGSSLMONITOR = 21;
  public static final int APDM_MORETHANONE_AGMONITOR = 22;
  public static final int APDM_MORETHANONE_ADMIN = 23;
  public static final int APDM_MORETHANONE_CONNECT = 24;
  /**
   * The client and server mismatch codes are adjacent at 25 and 26, while APDM_SERVERTOOOLD and
   * APDM_CLIENTTOOOLD below take 29 and 30 and list server before client.
   */
  public static final int APDM_CLIENTVERSION_MISMATCH = 25;
  public static final int APDM_SERVERVERSION_MISMATCH = 26;
  public static final int APDM_VERSIONNOTFOUND = 27;

  // server error
  public static final int APDM_SERVERTOOOLD = 29;
  public static final int APDM_CLIENTTOOOLD = 30;
  /**
   * APDM_ATTACHMENTNOTLATESTVERSION closes the server run at 31, one below the license codes that
   * start at 32.
   */
  public static final int APDM_ATTACHMENTNOTLATESTVERSION = 31;


  // UI error
  public static final int APDM_INVALIDLICENSEDPROD = 32;
  /**
   * License-related codes run from 32 to 50 and mix UI and server cases, with 42 left unused as
   * noted below; the trailing comment on a line, not its value, records which side a code belongs
   * to.
   */
  public static final int APDM_BADLICENSEKEY = 33;
  public static final int APDM_LICENSEVIOLATION = 34;
  public static final int APDM_INVALIDDISTLIST = 35;

  // server error
  public static final int APDM_EXPIREDDEMOKEY = 36;

  // UI/server error
  public static final int APDM_LICENSEKEYERROR = 37;
  public static final int APDM_NOLICENSE = 38; // server error
  public static final int APDM_LICENSELOCKOUT = 39; // server error
  public static final int APDM_LICENSEWARNING = 40; // server error warning
  /**
   * The two license warnings sit at 40 and 41, and 42 after them is left empty, so
   * APDM_LICENSEEXCEEDED lands on 43.
   */
  public static final int APDM_LICENSEWARNING2 = 41; // server error warning
  // 42 unused
  public static final int APDM_LICENSEEXCEEDED = 43;
  /**
   * The four demo-key codes form two pairs whose second member carries BODY and sits one higher:
   * 44 goes with 45 and 46 goes with 47, so the two halves of a message stay neighbours but remain
   * distinct ids.
   */
  public static final int APDM_DEMOKEYEXPIREWARNING = 44;       // server error
  public static final int APDM_DEMOKEYEXPIREWARNINGBODY = 45;       // server error
  public static final int APDM_DEMOKEYEXPIREDWARNING = 46;      // server error
  public static final int APDM_DEMOKEYEXPIREDWARNINGBODY = 47;      // server error
  /**
   * APDM_INVALIDLICENSE at 48 and APDM_BADLICENSEKEY at 33 are separate ids with similar names, so
   * code that matches on them must list each value it means to catch.
   */
  public static final int APDM_INVALIDLICENSE = 48;
  public static final int APDM_LICENSE_QUOTAEXCEEDED = 49;      // server error
  public static final int APDM_POWER_LICENSE_REQUIRED = 50;
  // 51 reserved
  public static final int APDM_NOCCB = 52;
  public static final int APDM_LICENSE_MAXLOGINS = 53;          // server error
  /**
   * 51 is reserved, so after 50 the run continues at 52, and 55 and 56, reserved just after
   * APDM_BREAKIN, push the next code to 57.
   */
  public static final int APDM_BREAKIN = 54;
  // 55-56 reserved
  public static final int APDM_DUPLOGINPWDAPPPWD = 57;
  // 58-62 reserved
  public static final int APDM_USER_LOGIN = 63;
  /**
   * With 58 to 62 reserved, the password checks fill 63 to 70 in one unbroken stretch, and 71
   * after them is also reserved.
   */
  public static final int APDM_PWDREUSED = 64;
  public static final int APDM_PWDFAILMINAGE = 65;
  public static final int APDM_PWDNOCHANGE = 66;
  public static final int APDM_PWDTOOLONG = 67;
  public static final int APDM_PWDHASUSERNAME = 68;
  public static final int APDM_INVALIDPASSWORD = 69;
  public static final int APDM_INVALIDPWDLEN = 70;
  // 71 reserved
  public static final int APDM_UNACCEPTNOTALLOWEDWARNING = 72;
  /**
   * AGILE_RPC_BADPID takes 73 between two APDM_ codes, one more case where prefix and numeric
   * block do not line up.
   */
  public static final int AGILE_RPC_BADPID = 73;
  public static final int APDM_FILEEXISTS = 74;
  //75 reserved
  public static final int APDM_INPUTFILEOPENFAILED = 76;
  /**
   * File input and output codes fill 76 through 89 without a gap; 90 is reserved and the file-type
   * checks resume at 91.
   */
  public static final int APDM_OUTPUTFILEOPENFAILED = 77;
  public static final int APDM_FILEREADERROR = 78;
  public static final int APDM_FILEWRITEERROR = 79;
  public static final int APDM_FILESTOREFAILED = 80;
  public static final int APDM_FILERETRIEVEFAILED = 81;
  public static final int APDM_FILESENDERROR = 82;
  public static final int APDM_FILELOCATEFAILED = 83;
  /**
   * APDM_FILEFOUND and APDM_FILEDELETED, 84 and 85, sit among failure codes, so code that must
   * tell outcomes apart compares against each value rather than treating 76 to 89 as one failure
   * range.
   */
  public static final int APDM_FILEFOUND = 84;
  public static final int APDM_FILEDELETED = 85;
  public static final int APDM_FILECOPYERROR = 86;
  public static final int APDM_FILEREMOTECOPYERROR = 87;
  public static final int APDM_FILERENAMEERROR = 88;
  public static final int APDM_NOFREEDISKSPACE = 89;
  // 90 reserved
  public static final int APDM_INVALIDFILETYPESRC = 91;
  public static final int APDM_FILETYPESNOTSELECTED = 92;
  public static final int APDM_FILETYPE_TOOLONG = 93;
  public static final int APDM_FILENOTACCESSIBLE = 94;

  // 95 reserved
  public static final int APDM_USER_CREATION_DISABLED = 96;
  /**
   * User-related codes begin at 96, after reserved 95, and run to 108; the duplicate checks follow
   * at 109 to 114 with no gap.
   */
  public static final int APDM_USER_DEFCHANGEANALYST = 97;
  public static final int APDM_USER_USEDINTRANSFER = 98;
  public static final int APDM_USER_USEDINESCALATION = 99;
  public static final int APDM_USER_USEDINGROUP = 100;
  public static final int APDM_USER_USEDINEXITCRITERIA = 101;
  public static final int APDM_USER_CREATEOBJ = 102;
  public static final int APDM_DEPT_MAX_USERS_EXCEEDED = 103;
  public static final int APDM_DEPT_MAX_USERS_LOWVALUE = 104;
  public static final int APDM_DEPT_MAX_USERS = 105;
  public static final int APDM_TOOMANY_USERS = 106;
  public static final int APDM_NONCCBUSERS = 107;
  public static final int APDM_RESPONDEDUSERS = 108;
  public static final int APDM_DUPLICATEBOMITEM = 109;
  public static final int APDM_DUPLICATEREFDESIG = 110;
  public static final int APDM_DUPLICATEFINDNUMBER = 111;
  public static final int APDM_DUPLICATENAME = 112;
  public static final int APDM_DUPLICATEUSER = 113;
  public static final int APDM_DUPLICATE_CHILDROWS = 114;

  // 115 used for check duplicated item number (UI only)
  public static final int APDM_DUPITEMNUMBER = 115;
  public static final int APDM_DUPREFDESINVALUE = 116;
  public static final int APDM_ERPUNIQUE = 117;
  public static final int APDM_NOTIFYNODEEXIST = 118;
  /**
   * No constant takes 119, so APDM_ATTNOTUNIQUE follows 118 at 120.
   */
  public static final int APDM_ATTNOTUNIQUE = 120;
  /**
   * The warning forms of the duplicate checks start at 121 but keep no fixed distance from their
   * error forms: APDM_DUPLICATEFINDNUMBER at 111 maps to 121, a gap of 10, APDM_DUPLICATEBOMITEM
   * at 109 maps to 122, a gap of 13, and APDM_DUPREFDESINVALUE at 116 maps to 123, a gap of 7, so
   * no arithmetic turns one into the other.
   */
  public static final int APDM_DUPLICATEFINDNUMBERWARNING = 121;
  public static final int APDM_DUPLICATEBOMITEMWARNING = 122;
  public static final int APDM_DUPREFDESINVALUEWARNING = 123;
  public static final int APDM_DUPREFDESWARNING = 124;


  /**
   * Data-load codes fill 125 through 166 in one continuous run, but DATALOAD_ names also appear
   * far outside it, for example DATALOAD_EXISTSITENAME at 631 and the QCR data-load codes from
   * 1003, so the prefix alone does not bound the range.
   */
  public static final int DATALOAD_DATELATERTHANCURRENT = 125;
  public static final int DATALOAD_TEXTTOOLONG = 126;
  public static final int DATALOAD_SPACENOTALLOWED = 127;
  public static final int DATALOAD_ALPHAREQUIRED = 128;
  public static final int DATALOAD_NUMERICREQUIRED = 129;
  public static final int DATALOAD_ALPHANUMREQUIRED = 130;
  public static final int DATALOAD_BADCLASS = 131;
  public static final int DATALOAD_BADSUBCLASS = 132;
  public static final int DATALOAD_DATABASEERROR = 133;
  public static final int DATALOAD_ITEMNOTEXISTS = 134;
  public static final int DATALOAD_RECURSIVEBOM = 135;
  public static final int DATALOAD_ALREADYINMFRTAB = 136;
  public static final int DATALOAD_BADUSER = 137;
  public static final int DATALOAD_CHANGENOTEXISTS = 138;
  // 139, 140 used by data loader (XLS_LINE)
  public static final int DATALOAD_MFRNAMENOTEXISTS = 139;
  public static final int DATALOAD_MFRPARTNOTEXISTS = 140;
  // 141, 142 used by data loader (FMT)
  public static final int DATALOAD_ITEMEXISTS_ONBOM = 141;
  public static final int DATALOAD_BADNUMBER = 142;
  public static final int DATALOAD_RELDATEGTEFFDATE = 143;
  public static final int DATALOAD_EXISTEDUSER = 144;
  public static final int DATALOAD_BADCHANGEIN = 145;
  public static final int DATALOAD_BADCHANGEOUT = 146;
  public static final int DATALOAD_CHANGEINUNRELEASE = 147;
  public static final int DATALOAD_CHANGEOUTUNRELEASE = 148;
  public static final int DATALOAD_BADCHANGEINOUTRELATION = 149;
  public static final int DATALOAD_OBSOLETEDATEREQ = 150;
  /**
   * DATALOAD_UNKNOWNERROR sits at 151 in the middle of the run, not at its end, so its value marks
   * no boundary of the data-load codes.
   */
  public static final int DATALOAD_UNKNOWNERROR = 151;
  public static final int DATALOAD_MISMATCHUPPERCASE = 152;
  public static final int DATALOAD_MISMATCHLOWERCASE = 153;
  public static final int DATALOAD_RUNSCRIPTERROR = 154;
  public static final int DATALOAD_DUPLICATEITEM = 155;
  /**
   * DATALOAD_REVNUMBERALREADYEXISTS through DATALOAD_CHANGEALREADYEXISTS take 156 to 160, next to
   * DATALOAD_DUPLICATEITEM at 155; APDM_REVALREADYEXISTS at 404 is a separate id.
   */
  public static final int DATALOAD_REVNUMBERALREADYEXISTS = 156;
  public static final int DATALOAD_MFRNAMEALREADYEXISTS = 157;
  public static final int DATALOAD_MFRPARTALREADYEXISTS = 158;
  public static final int DATALOAD_ITEMALREADYEXISTS = 159;
  public static final int DATALOAD_CHANGEALREADYEXISTS = 160;
  /**
   * The DATALOAD_INVALID codes at 161 to 166 resemble UI checks such as APDM_INVALIDDATE at 255 in
   * name only; the two sets do not share values, so DATALOAD_INVALIDDATE is 161.
   */
  public static final int DATALOAD_INVALIDDATE = 161;
  public static final int DATALOAD_INVALIDATTRIBUTE = 162;
  public static final int DATALOAD_INVALIDLISTVALUE = 163;
  public static final int DATALOAD_INVALIDCHANGESTATUS = 164;
  public static final int DATALOAD_INVALIDFINDNUMBER = 165;
  public static final int DATALOAD_INVALIDNULLVALUE = 166;

  // used by REFDES
  public static final int APDM_REFDESQTYMISMATCH = 167;


  /**
   * Workflow setup codes take 168 to 171; APDM_WORKFLOW_VOILATED here is 168, a different id from
   * the two warnings at 529 and 594 whose names look almost the same.
   */
  public static final int APDM_WORKFLOW_VOILATED = 168;
  public static final int APDM_WORKFLOWSNOTSELECTED = 169;
  public static final int APDM_WORKFLOWNOTASSIGN = 170;

  // not currently used
  public static final int APDM_WORKFLOWIMPORTERROR = 171;

  /**
   * Approver and observer response codes run from 172 to 183.
   */
  public static final int APDM_APPOBSRVRCONFLICT = 172;
  /**
   * The warning and error forms of the rejection check lie far apart:
   * APDM_APPROVERREJECTEDCHANGEWARNING is 173 while APDM_APPROVERREJECTEDCHANGE is 432, and the
   * observer pair is 179 against 437.
   */
  public static final int APDM_APPROVERREJECTEDCHANGEWARNING = 173;
  /**
   * Here the distance is regular: APDM_NOTALLAPPROVERSRESPOND at 174 has its _WARNING form at 180,
   * and APDM_NOTALLOBSRESPOND at 175 has its warning at 181, six apart in both cases.
   */
  public static final int APDM_NOTALLAPPROVERSRESPOND = 174;
  public static final int APDM_NOTALLOBSRESPOND = 175;
  /**
   * The audit release warnings 176 and 177 share a name stem with APDM_AUDITRELEASEFAIL at 462 and
   * with APDM_CHECKPASSRELAUDIT_WARNING at 178.
   */
  public static final int APDM_AUDITRELEASE_WARNING = 176;
  public static final int APDM_AUDITRELEASEFAIL_WARNING = 177;

  public static final int APDM_CHECKPASSRELAUDIT_WARNING = 178;

  public static final int APDM_OBSERVERREJECTEDCHANGEWARNING = 179;
  public static final int APDM_NOTALLAPPROVERSRESPOND_WARNING = 180;
  public static final int APDM_NOTALLOBSRESPOND_WARNING = 181;
  public static final int APDM_SIGNOFFWARNING_WITHDIFFER = 182; //remind all users to sign-off
  public static final int APDM_SIGNOFFWARNING = 183; //remind all users to sign-off

  public static final int APDM_WARNING_SETCELLVALUE_WFL = 184; //electronic signature checkbox

  /**
   * The workflow rule checks span 185 to 206 without gaps and mix WFL_ usage rules with exit and
   * matching criteria checks.
   */
  public static final int APDM_WFL_NEXTSTATUS_USAGE = 185;
  public static final int APDM_WFL_ATMOST_ONEATT = 186;
  public static final int APDM_WFL_SEARCH_PARENTHESES_MISMATCH = 187;
  public static final int APDM_WFL_NO_LOGICOR_IN_GROUPCRITERIA = 188;
  public static final int APDM_WFL_GROUPCRITERIA_TYPE_MISMATCH = 189;
  public static final int APDM_WFL_GROUPCRITERIA_RELOP_MISMATCH = 190;
  public static final int APDM_WFL_DURATION_USAGE = 191;

  public static final int APDM_WFL_STATE_USAGE = 192;
  public static final int APDM_WFL_STATECHANGEBY_USAGE = 193;
  public static final int APDM_WFL_GROUPCRITERIA_NO_NONWFLATT = 194;
  public static final int APDM_WFL_DURATION_MUSTBE_NUM = 195;
  public static final int APDM_WFL_SIGNOFFUSER_USAGE = 196;
  public static final int APDM_WFL_NONESTED_GROUP_CRITERIA = 197;
  public static final int APDM_WFL_USERCATEGORY_FIRST = 198;
  public static final int APDM_NO_EXIT_CRITERIA = 199;
  public static final int APDM_NO_MATCHING_CRITERIA = 200;
  public static final int APDM_ONE_EXIT_CRITERIA = 201;
  public static final int APDM_ONE_MATCH_CRITERIA = 202;
  /**
   * APDM_CRITERIASNOTSELECTED and APDM_CRITERIANOTSELECTED differ by one letter and hold 203 and
   * 204, so a lookup by value must keep the plural and singular names apart.
   */
  public static final int APDM_CRITERIASNOTSELECTED = 203;
  public static final int APDM_CRITERIANOTSELECTED = 204;
  public static final int APDM_EXITCRITERIASNOTSELECTED = 205;
  public static final int APDM_QUERYCRITERIA_ATTACHMENT = 206;

  // Workflow Errors - used as change status message to users
  public static final int APDM_NOT_MATCHCRIT_ENTER = 207;
  public static final int APDM_BADCRIT_VALUE = 208;  // unused (java front end only)
  public static final int APDM_NOT_MATCHCRIT = 209; // for jutil
  /**
   * The status messages run from 207 to 233 with two values left empty: 210, skipped just before
   * this line, and 227, between 226 and 228.
   */
  public static final int APDM_WFL_NOTCURFUTSTATUS = 211;
  public static final int APDM_WFL_DURATION_NOCANCELHOLD = 212;
  public static final int APDM_WFCANNOT_APPREJ = 213;
  public static final int APDM_WFL_NEXTSTATEID_SAMEAS_CURRENT = 214;
  public static final int APDM_WFL_CANTCHANGE = 215;
  public static final int APDM_UNRELEASENOTALLOWED = 216;
  public static final int APDM_ONE_PENDINGSTATE = 217;
  public static final int APDM_PENDINGSTATE_FIRST = 218;
  /**
   * AGILE_NOTINPENDINGSTATE at 219 and AGILE_NOTINPENDINGSTATE_REFRESH at 222 are separated by the
   * cancel and hold rules at 220 and 221.
   */
  public static final int AGILE_NOTINPENDINGSTATE = 219;
  public static final int APDM_ONE_CANCELSTATE = 220;
  public static final int APDM_ONE_HOLDSTATE = 221;
  public static final int AGILE_NOTINPENDINGSTATE_REFRESH = 222;
  public static final int APDM_ONE_RELEASEDSTATE = 223;
  public static final int APDM_ONE_COMPLETESTATE = 224;
  public static final int APDM_INCURRENTSTATUS = 225;
  /**
   * No constant takes 227, so APDM_CANCELSTATE_ORDER_ERROR follows APDM_CS_RELREVCHECK at 228.
   */
  public static final int APDM_CS_RELREVCHECK = 226;
  /**
   * The order errors are spread out: the cancel case is 228 here while the complete, release and
   * hold cases sit together at 238 to 240 below, and APDM_ADMIN_CANCELOUTOFORDER and
   * APDM_ADMIN_COMPLETEOUTOFORDER carry the same idea at 20058 and 20059.
   */
  public static final int APDM_CANCELSTATE_ORDER_ERROR = 228;
  public static final int APDM_CANTCANCEL_RELPDP = 229;// used by JUTIL only
  public static final int APDM_APPROVER_REJECT = 230;  // used by JUTIL only
  public static final int APDM_OBSERVER_REJECT = 231;  // used by JUTIL only

  /**
   * These two close the status-message run at 232 and 233, after the three codes at 229 to 231
   * that their trailing comments tie to JUTIL.
   */
  public static final int APDM_WFL_INVALIDSTATUSID = 232;
  public static final int APDM_WFL_INVALIDWFLID = 233;
  // END Workflow Errors

  // internal errors
  public static final int APDM_INVALIDWORKFLOW = 234;
  /**
   * The internal codes at 234 to 237 have namesakes elsewhere with other values, for example
   * APDM_INVALIDCRITERIA at 237 against APDM_ADMIN_INVALIDCRITERIA at 20040 and
   * ADMIN_INVALIDCRITERIA at 20114.
   */
  public static final int APDM_INVALIDEXITCRITERIA = 235;
  public static final int APDM_INVALID_QUERY_CRITERIA = 236;
  public static final int APDM_INVALIDCRITERIA = 237;

  public static final int APDM_COMPLETESTATE_ORDER_ERROR = 238;
  public static final int APDM_RELEASESTATE_ORDER_ERROR = 239;
  public static final int APDM_HOLDSTATE_ORDER_ERROR = 240;

  /**
   * No constant takes 241, so after the order errors at 238 to 240 the codes resume at 242.
   */
  public static final int APDM_WIDTHNOTDEFINED = 242;
  public static final int APDM_MAXLENGTWIDTH = 243; //for Jutil
  public static final int APDM_EMPTYNAMEGIVEN = 244;

  //UI error
  public static final int APDM_CONTAINSPACE = 245;
  /**
   * Input format checks run without a break from 245 to 263; APDM_SPACENOTALLOWED and
   * APDM_SPACENOTALLOW are distinct ids, 246 and 247, although their names differ only in the
   * trailing ED.
   */
  public static final int APDM_SPACENOTALLOWED = 246;
  public static final int APDM_SPACENOTALLOW = 247;
  public static final int APDM_DEFVALUEHASSPACE = 248;
  public static final int APDM_ALPHAONLY = 249;
  public static final int APDM_NUMERICONLY = 250;
  public static final int APDM_ALPHANUMERICONLY = 251;
  public static final int APDM_INVALIDFORMAT = 252;
  public static final int APDM_INVALIDINTEGER = 253;
  public static final int APDM_INVALIDNUMBER = 254;
  public static final int APDM_INVALIDDATE = 255;
  public static final int APDM_LISTHASCOMMA = 256;
  public static final int APDM_UPPERCASEONLY = 257;
  public static final int APDM_LOWERCASEONLY = 258;

  public static final int APDM_ONE_NUMERIC = 259;
  public static final int APDM_ONE_NONALPHANUMERIC = 260;
  public static final int APDM_ONE_UPPERCASE = 261;
  public static final int APDM_ONE_LOWERCASE = 262;
  public static final int APDM_STARTWITHNUM = 263;
  /**
   * APDM_CS_RELREVCHECK_WARNING at 264 shares its name stem with APDM_CS_RELREVCHECK at 226 and
   * sits 38 above it.
   */
  public static final int APDM_CS_RELREVCHECK_WARNING = 264;
  /**
   * No constant holds 265 through 270, so APDM_DIFFSUPERCLASS lands on 271.
   */
  public static final int APDM_DIFFSUPERCLASS = 271;

  //server error
  public static final int APDM_WRONGDATATYPE = 272;

  //ADMIN
  public static final int APDM_TEXTTOOLONG = 273;
  /**
   * Admin field checks run from 273 to 292; 275 is the one value left empty, between
   * APDM_REFDESIG_RANGE at 274 and APDM_NEXTNUM_RANGE at 276.
   */
  public static final int APDM_REFDESIG_RANGE = 274;
  public static final int APDM_NEXTNUM_RANGE = 276;
  public static final int APDM_MAXNEXTNUM = 277;
  public static final int APDM_MAXLENDEFVALUE = 278;
  public static final int APDM_BADATTRIBUTE = 279;
  /**
   * APDM_INVALIDUSERNAME at 280 and APDM_INVALID_USERNAME at 577 differ only by an underscore but
   * hold different values, so code must name the exact constant it means.
   */
  public static final int APDM_INVALIDUSERNAME = 280;
  public static final int APDM_INVALIDATTVALUE = 281;
  public static final int APDM_INVALIDROLE = 282;
  public static final int APDM_INVALIDDEPT = 283;
  public static final int APDM_INVALIDSUBCLASS = 284;
  public static final int APDM_INVALIDGROUP = 285;
  public static final int APDM_INVALIDCUSTOMER = 286;
  public static final int APDM_INVALIDPROGRAMMANAGER = 287;

  public static final int APDM_INVALIDDEFAULTVALUE = 288;
  public static final int APDM_INVALIDATTCHAR = 289;
  public static final int APDM_INVALIDAUTONUMSRC = 290;
  public static final int APDM_INVALIDEMAILATTACH = 291;
  public static final int APDM_INVALID_PARAM = 292;

  //server errors
  // 293 used by agilelist field validation
  public static final int APDM_INVALIDNOTIFICATION = 294;
  /**
   * No constant here takes 293, as the comment above records, so this server block starts at 294
   * and runs to 308 without gaps.
   */
  public static final int APDM_INVALIDENTRY = 295;
  public static final int APDM_INVALIDTRANSFER = 296;

  public static final int APDM_INVALIDNEXTSATUSID = 297;
  public static final int APDM_INVALIDUSER = 298;
  public static final int APDM_INVALIDPAGENUMBER = 299;
  public static final int APDM_INVALIDVALUE = 300;
  public static final int APDM_INVALIDCHANGEANALYST = 301;
  public static final int APDM_INVALIDCLASSNAME = 302;
  public static final int APDM_INVALIDATTRNAME = 303;
  public static final int APDM_INVALIDNODEID = 304;

  public static final int APDM_INVALIDSTATUS = 305;

  public static final int APDM_INVALID_LEADINGSPACE = 306;
  public static final int APDM_INVALID_PROPERTY = 307;
  public static final int APDM_DEFAULT_DOES_NOT_MATCH_CASE = 308;


  // UI
  public static final int APDM_NULLITEMNUMBER = 309;

  /**
   * The AGILE_BAD_ codes at 310 to 313 follow APDM_NULLITEMNUMBER at 309; AGILE_BAD_FILEID, which
   * shares the name pattern, sits apart at 692.
   */
  public static final int AGILE_BAD_REV_NUMBER = 310;
  public static final int AGILE_BAD_ROWID = 311;
  public static final int AGILE_BAD_TABLEID = 312;
  public static final int AGILE_BAD_STATE_TRANSITION = 313;

  // Server Error
  public static final int APDM_BAD_MFRNAME = 314;
  /**
   * The server codes from 314 to 320 form a single run.
   */
  public static final int APDM_BADUSERNAME = 315;
  public static final int APDM_NONPDPUSERS = 316;
  public static final int APDM_BADRELOPERATOR = 317;
  public static final int APDM_BADLOGICOPERATOR = 318;
  public static final int APDM_BADSUBCLASSID = 319;
  public static final int APDM_BADCLIENT = 320;


  // USE IN ALL CHANGE TYPE:
  public static final int APDM_BAD_SRCTARGET_ITEM = 321;
  /**
   * The change-type checks and effective-date errors cover 321 to 329, with 328 left empty just
   * before APDM_PROCESSDATE_INCORRECTLY.
   */
  public static final int APDM_BADSETOPERATOR = 322;
  public static final int APDM_TARGETITEM_AFFECTED = 323;

  public static final int APDM_EFFECTIVEDATEGAP_ERROR = 324;
  public static final int APDM_EFFECTIVEDATEOVERLAP_ERROR = 325;
  public static final int APDM_EFFECTIVEDATEORDER_ERROR = 326;
  public static final int APDM_EFFECTIVEDATE_FROMTO = 327;
  public static final int APDM_PROCESSDATE_INCORRECTLY = 329; 

  //WARNING
  public static final int APDM_NEXTNUMLTWARNING = 330;
  /**
   * Each effective-date warning sits seven above its error: gap 324 to 331, overlap 325 to 332 and
   * order 326 to 333. APDM_EFFECTIVEDATE_FROMTO at 327 has no warning form.
   */
  public static final int APDM_EFFECTIVEDATEGAP_WARNING = 331;
  public static final int APDM_EFFECTIVEDATEOVERLAP_WARNING = 332;
  public static final int APDM_EFFECTIVEDATEORDER_WARNING = 333;

  // Agile.util errors
  public static final int APDM_EMPTYOBJTYPE = 334;
  /**
   * The empty-value codes run from 334 to 337; no constant holds 338 or 339, so APDM_EMPTYNEXTNUM
   * sits at 340.
   */
  public static final int APDM_EMPTYSTATUSLIST = 335;
  public static final int APDM_EMPTYZIPNAME = 336;
  public static final int APDM_MISSING_MFRDATA = 337;

  //ADMIN
  public static final int APDM_EMPTYNEXTNUM = 340;

  //UTILITIES
  public static final int APDM_VALUEREQUIRED = 341;
  /**
   * The required-field codes at 341 to 345 include APDM_MISSINGFIELDS at 342 and its warning at
   * 344, two apart with APDM_STARTINGURLEMPTY between them.
   */
  public static final int APDM_MISSINGFIELDS = 342;
  public static final int APDM_STARTINGURLEMPTY = 343;
  public static final int APDM_MISSINGFIELDS_WARNING = 344;

  public static final int APDM_EMPTYNUM = 345;	// Admin.AutoNumber
  /**
   * SRVMGR_AUTHENTICATIONFAIL at 346 opens a stretch that runs to 389 and mixes the SRVMGR_,
   * APDM_, AIFS_ and AGILE_ prefixes.
   */
  public static final int SRVMGR_AUTHENTICATIONFAIL = 346;
  public static final int APDM_PROTOCOLERROR = 347;
  public static final int APDM_FMSERVERERROR = 348;
  public static final int AIFS_INVALID_SESSION = 349;
  /**
   * AIFS_SUCCESS at 350 sits between the failure codes 349 and 351, so a range test over 349 to
   * 353 would catch a success along with the failures; success must be compared against 350 by
   * itself.
   */
  public static final int AIFS_SUCCESS = 350;
  public static final int AIFS_GETFID_FAIL = 351;
  public static final int AIFS_SAVE_FAIL = 352;
  public static final int AIFS_DELETE_FAIL = 353;
  public static final int APDM_ADDIFS_FAIL = 354;
  public static final int AIFS_SAVEMARKUPTITLE = 355;
  public static final int APDM_IFSSNOTSELECTED = 356;
  public static final int APDM_INVALIDIFS = 357;
  public static final int APDM_FMPASSWORDINVALID = 358;
  public static final int APDM_ATTREADONLY = 359;
  public static final int AGILE_IS_READONLY = 360;
  public static final int AGILE_OBJECT_HASCHANGED = 361;
  public static final int AGILE_OBJECT_HASCHANGED_NEEDNEW = 362;
  /**
   * The NOTSELECTED codes run from 363 to 373; APDM_EHUBSNOTSELECTED at 20,
   * APDM_FILETYPESNOTSELECTED at 92, APDM_WORKFLOWSNOTSELECTED at 169, the codes at 203 to 205 and
   * APDM_IFSSNOTSELECTED at 356 share the suffix but not the range.
   */
  public static final int APDM_WEBSERVERNOTSELECTED = 363;
  public static final int APDM_UDSCSNOTSELECTED = 364;
  public static final int APDM_USERSNOTSELECTED = 365;
  public static final int APDM_ROLESNOTSELECTED = 366;
  public static final int APDM_ROLENOTSELECTED = 367;
  public static final int APDM_AUTONUMSNOTSELECTED = 368;
  public static final int APDM_LIFECYCLESNOTSELECTED = 369;
  public static final int APDM_DEPTSNOTSELECTED = 370;
  public static final int APDM_CUSTOMERSNOTSELECTED = 371;
  public static final int APDM_CHANGESTATESNOTSELECTED = 372;
  public static final int APDM_CHANGESTATENOTSELECTED = 373;
  /**
   * Deletion and in-use codes span 374 to 389; 384 is left empty, between
   * APDM_DELETE_LOSEATTACHMENTS at 383 and APDM_DELETE_AI_RULE at 385.
   */
  public static final int APDM_DELETECOMPINUSE = 374;
  public static final int APDM_RENAMECOMPINUSE = 375;
  /**
   * APDM_OBJALREADYINUSE at 376 has admin-side namesakes, ADMIN_OBJALREADYINUSE_ESC and
   * ADMIN_OBJALREADYINUSE_TRANSFER, at 20193 and 20194.
   */
  public static final int APDM_OBJALREADYINUSE = 376;
  public static final int APDM_NORELEASEDREV = 377;
  /**
   * The AGILE_ codes at 378 to 380 sit inside the APDM_ run, and APDM_OBJ_DELETED at 386 is a
   * different id from AGILE_OBJECT_DELETED at 380 despite the similar name.
   */
  public static final int AGILE_OBJECT_ACCESSED_BY_OTHERS = 378;
  public static final int AGILE_USER_IS_LOCKED = 379;
  public static final int AGILE_OBJECT_DELETED = 380;
  public static final int APDM_USERHASBEENDELETED = 381;
  public static final int APDM_DELETEALL_LOSEATTACHMENTS = 382;
  public static final int APDM_DELETE_LOSEATTACHMENTS = 383;
  public static final int APDM_DELETE_AI_RULE = 385;
  public static final int APDM_OBJ_DELETED = 386;
  public static final int AGILE_FOLDER_NOTEMPTY = 387;
  /**
   * The soft and hard delete warnings are adjacent at 388 and 389 and close the run before the
   * not-found codes.
   */
  public static final int APDM_SOFTDELETEWARN = 388;
  public static final int APDM_HARDDELETEWARN = 389;

  /**
   * The not-found codes run from 390 to 395; no constant takes 396 to 402, so the already-exists
   * codes begin at 403.
   */
  public static final int APDM_HOSTNOTFOUND = 390;
  public static final int APDM_FILENOTFOUND = 391;
  public static final int APDM_ATTNOTFOUND = 392;
  public static final int APDM_OBJECTNOTFOUND = 393;
  public static final int APDM_USERNOTFOUND = 394;
  public static final int APDM_ATTACHMENTNOTFOUND = 395;

  public static final int APDM_OBJECTALREADYEXISTS = 403;
  public static final int APDM_REVALREADYEXISTS = 404;
  public static final int APDM_MFRPARTALREADYINTABLE = 405;
  public static final int APDM_AI_ALREADYINTABLE = 406;
  /**
   * Privilege codes fill 407 to 416 except 412, which no constant holds, between
   * APDM_DISC_NOPRIV_ITEMBOM at 411 and APDM_INVALIDPRIV at 413.
   */
  public static final int APDM_NOPRIV = 407;
  public static final int APDM_READONLYROLEPRIV = 408;
  public static final int APDM_DISC_NOPRIV = 409;
  public static final int APDM_NODISCPRIV = 410;
  public static final int APDM_DISC_NOPRIV_ITEMBOM = 411;
  public static final int APDM_INVALIDPRIV = 413;
  public static final int APDM_MISSING_DISCOVERY = 414;
  public static final int APDM_NONDISC_APPOBS = 415;
  public static final int APDM_DISC_CHANGECONFLICT = 416;
  // UI - DisPart.java to signal the cloning of discoverable items
  public static final int APDM_DISC_ERRSTRING= 417;
  
  /**
   * The item state codes run from 418 to 431 without gaps and use the APDM_ prefix except
   * AGILE_ITEMHASREVS at 423.
   */
  public static final int APDM_NOTLASTCHANGETOITEM = 418;
  public static final int APDM_ITEMHASPENDINGCHANGES = 419;
  public static final int APDM_CHILDITEMSNOTRELEASED = 420;
  public static final int APDM_NOMATCHINGLISTITEMVALUE = 421;
  public static final int APDM_NOMATCHINGLISTITEMID = 422;
  public static final int AGILE_ITEMHASREVS = 423;
  public static final int APDM_ITEMHAS_CHECKOUTFILES = 424;
  public static final int APDM_ITEMHASCANCELEDCHANGES = 425;
  /**
   * APDM_ITEMHAS_PENDINGCHANGES at 426 and APDM_ITEMHASPENDINGCHANGES at 419 differ only by an
   * underscore and are separate ids.
   */
  public static final int APDM_ITEMHAS_PENDINGCHANGES = 426;
  public static final int APDM_RECURSIVEASSEMBLY = 427;
  public static final int APDM_ITEMINCORPORATEDLATESTVSNWARNING = 428;

  public static final int APDM_CHANGEHASAFFECTEDITEMS = 429; // can't change change type if AI
  public static final int APDM_CANTFINDCHANGE = 430;
  public static final int APDM_UNRESPONDEDCHANGE = 431;

  // change error messages
  public static final int APDM_APPROVERREJECTEDCHANGE = 432;
  /**
   * The change codes continue from 432 to 449; the warnings among them, at 442 to 444 and 447 to
   * 449, are interleaved with errors rather than kept in a sub-range of their own.
   */
  public static final int AGILE_NON_APPLICABLE_CHANGE_TYPE = 433;
  public static final int APDM_RELEASECHANGE = 434;
  public static final int APDM_OUTSTANDINGCHANGES = 435;
  public static final int APDM_CHANGEHAS_CHECKOUTFILES = 436;
  public static final int APDM_OBSERVERREJECTEDCHANGE = 437;
  public static final int APDM_REDLINEMFRONCHANGEORDER = 438;
  public static final int APDM_APPREJECTEDCHANGENOTMOVE = 439;
  public static final int APDM_OBSREJECTEDCHANGENOTMOVE = 440;
  public static final int APDM_CANTCANCEL_RELCHANGE = 441;
  /**
   * Warning and error forms keep no consistent order: APDM_UNRELEASENOTALLOWEDWARNING at 442 lies
   * above APDM_UNRELEASENOTALLOWED at 216, while APDM_UNACCEPTNOTALLOWEDWARNING at 72 lies below
   * APDM_UNACCEPTNOTALLOWED at 465.
   */
  public static final int APDM_UNRELEASENOTALLOWEDWARNING = 442;
  public static final int APDM_BASECHANGEUNRELEASEDWARNING = 443;
  public static final int APDM_BASEECOUNRELEASEDWARNING = 444;
  /**
   * Within these two pairs the spacing differs: APDM_BASEECOUNRELEASEDWARNING at 444 is one below
   * its error at 445, while APDM_BASECHANGEUNRELEASEDWARNING at 443 is three below its error at
   * 446.
   */
  public static final int APDM_BASEECOUNRELEASEDERROR = 445;
  public static final int APDM_BASECHANGEUNRELEASEDERROR = 446;
  public static final int APDM_CAUSECONFLICTSWARNING = 447;
  /**
   * APDM_APPROVER_REJECT_WARN at 448 and APDM_OBSERVER_REJECT_WARN at 449 share names with
   * APDM_APPROVER_REJECT and APDM_OBSERVER_REJECT at 230 and 231, which lie 218 lower in both
   * cases.
   */
  public static final int APDM_APPROVER_REJECT_WARN = 448;
  public static final int APDM_OBSERVER_REJECT_WARN = 449;

  // Manufacturer parts errors
  public static final int APDM_MFRPARTNUMBERNOTSET = 450;
  /**
   * The manufacturer part codes span 450 to 459; APDM_ONEPARTONEMFRPARTWARNING at 457 is five
   * above APDM_ONEPARTONEMFRPART at 452, and the three WARN_ codes take 456, 458 and 459.
   */
  public static final int APDM_MFRPARTUSED = 451;
  public static final int APDM_ONEPARTONEMFRPART = 452;
  public static final int APDM_HASMFRPARTS = 453;
  public static final int APDM_PARTHASBOM = 454;
  public static final int APDM_MAXBOMLEVEL = 455;
  public static final int APDM_WARN_MFRNAMECHANGE = 456;
  public static final int APDM_ONEPARTONEMFRPARTWARNING = 457;
  public static final int APDM_WARN_MFRPARTNUMBERCHANGE = 458;
  public static final int APDM_WARN_MFRPARTMFRNAMECHANGE = 459;

  /**
   * No constant takes 461, so after APDM_ATTACHMENT_SAVEAS_FAILED the codes resume at 462.
   */
  public static final int APDM_ATTACHMENT_SAVEAS_FAILED = 460;

  public static final int APDM_AUDITRELEASEFAIL = 462; //update audit release
  public static final int APDM_CANTREMOVEPRELIM = 463;
  public static final int APDM_ERROR_RESPONDED = 464;
  public static final int APDM_UNACCEPTNOTALLOWED = 465;
  public static final int APDM_NOTECO = 466;
  /**
   * The AGILE_OBJECT_ pair at 467 and 468 extends a family whose other members hold 361, 362, 378
   * and 380.
   */
  public static final int AGILE_OBJECT_INCORPORATED = 467;
  public static final int AGILE_OBJECT_NOTDELETED = 468;

  // 469 used for wcm/MFRPartTable
  // 470 used by Auf.java (BestGuessRL only)
  public static final int APDM_REDLINE_INPROGRESS = 471;

  // jutil
  public static final int APDM_LOSEDEPENDENCYREDLINE = 472;
  /**
   * The redline codes start at 471 with APDM_REDLINE_INPROGRESS; no constant here holds 476 or
   * 477, as noted below, so the run jumps from 475 to 478.
   */
  public static final int APDM_HASREDLINES = 473;
  public static final int APDM_LOSEDEPENDENCYREDLINE2 = 474;
  public static final int APDM_ITEMCHECKOUT_INCORPFAIL = 475;
  // 476,477 used by jclient/AML

  // 478 jutil copyToNewRevision
  public static final int APDM_LOSEREDLINES = 478;
  /**
   * From 478 to 492 the redline codes run without gaps and end with the three warnings at 490 to
   * 492.
   */
  public static final int APDM_CANTFINDREDLINE = 479;
  public static final int APDM_LOSEREDLINEERROR = 480;
  public static final int APDM_LOSEAMLREDLINEERROR = 481;
  public static final int APDM_UNSAVED_REDLINES = 482;
  public static final int APDM_ITEMCHECKOUT_COPYREDLINEFAIL = 483;
  public static final int APDM_ITEMINCORPORATED_COPYREDLINEFAIL = 484;
  public static final int APDM_LOSEREDLINE_SAVEAS_ERROR = 485;
  public static final int APDM_IMPORTAML_NOTMCO = 486;
  public static final int APDM_CANTMODRL = 487;
  public static final int APDM_SOURCEVERSION_NORL = 488;
  public static final int APDM_NEEDSAVEAS = 489;

  /**
   * Both redline-loss warnings sit ten above their errors: APDM_LOSEREDLINEERROR at 480 goes with
   * APDM_LOSEREDLINEWARNING at 490, and APDM_LOSEAMLREDLINEERROR at 481 with
   * APDM_LOSEAMLREDLINEWARNING at 491.
   */
  public static final int APDM_LOSEREDLINEWARNING = 490;
  public static final int APDM_LOSEAMLREDLINEWARNING = 491;
  /**
   * APDM_CAUSEAMLCONFLICTSWARNING at 492 shares its name stem with APDM_CAUSECONFLICTSWARNING at
   * 447; the two are 45 apart.
   */
  public static final int APDM_CAUSEAMLCONFLICTSWARNING = 492;

  // wcm properties
  public static final int APDM_NOUNSECUREATTACH = 493;
  /**
   * The attachment state codes continue at 493 to 498, with APDM_ATTACHMENTCHECKEDOUT and
   * APDM_ATTACHMENTCHECKEDIN adjacent at 494 and 495.
   */
  public static final int APDM_ATTACHMENTCHECKEDOUT = 494;
  public static final int APDM_ATTACHMENTCHECKEDIN = 495;
  public static final int APDM_ATTACHMENT_DIFFERENT_NUMBER = 496;
  public static final int APDM_CANTRLATTACH_RELEASEDECO = 497;
  public static final int APDM_COPYATTACHRLVERSION = 498;

  public static final int APDM_ADD_INCORPORATED = 499;
  public static final int APDM_DELETEDAFFITEMS = 500;

  // AI CLASS ERROR
  public static final int APDM_ADDAFFECTED_ITEM = 501;
  /**
   * The codes under this heading run from 501 to 506; the warnings at 505 and 506 follow the
   * errors directly, and APDM_NORELEASEDREVWARNING at 505 shares its name with APDM_NORELEASEDREV
   * at 377.
   */
  public static final int APDM_EMPTYAI = 502;
  public static final int APDM_AIBLANKROW_FOUND = 503;
  public static final int APDM_AFFECNEWREVREQUIRED = 504;
  public static final int APDM_NORELEASEDREVWARNING = 505;
  public static final int APDM_UNRELEASEDCHILDWARNING = 506;

  //Copy file to new revision
  public static final int APDM_COPYFILESTOREV_WARNING = 507;
  /**
   * APDM_COPYFILESTOREV_WARNING at 507 has a related id, APDM_COPYFILESTOREV_DISALLOW, at 563.
   */
  public static final int AGILE_PREDEFINED_QUERY = 508;
  /**
   * The query result bounds are adjacent, maximum at 509 and minimum at 510;
   * APDM_MAXREPORTQRYRESULT at 1033 and APDM_MAXBOMREPORTRESULT at 1103 are separate ids.
   */
  public static final int APDM_MAXQRYRESULT = 509;
  public static final int APDM_MINQRYRESULT = 510;
  public static final int GENERIC_METADATA_EXCEPTION = 511;

  //setID error
  public static final int ID_VALUE_COUNT_MISMATCH_EXCEPTION = 514;

  // metadata error
  public static final int APDM_ACQUIRE_DBLOCK_FAILED = 512;
  /**
   * The metadata codes cover 512 to 516, but 514 is declared above under its own comment, so the
   * declarations read 511, 514, 512, 513, 515, 516 in order.
   */
  public static final int APDM_RELEASE_DBLOCK_FAILED = 513;
  public static final int APDM_PRODUCTID_MISMATCH = 515;
  public static final int APDM_VERSION_NOT_WELLFORMED = 516;

  /**
   * The item-site association codes start as a warning at 517, an error at 518 and a thrown
   * warning at 519; their _NO companion appears much later, at 642.
   */
  public static final int APDM_ITEMSITE_ASSOCIA_WARNING = 517;
  public static final int APDM_ITEMSITE_ASSOCIA_ERROR = 518;
  public static final int APDM_ITEMSITE_ASSOCIA_THROW_WARNING = 519;
  public static final int APDM_SITE_STATUS_UPDATE_FAILED = 520;
  /**
   * No constant holds 521 to 523, so APDM_SITE_NOT_ENABLE follows APDM_SITE_STATUS_UPDATE_FAILED
   * at 524.
   */
  public static final int APDM_SITE_NOT_ENABLE = 524;
  public static final int APDM_ITEMSITE_ASSOCIA_EXIST = 525;
  public static final int APDM_ITEMSITE_CANNOT_DELETE = 526;
  public static final int APDM_SITE_CANNOT_DELETE = 527;
  public static final int APDM_GROUP_CANNOT_DELETE = 528;

  /**
   * The codes from 529 to 543 continue without gaps; APDM_WORKFLOW_VIOLATED_WARNING at 529 and
   * APDM_WORKFLOW_VOILATED_WARNING at 594 differ by two swapped letters and are separate ids.
   */
  public static final int APDM_WORKFLOW_VIOLATED_WARNING = 529;
  public static final int APDM_PROCESS_ROWS = 530;
  public static final int APDM_OBJVERSION_MISMATCH = 531;
  public static final int APDM_SESSION_TERMINATED = 532;
  public static final int APDM_ACCOUNT_DISABLED = 533;
  public static final int APDM_ESCALATION_DUP_CRITERIA = 534;
  
  public static final int APDM_DUPLICATE_BOOKMARK_ENTRY = 535;
  //setID error
  public static final int APDM_DELTE_AFFECTEDITEM_FAIL = 536;
  
  public static final int APDM_ITEMSITE_DELETE_WARNING = 537;

  public static final int APDM_WARN_ITEMNUMBER_NOTEXIST = 538;
  public static final int APDM_MANUPARTNUMBER_NOTEXIST = 539;
  public static final int APDM_NOSTATUSTOAUDIT = 540;

  public static final int APDM_USER_DELETE_GLOBALSITE = 541;
  public static final int APDM_NOTLASTREVCHANGETOITEM = 542;
  public static final int APDM_HASSCODEVSSECRBASEDONREVCHANGE = 543;
 
  // xtra errors
  public static final int APDM_ONLYCHNAGESEARCHESALLOWED=544;
  /**
   * The codes between the xtra comments run from 544 to 563 without gaps.
   */
  public static final int APDM_CHANGETYPE_LOSE_PAGE3 = 545;
  public static final int APDM_CHANGETYPE_NEW_NUMBER = 546;
  /**
   * APDM_CANNOT_RESET_CA and APDM_CANNOT_RESET_CE at 547 and 548 share a pattern with
   * APDM_CANNOT_RESET_PA, APDM_CANNOT_RESET_QM and APDM_CANNOT_RESET_QA, which sit apart at 784 to
   * 786.
   */
  public static final int APDM_CANNOT_RESET_CA=547;
  public static final int APDM_CANNOT_RESET_CE=548;
  public static final int APDM_CANNOT_DELETEQUERY=549;
  public static final int APDM_CHANGE_SCO_INVALID_AI=550;

  public static final int APDM_SITE_DISABLED_ERROR = 551;
  public static final int APDM_WFL_ALREADYINRELSTATUS = 552;
  public static final int APDM_WFL_ATLEASTONECHGANALYST = 553;
  public static final int APDM_CHANGE_ADD_AFFECTEDITEM = 554;
  public static final int APDM_WFL_PRELIMINARYAML_NOTONMCO = 555;
  public static final int APDM_WFL_DISCARDAML_NOTONMCO = 556;
  public static final int APDM_WFL_REMOVEFROM_APPROVER = 557;
  public static final int APDM_WFL_REMOVEFROM_OBSERVER = 558;
  public static final int APDM_SITE_INUSE = 559;
  public static final int APDM_INVALID_MAXUSERS = 560;
  public static final int APDM_CANNOT_EXCEED_MAXUSERS = 561;
  public static final int APDM_CHANGETYPE_NEW_NUMBER_NO = 562;
  public static final int APDM_COPYFILESTOREV_DISALLOW = 563;
  //end xtra errors


  public static final int APDM_USER_IN_USE = 564;
  public static final int APDM_USER_IN_CHANGE = 565;

  /**
   * These two, at 566 and 567, and APDM_PENDINGCHANGE_ITEM at 568 carry on from 564 with no gaps.
   */
  public static final int APDM_HASLATERRELEASEDSCO = 566;
  public static final int APDM_SCONOTTHELATESTRELEASEDCHANGE = 567;
  
  public static final int APDM_PENDINGCHANGE_ITEM = 568;

  
  /**
   * Each latest-release check has its warning one above it: BOM at 569 with 570, and AML at 571
   * with 572.
   */
  public static final int APDM_CHANGE_NON_LATEST_REL_BOM = 569;
  public static final int APDM_CHANGE_NON_LATEST_REL_BOM_WARNING = 570;
  public static final int APDM_CHANGE_NON_LATEST_REL_AML =571;
  public static final int APDM_CHANGE_NON_LATEST_REL_AML_WARNING = 572;
  public static final int APDM_SAVEAS_UNDISCOVERABLE = 573;
  // UI errors
  public static final int APDM_NONDISC_APP = 574;
  /**
   * The three APDM_NONDISC_ codes at 574 to 576 are separate ids from APDM_NONDISC_APPOBS at 415.
   */
  public static final int APDM_NONDISC_OBS = 575;
  public static final int APDM_NONDISC_NOTIFY = 576;

  public static final int APDM_INVALID_USERNAME = 577;
  /**
   * APDM_MAXUSERS_TOO_SMALL at 578 stands beside APDM_INVALID_MAXUSERS at 560,
   * APDM_CANNOT_EXCEED_MAXUSERS at 561 and the department limits at 103 to 105, which all hold
   * distinct values.
   */
  public static final int APDM_MAXUSERS_TOO_SMALL = 578;
  
  /**
   * The four AMLONBUY workflow rules take 579 to 582; a fifth, APDM_WFL_AMLONBUY_CONTRADICT_REQ,
   * follows later at 610.
   */
  public static final int APDM_WFL_AMLONBUY_SITEAMLREQ = 579;
  public static final int APDM_WFL_AMLONBUY_AMLREQ = 580;
  public static final int APDM_WFL_AMLONBUY_GLOBALAMLREQ = 581;
  public static final int APDM_WFL_AMLONBUY_SITEAMLDISALLOWED = 582;
  public static final int APDM_INSUFFICIENT_USER_PRIV = 583;
  public static final int APDM_ATTR_INVALID_VALUE = 584;
  public static final int APDM_NUMBER_TOO_LONG = 585;
  public static final int APDM_USERNAME_REQD = 586;
  public static final int APDM_ITEMSUBCLASS_SITESPECIFIC_BOMERROR = 587;
  //---------
  public static final int APDM_WFL_PASSAUDIT_WARNING = 588;
  /**
   * A warning and its _NO companion sit one apart here, at 588 and 589, as they do at 606 and 607,
   * at 840 and 841 and at 90161 and 90162. The pairs at 517 and 642 and at 110064 and 110066 do
   * not follow that spacing, so pairs are looked up by name.
   */
  public static final int APDM_WFL_PASSAUDIT_WARNING_NO = 589;
  public static final int APDM_GLOBALSITE_CANNOT_DISABLE = 590;
  public static final int APDM_DUPLICATE_SEL_OBJ = 591;
  public static final int APDM_DELETEFILE_ALL_VERSION_WARNING = 592;
  public static final int APDM_DELETEFILE_LATEST_VERSION_WARNING =593;
  public static final int APDM_WORKFLOW_VOILATED_WARNING = 594;
  public static final int APDM_CANNOT_ADD_LICENSE = 595;

  /**
   * The USER_IN_ and USER_GROUP_IN_ codes fill 596 to 601; APDM_USER_IN_USE at 564,
   * APDM_USER_IN_CHANGE at 565, APDM_USER_GROUP_IN_CHANGE at 629 and APDM_USER_GROUP_IN_PROG at
   * 801 share the name pattern but lie apart.
   */
  public static final int APDM_USER_IN_WORKFLOW=596;
  public static final int APDM_USER_IN_TA=597;
  public static final int APDM_USER_IN_ESC=598;
  public static final int APDM_USER_GROUP_IN_WORKFLOW=599;
  public static final int APDM_USER_GROUP_IN_ESC=600;
  public static final int APDM_USER_GROUP_IN_SIGNOFF=601; 
  //agilecontent specific
  public static final int APCM_USER_GROUP_ASSIGNMENT=1039;
  public static final int APCM_INACTIVE_USER_GROUP_ASSIGNMENT=1078;

  /**
   * The APDM_ numbering continues here at 602, straight after 601; the two APCM_ lines just above
   * take values far higher, outside this run.
   */
  public static final int APDM_NOPRIV_ADDAI=602; 

  /**
   * APDM_DUPLICATE_NAME at 603 and APDM_DUPLICATENAME at 112 differ only by an underscore yet are
   * distinct ids.
   */
  public static final int APDM_DUPLICATE_NAME = 603;
  /**
   * The multi-selection workflow error and its warning are adjacent at 604 and 605.
   */
  public static final int APDM_WORKFLOW_MULTISELECTION_VOILATED = 604;
  public static final int APDM_WORKFLOW_MULTISELECTION_VOILATED_WARNING = 605;
  public static final int APDM_CHANGE_CARRYFORWARD_WARNING = 606;
  public static final int APDM_CHANGE_CARRYFORWARD_NO = 607;
  public static final int APDM_WFL_NOPRIV_DISCARDAML_SITECONTENT = 608;
  public static final int APDM_USER_CURRENTLY_LOGGED_IN = 609;
  public static final int APDM_WFL_AMLONBUY_CONTRADICT_REQ = 610;
  public static final int APDM_WFL_INCORPORATED = 611;
  public static final int APDM_GLOBALSITE_CANNOT_CHANGE_AML_ALLOWED = 612;
  public static final int APDM_OBJECTNAME_EMPTY = 613;
  public static final int APDM_WFL_NOCHGANALYST_CONTINUE = 614;
  public static final int APDM_WFL_NOCOMPENGINEER_CONTINUE = 615;
  public static final int APDM_QUREY_SORTCOLUMN_MISMATCH =616;
  public static final int APDM_INVALID_APP_PWD = 617;
  /**
   * Change redline loss has its warning at 618 and its error at 619, the opposite order to
   * APDM_LOSEREDLINEERROR at 480 and APDM_LOSEREDLINEWARNING at 490, where the error comes first.
   */
  public static final int APDM_CHANGELOSEREDLINEWARNING = 618;
  public static final int APDM_CHANGELOSEREDLINEERROR = 619;
  /**
   * The duplicate approver and observer workflow checks are adjacent at 620 and 621;
   * APDM_WFL_DUPLICATEDUSER at 1104 is a separate id.
   */
  public static final int APDM_WFL_DUPLICATE_APPROVER = 620;
  public static final int APDM_WFL_DUPLICATE_OBSERVER = 621;
  public static final int APDM_CANNOT_DELETE_ITEM_GLOBALSITE = 622;
  /**
   * The lifecycle check has its warning at 623 and its error at 624.
   */
  public static final int APDM_ADDLIFECYCLEXITEMSONBOMS_WARNING = 623;
  public static final int APDM_ADDLIFECYCLEXITEMSONBOMS_ERROR = 624; 
  public static final int APDM_INADEQUATE_CONCURRENT_LICENCE = 625;
  public static final int APDM_BUYER_PLANNER_RANGE=626;
  public static final int APDM_QUERYCRITERIA_CANNOTEMPTY=627;
  public static final int APDM_CHANGE_DELETE_AI = 628;
  public static final int APDM_USER_GROUP_IN_CHANGE = 629;
  public static final int APDM_CHANGE_CARRYFORWARD_DISCARD_SITE = 630;
  /**
   * DATALOAD_EXISTSITENAME takes 631 between APDM_ codes, outside the 125 to 166 data-load run.
   */
  public static final int DATALOAD_EXISTSITENAME = 631;
  public static final int APDM_MAX_LICENSE_REACHED = 632;
  public static final int APDM_UNKNOWN_USER = 633;
  public static final int APDM_CANNOT_ASSIGN_DISABLED_SITE = 634;
  public static final int APDM_ACS_UNKNOWN_FORMAT = 635;
  public static final int APDM_CANNOT_SAVEAS_CLASS = 636;
  public static final int APDM_BUYER_PLANNER_ALREADY_IN_USE = 637;
  public static final int APDM_QUERY_MISSING_LOGICOP =638;
  public static final int APDM_SITE_USER_WARNING = 639;
  
  /**
   * APDM_QUERY_TIMEOUT at 640 and APDM_OPERATION_TIMEDOUT at 806 are distinct timeout ids.
   */
  public static final int APDM_QUERY_TIMEOUT = 640;
  public static final int APDM_ITEMSITE_CANNOT_DELETE_REV = 641;
  public static final int APDM_ITEMSITE_ASSOCIA_WARNING_NO = 642;
  //PPM error
  public static final int APDM_HASPSR = 643;
  public static final int APDM_HASQCR = 644;
  public static final int APDM_CUSTOMERHASPROJECT=645;
  public static final int APDM_HASPrice = 646;
  public static final int APDM_HASRFQ=647;
  public static final int APDM_CUSTOMERNAMENOTSET=648;
  public static final int APDM_CUSTOMERNUMBEREMPTY=649;
  public static final int APDM_CUSTOMERNAMEEMPTY=650;

  /**
   * The QCR rules fill 651 to 658, and APDM_QCR_REMOVEPSR_WARNING at 657 is the one warning among
   * them.
   */
  public static final int APDM_QCRHASUNRELEASEDCHANGE=651;
  public static final int APDM_QCRHASITEMNOTEXISTSINCHANGEAI=652;
  public static final int APDM_QCRHASPSR=653;
  public static final int APDM_QCRHASCHANGE=654;
  public static final int APDM_QCRNOTINPENDING=655;
  public static final int APDM_QCRHASITEMONOLDREV=656;
  public static final int APDM_QCR_REMOVEPSR_WARNING=657;
  public static final int APDM_QCR_NOWORKFLOWBEFORESAVEASCHANGE=658;
  /**
   * The PSR codes continue from 659 to 671; APDM_PSR_HAS_QCR at 662 has its warning directly
   * above, at 663.
   */
  public static final int APDM_PSR_HAS_PSR=659;
  public static final int APDM_PSR_HAS_AI=660;
  public static final int APDM_OUTSTANDINGPSR=661;
  public static final int APDM_PSR_HAS_QCR=662;
  public static final int APDM_PSR_HAS_QCR_WARNING=663;
  public static final int APDM_PSR_CANONLY_ADDIN_RELATEDPSRTAB=664;
  public static final int APDM_PSR_AI_REV_ERROR=665;
  public static final int APDM_PSR_DUPLICATE_RELATEDPSR=666;
  public static final int APDM_PSR_DUPLICATE_ITSELF=667;
  public static final int APDM_PSR_EXISTIN_OTHERPSR=668;
  public static final int APDM_NOREVAVAILABLETOSELECT=669;
  public static final int APDM_ITEMUSEDINQCR=670;
  public static final int APDM_ITEMUSEDINPSR=671;
  

  public static final int APDM_QUERY_GROUPCOLUMN_MISMATCH=672;
  
  public static final int APDM_SUBSCRIPTION_EXIST=673;
  
  //report style
  public static final int STYLE_DEFAULT_DELETE=674;
  
  //files
  public static final int APDM_ATTACHMENT_INVALID_OPERATION = 675;
  /**
   * The codes from 674 to 688 run without gaps even though they sit under separate report-style,
   * files and report headings.
   */
  public static final int SYSTEM_STYLE_DELETE = 676;
  
  public static final int APDM_REPORT_DUP_LAYOUT_NAME = 677;
  public static final int APDM_REPORT_CREATE_STD_RPT = 678;
  public static final int APDM_REPORT_GET_DATA_EXTRPT = 679;
  public static final int APDM_REPORT_DEL_DEF_LAYOUT = 680;
  public static final int APDM_REPORT_CHG_LAYOUT_NAME = 681;
  public static final int APDM_REPORT_CHG_LAYOUT_ACCESS = 682;
  public static final int APDM_REPORT_REF_BY_SCHEDULE = 683;
  public static final int APDM_REPORT_EDIT_QUERY_DEF = 684;
  public static final int APDM_REPORT_INVALID_SCHEDULE = 685;
  public static final int APDM_REPORT_SCHEDULE_NOT_FOUND = 686;
  public static final int APDM_REPORT_LAYOUT_NOT_FOUND = 687;
  public static final int APDM_HISTORICAL_REPORT_NOT_FOUND = 688;
  /**
   * APDM_REPORT_SERVER_BUSY is 809, far from the report codes at 677 to 688 above, and just below
   * the TREE_ codes that start at 811.
   */
  public static final int APDM_REPORT_SERVER_BUSY = 809;
  public static final int APDM_REPORT_MOVE_GLOBALFOLDER = 813;
  public static final int APDM_REPORT_MOVE_STANDARDFOLDER = 960;
  
  
  public static final int APDM_REPORT_USER_ISRUNREPORT = 1089;
  public static final int APDM_REPORT_USER_ISRUNSAMEREPORT = 1090;
  /**
   * The attachment history report codes at 2090 to 2092 stay below 20000, so by value they fall in
   * the block that starts at APDM_ERROR_BASE, not in the admin block.
   */
  public static final int APDM_ATTACHMENT_HISTORY_REPORT_CHANGE = 2090;
  public static final int APDM_ATTACHMENT_HISTORY_REPORT_CHANGE_ATT = 2091;
  public static final int APDM_ATTACHMENT_HISTORY_REPORT_CHANGE_AI_ATT = 2092;
  
  //acl
  public static final int APDM_ACLNOTEXIST = 689;
  public static final int APDM_ACEDELETE = 852;
  /**
   * APDM_OBJECT_TYPE_DOES_NOT_SUPPORT_ACL takes 690, one above APDM_ACLNOTEXIST at 689.
   */
  public static final int APDM_OBJECT_TYPE_DOES_NOT_SUPPORT_ACL = 690;
  
  //files
  public static final int APDM_ATTACHMENT_INVALID_REFERENCE = 691;
  /**
   * AGILE_BAD_FILEID at 692 shares its name pattern with AGILE_BAD_ROWID and AGILE_BAD_TABLEID at
   * 311 and 312, but its value follows the attachment codes around it.
   */
  public static final int AGILE_BAD_FILEID = 692;
  
  
  //subscription
  public static final int APDM_HAS_SUBSCRIPTION = 693;

  /**
   * APDM_DUPLICATE_NAME_IN_FOLDER at 694 is the first of several IN_FOLDER duplicate codes; the
   * search, bookmark and report forms sit at 997, 998 and 999.
   */
  public static final int APDM_DUPLICATE_NAME_IN_FOLDER = 694;
  public static final int APDM_ATTACHMENT_IN_USED = 695;
  
  //relations
  public static final int APDM_DUPLICATE_ATTACHMENT = 696;
  /**
   * The relationship codes run from 696 to 701, and the checksum, redline and relationship codes
   * after them continue without gaps to 719.
   */
  public static final int APDM_CANNOT_DELETE_FOR_RELATIONSHIPS = 697;
  public static final int APDM_CANNOT_ADD_CYCLIC_RELATED_OBJECT = 698;
  public static final int APDM_DUPLICATE_RELATED_OBJECT = 699;
  public static final int APDM_NOT_EXIST_RELATED_OBJECT = 700;
  public static final int APDM_FAIL_MOVE_STATUS_FOR_RELATED_OBJECT = 701;
  
  /**
   * The checksum failure has two ids, 702 and 703, told apart by their NOPRIV and PRIV suffixes.
   */
  public static final int APDM_ATTACHMENT_INVALID_CHECKSUM_NOPRIV = 702;
  public static final int APDM_ATTACHMENT_INVALID_CHECKSUM_PRIV = 703;
  
  public static final int APDM_CANNOT_REMOVE_REDLINED_ATTACHMENT = 704;
  public static final int APDM_CHECKOUT_REDLINED_ATTACHMENT_WARNING = 705;
  
  public static final int APDM_ITEMSITE_CANNOT_DELETE_COMP = 706;
  public static final int APDM_ATTACHMENT_INVALID_ZIPFILE = 707;
  public static final int APDM_CANNOT_CHECKOUT_VIA_BIO = 708;
  public static final int APDM_RELATIONSHIP_LAST_DEFAULT_STATUS = 709;
  public static final int APDM_ATTACHMENT_INVALID_USER=710;
  public static final int APDM_RELEASELOSEATTACHREDLINEWARNING = 711;
  public static final int APDM_UNRELEASELOSEATTACHREDLINEWARNING = 712;
  public static final int APDM_ATTACHMENT_CANNOT_ADD_AS_REL= 713;
  public static final int APDM_ATTACHMENT_CANNOT_ADD_REL_OBJ= 714;
  public static final int APDM_RELATIONSHIP_NULL_WORKFLOW = 715;
  public static final int APDM_SUBSCRIPTION_NULL_EVENTS = 716;
  
  public static final int APDM_RESTRICT_LICENSED_USER = 717;

  public static final int APDM_REMOVE_INCORPORATED = 718;
  public static final int APDM_REPLACE_INCORPORATED = 719;

  //pc
  public static final int APDM_DUPLICATE_PRICELINE = 720;
  /**
   * The price codes from 720 to 735 include two error and warning pairs one apart:
   * APDM_MANY_AI_PER_PSR at 721 with 722, and APDM_OVERLAPPING_PRICELINES at 730 with 731.
   */
  public static final int APDM_MANY_AI_PER_PSR = 721;
  public static final int APDM_MANY_AI_PER_PSR_WARNING = 722;
  public static final int APDM_ATTACHMENT_ADD_SINGLE = 723;
  public static final int APDM_CANNOT_DELETE_ATTACHMENT_FOR_RELATIONSHIPS = 724;
  public static final int APDM_ATTACHNMENT_DELETE_OLD_VERSION_FILES = 725;
  public static final int APDM_NULLPRICENUMBER = 726;
  public static final int APDM_PRICE_LOSEREDLINES = 727;
  public static final int APDM_PRICE_EXISTS_FOR_PART = 728;
  public static final int APDM_NO_PART_FOR_PRICE = 729;
  public static final int APDM_OVERLAPPING_PRICELINES = 730;
  public static final int APDM_OVERLAPPING_PRICELINES_WARNING = 731;
  public static final int APDM_PRICE_IN_ONE_PENDING_PCO = 732;
  public static final int APDM_DUP_PRICE_IN_AP = 733;
  public static final int APDM_ERROR_INCREASE_LICENSE = 734;
  public static final int APDM_HASPENDINGCHANGES_WARNING = 735;
  
  public static final int APDM_RELATIONSHIP_CANNOT_UPDATE_WORKFLOW = 736;
  
  /**
   * The codes from 737 to 740 carry on directly from 736.
   */
  public static final int APDM_USERSITES_NOT_COVER_ITEMSITE_ERROE=737;
  public static final int APDM_NO_SAVEAS_ON_UNRELEASED_PCO=738;
  public static final int APDM_QUERY_INSUFFICIENT_PARAM_VALUE = 739;
  public static final int APDM_DELETE_AI_EMCO_WARNING = 740;
  
  /**
   * The publishing and price codes run from 741 to 748.
   */
  public static final int APDM_PUBLISH_CONTENT_UNKNOWN_ERROR = 741;
  public static final int APDM_PUBLISH_PRICES_UNKNOWN_ERROR = 742;
  public static final int APDM_CANNOT_TERMINATE = 743;
  public static final int APDM_PRICE_NO_SHIP_TO = 744;
  public static final int APDM_PRICE_NO_EFF_FROM_DATE = 745;
  public static final int APDM_WFL_NOPRICEADMIN_CONTINUE = 746;
  public static final int APDM_NO_SUPPLIER_FOR_PRICE = 747;
  public static final int APDM_PRICE_NO_QTY=748;
  // PC 
  public static final int AGILE_CANT_ADDTO_FOLDER = 749;
  /**
   * The AGILE_ folder codes take 749 and 750 and DATALOAD_PSRNOTEXISTS takes 751, all inside the
   * APDM_ sequence.
   */
  public static final int AGILE_NOT_IN_FOLDER = 750;
  public static final int DATALOAD_PSRNOTEXISTS = 751;
  public static final int APDM_MOVE_STD_RPT_TO_PERSONAL_FOLDER = 752;

  //DATA LOADER
  public static final int DATALOAD_VALUEOUTOFBOUNDS = 753;
  /**
   * The data-load length and bounds checks take 753 to 755, far above the 125 to 166 run, and
   * ADMIN_CC_INVALID_CODE at 757 carries an ADMIN_ prefix although its value lies below the admin
   * base of 20000.
   */
  public static final int DATALOAD_INFERIORMINLENGTH = 754;
  public static final int DATALOAD_EXCEEDMAXLENGTH = 755;
  public static final int APDM_PRICE_EFF_DATE_MISTMATCH = 756;
  public static final int ADMIN_CC_INVALID_CODE = 757;
  public static final int APDM_PUBLISH_PRICE_PART_NOT_IN_IM = 758;
  public static final int APDM_PUBLISH_PRICE_RESULTS = 759;
  public static final int APDM_DUPLICATE_FILE = 760;
  public static final int APDM_INCORP_DUPLICATE_ATTACHMENT = 761; 
  public static final int APDM_TOOMANY_USERS_FOR_ADDRESSBOOK = 762;
  //web user
  public static final int APDM_NONWEB_LOGIN=763;
  /**
   * The web user login codes are adjacent at 763 and 764.
   */
  public static final int APDM_INACTIVE_SUPP_LOGIN=764;
  public static final int APDM_SITENOTPRESENTINITEM=765;
  public static final int APDM_PSR_CANT_UNDELETE=766;
  public static final int APDM_PSR_CANT_SAVEAS=767;
  //dataloader
  public static final int DATALOAD_INVALIDTEXTVALUE=768; 
  /**
   * APDM_QUERY_TOO_MANY_MATCHES at 769 is a separate id from APDM_MAXQRYRESULT at 509.
   */
  public static final int APDM_QUERY_TOO_MANY_MATCHES=769;
  
  public static final int APDM_ADD_ITEM_USER_NO_SITE_ERROR=770;
  public static final int APDM_SITERELEASED_ERROR=771; 
  public static final int APDM_REPORT_DUP_SCHEDULE = 772;
  public static final int APDM_CANNT_MOVEFOLDER_TO_ITSELF = 773;
  public static final int APDM_WFL_REMOVE_APPROVER_OBSERVER = 774;
  public static final int APDM_SUPPORTEDBYORACLEONLY = 775; // not supported in all
  public static final int APDM_FILE_UNZIP_NONUTF8_ERROR=776;
  public static final int APDM_CREATE_OBJECT_SOFT_DELETED= 777;
  public static final int APDM_QUERY_DONTSUPPORT_PARENT_SET=778;
  
  
  /**
   * The lookup price mismatch codes fill 779 to 782, and the NO_ price forms come later, at 791 to
   * 794.
   */
  public static final int APDM_LOOKUP_PRICE_QTY_DATE_MISMATCH=779;
  public static final int APDM_LOOKUP_PRICE_QTY_MISMATCH=780;
  public static final int APDM_LOOKUP_PRICE_DATE_MISMATCH=781;
  public static final int APDM_LOOKUP_PRICE_NOT_FOUND_FOR_PART=782;
  
  /**
   * APDM_NOT_IN_USERSITES at 783 opens a run that continues without gaps to 806.
   */
  public static final int APDM_NOT_IN_USERSITES=783;
  public static final int APDM_CANNOT_RESET_PA=784;
  public static final int APDM_CANNOT_RESET_QM=785;
  public static final int APDM_CANNOT_RESET_QA=786;
  
  public static final int APDM_PCO_NOT_PENDING=787;
  public static final int APDM_PSR_CANT_UNDELETE_WARNING=788;
  
  public static final int APDM_SUBSCRIPTION_OVERSIZE_FIELD_SUBSCRIBER=789; 
  public static final int APDM_MFRPART_CREATE_FAIL=790;
  
  public static final int APDM_LOOKUP_PRICE_NO_MAT_PRICE=791;
  public static final int APDM_LOOKUP_PRICE_NO_NON_MAT_PRICE=792;
  public static final int APDM_LOOKUP_PRICE_NO_TOTAL_PRICE=793;
  public static final int APDM_LOOKUP_PRICE_NO_COST_PART=794;
  public static final int APDM_QUERY_WFL_NOTP1P2P3=795;
  /**
   * The group-by and sort checks are adjacent at 796, 797 and 798.
   */
  public static final int APDM_GROUPBY_NOT_IN_SEL=796;
  public static final int APDM_GROUPBY_NOT_IN_SORT=797;
  public static final int APDM_DUP_SORT_BY=798;
  public static final int APDM_REPORT_LOSE_ACL=799;
  public static final int APDM_TA_FROM_TO_USER_SAME=800;
  public static final int APDM_USER_GROUP_IN_PROG=801;
  public static final int APDM_ITEMHASPRICES=802;
  public static final int APDM_ITEMNUMBER_DELETED=803;
  public static final int APDM_SUPPLIER_CANNOT_BEADD=804;
  public static final int APDM_DUPLICATE_GUID=805;
  public static final int APDM_OPERATION_TIMEDOUT=806;
  
  /**
   * The data-load effectivity codes at 807 and 808 are separate from the effective-date errors at
   * 324 and 325 and from their warnings at 331 and 332.
   */
  public static final int DATALOAD_EFFECTIVITY_GAP=807;
  public static final int DATALOAD_EFFECTIVITY_OVERLAP=808;

  //-------------------TREE MECHANISUM-------------------------
  public static final int TREE_VERSION_INCORRECT=811; 
  /**
   * The TREE_ lock codes start at 811; 810 just below them belongs to
   * APDM_APPROVEFORGROUP_INVALID, which is declared much further down.
   */
  public static final int TREE_LOCK_FAILED=812; 
  public static final int TREE_LOCKED_EXPLICITLY=813;
  public static final int TREE_NOT_EXPLICITLY_LOCKED_BY_USER=814;
  //-------------------TREE MECHANISUM-------------------------   
  //pricing
  public static final int APDM_PRICELINE_ZERO_MAT_PRICE=815;
  /**
   * The four price-line checks each have a warning one above the error: zero material at 815 and
   * 816, negative material at 817 and 818, zero non-material at 819 and 820, negative non-material
   * at 821 and 822. The PCM_WARN_ codes at 70001 to 70006 are separate ids with similar names.
   */
  public static final int APDM_PRICELINE_ZERO_MAT_PRICE_WARNING=816;
  public static final int APDM_PRICELINE_NEGATIVE_MAT_PRICE=817;
  public static final int APDM_PRICELINE_NEGATIVE_MAT_PRICE_WARNING=818;
  public static final int APDM_PRICELINE_ZERO_NON_MAT_PRICE=819;
  public static final int APDM_PRICELINE_ZERO_NON_MAT_PRICE_WARNING=820;
  public static final int APDM_PRICELINE_NEGATIVE_NON_MAT_PRICE=821;
  public static final int APDM_PRICELINE_NEGATIVE_NON_MAT_PRICE_WARNING=822;
  public static final int APDM_DUPLICATE_PL_WITHOUT_QTY=823;
  
  //SUBSCIRPTION
  public static final int APDM_INVALID_SUBSCRIBER_DETAIL_ROW=824;
  /**
   * The subscription detail row codes are adjacent at 824 and 825.
   */
  public static final int APDM_CANT_DELETE_DETAIL_ROW=825;
  //BULK UTILS
  public static final int APDM_INVALID_FILEPATH=826;
  /**
   * The bulk and data-load codes continue from 826 to 831; DATALOAD_RECORDALREADYEXISTS at 828 is
   * separate from DATALOAD_DUPLICATE_RECORDS_AT_ACCESS_DB at 1015.
   */
  public static final int APDM_BULK_FAILED=827;
  public static final int DATALOAD_RECORDALREADYEXISTS = 828;
  public static final int DATALOAD_BADCUSTOMER=829;
  
  public static final int APDM_UNDELETE_DUP_PRICE_EXISTS=830;
  public static final int IFS_ERROR=831;
  
  /**
   * The query output limits follow at 832 to 836, with DELETE_TEAM at 833 carrying no prefix.
   */
  public static final int APDM_QUERY_INSUPPORT_MULTITEXT_CRITERIA = 832;
  public static final int DELETE_TEAM=833;
  public static final int APDM_QUERY_TOO_MANY_OUTPUT_COLUMN=834;
  public static final int APDM_SITE_REMOVE_WARNING = 835;
  public static final int APDM_QUERY_OUTPUT_CANNOT_KEPP_BOTH_AML_PRICE = 836;

  /**
   * The part family and description codes fill 837 to 842; the description warning and its _NO
   * companion are adjacent at 840 and 841.
   */
  public static final int APDM_PARTFAMILY_CHANGED_WARNING = 837;
  public static final int APDM_CONVERSIONFACTOR_WITHOUT_PARTFAMILY =838;
  public static final int APDM_PARTFAMILY_CANNOT_DELETE_BEING_USED =839;
  public static final int APDM_ITEMDESC_PENDINGECOWARNING = 840;
  public static final int APDM_ITEMDESC_PENDINGECOWARNING_NO = 841;
  public static final int APDM_AUDITSTATUS_NOPRIV = 842;
  //==================== SCHEDULER ===========================
  public static final int ALREADY_ROOT=844;
  public static final int SUBCLASS_DISABLED=845;
  public static final int RESOURCE_NOT_OBTAIN=846;
  public static final int PPM_SCHEDULE_DELETE=847;

  //====================SDK (PGC) ERROR ===========================
  public static final int APDM_NO_MPN_CMDTY_ASSOC_FOR_NON_PGC=848;
  public static final int APDM_NO_MPN_CMDTY_ASSOC_FOR_CMDTY_ONLY=849;
  public static final int APDM_TABLE_NOT_SUPPORTED_FOR_SAVEAS=850;
  public static final int APDM_PERCENTCOMPLETE_CANTBE_CHANGED=851;
  public static final int APDM_PREFERRED_IFS_NOT_SET=852;
  public static final int APDM_FILESERVERS_DOWN=853;
  
  /**
   * The six PGC_ row rules form two groups of three in add, delete, modify order, with the SPEC
   * group three above the SG group: 854 to 856 and 857 to 859.
   */
  public static final int PGC_CANNOT_ADD_ROW_TO_SG=854;
  public static final int PGC_CANNOT_DELETE_ROW_TO_SG=855;
  public static final int PGC_CANNOT_MODIFY_ROW_TO_SG=856;
  
  public static final int PGC_CANNOT_ADD_ROW_TO_SPEC=857;
  public static final int PGC_CANNOT_DELETE_ROW_TO_SPEC=858;
  public static final int PGC_CANNOT_MODIFY_ROW_TO_SPEC=859;
  public static final int APDM_BASE_SUBS_FOR_SG_CANNOT_BE_ANTHOER_SG=860;
  
  public static final int APDM_CIRCULAR_BOM=861;
  public static final int APDM_INVALID_REFERENCE_DESIGNATOR=862;
  public static final int APDM_REFDESIG_OUT_OF_RANGE=863; 
  public static final int APDM_CHECKSUM_NOT_MATCH=864;
  /**
   * APDM_MANUFR_NOTEXIST at 865 differs in name and value from DATALOAD_MFRNAMENOTEXISTS at 139
   * and from APDM_MANUPARTNUMBER_NOTEXIST at 539.
   */
  public static final int APDM_MANUFR_NOTEXIST=865;
  public static final int APDM_CMDTY_PF_MISMATCH=866;
  //old JutilFlowImpl ..check item is mfr doc error 867 RecursiveAssembly
  public static final int APDM_RECURSIVEASSEMBLY_DETECTED=867;
  
  /**
   * The codes from 868 to 874 mix the PPM_ and APDM_ prefixes in one unbroken run.
   */
  public static final int PPM_MAX_PERCENT_ALLOCATION_EXCEEDED=868; 
  public static final int APDM_CANNOTCHANGEPARENT_PROGRAM=869; 
  public static final int  APDM_SIGNOFFERROR=870;
  
  public static final int  APDM_CALCULATECOST_CHANGE_WARN=871;
  public static final int PPM_REPORT_NO_DATA_AVAILABLE = 872; 
  public static final int PPM_REPORT_UNKNOWN_REPORT = 873;
  public static final int PPM_REPORT_INVALID_OPTION = 874;
  
  public static final int APDM_ATTACH_FILE_DESC_ERROR = 875;
  public static final int  DATALOAD_UNMATCHED_OBJ_CHANGE=875;
  /**
   * The data-load object and declaration codes run from 876 to 897 without gaps.
   */
  public static final int  DATALOAD_INVALID_OBJ_NUMBER=876;
  public static final int  DATALOAD_INVALID_DECLARATION_NUMBER=877;
  public static final int  DATALOAD_INVALID_CHANGE_NUMBER=878;
  public static final int  DATALOAD_INVALID_OBJ_CLASS=879;
  public static final int  DATALOAD_INVALID_DECLARATION_CLASS=880;
  
  public static final int  DATALOAD_NOTEXIST_OBJECT=881;
  public static final int  DATALOAD_NOTEXIST_SPECIFICATION=882;
  public static final int  DATALOAD_EXIST_SPECIFICATIONMAP=883;
  public static final int  DATALOAD_NOTEXIST_SUPPLIER=884;
  public static final int  DATALOAD_EXIST_SUPPLIERMAP=885;
  public static final int  DATALOAD_NOTEXIST_SUBSTANCE=886;
  public static final int  DATALOAD_EXIST_SUBSTANCEMAP=887;
  public static final int  DATALOAD_MAXUSERS_RULE=888;
  public static final int  DATALOAD_CONFLICTDATESTATUS=889;
  public static final int  DATALOAD_SITENOTEXIST=890;
  public static final int  DATALOAD_INVALIDMONEYTYPE=891;
  public static final int  DATALOAD_UNRELEASEDCHANGE=892;
  public static final int  DATALOAD_INVALIDSITEOFITEM=893;
  public static final int  DATALOAD_DUPLICATESITEOFITEM=894;
  public static final int  DATALOAD_INVALIDCASCADELIST=895;
  
  public static final int  DATALOAD_SUBSTANCEMAP_NODECLARATIONATTACHED=896;
  public static final int  DATALOAD_UNMATCHED_OBJ_CHANGE_SITE=897;
         
  
  /**
   * From 898 to 918 the codes continue without gaps across several prefixes.
   */
  public static final int  APDM_DENY_OPERATIONS_FOR_PROPOSED=898;
  public static final int APDM_QUERY_OUTPUT_SQLSERVER_NOISE_WORDS=899;
  public static final int APDM_QUERY_CAN_NOT_BE_DELETED_OR_MOVED=900;
  public static final int APDM_WFSTATUSALREADYINUSE=901;
  public static final int APDM_INBOX_OVER_LIMIT_WARNING=902;
  public static final int APDM_VALIDATE_SCH_START_END_DATES=903;
  public static final int APDM_VALIDATE_ACT_START_END_DATES=904;
  public static final int APDM_VALIDATE_EST_START_END_DATES=905;
  public static final int APDM_VERSION_MISMATCH_OVERRIDE=906;
  public static final int APDM_QUERY_OUTPUT_INDEXINGSERVICE_CONFIGURED_INCORRECT=907;
  public static final int APDM_FILETYPENOTMATCH=908;
  public static final int APDM_FILETYPENOTMATCH_WARNING=909;
  public static final int APDM_QUERY_INSUPPORT_SORT_COLUMN=910;
  public static final int APDM_RESTRICTED_USERS_INCLUDED=911;
  public static final int APDM_INVALIDCRITERIAVALUE=912;
  public static final int APDM_CANNOT_MODIFY_REDLINED_ATTACHMENT=913;
  /**
   * INVALID_ACTIVITY_NAME at 914 carries no prefix and is a separate id from
   * PPM_INVALID_ACTIVITY_NAME at 110053.
   */
  public static final int INVALID_ACTIVITY_NAME=914;
  public static final int DISCUSSION_ALREADY_ADDED=915;  
  public static final int DATALOAD_NOBASESUBSTANCE=916;
  public static final int APDM_BASE_SUBS_FOR_SG_CANNOT_BE_CHANGE_IF_SG_IN_USED=917;
  public static final int APDM_VALIDATION_TYPE_CANNOT_BE_CHANGE_IF_SPECIFICATION_IN_USED=918;

  //userdate
  public static final int DATALOAD_BADDATERELATION_CREATEDATE = 919;
  /**
   * The bad date relation codes for submit, route and release take 920 to 922, right after the
   * create-date form; DATALOAD_NO_STATUS and DATALOAD_NO_WORKFLOW follow at 923 and 924.
   */
  public static final int DATALOAD_BADDATERELATION_SUBMITDATE = 920;
  public static final int DATALOAD_BADDATERELATION_ROUTEDATE = 921;
  public static final int DATALOAD_BADDATERELATION_RELEASEDATE = 922;
  public static final int DATALOAD_NO_STATUS = 923;
  public static final int DATALOAD_NO_WORKFLOW=924;
  
  public static final int APDM_RELATIONSHIP_NOT_SET=925;
  
  public static final int APDM_PSR_INVALID_RESOLUTION_DATE=919;
  
  /**
   * APDM_VALIDATION_TYPE_CANNOT_BE_EMPTY at 926 and APDM_ATTACHMENTCHECKIN_UNMODIFIED at 927
   * resume the run after 925.
   */
  public static final int APDM_VALIDATION_TYPE_CANNOT_BE_EMPTY=926;
  
  public static final int APDM_ATTACHMENTCHECKIN_UNMODIFIED=927;
  
  //PGC DL
  public static final int DATALOAD_SUBSTANCEMAP_ERRORDECLARATION=928;
  public static final int DATALOAD_DECMAP_ERRORSPECIFICATION=929;
  //primavera web service 
  public static final int APDM_UNSUPPORTED_OPERATION=930;
  /**
   * APDM_UNSUPPORTED_OPERATION at 930 and API_OPERATION_NOT_SUPPORTED at 60070 are separate ids
   * with similar names.
   */
  public static final int APDM_WFSTATUSINREJECTSTATUS=931;
  
  public static final int APDM_ENTER_APP_PWD=932;  // enter approver password
  /**
   * DEPENDENCIES_REMOVAL_FOR_CHANGEPARENT_WARN at 933 has no prefix and is distinct from
   * PPM_DEPENDENCIES_REMOVAL_FOR_CHANGEPARENT_WARNING at 110001.
   */
  public static final int DEPENDENCIES_REMOVAL_FOR_CHANGEPARENT_WARN=933;
  public static final int DATALOAD_SUBSTANCEMAP_DECLARATION_RESTRICTION=934;  
  public static final int APDM_BASE_SUBS_FOR_SG_CAN_ONLY_BE_SUBSTANCE=935;  
  public static final int DATALOAD_SEPCIFICATIONEMAP_ERRORTYPEFORDECLARATION=936;
  public static final int DATALOAD_DISALLOW_MFRPART=937;
  public static final int DATALOAD_IMPROPER_DECLARATION_CLASS=938;
  /**
   * The TA_ date checks are adjacent at 939 and 940; a third,
   * APDM_TA_START_DATE_CHANGED_START_DATE_AFTER_END_DATE, is declared at the very end of the
   * interface.
   */
  public static final int APDM_TA_START_DATE_INVALID=939; 
  public static final int APDM_TA_END_DATE_INVALID=940;
  
  /**
   * The codes from 941 to 945 continue without gaps.
   */
  public static final int APDM_AI_SPECIFICREV_ALREADYINTABLE=941;  
  public static final int DATALOAD_REVNUMBEREMPTY=942;  
  public static final int DATALOAD_DUPLICATE_PFMAP=943;  
  public static final int APDM_SPECIFICREVCHANGE_NONIMPLEMENTED=944;
  
  public static final int DATALOAD_SUPPLIER_CORPCURRENCY=945;  
  
  /**
   * The codes at 946 to 948 follow directly after 945.
   */
  public static final int APDM_NOPRIV_PROGRAM = 946;
  public static final int APDM_FILE_MAXSIZE_ERROR = 947;
  public static final int APDM_TA_DELETED = 948;
  
  //ldap
  public static final int LDAP_INVALID_FAIL_ATTEMPTS = 949;
  /**
   * The LDAP_ codes run from 949 to 957 in one block, and LDAP_INVALID_GROUP_SCOPE joins them
   * later at 996.
   */
  public static final int LDAP_INVALID_USER_PASSWORD_FORMAT = 950;
  public static final int LDAP_INVALID_AGENT_TYPE = 951;
  public static final int LDAP_INVALID_SEACHER_SCOPE = 952;
  public static final int LDAP_INVALID_MECHANISM_TYPE = 953;
  public static final int LDAP_NOT_THE_REPLICATED_SERVER = 954;
  public static final int LDAP_FAILOVER_URL_SAME_AS_MASTER_URL = 955;
  public static final int LDAP_DISABLED_OR_NOT_FOUND = 956;
  public static final int LDAP_DUPLICATE_USERS_FOUND_ON_TWO_OR_MORE_NON_FAILOVER_SERVERS = 957;
  
  public static final int DATALOAD_SUBSTANCEMAP_BADPARENTCLASS = 958;
  /**
   * The substance-map parent checks take 958 and 959.
   */
  public static final int DATALOAD_SUBSTANCEMAP_ERRORPARENT = 959;
   
  public static final int  APDM_EDIT_FILE_DESCRIPTION=960;
  public static final int  APDM_EDIT_FILE_FOLDER_DESCRIPTION=961;
  /**
   * APDM_COMMENT_REQUIRED at 962, PPM_CANCEL_PROGRAM_WARN at 963 and ADMIN_USER_CHANGE_STATUS at
   * 964 follow each other under three prefixes, and the ADMIN_ one lies below the admin base of
   * 20000.
   */
  public static final int APDM_COMMENT_REQUIRED = 962;
  public static final int PPM_CANCEL_PROGRAM_WARN = 963;

  public static final int ADMIN_USER_CHANGE_STATUS = 964;
  
  public static final int PGC_SUBS_NAME_MISSING = 965;
  public static final int DATALOAD_SUBS_NO_COMPOSITION = 966;
  public static final int DATALOAD_DECLMAP_HISTORYID_BLANK = 967;
  
  public static final int APDM_EDIT_URL = 968;
 
  public static final int APDM_CUSTOMER_CANNOT_BEADD = 967;
  public static final int APDM_LDAP_INVALID_OPERATION = 968;
  /**
   * The PGC_SUBSTANCEALIAS_ codes run from 969 to 981 here, and one more,
   * PGC_SUBSTANCEALIAS_DULICATED_ALIAS, appears at 1071.
   */
  public static final int PGC_SUBSTANCEALIAS_NAME_EXIST_IN_SUBSTANCE_TABLE = 969;
  public static final int PGC_SUBSTANCEALIAS_NAME_EXIST_IN_SUBSTANCE_ALIAS_TABLE = 970;
  public static final int CAN_NOT_SUBSCRIBE_TO_DIFFERENT_SUBCLASS_OBJECTS_IN_BULK = 971;
  public static final int APDM_ERROR_RELATEDOBJECTNUMBER_NOTEXIST_IN_RELATIONSHIPS = 972;
  public static final int PGC_SUBSTANCEALIAS_DECLARATION_HAS_INVALID_SUBSTANCES = 973;
  public static final int PGC_SUBSTANCEALIAS_SAME_ALIAS_SHARE_BY_DIFFERENT_GLOBAL_SUBSTANCE = 974;
  public static final int PGC_SUBSTANCEALIAS_MDO_OBJ_SUBS_ALREADY_EXISTS=975;
  public static final int PGC_SUBSTANCEALIAS_SAME_INVALID_SUBSTANCE_WITH_DIFFERENT_CLASS_TYPE=976;
  public static final int PGC_SUBSTANCEALIAS_SUBSTANCE_SOFT_DELETED=977;
  public static final int PGC_SUBSTANCEALIAS_SUBSTANCE_TYPE_DOESNT_MATCH=978;
  public static final int PGC_SUBSTANCEALIAS_SUBSTANCE_CORRESPONDING_SUBSTANCE_SOFT_DELETED=979;
  public static final int PGC_SUBSTANCEALIAS_CORRESPONDING_SUBSTANCE_SUBSTANCE_TYPE_DOESNT_MATCH=980;
  public static final int PGC_SUBSTANCEALIAS_ADD_AN_ALIAS_SAME_NAME_AS_SUBSTANCE=981;
  
  /**
   * The codes from 982 to 987 continue in one run.
   */
  public static final int APDM_AGILE_RESERVED_REV = 982;
  public static final int APDM_INVALID_RELATIONSHIOPS_RULE = 983;
  public static final int APDM_RELATIONSHIP_UNSUPPORTED_OPERATOR = 984;

  public static final int APDM_ACCOUNT_LOGIN_DISALLOWED = 985;
  
  public static final int APDM_USER_APP_PWD_CHG_DISALLOWED = 986;
  public static final int APDM_CANNOT_ADD_OBJECT_AS_RELATIONSHIP_TO_ITSELF = 987;

  /**
   * The codes from 988 to 991 follow in order.
   */
  public static final int APDM_HASSUPPLIERS = 988;
  public static final int APDM_AUDITDATE_ISEARLIERTHAN_CREATEDATE = 989;
  
  public static final int APDM_CANNOT_ADD_SITEBOM_PARENTHASNOSITE = 990;
  public static final int APDM_CANNOT_MODIFY_ITEMDESC = 991;


  /**
   * The signoff, bookmark and search codes fill 992 to 1002; APDM_DUPLICATE_BOOKMARK_ENTRY at 535
   * and APDM_DUPLICATE_REPORT_ENTRY at 1000 share a name pattern but lie far apart.
   */
  public static final int APDM_SIGNOFF_OVERRIDE_INVALID = 992;
  public static final int APDM_DUPLICATE_BOOKMARK_NAME = 993;
  public static final int APDM_DUPLICATE_SEARCH_REFERENCE = 994;
  public static final int APDM_DUPLICATE_SEARCH_NAME = 995;
  
  public static final int LDAP_INVALID_GROUP_SCOPE = 996;
  public static final int APDM_DUPLICATE_SEARCH_NAME_IN_FOLDER = 997;
  public static final int APDM_DUPLICATE_BOOKMARK_NAME_IN_FOLDER  = 998;
  public static final int APDM_DUPLICATE_REPORT_NAME_IN_FOLDER  = 999;
  public static final int APDM_DUPLICATE_REPORT_ENTRY  = 1000;
  public static final int APDM_PRICE_AUTONUMBER_NOTDEFINED  = 1001;
  
  public static final int APDM_GLOBAL_TYPE_INVALID_UPDATE  = 1002; 
  // QCR data load
  public static final int DATALOAD_UNRELEASEDQCR = 1003;
  /**
   * Five QCR data-load codes sit exactly 862 above the change codes with matching names:
   * DATALOAD_BADCHANGEIN at 145 goes with DATALOAD_BADQCRIN at 1007, and so on through
   * DATALOAD_BADCHANGEINOUTRELATION at 149 and DATALOAD_BADQCRINOUTRELATION at 1011. The other QCR
   * codes, 1003 to 1006 and 1012 to 1014, do not keep that offset.
   */
  public static final int DATALOAD_QCRNOTEXISTS = 1004;
  public static final int DATALOAD_QCRALREADYEXISTS = 1005;
  public static final int DATALOAD_INVALIDQCRSTATUS = 1006;
  public static final int DATALOAD_BADQCRIN = 1007;
  public static final int DATALOAD_BADQCROUT = 1008;
  public static final int DATALOAD_QCRINUNRELEASE = 1009;
  public static final int DATALOAD_QCROUTUNRELEASE = 1010;
  public static final int DATALOAD_BADQCRINOUTRELATION = 1011;
  public static final int DATALOAD_UNMATCHED_OBJ_QCR=1012;
  public static final int DATALOAD_INVALID_QCR_NUMBER=1013;
  public static final int DATALOAD_UNMATCHED_OBJ_QCR_SITE=1014;
  // duplicate records at access db  
  public static final int DATALOAD_DUPLICATE_RECORDS_AT_ACCESS_DB=1015;
  /**
   * The program data-load codes take 1016 to 1020, and the PPM_ data-load codes 1021 to 1028.
   */
  public static final int DATALOAD_PROGRAMNOTEXISTS = 1016;
  public static final int DATALOAD_PROGRAMALREADYEXISTS = 1017;
  public static final int DATALOAD_INVALIDPROGRAMSTATUS = 1018;
  public static final int DATALOAD_UNMATCHED_OBJ_PROGRAM = 1019;
  public static final int DATALOAD_INVALID_PROGRAM_NAME = 1020;
  
  public static final int DATALOAD_PPM_BAD_STARTDATE = 1021;
  public static final int DATALOAD_PPM_BAD_ENDDATE = 1022;
  public static final int DATALOAD_PPM_INVALID_TEMPLATETYPE = 1023;
  public static final int DATALOAD_PPM_INVALID_DURATIONTYPE = 1024;
  public static final int DATALOAD_PPM_NO_PARENT_FOUND = 1025;
  public static final int DATALOAD_PPM_INVALID_SORT_ORDER = 1026;
  public static final int DATALOAD_PPM_INVALID_GATE_CREATION = 1027;
  public static final int DATALOAD_PPM_ROOT_NOT_FOUND = 1028;
  
  /**
   * The codes from 1029 to 1033 run in order; 1034 to 1036 are declared at the end of the
   * interface, so by value they continue this run even though they appear far below.
   */
  public static final int APDM_INVALID_USERID = 1029;
  public static final int APDM_PREF_SECOND_SIGNATURE_LOGIN_PASSWORD = 1030;
  public static final int APDM_PREF_SECOND_SIGNATURE_USER_ID = 1031;
  public static final int APDM_APP_PWDREUSED = 1032;
  public static final int APDM_MAXREPORTQRYRESULT = 1033;
    
  // Webclient.
  public static final int APDM_CANNOTDELETEITEM_HASBOM = 1037;
  public static final int APDM_CANNOTDELETEITEM_HASAML = 1038;
  // agilecontent
  public static final int APDM_INVALID_LOGINPASSWORD = 1040;
  //JCWeb 
  public static final int APDM_INVALID_PREFERRED_STARTPAGE = 1041;
  //JCWeb
  public static final int APDM_ATTACHMENTADDSTRUCTURE = 1042;
  //JC- AdvanceReport
  public static final int APDM_REPORT_DUP_TEMPLATE_NAME = 1043;
  /**
   * The template codes take 1043 and 1044, and the extract codes below follow at 1045 to 1047.
   */
  public static final int APDM_REPORT_DEL_DEF_TEMPLATE = 1044;

  //jutil extract
  public static final int APDM_EXTRACT_INVALID_FORMAT = 1045; 
  public static final int APDM_EXTRACT_NO_FILTER = 1046; 
  public static final int APDM_EXTRACT_INVALID_FILTER = 1047; 
  
  
  /**
   * The design object codes run from 1048 to 1053; no constant takes 1054, so the redline tab
   * codes begin at 1055.
   */
  public static final int APDM_DELETE_DESIGN_OBJECT = 1048;
  public static final int APDM_CHECKIN_DESIGN_RECURSION = 1049;
  public static final int APDM_DESIGN_STRUCTURE_VERSION = 1050;
  public static final int APDM_ATTACHMENT_ONLYDESIGNINSTRUCTURE = 1051;
  public static final int APDM_DELETE_PARENTDESIGN_OBJECT = 1052;
  public static final int APDM_TABLE_READ_ONLY = 1053;
  // PC web client, PCO redline tab
  public static final int APDM_CHGCTL_NONEEDITABLE_FROMITEMTABS = 1055;
  public static final int APDM_REDLINE_TB_FOR_ECOMCO_ONLY = 1056; // no RL tab
  public static final int APDM_CHGCTL_NONUPDATEABLE_FROMREDLINETAB = 1057;
  // can't edit redline attributes in PC web client
  public static final int APDM_CANNOT_UPDATE_REDLINEATTR_ONRELEASED = 1058;
  /**
   * The two redline attribute update checks are adjacent at 1058 and 1059.
   */
  public static final int APDM_CANNOT_UPDATE_REDLINEATTR_NOCHANGE = 1059;
  
  /**
   * The codes from 1060 to 1066 follow directly, starting with APDM_CANCEL at 1060.
   */
  public static final int APDM_CANCEL = 1060;
  public static final int APDM_VIEWNAME_EXIST = 1061;
  
  public static final int APDM_ITEM_GROUP_CHANGE_TYPE_ERROR = 1062;
  public static final int APDM_ITEMGROUP_MISMATCH = 1063;
  public static final int APDM_MDO_ADD_ITEMGROUP_ERROR  = 1064;
  
  public static final int APDM_ITEMGROUP_ALREADY_USED_MDO_ERROR = 1065;
  public static final int APDM_ITEMGROUP_ALREADY_USED_SUPPLIER_ERROR = 1066;
  
  public static final int APDM_REMOVE_REDLINED_ATTACHMENT = 1067;

  /**
   * The redline-lost warnings at 1068 and 1069 are separate from APDM_LOSEREDLINEWARNING and
   * APDM_LOSEAMLREDLINEWARNING at 490 and 491.
   */
  public static final int APDM_CAUSEREDLINELOSTWARNING = 1068;
  public static final int APDM_CAUSEAMLREDLINELOSTWARNING = 1069;

  public static final int APDM_DELETE_CHECKOUT_ATTACHMENT = 1070;
  public static final int PGC_SUBSTANCEALIAS_DULICATED_ALIAS = 1071;
  // warning for UI
  public static final int APDM_NOT_MATCHPENDINGCRIT_ENTER = 1072;
  public static final int APDM_ERROR_DELETE_PART_WITH_ITEMGROUP = 1073;
  public static final int APDM_NOLYADDAPPOBSONREVIEWANDRELEASE = 1074;
  
  public static final int APDM_CHGCTL_CHGREL_DUPITEMNUM = 1075;
  
  // thumbnail
  
  public static final int APDM_THUMBNAIL_NOT_SUPPORTED = 1076;
  /**
   * APDM_FOLDER_NO_FILES at 1077 directly follows APDM_THUMBNAIL_NOT_SUPPORTED at 1076.
   */
  public static final int APDM_FOLDER_NO_FILES = 1077;
  
  public static final int APDM_RELATIONSHIPRULE_NOT_SET=1078;
  public static final int APDM_TA_INVALID_CRITERIA = 1079; 
  public static final int APDM_MAX_DB_RECORDS_TO_PROCESS_FOR_SEARCHES = 1079; 
 
  public static final int APDM_ATTACH_FILE_ERROR = 1080;
  public static final int APDM_COPYFILESTOREV_DESIGNS_WARNING = 1081; 
  public static final int APDM_INVALID_USERPWD =1081; 
  public static final int  APDM_USERPWD_NOT_MATCH_RULES = 1082; 
  
  /**
   * The codes from 1083 to 1088 continue in order.
   */
  public static final int APDM_CANNOTDELETEITEM_HASINS = 1083;
  
  public static final int  APDM_ERROR_DELETE_PART_WITH_MODELREF = 1084;
  public static final int  APDM_ERROR_INVALID_EXPORT_TYPE = 1085;
  public static final int  APDM_EXPORT_TOO_MANY_OBJECTS = 1086;
  public static final int  APDM_TA_INVALID_USER = 1087;
  public static final int  APDM_ADDSIGNOFF_CANNOTADDPERSONALUSERGROUP = 1088;

    public static final int  APDM_APPROVALMATRIX_USER_JOBFUNCTION_NO_MATCH = 1089;
    public static final int  APDM_APPROVALMATRIX_JOBFUNCTION_ALREADY_EXISTS = 1090;
    
  /**
   * The user-group removal checks are adjacent at 1091 and 1092.
   */
  public static final int   APDM_CANNOTREMOVEFROMUSERGROUP_USERNOTFOUND_OR_LDAPUSER=1091;
  public static final int   APDM_CANNOTREMOVELDAPGROUPFROMLDAPUSER=1092;
  
  //---MCO acknowledgment----------------------------------------------------------|
  public static final int APDM_INVALID_ACKNOWLEDGER = 1093;
  /**
   * The acknowledgment codes run from 1093 to 1099; APDM_NOTALLACKNOWLEDGERSRESPOND at 1098 has
   * its warning one above at 1099, unlike the approver pair at 174 and 180 and the observer pair
   * at 175 and 181, which are six apart.
   */
  public static final int APDM_DUPLICATE_REVIEWERS = 1094;
  public static final int APDM_DUPLICATE_REVIEWERS_IN_ALL_LIST = 1095;
  public static final int APDM_DUPLICATE_REVIEWERS_COMMON = 1096;
  public static final int APDM_SELECT_ATLEAST_ONE_ACKNOWLEDGER_FOR_ACKNOWLEDGE = 1097;
  public static final int APDM_NOTALLACKNOWLEDGERSRESPOND = 1098;
  public static final int APDM_NOTALLACKNOWLEDGERSRESPOND_WARNING = 1099;
  //------------------------------------------------------------------------------|
  
  public static final int APDM_FUNCTEAMINUSE=1100;
  
  /**
   * APDM_EXISTMISSINGUSER at 1101 has its warning one above at 1102 and an AUTOPROMOTE form at
   * 1106.
   */
  public static final int APDM_EXISTMISSINGUSER=1101;
  public static final int APDM_EXISTMISSINGUSER_WARNING=1102;
  public static final int APDM_MAXBOMREPORTRESULT=1103;
  //check duplicate users in workflow 
  public static final int APDM_WFL_DUPLICATEDUSER=1104;
  
  public static final int APDM_ATTR_INVALID_LIFECYCLE_VALUE=1105;
  /**
   * LAST_ERROR is defined through the name APDM_ATTR_INVALID_LIFECYCLE_VALUE rather than a
   * literal, so it takes the value 1105 and follows that constant if its number changes.
   */
  public static final int LAST_ERROR = APDM_ATTR_INVALID_LIFECYCLE_VALUE; 
  
  
  public static final int APDM_EXISTMISSINGUSER_AUTOPROMOTE=1106;
  /**
   * APDM_APPROVEFORGROUP_INVALID holds 810 although its neighbours here hold 1106 and 1107; by
   * value it lies between APDM_REPORT_SERVER_BUSY at 809 and TREE_VERSION_INCORRECT at 811.
   */
  public static final int APDM_APPROVEFORGROUP_INVALID = 810;
  /**
   * The acknowledge and reject group checks take 1107 and 1108.
   */
  public static final int APDM_ACKNOWLEDGEFORGROUP_INVALID = 1107;
  public static final int APDM_REJECTFORGROUP_INVALID = 1108;
  public static final int APDM_NO_JCCLIENT_LOGIN = 1109;
  public static final int APDM_NOEXITCRITERIA = 1110;
  
  /**
   * APDM_OBJ_MODIFIED at 1111 has a DISALLOW form one above, at 1112.
   */
  public static final int APDM_OBJ_MODIFIED = 1111;
  
  public static final int APDM_OBJ_MODIFIED_DISALLOW = 1112;
    
  //set MCO id to MFR/MFR part
  public static final int APDM_CANONLYEDITFORREVCONTROLREL=1113;
  
  //if not all objects latest, no save in import assembly
  public static final int APDM_RELATIONSHIPTABLE_ALLLATESTCONFLICT = 1114; 
  //replicate error
  public static final int APDM_FILESERVERS_REPLICATE_FILES_ERROR = 1115;
  
  public static final int APDM_INVALID_REVISION_FOR_RELATIONSHIPS = 1116;
  
  /**
   * The codes from 1116 to 1124 continue in order.
   */
  public static final int APDM_NOPRIV_ACCEPT_OR_REJECT_NEW_REVISIONS = 1117;
  
  public static final int APDM_INVLAID_TRACK_IMPACT_OR_IMPACTED = 1118;
  public static final int APDM_CANNOT_ACCEPT_OR_REJECT_NEW_REVISIONS = 1119;
  //pc, not found reuse id, need to enter a new value
  public static final int APDM_NO_REUSED_ID_FOUND_IN_GAP = 1120;
  
  public static final int APDM_CANTEDITREVISIONONNONREVSPE = 1121;
  public static final int APDM_CANTEDITTRACKIMPACTONNONREVSPE = 1122;
  
  public static final int APDM_CANNOT_ADD_ON_PENDING_REVISION = 1123;
  public static final int APDM_CANNOT_ADD_ON_SCO_REVISION =1124;
  
  /**
   * No constant takes 1125, so after 1124 the run resumes at 1126.
   */
  public static final int APDM_URL_CONTAINS_UNSUPPORTED_PREFIX = 1126;
  public static final int APDM_UPLOAD_FILETYPE_INVALID_ADD = 1127;
  
  // Error message for insufficient privilege error is propagated as it is
  // in case of update operation via JCWeb
  public static final int APDM_CANTMODIFYDUETONOPRIVILEGE = 1128;
  


  //=================================================
  // action return codes
  //=================================================
  public static final int ACTION_STOP    = 0;  
  /**
   * These return codes are a separate set whose values, 0 to 2, overlap the low end of the error
   * numbering, where APDM_ERROR_BASE is also 0; an int alone cannot tell which set it comes from,
   * so the reader must know from context which one a value belongs to.
   */
  public static final int ACTION_RETRY   = 1;
  public static final int ACTION_WARNING = 2;
  
  //=================================================
  // Admin Error Id
  //=================================================
  public static final int APDM_ADMIN_ERROR_BASE = 20000;
  /**
   * GENERIC_ADMIN_EXCEPTION reuses the admin base value 20000 itself, and the numbered admin codes
   * start one above it at 20001.
   */
  public static final int GENERIC_ADMIN_EXCEPTION = 20000;
  /**
   * The admin codes rise one at a time from 20001 to 20066 in the order they are declared.
   */
  public static final int APDM_ADMIN_BASECLASSNOTLOAD = 20001;
  public static final int APDM_ADMIN_BASETABLENOTLOAD = 20002;  
  public static final int APDM_ADMIN_NEWASSIGNMENT = 20003; 
  public static final int APDM_ADMIN_GETASSIGNMENT = 20004; 
  public static final int APDM_ADMIN_GETASSIGNMENTBYVALUE = 20005;
  public static final int APDM_ADMIN_REMOVEASSIGNMENT = 20006; 
  public static final int APDM_ADMIN_REMOVEASSIGNMENTBYVALUE = 20007;
  public static final int APDM_ADMIN_SCHEMAVERSIONOLD = 20008;
  public static final int APDM_ADMIN_ADDNEWSUBCLASS = 20009;
  public static final int APDM_ADMIN_ADDNEWAUTONUM = 20010;
  public static final int APDM_ADMIN_ADDNEWROLE = 20011;
  public static final int APDM_ADMIN_ADDNEWPRIV = 20012;
  public static final int APDM_ADMIN_ADDNEWLIFECYCLEPHASE = 20013;
  public static final int APDM_ADMIN_INVALIDLIFECYCLETYPE = 20014;
  public static final int APDM_ADMIN_ADDNEWWORKFLOW = 20015;
  public static final int APDM_ADMIN_ADDNEWSTATUS = 20016;
  public static final int APDM_ADMIN_INVALIDSTATUSTYPE = 20017;
  public static final int APDM_ADMIN_ADDNEWEXITCRITERIA = 20018;
  public static final int APDM_ADMIN_CREATEWITHOUTTYPE = 20019;
  public static final int APDM_ADMIN_MISSINGREQUIREDFIELD = 20020;
  public static final int APDM_ADMIN_NOTIFICATION = 20021;
  public static final int APDM_ADMIN_PROPERTY_NOT_FOUND = 20022;
  public static final int APDM_ADMIN_ADDNEWCRITERIA = 20023;
  public static final int APDM_ADMIN_LISTENTRYNOTFOUND = 20024;
  public static final int APDM_ADMIN_UPDATE_PROPERTY = 20025;
  public static final int APDM_ADMIN_UPDATE_NODE = 20026;
  public static final int APDM_ADMIN_LOADPROPERTY = 20027;
  public static final int APDM_ADMIN_REMOVE_NODE = 20028;
  public static final int APDM_ADMIN_GETNEXTNUMBER = 20029;
  public static final int APDM_ADMIN_OBJECT_IN_USE = 20030;  
  public static final int APDM_ADMIN_LOADNODE = 20031;
  public static final int APDM_ADMIN_REORDERATTRIBUTES = 20032;

  public static final int APDM_ADMIN_ADDNEWCHARSET = 20033;
  public static final int APDM_ADMIN_INVALIDSTATUSINWORKFLOW = 20034;
  public static final int APDM_ADMIN_REMOVEMATCHINGCRITERIA = 20035;
  public static final int APDM_ADMIN_SCHEDULEMASKERERRORS = 20036;
  public static final int APDM_ADMIN_INVALIDNODETYPE = 20037;

  public static final int APDM_ADMIN_DESTINATION = 20038;
  public static final int APDM_ADMIN_INVALIDWORKFLOW = 20039;
  public static final int APDM_ADMIN_INVALIDCRITERIA = 20040;
  public static final int APDM_ADMIN_ADDNEWDESTINATION = 20041;
  public static final int APDM_ADMIN_ADDNEWFILTER = 20042;
  public static final int APDM_ADMIN_ADDNEWEVENT = 20043;
  public static final int APDM_ADMIN_ADDNEWSUBSCRIBER = 20044;

  public static final int APDM_ADMIN_PENDINGFIRST = 20045;
  public static final int APDM_ADMIN_HOLDLAST = 20046;
  public static final int APDM_ADMIN_ONEMATCHINGCRIT = 20047;
  public static final int APDM_ADMIN_ONEEXITCRIT = 20048;
  public static final int APDM_NULLNAME = 20049;
  public static final int APDM_ADMIN_WFINUSED = 20050;

  public static final int ADMIN_READONLY_PROPERTY = 20051;

  public static final int ADMIN_NODENOTPRESENT = 20052;
  public static final int ADMIN_CLASSNODENOTPRESENT = 20053;

  public static final int APDM_ADMIN_DEFGTMAXNUM = 20054;
  
  public static final int APDM_ADMIN_ENDSTATESREACHED = 20055;

  public static final int ADMIN_NEXTNUMBERNOTNUMERIC = 20056;
  public static final int APDM_ADMIN_ONECOMPLETE = 20057;
  public static final int APDM_ADMIN_CANCELOUTOFORDER = 20058;
  public static final int APDM_ADMIN_COMPLETEOUTOFORDER = 20059;
  
  /**
   * The MIN, MAX, DEF and LEN codes at 20060 to 20066 each name one pairing, for example
   * APDM_ADMIN_MINGTMAXNUM at 20061 and APDM_ADMIN_MINGTMAXLEN at 20062, alongside
   * APDM_ADMIN_DEFGTMAXNUM declared earlier at 20054.
   */
  public static final int APDM_ADMIN_DEFLTMINNUM = 20060;
  public static final int APDM_ADMIN_MINGTMAXNUM = 20061; 
  public static final int APDM_ADMIN_MINGTMAXLEN = 20062;
  public static final int APDM_ADMIN_MAXGTMAXLEN = 20063;
  public static final int APDM_ADMIN_DEFGTMAXLEN = 20064;
  public static final int APDM_ADMIN_IMPORTFAILURE = 20065;
  public static final int APDM_ADMIN_DEFGTPROPWIDTH = 20066;

  /**
   * The codes at 20079 to 20083 are declared before 20067 to 20078, so declaration order and
   * numeric order part ways here.
   */
  public static final int ADMIN_UPDATE_LICENSE_ERROR = 20079;
  public static final int ADMIN_INVALIDLICENSE = 20080;
  public static final int ADMIN_LICENSEEXPIRED = 20081;
  public static final int ADMIN_OBSOLETE_VERSION = 20082;
  public static final int APDM_ADMIN_ADDNEWIFS = 20083;
  /**
   * APDM_ADMIN_ONEPENDING, APDM_ADMIN_ONECANCELED and APDM_ADMIN_ONEHOLD take 20067 to 20069,
   * after APDM_ADMIN_ONECOMPLETE at 20057.
   */
  public static final int APDM_ADMIN_ONEPENDING = 20067;
  public static final int APDM_ADMIN_ONECANCELED = 20068;
  public static final int APDM_ADMIN_ONEHOLD = 20069;
  public static final int ADMIN_SAME_APPROVER_OBSERVER = 20070;
  /**
   * The scale checks fill 20071 to 20074; ADMIN_BAD_SCALE at 20115 and APDM_ADMIN_SCALE_NEGATIVE
   * at 20097 are separate ids with related names.
   */
  public static final int APDM_ADMIN_SCALEGTMAXLEN = 20071;
  public static final int APDM_ADMIN_MINGTSCALE = 20072; 
  public static final int APDM_ADMIN_MAXGTSCALE = 20073;
  public static final int APDM_ADMIN_DEFGTSCALE = 20074;
  
  /**
   * ADMIN_AUTONUM_NEXTNUM_TOOLONG at 20075 and ADMIN_AUTONUM_CHARACTER_TOOLONG at 20145 are
   * distinct ids.
   */
  public static final int ADMIN_AUTONUM_NEXTNUM_TOOLONG = 20075;
  public static final int APDM_ADMIN_USERLISTOVERWRITE = 20076; 
  public static final int ADMIN_SAVEAS_ATO_WF = 20077;
  public static final int ADMIN_DELETE_ATO_WF = 20078;
  /**
   * After 20083, declared above, the run continues at 20084 and reaches 20096 without gaps.
   */
  public static final int APDM_ADMIN_SUBCLASSUSEDINSITEBOM = 20084;
  public static final int APDM_ADMIN_AUTONEXTNUM_INVALID = 20085;

  public static final int APDM_ADMIN_DELETE_IFS = 20086;
  
  public static final int APDM_ADMIN_LAST_AUTONUM_REQ = 20087;

  public static final int ADMIN_IMPORT_CRITERIANOTPRESENT = 20088;
  public static final int APDM_ADMIN_LCPINUSED = 20089;
  public static final int ADMIN_IMPORT_CLASSNOTPRESENT = 20090;

  public static final int APDM_ADMIN_ADDNEWACTION =20091;
  public static final int ADMIN_ERROR_NEW_ATTRIBUTE =20092;
  public static final int APDM_ADMIN_ADDNEWACTIVITYHEALTH = 20093;
  public static final int APDM_ADMIN_ADDNEWCATCHER = 20094;

  public static final int APDM_ADMIN_ADDNEWRESPONSE = 20095;
 
  public static final int ADMIN_LISTITEM_NULLNAME = 20096;
  
  public static final int APDM_ADMIN_SCALE_NEGATIVE = 20097;
  public static final int APDM_ADMIN_AUTONUM_EMPTY = 20098;
  public static final int APDM_ADMIN_CHARCNT_NEGATIVE = 20099;
  public static final int APDM_ADMIN_TIMEOUT_NEGATIVE = 20099;

  /**
   * The codes from 20100 to 20104 continue in order.
   */
  public static final int APDM_ADMIN_CHARSET_EMPTY = 20100;
  public static final int APDM_ADMIN_ADDRESS_EMPTY = 20101;
  public static final int APDM_ADMIN_INVALID_VALUE  = 20102;
  public static final int APDM_ADMIN_VALUE_GREATER_THAN = 20103;
  public static final int APDM_ADMIN_VALUE_EMPTY = 20104;
  
  /**
   * The attachment workflow save-as and delete codes at 20105 and 20106 share names with
   * ADMIN_SAVEAS_ATO_WF and ADMIN_DELETE_ATO_WF at 20077 and 20078, and the plain workflow forms
   * come later at 20131 and 20132.
   */
  public static final int ADMIN_SAVEAS_ATTACHMENT_WF = 20105;
  public static final int ADMIN_DELETE_ATTACHMENT_WF = 20106;
  public static final int APDM_ADMIN_DUPLICATE_CHAR = 20107;
  public static final int ADMIN_DUPLICATE_ACTIONINCLASS = 20108;
  public static final int ADMIN_ADD_STATUS_ATTACHMENT_WF = 20109;
  public static final int ADMIN_VALIDCHAR_FOR_ATT = 20110;
  public static final int ADMIN_DEFWORKFLOW_DELETE = 20111;
  public static final int ADMIN_ADD_CRITERIA_ATTACHMENT_WF = 20112;
  public static final int ADMIN_DELETE_STATUS_ATTACHMENT_WF = 20113;
  /**
   * ADMIN_INVALIDCRITERIA at 20114 is distinct from APDM_ADMIN_INVALIDCRITERIA at 20040 and from
   * APDM_INVALIDCRITERIA at 237.
   */
  public static final int ADMIN_INVALIDCRITERIA = 20114;
  public static final int ADMIN_BAD_SCALE = 20115;
  public static final int ADMIN_DATAEXISTS = 20116;

  public static final int ADMIN_SUBSCRIBER_WITHOUT_DETAILS = 20117;

  public static final int ADMIN_DELETE_MASTER_SERVER = 20118;

  public static final int ADMIN_CANNOT_CREATE = 20119;
  public static final int ADMIN_INVALID_IMPORT_TYPE = 20120;
  //If a string contains, / ^, _,
  //expression within square brackets in a regular expression will fail.
  public static final int ADMIN_CARET_ESCAPE = 20121;

  /**
   * The attribute-name character codes are spread out: comma at 20122, dot at 20138 and semicolon
   * at 20351.
   */
  public static final int ADMIN_ATTRIBUTE_NAME_WITH_COMMA = 20122;
  public static final int ADMIN_INVALID_CHAR = 20123;
  public static final int ADMIN_CANNOT_DELETE = 20124;
  public static final int ADMIN_CC_INVALID_FACTOR = 20125;
  public static final int ADMIN_LISTNOTPRESENT = 20126;

  /**
   * The codes from 20127 to 20135 continue without gaps.
   */
  public static final int ADMIN_BASECLASS_ATTRIBUTE_EDIT = 20127;
  public static final int ADMIN_INVALIDACTION = 20128;
  public static final int ADMIN_ADD_STATUS_WORKFLOW = 20129;
  public static final int ADMIN_ADD_CRITERIA_WORKFLOW = 20130;
  public static final int ADMIN_SAVEAS_WORKFLOW = 20131;
  public static final int ADMIN_DELETE_WORKFLOW = 20132;
  public static final int ADMIN_DELETE_STATUS_WORKFLOW = 20133;
  public static final int ADMIN_INVALIDATTTYPE = 20134;
  public static final int ADMIN_ADDNEWFLEXATT = 20135;

  /**
   * The next-number checks are not adjacent: empty at 20136, negative at 20137 and zero at 20143,
   * with APDM_ADMIN_AUTONEXTNUM_INVALID at 20085 and ADMIN_NEXTNUMBERNOTNUMERIC at 20056 earlier.
   */
  public static final int ADMIN_NEXTNUM_EMPTY = 20136;
  public static final int ADMIN_NEXTNUM_NEGATIVE = 20137;

  public static final int ADMIN_ATTRIBUTE_NAME_WITH_DOT = 20138; 

  public static final int ADMIN_EMPTY_PROPERTY = 20139;

  //JCWeb
  public static final int ADMIN_CHARSET_SPACE = 20140;

  public static final int ADMIN_SUBCLASS_IN_USE = 20141;

  //JC - Currencies
  public static final int ADMIN_INVALID_MONEY = 20142;
  public static final int ADMIN_NEXTNUM_ZERO = 20143;

  public static final int ADMIN_OTHER_SERVER_DISABLED = 20144;
  
  public static final int ADMIN_AUTONUM_CHARACTER_TOOLONG = 20145;

  /**
   * The UOM codes run from 20146 to 20154, and ADMIN_UOM_STANDARD at 20164 and
   * ADMIN_UOM_RANGE_MATCH_FACTOR_FORMAT at 20170 join them later.
   */
  public static final int ADMIN_UOM_NO_STANDARD = 20146;
  public static final int ADMIN_UOM_CANNOT_DELETESTANDARD = 20147;
  public static final int ADMIN_UOMFAMILY_ENABLE_NOCHILDREN = 20148;
  public static final int ADMIN_UOMFAMILY_DISABLE_INUSE = 20149;
  public static final int ADMIN_UOM_INVALIDFACTOR_STANDARD = 20150;
  public static final int ADMIN_UOM_INVALIDFACTOR_NORMAL = 20151;
  public static final int ADMIN_UOM_DUPLICATEFACTOR = 20152;
  public static final int ADMIN_UOM_VALUE_OVERFLOW = 20153;
  public static final int ADMIN_UOM_DISABLESTANDARD = 20154;

  /* Admin portal support. */
  public static final int APDM_ADMIN_DELETE_PORTAL = 20155;
  public static final int APDM_ADMIN_ADD_NEWPORTAL = 20156;

  /**
   * From 20157 the admin codes continue one at a time to 20166.
   */
  public static final int ADMIN_DEF_LIFECYCLEPHASE = 20157;

  public static final int ADMIN_INVALID_DECIMAL_LENGTH = 20158;

  public static final int ADMIN_CANNOT_DELETE_PRIMARY_IFS = 20159;

  public static final int ADMIN_DELETE_READONLY_ROLE = 20160;

  public static final int APDM_FILESRVRLOC_EMPTY = 20161;

  public static final int ADMIN_INVALIDPRIVILEGECRITERIA = 20162;
  
  public static final int ADMIN_SUBCLASS_IN_USE_QUERY = 20163;

  public static final int ADMIN_UOM_STANDARD = 20164;
  
  public static final int ADMIN_NOTIFY_SUBJECT_EMPTY = 20165;

  public static final int ADMIN_MAX_VALUE_NUMERIC = 20166;

  //Site
  public static final int ADMIN_DEF_SITE_REQ_ON = 20167;
  /**
   * The site requirement codes take 20167 to 20169.
   */
  public static final int ADMIN_SITE_REQ_OFF = 20168;
  public static final int ADMIN_DEF_SITE_NOT_IN_SITE = 20169;
  public static final int ADMIN_UOM_RANGE_MATCH_FACTOR_FORMAT = 20170;
  public static final int ADMIN_ATT_NO_LIST = 20171;
  public static final int ADMIN_DUPLICATE_SUPPORTEDFILETYPE = 20172;
  public static final int ADMIN_DUPLICATE_VALIDMODELFILETYPE = 20173;
  public static final int ADMIN_DUPLICATE_FRONTLOADINGFILETYPE = 20174;

  /**
   * The ship-to codes come in two groups: 20175 and 20176 here, and 20179 and 20180 below.
   */
  public static final int ADMIN_HOME_SHIP_TO_REQ_ON = 20175;
  public static final int ADMIN_AUTH_SHIP_TO_REQ_OFF = 20176;

  public static final int ADMIN_VALIDCARRIAGERETURNCHAR_FOR_ATT = 20177;

  /**
   * ADMIN_NOTIFY_BODY_EMPTY at 20178 shares a name pattern with ADMIN_NOTIFY_SUBJECT_EMPTY at
   * 20165 and ADMIN_NOTIFY_TO_EMPTY at 20253.
   */
  public static final int ADMIN_NOTIFY_BODY_EMPTY = 20178;
  public static final int ADMIN_HOME_SHIPTO_NOT_IN_SHIPTO = 20179;
  public static final int ADMIN_USER_HOME_SHIPTO_WARNING = 20180;
  public static final int APDM_ADMIN_BAD_TIMEOUT_PARAM = 20181;

  public static final int ADMIN_VIEWER_ONE_NODE = 20182;

  public static final int ADMIN_INVALID_EXPRESS_PARAM = 20183;

  /**
   * The codes from 20182 to 20192 follow one at a time.
   */
  public static final int ADMIN_ANY_OR_ALL = 20184;
  public static final int ADMIN_BAD_BOOLEAN_RESULT = 20185;

  public static final int ADMIN_SOME_SAME_ALL = 20186;

  public static final int ADMIN_INVALID_CLASSID = 20187;

  public static final int ADMIN_GETENUMBYNAME_NOT_SUPPORT = 20188;

  public static final int ADMIN_INVALID_LISTID = 20189;

  public static final int ADMIN_CANNOT_REMOVE_LIST_TYPE = 20190;

  public static final int ADMIN_ILLEGAL_ACCESS = 20191;

  public static final int ADMIN_INVALID_COLUMNNAME = 20192;

  /**
   * The ESC and TRANSFER in-use codes at 20193 and 20194 share their name stem with
   * APDM_OBJALREADYINUSE at 376.
   */
  public static final int ADMIN_OBJALREADYINUSE_ESC = 20193;  
  public static final int ADMIN_OBJALREADYINUSE_TRANSFER = 20194;
  public static final int ADMIN_CALLBACKMGR_NULL = 20195;

  public static final int ADMIN_INVALID_IMPORT_ENTRY = 20196;

  public static final int ADMIN_INVALID_OBJTYPE = 20197;

  public static final int ADMIN_INVALID_CURRENCYCODE = 20198; 
  
  /**
   * The startup codes are adjacent at 20199 and 20200.
   */
  public static final int ADMIN_DURING_STARTUP = 20199;
  public static final int ADMIN_AFTER_STARTUP = 20200;

  public static final int ADMIN_RELOAD_IMMU_PROP = 20201;
  public static final int ADMIN_SETLIST_IMMU_PROP = 20202;

  public static final int ADMIN_ERR_GETDIRSERVICE = 20203;

  public static final int ADMIN_MIGRATE_SAME_ID = 20204;
  public static final int ADMIN_LIST_OUTOFELEMENT = 20205;

  public static final int ADMIN_MAX_GT_ZERO = 20206;

  public static final int ADMIN_INVALID_USER = 20207;
  public static final int ADMIN_INVALID_GROUP = 20208;

  public static final int ADMIN_INVALID_PRINCIPAL = 20209;
  public static final int ADMIN_USER_OR_GROUP_EXIST = 20210;

  public static final int ADMIN_INVALID_PROPERTY = 20211;

  public static final int ADMIN_MISSING_REQ_PROP = 20212;

  /**
   * The three status in-use codes fill 20213 to 20215.
   */
  public static final int ADMIN_STATUSALREADYINUSE_NEXTSTATUSPRIV = 20213;
  public static final int ADMIN_STATUSALREADYINUSE_PRIV = 20214;
  public static final int ADMIN_STATUSALREADYINUSE_NEXTSTATUS = 20215;
  public static final int ADMIN_INVALID_INTERNAL_PROP = 20216;

  /**
   * The codes from 20217 to 20228 continue without gaps.
   */
  public static final int ADMIN_FETCH_CURRENCY_FAIL = 20217;
  public static final int ADMIN_PULL_DATA_FROM_DUP = 20218;
  public static final int ADMIN_AUTONUMBER_DISABLED = 20219;
  public static final int ADMIN_PRIMARY_IFS_MUSTBE_ENABLED = 20220;
  public static final int AUTH_ACCOUNT_RESET_FAIL_NOTENABLED = 20221;
  public static final int ADMIN_RELATIONSHIP_RULE_CANNOT_DELETE = 20222;
  public static final int ADMIN_RELATIONSHIP_RULE_CANNOT_DISABLE = 20223;
  
  public static final int ADMIN_PGC_SPECMAPPING_DUP = 20224;
  
  
  public static final int ADMIN_DUPLICATE_OBJECT_NAME = 20225;
  
  public static final int ADMIN_INVALID_VIEWER_CAD_ATT = 20226;
  
  public static final int ADMIN_MAX_REPORT_EXECUTE = 20227;
  
  // Multi-List cannot match all or any
  public static final int ADMIN_MULTILIST_OVERFLOW = 20228; 
  public static final int APDM_ADMIN_SCRIPT_EMPTY = 20229; 
  public static final int APDM_ADMIN_ORDER_NEGATIVE = 20230; 
  public static final int APDM_ADMIN_STRING_EXPECTED = 20231; 
  
  // Set Mask
  public static final int APDM_ADMIN_ADD_NEW_SOAEVENTMASK = 20232; 
  public static final int APDM_ADMIN_ADD_NEW_SOAHANDLERMASK = 20233; 
  public static final int APDM_ADMIN_ADD_NEW_SOASUBSCRIBERMASK = 20234;

  public static final int APDM_ADMIN_APINAME_EMPTY = 20235;
  public static final int APDM_ADMIN_APINAME_MAXLEN = 20236;
  public static final int APDM_ADMIN_APINAME_INVALID = 20237;
  public static final int APDM_ADMIN_NAME_APINAME_CONFLICT = 20238;
  public static final int APDM_ADMIN_DUPLICATEAPINAME = 20239;
  public static final int APDM_ADMIN_CHANGECONTROLLED_FOR_PGC_DATA_MAPPING = 20240;
  public static final int APDM_ADMIN_CHANGECONTROLLED_FOR_PGC_SPEC_MAPPING = 20241;
  public static final int APDM_ADMIN_CHANGECONTROLLED_FOR_PGC_SUPPLER_MAPPING = 20242;

  /**
   * The codes from 20243 continue without gaps up to ADMIN_NOTIFY_TO_EMPTY at 20253.
   */
  public static final int APDM_ADMIN_UNEXPECTED_JAVA_CLASS = 20243;
  public static final int APDM_ADMIN_MIN_LEN_ERROR = 20244;
  public static final int APDM_ADMIN_MAX_LEN_ERROR = 20245;
  public static final int APDM_ADMIN_BLANK_VALUE = 20246;
  public static final int APDM_ADMIN_INVALID_CHARACTER = 20247;
  public static final int APDM_ADMIN_INTERNAL_ERROR = 20248;
  public static final int APDM_ADMIN_INVALID_ROOT_NODE = 20249;
  public static final int APDM_ADMIN_INVALID_EVENT_MASK_CATEGORY = 20250;
  public static final int APDM_ADMIN_EVENT_TYPE_NOT_IMPLEMENTED = 20251;  
  public static final int APDM_ADMIN_MAXLENGTH = 20252;

  /**
   * The template codes take 20254 to 20260 in one run.
   */
  public static final int ADMIN_NOTIFY_TO_EMPTY =20253;
  public static final int ADMIN_TEMPLATE_NAME_ALREADY_EXISTS = 20254;
  public static final int ADMIN_OLD_TEMPLATES_CANNOT_BE_DELETED = 20255;
  public static final int ADMIN_TEMPLATE_NAME_CANNOT_BE_EMPTY = 20256;
  public static final int ADMIN_TEMPLATE_NAME_DOES_NOT_EXIST = 20257;
  public static final int ADMIN_OUT_OF_BOX_TEMPLATES_CANNOT_BE_TIED_TO_EVENTS = 20258;
  public static final int ADMIN_TEMPLATE_NAME_HAS_NO_OBJECTTYPE_ASSOCIATION = 20259;
  public static final int ADMIN_TEMPLATE_NAME_DOESNOT_MATCH_OBJECT_TYPE = 20260;
  
  public static final int APDM_ADMIN_INVALID_OBJECT_TABLE = 20261;
  public static final int APDM_ADMIN_NOT_LICENSED = 20262;
  public static final int APDM_ADMIN_TABLE_HANDLED_BY_DIFFERENT_EVENT_TYPE = 20263;
  public static final int APDM_ADMIN_TABLE_IS_SYSTEM_TABLE = 20264;
  public static final int APDM_ADMIN_TABLE_NOT_IMPLEMENTED_FOR_EVENTS = 20265;

  public static final int APDM_ADMIN_INVALID_SPECIAL_VALUE = 20266;
  public static final int APDM_ADMIN_INVALID_WORKFLOW_STATUS = 20267;
  
  /**
   * ADMIN_MIN_VALUE_NUMERIC at 20268 shares its name pattern with ADMIN_MAX_VALUE_NUMERIC at
   * 20166.
   */
  public static final int ADMIN_MIN_VALUE_NUMERIC = 20268;
  public static final int APDM_ADMIN_UNHANDLED_PROPERTY = 20269;

  /**
   * The codes from 20270 to 20296 continue one at a time.
   */
  public static final int APDM_ADMIN_INVALID_METHOD_PARAMETER = 20270;
  public static final int APDM_ADMIN_INVALID_EVENT_FILTER = 20271;
  public static final int APDM_ADMIN_TASK_MANAGER_ERROR = 20272;
  public static final int APDM_ADMIN_UNHANDLED_EVENT_CATEGORY = 20273;
  public static final int APDM_ADMIN_VALIDATION_ERROR = 20274;
  public static final int APDM_ADMIN_BUILD_VALUE_OBJECT_ERROR = 20275;
  
  public static final int APDM_ADMIN_INVALID_EVENT_ACTION = 20276;
  public static final int APDM_ADMIN_INVALID_CUSTOM_ACTION = 20277;
  public static final int APDM_ADMIN_INVALID_URL = 20278;

  public static final int APDM_ADMIN_METADATA_ERROR = 20279;
  
  public static final int APDM_ADMIN_NOTIFY_TEMPLATE_NAME_EMPTY = 20280;
  public static final int APDM_ADMIN_NOTIFY_TEMPLATE_API_NAME_EMPTY = 20281;
  public static final int APDM_ADMIN_CHANGECONTROL_VISIBLE = 20282;
  public static final int APDM_ADMIN_CHANGECONTROL_LIST = 20283;
  
  public static final int APDM_ADMIN_UNHANDLED_PX_TYPE = 20284;
  public static final int APDM_ADMIN_DELETE_NOT_SUPPORTED = 20285;
  public static final int APDM_ADMIN_ACTIVE_LIST_ENTRY_DISABLE = 20286;
  public static final int APDM_ADMIN_LIST_MAXLEN = 20287;
  
  public static final int APDM_ADMIN_APINAME_READONLY = 20288;
  
  public static final int APDM_ADMIN_SUBCLASS_NOT_DERIVED_FROM_ITEM = 20289;
  
  public static final int APDM_ADMIN_INVALID_LANGUAGE_SYSTEM_PREFERENCE = 20290;
  public static final int APDM_ADMIN_GETLISTBYCRITERIA = 20291;
  public static final int APDM_ADMIN_INVALID_MINIMUM_RULE_MATCH = 20292; 
  
  public static final int APDM_ADMIN_INVALID_PASSWORD_EXPIRY = 20293;
  public static final int APDM_ADMIN_INVALID_LIST_CRITERIA = 20294;
  /**
   * The direct and indirect circular definition checks are adjacent at 20295 and 20296.
   */
  public static final int APDM_ADMIN_DIRECT_CIRCULAR_DEF_FOR_DYNLIST = 20295;
  public static final int APDM_ADMIN_INDIRECT_CIRCULAR_DEF_FOR_DYNLIST = 20296;
  
  public static final int APDM_ADMIN_REFERENCEOBJECT_EXTERNAL_ERROR = 20297;
  public static final int APDM_ADMIN_REFERENCEOBJECT_ATTRIBUTE_MAPPING = 20298;
  public static final int APDM_ADMIN_REFERENCEOBJECT_APP_NAME_MATCH = 20299;
  public static final int APDM_ADMIN_REFERENCEOBJECT_APP_NAME = 20234;
  public static final int APDM_ADMIN_REFERENCEOBJECT_WEBSERVICE_CONFIG = 20230;
  public static final int APDM_ADMIN_REFERENCEOBJECT_APP_HOST = 20231;
  public static final int APDM_ADMIN_REFERENCEOBJECT_APP_CONNECT = 20232;
  public static final int APDM_ADMIN_REFERENCEOBJECT_APP = 20233;
  public static final int APDM_ADMIN_REFERENCEOBJECT_QUICKVIEW = 20235;
  public static final int APDM_ADMIN_REFERENCEOBJECT_WEBSERVICE_ACCESS = 20236;
  /**
   * APDM_ADMIN_REFERENCEOBJECT_UNAVAILABLE takes 20306, one above the RMW codes below, which end
   * at 20305.
   */
  public static final int APDM_ADMIN_REFERENCEOBJECT_UNAVAILABLE = 20306;
  
  /**
   * The RMW integration codes take 20300 to 20305.
   */
  public static final int APDM_RMW_INTEGRATION_SUBCLASS_NAME = 20300;
  public static final int APDM_RMW_INTEGRATION_CREATE_QUALITY_ASSOCIATION = 20301;
  public static final int APDM_RMW_INTEGRATION_DELETE_QUALITY_ASSOCIATION = 20302; 
  public static final int APDM_RMW_INTEGRATION_UPDATE_QUALITY = 20303; 
  public static final int APDM_RMW_INTEGRATION_DELETE_QUALITY = 20304; 
  public static final int APDM_RMW_INTEGRATION_SEARCH = 20305; 
  
  /**
   * From 20350 the admin codes resume after a gap; no constant holds 20307 to 20349.
   */
  public static final int APDM_USER_UG_USED_IN_ACTIVE_FUNCTIONALTEAM = 20350;
  
  public static final int ADMIN_ATTRIBUTE_NAME_WITH_SEMI_COLON = 20351;

  public static final int APDM_REF_OBJ_SUBCLASS_IN_USE = 20352;
  
  public static final int APDM_MAXLISTVALUEDISPLAYED = 20353;
  
  public static final int APDM_MAX_SEARCH_CUSTOM_REPORT_COLUMNS = 20354;
  
  /**
   * APDM_CANNOT_DISABLE_REVISION takes 20355 and ADMIN_ENABLE_REVISION 20358, while 20356 and
   * 20357 are declared after them.
   */
  public static final int APDM_CANNOT_DISABLE_REVISION = 20355;
  public static final int ADMIN_ENABLE_REVISION = 20358;

  public static final int ADMIN_DUPLICATE_VALIDURLPREFIXES = 20356;
  public static final int ADMIN_DUPLICATE_VALIDUPLOADFILETYPES = 20357;
  

  //=================================================
  // Report Error Id
  //=================================================
  public static final int REPORT_ERROR_BASE = 30000;
  /**
   * The report codes 30001 to 30005 sit just above their base of 30000.
   */
  public static final int REPORT_NOCFGFORREPORT = 30001;
  public static final int REPORT_DUPCFGNAME = 30002;
  public static final int REPORT_UPDATE_CONFLICT = 30003;
  /**
   * REPORT_RECURSIVE_BOM at 30004 is one of several recursion ids with different values, such as
   * DATALOAD_RECURSIVEBOM at 135, APDM_RECURSIVEASSEMBLY at 427 and PGC_ROLLUP_BOM_RECURSIVE at
   * 90154.
   */
  public static final int REPORT_RECURSIVE_BOM = 30004;
  public static final int REPORT_UNKNOWN_LAYOUT = 30005;
  

  //=================================================
  // WCM Error Id
  //=================================================
  public static final int WCM_ERROR_BASE = 40000;
  /**
   * All the WCM codes from 40001 to 40005 carry WARN in their names and sit just above their base
   * of 40000.
   */
  public static final int WCM_WARN_MULTIPLEDELETE = 40001;
  public static final int WCM_WARN_REDLINEDELETE = 40002;
  public static final int WCM_WARN_LOCALE_CHANGE_LOGOFF = 40003;
  // handle warning dlg situation and react correctly
  public static final int WCM_WARN_DO_REDLINE = 40004; //msg is Redline active prompt;
  //handle content settings warning message properly
  public static final int WCM_WARN_LOCALE_CHANGE_SAVE = 40005;  


  //=================================================
  // WFL Error Id
  //=================================================
  public static final int WFL_NOTIFY_BASE = 50000;
  /**
   * The two WFL notification codes sit at 50001 and 50002.
   */
  public static final int WFL_NOTIFY_AUTOPROMOTE_FAIL = 50001;
  public static final int WFL_NOTIFY_AUTOPROMOTEWARNING = 50002;
  
  //=================================================
  // SDK Error Id
  //=================================================
  public static final int SDK_BASE = 60000;

  //=================================================
  // Supplier Portal Error Id
  //=================================================
  public static final int SUPPLIER_BASE = 80000;
  //=================================================
  // Supplier Portal Error Id
  //=================================================
  public static final int SUPPLIER_DUPLLICATE_RFQ_ROUT = 80001;
  /**
   * The supplier codes continue from SUPPLIER_DUPLLICATE_RFQ_ROUT at 80001 straight through 80039
   * under the APDM_ prefix, and this block is declared before PCM_ERROR_BASE even though 70000 is
   * lower.
   */
  public static final int APDM_SUPPLIER_NOT_ENOUGH_LICENSE = 80002;
  public static final int APDM_ALL_SUPPLIER_LICENSE_USED = 80003;
  public static final int APDM_SUPPLIER_OFFERING_LINETYPE_CANNOTUPDATE = 80004;
  public static final int APDM_SUPPLIER_RATING_LINETYPE_CANNOTDELETE = 80005;
  public static final int APDM_SUPPLIER_WEB_SUPPLIER_CANNOT_CHANGE = 80006;
  public static final int APDM_SUPPLIER_MFR_CONTINENT_COUNTRY_REGION = 80007;
  public static final int APDM_SUPPLIER_VALUE_EMPTY = 80008;
  public static final int APDM_SUPPLIER_INVALID_LICENSED_USER_NUMBER = 80009;
  public static final int APDM_SUPPLIER_CANNOT_HARD_DELETE = 80010;
  public static final int APDM_SUPPLIER_INVALID_MAX_NUMBER_LICENSE = 80011;
  public static final int APDM_SUPPLIER_INVALID_MAX_POWER_LICENSE = 80012;
  public static final int APDM_SUPPLIER_INVALID_MAX_USER = 80013;
  public static final int APDM_SUPPLIER_CHANGE_TO_PW_FAIL = 80014;
  public static final int APDM_SUPPLIER_LINECARD_COVERD = 80015;
  public static final int APDM_SUPPLIER_INVALIDE_RECIPIENT = 80016;
  public static final int APDM_SUPPLIER_USER_NOT_USER_MANAGER_ROLE = 80017;
  public static final int APDM_SUPPLIER_INVALID_LINECARD = 80018;
  public static final int APDM_SUPPLIER_ENABLE_FAIL = 80019;
  public static final int APDM_SUPPLIER_INVALID_GEOGRAPHY = 80020;
  public static final int APDM_SUPPLIER_SET_WEBSUPPLIER_FAIL = 80021;
  public static final int APDM_SUPMFR_CANNOT_DEL_RATING = 80022;
  public static final int APDM_SUPCOM_CANNOT_DEL_RATING = 80023;
  /**
   * The three save-as failure codes, 80024 to 80026, differ only by a trailing digit.
   */
  public static final int APDM_USER_SAVEAS_FAIL1 = 80024;
  public static final int APDM_USER_SAVEAS_FAIL2 = 80025;
  public static final int APDM_USER_SAVEAS_FAIL3 = 80026;
  public static final int APDM_USER_ENABLE_FAIL = 80027;
  /**
   * The organisation change failures for restricted, licensed and power users take 80028 to 80030.
   */
  public static final int APDM_RESTRICTED_USER_ORG_CHANGE_FAIL = 80028;
  public static final int APDM_LICENSED_USER_ORG_CHANGE_FAIL = 80029;
  public static final int APDM_POWER_USER_ORG_CHANGE_FAIL = 80030;
  public static final int APDM_USER_ONLY_ONE_SUPPLIER_USER = 80031;
  public static final int APDM_USER_LDAP_USER_NO_REASSIGN = 80032;
  /**
   * The two warnings about adding users to suppliers are adjacent at 80033 and 80034.
   */
  public static final int APDM_USER_ADD_BUYER_USER_TO_SUPPLIER_WARNING = 80033;
  public static final int APDM_USER_ADD_ONE_SUPPLIER_USER_TO_ANOTHER_SUPPLIER_WARNING = 80034;
  public static final int APDM_CONTACT_MAX_USERS_CREATED = 80035;
  public static final int APDM_USER_INVALID_CONVERTED = 80036;
  public static final int APDM_USER_INVALID_LICENCE_FOR_BUYER = 80037;
  
  public static final int APDM_SUPPLIER_LINECARD_OVERWRITE_EXISTED = 80038;
  public static final int APDM_DUPLICATE_SUPPLIER_USER = 80039;
  
  /**
   * APDM_ROLE_USER_PROLE_ROLE_MISSING holds 85000, well past 80039, where the other supplier codes
   * stop, but still below the PGC base of 90000.
   */
  public static final int APDM_ROLE_USER_PROLE_ROLE_MISSING = 85000;


  //=================================================
  // PCM Error Id
  //=================================================
  public static final int PCM_ERROR_BASE = 70000;
  /**
   * The PCM codes start at 70001, above their base of 70000; the six PCM_WARN_ codes alternate
   * zero and negative forms for material, material adder and non-material.
   */
  public static final int PCM_WARN_ZEROMATERIAL = 70001;
  public static final int PCM_WARN_NEGATIVEMATERIAL = 70002;
  public static final int PCM_WARN_ZEROMATERIALADDER = 70003;
  public static final int PCM_WARN_NEGATIVEMATERIALADDER = 70004;
  public static final int PCM_WARN_ZERONONMATERIAL = 70005;
  public static final int PCM_WARN_NEGATIVENONMATERIAL = 70006;
  public static final int PCM_ERROR_RHEA_DUEDATE = 70007;
  public static final int PCM_ERROR_INVALID_STD_COST = 70008;
  public static final int PCM_PROJECT_SAVEAS_INVALID_SHIP_TO = 70009;

  /**
   * The response-line validation code and its warning are adjacent at 70010 and 70011.
   */
  public static final int  PCM_RESPONSELINE_AUTO_VALIDATE = 70010;
  public static final int  PCM_RESPONSELINE_WARN_AUTO_VALIDATE = 70011;
  public static final int PCM_ERROR_INVALID_PROJECT_ITEM = 70012;
  public static final int PCM_ERROR_NO_ITEM_ADDED_TO_RFQ = 70013;
  public static final int PCM_ERROR_INVALID_RFQ_ITEM = 70014;
  public static final int PCM_ERROR_RESPONSELINE_NOT_FOUND = 70015;
  public static final int PCM_ERROR_RESPONSELINE_INVALID_VALIDDATE = 70016;
  /**
   * PCM_ERROR_RESPONSELINE_INVALID_FROMDATE holds 70027 although it is declared between 70016 and
   * 70017; by value it follows PCM_COST_QUOTE_AS_NOT_EDITABLE at 70026.
   */
  public static final int PCM_ERROR_RESPONSELINE_INVALID_FROMDATE = 70027;
  public static final int PCM_PROJECT_ITEM_IS_NOT_ROOT = 70017;

  /**
   * The codes from 70018 to 70023 continue in order.
   */
  public static final int PCM_NEGATIVE_PARTNER_SPLIT = 70018;
  public static final int PCM_INVALID_BEST_RESPONSE = 70019;
  public static final int PCM_NEGATIVE_TARGET_PRICE = 70020;

  public static final int PCM_INVALID_ITEM_QUANTITY = 70021;
  public static final int PCM_NO_ASSEMBLY_IN_PROJECT = 70022;
  public static final int PCM_NO_RESPONSE_ROWS_SELECTED = 70023;

  // Don't allow users to modify attribute of either side when data is linked
  public static final int PCM_ITEM_ROWS_SELECTED_FOR_MPN_ATTRS = 70024;
  public static final int PCM_MPN_ROWS_SELECTED_FOR_ITEM_ATTRS = 70025;
  public static final int PCM_COST_QUOTE_AS_NOT_EDITABLE = 70026;

  //===================================================
  // PGC Error Id
  //===================================================
  public static final int PGC_ERROR_BASE = 90000;
  /**
   * The PGC codes start at 90001, one above their base of 90000.
   */
  public static final int PGC_HASWU = 90001;
  public static final int PGC_SUBSNAMEALREADYEXISTS = 90002;
  public static final int APDM_SUBSTANCEALREADYINTABLE = 90003;
  public static final int PGC_SUBSTANCEADD2ITSELF = 90003;
  public static final int APDM_SUPPLIERALREADYINTABLE = 90004;

  public static final int APDM_ADD_MATERIAL_DISALLOW=90005;
  public static final int APDM_ADD_LEAF_SUBSTANCE_DISALLOW=90006;
  
  /**
   * APDM_SUPPLIER_INACTIVE at 90007 is separate from PGC_MDO_INACTIVE_SUPPLIER at 90110.
   */
  public static final int APDM_SUPPLIER_INACTIVE =90007;
  //===================================================
  // PGC Substance Group Error Id
  //===================================================
  public static final int PGC_SUBSTANCEGROUP_HASWU = 90020;
  /**
   * The substance group codes take 90020 to 90022, and no constant holds 90008 to 90019.
   */
  public static final int PGC_SUBSGROUPNAMEALREADYEXISTS = 90021;
  public static final int PGC_SUBSTANCEGROUPCREATEFAIL = 90022;

  //===================================================
  // PGC Regulation Error Id
  //===================================================
  public static final int PGC_REGULATIONNAMEALREADYEXISTS = 90030;
  /**
   * The regulation codes take 90030 and 90031.
   */
  public static final int PGC_INVALID_DELETION = 90031;

  //===================================================
  // PGC MDO Error Id
  //===================================================
  public static final int PGC_MDO_NOT_IN_OPEN_STATE = 90050;
  /**
   * From 90050 the PGC codes climb one at a time through 90096.
   */
  public static final int PGC_MDO_NOT_IN_SUBMIT_STATE = 90051;
  public static final int PGC_MDO_SIGNOFF = 90052;
  public static final int APDM_MDO_ITEM_ALREADY_EXISTS = 90053;
  public static final int APDM_MDO_MFRPART_ALREADY_EXISTS = 90054;
  public static final int APDM_MDO_ITEM_SUBS_ALREADY_EXISTS=90055;
  public static final int APDM_MDO_MFRPART_SUBS_ALREADY_EXISTS=90056;
  public static final int PGC_MDO_NOT_IN_DRAFT_STATE = 90057;
  public static final int PGC_PART_SUBSTANCE_INVALID_EDIT = 90058;
  public static final int PGC_PART_MDO_INVALID_PUBLISH_SATTE = 90059;
  public static final int PGC_MDO_SUBMIT_INCOMPLETE_SUBSTANCE = 90060;
  public static final int PGC_MDO_ADD_PARTS_ONLY_IN_DRAFT_STATE = 90061;
  public static final int PGC_MDO_NO_SUBS_ADD_IN_SUBMIT_STATE=90062;
  public static final int PGC_MDO_NO_REMOVE_PARTS_IN_SUBMIT_STATE=90063;
  public static final int PGC_INVALID_SIGNOFF_PASSWORD = 90064;
  public static final int PGC_REGNALREADYINTABLE = 90065;
  
  public static final int PGC_MDO_NO_DOC_ADD=90066;
  public static final int PGC_MDO_NO_PPM=90067;
  /**
   * PGC_MDO_NO_PPM at 90067 has its warning one above, at 90068.
   */
  public static final int PGC_MDO_NO_PPM_WARNING=90068;
  public static final int PGC_NO_SUBS_FOR_PRE_POP=90069;
  public static final int PGC_MDO_INVALID_SUPPLIER=90070;
  public static final int PGC_MDO_PF_ALREADY_EXISTS=90071;
  public static final int PGC_MDO_NOT_IN_REVIEW_STATE=90072;
  public static final int PGC_MDO_CHANGE_STATUS_ERROR=90073;
  public static final int PGC_NO_PARTS_FOR_PRE_POP=90074;
  public static final int PGC_NO_MDO_STATUS_CHANGE_FOR_SUPPLIER=90075;
  public static final int PGC_PF_TYPE_CHANGE_WARNING=90076;
  public static final int PGC_DECLCOMPLIANCY_EXEMPTION_NOT_MATCH=90077;
  public static final int PGC_INVALID_EXEMPT=90078;
  public static final int PGC_NOT_EMPTY_EXEMPT=90079; 
  public static final int PGC_MDO_SUBSTANCE_INVALID=90080;
  public static final int PGC_MDO_PART_MDO_INVALID=90081;
  public static final int PGC_MDO_PART_PC_INVALID=90082;
  public static final int PGC_MDO_NOTINPENDINGSTATE=90083;
  public static final int APDM_MDO_PF_SUBS_ALREADY_EXISTS=90084;
  public static final int APDM_MDO_OBJ_SUBS_ALREADY_EXISTS=90085;
  public static final int APDM_NO_SUPPLIER_FOR_MDO=90086;
  public static final int PGC_MDO_EXPIRED_DUE_DATE=90087;  
  public static final int PGC_MDO_NO_COMP_MGR_CONTINUE = 90088;
  /**
   * The three in-use checks take 90089 to 90091 and share a name pattern with APDM_ITEMUSEDINQCR
   * and APDM_ITEMUSEDINPSR at 670 and 671.
   */
  public static final int APDM_ITEMUSEDINMDO=90089;
  public static final int APDM_MFRPARTUSEDINMDO=90090;
  public static final int APDM_PFUSEDINMDO=90091;
  public static final int PGC_PF_CARRYOVER_SUBSTANCE=90092;
  public static final int PGC_ONLY_SUBS_TO_SG=90093;
  public static final int PGC_ONLY_SUBS_AND_SG_TO_MAT=90094;
  public static final int PGC_NO_DIFF_TYPES_TO_SUBS=90095;
  public static final int PGC_MDO_SPEC_TYPES_DIFF=90096;
  public static final int PGC_NO_SPEC_FOR_JGP_MDO=90097;
  public static final int APDM_NO_BASE_SUBS_FOR_SG=90097;
  public static final int PGC_MORE_SUBS_IN_ROW=90098;  
  public static final int PGC_PART_TIED_TO_PF=90099;
  public static final int PGC_MDO_SUBS_MISMATCH=90100;
  public static final int PGC_INVALID_SUBS_CLASS_IN_SPEC=90101;
  public static final int PGC_SUBS_SAVE_AS_ERROR=90102;
  
  /**
   * The codes from 90103 to 90112 continue in order.
   */
  public static final int PGC_WEIGHT_LESS_THAN_ZERO=90103;
  public static final int PGC_INVALID_SUBS_TYPE_TO_MDO=90104;
  public static final int PGC_NO_CHILD_TO_SUBS=90105;

  public static final int PGC_NO_SUBS_CLASS=90106;
  public static final int PGC_CANT_UPDATE_SUBS_CLASS=90107;
  public static final int PGC_SUBS_CLASS_MISMATCH=90108;
  public static final int PGC_NO_SUBS_CLASS_DURING_ADD=90109;
  public static final int PGC_MDO_INACTIVE_SUPPLIER=90110;
  public static final int PGC_MDO_NONWEB_SUPPLIER=90111;
  
  public static final int PGC_MDO_SUPPLIER_NO_DEFAULT_USER=90112;
  
  // Webclient
  public static final int PGC_PARTS_TIED_TO_PF_NO_PUBLISH = 90113; 
  /**
   * The codes from 90113 to 90122 continue in order.
   */
  public static final int PGC_PART_WRONG_COMMODITY_PARTFAMILY = 90114; 
  public static final int PGC_NON_EXISTING_SUBSTANCE = 90115;    
  public static final int PGC_MDO_SAVEAS_INVALIDCLASS = 90116;
  
  public static final int PGC_MDO_MFRPART_MDO_INVALID=90117;
  public static final int PGC_MDO_MFRPART_PC_INVALID=90118;
  public static final int PGC_PF_ALL_PARTS_INVALID=90119;
  public static final int PGC_SPEC_DOES_NOT_EXIST_IN_MDO=90120;
 
  public static final int PGC_MDO_SUPPLIER_CANNOT_BE_CHANGE_IF_DECLARATION_NOT_EMPTY=90121;
  public static final int PGC_PART_SPEC_WITH_INVALID_REV=90122;
   
  /**
   * Each CORRECT code sits five above its IMPORT counterpart: 90123 goes with 90128, and so on up
   * to 90127 with 90132.
   */
  public static final int APDM_SUBSTANCE_IMPORT_ADD_SUBSTANCE_BUT_SAME_SUBSTANCE_EXIST=90123;
  public static final int APDM_SUBSTANCE_IMPORT_ADD_SUBSTANCEGROUP_BUT_SAME_SUBSTANCEGROUP_EXIST=90124;
  public static final int APDM_SUBSTANCE_IMPORT_ADD_SUBSTANCE_BUT_SAME_BASE_SUBSTANCE_OF_SUBSTANCEGROUP_EXIST=90125;
  public static final int APDM_SUBSTANCE_IMPORT_ADD_SUBSTANCEGROUP_BUT_ANOTHER_SUBSTANCEGROUP_WITH_SAME_BASESUBSTANCE_EXIST=90126;
  public static final int APDM_SUBSTANCE_IMPORT_ADD_SUBSTANCEGROUP_BUT_ITS_BASESUBSTANCE_EXIST=90127;
  public static final int APDM_SUBSTANCE_CORRECT_ADD_SUBSTANCE_BUT_SAME_SUBSTANCE_EXIST=90128;
  public static final int APDM_SUBSTANCE_CORRECT_ADD_SUBSTANCEGROUP_BUT_SAME_SUBSTANCEGROUP_EXIST=90129;
  public static final int APDM_SUBSTANCE_CORRECT_ADD_SUBSTANCE_BUT_SAME_BASE_SUBSTANCE_OF_SUBSTANCEGROUP_EXIST=90130;
  public static final int APDM_SUBSTANCE_CORRECT_ADD_SUBSTANCEGROUP_BUT_ANOTHER_SUBSTANCEGROUP_WITH_SAME_BASESUBSTANCE_EXIST=90131;
  public static final int APDM_SUBSTANCE_CORRECT_ADD_SUBSTANCEGROUP_BUT_ITS_BASESUBSTANCE_EXIST=90132;
  
  public static final int PGC_MDO_MISSING_MFRNAME=90133;
  //===================================================
  // PGC Rollup Error Id
  //===================================================
  public static final int PGC_ROLLUP_NO_SPEC = 90150;
  /**
   * The rollup codes take 90150 to 90157; no constant takes 90158 or 90159, so the spec removal
   * codes start at 90160.
   */
  public static final int PGC_ROLLUP_NO_PART = 90151;
  public static final int PGC_ROLLUP_NO_STANDARD_UOM = 90152;
  public static final int PGC_ROLLUP_BOM_LEVEL_MAX = 90153;
  public static final int PGC_ROLLUP_BOM_RECURSIVE = 90154;
  public static final int PGC_ROLLUP_INVALID_CASE = 90155;
  public static final int PGC_MDO_INVALID_SUBSTANCE = 90156;
  public static final int PGC_MDO_ROLLUP_NOT_NEEDED = 90157;
  public static final int PGC_SPEC_REMOVAL_NO_PART=90160;
  /**
   * PGC_MASS_SPEC_REMOVAL_WARNING at 90161 has its _NO companion one above, at 90162.
   */
  public static final int PGC_MASS_SPEC_REMOVAL_WARNING=90161;
  public static final int PGC_MASS_SPEC_REMOVAL_NO=90162;
  
  /**
   * PGC_PART_NO_SUBSTANCES jumps to 90200, and no constant holds 90163 to 90199.
   */
  public static final int PGC_PART_NO_SUBSTANCES=90200;
  
  public static final int PGC_COPY_SUBSTANCES_DUPLICATES=90201;
  
  /**
   * The missing-weight codes for item and manufacturer part are adjacent at 90202 and 90203.
   */
  public static final int PGC_ROLLUP_ITEM_MISSINGWEIGHT=90202;
  public static final int PGC_ROLLUP_MFRPART_MISSINGWEIGHT=90203;
    
  public static final int PGC_ROLLUP_MISSING_STRAGETY=90204;
  public static final int PGC_ROLLUP_NO_AML_FOUND=90205;
  public static final int PGC_PART_HAS_PF_ASSOCIATION=90206;
  
  // Declaration Import
  public static final int PGC_NO_COMMODITY_ADD_DECLARATION=90207;
  
  public static final int PGC_INVALID_ASL_MAPPING = 90208;
 
  public static final int PGC_IMPORT_NO_COMPOSITION_TYPE = 90208;
  /**
   * PGC_INACTIVE_COMPOSITION_WARNING at 90209 shares its name pattern with
   * PGC_ACTIVE_COMPOSITION_WARNING at 90222.
   */
  public static final int PGC_INACTIVE_COMPOSITION_WARNING = 90209;
  public static final int PGC_IMPORT_SPEC_NOT_EXIST = 90210;
  public static final int PGC_SPEC_COMPOSITIONTYPE_NOT_MATCH = 90211;
  public static final int PGC_IMPORT_NO_SUBSTANCE_TYPE = 90212;
  public static final int PGC_COMPOSITION_TYPE_SUBSTANCE_NOT_MATCH = 90213;
  public static final int PGC_PART_COMPOSITION_NO_SUBSTANCE = 90214;
  public static final int PGC_DELETE_PART_WITH_PF_COMMODITY = 90215;
  public static final int PGC_PART_PF_ASSOCIATION_WARNING = 90216;
  public static final int PGC_MDO_SPEC_ATMOST_ONE = 90217;
    
  public static final int PGC_IMPORTCOMPOSITIONFAIL_PART_HAS_PF_ASSOCIATION=90218;
  
  // Delete Commodity/Part Family/Substance/Substance Group
  public static final int PGC_DELETE_MISC = 90219;
  // remove AML pair: DecToItemDeclChgAI -> AssociatedAI
  public static final int PGC_IMPORT_CANNOT_FIND_CHANGES_FOR_ITEM=90220;
  public static final int PGC_SUBSTANCEALIAS_CANNOT_MAP_TO_INTERNAL_SUBSTANCE=90221;
  public static final int PGC_ACTIVE_COMPOSITION_WARNING=90222;
  public static final int PGC_NO_CHILD_SUBSTANCE_ADD_TO_PARENT_WITH_SAME_NAME = 90223;
  public static final int PGC_PART_HAS_NO_SPEC = 90224;
  public static final int APDM_INTERNAL_SUBSTANCE_CANNOT_BE_ADDED = 90225;
  public static final int APDM_BASE_SUBSTANCE_OF_SUBSTANCEGROUP_CANNOT_BE_INTERNAL_SUBSTANCE = 90226;

  public static final int PGC_MDO_ADD_ITEM_REV_ONLY_ECO_AND_MCO = 90227;
  public static final int PGC_MDOPX_IMPORT_DOUBLE_MFRPART=90228;
  public static final int PGC_SET_CAL_COMPLIANCE_OUT_OF_RANGE=90229;
  
  public static final int PGC_SUBSTANCEALIAS_IMPORT_SUBSTANCE_USED_BY_INTERNAL_SUBSTANCE=90230;

  public static final int PGC_SUBSTANCEALIAS_EXCEEDMAXLENGTH = 90231;
  public static final int APDM_BASE_SUBS_FOR_SG_CANNOT_BE_INTERNAL_SUBSTANCE=90232;
  /**
   * PGC_DECLCOMPLIANCY_EXEMPTION_NOT_MATCH_WITHOUT_EXEMPT at 90233 is separate from
   * PGC_DECLCOMPLIANCY_EXEMPTION_NOT_MATCH at 90077.
   */
  public static final int PGC_DECLCOMPLIANCY_EXEMPTION_NOT_MATCH_WITHOUT_EXEMPT=90233;
  public static final int PGC_DECL_CREATION_NO_READ_SUPPLIER_DEFAULT_RECEIPT=90234;
  public static final int PGC_JGPSSIPX_IMPORT_NONEXIST_CLASSIFICATION_NO=90235;
  public static final int PGC_ITEM_COMPOSITION_USER_CHOOSE_SUBSTANCE_TYPE_WARNING=90236;
  /**
   * The four add codes for subpart, material, substance group and substance take 90237 to 90240.
   */
  public static final int PGC_ADD_SUBPART = 90237;
  public static final int PGC_ADD_MATERIAL = 90238;
  public static final int PGC_ADD_SUBSTANCE_GROUP = 90239;
  public static final int PGC_ADD_SUBSTANCE = 90240;
  public static final int PGC_IPC2_DUPLICATE_ITEM = 90241;
  /**
   * PGC_ROLLUP_BOM_OVERFLOW at 90242 is separate from PGC_ROLLUP_BOM_LEVEL_MAX at 90153.
   */
  public static final int PGC_ROLLUP_BOM_OVERFLOW = 90242;
  /**
   * The external rollup codes run from 90243 to 90247, and PGC_SUBSTANCE_HAS_NO_THRESHOLD_PPM
   * follows at 90248.
   */
  public static final int PGC_EXTERNAL_ROLLUP_NO_DATA_EXTRACT = 90243;  
  public static final int PGC_EXTERNAL_ROLLUP_NO_RESULT = 90244;
  public static final int PGC_EXTERNAL_ROLLUP_EXTRENAL_COMPOSITION = 90245;
  public static final int PGC_EXTERNAL_ROLLUP_EXTRENAL_COMPOSITION_BOS = 90246;
  public static final int PGC_EXTERNAL_SPECIFICATION_ONLY=90247;
  public static final int PGC_SUBSTANCE_HAS_NO_THRESHOLD_PPM = 90248;
  //===================================================
  // Seq-event Error Id
  //===================================================
  public static final int  APDM_SEQ_INVAILDSETTINGS = 742;
  public static final int  APDM_SEQ_SEQUENCENOTEXIST = 743;
  
  //===================================================
  // SOA Error Id
  //===================================================
  public static final int SOA_EVENT_ERROR_BASE = 100000;
  /**
   * The SOA event codes start at 100001, above their base of 100000, and run to 100035.
   */
  public static final int SOA_EVENT_MAX_LEVEL_ERROR = 100001;
  public static final int SOA_EVENT_UNKNOWN_ERROR = 100002;
  public static final int SOA_EVENT_DIRTY_DATA_RESET = 100003;
  public static final int SOA_EVENT_CREATE_MPN_MODIFY_MFR = 100004;
  public static final int SOA_EVENT_CREATE_SC_MODIFY_NUMBER = 100005;
  public static final int SOA_EVENT_NOT_ALLOWED_MOD_SUBCLASSID_PROGRAM = 100006;
  public static final int SOA_EVENT_NEWSUBCLASS_IN_SAME_BASECLASS = 100007;
  public static final int SOA_EVENT_INVALID_SUBCLASSID = 100008;
  public static final int SOA_EVENT_SCRIPT_INVALID_ATTRIBUTEVALUE = 100009;
  public static final int SOA_EVENT_NOT_ALLOWED_MODIFY_POSTEVENT = 100010;
  public static final int SOA_EVENT_NOT_ALLOWED_MODIFY_DELETE_TRANSFERAUTH = 100011;
  public static final int SOA_EVENT_NOT_ENABLED = 100012;  
  public static final int SOA_EVENT_FAILED_TO_INVOKE_ACTION = 100013;
  public static final int SOA_EVENT_EXPORT_FORMAT_NOT_SET = 100014;
  public static final int SOA_EVENT_EXTRACT_OBJECTS_NOT_SET = 100015;
  public static final int SOA_EVENT_FOLDER_VERSION_NOT_SET = 100016;
  public static final int SOA_EVENT_INVALID_OBJECTID = 100017;
  public static final int SOA_EVENT_INVALID_CHANGEID = 100018;
  public static final int SOA_EVENT_TABLE_NOT_SUPPORTED = 100019;
  public static final int SOA_EVENT_SET_VALUE_NOT_APPLICABLE = 100020;

  /**
   * No constant takes 100021, so after SOA_EVENT_SET_VALUE_NOT_APPLICABLE at 100020 the run
   * resumes at 100022.
   */
  public static final int SOA_EVENT_SUBCLASS_NOT_EDITABLE_ATO = 100022;
  public static final int SOA_EVENT_FOLDER_VERSION_NOT_APPLICABLE = 100023;
  public static final int SOA_EVENT_SUBCLASS_NOT_SET = 100024;

  public static final int SOA_EVENT_NOT_ALLOWED_MODIFY_ATTRIBUTE = 100025;
  /**
   * The create and save-as forms of the dirty attribute rule are adjacent at 100026 and 100027.
   */
  public static final int SOA_EVENT_NOT_ALLOW_ADD_SET_NEW_DIRTY_ATTRIBUTE_FOR_CLASS_AND_NUMBER_WHEN_CREATE_OBJECT = 100026;
  public static final int SOA_EVENT_NOT_ALLOW_ADD_SET_NEW_DIRTY_ATTRIBUTE_FOR_CLASS_AND_NUMBER_WHEN_SAVEAS_OBJECT = 100027;
  public static final int SOA_EVENT_THIS_ATTRIBUTE_CANNOT_BE_REMOVED = 100028;
  
  public static final int SOA_EVENT_SCRIPT_INVALID_RELATIONSHIPS_RULE = 100029;
  public static final int SOA_EVENT_SCRIPT_FAILTO_SETATTRVALUE = 100030;
  public static final int SOA_EVENT_METHOD_CANNOTBEINVOKED = 100031;
  public static final int SOA_EVENT_SCRIPT_INVALID_WARNINGID = 100032;
  public static final int SOA_EVENT_SCRIPT_INVISIBLE_ATTID = 100033;
  public static final int SOA_EVENT_SCRIPT_INVALID_ROWID = 100034;

  public static final int SOA_EVENT_SCRIPT_REV_NOT_AVAILABLE = 100035;

    
  //===================================================
  // PPM Error Id
  //===================================================
  public static final int PPM_ERROR_BASE = 110000;

  /**
   * The PPM codes start at 110001; no constant takes 110002, so PPM_CANNOT_MAKE_ROOT_PARENT_GATE
   * follows at 110003.
   */
  public static final int PPM_DEPENDENCIES_REMOVAL_FOR_CHANGEPARENT_WARNING = 110001;
  public static final int PPM_CANNOT_MAKE_ROOT_PARENT_GATE = 110003;
  public static final int PPM_CANNOT_ADD_CHILD_TO_GATE = 110004;
  public static final int PPM_OBJECT_LOCKED_EXPLICILTLY = 110005;
  
  public static final int PPM_READ_TEAM_FAILED = 110006;
  public static final int PPM_CANNOT_LAUNCH_IN_READ_OR_EDIT_MODE = 110007;
  public static final int PPM_CANNOT_LAUNCH_IN_EDIT_MODE = 110008;
  /**
   * The dependency delete, add and modify codes take 110009 to 110011.
   */
  public static final int PPM_DEPENDENCY_DELETE = 110009;
  public static final int PPM_DEPENDENCY_ADD = 110010;
  public static final int PPM_DEPENDENCY_MODIFY = 110011;
  public static final int PPM_CHANGE_ARCHIVE_STATUS = 110012;
  public static final int PPM_OBJECT_IN_COMPLETE_CANCEL_STATUS = 110013;
  public static final int USER_ACL_TEAM_DELETE = 110014;
  public static final int PPM_INVALID_TIMEBUFFER = 110015;
  public static final int PPM_CANNOT_RESCEDULE_DUETO_COMPLETED_CHILD = 110016;
  
  public static final int PPM_INVALID_DEPEDNENCY_TYPE = 110017;
  /**
   * The template creation error and warning are adjacent at 110018 and 110019;
   * PPM_SAVEAS_OR_CREATE_FROM_TEMPLATE_ERROR comes much later, at 110093.
   */
  public static final int PPM_CREATE_FROM_TEMPLATE_ERROR = 110018; 
  public static final int PPM_CREATE_FROM_TEMPLATE_WARNING = 110019; 
  
  public static final int PPM_INVALID_DEPENDENCY_FORMAT = 110020;
  public static final int PPM_INVALID_PARENT_PREDECESSOR=110021;
  /**
   * The view rename, remove and create codes take 110022 to 110024, and the add-to and delete-from
   * codes follow at 110028 and 110029.
   */
  public static final int PPM_CANNOT_RENAME_VIEW = 110022;
  public static final int PPM_CANNOT_REMOVE_VIEW = 110023;
  public static final int PPM_CANNOT_CREATE_VIEW = 110024;
  
  public static final int PPM_USER_ALREADY_ON_THE_TAB=110025;
  public static final int PPM_INVALID_TEMPLATE_TYPE_AS_DELIVERABLE=110026;
  public static final int PPM_CANNOT_DELETE_DELIVERABLE=110027;
  public static final int PPM_CANNOT_ADDTO_VIEW=110028;
  public static final int PPM_CANNOT_DELETE_FROM_VIEW=110029;
  public static final int PPM_INVALID_RELATIONSHIP_RULE=110030;
  public static final int PPM_TODO_LIST_ASSIGNMENTS_COUNT=110031;
  public static final int PPM_BULK_INVALID_DAYSEFFORT=110032;
  public static final int PPM_SAVEAS_TEMPLATE_MISMATCH=110033;
  public static final int PPM_CAN_NOT_ADD_ACTIVITTIES_OR_GATES_TO_COMPLETED_ACTIVITIES=110034;
  public static final int PPM_OBJECT_IN_CANCEL_STATUS=110035;
  public static final int PPM_CANNOT_MAKE_PARENT_COMPLETE=110036;
  public static final int PPM_CONTENT_ALREADY_PRESENT=110037;
   
  public static final int MOVE_BACK_FORWARD_CAN_NOT_TAKE_NEGATIVE=110038;
  /**
   * The four status-change refusals take 110039 to 110042.
   */
  public static final int PPM_CANNOT_CHANGETO_REVIEW=110039;
  public static final int PPM_CANNOT_CHANGETO_COMPLETE=110040;
  public static final int PPM_CANNOT_CHANGETO_CANCEL=110041;
  public static final int PPM_CANNOT_CHANGETO_PENDING=110042;
  public static final int DUPLICATE_DISCUSSION=110043;
 
  public static final int PPM_DUPLICATE_ACTIVITY=110044;
  
  public static final int PPM_VALIDATE_START_END_DATES_NULL=110045;
  public static final int PPM_DURATION_TYPE = 110046;
  /**
   * The end-date and start-date checks are adjacent in that order, at 110047 and 110048.
   */
  public static final int PPM_INVALID_SCH_END_DATE = 110047;
  public static final int PPM_INVALID_SCH_START_DATE = 110048;
  public static final int PPM_INVALID_DAYSEFFORT_ON_CREATE = 110049;
  public static final int PPM_INVALID_DELEGATE_OWNER = 110050;
  public static final int PPM_INVALID_ACTIVITY_TYPE = 110051;
  public static final int PPM_INVALID_ACTIVITY_NUMBER = 110052;

  public static final int PPM_INVALID_ACTIVITY_NAME = 110053;
  public static final int PPM_INVALID_ACTIVITY_DESCRIPTION = 110054;
  public static final int PPM_INVALID_DURATION = 110055;
  
  public static final int PPM_DEFAULT_WORKFLOW_NOT_SET = 110056;
  public static final int PPM_NO_DEFAULT_OBJ_OWNER_ROLE = 110057;
  
  public static final int PPM_NO_SUBSTITUE_RESOURCE_IN_COMPLETE_STATUS=110058;
  public static final int PPM_INVALID_USER_POOL_ASSIGNED=110059;
  public static final int PPM_INVALID_USER_POOL_AS_OWNER_DELOWNER=110060;
  public static final int PPM_INVALID_SUBCLASS=110061;
  /**
   * The baseline codes hold the kickoff warning at 110062, the privilege warning at 110063 and the
   * replace warning at 110064, whose _NO companion sits at 110066 with the timesheet code between
   * them.
   */
  public static final int PPM_KICKOFF_BASELINE_EXISTS_WARNING=110062;
  public static final int PPM_INSUFFICIENT_PRIV_FOR_CREATE_BASELINE_WARNING=110063;
  public static final int PPM_REPLACE_KICKOFF_BASELINE_WARNING=110064;

  public static final int PPM_TIMESHEET_INVALID_ACTUAL_HOURS = 110065;
  
  public static final int PPM_REPLACE_KICKOFF_BASELINE_NO=110066;

  public static final int PPM_NO_PRIV_FOR_CREATE=110067;
    
  public static final int PPM_INSUFFICIENT_PRIV_TO_DELETE_AI=110068;
  public static final int PPM_INSUFFICIENT_PRIV_TO_CREATE_AI=110069;
  public static final int PPM_INVALID_KEYWORD=110070; 
  public static final int PPM_NO_ADD_RESOURCE_IN_COMPLETE_STATUS=110071;
  public static final int NO_ADD_TEAM_IN_CANCEL_STATUS=110072;
  
  public static final int POOL_ACTIVITY_OWNER=110073; 
  
  public static final int MAXPERCENT_ALLOCATION_REACHED_FOR_USER=110074;
  
  /**
   * The PLM reference limits on count and length are adjacent at 110075 and 110076.
   */
  public static final int MAX_COUNT_PLM_REFERENCE_EXCEEDED=110075;
  public static final int MAX_DB_LENGTH_PLM_REFERENCE_EXCEEDED=110076;
  public static final int INVALID_DAYSEFFORT=110077;
  
  public static final int PPM_INVALID_MAX_DATE=110078; 
  
  public static final int PPM_ROOT_USERGROUP_OWNER_ERROR=110079;
  /**
   * The date format and time-in-date checks are adjacent at 110080 and 110081.
   */
  public static final int PPM_INVALID_DATE_FORMAT=110080;
  public static final int PPM_INVALID_TIME_IN_DATE=110081;
  public static final int PPM_INVALID_ASSIGN_FROM = 110082;
  public static final int PPM_USERGROUP_DELEGATED_OWNER_ERROR=110083;
  public static final int PPM_SAVEAS_PRIMAVERA_TEMPLATE_ERROR=110084;
  public static final int PPM_INVALID_USER_POOL_IN_TEAM=110085;
  
  public static final int PPM_LOCK_MODE_DIFFERENT=110086;


  
 
    
  public static final int PPM_GANTT_READ_ONLY_LAUNCH_WARN=110090;
  /**
   * No constant takes 110089; the stationary gate codes on this line and the next hold 110087 and
   * 110088.
   */
  public static final int PPM_STATIONARY_GATE_BLOCKING_PARENT=110087;
  public static final int PPM_CANNOT_MAKE_GATE_STATIONARY=110088;
  public static final int PPM_INSUFFICIENT_PRIVILEGE_STATIONARY_GATE=110090;
  public static final int PPM_INSUFFICIENT_PRIVILEGE_TO_MODIFY_STATIONARY_GATE_FLAG=110091;
  
  /**
   * The codes from 110092 to 110103 continue in order.
   */
  public static final int PPM_CANNOT_CHANGE_GATE_TO_STATIONARY=110092;
  public static final int PPM_SAVEAS_OR_CREATE_FROM_TEMPLATE_ERROR=110093;
  public static final int PPM_MSP_NEW_PUBLISH_WARN=110094;
  public static final int PPM_INACTIVE_USERS_ASSIGNED=110095;
  public static final int PPM_INVALID_USERS_ASSIGNED=110096;
  public static final int PPM_USERS_WITHOUT_ROLES=110097;
  public static final int PPM_INVALID_ROLES_FOR_PPM=110098;

  public static final int PPM_MSP_INVALID_OPERATION=110099;
  public static final int PPM_ACTIVITY_DOESNOT_EXIST=110100;
  public static final int PPM_NOT_OPENED_IN_MSP_WARN=110101;
  public static final int PPM_NEW_PUBLISH_NOT_OPENED_IN_MSP_WARN=110102;
  public static final int PPM_MSP_ALL_USER_MAPPING_REQUIRED=110103;
  
  //===================================================
  // PPMWS Error Id
  //===================================================
    public static final int PPMWS_ERROR_BASE = 111000;
    /**
     * The PPMWS codes start at 111001, one above their base of 111000, and run to 111049 without
     * gaps.
     */
    public static final int PPMWS_PROJECT_LOAD_ERROR = 111001;
    public static final int PPMWS_PROJECT_INITIALIZE_ERROR = 111002;
    public static final int PPMWS_PROJECT_TASKS_LOAD_ERROR = 111003;
    public static final int PPMWS_PROJECT_TREE_LOAD_ERROR = 111004;
    public static final int PPMWS_ACTIVITY_TREE_LOAD_ERROR = 111005;
    public static final int PPMWS_PROJECT_DEPENDENCIES_LOAD_ERROR = 111006;
    public static final int PPMWS_PROJECT_ASSIGNMENTS_LOAD_ERROR = 111007;
    public static final int PPMWS_PROJECT_RESOURCES_LOAD_ERROR = 111008;
    public static final int PPMWS_ACTIVITY_TO_TASK_CONVERT_ERROR = 111009;
    public static final int PPMWS_SET_OPERATION_ERROR = 111010;
    public static final int PPMWS_FLEX_SET_OPERATION_ERROR = 111011;
    public static final int PPMWS_FLEX_CONVERT_ERROR = 111012;
    public static final int PPMWS_NO_READ_PRIV_ERROR = 111013;
    public static final int PPMWS_READ_PRIV_CHECK_ERROR = 111014;
    public static final int PPMWS_DELIVERABLES_STATUSES_LOAD_ERROR = 111015;
    public static final int PPMWS_VALIDATE_PROJECT_ERROR = 111016;
    public static final int PPMWS_PROJECT_STATE_MISMATCH_ERROR = 111017;

    public static final int PPMWS_REQUIRED_ATTRIBUTE_ERROR=111018;
    public static final int PPMWS_INVALID_LIST_ENTRIES_ERROR=111019; 
    public static final int PPMWS_INVALID_DYNAMIC_LIST_ENTRIES_ERROR=111020;
    
    public static final int PPMWS_DYNAMIC_LIST_LOADING_ERROR=111021; 

    public static final int PPMWS_TYPE_TASKID_SUBCLASS_MISMATCH_ERROR=111022; 
    
    public static final int PPMWS_CLASS_SUBCLASS_TASKID_ERROR=111023; 
    public static final int PPMWS_TASK_TO_ACTIVITY_CONVERT_ERROR=111024; 
    public static final int PPMWS_INVALID_ACTIVITY_ERROR=111025; 
    public static final int PPMWS_CANNOT_EDIT_ACTIVITY_WORKFLOW=111026;
    public static final int PPMWS_PERCENTCOMPLETE_ACTUAL_END_DATE_ERROR=111027;
    public static final int PPMWS_PROJECT_STATE_WITH_ROOT_ERROR=111028; 

    public static final int PPMWS_CANNOT_EDIT_TEMPLATE_FIELD_ERROR=111029;
    public static final int PPMWS_PERCENT_COMPLETE_ACT_DATES_ERROR=111030;
    public static final int PPMWS_DELOWNER_FORTEMPLATE_ERROR=111031;  
    public static final int PPMWS_OWNER_DELEGATEOWNER_SAME_ERROR=111032;  
  
    public static final int PPMWS_TEMPLATE_PERCENTCOMPLETE=111033;

    public static final int PPMWS_INVALID_ATTVALUE_NEGATIVE_ERROR=111034;
    
    public static final int PPMWS_VALIDATE_PERCENTCOMPLETE_GATE_ZERODR_ERROR=111035;
    
    public static final int PPMWS_VALIDATE_PERCENTALLOCATION_GATE_ZERODR_ERROR=111036;
    
     public static final int PPMWS_VALIDATE_ADDACTIVITY_COMPLETED_SATATUS_ERROR=111037;
     
    public static final int PPMWS_VALIDATE_DELETED_ACTIVITY_ERROR=111038;
    public static final int PPMWS_VALIDATE_DELETED_DEPENDENCY_ON_COMPLETED_ACTIVITY=111039;
  
    public static final int PPMWS_EXTERNAL_DEPENDENCY_NOT_ALLOWED_ERROR=111040;
    public static final int PPMWS_INVALID_RESOURCE_ERROR=111041;
    public static final int PPMWS_INVALID_ASSIGNMENT_ACTIVITY=111042;
    public static final int PPMWS_DUPLICATE_ASSIGNMENT_ERROR=111043;
    
     public static final int PPMWS_OWNER_NOT_IN_TEAM_ERROR=111044;
     
     public static final int PPMWS_VALIDATE_USERS_USERGROUP_ERROR=111045;
     public static final int PPMWS_SCHEDULE_EDITOR_WITH_ROOT_ERROR=111046;
     public static final int PPMWS_SCHEDULE_EDITOR_ERROR=111047;
     /**
      * VALIDATE_ACTUALHOURS_ERROR at 111048 has no PPMWS_ prefix but sits inside the PPMWS run;
      * PPM_TIMESHEET_INVALID_ACTUAL_HOURS at 110065 is a separate id.
      */
     public static final int VALIDATE_ACTUALHOURS_ERROR=111048;
     public static final int PPMWS_CANNOT_MODIFY_AUTONUMBER = 111049;
    
    //=================================================
    // Variant Management Admin Errors
    //=================================================
    public static final int VMGT_ERROR_BASE = 120000;
    /**
     * The VMGT codes start at 120001 and run to 120050 without gaps.
     */
    public static final int VMGT_INVALID_CLASS_ASSIGNMENT_IN_BOM = 120001;
    public static final int VMGT_INVALID_QUANTITY_NOT_IN_RANGE  = 120002;
    public static final int VMGT_INVALID_QUANTITY_NOT_MATCH  = 120003;
    public static final int VMGT_INVALID_QUANTITY_NOT_NUMERIC  = 120004;
    public static final int VMGT_INCOMPATIBLE_CHANGE_ITEM  = 120005;
    public static final int VMGT_INCOMPATIBLE_CHANGE_QUANTITY  = 120006;
    public static final int VMGT_ERROR_SAVE_CFG = 120007;
    public static final int VMGT_ERROR_CREATE_BOM = 120008;
    public static final int VMGT_WARNING_CFG_NOT_COMPLETE = 120009;
    /**
     * The quantity bound checks take 120010 to 120012, while the other quantity checks sit at
     * 120002 to 120004, 120022 and 120024.
     */
    public static final int VMGT_INVALID_MIN_GREATHERTHAN_MAX = 120010;
    public static final int VMGT_INVALID_MIN_QUANTITY = 120011;
    public static final int VMGT_INVALID_MAX_QUANTITY = 120012;
    public static final int VMGT_GRAPHITEM_NOT_IN_MOB = 120013;
    public static final int VMGT_MUTUALLY_EXLUSIVE_REQUIRES_OPTIONAL = 120014;
    public static final int VMGT_OPTIONCLASS_REQUIRES_VALID_OPTION = 120015;
    public static final int VMGT_MUTUALLY_EXLUSIVE_OPTIONCLASS_ONLY = 120016;
    public static final int VMGT_INVALID_BOM_CONFIGURATOR_SETUP  = 120017;
    public static final int VMGT_OPTIONCLASS_REQUIRES_SELECTED_VALID_OPTION  = 120018;
    public static final int VMGT_MUTUALLY_EXLUSIVE_REQUIRES_SELECTED_OPTIONAL  = 120019;
    public static final int VMGT_GRAPH_ALREADY_CREATED  = 120020;
    public static final int VMGT_INVALID_INSTANCE_BOM_HEADER = 120021;
    public static final int VMGT_MISSING_QUANTITY  = 120022;
    public static final int VMGT_ERROR_CHANGE_SUBCLASS = 120023;
    public static final int VMGT_INVALID_QUANTITY_NOT_GREATER_ZERO  = 120024;
    public static final int VMGT_NONNUMERIC_QUANTITY_REQUIRES_STDPART  = 120025;
    public static final int VMGT_DUPLICATE_ITEMNUMBERS  = 120026;
    public static final int VMGT_ADD_ONLY_PARTS_OF_SUBTYPE  = 120027;
    public static final int VMGT_SELECT_ONLY_PARTS  = 120028;
    public static final int VMGT_ADD_ONLY_ITEMS_OF_CLASS_PART  = 120029;
    /**
     * The instance association and use codes fill 120030 to 120040.
     */
    public static final int VMGT_INSTANCE_ALREADY_ASSIGNED = 120030;
    public static final int VMGT_INSTANCE_HAS_BOM_WARNING  = 120031;   //Instance has a BOM. Unlicense anyway?
    public static final int VMGT_INSTANCE_HAS_BOM_IGNORE = 120032;      //ignore - go ahead and unlicense
    public static final int VMGT_CANNOT_ASSIGN_ASSEMBLIES  = 120033;
    public static final int VMGT_INSTANCE_HAS_OPTIONS = 120034; 
    public static final int VMGT_INSTANCE_HAS_BOM = 120035; 
    public static final int VMGT_INSTANCE_HAS_CHANGES = 120036; 
    public static final int VMGT_INSTANCE_IN_USE = 120037; 
    public static final int VMGT_NO_RESET_AS_NO_MODS = 120038; 
    public static final int VMGT_NO_RESET_AS_NO_GRAPH = 120039; 
    public static final int VMGT_INSTANCE_NOT_ASSOCIATED = 120040; 
    public static final int VMGT_REFERENCE_DESIGNATOR_REQUIRES_STDPART = 120041; 
    public static final int VMGT_MODIFIED_MODEL_OPTION_BOM = 120042;  
    public static final int VMGT_INSTANCE_HEADER_ASSOCIATION_CHANGED = 120043;
    public static final int VMGT_SAVE_NOT_NEEDED = 120044;    //nothing to save
    public static final int VMGT_MUTUALLY_EXLUSIVE_ALLOWS_ONLY_ONE_SELECTED_OPTION = 120045;
    public static final int VMGT_SELECT_INSTANCE_TO_EDIT = 120046;
    public static final int VMGT_READONLY_INSTANCE_NOT_ASSOCIATED = 120047;
    public static final int VMGT_INSTANCE_HEADER_HASPENDING_CHANGE = 120048;
    public static final int VMGT_INSTANCE_HEADER_BOM_READONLY =  120049;
    public static final int VMGT_INSTANCE_STATUS_UPDATE_FAILED= 120050;

    public static final int APDM_INVALID_ITEM_NUMBER= 861;
    public static final int APDM_HASDELETEDMFR= 862;
    
    /**
     * The API_ codes take values from 60018 to 60107 with gaps between them, so by value they lie
     * in the block that SDK_BASE 60000 begins, even though they are declared down here.
     */
    public static final int API_INVALID_PARAM = 60018;
    public static final int API_ATTRIBUTE_NOT_FOUND = 60029;
    public static final int API_INVALID_OPERATION = 60037;
    public static final int API_INTEGER_VALUE_EXPECTED = 60064;
    public static final int API_SYNTAX_ERROR = 60065;
    public static final int API_PAREN_MISMATCH = 60066;
    public static final int API_QUOTE_MISSED = 60067;
    public static final int API_OPERATION_NOT_SUPPORTED = 60070;
    public static final int API_INVALID_OPERAND_TYPE = 60071;
    public static final int API_UNSUPPORTED_DATATYPE = 60072;
    public static final int API_TWO_VALUE_SET_REQUIRED = 60073;
    public static final int API_SET_IS_EMPTY = 60074;
    public static final int API_RELATIONAL_OP_EXPECTED = 60076;
    public static final int API_WRONG_ATTRIBUTE_OPERATOR = 60093;
    public static final int API_EMPTY_SET_SPECIFIED = 60098;
    public static final int API_WRONG_ATTRIBUTE_MODIFIER = 60100;
    public static final int API_HEXADECIMAL_CHARACTER_EXPECTED = 60103;
    public static final int API_SEE_MULTIPLE_ROOT_CAUSES = 60104;
    public static final int API_SUB_LIST_NAME_ALREADY_IN_USE = 60105;
    public static final int API_INVALID_ROUTABLE_OBJECT_STATUS = 60106;
    public static final int API_NAME_CANNOT_BE_RESOLVED = 60107;
    //CLOUD Security Endpoint
    public static final int APDM_SELECT_ATLEAST_ONE_APPROVER_OR_OBSERVER_FOR_APPROVE = 1034;
    public static final int APDM_SELECT_ATLEAST_ONE_APPROVER_OR_OBSERVER_FOR_REJECT = 1035;
  
    //jwebp2p
    public static final int APDM_INVALID_APPROVER_OR_OBSERVER= 1036;
    public static final int APDM_TA_START_DATE_CHANGED_START_DATE_AFTER_END_DATE= 1039;
    
    }
