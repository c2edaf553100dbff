/*
 * Holds int request codes named PID_*, sorted by section comments into session, server-to-server,
 * abstract object, change, change workflow, criteria, quality workflow, folder, report,
 * dictionary, node and user-admin groups. Interface fields are implicitly public, static and
 * final, so a class that implements AgilePID sees them unqualified, and other code reads them as
 * AgilePID.PID_X. They are compile-time constants, so their values are copied into the classes
 * that use them, and a changed number only takes effect once those classes are recompiled. Many
 * numbers appear under more than one name, so an int alone does not tell which constant produced
 * it.
 */
package com.jalvono.pc.common;

/**
 * Declares no methods, so implementing it only brings the constants into scope and adds no
 * behaviour.
 */
public interface AgilePID
{
    
    
    /**
     * Zero belongs to this name alone, since every other code here is 1 or higher.
     */
    public final static int PID_NONE = 0;
	/**
	 * The first block counts up by one from 1 to 34, so the next free number after it is 35.
	 */
	public final static int PID_CLIENT_CANCELLATION = 1;
	public final static int PID_CLIENT_ACKNOWLEDGE = 2;
	
	/**
	 * The server codes 3 and 4 follow the client ones directly, and nothing here pairs them with
	 * any other value.
	 */
	public final static int PID_SERVER_ACKNOWLEDGE = 3;
	public final static int PID_SERVER_RESPONSE = 4;
	

	/**
	 * Codes 5 through 24 each take the next integer with no gaps, so a new entry cannot be slotted
	 * between them without renumbering the constants that follow.
	 */
	public final static int PID_CONNECT_HANDSHAKE = 5;

	public final static int PID_CLIENT_LOGIN = 6;

	public final static int PID_GETSERVERLASTERROR = 7;

	public final static int PID_CLIENT_LOGOUT = 8;

	public final static int PID_ENABLE_ADMIN_ROLE = 9;

	public final static int PID_REVIVE_SESSION = 10;

	public final static int PID_GET_EHUB_INFO = 11;


	/**
	 * Value 12 comes after the two-line gap and still continues the same one-step sequence.
	 */
	public final static int PID_DOWNLOAD_EHUBLIST = 12;

	public final static int PID_NEWOBJECT = 13;

	public final static int PID_GETOBJECT = 14;

	public final static int PID_CLIENT_BROADCAST = 15;

	public final static int PID_PRODUCT_INFO = 16;


	/**
	 * Value 17 keeps the same one-step sequence as its neighbours.
	 */
	public final static int PID_SET_CLIENT_TIME = 17; 


	public final static int PID_CLIENT_OVERRIDE_INCORP = 18;

	public final static int PID_GETALLMFRNAMES = 19;
	
	public final static int PID_BATCHDIFFAML = 20;
	
	public final static int PID_GETOBJECT_WITHID = 21;

	public final static int PID_GET_SERVER_VERSION = 22; 

	public final static int PID_HISTORYLOG_CREATEPDX = 23;

	/**
	 * At 24 this sits between the session codes and the SSL product code at 25.
	 */
	public final static int PID_DISCONNECT = 24;

	/**
	 * Value 25 continues the sequence that 16 started, although other constants lie between them.
	 */
	public final static int PID_SSL_PRODUCT_INFO = 25;


 
	
	// PC S2S

	
	public final static int PID_S2S_REQUEST = 26;
	
	
	/**
	 * The server-to-server block carries the numbering on from 26 to 34 instead of starting a new
	 * range.
	 */
	public final static int PID_S2S_RESPONSE = 27;
	

	public final static int PID_S2S_NEW_OBJECT = 28;
	
	public final static int PID_S2S_CONNECT = 29;
	

	public final static int PID_S2S_ADMINSYNC = 30;
	

	public final static int PID_S2S_ADMINSYNC_ADATT = 31;
	

	/**
	 * Value 32 lies in the server-to-server run, between the admin-sync codes and the forwarded
	 * object call.
	 */
	public final static int PID_SERVER_NO_RESPONSE = 32;
	
	public final static int PID_S2S_FW_OBJ_RPC = 33;
	

	/**
	 * At 34 this closes the run; 35 to 46 are used by no constant here.
	 */
	public final static int PID_S2S_VERIFICATION = 34;



