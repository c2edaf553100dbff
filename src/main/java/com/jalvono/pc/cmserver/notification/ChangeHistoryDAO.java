/*
 * Reads and writes the CHANGE_HISTORY, SIGNOFF, CHANGE, QCR and TA_ESC tables behind change
 * notifications, as one shared stateless instance in which each method that runs SQL opens its own
 * connection through SQLHelper and closes it in a finally block. Polling methods turn rows into
 * VOChangeHistory or VOEscalation values, and each of them selects only rows whose FLAGS string
 * has '0' at a set character position. The matching flag setters write '1' at that position, so an
 * item is returned only until it has been flagged. The logging methods build per-language detail
 * text and pass it to the BaseRouteDAO obtained from service 931. SQL failures are rethrown
 * through CMAppException, except that error code 54 in lockChangeHistories returns false.
 */
package com.jalvono.pc.cmserver.notification;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.IBaseUserGroupService;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringUtil;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * Its only instance fields are the two constant flag positions. All callers therefore share the
 * one instance that getInstance returns, and the private constructor keeps any other instance from
 * being created.
 */
public class ChangeHistoryDAO
{

    /**
     * Used in logRemindHistories to record receiver ids that could not be resolved.
     */
    public final static transient ICMLogger LOG      =
            CMLogFactory.getLogger(ChangeHistoryDAO.class.getName());

    /**
     * Read once, when the class initializes, so a log level changed later at runtime is not
     * reflected in this value.
     */
    public static transient boolean DEBUG =
            LOG.isDebugEnabled();

    // This is the default singleton instance.
    // Since all ChangeHistoryDAO objects are the same because they
    // are stateless, then we can get away with only one global instance.
    static ChangeHistoryDAO _dao = new ChangeHistoryDAO();

    /*
     * Bit numbers of the reminder and escalation flags in SIGNOFF.FLAGS.
     * '1' means the reminder or escalation has been sent.
     */
    private final int FLAG_REMIND_BIT = 1;
    /**
     * Both positions are read by loadReminders and loadEscalations, which select only signoffs
     * whose FLAGS character at that position is '0'. setRemindFlags and setEscalateFlags write '1'
     * there.
     */
    private final int FLAG_ESCALTE_BIT= 2;

    ///////////////////////////////////////////////////////////////////////////
    // ChangeHistoryDAO() -
    //
    // The default constructor is made private to make
    // this a singleton class.  Instead, use the
    // getInstance() method to create this class.
    ///////////////////////////////////////////////////////////////////////////

    private ChangeHistoryDAO()
    {
    }


    ///////////////////////////////////////////////////////////////////////////
    // getInstance() -
    //
    // This returns the singleton instance of ChangeHistoryDAO.
    // Since all ChangeHistoryDAO objects are the same because they
    // are stateless, then we can get away with only one global instance.
    //
    ///////////////////////////////////////////////////////////////////////////

