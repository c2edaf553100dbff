/*
 * Builds paged, filtered client copies of a cached folder-contents table, and blocks every row
 * edit through it. Each marshalTable overload reads the cached server table through
 * loadCachedTable and drops rows the caller may not see. The checks cover privileges and, in the
 * folder overload, licenses, the request's ObjectFilterMask, the user's type flags and home
 * organization. A surviving row inside the requested window is copied, given action flags by
 * setRowFlags and, for some classes, new display text by resetRowValue, then appended to the
 * result. Three counters travel with the result: rows dropped for missing privileges, rows that
 * passed the filters, and rows actually returned. The save, update, delete and save-as hooks all
 * return false.
 */
package com.jalvono.pc.cmserver.folder;

import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.admin.server.rolepriv.PrivMask;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.cs.query.IQueryService;
import com.jalvono.cs.query.QueryService;
import com.jalvono.cs.query.QueryUtil;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.report.IReportService;
import com.jalvono.pc.cmserver.request.RequestLoadFolderTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.ObjectFilterMask;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.util.BitSet;
import java.util.Iterator;

public class FolderServiceCollection extends BaseServiceTable
{

    public int getTableID()
    {
        return 1;
    }

    /**
     * Rows of class 5 or 4 pass without any check; every other class is decided by the inherited
     * check.
     */
    public boolean hasDiscoverPrivilege(IClientContext context, IBaseRow row)
        throws CMAppException
    {
        int classID = row.getObjClass();
        if(classID == 5 || classID == 4)
            return true;
        else
            return super.hasDiscoverPrivilege(context, row);
    }

    /**
     * Replaces a copied row's display text with admin list values looked up by the row's object
     * ID. Class 5 uses list 4461, class 4 uses list 4459 and class 8010 uses list 7021; the
     * description always comes from list 7022. Rows of any other class are left as they are. Any
     * exception ends the method quietly, so values already written stay in place.
     */
    private void resetRowValue(BaseRow cpRow)
    {
        String oldValue = cpRow.getValue(0);
        String desc = cpRow.getValue(1);
        try
        {
            int classID = cpRow.getObjClass();
            int iD = cpRow.getObjID();
            int listID = -1;
            switch(classID)
            {
            case 5: // '\005'
                listID = 4461;
                break;

            case 4: // '\004'
                try
                {
                    // For a folder row with a non-empty description, the lookup ID is parsed from
                    // column 0 instead of the object ID. If column 0 is not numeric, the parse
                    // failure is ignored and the object ID is kept.
                    if(desc != null && !desc.equals(""))
                        iD = Integer.parseInt(oldValue);
                }
                catch(Exception e) { }
                listID = 4459;
                break;

            case 8010:
                listID = 7021;
                break;

            default:
                break;
            }
            if(listID > 0)
            {
                String newDesc = ADList.getListItemValueByID(7022, iD);
                String newValue = ADList.getListItemValueByID(listID, iD);
                // A reference row gets flag 38, and only column 1 is replaced. Otherwise a private
                // (isPublic 0) class 8010 row whose two columns place " : " differently is
                // rewritten as name plus description. For example, column 0 "R : D" against column
                // 1 "D" gives 2 versus -1. That case returns at once, skipping the block for class
                // 8010 below.
                if(cpRow instanceof FolderCollectionRow)
                {
                    if(((FolderCollectionRow)cpRow).isReference())
                    {
                        cpRow.setFlag(38, true);
                        if(newValue != null)
                            cpRow.setValue(1, newValue);
                    } else
                    if(newValue != null)
                        if(((FolderCollectionRow)cpRow).getIsPublic() == 0 && oldValue.lastIndexOf(" : ") != desc.lastIndexOf(" : ") && classID == 8010)
                        {
                            cpRow.setValue(0, newValue + " : " + newDesc);
                            cpRow.setValue(1, newDesc);
                            cpRow.setValue(2, newValue + " : " + newDesc);
                            return;
                        } else
                        {
                            // Every other non-reference row shows the list value in both the name
                            // and description columns.
                            cpRow.setValue(0, newValue);
                            cpRow.setValue(1, newValue);
                        }
                } else
                if(newValue != null)
                    cpRow.setValue(0, newValue);
            }
            // Class 8010 rows that did not return early get the list 7022 text in columns 1 and 2.
            // This overwrites any description column 1 received above.
            if(classID == 8010)
            {
                String newValue = cpRow.getValue(1);
                newValue = ADList.getListItemValueByID(7022, iD);
                if(newValue != null)
                {
                    cpRow.setValue(1, newValue);
                    cpRow.setValue(2, newValue);
                }
            }
        }
        catch(Exception e)
        {
            return;
        }
    }

