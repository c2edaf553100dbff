/*
 * Translates property names into numeric property IDs and into Java value types, using two lookup
 * tables built once when the class initializes. Each table starts as a flat Object array of
 * alternating key and value entries. A static block copies each array pair by pair into a HashMap,
 * and the two public methods only read those maps. The ID table mixes PropertyConstants names with
 * literal strings, while the type table holds only PropertyConstants entries, so the two cover
 * different sets of names.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.metadata.PropertyConstants;

import java.util.HashMap;

/**
 * Every member is static, so the class is used without instances, and both methods read maps that
 * the static initializers below fill before either method can run.
 */
public class PropertyMap
{
    /**
     * Returns the ID registered for the name in props, or 0 when the name has no entry.
     * PropertyConstants.UNKNOWN is itself mapped to 0, so the result alone cannot tell an unknown
     * name from the UNKNOWN property. For example, "Email" gives 46 and PropertyConstants.WIDTH
     * gives 3.
     */
    public static int getPropertyIdForName(String _name)
    {
        // The lookup relies on the key's equals and hashCode, so a literal name must match
        // exactly, including case and spaces: "Full Name" finds 26, while "FullName" or "full
        // name" finds nothing. The cast is needed because the raw HashMap returns Object, and
        // every value slot in props holds an Integer.
        Integer i = (Integer)propMap.get(_name);
        // A null result means the name is missing, and unboxing it directly would throw a
        // NullPointerException, so it is checked first.
        if (i != null)
        {
            // Unboxes the stored Integer; the IDs in props run from 0 up to 654.
            return i.intValue();
        }
        // Zero doubles as the not-found result, so getPropertyIdForName("NoSuchName") goes through
        // a null lookup and ends here.
        return 0;
    }

    /**
     * Returns the Class recorded for the name in propertyTypeInfo, or null for any name that
     * occurs only in props. Flags such as PropertyConstants.REQUIRED yield boolean.class and sizes
     * such as PropertyConstants.WIDTH yield int.class. These are primitive class objects, so they
     * do not equal Boolean.class or Integer.class.
     */
    public static Class getPropertyType(String _name)
    {
        // Unlike getPropertyIdForName there is no default value here, so callers must handle a
        // null result themselves.
        return (Class)propertyTypeMap.get(_name);
    }

