package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.autonumber.AutoNumber;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.PreviewVO;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnEditInfo;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.client.value.VOTableColumnReq;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.PEMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseService implements IBaseService {

    /**
     * Expects at least three entries: added, removed, modified. A null removed or modified entry
     * becomes an empty CMObjectFlags, so the overload below never gets null for those two.
     */
    protected CMObjectFlags prepareFlags(IClientContext hContext, byte[][] flags, int objID, int classID) {
        byte[] bAdded = flags[0];
        byte[] bRemoved = flags[1];
        byte[] bModified = flags[2];
        CMObjectFlags removed;
        CMObjectFlags modified;

        if (bRemoved != null) {
            removed = new CMObjectFlags(bRemoved);
        } else {
            removed = new CMObjectFlags();
        }
        if (bModified != null) {
            modified = new CMObjectFlags(bModified);
        } else {
            modified = new CMObjectFlags();
        }

        CMObjectFlags resFlags = prepareFlags(hContext, new CMObjectFlags(bAdded), removed, modified, objID, classID);
        return resFlags;
    }

    /**
     * The base version returns the added flags unchanged and ignores removed, modified, objID and
     * classID.
     */
    protected CMObjectFlags prepareFlags(IClientContext hContext, CMObjectFlags added, CMObjectFlags removed,
                                         CMObjectFlags modified, int objID, int classID) {
        return added;
    }

    /**
     * tableIDs, attIDs and attValues are parallel arrays indexed by table. A null tableIDs makes
     * this a no-op, and a table with null or empty attIDs is skipped.
     */
    @Override
    public void updateRequiredField(IClientContext ctx, CMObjectID id, int[] tableIDs, int[][] attIDs, VOCell[][] attValues,
                                    CMWarning warning) throws CMAppException {
        if (tableIDs == null) {
            return;
        }

        for (int i = 0; i < tableIDs.length; i++) {
            int tableID = tableIDs[i];
            if ((attIDs[i] == null) || (attIDs[i].length < 1)) {
                continue;
            }

            RequestRow requestRow = getRequestRow(ctx, id
                    .getKey(), tableID, warning, id.getObjectID(), attIDs[i], convertAttValues(attValues[i]),
                    null, null);

            // Filling required fields skips the modify privilege check, and the history flag is
            // set on the request before updateRow.
            requestRow.setSkipModifyPrivCheck(true);
            requestRow.setSkipModifyHistoryLogForCreateOnly(true);

            updateRow(ctx, id, requestRow);
        }
    }

    /**
     * key, changeKey and siteKey are not passed on. The request carries null change and site keys
     * and the context user as creator.
     */
    protected RequestRow getRequestRow(IClientContext ctx, CMObjectKey key, int tableID, CMWarning warning, int rowID,
                                       int[] attrIDs, String[] values, CMObjectKey changeKey, CMObjectKey siteKey)
            throws CMAppException {
        RequestRow request = createRequestRow(tableID, warning, rowID, attrIDs, values, null, null);
        request.setCreateUser(ctx.getUserID());
        return request;
    }

    protected RequestRow createRequestRow(int tableID, CMWarning warning, int rowID, int[] attrIDs, String[] values,
                                          CMObjectKey changeKey, CMObjectKey siteKey) throws CMAppException {
        return new RequestRow(tableID, warning, rowID, attrIDs, values, null, null);
    }

    protected String[] convertAttValues(VOCell[] values) {
        return BaseUtil.convertAttValues(values);
    }

    protected boolean skipAttrFromRequiredCheck(int attID) {
        return false;
    }

    protected boolean skipAttrFromModifyCheck(int attID) {
        return false;
    }

    @Override
    public void updateObjectFlags(IClientContext ctx, int tableID, CMObjectID objID, CMObjectID[] changeIDs, int[] rowIDs)
            throws CMAppException {
        BaseServiceTable table = getTable(tableID);
        if (table == null) {
            return;
        }

        table.updateObjectFlags(ctx, objID, changeIDs, rowIDs);
        commit(ctx, objID.getKey());
    }

    /**
     * Keeps empty fields: "a||b" with "|" gives ["a", "", "b"], and a trailing delimiter gives a
     * trailing "". Null or empty input gives an empty array. After each match the rest resumes one
     * character later, so delim is treated as a single character.
     */
    private String[] splitCascadeDesc(String str, String delim) {
        if ((str == null) || (delim == null) || (str.length() <= 0)) {
            return new String[0];
        }
        if (str.indexOf(delim) < 0) {
            return new String[] {str};
        }
        List list = new ArrayList();
        String st = "";
        for (int i = str.indexOf(delim); i != -1; i = str.indexOf(delim)) {
            st = str.substring(0, i);
            list.add(st == null ? "" : st);
            str = str.substring(i + 1, str.length());
        }
        list.add(str == null ? "" : str);
        return (String[]) (String[]) list.toArray(new String[list.size()]);
    }

    private String getListsValueDesc(VOCellListValue volistcell) {
        String names = volistcell.getDisplayString();
        String desc = volistcell.getDescription();
        String[] namesArray = AgileUtil.split(names, ";");
        AgileUtil.split(desc, ";");
        StringBuffer sb = null;
        List listNames = new ArrayList();
        for (int ii = 0; ii < namesArray.length; ++ii) {
            String[] nArray = AgileUtil.split(names, "|");
            String[] dArray = splitCascadeDesc(desc, "|");
            for (int j = 0; j < nArray.length; ++j) {
                sb = new StringBuffer();
                if ((dArray.length == 0) || (dArray[j] == null) || (dArray[j].trim().equals(""))) {
                    sb.append(nArray[j]);
                } else {
                    sb.append(nArray[j] + " (" + dArray[j] + ")");
                }
                listNames.add(sb.toString());
            }
            namesArray[ii] = AgileUtil.join(listNames, "|");
        }
        return AgileUtil.join(namesArray, ";");
    }
    
    /**
     * Fills the default values of required fields for a save-as into the new subclass from the
     * source object's current values. The defaultValues arrays inside reqFields are overwritten in
     * place and returned.
     */
    @Override
    public VOTableColumnReq[] getReqFieldTableColumnInfoForSaveas(IClientContext ctx, int newSubclassId,
                                                                   CMObjectID sourceObj, CMObjectID changeID, CMObjectID siteID)
                throws CMAppException {
        VOTableColumnReq[] reqFields = AgAdminData.getReqFieldTableColumnInfo(ctx, newSubclassId);

        int tableLeng = reqFields == null ? 0 : reqFields.length;
        CMWarning warning = new CMWarning();
        // setAll is called on the shared warning before any table is loaded.
        warning.setAll();

        BaseServiceP2 p2Table = (BaseServiceP2) getPageTwoTable();
        // The page-two table is cast and used without a null check, while page three is optional.
        // p3ID stays -1 when there is none.
        boolean bSaveP2 = p2Table.isSaveP2(sourceObj, AgAdminData.getClassBySubclass(newSubclassId));
        int p2ID = p2Table.getTableID();
        BaseServiceP3 p3Table = (BaseServiceP3) getPageThreeTable();
        int p3ID = -1;
        boolean bSaveP3 = false;
        if (p3Table != null) {
            p3ID = p3Table.getTableID();
            bSaveP3 = p3Table.isSaveP3(sourceObj, AgAdminData.getClassBySubclass(newSubclassId), newSubclassId);
        }
        // The save checks above use the passed sourceObj. Loading starts only after it is
        // re-resolved by key.
        sourceObj = findObjectByID(ctx, sourceObj.getKey(), true);

        for (int i = 0; i < tableLeng; i++) {
            VOTableColumnReq reqField = reqFields[i];

            if (reqField == null) {
                continue;
            }
            int tableID = reqField.getTableID();
            // Page-two and page-three required fields are left at their admin defaults unless that
            // page is being saved.
            if (((tableID == p2ID) && (!bSaveP2)) || ((tableID == p3ID) && (!bSaveP3))) {
                continue;
            }
            RequestLoadTable request = new RequestLoadTable(tableID, warning, 0, 0, changeID, siteID, 0);

            IBaseClientTable clientTable = marshalTable(ctx, sourceObj, request);
            boolean[] reqList = reqField.getRequireList();
            int leng = reqField.getAttCtr();
            VOCell[] defaultValues = reqField.getDefValues();
            int[] attIDs = reqField.getAttIDList();
            int[] listIDs = reqField.getListIDs();

            // Only required attributes are filled. The first getAttCtr() entries of reqList,
            // attIDs and defaultValues are read, and listIDs as well when it is not null.
            for (int j = 0; j < leng; j++) {
                if (reqList[j] == true) {
                    CMAttInfo oldAtt = getAttInfo(ctx, sourceObj, attIDs[j]);
                    // Keeps the default when the attribute is missing on the source, has a
                    // different ID or list, or is not a column of the loaded source table.
                    if ((oldAtt == null) || (oldAtt.getID() != attIDs[j]) ||
                         (((listIDs != null) && (oldAtt.getListID() != listIDs[j])) ||
                         (clientTable.findColumn(attIDs[j]) == -1)))continue;
                    // these attributes start out empty instead of taking the source value
                    if ((oldAtt.getID() == 11614) ||
                         (oldAtt.getID() == 11615) ||
                         (oldAtt.getID() == 11616) ||
                         (oldAtt.getID() == 11617) ||
                         (oldAtt.getID() == 11624)) {
                        defaultValues[j] = CellValueBuilder.createCellValue(oldAtt, "");
                        continue;
                    }

                    // Copies the value from row 0 of the source table.
                    defaultValues[j] = clientTable.getCellValueByAtt(attIDs[j], 0);
                }
            }
        }

        return reqFields;
    }
    
    /**
     * Returns the highest ID among the enabled autonumbers of the subclass, or 0 if none are
     * enabled. For example, IDs 3, 7, 5 give 7.
     */
    protected int getLatestAutoNumberID(int subclass)
    throws CMAppException
{
int autonumberid = 0;
List list = AutoNumber.getEnabledAutoNumbers(subclass);
for(Iterator iter = list.iterator(); iter.hasNext();)
{
IDName anIDName = (IDName)iter.next();
int newAutonumberid = anIDName.getID();
if(newAutonumberid > autonumberid)
{
autonumberid = newAutonumberid;
}
}

return autonumberid;
}    

    @Override
    public int logXactionForVersions(IClientContext hContext, CMObjectID objID, int rowID, int act, int attachmentId,
                                     int fileVersion, String fileID) throws CMAppException {
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        // Registers the object for refresh before the log entry is written.
        tInfo.addRefreshLockedObject(objID);

        String fileName = new String();
        int action = getAction(act);
        BaseServiceAttachment fileTable = (BaseServiceAttachment) getFileTable();

        // The row must exist in the cached file table. Otherwise error 311 is raised before any
        // file lookup.
        if (fileTable.loadCachedTable(hContext, objID).getRow(rowID) == null) {
            throw new CMAppException(311, PCMessagesI18N.AGILE_BAD_ROWID);
        }

        BaseRow row = fileTable.getRow(hContext, objID, rowID);
        String attachNumber = row.getCellValueByAtt(6038).getDisplayString();
        CMObjectKey attachKey = new CMObjectKey(6145, attachmentId);
        CMObjectID attachID = new CMObjectID(attachKey);
        IDFileName[] allFiles = AttachmentUtil.getFilesList(hContext, attachID, fileVersion, false, true);

        // The first file whose ID matches gives the name. With no match, fileName stays empty and
        // is still logged.
        for (int ii = 0; ii < allFiles.length; ++ii) {
            if (allFiles[ii].getFileID().equals(fileID)) {
                fileName = new String(allFiles[ii].getValue());
                break;
            }
        }
        String details = buildFileDetails(hContext, attachNumber, fileName, fileVersion);
        logTransaction(hContext, objID, action, details, null, tInfo);
        // Always returns 0. Failures surface only as exceptions.
        return 0;
    }

    // Maps a file action code to the action code written to the transaction log.
    private int getAction(int act) {
        switch (act) {
        case 1:
            return 15;
        case 3:
            return 17;
        case 4:
            return 19;
        case 13:
            return 29;
        }
        return act;
    }

    @Override
    public void refreshPhantomTable(IClientContext hContext, CMObjectID cmObjID, int tableID) throws CMAppException {
        BaseCache cache = getCachedPhantomObject(hContext, cmObjID, (TransactionInfo) hContext.getTransactionInfo());

        // With no cached phantom object there is nothing to invalidate.
        if (cache != null)
            cache.invalidateTableByID(tableID);
    }

  
	@Override
	public IDName[] getViews(IClientContext ctx, int tableID, CMObjectID cmObjectID) throws CMAppException {	
		List idNameList = new ArrayList();
		IDName[] idNameArr = null;
		idNameList = BaseRelationshipsDAO.getViews(ctx, tableID, cmObjectID);
		idNameArr = (IDName[]) idNameList.toArray(new IDName[idNameList.size()]);
		return idNameArr;
	}
	  

    @Override
    public long createView(IClientContext ctx, String name, int tableID, CMObjectID objectID) throws CMAppException {
        long newViewID = 0;
        try {
        	int classId = objectID.getObjClass();
        	long view_obj_id = objectID.getObjectID();
        	newViewID = getObjectDAO().createView(name, tableID, classId, view_obj_id);
        } catch (Exception se){
                se.printStackTrace();
        }
        return newViewID;
    }

    @Override
    public void addToView(IClientContext ctx, CMObjectKey[] keys, int[] relationshipIds, int viewID, CMObjectID objID)
    	    throws CMAppException {
		try {
			// If any requested relationship is already in the view, the whole batch is rejected
			// and nothing is added.
			List existingRelatiohships = getObjectDAO().chkRelationshipsExistInView(viewID, relationshipIds);
			if(existingRelatiohships != null && existingRelatiohships.size() > 0)
            {
                throw new CMAppException(110037, PEMessagesI18N.PPM_CONTENT_ALREADY_PRESENT);
            }
	    	getObjectDAO().addToView(ctx.getUserID(), keys, relationshipIds, viewID);
	    } catch(CMAppException exp){
	    	throw exp;
	    }catch (Exception e) {
	    	e.printStackTrace();
	    	throw CMAppException.convertException(e);
	    }
    }

	@Override
	public List getObjectsBelongingToView(IClientContext ctx, int viewID) throws CMAppException {
		// Returns an empty list when the lookup fails.
		List objList = new ArrayList();
		try {
	    	objList = getObjectDAO().getObjectsBelongingToView(viewID);
	    } catch (Exception se){
	    	se.printStackTrace();
		}
		return objList;
	}
	 

    @Override
    public void deleteView(IClientContext ctx, CMObjectID cmObjectID, int viewID) throws CMAppException {
    	try { 
    		// For class 18022, only the owner of the hierarchy root may delete a view. That
    		// refusal, like every other exception here, reaches the caller wrapped in a new
    		// CMAppException.
    		if(cmObjectID.getObjClass() == 18022) {
	    		IBaseHierarchyService service = (IBaseHierarchyService) ServiceLookup.getService(18007);
	    		if( service.getRootOwner(cmObjectID.getObjectID()) != ctx.getUserID()){
	    			throw new CMAppException(110023, PCMessagesI18N.PPM_CANNOT_REMOVE_VIEW);
	    		}
	    	}
            getObjectDAO().deleteView(viewID);
        } catch (Exception se)
        {
        	se.printStackTrace();
        	throw new CMAppException(se);
        }
    }

	@Override
	public void deleteFromView(IClientContext ctx, CMObjectKey[] keys, int[] relationshipIds, int viewID, CMObjectID objID)
		 	throws CMAppException {
		try {
			getObjectDAO().deleteFromView(ctx.getUserID(), keys, relationshipIds, viewID);
	    } catch (Exception se) {
	    	throw new CMAppException(se);
	    }
	}

    @Override
    public void renameView(IClientContext ctx, CMObjectID cmObjectID, int viewID, String newViewName) throws CMAppException  {
    	try {
	        long rootId = 0L;
	        if (newViewName.trim().length() <= 0) {
	            System.out.println("view name is not a valid name");
	        }
	        // For class 18022, only the root owner may rename, and existing names are looked up
	        // under that root. Otherwise rootId stays 0.
	        if (cmObjectID.getObjClass() == 18022) {
	            IBaseHierarchyService service = (IBaseHierarchyService) ServiceLookup.getService(18007);
	            if (service.getRootOwner(cmObjectID.getObjectID()) != ctx
	                .getUserID()) {
	                throw new CMAppException(
	                    110022,
	                    PCMessagesI18N.PPM_CANNOT_RENAME_VIEW);
	            }
	            rootId = service.getRootId(cmObjectID.getObjectID());
	        }
	        List views = getObjectDAO().getViews(ctx, rootId);
	        Iterator itr = views.iterator();
	        while (itr.hasNext()) {
	            IDName view = (IDName) itr.next();
	            // Duplicate names are compared exactly and case-sensitively against getValue.
	            if (newViewName.equals(view.getValue())) {
	                throw new CMAppException(
	                    PEMessagesI18N.PPM_VIEW_ALREADY_EXISTS, newViewName);
	            }
	        }
	        // Language 0 renames the view itself. Any other language stores the name as a value of
	        // attribute 4480 for that language through ADDAO.
	        if (ctx.getLangID() == 0) {
	        	getObjectDAO().renameView(ctx, viewID, newViewName);
	        } else {
	            IDName viewIDName = new IDName(viewID, newViewName);
	            List viewList = new ArrayList(1);
	            viewList.add(viewIDName);
	            ADDAO.updateAttValues(4480, ctx.getLangID(), viewList);
	        }
    	}catch (CMAppException exp) {
    		throw new CMAppException(exp);
	    }catch (Exception se) {
            se.printStackTrace();
		}	
    }

    @Override
    public PreviewVO getPreviewPaneData(IClientContext hContext, CMObjectID cmObjectID, int rowId) throws CMAppException
    {
        return null;
    }
    
    @Override
    public PreviewVO getPreviewPaneData(IClientContext hContext, CMObjectID cmObjectID, int rowId,CMObjectID changeObj, CMObjectID siteObj) throws CMAppException
    {    	
    	return null;
    }
    
    @Override
    public PreviewVO getPreviewPaneData(IClientContext hContext, CMObjectID cmObjectID, int rowId, Integer versionNum) throws CMAppException
    {
        return null;
    }

    /**
     * With a null attList, column metadata is copied as is and the original row objects are
     * appended with freshly created keys.
     */
    @Override
    public IBaseClientTable filterIBaseClientTable(IClientContext hContext, CMObjectID cmObjectID, IBaseClientTable table,
                                                   IntArray attList) {
        VOTable filteredTable = new VOTable(table.getTableID());
        if (attList == null) {
            filteredTable.setColumnInfo(table.getColumnInfo());
            filteredTable.setColumnEditInfo(table.getColumnEditInfo());
        } else {
            IntArray visibleAttList = new IntArray(table.getColumnInfo().getAttIDList());
            // Requested attributes that are not columns of the source table are removed from the
            // caller's attList before the column and edit info are built.
            List<Integer> comflicts = new ArrayList<Integer>();
            for (int i = 0; i < attList.size(); i++) {
                if (!visibleAttList.contains(attList.get(i))) {
                    comflicts.add(attList.get(i));
                }
            }

            for (int ii = 0; ii < comflicts.size(); ii++) {
                attList.remove(comflicts.get(ii).intValue());
            }

            VOTableColumnInfo filTableColInfo = getFilteredColumnInfo(hContext, cmObjectID, table, attList);
            VOTableColumnEditInfo editColumnInfo = getFilteredEditColumnInfo(hContext, cmObjectID, table, attList);
            filteredTable.setColumnInfo(filTableColInfo);
            filteredTable.setColumnEditInfo(editColumnInfo);
        }

        Iterator iter = table.getIterator();

        int rowCtr = 0;
        while (iter.hasNext()) {
            VORow row = (VORow) iter.next();
            // rowCtr also advances for rejected rows, so it stays the row index in the source
            // table that getCellValueByCol expects.
            if (!isValidRow(table, row)) {
                ++rowCtr;
                continue;
            }

            if (attList == null) {
                row.setKey(createKey(row));

                filteredTable.appendRow(row);
            } else {
                VORow newRow = row.copyCat(attList.size());
                newRow.setObjSubClass(row.getObjSubclass());
                newRow.setKey(createKey(newRow));

                int attCnt = 0;
                for (int i = 0; i < attList.size(); i++) {
                    int attID = (int) attList.get(i);
                    int column = table.findColumn(attID);
                    // A column that is not found is skipped without advancing attCnt, so the cells
                    // of the new row stay packed.
                    if (column == -1) {
                        continue;
                    }

                    VOCell cell = table.getCellValueByCol(column, rowCtr);

                    newRow.setValue(attCnt, cell);
                    newRow.setCellReadability(attCnt, row.getCellReadability(column));

                    if (attID == 1110) {
                        newRow.setValue(attCnt, cell);
                    }
                    attCnt++;
                }
                filteredTable.appendRow(newRow);
            }
            ++rowCtr;
        }

        // The missing-row count comes from the source table, not from the rows kept here.
        filteredTable.setRowMissing(table.getRowMissing());

        return filteredTable;
    }

    protected boolean isValidRow(IBaseClientTable table, VORow row) {
        return true;
    }

    protected VOTableColumnInfo getFilteredColumnInfo(IClientContext hContext, CMObjectID cmObjectID,
                                                      IBaseClientTable table, IntArray attList) {
        if (attList == null) {
            return null;
        }

        // Attributes are looked up on the subclass. A subclass of 0 is resolved through
        // findObjectByID, keeping 0 if that fails, and classes 4 and 5 always use the class ID.
        int classId = cmObjectID.getObjClass();
        int subClassId = cmObjectID.getSubClass();
        int idForClassAttribute = subClassId;
        if (idForClassAttribute == 0) {
            try {
                CMObjectID objID = findObjectByID(hContext, cmObjectID.getKey(), true);
                idForClassAttribute = objID.getSubClass();
            } catch (CMAppException e) {
                e.printStackTrace();
            }
        }
        if ((classId == 4) || (classId == 5)) {
            idForClassAttribute = classId;
        }

        int tableId = table.getTableID();

        int count = (int) attList.getCount();
        IntArray attInfoCollection = new IntArray(count);

        for (int i = 0; i < count; i++) {
            int attID = (int) attList.get(i);

            CMAttInfo attribute = AgAdminData.getClassAttribute(hContext, idForClassAttribute, attID);

            // Invisible attributes are dropped except 1014. appendUnique keeps 1014 from being
            // added twice when it is also visible.
            if ((attribute != null) && (attribute.isVisible()))
                attInfoCollection.add(attID);
            if (attID == 1014)
                attInfoCollection.appendUnique(attID);
        }

        VOTableColumnInfo tableColInfo = new VOTableColumnInfo();
        tableColInfo.setAttInfo(hContext, idForClassAttribute, attInfoCollection);

        // The table name falls back to "" and the class ID to the raw classId when their lookups
        // fail.
        String tableName = "";
        try {
            tableName = AgAdminData.getTableName(classId, tableId);
        } catch (AdminException e) {
            e.printStackTrace();
        }

        tableColInfo.setTableName(tableName);

        int trueClassId = classId;
        try {
            trueClassId = resolveToClassId(classId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tableColInfo.setClassId(trueClassId);
        tableColInfo.setClassName(AgAdminData.getClassName(hContext, trueClassId));

        return tableColInfo;
    }

    protected VOTableColumnEditInfo getFilteredEditColumnInfo(IClientContext hContext, CMObjectID cmObjectID,
                                                              IBaseClientTable table, IntArray attList) {
        if (attList == null) {
            return null;
        }

        // Only attributes 1014 and 7951 are marked modifiable. Every other column is read-only.
        int[] attIDs = attList.toArray();
        boolean[] modifiableAttIDs = new boolean[attIDs.length];

        VOTableColumnEditInfo editInfo = new VOTableColumnEditInfo(attIDs);

        for (int i = 0; i < attIDs.length; i++) {
            int attID = attIDs[i];
            modifiableAttIDs[i] = false;

            if (attID == 1014) {
                modifiableAttIDs[i] = true;
            }

            if (attID == 7951) {
                modifiableAttIDs[i] = true;
            }
        }

        editInfo.setModifyList(modifiableAttIDs);

        return editInfo;
    }

    /**
     * A subclass resolves to its parent class ID, and any other node gives its own ID.
     */
    private int resolveToClassId(int clsId) throws AdminException {
        ADictionary dict = ADictionary.getInstance();
        AbstractClassObject adClass = (AbstractClassObject) dict.getNodeByID(clsId);
        return ((adClass instanceof ADSubClass) ? ((ADSubClass) adClass).getClassID() : adClass.getID());
    }

    @Override
    public IntArray getBusineessObjAttachAttributes() {
        // A new array is built on each call, so callers may change it.
        IntArray attArray = new IntArray();
        attArray.add(2000009282);
        attArray.add(2000009283);
        attArray.add(1046);
        attArray.add(3622);
        attArray.add(3621);
        attArray.add(6038);
        attArray.add(1142);
        attArray.add(2000009484);
        return attArray;
    }

	@Override
	public int getRelationshipsTableID() {
		return -1;
	}

	@Override
	public int getSpecTableID() {
		return -1;
	}
}
