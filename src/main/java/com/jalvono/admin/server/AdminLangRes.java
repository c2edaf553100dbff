/*
 * Loads translated text from per-locale resource bundles into the in-memory admin dictionary (node
 * names and descriptions, node properties, lists, list items, notification templates) and, for
 * some resource kinds, writes it into the listentry, langtable and notification tables. Each
 * public entry point gets the language IDs from list 4462, skipping ID 0, and runs one loader per
 * language. getLocale maps each ID through LANG_LIST, and getBundle rejects any bundle whose
 * resolved locale differs from the requested one, so a missing translation raises an error instead
 * of quietly using another language. Bundle keys carry numeric IDs after underscores, which the
 * loaders parse to find the target node, list, item or row. Each loader catches and logs its own
 * exceptions, so one failing language or bundle does not stop the rest.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.util.delegate.UtilHelper;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Keeps no state that changes between calls; every loader is driven by the language list and
 * writes into dictionary objects or database rows shared with the rest of the server.
 */
public class AdminLangRes {
    private static final transient ICMLogger LOG = 
        CMLogFactory.getLogger(AdminLangRes.class.getName());

    /**
     * Read once when the class loads, so a later change to the logger level does not turn on the
     * debug messages guarded by this flag.
     */
    private static final transient boolean DEBUG = LOG.isDebugEnabled();

    /**
     * Base names handed to getBundle, which adds the locale suffix; for example RES_LIST_NAME with
     * Locale.JAPAN resolves the ListName bundle for ja_JP.
     */
    final String RES_LIST_NAME = "com.jalvono.resources.ListName";
    final String RES_LIST_DESC = "com.jalvono.resources.ListDesc";
    final String RES_LIST_ENTRY = "com.jalvono.resources.ListEntry";
    final String RES_NODE_TABLE = "com.jalvono.resources.Nodetable";
    final String RES_NODE_DESC = "com.jalvono.resources.NodeDesc";
    final String RES_PROP_TABLE = "com.jalvono.resources.PropTable";
    final String RES_REPORT_NAME_LIST = "com.jalvono.resources.ReportName";
    final String RES_REPORT_DESC_LIST = "com.jalvono.resources.ReportDesc";
    final String RES_REPORT_LAYOUT_LIST = "com.jalvono.resources.ReportLayout";
    final String RES_QUERY_LIST = "com.jalvono.resources.Query";    
    final String RES_FOLDER_NAME_LIST = "com.jalvono.resources.FolderName";
    /**
     * These three bundle names end in the same numbers that loadExamples passes as the parent node
     * IDs whose children they name.
     */
    final String RES_EXAMPLE_ROLE = "com.jalvono.resources.SEQNODE13097";
    final String RES_EXAMPLE_PRIVILEGE = "com.jalvono.resources.SEQNODE13098";
    final String RES_EXAMPLE_CRITERIA = "com.jalvono.resources.SEQNODE19444";
    final String RES_PC_NOTIFICATION_TEMPLATE = "com.jalvono.resources.NotifyTemplate";
    final String RES_PS_NOTIFICATION_TEMPLATE = "com.jalvono.resources.PSNotifyTemplate";
    final String RES_PPM_WIDGET_NAME = "com.jalvono.resources.WidgetName";
    final String RES_PPM_WIDGET_DISPLAY_TITLE = "com.jalvono.resources.WidgetDisplayTitle";
    final String RES_PPM_CONTENT_VIEW_NAME = "com.jalvono.resources.ContentViewName";
    final String RES_PGC_SIGNOFFMESSAGE = "com.jalvono.resources.SignOffMessage";
    final String RES_RFQ_TERMANDCONDITIONS = "com.jalvono.resources.RFQTermConditions";
    final String RES_TABLEVIEW_NAME = "com.jalvono.resources.TableViewName";
    final String RES_TABLEVIEW_DESC = "com.jalvono.resources.TableViewDesc";

    /**
     * Pairs a Locale with the numeric language ID used by the dictionary objects and by the langid
     * columns of the database tables.
     */
    class LangEntry {
        Locale locale;
        int langID;
        public LangEntry(Locale l, int id) {
            locale = l;
            langID = id;
        }
    }
    
    /**
     * Only the IDs listed here can be loaded; getLocale throws for any other ID that the language
     * list returns. ID 3 maps to Locale.FRANCE, the ID that the loaders test to skip
     * MessageFormat.
     */
    final LangEntry[] LANG_LIST = new LangEntry[] {
        new LangEntry(Locale.US, 0),
        new LangEntry(Locale.JAPAN, 1),
        new LangEntry(Locale.TRADITIONAL_CHINESE, 2),
        new LangEntry(Locale.FRANCE, 3),
        new LangEntry(Locale.SIMPLIFIED_CHINESE, 4),
        new LangEntry(Locale.GERMANY, 5),
        new LangEntry(Locale.KOREA, 6),
        new LangEntry(new Locale("ru", "RU"), 7),
        new LangEntry(new Locale("es", "ES"), 8),
        new LangEntry(Locale.ITALY, 9),
        new LangEntry(new Locale("is","IS"), 100)
    };
    
    /**
     * Shared instance created by getInstance; the constructor is private so this is the only way
     * to obtain one.
     */
    private static AdminLangRes m_instance; 
    
    private AdminLangRes() { }
    
    /**
     * Creates the instance on the first call and returns the same one on later calls.
     */
    public static AdminLangRes getInstance() { 
        if (m_instance == null) {
            m_instance = new AdminLangRes();
        }
        return m_instance;
    }
    
    /**
     * For each language the loaders run in a fixed order: list entries, node names, node
     * descriptions, property descriptions, list names, list descriptions, then RFQ terms. Each
     * loader catches its own exceptions, so a failure in one still lets the next run.
     */
    public void loadResources() {
        int[] langs = getLangList(); 
        // go through languages
        for (int i = 0; i < langs.length; i++) {
            int langID = langs[i];
            loadListEntry(langID);
            loadNodeTable(langID);
            loadNodeDesc(langID);
            loadPropTable(langID);
            loadListName(langID);
            loadListDesc(langID);
            loadRFQTerms(langID); 
        }
    }

    /**
     * Lists 7021 and 7022 have their listentry rows for the language deleted and rewritten; list
     * 7023 is updated only in memory; lists 4461 and 4459 have their rows for the language deleted
     * and their items updated in memory without rows being re-inserted.
     */
    public void loadListEntries() {
        int[] langs = getLangList(); 
        // go through languages
        for (int i = 0; i < langs.length; i++) {
            int langID = langs[i];
            loadReportList(langID, 7021, RES_REPORT_NAME_LIST);
            loadReportList(langID, 7022, RES_REPORT_DESC_LIST);
            loadList(langID, 7023, RES_REPORT_LAYOUT_LIST);
            loadQueryList(langID, 4461, RES_QUERY_LIST);
            loadFolderList(langID, 4459, RES_FOLDER_NAME_LIST);
        }
    }
    
    /**
     * Each resource kind is stored in langtable under its own type value (4490, 4491, 4480);
     * loadNonCachedResource only inserts IDs that have no row yet for that type and language.
     */
    public void loadPPMResources() {
    	int[] langs = getLangList(); 
        // go through languages
        for (int i = 0; i < langs.length; i++) {
            int langID = langs[i];
            loadWidgetName(langID, 4490, RES_PPM_WIDGET_NAME);
            loadWidgetDisplayTitle(langID, 4491, RES_PPM_WIDGET_DISPLAY_TITLE);
            loadContentViewName(langID, 4480, RES_PPM_CONTENT_VIEW_NAME);
        }
    }
    
