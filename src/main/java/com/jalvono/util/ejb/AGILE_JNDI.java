package com.jalvono.util.ejb;

import com.jalvono.util.ResourceKey;

/**
 * Keys into the AGILE_JNDI resource bundle, which holds the JNDI names
 * used to locate EJBs, JMS destinations and caches.
 *
 * @see com.jalvono.util.ResourceKey
 */
public interface AGILE_JNDI {

    /**
     * Name of the resource bundle that holds the JNDI names.
     */
    String m_resourceBundleName = "com.jalvono.util.ejb.AGILE_JNDI";

    //----------------------------------------------------------------------------------------------

    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_GLOBALIMFACADE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_GlobalIMFacade" );



    /**
     * Get the jndi name for the SourcingBOM Entity Bean.
     */

    public static final ResourceKey JNDI_EJB_NAME_EBEAN_SOURCINGBOM = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_EBEAN_SourcingBOM" );


    /**
     * Get the jndi name for the SB_UserGroup.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_USERGROUP = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_USERGROUP" );


    /**
     * Get the jndi name for the SB_ItemRollup.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_ITEMROLLUP = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_ITEMROLLUP" );


    /**
     * Get the jndi name for the SB_ABWF.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_ABWF = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_ABWF" );


    /**
     * The key string is mixed case, unlike the field name. The lookup uses the string exactly as
     * written, so it must match the entry in the AGILE_JNDI bundle character for character.
     * Renaming the field is harmless, but changing the string needs the same change in every
     * properties file of that bundle.
     */
    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_RESOURCEBUNDLE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_ResourceBundle" );

    /**
     * Get the jndi name for the SaveAs JMS queue.
     */

    public static final ResourceKey JNDI_JMS_SAVEAS_QUEUE = new ResourceKey
            (m_resourceBundleName, "JNDI_JMS_SAVEAS_QUEUE" );


    /**
     * Get the jndi name for the SB_Admin.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_ADMIN = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_ADMIN" );


    /**
     * Like every key here, this is built once, when the interface is first initialized. All
     * callers share the same ResourceKey instance, so nothing should rely on creating it again per
     * lookup.
     */
    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_SEARCHFACADE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_SearchFacade" );


    /**
     * Get the jndi name for the SB_InboxNotification.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_INBOXNOTIFICATION = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_INBOXNOTIFICATION" );


    /**
     * Get the jndi name for the SB_Monitor.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_MONITOR = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_MONITOR" );

    /**
     * The field name ends in MDBEAN and sits among the SLBEAN keys, but only the bundle entry
     * decides what the name resolves to. The key string keeps the mixed-case form
     * "NotificationMDBean", which has to match the bundle entry as written.
     */
    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_NOTIFICATIONMDBEAN = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_NotificationMDBean" );


    /**
     * The key string is upper case and identical to the field name. This holds for most SB_ keys,
     * while SLBEAN and EBEAN keys mostly keep mixed-case suffixes. When adding a key, copy the
     * spelling used in the bundle rather than this pattern.
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_PDP = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_PDP" );

    /**
     * This key is separate from JNDI_EJB_NAME_SLBEAN_LOCK_MANAGER further down. Each has its own
     * bundle entry, so one lookup never falls back to the other.
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_LOCK_SERVICE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_LOCK_SERVICE" );

    /**
     * Only m_resourceBundleName ties this key to its bundle. Every constant in this interface uses
     * that same bundle name, so all of them are resolved against the one AGILE_JNDI bundle.
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_MFRPART = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_MFRPART" );

    /**
     * Jndi key for UserCache EntityBean
     */

    public static final ResourceKey JNDI_EJB_NAME_EBEAN_USERCACHE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_EBEAN_UserCache" );

