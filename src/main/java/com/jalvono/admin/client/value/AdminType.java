/*
 * Declares nothing but constants: integer codes for admin tree nodes and node types, root nodes,
 * selection lists, base classes, classes and subclasses, property field IDs, tab indices,
 * privilege codes and negative sentinel defaults, plus a few strings for date patterns, dotted
 * lookup names, separators and a name-checking regex. Through the extends clause, any class that
 * implements it also sees UIType's constants, and a field declared here under a name UIType also
 * uses hides UIType's field when reached through this type. Every field is implicitly public,
 * static and final, and every initializer is a constant expression, so javac copies the value into
 * each class that reads it; after a number changes, all those classes must be recompiled or they
 * keep the old value. The same number often recurs within and across groups, so an int alone
 * seldom tells which constant produced it, and two constants with equal values cannot both be case
 * labels in one switch.
 */
package com.jalvono.admin.client.value;

import com.jalvono.resources.constants.UIType;

/**
 * This interface holds the values for the class ids, tables ids, colunm ids and other attr ids
 *
 */

public interface AdminType extends UIType {

	/**************************** Node type mapping *******************************/

	public int NODE_CLASSATTSTYPE = 4;
	/**
	 * Node-type codes are sparse and unsorted: NODE_ATTTYPE is 1, NODE_TABLETYPE 2,
	 * NODE_CLASSATTSTYPE 4, NODE_CLASSTYPE 5 and NODE_DBTYPE 7. A node's kind can only be
	 * recognised by comparing it with the named constant, because a range test such as 1 to 40
	 * would also catch every other type declared in that span.
	 */
	public int NODE_RULESTYPE = 17;
	public int NODE_STATUSLISTTYPE = 32;
	public int NODE_PRIVTYPE = 22;
	public int NODE_ROLETYPE = 21;
	public int NODE_USERLICENSETYPE = 62;
	/**
	 * Holds 62, the same value as NODE_USERLICENSETYPE on the line above. A comparison against
	 * either one matches the same nodes, and Java rejects a switch that lists both as case labels
	 * because their constant values are equal.
	 */
	public int NODE_LICENSETYPE = 62;
	public int NODE_VIEWERFILETYPE = 100;
	public int NODE_ATTTYPE = 1;
	public int NODE_AUTONUMBERTYPE = 24;
	/**
	 * Here the singular NODE_LIFECYCLETYPE (29) is one below the plural NODE_LIFECYCLESTYPE (30).
	 * The pair NODE_SUBCLASSTYPE 13 / NODE_SUBCLASSESTYPE 14 follows the same pattern, but
	 * NODE_CHAR_SETS (201) / NODE_CHAR_SET (202) and NODE_EXITCRITERIASTYPE (108) /
	 * NODE_EXITCRITERIATYPE (109) put the plural first. Adding or subtracting 1 therefore does not
	 * reliably turn one code of a pair into the other.
	 */
	public int NODE_LIFECYCLETYPE = 29;
	public int NODE_LIFECYCLESTYPE = 30;
	public int NODE_PREFSTYPE = 19;
	public int NODE_TABSTYPE = 10;
	public int NODE_TABLETYPE = 2;
	public int NODE_GENERALPREFSTYPE = 33;
	public int NODE_SUBCLASSTYPE = 13;
	public int NODE_SUBCLASSESTYPE = 14;
	public int NODE_CLASSTYPE = 5;
	public int NODE_DBTYPE = 7;
	/**
	 * The cost, resource and quality status node types are spaced two apart (237, 239, 241), and
	 * no node-type constant here takes 238 or 240. Their root nodes are consecutive instead:
	 * ROOTNODE_ACTIVITY_STATUS_COST 18781, RESOURCE 18782 and QUALITY 18783.
	 */
	public int NODE_COSTSTATUSTYPE = 237;
	public int NODE_RESOURCESTATUSTYPE = 239;
	public int NODE_QUALITYSTATUSTYPE = 241;
	public int NODE_ACCTPOLICYTYPE = 40;
	public int NODE_BASECLASSTYPE = 16;
	public int NODE_VIEWERTYPE = 43;
	public int NODE_REPORTTYPE = 101;
	/**
	 * NODE_WORKFLOWTYPE through NODE_MATCHINGCRITERIATYPE occupy 106 to 118, and no constant in
	 * this interface uses 110, 113 or 114. With NODE_VIEWERFILETYPE (100) and NODE_REPORTTYPE
	 * (101), these are the only node types between 100 and 200, because the next code,
	 * NODE_CHAR_SETS, is 201.
	 */
	public int NODE_WORKFLOWTYPE = 106;
	public int NODE_STATUSTYPE = 107;
	public int NODE_EXITCRITERIASTYPE = 108;
	public int NODE_EXITCRITERIATYPE = 109;
	public int NODE_CRITERIATYPE = 111;
	public int NODE_STATUSRULETYPE = 112;
	public int NODE_ESCALATEDCRITERIATYPE = 115;
	public int NODE_PERSONALCRITERIATYPE = 116;
	public int NODE_MATCHINGCRITERIASTYPE = 117;
	public int NODE_MATCHINGCRITERIATYPE = 118;

	/**
	 * LIST_ numbers overlap other groups. LIST_PART and CLASS_PART are both 10000, and
	 * LIST_WORKFLOW and ROOTNODE_WORKFLOW are both 3641, so a value read back cannot be traced to
	 * its group by number alone.
	 */
	public int LIST_RPTAVAILABLE = 1220;
	/**
	 * LIST_LIFECYCLE_ITEM, LIST_LIFECYCLE_MFR and LIST_LIFECYCLE_MFR_PART (4539, 4568, 4576) are
	 * different numbers from LIST_LIFECYCLEPHASE_ITEM, _MFR and _MFR_PART (301, 302, 303) declared
	 * further down. The similar names share no values, so each must be referred to by its exact
	 * name.
	 */
	public int LIST_LIFECYCLE_ITEM = 4539;
	public int LIST_LIFECYCLE_MFR_PART = 4576;
	public int LIST_LIFECYCLE_MFR = 4568;
	public int LIST_LIFECYCLEPHASE_PRICE = 301;
	/**
	 * LIST_QUALITYANALYSTLIST (5199) is one above LIST_QUALITYADMINISTRATORLIST (5198), although
	 * it is declared first. The similarly named negative defaults, DEF_INT_QUALITYANALYST (-23)
	 * and DEF_INT_QUALITYADMINISTRATOR (-24), follow the same declaration order.
	 */
	public int LIST_QUALITYANALYSTLIST = 5199;
	public int LIST_QUALITYADMINISTRATORLIST = 5198;
	public int LIST_EVENTTYPE = 12834;
	/**
	 * LIST_EVENTSTATUS is 2000009657. Values in the two-billion range still fit an int, whose
	 * largest value is 2147483647, but only 147483647 remain above 2000000000. Adding an offset
	 * larger than that to such an ID silently wraps to a negative number.
	 */
	public int LIST_EVENTSTATUS = 2000009657;
	public int LIST_LANGUAGE = 12824;
	public int LIST_PROTOCOL = 12833;
	public int LIST_MOTIFF = 461;
	/**
	 * MATCH_TABANDOBJECTS (2) and MATCH_TABONLY (1) use the same numbers as
	 * MATCH_ENABLED/MATCH_DISABLED and MATCH_SOME/MATCH_ALL declared later. A stored 1 or 2 only
	 * has meaning together with knowledge of which setting it belongs to.
	 */
	public int MATCH_TABANDOBJECTS = 2;
	public int MATCH_TABONLY = 1;
	/**
	 * The filter-detail lists are 2000006284 (AML), 2000006286 (AI), 2000006287 (AP), 2000006288
	 * (MFR) and 2000006289 (schedule); no constant here takes 2000006285. The matching property
	 * IDs ID_FILTER_AML_DETAIL 752, ID_FILTER_AI_DETAIL 756, ID_FILTER_AP_DETAIL 757,
	 * ID_FILTER_MFR_DETAIL 758 and ID_FILTER_SCHEDULE_DETAIL 764 are ordinary small numbers.
	 */
	public int LIST_FILTERAPDETAIL = 2000006287;
	public int LIST_FILTERAIDETAIL = 2000006286;
	public int LIST_FILTERAMLDETAIL = 2000006284;
	public int LIST_FILTERSCHEDULEDETAIL = 2000006289;
	/**
	 * LIST_FILTERTABOPTIONS (13273) and LIST_FILTERBOMDETAIL (12835) are small decimal IDs among
	 * the two-billion-range filter lists, so no single numeric range covers all filter lists.
	 */
	public int LIST_FILTERTABOPTIONS = 13273;
	public int LIST_FILTERMFRDETAIL = 2000006288;
	public int LIST_FILTERBOMDETAIL = 12835;
	public int LIST_ACTIVEINACTIVE = 7117;
	public int LIST_ALLOWDISALLOW = 12068;

	/**
	 * ROOTNODE_ACTIVITY_STATUS_OVERALL (18820) lies 37 above the three consecutive per-area status
	 * roots 18781 to 18783 declared after it. It is not part of their run and cannot be reached by
	 * counting on from them.
	 */
	public int ROOTNODE_ACTIVITY_STATUS_OVERALL = 18820;
	public int ROOTNODE_ACTIVITY_STATUS_RESOURCE = 18782;
	public int ROOTNODE_ACTIVITY_STATUS_QUALITY = 18783;
	public int ROOTNODE_ACTIVITY_STATUS_COST = 18781;
	/**
	 * ROOTNODE_ACTIVITY_HEALTH is 4478, the same value that LIST_ACTIVITY_HEALTH writes in hex as
	 * 0x117E. ROOTNODE_FULLTEXTSEARCH (4479) is the next number up.
	 */
	public int ROOTNODE_ACTIVITY_HEALTH = 4478;
	public int ROOTNODE_CHARSET = 12239;
	
    /**
     * The roots here descend as declared: event 12827, destination 12826, subscriber 12825.
     * Together with ROOTNODE_FILTER (12828) further down, they form the unbroken run 12825 to
     * 12828.
     */
    public int ROOTNODE_EVENT = 12827 ;
    public int ROOTNODE_DESTINATION = 12826 ;
    public int ROOTNODE_SUBSCRIBER = 12825 ;
    public int ROOTNODE_CATCHER = 6065 ;
    
    /**
     * ROOTNODE_RESPONSE (6066) is one above ROOTNODE_CATCHER (6065), while the node types
     * NODE_CATCHER (229) and NODE_RESPONSE (231) are two apart.
     */
    public int ROOTNODE_RESPONSE = 6066 ;
    /**
     * NODE_EVENT, NODE_DESTINATION, NODE_SUBSCRIBER, NODE_CATCHER and NODE_RESPONSE hold exactly
     * the values of NODE_EVENTTYPE, NODE_DESTINATIONTYPE, NODE_SUBSCRIBERTYPE, NODE_CATCHERTYPE
     * and NODE_RESPONSETYPE declared later (209, 207, 205, 229, 231). A value equal to either name
     * of a pair matches both, and the two names of a pair cannot be separate case labels in one
     * switch.
     */
    public int NODE_EVENT = 209 ;
    public int NODE_DESTINATION = 207 ;
    public int NODE_SUBSCRIBER = 205 ;
    public int NODE_CATCHER = 229 ;
    
    public int NODE_RESPONSE = 231 ;
    /**
     * LIST_SUBSCRIBER_FILE_FORMAT (13045), LIST_DEF_SITE (13046), LIST_BUYER_PLANNER (13047),
     * LIST_USER_GROUP (13048) and LIST_FUNCTIONALTEAM (13049) form a consecutive run, although
     * they are declared far apart.
     */
    public int LIST_SUBSCRIBER_FILE_FORMAT = 13045 ;
    
	public int ROOTNODE_WCMSERVER = 3625;

	/**
	 * NODE_CHAR_SETS and NODE_CHAR_SET are 201 and 202, ROOTNODE_CHARSET is 12239, and the
	 * CHARSET_ entry codes near the end lie between 8883 and 13563. Node types, the root node and
	 * the entry codes each come from a different range.
	 */
	public int NODE_CHAR_SETS = 201;
	public int NODE_CHAR_SET = 202;
	
	/**
	 * TAB_ITEM_SUBSTANCE is also 9, so an int holding 9 does not by itself say whether it is this
	 * node type or that tab index. NODE_TABSTYPE is the next number, 10.
	 */
	public int NODE_TABTYPE = 9;
	
    public int BASECLASS_PART_FAMILY = 2000004415;
    public int ROOTNODE_PREF = 5004;
    public int ROOTNODE_FILE = 3271;
    public int BASECLASS_ITEM = 901;
    public int BASECLASS_CHANGE = 931;
    /**
     * BASECLASS_SUBSTANCE (2000001115) is above both CLASS_SUBSTANCE (2000001018) and
     * SUBCLASS_SUBSTANCE (2000001014). Base, class and subclass levels are not ordered by number,
     * so each level has to be looked up through its own constant.
     */
    public int BASECLASS_SUBSTANCE = 2000001115;
    /**
     * SUBCLASS_ECO (6141) is CLASS_ECO (6000) plus 141, as SUBCLASS_PART (10141) and
     * SUBCLASS_DOCUMENT (9141) are for their classes. SUBCLASS_MCO (1455), however, is CLASS_MCO
     * (1450) plus 5, and SUBCLASS_SCO (11912) is CLASS_SCO (11907) plus 5, so no fixed offset
     * turns a class ID into its subclass ID.
     */
    public int SUBCLASS_ECO = 6141;
    public int SUBCLASS_MCO = 1455;
    public int BASECLASS_QCR = 4010;
    public int BASECLASS_PSR = 4750;
    public int SUBCLASS_SCO = 11912;
    
    /**
     * The manufacturer levels use separate numbers: BASECLASS_MFR 1435, CLASS_MFR 1442 (also
     * LIST_MFR), BASECLASS_MFR_PART 1476, CLASS_MFR_PART 1483 (also LIST_MFR_PART) and
     * SUBCLASS_MFR_PART 1488.
     */
    public int BASECLASS_MFR = 1435;
    public int BASECLASS_MFR_PART = 1476;
    public int SUBCLASS_MFR_PART = 1488;
    
    /**
     * BASECLASS_OPACKAGE is 12650. NODEID_GENERAL_INFO_OPACKAGE and NODEID_COVER_PAGE_OPACKAGE are
     * both 12651, and CLASS_OPACKAGE is 12662.
     */
    public int BASECLASS_OPACKAGE = 12650;
    public int BASECLASS_REPORT = 3091;

    /**
     * For RFQs the subclass is highest (BASECLASS_RFQ 16428, CLASS_RFQ 16441, SUBCLASS_RFQ 16445).
     * For responses the subclass falls below the class (BASECLASS_RESPONSE 16616,
     * SUBCLASS_RESPONSE 16633, CLASS_RESPONSE 16635), so level order is not the same for every
     * object.
     */
    public int BASECLASS_RFQ = 16428;
    public int BASECLASS_RESPONSE = 16616;

    public int BASECLASS_PROJECT = 16423;
    public int BASECLASS_SUPPLIER = 17544;
    public int BASECLASS_ACTIVITY = 18007;
    public int BASECLASS_DISCUSSION = 18444;

    /**
     * BASECLASS_ATTACHMENT is 6145, NODEID_COVER_PAGE_ATTACHMENT 6146, CLASS_ATTACHMENT 6159 and
     * SUBCLASS_ATTACHMENT 6163.
     */
    public int BASECLASS_ATTACHMENT= 6145;

    /**
     * Zero; no other BASECLASS_ constant in this interface is 0, so this value cannot be confused
     * with a real base class of the set.
     */
    public int BASECLASS_NONE                      = 0 ;
   
    /**
     * Several general-info or cover-page node IDs sit one above their base class: USER
     * 11595/11596, SITE 11749/11750, CUSTOMER 4974/4975, QCR 4010/4011, PSR 4750/4751 and
     * ATTACHMENT 6145/6146. This does not hold everywhere: BASECLASS_USERGROUP 11976 pairs with
     * 11979 and BASECLASS_PDP 3103 with 3100, so node IDs must come from their own constants.
     */
    public int BASECLASS_CUSTOMER = 4974;
    public int BASECLASS_SITE = 11749;
    public int BASECLASS_USER = 11595;

    /**
     * CLASS_STOP_SHIP (11000) and CLASS_DEVIATION (8000) have the same values as LIST_STOP_SHIP
     * and LIST_DEVIATION further down. Likewise CLASS_ECO, CLASS_ECR, CLASS_DOCUMENT and
     * CLASS_PART match LIST_CHANGE_ORDER, LIST_CHANGE_REQUEST, LIST_DOCUMENT and LIST_PART.
     */
    public int CLASS_STOP_SHIP = 11000 ;
    public int CLASS_DEVIATION = 8000;

    public int RELTYPE_OBSOLETE = 972;
    /**
     * Root and top-level node IDs cluster from 5000 to 5009: NODEID_DICTIONARY 5000,
     * NODEID_ROOT_NODE 5001, ROOTNODE_CLASS 5002, ROOTNODE_SMARTRULE 5003, ROOTNODE_PREF 5004,
     * ROOTNODE_ROLE 5006, NODEID_VIEWER_FILES 5007, ROOTNODE_REPORT 5008 and ROOTNODE_AUTONUMBER
     * 5009. No constant here takes 5005.
     */
    public int ROOTNODE_CLASS = 5002;

    public int ROOTNODE_LICENSE = 4723;
    /**
     * ROOTNODE_EXAMPLES (13096) directly precedes ROOTNODE_EXAMPLEROLE (13097) and
     * ROOTNODE_EXAMPLEPRIV (13098). ROOTNODE_EXAMPLECRITERIA, by contrast, is 19444, far from that
     * run.
     */
    public int ROOTNODE_EXAMPLEROLE = 13097;
    public int ROOTNODE_EXAMPLEPRIV = 13098;
    public int ROOTNODE_EXAMPLES = 13096;
    public int ROOTNODE_AUTONUMBER = 5009;

	/**
	 * CLASS_SUBSTANCE_GROUP (2000001119) is two above SUBCLASS_SUBSTANCE_GROUP (2000001117), as
	 * CLASS_SUBSTANCE (2000001018) is four above SUBCLASS_SUBSTANCE (2000001014). The gap differs
	 * between the two objects.
	 */
	public int CLASS_SUBSTANCE = 2000001018;
	public int CLASS_SUBSTANCE_GROUP = 2000001119;
	
    /**
     * The UOM node types use 20000 to 20002, well apart from the 1 to 291 range of most node-type
     * codes here. A lookup table sized for the small codes cannot hold them.
     */
    public int NODE_UOMFAMILYTYPE = 20000;
    public int NODE_UOMTYPE = 20001;
    public int NODE_LISTTYPE = 20002;
    /**
     * 7111 is also the value of NODE_REPORT_TASK, so a test for either name matches the same node.
     * ROOTNODE_TASK_CONFIGURATION (7110) is one below.
     */
    public int NODE_DEFAULT_TASK = 7111;
    public int NODE_DEFAULT_ATO_WORKFLOW = 12074;
    public int NODE_DEFAULT_ACTIVITY_WORKFLOW = 18512;
    public int NODE_DEFAULT_GATE_WORKFLOW = 18533;
    /**
     * 6353 is also NODEID_ATTACHMENT_WORKFLOW, the first of the consecutive attachment-workflow
     * node IDs 6353 to 6359.
     */
    public int NODE_DEFAULT_ATTACHMENT_WORKFLOW = 6353;
    /**
     * ROOTNODE_ROLESETTING (8845), DEFAULT_PE_OBJECT_OWNER_ROLE (8846), DEFAULT_MSP_SYNC_ROLE
     * (8847) and ROOTNODE_PORTAL (8848) form a run of four consecutive IDs, declared in descending
     * order here with the last one much further down.
     */
    public int DEFAULT_MSP_SYNC_ROLE = 8847;
    public int DEFAULT_PE_OBJECT_OWNER_ROLE = 8846;
    public int ROOTNODE_ROLESETTING = 8845;

	/**
	 * ROOTNODE_QUERY_CLEANUP (7607) is one below ROOTNODE_ATTACH_PURGING (7608). The related task
	 * nodes NODE_FTS_TASK 7533, NODE_QUERY_TASK 7534 and NODE_ATTACH_PURGE_TASK 7535 use a
	 * different block.
	 */
	public int ROOTNODE_FULLTEXTSEARCH = 4479;
	public int ROOTNODE_ATTACH_PURGING = 7608;
	public int ROOTNODE_QUERY_CLEANUP = 7607;
	public int ROOTNODE_COMPANYPROFILE = 7146;
	/**
	 * The node types NODE_COMPANYPROFILETYPE (232) and NODE_SERVERLICENSETYPE (215) are unrelated
	 * to the node IDs ROOTNODE_COMPANYPROFILE (7146) and NODEID_SERVER_LICENSE (11751).
	 */
	public int NODE_COMPANYPROFILETYPE = 232;
	public int NODE_SERVERLICENSETYPE = 215;
	public int ROOTNODE_UOMFAMILY = 2000000636;
    public int ROOTNODE_TASK_CONFIGURATION = 7110;

    /**
     * ROOTNODE_ROLE is 5006, the same value as LIST_ROLE and NODEID_ROLES, whereas ROOTNODE_PRIV
     * (12075) lies one above NODE_DEFAULT_ATO_WORKFLOW (12074).
     */
    public int ROOTNODE_PRIV                       = 12075 ;
    public int ROOTNODE_ROLE                       =  5006 ;
	
    /**
     * BASECLASS_PDP is 3103, CLASS_PDP 3122 and NODEID_GENERAL_INFO_PDP 3100, which lies below its
     * base class.
     */
    public int BASECLASS_PDP = 3103;

    /**
     * NODE_EXAMPLE_ROLE_PRIV takes 216, between NODE_SERVERLICENSETYPE (215) and NODE_iFS_SERVERS
     * (217). NODE_ACTIVITYHEALTHTYPE, NODE_FULLTEXTSEARCHTYPE and NODE_TABLECOLUMNTYPE are
     * consecutive at 225 to 227.
     */
    public int NODE_EXAMPLE_ROLE_PRIV = 216;
    public int NODE_ACTIVITYHEALTHTYPE = 225;
    public int NODE_FULLTEXTSEARCHTYPE = 226;
    public int NODE_TABLECOLUMNTYPE = 227;
    public int ROOTNODE_LIFECYCLEPHASE = 970;
    
    /**
     * These three lifecycle-phase lists are consecutive at 301 to 303. LIST_LIFECYCLEPHASE_SITE
     * (11903), _CUSTOMER (5134) and _ATTACHMENT (6391) declared later are scattered, so the phase
     * lists cannot be enumerated by range.
     */
    public int LIST_LIFECYCLEPHASE_ITEM = 301;
    public int LIST_LIFECYCLEPHASE_MFR = 302;
    public int LIST_LIFECYCLEPHASE_MFR_PART = 303;
    
    /**
     * The SOA node types span 261 to 274 across several declarations: 262 here, 266 for
     * NODE_SOA_EVENT_HANDLER_TYPE and the rest further down. No constant here takes 268.
     */
    public int NODE_SOA_EVENT_TYPE = 262;
    /**
     * ROOTNODE_SOA_EVENT_MASK (2000011630, declared later) is followed by these five mask roots at
     * 2000011631 to 2000011635. Their order differs from the handler node types 271 to 274, so a
     * root and a node type cannot be paired by position.
     */
    public int ROOTNODE_SOA_EVENT_HANDLER_MASK = 2000011631;
    public int ROOTNODE_SOA_SUBSCRIBER_MASK = 2000011632;
    public int ROOTNODE_JMS_EVENT_HANDLER_MASK = 2000011633;
    public int ROOTNODE_SCRIPT_PX_EVENT_HANDLER_MASK = 2000011634;
    public int ROOTNODE_WEB_SERVICE_EVENT_HANDLER_MASK = 2000011635;
    
    /**
     * User ID and Password Policy
     */
    public int ROOTNODE_PASSWORDD_POLICY = 2545;
    public int SYSTEM_USER_ID = 704;
    public int LIST_BUYER_PLANNER = 13047;
    public int LIST_USER_GROUP = 13048;
    /**
     * NODE_PORTAL (251) is a node type, while ROOTNODE_PORTAL (8848) is the root node ID, and the
     * two numbers are unrelated.
     */
    public int NODE_PORTAL = 251;
    
  /**
   * The cluster node types are 255 and 256; their root node, ROOTNODE_CLUSTER, is 2000007932.
   */
  public int NODE_CLUSTERTYPE = 255;
  public int NODE_CLUSTERSERVERTYPE = 256;
  
    /**
     * 12828 closes the consecutive run with ROOTNODE_SUBSCRIBER (12825), ROOTNODE_DESTINATION
     * (12826) and ROOTNODE_EVENT (12827).
     */
    public int ROOTNODE_FILTER = 12828;
    public int SUBCLASS_CAPA = 4933;
    /**
     * NODE_ROLESETTINGTYPE (249) is the node type, whereas ROOTNODE_ROLESETTING is 8845.
     */
    public int NODE_ROLESETTINGTYPE = 249;
    
    public int NODE_SOA_EVENT_HANDLER_TYPE = 266;
    /**
     * NODE_SUBCLASS_P1P2_TYPE is 275, while the related root ROOTNODE_P1P2_ATTRS is 2000009631.
     */
    public int NODE_SUBCLASS_P1P2_TYPE = 275;
    
    public int LIST_FUNCTIONALTEAM = 13049;
    public int LIST_USER = 361;
    /**
     * 1442 equals CLASS_MFR.
     */
    public int LIST_MFR = 1442;
    /**
     * 16635 equals CLASS_RESPONSE.
     */
    public int LIST_SUPPLIER_RESPONSE = 16635;

    /**
     * 1333 is the largest length limit here; MAXLEN_NAME and MAXLEN_APINAME are 255 and
     * MAXLEN_LIST is 510, exactly twice 255.
     */
    public int MAXLEN_PROPVALUE = 1333;
    public int BASECLASS_USERGROUP = 11976;
    public int BASECLASS_PRICE = 10309;
    /**
     * BASECLASS_DASHBOARD is 1000002 and CLASS_DASHBOARD 1000020. These seven-digit values, about
     * one million, differ from the two-billion range and from the dashboard tab IDs built on
     * 0x77359400.
     */
    public int BASECLASS_DASHBOARD = 1000002;
    public int BASECLASS_MATERIAL_DECLARATION = 2000002893;
    public int BASECLASS_REGULATION = 2000001998;
    /**
     * BASECLASS_ABWF_PROCESS (2000010001) is above CLASS_ABWF_PROCESS (2000000792) and is one more
     * than TAB_ABWF_PROCESS_OFFSET (0x7735BB10, 2000010000).
     */
    public int BASECLASS_ABWF_PROCESS = 2000010001;

    /**
     * Many CLASS_ IDs reappear as LIST_ IDs: PART 10000, DOCUMENT 9000, ECO/CHANGE_ORDER 6000,
     * ECR/CHANGE_REQUEST 7000, MCO/MFR_CHANGE_ORDER 1450, MFR_PART 1483, PROJECT 16433, RFQ 16441
     * and QUOTE_HISTORY 10338. Because of this, an int in this set does not say whether it was
     * meant as a class or as a list.
     */
    public int CLASS_PART = 10000;
    public int CLASS_DOCUMENT = 9000;
    public int CLASS_ECO = 6000;
    public int CLASS_ECR = 7000;
    public int CLASS_MCO = 1450;
    public int CLASS_MFR = 1442;
    public int CLASS_MFR_PART = 1483;
    public int CLASS_PDP = 3122;
    public int CLASS_USER = 11605;
    public int CLASS_SCO = 11907;
    public int CLASS_SITE = 11760;
    public int CLASS_USERGROUP = 11885;
    public int CLASS_ATO = 11761;
    public int CLASS_OPACKAGE = 12662;
    public int CLASS_REPORT = 12880;
    public int CLASS_ATTACHMENT = 6159;
    public int CLASS_MARKUP = 2000008024;
    public int CLASS_REPORT_ATTACHMENT = 6367;
    /**
     * 10321 is shared by CLASS_PRICE, SUBCLASS_PUBLISHED_PRICE and LIST_PUBLISHED_PRICE, whereas
     * LIST_PRICE is 10368.
     */
    public int CLASS_PRICE = 10321;
    public int CLASS_PROJECT = 16433;
    public int CLASS_RFQ = 16441;
    public int CLASS_SUPPLIER = 17570;
    public int CLASS_RESPONSE = 16635;
    /**
     * CLASS_QUOTE_HISTORY (10338) equals LIST_QUOTE_HISTORY; SUBCLASS_QUOTE_HISTORY is 10347.
     */
    public int CLASS_QUOTE_HISTORY = 10338;
    public int CLASS_CAR = 4928;
    public int CLASS_QCR = 4428;
    public int CLASS_CUSTOMER = 4983;
    public int CLASS_PR = 4878;
    public int CLASS_NCR = 4895;
    public int CLASS_PCO = 10516;
    public int CLASS_CCO = 2000002575;
    public int CLASS_ACTIVITY = 18022;
    public int CLASS_GATE = 18387;
    public int CLASS_DISCUSSION = 18451;
    /**
     * CLASS_ABWF_PROCESS is 2000000792, the same number that ABWF_PROCESS_ROOT_NODE_ID writes in
     * hex as 0x77359718.
     */
    public int CLASS_ABWF_PROCESS = 2000000792;
    public int CLASS_DASHBOARD = 1000020;
    /**
     * The three report classes step by 10 (8010, 8020, 8030). The report subclasses
     * SUBCLASS_STD_REPORT (8040) and SUBCLASS_ADMIN_REPORT (8100) continue above them, while
     * SUBCLASS_USER_SAVED_REPORT (6371) and SUBCLASS_SCHEDULE_GEN_REPORT (7026) lie elsewhere.
     */
    public int CLASS_STD_REPORT = 8010;
    public int CLASS_CST_REPORT = 8020;
    public int CLASS_EXT_REPORT = 8030;
    public int CLASS_SUBPART = 2000002467;
    public int CLASS_MATERIAL = 2000002445;
    public int CLASS_MATERIAL_DECLARATION = 2000002882;
    /**
     * The declaration classes sit between 2000002339 and 2000005977. CLASS_IPC_1752_2_DECLARATION
     * (2000005735) is below CLASS_IPC_1752_1_DECLARATION (2000005977), so the numeric order does
     * not follow the name order.
     */
    public int CLASS_HM_DECLARATION = 2000002395;
    public int CLASS_JGP_DECLARATION = 2000002423;
    public int CLASS_PART_DECLARATION = 2000002367;
    public int CLASS_SDOC_DECLARATION = 2000002339;
    public int CLASS_REGULATION = 2000001992;
    public int CLASS_PART_FAMILY = 2000004409;
    public int CLASS_IPC_1752_1_DECLARATION = 2000005977;
    public int CLASS_IPC_1752_2_DECLARATION = 2000005735;
    public int CLASS_DESIGN = 2000008297;
    /**
     * CLASS_FUNCTIONALTEAM is 2000017166 and SUBCLASS_FUNCTIONALTEAM 2000017182;
     * LIST_FUNCTIONALTEAM is the small value 13049.
     */
    public int CLASS_FUNCTIONALTEAM = 2000017166;
    /**
     * NOTIFY_TEMPLATE_ROOT (12845) is a node ID; the notification-template node types are
     * NODE_NOTIFY_TEMPLATE_CLASS (212) and NODE_NOTIFY_TEMPLATE (213).
     */
    public int NOTIFY_TEMPLATE_ROOT = 12845;

