/*
 * Abstract table service for ASL rows, each holding a supplier and a site, built on
 * BaseServiceTable. When a row's name or site cell changes, validation copies the resolved
 * supplier and site onto the row and then rejects a supplier/site pair that is already in the
 * cached table. Insert saves and delete saves call the superclass first. They then rebuild a
 * comma-wrapped list of supplier IDs into a mapped attribute. Inserts and deletes also write
 * history entries and set or clear a flag on the owning object when the row count moves between
 * zero and one. Subclasses supply the name and site attribute IDs.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.notification.CMNotifyService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.supplier.ISupplierService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Every row this service reads is cast to BaseASLRow, so subclasses must only ever hold rows of
 * that type.
 */
public abstract class BaseServiceASL extends BaseServiceTable
{
	@Override
	public boolean useDAO()
	{
		return true;
	}

	/**
	 * Every ASL row counts as active when the table loads; the request is not consulted.
	 */
	@Override
	public boolean isRowActive(IClientContext hContext, BaseRow row, RequestLoadTable request) throws CMAppException
	{
		return true;
	}

	/**
	 * Only attributes the request marks dirty are examined, and a null dirty list ends validation
	 * at once. A name change copies the found supplier's object ID and class onto the row. A site
	 * change copies the site cell's ID onto the row. Either change triggers one duplicate check
	 * after the loop.
	 */
	public void rowValidation(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request)
		throws CMAppException
	{
		int[] dirtyIDs = request.getDirtyAttrIDs();
		if (dirtyIDs==null)
		{
			return;
		}
		int attID=0;

		boolean needCheckDupKey=false;
		for (int i=0; i<dirtyIDs.length; i++)
		{
			attID = dirtyIDs[i];
			if (attID==getASLNameAttrID())
			{
				VOCell cell = row.getCellValueByAtt(getASLNameAttrID());
				// The name cell's ID is resolved, as a key of class 17570, through service 17544.
				// The resulting object ID becomes both the row's object ID and its supplier ID.
				CMObjectID supID=ServiceLookup.getService(17544).findObjectByID(
					hContext, new CMObjectKey(17570, cell.getID()), true);
				row.setObjID(supID.getObjectID());
				((BaseASLRow)row).setSupplierID(supID.getObjectID());
				row.setObjClass(supID.getObjClass());
				needCheckDupKey=true;
			}
			else if (attID==getASLSiteAttrID())
			{

				VOCellID cell = (VOCellID)row.getCellValueByAtt(getASLSiteAttrID());
				// A cleared site cell sets site 0, so a stale site ID is not left on the row.
				if (cell != null)
				{
					((BaseASLRow)row).setSiteID(cell.getID());
				}
				else
				{
					((BaseASLRow)row).setSiteID(0);
				}
				needCheckDupKey=true;
			}
		}
		if (needCheckDupKey)
		{
			// The supplier name and number is fetched only to fill the duplicate-key error
			// message.
			String aslName = ((ISupplierService)ServiceLookup.getService(17544)).getSupplierNameAndNumber(hContext,
				new CMObjectID(17570, ((BaseASLRow)row).getSupplierID()));
			int siteId = row.getSiteID();
			// A site given on the request overrides the row's own site ID for the comparison.
			if ( request.getSiteID() != null)
			{
				siteId = request.getSiteID().getObjectID();
			}
			findDupKey(hContext, id, ((BaseASLRow)row).getSupplierID(), siteId, aslName, request);
		}
	}

	/**
	 * Walks the cached table and throws on the first row whose object ID and site ID both equal
	 * the given pair. For classes 10000 and 9000, a match counts only when the row's change ID
	 * equals the request revision's object ID, so one supplier/site pair may appear under
	 * different revisions. For all other classes any match throws. Returns 0 when nothing matches.
	 */
	@Override
	public int findDupKey(IClientContext hContext, CMObjectID id, int supId, int siteId, String supplierName,
			RequestRow request) throws CMAppException
	{
		BaseASLRow row1;
		Iterator iter;
		CMObjectID changeID = request.getRevision();
		IBaseServerTable supTable = loadCachedTable(hContext, id);
		for (iter = supTable.getIterator(); iter.hasNext();)
		{
			row1 = (BaseASLRow) iter.next();
			if (row1.getObjID() == supId && row1.getSiteID() == siteId)
			{
				if (id.getObjClass()==10000 || id.getObjClass()==9000)
				{
					if (row1.getObjectChangeID()==changeID.getObjectID())
					{
						throw new CMAppException(90004,
								PCMessagesI18N.APDM_SUPPLIERALREADYINTABLE,
								supplierName);
					}
				}
				else
				{
					throw new CMAppException(90004,
							PCMessagesI18N.APDM_SUPPLIERALREADYINTABLE,
							supplierName);
				}
			}
		}
		return 0;
	}

