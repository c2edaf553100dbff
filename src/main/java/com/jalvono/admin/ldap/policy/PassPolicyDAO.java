/*
 * Singleton data access for two per-user password history tables and a per-user logon policy
 * table, each row found by USER_ID. A history list is stored as one string joined with ';' and
 * split again on read; an empty list is written as a single space, so the status methods can tell
 * it (0) from a NULL column or a missing row (-1). Each method opens its own connection, runs one
 * prepared statement, closes everything in finally and rethrows SQLException as CMAppException.
 * The create methods insert the row that the later UPDATE-based methods change, so they must run
 * first for a user. History methods use the default connection factory; USER_POLICY reads and
 * inserts use the local factory.
 */
package com.jalvono.admin.ldap.policy;

import com.jalvono.util.AServerDate;
import com.jalvono.util.StringUtil;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

public class PassPolicyDAO
{

    /**
     * Created when the class loads; instances hold only a constant, so getInstance hands this one
     * object to every caller.
     */
    private static PassPolicyDAO passPolicyDAO = new PassPolicyDAO();

    /**
     * Joins history entries on write and splits them on read, so the same separator must be used
     * in both directions.
     */
    private final String PWDHISTORY_SEP = ";";

    public static PassPolicyDAO getInstance()
    {
        return passPolicyDAO;
    }

    
    /**
     * Reads DATE_CREATED from the first matching row only and returns null when the user has no
     * history row.
     */
    public Date getLastCreateDate(int uid) throws CMAppException
    {
           Connection con = null; 
           PreparedStatement ps = null;
           ResultSet rset = null;
           try 
           {
               con = getConnection();
               ps = con.prepareStatement("SELECT DATE_CREATED FROM USER_PASSWORD_HISTORY WHERE USER_ID = ?");
               ps.setInt(1,uid);
               rset = ps.executeQuery();
               if (rset.next()) 
               {
                   return AServerDate.parse(rset.getString(1));
               }
               return null;
           } 
           catch(SQLException sqle) 
           {
               throw CMAppException.convertException(sqle);
           } 
           finally 
           {
               close(con,ps,rset);
           }
     }
    /**
     * Returns null when there is no row or the column is NULL, an empty array when it holds an
     * empty string, and otherwise the split entries. A single space, as written for an empty list,
     * has length 1 and so is passed to split rather than returning an empty array.
     */
    public String[] getHistoryPwds(int uid) throws CMAppException {
        Connection con = null; 
        PreparedStatement ps = null;
        ResultSet rset = null;
        try 
        {
            con = getConnection();
            String pwds = "";
            ps = con.prepareStatement("SELECT PASSWORD FROM USER_PASSWORD_HISTORY WHERE USER_ID = ?");
            ps.setInt(1,uid);
            rset = ps.executeQuery();
            if (rset.next()) 
            {
                pwds = rset.getString(1);
                if (pwds == null || pwds.length() == 0) 
                {
                    return pwds == null ? null : new String[0];
                } else 
                {
                    return StringUtil.split(pwds,PWDHISTORY_SEP);
                }
            } 
        } catch(SQLException sqle) 
        {
            throw CMAppException.convertException(sqle);
        } 
        finally 
        {
            close(con,ps,rset);
        }
        // Reached only when the query found no row, because every branch inside the if returns.
        return null;
    }
    
    /**
     * Returns -1 when the user has no row or the column is NULL, 0 when the stored list is blank,
     * and 1 when it holds at least one entry.
     */
    public int getHistoryStatus(int uid) throws CMAppException {
        Connection con = null; 
        PreparedStatement ps = null;
        ResultSet rset = null;
        try 
        {
            con = getConnection();
            String pwds = "";
            ps = con.prepareStatement("SELECT PASSWORD FROM USER_PASSWORD_HISTORY WHERE USER_ID = ?");
            ps.setInt(1,uid);
            rset = ps.executeQuery();
            if (rset.next()) 
            {
                pwds = rset.getString(1);
                // The trim makes the single space written for an empty list count as blank, giving
                // 0 rather than 1.
                if (pwds == null || pwds.trim().length() == 0) 
                {    
                    return pwds == null ? -1 : 0;
                } else 
                {
                    return 1;
                }
            } else 
            {
                return -1;
            }
        } catch(SQLException sqle) 
        {
            throw CMAppException.convertException(sqle);
        } 
        finally 
        {
            close(con,ps,rset);
        }
    }
    