    public int SUBCLASS_ATO = 11923;
    public int SUBCLASS_ISSUE = 4900;
    public int SUBCLASS_RFQ = 16445;
    public int SUBCLASS_RESPONSE = 16633;
    public int SUBCLASS_STD_REPORT = 8040;
    public int SUBCLASS_ADMIN_REPORT = 8100;
    public int SUBCLASS_USER_SAVED_REPORT = 6371;
    public int SUBCLASS_SCHEDULE_GEN_REPORT = 7026;
    public int SUBCLASS_CONTRACT_MFR = 17745;
    public int SUBCLASS_ATTACHMENT = 6163;
    public int SUBCLASS_PUBLISHED_PRICE = 10321;
    public int SUBCLASS_CONTRACT = 9275;
    public int SUBCLASS_QUOTE_HISTORY = 10347;
    /**
     * SUBCLASS_PART (10141) and SUBCLASS_DOCUMENT (9141) are their class IDs plus 141, while
     * SUBCLASS_PROJECT (16437) is CLASS_PROJECT (16433) plus 4.
     */
    public int SUBCLASS_PART = 10141;
    public int SUBCLASS_PROJECT = 16437;
    public int SUBCLASS_DOCUMENT = 9141;
    public int SUBCLASS_SUBSTANCE = 2000001014;
    public int SUBCLASS_SUBSTANCE_GROUP = 2000001117;
    public int SUBCLASS_REGULATION = 2000001988;
    public int SUBCLASS_COMMODITY = 2000004405;
    public int SUBCLASS_PART_FAMILY = 2000004594;
    public int SUBCLASS_ITEM_GROUP = 2000008514;
    public int SUBCLASS_DESIGN = 2000008310;
    /**
     * SUBCLASS_SITE (11765) is five above CLASS_SITE (11760), and BASECLASS_SITE is 11749.
     */
    public int SUBCLASS_SITE = 11765;
    public int SUBCLASS_FUNCTIONALTEAM = 2000017182;
    public int SUBCLASS_MODEL = 2000008528;
    public int SUBCLASS_OPTION = 2000008534;

    /**
     * Same values as NODE_SUBSCRIBER, NODE_DESTINATION and NODE_EVENT (205, 207, 209); either name
     * of a pair may appear in comparisons, but not both as case labels of one switch.
     */
    public int NODE_SUBSCRIBERTYPE = 205;
    public int NODE_DESTINATIONTYPE = 207;
    public int NODE_EVENTTYPE = 209;
    /**
     * NODE_FILTER and NODE_FILTERTYPE are both 211.
     */
    public int NODE_FILTER = 211;
    public int NODE_FILTERTYPE = 211;
    public int NODE_NOTIFY_TEMPLATE_CLASS = 212;
    public int NODE_NOTIFY_TEMPLATE = 213;
    /**
     * The iFS server node types are 217 and 218, with the plural first; their root,
     * ROOTNODE_IFSSERVER, is 13300.
     */
    public int NODE_iFS_SERVERS = 217;
    public int NODE_iFS_SERVER = 218;
    /**
     * NODE_ACTIONSTYPE (219) and NODE_ACTIONTYPE (220) are plural-then-singular; the action root
     * ROOTNODE_ACTION is 10025.
     */
    public int NODE_ACTIONSTYPE = 219;
    public int NODE_ACTIONTYPE = 220;
    public int NODE_CATCHERTYPE = 229;
    public int NODE_RESPONSETYPE = 231;
    /**
     * The four dashboard node types are consecutive at 245 to 248 and sit just below
     * NODE_ROLESETTINGTYPE (249).
     */
    public int NODE_DASHBOARDTABTYPE = 245;
    public int NODE_DASHBOARDTABLETYPE = 246;
    public int NODE_DASHBOARDATTTYPE = 247;
    public int NODE_DASHBOARDCHARTTYPE = 248;
    public int NODE_RFQTERMSNCONDITIONS = 252;
    /**
     * NODE_MYASSIGNMENTSTYPE (253) and NODE_MYASSIGNMENTTYPE (254) are followed by the cluster
     * types 255 and 256. Their root, ROOTNODE_MYASSIGNMENT, is 2000007865.
     */
    public int NODE_MYASSIGNMENTSTYPE = 253;
    public int NODE_MYASSIGNMENTTYPE = 254;
    /**
     * This block supplies 261, 263 to 265, 267 and 269 to 274 of the SOA node-type run; 262 and
     * 266 are declared earlier, and 268 is not used by any constant here.
     */
    public int NODE_SOA_EVENT_TYPES = 261;
    public int NODE_SOA_EVENT_MASKS = 263;
    public int NODE_SOA_EVENT_MASK = 264;
    public int NODE_SOA_EVENT_HANDLER_TYPES = 265;
    public int NODE_SOA_EVENT_HANDLER_MASKS = 267;
    public int NODE_SOA_SUBSCRIBER_MASKS = 269;
    public int NODE_SOA_SUBSCRIBER_MASK = 270;
    /**
     * The four handler node types are 271 to 274 in the order Java PX, script PX, JMS queue, web
     * service; the handler mask roots run in a different order.
     */
    public int NODE_SOA_JAVA_PX_EVENT_HANDLER = 271;
    public int NODE_SOA_SCRIPT_PX_EVENT_HANDLER = 272;
    public int NODE_SOA_JMS_QUEUE_EVENT_HANDLER = 273;
    public int NODE_SOA_WEB_SERVICE_EVENT_HANDLER = 274;
    /**
     * NODE_IMPORT_PREF is 280. Together with NODE_SUBCLASS_P1P2_TYPE (275) and the
     * reference-object types 285 to 289, it is among the highest small node types; the ACS format
     * types 290 and 291 are the highest.
     */
    public int NODE_IMPORT_PREF = 280;

    public int ROOTNODE_MYASSIGNMENT = 2000007865;
    /**
     * ROOTNODE_WORKFLOW (3641) and ROOTNODE_CRITERIA (3642) equal NODEID_WORKFLOW and
     * NODEID_CRITERIA, and 3641 is also LIST_WORKFLOW.
     */
    public int ROOTNODE_WORKFLOW = 3641;
    public int ROOTNODE_CRITERIA = 3642;
    /**
     * 2545 is also ROOTNODE_PASSWORDD_POLICY, so both names refer to the same node number.
     */
    public int ROOTNODE_ACCTPOLICY = 2545;
    /**
     * 5003 is shared by ROOTNODE_SMARTRULE, NODEID_SMARTRULE, NODEID_DBRULES and
     * NODEID_AUTO_INSTALL_PPM.
     */
    public int ROOTNODE_SMARTRULE = 5003;
    public int ROOTNODE_REPORT = 5008;
    public int ROOTNODE_EXAMPLECRITERIA = 19444;
    public int ROOTNODE_IFSSERVER = 13300;
    public int ROOTNODE_ACTION = 10025;
    /**
     * ROOTNODE_LDAP is 2000007328. ROOTNODE_ADMINCACHESYNC_TASK (2000007910) and ROOTNODE_SSO
     * (2000007911) are consecutive, and ROOTNODE_CLUSTER is 2000007932.
     */
    public int ROOTNODE_LDAP = 2000007328;
    public int ROOTNODE_ADMINCACHESYNC_TASK = 2000007910;
    public int ROOTNODE_SSO = 2000007911;
    public int ROOTNODE_CLUSTER = 2000007932;
    public int ROOTNODE_P1P2_ATTRS = 2000009631;
    /**
     * ROOTNODE_RFQTERMSNCONDITIONS (8866) is unrelated to the node type NODE_RFQTERMSNCONDITIONS
     * (252) and to the list RFQ_TERMS_AND_CONDITIONS (0x1177, 4471).
     */
    public int ROOTNODE_RFQTERMSNCONDITIONS = 8866;

    /**
     * Task node IDs mix small and two-billion-range numbers: 7111, 7534, 7533, 7535 and 7115 here,
     * 19964/19965 for reminder and front loading, and 2000000849 upward for the later tasks. Tasks
     * cannot be told apart from other nodes by range.
     */
    public int NODE_REPORT_TASK = 7111;
    public int NODE_QUERY_TASK = 7534;
    public int NODE_FTS_TASK = 7533;
    public int NODE_ATTACH_PURGE_TASK = 7535;
    public int NODE_ACTIVITY_SUMMARY_TASK = 7115;
    /**
     * NODE_ACTIVITY_REMINDER_TASK (19964) and NODE_FRONT_LOADING_TASK (19965) are consecutive,
     * though declared apart.
     */
    public int NODE_ACTIVITY_REMINDER_TASK = 19964;
    public int NODE_MIGRATION_USERS_TASK = 7099;
    public int NODE_ACTIVITY_HEALTH_TASK = 2000000849;
    public int NODE_DUE_TROW_NOTIFICATIONS_TASK = 2000007002;
    public int NODE_FRONT_LOADING_TASK = 19965;
    public int NODE_EIGNER_WATCHDOG_TASK = 2000000859;
    public int NODE_PGC_ROLLUP_TASK = 2000005413;
    public int NODE_PGC_MIGRATION_TASK = 2000011091;
    public int NODE_SCHEDULE_EVENT_TASK = 2000008503;
    public int NODE_SPECIFICATION_MANAGEMENT_TASK = 2000017560;
    public int NODE_ONE_TIME_PX_TOKEN_CLEANUP_TASK = 2000018448;
    public int NODE_FS_ONETIME_TRANSACTIONKEY_CLEANUP_TASK = 2000025772;

    /**
     * The SOA root IDs are 2000011550 (event types), 2000011620 (handler types) and 2000011630
     * (masks); the five mask-specific roots continue from 2000011631.
     */
    public int ROOTNODE_SOA_EVENT_TYPE = 2000011550;
    public int ROOTNODE_SOA_EVENT_HANDLER_TYPE = 2000011620;
    public int ROOTNODE_SOA_EVENT_MASK = 2000011630;

    /**
     * The site, customer and attachment lifecycle-phase lists are 11903, 5134 and 6391. They share
     * no pattern with 301 to 303 above.
     */
    public int LIST_LIFECYCLEPHASE_SITE = 11903;
    public int LIST_LIFECYCLEPHASE_CUSTOMER = 5134;
    public int LIST_LIFECYCLEPHASE_ATTACHMENT = 6391;
    /**
     * The site lists are LIST_DEF_SITE 13046, LIST_ALL_SITE 13166 and LIST_SITE_COLORS 13389.
     */
    public int LIST_ALL_SITE = 13166;
    public int LIST_DEF_SITE = 13046;
    public int LIST_SITE_COLORS = 13389;
    /**
     * LIST_YESNO (451) and LIST_ENABLE (452) are followed, in hex further down, by
     * LIST_WARNINGNODISPLAY 0x1C5 (453) and LIST_DISPLAYBOMTABLES 0x1C6 (454).
     */
    public int LIST_YESNO = 451;
    public int LIST_ENABLE = 452;
    /**
     * LIST_PRIVILEGE 705, LIST_OPENWITHAPPS 708 and LIST_AUTONUM 723 lead into the consecutive run
     * 728 to 733: LIST_OBJTYPE, LIST_EMAILATTACHMENT, LIST_CHANGEANALYSTLIST,
     * LIST_LICENSEDPRODUCT, LIST_EMAILENCODE, LIST_STATUS.
     */
    public int LIST_PRIVILEGE = 705;
    public int LIST_OPENWITHAPPS = 708;
    public int LIST_AUTONUM = 723;
    public int LIST_OBJTYPE = 728;
    public int LIST_EMAILATTACHMENT = 729;
    public int LIST_CHANGEANALYSTLIST = 730;
    public int LIST_LICENSEDPRODUCT = 731;
    public int LIST_EMAILENCODE = 732;
    public int LIST_STATUS = 733;
    public int LIST_PRICEADMINLIST = 8524;
    public int LIST_COMPLIANCYMANAGER = 2000004949;
    public int LIST_COMPLIANCE = 2000001019;
    public int LIST_PART_SUBTYPE = 2000009466;
    /**
     * From here to LIST_RFQ, most list IDs equal CLASS_ IDs: 6000 (CLASS_ECO), 10000 (CLASS_PART),
     * 7000 (CLASS_ECR), 8000, 11000, 9000, 1483, 1450, 10321, 10338, 16433 and 16441. LIST_PRICE
     * (10368) is the one value in the run that matches no CLASS_ constant.
     */
    public int LIST_CHANGE_ORDER = 6000;
    public int LIST_PART = 10000;
    public int LIST_CHANGE_REQUEST = 7000;
    public int LIST_DEVIATION = 8000;
    public int LIST_STOP_SHIP = 11000;
    public int LIST_DOCUMENT = 9000;
    public int LIST_MFR_PART = 1483;
    public int LIST_MFR_CHANGE_ORDER = 1450;
    /**
     * 10368 differs from CLASS_PRICE (10321), unlike the neighbouring LIST_PUBLISHED_PRICE, which
     * equals it.
     */
    public int LIST_PRICE = 10368;
    public int LIST_PUBLISHED_PRICE = 10321;
    public int LIST_QUOTE_HISTORY = 10338;
    public int LIST_PROJECT = 16433;
    public int LIST_RFQ = 16441;
    public int LIST_TYPE = 11743;
    /**
     * 5002 equals ROOTNODE_CLASS.
     */
    public int LIST_AGILE_CLASS = 5002;
    public int LIST_CHANGE = 1069;
    public int LIST_ITEM = 1081;
    public int LIST_COMPONENTENGINEER = 750;
    /**
     * 5006 equals ROOTNODE_ROLE and NODEID_ROLES.
     */
    public int LIST_ROLE = 5006;
    public int LIST_PARTNER = 3253;
    public int LIST_CUSTOMER = 6505;
    public int LIST_FILETYPE = 720;
    /**
     * The object reference lists use 8220 and 8222 to 8226 (8221 is not used here). The hex
     * LIST_PSR_REF, LIST_ACTIVITIY_REF and LIST_DISCUSSION_REF below continue the run at 8227 to
     * 8229.
     */
    public int LIST_ATTACHMENT_REF = 8220;
    public int LIST_ITEM_REF = 8222;
    public int LIST_CHANGE_REF = 8223;
    public int LIST_MFR_REF = 8224;
    public int LIST_MFR_PART_REF = 8225;
    public int LIST_QCR_REF = 8226;


	/**
	 * Hex literals start here. 0x2023 is 8227, so this and the next two constants (8228, 8229)
	 * follow LIST_QCR_REF (8226) without a gap.
	 */
	public static final int LIST_PSR_REF= 0x2023; 
	public static final int LIST_ACTIVITIY_REF= 0x2024; 
	public static final int LIST_DISCUSSION_REF= 0x2025; 
	/**
	 * 0x2148, 0x2149 and 0x214A are 8520, 8521 and 8522; LIST_PRICE_REF (0x214B, 8523) completes
	 * that run four lines below.
	 */
	public static final int LIST_PROJECT_REF= 0x2148; 
	public static final int LIST_RFQ_REF= 0x2149; 
	public static final int LIST_RESPONSE_REF= 0x214A; 
	/**
	 * 0x22E4 and 0x22E5 are 8932 and 8933, unrelated to the decimal LIST_BUYER_PLANNER (13047).
	 */
	public static final int LIST_BUYERS_LIST= 0x22E4;
	public static final int LIST_PLANNERS_LIST= 0x22E5;
	public static final int LIST_PRICE_REF= 0x214B;
	/**
	 * 0x7735B84D is 2000009293, three below LIST_KEYWORDS (0x7735b850, 2000009296).
	 */
	public static final int LIST_ALL_OBJECTS_REF= 0x7735B84D;
    /**
     * 0xE1C is 3612, one above LIST_RETAINWARNINGREADONLYDELETE (0xE1B, 3611). LIST_STATETYPE
     * (0xE3C) is 3644.
     */
    public static final int LIST_BANNERWATERMARK = 0xE1C;
    public static final int LIST_STATETYPE = 0xE3C;
    /**
     * 0xB5 is 181.
     */
    public static final int LIST_PROPERTYID = 0xB5;    
    public static final int LIST_PASSRELEASEAUDIT = 0xEAD;
    public static final int LIST_COLOR = 0xF5C;
    /**
     * 0x2E7 is 743.
     */
    public static final int LIST_NOTIFICATION = 0x2E7;
    public static final int LIST_SIGNOFF = 0xF24;
    /**
     * 0x124F is 4687 and LIST_VALIDMODELFILETYPES (0x1752) is 5970, one above
     * LIST_USER_FULLNAME_FORMAT (0x1751, 5969).
     */
    public static final int LIST_VIEWERFILETYPES = 0x124F;
    public static final int LIST_VALIDMODELFILETYPES = 0x1752;
    /**
     * 0x7735B560 and 0x7735B561 are 2000008544 and 2000008545; LIST_FRONTLOADINGFILETYPES
     * (0x7735AC95) is 2000006293.
     */
    public static final int LIST_THUMBNIALFILETYPES = 0x7735B560;
    public static final int LIST_IMAGEFILETYPES = 0x7735B561;
    public static final int LIST_FRONTLOADINGFILETYPES = 0x7735AC95;
    /**
     * 0x445D is 17501. The notification lists 0x322A, 0x3244 and 0x2028 are 12842, 12868 and 8232.
     */
    public static final int LIST_SHIPTO = 0x445D;
    public static final int LIST_NOTIFY_FROM =0x322A;
    public static final int LIST_NOTIFY_PRIORITY =0x3244;
    public static final int LIST_NOTIFY_TYPE =0x2028;
    /**
     * 0x1C5 and 0x1C6 are 453 and 454, next to LIST_ENABLE (452). 0x1D7 is 471, 0xEA7 3751 and
     * 0x58B 1419.
     */
    public static final int LIST_WARNINGNODISPLAY = 0x1C5;
    public static final int LIST_DISPLAYBOMTABLES = 0x1C6;
    public static final int LIST_ALLOWDISALLOWWARNING1 = 0x1D7;
    public static final int LIST_RETAINREMOVE = 0xEA7;
    public static final int LIST_ALLOWDISALLOWWARNING2 = 0x58B;
    public static final int LIST_RETAINWARNINGREADONLYDELETE = 0xE1B;
    /**
     * 0xCA is 202. With LIST_PX_TYPE (0xC9, 201), LIST_PUBLISHER_ACTIONS (0xCB, 203) and
     * LIST_SUBSCRIBER_ACTIONS (0xCC, 204), it forms the run 201 to 204.
     */
    public static final int LIST_RELEXPOP = 0xCA;
    /**
     * 0x1162 is 4450 and starts the longest hex run here: 0x1162 to 0x116E (4450 to 4462) covers
     * NODETABLE, NODEDESC, NUMBERFORMAT, RELOP, LOGICOP, FILTER, HISTORYACTION, WORKFLOWEVENT,
     * WHEREUSED, FOLDER_NAME, DEFAULTVALUE, QUERY and LOCALE in that order. 0x116F is not used.
     */
    public static final int LIST_NODETABLE = 0x1162;
    
    /**
     * 0x1339 is 4921. The nearby admin lists LIST_ADMINRELOP 0x133D, LIST_SETOP 0x133F and
     * LIST_MISC 0x1341 are 4925, 4927 and 4929.
     */
    public static final int LIST_PROPERTYTABLE = 0x1339;
    public static final int LIST_NODEDESC = 0x1163;
    public static final int LIST_NUMBERFORMAT = 0x1164;
    public static final int LIST_RELOP = 0x1165;
    public static final int LIST_LOGICOP = 0x1166;
    /**
     * 0x1170 to 0x1175 (4464 to 4469) hold the four LIST_PROP_ constants and the two watermark
     * property lists.
     */
    public static final int LIST_PROP_AFFECTS = 0x1170;
    public static final int LIST_PROP_AFFECTEDBY = 0x1171;
    public static final int LIST_PROP_AFFECTED_ITEMS = 0x1172;
    public static final int LIST_PROP_PSR_ITEMS = 0x1173;
    /**
     * These two constants have no LIST_ prefix but continue the same run: 0x1176 is 4470 and
     * 0x1177 is 4471.
     */
    public static final int PGC_SINGOFF_MESSAGE = 0x1176;
    public static final int RFQ_TERMS_AND_CONDITIONS = 0x1177;
    /**
     * 0x1178 and 0x1179 are 4472 and 4473; LIST_TIMEZONE_DISPLAY (0x117A, 4474) follows.
     */
    public static final int LIST_LISTNAME = 0x1178;
    public static final int LIST_LISTDESC = 0x1179;
    public static final int LIST_SETOP = 0x133F;
	public static final int LIST_FILTER = 0x1167;
	public static final int LIST_MISC = 0x1341;
	public static final int LIST_HISTORYACTION = 0x1168;
	public static final int LIST_WORKFLOWEVENT = 0x1169;
    public static final int LIST_WHEREUSED = 0x116A;
    public static final int LIST_FOLDER_NAME = 0x116B;
    public static final int LIST_DEFAULTVALUE = 0x116C;
    public static final int LIST_QUERY = 0x116D;
    public static final int LIST_LOCALE = 0x116E;
    /**
     * 0x7735AF89 is 2000007049.
     */
    public static final int LIST_ENCODE_TYPE = 0x7735AF89;
    /**
     * 0x125C is 4700.
     */
    public static final int LIST_MATCHTYPE = 0x125C;
    public static final int LIST_ADMINRELOP = 0x133D;
    /**
     * 0x1b6d, 0x1b6e and 0x1b6f are 7021, 7022 and 7023; hex digits are case-insensitive in Java,
     * so the lower-case letters change nothing.
     */
    public static final int LIST_REPORT_NAME = 0x1b6d;
    public static final int LIST_REPORT_DESC = 0x1b6e;
    public static final int LIST_REPORT_LAYOUT = 0x1b6f;
    /**
     * 0x3253 is 12883 and LIST_ROWS_PER_PAGE (0x3254) is 12884.
     */
    public static final int LIST_ANDOR = 0x3253;
    public static final int LIST_PROP_PENDINGREVWATERMARK = 0x1174;
    public static final int LIST_PROP_BACKREVWATERMARK = 0x1175;
    
    /**
     * Same value as LIST_LOCALE (0x116E, 4462), so either name compares equal to the same list ID.
     */
    public static final int LIST_LOCALE_CODE = 0x116E;
    /**
     * 0x11A7 is 4519, next to LIST_TIMEZONE_CODE (0x11A6, 4518). LIST_AVAILABLE_LANGUAGES is
     * 0x7735d6fd, which is 2000017149.
     */
    public static final int LIST_LANGUAGE_DISPLAY = 0x11A7;
    public static final int LIST_AVAILABLE_LANGUAGES = 0x7735d6fd;
    public static final int LIST_TIMEZONE_CODE = 0x11A6;
    /**
     * The display lists are 0x117A (4474) for time zone and 0x117C (4476) for time format, while
     * the code lists are 0x11A6 (4518) and 0x11A9 (4521).
     */
    public static final int LIST_TIMEZONE_DISPLAY = 0x117A;
    public static final int LIST_DATEFORMAT_CODE = 0x117B;
    public static final int LIST_DATEFORMAT_DISPLAY = 0x117B;
    public static final int LIST_TIMEFORMAT_CODE = 0x11A9;
    public static final int LIST_TIMEFORMAT_DISPLAY = 0x117C;    
    public static final int LIST_DATETIMEFORMAT = 0x12D687;
    public static final int LIST_ROWS_PER_PAGE = 0x3254;
    public static final int LIST_USER_FULLNAME_FORMAT = 0x1751;
    
    /**
     * 0x118A and 0x118B are 4490 and 4491.
     */
    public static final int LIST_PROG_WIDGET_NAME = 0x118A;
    public static final int LIST_PROG_WIDGET_DISPLAY_TITLE = 0x118B;
    
    /**
     * 0x1180 to 0x1182 are 4480 to 4482.
     */
    public static final int LIST_CONTENT_VIEW_NAMES = 0x1180;
    public static final int LIST_TABLE_VIEW_NAMES = 0x1181;
    public static final int LIST_TABLE_VIEW_DESCRIPTIONS = 0x1182;
    
    /**
     * 0x2D4A is 11594, 0x3217 12823 and 0x2440 9280. LIST_LICENSE_POOL is one above
     * LIST_USER_CATEGORY (0x243F, 9279).
     */
    public static final int LIST_ADMINWILDCARD = 0x2D4A;
    public static final int LIST_TRANSFER_STATUS = 0x3217;
    public static final int LIST_LICENSE_POOL = 0x2440;
    /**
     * 0x2F21 is 12065. The entry values declared later are MAKEORBUY_MAKE 1 and MAKEORBUY_BUY 2.
     */
    public static final int LIST_MAKEORBUY = 0x2F21;
    
    /**
     * 0x2E9F and 0x2EA0 are 11935 and 11936. Their entry values are REQOROPTION_ 1 and 2 and
     * SITEAML_ 1 to 3, so 0 is not a valid entry in either.
     */
    public static final int LIST_REQOROPTION = 0x2E9F;
    public static final int LIST_SITEAML = 0x2EA0;
    
    /**
     * 0x4503 is 17667, LIST_ORG 0x34F3 is 13555 and LIST_SUPGROUP_TYPE 0x4505 is 17669. The last
     * is a different number from the decimal LIST_SUPPLIER_GROUP_TYPE (12082) near the end.
     */
    public static final int LIST_SUPPLIER = 0x4503;
    public static final int LIST_ORG = 0x34F3;
    public static final int LIST_SUPGROUP_TYPE = 0x4505;
    /**
     * 0x328C is 12940 and LIST_COMMODITY (0x328D) is 12941. LIST_ENABLED_CURRENCY 0x2200 is 8704,
     * LIST_SHIP_FROM 0x2847 is 10311 and LIST_PROGRAM 0x288D is 10381.
     */
    public static final int LIST_CURRENCY = 0x328C;
    public static final int LIST_ENABLED_CURRENCY = 0x2200;
    public static final int LIST_SHIP_FROM = 0x2847;
    public static final int LIST_PROGRAM = 0x288D;
    public static final int LIST_COMMODITY = 0x328D;
    public static final int LIST_QUOTEAS = 0x179B;
    
    /**
     * 0x77359BC7 is 2000001991 and LIST_UOM (0x77359BC6) is 2000001990. The four unit lists for
     * weight, length, area and capacity are 2000002019 to 2000002022.
     */
    public static final int LIST_REGULATION = 0x77359BC7;
    public static final int LIST_UOM = 0x77359BC6;
    public static final int LIST_UOM_WEIGHT = 0x77359BE3;
    public static final int LIST_UOM_LENGTH = 0x77359BE4;
    public static final int LIST_UOM_AREA = 0x77359BE5;
    public static final int LIST_UOM_CAPACITY = 0x77359BE6;
    /**
     * 0x77359C6A and 0x77359C6B are 2000002154 and 2000002155.
     */
    public static final int LIST_SUBSTANCE = 0x77359C6A;
    public static final int LIST_MATERIAL_DECLARATION = 0x77359C6B;
    
    /**
     * 0x7735A542 is 2000004418, LIST_PART_FAMILY_COMMODITY 0x7735AF59 is 2000007001,
     * LIST_ITEM_GROUP 0x7735B80C is 2000009228 and LIST_YESNO_COST 0x7735A09A is 2000003226.
     */
    public static final int LIST_PART_FAMILY = 0x7735A542;
    public static final int LIST_PART_FAMILY_COMMODITY = 0x7735AF59;
    public static final int LIST_ITEM_GROUP = 0x7735B80C;
    public static final int LIST_YESNO_COST = 0x7735A09A;
    public static final int LIST_PUBLISHER_ACTIONS= 0xCB;
    public static final int LIST_SUBSCRIBER_ACTIONS = 0xCC;
    /**
     * 0x11AA is 4522 and 0x11D2 is 4562.
     */
    public static final int LIST_LINE_CARD_RATING = 0x11AA;
    public static final int LIST_SUPPLIER_RATING = 0x11D2;
    
