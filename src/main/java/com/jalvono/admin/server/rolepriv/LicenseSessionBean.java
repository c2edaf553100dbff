package com.jalvono.admin.server.rolepriv;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.ServerLicense;
import com.jalvono.admin.client.value.UserLicense;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADTableNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.CMInterface;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.admin.server.license.LicenseManager;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ejb.BaseSessionBean;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * This class provides details about the licenses for this Server.
 */
public class LicenseSessionBean extends BaseSessionBean {

    /**
     * Returns <code>true</code> if the agile product component is licensed.
     *
     * @param sessionId the session ID.
     * @return whether the agile product component is licensed.
     */
    public boolean areProductsLicensed(long sessionId) {
        // The returned context is unused. The call is made only for its effect on the session,
        // ahead of the license lookup, and the checks below follow the same pattern.
        getClientContext(sessionId);
		return (LicenseKeyServer.getInstance()).areProductsLicensed();
	}

    /**
     * Returns <code>true</code> if the agile adv managed license group is licensed.
     *
     * @param sessionId the session ID.
     * @return whether the agile adv managed license group is licensed.
     */
    public boolean isAMLLicensed(long sessionId) {
        getClientContext(sessionId);
		return (LicenseKeyServer.getInstance()).isAMLLicensed();
	}

    /**
     * Returns <code>true</code> if agile sites component is licensed.
     *
     * @param sessionId the session ID.
     * @return whether the agile sites component is licensed.
     */
	public boolean areSitesLicensed(long sessionId) {
        getClientContext(sessionId);
        return (LicenseKeyServer.getInstance()).areSitesLicensed();
    }

    /**
     * Returns <code>true</code> if agile program component is licensed.
     *
     * @param sessionId the session ID.
     * @return whether the agile program component is licensed.
     */
    public boolean isProgramLicensed(long sessionId) {
        getClientContext(sessionId);
		return (LicenseKeyServer.getInstance()).isProgramLicensed();
    }

    /**
     * Returns <code>true</code> if agile organization component is licensed.
     *
     * @param sessionId the session ID.
     * @return whether the agile organization component is licensed.
     */
	public boolean isOrganizationLicensed(long sessionId) {
        getClientContext(sessionId);
   		return (LicenseKeyServer.getInstance()).isOrganizationLicensed();
    }

    /**
     * Returns <code>true</code> if agile quality component is licensed.
     *
     * @param sessionId the session ID.
     * @return whether the agile quality component is licensed.
     */
	public boolean isQualityLicensed(long sessionId) {
        getClientContext(sessionId);
		return (LicenseKeyServer.getInstance()).isQualityLicensed();
    }

    /**
     * Returns <code>true</code> if the agile sourcing component is licensed.
     *
     * @param sessionId the session ID.
     * @return whether the agile sourcing component is licensed.
     */
	public boolean isSourcingLicensed(long sessionId) {
        getClientContext(sessionId);
		return (LicenseKeyServer.getInstance()).isSourcingLicensed();
    }

    /**
     * Returns <code>true</code> if price management is licensed
     *
     * @param sessionId the session ID.
     * @return whether price management is licensed.
     */
    public boolean isPriceManagementLicensed(long sessionId) {
        getClientContext(sessionId);
		return (LicenseKeyServer.getInstance()).isPriceManagementLicensed();
    }

    /**
    * Returns <code>true</code> if the custom reports is licensed.
    *
    * @param sessionId the session ID.
    * @return whether the custom reports is licensed.
    */
	public boolean areCustomReportsLicensed(long sessionId) {
        getClientContext(sessionId);
		return (LicenseKeyServer.getInstance()).areCustomReportsLicensed();
    }

    /**
     * Returns <code>true</code> if SDK is licensed.
     *
     * @param sessionId the session ID.
     * @return whether SDK is licensed.
     */
	public boolean isSDKLicensed(long sessionId) {
		return (LicenseKeyServer.getInstance()).isSDKLicensed();
    }

    /**
      * Returns <code>true</code> if ACS is licensed.
      *
      * @param sessionId the session ID.
      * @return whether ACS is licensed.
      */
	public boolean isACSLicensed(long sessionId) {
        getClientContext(sessionId);
		return LicenseKeyServer.getInstance().isACSLicensed();
    }

