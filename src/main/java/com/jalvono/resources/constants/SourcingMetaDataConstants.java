/*
 * Declares numeric identifiers as shared constants. Most are boxed Long values, many are paired
 * with an int twin holding the same number, and a handful are standalone int and byte codes. The
 * interface has no methods and no mutable state; classes read the values by implementing it or by
 * qualifying each name with the interface. Constants fall into prefixed groups such as PJ_, SCI_,
 * SCBOM_, SCMV_, RS_, AR_, PE_ and NM_. Inside a group the numbers are often neither consecutive
 * nor in name order, so no value can be worked out from a neighbour. The same number can also
 * appear under names in different groups, so a number identifies a field only together with its
 * group.
 */
package com.jalvono.resources.constants;

/**
 * Every field in an interface is implicitly public, static and final, so the written modifiers
 * change nothing. A class that implements this interface sees all these names unqualified, and any
 * field it declares with the same name hides the inherited one. The int and byte fields are
 * compile-time constants and are copied into the classes that use them when those classes are
 * compiled. The Long fields are ordinary objects read at run time, so they can't appear as switch
 * case labels.
 */
public interface SourcingMetaDataConstants {
    /**
     * Together with CLASS_SHIPTO these are the only negative numbers in the interface, so neither
     * can equal any other constant declared here.
     */
    public static final int CLASS_SUPPLIER_GROUP = -7777;
    /**
     * As an int compile-time constant it can be a case label, for example case CLASS_SHIPTO: in a
     * switch on an int; a change to it reaches other classes only once they are recompiled.
     */
    public static final int CLASS_SHIPTO = -8888; //supplier ship to

    //---Project (Request For Quote) class Info
    public static final Long PROJECT_BO_ID =new Long (20001);  //Project is synonym for Request For Quote

    /**
     * Each new Long(...) here makes its own object rather than taking a cached one as Long.valueOf
     * or autoboxing may, so identity tests fail even when the numbers match. RFQ_BO_ID ==
     * Long.valueOf(11000) is false, while RFQ_BO_ID.equals(Long.valueOf(11000)) is true. Compare
     * these constants with equals() or through longValue().
     */
    public static final Long RFQ_BO_ID=new Long(11000);
    public static final Long SUPPLIER_RESPONSE_BO_ID = new Long(16000);
    /**
     * The business object numbers 11000, 16000 and 17000, together with 20001 for the project, are
     * all different, so an equals() test against them picks out exactly one.
     */
    public static final Long PUBLISH_BO_ID = new Long(17000);

	/**
	 * Long.equals also checks the argument's type, so PROJECT_VALUE.equals(Integer.valueOf(14809))
	 * is false although the numbers match. When the other side is an int or Integer, compare with
	 * longValue() instead. PJ_PK sits one above at 14810 as a separate constant.
	 */
	public static final Long PROJECT_VALUE = new Long (14809);
    public static final Long PJ_PK = new Long (14810);
    //Project
    public static final Long PJ_DEFINITION = new Long (20302);
    /**
     * Declaration order doesn't follow the numbers: PJ_NUMBER 14824 and PJ_LIFE_STATE 14825 come
     * before PJ_DESC at 14811, so sorting by value reorders the list.
     */
    public static final Long PJ_NUMBER = new Long (14824);
    public static final Long PJ_LIFE_STATE = new Long (14825);

    public static final Long PJ_DESC = new Long (14811);
    public static final Long PJ_TYPE = new Long (14812);
    public static final Long PJ_PRICEPOINT_TYPE = new Long (14885);
    public static final Long PJ_SHARED_FIELDS = new Long (14813);
    public static final Long PJ_RESP_REQUESTED_FIELDS = new Long (14814);
    public static final Long PJ_RESP_REQUIRED_FIELDS = new Long (14815);
    public static final Long PJ_PROGRAM_FK = new Long (14816);
    public static final Long PJ_SITE_FK = new Long (14817);
    public static final Long PJ_TOTAL_PRICEPOINTS = new Long (14818);
    public static final Long PJ_NOTIFY_TO_ROLL = new Long (14819);
    public static final Long PJ_SUPP_INSTRUCTIONS = new Long (14820);
    public static final Long PJ_INTERNAL_NOTES = new Long (14821);
    public static final Long PJ_DEFAULT_CURRENCY = new Long (14822);
    public static final Long PJ_OWNER_FK = new Long (14826);
    public static final Long PJ_CREATED_BY = new Long (14827);
    /**
     * PJ_DATE1 through PJ_DATE5, PJ_TEXT1 through PJ_TEXT10 and PJ_LIST1 through PJ_LIST5 form one
     * unbroken run from 14828 to 14847. Inside that run, for example, PJ_TEXT3 is 14828 + 7 =
     * 14835. The run ends at PJ_LIST5, and the PJ_MONEY fields follow a different spacing.
     */
    public static final Long PJ_DATE1 = new Long (14828);
    public static final Long PJ_DATE2 = new Long (14829);
    public static final Long PJ_DATE3 = new Long (14830);
    public static final Long PJ_DATE4 = new Long (14831);
    public static final Long PJ_DATE5 = new Long (14832);
    public static final Long PJ_TEXT1 = new Long (14833);
    public static final Long PJ_TEXT2 = new Long (14834);
    public static final Long PJ_TEXT3 = new Long (14835);
    public static final Long PJ_TEXT4 = new Long (14836);
    public static final Long PJ_TEXT5 = new Long (14837);
    public static final Long PJ_TEXT6 = new Long (14838);
    public static final Long PJ_TEXT7 = new Long (14839);
    public static final Long PJ_TEXT8 = new Long (14840);
    public static final Long PJ_TEXT9 = new Long (14841);
    public static final Long PJ_TEXT10 = new Long (14842);
    public static final Long PJ_LIST1 = new Long (14843);
    public static final Long PJ_LIST2 = new Long (14844);
    public static final Long PJ_LIST3 = new Long (14845);
    public static final Long PJ_LIST4 = new Long (14846);
    public static final Long PJ_LIST5 = new Long (14847);
    /**
     * The money fields step by three: 14866, 14869, 14872, 14875, 14878. So PJ_MONEY2 is 14869 and
     * not 14867, and a loop that adds one to PJ_MONEY1 would land on numbers no PJ_MONEY name
     * holds.
     */
    public static final Long PJ_MONEY1 = new Long (14866);
    public static final Long PJ_MONEY2 = new Long (14869);
    public static final Long PJ_MONEY3 = new Long (14872);
    public static final Long PJ_MONEY4 = new Long (14875);
    public static final Long PJ_MONEY5 = new Long (14878);
    /**
     * PJ_MODIFIED_BY at 14848 continues straight after PJ_LIST5 at 14847, even though the money
     * fields are declared between them.
     */
    public static final Long PJ_MODIFIED_BY = new Long (14848);
    public static final Long PJ_DATE_MODIFIED = new Long (14849);
    public static final Long PJ_DATE_CREATED = new Long (14850);
    public static final Long PJ_SNAPSHOT_DATE = new Long (14851);
    /**
     * The two rollup times are not adjacent: PJ_LAST_QTY_ROLLUP_TIME is 14855 and
     * PJ_LAST_COST_ROLLUP_TIME is 14861, while the two rollup states sit together at 14862 and
     * 14863.
     */
    public static final Long PJ_LAST_QTY_ROLLUP_TIME = new Long (14855);
    public static final Long PJ_HAS_ATTACHMENTS_FLAG = new Long (14860);
    /**
     * The L suffix makes the literal a long, matching the Long(long) constructor. 2000008791 would
     * also fit in an int, since the int limit is 2147483647, so the suffix doesn't change the
     * value.
     */
    public static final Long PJ_HAS_DISCUSSION_FLAG  = new Long (2000008791L);
    public static final Long PJ_HAS_RELATIONSHIP_FLAG  = new Long (2000009303L);
    public static final Long PJ_LAST_COST_ROLLUP_TIME = new Long (14861);

    public static final Long PJ_QTY_ROLLUP_STATE = new Long (14862);
    public static final Long PJ_COST_ROLLUP_STATE = new Long (14863);

    public static final Long PJ_BOM_VIEW = new Long (14881);
    /**
     * Written without an L, this literal is an int widened to long for the constructor. That
     * compiles only because 2000007325 is at most 2147483647; a literal above that limit would
     * need the L.
     */
    public static final Long PJ_CONTENT_BOM_VIEW = new Long (2000007325);
    public static final Long PJ_RFQ_ATTACHMENTS = new Long (14882);
    public static final Long PJ_ITEM_ATTACHMENTS = new Long (14883);
    /**
     * 2000017630 is the largest identifier in the interface and still below the 2147483647 int
     * limit.
     */
    public static final Long PJ_PROPOSE_ALTERNATES = new Long (2000017630L);
    public static final Long PJ_CONTENT_UPDATE_FIELDS = new Long (14884);
    /**
     * The 148xx values from PJ_BOM_VIEW to PJ_CURRENT_PERIOD_STARTDATE fill 14881 to 14889. The
     * exception is 14885, which is held by PJ_PRICEPOINT_TYPE, declared near the top.
     */
    public static final Long PJ_PERIODTYPE = new Long (14886);
    public static final Long PJ_PERIODSTARTDATE = new Long (14887);
    public static final Long PJ_NUMOFPERIOD = new Long (14888);
    public static final Long PJ_CURRENT_PERIOD_STARTDATE = new Long (14889);
    /**
     * PJ_PRODUCT_LINES at 14865 lies just below PJ_MONEY1 at 14866, inside the project range even
     * though it is declared among later fields.
     */
    public static final Long PJ_PRODUCT_LINES = new Long (14865);
    /**
     * The customer, manufacturing site and subclass fields, at 17390, 17391 and 17336, fall
     * outside the 148xx project range, so they must be matched by exact value.
     */
    public static final Long PJ_CUSTOMER_FK = new Long (17390);
    public static final Long PJ_MFG_SITE_FK = new Long (17391);
    public static final Long PJ_SUBCLASS = new Long (17336);
    /**
     * These three use the 2000000000 range and are written with an L suffix. PJ_AUTHORIZED_USERS
     * at 2000000895 is one above RHEA_AUTHORIZED_USERS at 2000000894; they are two separate
     * constants despite the matching suffix.
     */
    public static final Long PJ_DISALLOWED_AML_STATUSES = new Long(2000006290L);
    public static final Long PJ_AUTHORIZED_USERS = new Long(2000000895L);
    public static final Long PJ_REQUIRE_TERMSCONDITIONS = new Long(2000007024L);
    //Filter
    public static final Long PJ_FILTER = new Long(2000007441L);


    //Sourcing Item
    public static final Long SCI_RFQ_ITEM_HAS_AML = new Long(13765);
    /**
     * SCI_RFQ_ITEM_MFR_HAS_AML at 13873 is far from SCI_HAS_AML at 14906 and from
     * SCI_RFQ_ITEM_HAS_AML above it, so similar names here do not imply nearby numbers.
     */
    public static final Long SCI_RFQ_ITEM_MFR_HAS_AML = new Long(13873);
    
    /**
     * SCI_ITEM_PK at 14893 sits below the main SCI run that starts at 14899 with SCI_PROJECT_FK,
     * so a range beginning at 14899 would skip it.
     */
    public static final Long SCI_ITEM_PK = new Long(14893);
    /**
     * SCI_LIFECYCLE_STATE at 17771 and SCI_LIFE_STATE at 14903 are two different constants with
     * close names; swapping one for the other changes which field is addressed.
     */
    public static final Long SCI_LIFECYCLE_STATE = new Long(17771);
    /**
     * Each name ending in _C is an int compile-time constant, and the Long of the same stem is
     * built from it, so the two always carry one number. Only the int works as a case label: case
     * SCBOM_LIFECYCLE_STATE_C compiles, while case SCBOM_LIFECYCLE_STATE does not. The int is
     * copied into callers at compile time, so its callers need recompiling after a change, whereas
     * the Long follows once this interface is recompiled.
     */
    public static final int SCBOM_LIFECYCLE_STATE_C = 10995;
    public static final Long SCBOM_LIFECYCLE_STATE = new Long(SCBOM_LIFECYCLE_STATE_C);
    /**
     * SCI_TARGET_COST_GRP, SCI_TARGET_COST_STRING, SCI_TARGET_CURRENCY and the later
     * SCI_TARGET_COST_CURRENCY are four different numbers: 14895, 14976, 14977 and 21522.
     * SCI_TARGET_CURRENCY and SCI_TARGET_COST_CURRENCY are not interchangeable.
     */
    public static final Long SCI_STANDARD_COST_GRP = new Long(14894);
    public static final Long SCI_TARGET_COST_GRP = new Long(14895);
    public static final Long SCI_TARGET_COST_STRING = new Long(14976);
    public static final Long SCI_TARGET_CURRENCY = new Long(14977);
    public static final Long SCI_PROJECT_FK = new Long(14899);
    public static final Long SCI_ITEM_SRC_FK = new Long (14900);
    public static final Long SCI_REFERENCED_ITEM_SRC = new Long (14901);
    public static final Long SCI_REVISION_FK = new Long (14902);
    public static final Long SCI_LIFE_STATE = new Long (14903);
    public static final Long SCI_QUOTE_LEVEL = new Long (14904);
    /**
     * SCI_QUOTE_AS and SCI_COST use 10828 and 10829, which places them in the same 108xx block as
     * SCI_LIST6 onward rather than in the 149xx block of their neighbours.
     */
    public static final int SCI_QUOTE_AS_C = 10828;
    public static final Long SCI_QUOTE_AS = new Long (SCI_QUOTE_AS_C);
    public static final int SCI_COST_C = 10829;
    public static final Long SCI_COST = new Long (SCI_COST_C);
    public static final int SCI_ITEM_DESC_C = 14905;
	public static final Long SCI_ITEM_DESC = new Long (SCI_ITEM_DESC_C);
	public static final Long SCI_HAS_AML = new Long (14906);
	public static final Long SCI_COMMODITY = new Long (14907);
	public static final int SCI_COMMODITY_FK_C =14908;
	public static final Long SCI_COMMODITY_FK = new Long (SCI_COMMODITY_FK_C);
	/**
	 * The quantity and unit fields are 14909 and 14910, and SCI_PCM_ROLLEDUP_QTY, declared further
	 * down, fills 14911 next to them.
	 */
	public static final Long SCI_QUANTITY = new Long (14909);
	public static final Long SCI_UOM_CODE = new Long (14910);
	public static final Long SCI_CUSTOM_ITEM_STATE = new Long (14912);
	public static final Long SCI_ATTACHMENT_STATE = new Long (14914);
	/**
	 * Standard cost and its currency are 14915 and 14916, while target cost and its currency are
	 * 21521 and 21522. In both pairs the value sits one below its currency.
	 */
	public static final Long SCI_STANDARD_COST = new Long (14915);
	public static final Long SCI_STANDARD_COST_CURRENCY = new Long (14916);
	public static final Long SCI_TARGET_COST = new Long (21521);
	public static final Long SCI_TARGET_COST_CURRENCY = new Long (21522);
	public static final int SCI_ITEM_NUMBER_C = 14917;
	public static final Long SCI_ITEM_NUMBER = new Long (SCI_ITEM_NUMBER_C);
	public static final Long SCI_ITEM_REVISION = new Long (14918);
	public static final int SCI_ITEM_TYPE_C = 14919;
	public static final Long SCI_ITEM_TYPE = new Long (SCI_ITEM_TYPE_C);
	/**
	 * SCI_DATE1 through SCI_LIST5 run without a gap from 14920 to 14939, so inside that run
	 * SCI_TEXT1 is 14925 and SCI_LIST1 is 14935.
	 */
	public static final Long SCI_DATE1 = new Long (14920);
	public static final Long SCI_DATE2 = new Long (14921);
	public static final Long SCI_DATE3 = new Long (14922);
	public static final Long SCI_DATE4 = new Long (14923);
	public static final Long SCI_DATE5 = new Long (14924);
	public static final Long SCI_TEXT1 = new Long (14925);
	public static final Long SCI_TEXT2 = new Long (14926);
	public static final Long SCI_TEXT3 = new Long (14927);
	public static final Long SCI_TEXT4 = new Long (14928);
	public static final Long SCI_TEXT5 = new Long (14929);
	public static final Long SCI_TEXT6 = new Long (14930);
	public static final Long SCI_TEXT7 = new Long (14931);
	public static final Long SCI_TEXT8 = new Long (14932);
	public static final Long SCI_TEXT9 = new Long (14933);
	public static final Long SCI_TEXT10 = new Long (14934);
	public static final Long SCI_LIST1 = new Long (14935);
	public static final Long SCI_LIST2 = new Long (14936);
	public static final Long SCI_LIST3 = new Long (14937);
	public static final Long SCI_LIST4 = new Long (14938);
	public static final Long SCI_LIST5 = new Long (14939);
    /**
     * SCI_LIST6 through SCI_LIST15 leave the 149xx run and take 10830 to 10839, and the multilist
     * and multitext fields continue the run to 10843. Within it, SCI_LIST15 is 10830 + 9 = 10839,
     * but SCI_LIST5 at 14939 is not one below SCI_LIST6.
     */
    public static final Long SCI_LIST6 = new Long (10830);
    public static final Long SCI_LIST7 = new Long (10831);
    public static final Long SCI_LIST8 = new Long (10832);
    public static final Long SCI_LIST9 = new Long (10833);
    public static final Long SCI_LIST10 = new Long (10834);
    public static final Long SCI_LIST11 = new Long (10835);
    public static final Long SCI_LIST12 = new Long (10836);
    public static final Long SCI_LIST13 = new Long (10837);
    public static final Long SCI_LIST14 = new Long (10838);
    public static final Long SCI_LIST15 = new Long (10839);
    public static final Long SCI_MULTILIST1 = new Long (10840);
    public static final Long SCI_MULTILIST2 = new Long (10841);
    public static final Long SCI_MULTITEXT1 = new Long (10842);
    public static final Long SCI_MULTITEXT2 = new Long (10843);
	/**
	 * As with the project money fields, these step by three: 14953, 14956, 14959, 14962, 14965.
	 */
	public static final Long SCI_MONEY1 = new Long (14953);
	public static final Long SCI_MONEY2 = new Long (14956);
	public static final Long SCI_MONEY3 = new Long (14959);
	public static final Long SCI_MONEY4 = new Long (14962);
	public static final Long SCI_MONEY5 = new Long (14965);
	/**
	 * The audit fields 14940 to 14943 follow directly on SCI_LIST5 at 14939, with SCI_PRICEPOINTS
	 * next at 14944.
	 */
	public static final Long SCI_DATE_CREATED = new Long (14940);
	public static final Long SCI_DATE_MODIFIED = new Long (14941);
	public static final Long SCI_CREATED_BY = new Long (14942);
	public static final Long SCI_MODIFIED_BY = new Long (14943);
	public static final Long SCI_PRICEPOINTS = new Long (14944);
	/**
	 * SCI_PRICE_TABLE at 17007 is one below SCI_AML_TABLE_C at 17008, in a separate range from
	 * SCI_PRICEPOINTS at 14944.
	 */
	public static final Long SCI_PRICE_TABLE = new Long (17007);
	public static final Long SCI_PRODUCT_LINES = new Long (14951);
	public static final Long SCI_DIRECT_PARTNERS = new Long (14945);
	public static final Long SCI_BUYER_CODE = new Long (14946);
	public static final Long SCI_IS_ROOT = new Long (14947);
	/**
	 * The two rolled-up quantity fields are far apart, at 14911 and 14948, so they don't form a
	 * pair by number.
	 */
	public static final Long SCI_PCM_ROLLEDUP_QTY = new Long (14911);
	public static final Long SCI_NPS_ROLLEDUP_QTY = new Long (14948);
	public static final Long SCI_ITEM_QPA = new Long (14949);
	public static final Long SCI_BEST_RESPONSE_STRING = new Long (14950);
	public static final Long SCI_IS_VALIDATED = new Long (14952);
	public static final Long SCI_CHANGED_BY = new Long (14968);
	public static final Long SCI_AML = new Long (14969);
	public static final Long SCI_BOM = new Long (14970);
	public static final Long SCI_RESPONSES = new Long (14971);
	public static final Long SCI_QUOTE_TERMS = new Long (14972);
	public static final Long SCI_QUOTE_PRICE = new Long (14973);
	public static final Long SCI_QUOTE_RISKS = new Long (14974);
	public static final Long SCI_COMMERCE_DATA = new Long (14975);
	/**
	 * SCI_BOM_TABLE and SCI_PARTNER_TABLE at 17074 and 17075 come right after SCBOM_PARTNER_TABLE
	 * at 17073.
	 */
	public static final Long SCI_BOM_TABLE = new Long (17074);
	public static final Long SCI_PARTNER_TABLE = new Long (17075);
	public static final int SCI_AML_TABLE_C = 17008;
	public static final Long SCI_AML_TABLE = new Long (SCI_AML_TABLE_C);
	public static final Long SCI_ATTACHMENTS = new Long (17405);
	/**
	 * The buyer, planner and make-or-buy numbers differ per group: 10935 to 10937 here, 10944 to
	 * 10946 for RS_ and 10941 to 10943 for AR_. A switch built on SCI_BUYER_C therefore does not
	 * match the RS_BUYER value 10944.
	 */
	public static final int SCI_BUYER_C = 10935;
	public static final Long SCI_BUYER = new Long (SCI_BUYER_C);
	public static final int SCI_PLANNER_C = 10936;
	public static final Long SCI_PLANNER = new Long (SCI_PLANNER_C);
	public static final int SCI_MAKE_BUY_C = 10937;
	public static final Long SCI_MAKE_BUY = new Long (SCI_MAKE_BUY_C);
    /**
     * SCI_PUBLISH_DATE at 10858 and SCI_PUBLISH_STATUS at 10827 are not adjacent; 10858 follows
     * straight after SCMV_MULTITEXT2 at 10857.
     */
    public static final Long SCI_PUBLISH_DATE = new Long (10858);
	public static final Long SCI_PUBLISH_STATUS = new Long (10827);
	public static final Long SCI_ITEM_SUBCLASS = new Long (10993);
	/**
	 * These three are long literals above two billion; each is below 2147483647, so they fit in
	 * the int range too.
	 */
	public static final Long SCI_TLA_FILTER = new Long(2000007442L);
	public static final Long SCI_PRESERVE_AML = new Long(2000007756L);
	public static final Long SCI_PRESERVE_BOM = new Long(2000007573L);

