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
import com.jalvono.admin.client.value.AdminDashboardTableInfo;
import com.jalvono.admin.client.value.PersonalCriteria;
import com.jalvono.admin.server.autonumber.AutoNumber;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.dao.DAOParams;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.dao.VOSequence;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.LocalConnectionFactory;
import java.util.Iterator;
import com.jalvono.admin.server.list.ADListStatic;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.admin.criteria.CriteriaInfo;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.cache.AdminCacheMgr;
import com.jalvono.admin.server.rolepriv.PrivMask;
import java.util.ArrayList;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.lifecyclephase.ADLifeCycle;
import com.jalvono.admin.server.lifecyclephase.LifeCyclePhase;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.admin.server.workflow.ADExitCriteria;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.util.CMObjectID;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.license.LicenseKeyAgile9;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.admin.client.value.AdminList;
import com.jalvono.admin.client.value.DynamicCriteriaBasedAdminList;
import com.jalvono.admin.server.list.ADListDynamicCriteriaBased;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.ErrorMessage;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import java.util.ListIterator;
import com.jalvono.admin.client.value.AdminMyAssignmentColumnInfo;
import java.io.IOException;
import java.io.Writer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import oracle.sql.CLOB;
import com.jalvono.util.AppServerId;
import java.sql.Timestamp;
import java.util.Date;
import com.jalvono.cs.query.IQueryService;
import com.jalvono.util.ResourceKey;
import java.util.Arrays;

public class ADDAO {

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



	public static void removeAssignmentByValue(int attID, int assigneeID) throws AdminException
	{
		String deleteSQL = "DELETE FROM ADMINMSATT WHERE ATTID = ? AND VALUE = ?";

		Connection con = null;
		PreparedStatement ps = null;

		try
		{
			con = getConnection();
			ps = con.prepareStatement(deleteSQL);
			ps.setInt( 1, attID);
			ps.setInt( 2, assigneeID);

			// Remove assignee.
			if (ps.executeUpdate() != 1)
				throw new AdminException(20007, PCMessagesI18N.APDM_ADMIN_REMOVEASSIGNMENTBYVALUE);
		}
		catch (SQLException sqe)
		{
			throw new AdminException(
				20007,
				PCMessagesI18N.APDM_ADMIN_REMOVEASSIGNMENTBYVALUE);
		}
		finally
		{
			cleanup(con, ps);
		}
	}

	/**
	 * The version is checked before removal. A failure inside the removal is printed and not
	 * passed on to the caller.
	 */
	public static void removeNode(int id)
			throws AdminException
	{
		ADNode node = ADictionary.getInstance().getNodeByID(id);
		checkNodeVersion(node);
		try{
			AdminDAO.getInstance().removeNode(id);
		}catch(CMAppException e){				
			e.printStackTrace();
		}
			
	}
	public static ADNode addNewCharSet(String name, String apiName, String description,
			String validChar, int enabled, int anyChar)
			throws AdminException
	{
		validateNodeEntry(12239, name, apiName);
		// get client context
		int langID = 0;
		IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null)
		{
			langID = hContext.getLangID();
		}

		// If creation fails, the error is only printed and id stays 0. The node below is then
		// loaded with id 0.
		int id = 0;
		try{
			DAOParams daoParams = AdminDAO.getInstance().newCharSet(name, apiName, description,
					validChar, enabled, langID);			                                         
			id = daoParams.getIntValue("nodeTable", "id");
		}catch(CMAppException e){				
			e.printStackTrace();
		}

