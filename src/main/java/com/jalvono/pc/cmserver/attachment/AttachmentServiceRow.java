/*
 * Serves the attachment cover-page table (table ID 0) through the AttachmentCoverPageDAO installed
 * by the constructor. Save paths hand the row to the DAO and, only when the DAO reports success,
 * return the result of tokenize on the affected object; an update also refreshes the objects that
 * use the attachment. marshalTable copies the cached table for one version into the client table.
 * For each row it marshals the readable columns and replaces version-specific cells with that
 * version's values. It may hide the thumbnail cell by privilege, then sets the file, structure and
 * relationship flags and the thumbnail IDs.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.IntRef;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOTableAttachmentCoverPage;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP1;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMObjectRowExt;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.Iterator;

public class AttachmentServiceRow extends BaseServiceP1
{
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(AttachmentServiceRow.class);
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    /**
     * Every method below casts getTableDAO() to AttachmentCoverPageDAO, so the DAO set here must
     * stay of that type.
     */
    protected AttachmentServiceRow() {
        setTableDAO(AttachmentCoverPageDAO.getInstance());
    }
    
    public boolean useDAO()
    {
        return true;
    }

    public int getTableID()
    {
        return 0;
    }
    
    public int getSubclassAttID() {
        return 6175;
    }

    public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, 
                                 TransactionInfo tInfo) throws CMAppException
    {
        Asserts.todo("Unimplemented");       
        return false;
    }

    /**
     * If the DAO update fails, nothing is refreshed or tokenized and false is returned. On
     * success, where-used objects are refreshed before tokenize runs on the same id.
     */
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, 
                                 TransactionInfo tInfo) throws CMAppException
    {
        IAttachmentService attachService = IAttachmentService.INSTANCE;    
        AttachmentCoverPageDAO dao = (AttachmentCoverPageDAO)getTableDAO();
        
        if (dao.updateSaveRow(hContext, id, row, request, tInfo))
        {
            attachService.refreshObjectByWhereUsed(hContext, id);
            return tokenize(hContext, id);
        }
        else
        {
            return false;
        }        
    }

    /**
     * Deletion is not handled by this table: no DAO call is made and false is reported.
     */
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, 
                                 TransactionInfo tInfo) throws CMAppException
    {
        return false;
    }

    /**
     * Tokenizes the new object built from the request's class ID and new object ID, not the source
     * id passed in.
     */
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, 
                                   RequestSaveAs request, TransactionInfo tInfo) throws CMAppException
    {
        AttachmentCoverPageDAO dao = (AttachmentCoverPageDAO)getTableDAO();
        
        if (dao.insertSaveAsRow(hContext, id, row, request, tInfo))
        {
            return tokenize(hContext, new CMObjectID(request.getClassID(), request.getNewObjectID()));
        }
        else
        {
            return false;
        }        
    }

    /**
     * Asked once per visible column for every row in marshalTable, so each call goes to the DAO.
     */
    public boolean isAttVersionSpecific(int attID)
    {
        AttachmentCoverPageDAO dao = (AttachmentCoverPageDAO)getTableDAO();
        
        return dao.isAttVersionSpecific(attID);
    }
    
    /**
     * The cached table must be loaded first because its attribute list, version values and
     * thumbnail IDs drive every copied row.
     */
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request) throws CMAppException
    {
        VOTableAttachmentCoverPage tbTable = (VOTableAttachmentCoverPage) loadCachedTable(hContext, id);
        
        IAttachmentService service = IAttachmentService.INSTANCE;
        
        int[] attListID = tbTable.getAttIDList();
        
        // A plain RequestLoadTable leaves 9999, and so does an attachment request that asks for
        // 9999; either way the value is then replaced by getLatestVersionNum. Example: version
        // 9999 requested, latest is 4, so cells and flags below use version 4.
        int versionNum = 9999;
        if (request instanceof RequestLoadAttachmentTable)
        {
            versionNum = ((RequestLoadAttachmentTable)request).getVersionNum();
        }
        
        if (versionNum == 9999)
        {
            versionNum = service.getLatestVersionNum(hContext, id, true);
        }
        
        IBaseServerTable cpTable = tbTable.copyCat();
        int mRowsMissing = 0;
        BaseRow row = null;
        BaseRow cpRow = null;
        Iterator iter = tbTable.getIterator();

        int nVisible = tbTable.getNumberVisibleClientColumen();
        // Computed once for the first nVisible attribute IDs and reused by marshalRow for every
        // row.
        int[] readableAtts = getReadableAtts(hContext, id, attListID, nVisible); 
        
        
        int thumbnailFlagOnUserPerf = hContext.getThumbnailFlagOnUserPerf();
        boolean bEnforceFLR = hContext.hasPrivilege(34);
        
        // Check Thumbnail needed or not 
        boolean bCheckThumbnail = ((thumbnailFlagOnUserPerf == 1) && bEnforceFLR);
            
        Boolean bCanRead = null;
        while (iter.hasNext())
        {
            row = (BaseRow) iter.next();
            
            cpRow = marshalRow(hContext, id, row, readableAtts, nVisible);
        
            for (int col = 0; col < nVisible; col++)
            {
                if (isAttVersionSpecific(attListID[col]))
                {
                    // Only cells marshalRow left readable are overwritten, so a hidden cell never
                    // receives the version value.
                    if (cpRow.getCellReadability(col))
                    {
                    
                        VOCell value = tbTable.getVersionAttValue(attListID[col], versionNum);
                        
                        CMAttInfo att = AgAdminData.getClassAttribute(id, attListID[col]);                        
                        // List values are resolved against the class attribute definition before
                        // being placed in the row.
                        if (value instanceof VOCellListValue) {
                            value = CellValueBuilder.resolve(hContext, att, (VOCellListValue)value);
                        }                        
                        
                        cpRow.setValue(col, value);
                    }
                }
                
                // The thumbnail cell is hidden when privilege 12 on that attribute is missing.
                // Otherwise a row extension is built from the master thumbnail row of the chosen
                // version, and the cell stays readable only if privilege 5 or 24 holds on it.
                if(bCheckThumbnail && attListID[col] == 2000008554) {
                    bCanRead = hContext.hasPrivilege(12, id, 2000008554);
                    if(!bCanRead) { //from API if user does not have read privilege on thumbnail.
                        cpRow.setCellReadability(col, false);
                    }
                    else {
                        CMObjectRowExt cmObjectExt = new CMObjectRowExt(hContext, id, service.getMasterThumbnailRow(hContext, id, versionNum), new int[0], new String[0]);
                        if(!hContext.hasPrivilege(5, cmObjectExt) && !hContext.hasPrivilege(24, cmObjectExt)) {
                            cpRow.setCellReadability(col, false);
                        }
                    }
                }              
            }
            
            // Flag 6 reports whether the chosen version has any file.
            cpRow.setFlag(6, service.hasAnyFile(hContext, id, versionNum));

            // Objects of class 2000008297 also get flag 16 and use the version-aware relationship
            // lookup below; other classes call the overload without a version.
            if (id.getObjClass() == 2000008297)
            {
                cpRow.setFlag(16, service.hasAnyStructureRow(hContext, id, versionNum));
            }

            /**
             * check if there is a ParentChild and WhereUsed Reference For
             * attachment.
             * 
             */
            IntRef bTypeRef = new IntRef();
            // bIDRef and bTypeRef are filled by the DAO lookups; their values are not read in this
            // method.
            IntRef bIDRef = new IntRef();                
            AttachmentDAO attachDAO = AttachmentDAO.getInstance();
            
            if (id.getObjClass() == 2000008297)
            {
                cpRow.setFlag(17, attachDAO.hasReferenceInRelationshipTable(hContext, id, bIDRef, bTypeRef, versionNum));
            }
            else
            {
                cpRow.setFlag(17, attachDAO.hasReferenceInRelationshipTable(hContext, id, bIDRef, bTypeRef));
            }
            
            cpRow.setThumbnailIDs(tbTable.getThumbnailIDs(versionNum));
                        
            cpTable.appendRow(cpRow, true);
        }
        // Every source row is appended in the loop, so the missing-row count stays 0.
        cpTable.setRowMissing(mRowsMissing);

        return (IBaseClientTable)cpTable;
    }

    public boolean attCustomSaveAs(IClientContext hContext, CMObjectID id, int attID, String savingTableName)
    {
        AttachmentCoverPageDAO dao = (AttachmentCoverPageDAO)getTableDAO();
        
        return dao.attCustomSaveAs(hContext, id, attID, savingTableName);
    }

    /**
     * The same table name is returned whatever id is passed.
     */
    public String getDBTableName(CMObjectID id)
    {
        return "VERSION";
    }

    /**
     * Forwards to the base logger with reset forced to false, whatever the caller passed, and
     * reports 1.
     */
    public int logFieldChange(IClientContext hContext, CMObjectID cmObjectID, int attID,
            String oldValue, String curValue, boolean reset, TransactionInfo tInfo)
            throws CMAppException
    {
        Asserts.todo("unimplemented");
        super.logFieldChange(hContext, cmObjectID, attID, oldValue, curValue, false, tInfo);
        return 1;
    }    
}