	/**
	 * The change-item fields use 17220 to 17225, but SCI_CHG_ITEM_NUMBER, declared first, takes
	 * the top value 17225, so declaration order is not numeric order.
	 */
	public static final Long SCI_CHG_ITEM_NUMBER = new Long(17225);
	public static final Long SCI_CHG_ITEM_QPA = new Long(17220);
	public static final Long SCI_CHG_ITEM_REV = new Long(17221);
	public static final Long SCI_CHG_ITEM_UOM_CODE = new Long(17222);
	public static final Long SCI_CHG_ITEM_DESC = new Long(17223);
	public static final int SCI_CHG_ITEM_TYPE_C = 17224;
	public static final Long SCI_CHG_ITEM_TYPE = new Long(SCI_CHG_ITEM_TYPE_C);
	/**
	 * SCI_CHG_REDLINE_ITEM_TYPE at 15056 lies outside the 17220 to 17225 run of the other
	 * change-item fields.
	 */
	public static final int SCI_CHG_REDLINE_ITEM_TYPE_C = 15056;
	public static final Long SCI_CHG_REDLINE_ITEM_TYPE = new Long(SCI_CHG_REDLINE_ITEM_TYPE_C);
	//---Sourcing Item BOM class Info
	public static final Long SCBOM_ITEM_NUMBER=new Long(17009);
	/**
	 * From SCBOM_ITEM_NUMBER at 17009, the BOM fields mostly count upward in declaration order
	 * through SCBOM_TARGET_COST_STRING at 17060. The list and text fields break that order, as
	 * noted below.
	 */
	public static final Long SCBOM_ITEM_QPA=new Long(17010);
	public static final Long SCBOM_ITEM_REVISION=new Long(17011);
	public static final Long SCBOM_UOM_CODE=new Long(17012);
	public static final Long SCBOM_BEST_RESPONSE_STRING=new Long(17013);
	public static final Long SCBOM_BUYER_CODE=new Long(17014);
	public static final Long SCBOM_COMMODITY=new Long(17015);
	public static final Long SCBOM_COMMODITY_FK=new Long(17016);
	public static final Long SCBOM_CREATED_BY=new Long(17017);
	public static final Long SCBOM_DATE_CREATED=new Long(17018);
	public static final Long SCBOM_DATE1=new Long(17019);
	public static final Long SCBOM_DATE2=new Long(17020);
	public static final Long SCBOM_DATE3=new Long(17021);
	public static final Long SCBOM_DATE4=new Long(17022);
	public static final Long SCBOM_DATE5=new Long(17023);
	public static final Long SCBOM_ITEM_DESC=new Long(17024);
	public static final Long SCBOM_DIRECT_PARTNERS=new Long(17025);
	public static final Long SCBOM_HAS_AML=new Long(17026);
	public static final Long SCBOM_ATTACHMENT_STATE=new Long(17027);
	public static final Long SCBOM_CUSTOM_ITEM_STATE=new Long(17028);
	public static final Long SCBOM_IS_ROOT=new Long(17029);
	public static final Long SCBOM_IS_VALIDATED=new Long(17030);
	public static final Long SCBOM_CHANGED_BY=new Long(17031);
	public static final Long SCBOM_REFERENCED_ITEM_SRC=new Long(17032);
	public static final Long SCBOM_ITEM_TYPE=new Long(17033);
	public static final Long SCBOM_MODIFIED_BY=new Long(17034);
	public static final Long SCBOM_DATE_MODIFIED=new Long(17035);
	/**
	 * SCBOM money fields are consecutive, 17036 to 17040, unlike the step of three used for
	 * SCI_MONEY. The spacing holds per group and can't be assumed across groups.
	 */
	public static final Long SCBOM_MONEY1=new Long(17036);
	public static final Long SCBOM_MONEY2=new Long(17037);
	public static final Long SCBOM_MONEY3=new Long(17038);
	public static final Long SCBOM_MONEY4=new Long(17039);
	public static final Long SCBOM_MONEY5=new Long(17040);
	public static final Long SCBOM_NPS_ROLLEDUP_QTY=new Long(17041);
	public static final Long SCBOM_LIST1=new Long(17042);
	public static final Long SCBOM_LIST2=new Long(17043);
	public static final Long SCBOM_LIST3=new Long(17044);
	public static final Long SCBOM_LIST4=new Long(17045);
	public static final Long SCBOM_LIST5=new Long(17046);
    /**
     * SCBOM_LIST6 through SCBOM_LIST9 are 17452 to 17455, but SCBOM_LIST10 drops to 17451 and
     * SCBOM_LIST11 through SCBOM_LIST15 are 17442 to 17446. The list index therefore does not map
     * to a number by adding an offset.
     */
    public static final Long SCBOM_LIST6 = new Long (17452);
    public static final Long SCBOM_LIST7 = new Long (17453);
    public static final Long SCBOM_LIST8 = new Long (17454);
    public static final Long SCBOM_LIST9 = new Long (17455);
    public static final Long SCBOM_LIST10 = new Long (17451);
	public static final Long SCBOM_LIST11 = new Long (17442);
	public static final Long SCBOM_LIST12 = new Long (17443);
	public static final Long SCBOM_LIST13 = new Long (17444);
	public static final Long SCBOM_LIST14 = new Long (17445);
	public static final Long SCBOM_LIST15 = new Long (17446);
	public static final Long SCBOM_ITEM_PK=new Long(17047);
	public static final Long SCBOM_PRICEPOINTS=new Long(17048);
	public static final Long SCBOM_PRICE_TABLE=new Long(17049);
	public static final Long SCBOM_PRODUCT_LINES=new Long(17050);
	public static final Long SCBOM_PROJECT_FK=new Long(17051);
	public static final Long SCBOM_QUANTITY=new Long(17052);
	public static final Long SCBOM_QUOTE_LEVEL=new Long(17053);
	public static final Long SCBOM_REVISION_FK=new Long(17054);
	public static final Long SCBOM_ITEM_SRC_FK=new Long(17055);
	public static final Long SCBOM_STANDARD_COST_GRP=new Long(17056);
	public static final Long SCBOM_LIFE_STATE=new Long(17057);
	public static final Long SCBOM_TARGET_COST_GRP=new Long(17058);
	public static final Long SCBOM_TARGET_CURRENCY=new Long(17059);
	public static final Long SCBOM_TARGET_COST_STRING=new Long(17060);
	/**
	 * SCBOM_TEXT1 is 17061 and SCBOM_TEXT10 is 17062, leaving SCBOM_TEXT2 through SCBOM_TEXT9 at
	 * 17063 to 17070; in numeric order TEXT10 comes second.
	 */
	public static final Long SCBOM_TEXT1=new Long(17061);
	public static final Long SCBOM_TEXT2=new Long(17063);
	public static final Long SCBOM_TEXT3=new Long(17064);
	public static final Long SCBOM_TEXT4=new Long(17065);
	public static final Long SCBOM_TEXT5=new Long(17066);
	public static final Long SCBOM_TEXT6=new Long(17067);
	public static final Long SCBOM_TEXT7=new Long(17068);
	public static final Long SCBOM_TEXT8=new Long(17069);
	public static final Long SCBOM_TEXT9=new Long(17070);
	public static final Long SCBOM_TEXT10=new Long(17062);
	public static final Long SCBOM_BOM_TABLE=new Long(17072);
	public static final Long SCBOM_PARTNER_TABLE=new Long(17073);
	/**
	 * The publish fields 17408 and 17409 sit apart from the rest of the BOM group.
	 */
	public static final Long SCBOM_PUBLISH_DATE=new Long(17408);
	public static final Long SCBOM_PUBLISH_STATUS=new Long(17409);
	/**
	 * The multi-value fields 17447 to 17450 fill the gap between SCBOM_LIST15 at 17446 and
	 * SCBOM_LIST10 at 17451. So 17442 to 17455 is one unbroken block shared by the list, multilist
	 * and multitext names.
	 */
	public static final Long SCBOM_MULTILIST1=new Long(17447);
	public static final Long SCBOM_MULTILIST2=new Long(17448);
	public static final Long SCBOM_MULTITEXT1=new Long(17449);
	public static final Long SCBOM_MULTITEXT2=new Long(17450);

    /**
     * SCAML_ and SCMV_ names are interleaved in this block. SCAML_PK at 14896 sits just after
     * SCI_TARGET_COST_GRP at 14895, and SCMV_ITEM_PK is 15008.
     */
    public static final Long SCAML_PK = new Long(14896);
	/**
	 * SCMV fields from 14979 up to SCMV_LIST5 at 15007 count up by one in declaration order, so
	 * SCMV_TEXT1 at 14993 is 14988 + 5.
	 */
	public static final Long SCMV_PROJECT_FK = new Long(14979);
	public static final int SCMV_MANUFACTURER_PART_FK_C = 14980;
	public static final Long SCMV_MANUFACTURER_PART_FK = new Long(SCMV_MANUFACTURER_PART_FK_C);
    public static final int SCMV_MANUFACTURER_FK_C = 14981;
	public static final Long SCMV_MANUFACTURER_FK = new Long(SCMV_MANUFACTURER_FK_C);
	public static final int SCMV_LIFE_STATE_C = 14982;
	public static final Long SCMV_LIFE_STATE = new Long(SCMV_LIFE_STATE_C);
	public static final int SCMV_ITEM_DESC_C = 14983;
	public static final Long SCMV_ITEM_DESC = new Long(SCMV_ITEM_DESC_C);
	public static final Long SCMV_ATTACHMENT_STATE = new Long(14984);
	public static final int SCMV_ITEM_NUMBER_C = 14985;
	public static final Long SCMV_ITEM_NUMBER = new Long(SCMV_ITEM_NUMBER_C);
	public static final int SCMV_ITEM_TYPE_C = 14986;
	public static final Long SCMV_ITEM_TYPE = new Long(SCMV_ITEM_TYPE_C);
	public static final int SCMV_MANUFACTURER_C = 14987;
	public static final Long SCMV_MANUFACTURER = new Long(SCMV_MANUFACTURER_C);
	public static final Long SCMV_DATE1 = new Long(14988);
	public static final Long SCMV_DATE2 = new Long(14989);
	public static final Long SCMV_DATE3 = new Long(14990);
	public static final Long SCMV_DATE4 = new Long(14991);
	public static final Long SCMV_DATE5 = new Long(14992);
	public static final Long SCMV_TEXT1 = new Long(14993);
	public static final Long SCMV_TEXT2 = new Long(14994);
	public static final Long SCMV_TEXT3 = new Long(14995);
	public static final Long SCMV_TEXT4 = new Long(14996);
	public static final Long SCMV_TEXT5 = new Long(14997);
	public static final Long SCMV_TEXT6 = new Long(14998);
	public static final Long SCMV_TEXT7 = new Long(14999);
	public static final Long SCMV_TEXT8 = new Long(15000);
	public static final Long SCMV_TEXT9 = new Long(15001);
	public static final Long SCMV_TEXT10 = new Long(15002);
	public static final Long SCMV_LIST1 = new Long(15003);
	public static final Long SCMV_LIST2 = new Long(15004);
	public static final Long SCMV_LIST3 = new Long(15005);
	public static final Long SCMV_LIST4 = new Long(15006);
	public static final Long SCMV_LIST5 = new Long(15007);
	/**
	 * SCMV_LIST6 through SCMV_MULTITEXT2 take 10844 to 10857, right after SCI_MULTITEXT2 at 10843.
	 * The SCI_ and SCMV_ extra list fields thus share one continuous run, which SCI_PUBLISH_DATE
	 * then extends to 10858.
	 */
	public static final Long SCMV_LIST6 = new Long(10844);
	public static final Long SCMV_LIST7 = new Long(10845);
	public static final Long SCMV_LIST8 = new Long(10846);
	public static final Long SCMV_LIST9 = new Long(10847);
	public static final Long SCMV_LIST10 = new Long(10848);
    public static final Long SCMV_LIST11 = new Long(10849);
    public static final Long SCMV_LIST12 = new Long(10850);
    public static final Long SCMV_LIST13 = new Long(10851);
    public static final Long SCMV_LIST14 = new Long(10852);
    public static final Long SCMV_LIST15 = new Long(10853);
    public static final Long SCMV_MULTILIST1 = new Long(10854);
    public static final Long SCMV_MULTILIST2 = new Long(10855);
    public static final Long SCMV_MULTITEXT1 = new Long(10856);
    public static final Long SCMV_MULTITEXT2 = new Long(10857);
    public static final Long SCMV_ITEM_PK = new Long(15008);
	/**
	 * SCAML_STATUS at 15009 follows SCMV_ITEM_PK at 15008. The remaining SCAML_ and SCMV_ fields
	 * lie between 15009 and 15036, with both prefixes mixed.
	 */
	public static final int SCAML_STATUS_C = 15009;
	public static final Long SCAML_STATUS = new Long(SCAML_STATUS_C);
	/**
	 * SCAML_IS_QUOTED at 8939 is the smallest Long in the interface, so a range test starting near
	 * 10000 would exclude it.
	 */
	public static final Long SCAML_IS_QUOTED = new Long(8939);
	/**
	 * SCAML_PUBLISHED_DATE at 10980 and SCAML_PUBLISH_STATUS at 10981 form a numeric pair although
	 * they are declared far apart.
	 */
	public static final Long SCAML_PUBLISHED_DATE = new Long(10980);
	public static final Long SCAML_AML_SPLIT_PERCENT = new Long(15010);
	public static final Long SCAML_SRC_STATE = new Long(15011);
	public static final Long SCAML_SANDBOX_STATE = new Long(15025);
	public static final Long SCMV_DATE_CREATED = new Long(15012);
	public static final Long SCMV_DATE_MODIFIED = new Long(15013);
    public static final Long SCMV_CREATED_BY = new Long(15014);
	public static final Long SCMV_MODIFIED_BY = new Long(15015);
	public static final Long SCAML_ITEM_FK = new Long(15016);
	public static final Long SCMV_SOL_DATE = new Long(15017);
	public static final Long SCMV_EOL_DATE = new Long(15018);
	public static final int SCAML_MFRITEM_FK_C = 15019;
	public static final Long SCAML_MFRITEM_FK = new Long(SCAML_MFRITEM_FK_C);
	public static final Long SCAML_DATE_CREATED = new Long(15020);
	public static final Long SCAML_DATE_MODIFIED = new Long(15021);
	public static final Long SCAML_CREATED_BY = new Long(15022);
    public static final Long SCAML_MODIFIED_BY = new Long(15023);
	public static final Long SCAML_LIFE_STATE = new Long(15024);
	public static final Long SCAML_CHANGED_BY = new Long(15029);
	/**
	 * SCAML_MFG_SITE_FK at 10989 sits in the 109xx range next to SCMV_COST 10987 and SCMV_QUOTE_AS
	 * 10988, not among the 150xx SCAML fields.
	 */
	public static final Long SCAML_MFG_SITE_FK = new Long(10989);
	/**
	 * SCMV money steps by three from 15037 to 15049, starting right after SCMV_COMMERCE_DATA at
	 * 15036.
	 */
	public static final Long SCMV_MONEY1 = new Long(15037);
	public static final Long SCMV_MONEY2 = new Long(15040);
	public static final Long SCMV_MONEY3 = new Long(15043);
	public static final Long SCMV_MONEY4 = new Long(15046);
	public static final Long SCMV_MONEY5 = new Long(15049);
	public static final Long SCMV_CHANGED_BY = new Long(15031);
	public static final Long SCMV_PCM_ROLLEDUP_QTY = new Long(15027);
	public static final Long SCMV_NPS_ROLLEDUP_QTY = new Long(15028);
	public static final int SCMV_IS_VALIDATED_C = 15030;
	public static final Long SCMV_IS_VALIDATED = new Long(SCMV_IS_VALIDATED_C);
	public static final Long SCMV_RESPONSES = new Long(15032);
	public static final Long SCMV_QUOTE_TERMS = new Long(15033);
	public static final Long SCMV_QUOTE_PRICE = new Long(15034);
	public static final Long SCMV_QUOTE_RISKS = new Long(15035);
	public static final Long SCMV_COMMERCE_DATA = new Long(15036);
	/**
	 * SCMV_PRICE_TABLE at 17006 is one below SCI_PRICE_TABLE at 17007; the two price tables are
	 * distinct numbers.
	 */
	public static final Long SCMV_PRICE_TABLE = new Long(17006);
	public static final Long SCMV_ATTACHMENTS = new Long(17407);
	/**
	 * SCMV_LIFECYCLE_PHASE_C at 10947 is the int twin; 10947 is one above RS_MAKE_BUY_C at 10946.
	 */
	public static final int SCMV_LIFECYCLE_PHASE_C = 10947;
	public static final Long SCMV_LIFECYCLE_PHASE = new Long(SCMV_LIFECYCLE_PHASE_C);
	public static final Long SCMV_COST = new Long(10987);
	public static final Long SCMV_QUOTE_AS = new Long(10988);
	/**
	 * SCAML_MFR_REFERENCENOTES and SCAML_PARTNER_TABLE are in the 2000000000 range, while
	 * SCAML_PUBLISH_STATUS between them is an ordinary 10981.
	 */
	public static final Long SCAML_MFR_REFERENCENOTES = new Long(2000006283L);
	public static final Long SCAML_PUBLISH_STATUS = new Long (10981);
	public static final Long SCAML_PARTNER_TABLE = new Long (2000000896L);

