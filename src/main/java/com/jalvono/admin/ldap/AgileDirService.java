package com.jalvono.admin.ldap;

import com.jalvono.admin.security.exception.AuthException;
import com.jalvono.admin.security.userregistry.DBUserAdapter;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.naming.NamingException;

/**
 * The directory service of the users kept in the Agile database (authentication
 * source AGILE_DB): passwords are checked against and stored as hashes in
 * AGILEUSER. The database holds no directory groups or directory attributes, so
 * the group and synchronisation operations are not supported here.
 */
public class AgileDirService implements IDirService {

    /**
     * Stateless singleton created when the class loads.
     */
    private static AgileDirService m_instance = new AgileDirService();

    private AgileDirService() {
    }

    public static AgileDirService getInstance() {
        return m_instance;
    }

    public String getRepositoryID() throws DirServiceException {
        // The repository ID of this service is always the database authentication source.
        return DB_AUTH_SRC;
    }

    /**
     * The database repository has no LDAP configuration.
     * @return null
     */
    public LDAPConfig getConfig() {
        return null;
    }

    /**
     * True if an Agile user with this login ID exists in the database.
     */
    public boolean isValidUser(String loginUserName) throws DirServiceException {
        // A null login is not a user, and the database is not asked.
        if (loginUserName == null)
            return false;
        try {
            return DBUserAdapter.getInstance().isValidUser(loginUserName);
        } catch (AuthException ae) {
            // A failed lookup is reported as a service fault, not as an unknown user.
            throw new DirServiceException(LOGIN_SERVICE_FATAL_ERROR, ae);
        }
    }

    /**
     * Checks the password against the hash in the database; a wrong password
     * counts as a bad logon for the account lockout.
     */
    public void validateCredentials(String loginUserName, String password)
            throws DirServiceException {
        // A null or empty password is refused before the database is asked, and it is logged with
        // its own reason.
        if (password == null || password.length() == 0) {
            DirServiceFactory.logFailure(loginUserName, PCMessagesI18N.AUTH_USER_BLANK_PASSWORD);
            throw new DirServiceException(PCMessagesI18N.AUTH_USER_BLANK_PASSWORD);
        }
        boolean valid;
        try {
            valid = DBUserAdapter.getInstance().validateCredentials(loginUserName, password);
        } catch (AuthException ae) {
            // locked account, unknown user or database error
            DirServiceFactory.logFailure(loginUserName, PCMessagesI18N.APDM_INVALID_LOGINPASSWORD);
            // The adapter's own message is passed on when it has one; otherwise the generic
            // invalid-login message is used.
            if (ae.getMessage() != null)
                throw new DirServiceException(LOGIN_CREDENTIALS_INVALID, ae.getMessage());
            throw new DirServiceException(LOGIN_CREDENTIALS_INVALID,
                    PCMessagesI18N.APDM_INVALID_LOGINPASSWORD);
        }
        // A wrong password is logged and reported with the same generic message as a failed check.
        if (!valid) {
            DirServiceFactory.logFailure(loginUserName, PCMessagesI18N.APDM_INVALID_LOGINPASSWORD);
            throw new DirServiceException(LOGIN_CREDENTIALS_INVALID,
                    PCMessagesI18N.APDM_INVALID_LOGINPASSWORD);
        }
    }

    /**
     * The database user with this login ID, or null if there is none.
     */
    public DirUser getAgileUser(String loginUserName) throws DirServiceException {
        try {
            // Unknown and null logins give null instead of an exception.
            if (!isValidUser(loginUserName))
                return null;
            int uid = DirDAO.getInstance().resolveUserName(loginUserName);
            // The filter holds only the int from resolveUserName, for example "ID = 42".
            List users = DirDAO.getInstance().getDBUsers("ID = " + uid);
            // Only the first row is used; no rows give null.
            return users.isEmpty() ? null : (DirUser) users.get(0);
        } catch (DirServiceException dse) {
            // Rethrown unchanged so it is not wrapped twice.
            throw dse;
        } catch (CMAppException cmae) {
            throw new DirServiceException(cmae);
        }
    }

    /**
     * Database users are created by the user service, not through the directory.
     */
    public void createUser(DirUser user, String newPassword) throws DirServiceException {
        throw new DirServiceException(UNSUPPORTED_OPERATION, PCMessagesI18N.LDAP_UNSUPPORTED_OPERATION);
    }

