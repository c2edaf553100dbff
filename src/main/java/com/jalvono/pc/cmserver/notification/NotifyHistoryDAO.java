/*
 * Reads and writes NOTIFY_HISTORY rows and their NOTIFY_HISTORY_ATT attribute rows over JDBC. Each
 * database method takes its own connection from SQLHelper, closes it in a finally block and wraps
 * SQLException in CMAppException. loadNotifyHistories picks rows whose PROCESSED is 1 or 2 and
 * fills each one's attribute map through loadHistoryAttr. updateNotifyHistoryFlag sets PROCESSED
 * to NULL so those rows drop out of later loads. insertNotifyHistories gives each history a
 * generated id, writes its attributes and then batches the main rows.
 */
package com.jalvono.pc.cmserver.notification;

import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NotifyHistoryDAO
{
    public static final transient ICMLogger LOG = CMLogFactory
                    .getLogger(NotifyHistoryDAO.class.getName());
    public static transient boolean DEBUG = LOG.isDebugEnabled();
    
    /**
     * Lazily set by getInstance; stays null until the first call.
     */
    static NotifyHistoryDAO _dao = null; 
    
    /*
     * Note: current impl is not thread safe.
     * Note: can only allow one instance
     */
    private NotifyHistoryDAO()
    {
        
    }

    public static NotifyHistoryDAO getInstance()
    {
        if(_dao == null)
        {
            _dao = new NotifyHistoryDAO();
        }
        
        return _dao;
    }
    
    public ArrayList loadNotifyHistories() 
    throws CMAppException
    {
        if (DEBUG)
        {
            LOG.debug("load notify history");
        }
        
        // Rows whose PROCESSED is NULL never match the IN list, which is how rows updated by
        // updateNotifyHistoryFlag are left out.
        String sqlCmd = (new StringBuffer())
            .append("SELECT ID, EVENTID, SENDER, RECIPIENT, CREATEDBY ,CREATED, COMMENTS, PROCESSED ")
            .append("FROM NOTIFY_HISTORY WHERE PROCESSED IN (")
            .append(1)
            .append(",")
            .append(2)
            .append(")")
            .toString();
        
        if(DEBUG)
        {
            LOG.debug("load notify history| sql :" + sqlCmd);
        }
        Connection conn = null;
        ResultSet rset = null;
        Statement stmt = null;
        ArrayList histories = new ArrayList();
        
        try
        {
            conn = SQLHelper.getConnection();
            stmt = conn.createStatement();
            rset = stmt.executeQuery(sqlCmd);
            int index = 1;
            while(rset.next())
            {
                // The index restarts for each row, so the getter order must match the SELECT
                // column order.
                index = 1;
                VONotifyHistory history = new VONotifyHistory();
                history.setId(rset.getInt(index++));
                history.setEventId(rset.getInt(index++));
                history.setSender(rset.getInt(index++));
                history.setRecipient(rset.getInt(index++));
                history.setCreatedBy(rset.getInt(index++));
                history.setCreated(rset.getTimestamp(index++));
                history.setComments(rset.getString(index++));
                history.setProcessed(rset.getInt(index++));
                
                // Runs one more query per history on a second connection while this result set is
                // still open, so n histories cost n + 1 queries.
                Map attrMap = loadHistoryAttr(history);
                history.setAttrs(attrMap);
                histories.add(history);
            }
        }
        catch(SQLException sqlex)
        {
            throw new CMAppException(sqlex);
        }
        finally
        {
            BaseSQLHelper.close(conn, stmt, rset);
        }
        
        return histories;
    }
    
    public Map loadHistoryAttr(VONotifyHistory history) 
    throws CMAppException
    {
        if(DEBUG)
        {
            LOG.debug("load notify history attributes");
        }
        String sqlCmd = (new StringBuffer())
        .append("SELECT attid, value ")
        .append("FROM NOTIFY_HISTORY_ATT WHERE HISID = ")
        .append(history.getId())
        .toString();
        if(DEBUG)
        {
            LOG.debug("load notify history attributes | sql :" + sqlCmd);
        }
        Connection conn = null;
        ResultSet rset = null;
        Statement stmt = null;
        int index = 1;
        Map attrMap = new HashMap();
        
        try
        {
            conn = SQLHelper.getConnection();
            stmt = conn.createStatement();
            rset = stmt.executeQuery(sqlCmd);
            while(rset.next())
            {
                index = 1;
                // attid becomes an Integer key; if a history has several rows with the same attid,
                // the last value read wins.
                attrMap.put(rset.getInt(index++), 
                    rset.getString(index++));
            }
        }
        catch(SQLException sqlex)
        {
            throw new CMAppException(sqlex);
        }
        finally
        {
            BaseSQLHelper.close(conn, stmt, rset);
        }
        
        return attrMap;
    }
    
    /**
     * Clears the processed flag of the given histories, so they are not
     * loaded again.
     */
    public void updateNotifyHistoryFlag(Collection histories) 
    throws CMAppException
    {
        // A null or empty collection returns before any connection is taken.
        if(histories == null || histories.isEmpty())
        {
            return;
        }    
        Connection conn = null;
        PreparedStatement pstmt = null;
        final String sqlStmt = "UPDATE NOTIFY_HISTORY SET PROCESSED = ? WHERE ID = ?";
        
        try
        {
            conn = SQLHelper.getConnection();
            pstmt = conn.prepareStatement(sqlStmt);
            Iterator it = histories.iterator();
            while(it.hasNext())
            {
                VONotifyHistory history = (VONotifyHistory)it.next();
                int index = 1;
                // PROCESSED is set to SQL NULL, which the IN (1, 2) filter in loadNotifyHistories
                // never matches.
                pstmt.setNull(index++, Types.INTEGER);
                pstmt.setInt(index++, history.getId());
                pstmt.addBatch();
            }
            
            // All updates go out in one batch on a single statement.
            pstmt.executeBatch();
        }
        catch(SQLException sqlex)
        {
            throw new CMAppException(sqlex);
        }
        finally
        {
            BaseSQLHelper.close(conn, pstmt);
        }    
    } 
    
    public int insertNotifyHistory(VONotifyHistory history)
    throws CMAppException
    {
        // A one-element list yields a one-element id array, whose only entry is the new id.
        int[] ids = insertNotifyHistories(Collections.singletonList(history ));
        return ids[0];
    }
    
    public int[] insertNotifyHistories(Collection histories) 
    throws CMAppException
    {
        // CREATED is filled by the database's sysdate, not from the history object.
        final String sqlstmt = "INSERT INTO NOTIFY_HISTORY (id, eventid," +
            "sender, recipient, createdby,created,comments,processed) values(?,?,?,?,?,sysdate,?,?)";

        Connection conn = null;
        PreparedStatement pstmt = null;
        try
        {
            conn = SQLHelper.getConnection();
            // prepareCall returns a CallableStatement, which is used here only through its
            // PreparedStatement methods.
            pstmt = conn.prepareCall(sqlstmt);
            int[] ids = new int[histories.size()];
            int historyIndex = 0;
            
            Iterator iter = histories.iterator();
            while(iter.hasNext())
            {
                VONotifyHistory history = (VONotifyHistory)iter.next();
                // The id must be set on the history before insertNotifyHistoryAtt, because
                // attribute rows take it as HISID. Those rows are executed on their own connection
                // before this method's batch runs.
                ids[historyIndex] = IDGenerator.getNextID(27);
                history.setId(ids[historyIndex]);
                
                insertNotifyHistoryAtt(history);

                int index = 1;
                pstmt.setInt(index++, ids[historyIndex]);
                pstmt.setInt(index++, history.getEventId());
                pstmt.setInt(index++, history.getSender());
                pstmt.setInt(index++, history.getRecipient());
                pstmt.setInt(index++, history.getCreatedBy());
                pstmt.setString(index++, history.getComments());
                pstmt.setInt(index++, history.getProcessed());
                
                pstmt.addBatch();
                historyIndex++;
            }
            pstmt.executeBatch();
            
            // Ids follow the collection's iteration order, and each history object also carries
            // its id after the call.
            return ids;
        }
        catch (SQLException sqlex)
        {
           throw new CMAppException(sqlex);
        }
        finally
        {
            BaseSQLHelper.close(conn, pstmt);
        }  
    }
    
    private void insertNotifyHistoryAtt(VONotifyHistory history) 
    throws CMAppException
    {
        final String sqlstmt = "INSERT INTO NOTIFY_HISTORY_ATT (hisid, attid, value) values(?,?,?)";
        Connection conn = null;
        PreparedStatement pstmt = null;
        try
        {
            conn = SQLHelper.getConnection();
            pstmt = conn.prepareCall(sqlstmt);
            // Keys are cast to Integer and values to String; an empty map still runs executeBatch
            // with nothing queued.
            Map attMap = history.getAttrs();
            Integer id = null;
            Iterator it = attMap.keySet().iterator();
            int index = 1;
            while(it.hasNext())
            {
                index = 1;
                id = (Integer)it.next();
                pstmt.setInt(index++, history.getId());
                pstmt.setInt(index++, id.intValue());
                pstmt.setString(index++, (String)attMap.get(id));
                pstmt.addBatch();
            }
            
            pstmt.executeBatch();
        }
        catch (SQLException sqlex)
        {
           throw new CMAppException(sqlex);
        }
        finally
        {
            BaseSQLHelper.close(conn, pstmt);
        }          
    }
    public List getAdminRoleUsers() 
    throws CMAppException
    {
        // Selects distinct user_id values from user_assignment whose objectid is in set B and
        // whose class and assignee_type match one of two fixed pairs. B holds the parentid values
        // of adminmsatt rows with attid 409 whose value is a parentid in propertytable with
        // property 50 and trimmed value '1'.
        String sqlCmd = new StringBuffer().append("select distinct user_id from user_assignment A,")
								.append("(select distinct parentid from adminmsatt where attid = 409 and value in")
								.append(" (select parentid from propertytable where propertyid = 50 and trim(value) = '1')) B")
								.append(" where ((A.class = 11640 and A.assignee_type = 11605) or (A.class = 17726 and A.assignee_type = 11885))")
								.append(" and A.objectid = B.parentid")
								.toString();
        
        Connection conn = null;
        ResultSet rset = null;
        Statement stmt = null;
        List users = new ArrayList();
        
        try
        {
            conn = SQLHelper.getConnection();
            stmt = conn.createStatement();
            rset = stmt.executeQuery(sqlCmd);
            while(rset.next())
            {
                // Autoboxed, so the list holds Integer values, which NotifyHistoryService reads as
                // List<Integer>.
                users.add(rset.getInt(1));
            }
        }
        catch(SQLException sqlex)
        {
            throw new CMAppException(sqlex);
        }
        finally
        {
            BaseSQLHelper.close(conn,stmt);
        }
        return users;
    }
}