    /**
     * 0x1A8C and 0x1A8D are 6796 and 6797. The next three lists, 0x17AE to 0x17B0, are the
     * consecutive values 6062 to 6064.
     */
    public static final int LIST_INDEXING = 0x1A8C;
    public static final int LIST_INDEXINGFREQUENCY = 0x1A8D;
    public static final int LIST_AMLDIFF_CHANGE_TYPE = 0x17AE;  
    public static final int LIST_COST_FOR_PARETO= 0x17AF;
    public static final int LIST_SBA_HIGHLIGHT_CHANGES_BY= 0x17B0;
        
    /**
     * 0x11BE is 4542, 0x11A4 4516, 0x11F6 4598 and 0x11F7 4599; LIST_COUNTRY is only 0x16D, which
     * is 365.
     */
    public static final int LIST_LOCATION = 0x11BE;
    public static final int LIST_ORG_STATUS = 0x11A4;
    public static final int LIST_CONTINENT = 0x11F6;
    public static final int LIST_COUNTRY = 0x16D;
    public static final int LIST_REGION = 0x11F7;
    public static final int LIST_TRANSPORTATION_TERMS = 0x11EB;
    /**
     * 0x11EB is 4587 and 0x140C is 5132. LIST_AUTONUMBER_TYPE 0x1BBB is 7099 and LIST_INITIATEFROM
     * 0x1f03 is 7939.
     */
    public static final int LIST_FAILURE_MODE = 0x140C;
    public static final int LIST_AUTONUMBER_TYPE = 0x1BBB;
    public static final int LIST_ACTIVITY_HEALTH = 0x117E;
    public static final int LIST_INITIATEFROM = 0x1f03;
    
    /**
     * 0x2242 is 8770.
     */
    public static final int LIST_PX_WHERE_USED = 0x2242;
    public static final int LIST_PX_TYPE = 0xC9;
    
    /**
     * 0x2131 is 8497; LIST_PACKAGE_OBJECTS and LIST_TO_OBJECTS (0x22B1, 0x22B2) are 8881 and 8882.
     * LIST_DEFAULT_USERNAME_DISPLAY (0x7735AC88) is 2000006280.
     */
    public static final int LIST_ICON = 0x2131;
    public static final int LIST_PACKAGE_OBJECTS = 0x22B1;
    public static final int LIST_TO_OBJECTS = 0x22B2;
    public static final int LIST_DEFAULT_USERNAME_DISPLAY = 0x7735AC88;
    
    /**
     * 0x773596EC is 2000000748.
     */
    public static final int LIST_RESOURCE_TYPE = 0x773596EC;
    
    /**
     * 0x243F is 9279, 0x2273 is 8819 and 0x2275 is 8821.
     */
    public static final int LIST_USER_CATEGORY = 0x243F;
    public static final int LIST_USER_LIST = 0x2273;
	public static final int LIST_USER_SEARCHES = 0x2275;
	
	/**
	 * 0x7735AC96 is 2000006294, one above LIST_FRONTLOADINGFILETYPES (2000006293).
	 */
	public static final int LIST_DISPLAY_TYPE = 0x7735AC96;
	
	/**
	 * 0x7735AF86 is 2000007046, three below LIST_ENCODE_TYPE (2000007049).
	 */
	public static final int LIST_REFDES_RANGE_INDICATOR = 0x7735AF86;
	
	/**
	 * 0x77359BE9 is 2000002025.
	 */
	public static final int LIST_DECLARED_COMPLIANCY = 0x77359BE9;
		
	/**
	 * LIST_COMMENT_REQ_4_ACTION and LIST_COMMENT_REQUIRED are both 0x7735BF11 (2000011025). The
	 * property pair ID_COMMENT_REQ_4_ACTION and ID_COMMENTREQUIRED likewise share 793.
	 */
	public static final int LIST_COMMENT_REQ_4_ACTION = 0x7735BF11;
	public static final int LIST_COMMENT_REQUIRED = 0x7735BF11;
	
	/**
	 * 0x7735B28A is 2000007818. The dashboard-related lists take 2000007818 (view type),
	 * 2000007819 (chart type), 2000007820 (dependency type), 2000007823 (legend position) and
	 * 2000007824 (action list); 2000007821 and 2000007822 are not used here.
	 */
	public static final int LIST_DASHBOARD_VIEWTYPE = 0x7735B28A;
	public static final int LIST_DASHBOARD_CHARTTYPE = 0x7735B28B;
	public static final int LIST_LEGEND_POSITION = 0x7735B28F;
	/**
	 * 0x773599A9 is 2000001449.
	 */
	public static final int LIST_EXEMPTIONS = 0x773599A9;

	public static final int LIST_DEPENDENCY_TYPE =  0x7735B28C;
	
	/**
	 * 0x7735b850 is 2000009296.
	 */
	public static final int LIST_KEYWORDS = 0x7735b850;
	public static final int LIST_MSP_ACTIONLIST = 0x7735B290;
	// MSP Page Privileges
	public static final int MSPPRIV_LAUNCH_IN_READ  = 1;
	/**
	 * The page privileges run 1 to 5, with no zero entry.
	 */
	public static final int MSPPRIV_LAUCCH_IN_EDIT  = 2;
	public static final int MSPPRIV_PUBLISH         = 3;
	public static final int MSPPRIV_SAVEASXML_READ  = 4;
	public static final int MSPPRIV_SAVEASXML_EDIT  = 5;
	/**
	 * Copies 5 from MSPPRIV_SAVEASXML_EDIT. Since the codes start at 1, an array indexed directly
	 * by code needs length MSPPRIV_MAXCOUNT + 1 = 6; with length 5 the valid indices are 0 to 4,
	 * so code 5 must first be reduced by one.
	 */
	public static final int MSPPRIV_MAXCOUNT = MSPPRIV_SAVEASXML_EDIT;	
	
	/**
	 * Entry values for LIST_MAKEORBUY, starting at 1.
	 */
	public static final int MAKEORBUY_MAKE = 1;
	public static final int MAKEORBUY_BUY = 2;
	
	/**
	 * The required/optional entries start at 1. SITEAML_ uses 1 to 3, with DISALLOWED as 3.
	 */
	public static final int REQOROPTION_REQUIRED = 1;
	public static final int REQOROPTION_OPTIONAL = 2;
	
	public static final int SITEAML_REQUIRED = 1;
	public static final int SITEAML_ALLOWED = 2;
	public static final int SITEAML_DISALLOWED = 3;
	
    /**
     * Page codes 1 to 9: HOMEPAGE 1, INBOXPAGE 2, then the seven dashboard pages 3 to 9. These are
     * different numbers from the dashboard tab IDs TAB_DASHBOARD_EXECUTIVE and later, which are in
     * the two-billion range.
     */
    public static final int HOMEPAGE=1;
    public static final int INBOXPAGE=2;
    public static final int DASHBOARDPAGE_EXECUTIVE= 3;
    public static final int DASHBOARDPAGE_PROGRAMS= 4;
    public static final int DASHBOARDPAGE_RESOURCE= 5;
    public static final int DASHBOARDPAGE_FINANACIAL= 6;
    public static final int DASHBOARDPAGE_MYACTIVITIES= 7;
    public static final int DASHBOARDPAGE_OPTIONALTAB1= 8;
    public static final int DASHBOARDPAGE_OPTIONALTAB2= 9;
    
    /**
     * The inbox view codes are not in declaration order: workflow 1, my assignments 2,
     * notifications 3, activity 4, pharma 10. Codes 5 to 9 are unused.
     */
    public static final int INBOXVIEW_WORKFLOW=1;
    public static final int INBOXVIEW_ACTIVITY=4;
    public static final int INBOXVIEW_NOTIFICATIONS=3;
    public static final int INBOXVIEW_PHARMA=10;
    public static final int INBOXVIEW_MY_ASSIGNMENTS= 2;
    /**
     * 4, the same as INBOXVIEW_ACTIVITY.
     */
    public static final int TIME_SHEET=4;
    
    /**
     * The scroll setting uses 1 for on and 2 for off, so 0 is not a valid value.
     */
    public static final int HTML_SCROLLING_ON=1;
    public static final int HTML_SCROLLING_OFF=2;
    
    /*** Attribute display types ***/
    
    public static final int ATT_TYPE_DISPLAY_FLAT = 13;
    /**
     * The flat/hierarchy display types are 13 and 14, far from the DATA_TYPE_ codes below.
     */
    public static final int ATT_TYPE_DISPLAY_HIERARCHY = 14;
    
    /*** Defined constants for data types ***/
    
    public static final int DATA_TYPE_UNKNOWN=0;
    /**
     * Data-type codes run 0 to 7 with DATA_TYPE_UNKNOWN at 0. A value of 0 therefore means
     * unknown, not string.
     */
    public static final int DATA_TYPE_STRING=1;
    public static final int DATA_TYPE_INTEGER=2;
    public static final int DATA_TYPE_DOUBLE=3;
    public static final int DATA_TYPE_DATE=4;
    public static final int DATA_TYPE_MAP=5;
    public static final int DATA_TYPE_LIST=6;
    public static final int DATA_TYPE_REFERENCE=7;
	/**
	 * Negative, outside the 0 to 7 range of the other data types. An array indexed by data type
	 * cannot hold it without shifting.
	 */
	public static final int DATA_TYPE_IMAGE = -1;
    
    /**
     * 4, the same value as DATA_TYPE_DATE.
     */
    public static final int DEF_CONFIG_DATE_TYPE = 4;
    
    /*** defined constants for List Item Status ***/
    
    public static final int DEF_LIST_ITEM_ACTIVE=0;
    /**
     * List items use 0 for active and 1 for obsolete, so a zero-initialised int field reads as
     * active.
     */
    public static final int DEF_LIST_ITEM_OBSOLETE=1;
    
    
    /*** defined constants for Property Visible ***/
    
    public static final int DEF_PROPERTY_INVISIBLE=0;
    /**
     * Visibility uses 0 for invisible and 1 for visible, so a zero-initialised value reads as
     * hidden.
     */
    public static final int DEF_PROPERTY_VISIBLE=1;
    
    /*** defined constants for Node Status ***/
    
    public static final int DEF_NODE_INVISIBLE=0;
    /**
     * Node status runs from -1 (obsolete) through 0 (invisible), 1 (visible) and 2 (not used) to 3
     * (visible on server). A check for 'greater than zero' includes the server-only value 3.
     */
    public static final int DEF_NODE_VISIBLE=1;
    public static final int DEF_NODE_NOTUSED=2;
    public static final int DEF_NODE_VISIBLE_SERVER = 3;
    public static final int DEF_NODE_OBSOLETE=-1;
    
    /*** defined constants for Node ReadOnly ***/
    public static final int DEF_PROP_READONLY = 1;
    /**
     * Read-only is 1 and not read-only is 0, declared in the reverse of numeric order.
     */
    public static final int DEF_PROP_NOTREADONLY = 0;
    
    /*** Negative integer constants for default values ***/
    
    public static final int DEF_INT_DEFAULT_USER=-2;
    /**
     * The negative default codes run from -2 down to -67 without gaps; -1 is not among them. Every
     * one is below zero, so a sign test separates them from ordinary positive IDs.
     */
    public static final int DEF_INT_CHECKOUTUSER=-3;
    public static final int DEF_INT_PARTNER=-4;
    public static final int DEF_INT_LIFECYCLEPHASE=-5;
    public static final int DEF_INT_CURRENTREV=-6;
    public static final int DEF_INT_REDLINEUSER=-7;
    public static final int DEF_INT_CURRENTSTATE=-8;
    public static final int DEF_INT_ORIGINATOR=-9;
    public static final int DEF_INT_CHANGEANALYST=-10;
    public static final int DEF_INT_APPROVER=-11;
    public static final int DEF_INT_OBSERVER=-12;
    public static final int DEF_INT_UNASSIGNED=-13;
    /**
     * DEF_INT_PENDING (-14) to DEF_INT_HOLD (-20) line up with STATETYPE_PENDING (0) to
     * STATETYPE_HOLD (6) as -14 minus the state. For example, STATETYPE_REVIEW 2 gives -16, which
     * is DEF_INT_REVIEW.
     */
    public static final int DEF_INT_PENDING=-14;
    public static final int DEF_INT_SUBMIT=-15;
    public static final int DEF_INT_REVIEW=-16;
    public static final int DEF_INT_RELEASED=-17;
    public static final int DEF_INT_COMPLETE=-18;
    public static final int DEF_INT_CANCEL=-19;
    public static final int DEF_INT_HOLD=-20;
    public static final int DEF_INT_COMPENGINEER=-21;
    public static final int DEF_INT_PROGRAMMGR=-22;
    public static final int DEF_INT_QUALITYANALYST=-23;
    public static final int DEF_INT_QUALITYADMINISTRATOR=-24;
    /**
     * -25; like the other codes it is a fixed number, not a combination of the state codes above
     * it.
     */
    public static final int DEF_INT_ALLWORKFLOW=-25;
    public static final int DEF_INT_USERLIST=-26;
    public static final int DEF_INT_LATESTFILEVERSION=-27;
    public static final int DEF_INT_USERSITE=-28;
    public static final int DEF_INT_DEFAULTSITE=-29;
    public static final int DEF_INT_USERORG = -30;
    /**
     * DEF_INT_LOGINUSER (-31) is a different code from DEF_INT_DEFAULT_USER (-2) and
     * DEF_INT_CHECKOUTUSER (-3).
     */
    public static final int DEF_INT_LOGINUSER = -31;
    public static final int DEF_INT_PRICEMANAGER = -32;
    public static final int DEF_INT_LATEST = -33;
    public static final int DEF_INT_MAINORG = -34;
    public static final int DEF_INT_PRICEADMINISTRATOR = -35;

    /**
     * The ten user category codes run -36 to -45 in the order program type, region, division,
     * product line, customer, launch year and category fields 7 to 10.
     */
    public static final int DEF_INT_USER_PROGRAMTYPE = -36;
    public static final int DEF_INT_USER_REGION = -37;
    public static final int DEF_INT_USER_DIVISION = -38;
    public static final int DEF_INT_USER_PRODUCTLINE = -39;
    public static final int DEF_INT_USER_CUSTOMER = -40;
    public static final int DEF_INT_USER_LAUNCHYEAR = -41;
    public static final int DEF_INT_USER_CATEGORYFIELD7 = -42;
    public static final int DEF_INT_USER_CATEGORYFIELD8 = -43;
    public static final int DEF_INT_USER_CATEGORYFIELD9 = -44;
    public static final int DEF_INT_USER_CATEGORYFIELD10 = -45;
    
    /**
     * Each user-group code is its user code minus 10, in the same order. For example,
     * DEF_INT_USER_REGION -37 pairs with DEF_INT_USRGRP_REGION -47.
     */
    public static final int DEF_INT_USRGRP_PROGRAMTYPE = -46;
    public static final int DEF_INT_USRGRP_REGION = -47;
    public static final int DEF_INT_USRGRP_DIVISION = -48;
    public static final int DEF_INT_USRGRP_PRODUCTLINE = -49;
    public static final int DEF_INT_USRGRP_CUSTOMER = -50;
    public static final int DEF_INT_USRGRP_LAUNCHYEAR = -51;
    public static final int DEF_INT_USRGRP_CATEGORYFIELD7 = -52;
    public static final int DEF_INT_USRGRP_CATEGORYFIELD8 = -53;
    public static final int DEF_INT_USRGRP_CATEGORYFIELD9 = -54;
    public static final int DEF_INT_USRGRP_CATEGORYFIELD10 = -55;
 
    public static final int DEF_INT_COMPLIANCYMANAGER =-56;
    public static final int DEF_INT_AFFECTITMTYPE= -57;
    
    /**
     * DEF_INT_REV_INTROONLY to DEF_INT_REV_INTRORELEASEDCHANGE (-58 to -60) are -50 minus
     * REV_INTROONLY to REV_INTRORELEASEDCHANGE (8 to 10). For example, 9 maps to -59.
     */
    public static final int	DEF_INT_REV_INTROONLY= -58;
	public static final int  DEF_INT_REV_INTROPENDINGCHANGE = -59;
	public static final int  DEF_INT_REV_INTRORELEASEDCHANGE = -60;
    /**
     * -61, distinct from DEF_INT_LATEST (-33) and DEF_INT_LATESTFILEVERSION (-27).
     */
    public static final int DEF_INT_LATESTREV = -61;
    
    public static final int DEF_INT_USERGROUP = -62;
    public static final int DEF_INT_NOTIFYUSER = -63;
	/**
	 * Copied from DEF_INT_NOTIFYUSER, so it is -63 and changes with that constant when the
	 * referencing classes are recompiled.
	 */
	public static final int DEF_INT_MAXID = DEF_INT_NOTIFYUSER;	
	/**
	 * -64 to -67 continue the descending run after DEF_INT_NOTIFYUSER.
	 */
	public static final int DEF_INT_ANY_WORKFLOW_STATUS = -64;
	public static final int DEF_INT_ALL_OBJECT_TYPES = -65;
	public static final int DEF_INT_NOTIFIERS = -66;
    public static final int DEF_INT_ACKNOWLEDGER = -67;
	
    /**
     * Here no is 0, yes 1 and 'no, new' 2.
     */
    public static final int DEF_INT_NO = 0;
    public static final int DEF_INT_YES = 1;
    public static final int DEF_INT_NO_NEW = 2;
    /**
     * In this pair yes is 1 and no is 2, not 0 as DEF_INT_NO is. A stored 2 means 'no' in this
     * pair but 'no, new' in the DEF_INT_ set above, so the two sets cannot be mixed.
     */
    public static final int DEF_REQ_INT_YES = 1;
    public static final int DEF_REQ_INT_NO = 2;
	public static final int DEF_INT_ENABLE = 1;
	
	
    /*** defined constants for fixed field IDs for item-type attributes ***/
    
    public static final int ID_ATTTYPE=1;
    /**
     * Fixed attribute field IDs run 1 to 23. Among these, 12, 16 and 17 are not used; ID_FORMAT
     * jumps to 13 and ID_DUPFILENUM to 18.
     */
    public static final int ID_DATATYPE=2;
    public static final int ID_WIDTH=3;
    public static final int ID_CASE=4;
    public static final int ID_DEFAULTVALUE=5;
    public static final int ID_MAXLENGTH=6;
    public static final int ID_MINLENGTH=7;
    public static final int ID_REQUIRED=8;
    public static final int ID_VISIBLE=9;
    public static final int ID_COLUMNNAME=10;
    public static final int ID_ATTCLASS=11;
    public static final int ID_FORMAT=13;
    public static final int ID_TYPE=14;
    public static final int ID_LIST=15;
    public static final int ID_DUPFILENUM=18;
    public static final int ID_DUPITEMNUM=19;
    public static final int ID_DUPREFDES=20;
    public static final int ID_ITEMSRELFIRST=21;
    public static final int ID_RELREVREQ=22;
    public static final int ID_ICONMOTIF=23;
   
    
    /**
     * 24, 25 and 28 are skipped between the earlier IDs and these; ID_FULLNAME 26, ID_LOGINPWD 27
     * and ID_USERNAME 29 follow.
     */
    public static final int ID_FULLNAME=26;
    public static final int ID_LOGINPWD=27;
    public static final int ID_USERNAME=29;
    public static final int ID_NAME=30;
    public static final int ID_SCHEMA=34;
    public static final int ID_SERVER=35;
    public static final int ID_NODEID=36;
    public static final int ID_VERSION=37;
    public static final int ID_DESCRIPTION= 38;
    /**
     * 40 is also ID_NOTIFY_ENABLED further down.
     */
    public static final int ID_ENABLE= 40;
    public static final int ID_RELREJCHG= 42;
    
    /*** defined constants for user ***/
    
    public static final int ID_DEPTNAME= 45;
    /**
     * The user field IDs are consecutive from 45 to 52.
     */
    public static final int ID_EMAIL= 46;
    public static final int ID_NOTIFY = 47;
    public static final int ID_APPLIEDTO= 48;
    public static final int ID_USER= 49;
    public static final int ID_PRIVILEGE= 50;
    public static final int ID_PAGER= 51;
    public static final int ID_STARTUPURL= 52;
    
    /*** defined constants for file type registration ***/
    
	public static final int ID_OBJECTTYPE = 53;
	/**
	 * 54 and 58 are not used by any ID_ constant here, between ID_OBJECTTYPE (53) and
	 * ID_MAXCLIENTS (62).
	 */
	public static final int ID_CHARCNT = 55;
	public static final int ID_NUMPREFIX = 56;
	public static final int ID_NUMSOURCE = 57;
	public static final int ID_QUERYABLE = 59;
	public static final int ID_MODIFYABLE = 60;
	public static final int ID_QUERYMATCHIF = 61;
	public static final int ID_MAXCLIENTS = 62;
	public static final int ID_FILETYPE = 77;
	public static final int ID_NOTIFICATIONENABLED= 78;
	
	
	/*** defined constants for server configuration ***/
	
	public static final int ID_FILESERVICEPASSWORD= 79;
	/**
	 * The server configuration IDs run 79 to 93, with 90 unused.
	 */
	public static final int ID_MAILFROMDOMAIN= 80;
	public static final int ID_MAILFROMUSER= 81;
	public static final int ID_MAILSERVERINTERNAL= 82;
	public static final int ID_LICENSEKEY= 83;
	public static final int ID_MAILSERVEREXTERNAL= 84;
	public static final int ID_CASESENSITIVE= 85;
	public static final int ID_EMAILATTACHMENT= 86;
	public static final int ID_PHONE= 87;
	public static final int ID_FAX= 88;
	public static final int ID_LICENSEDPROD= 89;
	public static final int ID_CFGHELP= 91;
	public static final int ID_EMAILENCODE= 92;
	public static final int ID_HOSTNAME= 93;
	
	/*** defined constants for Program ***/
	
	public static final int ID_DURATION= 901;
	public static final int ID_LIMIT= 902;
	public static final int ID_ALERT_USER= 903;
	public static final int ID_RESOURCE_TYPE= 904;
	public static final int ID_RESOURCE= 905;
	public static final int ID_COMMENTS= 906;
    
    /*** defined constants for System global Data ***/  
    
    public static final int ID_ONEXECUTION= 907;
    public static final int ID_INBACKGROUND= 908;
    public static final int ID_PROCESS= 909;
    public static final int ID_PROCESSID= 910;
    public static final int ID_PROCESSPHASE= 911;
    
    /*** defined constants  for Personal Setup Attributes ***/
    
    public static final int ID_SITESPECIFIC=401;
    
    /*** defined constants for Document Management Configuration ***/
    
    public static final int ID_OPENWITHAPPS=113;
    /**
     * 113 to 116 are consecutive. ID_SITESPECIFIC is 401, the same as ID_SITE_SPECIFIC_FIELD
     * declared later.
     */
    public static final int ID_RPTAVAILABLE=114;
    public static final int ID_BITMAPFILE=115;
    public static final int ID_WEBIMAGEFILE=116;
    
    /*** defined constants for Auto Number definitions ***/
    public static final int AUTONUM_NEXTNUM_LEN=10;
    
    /*** defined constants for Change Analyst Company ***/
    
    public static final int ID_EFFDATEORDER = 130;
    /**
     * 130 to 134 are consecutive, followed by the security IDs 135 and 136.
     */
    public static final int ID_EFFGAP = 131;
    public static final int ID_EFFOVERLAP = 132;
    public static final int ID_CHANGEANALYSTLIST = 133;
    public static final int ID_CHANGEANALYSTSEARCH = 134;
    
    /*** defined constants for Server Security ***/
    
    public static final int ID_ALLOWSPACE = 135;
    public static final int ID_ALLOWUNSECUREFILES = 136;
    
    /**
     * 139, then ID_AUTONUMREQUIRED 140, ID_RPTCOSTEDBOM 141, ID_CONNECTACCESS 143 (142 unused),
     * ID_RPTFOOTER 144 and ID_AUTOCOPYFILESTONEWREV 145.
     */
    public static final int ID_OBSRELREJECTCHG = 139;
    
    public static final int ID_AUTONUMREQUIRED = 140;
    
    public static final int ID_RPTCOSTEDBOM = 141;
    public static final int ID_CONNECTACCESS = 143;
    
    public static final int ID_RPTFOOTER= 144;
    
    public static final int ID_AUTOCOPYFILESTONEWREV = 145;
    /**
     * 831, far from the 140s neighbours declared around it.
     */
    public static final int ID_ALLOW_DELETION_ATTACHMENTS = 831;
    
	public static final int ID_AUTOCOPYFILESTONEWREV_DESIGN = 950;

    public static final int ID_INSTANCEHASBOM = 953;
    
	public static final int ID_AUTOINSTALLSFROMPPM = 735;
    
    /**
     * 147; 146 is not used here.
     */
    public static final int ID_NUMSUFFIX=147;
    
    public static final  int ID_COMPENGSEARCH = 148;
    public static final int ID_COMPENGINBOX = 149;
    
    /**
     * ID_REDLINEMFRONCHGORDER starts the run 150 to 156; the QCR counterpart ID_UNRELEASEQCR sits
     * apart at 323.
     */
    public static final int ID_REDLINEMFRONCHGORDER = 150;
    public static final int ID_UNRELEASECHANGEORDER = 151;
    public static final int ID_UNRELEASECHANGEREQUEST = 152;
    public static final int ID_UNRELEASEMFRORDER = 153;
    public static final int ID_UNRELEASESTOPSHIP = 154;
    public static final int ID_UNRELEASEDEVIATION = 155;
    public static final int ID_MULTIPLEPERMFRPART = 156;
    public static final int ID_UNRELEASEQCR = 323;
    
    /**
     * 159, then 162, which both ID_EXPIREINDAY and ID_PASSWORD_EXPIRY_IN_DAYS hold.
     */
    public static final int ID_APPPWD = 159;
    public static final int ID_EXPIREINDAY = 162;
    /**
     * Same value as ID_EXPIREINDAY on the line above.
     */
    public static final int ID_PASSWORD_EXPIRY_IN_DAYS = 162;
    /**
     * The password length, change and history IDs are 163 to 165; the rule-count IDs appear later
     * at 271 to 275.
     */
    public static final int ID_PWDLENGTH = 163;
    public static final int ID_PWDCHGINDAY = 164;
    public static final int ID_PWDHISTORY = 165;
    
    public static final int ID_REFDESIGWIDTH = 168;
    public static final int ID_PWDPOLICY = 169;
    public static final int ID_PROGRAMMANAGER = 170;
    public static final int ID_PARTNERNAME = 171;
    /**
     * 171, the same as ID_PARTNERNAME on the line above.
     */
    public static final int ID_CUSTOMERNAME = 171;
    public static final int ID_DISCOVERYPRIV = 172;




	/** field = resultsTableDiscovery  (Table, ltm, edit, view) */
	public final static int ID_RESULTSTABLEDISCOVERY = 173;

	/** field = objectTableDiscovery  (Table, ltm, edit, view) */
	public final static int ID_OBJECTTABLEDISCOVERY = 174;

	/** field = bomTablesDiscovery  (Table, ltm, edit, view) */
	public final static int ID_BOMTABLESDISCOVERY = 175;

	/** field = companyName */
	public final static int ID_COMPANYNAME = 176;

	/** field = distribution  (Table, ltm, edit) */
	public final static int ID_DISTRIBUTIONLIST = 177;

	/** field = distribution  (Table, ltm, edit) */
	public final static int ID_DISTRIBUTION = 177;

	/** field = fileTypesSource  (Table, ltm, edit) */
	public final static int ID_FILETYPESSOURCE = 178;

	/** field = programMgrIdList  (Table, ltm, edit) */
	public final static int ID_PROGRAMMGRLIST = 179;

	/** field = stateType */
	public final static int ID_STATETYPE = 200;

	/** field = defChangeAnalyst */
	public final static int ID_DEFCHANGEANALYST = 201;

	/** field = ECOExitsRequiredField */
	public final static int ID_EXIT_REQ_FIELD = 202;

	/** field = passReleaseAudit */
	public final static int ID_PASSRELEASEAUDIT = 203;

	/** field = validNextStatus */
	public final static int ID_VALIDNEXTSTATUS = 206;

	/** field = ifRejectedStatus */
	public final static int ID_IFREJECTEDSTATUS = 207;

	/** field = ifRejectedNotify */
	public final static int ID_IFREJECTEDNOTIFY = 208;

	/** field = adhocApprover  (Table, ltm, view) */
	public final static int ID_ADHOCAPPROVER = 210;

	/** field = failPromoteNotify */
	public final static int ID_FAILPROMOTENOTIFY = 213;

	/** field = approver  (Table, ltm, view) */
	public final static int ID_APPROVER = 218;

	/** field = observer  (Table, ltm, view) */
	public final static int ID_OBSERVER = 219;

	/** for workflow commentRequired field = commentRequired */
	public final static int ID_COMMENTREQUIRED = 793;

	/** field = reviewCompletion */
	public final static int ID_GROUPSIGNOFFEXPANSION = 962;

	/** for acknowledger type = acknowledger   table=TABLECHOOSER */
	public final static int ID_ACKNOWLEDGER = 963;

	/**  field= displayPPMContent */
	public final static int ID_DISPLAY_PPM_CONTENT = 977;

