/*
 * Defines a value type that wraps one int property id, along with a table of named, shared
 * instances built when the class is initialized. Callers either pick a constant or wrap any int
 * through newInstance. Both paths end in the private constructor, which stores the id in a final
 * field that nothing changes afterwards. Equality, hashing, ordering and the string form all read
 * only that id. So two instances holding the same number are interchangeable in maps, sets and
 * sorted collections, while == still tells them apart. Constants that share a number therefore act
 * as the same key.
 */
package com.jalvono.admin.client.value;

import java.io.Serializable;

/**
 * The class is final, so no subclass can add state that equals would ignore, and the instanceof
 * check in equals only ever matches this exact class. It implements the raw Comparable type, which
 * is why compareTo takes Object and has to cast. Because it is Serializable, the single int field
 * travels with a serialized instance. A deserialized copy is a new object: it equals the constant
 * with the same id but is not == to it, so code that keeps these across serialization should
 * compare them with equals.
 */
public final class PropertyID implements IPropertyID, Serializable, Comparable
{
    /**
     * Public factory for ids that have no named constant. It allocates a fresh object on every
     * call and never looks among the constants below. So newInstance(259) equals
     * ID_ACCOUNTLOCKOUT, hashes to the same value and compares as 0 against it, yet
     * newInstance(259) == ID_ACCOUNTLOCKOUT is false, and two calls with 259 return two distinct
     * objects. Any int is accepted, including zero and negative values, because the private
     * constructor passes its argument through unchecked.
     */
    public static PropertyID newInstance(int id)
    {
        return new PropertyID(id);
    }

    /**
     * Two instances are equal exactly when they hold the same id, because the id is the only
     * state. This keeps equals consistent with hashCode, which returns the id, and with compareTo,
     * whose subtraction is zero only when both ids are the same.
     */
    @Override
	public boolean equals(Object object)
    {
        // Shortcut for the same reference, such as ID_NAME compared with itself. It gives the same
        // answer the id comparison below would give, only sooner.
        if (this == object)
        {
            return true;
        }
        // Rejects null and every other type, so equals(null) returns false instead of throwing.
        // Because the class is final, any object that passes this test is exactly a PropertyID,
        // which keeps equals symmetric. Another IPropertyID implementation with the same id is
        // still not equal.
        if (!(object instanceof PropertyID))
        {
            return false;
        }
    	// The cast cannot fail here, since the instanceof test above has already let through only
    	// PropertyID objects.
    	PropertyID otherObject = (PropertyID)object;
        // Comparing the primitive ids is the whole test. ID_ENABLE, ID_ENABLED and
        // ID_NOTIFY_ENABLED all hold 40, so they are equal to each other, while ID_ENABLE against
        // ID_DESCRIPTION (38) returns false here.
        if (m_id != otherObject.m_id)
        {
            return false;
        }
        return true;
    }
    
    /**
     * Returns only the decimal id, with no class name or constant name. ID_ACCOUNTLOCKOUT prints
     * as "259", and newInstance(-5) prints as "-5". Constants that share an id, such as
     * ID_DISTRIBUTION and ID_DISTRIBUTIONLIST (both 177), print identically, so a logged value
     * cannot show which name produced it.
     */
    @Override
	public String toString()
    {
        return String.valueOf(m_id);
    }
    
    /**
     * The id itself serves as the hash, which satisfies the equals contract because equal
     * instances hold equal ids. Distinct ids always give distinct hash values, so in a HashMap two
     * different ids can share a bucket but never a hash. Putting a value under
     * ID_NOTIFYUPONENTRANCE and then under ID_NOTIFYUPONENTRY (both 257) replaces the first entry
     * rather than adding a second one.
     */
    @Override
	public int hashCode()
    {
        return m_id;
    }
    
    /**
     * Orders instances by ascending id. The argument must be a PropertyID: any other type makes
     * the cast below throw ClassCastException. A null argument passes the identity check and then
     * throws NullPointerException when its id is read. The result is 0 exactly for equal ids,
     * matching equals, so a TreeSet or TreeMap keyed by these objects merges constants that share
     * an id, just as a HashSet does.
     */
    @Override
	public int compareTo(Object other)
    {
        // Same-reference shortcut that returns 0. Removing it would change no result, because the
        // subtraction below also yields 0 for an object compared with itself.
        if (this == other)
        {
            return 0;
        }
        // Unchecked cast forced by the raw Comparable signature; a non-PropertyID argument fails
        // at this point.
        PropertyID otherObject = (PropertyID)other;
        // Only the sign of the difference matters. ID_ACCOUNTLOCKOUT (259) against ID_ACS_LANGUAGE
        // (652) gives 259 - 652 = -393, so the lockout constant sorts first. The size of the
        // result carries no meaning beyond its sign. The difference is exact whenever the true
        // difference fits in an int, which holds for every pair of ids declared in this class,
        // since they all lie between 0 and 1044.
        return m_id - otherObject.m_id;
    }
    
    @Override
	public int getId()
    {
        return m_id;
    }
    
    /**
     * The only constructor, and it is private, so every instance comes either from newInstance or
     * from the constant initializers below. It stores its argument unchanged.
     */
    private PropertyID(int id)
    {
        m_id = id;
    }
    