	/**
	 * Value 47 comes after the unused gap of 35 to 46.
	 */
	public final static int PID_GET_CUR_TIMESTAMP =47;
    
    public final static int PID_GET_FAVORITE_RV_FOLDERS = 25;

	/**
	 * Value 49 leaves 48 and 50 unused here, so the abstract-object codes can begin at 51.
	 */
	public final static int PID_SETOBJECT_FLAG = 49;
	
    // AgileAbstractObject

	public final static int PID_APDMOBJ_LOADTABLE = 51;
	
	

	/**
	 * The abstract-object codes climb by one from 51 to 102, so each value from 51 to 101 appears
	 * in this block exactly once.
	 */
	public final static int PID_APDMOBJ_SETCELLVALUE = 52;
	
	

	public final static int PID_APDMOBJ_LOADTABLEROW = 53;
	

	public final static int PID_APDMOBJ_INSERTROW = 54;
	

	public final static int PID_APDMOBJ_APPENDROW = 55;
	

	public final static int PID_APDMOBJ_DELETEROW = 56;
	

	public final static int PID_APDMOBJ_SAVE = 57;
	

	public final static int PID_APDMOBJ_DELETE = 58;
	

	public final static int PID_APDMOBJ_SAVEAS = 59;
	

	public final static int PID_APDMOBJ_ABORT = 60;
	

	/**
	 * Value 61 falls in the part of the range that the dictionary and node sections reuse: for
	 * example PID_DICTIONARY_GETTABBYNAME and PID_NODE_ASSIGNLIST are also 61.
	 */
	public final static int PID_APDMOBJ_ADDFILE = 61;
	

	public final static int PID_APDMOBJ_APPENDIMAGEFILE = 62;
	

	public final static int PID_APDMOBJ_GETSUBCLASS = 63;
	

	public final static int PID_APDMOBJ_UNDELETE = 64;
	

	public final static int PID_APDMOBJ_TABLEWRITABLE = 65;
	

	public final static int PID_APDMOBJ_UNSETCELLVALUE = 66;
	

	public final static int PID_APDMOBJ_UNDELETEROW = 67;
	

	public final static int PID_APDMOBJ_WRITELOCK = 68;
	

	public final static int PID_APDMOBJ_LOGXACTION = 69;
	

	public final static int PID_APDMOBJ_PRINTTAB = 70;
	

	/**
	 * The file operations 71 to 76 sit next to each other in the sequence.
	 */
	public final static int PID_APDMOBJ_CHECKOUTFILE = 71;
	

	public final static int PID_APDMOBJ_CHECKINFILE = 72;
	

	public final static int PID_APDMOBJ_CANCELCHECKOUTFILE = 73;
	

	public final static int PID_APDMOBJ_PUTFILEREDLINES = 74;
	

	public final static int PID_APDMOBJ_GETFILEREDLINESIZE = 75;
	

	public final static int PID_APDMOBJ_GETFILEREDLINES = 76;
	

	public final static int PID_APDMOBJ_SETREVSELECTOR = 77;
	

	public final static int PID_APDMOBJ_RETYPING = 78;
	

	public final static int PID_APDMOBJ_ISDELETED = 79;
	

	public final static int PID_APDMOBJ_SETEFFECTIVEDATES = 80;
	

	public final static int PID_APDMOBJ_GETRELATEDOBJ = 81;
	

	public final static int PID_APDMOBJ_GETMANUFACTURER = 82;
	

	public final static int PID_APDMOBJ_SENDOBJECT = 83;
	

	public final static int PID_APDMOBJ_PARTIALLOAD = 84;
	

	/**
	 * Value 85 is also PID_DICTIONARY_PURGEHISTLOG, so the two cannot be told apart by number.
	 */
	public final static int PID_APDMOBJ_GETPDP = 85;
	

	public final static int PID_APDMOBJ_GETSELECTEDFILES = 86;
	

	public final static int PID_APDMOBJ_DELETEATTACHMENT = 87;
	
	public final static int PID_APDMOBJ_PURGEATTACHMENT = 88;
	
	public final static int PID_APDMOBJ_LOADREDLINES = 89;
		

	public final static int PID_APDMOBJ_PRESAVEAS = 90; 
	

	public final static int PID_APDMOBJ_SAVE_QUERYROW = 91; 

