/*
 * Cover-page service that reads and writes through the shared MfrCoverPageDAO instance and guards
 * edits to attribute 1754. A bad value for that attribute is rejected with error 300. A change to
 * an existing value, made while the cached table already holds rows, is stopped once with warning
 * 456. Every other edit, and every edit that passes these checks, goes to the base implementation.
 */
package com.jalvono.pc.cmserver.mfr;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceHistory;
import com.jalvono.pc.cmserver.base.BaseServiceP1;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class MfrServiceRow extends BaseServiceP1
{
	public MfrServiceRow()
	{
		super();
		setTableDAO(MfrCoverPageDAO.getInstance());
	}

	/**
	 * @see com.jalvono.pc.cmserver.base.IBaseService#getTableID()
	 */
	@Override
	public int getTableID()
	{
		return 0;
	}

	@Override
	public boolean useDAO()
	{
		return true;
	}

	/**
	 * Returns the subclass attribute of the service.
	 * 
	 * @see com.jalvono.pc.cmserver.base.IBaseService#getSubclassAttID()
	 */
	@Override
	public int getSubclassAttID()
	{
		return 2544;
	}

	/**
	 * Validates the manufacturer name and warns before renaming a
	 * manufacturer whose cached table already has rows.
	 */
	@Override
	public BaseRow setCellValue(IClientContext hContext, CMObjectID objID,
			BaseRow row, RequestRow request, TransactionInfo tInfo,
			int attID, String oldValue) throws CMAppException
	{
		// Only attribute 1754 is checked here; every other attribute goes straight to the base
		// implementation.
		if (attID == 1754)
		{
			String name = row.getValueByAtt(attID);
			// Rejects null, whitespace-only values and any value containing "::", such as "A::B".
			// The attribute info is fetched only to put its name into the error message.
			if (name == null || name.trim().length() == 0 || name.indexOf("::") != -1)
			{
				CMAttInfo att = this.getParentObj(objID).getAttInfo(hContext, objID, attID);

				throw new CMAppException(
						300,
						PCMessagesI18N.APDM_INVALIDVALUE, att
								.getAttName());
			}
			IBaseServerTable tbTable = loadCachedTable(hContext, objID);
			boolean isObjExist = tbTable.getRowCtr() > 0;
			CMWarning warning = request.getWarningMask();
			// The warning fires only when the request's warning mask lacks 456, the cell had a
			// previous value and the cached table has at least one row. A request that resubmits
			// with 456 set in its mask passes through to the save.
			if (!warning.isSet(456)
					&& oldValue != null && isObjExist)
			{
				CMAppException cme = new CMAppException(
						456,
						PCMessagesI18N.APDM_WARN_MFRNAMECHANGE);
				// The client context's options are attached to the exception before it is thrown.
				cme.setOptions(hContext);
				throw cme;
			}
		}
		return super.setCellValue(hContext, objID, row, request, tInfo,
				attID, oldValue);
	}

	/**
	 * Looks up the service registered for the given object ID and returns that service's history
	 * table.
	 */
	private BaseServiceHistory getHistoryTable(CMObjectID id)
			throws CMAppException
	{
		return ServiceLookup.getService(id)
				.getHistoryTable();
	}

}