    /**
     * Final and assigned once in the constructor, which makes every instance immutable. That is
     * what lets one constant be shared by any number of maps, sets and threads. It is the only
     * instance field, so it is the whole serialized state and the whole input to equals, hashCode,
     * compareTo and toString.
     */
    private final int m_id;
    /**
     * The named instances start here. Each line runs the private constructor once, in declaration
     * order, while the class is initialized. The declaration order follows the names, not the ids,
     * and has no effect on compareTo. ID_ACCOUNTLOCKOUT, declared first, holds 259 and so sorts
     * after ID_ATTTYPE (1) and ID_DATATYPE (2), which are declared further down.
     */
    public static final PropertyID ID_ACCOUNTLOCKOUT = new PropertyID(259);
    public static final PropertyID ID_ACS_LANGUAGE = new PropertyID(652);
    public static final PropertyID ID_ACS_MAX_ENTRIES = new PropertyID(484);
    public static final PropertyID ID_ACS_WAIT_TIME = new PropertyID(483);
    public static final PropertyID ID_ACTIONLIST = new PropertyID(604);
    public static final PropertyID ID_ACTION = new PropertyID(873);
    public static final PropertyID ID_ACTIVE = new PropertyID(884);
    public static final PropertyID ID_ACTIVITYBASED_WORKFLOW = new PropertyID(760);
    public static final PropertyID ID_ADDITIONAL_EMAIL = new PropertyID(315);
    public static final PropertyID ID_ADDITIONAL_NOTIFICATION_EMAIL = new PropertyID(703);
    public static final PropertyID ID_ADDLIFECYCLEXITEMSONBOMS = new PropertyID(476);
    public static final PropertyID ID_ADDRESS = new PropertyID(662);
    public static final PropertyID ID_ADHOCAPPROVER = new PropertyID(210);
    public static final PropertyID ID_AFFECTED_BY = new PropertyID(711);
    public static final PropertyID ID_AFFECTED_ITEMS = new PropertyID(728);
    public static final PropertyID ID_AFFECTEDITEM_RELEASEDPSR_FOR_PSR = new PropertyID(759);
    public static final PropertyID ID_AFFECTS = new PropertyID(710);
    public static final PropertyID ID_ALERT_USER = new PropertyID(903);
    public static final PropertyID ID_ALLAPPROVERMUSTRESPOND = new PropertyID(209);
    public static final PropertyID ID_ALLOW_ANY_CHARACTERS = new PropertyID(453);
    public static final PropertyID ID_ALLOW_DELETION_ATTACHMENTS = new PropertyID(831);
    public static final PropertyID ID_ALLOW_PASSWORD_RESET = new PropertyID(280);
    public static final PropertyID ID_ALLOWESCDESAPPROVAL = new PropertyID(226);
    public static final PropertyID ID_ALLOWSPACE = new PropertyID(135);
    public static final PropertyID ID_ALLOWUNSECUREFILES = new PropertyID(136);
    public static final PropertyID ID_AML_SERVER_LICENSE = new PropertyID(316);
    public static final PropertyID ID_APP_SERVER_URL = new PropertyID(481);
    public static final PropertyID ID_APPLIEDTO = new PropertyID(48);
    public static final PropertyID ID_APPPWD = new PropertyID(159);
    public static final PropertyID ID_APPROVER = new PropertyID(218);
    public static final PropertyID ID_ASL_MAPPED_TO = new PropertyID(794);
    /**
     * These five constants hold the consecutive ids 894 to 898, so they sort together by id even
     * though the fifth is named differently from the four before it. newInstance(895) equals only
     * ID_AT_LEAST_ONE_SPECIAL_CHAR among them.
     */
    public static final PropertyID ID_AT_LEAST_ONE_NUMERIC_CHAR = new PropertyID(894);
    public static final PropertyID ID_AT_LEAST_ONE_SPECIAL_CHAR = new PropertyID(895);
    public static final PropertyID ID_AT_LEAST_ONE_LOWERCASE_CHAR = new PropertyID(896);
    public static final PropertyID ID_AT_LEAST_ONE_UPPERCASE_CHAR = new PropertyID(897);
    public static final PropertyID ID_MUST_NOT_CONTAIN_USER_ID = new PropertyID(898);
    public static final PropertyID ID_ATT_SHARETYPE = new PropertyID(462);
    public static final PropertyID ID_ATTACH_PURGE_FREQUENCY = new PropertyID(678);
    public static final PropertyID ID_ATTACH_PURGE_INTERVAL = new PropertyID(679);
    public static final PropertyID ID_ATTACH_PURGE_STARTTIME = new PropertyID(680);
    public static final PropertyID ID_ATTACHMENTS_MASK = new PropertyID(454);
    /**
     * Holds 11, the top of a block of small ids scattered through the list: ID_ATTTYPE 1,
     * ID_DATATYPE 2, ID_WIDTH 3, ID_CASE 4, ID_DEFAULTVALUE 5, ID_MAXLENGTH 6, ID_MINLENGTH 7,
     * ID_REQUIRED 8, ID_VISIBLE 9 and ID_COLUMNNAME 10. No constant holds a negative id, so in
     * ascending order this block comes right after the constants holding 0.
     */
    public static final PropertyID ID_ATTCLASS = new PropertyID(11);
    public static final PropertyID ID_ATTRIBUTEWATERMARK = new PropertyID(249);
    public static final PropertyID ID_ATTRIBUTEWATERMARK_TEXT = new PropertyID(288);
    public static final PropertyID ID_ATTTYPE = new PropertyID(1);
    public static final PropertyID ID_AUTO_PUBLISH_QUOTE_HISTORY = new PropertyID(672);
    public static final PropertyID ID_AUTOCOPYFILESTONEWREV = new PropertyID(145);
    public static final PropertyID ID_AUTOGENERATE = new PropertyID(619);
    public static final PropertyID ID_AUTOINSTALLSFROMPPM = new PropertyID(735);
    public static final PropertyID ID_AUTONUMBER_CHARSET = new PropertyID(620);
    public static final PropertyID ID_AUTONUMBER_TYPE = new PropertyID(670);
    public static final PropertyID ID_AUTONUMREQUIRED = new PropertyID(140);
    public static final PropertyID ID_AUTOPROMOTE = new PropertyID(212);
    public static final PropertyID ID_AUTOPURGE = new PropertyID(222);
    public static final PropertyID ID_AVE_WIDTH_CHAR = new PropertyID(423);
    public static final PropertyID ID_BACKREVWATERMARK = new PropertyID(247);
    public static final PropertyID ID_BASEID = new PropertyID(185);
    public static final PropertyID ID_BITMAPFILE = new PropertyID(115);
    public static final PropertyID ID_BOMTABLESDISCOVERY = new PropertyID(175);
    /**
     * Each banner constant here has a _TEXT partner whose id is 42 higher: 242 and 284, 243 and
     * 285, 244 and 286. The top banners further down follow the same pattern with 239, 240, 241
     * and 281, 282, 283. Nothing in this class derives one id from the other, so changing one id
     * leaves its partner where it is.
     */
    public static final PropertyID ID_BOTTOMLEFTBANNER = new PropertyID(242);
    public static final PropertyID ID_BOTTOMLEFTBANNER_TEXT = new PropertyID(284);
    public static final PropertyID ID_BOTTOMMIDDLEBANNER = new PropertyID(243);
    public static final PropertyID ID_BOTTOMMIDDLEBANNER_TEXT = new PropertyID(285);
    public static final PropertyID ID_BOTTOMRIGHTBANNER = new PropertyID(244);
    public static final PropertyID ID_BOTTOMRIGHTBANNER_TEXT = new PropertyID(286);
    public static final PropertyID ID_CARRYOVER_PARTFAMILY_SUBSTANCE = new PropertyID(755);
    public static final PropertyID ID_CASCADE = new PropertyID(452);
    public static final PropertyID ID_CASE = new PropertyID(4);
    public static final PropertyID ID_CASESENSITIVE = new PropertyID(85);
    public static final PropertyID ID_CATCHER_WFL_STATUS = new PropertyID(439);
    public static final PropertyID ID_CERTIFICATE_KEYDATA = new PropertyID(809);
    public static final PropertyID ID_CERTIFICATE_KEYPASS = new PropertyID(810);
    public static final PropertyID ID_CFGHELP = new PropertyID(91);
    public static final PropertyID ID_CHANGE_NON_LATEST_REL_AML = new PropertyID(403);
    public static final PropertyID ID_CHANGE_NON_LATEST_REL_BOM = new PropertyID(402);
    public static final PropertyID ID_CHANGEANALYSTLIST = new PropertyID(133);
    public static final PropertyID ID_CHANGEANALYSTSEARCH = new PropertyID(134);
    public static final PropertyID ID_CHARCNT = new PropertyID(55);
    public static final PropertyID ID_CHGSTATUSNORESPCHG = new PropertyID(235);
    public static final PropertyID ID_CITY = new PropertyID(663);
    public static final PropertyID ID_CLOSE_WITH_OPEN_ACTION_ITEMS = new PropertyID(692);
    /**
     * The cluster constants fill ids 815 to 830 with no gap, but they are declared by name.
     * Sorting them with compareTo puts ID_CLUSTER_DISCOVERYMETHOD (815) first and
     * ID_CLUSTER_SERVER_PROPERTIES (830) last, whatever order they appear in here.
     */
    public static final PropertyID ID_CLUSTER_COMMUNICATIONSECURITY = new PropertyID(827);
    public static final PropertyID ID_CLUSTER_DELIVERYMETHOD = new PropertyID(826);
    public static final PropertyID ID_CLUSTER_DISCOVERYMETHOD = new PropertyID(815);
    public static final PropertyID ID_CLUSTER_MCAST_ALIVETIME = new PropertyID(822);
    public static final PropertyID ID_CLUSTER_MCAST_BUFFERSIZE = new PropertyID(819);
    public static final PropertyID ID_CLUSTER_MCAST_INTERVAL = new PropertyID(821);
    public static final PropertyID ID_CLUSTER_MCAST_IP = new PropertyID(816);
    public static final PropertyID ID_CLUSTER_MCAST_PORT = new PropertyID(817);
    public static final PropertyID ID_CLUSTER_MCAST_SOTIMEOUT = new PropertyID(820);
    public static final PropertyID ID_CLUSTER_MCAST_TTL = new PropertyID(818);
    public static final PropertyID ID_CLUSTER_REPLICATION_INTERVAL = new PropertyID(825);
    public static final PropertyID ID_CLUSTER_REPLICATION_METHOD = new PropertyID(823);
    public static final PropertyID ID_CLUSTER_REPLICATION_SOTIMEOUT = new PropertyID(824);
    public static final PropertyID ID_CLUSTER_SERVER_JNDIURL = new PropertyID(829);
    public static final PropertyID ID_CLUSTER_SERVER_PROPERTIES = new PropertyID(830);
    public static final PropertyID ID_CLUSTER_SERVER_REPLICATIONURL = new PropertyID(828);
    public static final PropertyID ID_CM_URL = new PropertyID(477);
    public static final PropertyID ID_CO_LOGO_PATH = new PropertyID(425);
    public static final PropertyID ID_COLORSTAMPLIST = new PropertyID(250);
    public static final PropertyID ID_COLUMNNAME = new PropertyID(10);
    public static final PropertyID ID_COMMENT = new PropertyID(292);
    public static final PropertyID ID_COMMENT_REQ_4_ACTION = new PropertyID(793);
    /**
     * Holds 793, the same id as ID_COMMENT_REQ_4_ACTION on the line above. The two are equal, hash
     * alike and compare as 0, so either name finds a map value stored under the other.
     */
    public static final PropertyID ID_COMMENTREQUIRED = new PropertyID(793);
    public static final PropertyID ID_COMMENTS = new PropertyID(906);
    public static final PropertyID ID_COMPANY_DISPLAY_NAME = new PropertyID(693);
    public static final PropertyID ID_COMPANY_FAX = new PropertyID(667);
    public static final PropertyID ID_COMPANY_PHONE = new PropertyID(666);
    public static final PropertyID ID_COMPANYNAME = new PropertyID(176);
    public static final PropertyID ID_COMPENGINBOX = new PropertyID(149);
    public static final PropertyID ID_COMPENGSEARCH = new PropertyID(148);
    public static final PropertyID ID_CONCEPT_SEARCHING = new PropertyID(636);
    public static final PropertyID ID_CONNECTACCESS = new PropertyID(143);
    public static final PropertyID ID_CONTEXT_PATH = new PropertyID(649);
    public static final PropertyID ID_CORPORATE_CURRENCY = new PropertyID(669);
    public static final PropertyID ID_COST_LICENSE = new PropertyID(854);
    public static final PropertyID ID_CREATE_ITEM_WITH_DEFSITE = new PropertyID(809);
    public static final PropertyID ID_CRITERIA = new PropertyID(891);
    public static final PropertyID ID_CRITERIA_USAGE = new PropertyID(410);
    public static final PropertyID ID_CUSTOMACTIONUPONENTRY = new PropertyID(694);
    public static final PropertyID ID_CUSTOMERID = new PropertyID(460);
    public static final PropertyID ID_CUSTOMERNAME = new PropertyID(171);
    /**
     * The dashboard constants span the contiguous ids 796 to 805. By id, ID_DASHBOARD_VIEWTYPE
     * (796) comes first and ID_DASHBOARD_LEGEND_POSITION (805) last. This one,
     * ID_DASHBOARD_3DSTYLE, sits at 802, between SHOWLEGEND (801) and HEADER (803).
     */
    public static final PropertyID ID_DASHBOARD_3DSTYLE = new PropertyID(802);
    public static final PropertyID ID_DASHBOARD_CHARTTYPE = new PropertyID(798);
    public static final PropertyID ID_DASHBOARD_CUSTOMACTION = new PropertyID(797);
    public static final PropertyID ID_DASHBOARD_FOOTER = new PropertyID(804);
    public static final PropertyID ID_DASHBOARD_HEADER = new PropertyID(803);
    public static final PropertyID ID_DASHBOARD_LEGEND_POSITION = new PropertyID(805);
    public static final PropertyID ID_DASHBOARD_SHOWLEGEND = new PropertyID(801);
    public static final PropertyID ID_DASHBOARD_VIEWTYPE = new PropertyID(796);
    public static final PropertyID ID_DASHBOARD_X_AXIS = new PropertyID(799);
    public static final PropertyID ID_DASHBOARD_Y_AXIS = new PropertyID(800);
    public static final PropertyID ID_DATA_SOURCE = new PropertyID(806);
    public static final PropertyID ID_DATATYPE = new PropertyID(2);
    public static final PropertyID ID_DATE_FORMAT = new PropertyID(309);
    public static final PropertyID ID_DAY_OVERDUE = new PropertyID(630);
    public static final PropertyID ID_DB_DATA_VERSION = new PropertyID(726);
    public static final PropertyID ID_DB_SERVER_HOSTNAME = new PropertyID(684);
    public static final PropertyID ID_DB_SERVER_NAME = new PropertyID(685);
    public static final PropertyID ID_DEF_LANG_LOGIN = new PropertyID(424);
    public static final PropertyID ID_DEFAULT_SITE = new PropertyID(405);
    public static final PropertyID ID_DEFAULT_USERNAME = new PropertyID(733);    
    public static final PropertyID ID_DEFAULTINITIALSTATE = new PropertyID(251);
    public static final PropertyID ID_DEFAULTVALUE = new PropertyID(5);
    public static final PropertyID ID_DEFCHANGEANALYST = new PropertyID(201);
    public static final PropertyID ID_DEFCOMPMGR = new PropertyID(792);
    public static final PropertyID ID_DEFQUALITY_ADMINISTRATOR = new PropertyID(332);
    public static final PropertyID ID_DEFQUALITY_ANALYST = new PropertyID(331);
    public static final PropertyID ID_DEMOTIONAPPREMOVAL = new PropertyID(228);
    public static final PropertyID ID_DEMOTIONSIGNREMOVAL = new PropertyID(229);
    public static final PropertyID ID_DEPTNAME = new PropertyID(45);
    public static final PropertyID ID_DESCRIPTION = new PropertyID(38);
    /**
     * The destination constants hold 431 to 434 and 436; no constant in the class holds 435.
     * newInstance(435) still builds a valid instance, but it equals none of the named ones.
     */
    public static final PropertyID ID_DEST_NOTIFY_EMAIL = new PropertyID(436);
    public static final PropertyID ID_DEST_PARAMETERS = new PropertyID(434);
    public static final PropertyID ID_DEST_PROTOCAL = new PropertyID(432);
    public static final PropertyID ID_DEST_STATUS = new PropertyID(431);
    public static final PropertyID ID_DEST_URL_TARGET = new PropertyID(433);
    public static final PropertyID ID_DESTINATION_LANGUAGE = new PropertyID(624);
    public static final PropertyID ID_DISCOVERYPRIV = new PropertyID(172);
    public static final PropertyID ID_DISPLAY_TYPE = new PropertyID(762);
    /**
     * These two hold 1 and 0, the lowest ids in the class. compareTo therefore places them ahead
     * of ID_DISPLAY_TYPE (762), even though they are declared right after it; 762 - 1 = 761 is
     * positive.
     */
    public static final PropertyID ID_DISPLAY_TYPE_ADDRESSBOOK = new PropertyID(1);
    public static final PropertyID ID_DISPLAY_TYPE_DROPDOWNLIST = new PropertyID(0);
    public static final PropertyID ID_DISPLAY_USERID = new PropertyID(732);   
    public static final PropertyID ID_DISPLAY_WIDTH = new PropertyID(712);
    public static final PropertyID ID_DISPLAYSTRUCTURETABLES_SMARTRULE = new PropertyID(858);
    public static final PropertyID ID_DISTRIBUTION = new PropertyID(177);
    /**
     * Shares 177 with ID_DISTRIBUTION on the line above. A HashSet holding one already contains
     * the other, and a TreeMap treats them as the same key.
     */
    public static final PropertyID ID_DISTRIBUTIONLIST = new PropertyID(177);
    public static final PropertyID ID_DUPFILENUM = new PropertyID(18);
    public static final PropertyID ID_DUPITEMNUM = new PropertyID(19);
    public static final PropertyID ID_DUPREFDES = new PropertyID(20);
    public static final PropertyID ID_DURATION = new PropertyID(901);
    public static final PropertyID ID_EFFDATEORDER = new PropertyID(130);
    public static final PropertyID ID_EFFGAP = new PropertyID(131);
    public static final PropertyID ID_EFFOVERLAP = new PropertyID(132);
    public static final PropertyID ID_EHUBPWD = new PropertyID(195);
    public static final PropertyID ID_EJB_FILE_SERVER_URL = new PropertyID(480);
    public static final PropertyID ID_EMAIL = new PropertyID(46);
    public static final PropertyID ID_EMAILATTACHMENT = new PropertyID(86);
    public static final PropertyID ID_EMAILENCODE = new PropertyID(92);
    public static final PropertyID ID_ENABLE = new PropertyID(40);
    public static final PropertyID ID_ENABLE_BI_REPORT_PREF = new PropertyID(857);
    public static final PropertyID ID_ENABLE_COMMENTING_FOR_PPM_SMARTRULE = new PropertyID(859);
    public static final PropertyID ID_ENABLE_EVENTS = new PropertyID(883);
    public static final PropertyID ID_ENABLE_METAUTILITY = new PropertyID(789);
    public static final PropertyID ID_ENABLE_TIMESHEET_ENTRY_SMARTRULE = new PropertyID(860);
    /**
     * Holds 40, as ID_ENABLE does above and ID_NOTIFY_ENABLED does further down. All three names
     * refer to one key in any collection built on equals, hashCode or compareTo.
     */
    public static final PropertyID ID_ENABLED = new PropertyID(40);
    public static final PropertyID ID_ENABLEDFORQUERY = new PropertyID(795);
    public static final PropertyID ID_ENABLEOUTGOING = new PropertyID(196);
    public static final PropertyID ID_ENCRYPTION = new PropertyID(199);
    public static final PropertyID ID_ENTRY_REQ_FIELD = new PropertyID(422);
    public static final PropertyID ID_ERROR_HANDLING_RULE = new PropertyID(882);
    public static final PropertyID ID_ESERVICES_ENABLED = new PropertyID(277);
    public static final PropertyID ID_ESERVICES_MENU = new PropertyID(276);
    public static final PropertyID ID_EVENT_ACTION = new PropertyID(885);
    public static final PropertyID ID_EVENT_FREQ = new PropertyID(438);
    /**
     * This constant belongs to the contiguous run of ids 871 to 889, whose members are spread
     * across the alphabetical list. The run starts at ID_EVENT_MASK_CATEGORY (871) and includes
     * ID_ACTION (873), ID_SCRIPT (877), ID_ACTIVE (884) and ID_MODIFY_DATE (886), and ends at
     * ID_LIST_STATUS (889). Sorting by compareTo gathers them into one block.
     */
    public static final PropertyID ID_EVENT_HANDLER_MASK = new PropertyID(878);
    public static final PropertyID ID_EVENT_ID = new PropertyID(887);
    public static final PropertyID ID_EVENT_MASK = new PropertyID(879);
    public static final PropertyID ID_EVENT_MASK_CATEGORY = new PropertyID(871);
    public static final PropertyID ID_EVENT_SUBSCRIBER = new PropertyID(888);
    public static final PropertyID ID_EVENT_TYPE = new PropertyID(437);
    /**
     * Holds 439, like ID_CATCHER_WFL_STATUS declared earlier, so the two names are interchangeable
     * wherever equality or ordering is used.
     */
    public static final PropertyID ID_EVENT_WFL_STATUS = new PropertyID(439);
    public static final PropertyID ID_EXECUTE = new PropertyID(205);
    public static final PropertyID ID_EXECUTION_MODE = new PropertyID(881);
    public static final PropertyID ID_EXIT_REQ_FIELD = new PropertyID(202);
    public static final PropertyID ID_EXPIREINDAY = new PropertyID(162);
    public static final PropertyID ID_FAILPROMOTENOTIFY = new PropertyID(213);
    public static final PropertyID ID_FAILUREMODE = new PropertyID(326);
    public static final PropertyID ID_FAX = new PropertyID(88);
    public static final PropertyID ID_FILE_SERVER_INTERNAL_LOCATOR = new PropertyID(695);
    public static final PropertyID ID_FILE_SERVER_IS_PRIMARY = new PropertyID(768);
    public static final PropertyID ID_FILE_SERVER_URL = new PropertyID(470);
    public static final PropertyID ID_FILENAME_PREFIX = new PropertyID(781);
    public static final PropertyID ID_FILESERVICEPASSWORD = new PropertyID(79);
    public static final PropertyID ID_FILETYPE = new PropertyID(77);
    public static final PropertyID ID_FILETYPENOTMATCH = new PropertyID(767);
    public static final PropertyID ID_FILETYPESSOURCE = new PropertyID(178);
    public static final PropertyID ID_FILEVERSIONKEEP = new PropertyID(221);
    public static final PropertyID ID_FILTER_AI_DETAIL = new PropertyID(756);
    public static final PropertyID ID_FILTER_AML_DETAIL = new PropertyID(752);
    public static final PropertyID ID_FILTER_AP_DETAIL = new PropertyID(757);
    public static final PropertyID ID_FILTER_BOM_DETAIL = new PropertyID(441);
    public static final PropertyID ID_FILTER_EXTRACT_OBJ = new PropertyID(442);
    public static final PropertyID ID_FILTER_INCLUDE_ATTACH = new PropertyID(443);
    public static final PropertyID ID_FILTER_MFR_DETAIL = new PropertyID(758);
    public static final PropertyID ID_FILTER_OBJ_TYPE = new PropertyID(448);
    public static final PropertyID ID_FILTER_REDLINE_BOM_ONLY = new PropertyID(783);
    public static final PropertyID ID_FILTER_SCHEDULE_DETAIL = new PropertyID(764);
    public static final PropertyID ID_FILTER_VIEW_TABS = new PropertyID(440);
    public static final PropertyID ID_FIXED_TYPE = new PropertyID(449);
    public static final PropertyID ID_FLEXIBILITY = new PropertyID(716);
    public static final PropertyID ID_FORCE_PROMOTE_PERIOD = new PropertyID(407);
    public static final PropertyID ID_FORMAT = new PropertyID(13);
    public static final PropertyID ID_FROMSTATUS = new PropertyID(255);
    public static final PropertyID ID_FRONT_LOADING_FILETYPE = new PropertyID(761);
    /**
     * The four FTS scheduling constants hold 704 to 707. By id their order is WEEKDAYS 704,
     * START_HOUR 705, END_HOUR 706, RECURRENCE 707, which differs from their declared order.
     * ID_FTS_INDEX_FILE_TYPES, declared among them, holds 787 and sorts well after them.
     */
    public static final PropertyID ID_FTS_END_HOUR = new PropertyID(706);
    public static final PropertyID ID_FTS_INDEX_FILE_TYPES = new PropertyID(787);
    public static final PropertyID ID_FTS_RECURRENCE = new PropertyID(707);
    public static final PropertyID ID_FTS_START_HOUR = new PropertyID(705);
    public static final PropertyID ID_FTS_WEEKDAYS = new PropertyID(704);
    public static final PropertyID ID_FULLNAME = new PropertyID(26);
    public static final PropertyID ID_GC_WAKEUP_TIME = new PropertyID(715);
    public static final PropertyID ID_GROUP_TYPE = new PropertyID(319);
    public static final PropertyID ID_GUID = new PropertyID(287);
    public static final PropertyID ID_HANDLER_TYPE = new PropertyID(876);
    public static final PropertyID ID_HASRELEXPOP = new PropertyID(605);
    public static final PropertyID ID_HCM_SERVER = new PropertyID(311);
    public static final PropertyID ID_HEIGHT = new PropertyID(421);
    public static final PropertyID ID_HIDABLE = new PropertyID(600);
    public static final PropertyID ID_HIDETAB = new PropertyID(601);
    public static final PropertyID ID_HIGH_BOUND_DATE = new PropertyID(456);
    public static final PropertyID ID_HOSTNAME = new PropertyID(93);
    public static final PropertyID ID_ICON = new PropertyID(708);
    public static final PropertyID ID_ICON_DIRECTORY = new PropertyID(688);
    public static final PropertyID ID_ICONFORASSEMBLY = new PropertyID(709);
    public static final PropertyID ID_ICONHEALTH = new PropertyID(713);
    public static final PropertyID ID_ICONMOTIF = new PropertyID(23);
    public static final PropertyID ID_IFNOEXITCRITERIANOTIFY = new PropertyID(230);
    public static final PropertyID ID_IFREJECTEDNOTIFY = new PropertyID(208);
    public static final PropertyID ID_IFREJECTEDSTATUS = new PropertyID(207);
    public static final PropertyID ID_IFS_LOCATIONS = new PropertyID(786);
    public static final PropertyID ID_IMPLEMENTED = new PropertyID(872);
    public static final PropertyID ID_IMPORT_PREF_FILEID = new PropertyID(850);
    public static final PropertyID ID_INBACKGROUND = new PropertyID(908);
    public static final PropertyID ID_INCLUDE_CHAR = new PropertyID(415);
    public static final PropertyID ID_INDEXING = new PropertyID(637);
    public static final PropertyID ID_INDEXING_FREQUENCY = new PropertyID(638);
    public static final PropertyID ID_INITIATEFROM = new PropertyID(682);
    public static final PropertyID ID_INUSED = new PropertyID(714);
    public static final PropertyID ID_INVERSEDATTRIBUTE = new PropertyID(723);
    public static final PropertyID ID_ITEMSRELFIRST = new PropertyID(21);
    public static final PropertyID ID_JAVACLIENT_URL = new PropertyID(725);
    public static final PropertyID ID_JOIN_MAPPING_TABLE1 = new PropertyID(632);
    public static final PropertyID ID_JOIN_MAPPING_TABLE2 = new PropertyID(633);
    public static final PropertyID ID_JOIN_TABLE1_CONSTANT = new PropertyID(640);
    public static final PropertyID ID_JOIN_TABLE2_CONSTANT = new PropertyID(641);
    public static final PropertyID ID_JVUE_PROXY_URL = new PropertyID(773);
    public static final PropertyID ID_JVUECODEBASE_URL = new PropertyID(780);
    public static final PropertyID ID_LANGUAGE = new PropertyID(198);
    public static final PropertyID ID_LAST_INDEXED = new PropertyID(686);
    public static final PropertyID ID_LDAP_LAST_USER_UPDATE = new PropertyID(479);
    public static final PropertyID ID_LIC_EXPIRE_WARNING_PERIOD = new PropertyID(468);
    public static final PropertyID ID_LIC_WARNING_NOTIFY = new PropertyID(466);
    public static final PropertyID ID_LICENSE = new PropertyID(307);
    public static final PropertyID ID_LICENSE_EXPIRATION_DATE = new PropertyID(461);
    public static final PropertyID ID_LICENSE_WARNING_PERIOD = new PropertyID(312);
    public static final PropertyID ID_LICENSEDPROD = new PropertyID(89);
    public static final PropertyID ID_LICENSEKEY = new PropertyID(83);
    public static final PropertyID ID_LIMIT = new PropertyID(902);
    public static final PropertyID ID_LINKABLE = new PropertyID(718);
    public static final PropertyID ID_LIST = new PropertyID(15);
    public static final PropertyID ID_LIST_STATUS = new PropertyID(889);
    public static final PropertyID ID_LOCALTEMPFILEPURGE = new PropertyID(215);
    public static final PropertyID ID_LOCATION = new PropertyID(664);
    /**
     * The lockout constants hold 259 to 263 together with ID_ACCOUNTLOCKOUT and ID_RESETCOUNTTIME.
     * In id order that is ACCOUNTLOCKOUT 259, LOCKOUTATTEMPTS 260, RESETCOUNTTIME 261,
     * LOCKOUTDURATION 262, LOCKOUTNOTIFY 263.
     */
    public static final PropertyID ID_LOCKOUTATTEMPTS = new PropertyID(260);
    public static final PropertyID ID_LOCKOUTDURATION = new PropertyID(262);
    public static final PropertyID ID_LOCKOUTNOTIFY = new PropertyID(263);
    public static final PropertyID ID_LOGIN_ENABLE = new PropertyID(623);
    public static final PropertyID ID_LOGINPWD = new PropertyID(27);
    public static final PropertyID ID_LOW_BOUND_DATE = new PropertyID(455);
    public static final PropertyID ID_MAILFROMDOMAIN = new PropertyID(80);
    public static final PropertyID ID_MAILFROMUSER = new PropertyID(81);
    public static final PropertyID ID_MAILSERVEREXTERNAL = new PropertyID(84);
    public static final PropertyID ID_MAILSERVERINTERNAL = new PropertyID(82);
    public static final PropertyID ID_MANY_AI_PER_PSR = new PropertyID(696);
    public static final PropertyID ID_MATCHING_CRITERIA = new PropertyID(414);
    public static final PropertyID ID_MAX_CONCURRENT_SESSIONS = new PropertyID(691);
    public static final PropertyID ID_MAX_NUM_NAMED_LICENSE = new PropertyID(289);
    public static final PropertyID ID_MAX_RUNNING_REPORTS = new PropertyID(720);
    public static final PropertyID ID_MAX_VALUE = new PropertyID(418);
    public static final PropertyID ID_MAX_WCM_FILE_SIZE = new PropertyID(465);
    public static final PropertyID ID_MAXCLIENTS = new PropertyID(62);
    public static final PropertyID ID_MAXIMUM_NUMBER_OF_OBJECTS_TO_EXPORT = new PropertyID(957);
    public static final PropertyID ID_MAXIMUM_ROWS_DISPLAYED = new PropertyID(751);
    public static final PropertyID ID_MAXLENGTH = new PropertyID(6);
    public static final PropertyID ID_MAXQUERYRESULTS = new PropertyID(268);
    public static final PropertyID ID_MAXREPORTQUERYRESULTS = new PropertyID(270);
    public static final PropertyID ID_MIN_VALUE = new PropertyID(417);
    public static final PropertyID ID_MINENCRYPTIONBIT = new PropertyID(191);
    public static final PropertyID ID_MINIMUM_NUMBER_OF_RULES_MATCHED = new PropertyID(899);
    public static final PropertyID ID_MINLENGTH = new PropertyID(7);
    public static final PropertyID ID_MODIFIABLE_USER_PROPERTY = new PropertyID(291);
    public static final PropertyID ID_MODIFY_DATE = new PropertyID(886);
    public static final PropertyID ID_MODIFY_PUBLISHED_SUBSTANCE = new PropertyID(754);
    public static final PropertyID ID_MODIFY_SCHEDULE_COMPLETED_PROGRAM = new PropertyID(814);
    public static final PropertyID ID_MODIFYABLE = new PropertyID(60);
    public static final PropertyID ID_MONEY_CURRENCY_COLUMN = new PropertyID(628);
    public static final PropertyID ID_MONEY_VALUE_COLUMN = new PropertyID(627);
    public static final PropertyID ID_MULTILINGUAL = new PropertyID(644);
    public static final PropertyID ID_MULTIPLEPERMFRPART = new PropertyID(156);
    public static final PropertyID ID_NAME = new PropertyID(30);
    public static final PropertyID ID_NEGATIVE_MATERIALPRICE = new PropertyID(656);
    public static final PropertyID ID_NEGATIVE_MATERIALPRICE_ADDER = new PropertyID(658);
    public static final PropertyID ID_NEGATIVE_NONMATERIALPRICE = new PropertyID(660);
    public static final PropertyID ID_NEXT_SCHEDULED_INDEX = new PropertyID(687);
    public static final PropertyID ID_NEXTNUM = new PropertyID(838);
    public static final PropertyID ID_NODE_CRITERIA = new PropertyID(412);
    public static final PropertyID ID_NODEID = new PropertyID(36);
    public static final PropertyID ID_NOTIFICATIONENABLED = new PropertyID(78);
    public static final PropertyID ID_NOTIFY = new PropertyID(47);
    public static final PropertyID ID_NOTIFY_AFTER_FORCE_PROMOTE = new PropertyID(408);
    public static final PropertyID ID_NOTIFY_BODY = new PropertyID(446);
    /**
     * A third name for id 40, after ID_ENABLE and ID_ENABLED. It prints as "40", like them.
     */
    public static final PropertyID ID_NOTIFY_ENABLED = new PropertyID(40);
    public static final PropertyID ID_NOTIFY_FROM = new PropertyID(444);
    public static final PropertyID ID_NOTIFY_PRIORITY = new PropertyID(447);
    public static final PropertyID ID_NOTIFY_SUBJECT = new PropertyID(445);
    public static final PropertyID ID_NOTIFY_TIME_OUT = new PropertyID(485);
    public static final PropertyID ID_NOTIFY_TYPE = new PropertyID(681);
    public static final PropertyID ID_NOTIFY_WAIT_TIME = new PropertyID(482);
    public static final PropertyID ID_NOTIFYLIST = new PropertyID(231);
    public static final PropertyID ID_NOTIFYUPONENTRANCE = new PropertyID(257);
    /**
     * Holds 257, like ID_NOTIFYUPONENTRANCE on the line above, so a map keyed by one name returns
     * the value stored under the other.
     */
    public static final PropertyID ID_NOTIFYUPONENTRY = new PropertyID(257);
    public static final PropertyID ID_NUMPREFIX = new PropertyID(56);
    public static final PropertyID ID_NUMSOURCE = new PropertyID(57);
    public static final PropertyID ID_NUMSUFFIX = new PropertyID(147);
    public static final PropertyID ID_OBJECT_CACHE_TABLE_SIZE = new PropertyID(475);
    public static final PropertyID ID_OBJECTTABLEDISCOVERY = new PropertyID(174);
    public static final PropertyID ID_OBJECTTYPE = new PropertyID(53);
    public static final PropertyID ID_OBSERVER = new PropertyID(219);
    public static final PropertyID ID_OBSRELREJECTCHG = new PropertyID(139);
    public static final PropertyID ID_ONEXECUTION = new PropertyID(907);
    public static final PropertyID ID_OPENWITHAPPS = new PropertyID(113);
    public static final PropertyID ID_ORDER = new PropertyID(631);
    public static final PropertyID ID_ORG_NAME = new PropertyID(661);
    public static final PropertyID ID_OVERLAPPING_PRICELINES = new PropertyID(671);
    public static final PropertyID ID_PACKAGE_SERVER_LICENSE = new PropertyID(313);
    public static final PropertyID ID_PAGER = new PropertyID(51);
    public static final PropertyID ID_PARTFAMILY_AND_COMMODITY_IDENTICAL = new PropertyID(763);
    /**
     * Holds 171, the same id as ID_CUSTOMERNAME, so the two compare as 0 and are equal.
     */
    public static final PropertyID ID_PARTNERNAME = new PropertyID(171);
    public static final PropertyID ID_PASSRELEASEAUDIT = new PropertyID(203);
    /**
     * Holds 162, like ID_EXPIREINDAY, so lookups by either name reach the same map entry.
     */
    public static final PropertyID ID_PASSWORD_EXPIRY_IN_DAYS = new PropertyID(162);
    public static final PropertyID ID_PASSWORD_NEVER_EXPIRES = new PropertyID(893);    
    public static final PropertyID ID_PE_URL = new PropertyID(464);
    /**
     * The watermark constants take the consecutive ids 245 to 249. In id order they run PRINT 245,
     * PENDINGREV 246, BACKREV 247, PENDINGCHG 248, ATTRIBUTE 249. ID_ATTRIBUTEWATERMARK_TEXT (288)
     * does not follow the plus-42 spacing of the banner pairs.
     */
    public static final PropertyID ID_PENDINGCHGWATERMARK = new PropertyID(248);
    public static final PropertyID ID_PENDINGREVWATERMARK = new PropertyID(246);
    public static final PropertyID ID_PERCENTAGE_DEVIATION = new PropertyID(727);
    public static final PropertyID ID_PGC_AML_SELECTION_RULE = new PropertyID(778);
    public static final PropertyID ID_PGC_COMPOSITION_SELECTION_RULE = new PropertyID(779);
    public static final PropertyID ID_PGC_EXEMPT_PROPAGATE_RULE = new PropertyID(788);
    public static final PropertyID ID_PGC_LICENSE = new PropertyID(853);
    public static final PropertyID ID_PGC_TOLERANCE = new PropertyID(807);
    public static final PropertyID ID_PHARMA_URL = new PropertyID(952);
    public static final PropertyID ID_NIGHTROLLUP_TYPE = new PropertyID(933);
    public static final PropertyID ID_PARENT_LIST = new PropertyID(890);
    public static final PropertyID ID_PHONE = new PropertyID(87);
    public static final PropertyID ID_PORT_NUMBER = new PropertyID(648);
    public static final PropertyID ID_PORTAL_URL = new PropertyID(731);
    public static final PropertyID ID_PPM_FOR_NON_COMPLIANT_SUBSTANCE = new PropertyID(735);
    public static final PropertyID ID_PPM_LICENSE = new PropertyID(855);
    public static final PropertyID ID_PRINTWATERMARK = new PropertyID(245);
    public static final PropertyID ID_PRIVILEGE = new PropertyID(50);
    public static final PropertyID ID_PRIVILEGED_FLEX_ATT = new PropertyID(719);
    public static final PropertyID ID_PROCESS = new PropertyID(909);
    public static final PropertyID ID_PROCESSID = new PropertyID(910);
    public static final PropertyID ID_PROCESSPHASE = new PropertyID(911);
    public static final PropertyID ID_PRODUCT_CHANGE_LICENSE = new PropertyID(314);
    /**
     * The product licence constants hold 851 to 856 in the order PRODUCT, QUALITY, PGC, COST, PPM,
     * SITE. The last four are declared far apart by name, so only a sort by id shows them as a
     * run.
     */
    public static final PropertyID ID_PRODUCT_LICENSE = new PropertyID(851);
    public static final PropertyID ID_PRODUCTIVITY_COMPONENT = new PropertyID(776);
    public static final PropertyID ID_PROGRAMMANAGER = new PropertyID(170);
    public static final PropertyID ID_PROGRAMMANAGERSEARCH = new PropertyID(186);
    public static final PropertyID ID_PROGRAMMGRLIST = new PropertyID(179);
    public static final PropertyID ID_PS_ATTRIBUTE = new PropertyID(457);
    public static final PropertyID ID_PSR_ITEMS = new PropertyID(729);
    public static final PropertyID ID_PSRQCR_MANYMANY_RELATIONSHIP = new PropertyID(617);
    public static final PropertyID ID_PULL_DATA_FROM = new PropertyID(625);
    public static final PropertyID ID_PURGE_HISTORICAL_REPORTS = new PropertyID(651);
    /**
     * The five PWD_ rule constants fill 271 to 275: NUMBERIC 271, SPCHAR 272, LOWERCASE 273,
     * UPPERCASE 274, RULECNT 275. The other password constants nearby use separate ids: PWDLENGTH
     * 163, PWDCHGINDAY 164, PWDHISTORY 165 and PWDPOLICY 169.
     */
    public static final PropertyID ID_PWD_LOWERCASE = new PropertyID(273);
    public static final PropertyID ID_PWD_NUMBERIC = new PropertyID(271);
    public static final PropertyID ID_PWD_RULECNT = new PropertyID(275);
    public static final PropertyID ID_PWD_SPCHAR = new PropertyID(272);
    public static final PropertyID ID_PWD_UPPERCASE = new PropertyID(274);
    public static final PropertyID ID_PWDCHGINDAY = new PropertyID(164);
    public static final PropertyID ID_PWDHISTORY = new PropertyID(165);
    public static final PropertyID ID_PWDLENGTH = new PropertyID(163);
    public static final PropertyID ID_PWDPOLICY = new PropertyID(169);
    public static final PropertyID ID_PWDPROTECT = new PropertyID(197);
    public static final PropertyID ID_PX_URL_ADDRESS = new PropertyID(602);
    public static final PropertyID ID_QCR_RELEASE_WITH_UNRELEASED_ITEMS = new PropertyID(734);
    public static final PropertyID ID_QUALITY_LICENSE = new PropertyID(852);
    public static final PropertyID ID_QUERY_ALIAS_TABLE_NAME = new PropertyID(643);
    public static final PropertyID ID_QUERY_CONSTANTS_JOIN_OP = new PropertyID(654);
    public static final PropertyID ID_QUERY_TABLE_NAME = new PropertyID(642);
    public static final PropertyID ID_QUERYABLE = new PropertyID(59);
    public static final PropertyID ID_QUERYMATCHIF = new PropertyID(61);
    public static final PropertyID ID_QUERYTASK_ACTIONTYPE = new PropertyID(677);
    /**
     * The QUERYTASK constants hold 674 to 677: FREQUENCY 674, STARTTIME 675, INTERVAL 676,
     * ACTIONTYPE 677. The ATTACH_PURGE trio that follows them by id takes 678 to 680.
     */
    public static final PropertyID ID_QUERYTASK_FREQUENCY = new PropertyID(674);
    public static final PropertyID ID_QUERYTASK_INTERVAL = new PropertyID(676);
    public static final PropertyID ID_QUERYTASK_STARTTIME = new PropertyID(675);
    public static final PropertyID ID_RANGEMATCHFACTOR = new PropertyID(745);
    public static final PropertyID ID_READABLE = new PropertyID(233);
    public static final PropertyID ID_READHISTORYFORCHANGES = new PropertyID(192);
    public static final PropertyID ID_READONLY = new PropertyID(515);
    public static final PropertyID ID_READONLY_CURRENCY = new PropertyID(629);
    public static final PropertyID ID_READTHROUGH_ATT = new PropertyID(722);
    public static final PropertyID ID_REASON = new PropertyID(702);
    public static final PropertyID ID_RECENTVISITED_FOLDER_SIZE = new PropertyID(339);
    public static final PropertyID ID_REDLINEMFRONCHGORDER = new PropertyID(150);
    public static final PropertyID ID_REFDESIGWIDTH = new PropertyID(168);
    public static final PropertyID ID_REFDESRANGEINDICATOR = new PropertyID(772);
    public static final PropertyID ID_REFDESUNUSED1 = new PropertyID(182);
    public static final PropertyID ID_REFDESUNUSED2 = new PropertyID(183);
    public static final PropertyID ID_REFDESUSECOMPRESSION = new PropertyID(184);
    /**
     * Holds 723, like ID_INVERSEDATTRIBUTE, so the two are one key under equals, hashCode and
     * compareTo.
     */
    public static final PropertyID ID_RELATIONSHIP_REVERSE_ATT = new PropertyID(723);
    public static final PropertyID ID_RELREJCHG = new PropertyID(42);
    public static final PropertyID ID_RELREVREQ = new PropertyID(22);
    public static final PropertyID ID_RENDERIMAGE = new PropertyID(214);
    /**
     * Holds 202, like ID_EXIT_REQ_FIELD. ID_ENTRY_REQ_FIELD holds 422 and is a different key.
     */
    public static final PropertyID ID_REQFIELD = new PropertyID(202);
    public static final PropertyID ID_REQUIRED = new PropertyID(8);
    public static final PropertyID ID_RESETCOUNTTIME = new PropertyID(261);
    public static final PropertyID ID_RESOURCE = new PropertyID(905);
    public static final PropertyID ID_RESOURCE_TYPE = new PropertyID(904);
    public static final PropertyID ID_RESPONSE_EXPECTED = new PropertyID(645);
    public static final PropertyID ID_RESPONSE_REQUESTED = new PropertyID(607);
    public static final PropertyID ID_RESPONSE_REQUIRED = new PropertyID(608);
    public static final PropertyID ID_RESPONSE_TIMEOUT = new PropertyID(646);
    public static final PropertyID ID_RESULTSTABLEDISCOVERY = new PropertyID(173);
    public static final PropertyID ID_RETRIES = new PropertyID(459);
    public static final PropertyID ID_REVIEWESCALATIONPERIOD = new PropertyID(211);
    public static final PropertyID ID_REVIEWREMINDERPERIOD = new PropertyID(227);
    public static final PropertyID ID_ROLE_PRIV = new PropertyID(409);
    public static final PropertyID ID_ROLES = new PropertyID(730);
    public static final PropertyID ID_ROLLUP = new PropertyID(609);
    public static final PropertyID ID_ROUTABLE = new PropertyID(626);
    public static final PropertyID ID_ROWS_PER_HCM_PAGE = new PropertyID(310);
    public static final PropertyID ID_RPTAVAILABLE = new PropertyID(114);
    public static final PropertyID ID_RPTCOSTEDBOM = new PropertyID(141);
    public static final PropertyID ID_RPTFOOTER = new PropertyID(144);
    /**
     * The SAVEAS constants hold 187 to 190 and 193, not in declared order. Sorted by id they read
     * P3FORDIFFSUBCLASS 187, P2FORDIFFCLASS 188, BOMFORDIFFCLASS 189, MFRFORDIFFCLASS 190,
     * P3FORDIFFCLASS 193.
     */
    public static final PropertyID ID_SAVEASP2FORDIFFCLASS = new PropertyID(188);
    public static final PropertyID ID_SAVEASP3FORDIFFCLASS = new PropertyID(193);
    public static final PropertyID ID_SAVEASP3FORDIFFSUBCLASS = new PropertyID(187);
    public static final PropertyID ID_SAVEASBOMFORDIFFCLASS = new PropertyID(189);
    public static final PropertyID ID_SAVEASMFRFORDIFFCLASS = new PropertyID(190);
    public static final PropertyID ID_SCALE = new PropertyID(419);
    public static final PropertyID ID_SCHEMA = new PropertyID(34);
    public static final PropertyID ID_SCHEMA_UUID = new PropertyID(603);
    public static final PropertyID ID_SCRIPT = new PropertyID(877);
    public static final PropertyID ID_SEARCHMATCHIFLIST = new PropertyID(232);
    public static final PropertyID ID_SEC_SIGNATURE_REQ = new PropertyID(841);
    /**
     * Holds 0, the lowest id declared in the class, so in ascending order it comes before every
     * constant with a positive id. It is a different key from ID_SEC_SIGNATURE_REQ (841) and from
     * ID_SYSTEM_PREF_SECONDSIGNATURE (840).
     */
    public static final PropertyID ID_SECOND_SIGNATURE_REQUIRED = new PropertyID(0);
    public static final PropertyID ID_SELECTENTRY_MANDATORY = new PropertyID(463);
    public static final PropertyID ID_SEPARATOR_TYPE = new PropertyID(450);
    public static final PropertyID ID_SEQUENCE_ID = new PropertyID(697);
    public static final PropertyID ID_SERVER = new PropertyID(35);
    public static final PropertyID ID_SESSION_TIMEOUT = new PropertyID(673);
    public static final PropertyID ID_SHARABLE = new PropertyID(606);
    public static final PropertyID ID_SHOW_HCM_TIPS = new PropertyID(320);
    public static final PropertyID ID_SHOWLOGO = new PropertyID(618);
    public static final PropertyID ID_SITE_CHANGES_WITH_ECO = new PropertyID(404);
    public static final PropertyID ID_SITE_LICENSE = new PropertyID(856);
    public static final PropertyID ID_SITE_SPECIFIC_BOM = new PropertyID(400);
    public static final PropertyID ID_SITE_SPECIFIC_FIELD = new PropertyID(401);
    /**
     * Holds 401, like ID_SITE_SPECIFIC_FIELD. ID_SITE_SPECIFIC_BOM holds 400 and stays distinct.
     */
    public static final PropertyID ID_SITESPECIFIC = new PropertyID(401);
    public static final PropertyID ID_SOURCEATTRIBUTE = new PropertyID(252);
    public static final PropertyID ID_SOURCECLASS = new PropertyID(724);
    public static final PropertyID ID_SOURCE_OBJECT_TYPE = new PropertyID(874);
    public static final PropertyID ID_STARTING_URL = new PropertyID(306);
    public static final PropertyID ID_STARTNUM = new PropertyID(717);
    public static final PropertyID ID_STARTUPURL = new PropertyID(52);
    public static final PropertyID ID_STATETYPE = new PropertyID(200);
    public static final PropertyID ID_STATUS_CRITERIA_MATCHTYPE = new PropertyID(413);
    public static final PropertyID ID_STEM_SEARCHING = new PropertyID(635);
    public static final PropertyID ID_SUBCLASS = new PropertyID(647);
    public static final PropertyID ID_SUBCLASS_COLUMN_NAME = new PropertyID(698);
    public static final PropertyID ID_SUBSCRIBABLE = new PropertyID(610);
    /**
     * The SUBSCRIBER constants fill 426 to 430 in the order SUBCLASS, EVENT, FILTER, ROLE, DEST.
     * FORMAT (458), SITES (701) and INCLUDE_MODIFIED (782) lie outside that run.
     */
    public static final PropertyID ID_SUBSCRIBER_DEST = new PropertyID(430);
    public static final PropertyID ID_SUBSCRIBER_EVENT = new PropertyID(427);
    public static final PropertyID ID_SUBSCRIBER_FILTER = new PropertyID(428);
    public static final PropertyID ID_SUBSCRIBER_FORMAT = new PropertyID(458);
    public static final PropertyID ID_SUBSCRIBER_INCLUDE_MODIFIED = new PropertyID(782);
    public static final PropertyID ID_SUBSCRIBER_ROLE = new PropertyID(429);
    public static final PropertyID ID_SUBSCRIBER_SITES = new PropertyID(701);
    public static final PropertyID ID_SUBSCRIBER_SUBCLASS = new PropertyID(426);
    public static final PropertyID ID_SYNONYM_SEARCHING = new PropertyID(634);
    public static final PropertyID ID_SYSTEM_PREF_SECONDSIGNATURE = new PropertyID(840);
    public static final PropertyID ID_TAB_ORDER = new PropertyID(653);
    public static final PropertyID ID_TABLE_NAME = new PropertyID(520);
    public static final PropertyID ID_TARGET_OBJECT_TYPE = new PropertyID(875);
    /**
     * The TASK constants hold 611 to 616: INTERVAL 611, DELAY_TIME 612, LOOKBACK_WINDOW 613,
     * MAXEVENTNUMBER 614, RESTARTUPONFAILURE 615, LOADACROSS_SERVERS 616. ID_TASK_DISABLED sits
     * apart at 721.
     */
    public static final PropertyID ID_TASK_DELAY_TIME = new PropertyID(612);
    public static final PropertyID ID_TASK_DISABLED = new PropertyID(721);
    public static final PropertyID ID_TASK_INTERVAL = new PropertyID(611);
    public static final PropertyID ID_TASK_LOADACROSS_SERVERS = new PropertyID(616);
    public static final PropertyID ID_TASK_LOOKBACK_WINDOW = new PropertyID(613);
    public static final PropertyID ID_TASK_MAXEVENTNUMBER = new PropertyID(614);
    public static final PropertyID ID_TASK_RESTARTUPONFAILURE = new PropertyID(615);
    public static final PropertyID ID_TASKCOMPLETE = new PropertyID(204);
    public static final PropertyID ID_THRESH_HOLD = new PropertyID(472);
    public static final PropertyID ID_TIME_FORMAT = new PropertyID(317);
    public static final PropertyID ID_TIME_ZONE_OFFSET = new PropertyID(308);
    public static final PropertyID ID_TIMEOUT = new PropertyID(622);
    public static final PropertyID ID_TIMESHEET_AUTODELETE_ON_ARCHIVING_SMARTRULE = new PropertyID(862);
    public static final PropertyID ID_TIMESHEET_AUTODELETE_ON_SOFT_DELETE_SMARTRULE = new PropertyID(861);
    public static final PropertyID ID_TIPS_TEXT = new PropertyID(469);
    public static final PropertyID ID_TOPLEFTBANNER = new PropertyID(239);
    public static final PropertyID ID_TOPLEFTBANNER_TEXT = new PropertyID(281);
    public static final PropertyID ID_TOPMIDDLEBANNER = new PropertyID(240);
    public static final PropertyID ID_TOPMIDDLEBANNER_TEXT = new PropertyID(282);
    public static final PropertyID ID_TOPRIGHTBANNER = new PropertyID(241);
    public static final PropertyID ID_TOPRIGHTBANNER_TEXT = new PropertyID(283);
    public static final PropertyID ID_TOSTATUS = new PropertyID(256);
    public static final PropertyID ID_TOTAL_LICENSE = new PropertyID(304);
    public static final PropertyID ID_TRANSACTION_TIME_OUT = new PropertyID(473);
    public static final PropertyID ID_TRANSFER_ORDER_LOCATOR = new PropertyID(650);
    public static final PropertyID ID_TRIGGER_TYPE = new PropertyID(880);
    public static final PropertyID ID_TTL_TIME_OUT = new PropertyID(474);
    public static final PropertyID ID_TYPE = new PropertyID(14);
    public static final PropertyID ID_UI_DISPLAY_WIDTH = new PropertyID(777);
    public static final PropertyID ID_UNRELEASECHANGEORDER = new PropertyID(151);
    public static final PropertyID ID_UNRELEASECHANGEREQUEST = new PropertyID(152);
    public static final PropertyID ID_UNRELEASEDEVIATION = new PropertyID(155);
    public static final PropertyID ID_UNRELEASEMFRORDER = new PropertyID(153);
    public static final PropertyID ID_UNRELEASEQCR = new PropertyID(323);
    public static final PropertyID ID_UNRELEASESTOPSHIP = new PropertyID(154);
    public static final PropertyID ID_UPLOAD_FILESIZE_LIMIT = new PropertyID(845);    
    public static final PropertyID ID_URL = new PropertyID(668);
    public static final PropertyID ID_USED_LICENSE = new PropertyID(305);
    public static final PropertyID ID_USER = new PropertyID(49);
    public static final PropertyID ID_USER_SITES = new PropertyID(406);
    public static final PropertyID ID_USER_TYPE = new PropertyID(478);
    public static final PropertyID ID_USERNAME = new PropertyID(29);
    public static final PropertyID ID_UUID = new PropertyID(194);
    public static final PropertyID ID_VALID_CHAR_SETS = new PropertyID(420);
    public static final PropertyID ID_VALID_MODEL_FILETYPE = new PropertyID(321);
    public static final PropertyID ID_VALIDNEXTSTATUS = new PropertyID(206);
    public static final PropertyID ID_VARIABLE_TYPE = new PropertyID(451);
    public static final PropertyID ID_VERSION = new PropertyID(37);
    public static final PropertyID ID_VERSIONREDLINENOTPURGE = new PropertyID(223);
    public static final PropertyID ID_VIEWER_CAD_ATT = new PropertyID(844);
    public static final PropertyID ID_VIEWER_FILETYPES = new PropertyID(278);
    public static final PropertyID ID_VIEWER_SERVER_URL = new PropertyID(471);
    public static final PropertyID ID_VISIBLE = new PropertyID(9);
    public static final PropertyID ID_VUESERVER_HOST = new PropertyID(790);
    public static final PropertyID ID_VUESERVER_PORT = new PropertyID(791);
    public static final PropertyID ID_WEB_SERVER_URL = new PropertyID(683);
    public static final PropertyID ID_WEBIMAGEFILE = new PropertyID(116);
    public static final PropertyID ID_WEBSERVERNAME = new PropertyID(225);
    public static final PropertyID ID_WEBSERVERTHREAD_IDLETIME = new PropertyID(224);
    public static final PropertyID ID_WEBSERVICE = new PropertyID(621);
    public static final PropertyID ID_WEEKENDSETTING = new PropertyID(269);
    public static final PropertyID ID_WF_CRITERIA_MATCHTYPE = new PropertyID(279);
    public static final PropertyID ID_WFLCRITVALMOD = new PropertyID(234);
    public static final PropertyID ID_WIDTH = new PropertyID(3);
    public static final PropertyID ID_WORKFLOW = new PropertyID(254);
    public static final PropertyID ID_WORKFLOW_PASSWORD_REQUIRED = new PropertyID(900);
    public static final PropertyID ID_WRAP = new PropertyID(416);
    public static final PropertyID ID_YEAR_CYCLE_START_DAY = new PropertyID(689);
    public static final PropertyID ID_YEAR_CYCLE_START_MONTH = new PropertyID(690);
    /**
     * The six price constants interleave ZERO and NEGATIVE by id: ZERO_MATERIALPRICE 655,
     * NEGATIVE_MATERIALPRICE 656, ZERO_MATERIALPRICE_ADDER 657, NEGATIVE_MATERIALPRICE_ADDER 658,
     * ZERO_NONMATERIALPRICE 659, NEGATIVE_NONMATERIALPRICE 660. Sorting by compareTo alternates
     * them this way.
     */
    public static final PropertyID ID_ZERO_MATERIALPRICE = new PropertyID(655);
    public static final PropertyID ID_ZERO_MATERIALPRICE_ADDER = new PropertyID(657);
    public static final PropertyID ID_ZERO_NONMATERIALPRICE = new PropertyID(659);
    public static final PropertyID ID_ZIP = new PropertyID(665);
    /**
     * From here on the constants are no longer declared by name, and their ids mostly rise: 925,
     * 935, 958, 962, 963 and then 977. Declaration order still has no effect on how they compare.
     */
    public static final PropertyID ID_APINAME = new PropertyID(925);
    public static final PropertyID ID_NOTIFY_TO = new PropertyID(935);
    public static final PropertyID ID_PENDING_WU_TABLE_CACHE_TIME = new PropertyID(958);
    public static final PropertyID ID_GROUPSIGNOFFEXPANSION = new PropertyID(962);
    public static final PropertyID ID_ACKNOWLEDGER = new PropertyID(963);
    public static final PropertyID ID_DISPLAY_PPM_CONTENT = new PropertyID(977);
    /**
     * The REFOBJ constants run from 964 to 988. Id 977 is held by ID_DISPLAY_PPM_CONTENT on the
     * line above, so ID_REFOBJ_MAPPING_REFOBJ_ATT (976) and ID_REFOBJ_MAPPING_WS_ATT (978) sit on
     * either side of it in sorted order.
     */
    public static final PropertyID ID_REFOBJ_GI_APPLICATION = new PropertyID(964);
    public static final PropertyID ID_REFOBJ_GI_APP_URL_TOKEN = new PropertyID(965);
    public static final PropertyID ID_REFOBJ_GI_SERACH_WEBSERVICE = new PropertyID(966);
    public static final PropertyID ID_REFOBJ_GI_QUICKVIEW_WEBSERVICE = new PropertyID(967);
    public static final PropertyID ID_REFOBJ_GI_UPDATE_WEBSERVICE = new PropertyID(968);
    public static final PropertyID ID_REFOBJ_GI_AVAILABLE_ON = new PropertyID(969);
    public static final PropertyID ID_REFOBJ_APP_HOSTNAME = new PropertyID(970);
    public static final PropertyID ID_REFOBJ_APP_PORT = new PropertyID(971);
    public static final PropertyID ID_REFOBJ_APP_VIRTUALPATH = new PropertyID(972);
    public static final PropertyID ID_REFOBJ_APP_USERID = new PropertyID(973);
    public static final PropertyID ID_REFOBJ_APP_PASSWORD = new PropertyID(974);
    public static final PropertyID ID_REFOBJ_MAPPING_ATT_MAPPINGS = new PropertyID(975);
    public static final PropertyID ID_REFOBJ_MAPPING_REFOBJ_ATT = new PropertyID(976);
    public static final PropertyID ID_REFOBJ_MAPPING_WS_ATT = new PropertyID(978);
    public static final PropertyID ID_REFOBJ_MAPPING_WS_ATT_PROP_NAME = new PropertyID(979);
    public static final PropertyID ID_REFOBJ_MAPPING_WS_ATT_PROP_DESCRIPTION = new PropertyID(980);
    public static final PropertyID ID_REFOBJ_MAPPING_WS_ATT_PROP_CURRENTSTATUS = new PropertyID(981);
    public static final PropertyID ID_REFOBJ_MAPPING_QUICKVIEW_MAPPINGS = new PropertyID(982);
    public static final PropertyID ID_REFOBJ_MAPPING_QUICKVIEW_LABEL = new PropertyID(983);
    public static final PropertyID ID_REFOBJ_MAPPING_QUICKVIEW_WS_ATT = new PropertyID(984);
    public static final PropertyID ID_REFOBJ_MAPPING_QUICKVIEW_DATATYPE = new PropertyID(985);
    public static final PropertyID ID_REFOBJ_MAPPING_QUICKVIEW_ORDER = new PropertyID(986);
    public static final PropertyID ID_REFOBJ_MAPPING_SUBCLASS_NAME = new PropertyID(987);
    public static final PropertyID ID_REFOBJ_SUBCLASS_RELATED_MAPPING_ID = new PropertyID(988);
    /**
     * These constants hold 990, 992, 993 and 995 to 998. No constant holds 989, 991 or 994, so
     * instances with those ids can come only from newInstance.
     */
    public static final PropertyID ID_MULTICOLUMN_DISPLAY = new PropertyID(990);
    public static final PropertyID ID_CHANGE_STATUS_NO_RESPONSE_FROM_ACKNOWLEDGER = new PropertyID(992);
    public static final PropertyID ID_DEMOTION_ACKNOWLEDGE_REMOVAL = new PropertyID(993);
    public static final PropertyID ID_ACS_FORMAT_OUTPUT_TYPE = new PropertyID(995);
    public static final PropertyID ID_ACS_FORMAT_TEMPLATE_TYPE = new PropertyID(996);
    public static final PropertyID ID_ACS_FORMAT_UNZIP_OUTPUT_TYPE = new PropertyID(997);
    public static final PropertyID ID_SEARCH_ALL_RECORDS_FOR_DUPLICATES = new PropertyID(998);
    /**
     * Holds 1007, the first four-digit id in the list. Compared with ID_MAXLENGTH (6), compareTo
     * returns 1007 - 6 = 1001, so this constant sorts after it.
     */
    public static final PropertyID ID_MAXIMUM_BOM_REPORT_RESULTS = new PropertyID(1007);
    public static final PropertyID ID_NUMBER_OF_ARCHIVED_EXTERNAL_COMPOSITIONS = new PropertyID(1010);
    public static final PropertyID ID_MAXIMUM_LIST_VALUES_DISPLAYED = new PropertyID(1011);
    public static final PropertyID ID_ADD_BACK_REFERENVE = new PropertyID(1012);
    public static final PropertyID ID_MAXBOM_COMPARE_LIMIT = new PropertyID(1014);
    public static final PropertyID ID_OBJECT_EDIT_CONFLICTS = new PropertyID(1015);
    /**
     * Holds 1044, the highest id in the class, yet it is declared before the 1033 to 1043 block
     * below. In ascending order it comes last of all the constants.
     */
    public static final PropertyID ID_RECORD_RECENT_VISIT_HIS = new PropertyID(1044);
    
