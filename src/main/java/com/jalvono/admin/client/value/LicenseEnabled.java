package com.jalvono.admin.client.value;

/**
 * Used for license management:
 *   activate   (setIsLicensed(true))
 *   deactivate (setIsLicensed(false))
 */
public interface LicenseEnabled
{
    public boolean isLicensed() throws AdminException;
    
    public void setIsLicensed(boolean isLicensed) throws AdminException;
}
