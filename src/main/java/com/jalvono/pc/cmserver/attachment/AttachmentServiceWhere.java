/*
 * Serves the attachment where-used table (table ID 6) through AttachmentWhereDAO. marshalTable
 * maps version 9999 to the latest version and stores the latest number on the request. It sets the
 * context's thumbnail flag, then defers to the base marshalTable. isRowActive treats the request
 * as running state: it remembers the previous row's identity and drops rows of another version and
 * rows identical to the one before. Every save operation returns false without touching the DAO.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.HashMap;

public class AttachmentServiceWhere extends BaseServiceTable {
    
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(AttachmentServiceWhere.class);
    public static transient boolean DEBUG = LOG.isDebugEnabled();
    
    protected AttachmentServiceWhere() {
        setTableDAO(AttachmentWhereDAO.getInstance());
    }

    public int getTableID() {
        return 6;
    }
    
    
    public boolean useDAO()
    {
        return true;
    }
    
    /** filter out the duplicate rows */
    public boolean isRowActive(IClientContext hContext, BaseRow bRow, RequestLoadTable request) throws CMAppException {
        AttachmentWhereUsedRow row = (AttachmentWhereUsedRow) bRow;
        RequestLoadAttachmentTable requestAttach = (RequestLoadAttachmentTable) request;
        // Duplicates are detected against the version number after the 9999 mapping,
        // because the previous version is saved after that mapping.
        int rowVsn = row.getVersionNum();

        // These are the identity fields of the row checked just before, so only adjacent
        // duplicates are caught. Example: rows A v3, A v3, B v3 with version 3 selected keep the
        // first A and B.
        int p_parentID = requestAttach.getPreviousPID();
        int p_parentID2 = requestAttach.getPreviousPID2();
        int p_class = requestAttach.getPreviousClass();
        int p_version = requestAttach.getPreviousVersion();
        int latestVsn = requestAttach.getLatestVsn();
        boolean isSameObj = ((p_class == row.getObjClass() && 
                             p_parentID == row.getObjID() && 
                             p_parentID2 == row.getRevID() && 
                             p_version == ((rowVsn == 9999) ? latestVsn : rowVsn)));
        rowVsn = (rowVsn == 9999) ? latestVsn : rowVsn; 
        // The request is updated before the version test, so a row rejected for its version still
        // becomes the previous row for the next comparison.
        requestAttach.setPreviousPID(row.getObjID());
        requestAttach.setPreviousPID2(row.getRevID());
        requestAttach.setPreviousClass(row.getObjClass());
        requestAttach.setPreviousVersion(rowVsn);
 
        // The mapped version is compared, so a 9999 row matches when the latest version equals the
        // requested one.
        if (rowVsn != requestAttach.getVersionNum()) {
            // De-select version 
            return false;
        }
        
        // Filter duplicate rows: drop a row with the same class, object id,
        // revision id and version as the previous row.
        return (! isSameObj);  
    }        
        
    
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request) throws CMAppException{
        
        int versionNum = 9999;
        if (request instanceof RequestLoadAttachmentTable)
        {
            versionNum = ((RequestLoadAttachmentTable)request).getVersionNum();
        } else {
            System.out.println("\n*****************Not RequestLoadAttachmentTable***************88");
            LOG.error("Sample Corp: AttachmentServiceWhere->Error");
        }
        // The cast runs even after the error branch, so a non-attachment request still fails here
        // with ClassCastException.
        RequestLoadAttachmentTable requestAttach = (RequestLoadAttachmentTable) request;
        versionNum = requestAttach.getVersionNum();
        int latestVsn = IAttachmentService.INSTANCE.getLatestVersionNum(hContext, id, false);
        requestAttach.setLatestVsn(latestVsn);
        // The base marshalling and isRowActive both see the resolved number instead of 9999.
        if (versionNum == 9999) {
            // Resolve the working copy to the latest version number.
            requestAttach.setVersionNum(latestVsn);
        }

        //		Thumbnail
        boolean bCheckThumbnail = false;
        // Thumbnails are enabled only when property 941 of dictionary node 5004 equals 1 and the
        // same preference and privilege test used for the cover page passes. The flag is set to
        // false otherwise, so an earlier value on the context does not carry over.
        ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
        int enabled = prefNode.getPropIntValue(941);
        if(enabled == 1) 
        {
            int thumbnailFlagOnUserPerf = hContext.getThumbnailFlagOnUserPerf();
            boolean bEnforceFLR = hContext.hasPrivilege(34);
            bCheckThumbnail = ((thumbnailFlagOnUserPerf == 1) && bEnforceFLR);
            
            hContext.setUserThumbnailEnabled(bCheckThumbnail);
        } else {
            hContext.setUserThumbnailEnabled(false);
        }
        
      return super.marshalTable(hContext, id, request);
    }
    
    /**
     * Where-used rows cannot be inserted, updated, deleted or copied through this table; each of
     * these methods returns false.
     */
    public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo tInfo) throws CMAppException {
        return false;
    }

    public boolean updateSaveRow( IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo tInfo) throws CMAppException {
        return false;
    }

    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo tInfo) throws CMAppException {
        return false;
    }

    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request, TransactionInfo tInfo) throws CMAppException {
        return false;
    }

    /**
     * Rows of class 14890 have no source attribute (-1). For other classes, the rollup IDs 6299 to
     * 6302 and 6310 map to the referencing class service's own attribute IDs, and any other ID
     * goes to the base mapping.
     */
    protected int getSourceAttID(IClientContext context, CMObjectID id, BaseRow row, int subclassID, int attID)
    {
        int classID = row.getObjClass();
        if (classID == 14890) {
            return -1;
        }
        
        IBaseService service = ServiceLookup.getService(classID);
        switch (attID) {
        // dynamic rollup 
        case 6299:
            return service.getNameAttID();
        case 6300:
            return service.getDescriptionAttID();
        case 6301: // Lifecycle Phase
            return service.getStatusLCPAttID();
        case 6302:
            return service.getRevAttID();
        case 6310:
            return service.getClassTypeAttID();
        
        default:
            return super.getSourceAttID(context, id, row, subclassID, attID);            
        }
    }
        
    private static HashMap attClassMap = new HashMap();
    static {
        attClassMap.put(new Integer(301), new Integer(1514));
        attClassMap.put(new Integer(302), new Integer(1516));
        attClassMap.put(new Integer(303), new Integer(1515));

        attClassMap.put(new Integer(6000), new Integer(733));
        attClassMap.put(new Integer(6000), new Integer(733));
    };
}
