package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

public class ADDAO
{

    static final int TRUE = 1;
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(ADDAO.class.getName());
    private static final String SPACE_INDENT = "     ";
    private static final String BULLET_WITH_SPACE_INDENT = "     * ";

    protected static final String CLIENT_CONTEXT_NAME = "CLIENT_CONTEXT";
    /**
     * Seeds language 0 for parent 5004 when it is missing, then returns every language value
     * stored under that parent. Because the NOT EXISTS guard makes the seed idempotent, repeat
     * calls add no duplicate rows. The result always contains at least 0.
     */
    public static int[] getLanguagesAvailableForUse() throws AdminException
    {
        Connection      conn = null;
        PreparedStatement stmt = null;
        ResultSet       rset = null;

        try {
            conn = getConnection();

            StringBuilder sql = new StringBuilder(500);
            int index = -1;
            // 1. SQL to insert seed data for install-time default languages,
            // only if they do not already exist
            sql = new StringBuilder (500);
            sql.append("INSERT INTO adminmsatt (parentid, attid, value, created, last_upd) ");
            sql.append("(");
            sql.append("SELECT ?, ?, in_use_lang.langid, SYSDATE, SYSDATE ");
            sql.append("FROM (SELECT 0 langid FROM DUAL) in_use_lang ");
            sql.append("WHERE NOT EXISTS ");
            sql.append("(SELECT 1 FROM adminmsatt WHERE parentid = ? AND attid = ? AND value = in_use_lang.langid)");
            sql.append(")");

            stmt = conn.prepareStatement(sql.toString());
            index = 1;
            // The parent and attribute pair is bound twice: once for the insert and once for the
            // NOT EXISTS check.
            stmt.setInt(index++, 5004);
            stmt.setInt(index++, PropertyID.ID_LANGUAGE.getId());
            stmt.setInt(index++, 5004);
            stmt.setInt(index++, PropertyID.ID_LANGUAGE.getId());
			stmt.executeUpdate();

            // The statement is nulled after closing, so the finally block does not close it a
            // second time.
            stmt.close(); stmt = null;

            // 2. return all of the installed languages in use
            sql = new StringBuilder(80);
            sql.append("SELECT value FROM adminmsatt WHERE parentid = ? AND attid = ?");
            stmt = conn.prepareStatement(sql.toString());

            index = 1;
            stmt.setInt(index++, 5004);
            stmt.setInt(index++, PropertyID.ID_LANGUAGE.getId());
            
            rset = stmt.executeQuery();

            IntArray inUseLanguages = new IntArray();
            while(rset.next()) {
                inUseLanguages.add(rset.getInt(1));
            }

            return inUseLanguages.toArray();
        }
        catch(SQLException sqle) {
            LOG.error("Caught SQLException: ", sqle);

            throw new AdminException(sqle);
        }
        finally {
            cleanup(conn, stmt, rset);
        }
    }

