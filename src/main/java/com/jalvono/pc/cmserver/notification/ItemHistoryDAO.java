/*
 * Reads and writes ITEM_HISTORY rows and their ITEM_HISTORY2 recipient rows over JDBC.
 * loadItemHistories first collects the distinct classes that have pending rows, then reads every
 * such row in one UNION ALL query; each part of that query is assembled from
 * getCustomSelectAttAndFromCaluse (per-class table and extra columns) and getCustomWhereClause
 * with getNormalJoinCriteria (action, join and class filters). updateItemHistories then rewrites
 * the action of the loaded rows in chunks, insertItemHistories adds rows and stores DETAILS as a
 * CLOB, and loadNotifyUsers and insertNotifyUser read and write recipient user ids keyed by event
 * id. Most methods take their own connection from SQLHelper and close it in finally, and callers
 * share one lazily created instance through getInstance.
 */
package com.jalvono.pc.cmserver.notification;

import com.jalvono.pc.cmserver.base.BaseServiceUtils;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.collections.CollectionFactory;
import com.jalvono.util.collections.IIntHashSet;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.IOException;
import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ItemHistoryDAO {

	/**
	 * One-character string holding the character with code 1.
	 */
	public static final String DELIMITER_CHAR = new Character((char) 1).toString();

	/**
	 * Largest number of histories handled per statement loop in the update methods; for example,
	 * 250 histories are processed as chunks of 100, 100 and 50.
	 */
	private static final int BATCH_SIZE = 100;

    public static final transient ICMLogger LOG = CMLogFactory
            .getLogger(ItemHistoryDAO.class.getName());

    /**
     * Read once when the class is initialised, so a later change of the logger level does not
     * change this flag.
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    /**
     * Stays null until the first getInstance call creates it.
     */
    static ItemHistoryDAO _dao = null;

    /** Constructors */

    private ItemHistoryDAO() {
    }

    /**
     * retrieves the instance this factory is holding
     * 
     * @return instance this factory is holding
     * @algorithm : check instance != null create object
     */
    /*
     * It uses Singleton pattern
     */
    public static ItemHistoryDAO getInstance() {

        // Only the first call creates the instance; later calls return that same object.
        if (_dao == null) {
            _dao = new ItemHistoryDAO();
        }
        return _dao;
    }
    
	/**
	 * Tries to lock the rows with ACTION 6 through SELECT ... FOR UPDATE NOWAIT. It returns true
	 * when the query runs, even if no rows match, and false when the database reports error 54;
	 * any other SQL error is wrapped in CMAppException. With NOWAIT a busy row is reported at once
	 * instead of blocking the caller.
	 */
	public boolean lockItemHistories() throws CMAppException {
		String sqlStmt = " SELECT C.ID FROM ITEM_HISTORY C WHERE ACTION = 6 FOR UPDATE NOWAIT "; 
		Connection conn = null;
		Statement stmt = null;
		ResultSet rset = null;
		boolean lock = false;
		try {
			conn = SQLHelper.getConnection();
			stmt = conn.createStatement();
			rset = stmt.executeQuery(sqlStmt);
			// Set only after executeQuery returns; the selected rows are never read.
			lock = true;
		} catch (SQLException sqlex) {
			// error code 54: resource busy, the rows are locked by someone else
			if (sqlex.getErrorCode() == 54) {
				lock = false;
			} else {
				throw new CMAppException(sqlex);
			}
		} finally {
			// The row locks last until the caller's transaction ends; closing its connection here
			// does not release them.
			BaseSQLHelper.close(conn, stmt, rset);
		}
		return lock;		
	}
	
	public void unlockItemHistories() throws CMAppException {
	}
	
    /**
     * Uses one connection for two queries: the first finds which classes have rows with the listed
     * actions, and the second reads all those rows at once. Returns an empty list, never null,
     * when no class qualifies. A class id that neither helper switch handles makes them throw
     * IllegalArgumentException, which is unchecked, so it passes the SQLException catch and
     * reaches the caller after finally closes the connection.
     */
    public ArrayList loadItemHistories() throws CMAppException {
		if(DEBUG) LOG.debug("load item histories");
        Connection conn = null;
        ResultSet rset = null;
        Statement stmt = null;
        ArrayList histories = new ArrayList();
		// A set, so each class appears once however many history rows it has.
		IIntHashSet classSet = CollectionFactory.getIntHashSet();

        try {
			
			// Load only specific item classes
			StringBuffer reqClass = new StringBuffer("SELECT CLASS FROM ITEM_HISTORY WHERE ACTION IN (");
			reqClass.append(6).append(",");
			reqClass.append(145).append(",");
			reqClass.append(146).append(",");
			reqClass.append(172).append(",");
			reqClass.append(149);
			reqClass.append(")");
			reqClass.append(" AND CLASS NOT IN (");
			reqClass.append(18022).append(",");
			reqClass.append(18387).append(",");
			reqClass.append(18451);
			reqClass.append(")");
			conn = SQLHelper.getConnection();
			stmt = conn.createStatement();
        	rset = stmt.executeQuery(reqClass.toString());
        	while (rset.next()) {
        		classSet.add(rset.getInt(1)); 
        	}
			// Only the first statement and result set are closed here; the connection stays open
			// for the union query.
			BaseSQLHelper.close(stmt, rset);
			
			// one union part per class or group of classes
			String genericSQL = "SELECT  A.ID, A.ACTION, A.USER_ID, A.USER_NAME, A.ITEM, B.CLASS, B.SUBCLASS, A.COMMENTS, A.URGENT_FLAG, A.TEMPLATE_ID, ";

			// Receives one union part per class or class group, each ending in " UNION ALL ".
			StringBuffer sqlCmd = new StringBuffer();
			// Classes already covered by an emitted part. When several classes of one group are
			// present, for example 8010 and 8030, only the first one reached emits a part, and
			// that part covers 8010, 8020 and 8030.
			IIntHashSet sqlgeneratedFor = CollectionFactory.getIntHashSet();
			int[] classIDs = classSet.toArray();
			// Guards against a null array so the loop simply runs zero times.
			int len = classIDs == null ? 0 : classIDs.length;
			for(int i=0; i < len; i++) {
				int classId = classIDs[i];
				if(sqlgeneratedFor.contains(classId)) {
					continue;
				}
		
				// The seven-class group is written here because getCustomWhereClause returns an
				// empty string for it. The first part filters on two actions and on all seven
				// classes; the second part filters on two other actions and the join only, with no
				// A.CLASS filter.
				if (classId == 2000002882
						|| classId == 2000002395
						|| classId == 2000002339
						|| classId == 2000002423
						|| classId == 2000002367
						|| classId == 2000005977
                        || classId == 2000005735) {
					// material declaration classes get two union parts with different action filters
					sqlCmd.append(genericSQL); 
					// Supplies the remaining four select columns and the FROM clause over
					// ITEM_HISTORY A and MATERIAL_DECLARATION B.
					sqlCmd.append(getCustomSelectAttAndFromCaluse(classId, "C"));
					// first part: actions 6 and 172, restricted to the material declaration classes
					sqlCmd.append(" WHERE (A.ACTION = ").append(6).append(" OR A.ACTION = ").append(172).append(")");
					sqlCmd.append(" AND A.ITEM = B.ID ");
					sqlCmd.append(" AND A.CLASS IN ( ").append(2000002882);
					sqlCmd.append(", ").append(2000002395).append(",").append(2000002339).append(", ");
					sqlCmd.append(2000002423).append(", ").append(2000002367).append(", ");
					sqlCmd.append(2000005977).append(", ").append(2000005735).append(")");
                    sqlCmd.append(" UNION ALL ");
					// second part: actions 145 and 146
					sqlCmd.append(genericSQL); 
					sqlCmd.append(getCustomSelectAttAndFromCaluse(classId, "C"));
					sqlCmd.append(" WHERE (A.ACTION = ").append(145).append(" OR A.ACTION = ").append(146).append(")");
					sqlCmd.append(" AND A.ITEM = B.ID ");
					sqlCmd.append(" UNION ALL ");
				} else {
					// Both the select list and the where clause come from helpers keyed by the
					// same class id, so they stay consistent within one part.
					sqlCmd.append(genericSQL); 
					sqlCmd.append(getCustomSelectAttAndFromCaluse(classId, "C"));
					sqlCmd.append(getCustomWhereClause(classId, "C")); 
					sqlCmd.append(" UNION ALL "); 
				}

				// classes sharing one query are marked together
				switch (classId) {
					case 8010:
					case 8020:
					case 8030:
						sqlgeneratedFor.add(8010);
						sqlgeneratedFor.add(8020);
						sqlgeneratedFor.add(8030);
						break;
					case 9000:
					case 10000:
						sqlgeneratedFor.add(10000);
						sqlgeneratedFor.add(9000);
						break;
					case 10321:
					case 10338:
						sqlgeneratedFor.add(10321);
						sqlgeneratedFor.add(10338);
						break;
					case 2000001018:
					case 2000001119:
					case 2000002445:
					case 2000002467:
						sqlgeneratedFor.add(2000001018);
						sqlgeneratedFor.add(2000001119);
						sqlgeneratedFor.add(2000002467);
						sqlgeneratedFor.add(2000002445);
						break;
					case 2000002339:
					case 2000002367: 
					case 2000002395: 
					case 2000002423: 
					case 2000002882: 
					case 2000005735:
                    case 2000005977: 
						sqlgeneratedFor.add(2000002882);
						sqlgeneratedFor.add(2000002395);
						sqlgeneratedFor.add(2000002339);
						sqlgeneratedFor.add(2000002423);
						sqlgeneratedFor.add(2000002367);
						sqlgeneratedFor.add(2000005977);
						sqlgeneratedFor.add(2000005735);
						break;
					default:
						// A class outside the groups covers only itself.
						sqlgeneratedFor.add(classId);
						break;
				}//switch
			}
			
			// Removes the trailing separator. For example, "P1 UNION ALL P2 UNION ALL " becomes
			// "P1 UNION ALL P2". When no part was written, lastIndexOf gives -1 and the string
			// stays empty.
			String sqlString = sqlCmd.toString();
			int unionIndex = sqlCmd.lastIndexOf("UNION ALL");
			if(unionIndex != -1) {
				sqlString = sqlString.substring(0,unionIndex).trim();
			}
			// An empty class set leaves an empty SQL string, so no second query is run.
			if(!classSet.isEmpty()) {
				stmt = conn.createStatement();
				rset = stmt.executeQuery(sqlString); 
				while (rset.next()) {
					// The index restarts for each row. The reads follow the fourteen select
					// columns: ten from genericSQL, then four from the per-class part.
					int index = 1;
					VOItemHistory history = new VOItemHistory();
					history.setId(rset.getInt(index++));
					history.setAction(rset.getInt(index++));
					history.setUserId(rset.getInt(index++));
					history.setUserName(rset.getString(index++));
					history.setItemId(rset.getInt(index++));
					history.setItemClassId(rset.getInt(index++));
					history.setItemSubclassId(rset.getInt(index++));
					history.setComments(rset.getString(index++));
					// Any positive URGENT_FLAG counts as urgent; zero or a negative value does
					// not.
					history.setUrgent((rset.getInt(index++) > 0));   
					history.setTemplateId(rset.getInt(index++));
					// Item/Manufacturer attributes
					history.setItemNumber(rset.getString(index++));
					history.setMfrClassId(rset.getInt(index++));
					history.setMfrSubclassId(rset.getInt(index++));
					history.setMfrName(rset.getString(index++));

					histories.add(history);
				}
			}
        } catch (SQLException sqlex) {
            throw new CMAppException(sqlex);
        } finally {
            // Closes the connection along with the second statement and result set.
            BaseSQLHelper.close(conn, stmt, rset);
        }
        return histories;
    }

	/**
	 * Starts from the two-character placeholder "$$" followed by the join, then overwrites the
	 * placeholder with one of two action clauses. actionClause1 also admits action 149. For 4983,
	 * the result is " WHERE (A.ACTION = 6 OR A.ACTION = 172) AND  A.ITEM = B.ID  AND A.CLASS IN (
	 * 4983 ) ".
	 */
	private String getCustomWhereClause(int classID, String thirdAlias) {
		StringBuffer sb = new StringBuffer("$$"); // $$ => replaced by the action clause
		sb.append(" AND ").append(getNormalJoinCriteria(classID, thirdAlias));
		StringBuffer sb1 = new StringBuffer();
		String actionClause1 = sb1.append(" WHERE (A.ACTION = ").append(6).append(" OR A.ACTION = ").append(172).append(" OR A.ACTION = ").append(149).append(")").toString();
		// Empties the buffer so it can be reused to build the second clause.
		sb1.setLength(0);
		String actionClause2 = sb1.append(" WHERE (A.ACTION = ").append(6).append(" OR A.ACTION = ").append(172).append(")").toString();
		switch (classID) {
			case 1442:
				// Offsets 0 to 2 are exactly the "$$" placeholder, so only the placeholder is
				// replaced.
				sb.replace(0,2, actionClause2);   
				sb.append(" AND A.CLASS IN ( ").append(1442).append(" ) ");
				break;
			case 1483:
				sb.replace(0,2, actionClause1);   
				// For 1483, part rows in B are also joined to the manufacturer table named by
				// thirdAlias.
				sb.append(" AND B.MANU_ID = ").append(thirdAlias).append(".ID ");
				sb.append(" AND A.CLASS IN ( ").append(1483).append(" ) ");
				break;
			case 4983:
				sb.replace(0,2, actionClause2);   
				sb.append(" AND A.CLASS IN ( ").append(4983).append(" ) "); 
				break;
			case 6159:
				sb.replace(0,2, actionClause2);   
				sb.append(" AND A.CLASS IN ( ").append(6159).append(" ) ");
				break;
			case 8010:
			case 8020:
			case 8030:
				sb.replace(0,2, actionClause2);   
				sb.append(" AND A.CLASS IN ( ").append(8010);
				sb.append(", ").append(8020).append(", ").append(8030).append(")");
				break;
			case 9000:
			case 10000:
				sb.replace(0,2, actionClause1);   
				// Both classes of the pair share one part, matching the marking in
				// loadItemHistories.
				sb.append(" AND A.CLASS IN ( 10000, 9000) ");
				break;
			case 10321:
			case 10338:
				sb.replace(0,2, actionClause2);   
				sb.append(" AND A.CLASS IN ( ").append(10321).append(", ").append(10338).append(")");
				break;
			case 11605:
				sb.replace(0,2, actionClause2);   
				sb.append(" AND A.CLASS IN ( ").append(11605).append(" ) "); 
				break;
			case 11760:
				sb.replace(0,2, actionClause2);   
				sb.append(" AND A.CLASS IN ( ").append(11760).append(" ) ");
				break;
			case 11885:
				sb.replace(0,2, actionClause2);   
				sb.append(" AND A.CLASS IN ( ").append(11885).append(" ) ");
				break;
			case 16433:
				sb.replace(0,2, actionClause2);   
				sb.append(" AND A.CLASS IN ( ").append(16433).append(" ) ");
				break;
			case 16441:
				sb.replace(0,2, actionClause2);   
				sb.append(" AND A.CLASS IN ( ").append(16441).append(" ) ");
				break;
			case 16635:
				sb.replace(0,2, actionClause2);   
				sb.append(" AND A.CLASS IN ( ").append(16635).append(" ) ");
				break;
			case 17570:
				sb.replace(0,2, actionClause2);   
				sb.append(" AND A.CLASS IN ( ").append(17570).append(" ) ");
				break;
			case 2000001018:
			case 2000001119:
			case 2000002445:
			case 2000002467:
				sb.replace(0,2, actionClause2);   
				sb.append(" AND A.CLASS IN ( ").append(2000001018);
				sb.append(", ").append(2000001119).append(",").append(2000002467).append(", ");
				sb.append(2000002445).append(")");
				break;
			case 2000001992:
				sb.replace(0,2, actionClause2);   
				sb.append(" AND A.CLASS IN ( ").append(2000001992).append(" ) ");
				break;
			case 2000002339:
			case 2000002367:
			case 2000002395:
			case 2000002423:
			case 2000002882:
			case 2000005735:
			case 2000005977:
				// material declarations build their where clause in loadItemHistories
				sb.setLength(0);
				break;
			case 2000004409:
				sb.replace(0,2, actionClause1);   
				sb.append(" AND A.CLASS IN ( ").append(2000004409).append(" ) "); 
				break;
			case 2000017166:
				sb.replace(0,2, actionClause2);   
				sb.append(" AND A.CLASS IN ( ").append(2000017166).append(" ) ");
				break;
			default:
				// Any other class id aborts query building with an unchecked exception.
				throw new IllegalArgumentException("Invalid Class ID"); 
		}
		return sb.toString();
	}

	/**
	 * Picks the key column of table B that ITEM_HISTORY.ITEM refers to. Four classes use
	 * differently named key columns; every other class joins on B.ID.
	 */
	private String getNormalJoinCriteria(int classID, String thirdAlias) {
		String joinCriteria = null;
		switch (classID) {
			case 16433:
				joinCriteria = " A.ITEM = B.PJ_PK "; 
				break;
			case 16441:
				joinCriteria = " A.ITEM = B.RHEA_PK ";
				break;
			case 16635:
				joinCriteria = " A.ITEM = B.RH_PK ";
				break;
			case 17570:
				joinCriteria = " A.ITEM = B.ORG_PK ";
				break;
			default:
				joinCriteria = " A.ITEM = B.ID ";
		}
		return joinCriteria;
	}

	/**
	 * Returns the last four select columns followed by the FROM clause, with ITEM_HISTORY always
	 * as A and a per-class table as B. Every branch must yield exactly four columns so all union
	 * parts have the same shape. For 6159 the result is " B.ATTACHMENT_NUMBER, 0, 0, " plus the
	 * null column and " FROM ITEM_HISTORY A,  ATTACHMENT B ".
	 */
	private String getCustomSelectAttAndFromCaluse(int classID, String thirdAlias){
		StringBuffer sb = new StringBuffer();
		String genericFromClause = " FROM ITEM_HISTORY A, ";
		switch (classID) {
			case 1442:  
	            sb.append(" B.NAME, 0, 0, ").append(DAOUtil.getNullColumn(0));
				sb.append(genericFromClause).append(" MANUFACTURERS B ");
				break; 
			case 1483: 
	            // This is the only branch with three tables; the third is named by thirdAlias.
	            sb.append(" B.PART_NUMBER, ").append(thirdAlias).append(".CLASS, ").append(thirdAlias).append(".SUBCLASS, ").append(thirdAlias).append(".NAME");
				sb.append(genericFromClause).append(" MANU_PARTS B, MANUFACTURERS ").append(thirdAlias);
				break;
			case 4983: 
	            sb.append(" B.CUST_NO, 0, 0, ").append(DAOUtil.getNullColumn(0));
				sb.append(genericFromClause).append(" CUSTOMER B ");
				break;
			case 6159: 
				sb.append(" B.ATTACHMENT_NUMBER, 0, 0, ").append(DAOUtil.getNullColumn(0));
				sb.append(genericFromClause).append(" ATTACHMENT B ");
				break;
			case 8010:
			case 8020:
			case 8030:
				sb.append(" B.NAME, 0, 0, ").append(DAOUtil.getNullColumn(0));
				sb.append(genericFromClause).append(" REPORT B ");
				break;
			case 9000:
			case 10000:
				sb.append(" B.ITEM_NUMBER, 0, 0, ").append(DAOUtil.getNullColumn(0));
				sb.append(genericFromClause).append(" ITEM B ");
				break;
			case 10321:
			case 10338:
				sb.append(" B.PRICE_NUMBER, 0, 0, ").append(DAOUtil.getNullColumn(0));
				sb.append(genericFromClause).append(" PRICE B ");
				break;
			case 11605:
				sb.append(" B.LOGINID, 0, 0, ").append(DAOUtil.getNullColumn(0));
				sb.append(genericFromClause).append(" AGILEUSER B ");
				break;
			case 11760:
				sb.append(" B.NAME, 0, 0, ").append(DAOUtil.getNullColumn(0));
				sb.append(genericFromClause).append(" SITES B ");
				break;
			case 11885:
			// These two classes share the USER_GROUP table, but they get separate union parts with
			// their own class filters.
			case 2000017166:
				sb.append(" B.NAME, 0, 0, ").append(DAOUtil.getNullColumn(0)); 
				sb.append(genericFromClause).append(" USER_GROUP B ");
				break;
			case 16433:  
	            sb.append(" B.PJ_NUMBER, 0, 0, ").append(DAOUtil.getNullColumn(0));
				sb.append(genericFromClause).append(" PROJECT B ");
				break;
			case 16441:   
	            sb.append(" B.RHEA_NUMBER, 0, 0, ").append(DAOUtil.getNullColumn(0));
				sb.append(genericFromClause).append(" RFQ_HEADER B ");
				break;
			case 16635:
				sb.append(" B.RH_RFQ_NUMBER, 0, 0, ").append(DAOUtil.getNullColumn(0));
				sb.append(genericFromClause).append(" RESPONSE_HEADER B ");
				break;
			case 17570:
				sb.append(" B.ORG_NAME, 0, 0, ").append(DAOUtil.getNullColumn(0));
				sb.append(genericFromClause).append(" ORGANIZATION B ");
				break;
			case 2000001018:
			case 2000001119:
			case 2000002445:
			case 2000002467:
				sb.append(" B.NAME, 0, 0, ").append(DAOUtil.getNullColumn(0)); 
				sb.append(genericFromClause).append(" SUBSTANCE B ");
				break;
			case 2000001992:
				sb.append(" B.NAME, 0, 0, ").append(DAOUtil.getNullColumn(0));
				sb.append(genericFromClause).append(" REGULATION B ");
				break;
			case 2000002339:
			case 2000002367: 
			case 2000002395: 
			case 2000002423: 
			case 2000002882: 
			case 2000005735:
			case 2000005977:
				sb.append(" B.NAME, 0, 0, ").append(DAOUtil.getNullColumn(0));
				sb.append(genericFromClause).append(" MATERIAL_DECLARATION B ");
				break; 
			case 2000004409:
				sb.append(" B.NAME, 0, 0, ").append(DAOUtil.getNullColumn(0)); 
				sb.append(genericFromClause).append(" PART_FAMILY B ");
				break;
			default:
				throw new IllegalArgumentException("Invalid Class ID (" + classID + ")"); 
		}
		return sb.toString();
	}
    /**
     * Finds all users who are interested in this event
     * 
     * @return ArrayList of VONotifyUser
     */
    
    public ArrayList loadNotifyUsers(int historyId) throws CMAppException {
        // Builds one VONotifyUser per ITEM_HISTORY2 row whose EVENT_ID equals historyId, passing
        // the fixed values 19 and 0. When no row matches, an empty list is returned; null is
        // returned only if the list is never created.
        String sqlStmt = "SELECT USER_ID FROM ITEM_HISTORY2 WHERE EVENT_ID = ?";
        ArrayList users = null;
        Connection conn = null;
        ResultSet rset = null;
        PreparedStatement pstmt = null;

        try {
            conn = SQLHelper.getConnection();
            pstmt = conn.prepareStatement(sqlStmt);
            int index = 1;
            pstmt.setInt(index++, historyId);
            rset = pstmt.executeQuery();
            users = new ArrayList();
            while (rset.next()) {
                index = 1;
                int userId = rset.getInt(index++);
                users.add(new VONotifyUser(userId, 19, 0));
            }
        } catch (SQLException sqlex) {
            throw new CMAppException(sqlex);
        } finally {
            BaseSQLHelper.close(conn, pstmt, rset);
        }
        return users;
    }

    /**
     * @param histories list of VOItemHistory
     * @throws CMAppException
     * @method :updateItemHistories update the ITEM_HISTORY table to change action
     *        code to 7.
     */

	public void updateItemHistories_Old(ArrayList histories) throws CMAppException {
        // Sets every listed row to action 7, using one IN-clause UPDATE per chunk of up to
        // BATCH_SIZE ids.
        if (histories == null || histories.isEmpty()) {
            return;
        }

        Connection conn = null;
		PreparedStatement pstmt = null;

		try {
			// Working on a copy keeps the subList clear below from shrinking the caller's list.
			histories = new ArrayList(histories);
			conn = SQLHelper.getConnection();

			List historySubList = null;			
			while (!histories.isEmpty()) {
				int size = histories.size();
				if(size > BATCH_SIZE) {
					size = BATCH_SIZE;
				}
				historySubList = histories.subList(0, size);

				// The IN clause is sized to the chunk. Parameter 1 is the new action, so the ids
				// bind from position 2 onward.
				String sqlStmt = " UPDATE ITEM_HISTORY SET ACTION = ? WHERE " + SQLHelper.prepareInClause("ID", historySubList.size()); 
				pstmt = conn.prepareStatement(sqlStmt);
				int index = 1;
				pstmt.setInt(index++, 7);
				Iterator iter = historySubList.iterator();
				while (iter.hasNext()) {
					VOItemHistory history = (VOItemHistory) iter.next();
					pstmt.setInt(index++, history.getId());
				}
				pstmt.execute();
				BaseSQLHelper.close(pstmt);
				// Clearing the subList view removes the chunk from the backing copy, which moves
				// the loop forward and ends it once the copy is empty.
				histories.subList(0,size).clear();
			}
        } catch (SQLException sqlex) {
            throw new CMAppException(sqlex);
        } finally {
			BaseSQLHelper.close(conn, pstmt);
        }
    }
	
	/**
	 * Like updateItemHistories_Old, but sends one UPDATE per row as a JDBC batch, so each row can
	 * receive its own action.
	 */
	public void updateItemHistories(ArrayList histories) throws CMAppException {
        if (histories == null || histories.isEmpty()) {
            return;
        }

        Connection conn = null;
		PreparedStatement pstmt = null;

		try {
			histories = new ArrayList(histories);
			conn = SQLHelper.getConnection();

			List historySubList = null;			
			while (!histories.isEmpty()) {
				int size = histories.size();
				if(size > BATCH_SIZE) {
					size = BATCH_SIZE;
				}
				historySubList = histories.subList(0, size);

				String sqlStmt = " UPDATE ITEM_HISTORY SET ACTION = ? WHERE ID = ?"; 
				// Prepared once per chunk; each row then adds its parameters with addBatch, and
				// the whole chunk runs in one executeBatch.
				pstmt = conn.prepareStatement(sqlStmt);
				Iterator iter = historySubList.iterator();
				while (iter.hasNext()) {
					int index = 1;
					VOItemHistory history = (VOItemHistory) iter.next();
					// For example, a template id of 5 sets action 173, and a template id of 0 sets
					// action 7.
					if(history.getTemplateId() > 0) {
						pstmt.setInt(index++, 173);
					} else {
						pstmt.setInt(index++, 7);
					}
					pstmt.setInt(index++, history.getId());
					pstmt.addBatch();
				}
				pstmt.executeBatch();
				BaseSQLHelper.close(pstmt);
				histories.subList(0,size).clear();
			}
        } catch (SQLException sqlex) {
            throw new CMAppException(sqlex);
        } finally {
			BaseSQLHelper.close(conn, pstmt);
        }
    }

    /**
     * Wraps the single history in a one-element list and returns the one id generated for it.
     */
    public int insertItemHistory(VOItemHistory history) throws CMAppException {
		int[] ids = insertItemHistories(Collections.singletonList(history));
		return ids[0];
    }

    /**
     * Inserts one row per history, with ids from BaseServiceUtils.getUniqueIDForItem_HISTORY
     * returned in iteration order. Without Oracle, DETAILS is bound directly in the insert. On
     * Oracle, the insert stores EMPTY_CLOB(), and the text is then streamed into that locked CLOB
     * and written back with an UPDATE. The two statements differ by one placeholder: 15 against
     * 14.
     */
    public int[] insertItemHistories(Collection histories) throws CMAppException {
        String sqlstmt = "insert into item_history (ID, ITEM, CLASS, REVNUMBER, USER_ID, TIMESTAMP, ACTION,  URGENT_FLAG, COMMENTS, LOCAL_DATE, TIMEZONE, SITE, USER_NAME, DETAILS, TEMPLATE_ID)  VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";
        String sqlstmt1 = "insert into item_history (ID, ITEM, CLASS, REVNUMBER, USER_ID, TIMESTAMP, ACTION,  URGENT_FLAG, COMMENTS, LOCAL_DATE, TIMEZONE, SITE, USER_NAME, DETAILS, TEMPLATE_ID)  VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, EMPTY_CLOB(), ?) ";

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            conn = SQLHelper.getConnection();

            int[] ids = new int[histories.size()];
            int historyIndex = 0;
            for (Iterator iter = histories.iterator(); iter.hasNext();) {
				boolean CLOBHandle = false;
                VOItemHistory history = (VOItemHistory) iter.next();
				// Null comments are stored as an empty string, and SQLHelper.checkLength sees that
				// string before any id is allocated.
				String comments = "";
				if(history.getComments() != null) {
					comments = history.getComments();
				}
				SQLHelper.checkLength(comments);
				int historyId = BaseServiceUtils.getUniqueIDForItem_HISTORY();
				// The id is recorded before the insert; if any insert fails, an exception is
				// thrown, so a partly filled array is never returned.
				ids[historyIndex++] = historyId;

				String details = history.getDetails();
				int len = 0;
				if(details != null) {
					try {
						len = details.getBytes("UTF-8").length;
					} catch(Exception ex) {  }
				}
				if(CMDataSourceManager.isUsingOracle()) {
					CLOBHandle = true;
				}
				if(!CLOBHandle) {
					pstmt = conn.prepareStatement(sqlstmt);
				} else {
					pstmt = conn.prepareStatement(sqlstmt1);
				}
	            int index = 1;
	            pstmt.setInt(index++, historyId);
				pstmt.setInt(index++, history.getItemId());
	            pstmt.setInt(index++, history.getClassId());
	            pstmt.setString(index++, history.getRevNumber());
	            pstmt.setInt(index++, history.getUserId());
	            // getTimeStamp and getLocalDate must not be null. A NullPointerException here is
	            // caught by the Exception handler and wrapped in CMAppException.
	            Timestamp timestamp = new Timestamp(history.getTimeStamp().getTime());
	            pstmt.setTimestamp(index++, timestamp);
	            pstmt.setInt(index++, history.getAction());
	            pstmt.setInt(index++, ((history.getUrgent()) ? 1 : 0));
	            pstmt.setString(index++, comments);

	            Timestamp localtime = new Timestamp(history.getLocalDate().getTime());
	            pstmt.setTimestamp(index++, localtime);
	            pstmt.setInt(index++, history.getTimeZone());
	            pstmt.setInt(index++, history.getSiteID());
	            pstmt.setString(index++, history.getUserName());
				// Only the non-Oracle statement has a DETAILS placeholder, so TEMPLATE_ID binds at
				// position 15 there and at position 14 on Oracle.
				if(!CLOBHandle) {
					DAOUtil.setClob(pstmt, index++, details);	
				}
				pstmt.setInt(index++, history.getTemplateId());
				pstmt.execute();
				if(pstmt != null) {
					pstmt.close();
				}
				// Without Oracle the details were already bound, so the CLOB step is skipped.
				if(!CLOBHandle) {
					continue;
				}
					
				if(CMDataSourceManager.isUsingOracle()) {
					// FOR UPDATE locks the new row so its CLOB locator can be written through.
					pstmt = conn.prepareStatement("SELECT DETAILS FROM ITEM_HISTORY WHERE ID = ? FOR UPDATE");
					pstmt.setInt(1, historyId);
					rs = pstmt.executeQuery();
					Clob detailsClob = null;
					if (rs.next()) {
						detailsClob = rs.getClob(1);
					}
	

					// write description data
					ServerAdapter adapter = ServerAdapter.getServerAdapter();
					// The ServerAdapter supplies the character stream that writes into the
					// selected CLOB; with null details, the empty CLOB is left as it is.
					Writer writer = adapter.getCharacterOutputStream(detailsClob);
					if(details != null) {
						writer.write(details.toCharArray());
					}
					writer.flush();
					writer.close();
		
					pstmt.close();
					// Writes the filled locator back into the row it was read from.
					pstmt = conn.prepareStatement("UPDATE ITEM_HISTORY SET DETAILS = ? WHERE ID = ?");
					pstmt.setClob(1, detailsClob);
					pstmt.setInt(2, historyId);
					pstmt.executeUpdate();
					pstmt.close();
				} else {		
					pstmt = conn.prepareStatement("UPDATE ITEM_HISTORY SET DETAILS = ? WHERE ID = ?");
					DAOUtil.setClob(pstmt, 1, details);
					pstmt.setInt(2, historyId);
					pstmt.executeUpdate();
					pstmt.close();
				}
            }
			return ids;
        } catch (SQLException sqlex) {
            throw new CMAppException(sqlex);
        } catch(Exception ex) {
			throw new CMAppException(ex);
		} finally {
            BaseSQLHelper.close(conn, pstmt, rs);
        }
    }    

	/**
	 * For each history, reads the DETAILS locator, streams getDetails() into it and writes it
	 * back, all on the caller's connection, which is left open. SQL and IO errors are printed
	 * rather than thrown, so the caller cannot tell when a row failed.
	 */
	private void updateDetails(Connection conn, Collection histories) {
		PreparedStatement stmt = null;
		VOItemHistory history = null;
		ResultSet rs = null;
		try {
			Iterator iter = histories.iterator();
			while (iter.hasNext()) {
				history = (VOItemHistory) iter.next();
				stmt = conn.prepareStatement("SELECT DETAILS FROM ITEM_HISTORY WHERE ID = ? ");
				stmt.setInt(1, history.getId());
				rs = stmt.executeQuery();
				Clob clobDetails = null;
				if (rs.next()) {
					clobDetails = rs.getClob(1);
				}

				// write description data
				ServerAdapter adapter = ServerAdapter.getServerAdapter();
				Writer writer = adapter.getCharacterOutputStream(clobDetails);
				if(history.getDetails() != null) {
					writer.write(history.getDetails().toCharArray());
				}
				writer.flush();
				writer.close();
		
				stmt.close();
				stmt = conn.prepareStatement("UPDATE ITEM_HISTORY SET DETAILS = ? WHERE ID = ?");
				stmt.setClob(1, clobDetails);
				stmt.setInt(2, history.getId());
				stmt.executeUpdate();
				BaseSQLHelper.close(null, stmt, rs);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Adds one (historyId, userId) pair per array element, all sent in a single batch; userIds
     * must not be null.
     */
    public void insertNotifyUser(int historyId, int[] userIds) throws CMAppException {
        String sqlstmt = "insert into item_history2 (EVENT_ID, USER_ID) VALUES (?, ?) ";

        Connection conn = null;
        PreparedStatement pstmt = null;

        try {
            conn = SQLHelper.getConnection();
            pstmt = conn.prepareStatement(sqlstmt);
            for (int i = 0; i < userIds.length; i++) {
				int index = 1;
				pstmt.setInt(index++, historyId);
				pstmt.setInt(index++, userIds[i]);
				pstmt.addBatch();
			}
			pstmt.executeBatch();
        } catch (SQLException sqlex) {
            throw new CMAppException(sqlex);
        } finally {
            BaseSQLHelper.close(conn, pstmt);
        }
    }
	
	/**
	 * Returns the TIMESTAMP values of rows that match the class, item and action, newest first.
	 * Unlike the other readers, it lets SQLException reach the caller unwrapped.
	 */
	public List getHistoryActionTimeStamp(int classID, int objID, int actionID) 
						throws java.sql.SQLException {
		String sqlStmt = "SELECT TIMESTAMP FROM ITEM_HISTORY WHERE CLASS = ? AND ITEM = ? AND ACTION = ? "
				+" ORDER BY TIMESTAMP DESC";
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = SQLHelper.getConnection();
			pstmt = conn.prepareStatement(sqlStmt);
			int index = 1;
			pstmt.setInt(index++, classID);
			pstmt.setInt(index++, objID);
			pstmt.setInt(index++, actionID);
			rs = pstmt.executeQuery();
			java.util.List tmList = new java.util.ArrayList(10);
			while(rs.next()) {
				tmList.add(rs.getTimestamp(1));
			}
			return tmList;
		} finally {
			BaseSQLHelper.close(conn, pstmt);
		}
	}
}