	//PricePoint
	public static final Long PP_CLASS_ID = new Long (13900);
	/**
	 * The price point fields span 13902 to 13920 with gaps (13907 is followed by 13909), so PP_
	 * numbers can't be produced by counting.
	 */
	public static final Long PP_PK = new Long (13902);
	public static final Long PP_QUANTITY = new Long (13903);
	public static final Long PP_START_DATERANGE = new Long (13904);
	public static final Long PP_END_DATERANGE = new Long (13905);
	public static final Long PP_INDEX = new Long (13906);
	public static final Long PP_RFQ_HEADER_FK = new Long (13907);
	public static final Long PP_SC_ITEM_FK = new Long (13909);
	public static final Long PP_DATE_CREATED = new Long (13911);
	public static final Long PP_DATE_MODIFIED = new Long (13912);
	public static final Long PP_CREATED_BY = new Long (13913);
	public static final Long PP_MODIFIED_BY = new Long (13915);
	public static final Long PP_PRICEPOINT_ID = new Long (13917);
	public static final Long PP_PROJECT_FK = new Long (13918);
	public static final Long PP_PARENT_PPID = new Long (13920);
	/**
	 * PP_REQUIED at 2000007755 sits beside SCI_PRESERVE_AML at 2000007756 and
	 * RLV_SCI_COMMODITY_FK_C at 2000007757, so values in this high range are interleaved across
	 * groups.
	 */
	public static final Long PP_REQUIED = new Long (2000007755L);


	//RfQuote Header Enhanced BO Standard Info
	public static final Long RHEA_CLASS_ID = new Long (13921);
	/**
	 * RHEA numbers run from 13922 up through RHEA_MONEY5 at 14010. The project-link and customer
	 * fields sit separately at 16797 to 16809, and a few flags are in the 2000000000 range.
	 */
	public static final Long RHEA_PK=new Long(13922);
	public static final Long RHEA_TOTAL_PRICEPOINTS=new Long(13924);
	public static final Long RHEA_NUMBER=new Long(13925);
	public static final Long RHEA_DESC=new Long(13926);
	public static final Long RHEA_DUE_DATE=new Long(13928);
	public static final Long RHEA_RFQ_TYPE=new Long(13929);
	public static final Long RHEA_DISSEMINATED_METHOD=new Long(13930);
	public static final Long RHEA_BIDDING_INSTRUCTIONS=new Long(13931);
	public static final Long RHEA_PROGRAM_FK=new Long(13932);
	public static final Long RHEA_PRICE_POINTS=new Long(13934);
	/**
	 * RHEA_DATE1 through RHEA_TEXT10 run without a gap from 13935 to 13949, so RHEA_TEXT1 is 13935
	 * + 5 = 13940.
	 */
	public static final Long RHEA_DATE1=new Long(13935);
	public static final Long RHEA_DATE2=new Long(13936);
	public static final Long RHEA_DATE3=new Long(13937);
	public static final Long RHEA_DATE4=new Long(13938);
	public static final Long RHEA_DATE5=new Long(13939);
	public static final Long RHEA_TEXT1=new Long(13940);
	public static final Long RHEA_TEXT2=new Long(13941);
	public static final Long RHEA_TEXT3=new Long(13942);
	public static final Long RHEA_TEXT4=new Long(13943);
	public static final Long RHEA_TEXT5=new Long(13944);
	public static final Long RHEA_TEXT6=new Long(13945);
	public static final Long RHEA_TEXT7=new Long(13946);
	public static final Long RHEA_TEXT8=new Long(13947);
	public static final Long RHEA_TEXT9=new Long(13948);
	public static final Long RHEA_TEXT10=new Long(13949);
	public static final Long RHEA_LIFE_STATE=new Long(13950);
	/**
	 * The current price point indicator, key and id are 13951, 13952 and 13954; they skip 13953,
	 * so they are not three consecutive values.
	 */
	public static final Long RHEA_CURRENT_PP_IND=new Long(13951);
	public static final Long RHEA_CURRENT_PP_FK=new Long(13952);
	public static final Long RHEA_CURRENT_PP_ID=new Long(13954);
	public static final Long RHEA_COMPANY_FK=new Long(13966);
	public static final Long RHEA_CURRENCY_SNAPSHOT_DATE=new Long(13968);
	public static final Long RHEA_COMMENT_STATE=new Long(13969);
	public static final Long RHEA_CREATED_BY=new Long(13970);
	public static final Long RHEA_DATE_CREATED=new Long(13972);
	public static final Long RHEA_DATE_MODIFIED=new Long(13973);
	public static final Long RHEA_MODIFIED_BY=new Long(13974);
	public static final Long RHEA_OWNER_FK=new Long(13976);
	public static final Long RHEA_PROJECT_FK=new Long(13978);
	/**
	 * RHEA_LIST1 through RHEA_LIST5 run 13980 to 13984, while RHEA_MONEY1 through RHEA_MONEY5 step
	 * by three from 13998 to 14010.
	 */
	public static final Long RHEA_LIST1=new Long(13980);
	public static final Long RHEA_LIST2=new Long(13981);
	public static final Long RHEA_LIST3=new Long(13982);
	public static final Long RHEA_LIST4=new Long(13983);
	public static final Long RHEA_LIST5=new Long(13984);
	public static final Long RHEA_MONEY1=new Long(13998);
	public static final Long RHEA_MONEY2=new Long(14001);
	public static final Long RHEA_MONEY3=new Long(14004);
	public static final Long RHEA_MONEY4=new Long(14007);
	public static final Long RHEA_MONEY5=new Long(14010);
	/**
	 * The requested, required and shared field lists are 13985, 13986 and 13987, directly after
	 * RHEA_LIST5.
	 */
	public static final Long RHEA_REQUESTED_FIELDS=new Long(13985);
	public static final Long RHEA_REQUIRED_FIELDS=new Long(13986);
	public static final Long RHEA_SHARED_FIELDS=new Long(13987);
	/**
	 * RHEA_AUTHORIZED_USERS (2000000894) and RHEA_REQUIRE_TERMSCONDITIONS (2000007023) are each
	 * one below the matching PJ_ values 2000000895 and 2000007024, so project and header constants
	 * are not interchangeable.
	 */
	public static final Long RHEA_AUTHORIZED_USERS = new Long(2000000894L);
	public static final Long RHEA_REQUIRE_TERMSCONDITIONS = new Long(2000007023L);
	public static final Long RHEA_SENT_DATE=new Long(13989);
	public static final Long RHEA_NOTIFY_TO_ROLL_PERIOD=new Long(13990);
	public static final Long RHEA_SITE_FK=new Long(13991);
	public static final Long RHEA_PERIOD_TYPE=new Long(13993);
	public static final Long RHEA_PERIOD_START_DATE=new Long(13994);
	public static final Long RHEA_LAST_ROLLFORWARD_DATE=new Long(13995);
	public static final Long RHEA_ATTACHMENT_STATE=new Long(13997);
	/**
	 * The discussion and relationship flags, 2000008792 and 2000009304, are each one above
	 * PJ_HAS_DISCUSSION_FLAG and PJ_HAS_RELATIONSHIP_FLAG.
	 */
	public static final Long RHEA_HAS_DISCUSSION_FLAG=new Long(2000008792L);
	public static final Long RHEA_HAS_RELATIONSHIP_FLAG=new Long(2000009304L);

	/**
	 * RHEA_INTERNAL_NOTES at 13927 fills the gap between RHEA_DESC 13926 and RHEA_DUE_DATE 13928.
	 */
	public static final Long RHEA_INTERNAL_NOTES=new Long(13927);
	/**
	 * The rollup states and times, 13955 to 13958, come right after RHEA_CURRENT_PP_ID at 13954.
	 * The fields through RHEA_REQUOTE_COUNT at 13965 continue that run, skipping 13961.
	 */
	public static final Long RHEA_QTY_ROLLUP_STATE = new Long(13955);
	public static final Long RHEA_COST_QTY_ROLLUP_STATE = new Long(13956);
	public static final Long RHEA_LAST_QTY_ROLLUP_TIME = new Long(13957);
	public static final Long RHEA_LAST_COST_QTY_ROLLUP_TIME = new Long(13958);
	public static final Long RHEA_CURRENCY_CODE = new Long(13959);
	public static final Long RHEA_PROGRAM_KEY = new Long(13960);
	public static final Long RHEA_SUPPLIER_COUNT = new Long(13962);
	public static final Long RHEA_RESPONSE_PERCENTAGE = new Long(13963);
	public static final Long RHEA_PRODUCT_LINES = new Long(13964);
	public static final Long RHEA_REQUOTE_COUNT = new Long(13965);
	/**
	 * RHEA_PROJECT_DESCRIPTION at 16797 is one below RHEA_PROJECT_NUMBER at 16798, although it is
	 * declared after it. The customer and site keys, 16809 and 16804, are likewise out of order.
	 */
	public static final Long RHEA_PROJECT_NUMBER = new Long(16798);
	public static final Long RHEA_PROJECT_DESCRIPTION = new Long(16797);
    public static final Long RHEA_CUSTOMER_FK = new Long (16809);
    public static final Long RHEA_MFG_SITE_FK = new Long (16804);

