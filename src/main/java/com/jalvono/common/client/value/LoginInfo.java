package com.jalvono.common.client.value;

import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.util.VOHomeFolder;

import java.io.Serializable;
import java.util.BitSet;

/**
 * Holds the information about the logged-in user and the session settings.
 */

public class LoginInfo implements Serializable {

    private VOHomeFolder m_homeFolder;
    private VOUserBasic m_userInfo;
    private boolean m_hasAdminPriv;
    private boolean m_licenseExpired;
    private boolean m_systemAccount;
    private boolean m_abwfEnabled;
    private boolean m_loginEnabled;
    private BitSet m_adminPrivBitSet;
    private int m_rvFolderSize;
    private int m_iconMotifID;
    private long m_licenseBitSet;
    
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 3288221323744936960L;

    public LoginInfo(VOHomeFolder homeFolder, VOUserBasic userInfo,
            					boolean hasAdminPriv, boolean licenseExpired,
            					boolean isSystemAccount, int rvFolderSize, int iconMotifID, long licenseBitSet) {
        super();
        m_homeFolder = homeFolder;
        m_userInfo = userInfo;
        m_hasAdminPriv = hasAdminPriv;
        m_licenseExpired = licenseExpired;
        m_systemAccount = isSystemAccount;
        m_rvFolderSize = rvFolderSize;
        m_iconMotifID = iconMotifID;
        m_licenseBitSet = licenseBitSet;
    }
	/**
	 * @return Returns the homeFolder.
	 */
	public VOHomeFolder getHomeFolder() {
		return m_homeFolder;
	}
	/**
	 * @return Returns the userInfo.
	 */
	public VOUserBasic getUserInfo() {
		return m_userInfo;
	}
	/**
	 * @return Returns the hasAdminPriv.
	 */
	public boolean hasAdminPriv() {
		return m_hasAdminPriv;
	}
	/**
	 * @return Returns if the license has expired.
	 */
	public boolean isLicenseExpired(){
		return m_licenseExpired;
	}
	/**
	 * @return Returns if this is a system account
	 */
	public boolean isSystemAccount(){
		return m_systemAccount;
	}
	/**
	 * @return Returns if ABWF (Advanced business workflow) is turned on
	 */
	public boolean isABWFEnabled(){
		return m_abwfEnabled;
	}
	/**
    * Turns on the ABWF enabled flag.
    */
	
	public void setABWFEnabled(){
		// This setter only turns the flag on. Once set, nothing in this class can turn it off
		// again.
		m_abwfEnabled = true;
	}

	/**
	 * Like setABWFEnabled, this can only turn the flag on.
	 */
	public void setLoginEnabled(){
		m_loginEnabled = true;
	}
	
	public boolean isLoginEnabled(){
		return m_loginEnabled;
	}

	/**
	 * @return Returns the adminPrivBitSet
	 */
	public BitSet getAdminPrivBitSet() {
		return m_adminPrivBitSet;
	}
	/**
	 * @param adminPrivBitSet the adminPrivBitSet to set
	 */
	public void setAdminPrivBitSet(BitSet adminPrivBitSet) {
		m_adminPrivBitSet = adminPrivBitSet;
	}
    /**
     * @return Returns the rvFolderSize.
     */
    public int getRVFolderSize() {
        return m_rvFolderSize;
    }
    /**
     * @return Returns the icon motif ID.
     */
    public int getIconMotifID() {
        return m_iconMotifID;
    }
    
    /**
     * Tests one bit of the 64-bit license mask. For example, licenseID 3 checks mask 8. Java masks
     * the shift count to six bits, so licenseID 64 checks bit 0 again and negative IDs wrap the
     * same way.
     */
    public boolean hasLicense(int licenseID) {
    	return (m_licenseBitSet & (1L << licenseID)) != 0L;
    }
}