	public final static int PID_APDMOBJ_ADDSINGLEFILE = 92; 

	public final static int PID_APDMOBJ_GETSINGLEFILE = 93; 

	
	public final static int PID_APDMOBJ_GETFILESERVERTOKEN = 94; 

	
	public final static int PID_APDMOBJ_GETFILESERVERTOKENBYFILEID = 95; 

	public final static int PID_APDMOBJ_PREDELETEROW = 96; 
	
	public final static int PID_APDMOBJ_UPDATEROW = 97;
	
	public final static int PID_APDMOBJ_ADD_INTO_FOLDER = 98; 

	public final static int PID_APDMOBJ_REMOVE_FROM_FOLDER = 99; 

	public final static int PID_APDMOBJ_APPENDUPDATEROW = 100; 
	
	/**
	 * 101 is the last code in this block that no later section reuses.
	 */
	public final static int PID_APDMOBJ_CLASS_SPECIFIC = 101; 
    
    /**
     * 102 is also the first value of the change, change workflow, criteria, quality, folder and
     * report sections, so seven or more names share it.
     */
    public final static int PID_APDMOBJ_NOSAVE = 102;
    
	
	// AgileChange
	
	public final static int PID_GETXACTIONLOG = 102;

	/**
	 * The change codes run one by one from 102 to 116, matching the numbers of the first fifteen
	 * change workflow codes.
	 */
	public final static int PID_SETINCORPSTATUS = 103;

	
	public final static int PID_GETREVNUMBERS = 104;

	
	public final static int PID_ISINCORPORATED = 105;

	
	public final static int PID_LATESTREVHASBOM = 106;

	
	public final static int PID_HARDDELETE = 107;

	
	public final static int PID_CANIINCORPORATE = 108;

	
	public final static int PID_CANIUNINCORPORATE = 109;

	public final static int PID_GETDISTINCTMFRNAMES = 110; 
	
    /**
     * 111 here equals PID_APPROVECHANGE, PID_APPROVEQCR, PID_APPROVEPSR and PID_SETSELECTLIST.
     */
    public final static int PID_BATCHREDLINE	= 111; 

    public final static int PID_BATCHAMLREDLINE = 112;

    public final static int PID_HASAFFECTEDMCO = 113;

    public final static int PID_PUTFILEREDLINES_IFS = 114; 
    
    public final static int PID_COPYATTCHMENTREDLINE = 115; 

    public final static int PID_HAS_VALID_CHANGES = 116; 
    
	
	// change workflow
	
	public final static int PID_RELEASECHANGE = 102;

	/**
	 * The workflow codes count from 102 up to 135 and then jump to 139, leaving 136 to 138 unused
	 * in this section.
	 */
	public final static int PID_SUBMITCHANGE = 103;

	public final static int PID_ROUTECHANGE = 104;

	public final static int PID_CLOSECHANGE = 105;

	public final static int PID_EXPIRECHANGE = 106;

	public final static int PID_RESUMECHANGE = 107;

	public final static int PID_RETURNCHANGE = 108;

	public final static int PID_HOLDCHANGE = 109;

	public final static int PID_CANCELCHANGE = 110;

	/**
	 * 111 is the value repeated for approve in the QCR and PSR sections, so the three approve
	 * constants compare equal.
	 */
	public final static int PID_APPROVECHANGE = 111;

	public final static int PID_REJECTCHANGE = 112;

	public final static int PID_COMMENTCHANGE = 113;

	public final static int PID_ADD_APPROVERS = 114;

	public final static int PID_REM_APPROVERS = 115;

	public final static int PID_GETHISTORY = 116;

	public final static int PID_GETAPPROVERS = 117;

	public final static int PID_GETOBSERVERS = 118;

	public final static int PID_GETAPPOBS = 119;

	/**
	 * 120 is the value each quality workflow reuses for its unrelease code after skipping 114 to
	 * 119.
	 */
	public final static int PID_UNRELEASECHANGE = 120;

	public final static int PID_POSSIBLESTATUS = 121;

	public final static int PID_IMPLEMENTCHANGE = 122;