	//RfQuote Suplier Enhanced BO Standard Info
	public static final Long RS_CLASS_ID = new Long(14012);
	/**
	 * RS_ fields mostly live between 14013 and 14097, yet several sit in other ranges: 11812,
	 * 109xx, the 138xx money fields, 168xx, 174xx and the 2000000000 range. Membership in the
	 * group therefore can't be tested by range.
	 */
	public static final Long RS_PK = new Long(14013);
	public static final Long RS_ITEM_FK = new Long(14050);
	public static final Long RS_SC_ITEM_FK = new Long(14015);
	/**
	 * RS_SCI_PUBLISH_DATE at 17402 and RS_SCI_PUBLISH_STATUS at 17404 are two apart, not adjacent.
	 */
	public static final Long RS_SCI_PUBLISH_DATE = new Long(17402);
	public static final Long RS_SCI_PUBLISH_STATUS = new Long(17404);
	public static final int RS_ITEM_NUMBER_C = 14057;
	public static final Long RS_ITEM_NUMBER = new Long(RS_ITEM_NUMBER_C);
	public static final int RS_ITEM_DESC_C = 14058;
	public static final Long RS_ITEM_DESC = new Long(RS_ITEM_DESC_C);
	public static final Long RS_ITEM_SUBCLASS = new Long (2000007926L);
	public static final int RS_ITEM_MANUFACTURER_C =14059;
	public static final Long RS_ITEM_MANUFACTURER = new Long(RS_ITEM_MANUFACTURER_C);
	/**
	 * RS_MFR_PART_NUMBER_C is an int at 2000009324, which fits because it is below 2147483647, and
	 * new Long widens it without change. AR_AML_MFR_PART_NUMBER_C holds the neighbouring
	 * 2000009323.
	 */
	public static final int RS_MFR_PART_NUMBER_C =2000009324;
	public static final Long RS_MFR_PART_NUMBER = new Long(RS_MFR_PART_NUMBER_C);
	/**
	 * RS_SCI_MFR_FK at 10994 sits in the 109xx range with RS_SCI_LOOKUP_STATUS 10991, next to
	 * SCBOM_LIFECYCLE_STATE_C at 10995.
	 */
	public static final Long RS_SCI_MFR_FK = new Long(10994);
	public static final Long RS_AML_SPLIT = new Long(14060);
	public static final Long RS_AML_FK = new Long(14054);
	public static final int RS_AML_STATUS_C = 14062;
	public static final Long RS_AML_STATUS = new Long(RS_AML_STATUS_C);
	public static final Long RS_AML_MFRITEM_FK = new Long(14063);
	public static final Long RS_AML_ITEM_FK = new Long(14074);
	/**
	 * The supplier key at 14052 lies well above RS_SUPPLIER_NAME 14017 and RS_SUPPLIER_STATUS
	 * 14018, even though the three are declared together.
	 */
	public static final int RS_SUPPLIER_FK_C = 14052;
	public static final Long RS_SUPPLIER_FK = new Long(RS_SUPPLIER_FK_C);
	public static final int RS_SUPPLIER_NAME_C = 14017;
	public static final Long RS_SUPPLIER_NAME = new Long(RS_SUPPLIER_NAME_C);
	public static final int RS_SUPPLIER_STATUS_C = 14018;
	public static final Long RS_SUPPLIER_STATUS = new Long(RS_SUPPLIER_STATUS_C);
	public static final Long RS_RESPONSE_TYPE = new Long(14019);
	public static final Long RS_EVENT_STATE = new Long(14020);
	public static final int RS_EDIT_STATE_C = 14021;
	public static final Long RS_EDIT_STATE = new Long(RS_EDIT_STATE_C);
	public static final Long RS_BID_STATE = new Long(14022);
	public static final int RS_NO_BID_REASON_C = 14023;
	public static final Long RS_NO_BID_REASON = new Long(RS_NO_BID_REASON_C);
	/**
	 * RS_ROLLEDUP_QTY at 11812 is the only RS_ value in the 118xx range. The PCM and NPS rolled-up
	 * quantities declared further down are separate, at 14194 and 14195.
	 */
	public static final Long RS_ROLLEDUP_QTY = new Long(11812);
	public static final int RS_UOM_CODE_C = 14024;
	public static final Long RS_UOM_CODE = new Long(RS_UOM_CODE_C);
	/**
	 * From RS_DUE_DATE_C at 14025 through RS_AVAILABLE_INVENTORY_C at 14036, these fields count up
	 * by one in declaration order, so RS_NCNR_C is 14025 + 4 = 14029. The 14030 in that run
	 * belongs to RS_SC_ITEM_REVISION, which has no int twin.
	 */
	public static final int RS_DUE_DATE_C = 14025;
	public static final Long RS_DUE_DATE = new Long(RS_DUE_DATE_C);
	public static final int RS_MINIMUM_C = 14026;
	public static final Long RS_MINIMUM = new Long(RS_MINIMUM_C);
	public static final int RS_MULTIPLE_C = 14027;
	public static final Long RS_MULTIPLE = new Long(RS_MULTIPLE_C);
	public static final int RS_STANDARD_LEAD_TIME_C = 14028;
	public static final Long RS_STANDARD_LEAD_TIME = new Long(RS_STANDARD_LEAD_TIME_C);
	public static final int RS_NCNR_C = 14029;
	public static final Long RS_NCNR = new Long(RS_NCNR_C);
	public static final Long RS_SC_ITEM_REVISION = new Long(14030);
	public static final int RS_START_OF_LIFE_DATE_C = 14031;
	public static final Long RS_START_OF_LIFE_DATE = new Long(RS_START_OF_LIFE_DATE_C);
	public static final int RS_END_OF_LIFE_DATE_C = 14032;
	public static final Long RS_END_OF_LIFE_DATE = new Long(RS_END_OF_LIFE_DATE_C);
	public static final int RS_TERMS_OF_SALE_C = 14033;
	public static final Long RS_TERMS_OF_SALE = new Long(RS_TERMS_OF_SALE_C);
	public static final int RS_COUNTRY_OF_ORIGIN_C = 14034;
	public static final Long RS_COUNTRY_OF_ORIGIN = new Long(RS_COUNTRY_OF_ORIGIN_C);
	public static final int RS_QUOTE_VALID_UNTIL_DATE_C = 14035;
	public static final Long RS_QUOTE_VALID_UNTIL_DATE = new Long(RS_QUOTE_VALID_UNTIL_DATE_C);
	public static final int RS_AVAILABLE_INVENTORY_C = 14036;
	public static final Long RS_AVAILABLE_INVENTORY = new Long(RS_AVAILABLE_INVENTORY_C);
	/**
	 * Total price, its value and its currency are 14037, 14038 and 14039. They are three separate
	 * Longs with no int twins, so none can be a switch label.
	 */
	public static final Long RS_TOTAL_PRICE = new Long(14037);
	public static final Long RS_TOTAL_PRICE_VALUE = new Long(14038);
	public static final Long RS_TOTAL_PRICE_CURRENCY = new Long(14039);
	public static final Long RS_PRICEPOINT_IND = new Long(14040);
	public static final Long RS_COMMENT_STATE = new Long(14041);
	public static final Long RS_INVALID_FIELDS = new Long(14042);
	public static final Long RS_RESPONDED_SCHEDULE_STATE = new Long(14043);
	public static final int RS_LIFE_STATE_C = 14044;
	public static final Long RS_LIFE_STATE = new Long(RS_LIFE_STATE_C);
	public static final Long RS_REQUOTE_STATE = new Long(14045);
	public static final Long RS_SANDBOX_STATE = new Long(14046);
	/**
	 * RS_TARGET_COST_STRING (14159) and RS_TARGET_COST_CURRENCY (14269) are not a consecutive
	 * pair. The RS_SCI_ versions, 14270 and 14271, differ from both, and RS_TARGET_COST is yet
	 * another number, 14047.
	 */
	public static final Long RS_TARGET_COST_STRING = new Long(14159);
	public static final Long RS_TARGET_COST_CURRENCY = new Long(14269);
	public static final Long RS_SCI_TARGET_COST_STRING = new Long(14270);
	public static final Long RS_SCI_TARGET_COST_CURRENCY = new Long(14271);
	public static final Long RS_TARGET_COST = new Long(14047);
	public static final Long RS_TARGET_PRICE = new Long(14048);
	public static final Long RS_TARGET_CURRENCY = new Long(14049);
	public static final Long RS_SUPPLIER_TYPE = new Long(14056);
	public static final Long RS_BEST_RESPONSE_TYPE = new Long(14061);
	public static final Long RS_IS_BEST_RESPONSE = new Long(14218);
	/**
	 * RS_PRICE at 14065 is followed by RS_DATE_CREATED_C at 14066, the only RS_ audit field with
	 * an int twin.
	 */
	public static final Long RS_PRICE = new Long(14065);
	public static final int RS_DATE_CREATED_C = 14066;
	public static final Long RS_DATE_CREATED = new Long(RS_DATE_CREATED_C);
	public static final Long RS_DATE_MODIFIED = new Long(14067);
	public static final Long RS_CREATED_BY = new Long(14068);
	public static final Long RS_MODIFIED_BY = new Long(14072);
	public static final Long RS_ITEM_TYPE = new Long(14070);
	public static final Long RS_SC_QUOTE_LEVEL = new Long(14268);
	public static final Long RS_ITEM_HAS_AML = new Long(14071);
	public static final Long RS_HANDLE = new Long(14076);
	/**
	 * RS_CURRENCY through RS_COST are 16924 to 16927, and RS_ITEM_CHANGE is 16929, two above
	 * RS_COST.
	 */
	public static final Long RS_CURRENCY = new Long(16924);
	public static final Long RS_DEMANDFROM = new Long(16925);
	public static final Long RS_QUOTEAS =  new Long(16926);
	public static final Long RS_COST = new Long(16927);
	public static final int RS_BUYER_C = 10944;
	/**
	 * Qualifying RS_BUYER_C with the interface name reads the same constant the bare name would;
	 * the result is a Long holding 10944.
	 */
	public static final Long RS_BUYER = new Long(SourcingMetaDataConstants.RS_BUYER_C);
	public static final int RS_PLANNER_C = 10945;
	public static final Long RS_PLANNER = new Long(SourcingMetaDataConstants.RS_PLANNER_C);
	public static final int RS_MAKE_BUY_C = 10946;
	public static final Long RS_MAKE_BUY = new Long(SourcingMetaDataConstants.RS_MAKE_BUY_C);
	public static final Long RS_ITEM_CHANGE = new Long(16929);
	/**
	 * RS_DATE1 through RS_TEXT10 count up from 14078 to 14092, and RS_LIST1 through RS_LIST5
	 * continue at 14093 to 14097, so RS_TEXT1 is 14083.
	 */
	public static final Long RS_DATE1 = new Long(14078);
	public static final Long RS_DATE2 = new Long(14079);
	public static final Long RS_DATE3 = new Long(14080);
	public static final Long RS_DATE4 = new Long(14081);
	public static final Long RS_DATE5 = new Long(14082);
	public static final Long RS_TEXT1 = new Long(14083);
	public static final Long RS_TEXT2 = new Long(14084);
	public static final Long RS_TEXT3 = new Long(14085);
	public static final Long RS_TEXT4 = new Long(14086);
	public static final Long RS_TEXT5 = new Long(14087);
	public static final Long RS_TEXT6 = new Long(14088);
	public static final Long RS_TEXT7 = new Long(14089);
	public static final Long RS_TEXT8 = new Long(14090);
	public static final Long RS_TEXT9 = new Long(14091);
	public static final Long RS_TEXT10 = new Long(14092);
	/**
	 * RS_MONEY values step by three from 13809 to 13821. That range is lower than the RS_ date and
	 * text fields, so ordering by number puts the money fields first.
	 */
	public static final Long RS_MONEY1 = new Long(13809);
	public static final Long RS_MONEY2 = new Long(13812);
	public static final Long RS_MONEY3 = new Long(13815);
	public static final Long RS_MONEY4 = new Long(13818);
	public static final Long RS_MONEY5 = new Long(13821);
	public static final Long RS_LIST1 = new Long(14093);
	public static final Long RS_LIST2 = new Long(14094);
	public static final Long RS_LIST3 = new Long(14095);
	public static final Long RS_LIST4 = new Long(14096);
	public static final Long RS_LIST5 = new Long(14097);
	/**
	 * RS_LIST6 through RS_LIST11 are 16813 to 16818, but RS_LIST12 is 16829 and RS_LIST13 through
	 * RS_LIST15 are 16819 to 16821, so RS_LIST13 is not RS_LIST12 plus one.
	 */
	public static final Long RS_LIST6 = new Long(16813);
    public static final Long RS_LIST7 = new Long(16814);
    public static final Long RS_LIST8 = new Long(16815);
    public static final Long RS_LIST9 = new Long(16816);
    public static final Long RS_LIST10 = new Long(16817);
	public static final Long RS_LIST11 = new Long(16818);
	public static final Long RS_LIST12 = new Long(16829);
	public static final Long RS_LIST13 = new Long(16819);
	public static final Long RS_LIST14 = new Long(16820);
	public static final Long RS_LIST15 = new Long(16821);
	/**
	 * The multilist fields 16824 and 16825 come after the multitext fields 16822 and 16823 in
	 * numeric order, the reverse of their declaration order.
	 */
	public static final Long RS_MULTILIST1 = new Long(16824);
	public static final Long RS_MULTILIST2 = new Long(16825);
	public static final Long RS_MULTITEXT1 = new Long(16822);
	public static final Long RS_MULTITEXT2 = new Long(16823);
	/**
	 * Publish date and status, at 16826 and 16827, follow the multilist fields; RS_SHIP_FROM at
	 * 16828 and RS_LIST12 at 16829 complete this run.
	 */
	public static final Long RS_PUBLISH_DATE = new Long(16826);
	public static final Long RS_PUBLISH_STATUS=new Long(16827);
	/**
	 * The item-level publish fields, 2000009633 and 2000009635, skip 2000009634, which is
	 * AR_SCI_PUBLISH_ITEM_STATUS, so RS_ and AR_ values interleave in this range.
	 */
	public static final Long RS_PUBLISH_ITEM_DATE=new Long(2000009633L);
	public static final Long RS_PUBLISH_ITEM_STATUS=new Long(2000009635L);
	public static final Long RS_SHIP_FROM = new Long (16828);
	public static final Long RS_SCI_LOOKUP_STATUS =new Long (10991);
	public static final int RS_SCI_COMMODITY_C = 14158;
	public static final Long RS_SCI_COMMODITY = new Long (RS_SCI_COMMODITY_C);
	public static final Long RS_SCI_STANDARD_COST_VALUE = new Long (14190);
	public static final Long RS_SCI_STANDARD_COST = new Long (14191);
	/**
	 * Unlike the int names ending in _C, RS_SCI_STANDARD_COST_C is a Long. It is therefore not a
	 * compile-time constant and cannot be a case label. Its number, 14192, also differs from
	 * RS_SCI_STANDARD_COST at 14191.
	 */
	public static final Long RS_SCI_STANDARD_COST_C = new Long (14192);
	/**
	 * RS_RESPONSE_SOURCE_C at 14193 continues after 14192, and the PCM and NPS rolled-up
	 * quantities take 14194 and 14195.
	 */
	public static final int RS_RESPONSE_SOURCE_C = 14193;
	public static final Long RS_RESPONSE_SOURCE = new Long (RS_RESPONSE_SOURCE_C);
    //For Sourcing Item Attributes
	public static final Long RS_SCI_IPN_DATE1 = new Long (14160);
	/**
	 * The IPN date and text fields count up from 14160 to 14174, so RS_SCI_IPN_TEXT1 is 14165.
	 */
	public static final Long RS_SCI_IPN_DATE2 = new Long (14161);
	public static final Long RS_SCI_IPN_DATE3 = new Long (14162);
	public static final Long RS_SCI_IPN_DATE4 = new Long (14163);
	public static final Long RS_SCI_IPN_DATE5 = new Long (14164);
    public static final Long RS_SCI_IPN_TEXT1 = new Long (14165);
	public static final Long RS_SCI_IPN_TEXT2 = new Long (14166);
	public static final Long RS_SCI_IPN_TEXT3 = new Long (14167);
	public static final Long RS_SCI_IPN_TEXT4 = new Long (14168);
	public static final Long RS_SCI_IPN_TEXT5 = new Long (14169);
	public static final Long RS_SCI_IPN_TEXT6 = new Long (14170);
	public static final Long RS_SCI_IPN_TEXT7 = new Long (14171);
	public static final Long RS_SCI_IPN_TEXT8 = new Long (14172);
	public static final Long RS_SCI_IPN_TEXT9 = new Long (14173);
	public static final Long RS_SCI_IPN_TEXT10 = new Long (14174);
	/**
	 * RS_SCI_IPN_NUMBER1 through NUMBER5 are 14238 to 14242, but NUMBER6 through NUMBER10 jump to
	 * 16959 to 16963, so NUMBER6 is not NUMBER5 plus one.
	 */
	public static final Long RS_SCI_IPN_NUMBER1 = new Long (14238);
	public static final Long RS_SCI_IPN_NUMBER2 = new Long (14239);
	public static final Long RS_SCI_IPN_NUMBER3 = new Long (14240);
	public static final Long RS_SCI_IPN_NUMBER4 = new Long (14241);
	public static final Long RS_SCI_IPN_NUMBER5 = new Long (14242);
    public static final Long RS_SCI_IPN_NUMBER6 = new Long (16959);
	public static final Long RS_SCI_IPN_NUMBER7 = new Long (16960);
	public static final Long RS_SCI_IPN_NUMBER8 = new Long (16961);
	public static final Long RS_SCI_IPN_NUMBER9 = new Long (16962);
	public static final Long RS_SCI_IPN_NUMBER10 = new Long (16963);
	/**
	 * IPN money steps by three from 14223 to 14235, ending three below RS_SCI_IPN_NUMBER1 at
	 * 14238.
	 */
	public static final Long RS_SCI_IPN_MONEY1 = new Long (14223);
	public static final Long RS_SCI_IPN_MONEY2 = new Long (14226);
	public static final Long RS_SCI_IPN_MONEY3 = new Long (14229);
	public static final Long RS_SCI_IPN_MONEY4 = new Long (14232);
	public static final Long RS_SCI_IPN_MONEY5 = new Long (14235);
	/**
	 * In the 169xx range, IPN and MPN fields alternate in blocks: IPN numbers 16959 to 16963, MPN
	 * numbers 16964 to 16968, IPN lists 16969 to 16973 and MPN lists 16974 to 16978. Then come
	 * multilists 16979 and 16980 for IPN and 16981 and 16982 for MPN, and multitexts 16983 and
	 * 16984 for IPN and 16985 and 16986 for MPN.
	 */
	public static final Long RS_SCI_IPN_LIST1 = new Long (16969);
	public static final Long RS_SCI_IPN_LIST2 = new Long (16970);
	public static final Long RS_SCI_IPN_LIST3 = new Long (16971);
	public static final Long RS_SCI_IPN_LIST4 = new Long (16972);
	public static final Long RS_SCI_IPN_LIST5 = new Long (16973);
	public static final Long RS_SCI_IPN_MULTILIST1 = new Long (16979);
	public static final Long RS_SCI_IPN_MULTILIST2 = new Long (16980);
	public static final Long RS_SCI_IPN_MULTITEXT1 = new Long (16983);
	public static final Long RS_SCI_IPN_MULTITEXT2 = new Long (16984);
	//For MFR_US_PART Attributes
	public static final Long RS_SCI_MPN_DATE1 = new Long (14175);
	/**
	 * The MPN date and text fields run 14175 to 14189, directly after RS_SCI_IPN_TEXT10 at 14174,
	 * and end one below RS_SCI_STANDARD_COST_VALUE at 14190.
	 */
	public static final Long RS_SCI_MPN_DATE2 = new Long (14176);
	public static final Long RS_SCI_MPN_DATE3 = new Long (14177);
	public static final Long RS_SCI_MPN_DATE4 = new Long (14178);
	public static final Long RS_SCI_MPN_DATE5 = new Long (14179);
	public static final Long RS_SCI_MPN_TEXT1 = new Long (14180);
	public static final Long RS_SCI_MPN_TEXT2	= new Long (14181);
	public static final Long RS_SCI_MPN_TEXT3	= new Long (14182);
	public static final Long RS_SCI_MPN_TEXT4 = new Long (14183);
	public static final Long RS_SCI_MPN_TEXT5 = new Long (14184);
	public static final Long RS_SCI_MPN_TEXT6	= new Long (14185);
	public static final Long RS_SCI_MPN_TEXT7	= new Long (14186);
	public static final Long RS_SCI_MPN_TEXT8 = new Long (14187);
	public static final Long RS_SCI_MPN_TEXT9 = new Long (14188);
	public static final Long RS_SCI_MPN_TEXT10	= new Long (14189);
	/**
	 * MPN NUMBER1 to NUMBER5 are 14386 to 14390, while NUMBER6 to NUMBER10 are 16964 to 16968, so
	 * the index does not give the number by offset.
	 */
	public static final Long RS_SCI_MPN_NUMBER1 = new Long (14386);
	public static final Long RS_SCI_MPN_NUMBER2 = new Long (14387);
	public static final Long RS_SCI_MPN_NUMBER3 = new Long (14388);
	public static final Long RS_SCI_MPN_NUMBER4 = new Long (14389);
	public static final Long RS_SCI_MPN_NUMBER5 = new Long (14390);
    public static final Long RS_SCI_MPN_NUMBER6 = new Long (16964);
	public static final Long RS_SCI_MPN_NUMBER7 = new Long (16965);
	public static final Long RS_SCI_MPN_NUMBER8 = new Long (16966);
	public static final Long RS_SCI_MPN_NUMBER9 = new Long (16967);
	public static final Long RS_SCI_MPN_NUMBER10 = new Long (16968);
	public static final Long RS_SCI_MPN_LIST1 = new Long (16974);
	public static final Long RS_SCI_MPN_LIST2 = new Long (16975);
	public static final Long RS_SCI_MPN_LIST3 = new Long (16976); 
	public static final Long RS_SCI_MPN_LIST4 = new Long (16977);
	public static final Long RS_SCI_MPN_LIST5 = new Long (16978);
	public static final Long RS_SCI_MPN_MULTILIST1 = new Long (16981);
	public static final Long RS_SCI_MPN_MULTILIST2 = new Long (16982);
	public static final Long RS_SCI_MPN_MULTITEXT1 = new Long (16985);
	public static final Long RS_SCI_MPN_MULTITEXT2 = new Long (16986);
    //monetary
	public static final Long RS_SCI_MPN_MONEY1 = new Long (14415);
	/**
	 * MPN money steps by three from 14415 to 14427, so MONEY2 is 14418 and MONEY5 is 14427.
	 */
	public static final Long RS_SCI_MPN_MONEY2 = new Long (14418);
	public static final Long RS_SCI_MPN_MONEY3 = new Long (14421);
	public static final Long RS_SCI_MPN_MONEY4 = new Long (14424);
	public static final Long RS_SCI_MPN_MONEY5 = new Long (14427);
	/**
	 * The PCM and NPS rolled-up quantities sit next to each other at 14194 and 14195, apart from
	 * RS_ROLLEDUP_QTY at 11812.
	 */
	public static final Long RS_PCM_ROLLEDUP_QTY = new Long (14194);
    public static final Long RS_NPS_ROLLEDUP_QTY = new Long (14195);
	/**
	 * The response status twin (14196) and readiness status twin (14434) are ints usable as case
	 * labels. RS_RESPONSE_STAT_OF_SUPP_FOR_BUYER (14432) and RS_SUPPLIER_RESPONSE_STATUS (14267)
	 * are Longs only.
	 */
	public static final int RS_RESPONSE_STATUS_C = 14196;
	public static final Long RS_RESPONSE_STATUS = new Long(RS_RESPONSE_STATUS_C);
	public static final int RS_READINESS_STATUS_C = 14434;
	public static final Long RS_READINESS_STATUS = new Long(RS_READINESS_STATUS_C);
	public static final Long RS_RESPONSE_STAT_OF_SUPP_FOR_BUYER = new Long(14432);
	public static final Long RS_SUPPLIER_RESPONSE_STATUS = new Long(14267);
	public static final Long RS_RESPONSE_DELETED = new Long(14211);
	/**
	 * The buyer and supplier quantity fields are not paired by number: PCM buyer is 14212, NPS
	 * buyer 14221, PCM supplier 14214 and NPS supplier 14215.
	 */
	public static final Long RS_PCM_BUYER_QTY = new Long(14212);
	public static final Long RS_NPS_BUYER_QTY = new Long(14221);
	public static final Long RS_PCM_SUPPLIER_QTY = new Long(14214);
	public static final Long RS_NPS_SUPPLIER_QTY = new Long(14215);
	public static final Long RS_NPS_QUANTITIES = new Long(14222);
	/**
	 * RS_AML_TABLE at 14435 and RS_PRICE_TABLE at 14436 follow RS_READINESS_STATUS_C at 14434;
	 * RS_ITEM_AML_TABLE is a separate 2000007973.
	 */
	public static final Long RS_AML_TABLE = new Long (14435);
	public static final Long RS_PRICE_TABLE = new Long (14436);
	public static final Long RS_ITEM_AML_TABLE = new Long(2000007973L);
	public static final Long RS_BUYER_COMMENT_STATE = new Long (14216);
	public static final Long RS_SUPPLIER_COMMENT_STATE = new Long(14217);
	public static final Long RS_BEST_RESPONSE_STRING = new Long(14219);
	public static final Long RS_FOREIGN_RESPONSE_FK = new Long (14264);
	public static final Long RS_ITEM_ATTACHMENT_STATE = new Long(14266);
	public static final Long RS_HAS_PRICE = new Long(14220);
	public static final Long RS_HAS_RESPONSE_HISTORY = new Long(14430);
	/**
	 * RS_BID_DECISION_C at 14431 is the int twin. RS_BID_STATE at 14022 is a different field, with
	 * no shared number.
	 */
	public static final int RS_BID_DECISION_C = 14431;
	public static final Long RS_BID_DECISION = new Long(RS_BID_DECISION_C);
	public static final Long RS_IPN_INFO_SHARED = new Long (16800);
	public static final Long RS_ASSEMBLY_IPN_AML = new Long (2000007977L);
    /**
     * RS_PRODUCT_LINES_C at 2000009457 lies between AR_PRODUCT_LINES_C at 2000009456 and
     * AR_PRODUCT_COST_C at 2000009458.
     */
    public static final int RS_PRODUCT_LINES_C = 2000009457;
    public static final Long RS_PRODUCT_LINES = new Long(RS_PRODUCT_LINES_C);
    /**
     * RS_SCI_IS_VALIDATED (2000009638) and RS_SCI_MANUFACTURER_PART_FK (2000009640) interleave
     * with the AR_ values 2000009637 and 2000009639.
     */
    public static final Long RS_SCI_IS_VALIDATED = new Long(2000009638L);
    public static final Long RS_SCI_MANUFACTURER_PART_FK = new Long(2000009640L);