	@Override
	public BaseRow getNewRow(IClientContext hContext, CMObjectID id, int cellCtr) throws CMAppException
	{
		// Each new row takes a freshly generated ID from genNewRowID; the cell counter is passed
		// straight through.
		int rowID = genNewRowID();
		return new BaseASLRow(cellCtr, rowID, 0, 0, null);
	}
	/**
	 * Delete a row from the table
	 * @param id
	 * @param request RequestDeleteRow
	 * @return BaseRow
	 */
	@Override
	public BaseRow deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo tInfo) throws
		CMAppException
	{
		// The privilege check must run against the request's revision, so the context's part
		// revision is swapped in for the check and restored after it.
		CMObjectID keepRev = hContext.getRevForPart();
		hContext.setRevForPart(request.getRevision());
		if (!hContext.hasPrivilege(9, id))
		{
			throw new CMAppException(407,
									 PCMessagesI18N.APDM_NOPRIV);
		}
		hContext.setRevForPart(keepRev);
		// The row count and the supplier name are read before the superclass delete, while the row
		// still exists. A count of 1 therefore means this delete empties the table.
		int rowCtr = getRowCtr(hContext, id);
		BaseRow row = getRow(hContext, id, request.getRowID());
		String aslName = ServiceLookup.getService(row.getRelatedCMObjID()).
				getObjectName(hContext, row.getRelatedCMObjID());
		BaseRow rRow = super.deleteRow(hContext, id, request, tInfo);
		BaseServiceHistory hisTable = ServiceLookup.getService(id).getHistoryTable();

		// History entry 148 records the removed row under its supplier name.
		hisTable.appendHistory(hContext, id, 148, 0, null, aslName, null, null, tInfo);

		// Clear the ASL table flag on the object once its last ASL row is removed.
		if(rowCtr == 1)
		{
			// Only classes 1483 and 2000004409 have this flag, at flag index 9 and 3 respectively;
			// other classes are left alone.
			int objClass = id.getObjClass();
			if(objClass == 1483)
			{
				ServiceLookup.getService(id.getObjClass()).setFlag(
							hContext,
							id,
							9,
							false,
                            tInfo);
			}
			else if (objClass == 2000004409)
			{
				ServiceLookup.getService(id.getObjClass()).setFlag(
	                        hContext,
	                        id,
	                        3,
	                        false,
	                        tInfo);
			}
		}
		return rRow;
	}

	protected abstract int getASLNameAttrID();
	protected abstract int getASLSiteAttrID();

	@Override
	public boolean deleteSaveRow(IClientContext hContext, CMObjectID id,
							  RequestRow request, TransactionInfo info) throws
		CMAppException
	{
		// After the superclass delete save, the mapped attribute is rebuilt from the remaining
		// rows. The method returns false whatever the superclass returned.
		super.deleteSaveRow (hContext, id, request, info);
		updateASLMappedAttribute(hContext, id, request, info);
		return false;
	}
	/**
	 * Find the default recipient for pgc
	 * @throws CMAppException
	 */
	protected abstract int getRecipient(IClientContext hContext, int supplierID, int siteID) throws CMAppException;

	@Override
	public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row,
							  RequestRow request, TransactionInfo info) throws
		CMAppException
	{
		// The count is taken before the superclass insert, so 0 here means this insert adds the
		// first row.
		int rowCtr = getRowCtr(hContext, id);
		boolean result = super.insertSaveRow(hContext,id, row, request, info);
		updateASLMappedAttribute(hContext, id, request, info);
		// The row's object ID, set from the supplier during validation, is the supplier whose
		// default recipient is looked up.
		int supplierID = row.getObjID();
		int notifyUserID =0;
		boolean pgcLicense=false;
		// Without the PGC license, notifyUserID stays 0, no recipient is collected and no
		// notification entry is written.
		if (LicenseKeyServer.getInstance().isPGCLicensed())
		{
		    //Default recipient taken from the related supplier
		    notifyUserID = ((ISupplierService)ServiceLookup.getService(17544)).
		                    getDefaultRecipient(hContext, supplierID, 2000008790);
			pgcLicense =true;
		}
		IntArray notifyUserIDArray = new IntArray();
		// Only a recipient ID above 0 is added, so the array may stay empty.
		if (notifyUserID>0)
		{
			notifyUserIDArray.append(notifyUserID);
		}
		String aslName = ServiceLookup.getService(row.getRelatedCMObjID()).
				getObjectName(hContext, row.getRelatedCMObjID());
		BaseServiceHistory hisTable = ServiceLookup.getService(id).getHistoryTable();

		// History entry 147 records the added row under its supplier name.
		hisTable.appendHistory(hContext, id, 147, 0, null, aslName, null, null, info);
		if (pgcLicense)
		{
			CMNotifyService notifyService = CMNotifyService.getCMService();
			if (notifyService.isEnabled())
			{
				int templateId = 0;

				// The notification entry 149 is written only when a template ID above 0 is found
				// for 605 on this object class and that template is enabled. Its recipients are
				// joined with semicolons.
				templateId = notifyService.getTemplateId(605, 0, 0,id.getObjClass());

				if (templateId>0)
				{
					if (notifyService.getTemplate(templateId).isEnabled())
					{

						hisTable.appendHistory(hContext, id, 149, 0, null, null, null, notifyUserIDArray.toString(";"), info);
					}
				}
			}
		}
		//As soon as the object has some ASL row, the object will be marked having ASL/table.
        if(rowCtr == 0)
        {
            // On the first row, the same per-class flag that deleteRow clears is set to true.
            int objClass = id.getObjClass();

            if(objClass == 1483)
            {
                        ServiceLookup.getService(id.getObjClass()).setFlag(
                                    hContext,
                                    id,
                                    9,
                                    true,
                                    info);
            }
            else if (objClass == 2000004409)
            {
                        ServiceLookup.getService(id.getObjClass()).setFlag(
                            hContext,
                            id,
                            3,
                            true,
                            info);
            }
        }
	
		return result;
	}

	/**
	 * Decides whether the mapped attribute should be rebuilt, writes the list to it, and returns
	 * the list, or null when nothing was written. For classes 10000 and 9000 the rebuild is
	 * skipped in three cases: there is no revision; the revision has a non-negative ID but its
	 * class is not 6000, 1450 or 931; or the revision is released, or has ID 0, without being the
	 * latest change. Other classes always go on to the mapping check.
	 */
	public String updateASLMappedAttribute(IClientContext hContext, CMObjectID id,
										   RequestRow request, TransactionInfo info) throws CMAppException
	{
		String strAslList = null;
		boolean needMapASL = true;
		if (id.getObjClass()==10000 || id.getObjClass()==9000)
		{
			CMObjectID changeObj = request.getRevision();
			if (changeObj == null)
			{
				needMapASL = false;
			}
			if (changeObj != null && changeObj.getObjectID()>=0)
			{
				if (changeObj.getObjClass()==6000
					|| changeObj.getObjClass()==1450
					|| changeObj.getObjClass()==931)
				{
					int changeId = changeObj.getObjectID();
					// A released revision, or one with object ID 0, maps only when it is the
					// object's latest change; any other revision of these classes maps.
					if (((BaseServiceRoute)ServiceLookup.getService(changeObj)).inReleaseState(hContext, changeObj)
						|| changeObj.getObjectID() == 0)
					{
						int latestChangeId = ((IBaseRevService)ServiceLookup.getService(id)).getLatestChange(hContext, id, true).getObjectID();
						if (changeId!=latestChangeId)
						{
							needMapASL = false;
						}
					}
				}
				else
				{
					needMapASL = false;
				}
			}
		}
		if (needMapASL)
		{
			int aslAttId = getASLNameAttrID();
			CMAttInfo aslNameAttInfo = AgAdminData.getClassAttribute(id.getObjClass(), aslAttId);
			// Property 794 of the name attribute gives the ID of the attribute that receives the
			// list. A value of 0 or less writes nothing and leaves the result null.
			int mappedAttId = aslNameAttInfo.getPropIntValue( 794 );
			if (mappedAttId>0)
			{
				CMAttInfo mappedMSAttInfo = AgAdminData.getClassAttribute(id.getObjClass(), mappedAttId);
				int uiType = 0;
				if (mappedMSAttInfo != null)
				{
					uiType = mappedMSAttInfo.getUIType();
				}
				// The target attribute must exist and have UI type 5; otherwise the save fails
				// with an invalid-mapping error.
				if (mappedMSAttInfo==null || uiType != 5)
				{
					throw new CMAppException (90208,
											  PCMessagesI18N.PGC_INVALID_ASL_MAPPING);
				}

				// The cached table is invalidated first, so getPartASLList reloads the rows as
				// they stand after this save.
				ObjectAgent.invalidateTable( id, getTableID());
				strAslList = getPartASLList(hContext, id, request);
				updateASLMappedAttInDB(hContext, id, mappedMSAttInfo, strAslList, info);
				// For classes other than 10000 and 9000, the parent's page-two table is
				// invalidated as well after the write.
				if(id.getObjClass()!=10000 && id.getObjClass()!=9000)
				{
					int tableId = getParentObj(id).getPageTwoTable().getTableID();
					ObjectAgent.invalidateTable(id, tableId);
				}
			}
		}
		return strAslList;
	}

	/**
	 * Log a field change in the field history
	 *
	 * @param hContext the context under which the object is being changed
	 * @param id the object ID to log the change with
	 * @param attID the attribute that is changing
	 * @param oldValue the old value of the attribute
	 * @param newValue the new value of the attribute
	 * @param logAlways not used; nothing is logged when the values are equal
	 * @return 0 if nothing was logged; 1 for success
	 * @throws CMAppException if error
	 */
	@Override
	public int logFieldChange(IClientContext hContext, CMObjectID id, int attID, String oldValue, String newValue, boolean logAlways, TransactionInfo tInfo) throws CMAppException
	{
  		// Null values become empty strings so that equals can compare them. For the three listed
  		// attributes, an empty old value counts as "0". For example, with old value null and new
  		// value "0" on 2000004274, both sides end up "0", nothing is logged and 0 is returned.
  		if (oldValue ==null)
		{
			oldValue = "";
		}
		if (newValue == null)
		{
			newValue = "";
		}
		if ((attID == 2000004274
			|| attID == 2000004250
			|| attID == 2000004227)
			&& oldValue.equals(""))
		{
			oldValue = "0";
		}

		if( !oldValue.equals(newValue)){
			// Returns 0 without logging when the object's class has no such attribute.
			CMAttInfo att = AgAdminData.getClassAttribute(hContext, id.getObjClass(), attID);
			if (att == null)
			{
				return 0;
			}

			ServiceLookup.getService(id).getHistoryTable().appendHistory(hContext,
					id, 5, attID,
					oldValue, newValue, null, null, tInfo);
			return 1;

		}
		return 0;
	}

    /**
     * Uses the same normalisation and checks as the other overload, but writes history type 169
     * and stores the supplier number with the entry.
     */
    public int logFieldChange(IClientContext hContext, RequestRow request, CMObjectID id, int attID, String oldValue, String newValue, boolean logAlways, String supplierNumber, TransactionInfo tInfo) throws CMAppException
    {
        if (oldValue == null)
        {
            oldValue = "";
        }
        if (newValue == null)
        {
            newValue = "";
        }
        if ((attID == 2000004274 || attID == 2000004250 || attID == 2000004227) && oldValue.equals(""))
        {
            oldValue = "0";
        }
        if (!oldValue.equals(newValue)) {
            CMAttInfo att = AgAdminData.getClassAttribute(hContext, id.getObjClass(), attID);
            if (att == null)
            {
                return 0;
            }
            BaseServiceHistory hisTable = ServiceLookup.getService(id).getHistoryTable();
            hisTable.appendHistory(hContext, id, 169, attID, oldValue, newValue, null, null, supplierNumber, tInfo);
            return 1;
        }
        else
        {
            return 0;
        }
    }

    /**
     * Logs each changed cell except the name and site cells. Logging happens only when the request
     * does not ask to skip modify history and the row's related object has an ID above 0. The row
     * is returned as it came in.
     */
    @Override
    public BaseRow setCellValue(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo tInfo, int attID, String oldValue) throws CMAppException
    {
        String value = row.getValueByAtt(attID);
        if( !request.isSkipModifyHistoryLogForCreateOnly() )
        {
            if( attID != getASLNameAttrID() && attID != getASLSiteAttrID())
            {
                if( row.getRelatedCMObjID().getObjectID() > 0 )
                {
                    // The related object's name is passed to the history entry as the supplier
                    // number.
                    String supplierNumber = ServiceLookup.getService(row.getRelatedCMObjID()).getObjectName(hContext, row.getRelatedCMObjID());
                    logFieldChange(hContext, request, id, attID, oldValue, value, true, supplierNumber, tInfo);
                }
            }
        }
        return row;
    }

	/**
	 * Writes the list by one of three routes. Flex attributes have their data deleted and
	 * recreated. Base IDs outside 2000008063 to 2000018818 take the overflow-bit route. All other
	 * IDs take the DAO route. Returns false only when a long-value save reports failure.
	 */
	public boolean updateASLMappedAttInDB(IClientContext hContext, CMObjectID id,
										  CMAttInfo attInfo, String value, TransactionInfo tInfo) throws CMAppException
	{
		boolean ret = true;
		if (attInfo.isFlexAtt())
		{
			int[] attIds =
				{
					attInfo.getID()
			};
			// The old flex value for this attribute is deleted first, so a single new text cell
			// holds the list.
			AgileFlexUtil.deleteRowFlexTableDataByAttributes(hContext, id, id.getObjectID(), attIds);
			ArrayList flexDataCollection = new ArrayList();
						AgileFlexData flexData = new AgileFlexData(id.getObjectID(),
								   id.getObjClass(),
								   attInfo.getID(),
								   id.getObjectID());
			flexData.setCellValue(new VOCellText(value));
			flexDataCollection.add(flexData);
			AgileFlexUtil.createObjectAgileFlextTable(hContext, flexDataCollection);
			return ret;
		}

		int objType = AgAdminData.getObjTypeFromClass(id.getObjClass());
		int attID = attInfo.getBaseID();
		boolean writeMS;

		// check if DAO route exists and valid
		if (attID < 2000008063 || attID > 2000018818)
		{ //not DAO MS attribute, use old route
			//check if attribute has been overflow or not,
			// then use the API accordingly
			int offset = getMultiListOverflowBit(attID, objType);
			// A negative offset returns true without writing anything.
			if (offset < 0)
			{
				return ret;
			}
			else
			{
				// Long storage is used when the value reaches 255 characters or the object's flag
				// at that offset is already set. For example, a 300-character list goes through
				// saveMS, while a 20-character list with the flag clear goes to the column.
				writeMS = (value != null && value.length() >= 255) || getParentObj(id).isFlagSet(hContext, id, offset);
			}

			if (!writeMS)
			{
				String tableName = attInfo.getADAtt().getTableName();
				String colName = attInfo.getColName();
				((BaseASLDAO)getTableDAO()).updateASLMappedAttData(hContext, id,
					tableName, colName, value);
				return ret;
			}

			if (!saveMS(hContext, id, objType, offset, attID, value, tInfo))
			{
				ret = false;
			}
		}
		else
		{ // use DAO route to handle MS attribute
			// Null values, or values shorter than MSATT_MAX_LENGTH_LONG, go straight to the
			// column. Longer values are saved through MsAttDAO, and the column then gets ",-1," in
			// their place.
			if (value==null || value.length() < BaseTableDAO.MSATT_MAX_LENGTH_LONG)
			{
				String tableName = attInfo.getADAtt().getTableName();
				String colName = attInfo.getColName();
				((BaseASLDAO)getTableDAO()).updateASLMappedAttData(hContext, id,
					tableName, colName, value);
				return ret;
			}
			else if (!MsAttDAO.getInstance().save(attID, id.getObjectID(),
				value, BaseTableDAO.MSATT_MAX_LENGTH_LONG))
			{
				ret = false;
			}
			String tableName = attInfo.getADAtt().getTableName();
			String colName = attInfo.getColName();
			((BaseASLDAO) getTableDAO()).updateASLMappedAttData(hContext, id, tableName, colName, ",-1,");
		}

		return ret;
	}



	/**
	 * Appends "," and the ID for each row's name cell, then closes with one more comma. For
	 * example, IDs 12 and 40 give ",12,40,", and a table with no usable rows gives "". For classes
	 * 10000 and 9000, only rows whose change ID equals the revision's object ID count, or 0
	 * without a revision. Rows with no name cell are skipped.
	 */
	public String getPartASLList(IClientContext hContext, CMObjectID id, RequestRow request) throws CMAppException
	{
		StringBuffer result = new StringBuffer();
		Iterator iter = (loadCachedTable(hContext, id)).getIterator();
		int changeId = 0;
		CMObjectID changeObj = request.getRevision();
		boolean isItem = (id.getObjClass()==10000 || id.getObjClass()==9000);
		if (changeObj != null && isItem)
		{
			changeId = changeObj.getObjectID();
		}
		while (iter.hasNext())
		{
			BaseASLRow row = (BaseASLRow)iter.next();
			if (isItem && row.getObjectChangeID() != changeId)
			{
				continue;
			}
			VOCell cellValue = row.getCellValueByAtt(getASLNameAttrID());
			if(cellValue == null)
			{
				continue;
			}
			int aslId = cellValue.getID();
			result.append(",").append(aslId);
		}
		if (result.toString()!=null && result.toString().length()>0)
		{
			result.append(",");
		}
		return result.toString();
	}

    @Override
    public int[] getCanAddBaseClasses()
    {
        // Returns the single base class 17544, the service this class also uses for supplier
        // lookups.
        return new int[] {17544};
    }


}