    /**
     * Returns <code>true</code> if AIS is licensed.
     *
     * @param sessionId the session ID.
     * @return whether AIS is licensed.
     */
	public boolean isAISLicensed(long sessionId) {
        getClientContext(sessionId);
		return LicenseKeyServer.getInstance().isAISLicensed();
    }

    /**
     * Returns <code>true</code> if Portlet Pack is licensed.
     *
     * @param sessionId the session ID.
     * @return whether Portlet Pack is licensed.
     */
	public boolean isPortletPackLicensed(long sessionId) {
        getClientContext(sessionId);
		return LicenseKeyServer.getInstance().isPortletPackLicensed();
    }

    /**
     * Returns <code>true</code> if ChangeCast is licensed.
     *
     * @param sessionId the session ID.
     * @return whether ChangeCast is licensed.
     */
	public boolean isChangeCastLicensed(long sessionId) {
        getClientContext(sessionId);
		return LicenseKeyServer.getInstance().isChangeCastLicensed();
    }

    /**
     * Returns <code>true</code> if 3D Viewer and Markup is licensed.
     *
     * @param sessionId the session ID.
     * @return whether 3D Viewer and Markup is licensed.
     */
	public boolean is3DViewMarkupLicensed(long sessionId) {
        getClientContext(sessionId);
		return LicenseKeyServer.getInstance().is3DViewMarkupLicensed();
    }

    /**
     * Returns <code>true</code> if App Cluster is licensed.
     *
     * @param sessionId the session ID.
     * @return whether App Cluster is licensed.
     */
	public boolean isAppServerClusteringLicensed(long sessionId) {
        getClientContext(sessionId);
		return LicenseKeyServer.getInstance().isAppServerClusteringLicensed();
    }

    /**
     * Returns <code>true</code> if distributed file server is licensed.
     *
     * @param sessionId the session ID.
     * @return whether distributed file server is licensed.
     */
	public boolean isDistributedFileServerLicensed(long sessionId) {
        getClientContext(sessionId);
		return LicenseKeyServer.getInstance().isDistributedFileServerLicensed();
    }

    /**
	 * Returns <code>true</code> if fts is licensed.
	 *
     * @param sessionId the session ID.
	 * @return whether fts is licensed.
	 */
	public boolean isFTSLicensed(long sessionId) {
        getClientContext(sessionId);
		return (LicenseKeyServer.getInstance()).isFTSLicensed();
	}

    /**
     * Returns <code>true</code> if Japanese is licensed.
     *
     * @param sessionId the session ID.
     * @return whether or not Japanese is licensed.
     */
	public boolean isJapaneseLicensed(long sessionId) {
        getClientContext(sessionId);
		return (LicenseKeyServer.getInstance()).isJapaneseLicensed();
    }

    /**
     * Returns <code>true</code> if Simplified Chinese is licensed.
     *
     * @param sessionId the session ID.
     * @return whether or not Simplified Chinese is licensed.
     */
	public boolean isSimplifiedChineseLicensed(long sessionId) {
        getClientContext(sessionId);
		return (LicenseKeyServer.getInstance()).isSimplifiedChineseLicensed();
    }

    /**
     * Returns <code>true</code> if Traditional Chinese is licensed.
     *
     * @param sessionId the session ID.
     * @return whether or not Traditional Chinese is licensed.
     */
	public boolean isTraditionalChineseLicensed(long sessionId) {
        getClientContext(sessionId);
		return (LicenseKeyServer.getInstance()).isTraditionalChineseLicensed();
    }

    /**
     * Returns <code>true</code> if the German language component is licensed.
     *
     * @param sessionId the session ID.
     * @return whether or not the German language component is licensed.
     */
    public boolean isGermanLicensed(long sessionId) {
        getClientContext(sessionId);
		return (LicenseKeyServer.getInstance()).isGermanLicensed();
	}

    /**
     * Returns <code>true</code> if the French language component is licensed.
     *
     * @param sessionId the session ID.
     * @return whether or not the French language component is licensed.
     */
    public boolean isFrenchLicensed(long sessionId) {
        getClientContext(sessionId);
		return (LicenseKeyServer.getInstance()).isFrenchLicensed();
	}