	//AnalysisResponse fields
    public static final Long ANALYSIS_RESPONSE_VALUE = new Long(17216);
	/**
	 * AR_ fields mostly live between 17078 and 17491. That span also holds the CONT_, CBOM_ and
	 * NM_ numbers, so one value can name fields in different groups.
	 */
	public static final Long AR_END_OF_LIFE_DATE = new Long(17078);
	public static final Long AR_STANDARD_LEAD_TIME = new Long(17079);
	public static final Long AR_NCNR = new Long(17080);
	public static final Long AR_SC_ITEM_REVISION = new Long(17081);
	public static final Long AR_START_OF_LIFE_DATE = new Long(17082);
	/**
	 * AR_SUPPLIER_STATUS_C (17083) and AR_TERMS_OF_SALE_C (17084) are the int twins of the two
	 * Longs built from them.
	 */
	public static final int AR_SUPPLIER_STATUS_C = 17083;
	public static final Long AR_SUPPLIER_STATUS  = new Long(AR_SUPPLIER_STATUS_C);
	public static final int AR_TERMS_OF_SALE_C = 17084;
	public static final Long AR_TERMS_OF_SALE = new Long(AR_TERMS_OF_SALE_C);
	/**
	 * AR_AML_MFR_PART_NUMBER_C is an int at 2000009323, below the 2147483647 limit, and the
	 * constructor widens it to long.
	 */
	public static final int AR_AML_MFR_PART_NUMBER_C = 2000009323;
    public static final Long AR_AML_MFR_PART_NUMBER = new Long(AR_AML_MFR_PART_NUMBER_C);
	public static final Long AR_AML_MFRITEM_FK = new Long(17085);
	public static final Long AR_AML_FK = new Long(17086);
	public static final Long AR_AML_ITEM_FK = new Long(17087);
	public static final Long AR_AML_SPLIT = new Long(17088);
	public static final int AR_AML_STATUS_C = 17089;
	/**
	 * AR_AML_STATUS is written with the literal 17089 rather than built from AR_AML_STATUS_C. Both
	 * hold 17089 now, but editing only the int would let them drift apart, unlike the pairs that
	 * derive the Long from the int.
	 */
	public static final Long AR_AML_STATUS = new Long(17089);
	public static final Long AR_AML_TABLE = new Long(17090);
	public static final Long AR_BEST_RESPONSE_STRING = new Long(17091);
	public static final Long AR_BEST_RESPONSE_TYPE = new Long(17092);
	public static final int AR_BID_DECISION_C = 17093;
	public static final Long AR_BID_DECISION = new Long(AR_BID_DECISION_C);
	public static final int AR_BID_STATE_C =  17094;
	public static final Long AR_BID_STATE = new Long(AR_BID_STATE_C);
	public static final Long AR_BUYER_COMMENT_STATE = new Long(17095);
	public static final Long AR_RESPONSE_STAT_OF_SUPP_FOR_BUYER = new Long(17096);
	public static final int AR_SCI_COMMODITY_C = 17097;
	/**
	 * AR_SCI_COMMODITY also repeats the literal 17097 instead of using AR_SCI_COMMODITY_C, so both
	 * must be edited together to stay equal.
	 */
	public static final Long AR_SCI_COMMODITY = new Long(17097);
	public static final Long AR_COUNTRY_OF_ORIGIN = new Long(17098);
	public static final Long AR_CREATED_BY = new Long(17099);
	public static final Long AR_DATE_CREATED  = new Long(17100);
	public static final Long AR_DATE_MODIFIED = new Long(17101);
	public static final Long AR_EDIT_STATE = new Long(17102);
	public static final Long AR_FOREIGN_RESPONSE_FK = new Long(17103);
	public static final Long AR_ITEM_ATTACHMENT_STATE = new Long(17104);
	public static final Long AR_HAS_PRICE = new Long(17105);
	public static final Long AR_HAS_RESPONSE_HISTORY = new Long(17106);
	public static final Long AR_AVAILABLE_INVENTORY = new Long(17107);
	/**
	 * AR_IS_BEST_RESPONSE at 17133 comes just after the IPN block at 17108 to 17132, which is
	 * declared further down. The item fields continue from 17134.
	 */
	public static final Long AR_IS_BEST_RESPONSE = new Long(17133);
	public static final int AR_ITEM_DESC_C = 17134;
	public static final Long AR_ITEM_DESC = new Long(AR_ITEM_DESC_C);
	public static final Long AR_ITEM_FK  = new Long(17135);
	public static final Long AR_ITEM_HAS_AML  = new Long(17136);
	public static final Long AR_SC_ITEM_FK =  new Long(17137);
	public static final int AR_ITEM_NUMBER_C =  17138;
	public static final Long AR_ITEM_NUMBER  = new Long(AR_ITEM_NUMBER_C);
	public static final Long AR_SCI_TARGET_COST_CURRENCY = new Long(17139);
	public static final Long AR_SCI_TARGET_COST_STRING  = new Long(17140);
	public static final int AR_ITEM_TYPE_C = 17141;
	public static final Long AR_ITEM_TYPE = new Long(AR_ITEM_TYPE_C);
	public static final int AR_LIFE_STATE_C = 17142;
	public static final Long AR_LIFE_STATE = new Long(AR_LIFE_STATE_C);
	public static final int AR_ITEM_MANUFACTURER_C =  17143;
	public static final Long AR_ITEM_MANUFACTURER =  new Long(AR_ITEM_MANUFACTURER_C);
	public static final Long AR_MINIMUM = new Long(17144);
	public static final Long AR_MODIFIED_BY = new Long(17145);
	public static final Long AR_MULTIPLE  = new Long(17171);
	public static final Long AR_NO_BID_REASON = new Long(17172);
	public static final Long AR_PK = new Long(17173);
	/**
	 * The tabs before the semicolons have no effect. AR_PRICE through AR_REQUOTE_STATE run 17174
	 * to 17176 after AR_PK at 17173. The custom date, money, number and text fields then follow
	 * without a gap to AR_HANDLE at 17202.
	 */
	public static final Long AR_PRICE = new Long(17174)	;
	public static final Long AR_PRICE_TABLE  = new Long(17175)	;
	public static final Long AR_REQUOTE_STATE  = new Long(17176)	;
	public static final Long AR_DATE1  = new Long(17177)	;
	public static final Long AR_DATE2  = new Long(17178)	;
	public static final Long AR_DATE3  = new Long(17179)	;
	public static final Long AR_DATE4  = new Long(17180)	;
	public static final Long AR_DATE5  = new Long(17181)	;
	/**
	 * AR money is consecutive, 17182 to 17186, not stepped by three as SCI_MONEY is.
	 */
	public static final Long AR_MONEY1  = new Long(17182)	;
	public static final Long AR_MONEY2  = new Long(17183)	;
	public static final Long AR_MONEY3  = new Long(17184)	;
	public static final Long AR_MONEY4  = new Long(17185)	;
	public static final Long AR_MONEY5  = new Long(17186)	;
	public static final Long AR_NUMBER1   = new Long(17187)	;
	public static final Long AR_NUMBER2   = new Long(17188)	;
	public static final Long AR_NUMBER3   = new Long(17189)	;
	public static final Long AR_NUMBER4   = new Long(17190)	;
	public static final Long AR_NUMBER5   = new Long(17191)	;
	public static final Long AR_TEXT1   = new Long(17192)	;
	/**
	 * AR_TEXT10 is 17193, between AR_TEXT1 at 17192 and AR_TEXT2 at 17194. So TEXTn is 17192 + n
	 * only for n from 2 to 9, for example TEXT9 is 17201.
	 */
	public static final Long AR_TEXT10    = new Long(17193)	;
	public static final Long AR_TEXT2   = new Long(17194)	;
	public static final Long AR_TEXT3   = new Long(17195)	;
	public static final Long AR_TEXT4   = new Long(17196)	;
	public static final Long AR_TEXT5   = new Long(17197)	;
	public static final Long AR_TEXT6   = new Long(17198)	;
	public static final Long AR_TEXT7   = new Long(17199)	;
	public static final Long AR_TEXT8   = new Long(17200)	;
	public static final Long AR_TEXT9   = new Long(17201)	;
	public static final Long AR_HANDLE   = new Long(17202)	;
	/**
	 * From AR_RESPONSE_SOURCE_C at 17203, the fields count up to AR_QUOTE_VALID_UNTIL_DATE at
	 * 17215, one below ANALYSIS_RESPONSE_VALUE at 17216.
	 */
	public static final int AR_RESPONSE_SOURCE_C =  17203;
	public static final Long AR_RESPONSE_SOURCE =  new Long(AR_RESPONSE_SOURCE_C);
	public static final int AR_RESPONSE_STATUS_C =  17204;
	public static final Long AR_RESPONSE_STATUS =  new Long(AR_RESPONSE_STATUS_C);
	public static final Long AR_RESPONSE_TYPE   = new Long(17205)	;
	public static final Long AR_SANDBOX_STATE = new Long(17206)	;
	public static final int AR_SCI_STANDARD_COST_VALUE_C =  17207;
	public static final Long AR_SCI_STANDARD_COST_VALUE =  new Long(AR_SCI_STANDARD_COST_VALUE_C);
	public static final int AR_SUPPLIER_NAME_C =  17208;
	public static final Long AR_SUPPLIER_NAME =  new Long(AR_SUPPLIER_NAME_C);
	public static final Long AR_SUPPLIER_COMMENT_STATE = new Long(17209);
	public static final Long AR_SUPPLIER_FK = new Long(17210);
	public static final Long AR_SUPPLIER_TYPE = new Long(17211)	;
	public static final Long AR_TARGET_COST_CURRENCY = new Long(17212)	;
	public static final Long AR_TARGET_COST_STRING = new Long(17213)	;
	public static final int AR_UOM_CODE_C = 17214;
	public static final Long AR_UOM_CODE = new Long(AR_UOM_CODE_C);
	public static final Long AR_QUOTE_VALID_UNTIL_DATE = new Long(17215);
	//On migrated publish sources
    public static final int AR_PUBLISH_DATE_C = 17339;
	/**
	 * AR_PUBLISH_DATE and AR_SCI_PUBLISH_DATE both hold 17339 but are separate objects.
	 * AR_PUBLISH_DATE.equals(AR_SCI_PUBLISH_DATE) is true while == is false, and as map keys they
	 * count as one entry.
	 */
	public static final Long AR_PUBLISH_DATE = new Long(AR_PUBLISH_DATE_C);
	public static final int AR_PUBLISH_STATUS_C = 17340;
	public static final Long AR_PUBLISH_STATUS = new Long(AR_PUBLISH_STATUS_C)	;
	//On Sourcing Request published sources
	public static final Long AR_SCI_PUBLISH_DATE = new Long(17339);
	/**
	 * AR_SCI_PUBLISH_STATUS holds 17340, the same number as AR_PUBLISH_STATUS_C. It therefore
	 * equals AR_PUBLISH_STATUS under equals(), and a switch on the int can't tell the two names
	 * apart.
	 */
	public static final Long AR_SCI_PUBLISH_STATUS = new Long(17340)	;
	/**
	 * The item-level publish fields, 2000009632 and 2000009634, are each one below their RS_
	 * counterparts, 2000009633 and 2000009635.
	 */
	public static final Long AR_SCI_PUBLISH_ITEM_DATE = new Long(2000009632L);
	public static final Long AR_SCI_PUBLISH_ITEM_STATUS = new Long(2000009634L);
    /**
     * The product lines, cost and quote-as twins are ints at 2000009456, 2000009458 and
     * 2000009459, all below the 2147483647 int limit.
     */
    public static final int AR_PRODUCT_LINES_C= 2000009456;
    public static final Long AR_PRODUCT_LINES = new Long(AR_PRODUCT_LINES_C);
    public static final int AR_PRODUCT_COST_C= 2000009458;
    public static final Long AR_PRODUCT_COST = new Long(AR_PRODUCT_COST_C);
    public static final int AR_PRODUCT_QUOTE_AS_C= 2000009459;
    public static final Long AR_PRODUCT_QUOTE_AS = new Long(AR_PRODUCT_QUOTE_AS_C);
	/**
	 * AR_LIST1 through AR_MULTITEXT2 run 17427 to 17435. AR_NUMBER10, declared first, is 17436,
	 * ahead of AR_NUMBER6 through NUMBER9 at 17437 to 17440.
	 */
	public static final Long AR_LIST1 = new Long(17427)	;
	public static final Long AR_LIST2 = new Long(17428)	;
	public static final Long AR_LIST3 = new Long(17429)	;
	public static final Long AR_LIST4 = new Long(17430)	;
	public static final Long AR_LIST5 = new Long(17431)	;
	public static final Long AR_MULTILIST1 = new Long(17432)	;
	public static final Long AR_MULTILIST2 = new Long(17433)	;
	public static final Long AR_MULTITEXT1 = new Long(17434)	;
	public static final Long AR_MULTITEXT2 = new Long(17435)	;
	/**
	 * AR_NUMBER1 to AR_NUMBER5 are 17187 to 17191, so AR_NUMBER6 at 17437 does not follow on from
	 * AR_NUMBER5, and NUMBER10 comes numerically before NUMBER6.
	 */
	public static final Long AR_NUMBER10 = new Long(17436)	;
	public static final Long AR_NUMBER6 = new Long(17437)	;
	public static final Long AR_NUMBER7 = new Long(17438)	;
	public static final Long AR_NUMBER8 = new Long(17439)	;
	public static final Long AR_NUMBER9 = new Long(17440)	;
	/**
	 * AR_CURRENCY at 17459 and AR_SHIP_FROM at 17460 sit between SCBOM_LIST9 at 17455 and
	 * SCCR_HAS_PRICE at 17461.
	 */
	public static final Long AR_CURRENCY = new Long (17459);
	public static final Long AR_SHIP_FROM = new Long (17460);
	/**
	 * This assigns the existing object, so AR_SCI_LOOKUP_STATUS == RS_SCI_LOOKUP_STATUS is true,
	 * unlike the AR_PUBLISH_DATE pair built by separate new Long calls. It compiles only because
	 * RS_SCI_LOOKUP_STATUS is declared above. A simple-name reference in an initializer to a field
	 * declared later is rejected.
	 */
	public static final Long AR_SCI_LOOKUP_STATUS = RS_SCI_LOOKUP_STATUS;
	/**
	 * AR_IPN_TEXT10 is 17124, between AR_IPN_TEXT1 at 17123 and AR_IPN_TEXT2 at 17125, the same
	 * pattern as AR_TEXT10.
	 */
	public static final Long AR_IPN_TEXT1 = new Long (17123);
	public static final Long AR_IPN_TEXT2 = new Long (17125);
	public static final Long AR_IPN_TEXT3 = new Long (17126);
	public static final Long AR_IPN_TEXT4 = new Long (17127);
	public static final Long AR_IPN_TEXT5 = new Long (17128);
	public static final Long AR_IPN_TEXT6 = new Long (17129);
	public static final Long AR_IPN_TEXT7 = new Long (17130);
	public static final Long AR_IPN_TEXT8 = new Long (17131);
	public static final Long AR_IPN_TEXT9 = new Long (17132);
	public static final Long AR_IPN_TEXT10 = new Long (17124);
	/**
	 * The IPN dates (17108 to 17112), money (17113 to 17117) and numbers (17118 to 17122) form one
	 * run that continues from AR_AVAILABLE_INVENTORY at 17107. IPN money here is consecutive, not
	 * stepped by three.
	 */
	public static final Long AR_IPN_DATE1 = new Long (17108);
	public static final Long AR_IPN_DATE2 = new Long (17109);
	public static final Long AR_IPN_DATE3 = new Long (17110);
	public static final Long AR_IPN_DATE4 = new Long (17111);
	public static final Long AR_IPN_DATE5 = new Long (17112);
	public static final Long AR_IPN_NUMBER1 = new Long (17118);
	public static final Long AR_IPN_NUMBER2 = new Long (17119);
	public static final Long AR_IPN_NUMBER3 = new Long (17120);
	public static final Long AR_IPN_NUMBER4 = new Long (17121);
	public static final Long AR_IPN_NUMBER5 = new Long (17122);
	/**
	 * IPN NUMBER6 to NUMBER10 jump to 17464 to 17468, and AR_MPN_NUMBER6 to NUMBER10 continue at
	 * 17469 to 17473.
	 */
	public static final Long AR_IPN_NUMBER6 = new Long (17464);
	public static final Long AR_IPN_NUMBER7 = new Long (17465);
	public static final Long AR_IPN_NUMBER8 = new Long (17466);
	public static final Long AR_IPN_NUMBER9 = new Long (17467);
	public static final Long AR_IPN_NUMBER10 = new Long (17468);
	public static final Long AR_IPN_MONEY1 = new Long (17113);
	public static final Long AR_IPN_MONEY2 = new Long (17114);
	public static final Long AR_IPN_MONEY3 = new Long (17115);
	public static final Long AR_IPN_MONEY4 = new Long (17116);
	public static final Long AR_IPN_MONEY5 = new Long (17117);
    /**
     * IPN and MPN lists alternate: IPN lists 17474 to 17478, MPN lists 17479 to 17483, IPN
     * multilists 17484 and 17485, MPN multilists 17486 and 17487, IPN multitexts 17488 and 17489,
     * and MPN multitexts 17490 and 17491.
     */
    public static final Long AR_IPN_LIST1 = new Long (17474);
    public static final Long AR_IPN_LIST2 = new Long (17475);
    public static final Long AR_IPN_LIST3 = new Long (17476);
    public static final Long AR_IPN_LIST4 = new Long (17477);
    public static final Long AR_IPN_LIST5 = new Long (17478);
    public static final Long AR_IPN_MULTILIST1 = new Long (17484);
    public static final Long AR_IPN_MULTILIST2 = new Long (17485);
    public static final Long AR_IPN_MULTITEXT1 = new Long (17488);
    public static final Long AR_IPN_MULTITEXT2 = new Long (17489);
    /**
     * AR_MPN_TEXT1 is 17161 and AR_MPN_TEXT10 is 17162, leaving TEXT2 to TEXT9 at 17163 to 17170.
     * The MPN date, money and number fields run 17146 to 17160 without a gap.
     */
    public static final Long AR_MPN_TEXT1 = new Long (17161);
    public static final Long AR_MPN_TEXT2 = new Long (17163);
    public static final Long AR_MPN_TEXT3 = new Long (17164);
    public static final Long AR_MPN_TEXT4 = new Long (17165);
    public static final Long AR_MPN_TEXT5 = new Long (17166);
    public static final Long AR_MPN_TEXT6 = new Long (17167);
    public static final Long AR_MPN_TEXT7 = new Long (17168);
    public static final Long AR_MPN_TEXT8 = new Long (17169);
    public static final Long AR_MPN_TEXT9 = new Long (17170);
    public static final Long AR_MPN_TEXT10 = new Long (17162);
    public static final Long AR_MPN_DATE1 = new Long (17146);
    public static final Long AR_MPN_DATE2 = new Long (17147);
    public static final Long AR_MPN_DATE3 = new Long (17148);
    public static final Long AR_MPN_DATE4 = new Long (17149);
    public static final Long AR_MPN_DATE5 = new Long (17150);
    public static final Long AR_MPN_NUMBER1  = new Long (17156);
    public static final Long AR_MPN_NUMBER2 = new Long (17157);
    public static final Long AR_MPN_NUMBER3  = new Long (17158);
    public static final Long AR_MPN_NUMBER4  = new Long (17159);
    public static final Long AR_MPN_NUMBER5 = new Long (17160);
    public static final Long AR_MPN_NUMBER6 = new Long (17469);
    public static final Long AR_MPN_NUMBER7 = new Long (17470);
    public static final Long AR_MPN_NUMBER8 = new Long (17471);
    public static final Long AR_MPN_NUMBER9 = new Long (17472);
    public static final Long AR_MPN_NUMBER10 = new Long (17473);
    public static final Long AR_MPN_MONEY1 = new Long (17151);
    public static final Long AR_MPN_MONEY2 = new Long (17152);
    public static final Long AR_MPN_MONEY3 = new Long (17153);
    public static final Long AR_MPN_MONEY4 = new Long (17154);
    public static final Long AR_MPN_MONEY5 = new Long (17155);
    public static final Long AR_MPN_LIST1 = new Long (17479);
    public static final Long AR_MPN_LIST2 = new Long (17480);
    public static final Long AR_MPN_LIST3 = new Long (17481);
    public static final Long AR_MPN_LIST4 = new Long (17482);
    public static final Long AR_MPN_LIST5 = new Long (17483);
    public static final Long AR_MPN_MULTILIST1 = new Long (17486);
    public static final Long AR_MPN_MULTILIST2 = new Long (17487);
    public static final Long AR_MPN_MULTITEXT1 = new Long (17490);
    public static final Long AR_MPN_MULTITEXT2 = new Long (17491);
    /**
     * AR buyer, planner and make-or-buy are 10941 to 10943. That is three below the RS_ trio at
     * 10944 to 10946 and six above the SCI_ trio at 10935 to 10937.
     */
    public static final int AR_BUYER_C = 10941;
	public static final Long AR_BUYER = new Long(AR_BUYER_C);
	public static final int AR_PLANNER_C = 10942;
	public static final Long AR_PLANNER = new Long(AR_PLANNER_C);
	public static final int AR_MAKE_BUY_C = 10943;
	public static final Long AR_MAKE_BUY = new Long(AR_MAKE_BUY_C);
    /**
     * AR_MPN_DESC_C at 2000009460 comes right after AR_PRODUCT_QUOTE_AS_C at 2000009459.
     */
    public static final int AR_MPN_DESC_C = 2000009460;
    public static final Long AR_MPN_DESC = new Long(AR_MPN_DESC_C);
    /**
     * AR_PARTNER_TABLE (2000009636), AR_SCI_IS_VALIDATED (2000009637) and
     * AR_SCI_MANUFACTURER_PART_FK (2000009639) interleave with RS_SCI_IS_VALIDATED at 2000009638
     * and RS_SCI_MANUFACTURER_PART_FK at 2000009640.
     */
    public static final Long AR_PARTNER_TABLE = new Long(2000009636L);
    public static final Long AR_SCI_IS_VALIDATED = new Long(2000009637L);
    public static final Long AR_SCI_MANUFACTURER_PART_FK = new Long(2000009639L);