    /**
     * The key string is "JNDI_EJB_NAME_SB_LOCAL_ITEM", which is distinct from
     * "JNDI_EJB_NAME_SB_ITEM". Each needs its own bundle entry, and a lookup for one never reads
     * the other.
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_LOCAL_ITEM = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_LOCAL_ITEM" );

    //----------------------------------------------------------------------------------------------
    // Response SLSB
    //----------------------------------------------------------------------------------------------

    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_RESPONSEFACADE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_ResponseFacade" );


    //----------------------------------------------------------------------------------------------
    // Quote History SLSB
    //----------------------------------------------------------------------------------------------

    /**
     * Key for the QuoteHistory bean, not the Bean Managed Transaction version of the bean.
     *
     */

    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_QUOTEHISTORY = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_QuoteHistory" );

    /**
     * This declaration is written on one line, unlike most in the file, but it builds the
     * ResourceKey the same way. The constructor arguments are the bundle name followed by the key.
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_DASHBOARD = new ResourceKey(m_resourceBundleName, "JNDI_EJB_NAME_SB_DASHBOARD");

    /**
     * The key string keeps the mixed-case suffix "AliasFacade". Upper-casing it would no longer
     * match the bundle entry.
     */
    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_ALIASFACADE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_AliasFacade" );


    /**
     * The prefix to locate the site cache.
     */

    public static final ResourceKey JNDI_SITE_CACHE_PREFIX = new ResourceKey
            (m_resourceBundleName, "JNDI_SITE_CACHE_PREFIX" );


    /**
     * Get the jndi name of the program cache sync queue.
     */