    /**
     * Names the child nodes of parents 13097, 13098 and 19444 in each language, matching bundle
     * keys to children by sorted order in loadExamples.
     */
    public void loadExamples() {
        int[] langs = getLangList(); 
        // go through languages
        for (int i = 0; i < langs.length; i++) {
            int langID = langs[i];
            loadExamples(langID, 13097, RES_EXAMPLE_ROLE);
            loadExamples(langID, 13098, RES_EXAMPLE_PRIVILEGE);
            loadExamples(langID, 19444, RES_EXAMPLE_CRITERIA);
        }
    }
    
    /**
     * Sign-off messages go to langtable under type 4470 through the same insert-if-missing path as
     * the PPM resources.
     */
    public void loadPGCSignOffMessages()
    {
    	int[] langs = getLangList(); 
        // go through languages
        for (int i = 0; i < langs.length; i++) {
            int langID = langs[i];
            loadSignOffMessage(langID, 4470, RES_PGC_SIGNOFFMESSAGE);
        }
    }
    
    /**
     * Returns every language ID of list 4462 except 0, in list order; for items with IDs 0, 1 and
     * 3 the result is [1, 3]. Any exception yields an empty array, so the callers' loops then do
     * nothing.
     */
    private int[] getLangList() {
        try {
            ADList locales = ADictionary.getList(4462);
            List list = locales.getListItems();
            // The array has one slot fewer than the list, so the list is expected to hold exactly
            // one item with ID 0.
            int[] langs = new int[list.size() - 1];
            for (int i = 0, size = list.size(), index = 0; i < size; i++) { 
                ADListItem item = (ADListItem)list.get(i);
                int langID = item.getID();
                if (langID != 0) {
                    langs[index++] = ((ADListItem)list.get(i)).getID();
                }
            }
            return langs;
        }
        catch (Exception ex) {
            LOG.error("load lang list failed", ex);
            return new int[0];
        }
        
    }

    /**
     * Linear search of LANG_LIST; an unknown ID is logged and then thrown, which the calling
     * loader catches so that language is skipped for that resource.
     */
    private Locale getLocale(int langID) {
        for (int i = 0; i < LANG_LIST.length; i++) {
            LangEntry entry = LANG_LIST[i];
            if (entry.langID == langID) {
                return entry.locale;
            }
        }
        LOG.error("load lang resource: lang ID " + langID + " not found");
        throw new RuntimeException("lang id " + langID + " not found");
    }
    
    /**
     * Builds codes such as "fr_FR" for Locale.FRANCE or "zh_TW" for Locale.TRADITIONAL_CHINESE,
     * the form stored in NOTITEMP_LOCALE_CODE.
     */
    private String getLocaleCode(Locale locale) {
         return locale.getLanguage() + "_" + locale.getCountry();

    }
    
    /**
     * Load the list entry resources
     */
    private void loadListEntry(int langID) {
        // Keys look like Listentry_<listID>_<entryID>, with an optional
        // ListEntryDesc_<listID>_<entryID> companion holding the description in the same bundle.
        try {
            Locale locale = getLocale(langID);
            ResourceBundle listEntryRes = getBundle(RES_LIST_ENTRY, locale);
            Enumeration keys = listEntryRes.getKeys();
            while(keys.hasMoreElements()) {
                String key = (String)keys.nextElement();
                // MessageFormat.format with no arguments still applies its quoting rules, so a
                // doubled apostrophe becomes one and text inside single quotes loses the quotes;
                // for language 3 the raw string is kept. Every key is formatted here, even those
                // the prefix test below then ignores.
                String entry = (langID != 3) ? 
                    MessageFormat.format(listEntryRes.getString(key), (Object[])null) :
                    listEntryRes.getString(key); // add french support
                if(key.startsWith("Listentry")) {
                    String desc;
                    // Keeps everything from the first underscore, so "Listentry_12_34" becomes the
                    // description key "ListEntryDesc_12_34".
                    int index = key.indexOf("_");
                    String descKey = "ListEntryDesc" + key.substring(index);
                    try {
                        desc = (langID != 3) ? 
                            MessageFormat.format(listEntryRes.getString(descKey), (Object[])null) :
                            listEntryRes.getString(descKey); // add french support
                    }
                    catch (MissingResourceException ex) {
                        // A missing description is stored as an empty string rather than skipping
                        // the entry.
                        desc = "";
                    }
                    // find the list
                    ADListItem listItem = getListItem(key);
                    // Keys whose list or item cannot be resolved give null from getListItem and
                    // are skipped silently.
                    if (listItem != null) {
                        listItem.setLanguageData(langID, entry,desc);
                    }
                }
            }
        }
        catch(Exception ex) {
            // Reached when the bundle cannot be loaded, its locale does not match, or a value
            // cannot be parsed by MessageFormat; the remaining keys of this bundle are not
            // processed for this language.
            LOG.error("load lang list entry failed", ex);
        }
    }
    
    /**
     * Parses the two IDs after the first and second underscores: "Listentry_12_34" gives list 12,
     * entry 34. A key without a second underscore makes substring throw, and any parse or lookup
     * failure returns null.
     */
    private ADListItem getListItem(String listEntryKey) {
        try {
            int index1 = listEntryKey.indexOf("_");
            int index2 = listEntryKey.indexOf("_", index1 + 1);
            String listIdStr = listEntryKey.substring(index1 + 1, index2);
            String entryIdStr = listEntryKey.substring(index2 + 1);
            int listID  = Integer.parseInt(listIdStr);
            int entryID = Integer.parseInt(entryIdStr);
            return ADictionary.getList(listID).getListItemByID(entryID);
        }
        catch(Exception e) {
            if (DEBUG) {
                LOG.debug("load lang resources: list entry for " + listEntryKey + "  not found");
            }
            return null;
        }
    }

    /**
     * Keys carry a node ID after the first underscore; the translated value becomes the node's
     * name for this language as an IDName.
     */
    private void loadNodeTable(int langID) {
        try {
            Locale locale = getLocale(langID);
            ResourceBundle nodeEntryRes = getBundle(RES_NODE_TABLE, locale);
            Enumeration keys = nodeEntryRes.getKeys();
            while(keys.hasMoreElements()) {
                String key = (String)keys.nextElement();
                String name = (langID != 3) ?
                    MessageFormat.format(nodeEntryRes.getString(key), (Object[])null) :
                    nodeEntryRes.getString(key); // add french support
                         
                ADNode node = getNodeFromKey(key);
                if(node != null) {                 	
                	node.setName(new IDName(langID, name));
                	
                }
            }
        }
        catch(Exception ex) {
            LOG.error("load lang resource: node table failed", ex);
        }
    }
    
    /**
     * True only for object types 21, 22 and 111.
     */
    private boolean isSearchableNode(ADNode node) {
        int type = node.getObjType();
        switch(type) {
            case 21:
            case 22:
            case 111:
                return true;
        }
        return false;
    }
    
    /**
     * Takes the digits between the first and second underscore, or up to the end when there is
     * only one underscore: "X_123" and "X_123_name" both give node 123. A key with no underscore
     * leaves the whole key to parseInt, which fails, so null is returned.
     */
    private ADNode getNodeFromKey(String key) {
        try {
            int index1 = key.indexOf("_");
            int index2 = key.indexOf("_", index1 + 1);
            if(index2 == -1) {
            	index2 = key.length();
            }
            String nodeIdStr = key.substring(index1 + 1, index2);
            int nodeID  = Integer.parseInt(nodeIdStr);
            return ADictionary.getInstance().getNodeByID(nodeID);
        }
        catch(Exception e) {
            if (DEBUG) {
                LOG.debug("load lang resources: nodetable for " + key + "  not found");
            }
            return null;
        }
    }