    /**
     * This block takes 1033 to 1039 and 1041 to 1043; no constant holds 1040. newInstance(1040)
     * equals none of the named instances, and a sorted set containing this block puts
     * ID_VALID_URL_PREFIXES (1041) right after ID_MAX_FILE_UPLOAD_HISTORIES_DISPLAYED (1039).
     */
    public static final PropertyID ID_DOWNLOAD_TOKEN_USE_DURATION = new PropertyID(1033);
    public static final PropertyID ID_DOWNLOAD_TOKEN_MAX_RESUMES_ALLOWED = new PropertyID(1034);
    public static final PropertyID ID_DOWNLOAD_MAX_CONCURRENT_TRANSFERS = new PropertyID(1035);
    public static final PropertyID ID_DOWNLOAD_MAX_CHUNK_SIZE = new PropertyID(1036);
    public static final PropertyID ID_UPLOAD_MAX_CHUNK_SIZE = new PropertyID(1037);
    public static final PropertyID ID_UPLOAD_MAX_CONCURRENT_TRANSFER = new PropertyID(1038);
    public static final PropertyID ID_MAX_FILE_UPLOAD_HISTORIES_DISPLAYED = new PropertyID(1039);
    public static final PropertyID ID_VALID_URL_PREFIXES = new PropertyID(1041);
    public static final PropertyID ID_CONTROL_UPLOAD_FILE_TYPES = new PropertyID(1042);
    public static final PropertyID ID_VALID_UPLOAD_FILE_TYPES = new PropertyID(1043);
}