	/**  field= refDesUnuesd1 */
	public final static int ID_REFDESUNUSED1 = 182;

	/**  field= refDesUnuesd2 */
	public final static int ID_REFDESUNUSED2 = 183;

	/**  field= refDesUseCompression */
	public final static int ID_REFDESUSECOMPRESSION = 184;

	/**  field= baseId */
	public final static int ID_BASEID = 185;

	/**  field= programmanagersearch */
	public final static int ID_PROGRAMMANAGERSEARCH = 186;

	/**
	 * 187 is the first of the save-as IDs 187 to 190. ID_SAVEASP3FORDIFFCLASS (193) sits after
	 * ID_MINENCRYPTIONBIT (191) and ID_READHISTORYFORCHANGES (192).
	 */
	public final static int ID_SAVEASP3FORDIFFSUBCLASS = 187;

	/**  field= saveAsP2forDiffClass */
	public final static int ID_SAVEASP2FORDIFFCLASS = 188;

	/**  field= saveAsBOMforDiffClass */
	public final static int ID_SAVEASBOMFORDIFFCLASS = 189;

	/**  field= saveAsMfrforDiffClass */
	public final static int ID_SAVEASMFRFORDIFFCLASS = 190;

	/**  field= minEncryptionBit */
	public final static int ID_MINENCRYPTIONBIT = 191;

	/**  field= readHistoryForChanges */
	public final static int ID_READHISTORYFORCHANGES = 192;

	/**  field= saveAsP3forDiffClass */
	public final static int ID_SAVEASP3FORDIFFCLASS = 193;

	/** system prefences : secondary signature */
	public final static int ID_SYSTEM_PREF_SECONDSIGNATURE = 840;

	/**  field= uuid */
	public final static int ID_UUID = 194;

	/**  field= ehubPwd */
	public final static int ID_EHUBPWD = 195;

	/**  field= enableOutgoing */
	public final static int ID_ENABLEOUTGOING = 196;

	/**  field= pwdProtect */
	public final static int ID_PWDPROTECT = 197;

	/**  field= defaultLanguage */
	public final static int ID_LANGUAGE = 198;

	/**  field= encryptionType */
	public final static int ID_ENCRYPTION = 199;

	/**  field= statustypereq */
	public final static int ID_REQFIELD = 202;

	/**
	 * 204, between ID_PASSRELEASEAUDIT (203) and ID_EXECUTE (205).
	 */
	public final static int ID_TASKCOMPLETE = 204;

	/**  field= programclass */
	public final static int ID_EXECUTE = 205;

	/**  field= allApprovalMustRespond */
	public final static int ID_ALLAPPROVERMUSTRESPOND = 209;

	/**  field= Review Escalation Period */
	public final static int ID_REVIEWESCALATIONPERIOD = 211;

	/**  field= Auto Promote */
	public final static int ID_AUTOPROMOTE = 212;

	/**
	 * 214, next to the purge and version IDs 215 and 221 to 223 that follow.
	 */
	public final static int ID_RENDERIMAGE = 214;

	public final static int ID_LOCALTEMPFILEPURGE = 215;

	public final static int ID_FILEVERSIONKEEP = 221;

	public final static int ID_AUTOPURGE = 222;

	public final static int ID_VERSIONREDLINENOTPURGE = 223;

	/**  field= webSeverThreadIdleTime */
	public final static int ID_WEBSERVERTHREAD_IDLETIME = 224;

	/**  field= webServerName */
	public final static int ID_WEBSERVERNAME = 225;

	/**  field= Second Signtaure Required If Passed First Signature System Preference */
	public final static int ID_SECOND_SIGNATURE_REQUIRED = 0;

	/**  Allow any object to be assigned to ESC/DES (yes/no).   table=TABLE_STD */
	public final static int ID_ALLOWESCDESAPPROVAL = 226;

	/**  field= reviewReminderPeriod */
	public final static int ID_REVIEWREMINDERPERIOD = 227;

	/**  field= Remove Approver upon Demotion */
	public final static int ID_DEMOTIONAPPREMOVAL = 228;

	/**  field= Remove Signatures upon Demotion */
	public final static int ID_DEMOTIONSIGNREMOVAL = 229;

	/**  field= ifCriteriaNotMetNotify */
	public final static int ID_IFNOEXITCRITERIANOTIFY = 230;

	/**  field= notifyList  (Table, all) */
	public final static int ID_NOTIFYLIST = 231;

	/**  field= ifIsNotInListStatus */
	public final static int ID_SEARCHMATCHIFLIST = 232;

	/**  field= readable */
	public final static int ID_READABLE = 233;

	/**  field= criticalInformation */
	public final static int ID_WFLCRITVALMOD = 234;

	/**  field= changeFromStatus */
	public final static int ID_CHGSTATUSNORESPCHG = 235;

	/**  field= topLeftBanner */
	public final static int ID_TOPLEFTBANNER = 239;

	/**  field= topMiddleBanner */
	public final static int ID_TOPMIDDLEBANNER = 240;

	/**  field= topRightBanner */
	public final static int ID_TOPRIGHTBANNER = 241;

	/**  field= bottomLeftBanner */
	public final static int ID_BOTTOMLEFTBANNER = 242;

	/**  field= bottomMiddleBanner */
	public final static int ID_BOTTOMMIDDLEBANNER = 243;

	/**  field= bottomRightBanner */
	public final static int ID_BOTTOMRIGHTBANNER = 244;

	/**  field= printWatermark */
	public final static int ID_PRINTWATERMARK = 245;

	/**  field= includePending */
	public final static int ID_PENDINGREVWATERMARK = 246;

	/**  field= InclueBackRev */
	public final static int ID_BACKREVWATERMARK = 247;

	/**  field= includePendingChanges */
	public final static int ID_PENDINGCHGWATERMARK = 248;

	/**  field= printFieldWatermark */
	public final static int ID_ATTRIBUTEWATERMARK = 249;



	/**  field= topLeftBanner_Text */
	public final static int ID_TOPLEFTBANNER_TEXT = 281;

	/**  field= topMiddleBanner_Text */
	public final static int ID_TOPMIDDLEBANNER_TEXT = 282;

	/**  field= topRightBanner_Text */
	public final static int ID_TOPRIGHTBANNER_TEXT = 283;

	/**  field= bottomLeftBanner_Text */
	public final static int ID_BOTTOMLEFTBANNER_TEXT = 284;

	/**  field= bottomMiddleBanner_Text */
	public final static int ID_BOTTOMMIDDLEBANNER_TEXT = 285;

	/**  field= bottomRightBanner_Text */
	public final static int ID_BOTTOMRIGHTBANNER_TEXT = 286;


	/**  field= printFieldWatermark_Text */
	public final static int ID_ATTRIBUTEWATERMARK_TEXT = 288;

	/**  field= color Stamp List  (Table, ltm, edit) */
	public final static int ID_COLORSTAMPLIST = 250;

	/**  field= Admin Center - Default Initial State */
	public final static int ID_DEFAULTINITIALSTATE = 251;

	/**  field= Admin Center - Source Attribute */
	public final static int ID_SOURCEATTRIBUTE = 252;

	/**  field= Admin Center - Workflow */
	public final static int ID_WORKFLOW = 254;

	/**  field= From Status */
	public final static int ID_FROMSTATUS = 255;

	/**  field= To Status */
	public final static int ID_TOSTATUS = 256;

	/**  field= notifyUponEntrance */
	public final static int ID_NOTIFYUPONENTRANCE = 257;

	/**  field= notifyUponEntry */
	public final static int ID_NOTIFYUPONENTRY = 257;

	/**  field= Account Lockout */
	public final static int ID_ACCOUNTLOCKOUT = 259;

	/**  field= Number of Attempts Before Lockout */
	public final static int ID_LOCKOUTATTEMPTS = 260;

	/**  field= Reset Count Time */
	public final static int ID_RESETCOUNTTIME = 261;

	/**  field= Lockout Duration */
	public final static int ID_LOCKOUTDURATION = 262;

	/**  field= Lockout Notification Email Address */
	public final static int ID_LOCKOUTNOTIFY = 263;

	/**  field= maxQueryProcessResult */
	public final static int ID_MAX_QUERY_PROCCESS_RESULTS = 267;

	/**  field= maxQueryResult */
	public final static int ID_MAXQUERYRESULTS = 268;

	/** weekend Setting */
	public final static int ID_WEEKENDSETTING = 269;

	/**  field= maxReportQueryResult */
	public final static int ID_MAXREPORTQUERYRESULTS = 270;

	/**  field= numericIncluded */
	public final static int ID_PWD_NUMBERIC = 271;

	/**  field= specialCharIncluded */
	public final static int ID_PWD_SPCHAR = 272;

	/**  field= lowercaseIncluded */
	public final static int ID_PWD_LOWERCASE = 273;

	/**  field= uppercaseIncluded */
	public final static int ID_PWD_UPPERCASE = 274;

	/**
	 * 275 follows the four character-class IDs 271 to 274.
	 */
	public final static int ID_PWD_RULECNT = 275;

	/**  field= esignReason menu */
	public final static int ID_ESERVICES_MENU = 276;

	/** E-services functionality */
	public final static int ID_ESERVICES_ENABLED = 277;

	/**  field= Viewer_FileTypes */
	public final static int ID_VIEWER_FILETYPES = 278;

	/**  field= allowPasswordReset */
	public final static int ID_ALLOW_PASSWORD_RESET = 280;

	/** each site has guid. */
	public final static int ID_GUID = 287;

	/** max. # of named users */
	public final static int ID_MAX_NUM_NAMED_LICENSE = 289;

	/** AgileExport property */
	public final static int ID_MODIFIABLE_USER_PROPERTY = 291;

	/** comment field */
	public final static int ID_COMMENT = 292;

	/** max. # licenses */
	public final static int ID_TOTAL_LICENSE = 304;

	/** max. # licenses being used */
	public final static int ID_USED_LICENSE = 305;

	/** starting URL */
	public final static int ID_STARTING_URL = 306;

	/** license file */
	public final static int ID_LICENSE = 307;

	/** time zone offset */
	public final static int ID_TIME_ZONE_OFFSET = 308;

	/** date format */
	public final static int ID_DATE_FORMAT = 309;

	/** row per hcm page */
	public final static int ID_ROWS_PER_HCM_PAGE = 310;

	/** hcm server */
	public final static int ID_HCM_SERVER = 311;

	/** license expiration warning period */
	public final static int ID_LICENSE_WARNING_PERIOD = 312;

	/** package server license */
	public final static int ID_PACKAGE_SERVER_LICENSE = 313;

	/** product change license */
	public final static int ID_PRODUCT_CHANGE_LICENSE = 314;

	/** additional email address */
	public final static int ID_ADDITIONAL_EMAIL = 315;

	/** AML server license */
	public final static int ID_AML_SERVER_LICENSE = 316;

	/** time format */
	public final static int ID_TIME_FORMAT = 317;

	/** daylight saving */
	public final static int ID_yDAYLIGHT_SAVING = 318;

	/** group type */
	public final static int ID_GROUP_TYPE = 319;

	/** preference to enable content hoover tips */
	public final static int ID_SHOW_HCM_TIPS = 320;

	/** preference to model file type configuration */
	public final static int ID_VALID_MODEL_FILETYPE = 321;

	/** preference to model file type configuration */
	public final static int ID_THUMBNAIL_FILETYPE = 936;

	/** preference to model file type configuration */
	public final static int ID_IMAGE_FILETYPE = 937;

	/** preference to specify a list of file types for front-loading */
	public final static int ID_FRONT_LOADING_FILETYPE = 761;

	/** configurable preference for failure mode */
	public final static int ID_FAILUREMODE = 326;

	/**
	 * 331 and ID_DEFQUALITY_ADMINISTRATOR 332 are consecutive. ID_RECENTVISITED_FOLDER_SIZE (339)
	 * is also the value of RV_MAX_ID near the end.
	 */
	public final static int ID_DEFQUALITY_ANALYST = 331;

	public final static int ID_DEFQUALITY_ADMINISTRATOR = 332;

	public final static int ID_RECENTVISITED_FOLDER_SIZE = 339;

	/** system preference attribute 'site specific BOM'. */

	public final static int ID_SITE_SPECIFIC_BOM = 400;

	/** system preference attribute 'site specific field'. */
	public final static int ID_SITE_SPECIFIC_FIELD = 401;

	/** system preference attribute 'change non-latest rev BOM'. */
	public final static int ID_CHANGE_NON_LATEST_REL_BOM = 402;

	/** system preference attribute 'change non-latest rev AML'. */
	public final static int ID_CHANGE_NON_LATEST_REL_AML = 403;

	/** system preference attribute 'site changes with ECO'. */
	public final static int ID_SITE_CHANGES_WITH_ECO = 404;

	/** default site preference */
	public final static int ID_DEFAULT_SITE = 405;

	/** user sites preference */
	public final static int ID_USER_SITES = 406;

	/** force promote period attribute */
	public final static int ID_FORCE_PROMOTE_PERIOD = 407;

	/** notify after force promote attribute */
	public final static int ID_NOTIFY_AFTER_FORCE_PROMOTE = 408;

	/** role privileges attribute */
	public final static int ID_ROLE_PRIV = 409;


	/** criteria usage attribute */
	public final static int ID_CRITERIA_USAGE = 410;


	/** node criteria attribute */
	public final static int ID_NODE_CRITERIA = 412;

    /** workflow criteria matchtype   attribute */
    public final static int ID_WF_CRITERIA_MATCHTYPE = 279;
    
	/** status criteria match type attribute */
	public final static int ID_STATUS_CRITERIA_MATCHTYPE = 413;

	/** matching criteria */
	public final static int ID_MATCHING_CRITERIA = 414;

	/** include char */
	public final static int ID_INCLUDE_CHAR = 415;

	/** wrap */
	public final static int ID_WRAP = 416;

	/** min value */
	public final static int ID_MIN_VALUE = 417;

	/** max value */
	public final static int ID_MAX_VALUE = 418;

	/** scale */
	public final static int ID_SCALE = 419;

	/** valid char sets */
	public final static int ID_VALID_CHAR_SETS = 420;

	/** height */
	public final static int ID_HEIGHT = 421;

	/** entry required field */
	public final static int ID_ENTRY_REQ_FIELD = 422;

	/** average number of width character */
	public final static int ID_AVE_WIDTH_CHAR = 423;

	/** default language at login dialog */
	public final static int ID_DEF_LANG_LOGIN = 424;

	/** companny logo path */
	public final static int ID_CO_LOGO_PATH = 425;

	/** subscription subclass */
	public final static int ID_SUBSCRIBER_SUBCLASS = 426;

	/** subscription event */
	public final static int ID_SUBSCRIBER_EVENT = 427;

	/** subscription filter */
	public final static int ID_SUBSCRIBER_FILTER = 428;

	/** subscription role */
	public final static int ID_SUBSCRIBER_ROLE = 429;

	/** subscription destination */
	public final static int ID_SUBSCRIBER_DEST = 430;

	/** destination status */
	public final static int ID_DEST_STATUS = 431;

	/** destination protocal */
	public final static int ID_DEST_PROTOCAL = 432;

	/** destination URL target */
	public final static int ID_DEST_URL_TARGET = 433;
	/** destination parameters */
	public final static int ID_DEST_PARAMETERS = 434;

	/** destination notify via email */
	public final static int ID_DEST_NOTIFY_EMAIL = 436;

	/** event type */
	public final static int ID_EVENT_TYPE = 437;

	/** event freq */
	public final static int ID_EVENT_FREQ = 438;

	/** event wfl status */
	public final static int ID_EVENT_WFL_STATUS = 439;

	/** filter view tabs */
	public final static int ID_FILTER_VIEW_TABS = 440;

	/** filter bom detail */
	public final static int ID_FILTER_BOM_DETAIL = 441;

	/** filter extract obj */
	public final static int ID_FILTER_EXTRACT_OBJ = 442;

	/** filter include attach */
	public final static int ID_FILTER_INCLUDE_ATTACH = 443;

	/** notify from */
	public final static int ID_NOTIFY_FROM = 444;

	/** notify subject */
	public final static int ID_NOTIFY_SUBJECT = 445;

	/** notify body */
	public final static int ID_NOTIFY_BODY = 446;

	/** notify priority */
	public final static int ID_NOTIFY_PRIORITY = 447;

	/** notify enabled */
	public final static int ID_NOTIFY_ENABLED = 40;

	/** filter object type */
	public final static int ID_FILTER_OBJ_TYPE = 448;

	/** filter fixed type */
	public final static int ID_FIXED_TYPE = 449;

	/** filter seperator type */
	public final static int ID_SEPARATOR_TYPE = 450;

	/** filter variable type */
	public final static int ID_VARIABLE_TYPE = 451;

	/** filter cascade */
	public final static int ID_CASCADE = 452;

	/** filter allow any characters */
	public final static int ID_ALLOW_ANY_CHARACTERS = 453;

	/** filter attachments mask */
	public final static int ID_ATTACHMENTS_MASK = 454;

	/** filter low bound date */
	public final static int ID_LOW_BOUND_DATE = 455;
	/** filter high bound date */
	public final static int ID_HIGH_BOUND_DATE = 456;

	/** filter subscription subclass */
	public final static int ID_PS_ATTRIBUTE = 457;

	/** filter web service format */
	public final static int ID_SUBSCRIBER_FORMAT = 458;

	/** retries for subscription destination */
	public final static int ID_RETRIES = 459;

	/** customer id */
	public final static int ID_CUSTOMERID = 460;

	/** license expiration date */
	public final static int ID_LICENSE_EXPIRATION_DATE = 461;

	/**  field= catcherWflStatus */
	public final static int ID_CATCHER_WFL_STATUS = 439;

	/**  field= attShareType */
	public final static int ID_ATT_SHARETYPE = 462;

	/**  field= Select Entry Mandatory in Simple Search */
	public final static int ID_SELECTENTRY_MANDATORY = 463;

	/** * ProductExplorer View attained by an ACP page */
	public final static int ID_PE_URL = 464;

	/**
	 * WCM File Size Limit: Maximum size of the file in KB for AML server content
	 * check-in
	 */
	public final static int ID_MAX_WCM_FILE_SIZE = 465;

	/**
	 * License Warning notification: inherited from acselite. No longer used.
	 */
	public final static int ID_LIC_WARNING_NOTIFY = 466;

	/** License Expiration Warning Period */
	public final static int ID_LIC_EXPIRE_WARNING_PERIOD = 468;

	/**
	 * text strip off from the tips. Text after "?" or "#" is stripped. tips has
	 * form of url.
	 */
	public final static int ID_TIPS_TEXT = 469;

	/** default File Server URL. */
	public final static int ID_FILE_SERVER_URL = 470;

	/** default Viewer Server URL. */
	public final static int ID_VIEWER_SERVER_URL = 471;


	/**
	 * jvueproxy.jsp url. It is used to set a proxy URL different from the one
	 * contained in the ACP.
	 */
	public final static int ID_JVUE_PROXY_URL = 773;

	/**
	 * JVUE codebase URL. It is used to set a server IP which is different from the
	 * one provided by the ACP.
	 */
	public final static int ID_JVUECODEBASE_URL = 780;


	/**
	 * check this option to allow usage of MetaUtility, which renditions AML file
	 * into SVG
	 */
	public final static int ID_ENABLE_METAUTILITY = 789;

	/** required only for MetaUtility based imaging */
	public final static int ID_VUESERVER_HOST = 790;

	/** required only for MetaUtility based imaging */
	public final static int ID_VUESERVER_PORT = 791;


	/**
	 * threshhold in # of comps) when to use guid instead of prefetching to update
	 * client cache.
	 * */
	public final static int ID_THRESH_HOLD = 472;

	/**
	 * transaction time out in millisecond. 0 means never expired.
	 */
	public final static int ID_TRANSACTION_TIME_OUT = 473;

	/**
	 * time-to-live time out.
	 */
	public final static int ID_TTL_TIME_OUT = 474;

	/**
	 * objKeyTable size expired.
	 */
	public final static int ID_OBJECT_CACHE_TABLE_SIZE = 475;

	/**
	 * Add related BOM items while creating a lifecycle
	 */
	public final static int ID_ADDLIFECYCLEXITEMSONBOMS = 476;

	/**
	 * URL for change analyst.
	 */
	public final static int ID_CM_URL = 477;

	/**
	 * User Type: named/guest/reference
	 */
	public final static int ID_USER_TYPE = 478;

	/**
	 * last user update time with LDAP server
	 */
	public final static int ID_LDAP_LAST_USER_UPDATE = 479;

	/** file server URL for EJB */
	public final static int ID_EJB_FILE_SERVER_URL = 480;

	/** EJB app server URL for EJB */
	public final static int ID_APP_SERVER_URL = 481;

	/** notification wait time */
	public final static int ID_NOTIFY_WAIT_TIME = 482;

	/** ACS Session Wait Time */
	public final static int ID_ACS_WAIT_TIME = 483;

	/** Max numbers of Events in ACS */
	public final static int ID_ACS_MAX_ENTRIES = 484;

	/** notify page idle time out value */
	public final static int ID_NOTIFY_TIME_OUT = 485;

	// for html tab
	public final static int ID_HIDABLE = 600;

	/** default hidden value property */
	public final static int ID_HIDETAB = 601;
	/**
	 * URL address for ProxyServlet URL.
	 */
	public final static int ID_PX_URL_ADDRESS = 602;

	/** uuid reference for ucm */
	public final static int ID_SCHEMA_UUID = 603;

	/**
	 * 604, after ID_SCHEMA_UUID (603) in the 600s block that starts at ID_HIDABLE (600).
	 */
	public final static int ID_ACTIONLIST = 604;

	/**
	 * force refresh for relationship tab.
	 */
	public final static int ID_HASRELEXPOP = 605;
	/**
	 * 606 to 617 are consecutive, with 617 given twice.
	 */
	public final static int ID_SHARABLE = 606;
	public final static int ID_RESPONSE_REQUESTED = 607;
	public final static int ID_RESPONSE_REQUIRED = 608;
	public final static int ID_ROLLUP = 609;
	public final static int ID_SUBSCRIBABLE = 610;
	public final static int ID_TASK_INTERVAL = 611;
	public final static int ID_TASK_DELAY_TIME = 612;
	public final static int ID_TASK_LOOKBACK_WINDOW = 613;
	public final static int ID_TASK_MAXEVENTNUMBER = 614;
	public final static int ID_TASK_RESTARTUPONFAILURE = 615;
	public final static int ID_TASK_LOADACROSS_SERVERS = 616;
	public final static int ID_PSRQCR_MANYMANY_RELATIONSHIP = 617;

	/**
	 * Same 617 as ID_PSRQCR_MANYMANY_RELATIONSHIP above.
	 */
	public final static int ID_PSR_QCR_RELATIONSHIP = 617;

	/** for ACP Show "Agile" Logo */
	public final static int ID_SHOWLOGO = 618;

	/**
	 * Automatically generate next available number instead of using template
	 */
	public final static int ID_AUTOGENERATE = 619;

	/** The character string of the autono */
	public final static int ID_AUTONUMBER_CHARSET = 620;

	/** session configuration webservice ejb */
	public final static int ID_WEBSERVICE = 621;

	/** session configuration web timeout */
	public final static int ID_TIMEOUT = 622;

	/** session configuration web Login enable */
	public final static int ID_LOGIN_ENABLE = 623;

	/** user context info for grid security */
	public final static int ID_DESTINATION_LANGUAGE = 624;

	/** EJB configuration pull data from */
	public final static int ID_PULL_DATA_FROM = 625;

	// added for enable/disable auto routing
	public final static int ID_ROUTABLE = 626;

	/*
	 * ID for new fields added in Advanced Option dialog of Query View.
	 */
	public final static int ID_MONEY_VALUE_COLUMN = 627;
	/**
	 * 628 to 633 continue from ID_MONEY_VALUE_COLUMN (627). ID_VALUE_COLUMN_NAME,
	 * ID_CURRENCY_COLUMN_NAME and ID_CURRENCY_READONLY near the end repeat 627 to 629.
	 */
	public final static int ID_MONEY_CURRENCY_COLUMN = 628;
	public final static int ID_READONLY_CURRENCY = 629;
	public final static int ID_DAY_OVERDUE = 630;
	public final static int ID_ORDER = 631;
	public final static int ID_JOIN_MAPPING_TABLE1 = 632;
	public final static int ID_JOIN_MAPPING_TABLE2 = 633;

	/**
	 * The full-text search IDs are 634 to 638, then jump to 704 to 707 for the schedule fields and
	 * to 787 for index file types.
	 */
	public final static int ID_SYNONYM_SEARCHING = 634;
	public final static int ID_STEM_SEARCHING = 635;
	public final static int ID_CONCEPT_SEARCHING = 636;
	public final static int ID_INDEXING = 637;
	public final static int ID_INDEXING_FREQUENCY = 638;
	public final static int ID_FTS_WEEKDAYS = 704;
	public final static int ID_FTS_START_HOUR = 705;
	public final static int ID_FTS_END_HOUR = 706;
	public final static int ID_FTS_RECURRENCE = 707;
	public final static int ID_FTS_INDEX_FILE_TYPES = 787;



	/**
	 * 640 and 641; 639 is not used by any ID_ constant here.
	 */
	public final static int ID_JOIN_TABLE1_CONSTANT = 640;
	public final static int ID_JOIN_TABLE2_CONSTANT = 641;

	/**
	 * 642 to 646 are consecutive, and ID_SUBCLASS, ID_PORT_NUMBER and ID_CONTEXT_PATH continue
	 * with 647 to 649.
	 */
	public final static int ID_QUERY_TABLE_NAME = 642;
	public final static int ID_QUERY_ALIAS_TABLE_NAME = 643;
    public final static int ID_MULTILINGUAL = 644;
	public final static int ID_RESPONSE_EXPECTED = 645;
    public final static int ID_RESPONSE_TIMEOUT = 646;
  
    public final static int ID_SUBCLASS = 647;
    public final static int ID_PORT_NUMBER = 648;
    public final static int ID_CONTEXT_PATH = 649;
    
    
    /**
     * 650 to 654 are consecutive; the six price-check IDs then follow at 655 to 660.
     */
    public final static int ID_TRANSFER_ORDER_LOCATOR = 650;
    public final static int ID_PURGE_HISTORICAL_REPORTS = 651;
    public final static int ID_ACS_LANGUAGE = 652;
    public final static int ID_TAB_ORDER = 653;
	public final static int ID_QUERY_CONSTANTS_JOIN_OP = 654;
	//Zero price preference
    public final static int ID_ZERO_MATERIALPRICE = 655;
	//Negative price preference
    public final static int ID_NEGATIVE_MATERIALPRICE = 656;
	//Zero adder price preference
    public final static int ID_ZERO_MATERIALPRICE_ADDER = 657;
	//Negative adder price preference
    public final static int ID_NEGATIVE_MATERIALPRICE_ADDER = 658;
	//Zero non-material price preference
    public final static int ID_ZERO_NONMATERIALPRICE = 659;
	//Negative non-material price preference
    public final static int ID_NEGATIVE_NONMATERIALPRICE = 660;
   
    /**
     * The organisation address IDs are 661 to 668, followed directly by 669 to 672.
     */
    public final static int ID_ORG_NAME = 661; 
    public final static int ID_ADDRESS = 662; 
    public final static int ID_CITY = 663;
    public final static int ID_LOCATION = 664; 
    public final static int ID_ZIP = 665; 
    public final static int ID_COMPANY_PHONE = 666;
    public final static int ID_COMPANY_FAX = 667;
    public final static int ID_URL = 668;    
	public final static int ID_CORPORATE_CURRENCY = 669;
	public final static int ID_AUTONUMBER_TYPE = 670;
	public final static int ID_OVERLAPPING_PRICELINES = 671;
	
	public final static int ID_AUTO_PUBLISH_QUOTE_HISTORY = 672;

	/**@appearance ( Input Field, readWrite): 673, Session Timeout
 * @appearance ( Input Field, readWrite): 674, Report Template Purge - Frequency
 * @appearance ( Input Field, readWrite): 675, Report Template Purge - Start Time
 * @appearance ( Input Field, readWrite): 676, Report Template Purge - Interval
 * @appearance ( Input Field, readWrite): 677, Report Task Purge - Action Type
 * @appearance ( Input Field, readWrite): 678, Attachment Purge Frequency
 * @appearance ( Input Field, readWrite): 679, Attachment Purge Interval                  
 * @appearance ( Input Field, readWrite): 680, Report Task Purge - Run At This Time
 * @appearance ( Input Field, readWrite): 681, Notify Type
 * @appearance ( Input Field, readWrite): 682, initiateFrom
	 */
	
	public final static int ID_SESSION_TIMEOUT = 673;
	/**
	 * The IDs continue consecutively from ID_SESSION_TIMEOUT (673) up to 680.
	 */
	public final static int ID_QUERYTASK_FREQUENCY= 674;
	public final static int ID_QUERYTASK_STARTTIME= 675;
	public final static int ID_QUERYTASK_INTERVAL= 676;
	public final static int ID_QUERYTASK_ACTIONTYPE= 677;
	public final static int ID_ATTACH_PURGE_FREQUENCY= 678;
	public final static int ID_ATTACH_PURGE_INTERVAL= 679;
	public final static int ID_ATTACH_PURGE_STARTTIME= 680;
	
	
	/**
	 * 681 and 682 follow directly. LIST_INITIATEFROM (0x1f03, 7939) is the related list ID.
	 */
	public final static int ID_NOTIFY_TYPE = 681;
    public final static int ID_INITIATEFROM = 682;	

	
	/**@appearance ( Panel, readWrite): 683,   web Server URL
	* @appearance ( Panel, readWrite): 684,   hostname of the database server from which indexing is performed
	* @appearance ( Panel, readWrite):  685,  name of the database server from which indexing is performed
	* @appearance ( Panel, readWrite):  686,  last time indexing performed
	* @appearance ( Panel, readWrite): 687,  next scheduled time for indexing   	
	*/	
	
