/*
 * Loads an item's attachment table (table ID 5) and then records which changes redline which
 * attachment rows. loadRedlineInfo reads this item's attach_Redline rows in change order, asks the
 * item service for the released change prior to each redline change, and tags every loaded row
 * whose revision, attachment ID and version match with that change's key. The same keys are kept
 * in m_redlineChanges, which hasRedlineAttachment checks.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseAttachmentRow;
import com.jalvono.pc.cmserver.base.BaseCacheAttachment;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

public class ItemCacheAttachment extends BaseCacheAttachment
{
	ItemCacheAttachment(ItemCache parent, int iID)
	{
		super(parent, iID);
	}

	public int getTableID()
	{
		return 5;
	}

	public void loadTable(IClientContext hContext) throws CMAppException
	{
		// The base load must run first, because loadRedlineInfo only tags rows already in this
		// table.
		super.loadTable(hContext);
		loadRedlineInfo(hContext);
	}
	public void loadRedlineInfo(IClientContext hContext) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		IItemService service = IItemService.INSTANCE;
		try
		{
			String sqlcmd = "SELECT chg_id ,attach_id,attach_ver,file_id from attach_Redline where item_id = ? order by chg_id";
			conn = SQLHelper.getConnection();
			ps = conn.prepareStatement(sqlcmd);
			ps.setInt(1, getObjID());
			rs = ps.executeQuery();
			while(rs.next())
			{
				int chg_id = rs.getInt(1);
				int attach_id = rs.getInt(2);
				int attach_ver = rs.getInt(3);
				String file_id = rs.getString(4);
				CMObjectID changeID = new CMObjectID(6000, chg_id);
				
				// Rows are matched on the revision of the released change before the redline
				// change, not on the redline change itself.
				CMObjectID releaseChange = service.getReleasedECOPriorChange(hContext,getCMObjectID(),changeID,new CMObjectID(11760,0));				
				Iterator iter = this.getIterator();
				while(iter.hasNext())
				{
					BaseAttachmentRow row = (BaseAttachmentRow)iter.next();
					if(row.getRevID()==releaseChange.getObjectID() && row.getObjID() == attach_id && row.getVersionNum() == attach_ver)
					{
						row.addRedlineChange(changeID.getKey());
						// The contains check keeps each change key once, even when one change
						// redlines several attachments.
						if(!m_redlineChanges.contains(changeID.getKey()))
							m_redlineChanges.add(changeID.getKey());
					}
						
				}
			}
		}
		catch(SQLException ex)
		{
			throw CMAppException.convertException(ex);
		}
		finally
		{
			 BaseSQLHelper.close(conn, ps, rs);
		}
	}
	private ArrayList m_redlineChanges = new ArrayList();
	public boolean hasRedlineAttachment( CMObjectKey changeKey)
	{
		return m_redlineChanges.contains(changeKey);
	}
}