    /**
     * Holds name/ID pairs: each even index is a name and the odd index after it is that name's
     * Integer ID. The length must stay even, because the loading loop reads props[i + 1] and an
     * odd length would throw during class initialization. When a name appears twice, the later
     * pair overwrites the earlier one, so "Privilege" resolves to 50 rather than 28, and "Where
     * Used" to 181 rather than 146. IDs need not be unique either: TYPE and CLASS both map to 500,
     * so the map cannot be inverted reliably.
     */
    private static Object[] props = {
        PropertyConstants.UNKNOWN,        new Integer(  0), PropertyConstants.TYPE,            new Integer(500),
        PropertyConstants.CLASS,          new Integer(500), PropertyConstants.FIELD,           new Integer(502),
        PropertyConstants.BEAN_PROPERTY,  new Integer(503), PropertyConstants.GETMETHOD,       new Integer(504),
        PropertyConstants.SETMETHOD,      new Integer(505), PropertyConstants.VALUE,           new Integer(506),
        PropertyConstants.DISPLAY_NAME,   new Integer(507), PropertyConstants.SHORT_DESCRIPTION, new Integer(508),
        PropertyConstants.ELEMENT_TYPE,   new Integer(509), PropertyConstants.EMBEDDED_TYPE,   new Integer(510),
        PropertyConstants.MAX_CARDINALITY,new Integer(511), PropertyConstants.MIN_CARDINALITY, new Integer(512),
        PropertyConstants.ORDER,          new Integer(631), PropertyConstants.PRECISION,   new Integer(514),
        PropertyConstants.READ_ONLY,      new Integer(515), PropertyConstants.SORTABLE,        new Integer(516),
        PropertyConstants.TRANSIENT,      new Integer(517), PropertyConstants.USERDEFINED,     new Integer(518),
        PropertyConstants.SYSTEM,         new Integer(519), PropertyConstants.PRIMARY_TABLE,   new Integer(520),
        PropertyConstants.COLUMN1,        new Integer(521), PropertyConstants.COLUMN2,         new Integer(522),
        PropertyConstants.TABLE1,         new Integer(523), PropertyConstants.TABLE2,          new Integer(524),
        PropertyConstants.SQL_MAP,        new Integer(525), PropertyConstants.ATTRIBUTENAME,   new Integer(526),
        PropertyConstants.WIDTH,          new Integer(  3), PropertyConstants.CASE,            new Integer(  4),
        PropertyConstants.DEFAULTVALUE,   new Integer(  5), PropertyConstants.MAX_LENGTH,      new Integer(  6),
        PropertyConstants.REQUIRED,       new Integer(  8), PropertyConstants.VISIBLE,         new Integer(  9),
        PropertyConstants.COLUMN,         new Integer( 10), PropertyConstants.FORMAT,          new Integer( 13),
        PropertyConstants.ENUM_TYPE,      new Integer( 15), PropertyConstants.NAME,            new Integer( 30),
        PropertyConstants.ENABLED,        new Integer( 40), PropertyConstants.SEARCHABLE,      new Integer( 59),
        PropertyConstants.EDITABLE,       new Integer( 60), PropertyConstants.ALLOW_SPACES,    new Integer(135),
        PropertyConstants.MIN_VALUE,      new Integer(417), PropertyConstants.MAX_VALUE,       new Integer(418),
        PropertyConstants.SCALE,          new Integer(419),
		
        "AttType", new Integer(1), "DataType", new Integer(2), "MinLength", new Integer(7), "Attribute Class", new Integer(11),
        "Selection", new Integer(12), "Type", new Integer(14), "Form", new Integer(16), "Table", new Integer(17), "DuplicateFindNumbers", new Integer(18),
        "DuplicateItemNumbers", new Integer(19), "DuplicateRefDes", new Integer(20), "ItemsReleasedFirst", new Integer(21), "ReleasedRevRequired", new Integer(22),
        "IconMotif", new Integer(23), "EditAfterRelease", new Integer(24), "FormName", new Integer(25), "Full Name", new Integer(26), "Password", new Integer(27),
        "Privilege", new Integer(28), "Username", new Integer(29), "AttGroupID", new Integer(31), "Schema", new Integer(34), "Server", new Integer(35),
        "ID", new Integer(36), "VersionDB", new Integer(37), "Description", new Integer(38), "Users", new Integer(39), "Privilege Criteria", new Integer(41),
        "ChangeStatusApproverRejectedChange", new Integer(42), "Department", new Integer(45), "Email", new Integer(46), "ReceiveChangeNotification", new Integer(47),
        "AppliedTo", new Integer(48), "Role", new Integer(49), "Privilege", new Integer(50), "Pager", new Integer(51), "StartupURL", new Integer(52),
        "ObjectType", new Integer(53), "Updated", new Integer(54), "NextNumber", new Integer(55), "Prefix", new Integer(56), "NumberSource", new Integer(57),
        "QueryRelOpList", new Integer(61), "MaxClients", new Integer(62), "MaxServers", new Integer(63), "ClientInitSize", new Integer(64), "ServerInitSize", new Integer(65),
        "ServerMaxIdleTime", new Integer(66), "RPCBufferSize", new Integer(67), "ListenerPort", new Integer(68), "ThreadWaitTime", new Integer(69),
        "DBHandleInitSize", new Integer(70), "DBHandleMaxSize", new Integer(71), "DBHandleIdleTime", new Integer(72), "HashTableSize", new Integer(73),
        "WFLThreadIdleTime", new Integer(74), "GBGThreadIdleTime", new Integer(75), "GBGThreadThreshold", new Integer(76), "File Type (CM)", new Integer(77),
        "NotificationEnabled", new Integer(78), "FileServicePassword", new Integer(79), "MailFromDomain", new Integer(80), "MailFromUser", new Integer(81),
        "MailServerInternal", new Integer(82), "LicenseKey", new Integer(83), "MailServerExternal", new Integer(84), "CaseSensitive", new Integer(85),
        "EmailAttachmentType", new Integer(86), "Phone", new Integer(87), "Fax", new Integer(88), "LicensedProducts", new Integer(89), "HelpID", new Integer(91),
        "EmailEncodeType", new Integer(92), "Hostname", new Integer(93), "LockManagerPort", new Integer(99), "Client to Server Connection Timeout", new Integer(100),
        "FileFormats", new Integer(112), "OpenWithApplications", new Integer(113), "Available Reports", new Integer(114), "BitmapFile", new Integer(115), "LockManagerThreadCount", new Integer(117),
        "AppletWidth", new Integer(120), "AppletHeight", new Integer(121), "CodeBaseURL", new Integer(122), "ConfiguratorURL", new Integer(123), "Agile iFS Name", new Integer(124), "Agile eHub Name", new Integer(125),
        "ServerExtensionURL", new Integer(126), "EffectivityDateOrder", new Integer(130), "EffectivityGap", new Integer(131), "EffectivityOverlap", new Integer(132),
        "Change Analyst List", new Integer(133), "Change Analyst Searches", new Integer(134),
        "Allow Unsecure Files", new Integer(136), "ChangeStatusObserverRejectedChange", new Integer(139),
        "Autonumber Required", new Integer(140), "Cost Fields", new Integer(141), "Agile ChangeCAST Access", new Integer(143),
        "Report Footer", new Integer(144), "CopyFilesToRev", new Integer(145), "Where Used", new Integer(146), "Suffix", new Integer(147),
        "Component Engineer Searches", new Integer(148), "Component Engineer List", new Integer(149),
        "RedlineManufacturersOnChangeOrder", new Integer(150),
        "UnreleaseChangeOrder", new Integer(151), "UnreleaseChangeRequest", new Integer(152),
        "UnreleaseManufacturingOrder", new Integer(153), "UnreleaseStopShip", new Integer(154), "UnreleaseDeviation", new Integer(155),
        "MultipleItemsPerManufPart", new Integer(156), "Maximum Password Age", new Integer(162), "Minimum Password Length", new Integer(163),
        "Minimum Password Age", new Integer(164), "Password Uniqueness", new Integer(165),"Ref Des Length", new Integer(168),
        "Password Policy", new Integer(169), "Program Manager", new Integer(170), "Partner Company Name", new Integer(171), "Discovery Privilege", new Integer(172), "DiscoveryResultsTable", new Integer(173), "DiscoveryObjectTables", new Integer(174), "DisplayBOMTables", new Integer(175), "Company Name", new Integer(176), "Distribution List", new Integer(177), "File Types", new Integer(178),
        "Program Manager for Partners",new Integer(179), "Zip File Name", new Integer(180), "Where Used", new Integer(181),
        "Reference Designators Allow Range Expand Collapse", new Integer(184), "Base ID", new Integer(185), "Program Manager Searches", new Integer(186),
        "Save As Page 3 for Different Subclasses", new Integer(187), "Save As Page 2 for Different Classes", new Integer(188),
        "Save As BOM for Different Classes", new Integer(189), "Save As Mfr for Different Classes", new Integer(190),
        "Minimum Encryption Bit", new Integer(191), "Read History for Changes/No Discovery", new Integer(192), "Save As Page 3 for Different Classes", new Integer(193), "UUID", new Integer(194), "Enable Outgoing Connection", new Integer(196), "User Password Protection", new Integer(197),"Language", new Integer(198), "Encryption",new Integer(199),
        "Status Type", new Integer(200), "Default Change Analyst", new Integer(201),
        "Exit Required Fields", new Integer(202), "Pass Release Audit", new Integer(203),

        "Tasks Complete", new Integer(204), "Manual Valid Next Status", new Integer(206),
        "If Rejected, set Status to", new Integer(207), "If Rejected, Notify", new Integer(208), "Ad Hoc Approvers/Observers", new Integer(210),
        "Review Escalation Period (in hours)", new Integer(211), "AutoPromote", new Integer(212),
        "If AutoPromote Fails, Notify", new Integer(213), "Local Temporary File Purge (in days)", new Integer(215), "Retain Local Files", new Integer(216),
        "Approvers", new Integer(218), "Observers", new Integer(219),  "Global Group", new Integer(220), "File Version Keep", new Integer(221),
        "Auto Purge Enabled", new Integer(222), "Purge Redlined File", new Integer(223),
        "Webserver Thread Idle Time", new Integer(224), "WebServer Name", new Integer(225), "Allow Escalation Designation Approval", new Integer(226),
        "Reminder Period (in hours)", new Integer(227), "DemotionApproversRemoval", new Integer(228), "DemotionSignoffRemoval", new Integer(229),
        "If No Criteria Apply At Exit, Notify", new Integer(230), "Notify", new Integer(231), "SearchMatchIFList", new Integer(232), "Viewable", new Integer(233), "WorkflowMatchingCriteriaAttributeModification", new Integer(234), "ChangeStatusNoResponseChange", new Integer(235),
        "Workflow WhereUsed", new Integer(236), "Exit Criteria WhereUsed", new Integer(237), "Escalations WhereUsed", new Integer(238), "Top Left Banner", new Integer(239),
        "Top Middle Banner", new Integer(240), "Top Right Banner", new Integer(241), "Bottom Left Banner", new Integer(242), "Bottom Middle Banner", new Integer(243), "Bottom Right Banner", new Integer(244),
        "Print Watermark", new Integer(245), "Pending rev Watermark Text", new Integer(246), "Back Rev Watermark Text", new Integer(247),"Attribute Watermark", new Integer(249),
        "Status Stamp Color", new Integer(250), "Default Initial Status Name", new Integer(251), "SourceAttID", new Integer(252), "Criteria", new Integer(253), "Workflow", new Integer(254),
        "Status - From", new Integer(255), "Status - To", new Integer(256), "Notify Upon Entry", new Integer(257), "Default Component Engineer", new Integer(258), "Account Lockout", new Integer(259), "Logon Attempts", new Integer(260), "Reset Count Time", new Integer(261), "Lockout Duration", new Integer(262), "Lockout Notify", new Integer(263), "Where Used (Matching Criteria)", new Integer(264), "Where Used (Exit Criteria)", new Integer(
            265), "Where Used (Escalation Criteria)", new Integer(266), "Where Used (Personal Criteria)", new Integer(267), "Maximum Query Results Displayed", new Integer(268), "Reminder/Escalation Weekend Setting", new
        Integer(269), "At least one numeric", new Integer(271), "At least one special character", new Integer(272), "At least one lower case", new Integer(273), "At least one upper case", new Integer(274),"At least matched rules", new Integer(275), "eServices Menu URL", new Integer(276), "eServices Menu Enabled", new Integer(277), "Supported File Types", new Integer(278),
        "Workflow Criteria Matching Type", new Integer(279), "Allow Password Reset", new Integer(280),
        "Top Left Banner Text", new Integer(281), "Top Middle Banner Text", new Integer(282), "Top Right Banner Text", new Integer(283), "Bottom Left Banner Text", new Integer(284),
        "Bottom Middle Banner Text", new Integer(285), "Bottom Right Banner Text", new Integer(286), "GUID", new Integer(287), "Attribute Watermark Text", new Integer(288), "Max Number of Named User Licenses", new Integer(289), "Modifiable User Properties",
           new Integer(291), "Comment", new Integer(292), "Allowed", new Integer(304), "Used", new Integer(305), "Starting URL", new Integer(
            306), "License", new Integer(307), "Time Zone", new Integer(308), "Date Format", new Integer(309), "Rows Per wCM Page", new Integer(310), "License Key Warning Period (in days)", new Integer(312), "Package Server License", new Integer(313), "Product Change Server License", new Integer(314), "Additional Email Notification", new Integer(315), "AML Server License", new Integer(316), "Time Format", new Integer(317), "Daylight Saving", new Integer(318), "Group Type",new Integer(319), "Show wCM Tips", new Integer(320),
        "Site-Specific BOM", new Integer(400), "Site-Specific Field", new Integer(401),"ChangeNon-LatestReleasedBOM",new Integer(402), "ChangeNon-LatestReleasedAML",new Integer(403),"SiteSpecificChangesOnlywithECO", new Integer(404), "Default Site", new Integer(405), "Sites", new Integer(406),"ForcePromotePeriod(in hours)", new Integer(407), "NotifyAfterForcePromote", new Integer(408),"Role and Priv mapping", new Integer(409), "CriteriaUsage", new Integer(410), "Site-Specific AML", new Integer(411), "Priv/Wfl and Criteria mapping", new Integer(412), "Status Criteria Matching Type", new Integer(413), "Matching Criteria", new Integer(414), "Include Characters", new Integer(415), "Wrap", new Integer(416),"Valid Characters Set",new Integer(420), "Height",new Integer(421), "Entry Required Fields",new Integer(422),"Average width of character",new Integer(423),"Default Language at Login",new Integer(424),"Path to company Logo",new Integer(425),"Outbound Subclass",new Integer(426),
        "Event", new Integer(427), "Filter(s)", new Integer(428), "Role(s)", new Integer(429), "Destination(s)", new Integer(430), "Status", new Integer(431), "Protocol", new Integer(432), "URL or Target Path", new Integer(433), "Parameters", new Integer(434), "Notification email or user", new Integer(436),
        "Event Type", new Integer(437), "Frequency", new Integer(438), "Workflow Status", new Integer(439), "Viewable Tabs", new Integer(440), "BOM Detail", new Integer(441), "Extract Referenced Objects", new Integer(442),
        "Include Attachments", new Integer(443), "From", new Integer(444), "Subject", new Integer(445), "Body", new Integer(446), "Priority", new Integer(447),
        "Filter Object Type", new Integer(448), "Cascade", new Integer(452), "Allow Any Character", new Integer(453), "Attachments Mask", new Integer(454), "Low Bound Date", new Integer(455), "High Bound Date", new Integer(456),"PSAttribute",new Integer(457),"MappingTable1", new Integer(632), "MappingTable2", new Integer(633), "JoinTable1Constant", new Integer(640), "JoinTable2Constant", new Integer(641), "ConstantJoinOperator", new Integer(654),
        "rollup", new Integer(609), "owner", new Integer(550), "param", new Integer(551)

    };

