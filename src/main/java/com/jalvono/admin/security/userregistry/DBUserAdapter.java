package com.jalvono.admin.security.userregistry;

import com.jalvono.admin.security.exception.AuthException;
import com.jalvono.util.IntArray;
import com.jalvono.util.Scrambler;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBUserAdapter {

    // instance
    private static DBUserAdapter userAdapter = null;

    // Max user password length
    public static final int PASSWORD_LENGTH_MAXVALUE = 32;
    public static final int PASSWORD_HISTORY_LENGTH_MAXVALUE = 20;
    public static final int EXCEPTION_ID_ACCOUNT_LOCKED_WARNING = -100;


    /**
     * Private constructor, required by singleton
     */
    private DBUserAdapter() {

    }

    /**
     * Method to return an instance of the DBUserAdapter according to the
     * singleton pattern
     */
    public static DBUserAdapter getInstance() {

        if (userAdapter == null) {
            userAdapter = new DBUserAdapter();
        }

        return userAdapter;
    }

    /**
     * Initialize the DB User Adapter. Does nothing.
     */
    public void init(boolean lockAccount,
                     int maxAttempts, int resetLockout,
                     int lockDuration, String notifyUsers)
                                                                              {

    }

    /**
     * Checks the user's name and password against the hash stored in the
     * database.
     *
     * @param loginName
     *            user name
     * @param password
     *            the password to check
     * @return True: if the password is valid, False otherwise
     * @throws AuthException
     *             when there is an error accessing the persistent storage
     */

    public boolean checkPassword(String loginName, String password)
                                                                   throws AuthException {


        // connection
        Connection conn = null;
        // statement
        PreparedStatement ps = null;
        // result set for the query
        ResultSet rs = null;


        try {

            String dbPwdHash = "";

            conn = getConnection();
            ps = conn.prepareStatement("SELECT LOGIN_PWD FROM AGILEUSER WHERE LOGINID = ?");
            ps.setString(1, loginName.toLowerCase());

            rs = ps.executeQuery();

            if (rs.next()) {
                dbPwdHash = rs.getString(1);
            }

            // We take the algorithm from the stored hash and use it to build a new hash
            // of the password with the stored algorithm.
            String algorithm = Scrambler.getHashAlgorithm(dbPwdHash);

            String hash = Scrambler.generateHash(algorithm, loginName, password);
            if(dbPwdHash!=null && dbPwdHash.equals(hash)) {
                return true;
            }

            else {
                return false;
            }


        } catch (SQLException sqle) {
            return false;
        } finally {
            close(conn, ps, rs);
        }
    }

    /**
     * Converts the user's password hash in the database to the preferred hashing algorithm,
     * if it isn't up to date already.
     */

    public void switchToPreferredHashAlgorithm(String loginName, String password) {

        // connection
        Connection conn = null;
        // statement
        PreparedStatement ps = null;
        // result set for the query
        ResultSet rs = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(
                    "select le.entryvalue from propertytable pt, listentry le " +
                            "where pt.parentid = ? and pt.propertyid= ? and pt.selection = le.parentid and le.entryid = pt.value");

            ps.setInt(1, 5004);
            ps.setInt(2, 963);
            rs = ps.executeQuery();

            String preferredAlgorithm = null;

            if (!rs.next()) {
                preferredAlgorithm = "SHA-256";
            } else {
                preferredAlgorithm = rs.getString(1).trim();
            }

            ps = conn.prepareStatement("SELECT LOGIN_PWD FROM AGILEUSER WHERE LOGINID = ?");
            ps.setString(1, loginName.toLowerCase());
            rs = ps.executeQuery();

            String dbPwdHash = "";
            if (rs.next()) {
                dbPwdHash = rs.getString(1);
            }

            if (preferredAlgorithm.equals(Scrambler.getHashAlgorithm(dbPwdHash))) {
                return;
            } else {
                ps = conn.prepareStatement("UPDATE AGILEUSER SET LOGIN_PWD = ? WHERE LOGINID = ?");
                String hash = Scrambler.generateHash(preferredAlgorithm, loginName, password);
                ps.setString(1, hash); // this contains algorithm prefix
                ps.setString(2, loginName.toLowerCase());
                ps.executeUpdate();
            }


        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } finally {
            close(conn, ps, rs);
        }
    }

    /**
     * Resolve a user name into a user ID
     *
     * @param loginName
     *            user login name
     * @return the user id or -1 if the name cannot be resolved
     * @throws AuthException
     *             if there is an error accessing the persistent storage
     */
    public int resolveUserName(String loginName) throws AuthException {


        // connection
        Connection conn = null;
        // statement
        PreparedStatement ps = null;
        // result set for the query
        ResultSet rs = null;


        try {

            int userID = -1;
            conn = getConnection();
            ps = conn.prepareStatement("SELECT ID FROM AGILEUSER WHERE LOGINID = ?");
            ps.setString(1, loginName.toLowerCase());
            rs = ps.executeQuery();
            if (rs.next()) {
                userID = rs.getInt(1);
            }

            return userID;
        } catch (SQLException sqle) {
            return -1;
        } finally {
            close(conn, ps, rs);
        }
    }

     public int getPolicyProperty() throws AuthException {

         // connection
         Connection conn = null;
         // statement
         PreparedStatement ps = null;
         // result set for the query
         ResultSet rs = null;

         try {
             int policyEnable = -1;

             conn = getConnection();
             ps = conn.prepareStatement("SELECT VALUE FROM PROPERTYTABLE WHERE PROPERTYID = ?");
             ps.setInt(1, 259);
             rs = ps.executeQuery();
             if (rs.next()) {
                 policyEnable = rs.getInt(1);
             }

             return policyEnable;
         } catch (SQLException sqle) {
             return -1;
         } finally {
             close(conn, ps, rs);
         }
    }

    public int isNotificationEnable() throws AuthException {



        // connection
        Connection conn = null;
        // statement
        PreparedStatement ps = null;
        // result set for the query
        ResultSet rs = null;


        try {

            int notifyEnable = -1;

            conn = getConnection();
            ps = conn.prepareStatement("SELECT VALUE FROM PROPERTYTABLE WHERE PROPERTYID = ? and PARENTID = 5001");
            ps.setInt(1, 78);
            rs = ps.executeQuery();
            if (rs.next()) {
                notifyEnable = rs.getInt(1);
            }

            return notifyEnable;
        } catch (SQLException sqle) {
            return -1;
        } finally {
            close(conn, ps, rs);
        }
    }

       public int getLogonAttempts() throws AuthException {



           // connection
           Connection conn = null;
           // statement
           PreparedStatement ps = null;
           // result set for the query
           ResultSet rs = null;


           try {

               int policyEnable = -1;

               conn = getConnection();
               ps = conn.prepareStatement("SELECT VALUE FROM PROPERTYTABLE WHERE PROPERTYID = ?");
               ps.setInt(1, 260);
               rs = ps.executeQuery();
               if (rs.next()) {
                   policyEnable = rs.getInt(1);
               }

               return policyEnable;
           } catch (SQLException sqle) {
               return -1;
           } finally {
               close(conn, ps, rs);
           }
      }

       public long getLogoutDuration() throws AuthException {



           // connection
           Connection conn = null;
           // statement
           PreparedStatement ps = null;
           // result set for the query
           ResultSet rs = null;


           try {

               long policyEnable = -1;

               conn = getConnection();
               ps = conn.prepareStatement("SELECT VALUE FROM PROPERTYTABLE WHERE PROPERTYID = ?");
               ps.setInt(1, 262);
               rs = ps.executeQuery();
               if (rs.next()) {
                   policyEnable = rs.getLong(1);
               }

               return policyEnable;
           } catch (SQLException sqle) {
               return -1l;
           } finally {
               close(conn, ps, rs);
           }
      }

       public long getResetCountTime() throws AuthException {



           // connection
           Connection conn = null;
           // statement
           PreparedStatement ps = null;
           // result set for the query
           ResultSet rs = null;


           try {

               long policyEnable = -1;

               conn = getConnection();
               ps = conn.prepareStatement("SELECT VALUE FROM PROPERTYTABLE WHERE PROPERTYID = ?");
               ps.setInt(1, 261);
               rs = ps.executeQuery();
               if (rs.next()) {
                   policyEnable = rs.getLong(1);
               }

               return policyEnable;
           } catch (SQLException sqle) {
               return -1;
           } finally {
               close(conn, ps, rs);
           }
      }

       public int getPropertyIDForNotifyUsers() throws AuthException {

           Connection conn = null;

           PreparedStatement ps = null;

           ResultSet rs = null;


           try {

               int policyEnable = -1;

               conn = getConnection();
               ps = conn.prepareStatement("SELECT PROPERTYID FROM PROPERTYTABLE WHERE PROPERTYID = ?");
               ps.setInt(1, 263);
               rs = ps.executeQuery();

               if (rs.next()) {
                   policyEnable = rs.getInt(1);
               }

               return policyEnable;
           } catch (SQLException sqle) {
               return -1;
           } finally {
               close(conn, ps, rs);
           }
      }


      public IntArray getNotifyUsers() throws AuthException {

          Connection conn = null;

          PreparedStatement ps = null;

          ResultSet rs = null;

          IntArray userArray = new IntArray();

          int propertyID = getPropertyIDForNotifyUsers();

          int userID = 0;
          try {

              int policyEnable = -1;

              conn = getConnection();

              ps = conn.prepareStatement("SELECT VALUE FROM ADMINMSATT WHERE ATTID = ?");
              ps.setInt(1, propertyID);

              rs = ps.executeQuery();

              while (rs.next()) {
                  userID = rs.getInt(1);

                  userArray.add(userID);
              }

              return userArray;
          } catch (SQLException sqle) {
              return null;
          } finally {
              close(conn, ps, rs);
          }
     }

    /**
     * Handles account lockout functionality for a failed logon, by updating user policy data and
     * locking the account out once the number of allowed attempts is reached.
     *
     * @param uid User id of the user who needs lockout processing
     * @throws AuthException if the account is locked or about to be locked
     */


    public void processBadLogon(int uid) throws AuthException {
        processBadLogon(uid, true);
    }

    /**
     * Handles account lockout functionality, by updating user policy data when user's are newly locked out. This
     * uses the "fixed_period" style lockout.
     *
     * @param uid User id of the user who needs lockout processing
     * @param increment Whether or not the badlogon event happens now
     * @throws AuthException if the account is locked or about to be locked
     */
    public void processBadLogon(int uid, boolean increment)
                                                                         throws AuthException {
        //SMART LOCKOUT WORKS ONLY WHEN PLM USER AUTHENTICATION IS FROM THE DATABASE, THEREFORE RETURN
        if(!isDBUser(getAuthSrc(uid, false)))
            return;
        int maxAttempts = 0;
        try {
            int  strEnabled = getPolicyProperty();

            if (strEnabled == 2) {
                return;
            }
        } catch(Exception ex) {
            //ignore
        }

        //retrieve user
        Object[] policyValues = getUserPolicy(uid);

        if (policyValues == null) {
            try {
                policyValues = createUserPolicy(uid, new Date(), 0);
            }
            catch (Exception ex) {
                return;
            }
        } else if ((policyValues[0] == null) || (policyValues[1] == null)) {
            try {
                policyValues = setUserPolicy(uid, new Date(), 0, false);
            }
            catch (Exception ex) {
                //ignore - just lose some information
            }
        }

        //Now we can continue with account locking
        long lastBadLogon = ((Date)policyValues[0]).getTime();
        int attempts = Integer.parseInt((String)policyValues[1]);
        long resetTime = 0;
        long lockDuration = 0;
        try {
            maxAttempts = getLogonAttempts();
            resetTime = getResetCountTime() * 60 * 1000;
            lockDuration = getLogoutDuration() * 60 * 1000;
        } catch (Exception ex) {
            //ignore - work with the default values we have
        }

        IntArray notifyUsers = null;
        try {
            notifyUsers = getNotifyUsers();
        } catch (Exception ex) {

        }

        boolean locked = (maxAttempts > 0) && (((!increment) && (attempts >= maxAttempts)) || ((increment) && (attempts + 1 >= maxAttempts)));
        if (locked){
            if (lockDuration <= 0) {
            } else if (lastBadLogon + lockDuration > new Date().getTime()) {
            } else {
                //Lockout duration has expired, unlock user and reset policy info
                try {
                    setUserPolicy(uid, new Date(), increment ? 1 : 0, false);
                } catch (Exception ex) {
                    // decided to allow login
                }
                return;
            }

            if (increment) {
                //Update last logon and attempts
                try {
                    setUserPolicy(uid, new Date(), attempts + 1, false);
                } catch (Exception ex) {
                    // not really sure what to do here
                }

                if(((attempts + 1) >= maxAttempts) && (notifyUsers != null) && (isNotificationEnable() == 1)) {
                    SaveNotifyUsersToDatabase(uid, notifyUsers, uid, 8833, null);
                }
            }

            throw new AuthException(
                    "You have exceeded the number of allowable login attempts " +
                            "and your account has been locked.  Please contact " +
                            "your PLM Administrator.");
        } else if (increment) {
            if (lastBadLogon + resetTime < new Date().getTime()) {
                //Window of bad logins expired so reset
                try {
                    setUserPolicy(uid, new Date(), 1, false);
                } catch (Exception ex) {
                    // not really sure what to do here
                }
            } else {
                //Increment number of bad logins and update last badlogon to reflect last failed login
                try {
                    setUserPolicy(uid, new Date(), attempts + 1, false);
                } catch (Exception ex) {
                    // not really sure what to do here
                }
            }
            if (attempts + 2 == maxAttempts) {
                throw new AuthException("Warning: If your next login attempt fails " +
                                "your account will be locked.");
            }
        }

    }


    /**
     * Returns a connection to the agile repository (for policy functions).
     */
    private Connection getLocalConnection() throws SQLException {

        return ConnectionFactory.getLocalFactory().getConnection();
    }


    /**
     * Returns a info about a user's policy settings.
     * @param uid
     * @return Object array containing policy parameters.  cell 0 = last bad logon date, cell 1 = attempt count.
     */
    private Object[] getUserPolicy(int uid) {
        //Get values from database
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        Object[] result = new Object[2];
        try {
            con = getLocalConnection();
            //read values
            ps = con.prepareStatement("SELECT LAST_LOGON, ATTEMPTS FROM "
                                + "USER_POLICY WHERE USER_ID = ?");
            ps.setInt(1, uid);
            rset = ps.executeQuery();
            if (rset.next()) {
                result[0] = AServerDate2.parse(rset.getString(1));
                result[1] = String.valueOf(rset.getInt(2));
            }
            else {
                return null;
            }
        }
        catch (SQLException sqle) {
            return null;
        }
        catch (Exception ex) {
            return null;
        }
        finally {
            close(con, ps, rset);
        }

        return result;
    }

    private Object[] setUserPolicy(int uid, Date lastBadLogon, int attempts, boolean useDefaultConn) throws AuthException {
        //peform the sql updates
        Connection con = null;
        PreparedStatement ps = null;
        try {
            con = useDefaultConn? getConnection() : getLocalConnection();

            ps = con.prepareStatement("UPDATE USER_POLICY SET LAST_LOGON = " + AServerDate2.DBToDateBindFormat() + ", "
                                + "ATTEMPTS= ? WHERE USER_ID = ?");
            ps.setString(1, AServerDate2.format(lastBadLogon));

            ps.setInt(2, attempts);
            ps.setInt(3, uid);

            ps.executeUpdate();

        }
        catch (SQLException sqle) {
            return null;
        } catch (Exception ex) {
            return null;
        } finally {
            close(con, ps, null);
        }

        return new Object[] {lastBadLogon, String.valueOf(attempts)};
    }

    private Object[] createUserPolicy(int uid, Date lastBadLogon, int attempts) throws AuthException {
        //Construct sql inserts
        Connection con = null;
        PreparedStatement ps = null;
        try {
            con = getLocalConnection();
            int id = IDGenerator2.getNextID(1);
            ps = con.prepareStatement("INSERT INTO USER_POLICY (ID,USER_ID,LAST_LOGON,ATTEMPTS) VALUES "
                                + "(?, ?, " + AServerDate2.DBToDateBindFormat() + ", ?)");
            ps.setInt(1, id);
            ps.setInt(2, uid);
            ps.setString(3, (lastBadLogon != null)
                            ? AServerDate2.format(lastBadLogon) : "");
            ps.setInt(4, attempts);
            ps.executeUpdate();
        }
        catch (SQLException sqle) {
            return null;
        } catch (Exception ex) {
            return null;
        } finally {
            close(con, ps, null);
        }
        return new Object[] {lastBadLogon, String.valueOf(attempts)};
    }

    /**
     * Returns a list of users
     */
    public List getUsers(int limit) throws AuthException {

        List result = new ArrayList();

        // connection
        Connection conn = null;
        // statement
        PreparedStatement ps = null;
        // result set for the query
        ResultSet rs = null;

        try {

            conn = getConnection();
            ps = conn.prepareStatement("SELECT LOGINID FROM AGILEUSER ");

            rs = ps.executeQuery();
            int count = 0;
            while (rs.next()) {
                result.add(rs.getString(1));

                //Don't put too many users; this is only supposed to show a few initially
                if (limit <= 0) {
                    continue; // add all
                } else if (++count > limit) {
                    break;
                }
            }
        } catch (SQLException sqle) {
            throw new AuthException();
        } finally {
            close(conn, ps, rs);
        }
        return result;
    }

    /**
    * Validates user name against database.
    *
    * @param loginName
    * @return true if valid user false if invalid
    */
    public boolean isValidUser(String loginName) throws AuthException {
        // connection
        Connection conn = null;
        // statement
        PreparedStatement ps = null;
        // result set for the query
        ResultSet rs = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement("SELECT * FROM AGILEUSER WHERE UPPER(LOGINID) = ? ");
            ps.setString(1, loginName.toUpperCase());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return false;
            }
        } catch (SQLException sqle) {
            throw new AuthException();
        } finally {
            close(conn, ps, rs);
        }
        return true;
    }

    /**
     * Returns a list of groups
     */
    public List getGroups(int limit) throws AuthException {

        List result = new ArrayList();

        // connection
        Connection conn = null;
        // statement
        PreparedStatement ps = null;
        // result set for the query
        ResultSet rs = null;

        try {

            conn = getConnection();
            ps = conn.prepareStatement("SELECT NAME FROM USER_GROUP");

            rs = ps.executeQuery();
            int count = 0;
            while (rs.next()) {
                result.add(rs.getString(1));
                //Don't put too many groups; this is only supposed to show a few initially
                if (limit <= 0) {
                    continue; // add all
                } else if (++count > limit) {
                    break;
                }
            }
        } catch (SQLException sqle) {
            throw new AuthException();
        } finally {
            close(conn, ps, rs);
        }
        return result;
    }

    /**
     * Checks whether group name is valid against database.
     *
     * @param groupName
     * @return true if valid group false if invalid
     */
    public boolean isValidGroup(String groupName) throws AuthException {
        // connection
        Connection conn = null;
        // statement
        PreparedStatement ps = null;
        // result set for the query
        ResultSet rs = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement("SELECT * FROM USER_GROUP WHERE UPPER(NAME) = ? ");
            ps.setString(1, groupName.toUpperCase());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return false;
            }
        } catch (SQLException sqle) {
            throw new AuthException();
        } finally {
            close(conn, ps, rs);
        }
        return true;
    }

    /**
     * Returns a list of groups that the specified user belongs to
     */
    public List getGroupsForUser(String userName) throws AuthException {

        List result = new ArrayList();

        // connection
        Connection conn = null;
        // statement
        PreparedStatement ps = null;
        // result set for the query
        ResultSet rs = null;

        try {

            conn = getConnection();
            StringBuffer sb = new StringBuffer(200);
            sb.append("SELECT C.NAME FROM AGILEUSER A, USER_ASSIGNMENT B, USER_GROUP C ");
            sb.append("WHERE UPPER(A.LOGINID) = ? AND A.ID = B.USER_ID AND B.ASSIGNEE_TYPE = 11605 ");
            sb.append("AND B.CLASS = 11885 AND B.OBJECTID = C.ID ");
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1, userName.toUpperCase());
            rs = ps.executeQuery();

            while (rs.next()) {
                result.add(rs.getString(1));
            }

        } catch (SQLException sqle) {
            throw new AuthException();
        } finally {
            close(conn, ps, rs);
        }
        return result;
    }

    /**
     * Method to check validity of the one-time login token based on id and time created.
     * The token is deleted once found.
     * Returns true if length of time from timeCreated to current time does not exceed expiration time
     * @param tokenId Id of the token to be validated
     * @param expirationTime Length of token validity
     * @return boolean whether or not token is valid
     * @throws AuthException
     */
    public boolean isValidOneTimePXToken(int tokenId, long expirationTime) throws AuthException {
        // connection
            Connection conn = null;
            // statement
            PreparedStatement ps = null;
            // result set for the query
            ResultSet rs = null;

            try {
                Long timeCreated = null;
                conn = getConnection();
                ps = conn.prepareStatement("SELECT TIME_CREATED FROM ONETIME_PX_TOKENS WHERE ID = ?");
                ps.setInt(1, tokenId);
                rs = ps.executeQuery();

                if (rs.next()) {
                    timeCreated = rs.getLong(1);
                    deleteOneTimePXToken(tokenId);
                } else {
                    return false;
                }

                if (timeCreated == null) {
                    return false;
                }

                if (System.currentTimeMillis() > timeCreated + expirationTime) {
                    return false;
                }

            } catch (SQLException sqle) {
                return false;
            } finally {
                close(conn, ps, rs);
            }

            return true;
    }

    /**
     * Checks if transaction key is valid or not based on a set of rules.
     * Rules:
     * a. If the key is matched in the FS_ONETIME_TRANSACTION_KEYS table
     *      i. If it has expired, return false
     *      ii. If it has not expired, return true and decrement number of max uses
     *      iii. If it has reached max uses, delete key from table.
     * b. If the key does not match, default to global transaction key
     * @param key Key to be validated
     * @param key1 global FS transaction key
     * @return true if key is valid, false otherwise
     * @throws AuthException
     */
    public synchronized boolean isValidFSOneTimeTransactionKey(int key, int key1) throws AuthException {
    // connection
        Connection conn = null;
        // statement
        PreparedStatement ps = null;
        // result set for the query
        ResultSet rs = null;

        try {
            Long timeCreated = null;
            int maxUses = 0;
            int purgeMinutes = 0;
            conn = getConnection();
            ps = conn.prepareStatement("SELECT MAX_USES, TIME_CREATED, PURGEAFTERMINUTES FROM FS_ONETIME_TRANSACTION_KEYS WHERE FSTRANSACTIONKEY = ? AND MAX_USES > 0");
            ps.setInt(1, key);
            rs = ps.executeQuery();

            if (rs.next()) {
                maxUses = rs.getInt(1);
                timeCreated = rs.getLong(2);
                purgeMinutes = rs.getInt(3);

                decrementOrdeleteFSOneTimeTransactionKey(key, maxUses);

                int timeDiff = ((int) ((System.currentTimeMillis() - timeCreated) / 60000));
                if (timeDiff > purgeMinutes) {
                    return false;
                } else {
                    return true;
                }
            } else if (key == key1) {
                return true;
            } else {
                return false;
            }


        } catch (SQLException sqle) {
            return false;
        } finally {
            close(conn, ps, rs);
        }
    }

    /**
     * Removes one-time PX tokens created longer ago than the expiration time.
     *
     * @param expirationTime
     * @throws AuthException
     */
    public void cleanupOneTimePXTokens(long expirationTime)
            throws AuthException {
        // connection
        Connection conn = null;
        // statement
        PreparedStatement ps = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement("DELETE FROM ONETIME_PX_TOKENS WHERE TIME_CREATED < " + String.valueOf(System.currentTimeMillis() - expirationTime));
            ps.executeUpdate();
        } catch (SQLException sqle) {
            throw new AuthException();
        } finally {
            close(conn, ps, null);
        }
    }

    private void deleteOneTimePXToken(int tokenId) throws AuthException {
        // connection
        Connection conn = null;
        // statement
        PreparedStatement ps = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement("DELETE FROM ONETIME_PX_TOKENS WHERE ID = ?");
            ps.setInt(1, tokenId);
            ps.executeUpdate();
        } catch (SQLException sqle) {
            throw new AuthException();
        } finally {
            close(conn, ps, null);
        }
    }

    private void decrementOrdeleteFSOneTimeTransactionKey(int key, int maxUses) throws AuthException {
        // connection
        Connection conn = null;
        // statement
        PreparedStatement ps = null;
        try {
            conn = getConnection();
            if (maxUses > 1) {
                ps = conn.prepareStatement("UPDATE FS_ONETIME_TRANSACTION_KEYS SET MAX_USES=? WHERE FSTRANSACTIONKEY=?");
                ps.setInt(1, maxUses - 1);
                ps.setLong(2, key);
            } else {
                ps = conn.prepareStatement("DELETE FROM FS_ONETIME_TRANSACTION_KEYS WHERE FSTRANSACTIONKEY = ?");
                ps.setInt(1, key);
            }
            ps.executeUpdate();
        } catch (SQLException sqle) {
            throw new AuthException(sqle.getMessage());
        } finally {
            close(conn, ps, null);
        }
    }

    /**
     * Method removes expired records from FS_ONETIME_TRANSACTION_KEYS table
     */
    public void cleanupFSOneTimeTransactionKey() throws AuthException {
        // connection
        Connection conn = null;
        // statement
        PreparedStatement ps = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement("DELETE FROM FS_ONETIME_TRANSACTION_KEYS" + " WHERE TIME_CREATED + PURGEAFTERMINUTES*60*1000 < " + String.valueOf(System.currentTimeMillis()) + " OR MAX_USES < 1");
            ps.executeUpdate();
        } catch (SQLException sqle) {
            throw new AuthException(sqle.getMessage());
        } finally {
            close(conn, ps, null);
        }
    }

    /**
     * Gets a connection to the database.
     */
    private Connection getConnection() throws SQLException {
        return ConnectionFactory.getLocalFactory().getConnection();
    }

    /**
     * Closes the database connection, statement and result set.
     */
    private void close(Connection conn, PreparedStatement ps, ResultSet rs) {

        try {
            if (conn != null)
                conn.close();
            if (ps != null)
                ps.close();
            if (rs != null)
                rs.close();
        } catch (SQLException sqle) {
            // Do not throw an exception in the finally clause
        }
    }

    //Simple method for authentication
    public boolean validateCredentials(String userName, String password) throws AuthException {
        //get numeric userID
        int uid = 0;
        boolean isValidUser = false;
        try
        {
            uid = resolveUserName(userName);
                         
            checkUserLocked(uid);


            isValidUser = checkPassword(userName, password);

            if (!isValidUser) {
                //Bad credentials, increment lockout count
                processBadLogon(uid);
                return false;
            } else {
                // Successful login; cleanup
                clearLogonAttempts(uid);
            }
        } catch (AuthException ex) {
            throw ex;
        }

        return true;
    }

    private void checkUserLocked(int uid) throws AuthException {
        // Check the lockout state without counting a bad logon
        processBadLogon(uid, false);
    }

    private void clearLogonAttempts(int uid) {
        int strEnabled = 0;
        try {
            strEnabled = getPolicyProperty();
        } catch(Exception ex) {
        //ignore
        }

        if (strEnabled == 2) {
            return;
        }

        try {
            setUserPolicy(uid, new Date(0), 0, false);
        } catch (Exception ex) {
            //not much we can really do at this point
        }
    }

    private void SaveNotifyUsersToDatabase(int sendUserID, IntArray notifyUsers, int userID, int templateID, String resetPassword) {
            Connection conn = null;
            PreparedStatement ps = null;
            StringBuffer sql = new StringBuffer();
            sql.append("INSERT INTO ACCOUNT_LOCKOUT_NOTIFY (ID, SEND_USER_ID, NOTIFY_USER_ID, USER_ID, TEMPLATE_ID, RESET_PASSWORD) VALUES (?, ?, ?, ?, ?, ?)");
            try {
                conn = getConnection();

                ps = conn.prepareStatement(sql.toString());

                String notifyUserStr = "";

                for (int i=0; i<notifyUsers.size(); i++) {
                    if (i!=0) {
                        notifyUserStr += ",";
                    }
                    notifyUserStr += notifyUsers.get(i);
                }

                int id = IDGenerator2.getNextID(1);

                ps.setInt(1, id);
                ps.setInt(2, sendUserID);
                ps.setString(3, notifyUserStr);
                ps.setInt(4, userID);
                ps.setInt(5, templateID);
                ps.setString(6, resetPassword);
                ps.executeUpdate();
            } catch (SQLException sqle) {
                return;
            } catch (AuthException sqle) {
                return;
            } finally {
                close(conn, ps, null);
            }
        }


    /**
     * This method interacts with the Agile Schema and returns the value of
     * auth_src column of the user record with the value of ID column same as
     * the one passed in.
     *
     * @param userID
     * @param useDefaultConn
     * @throws AuthException
     *                 if the user is not found or an exception occurs
     */

    private String getAuthSrc(int userID, boolean useDefaultConn) throws AuthException {

        // connection
        Connection con = null;
        // statement
        PreparedStatement ps = null;
        // result set for the query
        ResultSet rset = null;
        try {
            con = useDefaultConn ? getConnection() : getLocalConnection();
            ps = con.prepareStatement("SELECT AUTH_SRC FROM AGILEUSER WHERE ID = ?");
            ps.setInt(1, userID);
            rset = ps.executeQuery();

            if (rset.next()) {
                return rset.getString("AUTH_SRC");
            } else {
                // User not found, throw an exception
                throw new AuthException();
            }

        } catch (SQLException sqle) {
            throw new AuthException();
        } finally {
            close(con, ps, rset);
        }
    }

    public static boolean isDBUser(String authSrc) {
        if(authSrc == null || "AGILE_DB".equalsIgnoreCase(authSrc))
            return true;
        return false;
    }

}