	public final static int PID_CANIDOTHIS = 123; 
	
	
	/**
	 * The extra spaces before the equals signs only line the values up and have no effect on them.
	 */
	public final static int PID_AUDITRELEASE 		     = 124; 
	public final static int PID_GETRETURNEDAPPOBS 		 = 125; 
	public final static int PID_FIRSTARTICLECOMPLETE 	 = 126; 
	public final static int PID_REVIEWCHANGE 			 = 127; 
	public final static int PID_ACCEPTEDCHANGE 			 = 128;
	
	public final static int PID_GETSAMEAFFECTEDITEMATTACH	= 129; 
	
	public final static int PID_GETCHANGEAIATTACHFILEIDS	= 130;
	
	public final static int PID_COPYREDLINES                = 131;
	
	
    /**
     * 132 to 134 continue directly after 131 with no gap.
     */
    public final static int PID_CHANGESTATUS  = 132;
    public final static int PID_AUDIT_CURRSTATUS  = 133;
    public final static int PID_GETAPPOBSFORSTATUS  = 134;
    
	public final static int PID_GETDEFCHANGEANALYSTLIST 	 = 135;
	
	/**
	 * 139 follows an unused gap of 136 to 138, and 140 comes next.
	 */
	public final static int PID_GETNOTIFYUPONENTRYLIST 	 = 139;
	
	public final static int PID_SIGNOFFWARNING				 = 140;
	
	
	
	// criteria methods
	public final static int PID_GETPOSSIBLETYPES = 102;
	/**
	 * The criteria codes run one by one from 102 to 127, which is the widest run of any section
	 * that starts at 102.
	 */
	public final static int PID_GETPOSSIBLEATTRS = 103;
	public final static int PID_GETPOSSIBLERELOPS = 104;
	public final static int PID_GETPOSSIBLELOGICOPS = 105;
	public final static int PID_GETPOSSIBLEVALUETYPE = 106;
	public final static int PID_GETPOSSIBLEVALUES = 107;
	public final static int PID_GETQUERYOBJECTTYPE = 108;
	public final static int PID_GETRELOPNAME = 109;
	public final static int PID_SETSELECTLIST = 110;
	public final static int PID_GETSELECTLIST = 111;
	public final static int PID_GET_QUERYCLASSID = 112;
	public final static int PID_PARTIALEXECUTE = 113;
	/**
	 * Value 114 here is also PID_ADD_APPROVERS and PID_PUTFILEREDLINES_IFS.
	 */
	public final static int PID_SETCASEFLAG = 114;

	public final static int PID_SETASSIGNFLAG = 115;

	public final static int PID_SETSTARTAT = 116;

	public final static int PID_SETRANGE = 117;

	public final static int PID_ADDCRITERIA = 118;

	public final static int PID_MODCRITERIA = 119;

	public final static int PID_GETCRITERIA = 120;

	public final static int PID_SETQUERYCATEGORY = 121;

	/**
	 * Although named for an inbox counter, this still follows the criteria sequence at 122.
	 */
	public final static int PID_MYAGILE_GETINBOXCOUNTER = 122;
	
	public final static int PID_SETWHEREUSEDTYPE = 123;
	
	public final static int PID_GET_SET_OPS = 124;
	
	public final static int PID_GET_WHEREUSED_TYPES = 125;

	public final static int PID_CHECKCRITERIA = 126;
    
    /**
     * 127 ends the criteria run and matches PID_REVIEWCHANGE.
     */
    public final static int PID_ISEDITABLEBYHCM = 127;

		
	// quality workflow : quality change requests
	
	
	public final static int PID_RELEASEQCR = 102;

	/**
	 * The QCR codes copy the change workflow numbers exactly: release 102 through comment 113.
	 */
	public final static int PID_SUBMITQCR = 103;

	public final static int PID_ROUTEQCR = 104;

	public final static int PID_CLOSEQCR = 105;

	public final static int PID_EXPIREQCR = 106;

	public final static int PID_RESUMEQCR = 107;

	public final static int PID_RETURNQCR = 108;

	public final static int PID_HOLDQCR = 109;

	/**
	 * Cancel is 110 in the change, QCR and PSR sections alike.
	 */
	public final static int PID_CANCELQCR = 110;

	public final static int PID_APPROVEQCR = 111;

	public final static int PID_REJECTQCR = 112;

	public final static int PID_COMMENTQCR = 113;

	/**
	 * 114 to 119 are skipped so that unrelease stays at 120, as in the change workflow.
	 */
	public final static int PID_UNRELEASEQCR = 120;
	
