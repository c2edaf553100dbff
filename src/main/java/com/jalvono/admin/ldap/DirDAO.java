/*
 * Reads and updates user rows, passwords and directory link columns (GUID, AUTH_SRC) in the
 * AGILEUSER table, plus a few group and property rows, for directory synchronization and login.
 * Each data method opens its own connection from either the default or the local
 * ConnectionFactory, runs one statement or batch, and releases everything in its finally block.
 * The password setters first read the preferred hash algorithm from the property tables, then hash
 * the new password with the login id before writing it. SQLExceptions are rethrown as
 * CMAppException, either wrapped or through convertException. Most lookups by login id lowercase
 * it first.
 */
package com.jalvono.admin.ldap;

import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;
import com.jalvono.util.sql.LocalConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class DirDAO {

  /**
   * Single shared instance, created when the class loads; getInstance always returns it, and it
   * keeps no per-call state.
   */
  private static DirDAO dirDAO = new DirDAO();

  public static DirDAO getInstance() {
    return dirDAO;
  }

  /**
   * Releases the result set, then the statement, then the connection, each in its own try, so a
   * failure closing one does not stop the rest. Every exception is swallowed, so callers' finally
   * blocks never throw from here. A null result set or statement is skipped.
   */
  private static final void close(Connection conn, Statement ps, ResultSet rset) {
    try {
      if (rset != null)
        rset.close();
    } catch (Exception exception) {
    }
    try {
      if (ps != null)
        ps.close();
    } catch (Exception exception) {
    }
    try {
      // local connections are committed before being released
      if ((conn != null) && (conn instanceof LocalConnection))
      {
        // A failed commit is swallowed, and the close below still runs.
        try {
          conn.commit();
        } catch (Throwable exception) {
        }
      }
      conn.close();
    }
    catch (Exception exception)
    {
    }
  }

  /**
   * Connections from the default factory are committed by close only when they are LocalConnection
   * instances.
   */
  private static final Connection getConnection()
    throws SQLException
  {
    return ConnectionFactory.getFactory().getConnection();
  }

  /**
   * Maps a login id to the numeric user ID. The name is lowercased, so "JSmith" is looked up as
   * "jsmith". When no row matches, it throws user-not-found (code 393) rather than returning a
   * sentinel.
   */
  public int resolveUserName(String name)
    throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    try {
    	con = getLocalConnection();
      ps = con.prepareStatement("SELECT ID FROM AGILEUSER WHERE LOGINID = ?");
      ps.setString(1, name.toLowerCase());
      rset = ps.executeQuery();
      if (rset.next()) {
        return rset.getInt(1);
      }

      throw new CMAppException(393, PCMessagesI18N.APDM_USER_NOT_FOUND, name);
    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    } finally {
      close(con, ps, rset);
    }
  }

  /**
   * Existence check only: it returns false when no row matches and never throws for a missing
   * user.
   */
  public boolean isIDExist(int id)
    throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    try {
      con = getConnection();
      ps = con.prepareStatement("SELECT ID FROM AGILEUSER WHERE ID = ?");
      ps.setInt(1, id);
      rset = ps.executeQuery();
      return rset.next();
    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    } finally {
      close(con, ps, rset);
    }
  }

  /**
   * Same existence check as isIDExist, keyed on the directory GUID instead of the ID.
   */
  public boolean isGUIDExist(String guid)
    throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    try {
      con = getConnection();
      ps = con.prepareStatement("SELECT ID FROM AGILEUSER WHERE GUID = ?");
      ps.setString(1, guid);
      rset = ps.executeQuery();
      return rset.next();
    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    }
    finally {
      close(con, ps, rset);
    }
  }

  /**
   * Returns the stored LOGIN_PWD value for a login id. When no user matches it returns an empty
   * string, not null; the int overload returns null in that case.
   */
  public String getDBPassword(String loginID)
    throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    try {
    	con = getLocalConnection();
      ps = con.prepareStatement("SELECT LOGIN_PWD FROM AGILEUSER WHERE LOGINID = ?");
      ps.setString(1, loginID.toLowerCase());
      rset = ps.executeQuery();
      if (!rset.next())
      {
        return "";
      }
      return rset.getString(1);
    }
    catch (SQLException sqle)
    {
      throw new CMAppException(sqle);
    }
    finally
    {
      close(con, ps, rset);
    }
  }

  /**
   * Same lookup keyed on the numeric ID; it returns null when no row matches.
   */
  public String getDBPassword(int uid)
    throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    try {
    	con = getLocalConnection();
      ps = con.prepareStatement("SELECT LOGIN_PWD FROM AGILEUSER WHERE ID = ?");
      ps.setInt(1, uid);
      rset = ps.executeQuery();
      if (!rset.next())
      {
        return null;
      }
      return rset.getString(1);
    }
    catch (SQLException sqle)
    {
      throw new CMAppException(sqle);
    }
    finally
    {
      close(con, ps, rset);
    }
  }

  public void setDBPassword(String loginID, String newPassword)
    throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    try
    {
    	// The algorithm name comes from the property tables and may be null when no property row
    	// exists; it is passed to generateHash as it is.
    	String algorithm = this.getPreferredHashAlgorithm();    	
    	// The hash input is the login id exactly as passed; only the WHERE value below is
    	// lowercased.
    	String passwordHash = com.jalvono.util.Scrambler.generateHash(algorithm, loginID, newPassword);
    	
      con = getConnection();
      ps = con.prepareStatement("UPDATE AGILEUSER SET LOGIN_PWD = ? WHERE LOGINID = ?");
      ps.setString(1, passwordHash);
      ps.setString(2, loginID.toLowerCase());
      ps.executeUpdate();
    }
    catch (SQLException sqle)
    {
      throw new CMAppException(sqle);
    }
    finally
    {
      close(con, ps, rset);
    }
  }
  
  /**
   * Same as the two-argument form, but the same update also sets MUST_CHANGE_PWD_FLG to 1 for true
   * or 0 for false.
   */
  public void setDBPassword(String loginID, String newPassword, boolean mustChangePassword)
  throws CMAppException
{
  Connection con = null;
  PreparedStatement ps = null;
  ResultSet rset = null;
  try
  {
  	String algorithm = this.getPreferredHashAlgorithm();    	
  	String passwordHash = com.jalvono.util.Scrambler.generateHash(algorithm, loginID, newPassword);
  	
    con = getConnection();
    ps = con.prepareStatement("UPDATE AGILEUSER SET LOGIN_PWD = ?, must_change_pwd_flg=? WHERE LOGINID = ?");
    ps.setString(1, passwordHash);
    ps.setInt(2, mustChangePassword ? 1 : 0);
    ps.setString(3, loginID.toLowerCase());
    ps.executeUpdate();
  }
  catch (SQLException sqle)
  {
    throw new CMAppException(sqle);
  }
  finally
  {
    close(con, ps, rset);
  }
} 

  public void setDBPassword(int uid, String newPassword)
    throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    try
    {
    	// Reads the user's stored LOGINID so the hash is built from it, through a separate
    	// connection opened by getDBUsers. An unknown uid yields an empty list, so get(0) throws
    	// IndexOutOfBoundsException, which is not caught here; the update then never runs.
    	DirUser user = (DirUser)getDBUsers("ID = " + uid).get(0);
    	String algorithm = this.getPreferredHashAlgorithm();    	
    	String passwordHash = com.jalvono.util.Scrambler.generateHash(algorithm, user.getUserId(), newPassword);
    	
      con = getConnection();
      ps = con.prepareStatement("UPDATE AGILEUSER SET LOGIN_PWD = ? WHERE ID = ?");
      ps.setString(1, passwordHash);
      ps.setInt(2, uid);
      ps.executeUpdate();
    }
    catch (SQLException sqle)
    {
      throw new CMAppException(sqle);
    }
    finally
    {
      close(con, ps, rset);
    }
  }
  
  /**
   * Same as the two-argument ID form, and it also writes MUST_CHANGE_PWD_FLG as 1 or 0.
   */
  public void setDBPassword(int uid, String newPassword, boolean mustChangePassword)
  throws CMAppException
{
  Connection con = null;
  PreparedStatement ps = null;
  ResultSet rset = null;
  try
  {
  	DirUser user = (DirUser)getDBUsers("ID = " + uid).get(0);
  	String algorithm = this.getPreferredHashAlgorithm();    	
  	String passwordHash = com.jalvono.util.Scrambler.generateHash(algorithm, user.getUserId(), newPassword);
  	
    con = getConnection();
    ps = con.prepareStatement("UPDATE AGILEUSER SET LOGIN_PWD = ?, MUST_CHANGE_PWD_FLG = ? WHERE ID = ?");
    ps.setString(1, passwordHash);
    ps.setInt(2, mustChangePassword ? 1 : 0);
    ps.setInt(3, uid);
    ps.executeUpdate();
  }
  catch (SQLException sqle)
  {
    throw new CMAppException(sqle);
  }
  finally
  {
    close(con, ps, rset);
  }
}

  /**
   * Looks the user up by the DirUser's GUID and returns 0 when no row has that GUID.
   */
  public int getUserObjID(DirUser dirUser)
    throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    try {
      con = getConnection();
      ps = con.prepareStatement("SELECT ID FROM AGILEUSER WHERE GUID = ?");
      ps.setString(1, dirUser.getObjectGUID());
      rset = ps.executeQuery();
      if (!rset.next())
      {
        return 0;
      }
      return rset.getInt("ID");
    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    }
    finally
    {
      close(con, ps, rset);
    }
  }

  /**
   * The filter is appended verbatim as the WHERE condition, so it must be a complete SQL boolean
   * expression such as "ID = 42". COMMENTS is overwritten with a fixed text plus new
   * Date().toString(), which is formatted in the JVM's default time zone.
   */
  public void disableUsers(String filter)
    throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    try {
      con = getConnection();
      ps = con.prepareStatement("UPDATE AGILEUSER SET ENABLED=0, COMMENTS = 'User added from LDAP on " + 
        new Date().toString() + "' WHERE " + filter);
      ps.executeUpdate();
    }
    catch (SQLException sqle)
    {
      throw new CMAppException(sqle);
    }
    finally
    {
      close(con, ps, rset);
    }
  }

  /**
   * Soft delete: rows remain and only ENABLED becomes 0. It uses a local connection, which close
   * commits if it is a LocalConnection. unDeleteUsers with the same filter sets ENABLED back to 1.
   */
  public void deleteUsers(String filter)
    throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    try {
      con = getLocalConnection();
      ps = con.prepareStatement("UPDATE AGILEUSER SET ENABLED=0 WHERE " + filter);
      ps.executeUpdate();
    }
    catch (SQLException sqle)
    {
      throw new CMAppException(sqle);
    }
    finally
    {
      close(con, ps, rset);
    }
  }

  
  /**
   * Inverse of deleteUsers: it sets ENABLED to 1 for the rows the raw filter selects.
   */
  public void unDeleteUsers(String filter)
  throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    try {
      con = getLocalConnection();
      ps = con.prepareStatement("UPDATE AGILEUSER SET ENABLED=1 WHERE " + filter);
      ps.executeUpdate();
    }
    catch (SQLException sqle)
    {
      throw new CMAppException(sqle);
    }
    finally
    {
      close(con, ps, rset);
    }
  }
  
  /**
   * Because of the left outer join, a user whose HOME_ORG matches no organization still yields a
   * row with ORG_TYPE NULL. getInt returns 0 for that NULL, so a result of 0 covers both no
   * organization and type 0. Only a missing user throws.
   */
  public int getOrgType(String userName)
    throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    try {
      con = getConnection();
      ps = con.prepareStatement("SELECT B.ORG_TYPE FROM AGILEUSER A left outer join ORGANIZATION B on A.HOME_ORG = B.ORG_PK WHERE A.LOGINID = ?");
      ps.setString(1, userName.toLowerCase());
      rset = ps.executeQuery();
      if (!rset.next()) {
        throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
      }

      return rset.getInt("org_type");
    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    }
    finally
    {
      close(con, ps, rset);
    }
  }

  /**
   * useDefaultConn true takes the default factory; false takes the local factory. An unknown ID
   * updates no rows and raises no error.
   */
  public void setAuthSrc(int userID, String authSrc, boolean useDefaultConn)
    throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    try {
      con = useDefaultConn ? getConnection() : getLocalConnection();
      ps = con.prepareStatement("UPDATE AGILEUSER SET AUTH_SRC = ? WHERE ID = ?");
      ps.setString(1, authSrc);
      ps.setInt(2, userID);
      ps.executeUpdate();
    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    }
    finally
    {
      close(con, ps, rset);
    }
  }

  /**
   * Throws not-found when the ID has no row. A row whose AUTH_SRC is NULL returns null.
   */
  public String getAuthSrc(int userID, boolean useDefaultConn)
    throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    try {
      con = useDefaultConn ? getConnection() : getLocalConnection();
      ps = con.prepareStatement("SELECT AUTH_SRC FROM AGILEUSER WHERE ID = ?");
      ps.setInt(1, userID);
      rset = ps.executeQuery();
      if (!rset.next()) {
        throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
      }

      return rset.getString("AUTH_SRC");
    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    }
    finally
    {
      close(con, ps, rset);
    }
  }

  /**
   * Same as the ID overload, keyed on the lowercased login id.
   */
  public String getAuthSrc(String userName, boolean useDefaultConn)
    throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    try {
      con = useDefaultConn ? getConnection() : getLocalConnection();
      ps = con.prepareStatement("SELECT AUTH_SRC FROM AGILEUSER WHERE LOGINID = ?");
      ps.setString(1, userName.toLowerCase());
      rset = ps.executeQuery();
      if (!rset.next()) {
        throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
      }

      return rset.getString("AUTH_SRC");
    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    }
    finally
    {
      close(con, ps, rset);
    }
  }

  /**
   * Throws not-found for an unknown login id. It returns null for a user whose GUID column is
   * NULL.
   */
  public String getGUID(String userName)
    throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    try {
      con = getConnection();
      ps = con.prepareStatement("SELECT GUID FROM AGILEUSER WHERE LOGINID = ?");
      ps.setString(1, userName.toLowerCase());
      rset = ps.executeQuery();
      if (!rset.next()) {
        throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
      }

      return rset.getString("GUID");
    }
    catch (SQLException sqle)
    {
      throw CMAppException.convertException(sqle);
    }
    finally
    {
      close(con, ps, rset);
    }
  }

  /**
   * Writes directory attributes back in two batches over one connection, and the no-GUID batch
   * runs first. Users without a GUID are matched on LOGINID and get their GUID stored. Users with
   * a GUID are matched on GUID and get their LOGINID replaced by the lowercased directory id. A
   * null or empty list is skipped.
   */
  public void updateDirUsers(List hasGUIDUsers, List noGUIDUsers, boolean isLDAPFieldsEditable)
    throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps1 = null;
    PreparedStatement ps2 = null;
    ResultSet rset1 = null;
    ResultSet rset2 = null;
    try
    {
      int index = 0;
      con = getConnection();
      String byLoginID = "UPDATE AGILEUSER SET LAST_NAME = ?, FIRST_NAME = ?, MIDDLE_INITIAL = ?, TITLE = ?, EMAIL = ?, WORK_PHONE = ?, FAX = ?, MOBILE = ?, AUTH_SRC = ?, GUID = ? WHERE LOGINID = ?";
      String byGuid = "UPDATE AGILEUSER SET LAST_NAME = ?, FIRST_NAME = ?, MIDDLE_INITIAL = ?, TITLE = ?, EMAIL = ?, WORK_PHONE = ?, FAX = ?, MOBILE = ?, AUTH_SRC = ?, LOGINID = ? WHERE GUID = ?";
      if ((noGUIDUsers != null) && (noGUIDUsers.size() > 0)) {
        ps1 = con.prepareStatement(byLoginID);
        for (Iterator it = noGUIDUsers.iterator(); it.hasNext(); ) {
          DirUser user = (DirUser)it.next();
          index = 1;
          // When isLDAPFieldsEditable is true and the directory value is empty, the current column
          // is read back and written again, so a blank directory field leaves the stored value.
          // For example, last name "" for login "jsmith" rewrites the stored LAST_NAME. This costs
          // one query per empty field and throws user-not-found for an unknown login. Title,
          // phones, fax and mobile are always overwritten, and the getters checked with length()
          // must not return null.
          ps1.setString(index++, (isLDAPFieldsEditable) && (user.getLastName().length() == 0) ? getDBValueByColumnName("LAST_NAME", user.getUserId(), null) : user.getLastName());
          ps1.setString(index++, (isLDAPFieldsEditable) && (user.getFirstName().length() == 0) ? getDBValueByColumnName("FIRST_NAME", user.getUserId(), null) : user.getFirstName());
          ps1.setString(index++, (isLDAPFieldsEditable) && (user.getMiddleName().length() == 0) ? getDBValueByColumnName("MIDDLE_INITIAL", user.getUserId(), null) : user.getMiddleName());
          ps1.setString(index++, user.getTitle());
          ps1.setString(index++, (isLDAPFieldsEditable) && (user.getEmail().length() == 0) ? getDBValueByColumnName("EMAIL", user.getUserId(), null) : user.getEmail());
          ps1.setString(index++, user.getWorkPhone());
          ps1.setString(index++, user.getFax());
          ps1.setString(index++, user.getMobile());
          ps1.setString(index++, user.getAuthSrc());
          // Stores the directory GUID, linking a row that was matched by login id.
          ps1.setString(index++, user.getObjectGUID());
          ps1.setString(index++, user.getUserId());
          ps1.addBatch();
        }
        ps1.executeBatch();
      }

      if ((hasGUIDUsers != null) && (hasGUIDUsers.size() > 0)) {
        ps2 = con.prepareStatement(byGuid);
        for (Iterator it = hasGUIDUsers.iterator(); it.hasNext(); ) {
          DirUser user = (DirUser)it.next();
          index = 1;
          // In this batch the preserved values are read back by GUID instead of login id.
          ps2.setString(index++, (isLDAPFieldsEditable) && (user.getLastName().length() == 0) ? getDBValueByColumnName("LAST_NAME", null, user.getObjectGUID()) : user.getLastName());
          ps2.setString(index++, (isLDAPFieldsEditable) && (user.getFirstName().length() == 0) ? getDBValueByColumnName("FIRST_NAME", null, user.getObjectGUID()) : user.getFirstName());
          ps2.setString(index++, (isLDAPFieldsEditable) && (user.getMiddleName().length() == 0) ? getDBValueByColumnName("MIDDLE_INITIAL", null, user.getObjectGUID()) : user.getMiddleName());
          ps2.setString(index++, user.getTitle());
          ps2.setString(index++, (isLDAPFieldsEditable) && (user.getEmail().length() == 0) ? getDBValueByColumnName("EMAIL", null, user.getObjectGUID()) : user.getEmail());
          ps2.setString(index++, user.getWorkPhone());
          ps2.setString(index++, user.getFax());
          ps2.setString(index++, user.getMobile());
          ps2.setString(index++, user.getAuthSrc());
          // LOGINID is rewritten to the lowercased directory id, so a renamed directory account
          // renames the row linked to it.
          ps2.setString(index++, user.getUserId().toLowerCase());
          ps2.setString(index++, user.getObjectGUID());
          ps2.addBatch();
        }
        ps2.executeBatch();
      }
    }
    catch (SQLException sqle) {
      throw CMAppException.convertException(sqle);
    } finally {
      // The connection is passed only in the first call; the second passes null for it and
      // releases ps2.
      close(con, ps1, rset1);
      close(null, ps2, rset2);
    }
  }

  /**
   * Writes each group's repository id, matched by name, only where REPOSITORYID is still NULL, so
   * an already linked group is left unchanged. A null list throws NullPointerException at size().
   * An empty list runs an empty batch.
   */
  public void updateGroups(List dirGroups)
    throws CMAppException
  {
    Connection conn = null;
    PreparedStatement ps = null;
    try {
      StringBuffer sql = new StringBuffer();
      sql.append("UPDATE USER_GROUP SET REPOSITORYID = ? ");
      sql.append("WHERE NAME = ? AND REPOSITORYID IS NULL ");
      conn = getConnection();
      ps = conn.prepareStatement(sql.toString());
      for (int i = 0; i < dirGroups.size(); i++) {
        DirGroup group = (DirGroup)dirGroups.get(i);
        int index = 1;
        ps.setString(index++, group.getRepositoryID());
        ps.setString(index++, group.getName());
        ps.addBatch();
      }
      ps.executeBatch();
    } catch (SQLException sqle) {
      throw CMAppException.convertException(sqle);
    } finally {
      close(conn, ps, null);
    }
  }

  /**
   * Reads one column for one user, keyed on the login id when it is non-null and otherwise on the
   * GUID. When both are null it throws IllegalArgumentException. columnName is concatenated into
   * the SQL, so callers pass fixed column names, as updateDirUsers does. The login id is used as
   * given, not lowercased. A missing row throws user-not-found naming the key used.
   */
  private String getDBValueByColumnName(String columnName, String loginId, String guid)
    throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    try {
      if ((loginId == null) && (guid == null))
      {
        throw new IllegalArgumentException();
      }
      String sql = loginId != null ? "SELECT ".concat(columnName).concat(" FROM AGILEUSER WHERE LOGINID = ?") : 
        "SELECT ".concat(columnName).concat(" FROM AGILEUSER WHERE GUID = ?");
      con = getConnection();
      ps = con.prepareStatement(sql);
      ps.setString(1, loginId != null ? loginId : guid);
      rset = ps.executeQuery();
      if (!rset.next())
      {
        throw new CMAppException(393, PCMessagesI18N.APDM_USER_NOT_FOUND, loginId != null ? loginId : guid);
      }
      return rset.getString(1);
    } catch (SQLException e) {
      throw new CMAppException(e);
    } finally {
      WASHelper.close(con, ps, rset);
    }
  }

  /**
   * Builds one DirUser per matching row from LOGINID, GUID and AUTH_SRC. NULL GUID or AUTH_SRC
   * values become "". No match gives an empty list, never null. The filter is a raw WHERE
   * condition such as "ID = 7".
   */
  public List getDBUsers(String filter)
    throws CMAppException
  {
    List users = new ArrayList();
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    try {
      con = getConnection();
      ps = con.prepareStatement("SELECT ID, LOGINID, GUID, AUTH_SRC FROM AGILEUSER WHERE " + filter);
      rset = ps.executeQuery();
      while (rset.next()) {
        DirUser dirUser = new DirUser();
        users.add(dirUser);
        dirUser.setUserId(rset.getString(2));
        dirUser.setObjectGUID(rset.getString(3) == null ? "" : rset.getString(3), rset.getString(4) == null ? "" : rset.getString(4));
      }
    }
    catch (SQLException sqle) {
      throw new CMAppException(sqle);
    } finally {
      WASHelper.close(con, ps, rset);
    }
    return users;
  }

  /**
   * Sets GUID and AUTH_SRC to '' on every row whose GUID is not NULL, unlinking those users from
   * the directory.
   */
  public void resetLDAPUsers()
    throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps = null;
    try {
      con = getConnection();
      ps = con.prepareStatement("UPDATE AGILEUSER SET GUID = '', AUTH_SRC = '' WHERE GUID IS NOT NULL");
      ps.executeUpdate();
    }
    catch (SQLException sqle) {
      throw CMAppException.convertException(sqle);
    } finally {
      WASHelper.close(con, ps, null);
    }
  }

  /**
   * Unlinks rows whose AUTH_SRC is "AGILE_DB", except users whose home organization has ORG_TYPE
   * 3, which the NOT IN subquery excludes. Parameter 1 binds AUTH_SRC in the outer query and
   * parameter 2 binds ORG_TYPE in the subquery, following placeholder order.
   */
  public void resetAgileUsers()
    throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    try {
      String s = "SELECT A.LOGINID FROM AGILEUSER A left outer join ORGANIZATION B  on A.HOME_ORG = B.ORG_PK WHERE B.ORG_TYPE = ?";
      con = getConnection();
      ps = con.prepareStatement("UPDATE AGILEUSER SET GUID = '', AUTH_SRC = '' WHERE AUTH_SRC = ? AND AGILEUSER.LOGINID NOT IN (" + s + ")");
      ps.setString(1, "AGILE_DB");
      ps.setInt(2, 3);
      ps.executeUpdate();
    }
    catch (SQLException sqle) {
      throw CMAppException.convertException(sqle);
    } finally {
      close(con, ps, rset);
    }
  }

  /**
   * Connections from this factory are committed by close when they are LocalConnection instances.
   */
  private Connection getLocalConnection()
    throws SQLException
  {
    return ConnectionFactory.getLocalFactory().getConnection();
  }

  /**
   * Stores the given value string as it is in one property row, identified by the parent and
   * property ids written into the SQL text.
   */
  public void resetLDAPLastUpdateTime(String lastUpdateDate)
    throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps = null;
    try {
      con = getConnection();
      ps = con.prepareStatement(new StringBuilder().append("UPDATE PROPERTYTABLE SET VALUE = ?").append(" WHERE PARENTID = ").append(5004).append(" AND PROPERTYID = ").append(479).toString());
      ps.setString(1, lastUpdateDate);
      ps.executeUpdate();
    }
    catch (SQLException sqle) {
      throw CMAppException.convertException(sqle);
    } finally {
      WASHelper.close(con, ps, null);
    }
  }
  
  /**
   * Returns APPROVER_PWD as stored, or null when the ID has no row.
   */
  public String getApprovalPassword(int uid)
  throws CMAppException
  {
    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rset = null;
    try
    {
    	con = getLocalConnection();
      ps = con.prepareStatement("SELECT APPROVER_PWD FROM AGILEUSER WHERE ID = ?");
      ps.setInt(1, uid);
      rset = ps.executeQuery();
      if (!rset.next())
      {
        return null;
      }
      return rset.getString(1);
    }
    catch (SQLException sqle)
    {
      throw new CMAppException(sqle);
    }
    finally
    {
      close(con, ps, rset);
    }
  }
  
  /**
   * Resolves the selected option of one property. The property row's SELECTION names the list and
   * its VALUE names the entry id; the matching entry's ENTRYVALUE is returned with surrounding
   * spaces trimmed. It returns null when no row matches, and every setDBPassword call runs this
   * first.
   */
  public String getPreferredHashAlgorithm()
  throws CMAppException
{
  Connection con = null;
  PreparedStatement ps = null;
  ResultSet rset = null;
  try
  {
  	con = getConnection();
    ps = con.prepareStatement
    		("select le.entryvalue from propertytable pt, listentry le where pt.parentid = ? and pt.propertyid= ? and pt.selection = le.parentid and le.entryid = pt.value");
    ps.setInt(1, 5004);
    ps.setInt(2, 989);
    rset = ps.executeQuery();
    if (!rset.next())
    {
      return null;
    }
    return rset.getString(1).trim();
  }
  catch (SQLException sqle)
  {
    throw new CMAppException(sqle);
  }
  finally
  {
    close(con, ps, rset);
  }
}
}