    /**
     * Holds name/type pairs in the same even/odd layout as props: each even index is a
     * PropertyConstants name and the next entry is the Class of its value, with primitive class
     * literals for numbers and flags. It lists ROLLUP, OWNER and PARAM, which props does not name
     * through PropertyConstants. Those three have an ID only if their constant values equal the
     * literal keys "rollup", "owner" and "param".
     */
    private static Object[] propertyTypeInfo =
     {
     PropertyConstants.UNKNOWN, String.class,
     PropertyConstants.TYPE, String.class,
     PropertyConstants.CLASS, String.class,
     PropertyConstants.FIELD, String.class,
     PropertyConstants.BEAN_PROPERTY, String.class,
     PropertyConstants.GETMETHOD, String.class,
     PropertyConstants.SETMETHOD, String.class,
     PropertyConstants.VALUE, String.class,
     PropertyConstants.DISPLAY_NAME, String.class,
     PropertyConstants.SHORT_DESCRIPTION, String.class,
     PropertyConstants.ELEMENT_TYPE, long.class,
     PropertyConstants.EMBEDDED_TYPE, long.class,
     PropertyConstants.MAX_CARDINALITY, int.class,
     PropertyConstants.MIN_CARDINALITY, int.class,
     PropertyConstants.ORDER, int.class,
     PropertyConstants.PRECISION, int.class,
     PropertyConstants.READ_ONLY, boolean.class,
     PropertyConstants.SORTABLE, boolean.class,
     PropertyConstants.TRANSIENT, boolean.class,
     PropertyConstants.USERDEFINED, boolean.class,
     PropertyConstants.SYSTEM, boolean.class,
     PropertyConstants.PRIMARY_TABLE, String.class,
     PropertyConstants.COLUMN1, String.class,
     PropertyConstants.COLUMN2, String.class,
     PropertyConstants.TABLE1, String.class,
     PropertyConstants.TABLE2, String.class,
     PropertyConstants.SQL_MAP, long.class,
     PropertyConstants.ATTRIBUTENAME, String.class,
     PropertyConstants.WIDTH, int.class,
     PropertyConstants.CASE, int.class,
     PropertyConstants.DEFAULTVALUE, String.class,
     PropertyConstants.MAX_LENGTH, int.class,
     PropertyConstants.REQUIRED, boolean.class,
     PropertyConstants.VISIBLE, boolean.class,
     PropertyConstants.COLUMN, String.class,
     PropertyConstants.FORMAT, String.class,
     PropertyConstants.ENUM_TYPE, long.class,
     PropertyConstants.NAME, String.class,
     PropertyConstants.ENABLED, boolean.class,
     PropertyConstants.SEARCHABLE, boolean.class,
     PropertyConstants.EDITABLE, boolean.class,
     PropertyConstants.ALLOW_SPACES, boolean.class,
     PropertyConstants.MIN_VALUE, int.class,
     PropertyConstants.MAX_VALUE, int.class,
     PropertyConstants.SCALE, int.class ,
     PropertyConstants.ROLLUP, boolean.class ,
     PropertyConstants.OWNER, boolean.class ,
     PropertyConstants.PARAM, boolean.class 
 };