	// quality workflow: Part submission request

	
	public final static int PID_RELEASEPSR = 102; 

	/**
	 * The PSR codes reuse the same numbers again, so for example PID_SUBMITPSR, PID_SUBMITQCR and
	 * PID_SUBMITCHANGE are all 103.
	 */
	public final static int PID_SUBMITPSR = 103; 

	public final static int PID_ROUTEPSR = 104; 

	public final static int PID_CLOSEPSR = 105; 

	public final static int PID_EXPIREPSR = 106; 

	public final static int PID_RESUMEPSR = 107; 

	public final static int PID_RETURNPSR = 108; 

	public final static int PID_HOLDPSR = 109; 

	public final static int PID_CANCELPSR = 110; 

	public final static int PID_APPROVEPSR = 111; 

	public final static int PID_REJECTPSR = 112;

	public final static int PID_COMMENTPSR = 113;
	
	
	
	/**
	 * 120 again, which keeps the PSR unrelease in line with the other two workflows.
	 */
	public final static int PID_UNRELEASEPSR = 120;

    // Folder
    
    public final static int PID_SET_FOLDERTYPE = 102;     
    /**
     * The folder codes take 102 to 107, so they overlap the start of every other section based at
     * 102.
     */
    public final static int PID_GET_FOLDERTYPE = 103;
    public final static int PID_SET_FOLDERTITLE = 104;    
    public final static int PID_GET_FOLDERTITLE = 105;
    public final static int PID_SET_FOLDERORDER = 106;    
    public final static int PID_FOLDER_SAVE_RV_FOLDER = 107;

    // Execute Report
    
    public final static int PID_EXECUTE_REPORT = 102;
    
    /**
     * The report section uses only 102 and 103.
     */
    public final static int PID_VIEW_HISTORICAL_REPORT = 103;
    
	//******************************
	// Dictionary object methods
	//******************************
	public final static int     PID_DICTIONARY_LOGIN                      =51;
	/**
	 * The dictionary values are sparse between 51 and 89 and land on abstract-object numbers: 58
	 * is also PID_APDMOBJ_DELETE and PID_NODE_LOADTRANSFER.
	 */
	public final static int     PID_DICTIONARY_GETLISTBYID                =54;
	public final static int     PID_DICTIONARY_GETCONTROLBYID             =56;
	public final static int     PID_DICTIONARY_GETFORMBYID                =58;
	public final static int     PID_DICTIONARY_GETFORMBYNAME              =59;
	public final static int     PID_DICTIONARY_GETTABBYID                 =60;
	public final static int     PID_DICTIONARY_GETTABBYNAME               =61;
	public final static int     PID_DICTIONARY_GETNODEBYID                =62;
	public final static int     PID_DICTIONARY_GETSYSDATE                 =63;
	/**
	 * 64 is also PID_APDMOBJ_UNDELETE and PID_NODE_GETASSIGNSTRLIST.
	 */
	public final static int     PID_DICTIONARY_RELOGIN                    =64;
	public final static int     PID_DICTIONARY_GETNEXTNUMBER              =65;
	public final static int     PID_DICTIONARY_ADMINLOGIN                 =68;
	public final static int     PID_DICTIONARY_GETCLASSNODEBYID           =69;
	public final static int     PID_DICTIONARY_LOGOUT                     =71;
	public final static int     PID_DICTIONARY_GETWEBIMAGE                =75;
	public final static int     PID_DICTIONARY_GETSUBCLASSIDLIST          =76;
	public final static int     PID_DICTIONARY_GETAPPPWDSTATUS            =77;
	public final static int     PID_DICTIONARY_GETZIPNAME                 =79;
	/**
	 * 81 through 89 are used one by one, apart from 80, which this section skips.
	 */
	public final static int     PID_DICTIONARY_GETINITDICTIONARY          =81;
	public final static int     PID_DICTIONARY_SESSIONINIT                =82;
	public final static int     PID_DICTIONARY_SESSIONLOGIN               =83;
	public final static int     PID_DICTIONARY_GETHISTLOG                 =84;
	public final static int     PID_DICTIONARY_PURGEHISTLOG               =85;
	public final static int     PID_DICTIONARY_REPLACENOTIFICATION        =86;
	public final static int     PID_DICTIONARY_AGSSLMONITORLOGIN          =87;
	public final static int     PID_DICTIONARY_RESET_PASSWORD             =88;
	/**
	 * 89 is the highest dictionary code.
	 */
	public final static int     PID_DICTIONARY_ALLOW_RESET_PASSWORD       =89;


