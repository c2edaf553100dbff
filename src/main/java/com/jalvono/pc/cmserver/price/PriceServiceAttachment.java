/*
 * Attachment table service for price objects, table ID 7, backed by the PriceAttachmentDAO
 * singleton. isRowActive adapts a load request into rowActive, which keeps an attachment row when
 * its revision ID equals the requested change's object ID, or equals 0 when no change is given.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.pc.cmserver.base.BaseAttachmentRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceAttachment;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class PriceServiceAttachment extends BaseServiceAttachment
{
	PriceServiceAttachment()
    {
		setTableDAO(PriceAttachmentDAO.getInstance());
	}

	public boolean useDAO()
	{
		return (true);
	}

	public int getTableID()
	{
		return(7);
	}

	public boolean isRowActive(IClientContext hContext,
								BaseRow baseRow, RequestLoadTable request)
								throws CMAppException
	{
		// The request's site ID is passed as the itemID argument, and the base row must be a
		// BaseAttachmentRow for the cast.
		return (rowActive(hContext, request.getSiteID(),
						request.getChangeID(), (BaseAttachmentRow)baseRow));
	}

	public boolean rowActive(IClientContext hContext, CMObjectID itemID,
							CMObjectID changeID, BaseAttachmentRow attchRow)
							throws CMAppException
	{
		int revID = attchRow.getRevID();
		// Example: with no change, a row with revision ID 0 is active and one with revision ID 42
		// is not.
		if (changeID == null)
            return (revID == 0);

		IPriceService item = (IPriceService)getParentObj(itemID);
		int iChangeID = changeID.getObjectID();

		return (revID == iChangeID);
	}
}