	//RfQuote Header Enhanced BO Common Info
	public static final Long QH_DATE1  = new Long(14581)	;
	public static final Long QH_DATE2  = new Long(14582)	;
	public static final Long QH_DATE3  = new Long(14583)	;
	public static final Long QH_DATE4  = new Long(14584)	;
	public static final Long QH_DATE5  = new Long(14585)	;
	public static final Long QH_TEXT1  = new Long(14586)	;
	public static final Long QH_TEXT2  = new Long(14587)	;
	public static final Long QH_TEXT3  = new Long(14588)	;
	public static final Long QH_TEXT4  = new Long(14589)	;
	public static final Long QH_TEXT5  = new Long(14590)	;
	public static final Long QH_TEXT6  = new Long(14591)	;
	public static final Long QH_TEXT7  = new Long(14592)	;
	public static final Long QH_TEXT8  = new Long(14593)	;
	public static final Long QH_TEXT9  = new Long(14594)	;
	public static final Long QH_TEXT10 = new Long(14595)	;
	public static final Long QH_LIST1  = new Long(14596)	;
	public static final Long QH_LIST2  = new Long(14597)	;
	public static final Long QH_LIST3  = new Long(14598)	;
	public static final Long QH_LIST4  = new Long(14599)	;
	public static final Long QH_LIST5  = new Long(14600)	;
	/**
	 * QH money steps by three from 14609 to 14621.
	 */
	public static final Long QH_MONEY1 = new Long(14609)	;
	public static final Long QH_MONEY2 = new Long(14612)	;
	public static final Long QH_MONEY3 = new Long(14615)	;
	public static final Long QH_MONEY4 = new Long(14618)	;
	public static final Long QH_MONEY5 = new Long(14621)	;


	//RfQuote Suplier Enhanced BO Standard Info
	public static final Long PE_CLASS_ID = new Long(14098);
	/**
	 * PE_ numbers mostly lie between 14099 and 14157, but declaration order doesn't follow them:
	 * PE_ITEM_FK at 14137 and PE_HANDLE at 14145 come before PE_SUPPLIER_FK at 14101.
	 */
	public static final Long PE_PK = new Long(14099);
	public static final Long PE_ITEM_FK = new Long(14137);
	public static final Long PE_HANDLE = new Long(14145);
	public static final Long PE_SUPPLIER_FK = new Long(14101);
	public static final Long PE_PRICEPOINT_ID = new Long(14143);
	public static final Long PE_PRICE_BURDEN = new Long(14103);
	public static final Long PE_SANDBOX_STATE = new Long(14104);
	public static final Long PE_CURRENCY = new Long(14154);
	public static final Long PE_TOTAL_PRICE = new Long(14105);
	/**
	 * PE_TOTAL_PRICE at 14105 has no int twin, but PE_TOTAL_EXT_PRICE and PE_MATERIAL_PRICE do, so
	 * only the latter two can be switched on.
	 */
	public static final int PE_TOTAL_EXT_PRICE_C = 14153;
	public static final Long PE_TOTAL_EXT_PRICE = new Long(PE_TOTAL_EXT_PRICE_C);
	public static final int PE_MATERIAL_PRICE_C = 14106;
	public static final Long PE_MATERIAL_PRICE = new Long(PE_MATERIAL_PRICE_C);
	/**
	 * PE_TOTAL_MATERIAL_PRICE at 14313 lies far from PE_MATERIAL_PRICE at 14106; the two are
	 * different fields.
	 */
	public static final Long PE_TOTAL_MATERIAL_PRICE = new Long(14313);
	public static final int PE_PRICE_ADDER_C = 14107;
	public static final Long PE_PRICE_ADDER = new Long(PE_PRICE_ADDER_C);
	public static final int PE_ADDER_PERCENT_C = 14108;
	public static final Long PE_ADDER_PERCENT = new Long(PE_ADDER_PERCENT_C);
	/**
	 * PE_EXT_STD_COST_C is an int at 2000007574, one above SCI_PRESERVE_BOM at 2000007573.
	 */
	public static final int PE_EXT_STD_COST_C = 2000007574;
	public static final Long PE_EXT_STD_COST = new Long(PE_EXT_STD_COST_C);

	/**
	 * PE_ADDER1 to PE_ADDER3 are 14155 to 14157. PE_ADDER4 and PE_ADDER5 drop to 14124 and 14127,
	 * and PE_ADDER6 and PE_ADDER7 jump to 16830 and 16831, so no offset turns an index into a
	 * number.
	 */
	public static final Long PE_ADDER1 = new Long(14155);
	public static final Long PE_ADDER2 = new Long(14156);
	public static final Long PE_ADDER3 = new Long(14157);
	public static final Long PE_ADDER4 = new Long(14124);
	public static final Long PE_ADDER5 = new Long(14127);
	public static final Long PE_ADDER6 = new Long(16830);
	public static final Long PE_ADDER7 = new Long(16831);
	/**
	 * PE_NM_PRICE1 to PE_NM_PRICE10 run 14109 to 14118. PE_NM_PRICE13 is 14128, PE_NM_PRICE14 to
	 * 19 are 14131 to 14136, PE_NM_PRICE20 drops to 14123, and 21 to 25 are 16832 to 16836.
	 */
	public static final Long PE_NM_PRICE1 = new Long(14109);
	public static final Long PE_NM_PRICE2 = new Long(14110);
	public static final Long PE_NM_PRICE3 = new Long(14111);
	public static final Long PE_NM_PRICE4 = new Long(14112);
	public static final Long PE_NM_PRICE5 = new Long(14113);
	public static final Long PE_NM_PRICE6 = new Long(14114);
	public static final Long PE_NM_PRICE7 = new Long(14115);
	public static final Long PE_NM_PRICE8 = new Long(14116);
	public static final Long PE_NM_PRICE9 = new Long(14117);
	public static final Long PE_NM_PRICE10 = new Long(14118);
	public static final Long PE_NM_PRICE11 = new Long(14107);
	public static final Long PE_NM_PRICE12 = new Long(14108);
	public static final Long PE_NM_PRICE13 = new Long(14128);
	public static final Long PE_NM_PRICE14 = new Long(14131);
	public static final Long PE_NM_PRICE15 = new Long(14132);
	public static final Long PE_NM_PRICE16 = new Long(14133);
	public static final Long PE_NM_PRICE17 = new Long(14134);
	public static final Long PE_NM_PRICE18 = new Long(14135);
	public static final Long PE_NM_PRICE19 = new Long(14136);
	public static final Long PE_NM_PRICE20 = new Long(14123);
	public static final Long PE_NM_PRICE21 = new Long(16832);
	public static final Long PE_NM_PRICE22 = new Long(16833);
	public static final Long PE_NM_PRICE23 = new Long(16834);
	public static final Long PE_NM_PRICE24 = new Long(16835);
	public static final Long PE_NM_PRICE25 = new Long(16836);
	/**
	 * The audit fields fill gaps among the price numbers: created at 14125 and modified at 14126
	 * sit between PE_ADDER4 at 14124 and PE_ADDER5 at 14127.
	 */
	public static final Long PE_DATE_CREATED = new Long(14125);
	public static final Long PE_DATE_MODIFIED = new Long(14126);
	public static final Long PE_CREATED_BY = new Long(14139);
	public static final Long PE_MODIFIED_BY = new Long(14141);
	/**
	 * PE_SC_ITEM_FK at 14129 sits between PE_NM_PRICE13 at 14128 and PE_NM_PRICE14 at 14131.
	 */
	public static final Long PE_SC_ITEM_FK = new Long(14129);
	/**
	 * The non-recurring cost and price twins are 14148 and 14149, right after PE_TOTAL_QTY at
	 * 14147.
	 */
	public static final int PE_NON_RECURRING_COST_C = 14148;
	public static final Long PE_NON_RECURRING_COST = new Long(PE_NON_RECURRING_COST_C);
	public static final int PE_NON_RECURRING_PRICE_C = 14149;
	public static final Long PE_NON_RECURRING_PRICE  = new Long(PE_NON_RECURRING_PRICE_C);
	public static final Long PE_TOTAL_QTY = new Long(14147);
	/**
	 * PE_TARGET_COST_C is a Long, not an int, so it is not a compile-time constant and can't label
	 * a case. Its 12122 also differs from PE_TARGET_COST at 14263.
	 */
	public static final Long PE_TARGET_COST_C = new Long(12122);
	public static final int PE_QUANTITY_C = 14262;
	public static final Long PE_QUANTITY = new Long(PE_QUANTITY_C);
	public static final Long PE_TARGET_COST = new Long(14263);
	/**
	 * PE_NON_MATERIAL_PRICE at 14316 sits three above PE_TOTAL_MATERIAL_PRICE at 14313.
	 */
	public static final Long PE_NON_MATERIAL_PRICE = new Long(14316);
	/**
	 * PE_SUPPLIER_MATERIAL_PRICE and PE_SUPPLIER_TOTAL_PRICE, at 14443 and 14444, sit directly
	 * below the 14445 of RH_CLASS_ID.
	 */
	public static final Long PE_SUPPLIER_MATERIAL_PRICE = new Long (14443);
	public static final Long PE_SUPPLIER_TOTAL_PRICE = new Long (14444);
	public static final Long PE_SUPPLIER_QUANTITY = new Long (14262);
	/**
	 * These _M_C ints must stay declared ahead of the Long block that builds from them. A
	 * simple-name reference in a field initializer has to follow the field it names, so moving
	 * them below would stop the interface compiling.
	 */
	public static final int PE_ADDER1_M_C = 14302;
	public static final int PE_ADDER2_M_C = 14303;
	public static final int PE_ADDER3_M_C = 14304;
	public static final int PE_ADDER4_M_C = 14305;
	public static final int PE_ADDER5_M_C = 14306;
	public static final int PE_ADDER6_M_C = 16837;
	public static final int PE_ADDER7_M_C = 16838;
	/**
	 * NM_PRICE1_M to NM_PRICE10_M run 14272 to 14281, 11_M to 20_M run 14321 to 14330, and 21_M to
	 * 25_M run 16839 to 16843. The adders 1 to 5 are 14302 to 14306, and adders 6 and 7 are 16837
	 * and 16838.
	 */
	public static final int PE_NM_PRICE1_M_C = 14272;
	public static final int PE_NM_PRICE2_M_C = 14273;
	public static final int PE_NM_PRICE3_M_C = 14274;
	public static final int PE_NM_PRICE4_M_C = 14275;
	public static final int PE_NM_PRICE5_M_C = 14276;
	public static final int PE_NM_PRICE6_M_C = 14277;
	public static final int PE_NM_PRICE7_M_C = 14278;
	public static final int PE_NM_PRICE8_M_C = 14279;
	public static final int PE_NM_PRICE9_M_C = 14280;
	public static final int PE_NM_PRICE10_M_C = 14281;
	public static final int PE_NM_PRICE11_M_C = 14321;
	public static final int PE_NM_PRICE12_M_C = 14322;
	public static final int PE_NM_PRICE13_M_C = 14323;
	public static final int PE_NM_PRICE14_M_C = 14324;
	public static final int PE_NM_PRICE15_M_C = 14325;
	public static final int PE_NM_PRICE16_M_C = 14326;
	public static final int PE_NM_PRICE17_M_C = 14327;
	public static final int PE_NM_PRICE18_M_C = 14328;
	public static final int PE_NM_PRICE19_M_C = 14329;
	public static final int PE_NM_PRICE20_M_C = 14330;
	public static final int PE_NM_PRICE21_M_C = 16839;
	public static final int PE_NM_PRICE22_M_C = 16840;
	public static final int PE_NM_PRICE23_M_C = 16841;
	public static final int PE_NM_PRICE24_M_C = 16842;
	public static final int PE_NM_PRICE25_M_C = 16843;
	/**
	 * Each Long here is built from its _M_C int above, so every pair carries the same number and
	 * only the int can be a case label.
	 */
	public static final Long PE_ADDER1_M = new Long (PE_ADDER1_M_C);
	public static final Long PE_ADDER2_M = new Long (PE_ADDER2_M_C);
	public static final Long PE_ADDER3_M = new Long (PE_ADDER3_M_C);
	public static final Long PE_ADDER4_M = new Long (PE_ADDER4_M_C);
	public static final Long PE_ADDER5_M = new Long (PE_ADDER5_M_C);
	public static final Long PE_ADDER6_M = new Long (PE_ADDER6_M_C);
	public static final Long PE_ADDER7_M = new Long (PE_ADDER7_M_C);
	public static final Long PE_NM_PRICE1_M = new Long (PE_NM_PRICE1_M_C);
	public static final Long PE_NM_PRICE2_M = new Long (PE_NM_PRICE2_M_C);
	public static final Long PE_NM_PRICE3_M = new Long (PE_NM_PRICE3_M_C);
	public static final Long PE_NM_PRICE4_M = new Long (PE_NM_PRICE4_M_C);
	public static final Long PE_NM_PRICE5_M = new Long (PE_NM_PRICE5_M_C);
	public static final Long PE_NM_PRICE6_M = new Long (PE_NM_PRICE6_M_C);
	public static final Long PE_NM_PRICE7_M = new Long (PE_NM_PRICE7_M_C);
	public static final Long PE_NM_PRICE8_M = new Long (PE_NM_PRICE8_M_C);
	public static final Long PE_NM_PRICE9_M = new Long (PE_NM_PRICE9_M_C);
	public static final Long PE_NM_PRICE10_M = new Long (PE_NM_PRICE10_M_C);
	public static final Long PE_NM_PRICE11_M = new Long (PE_NM_PRICE11_M_C);
	public static final Long PE_NM_PRICE12_M = new Long (PE_NM_PRICE12_M_C);
	public static final Long PE_NM_PRICE13_M = new Long (PE_NM_PRICE13_M_C);
	public static final Long PE_NM_PRICE14_M = new Long (PE_NM_PRICE14_M_C);
	public static final Long PE_NM_PRICE15_M = new Long (PE_NM_PRICE15_M_C);
	public static final Long PE_NM_PRICE16_M = new Long (PE_NM_PRICE16_M_C);
	public static final Long PE_NM_PRICE17_M = new Long (PE_NM_PRICE17_M_C);
	public static final Long PE_NM_PRICE18_M = new Long (PE_NM_PRICE18_M_C);
	public static final Long PE_NM_PRICE19_M = new Long (PE_NM_PRICE19_M_C);
	public static final Long PE_NM_PRICE20_M = new Long (PE_NM_PRICE20_M_C);
	public static final Long PE_NM_PRICE21_M = new Long (PE_NM_PRICE21_M_C);
	public static final Long PE_NM_PRICE22_M = new Long (PE_NM_PRICE22_M_C);
	public static final Long PE_NM_PRICE23_M = new Long (PE_NM_PRICE23_M_C);
	public static final Long PE_NM_PRICE24_M = new Long (PE_NM_PRICE24_M_C);
	public static final Long PE_NM_PRICE25_M = new Long (PE_NM_PRICE25_M_C);
	
	//RfQuote Suplier History Enhanced BO Standard Info
	public static final Long PH_NM_PRICE1 = new Long(14646);
	/**
	 * The PH_ group has twenty NM_PRICE names and five ADDER names, fewer than the twenty-five and
	 * seven in PE_, so a PE_ index above 20 or 5 has no PH_ counterpart. NM_PRICE1 to 10 are 14646
	 * to 14655, and 11 to 20 are 14685 to 14694.
	 */
	public static final Long PH_NM_PRICE2 = new Long(14647);
	public static final Long PH_NM_PRICE3 = new Long(14648);
	public static final Long PH_NM_PRICE4 = new Long(14649);
	public static final Long PH_NM_PRICE5 = new Long(14650);
	public static final Long PH_NM_PRICE6 = new Long(14651);
	public static final Long PH_NM_PRICE7 = new Long(14652);
	public static final Long PH_NM_PRICE8 = new Long(14653);
	public static final Long PH_NM_PRICE9 = new Long(14654);
	public static final Long PH_NM_PRICE10 = new Long(14655);
	public static final Long PH_NM_PRICE11 = new Long(14685);
	public static final Long PH_NM_PRICE12 = new Long(14686);
	public static final Long PH_NM_PRICE13 = new Long(14687);
	public static final Long PH_NM_PRICE14 = new Long(14688);
	public static final Long PH_NM_PRICE15 = new Long(14689);
	public static final Long PH_NM_PRICE16 = new Long(14690);
	public static final Long PH_NM_PRICE17 = new Long(14691);
	public static final Long PH_NM_PRICE18 = new Long(14692);
	public static final Long PH_NM_PRICE19 = new Long(14693);
	public static final Long PH_NM_PRICE20 = new Long(14694);
	/**
	 * The PH adders, 14662 to 14666, lie between the two NM_PRICE runs.
	 */
	public static final Long PH_ADDER1 = new Long(14662);
	public static final Long PH_ADDER2 = new Long(14663);
	public static final Long PH_ADDER3 = new Long(14664);
	public static final Long PH_ADDER4 = new Long(14665);
	public static final Long PH_ADDER5 = new Long(14666);


	//---Quote Line Card class Info
    public static final Long RLIN_CLASS_ID = new Long (13728);
    /**
     * The RLIN_ numbers, 13729 to 13744, are spaced irregularly, and RLIN_RFQ_HEADER_FK at 13742
     * is declared before RLIN_CREATED_BY at 13744.
     */
    public static final Long RLIN_PK = new Long(13729);
    public static final Long RLIN_SC_ITEM_FK = new Long(13731);
    public static final Long RLIN_STATE = new Long(13733);
    public static final Long RLIN_DATE_CREATED = new Long(13735);
    public static final Long RLIN_DATE_MODIFIED = new Long(13736);
    public static final Long RLIN_MODIFIED_BY = new Long(13737);
    public static final Long RLIN_RFQ_HEADER_FK = new Long(13742);
    public static final Long RLIN_CREATED_BY = new Long(13744);

