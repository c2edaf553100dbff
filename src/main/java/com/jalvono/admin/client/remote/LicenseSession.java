package com.jalvono.admin.client.remote;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * This session bean provides the operations to retrieve license information from the Agile PLM system.
 */
public interface LicenseSession extends EJBObject
{

	/**
	 * Each check below is made for the user ID passed as uid and returns whether that module is
	 * licensed.
	 */
	boolean areProductsLicensed(long uid)
		throws RemoteException;

	boolean isAMLLicensed(long uid)
		throws RemoteException;

	boolean areSitesLicensed(long uid)
		throws RemoteException;

	boolean isProgramLicensed(long uid)
		throws RemoteException;

	boolean isOrganizationLicensed(long uid)
		throws RemoteException;

	boolean isQualityLicensed(long uid)
		throws RemoteException;

	boolean isSourcingLicensed(long uid)
		throws RemoteException;

	boolean isPriceManagementLicensed(long uid)
		throws RemoteException;

	boolean areCustomReportsLicensed(long uid)
		throws RemoteException;

	boolean isSDKLicensed(long uid)
		throws RemoteException;

	boolean isACSLicensed(long uid)
		throws RemoteException;

	boolean isAISLicensed(long uid)
		throws RemoteException;

	boolean isPortletPackLicensed(long uid)
		throws RemoteException;

	boolean isChangeCastLicensed(long uid)
		throws RemoteException;

	boolean is3DViewMarkupLicensed(long uid)
		throws RemoteException;

	boolean isAppServerClusteringLicensed(long uid)
		throws RemoteException;
	boolean isDistributedFileServerLicensed(long uid)
			throws RemoteException;
	
	boolean isFTSLicensed(long uid)
		throws RemoteException;

	boolean isJapaneseLicensed(long uid)
		throws RemoteException;
	
	boolean isSimplifiedChineseLicensed(long uid)
		throws RemoteException;
	
	boolean isTraditionalChineseLicensed(long uid)
		throws RemoteException;
	
	boolean isGermanLicensed(long uid)
		throws RemoteException;
	
	boolean isFrenchLicensed(long uid)
		throws RemoteException;

	 /**
     * Is PGC  (Product Genealogy Connector) licensed on Agile
     * @param uid
     * @return
     * @throws RemoteException
     */
	boolean isPGCLicensed(long uid)
		throws RemoteException;
	
	 /**
     * Is Portfolio Analytics licensed on Agile
     * @param uid
     * @return
     * @throws RemoteException
     */
    boolean isPortfolioAnalyticsLicensed(long uid)
        throws RemoteException;
    
    /**
     * Is Quality Analytics licensed on Agile
     * @param uid
     * @return
     * @throws RemoteException
     */
    boolean isQualityAnalyticsLicensed(long uid)
        throws RemoteException;
  
    /**
     * Is PLM Datamart licensed on Agile
     * @param uid
     * @return
     * @throws RemoteException
     */
    boolean isPLMDatamartLicensed(long uid)
        throws RemoteException;
    
    /**
     * Is ETL for Portfolio Analytics licensed on Agile
     * @param uid
     * @return
     * @throws RemoteException
     */
    boolean isPAETLLicensed(long uid)
        throws RemoteException;
    
    
    /**
     * Is ETL for Quality Analytics licensed on Agile
     * @param uid
     * @return
     * @throws RemoteException
     */
    boolean isQAETLLicensed(long uid)
        throws RemoteException;
   
    /**
     * Is Common ETL licensed on Agile
     * @param uid
     * @return
     * @throws RemoteException
     */
    boolean isCommonETLLicensed(long uid)
        throws RemoteException;
    
    /**
     * Is Dashboard licensed on Agile
     * @param uid
     * @return
     * @throws RemoteException
     */
    boolean isDashboardLicensed(long uid)
        throws RemoteException;
    
	/**
	 * General check on one license bit; the named checks above each test a single module.
	 */
	boolean hasLicense(long uid, int licenseBit)
		throws RemoteException;

	/**
	 * Map of the licensed classes; the key and value types are not declared.
	 */
	Map getLicensedClassObjectsMap(long uid)
		throws AdminException, RemoteException;

	List getLicensedSuperclasses(long uid)
		throws AdminException, RemoteException;

	/**
	 * Licensed tabs of one class, given by classId.
	 */
	List getLicensedTabs(long uid, int classId)
		throws AdminException, RemoteException;

	List getLicensedTables(long uid, int classId)
		throws AdminException, RemoteException;

	/**
	 * The license key currently in place.
	 */
	String getLicenseKey(long uid)
		throws RemoteException;

	/**
	 * The license expiry date as a Calendar.
	 */
	Calendar getExpirationDate(long uid)
		throws RemoteException;

	/**
	 * Replaces the license key; invalid values raise AdminException.
	 */
	void setLicenseKey(long uid, String key)
		throws AdminException, RemoteException;

	List getServerLicensesList(long uid)
		throws CMAppException, RemoteException;

	List getUserLicensesList(long uid)
    	throws CMAppException, RemoteException;

	boolean isClassLicensed(long uid, int classId)
		throws AdminException, RemoteException;

	/**
	 * The tab is checked within the given class.
	 */
	boolean isTabLicensed(long uid, int classId, int tabId)
		throws AdminException, RemoteException;

	/**
	 * Concurrent user count under the older license scheme.
	 */
	int getLegacyLicensedConcurrentUserCount(long uid)
			throws AdminException, RemoteException;

	/**
	 * Licensed user counts as a list; here the user ID parameter is named arg.
	 */
	List getLicensedUserCount(long arg)
		 throws CMAppException, RemoteException;
		 
	
}
