package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.common.server.security.monitor.UserSessionDAO;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 *  Implement the concurrency logic on user
 */
public class UserLicenseMgr {

    /**
     * Created eagerly at class load, so license values are read once and not refreshed afterwards.
     */
    private static UserLicenseMgr m_instance = new UserLicenseMgr();

    // # of subscribers
    private int m_createManageSubscriber = 0;
    private int m_reqApproveSubscriber = 0;
    private int m_readViewSubscriber = 0;


    // # of allowed concurrent
    private int m_createManageConcurrent = 0;
    private int m_reqApproveConcurrent = 0;
    private int m_readViewConcurrent = 0;

    private LicenseKeyServer m_licenseServer = LicenseKeyServer.getInstance();

    // number of power users allowed
    private int m_powerUserLicenseNumber = 0;
    private int m_concurrentLicenseNumber = 0;



    /**
     * Private so getInstance is the only way to get the shared instance.
     */
    private UserLicenseMgr() {
        setupAllowedLicenses();
    }

    /**
     *  Get a sigleton instance
     */
    public static UserLicenseMgr getInstance() {
        return m_instance;
    }


    /**
     *  Load all the license info
     */
    private void setupAllowedLicenses() {
        // Totals are cached in fields; changes on the license server are not seen by this
        // instance.
        m_powerUserLicenseNumber = m_licenseServer.getNumberOfPowerUsers();
        m_concurrentLicenseNumber = m_licenseServer.getNumberOfConcurrentUsers();
        // 4726, 4725 and 4724 are the same license codes switched on in borrowLicense; subscriber
        // and concurrent limits are read per code.
        m_createManageSubscriber = (int)m_licenseServer.getMaxUserLicenseSubscribers(4726);
        m_reqApproveSubscriber = (int)m_licenseServer.getMaxUserLicenseSubscribers(4725);
        m_readViewSubscriber = (int)m_licenseServer.getMaxUserLicenseSubscribers(4724);
        m_createManageConcurrent = (int)m_licenseServer.getMaxUserLicenseConcurrent(4726);
        m_reqApproveConcurrent = (int)m_licenseServer.getMaxUserLicenseConcurrent(4725);
        m_readViewConcurrent = (int)m_licenseServer.getMaxUserLicenseConcurrent(4724);
    }


    /**
     *  Check if it is allowed to create a power user
     */
    public boolean allowCreatePowerUser() throws CMAppException {
        // User can always create a power user.
        return true;

    }


    /**
     * Add a validated concurrent request info into the session and checks the license
     *
     * @param sessionId is the HTTP Session ID, it cannot be null
     * @param userId userdId
     * @param license as defined in RolePrivLicense
     * @param maxConcurUsers is number of users alloed for a license
     * @param maxUserSessions if is number of allowed sessions a user can log in from different machine
     * @param timeout determines when the user session is viewed
     * @param userType is the privilege of the user
     * @return 1 for success.
     * @throws a subtype of CMAppException if licence cannot be borrowed
     */
    public int checkPermissionAndRegister(final String sessionId, final String userId, final int license, final int maxConcurUsers,
                final int maxUserSessions, final int timeout, final int userType) throws CMAppException {

            // The ratio is read but not used; the caller-supplied maxUserSessions goes to the DAO
            // instead.
            LicenseKeyServer.getInstance().getMultiplicationRatio();
            return UserSessionDAO.checkPermissionAndRegister(sessionId, userId, license, maxConcurUsers, maxUserSessions, timeout, userType);
    }