		ADNode newNode = ADNodeFactory.loadNewNode(12239,
				id, name, apiName, (short) 202, 0, 0);
		loadProperty(newNode);
		loadChildNode(newNode);
		return newNode;
	}
		
	public static int addNewDashboardTab(String name, String apiName, String desc, int visible)
			throws AdminException
	{
		validateNodeEntry(2000000001, name, apiName);
		// get client context
		int langID = 0;
		IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null)
		{
			langID = hContext.getLangID();
		}

		// Returns 0 when creation fails, because the exception is printed, not thrown.
		int id = 0;
		try{
			DAOParams daoParams = AdminDAO.getInstance().addNewDashboardTab(name, apiName,desc, visible, langID);			                                         
			id = daoParams.getIntValue("nodeTable", "id");
		}catch(CMAppException e){				
			e.printStackTrace();
		}
		return id;
	}
	
	public static int addNewDashboardTable(String name, String apiName, String desc, int tabID, int tableType, String workFlow, int category, AdminDashboardTableInfo tbl)
	throws AdminException
	{
			validateNodeEntry(tabID, name, apiName);
			
			// get client context
			int langID = 0;
			IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
			if (hContext != null)
			{
				langID = hContext.getLangID();
			}
	
			int id = 0;
			try{
				DAOParams daoParams = AdminDAO.getInstance().addNewDashboardTable(name, apiName, desc, tabID, tableType, workFlow, category,tbl, langID);
				id = daoParams.getIntValue("nodeTable", "id");
			}catch(CMAppException e){				
				e.printStackTrace();
			}
			return id;
	}
	
		public static int addNewDashboardAttr(String name, String apiName, String desc, int tableID, int uiType, int visible,
				int columnWidth, String woctvName)
				throws AdminException
		{
			validateNodeEntry(tableID, name, apiName);
			
			// get client context
			int langID = 0;
			IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
			if (hContext != null)
			{
				langID = hContext.getLangID();
			}
	
			int id = 0;
			try{
				DAOParams daoParams = AdminDAO.getInstance().addNewDashboardAttr(name, apiName, desc, tableID, uiType, visible, columnWidth, woctvName, langID);
				id = daoParams.getIntValue("nodeTable", "id");
			}catch(CMAppException e){				
				e.printStackTrace();
			}
			return id;
		}	
	public static ADNode addNewUOMFamily(String name, String apiName, String description, double rangeMatchFactor, int enabled)
			throws AdminException
	{
		validateNodeEntry(2000000636, name, apiName);

		// get client context
		int langID = 0;
		IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null)
		{
			langID = hContext.getLangID();
		}

		int id = 0;
		try{
			DAOParams daoParams = AdminDAO.getInstance().newUOMFamily(name, apiName, description, rangeMatchFactor, enabled, langID);
			id = daoParams.getIntValue("nodeTable", "id");
		}catch(CMAppException e){				
			e.printStackTrace();
		}

		ADNode newNode = ADNodeFactory.loadNewNode(2000000636,
				id, name, apiName, (short) 20000, 0, 0);
		loadProperty(newNode);
		loadChildNode(newNode);
		return newNode;
	}

	public static ADNode addNewUOM(int iUOMFamilyID, String name, String apiName, String abbreviation,
			double conversionFactor, int exactConversion, int isStandard, int enabled)
			throws AdminException
	{
		validateNodeEntry(iUOMFamilyID, name, apiName);

		// get client context
		int langID = 0;
		IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null)
		{
			langID = hContext.getLangID();
		}

		int id = 0;
		try{
			DAOParams daoParams = AdminDAO.getInstance().newUOM(iUOMFamilyID, name, apiName, abbreviation, conversionFactor,
					                                                exactConversion, isStandard, enabled, langID);
			id = daoParams.getIntValue("nodeTable", "id");
		}catch(CMAppException e){				
			e.printStackTrace();
		}

		ADNode newNode = ADNodeFactory.loadNewNode(iUOMFamilyID, id, name, apiName, (short) 20001, 0, 0);
		loadProperty(newNode);
		loadChildNode(newNode);
		return newNode;
	}

	/*
	 * Check to ensure that the new node name is not null and has no duplicates.
	 */
	protected static void checkForDuplicateNode(int pid, String strName)
			throws AdminException
	{
		// A name made only of whitespace counts as empty. The duplicate search uses the name as
		// given, without trimming.
		if(strName == null || strName.trim().length()==0)
			throw new AdminException(20049, PCMessagesI18N.APDM_NULLNAME);
		ADNode parentNode = ADictionary.getInstance().getNodeByID(pid);
		ADNode foundNode = parentNode.findChildNode(strName);
		if (null != foundNode)
			throw new AdminException(112, PCMessagesI18N.APDM_DUPLICATENAME );
		return;
	}

	/**
	 * Both names are trimmed before the duplicate lookup, so " Foo " clashes with "Foo". The
	 * parent node is found by id, and this node's children are searched first by name, then by API
	 * name.
	 */
	public static void validateNodeEntry(int pid, String strName, String apiName)
			throws AdminException
	{
		strName = validateNameSyntax(strName);
		apiName = validateAPINameSyntax(apiName);

		ADNode parentNode = ADictionary.getInstance().getNodeByID(pid);
		ADNode foundNode = parentNode.findChildNode(strName);
		if (null != foundNode)
			throw new AdminException(112,
					PCMessagesI18N.APDM_DUPLICATENAME );

		foundNode = parentNode.findChildNodeByAPIName(apiName);
		if (foundNode != null)
			throw new AdminException(20239,
					PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME);
		return;
	}

	private static String validateNameSyntax(String name) throws AdminException
	{
		if (null == name || name.trim().length() == 0)
			throw new AdminException(20049,
					PCMessagesI18N.APDM_NULLNAME );
		return name.trim();
	}

	/*
	 * This validates the syntax of an API name.
	 */
	private static String validateAPINameSyntax(String apiName) throws AdminException
	{
		if (null == apiName || apiName.trim().length() == 0)
			throw new AdminException(20235,
					PCMessagesI18N.APDM_ADMIN_APINAME_EMPTY );

		apiName = apiName.trim();
		// The length limit applies after trimming, so 255 characters plus surrounding spaces still
		// passes.
		if (apiName.length() > 255)
			throw new AdminException(20236,
					PCMessagesI18N.APDM_ADMIN_APINAME_MAXLEN);

		// Only letters, digits and underscore are accepted, for example "My_Attr1". "My-Attr" or
		// "a b" fails.
		if (!apiName.matches("^\\w+$"))
			throw new AdminException(20237,
					PCMessagesI18N.APDM_ADMIN_APINAME_INVALID);
		return apiName.trim();
	}

	/**
	 * Applies the same rules as validateNodeEntry, but takes the table node directly instead of
	 * looking up a parent by id.
	 */
	protected static void validateAttNodeEntry(ADNode tableNode, String strName, String apiName)
			throws AdminException
	{
		if(strName == null || strName.trim().length()==0)
			throw new AdminException(20049, PCMessagesI18N.APDM_NULLNAME);
		strName = strName.trim();

		if (apiName == null || apiName.trim().length() == 0)
			throw new AdminException(20235, PCMessagesI18N.APDM_ADMIN_APINAME_EMPTY );
		apiName = apiName.trim();
		if (apiName.length() > 255)
			throw new AdminException(20236, PCMessagesI18N.APDM_ADMIN_APINAME_MAXLEN);
		if (!apiName.matches("^\\w+$"))
			throw new AdminException(20237, PCMessagesI18N.APDM_ADMIN_APINAME_INVALID);

		ADNode foundNode = tableNode.findChildNode(strName);
		if (foundNode != null)
			throw new AdminException(112, PCMessagesI18N.APDM_DUPLICATENAME );

		foundNode = tableNode.findChildNodeByAPIName(apiName);
		if (foundNode != null)
			throw new AdminException(20239, PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME );
		return;
	}

	private static void checkForDuplicatePersonalCriteria(int userID, String strName)
			throws AdminException
	{
		if(strName == null || strName.trim().length()==0)
			throw new AdminException(20049, PCMessagesI18N.APDM_NULLNAME);
		
		PersonalCriteria[] existingCriteria = getAllPersonalCriteria(userID);
		if (null != existingCriteria)
		{
			for (int indx=0; indx < existingCriteria.length; ++indx)
			{
				// The comparison ignores case, so "Open" clashes with "open". The name is not
				// trimmed before comparing.
				if (existingCriteria[indx].getName().equalsIgnoreCase(strName))
				{
					throw new AdminException(112, PCMessagesI18N.APDM_DUPLICATENAME);
				}
			}
		}
		return;
	}

	/*
	* Check for duplicate item name in a list. Each item name in a list must be unique. 
	*/
	protected static void checkForDuplicateListItem(int listID, String name, String apiName, int parentItemID, int itemID) throws AdminException 
	{
		if(name == null || name.trim().length()==0)
			throw new AdminException(20096, PCMessagesI18N.ADMIN_LISTITEM_NULLNAME);

        // Check for invalid character : semicolon
    	if (name.indexOf( ';' ) != -1 )
    		throw new AdminException(20123, PCMessagesI18N.ADMIN_INVALID_CHAR, ";");		
		
		ADList list = ListFactory.getList(listID);
        // Check for invalid character : pipe
        if ( list.getType() == 0  && list.getParentListID() != 0 && name.indexOf( '|' ) != -1 )
    		throw new AdminException(20123, PCMessagesI18N.ADMIN_INVALID_CHAR, "|");
        // Check for invalid character : colon
            	if ( list.getType() == 0  && list.getParentListID() != 0 && name.indexOf( ':' ) != -1 )
    		throw new AdminException(20123, PCMessagesI18N.ADMIN_INVALID_CHAR, ":");
		
		// The API-name clash is checked before the value clash, so an item that breaks both rules
		// reports the API-name error.
		int apiID = list.getListItemIDByAPIName(apiName);
		// A match on the item being edited (apiID == itemID) is not a clash, so renaming an item
		// to its own API name is allowed.
		if(apiID > 0 && apiID != itemID)  {//two items have same api name
			// Without a parent item, any other item in the list with this API name is a duplicate.
			// With a parent item, only a sibling under that same parent counts.
			if(parentItemID <= 0) 
				throw new AdminException(20239, PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME);

			ADList parentList = ListFactory.getList(list.getParentListID());
			ADListItem parentItem = parentList.getListItemByID(parentItemID);

			//compare if there are two items with the same API name in current parent
			List children = parentItem.getChildren();
			if(children != null) {					
				Iterator itr = children.iterator();
				while(itr.hasNext()) {
					ADListItem item = (ADListItem)itr.next();
					if(item.getAPIName().equals(apiName))
						throw new AdminException(20239, PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME);
				}
			}
		}	

		// Unlike the API-name check, an ID of 0 counts as a match here (>= 0). A negative ID means
		// no item with this value was found.
		int ID = list.getListItemIDByValue(name);
		if (ID >= 0 && ID != itemID)
		{
			if(parentItemID <= 0) 
				throw new AdminException(112, PCMessagesI18N.APDM_DUPLICATENAME);
			ADList parentList = ListFactory.getList(list.getParentListID());
			ADListItem parentItem = parentList.getListItemByID(parentItemID);

			//compare if there are two item with same names in current parent
			List children = parentItem.getChildren();
			if(children != null) {
				Iterator itr = children.iterator();
				while(itr.hasNext()) {
					ADListItem item = (ADListItem)itr.next();
					if(item.getValue().equals(name)) {
						throw new AdminException(112, PCMessagesI18N.APDM_DUPLICATENAME);
					}
				}
			}		
		}

		return;
	}

    /**
     *  Check for duplicate in list name and api name by querying the database.
     */
	private static void checkForDuplicateListName(String name, String apiName) throws AdminException, SQLException
	{
	    Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
    
        // With language 0 the base LISTNAME names are searched. For any other language the
        // localized names of type 4472 in LANGTABLE are searched. The langid is an int, so
        // concatenating it into the SQL only adds digits.
        String sql = "SELECT ID FROM LISTNAME WHERE UPPER(NAME) = ?";
        int langid = ThreadContext.getClientContext().getLangID();
        if( langid != 0 ) {
 
        	// Localized list names are looked up in LANGTABLE
        	sql =  "SELECT ID FROM LANGTABLE WHERE TYPE=" + 4472 + " AND LANGID=" + langid;
        	sql += " AND UPPER(VALUE)=?";
        }

        try
        {
    	    // Names are compared case-insensitively.
            con = getConnection();
            ps = con.prepareStatement(sql);
            ps.setString(1, name.toUpperCase());
            rset = ps.executeQuery();
            if (rset.next())
                throw new AdminException(112,
                        PCMessagesI18N.APDM_DUPLICATENAME );

            // A null apiName skips the API-name check, so only the display name is tested.
            if(apiName != null)
			{
    			String sqlAPIName = "SELECT ID FROM LISTNAME WHERE UPPER(APINAME) = ?";
                // Closes the first statement and result set but keeps the connection open for the
                // API-name query.
                cleanup(null, ps, rset);

                ps = con.prepareStatement(sqlAPIName);
                ps.setString(1,apiName.toUpperCase());   
    			rset = ps.executeQuery();
    			if (rset.next())
                    throw new AdminException(20239,
                            PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME);
            }

	    }
        finally
        {
            cleanup(con, ps, rset);
        }
	}

	private static void checkForDuplicateListName(String name) throws AdminException, SQLException
	{
	    Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        String sql = "SELECT ID FROM LISTNAME WHERE UPPER(NAME) = ?";
        int langid = ThreadContext.getClientContext().getLangID();
        if( langid != 0 ) {

        	// Localized list names are looked up in LANGTABLE
        	sql =  "SELECT ID FROM LANGTABLE WHERE TYPE=" + 4472 + " AND LANGID=" + langid;
        	sql += " AND UPPER(VALUE)=?";
        }

        try
        {
            con = getConnection();
            ps = con.prepareStatement(sql);
            // Names are compared case-insensitively.
            ps.setString(1, name.toUpperCase());
            
            rset = ps.executeQuery();
            if (rset.next())
                throw new AdminException(112,
                        PCMessagesI18N.APDM_DUPLICATENAME );

        }
        finally
        {
            cleanup(con, ps);
        }
	}

	private static void checkForDuplicateListAPIName(String name) throws AdminException, SQLException
	{
	    Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        String sql = "SELECT ID FROM LISTNAME WHERE UPPER(APINAME) = ?";

        try
        {
            con = getConnection();
            ps = con.prepareStatement(sql);
            // API names are compared case-insensitively.
            ps.setString(1,name.toUpperCase());   
            rset = ps.executeQuery();
            if (rset.next())
                throw new AdminException(20239,
                        PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME);

        }
        finally
        {
            cleanup(con, ps);
        }
	}

	/**
	 * Drops or deletes the existing sequence for this node, then creates a new one that starts at
	 * the decimal value of nextNumber, and bumps the node version. If the version check fails,
	 * nothing is touched.
	 */
	public static void updateAutoNextNumber(int id, String nextNumber, String charSet) throws AdminException
	{
		PreparedStatement ps = null;
		
		ADNode node = ADictionary.getInstance().getNodeByID(id);	
		checkNodeVersion(node);
		
		Connection conn = null;
		try{
			LocalConnectionFactory lfactory = (LocalConnectionFactory)ConnectionFactory.getLocalFactory();
			conn = lfactory.getConnection();
			// On Oracle and DB2 the sequence is a database object named SEQAUTO plus the node id,
			// so it is dropped with DDL. Elsewhere, sequences are rows in agilesequences keyed by
			// id.
			if(CMDataSourceManager.isUsingOracle() || CMDataSourceManager.isUsingDB2()){			
				try{
					String sql = "DROP SEQUENCE " + "SEQAUTO" + id; 
					ps = conn.prepareStatement(sql);
					ps.execute();
				}catch(SQLException sqle){
					//do nothing.
				}				
			}else{
				String sql = "Delete from agilesequences where id = ?"; 
				ps = conn.prepareStatement(sql);
				ps.setInt(1, id);
				ps.execute();	
			}
			// Must follow the drop or delete. Creating first would collide with the old sequence
			// of the same id.
			createAutoSeq(id, nextNumber, charSet);
			incrementNodeVersion(node);
		}catch (SQLException e){
			throw new AdminException(20010,
					PCMessagesI18N.APDM_ADMIN_ADDNEWAUTONUM);
		}finally{
			cleanup(conn, ps);	
		}
	}	
	
	/**
	 * Registers sequence SEQAUTO for this id with increment 1, running from the decimal form of
	 * nextNumber up to Integer.MAX_VALUE.
	 */
	private static void createAutoSeq(int id, String nextNumber, String charSet) throws AdminException
	{
		try{
			// 2^31 - 1 = 2147483647, the largest int. The cast is exact because the double holds
			// this value without loss.
			int maxNum = (int)(Math.pow(2,31) - 1);
			int minNum = AutoNumber.get_DecimalNumber(nextNumber, charSet);
			
			VOSequence voSequence = new VOSequence(id, 
					"SEQAUTO", 
					1, 
					1, 
					minNum, 
					maxNum);
			// Last value 0 means no number has been issued from this sequence yet.
			voSequence.setLastValue(0);
			IDGenerator.addSequence(voSequence);
		
		}catch (CMAppException exp){
			throw new AdminException(exp);
		}		
	}
	
    public static int addNewAutoNumber(String name, String apiName, String desc,
                                       int charCnt, String nextNum, String prefix,
                                       String suffix, String charTypes, int priority,
                                       int[] ParentClasses)
            throws AdminException
    {
    	validateNodeEntry(5009, name, apiName);
        // get client context
        int langID = 0;
		IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null)
		{
			langID = hContext.getLangID();
		}

		int id = 0;
		try{
			DAOParams daoParams = AdminDAO.getInstance().newAutoNumber(name, apiName, desc, charCnt,
				nextNum, prefix, suffix, charTypes, priority, langID, ParentClasses);
			id = daoParams.getIntValue("nodeTable", "id");
		}catch(CMAppException e){
			throw new AdminException(20010,
				PCMessagesI18N.APDM_ADMIN_ADDNEWAUTONUM);
		}
		// The sequence is created only after the node insert succeeds, so it is keyed by the new
		// node id. If creating it fails, the node row has already been written.
		createAutoSeq(id, nextNum, charTypes);
        return id;
    }
    
    /**
     * This overload creates no sequence, unlike the one above.
     */
    public static int addNewAutoNumber(String name, String apiName, String desc,
            String className, int properties, int enable, int[] ParentClasses)
			throws AdminException 
	{
		validateNodeEntry(5009, name, apiName);
		// get client context
		int langID = 0;
		IClientContext hContext = (IClientContext) ThreadContext.getContext()
				.get("CLIENT_CONTEXT");
		if (hContext != null) {
			langID = hContext.getLangID();
		}

		int id = 0;

		try {
			DAOParams daoParams = AdminDAO.getInstance().newAutoNumber(name,
					apiName, desc, className, properties, enable, langID,
					ParentClasses);
			id = daoParams.getIntValue("nodeTable", "id");
		} catch (CMAppException e) {
			throw new AdminException(20010,
					PCMessagesI18N.APDM_ADMIN_ADDNEWAUTONUM);
		}
		return id;
	}

    public static int addNewRole(String name, String apiName, String desc,
                                 int viewUserName, int[] privileges)
            throws AdminException
    {
		validateNodeEntry(5006, name, apiName);
        // get client context
        int langID = 0;
		IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null)
		{
			langID = hContext.getLangID();
		}

		int id = 0;
		try{
			DAOParams daoParams = AdminDAO.getInstance().newRole(name, apiName, desc,
				viewUserName, privileges, langID);
			id = daoParams.getIntValue("nodeTable", "id");
		}catch(CMAppException e){
			e.printStackTrace();
		}
        return id;
    }
    
 
    /**
     *  Create a new privilege.
     */
    public static int addNewPriv(String name, String apiName, String desc, int displayUnder,
                                int privType, int includeCriteria, int[] attributeIDs,
                                boolean isWorkflowLinked, IDName workflow, int[] fromStatuses, int[] toStatuses)
            throws AdminException
    {
        validateNodeEntry(12075, name, apiName);
		int id = 0;

		try
        {
            // get client context
            int langID = 0;
            IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
            if (hContext != null)
            {
                langID = hContext.getLangID();
            }

            try{
				DAOParams daoParams = AdminDAO.getInstance().newPriv(name, apiName, desc,
				displayUnder, privType, includeCriteria, langID);
				id = daoParams.getIntValue("nodeTable", "id");
			}catch(CMAppException e){
				e.printStackTrace();
			}

            //create PrivlegeAppliedTo objects for this privilege.
            if(attributeIDs != null)
                setAppliedTo(id, attributeIDs);

            //handle workflow properties.
            if(isWorkflowLinked)
            {
                // Workflow properties are created only when isWorkflowLinked is true. Any
                // exception in this block, including from setAppliedTo, becomes error 20011.
                AdminDAO.getInstance().createWFPropertiesForPriv(id, workflow,
                        fromStatuses, toStatuses);
            }
        }
        catch(Exception sqe)
        {
            throw new AdminException(20011,
					PCMessagesI18N.APDM_ADMIN_ADDNEWROLE);
        }
        return id;
    }

     /**
      * Replaces all APPLIEDTO rows for parentID: it deletes every row, then inserts the new list.
      * Null or empty attIDs therefore just clears them.
      */
     public static void setAppliedTo(int parentID, int[] attIDs)
            throws AdminException
    {
        String deleteSQL = "DELETE FROM APPLIEDTO WHERE PARENTID = ?";
        String insertSQL = null;
        Connection con = null;
        PreparedStatement ps = null;

		ADNode node = null;
        // Ids not yet in the dictionary skip the version check and version bump. This is the case
        // for a privilege created moments earlier in addNewPriv.
        boolean exist = ADictionary.getInstance().hasNodeID(parentID);
        if (exist)
        {
        	node = ADictionary.getInstance().getNodeByID(parentID);
			checkNodeVersion(node);
        }

        try
        {
            con = getConnection();
            ps = con.prepareStatement(deleteSQL);
            ps.setInt(1, parentID);
            ps.executeUpdate();
            ps.close();
            ps = null;

            if (attIDs != null && attIDs.length > 0)
            {
                // Add applied TO
                insertSQL = "INSERT INTO APPLIEDTO (PARENTID, ATTID) " +
                            "VALUES (?, ?)";

                ps = con.prepareStatement(insertSQL);
                for (int idx = 0; idx < attIDs.length; ++idx)
                {
                    // Zero entries are skipped, so [5, 0, 7] inserts two rows.
                    if(attIDs[idx] != 0){
						ps.setInt(1, parentID);
	                    ps.setInt(2, attIDs[idx]);
	                    ps.addBatch();
	                }
                }
				ps.executeBatch();
            }
			// The version is bumped only after the delete and inserts succeed.
			if(node != null)
	            incrementNodeVersion(node);
        }
        catch (SQLException e)
        {
            throw new AdminException(20011,
			PCMessagesI18N.APDM_ADMIN_ADDNEWROLE);
        }
        finally
        {
            cleanup(con, ps);
        }
    }



	public static ADNode addNewLifeCyclePhase(
		int pid, 
		String name, 
		String apiName, 
		String description,
		int enable,
		IDName color,
		IDName addOnBOM)
		throws AdminException {

		validateNodeEntry(pid, name, apiName);

		int langID=0;
		// langID stays 0 when no client context is bound to the thread, so the write goes to the
		// base-language data.
		IClientContext hContext = (IClientContext) com.jalvono.util.ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null) {
			langID = hContext.getLangID();
		}
		
		int id = 0;
		int onBOM = -1;

		if (addOnBOM != null)
			onBOM = addOnBOM.getID();
			
		try {
			DAOParams daoParams = AdminDAO.getInstance().newLifeCyclePhase(
				pid,
				name,
				apiName,
				description,
				enable,
				color.getID(), 
				onBOM,
				langID);

			id = daoParams.getIntValue("nodeTable", "id");
		} catch (CMAppException ce) {
			ce.printStackTrace();
		}

		// The node is built locally from the id the DAO returned. If newLifeCyclePhase threw, id
		// is still 0 here.
		ADNode newNode = ADNodeFactory.loadNewNode(pid, id, name, apiName, (short) 29, 0, 0);
		loadChildNode(newNode);

		return newNode;
	}

	public static int addNewWorkFlow(
		String name, 
		String apiName, 
		IDName matchingCriteria[],
		int wfMatchType,
		int statusMatchType,
		int objectType)
		throws AdminException {
			
		// A semicolon in the name is rejected before the general node validation runs.
		if (name.indexOf(";") != -1) {
			throw new AdminException(
				20123,
				PCMessagesI18N.ADMIN_INVALID_CHAR,
				";");
		}

		// Workflows are validated under the fixed parent 3641, which is the same parent the DAO
		// places them under.
		validateNodeEntry(3641, name, apiName);
		
		int langID=0;
		IClientContext hContext = (IClientContext) com.jalvono.util.ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null) {
			langID = hContext.getLangID();
		}


		int id = 0;

		try {
			DAOParams daoParams = AdminDAO.getInstance().newWorkFlow(name, apiName, matchingCriteria, wfMatchType, statusMatchType, langID, objectType);

			id = daoParams.getIntValue("nodeTable", "id");
		} catch (CMAppException ce) {
			ce.printStackTrace();
		}

		return id;
	}

	public static int addNewStatus(
		int pid,
		String name,
		String apiName,
		int type,
		int color,
		int order,
		int abwfTemplateID)
		throws AdminException {

		String currentName = name;
		
		// A name in history-pattern form is resolved to its current text only for validation. The
		// raw name is still what gets passed to newStatus.
		if (name.startsWith(LocaleUtil.HISTORY_PATTERN)) {
			currentName = LocaleUtil.getHistoryDetails(ThreadContext.getClientContext(), name);
		}
		
		validateNodeEntry(pid, currentName, apiName);

		int langID=0;
		IClientContext hContext = (IClientContext) com.jalvono.util.ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null) {
			langID = hContext.getLangID();
		}
		
		DAOParams daoParams = null;
		
		try {
			daoParams =
				AdminDAO.getInstance().newStatus(
					pid,
					name,
					apiName,
					String.valueOf(type),
					null,
					String.valueOf(color),
					langID,
					order,
					abwfTemplateID);
		} catch (CMAppException ce) {
			ce.printStackTrace();
		}
		
		return daoParams.getIntValue("nodeTable", "id");
	}

	public static void updateAttOrder(int classID, int tableID, int attID, int order) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ADAtt attNode = (ADAtt) ADictionary.getInstance().getNodeByObjID(classID, attID);

		try {

			int langID=0;
			IClientContext hContext = (IClientContext) com.jalvono.util.ThreadContext.getContext().get("CLIENT_CONTEXT");
			if (hContext != null) {
				langID = hContext.getLangID();
			}

			// A non-zero language goes through insertTableInfo. Only language 0 updates the
			// existing base TABLEINFO row in place.
			if (langID != 0)
			{
				insertTableInfo(classID,tableID,attID,langID,order);
			}
			else
			{
				con = getConnection();
	
				String sqlUpdate = "UPDATE TABLEINFO SET ORDERING = ? WHERE TABLEID = ? AND CLASSID = ? AND ATT = ? AND LANGID=0";
				ps = con.prepareStatement(sqlUpdate);
				ps.setInt(1, order);
				ps.setInt(2, tableID);
				ps.setInt(3, classID);
				ps.setInt(4, attID);
				ps.executeUpdate();
			}
		} catch (SQLException sqe) {
			throw new AdminException(20032, PCMessagesI18N.APDM_ADMIN_REORDERATTRIBUTES);
		} finally {
			cleanup(con, ps);
		}
	}

	public static void reorderAttributes(int classID, int tabID, int tableID, int[] attrIDs, int lockAttID)
		throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;

		try {
			// A null or empty attrIDs array does nothing at all, and that includes the lock
			// update.
			if (attrIDs != null && attrIDs.length > 0) {

				int langID=0;
				IClientContext hContext = (IClientContext) com.jalvono.util.ThreadContext.getContext().get("CLIENT_CONTEXT");
				if (hContext != null) {
					langID = hContext.getLangID();
				}

				// A non-zero language writes language-specific rows through insertTableInfo. Only
				// language 0 updates the base rows directly.
				if (langID != 0)
				{
					insertTableInfo(classID,tabID,attrIDs,langID);
				}
				else
				{
					con = getConnection();
	
					String sqlUpdate = "UPDATE TABLEINFO SET ORDERING = ?, viewLock = ? WHERE TABID = ? AND CLASSID = ? AND ATT = ? and langid= 0";
					ps = con.prepareStatement(sqlUpdate);
	
					for (int i = 0; i < attrIDs.length; i++) {
						// ORDERING is 1-based and follows the array position. For example, attrIDs
						// {70, 12, 45} are stored with ORDERING 1, 2 and 3.
						int order = i + 1;
						int attID = attrIDs[i];
						// build up a batch for the DB update
						ps.setInt(1, order);
						// In the same batch, only the attribute matching lockAttID gets viewLock
						// 1. Every other attribute in the tab is reset to 0, so the lock moves to
						// the new attribute instead of being added to the old one.
						int lock = (lockAttID == attID) ? 1 : 0;
						ps.setInt(2, lock);
						ps.setInt(3, tabID);
						ps.setInt(4, classID);
						ps.setInt(5, attID);
						ps.addBatch();
					}
	
					ps.executeBatch();
				}

				// Both 0 and -1 mean there is no lock attribute. The cached table node and the CM
				// library are updated only after the TABLEINFO rows have been written.
				if (lockAttID != 0 && lockAttID != -1) {
					ADAtt attNode = (ADAtt) ADictionary.getInstance().getNodeByObjID(classID, lockAttID);
					ADTableNode tableNode = (ADTableNode) attNode.getParentNode();
					tableNode.setViewLockAtt(lockAttID);

					CMInterface cmLibrary = CallbackManager.getCMObject();
					cmLibrary.setBaseViewLockAttribute(classID, tableID, lockAttID);
				}
			}
		} catch (SQLException sqe) {
			sqe.printStackTrace();
			throw new AdminException(20032, PCMessagesI18N.APDM_ADMIN_REORDERATTRIBUTES);
		} catch (com.jalvono.util.exception.CMAppException ce) {
			ce.printStackTrace();
		} finally {
			cleanup(con, ps);
		}
	}

	public static void removeMatchingCriteria(int pid) throws AdminException {
		try {
			AdminDAO.getInstance().removeMatchingCriteria(pid);
		} catch (CMAppException ce) {
			ce.printStackTrace();
		}
	}

	public static ADNode setMatchingCriteria(int pid, int criteriaID, String mcString)
		throws AdminException {
		
		ADNode node = ADictionary.getInstance().getNodeByID(pid);
        // The parent's version is checked before the write and incremented only after the new node
        // has been loaded.
        checkNodeVersion(node);

		try {
			int langID=0;
			IClientContext hContext = (IClientContext) com.jalvono.util.ThreadContext.getContext().get("CLIENT_CONTEXT");
			if (hContext != null) {
				langID = hContext.getLangID();
			}

			int id = 0;
			DAOParams daoParams = AdminDAO.getInstance().newMatchingCriteria(pid, criteriaID, mcString, langID);

			id = daoParams.getIntValue("nodeTable", "id");

			ADNode newNode = ADNodeFactory.loadNewNode(pid, id, mcString, mcString, (short) 118, 0, 0);
			loadChildNode(newNode);
            incrementNodeVersion(node);

			return newNode;
		} catch (com.jalvono.util.exception.CMAppException sqe) {
			throw new AdminException(20015, PCMessagesI18N.APDM_ADMIN_ADDNEWWORKFLOW);
		}
	}

	public static int addNewExitCriteria(int pid, int criteriaID, String exitCriteriaString)
		throws AdminException {
		int id = 0;
		try {
			int langID=0;
			IClientContext hContext = (IClientContext) com.jalvono.util.ThreadContext.getContext().get("CLIENT_CONTEXT");
			if (hContext != null) {
				langID = hContext.getLangID();
			}

			DAOParams daoParams = AdminDAO.getInstance().newExitCriteria(pid, criteriaID, exitCriteriaString, langID);

			id = daoParams.getIntValue("nodeTable", "id");

			return id;
		} catch (com.jalvono.util.exception.CMAppException sqe) {
			throw new AdminException(20015, PCMessagesI18N.APDM_ADMIN_ADDNEWWORKFLOW);
		}
	}

	public static void setDefaultExitCriteriaProperties(ADWorkFlow workflow, int nodeID, int type)
		throws AdminException {

		try {
			switch (type) {
				case 0 :
					// For object types 3103 and 12650, the pending exit criteria are set without
					// the workflow's default user property.
					if (workflow.getObjectType() == 3103 || workflow.getObjectType() == 12650)
						AdminDAO.getInstance().pendingExitCritNoDCA(nodeID);
					else
						AdminDAO.getInstance().pendingExitCriteria(workflow.getDefaultUserPropertyID(), nodeID);
					break;

				case 1 :
					AdminDAO.getInstance().submitExitCriteria(nodeID);
					break;

				case 2 :
					AdminDAO.getInstance().reviewExitCriteria(nodeID);
					break;

				default :
					break;
			}
		} catch (CMAppException ce) {
			throw new AdminException(20015, PCMessagesI18N.APDM_ADMIN_ADDNEWWORKFLOW);
		}
	}

	public static void setDefaultStatusProperties(int wfID, int nodeID, int type) throws AdminException {
		boolean isChanged = true;

		try {
			// Only status types 2 and 3 get extended status properties. Every other type is left
			// untouched.
			switch (type) {
				case 2 :
				case 3 :
					AdminDAO.getInstance().createExtStatusProp(wfID, nodeID);
					break;

				default :
					isChanged = false;
					break;
			}
		} catch (CMAppException ce) {
			throw new AdminException(20025, PCMessagesI18N.APDM_ADMIN_UPDATE_PROPERTY);
		}
	}

	public static void addNewAttribute(ADAtt att, ADProperty prop, String value) throws AdminException {
		String attName = att.getName();
		String apiName = att.getAPIName();

		int propID = prop.getPropID();

		int selectionFalse = 0;

		// Property 15 backed by a static list is created with selectionFalse 1. Any other list
		// type keeps 0.
		if (propID == 15) {
			ADList list = ADictionary.getInstance().getList(prop.getListID());

			if (list instanceof ADListStatic) {
				selectionFalse = 1;
			}
		}

		// Property 30 replaces the attribute name and 925 replaces the API name. The attribute is
		// therefore created, and renamed in the cache, with the edited value.
		if (propID == 30) {
			attName = value;
		} else if (propID == 925) {
			apiName = value;
		}

		try {
			int langID=0;
			IClientContext hContext = (IClientContext) com.jalvono.util.ThreadContext.getContext().get("CLIENT_CONTEXT");
			if (hContext != null) {
				langID = hContext.getLangID();
			}

			int listid = 0;
			int newPropEntryID = 0;
			int id = 0;
			int pullUpPropID = -1;

			DAOParams daoParams =
				AdminDAO.getInstance().newAtt(
					att.getClassID(),
					attName,
					apiName,
					att.getObjType(),
					att.getID(),
					att.getHelpID(),
					propID,
					value,
					selectionFalse,
					langID);

			id = (daoParams.getIntValue("nodeTable", "id"));
			newPropEntryID = (daoParams.getIntValue("propertyTable", "ID"));
			listid = (daoParams.getIntValue("propertyTable", "selection"));
			pullUpPropID = (daoParams.getIntValue("propertyTable", "pullUpProp"));

			// The attribute is re-keyed to the id the DAO returned before the new property is
			// cached under it.
			att.refreshAtt(id, att.getObjVersion());
			att.refreshName(attName);

			short readOnly = (short) (prop.isReadOnly() ? 1 : 0);
			short visible = (short) (prop.isVisible() ? 1 : 0);

			ADProperty newProp =
				ADPropFactory.loadProperty(
					newPropEntryID,
					att.getID(),
					prop.getPropID(),
					prop.getDataType(),
					prop.getPropType(),
					value,
					prop.getListID(),
					readOnly,
					visible);
			// The cached property is rebuilt from the new row id, so later edits address that row.
			att.replacePropertyInCache(newProp);

		} catch (com.jalvono.util.exception.CMAppException sqe) {
			sqe.printStackTrace();
			throw new AdminException(20092, PCMessagesI18N.ADMIN_ERROR_NEW_ATTRIBUTE);
		}
	}

	public static void addNewAttProp(ADNode att, ADProperty prop, String value) throws AdminException {
		try {
			int langID=0;
			IClientContext hContext = (IClientContext) com.jalvono.util.ThreadContext.getContext().get("CLIENT_CONTEXT");
			if (hContext != null) {
				langID = hContext.getLangID();
			}

			int listid = 0;
			String propValue = null;

			int newPropEntryID = 0;

			// readOnly and visible go to the DAO as ints and to the property cache as shorts. Both
			// use 1 for true and 0 for false.
			int readOnly = (prop.isReadOnly() ? 1 : 0);
			listid = prop.getListID();
			propValue = value;
			int visible = (prop.isVisible() ? 1 : 0);

			DAOParams daoParams =
				AdminDAO.getInstance().newProperty(
					att.getID(),
					readOnly,
					prop.getPropType(),
					prop.getDataType(),
					listid,
					visible,
					prop.getPropID(),
					propValue,
					langID);

			newPropEntryID = (daoParams.getIntValue("propertyTable", "ID"));
			short sReadOnly = (short) (prop.isReadOnly() ? 1 : 0);
			short sVisible = (short) (prop.isVisible() ? 1 : 0);

			ADProperty newProp =
				ADPropFactory.loadProperty(
					newPropEntryID,
					att.getID(),
					prop.getPropID(),
					prop.getDataType(),
					prop.getPropType(),
					propValue,
					prop.getListID(),
					sReadOnly,
					sVisible);
			att.replacePropertyInCache(newProp);

		} catch (com.jalvono.util.exception.CMAppException sqe) {
			sqe.printStackTrace();
			throw new AdminException(20092, PCMessagesI18N.ADMIN_ERROR_NEW_ATTRIBUTE);
		}
	}

	private static void addNewListProp(ADNode att, ADProperty prop, int listID) throws AdminException {
		int langID=0;
		IClientContext hContext = (IClientContext) com.jalvono.util.ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null) {
			langID = hContext.getLangID();
		}

		int newPropEntryID = 0;

		int l_readOnly = prop.isReadOnly() ? 1 : 0;
		int l_visible = prop.isVisible() ? 1 : 0;

		try {
			DAOParams daoParams =
				AdminDAO.getInstance().newProperty(
					att.getID(),
					l_readOnly,
					prop.getPropType(),
					prop.getDataType(),
					listID,
					l_visible,
					prop.getPropID(),
					prop.getValue(att),
					langID);

			newPropEntryID = (daoParams.getIntValue("propertyTable", "ID"));
		} catch (CMAppException ce) {
			throw new AdminException(20092, PCMessagesI18N.ADMIN_ERROR_NEW_ATTRIBUTE);
		}

		short readOnly = (short) (prop.isReadOnly() ? 1 : 0);
		short visible = (short) (prop.isVisible() ? 1 : 0);

		ADProperty newProp = ADPropFactory.loadProperty(
			newPropEntryID, 
			att.getID(), 
			prop.getPropID(), 
			prop.getDataType(), 
			prop.getPropType(), 
			prop.getValue(att), 
			prop.getListID(), 
			readOnly, 
			visible);
		att.replacePropertyInCache(newProp);
	}
	
	// maps the "begins with" / "contains" operators to their cascade-list variants
	private static int _getOperator(int classId, int attId, int oper, String value) throws AdminException {
		// Only operators 23 and 24 can change. On a cascade-list attribute, 23 becomes 31 and 24
		// becomes 32. Every other operator passes through unchanged, and value is not consulted.
		if ((oper != 23) && (oper != 24)) {
			return oper;
		}

		int operator = oper;
		ADAtt attNode = (ADAtt) ADictionary.getInstance().getNodeByObjID(classId, attId);
		if (attNode.isCascadeList()) {
		    if (operator == 23) {
		    	operator = 31;
		    }
		    if (operator == 24) {
		    	operator = 32;
		    }
		}
		return operator;
	}

	public static int addNewCriteria(
		String criteriaName,
		String apiName,
		String description,
		IDName criteriaClass,
		boolean matchCase,
		int numOfLeadingBrackets[],
		IDName attrIDs[],
		IDName operators[],
		IDName values[],
		int numOfTrailingBrackets[],
		IDName joinOperators[])
		throws AdminException {
		// Criteria are validated and created under the fixed parent 3642.
		validateNodeEntry(3642,criteriaName,apiName);

		int caseSensitive = matchCase ? 1 : 0;

		int langID=0;
		IClientContext hContext = (IClientContext) com.jalvono.util.ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null) {
			langID = hContext.getLangID();
		}

		int id = 0;

		try {
			id = 
				AdminDAO.getInstance().newNode(
					3642, 
					criteriaName, 
					apiName, 
					111,
					0,
					0, 
					langID);
					
			// The criteria node gets its name, description, class and case-sensitivity properties
			// before any criterion rows are added under it.
			AdminDAO.getInstance().newProperty(id, 0, 2, 1, 0, 1, 30, criteriaName, langID);
			AdminDAO.getInstance().newProperty(id, 0, 2, 1, 0, 1, 38, description, langID);
			AdminDAO.getInstance().newProperty(id, 0, 4, 1, 728, 1, 53, String.valueOf(criteriaClass.getID()), langID);
			AdminDAO.getInstance().newProperty(id, 0, 4, 1, 451, 1, 85, String.valueOf(caseSensitive), langID);
				
			// numOfLeadingBrackets, operators, values, numOfTrailingBrackets and joinOperators are
			// read at the same index as attrIDs. They must be at least as long as attrIDs.
			if (null != attrIDs && attrIDs.length > 0) {
				for (int i = 0; i < attrIDs.length; i++) {
					String value = null;
					
					int realAttrID = attrIDs[i].getID();
					ADAtt attNode = (ADAtt) ADictionary.getInstance().getNodeByID(realAttrID);
					// Attribute 1082 in class 901 is looked up by class and object id instead of
					// by node id. The class-specific node then decides how the value is encoded.
					if(realAttrID == 1082 && criteriaClass.getID() == 901) {
						attNode = (ADAtt) ADictionary.getInstance().getNodeByObjID(901, realAttrID);
					}
					if(attNode.hasPartDocList()) {
						// Values from part/document lists are stored as "classID.id". For example,
						// class 9000 with item 12 gives "9000.12".
						value = new String(values[i].getClassID() + "." + values[i].getID());
					}
					else {
						// An id of -1 means the value is free text and not a list item, so the
						// text from getValue is used.
						if(values[i].getID() != -1) {
							value = String.valueOf(values[i].getID());
						}
						else {
							value = values[i].getValue();
							if(attrIDs[i].getID() == 3622) {
							// For attribute 3622, text that equals this list item's display value
							// is stored as the item id -27 instead of the text.
							String fileVersion = ADList.getListItemValueByID(11594, -27);
							if(value.equals(fileVersion)) {
								value = "-27";
							}
							}
						}
					}
					// The operator is mapped using the real attribute id, so the cascade-list
					// check runs against the node resolved above.
					int operator = _getOperator(criteriaClass.getID(), realAttrID, operators[i].getID(), value);
					AdminDAO.getInstance().newCriteria(
							id,
							numOfLeadingBrackets[i],
							attrIDs[i].getID(),
							operator,
							value,
							numOfTrailingBrackets[i],
							joinOperators[i].getID(),
							langID);
				}
			}

		} catch (CMAppException ce) {
			throw new AdminException(ce, PCMessagesI18N.APDM_ADMIN_ADDNEWCRITERIA);
		}

		return id;
	}


	public static int addNewPersonalCriteria(
		int userID, 
		String criteriaName,
		String description,
		IDName criteriaClass,
		boolean matchCase,
		int numOfLeadingBrackets[],
		IDName attrIDs[],
		IDName operators[],
		IDName values[],
		int numOfTrailingBrackets[],
		IDName joinOperators[])
		throws AdminException {
		
		// The duplicate check runs before any id is generated or any row is inserted, so a
		// rejected name leaves nothing behind.
		checkForDuplicatePersonalCriteria(userID, criteriaName);
			
		int caseSensitive = matchCase ? 1 : 0;

		Connection con = null;
		PreparedStatement cs = null;

		try {
			con = getConnection();
			// The node id comes from the generator and not the database. It is written as ID here
			// and as PARENTID on every criterion row.
			int id = IDGenerator.getNextID(2);

			String sqlNewNode = "INSERT INTO PERS_CRITERIA_NODE (ID, NAME, DESCRIPTION, CLASSID, CASESENSITIVE, USERID) VALUES (?, ?, ?, ?, ?, ?)";
	    	cs = con.prepareStatement(sqlNewNode);
	    	cs.setInt(1, id);
	    	cs.setString(2, criteriaName);
	    	cs.setString(3, description);
	    	cs.setInt(4, criteriaClass.getID());
	    	cs.setInt(5, caseSensitive);
	    	cs.setInt(6, userID);
	    	cs.executeUpdate();
	    	// The node statement is closed before cs is reassigned to the criterion batch, and
	    	// finally then cleans up that second statement. When there are no criteria, finally
	    	// closes cs a second time.
	    	cs.close();
							
			if (null != attrIDs && attrIDs.length > 0) {

	    		String sqlCriteria = "INSERT INTO PERS_CRITERIA (ID, PARENTID, ATTID, RELOP, VALUE, JOINOP, LEAD, TRAIL) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
	    		cs = con.prepareStatement(sqlCriteria);
				for (int i = 0; i < attrIDs.length; i++) {
					// Each criterion row takes its own generated id. All the rows share the node
					// id as their parent.
					int criteriaID = IDGenerator.getNextID(4);

					String value = null;
					
					int realAttrID = attrIDs[i].getID();
					ADAtt attNode = (ADAtt) ADictionary.getInstance().getNodeByID(realAttrID);
					if(realAttrID == 1082 && criteriaClass.getID() == 901) {
						attNode = (ADAtt) ADictionary.getInstance().getNodeByObjID(901, realAttrID);
					}
					if(attNode.hasPartDocList()) {
						value = new String(values[i].getClassID() + "." + values[i].getID());
					}
					else {
						if(values[i].getID() != -1) {
							value = String.valueOf(values[i].getID());
						}
						else {
							value = values[i].getValue();
							if(attrIDs[i].getID() == 3622) {
							String fileVersion = ADList.getListItemValueByID(11594, -27);
							if(value.equals(fileVersion)) {
								value = "-27";
							}
							}
						}
					}
					int operator = _getOperator(criteriaClass.getID(), realAttrID, operators[i].getID(), value);
			    	cs.setInt(1, criteriaID);
			    	cs.setInt(2, id);
			    	cs.setInt(3, attrIDs[i].getID());
			    	cs.setInt(4, operator);
			    	cs.setString(5, value);
			    	cs.setInt(6, joinOperators[i].getID());
			    	cs.setInt(7, numOfLeadingBrackets[i]);
			    	cs.setInt(8, numOfTrailingBrackets[i]);
		    		cs.addBatch();
				}
				// All criterion rows are sent in a single batch after the loop.
				cs.executeBatch();
			}
			
			return id;
		} catch (SQLException sqe) {
			throw new AdminException(20023, PCMessagesI18N.APDM_ADMIN_ADDNEWCRITERIA);
		}
		catch(CMAppException ce) {
				throw new AdminException(ce);
		}
		finally {
			cleanup(con, cs);
		}
		
	}

    public static PersonalCriteria[] getAllPersonalCriteria(int userID)
    	throws AdminException {
    	
    	Connection con = null;
    	PreparedStatement ps = null;
    	
    	try {
    		con = getConnection();
	    
		    String pcNodeQuery =
		    	"SELECT N.ID, N.NAME, N.DESCRIPTION, N.CLASSID, N.CASESENSITIVE, N.USERID, " +
		    	"P.ATTID, P.RELOP, P.VALUE, P.JOINOP, P.LEAD, P.TRAIL " + 
		    	" FROM PERS_CRITERIA_NODE N left outer join PERS_CRITERIA P on " + 
		    	" N.ID = P.PARENTID  WHERE N.USERID = ? ";
		    	
		    ps = con.prepareStatement(pcNodeQuery);
		    ps.setInt(1, userID);
		    	
		    // The ResultSet is read completely by getPersonalCriteria before finally releases the
		    // statement and connection.
		    ResultSet rs = ps.executeQuery();
    		return getPersonalCriteria(rs);
    	}
    	catch(SQLException sqe) {
			throw new AdminException(20023, PCMessagesI18N.APDM_ADMIN_ADDNEWCRITERIA);
    	}
    	finally {
    		cleanup(con, ps);
    	}
    }

    public static PersonalCriteria getPersonalCriteria(int criteriaID)
            throws AdminException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        PersonalCriteria pc = null;
        try
        {
            con = getConnection();

            //get the criteria node joined with its expressions
            String query = "SELECT N.ID, N.NAME, N.DESCRIPTION, " +
                          "N.CLASSID, N.CASESENSITIVE, N.USERID, " +
                          "P.ATTID, P.RELOP, P.VALUE, P.JOINOP, " +
                          "P.LEAD, P.TRAIL  FROM " +
                          "PERS_CRITERIA_NODE" +
                          " N left outer join " + "PERS_CRITERIA" +
                          " P on  N.ID = P.PARENTID " +
                          " WHERE N.ID = ?";
            ps = con.prepareStatement(query);
            ps.setInt(1, criteriaID);
            rs = ps.executeQuery();

            // The left outer join yields one row per expression, and the array helper groups these
            // rows into criteria. A node with no expressions still returns one row with null
            // expression columns.
            PersonalCriteria[] pcArray = getPersonalCriteria(rs);
            // If no node has this ID, null is returned rather than an exception.
            if (pcArray != null && pcArray.length > 0)
            {
                pc = pcArray[0];
            }
        }
        catch (SQLException e)
        {
            throw new AdminException(e);
        }
        finally
        {
            cleanup(con, ps, rs);
        }

        return pc;
    }

    /**
     * delete the personal criteria node and its expressions
     */
    public static void removePersonalCriteria(int criteriaID)
            throws AdminException
    {
        Connection con = null;
        PreparedStatement ps = null;

        // Expressions are deleted before their parent node, on their own connection. A failure
        // there stops the method before the node is touched.
        removePersonalCriteriaExpression(criteriaID);

        //then delete criteria node
        try
        {
            String sqlNodeString =
                    "DELETE FROM " + "PERS_CRITERIA_NODE" +
                    " WHERE ID = ?";
            con = getConnection();
            ps = con.prepareStatement(sqlNodeString);
            ps.setInt(1, criteriaID);
            ps.executeUpdate();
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

    private static void removePersonalCriteriaExpression(int criteriaID)
            throws AdminException
    {
        Connection con = null;
        PreparedStatement ps = null;

        //remove expressions
        try
        {
            String sqlString =
                    "DELETE FROM " + "PERS_CRITERIA" +
                    " WHERE PARENTID = ?";
            con = getConnection();
            ps = con.prepareStatement(sqlString);
            ps.setInt(1, criteriaID);
            ps.executeUpdate();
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

    public static PersonalCriteria updatePersonalCriteriaNode(IClientContext ctx,
            int criteriaID,
            int userID,
            String criteriaName,
            String description)
            throws AdminException
    {
        Connection con = null;
        PreparedStatement ps = null;
        PersonalCriteria pc = null;
        //update the user ID, name and description of personal criteria node
        try
        {
            String sqlString =
                    "UPDATE " + "PERS_CRITERIA_NODE" +
                    " SET USERID = ? , NAME = ? , DESCRIPTION = ? " +
                    "WHERE ID = ?";
            con = getConnection();
            ps = con.prepareStatement(sqlString);
            ps.setInt(1, userID);
            ps.setString(2, criteriaName);
            ps.setString(3, description);
            ps.setInt(4, criteriaID);
            ps.executeUpdate();

            // return the newly updated node info
            pc = ADDAO.getPersonalCriteria(criteriaID);
        }
        catch (SQLException e)
        {
            throw new AdminException(e);
        }
        finally
        {
            cleanup(con, ps);
        }

        return pc;
    }

    public static PersonalCriteria updatePersonalCriteriaExpression(IClientContext ctx,
            int id,
            IDName criteriaClass,
            boolean matchCase,
            int[] numOfLeadingBrackets,
            IDName[] attrIDs,
            IDName[] operators,
            IDName[] values,
            int[] numOfTrailingBrackets,
            IDName[] joinOperators) throws AdminException
    {
        int caseSensitive = matchCase ? 1 : 0;

        Connection con = null;
        PreparedStatement ps = null;
        PersonalCriteria pc = null;

        PersonalCriteria temp = null;
        try
        {
            // Get user's personal criteria node and save the information
            // for constructing a PersonalCriteria object to return
            temp = getPersonalCriteria(id);

            CriteriaInfo info = new CriteriaInfo();

            con = getConnection();

            //update the class ID and case sensitivity of personal criteria node
            String sqlProperty =
                    "UPDATE " + "PERS_CRITERIA_NODE" +
                    " SET CLASSID = ? , CASESENSITIVE = ? WHERE ID = ? ";
            ps = con.prepareStatement(sqlProperty);
            ps.setInt(1, criteriaClass.getID());
            ps.setInt(2, caseSensitive);
            ps.setInt(3, id);
            ps.executeUpdate();

            ps.close();
            ps = null;

            info.classID = criteriaClass.getID();
            info.isCaseSensitive = matchCase;

            //delete the existing expressions
            removePersonalCriteriaExpression(id);

            //insert the new criteria expressions
            if (null != attrIDs && attrIDs.length > 0)
            {
                String sqlCriteria =
                        "INSERT INTO " + "PERS_CRITERIA" +
                        " (ID, PARENTID, LEAD, ATTID, RELOP, VALUE, JOINOP, TRAIL)" +
                        " VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

                ps = con.prepareStatement(sqlCriteria);
                for (int i = 0; i < attrIDs.length; i++)
                {
                    // An attribute that inherits from another stores the inherited ID. The row,
                    // the operator lookup and the returned info all use that resolved ID.
                    int realAttrID = attrIDs[i].getID();
                    ADAtt attNodeID = (ADAtt)ADictionary.getInstance().getNodeByID(realAttrID);
                    int inherit = attNodeID.getInherit();
                    if (inherit != 0)
                    {
                        realAttrID = inherit;
                    }

                    final int SpecialParentClass = 901;
                    final int SpecialParentAtt = 1082;
                    final int FILE_VERSION = 3622;

                    //this attribute is looked up under the special class itself
                    if(realAttrID == SpecialParentAtt && criteriaClass.getID() == SpecialParentClass)
                    {
                        ADNode node = ADictionary.getInstance().getNodeByObjID(SpecialParentClass, realAttrID);
                        attNodeID = (ADAtt)node;
                    }

                    String value = null;
                    // Part/document list values are stored as "classID.id". For example, classID
                    // 9000 and id 42 give "9000.42".
                    if (attNodeID.hasPartDocList())
                    {
                        value = new String(values[i].getClassID() + "." + values[i].getID());
                    }
                    else
                    {
                        // An ID of -1 means the value has no list ID, so its text is stored. Any
                        // other ID is stored as its decimal string.
                        if (values[i].getID() != -1)
                            value = String.valueOf(values[i].getID());
                        else
                        {
                            value = values[i].getValue();

                            // the file version list item is stored as its id
                            if(realAttrID == FILE_VERSION)
                            {
                                // Matching text for this attribute is swapped for the fixed item
                                // ID "-27". value must not be null here, because equals is called
                                // on it.
                                String fileVersion = ADList.getListItemValueByID(11594, -27);
                                if(value.equals(fileVersion))
                                    value = "-27";
                            }
                        }
                    }

                    int operator = _getOperator(criteriaClass.getID(),
                                                realAttrID,
                                                operators[i].getID(),
                                                value);

                    // Each expression row takes its own ID, and the same ID is recorded in
                    // info.idList, so the returned object matches the stored rows.
                    int rowID = IDGenerator.getNextID(4);
                    ps.setInt(1, rowID);
                    ps.setInt(2, id); //the node id of personal criteria
                    // The bracket, operator, value and join arrays are indexed in step with
                    // attrIDs and must be at least as long. A shorter one throws
                    // ArrayIndexOutOfBoundsException partway through the loop.
                    ps.setInt(3, numOfLeadingBrackets[i]);
                    ps.setInt(4, realAttrID);
                    ps.setInt(5, operator);
                    ps.setString(6, value);
                    ps.setInt(7, joinOperators[i].getID());
                    ps.setInt(8, numOfTrailingBrackets[i]);
                    ps.addBatch();

                    // The info lists record the operator as given by the caller, while the stored
                    // RELOP column holds the result of _getOperator.
                    info.idList.add(new Integer(rowID));
                    info.leadList.add(new Integer(numOfLeadingBrackets[i]));
                    info.attrIDList.add(new Integer(realAttrID));
                    info.operList.add(new Integer(operators[i].getID()));
                    info.valueList.add(value);
                    info.trailList.add(new Integer(numOfTrailingBrackets[i]));
                    info.andOrList.add(new Integer(joinOperators[i].getID()));
                }
                // All rows are sent as one batch after the loop. A failure in the batch is
                // reported as the generic add-criteria error.
                ps.executeBatch();
                ps.close();
                ps = null;
            }

            // The result is built from the node read earlier plus the new info, not re-read from
            // the database.
            pc = new PersonalCriteria(temp.getID(),
                    temp.getName(),
                    temp.getDescription(),
                    temp.getUserID(),
                    info);
        }
        catch (SQLException e)
        {
            throw new AdminException(
                    20023,
                    PCMessagesI18N.APDM_ADMIN_ADDNEWCRITERIA);
        }
        catch (CMAppException cm)
        {
            throw new AdminException(cm);
        }
        finally
        {
            cleanup(con, ps);
        }

        return pc;
    }

    public static ADNode updateCriteria(IClientContext ctx,
            int id,
            IDName criteriaClass,
            boolean matchCase,
            int[] numOfLeadingBrackets,
            IDName[] attrIDs,
            IDName[] operators,
            IDName[] values,
            int[] numOfTrailingBrackets,
            IDName[] joinOperators) throws AdminException
    {
        int caseSensitive = matchCase ? 1 : 0;

        Connection con = null;
        PreparedStatement ps = null;

        // The node is fetched from the dictionary and cast without a null check, so an ID that is
        // not a base criteria node fails here before any database work.
        ADBaseCriteriaNode criteriaNode = (ADBaseCriteriaNode) ADictionary.getInstance().getNodeByID(id);

        // The version is checked before anything is written, so a stale node is rejected with no
        // partial update.
        checkNodeVersion(criteriaNode);

        try
        {
            int langID = 0;

            // Get the context
            final IClientContext hContext;
            hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
            if(hContext!=null)
            {
                langID = hContext.getLangID();
            }

            con = getConnection();

            //update the class ID and case sensitivity properties of the criteria node
            String sqlProperty =
                    "UPDATE " + "PROPERTYTABLE" +
                    " SET VALUE = ? WHERE PARENTID = ? AND PROPERTYID = ?";

            ps = con.prepareStatement(sqlProperty);
            ps.setString(1, String.valueOf(criteriaClass.getID()));
            ps.setInt(2, id);
            // Each property row is updated in place, matched by parent node and property ID. If no
            // row exists, nothing is inserted.
            ps.setInt(3, 53);

            ps.executeUpdate();
            ps.close();
            ps = null;

            // The same SQL text is prepared again for the second property, after the first
            // statement has been closed.
            ps = con.prepareStatement(sqlProperty);
            ps.setString(1, String.valueOf(caseSensitive));
            ps.setInt(2, id);
            ps.setInt(3, 85);

            ps.executeUpdate();
            ps.close();
            ps = null;

            //delete the existing expressions
            AdminDAO.getInstance().removeCriteriaExpr(id);

            //reset the criteria object and its values
            ADCriteria criteria = new ADCriteria();
            criteriaNode.setCriteriaObj(criteria);
            criteria.setClassID(criteriaClass.getID());
            criteriaNode.setPropValue(ctx,
                    53,
                    criteriaClass);
            criteriaNode.setPropValue(ctx,
                    85,
                    new IDName(caseSensitive));

            //insert the new criteria expressions
            if (null != attrIDs && attrIDs.length > 0)
            {
                for (int i = 0; i < attrIDs.length; i++)
                {
                    int realAttrID = attrIDs[i].getID();
                    ADAtt attNodeID = (ADAtt)ADictionary.getInstance().getNodeByID(realAttrID);
                    int inherit = attNodeID.getInherit();
                    if (inherit != 0)
                    {
                        realAttrID = inherit;
                    }

                    final int SpecialParentClass = 901;
                    final int SpecialParentAtt = 1082;
                    final int FILE_VERSION = 3622;

                    //this attribute is looked up under the special class itself
                    if(realAttrID == SpecialParentAtt && criteriaClass.getID() == SpecialParentClass)
                    {
                        ADNode node = ADictionary.getInstance().getNodeByObjID(SpecialParentClass, realAttrID);
                        attNodeID = (ADAtt)node;
                    }

                    String value = null;
                    if (attNodeID.hasPartDocList())
                    {
                        value = new String(values[i].getClassID() + "." + values[i].getID());
                    }
                    else
                    {
                        if (values[i].getID() != -1)
                            value = String.valueOf(values[i].getID());
                        else
                        {
                            value = values[i].getValue();

                            // the file version list item is stored as its id
                            if(realAttrID == FILE_VERSION)
                            {
                                String fileVersion = ADList.getListItemValueByID(11594, -27);
                                if(value.equals(fileVersion))
                                    value = "-27";
                            }
                        }
                    }

                    int operator = _getOperator(criteriaClass.getID(),
                                                realAttrID,
                                                operators[i].getID(),
                                                value);

                   // The generated row ID is read back from the returned parameters under
                   // "nodeTable"/"id", so the cached row added below carries the same ID as the
                   // stored row.
                   int criteriaRowID = 0;
                   // The attribute ID passed here is the one the caller supplied, while the cached
                   // row and the operator lookup use realAttrID, which may have been replaced by
                   // the inherited ID.
                   DAOParams daoParams = AdminDAO.getInstance().newCriteria(id, numOfLeadingBrackets[i],
                       attrIDs[i].getID(), operator, value, numOfTrailingBrackets[i], joinOperators[i].getID(), langID);

                   criteriaRowID = daoParams.getIntValue("nodeTable", "id");

                    ADCriteria.addCriteriaRow(criteriaRowID, id,
                            realAttrID,
                            operators[i].getID(),
                            value,
                            joinOperators[i].getID(),
                            numOfLeadingBrackets[i],
                            numOfTrailingBrackets[i]);
                }

                // Clearing postfixList makes the criteria object drop its stored postfix form, so
                // it cannot be reused for the rows just added.
                CriteriaInfo info = criteria.getCriteriaInfo();
                if(info != null)
                    info.postfixList = null;

                //increment the criteria version
                incrementNodeVersion(criteriaNode);
            }
        }
        catch(CMAppException cma){
            throw new AdminException(
                    20023,
                    PCMessagesI18N.APDM_ADMIN_ADDNEWCRITERIA);

        }
        catch (SQLException e)
        {
            throw new AdminException(
                    20023,
                    PCMessagesI18N.APDM_ADMIN_ADDNEWCRITERIA);
        }
        finally
        {
            cleanup(con, ps);
        }
        // This runs only after the try block completes normally. Any exception skips invalidation,
        // and the cached node keeps whatever state it had reached.
        criteriaNode.invalidate();

        return criteriaNode;

    }

    public static void updateNodeInherit(ADNode node, int inherit)
            throws AdminException
    {
        Connection con = null;
        PreparedStatement stmt = null;

        // The version is checked before the update, and it is incremented only after the database
        // and the cached node both carry the new inherit value.
        checkNodeVersion(node);

        int nodeID = node.getID();
        try
        {
            con = getConnection();
            stmt = con.prepareStatement(
                "UPDATE " + "NODETABLE" + " SET INHERIT = ? WHERE ID = ?");
            stmt.setInt(1, inherit);
            stmt.setInt(2, nodeID);

            stmt.executeUpdate();

            //update the cached node
            node.setInherit(inherit);

            incrementNodeVersion(node);
        }
        catch (SQLException e)
        {
            throw new AdminException(20026,
                                     PCMessagesI18N.
                                     APDM_ADMIN_UPDATE_NODE);
        }
        finally
        {
            cleanup(con, stmt);
        }
    }

    public static void updateNode(ADNode node,
                                  int colType,
                                  String value)
            throws AdminException
    {
        checkNodeVersion(node);

        int ID = node.getID();
        try
        {
            int langID = 0;
            // Get the context
            final IClientContext hContext;
            hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
            if(hContext!=null)
            {
                langID = hContext.getLangID();
            }

            AdminDAO.getInstance().updateNode(langID,value,colType, ID);

            // Column type 30 refreshes the display name. Every other column type is written as the
            // API name.
            if(colType == 30)
            {
                node.refreshName(value);
            }
            else
            {
                node.setAPIName(value);
            }

        }
        catch (CMAppException sqe)
        {
            throw new AdminException(20026,
                                     PCMessagesI18N.
                                     APDM_ADMIN_UPDATE_NODE);
        }

        // If the update throws, the method leaves before this line, so the version is incremented
        // only on success.
        incrementNodeVersion(node);
    }

    public static void updateAttNode(ADAtt node, int propID, String value)
            throws AdminException
    {
        // A non-flex attribute with no inherited source is not updated in place. A new attribute
        // is added in its place instead.
        if (node.getInherit() == 0 && !node.isFlexAtt())
        {
            ADProperty propNameID = node.getProperty(propID);
            addNewAttribute(node, propNameID, value);
            return;
        }

        updateNode(node, propID, value);
    }

    public static void updateProperty(ADNode node,
                                      ADProperty prop,
                                      String value)
            throws AdminException
    {
        checkNodeVersion(node);

        if (node.getObjType() == 1)
        {
            ADAtt att = (ADAtt) node;

            // For a non-flex attribute with no inherited source, a new attribute is created under
            // its name. When the property being changed is the name itself, that creation is the
            // whole update.
            if (att.getInherit() == 0 && !att.isFlexAtt())
            {
                ADProperty propNameID = node.getProperty(30);

                String nodeName = node.getName();
                if (prop.getPropID() == 30)
                    nodeName = value;

                addNewAttribute((ADAtt) node, propNameID, nodeName);

                if (prop.getPropID() == 30)
                {
                    incrementNodeVersion(node);
                    return;
                }
            }
        }

        int propertyID = prop.getPropID();
        int parentID = node.getID();
        // When an attribute or type-9 node does not own the property (the property's parent ID
        // differs), a property of its own is added instead of changing the shared one.
        if ((node.getObjType() == 1
             || node.getObjType() == 9)
            && parentID != prop.getParentID())
        {
            addNewAttProp(node, prop, value);

            ADProperty newProp = node.getProperty(prop.getPropID());
            node.setDerivedNodeAtt(newProp);
            incrementNodeVersion(node);
            return;
        }

        try
        {

            int langID = 0;
            // Get the context
            final IClientContext hContext;
            hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
            if(hContext!=null)
            {
                langID = hContext.getLangID();
            }
            // CLOB-valued properties go to separate storage; all others go through the
            // language-aware property table update.
            if (node.isPropertyCLOBValueProperty(prop))
            {
                ClobDataDAO.storePropertyClobData(parentID,propertyID,value);
            }
            else
            {
                AdminDAO.getInstance().updatePropertyTable(langID,value,parentID ,propertyID);
            }
            prop.refreshValue(value);
        }
        catch (CMAppException sqe)
        {
            throw new AdminException(20025
                                     ,
                                     PCMessagesI18N.
                                     APDM_ADMIN_UPDATE_PROPERTY);

        }

        // The property is fetched again from the node after the update, and this refreshed object
        // is used to set the derived attribute value.
        ADProperty newProp = node.getProperty(prop.getPropID());
        node.setDerivedNodeAtt(newProp);

        // Property 172 also resets the discovery check on the privilege mask.
        if (newProp.getPropID() == 172)
        {
            PrivMask.resetDiscoveryCheck(newProp);
        }

        incrementNodeVersion(node);

    }

    /**
     * Loads the properties of the given node and caches them.
     *
     * @param node the node whose properties are loaded
     *
     * @exception AdminException
     */
    public static void loadProperty(ADNode node) throws AdminException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try
        {
            con = getConnection();
            String strQuery =
                    "SELECT P.ID, P.PARENTID, P.READONLY, P.ATTTYPE, " +
                                "P.DATATYPE, P.SELECTION, P.VISIBLE, P.PROPERTYID, " +
                                "LTRIM(RTRIM(P.VALUE)) FROM " + "PROPERTYTABLE" +
                                " P WHERE PARENTID = ?";
            ps = con.prepareStatement(strQuery);
            ps.setInt(1, node.getID());

            rset = ps.executeQuery();

            int ID, PID, propID, listID;
            short uiType, dataType, readOnly, visible;
            String strValue;
            ArrayList propList = new ArrayList();
            while (rset.next())
            {
                ID = rset.getInt(1);
                PID = rset.getInt(2);
                readOnly = rset.getShort(3);
                uiType = rset.getShort(4);
                dataType = rset.getShort(5);
                listID = rset.getInt(6);
                visible = rset.getShort(7);
                propID = rset.getInt(8);
                strValue = rset.getString(9);

                ADProperty propData = ADPropFactory.loadProperty(ID, PID, propID, dataType, uiType,
                        strValue, listID, readOnly, visible);

                // loadNodeDesc opens its own connection for every row, while this result set stays
                // open.
                loadNodeDesc(propID, PID, propData);
                propList.add(propData);
            }

            // The complete list replaces the cached properties for the node only after every row
            // has loaded. A failure leaves the previous cache in place.
            AdminCacheMgr.cachePropList(node.getID(), propList);

            //handle for derivedNodeAtt
            node.setDerivedNodeAtt();
        }
        catch (SQLException sqe)
        {
            throw new AdminException(20027,
                                     PCMessagesI18N.
                                     APDM_ADMIN_LOADPROPERTY);
        }
        finally
        {
            cleanup(con, ps, rset);
        }
    }

    private static void loadNodeDesc(int propID, int PID, ADProperty propData)
        throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            // Get language ID from the context
            int langID = 0;
             final IClientContext hContext;
             hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
             if(hContext!=null) {
                 langID = hContext.getLangID();
             }

            // description id is 38
            if (propID == 38) {
                if (langID != 0) {
                    // string with AGILECOLUMNTYPE=AGILESQLMACRODESCRIPTION = 4451
                    String strQuery = "SELECT value from langtable where type=4451 and langid = "+ langID +" and id = " + PID;
                    ps = con.prepareStatement(strQuery);
                    rset = ps.executeQuery();
                    while (rset.next()) {
                        String strValue = rset.getString(1);
                        // If several rows match, each one is applied in turn, so the last row read
                        // wins.
                        propData.setDescriptionValues(langID, strValue);
                    }
                }
            }
        } catch (SQLException sqe) {
            throw
                new AdminException(20027, PCMessagesI18N.APDM_ADMIN_LOADPROPERTY);
        } finally {
            cleanup(con, ps, rset);
        }
    }

    public static IntArray getPrivByType(
            int parentNode, int privType) throws AdminException {
        final String B_PROPERTYID = "B.PROPERTYID";
        final String B_VALUE = "B.VALUE";
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        IntArray childNodeIDs = new IntArray();

        try{
            con = getConnection();
            StringBuffer sql = new StringBuffer(150);
            sql.append(" SELECT A.ID FROM NODETABLE A ");
            // With privType of 0 or less, every child is returned. Otherwise only children whose
            // property 50 equals privType, compared as a number, are returned. Either way the
            // result is ordered by name.
            if(privType > 0)
                sql.append(", PROPERTYTABLE B  ");
            sql.append("  WHERE A.PARENTID = ? ");
            if(privType > 0)
                sql.append(" AND A.ID = B.PARENTID ");
            if(privType > 0)
                sql.append(" AND " + B_PROPERTYID + " = " +
                            50 + " AND " +
                            DAOUtil.toNumber(B_VALUE) + " = ? ");
            sql.append(" ORDER BY A.NAME");
            ps = con.prepareStatement(sql.toString());
            ps.setInt(1,parentNode);
            // The second parameter exists only when the property filter was appended above.
            if(privType > 0)
                ps.setInt(2,privType);
            rs = ps.executeQuery();

            while(rs.next())
                childNodeIDs.add(rs.getInt(1));
        }catch (SQLException sqle){
            throw new AdminException(sqle);
        }finally {
            cleanup(con, ps, rs);
        }

        return childNodeIDs;
    }

    public static IntArray getChildNodeIDs(int nodeID)
            throws AdminException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        IntArray childNodeIDs = new IntArray();

        try
        {
            con = getConnection();
            String sql = "SELECT ID FROM NODETABLE WHERE PARENTID = ?";
            ps = con.prepareStatement(sql);
            ps.setInt(1, nodeID);

            rs = ps.executeQuery();
            while (rs.next())
            {
                childNodeIDs.add(rs.getInt(1));
            }
        }
        catch (SQLException sqle)
        {
            sqle.printStackTrace();
            throw new AdminException(sqle);
        }
        finally
        {
            cleanup(con, ps, rs);
        }

        return childNodeIDs;
    }

    public static ADNodeList loadChildNode(ADNode parentNode)
            throws AdminException
    {
        ADNodeList nodeList = ADNodeList.newList();

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            con = getConnection();
            String strQuery = "SELECT ID, PARENTID, DESCRIPTION, OBJTYPE, " +
                    "INHERIT, HELPID, VERSION, NAME FROM " +
                    "NODETABLE" + " WHERE PARENTID = ?";
            ps = con.prepareStatement(strQuery);
            ps.setInt(1, parentNode.getID());

            rset = ps.executeQuery();

            int ID, PID, inherit, objVersion, helpID;
            short objType;
            String strName;
            String internalName;
            while (rset.next())
            {
                ID = rset.getInt(1);
                PID = rset.getInt(2);
                strName = rset.getString(3);
                objType = rset.getShort(4);
                inherit = rset.getInt(5);
                helpID = rset.getInt(6);
                objVersion = rset.getInt(7);
                internalName = rset.getString(8);

                ADNode node = ADNodeFactory.loadNewNode(PID, ID, strName,
                                                        internalName,
                                                        objType, inherit,
                                                        objVersion);
                node.setAPIName(internalName);
                nodeList.add(node);
            }

            // The list is attached to the parent before the children are expanded, so the loop
            // below can reach each child's parent.
            parentNode.setChildNodeList(nodeList);

        }
        catch (SQLException sqe)
        {
            throw new AdminException(20027,
                                     PCMessagesI18N.
                                     APDM_ADMIN_LOADPROPERTY);
        }
        finally
        {
            cleanup(con, ps, rset);
        }

        ADNode node;
        Iterator it = nodeList.iterator();
        while (it.hasNext())
        {
            node = (ADNode) it.next();

            // Class-attribute nodes (type 4) take their table list by inheritance, and its
            // properties are loaded. The parent must be an AbstractClassObject, or the cast fails.
            if (node.getObjType() == 4)
            {
                ADClassAtts ClassNode = (ADClassAtts) node;

                //inherit and load the class table and columns
                ADNodeList tableList = ClassNode.inheritClassInfo();
                node.setChildNodeList(tableList);

                ADNode node1;

                //load the properties for class tables
                Iterator it1 = tableList.iterator();
                while (it1.hasNext())
                {
                    node1 = (ADNode) it1.next();
                    loadProperty(node1);
                }
                AbstractClassObject classNode = (AbstractClassObject)node.getParentNode();
                classNode.setTableList(tableList);

            }
            else
            {
                // Type-9 nodes are hidden before their children are loaded.
                if (node.getObjType() == 9)
                {
                    node.setVisible(0);
                }
                // Every other node type is expanded recursively, so the whole subtree loads with
                // one connection per node. Nodes of type 10 also hand their children to the parent
                // class as its tabs.
                ADNodeList childNodeList = loadChildNode(node);

                if (node.getObjType() == 10)
                {
                    AbstractClassObject classNode = (AbstractClassObject)node.getParentNode();
                    classNode.setTabList(childNodeList);
                }
            }
        }

        return nodeList;
    }

    public static int getNextNumber(int autoID)
            throws AdminException
    {
        try
        {
            // Any generator failure is reported as the max-next-number error, whatever its cause.
            return IDGenerator.getID(autoID);
        }
        catch (CMAppException e)
        {
            e.printStackTrace();
            throw new AdminException(277,
                                     PCMessagesI18N.APDM_MAXNEXTNUM);
        }
    }

    public static int[]  getNextNumbers(int autoID, int size)
            throws AdminException
    {
        try
        {
            // The size argument is passed through unchanged. Failures are reported as the
            // max-next-number error, as for a single ID.
            return IDGenerator.getIDs(autoID, size);
        }
        catch (CMAppException e)
        {
            e.printStackTrace();
            throw new AdminException(277,
                                     PCMessagesI18N.APDM_MAXNEXTNUM);
        }
    }


    /**
     * Never returns true. It returns false only when no check finds a use, and otherwise throws
     * AdminException (20141) naming the subclass. The checks run in order and stop at the first
     * hit.
     */
    public static boolean subClassInUsed(ADSubClass subClass) throws AdminException {
        int objType = subClass.getPDMObjectType();
        ADSuperClass superclass = ADSuperClass.getADSuperClass(objType);
        String qualifiedColumnName = superclass.getSubclassColumn();
        // The super class column is qualified as "table.column" and is split at the first dot. For
        // example, "A.B" gives table "A" and column "B". A name with no dot cannot be split, so it
        // is rejected before any connection is opened.
        int pos = qualifiedColumnName.indexOf('.');
        if (pos < 0)
            throw new AdminException(20192, PCMessagesI18N.ADMIN_INVALID_COLUMNNAME, qualifiedColumnName);

        String objTable = qualifiedColumnName.substring(0, pos);
        String subclassColumn = qualifiedColumnName.substring(pos + 1);

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            con = getConnection();

            // The table and column names are joined into the SQL text because identifiers cannot
            // be bound. Only the subclass ID is a bind parameter.
            String strSQL = "SELECT 1 FROM " + objTable + " WHERE " + subclassColumn + " = ?";
            // ps and rset are still null here. cleanup with a null connection closes only the
            // statement and result set and keeps the connection open for the next query.
            cleanup(null, ps, rset);
            ps = con.prepareStatement(strSQL);
            ps.setInt(1, subClass.getID());
            rset = ps.executeQuery();
            if (rset.next()) {
                throw new AdminException(20141, PCMessagesI18N.APDM_ADMIN_SUBCLASS_IN_USE_BY_BUSINESS_OBJECTS,
                        subClass.getName());
            }

            // Check additional columns that may have the subclass id as their value
            cleanup(null, ps, rset);
            ps = con.prepareStatement("SELECT 1 FROM propertytable WHERE propertyid IN (53, 426, 448, 647, 724, -99999) AND value = ?");
            // The value column is compared as text, so the ID is bound as its decimal string
            // rather than as an int.
            ps.setString(1, Integer.toString(subClass.getID()));
            rset = ps.executeQuery();
            if (rset.next()) {
                throw new AdminException(20141, PCMessagesI18N.APDM_ADMIN_SUBCLASS_IN_USE_BY_BUSINESS_OBJECTS,
                        subClass.getName());
            }

            // The NOT (...) clause compares the character form of ID with NAME. Queries whose name
            // equals their own ID and that are not in a folder are left out of the in-use check.
            StringBuffer sql = new StringBuffer(200);
            sql.append("SELECT NAME FROM Query WHERE Type = ?");
            // Exclude queries named after their own ID that are not in a folder
            sql.append(" AND NOT (").append(DAOUtil.toChar("ID"));
            sql.append(" = NAME AND ID NOT IN (SELECT OBJECTID FROM FOLDERING WHERE CLASSID = 5))");
            strSQL = sql.toString();
            cleanup(null, ps, rset);
            ps = con.prepareStatement(strSQL);
            ps.setInt(1, subClass.getID());
            rset = ps.executeQuery();
            if (rset.next()) {
                // Print out a list of queries defined on this subclass,
                // showing at most ten of them.
                int MAX_EXAMPLES = 10;

                // The list of query names starts with a blank line so it reads as a separate
                // bulleted block inside the message.
                StringBuilder whereUsedBulletedListText = new StringBuilder(2560);
                whereUsedBulletedListText.append("\n\n");
                int i = 0;
                // A do/while is used because the row already read by rset.next() above must be
                // printed first. The loop stops after MAX_EXAMPLES names even if more rows exist,
                // so at most ten are listed.
                do {
                    String queryName = rset.getString(1);
                    whereUsedBulletedListText.append("     * ");
                    whereUsedBulletedListText.append(queryName);
                    whereUsedBulletedListText.append("\n");
                    i++;
                } while ((i < MAX_EXAMPLES) && (rset.next()));

                throw new AdminException(20141, PCMessagesI18N.APDM_ADMIN_SUBCLASS_IN_USE_QUERY, subClass.getName(), whereUsedBulletedListText.toString());
            }

            // whereUsedList stays null until getAdminWhereUsedList creates or extends it.
            // issueAdminObjectInUseMessage then raises one error covering every admin object found
            // by both queries.
            List<String> whereUsedList = null;

            // The stored value is trimmed on both sides before comparing, so padded text values
            // still match the ID string.
            strSQL = "SELECT PARENTID ADMIN_WHERE_USED_OBJECT_ID FROM PROPERTYTABLE WHERE SELECTION=728 AND LTRIM(RTRIM(VALUE))= ?";
            cleanup(null, ps, rset);
            ps = con.prepareStatement(strSQL);
            ps.setString(1, Integer.toString(subClass.getID()));
            rset = ps.executeQuery();
            whereUsedList = getAdminWhereUsedList(whereUsedList, rset, "ADMIN_WHERE_USED_OBJECT_ID");

            strSQL = "SELECT PARENTID ADMIN_WHERE_USED_OBJECT_ID FROM AdminMSAtt WHERE ClassID = ?";
            cleanup(null, ps, rset);
            ps = con.prepareStatement(strSQL);
            ps.setString(1, Integer.toString(subClass.getID()));
            rset = ps.executeQuery();
            whereUsedList = getAdminWhereUsedList(whereUsedList, rset, "ADMIN_WHERE_USED_OBJECT_ID");

            issueAdminObjectInUseMessage(subClass.getName(), whereUsedList, 20141);

        } catch (SQLException sqe) {
            throw new AdminException(sqe);
        } finally {
            // Only this final cleanup passes the connection, so it is released on every path,
            // including the in-use exceptions thrown above.
            cleanup(con, ps, rset);
        }

        return false;
    }

    /**
     * Check if the list entry is used.
     *
     * @param list
     *            the list the entry belongs to.
     * @param listEntry
     *            the list entry.
     *
     * @return False if the list entry is not in use.
     *
     * @exception AdminException
     *                if the list entry is in use or an error happens.
     */
    public static boolean listEntryInUsed(ADList list, ADListItem listEntry) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            // The name used in messages is "list||entry". For example, list "Colors" with entry
            // "Red" gives "Colors||Red".
            String listEntryQualifiedName = list.getName() + "||" + listEntry.getName();
            con = getConnection();

            // Every query in this array takes the list ID as parameter 1 and the entry ID as
            // parameter 2. The loop below relies on that order, so any query added here must keep
            // it.
            String adminTable[] = {
                    // Handle List Entry as a property value
                    "SELECT DISTINCT ParentID ADMIN_WHERE_USED_OBJECT_ID FROM PropertyTable WHERE PropertyID NOT IN (15, 5) AND Selection = ?"
                            + "AND Value = ?",
                    "SELECT DISTINCT node_property.ParentID ADMIN_WHERE_USED_OBJECT_ID "
                            + "FROM PropertyTable node_property, "
                            + "(SELECT ParentID ID FROM PropertyTable WHERE PropertyID = 15 AND Selection = ?) list_attribute "
                            + "WHERE list_attribute.ID = node_property.ParentID AND node_property.PropertyID = 5 AND node_property.Value = ?",
                    "SELECT DISTINCT node_property_value.ParentID ADMIN_WHERE_USED_OBJECT_ID "
                            + "FROM AdminMSAtt node_property_value, "
                            + "(SELECT ParentID ID FROM PropertyTable WHERE PropertyID = 15 AND Selection = ?) list_attribute "
                            + "WHERE list_attribute.ID = node_property_value.ParentID AND node_property_value.AttID = 5 AND node_property_value.Value = ?",
                    // Handle List Entry in Criteria
                    "SELECT DISTINCT criteria.ParentID ADMIN_WHERE_USED_OBJECT_ID "
                            + "FROM AdminCriteria criteria, "
                            + "NodeTable attribute_node, "
                            + "(SELECT ParentID ID FROM PropertyTable WHERE PropertyID = 15 AND Selection = ?) list_attribute "
                            + "WHERE list_attribute.ID = attribute_node.ID AND "
                            + "  attribute_node.Inherit = criteria.AttID AND "
                            + "  criteria.Value = ?" };

            // Results of all four admin queries and the saved-search query are gathered into this
            // one list before a single message is issued.
            List<String> whereUsedList = new ArrayList<String>(50);

            for (int ii = 0; ii < adminTable.length; ii++) {
                cleanup(null, ps, rset);
                ps = con.prepareStatement(adminTable[ii]);
                ps.setString(1, Integer.toString(list.getID()));
                ps.setString(2, Integer.toString(listEntry.getID()));
                rset = ps.executeQuery();
                whereUsedList = getAdminWhereUsedList(whereUsedList, rset, "ADMIN_WHERE_USED_OBJECT_ID");
            }

            cleanup(null, ps, rset);
            ps = con.prepareStatement("SELECT DISTINCT criteria.Query_ID ADMIN_WHERE_USED_OBJECT_ID "
                    + "FROM Criteria criteria, " + "NodeTable attribute_node, "
                    + "(SELECT ParentID ID FROM PropertyTable WHERE PropertyID = 15 AND Selection = ?) list_attribute "
                    + "WHERE list_attribute.ID = attribute_node.ID AND " + "  attribute_node.Inherit = criteria.Attr_ID"
                    + " AND   criteria.Value = ?");

            ps.setString(1, Integer.toString(list.getID()));
            ps.setString(2, Integer.toString(listEntry.getID()));

            rset = ps.executeQuery();
            // Saved-search hits use a separate helper because the selected ID is a query ID, not
            // an admin parent node.
            whereUsedList = getSaveSearchWhereUsedList(whereUsedList, rset, "ADMIN_WHERE_USED_OBJECT_ID");
            cleanup(null, ps, rset);

            // Only for this list ID, when users are mapped to the entry, the cached table of the
            // first mapped function team is invalidated. Only the first row is used.
            if (list.getID() == 2000017204) // Job Function List
            {
                cleanup(null, ps, rset);
                ps = con.prepareStatement("select distinct function_team_id from USER_FUNCTION_MAP where job_function_id = ?");
                ps.setInt(1, listEntry.getID());
                rset = ps.executeQuery();
                if (rset.next()) {
                    // There are users for this Job Function Entry: invalidate
                    // the cached function team
                    int ftID = rset.getInt(1);
                    CMInterface cmLibrary = CallbackManager.getCMObject();
                    IDName ft = null;
                    // Any failure to resolve or invalidate the team is caught, so the in-use check
                    // continues. The replacement IDName is not used afterwards.
                    try {
                        ft = cmLibrary.resolveUserOrgID(ftID);
                        ObjectAgent.invalidateTable(new CMObjectID(2000017166, ft.getID()), 10);
                    } catch (Exception e) {
                        ft = new IDName();
                    }
                }
            }

            // This runs after the cache step. If the entry is used by admin objects or saved
            // searches, the exception comes from here and the conversion check below is skipped.
            issueAdminObjectInUseMessage(listEntryQualifiedName, whereUsedList, 376);

            // In case it's a Conversion Code check the conversion
            // table also...
            cleanup(null, ps, rset);
            // The entry ID is bound twice, once for each side of the conversion.
            ps = con.prepareStatement("SELECT 1 FROM conversion WHERE conv_from_conversion_code = ? or conv_to_conversion_code = ?");
            ps.setInt(1, listEntry.getID());
            ps.setInt(2, listEntry.getID());
            rset = ps.executeQuery();
            if (rset.next()) {
                throw new AdminException(376, PCMessagesI18N.APDM_ADMIN_LIST_ENTRY_IN_USE_AS_CONVERSION_CODE,
                        listEntryQualifiedName);
            }
        } catch (SQLException sqe) {
            throw new AdminException(sqe);
        } finally {
            cleanup(con, ps, rset);
        }

        return false;
    }

    /**
     * Check if the workflow is used.
     *
     * @param wf
     *            the workflow.
     *
     * @return False if the workflow is not in use.
     *
     * @exception AdminException
     *                if the workflow is in use or an error happens.
     */
    public static boolean wfInUsed(ADWorkFlow wf) throws AdminException {
        // First check if the workflow is used by the application
        if (wf.isUsedInApp())
            throw new AdminException(20050, PCMessagesI18N.APDM_ADMIN_WFINUSED_BY_THE_APPLICATION, wf.getName());

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            con = getConnection();

            // Any user criteria whose value equals the workflow ID counts as use and throws at
            // once, without building a where-used list.
            ps = con.prepareStatement("SELECT ROW_ID FROM Criteria WHERE Value = ?");
            ps.setString(1, Integer.toString(wf.getID()));
            rset = ps.executeQuery();
            if (rset.next())
                throw new AdminException(20050, PCMessagesI18N.APDM_ADMIN_WFINUSED, wf.getName());
            cleanup(null, ps, rset);

            String adminTable[] = { "SELECT ID, PARENTID ADMIN_WHERE_USED_OBJECT_ID FROM AdminCriteria WHERE Value = ?",
                    "SELECT ID, PARENTID ADMIN_WHERE_USED_OBJECT_ID FROM PropertyTable WHERE Value = ?",
                    "SELECT ATTID ID, PARENTID ADMIN_WHERE_USED_OBJECT_ID FROM AdminMSAtt WHERE Value = ?" };

            List<String> whereUsedList = new ArrayList<String>(50);

            for (int ii = 0; ii < adminTable.length; ii++) {
                // The statement from the previous pass was closed at the end of that pass, so
                // reassigning ps here leaks nothing.
                ps = con.prepareStatement(adminTable[ii]);
                ps.setString(1, Integer.toString(wf.getID()));
                rset = ps.executeQuery();
                whereUsedList = getAdminWhereUsedList(whereUsedList, rset, "ADMIN_WHERE_USED_OBJECT_ID");
                cleanup(null, ps, rset);
            }

            issueAdminObjectInUseMessage(wf.getName(), whereUsedList, 20050);
        } catch (SQLException sqe) {
            // Any SQL failure is reported as the workflow-in-use message (20030), not as a wrapped
            // SQLException, so callers cannot tell a database error from a real use.
            throw new AdminException(20030, PCMessagesI18N.APDM_ADMIN_WFINUSED, wf.getName());
        } finally {
            cleanup(con, ps, rset);
        }

        return false;
    }

    /**
     * Check if the workflow state is used in a criteria.
     *
     * @param state
     *            the workflow state.
     *
     * @return False if the state is not in use.
     *
     * @exception AdminException
     *                if the state is in use or an error happens.
     */
    public static boolean wfstateInUsed(ADChangeStatus state) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            con = getConnection();

            String adminTable[] = { "SELECT ID FROM AdminCriteria WHERE Value = ?",
                    "SELECT ROW_ID FROM Criteria WHERE Value = ?" };

            for (int ii = 0; ii < adminTable.length; ii++) {
                // Admin criteria are checked before user criteria. The first match throws, naming
                // the state by its qualified name.
                ps = con.prepareStatement(adminTable[ii]);
                ps.setString(1, Integer.toString(state.getID()));
                rset = ps.executeQuery();
                if (rset.next())
                    throw new AdminException(901, PCMessagesI18N.APDM_ADMIN_WFSTATEINUSED, state.getQualifiedName());
                cleanup(null, ps, rset);
            }
        } catch (SQLException sqe) {
            throw new AdminException(20030, PCMessagesI18N.APDM_ADMIN_WFINUSED, state.getName());
        } finally {
            cleanup(con, ps, rset);
        }

        return false;
    }

    /**
     * Check if any status of the workflow is used in a criteria.
     *
     * @param wf
     *            the workflow.
     *
     * @return False if no status is in use.
     *
     * @exception AdminException
     *                if a status is in use or an error happens.
     */
    public static boolean wfStatusInUsed(ADWorkFlow wf) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            con = getConnection();

            // The node IDs are turned into text with to_char because admincriteria.value is
            // compared as text. The query finds criteria that reference children of the workflow's
            // child nodes of objtype 32.
            String adminTable[] = { "select id from admincriteria where value in ( select to_char(id) from nodetable where parentid in (select id from nodetable where parentid=? and objtype=32))" };

            for (int ii = 0; ii < adminTable.length; ii++) {
                ps = con.prepareStatement(adminTable[ii]);
                ps.setString(1, Integer.toString(wf.getID()));
                rset = ps.executeQuery();
                if (rset.next())
                    throw new AdminException(20050, PCMessagesI18N.APDM_ADMIN_WFINUSED, wf.getName());
                cleanup(null, ps, rset);
            }
        } catch (SQLException sqe) {
            throw new AdminException(20030, PCMessagesI18N.APDM_ADMIN_WFINUSED, wf.getName());
        } finally {
            cleanup(con, ps, rset);
        }

        return false;
    }

    /**
     * Check if the workflow status is currently used or not.
     *
     * @param status
     *            the workflow status.
     *
     * @return False if the status is not in use.
     *
     * @exception AdminException
     *                if the status is in use or an error happens.
     */
    public static boolean statusInUsed(ADChangeStatus status) throws AdminException {
        // If the parent workflow is used by the application, any status in it is treated as in
        // use.
        if (status.getWorkFlow().isUsedInApp())
            throw new AdminException(20050, PCMessagesI18N.APDM_ADMIN_WFINUSED, status.getWorkFlow().getName());

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            con = getConnection();

            // Statuses are assigned to criteria.
            String adminTable[] = { "SELECT ParentID FROM AdminCriteria WHERE Value = ?" };

            for (int ii = 0; ii < adminTable.length; ii++) {
                ps = con.prepareStatement(adminTable[ii]);
                ps.setString(1, Integer.toString(status.getID()));
                rset = ps.executeQuery();
                if (rset.next()) {
                    // Only the first criteria found is named in the message. The node is looked up
                    // in the in-memory dictionary by the ParentID read here.
                    int critID = rset.getInt(1);
                    ADNode critNode = ADictionary.getInstance().getNodeByID(critID);
                    throw new AdminException(20133, PCMessagesI18N.ADMIN_DELETE_STATUS_WORKFLOW, status.getName(),
                            critNode.getName());

                }
                cleanup(null, ps, rset);
            }

        } catch (SQLException sqe) {
            throw new AdminException(901, PCMessagesI18N.APDM_WFSTATUSALREADYINUSE);
        } finally {
            cleanup(con, ps, rset);
        }

        return false;
    }

    /**
     * Check if the object can be deleted.
     *
     * @param critNode
     *            ADBaseCriteriaNode of the criteria object.
     *
     * @return False if the criteria is not in use.
     *
     * @exception AdminException
     *                if the criteria is in use or an error happens.
     */
    public static boolean criteriaInUsed(ADBaseCriteriaNode critNode) throws AdminException {
        // Only the first assignment returned is reported. Its display name depends on the object
        // type of the assigning node.
        IntArray array = ADDAO.getAssignmentByValue(-1, critNode.getID());
        if (array != null && array.size() > 0) {
            ADNode node = ADictionary.getInstance().getNodeByID(array.get(0));
            String name;
            switch (node.getObjType()) {
                // For these types the name is parent.node, for example "P.N".
                case 21:
                case 22:
                    name = node.getParentNode().getName() + "." + node.getName();
                    break;
                case 109:
                case 112:
                    // These node types are cast to ADExitCriteria, and the owning workflow's name
                    // is reported.
                    name = ((ADExitCriteria) node).getWorkFlow().getName();
                    break;
                case 118:
                    // For this type the grandparent's name is reported.
                    name = node.getParentNode().getParentNode().getName();
                    break;
                default:
                    name = node.getName();
                    break;
            }
            throw new AdminException(20030, PCMessagesI18N.APDM_ADMIN_OBJECT_IN_USE, name);
        }

        try {
            // Escalations are checked before transfer authority. Either one blocks deletion, and
            // CMAppException from the callback is wrapped as AdminException.
            IDName escalations[] = CallbackManager.getCMObject().retrieveEscalations(critNode.getID());
            if (escalations != null && escalations.length > 0)
                throw new AdminException(20193, PCMessagesI18N.ADMIN_OBJALREADYINUSE_ESC);

            if (CallbackManager.getCMObject().isTADefined(critNode.getID()))
                throw new AdminException(20194, PCMessagesI18N.ADMIN_OBJALREADYINUSE_TRANSFER);

        } catch (CMAppException ce) {
            throw new AdminException(ce);
        }

        return false;
    }

    public static boolean lcpInUsed(LifeCyclePhase lcp) throws AdminException {
        AbstractClassObject classObj = null;
        ADLifeCycle lcpParent = (ADLifeCycle) lcp.getParentNode();
        // A life cycle whose grandparent node has ID 970 gets its class from its super class ID.
        // Otherwise the parent node itself is the class.
        if (lcpParent.getParentNode().getID() == 970) {
            int superClassID = lcpParent.getSuperClassID();
            classObj = ADSuperClass.getADSuperClass(superClassID);
        } else {
            classObj = (AbstractClassObject) lcpParent.getParentNode();
        }
        String sqlString = null;
        int attID = 0;
        // Each handled object type maps to a business table and the life cycle attribute ID used
        // in the criteria checks below. Types not listed leave sqlString null and attID 0. The
        // business-table count is then skipped, and the criteria queries run with attribute 0.
        switch (classObj.getPDMObjectType()) {
            case 901:
                attID = 1084;
                sqlString = "SELECT COUNT(*) FROM Rev WHERE Release_Type = ?";
                break;
            case 1435:
                attID = 1758;
                sqlString = "SELECT COUNT(*) FROM Manufacturers WHERE Status = ?";
                break;
            case 1476:
                attID = 1649;
                sqlString = "SELECT COUNT(*) FROM Manu_Parts WHERE Status = ?";
                break;
            case 4974:
                attID = 5797;
                sqlString = "SELECT COUNT(*) FROM CUSTOMER WHERE LIFECYCLEPHASE = ? ";
                break;
            case 6145:
                attID = 6390;
                sqlString = "SELECT COUNT(*) FROM VERSION WHERE LIFECYCLEPHASE = ? ";
                break;
            case 10309:
                attID = 10369;
                sqlString = "SELECT COUNT(*) FROM Rev WHERE Release_Type = ?";
                break;
            case 17544:
                attID = 17525;
                sqlString = "SELECT COUNT(*) FROM ORGANIZATION WHERE ORG_STATUS = ? ";
                break;
            case 2000001115:
                attID = 2000001873;
                sqlString = "SELECT COUNT(*) FROM SUBSTANCE WHERE STATUS = ?";
                break;
            case 2000001998:
                attID = 2000002026;
                sqlString = "SELECT COUNT(*) FROM REGULATION WHERE STATUS = ?";
                break;
            case 2000004415:
                attID = 2000004287;
                sqlString = "SELECT COUNT(*) FROM PART_FAMILY WHERE STATUS = ?";
                break;
            default:
                break;
        }
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            if (sqlString != null) {
                cleanup(null, ps, rset);
                ps = con.prepareStatement(sqlString);
                ps.setInt(1, lcp.getID());
                rset = ps.executeQuery();
                // COUNT(*) always returns one row, so the count value, not next(), decides whether
                // the phase is used.
                if (rset.next()) {
                    int rowCount = rset.getInt(1);
                    if (rowCount > 0)
                        throw new AdminException(20089, PCMessagesI18N.APDM_ADMIN_LCPINUSED_BY_BUSINESS_OBJECTS,
                                lcp.getName());
                }
            }

            cleanup(null, ps, rset);
            ps = con.prepareStatement("SELECT COUNT(*) FROM CRITERIA WHERE ATTR_ID = ?  AND LTRIM(RTRIM(VALUE)) = ? ");
            ps.setInt(1, attID);
            // The criteria value is text and is trimmed, so the phase ID is bound as a string.
            ps.setString(2, "" + lcp.getID());
            rset = ps.executeQuery();
            if (rset.next()) {
                int rowCount = rset.getInt(1);
                if (rowCount > 0)
                    throw new AdminException(20089, PCMessagesI18N.APDM_ADMIN_LCPINUSED_BY_USER_QUERIES, lcp.getName());
            }

            // The admin criteria, property (propertyid 5) and multi-select results are merged into
            // one where-used list. issueAdminObjectInUseMessage reports them together as error
            // 20089.
            List<String> whereUsedList = null;

            cleanup(null, ps, rset);
            ps = con
                    .prepareStatement("SELECT PARENTID ADMIN_WHERE_USED_OBJECT_ID FROM ADMINCRITERIA WHERE ATTID = ?  AND LTRIM(RTRIM(VALUE)) = ? ");
            ps.setInt(1, attID);
            ps.setString(2, String.valueOf(lcp.getID()));
            rset = ps.executeQuery();
            whereUsedList = getAdminWhereUsedList(whereUsedList, rset, "ADMIN_WHERE_USED_OBJECT_ID");
            cleanup(null, ps, rset);

            ps = con.prepareStatement("SELECT PARENTID ADMIN_WHERE_USED_OBJECT_ID FROM PROPERTYTABLE WHERE LTRIM(RTRIM(VALUE)) = ? and propertyid=5");
            ps.setString(1, String.valueOf(lcp.getID()));
            rset = ps.executeQuery();
            whereUsedList = getAdminWhereUsedList(whereUsedList, rset, "ADMIN_WHERE_USED_OBJECT_ID");
            cleanup(null, ps, rset);

            ps = con.prepareStatement("SELECT PARENTID ADMIN_WHERE_USED_OBJECT_ID FROM AdminMSAtt WHERE value = ?");
            ps.setString(1, String.valueOf(lcp.getID()));
            rset = ps.executeQuery();
            whereUsedList = getAdminWhereUsedList(whereUsedList, rset, "ADMIN_WHERE_USED_OBJECT_ID");

            issueAdminObjectInUseMessage(lcp.getName(), whereUsedList, 20089);

        } catch (SQLException sqe) {
            throw new AdminException(sqe);
        } finally {
            cleanup(con, ps, rset);
        }

        return false;
    }

    /**
     * Unlike the other checks here, this returns true when the unit of measure is in use instead
     * of throwing. SQL errors still throw AdminException.
     */
    public static boolean isUOMInUse(int uomID) throws AdminException {
        String sqlStringItem = null;
        String sqlStringMfrPart = null;
        String sqlStringPF = null;

        sqlStringItem = "SELECT ID FROM Rev WHERE WEIGHT_UOM = ?";
        sqlStringMfrPart = "SELECT ID FROM MANU_PARTS WHERE WEIGHT_UOM = ?";
        sqlStringPF = "SELECT ID FROM part_family WHERE WEIGHT_UOM = ?";

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();

            // Items are checked first, then manufacturer parts, then part families. The first
            // table with a matching weight unit ends the check early.
            ps = con.prepareStatement(sqlStringItem);
            ps.setInt(1, uomID);
            rset = ps.executeQuery();
            if (rset.next()) {
                // Closing here before the return is harmless because finally calls cleanup again
                // on the same objects.
                cleanup(null, ps, rset);
                return true;
            }

            cleanup(null, ps, rset);
            ps = con.prepareStatement(sqlStringMfrPart);
            ps.setInt(1, uomID);
            rset = ps.executeQuery();
            if (rset.next()) {
                cleanup(null, ps, rset);
                return true;
            }

            cleanup(null, ps, rset);
            ps = con.prepareStatement(sqlStringPF);
            ps.setInt(1, uomID);
            rset = ps.executeQuery();
            if (rset.next()) {
                cleanup(null, ps, rset);
                return true;
            }

        } catch (SQLException sqe) {
            throw new AdminException(sqe);
        } finally {
            cleanup(con, ps, rset);
        }
        return false;
    }



    /**
     * Routine determines whether the passed in class is used in any properties for other admin objects.
     * if so, it throws an exception, otherwise it returns false to indicate that the passed in class
     * is NOT used in any nodes.
     */
    public static boolean usedInProperty(ADNode node) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        String objTable = "PropertyTable";
        try {
            con = getConnection();
            // Matches any property, whatever its PROPERTYID, whose trimmed value equals the node
            // ID as text.
            String strSQL = "SELECT PARENTID ADMIN_WHERE_USED_OBJECT_ID FROM PROPERTYTABLE WHERE LTRIM(RTRIM(VALUE)) = ?";
            ps = con.prepareStatement(strSQL);
            ps.setString(1, Integer.toString(node.getID()));
            List<String> whereUsedList = new ArrayList<String>(50);
            rset = ps.executeQuery();
            whereUsedList = getAdminWhereUsedList(whereUsedList, rset, "ADMIN_WHERE_USED_OBJECT_ID");
            // now issue exception if anything is found above
            issueAdminObjectInUseMessage(node.getName(), whereUsedList, 376);
        } catch (SQLException sqe) {
            throw new AdminException(sqe);
        } finally {
            cleanup(con, ps, rset);
        }
        return false;
    }
    public static void updateLicenseKey(String licenseKey) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        // The key is checked before any database work, so an invalid or expired key leaves the
        // stored value unchanged.
        LicenseKeyAgile9 key = new LicenseKeyAgile9(licenseKey);
        if (!key.isValid()) {
            throw new AdminException(20080, PCMessagesI18N.ADMIN_INVALIDLICENSE);
        }
        if (key.isExpired()) {
            throw new AdminException(20081, PCMessagesI18N.ADMIN_LICENSEEXPIRED);
        }

        try {
            con = getConnection();
            // The license key is stored as property 83 of the root node 5001.
            ps = con.prepareStatement("UPDATE PROPERTYTABLE SET VALUE = ? WHERE PARENTID = ? AND PROPERTYID = ?");
            ps.setString(1,licenseKey);
            ps.setInt(2,5001);
            ps.setInt(3,83);
            ps.executeUpdate();

            // After the database write, the server-side license state, the cached root property
            // and the license settings are refreshed in that order.
            LicenseKeyServer.refresh();

            // update the cache...
            ADNode rootNode = ADictionary.getInstance().getNodeByID(5001);
            ADProperty prop = rootNode.getProperty(83);

            prop.refreshValue(licenseKey);
            ADInitLoad.loadLicenseSettings(); // update the cache
        } catch(CMAppException e) {
            throw new AdminException(20079, PCMessagesI18N.ADMIN_UPDATE_LICENSE_ERROR);
        } catch(SQLException e) {
            throw new AdminException(20079, PCMessagesI18N.ADMIN_UPDATE_LICENSE_ERROR);
        } finally {
            cleanup(con,ps);
        }
    }

    /** finds out workflows where the parameter user used in.
    * @param userID     user id to find where used
    * @return IDName[]  all workflows where the parameter user used in
    */
    public static IDName[] getWhereUsedInWorkflows(int userID) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        IDName[] workflows = null;
        List wfList = new ArrayList();
        try {
            con = getConnection();
            // Finds workflows naming the user in any of the listed attributes or in property 201;
            // UNION drops duplicate parent IDs.
            String query = "SELECT PARENTID FROM ADMINMSATT WHERE VALUE = ? AND ATTID IN (?, ?, ?, ?, ?, ?) " +
                            "UNION SELECT PARENTID FROM PROPERTYTABLE WHERE PROPERTYID = 201 AND VALUE = ?";
            ps = con.prepareStatement(query);
            ps.setInt(1, userID);
            ps.setInt(2, 230);
            ps.setInt(3, 208);
            ps.setInt(4, 213);
            ps.setInt(5, 257);
            ps.setInt(6, 218);
            ps.setInt(7, 219);
            // PROPERTYTABLE.VALUE is text, so the user ID is bound as a string there.
            ps.setString(8, String.valueOf(userID));
            rset = ps.executeQuery();
            while (rset.next()){
                wfList.add(new Integer(rset.getInt(1)));
            }

            workflows = new IDName[wfList.size()];
            for (int i=0; i<wfList.size();i++){
                int id = ((Integer)wfList.get(i)).intValue();
                // Each parent ID must be present in the dictionary, since its qualified name is
                // read without a null check.
                ADNode node = ADictionary.getInstance().getNodeByID(id);
                workflows[i] = new IDName(id, node.getQualifiedName());
            }
        } catch (SQLException e) {
            throw new AdminException(e);
        } finally {
            cleanup(con, ps, rset);
        }
        return workflows;
    }

    public static ADList refreshList(AdminID adminID) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        ADList list=null;

        try {
            int listID = adminID.getObjectID();
            // List 4462 is served from the dictionary and is never reloaded from the database.
            if (listID == 4462){
                return  ADictionary.getList(4462);
            }

            con = getConnection();
            // A null STATUS reads as 7.
            String sql = " SELECT NAME, DESCRIPTION, VERSION, CASCADE_IND, "
                                +  DAOUtil.isNull("STATUS", 7)   +" , TYPE, PARENT_LIST,DISPLAY,APINAME, READONLY, CRITERIAID" +
                                " FROM LISTNAME WHERE ID = ? ";
            ps = con.prepareStatement(sql);
            ps.setInt(1, listID);
            rs = ps.executeQuery();

            // Returns null when no LISTNAME row exists for the ID, and nothing is cached.
            if(!rs.next()) {
                return null;
            }

            String name = rs.getString(1);
            String description = rs.getString(2);
            int version = rs.getInt(3);
            boolean isCascadeList = (rs.getInt(4) == 1);
            int status = rs.getInt(5);
            int type = rs.getInt(6);
            int parentListID = rs.getInt(7);
            int  displayType = rs.getInt(8);
            String apiName = rs.getString(9);
            boolean readOnly = (rs.getInt(10) == 1);
            int criteriaID = rs.getInt(11);

             list = ListFactory.createList(listID, name, apiName, description, version, isCascadeList,
                                                    parentListID, status, type, displayType, readOnly, criteriaID);

            ArrayList langNameTable = loadLangTable(listID, 4472);
            ArrayList langDescTable = loadLangTable(listID, 4473);
            list.addLanguageDataForName(langNameTable);
            list.addLanguageDataForDesc(langDescTable);
            // Only static lists carry entries; items are loaded and then resolved before the list
            // is cached.
            if (list instanceof  ADListStatic) {
                refreshListItems(con,(ADListStatic) list);
                ((ADListStatic)list).resolveItems();
            }

            // The list is cached before its children are refreshed, so the children can find their
            // parent in the cache.
            AdminCacheMgr.cacheList(list);

            // refresh children list
            String sql2 = "SELECT ID FROM LISTNAME " +
                        "WHERE PARENT_LIST = ?";
            ps2 = con.prepareStatement(sql2);
            ps2.setInt(1, listID);
            rs2 = ps2.executeQuery();

            // Each child list is refreshed recursively on its own connection; a list that names
            // itself or forms a cycle as parent would recurse without end.
            while (rs2.next()) {
                int childListID = rs2.getInt(1);
                if (childListID > 0) {
                    refreshList(new AdminID(childListID));
                }
            }

        } catch(SQLException sqle) {
            sqle.printStackTrace();
            throw new AdminException(sqle);
        } finally {
            // The same connection is passed to both cleanups, so it is closed twice.
            cleanup(con,ps, rs);
            cleanup(con,ps2, rs2);
        }
        return list;
    }

    /**
     * Fills a static list with its entries, one ADListItem per ENTRYID, on the caller's
     * connection, which is left open.
     */
    private static void refreshListItems(Connection con, ADListStatic list) throws AdminException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        int ACTIVE = 0;
        int INACTIVE = 1;
        int LOGICALLY_DELETED = 2;

        try {

            int parentListID = list.getParentListID();

            String sql = "SELECT ENTRYID, ENTRYVALUE, " +
                         "DESCRIPTION, ACTIVE, PARENT_ENTRY, LANGID, APINAME, READONLY FROM LISTENTRY " +
                         "WHERE PARENTID = ? ORDER BY ENTRYID, LANGID";
            ps = con.prepareStatement(sql);
            ps.setInt(1,list.getListID());
            rs = ps.executeQuery();

            if (rs == null){
                return;
            }

            ADListItem listItem = null;
            ArrayList listItems = new ArrayList(50);
            int prevEntryID = -1;

            while(rs.next()) {
                int entryID = rs.getInt(1);
                String entryValue = rs.getString(2);
                String entryDesc = rs.getString(3);
                int itemStatus = rs.getInt(4);
                boolean isObsolete = (itemStatus == INACTIVE);
                int parentEntry = rs.getInt(5);
                int langID = rs.getInt(6);
                String apiName = rs.getString(7);
                boolean readOnly = (rs.getInt(8) == 1);

                // Status 2 entries are left out of the list; for a cascade list (parentListID > 0)
                // they are also dropped from the cascade item cache.
                if (itemStatus == LOGICALLY_DELETED){
                    if (entryID != prevEntryID){
                        // Rows come ordered by ENTRYID then LANGID, so all language rows of one
                        // entry are adjacent; prevEntryID marks the entry already handled so later
                        // rows of it only add language data.
                        prevEntryID = entryID;
                        if (parentListID > 0){
                            ADictionary.removeCascadeListItem(entryID);
                        }
                        // Clearing listItem keeps the language rows of a logically deleted entry
                        // from being attached to the previous live item.
                        listItem = null;
                    }
                    continue;
                }


                if (entryID != prevEntryID){
                    prevEntryID = entryID;

                    // The first row of an entry supplies the value, description, status and flags
                    // of the item; later rows of the same entry only contribute per-language text.
                    listItem = new ADListItem(isObsolete, readOnly, entryID, entryValue, apiName, entryDesc, parentEntry);
                    listItems.add(listItem);
                    if (parentListID > 0){
                        ADictionary.cacheCascadeListItem(listItem);
                    }
                }

                // listItem can only be null here if the first row read was logically deleted and
                // no live entry has started since.
                if (listItem != null) {
                    listItem.addLanguageData(langID, entryValue, entryDesc);
                }
            }

            list.setListItems(listItems);
        } catch(SQLException sqle) {
            sqle.printStackTrace();
            throw new AdminException(sqle);
        } finally {
            cleanup(null,ps, rs);
        }

    }

    /** Reloads a node from NODETABLE, taking its description from LANGTABLE
     *  for the client's language when one is set.
     */
    public static ADNode getRefreshedNode(int nodeID) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        ADNode refNode = null;

        try {
            con = getConnection();
            int parentID;
            String desc, internalName;
            short objType;
            int inheritID, objVersion;

            // Get the client's language
            int langID = 0;
            IClientContext hContext = (IClientContext)
                ThreadContext.getContext().get("CLIENT_CONTEXT");
            if (hContext != null) {
                langID = hContext.getLangID();
            }

            String query;

            query = "SELECT PARENTID, DESCRIPTION, OBJTYPE, INHERIT, " +
                    "HELPID, VERSION, NAME FROM NODETABLE WHERE ID = ? ";
            // For a non-zero language the description comes from LANGTABLE rows of type 4450
            // instead of NODETABLE; langID is an int, so splicing it into the SQL yields only
            // digits.
            if (langID != 0) {
                query = "SELECT A.PARENTID, B.VALUE, A.OBJTYPE, A.INHERIT, " +
                    "A.HELPID, A.VERSION, A.NAME " +
                    "FROM NODETABLE A, LANGTABLE B WHERE A.ID = ? AND " +
                    "A.ID = B.ID AND B.LANGID = " + langID +
                    " AND B.TYPE = " + 4450;
            }

            ps = con.prepareStatement(query);
            ps.setInt(1, nodeID);
            rset = ps.executeQuery();

            while (rset.next()){
                parentID = rset.getInt(1);
                desc = rset.getString(2);
                objType = rset.getShort(3);
                inheritID = rset.getInt(4);
                // HELPID is read but not used.
                rset.getInt(5);
                objVersion = rset.getInt(6);
                internalName = rset.getString(7);
                refNode = ADNodeFactory.loadNode(parentID, nodeID, desc, internalName, objType, inheritID, objVersion);

                // set parent node if not admin node
                if (nodeID != 5001){
                    refNode.setParentNode(ADictionary.findNodeByID(parentID));
                }

                refNode.setAPIName(internalName);
            }

            // The statement is closed here because ps is reused for the follow-up query; its
            // result set is not closed separately.
            ps.close();
            ps = null;

            // With a language set, the join above finds nothing when LANGTABLE has no row for this
            // node, so the node is loaded again from NODETABLE alone.
            if (langID != 0) {
                if (refNode == null) {
                    query = "SELECT PARENTID, DESCRIPTION, OBJTYPE, INHERIT, " +
                        "HELPID, VERSION, NAME FROM NODETABLE WHERE ID = ? ";
                    ps = con.prepareStatement(query);
                    ps.setInt(1, nodeID);
                    rset = ps.executeQuery();

                    while (rset.next()){
                        parentID = rset.getInt(1);
                        desc = rset.getString(2);
                        objType = rset.getShort(3);
                        inheritID = rset.getInt(4);
                        rset.getInt(5);
                        objVersion = rset.getInt(6);
                        internalName = rset.getString(7);
                        refNode = ADNodeFactory.loadNode(parentID, nodeID, desc, internalName, objType, inheritID, objVersion );

                        // set parent node if not admin node
                        if (nodeID != 5001){
                            refNode.setParentNode(ADictionary.findNodeByID(parentID));
                        }

                        refNode.setInternalName(internalName);
                    }
                } else {
                    // When the join did find the node, its name is replaced by the NODETABLE
                    // description while the language text stays the description.
                    query = "SELECT DESCRIPTION FROM NODETABLE WHERE ID = ? ";
                    ps = con.prepareStatement(query);
                    ps.setInt(1, nodeID);
                    rset = ps.executeQuery();

                    while (rset.next()){
                        desc = rset.getString(1);
                        refNode.setName(new IDName(0, desc));
                    }
                }
            }

        } catch (SQLException e) {
            throw new AdminException(e);
        } finally {
            cleanup(con, ps, rset);
        }

        return refNode;
    }

    public static ADNode reloadFlexAtt(AdminID  adminId) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        ADAtt refNode = null;

        try {
            con = getConnection();
            int parentID;
            String desc, internalName;
            short objType;
            int inheritID, objVersion;

            String query;

            query = "SELECT PARENTID, DESCRIPTION, OBJTYPE, INHERIT, " +
                    "HELPID, VERSION, NAME FROM NODETABLE WHERE ID = ? ";

            ps = con.prepareStatement(query);
            ps.setInt(1, adminId.getObjectID());
            rset = ps.executeQuery();

            // Returns null when no node row exists, and also when the node is not an attribute.
            if (!rset.next()){
                return refNode;
            }

            parentID = rset.getInt(1);
            desc = rset.getString(2);
            objType = rset.getShort(3);
            inheritID = rset.getInt(4);
            rset.getInt(5);
            objVersion = rset.getInt(6);
            internalName = rset.getString(7);

            // only attributes can be reloaded here
            if (objType != 1){
                return null;
            }

            AbstractClassObject   classObj =  (AbstractClassObject)ADictionary.findNodeByID(adminId.getClassID());

            // The parent is fixed by the kind of class: 810 for an ADClass, 1501 otherwise; the ID
            // stored in NODETABLE is ignored.
            if (classObj instanceof  ADClass) {
                parentID = 810;
            } else {
                parentID = 1501;
            }
            refNode = (ADAtt)ADNodeFactory.loadNode(parentID, adminId.getObjectID(), desc, internalName, objType, inheritID, objVersion);
            ADNode node = classObj.getTableNode(parentID);
            refNode.setParentNode(node);
            // The new attribute is linked to its table node both ways and then set up by the
            // class.
            node.addToNodeContainer(refNode);
            classObj.initFlexAtt(refNode);
            return refNode;

        } catch (SQLException e) {
            throw new AdminException(e);
        } finally {
            cleanup(con, ps, rset);
        }
    }

    /** Reloads the node under the given parent whose INHERIT value is the given ID.
     */

    public static ADNode getRefreshedOverrideNode(int parentID, int inheritID) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        ADNode refNode = null;

        try {
            con = getConnection();
            int nodeID;
            String desc, internalName;
            short objType;
            int objVersion;

            String query =
                "SELECT ID, DESCRIPTION, OBJTYPE, INHERIT, " +
                "HELPID, VERSION, NAME FROM NODETABLE WHERE ParentID = ? AND " +
                "Inherit = ? ";

            ps = con.prepareStatement(query);
            ps.setInt(1, parentID);
            ps.setInt(2, inheritID);

            rset = ps.executeQuery();

            // When several rows match, the node built from the last one is returned.
            while (rset.next()){
                nodeID = rset.getInt(1);
                desc = rset.getString(2);
                objType = rset.getShort(3);
                inheritID = rset.getInt(4);
                rset.getInt(5);
                objVersion = rset.getInt(6);
                internalName = rset.getString(7);
                refNode = ADNodeFactory.loadNode(parentID, nodeID, desc, internalName, objType, inheritID, objVersion);

                // set parent node if not admin node
                if (nodeID != 5001){
                    refNode.setParentNode(ADictionary.findNodeByID(parentID));
                }

                refNode.setAPIName(internalName);
            }


        } catch (SQLException e) {
            throw new AdminException(e);
        } finally {
            cleanup(con, ps, rset);
        }

        return refNode;
    }

    public static void refreshAttributeOrder(int classID, int tableID) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            con = getConnection();

            String sql = "SELECT ATT, LANGID, ORDERING FROM TABLEINFO WHERE CLASSID = ? AND TABLEID = ?";
            ps = con.prepareStatement(sql);
            ps.setInt(1,classID);
            ps.setInt(2,tableID);
            rs = ps.executeQuery();

            while (rs.next()){

                 int attID = rs.getInt(1);
                 int langID = rs.getInt(2);
                 int order = rs.getInt(3);
                 // Each attribute must already be known for the class, since the result is used
                 // without a null check.
                 ADAtt att = ADAtt.getAttribute(classID, attID);
                 att.setOrdering(order,langID);
            }


        } catch(SQLException sqle) {
            sqle.printStackTrace();
            throw new AdminException(sqle);
        } finally {
            cleanup(con,ps, rs);
        }
     }

     /**
      * Returns the display order of the attribute for the client's language;
      * if none is defined for the client's language, the default order is used.
      */
     public static int refreshAttributeOrder(int classID, int tableID,
       int attID) throws AdminException
     {
         Connection con = null;
         PreparedStatement ps = null, ps2 = null;
         ResultSet rs = null, rs2 = null;
         // 9999 is what is returned when no ordering row exists for the client language or for
         // language 0.
         int order = 9999;
         int langID = 0;

         // Get the client's language ID
         IClientContext hContext = (IClientContext)
             ThreadContext.getContext().get
             ("CLIENT_CONTEXT");
         if (hContext != null) {
             langID = hContext.getLangID();
         }

         try {
             // Check if the order is defined for requested language
             con = getConnection();
             String sql = "SELECT ORDERING FROM TABLEINFO "
               + "WHERE CLASSID = ? AND TABLEID=? AND ATT=? AND LANGID=?";
             ps = con.prepareStatement(sql);
             ps.setInt(1,classID);
             ps.setInt(2,tableID);
             ps.setInt(3,attID);
             ps.setInt(4,langID);
             boolean hasOtherLanguageRecord = false;
             // The loop body is empty; the update clause copies the ordering of each row and sets
             // the flag, so the last row wins when several match.
             for(rs = ps.executeQuery();
                 rs.next();
                 order = rs.getInt(1), hasOtherLanguageRecord = true
                 ) {
             }
             // If the order is NOT defined for client's language, use default
             if (!hasOtherLanguageRecord) {
                 String sql2 = "SELECT ORDERING FROM TABLEINFO "
                   + "WHERE CLASSID = ? AND TABLEID=? AND ATT=? AND LANGID=?";
                 ps2 = con.prepareStatement(sql2);
                 ps2.setInt(1,classID);
                 ps2.setInt(2,tableID);
                 ps2.setInt(3,attID);
                 ps2.setInt(4,0);
                 // Language 0 rows hold the default ordering used when the client language has
                 // none.
                 for(rs2 = ps2.executeQuery();
                     rs2.next();
                     // Get result of the default order
                     order = rs2.getInt(1)
                     ) {
                 }
             }
         } catch(SQLException sqle) {
             sqle.printStackTrace();
             throw new AdminException(sqle);
         } finally {
             // Close all open statements
             try {
                 if (rs != null) rs.close();
                 if (rs2 != null) rs2.close();
             }
             catch (SQLException e) {
             }
             try {
                 if (ps != null) ps.close();
                 if (ps2 != null) ps2.close();
             }
             catch (SQLException e) {
             }
             try {
                 if (con != null) con.close();
             }
             catch (SQLException e) {
             }
         }
         return order;
     }

    public static ArrayList refreshProperties(int nodeID) throws AdminException {

        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
        PreparedStatement ps3 = null;
        ResultSet rset = null;
        ResultSet rset2 = null;

        ArrayList propList = new ArrayList();

        // Get the client's language
        int langID = 0;
        IClientContext hContext = (IClientContext)
            ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null) {
            langID = hContext.getLangID();
        }

        try {
            con = getConnection();

            String query = "SELECT ID, READONLY, ATTTYPE, DATATYPE, " +
                "SELECTION, VISIBLE, PROPERTYID, LTRIM(RTRIM(VALUE)) " +
                "FROM PROPERTYTABLE WHERE PARENTID = ? ";

            ps = con.prepareStatement(query);
            ps.setInt(1,nodeID);
            rset = ps.executeQuery();

            ADPropInternal propInternal = null;

            while (rset.next()){

                int ID = rset.getInt(1);
                short readonly = rset.getShort(2);
                short atttype = rset.getShort(3);
                short datatype = rset.getShort(4);
                int selection = rset.getInt(5);
                short visible = rset.getShort(6);
                int propertyID = rset.getInt(7);
                String value = rset.getString(8);

                switch(propertyID){

                  case 1:
                  case 2:
                  case 11:
                  case 59:
                  case 60:
                  case 61:
                  case 232:
                  case 233:
                  case 605:
                      // These property IDs are not loaded as separate properties; all of them are
                      // gathered into one ADPropInternal per node, created on the first such row.
                      if (propInternal == null) {
                          propInternal = new ADPropInternal(nodeID);
                          propList.add(propInternal);
                      }
                      // For property 61 the SELECTION column holds the value, not VALUE.
                      if (propertyID == 61) {
                          value = Integer.toString(selection);
                      }
                      propInternal.initPropValue(propertyID, value);
                      break;
                  default:

                      List descriptionList = null;
                      ADNode node = ADictionary.getInstance().getNodeByID(nodeID);

                      ADProperty ap = node.getProperty(propertyID);
                      if (ap != null) {
                          // The description list of the cached property is kept and copied onto
                          // the reloaded one, since a freshly loaded property would not have it.
                          descriptionList = ap.m_descriptionList;
                      }

                      String langvalue = null;
                      if (langID != 0){
                          // check if the required prop needs language table data
                          int type = getPropertyLangType(propertyID);
                          // A type of 0 means the property has no language text, so no LANGTABLE
                          // lookup is made.
                          if (type != 0) {
                              // perform select based on langID, nodeID and type
                              String query2 = "SELECT VALUE FROM LANGTABLE WHERE " +
                                  "LANGID = ? AND ID = ? AND TYPE = " + type;
                              // ps2, rset2 and ps3 are replaced on each matching property and only
                              // the last ones are closed in the finally block.
                              ps2 = con.prepareStatement(query2);
                              ps2.setInt(1, langID);
                              ps2.setInt(2, nodeID);
                              rset2 = ps2.executeQuery();
                              boolean result = false;
                              while (rset2.next()) {
                                  result = true;
                                  langvalue = rset2.getString(1);
                              }

                              // no result means that the record needs to be inserted into the
                              // language table
                              if (!result && ap != null) {
                                  String rawvalue = ap.getRawValue();
                                  String sql = "INSERT INTO LANGTABLE (LANGID, TYPE, ID, VALUE) VALUES (?, ?, ?, ?)";
                                  ps3 = con.prepareStatement(sql);
                                  ps3.setInt(1, langID);
                                  ps3.setInt(2, type);
                                  ps3.setInt(3, nodeID);
                                  ps3.setString(4, rawvalue);
                                  ps3.executeUpdate();
                              }
                          }
                      }

                      ADProperty prop = ADPropFactory.loadProperty(ID, nodeID, propertyID, datatype, atttype,
                                                                                                value, selection, readonly, visible);

                      if (descriptionList != null){
                          prop.m_descriptionList = descriptionList;
                      }

                      if (langvalue != null) {
                          prop.setDescriptionValues(langID, langvalue);
                      }

                      propList.add(prop);
                      break;

                }

            }

            // The rebuilt list replaces the cached property list of the node.
            AdminCacheMgr.cachePropList(nodeID, propList);

        } catch (SQLException e) {
            throw new AdminException(e);
        } finally {
            // Close all open statements
            try {
                if (rset != null) rset.close();
                if (rset2 != null) rset2.close();
            }
            catch (SQLException e) {
            }
            try {
                if (ps != null) ps.close();
                if (ps2 != null) ps2.close();
                if (ps3 != null) ps3.close();
            }
            catch (SQLException e) {
            }
            try {
                if (con != null) con.close();
            }
            catch (SQLException e) {
            }
        }

        // Runs after the connection is closed, so the language table refresh works on its own
        // connection.
        refreshLangTable(nodeID); // refresh the node's language table data too

        return propList;
    }

    /** Get the langtable's type of propertyID.
      */
    private static int getPropertyLangType(int propertyID) {
        switch(propertyID) {
        case 38:
            return 4451;
        case 246:
            return 4468;
        case 247:
            return 4469;
        case 251:
            return 4460;
        case 710:
            return 4464;
        case 711:
            return 4465;
        case 728:
            return 4466;
        case 729:
            return 4467;
        // Default
        default:
            return 0;
        }
    }


    /**
     ** Refresh your node with the latest assignments from the database.
     */
    public static void refreshAssignments(int nodeID)
    throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();

            String query =
                "SELECT ATTID, VALUE, CLASSID, EXTRA_INFO FROM ADMINMSATT WHERE PARENTID = ? ";

            ps = con.prepareStatement(query);

            ps.setInt (1, nodeID);

            rset = ps.executeQuery();
            // The node is looked up once before the loop, and every row for this PARENTID is added
            // to it. Rows are only added here; nothing existing on the node is removed.
            ADNode node = ADictionary.getInstance().getNodeByID(nodeID);
            while (rset.next()) {
                int attID = rset.getInt(1);
                int value = rset.getInt(2);
                int classID = rset.getInt(3);
                int extra_info = rset.getInt(4);          
                // Only this one extra_info value is passed on to the node entry. Any other value,
                // including 0 from a NULL column, takes the three-argument form.
                if( extra_info == 2000017204)
                    node.addAssignEntry(attID, value, classID, extra_info);
                else
                    node.addAssignEntry(attID, value, classID);
            }
        } catch (AdminException ae) {
            // Rethrown as is, so an AdminException raised while adding entries keeps its own code
            // and is not wrapped by the generic catch below.
            throw ae;
        } catch (Exception e)   {
            throw new AdminException(e);
        } finally  {
            cleanup(con, ps, rset);
        }
    }

    /**
     * Get your applied-to assignments from the database.
     *
     * @param nodeID The node ID whose entries to return
     * @return An IntArray containing appliedto entries
     * @throws AdminException There was a problem
     */
    public static IntArray getRefreshedAppliedTo(int nodeID)
    throws AdminException {

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        IntArray array = new IntArray();

        try {
            con = getConnection();

            String query =
                "SELECT ATTID FROM APPLIEDTO WHERE PARENTID = ? ";

            ps = con.prepareStatement(query);

            ps.setInt (1, nodeID);

            rset = ps.executeQuery();
            // The rows come in whatever order the database returns, with no ORDER BY. An empty
            // result gives an empty IntArray, never null.
            while (rset.next()) {
                int attID = rset.getInt(1);
                array.add(attID);
            }
        } catch (Exception e)   {
            throw new AdminException(e);
        } finally  {
            cleanup(con, ps, rset);
        }
        return array;
    }

    /**
     ** Load the criteria rows of the node from the database.
     */
    public static void refreshCriteria(int nodeID)
    throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = getConnection();

            // ORDER BY ID feeds rows to ADCriteria in ID order. The value is trimmed on both
            // sides, so padding stored in the column never reaches the criteria.
            String strQuery = "SELECT ID, PARENTID, ATTID, RELOP, LTRIM(RTRIM(VALUE)), JOINOP, LEAD, TRAIL "+
                "FROM ADMINCRITERIA WHERE PARENTID = ? ORDER BY ID";
            ps = con.prepareStatement(strQuery);
            ps.setInt(1, nodeID);

            rset = ps.executeQuery();

            int prevPID = -1;
            List pcList = new ArrayList();
            while (rset.next()) {
                int id = rset.getInt(1);
                int parentID = rset.getInt(2);
                int attID = rset.getInt(3);
                int relop = rset.getInt(4);
                String value = rset.getString(5);
                int joinop = rset.getInt(6);
                int lead = rset.getInt(7);
                int trail = rset.getInt(8);

                ADCriteria.addCriteriaRow(id, parentID, attID,
                    relop, value,joinop, lead, trail);
            }
        } catch (Exception e)   {
            throw new AdminException(e);
        } finally  {
            cleanup(con, ps, rset);
        }
    }

    /**
     * Add an IFS node and return the ID.
     */
    public static int addNewIFSServer(String fileServerName, String apiName, String fURL, IDName enable, IDName isPrimary )
    throws AdminException {
        // 13300 is passed in the parent-ID position, so the name and API name are validated
        // against that node rather than a caller-supplied parent.
        validateNodeEntry (13300, fileServerName, apiName);

        try
        {
            int langID = 0;

            // When the thread has no client context, langID stays 0. The same fallback is used by
            // every create and update method below.
            IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");

            if(hContext != null)
                langID = hContext.getLangID();

            int id = 0;
            id = AdminDAO.getInstance().newIFS(fileServerName,apiName, fURL, enable.getID(), isPrimary.getID(), langID);

            return id;
        }
        catch(CMAppException sqe)
        {
            // Any CMAppException from the insert becomes error 20083. The original exception is
            // not attached.
            throw new AdminException ( 20083, PCMessagesI18N.APDM_ADMIN_ADDNEWIFS );
        }

    }
    public static boolean isIFSUsed(int nodeID) throws AdminException{
        Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
        boolean result = false;
		try {
            con = getConnection();
            // A single enabled user whose preferred IFS is this node makes the result true.
            // Disabled users are ignored.
            String sqlCmd = "select id from agileuser where preferred_ifs = ? and enabled = 1";
			ps = con.prepareStatement(sqlCmd);
			ps.setInt (1, nodeID);
			rset = ps.executeQuery();
            while(rset.next()){
                result = true;
            }
		} catch (SQLException sqe) {
			throw new AdminException();
		} finally {
			cleanup(con, ps, rset);
        }
        return result;
    }

    /**
     * Get the PersonalCriteria from the result set.
     */
    private static PersonalCriteria[] getPersonalCriteria(ResultSet rs) throws SQLException
    {
        CriteriaInfo info = null;
        List pcList = new ArrayList();
        PersonalCriteria pc = null;
        int prevID = -1;
        int id = -1;
        String name = null, description = null;
        int classID = -1, caseSensitive = -1, userID = -1;
        boolean found = false;


        while (rs.next()) {
            found = true;
            // columns: id, name, description, classid, iscasesensitive, userid, attid, relop, value, joinop, lead, trail
            id = rs.getInt(1);

            // A change of id closes the previous group. It is built from name, description,
            // classID, caseSensitive and userID left over from the previous row, because those are
            // only read further down, after this check.
            if (id != prevID) {
                if (prevID != -1)   {
                    // NOTE: unlike the other properties in the CriteriaInfo
                    // object, there is only one classID and one isCaseSensitive
                    // for a set of criteria
                    info.classID = classID;
                    // The flag is true only when the column is exactly 1. Any other value,
                    // including 0 from NULL, means case-insensitive.
                    info.isCaseSensitive = (caseSensitive == 1);
                    pc = new PersonalCriteria(prevID, name, description, userID, info);
                    pcList.add(pc);
                }
                info = new CriteriaInfo();
                prevID = id;
            }
            name= rs.getString(2);
            description  = rs.getString(3);
            classID = rs.getInt(4);
            caseSensitive  = rs.getInt(5);
            userID = rs.getInt(6);

            int attID = rs.getInt(7);
            int relop = rs.getInt(8);
            String value = rs.getString(9);
            int joinop  = rs.getInt(10);
            int lead  = rs.getInt(11);
            int trail = rs.getInt(12);

            // Rows with attID 0 carry no condition. A criteria whose only row has attID 0 still
            // yields a PersonalCriteria, but its condition lists are empty. The six lists stay the
            // same length because all of them are added to together.
            if (attID != 0)   {
                info.attrIDList.add(new Integer(attID));
                info.operList.add(new Integer(relop));
                info.valueList.add(value);
                info.andOrList.add(new Integer(joinop));
                info.leadList.add(new Integer(lead));
                info.trailList.add(new Integer(trail));
            }
        }

        // The last group is never closed inside the loop, so it is flushed here. An empty result
        // set gives an empty array.
        if (found)   {
            info.classID = classID;
            info.isCaseSensitive = (caseSensitive == 1);
            pc = new PersonalCriteria(id, name, description, userID, info);
            pcList.add(pc);
        }

        return (PersonalCriteria[])pcList.toArray (new PersonalCriteria[0]);
    }
    

    /**
     ** Add a new Action node and return it
     */
    public static ADNode addNewAction(
	int pid, 
	String name, 
	String apiName, 
	String description, 
	int typeID, 
	String address, 
	int enableID,
	int timeOut	)
    throws AdminException 
    {
        // Validation runs before anything is written, so a rejected name leaves no row behind.
        validateNodeEntry (pid, name, apiName);
        
        try
        {
            int langID = 0;
            
            IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
            
            if(hContext != null)
                langID = hContext.getLangID();
            
            int id = 0;
            
            DAOParams daoParams = AdminDAO.getInstance()
		.newAction( pid, name, apiName, description, typeID, address, enableID, timeOut, langID);
		
            // The new node id is read back from the parameters that the insert returned.
            id = daoParams.getIntValue("nodeTable", "id");
            
            ADNode newNode = ADNodeFactory.loadNewNode(
                                pid,
                                id,
                                name,
                                apiName,
                                (short)220,
                                0,
                                0);
            
            // Registers the freshly loaded node in the in-memory tree, so it is visible without
            // reloading the parent.
            loadChildNode( newNode );
            
            return newNode;
        }
        catch(CMAppException sqe)
        {
            sqe.printStackTrace();
	    throw new AdminException( sqe, PCMessagesI18N.APDM_ADMIN_ADDNEWACTION );
        }
    }
	
	/**
     * Add a new Activity Health node under the selected node and return it.
     */
	public static ADNode addNewActivityHealth(int pid, String name, String apiName, String description, int orderID, int iconID, int dayOverdue, int colorID)
    throws AdminException 
    {
        validateNodeEntry (pid, name, apiName);

        try
        {
            int langID = 0;

            IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");

            if(hContext != null)
                langID = hContext.getLangID();

            int id = 0;
            DAOParams daoParams = AdminDAO.getInstance().newActivityHealth(pid, name, apiName, description, orderID, iconID, dayOverdue, colorID, langID);
            id = daoParams.getIntValue("nodeTable", "id");

            //Load the newly added node into the ADTree
            ADNode newNode = ADNodeFactory.loadNewNode(pid, id, name, apiName, (short)225, 0, 0);
            loadChildNode(newNode);

            return newNode;
        }
        catch(CMAppException sqe) {
            // The CMAppException is not attached here. Only code 20093 and the message reach the
            // caller.
            throw new AdminException(20093, PCMessagesI18N.APDM_ADMIN_ADDNEWACTIVITYHEALTH );
        }
    }

    public static void validateAPIName(String apiName) throws AdminException {
         if(apiName == null || (apiName.trim().length() == 0)) {
             throw new AdminException(20235, PCMessagesI18N.APDM_ADMIN_APINAME_EMPTY);
         } else { 
            // The \w+ check runs on the untrimmed value, so " Color" and "Color " already fail
            // here. The same check runs again after trimming. Example: "Part_Num" passes;
            // "Part-Num" fails with 20237.
            boolean patternMatches = (apiName.matches ("^\\w+$")); //Regex pattern 
             if (!patternMatches) {     
                 throw new AdminException(20237, PCMessagesI18N.APDM_ADMIN_APINAME_INVALID); 
             } else { 
                 String name = apiName.trim();  
                 // 255 characters are allowed; 256 or more are rejected with 20236.
                 if(name.length() > 255) {  
                    throw new AdminException(20236, PCMessagesI18N.APDM_ADMIN_APINAME_MAXLEN);
                 } else if (!name.matches("^\\w+$")) { //Regex pattern   
                    throw new AdminException(20237, PCMessagesI18N.APDM_ADMIN_APINAME_INVALID);  
                 } 
             }   
         }
     }

     public static int addNewList(
             String name,
             String apiName,
             String description,
             int status,
             boolean isCascade,
             int parentListID)
     throws AdminException
     {
        int listID = -1;

        try
        {
            // The duplicate check runs before API name validation. An existing name is therefore
            // reported even when the API name is also invalid.
            checkForDuplicateListName(name, apiName);
            validateAPIName(apiName);

            int langID = 0;

            IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");

            if(hContext != null)
                langID = hContext.getLangID();

            listID = AdminDAO.getInstance().newList(
                    name,
                    apiName,
                    description,
                    status,
                    isCascade?1:0,
                    parentListID,
                    langID);

            return listID;

    }
           catch (SQLException e) {
           e.printStackTrace();
           throw new AdminException ( e, PCMessagesI18N.ADMIN_ADDNEWLIST );
       }
       catch (AdminException e) {
           // Rethrown unchanged, so validation codes such as 20235 to 20237 reach the caller
           // instead of the generic add-list message.
           throw e;
       }
       catch(CMAppException e)
       {
           e.printStackTrace();
        throw new AdminException ( null, PCMessagesI18N.ADMIN_ADDNEWLIST );
       }
   }
    
   public static int addNewDynamicList(
      String name,
      String apiName,
      String description,
      int status,
      int criteriaID)
   throws AdminException
   {
        int listID = -1;

        try
        {
            checkForDuplicateListName(name, apiName);
            validateAPIName(apiName);

            int langID = 0;

            IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");

            if(hContext != null)
                langID = hContext.getLangID();

            listID = AdminDAO.getInstance().newDynamicList(
                    name,
                    apiName,
                    description,
                    status,
                    criteriaID,
                    langID);

            return listID;
        }
        catch (SQLException e) {
            e.printStackTrace();
            throw new AdminException ( e, PCMessagesI18N.ADMIN_ADDNEWLIST );
        }
        catch (AdminException e) {
            throw e;
        }
        catch(CMAppException e)
        {
            e.printStackTrace();
            throw new AdminException ( null, PCMessagesI18N.ADMIN_ADDNEWLIST );
        }

   }


   /**
    * Deletes the list
    */
   public static void deleteList(AdminID adminID)
      throws AdminException
   {

        Connection conn = null;
        Statement stmt = null;

        ADList list = null;
        
        try {
            list = ListFactory.getList(adminID);
            // The version check runs before any delete is issued. A stale list is refused without
            // touching the tables.
            checkListVersion(list);
            
            int objectID = adminID.getObjectID();
            conn = getConnection();
            stmt = conn.createStatement();

            // The three deletes run as one batch on a single statement: the list header, its
            // entries, and its localized name rows of types 4472 and 4473. objectID is an int, so
            // the concatenated text is always numeric.
            stmt.addBatch("DELETE FROM LISTNAME WHERE ID  = "    + objectID);
            stmt.addBatch("DELETE FROM LISTENTRY WHERE PARENTID = " + objectID);
            stmt.addBatch("DELETE FROM langtable where type in (4472, 4473 ) and ID = " + objectID);

            stmt.executeBatch();
        }
        catch (SQLException e) {
            e.printStackTrace();
            throw new AdminException (e, PCMessagesI18N.ADMIN_DELETELIST );
        }
        finally {
            BaseSQLHelper.close(conn, stmt, null);
        }
   }

   /**
    * Get the ID of a named list.
    *
    * @return The ID of the list, or -1 if no list is found.
    */

   public static int getListIDByName(String name)
      throws AdminException
   {
      Connection con = null;
      PreparedStatement ps  = null;
      ResultSet rs    = null;

      int langID = 0;

      IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");

      if(hContext != null)
        langID = hContext.getLangID();

      int ID  = -1;
      String sql = "";

      try {
        con = getConnection();

        // With a non-default language, the localized name (type 4472) is tried first. Only when
        // that finds nothing does the lookup fall back to LISTNAME.NAME.
        if( langID != 0)
        {
            sql = "SELECT ID FROM LANGTABLE WHERE type= ? and value= ? and langid=?";

            ps = con.prepareStatement(sql);
           ps.setInt(1, 4472);
           ps.setString(2, name);
           ps.setInt(3, langID);

           rs = ps.executeQuery();

           if (rs.next() == true){
              ID  = rs.getInt(1);

           }

            // The first statement is closed and nulled before ps is reused. Otherwise it would
            // never be closed, since cleanup only sees the last one.
            rs.close();
            rs = null;
            ps.close();
            ps = null;

            if (ID != -1)   {
                return ID;
            }
        }
    
            // ID is reset, so a miss in both lookups returns -1. When several rows match, only the
            // first one returned is used.
            ID  = -1;
            sql = "SELECT ID FROM LISTNAME WHERE NAME = ?";

            ps = con.prepareStatement(sql);
            ps.setString(1, name);
            rs = ps.executeQuery();

            if (rs.next() == true)   {
                ID  = rs.getInt(1);

            }

            ps.close();
            ps = null;

         return ID;
      }
      catch (SQLException sqle){
         sqle.printStackTrace();
         throw new AdminException ( sqle, PCMessagesI18N.APDM_OBJECTNOTFOUND);
      }
      finally  {
         cleanup(con, ps, rs); 
      }
   }

   /**
    * Get the ID of a list given its api name.
    *
    * @return The ID of the list, or -1 if no list is found.
    */
    public static int getListIDByAPIName(String apiName)
        throws AdminException
    {
        Connection con   = null;
        PreparedStatement ps  = null;
        ResultSet rs    = null;
        try {
            int ID  = -1;
            // An exact match on APINAME; -1 when nothing is found.
            String sql = "SELECT ID FROM LISTNAME WHERE APINAME = ?";
            con = getConnection();
            ps = con.prepareStatement(sql);
            ps.setString(1, apiName);
            rs = ps.executeQuery();
            if (rs.next() == true)   {
                ID  = rs.getInt(1);
            }

            ps.close();
            ps = null;

            return ID;
        }
        catch (SQLException sqle){
            sqle.printStackTrace();
            throw new AdminException (sqle, PCMessagesI18N.APDM_OBJECTNOTFOUND);
        }
        finally  {
           cleanup(con, ps, rs); 
        }
    }

    public static ADList updateList(AdminList adminList)     
    throws AdminException {
        int langID = 0;
        IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        if(hContext != null)  {
            langID = hContext.getLangID();
        }
        return updateList(langID, adminList);
    }

    public static ADList updateList(int langID, AdminList adminList)
    throws AdminException  {
        ADList list = null;
        boolean isCascade = false;
        try  {
            ADList oldList = ListFactory.getList(adminList.getAdminID());
            
            // The version is checked before any validation or write, so a stale edit is refused up
            // front.
            checkListVersion(oldList);
            String name = adminList.getName().trim();
            String apiName = adminList.getAPIName();
            if(apiName != null) {
                apiName = apiName.trim();
                validateAPIName(apiName);
            }
            
            // The duplicate check is skipped when only the letter case changes. Renaming "Colors"
            // to "COLORS" does not trip over the list itself.
            if(!oldList.getName().toUpperCase().equals(name.toUpperCase()))  {
                checkForDuplicateListName(name);
            }

            if(!oldList.getAPIName().toUpperCase().equals(apiName.toUpperCase())) {
                checkForDuplicateListAPIName(apiName);
            }

            isCascade = oldList.isCascade();

            int status = 0;
            
            boolean enabled = adminList.isEnabled();
            boolean visible = adminList.isVisible();
            boolean editable = adminList.isEditable();

            // status is a bit mask: enabled is 1, visible is 2, editable is 4. Example: visible
            // and editable but disabled gives 2 + 4 = 6; all three give 7.
            if(enabled) {
               status++;
            }
            if(visible)
			   status += 2;
			if(editable)
			   status += 4;
            
            String desc = adminList.getDescription();
            int parentListID = adminList.getParentListID();
            int ID = adminList.getID();
            int displayType = adminList.getDisplayType();
            // The database is written first, then the cached list is refreshed with the same
            // values, and the version is incremented last.
            AdminDAO.getInstance().updateList(name, apiName, desc, status, ID, langID, displayType);
            list = ListFactory.getList(ID);
            list.refresh(name, apiName, desc, adminList.getVersion(), isCascade,
                            parentListID, status, displayType);
            
            // Bumped after the refresh, so the next caller holding the old version fails
            // checkListVersion.
            incrementListVersion(list);
                            
        } catch (AdminException e) {
            throw e;
        } catch (Exception e)  {
            e.printStackTrace();
            throw new AdminException ( e, PCMessagesI18N.ADMIN_UPDATELIST);
        } 
        return list;
    }
    
    public static ADListDynamicCriteriaBased updateList(DynamicCriteriaBasedAdminList adminList)     
    throws AdminException {
        int langID = 0;
        IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        if(hContext != null)  {
            langID = hContext.getLangID();
        }
        return updateList(langID, adminList);
    }

    public static ADListDynamicCriteriaBased updateList(int langID, DynamicCriteriaBasedAdminList adminList)
    throws AdminException  {
        ADListDynamicCriteriaBased list = null;
        boolean isCascade = false;
        try  {
            ADListDynamicCriteriaBased oldList = (ADListDynamicCriteriaBased) ListFactory.getList(adminList.getAdminID());
            
            checkListVersion(oldList);
            String name = adminList.getName().trim();
            String apiName = adminList.getAPIName();
            if(apiName != null) {
                apiName = apiName.trim();
                validateAPIName(apiName);
            }
            
            if(!oldList.getName().toUpperCase().equals(name.toUpperCase()))  {
                checkForDuplicateListName(name);
            }

            if(!oldList.getAPIName().toUpperCase().equals(apiName.toUpperCase())) {
                checkForDuplicateListAPIName(apiName);
            }

            isCascade = oldList.isCascade();
            
            IDName oldCriteria = oldList.getCriteria();

            int status = 0;
            
            boolean enabled = adminList.isEnabled();
            boolean visible = adminList.isVisible();
            boolean editable = adminList.isEditable();

            if(enabled) {
               status++;
            }
            if(visible)
			   status += 2;
			if(editable)
			   status += 4;
            
            String desc = adminList.getDescription();
            int parentListID = adminList.getParentListID();
            int ID = adminList.getID();
            int displayType = adminList.getDisplayType();
            
            IDName newCriteria = adminList.getCriteria();
            // The in-use check runs only when the criteria id actually changes. Saving with the
            // same criteria never calls it.
            if (oldCriteria.getID() != newCriteria.getID()) {
                checkOKToChangeCriteriaForList (ID);
            }
            
            // Same write, refresh and bump order as the static list, with the criteria id stored
            // as well.
            AdminDAO.getInstance().updateList(name, apiName, desc, status, ID, langID, displayType, newCriteria.getID());
            list = (ADListDynamicCriteriaBased) ListFactory.getList(ID);
            list.refresh(name, apiName, desc, adminList.getVersion(), isCascade,
                            parentListID, status, displayType, newCriteria.getID());
            
            incrementListVersion((ADList)list);
                            
        } catch (AdminException e) {
            throw e;
        } catch (Exception e)  {
            e.printStackTrace();
            throw new AdminException ( e, PCMessagesI18N.ADMIN_UPDATELIST);
        } 
        return list;
    }
    
    /* Refuses a criteria change while attributes that use this list
       are referenced by criteria; the message lists those usages */
    public static void checkOKToChangeCriteriaForList (int listID)  throws AdminException {

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        /* no ID means a new list */
        if (listID <= 0) return; 

        try {

            conn = getConnection();
            // Finds every attribute whose property 15 selects this list and that is used in the
            // conditions of some criteria node (objtype 111). One row comes back per criteria and
            // attribute pair.
            ps = conn.prepareStatement(
               "SELECT criteria.id, attribute.inherit " +
               "FROM (SELECT * FROM propertytable WHERE selection = ? AND propertyid = 15) attr_props, " +
               "(SELECT * FROM nodetable WHERE objtype = 1) attribute, " +
               "admincriteria ac, " +
               "(SELECT * FROM nodetable WHERE objtype = 111) criteria " +
               "WHERE attr_props.parentid = attribute.id " +
               "AND attribute.inherit = ac.attid " +
               "AND ac.parentid  = criteria.id");

            ps.setInt (1, listID);
            rs = ps.executeQuery();
            
            StringBuilder usages = new StringBuilder(512);
            
            while (rs.next()) {
                int criteriaID = rs.getInt (1);
                int attributeID = rs.getInt (2);

                ADBaseCriteriaNode criteria = (ADBaseCriteriaNode) ADictionary.findNodeByID (criteriaID);
                ADAtt attribute = (ADAtt) ADictionary.getInstance().getNodeByObjID (criteria.getClassID(), attributeID);
                // The blank-line separator is added only before the first usage, so the message
                // reads as a header followed by one bullet per usage.
                if (usages.length()==0) usages.append ("\n\n"); 
                usages.append ("     * ");
                ErrorMessage criteriaAndAttributeReference = new ErrorMessage (
                                                PCMessagesI18N.ADMIN_LIST_CRITERIA_AND_ATTRIBUTE,
                                                criteria.getName(), attribute.getQualifiedName());
                usages.append(criteriaAndAttributeReference.getMessage());
            }

            // Any usage at all blocks the change. The text lists every usage, not just the first.
            if (usages.length()>0) {
                throw new AdminException (20116, PCMessagesI18N.ADMIN_LIST_IN_USE_BY_CRITERIA, usages.toString());
            }
            
        } catch (Exception e) {
            throw new AdminException (e);
        } finally  {
            cleanup (conn, ps, rs);
        }
    }
    

    /**
     * Replaces all entries of a list for the caller's language, taken from CLIENT_CONTEXT, or 0
     * (the default language) when there is no context. Existing rows for that language are deleted
     * first, so passing null or an empty list removes them all. Rows in other languages are left
     * alone.
     */
    public static void updateListItems(int listID, List listItems) throws AdminException {

        Connection con = null;
        PreparedStatement ps = null;

        ADList list = ListFactory.getList(listID);

        // The list version is checked before any write and incremented after all writes. A failure
        // in between leaves the version unchanged.
        checkListVersion(list);

        // If the list is an internationalized list then set the list items only
        // for the context language.
        // 0 means default language.
        int langID = 0;
        IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null) {
            langID = hContext.getLangID();
        }
        try {
            con = getConnection();
            String sql = "DELETE FROM LISTENTRY WHERE PARENTID = ? and langid = ?";
            ps = con.prepareStatement(sql);
            ps.setInt(1, listID);
            ps.setInt(2, langID);
            ps.executeUpdate();
            ps.close();
            ps = null;
            sql = "INSERT INTO LISTENTRY " + "(PARENTID, ACTIVE, ENTRYID, ENTRYVALUE, LANGID, DESCRIPTION, PARENT_ENTRY) "
                    + "VALUES " + "(?, ?, ?, ?, ?, ?, ?) ";
            ps = con.prepareStatement(sql);
            if (listItems != null && listItems.size() > 0) {
                Iterator itr = listItems.iterator();
                while (itr.hasNext()) {
                    ADListItem listItem = (ADListItem) itr.next();
                    int entryID = listItem.getID();
                    // A negative ID marks an item that has no entry yet, so a new ID is drawn from
                    // generator 3. The ID drawn here is written only to the language row; the item
                    // object is not updated with it.
                    if (entryID < 0) {
                        entryID = IDGenerator.getID(3);
                    }
                    ps.setInt(1, listID);
                    ps.setInt(2, listItem.getObsolete());
                    ps.setInt(3, entryID);
                    ps.setString(4, listItem.getValue());
                    ps.setInt(5, langID);
                    ps.setString(6, listItem.getDescription());
                    ps.setInt(7, listItem.getParentItemID());
                    ps.executeUpdate();
                }

            }
            ps.close();
            ps = null;

            // Execute the update statement only for non-default language.
            if (langID != 0 && listItems != null && listItems.size() > 0) {
                sql = "UPDATE LISTENTRY SET ACTIVE=? WHERE PARENTID=? AND ENTRYID=? AND LANGID=0";
                PreparedStatement ps2 = con.prepareStatement(sql);
                Iterator itr = listItems.iterator();

                while (itr.hasNext()) {
                    ADListItem listItem = (ADListItem) itr.next();
                    ps2.setInt(1, listItem.getObsolete());
                    ps2.setInt(2, listID);
                    ps2.setInt(3, listItem.getID());
                    ps2.executeUpdate();

                }
                ps2.close();
            }
            incrementListVersion(list);
        } catch (Exception e) {
            e.printStackTrace();
            throw new AdminException(e, PCMessagesI18N.ADMIN_UPDATELIST);
        } finally {
            cleanup(con, ps);
        }

    }

    /**
     * Saves a single item. In a non-default language, that language's row is deleted and
     * re-inserted, and only ACTIVE is touched on the language-0 row. In the default language,
     * value, description, API name and ACTIVE are updated in place on the language-0 row.
     */
    public static void updateListItem(int listID, ADListItem item) throws AdminException {

        Connection con = null;
        PreparedStatement ps = null;
        String sql = null;

        ADList list = ListFactory.getList(listID);
        checkListVersion(list);

        int langID = 0;
        IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null) {
            langID = hContext.getLangID();
        }
        try {
            con = getConnection();
            if (langID != 0) {
                sql = "UPDATE LISTENTRY SET ACTIVE=? WHERE PARENTID=? AND ENTRYID=? AND LANGID=0";
                ps = con.prepareStatement(sql);
                ps.setInt(1, item.getObsolete());
                ps.setInt(2, listID);
                ps.setInt(3, item.getID());
                ps.executeUpdate();
                ps.close();
                ps = null;
                sql = "DELETE FROM LISTENTRY WHERE PARENTID=? AND ENTRYID=? AND LANGID= ?";
                ps = con.prepareStatement(sql);
                ps.setInt(1, listID);
                ps.setInt(2, item.getID());
                ps.setInt(3, langID);
                ps.executeUpdate();
                ps.close();
                ps = null;
                sql = "INSERT INTO Listentry (parentid, entryid, entryvalue, langid, description, apiName ) values(?, ?, ?, ?, ?, ?)";
                ps = con.prepareStatement(sql);
                ps.setInt(1, listID);
                ps.setInt(2, item.getID());
                ps.setString(3, item.getValue());
                ps.setInt(4, langID);
                ps.setString(5, item.getDescription());
                ps.setString(6, item.getAPIName());
                ps.executeUpdate();
                ps.close();
                ps = null;
            } else {
                sql = "UPDATE LISTENTRY SET ENTRYVALUE=?, DESCRIPTION=?, APIName=?, ACTIVE=? WHERE ENTRYID=? AND PARENTID=? AND LANGID=0";
                ps = con.prepareStatement(sql);
                ps.setString(1, item.getValue());
                ps.setString(2, item.getDescription());
                ps.setString(3, item.getAPIName());
                ps.setInt(4, item.getObsolete());
                ps.setInt(5, item.getID());
                ps.setInt(6, listID);
                ps.executeUpdate();
                ps.close();
                ps = null;
            }

            // Update active in all languages.
            sql = "UPDATE LISTENTRY SET ACTIVE=? WHERE PARENTID=? AND ENTRYID=? ";
            ps = con.prepareStatement(sql);
            ps.setInt(1, item.getObsolete());
            ps.setInt(2, listID);
            ps.setInt(3, item.getID());
            ps.executeUpdate();
            incrementListVersion(list);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            throw new AdminException(sqle, PCMessagesI18N.ADMIN_UPDATELIST);
        } finally {
            cleanup(con, ps);
        }

    }

    /**
     * This is a soft delete. ACTIVE is set to 2 for the entry in every language, and no row is
     * removed.
     */
    public static void deleteListItem(int listID, int itemID) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;

        ADList list = ListFactory.getList(listID);
        checkListVersion(list);

        try {
            con = getConnection();
            String sql = "UPDATE LISTENTRY SET ACTIVE=2 WHERE PARENTID=? AND ENTRYID=?";
            ps = con.prepareStatement(sql);
            ps.setInt(1, listID);
            ps.setInt(2, itemID);
            ps.executeUpdate();
            incrementListVersion(list);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            throw new AdminException(sqle, PCMessagesI18N.ADMIN_UPDATELIST);
        } finally {
            BaseSQLHelper.close(con, ps);
        }

    }

    /**
     * Creates one item with a fresh ID from generator 3, writing one row per configured language
     * in one batch. Every row shares the ID, name, description and API name, and differs only in
     * LANGID. The caller's langID argument is not used for the rows. Returns the new ID.
     */
    public static int addNewListItem(int listID, boolean isObsolete, String name, String apiName, String description,
            int parentItemID, int langID) throws AdminException {

        Connection con = null;
        PreparedStatement ps = null;
        int itemID = -1;

        ADList list = ListFactory.getList(listID);
        checkListVersion(list);
        // Check for duplicates according to the business rules.
        checkForDuplicateListItem(listID, name, apiName, parentItemID, Integer.MIN_VALUE);
        // Validate apiName
        validateAPIName(apiName);

        try {
            con = getConnection();

            itemID = IDGenerator.getNextID(3);
            String sql = "INSERT INTO LISTENTRY (PARENTID, ENTRYID, ENTRYVALUE, DESCRIPTION, ACTIVE, PARENT_ENTRY, LANGID, APINAME) "
                    + "VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
            ps = con.prepareStatement(sql);

            // Add item for each language.
            IDName[] languages = AdminUtil.getLanguages();
            for (int i = 0; i < languages.length; i++) {
                ps.setInt(1, listID);
                ps.setInt(2, itemID);
                ps.setString(3, name);
                ps.setString(4, description);
                // ACTIVE stores 1 when the item is obsolete and 0 otherwise, for example
                // isObsolete=true gives ACTIVE=1.
                ps.setInt(5, isObsolete ? 1 : 0);
                ps.setInt(6, parentItemID);
                ps.setInt(7, languages[i].getID());
                ps.setString(8, apiName);
                ps.addBatch();
            }
            ps.executeBatch();

            incrementListVersion(list);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            throw new AdminException(sqle, PCMessagesI18N.ADMIN_ADDNEWLISTITEM);
        } catch (CMAppException e) {
            throw new AdminException(e);
        } finally {
            cleanup(con, ps);
        }
        return itemID;

    }

    /**
     * Each IDName carries a property ID and a new value for the node nodeID. A property that does
     * not exist updates no row, and no error is raised.
     */
    public static void updateProperties(int nodeID, List propList) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        try {
            con = getConnection();
            String sql = "UPDATE PROPERTYTABLE SET VALUE = ? WHERE PARENTID = ? AND PROPERTYID = ?";
            ps = con.prepareStatement(sql);
            Iterator itr = propList.iterator();
            while (itr.hasNext()) {
                IDName idname = (IDName) itr.next();
                ps.setString(1, idname.getValue());
                ps.setInt(2, nodeID);
                ps.setInt(3, idname.getID());
                ps.executeUpdate();
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            throw new AdminException(sqle, PCMessagesI18N.ADMIN_UPDATELIST);
        } finally {
            cleanup(con, ps);
        }

    }

    /**
     * Retargets a list attribute to another list. The order matters: circular-definition checks
     * come first, then the where-used and data-in-use checks, and only then the property rows are
     * written. Any failure before the writes throws AdminException with nothing changed.
     */
    public static ADAtt updateListID(ADAtt att, int listID, boolean purgeData) throws AdminException {

        int parentID = att.getID();

        // Check for direct and indirect circular definition for Dynamic List
        // Chk for direct circular definition (check where used table for searchable doc attr)
        // Chk for indirect circular definition (check where used table only for searchable doc attr that involve
        // dependent list)
        Connection criConn = null;
        PreparedStatement criPS = null;
        ResultSet criRS = null;
        List<String> whereUsedList = null;

        try {
            criConn = getConnection();

            StringBuffer sql = new StringBuffer(200);
            sql
                    .append("select distinct attid from admincriteria WHERE  attid=? and parentid in (select criteriaid from listname  where id=?)");
            criPS = criConn.prepareStatement(sql.toString());
            // The check is keyed on the base attribute ID, so it covers every class that inherits
            // this attribute, not just this node.
            criPS.setInt(1, att.getBaseID());
            criPS.setInt(2, listID);
            criRS = criPS.executeQuery();
            // A row here means the target list's own criteria already filter on this attribute, so
            // linking them would make the dynamic list depend on itself.
            if (criRS.next()) {
                // The connection is closed before throwing because the catch below only wraps the
                // exception and has no finally.
                cleanup(criConn, criPS, criRS);
                throw new AdminException(20295, PCMessagesI18N.APDM_ADMIN_DIRECT_CIRCULAR_DEF_FOR_DYNLIST, String
                        .valueOf(att.getBaseID()));
            }
            cleanup(null, criPS, criRS);

            // Chk for indirect circular definition only for searchable doc attr : Where used table
            boolean bHasRecord = false;
            List<String> listName = null;
            if (listName == null) {
                listName = new ArrayList<String>(50);
            }

            // The nested query runs from the target list, through attributes whose property 15
            // (list ID) points at lists filtered on this attribute, back to list names. Any result
            // is a loop through a dependent list.
            sql = new StringBuffer(500);
            sql
                    .append("select E.name from listname E, admincriteria F where F.parentid = E.criteriaid and ");
            sql
                    .append("E.id in (select Y.selection from nodetable X, propertytable Y where X.id = Y.parentid and Y.propertyid = 15 and X.inherit in (");
            sql
                    .append("select D.attid from listname C, admincriteria D where D.parentid = C.criteriaid and C.id in (?) and D.attid in (");
            sql
                    .append("select N.inherit from nodetable N, propertytable P where N.id = P.parentid and P.propertyid = 15 and ");
            sql
                    .append("P.selection in ( select A.id from listname A, admincriteria B where B.parentid = A.criteriaid and B.attid = ?))))");
            criPS = criConn.prepareStatement(sql.toString());
            criPS.setInt(1, listID);
            criPS.setInt(2, att.getBaseID());
            criRS = criPS.executeQuery();
            while (criRS.next()) {
                String strName = criRS.getString(1);
                // The same list name can arrive through several paths, so names are de-duplicated
                // before they go into the message, for example "A, B" rather than "A, B, A".
                if (!listName.contains(strName)) {
                    listName.add(strName);
                    bHasRecord = true;
                }
            }

            if ((bHasRecord) && (listName.size() > 0)) {
                StringBuffer strListName = new StringBuffer(200);
                strListName.append(listName.get(0));
                for (int nIdx = 1; nIdx < listName.size(); nIdx++) {
                    strListName.append(", ");
                    strListName.append(listName.get(nIdx));
                }
                cleanup(criConn, criPS, criRS);
                throw new AdminException(20296, PCMessagesI18N.APDM_ADMIN_INDIRECT_CIRCULAR_DEF_FOR_DYNLIST, String
                        .valueOf(att.getBaseID()), strListName.toString());
            }
            cleanup(criConn, criPS, criRS);
        } catch (Exception e) {
            // This also wraps the AdminExceptions thrown just above, so callers see an
            // AdminException whatever the cause.
            throw new AdminException(e);
        }

        try {
            // Where-used checks only matter when the attribute already has a list. A first
            // assignment, with list ID 0 or less, skips them.
            if (att.getListID() > 0) {
                criConn = getConnection();

                StringBuffer sql = new StringBuffer(200);
                sql.append("SELECT A.ID ADMIN_WHERE_USED_OBJECT_ID, B.VALUE FROM NODETABLE A, PROPERTYTABLE B"
                        + " WHERE A.PARENTID = ").append(3642);
                sql.append(" AND A.ID = B.PARENTID AND B.PROPERTYID = ").append(53);
                // These are the Admin Where Used objects for which we want to look at the predefined classes (the
                // business objects) used in ADMINCRITERIA in order to know if it might be harmful to change the ListID
                // for this list attribute.
                // We ignore anything in ADMINCRITERIA where the RELOP is one of "contains any in" or "contains all in"
                // because these conditions do not involve an equality.
                sql.append(" AND A.ID IN (SELECT DISTINCT PARENTID FROM ADMINCRITERIA WHERE ATTID = ? AND RELOP NOT IN (")
                        .append(9).append(", ").append(10)
                        .append("))");
                criPS = criConn.prepareStatement(sql.toString());
                criPS.setInt(1, att.getBaseID());
                criRS = criPS.executeQuery();
                // Column 1 is read but not used. Column 2 holds the class ID as a string and is
                // parsed here. A value that is not numeric throws NumberFormatException, which the
                // outer catch turns into an AdminException.
                while (criRS.next()) {
                    // Get the tables OID (the table OID has been stored in the relational object class table).
                    criRS.getInt(1);
                    // Get the predefined class (the business object).
                    int clsId = Integer.parseInt(criRS.getString(2));
                    // Get the attribute class ID.
                    int attClass = att.getClassID();
                    // Check if the attribute class is the pre defined class or a subclass of the pre defined class. In
                    // both cases, we should consider the Relations definition in order to warn about the fact that the
                    // ListID change might be harmful.
                    boolean clzMatch = false;
                    if (clsId == attClass) {
                        clzMatch = true;
                    } else {
                        // A where-used class counts as a match when it is the attribute's class
                        // itself, or when it is a subclass whose parent class is the attribute's
                        // class.
                        AbstractClassObject clz = AbstractClassObject.getAbstractClassObject(clsId);
                        if (clz instanceof ADSubClass) {
                            if (attClass == ((ADSubClass) clz).getClassID()) {
                                clzMatch = true;
                            }
                        }
                    }
                    if (clzMatch) {
                        if (whereUsedList == null) {
                            whereUsedList = new ArrayList<String>(50);
                        }
                        // Get info about the Where Used object.
                        int adminWhereUsedObjectID = criRS.getInt("ADMIN_WHERE_USED_OBJECT_ID");
                        ADNode adminWhereUsedObject = ADictionary.getInstance().getNodeByID(adminWhereUsedObjectID);
                        StringBuilder whereUsedDescription = new StringBuilder(256);
                        whereUsedDescription.append(adminWhereUsedObject.getObjectTypeName());
                        whereUsedDescription.append(": ");
                        String objectName = null;
                        // The name lookup falls back in two steps, first to the plain name and
                        // then to "?<id>?", so one bad node still yields an entry instead of
                        // aborting the whole check.
                        try {
                            objectName = adminWhereUsedObject.getFullyQualifiedName();
                        } catch (Exception e) {
                            try {
                                objectName = adminWhereUsedObject.getName();
                            } catch (Exception e2) {
                                objectName = "?" + adminWhereUsedObject.getID() + "?";
                            }
                        }
                        whereUsedDescription.append(objectName);
                        whereUsedDescription.append("\n");
                        whereUsedList.add(whereUsedDescription.toString());
                    }
                }
                cleanup(null, criPS, criRS);
                // These are the Queries defined on the business object on which the relational object (where the list
                // attribute is) is defined.
                // - Queries where the search criteria uses the list attribute.
                // - We ignore anything in ADMINCRITERIA where the RELOP is one of "contains any in" or "contains all
                // in" because these conditions do not involve an equality.
                sql = new StringBuffer(200);
                sql.append("SELECT A.TYPE, A.NAME WHERE_USED_QUERY_NAME FROM QUERY A WHERE A.ID IN ");
                sql.append(" (SELECT DISTINCT QUERY_ID FROM CRITERIA WHERE ATTR_ID = ? AND RELATIONAL_OP NOT IN (")
                        .append(9).append(", ").append(10)
                        .append("))");
                // Do not count the default queries that have the NAME set equaled to the ID (except if they appear
                // in a folder).
                sql.append(" AND NOT (").append(DAOUtil.toChar("ID"));
                sql.append(" = NAME AND ID NOT IN (SELECT OBJECTID FROM FOLDERING WHERE CLASSID = 5))");
                criPS = criConn.prepareStatement(sql.toString());
                criPS.setInt(1, att.getBaseID());
                criRS = criPS.executeQuery();
                while (criRS.next()) {
                    // Get the type and name of the Query.
                    int queryType = criRS.getInt(1);
                    String queryName = criRS.getString(2);
                    // Get the attribute class ID.
                    int attClass = att.getClassID();
                    // Check if the attribute class is the pre defined class or a subclass of the pre defined class.
                    // In both cases, we should consider the Queries definition in order to warn about the fact that the
                    // ListID change might be harmful.
                    boolean typeMatch = false;
                    if (attClass == queryType) {
                        typeMatch = true;
                    } else {
                        AbstractClassObject clz = AbstractClassObject.getAbstractClassObject(queryType);
                        if (clz instanceof ADSubClass) {
                            if (attClass == ((ADSubClass) clz).getClassID()) {
                                typeMatch = true;
                            }
                        }
                    }
                    if (typeMatch) {
                        if (whereUsedList == null) {
                            whereUsedList = new ArrayList<String>(50);
                        }
                        StringBuilder whereUsedDescription = new StringBuilder(256);
                        whereUsedDescription.append(queryName);
                        whereUsedDescription.append("\n");
                        whereUsedList.add(whereUsedDescription.toString());
                    }
                }
                cleanup(null, criPS, criRS);

                // Reports that use Queries on the business object on which the relational object (where the list
                // attribute is) is defined.
                sql = new StringBuffer(200);
                // A report is reached through its criteria query, so it is listed when that query
                // filters on this attribute with an equality-type operator.
                sql.append("SELECT A.NAME WHERE_USED_REPORT_NAME, B.TYPE FROM REPORT A, QUERY B");
                sql.append(" WHERE A.CRITERIA_ID = B.ID AND B.ID IN");
                sql.append(" (SELECT DISTINCT QUERY_ID FROM CRITERIA");
                sql.append(" WHERE ATTR_ID = ? AND RELATIONAL_OP NOT IN (").append(9)
                        .append(", ").append(10).append("))");
                criPS = criConn.prepareStatement(sql.toString());
                criPS.setInt(1, att.getBaseID());
                criRS = criPS.executeQuery();
                while (criRS.next()) {
                    // Get the name and type of the Report.
                    String reportName = criRS.getString(1);
                    int queryType = criRS.getInt(2);
                    // Get the attribute class ID.
                    int attClass = att.getClassID();
                    // Check if the attribute class is the pre defined class or a subclass of the pre defined class.
                    // In both cases, we should consider the Queries definition in order to warn about the fact that the
                    // ListID change might be harmful.
                    boolean typeMatch = false;
                    if (attClass == queryType) {
                        typeMatch = true;
                    } else {
                        AbstractClassObject clz = AbstractClassObject.getAbstractClassObject(queryType);
                        if (clz instanceof ADSubClass) {
                            if (attClass == ((ADSubClass) clz).getClassID()) {
                                typeMatch = true;
                            }
                        }
                    }
                    if (typeMatch) {
                        if (whereUsedList == null) {
                            whereUsedList = new ArrayList<String>(50);
                        }
                        StringBuilder whereUsedDescription = new StringBuilder(256);
                        whereUsedDescription.append(reportName);
                        whereUsedDescription.append("\n");
                        whereUsedList.add(whereUsedDescription.toString());
                    }
                }
                cleanup(null, criPS, criRS);

                // We are in a case where the user is trying to change the list associated to a list attribute.
                // We have to issue an exception if the list attribute is used in the Queries or Reports definitions
                // that we checked above.
                issueListCannotChangeAttributeInUseMessage(att.getFullyQualifiedName(), whereUsedList,
                        20116);

                // Search for data in CMObject.java
                boolean inUse = CallbackManager.getCMObject().isAttributeInUse(att.getClassID(), att.getBaseID(),
                        purgeData);
                if (inUse) {
                    throw new AdminException(20116,
                            PCMessagesI18N.ADMIN_DATAEXISTS);
                }
            }
        } catch (Exception e) {
            throw new AdminException(e);
        } finally {
            cleanup(criConn, criPS, criRS);
        }

        // if id was changed we need to update att properties to the new id
        // with parentid = att id, propertyid = 15 (listid) to the new id in
        // nodetable
        /*
         * need to add new propID entry into nodetable/propertytable if not already existing; otherwise, need to
         * re-target the attr to the new list
         */
        ADProperty prop = att.getProperty(15);
        // If the list property's parent is not this node, the attribute inherits it. A new
        // property row is added for this node rather than changing the shared row of the inherited
        // attribute.
        if (parentID != prop.getParentID()) {

            addNewListProp(att, prop, listID);
            ADProperty newProp = att.getProperty(prop.getPropID());

            // This statement is needed to prevent multiple properties on the att.
            att.setDerivedNodeAtt(newProp);

            incrementNodeVersion(att);

            return att;
        }

        Connection con = null;
        PreparedStatement ps = null;
        try {
            con = getConnection();
            String sql = "UPDATE PROPERTYTABLE SET SELECTION = ? WHERE PROPERTYID = 15 AND PARENTID = ?";
            // also update default selection property (propertyID 5)
            String sqlDefaultValue = "UPDATE PROPERTYTABLE SET SELECTION = ? WHERE PROPERTYID = 5 AND PARENTID = ?";

            ps = con.prepareStatement(sql);
            ps.setInt(1, listID);
            ps.setInt(2, att.getID());

            int rowCount = ps.executeUpdate();
            ps.close();
            ps = null;
            // If no row was updated, the list property belongs to the inherited attribute; update that one instead.
            if (rowCount <= 0) {
                ps = con.prepareStatement(sql);
                ps.setInt(1, listID);
                ps.setInt(2, att.getInherit());

                rowCount = ps.executeUpdate();

                ps.close();
                ps = null;

                ps = con.prepareStatement(sqlDefaultValue);
                ps.setInt(1, listID);
                ps.setInt(2, att.getInherit());

                rowCount = ps.executeUpdate();

            } else {
                ps = con.prepareStatement(sqlDefaultValue);
                ps.setInt(1, listID);
                ps.setInt(2, att.getID());

                rowCount = ps.executeUpdate();
            }
            // The in-memory list ID is set only after the SQL succeeded. On an SQLException the
            // object keeps the old ID.
            att.setListID(listID);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            throw new AdminException(sqle, PCMessagesI18N.ADMIN_UPDATELIST);
        } finally {
            cleanup(con, ps);
        }

        return att;
    }

    /**
     * Lists what refers to pxID: nodes whose ADMINMSATT value is pxID, plus reports of class 8030
     * whose criteria ID is pxID. Returns null, not an empty array, when nothing is found.
     */
    public static IDName[] getPXWhereUsed(int pxID) throws AdminException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List usedBy = new ArrayList();
        try {
            conn = getConnection();
            String statement = "SELECT PARENTID FROM ADMINMSATT WHERE VALUE = ? ";

            ps = conn.prepareStatement(statement);
            ps.setInt(1, pxID);
            rs = ps.executeQuery();

            while (rs.next()) {
                int nodeId = rs.getInt(1);
                ADNode node = ADictionary.getInstance().getNodeByID(nodeId);

                // Node IDs that the dictionary does not resolve are skipped.
                if (node != null) {
                    int id = node.getID();
                    String name = node.getName();
                    int objType = node.getObjType();
                    // Prefix the name with the ChangeStatus name for ChangeContents nodes.
                    if (objType == 109) {
                        ADChangeStatus changeStatus = (ADChangeStatus) node.getParentNode().getParentNode();
                        //Initialising name to className + '.' + node name.
                        name = changeStatus.getFullyQualifiedName() + "." + node.getName();
                        //Fetching the new phase name for modified contents if any
                        String[] assignStrValues = node.getAssignValue(412);
                        if (assignStrValues[0] != null) {
                            //Renaming the name for modified contents.
                            name = changeStatus.getFullyQualifiedName() + "." + assignStrValues[0];
                        }
                    }
                    usedBy.add(new IDName(id, name, objType));
                }
            }
            if (rs != null) {
                rs.close();
            }
            ps.close();
            ps = null;
            //Also need to check for report
            ps = conn.prepareStatement("SELECT ID, NAME FROM REPORT WHERE CRITERIA_ID = ? AND CLASS = 8030");
            ps.setInt(1, pxID);
            rs = ps.executeQuery();

            while (rs.next()) {
                int reportId = rs.getInt(1);
                String name = rs.getString(2);
                // Report entries carry 8030 both as type and as class ID, so callers can tell them
                // apart from node entries.
                IDName UsedByReport = new IDName(reportId, name, 8030);
                UsedByReport.setClassID(8030);
                usedBy.add(UsedByReport);
            }
            if (rs != null) {
                rs.close();
                rs = null;
            }
            ps.close();
            ps = null;
        } catch (SQLException sqle) {
            throw new AdminException(sqle);
        } finally {
            cleanup(conn, ps, rs);
        }

        if (usedBy.size() > 0) {
            IDName[] temp = new IDName[usedBy.size()];
            return (IDName[]) usedBy.toArray(temp);
        }

        return null;
    }



	public static boolean tabNameInUsedInSubClass(int subClassTabParentID,
			String name, int tabID) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			con = getConnection();
			StringBuffer sql = new StringBuffer(300);
			sql.append(" Select id from nodetable where parentid in ( ");
			sql.append(" select id from nodetable where parentid in ( ");
			sql
			        .append(" select id from nodetable where parentid = ? and id not in (select parentid from nodetable where id in (select parentid from nodetable where inherit = ? ))) and objtype = 10 ) and description = ? ");
			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, subClassTabParentID);
			ps.setInt(2, tabID);
			ps.setString(3, name);
			rset = ps.executeQuery();
			// Any match is a duplicate, so this method either throws or returns false; the return
			// value never reports true.
			if (rset.next()) {
				throw new AdminException(
				        112,
				        PCMessagesI18N.APDM_DUPLICATENAME,
				        name);
			}
		} catch (SQLException sqe) {
			sqe.printStackTrace();
			// A database failure is reported as the same duplicate-name error, so callers cannot
			// tell it from a real clash.
			throw new AdminException(112,
			        PCMessagesI18N.APDM_DUPLICATENAME,
			        name);
		} finally {
			cleanup(con, ps, rset);
		}
		return false;
	}

	public static boolean tabAPINameInUsedInSubClass(int subClassTabParentID,
	        String name, int tabID) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			con = getConnection();
			StringBuffer sql = new StringBuffer(300);
			sql.append(" Select id from nodetable where parentid in ( ");
			sql.append(" select id from nodetable where parentid in ( ");
			sql
			        .append(" select id from nodetable where parentid = ? and id not in (select parentid from nodetable where id in (select parentid from nodetable where inherit = ? ))) and objtype = 10 ) and name = ? ");
			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, subClassTabParentID);
			ps.setInt(2, tabID);
			ps.setString(3, name);
			rset = ps.executeQuery();
			if (rset.next()) {
				throw new AdminException(20239,
				        PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME,
				        name);
			}
		} catch (SQLException sqe) {
			sqe.printStackTrace();
			throw new AdminException(20239,
			        PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME,
			        name);
		} finally {
			cleanup(con, ps, rset);
		}
		return false;
	}

	public static void updateBuyerOrgProperty(String companyName,
	        int currencyID, int orgID) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		if (companyName == null || companyName.trim().equals("")) {
			throw new AdminException(
			        300,
			        PCMessagesI18N.APDM_DISALLOW_NULLVALUE_TO_ORIGINATOR);
		}
		try {
			con = getConnection();
			String sql = "UPDATE ORGANIZATION SET ORG_CURRENCY_CODE = ? , ORG_NAME = ?  WHERE ORG_PK = ? ";
			ps = con.prepareStatement(sql);
			ps.setInt(1, currencyID);
			ps.setString(2, companyName);
			ps.setInt(3, orgID);

			ps.executeUpdate();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new AdminException(sqle, PCMessagesI18N.ADMIN_UPDATELIST);
		} finally {
			cleanup(con, ps);
		}
	}

	private static void insertTableInfo(int classID, int tabID, int attrIDs[],
	        int langID) throws AdminException {

		Connection con = null;
		Statement ps = null;
		String sql = null;
		try {
			con = getConnection();
			ps = con.createStatement();
			// Every row for this tab, class and language is dropped first, so the inserts below
			// rebuild the whole column set from scratch in the given order.
			sql = "DELETE FROM TABLEINFO WHERE TABID = " + tabID
			        + " and classID = " + classID + " and langid = " + langID;
			ps.addBatch(sql);
			for (int i = 0; i < attrIDs.length; i++) {
				int order = i + 1;
				int attID = attrIDs[i];
				// Each row is copied from the langID 0 row of the same attribute, keeping its
				// width and setting ORDERING from 1 upward, so attrIDs {a, b, c} get orderings 1,
				// 2, 3. An attribute with no langID 0 row inserts nothing.
				sql = "insert into tableinfo (TABID, TABLEID, CLASSID, ATT, WIDTH, ORDERING, LANGID) (select TABID, TABLEID, CLASSID, ATT, WIDTH, "
				        + order
				        + ", "
				        + langID
				        + " from tableinfo where langID = 0 and tabID = "
				        + tabID
				        + " and classID = "
				        + classID
				        + " and att = "
				        + attID + ")";
				ps.addBatch(sql);

			}
			// The delete and all inserts run as one batch on one statement, and the delete is
			// queued first, so it always runs before the copies.
			ps.executeBatch();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AdminException(20032,
			        PCMessagesI18N.APDM_ADMIN_REORDERATTRIBUTES);
		} finally {
			cleanup(con, ps);
		}
	}

	public static List getAllSubscribers() throws AdminException {
		// The subscribers are read from the children of node 12825; callers get that node's child
		// list as it stands.
		ADNode node = ADictionary.getInstance().getNodeByID(12825);
		return node.getChildNodeIDStringList();
	}

	/*
	 * Returns the IDs of all subscribers whose criteria property points to the
	 * given node.
	 */
	private static IntArray getSubscriberUsing(int nodeID) throws AdminException {
		IDName found = null;
		ADListItem subscriber;
		ADNode node;
		IntArray array = new IntArray();
		int subscriberID, criteriaID;
		ADProperty prop;

		List subscribersList = getAllSubscribers();
		if (subscribersList == null) {
			return null;
		}

		ListIterator subscriberIterator = subscribersList.listIterator();

		while (subscriberIterator.hasNext()) {
			subscriber = (ADListItem) subscriberIterator.next();
			subscriberID = subscriber.getID();
			node = ADictionary.getInstance().getNodeByID(subscriberID);

			// Subscribers without a criteria property are skipped.
			prop = null;
			try {
				// Property 412 holds the criteria node ID that the subscriber is compared against.
				prop = node.getProperty(412);
			} catch (PropertyNotFoundException e) {
				continue;
			}
			if (prop == null) {
				continue;
			}
			criteriaID = prop.getIntValue();

			// Matching IDs are collected in the order the subscribers are listed; an empty array
			// means no subscriber uses the node, while null means the subscriber list itself was
			// null.
			if (criteriaID == nodeID) {
				found = node.toIDName();
				array.append(found.getID());
			}
		}

		return array;
	}

	private static void insertTableInfo(int classID, int tableID, int attID,
	        int langID, int order) throws AdminException {

		Connection con = null;
		Statement ps = null;
		String sql = null;
		try {
			con = getConnection();
			ps = con.createStatement();
			// Single-attribute variant: only this attribute's row for the table, class and
			// language is replaced, and the other attributes keep their rows.
			sql = "DELETE FROM TABLEINFO WHERE TABLEID = " + tableID
			        + " and classID = " + classID + " and att = " + attID
			        + " and langid = " + langID;
			ps.addBatch(sql);
			// The copy again reads the langID 0 row, so this has no effect unless that row exists.
			// When langID is 0, the delete above has already removed the row that this insert
			// would copy.
			sql = "insert into tableinfo (TABID, TABLEID,CLASSID, ATT, WIDTH, ORDERING, LANGID) "
			        + "(select TABID, TABLEID, CLASSID, ATT, WIDTH, " + order
			        + ", " + langID + " from tableinfo where langID = 0 and tableID = "
			        + tableID + " and classID = " + classID + " and att = "
			        + attID + ")";
			ps.addBatch(sql);
			ps.executeBatch();
		} catch (SQLException sqe) {
			throw new AdminException(sqe);
		} finally {
			cleanup(con, ps);
		}
	}

	public static int addNewPortal(String portalName, String apiName,
	        String portalURL, IDName enable) throws AdminException {
		// Node 8848 is the parent against which the display and API names are checked before
		// anything is written.
		validateNodeEntry(8848, portalName, apiName);
		try {
			// Without a client context on the thread the portal is created for language 0.
			int langID = 0;
			IClientContext hContext = (IClientContext) (ThreadContext.getContext()
			        .get("CLIENT_CONTEXT"));
			if (hContext != null) {
				langID = hContext.getLangID();
			}
			int id = 0;
			id = AdminDAO.getInstance().newPortal(portalName, apiName,
			        portalURL, enable.getID(), langID);
			return id;
		} catch (CMAppException sqe) {
			throw new AdminException(20156,
			        PCMessagesI18N.APDM_ADMIN_ADDNEWPORTAL);
		}
	}

	public static boolean isPortalUsed(int nodeID) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		boolean result = false;
		try {
			con = getConnection();
			String sqlCmd = "select id from agileuser where preferred_portal_url = ? and enabled = 1";
			ps = con.prepareStatement(sqlCmd);
			ps.setInt(1, nodeID);
			rset = ps.executeQuery();
			// The loop only sets the flag; a single enabled user with this preferred portal is
			// enough to return true.
			while (rset.next()) {
				result = true;
			}
		} catch (SQLException sqe) {
			throw new AdminException();
		} finally {
			cleanup(con, ps, rset);
		}
		return result;
	}

	private static ArrayList loadLangTable(int id, int type) throws AdminException {
		ArrayList list = new ArrayList();
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			String stmt = "select langid, value from LANGTABLE where id = ? and type = ?";
			con = getConnection();
			ps = con.prepareStatement(stmt);
			ps.setInt(1, id);
			ps.setInt(2, type);
			rs = ps.executeQuery();
			while (rs.next()) {
				int index = 1;
				int langid = rs.getInt(index++);
				String name = rs.getString(index++);
				list.add(new IDName(langid, name));
			}
		} catch (SQLException sqe) {
			throw new AdminException(sqe);
		} finally {
			// Only the connection and statement are passed to cleanup here; the result set is not.
			cleanup(con, ps);
		}
		return list;
	}

	private static void refreshLangTable(int parentid) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			// One row is read per language and type for this ID, and each is pushed into the
			// cached node, property or list by refreshLangEntry.
			String stmt = "select langid, type, value from LANGTABLE where id = ?";
			con = getConnection();
			ps = con.prepareStatement(stmt);
			ps.setInt(1, parentid);
			rs = ps.executeQuery();
			while (rs.next()) {
				int index = 1;
				int langid = rs.getInt(index++);
				int type = rs.getInt(index++);
				String name = rs.getString(index++);
				refreshLangEntry(parentid, type, langid, name);
			}
		} catch (SQLException sqe) {
			throw new AdminException(sqe);
		} finally {
			cleanup(con, ps);
		}
	}

	private static void refreshLangEntry(int parentid, int type, int langID,
	        String entryValue) throws AdminException {
		int propID = -1;
		ADNode node = null;
		switch (type) {
			// Type 4450 is the node name. Types 4451 to 4469 only choose a property ID that is set
			// below, and 4472 and 4473 go to the list cache. Any other type is ignored.
			case 4450:
				if (ADictionary.getInstance().hasNodeID(parentid)) {
					node = (ADictionary.findNodeByID(parentid));
					node.setName(new IDName(langID, entryValue));
				}
				break;
			case 4451:
				propID = 38;
				break;
			case 4460:
				propID = 251;
				break;
			case 4464:
				propID = 710;
				break;
			case 4465:
				propID = 711;
				break;
			case 4466:
				propID = 728;
				break;
			case 4467:
				propID = 729;
				break;
			case 4468:
				propID = 246;
				break;
			case 4469:
				propID = 247;
				break;
			case 4472:
				ListFactory.getList(parentid).addLanguageDataForName(langID,
				        entryValue);
				break;
			case 4473:
				ListFactory.getList(parentid).addLanguageDataForDesc(langID,
				        entryValue);
				break;
		}
		// The property text is updated only when the node is in the dictionary and already has the
		// property; properties that are missing are not created.
		if (propID != -1 && ADictionary.getInstance().hasNodeID(parentid)) {
			node = ADictionary.findNodeByID(parentid);
			if (node.isPropertyPresent(propID)) {
				ADProperty property = node.getProperty(propID);
				property.setDescriptionValues(langID, entryValue);
			}
		}
	}

	public static int getNodeIDByRootNodeAndName(int rootNodeID, String name)
	        throws AdminException {
		return getNodeIDByRootNodeAndName(rootNodeID, name, false);
	}

	public static int getNodeIDByRootNodeAndNameIgnoreCase(int rootNodeID,
	        String name) throws AdminException {
		return getNodeIDByRootNodeAndName(rootNodeID, name, true);
	}

	private static int getNodeIDByRootNodeAndName(int rootNodeID, String name,
	        boolean ignoreCase) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			int langid = 0;
			IClientContext ctx = (IClientContext) ThreadContext.getContext()
			        .get("CLIENT_CONTEXT");
			if (ctx != null) {
				langid = ctx.getLangID();
			}
			con = getConnection();
			// With language 0 only the base description is compared. Any other language falls back
			// to the langtable name (type 4450) for that language when the node has no
			// description, because NVL prefers node.description.
			if (langid == 0) {
				// We don't need to consider multi-lingualization
				StringBuffer sql = new StringBuffer(256);
				sql.append("SELECT id");
				sql.append(" FROM nodetable");
				sql.append(" WHERE parentid = ?");
				if (ignoreCase) {
					sql.append(" AND UPPER(description) = UPPER(?)");
				}
				else {
					sql.append(" AND description = ?");
				}
				ps = con.prepareStatement(sql.toString());
				int bindIndex = 0;
				ps.setInt(++bindIndex, rootNodeID);
				ps.setString(++bindIndex, name);
			}
			else {
				// We need to consider multi-lingualization
				StringBuffer sql = new StringBuffer(256);
				sql.append("SELECT node.id");
				sql.append(" FROM nodetable node");
				sql.append(" LEFT JOIN langtable lang");
				sql.append(" ON node.id = lang.id");
				sql.append(" AND lang.langid = ?");
				sql.append(" AND lang.type = ?");
				sql.append(" WHERE node.parentid = ?");
				if (ignoreCase) {
					sql.append(" AND UPPER(NVL(node.description, lang.value)) = UPPER(?)");
				}
				else {
					sql.append(" AND NVL(node.description, lang.value) = ?");
				}
				ps = con.prepareStatement(sql.toString());
				int bindIndex = 0;
				ps.setInt(++bindIndex, langid);
				// 4450 is the langtable type used for node names, the same type that
				// refreshLangEntry applies to node names.
				ps.setInt(++bindIndex, 4450);
				ps.setInt(++bindIndex, rootNodeID);
				ps.setString(++bindIndex, name);
			}
			rset = ps.executeQuery();

			// -1 means no match. A second row means the name is ambiguous under this parent, and
			// that raises an error instead of picking one.
			int id = -1;
			if (rset.next()) {
				id = rset.getInt(1);
			}
			if (rset.next()) {
				throw new AdminException(
				        20225,
				        PCMessagesI18N.ADMIN_DUPLICATE_OBJECT_NAME,
				        name);
			}

			return id;
		} catch (SQLException sqe) {
			throw new AdminException(sqe);
		} finally {
			cleanup(con, ps, rset);
		}
	}

	public static int getNodeIDByRootNodeAndAPIName(int rootNodeID, String apiName)
	        throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			con = getConnection();
			StringBuffer sql = new StringBuffer(256);
			sql.append("SELECT id");
			sql.append(" FROM nodetable");
			sql.append(" WHERE parentid = ?");
			// The API name is matched exactly and case-sensitively with no language handling,
			// unlike the display-name lookups.
			sql.append(" AND name = ?");
			ps = con.prepareStatement(sql.toString());
			int bindIndex = 0;
			ps.setInt(++bindIndex, rootNodeID);
			ps.setString(++bindIndex, apiName);
			rset = ps.executeQuery();

			int id = -1;
			if (rset.next()) {
				id = rset.getInt(1);
			}
			if (rset.next()) {
				throw new AdminException(
				        20239,
				        PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME,
				        apiName);
			}

			return id;
		} catch (SQLException sqe) {
			throw new AdminException(sqe);
		} finally {
			cleanup(con, ps, rset);
		}
	}

	public static int getNodeIDByTypeAndName(int objectType, String name)
	        throws AdminException {
		return getNodeIDByTypeAndName(objectType, name, false);
	}

	public static int getNodeIDByTypeAndNameIgnoreCase(int objectType, String name)
	        throws AdminException {
		return getNodeIDByTypeAndName(objectType, name, true);
	}

	/**
	 * Same as the root-node lookup, but it searches all nodes of one object type, so names must be
	 * unique within the type and not just under one parent.
	 */
	private static int getNodeIDByTypeAndName(int objectType, String name,
	        boolean ignoreCase) throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			int langid = 0;
			IClientContext ctx = (IClientContext) ThreadContext.getContext()
			        .get("CLIENT_CONTEXT");
			if (ctx != null) {
				langid = ctx.getLangID();
			}
			con = getConnection();
			if (langid == 0) {
				// We don't need to consider multi-lingualization
				StringBuffer sql = new StringBuffer(256);
				sql.append("SELECT id");
				sql.append(" FROM nodetable");
				sql.append(" WHERE objtype = ?");
				if (ignoreCase) {
					sql.append(" AND UPPER(description) = UPPER(?)");
				}
				else {
					sql.append(" AND description = ?");
				}
				ps = con.prepareStatement(sql.toString());
				int bindIndex = 0;
				ps.setInt(++bindIndex, objectType);
				ps.setString(++bindIndex, name);
			}
			else {
				// We need to consider multi-lingualization
				StringBuffer sql = new StringBuffer(256);
				sql.append("SELECT node.id");
				sql.append(" FROM nodetable node");
				sql.append(" LEFT JOIN langtable lang");
				sql.append(" ON node.id = lang.id");
				sql.append(" AND lang.langid = ?");
				sql.append(" AND lang.type = ?");
				sql.append(" WHERE node.objtype = ?");
				if (ignoreCase) {
					sql.append(" AND UPPER(NVL(node.description, lang.value)) = UPPER(?)");
				}
				else {
					sql.append(" AND NVL(node.description, lang.value) = ?");
				}
				ps = con.prepareStatement(sql.toString());
				int bindIndex = 0;
				ps.setInt(++bindIndex, langid);
				ps.setInt(++bindIndex, 4450);
				ps.setInt(++bindIndex, objectType);
				ps.setString(++bindIndex, name);
			}
			rset = ps.executeQuery();

			int id = -1;
			if (rset.next()) {
				id = rset.getInt(1);
			}
			if (rset.next()) {
				throw new AdminException(
				        20225,
				        PCMessagesI18N.ADMIN_DUPLICATE_OBJECT_NAME,
				        name);
			}

			return id;
		} catch (SQLException sqe) {
			throw new AdminException(sqe);
		} finally {
			cleanup(con, ps, rset);
		}
	}

	public static int getNodeIDByTypeAndAPIName(int objectType, String apiName)
	        throws AdminException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			con = getConnection();
			StringBuffer sql = new StringBuffer(256);
			sql.append("SELECT id");
			sql.append(" FROM nodetable");
			sql.append(" WHERE objtype = ?");
			sql.append(" AND name = ?");
			ps = con.prepareStatement(sql.toString());
			int bindIndex = 0;
			ps.setInt(++bindIndex, objectType);
			ps.setString(++bindIndex, apiName);
			rset = ps.executeQuery();

			int id = -1;
			if (rset.next()) {
				id = rset.getInt(1);
			}
			if (rset.next()) {
				throw new AdminException(
				        20239,
				        PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME,
				        apiName);
			}

			return id;
		} catch (SQLException sqe) {
			throw new AdminException(sqe);
		} finally {
			cleanup(con, ps, rset);
		}
	}

	/*
	 * Returns the IDs of the nodes whose default-user properties point to the
	 * given user, or null on a database error.
	 */
	public static int[] getDefaultUsedByWFStatus(int userID) {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = getConnection();
			// Properties 201, 332 and 331 hold the user IDs to match. Only parentid is collected,
			// so a node with more than one matching property appears once for each match.
			ps = con.prepareStatement("select parentid, propertyid from propertytable where propertyid in (?,?,?) and value = ?");
			ps.setInt(1, 201);
			ps.setInt(2, 332);
			ps.setInt(3, 331);
			ps.setInt(4, userID);
			rs = ps.executeQuery();
			IntArray ret = new IntArray();

			while (rs.next()) {
				ret.add(rs.getInt(1));
			}

			return ret.toArray();
		} catch (SQLException e) {
			return null;
		} finally {
			BaseSQLHelper.close(con, ps, rs);
		}

	}

	/**
	 * Returns the first criteria node whose class is a subclass under class 6000, 7000, 8000 or
	 * 11000, or a superclass, with object type 931; otherwise -1.
	 */
	private static int isDefChangeAnalyst(int[] wf) {
		try {
			for (int ii = 0; ii < wf.length; ii++) {
				ADBaseCriteriaNode critNode = (ADBaseCriteriaNode) ADictionary
				        .findNodeByID(wf[ii]);
				int classID = critNode.getClassID();
				// The class is found through the criteria node's class ID. A subclass is mapped to
				// its parent class before the ID check.
				AbstractClassObject obj = (AbstractClassObject) ADictionary.findNodeByID(classID);

				if (obj.getPDMObjectType() == 931) {
					if (obj instanceof ADSuperClass) {
						return wf[ii];
					}
					ADClass classObj = null;
					if (obj instanceof ADClass) {
						classObj = (ADClass) obj;
					}
					else {
						ADSubClass subClass = (ADSubClass) obj;
						classObj = subClass.getClassNode();
					}
					switch (classObj.getID()) {
						case 6000:
						case 7000:
						case 8000:
						case 11000:
							return wf[ii];
						default:
							break;
					}
				}
			}
		} catch (Exception e) {
		}
		return -1;
	}

	private static int isDefCompEngineer(int[] wf) {
		try {
			for (int ii = 0; ii < wf.length; ii++) {
				ADBaseCriteriaNode critNode = (ADBaseCriteriaNode) ADictionary
				        .findNodeByID(wf[ii]);
				int classID = critNode.getClassID();
				AbstractClassObject obj = (AbstractClassObject) ADictionary.findNodeByID(classID);

				// Superclasses are skipped here, unlike isDefChangeAnalyst, so only class 1450 or
				// its subclasses count.
				if (obj.getPDMObjectType() != 931
				        || obj instanceof ADSuperClass) {
					continue;
				}
				ADClass classObj = null;
				if (obj instanceof ADClass) {
					classObj = (ADClass) obj;
				}
				else {
					ADSubClass subClass = (ADSubClass) obj;
					classObj = subClass.getClassNode();
				}
				if (classObj.getID() == 1450) {
					return wf[ii];
				}
			}
		} catch (Exception e) {
		}
		return -1;
	}

	private static int isDefQualityAdmin(int[] wf) {
		try {
			for (int ii = 0; ii < wf.length; ii++) {
				ADBaseCriteriaNode critNode = (ADBaseCriteriaNode) ADictionary
				        .findNodeByID(wf[ii]);
				int classID = critNode.getClassID();
				AbstractClassObject obj = (AbstractClassObject) ADictionary.findNodeByID(classID);

				// Only the object type is checked here, 4010, and not the class ID; the first
				// criteria node whose class has that type is returned.
				if (obj.getPDMObjectType() == 4010) {
					return wf[ii];

				}
			}
		} catch (Exception e) {
		}

		return -1;
	}


    /**
     * Returns the first ID in wf whose exit-criteria node belongs to a class with PDM object type
     * 4750, or -1 if none does. Any exception during the lookup, such as a node that fails the
     * cast, also yields -1, so a bad entry ends the scan without an error.
     */
    private static int isDefQualityAnalyst(int[] wf) {
        try {
            for (int ii = 0; ii < wf.length; ii++) {
                ADBaseCriteriaNode critNode = (ADBaseCriteriaNode) ADictionary.findNodeByID(wf[ii]);
                int classID = critNode.getClassID();
                AbstractClassObject obj = (AbstractClassObject) ADictionary.findNodeByID(classID);
                if (obj.getPDMObjectType() == 4750) {
                    return wf[ii];
                }
            }
            return -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * For each dirty value, every role check whose code is absent runs against the default
     * workflow statuses, and the first match throws. The match uses indexOf, so it is a substring
     * test: "211" also counts as containing "11". When wf is null, nothing is checked.
     */
    public static void checkUsedByWFStatus(int objID, int attId, String[] dirtyValues) throws CMAppException {

        int[] wf = com.jalvono.admin.server.ADDAO.getDefaultUsedByWFStatus(objID);
        if (wf != null) {
            for (int i = 0; i < dirtyValues.length; i++) {
                // When attId is 12080 or the value is null, this check runs no matter what the
                // value holds. The same applies to the three checks below.
                if (attId == 12080 || dirtyValues[i] == null || dirtyValues[i].indexOf("11") == -1) {

                    int wfID = isDefChangeAnalyst(wf);
                    if (wfID != -1) {
                        ADExitCriteria node = (ADExitCriteria) ADictionary.findNodeByID(wfID);
                        String name = node.getWorkFlow().getName() + "." + node.getName();
                        throw new CMAppException(547,
                                PCMessagesI18N.APDM_CANNOT_RESET_CA, name);
                    }
                }
                if (attId == 12080 || dirtyValues[i] == null || dirtyValues[i].indexOf("12") == -1) {
                    int wfID = isDefCompEngineer(wf);
                    if (wfID != -1) {
                        ADExitCriteria node = (ADExitCriteria) ADictionary.findNodeByID(wfID);
                        String name = node.getWorkFlow().getName() + "." + node.getName();
                        throw new CMAppException(548,
                                PCMessagesI18N.APDM_CANNOT_RESET_CE, name);
                    }
                }
                if (attId == 12080 || dirtyValues[i] == null || dirtyValues[i].indexOf("14") == -1) {
                    int wfID = isDefQualityAdmin(wf);
                    if (wfID != -1) {
                        ADExitCriteria node = (ADExitCriteria) ADictionary.findNodeByID(wfID);
                        String name = node.getWorkFlow().getName() + "." + node.getName();
                        throw new CMAppException(785,
                                PCMessagesI18N.APDM_CANNOT_RESET_QM, name);
                    }
                }
                if (attId == 12080 || dirtyValues[i] == null || dirtyValues[i].indexOf("15") == -1) {
                    int wfID = isDefQualityAnalyst(wf);
                    if (wfID != -1) {
                        ADExitCriteria node = (ADExitCriteria) ADictionary.findNodeByID(wfID);
                        String name = node.getWorkFlow().getName() + "." + node.getName();
                        throw new CMAppException(786,
                                PCMessagesI18N.APDM_CANNOT_RESET_QA, name);
                    }
                }
            }
        }
    }

    /**
     * Returns null if the class ID is not in the dictionary, is not a class object, or its
     * possible actions cannot be read. Otherwise it returns the actions whose PX rows exist, are
     * enabled (property 40 non-zero) and appear among the class's possible actions, in ORDERING
     * order.
     */
    public static IDName[] getSupplierPX(int classID) throws AdminException {

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("select CLASSID,PXID,SUPPLIER_ID,ORDERING from SUPPLIER_MDO_PX where CLASSID=? order by ORDERING");
            ps.setInt(1, classID);

            ADNode classNode = null;
            try {
                classNode = ADictionary.getInstance().getNodeByID(classID);
            } catch (AdminException e) {
                return null;
            }
            if (classNode == null || !(classNode instanceof AbstractClassObject)) {
                return null;
            } else {
                IDName[] choices = null;
                try {
                    choices = ((AbstractClassObject) classNode).getPossibleActions();
                } catch (AdminException e) {
                    return null;
                }

                // The query runs only after the dictionary checks pass. The statement prepared
                // above is still closed in finally on the early returns.
                rs = ps.executeQuery();
                IntArray pxIDs = new IntArray();
                while (rs.next()) {
                    int pxId = rs.getInt("PXID");
                    try {
                        // A PX ID missing from the dictionary is skipped, so stale rows in the
                        // table do not fail the call.
                        ADNode pxNode = ADictionary.getInstance().getNodeByID(pxId);
                        if (pxNode != null) {
                            ADProperty enable = pxNode.getProperty(40);
                            if (enable.getIntValue() != 0) {
                                pxIDs.add(pxId);
                            }
                        }
                    } catch (AdminException e) {
                        //px not found in ADictionary
                        continue;
                    }
                }
                ArrayList pxList = new ArrayList(10);
                for (int i = 0; i < pxIDs.size(); i++) {
                    // A null choices array is treated as empty, so the result is then an empty
                    // array rather than null.
                    for (int j = 0; j < (choices == null ? 0 : choices.length); j++) {
                        IDName choice = choices[j];
                        if (choice != null && choice.getID() == pxIDs.get(i)) {
                            pxList.add(choice);
                            break;
                        }
                    }
                }
                return (IDName[]) pxList.toArray(new IDName[0]);
            }
        } catch (SQLException e) {
            throw new AdminException(e);
        } finally {
            BaseSQLHelper.close(con, ps, rs);
        }
    }

    /**
     * Replaces all PX rows for the class: it deletes them first, then inserts in array order with
     * a 1-based ORDERING. For example, {30, 10} becomes (30, 1) and (10, 2). A null or empty array
     * leaves the class with no rows.
     */
    public static void updateSupplierPX(int classID, int[] pxIDs) throws AdminException {

        Connection con = null;
        PreparedStatement ps1 = null;
        PreparedStatement ps2 = null;
        ResultSet rs = null;
        try {
            con = getConnection();
            ps1 = con.prepareStatement("delete SUPPLIER_MDO_PX where classid=?");
            ps1.setInt(1, classID);
            ps1.executeUpdate();

            // classID is an int, so concatenating it into the SQL only ever adds digits.
            ps2 = con.prepareStatement("insert into SUPPLIER_MDO_PX (classid, pxid, supplier_id, ordering) values (" + classID + ", ?, null, ?)");
            for (int i = 0; i < (pxIDs == null ? 0 : pxIDs.length); i++) {
                ps2.setInt(1, pxIDs[i]);
                ps2.setInt(2, i + 1);
                ps2.executeUpdate();
            }
        } catch (SQLException e) {
            throw new AdminException(e);
        } finally {
            try {
                // An exception while closing the connection is swallowed so the statements below
                // still get closed.
                BaseSQLHelper.close(con);
            } catch (CMAppException e) {
            }
            BaseSQLHelper.close(rs);
            BaseSQLHelper.close(ps1);
            BaseSQLHelper.close(ps2);
        }
    }

    /**
     * Persists RFQ Terms and Conditions text taken from the
     * ADRFQTermsNConditions object: into CLOB_DATA for the default language,
     * otherwise into LANGTABLE for the client's language.
     *
     * @param node
     */
    public static void updateRFQTermsNConditions(ADRFQTermsNConditions node) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        int langID = 0;

        IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null) {
            langID = hContext.getLangID();
        }
        try {
            con = getConnection();
            if (langID == 0) {  // default language
                String sql = "UPDATE CLOB_DATA SET DATA = ? where id = 8866";
                String sql1 = "Select DATA from CLOB_DATA where id = 8866 for update";
                // Text longer than 4000 characters on Oracle is written through the CLOB locator
                // taken from the FOR UPDATE select. This path does no row-count check.
                if (node.getClobData().length() > 4000 && CMDataSourceManager.isUsingOracle()) {
                    ps = con.prepareStatement(sql1);
                    ResultSet rs = ps.executeQuery();
                    CLOB osc = null;
                    if (rs.next()) {
                        osc = (CLOB) rs.getClob("DATA");
                    }
                    Writer w = osc.getCharacterOutputStream();
                    w.write(node.getClobData());
                    w.flush();
                    w.close();
                } else {
                    ps = con.prepareStatement(sql);
                    ps.setString(1, node.getClobData());
                    ps.executeUpdate();
                    int rows = ps.executeUpdate();
                    if (rows != 1) {
                        throw new AdminException(20082,
                                PCMessagesI18N.ADMIN_OBSOLETE_VERSION);
                    }
                }
            } else {             //multi language part
                String sql1 = "SELECT VALUE FROM LANGTABLE WHERE ID=8866 AND LANGID=? AND TYPE=4471";
                String sql = "UPDATE LANGTABLE SET VALUE =? WHERE ID=8866 AND  LANGID=? AND TYPE=4471";
                String sql2 = "INSERT  INTO LANGTABLE (ID, VALUE, LANGID, TYPE) VALUES (8866,?,?,4471)";
                ps = con.prepareStatement(sql1);
                ps.setInt(1, langID);
                ResultSet rs = ps.executeQuery();
                // The select decides between update and insert, so each language keeps one row for
                // ID 8866 and type 4471.
                if (rs.next()) {      // Row exists do update
                    ps.close();
                    ps = con.prepareStatement(sql);
                    ps.setString(1, node.getClobData());
                    ps.setInt(2, langID);   // lang ID
                    int rows = ps.executeUpdate();
                    if (rows != 1) {
                        throw new AdminException(20082,
                                PCMessagesI18N.ADMIN_OBSOLETE_VERSION);
                    }
                } else {           // Row does not exists do insert
                    ps.close();
                    ps = con.prepareStatement(sql2);
                    ps.setString(1, node.getClobData());
                    ps.setInt(2, langID);   // lang ID
                    int rows = ps.executeUpdate();
                    if (rows != 1) {
                        throw new AdminException(20082,
                                PCMessagesI18N.ADMIN_OBSOLETE_VERSION);
                    }
                }
            }
            // increments the node version

            incrementNodeVersion(node);
        } catch (SQLException e) {
            throw new AdminException(e);
        } catch (IOException e) {
            throw new AdminException(e);
        } finally {
            cleanup(con, ps);
        }
    }

    ///////////////////////////////  Begin 'My Assignment' Related ///////////////

    public static int addNewMyAssignmentColumnName(String name, String apiName, int classType, int attID, int order) throws AdminException {
        // The name and API name are validated before any database work. If the DAO throws
        // CMAppException, the error is only printed and 0 is returned as the ID.
        validateNodeEntry(2000007865, name, apiName);
        int langID = 0;
        IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null)
            langID = hContext.getLangID();
        int id = 0;
        try {
            DAOParams daoParams = AdminDAO.getInstance().addNewMyAssignmentColumnName(name, apiName, classType, attID, order, langID);
            id = daoParams.getIntValue("nodeTable", "id");
        } catch (CMAppException e) {
            e.printStackTrace();
        }
        return id;
    }

    public static int[] updateMyAssignmentColumnList(AdminMyAssignmentColumnInfo colInfo) throws AdminException {
        int langID = 0;
        IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        if (hContext != null)
            langID = hContext.getLangID();
        int[] idOut = null;
        try {
            // Validation can rewrite the names in colInfo with their normalized forms, so the DAO
            // receives the validated values.
            validateMyAssignmentTable(colInfo);
            idOut = AdminDAO.getInstance().updateMyAssignmentColumnList(colInfo, langID);
            return idOut;
        } catch (CMAppException e) {
            e.printStackTrace();
            throw new AdminException(e);
        }
    }

    ///////////////////////////////  End of 'My Assignment' Related /////////////////

    private static void validateMyAssignmentTable(AdminMyAssignmentColumnInfo colInfo) throws AdminException {
        // Each name and API name is replaced by the result of its syntax validator. Then every
        // pair is compared with a case-sensitive equals on those normalized values. Any error
        // message gets the offending value appended in brackets. An empty array passes.
        IDName[] idname = colInfo.getIDName();
        colInfo.getClassType();
        colInfo.getAttID();
        colInfo.getOrder();
        colInfo.getDisplayWidth();
        colInfo.getVisible();
        int numColumns = idname.length;

        for (int ii = 0; ii < numColumns; ii++) {
            try {
                idname[ii].setValue(validateNameSyntax(idname[ii].getValue()));
            } catch (AdminException e) {
                e.setMessage(e.getMessage() + " [" + idname[ii].getValue() + "]");
                throw e;
            }
            try {
                idname[ii].setAPIName(validateAPINameSyntax(idname[ii].getAPIName()));
            } catch (AdminException e) {
                e.setMessage(e.getMessage() + " [" + idname[ii].getAPIName() + "]");
                throw e;
            }
        }
        // The pairwise loop is quadratic: n columns give n(n-1)/2 comparisons. For example, 10
        // columns give 45 comparisons.
        for (int ii = 0; ii < numColumns - 1; ii++) {
            for (int jj = ii + 1; jj < numColumns; jj++) {
                try {
                    if (idname[jj].getValue().equals(idname[ii].getValue())) {
                        throw new AdminException(112,
                                PCMessagesI18N.APDM_DUPLICATENAME);
                    }
                } catch (AdminException e) {
                    e.setMessage(e.getMessage() + " [" + idname[ii].getValue() + "]");
                    throw e;
                }

                try {
                    if (idname[jj].getAPIName().equals(idname[ii].getAPIName())) {
                        throw new AdminException(20239,
                                PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME);

                    }
                } catch (AdminException e) {
                    e.setMessage(e.getMessage() + " [" + idname[ii].getAPIName() + "]");
                    throw e;
                }
            }
        }
    }

    /**
     * Returns true if at least one APPLIEDTO row has ATTID equal to nodeID. Only the first row is
     * read. Any exception, not just a SQL one, is wrapped in AdminException.
     */
    public static boolean isUsedInAppliedTo(int nodeID) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        IntArray parentArray = new IntArray();

        try {
            con = getConnection();
            String query =
                    "SELECT PARENTID FROM APPLIEDTO WHERE ATTID = ? ";

            ps = con.prepareStatement(query);
            ps.setInt(1, nodeID);
            rset = ps.executeQuery();
            if (!rset.next()) {
                // no records returned
                return false;
            }
            return true;
        } catch (Exception e) {
            throw new AdminException(e);
        } finally {
            cleanup(con, ps, rset);
        }
    }

    /**
     * Returns the map containing attribute IDs as keys and their IDName objects
     * (ID and language value) as values, queried in batches. The given list of
     * IDs is emptied while it is processed.
     *
     * @param type
     * @param langID
     * @param attrIDs
     * @return Map
     */
    public static Map loadAttValues(int type, int langID, List attrIDs) throws AdminException {

        Connection con = null;
        PreparedStatement pStmt = null;
        ResultSet rset = null;
        if (attrIDs == null || attrIDs.isEmpty())
            return Collections.EMPTY_MAP;
        Map attDescList = new HashMap();
        IDName idName = null;
        try {
            if (langID != 0) {
                con = getConnection();
                // The IN clause is built for at most 50 parameters per query. For example, 120 IDs
                // run as batches of 50, 50 and 20.
                int BATCH_SIZE = 50;
                String strQuery = "SELECT id,value from langtable where type= ?  and langid =? ";
                while (!attrIDs.isEmpty()) {
                    int size = attrIDs.size();
                    if (size > BATCH_SIZE) {
                        size = BATCH_SIZE;
                    }
                    StringBuffer pSql = new StringBuffer(strQuery);
                    //Prepare SQL query dynamically
                    pSql.append("and id ");
                    pSql.append(DAOUtil.prepareInClause(size));
                    List tempIdsList = attrIDs.subList(0, size);
                    // A new statement is prepared for each batch because the IN clause length can
                    // differ on the last pass.
                    pStmt = con.prepareStatement(pSql.toString());
                    pStmt.setInt(1, type);
                    pStmt.setInt(2, langID);
                    int index = 3;
                    Iterator itr = tempIdsList.iterator();
                    while (itr.hasNext()) {
                        CMObjectID objID = (CMObjectID) itr.next();
                        pStmt.setInt(index++, objID.getObjectID());
                    }

                    rset = pStmt.executeQuery();
                    while (rset.next()) {
                        idName = new IDName();
                        idName.setID(rset.getInt(1));
                        idName.setValue(rset.getString(2));
                        attDescList.put(new Integer(idName.getID()), idName);
                    }
                    // The processed IDs are removed only after their rows are read, so the next
                    // pass starts at the first unseen ID and the loop ends when the list is empty.
                    attrIDs.subList(0, size).clear();
                }
            }
        } catch (SQLException sqe) {
            sqe.printStackTrace();
        } finally {
            cleanup(con, pStmt, rset);
        }

        return attDescList;
    }

    /**
     * Loads every LANGTABLE row for the type and language. langID 0 or a SQL error gives an empty
     * or partial map instead of an exception.
     */
    public static Map loadAttValues(int type, int langID) throws AdminException {

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        Map attDescList = new HashMap();
        IDName idName = null;
        try {
            if (langID != 0) {
                con = getConnection();
                String strQuery = "SELECT id,value from langtable where type= ?  and langid =? ";
                ps = con.prepareStatement(strQuery);
                ps.setInt(1, type);
                ps.setInt(2, langID);
                rset = ps.executeQuery();
                while (rset.next()) {
                    idName = new IDName();
                    idName.setID(rset.getInt(1));
                    idName.setValue(rset.getString(2));
                    attDescList.put(new Integer(idName.getID()), idName);
                }
            }
        } catch (SQLException sqe) {
            sqe.printStackTrace();
        } finally {
            cleanup(con, ps, rset);
        }
        return attDescList;
    }

    /**
     * Returns "" when langID is 0, when no row matches, or when the query fails.
     */
    public static String loadLangValue(int type, int langID, int attrID) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        String value = "";
        try {
            if (langID != 0) {
                con = getConnection();
                String strQuery = "SELECT value from langtable where type= ?  and langid =? and id=?";
                ps = con.prepareStatement(strQuery);
                ps.setInt(1, type);
                ps.setInt(2, langID);
                ps.setInt(3, attrID);
                rset = ps.executeQuery();
                if (rset.next()) {
                    value = rset.getString(1);
                }
            }
        } catch (SQLException sqe) {
            sqe.printStackTrace();
        } finally {
            cleanup(con, ps, rset);
        }
        return value;
    }

    public static void insertLangValue(int type, int langID, IDName idNname) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        String value = "";

        try {
            // The existing row is deleted first so the insert does not create a second entry. The
            // delete runs on its own connection, separate from the insert.
            deleteLangValue(type, langID, idNname.getID());  // delete to avoid double entry
            con = getConnection();
            // The insert binds by column position in the order type, langid, id, value, so it
            // depends on LANGTABLE's column order.
            String strQuery = "Insert into langtable values (?,?,?,?) ";
            ps = con.prepareStatement(strQuery);
            ps.setInt(1, type);
            ps.setInt(2, langID);
            ps.setInt(3, idNname.getID());
            ps.setString(4, idNname.getValue());
            ps.executeUpdate();
        } catch (SQLException sqe) {
            sqe.printStackTrace();
        } finally {
            cleanup(con, ps, rset);
        }
    }

    public static void deleteLangValue(int type, int langID, int attrID) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        String value = "";
        try {
            con = getConnection();
            String strQuery = "Delete from langtable where type= ?  and langid =? and id=?";
            ps = con.prepareStatement(strQuery);
            ps.setInt(1, type);
            ps.setInt(2, langID);
            ps.setInt(3, attrID);
            ps.executeUpdate();
        } catch (SQLException sqe) {
            sqe.printStackTrace();
        } finally {
            cleanup(con, ps, null);
        }
    }

    /**
     * Runs the updates in JDBC batches of 50 with a final flush. For example, 120 entries run as
     * batches of 50, 50 and 20. An ID with no matching row updates nothing and raises no error.
     * SQL errors are printed and rethrown.
     */
    public static void updateAttValues(int type, int langId, List updateList) throws SQLException {
        //Statements
        Connection conn = null;
        PreparedStatement pStmt = null;
        //queries
        String updateSQL = "UPDATE LANGTABLE SET VALUE = ? WHERE ID = ? AND LANGID = ? AND TYPE = ?";

        try {
            conn = getConnection();
            pStmt = conn.prepareStatement(updateSQL);
            int BATCH_SIZE = 50;
            Iterator itr = updateList.iterator();
            IDName name = null;
            int count = 0;
            while (itr.hasNext()) {
                name = (IDName) itr.next();
                pStmt.setString(1, name.getValue());
                pStmt.setLong(2, name.getID());
                pStmt.setInt(3, langId);
                pStmt.setInt(4, type);
                pStmt.addBatch();
                if (++count == BATCH_SIZE) {
                    pStmt.executeBatch();
                    pStmt.clearBatch();
                    count = 0;
                }
            }
            //Flush any pending batched updates
            if (count > 0) {
                pStmt.executeBatch();
                pStmt.clearBatch();
            }

        } catch (SQLException se) {
            se.printStackTrace();
            throw se;
        } finally {
            cleanup(conn, pStmt, null);
        }
    }

    /**
     * Does nothing for a null or empty array. Order values are 1-based and stored as strings: {7,
     * 3} sets node 7 to "1" and node 3 to "2". Node versions are increased only after the batch
     * succeeds, and the cached property 631 is refreshed after that.
     */
    public static void reorderDashboardAttributes(int tabID, int[] attrIDs) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;

        try {
            if (attrIDs != null && attrIDs.length > 0) {
                IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
                con = getConnection();
                String sqlUpdate = "UPDATE PropertyTable SET value = ? WHERE Parentid = ? and PropertyID = 631";
                ps = con.prepareStatement(sqlUpdate);

                //set the property value to i+1 for each nodeid
                for (int i = 0; i < attrIDs.length; i++) {
                    int order = i + 1;
                    ps.setString(1, Integer.toString(order));
                    ps.setInt(2, attrIDs[i]);
                    ps.addBatch();
                }

                ps.executeBatch();
                // The statement is set to null after closing so cleanup in finally does not close
                // it again.
                ps.close();
                ps = null;
                // incrementing version for all the cache nodes
                incrementNodeVersion(attrIDs);

                // now set the values in the nodes in the ADictionary
                for (int i = 0; i < attrIDs.length; i++) {
                    int order = i + 1;
                    // This assumes every ID is in the dictionary, since getProperty is called on
                    // the result without a null check.
                    ADNode rootNode = ADictionary.getInstance().getNodeByID(attrIDs[i]);
                    ADProperty prop = rootNode.getProperty(631);
                    prop.refreshValue(Integer.toString(order));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new AdminException(20032,
                    PCMessagesI18N.APDM_ADMIN_REORDERATTRIBUTES);
        } finally {
            cleanup(con, ps);
        }

    }

    /**
     * Does the same as reorderDashboardAttributes for tab IDs: 1-based string orders in property
     * 631, then node version increments, then a cache refresh. A null or empty array does nothing.
     */
    public static void reorderDashboardTabs(int[] tabIDs) throws AdminException {

        Connection con = null;
        PreparedStatement ps = null;

        try {
            if (tabIDs != null && tabIDs.length > 0) {
                IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");

                con = getConnection();
                String sqlUpdate = "UPDATE PropertyTable SET value = ? WHERE Parentid = ? and PropertyID = 631";
                ps = con.prepareStatement(sqlUpdate);

                //set the property value to i+1 for each nodeid
                for (int i = 0; i < tabIDs.length; i++) {
                    int order = i + 1;
                    ps.setString(1, Integer.toString(order));
                    ps.setInt(2, tabIDs[i]);
                    ps.addBatch();
                }
                ps.executeBatch();
                // The statement is set to null after closing so cleanup in finally does not close
                // it again.
                ps.close();
                ps = null;
                // incrementing version for all the cache nodes
                incrementNodeVersion(tabIDs);

                // now set the values in the nodes in the ADictionary
                for (int i = 0; i < tabIDs.length; i++) {
                    int order = i + 1;
                    ADNode rootNode = ADictionary.getInstance().getNodeByID(tabIDs[i]);
                    ADProperty prop = rootNode.getProperty(631);
                    prop.refreshValue(Integer.toString(order));
                }

            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new AdminException(20032,
                    PCMessagesI18N.APDM_ADMIN_REORDERATTRIBUTES);
        } finally {
            cleanup(con, ps);
        }
    }



    public static List loadSyncEvents(long checkPoint) throws AdminException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Beging loading sync events from DB.");
        }
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        List syncEvents = new ArrayList(100);

        try {

            StringBuffer sb = new StringBuffer(300);

            //	add class/attribute file events
            sb.append("SELECT A.OBJ_TYPE_CD, A.CLASS_ID, A.OBJ_ID, A.LOG_TS, ").//    version column
                    append(DAOUtil.isNull("B.VERSION", SyncEvent.OBJECT_DELETED)).append(
                    " FROM A_CLUSTER_CACHE_SYNCH_LOG A LEFT JOIN LISTNAME B ON A.OBJ_ID = B.ID ").
                    append("WHERE A.OBJ_TYPE_CD = 0").
                    append(" AND A.LOG_TS >= ? UNION ALL ");

            //	add user/role/rgroup events
            sb.append("SELECT C.OBJ_TYPE_CD, C.CLASS_ID, C.OBJ_ID, C.LOG_TS, ").//    version column
                    append(DAOUtil.isNull("D.VERSION", SyncEvent.OBJECT_DELETED)).append(
                    " FROM A_CLUSTER_CACHE_SYNCH_LOG C LEFT JOIN NODETABLE D ON C.OBJ_ID = D.ID ").
                    append("WHERE C.OBJ_TYPE_CD = 1").
                    append(" AND C.CLASS_ID = -1").
                    append(" AND C.LOG_TS >= ? UNION ALL ");

            //	add class object events
            sb.append("SELECT E.OBJ_TYPE_CD, E.CLASS_ID, E.OBJ_ID, E.LOG_TS, ").//    version column
                    append(DAOUtil.isNull("F.VERSION", SyncEvent.OBJECT_DELETED)).append(
                    " FROM A_CLUSTER_CACHE_SYNCH_LOG E, NODETABLE F, NODETABLE G ").
                    append("WHERE E.OBJ_TYPE_CD = 1").
                    append(" AND E.LOG_TS >= ? AND E.CLASS_ID > 0").
                    append(" AND F.OBJTYPE = 1 AND F.INHERIT = E.OBJ_ID AND F.PARENTID = G.ID AND G.PARENTID = E.CLASS_ID AND G.OBJTYPE = 4 UNION ALL ");

            //	add parent attribute events
            sb.append("SELECT H.OBJ_TYPE_CD, H.CLASS_ID, H.OBJ_ID, H.LOG_TS, ").//    version column
                    append(DAOUtil.isNull("I.VERSION", SyncEvent.OBJECT_DELETED)).append(
                    " FROM A_CLUSTER_CACHE_SYNCH_LOG H, NODETABLE I, NODETABLE J ").
                    append("WHERE H.OBJ_TYPE_CD = 1").
                    append(" AND H.LOG_TS >= ? AND H.CLASS_ID > 0").
                    append(" AND I.OBJTYPE = 9 AND I.INHERIT = H.OBJ_ID AND I.PARENTID = J.ID AND J.PARENTID = H.CLASS_ID AND J.OBJTYPE = 10 UNION ALL ");

            //	add subclass attribute events
            sb.append("SELECT K.OBJ_TYPE_CD, K.CLASS_ID, K.OBJ_ID, K.LOG_TS, ").//    version column
                    append(DAOUtil.isNull("L.VERSION", SyncEvent.OBJECT_DELETED)).append(
                    " FROM A_CLUSTER_CACHE_SYNCH_LOG K, NODETABLE L, NODETABLE M ").
                    append("WHERE K.OBJ_TYPE_CD = 1").
                    append(" AND K.LOG_TS >= ? AND K.CLASS_ID > 0").
                    append(" AND L.OBJTYPE = 9 AND L.ID = K.OBJ_ID AND L.PARENTID = M.ID AND M.PARENTID = K.CLASS_ID AND M.OBJTYPE = 10 UNION ALL ");

            //	add attribute file
            sb.append("SELECT N.OBJ_TYPE_CD, N.CLASS_ID, N.OBJ_ID, N.LOG_TS, ").//    version column
                    append(DAOUtil.isNull("O.VERSION", SyncEvent.OBJECT_DELETED)).append(
                    " FROM A_CLUSTER_CACHE_SYNCH_LOG N, NODETABLE O, NODETABLE P ").
                    append("WHERE N.OBJ_TYPE_CD = 1").
                    append(" AND N.LOG_TS >= ? AND N.CLASS_ID > 0").
                    append(" AND O.OBJTYPE = 1 AND O.INHERIT = 0 AND O.ID = N.OBJ_ID AND O.PARENTID = P.ID AND P.OBJTYPE = 4 ");

            conn = getConnection();

            ps = conn.prepareStatement(sb.toString());

            // checkPoint is in epoch milliseconds; the >= comparison includes events logged
            // exactly at the checkpoint.
            Timestamp timeStamp = new Timestamp(checkPoint);

            // one checkpoint parameter for each of the six unioned selects
            ps.setTimestamp(1, timeStamp);
            ps.setTimestamp(2, timeStamp);
            ps.setTimestamp(3, timeStamp);
            ps.setTimestamp(4, timeStamp);
            ps.setTimestamp(5, timeStamp);
            ps.setTimestamp(6, timeStamp);

            if (LOG.isDebugEnabled()) {
                LOG.debug("Checkpoint: " + timeStamp);
                LOG.debug("SQL --> " + sb.toString());
            }

            rs = ps.executeQuery();

            while (rs.next()) {

                int index = 1;
                int type = rs.getInt(index++);
                int classID = rs.getInt(index++);
                int objID = rs.getInt(index++);
                Timestamp logTime = rs.getTimestamp(index++);
                int version = rs.getInt(index++);

                SyncEvent event = new SyncEvent(objID, classID, type, version, logTime);
                syncEvents.add(event);

                if (LOG.isDebugEnabled()) {
                    LOG.debug("Loaded event: " + event);
                }
            }

        } catch (SQLException sqle) {
            LOG.error("Caught SQLException: ", sqle);
            throw new AdminException(sqle);
        } finally {
            cleanup(conn, ps, rs);
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("Loaded " + syncEvents.size() + " events.");
        }

        return syncEvents;
    }

    /**
     * Failures are only logged and never thrown, so a caller cannot tell whether the event reached
     * the table.
     */
    public static void logSyncEvent(int type, AdminID adminID) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Logging sync event for admin object: " + adminID);
        }

        Connection conn = null;
        PreparedStatement ps = null;

        try {
            String sql =
                    "INSERT INTO A_CLUSTER_CACHE_SYNCH_LOG(CREATED, LAST_UPD, LOG_TS, OBJ_TYPE_CD, CLASS_ID, OBJ_ID, VM_ID) " +
                            "VALUES(?, ?, ?, ?, ?, ?, ?) ";

            conn = getConnection();
            ps = conn.prepareStatement(sql);

            int index = 1;
            // One timestamp fills CREATED, LAST_UPD and LOG_TS, so all three are identical for a
            // freshly logged event.
            Timestamp logTime = new Timestamp(System.currentTimeMillis());

            ps.setTimestamp(index++, logTime);
            ps.setTimestamp(index++, logTime);
            ps.setTimestamp(index++, logTime);
            ps.setInt(index++, type);
            ps.setInt(index++, adminID.getClassID());
            ps.setInt(index++, adminID.getObjectID());
            // The app server ID is stored as VM_ID so each row records which server logged the
            // event.
            ps.setInt(index++, AppServerId.getId());

            ps.executeUpdate();

            if (LOG.isDebugEnabled()) {
                LOG.debug("Logging event was logged into DB.");
            }

        } catch (SQLException sqle) {
            LOG.error("Caught SQL exception when logging event into DB.", sqle);
        } catch (Exception ex) {
            LOG.error("Caught exception when logging event into DB.", ex);
        } finally {
            cleanup(conn, ps);
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("Return from logSyncEvent");
        }

    }

    /**
     * Rows strictly older than checkPoint are deleted; a row at exactly checkPoint survives,
     * matching the >= used when loading. Errors are logged, not thrown, despite the declared
     * AdminException.
     */
    public static void purgeSyncEvent(long checkPoint) throws AdminException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Purge logging events older than " + new Date(checkPoint));
        }

        Connection conn = null;
        PreparedStatement ps = null;

        try {
            String sql =
                    "DELETE FROM A_CLUSTER_CACHE_SYNCH_LOG WHERE LOG_TS < ?";

            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setTimestamp(1, new Timestamp(checkPoint));

            ps.executeUpdate();

            if (LOG.isDebugEnabled()) {
                LOG.debug("Logging events were purged from table cache_sync_log.");
            }

        } catch (SQLException sqle) {
            LOG.error("Caught SQL exception when purging log events from DB.", sqle);
        } catch (Exception ex) {
            LOG.error("Caught exception when purging log events from DB.", ex);
        } finally {
            cleanup(conn, ps);
        }

    }

    /**
     * The name and API name are validated before the insert, so an invalid entry never reaches
     * AdminDAO.
     */
    public static int addManagedServer(String name, String apiName, String replicationURL, String jndiURL, String properties) throws AdminException {
        validateNodeEntry(2000007932, name, apiName);

        try {
            int id = 0;
            id = AdminDAO.getInstance().addManagedServer(name, apiName, replicationURL, jndiURL, properties);

            return id;
        } catch (CMAppException ex) {
            throw new AdminException(ex);
        }
    }

    /**
     * Insert, update or delete PGC spec mappings
     *
     * @param userID  ID of the updating user
     * @param classID Class ID
     * @param specID  Spec ID
     * @param p2AttID Page two attribute ID
     * @throws AdminException throws if error occurs
     */
    public static void updatePGCSpecMapping(int userID, int[] classID, int[] specID, int[] p2AttID) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement ps1 = null;
        PreparedStatement psI = null;
        PreparedStatement psU = null;
        PreparedStatement psD = null;
        try {
            con = getConnection();

            String sqlUpdate = "update regulation_page2_mapping set to_attr=?, last_upd_by=? where to_class=? and spec_id=?";
            String sqlInsert = "insert into regulation_page2_mapping (spec_id, from_class, to_class, from_attr, to_attr, last_upd_by) values (?,?,?,?,?,?) ";
            String sqlDelete = "delete from regulation_page2_mapping where to_class=? and spec_id=?";
            String sqlAction = "select to_attr from regulation_page2_mapping where to_class=? and spec_id=?";
            String sqlDup = "select a.spec_id, b.name from regulation_page2_mapping a, regulation b where a.to_class=? and a.to_attr=? and a.spec_id=b.id";
            ps = con.prepareStatement(sqlAction);
            ps1 = con.prepareStatement(sqlDup);

            // A null specID array means nothing to do; classID and p2AttID must be at least as
            // long as specID.
            for (int i = 0; i < (specID == null ? 0 : specID.length); i++) {
                ps.setInt(1, classID[i]);
                ps.setInt(2, specID[i]);
                ResultSet rs = ps.executeQuery();
                // No row for this class and spec means the pair is new, so it is inserted; an
                // existing row is either updated or deleted depending on p2AttID.
                if (!rs.next()) { // Nothing in record, so we need insert
                    // The insert, update and delete statements are prepared lazily, only the first
                    // time a row needs them.
                    if (psI == null) {
                        psI = con.prepareStatement(sqlInsert);
                    }
                    psI.setInt(1, specID[i]);
                    psI.setInt(2, classID[i]);
                    psI.setInt(3, classID[i]);
                    // The from_attr column is set only for classes 1483, 9000 and 10000; for any
                    // other class parameter 4 is never bound on a freshly prepared psI, so the
                    // insert fails, and on a reused psI it keeps the value from the previous row.
                    switch (classID[i]) {
                        case 1483:
                            psI.setInt(4, 2000001538);
                            break;
                        case 9000:
                        case 10000:
                            psI.setInt(4, 2000001533);
                            break;
                    }
                    psI.setInt(5, p2AttID[i]);
                    psI.setInt(6, userID);

                    psI.executeUpdate();
                } else { // already exist in db, so update or delete
                    int attID = rs.getInt("to_attr");
                    // The in-use check runs only when the target attribute actually changes, and
                    // its CMAppException aborts the whole loop, so earlier rows of the same call
                    // remain written.
                    if (p2AttID[i] != attID) { // some changes are made
                        try {
                            CallbackManager.getCMObject().isAttributeInUse(classID[i], attID, true);
                        } catch (CMAppException e) {
                            throw new AdminException(e);
                        }
                    }
                    // A zero or negative attribute ID removes the existing mapping instead of
                    // updating it.
                    if (p2AttID[i] <= 0) { // delete it
                        if (psD == null) {
                            psD = con.prepareStatement(sqlDelete);
                        }
                        psD.setInt(1, classID[i]);
                        psD.setInt(2, specID[i]);
                        psD.executeUpdate();
                    } else { // update it
                        if (psU == null) {
                            psU = con.prepareStatement(sqlUpdate);
                        }
                        psU.setInt(1, p2AttID[i]);
                        psU.setInt(2, userID);
                        psU.setInt(3, classID[i]);
                        psU.setInt(4, specID[i]);
                        psU.executeUpdate();
                    }
                }
            }
        } catch (SQLException sqe) {
            throw new AdminException(sqe, null);
        } finally {
            // Only con and ps are passed to cleanup here; ps1, psI, psU and psD are not.
            cleanup(con, ps);
        }
    }

    /**
     * Get PGC spec mapping for a given class ID, to clean up such regulation spec is deleted
     *
     * @param classID classID
     * @return Map with the entries "mapping" (spec ID to attribute ID), "att" (attribute ID to name)
     *         and "spec" (spec ID to name)
     * @throws AdminException Throws if any error occurs
     */
    public static Map getPGCSpecMappingByClass(int classID) throws AdminException {
        // This method deletes invalid rows from regulation_page2_mapping as a side effect of
        // reading them.
        Connection con = null;
        PreparedStatement ps = null;
        try {
            con = getConnection();
            ps = con.prepareStatement("select spec_id, from_attr, to_attr from regulation_page2_mapping where to_class=?");
            ps.setInt(1, classID);
            ResultSet rs = ps.executeQuery();
            HashMap mapping = new HashMap(5);
            ArrayList specIDList = new ArrayList(5);
            ArrayList attIDList = new ArrayList(5);
            while (rs.next()) {
                Integer specID = new Integer(rs.getInt("spec_id"));
                Integer attID = new Integer(rs.getInt("to_attr"));
                mapping.put(specID, attID);
                if (!specIDList.contains(specID)) specIDList.add(specID);
            }

            // get Map of spec ID and spec name
            Map specNameMapping = new HashMap(mapping.size());
            StringBuffer sb1 = new StringBuffer();
            sb1.append("select id, name from regulation where (").append(DAOUtil.isNull("DELETE_FLAG", 0)).append("=0) and id in (");
            for (int i = 0; i < specIDList.size(); i++) {
                if (i > 0) sb1.append(',');
                sb1.append(specIDList.get(i));
            }
            // An empty IN list is not valid SQL, so -1 is appended as a placeholder ID that
            // matches no row, keeping the query well formed when the mapping table had no rows for
            // this class.
            if (specIDList.size() == 0) sb1.append(-1);
            sb1.append(")");
            ps = con.prepareStatement(sb1.toString());
            rs = ps.executeQuery();
            while (rs.next()) {
                Integer specID = new Integer(rs.getInt("id"));
                specIDList.remove(specID);
                specNameMapping.put(specID, rs.getString("name"));
            }

            // specIDList now holds only spec IDs missing from db; remove them from the mapping
            for (int i = 0; i < specIDList.size(); i++) {
                mapping.remove(specIDList.get(i));
            }

            // (1) Check the attribute type list of to_attr of each record
            // (2) Remove the mapping record whose to_attr does not have the expected list type
            //     Otherwise, return to_attr name to be displayed in the Page Two Mapping Usages field of the class node
            Map attNameMapping = new HashMap(mapping.size());
            Iterator iter = mapping.keySet().iterator();
            Object key = null;
            // Keys are collected first and removed after iteration, because removing from mapping
            // while iterating its keySet would throw ConcurrentModificationException.
            ArrayList keysToBeRemoved = new ArrayList(3);
            while (iter.hasNext()) {
                key = iter.next();
                Integer attID = (Integer) mapping.get(key);
                ADNode att = null;
                try {
                    // A lookup failure is treated like a missing node: the mapping is then marked
                    // for removal and its to_attr is added to the delete list.
                    att = ADictionary.getInstance().getNodeByObjID(classID, attID.intValue());
                } catch (AdminException e) {
                }
                // Remove mapping and add to attIDList if att is null or does not have the expected list type
                if (att == null || att.getProperty(15) == null ||
                        att.getProperty(15).getListID() != 2000001019) {
                    if (attIDList.contains(attID) == false) attIDList.add(attID);
                    keysToBeRemoved.add(key);
                } else {
                    // Add att name to map
                    attNameMapping.put(attID, att.getName());
                }

            }

            for (int i = 0; i < keysToBeRemoved.size(); i++) {
                mapping.remove(keysToBeRemoved.get(i));
            }

            // Remove mapping tuple here from DB, (a) spec ID is invalid; (b) to_attr is not valid for current class
            StringBuffer sb3 = new StringBuffer("delete from regulation_page2_mapping where to_class=? and (spec_id in (");
            for (int i = 0; i < specIDList.size(); i++) {
                if (i > 0) sb3.append(',');
                sb3.append(specIDList.get(i));
            }

            // Same placeholder rule as the select: -1 keeps the IN list non-empty when every spec
            // ID was found.
            if (specIDList.size() == 0) sb3.append(-1);
            sb3.append(") or (to_class,to_attr) in (");
            for (int i = 0; i < attIDList.size(); i++) {
                if (i > 0) sb3.append(',');
                sb3.append("(" + classID + "," + attIDList.get(i) + ")");
            }
            // The (-1,-1) pair keeps the row-value IN list non-empty when every to_attr passed the
            // list-type check, so the delete then removes only rows with missing spec IDs.
            if (attIDList.size() == 0) sb3.append("(-1,-1)");
            sb3.append("))");
            ps = con.prepareStatement(sb3.toString());
            ps.setInt(1, classID);
            ps.executeUpdate();

            // Put attName mapping to the retMap
            Map retMap = new HashMap(3);
            retMap.put("mapping", mapping);
            retMap.put("att", attNameMapping);
            retMap.put("spec", specNameMapping);
            return retMap;
        } catch (SQLException sqe) {
            throw new AdminException(sqe, null);
        } finally {
            cleanup(con, ps);
        }
    }

    /**
     * Get regulation spec page two mapping per class, removing records whose spec or to_attr is invalid
     *
     * @return Map Mapping information
     * @throws AdminException throws if any error happens
     */
    public static Map getPGCSpecMapping() throws AdminException {
        // Like the per-class variant, this read also deletes invalid rows, here across all
        // classes.
        Connection con = null;
        PreparedStatement ps = null;
        PreparedStatement ps1 = null;
        PreparedStatement ps2 = null;
        PreparedStatement ps3 = null;
        try {
            con = getConnection();
            // Rows are grouped into one inner map per to_class, each mapping spec ID to to_attr; a
            // later row with the same class and spec replaces the earlier to_attr.
            ps = con.prepareStatement("select spec_id, to_class, from_attr, to_attr from regulation_page2_mapping order by to_class");
            ResultSet rs = ps.executeQuery();
            HashMap mapping = new HashMap(3);
            HashMap classMap = null;
            ArrayList specIDList = new ArrayList(5);
            ArrayList toClassAtt = new ArrayList(5);
            while (rs.next()) {
                Integer classID = new Integer(rs.getInt("to_class"));
                classMap = (HashMap) mapping.get(classID);
                if (classMap == null) {
                    classMap = new HashMap(5);
                    mapping.put(classID, classMap);
                }
                Integer specID = new Integer(rs.getInt("spec_id"));
                Integer attID = new Integer(rs.getInt("to_attr"));
                classMap.put(specID, attID);
                if (!specIDList.contains(specID)) specIDList.add(specID);
            }

            StringBuffer sb1 = new StringBuffer();
            sb1.append("select id, name from regulation where (").append(DAOUtil.isNull("DELETE_FLAG", 0)).append("=0) and id in (");
            for (int i = 0; i < specIDList.size(); i++) {
                if (i > 0) sb1.append(',');
                sb1.append(specIDList.get(i));
            }
            if (specIDList.size() == 0) sb1.append(-1);
            sb1.append(")");
            ps1 = con.prepareStatement(sb1.toString());
            ResultSet rs1 = ps1.executeQuery();
            while (rs1.next()) {
                specIDList.remove(new Integer(rs1.getInt("id")));
            }

            Map classAttMapForRemoving = new HashMap(5);
            Iterator iter = mapping.keySet().iterator();
            Object key = null;
            while (iter.hasNext()) {
                key = iter.next();
                Integer classID = (Integer) key;
                if (mapping.get(key) != null) {
                    Map tempMap = (Map) mapping.get(key);
                    // Spec IDs left in specIDList were not returned as live regulations, so they
                    // are dropped from every class's map, not only from one.
                    for (int i = 0; i < specIDList.size(); i++) { // we invalid map record if spec ID is invalid
                        tempMap.remove(specIDList.get(i));
                    }
                    // Check the attribute type list of to_attr of the class
                    // Remove the mapping record whose to_attr does not have the expected list type
                    Iterator iter1 = tempMap.keySet().iterator();
                    // Removal is deferred for the same reason as above: tempMap is being iterated
                    // through its keySet.
                    ArrayList keysToBeRemoved = new ArrayList(3);
                    Object key1 = null;
                    while (iter1.hasNext()) {
                        key1 = iter1.next();
                        Integer attID = (Integer) tempMap.get(key1);

                        ADNode att = null;
                        try {
                            att = ADictionary.getInstance().getNodeByObjID(classID.intValue(), attID.intValue());
                        } catch (AdminException e) {
                        }

                        if (att == null || att.getProperty(15) == null ||
                                att.getProperty(15).getListID() != 2000001019) {
                            keysToBeRemoved.add(key1);
                            // Keyed by class ID, so if several invalid to_attr values belong to
                            // one class only the last one is kept for the delete statement.
                            classAttMapForRemoving.put(classID, attID);
                        }

                    }

                    for (int i = 0; i < keysToBeRemoved.size(); i++) { // drop records whose to_attr is invalid
                        tempMap.remove(keysToBeRemoved.get(i));
                    }

                }
            }

            // Remove Page Two Mapping Usage object from DB
            StringBuffer sb3 = new StringBuffer("delete from regulation_page2_mapping where spec_id in (");
            for (int i = 0; i < specIDList.size(); i++) {
                if (i > 0) sb3.append(',');
                sb3.append(specIDList.get(i));
            }
            if (specIDList.size() == 0) sb3.append(-1);
            sb3.append(") or (to_class, to_attr) in (");
            Iterator iter2 = classAttMapForRemoving.keySet().iterator();
            Object key1 = null;
            while (iter2.hasNext()) {
                key1 = iter2.next();
                sb3.append("(" + key1 + "," + classAttMapForRemoving.get(key1) + ")");
                sb3.append(',');
            }
            // Every pair appended above is followed by a comma, so the last one is dropped before
            // closing the list; when no pairs were added the trailing character is the "(" and the
            // placeholder pair is appended instead.
            if (sb3.lastIndexOf(",") == sb3.length() - 1) {
                sb3.deleteCharAt(sb3.length() - 1);
            }
            if (classAttMapForRemoving.size() == 0) sb3.append("(-1,-1)");
            sb3.append(")");
            ps3 = con.prepareStatement(sb3.toString());
            ps3.executeUpdate();
            return mapping;
        } catch (SQLException sqe) {
            throw new AdminException(sqe);
        } finally {
            cleanup(con, ps);
            cleanup(con, ps1);
            cleanup(con, ps3);
        }
    }

    /**
     * Check duplication of regulation spec mapping
     *
     * @param classID Class ID
     * @param specID  Spec ID
     * @param p2AttID Attribute ID
     * @return Map of attribute name to the name of the spec already mapped to it
     * @throws AdminException throws if an error occurs
     */
    public static Map checkDupPGCSpecMapping(int[] classID, int[] specID, int[] p2AttID) throws AdminException {
        Connection con = null;
        PreparedStatement ps = null;
        HashMap dupMap = new HashMap(3);
        try {
            con = getConnection();
            String sqlDup = "select a.spec_id, b.name from regulation_page2_mapping a, regulation b where a.to_class=? and a.to_attr=? and a.spec_id=b.id";
            ps = con.prepareStatement(sqlDup);
            // Only the first matching row is inspected for each index, and the three arrays are
            // read at the same index.
            for (int i = 0; i < (specID == null ? 0 : specID.length); i++) {
                ps.setInt(1, classID[i]);
                ps.setInt(2, p2AttID[i]);
                ResultSet rs1 = ps.executeQuery();
                if (rs1.next()) {
                    // A row mapped to the same spec is not a conflict; only another spec already
                    // using this class and attribute is reported, keyed by attribute name, so a
                    // later duplicate with the same name overwrites the earlier entry.
                    if (rs1.getInt("spec_id") != specID[i]) {
                        String specName = rs1.getString("name");
                        ADNode attNode = ADictionary.getInstance().getNodeByObjID(classID[i], p2AttID[i]);
                        String attName = attNode.getName();
                        // The result set is closed only when a conflict is found; otherwise it is
                        // left to the next executeQuery on the same statement.
                        rs1.close();
                        dupMap.put(attName, specName);
                    }
                }
            }
        } catch (SQLException sqe) {
            throw new AdminException(sqe, null);
        } finally {
            cleanup(con, ps);
        }
        return dupMap;
    }

    /*
     * Generate a dynamic and consolidated where-used list from a ResultSet
     */
    private static List<String> getAdminWhereUsedList(ResultSet rset, String parentNodeIDColumnName) throws SQLException, AdminException {
        return getAdminWhereUsedList(null, rset, parentNodeIDColumnName);
    }

    /*
     * Generate a dynamic and consolidated where-used list from a ResultSet
     */
    private static List<String> getAdminWhereUsedList(List<String> whereUsedList, ResultSet rset, String parentNodeIDColumnName) throws SQLException, AdminException {
        // A null list starts a fresh one, so several result sets can be appended into a single
        // list by passing the previous result back in.
        if (whereUsedList == null) {
            whereUsedList = new ArrayList<>(50);
        }

        while (rset.next()) {
            int adminWhereUsedObjectID = rset.getInt(parentNodeIDColumnName);

            ADNode adminWhereUsedObject = ADictionary.getInstance().getNodeByID(adminWhereUsedObjectID);

            final StringBuilder whereUsedDescription = new StringBuilder(256);
            whereUsedDescription.append(adminWhereUsedObject.getObjectTypeName());
            whereUsedDescription.append(": ");

            String objectName = null;
            // The description falls back from the fully qualified name to the plain name and then
            // to the node ID in question marks, so one failing node never aborts building the
            // list.
            try {
                objectName = adminWhereUsedObject.getFullyQualifiedName();
            } catch (Exception e1) {
                try {
                    objectName = adminWhereUsedObject.getName();
                } catch (Exception e2) {
                    objectName = "?" + adminWhereUsedObject.getID() + "?";
                }
            }
            whereUsedDescription.append(objectName);
            whereUsedDescription.append("\n");
            whereUsedList.add(whereUsedDescription.toString());
        }

        return whereUsedList;
    }

   /**
    * Appends one "type: name" line per row to the given list, creating the list if it is null, and
    * returns it. The result set is read to its end.
    */
   private static List<String> getAdminWhereUsedList(List<String> whereUsedList, ResultSet   rset, String objectNameColumnName, ResourceKey objectTypeResourceKey)
      throws SQLException, AdminException
   {
   	  Connection      criConn             = null;
   	  PreparedStatement criPS = null;
   	  ResultSet         criRS = null;

   	  // Initialize the return list if the caller did not do so
   	  if (whereUsedList == null)
   	  {
	   	  whereUsedList = new ArrayList<String>(50);
	   }

	  // Loop through the where used result set adding the descriptions
      // of the rows retrieved to the list
      // NOTE: I18N the string only once outside the loop, there could be
      //       hundreds of rows returned so save some overhead
   	  String objectTypeName = (new ErrorMessage(objectTypeResourceKey)).getMessage();
   	  while(rset.next())
      {

         String whereUsedObjectName = rset.getString(objectNameColumnName);
	     
		// Admin queries are reported as dashboard filters
		if(objectTypeName.compareToIgnoreCase("Query")==0 && whereUsedObjectName.indexOf("admin")!=-1)
		{
			criConn = getConnection();
			int queryID= rset.getInt(1);
			String strSQL = "select count(*) from query_table where filterid = ";
			strSQL = strSQL + Integer.toString(queryID);
			criPS = criConn.prepareStatement(strSQL);
			criRS = criPS.executeQuery();
			if(criRS.next())
			{
				whereUsedList.add("Dashboard Filter");
			}
			
			 cleanup(criConn, criPS, criRS);
		}
		else
		{
			// NOTE: StringBuilder is not synchronized, good performance
			StringBuilder whereUsedDescription = new StringBuilder(256);
			whereUsedDescription.append(objectTypeName);
			whereUsedDescription.append(": ");
			whereUsedDescription.append(whereUsedObjectName);
			whereUsedDescription.append("\n");
			whereUsedList.add(whereUsedDescription.toString());
		}
         
      }
      return (whereUsedList);
   }

   /**
    * Appends one labeled line per saved search row. Lookup failures for one row do not stop the
    * others.
    */
   private static List<String> getSaveSearchWhereUsedList(List<String> whereUsedList, ResultSet rset, String parentNodeIDColumnName)
      throws SQLException, AdminException
   {
   	  // Initialize the return list if the caller did not do so
   	  if (whereUsedList == null)
   	  {
	   	  whereUsedList = new ArrayList<String>(50);
	   }

	  // Get the Client Context for use in resolving the user or org
      IClientContext hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
	  // Get the reference to the query service to use in obtaining saved searches
	  IQueryService queryService = IQueryService.INSTANCE;
	  // Get the CM object for use in resolving the user ID
      CMInterface cmLibrary = CallbackManager.getCMObject();

   	  while(rset.next())
      {
      	  // Get the ID of the saved search parent object in the mapping
      	  // of the relationship
      	  int adminWhereUsedObjectID = rset.getInt(parentNodeIDColumnName);

	     // Construct a CM Object ID for the saved search object
	     CMObjectID queryID = new CMObjectID(5, adminWhereUsedObjectID);

	     IDName     savedSearchCreator = null;
	     String     savedSearchName    = null;

	     // Attempt to get the creator ID for the saved search
	     try
	     {
		    // Get the ID of the user or org that created the saved search
		    int createUserID = queryService.getCreateUserID(hContext, queryID);

		    // Map the user ID to a generic user or org name
	  	    savedSearchCreator = cmLibrary.resolveUserOrgID(createUserID);
	     }
	     // Create a default name holder for the name should an exception be caught
		 catch(Exception e)
		 {
			 // An empty IDName stands in when the creator cannot be resolved, so the label is
			 // still built.
			 savedSearchCreator = new IDName();
		 }

	     // Attempt to get the name for the saved search
	     try
	     {
			// Get the name of the saved search
			savedSearchName = queryService.getObjectName(hContext, queryID);
		 }
		 // Create a default name should an exception be caught
		 catch(Exception e)
		 {
			 // The fallback shows the raw id, for example "?42?" for id 42.
			 savedSearchName = "?" + adminWhereUsedObjectID + "?";
		 }

         // NOTE: StringBuilder is not synchronzied, good performance
         StringBuilder whereUsedDescription = new StringBuilder(256);
         ErrorMessage  savedSearchLabel     = new ErrorMessage(PCMessagesI18N.APDM_ADMIN_SAVED_SEARCH_LABEL, savedSearchCreator.getValue());

         whereUsedDescription.append(savedSearchLabel.getMessage());
         whereUsedDescription.append(": ");
         whereUsedDescription.append(savedSearchName);
         whereUsedDescription.append("\n");
         whereUsedList.add(whereUsedDescription.toString());
      }


      return (whereUsedList);
   }

   private static void issueAdminObjectInUseMessage(String  inUseObjectName, List<String> whereUsedList, int cmExceptionID)
      throws AdminException
   {
   	  issueInUseMessage(inUseObjectName, whereUsedList, cmExceptionID,
   	                    PCMessagesI18N.APDM_ADMIN_OBJECT_NAME_IN_USE_WITH_COMPLETE_LIST,
   	                    PCMessagesI18N.APDM_ADMIN_OBJECT_NAME_IN_USE_WITH_EXAMPLES);
   }
   
   private static void issueListCannotChangeAttributeInUseMessage(String  inUseAttributeName, List<String> whereUsedList, int cmExceptionID)
      throws AdminException
   {
   	  issueInUseMessage(inUseAttributeName, whereUsedList, cmExceptionID,
   	                    PCMessagesI18N.APDM_LIST_CANNOT_CHANGE_ATTRIBUTE_IN_USE_WITH_COMPLETE_LIST,
   	                    PCMessagesI18N.APDM_LIST_CANNOT_CHANGE_ATTRIBUTE_IN_USE_WITH_EXAMPLES);
   }
   
   /**
    * This method never returns normally for a non-empty list; it always throws an AdminException
    * carrying the formatted usages. A null or empty list returns without effect.
    */
   private static void issueInUseMessage(String  inUseObjectName, List<String> whereUsedList, int cmExceptionID, ResourceKey completeListMessageID, ResourceKey exampleListMessageID)
      throws AdminException
   {
   	  int MAX_EXAMPLES = 10;

   	  if (whereUsedList != null && whereUsedList.size() > 0)
   	  {
   	  	// Initialize the maximum number of usages to list
   	  	int maximumUsagesToList = (whereUsedList.size() <= MAX_EXAMPLES) ? whereUsedList.size() : MAX_EXAMPLES;

		// Detrmine if the single item or multiple item bullet is needed
		String bulletText = (whereUsedList.size() > 1) ? "     * " : "     ";

   		String[] resolvedWhereUsed = new String[maximumUsagesToList];

		// Walk the included usages and prefix each with the bullet text
		for (int i = 0; i < maximumUsagesToList; i++)
		{
			// NOTE: StringBuilder is not synchronized, good performance
			StringBuilder whereUsedObject = new StringBuilder(256);

			whereUsedObject.append(bulletText);
			whereUsedObject.append(whereUsedList.get(i));

			resolvedWhereUsed[i] = whereUsedObject.toString();
		}

		// Sort the bulleted where used entries
      	Arrays.sort(resolvedWhereUsed);

		// NOTE: StringBuilder is not synchronized, good performance
      	StringBuilder whereUsedBulletedListText = new StringBuilder(256 * whereUsedList.size());

      	// Start a new line and add an extra carriage return
      	whereUsedBulletedListText.append("\n\n");

      	for (int i = 0; i < maximumUsagesToList; i++)
        {
      	 	whereUsedBulletedListText.append(resolvedWhereUsed[i]);
      	}

	  // The complete-list message is used only when every usage fits. Otherwise the message also
	  // carries the total count.
	  if (whereUsedList.size() <= MAX_EXAMPLES)
	  {
         throw new AdminException(cmExceptionID,
   	                              completeListMessageID,
   	                              inUseObjectName,
   	                              whereUsedBulletedListText.toString());
   	  }
   	  else // (whereUsedList.size() > MAX_EXAMPLES)
   	  {
	  	 throw new AdminException(cmExceptionID,
   	                              exampleListMessageID,
   	                              inUseObjectName,
   	                              String.valueOf(whereUsedList.size()),
   	                              whereUsedBulletedListText.toString());
   	  }
   }
}
	  
	/**
	* get the listnames whose criteria id = value.
	* @param value the criteria id
	* @return a list of listname id
	* @exception AdminException if there is an
	*      SQLException executing the SQL statement.
	*/
	public static IntArray getListsByCriteria(int value) throws AdminException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try
		{
			con = getConnection();
			ps = con.prepareStatement("SELECT ID FROM LISTNAME WHERE CRITERIAID = ?");
			ps.setInt(1, value);
			rset = ps.executeQuery();

			IntArray ia = new IntArray();
			while(rset.next())
			{
				ia.append(rset.getInt(1));
			}
			return ia;
		}
		catch (SQLException sqe)
		{
			throw new AdminException(20291, PCMessagesI18N.APDM_ADMIN_GETLISTBYCRITERIA);
		}
		finally
		{
			cleanup(con, ps, rset);
		}
	}
	
	/**
	* add a node of property table.
	* @param subclassId the subclass id of the value in existed property
	* @param att the att object of the value in existed property
	* @param prop the prop object of the value in existed property
	* @param value the string value of the node
	* @return the new node.
	* @exception AdminException if the node cannot be created.
	*/
	public static ADNode newSubClassP1P2Node(int subclassId, ADAtt att, ADProperty prop, IDName value)
							throws AdminException
	{
		String      name = att.getName();
		String      apiName = att.getAPIName();
		int		    propID = prop.getPropID();
		
		int         selectionFalse = 0;
		
		//for list property
		int         propIntValue = 0;
		
		// Property 9 values are normally numeric. A non-numeric value is treated as a list item's
		// value and mapped to that item's id.
		if (propID == 9)
		{
			try
			{
				propIntValue = Integer.parseInt(value.getValue());
			}
			// For integer pass-through datatypes, the property integer
			// value is really a string value
			catch (Exception exp)
			{
		    	propIntValue = ADictionary.getInstance().getListItemIDByValue(prop.getListID(), value.getValue());
			}
		}

        try  {
            int langID = 0;
            IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
            if (hContext != null)
                langID = hContext.getLangID();

            int		   id = 0;
			DAOParams daoParams = AdminDAO.getInstance().newSubClassP1P2Node(2000009631, 275,
						att.getAttType(), att.getAttDataType(), 451, propID, propIntValue, subclassId, att.getBaseID(), att.getTableID());
			id = daoParams.getIntValue("nodeTable", "id");

			ADNode newAdNode;
            AdminID adminID = new AdminID(id);
            adminID.setClassID(subclassId);
            // The new node is re-read from the node table so the returned object reflects the
            // stored row. It is then invalidated.
            newAdNode = reloadSubClassP1P2Att(adminID); //reload the new node from the node table
            newAdNode.invalidate();

			//update properties cache
			AbstractClassObject classNode = (AbstractClassObject)ADictionary.getInstance().getNodeByID(subclassId);
			// The subclass attribute cache is updated only when the class node is loaded and is an
			// ADSubClass.
			if (classNode != null && classNode instanceof ADSubClass) {
				((ADSubClass)classNode).cacheP1P2Attrs(att.getBaseID(), newAdNode);
			}
			return newAdNode;
        }
        catch (CMAppException sqe)
        {
			sqe.printStackTrace();
            throw new AdminException(20092, PCMessagesI18N.ADMIN_ERROR_NEW_ATTRIBUTE);
		} 
	}
	
	/**
	* reload the node from nodeTable.
	* @param adminId the id and classid of the subclass
	* @return the reloaded node, or null if it is not found
	* @throws AdminException if there is an
	*      SQLException executing the SQL statement.
	*/
	public static ADNode reloadSubClassP1P2Att(AdminID adminId)
				throws AdminException
	{
		Connection          con = null;
		PreparedStatement   ps = null;
		ResultSet           rset = null;
		ADNode    	      		refNode = null;
		String              query;

		try {
			con = getConnection();
			query = "SELECT PARENTID, DESCRIPTION, OBJTYPE, INHERIT, HELPID, VERSION, NAME FROM NODETABLE WHERE ID = ? ";
			ps = con.prepareStatement(query);
			ps.setInt(1 , adminId.getObjectID());
			rset = ps.executeQuery();

			// A missing row yields null rather than an exception.
			if ( ! rset.next()) {
				return refNode;
			}

			// The columns are read by position, so they must match the SELECT list order.
			int parentID = rset.getInt(1);
			String desc = rset.getString(2);
			short objType = rset.getShort(3);
			int inherit = rset.getInt(4);
			// HELPID is read but not used
			rset.getInt(5);
			int objVersion = rset.getInt(6);
			String internalName = rset.getString(7);

			refNode = ADNodeFactory.loadNode(parentID,
											 adminId.getObjectID(),
											 desc, 
											 internalName, 
											 objType,
											 inherit,
											 objVersion);
			return refNode;

		} catch (SQLException e) {
			e.printStackTrace();
			throw new AdminException(e);
		} finally	{
			cleanup(con, ps, rset);
        }
	}

   /**
    * Returns false only when no object detail row refers to the node; otherwise it throws.
    */
   public static boolean acsFormatUsedInSubscriber(ADNode node)
   		throws AdminException
   {
		Connection          con = null;
		PreparedStatement   ps = null;
		ResultSet           rset = null;
		String 				objTable = "PropertyTable";
        try
        {
			con = getConnection();
			String strSQL = "SELECT parentid ADMIN_WHERE_USED_OBJECT_ID FROM OBJECT_DETAIL"
	       					+ " where ATT_TYPE = 458"
	       					+ " and ATT_ID = ?";
			ps = con.prepareStatement(strSQL);
			ps.setInt(1, node.getID());

			List<String> whereUsedList = new ArrayList<String>(50);
			rset = ps.executeQuery();
			whereUsedList = getAdminWhereUsedList(whereUsedList, rset, "ADMIN_WHERE_USED_OBJECT_ID");

			// Any usage found ends this call with exception 376. Reaching the return means no
			// usage was found.
			issueAdminObjectInUseMessage(node.getName(), whereUsedList, 376);
        }
        catch (SQLException sqe)
        {
            throw new AdminException(sqe);
		}
		finally
		{
			cleanup(con, ps, rset);
		}
		
		return false;
	}
	
	/**
	 *Judge if a user is in FT, and belongs to an active user group 
	 *@param uid the id of the user, int
	 */
	public static boolean isUserUGInUsedActiveFunctionalTeam(int uid)
	throws CMAppException 
	{
		boolean isInUsed = false;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			con = getConnection();
			StringBuilder sqlStmt = new StringBuilder(500);
			sqlStmt.append("SELECT 1 FROM user_group A, ");
			sqlStmt.append("USER_FUNCTION_MAP B where A.ENABLED = 1 and A.ID = ");
			sqlStmt.append("B.FUNCTION_TEAM_ID and ( ");
			// A user counts either through msatt rows of ",-1," teams, bound as the parameter, or
			// through the comma-delimited users string. Only enabled groups count.
			sqlStmt.append("? in ( select msatt.value from USER_FUNCTION_MAP, msatt ");
			sqlStmt.append("where USER_FUNCTION_MAP.id = msatt.parentid and USER_FUNCTION_MAP.id = B.ID ");
			sqlStmt.append("and attid = 2000017207 and USER_FUNCTION_MAP.users = ',-1,') ");
			// The uid is embedded with surrounding commas so that a partial id such as 1 does not
			// match 12.
			sqlStmt.append("or (B.users like '%,");
			sqlStmt.append(uid);
			sqlStmt.append(",%'))");
			ps = con.prepareStatement(sqlStmt.toString());
			ps.setInt(1, uid);
			rset = ps.executeQuery();
			if(rset.next()) {
				isInUsed = true;
			}

		} catch (SQLException e) {
			throw new CMAppException(e);
		} finally {
			cleanup(con, ps, rset);
		}
		return isInUsed;
	} 
	
	/*	Reassign the ownership of functional team. 
	    Returns the list of functional teams that were updated.
	    @param fromUserID the user to be deleted
		@param toUserID the user which the ownership is assigned to
		@return the list of functional teams to be updated
	 */
	public static IntArray assignFT2User(int fromUserID, int toUserID)
	throws CMAppException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		PreparedStatement psUpdate = null;
		PreparedStatement psInsert = null;
		IntArray ftList = new IntArray();
		try {
			con = getConnection();

			//get the function teams whose users are kept in msatt, and
			//the function teams whose user list contains the user
			StringBuilder sqlStmt = new StringBuilder(500);
			sqlStmt.append("select A.id ftRowID, A.FUNCTION_TEAM_ID ftID, A.users ftUser ");
			sqlStmt.append("from USER_FUNCTION_MAP A, msatt B ");
			sqlStmt.append("where (A.id = B.parentid ");
			sqlStmt.append("and B.attid = 2000017207 and A.users = ',-1,') ");
			sqlStmt.append("UNION ");
			sqlStmt.append("select A.id ftRowID, A.FUNCTION_TEAM_ID ftID, A.users ftUser ");
			sqlStmt.append("from USER_FUNCTION_MAP A ");
			// The pattern wraps the id in commas so that user 5 does not match ",15,".
			sqlStmt.append("where (A.users like ? )");
			ps = con.prepareStatement(sqlStmt.toString());
			ps.setString(1, "%," + Integer.toString(fromUserID) + ",%");
			rset = ps.executeQuery();

			// Each users value is a comma-wrapped id list such as ",12,34,". The special value
			// ",-1," means the team's users are kept as msatt rows instead, and 765 is the longest
			// value written back.
			final int USER_MAX_LENGTH = 765;
			final int BATCH_SIZE = 200;
			int attID = 2000017207;
			int insertIdx = 0, updateIdx = 0;
			String insertSQL = "insert into msatt(ATTID, PARENTID, VALUE, " + 
				               "CREATED, LAST_UPD) values(?, ?, ?, sysdate, " +
				               "sysdate)"; 
		    psInsert = con.prepareStatement(insertSQL);
		    String updateSQL = "update USER_FUNCTION_MAP set users = ? " + 
		                       "where id = ?";
			psUpdate = con.prepareStatement(updateSQL);

			while(rset.next()) {
				int rowID = rset.getInt("ftRowID");

				//get the list of functional teams 
				int ftID = rset.getInt("ftID");
				// A team can appear in more than one row, since the UNION matches msatt-held and
				// string-held teams, so its id is recorded only once.
				if(!ftList.contains(ftID)) {
					ftList.add(ftID);
				}
				String strUser = rset.getString("ftUser");
				// For a ",-1," team the new owner becomes one more msatt row, and the users column
				// is left as it is.
				if(0 == strUser.compareToIgnoreCase(",-1,")) {
					//Add logic
					psInsert.setInt(1, attID);
					psInsert.setInt(2, rowID);
					psInsert.setInt(3, toUserID);
					psInsert.addBatch();
					++insertIdx;
				} else if ((strUser.length() + 
					        Integer.toString(toUserID).length() + 1) 
					        <= USER_MAX_LENGTH) {
					//Update logic
					String temp = strUser + Integer.toString(toUserID) + ",";
					psUpdate.setString(1, temp);
					psUpdate.setInt(2, rowID);
					psUpdate.addBatch();
					++updateIdx;
				}
				else {
					//insert logic, convert users from a string to integer
					//then to add to insert batch update and 
					//update needs to update the field to be -1
					strUser = strUser.substring(1, strUser.length() - 1);
					String[] strTemp = strUser.split(",");
					for(int i = 0; i < strTemp.length; i++){
						psInsert.setInt(1, attID);
						psInsert.setInt(2, rowID);
						psInsert.setInt(3, Integer.parseInt(strTemp[i]));
						psInsert.addBatch();
						++insertIdx;
					}
					psInsert.setInt(1, attID);
					psInsert.setInt(2, rowID);
					psInsert.setInt(3, toUserID);
					psInsert.addBatch();
					++insertIdx;
					psUpdate.setString(1, ",-1,");
					psUpdate.setInt(2, rowID);
					psUpdate.addBatch();
					++updateIdx;
				}

				// Each batch is flushed after every 200 queued statements. The remainder is sent
				// once the loop ends.
				if(insertIdx > 0 && (insertIdx % BATCH_SIZE) == 0) {
					psInsert.executeBatch();	
					psInsert.clearBatch();
				}

				if(updateIdx > 0 && (updateIdx % BATCH_SIZE) == 0) {
					psUpdate.executeBatch();
					psUpdate.clearBatch();
				}
			}

			if(insertIdx > 0) {
				psInsert.executeBatch();	
			}

			if(updateIdx > 0) {
				psUpdate.executeBatch();
			}
		} catch (SQLException sqle) {
			// On failure the caller gets no partial team list, only the converted exception.
			ftList.clear();
			throw CMAppException.convertException(sqle);
		} finally	{
			if (psInsert != null) {
	            BaseSQLHelper.close(psInsert,null);
	        }
	        
			if (psUpdate != null) {
	            BaseSQLHelper.close(psUpdate,null);
	        }
			BaseSQLHelper.close(con,ps,rset);
			
        }
		return ftList;
	}
	
	/**
	 * Checks to see if a ref objects's subclass is being used of a relationship
	 * 
	 * @param subClassID ref object's subclass's ID
	 * @return true if a relationship uses the subclass
	 */
	public static boolean isRefObjInUse(int subClassID)
	throws AdminException 
	{
		String sql = "select A.ID from relationship A, reference_object B where " +
		"A.EFF_OBJTYPE = B.Class and A.EFF_OBJID= B.ID and B.subclass = ? ";

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {
			con = getConnection();
			ps = con.prepareStatement(sql);
			ps.setInt(1, subClassID);
			rset = ps.executeQuery();
			// One matching relationship is enough, so only the first row is checked.
			if(rset.next()) {
				cleanup(null,ps,rset);
				return true;
			} else{
				cleanup(null,ps,rset);
			}
		} catch(SQLException sqe){
			throw new AdminException(sqe);
		} finally {
			cleanup(con,ps,rset);
		}
		return false;
	}
	
	/**
	 * Checks to see if a revision-specific relationship is being used of a revision
	 * 
	 * @param classID classID
	 * @return true if a revision-specific relationship exists for the class
	 */
	public static boolean isRevSpeRelationshipInUse(int classID)
	throws AdminException 
	{
		// The class id is bound to all four placeholders. Any revision-specific reference on
		// either side counts as in use.
		String sql="select A.ID from relationship A where (ctr_objtype=? and parent_revision!=-1) or (EFF_OBJTYPE=? and revision != -1) or (ctr_objtype=? and revision!=-1) or (EFF_OBJTYPE=? and parent_revision != -1)";

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		
		try {
			con = getConnection();
			ps = con.prepareStatement(sql);
			ps.setInt(1, classID);
			ps.setInt(2, classID);
			ps.setInt(3, classID);
			ps.setInt(4, classID);
			rset = ps.executeQuery();
			if(rset.next()) {
				cleanup(null,ps,rset);
				return true;
			} else{
				cleanup(null,ps,rset);
			}
		} catch(SQLException sqe){
			throw new AdminException(sqe);
		} finally {
			cleanup(con,ps,rset);
		}
		return false;
	}
}