    /**
     * Keys look like <prefix>_<resID>_<nodeID>; resID is translated to a property ID by
     * getPropertyID and the value becomes that property's description for this language.
     */
    private void loadPropTable(int langID) {
        try {
            Locale locale = getLocale(langID);
            ResourceBundle resBundle = getBundle(RES_PROP_TABLE, locale);
            Enumeration keys = resBundle.getKeys();
            while(keys.hasMoreElements()) {
                String key = (String)keys.nextElement();
                String value = (langID != 3) ?
                    MessageFormat.format(resBundle.getString(key), (Object[])null) :
                    resBundle.getString(key); // add french support
                ADNode node = null;
                // Per-key catch: an unknown resID, missing node or missing property skips only
                // this key, logged at debug level.
                try {
                    int index1 = key.indexOf("_");
                    int index2 = key.indexOf("_", index1 + 1);
                    String resIdStr = key.substring(index1 + 1, index2);
                    String nodeIdStr = key.substring(index2 + 1);
                    int resID  = Integer.parseInt(resIdStr);
                    int propID = getPropertyID(resID);
                    int nodeID  = Integer.parseInt(nodeIdStr);
                    node = ADictionary.getInstance().getNodeByID(nodeID);
                    ADProperty property = node.getProperty(propID);
                    property.setDescriptionValues(langID, value);
                }
                catch(Exception e) {
                    if (DEBUG) {
                        LOG.debug("load proptable resources: nodetable for " + key + "  not found");
                    }
                }
            }
        }
        catch(Exception ex) {
            LOG.error("load lang proptable failed", ex);
        }
    }
    
    /**
     * Fixed mapping from the resource ID in a property-table key to a property ID; for example a
     * key ending in _4460_1234 sets property 251 of node 1234. Any other resource ID throws, which
     * skips that key.
     */
    private int getPropertyID(int resID) {
        switch(resID) {
            case 4451:
                return 38;
            case 4460:
                return 251;
            case 4464:
                return 710;
            case 4465:
                return 711;
            case 4466:
                return 728;
            case 4467:
                return 729;
            case 4468:
                return 246;
            case 4469:
                return 247;
            default:
                throw new RuntimeException("resource id mapping not found");
        }
    }

    /**
     * Keys carry a list ID after the first underscore; everything after it must parse as an
     * integer or the key is skipped.
     */
    private void loadListName(int langID) {
        try {
            Locale locale = getLocale(langID);
            ResourceBundle resBundle = getBundle(RES_LIST_NAME, locale);
            Enumeration keys = resBundle.getKeys();
            while(keys.hasMoreElements()) {
                String key = (String)keys.nextElement();
                String value = (langID != 3) ?
                    MessageFormat.format(resBundle.getString(key), (Object[])null) :
                    resBundle.getString(key); // add french support
                try {
                    int index1 = key.indexOf("_");
                    String listIdStr = key.substring(index1 + 1);
                    int listID  = Integer.parseInt(listIdStr);
                    ADList list = ListFactory.getList(listID);
                    // ListFactory may return null for an unknown list ID, in which case the name
                    // is dropped without a log entry.
                    if (list != null) {
                        list.addLanguageDataForName(langID, value);
                    }
                }
                catch(Exception e) {
                    if (DEBUG) {
                        LOG.debug("load listname resources: list  " + key + "  not found");
                    }
                }
            }
        }
        catch(Exception ex) {
            LOG.error("load lang resource listname failed", ex);
        }
    }
    
    /**
     * Same key layout as loadListName, but the value is stored as the list description for the
     * language.
     */
    private void loadListDesc(int langID) {
        try {
            Locale locale = getLocale(langID);
            ResourceBundle resBundle = getBundle(RES_LIST_DESC, locale);
            Enumeration keys = resBundle.getKeys();
            while(keys.hasMoreElements()) {
                String key = (String)keys.nextElement();
                String value = (langID != 3) ?
                    MessageFormat.format(resBundle.getString(key), (Object[])null) :
                    resBundle.getString(key); // add french support
                try {
                    int index1 = key.indexOf("_");
                    String listIdStr = key.substring(index1 + 1);
                    int listID  = Integer.parseInt(listIdStr);
                    ADList list = ListFactory.getList(listID);
                    if (list != null) {
                        list.addLanguageDataForDesc(langID, value);
                    }
                }
                catch(Exception e) {
                    if (DEBUG) {
                        LOG.debug("load listdesc resources: list  " + key + "  not found");
                    }
                }
            }
        }

        catch(Exception ex) {
            LOG.error("load lang resource listdesc failed", ex);
        }
    }


    /**
     * Stores the translated text as the value of property 38 of the node named by the key.
     */
    private void loadNodeDesc(int langID) {
        try {
            Locale locale = getLocale(langID);
            ResourceBundle resBundle = getBundle(RES_NODE_DESC, locale);
            Enumeration keys = resBundle.getKeys();
            while(keys.hasMoreElements()) {
                String key = (String)keys.nextElement();
                String desc = (langID != 3) ?
                    MessageFormat.format(resBundle.getString(key), (Object[])null) :
                    resBundle.getString(key); // add french support
                ADNode node = getNodeFromKey(key);
                // There is no per-key catch here, so an exception on one key, such as a node
                // without property 38, ends the loop for this language through the outer catch.
                if (node != null) {
                    ADProperty property = node.getProperty(38);
                    property.setDescriptionValues(langID, desc);
                }
            }
        }
        catch(Exception ex) {
            LOG.error("load lang node desc failed", ex);
        }
    }
    
    /**
     * Keys look like <prefix>_<entryID> for the given list; only items with no value yet for this
     * language are set, so a value already present is left untouched.
     */
    private void loadList(int langID, int listID, String resName) { 
        try {
            Locale locale = getLocale(langID);
            ResourceBundle resBundle = getBundle(resName, locale);
            Enumeration keys = resBundle.getKeys();
            while(keys.hasMoreElements()) {
                String key = (String)keys.nextElement();
                String entry = (langID != 3) ?
                    MessageFormat.format(resBundle.getString(key), (Object[])null) :
                    resBundle.getString(key); // add french support
                try {
                    int index1 = key.indexOf("_");
                    String entryIdStr = key.substring(index1 + 1);
                    int entryID = Integer.parseInt(entryIdStr);
                    ADListItem listItem = ListFactory.getList(listID).getListItemByID(entryID);
                    if (listItem != null && !listItem.hasLangValue(langID)) {
                        // Reuses the item's default description as the translated description,
                        // since these bundles carry only the entry text.
                        String desc = listItem.getDescription();
                        listItem.setLanguageData(langID, entry,desc);
                    }
                    else {
                        if (DEBUG) {
                            LOG.debug("problem thing listID =" + listID + " entryId =" + entryID);
                            LOG.debug("problem thing key =" + key);
                            LOG.debug("problem thing entry =" + entry);
                        }
                    }
                }
                catch(Exception e) {
                    if (DEBUG) {
                        LOG.debug("load list resources:  list  " + key + "  not found");
                    }
                }
            }
        }
        catch(Exception ex) {
            LOG.error("load lang list entry failed", ex);
        }
    }
    