    /**
     * Add a validated concurrent request info into the session and checks the license for Ear version
     *
     * @param sessionId is the HTTP Session ID, it cannot be null
     * @param userId is the user login id
     * @param license as defined in RolePrivLicense
     * @param timeout determines when the user session is viewed
     * @param userType is the privilege of the user
     * @return 1 for success.
     * @throws a subtype of CMAppException if licence cannot be borrowed
     */
    public int checkPermissionAndRegister(final String sessionId, final String userId, final int license,
                                          final int timeout, final int userType) throws CMAppException {

            // the multiplication ratio is the number of sessions allowed per user
            final int maxSession = LicenseKeyServer.getInstance().getMultiplicationRatio();
            // Uses the cached total concurrent count as the limit, regardless of which license is
            // asked for.
            return UserSessionDAO.checkPermissionAndRegister(sessionId, userId, license, m_concurrentLicenseNumber, maxSession, timeout, userType);
    }

    public boolean hasLicenseExpired() {
        return m_licenseServer.hasExpired();
    }


    /**
     * Concurrent license enforcement is turned off.
     *
     * @return always false
     */
    public boolean enforceConcurrentLicense()
    {
        // Returns a constant, so callers skip concurrent enforcement.
        return false;
    }


    /**
     * Both overloads accept any license and count without checking the cached subscriber limits.
     */
    public boolean allowSubscriberLicense(final int license) throws CMAppException {
        return true;
    }

    public boolean allowSubscriberLicense(final int license, final int numOfLicenses) throws CMAppException {
        return true;
    }

    /**
     * Checks if a concurrent license can be given out; borrowing is turned off.
     *
     * @param userName the user name
     * @return always 1
     * @throws CMAppException
     */
    public int allowConcurrentUser(final String userName) throws CMAppException {
        // Always returns success without consulting the session table.
        return 1;
    }



    /**
     * Not used.
     *
     * @param license the user license in RolePrivLicense
     * @return int to be borrowed, 0 means it cannot be borrowed. This logic is specially for session
     * table only.
     * @throws CMAppException when SQL exception or other internal exception happens
     */
    @SuppressWarnings("PMD.SwitchDensity")
    private int borrowLicense(int license) throws CMAppException {
       int borrow = 0;
       Connection con = null;
       PreparedStatement ps = null;
       ResultSet rset = null;

        int createManage = 0;
        int reqApprove = 0;
        int readView = 0;

        try {
            con = getConnection();
            // concurrent tracks RC grouped by unique userid, not all rows
            ps = con.prepareStatement("SELECT license, count(unique(username)) numLicenses FROM user_session GROUP BY license ");
            rset = ps.executeQuery();

            // License codes not in the switch are ignored; missing codes keep a usage of 0.
            while(rset.next()) {
                int licenseType = rset.getInt("license");
                int burned = rset.getInt("numLicenses");
                switch(licenseType) {
                  case 4726:
                    createManage = burned;
                    break;
                  case 4725:
                    reqApprove = burned;
                    break;
                  case 4724:
                    readView = burned;
                    break;
                }
            }

            // borrow from a higher license that still has free concurrent seats
            switch (license)  {
                case 4724:
                     // Strict less-than: a license whose used count equals its cached concurrent
                     // limit has no free seat.
                     if (reqApprove < this.m_reqApproveConcurrent) {
                        borrow = 4725;
                        break;
                    } else if (createManage < this.m_createManageConcurrent) {
                        borrow = 4726;
                        break;
                    } else {
                        borrow = 0;
                        break;
                    }
                case 4725:
                    if (createManage < this.m_createManageConcurrent) {
                        borrow = 4726;
                        break;
                    } else {
                        borrow = 0;
                        break;
                    }
                // 4726 has nothing above it, so it never borrows; unknown codes also return 0.
                case 4726:
                    borrow = 0;
                    break;
            }
        } catch (SQLException sqle) {
            // SQL errors are wrapped so callers only handle CMAppException.
            throw new CMAppException(sqle);
        } finally {
            // Runs on both success and failure, so the connection, statement and result set are
            // released either way.
            BaseSQLHelper.close(con, ps, rset);
        }

        return borrow;
    }

    private Connection getConnection() throws SQLException {
         return SQLHelper.getConnection();
    }


}