    /**
     * Rewrites only the PASSWORD column of an existing row; with no row for the user the UPDATE
     * changes nothing. Example: {"a","b","c"} is joined by the loop and the final append into
     * "a;b;c".
     */
    public void updateHistoryPwds(int uid,String[] pwds) throws CMAppException 
    {
        Connection con = null; 
        PreparedStatement ps = null;
        try 
        {
            StringBuffer value = new StringBuffer();
            if ((pwds != null) && (pwds.length >= 1)) 
            {
                // The loop stops one short of the end so the last entry is appended without a
                // trailing separator.
                for(int i=0; i<pwds.length-1; i++) 
                {
                    value.append(pwds[i]).append(PWDHISTORY_SEP);
                }
                value.append(pwds[(pwds.length - 1)]);
            }
            con = getConnection();
            ps = con.prepareStatement("UPDATE USER_PASSWORD_HISTORY SET PASSWORD = ? WHERE USER_ID = ?");
            // An empty result, from a null or zero-length array, is stored as a single space.
            ps.setString(1,value.length() == 0 ? " " : value.toString());
            ps.setInt(2,uid);
            ps.executeUpdate();
        } catch(SQLException sqle) 
        {
            throw CMAppException.convertException(sqle);
        } 
        finally 
        {
            close(con,ps);
        }
    }
    /**
     * Same joining as updateHistoryPwds, but also sets DATE_CREATED to createDate.
     */
    public void setHistoryPwds(int uid,String[] pwds,Date createDate) throws CMAppException 
    {
        Connection con = null; 
        PreparedStatement ps = null;
        try 
        {
            StringBuffer value = new StringBuffer();
            if ((pwds != null) && (pwds.length >= 1)) 
            {
                for(int i=0; i<pwds.length-1; i++) 
                {
                    value.append(pwds[i]).append(PWDHISTORY_SEP);
                }
                value.append(pwds[(pwds.length - 1)]);
            }
            con = getConnection();
            // The date placeholder inside the DBToDateBindFormat fragment comes second in the
            // statement, so the date is bound as parameter 2 and the user id as 3.
            ps = con.prepareStatement("UPDATE USER_PASSWORD_HISTORY SET PASSWORD = ?, DATE_CREATED = "+AServerDate.DBToDateBindFormat()+" WHERE USER_ID = ?");
            ps.setString(1,value.length() == 0 ? " " : value.toString());
            ps.setString(2, AServerDate.format(createDate));
            ps.setInt(3,uid);
            ps.executeUpdate();
        } catch(SQLException sqle) 
        {
            throw CMAppException.convertException(sqle);
        } 
        finally 
        {
            close(con,ps);
        }
    }


