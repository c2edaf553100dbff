/*
 * Builds a read-only table of an organization's users. loadTable gets the users that
 * getAllOrgUsers returns for objectID's ID, fetches each user's profile, and appends one row per
 * user holding mail, enabled flag, names, groups, roles, phone and a user cell. The insert,
 * save-as, update and delete methods all return false. The DAO is a singleton reached through
 * getInstance.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellUser;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.user.IUserService;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class SupplierUsersDAO extends BaseTableDAO
{

	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static SupplierUsersDAO m_instance = new SupplierUsersDAO();

	public static SupplierUsersDAO getInstance()
	{
		return m_instance;
	}

	private SupplierUsersDAO()
	{
	}

	public int getTableID()
	{
		return 2;
	}

	public BaseCacheVOTable loadTable(IClientContext hContext,
			CMObjectID objectID) throws CMAppException
	{
		BaseCacheVOTable table = createVOTable();

		try
		{
			// Sets up the attribute list before any row is appended, so an organization with no
			// users still yields an empty table that has its columns.
			setupAttList(hContext, objectID, table);

			IDName users[] = 
				IUserService.INSTANCE.getAllOrgUsers(objectID.getObjectID());

			for (int i = 0; i < users.length; i++)
			{
				int rowid = users[i].getID();

				// One profile lookup per user, so N users cost N service calls.
				VOUserBasic basic = 
					((IBaseUserService)ServiceLookup.getService(11595)).getUserProfile(hContext, rowid);

				// The row is keyed by the user's ID, with the profile's UID passed alongside it.
				BaseRow row = super.appendRow(rowid, basic.getUID(),
						11605, 8, null,
						table);

				row.setValueByAtt(17656,
						new VOCellText(basic.getMailID()));

				row.setValueByAtt(17663,
						new VOCellListValue(basic.getEnabledFlag()));

				row.setValueByAtt(17657,
						new VOCellText(basic.getFirstName()));

				row.setValueByAtt(17680,
						new VOCellText(basic.getGroupsStr()));

				row.setValueByAtt(17660,
						new VOCellText(basic.getRolesStr()));

				row.setValueByAtt(17658,
						new VOCellText(basic.getLastName()));

				row.setValueByAtt(17659,
						new VOCellText(basic.getWorkPhone()));

				// Unlike the text cells, this cell bundles the ID with the name parts, login and
				// language.
				row.setValueByAtt(17661, new VOCellUser(rowid,
						basic.getFirstName(), basic.getMiddleName(), basic.getLastName(),
						basic.getLoginID(), basic.getLangID()));
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			// A failure on any single user aborts the whole load and is wrapped in CMAppException.
			throw new CMAppException(e);
		}
		// the table is returned only when loading succeeded
		return table;
	}

	/**
	 * Ignores every argument and returns false, as do the three methods below.
	 */
	public boolean insertRow(IClientContext hContext,
			CMObjectID parentObjectID,
			BaseRow row,
			RequestRow rowInfo,
			TransactionInfo tInfo)
			throws CMAppException
	{
		return false;
	}

	public boolean insertRowSaveAs(IClientContext hContext,
			CMObjectID parentObjectID,
	        BaseRow row,
	        RequestSaveAs rowInfo,
	        TransactionInfo tInfo)
	        throws CMAppException
	{
		return false;
	}

	public boolean updateRow(IClientContext hContext,
			CMObjectID rowObjectID,
	        BaseRow row,
	        RequestRow rowInfo,
	        TransactionInfo tInfo)
	        throws CMAppException
	{
		return false;
	}

	public boolean deleteRow(IClientContext hContext,
			CMObjectID rowObjectID, 
			RequestRow rowInfo,
			TransactionInfo tInfo)
			throws CMAppException
	{
		return false;
	}
}