    /**
     * Returns <code>true</code> if pgc is licensed.
     *
     * @param sessionId the session ID.
     * @return whether pgc is licensed.
     */
	public boolean isPGCLicensed(long sessionId) {
        getClientContext(sessionId);
		return (LicenseKeyServer.getInstance()).isPGCLicensed();
    }

    /**
     * Checks if Agile Portfolio Analytics is licensed
     *
     * @param sessionId the session ID.
     * @return whether the Agile Portfolio Analytics is licensed.
     */
    public boolean isPortfolioAnalyticsLicensed(long sessionId) {
        getClientContext(sessionId);
		return LicenseKeyServer.getInstance().isPortfolioAnalyticsLicensed();
    }

    /**
     * Checks if Agile Quality Analytics is licensed
     *
     * @param sessionId the session ID.
     * @return whether the Agile Quality Analytics is licensed.
     */
    public boolean isQualityAnalyticsLicensed(long sessionId) {
        getClientContext(sessionId);
		return LicenseKeyServer.getInstance().isQualityAnalyticsLicensed();
    }

    /**
     * Checks if PLM/PG&C Datamart ETL is licensed
     *
     * @param sessionId the session ID.
     * @return whether the PLM/PG&C Datamart ETL is licensed.
     */
    public boolean isPLMDatamartLicensed(long sessionId) {
        getClientContext(sessionId);
		return LicenseKeyServer.getInstance().isPLMDatamartLicensed();
    }

    /**
     * Checks if Portfolio Analytics ETL is licensed
     *
     * @param sessionId the session ID.
     * @return whether the Portfolio Analytics ETL is licensed.
     */
    public boolean isPAETLLicensed(long sessionId) {
        getClientContext(sessionId);
		return LicenseKeyServer.getInstance().isPAETLLicensed();
    }

    /**
     * Checks if Quality Analytics ETL is licensed
     *
     * @param sessionId the session ID.
     * @return whether the Quality Analytics ETL is licensed.
     */
    public boolean isQAETLLicensed(long sessionId) {
        getClientContext(sessionId);
		return LicenseKeyServer.getInstance().isQAETLLicensed();
    }

    /**
     * Checks if Common ETL is licensed
     *
     * @param sessionId the session ID.
     * @return whether the Common ETL is licensed.
     */
    public boolean isCommonETLLicensed(long sessionId) {
        getClientContext(sessionId);
		return LicenseKeyServer.getInstance().isCommonETLLicensed();
    }

    /**
     * Checks if Dashboard is licensed
     *
     * @param sessionId the session ID.
     * @return whether the Dashboard is licensed.
     */
    public boolean isDashboardLicensed(long sessionId) {
        getClientContext(sessionId);
		return LicenseKeyServer.getInstance().isDashboardLicensed();
    }


    /**
     * Returns <code>true</code> if the specified license is licensed
     *
     * @param serverLicenseID - one of the server license IDs
     */
    public boolean hasLicense(long sessionId, int serverLicenseID) {
        getClientContext(sessionId);
		return (LicenseKeyServer.getInstance()).hasLicense(serverLicenseID);
    }

    /**
     * Converts the server map of superclass to class to subclass list into built nodes for the
     * client. The outer TreeMap orders superclasses by the natural ordering of the built nodes, so
     * those nodes must be Comparable. The inner HashMap keeps no order.
     */
    public Map getLicensedClassObjectsMap(long sessionId) throws AdminException {
        getClientContext(sessionId);
        Map map = LicenseManager.getLicensedClassObjectsMap();
        Map clientMap = new TreeMap();

        // process list of licensed superclasses
        Set superSet = map.keySet();
        Iterator itr = superSet.iterator();
        while (itr.hasNext()) {
            ADSuperClass superClass = (ADSuperClass)itr.next();
            Map classMap = (Map)map.get(superClass);
            Map clientClassMap = new HashMap();

            // process list of licensed classes
            Iterator itr2 = classMap.keySet().iterator();
            while (itr2.hasNext()) {
                ADClass clazz = (ADClass)itr2.next();
                List subList = (List)classMap.get(clazz);
                List clientSubList = new ArrayList();

                // process list of licensed subclasses
                if (subList != null && !subList.isEmpty()) {
                    Iterator itr3 = subList.iterator();
                    while (itr3.hasNext()) {
                        ADSubClass subClass = (ADSubClass)itr3.next();
                        clientSubList.add(NodeBuilder.buildBaseNode(subClass));
                    }
                }
                // A class is added even when it has no licensed subclasses.
                clientClassMap.put(NodeBuilder.buildBaseNode(clazz), clientSubList);
            }
            clientMap.put(NodeBuilder.buildBaseNode(superClass), clientClassMap);
        }

        return clientMap;
    }

