package com.jalvono.pc.cmserver.base;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.VOAttachmentRow;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.event.CMObjectEvent;
import com.jalvono.pc.cmserver.event.CMTableEvent;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.PCTextI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.delegate.UtilReflectionManager;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Abstract base for services: it holds shared folder permission checks, resetting of default
 * values, history logging for attachment actions, folder lookups and writing of memory-patch
 * caches. The getters that take a version return null in this class.
 */
public abstract class BaseService
    implements IBaseService
{
    public static final transient ICMLogger LOG =
        CMLogFactory.getLogger(BaseService.class.getName());

    @Override
	public void canModifyFolderDescAttr(IClientContext hContext, IBaseServerTable table, CMObjectID itemID, int attID) throws CMAppException {
		boolean canModify = false;
		boolean canEnableFolderLink = false;
		List attachIds = getFolderObjectIds(hContext, table);
		// An empty table skips the where-used lookup, and no row flags are changed.
		if((!attachIds.isEmpty()) && (attachIds.size() > 0)) {
			Map objectWhereUsedMap = AttachmentUtilDAO.getFFObjectWhereUsedMap(hContext, attachIds);
            int jj = 0;
			for(Iterator iter = table.getIterator(); iter.hasNext();) {
				IBaseRow vRow = (VOAttachmentRow) iter.next();
                Integer attachID = new Integer(vRow.getObjID());
				Integer count = (Integer) objectWhereUsedMap.get(attachID);
				// A where-used count above 1 means the folder is shared. A missing count or a
				// count of 1 marks the row as not shared.
				if((count != null) && count.intValue() > 1)
					((VOAttachmentRow) (vRow)).setIsFolderShared(true);
				else
					((VOAttachmentRow) (vRow)).setIsFolderShared(false);
				// Privileges are checked once, using the first row's attachment, and the same two
				// flags are then set on every row of the table.
				if(jj == 0) {
					CMObjectID attachmentObjectID = new CMObjectID(vRow.getObjClass(), attachID.intValue(), vRow.getObjSubclass());
					canModify = canModifyFolderAttrs(hContext, attachmentObjectID);
					canEnableFolderLink = canEnableFolderNumberLink(hContext, itemID, attachmentObjectID);
                    jj++;
				}
				((VOAttachmentRow) (vRow)).setIsFolderDescAttrModifiable(canModify);
				((VOAttachmentRow) (vRow)).setFolderLinkEnabled(canEnableFolderLink);
			}

		}
	}

    @Override
	public boolean canModifyFolderAttrs(IClientContext hContext, CMObjectID attachID) throws CMAppException {
		return hContext.hasPrivilege(9, attachID);
	}

    protected boolean canEnableFolderNumberLink(IClientContext hContext, CMObjectID objectID, CMObjectID attachmentObjectID) throws CMAppException {
		// Both checks must pass: privilege 12 on the attachment, and privilege 12 on the item for
		// attribute 6038.
		return hContext.hasPrivilege(12, attachmentObjectID)
			&& hContext.hasPrivilege(12, objectID, 6038);
	}

	protected List getFolderObjectIds(IClientContext hContext, IBaseServerTable table) throws CMAppException {
		List attachIds = new ArrayList();
		Iterator iter = table.getIterator();
		while(iter.hasNext()) {
			IBaseRow attachRow = (VOAttachmentRow) iter.next();
		  attachIds.add(new Integer(attachRow.getObjID()));
		}
		return attachIds;
	}

    @Override
	public boolean checkModify(IClientContext hContext, CMObject object, int attId) throws CMAppException
    {
        // The base class allows every modification.
        return true;
    }

    @Override
    public VOCell getCheckInDate(IClientContext hContext, CMObjectID objID, int version)
        throws CMAppException
    {
        return null;
    }

    @Override
    public VOCell getLabelValue(IClientContext hContext, CMObjectID objID, int version)
        throws CMAppException
    {
        return null;
    }

    @Override
    public VOCell getRevValue(IClientContext hContext, CMObjectID objID, int version)
        throws CMAppException
    {
        return null;
    }

    @Override
    public VOCell getRevDateValue(IClientContext hContext, CMObjectID objID, int version)
        throws CMAppException
    {
        return null;
    }

    @Override
    public VOCell getApprovalStatusValue(IClientContext hContext, CMObjectID objID, int version)
        throws CMAppException
    {
        return null;
    }

    @Override
    public String getDefaultValue(IClientContext hContext, CMAttInfo att)
        throws CMAppException
    {
        return CellValueBuilder.getAttDefaultValue(hContext, att);
    }

    protected void resetTableDefaultValues(IClientContext hContext, CMObjectID objID,
        int tableID)
        throws CMAppException
    {
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        // The object is registered for refresh before its own row, whose ID is the object ID, is
        // reset.
        tInfo.addRefreshLockedObject(objID);

        resetRowDefaultValues(hContext, objID, objID.getObjectID(), tableID, false, true);
    }

    protected void resetRowDefaultValues(IClientContext hContext, CMObjectID objID,
        int rowID, int tableID, boolean refresh)
        throws CMAppException
    {
        resetRowDefaultValues(hContext, objID, rowID, tableID, false, refresh);
    }

    private void resetRowDefaultValues(IClientContext hContext, CMObjectID objID,
        int rowID, int tableID, boolean override, boolean refresh)
        throws CMAppException
    {
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        int subclassID = objID.getSubClass();
        BaseServiceTable table = getTable(tableID);
        // When refresh is true, the cached table is reloaded before the row is read, so defaults
        // are compared with stored values.
        if (refresh)
            table.refreshObject(hContext, objID);
        IBaseServerTable cTable = table.loadCachedTable(hContext, objID);
        BaseRow workRow = (BaseRow) cTable.getRow(rowID);

        int[] attList = workRow.getColumnInfo().getAttIDList();
        int attCtr = attList.length;

        IntArray dirtyIDs = new IntArray();
        StringArray dirtyValues = new StringArray();
        RequestRow request = null;
        int[] idTemp = new int[1];
        String[] valueTemp = new String[1];
        int col = 0;

        try
        {
            for (col = 0; col < attCtr; col++)
            {
                CMAttInfo att = AgAdminData.getClassAttribute(hContext, subclassID, attList[col]);
                if (att != null)
                {
                    String defValue = getDefaultValue(hContext, att);
                    String value = workRow.getValueByAtt(attList[col]);
                    att.getUserType();
                    if (value == null)
                        value = "";
                    if (defValue == null)
                        defValue = "";
                    // For attribute 11634, an empty default, or one equal to the current value,
                    // swaps the pair. The current value becomes the value to write and the old
                    // value is treated as empty. For example, value "X" with default "" writes "X"
                    // again with old value "".
                    if (attList[col] == 11634)
                    {
                        if (defValue.equals("") || defValue.equals(value))
                        {
                            defValue = value;
                            value = "";
                        }
                    }
                    // A cell is skipped when its default is empty (both callers pass override
                    // false), when it already holds the default, or, for the file table, when it
                    // already has any value. On the file table only empty cells are filled.
                    if ( (defValue.length() == 0 && !override) ||
                        value.equals(defValue) ||
                        (tableID == getFileTableID() && !value.equals("")))
                        continue;

                    workRow.setValueByAtt(attList[col], defValue);
                    idTemp[0] = attList[col];
                    valueTemp[0] = defValue;
                    RequestRow requestT = new RequestRow(tableID, new CMWarning(), rowID, idTemp,
                        valueTemp, null,
                        null);
                    requestT.setPID(97);
                    // setCellValue gets the previous value and returns the row that later steps
                    // must use, so workRow is replaced on each change.
                    workRow = table.setCellValue(hContext, objID, workRow, requestT, tInfo, attList[col], value);
                    dirtyIDs.add(attList[col]);
                    dirtyValues.add(defValue);
                }
            }
        }
        catch (CMAppException cme)
        {
            // col is declared outside the loop so the exception can report which attribute failed.
            cme.setAttInfo(attList[col]);
            throw cme;
        }

        // All changed cells go out in one save and flex-table update. Nothing is saved when no
        // cell changed.
        if (dirtyIDs.size() > 0)
        {
            request = new RequestRow(tableID, new CMWarning(), rowID, dirtyIDs.toArray(),
                dirtyValues.toArray(), null, null);
            request.setPID(97);
            table.saveRow(hContext, objID, workRow, request, tInfo);
            table.updateRowFlexTableData(hContext, objID, workRow, request, tInfo);
        }
    }

    @Override
    public String buildFileDetails(IClientContext hContext, String attachNumber, String fileName, int version) throws CMAppException {
    	  StringBuffer buff = new StringBuffer();
    	  int[] languages = UtilReflectionManager.getUtilReflection().AdminUtil_getLanguageIDs();
          // With no language list the details are empty, even for a specific version.
          if (languages== null) {
        	  return "";
          }
          // 9999 stands for the latest version; one localized entry is written per language
          if(version == 9999) {
        	  for (int ii = 0; ii < languages.length; ii++) {
        		  int langID = languages[ii];
        		  Locale locale = UtilReflectionManager.getUtilReflection().AdminUtil_GetLocaleById(langID);
	              // Each language gets its own entry prefixed by the history pattern, the language
	              // ID and a colon, followed by the number, " V " and the localized latest-version
	              // text.
	              String delimiter = LocaleUtil.HISTORY_PATTERN +  langID +  ":";
	          	  buff.append(delimiter).append(attachNumber).append(" V ");
	        	  buff.append(PCTextI18N.IDS_ATTACHMENTVSN_LATEST.resolve(locale));
	          	  buff.append(" ").append(fileName);
              }
          } else  {
              // For a specific version a single entry is written, for example "A100 V 3 f.txt".
              buff.append(attachNumber).append(" V ").append(version)
            .append(" ").append(fileName);
          }
          return buff.toString();
    };

    @Override
    public int logXaction(IClientContext hContext, CMObjectID objID, int rowID, int act,
        int fileVersion,
        CMObjectID changeID)
        throws CMAppException
    {
        return logXaction(hContext, objID, rowID, act, fileVersion,
                          null, changeID);
    }

    @Override
    public int logXaction(IClientContext hContext, CMObjectID objID, int rowID, int act,
        int fileVersion,
        String detailInfo, CMObjectID changeID)
        throws CMAppException
    {
        return logXaction(hContext, objID, rowID, act, fileVersion,  null, changeID, null);
    }

    @Override
    public int logXaction(IClientContext hContext, CMObjectID objID, int rowID, int act,
            int fileVersion,
            String detailInfo, CMObjectID changeID, String[] fileIDs)
            throws CMAppException
        {
            TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();

            tInfo.addRefreshLockedObject(objID);
            int action = getAction(act);
            BaseServiceAttachment fileTable = (BaseServiceAttachment) getFileTable();

            // The row must exist in the cached file table, otherwise error 311 is raised before
            // anything is read.
            if (fileTable.loadCachedTable(hContext, objID).getRow(rowID) == null)
                throw new CMAppException(311,
                    PCMessagesI18N.AGILE_BAD_ROWID);

            BaseRow row = fileTable.getRow(hContext, objID, rowID);

            String fileName;
            StringBuffer fileNameBuf = new StringBuffer();
            if(fileIDs != null){
            	// The row's 3622 value must be numeric, because parseInt throws on anything else.
            	int versionNum = Integer.parseInt(row.getValueByAtt(3622));
            	CMObjectID attachID = new CMObjectID(row.getObjKey());
            	IDFileName[] allFiles = AttachmentUtil.getFilesList(hContext, attachID, versionNum, false, true);
        		for(int ii = 0; ii<fileIDs.length;ii++){
        			for(int jj=0;jj<allFiles.length;jj++){
        				if (allFiles[jj].getFileID().equals(fileIDs[ii])) {
        					fileNameBuf.append(allFiles[jj].getValue()).append(", ");
        					break;
        				}
        			}
        		}
        		// The trailing ", " is cut at the last comma. For example, "a.txt, b.txt, " gives
        		// "a.txt, b.txt". If no file ID matched, there is no comma and the name is empty.
        		fileName = fileNameBuf.substring(0, fileNameBuf.toString().contains(",") ? fileNameBuf.lastIndexOf(",") : 0);
            } else {
            	int versionNum = 9999;
            	CMObjectID attachID = new CMObjectID(row.getObjKey());
            	IDFileName[] allFiles = AttachmentUtil.getFilesList(hContext, attachID, versionNum, false, true);
            	if(allFiles!=null && allFiles.length>0){
            		for(int jj=0;jj<allFiles.length;jj++){
        				fileNameBuf.append(allFiles[jj].getValue()).append(", ");
            		}
            		// This branch lists every file of the latest version, 9999. With no files it
            		// falls back to the row's 1046 display value.
            		fileName = fileNameBuf.substring(0, fileNameBuf.lastIndexOf(","));
            	} else
            		fileName = row.getCellValueByAtt(
                        1046).getDisplayString();
            }
            String attachNumber = row.getCellValueByAtt(
                    6038).getDisplayString();
            // The fileVersion argument is overwritten here, so the version always comes from the
            // row's 3622 cell.
            fileVersion = row.getCellValueByAtt(3622).getID();

            switch (action)
            {
                case 23:
                case 24:
                    // Actions 23 and 24 log the next version, for example 4 becomes 5. The
                    // latest-version marker 9999 is kept as is.
                    if (fileVersion != 9999)
                        fileVersion++;
                    break;
            }
            String details;
            // Caller-supplied detail text replaces the built file description completely.
            if (detailInfo == null)
                details = buildFileDetails(hContext, attachNumber, fileName, fileVersion);
            else
                details = detailInfo;

            // Action 29 also saves a view for the row and refreshes the attachment's table 1
            // before the history entry is written.
            if (action == 29)
            {
                fileTable.saveView(hContext, objID, rowID, fileVersion, changeID);
                tInfo.addRefreshTableEvent(new CMObjectID(row.getObjKey()), 1);
            }

            logTransaction(hContext, objID, action, details, changeID, tInfo);
            return 0;
        }

    @Override
    public int logXaction(IClientContext hContext, CMObjectID objID, int rowID, int act,
                          int fileVersion,
                          String detailInfo, CMObjectID changeID, String[] fileIDs,
                          String fromObj)
		throws CMAppException
	{
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();

		tInfo.addRefreshLockedObject(objID);
		int action = getAction(act);
        BaseServiceAttachment fileTable = (BaseServiceAttachment) getFileTable();

		if (fileTable.loadCachedTable(hContext, objID).getRow(rowID) == null)
			throw new CMAppException(311, PCMessagesI18N.AGILE_BAD_ROWID);

		BaseRow row = fileTable.getRow(hContext, objID, rowID);

		String fileName;
		StringBuffer fileNameBuf = new StringBuffer();
        if (fileIDs != null) {
			int versionNum = Integer.parseInt(row.getValueByAtt(3622));
			CMObjectID attachID = new CMObjectID(row.getObjKey());
			IDFileName[] allFiles = AttachmentUtil.getFilesList(hContext, attachID, versionNum, false, true);
			for (int ii = 0; ii < fileIDs.length; ii++) {
				for (int jj=0; jj < allFiles.length; jj++) {
					if (allFiles[jj].getFileID().equals(fileIDs[ii])) {
						fileNameBuf.append(allFiles[jj].getValue()).append(", ");
						break;
					}
				}
			}
			fileName = fileNameBuf.substring(0, fileNameBuf.toString().contains(",") ? fileNameBuf.lastIndexOf(",") : 0);
		} else {
			int versionNum = 9999;
			CMObjectID attachID = new CMObjectID(row.getObjKey());
			IDFileName[] allFiles = AttachmentUtil.getFilesList(hContext, attachID, versionNum, false, true);
			if (allFiles != null && allFiles.length > 0) {
				for (int jj=0; jj < allFiles.length; jj++) {
					fileNameBuf.append(allFiles[jj].getValue()).append(", ");
				}
				fileName = fileNameBuf.substring(0, fileNameBuf.lastIndexOf(","));
			} else
				fileName = row.getCellValueByAtt(1046).getDisplayString();
		}
		String attachNumber = row.getCellValueByAtt(6038).getDisplayString();
		fileVersion = row.getCellValueByAtt(3622).getID();

		switch(action) {
			case 23 :
			case 24 :
				if (fileVersion != 9999)
					fileVersion++;
				break;
			default:
				break;
		}
		String details;
		if (detailInfo == null)
			details = buildFileDetails(hContext, attachNumber, fileName, fileVersion);
		else
			details = detailInfo;

		// fromObj is appended after a space, even when the details came from detailInfo.
		if (fromObj != null && fromObj.length() > 0)
			details = details + " " + fromObj;

    if (action == 29)
		{
			fileTable.saveView(hContext, objID, rowID, fileVersion, changeID);
			tInfo.addRefreshTableEvent(new CMObjectID(row.getObjKey()), 1);
        }

		logTransaction(hContext, objID, action, details, changeID, tInfo);
		return 0;
	}

    @Override
    public void logAction(IClientContext hContext, CMObjectID objID, int action, String oldStr,
                          String newStr)
        throws CMAppException
    {
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);
        BaseServiceHistory historyTable = (BaseServiceHistory) getTable(getHistoryTableID());
        historyTable.appendHistory(hContext, objID, action, 0, oldStr, newStr, null, null, tInfo);
    }

    @Override
    public void logTranferAction(IClientContext hContext, CMObjectID objID, String byWhat)
        throws CMAppException
    {
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);
        String details = null;
        details = LocaleUtil.buildHistoryDetail(PCMessagesI18N.APDM_TRANSFER_BY,
            new String[]
            {byWhat}
            );
        BaseServiceHistory historyTable = (BaseServiceHistory) getTable(getHistoryTableID());
        // The transfer text is stored as the old-value field of history action 163.
        historyTable.appendHistory(hContext, objID, 163, 0,
                                   details, null, null, null, tInfo);

    }

    protected void logTransaction(IClientContext hContext, CMObjectID objID, int action,
        String fileDesc,
        CMObjectID changeID, TransactionInfo tInfo)
        throws CMAppException
    {
        BaseServiceHistory history = getHistoryTable();
        // Attachment entries are written with row ID -1, no old or new value, and the description
        // in the last text field.
        history.appendHistory(hContext, objID, action, -1, null, null, "", fileDesc, tInfo);
    }

    @Override
    public boolean checkIfItemisNonDiscoverable(IntArray nonDiscItemsList, int rowID) {
        // Linear scan. A null list means no item is non-discoverable.
        if (nonDiscItemsList == null)
            return false;
        int nItems = nonDiscItemsList.size();
        for (int ii = 0; ii < nItems; ii++)
        {
            if (rowID == (nonDiscItemsList.get(ii)))
                return true;
        }
        return false;
    }

    protected void logHistory(IClientContext context, CMObjectID object,
                              BaseRow row, RequestRow request, TransactionInfo info) throws
        CMAppException {
        int historyTableId = getHistoryTableID();
        BaseServiceHistory historyTable = (BaseServiceHistory) getTable(historyTableId);
        // Without a history table nothing is logged and no error is raised.
        if (historyTable == null)
            return;
        historyTable.appendHistory(context, object, row, request, info);

    }

    protected void logHistory(IClientContext context, CMObjectID object,
                              RequestSaveAs request, TransactionInfo info) throws
        CMAppException {
        int historyTableId = getHistoryTableID();
        BaseServiceHistory historyTable = (BaseServiceHistory) getTable(historyTableId);
        if (historyTable == null)
            return;
        historyTable.appendHistorySaveAs(context, object, request,  info);
    }

    @Override
    public IntArray objectInFolder(IClientContext context, CMObjectKey object) throws CMAppException
    {
        int objID = object.getObjID();
        int classID = object.getObjClass();
        // One FOLDERID is returned per FOLDERING row. The array is empty when the object is in no
        // folder.
        final String sqlFolderedItem = "SELECT FOLDERID FROM FOLDERING WHERE OBJECTID = ? AND CLASSID = ?";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlFolderedItem);
            ps.setInt(1, objID);
            ps.setInt(2, classID);

            rset = ps.executeQuery();

            IntArray folderIDs = new IntArray();
            while (rset.next())
            {
                int fID = rset.getInt(1);
                folderIDs.append(fID);
            }
            return folderIDs;
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            // The connection, statement and result set are closed in finally, both after success
            // and after a converted SQL error.
            closeConnection(conn, ps, rset);
        }
    }

    @Override
    public int getParentFolder(IClientContext context, CMObjectKey object) throws CMAppException
    {
        int objID = object.getObjID();
        int classID = object.getObjClass();
        int userID = context.getUserID();
        final String sqlFolderedItem =
            "SELECT A.ID, A.OWNER FROM FOLDER A, FOLDERING B WHERE B.OBJECTID = ? AND B.CLASSID = ? AND A.ID = B.FOLDERID";

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlFolderedItem);
            ps.setInt(1, objID);
            ps.setInt(2, classID);

            rset = ps.executeQuery();

            IntArray folderIDs = new IntArray();
            IntArray ownerIDs = new IntArray();
            while (rset.next())
            {
                int fID = rset.getInt(1);
                folderIDs.append(fID);
                int oID = rset.getInt(2);
                ownerIDs.append(oID);
            }
            // The result is -1 when the object is in no folder. When it is in exactly one folder,
            // that folder is returned with no owner checks.
            int sz = folderIDs.size();
            switch (sz)
            {
                case 0:
                    return -1;
                case 1:
                    return folderIDs.get(0);
                default:
                    break;
            }
            // Prefer a folder owned by the user, then one with owner 0, else the first one
            int i;
            for (i = 0; i < sz; i++)
            {
                if (ownerIDs.get(i) == userID)
                {
                    return folderIDs.get(i);
                }
            }
            for (i = 0; i < sz; i++)
            {
                if (ownerIDs.get(i) == 0)
                {
                    return folderIDs.get(i);
                }
            }
            return folderIDs.get(0);
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            closeConnection(conn, ps, rset);
        }
    }

    protected void markRelatedObjectsDirty(IClientContext hContext, CMObjectID objID, int tableID,
                                           TransactionInfo tInfo) throws CMAppException
    {
        IBaseServerTable table= getTable(tableID).loadCachedTable(hContext, objID);
        Iterator iter = table.getIterator();
        while (iter.hasNext())
        {
            BaseRow row = (BaseRow) iter.next();
            // Every row's related object is marked for refresh on the server, so those objects are
            // reloaded along with this one.
            tInfo.addRefreshLockedObjectInServer(row.getRelatedCMObjID());
        }
    }


	@Override
	public void invalidate(IClientContext context, CMObjectID object) throws CMAppException {
		TransactionInfo txinfo = TransactionInfo.getTransactionInfo(context);
		txinfo.registerEvent(new CMObjectEvent(1, object));
	}

	@Override
	public void invalidateTable(IClientContext context, CMObjectID objectID, int tableID) throws CMAppException {
		// A null context registers no event.
		if(context != null) {
			TransactionInfo txinfo = TransactionInfo.getTransactionInfo(context);
			txinfo.registerEvent(new CMTableEvent(1, objectID, tableID));
		}
	}

    //////////////////////////////////////////////////////////////////////////
	/////////////////////////// Transaction manipulation ////////////////////
	/////////////////////////////////////////////////////////////////////////

    @Override
    public void commit(IClientContext context, CMObjectKey object) throws CMAppException {
    	// Only classes handled by memory patch have a cache to commit.
    	if(!BaseCache.useMemoryPatch(object.getObjClass()))
    		return;

    	ObjectAgent.commit(object);
    }

	@Override
	public void saveObject(IClientContext context, CMObjectID object) throws CMAppException {
		// If this class is not handled by memory patch, return quietly.
		if(!BaseCache.useMemoryPatch(object.getObjClass()))
			return;

		// If this object is not cached, return quietly.
		if(!ObjectAgent.isObjectCached(context, object.getKey()))
			return;

		BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(context, object.getKey());

		// A locked object is expected to have a phantom cache; a real one is only logged.
		if(cache.isReal())
			LOG.debug("How come a locked object has no phantom cache? " + object);

		int tableSize = cache.getTableSize();

		// A table is written only if it uses memory patch, uses the DAO, is cached and is not
		// real. Its rows are inserted, updated and deleted in that order.
		for(int tableId = 0; tableId < tableSize; ++tableId) {
			if(!BaseCache.useMemoryPatch(object.getObjClass(), tableId))
				continue;

			if(!cache.useDAO(tableId))
				continue;

			if(!cache.isCached(tableId))
				continue;

			if(cache.isReal(tableId))
				continue;

			BaseCacheVOTable table = (BaseCacheVOTable) cache.loadTable(context, tableId);

			insertRows(context, object, tableId, table.getAppendedRows());
			updateRows(context, object, tableId, table.getUpdatedRows());
			deleteRows(context, object, tableId, table.getDeletedRows());
		}
	}
}