	//---RLV (Manufacturer ) class Info - RLIV - Quote Line View
	public static final int RLV_SCI_ITEM_NUMBER_C = 13746;
	/**
	 * RLV_SCI_ numbers start at 13746 and mostly climb, with jumps at the cost fields, up to
	 * RLV_SCI_LIST5 at 13782. RLV_SCI_HAS_AML takes 13783, although it is declared earlier.
	 */
	public static final Long RLV_SCI_ITEM_NUMBER = new Long(RLV_SCI_ITEM_NUMBER_C);
	public static final Long RLV_SCI_ITEM_REVISION = new Long(13747);
	public static final Long RLV_SCI_ITEM_TYPE = new Long(13748);
	public static final int RLV_SCI_DESCRIPTION_C = 13749;
	public static final Long RLV_SCI_DESCRIPTION = new Long(RLV_SCI_DESCRIPTION_C);
	public static final Long RLV_SCI_QUANTITY = new Long(13750);
	public static final Long RLV_SCI_COMMODITY = new Long(13751);
	/**
	 * RLV_SCI_COMMODITY_FK_C is an int at 2000007757, within the int range and one below
	 * RLVM_MANUFACTURER_FK_C at 2000007758.
	 */
	public static final int RLV_SCI_COMMODITY_FK_C =2000007757;
	public static final Long RLV_SCI_COMMODITY_FK = new Long(RLV_SCI_COMMODITY_FK_C);
	public static final Long RLV_SCI_STANDARD_COST = new Long(13752);	//GC
	public static final Long RLV_SCI_TARGET_COST = new Long(13755);  	//GC
	public static final Long RLV_SCI_UOM_CODE = new Long(13758);
	public static final Long RLV_SCI_SOL_DATE = new Long(13759);
	public static final Long RLV_SCI_EOL_DATE = new Long(13760);
	public static final Long RLV_SCI_ITEM_SOURCE = new Long(13761);
	public static final Long RLV_SCI_ITEM_FK = new Long(13762);
	public static final Long RLV_SCI_HAS_AML = new Long(13783);
	/**
	 * RLV_SCI_DATE1 through RLV_SCI_LIST5 run 13763 to 13782 without a gap, so RLV_SCI_TEXT1 is
	 * 13768.
	 */
	public static final Long RLV_SCI_DATE1 = new Long(13763);
	public static final Long RLV_SCI_DATE2 = new Long(13764);
	public static final Long RLV_SCI_DATE3 = new Long(13765);
	public static final Long RLV_SCI_DATE4 = new Long(13766);
	public static final Long RLV_SCI_DATE5 = new Long(13767);
	public static final Long RLV_SCI_TEXT1 = new Long(13768);
	public static final Long RLV_SCI_TEXT2 = new Long(13769);
	public static final Long RLV_SCI_TEXT3 = new Long(13770);
	public static final Long RLV_SCI_TEXT4 = new Long(13771);
	public static final Long RLV_SCI_TEXT5 = new Long(13772);
	public static final Long RLV_SCI_TEXT6 = new Long(13773);
	public static final Long RLV_SCI_TEXT7 = new Long(13774);
	public static final Long RLV_SCI_TEXT8 = new Long(13775);
	public static final Long RLV_SCI_TEXT9 = new Long(13776);
	public static final Long RLV_SCI_TEXT10 = new Long(13777);
	public static final Long RLV_SCI_LIST1 = new Long(13778);
	public static final Long RLV_SCI_LIST2 = new Long(13779);
	public static final Long RLV_SCI_LIST3 = new Long(13780);
	public static final Long RLV_SCI_LIST4 = new Long(13781);
	public static final Long RLV_SCI_LIST5 = new Long(13782);
	public static final Long RLV_SCI_BEST_RESPONSE = new Long(13791);
	/**
	 * RLV money steps by three from 13792 to 13804, after RLV_SCI_BEST_RESPONSE at 13791.
	 */
	public static final Long RLV_SCI_MONEY1 = new Long(13792);	//GC
	public static final Long RLV_SCI_MONEY2 = new Long(13795);	//GC
	public static final Long RLV_SCI_MONEY3 = new Long(13798);	//GC
	public static final Long RLV_SCI_MONEY4 = new Long(13801);	//GC
	public static final Long RLV_SCI_MONEY5 = new Long(13804);	//GC
	public static final int RLV_SCI_COST_C = 16935;
	/**
	 * RLV_SCI_COST repeats the literal 16935 rather than deriving from RLV_SCI_COST_C, so a change
	 * to one needs the same change to the other; RLV_SCI_QUOTEAS, by contrast, is derived from its
	 * twin.
	 */
	public static final Long RLV_SCI_COST = new Long(16935);	//GC
	public static final int RLV_SCI_QUOTEAS_C= 16936;
	public static final Long RLV_SCI_QUOTEAS= new Long(RLV_SCI_QUOTEAS_C);	//GC
	public static final Long RLV_SCI_MAKEORBUY= new Long(16937);	//GC
	/**
	 * RLV_SCI_BUYER and RLV_SCI_PLANNER use 2000008829 and 2000008830 and have no int twins,
	 * unlike the SCI_, RS_ and AR_ buyer and planner fields.
	 */
	public static final Long RLV_SCI_BUYER = new Long(2000008829L);
	public static final Long RLV_SCI_PLANNER = new Long(2000008830L);


	//---RLVM (Manufacturer ) class Info
    public static final Long RLVM_CLASS_ID=new Long(13824);
    /**
     * RLVM_ numbers climb from 13825 to 13867 with gaps, and the money fields then step by three
     * from 13885 to 13897.
     */
    public static final Long RLVM_PK=new Long(13825);
	public static final int RLVM_ITEM_NUMBER_C=13827;
	public static final Long RLVM_ITEM_NUMBER=new Long(RLVM_ITEM_NUMBER_C);
	public static final Long RLVM_ITEM_TYPE=new Long(13828);
	public static final Long RLVM_MANUFACTURER=new Long(13829);
	public static final Long RLVM_ITEM_DESC=new Long(13830);
	public static final Long RLVM_QUANTITY=new Long(13831);
	public static final Long RLVM_COMMODITY=new Long(13832);

	/**
	 * RLVM_STANDARD_COST at 13833 and RLVM_TARGET_COST at 13836 are three apart, as are
	 * RLVM_TARGET_COST and RLVM_UOM_CODE at 13839.
	 */
	public static final Long RLVM_STANDARD_COST=new Long(13833);	//GC
	public static final Long RLVM_TARGET_COST=new Long(13836);		//GC
	public static final Long RLVM_UOM_CODE=new Long(13839);
	public static final Long RLVM_SOL_DATE=new Long(13840);
	public static final Long RLVM_EOL_DATE=new Long(13841);
	public static final Long RLVM_STATE=new Long(13842);
	/**
	 * Despite its SCI_ prefix, this sits in the RLVM_ number run at 13843. It differs from
	 * SCI_REFERENCED_ITEM_SRC at 14901, so the SOURCE and SRC names are different constants.
	 */
	public static final Long SCI_REFERENCED_ITEM_SOURCE=new Long(13843);
	public static final Long RLVM_AML_STATE=new Long(13844);
	public static final Long RLVM_AML_SPLIT=new Long(13845);
	public static final Long RLVM_SC_ITEM=new Long(13846);
	public static final Long RLVM_DUE_DATE=new Long(13848);
	public static final Long RLVM_DATE_CREATED=new Long(13849);
	public static final Long RLVM_DATE_MODIFIED=new Long(13850);
	public static final Long RLVM_CREATED_BY=new Long(13851);
	public static final Long RLVM_DATE1=new Long(13853);
	public static final Long RLVM_DATE2=new Long(13854);
	public static final Long RLVM_DATE3=new Long(13855);
	public static final Long RLVM_DATE4=new Long(13856);
	public static final Long RLVM_DATE5=new Long(13857);
	public static final Long RLVM_TEXT1=new Long(13858);
	public static final Long RLVM_TEXT2=new Long(13859);
	public static final Long RLVM_TEXT3=new Long(13860);
	public static final Long RLVM_TEXT4=new Long(13861);
	public static final Long RLVM_TEXT5=new Long(13862);
	public static final Long RLVM_TEXT6=new Long(13863);
	public static final Long RLVM_TEXT7=new Long(13864);
	public static final Long RLVM_TEXT8=new Long(13865);
	public static final Long RLVM_TEXT9=new Long(13866);
	public static final Long RLVM_TEXT10=new Long(13867);
	public static final Long RLVM_SCI_MONEY1=new Long(13885);
	public static final Long RLVM_SCI_MONEY2=new Long(13888);
	public static final Long RLVM_SCI_MONEY3=new Long(13891);
	public static final Long RLVM_SCI_MONEY4=new Long(13894);
	public static final Long RLVM_SCI_MONEY5=new Long(13897);
	/**
	 * RLVM_BEST_RESPONSE_PRICE at 13874 and RLVM_PARENT_ITEM_KEY at 13877 fall between RLVM_TEXT10
	 * at 13867 and the money run at 13885.
	 */
	public static final Long RLVM_BEST_RESPONSE_PRICE=new Long(13874);
	public static final Long RLVM_PARENT_ITEM_KEY=new Long(13877);
	public static final Long RLVM_RFQ_HEADER_FK=new Long(13879);
	public static final Long RLVM_MODIFIED_BY=new Long(13881);
	/**
	 * RLVM_MANUFACTURER_FK_C is an int at 2000007758, and it and RLVM_ITEM_NUMBER_C are the only
	 * RLVM_ int twins.
	 */
	public static final int RLVM_MANUFACTURER_FK_C = 2000007758;
	public static final Long RLVM_MANUFACTURER_FK=new Long(RLVM_MANUFACTURER_FK_C);


	//---Supplier Contact class Info
	public static final Long SCC_PARENT_OBJECT_FK = new Long (14200);
	/**
	 * The audit dates, 14205 and 14206, are adjacent, but SCC_CREATED_BY at 14207 and
	 * SCC_MODIFIED_BY at 14209 are two apart, so the four audit fields are not one run.
	 */
	public static final Long SCC_OBJECT_TYPE = new Long (14202);
	public static final Long SCC_DATE_CREATED = new Long (14205);
	public static final Long SCC_DATE_MODIFIED = new Long (14206);
	public static final Long SCC_CREATED_BY = new Long (14207);
	public static final Long SCC_MODIFIED_BY = new Long (14209);

	//---Response Header Info
	public static final Long RH_CLASS_ID = new Long (14445);
	/**
	 * RH_ numbers run 14446 to 14479 but not in declaration order: RH_RFQ_NUMBER (14472) and the
	 * program, site, description and progress fields (14476 to 14479) are declared near the top.
	 */
	public static final Long RH_PK = new Long (14446);
	public static final Long RH_RFQ_FK = new Long (14448);
	public static final Long RH_PROGRAM_KEY = new Long (14476);
	public static final Long RH_SITE_KEY = new Long (14477);
	public static final Long RH_RFQ_DESC = new Long (14478);
	public static final Long RH_RESPONSE_PROGRESS = new Long (14479);
	public static final Long RH_RFQ_NUMBER = new Long (14472);
	public static final Long RH_SUPPLIER_FK = new Long (14450);
	public static final Long RH_SUPPLIER_NAME = new Long (14452);
	public static final Long RH_PROJECT_FK = new Long (14453);
	public static final Long RH_OWNER_FK = new Long (14455);
	public static final Long RH_LIFE_STATE = new Long (14457);
	public static final Long RH_CURRENCY = new Long (14458);
	public static final Long RH_COMMENTS = new Long (14459);
	/**
	 * The received, responded and no-bid counts are consecutive, at 14460, 14461 and 14462.
	 */
	public static final Long RH_PARTS_RECD_COUNT = new Long (14460);
	public static final Long RH_PARTS_RESP_COUNT = new Long (14461);
	public static final Long RH_PARTS_NBID_COUNT = new Long (14462);
	public static final Long RH_DUE_DATE = new Long (14463);
	public static final Long RH_SNAPSHOT_DATE = new Long (14464);
	public static final Long RH_COMMENT_STATE = new Long (14465);
	public static final Long RH_DATE_CREATED = new Long (14466);
	public static final Long RH_DATE_MODIFIED = new Long (14467);
	public static final Long RH_CREATED_BY = new Long (14468);
	public static final Long RH_MODIFIED_BY = new Long (14470);
	public static final Long RH_ATTACHMENT_STATE = new Long (14473);
	/**
	 * RH_HAS_DISCUSSION at 2000008782 and RH_HAS_RELATIONSHIP at 2000009305 are near, but not
	 * equal to, the PJ_ and RHEA_ flag values 2000008791 and 2000008792, and 2000009303 and
	 * 2000009304.
	 */
	public static final Long RH_HAS_DISCUSSION = new Long (2000008782L);
	public static final Long RH_HAS_RELATIONSHIP = new Long (2000009305L);

	//---Supplier Contact Response
	public static final Long SCCR_CLASS_ID = new Long (14480);
	/**
	 * The SCCR_ response fields cover 14481 to 14512. The best response key at 14383 and the price
	 * flag at 17461 lie outside that range.
	 */
	public static final Long SCCR_PK = new Long (14481);
	public static final Long SCCR_PROJECT_FK = new Long (14483);
	public static final Long SCCR_ITEM_FK = new Long (14485);
	public static final Long SCCR_SUPPLIER_FK = new Long (14487);
	public static final Long SCCR_SUPPLIER_NAME = new Long (14489);
	public static final Long SCCR_PRICEPOINT_ID = new Long (14490);
	public static final Long SCCR_CURRENCY = new Long (14492);
	public static final Long SCCR_QTY_ROLLUP = new Long (14493);
	public static final Long SCCR_MATERIAL_PRICE = new Long (14494);
	public static final Long SCCR_NON_MATERIAL_PRICE = new Long (14495);
	public static final Long SCCR_TOTAL_PRICE = new Long (14496);
	public static final Long SCCR_DATE_CREATED = new Long (14497);
	public static final Long SCCR_DATE_MODIFIED = new Long (14498);
	public static final Long SCCR_CREATED_BY = new Long (14499);
	public static final Long SCCR_MODIFIED_BY = new Long (14501);
	public static final Long SCCR_IS_COMPONENT_SUPPLIER = new Long (14509);
	public static final Long SCCR_RESPONSE_FK = new Long (14512);  //Response key in History
	public static final Long SCCR_BEST_RESPONSE_FK = new Long (14383);
	public static final Long SCCR_HAS_PRICE = new Long(17461);
	/**
	 * The SCCR_PE_ fields live in 16250 to 16299, so their numbers are separate from the similarly
	 * named PE_ fields; SCCR_PE_TOTAL_PRICE is 16254, not PE_TOTAL_PRICE's 14105.
	 */
	public static final Long SCCR_PE_PRICE_POINT_KEY = new Long (16250);
	public static final Long SCCR_PE_PRICE_BURDEN = new Long (16252);
	public static final Long SCCR_PE_SAND_BOX_STATE = new Long (16253);
	public static final Long SCCR_PE_TOTAL_PRICE = new Long (16254);
	public static final Long SCCR_PE_MATERIAL_PRICE = new Long (16257);
	public static final Long SCCR_PE_PRICE_ADDER = new Long (16260);
	public static final Long SCCR_PE_PRICE_ADDER_PERCENTAGE = new Long (16263);
	public static final Long SCCR_PE_NON_RECURRING_COST = new Long (16264);
	public static final Long SCCR_PE_TOTAL_QUANTITY = new Long (16267);
	/**
	 * SCCR_PE_ADDER1 to ADDER3 are 16279 to 16281, but ADDER4 and ADDER5 skip ahead to 16284 and
	 * 16285.
	 */
	public static final Long SCCR_PE_ADDER1 = new Long (16279);
	public static final Long SCCR_PE_ADDER2 = new Long (16280);
	public static final Long SCCR_PE_ADDER3 = new Long (16281);
	public static final Long SCCR_PE_ADDER4 = new Long (16284);
	public static final Long SCCR_PE_ADDER5 = new Long (16285);
	/**
	 * SCCR_PE_NM_PRICE1 to 10 run 16268 to 16277, and NM_PRICE11 to 20 jump to 16290 to 16299, so
	 * NM_PRICE11 is 16290 rather than 16278.
	 */
	public static final Long SCCR_PE_NM_PRICE1 = new Long (16268);
	public static final Long SCCR_PE_NM_PRICE2 = new Long (16269);
	public static final Long SCCR_PE_NM_PRICE3 = new Long (16270);
	public static final Long SCCR_PE_NM_PRICE4 = new Long (16271);
	public static final Long SCCR_PE_NM_PRICE5 = new Long (16272);
	public static final Long SCCR_PE_NM_PRICE6 = new Long (16273);
	public static final Long SCCR_PE_NM_PRICE7 = new Long (16274);
	public static final Long SCCR_PE_NM_PRICE8 = new Long (16275);
	public static final Long SCCR_PE_NM_PRICE9 = new Long (16276);
	public static final Long SCCR_PE_NM_PRICE10 = new Long (16277);
	public static final Long SCCR_PE_NM_PRICE11 = new Long (16290);
	public static final Long SCCR_PE_NM_PRICE12 = new Long (16291);
	public static final Long SCCR_PE_NM_PRICE13 = new Long (16292);
	public static final Long SCCR_PE_NM_PRICE14 = new Long (16293);
	public static final Long SCCR_PE_NM_PRICE15 = new Long (16294);
	public static final Long SCCR_PE_NM_PRICE16 = new Long (16295);
	public static final Long SCCR_PE_NM_PRICE17 = new Long (16296);
	public static final Long SCCR_PE_NM_PRICE18 = new Long (16297);
	public static final Long SCCR_PE_NM_PRICE19 = new Long (16298);
	public static final Long SCCR_PE_NM_PRICE20 = new Long (16299);



	//---Supplier Contact Suplier History
	public static final Long SCS_CLASS_ID = new Long (14243);
	/**
	 * SCS_ numbers run 14244 to 14260 without following declaration order; SCS_MODIFIED_BY at
	 * 14254 is below SCS_CREATED_BY at 14256.
	 */
	public static final Long SCS_PK = new Long (14244);
	public static final Long SCS_PARENT_FK = new Long (14246);
	public static final Long SCS_PARENT_TYPE = new Long (14248);
	public static final Long SCS_ITEM_FK = new Long (14258);
	public static final Long SCS_SUPPLIER_FK = new Long (14260);
	public static final Long SCS_SUPPLIER_SPLIT_PERCENT = new Long (14250);
	public static final Long SCS_IS_INHERITED = new Long (14251);
	public static final Long SCS_DATE_CREATED = new Long (14252);
	public static final Long SCS_DATE_MODIFIED = new Long (14253);
	public static final Long SCS_CREATED_BY = new Long (14256);
	public static final Long SCS_MODIFIED_BY = new Long (14254);
	public static final Long SCS_PARTNER_SUPPLIER_NAME = new Long (14249);

	//ProjectItem and ProjectAML Constants
	public static final Long PROJECT_ITEM_VALUE = new Long(14890);
	/**
	 * PROJECT_AML_VALUE at 14891 is one above PROJECT_ITEM_VALUE at 14890, and both sit just below
	 * SCI_ITEM_PK at 14893.
	 */
	public static final Long PROJECT_AML_VALUE = new Long (14891);

    //ItemAccessor Info
    public static final Long ITEM_ACCESSOR = new Long(15631);
    /**
     * The IM_ values are spread out: item key 15691, item number 15695, and item description 15635
     * below both.
     */
    public static final Long IM_ITEM_PK= new Long(15691);
    public static final Long IM_ITEM_NUMBER= new Long(15695);
    public static final Long IM_ITEM_DESC= new Long(15635);
    public static final Long IM_MFRPART_VALUE= new Long(15707);
    public static final Long IM_MFR_PART_NUMBER= new Long(15758);
    public static final Long IM_MFR_PART_DESC= new Long(15711);

	/**
	 * Constants for the cost calculation
	 */
	 //supplier and response lineview
	public static final Long SCCR_SC_ITEM_FK = new Long (14354);
	/**
	 * RSRH_RESPONSE_FK at 14438 and RSRH_RFQ_HEADER_FK at 14440 are two apart.
	 */
	public static final Long RSRH_RESPONSE_FK = new Long (14438);
	public static final Long RSRH_RFQ_HEADER_FK = new Long (14440);