    /**
     * Keys name node IDs as in getNodeFromKey; the node is cast to ADRFQTermsNConditions, so a key
     * that resolves to another node type throws and ends this bundle through the outer catch.
     */
    private void loadRFQTerms(int langID) {
        try {
            Locale locale = getLocale(langID);
            ResourceBundle nodeEntryRes = getBundle(RES_RFQ_TERMANDCONDITIONS, locale);
            Enumeration keys = nodeEntryRes.getKeys();
            while(keys.hasMoreElements()) {
                String key = (String)keys.nextElement();
                String name = (langID != 3) ?
                    MessageFormat.format(nodeEntryRes.getString(key), (Object[])null) :
                    nodeEntryRes.getString(key); // add french support
   
                ADRFQTermsNConditions node = (ADRFQTermsNConditions)getNodeFromKey(key);
                if(node != null) {
                	node.setClobData(new IDName(langID, name));
                }
            }
        }
        catch(Exception ex) {
            LOG.error("load lang resource: rfq terms and conditions  failed", ex);
        }
    }
    
    /**
     * If the delete fails, the in-memory update is skipped as well, because both share one try
     * block.
     */
    private void loadQueryList(int langID, int listID, String resName) { 
        try {
            deleteListEntriesFromDB(listID, langID);
            getListItmesFromResource(langID, listID, resName);
        }
        catch(Exception ex) {
            LOG.error("load lang list entry failed", ex);
        }
    }
    
    /**
     * Only the exception message is logged here, not the stack trace as in the other loaders.
     */
    private void loadFolderList(int langID, int listID, String resName) { 
        try {
            deleteListEntriesFromDB(listID, langID);
            getListItmesFromResource(langID, listID, resName);
        }
        catch(Exception ex) {
            LOG.error("load lang list entry failed "+ex.getMessage());
        }
    }
    
    /**
     * Database errors from the delete, insert or index sync are logged and the next list is still
     * loaded.
     */
    private void loadReportList(int langID, int listID, String resName) { 
        try {
            loadNonEditableList(listID, langID, resName);
        }
        catch(Exception ex) {
            LOG.error("load lang list entry failed", ex);
        }
    }
    
    /**
     * Keys look like <prefix>_<entryID>; each resolved item gets the translated value plus its
     * default description, and the updated items are returned in bundle key order. The result is
     * never null; keys that fail to parse or resolve are skipped, while a failure in getLocale or
     * getBundle propagates to the caller.
     */
    private List getListItmesFromResource(int langID, int listID, String resName) {
        Locale locale = getLocale(langID);
        ResourceBundle resBundle = getBundle(resName, locale);
        ArrayList insertList = new ArrayList(0); 
        
        Enumeration keys = resBundle.getKeys();
        while(keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            String entry = (langID != 3) ?
                MessageFormat.format(resBundle.getString(key), (Object[])null) :
                resBundle.getString(key); 
            try {
                int index1 = key.indexOf("_");
                String entryIdStr = key.substring(index1 + 1);
                int entryID = Integer.parseInt(entryIdStr);
                
                ADListItem listItem = ListFactory.getList(listID).getListItemByID(entryID);
                
                if (listItem != null) {
                    String desc = listItem.getDescription();
                    listItem.setLanguageData(langID, entry, desc);
                    insertList.add(listItem);
                }
            }
            catch(Exception e) {
                if (DEBUG) {
                    LOG.debug("load list resources:  list  " + key + "  not found");
                }
            }
        }
        return insertList;
    }

    /**
     * Removes every listentry row of the given list for one language, using its own connection,
     * which is closed in the finally block.
     */
    private void deleteListEntriesFromDB(int listID, int langID) throws SQLException { 
        Connection conn = null;
        PreparedStatement pstmt = null;     
        CallableStatement cstmt = null;     
        
        try {
            String deleteStmt = " delete from listentry" + 
                " where parentid = ? and langid = ?";
            
            conn = ConnectionFactory.getFactory().getConnection();           
            
            pstmt = conn.prepareStatement(deleteStmt);
            int index = 1;
            pstmt.setInt(index++, listID);
            pstmt.setInt(index++, langID);
            pstmt.executeUpdate();
            pstmt.close();   
        }
        finally {
            if (cstmt != null) cstmt.close();
            if (pstmt != null) pstmt.close();
            if (conn != null) conn.close();
        }
    }
    
    /**
     * Rewrites one language of a list: deletes its listentry rows, updates the in-memory items
     * from the bundle, inserts a copy of each item's langid 0 row carrying the translated value
     * and description, then synchronizes the text index.
     */
    private void loadNonEditableList(int listID, int langID, String resName) throws SQLException { 
        Connection conn = null;
        PreparedStatement pstmt = null;     
        CallableStatement cstmt = null;     
        
        try {
            String deleteStmt = " delete from listentry" + 
                " where parentid = ? and langid = ?";
            
            conn = ConnectionFactory.getFactory().getConnection();           
            
            pstmt = conn.prepareStatement(deleteStmt);
            int index = 1;
            pstmt.setInt(index++, listID);
            pstmt.setInt(index++, langID);
            pstmt.executeUpdate();
            pstmt.close();   

            // The in-memory items are updated here before the inserts read their values back
            // through getValue and getDescription.
            List list = getListItmesFromResource(langID, listID, resName);
            
            // With no resolved items the list's rows for this language stay deleted and the index
            // sync is not run.
            if (list == null || list.size()==0) {
                return; // no more -- done
            }

            // Copies the base row of one entry, so parentid, active, entryid, parent_entry and id
            // come from langid 0; for list 7021, language 1 and item 5, the row with parentid
            // 7021, entryid 5 and langid 0 is copied with langid 1. An entry without a base row
            // inserts nothing.
            String sql = " insert into listentry (parentid, active, entryid, parent_entry, " +
                "id, langid, entryvalue, description) " +
                "(select parentid, active, entryid, parent_entry, id, ?, ?, ? " + 
                "from listentry where parentid = ? and entryid = ? and langid = 0)";
            pstmt = conn.prepareStatement(sql);
            
            Iterator itr = list.iterator();
            while(itr.hasNext()) { 
                ADListItem item = (ADListItem)itr.next();
                pstmt.clearParameters();
                index = 1;
                pstmt.setInt(index++, langID);
                pstmt.setString(index++, item.getValue(langID));
                pstmt.setString(index++, item.getDescription(langID));
                pstmt.setInt(index++, listID);
                pstmt.setInt(index++, item.getID());
                pstmt.executeUpdate();
            }
            
            // Runs the database procedure sync_index on LISTENTRY_CTX_IDX so text searches see the
            // newly inserted rows.
            cstmt = conn.prepareCall("{call agile_server_fts.sync_index('LISTENTRY_CTX_IDX')}");
            cstmt.execute();                      
        }
        finally {
            if (cstmt != null) cstmt.close();
            if (pstmt != null) pstmt.close();
            if (conn != null) conn.close();      
        }
    }
    
    
    /**
     * Replaces every langtable row of one type and language with the given IDName pairs, or leaves
     * none when the collection is null or empty.
     */
    private void loadLangTable(int langID, int type, Collection langIDValue) throws SQLException { 
        Connection conn = null;
        PreparedStatement pstmt = null;     
        CallableStatement cstmt = null;     
        
        try {
            String deleteStmt = "delete from langtable" + 
                " where type = ? and langid = ?";
            
            conn = ConnectionFactory.getFactory().getConnection();           
            
            pstmt = conn.prepareStatement(deleteStmt);
            int index = 1;
            pstmt.setInt(index++, type);
            pstmt.setInt(index++, langID);
            pstmt.executeUpdate();
            pstmt.close();   

            if (langIDValue == null || langIDValue.size() == 0) {
                return; // no more -- done
            }

            String sql = " insert into langtable (type, langid, id, value) " +
            	"values (?, ?, ?, ?)";
            pstmt = conn.prepareStatement(sql);
            
            int counter = 1; // batch counter
            int   BATCH_SIZE = 1000;
            Iterator itr = langIDValue.iterator();
            while(itr.hasNext()) { 
                IDName item = (IDName)itr.next();
                pstmt.clearParameters();
                index = 1;
                pstmt.setInt(index++, type);
                pstmt.setInt(index++, langID);
                pstmt.setInt(index++, item.getID());
                pstmt.setString(index++, item.getValue());
                pstmt.addBatch();

                // counter starts at 1 and is compared before incrementing, so the 1000th addBatch
                // triggers executeBatch and counter is reset; 2500 items give flushes after 1000
                // and 2000, and the final executeBatch sends the last 500.
                if (BATCH_SIZE == counter++) {
                    counter = 1;
                    pstmt.executeBatch();
                    pstmt.clearBatch();
                }                
            }

            pstmt.executeBatch();     
        }
        finally {
            if (cstmt != null) cstmt.close();
            if (pstmt != null) pstmt.close();
            if (conn != null) conn.close();      
        }
    }
        
