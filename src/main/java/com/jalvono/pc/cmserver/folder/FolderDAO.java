package com.jalvono.pc.cmserver.folder;

import com.jalvono.ipa.pc.CMUser;
import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseHistoryDAO;
import com.jalvono.pc.cmserver.base.BaseObjectDAO;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.pc.cmserver.base.SQLCondition;
import com.jalvono.pc.cmserver.base.SQLStatement;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.event.CMObjectEvent;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.DAOParams;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Iterator;
import java.util.List;

/**
 * Title: Data Access Object for AppFolder and CMFolder object</p>
 * Description: This class acts as Data Access Object for the CMFolder/AppFolder object</p>
 */
public class FolderDAO extends BaseObjectDAO {

	/**
	 * This is created eagerly when the class loads; every caller shares this one instance.
	 */
	private static FolderDAO m_folderDAO = new FolderDAO();

	private static final int BATCH_SIZE = 128;

	/**
	 * <p>Title: private constructor, for getInstance();</p>
	 */
	private FolderDAO() {
	}

    

	/**
	 * <p>Description: a public static method to get an singleton instance of this class</p>
	 * @return com.jalvono.pc.cmserver.folder.FolderDAO
	 */
	public static FolderDAO getInstance() {
		return m_folderDAO;
	}


	/**
	 * Returns 0, and the page and multi-statement getters below return null. This DAO supplies no
	 * class-specific pages or bulk SQL.
	 */
	public int getBaseClassID() {
		return 0;
	}

	protected int getCreateFlags() {
		return 0;
	}

	protected int getDeleteFlags() {
		return 0;
	}

	public BaseCoverPageDAO getCoverPageDAO() {
		return null;
	}

	public BasePageTwoDAO getPageTwoDAO() {
		return null;
	}

	public BasePageThreeDAO getPageThreeDAO() {
		return null;
	}

	public BaseAttachmentDAO getAttachmentDAO() {
		return null;
	}

	public BaseHistoryDAO getHistoryDAO() {
		return null;
	}

	protected SQLStatement getMultiCreateSQL(DAOParams params) {
		return null;
	}

	protected SQLStatement getMultiDeleteSQL(int objectID, int classID) {
		return null;
	}
    
	/**
	 * 
	 * <p>Description: to get home folder information for the user </p>
	 *
	 * @param userID
	 * @param homeDesc , description of home folder
	 * @param inboxDesc, description of inbox folder
     * @param reportDesc, description of Report Home Folder
	 **/

	public DAOParams getHomeFolder(int userID, String homeDesc, String inboxDesc, String reportDesc) throws CMAppException {
		DAOParams daoParams = new DAOParams();
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {

			conn = getConnection();
			StringBuffer sql = new StringBuffer();
			// The first three placeholders are bound to folder descriptions. Rows also qualify by
			// their is_public kind alone, whatever their description.
			sql.append("select id, description, is_public from folder where owner = ? and (description in ( ? , ? , ? )");
			sql.append(" or is_public in (28, 26, 27)) order by id desc");

			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, userID);
			if (homeDesc == null) {
				ps.setNull(2, Types.CHAR);
			}
			else {
				ps.setString(2, homeDesc);
			}
			if (inboxDesc == null) {
				ps.setNull(3, Types.CHAR);
			}
			else {
				ps.setString(3, inboxDesc);
			}
			if (reportDesc == null) {
				ps.setNull(4, Types.CHAR);
			}
			else {
				ps.setString(4, reportDesc);
			}
			rs = ps.executeQuery();
			int is_public = 0;
			int id = 0;
			String desc = null;
			// Rows come newest id first. A later row of the same kind overwrites the key, so if
			// two rows share a kind, the oldest id ends up stored.
			while (rs.next()) {
				id = rs.getInt(1);
				desc = rs.getString(2);
				is_public = rs.getInt(3);
				// The is_public kind is tested before the description, so a kind-marked folder
				// never takes a description key.
				if (is_public == 28) // personal searches folder
				{
					daoParams.put("folder", "psn_search", id);
				}
				else if (is_public == 26) // favorites folder
				{
					// The key is spelled "favoriates"; readers of the result must use that same
					// spelling.
					daoParams.put("folder", "favoriates", id);
				}
				else if (is_public == 27) // recently visited folder
				{
					daoParams.put("folder", "recent_visit", id);
				}
				else if ((homeDesc != null) && homeDesc.equals(desc)) {
					daoParams.put("folder", "home_folder", id);
				}
				else if ((inboxDesc != null) && inboxDesc.equals(desc)) {
					daoParams.put("folder", "my_inbox", id);
				}
                else if ((reportDesc != null) && reportDesc.equals(desc)) {
                	daoParams.put("folder", "report_home_folder", id);
                }
			}
		}
		catch (Exception e) {
			throw new CMAppException(e);
		}
		finally {
			releaseResources(conn, ps, rs);
		}