    /**
     * Inserts the user's history row with a fresh ID from IDGenerator and stores pwd exactly as
     * given, so the first list holds one entry with no separator.
     */
    public void createHistoryPwds(int uid,String pwd, Date createDate) throws CMAppException {
        Connection con = null; 
        PreparedStatement ps = null;
        try 
        {
            con = getConnection();
            int id = IDGenerator.getNextID(1);
            ps = con.prepareStatement("INSERT INTO USER_PASSWORD_HISTORY (ID,USER_ID,PASSWORD,DATE_CREATED) VALUES (?, ?, ?,"+AServerDate.DBToDateBindFormat()+")");
            ps.setInt(1,id);
            ps.setInt(2,uid);
            ps.setString(3,pwd);
            ps.setString(4,AServerDate.format(createDate));
            ps.executeUpdate();
        } catch(SQLException sqle) 
        {
            throw CMAppException.convertException(sqle);
        } 
        finally 
        {
            close(con,ps);
        }
    }
    /**
     * Returns a two-element array of last logon Date and attempt count as a String, matching the
     * shape setUserPolicy returns, or null when the user has no policy row.
     */
    public Object[] getUserPolicy(int uid) throws CMAppException {
        Connection con = null; 
        PreparedStatement ps = null;
        ResultSet rset = null;
        try 
        {
            con = getLocalConnection();
            Object result[] = new Object[2];
            ps = con.prepareStatement("SELECT LAST_LOGON, ATTEMPTS FROM USER_POLICY WHERE USER_ID = ?");
            ps.setInt(1,uid);
            rset = ps.executeQuery();
            if (rset.next()) 
            {
                result[0] = AServerDate.parse(rset.getString(1));
                // JDBC getInt returns 0 for a NULL ATTEMPTS column, so a NULL count comes back as
                // "0".
                result[1] = String.valueOf(rset.getInt(2));
                return result;
            }
            else 
            {
                return null;
            }
        } catch(SQLException sqle) 
        {
            throw CMAppException.convertException(sqle);
        } 
        finally 
        {
            close(con,ps,rset);
        }
    }
    /**
     * useDefaultConn picks the default factory over the local one. The returned array echoes the
     * arguments rather than re-reading the row, so it is built even if no row matched.
     */
    public Object[] setUserPolicy(int uid, Date lastBadLogon, int attempts,boolean useDefaultConn) throws CMAppException 
    {
        Connection con = null; 
        PreparedStatement ps = null;
        
        try 
        {
            con = useDefaultConn?getConnection():getLocalConnection();
            ps = con.prepareStatement("UPDATE USER_POLICY SET LAST_LOGON = "+AServerDate.DBToDateBindFormat()+", ATTEMPTS= ? WHERE USER_ID = ?");
            ps.setString(1,AServerDate.format(lastBadLogon));
            ps.setInt(2,attempts);
            ps.setInt(3,uid);
            ps.executeUpdate();
            return new Object[] {lastBadLogon,String.valueOf(attempts)};
        } catch(SQLException sqle) 
        {
            throw CMAppException.convertException(sqle);
        } 
        finally 
        {
            close(con,ps);
        }
    }
    /**
     * Inserts through the local factory with a fresh ID; a null lastBadLogon binds an empty string
     * into the date conversion fragment, and the returned array still holds the null date.
     */
    public Object[] createUserPolicy(int uid, Date lastBadLogon, int attempts) throws CMAppException 
    {
        Connection con = null; 
        PreparedStatement ps = null;
        try 
        {
            con = getLocalConnection();

            int id = IDGenerator.getNextID(1);
            ps = con.prepareStatement("INSERT INTO USER_POLICY (ID,USER_ID,LAST_LOGON,ATTEMPTS) VALUES (?, ?, "+AServerDate.DBToDateBindFormat()+", ?)");
            ps.setInt(1,id);
            ps.setInt(2,uid);
            ps.setString(3,lastBadLogon != null?AServerDate.format(lastBadLogon):"");
            ps.setInt(4,attempts);
            ps.executeUpdate();
            return new Object[] {lastBadLogon,String.valueOf(attempts)};
        } catch(SQLException sqle) 
        {
            throw CMAppException.convertException(sqle);
        } 
        finally 
        {
            close(con,ps);
        }
    }
    /**
     * Overload for statements without a result set.
     */
    private static final void close(Connection conn,Statement ps) 
    {
        close(conn,ps,null);
    }
    /**
     * Closes result set, statement, then connection, each in its own try, so an exception from one
     * close is ignored and does not skip the later closes.
     */
    private static final void close(Connection conn,Statement ps,ResultSet rset) 
    {
        try 
        {
            if (rset != null) 
                rset.close();
        } catch(Exception e) 
        {
        }
        try 
        {
            if (ps != null) 
                ps.close();
        } catch(Exception e1) 
        {
        }
        try 
        {
            if (conn != null) 
                conn.close();
        } catch(Exception e2) 
        {
        }
    }
    /**
     * Default-factory connection used by the history, approval history and optionally
     * setUserPolicy methods.
     */
    private static final Connection getConnection() throws SQLException 
    {
        return ConnectionFactory.getFactory().getConnection();
    }
    /**
     * Local-factory connection used for USER_POLICY reads and inserts.
     */
    private Connection getLocalConnection() throws SQLException 
    {
        return ConnectionFactory.getLocalFactory().getConnection();
    }
    