	/**
	 * Constants for the contract items
	 */
	public static final Long CONTRACT_VALUE = new Long (17300);
	/**
	 * CONT_ numbers run from 17301 up to 17353, and the custom fields follow to 17389.
	 * CONT_MODIFIED_BY at 17335 skips 17334.
	 */
	public static final Long CONT_PK = new Long (17301);
	public static final Long CONT_IPN_ITEM_NUM = new Long (17313);
	public static final Long CONT_MPN_ITEM_NUM = new Long (17314);
	public static final Long CONT_MPN_ITEM_MFR = new Long (17315);
	public static final Long CONT_SUPPLIER_NAME = new Long (17316);
	public static final Long CONT_SITE_NAME = new Long (17317);
	public static final Long CONT_PROGRAM_NAME = new Long (17318);
	public static final Long CONT_REF_NUM = new Long (17319);
	public static final Long CONT_COMMENT = new Long (17320);
	public static final Long CONT_PRICE = new Long (17321);
	public static final Long CONT_PRICE_VAL = new Long (17322);
	public static final Long CONT_PRICE_CURRENCY = new Long (17323);
	/**
	 * The date range bounds are 17324 and 17325, and CONT_MOQ and CONT_MPQ follow at 17326 and
	 * 17327.
	 */
	public static final Long CONT_FROM_DATE = new Long (17324);
	public static final Long CONT_TO_DATE = new Long (17325);
	public static final Long CONT_MOQ = new Long (17326);
	public static final Long CONT_MPQ = new Long (17327);
	public static final Long CONT_TERMS_OF_SALE = new Long (17328);
	public static final Long CONT_NCNR = new Long (17329);
	public static final Long CONT_LEAD_TIME = new Long (17330);
	public static final Long CONT_DATE_CREATED = new Long (17331);
	public static final Long CONT_DATE_MODIFIED = new Long (17332);
	public static final Long CONT_CREATED_BY = new Long (17333);
	public static final Long CONT_MODIFIED_BY = new Long (17335);
	public static final Long CONT_CANCEL_WINDOW = new Long (17337);
	public static final Long CONT_COMMODITY_FK = new Long (17338);
	/**
	 * CONT_ORIGINAL_COUNTRY is 17340, the same number as AR_PUBLISH_STATUS_C and
	 * AR_SCI_PUBLISH_STATUS, so the value alone does not say which group it came from.
	 */
	public static final Long CONT_ORIGINAL_COUNTRY = new Long (17340);	
	public static final Long CONT_AVAILABLE_INVENTORY = new Long (17342);
	public static final Long CONT_ITEM_REVISION = new Long (17343);
	/**
	 * CONT_TOTAL_MATERIAL at 17344 and CONT_TOTAL_NON_MATERIAL at 17347 are three apart, like the
	 * money fields.
	 */
	public static final Long CONT_TOTAL_MATERIAL = new Long (17344);
	public static final Long CONT_TOTAL_NON_MATERIAL = new Long (17347);
	public static final Long CONT_ITEM_DESC = new Long (17350);
	public static final Long CONT_PAYMENT_TERMS = new Long (17351);
	public static final Long CONT_TOTAL_SHIPPED_QTY = new Long (17352);
	public static final Long CONT_WARRANTY_IN_DAYS = new Long (17353);
	//Contract Item Custom Fields
	public static final Long CONT_DATE1 = new Long (17354);
	/**
	 * CONT_DATE1 to CONT_NUMBER5 run 17354 to 17373 without a gap, so CONT_TEXT1 is 17359 and
	 * CONT_NUMBER1 is 17369.
	 */
	public static final Long CONT_DATE2 = new Long (17355);
	public static final Long CONT_DATE3 = new Long (17356);
	public static final Long CONT_DATE4 = new Long (17357);
	public static final Long CONT_DATE5 = new Long (17358);
	public static final Long CONT_TEXT1 = new Long (17359);
	public static final Long CONT_TEXT2 = new Long (17360);
	public static final Long CONT_TEXT3 = new Long (17361);
	public static final Long CONT_TEXT4 = new Long (17362);
	public static final Long CONT_TEXT5 = new Long (17363);
	public static final Long CONT_TEXT6 = new Long (17364);
	public static final Long CONT_TEXT7 = new Long (17365);
	public static final Long CONT_TEXT8 = new Long (17366);
	public static final Long CONT_TEXT9 = new Long (17367);
	public static final Long CONT_TEXT10 = new Long (17368);
	public static final Long CONT_NUMBER1 = new Long (17369);
	public static final Long CONT_NUMBER2 = new Long (17370);
	public static final Long CONT_NUMBER3 = new Long (17371);
	public static final Long CONT_NUMBER4 = new Long (17372);
	public static final Long CONT_NUMBER5 = new Long (17373);
	/**
	 * CONT money steps by three from 17374 to 17386, and CONT_ATTACHMENT_STATE takes the next step
	 * at 17389.
	 */
	public static final Long CONT_MONEY1 = new Long (17374);
	public static final Long CONT_MONEY2 = new Long (17377);
	public static final Long CONT_MONEY3 = new Long (17380);
	public static final Long CONT_MONEY4 = new Long (17383);	
	public static final Long CONT_MONEY5 = new Long (17386);
	public static final Long CONT_ATTACHMENT_STATE = new Long (17389);

	//PP Compare
	public static final Long SCCR_LINE_CLASS_ID = new Long (14351);
	public static final Long SCCR_LINE_PK = new Long (14352);
	/**
	 * SCCR_LINE_ITEM_FK holds 14354, the same number as SCCR_SC_ITEM_FK, but as a separate object:
	 * equals() is true and == is false.
	 */
	public static final Long SCCR_LINE_ITEM_FK = new Long (14354);
	public static final Long SCCR_LINE_SUPPLIER_NAME = new Long (17462);
	public static final Long SCCR_LINE_SUPPLIER_FK = new Long (14356);
	public static final Long SCCR_LINE_PCM_ROLLEDUP_QTY = new Long (14381);
	/**
	 * Since SCCR_CHILD_TABLE and SCCR_LINE_PCM_ROLLEDUP_QTY both hold 14381, a Long-keyed map or
	 * an equals() test treats them as one field.
	 */
	public static final Long SCCR_CHILD_TABLE = new Long (14381);  //Re-using the child red line lineview  
	public static final Long SCCR_PRICE_TABLE = new Long (14406);   //Re-using the price table field
	public static final Long SCCR_LINE_NPS_ROLLEDUP_QTY = new Long (14382);
	public static final Long SCCR_LINE_IS_COMPONENT_SUPPLIER = new Long (14385);
	/**
	 * SCCR_LINE money steps by three from 14391 to 14403.
	 */
	public static final Long SCCR_LINE_MONEY1 = new Long(14391);
	public static final Long SCCR_LINE_MONEY2 = new Long(14394);
	public static final Long SCCR_LINE_MONEY3 = new Long(14397);
	public static final Long SCCR_LINE_MONEY4 = new Long(14400);
	public static final Long SCCR_LINE_MONEY5 = new Long(14403);
	public static final Long SCCR_NPS_QUANTITIES = new Long (14408);
	/**
	 * The line item fields are spread between 14358 and 14433 without following declaration order;
	 * SCCR_LINE_QPA is 14433 while SCCR_LINE_ITEM_NUMBER is 14358.
	 */
	public static final Long SCCR_LINE_QPA = new Long (14433);
	public static final Long SCCR_LINE_REV = new Long (14380);
	public static final Long SCCR_LINE_COMMODITY = new Long (14373);
	public static final Long SCCR_LINE_COST = new Long (14372);
	public static final Long SCCR_LINE_HAS_ATTACHMENTS = new Long (14379);
	public static final Long SCCR_LINE_ITEM_DESC = new Long (14359);
	public static final Long SCCR_LINE_ITEM_HAS_AML = new Long (14377);
	public static final Long SCCR_LINE_ITEM_NUMBER = new Long (14358);
	public static final Long SCCR_LINE_ITEM_TYPE = new Long (14361);
	public static final Long SCCR_LINE_QUOTE_AS = new Long (14371);
	public static final Long SCCR_LINE_ITEM_STD_COST = new Long (14374);
	public static final Long SCCR_LINE_ITEM_UOM = new Long (14370);

	//Compliance Compare
	public static final Long CBOM_QPA = new Long (17341);
	/**
	 * CBOM_ numbers, 17294 to 17344, overlap CONT_ and NM_ values. For example, 17300 is both
	 * CONTRACT_VALUE and CBOM_ITEM_FK, and 17301 is both CONT_PK and CBOM_ITEM_NUMBER, so keep
	 * each group's values apart when mapping.
	 */
	public static final Long CBOM_REV = new Long (17318);
	public static final Long CBOM_COMMODITY = new Long (17295);
	public static final Long CBOM_COST = new Long (17342);
	public static final Long CBOM_HAS_ATTACHMENTS = new Long (17296);
	public static final Long CBOM_ITEM_DESC = new Long (17298);
	public static final Long CBOM_ITEM_HAS_AML = new Long (17299);
	public static final Long CBOM_ITEM_FK = new Long (17300);
	public static final Long CBOM_ITEM_NUMBER = new Long (17301);
	public static final Long CBOM_ITEM_TYPE = new Long (17302);
	public static final Long CBOM_PK = new Long (17303);
	public static final Long CBOM_QUOTE_AS = new Long (17343);
	public static final Long CBOM_ITEM_STD_COST = new Long (17344);
	public static final Long CBOM_SUPPLIER_FK = new Long (17311);
	public static final Long CBOM_SUPPLIER = new Long (17310);
	public static final Long CBOM_ITEM_UOM = new Long (17316);	
	public static final Long CBOM_CHILD_TABLE = new Long (17294);
	public static final Long CBOM_PRICE_TABLE = new Long (17305);
	public static final Long CBOM_RESPONSE_FK = new Long (17307);
	public static final Long CBOM_HAS_PRICE = new Long (17297);
	
	//Non-Material Rolled up Quantities on Supplier
	public static final Long NM_SC_ITEM_REVISION = new Long(17334);
	/**
	 * NM_ numbers, 17320 to 17426, likewise repeat CONT_ and CBOM_ values; for example,
	 * NM_HAS_PRICE at 17321 is also CONT_PRICE.
	 */
	public static final Long NM_SCI_COMMODITY = new Long(17320);
	public static final Long NM_HAS_PRICE = new Long(17321);
	public static final Long NM_ITEM_DESC = new Long(17322);
	public static final Long NM_SC_ITEM_FK = new Long(17323);
	public static final Long NM_ITEM_NUMBER = new Long(17324);
    /**
     * NM_MPN_NUMBER at 2000017590 is one above NM_MFR_NUMBER at 2000017589, though it is declared
     * first.
     */
    public static final Long NM_MPN_NUMBER = new Long(2000017590L);
    public static final Long NM_MFR_NUMBER = new Long(2000017589L);
	public static final Long NM_ITEM_TYPE = new Long(17325);
	public static final Long NM_PK = new Long(17326);
	public static final Long NM_HANDLE = new Long(17329);
	public static final Long NM_SUPPLIER_FK = new Long(17333);
	public static final Long NM_SUPPLIER_NAME = new Long(17332);
	public static final Long NM_SANDBOX_STATE = new Long(17331);
	/**
	 * NM_PR_NM1 is 17366 and NM_PR_NM10 is 17367. NM11 to NM19 are 17368 to 17376, NM2 is 17377,
	 * NM20 is 17378, and NM3 to NM9 are 17379 to 17385. Index order and number order differ, so
	 * look each one up by name.
	 */
	public static final Long NM_PR_NM1 = new Long(17366);
	public static final Long NM_PR_NM2 = new Long(17377);
	public static final Long NM_PR_NM3 = new Long(17379);
	public static final Long NM_PR_NM4 = new Long(17380);
	public static final Long NM_PR_NM5 = new Long(17381);
	public static final Long NM_PR_NM6 = new Long(17382);
	public static final Long NM_PR_NM7 = new Long(17383);
	public static final Long NM_PR_NM8 = new Long(17384);
	public static final Long NM_PR_NM9 = new Long(17385);
	public static final Long NM_PR_NM10 = new Long(17367);
	public static final Long NM_PR_NM11 = new Long(17368);
	public static final Long NM_PR_NM12 = new Long(17369);
	public static final Long NM_PR_NM13 = new Long(17370);
	public static final Long NM_PR_NM14 = new Long(17371);
	public static final Long NM_PR_NM15 = new Long(17372);
	public static final Long NM_PR_NM16 = new Long(17373);
	public static final Long NM_PR_NM17 = new Long(17374);
	public static final Long NM_PR_NM18 = new Long(17375);
	public static final Long NM_PR_NM19 = new Long(17376);
	public static final Long NM_PR_NM20 = new Long(17378);
	/**
	 * NM_PR_NM21 to NM25 take 17422 to 17426, separate from the 173xx run of the first twenty.
	 */
	public static final Long NM_PR_NM21 = new Long(17422);
	public static final Long NM_PR_NM22 = new Long(17423);
	public static final Long NM_PR_NM23 = new Long(17424);
	public static final Long NM_PR_NM24 = new Long(17425);
	public static final Long NM_PR_NM25 = new Long(17426);
	/**
	 * The non-material total at 17386 and quantity at 17388 follow NM_PR_NM9 at 17385.
	 */
	public static final Long NM_PR_NM_TOTAL = new Long(17386);
	public static final Long NM_PR_QTY = new Long(17388);
	
	
	/**
	 * BOOKMARK_CLASS_ID (15561) and BOOKMARK_CLASS (15556) are distinct numbers despite their
	 * similar names.
	 */
	public static final Long BOOKMARK_CLASS_ID = new Long(15561);
	public static final Long BOOKMARK_CLASS = new Long (15556);
	/**
	 * The currency conversion numbers, 15297 to 15310, leave gaps; description and factor, at
	 * 15301 and 15302, are the only adjacent pair.
	 */
	public static final Long CURRENCY_CONVERSION_CLASS = new Long (15297);
	public static final Long CURRENCY_CONVERSION_DESC = new Long (15301);
	public static final Long CURRENCY_CONVERSION_FACTOR = new Long (15302);
	public static final Long CURRENCY_CONVERSION_MOD_DATE = new Long (15310);
	/**
	 * FILTER_OPERATOR_NAME is an int, not a Long, so it compares against int values directly and
	 * can be a case label.
	 */
	public static final int FILTER_OPERATOR_NAME = 724;
	
	/**
	 * PROJRFQ_ fields run 17392 to 17400 in declaration order, right after PJ_MFG_SITE_FK at
	 * 17391, and then PROJRFQ_OWNER jumps to 17417.
	 */
	public static final Long PROJRFQ_CREATE_DATE = new Long (17392);
	public static final Long PROJRFQ_DESCRIPTION = new Long (17393);
	public static final Long PROJRFQ_DUE_DATE = new Long (17394);	
	public static final Long PROJRFQ_MODIFY_DATE = new Long (17395);
	public static final Long PROJRFQ_RFQ_NUMBER = new Long (17396);
	public static final Long PROJRFQ_RFQ_STATUS = new Long (17397);
	public static final Long PROJRFQ_REQUOTE_COUNT = new Long (17398);
	public static final Long PROJRFQ_RESPONSE_PERCENTAGE = new Long (17399);
	public static final Long PROJRFQ_SUPPLIER_COUNT = new Long (17400);
	public static final Long PROJRFQ_OWNER = new Long (17417);
	
	
	//Response summary constants	
	public static final Long RESPSUMMARY_CURRENCY = new Long( 14533);
	/**
	 * The first seventeen RESPSUMMARY_ names fill every number from 14520 to 14536 once, though
	 * out of declaration order. RESPSUMMARY_SUPPLIER_WEB_DISABLED at 16922 and
	 * RESPSUMMARY_EXPEDITED at 2000007065 fall outside that block.
	 */
	public static final Long RESPSUMMARY_SUBMIT_DATE = new Long( 14534);
	public static final Long RESPSUMMARY_NOTIFICATION= new Long( 14526);
	public static final Long RESPSUMMARY_NUM_COMPLETED= new Long( 14529);
	public static final Long RESPSUMMARY_NUM_NO_BIDS= new Long( 14531);
	public static final Long RESPSUMMARY_NUM_OPEN_NEGOTIATIONS= new Long( 14532);
	public static final Long RESPSUMMARY_NUM_PREQUOTED= new Long( 14527);
	public static final Long RESPSUMMARY_NUM_REQUESTED= new Long( 14528);
	public static final Long RESPSUMMARY_OWNER= new Long( 14535);
	/**
	 * RESPSUMMARY_PERCENT_COMPLETED (14530) and RESPSUMMARY_STATUS (14525) have int twins further
	 * down, named with _INT rather than _C.
	 */
	public static final Long RESPSUMMARY_PERCENT_COMPLETED= new Long( 14530);
	public static final Long RESPSUMMARY_RESPONSE_HEADER_KEY= new Long( 14521);
	public static final Long RESPSUMMARY_RFQ_HEADER_KEY= new Long( 14520);
	public static final Long RESPSUMMARY_STATUS= new Long( 14525);
	public static final Long RESPSUMMARY_SUPPLIER_CONTTACT= new Long( 14524);
	public static final Long RESPSUMMARY_SUPPLIER_KEY= new Long( 14522);
	public static final Long RESPSUMMARY_SUPPLIER_NAME= new Long( 14523);
	public static final Long RESPSUMMARY_SUPPLIER_WEB_ENABLED= new Long( 14536);
	public static final Long RESPSUMMARY_SUPPLIER_WEB_DISABLED= new Long( 16922);
	public static final Long RESPSUMMARY_EXPEDITED= new Long( 2000007065L);
	
	/**
	 * PROJECT_UNAPPLIED_CHANGE_NUMBER at 10813 sits below the SCI_QUOTE_AS block that starts at
	 * 10828.
	 */
	public static final Long PROJECT_UNAPPLIED_CHANGE_NUMBER= new Long( 10813);

    //---Data to share on change order-------------------------------
    public static final Long RS_DATA_TO_SHARE_AML_SPLIT = new Long( 2000007014L);

	/**
	 * RH_AUTHORIZED_USERS at 2000008775 goes with the RH_ fields by name and is distinct from the
	 * PJ_ and RHEA_ authorized-user values near 2000000894.
	 */
	public static final Long RH_AUTHORIZED_USERS = new Long(2000008775L);
	
	/**
	 * The two line card type codes are the bytes 1 and 2. Comparing them with an int widens the
	 * byte, so LINE_CARD_COMMODITY_TYPE == 2 is true.
	 */
	public static final byte LINE_CARD_MANUFACTURER_TYPE = 1;
	public static final byte LINE_CARD_COMMODITY_TYPE = 2;

    //project scoring models
	public static final byte PROJECT_NPS=0;
	/**
	 * The scoring model codes 0, 1 and 2 are byte compile-time constants, usable as case labels.
	 * Their numbers overlap the item type and line card codes, so a switch must take its labels
	 * from one set; two labels of value 2 in one switch do not compile.
	 */
	public static final byte PROJECT_PCM=1;
	public static final byte PROJECT_NPS_PCM_COMBO=2;
	
    /**
     * Draft, open and close are consecutive at 10902, 10903 and 10904, while PROJECT_DELETED_STATE
     * is 2 and PROJECT_IN_PROGRESS_STATE is 6, so the states don't share one numbering range.
     */
    public static final int PROJECT_DRAFT_STATE=10902;
    public static final int PROJECT_OPEN_STATE=10903;
    public static final int PROJECT_CLOSE_STATE=10904;
    public static final int PROJECT_DELETED_STATE=2;

    //use this lifecycle state to close a draft project.
    public static final int PROJECT_DRAFT_CLOSE_STATE=2000009648;
    
    /**
     * PROJECT_IN_PROGRESS_STATE is 6, and PROJECT_DRAFT_CLOSE_STATE at 2000009648 is the largest
     * int code here, still below the 2147483647 int limit.
     */
    public static final int PROJECT_IN_PROGRESS_STATE=6;

	/**
	 * ITEM_ASSEMBLY through ITEM_DOC are the bytes 0 to 4 with no gap, so any of them can index an
	 * array of five elements. ITEM_LEAF_ASSEMBLY at 2 shares its number with PROJECT_DELETED_STATE
	 * and PROJECT_NPS_PCM_COMBO.
	 */
	public static final byte ITEM_ASSEMBLY=0;
	public static final byte ITEM_SUB_ASSEMBLY=1; 
	public static final byte ITEM_LEAF_ASSEMBLY=2;  // aka Assembly Item
	public static final byte ITEM_MFR_ITEM=3; 
	public static final byte ITEM_DOC=4;
	
	
    /**
     * RS_SUBCLASS_TYPE (16812) and RHEA_SUBCLASS_TYPE (16802) are plain ints; RS_SUBCLASS_TYPE is
     * one below RS_LIST6 at 16813.
     */
    public static final int RS_SUBCLASS_TYPE=16812;
    public static final int RHEA_SUBCLASS_TYPE=16802;
    
    /**
     * These _INT fields repeat 14530 and 14525 as ints, so int code can compare or switch on them
     * while RESPSUMMARY_PERCENT_COMPLETED and RESPSUMMARY_STATUS stay Longs. Nothing links each
     * pair, so changing one side leaves the other unchanged.
     */
    public static final int RESPSUMMARY_PERCENT_COMPLETED_INT=14530;
    public static final int RESPSUMMARY_STATUS_INT=14525;
    
}