    /**
     * The initial capacity is the number of pairs in props, which is only a sizing hint, since
     * HashMap still grows on its own. This field must stay below props: static initializers run in
     * textual order, and this one reads props.length.
     */
    private static HashMap propMap = new HashMap(props.length / 2);
    static {
        // Steps by two so that i always lands on a key and i + 1 on its value. For example, i = 0
        // stores PropertyConstants.UNKNOWN -> 0 and i = 2 stores PropertyConstants.TYPE -> 500.
        for (int i = 0; i < props.length; i += 2) {
            // HashMap.put replaces any existing value for an equal key, which is why the last
            // occurrence of a repeated name in props is the one getPropertyIdForName returns.
            propMap.put(props[i], props[i + 1]);
        }
    }

    /**
     * Holds the name-to-Class entries from propertyTypeInfo. It is assigned in the static block
     * below rather than at its declaration, and that block runs once during class initialization,
     * after propertyTypeInfo has been set.
     */
    private static HashMap propertyTypeMap;
    static {
      // Created with the default capacity, unlike propMap, which is sized from its source array;
      // the contents end up the same either way.
      propertyTypeMap = new HashMap();
      // Walks the 48 pairs of propertyTypeInfo in the same way as props, so that array must also
      // keep an even length.
      for (int i = 0; i < propertyTypeInfo.length; i += 2) {
          // For example, PropertyConstants.ELEMENT_TYPE is stored with long.class, so
          // getPropertyType(PropertyConstants.ELEMENT_TYPE) returns long.class.
          propertyTypeMap.put(propertyTypeInfo[i], propertyTypeInfo[i + 1]);
      }      
    }

}