    /**
     * Optimistic lock check. It passes only when the stored VERSION, with NULL read as 0, still
     * equals the version cached on the list. A mismatch or missing row drops the cached list and
     * throws ADMIN_OBSOLETE_VERSION. An SQL error is reported the same way.
     */
    private synchronized static void checkListVersion(ADList list) throws AdminException
    {
		Connection con = null;
        PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			con = getConnection();
			StringBuffer sqlStr = new StringBuffer();
			sqlStr.append("SELECT VERSION FROM LISTNAME WHERE ID = ? AND ");
            sqlStr.append(DAOUtil.isNull()).append("(VERSION,0) = ?");
			ps = con.prepareStatement(sqlStr.toString());
			ps.setInt(1, list.getListID());
			ps.setInt(2, list.getVersion());

			rs = ps.executeQuery();
			if (rs.next() == false) {
				ListFactory.invalidateList(list.getAdminID());
				throw new AdminException(20082, PCMessagesI18N.ADMIN_OBSOLETE_VERSION);
			}
		}  catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new AdminException(20082, PCMessagesI18N.ADMIN_OBSOLETE_VERSION);
		} finally {
       		cleanup(con, ps, rs);
		}
    }

    /**
     * Same check as checkListVersion, for a node. On a mismatch only the node is invalidated. Any
     * other exception is wrapped in AdminException.
     */
    private synchronized static void checkNodeVersion(ADNode node) throws AdminException
    {
		Connection con = null;
        PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			con = getConnection();
			StringBuffer sqlStr = new StringBuffer();
			sqlStr.append("SELECT VERSION FROM NODETABLE WHERE ID = ? AND ");
            sqlStr.append(DAOUtil.isNull()).append("(VERSION,0) = ?");
			stmt = con.prepareStatement(sqlStr.toString());
			stmt.setInt(1, node.getID());
			stmt.setInt(2, node.getObjVersion());

			rs = stmt.executeQuery();
			if (rs.next() == false) {
				System.out.println("checkNodeVersion: No node with id :" + node.getID() + " and version " + node.getObjVersion());
				node.invalidate();
				throw new AdminException(20082, PCMessagesI18N.ADMIN_OBSOLETE_VERSION);
			}
		} catch (AdminException e) {
			throw e;
		} catch (Exception e) {
			throw new AdminException(e);
		} finally {
       		cleanup(con, stmt, rs);
		}
    }

    /**
     * Compare-and-set bump: the UPDATE matches only while the row still holds the cached version.
     * For example, cached 4 writes 5 only where VERSION is 4, or NULL when the cached version is
     * 0. The cached copy advances only after exactly one row changed.
     */
    public synchronized static void incrementListVersion(ADList list) throws AdminException
    {
		Connection con = null;
        PreparedStatement ps = null;
		try {
			con = getConnection();
			StringBuffer sqlStr = new StringBuffer();
			sqlStr.append("UPDATE LISTNAME SET VERSION = ? WHERE ID = ? AND ");
            sqlStr.append(DAOUtil.isNull()).append("(VERSION,0) = ?");
			ps = con.prepareStatement(sqlStr.toString());
			ps.setInt(1, list.getVersion() + 1);
			ps.setInt(2, list.getListID());
			ps.setInt(3, list.getVersion());

            int rows = ps.executeUpdate();
            if (rows != 1)
            {
				ListFactory.invalidateList(list.getAdminID());
    		    throw new AdminException(20082, PCMessagesI18N.ADMIN_OBSOLETE_VERSION);
            }   
            list.incrementVersion();
		}  catch (SQLException sqle) {
				sqle.printStackTrace();
				throw new AdminException(20082, PCMessagesI18N.ADMIN_OBSOLETE_VERSION);
		} finally {
       		cleanup(con, ps);
		}
    }

    /**
     * Same compare-and-set as incrementListVersion, for a single node.
     */
    private synchronized static void incrementNodeVersion(ADNode node) throws AdminException
    {
		Connection con = null;
        PreparedStatement stmt = null;
		try {
			con = getConnection();
			StringBuffer sqlStr = new StringBuffer();
			sqlStr.append("UPDATE NODETABLE SET VERSION = ? WHERE ID = ? AND ");
            sqlStr.append(DAOUtil.isNull()).append("(VERSION,0) = ?");
			stmt = con.prepareStatement(sqlStr.toString());

        		stmt.setInt(1, node.getObjVersion() + 1);
        		stmt.setInt(2, node.getID());
        		stmt.setInt(3, node.getObjVersion());

            int rows = stmt.executeUpdate();
            if (rows != 1)
            {
                node.invalidate();
                throw new AdminException(20082, PCMessagesI18N.ADMIN_OBSOLETE_VERSION);
            }
            node.updateObjVersion();
		} catch (AdminException e) {
		    throw e;
		} catch (Exception e) {
			throw new AdminException(e);
		} finally {
       		cleanup(con, stmt);
		}
    }

    /**
     * Batch form of the node bump. Unlike the single-node form, it does not check the per-row
     * update counts, so every cached version advances even if a row did not match. A node ID
     * missing from the dictionary fails with an exception in the loop.
     */
    private synchronized static void incrementNodeVersion(int[] nodeIDs) throws AdminException
    {
		Connection con = null;
        PreparedStatement stmt = null;
		try {
			con = getConnection();
			StringBuffer sqlStr = new StringBuffer();
			sqlStr.append("UPDATE NODETABLE SET VERSION = ? WHERE ID = ? AND ");
            sqlStr.append(DAOUtil.isNull()).append("(VERSION,0) = ?");
			stmt = con.prepareStatement(sqlStr.toString());

            // Nodes are kept in an array so their cached versions advance only after the whole
            // batch has run.
            int len = nodeIDs.length;
            ADNode[] node = new ADNode[len];
            for (int ii=0; ii<len; ii++)
            {
                node[ii] = ADictionary.findNodeByID(nodeIDs[ii]);
        		stmt.setInt(1, node[ii].getObjVersion() + 1);
        		stmt.setInt(2, node[ii].getID());
        		stmt.setInt(3, node[ii].getObjVersion());
                stmt.addBatch();
            }
            stmt.executeBatch();
            stmt.close();

            for (int ii=0; ii<len; ii++)
            {
                node[ii].updateObjVersion();
            }
		} catch (AdminException e) {
		    throw e;
		} catch (Exception e) {
			throw new AdminException(e);
		} finally {
       		cleanup(con, stmt);
		}
    }

    /**
     * Closes in the order result set, statement, connection. Each close is tried even if an
     * earlier one failed, and close errors are ignored. Null arguments are skipped.
     */
    protected static void cleanup(Connection con, Statement stmt, ResultSet rset)
    {
        try {
            if (rset != null) rset.close();
        } catch(SQLException e1) {}

        try {
            if (stmt != null) stmt.close();
        } catch(SQLException e1) {}

        try {
            if(con != null) con.close();
        } catch(SQLException e1) {}
    }

    protected static void cleanup(Connection con, Statement stmt)
    {
        cleanup(con, stmt, null);
    }

    protected static Connection getConnection() throws SQLException
    {
        return ConnectionFactory.getFactory().getConnection();
    }

    /**
     * Replaces all entries of the list for the caller's language: a delete, then a batch insert.
     * The language comes from the thread's client context and falls back to 0 when no context is
     * set. A null or empty list deletes the entries and inserts nothing.
     */
    public static void updateEditList(int listID, List list) throws AdminException
    {
        Connection con = null;
        PreparedStatement ps = null;

        int langID = 0;
		IClientContext hContext = (IClientContext) ThreadContext.getContext().get(CLIENT_CONTEXT_NAME);
		if (hContext != null)
			langID = hContext.getLangID();
		
        try
        {
            con = getConnection();
            ps = con.prepareStatement("DELETE FROM LISTENTRY WHERE PARENTID = ? and langid = ?");
            ps.setInt(1, listID);
            ps.setInt(2, langID);
			ps.executeUpdate();
            ps.close(); ps = null;
			if (list != null && list.size() > 0) {
				String sqlInsert="INSERT INTO LISTENTRY (PARENTID, ACTIVE, ENTRYID, ENTRYVALUE, LANGID) VALUES (?, ?, ?, ?, ?)";
				ps = con.prepareStatement(sqlInsert);
				for (int i=0; i<list.size(); i++)
				{
					ADListItem listItem = (ADListItem)list.get(i);
					ps.setInt(1, listID);
					// Obsolete items are stored with ACTIVE = 1, so the flag holds isObsolete as
					// given.
					ps.setInt(2, listItem.isObsolete()?1:0);
					ps.setInt(3, listItem.getID());
					ps.setString(4, listItem.getValue());
					ps.setInt(5, langID);
					ps.addBatch();
				}
				ps.executeBatch();
				ps.close();
				ps = null;
			}
			// keep the active flag of the base language entries in sync
			if (langID != 0 && list != null) {
				String sql = "update LISTENTRY set active = ? where parentid =? and entryid =? and langid=0";
		    	ps = con.prepareStatement(sql);
				for (int i=0; i<list.size(); i++) {
					ADListItem listItem = (ADListItem)list.get(i);
					ps.setInt(1, listItem.isObsolete()?1:0);
					ps.setInt(2, listID);
					ps.setInt(3, listItem.getID());
					ps.addBatch();
				}
				ps.executeBatch();
				ps.close();
				ps = null;
            }
        }
        catch (SQLException e)
        {
            throw new AdminException(e);
        }
        finally
        {
            cleanup(con, ps);
        }
    }

    public static void addNewAssignment(int parentid, int type, int value, int classid, int extraInfo) throws AdminException
    {
        Connection con = null;
        PreparedStatement ps = null;

        ADNode node = null;

        // Only nodes already in the dictionary are version-checked and bumped. Other parents get
        // the row without any version change.
        if (ADictionary.getInstance().hasNodeID(parentid))
        {
            node = ADictionary.getInstance().getNodeByID(parentid);
            checkNodeVersion(node);
        }
        
        try
        {
            con = getConnection();
            ps = con.prepareStatement("INSERT INTO ADMINMSATT(PARENTID, ATTID, VALUE, CLASSID, EXTRA_INFO) VALUES (?, ?, ?, ?, ?)");
            ps.setInt(1, parentid);
            ps.setInt(2, type);
            ps.setInt(3, value);
            ps.setInt(4, classid);
            ps.setInt(5, extraInfo);
            int rc = ps.executeUpdate();
            // Any row count other than 1, like an SQL error, is reported as a failed new
            // assignment.
            if(rc != 1) throw new AdminException(20003, PCMessagesI18N.APDM_ADMIN_NEWASSIGNMENT);

            // increment version
            if (node != null) 
                incrementNodeVersion(node);
        }
        catch (SQLException sqe)
        {
            throw new AdminException(20003, PCMessagesI18N.APDM_ADMIN_NEWASSIGNMENT);
        }
        finally
        {
            cleanup(con, ps);
        }
    }

    /**
     * Returns true when the option check is absent from the selection. A null selection counts as
     * nothing selected, so every option gets removed.
     */
    private static boolean needRemove(int[] value, int check)
    {
        if (null == value) return true;
        int size = value.length;
        for (int ii=0; ii<size; ii++)
        {
            if (value[ii] == check) return false;
        }
        return true;
    }

    private static int initiateFromActions = 0;
    private static int intiateFromTools = 1;
    private static int initiateFromWF   = 3;
    private static final String SQL_SINGLE_VALUE_PROPERTY_CLASS_REFERENCE = "SELECT 1 FROM propertytable WHERE propertyid IN (53, 426, 448, 647, 724, -99999) AND value = ?";
    private static final String LIST_ENTRY_NODE_PROPERTY_REFERENCE_SQL = "SELECT DISTINCT ParentID ADMIN_WHERE_USED_OBJECT_ID FROM PropertyTable WHERE PropertyID NOT IN (15, 5) AND Selection = ?AND Value = ?";
    private static final String LIST_ENTRY_NODE_SINGLE_VALUE_DEFAULT_PROPERTY_REFERENCE_SQL = "SELECT DISTINCT node_property.ParentID ADMIN_WHERE_USED_OBJECT_ID FROM PropertyTable node_property, (SELECT ParentID ID FROM PropertyTable WHERE PropertyID = 15 AND Selection = ?) list_attribute WHERE list_attribute.ID = node_property.ParentID AND node_property.PropertyID = 5 AND node_property.Value = ?";
    private static final String LIST_ENTRY_NODE_MULTI_VALUE_DEFAULT_PROPERTY_REFERENCE_SQL = "SELECT DISTINCT node_property_value.ParentID ADMIN_WHERE_USED_OBJECT_ID FROM AdminMSAtt node_property_value, (SELECT ParentID ID FROM PropertyTable WHERE PropertyID = 15 AND Selection = ?) list_attribute WHERE list_attribute.ID = node_property_value.ParentID AND node_property_value.AttID = 5 AND node_property_value.Value = ?";
    private static final String LIST_ENTRY_CRITERIA_REFERENCE_SQL = "SELECT DISTINCT criteria.ParentID ADMIN_WHERE_USED_OBJECT_ID FROM AdminCriteria criteria, NodeTable attribute_node, (SELECT ParentID ID FROM PropertyTable WHERE PropertyID = 15 AND Selection = ?) list_attribute WHERE list_attribute.ID = attribute_node.ID AND   attribute_node.Inherit = criteria.AttID AND   criteria.Value = ?";
    private static final String LIST_ENTRY_QUERY_REFERENCE_SQL = "SELECT DISTINCT criteria.Query_ID ADMIN_WHERE_USED_OBJECT_ID FROM Criteria criteria, NodeTable attribute_node, (SELECT ParentID ID FROM PropertyTable WHERE PropertyID = 15 AND Selection = ?) list_attribute WHERE list_attribute.ID = attribute_node.ID AND   attribute_node.Inherit = criteria.Attr_ID AND   criteria.Value = ?";
    private static final String SQL_FIND_ADMIN_CRITERIA_USING_LIST = "SELECT criteria.id, attribute.inherit FROM (SELECT * FROM propertytable WHERE selection = ? AND propertyid = 15) attr_props, (SELECT * FROM nodetable WHERE objtype = 1) attribute, admincriteria ac, (SELECT * FROM nodetable WHERE objtype = 111) criteria WHERE attr_props.parentid = attribute.id AND attribute.inherit = ac.attid AND ac.parentid  = criteria.id";

    /**
     * Deletes by value, not by parent. This removes every link of the given type that points at
     * pxID, across all owners.
     */
    private static void removePXAssignment(int pxID, int type) throws AdminException
    {
        Connection con = null;
        PreparedStatement ps = null;
            
        try
        {
            con = getConnection();
            ps = con.prepareStatement("DELETE FROM ADMINMSATT WHERE value = ? AND attID = ?");
            ps.setInt(1, pxID);
            ps.setInt(2, type);
            ps.executeUpdate();
        }
        catch (SQLException sqe)
        {
            throw new AdminException(20006, PCMessagesI18N.APDM_ADMIN_REMOVEASSIGNMENT);
        }
        finally
        {
            cleanup(con, ps);
        }
    }

    public static void setAssignment(int parentid, int type, int[] value, int[] classid, int[] extraInfo) throws AdminException
    {
        // read the where-used list before the assignments are removed
        IDName[] whereUsed = getPXWhereUsed(parentid);
        removeAssignment(parentid, type);

        // when the initiate-from options are set, drop the action and workflow
        // links whose option is no longer selected
        if (type == 682) 
        {
            boolean removeAction = false;
            boolean removeWF = false;
            if (needRemove(value, initiateFromActions))
            {
                removePXAssignment(parentid, 604);
                removeAction = true;
            }
            if (needRemove(value, initiateFromWF))
            {
                removePXAssignment(parentid, 694);
                removeWF = true;
            }
            if (removeAction || removeWF)
            {
                // make sure to flush all the assignments
                if (null != whereUsed)
                {
                    for (int ii=0; ii<whereUsed.length; ii++)
                    {
                        // Action links (604) are flushed for where-used types 13, 5 and 16, and
                        // workflow links (694) only for type 109. A node not in the dictionary is
                        // skipped.
                        if ((removeAction && whereUsed[ii].getType() == 13) ||
                            (removeAction && whereUsed[ii].getType() == 5) ||
                            (removeAction && whereUsed[ii].getType() == 16) ||
                            (removeWF && whereUsed[ii].getType() == 109))
                        {
                            ADNode node = ADictionary.findNodeByID(whereUsed[ii].getID());
                            if (null != node) node.invalidateAssignments();
                        }
                    }
                }
            }
        }
        
        // A null or empty value array ends the call after the delete, leaving the type with no
        // assignments.
        if (null == value || 0 == value.length) return;
    
        Connection con = null;
        PreparedStatement ps = null;
    
        ADNode node = ADictionary.getInstance().getNodeByID(parentid);
        checkNodeVersion(node);
        
        try
        {
            con = getConnection();
            ps = con.prepareStatement("INSERT INTO ADMINMSATT(PARENTID, ATTID, VALUE, CLASSID, EXTRA_INFO) VALUES (?, ?, ?, ?, ?)");
            
            for (int ii=0; ii<value.length; ii++)
            {
                ps.setInt(1, parentid);
                ps.setInt(2, type);
                ps.setInt(3, value[ii]);
                
                // classid and extraInfo, when not null, are indexed in step with value and must be
                // at least as long, or the loop throws ArrayIndexOutOfBoundsException. A null
                // array stores SQL NULL in every row (type code 2 is NUMERIC).
                if (null != classid)
                  ps.setInt(4, classid[ii]);
                else
                  ps.setNull(4, 2, null);
                  
                if (null != extraInfo)
                  ps.setInt(5, extraInfo[ii]);
                else
                  ps.setNull(5, 2, null);
                  
                ps.addBatch();
            }
            ps.executeBatch();
            
            // increment version
            incrementNodeVersion(node);
        }
        catch (SQLException sqe)
        {
            throw new AdminException(20003, PCMessagesI18N.APDM_ADMIN_NEWASSIGNMENT);
        }
        finally
        {
            cleanup(con, ps);
        }
    }
    
    public static void setReverseAssignment(int value, int type, int[] parentids, int[] classid) throws
            AdminException
    {
      // Every parent is version-checked before anything is deleted, so a stale parent makes the
      // call fail with no rows changed.
      if (null != parentids)
      {
        for (int ii=0; ii<parentids.length; ii++)
        {
          ADNode node = ADictionary.getInstance().getNodeByID(parentids[ii]);
          checkNodeVersion(node);
        }
      }      
      
      removeReverseAssignment(value, type);

      // As with setAssignment, a null or empty parent array leaves only the delete in effect.
      if (null == parentids || 0 == parentids.length) return;
  
      Connection con = null;
      PreparedStatement ps = null;

      try
      {
          con = getConnection();
          ps = con.prepareStatement("INSERT INTO ADMINMSATT(PARENTID, ATTID, VALUE, CLASSID) VALUES (?, ?, ?, ?)");
          for (int ii=0; ii<parentids.length; ii++)
          {
             ADNode node = ADictionary.getInstance().getNodeByID(parentids[ii]);
             
             ps.setInt(1, parentids[ii]);
             ps.setInt(2, type);
             ps.setInt(3, value);
             if (null != classid)
               ps.setInt(4, classid[ii]);
             else
               ps.setNull(4, 2, null);
             ps.addBatch();
             // The version is bumped per parent while the batch is still pending, on a different
             // connection, so it lands before the inserts run. A parent listed twice is bumped
             // twice, and the second bump compares against the version already cached.
             incrementNodeVersion(node);
          }
          ps.executeBatch();
      }
      catch (SQLException sqe)
      {
          throw new AdminException(20003, PCMessagesI18N.APDM_ADMIN_NEWASSIGNMENT);
      }
      finally
      {
          cleanup(con, ps);
      }
  }
  
    /**
     * This method will search all a type of assignment from the assignment table according to its value.
     * This method will return an int array including all the owners.
     * 
     * @param type int  the assignment type
     * @param value int the value of the assignment
     * @return IntArray  the owners of this assignment
     */
    public static IntArray getAssignmentByValue(int type, int value) throws AdminException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        

        try
        {
            con = getConnection();
            if (-1 == type)
            {
              ps = con.prepareStatement("SELECT PARENTID FROM ADMINMSATT WHERE VALUE = ?");
              ps.setInt(1, value);
            }
            else
            {
              ps = con.prepareStatement("SELECT PARENTID FROM ADMINMSATT WHERE ATTID = ? AND VALUE = ?");
              ps.setInt(1, type);
              ps.setInt(2, value);
            }
            rset= ps.executeQuery();
            IntArray ia = new IntArray();
            
            while(rset.next())
            	ia.append(rset.getInt(1));
          
           // also include the subscribers using this value
            IntArray sub = getSubscriberUsing(value);
            if (null != sub) ia.appendAll(sub);
            
           return ia;
      }
      catch(SQLException sqe)
      {
            throw new AdminException(20005, PCMessagesI18N.APDM_ADMIN_GETASSIGNMENTBYVALUE);
      }
      finally
      {
        cleanup(con, ps, rset);
      }
      
    }


    /**
     * Checks the version first, so a stale node throws before anything is deleted. A node ID
     * missing from the dictionary fails here.
     */
    private static void removeAssignment(int parentid, int type) throws AdminException
    {
        Connection con = null;
        PreparedStatement ps = null;

        // check node version
        ADNode node = ADictionary.getInstance().getNodeByID(parentid);
        checkNodeVersion(node);
        
        try
        {
            con = getConnection();
            ps = con.prepareStatement("DELETE FROM ADMINMSATT WHERE PARENTID = ? AND ATTID = ?");
            ps.setInt(1, parentid);
            ps.setInt(2, type);
            
            ps.executeUpdate();
            
            incrementNodeVersion(node);
        }
        catch (SQLException sqe)
        {
            throw new AdminException(20006, PCMessagesI18N.APDM_ADMIN_REMOVEASSIGNMENT);
        }
        finally
        {
            cleanup(con, ps);
        }
    }

    /**
     * Unlike removeAssignment, this delete runs without any version check or bump.
     */
    private static void removeReverseAssignment(int value, int type) throws AdminException
    {
        Connection con = null;
        PreparedStatement ps = null;
            
        try
        {
            con = getConnection();
            ps = con.prepareStatement("DELETE FROM ADMINMSATT WHERE VALUE = ? AND ATTID = ?");
            ps.setInt(1, value);
            ps.setInt(2, type);
            ps.executeUpdate();
        }
        catch (SQLException sqe)
        {
            throw new AdminException(20006, PCMessagesI18N.APDM_ADMIN_REMOVEASSIGNMENT);
        }
        finally
        {
            cleanup(con, ps);
        }
    }


}
