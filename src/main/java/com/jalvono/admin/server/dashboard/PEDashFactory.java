/*
 * Builds dashboard tab, table and attribute nodes with a null parent, an inherit value of 0 and a
 * fixed object type per kind (245, 246, 247). Tabs with IDs 2000000147 to 2000000151, and tables
 * belonging to those tabs, are created only when LicenseManager.isPPMConfig() returns true.
 * Otherwise the methods return null, so callers must handle a null node.
 */
package com.jalvono.admin.server.dashboard;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.license.LicenseManager;

public class PEDashFactory 
{
    /**
     * Lists the five tab IDs whose tabs and tables need the license check; createTable calls it
     * with the owning tab's ID.
     */
    static private boolean needLicenseCheck(int tabID) 
    {
        switch (tabID) 
        {
            case 2000000147:
            case 2000000148:
            case 2000000149:
            case 2000000150:
            case 2000000151:
                return true;
            default:  // No need
                return false;
        }
    }

    public static PETabNode createTab(int ID,  String name, String apiName, int version) 
        throws AdminException
    {
        boolean needLicenseCheck = false;

        // The same five IDs as needLicenseCheck, checked here against the tab's own ID.
        switch (ID) 
        {
            case 2000000147:
            case 2000000148:
            case 2000000149:
            case 2000000150:
            case 2000000151:
                needLicenseCheck = true;
                break;
            default:  // No need 
                needLicenseCheck = false;
                break;
        }

        if (needLicenseCheck) 
        {
            if (!LicenseManager.isPPMConfig()) return null;
        }

        return new PETabNode(null, ID, name, apiName, (short) 245, 0, version);
    }

    public static PETableNode createTable(int tabID, int ID,  String name,  String apiName, int version) 
        throws AdminException
    {
        if (needLicenseCheck(tabID)) 
        {
            if (!LicenseManager.isPPMConfig()) return null;
        }

        // The check above uses tabID, not ID, so a table is gated by the tab that holds it.
        return new PETableNode(null, ID, name, apiName, (short) 246, 0, version);
    }

    /**
     * No license check here: attributes are created whatever tab they belong to.
     */
    public static PEAttributeNode createAttribute(int ID,  String name,  String apiName, int version)
    {
        return new PEAttributeNode(null, ID, name, apiName, (short) 247, 0, version);
    }
}
