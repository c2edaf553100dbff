/*
 * Inserts the first cover-page rows of newly created route objects, either one at a time or in
 * JDBC batches. The column list comes from the route DAO of the object class: id, class, subclass,
 * number, flags, version, an optional status column, then the class's custom attribute columns.
 * Fixed columns get one placeholder each, and bind formats from the base class cover the custom
 * ones. Values are bound in that same order, with flags from a new CMObjectFlags and version and
 * status set to zero. Resources are released in finally, and SQL errors are converted to
 * CMAppException.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public abstract class BaseRouteCoverPageDAO extends BaseCoverPageDAO
{
	public BaseRouteCoverPageDAO() {
		super();
	}
	

    public boolean insertRowCreate(
        IClientContext c_ctx,
        int newObjID,
        int objClass,
        int subClass,
        String objNumber)
        throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
		// The cast requires the class's DAO to be a BaseRouteDAO, which supplies the table and
		// column names.
		BaseRouteDAO objectDao=(BaseRouteDAO)getObjectDAO(objClass);
		CMObjectFlags flags = new CMObjectFlags();
		
		// The same attribute id array drives the column list, the bind formats and the binding,
		// which keeps the custom columns and their values aligned.
		int [] attIds = getAllClassTableAttributeIds(c_ctx, objClass, subClass, getTableID());
		String tableName = objectDao.getTableName();
		String statusColumn = objectDao.getStatusColumn();
	    StringBuffer sql = new StringBuffer(256);
	    sql.append("INSERT INTO ").append(tableName);
	    sql.append(" (").append(objectDao.getIDColumn());
	    sql.append(", ").append(objectDao.getClassColumn());
	    sql.append(", ").append(objectDao.getSubclassColumn());
	    sql.append(", ").append(objectDao.getObjectNumberColumn());
	    sql.append(", ").append(objectDao.getObjectFlagsColumn());
	    sql.append(", ").append(objectDao.getObjectVersionColumn());

	    // The status column and its placeholder are added under the same test, so the columns and
	    // the ? marks stay equal in number.
	    if (statusColumn != null)
	    {
	    	sql.append(", ").append(statusColumn);
	    }

	    sql.append(genCreateColumnList(c_ctx, objClass, subClass, getTableID(), tableName, attIds));
	    // Six placeholders, one for each fixed column named above.
	    sql.append(") VALUES (?, ?, ?, ?, ?, ?");

	    if (statusColumn != null)
	    {
			sql.append(", ?");
	    }

	    sql.append(genCreateValueListBindFormat(c_ctx, objClass, subClass, getTableID(), tableName, attIds));
	    sql.append(")");
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            int index = 1;
            ps.setInt(index++, newObjID);
            ps.setInt(index++, objClass);
            ps.setInt(index++, subClass);
            ps.setString(index++, objNumber);
            ps.setString(index++, flags.toString());
            // Version starts at zero, and so does status when the table has that column.
            ps.setInt(index++, 0);
            if (statusColumn != null)
			{
				ps.setInt(index++, 0);
            }
            // bind the values for custom columns.
            index = bindCreateValueList(c_ctx, objClass, subClass, getTableID(), tableName, ps, index, attIds);
            ps.executeUpdate();
            // Returns true whenever executeUpdate does not throw, whatever row count it reports.
            return true;
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            releaseResources(conn, ps, null);
        }
    }

    public boolean insertRowCreate
    (
        IClientContext c_ctx,
        int[] newObjIDs,
        int[] objClasses,
        int[] subClasses,
        String[] objNumbers
    )
        throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        // Table, columns and custom attribute ids are taken from the first entry only and reused
        // for every row; an empty class array fails here with ArrayIndexOutOfBoundsException.
        BaseRouteDAO objectDao=(BaseRouteDAO)getObjectDAO(objClasses[0]);
		CMObjectFlags flags = new CMObjectFlags();
		
		int [] attIds = getAllClassTableAttributeIds(c_ctx, objClasses[0], subClasses[0], getTableID());
		String tableName = objectDao.getTableName();
		String statusColumn = objectDao.getStatusColumn();
	    StringBuffer sql = new StringBuffer(256);
	    sql.append("INSERT INTO ").append(tableName);
	    sql.append(" (").append(objectDao.getIDColumn());
	    sql.append(", ").append(objectDao.getClassColumn());
	    sql.append(", ").append(objectDao.getSubclassColumn());
	    sql.append(", ").append(objectDao.getObjectNumberColumn());
	    sql.append(", ").append(objectDao.getObjectFlagsColumn());
	    sql.append(", ").append(objectDao.getObjectVersionColumn());

	    if (statusColumn != null)
	    {
	    	sql.append(", ").append(statusColumn);
	    }

	    sql.append(genCreateColumnList(c_ctx, objClasses[0], subClasses[0], getTableID(), tableName, attIds));
	    sql.append(") VALUES (?, ?, ?, ?, ?, ?");

	    if (statusColumn != null)
	    {
			sql.append(", ?");
	    }

	    sql.append(genCreateValueListBindFormat(c_ctx, objClasses[0], subClasses[0], getTableID(), tableName, attIds));
	    sql.append(")");
	    int updateCount = 0;
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            int length = newObjIDs.length;
			// The result comes from the input length, not from counts the database returns.
			updateCount = length;
            for (int ii = 0; ii < length; ii++)
            {
                int index = 1;
                ps.setInt(index++, newObjIDs[ii]);
                ps.setInt(index++, objClasses[ii]);
                ps.setInt(index++, subClasses[ii]);
                ps.setString(index++, objNumbers[ii]);
                ps.setString(index++, flags.toString());
    	        ps.setInt(index++, 0);
    		    if (statusColumn != null)
    		    {
    		    	ps.setInt(index++, 0);
        		}
    			// bind variable for custom columns
    			index = bindCreateValueList(c_ctx, objClasses[ii], subClasses[ii], getTableID(), tableName, ps, index, attIds);
    		    ps.addBatch();
    		    // The batch is executed and cleared whenever isReachMaxBatchSize returns true for
    		    // the current index and the total length.
    		    if (isReachMaxBatchSize(ii, length))
				{
					ps.executeBatch();
					ps.clearBatch();
				}
            }
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            releaseResources(conn, ps, null);
        }
        return updateCount > 0;
    }
}
