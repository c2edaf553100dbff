package com.jalvono.pc.cmserver.base;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.request.RequestFileRow;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.SignoffUserException;
import com.jalvono.util.sql.AgileUtil;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseService implements IBaseService {
    @Override
    public IBaseRow replaceFile(IClientContext hContext, CMObjectID objID, CMObjectID attachID, RequestFileRow request) throws CMAppException {
        request.setPID(61);
        int tableID = request.getTableID();
        BaseServiceAttachment table = (BaseServiceAttachment)this.getTable(tableID);
        hContext.setRevForPart(request.getRevision());
        if (!this.hasPriv(hContext, objID, 9, 0, 0, 0)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        // The object is registered for refresh before the attachment table changes it.
        tInfo.addRefreshLockedObject(objID);
        IBaseRow newRow = null;
        newRow = table.replaceFile(hContext, attachID, request, tInfo);
        return newRow;
    }
    @Override
    public boolean checkout(IClientContext hContext, CMObjectID objID, RequestFileRow request) throws CMAppException {
        request.setPID(71);
        int tableID = request.getTableID();
        BaseServiceAttachment table = (BaseServiceAttachment)this.getTable(tableID);
        request.getWarningMask();
        // A negative row ID means the request names an attachment directly, so the attachment
        // service handles it and the object's attachment table is not used.
        if (request.getRowID() < 0) {
            CMObjectID attachID = request.getAttachmentID();
            IBaseAttachmentService service = (IBaseAttachmentService)ServiceLookup.getService(6145);
            // Without file load info, checkout through this path is refused unless the
            // attachment's latest version number is 0.
            if (request.getFileLoadInfo() == null && AttachmentUtil.getLatestVersionNum(hContext, attachID, true) != 0) {
                throw new CMAppException(708, PCMessagesI18N.APDM_CANNOT_CHECKOUT_VIA_BIO);
            }
            if (!this.hasPriv(hContext, objID, 23, 0, 0, 0)) {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            }
            return service.checkout(hContext, attachID, request.getFileIDs(), request.getDstDir(), false);
        }
        if (!this.hasPriv(hContext, objID, 17, request.getRowID(), null, null, request.getRevision(), null)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);
        boolean flag = table.checkout(hContext, objID, request);
        return flag;
    }
    @Override
    public ArrayList getRefFileList(IClientContext hContext, CMObjectID objID, CMObjectID changeID, CMObjectID attachID, int versionNum, int page, String fileID) throws CMAppException {
        IBaseService service = ServiceLookup.getService(6145);
        return service.getRefFileList(hContext, objID, changeID, attachID, versionNum, page, fileID);
    }
    @Override
    public boolean validFileChecksum(IClientContext hContext, CMObjectID bID, int rowID, String ifsURL) throws CMAppException {
        return true;
    }
    @Override
    public boolean checkin(IClientContext hContext, CMObjectID objID, RequestFileRow request) throws CMAppException {
        request.setPID(72);
        int tableID = request.getTableID();
        BaseServiceAttachment table = (BaseServiceAttachment)this.getTable(tableID);
        request.getWarningMask();
        if (request.getRowID() < 0) {
            CMObjectID attachID = request.getAttachmentID();
            IBaseAttachmentService service = (IBaseAttachmentService)ServiceLookup.getService(6145);
            // Without file load info, checkin through this path is refused unless the attachment's
            // latest version number is 1.
            if (request.getFileLoadInfo() == null && AttachmentUtil.getLatestVersionNum(hContext, attachID, true) != 1) {
                throw new CMAppException(708, PCMessagesI18N.APDM_CANNOT_CHECKOUT_VIA_BIO);
            }
            hContext.setRevForPart(request.getRevision());
            if (!this.hasPriv(hContext, objID, 23, 0, 0, 0)) {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            }
            // Without file load info, checking in an attachment that is not checked out returns
            // true and does nothing.
            if (request.getFileLoadInfo() == null && !AttachmentUtil.isCheckedOut(hContext, attachID)) return true;
            return service.checkin(hContext, attachID, false);
        }
        // Row-level checkin checks the privilege against the request's row ID and revision, unlike
        // the attachment-level path above.
        if (!this.hasPriv(hContext, objID, 18, request.getRowID(), null, null, request.getRevision(), null)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);
        boolean flag = table.checkin(hContext, objID, request);
        return flag;
    }
    @Override
    public boolean cancelCheckout(IClientContext hContext, CMObjectID objID, RequestFileRow request) throws CMAppException {
        request.setPID(73);
        int tableID = request.getTableID();
        BaseServiceAttachment table = (BaseServiceAttachment)this.getTable(tableID);
        if (!this.hasPriv(hContext, objID, 19, request.getRowID(), null, null, request.getRevision(), null)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);
        boolean flag = table.cancelCheckout(hContext, objID, request);
        return flag;
    }
    @Override
    public int deleteAttachment(IClientContext hContext, CMObjectID objID, RequestFileRow request) throws CMAppException {
        request.setPID(87);
        CMWarning warning = request.getWarningMask();
        int tableID = request.getTableID();
        BaseServiceAttachment table = (BaseServiceAttachment)this.getTable(tableID);
        if (!this.hasPriv(hContext, objID, 9, 1045, 0, 0)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);
        BaseRow deletedRow = table.deleteAttachment(hContext, objID, request.getRowID(), warning);
        // The deleted row is passed on to saveRow with the same request and transaction; the
        // method returns 0 when it does not throw.
        this.saveRow(hContext, objID, deletedRow, request, tInfo);
        return 0;
    }
	@Override
    public int getObjectOwnerID(IClientContext hContext, CMObjectID objID) {
        return this.getCreateUserID(hContext, objID);
    }
    @Override
    public int getCreateUserID(IClientContext hContext,CMObjectID id) {
        try {
			// The cached table is a VOTableCoverPage when DAO is used and a BaseCacheP1 otherwise;
			// the casts rely on this.
			if(this.getTable(0).useDAO()) {
				return ((VOTableCoverPage)this.getTable(0).loadCachedTable(hContext, id)).getCreateUserID();
			}
            return ((BaseCacheP1)this.getTable(0).loadCachedTable(hContext, id)).getCreateUserID();
        } catch (CMAppException e) {
            return 0;
        }
    }
    protected void updateDeleteFlag(IClientContext hContext, CMObjectID objID, Connection conn, boolean bDeleteFlag) throws CMAppException {
    	if(this.useDAO()) {
    		getObjectDAO().updateDeleteFlag(objID, bDeleteFlag);
    	} else {
	        PreparedStatement ps = null;

	        try {
	
	            StringBuffer sbSqlCmd = new StringBuffer();
	
	            sbSqlCmd.append("UPDATE ");
	            sbSqlCmd.append(this.getBaseTableDBName());
	            sbSqlCmd.append(" SET DELETE_FLAG = ? WHERE ");
	            sbSqlCmd.append(this.getIDCol());
	            sbSqlCmd.append(" = ? ");
	
	            ps = conn.prepareStatement(sbSqlCmd.toString());
	
	            // Clearing the flag stores SQL NULL, not 0.
	            if (bDeleteFlag == true) {
	                ps.setInt(1, 1);
	            } else {
	                ps.setNull(1, java.sql.Types.INTEGER);
	            }
	
	            // The WHERE value is the ID of the first row of cached table 0, not taken from
	            // objID directly.
	            ps.setInt(2, this.getTable(0).loadCachedTable(hContext, objID).getFirstRow().getID());
	
	            ps.executeUpdate();
	
	        } catch (SQLException sqle) {
	            throw CMAppException.convertException(sqle);
	        } finally {
	            // The connection is passed as null, so the caller's connection stays open; only
	            // the statement is closed.
	            this.closeConnection(null, ps, null);
	        }
	        
    	}

        // The in-memory cache is updated after either branch so readers of the cache see the new
        // delete state.
        if(BaseCache.useMemoryPatch(objID.getObjClass())) {
        	BaseCache cache = (BaseCache)ObjectAgent.getObjectCache(hContext, objID.getKey());
        	cache.setDeleted(bDeleteFlag);
        }
    }

    boolean canSee(IClientContext hContext) {
        return true;
    }

    @Override
    public String getNumber(IClientContext hContext, CMObjectID id) throws CMAppException {
        // Objects of classes 11760 and 4 return their number with no privilege or read check.
        if (id.getObjClass() == 11760 || id.getObjClass() == 4) {
            return this.getAttrValue(hContext, id, this.getNameAttID());
        }
        if (!hContext.hasPrivilege(23, id) || !hContext.canRead(id, this.getNameAttID())) {
            // Without privilege a localized placeholder text is returned instead of throwing.
            return hContext.getMessageText("IDS_NOPRIV");
        }
        return this.getAttrValue(hContext, id, this.getNameAttID());
    }
    @Override
    public String getObjNameforAttachment(IClientContext hContext, CMObjectID id) throws CMAppException {
        return this.getAttrValue(hContext, id, this.getNameAttID());
    }
   
    @Override
    public String getObjectDescription(IClientContext hContext, CMObjectID id) throws CMAppException {
        int attID = this.getDescriptionAttID();
        // A description attribute ID of 0 or less means no description, and null is returned.
        return attID > 0 ? this.getAttrValue(hContext, id, this.getDescriptionAttID()) : null;
    }
    @Override
    public VOCell getAttrCellValue(IClientContext hContext, CMObjectID id, int attrID) throws CMAppException {
    	// Table 0 is tried first; only if it has no cell is the table that AgAdminData maps the
    	// attribute to loaded. Null is returned if neither has it.
    	IBaseServerTable pTable = this.getTable(0).loadCachedTable(hContext, id);
    	VOCell cell = pTable.getCellValueByAtt(attrID, 0);
    	if(cell != null) {
    		return cell;
    	}

        int tableId = AgAdminData.getTableId(id, attrID);
        pTable = this.getTable(tableId).loadCachedTable(hContext, id);

    	return pTable.getCellValueByAtt(attrID, 0);
    }
    @Override
    public String getAttrValue(IClientContext hContext, CMObjectID id, int attrID) throws CMAppException {
    	VOCell value = this.getAttrCellValue(hContext, id, attrID);
    	if(value == null) {
    		return "";
    	} else {
    		return value.getValueString();
    	}
    }
    @Override
    public String[] getAttrValues(IClientContext hContext, CMObjectID id, int[] attrIDs) throws CMAppException {
        // Null or empty input gives null, not an empty array.
        if (attrIDs == null || attrIDs.length == 0) {
            return null;
        }
        String[] values = new String[attrIDs.length];
        
        // For classes 5 and 4 the array is returned with every entry null.
        if( (5 == id.getObjClass()) || (4 == id.getObjClass()) )
        {
            return values;
        }
        
        for (int count = 0; count < values.length; count++) {
            int tableId = AgAdminData.getTableId(id, attrIDs[count]);
            IBaseServerTable pTable = this.getTable(tableId).loadCachedTable(hContext, id);
            // A table that fails to load leaves null at that index, while a missing cell gives "".
            if (pTable == null) {
                continue;
            }
          
            VOCell cell= pTable.getCellValueByAtt(attrIDs[count], 0);
	          
	          if(cell == null) {
	          	values[count]= "";
	          } else {
	          	values[count] = cell.getValueString();
	          }
                
        }
        return values;
    }
    void setAttrValue(IClientContext hContext, CMObjectID id, BaseRow row, int attrID, String oldValue, CMWarning warningMask, TransactionInfo tInfo) throws CMAppException {
        // Column info must be on the row before getValueByAtt can find the name attribute; a blank
        // name is rejected with 254.
        if (attrID == this.getNameAttID()) {
            VOTableColumnInfo columnInfo;
            BaseServiceTable table = this.getTable(0);
            columnInfo = table.getTableColumnInfo(hContext, id);
            row.setColumnInfo(columnInfo);
            String value = row.getValueByAtt(attrID);
            if (value == null || value.trim().length() == 0) {
                throw new CMAppException(254, PCMessagesI18N.APDM_INVALIDNUMBER);
            }
        }
        // Every attribute is written through table 0, which must be a BaseServiceP1.
        BaseServiceP1 p1 = (BaseServiceP1)this.getTable(0);
        p1.setCellValue(hContext, id, row, null, tInfo, attrID, oldValue);
    }
    int getSubClass(CMObjectID id) {
        return id.getSubClass();
    }
    protected int getSubclassOrClass(CMObjectID id) {
        int result = id.getSubClass();
        // Subclass 0 means none, so the class is used.
        if (result == 0) {
            result = id.getObjClass();
        }
        return result;
    }
    protected void validateSendObject(final IClientContext context, final CMObjectID objectID,String receiverList) throws CMAppException {
        if (!context.hasPrivilege(15, objectID)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        int[] receivers = AgileUtil.splitID(receiverList, ";");
        // Each receiver needs every privilege listed here; class 11760 needs only 12.
        int[] PRIVS = new int[]{12, 23};
        if (objectID.getObjClass() == 11760) {
            PRIVS = new int[]{12};
        }
        // Both result arrays are indexed like receivers, so entry i belongs to receivers[i].
        boolean[] reads = ((IBaseUserService) ServiceLookup.getService(11595)).hasPrivileges(objectID, receivers, PRIVS);
        boolean[] canBeSendTo = ((IBaseUserService) ServiceLookup.getService(11595)).canBeSendTo(context, receivers);
        IntArray noPrivUsers = new IntArray();
        IntArray noWebSupplier = new IntArray();
        for (int i = 0; i < reads.length; ++i) {
            // A receiver without privilege is listed only as such and is not also checked for
            // being sendable.
            if (!reads[i]) {
                noPrivUsers.add(receivers[i]);
                continue;
            }
            if (canBeSendTo[i]) continue;
            noWebSupplier.add(receivers[i]);
        }
        
        if(noPrivUsers.size() > 0 || noWebSupplier.size() >0)
        {
	        Map map = new HashMap();
	        map.put("WRONGUSER_NOPRIV", UserHelper.getUserListIDNameList(noPrivUsers));
	        map.put("WRONGUSER_NON_WEB_SUPLIER", UserHelper.getUserListIDNameList(noWebSupplier));
	        String delim = ";";
	        StringBuffer msgPara = new StringBuffer();
	        // The text reads like "label [A;B] label [C] ", with one bracketed group for each
	        // non-empty list.
	        if(noPrivUsers.size() >0)
	        {
	        	msgPara.append(LocaleUtil.resolve(PCMessagesI18N.APDM_LABEL_SEND_NOT_READABLE));
	        	msgPara.append(" [");
	        	msgPara.append(AUser.getUserNameStringByIDs(context, noPrivUsers.toArray(), delim));
	        	msgPara.append("] ");
	        }
	        if(noWebSupplier.size() >0)
	        {
	        	msgPara.append(LocaleUtil.resolve(PCMessagesI18N.APDM_LABEL_SEND_NOT_WEBSUPPLIER));
	        	msgPara.append(" [");
	        	msgPara.append(AUser.getUserNameStringByIDs(context, noWebSupplier.toArray(), delim));
	        	msgPara.append("] ");
	        }
	

	        // Both lists are in the map even when one is empty.
	        throw new SignoffUserException(407, map, PCMessagesI18N.APDM_NONPRIV_APPOBSNOTIFICATION ,msgPara.toString());
        }
    }
    @Override
    public int sendObject(IClientContext hContext, CMObjectID id, String recipients, String comments, CMObjectID changeID, CMObjectID siteID) throws CMAppException {
        return this.sendObject(hContext, id, recipients, comments, changeID, siteID, false);
    }

    @Override
    public int sendObject(IClientContext hContext, CMObjectID id, String recipients, String comments, CMObjectID changeID, CMObjectID siteID, boolean bUrgent) throws CMAppException {
        // may throw exception
        this.validateSendObject(hContext, id, recipients);

        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(id);

        // The urgent flag is stored as 1 or 0; this base class supplies a null revision string.
        this.getHistoryTable().appendHistory(hContext, id, 6,(bUrgent ? 1: 0), null, comments, this.getRevString(hContext, id, changeID), recipients, tInfo);
        
        return 0;
    }
    
    public String getRevString(IClientContext hContext, CMObjectID itemID, CMObjectID changeID) throws CMAppException {
    	return null;
    }
    @Override
    public CMObjectID reType(IClientContext hContext, CMObjectID objID, CMWarning warning, int newSubclassID, String newNumber) throws CMAppException {
        // Same subclass returns the ID unchanged, with no privilege, warning or save work.
        if (newSubclassID == objID.getSubClass()) {
            return objID;
        }
        int oldClassID = AgAdminData.getClassBySubclass(objID.getSubClass());
        int newClassID = AgAdminData.getClassBySubclass(newSubclassID);
        // Retyping may only move between subclasses of one class.
        if (oldClassID != newClassID) {
            throw new CMAppException(284, PCMessagesI18N.APDM_INVALIDSUBCLASS);
        }
        // Page three values are lost on retype, so a non-empty first row there raises 545 until
        // the caller resends with that warning set.
        if (newSubclassID != objID.getSubClass() && !warning.isSet(545)) {
            BaseServiceTable p3table = this.getPageThreeTable();
            IBaseServerTable p3 = p3table.loadCachedTable(hContext, objID);
            if (p3.getRowCtr() > 0 && p3.getFirstRow().getCellCtr() > 0) {
                throw new CMAppException(545, PCMessagesI18N.APDM_CHANGETYPE_LOSE_PAGE3);
            }
        }
        String oldNumber = this.getNumber(hContext, objID);
        // A blank new number falls back to the current number.
        if (newNumber == null || newNumber.trim().length() == 0) {
            newNumber = oldNumber;
        }
        // Unless 546 is set, 562 forces the old number, and an unchanged number otherwise raises
        // 546 so the caller can confirm.
        if (!warning.isSet(546)) {
            if (warning.isSet(562)) {
                newNumber = oldNumber;
            } else if (oldNumber.equals(newNumber)) {
                throw new CMAppException(546, PCMessagesI18N.APDM_CHANGETYPE_NEW_NUMBER);
            }
        }
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);
        IBaseServerTable pTable = this.getTable(0).loadCachedTable(hContext, objID);
        BaseRow row = (BaseRow)pTable.getFirstRow();
        // An unchanged number gives zero attributes, so the save only changes the subclass; a new
        // number sends just the name attribute.
        int n = newNumber.equals(oldNumber) ? 0 : 1;
        int[] attrs = new int[n];
        String[] vals = new String[n];
        if (n > 0) {
            attrs[0] = this.getNameAttID();
            vals[0] = newNumber;
        }
        RequestRow request = new RequestRow(pTable.getTableID(), new CMWarning(), row.getID(), attrs, vals);
        // This changes the caller's objID in place before the save, so it already carries the new
        // subclass if the save throws.
        objID.setSubClass(newSubclassID);
        this.getTable(0).updateSaveRow(hContext, objID, row, request, tInfo);
        boolean needException = true;
        if (!request.getAppendNewRow()) {
            this.checkIfWFViolated(hContext, objID, null, request.getWarningMask(), needException, request.getMultiAppend(), null);
        }
        // The object is found again by number under the new class, because the returned ID may
        // differ from objID.
        return this.findObjectByNumber(hContext, newClassID, newNumber, true);
    }
    @Override
    public String getUniqueName(IClientContext client, String name1, String name2) {
        return name1;
    }

	@Override
	public boolean isFlagSet(IClientContext hContext, CMObjectID objID, int offset) throws CMAppException
	{
        IBaseServerTable pTable = this.getTable(0).loadCachedTable(hContext, objID);
        return pTable.getFirstRow().isSet(offset);
	}
	protected boolean calculateFlagBit(IClientContext context, CMObjectID objId, int offset)
			throws CMAppException {
		return false;
	}
	@Override
	public CMObjectFlags getFlags( IClientContext hContext, CMObjectID objID )
        throws CMAppException
    {
        IBaseServerTable pTable = this.getTable(0).loadCachedTable(hContext, objID);
        // Only the first row of table 0 holds the object's flags.
        return pTable.getFirstRow().getFlags().copyCat();
    }

	@Override
	public void setFlag(IClientContext context, CMObjectID object, int offset,
			boolean flag, TransactionInfo tnx) throws CMAppException {
	    final int FIRST_TABLE_ID = 0;
        BaseServiceTable pTable = this.getTable(FIRST_TABLE_ID);
        int rowid = pTable.loadCachedTable(context, object).getFirstRow().getID();
        // The flag is set on the row from getCopyCatRow, then saved; the request has no attribute
        // values, so only the flag changes.
        BaseRow row = pTable.getCopyCatRow(context, object, rowid);
        row.setFlag(offset, flag);
        RequestRow request = new RequestRow(FIRST_TABLE_ID, new CMWarning(), rowid, new int[0], new String[0]);
        pTable.updateSaveRow(context, object, row, request, tnx);
	}
	
	CMObjectID getObjectIDByAttValue(IClientContext hContext, int attID, String attValue, boolean deletedToo) {
		return null;
	}

    @Override
    public int setObjectFlag(IClientContext hContext, CMObjectID objID, int nTableID, int nRowID, int nOffset, boolean bValue) throws CMAppException {
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        // The object is registered for refresh before the row is changed, as in the other updating
        // methods here.
        tInfo.addRefreshLockedObject(objID);
        BaseServiceTable pTable = this.getTable(nTableID);
        BaseRow row = pTable.getCopyCatRow(hContext, objID, nRowID);
        // A row ID that resolves to no row raises 311 before anything is changed.
        if (row == null) {
            throw new CMAppException(311, PCMessagesI18N.AGILE_BAD_ROWID);
        }
        row.setFlag(nOffset, bValue);
        RequestRow request = new RequestRow(nTableID, new CMWarning(), nRowID, new int[0], new String[0]);
        pTable.updateSaveRow(hContext, objID, row, request, tInfo);
        return 0;
    }


    
    /**
     * Resources close in the order result set, statement, connection; any null argument is
     * skipped, which lets callers keep their connection open.
     */
    protected final void closeConnection(Connection conn, Statement ps, ResultSet rset)  throws CMAppException {
        try {

            if(rset != null){
                rset.close();
            }
            
            if(ps != null) {
                ps.close();
            }

            if(conn != null) {
                conn.close();
            }
            
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }

    }
}