    /**
     * Names the children of a parent node from an ordered bundle: keys look like <prefix>_<order>,
     * the keys are sorted by that number, the children by node ID, and the n-th key names the n-th
     * child. With keys X_2 and X_1 and children 500 and 480, X_1 names 480 and X_2 names 500.
     */
    private void loadExamples(int langID, int parentID, String resName) {
        try {
            Locale locale = getLocale(langID);
            ResourceBundle resBundle = getBundle(resName, locale);
            Enumeration keys = resBundle.getKeys();
            ArrayList list = new ArrayList(200);
            // Local type that sorts keys by the integer after the first underscore rather than by
            // their text, so X_10 comes after X_9.
            class ExampleEntry implements Comparable {
                String key;
                int order;
                public ExampleEntry(String akey, int ord) {
                    key = akey;
                    order = ord;
                }
                public int compareTo(Object obj) {
                    ExampleEntry entry = (ExampleEntry)obj;
                    return order - entry.order;
                }
                
            }
            while(keys.hasMoreElements()) {
                String key = (String)keys.nextElement();
                int index1 = key.indexOf("_");
                // Keys without an underscore are ignored; a non-numeric suffix instead throws and
                // abandons this parent for this language.
                if(index1 < 0) {
                    continue;
                }
                String offsetStr = key.substring(index1 + 1);
                int offset = Integer.parseInt(offsetStr);
                list.add(new ExampleEntry(key, offset));
            }
            Collections.sort(list);
            ADNode node = ADictionary.getInstance().getNodeByID(parentID);
            Collection exampleList = node.getChildren();
            // The children are copied into an array so they can be sorted by ID without reordering
            // the node's own collection.
            ADNode[] examples = (ADNode[])exampleList.toArray(new ADNode[exampleList.size()]);
            class NodeComparator implements Comparator {
                public int compare(Object obj1, Object obj2) {
                    ADNode node1 = (ADNode)obj1;
                    ADNode node2 = (ADNode)obj2;
                    return node1.getID() - node2.getID();
                }
            }
            Arrays.sort(examples, new NodeComparator());
            
            Iterator itr = list.iterator();
            int index = 0;
            while(itr.hasNext()) {
                ExampleEntry entry = (ExampleEntry)itr.next();
                String value = (langID != 3) ?
                    MessageFormat.format(resBundle.getString(entry.key), (Object[])null) :
                    resBundle.getString(entry.key); // add french support
                // Pairing relies on the parent having at least as many children as there are
                // ordered keys.
                ADNode exampleNode = examples[index++];
                exampleNode.setName(new IDName(langID, value));
                // The same text is also added as a description value under property 38 for this
                // language.
                ADProperty property = exampleNode.getProperty(38);
                property.addDescriptionValues(new IDName(langID, value));
            }
        }
        catch(Exception ex) {
            LOG.error("load lang examples failed", ex);
        }
    }
    
    /*
     * PC Notify template loading routines
     */  
    public void loadNotifyTemplates() {
        // Bundle templates are loaded for each language first, then the customized rows from the
        // database are applied, so for the same template and language the customized text is
        // loaded last.
        int[] langs = getLangList(); 
        // Load the ones from the resource bundles
        for (int i = 0; i < langs.length; i++) {
            loadPCNotifyTemplates(langs[i]);
        }
        // Load customized ones
        loadCustomNotifyTemplates();
    }
    
    /**
     * Only subject keys NotifyTemplate_subject_<id> drive the loop; each needs a matching
     * NotifyTemplate_body_<id>, and <id> is the ID of the template node.
     */
    private void loadPCNotifyTemplates(int langID) {
        final String PREFIX_SUBJECT_KEY = "NotifyTemplate_subject_";
        final String PREFIX_BODY_KEY = "NotifyTemplate_body_";
        try {
            Locale locale = getLocale(langID);
            ResourceBundle resBundle = getBundle(RES_PC_NOTIFICATION_TEMPLATE, locale);

            Enumeration keys = resBundle.getKeys();
            while(keys.hasMoreElements()) {
                String key = (String)keys.nextElement();
                if (!key.startsWith(PREFIX_SUBJECT_KEY)) {
                    continue; // only search for subject key
                }
                String idstr = key.substring(PREFIX_SUBJECT_KEY.length());
                int id = Integer.parseInt(idstr);
                String bodyKey = PREFIX_BODY_KEY + idstr;

                // Unlike the other loaders, both texts go through MessageFormat for every
                // language, including language 3.
                String subject = MessageFormat.format(resBundle.getString(key), (Object[])null);
                String body = MessageFormat.format(resBundle.getString(bodyKey), (Object[])null);

                // The bundles write line breaks as '^', so each '^' becomes a newline in subject
                // and body.
                subject = subject.replace('^', '\n');
                body = body.replace('^', '\n');

                // A missing body key or a node that is not an ADNotifyTempl throws and ends this
                // bundle for this language through the outer catch.
                ADNotifyTempl templ = (ADNotifyTempl)ADictionary.getInstance().getNodeByID(id);
                
                templ.loadSubject(langID, subject);
                templ.loadBody(langID, body);
            }
        }
        catch(Exception ex) {
            LOG.error("load lang PC notification template failed", ex);
        }
    }

