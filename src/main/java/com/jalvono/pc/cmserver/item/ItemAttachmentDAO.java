/*
 * Loads tables of item attachments through the attachment base class, adding redline information.
 * It can also load a table limited to chosen file, attachment and version triples for thumbnails.
 * createVOTable supplies VOTableItemAttachment instances, which the casts in loadTable and
 * loadThumbnailTable need. loadThumbnailTable builds its own query with one bound tuple per
 * thumbnail, fills the table with the base class's result-set reader, then adds redline info. One
 * static instance is shared through getInstance.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.value.VOCellThumbnailID;
import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.VOTableBaseAttachment;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is a singleton data loader for data about Item attachments.
 */
public class ItemAttachmentDAO extends BaseAttachmentDAO
{

    private static ItemAttachmentDAO m_instance = new ItemAttachmentDAO();

    static ItemAttachmentDAO getInstance()
    {
        return m_instance;
    }

    private ItemAttachmentDAO()
    {
	}

    public int getTableID()
    {
        return 5;
    }

    public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID objectID) throws CMAppException
    {
		// The cast needs super.loadTable to return a VOTableItemAttachment.
		VOTableItemAttachment table = (VOTableItemAttachment)super.loadTable(hContext, objectID);
		return table;
	}

	/**
	 * Overriding the method to add loading redline information.
	 */
	public Map loadTables(IClientContext hContext, List objectIDs) throws CMAppException
	{
		// Returns the immutable shared empty map without querying.
		if (objectIDs == null || objectIDs.size() == 0)
			return Collections.EMPTY_MAP;
			
		Map result = super.loadTables(hContext, objectIDs);
		// Adds redline data to the tables already in result.
		loadRedlineInfos(hContext, objectIDs, result);
		return result;
	}
                   
    public BaseCacheVOTable createVOTable()
    {
        return new VOTableItemAttachment();
    }
    
    /**
    * The input VOCellThumbnailID's FileID, FileFolderID and FileFolderVersion may be null.
    */
    public VOTableItemAttachment loadThumbnailTable(IClientContext hContext,
                                                    CMObjectID objectID,
                                                    VOCellThumbnailID[] thumbValues)
                                                    throws CMAppException
    {
    	// One tuple per thumbnail, so two thumbnails give " ((?,?,?),(?,?,?)) ".
    	StringBuffer sb = new StringBuffer();
    	sb.append(" (");
        for(int i = 0; i < thumbValues.length; i++)
        {
            // file ID, folder ID and folder version are bound as parameters
            sb.append("(?,?,?)");
            if(i < thumbValues.length - 1)
            	sb.append(",");
           
        }
        sb.append(") ");
        
        VOTableBaseAttachment table = (VOTableBaseAttachment)createVOTable();
        setupAttList(hContext, objectID, table);
        
        // The attribute list set up for this object decides the extra selected columns. When it is
        // empty, the empty table is returned without any query.
        int[] attList = table.getAttIDList();
        
        int attCtr = 0;
    
        if(attList != null)
            attCtr = attList.length;
        
        if(attCtr == 0)
        {
            return (VOTableItemAttachment)table;
        }
        
        StringBuffer sqlCmd = new StringBuffer();
        sqlCmd.append(" SELECT A.ID, A.ATTACH_ID, A.PARENT_ID, A.PARENT_ID2, A.FILE_ID, A.VERSION, A.ATTACHMENTTYPE, A.FLAGS, C.FLAGS, C.FILENAME, C.UUID,  B.DELETE_FLAG, B.CLASS, E.ID, B.SUBCLASS  ")
      	   .append(genSelectColumnList(hContext, objectID, table))
      	   .append(" , D.CHECKOUT_LOCATION, C.FILE_SIZE, E.CHECKIN_USER , E.REVISION, E.APPROVAL_STATUS, E.LABEL, ").append(AServerDate.DBGetDateFormat("E.VER_DATE"))
		   .append(" from ATTACHMENT B, FILES C, ATTACHMENT_MAP A, VERSION_FILE_MAP D, VERSION E ")
      	   .append("WHERE A.ATTACH_ID = B.ID AND E.VERSION_NUM = A.VERSION AND D.FILE_ID = C.ID AND D.VERSION_ID = E.ID ")
      	   .append( "AND (C.ID, A.ATTACH_ID, A.VERSION) IN " + sb.toString());
      
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        int index = 1;
        try
        {
			conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            for(int i = 0; i < thumbValues.length; i++)
            {
            	VOCellThumbnailID thumbValue = thumbValues[i];
            	ps.setString(index++, thumbValue.getFileID());
            	ps.setString(index++, thumbValue.getFileFolderID());
            	ps.setString(index++, thumbValue.getFileFolderVersion());
            }
            rset = ps.executeQuery();
            // The base reader expects tables keyed by object ID and objects keyed by integer
            // object ID. Here both maps hold only this one object, so every row fills this table.
            Map resultMap = new HashMap();
            Map itemMap = new HashMap();
            resultMap.put(objectID, table);
            itemMap.put(new Integer(objectID.getObjectID()), objectID);
            getDataFromResultSet(hContext, rset, itemMap, resultMap, attCtr, attList);
            loadRedlineInfo(hContext, objectID, table);
            return (VOTableItemAttachment)table;
        }
        catch(SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            // Closes the connection, statement and result set, also when an exception is thrown.
            BaseSQLHelper.close(conn, ps, rset);
        }
    }
}