    /**
     * A null list from LicenseManager gives an empty result. Built nodes are sorted by their
     * natural ordering, which requires them to be Comparable.
     */
    public List getLicensedSuperclasses(long sessionId) throws AdminException {
        getClientContext(sessionId);
        List serverList = LicenseManager.getLicensedSuperClasses();
        List clientList = new ArrayList();
        if (serverList != null) {
            Iterator itr = serverList.iterator();
            while (itr.hasNext()) {
                ADSuperClass superClass = (ADSuperClass)itr.next();
                clientList.add(NodeBuilder.buildBaseNode(superClass));
            }
        }
        Collections.sort(clientList);
        return clientList;
    }

    /**
     * A null list gives an empty result. Tabs keep the order LicenseManager returns, unlike
     * superclasses, which are sorted.
     */
    public List getLicensedTabs(long sessionId, int classObjectID) throws AdminException {
        getClientContext(sessionId);
        List clientList = new ArrayList();
        List serverList = LicenseManager.getLicensedTabNodes(classObjectID);
        if (serverList != null) {
            Iterator itr = serverList.iterator();
            while (itr.hasNext()) {
                ADNode node = (ADNode)itr.next();
                clientList.add(NodeBuilder.buildBaseNode(node));
            }
        }
        return clientList;
    }

    public List getLicensedTables(long sessionId, int classObjectID) throws AdminException {
        getClientContext(sessionId);
        List clientList = new ArrayList();
        List serverList = LicenseManager.getLicensedTableNodes(classObjectID);
        if (serverList != null) {
            Iterator itr = serverList.iterator();
            while (itr.hasNext()) {
                ADTableNode table = (ADTableNode)itr.next();
                // Each table node is built with the class ID passed in, so it is tied to the class
                // it was requested for.
                clientList.add(NodeBuilder.buildTableNode(classObjectID, table));
            }
        }
        return clientList;
    }

    /**
     * The key is read from LicenseKeyServer, not from the dictionary property that setLicenseKey
     * compares against and updates.
     */
    public String getLicenseKey(long sessionId) {
        getClientContext(sessionId);
        return LicenseKeyServer.getInstance().getKeyString();
    }

    public Calendar getExpirationDate(long sessionId) {
        getClientContext(sessionId);
        return LicenseKeyServer.getInstance().getExpirationDate();
    }

    /**
     * Storing a key equal to the current one returns early, so no database update and no history
     * entry is made.
     */
    public void setLicenseKey(long sessionId, String key) throws AdminException {
        getClientContext(sessionId);

        ADictionary dictionary = ADictionary.getInstance();
        // The current key is read from node 5001, property 83, which is the same node and property
        // the history entry below records.
        ADNode database = dictionary.getNodeByID(5001);
        ADProperty prop = database.getProperty(83);
        String oldLicense = (String)prop.getValue(database);
        if(oldLicense.equals(key)){
        	return;
        }
        // The update runs before the history entry, so if the update throws, no history is
        // written. The history holds the old and new key as a pair.
        ADDAO.updateLicenseKey(key);

        NodeHistoryHelper.generateHistory(ADictionary.findNodeByID(5001),
                2, 83,
                new IDName(oldLicense), new IDName(key));
    }