    /**
     * Same as setHistoryPwds but against USER_APPROVAL_PASSWORD_HISTORY, including the
     * single-space value for an empty list.
     */
    public void setHistoryApprovalPwds(int uid,String[] pwds,Date createDate) throws CMAppException 
    {
        Connection con = null; 
        PreparedStatement ps = null;
        try 
        {
            StringBuffer value = new StringBuffer();
            if ((pwds != null) && (pwds.length >= 1)) 
            {
                for(int i=0; i<pwds.length-1; i++) 
                {
                    value.append(pwds[i]).append(PWDHISTORY_SEP);
                }
                value.append(pwds[(pwds.length - 1)]);
            }
            con = getConnection();
            ps = con.prepareStatement("UPDATE USER_APPROVAL_PASSWORD_HISTORY  SET PASSWORD = ?, DATE_CREATED = "+AServerDate.DBToDateBindFormat()+" WHERE USER_ID = ?");
            ps.setString(1,value.length() == 0 ? " " : value.toString());
            ps.setString(2, AServerDate.format(createDate));
            ps.setInt(3,uid);
            ps.executeUpdate();
        } catch(SQLException sqle) 
        {
            throw CMAppException.convertException(sqle);
        } 
        finally 
        {
            close(con,ps);
        }
    }
    /**
     * Mirrors getHistoryPwds on the approval table: null for no row or NULL, empty array for an
     * empty string, otherwise the split entries.
     */
    public String[] getHistoryApprovalPwds(int uid) throws CMAppException {
        Connection con = null; 
        PreparedStatement ps = null;
        ResultSet rset = null;
        try 
        {
            con = getConnection();
            String pwds = "";
            ps = con.prepareStatement("SELECT PASSWORD FROM USER_APPROVAL_PASSWORD_HISTORY WHERE USER_ID = ?");
            ps.setInt(1,uid);
            rset = ps.executeQuery();
            if (rset.next()) 
            {
                pwds = rset.getString(1);
                if (pwds == null || pwds.length() == 0) 
                {
                    return pwds == null ? null : new String[0];
                } else 
                {
                    return StringUtil.split(pwds,PWDHISTORY_SEP);
                }
            } 
        } catch(SQLException sqle) 
        {
            throw CMAppException.convertException(sqle);
        } 
        finally 
        {
            close(con,ps,rset);
        }
        return null;
    }
    
    /**
     * Mirrors updateHistoryPwds on the approval table and likewise changes nothing when the user
     * has no row there.
     */
    public void updateHistoryApprovalPwds(int uid,String[] pwds) throws CMAppException 
    {
        Connection con = null; 
        PreparedStatement ps = null;
        try 
        {
            StringBuffer value = new StringBuffer();
            if ((pwds != null) && (pwds.length >= 1)) 
            {
                for(int i=0; i<pwds.length-1; i++) 
                {
                    value.append(pwds[i]).append(PWDHISTORY_SEP);
                }
                value.append(pwds[(pwds.length - 1)]);
            }
            con = getConnection();
            ps = con.prepareStatement("UPDATE USER_APPROVAL_PASSWORD_HISTORY SET PASSWORD = ? WHERE USER_ID = ?");
            ps.setString(1,value.length() == 0 ? " " : value.toString());
            ps.setInt(2,uid);
            ps.executeUpdate();
        } catch(SQLException sqle) 
        {
            throw CMAppException.convertException(sqle);
        } 
        finally 
        {
            close(con,ps);
        }
    }

    /**
     * Mirrors createHistoryPwds on the approval table; it must run before the approval update and
     * set methods for the same user.
     */
    public void createHistoryApprovalPwds(int uid,String pwd, Date createDate) throws CMAppException {
        Connection con = null; 
        PreparedStatement ps = null;
        try 
        {
            con = getConnection();
            int id = IDGenerator.getNextID(1);
            ps = con.prepareStatement("INSERT INTO USER_APPROVAL_PASSWORD_HISTORY (ID,USER_ID,PASSWORD,DATE_CREATED) VALUES (?, ?, ?,"+AServerDate.DBToDateBindFormat()+")");
            ps.setInt(1,id);
            ps.setInt(2,uid);
            ps.setString(3,pwd);
            ps.setString(4,AServerDate.format(createDate));
            ps.executeUpdate();
        } catch(SQLException sqle) 
        {
            throw CMAppException.convertException(sqle);
        } 
        finally 
        {
            close(con,ps);
        }
    }
    
    /**
     * Mirrors getHistoryStatus on the approval table: -1 for no row or NULL, 0 for blank after
     * trim, 1 otherwise.
     */
    public int getHistoryApprovalStatus(int uid) throws CMAppException {
        Connection con = null; 
        PreparedStatement ps = null;
        ResultSet rset = null;
        try 
        {
            con = getConnection();
            String pwds = "";
            ps = con.prepareStatement("SELECT PASSWORD FROM USER_APPROVAL_PASSWORD_HISTORY WHERE USER_ID = ?");
            ps.setInt(1,uid);
            rset = ps.executeQuery();
            if (rset.next()) 
            {
                pwds = rset.getString(1);
                if (pwds == null || pwds.trim().length() == 0) 
                {    
                    return pwds == null ? -1 : 0;
                } else 
                {
                    return 1;
                }
            } else 
            {
                return -1;
            }
        } catch(SQLException sqle) 
        {
            throw CMAppException.convertException(sqle);
        } 
        finally 
        {
            close(con,ps,rset);
        }
    }
    

}