    public static ChangeHistoryDAO getInstance()
    {
        // Always returns the object created at class initialization; there is no lazy creation or
        // locking.
        return _dao;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Method: lockChangeHistories
    //
    // Returns false when the rows are already locked (error code 54).
    ///////////////////////////////////////////////////////////////////////////
    public boolean lockChangeHistories() throws CMAppException
    {
        // FOR UPDATE NOWAIT asks the database to row-lock every history with PROCESSED 1 or 2 and
        // to fail at once, rather than wait, when a row is already held. The catch below turns
        // that failure into a false result.
        String sqlStmt = "" +
          " SELECT C.ID FROM CHANGE_HISTORY C WHERE PROCESSED in (1, 2) " +
          " FOR UPDATE NOWAIT " ;

        Connection conn = null;
        Statement stmt = null;
        ResultSet rset = null;
        // Any result set, including an empty one, counts as acquiring the lock. The value stays
        // false only on the error-54 path.
        boolean lock = false;
        try
        {
            conn = SQLHelper.getConnection();
            stmt = conn.createStatement();
            rset = stmt.executeQuery(sqlStmt);
            lock = true;
        }
        catch( java.sql.SQLException sqlex)
        {
            // Only this error code gives a false result. The finally block still closes the
            // connection before the return takes effect.
            if (sqlex.getErrorCode() == 54)
            {
                lock = false;
                return lock;
            }
            // Every other SQL failure propagates as CMAppException, so callers tell the busy case
            // (false) apart from a real failure (exception).
            throw new CMAppException(sqlex);
        }
        finally
        {
            // Closes connection, statement and result set whether the query succeeded, hit error
            // 54 or failed in another way.
            BaseSQLHelper.close(conn, stmt, rset);
        }
        return lock;
    }

    public void unlockChangeHistories() throws CMAppException
    {
    }

    ///////////////////////////////////////////////////////////////////////////
    // Method: loadChangeHistoryForChanges
    //
    //
    ///////////////////////////////////////////////////////////////////////////

    private int loadChangeHistoryForChanges(VOChangeHistory history,
                                            ResultSet rset,
                                            int index)
        throws java.sql.SQLException, CMAppException
    {

        // Reads 18 consecutive columns starting at index, in exactly the order of the SELECT in
        // loadChangeHistories from ID to TEMPLATE_ID. Reordering either side shifts every later
        // value into the wrong setter. It returns the next unread index: 1 in gives 19 out, and
        // the caller reads VERSION at that index.
        history.setId(rset.getInt(index++));
        history.setUserType(rset.getInt(index++));
        history.setUserId(rset.getInt(index++));
        history.setEventType(rset.getInt(index++));
        history.setChangeId(rset.getInt(index++));
        history.setClassId(rset.getInt(index++));
        history.setComments(rset.getString(index++));
        history.setProcessed(rset.getInt(index++));

        // DETAILS is read through DAOUtil.getClob instead of getString, and it still uses exactly
        // one column index.
        String details = DAOUtil.getClob(rset, index++);
        history.setDetails(details);

        history.setNextStatus(rset.getInt(index++));
        history.setPrevStatus(rset.getInt(index++));
        history.setFindNumber(rset.getString(index++));
        history.setAffectedItem(rset.getInt(index++));
        history.setAffectedClass(rset.getInt(index++));
        history.setTimeZone(rset.getInt(index++));

        // getTimestamp returns java.sql.Timestamp, a subclass of java.util.Date, so the value is
        // stored without conversion. A SQL NULL gives null here.
        java.util.Date timestamp = rset.getTimestamp(index++);
        history.setTimeStamp(timestamp);
        java.util.Date localtime = rset.getTimestamp(index++);
        history.setLocalDate(localtime);
        // This column is the only difference from loadChangeHistory, which stops one column
        // earlier.
        history.setTemplateId(rset.getInt(index++));

        return index;
    }


    ///////////////////////////////////////////////////////////////////////////
    // Method: loadChangeHistory
    //
    //
    ///////////////////////////////////////////////////////////////////////////

    private int loadChangeHistory(VOChangeHistory history,
                                  ResultSet rset,
                                  int index)
        throws java.sql.SQLException, CMAppException
    {

        // Uses the same layout as loadChangeHistoryForChanges but without TEMPLATE_ID: 17 columns.
        // In loadReminders and loadEscalations it starts at index 2, after PROCESS_ID, and returns
        // 19. Column 5 of those queries is a decode of the signoff status, so the event type
        // stored on that path is derived from the signoff status, not read from
        // CHANGE_HISTORY.EVENT_TYPE.
        history.setId(rset.getInt(index++));
        history.setUserType(rset.getInt(index++));
        history.setUserId(rset.getInt(index++));
        history.setEventType(rset.getInt(index++));
        history.setChangeId(rset.getInt(index++));
        history.setClassId(rset.getInt(index++));
        history.setComments(rset.getString(index++));
        history.setProcessed(rset.getInt(index++));

        String details = DAOUtil.getClob(rset, index++);
        history.setDetails(details);

        history.setNextStatus(rset.getInt(index++));
        history.setPrevStatus(rset.getInt(index++));
        history.setFindNumber(rset.getString(index++));
        history.setAffectedItem(rset.getInt(index++));
        history.setAffectedClass(rset.getInt(index++));
        history.setTimeZone(rset.getInt(index++));

        java.util.Date timestamp = rset.getTimestamp(index++);
        history.setTimeStamp(timestamp);
        java.util.Date localtime = rset.getTimestamp(index++);
        history.setLocalDate(localtime);

        return index;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Method: loadChangeHistories
    //
    //
    ///////////////////////////////////////////////////////////////////////////
    public ArrayList loadChangeHistories() throws CMAppException
    {        
        // The first 18 columns must match loadChangeHistoryForChanges, and VERSION is column 19.
        // PROCESSED IN (1, 2) keeps only the histories still to be handled. A row updated to any
        // other value, or to NULL by updateChangeHistory, drops out of this query.
        String sqlCmd =
          "SELECT A.ID, A.USER_TYPE, A.USER_ID, " +
          "A.EVENT_TYPE, A.CHANGE_ID, A.CLASS_ID, A.COMMENTS, A.PROCESSED, " +
          "A.DETAILS, A.NEXT_STATUS, A.PREV_STATUS, A.FIND_NUMBER, " +
          "A.AFFECTED_ITEM, A.AFFECTED_OBJECT_CLASS," +
          " A.TIMEZONE, A.TIMESTAMP, A.LOCAL_DATE, A.TEMPLATE_ID, A.Version "+
          " FROM CHANGE_HISTORY A " +
          "WHERE A.PROCESSED IN (1, 2)" ;


        Connection conn = null;
        ResultSet rset = null;
        Statement stmt = null;
        ArrayList histories = new ArrayList();
        try
        {
            conn = SQLHelper.getConnection();
            stmt = conn.createStatement();
            rset = stmt.executeQuery(sqlCmd);
            while( rset.next() )
            {
                // Numbering restarts at 1 for each row, and the reader helper returns the advanced
                // position.
                int index = 1;
                VOChangeHistory history = new VOChangeHistory();
                // set change history info int history class
                index = loadChangeHistoryForChanges(history, rset, index);
                // get changehistory Version
                history.setFFVersion(rset.getInt(index++));
                // Rows are kept in the order the database returns them; there is no ORDER BY and
                // no deduplication.
                histories.add(history);
            }

        }
        catch( java.sql.SQLException sqlex)
        {
            throw new CMAppException(sqlex);
        }
        finally
        {
            BaseSQLHelper.close(conn, stmt, rset);
        }

        return histories;
    }


    ///////////////////////////////////////////////////////////////////////////
    // Method: loadDeviationsToExpire
    //
    //
    ///////////////////////////////////////////////////////////////////////////
    public ArrayList loadDeviationsToExpire(int period) throws CMAppException
    {
        // The window opens now and closes period seconds later. period * 1000L is computed as a
        // long, so a period of 3,000,000 seconds gives 3,000,000,000 ms instead of wrapping around
        // as int arithmetic would.
        long currTime = System.currentTimeMillis();
        long cutOffTime = currTime + (period * 1000L);

        // Selects changes of the bound class with status type 3 whose EFFECTIVE_TO lies strictly
        // inside the window and whose FLAGS character 16 is still '0'. setExpireFlags writes '1'
        // at that same position, so a change is returned only until it has been flagged.
        String sqlstmt =
        "select id, class, subclass from change where effective_to > ? and effective_to < ? and class = ? and statustype = 3 "+
        "AND "+ DAOUtil.subString() +
        "(FLAGS, " + 16 + ",1) = '0'";


        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ArrayList deviations = new ArrayList();
        try
        {
            conn = SQLHelper.getConnection();
            // prepareCall returns a CallableStatement, which is also a PreparedStatement, so the ?
            // markers are bound the usual way.
            ps = conn.prepareCall(sqlstmt);
            int index = 1;
            ps.setTimestamp(index++, new java.sql.Timestamp(currTime));
            ps.setTimestamp(index++, new java.sql.Timestamp(cutOffTime));

            // The class filter is the third marker. The two timestamps above fill the EFFECTIVE_TO
            // bounds in order, now first and then the cutoff. For example, period 86400 gives a
            // window from now to now + 86,400,000 ms.
            ps.setInt(index++, 8000);

            rs = ps.executeQuery();
            while (rs.next() )
            {
                VOChangeHistory ch = new VOChangeHistory();
                index = 1;
                // These entries come from CHANGE rows rather than history rows, so the id is -1.
                // Only change id, class id and the fixed event type 5 are filled; every other
                // field keeps VOChangeHistory's defaults.
                ch.setId(-1);
                ch.setChangeId(rs.getInt(index++));
                ch.setClassId(rs.getInt(index++));
                ch.setEventType(5);

                deviations.add(ch);
            }

        }
        catch( java.sql.SQLException sqlex)
        {
            throw new CMAppException(sqlex);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }

        return deviations;
    }


    ///////////////////////////////////////////////////////////////////////////
    // Method: loadStopShipsToResume
    //
    //
    ///////////////////////////////////////////////////////////////////////////
    public ArrayList loadStopShipsToResume(int period) throws CMAppException
    {
        // Unlike loadDeviationsToExpire, there is no lower bound. Any stop ship whose RESUME_DATE
        // is before now + period seconds qualifies, including dates already past, as long as FLAGS
        // character 15 is '0'. setResumeFlags sets that character, which removes the change from
        // later runs.
        long cutOffTime = System.currentTimeMillis() + (period * 1000L);

        String sqlstmt =
        "select id, class, subclass from change where resume_date < ? and class = ? and statustype = 3 " +
        "AND "+ DAOUtil.subString() +
        "(FLAGS, " + 15 + ",1) = '0'";


        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ArrayList stopShips = new ArrayList();
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareCall(sqlstmt);
            int index = 1;

            ps.setTimestamp(index++, new java.sql.Timestamp(cutOffTime));
            // The class filter is the second marker; the cutoff above is the first.
            ps.setInt(index++, 11000);

            rs = ps.executeQuery();
            while (rs.next() )
            {
                VOChangeHistory ch = new VOChangeHistory();
                index = 1;
                ch.setId(-1);
                ch.setChangeId(rs.getInt(index++));
                ch.setClassId(rs.getInt(index++));
                // Event type 6 separates these entries from the type-5 deviations built by
                // loadDeviationsToExpire. The id is -1 there as well.
                ch.setEventType(6);

                stopShips.add(ch);
            }

        }
        catch( java.sql.SQLException sqlex)
        {
            throw new CMAppException(sqlex);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }

        return stopShips;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Method: loadAuditToRemind
    //
    //
    ///////////////////////////////////////////////////////////////////////////
    public ArrayList loadAuditToRemind(int period) throws CMAppException
    {
        // The window runs from now to now + period seconds. It includes both ends, because the
        // query uses <= and >=.
        long nowTime = System.currentTimeMillis();
        long cutOffTime = nowTime + (period * 1000L);

        // generate query statement based on database type Oracle/SQL Server
        StringBuffer sql = new StringBuffer();
        sql.append("select id, class, originator from qcr");
        sql.append(" where plan_audit_date <= ? ");
        sql.append(" and plan_audit_date >= ? ");
        sql.append(" and ");
        // STATUSTYPE passes through DAOUtil.isNull with default 0, so a NULL status is compared as
        // 0 and selected along with an explicit 0.
        sql.append( DAOUtil.isNull("statustype", 0));
        sql.append( " = ");
        sql.append(0);
        sql.append(" AND ")
           .append(DAOUtil.subString())
           .append("(FLAGS, ")
           .append(16)
           .append(",1) = '0'");

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ArrayList audits = new ArrayList();
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareCall(sql.toString());
            int index = 1;

            // Markers are bound in the order they appear in the SQL text. The first is the upper
            // bound (plan_audit_date <= cutoff) and the second the lower bound (>= now). Swapping
            // them would give an empty window whenever period is above 0.
            ps.setTimestamp(index++, new java.sql.Timestamp(cutOffTime));
            ps.setTimestamp(index++, new java.sql.Timestamp(nowTime));

            rs = ps.executeQuery();
            while (rs.next() )
            {
                VOChangeHistory ch = new VOChangeHistory();
                index = 1;
                ch.setId(-1);
                ch.setChangeId(rs.getInt(index++));
                ch.setClassId(rs.getInt(index++));
                // ORIGINATOR, the third column, is stored as userId. The event type is fixed at
                // 217 and the id at -1. The QCR FLAGS character 16 tested in the query is the one
                // that setAuditReminderFlags sets.
                ch.setUserId(rs.getInt(index++));
                ch.setEventType(217);

                audits.add(ch);
            }

        }
        catch( java.sql.SQLException sqlex)
        {
            throw new CMAppException(sqlex);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }

        return audits;
    }


    ///////////////////////////////////////////////////////////////////////////
    // Method: insertChangeHistory
    //
    //
    ///////////////////////////////////////////////////////////////////////////
    public void insertChangeHistory(IClientContext hContext, VOChangeHistory history)
        throws CMAppException
    {
        // Runs outside the try, so whatever checkLength throws reaches the caller without being
        // rewrapped by the catch below.
        SQLHelper.checkLength(history.getComments());
        try
        {
            String details = history.getDetails();
            int itemId = history.getAffectedItem();
            // Both dates are formatted as strings by AServerDate before the call, so logHistory
            // receives text rather than Date objects.
            String timestamp = AServerDate.format( history.getTimeStamp() );
            String localtime = AServerDate.format( history.getLocalDate() );
            
            // The cast assumes the object DAO of service 931 is a BaseRouteDAO. A
            // ClassCastException would be wrapped by the catch below, because that catch takes any
            // Exception.
            IBaseService srv = ServiceLookup.getService(931);
            BaseRouteDAO bDAO =(BaseRouteDAO) srv.getObjectDAO();
            // Arguments are positional and must follow logHistory's parameter order. A site id is
            // passed only when an affected item is set (itemId > 0). For example, itemId 0 logs
            // site 0 whatever getSiteId returns.
            bDAO.logHistory(hContext,
            		history.getId(), 
                    history.getPrevStatus(),
                    history.getUserType(),
                    history.getUserId(),
                    history.getEventType(),
                    history.getChangeId(),                    
                    history.getFindNumber(),
                    itemId,
                    history.getAffectedClass(),
                    itemId > 0 ? history.getSiteId() : 0,
                    timestamp,
                    details,
                    history.getComments(),
                    history.getProcessed(),
                    history.getClassId(),
                    localtime,
                    history.getTimeZone(),
                    history.getApproveForGroupList(),
                    history.getTemplateId() );

        }
        catch( Exception sqlex)
        {
            // Any exception, checked or runtime, is rewrapped, so the logging step surfaces only
            // as CMAppException.
            throw new CMAppException(sqlex);
        }

        // Runs only after logHistory has returned. Event 71 always rewrites NEXT_STATUS for this
        // history id. Events 172 and 68 do so only when nextStatus is positive; for example, event
        // 68 with nextStatus 0 leaves the column as logHistory wrote it.
        if (history.getEventType() == 71 ||
            (history.getEventType() == 172 && history.getNextStatus() > 0) ||
            (history.getEventType() == 68 && history.getNextStatus() > 0))
             updateChangeHistoryNextStatus(history);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Method: updateChangeHistories
    //
    //
    ///////////////////////////////////////////////////////////////////////////
    public void updateChangeHistories( ArrayList changes )
        throws CMAppException
    {
        // Writes PROCESSED exactly as held, 0 included, for every entry in one batch.
        // updateChangeHistory instead stores 0 as NULL and sends every 100 rows.
        String sqlStmt =
        "UPDATE CHANGE_HISTORY SET PROCESSED = ? WHERE ID = ?";

        Connection conn = null;

        PreparedStatement pstmt = null;

        try
        {
            conn = SQLHelper.getConnection();
            pstmt = conn.prepareStatement(sqlStmt);
            // Each element must be a VOChangeHistory. Otherwise the cast throws
            // ClassCastException, which the SQLException catch does not handle; the finally block
            // still closes the resources.
            for (int i=0; i<changes.size(); i++)
            {
                int index = 1;
                VOChangeHistory change = (VOChangeHistory) changes.get(i);

                pstmt.setInt(index++, change.getProcessed());
                pstmt.setInt(index++, change.getId());

                pstmt.addBatch();
            }

            // One executeBatch sends all queued updates; an empty list queues nothing.
            pstmt.executeBatch();
        }
        catch( java.sql.SQLException sqlex)
        {
            throw new CMAppException(sqlex);
        }
        finally
        {
            BaseSQLHelper.close(conn, pstmt);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Method: updateChangeHistory
    //
    // Runs the updates in batches of batchSize rows.
    ///////////////////////////////////////////////////////////////////////////
    public void updateChangeHistory( Collection changes  )
        throws CMAppException
    {

        int numOfRows = 0;
        Connection conn = null;
        PreparedStatement pstmt = null;
        // This is the flush size. With 250 changes, batches are executed after rows 100 and 200,
        // and the last 50 are sent after the loop.
        int batchSize = 100;
        String sql=" UPDATE CHANGE_HISTORY SET PROCESSED = ? WHERE ID = ?";

        try
        {
             conn = SQLHelper.getConnection();
            pstmt = conn.prepareStatement(sql);

            for(Iterator changesIterator = changes.iterator(); changesIterator.hasNext();)
            {
                VOChangeHistory change = (VOChangeHistory) changesIterator.next();
                int index = 1;
                // A processed value of 0 is written as SQL NULL, not 0. Either way, the row no
                // longer matches PROCESSED IN (1, 2) in loadChangeHistories or
                // lockChangeHistories.
                if (change.getProcessed() == 0)
                  pstmt.setNull(index++, Types.INTEGER);  
                else
                  pstmt.setInt(index++, change.getProcessed());        
                pstmt.setInt(index++, change.getId());
                pstmt.addBatch();
                numOfRows++;
                // clearBatch empties the statement's queue for the next chunk. Resetting numOfRows
                // makes the next flush come again after 100 rows.
                if(numOfRows == batchSize)
                {
                    pstmt.executeBatch();
                    pstmt.clearBatch();
                    numOfRows = 0;
                }
            }

            // Sends the final partial chunk. It is skipped when the count is an exact multiple of
            // 100 or the collection is empty, so no empty batch is executed.
            if(numOfRows > 0)
              pstmt.executeBatch();
        }
        catch( java.sql.SQLException sqlex)
        {
            throw new CMAppException(sqlex);
        }
        finally
        {
            BaseSQLHelper.close(conn, pstmt);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Method: updateChangeHistoryNextStatus
    //
    //
    ///////////////////////////////////////////////////////////////////////////
    public void updateChangeHistoryNextStatus(VOChangeHistory change)
    throws CMAppException
    {
    // Changes only NEXT_STATUS of the row whose ID is the history's id. An id with no matching row
    // updates nothing and raises no error.
    String sqlStmt = "UPDATE CHANGE_HISTORY SET NEXT_STATUS = ? WHERE ID = ?";

    Connection conn = null;

    PreparedStatement pstmt = null;

    try
    {
        conn = SQLHelper.getConnection();
        pstmt = conn.prepareStatement(sqlStmt);
            int index = 1;
            pstmt.setInt(index++, change.getNextStatus());
            pstmt.setInt(index++, change.getId());
            pstmt.execute();
        }
    catch( java.sql.SQLException sqlex)
    {
        throw new CMAppException(sqlex);
    }
    finally
    {
        BaseSQLHelper.close(conn, pstmt);
    }
}
    

    ///////////////////////////////////////////////////////////////////////////
    // Method: logTAHistories
    //
    //
    ///////////////////////////////////////////////////////////////////////////
    public void logTAHistories(IClientContext context, VOChangeHistory history, ArrayList transferees )
    throws CMAppException
    {
        // A null list returns at once, and an empty list does nothing because the loop never runs.
        // Every entry must be a VONotifyUser.
        if (transferees == null)
        {
            return;
        }
        try
        {
            int size = transferees.size();
            for (int i= 0; i< size; i++)
            {
            	// One history row is logged per transferee. The user name, details and timestamps
            	// are computed inside the loop for each transferee.
            	VONotifyUser signOffUser = (VONotifyUser) transferees.get(i);
                int signOffUserID = signOffUser.getUserId();
            	// Service 11595 is looked up again for every transferee. resolveUserID gives the
            	// string that is passed into the transfer message.
            	IBaseUserService srv = (IBaseUserService) ServiceLookup.getService(11595);
            	String userName = srv.resolveUserID(context, signOffUserID);
            	// Details carry one message per configured language. For each language id the text
            	// is HISTORY_PATTERN, the id, ':' and the message resolved for that language's
            	// locale, and one more HISTORY_PATTERN closes the string. With languages 0 and 1
            	// and pattern P, the result is P0:msgP1:msgP.
            	IDName[] languages = AdminUtil.getLanguages();
        		String detailFinal ="";
            	for (int ii=0; ii<languages.length;ii++){
            		IDName language = languages[ii];            		
            		int langID = language.getID();            		            		
	            	Locale localeInner = AdminUtil.getLocaleById(langID);
            		detailFinal+=LocaleUtil.HISTORY_PATTERN + langID+":" + 
            		PCMessagesI18N.APDM_CHANGE_TRANSFER_AUTH.resolve(localeInner,new String[]{userName});
            	}
            	detailFinal+=LocaleUtil.HISTORY_PATTERN;
            	String details = detailFinal;            	
            	
            	Date currentTime = AServerDate.parseCurrentDate();
            	String strNow = AServerDate.format(currentTime);
            	int timeZoneOffset = history.getTimeZone();
            	// The offset from history.getTimeZone() is added straight to epoch milliseconds,
            	// so it is treated as milliseconds. For example, 3,600,000 moves the local time
            	// one hour ahead of the server time.
            	long clientTime = currentTime.getTime() + timeZoneOffset;
            	String strLocal = AServerDate.format(new Date(clientTime));
            	// Falls back to the previous status when the next status is 0. For example, prev 5
            	// and next 0 logs 5, while prev 5 and next 7 logs 7.
            	int changeStauts = (history.getNextStatus() == 0) ? history.getPrevStatus() : history.getNextStatus();
            	
            	BaseRouteDAO changeDAO = (BaseRouteDAO) ServiceLookup.getService(931).getObjectDAO();
            	// Passes the transferee's user type, the fixed values 4 and 70, processed 0, the
            	// transferee's process id, their id as text and a trailing 0. The order must match
            	// logTAHistory's parameters.
            	changeDAO.logTAHistory(context,
            		history.getId(), 
            		changeStauts, 
            		signOffUser.getUserType(), 
            		4,
            		70, 
                    history.getChangeId(),
                    history.getFindNumber(),
                    history.getAffectedItem(), 
                    history.getAffectedClass(),
                    strNow,
                    details,
                    history.getComments(),
                    0,
                    history.getClassId(),
                    strLocal,
                    timeZoneOffset,
                    signOffUser.getProcessId(),
                    String.valueOf(signOffUserID),
                    0); 
            }
           
        }
        catch( Exception sqlex)
        {
            throw new CMAppException(sqlex);
        }


    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Method: logEscalationHistories
    //
    //
    ///////////////////////////////////////////////////////////////////////////
    public void logEscalationHistories(IClientContext context, VOEscalation escalate, int escalatePeriod, ArrayList escalateReceivers, ArrayList expandedEscalateReceivers)
    throws CMAppException
    {
        // Nothing is logged without direct receivers, even if expanded receivers exist.
        // expandedEscalateReceivers must not be null, because its size is read below.
        if (escalateReceivers == null || escalateReceivers.size() == 0)
        {
            return;
        }
        try
        {
            // signoff user
            String signoffUser = null;
            // The signoff user id may name a group. isOrganizationID chooses between
            // resolveUserGroupID and resolveUserID, and the same test is applied to each receiver
            // below.
            if (IBaseUserGroupService.INSTANCE.isOrganizationID(escalate.getSignoffUser()))
                signoffUser = ((IBaseUserService) ServiceLookup.getService(11595)).resolveUserGroupID(context, escalate.getSignoffUser());
            else
                signoffUser = ((IBaseUserService) ServiceLookup.getService(11595)).resolveUserID(context, escalate.getSignoffUser());

            // escalate receivers
            StringBuffer escalateReceiverList = new StringBuffer();
            IBaseUserService srv = (IBaseUserService) ServiceLookup.getService(11595);
            for (int i=0; i<escalateReceivers.size(); i++)
            {
                VONotifyUser escalateReceiver = (VONotifyUser) escalateReceivers.get(i);
                int escalateReceiverID = escalateReceiver.getUserId();
                String userName = null;
                if (IBaseUserGroupService.INSTANCE.isOrganizationID(escalateReceiverID))
                    userName = srv.resolveUserGroupID(context, escalateReceiverID);
                else
                    userName = srv.resolveUserID(context, escalateReceiverID);

                // Names are joined with ';' and no trailing separator; receivers A, B and C give
                // A;B;C.
                if (i != 0)
                {
                    escalateReceiverList.append(";");
                }
                escalateReceiverList.append(userName);
            }

            // expanded escalate receiver
            IntArray expandedEscalateReceiverIDs = new IntArray();
            // These ids become the int array passed to logEscalationRemindHistory. appendUnique
            // keeps each id once, so an id listed twice is passed once.
            for (int i=0; i <expandedEscalateReceivers.size();i++ )
            {
                VONotifyUser expandedEscalateReceiver = (VONotifyUser) expandedEscalateReceivers.get(i);
                int expandedEscalateReceiverID = expandedEscalateReceiver.getUserId();
                expandedEscalateReceiverIDs.appendUnique(expandedEscalateReceiverID);
            }

            // local time follows the time zone of the context user
            int nUserID = context.getUserID();
            // Local time follows the calling context's user, not the signoff user. That user's
            // profile time zone and daylight-saving setting give an offset in milliseconds, which
            // is added to the current server time; an offset of -18,000,000 moves local time five
            // hours back.
            VOUserInfo userInfo = ((IBaseUserService) ServiceLookup.getService(11595)).getUserProfile(context, nUserID);
            int bias = AServerDate.getTimeZoneOffset(context.getLocale(), userInfo.getTimeZone(), userInfo.isDaylightSaving());

            Date currentTime = AServerDate.parseCurrentDate();
            java.util.Date localTime  = new java.util.Date(currentTime.getTime() + bias);

        	IDName[] languages = AdminUtil.getLanguages();
    		String detailFinal ="";

            for (int ii=0; ii < languages.length; ii++){
            	IDName language = languages[ii];            		
            	int langID = language.getID();            		            		
            	Locale localeInner = AdminUtil.getLocaleById(langID);
            	String detailsInner="";
	            // Event 64 uses APDM_ESCALATION and event 125 uses APDM_ESCALATION_ACK. Each
	            // switches to its _FF form when the FF version is non-zero, which adds that
	            // version as the first argument. Any other event type leaves an empty message for
	            // that language.
	            if( escalate.getEventType() == 64)
	            {
	                if(escalate.getFFVersion() == 0) 
	                	detailsInner = PCMessagesI18N.APDM_ESCALATION.resolve(localeInner,new String[]{signoffUser, escalateReceiverList.toString(), ""+escalatePeriod });
	                else
	                    detailsInner = PCMessagesI18N.APDM_ESCALATION_FF.resolve(localeInner,new String[]{Integer.toString(escalate.getFFVersion()), signoffUser, escalateReceiverList.toString(), ""+escalatePeriod });
	            }
	            else if( escalate.getEventType() == 125)
	            {
	                if(escalate.getFFVersion() == 0) 
	                    detailsInner = PCMessagesI18N.APDM_ESCALATION_ACK.resolve(localeInner,new String[]{signoffUser, escalateReceiverList.toString(), ""+ escalatePeriod });
	                else
	                    detailsInner = PCMessagesI18N.APDM_ESCALATION_ACK_FF.resolve(localeInner,new String[]{Integer.toString(escalate.getFFVersion()), signoffUser, escalateReceiverList.toString(), ""+ escalatePeriod });
	            }

	            // set details for receivers
	            detailFinal+=LocaleUtil.HISTORY_PATTERN + langID+":" + 
	            	detailsInner;
            }
            // This closing pattern after the last language gives the same P<id>:<text>…P layout as
            // logTAHistories.
            detailFinal+=LocaleUtil.HISTORY_PATTERN;
            String details = detailFinal;
            
            BaseRouteDAO changeDAO = (BaseRouteDAO) ServiceLookup.getService(931).getObjectDAO();
        	// Logged with the escalation's current status, previous status 0, the fixed value 4
        	// and processed 0. Server time comes first and user-local time later, both as
        	// formatted strings. The deduplicated expanded receiver ids are passed as an int
        	// array.
        	changeDAO.logEscalationRemindHistory(context, escalate.getCurrentStatus(),
                0,                  // prev status
                4,
                escalate.getEventType(),
                escalate.getChangeId(),
                escalate.getFindNumber(),
                escalate.getAffectedItem(),
                escalate.getAffectedClass(),
                AServerDate.format( currentTime ),
                details,
                escalate.getComments(),
                0,
                escalate.getClassId(),
                AServerDate.format( localTime ),
                escalate.getTimeZone(),
                escalate.getProcessId(),
                expandedEscalateReceiverIDs.toArray());

        }
        catch( Exception sqlex)
        {
            throw new CMAppException(sqlex);
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Method: logRemindHistories
    //
    //
    ///////////////////////////////////////////////////////////////////////////
    public void logRemindHistories(IClientContext context, VOChangeHistory change, int reminderPeriod, ArrayList receivers, ArrayList expandedReceivers)
    throws CMAppException
    {
        // Works like logEscalationHistories, except that the message has no signoff user and a
        // receiver that cannot be resolved is skipped instead of failing the whole call.
        if (receivers == null || receivers.size() == 0)
        {
            return;
        }
        try
        {
            StringBuffer receiversList = new StringBuffer();
            for (int i=0; i<receivers.size(); i++)
            {
                VONotifyUser receiver = (VONotifyUser) receivers.get(i);
                int receiverID = receiver.getUserId();
                try
                {
                    String userName = null;
                    if (IBaseUserGroupService.INSTANCE.isOrganizationID(receiverID))
                        userName = ((IBaseUserService) ServiceLookup.getService(11595)).resolveUserGroupID(context, receiverID);
                    else
                        userName = ((IBaseUserService) ServiceLookup.getService(11595)).resolveUserID(context, receiverID);

                    if (i != 0)
                    {
                        receiversList.append(";");
                    }
                    receiversList.append(userName);
                }
                catch (CMAppException ex)
                {
                    // Only error 393 is tolerated: it is logged at debug level and that receiver's
                    // name is left out of the list. Any other CMAppException ends the loop and is
                    // rewrapped by the outer catch, which takes any Exception.
                    if (ex.getErrorID() != 393 )
                    {
                        throw ex;
                    }
                    else  // user not found
                    {
                        LOG.debug("invalid userID : " + receiverID);
                    }
                }
            }

            // expanded receiver
            IntArray expandedReceiverIDs = new IntArray();
            // expandedReceivers must not be null. Its ids are deduplicated with appendUnique
            // before they are passed on.
            for (int i=0; i <expandedReceivers.size();i++ )
            {
                VONotifyUser expandedReceiver = (VONotifyUser) expandedReceivers.get(i);
                int expandedReceiverID = expandedReceiver.getUserId();
                expandedReceiverIDs.appendUnique(expandedReceiverID);
            }

            // local time follows the time zone of the context user
            int nUserID = context.getUserID();
            VOUserInfo userInfo = ((IBaseUserService) ServiceLookup.getService(11595)).getUserProfile(context, nUserID);
            // As in escalation logging, the offset comes from the context user's profile, not from
            // the change's TIMEZONE, which is passed separately below.
            int bias = AServerDate.getTimeZoneOffset(context.getLocale(), userInfo.getTimeZone(), userInfo.isDaylightSaving());

            Date currentTime = AServerDate.parseCurrentDate();
            java.util.Date localTime  = new java.util.Date(currentTime.getTime() + bias);
            
        	IDName[] languages = AdminUtil.getLanguages();
    		String detailFinal ="";

            for (int ii=0; ii < languages.length; ii++){
            	IDName language = languages[ii];            		
            	int langID = language.getID();            		            		
            	Locale localeInner = AdminUtil.getLocaleById(langID);
            	String detailsInner="";
	            // Event 63 selects APDM_REMINDER and 124 selects APDM_REMINDER_ACK, each in its
	            // _FF form when the FF version is non-zero. These are the two event types that
	            // loadReminders derives from signoff status 0 and 12; any other type gives an
	            // empty message.
	            if( change.getEventType() == 63)
	            {
	                if(change.getFFVersion() == 0)
	                   detailsInner = PCMessagesI18N.APDM_REMINDER.resolve(localeInner,new String[]{ receiversList.toString(), ""+ reminderPeriod });
	                else
	                   detailsInner = PCMessagesI18N.APDM_REMINDER_FF.resolve(localeInner,new String[]{Integer.toString(change.getFFVersion()),  receiversList.toString(), ""+ reminderPeriod });
	            }
	            else if( change.getEventType() == 124)
	            {
	                if(change.getFFVersion() == 0)
	                    detailsInner = PCMessagesI18N.APDM_REMINDER_ACK.resolve(localeInner,new String[]{ receiversList.toString(), ""+ reminderPeriod });
	                else
	                    detailsInner = PCMessagesI18N.APDM_REMINDER_ACK_FF.resolve(localeInner,new String[]{Integer.toString(change.getFFVersion()),  receiversList.toString(), ""+ reminderPeriod });
	            }
	            

	            // set details for receivers
	            detailFinal+=LocaleUtil.HISTORY_PATTERN + langID+":" + 
	            	detailsInner;
            }
            detailFinal+=LocaleUtil.HISTORY_PATTERN;
            String details = detailFinal;
            
            BaseRouteDAO changeDAO = (BaseRouteDAO) ServiceLookup.getService(931).getObjectDAO();
        	// Written through logEscalationRemindHistory, as escalations are, with the change's
        	// current status, previous status 0, the fixed value 4 and processed 0.
        	changeDAO.logEscalationRemindHistory(context, change.getCurrentStatus(),
                0,                  // prev status
                4,
                change.getEventType(),
                change.getChangeId(),
                change.getFindNumber(),
                change.getAffectedItem(),
                change.getAffectedClass(),
                AServerDate.format( currentTime ),
                details,
                change.getComments(),
                0,
                change.getClassId(),
                AServerDate.format( localTime ),
                change.getTimeZone(),
                change.getProcessId(),
                expandedReceiverIDs.toArray());

        }
        catch( Exception sqlex)
        {
            throw new CMAppException(sqlex);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Method: loadReminders
    //
    //
    ///////////////////////////////////////////////////////////////////////////
    public ArrayList loadReminders () throws CMAppException
    {
        // Covers signoffs of workflow processes with state code 0 and status type 2 or 3. The
        // decode maps signoff status 0 to event type 63 and any other status, here only 12, to
        // 124. Only signoffs with an assigned user and a remind flag of '0' are kept. W.STATE is
        // read as the current status and S.VERSION as the FF version.
        String sqlCmd =
          new StringBuffer()
          .append("SELECT S.PROCESS_ID, A.ID, A.USER_TYPE, A.USER_ID, ")
          .append("decode(S.SIGNOFF_STATUS, ")
          .append(0)
          .append(",")
          .append(63)
          .append(",")
          .append(124)
          .append("), A.CHANGE_ID, ")
          .append("A.CLASS_ID, A.COMMENTS, A.PROCESSED, A.DETAILS, ")
          .append("A.NEXT_STATUS, A.PREV_STATUS, ")
          .append("A.FIND_NUMBER, A.AFFECTED_ITEM, A.AFFECTED_OBJECT_CLASS, A.TIMEZONE, A.TIMESTAMP, A.LOCAL_DATE, ")
          .append(" W.STATE, S.VERSION ")
          .append(" FROM CHANGE_HISTORY A, SIGNOFF S, WORKFLOW_PROCESS W ")
          .append(" WHERE A.ID = S.HISTORY_ID ")
          .append(" AND W.STATE_CODE = ")
          .append(0)
          .append(" AND (W.STATUSTYPE = ")
          .append(2)
          .append(" OR W.STATUSTYPE = ")
          .append(3)
          .append(")")
          .append(" AND (S.SIGNOFF_STATUS = ")
          .append(0)
          .append(" or ")
          .append("S.SIGNOFF_STATUS = ")
          .append(12)
          .append(")")
          .append(" AND  ")
          .append(DAOUtil.subString())
          .append("(S.FLAGS, ")
          .append(FLAG_REMIND_BIT)
          .append(",1) = '0' ")
          .append(" AND S.USER_ASSIGNED <> 0")
          .append(" AND S.PROCESS_ID = W.ID")
          .toString();

        // Skips WORKFLOW_PROCESS and covers only histories of class 2000008297 or 6159. It returns
        // the literal 6357 in the status column, so every row from this query gets current status
        // 6357. The decode, flag and assigned-user filters match the first query.
        String sqlCmdFF =
          new StringBuffer()
          .append("SELECT S.PROCESS_ID, A.ID, A.USER_TYPE, A.USER_ID, ")
          .append("decode(S.SIGNOFF_STATUS, ")
          .append(0)
          .append(",")
          .append(63)
          .append(",")
          .append(124)
          .append("), A.CHANGE_ID, ")
          .append("A.CLASS_ID, A.COMMENTS, A.PROCESSED, A.DETAILS, ")
          .append("A.NEXT_STATUS, A.PREV_STATUS, ")
          .append("A.FIND_NUMBER, A.AFFECTED_ITEM, A.AFFECTED_OBJECT_CLASS, A.TIMEZONE, A.TIMESTAMP, A.LOCAL_DATE, ")
          .append(6357)
          .append(", S.VERSION ")
          .append(" FROM CHANGE_HISTORY A, SIGNOFF S")
          .append(" WHERE A.ID = S.HISTORY_ID ")
          .append(" AND (S.SIGNOFF_STATUS = ")
          .append(0)
          .append(" or ")
          .append("S.SIGNOFF_STATUS = ")
          .append(12)
          .append(")")
          .append(" AND  ")
          .append(DAOUtil.subString())
          .append("(S.FLAGS, ")
          .append(FLAG_REMIND_BIT)
          .append(",1) = '0' ")
          .append(" AND S.USER_ASSIGNED <> 0")
          .append(" AND A.CLASS_ID IN (")
          .append(2000008297)
          .append(",")
          .append(6159)
          .append(")")
          .toString();
          
        // some reminders could expire, according to configuration
        int reminderTimeUnit = AgileUtil.getPropertyInt("pcm.notification.RemindTimeUnit");
        // Index 0 of the maximum notification periods is the reminder limit; loadEscalations reads
        // index 1. A value of 0 or less leaves both queries without an age limit.
        int maxReminderPeriod = AgAdminData.getMaxNotificationPeriod().get(0);
        if (maxReminderPeriod > 0)
        {
            // Integer division converts periods of reminderTimeUnit seconds into whole days. For
            // example, 7 periods of 86400 s give 7 days, but 30 periods of 3600 s give 108000 /
            // 3600 / 24 = 1 day, because the remainder is dropped.
            int maxReminderDays = (maxReminderPeriod * reminderTimeUnit / 3600 / 24);
            // Keeps histories logged within maxReminderDays + 2 days of SYSDATE; 7 days gives
            // A.TIMESTAMP > SYSDATE - 2 - 7. The same clause goes onto both queries so they age
            // out rows alike.
            String timestamp = " AND A.TIMESTAMP > SYSDATE - 2 - " +  maxReminderDays;
            sqlCmd = sqlCmd + timestamp;
            sqlCmdFF = sqlCmdFF + timestamp;
        }

        Connection conn = null;
        ResultSet rset = null;
        Statement stmt = null;
        ArrayList histories = new ArrayList();
        try
        {

            conn = SQLHelper.getConnection();
            stmt = conn.createStatement();

            // Both queries run on one Statement. Running the second closes this ResultSet, which
            // is why the finally block has only the last one to close.
            rset = stmt.executeQuery(sqlCmd);
            // the map drops duplicates across both queries
            HashMap map = new HashMap();
            while( rset.next() )
            {
                int index = 1;
                VOChangeHistory history = new VOChangeHistory();
                history.setProcessId(rset.getInt(index++));
                // PROCESS_ID is column 1 and the shared history columns follow from index 2.
                // W.STATE, or the literal 6357, is read at 19 and S.VERSION at 20.
                index = loadChangeHistory(history, rset, index);
                
                history.setCurrentStatus(rset.getInt(index++));
                history.setFFVersion(rset.getInt(index++));
                // Duplicates are judged by VOChangeHistory's equals and hashCode. The entry seen
                // first wins, so a row from the second query that equals one from the first is
                // dropped.
                if( map.get(history) == null)
                {
                    histories.add(history);
                    map.put(history, history);
                }

            }

            rset = stmt.executeQuery(sqlCmdFF);

            while( rset.next() )
            {
                int index = 1;
                VOChangeHistory history = new VOChangeHistory();
                history.setProcessId(rset.getInt(index++));
                index = loadChangeHistory(history, rset, index);
                history.setCurrentStatus(rset.getInt(index++));
                history.setFFVersion(rset.getInt(index++));
                if( map.get(history) == null)
                {
                    histories.add(history);
                    map.put(history, history);
                }

            }
            
        }
        catch( java.sql.SQLException sqlex)
        {
            throw new CMAppException(sqlex);
        }
        finally
        {
            BaseSQLHelper.close(conn, stmt, rset);
        }

        return histories;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Method: getNotifyUsers
    //
    //
    ///////////////////////////////////////////////////////////////////////////
    public ArrayList getNotifyUsers (int changeHistoryId) throws CMAppException
    {
        String sqlStmt;
        // An id of 16 switches to another lookup: signoffs are matched on SIGNOFF_HISTORYID
        // instead of HISTORY_ID, the process id column is the constant 0, and no status filter
        // applies.
        if(changeHistoryId != 16)
        {
            sqlStmt = "SELECT USER_ASSIGNED, REQUIRED, PROCESS_ID FROM SIGNOFF WHERE HISTORY_ID = ? ";
            // For every other id, signoffs with status 1, 5, 6, 7, 8 or 13 are left out.
            sqlStmt += " AND SIGNOFF_STATUS NOT IN  (1, 5, 7, 13, 6, 8) ";
        }
        else
        {
            // 0 is set for process id.
            sqlStmt = "SELECT USER_ASSIGNED, REQUIRED, 0 FROM SIGNOFF WHERE SIGNOFF_HISTORYID = ? ";
        }

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;

        try
        {
            conn = SQLHelper.getConnection();
            pstmt = conn.prepareStatement (sqlStmt);

            int index = 1;
            pstmt.setInt(index++, changeHistoryId);
            rset = pstmt.executeQuery();

            ArrayList receivers = new ArrayList();
            // The map drops duplicate receivers by VONotifyUser's equals and hashCode, while the
            // list keeps them in first-seen order.
            HashMap map = new HashMap();

            while (rset.next ())
            {
                int column = 1;
                int id = rset.getInt(column++);
                int type = rset.getInt(column++);
                int processid = rset.getInt(column++);

                // The REQUIRED column is passed to VONotifyUser as its type. addNotifyUser writes
                // its userType into this same column.
                VONotifyUser user = new VONotifyUser(id, type, processid);
                if ( map.get(user) == null)
                {
                    receivers.add(user);
                    map.put(user, user);
                }
            }

            return receivers;
        }
        catch (SQLException ex)
        {
            throw new CMAppException (ex);
        }
        finally
        {
            BaseSQLHelper.close(conn, pstmt, rset);
        }
    }

    public void addNotifyUser(int[] userIds, int userType, int processId,
                              int changeId, int state, int historyId)
        throws CMAppException
    {
        // Inserts one SIGNOFF row per user id. All rows share the change, process and history ids,
        // with userType in REQUIRED and state in SIGNOFF_STATUS. FLAGS is not set here;
        // setSignOffFlags handles a null FLAGS.
        String sqlstmt =
        "INSERT INTO SIGNOFF " +
        "(ID, CHANGE_ID, PROCESS_ID, USER_ASSIGNED, REQUIRED, SIGNOFF_STATUS, HISTORY_ID) " +
        "VALUES (?, ?, ?, ?, ?, ?, ?)";

        Connection conn = null;
        PreparedStatement pstmt = null;

        try
        {
            conn = SQLHelper.getConnection();
            pstmt = conn.prepareStatement(sqlstmt);
            for(int i = 0; i< userIds.length; i++)
            {
                int index = 1;
                // Each row takes a fresh id from IDGenerator.getNextID(1) while the batch is
                // built, so ids are used up even if executeBatch fails later.
                int signOffId = IDGenerator.getNextID(1);
                pstmt.setInt(index++, signOffId);
                pstmt.setInt(index++, changeId);
                pstmt.setInt(index++, processId);
                pstmt.setInt(index++, userIds[i]);
                pstmt.setInt(index++, userType);
                pstmt.setInt(index++, state);
                pstmt.setInt(index++, historyId);
                pstmt.addBatch();
            }
            // All rows go out in one batch; an empty userIds array queues nothing.
            pstmt.executeBatch();

        }
        catch( java.sql.SQLException sqlex)
        {
            throw new CMAppException(sqlex);
        }
        finally{
            BaseSQLHelper.close(conn, pstmt);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Method: getRemindUsers
    //
    //
    ///////////////////////////////////////////////////////////////////////////
    public ArrayList getRemindUsers (int changeHistoryId, int remindSeconds) throws CMAppException
    {
        // Returns signoffs with status 0 or 12 for the history, but only when that history's
        // TIMESTAMP is older than now minus remindSeconds. For example, remindSeconds 3600 returns
        // nothing for a history logged 30 minutes ago. Unlike the three-argument overload,
        // signoffs with assigned user 0 are not excluded.
        String sqlStmt = "SELECT S.USER_ASSIGNED, S.REQUIRED, S.PROCESS_ID " +
                         " FROM SIGNOFF S, CHANGE_HISTORY H " +
                         "WHERE H.ID = ? " +
                         " AND H.ID = S.HISTORY_ID " +
                         " AND (S.SIGNOFF_STATUS = 0 or S.SIGNOFF_STATUS = 12)"+
                         " AND (H.TIMESTAMP < ?)";

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;

        try
        {
            conn = SQLHelper.getConnection();
            pstmt = conn.prepareStatement (sqlStmt);
            int index = 1;
            pstmt.setInt(index++, changeHistoryId);
            java.util.Date currentDate = new java.util.Date();
            // The cutoff uses the JVM clock, not the database clock. remindSeconds * 1000L is long
            // arithmetic, so large values do not overflow int.
            pstmt.setTimestamp(index++, new java.sql.Timestamp(currentDate.getTime() - (remindSeconds * 1000L)));
            rset = pstmt.executeQuery();

            HashMap map = new HashMap();
            ArrayList receivers = new ArrayList();
            while ( rset.next() )
            {
                int column = 1;
                int id = rset.getInt(column++);
                int type = rset.getInt(column++);
                int processid = rset.getInt(column++);
                VONotifyUser user = new VONotifyUser(id, type, processid);
                if (map.get(user) == null)
                {
                    receivers.add(user);
                    map.put(user, user);
                }
            }
            return receivers;
        }
        catch( java.sql.SQLException ex)
        {
            throw new CMAppException(ex);
        }
        finally
        {
            BaseSQLHelper.close(conn, pstmt, rset);
        }
    }

    /**
     * For the specified signoff event, get the associated signoff users who should receive a reminder.
     *
     * @param changeHistoryId    the ID of the signoff history event of interest
     * @param eventType          specifies whether processing should focus on reminders, or escalation-acks
     * @param remindSeconds      specifies the how long signoff users must wait before receiving a reminder
     * @return the list of users who should receive remider
     */
    public ArrayList getRemindUsers (int changeHistoryId, int eventType, int remindSeconds) throws CMAppException
    {

        int signoffStatus = -1;  //this will cause this method to return no rows.
        // Event 63 selects status 0 and 124 selects status 12, the reverse of the decode in
        // loadReminders. Each reminder entry therefore looks up only the signoffs in the status
        // that produced it.
        if (eventType == 63)
        {
            signoffStatus = 0;
        }
        else if (eventType == 124)
        {
            signoffStatus = 12;
        }

        // The status is placed into the SQL as a literal, and the branch above makes it -1, 0 or
        // 12. The history id and the cutoff are bound. Signoffs with USER_ASSIGNED 0 are excluded,
        // as in loadReminders.
        String sqlStmt = "SELECT S.USER_ASSIGNED, S.REQUIRED, S.PROCESS_ID " +
                         " FROM SIGNOFF S, CHANGE_HISTORY H " +
                         "WHERE H.ID = ? " +
                         " AND H.ID = S.HISTORY_ID" +
                         " AND S.USER_ASSIGNED <>0 "+
                         " AND S.SIGNOFF_STATUS = " + signoffStatus +
                         " AND (H.TIMESTAMP < ?)";
                         
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;

        try
        {
            conn = SQLHelper.getConnection();
            pstmt = conn.prepareStatement (sqlStmt);
            int index = 1;
            pstmt.setInt(index++, changeHistoryId);
            java.util.Date currentDate = new java.util.Date();
            // The cutoff is now minus remindSeconds; with 86400, only histories logged more than a
            // day before the call qualify.
            pstmt.setTimestamp(index++, new java.sql.Timestamp(currentDate.getTime() - (remindSeconds * 1000L)));
            rset = pstmt.executeQuery();

            HashMap map = new HashMap();
            ArrayList receivers = new ArrayList();
            while ( rset.next() )
            {
                int column = 1;
                int id = rset.getInt(column++);
                int type = rset.getInt(column++);
                int processid = rset.getInt(column++);
                VONotifyUser user = new VONotifyUser(id, type, processid);
                if (map.get(user) == null)
                {
                    receivers.add(user);
                    map.put(user, user);
                }
            }
            return receivers;
        }
        catch( java.sql.SQLException ex)
        {
            throw new CMAppException(ex);
        }
        finally
        {
            BaseSQLHelper.close(conn, pstmt, rset);
        }
    }

    ////////////////////////////////////////////////
    // The FLAGS column holds 32 '0'/'1' characters; this sets character
    // number 'bit' of the change's FLAGS to '1'.
    ////////////////////////////////////////////////
    private void setChangeFlags(VOChangeHistory changehistory, int bit)
        throws CMAppException
    {   
        // Builds prefix, '1' and suffix. For bit 16 that is SUBSTR(FLAGS,1,15), then '1', then
        // SUBSTR(FLAGS,17,16), so characters 1–15 and 17–32 keep their values and only character
        // 16 changes. The concatenation operator comes from DAOUtil.getConcatSign, and the int
        // change id is appended straight into the WHERE clause.
        String sqlStmt =
         new StringBuilder()
         .append("UPDATE CHANGE SET FLAGS = ")
         .append("  ")
         .append(DAOUtil.subString())
         .append("(FLAGS, 1 ,")
         .append(bit - 1)
         .append(") ")
         .append(DAOUtil.getConcatSign())
         .append(" '1' ")
         .append(DAOUtil.getConcatSign())
         .append(" ")
         .append("  ")
         .append(DAOUtil.subString())
         .append("(FLAGS, ")
         .append(bit + 1)
         .append(",")
         .append(32 - bit)
         .append(")")
         .append(" WHERE ID= ")
         .append(changehistory.getChangeId())
         .toString();

        Connection conn = null;
        Statement stmt = null;

        try
        {
            conn = SQLHelper.getConnection();
            stmt = conn.createStatement();
            stmt.execute(sqlStmt);
        }
        catch( java.sql.SQLException ex)
        {
            throw new CMAppException(ex);
        }
        finally
        {
            BaseSQLHelper.close(conn, stmt);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Sets character number 'bit' of SIGNOFF.FLAGS to '1' for the given users of a history;
    // a null FLAGS is treated as all '0'.
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void setSignOffFlags(Collection notifyUsers, int historyId, int bit)
        throws CMAppException
    {
	// The IN clause lists the ids of the given notify users. Only those users' signoff rows for
	// this history are updated.
	int[] userIds = VONotifyUser.toUserIds(notifyUsers);
	    // Same splice as setChangeFlags, but each part falls back to zeros when FLAGS is null. For
	    // bit 2, the prefix is the first character of FLAGS or '0', and the suffix is FLAGS from
	    // character 3 or 30 zeros. A null FLAGS therefore becomes '01' followed by 30 zeros.
	    String sqlStmt =
         "UPDATE SIGNOFF SET FLAGS = "
         + DAOUtil.subString(DAOUtil.isNull("flags", "'"+StringUtil.dup("0",bit-1)+"'"),1,bit-1)
         + DAOUtil.getConcatSign() + " '1' " +
         DAOUtil.getConcatSign() + " " +
         DAOUtil.isNull(DAOUtil.subString("flags", bit + 1), "'"+ StringUtil.dup("0",32 - bit)+"'" )+
         " WHERE "+ SQLHelper.createInClause("USER_ASSIGNED",userIds)+
         " AND HISTORY_ID="+historyId;

        Connection conn = null;
        Statement stmt = null;
        try
        {
            conn = SQLHelper.getConnection();
            stmt = conn.createStatement();
            stmt.execute(sqlStmt);
        }
        catch( java.sql.SQLException ex)
        {
            throw new CMAppException(ex);
        }
        finally
        {
            BaseSQLHelper.close(conn, stmt);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Flag bits 15 (for stop ship) and 16 (for deviation) of the CHANGE table.
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Updates the change where this change is stored with expiration bit
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void setExpireFlags(VOChangeHistory changehistory)
        throws CMAppException
    {
        // loadDeviationsToExpire requires position 16 to be '0', so once it is set the change
        // stops being returned as a deviation to expire.
        setChangeFlags(changehistory, 16 );
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Updates the change where this change is stored with resume
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void setResumeFlags(VOChangeHistory changehistory)
        throws CMAppException
    {
        // Position 15 is the one tested by loadStopShipsToResume, so a flagged stop ship is not
        // returned again.
        setChangeFlags(changehistory, 15 );
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Updates the qcr where this audit is stored with reminder scheduled
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void setAuditReminderFlags(VOChangeHistory changehistory)
        throws CMAppException
    {
        // Applies the setChangeFlags splice at position 16 to the QCR table, whose FLAGS character
        // 16 loadAuditToRemind tests. The id in the WHERE clause is the QCR id that
        // loadAuditToRemind stored as changeId.
        int bit = 16;
        StringBuffer sql = new StringBuffer();
        sql.append("UPDATE QCR SET FLAGS = ");
        sql.append("  "+ DAOUtil.subString() + "(FLAGS, 1 ,");
        sql.append(bit - 1);
        sql.append(") " + DAOUtil.getConcatSign() + " '1' " + DAOUtil.getConcatSign() + " ");
        sql.append("  "+ DAOUtil.subString() +"(FLAGS, ");
        sql.append(bit + 1);
        sql.append(",").append(32 - bit);
        sql.append(")");
        sql.append(" WHERE ID= ");
        sql.append(changehistory.getChangeId());

        Connection conn = null;
        Statement stmt = null;

        try
        {
            conn = SQLHelper.getConnection();
            stmt = conn.createStatement();
            stmt.execute(sql.toString());
        }
        catch( java.sql.SQLException ex)
        {
            throw new CMAppException(ex);
        }
        finally
        {
            BaseSQLHelper.close(conn, stmt);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Updates the signoff table, setting remind bit to signoff users
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void setRemindFlags( Collection reminderUsers, int historyId )
        throws CMAppException
    {
        // Once set, loadReminders, which requires this character to be '0', no longer returns
        // these signoffs.
        setSignOffFlags(reminderUsers, historyId, FLAG_REMIND_BIT );
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Updates the signoff table, setting escalation bit to signoff users
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void setEscalateFlags( Collection signOffUsers, int historyId )
        throws CMAppException
    {
        // Sets position 2, and loadEscalations skips signoffs with '1' there.
        setSignOffFlags(signOffUsers, historyId, FLAG_ESCALTE_BIT );
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Loads the pending escalations, each with its signoff user and signoff id.
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    public ArrayList loadEscalations () throws CMAppException
    {
        // Shares the history columns of loadReminders, but the decode gives 64 for signoff status
        // 0 and 125 otherwise, and only 12 passes the filter. USER_ASSIGNED and S.ID follow
        // LOCAL_DATE, then W.STATE and S.VERSION. The filters match loadReminders, except that the
        // escalate flag replaces the remind flag and USER_ASSIGNED <> 0 is not required.
        String sqlCmd =
          new StringBuffer()
          .append("SELECT S.PROCESS_ID, A.ID, A.USER_TYPE, A.USER_ID, ")
          .append("decode(S.SIGNOFF_STATUS, ")
          .append(0)
          .append(",")
          .append(64)
          .append(",")
          .append(125)
          .append("), A.CHANGE_ID, ")
          .append("A.CLASS_ID, A.COMMENTS, A.PROCESSED, A.DETAILS, ")
          .append(" A.NEXT_STATUS, A.PREV_STATUS, ")
          .append("A.FIND_NUMBER, A.AFFECTED_ITEM, A.AFFECTED_OBJECT_CLASS, A.TIMEZONE, A.TIMESTAMP, A.LOCAL_DATE, ")
          // Additional columns unique to this resultset are appended below:
          .append("S.USER_ASSIGNED, S.ID, ")
          .append("W.STATE, S.VERSION ")
          .append(" FROM CHANGE_HISTORY A, SIGNOFF S, WORKFLOW_PROCESS W ")
          .append(" WHERE A.ID = S.HISTORY_ID ")
          .append(" AND W.STATE_CODE = ")
          .append(0)
          .append(" AND (W.STATUSTYPE = ")
          .append(2)
          .append(" OR W.STATUSTYPE = ")
          .append(3)
          .append(")")
          .append(" AND (S.SIGNOFF_STATUS = ")
          .append(0)
          .append(" or ")
          .append("S.SIGNOFF_STATUS = ")
          .append(12)
          .append(")")
          .append(" AND  ")
          .append(DAOUtil.subString())
          .append("(S.FLAGS, ")
          .append(FLAG_ESCALTE_BIT)
          .append(",1) = '0' ")
          .append(" AND S.PROCESS_ID = W.ID")
          .toString();

        // Like the FF query in loadReminders: no workflow join, classes 2000008297 and 6159 only,
        // and the literal 6357 in the current-status column.
        String sqlCmdFF =
          new StringBuffer()
          .append("SELECT S.PROCESS_ID, A.ID, A.USER_TYPE, A.USER_ID, ")
          .append("decode(S.SIGNOFF_STATUS, ")
          .append(0)
          .append(",")
          .append(64)
          .append(",")
          .append(125)
          .append("), A.CHANGE_ID, ")
          .append("A.CLASS_ID, A.COMMENTS, A.PROCESSED, A.DETAILS, ")
          .append(" A.NEXT_STATUS, A.PREV_STATUS, ")
          .append("A.FIND_NUMBER, A.AFFECTED_ITEM, A.AFFECTED_OBJECT_CLASS, A.TIMEZONE, A.TIMESTAMP, A.LOCAL_DATE, ")
          // Additional columns unique to this resultset are appended below:
          .append("S.USER_ASSIGNED, S.ID, ")
          .append(6357)
          .append(", S.VERSION ")
          .append(" FROM CHANGE_HISTORY A, SIGNOFF S")
          .append(" WHERE A.ID = S.HISTORY_ID ")
          .append(" AND (S.SIGNOFF_STATUS = ")
          .append(0)
          .append(" or ")
          .append("S.SIGNOFF_STATUS = ")
          .append(12)
          .append(")")
          .append(" AND  ")
          .append(DAOUtil.subString())
          .append("(S.FLAGS, ")
          .append(FLAG_ESCALTE_BIT)
          .append(",1) = '0' ")
          .append(" AND A.CLASS_ID IN (")
          .append(2000008297)
          .append(",")
          .append(6159)
          .append(")")
          .toString();
          
        // some escalations could expire, according to configuration
        int escalationTimeUnit = AgileUtil.getPropertyInt("pcm.notification.RemindTimeUnit");
        // Index 1 of the maximum notification periods is the escalation limit. The day conversion
        // and the SYSDATE - 2 - days clause work as in loadReminders.
        int maxEscalationPeriod = AgAdminData.getMaxNotificationPeriod().get(1);
        if (maxEscalationPeriod > 0)
        {
            int maxescalationDays = (maxEscalationPeriod * escalationTimeUnit / 3600 / 24);
            String timestamp = " AND A.TIMESTAMP > SYSDATE - 2 - " +  maxescalationDays;
            sqlCmd = sqlCmd + timestamp;
            sqlCmdFF = sqlCmdFF + timestamp;
        }
        
        Connection conn = null;
        ResultSet rset = null;
        Statement stmt = null;
        ArrayList escalates = new ArrayList();
        try
        {
            conn = SQLHelper.getConnection();
            stmt = conn.createStatement();

            rset = stmt.executeQuery(sqlCmd);
            while( rset.next() )
            {
                int index = 1;
                VOEscalation escalate = new VOEscalation();
                escalate.setProcessId(rset.getInt(index++));
                // Columns are PROCESS_ID 1, shared history columns 2–18, USER_ASSIGNED 19, S.ID 20
                // and current status 21. The signoff user and signoff id travel with the
                // escalation for updateTA_ESC and the logging step.
                index = loadChangeHistory(escalate, rset, index);
                // additional information in escalation
                int signoffUser = rset.getInt(index++);
                int signoffID = rset.getInt(index++);
                escalate.setCurrentStatus(rset.getInt(index++));
                // This query's S.VERSION, column 22, is not read here; the FF version is always 0
                // for these rows. The second query reads that column instead.
                escalate.setFFVersion(0);
                escalate.setSignoffUser(signoffUser);
                escalate.setSignoffID(signoffID);
                escalates.add(escalate);

            }
            rset = stmt.executeQuery(sqlCmdFF);

            while( rset.next() )
            {
                int index = 1;
                VOEscalation escalate = new VOEscalation();
                escalate.setProcessId(rset.getInt(index++));
                index = loadChangeHistory(escalate, rset, index);
                // additional information in escalation
                int signoffUser = rset.getInt(index++);
                int signoffID = rset.getInt(index++);
                escalate.setCurrentStatus(rset.getInt(index++));
                escalate.setFFVersion(rset.getInt(index++));
                escalate.setSignoffUser(signoffUser);
                escalate.setSignoffID(signoffID);
                // No deduplication is done between the two queries, unlike loadReminders, so a
                // signoff matched by both yields two entries.
                escalates.add(escalate);
            }
        }
        catch( java.sql.SQLException sqlex)
        {
            throw new CMAppException(sqlex);
        }
        finally
        {
            BaseSQLHelper.close(conn, stmt, rset);
        }

        return escalates;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    // This method is used during escalation.  Since we need a mapping between the escalation receivers
    // and the original signed off users, we store these information in the ta_esc table.
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void updateTA_ESC(VONotifyUser[] userList, VOEscalation escalate)
        throws CMAppException
    {
        // Each receiver gets one TA_ESC row. The row links the receiver (TOUSER) to the escalated
        // signoff id, the change id and the class, with FROMUSER and TA_ID set to 0.
        int signoffID = escalate.getSignoffID();
        int changeID = escalate.getChangeId();
        int changeClass = escalate.getClassId();

        String insertCmd = "INSERT INTO TA_ESC (ID, SIGNOFF_ID, FROMUSER, TOUSER, TA_ID, OBJECT_ID, CLASS) VALUES (?, ?, 0, ?, 0, ?, ?)";

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try
        {
              conn = SQLHelper.getConnection();
              ps = conn.prepareStatement(insertCmd);

              // A null userList counts as empty; executeBatch still runs with nothing queued.
              int size = 0;
              if (userList != null)
              {
                  size = userList.length;
              }

              for (int i=0; i<size; i++)
              {
                   ps.setInt(1, IDGenerator.getNextID(1));
                   ps.setInt(2, signoffID);
                   ps.setInt(3, userList[i].getUserId());
                   ps.setInt(4, changeID);
                   ps.setInt(5, changeClass);
                   ps.addBatch();
              }
              ps.executeBatch();
        }
        catch( java.sql.SQLException sqlex)
        {
            throw new CMAppException(sqlex);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    // before starting the escalation, we need to delete all the escalation info from ta_esc table that have
    // already signed off.
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void purgeTransferAuthEscalation()
        throws CMAppException
    {
        // Deletes TA_ESC rows whose signoff status is neither 0 nor 12, the two statuses
        // loadEscalations selects. A mapping therefore lasts only while its signoff is in one of
        // those statuses. Rows whose SIGNOFF_ID has no SIGNOFF row are not matched by the inner
        // join and are kept.
        StringBuffer sqlCmd =
            new StringBuffer()
            .append("DELETE FROM TA_ESC WHERE SIGNOFF_ID IN (SELECT A.SIGNOFF_ID FROM ")
            .append("TA_ESC A, SIGNOFF B WHERE A.SIGNOFF_ID = B.ID AND ")
            .append("(B.SIGNOFF_STATUS != ")
            .append(0)
            .append(" and ")
            .append("B.SIGNOFF_STATUS != ")
            .append(12)
            .append("))");

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            // executeUpdate returns the number of deleted rows, and the value is not used here.
            ps.executeUpdate();
        }
        catch( java.sql.SQLException sqlex)
        {
            throw new CMAppException(sqlex);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }
    }


    /*
     * check whether the original change is still pending
     */
    public boolean ifOriginalPending(int changid) throws CMAppException {
        String sqlcmd = "SELECT COUNT(*) FROM WORKFLOW_PROCESS WHERE CHANGE_ID = ?";

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        int count =0;
        try {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement (sqlcmd);
            ps.setInt(1, changid);
            rset = ps.executeQuery();
            if (rset.next()) {
                count = rset.getInt(1);
            }
        } catch (SQLException e) {
            // Converts the exception through CMAppException.convertException instead of the
            // constructor used in the other methods.
            throw CMAppException.convertException(e);
        } finally {
            BaseSQLHelper.close(conn, ps, rset);
        }

        // Returns true only when no WORKFLOW_PROCESS row references the change id. COUNT(*) always
        // returns one row, so count is 0 exactly in that case.
        return count==0;
    }
}
