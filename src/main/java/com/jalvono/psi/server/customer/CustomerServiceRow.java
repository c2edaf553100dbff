/*
 * Customer cover-row service: it binds CustomerCoverPageDAO, reports table ID 0 and subclass
 * attribute 5109, and checks attribute 5110 before handing each cell update to the inherited
 * setCellValue. A failed check throws before the base class sees the update, so nothing is written
 * for that cell.
 */
package com.jalvono.psi.server.customer;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceHistory;
import com.jalvono.pc.cmserver.base.BaseServiceP1;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class CustomerServiceRow extends BaseServiceP1
{

	CustomerServiceRow()
	{
		super();
		setTableDAO(CustomerCoverPageDAO.getInstance());
	}

	public boolean useDAO()
	{
		return true;
	}

	public int getTableID()
	{
		return 0;
	}

	public int getSubclassAttID()
	{
		return 5109;
	}

	public BaseRow setCellValue(IClientContext hContext, CMObjectID table, BaseRow trow, RequestRow request, TransactionInfo tinfo, int att, String sCellValue) throws CMAppException
	{
		// customer name attribute: must be non-blank and must not contain "::"
		if(att == 5110)
		{
			
			String sCustName = trow.getValueByAtt(att);
			if(sCustName == null || sCustName.trim().length() == 0 || sCustName.indexOf("::") != -1)
			{
				
				// The attribute's name is looked up through the table's parent object so the error
				// identifies the rejected field. The check reads the value already stored in the
				// row, so a stored "Acme::East" or "   " throws with code 300.
				CMAttInfo attInfo = getParentObj(table).getAttInfo(hContext, table, att);
				throw new CMAppException(300, PCMessagesI18N.APDM_INVALIDVALUE, attInfo.getAttName());
			}
			
			IBaseServerTable tbTable = loadCachedTable(hContext, table);
			boolean bRowExists = tbTable.getRowCtr() > 0;
			request.getWarningMask();
		}
		// Every other attribute, and 5110 once its check passes, goes to the inherited
		// setCellValue with the same arguments.
		return super.setCellValue(hContext, table, trow, request, tinfo, att, sCellValue);
	}
	
	private BaseServiceHistory getHistoryTable(CMObjectID table) throws CMAppException
	{
		return ServiceLookup.getService(table).getHistoryTable();
	}
}