	public final static int ID_WEB_SERVER_URL = 683;
	/**
	 * The remaining panel IDs are 684 to 687, after ID_WEB_SERVER_URL (683).
	 */
	public final static int ID_DB_SERVER_HOSTNAME = 684;
	public final static int ID_DB_SERVER_NAME = 685;
	public final static int ID_LAST_INDEXED = 686;
	public final static int ID_NEXT_SCHEDULED_INDEX = 687;
    
	/**
	 * appearance ( Panel, readWrite):  688
	 * added for ICD subclass display icon path.
	 */
	public final static int ID_ICON_DIRECTORY = 688;
   
    /**
     * The year-cycle day and month are 689 and 690.
     */
    public final static int ID_YEAR_CYCLE_START_DAY = 689;    
    public final static int ID_YEAR_CYCLE_START_MONTH = 690;
	
	/**
	 * 691 to 698 are consecutive.
	 */
	public final static int ID_MAX_CONCURRENT_SESSIONS = 691;
	public final static int ID_CLOSE_WITH_OPEN_ACTION_ITEMS = 692;
	public final static int ID_COMPANY_DISPLAY_NAME = 693;
	public final static int ID_CUSTOMACTIONUPONENTRY = 694;
	public final static int ID_FILE_SERVER_INTERNAL_LOCATOR = 695;
	public final static int ID_MANY_AI_PER_PSR = 696;
	public final static int ID_SEQUENCE_ID = 697;
	public final static int ID_SUBCLASS_COLUMN_NAME = 698;

	/**
	 * 701, then ID_REASON 702 and ID_ADDITIONAL_NOTIFICATION_EMAIL 703. 699 and 700 are the help
	 * URL property IDs near the end.
	 */
	public final static int ID_SUBSCRIBER_SITES = 701;
	/**@appearance ( Panel, readWrite): 702,  for dcr reason object type */
	public static final int ID_REASON=702;
	
    public static final int ID_ADDITIONAL_NOTIFICATION_EMAIL =703;
	
	/**following four attributes are common for both Person Group and Role.
	 */
    public final static int ID_ICON= 708;
    /**
     * 708 to 713 run consecutively through ID_ICONHEALTH.
     */
    public final static int ID_ICONFORASSEMBLY= 709;
	public final static int ID_AFFECTS=  710;
    public final static int ID_AFFECTED_BY=  711;
	//display width
     public final static int ID_DISPLAY_WIDTH = 712;
	//icon health
    public final static int ID_ICONHEALTH = 713;    

	/**
	 * 714, then 715 to 722, except that 723 is given twice as ID_RELATIONSHIP_REVERSE_ATT and
	 * ID_INVERSEDATTRIBUTE.
	 */
	public final static int ID_INUSED= 714;

	/** Garbage collection wake up time in ComTree missing attribute */
	public final static int ID_GC_WAKEUP_TIME= 715; 
	
	public final static int ID_FLEXIBILITY = 716;
	public final static int ID_STARTNUM = 717;
	public final static int ID_LINKABLE =  718;
	/**@appearance ( Panel, readWrite): 719,   privileged flexible attribute of AgileClass.*/
	public final static int ID_PRIVILEGED_FLEX_ATT=  719;
	/**@appearance ( Panel, readWrite): 720,   AgilePreferences.MAX_RUNNING_REPORTS */
	public final static int ID_MAX_RUNNING_REPORTS= 720;
	
	public final static int ID_TASK_DISABLED = 721;
	public final static int ID_READTHROUGH_ATT = 722;
	 	 
	/** inverse for relationship Attribute */
	public final static int ID_RELATIONSHIP_REVERSE_ATT=  723;
	/**
	 * Same 723 as ID_RELATIONSHIP_REVERSE_ATT on the line above.
	 */
	public final static int ID_INVERSEDATTRIBUTE= 723; //mostly UI.for the reverse attribute of Relationship Attribute.

	public final static int ID_SOURCECLASS = 724;
	
	/**@appearance (inputField, readWrite): 725
	*/
	public final static int ID_JAVACLIENT_URL = 725;	
	
    /**
     * 760, declared among the 720s.
     */
    public final static int ID_ACTIVITYBASED_WORKFLOW = 760;	
	
	 public final static int ID_DB_DATA_VERSION = 726;
	 
	/**
	 * 727 to 730 are consecutive.
	 */
	public final static int ID_PERCENTAGE_DEVIATION = 727;	
    public final static int ID_AFFECTED_ITEMS = 728;	
	public final static int ID_PSR_ITEMS = 729;
	public final static int ID_ROLES = 730;
	
	/**@appearance ( Panel, readWrite): 731, Hotlinked to portal application
     * @appearance ( Panel, readWrite): 732, DisplayUserID for service preference
     */         
	
	public final static int ID_PORTAL_URL = 731;
	/**
	 * 732, after ID_PORTAL_URL (731).
	 */
	public final static int ID_DISPLAY_USERID = 732;
	
	/** @appearance (Input Field) :733, Default object 
	*/ 
	public static final int  ID_DEFAULT_USERNAME =733;

	/**
	 * 734, which ID_RelQCRWithUnresolvedItem further down also holds.
	 */
	public static final int  ID_QCR_RELEASE_WITH_UNRELEASED_ITEMS = 734; 
        
       /** @appearance (Input Field) :735, PPM for items with non-compliant substance. 
        */ 
       
        public static final int  ID_PPM_FOR_NON_COMPLIANT_SUBSTANCE = 735; 
        
 /**
  * 759 sits next to ID_ACTIVITYBASED_WORKFLOW (760).
  */
 public static final int ID_AFFECTEDITEM_RELEASEDPSR_FOR_PSR = 759;

//acsPendingCacheTime
    
    public final static int ID_PENDING_WU_TABLE_CACHE_TIME = 958;

    /**
     * 762; its two entry values follow.
     */
    public static final int ID_DISPLAY_TYPE = 762;

    /**
     * The address-book entry is 1 and the drop-down entry 0, declared in reverse numeric order, so
     * a zero-initialised value selects the drop-down list.
     */
    public static final int ID_DISPLAY_TYPE_ADDRESSBOOK = 1;

    public static final int ID_DISPLAY_TYPE_DROPDOWNLIST = 0;

    /**
     * 763 and ID_FILETYPENOTMATCH (767) bracket the compression IDs 765 and 766 near the end;
     * ID_FILTER_SCHEDULE_DETAIL takes 764.
     */
    public static final int ID_PARTFAMILY_AND_COMMODITY_IDENTICAL = 763;

    public static final int ID_IFS_LOCATIONS = 786;
    
    public static final int ID_FILETYPENOTMATCH = 767;
    
	/** file server is the primary for *.model primary content server only for viewing*/
	public final static int ID_FILE_SERVER_IS_PRIMARY = 768;
	
	  //productivity component
    public static final int ID_PRODUCTIVITY_COMPONENT = 776;
    
    /** The filename prefix of the generated physical filename */ 
    public final static int ID_FILENAME_PREFIX = 781;


    /**
     * Same 734 as ID_QCR_RELEASE_WITH_UNRELEASED_ITEMS above.
     */
    public static final int ID_RelQCRWithUnresolvedItem = 734;

    /**
     * 751 to 758 are used here in the order 751, 754, 755, 752, 756, 757, 758, with 753 not used
     * by any ID_ constant.
     */
    public static final int ID_MAXIMUM_ROWS_DISPLAYED = 751;
    public static final int ID_MODIFY_PUBLISHED_SUBSTANCE = 754;
    public static final int ID_CARRYOVER_PARTFAMILY_SUBSTANCE = 755;
    public static final int ID_FILTER_AML_DETAIL = 752;
    public static final int ID_FILTER_AI_DETAIL = 756;
    public static final int ID_FILTER_AP_DETAIL = 757;
    public static final int ID_FILTER_MFR_DETAIL = 758;

    public static final int ID_FILTER_SCHEDULE_DETAIL = 764;

    /**
     * 772, then 777 to 779, 782, 783 and 788.
     */
    public static final int ID_REFDESRANGEINDICATOR = 772;
    public static final int ID_UI_DISPLAY_WIDTH = 777;
    public static final int ID_PGC_AML_SELECTION_RULE = 778;
    public static final int ID_PGC_COMPOSITION_SELECTION_RULE = 779;
    public static final int ID_SUBSCRIBER_INCLUDE_MODIFIED = 782;
    public static final int ID_FILTER_REDLINE_BOM_ONLY = 783;
    public static final int ID_PGC_EXEMPT_PROPAGATE_RULE = 788;
    /**
     * The PGC extension IDs jump to 1002 to 1005, while ID_PGC_TOLERANCE stays at 807.
     */
    public static final int ID_PGC_EXTRACT_DATA = 1002;
    public static final int ID_PGC_DO_EXTERNAL_ROLLUP = 1003;
    public static final int ID_PGC_PULL_RESULT = 1004;
    public static final int ID_PGC_PROCESS_EXTENSION = 1005;
    public static final int ID_PGC_TOLERANCE = 807;

    /**
     * 792 and 793; ID_COMMENT_REQ_4_ACTION repeats the 793 of ID_COMMENTREQUIRED.
     */
    public static final int ID_DEFCOMPMGR = 792;
    public static final int ID_COMMENT_REQ_4_ACTION = 793;

    public static final int ID_CERTIFICATE_KEYDATA = 809;
    public static final int ID_CERTIFICATE_KEYPASS = 810;

    public static final int ID_MODIFY_SCHEDULE_COMPLETED_PROGRAM = 814;

    /**
     * The cluster IDs fill 815 to 830 without a gap: discovery 815, multicast 816 to 822,
     * replication 823 to 825, delivery and security 826 and 827, and server URLs and properties
     * 828 to 830.
     */
    public static final int ID_CLUSTER_DISCOVERYMETHOD = 815;
    public static final int ID_CLUSTER_MCAST_IP = 816;
    public static final int ID_CLUSTER_MCAST_PORT = 817;
    public static final int ID_CLUSTER_MCAST_TTL = 818;
    public static final int ID_CLUSTER_MCAST_BUFFERSIZE = 819;
    public static final int ID_CLUSTER_MCAST_SOTIMEOUT = 820;
    public static final int ID_CLUSTER_MCAST_INTERVAL = 821;
    public static final int ID_CLUSTER_MCAST_ALIVETIME = 822;

    public static final int ID_CLUSTER_REPLICATION_METHOD = 823;
    public static final int ID_CLUSTER_REPLICATION_SOTIMEOUT = 824;
    public static final int ID_CLUSTER_REPLICATION_INTERVAL = 825;

    public static final int ID_CLUSTER_DELIVERYMETHOD = 826;
    public static final int ID_CLUSTER_COMMUNICATIONSECURITY = 827;

    public static final int ID_CLUSTER_SERVER_REPLICATIONURL = 828;
    public static final int ID_CLUSTER_SERVER_JNDIURL = 829;
    public static final int ID_CLUSTER_SERVER_PROPERTIES = 830;

    /**
     * 794 and 795 sit just below the dashboard IDs.
     */
    public static final int ID_ASL_MAPPED_TO = 794;
    public static final int ID_ENABLEDFORQUERY = 795;

    /**
     * The dashboard property IDs are 796 to 806 in order, from view type to data source.
     */
    public static final int ID_DASHBOARD_VIEWTYPE = 796;
    public static final int ID_DASHBOARD_CUSTOMACTION = 797;
    public static final int ID_DASHBOARD_ChartType = 798;
    public static final int ID_DASHBOARD_X_AXIS = 799;
    public static final int ID_DASHBOARD_Y_AXIS = 800;
    public static final int ID_DASHBOARD_SHOWLEGEND = 801;
    public static final int ID_DASHBOARD_3DSTYLE = 802;
    public static final int ID_DASHBOARD_HEADER = 803;
    public static final int ID_DASHBOARD_FOOTER = 804;
    public static final int ID_DASHBOARD_LEGEND_POSITION = 805;
    public static final int ID_DATA_SOURCE = 806;

    /**
     * 838.
     */
    public static final int ID_NEXTNUM = 838;

    public static final int ID_CREATE_ITEM_WITH_DEFSITE = 809;

    /**
     * 841, close to ID_SYSTEM_PREF_SECOND_SIGNATURE (840).
     */
    public static final int ID_SEC_SIGNATURE_REQ = 841;

    /**
     * 844 and 845, then 850; 846 to 849 are not used here.
     */
    public static final int ID_VIEWER_CAD_ATT = 844;
    public static final int ID_UPLOAD_FILESIZE_LIMIT = 845;
    public static final int ID_IMPORT_PREF_FILEID = 850;
    /**
     * The license IDs are 851 to 856; ID_RMW_LICENSE and ID_MATERIAL_LICENSE jump to 960 and 961.
     */
    public static final int ID_PRODUCT_LICENSE = 851;
    public static final int ID_QUALITY_LICENSE = 852;
    public static final int ID_PGC_LICENSE = 853;
    public static final int ID_COST_LICENSE = 854;
    public static final int ID_PPM_LICENSE = 855;
    public static final int ID_SITE_LICENSE = 856;
    public static final int ID_RMW_LICENSE =960;
    public static final int ID_MATERIAL_LICENSE = 961;
    /**
     * 857 to 862 are consecutive.
     */
    public static final int ID_ENABLE_BI_REPORT_PREF = 857;
    public static final int ID_DISPLAYSTRUCTURETABLES_SMARTRULE = 858;
    public static final int ID_ENABLE_COMMENTING_FOR_PPM_SMARTRULE = 859;
    public static final int ID_ENABLE_TIMESHEET_ENTRY_SMARTRULE = 860;
    public static final int ID_TIMESHEET_AUTODELETE_ON_SOFT_DELETE_SMARTRULE = 861;
    public static final int ID_TIMESHEET_AUTODELETE_ON_ARCHIVING_SMARTRULE = 862;

    /**
     * 836 and 837.
     */
    public static final int ID_CANBESEARCHED = 836;
    public static final int ID_DATETIMEFORMAT = 837;


    /**
     * 864 and 865; 863 is not used here.
     */
    public static final int ID_INPUTWIDTH = 864;
    public static final int ID_INPUTHEIGHT = 865;

    /**
     * 871 to 887 are consecutive through ID_EVENT_ID.
     */
    public static final int ID_EVENT_MASK_CATEGORY = 871;
    public static final int ID_IMPLEMENTED = 872;
    public static final int ID_ACTION = 873;
    public static final int ID_SOURCE_OBJECT_TYPE = 874;
    public static final int ID_TARGET_OBJECT_TYPE = 875;
    public static final int ID_HANDLER_TYPE = 876;
    public static final int ID_SCRIPT = 877;
    public static final int ID_EVENT_HANDLER_MASK = 878;
    public static final int ID_EVENT_MASK = 879;
    public static final int ID_TRIGGER_TYPE = 880;
    public static final int ID_EXECUTION_MODE = 881;
    public static final int ID_ERROR_HANDLING_RULE = 882;
    public static final int ID_ENABLE_EVENTS = 883;
    public static final int ID_ACTIVE = 884;
    public static final int ID_EVENT_ACTION = 885;
    public static final int ID_MODIFY_DATE = 886;
    public static final int ID_EVENT_ID = 887;

    /**
     * 888 to 892 continue the run from ID_EVENT_ID.
     */
    public static final int ID_EVENT_SUBSCRIBER = 888;
    public static final int ID_LIST_STATUS = 889;
    public static final int ID_PARENT_LIST = 890;
    public static final int ID_CRITERIA = 891;
    public static final int ID_MAX_DB_RECORDS_TO_PROCESS_FOR_SEARCHES = 892;

    /**
     * 893 to 900 complete an unbroken run from ID_EVENT_MASK_CATEGORY (871). These password fields
     * are distinct from the older ID_PWD_ IDs 271 to 275.
     */
    public static final int ID_PASSWORD_NEVER_EXPIRES = 893;
    public static final int ID_AT_LEAST_ONE_NUMERIC_CHAR = 894;
    public static final int ID_AT_LEAST_ONE_SPECIAL_CHAR = 895;

    public static final int ID_AT_LEAST_ONE_LOWERCASE_CHAR = 896;
    public static final int ID_AT_LEAST_ONE_UPPERCASE_CHAR = 897;
    public static final int ID_MUST_NOT_CONTAIN_USER_ID = 898;
    public static final int ID_MINIMUM_NUMBER_OF_RULES_MATCHED = 899;
    public static final int ID_WORKFLOW_PASSWORD_REQUIRED = 900;

    /**
     * 923 to 928, then 931 to 935; 929 and 930 are not used here.
     */
    public static final int ID_CHANGECONTROLLED = 923;
    public static final int ID_ATTRIBUTE_MAPPED_FROM = 924;
    public static final int ID_APINAME = 925;
    public static final int ID_CAN_COMMENT_APPROVE = 926;
    public static final int ID_CAN_COMMENT_REJECT = 927;
    /**
     * 994, apart from ID_CAN_COMMENT_APPROVE (926) and ID_CAN_COMMENT_REJECT (927).
     */
    public static final int ID_CAN_COMMENT_ACKNOWLEDGE =994;
    public static final int ID_DEFAULT_MAKE_AVAILABLE_AS = 928;
    public static final int ID_REDLINEATTRIBUTES = 931;
    public static final int ID_SMARTROLLUP_DB_TRANACTION_TIMEOUT = 932;
    public static final int ID_NIGHTROLLUP_TYPE = 933;
    public static final int ID_SMARTROLLUP_IMPACTED_PARTS_PERCENTAGE = 934;
    public static final int ID_NOTIFY_TO = 935;

    /**
     * 939, 940, 944 and 946 are here; 941 is ID_THUMBNAIL_ENABLE and 945 ID_LOADTOCAD near the
     * end.
     */
    public static final int ID_EVENTMONITORLOGLEVEL = 939;
    public static final int ID_EVENTMAXLEVEL = 940;

    public static final int ID_SCRIPTLOGLEVEL = 944;
    public static final int ID_VIEW_LOCK = 946;
    /**
     * 989 and 1008 break from the 940s run around them.
     */
    public static final int ID_PASSWORD_HASH_ALGORITHM = 989;
    public static final int ID_KEYSTORE_PASSWORD = 1008;
    public static final int ID_DIRECT_LOAD_TABLE = 947;


    /**
     * 948, then 951 to 955.
     */
    public static final int ID_SDK_SUPPORTED = 948;
    public static final int ID_PART_SUBTYPE = 951;
    public static final int ID_PHARMA_URL = 952;
    public static final int ID_BASE_ID = 953;
    public static final int ID_TABLE_ID = 954;
    public static final int ID_SUBCLASS_ID = 955;


    /**
     * The comment-permission list carries the entry values 0 (allowed), 1 (required) and 2
     * (prohibited), so a zero-initialised value means allowed.
     */
    public static final int LIST_CAN_COMMENT = 2000008513;
    public static final int LIST_VALUE_CAN_COMMENT_ALLOWED = 0;
    public static final int LIST_VALUE_CAN_COMMENT_REQUIRED = 1;
    public static final int LIST_VALUE_CAN_COMMENT_PROHIBITED = 2;

    /**
     * In this list 'no' is 1 and the entries run to 4; 0 is not an entry.
     */
    public static final int LIST_WorkflowPasswordRequiredSelectionList = 2000011589;
    public static final int LIST_VALUE_WorkflowPasswordRequiredSelectionList_NO = 1;
    public static final int LIST_VALUE_WorkflowPasswordRequiredSelectionList_YES = 2;
    public static final int LIST_VALUE_WorkflowPasswordRequiredSelectionList_APPROVALS_ONLY = 3;
    public static final int LIST_VALUE_WorkflowPasswordRequiredSelectionList_REJECTIONS_ONLY = 4;

    public static final int LIST_VALUE_APPROVAL_STATUS = 2000009471;

    /**
     * Protocol codes run 1 to 6.
     */
    public static final int ID_DEST_PROTOCOL_FTP = 1;
    public static final int ID_DEST_PROTOCOL_HTTP = 2;
    public static final int ID_DEST_PROTOCOL_HTTPS = 3;
    public static final int ID_DEST_PROTOCOL_FILE = 4;
    public static final int ID_DEST_PROTOCOL_QUEUE = 5;
    /**
     * Same 5 as ID_DEST_PROTOCOL_QUEUE on the line above.
     */
    public static final int ID_DEST_PROTOCOL_JMS = 5;
    public static final int ID_DEST_PROTOCOL_AIS = 6;

    /**
     * Response codes 0 to 3, with accept at 0.
     */
    public static final int ID_DEST_RESPONSE_ACCEPT = 0;
    public static final int ID_DEST_RESPONSE_REJECT = 1;
    public static final int ID_DEST_RESPONSE_RESEND = 2;
    public static final int ID_DEST_RESPONSE_WAITING = 3;
    /**
     * Workflow state types run 0 to 7.
     */
    public static final int STATETYPE_PENDING = 0;
    public static final int STATETYPE_SUBMIT = 1;
    public static final int STATETYPE_REVIEW = 2;
    public static final int STATETYPE_RELEASED = 3;
    public static final int STATETYPE_COMPLETE = 4;
    public static final int STATETYPE_CANCEL = 5;
    public static final int STATETYPE_HOLD = 6;
    public static final int STATETYPE_INVALID = 7;
    /**
     * The REV_ codes 8 to 10 continue directly after STATETYPE_INVALID (7).
     */
    public static final int REV_INTROONLY = 8;
    public static final int REV_INTROPENDINGCHANGE = 9;
    public static final int REV_INTRORELEASEDCHANGE = 10;
    /**
     * 9, the same as REV_INTROPENDINGCHANGE two lines above.
     */
    public static final int ATTACH_STATETYPE_CHECKEDOUT = 9;

    /**
     * Workflow events are 1 and scheduled events 2.
     */
    public static final int ID_EVENT_TYPE_WORKFLOW = 1;
    public static final int ID_EVENT_TYPE_SCHEDULED = 2;
    
    public static final int ID_RFQ_TERM = 768;

    /**
     * Transmit states run 1 to 5 from pending to failure.
     */
    public static final int ID_TRANSMITSTATUS_PENDING = 1;
    public static final int ID_TRANSMITSTATUS_EXTRACTING = 2;
    public static final int ID_TRANSMITSTATUS_TRANSMITTING = 3;
    public static final int ID_TRANSMITSTATUS_SUCCESS = 4;
    public static final int ID_TRANSMITSTATUS_FAILURE = 5;

    //privileges
    public static final int PRIV_NONE								=0;
    /**
     * Privilege codes run 0 (none) to 58. Values 19, 35, 39 and 40 are not used by any PRIV_
     * constant here, so a loop over 0 to MAX_PRIV - 1 meets those four gaps.
     */
    public static final int PRIV_ADMINISTRATOR						=1;
    public static final int PRIV_COMMENT							=2;
    public static final int PRIV_CREATE								=3;
    public static final int PRIV_DELETE								=4;
    public static final int PRIV_GETFILE							=5;
    public static final int PRIV_CREATE_FROM_TEMPLATE				=6;
    public static final int PRIV_GLOBALSEARCH						=7;
    public static final int PRIV_INCORPORATE						=8;
    public static final int PRIV_MODIFY								=9;
    public static final int PRIV_PRINTIMAGE							=10;
    public static final int PRIV_PRINTTAB							=11;
    public static final int PRIV_READ								=12;
    public static final int PRIV_MSP								=13;
    public static final int PRIV_SAVEAS								=14;
    public static final int PRIV_SEND								=15;
    public static final int PRIV_CHECKIN							=16;
    public static final int PRIV_CHECKOUT							=17;
    public static final int PRIV_CANCELCHECKOUT						=18;
    /**
     * 20; 19 is skipped after PRIV_CANCELCHECKOUT (18).
     */
    public static final int PRIV_UNINCORPORATE						=20;
    public static final int PRIV_UNDELETE							=21;
    public static final int PRIV_UPDATE_ALL_TIMESHEETS				=22;

    public static final int PRIV_DISCOVER							=23;
    public static final int PRIV_VIEWFILE							=24;
    public static final int PRIV_OVERRIDE							=25;
    public static final int PRIV_ADDAPPROVER						=26;
    public static final int PRIV_REMOVEAPPROVER						=27;
    public static final int PRIV_CHANGESTATUS						=28;
    public static final int PRIV_TRANSFERAUTHFORSELF				=29;
    public static final int PRIV_TRANSFERAUTHFOROTHERS				=30;
    public static final int PRIV_FULLSEARCHDISPLAY					=31;
    public static final int PRIV_CREATEPDX							=32;
    public static final int PRIV_DASHBOARDTABVIEW                   =33;
    public static final int PRIV_ENFORCEFIELDLEVELREAD              =34;
    
    /**
     * 36 and 37; 35 is skipped after PRIV_ENFORCEFIELDLEVELREAD (34).
     */
    public static final int PRIV_REDLINEFORSELF = 36;
    public static final int PRIV_REDLINEFOROTHERS = 37;
    public static final int PRIV_APPROVEREJECT = 38;
    /**
     * 41; 39 and 40 are skipped after PRIV_APPROVEREJECT (38).
     */
    public static final int PRIV_GRANTROLE = 41;
    public static final int PRIV_RUNREPORT = 42;
    public static final int PRIV_MANAGEREPORT = 43;
    public static final int PRIV_MODIFYAPINAME = 44;
    public static final int PRIV_SUBSCRIBE = 45;
    public static final int PRIV_RESETCHECKSUM = 46;
    public static final int PRIV_IMPORT = 47;
    public static final int PRIV_FILELOAD = 48;
    public static final int PRIV_DELETEVERSION = 49;
    public static final int PRIV_USERADMINISTRATOR = 50;

    public static final int PRIV_CONFIGUREINSTANCE = 51;
    public static final int PRIV_DISPLAYNOPRIVILEGEFIELDS = 52;
    public static final int PRIV_MANAGETABDISPLAY = 53;
    /**
     * 55 and 56 precede PRIV_CLIENT_ACCESS (54) in declaration order only; numerically 53 to 56
     * are all used.
     */
    public static final int PRIV_SPECIFICATION_MANAGEMENT = 55;
    public static final int PRIV_ACKNOWLEDGE = 56;

    
    public static final int PRIV_CLIENT_ACCESS = 54;

    /**
     * These two use the prefix PRI_ rather than PRIV_, but continue the same numbering at 57 and
     * 58.
     */
    public static final int PRI_ADD_TABLE = 57;
    public static final int PRI_DEL_TABLE = 58;
    /**
     * 59 is one more than the highest code, PRI_DEL_TABLE (58), so an array of this length can be
     * indexed directly by any privilege code from 0 to 58.
     */
    public static final int MAX_PRIV = 59;

    /**
     * 969, also NODEID_PREF_GENERAL.
     */
    public static final int NODEID_GENERAL				   = 969;
    public static final int	NODEID_MASTER_SERVER		   = 13388;
    public static final int	NODEID_BASEATTS				   = 800;
    public static final int	NODEID_BASECLASS			   = 900;
    public static final int 	NODEID_PRELIMINARY	 		   = 976;
    public static final int NODEID_DICTIONARY			   = 5000;
    public static final int NODEID_ROOT_NODE			   = 5001;
    /**
     * 5003 is shared with NODEID_SMARTRULE, NODEID_DBRULES and ROOTNODE_SMARTRULE. NODEID_AUTONUMS
     * (5009), NODEID_ROLES (5006) and NODEID_FILETYPES (3271) likewise equal their ROOTNODE_
     * counterparts.
     */
    public static final int NODEID_AUTO_INSTALL_PPM 	   = 5003;
    public static final int NODEID_AUTONUMS				   = 5009;
    public static final int NODEID_ROLES				   = 5006;
    public static final int NODEID_FILETYPES			   = 3271;
    public static final int NODEID_TITLE_BLOCK_ITEM        =    801;
    public static final int NODEID_COVER_PAGE              =    808;

    /**
     * The general-info node IDs differ per object: MFR 1000, MFR part 1458, PDP 3100, user 11596,
     * site 11750, user group 11979, package 12651.
     */
    public static final int NODEID_GENERAL_INFO_MFR        =    1000;
    public static final int NODEID_GENERAL_INFO_MFR_PART   =    1458;
    public static final int NODEID_GENERAL_INFO_PDP        =    3100;
    public static final int NODEID_GENERAL_INFO_USER       =    11596;
    public static final int NODEID_GENERAL_INFO_SITE       =    11750;
    public static final int NODEID_GENERAL_INFO_USERGROUP  =    11979;
    public static final int NODEID_GENERAL_INFO_OPACKAGE   =    12651;

    /**
     * These three cover-page IDs are each one above their base class: 6145, 4750 and 4010.
     */
    public static final int NODEID_COVER_PAGE_ATTACHMENT   =    6146;
    public static final int NODEID_COVER_PAGE_PSR          =    4751;
    public static final int NODEID_COVER_PAGE_QCR          =    4011;                    // QCR cover page node IDs


