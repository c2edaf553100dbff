/*
 * Reads one FOLDER record by the owning object's id into a single five-attribute BaseRow, and
 * keeps its owner and IS_PUBLIC values for the getters below. createFolder, modifyFolder and
 * deleteFolder write FOLDER records from a VOFolderInfo or an id. Each database method takes its
 * own connection from ConnectionFactory and releases it through cleanup in a finally block. Every
 * SQLException is rethrown wrapped in CMAppException. A write that affects anything other than
 * exactly one record fails with an internal-error CMAppException.
 */
package com.jalvono.pc.cmserver.folder;

import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOFolderInfo;
import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

class FolderCacheRow extends BaseCacheTable
{
    /**
     * Access id from the OWNER column, set by loadTable; it stays 0 until loadTable has run.
     */
    private int m_owner;
    
    /**
     * Holds the IS_PUBLIC column value read by loadTable.
     */
    private int m_folderType;

    //////////////////////////////////////////////////////////////////////
    // public and package access methods
    //////////////////////////////////////////////////////////////////////
    public FolderCacheRow(FolderCache parent, int tableID)
    {
        super(parent, tableID);
    }

    public boolean isRedLinable()
    {
        return false;
    }

    public int[] getStdAtts()
    {
        return null;
    }

    public int getTableID()
    {
        // Table id 0 is the id under which FolderCache creates and returns this table.
        return 0;
    }

    public boolean attCustomLoader(IClientContext handle, CMObjectID id, int attID)
    {
        // no custom loaders
        return false;
    }

    public boolean isServerHashMap()
    {
        return false;
    } 

    /**
     * create a new row
     */
    public BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags)
    {
        // Plain BaseRow with no extra fields; loadTable passes null flags here.
        return new BaseRow(columns, rowID, objID, objClass, flags);
    }

    /**
     * load the folder row data
     * 
     * @param handle the client context
     * @throws CMAppException if any errors, such as sql error
     */
    public void loadTable(IClientContext handle) throws CMAppException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        // The owning object's id is both the FOLDER key and, below, the row id and object id of
        // the single row.
        int objID = this.getObjID();

        try
        {
            con = getConnection();
            ps =
                con.prepareStatement("SELECT NAME, DESCRIPTION, OWNER, IS_PUBLIC, ORDERED, OBJVERSION FROM FOLDER WHERE ID = ?");
            ps.setInt(1, objID);
            rset = ps.executeQuery();
            // If no FOLDER record matches, the column reads that follow fail with SQLException,
            // which is rethrown as CMAppException.
            rset.next();

            // get table header info
            int[] attList = new int[] {1, 2, 3, 4, 5};

            // Attribute ids 1 to 5 map in order to result columns 1 to 5: NAME, DESCRIPTION,
            // OWNER, IS_PUBLIC, ORDERED.
            int[] attType =
                new int[] {0, 0, 1, 0, 0};

            int[] dataTypes =
                new int[] {1, 1, 4, 0, 0};

            // The attribute and data type lists must be set before the row is appended, because
            // the row takes its column info from them.
            super.setAttList(attList, attType);
            super.setAttDataTypeList(dataTypes);
            m_owner = rset.getInt(3); // access id for owner

            // create a new row to hold the folder data
            BaseRow voRow = super.appendRow(objID, objID, 4, 5, null);
            // Gives the new row the column layout just set before any value is stored by attribute
            // id.
            voRow.setColumnInfo(super.getColumnInfo());
            voRow.setValueByAtt(1, new VOCellText(rset.getString(1)));
            voRow.setValueByAtt(2, new VOCellText(rset.getString(2)));
            // The owner is stored as a user value built from its access id rather than as a plain
            // number.
            voRow.setValueByAtt(3, CellValueBuilder.createUserValue( rset.getInt(3)));
            m_folderType = rset.getInt(4);
            voRow.setValueByAtt(4, new VOCellNumber(m_folderType));
            voRow.setValueByAtt(5, new VOCellNumber(rset.getInt(5)));
        } catch(SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            // Runs on success and on failure; no result set is passed by the write methods.
            cleanup(con, ps, rset);
        }
    }
    
    /**
     * Inserts all seven columns, including the id, which the caller must supply in the
     * VOFolderInfo.
     */
    public void createFolder(VOFolderInfo folder) throws CMAppException 
    {
        Connection con = null;
        PreparedStatement ps = null;
        try 
        {
            con = getConnection();
            ps = con.prepareStatement("INSERT INTO FOLDER(ID, NAME, DESCRIPTION, OWNER, IS_PUBLIC, ORDERED, OBJVERSION) VALUES (?, ?, ?, ?, ?, ?, ?)");
            ps.setLong(1, folder.getFolderID());
            ps.setString(2, folder.getFolderName());
            ps.setString(3, folder.getDesc());
            ps.setLong(4, folder.getOwner());
            ps.setInt(5, folder.getIsPublic());
            ps.setInt(6, folder.getOrdered());
            ps.setInt(7, folder.getObjVersion());
            // Exactly one inserted record counts as success; any other count becomes an
            // internal-error CMAppException.
            boolean success = ps.executeUpdate() == 1;
            if (!success)
            {
                throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
            }
        }
        catch (SQLException sqe) 
        {
            throw new CMAppException(sqe);
        } 
        finally 
        {
            cleanup(con, ps, null);
        }
    }

    protected boolean needCheckMultiTextAttributes() 
    {
        return false;
    }
    
    public void modifyFolder(VOFolderInfo folder) throws CMAppException 
    {
        Connection con = null;
        PreparedStatement ps = null;
        try 
        {
            con = getConnection();
            ps = con.prepareStatement("UPDATE FOLDER SET NAME=?, DESCRIPTION=?, OWNER=?, IS_PUBLIC=?, ORDERED=?, OBJVERSION=? WHERE ID=?");
            ps.setString(1, folder.getFolderName());
            ps.setString(2,folder.getDesc());
            ps.setLong(3,folder.getOwner());
            ps.setInt(4, folder.getIsPublic());
            ps.setInt(5, folder.getOrdered());
            ps.setInt(6, folder.getObjVersion());
            // The id is bound last because the WHERE clause follows the six SET parameters.
            ps.setLong(7, folder.getFolderID());
            // An id that matches no record updates zero records and so throws.
            boolean success = ps.executeUpdate() == 1;
            if (!success)
            {
                throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
            }
        }
        catch (SQLException sqe) 
        {
            throw new CMAppException(sqe);
        } 
        finally 
        {
            cleanup(con, ps, null);
        }        
    }
    
    /**
     * Deletes by the given id, not by this table's object id; a missing record gives zero affected
     * records and throws.
     */
    public void deleteFolder(long folderID) throws CMAppException 
    {
        Connection con = null;
        PreparedStatement ps = null;
        try 
        {
            con = getConnection();
            ps = con.prepareStatement("DELETE FOLDER WHERE ID = ?");
            ps.setLong(1, folderID);
            
            boolean success = ps.executeUpdate() == 1;
            if (!success)
            {
                throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
            }
        }
        catch (SQLException sqe) 
        {
            throw new CMAppException(sqe);
        } 
        finally 
        {
            cleanup(con, ps, null);
        }        
        
    }
    
    private Connection getConnection() throws SQLException 
    {
        return ConnectionFactory.getFactory().getConnection();
    }

    /**
     * Owner access id from the last loadTable.
     */
    public int getCreateUserID()
    {
        return m_owner;
    }

	/**
	 * IS_PUBLIC value from the last loadTable.
	 */
	public int getFolderType() {
		return m_folderType;
	}

}
