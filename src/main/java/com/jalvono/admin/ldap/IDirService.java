package com.jalvono.admin.ldap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.naming.NamingException;

/**
 *  Interface for the directory service abstraction. This interface simply
 *  abstracts common functionality offered by open directory protocols. Its
 *  up to the writer of the implementation classes to utilize this functionality
 *  to implement specific operations.
 *
 */
public interface IDirService {


    /**
     * Result codes for login and user operations; the values are not contiguous (no 1), so compare
     * against these constants rather than by range.
     */
    public static final int LOGIN_SERVICE_FATAL_ERROR   = -1;
    public static final int LOGIN_CREDENTIALS_INVALID   = 0;
    public static final int LOGIN_PASSWORD_EXPIRED      = 2;
    public static final int INVALID_USER_ID             = 3;
    public static final int USER_ALREADY_EXISTS         = 4;
    public static final int UNSUPPORTED_OPERATION       = 5;
    public static final int LDAP_UPDATES_DISALLOWED     = 6;
    public static final int LAST_NAME_REQD              = 7;


    /**
     * Tokens naming which user field forms the relative DN of a new directory entry.
     */
    public static final String DN_FORMAT_UID                = "UID";
    public static final String DN_FORMAT_FNAME              = "FNAME";
    public static final String DN_FORMAT_LNAME              = "LNAME";

    /**
     * Authentication source for users held in the database rather than a directory.
     */
    public static final String DB_AUTH_SRC                  = "AGILE_DB";
    /**
     * Prefix of a directory authentication source; LDAPConfig.getAuthSrc appends the config id, so
     * id "corp" gives "LDAP_corp".
     */
    public static final String LDAP_AUTH_SRC                = "LDAP_";

    // MS Active Directory
    public static final String ADS_IDENTIFIER               = "objectGUID";
    // MS Active Directory LDS
    public static final String ADS_LDS_IDENTIFIER           = "objectGUID";
    // SUN ONE DIRECTORY SERVER
    public static final String SDS_IDENTIFIER               = "nsuniqueid";
    // ORACLE DIRECTORY SERVER
    public static final String OIDS_IDENTIFIER              = "orclGUID";

    /** Returns the ID of the current repository/configuration */
    public String getRepositoryID() throws DirServiceException;


    /**
     *  Returns the configuration on the basis of which directory service
     *  gets instantiated.
     */
    public LDAPConfig getConfig();


    /**
     * This method can be used to determine whether the user represented by
     * the input loginUserName is valid or not.
     * @param loginUserName String user name used to login to the server.
     * @return boolean true, if this user is valid, false otherwise.
     * @throws DirServiceException
     */
    public boolean isValidUser(String loginUserName)
    throws DirServiceException;


    /**
     * This method can be used to determine whether the credentials for the user
     * represented by the input loginUserName are valid or not.
     *
     * @param loginUserName String user name used to login to the server.
     * @param password String password credential to be used to login
     */

    public void validateCredentials(String loginUserName, String password)
    throws DirServiceException;


    /**
     * This method check if an Agile user already exists against a non-db repository,
     * and if so, obtain his/her details.
     *
     * @param loginUserName String user name used while adding the user in Agile.
     *
     */

    public DirUser getAgileUser(String loginUserName)
    throws DirServiceException;


    /**
     * This method is used to create a matching user in the directory for
     * an Agile user and assign a password to the new user.
     *
     * @param user DirUser new user, any invalid/null fields in this object
     * should be filled in by the implementation
     * @param newPassword String password
     * @throws DirServiceException
     */

    public void createUser(DirUser user, String newPassword)
    throws DirServiceException;


    /**
     * This method should check if the credentials and associated password
     * given in input are valid and then allow the old password to be changed
     * to the new password provided in the input.
     *
     * @param loginUserName String user name of the user whose
     * password is to be changed.
     * @param oldPassword String old password
     * @param newPassword String new password
     * @throws DirServiceException
     */

    public void changePassword(String loginUserName, String oldPassword,
            String newPassword)
    throws DirServiceException;

    /**
     * This method should update the password for the user
     *
     * @param loginUserName String user name of the user whose
     * password is to be changed.
     *
     * @param newPassword String that contains the new password in its clear form.
     */
    public void updatePassword(String loginUserName, String newPassword )
    throws DirServiceException;

    /**
     * This method should update the password for the user
     *
     * @param loginUserName String user name of the user whose
     * password is to be changed.
     * @param newPassword String containing the new password
     */


    public void setPassword (String loginUserName, String newPassword)
    throws DirServiceException;

    /**
     * Same as setPassword above, but the flag states whether the user must change the password at
     * next login.
     */
    public void setPassword (String loginUserName
                                , String newPassword, boolean resetRequired)
    throws DirServiceException;

    /**
     * Returns a collection of DirUser objects added or modifed since the
     * specified time.
     * @param lastModifiedTime Date last modified time.
     * @return Collection ArrayList of the DirUser objects
     */
    public ArrayList getDirtyUsers(Date lastModifiedTime)
    throws DirServiceException;


    /**
     * This method will return a list of DirGroup objects modified since
     * the given time.
     *
     * @param modifiedTime The time since which modifications are to
     * be tracked
     * @return List of DirGroups
     * @throws DirServiceException
     */
    public List getDirtyGroups(Date modifiedTime)
    throws DirServiceException;


    /**
     * This method will return a list of DirGroup objects.
     *
     * @return List of all DirGroups matching criterion
     * @throws DirServiceException
     */
    public List getAllGroups() throws DirServiceException;


    /**
     * This method will return a DirGroup matching the specified group name.
     *
     * @param name name of the group
     * @return the matching DirGroup
     * @throws DirServiceException
     */
    public DirGroup getGroup(String name) throws DirServiceException;


    /**
     * This method will return a list of groups of which this user is a member.
     *
     * @param name - Name of the user for whom to retrieve
     * groups for.
     * @return List of groups for which this user is a member.
     * @throws DirServiceException
     */
    public List getGroupsForUser(String name) throws DirServiceException;

    /**
     * This method will return a list of users which this group contains.
     *
     * @param name - Name of the group for which to retrieve
     * users.
     * @return List of users which this group contains.
     * @throws DirServiceException
     */
    public List getUsersForGroup(String name) throws DirServiceException;


    /**
     * Returns an array of integers referring to the user attribute IDs
     * that this Directory service knows about.
     *
     * @return An int array of the user attribute IDs.
     */
    public int[] getUserAttrIds() throws DirServiceException;

    /**
     * Returns an array of integers referring to the group attribute IDs
     * that this Directory service knows about.
     *
     * @return An int array of the group attribute IDs.
     */
    public int[] getGroupAttrIds() throws DirServiceException;


    /**
     * Returns a String Attribute value given a DirEntry object and an integer
     * Attribute ID.
     *
     * @param dirEntry DirEntry object.
     * @param applIntVal Appl. Integer value.
     * @return String attribute valuex
     */
    public String getAttrValue(DirEntry dirEntry, int applIntVal);


    /**
     * Returns a Date Attribute value given a DirEntry object and an integer
     * Attribute ID.
     *
     * @param dirEntry DirEntry object.
     * @param applIntVal Appl. Integer value.
     * @return Date attribute value
     */
    public Date getAttrDateValue(DirEntry dirEntry, int applIntVal);

    /**
     * Test if a connection can be made to the LDAP.
     * @throws NamingException
     */
    public void testConnection() throws NamingException;

}