    //
    // Node methods
    //
	public final static int     PID_NODE_LOADCHILDNODE                    =51;
	/**
	 * The node codes go from 51 to 142 with gaps, and many of them share numbers with
	 * abstract-object and dictionary codes.
	 */
	public final static int     PID_NODE_LOADPROPERTY                     =52;
	public final static int     PID_NODE_NEWNODE                          =53;
	public final static int     PID_NODE_MODIFYTRANSFER                   =56;
	public final static int     PID_NODE_NEWTRANSFER                      =57;
	public final static int     PID_NODE_LOADTRANSFER                     =58;
	public final static int     PID_NODE_DELETENODE                       =59;
	public final static int     PID_NODE_DELETETRANSFER                   =60;
	public final static int     PID_NODE_ASSIGNLIST                       =61;
	public final static int     PID_NODE_GETASSIGNLIST                    =62;
	public final static int     PID_NODE_GETASSIGNIDLIST                  =63;
	public final static int     PID_NODE_GETASSIGNSTRLIST                 =64;
	public final static int     PID_NODE_LOADCRITERIA                     =66;
	public final static int     PID_NODE_SETCRITERIA                      =68;
	/**
	 * 92 sits on its own between the criteria and profile codes of this section.
	 */
	public final static int     PID_NODE_LOADATTNODE                      =92;
	public final static int     PID_NODE_GETMYAGILEPROFILE                =105;
	public final static int     PID_NODE_SETMYAGILEPROFILE                =106;
	public final static int     PID_NODE_ASSIGNMENT                       =108;
	public final static int     PID_NODE_DEASSIGNMENT                     =109;
	public final static int     PID_NODE_CHANGELOGINPWD                   =112;
	public final static int     PID_NODE_CHANGEAPPPWD                     =113;
	public final static int     PID_NODE_CHANGEBOTHPWD                    =114;
	public final static int     PID_NODE_GETTABNODE                       =116;
	public final static int     PID_NODE_GETTABLEATTLIST                  =117;
	public final static int     PID_NODE_SETUSERINFO                      =134;
	/**
	 * The value 135 matches PID_GETDEFCHANGEANALYSTLIST, and the name carries no NODE_ prefix even
	 * though it sits in the node list.
	 */
	public final static int     PID_CHECKFOR_DISCREAD                     =135;
	public final static int     PID_NODE_GETPROPVALUE                     =136;
	public final static int     PID_NODE_GIVEUPLICENSE                    =137;

    /**
     * 142 follows an unused gap of 139 to 141 in the node numbering.
     */
    public final static int     PID_NODE_LOGASSIGNCHANGE                  =142;


	// User admin object methods

	public final static int     PID_USER_ADMIN_HAS_PRIV                     = 144;
	/**
	 * The user-admin codes run from 144 to 152 with 149 skipped, so they begin above every
	 * workflow code.
	 */
	public final static int     PID_USER_ADMIN_GET_USERS                    = 145;
	public final static int     PID_USER_ADMIN_GET_PROPERTIE_VALUE          = 146;
	public final static int     PID_USER_ADMIN_GET_PROPERTIES_VALUES        = 147;
	public final static int     PID_USER_ADMIN_GET_MODIFIABLE_PROPERTIES    = 148;
	public final static int     PID_USER_ADMIN_GET_LIST                     = 150;
	public final static int     PID_USER_ADMIN_SAVE_USER                    = 151;
	public final static int     PID_USER_ADMIN_GET_ASSIGNED_LIST_OBJECTS    = 152;
	/**
	 * This node code is placed in the user-admin block and takes 153, the next number after it.
	 */
	public final static int     PID_NODE_GETASSIGNNODELIST                  = 153;

	/**
	 * 110 and 111 fill the gap between PID_NODE_DEASSIGNMENT at 109 and PID_NODE_CHANGELOGINPWD at
	 * 112.
	 */
	public final static int     PID_NODE_SETPROPERTY                      =110;
	public final static int     PID_NODE_SETLIST                          =111;




}