    public static final ResourceKey JNDI_JMS_PROGRAM_CACHE_SYNC_QUEUE = new ResourceKey
            (m_resourceBundleName, "JNDI_JMS_PROGRAM_CACHE_SYNC_QUEUE" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------

    /**
     * Get the jndi name for the RFQ Entity Bean.
     */

    public static final ResourceKey JNDI_EJB_NAME_EBEAN_RFQ = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_EBEAN_RFQ" );

    /**
     * Use this constant when locating the GlobalIMFacade with bean managed transactions.
     *
     */

    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_GLOBALIMFACADEBMT = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_GlobalIMFacadeBMT" );


    /**
     * The key string ends in "UserFacade". It is distinct from "JNDI_EJB_NAME_SB_USER", which has
     * its own entry and constant.
     */
    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_USERFACADE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_UserFacade" );


    /**
     * Get the jndi name for the SB_Change.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_CHANGE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_CHANGE" );


    /**
     * Get the jndi name for the Activity.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_ACTIVITY = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_ACTIVITY" );


    /**
     * Get the jndi name for the SB_Item.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_ITEM = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_ITEM" );

    /**
     * This is the container-managed counterpart of JNDI_EJB_NAME_SLBEAN_PROJECTFACADEBMT. The two
     * differ only by the "BMT" suffix in the key string, so a typo there resolves to the other
     * bean's entry if that entry exists.
     */
    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_PROJECTFACADE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_ProjectFacade" );


    /**
     * Get the jndi name for the SB_UOM.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_UOM = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_UOM" );


    /**
     * Get the jndi name for the SB_OPackage.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_OPACKAGE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_OPACKAGE" );


    /**
     * The prefix to locate the admin cache.
     */

    public static final ResourceKey JNDI_ADMIN_CACHE_PREFIX = new ResourceKey
            (m_resourceBundleName, "JNDI_ADMIN_CACHE_PREFIX" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------

    /**
     * Get the jndi name for the SB_IFS.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_IFS = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_IFS" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------
    /**
     * Get the jndi name for the Response Entity Bean.
     */

    public static final ResourceKey JNDI_EJB_NAME_EBEAN_RESPONSE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_EBEAN_RESPONSE" );

    /**
     * Get the jndi name for the subscription JMS queue.
     */

    public static final ResourceKey JNDI_JMS_SUBSCRIPTION_QUEUE = new ResourceKey
            (m_resourceBundleName, "JNDI_JMS_SUBSCRIPTION_QUEUE" );

    /**
     * The key string is spelled "MetaData" with a capital D. It must be kept as written to match
     * the bundle entry.
     */
    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_METADATA = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_MetaData" );

    /**
     * Get the jndi name for the ProjectFacade Bean Managed Transaction bean.
     */

    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_PROJECTFACADEBMT = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_ProjectFacadeBMT" );

    /**
     * Get the jndi name for the SB_EventMgr.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_EVENTMGR = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_EVENTMGR" );

    /**
     * The key string is upper case and equal to the field name. Like every key here, it is final
     * and cannot be reassigned at runtime.
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_PRICE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_PRICE" );

    /**
     * The key string is spelled exactly as the field name, including the letter order in
     * "EXTERANL". Lookups succeed only while the bundle entry is spelled the same way, so both
     * must change together or not at all.
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_EXTERANLROLLUP = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_EXTERANLROLLUP" );

    /**
     * The key string equals the field name. Every field in an interface is implicitly public,
     * static and final, so the modifiers written here add nothing.
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_FOLDER = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_FOLDER" );

    //----------------------------------------------------------------------------------------------
    // Cache constants & names
    //----------------------------------------------------------------------------------------------

    /**
     * The prefix to locate the user cache.
     */

    public static final ResourceKey JNDI_USER_CACHE_PREFIX = new ResourceKey
            (m_resourceBundleName, "JNDI_USER_CACHE_PREFIX" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------

    /**
     * Get the jndi name for the AdminCache Entity Bean.
     */

    public static final ResourceKey JNDI_EJB_NAME_EBEAN_ADMINCACHE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_EBEAN_AdminCache" );

    /**
     * The key string keeps the mixed-case suffix "RoutingFacade". It must match the bundle entry
     * as written.
     */
    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_ROUTINGFACADE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_RoutingFacade" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------

    /**
     * Get the jndi name for Supplier bean.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_SUPPLIER = new ResourceKey(m_resourceBundleName, "JNDI_EJB_NAME_SB_SUPPLIER");

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------

    /**
     * Get the jndi name for SB_Reference.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_REFERENCE = new ResourceKey(m_resourceBundleName, "JNDI_EJB_NAME_SB_REFERENCE");

    /**
     * Get the jndi name for the Application SLSB
     */

    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_APPLICATIONFACADE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_ApplicationFacade" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------

    /**
     * Get the jndi name for the SB_User Enterprise Bean.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_USER = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_USER" );

    /**
     * The key string is "JNDI_EJB_NAME_SB_RESPONSE". It is distinct from
     * "JNDI_EJB_NAME_SLBEAN_ResponseFacade" and "JNDI_EJB_NAME_EBEAN_RESPONSE", and each of the
     * three needs its own bundle entry.
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_RESPONSE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_RESPONSE" );

    /**
     * Get the jndi name of the ShipTo bean.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_SHIPTO = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_SHIPTO" );

    /**
     * The key string is "JNDI_EJB_NAME_SB_RFQ". It is separate from the EBEAN and SLBEAN RFQ keys,
     * which use "JNDI_EJB_NAME_EBEAN_RFQ" and "JNDI_EJB_NAME_SLBEAN_RFQFacade".
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_RFQ = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_RFQ" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------

    public static final ResourceKey JNDI_EJB_NAME_SB_PROJECT = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_PROJECT" );

    /**
     * Get the jndi name for the SB_Discussion Entity Bean.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_DISCUSSION = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_DISCUSSION" );

    /**
     * Get the jndi name for the Project Entity Bean.
     */

    public static final ResourceKey JNDI_EJB_NAME_EBEAN_PROJECT = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_EBEAN_Project" );

    /**
     * Jndi key for SiteCache Entity Bean
     */

    public static final ResourceKey JNDI_EJB_NAME_EBEAN_SITECACHE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_EBEAN_SiteCache" );

    /**
     * The key string equals the field name. It resolves only if the AGILE_JNDI bundle holds an
     * entry with this exact name.
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_QCR = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_QCR" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------

    public static final ResourceKey JNDI_EJB_NAME_SB_ADMIN_OBJECTS = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_ADMIN_OBJECTS" );

    /**
     * The key string uses the mixed-case "Attachment". JNDI_EJB_NAME_SB_ATTACHMENT uses the
     * upper-case "ATTACHMENT", and the two are separate entries.
     */
    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_ATTACHMENT = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_Attachment" );


    /**
     * Get the jndi name for the SB_Import.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_IMPORT = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_IMPORT" );

    /**
     * The key string equals the field name, including the underscore in "REPORT_OBJECT". It
     * differs from "JNDI_EJB_NAME_SB_FACADE_REPORT" and "JNDI_EJB_NAME_SB_PROGRAM_REPORT".
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_REPORT_OBJECT = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_REPORT_OBJECT" );

    /**
     * The key string equals the field name. Each underscore is part of the key and must match the
     * bundle entry.
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_MATERIAL_DECLARATION = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_MATERIAL_DECLARATION" );

    /**
     * The key string equals the field name. It must match the bundle entry exactly.
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_AGILEDSLMGR = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_AGILEDSLMGR" );

    /**
     * The key string equals the field name. It must match the bundle entry exactly.
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_QUERY = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_QUERY" );

    /**
     * The key string equals the field name. It must match the bundle entry exactly.
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_PSR = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_PSR" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------

    /**
     * Get the jndi name for the EJB Proxy Extension Session Bean (PX Session).
     */

    public static final ResourceKey JNDI_EJB_NAME_PXSESSIONBEAN = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_PXSESSIONBEAN" );


    /**
     * Get the jndi name for the RollUpFacade bean.
     *
     */

    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_ROLLUPFACADE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_ROLLUPFACADE" );

    /**
     * The key string is "JNDI_EJB_NAME_SB_ADMINACS". It differs from "JNDI_EJB_NAME_SB_ADMIN" and
     * "JNDI_EJB_NAME_SB_ADMIN_OBJECTS", and each resolves from its own entry.
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_ADMINACS = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_ADMINACS" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------

    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_SUPPLIERGROUPFACADE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_SupplierGroupFacade" );

    /**
     * The key string is "JNDI_EJB_NAME_SB_MFR". It is separate from "JNDI_EJB_NAME_SB_MFRPART" and
     * from the mixed-case "ManufacturerFacade" key.
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_MFR = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_MFR" );

    //----------------------------------------------------------------------------------------------
    // JMS Queues and Topics
    //----------------------------------------------------------------------------------------------

    public static final ResourceKey JNDI_JMS_TOPIC_CONNECTION_FACTORY = new ResourceKey
            (m_resourceBundleName, "JNDI_JMS_TOPIC_CONNECTION_FACTORY" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------

    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_RFQFACADE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_RFQFacade" );


    /**
     * The node to locate the admin cache.
     */

    public static final ResourceKey JNDI_ADMIN_CACHE_NODE = new ResourceKey
            (m_resourceBundleName, "JNDI_ADMIN_CACHE_NODE" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------


    /**
     * Get the jndi name for the SB_Customer Entity Bean.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_CUSTOMER = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_CUSTOMER" );

    /**
     * Jndi key for CurrencyCache Entity Bean
     */

    public static final ResourceKey JNDI_EJB_NAME_EBEAN_CURRENCYCACHE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_EBEAN_CurrencyCache" );

    //----------------------------------------------------------------------------------------------
    // EJB names Stateful Session Beans
    //----------------------------------------------------------------------------------------------

    public static final ResourceKey JNDI_EJB_NAME_SFBEAN_CHANGE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SFBEAN_CHANGE" );


    /**
     * The key string keeps the mixed-case "NotificationFacade". It is distinct from
     * "JNDI_EJB_NAME_SB_NOTIFICATION" and the "NotificationMDBean" key.
     */
    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_NOTIFICATIONFACADE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_NotificationFacade" );

    //----------------------------------------------------------------------------------------------
    // locking service
    //----------------------------------------------------------------------------------------------

    /**
     * Get the jndi name of the LockManager Facade bean.
     */

    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_LOCK_MANAGER = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_LOCK_MANAGER" );

   
    /**
     * The key string keeps the mixed-case "SourcingUtilFacade". It must match the bundle entry as
     * written.
     */
    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_SOURCINGUTILFACADE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_SourcingUtilFacade" );


    /**
     * Get the jndi name for the SB_ProgramReport Enterprise Bean.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_PROGRAM_REPORT = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_PROGRAM_REPORT" );

    //----------------------------------------------------------------------------------------------
    // Cache constants & names
    //----------------------------------------------------------------------------------------------

    /**
     * The prefix to locate the metadata cache.
     */

    public static final ResourceKey JNDI_METADATA_CACHE_PREFIX = new ResourceKey
            (m_resourceBundleName, "JNDI_METADATA_CACHE_PREFIX" );

    /**
     * The key string equals the field name. It must match the bundle entry exactly.
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_WFMC_INTEROPERABILITY = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_WFMC_INTEROPERABILITY" );

    //----------------------------------------------------------------------------------------------
    // JMS Queues and Topics
    //----------------------------------------------------------------------------------------------

    /**
     * JMS Queue Connection Factory.
     */

    public static final ResourceKey JNDI_JMS_QUEUE_CONNECTION_FACTORY = new ResourceKey
            (m_resourceBundleName, "JNDI_JMS_QUEUE_CONNECTION_FACTORY" );

    /**
     * The key string equals the field name. It must match the bundle entry exactly.
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_EXTRACT = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_EXTRACT" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------

    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_COMMODITYFACADE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_CommodityFacade" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------

    /**
     * Get the jndi name for the PC_TaskMgr.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_PC_TASKMANAGER = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_PC_TASKMANAGER" );

    /**
     * The key string keeps the mixed-case "OrgFacade". It is distinct from the EBEAN key
     * "JNDI_EJB_NAME_EBEAN_Org".
     */
    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_ORGFACADE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_OrgFacade" );

    /**
     * The key string equals the field name. It must match the bundle entry exactly.
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_DATALOAD = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_DATALOAD" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------

    public static final ResourceKey JNDI_EJB_NAME_SB_NOTIFICATION = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_NOTIFICATION" );


    //----------------------------------------------------------------------------------------------
    // Report facade bean
    //----------------------------------------------------------------------------------------------

    public static final ResourceKey JNDI_EJB_NAME_SB_FACADE_REPORT = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_FACADE_REPORT" );

    /**
     * The key string keeps the mixed-case "ContractFacade". It must match the bundle entry as
     * written.
     */
    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_CONTRACTFACADE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_ContractFacade" );


    /**
     * The key string equals the field name. It must match the bundle entry exactly.
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_SCRIPTS = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_SCRIPTS" );

    /**
     * The key string uses the upper-case "ATTACHMENT". It is separate from the SLBEAN key spelled
     * "Attachment".
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_ATTACHMENT = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_ATTACHMENT" );

    /**
     * The key string keeps the mixed-case "ConfigSet". It must match the bundle entry as written.
     */
    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_CONFIGSET = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_ConfigSet" );

    /**
     * The key string is upper case. It is separate from the SLBEAN key spelled "CommodityFacade".
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_COMMODITY = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_COMMODITY" );

    //----------------------------------------------------------------------------------------------
    // AgileCache constants & names
    //----------------------------------------------------------------------------------------------

    /**
     * The prefix to locate the currency AgileCache.
     */

    public static final ResourceKey JNDI_CURRENCY_AGILECACHE_PREFIX = new ResourceKey
            (m_resourceBundleName, "JNDI_CURRENCY_AGILECACHE_PREFIX" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------

    public static final ResourceKey JNDI_EJB_NAME_SB_REGULATION = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_REGULATION" );

    /**
     * Jndi key for AppService Entity Bean
     */
    public static final ResourceKey JNDI_EJB_NAME_EBEAN_APPSERVICE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_EBEAN_AppService" );

    /**
     * Get the jndi name for the SubstanceGroup Enterprise Bean.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_SUBSTANCEGROUP = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_SUBSTANCEGROUP" );

    /**
     * Get the jndi name for the Site Enterprise Bean.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_SITE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_SITE" );

    //----------------------------------------------------------------------------------------------
    // Email queue
    //----------------------------------------------------------------------------------------------

    /**
     * Get the jndi name for the email JMS queue.
     */

    public static final ResourceKey JNDI_JMS_EMAIL_QUEUE = new ResourceKey
            (m_resourceBundleName, "JNDI_JMS_EMAIL_QUEUE" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------

    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_SITEFACADE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_SiteFacade" );

    /**
     * Jndi key for Org Entity Bean
     */

    public static final ResourceKey JNDI_EJB_NAME_EBEAN_ORG = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_EBEAN_Org" );

    //----------------------------------------------------------------------------------------------
    // EJB names Stateless Session Beans
    //----------------------------------------------------------------------------------------------

    /**
     * Get the jndi name for the Analysis Stateless Session Bean with Bean Managed Transactions.
     */

    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_ANALYSISBMT = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_AnalysisBMT" );


    /**
     * The key string equals the field name. It must match the bundle entry exactly.
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_PARTFAMILY = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_PARTFAMILY" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------

    /**
     * This is the base bean for Bean Managed Transactions.
     *
     */

    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_BASEBMT = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_BASEBMT" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------

    /**
     * Get the jndi name for the Analysis bean.
     *
     */

    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_ANALYSIS = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_Analysis" );

    /**
     * The key string equals the field name. It must match the bundle entry exactly.
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_TEMPLATE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_TEMPLATE" );

    /**
     * The key string keeps the mixed-case "ManufacturerFacade". It must match the bundle entry as
     * written.
     */
    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_MANUFACTURERFACADE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_ManufacturerFacade" );

    /**
     * The key string is upper case. It is separate from the SLBEAN key spelled
     * "SupplierGroupFacade".
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_SUPPLIERGROUP = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_SUPPLIERGROUP" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------

    /**
     * History bean for all the History queries.
     */

    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_HISTORYFACADE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_HistoryFacade" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------

    /**
     * Get the jndi name for the SB_Style Enterprise Bean.
     */

    public static final ResourceKey JNDI_EJB_NAME_SB_STYLE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_STYLE" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------

    /**
     * QIterator Stateful Session Bean
     */

    public static final ResourceKey JNDI_EJB_NAME_SFBEAN_QITERATOR = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SFBEAN_QIterator" );

    /**
     * The key string keeps the mixed-case "CurrencyFacade". It is distinct from the currency cache
     * prefix keys and the "CurrencyCache" EBEAN key.
     */
    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_CURRENCYFACADE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_CurrencyFacade" );


    /**
     * The prefix to locate the currency cache.
     */

    public static final ResourceKey JNDI_CURRENCY_CACHE_PREFIX = new ResourceKey
            (m_resourceBundleName, "JNDI_CURRENCY_CACHE_PREFIX" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------

    /**
     * Jndi key for AgileCache Entity Bean
     */

    public static final ResourceKey JNDI_EJB_NAME_EBEAN_AGILECACHE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_EBEAN_AgileCache" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------

    /**
     * Get the jndi name for the QuoteHistory bean with Bean Managed Transactions.
     *
     */

    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_QUOTEHISTORYBMT = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_QuoteHistoryBMT" );


    /**
     * This declaration is written on one line but builds the ResourceKey the same way. The key
     * string is distinct from "JNDI_EJB_NAME_SB_SUBSTANCEGROUP".
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_SUBSTANCE = new ResourceKey(m_resourceBundleName, "JNDI_EJB_NAME_SB_SUBSTANCE");

    /**
     * The key string equals the field name. It must match the bundle entry exactly.
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_PCMHELPER = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_PCMHELPER" );

    //----------------------------------------------------------------------------------------------
    // EJB names
    //----------------------------------------------------------------------------------------------

    public static final ResourceKey JNDI_EJB_NAME_SLBEAN_LINECARDFACADE = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SLBEAN_LineCardFacade" );

    /**
     * The key string equals the field name. It is separate from the SLBEAN key
     * "JNDI_EJB_NAME_SLBEAN_ROLLUPFACADE" and from "JNDI_EJB_NAME_SB_ITEMROLLUP".
     */
    public static final ResourceKey JNDI_EJB_NAME_SB_ROLLUPDATA = new ResourceKey
            (m_resourceBundleName, "JNDI_EJB_NAME_SB_ROLLUPDATA" );

    //----------------------------------------------------------------------------------------------
}