    /**
     * Reads every customized template row for non-base languages and applies its subject, body and
     * settings to the matching template node in the dictionary.
     */
    private void loadCustomNotifyTemplates() {
        String query = "SELECT ID, SUBJECT, BODY, LANGID, " +
            "sender, PRIORITY, ENABLED, NOTIFY_TYPE, REQUEST_TYPE, " +
            "CUSTOMIZED, NOTIFY_TO, NEW_TEMPLATE " +
            "FROM NOTIFY_TEMPLATE WHERE LANGID != 0 and CUSTOMIZED = 1";

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection();
            stmt = conn.prepareStatement(query);

            rset = stmt.executeQuery();

            ADictionary dictionary = ADictionary.getInstance();

            while(rset.next()) {
                // Columns are read by position in the order of the SELECT list, so the column list
                // in the query and these reads must change together.
                int index = 1;
                //ID, SUBJECT, BODY, LANGID
                int id = rset.getInt(index++);
                String subject = rset.getString(index++);
                // The body column is read through UtilHelper.getClob rather than getString.
                String body = UtilHelper.getInstance().getClob(rset, index++);
                int langID = rset.getInt(index++);
                // Only the subject is passed through MessageFormat and trimmed; the body is stored
                // as read.
                if(subject != null) {
                    subject = MessageFormat.format(subject, (Object[])null).trim();
                }

                ADNotifyTempl templ = (ADNotifyTempl)dictionary.getNodeByID(id);

                templ.loadSubject(langID, subject);
                templ.loadBody(langID, body);

                String from = rset.getString(index++);
                int priority = rset.getInt(index++);
                boolean enabled = rset.getBoolean(index++);
                int notifyType = rset.getInt(index++);
                int requestType = rset.getInt(index++);
                int customized = rset.getInt(index++);
                // The object type comes from property 53 of the dictionary node, not from the row,
                // and is applied only when positive.
                int object_type = ADictionary.getInstance().getNodeByID(id).getPropIntValue(53);
                String notifyTo = UtilHelper.getInstance().getClob(rset, index++);
                int new_template = rset.getInt(index++);

                templ.setFrom(from);
                templ.setPriorityFlag(priority);
                templ.enable(enabled);
                templ.setNotifyType(notifyType);
                templ.setRequestType(requestType);
                templ.setCustomized(customized != 0);
                if(object_type > 0) {
                    templ.setObjectType(object_type);
                }
                templ.setNotifyTo(notifyTo);
                templ.setNewTemplate(new_template != 0);
            }
        }
        catch(Exception ex) {
            // A failure on any row ends the loop, leaving earlier rows applied.
            LOG.error("load template failed", ex);
        }
        finally {
            try {
                if(rset != null) {
                    rset.close();
                }
                if(stmt != null) {
                    stmt.close();
                }
                if(conn != null) {
                    conn.close();
                }
            }
            catch(Exception ex) {
                // Errors while closing the result set, statement or connection are logged and not
                // rethrown.
                LOG.error("load template failed", ex);
            }
        }
        return;
    }




    /*
     * PS Notify template loading routines
     */      
    public void setupSourcingNotifyTemplates() {
        // For each language, copies any missing sourcing notification templates from their en_US
        // rows with translated subject and body.
        int[] langs = getLangList(); 
        for (int i = 0; i < langs.length; i++) {
            int langID = langs[i];
            setupSourcingNotifyTemplates(langID);
        }
    }
    
    /**
     * ResourceBundle.getBundle falls back to the default locale or the base bundle when no exact
     * match exists; comparing bundle.getLocale() with the requested locale turns that fallback
     * into an exception. For example, asking for Locale.ITALY when only the base bundle exists
     * yields a bundle with the root locale, which throws.
     */
    private ResourceBundle getBundle(String name, Locale locale) {
        ResourceBundle bundle = ResourceBundle.getBundle(name, locale);
        Locale resLocale = bundle.getLocale();
        if (!resLocale.equals(locale)) {
            throw new RuntimeException("resource locale " + 
                resLocale.getDisplayName() +
                " not matching " + locale.getDisplayName() +
                " for " + name);
        }
        return bundle;
    }
    
    /**
     * Inserts a locale's copy of each sourcing template type that is in the bundle but not yet in
     * NOTIFICATION_TEMPLATE for that locale, then rebuilds all notification_fields rows of that
     * locale's templates from the en_US ones.
     */
    private void setupSourcingNotifyTemplates(int langID) {
        final String PREFIX_SUBJECT_KEY = "PSNotifyTemplate_subject_";
        final String PREFIX_BODY_KEY = "PSNotifyTemplate_body_";

        Connection conn = null;
        PreparedStatement pstmt = null;
        try {
            Locale locale = getLocale(langID);
            String localeCode = getLocaleCode(locale);
            ResourceBundle resBundle = getBundle(RES_PS_NOTIFICATION_TEMPLATE, locale);

            // Each element is locale code plus template type, as built by
            // retrieveSourcingNotifyTemplates; if that query fails, the RuntimeException is caught
            // below and nothing is written for this language.
            List templates = retrieveSourcingNotifyTemplates();

            List list = new ArrayList();

            Enumeration keys = resBundle.getKeys();
            while(keys.hasMoreElements()) {
                String key = (String)keys.nextElement();
                if (!key.startsWith(PREFIX_SUBJECT_KEY)) {
                    continue; // only search for subject key
                }
                String idstr = key.substring(PREFIX_SUBJECT_KEY.length());
                // Built the same way as the existing entries, so "fr_FR" with type "12" gives
                // "fr_FR12" and matches a row with that locale and type.
                String id = getLocaleCode(locale) + idstr; 
                if (!templates.contains(id)) {
                    list.add(key);
                }
            }

            // When every type already exists the method returns before touching
            // notification_fields.
            if (list.size() == 0) {
                return; // no more -- done
            }

            // Copies the en_US row of the same type, taking a new key from
            // NOTIFICATION_TEMPLATE_SEQ and replacing locale code, subject and body; a type
            // without an en_US row inserts nothing.
            String sql = " insert into NOTIFICATION_TEMPLATE (" +
                " NOTITEMP_PK, NOTITEMP_ORG_FK, NOTITEMP_TYPE, NOTITEMP_NAME_RK," +
                "NOTITEMP_ENABLED_FLAG, NOTITEMP_SEND_EMAIL_FLAG, NOTITEMP_DATE_CREATED, " + 
                " NOTITEMP_DATE_MODIFIED, NOTITEMP_CREATED_BY, NOTITEMP_MODIFIED_BY, " +
                "NOTITEMP_LOCALE_CODE, NOTITEMP_SUBJECT, NOTITEMP_BODY " +
                ")  ( select NOTIFICATION_TEMPLATE_SEQ.NEXTVAL, NOTITEMP_ORG_FK, NOTITEMP_TYPE, " + 
                "NOTITEMP_NAME_RK, NOTITEMP_ENABLED_FLAG,  NOTITEMP_SEND_EMAIL_FLAG, NOTITEMP_DATE_CREATED, " +
                " NOTITEMP_DATE_MODIFIED, NOTITEMP_CREATED_BY, NOTITEMP_MODIFIED_BY, " +
                "?, ?, ? " + // localecode, subject, body
                " from NOTIFICATION_TEMPLATE where NOTITEMP_LOCALE_CODE='en_US' and NOTITEMP_TYPE= ?" +
                ")";
            
            conn = ConnectionFactory.getFactory().getConnection();           
            pstmt = conn.prepareStatement(sql);

            Iterator itr = list.iterator();
            while(itr.hasNext()) {
                String key = (String)itr.next();
                String idstr = key.substring(PREFIX_SUBJECT_KEY.length());
                // The parsed ID is not used for binding; the type goes to the query as the idstr
                // string.
                int id = Integer.parseInt(idstr);
                String bodyKey = PREFIX_BODY_KEY + idstr;

                String subject = (langID != 3) ?
                    MessageFormat.format(resBundle.getString(key), (Object[])null) :
                    resBundle.getString(key);
                String body = (langID != 3) ?
                     MessageFormat.format(resBundle.getString(bodyKey), (Object[])null) :
                    resBundle.getString(bodyKey);

                // '^' in the bundle text stands for a line break, as in loadPCNotifyTemplates.
                subject = subject.replace('^', '\n');
                body = body.replace('^', '\n');
                
                pstmt.clearParameters();
                int index = 1;
                pstmt.setString(index++, localeCode);
                pstmt.setString(index++, subject);
                pstmt.setString(index++, body);                 
                pstmt.setString(index++, idstr);
                pstmt.executeUpdate();
            }

            pstmt.close();
            
            // Deletes the fields of all templates of this locale, not only the ones just inserted,
            // so the copy below never duplicates rows for older templates.
            String deleteStmt = " delete from notification_fields where notifield_parent_fk in " + 
                " (select notitemp_pk from notification_template where notitemp_locale_code = ?) ";
            pstmt = conn.prepareStatement(deleteStmt);
            int index = 1;
            pstmt.setString(index++, localeCode);
            pstmt.executeUpdate();
            pstmt.close();
            

            // For each template of this locale, copies every field row of the en_US template with
            // the same type, giving each copy a new key from NOTIFICATION_FIELDS_SEQ and pointing
            // it at the locale's template.
            String insertStmt = 
"insert into notification_fields " + 
"( NOTIFIELD_PK,NOTIFIELD_PARENT_FK,NOTIFIELD_FIELD_TYPE,NOTIFIELD_NAME_RK,NOTIFIELD_VALUE,NOTIFIELD_CLASS, NOTIFIELD_CLOB_VALUE) " +
" (SELECT NOTIFICATION_FIELDS_SEQ.NEXTVAL, F.NOTITEMP_PK, NF.NOTIFIELD_FIELD_TYPE,NF.NOTIFIELD_NAME_RK,NF.NOTIFIELD_VALUE,NF.NOTIFIELD_CLASS,NF.NOTIFIELD_CLOB_VALUE " +
" FROM NOTIFICATION_TEMPLATE NT, notification_fields NF,NOTIFICATION_TEMPLATE F " +
" WHERE NT.NOTITEMP_PK=NF.NOTIFIELD_PARENT_FK " +
"and F.NOTITEMP_LOCALE_CODE =? " + 
" and NT.notitemp_locale_code = 'en_US' " +
"and NT.notitemp_type = F.notitemp_type )";

            pstmt = conn.prepareStatement(insertStmt);
            index = 1;
            pstmt.setString(index++, localeCode);
            pstmt.executeUpdate();
            pstmt.close();
            // Setting both to null after closing keeps the finally block from closing them a
            // second time.
            pstmt = null;
            conn.close();
            conn = null;
        }
        catch(Exception ex) {
            LOG.error("load lang sourcing notification template failed", ex);
        }
        finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            }
            catch(Exception ex) {
                LOG.error("load lang sourcing notification templates failed", ex);
            }
        }  
    }
    
    /**
     * Returns one string per NOTIFICATION_TEMPLATE row, formed as locale code followed by template
     * type, such as "en_US7". Errors are logged and rethrown as a RuntimeException carrying only
     * the message.
     */
    private List retrieveSourcingNotifyTemplates() {
    
        String query = "SELECT NOTITEMP_LOCALE_CODE, NOTITEMP_TYPE FROM NOTIFICATION_TEMPLATE ";

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        
        List list = new ArrayList(32);
        try {
            conn = ConnectionFactory.getFactory().getConnection();
            stmt = conn.prepareStatement(query);
            rset = stmt.executeQuery();
            ADictionary.getInstance();

            while(rset.next()) {
                int index = 1;
                // The stored locale code is passed through MessageFormat before use, so it must be
                // a valid pattern.
                String localeCode = MessageFormat.format(rset.getString(index++), (Object[])null);
                int id = rset.getInt(index++);
                list.add(localeCode+id);
            }
            return list; 
        }
        catch(Exception ex) {
            LOG.error("load sourcing template failed", ex);
            throw new RuntimeException(ex.getMessage());
        }
        finally {
            try {
                if(rset != null) {
                    rset.close();
                }
                if(stmt != null) {
                    stmt.close();
                }
                if(conn != null) {
                    conn.close();
                }
            }
            catch(Exception ex) {
                LOG.error("load sourcing template failed", ex);
            }
        }
    }
    
    
    /*
     * This function updates the langtable with listname according to
     * resource bundle value. 
     */
    public void updateListName() {
        // Each language runs in its own try block, so a database error for one language is logged
        // and the next language still runs.
        int[] langs = getLangList(); 
        // go through languages
        for (int i = 0; i < langs.length; i++) {
            int langID = langs[i];
            try {
                 updateListName(langID);
            }
            catch(Exception ex) {
                LOG.error("update lang table failed", ex);
            }
        }
    }

    
    /**
     * Finds lists that have a name but no langtable row of type 4472 for this language, then
     * inserts each such list's in-memory name for the language in batches of 1000.
     */
    private void updateListName(int langID) throws SQLException, AdminException { 
        String stmt = "select n.id from listname n " +
            "where not exists (select * from langtable l where l.type = 4472 " +
            "and l.id = n.id and l.langid = ?) and n.name is not null"; 
        
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection();
            
            pstmt = conn.prepareStatement(stmt);
            ArrayList arraylist = null;
            int index = 1;
            pstmt.setInt(index++, langID);
            rset = pstmt.executeQuery();
            while(rset.next()) {
                ADList list = ListFactory.getList(rset.getInt(1));
                // Lists unknown to ListFactory or without a name in this language are skipped, so
                // they get no row and are selected again on the next run.
                if (list == null || list.getName(langID) == null) { 
                    continue; // name not set 
                }
                // The list is created only when a candidate exists; null means there is nothing to
                // insert and no insert statement is prepared.
                if (arraylist == null) {
                    arraylist = new ArrayList();
                }
                arraylist.add(list);
            }
            pstmt.close();
            pstmt = null;
            if (arraylist != null) {
                String insert = "insert into langtable (type, id, langid, value) "+
                    "values (4472, ?, ?, ?)";
                pstmt = conn.prepareStatement(insert);
                
                Iterator itr = arraylist.iterator();
                int counter = 1; // batch counter
                int   BATCH_SIZE = 1000;
                while(itr.hasNext()) {
                    ADList list = (ADList)itr.next();
                    index = 1;
                    pstmt.setInt(index++, list.getListID());
                    pstmt.setInt(index++, langID);
                    pstmt.setString(index++, list.getName(langID));
                    pstmt.addBatch();
                    
                    if (BATCH_SIZE == counter++) {
                        counter = 1;
                        pstmt.executeBatch();
                        pstmt.clearBatch();
                    }                    
                }
                pstmt.executeBatch();        
                pstmt.close();
                pstmt = null;
            }
        }
        finally {
            if (pstmt != null) pstmt.close();
            if (conn != null) conn.close();
        }
    }
    
    
    
   
    /**
     * Each language is handled in its own try block, as in updateListName.
     */
    public void updateLangTable() {
        int[] langs = getLangList(); 
        // go through languages
        for (int i = 0; i < langs.length; i++) {
            int langID = langs[i];
            try {
                 updateLangTable(langID);
            }
            catch(Exception ex) {
                LOG.error("update lang table failed", ex);
            }
        }
    }
    
    /**
     * Delegates to loadNonCachedResource, which inserts widget names into langtable under the
     * given type.
     */
    private void loadWidgetName(int langID, int type, String resName)
    { 
        try
        {
        	loadNonCachedResource(langID, type, resName);
        }
        catch(Exception ex) {
        }
    }
    
    
    /**
     * Errors are logged and the other PPM resources for the language still load.
     */
    private void loadWidgetDisplayTitle(int langID, int type, String resName)
    { 
        try
        {
        	loadNonCachedResource(langID, type, resName);
        }
        catch(Exception ex) {
        	LOG.error("load lang widget display title failed", ex);
        }
    }  
    
    private void loadContentViewName(int langID, int type, String resName)
    { 
        try
        {
        	loadNonCachedResource(langID, type, resName);
        }
        catch(Exception ex) {
        	LOG.error("load lang content view name  failed", ex);
        }
    } 
    
    private void loadSignOffMessage(int langID, int type, String resName)
    { 
        try
        {
        	loadNonCachedResource(langID, type, resName);
        }
        catch(Exception ex) {
            LOG.error("load sign off messages failed", ex);
        }
    } 
    
    /**
     * Inserts into langtable every bundle key whose numeric ID has no row yet for this type and
     * language, in batches of 200; existing rows are never updated, so a changed bundle value for
     * an ID already present is not written. Keys look like <prefix>_<rowID>.
     */
    private void loadNonCachedResource(int langID, int type, String resName) throws  SQLException
    {
        Connection conn = null;
        PreparedStatement pstmt = null;     
        PreparedStatement pstmt1 = null;
        ResultSet rset = null;
        
        try {
        	//first retrieve the ids that are already loaded
            String stmt = "SELECT ID FROM LANGTABLE WHERE TYPE = ? AND LANGID = ? ";
            
            // Filled once before the loop and not updated by it, so two keys with the same numeric
            // suffix, such as A_5 and B_5, both get inserted.
            ArrayList existIDs = new ArrayList();
            
            conn = ConnectionFactory.getFactory().getConnection();
            pstmt = conn.prepareStatement(stmt);
            int index = 1;
            pstmt.setInt(index++, type);
            pstmt.setInt(index++, langID);
            rset = pstmt.executeQuery();
            //create an array list that contains the ids of the contents that
            //is already loaded                   
            while(rset.next()) {
                // Stored as Integer objects so contains can match them by equals against the boxed
                // rowID below.
                existIDs.add(new Integer(rset.getInt(1)));
            }         
        	           
        	Locale locale = getLocale(langID);
            ResourceBundle resBundle = getBundle(resName, locale);
            
            int counter = 1; // batch counter
            int   BATCH_SIZE = 200;
            String insert = "insert into langtable (type, id, langid, value) values (?, ?, ?, ?)";
            
            pstmt1 = conn.prepareStatement(insert);
            
            Enumeration keys = resBundle.getKeys();
            
            //load the resources for the ids that have not been loaded yet
            while(keys.hasMoreElements()) {
                String key = (String)keys.nextElement();
                String value = (langID != 3) ?
                    MessageFormat.format(resBundle.getString(key), (Object[])null) :
                    resBundle.getString(key); // add french support
                    
                int index1 = key.indexOf("_");
                String rowIdStr = key.substring(index1 + 1);
                // A suffix that is not an integer throws here and ends the method; batches already
                // executed stay in the table, while the pending batch is dropped.
                int rowID  = Integer.parseInt(rowIdStr);
                
                //check whether the value already exists in the database
                //if yes, then don't redo the insertion
                if(existIDs.contains(new Integer(rowID)))
                {
                	continue;
                }
                
                index = 1;
                pstmt1.setInt(index++, type);
                pstmt1.setInt(index++, rowID);
                pstmt1.setInt(index++, langID);
                pstmt1.setString(index++, value);
                pstmt1.addBatch();
                
                // Same batch counting as loadLangTable with a size of 200: the 200th added row
                // triggers executeBatch, and the final executeBatch after the loop sends the
                // remainder.
                if (BATCH_SIZE == counter++) {
                        counter = 1;
                        pstmt1.executeBatch();
                        pstmt1.clearBatch();
                }                    
            }
            
            pstmt1.executeBatch();        
            pstmt1.close();
            pstmt1 = null;
            
        }
        finally {
            if (pstmt != null) pstmt.close();
            if (pstmt1 != null) pstmt1.close();
            if (conn != null) conn.close();
        }
    }
    /**
     * Finds nodes with no langtable row of type 4450 for this language whose description does not
     * end in a digit, then inserts each such node's name for the language in batches of 1000.
     */
    private void updateLangTable(int langID) throws SQLException, AdminException { 
        // The ten NOT LIKE clauses exclude every node whose description ends with one of the
        // digits 0 to 9.
        String stmt = "select n.id from nodetable n " +
            "where not exists (select * from langtable l where l.type = 4450 " +
            "and l.id = n.id and l.langid= ?) and n.description not like '%0' "+
            "and n.description not like '%1' and n.description not like '%2' "+
            "and n.description not like '%3' and n.description not like '%4' "+
            "and n.description not like '%5' and n.description not like '%6' "+
            "and n.description not like '%7' and n.description not like '%8' "+
            "and n.description not like '%9'"; 
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        
        ADictionary dictionary = ADictionary.getInstance();
        
        try {
            conn = ConnectionFactory.getFactory().getConnection();
            
            pstmt = conn.prepareStatement(stmt);
            ArrayList list = null;
            int index = 1;
            pstmt.setInt(index++, langID);
            rset = pstmt.executeQuery();
            while(rset.next()) {
                int nodeID = rset.getInt(1);
                ADNode node;
                // A lookup failure is treated as a missing node, so the row is skipped instead of
                // aborting the whole language.
                try {
                    node = dictionary.getNodeByID(nodeID);
                }
                catch (AdminException ex) {
                    node = null;
                }
                // Nodes without a name in this language are left out, so they are selected again
                // on the next run.
                if (node == null || node.getNameByLangID(langID) == null) { 
                    continue; // name not set 
                }
                if (list == null) {
                    list = new ArrayList(2500);
                }
                list.add(node);
            }
            pstmt.close();
            pstmt = null;
            if (list != null) {
                String insert = "insert into langtable (type, id, langid, value) "+
                    "values (4450, ?, ?, ?)";
                pstmt = conn.prepareStatement(insert);
                
                Iterator itr = list.iterator();
                int counter = 1; // batch counter
                int   BATCH_SIZE = 1000;
                while(itr.hasNext()) {
                    ADNode node = (ADNode)itr.next();
                    index = 1;
                    pstmt.setInt(index++, node.getID());
                    pstmt.setInt(index++, langID);
                    pstmt.setString(index++, node.getName(langID));
                    pstmt.addBatch();
                    
                    if (BATCH_SIZE == counter++) {
                        counter = 1;
                        pstmt.executeBatch();
                        pstmt.clearBatch();
                    }                    
                }
                pstmt.executeBatch();        
                pstmt.close();
                pstmt = null;
            }
        }
        finally {
            if (pstmt != null) pstmt.close();
            if (conn != null) conn.close();
        }
    }
    
    /*
     * This function is called to load up table view name or description value from properties files.
     */
    public void loadTableViewResources() {
        // Table view names go to langtable under type 4481 and descriptions under type 4482, each
        // inserted only for IDs not yet present for the language.
        int[] langs = getLangList(); 
        for (int i = 0; i < langs.length; i++) 
        {
            int langID = langs[i];
            // Load Table View Name resource
            loadTableViewName(langID, 4481, RES_TABLEVIEW_NAME);
            // Load Table View Description resource
            loadTableViewDesc(langID, 4482, RES_TABLEVIEW_DESC);
        }        
    }
    
	/**
	 * Errors are logged and the description load for the same language still runs.
	 */
	private void loadTableViewName(int langID, int type, String resName) {
		try {
			loadNonCachedResource(langID, type, resName);
		} catch (Exception ex) {
			LOG.error("load lang table view name  failed", ex);
		}
	}

	private void loadTableViewDesc(int langID, int type, String resName) {
		try {
			loadNonCachedResource(langID, type, resName);
		} catch (Exception ex) {
			LOG.error("load lang table view description  failed", ex);
		}
	}
}