    /**
     * The where-used node IDs mostly use small numbers: item 805, MFR 1172, MFR part 1460, site
     * 11753, attachment 6149. The pending variants are in the two-billion range.
     */
    public static final int NODEID_WHERE_USED_ITEM         =    805;
    public static final int NODEID_WHERE_USED_PENDING_ITEM = 2000010801;
    public static final int NODEID_WHERE_USED_MFR          =    1172;
    public static final int NODEID_WHERE_USED_MFR_PART     =    1460;
    public static final int NODEID_WHERE_USED_MFR_PENDING_PART = 2000010904;
    public static final int NODEID_WHERE_USED_SITE         =    11753;
    public static final int NODEID_WHERE_USED_ATTACHMENT   =    6149;

    /**
     * NODEID_P2 (810) and NODEID_P3 (1501) differ from the TAB_P2 and TAB_P3 tab indices (1 and
     * 100).
     */
    public static final int NODEID_P2  =                             810;
    public static final int NODEID_P3  =                             1501;
    /**
     * The relationship tab nodes are 5809 to 5811 plus 2000007761. The activity variants declared
     * later reuse the same four numbers.
     */
    public static final int NODEID_RELATIONSHIPS_AFFECTEDBY= 	     5809;
    public static final int NODEID_RELATIONSHIPS_AFFECTS = 			 5810;
    public static final int NODEID_RELATIONSHIPS_REFERENCE = 	 	 5811;
    public static final int NODEID_RELATIONSHIPS = 			 	 2000007761;
    public static final int NODEID_CUST_RELATEDQCR         = 2000017356;
    public static final int NODEID_SUPPLIER_QCR	 		   = 2000017380;  // Supplier QCR
    public static final int NODEID_IMAGES                  =    806;
    /**
     * 807 is reused as the attachment node by NODEID_CUST_ATTACHMENT, NODEID_ATTACHMENT_RFQ,
     * NODEID_ATTACHMENTS_ACTIVITY and NODEID_ATTACHMENTS_DISCUSSION.
     */
    public static final int NODEID_FILES                   =    807;
    public static final int NODEID_AFFECTED_ITEMS          =    809;
    public static final int NODEID_AFFECTED_PRICES         =    10546;


    /**
     * 802 to 804 are consecutive; with NODEID_WHERE_USED_ITEM (805), NODEID_IMAGES (806) and
     * NODEID_FILES (807) they fill 802 to 807.
     */
    public static final int NODEID_CHANGE_HISTORY          =    802;
    public static final int NODEID_BOM                     =    803;
    public static final int NODEID_PENDING_CHANGE          =    804;
    public static final int NODEID_MFR	          		   =    1491;  // manufacturer part
    public static final int NODEID_QUALITY                 =     4922;
    /**
     * 813 is shared with NODEID_SIGNOFF_ACTIVITY and NODEID_MAT_SIGNOFF.
     */
    public static final int NODEID_SIGNOFF                 =    813;
    public static final int NODEID_ORGANIZATION            =    11597;
    public static final int NODEID_SITE                    =    11937;
    public static final int NODEID_RELATED_PSR_PSR         =     4752;                   // Related PSRs
    public static final int NODEID_AFFECTED_ITEMS_PSR      =    6500;
    public static final int NODEID_ITEM_PRICE              =    10549;
    public static final int NODEID_ITEM_QCR	          	   =    2000006048;  // item QCR
    public static final int NODEID_MFRPART_PRICE           =    10730;
    
    /**
     * The QCR node IDs are 4013 and 4014, after NODEID_COVER_PAGE_QCR (4011).
     */
    public static final int NODEID_AFFECTED_ITEMS_QCR          =    4013;
    public static final int NODEID_PSR_ITEMS                   =    4014;
    public static final int NODEID_ITEM_SUBSTANCES             = 2000001863;
    public static final int NODEID_ITEM_SUBSTANCE_GROUP        = 2000001524;
    public static final int NODEID_ITEM_ROLLEDUP_SUBSTANCES    = 2000001964;
    public static final int NODEID_ITEM_COMPLIANCE             = 2000002505;
    public static final int NODEID_ITEM_MATERIAL_DECLARATION   = 2000004061;
    public static final int NODEID_ITEM_ASL                    = 2000004226;
    public static final int NODEID_ITEM_RELEASED_COMPOSITION   = 2000001404;
    public static final int NODEID_MFRPART_SUBSTANCES             = 2000001865;
    public static final int NODEID_MFRPART_SUBSTANCE_GROUP        = 2000001693;
    public static final int NODEID_MFRPART_COMPLIANCE             = 2000001529;
    public static final int NODEID_MFRPART_MATERIAL_DECLARATION   = 2000004140;
    public static final int NODEID_MFRPART_ASL                    = 2000004251;
    public static final int NODEID_MFRPART_RELEASED_COMPOSITION   = 2000001438;
    /**
     * 2000004156 sits between NODEID_MFRPART_MATERIAL_DECLARATION (2000004140) and
     * NODEID_PGC_SMARTRULE (2000004141), not in a run of its own.
     */
    public static final int NODEID_SIGNOFFMESSAGE                 = 2000004156;
    public static final int NODEID_CONFIGURATOR	= 2000007840;

    /**
     * 814 is reused by NODEID_CUST_HISTORY, NODEID_HISTORY, NODEID_PRJ_HISTORY and the RFQ,
     * response and discussion history nodes. 815 is shared with NODEID_HISTORY_ACTIVITY.
     */
    public static final int NODEID_HISTORY_ITEMOBJ         =    814;
    public static final int NODEID_HISTORY_CHGOBJ           =    815;
    public static final int NODEID_GENERAL_INFO_CUSTOMER   =    4975;
    //Supplier Partner Constants begins
    public static final int NODEID_CUST_COVERPAGE                =   4975;
    public static final int NODEID_CUST_RELATEDPSR                = 4977;
    public static final int NODEID_CUST_ATTACHMENT              = 807;
    public static final int NODEID_CUST_HISTORY                     = 814;
    //Supplier partner constants ends
    public static final int NODEID_SERVER_LICENSE          =    11751;
    public static final int NODEID_USERS_USERGROUP			=     11980;

    //Opackage Node ID constants
    public static final int NODEID_ASSIGNMENTS             = 18794;
    public static final int NODEID_ESCALATION_USER         = 11599;
    public static final int NODEID_ESCALATION_USERGROUP    = 11982;
    public static final int NODEID_SHARES_USERGROUP        = 7995;
    public static final int NODEID_COVER_PAGE_OPACKAGE     = 12651;
    public static final int NODEID_SELECTED_OBJECTS        = 12653;
    public static final int NODEID_WHERE_SENT              = 12654;
    /**
     * 18058 is shared with NODEID_ACTIONITEMS_ACTIVITY and NODEID_DISCUSSION_ACTIONITEMS.
     */
    public static final int NODEID_ACTIONITEMS_OPACKAGE    = 18058;


    public static final int NODEID_SMARTRULE               = 5003;
    /**
     * The change-object watermarks fill 3613 to 3620, with stop ship (3615) declared after
     * deviation (3616). MCO and package continue at 4673 and 4674.
     */
    public static final int NODEID_ECO_WATERMARK				       = 3613;
    public static final int NODEID_ECR_WATERMARK				       = 3614;
    public static final int NODEID_DEVIATION_WATERMARK			       = 3616;
    public static final int NODEID_STOP_SHIP_WATERMARK			       = 3615;
    public static final int NODEID_PART_WATERMARK					       = 3617;
    public static final int NODEID_DOCUMENT_WATERMARK			       = 3618;
    public static final int NODEID_MFR_WATERMARK					       = 3619;
    public static final int NODEID_MFR_PART_WATERMARK			       = 3620;
    public static final int NODEID_MCO_WATERMARK					       = 4673;
    public static final int NODEID_PACKAGE_WATERMARK			       = 4674;

    /**
     * These six watermarks are consecutive from 12836 (SCO) to 12841 (ATO), declared in descending
     * order.
     */
    public static final int NODEID_ATO_WATERMARK                 = 12841;
    public static final int NODEID_CTO_WATERMARK                 = 12840;
    public static final int NODEID_SITE_WATERMARK                = 12837;
    public static final int NODEID_SCO_WATERMARK                 = 12836;
    public static final int NODEID_USER_WATERMARK                = 12838;
    public static final int NODEID_USERGRP_WATERMARK             = 12839;

    //Sourcing WorkFlow Watermark Node IDs
    public static final int NODEID_RFQ_WATERMARK                          = 8804;
    public static final int NODEID_RESPONSE_WATERMARK                     = 8805;
    public static final int NODEID_SUPPLIER_WATERMARK                     = 8806;
    public static final int NODEID_ATTACHMENT_WATERMARK        = 5639;

    public static final int NODEID_QUOTE_HISTORY_WATERMARK                = 8803;
    //Sourcing WorkFlow Watermark Node IDs


    public static final int NODEID_ACTIVITY_WATERMARK        		= 5640;       //Activity
    public static final int NODEID_QCR_WATERMARK				       = 5641;
    public static final int NODEID_CAR_WATERMARK				       = 5642;
    public static final int NODEID_CUSTOMER_WATERMARK			       = 8775;
    public static final int NODEID_DISCUSSION_WATERMARK			       = 8776;
    public static final int NODEID_GATE_WATERMARK				       = 8777;
    public static final int NODEID_NCR_WATERMARK					       = 8778;


	// Watermark
	public static final int NODEID_PCO_WATERMARK = 8779;

	/**
	 * 8800 to 8802 are consecutive, continuing into the sourcing watermarks 8803 to 8806.
	 */
	public static final int NODEID_PR_WATERMARK = 8800;

	public static final int NODEID_PROJECT_WATERMARK = 8801;

	public static final int NODEID_PRICE_WATERMARK = 8802;
	
	/**
	 * 2000002001 and 2000002002 are consecutive.
	 */
	public static final int NODEID_SUBSTANCE_WATERMARK = 2000002001;
	
	public static final int NODEID_SUBSTANCEGROUP_WATERMARK = 2000002002;

	// Pseudo attributes
	public static final int NODEID_PSEUDOATT = 3885;

	// DBRules
	public static final int NODEID_DBRULES = 5003;

	// Preferences
	public static final int NODEID_PREF_GENERAL = 969;

	// workflow, criteria
	public static final int NODEID_WORKFLOW = 3641;

	public static final int NODEID_CRITERIA = 3642;

	// Files Attachment
	public static final int NODEID_FILES_ATTACHMENT = 6150;

	// Design Structure viewer
	public static final int NODEID_DESIGN_STRUCTURE = 2000008318;

	// Design Where Used Structure viewer
	public static final int NODEID_DESIGN_WHERE_USED_STRUCTURE = 2000008495;

	// Viewer File Association
	public static final int NODEID_VIEWER_FILES = 5007;

	// CMViewer
	public static final int NODEID_CM_VIEWER = 4683;

	// Price
	public static final int NODEID_PRICE_TITLE_BLOCK = 10310;

	/**
	 * The price nodes here are 10312 to 10314, following NODEID_PRICE_TITLE_BLOCK (10310).
	 */
	public static final int NODEID_PRICE_PENDING_CHANGES = 10312;

	public static final int NODEID_PRICE_CHANGE_HISTORY = 10313;

	public static final int NODEID_PRICE_PRICELINES = 10314;

	/**
	 * 14098 is shared with NODEID_PRJ_PRICEENTRY.
	 */
	public static final int NODEID_PRICENTRY = 14098;

	public static final int NODEID_PRICEPOINT = 13900;

	public static final int NODEID_SIMPLE_PRICEENTRY = 16577;

	public static final int NODEID_COMMENT = 14197;

	/**
	 * 814, the shared history node.
	 */
	public static final int NODEID_HISTORY = 814;

	public static final int NODEID_ITEM_CHANGE = 14892;

	/**
	 * 14012 is shared by six constants: this one, NODEID_PRJ_RESPONSE_CHANGE, NODEID_LINE_RFQ,
	 * NODEID_RESPONSE_CHANGE_RFQ, NODEID_LINE_RESPONSE and NODEID_RESPONSE_CHANGE_RESPONSE. A test
	 * against 14012 cannot tell which of them was meant.
	 */
	public static final int NODEID_RESPONSE_CHANGE = 14012;

	public static final int NODEID_PRICEPOINT_LIST = 16796;

	// Project
	public static final int NODEID_PRJ_TITLE = 14809;

	/**
	 * The project nodes are scattered between 10823 and 17401. NODEID_PRJ_MPN and
	 * NODEID_PRJ_AML_TABLE are both 14891.
	 */
	public static final int NODEID_PRJ_BOM = 17071;

	public static final int NODEID_PRJ_AML = 14890;

	public static final int NODEID_PRJ_MPN = 14891;

	public static final int NODEID_PRJ_RFQS = 17401;

	/**
	 * NODEID_PRJ_COST_BOM (17317) and NODEID_PRJ_COST_BOM_ROLLUP_PRICE (14480) are reused by the
	 * response cost BOM nodes.
	 */
	public static final int NODEID_PRJ_ANALYSIS = 17216;

	public static final int NODEID_PRJ_COST_BOM = 17317;

	public static final int NODEID_PRJ_COST_BOM_ROLLUP_PRICE = 14480;

	public static final int NODEID_PRJ_NONMATERIAL_COMPARE = 17335;

	public static final int NODEID_PRJ_ITEM_CHANGE = 17293;

	public static final int NODEID_PRJ_RESPONSE_CHANGE = 14012; 

	public static final int NODEID_PRJ_ATTACHMENT = 14786;

	public static final int NODEID_PRJ_HISTORY = 814;

	public static final int NODEID_PRJ_PRICEENTRY = 14098;

	/**
	 * 14891, the same as NODEID_PRJ_MPN.
	 */
	public static final int NODEID_PRJ_AML_TABLE = 14891;

	public static final int NODEID_PRJ_PARTNER_TABLE = 14243;

	public static final int NODEID_PRJ_PENDING_CHANGES_TABLE = 10823;

	public static final int NODEID_PRJ_DISCUSSION = 10926;
	
	public static final int NODEID_PRJ_NONMATERIAL_PRICE = 17389;
	
	//Redlines  
	public static final int NODEID_PRJ_ITEM_REDLINE = 14892;

	// Report
	public static final int NODEID_COVER_PAGE_REPORT = 8006;

	/**
	 * The report nodes are consecutive from 8006 to 8009.
	 */
	public static final int NODEID_LAYOUT_REPORT = 8007;

	public static final int NODEID_SCHEDULE_REPORT = 8008;

	public static final int NODEID_OUTPUT_REPORT = 8009;

	// RFQ
	public static final int NODEID_TITLEBLOCK_RFQ = 13921;

	/**
	 * The RFQ line node reuses 14012, and its item-change node reuses 14892.
	 */
	public static final int NODEID_LINE_RFQ = 14012;

	public static final int NODEID_STATUS_RFQ = 14519;

	public static final int NODEID_ITEM_CHANGE_RFQ = 14892;

	public static final int NODEID_RESPONSE_CHANGE_RFQ = 14012;

	public static final int NODEID_ATTACHMENT_RFQ = 807;

	public static final int NODEID_HISTORY_RFQ = 814;

	public static final int NODEID_RFQ_DISCUSSION = 10965;
	
	public static final int NODEID_ITEM_PENDING_CHANGES_RFQ = 2000007015;
	
	public static final int NODEID_RFQ_TERM_STATUS = 2000007026;

	// Response
	public static final int NODEID_TITLEBLOCK_RESPONSE = 14445;

	/**
	 * The response line and response-change nodes both reuse 14012.
	 */
	public static final int NODEID_LINE_RESPONSE = 14012;

	public static final int NODEID_ITEM_CHANGE_RESPONSE = 14892;

	public static final int NODEID_RESPONSE_CHANGE_RESPONSE = 14012;

	public static final int NODEID_ATTACHMENT_RESPONSE = 14786;

	public static final int NODEID_HISTORY_RESPONSE = 814;

	public static final int NODEID_RESPONSE_DISCUSSION = 16905;

	public static final int NODEID_RESPONSE_COST_BOM = 17317;

	public static final int NODEID_RESPONSE_COST_BOM_ROLLUP_PRICE = 14480;

	// Activity

	public static final int NODEID_TITLEBLOCK_ACTIVITY = 18006;

	/**
	 * The activity nodes 18054 to 18058 are consecutive after the title block (18006). Team
	 * (18668), approval items (18326) and dependent-upon (18232) sit elsewhere.
	 */
	public static final int NODEID_SCHEDULE_ACTIVITY = 18054;

	public static final int NODEID_NEWS_ACTIVITY = 18055;

	public static final int NODEID_DEPENDENCY_REQUIRED_FOR_ACTIVITY = 18056;

	public static final int NODEID_DISCUSSION_ACTIVITY = 18057;

	public static final int NODEID_ACTIONITEMS_ACTIVITY = 18058;

	public static final int NODEID_TEAM_ACTIVITY = 18668;
	
	public static final int NODEID_APPROVALITEMS_ACTIVITY = 18326;

	public static final int NODEID_ATTACHMENTS_ACTIVITY = 807;

	public static final int NODEID_SIGNOFF_ACTIVITY = 813;

	public static final int NODEID_HISTORY_ACTIVITY = 815;

	public static final int NODEID_DEPENDENCY_DEPENDENT_UPON_ACTIVITY = 18232;
	
	/**
	 * These four relationship nodes repeat 5809, 5810, 5811 and 2000007761 from the general
	 * NODEID_RELATIONSHIPS_ constants.
	 */
	public static final int NODEID_RELATIONSHIPS_AFFECTEDBY_ACTIVITY = 5809;
	
	public static final int NODEID_RELATIONSHIPS_AFFECTS_ACTIVITY = 5810;
	
	public static final int NODEID_RELATIONSHIPS_REFERENCE_ACTIVITY = 5811;
	
	public static final int NODEID_RELATIONSHIPS_ACTIVITY = 2000007761;

	// Discussion
	public static final int NODEID_TITLEBLOCK_DISCUSSION = 18416;

	/**
	 * The discussion nodes are 18416, 18431 and 18440; the action items (18058), attachment (807)
	 * and history (814) nodes are the shared ones.
	 */
	public static final int NODEID_DISCUSSION_REPLIES = 18431;

	public static final int NODEID_DISCUSSION_ACTIONITEMS = 18058;

	public static final int NODEID_WHEREUSED_DISCUSSION = 18440;

	public static final int NODEID_ATTACHMENTS_DISCUSSION = 807;

	public static final int NODEID_HISTORY_DISCUSSION = 814;

	// User
	public static final int NODEID_USER_PREFERENCES = 17677;

	/**
	 * 17735; the user nodes otherwise use 17677, 12367, 8186 and 2000017277.
	 */
	public static final int NODEID_USER_SUBSCRIPTIONS = 17735;

	public static final int NODEID_USER_SHARES = 12367;

	public static final int NODEID_USER_USER_GROUP = 8186;
	
	public static final int NODEID_USER_FUNCTIONALTEAM = 2000017277;

	// Supplier
	public static final int NODEID_SUPPLIER_GENERAL_INFO = 17522;

	/**
	 * The supplier nodes are 17522, 17533, 17537, 17545, 17662 and 17723.
	 */
	public static final int NODEID_SUPPLIER_MFR_LINECARD = 17533;

	public static final int NODEID_SUPPLIER_COM_LINECARD = 17537;

	public static final int NODEID_SUPPLIER_RFQ_ROUTING = 17545;

	public static final int NODEID_SUPPLIER_USERS = 17662;

	public static final int NODEID_SUPPLIER_PSR = 17723;

	// Attachment_Workflow
	public static final int NODEID_ATTACHMENT_WORKFLOW = 6353;

	/**
	 * The attachment-workflow nodes are consecutive from 6353 to 6359.
	 */
	public static final int NODEID_ATTACH_WORKFLOW_MATCH_CRITERIA = 6354;

	public static final int NODEID_ATTACH_WORKFLOW_STATUSLIST = 6355;

	public static final int NODEID_ATTACH_WORKFLOW_BASE_CRITERIA = 6356;

	public static final int NODEID_ATTACHMENT_REVIEW = 6357;

	public static final int NODEID_ATTACH_WORKFLOW_STATUS_PROPERTIES = 6358;

	public static final int NODEID_ATTACH_WORKFLOW_CS_PROPERTIES = 6359;

	// Dashboard
	public static final int NODEID_DASHBOARD_PROGRAM_MANAGEMENT = 1000003;

	/**
	 * The dashboard node IDs are all odd, stepping by 2 from 1000003 to 1000019.
	 */
	public static final int NODEID_DASHBOARD_FINANACIAL = 1000005;

	public static final int NODEID_DASHBOARD_RESOURCES = 1000007;

	public static final int NODEID_DASHBOARD_PROGRAMS = 1000009;

	public static final int NODEID_DASHBOARD_GATE_PROGRESS = 1000011;

	public static final int NODEID_DASHBOARD_TOP_PRIORITY_ISSUES = 1000013;

	public static final int NODEID_DASHBOARD_MY_POOL_MEMBERS_TOP_PRIORITY_ISSUES = 1000015;

	public static final int NODEID_DASHBOARD_RESOURCE_POOL_SUMMARY = 1000017;

	public static final int NODEID_DASHBOARD_MY_POOL_MEMBERS_OFF_TRACK_ACTIVITIES = 1000019;

	// ABWF
	public static final int NODEID_ABWF_COVER_PAGE = 2000010002;
	
	/**
	 * The ABWF nodes are 2000010002 (cover page), 2000010010, 2000010026, 2000010036 and
	 * 2000010049, all just above TAB_ABWF_PROCESS_OFFSET (2000010000).
	 */
	public static final int NODEID_ABWF_ACTIVITIES = 2000010010;
	
	public static final int NODEID_ABWF_WORK_REQUESTS = 2000010026;
	
	public static final int NODEID_ABWF_WORK_ORDERS = 2000010036;
	
	public static final int NODEID_ABWF_HISTORY = 2000010049;

	// portal
	public static final int ROOTNODE_PORTAL = 8848;

	//Substance
	public static final int NODEID_SUBSTANCE_GENERAL_INFO = 2000001125;

	/**
	 * The two substance where-used nodes are 2000001219 (item) and 2000001272 (MFR part).
	 */
	public static final int NODEID_SUBSTANCE_WHERE_USED_ITEM = 2000001219;
	
	public static final int NODEID_SUBSTANCE_WHERE_USED_MFRPART = 2000001272;
	
	public static final int NODEID_SUBSTANCE_COMPOSITION = 2000001109;
	
	public static final int NODEID_SUBSTANCE_WHERE_USED_SUBSTANCE = 2000001349;
	//SubstanceGroup
	public static final int NODEID_SUBSTANCEGROUP_GENERAL_INFO = 2000001131;
	
	/**
	 * 2000001109, the same as NODEID_SUBSTANCE_COMPOSITION.
	 */
	public static final int NODEID_SUBSTANCEGROUP_SUBSTANCES = 2000001109;
	
	public static final int NODEID_SUBSTANCEGROUP_WHERE_USED_ITEM = 2000001783;
	
	public static final int NODEID_SUBSTANCEGROUP_WHERE_USED_MFRPART = 2000001860;
	
	public static final int NODEID_SUBSTANCEGROUP_WHERE_USED_SUBSTANCEGROUP = 1;
	
	//Material
	public static final int NODEID_MAT_GENERAL_INFO = 2000002617;
	
	/**
	 * The material nodes lie between 2000002617 and 2000004601; the sign-off node reuses 813.
	 */
	public static final int NODEID_MAT_ITEMS = 2000002700;
	
	public static final int NODEID_MAT_MFRPARTS = 2000002971;
	
	public static final int NODEID_MAT_ITEM_SUBSTANCE = 2000002780;

	public static final int NODEID_MAT_MFRPART_SUBSTANCE = 2000002860;
	
	public static final int NODEID_MAT_COMPLIANCE = 2000002865;

	public static final int NODEID_MAT_PF = 2000004493;
	
	public static final int NODEID_MAT_PF_SUBSTANCE = 2000004601;
	
	public static final int NODEID_MAT_SIGNOFF = 813;

	/**
	 * The regulation nodes are 2000001970 and 2000001975.
	 */
	public static final int NODEID_REGN_GENERAL_INFO = 2000001970;
	
	public static final int NODEID_REGN_SUBSTANCE = 2000001975;
	
	//Product Family
	public static final int NODEID_PF_GENERAL_INFO = 2000004288;
	
	/**
	 * The part-family nodes lie between 2000001439 and 2000004870 and are not in declaration
	 * order.
	 */
	public static final int NODEID_PF_SUBSTANCE = 2000004392;
	
	public static final int NODEID_PF_ASL = 2000004275;

	public static final int NODEID_PF_MATERIAL_DECLARATION = 2000004693;
	
	public static final int NODEID_PF_CONTENT = 2000004870;

	public static final int NODEID_PF_RELEASED_COMPOSITION = 2000001439;

	public static final int NODEID_PF_COMPLIANCE = 2000002476;

	//smart rule
	public static final int NODEID_PGC_SMARTRULE = 2000004141;
	
	//External Rollup Task Rule
	public static final int NODEID_PGC_EXTERNAL_ROLLUP_TASK_RULE = 2000017621;
	
	// tabs, P represents index of admin bean/panel
	public static final int TAB_P1 = 0;

	/**
	 * P1 is tab index 0 and P2 is 1. Many per-object tab lists below skip 1 and continue at 2.
	 */
	public static final int TAB_P2 = 1;

	/**
	 * 100 is well above every per-object tab index below, the largest being 16
	 * (TAB_ACTIVITY_TEMPLATES), so it never coincides with one of them.
	 */
	public static final int TAB_P3 = 100;
	
	// tabs for Item
	public static final int TAB_ITEM_TITLE_BLOCK = 0;
	/**
	 * The item tabs run 0 and 2 to 15, skipping 1, which is the TAB_P2 index.
	 */
	public static final int TAB_ITEM_CHANGES = 2;
	public static final int TAB_ITEM_BOM = 3;	
	public static final int TAB_ITEM_MODEL_INSTANCES = 4;	
	public static final int TAB_ITEM_MFR = 5;
	public static final int TAB_ITEM_SITE = 6;
	public static final int TAB_ITEM_PRICES = 7;
	public static final int TAB_ITEM_QUALITY = 8;
	public static final int TAB_ITEM_SUBSTANCE = 9;
	public static final int TAB_ITEM_ASL = 10;
	public static final int TAB_ITEM_RELATIONSHIP = 11;
	public static final int TAB_ITEM_WHERE_USED = 12;
	public static final int TAB_ITEM_ATTACHMENT = 13;
	public static final int TAB_ITEM_HISTORY = 14;
	public static final int TAB_ITEM_REFERENCES = 15;
	
	// tabs for change
	public static final int TAB_CHANGE_COVER_PAGE = 0;		
	/**
	 * The change tabs run 0 and 2 to 7.
	 */
	public static final int TAB_CHANGE_AFFECTED_ITEMS = 2;	
	public static final int TAB_CHANGE_SIGNOFF = 3;	
	public static final int TAB_CHANGE_RELATIONSHIP = 4;	
	public static final int TAB_CHANGE_REFERENCES = 5;
	public static final int TAB_CHANGE_ATTACHMENT = 6;	
	public static final int TAB_CHANGE_HISTORY = 7;
	

	// tabs for Manufacturer
	public static final int TAB_MFR_GENERAL_INFO = 0;		
	public static final int TAB_MFR_RELATIONSHIPS = 2;	
	public static final int TAB_MFR_WHERE_USED = 3;	
	public static final int TAB_MFR_ATTACHMENT = 4;
	public static final int TAB_MFR_HISTORY = 5;	
	/**
	 * The two negative values, -2 and -4, fall outside the 0-based tab range, so any array indexed
	 * by tab position cannot hold them.
	 */
	public static final int TAB_MFR_USERS = -2;
	public static final int TAB_MFR_ESCALATIONS = -4;
	

	// tabs for Manufacturer part
	public static final int TAB_MFRPART_GENERAL_INFO = 0;		
	/**
	 * The MFR-part tabs run 0 and 2 to 9, with compliance last at 9.
	 */
	public static final int TAB_MFRPART_PRICES = 2;	
	public static final int TAB_MFRPART_SUBSTANCE = 3;
	public static final int TAB_MFRPART_ASL = 4;	
	public static final int TAB_MFRPART_RELATIONSHIPS = 5;
	public static final int TAB_MFRPART_WHERE_USED = 6;
	public static final int TAB_MFRPART_ATTACHMENT = 7;
	public static final int TAB_MFRPART_HISTORY = 8;
	public static final int TAB_MFRPART_COMPLIANCE = 9;
	
	// tabs for Report
	public static final int TAB_REPORT_COVER_PAGE = 0;		
	/**
	 * The report tabs run 0 and 2 to 5.
	 */
	public static final int TAB_REPORT_LAYOUT = 2;	
	public static final int TAB_REPORT_SCHEDULE = 3;
	public static final int TAB_REPORT_OUTPUT = 4;
	public static final int TAB_REPORT_HISTORY = 5;
	

	//tabs for attachment
	public static final int TAB_ATTACH_COVER_PAGE = 0;		
	/**
	 * The attachment tabs are 0, 2 to 7 and 11; 8 to 10 are unused.
	 */
	public static final int TAB_ATTACH_FILES = 2;
	public static final int TAB_ATTACH_SIGNOFF = 3;
	public static final int TAB_ATTACH_RELATIONSHIPS = 4;	
	public static final int TAB_ATTACH_REFERENCES = 5;
	public static final int TAB_ATTACH_WHERE_USED = 6;
	public static final int TAB_ATTACH_HISTORY = 7;
	public static final int TAB_ATTACH_STRUCTURE = 11;