    /**
     * Checks the old password, applies the password policy and stores the new
     * password (and the approval password when it follows the login password).
     */
    public void changePassword(String loginUserName, String oldPassword, String newPassword)
            throws DirServiceException {
        // The helper does the old-password check and applies the policy.
        AgileDirServiceHelper.getInstance().changePassword(loginUserName, oldPassword, newPassword);
    }

    /**
     * Stores the new password without checking the old one.
     */
    public void updatePassword(String loginUserName, String newPassword) throws DirServiceException {
        // Same as the two-argument setPassword; the old password is never checked.
        setPassword(loginUserName, newPassword);
    }

    public void setPassword(String loginUserName, String newPassword) throws DirServiceException {
        // A blank password is refused before the null-login check, so it fails even when the login
        // is null.
        if (newPassword == null || newPassword.length() == 0)
            throw new DirServiceException(PCMessagesI18N.AUTH_USER_BLANK_PASSWORD);
        // A null login does nothing and raises no error.
        if (loginUserName == null)
            return;
        try {
            DirDAO.getInstance().setDBPassword(loginUserName, newPassword);
        } catch (CMAppException cmae) {
            // Only the resource key of the cause is kept in the new exception.
            throw new DirServiceException(LOGIN_SERVICE_FATAL_ERROR, cmae.getResourceKey());
        }
    }

    /**
     * Same rules as the two-argument form; the reset flag is passed on to the database write.
     */
    public void setPassword(String loginUserName, String newPassword, boolean resetRequired)
            throws DirServiceException {
        if (newPassword == null || newPassword.length() == 0)
            throw new DirServiceException(PCMessagesI18N.AUTH_USER_BLANK_PASSWORD);
        if (loginUserName == null)
            return;
        try {
            DirDAO.getInstance().setDBPassword(loginUserName, newPassword, resetRequired);
        } catch (CMAppException cmae) {
            throw new DirServiceException(LOGIN_SERVICE_FATAL_ERROR, cmae.getResourceKey());
        }
    }

    /**
     * The database has no directory to synchronise from, so this always fails.
     */
    public ArrayList getDirtyUsers(Date lastModifiedTime) throws DirServiceException {
        throw new DirServiceException(UNSUPPORTED_OPERATION, PCMessagesI18N.LDAP_UNSUPPORTED_OPERATION);
    }

    public List getDirtyGroups(Date modifiedTime) throws DirServiceException {
        throw new DirServiceException(UNSUPPORTED_OPERATION, PCMessagesI18N.LDAP_UNSUPPORTED_OPERATION);
    }

    public List getAllGroups() throws DirServiceException {
        throw new DirServiceException(UNSUPPORTED_OPERATION, PCMessagesI18N.LDAP_UNSUPPORTED_OPERATION);
    }

    public DirGroup getGroup(String name) throws DirServiceException {
        throw new DirServiceException(UNSUPPORTED_OPERATION, PCMessagesI18N.LDAP_UNSUPPORTED_OPERATION);
    }

    public List getGroupsForUser(String name) throws DirServiceException {
        throw new DirServiceException(UNSUPPORTED_OPERATION, PCMessagesI18N.LDAP_UNSUPPORTED_OPERATION);
    }

    public List getUsersForGroup(String name) throws DirServiceException {
        throw new DirServiceException(UNSUPPORTED_OPERATION, PCMessagesI18N.LDAP_UNSUPPORTED_OPERATION);
    }

    /**
     * No user attribute is mapped from a directory.
     */
    public int[] getUserAttrIds() throws DirServiceException {
        // Empty rather than null, so callers can loop over it without a check.
        return new int[0];
    }

    /**
     * No group attribute is mapped from a directory.
     */
    public int[] getGroupAttrIds() throws DirServiceException {
        return new int[0];
    }

    /**
     * No attribute is mapped from a directory, so there is no value.
     */
    public String getAttrValue(DirEntry dirEntry, int applIntVal) {
        // Always null, for every entry and attribute ID.
        return null;
    }

    public Date getAttrDateValue(DirEntry dirEntry, int applIntVal) {
        return null;
    }

    /**
     * There is no directory connection to test for the database.
     */
    public void testConnection() throws NamingException {
    }
}