		return daoParams;
	}

	/**
	 * 
	 * <p>Description: get folder id for specified search folder</p>
	 *
	 * @param userID
	 * @param desc
	 * @param isPublic
	 * @param conn the connection to query with; it is not closed here
	 * @return IntArray, multiple ids are possible when a folder exists in different languages; 0 if none found
	 * @throws CMAppException
	 **/
	private IntArray getFolderID(int userID, String desc, int isPublic, Connection conn) throws CMAppException {
		ResultSet rs = null;
		PreparedStatement ps = null;
		IntArray intArray = new IntArray();
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("Select id from folder where owner = ? ");
			// A zero isPublic and a null desc each drop their filter, so those arguments mean
			// "any".
			if (isPublic != 0) {
				sql.append(" and is_public = ? ");
			}
			if (desc != null) {
				sql.append(" and description = ? ");
			}
			sql.append(" order by id desc"); //just for i18n folders, in most situation, returned one record
			ps = conn.prepareStatement(sql.toString());
			// Parameter positions shift with the optional filters. The owner is always at 1, and
			// desc comes last.
			int index = 1;
			ps.setInt(index, userID);
			index++;
			if (isPublic != 0) {
				ps.setInt(index, isPublic);
				index++;
			}
			if (desc != null) {
				ps.setString(index, desc);
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				intArray.add(rs.getInt("id"));
			}
		}
		catch (SQLException e) {
			throw new CMAppException(e);
		}
		finally {
			releaseResources(null, ps, rs); // conn is closed by the caller
		}
		// With no match the result holds a single 0, never an empty array. Callers therefore
		// delete rows with id 0.
		if (intArray.size() == 0) {
			intArray.add(0);
		}
		return intArray;
	}

	/**
	 * 
	 * <p>Description: To remove from folder table and foldering table about the object</p>
	 *
	 * @param objectID
	 * @param classID
	 * @throws CMAppException
	 **/
	public void deleteFolderObject(int objectID, int classID) throws CMAppException {
		try {
			SQLStatement sql = new SQLStatement();
			// The folder row, the folder's own contents, and the folder's membership in other
			// folders are all deleted.
			sql.appendDeleteStatement("folder");
			sql.append(new SQLCondition("ID", objectID));

			sql.appendDeleteStatement("foldering");
			sql.append(new SQLCondition("folderID", objectID));

			sql.appendDeleteStatement("foldering");
			sql.append(new SQLCondition("objectID", objectID).add("classID", classID));

			executeUpdate(sql);
		}
		catch (SQLException e) {
			throw new CMAppException(e);
		}
	}

	/**
	 * 
	 * <p>Description: find if an object is in any of the folder</p>
	 *
	 * @param objectKey
	 * @return boolean
	 * @throws CMAppException
	 **/
	public boolean isObjectInFolder(CMObjectKey objectKey) throws CMAppException {
		ResultSet rs = null;
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			String sql = "SELECT FOLDERID FROM FOLDERING WHERE OBJECTID = ? AND CLASSID = ? ";
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, objectKey.getObjID());
            ps.setInt(2, objectKey.getObjClass());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return false;
			}
		}
		catch (SQLException sqle) {
			sqle.printStackTrace();
			return false;
		}
		finally {
			releaseResources(conn,ps, rs);
		}
		return true;
	}

    /**
     * 
     * <p>Description: find if an object is in the given folder</p>
     *
     * @param folderID
     * @param objectID
     * @param classID
     * @return
     * @throws CMAppException
     **/
    public boolean isObjectInFolder(CMObjectID folderID, int objectID, int classID) throws CMAppException {
        ResultSet rs = null;
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            String sql = "SELECT FOLDERID FROM FOLDERING WHERE FOLDERID = ? AND OBJECTID = ? AND CLASSID = ? ";
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, folderID.getObjectID());
            ps.setInt(2, objectID);
            ps.setInt(3, classID);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return false;
            }
        }
        catch (SQLException sqle) {
            throw new CMAppException(sqle);
        }
        finally {
            releaseResources(conn,ps, rs);
        }
        return true;
    }
    /**
     * 
     * <p>Description: find if another object in the given folder already uses the name</p>
     *
     * @param folderID
     * @param objectID
     * @param objName
     * @return
     * @throws CMAppException
     **/
    public boolean isObjectNameInFolder(CMObjectID folderID, int objectID, String objName) throws CMAppException {
        ResultSet rs = null;
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            // Rows for objectID itself are excluded, so an object keeping its own name does not
            // count as a clash.
            String sql = "SELECT FOLDERID FROM FOLDERING WHERE FOLDERID = ? AND OBJECTID <> ? AND OBJ_UDF_NAME = ?";
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, folderID.getObjectID());
            ps.setInt(2, objectID);
            ps.setString(3, objName);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return false;
            }
        }
        catch (SQLException sqle) {
            throw new CMAppException(sqle);
        }
        finally {
            releaseResources(conn,ps, rs);
        }
        return true;
    }

	/**
	 * 
	 * <p>Description: it is used to delete home folder and its related foldering, when the object is user</p>
	 *
	 * @param userID
	 * @param classID
	 * @throws CMAppException
	 **/
	public void deleteHomeFolder(int userID, int classID) throws CMAppException {
		Connection conn = null;
		try {
			SQLStatement sql = new SQLStatement();
			IntArray IDs = null;
			conn = getConnection();
			// All deletions are collected into one SQLStatement and run with a single
			// executeUpdate at the end.
			IDs = getFolderID(userID, "My In-box", 0, conn); //delete My In-box
			appendSQLStatement(sql, IDs, classID);


			IDs = getFolderID(userID, "Personal Searches", 0, conn); //delete Personal Searches
			appendSQLStatement(sql, IDs, classID);

			IDs = getFolderID(userID, "My Bookmarks", 0, conn); //delete My Bookmarks
			appendSQLStatement(sql, IDs, classID);

			IDs = getFolderID(userID, "Recent Visits", 0, conn); //delete Recent Visits
			appendSQLStatement(sql, IDs, classID);

			IDs = getFolderID(userID, "Home Folder", 0, conn); //delete Home Folder
			appendSQLStatement(sql, IDs, classID);

			IDs = getFolderID(userID, "Report Home Folder", 0, conn); //delete Report Home Folder
			appendSQLStatement(sql, IDs, classID);
            
            IDs = getFolderID(userID, "Personal Report Folder", 0, conn); //delete Personal Report Folder
            appendSQLStatement(sql, IDs, classID);

			executeUpdate(sql);
		}
		catch (SQLException e) {
			throw new CMAppException(e);
		}
		finally {
			releaseResources(conn, null, null);
		}
		return;
	}

	/**
	 * 
	 * <p>Description: reordering the object in that folder</p>
	 *
	 * @param objIDs object ids in their new order
	 * @throws CMAppException
	 **/
	public void reorder(int[] objIDs) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			if ((objIDs != null) && (objIDs.length > 0)) {
				conn = getConnection();
				// The update matches on object id only. The same object is renumbered in every
				// folder that holds it, whatever its class.
				String sql = "UPDATE FOLDERING SET ORDERING = ? WHERE OBJECTID = ?";
				ps = conn.prepareStatement(sql);
				for (int i = 0; i < objIDs.length; i++) {
					// Positions are 1-based. For ids {7, 3}, object 7 gets ordering 1 and object 3
					// gets ordering 2.
					int order = i + 1;
					int objID = objIDs[i];
					ps.setInt(1, order);
					ps.setInt(2, objID);
					ps.addBatch();
				}
				ps.executeBatch();
			}
		}
		catch (SQLException e) {
			throw new CMAppException(e);
		}
		finally {
			releaseResources(conn, ps, null);
		}
	}

	/**
	 * 
	 * <p>Description: This method reorders the contents using the keys.</p>
	 *
	 * @param parentFolderID
	 * @param objectKeys
	 **/
	public void reorder(int parentFolderID, CMObjectKey[] objectKeys) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		try {

			if ((objectKeys != null) && (objectKeys.length > 0)) {
				conn = getConnection();
				// This update is limited to one folder and one (object, class) pair, so other
				// folders keep their order.
				String sql = "UPDATE FOLDERING SET ORDERING = ? WHERE FOLDERID = ? AND OBJECTID = ? AND CLASSID = ?";
				ps = conn.prepareStatement(sql);
				for (int i = 0; i < objectKeys.length; i++) {
					int order = i + 1;
					int objID = objectKeys[i].getObjID();
					int classID = objectKeys[i].getObjClass();
					
					ps.setInt(1, order);
					ps.setInt(2, parentFolderID);
					ps.setInt(3,objID);
					ps.setInt(4,classID);
					ps.addBatch();
				}
				ps.executeBatch();
			}
		}
		catch (SQLException e) {
			throw new CMAppException(e);
		}
		finally {
			releaseResources(conn, ps, null);
		}

	}

	/**
	 * 
	 * <p>Description: To insert a object to a search folder</p>
	 *
	 * @param folderID
	 * @param objectID
	 * @param classID
	 * @param objectName - optional custom name; stored as null when blank
	 * @return boolean
	 * @throws CMAppException
	 **/
	public boolean insertObject(CMObjectID folderID, int objectID, int classID, String objectName) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			
			String insertCmd = "INSERT INTO FOLDERING (FOLDERID, OBJECTID, CLASSID,ORDERING,USER_ORDER, OBJ_UDF_NAME) " + "VALUES (?, ?, ?, ?, 0, ?)";

			ps = conn.prepareStatement(insertCmd);

			ps.setInt(1, folderID.getObjectID());
			ps.setInt(2, objectID);
			ps.setInt(3, classID);
			ps.setInt(4, getNextOrderNum(folderID.getObjectID()));
			// A null, empty or whitespace-only name is stored as SQL NULL rather than as an empty
			// string.
			if (objectName != null && objectName.trim().length() > 0 )
                ps.setString(5, objectName);
            else
                ps.setNull(5, Types.VARCHAR);
			ps.executeUpdate();
			return true;
		}
		catch (SQLException sqle) {
			throw new CMAppException(sqle);
		}
		finally {
			releaseResources(conn, ps, rs);
		}
	}
    
    /**
     * 
     * <p>Description: Moves the object to the top of the recently visited folder and
     * trims the folder to at most maxLength entries</p>
     *
     * @param folderID
     * @param objectID
     * @param classID
     * @param maxLength
     * @return
     * @throws CMAppException
     **/
    public boolean insertObjectToRVFolder(CMObjectID folderID, int objectID, int classID, int maxLength) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
           	conn = getConnection();
            // The old entry is deleted first, so that re-inserting it takes the next, highest
            // ORDERING and moves it to the top.
            String deleteCmd = "DELETE FROM FOLDERING WHERE FOLDERID = ? AND OBJECTID = ? AND CLASSID = ?";
            ps = conn.prepareStatement(deleteCmd);
            ps.setInt(1, folderID.getObjectID());
            ps.setInt(2, objectID);
            ps.setInt(3, classID);
            ps.executeUpdate();
            ps.close();
           
            String insertCmd = "INSERT INTO FOLDERING (FOLDERID, OBJECTID, CLASSID,ORDERING,USER_ORDER, OBJ_UDF_NAME) " + "VALUES (?, ?, ?, ?, 0, NULL)";
            ps = conn.prepareStatement(insertCmd);

            ps.setInt(1, folderID.getObjectID());
            ps.setInt(2, objectID);
            ps.setInt(3, classID);
            // getNextOrderNum runs on its own connection, so it cannot see uncommitted changes
            // made on conn.
            ps.setInt(4, getNextOrderNum(folderID.getObjectID()));
            ps.executeUpdate();
            ps.close();
            // Keeps only the maxLength rows with the highest ORDERING, which are the most recent,
            // and removes the rest. The Oracle ROWID and ROWNUM used here tie this statement to
            // that database. A maxLength of 0 or less empties the folder.
            String deleteOtherCMD = "DELETE FROM FOLDERING B " + "WHERE B.FOLDERID = ? AND B.ROWID NOT IN(" + "SELECT B.ROWID " + "FROM (SELECT A.ROWID " 
                                    + "FROM FOLDERING A WHERE FOLDERID = ? ORDER BY ORDERING DESC) B " + "WHERE ROWNUM <= ?)";
            ps = conn.prepareStatement(deleteOtherCMD);
            ps.setInt(1, folderID.getObjectID());
            ps.setInt(2, folderID.getObjectID());
            ps.setInt(3, maxLength);
            ps.executeUpdate();
            return true;
        }
        catch (SQLException sqle) {
            throw new CMAppException(sqle);
        }
        finally {
            releaseResources(conn, ps, rs);
        }
    }

	/**
	 * 
	 * <p>Description: To get next ordering num</p>
	 *
	 * @param folderID
	 * @return int
	 * @throws SQLException
	 **/
	private int getNextOrderNum(int folderID) throws SQLException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "SELECT MAX(ORDERING) FROM FOLDERING WHERE FOLDERID = ?";
		int nextOrder = 1;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			// The folder id is bound as a long although the column is compared as an int
			// everywhere else.
			ps.setLong(1, folderID);
			rs = ps.executeQuery();
			if (rs.next()) {
				// MAX over no rows yields SQL NULL, which getInt reads as 0. An empty folder
				// therefore starts at ordering 1.
				nextOrder = rs.getInt(1) + 1;
			}
		}
		finally {
			releaseResources(conn, ps, rs);
		}
		return nextOrder;
	}


	/**
	 * 
	 * <p>Description: gets the customized ObjectName which use to display in folders</p>
	 *
	 * @param folderID
	 * @param objectID
	 * @param classID
	 * @return String
	 * @throws CMAppException
	 **/
	public String getObjectName(CMObjectID folderID, int objectID, int classID) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String objectName = null;
		try {
           	conn = getConnection();
            
			String selectCmd = "SELECT OBJ_UDF_NAME FROM FOLDERING " + "WHERE FOLDERID = ? AND OBJECTID = ? AND CLASSID = ?";
			ps = conn.prepareStatement(selectCmd);
			ps.setInt(1, folderID.getObjectID());
			ps.setInt(2, objectID);
			ps.setInt(3, classID);
			rs = ps.executeQuery();
			if (rs.next()) {
				objectName = rs.getString(1);
			}
			return objectName;
		}
		catch (SQLException e) {
			throw new CMAppException(e);
		}
		finally {
			releaseResources(conn, ps, rs);
		}
	}


	/**
	 * 
	 * <p>Description: Changes the customized ObjectName</p>
	 *
	 * @param folderID
	 * @param objectID
	 * @param classID
	 * @param objectName
	 * @throws CMAppException
	 **/
	public boolean updateObjectName(CMObjectID folderID, int objectID, int classID, String objectName) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			// This method takes its connection straight from ConnectionFactory, not from
			// getConnection as the other methods do.
			conn = ConnectionFactory.getFactory().getConnection();
			String updateCmd = "UPDATE FOLDERING SET OBJ_UDF_NAME = ? WHERE FOLDERID = ? AND OBJECTID = ? AND CLASSID = ?";
			ps = conn.prepareStatement(updateCmd);
			ps.setString(1, objectName);
			ps.setInt(2, folderID.getObjectID());
			ps.setInt(3,objectID);
			ps.setInt(4, classID);
			ps.executeUpdate();
			return true;
		}
		catch (SQLException e) {
			throw new CMAppException(e);
		}
		finally {
			releaseResources(conn, ps, rs);
		}
	}


	/**
	 * 
	 * <p>Description: To remove a object from a search folder</p>
	 *
	 * @param folderID
	 * @param objectID
	 * @param classID
	 * @return boolean
	 * @throws CMAppException
	 **/
	public boolean removeObject(CMObjectID folderID, int objectID, int classID) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			String deleteCmd = "DELETE FROM FOLDERING WHERE folderid = ? AND objectid = ? AND classid = ?";
			ps = conn.prepareStatement(deleteCmd);
			ps.setInt(1, folderID.getObjectID());
			ps.setInt(2, objectID);
			ps.setInt(3, classID);
			ps.executeUpdate();
			return true;
		}
		catch (SQLException sqle) {
			throw new CMAppException(sqle);
		}
		finally {
			releaseResources(conn, ps, rs);
		}
	}


	/**
	 * 
	 * <p>Description: Save the folder objects which in an order into the folder with ordering... </p>
	 *
	 * @param rvFolderID
	 * @param objectIDs
	 * @param classIDs
	 * @throws CMAppException
	 **/
	public boolean saveToFolder(CMObjectID rvFolderID, int[] objectIDs, int[] classIDs) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps_del = null;
		PreparedStatement ps_ins = null;
		try {
			String deleteCmd = "DELETE FROM FOLDERING WHERE FOLDERID = ?";
			String insertCmd = "INSERT INTO FOLDERING (FOLDERID, OBJECTID, CLASSID,ORDERING,USER_ORDER, OBJ_UDF_NAME) " + "VALUES (?, ?, ?, ?, 0, NULL)";
			conn = getConnection();
			ps_del = conn.prepareStatement(deleteCmd);
			ps_del.setInt(1, rvFolderID.getObjectID());
			// All existing entries are removed first, so the folder ends up holding exactly the
			// given objects.
			ps_del.executeUpdate();
			// A null objectIDs throws a NullPointerException, but only after the folder has
			// already been emptied. classIDs must be at least as long as objectIDs.
			int count = objectIDs.length;
			if (count == 0) {
				return true;
			}
			ps_ins = conn.prepareStatement(insertCmd);
			for (int i = 0; i < count; i++) {
				ps_ins.setInt(1, rvFolderID.getObjectID());
				ps_ins.setInt(2, objectIDs[i]);
				ps_ins.setInt(3, classIDs[i]);
				// Orderings are assigned in descending order. With 3 objects, the first gets 3 and
				// the last gets 1, so the head of the array sorts first under ORDERING DESC.
				ps_ins.setInt(4, count - i);
				ps_ins.addBatch();
			}
			ps_ins.executeBatch();
			
		return true;
		
		}
		catch (SQLException e) {
			throw new CMAppException(e);
		}
		finally {
			// Both statements are released; the connection is released only once, on the second
			// call.
			releaseResources(null, ps_del, null);
			releaseResources(conn, ps_ins, null);
		}
	}


    /**
     * 
     * <p>Description: Save the recent visited objects into a history table</p>
     *
     * @param user
     * @param objectIDs
     * @param classIDs
     * @param nameDesc
     * @return
     * @throws CMAppException
     **/
    public boolean saveVisitedHistory(CMUser user, int[] objectIDs, int[] classIDs, String[] nameDesc)
                                    throws CMAppException {
        Connection conn = null;
        PreparedStatement ps_ins = null;

        try {
            String insertCmd = "INSERT INTO VISIT_HISTORY (USER_ID, OBJECT_ID, CLASS_ID,NAME_DESC,ORDERING) " +
                               "VALUES (?, ?, ?, ?, ?)";
            conn = getConnection();

            // objectIDs, classIDs and nameDesc must have at least count entries each. Ordering
            // starts at 0 here, unlike the folder methods, which start at 1.
            int count = objectIDs.length;

            if (count == 0) {
                return true;
            }

            ps_ins = conn.prepareStatement(insertCmd);

            for (int i = 0; i < count; i++) {
                ps_ins.setInt(1, user.getObjectID());
                ps_ins.setInt(2, objectIDs[i]);
                ps_ins.setInt(3, classIDs[i]);
                ps_ins.setString(4, nameDesc[i]);
                ps_ins.setInt(5, i);
                ps_ins.addBatch();
            }

            ps_ins.executeBatch();

        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            releaseResources(conn, ps_ins, null);
        }

        return true;
    }
    
     
    /**
     * 
     * <p>Description: All parent folder id, which the object is inside, is to be added into session manifest about
     *  to be refreshed, which means to clear the cached folder</p>
     * @param hContext
     * @param oID
     * @param deleteFlag 1 to also remove the object from all folders
     * @throws CMAppException
     **/
  //Convenience method, take one object ID at a time    
  public void refreshParentFolder(IClientContext hContext ,CMObjectID oID, int deleteFlag) throws CMAppException
  {
  	Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rs = null;
      int objID = oID.getObjectID();
      int objClass = oID.getObjClass();
      String sql1 = " SELECT FOLDERID FROM FOLDERING WHERE OBJECTID = ? AND CLASSID = ? ";
      	
      try
      {
      	conn = getConnection();
        // folders themselves (class 4) are not looked up
        if(oID.getObjClass() != 4)
        {
        	
      	  ps = conn.prepareStatement(sql1);
      	  
          ps.setInt(1,objID);
          ps.setInt(2,objClass);
          rs = ps.executeQuery();
          
          
          TransactionInfo tInfo = TransactionInfo.getTransactionInfo(hContext);
          
          while(rs.next())
          {
        	  int fID = rs.getInt(1);
        	  CMObjectID folderID = new CMObjectID(4, fID);
        	  // Each containing folder gets a refresh event in the transaction, so that its cached
        	  // contents are cleared.
        	  tInfo.registerEvent(new CMObjectEvent(1, folderID));        	  
          }
          
          ps.close();
        }
        
        // Only the value 1 removes the object's foldering rows. Any other value leaves membership
        // untouched.
        if (deleteFlag == 1)
        {
          // Data for deleting object.
      	  String sql2 = "DELETE FROM FOLDERING WHERE OBJECTID = ? AND CLASSID = ?";       	  
      	  ps = conn.prepareStatement(sql2);
          ps.setInt(1,objID);
          ps.setInt(2,objClass);
          ps.executeUpdate();
          
        }
      }
      catch (SQLException sqle)
      {
          throw CMAppException.convertException(sqle);
      }
      finally
      {
         releaseResources(conn, ps, rs);
      }
  }
    //Convenience method, take a list of object ID
    public void refreshParentFolder(IClientContext hContext ,List oIDs, int deleteFlag)
    throws CMAppException
    {
    	Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int count;
        // A null or empty list returns before any connection is opened.
        if(oIDs == null || oIDs.size() == 0)
    	  return;
        int length = oIDs.size();
        StringBuffer sql1 = null;
        Iterator iter = oIDs.iterator();
        TransactionInfo tInfo = TransactionInfo.getTransactionInfo(hContext);
        // The connection is taken before the try, so a failure in getConnection leaves nothing to
        // release.
        conn = getConnection();
        try
        {
	        // Objects are queried in chunks of BATCH_SIZE (object, class) pairs. With 300 ids the
	        // loop runs for length 300, 172 and 44, filling 128, 128 and 44 pairs.
	        while(length > 0)
	        {
	        	// the statement is rebuilt only for the first and the last, shorter batch
	        	if((sql1 == null) || (length < BATCH_SIZE))
	        	{
	        		if(sql1 != null)
	        			releaseResources(null, ps, null);
		        	sql1 = new StringBuffer("SELECT FOLDERID FROM FOLDERING WHERE (OBJECTID, CLASSID) IN ((?, ?)");
		        	for(int i = 1; i < BATCH_SIZE && i < length; i++)
		        		sql1.append(", (?, ?)");
		        	sql1.append(")");
		        	ps = conn.prepareStatement(sql1.toString());
	        	}
	        	
	        	int j = 1;
	        	// Every placeholder of the prepared statement gets a value. Slots that have no
	        	// object left are bound as (0, 0).
	        	for(int i = 0; i < BATCH_SIZE && i < length; i++)
	        	{
	        		if(iter.hasNext())
	        		{
	        			CMObjectID oID = (CMObjectID)iter.next();
	        			int objID = oID.getObjectID();
		        		int objClass = oID.getObjClass();
		        		// Folders themselves (class 4) are not looked up. A (0, 0) pair keeps the
		        		// placeholder count intact.
		        		if(objClass != 4)
		        		{
		          			ps.setInt(j++,objID);
		    		        ps.setInt(j++,objClass);
		    		    }
		    		    else //dummy check for folder object;
		    		    {
		    		    	ps.setInt(j++,0);
		    		        ps.setInt(j++,0);		    		    	
		    		    }
	        		}
	        		else
	        		{
	        			ps.setInt(j++,0);
	    		        ps.setInt(j++,0);
	        		}
	        	}
	        	rs = ps.executeQuery();
	          
	        	
	        	while(rs.next())
	        	{
	        		int fID = rs.getInt(1);
	        		CMObjectID folderID = new CMObjectID(4, fID);
	        		tInfo.registerEvent(new CMObjectEvent(1, folderID));        	  
	        	}
	        	releaseResources(null, null, rs);
	        	ps.clearParameters();
	        	// length can drop to zero or below here, which ends the loop. Each chunk consumes
	        	// BATCH_SIZE ids from the iterator, or fewer on the last one.
	        	length -= BATCH_SIZE;
	        }
	        
	        if (deleteFlag == 1)
	        {
	          // Data for deleting object.
		      String sql2 = "DELETE FROM FOLDERING WHERE OBJECTID = ? AND CLASSID = ?";
		      // The select statement has to be released before ps is reassigned, or it would never
		      // be closed.
		      releaseResources(null, ps, rs);
		      ps = conn.prepareStatement(sql2);	
		      // A fresh iterator is needed because the lookup loop above already consumed the
		      // first one.
		      iter = oIDs.iterator();
		      count = 0;
	          while(iter.hasNext())
	          {
	        	CMObjectID oID = (CMObjectID)iter.next();
	        	int objID = oID.getObjectID();
	      		int objClass = oID.getObjClass();
	      		
	          	ps.setInt(1,objID);
	          	ps.setInt(2,objClass);
	          	ps.addBatch();
	          	count++;
	          	// Deletes are sent every 200 rows. This keeps each batch bounded, and the
	          	// remainder is flushed after the loop.
	          	if(count >= 200)
	          	{
	          		ps.executeBatch();
	          		ps.clearBatch();
	          		count = 0;
	          	}
	          }
	          if(count > 0)
	        	ps.executeBatch();
	          
	        }
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
           releaseResources(conn, ps, rs);
        }

        return;

    }
    
    /**
     * 
     * <p>Description: appends the statements deleting the given folders and their foldering entries</p>
     *
     * @param sql
     * @param ids
     * @param classID
     **/
    public void appendSQLStatement(SQLStatement sql, IntArray ids, int classID) {
        for (int i = 0; i < ids.size(); i++) {

            sql.appendDeleteStatement("folder");
            sql.append(new SQLCondition("ID", ids.get(i)));

            sql.appendDeleteStatement("foldering");
            sql.append(new SQLCondition("folderID", ids.get(i)));

            // A folder's membership in parent folders is keyed by its id used as an object id,
            // together with classID.
            sql.appendDeleteStatement("foldering");
            sql.append(new SQLCondition("objectID", ids.get(i)).add("classID", classID));
        }
    }
    
	/**
	 * 
	 * <p>Description: to find out if a query is an allowed global search folder item</p>
	 *
	 * @param queryID
	 **/
	public boolean isObjectInGlobalSearchFolder(int queryID) throws CMAppException {
		ResultSet rs = null;
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			String sql = "select FOLDERID from foldering a, folder b " +
							" where ((a.folderid=b.id and b.IS_PUBLIC=1 and b.OWNER!=0) or (a.folderid=100 and b.id=100)) and a.objectid= ?";
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, queryID);
			rs = ps.executeQuery();
			if (!rs.next()) {
				return false;
			}
		}
		catch (SQLException sqle) {
			throw new CMAppException(sqle);
		}
		finally {
			releaseResources(conn,ps, rs);
		}
		return true;
    }
}
