/*
 * Holds the server's license key as a lazily created singleton and answers license questions from
 * it. The constructor reads the key text from a property of a fixed node and wraps it in
 * LicenseKeyAgile9. User counts and the expiration date come from that key, while module checks
 * either call LicenseManager.isModuleConfig with a module ID or return true outright. hasLicense
 * maps numeric server license IDs onto those checks. refresh drops the instance so that the next
 * getInstance call reads the key again.
 */
package com.jalvono.admin.server.rolepriv;

import com.jalvono.admin.license.LicenseKeyAgile9;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.license.LicenseManager;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class LicenseKeyServer
{

    /**
     * Any failure is printed and swallowed, leaving key null and possibly m_keyString null; the
     * null-guarded getters then return 0 or the current time.
     */
    private LicenseKeyServer()
    {
        try
        {
            ADNode node = ADictionary.getInstance().getNodeByID(5001);
            m_keyString = node.getPropValue(83);
            key = new LicenseKeyAgile9(m_keyString);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized LicenseKeyServer getInstance()
    {
        if(null == m_instance)
            m_instance = new LicenseKeyServer();
        return m_instance;
    }

    public boolean isValid()
    {
        // This has no null check, so it throws NullPointerException when the key failed to load.
        return key.isValid();
    }

    public long getCustomerID()
    {
        return key == null ? 0 : key.getCustomerId();
    }

    public String getKeyString()
    {
        return m_keyString;
    }

    public Calendar getExpirationDate()
    {
        // Starts at the current time and is replaced by the key's expiry only for a loaded, valid
        // key.
        GregorianCalendar cal = new GregorianCalendar();
        if(key != null && key.isValid())
            cal.setTime(key.getExpirationDate());
        return cal;
    }

    public boolean hasExpired()
    {
        // Returns false regardless of the expiration date.
        return false;
    }

    public static void refresh()
    {
        // Clearing the instance makes the next getInstance construct a new one and reread the key.
        m_instance = null;
    }

    public int getNumberOfPowerUsers()
    {
        // The key's count is cast to int, and the result is 0 when the key failed to load.
        return key == null ? 0 : (int)key.getPowerUsers();
    }

    public int getNumberOfConcurrentUsers()
    {
        return key == null ? 0 : (int)key.getConcurrentUsers();
    }

    public int getNumberOfCasualUsers()
    {
        // Casual users are reported with the power-user count.
        return getNumberOfPowerUsers();
    }

    public boolean areProductsLicensed()
    {
        // Products and AML both check module 851, and sourcing and price management both check
        // 854, so each pair always agrees.
        return LicenseManager.isModuleConfig(851);
    }

    public boolean isAMLLicensed()
    {
        return LicenseManager.isModuleConfig(851);
    }

    public boolean areSitesLicensed()
    {
        return LicenseManager.isModuleConfig(856);
    }

    public boolean isProgramLicensed()
    {
        return LicenseManager.isModuleConfig(855);
    }

    /**
     * Returns true without consulting the key or LicenseManager, as do the other constant checks
     * in this class.
     */
    public boolean isOrganizationLicensed()
    {
        return true;
    }

    public boolean isQualityLicensed()
    {
        return LicenseManager.isModuleConfig(852);
    }

    public boolean isSourcingLicensed()
    {
        return LicenseManager.isModuleConfig(854);
    }

    public boolean isPriceManagementLicensed()
    {
        return LicenseManager.isModuleConfig(854);
    }

    public boolean areCustomReportsLicensed()
    {
        return true;
    }

    public boolean isSDKLicensed()
    {
        return true;
    }

    public boolean isACSLicensed()
    {
        return true;
    }

    public boolean isAISLicensed()
    {
        return true;
    }

    public boolean isPortletPackLicensed()
    {
        return true;
    }

    public boolean isChangeCastLicensed()
    {
        return true;
    }

    public boolean is3DViewMarkupLicensed()
    {
        return true;
    }

    public boolean isAppServerClusteringLicensed()
    {
        return true;
    }

    public boolean isDistributedFileServerLicensed()
    {
        return true;
    }

    public boolean isPGCLicensed()
    {
        return LicenseManager.isModuleConfig(853);
    }
    
    public boolean isFTSLicensed()
    {
        return true;
    }

    public boolean isJapaneseLicensed()
    {
        return true;
    }

    public boolean isSimplifiedChineseLicensed()
    {
        return true;
    }

    public boolean isTraditionalChineseLicensed()
    {
        return true;
    }

    public boolean isGermanLicensed()
    {
        return true;
    }

    public boolean isFrenchLicensed()
    {
        return true;
    }

    public boolean hasLicense(int serverLicenseID)
    {
        // For example, ID 5 reaches isQualityLicensed and module 852, while IDs without a case,
        // such as 4, fall through to true.
        switch(serverLicenseID)
        {
        case 0:
            return areProductsLicensed();

        case 1:
            return isAMLLicensed();

        case 2:
            return areSitesLicensed();

        case 3:
            return isProgramLicensed();

        case 5:
            return isQualityLicensed();

        case 6:
            return isSourcingLicensed();

        case 7:
            return isPriceManagementLicensed();

        case 26:
            return isPGCLicensed();

        case 48:
            // IDs 48 and 49 are the only way to reach the two private module checks below.
            return isRmwLicensed();

        case 49:
            return isMemLicensed();
        }
        return true;
    }

    private boolean isRmwLicensed()
    {
        return LicenseManager.isModuleConfig(960);
    }

    private boolean isMemLicensed()
    {
        return LicenseManager.isModuleConfig(961);
    }
    
    public boolean isPortfolioAnalyticsLicensed(){
    	return true;
    }

    public boolean isQualityAnalyticsLicensed(){
    	return true;
    }

    public boolean isPLMDatamartLicensed(){
    	return true;
    }

    public boolean isPAETLLicensed(){
    	return true;
    }

    public boolean isQAETLLicensed(){
    	return true;
    }

    public boolean isCommonETLLicensed(){
    	return true;
    }

    public boolean isDashboardLicensed(){
    	return true;
    }


    /**
     * m_keyString and key are set once per instance in the constructor, and m_instance is the
     * shared instance that refresh clears.
     */
    private String m_keyString;
    private static LicenseKeyServer m_instance = null;
    private LicenseKeyAgile9 key;

	public boolean isLicensePresent(int licenseID) {
		return true;
	}



	public static int getServerLicenseID(int nodeID) {
		return -1;
	}



	public long getMaxUserLicenseSubscribers(int userLicenseID) {
		return 0;
	}



	public long getMaxConcurrentUsers(int userLicenseID) {
		return 0;
	}



	public long getMaxUserLicenseConcurrent(int userLicenseID) {
		return 0;
	}

	/**
	 * 0 if the key failed to load, as for a key without the field.
	 */
	public int getMultiplicationRatio() {
		return key == null ? 0 : key.getMultiplicationRatio();
	}
}