    /**
     * Serves a generic table request, where startAt is a 1-based position among the visible rows.
     * A startAt and range of 0 and 0 return everything. With startAt 11 and range 10, visible rows
     * 11 to 20 are returned; with startAt 5 and range 0, everything from row 5 onward is returned.
     */
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request)
        throws CMAppException
    {
        int startAt = request.getStartAt();
        int range = request.getRange();
        IBaseServerTable tbTable = loadCachedTable(hContext, id);
        int attListID[] = tbTable.getAttIDList();
        tbTable.getAttCtr();
        tbTable.getRowCtr();
        // Rows are appended to the table produced by copyCat; the cached table itself is only
        // iterated.
        IBaseServerTable cpTable = tbTable.copyCat();
        int rowsMissing = 0;
        int curRowCount = 0;
        BaseRow cpRow = null;
        Iterator iter = tbTable.getIterator();
        int nVisible = tbTable.getNumberVisibleClientColumen();
        boolean fetchAll = startAt == 0 && range == 0;
        int maxRow = 0;
        if(!fetchAll)
        {
            if(startAt == 0)
                startAt = 1;
            if(range == 0)
                maxRow = 0x7fffffff;
            else
                maxRow = startAt + range - 1;
        }
        while(iter.hasNext()) 
        {
            BaseRow row = (BaseRow)iter.next();
            int objClass = row.getObjClass();
            // Report rows are checked against privilege 12 on their related object, with the row's
            // subclass applied. A denied row is counted as missing and takes no position in the
            // paging count.
            if(objClass == 8010 || objClass == 8020 || objClass == 8030)
            {
                CMObjectID reportObj = row.getRelatedCMObjID();
                reportObj.setSubClass(row.getObjSubclass());
                if(!hContext.hasPrivilege(12, reportObj))
                {
                    rowsMissing++;
                    continue;
                }
            }
            // Only rows that passed the privilege check are counted, so the window and the total
            // both refer to visible rows.
            curRowCount++;
            if(!fetchAll)
                if(curRowCount < startAt || curRowCount > maxRow)
                    continue;
            cpRow = marshalRow(hContext, id, row, attListID, nVisible);
            setRowFlags(hContext, cpRow);
            // Evaluation stops early for non-folder rows, so the FolderCollectionRow casts run
            // only on class 4 rows. Folder rows with isPublic 0, 1, 31 or 33 keep their stored
            // text.
            if(cpRow.getObjClass() != 4 || ((FolderCollectionRow)cpRow).getIsPublic() != 0 && ((FolderCollectionRow)cpRow).getIsPublic() != 31 && ((FolderCollectionRow)cpRow).getIsPublic() != 33 && ((FolderCollectionRow)cpRow).getIsPublic() != 1)
                resetRowValue(cpRow);
            cpTable.appendRow(cpRow, true);
        }
        cpTable.setRowMissing(rowsMissing);
        // The total reports every visible row, not just those inside the returned page.
        cpTable.setTotalCacheRows(curRowCount);
        return (IBaseClientTable)cpTable;
    }

    /**
     * Serves a folder browse request. Here startAt is zero-based: it is incremented before the
     * window is computed. fetchAll is decided from the raw values first, so 0 and 0 still return
     * everything. Otherwise startAt 20 with range 20 returns passing rows 21 to 40. The later
     * check for 0 is reached only when the request's startAt is -1.
     */
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadFolderTable request)
        throws CMAppException
    {
        CMObjectID homeFolder = request.getHomeFolder();
        CMObjectID myInboxFolder = request.getMyInboxFolder();
        ObjectFilterMask filterMask = request.getFilterMask();
        int startAt = request.getStartAt();
        int range = request.getRange();
        IBaseServerTable tbTable = loadCachedTable(hContext, id);
        int rowsToClient = 0;
        VOTable cpTable = (VOTable)tbTable.copyCat();
        // Column headers of the copy are relabeled with localized text before any rows are added.
        refreshColumnInfo(hContext, id, cpTable);
        int rowsMissing = 0;
        int curRowCount = 0;
        FolderCollectionRow cpRow = null;
        Iterator iter = tbTable.getIterator();
        int nVisible = tbTable.getNumberVisibleClientColumen();
        boolean fetchAll = startAt == 0 && range == 0;
        int maxRow = 0;
        startAt++;
        if(!fetchAll)
        {
            if(startAt == 0)
                startAt = 1;
            if(range == 0)
                maxRow = 0x7fffffff;
            else
                maxRow = startAt + range - 1;
        }
        // The user's license level and admin privilege bits are read once, before the loop, and
        // reused for every row.
        IReportService rService = IReportService.INSTANCE;
        VOUserInfo userInfo = ((IBaseUserService)ServiceLookup.getService(11595)).getUserProfile(hContext, hContext.getUserID());
        int userLicense = userInfo.getLicense();
        BitSet privSet = ((PrivMask)hContext.getPrivMask()).getAdminPrivBitSet();
        while(iter.hasNext()) 
        {
            FolderCollectionRow row = (FolderCollectionRow)iter.next();
            int objClass = row.getObjClass();
            int objId = row.getObjID();
            // When the folder being listed is the request's home folder or inbox folder, each row
            // must also pass filterInboxFolder.
            if((id.getKey().equals(homeFolder.getKey()) || id.getKey().equals(myInboxFolder.getKey())) && !filterInboxFolder(hContext, row, homeFolder, myInboxFolder))
                continue;
            // Inside folders 166 and 173, every row except ID 261 must share a user-type flag with
            // the current user.
            if(isCommonFolder(id) && row.getID() != 261 && !filterQuery(hContext, row))
                continue;
            if(objId == 358 && !LicenseKeyServer.getInstance().isACSLicensed())
                continue;
            if(objId == 51 && !LicenseKeyServer.getInstance().areProductsLicensed())
                continue;
            // The user's own inbox folder is never listed as a child row.
            if(objId == myInboxFolder.getKey().getObjID() && objClass == 4)
                continue;
            if(objId == 118 && objClass == 8010 && !LicenseKeyServer.getInstance().isACSLicensed())
                continue;
            if((objClass == 8020 || objClass == 8030) && !LicenseKeyServer.getInstance().areCustomReportsLicensed())
                continue;
            // The filter-mask and license checks here, like all rejections outside the privilege
            // branch below, drop rows without counting them as missing.
            if(!filterMask.isObjectTypeSet(objClass))
                continue;
            if((objClass == 18022 || objClass == 18387) && filterMask.isOnlyRootProgramBit() && !row.isRootProgram())
                continue;
            // For this fixed group of classes, when the mask asks for the none-released-change
            // bit, rows not marked as released changes are dropped.
            if((objClass == 10516 || objClass == 6000 || objClass == 7000 || objClass == 8000 || objClass == 11000 || objClass == 1450 || objClass == 11907) && filterMask.isNoneReleasedChangeBit() && !row.isRelasedChange())
                continue;
            if(objClass == 17570 && filterMask.getActiveSupplierOnly() && isInactiveSupplier(hContext, row))
                continue;
            if(objClass == 4)
            {
                if(!filterReportFolder(hContext, row))
                    continue;
                if(!filterOnUserHomeOrg(hContext, row))
                    continue;
                // Under the cannot-add-to filter, folders 166 and 173 are dropped. So are folders
                // with isPublic 1 or 2 when the user lacks privilege 7.
                if(filterMask.getFilterCannotAddTo() && (objId == 166 || objId == 173 || (row.getIsPublic() == 1 || row.getIsPublic() == 2) && !hContext.hasPrivilege(7)))
                    continue;
                if((filterMask.getFilterCannotSaveAs() || filterMask.getExcludeRecycleBin()) && row.getObjID() == 173)
                    continue;
            } else
            if(objClass == 5)
            {
                // A query row is judged by the class its query type resolves to. That class is 0
                // when the type is unknown and -1 when the query type is -1.
                int queryType = row.getQueryType();
                int queryObjClass = getQueryObjClass(queryType);
                if(!filterOnUserHomeOrg(hContext, row))
                    continue;
                if(!filterMask.isQueryTypeSet(queryObjClass))
                    continue;
                // Users with license 0 see only queries whose target class passes
                // filterForRestrictedUser.
                if(userLicense == 0 && !filterForRestrictedUser(queryType))
                    continue;
                if(filterMask.getFilterCannotSaveAs() && (row.getIsPublic() == 2 || isHiddenPublicQuery(row.getObjID())))
                    continue;
                if(filterMask.getClassSubclassOnly() && isBaseClass(queryType))
                    continue;
                // The class-level discovery check runs only when the query resolves to a real
                // class, that is, a positive ID.
                if(queryObjClass > 0 && !hContext.hasDiscPrivOnClass(queryObjClass))
                    continue;
                if(isSkipForActionItems(hContext, queryObjClass, row))
                    continue;
                // Queries 540 and 538 also require admin privilege bits 13 and 26 respectively.
                if(objId == 540 && !privSet.get(13))
                    continue;
                if(objId == 538 && !privSet.get(26))
                    continue;
            } else
            {
        	// All classes other than folders and queries reach this branch. The discovery checks
        	// apply only when the server setting is on, and rows they reject are the only ones
        	// counted as missing.
        	boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
            	if(fDiscPriv)
            	{
            		if(objClass != 8010 && objClass != 8020 && objClass != 8030)
            		{
                            if(!hasDiscoverPrivilege(hContext, row))
                            {
                                rowsMissing++;
                                continue;
                            }
            		} else
            		{
                            // Report rows use privilege 23 on the related object, with the row's
                            // subclass applied, instead of the discovery check.
                            CMObjectID reportObj = row.getRelatedCMObjID();
                            reportObj.setSubClass(row.getObjSubclass());
                            if(!hContext.hasPrivilege(23, reportObj))
                            {
                                rowsMissing++;
                                continue;
                            }
            		}
            	}
                // The restricted-license test here is applied to the row's own class, not to a
                // query target.
                if(userLicense == 0 && !filterForRestrictedUser(objClass))
                    continue;
            }
            // curRowCount counts every row that passed the filters above, and the paging window is
            // measured against it.
            curRowCount++;
            if(!fetchAll)
                if(curRowCount < startAt || curRowCount > maxRow)
                    continue;
            // This check comes after counting. A dropped report with ID 7 therefore still occupies
            // a window position and is included in the total, though it is never returned.
            if(objClass == 8010)
            {
                int rptId = rService.getReportID(hContext, row.getRelatedCMObjID().getKey());
                if(!CMDataSourceManager.isWhereUsedSupported() && rptId == 7)
                    continue;
            }
            cpRow = (FolderCollectionRow)row.copyCat(nVisible);
            setRowFlags(hContext, cpRow);
            // Display text is rewritten for non-folder rows, for folders whose isPublic is not 0,
            // 1, 31 or 33, and always for folder 51.
            if(cpRow.getObjClass() != 4 || cpRow.getIsPublic() != 0 && cpRow.getIsPublic() != 31 && cpRow.getIsPublic() != 33 && cpRow.getIsPublic() != 1 || cpRow.getObjClass() == 4 && cpRow.getObjID() == 51)
                resetRowValue(cpRow);
            if(objClass == 8010 || objClass == 8020 || objClass == 8030)
            {
                CMObjectID reportObj = row.getRelatedCMObjID();
                reportObj.setSubClass(row.getObjSubclass());
                // For report rows, flag 0 on the copy is true only when the report service allows
                // action 38 and privilege 12 is held on the related object.
                boolean canExecute = rService.canIDoThis(hContext, reportObj, null, 38);
                cpRow.setFlag(0, canExecute && hContext.hasPrivilege(12, reportObj));
            }
            cpTable.appendRow(cpRow, true);
            rowsToClient++;
        }
        // rowsToClient counts rows actually appended. It can be smaller than the window because of
        // the report ID 7 skip above.
        cpTable.setTotalReturnedCacheRows(rowsToClient);
        cpTable.setRowMissing(rowsMissing);
        cpTable.setTotalCacheRows(curRowCount);
        return cpTable;
    }

    /**
     * Relabels columns by attribute ID: attribute 6 gets the localized folder name text, and
     * attributes 7 and 9 both get the description text. Other columns keep their names through
     * continue. The new name is stored by position i, which matches the attribute's index in the
     * ID list. The method does nothing when the column info or its ID list is null.
     */
    private void refreshColumnInfo(IClientContext hContext, CMObjectID objID, IBaseServerTable table)
        throws CMAppException
    {
        VOTableColumnInfo colInfo = table.getColumnInfo();
        if(colInfo == null)
            return;
        int attrIDs[] = colInfo.getAttIDList();
        if(attrIDs == null)
            return;
        int count = attrIDs.length;
        for(int i = 0; i < count; i++)
        {
            int attID = attrIDs[i];
            String attName = colInfo.getAttName(attID);
            switch(attID)
            {
            case 9: // '\t'
                attName = hContext.getMessageText("IDS_Folder_Description");
                break;

            case 6: // '\006'
                attName = hContext.getMessageText("IDS_Folder_Name");
                break;

            case 7: // '\007'
                attName = hContext.getMessageText("IDS_Folder_Description");
                break;

            default:
                continue;
            }
            colInfo.setAttNameByCol(i, attName);
        }

    }

    /**
     * Only query 532 counts as hidden, and only the cannot-save-as filter uses this.
     */
    public boolean isHiddenPublicQuery(int queryID)
    {
        return queryID == 532;
    }

    /**
     * Returns false without using the row, request or transaction; the three save hooks below do
     * the same.
     */
    public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info)
        throws CMAppException
    {
        return false;
    }

    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info)
        throws CMAppException
    {
        return false;
    }

    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info)
        throws CMAppException
    {
        return false;
    }

    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request, TransactionInfo info)
        throws CMAppException
    {
        return false;
    }

    /**
     * Returns true to keep a row of the home or inbox folder. Folder 100, the user's inbox, and
     * rows whose column 0 is "2" are kept at once. Any other object is looked up by ID, and a
     * CMAppException from that lookup drops the row. A non-folder object that is found is kept.
     */
    protected boolean filterInboxFolder(IClientContext hContext, BaseRow row, CMObjectID homeFolder, CMObjectID myInboxFolder)
        throws CMAppException
    {
        int folderID = row.getObjID();
        int classID = row.getObjClass();
        if(folderID == 100)
            return true;
        if(folderID == myInboxFolder.getKey().getObjID())
            return true;
        if(row.getValue(0).equals(Integer.toString(2)))
            return true;
        IBaseService bs = ServiceLookup.getService(classID);
        CMObjectID objID = new CMObjectID(classID, folderID);
        try
        {
            bs.findObjectByID(hContext, objID.getKey(), true);
            if(classID != 4)
                return true;
        }
        catch(CMAppException e)
        {
            return false;
        }
        // For folders, an attribute 4 value of "0" keeps the row. Otherwise a per-folder bit of
        // the user's type flags decides; for example, folder 104 is kept when bit 1 is set.
        if(bs.getAttrValue(hContext, objID, 4).equals(String.valueOf(0)))
            return true;
        boolean result = false;
        CMObjectFlags userType = hContext.getHomeFolder().getUserType();
        switch(folderID)
        {
        case 60: // '<'
            result = userType.get(10);
            break;

        case 166: 
            result = userType.get(48);
            break;

        case 173: 
            result = userType.get(37);
            break;

        // The default label sits among the cases, but Java matches case labels wherever they
        // appear, so folders 101 to 172 still reach their own bits. Folder IDs with no case return
        // false.
        default:
            break;

        case 101: // 'e'
            result = userType.get(0);
            break;

        case 104: // 'h'
            result = userType.get(1);
            break;

        case 167: 
            result = userType.get(2);
            break;

        case 168: 
            result = userType.get(3);
            break;

        case 169: 
            result = userType.get(4);
            break;

        case 170: 
            result = userType.get(5);
            break;

        case 171: 
            result = userType.get(6);
            break;

        case 172: 
            result = userType.get(7);
            break;
        }
        return result;
    }

    /**
     * Builds a bit mask from the user's license and profile and maps it to a folder type code.
     * Bits 4 and 16 are always set, so the mask is always one of 20 to 23 or 28 to 31. For
     * example, license 51 present plus both search options gives 1|2|4|8|16 = 31, which maps to
     * 12. Without the license and with neither option, the mask is 20, which maps to 6.
     */
    protected int getCurrentFolderType(IClientContext hContext)
        throws CMAppException
    {
        VOUserInfo userInfo = ((IBaseUserService)ServiceLookup.getService(11595)).getUserProfile(hContext, hContext.getUserID());
        int userType = 0;
        LicenseKeyServer licKeySvr = LicenseKeyServer.getInstance();
        if(licKeySvr.isLicensePresent(51))
            userType |= 1;
        userType |= 4;
        userType |= 0x10;
        if(userInfo.isCompEngrSearch())
            userType |= 2;
        if(userInfo.isChangeAnalystSearch())
            userType |= 8;
        int currFolderType;
        switch(userType)
        {
        case 0: // '\0'
        case 2: // '\002'
        case 16: // '\020'
        case 18: // '\022'
        case 32: // ' '
        case 34: // '"'
            currFolderType = 2;
            break;

        case 3: // '\003'
        case 19: // '\023'
        case 35: // '#'
            currFolderType = 9;
            break;

        case 1: // '\001'
        case 17: // '\021'
        case 33: // '!'
            currFolderType = 13;
            break;

        case 9: // '\t'
        case 25: // '\031'
        case 41: // ')'
            currFolderType = 14;
            break;

        case 4: // '\004'
        case 5: // '\005'
        case 6: // '\006'
        case 20: // '\024'
        case 21: // '\025'
        case 22: // '\026'
        case 36: // '$'
        case 37: // '%'
        case 38: // '&'
            currFolderType = 6;
            break;

        case 7: // '\007'
        case 23: // '\027'
        case 39: // '\''
            currFolderType = 11;
            break;

        case 8: // '\b'
        case 10: // '\n'
        case 24: // '\030'
        case 26: // '\032'
        case 40: // '('
        case 42: // '*'
            currFolderType = 8;
            break;

        case 11: // '\013'
        case 27: // '\033'
        case 43: // '+'
            currFolderType = 10;
            break;

        case 12: // '\f'
        case 13: // '\r'
        case 14: // '\016'
        case 28: // '\034'
        case 29: // '\035'
        case 30: // '\036'
        case 44: // ','
        case 45: // '-'
        case 46: // '.'
            currFolderType = 7;
            break;

        case 15: // '\017'
        case 31: // '\037'
        case 47: // '/'
            currFolderType = 12;
            break;

        case 49: // '1'
            currFolderType = 16;
            break;

        case 48: // '0'
            currFolderType = 15;
            break;

        case 50: // '2'
            currFolderType = 17;
            break;

        case 51: // '3'
            currFolderType = 18;
            break;

        case 56: // '8'
        case 58: // ':'
            currFolderType = 21;
            break;

        case 55: // '7'
            currFolderType = 20;
            break;

        case 52: // '4'
        case 53: // '5'
        case 54: // '6'
            currFolderType = 19;
            break;

        case 57: // '9'
            currFolderType = 22;
            break;

        case 59: // ';'
            currFolderType = 23;
            break;

        case 61: // '='
        case 62: // '>'
            currFolderType = 24;
            break;

        case 63: // '?'
            currFolderType = 25;
            break;

        case 60: // '<'
            currFolderType = 24;
            break;

        default:
            currFolderType = 34;
            break;
        }
        return currFolderType;
    }

    /**
     * Keeps a row when any of bits 0 to 21 is set in both the row's flags and the user's type
     * flags. If either flag set is null, the row is rejected.
     */
    protected boolean filterQuery(IClientContext hContext, BaseRow row)
        throws CMAppException
    {
        row.getObjID();
        row.getObjClass();
        CMObjectFlags queryFlags = row.getFlags();
        CMObjectFlags userType = hContext.getHomeFolder().getUserType();
        if(queryFlags == null || userType == null)
            return false;
        int uLen = userType.length();
        for(int i = 0; i <= 21; i++)
            if(queryFlags.get(i) && uLen >= i && userType.get(i))
                return true;

        return false;
    }

    /**
     * Resolves a query type to a class ID. A type of -1 is returned unchanged. A dictionary node
     * of type 5 or 16 is itself the class, and a type 13 subclass node yields its parent class. A
     * missing node or any other node type gives 0. subclassID is computed but not returned.
     */
    protected int getQueryObjClass(int queryType)
        throws CMAppException
    {
        int classID = 0;
        int subclassID = 0;
        if(queryType == -1)
            return -1;
        ADNode node = ADictionary.getInstance().getNodeByID(queryType);
        if(node == null)
        {
            classID = 0;
            subclassID = 0;
        } else
        if(node.getObjType() == 5 || node.getObjType() == 16)
        {
            classID = queryType;
            subclassID = 0;
        } else
        if(node.getObjType() == 13)
        {
            classID = ((ADSubClass)node).getClassID();
            subclassID = queryType;
        }
        return classID;
    }

    /**
     * True only for a dictionary node of type 16. A lookup that fails or finds nothing gives
     * false.
     */
    private boolean isBaseClass(int queryType)
    {
        ADNode node = null;
        try
        {
            node = ADictionary.getInstance().getNodeByID(queryType);
        }
        catch(Exception e) { }
        if(node == null)
            return false;
        if(node.getObjType() == 16)
            return true;
        return false;
    }

    /**
     * Decides what license-0 users may see. The class passes when its base class is one of the
     * listed IDs, or when the class, or the class derived from it as a subclass, is 10516; class
     * 931 also passes.
     */
    private boolean filterForRestrictedUser(int queryObjClass)
    {
        int baseClassID = AdminUtil.getBaseClassId(queryObjClass);
        int classID = QueryUtil.getClassIdBySubClassID(queryObjClass);
        return baseClassID == 16616 || baseClassID == 17544 || baseClassID == 10309 || baseClassID == 901 || baseClassID == 3091 || baseClassID == 18444 || baseClassID == 1435 || baseClassID == 1476 || baseClassID == 2000001115 || baseClassID == 2000002893 || queryObjClass == 10516 || classID == 10516 || queryObjClass == 931;
    }

    /**
     * An owner home organization of 0 means the row is open to everyone; otherwise it must equal
     * the caller's home organization.
     */
    private boolean filterOnUserHomeOrg(IClientContext hContext, FolderCollectionRow row)
        throws CMAppException
    {
        int homeOrg = hContext.getHomeOrgID();
        int ownerHomeOrg = row.getOwnerHomeOrg();
        row.getObjClass();
        if(ownerHomeOrg == 0)
            return true;
        return homeOrg == ownerHomeOrg;
    }

    /**
     * Gates specific folder rows on licenses, keyed by the row's getID rather than its object ID.
     * For example, row 204 needs any one of three licenses, and row 211 needs either analytics
     * license. IDs not listed are always kept.
     */
    protected boolean filterReportFolder(IClientContext hContext, BaseRow row)
        throws CMAppException
    {
        int id = row.getID();
        LicenseKeyServer licenseKeySvr = LicenseKeyServer.getInstance();
        switch(id)
        {
        case 200: 
            return licenseKeySvr.areProductsLicensed();

        case 202: 
            return licenseKeySvr.isSourcingLicensed();

        case 203: 
            return licenseKeySvr.isQualityLicensed();

        case 204: 
            return licenseKeySvr.isPriceManagementLicensed() || licenseKeySvr.areProductsLicensed() || licenseKeySvr.isACSLicensed();

        case 205: 
            return licenseKeySvr.isProgramLicensed();

        case 211: 
            return licenseKeySvr.isPortfolioAnalyticsLicensed() || licenseKeySvr.isQualityAnalyticsLicensed();

        case 213: 
            return licenseKeySvr.isPortfolioAnalyticsLicensed();

        case 214: 
            return licenseKeySvr.isQualityAnalyticsLicensed();

        case 223: 
            return licenseKeySvr.isPGCLicensed();
        }
        return true;
    }

    /**
     * A supplier row is treated as inactive only when its status is 10900. The cast assumes the
     * row is a FolderCollectionRow.
     */
    protected boolean isInactiveSupplier(IClientContext hContext, BaseRow row)
    {
        FolderCollectionRow folderRow = (FolderCollectionRow)row;
        if(folderRow.getSupplierStatus() == 10900)
            return true;
        else
            return false;
    }

    /**
     * Only folders of class 4 with ID 166 or 173 count as common folders; any other class gives
     * false.
     */
    protected boolean isCommonFolder(CMObjectID objID)
    {
        if(objID.getObjClass() == 4)
        {
            switch(objID.getObjectID())
            {
            case 166: 
            case 173: 
                return true;
            }
            return false;
        } else
        {
            return false;
        }
    }

    protected boolean needCheckMultiTextAttributes()
    {
        return false;
    }

    /**
     * Sets action flags on a FolderCollectionRow copy: 39 modify, 40 and 42 move or remove, 41
     * rename, 43 reorder. Flag 45 marks folders and 44 marks queries. canOrg starts true but, for
     * isPublic 30 or 31, follows bit 2 of the manage-report privileges. Rows of any other type are
     * left unchanged.
     */
    private void setRowFlags(IClientContext hContext, BaseRow cpRow)
        throws CMAppException
    {
        if(cpRow instanceof FolderCollectionRow)
        {
            CMObjectID objectID = new CMObjectID(cpRow.getObjClass(), cpRow.getObjID());
            IFolderService folderService = IFolderService.INSTANCE;
            IQueryService queryService = IQueryService.INSTANCE;
            IReportService reportService = IReportService.INSTANCE;
            FolderCollectionRow row = (FolderCollectionRow)cpRow;
            CMObjectFlags rowFlags = row.getFlags();
            int classID = cpRow.getObjClass();
            BitSet bitset = hContext.getManageReportPrivBitSet();
            boolean canOrg = true;
            if(row.getIsPublic() == 30 || row.getIsPublic() == 31)
                canOrg = bitset.get(2);
            if(classID == 4)
            {
                VOCell name = row.getCellValueByAtt(6);
                String folderName = name == null ? null : name.getValueString();
                int iOwner = row.getCreateUserID();
                int isPublic = row.getIsPublic();
                boolean canModify = FolderService.canModifyFolder(hContext, isPublic, folderName, iOwner, 0);
                boolean canMoveOrRemove = FolderService.canDeleteFolder(hContext, isPublic, iOwner);
                boolean canRename = FolderService.canModifyFolder(hContext, isPublic, folderName, iOwner, 1);
                boolean canReorder = FolderService.canOrderFolder(hContext, isPublic);
                // Folders 166 and 173 never get the modify flag, whatever the folder service
                // allows.
                if(objectID.getObjectID() == 166 || objectID.getObjectID() == 173)
                    canModify = false;
                if(canModify && canOrg)
                    rowFlags.set(39);
                if(canMoveOrRemove && canOrg)
                {
                    rowFlags.set(40);
                    rowFlags.set(42);
                }
                if(canRename && canOrg)
                    rowFlags.set(41);
                if(canReorder && canOrg)
                    rowFlags.set(43);
                rowFlags.set(45);
            } else
            if(classID == 5)
            {
                boolean canMoveOrRemove = false;
                boolean canRename = false;
                // A query reference may always be moved, removed and renamed. Otherwise
                // canModifyQuery is asked with mode 0 for move and remove, and mode 1 for rename.
                if(row.isReference())
                {
                    canMoveOrRemove = true;
                    canRename = true;
                } else
                {
                    canMoveOrRemove = QueryService.canModifyQuery(hContext, row.getIsPublic(), row.getCreateUserID(), 0);
                    canRename = QueryService.canModifyQuery(hContext, row.getIsPublic(), row.getCreateUserID(), 1);
                }
                if(canMoveOrRemove)
                {
                    rowFlags.set(40);
                    rowFlags.set(42);
                    rowFlags.set(39);
                }
                if(canRename)
                    rowFlags.set(41);
                rowFlags.set(44);
            } else
            if(classID == 8010 || classID == 8020 || classID == 8030)
            {
                boolean canMoveOrRemove = false;
                boolean canRename = false;
                // For reports, move and remove come from report privilege 7. Rename requires
                // attribute 8071 among the caller's privilege 9 attributes, and it must be
                // modifiable.
                canMoveOrRemove = reportService.hasPriv(hContext, objectID, 7, 0, 0, 0);
                IntArray atts = hContext.getPrivilegeAtts(9, new CMObject(hContext, objectID), new int[] {
                    8071
                });
                CMAttInfo attInfo = AgAdminData.getClassAttribute(objectID, 8071);
                canRename = atts != null && atts.contains(8071) && attInfo.isModifyable();
                // Attribute 8019 is split on commas, and every entry after the first is loaded as
                // a folder ID. For example, "x,12,34" loads folders 12 and 34. If any of them has
                // isPublic 32 or 33, canOrg becomes true. A non-numeric entry throws
                // NumberFormatException, which is not caught here.
                String foldername = reportService.getAttrValue(hContext, objectID, 8019);
                String dirtyValue[] = foldername.split(",");
                for(int i = 1; i < dirtyValue.length; i++)
                {
                    BaseRow mvFolderRow = (BaseRow)folderService.getTable(0).loadCachedTable(hContext, new CMObjectID(4, Integer.parseInt(dirtyValue[i]))).getFirstRow();
                    String mvFolderType = mvFolderRow.getValueByAtt(4);
                    int ispublic = Integer.parseInt(mvFolderType);
                    if(ispublic == 32 || ispublic == 33)
                        canOrg = true;
                }

                if(canMoveOrRemove && canOrg)
                {
                    rowFlags.set(40);
                    rowFlags.set(42);
                    rowFlags.set(39);
                }
                if(canRename && canOrg)
                    rowFlags.set(41);
            } else
            {
                // Rows of every other class get move, remove, rename and modify without any
                // checks.
                rowFlags.set(40);
                rowFlags.set(41);
                rowFlags.set(42);
                rowFlags.set(39);
            }
        }
    }

    /**
     * Skips query rows whose query type is -1 when the underlying object is 317 and the caller
     * cannot discover class 18022.
     */
    private boolean isSkipForActionItems(IClientContext hContext, int queryObjClass, FolderCollectionRow row)
        throws CMAppException
    {
        if(queryObjClass == -1 && row.getVORow() != null && row.getVORow().getObjID() == 317 && !hContext.hasDiscPrivOnClass(18022))
            return true;
        else
            return false;
    }
}