	// tabs for Customer
	public static final int TAB_CUSTOMER_GENERAL_INFO = 0;		
	/**
	 * The customer tabs run 0 and 2 to 5.
	 */
	public static final int TAB_CUSTOMER_RELATED_PSR = 2;
	public static final int TAB_CUSTOMER_RELATIONSHIPS = 3;	
	public static final int TAB_CUSTOMER_ATTACHMENT = 4;
	public static final int TAB_CUSTOMER_HISTORY = 5;

	// tabs for PSR
	public static final int TAB_PSR_COVER_PAGE = 0;		
	/**
	 * The PSR tabs run 0 and 2 to 8.
	 */
	public static final int TAB_PSR_AFFECTED_ITEMS = 2;	
	public static final int TAB_PSR_RELATED_PSR = 3;
	public static final int TAB_PSR_SIGNOFF = 4;
	public static final int TAB_PSR_RELATIONSHIPS = 5;
	public static final int TAB_PSR_REFERENCES = 6;
	public static final int TAB_PSR_ATTACHMENT = 7;	
	public static final int TAB_PSR_HISTORY = 8;

	// tabs for QCR
	public static final int TAB_QCR_COVER_PAGE = 0;		
	/**
	 * The QCR tabs run 0 and 2 to 7.
	 */
	public static final int TAB_QCR_AFFECTED_ITEMS = 2;	
	public static final int TAB_QCR_SIGNOFF = 3;
	public static final int TAB_QCR_RELATIONSHIPS = 4;
	public static final int TAB_QCR_REFERENCES = 5;
	public static final int TAB_QCR_ATTACHMENT = 6;	
	public static final int TAB_QCR_HISTORY = 7;

	// tabs for Product Data Package
	public static final int TAB_PDP_GENERAL_INFO = 0;		
	/**
	 * Unlike most lists above, PDP names index 1 as its page-two tab and runs 0 to 5 without gaps.
	 */
	public static final int TAB_PDP_P2 = 1;
	public static final int TAB_PDP_RELATIONSHIPS = 2;
	public static final int TAB_PDP_SIGNOFF = 3;	
	public static final int TAB_PDP_ATTACHMENT = 4;
	public static final int TAB_PDP_HISTORY = 5;

	// tabs for Change Traveler
	public static final int TAB_CTO_GENERAL_INFO = 0;		
	/**
	 * The change-traveler tabs run 0 and 2 to 8.
	 */
	public static final int TAB_CTO_SELECTEDOBJECTS = 2;	
	public static final int TAB_CTO_WHERESENT = 3;
	public static final int TAB_CTO_RELATIONSHIPS = 4;	
	public static final int TAB_CTO_SIGNOFF = 5;
	public static final int TAB_CTO_ATTACHMENT = 6;
	public static final int TAB_CTO_ACTIONITEM = 7;
	public static final int TAB_CTO_HISTORY = 8;

	// tabs for Site
	public static final int TAB_SITE_GENERAL_INFO = 0;		
	/**
	 * The site tabs run 0 and 2 to 4.
	 */
	public static final int TAB_SITE_RELATIONSHIPS = 2;	
	public static final int TAB_SITE_ATTACHMENT = 3;	
	public static final int TAB_SITE_HISTORY = 4;

	// tabs for User Group
	public static final int TAB_USERGROUP_GENERAL_INFO = 0;		
	/**
	 * The user-group tabs run 0 and 2 to 15.
	 */
	public static final int TAB_USERGROUP_USERS = 2;	
	public static final int TAB_USERGROUP_FUNCTIONALTEAM = 3;
	public static final int TAB_USERGROUP_ESCALATIONS = 4;
	public static final int TAB_USERGROUP_ASIGNMENTS_LIST = 5;
	public static final int TAB_USERGROUP_SHARES = 6;
	public static final int TAB_USERGROUP_JOBFUNCTION = 7;
	public static final int TAB_USERGROUP_WHEREUSED = 8;
	public static final int TAB_USERGROUP_RELATIONSHIPS = 9;
	public static final int TAB_USERGROUP_COLLABORATION = 10;
	public static final int TAB_USERGROUP_DISCUSSION = 11;
 	public static final int TAB_USERGROUP_ACTION_ITEMS = 12;
 	public static final int TAB_USERGROUP_NEWS = 13;
	public static final int TAB_USERGROUP_ATTACHMENT = 14;
	public static final int TAB_USERGROUP_HISTORY = 15;

	// tabs for User 
	public static final int TAB_USER_GENERAL_INFO = 0;		
	/**
	 * The user tabs run 0 and 2 to 9.
	 */
	public static final int TAB_USER_PREFERENCES = 2;	
	public static final int TAB_USER_ESCALATIONS = 3;
	public static final int TAB_USER_USER_GROUP = 4;
	public static final int TAB_USER_SHARES = 5;
	public static final int TAB_USER_SUBSCRIPTIONS = 6;
	public static final int TAB_USER_RELATIONSHIPS = 7;
	public static final int TAB_USER_ATTACHMENT = 8;
	public static final int TAB_USER_HISTORY = 9;

	// tabs for price
	public static final int TAB_PRICE_TITLE_BLOCK = 0;
	/**
	 * The price tabs run 0 and 2 to 6.
	 */
	public static final int TAB_PRICE_CHANGE = 2;
	public static final int TAB_PRICE_PRICELIST = 3;
	public static final int TAB_PRICE_RELATIONSHIPS = 4;
	public static final int TAB_PRICE_ATTACHMENT = 5;
	public static final int TAB_PRICE_HISTORY = 6;
	
	// tabs for activity
	public static final int TAB_ACTIVITY_LEFT_NAV_TREE = -1;
	/**
	 * Like TAB_ACTIVITY_LEFT_NAV_TREE (-1), these are negative, while the activity tabs proper run
	 * 0 to 16 without gaps.
	 */
	public static final int TAB_ACTIVITY_MY_ACTIONITEMS = -5;
	public static final int TAB_ACTIVITY_MY_ACTIVITIES = -6;
	
	public static final int TAB_ACTIVITY_COVER_PAGE = 0;
	public static final int TAB_ACTIVITY_P2 = 1;
	public static final int TAB_ACTIVITY_SCHEDULE = 2;
	public static final int TAB_ACTIVITY_DEPENDENCIES = 3;
	public static final int TAB_ACTIVITY_APPROVALITEMS = 4;
	public static final int TAB_ACTIVITY_TEAM = 5;
	public static final int TAB_ACTIVITY_DELIVERABLES = 6;
	public static final int TAB_ACTIVITY_LINKS = 7;	
	public static final int TAB_ACTIVITY_SIGNOFF = 8;
	public static final int TAB_ACTIVITY_COLLABORATION = 9;
	public static final int TAB_ACTIVITY_P3 = 10;
	public static final int TAB_ACTIVITY_DISCUSSION = 11;
 	public static final int TAB_ACTIVITY_ACTION_ITEMS = 12;
 	public static final int TAB_ACTIVITY_NEWS = 13;
	public static final int TAB_ACTIVITY_ATTACHMENTS = 14;
	public static final int TAB_ACTIVITY_HISTORY = 15;
	public static final int TAB_ACTIVITY_TEMPLATES = 16;

	// tabs for discussion
	public static final int TAB_DISCUSSION_COVER_PAGE = 0;

	/**
	 * TAB_DISCUSSION_P2 and TAB_DISCUSSION_DETAILS are both 1. Index 2 is not used by any
	 * discussion tab here.
	 */
	public static final int TAB_DISCUSSION_P2 = 1;

	public static final int TAB_DISCUSSION_DETAILS = 1;

	public static final int TAB_DISCUSSION_REPLIES = 3;

	public static final int TAB_DISCUSSION_ACTIONITEMS = 4;

	public static final int TAB_DISCUSSION_RELATIONSHIP = 5;

	public static final int TAB_DISCUSSION_WHERE_USED = 6;

	public static final int TAB_DISCUSSION_ATTACHMENTS = 7;

	/**
	 * 7, the same as TAB_DISCUSSION_ATTACHMENTS.
	 */
	public static final int TAB_DISCUSSION_P3 = 7;

	public static final int TAB_DISCUSSION_HISTORY = 8;

	// tabs for project
	public static final int TAB_PROJECT_TITLEBLOCK = 0;

	/**
	 * The project tabs run 0 to 11 with 8 unused.
	 */
	public static final int TAB_PROJECT_BOM = 1;

	public static final int TAB_PROJECT_ITEM = 2;

	public static final int TAB_PROJECT_AML = 3;

	public static final int TAB_PROJECT_CHANGES = 4;

	public static final int TAB_PROJECT_ANALYSIS = 5;

	public static final int TAB_PROJECT_RFQS = 6;

	public static final int TAB_PROJECT_DISCUSSION = 7;

	public static final int TAB_PROJECT_RELATIONSHIPS = 9;

	public static final int TAB_PROJECT_ATTACHMENT = 10;

	public static final int TAB_PROJECT_HISTORY = 11;

	
	// tabs for RFQ

	public static final int TAB_RFQ_TITLEBLOCK = 0;

	/**
	 * The RFQ tabs run 0 to 9 with page two at 1.
	 */
	public static final int TAB_RFQ_P2 = 1;

	public static final int TAB_RFQ_RESPONSE = 2;

	public static final int TAB_RFQ_STATUS = 3;

	public static final int TAB_RFQ_TERMSANDCONDITIONS = 4;

	public static final int TAB_RFQ_RESPONSE_CHANGE = 5;

	public static final int TAB_RFQ_DISCUSSION = 6;

	public static final int TAB_RFQ_RELATIONSHIPS = 7;

	public static final int TAB_RFQ_ATTACHMENT = 8;

	public static final int TAB_RFQ_HISTORY = 9;
	
	
	// tabs for Response

	public static final int TAB_RESPONSE_TITLEBLOCK = 0;

	public static final int TAB_RESPONSE_P2 = 1;

    /**
     * The response tabs run 0 to 7. The substance, substance-group, material, regulation and
     * part-family lists that follow also start at 0 with page two at 1.
     */
    public static final int TAB_RESPONSE_RESPONSE = 2;
    public static final int TAB_RESPONSE_RESPONSE_CHANGE = 3;
    public static final int TAB_RESPONSE_DISCUSSION = 4;
    public static final int TAB_RESPONSE_RELATIONSHIPS = 5;
    public static final int TAB_RESPONSE_ATTACHMENT = 6;
    public static final int TAB_RESPONSE_HISTORY = 7;
    public static final int TAB_SUBS_GENERAL_INFO = 0;
    public static final int TAB_SUBS_P2 = 1;
    public static final int TAB_SUBS_COMPOSITION = 2;
    public static final int TAB_SUBS_RELATIONSHIPS = 3;
    public static final int TAB_SUBS_WHERE_USED = 4;
    public static final int TAB_SUBS_ATTACHMENTS = 5;
    public static final int TAB_SUBS_HISTORY = 6;
    public static final int TAB_SUBSGROUP_GENERAL_INFO = 0;
    public static final int TAB_SUBSGROUP_P2 = 1;
    public static final int TAB_SUBSGROUP_SUBSTANCES = 2;
    public static final int TAB_SUBSGROUP_RELATIONSHIPS = 3;
    public static final int TAB_SUBSGROUP_ITEM_WHERE_USED = 4;
    public static final int TAB_SUBSGROUP_ATTACHMENTS = 5;
    public static final int TAB_SUBSGROUP_HISTORY = 6;
    /**
     * The material tabs run 0 to 13 without gaps.
     */
    public static final int TAB_MAT_GENERAL_INFO = 0;
    public static final int TAB_MAT_P2 = 1;
    public static final int TAB_MAT_ITEMS = 2;
    public static final int TAB_MAT_MFRPARTS = 3;
    public static final int TAB_MAT_PART_FAMILY = 4;
    public static final int TAB_MAT_ITEM_SUBSTANCE = 5;
    public static final int TAB_MAT_MFRPART_SUBSTANCE = 6;
    public static final int TAB_MAT_PF_SUBSTANCE = 7;
    public static final int TAB_MAT_COMPLIANCE = 8;
    public static final int TAB_MAT_WORKFLOW = 9;
    public static final int TAB_MAT_RELATIONSHIP = 10;
    public static final int TAB_MAT_REFERENCE = 11;
    public static final int TAB_MAT_ATTACHMENTS = 12;
    public static final int TAB_MAT_HISTORY = 13;
    public static final int TAB_REGN_GENERAL_INFO = 0;
    public static final int TAB_REGN_P2 = 1;
    public static final int TAB_REGN_SUBSTANCE = 2;
    public static final int TAB_REGN_RELATIONSHIPS = 3;
    public static final int TAB_REGN_ATTACHMENTS = 4;
    public static final int TAB_REGN_HISTORY = 5;
    /**
     * The part-family tabs run 0 to 8, with compliance last at 8.
     */
    public static final int TAB_PF_GENERAL_INFO = 0;
    public static final int TAB_PF_P2 = 1;
    public static final int TAB_PF_CONTENTS = 2;
    public static final int TAB_PF_SUBSTANCE = 3;
    public static final int TAB_PF_ASL = 4;
    public static final int TAB_PF_RELATIONSHIPS = 5;
    public static final int TAB_PF_ATTACHMENTS = 6;
    public static final int TAB_PF_HISTORY = 7;
    public static final int TAB_PF_COMPLIANCE = 8;
    /**
     * 6 and 12; TAB_ACTIVITY_DELIVERABLES and TAB_ACTIVITY_ACTION_ITEMS hold the same two numbers.
     */
    public static final int TAB_ACTIVITY_CONTENT = 6;
    public static final int TAB_ACTIVITY_ATTACHMENT = 12;
    /**
     * The lifecycle-phase node IDs are item 1514, MFR part 1515 and MFR 1516, then scattered
     * values for customer, site, attachment and the sourcing objects 10897 to 10915.
     */
    public static final int NODEID_LIFECYCLEPHASE_ITEM = 1514;
    public static final int NODEID_LIFECYCLEPHASE_MFR_PART = 1515;
    public static final int NODEID_LIFECYCLEPHASE_MFR = 1516;
    public static final int NODEID_LIFECYCLEPHASE_CUSTOMER = 5799;
    public static final int NODEID_LIFECYCLEPHASE_SITE = 11962;
    public static final int NODEID_LIFECYCLEPHASE_ATTACHMENT = 6333;
    public static final int NODEID_LIFECYCLEPHASE_PRICE = 10897;
    public static final int NODEID_LIFECYCLEPHASE_SUPPLIER = 10901;
    public static final int NODEID_LIFECYCLEPHASE_PROJECT = 10905;
    public static final int NODEID_LIFECYCLEPHASE_RFQ = 10910;
    public static final int NODEID_LIFECYCLEPHASE_RESPONSE = 10915;
    /**
     * PWD_FAIL is 0 and PWD_OK is -1, so success is negative and failure is zero. The must-change
     * and expiry results continue downward from -2 to -5.
     */
    public static final int PWD_FAIL = 0;
    public static final int PWD_OK = -1;
    public static final int PWD_MUST_CHANGE_BOTHPWD = -2;
    public static final int PWD_MUST_CHANGE_LOGINPWD = -3;
    public static final int PWD_MUST_CHANGE_APPPWD = -4;
    public static final int PWD_EXPIRE = -5;
    /**
     * These generic tab codes are numbered in alphabetical order of their names after TAB_PAGE3
     * (0). They do not match the per-object indices: TAB_HISTORY is 7 while TAB_ITEM_HISTORY is
     * 14.
     */
    public static final int TAB_PAGE3 = 0;
    public static final int TAB_AFFECTEDITEMS = 1;
    public static final int TAB_ATTACHMENTS = 2;
    public static final int TAB_BOM = 3;
    public static final int TAB_CHANGES = 4;
    public static final int TAB_COVERPAGE = 5;
    public static final int TAB_GENERALINFO = 6;
    public static final int TAB_HISTORY = 7;
    public static final int TAB_MANUFACTURERS = 8;
    public static final int TAB_PAGETWO = 9;
    public static final int TAB_SIGNOFF = 10;
    public static final int TAB_TITLEBLOCK = 11;
    public static final int TAB_WHEREUSED = 12;
    /**
     * 3641, the same as ROOTNODE_WORKFLOW and NODEID_WORKFLOW.
     */
    public static final int LIST_WORKFLOW = 3641;
    /**
     * Rule results run 1 to 5, so 0 is not a rule value.
     */
    public static final int RULE_ALLOW = 1;
    public static final int RULE_DISALLOW = 2;
    public static final int RULE_WARNING = 3;
    public static final int RULE_COPY = 4;
    public static final int RULE_COPY_WARNING = 5;
    /**
     * The list attribute kinds run 1 to 4.
     */
    public static final int ATT_LISTTYPE_QUERYABLE = 1;
    public static final int ATT_LISTTYPE_MODIFYABLE = 2;
    public static final int ATT_LISTTYPE_REQUIREABLE = 3;
    public static final int ATT_LISTTYPE_READABLE = 4;
    /**
     * MATCH_SAME, MATCH_SOME and MATCH_ALL (0 to 2) reuse the same numbers as MATCH_NO, MATCH_YES
     * and MATCH_NO_ALL below.
     */
    public static final int MATCH_SAME = 0;
    public static final int MATCH_SOME = 1;
    public static final int MATCH_ALL = 2;
    /**
     * MATCH_NO to MATCH_YES_ALL run 0 to 3.
     */
    public static final int MATCH_NO = 0;
    public static final int MATCH_YES = 1;
    public static final int MATCH_NO_ALL = 2;
    public static final int MATCH_YES_ALL = 3;
    /**
     * A date pattern in the form that SimpleDateFormat and DateTimeFormatter accept. Upper-case MM
     * is the two-digit month and lower-case dd the two-digit day, and yyyy gives four year digits,
     * all separated by slashes.
     */
    public static final String INTERNAL_DATE_FORMAT = "MM/dd/yyyy";
    /**
     * Extends the date pattern with a 24-hour time. HH runs 00 to 23, so a time of 7:05:09 in the
     * evening prints as 19:05:09. Lower-case mm is minutes, unlike upper-case MM in the date part.
     */
    public static final String INTERNAL_DATETIME_FORMAT = "MM/dd/yyyy HH:mm:ss";
    /**
     * Each JNDI_ constant is a dotted class-name string. The compiler does not check string
     * contents, so renaming or moving a class named here does not cause a build error; the string
     * has to be changed by hand to match.
     */
    public static final String JNDI_ADMIN = "com.jalvono.admin.server.AdminSession";
    public static final String JNDI_AUTONUMBER = "com.jalvono.admin.server.autonumber.AutoNumberSession";
    public static final String JNDI_CRITERIA = "com.jalvono.admin.server.criteria.CriteriaSession";
    public static final String JNDI_HISTORY = "com.jalvono.admin.server.history.AdminHistorySession";
    public static final String JNDI_LIFECYCLE = "com.jalvono.admin.server.lifecyclephase.LifeCyclePhaseSession";
    public static final String JNDI_ADMINCLASS = "com.jalvono.admin.server.agileclass.AdminClassSession";
    public static final String JNDI_ROLE = "com.jalvono.admin.server.rolepriv.RoleSession";
    public static final String JNDI_WORKFLOW = "com.jalvono.admin.server.workflow.ADWorkFlowSession";
    public static final String JNDI_FILTER = "com.jalvono.acs.admin.filter.FilterSession";
    public static final String JNDI_EVENT = "com.jalvono.admin.server.event.EventSession";
    public static final String JNDI_SUBSCRIBER = "com.jalvono.acs.admin.subscriber.SubscriberSession";
    public static final String JNDI_DESTINATION = "com.jalvono.acs.destination.DestinationSession";
    public static final String JNDI_TASKMANAGER = "com.jalvono.common.server.eventmgr.TaskManagerSession";
    public static final String JNDI_DATALOAD = "com.jalvono.dataload.server.DataLoadSession";
    public static final String JNDI_LICENSE = "com.jalvono.admin.server.rolepriv.LicenseSession";
    public static final String JNDI_DASHBOARD = "com.jalvono.admin.server.dashboard.PEDashboardSession";
    public static final String JNDI_COMMODITY = "com.jalvono.sourcing.admin.org.commodity.CommoditySessionBean";
    public static final String JNDI_SUPPLIERGROUP = "com.jalvono.sourcing.admin.supplier.group.SupplierGroupSessionBean";
    public static final String JNDI_QUERY = "com.jalvono.cs.query.QuerySession";
    public static final String JNDI_UOM = "com.jalvono.admin.server.uom.UOMFacade";
    public static final String JNDI_SOA_EVENT = "com.jalvono.admin.server.soaevent.SOAEventAdminSession";
    /**
     * The admin history list is 4506; the HISTLOG_ codes below are its action values.
     */
    public static final int LIST_ADMINHISTORY = 4506;
    /**
     * HISTLOG_NEW and HISTLOG_CREATE are both 1, and the remaining actions run 2 to 13.
     */
    public static final int HISTLOG_NEW = 1;
    public static final int HISTLOG_CREATE = 1;
    public static final int HISTLOG_MODIFY = 2;
    public static final int HISTLOG_DELETE = 3;
    public static final int HISTLOG_NEWSAVEAS = 4;
    public static final int HISTLOG_NEWCOPYNODE = 5;
    public static final int HISTLOG_UNDELETE = 6;
    public static final int HISTLOG_LOGIN = 7;
    public static final int HISTLOG_REORDER = 8;
    public static final int HISTLOG_EXPORT = 9;
    public static final int HISTLOG_PURGE = 10;
    public static final int HISTLOG_IMPORT = 11;
    public static final int HISTLOG_PUSH = 12;
    public static final int HISTLOG_NOTIFY_LICENSE_EXPIRE = 13;
    /**
     * The weekend settings are 1 (skip Saturday), 2 (skip Sunday) and 3 (skip both, numerically 1
     * plus 2). 'Do not skip' is 4, not 0.
     */
    public static final int WEEKEND_SETTTING_SKIPSATURDAY = 1;
    public static final int WEEKEND_SETTTING_SKIPSUNDAY = 2;
    public static final int WEEKEND_SETTTING_SKIPSATURDAY_SUNDAY = 3;
    public static final int WEEKEND_SETTTING_DONTSKIP = 4;
    /**
     * The transfer-authority email states run 0 (not sent) to 3.
     */
    public static final int TRANSFERAUTH_EMAIL_NOTSENT = 0;
    public static final int TRANSFERAUTH_EMAIL_SENT = 1;
    public static final int TRANSFERAUTH_EMAIL_CANCEL_TOSEND = 2;
    public static final int TRANSFERAUTH_EMAIL_CANCEL_TODELETE = 3;
    /**
     * The manage-report privilege sub-codes run 1 to 6 under the list 2000017154.
     */
    public static final int LIST_MANAGEREPORTPRIV_APPLIEDTO = 2000017154;
    public static final int MANAGE_REPORTPRIV_SAVEINTO_GLOBALREPORT_FOLDER = 1;
    public static final int MANAGE_REPORTPRIV_ORGANIZE_GLOBALREPORTFOLDERS = 2;
    public static final int MANAGE_REPORTPRIV_MODIFY_ALLREPORTSCHEDULES = 3;
    public static final int MANAGE_REPORTPRIV_DELETE_ALLREPORTSCHEDULES = 4;
    public static final int MANAGE_REPORTPRIV_MODIFY_ALLREPORTLAYOUTS = 5;
    public static final int MANAGE_REPORTPRIV_DELETE_ALLREPORTLAYOUTS = 6;
    /**
     * The wildcard attribute IDs are ordinary attribute numbers: 1014, 1030, 1050, 1084, 1099,
     * 1110, 1142, 1480 and higher. Approvers and observers both use 1110.
     */
    public static final int ATT_WILDCARD_FILECHECKOUT_USER = 1142;
    public static final int ATT_WILDCARD_ITEMLIFECYCLEPHASE = 1084;
    public static final int ATT_WILDCARD_ITEMREVREVNUMBER = 1014;
    public static final int ATT_WILDCARD_CHANGESTATUS = 1030;
    public static final int ATT_WILDCARD_CHANGEORIGINATOR = 1050;
    public static final int ATT_WILDCARD_CHANGEOWNER = 1099;
    public static final int ATT_WILDCARD_CHANGEAPPROVERS = 1110;
    public static final int ATT_WILDCARD_CHANGEOBSERVERS = 1110;
    public static final int ATT_WILDCARD_CHANGECOMPONENTENGINEER = 1480;
    public static final int ATT_WILDCARD_PROGRAMMANAGER = 3121;
    public static final int ATT_WILDCARD_PARTNER = 3113;
    public static final int ATT_WILDCARD_LATESTFILEVERSION = 3622;
    public static final int ATT_WILDCARD_QUALITYANALYST = 4859;
    public static final int ATT_WILDCARD_QUALITYADMINISTRATOR = 4043;
    public static final int ATT_WILDCARD_USERORGANIZATION = 17502;
    /**
     * 11753, also NODEID_WHERE_USED_SITE. The other feature node IDs here are 11756, 11757 and
     * 12586 to 12588.
     */
    public static final int NODEID_PRODUCT_DEFINITION = 11753;
    public static final int NODEID_CHANGE_COLLABORATION = 11756;
    public static final int NODEID_AML = 11757;
    public static final int NODEID_DISTRIBUTED_MANUFACTURING = 12586;

    public static final int NODEID_PACKAGE = 12587;
    public static final int NODEID_XML_INTEGRATION_PACK = 12588;

