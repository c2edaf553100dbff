/*
 * Data access for the msatt table, which holds a multi-value attribute as one integer row per
 * value keyed by attID and parentID. save clears the stored rows and, only when the value string
 * is longer than the allowed length, splits it on commas and inserts each piece; the first save
 * variant also sets the parent's overflow flag through SetupDAO by base class. getMsAttValue reads
 * rows back as a delimited string, and the saveAs variants copy rows between parents, either
 * directly or as batch entries on a caller's statement. Methods that open a connection release it
 * in finally.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.DebugUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MsAttDAO extends BaseDAO {
	/**
	 * Created eagerly at class load, so getInstance needs no null check.
	 */
	private static MsAttDAO msAttDAO = new MsAttDAO();
	public static final String DELIMITER = ",";
	/**
	 * Limit used by the first save variant; longer values are kept as msatt rows.
	 */
	public static final int MSATT_MAX_LENGTH = 255;
    public static final ICMLogger LOG = CMLogFactory.getLogger(MsAttDAO.class
    .getName());
	private MsAttDAO() {
	}

	public static MsAttDAO getInstance() {
		return msAttDAO;
	}

	/**
	 * Builds a string with a leading delimiter and one after each value; for example rows 7 and 9
	 * give ",7,9,", and no rows give a string with no characters.
	 */
	public String getMsAttValue(int attID, int parentID) throws CMAppException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		StringBuffer sql = new StringBuffer();
		StringBuffer returnValue = new StringBuffer("");
		sql.append(" select value from msatt where attID = ? and parentID = ? ");
		boolean hasEntered = false;
        try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, attID);
			ps.setInt(2, parentID);
			rs = ps.executeQuery();
			while (rs.next()) {
				if(!hasEntered){
					returnValue.append(DELIMITER);
					hasEntered = true;
				}
				// Read as an int, matching addBatch, which parses each stored piece with
				// Integer.parseInt.
				returnValue.append(rs.getInt("value"));
				returnValue.append(DELIMITER);
			}
		} catch (SQLException e) {
			throw new CMAppException(e);
		} finally {
			releaseResources(conn, ps, rs);
		}
		return returnValue.toString();
	}
    
    /**
     * Maps the base class id to the SetupDAO update for that object type, storing 1 for overflow
     * and 0 otherwise at flagOffset; for example baseClassID 1435 calls updateMfrFlag.
     */
    public void updateOverflowFlag(int baseClassID, int parentID, int flagOffset, boolean overflow) throws CMAppException {
        int flag = overflow?1:0;
        SetupDAO setupDAO = SetupDAO.getInstance();
        switch(baseClassID){
            case 901: 
                setupDAO.updateItemFlag(parentID, flagOffset, flag);
                  break;
            case 931: 
                setupDAO.updateChangeFlag(parentID, flagOffset, flag);
                  break;
            case 1435:
                setupDAO.updateMfrFlag(parentID, flagOffset, flag);
                  break;
            case 1476:
                setupDAO.updateMftPartFlag(parentID, flagOffset, flag);
                  break;
            case 3091:
                setupDAO.updateReportFlag(parentID, flagOffset, flag);
                  break;
            case 3103:
                setupDAO.updatePDPFlag(parentID, flagOffset, flag);
                  break;
            case 4010:
                setupDAO.updateQCRFlag(parentID, flagOffset, flag);
                  break;
            case 4750:
            	setupDAO.updatePSRFlag(parentID, flagOffset, flag);
                  break;
             case 4974:
                setupDAO.updateCustomerFlag(parentID, flagOffset, flag);
                  break;
             case 6145:
                setupDAO.updateFileFolderFlag(parentID, flagOffset, flag);
                  break;
            case 10309:
				setupDAO.updatePriceFlag(parentID, flagOffset, flag);
				break;
             case 11595:
                setupDAO.updateUserFlag(parentID, flagOffset, flag);
                 break;
             case 11749:
                setupDAO.updateSiteFlag(parentID, flagOffset, flag);
                 break;
             case 11976:
                setupDAO.updateUserGroupFlag(parentID, flagOffset, flag);
                 break;
             case 12650:
                setupDAO.updateOutBoundFlag(parentID, flagOffset, flag);
                 break;
             case 17544:
                 // This branch alone passes an extra table argument.
                 setupDAO.updatesupplierFlag(parentID, flagOffset, flag, "ORGANIZATION");
                  break;
             case 2000001115:
                setupDAO.updateSubstanceFlag(parentID, flagOffset, flag);
                 break;
             case 2000001998:
                setupDAO.updateSpecFlag(parentID, flagOffset, flag);
                 break;
             case 2000002893:
                setupDAO.updateMeterialDeclarationFlag(parentID, flagOffset, flag);
                 break;
            case 2000004415:
	            setupDAO.updatePartFamilyFlag(parentID, flagOffset, flag);
					 break;
             default:
                 // Unlisted classes only print a stack trace; no flag is updated and no exception
                 // reaches the caller.
                 new Exception("not support for mulilist flag for base class "+ baseClassID).printStackTrace();
         }
    }
	/**
	 * The flag is updated before rows change, and delete runs every time, so a value of 255
	 * characters or fewer leaves no msatt rows; a 300-character list sets the flag to 1 and
	 * inserts each piece.
	 */
	public boolean save(int attID, int parentID, int parentClass, int flagOffset, int deletePrevRow, String val)
			throws CMAppException {
		boolean overflow = val != null && val.length() > MSATT_MAX_LENGTH; 
        updateOverflowFlag(parentClass, parentID, flagOffset, overflow);
		delete(attID, parentID);
		if(overflow){
			// Each piece must parse as an int, or addBatch throws NumberFormatException.
			String[] propertyIDs = AgileUtil.split(val, DELIMITER);
			addBatch(attID, parentID, propertyIDs);
		}
        return overflow;
	}
	/**
	 * Like the other save, but with a caller-supplied length limit and no overflow flag update.
	 */
	public boolean save(int attID, int parentID, String val, int MSATT_ALLOWED_MAX_LENGTH)
		throws CMAppException {
		boolean overflow = val != null && val.length() > MSATT_ALLOWED_MAX_LENGTH; 
		delete(attID, parentID);
		if(overflow){
			String[] propertyIDs = AgileUtil.split(val, DELIMITER);
			addBatch(attID, parentID, propertyIDs);
		}
		return overflow;
	}
	/**
	 * Copies every msatt row of attID from oldParentID to newParentID in one insert-select.
	 */
	public void saveAs(int attID, int oldParentID, int oldParentClass, int newParentID)
			throws CMAppException {
		copyData(attID, oldParentID, newParentID);
	}
    
    /**
     * Only adds batch entries: the caller owns the statement, prepares it with parameters new
     * parent, old parent and attribute id in that order, and executes the batch.
     */
    public void saveAs(PreparedStatement statement, int attrIds[], int oldParentID, int newParentID) throws CMAppException {
        for (int i = 0; i < attrIds.length; i++) {
            copyData(statement, attrIds[i], oldParentID, newParentID);
        }
    }
    
    private void copyData(PreparedStatement statement, int attrId, int oldParentID, int newParentID) throws CMAppException {
        try {
            int index = 1;
            statement.setInt(index++, newParentID);
            statement.setInt(index++, oldParentID);
            statement.setInt(index++, attrId);
            statement.addBatch();
        } catch (SQLException e) {
            throw new CMAppException(e);
        }
    }
	
	private void copyData(int attID, int oldParentID, int newParentID) throws CMAppException {
		PreparedStatement ps = null;
		Connection conn = null;
		StringBuffer sql = new StringBuffer();
        // attID and newParentID are ints written into the select list, while the source parent and
        // attribute are bound as parameters.
        sql.append(" insert into msatt(attID, parentID, value) select " + attID  + ", " +newParentID +
                ", value from msAtt ");
        
		sql.append(" where parentid = ? and attID = ? ");
        LOG.debug("SQL Statement ===="+ sql.toString());

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			int index = 1;
			ps.setInt(index++, oldParentID);
			ps.setInt(index++, attID);
			ps.execute();
		} catch (SQLException e) {
			throw new CMAppException(e);
		} finally {
			releaseResources(conn, ps, null);
		}
	}	
	/**
	 * All values go in one batch on one connection; null or empty input inserts nothing and opens
	 * no connection.
	 */
	private void addBatch(int attID, int parentID, String[] propertyIDs) throws CMAppException {
		if(propertyIDs == null || propertyIDs.length == 0) return;
		Connection conn = null;
		PreparedStatement ps = null;
		StringBuffer sql = new StringBuffer();
		sql.append(" insert into msatt(attID,parentID,value) values (?,?,?) ");
		DebugUtil.debug("SQL Statement ===="+ sql.toString());

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			// attID and parentID are bound once and kept for every batch entry; only the value
			// parameter changes.
			ps.setInt(1, attID);
			ps.setInt(2, parentID);
			for (int i = 0; i < propertyIDs.length; i++) {
				ps.setInt(3, Integer.parseInt(propertyIDs[i]));
				ps.addBatch();
			}
			ps.executeBatch();
		} catch (SQLException e) {
			throw new CMAppException(e);
		} finally {
			releaseResources(conn, ps, null);
		}
	}
	/**
	 * Removes every value row of the attribute on this parent; both save variants call it before
	 * inserting.
	 */
	public void delete(int attID, int parentID) throws CMAppException {
		PreparedStatement ps = null;
		Connection conn = null;
		StringBuffer sql = new StringBuffer();
		sql.append(" delete from msatt where attID = ? and parentID = ? ");
        LOG.debug("SQL Statement ===="+ sql.toString());

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, attID);
			ps.setInt(2, parentID);
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new CMAppException(e);
		} finally {
			releaseResources(conn, ps, null);
		}
	}
}