    /**
     * This is a fixed list of eight server license IDs in display order. Each entry pairs the ID,
     * a localized label and whether the current key grants it. A new license needs an entry here
     * with its own message key.
     */
    public List getServerLicensesList(long sessionId) throws CMAppException {
        IClientContext ctx = getClientContext(sessionId);
        List list = new ArrayList();
        LicenseKeyServer server = LicenseKeyServer.getInstance();

        list.add(new ServerLicense(0,
                (ctx.getMessageText("LICENSE_PRODUCTS")), server.hasLicense(0)));
        list.add(new ServerLicense(2,
                (ctx.getMessageText("LICENSE_SITES")), server.hasLicense(2)));
        list.add(new ServerLicense(3,
                (ctx.getMessageText("LICENSE_PROGRAM")), server.hasLicense(3)));
        list.add(new ServerLicense(5,
                (ctx.getMessageText("LICENSE_QUALITY")), server.hasLicense(5)));
        list.add(new ServerLicense(6,
                (ctx.getMessageText("LICENSE_SOURCING")), server.hasLicense(6)));
        list.add(new ServerLicense(26,
                (ctx.getMessageText("LICENSE_PGC")), server.hasLicense(26)));
        list.add(new ServerLicense(48,
                (ctx.getMessageText("LICENSE_RMW")), server.hasLicense(48)));
        list.add(new ServerLicense(49,
                (ctx.getMessageText("LICENSE_MEM")), server.hasLicense(49)));
        return list;
    }

    /**
     * The counts array is read by position: 0 is named, 1 restricted and 2 concurrent, so it must
     * hold at least three entries. The total is computed here as their sum rather than taken from
     * the license key.
     */
    public List getUserLicensesList(long sessionId) throws CMAppException {
        IClientContext ctx = getClientContext(sessionId);
        List list = new ArrayList();

        String named = ctx.getMessageText("COUNT_NAMED_USERS");
        String restricted = ctx.getMessageText("COUNT_RESTRICTED_USERS");
        String concurrent = ctx.getMessageText("COUNT_CONCURRENT_USERS");
        String total = ctx.getMessageText("COUNT_TOTAL_USERS");

        CMInterface cmlibrary = CallbackManager.getCMObject();
        int[] userCategoryCount = cmlibrary.getUserCategoryCount(ctx);

        int namedCount = userCategoryCount[0];
        int restrictedCount = userCategoryCount[1];
        int concurrentCount = userCategoryCount[2];
        // For example, counts of 10 named, 5 restricted and 3 concurrent give a total of 18.
        int totalCount = namedCount + restrictedCount + concurrentCount;

        list.add(new UserLicense(named, namedCount));
        list.add(new UserLicense(restricted, restrictedCount));
        list.add(new UserLicense(concurrent, concurrentCount));
        list.add(new UserLicense(total, totalCount));

        return list;
    }

    //Get userCount from the license key for Power and Concurrent Users
    public List getLicensedUserCount(long sessionId) throws CMAppException {
        IClientContext ctx = getClientContext(sessionId);
        int powerCnt = LicenseKeyServer.getInstance().getNumberOfPowerUsers();
        int concurrentCnt = LicenseKeyServer.getInstance().getNumberOfConcurrentUsers();

        List list = new ArrayList();

        String named = ctx.getMessageText("COUNT_LICENSED_CONCURRENT_USERS");
        list.add(new UserLicense(named, concurrentCnt));

        // The label variable is reused. This second entry pairs the licensed-named label with the
        // power-user count.
        named = ctx.getMessageText("COUNT_LICENSED_NAMED_USERS");
        list.add(new UserLicense(named, (powerCnt)));

        return list;
    }


    /**
     * Public API to get licenses for the class
     *
     * @param sessionId the session ID
     * @param classId class object id
     * @return if the class is licensed or not
     */
    public boolean isClassLicensed(long sessionId, int classId) throws AdminException {
        getClientContext(sessionId);
        return LicenseManager.isClassLicensed(classId);
    }

    /**
     * The tableId argument is passed to LicenseManager.isTableLicensed.
     */
    public boolean isTabLicensed(long sessionId, int classId, int tableId) throws AdminException {
        getClientContext(sessionId);
        return LicenseManager.isTableLicensed(classId, tableId);
    }

    /**
     * Public API to get number of licensed concurrent users
     *
     * @return no of concurrent licensed users
     */
    public int getLegacyLicensedConcurrentUserCount(long sessionId) throws AdminException {
        // This is the same number getLicensedUserCount reports as the licensed concurrent count.
        getClientContext(sessionId);
        return LicenseKeyServer.getInstance().getNumberOfConcurrentUsers();
    }

}
