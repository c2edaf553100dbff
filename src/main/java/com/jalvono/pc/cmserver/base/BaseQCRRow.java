/*
 * A row whose value row is a VOQCRRow, keeping its parent id there and its root object, item id,
 * class, subclass and status in fields. getDiscoverObject picks the superclass call by the root's
 * class. marshalRow, after the superclass has marshalled the row, replaces customer and supplier
 * multi-list cells among the visible columns with marshalled values.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOQCRRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class BaseQCRRow extends BaseRow
{

	private CMObjectID m_rootObjID;
	private int m_itemId;
	private int m_itemClass;
    private int m_itemSubclass;
	private int m_statusType;

	public int getStatusType()
	{
		return m_statusType;
	}

	public void setStatusType(int statusType)
	{
		this.m_statusType = statusType;
	}

	public BaseQCRRow()
	{
	}

	public BaseQCRRow(int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags)
	{
		super(cellCtr, rowID, objID, objClass, flags);
	}

	public CMObjectID getParentQCRID()
	{
		// The parent id lives in the value row rather than a field; the cast holds because
		// initVORow creates a VOQCRRow.
		return ((VOQCRRow) getVORow()).getParentQCRCMObjID();
	}

	public void setParentQCRID(CMObjectID pqid)
	{
		((VOQCRRow) getVORow()).setParentQCRID(pqid);
	}

	public BaseRow copyCat(int nVisible)
	{
		BaseQCRRow qcr = (BaseQCRRow) super.copyCat(nVisible);
		// On top of the superclass copy, the parent id, item id and item class are set on the
		// copy.
		qcr.setParentQCRID(getParentQCRID());
		qcr.setItemID(getItemID());
		qcr.setItemClass(getItemClass());
		return qcr;
	}

	public VORow initVORow(int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags)
	{
		// Called to build the value row, so every row of this type carries a VOQCRRow.
		return new VOQCRRow(cellCtr, rowID, objID, objClass, flags);
	}

	protected BaseRow initRow()
	{
		return new BaseQCRRow();
	}

	public CMObjectID getRootObjID()
	{
		return m_rootObjID;
	}

	public void setRootObjID(CMObjectID rootObjID)
	{
		m_rootObjID = rootObjID;
	}

	public int getItemID()
	{
		return m_itemId;
	}

	public void setItemID(int objectId)
	{
		m_itemId = objectId;
	}

	public int getItemClass()
	{
		return m_itemClass;
	}

	public void setItemClass(int classId)
	{
		m_itemClass = classId;
	}

	public int getItemSubclass()
	{
		return m_itemSubclass;
	}

	public void setItemSubclass(int subclassId)
	{
		m_itemSubclass = subclassId;
	}

	public CMDiscover getDiscoverObject(IClientContext hContext)
	throws CMAppException
	{
	    // The root object id must be set first; root classes 17570, 10000, 9000 and 4983 use the
	    // call without a key, and every other class passes the root's key.
	    if ((m_rootObjID.getObjClass() == 17570) ||
	       (m_rootObjID.getObjClass() == 10000) ||
	       (m_rootObjID.getObjClass() == 9000) ||
	       (m_rootObjID.getObjClass() == 4983))
		return super.getDiscoverObject(hContext);
	else
		return super.getDiscoverObject(hContext, m_rootObjID.getKey());
	}
	public BaseRow marshalRow(IClientContext hContext, CMObjectID parentID, int[] attList, int nVisible)
	throws CMAppException
	{
		BaseQCRRow row = (BaseQCRRow) super.marshalRow(hContext, parentID, attList, nVisible);

		VOTableColumnInfo colInfo = row.getColumnInfo();
		int[] vAttList = colInfo.getAttIDList();
		int attID = 0;
		VORow voRow = row.getVORow();
		VOCellMultiList supVOCellMultiList = null;
		VOCellMultiList custVOCellMultiList = null;
		// Only the first nVisible columns are scanned, so the column info must list at least that
		// many attributes.
		for(int ii = 0; ii < nVisible; ii++)
		{
		    attID = vAttList[ii];
		    supVOCellMultiList = null;
		    custVOCellMultiList = null;
		    // Three attributes are treated as customer lists and three as supplier lists; any
		    // other attribute skips to the next column.
		    switch(attID)
		     {
		     case 2000006062:
		     case 2000017370:
		     case 2000017394:
			     custVOCellMultiList = (VOCellMultiList) row.getCellValueByAtt(attID);
			     break;
		     case 2000006068:
		     case 2000017376:
		     case 2000017400:
			     supVOCellMultiList = (VOCellMultiList) row.getCellValueByAtt(attID);
				 break;
			 default:
				 continue;
			}
			// The marshalled value replaces column ii of the value row; if the cell is null, the
			// column keeps its existing value.
			if (supVOCellMultiList != null)
			{
				voRow.setValue(ii, BaseUtil.marshalSupplier(hContext, null, 0, supVOCellMultiList));
			}
			else
			if (custVOCellMultiList != null)
			{
				voRow.setValue(ii, BaseUtil.marshalCustomer(hContext, null, 0, custVOCellMultiList));
			}
		}
		return row;
		
	}
}