    public static final int ID_FILTER_FILTERTAB_ID = 1;
    /**
     * TABLE_MAP_ROOT_NODE_ID (13565) and MAPPING_ROOT_NODE_ID (13567) differ by 2.
     * ENUM_ROOT_NODE_ID is 2000600, about two million, not in the two-billion range used by the
     * other long IDs, so its digits need counting when comparing.
     */
    public static final int TABLE_MAP_ROOT_NODE_ID = 13565;
    public static final int ENUM_ROOT_NODE_ID = 2000600;
    public static final int MAPPING_ROOT_NODE_ID = 13567;
    public static final int NODE_TYPE_CLASS_MAP = 500;
    public static final int NODE_TYPE_ATTR_MAP = 501;
    public static final int ID_UNKNOWN = 0;
    public static final int ID_JAVA_TYPE = 500;
    public static final int ID_JAVA_CLASS = 501;
    public static final int ID_JAVA_FIELD = 502;
    public static final int ID_BEAN_PROPERTY = 503;
    public static final int ID_GET_METHOD = 504;
    public static final int ID_SET_METHOD = 505;
    public static final int ID_VALUE = 506;
    public static final int ID_DISPLAY_NAME = 507;
    public static final int ID_SHORT_DESCRIPTION = 508;
    public static final int ID_ELEMENT_TYPE = 509;
    public static final int ID_EMBEDDED_TYPE = 510;
    public static final int ID_MAX_CARDINALITY = 511;
    public static final int ID_MIN_CARDINALITY = 512;
    public static final int ID_PRECISION = 514;
    public static final int ID_READONLY = 515;
    public static final int ID_SORTABLE = 516;
    public static final int ID_TRANSIENT = 517;
    public static final int ID_USER_DEFINED = 518;
    public static final int ID_SYSTEM = 519;
    public static final int ID_TABLE_NAME = 520;
    public static final int ID_COLUMN1 = 521;
    public static final int ID_COLUMN2 = 522;
    public static final int ID_TABLE1 = 523;
    public static final int ID_TABLE2 = 524;
    public static final int ID_SQL_MAP = 525;
    public static final int ID_ATTRIBUTE_NAME = 526;
    public static final int ID_PRIMARY_KEY = 527;
    public static final int ID_ARRAY = 528;
    public static final int ID_VALUE_COLUMN_NAME = 627;
    public static final int ID_CURRENCY_COLUMN_NAME = 628;
    public static final int ID_CURRENCY_READONLY = 629;
    public static final int ID_UOM_VALUE_COLUMN_NAME = 744;
    public static final int ID_UOM_COLUMN_NAME = 739;
    public static final int ID_UOM_FAMILY = 740;
    public static final int ID_AVAILABLE_UOMS = 750;
    public static final int ID_DEFAULT_UOM = 743;
    public static final int ID_ABBREVIATION = 746;
    public static final int ID_CONVERSIONFACTOR = 747;
    public static final int ID_EXACTFACTOR = 748;
    public static final int ID_RANGEMATCHFACTOR = 745;
    public static final int ID_ISSTANDARD = 749;
    public static final int ID_NORMALIZEDUOMVALUECOLUMN = 737;
    public static final int ID_UOMFIELD_SHOWMIXEDUI = 738;
    public static final int ID_CHECKSUM_ENABLED = 741;
    public static final int ID_DMZ_CONNECTOR = 742;
    public static final int ID_COMPRESSION_ENABLED = 765;
    public static final int ID_COMPRESSION_FILETYPES = 766;
    public static final int ID_WEBDEV_SUPPORT = 938;
    public static final int ID_LOADTOCAD = 945;
    public static final int ID_THUMBNAIL_ENABLE = 941;
    public static final int ID_OWNER = 550;
    public static final int ID_PARAM = 551;
    public static final int MATCH_AXML = 2000017624;
    public static final int MATCH_PDX = 2000017625;
    public static final int USER_GROUP_ALL = 1;
    public static final int USER_GROUP_ANY = 2;
    public static final int CHARSET_ALPHA = 12251;
    public static final int CHARSET_ALPHA_SPACE = 12254;
    public static final int CHARSET_LOWER = 12249;
    public static final int CHARSET_LOWER_SPACE = 12253;
    public static final int CHARSET_UPPER = 12247;
    public static final int CHARSET_UPPER_SPACE = 12252;
    public static final int CHARSET_ALPHANUMERIC = 13301;
    public static final int CHARSET_ALPHANUMERIC_SPACE = 13304;
    public static final int CHARSET_ALPHANUMERIC_LOWER = 12256;
    public static final int CHARSET_ALPHANUMERIC_LOWER_SPACE = 13303;
    public static final int CHARSET_ALPHANUMERIC_UPPER = 12255;
    public static final int CHARSET_ALPHANUMERIC_UPPER_SPACE = 13302;
    public static final int CHARSET_NUMERIC = 13305;
    public static final int CHARSET_NUMERIC_SPACE = 13306;
    public static final int CHARSET_ALL = 13561;
    public static final int CHARSET_ALL_SPACE = 13307;
    public static final int CHARSET_ALL_UPPER = 13562;
    public static final int CHARSET_ALL_UPPER_SPACE = 13254;
    public static final int CHARSET_ALL_LOWER = 13563;
    public static final int CHARSET_ALL_LOWER_SPACE = 13260;
    public static final int CHARSET_ANYCHAR = 8883;
    public static final int RELOP_EQUALTO = 2;
    public static final int RELOP_NOTEQUALTO = 3;
    public static final int RELOP_STARTWITH = 40;
    public static final int RELOP_CONTAINS = 50;
    public static final int RELOP_ENDWITH = 60;
    public static final int RELOP_ISRELEASED = 14;
    public static final int RELOP_ISINTRO = 15;
    public static final int RELOP_IN = 23;
    public static final int RELOP_NOTIN = 24;
    public static final int RELOP_CASCADE_IN = 31;
    public static final int RELOP_CASCADE_NOTIN = 32;
    public static final int LIST_ADMINPRIV_APPLIEDTO = 13386;
    public static final int ADMINPRIV_PREFERENCES = 1;
    public static final int ADMINPRIV_SERVERLOCATION = 2;
    public static final int ADMINPRIV_STYLE = 3;
    public static final int ADMINPRIV_DATABASE = 4;
    public static final int ADMINPRIV_SMARTRULES = 5;
    public static final int ADMINPRIV_SERVERLICENSES = 6;
    public static final int ADMINPRIV_USERLICENSES = 7;
    public static final int ADMINPRIV_GLOBALREPLACE = 8;
    public static final int ADMINPRIV_USERREPORT = 9;
    public static final int ADMINPRIV_ADMINREPORT = 10;
    public static final int ADMINPRIV_ADMINHISTORY = 11;
    public static final int ADMINPRIV_USERS = 12;
    public static final int ADMINPRIV_DELETEUSERS = 13;
    public static final int ADMINPRIV_USERGROUPS = 14;
    public static final int ADMINPRIV_ROLEPRIV = 15;
    public static final int ADMINPRIV_USERMONITOR = 16;
    public static final int ADMINPRIV_CLASSES = 17;
    public static final int ADMINPRIV_CRITERIA = 18;
    public static final int ADMINPRIV_WORKFLOW = 19;
    public static final int ADMINPRIV_AUTONUM = 20;
    public static final int ADMINPRIV_CHARSET = 21;
    public static final int ADMINPRIV_NOTIFICIATION = 22;
    public static final int ADMINPRIV_LIFECYCLEPHASES = 23;
    public static final int ADMINPRIV_VIEWERANDFILES = 24;
    public static final int ADMINPRIV_ACS = 25;
    public static final int ADMINPRIV_DELETEUSERGROUPS = 26;
    public static final int ADMINPRIV_ACTIONLIBRARY = 27;
    public static final int ADMINPRIV_ACTIVITYHEALTH = 28;
    public static final int ADMINPRIV_COMMODITIES = 29;
    public static final int ADMINPRIV_COMPANYPROFILE = 30;
    public static final int ADMINPRIV_CURRENCY = 31;
    public static final int ADMINPRIV_PROCESSEXTENSION = 32;
    public static final int ADMINPRIV_DISABLELOGIN = 33;
    public static final int ADMINPRIV_EMAILTOUSERS = 34;
    public static final int ADMINPRIV_FULLTEXTSEARCH = 35;
    public static final int ADMINPRIV_LISTLIBRARY = 36;
    public static final int ADMINPRIV_PRICEDETAILS = 37;
    public static final int ADMINPRIV_SUPPLIERGROUPS = 38;
    public static final int ADMINPRIV_SHIPTOLOCATION = 39;
    public static final int ADMINPRIV_THREADMONITOR = 40;
    public static final int ADMINPRIV_TASKCONFIG = 41;
    public static final int ADMINPRIV_INDEXATTACH = 42;
    public static final int ADMINPRIV_INDEXATTACHMENT = 43;
    public static final int ADMINPRIV_COSTSTATUS = 44;
    public static final int ADMINPRIV_QUALITYSTATUS = 45;
    public static final int ADMINPRIV_RESOURCESTATUS = 46;
    public static final int ADMINPRIV_ACCOUNTPOLICY = 47;
    public static final int ADMINPRIV_DASHBOARDMANAGEMENT = 48;
    public static final int ADMINPRIV_PEDEFAULTROLE = 49;
    public static final int ADMINPRIV_UOM = 50;
    public static final int ADMINPRIV_RFQTERMSNCONDITIONS = 51;
    public static final int ADMINPRIV_PGCSETTING = 52;
    public static final int ADMINPRIV_PROJECTSUMMARY_CONFIG = 53;
    public static final int ADMINPRIV_SAVING_IMPORT_PREF = 54;
    public static final int ADMINPRIV_EXAMPLE_ROLEPRIV = 55;
    public static final int ADMINPRIV_EXAMPLE_CRITERIA = 56;
    public static final int ADMINPRIV_MANAGE_REPORT_TEMPLATES = 57;
    public static final int ADMINPRIV_MANAGE_GLOBAL_VIEWS = 58;
    public static final int ADMINPRIV_EVENT_TYPES = 59;
    public static final int ADMINPRIV_EVENT_MASKS = 60;
    public static final int ADMINPRIV_EVENT_HANDLER_TYPES = 61;
    public static final int ADMINPRIV_EVENT_HANDLERS = 62;
    public static final int ADMINPRIV_EVENT_SUBSCRIBERS = 63;
    public static final int ADMINPRIV_EVENT_MONITOR = 64;
    public static final int ADMINPRIV_LDAP = 65;
    public static final int ADMINPRIV_MY_ASSIGNMENTS = 66;
    public static final int ADMINPRIV_LOGGING_CONFIGURATION = 67;
    public static final int ADMINPRIV_CACHE_HEALTH_MONITOR = 68;
    public static final int ADMINPRIV_GLOBAL_EVENT_TRIGGER_CONTROL = 69;
    public static final int ADMINPRIV_SYNCHRONIZE_ADMIN_DATA_ACROSS_CLUSTER = 70;
    public static final int ADMINPRIV_PHARMA = 71;
    public static final int ADMINPRIV_TAB_DISPLAY_CONFIGURATION = 72;
    public static final int ADMINPRIV_MAXCOUNT = 72;
    public static final int LIST_EXPORTPRIV_APPLIEDTO = 2000011588;
    public static final int EXPORTPRIV_ATTACHMENTS = 1;
    public static final int EXPORTPRIV_SEARCH = 2;
    public static final int EXPORTPRIV_WIZARD = 3;

    int EXPORTPRIV_MAXCOUNT = 3;
    int MAX_REFDESIGNATOR                 = 19;
	int NODE_ADMIN_RPT = -200;
    int OBJECT_ADMIN_RPT = -2000;

	
	// Sort By options for page 1 of Admin History 
	int ADMIN_HISTORY_SORTCOLUMN_TIMESTAMP  = 1;
	int ADMIN_HISTORY_SORTCOLUMN_USERID     = 2;
	int ADMIN_HISTORY_SORTCOLUMN_ACTION     = 3;
	int ADMIN_HISTORY_SORTCOLUMN_OBJECT     = 4;
	
    // Page 1 - Preference - Escalation
	int ESCALATION_ALLOW_ALWAYS         = 1;
	int ESCALATION_ALLOW_AFTER          = 2;
    
    // Page 1 - Preference - Icon Motif
    int ICONMOTIF_GENERAL               = 0;
    int ICONMOTIF_ELECTRICAL            = 1;
    int ICONMOTIF_MECHANICAL            = 2;
	
    // Page 2 - Auto Number Setup -> page 3
	int MATCH_ENABLED            = 1;
	int MATCH_DISABLED            = 2;

    // Exception type
    int ID_MATERIAL_ZERO                      = 655;
    int ID_MATERIAL_NEGATIVE                  = 656;
    int ID_MATERIAL_ADDER_ZERO                = 657;
    int ID_MATERIAL_ADDER_NEGATIVE            = 658;
    int ID_NONMATERIAL_ZERO                   = 659;
    int ID_NONMATERIAL_NEGATIVE               = 660;
    
    
    // tab order
    int TAB_SUPPLIER_GENINFO = 0;
	int TAB_SUPPLIER_PAGETWO = 1;
    int TAB_SUPPLIER_USERS   = 2;
    int TAB_SUPPLIER_RFQROUTING = 3;
    int TAB_SUPPLIER_MFRLINECARD     = 4;
    int TAB_SUPPLIER_COMLINECARD     = 5;
    int TAB_SUPPLIER_PSRS    = 6;
    int TAB_SUPPLIER_RELATIONSHIPS = 7;
    int TAB_SUPPLIER_ATTACHMENTS = 8;
    int TAB_SUPPLIER_HISTORY     = 9;
    
    // period type list id
    int PERIOD_TYPE                     = 4565;
	
	// CFA partner list id
	int CFA_PARTNER_ID              = 1;
    

    int GROUP_BY_COMMODITY_ID = 1;
    int GROUP_BY_ITEM_ID      = 0;
    
    int ROLE_VIEW_REPORT      = 9511;
    int ROLE_RUN_REPORT       = 6046;
    int LIST_RPT_LAYOUT1      = 6061;
    int LIST_RPT_LAYOUT_UCC    = 6060;
    int LIST_RPT_LAYOUT_PGC   = 6065; 

    // layout type ids
    int LAYOUT_TYPE_ITEM_MSTR = 1;
    int LAYOUT_TYPE_PROJECT    = 0;

    int LAYOUT_TYPE_BYCOMMODITY = GROUP_BY_COMMODITY_ID;
    int LAYOUT_TYPE_BYITEM      = GROUP_BY_ITEM_ID;
    
    int LAYOUT_TYPE_BYPSR       = 0;
    int LAYOUT_TYPE_BYQCR       = 1;
    
    int LAYOUT_TYPE_ITEM    = 0;
    int LAYOUT_TYPE_MFRPARTS    = 1;
    
    int LAYOUT_TYPE_PUBLISH     = 0;
    int LAYOUT_TYPE_SUBMIT      = 1;
    
    int LAYOUT_TYPE_BYNONCHANGEPCO = 0;
    int LAYOUT_TYPE_BYPCO          = 1;
    
    int LIST_SUPPLIER_GROUP_TYPE = 12082;

    int LANG_ENGLISH              = 0;
    int LANG_JAPANESE             = 1;
    int LANG_TRADITIONAL_CHINESE  = 2;
    int LANG_FRENCH               = 3;
    int LANG_SIMPLIFIED_CHINESE   = 4;
    int LANG_GERMAN               = 5;
	
	String ID_MULTISELECT_SEPARATOR = ",";
	String CRITERIA_BETWEEN_SEPERATOR = ";";

        // help url
    int PROP_ID_BASE_MANUAL_HELP_URL = 700;
    int PROP_ID_BASE_ONLINE_HELP_URL = 699;
    

    int LIST_LINE_CARD_TYPE = 17504;

    // max cost
    double MAX_COST_VALUE = 9.999999999999999E11;
    int DEFAULT_ORDER = 9999;

    int CRITERIA_QRESP_ALL_RFQ_RESP = 2000000600;

    int HISTYPE_COMMODITY = -1;
    int HISTYPE_SHIPTO = -2;
    int HISTYPE_SUPPLIERGROUP = -3;
	
	// ids for notifications
    int NOTIFY_PROJECT_BACKGROUND_ROOT  = 16952;
    int NOTIFY_RFQ_BACKGROUND_ROOT      = 16953;
    int NOTIFY_RESPONSE_STATUS_ROOT     = 16954;
	int NOTIFY_RESPONSE_CHANGE_ROOT     = 16955;

    // Database ID of the Task Priority list
    int DISCUSSION_PRIORITY = 18142;

    // Alternative tab settings
    int DASHBOARD_ROOT_NODE_ID          = 0x77359401;

    // new tab id has offset 0x77359400
    int TAB_DASHBOARD_OFFSET            = 0x77359400;
    int TAB_DASHBOARD_EXECUTIVE         = 0x77359493;
    int TAB_DASHBOARD_PROGRAMS          = 0x77359494;
    int TAB_DASHBOARD_RESOURCES         = 0x77359495;
    int TAB_DASHBOARD_FINANCIAL         = 0x77359496;
    int TAB_DASHBOARD_MYACTIVITIES      = 0x77359497;
    int TAB_OPTIONAL_TAB1               = 0x77359498;
    int TAB_OPTIONAL_TAB2               = 0x77359499;
    
    int PARENT_NODEID_PRICELINE         = 10319;
    int PARENT_NODEID_PRICE_P2          = 10316;
    int PARENT_NODEID_ITEM_P2           = 904;
    int PARENT_NODEID_MPN_P2            = 1462;
    int PARENT_NODEID_PF_P2             = 2000004411;
    int PARENT_NODEID_P3                = 1513;

    // ABWF Process tab, client server constants
    int ABWF_PROCESS_ROOT_NODE_ID          = 0x77359718;
    int ABWF_PROCESS_TEMPLATE_NODE_ID      = 0x7735BB4C;

    // new tab id has offset 0x7735BB10
    int TAB_ABWF_PROCESS_OFFSET            = 0x7735BB10;
    int TAB_ABWF_PROCESS_COVER_PAGE        =          0;
    int TAB_ABWF_PROCESS_ACTIVITIES        =          2;
    int TAB_ABWF_PROCESS_CHANGE_REQUESTS   =          3;
    int TAB_ABWF_PROCESS_CHANGE_ORDERS     =          4;
    int TAB_ABWF_PROCESS_HISTORY           =          5;
    
    // MDO status
    int MDO_STATUS_PENDING                 = 0x7735A728;
    int MDO_STATUS_OPEN                    = 0x7735A72C;
    int MDO_STATUS_SUBMITTED               = 0x7735A730;
    int MDO_STATUS_REVIEW                  = 0x7735A734;
    int MDO_STATUS_RELEASE                 = 0x7735A738;
    int MDO_STATUS_IMPLEMENTED             = 0x7735A73C;
    
	
	// ID for Allow Activity Health Check Process
	int ID_ACTIVITY_HEALTH_FREQUENCY        = 769;
	int ID_ACTIVITY_HEALTH_INTERVAL         = 770;
	int ID_TASK_START_TIME                  = 771;
	
    // For report details
    int RV_MAX_LENGTH_LIST = 2000007148;
    int RV_MAX_ID = 339;


    // User Name Order preferrence
    int PREFERENCE_USERNAME_LAST_COMMA_FIRST = 0;
    int PREFERENCE_USERNAME_FIRST_LAST = 1;
    int PREFERENCE_USERNAME_LAST_FIRST = 2;
	
    // Encoding type
    int ENCODE_TYPE_EUROPEAN_ISO = 0;
    int ENCODE_TYPE_CHINISE_GB = 1;
    int ENCODE_TYPE_CHINISE_BIG5 = 2;
    int ENCODE_TYPE_JAPANESE_EUC = 3;
    int ENCODE_TYPE_JAPANESE_SJIS = 4;
    int ENCODE_TYPE_UTF8 = 5;
    
    // File upload mode
    int FILE_UPLOAD_MODE_PROMPT = 0;
    int FILE_UPLOAD_MODE_STANDARD = 1;
    int FILE_UPLOAD_MODE_ADVANCED = 2;
	
    int STRUCTURE_GET_MODE_ALLOW = 1;
    int STRUCTURE_GET_MODE_DISALLOW = 2;
    int STRUCTURE_GET_MODE_PROMPT = 3;
	
	// productivity settings
    int PRODUCTIVITY_COMPONENT_YES = 1;
    int PRODUCTIVITY_COMPONENT_NO = 0;
    int PRODUCTIVITY_COMPONENT_PROMPT = 2;
    
    // Define Thumnail settings
    int TABLE_WITH_THUMBNAIL=2;
    int TABLE_WITHOUT_THUMBNAIL=1;
    int USER_THUMBNAIL_ON = 1;
    int USER_THUMBNAIL_OFF = 2;
    int SEARHTABLE_WITH_THUMBNAIL=2;
    int SEARHTABLE_WITHOUT_THUMBNAIL=1;
    int SEARHTABLE_ONLY_THUMBNAIL=3;
    int USER_THUMBNAIL_ENABLED = 1;
    int USER_THUMBNAIL_DISABLED = 2;
    int SYSTEM_THUMBNAIL_ENABLED = 1;
    int SYSTEM_THUMBNAIL_DISABLED = 2;
    
    int NODEID_PGC_ROLLUP_SETTING= 2000004141;
    
    int SUBSTANCE_COMPOSITION_TYPE = 1;
    int HM_COMPOSITION_TYPE = 2;
    int PART_COMPOSITION_TYPE = 3;
    int EXTERNAL_COMPOSITION_TYPE = 4;

    int DEFAULT_DECLARATION_FILTER = 8721;
    int DEFAULT_SUBSTANCEDECLARATION_FILTER = 2000007480;
    int DEFAULT_HMDECLARATION_FILTER = 2000007481;
    int DEFAULT_JGPDECLARATION_FILTER = 2000007482;
    int DEFAULT_PARTDECLARATION_FILTER = 2000007483;
    int DEFAULT_SDOC_FILTER = 2000007484;
    
    int ID_SAVE_AS_ATTACHMENTS_PREFS = 784;
    int ID_ALLOW_RELEASED_NONIMPLEMENTED_ITEMREV_ONDEV = 790;
    
    int OPTION_BOM_TAB_ONLY = 0;
    int OPTION_BOM_ALLLEVELS = -1;
    int OVERDUE_TYPE = 808;
    
    int ID_MAX_BOM_EXPANSION_DISPLAY_PREF= 811;
    int ID_BOM_RECURSION_SMARTRULE=812;

    //Cache synchronization events
    int CACHE_SYNC_EVENT_LIST = 0;
    int CACHE_SYNC_EVENT_NODE = 1;

    int ID_NOTIFY_POOL_OWNER_PROPOSED_PROGRAM = 813;
    int ID_ENABLE_COMMENTS_FOR_DELETE_ARCHIVE_DELEGATE = 859;
	
    int PX_INITFROM_ACTION_MENU = 0;
    int PX_INITFROM_TOOL_MENU = 1;
    int PX_INITFROM_EXT_REPORT = 2;
    int PX_INITFROM_WF_STATE = 3;
    int PX_INITFROM_DASHBOARD = 4;

    int PX_TYPE_URL = 1;
    int PX_TYPE_CUSTOM_ACTION = 2;
    int PX_TYPE_CUSTOM_TABLE = 3;
    int PX_TYPE_CUSTOM_CHART = 4;
    int PX_TYPE_EVENT_JPX = 5;
    int PX_TYPE_EVENT_SPX = 6;
    
    int DASHBOARD_VIEW_TYPE_CHART          = 1;
    int DASHBOARD_VIEW_TYPE_TABLE          = 2;
    int DASHBOARD_VIEW_TYPE_CUSTOM         = 3;
    int DASHBOARD_VIEW_TYPE_ADVANCEDSEARCH = 4;
    

    int DISPLAY_URL_AS_HYPERLINK = 843;
    int WEBCLIENT_TIMEOUT_CORPORATE_USERS = 942;
    int WEBCLIENT_TIMEOUT_SUPPLIER_USERS = 943;
    
    int PREF_SECOND_SIGNATURE_NOT_REQUIRED =     1;
    int PREF_SECOND_SIGNATURE_USERID =           2;
    int PREF_SECOND_SIGNATURE_LOGIN_PASSWORD =   3;
    
    // ID_DATE_TIME_DISPLAY values
    int DATEANDTIME = 0;
    int DATEONLY = 1;
    int DATEANDTIMENOTIMEZONE = 2;
    
    int SHORT_WIDTH = 0;
    int MEDIUM_WIDTH = 1;
    int LONG_WIDTH = 2;
    
    int MAXLEN_NAME = 255;
    int MAXLEN_APINAME = 255;
    int MAXLEN_LIST = 510;

    String APINAME_VALID_CHARACTERS = "^\\w+$";
    int ID_LOAD_INACTIVE_LIST_VALUES = 956;
    
    int   ID_MAXIMUM_NUMBER_OF_OBJECTS_TO_EXPORT = 957;
    
    int   VALUE_LIST_SORT_THRESHOLD = Integer.MAX_VALUE;
    int ID_INSTANCES_TABLES_DISCOVERY = -1;
    int NODEID_ITEM_MODEL_INSTANCES = 2000009495;
    int LIST_STATUS_CODE = 2000016003;
    
    int LIST_MULTI_REPORT_RESTRICTION = 2000017615;
    int ID_MULTI_REPORT_RESTRICTION = 999;
    int ID_ENTRY_MRS_NO = 0;
    int ID_ENTRY_MRS_YES = 1;
    int ID_ENTRY_MRS_SAME_ONLY = 2;
    
    int ID_ENTRY_FILTER_AI_DETAIL_TAB_ONLY = 1;
    int ID_ENTRY_FILTER_AI_DETAIL_TAB_REDLINE_CONTENT_ITEMS = 2;
    int ID_ENTRY_FILTER_AI_DETAIL_TAB_REDLINE_CONTENT = 3;
    
    int LIST_GROUP_SIGNOFF_EXPANSION = 2000017226;

    int LIST_JOBFUNCTION = 2000017204;
    int NODEID_JOBFUNCTION_USER_GROUP = 2000017156;
    int NODEID_WHEREUSED_USER_GROUP = 2000017162; 
    int NODEID_FUNCTIONALTEAM_USER_GROUP = 2000017164;
    int NODEID_FUNCTIONALTEAM_USER= 2000017278;
    int NODEID_DISCUSSION_USER_GROUP = 2000017158; 
    int NODEID_ACTION_ITEMS_USER_GROUP = 2000017159;
	
    int ID_CHANGE_STATUS_NO_RESPONSE_FROM_ACKNOWLEDGER = 992;
    int ID_DEMOTION_ACKNOWLEDGE_REMOVAL = 993;
    
    int BASECLASS_REFERENCE_OBJECT = 2000017530;  
    int CLASS_REFERENCE_OBJECT = 2000017533;
    int  ID_REFOBJ_USERDEF_SUBCLASS = 2000017536;
    int SUBCLASS_MATERIALS= 2000017540;
    int SUBCLASS_EQUIPMENTS = 2000017544; 

    int NODEID_P1_REFERENCE_OBJECT = 2000017531;
    int TABID_P1_REFERENCE_OBJECT = 2000017539;
    int ROOTNODE_REFOBJ_APPLICATIONS = 2000017551;
    int ROOTNODE_REFOBJ_MAPPINGS = 2000017552;
   
    int NODE_REFOBJ_APPLICATIONSTYPE = 285; 
    int NODE_REFOBJ_APPLICATION_TYPE = 286; 
    int NODE_REFOBJ_MAPPINGSTYPE = 287; 
    int NODE_REFOBJ_MAPPING_TYPE = 288;
    int NODE_REFOBJ_QUICKVIEW_MAPPING_TYPE = 289;
    
    int ID_REFOBJ_GI_APPLICATION =  964;
    int ID_REFOBJ_GI_APP_URL_TOKEN =  965;
    int ID_REFOBJ_GI_SERACH_WEBSERVICE =  966;
    int ID_REFOBJ_GI_QUICKVIEW_WEBSERVICE =  967;
    int ID_REFOBJ_GI_UPDATE_WEBSERVICE = 968;
    int ID_REFOBJ_GI_AVAILABLE_ON = 969;
    int ID_REFOBJ_APP_HOST_BASE_URL = 970;
    int ID_REFOBJ_APP_PORT = 971;
    int ID_REFOBJ_APP_VIRTUALPATH = 972;
    int ID_REFOBJ_APP_USERID = 973;  
    int ID_REFOBJ_APP_PASSWORD =  974;  
    int ID_REFOBJ_MAPPING_ATT_MAPPINGS =  975;
    int ID_REFOBJ_MAPPING_REFOBJ_ATT = 976;
    int ID_REFOBJ_MAPPING_WS_ATT = 978;
    int ID_REFOBJ_MAPPING_WS_ATT_PROP_NAME = 979;
    int ID_REFOBJ_MAPPING_WS_ATT_PROP_DESCRIPTION = 980;
    int ID_REFOBJ_MAPPING_WS_ATT_PROP_CURRENTSTATUS = 981;
    int ID_REFOBJ_MAPPING_QUICKVIEW_MAPPINGS = 982;
    int ID_REFOBJ_MAPPING_QUICKVIEW_LABEL= 983;
    int ID_REFOBJ_MAPPING_QUICKVIEW_WS_ATT= 984;
    int ID_REFOBJ_MAPPING_QUICKVIEW_DATATYPE = 985;
    int ID_REFOBJ_MAPPING_QUICKVIEW_ORDER = 986;
    int ID_REFOBJ_MAPPING_SUBCLASS_NAME = 987;
    int ID_REFOBJ_SUBCLASS_RELATED_MAPPING_ID = 988;
    int ID_MULTICOLUMN_DISPLAY = 990;
    
    int ID_LIST_MULTICOLUMN_DISPLAY = 2000017563;
    
    int LIST_ADDREPALCESPEC_PRIV_APPLIEDTO = 2000017457;
    int ID_LIST_ENTRY_ADD = 1;
    int ID_LIST_ENTRY_REPLACE = 2;
    int ID_SEARCH_ALL_RECORDS_FOR_DUPLICATES = 998;
    
    int NODE_ACS_FORMAT_LIB_TYPE = 290;
    int NODE_ACS_FORMAT_TYPE = 291;
    int ID_ACS_FORMAT_OUTPUT_TYPE = 995;
    int ID_ACS_FORMAT_TEMPLATE_TYPE = 996;
    int ID_ACS_FORMAT_UNZIP_OUTPUT_TYPE = 997;
   
    int ROOTNODE_ACS_FORMAT_LIB = 2000017613;
    
    int LIST_TEMPLATE_TYPE_LIST = 2000017616;
    int LIST_OUTPUT_TYPE_LIST = 2000017617;
    int LIST_ACS_OUTPUT_TYPE_LIST = 2000018444;

    int ID_PROP_NOTIFICATION = 1001;
    
    int ID_TYPE_TASK_CONFIGURATION = 223;
    
    int ID_NODE_EXTERNAL_ROLLUP_TASK = 2000017623;
    
    int ID_NODE_ROLLUP_TASK_SETTING = 2000017621;
    int ID_ENTRY_SYSTEM_TASK = 5;
    
    int ID_INTERNAL_ROLLUP_ENGINE = 0;
    int ID_EXTERNAL_ROLLUP_ENGINE = 1;
    int ID_MAXIMUM_BOM_REPORT_RESULTS = 1007;
    int ID_SEARCH_BASED_ON = 1006;
    int LIST_ID_DYN_FUNCTIONTEAM = 2000017227;
    
    int  ID_MAXIMUM_BOM_PGC_ROLLUP = 1009;

    int ID_NUMBER_OF_ARCHIVED_EXTERNAL_COMPOSITIONS = 1010;

    int ID_MAXIMUM_LIST_VALUES_DISPLAYED = 1011;

    int  ID_ADD_BACK_REFERENCE = 1012;

    int LIST_CLIENT_ACCESS = 2000025264;
    int LIST_ENTRYID_JAVA_CLIENT_ACCESS = 1;
    int LIST_ENTRYID_RMW_UI_ACCESS      = 2;

    int ID_MAXBOM_COMPARE_LIMIT = 1014;
    int ID_OBJECT_EDIT_CONFLICTS = 1015;

    int ID_DISPLAY_CHANGE_ON_RELATIONSHIP_TAB = 1031;

    int ID_COPY_RELATIONSHIPS_TO_REV = 1013;
    int ID_MAXIMUM_SEARCH_CUSTOM_REPORT_COLUMNS = 1032;
    
    int ID_DOWNLOAD_TOKEN_USE_DURATION = 1033;
    int ID_DOWNLOAD_TOKEN_MAX_RESUMES_ALLOWED = 1034;
    int ID_DOWNLOAD_MAX_CONCURRENT_TRANSFERS = 1035;
    int ID_DOWNLOAD_MAX_CHUNK_SIZE = 1036;
    int ID_UPLOAD_MAX_CHUNK_SIZE = 1037;
    int ID_UPLOAD_MAX_CONCURRENT_TRANSFER = 1038;
    int ID_MAX_FILE_UPLOAD_HISTORIES_DISPLAYED = 1039;

    int ID_RECORD_SIMPLE_SEARCH = 1040;

    int ID_VALID_URL_PREFIXES = 1041;
    int LIST_VALID_URL_PREFIXES = 2000025490;

    int ID_CONTROL_UPLOAD_FILE_TYPES = 1042;
    int ID_VALID_UPLOAD_FILE_TYPES = 1043;
    int LIST_VALID_UPLOAD_FILE_TYPES = 2000025491;

    int ID_RECORD_RECENT_VISIT_HIS = 1044;
}
