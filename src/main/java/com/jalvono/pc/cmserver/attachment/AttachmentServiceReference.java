/*
 * Service for the attachment reference table (ID 4), backed by AttachmentReferenceDAO. Inserts are
 * allowed only on objects of class 6159 and are checked for cyclic dependencies. Inserting and
 * deleting reference rows keeps flag 8 on the object's table-0 row in step with whether any
 * reference row remains. getRefFilesList gathers viewer file descriptors recursively through the
 * relationships table (10) and counts the files the user cannot reach. getHierarchicalView expands
 * a hierarchy node and copies its rows, with level and parent, into a copy of the marshalled
 * table.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.Viewer;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOAttachmentFilesRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.util.IHierarchical;
import com.jalvono.pc.cmserver.base.BaseHierachicalRow;
import com.jalvono.pc.cmserver.base.BaseRelationshipsRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceReference;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRO;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.viewer.integration.service.DMSViewerFileInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class AttachmentServiceReference extends BaseServiceReference implements
        IHierarchical
{

    public
    AttachmentServiceReference()
    {
        super();
        setTableDAO(AttachmentReferenceDAO.getInstance());
    }


    /**
     * Defines which service should be used: true selects the DAO manner,
     * false the CacheEntry manner.
     */
    public
    boolean useDAO()
    {
        return true;
    }


    public
    int getTableID()
    {
        return 4;
    }


    /**
     * Validates the insert of a reference row. The request holds the related
     * object key; an exception is thrown when the insert is not allowed.
     */
    protected
    void validateInsertRow(IClientContext hContext, CMObjectID id, RequestRO
                           request) throws
            CMAppException
    {
        // The container must be of class 6159; any other class fails with error 691 before the
        // related object is read.
        int objClass = id.getObjClass();
        if (objClass!= 6159)
        {
            throw new CMAppException(691,
                     PCMessagesI18N.APDM_ATTACHMENT_INVALID_REFERENCE);
        }
        CMObjectID relObj = request.getRelatedObj();

        int ctrObjID = id.getObjectID();
        int ctrObjType = id.getObjClass();


        int effObjID = relObj.getObjectID();
        int effObjType = relObj.getObjClass();


        IAttachmentService service = IAttachmentService.INSTANCE;
        // A failed dependency check means the link would form a cycle, and the error message names
        // the related object.
        if(!service.checkRelationshipsDependencies(hContext,ctrObjType,ctrObjID,effObjType,effObjID))
        {
            String objNumber = service.getObjectName(hContext, relObj);
            throw new CMAppException(698,
                                     PCMessagesI18N.APDM_CANNOT_ADD_CYCLIC_RELATED_OBJECT,
                                      objNumber);
        }
    }


     public
     boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow
                           saveRow, RequestRow request, TransactionInfo tInfo)
             throws CMAppException {
         AttachmentDAO attDAO = AttachmentDAO.getInstance();
         IAttachmentService service = IAttachmentService.INSTANCE;
         // The flags are copied from the cached first row of table 0 and written back as a string
         // through AttachmentDAO before the base insert runs.
         CMObjectFlags flags = service.getTable(0).
                 loadCachedTable(hContext,id).getFirstRow().getFlags().copyCat();
         flags.set(8);
         attDAO.updateAttachmentflags(hContext,null,id,flags.toString());
         return super.insertSaveRow(hContext, id, saveRow, request, tInfo);
     }

    public
    boolean deleteSaveRow(IClientContext hContext, CMObjectID objectID,
                          RequestRow request, TransactionInfo tInfo) throws
            CMAppException {
        AttachmentDAO attDAO = AttachmentDAO.getInstance();
        // The loop returns as soon as a row with another ID appears, so flag 8 is cleared only
        // when every cached row is the one being deleted, or when the table is empty. Rows {5, 7}
        // with 5 deleted reach 7 and skip the flag; rows {5} clear it.
        IBaseServerTable table = loadCachedTable(hContext, objectID);
        int rowId = request.getRowID();
        Iterator iter = table.getIterator();
        BaseRow row = null;
        // the flag is cleared only when the deleted row is the last one
        while (iter.hasNext())
        {
            row = (BaseRow) iter.next();
            if (row.getID() != rowId )
                return super.deleteSaveRow(hContext, objectID, request, tInfo);
        }

        IAttachmentService service = IAttachmentService.INSTANCE;
        CMObjectFlags flags = service.getTable(0).
                loadCachedTable(hContext,objectID).getFirstRow().getFlags().copyCat();
        flags.clear(8);
        attDAO.updateAttachmentflags(hContext,null,objectID,flags.toString());
        return super.deleteSaveRow(hContext, objectID, request, tInfo);
    }


    public
    ArrayList getRefFilesList(IClientContext hContext, CMObjectID objectID,
                              boolean m_fIncludeURL,boolean addfile)throws CMAppException
    {
        ArrayList filesList =  new ArrayList();
        IntArray attachIDs = new IntArray();
        // Viewer node 5007 supplies the valid model file types, kept in the static field only
        // until this method returns.
        ADNode node = ADictionary.getInstance().getNodeByID(5007);
        m_3DFileTypes = ((Viewer)NodeBuilder.buildBaseNode(node)).getValidModelFileTypes();

        int missingCnt=loopReference( hContext,  objectID,  filesList, attachIDs,  m_fIncludeURL,  addfile);

        // add object missing count at first
        filesList.add(0,new Integer(missingCnt));
        m_3DFileTypes=null;
        return filesList;

    }

    private
    int loopReference(IClientContext hContext, CMObjectID objectID,
                              ArrayList filesList, IntArray attachIDs,boolean fIncludeURL,boolean addAllFiles)
            throws CMAppException {

        IAttachmentService service = IAttachmentService.INSTANCE;
		// Table 10 is loaded up front; its rows are followed only after this object's own files
		// have been handled.
		IBaseServerTable cbTable = service.getTable(10).loadCachedTable(hContext, objectID);

        Iterator iter = cbTable.getIterator();

        int missingCnt=0;
        // Only the top-level call can skip the object's own files, since every recursive call
        // passes true.
        if(addAllFiles){
            int tableID=1;
        	AttachmentServiceFiles attTable =
                    (AttachmentServiceFiles) service.getTable(tableID);

        	// Requests the file table (1) at the latest version, with the privilege check turned
        	// on.
        	RequestLoadAttachmentTable request = new RequestLoadAttachmentTable(
        		    tableID, null,
        		    0,
        		    0,
        		    0,
        		    service.getLatestVersionNum(hContext, objectID, false));
        	request.setIncludePrivCheck(true);

       		// load the file rows of this object
        	IBaseClientTable iTable = attTable.marshalTable(hContext, objectID, request);
            Iterator iterRows = iTable.getIterator();
            // Column 6303 supplies the file name for each descriptor.
            int colIdx = iTable.findColumn(6303);

            while(iterRows.hasNext())
            {
             VOAttachmentFilesRow iRow = (VOAttachmentFilesRow)iterRows.next();
			 if(iRow.isURL() && fIncludeURL == false)
				continue;

			 int rowID = iRow.getID();

			 DMSViewerFileInfo fileInfo = new DMSViewerFileInfo();
			 fileInfo.setFileID(iRow.getFileID());
			 fileInfo.setFileName(iRow.getCellValue(colIdx).getValueString());
			 fileInfo.setRowID(rowID);
			 fileInfo.setFolderVersion(iRow.getVersionNum());
			 fileInfo.setObjectClassID(objectID.getObjClass());
			 fileInfo.setObjectID(objectID.getObjectID());
			 fileInfo.setAttachClassID(objectID.getObjClass());
			 fileInfo.setAttachObjectID(objectID.getObjectID());

			 // A file already in the list is skipped and is not counted as missing.
			 if(filesList.contains(fileInfo)) {
					continue;
				} else {
					 // All three checks must pass: privilege 31 on the row, privilege 26, and read
					 // access on the object; a file that fails any of them adds one to the missing
					 // count.
					 if(service.hasPriv(hContext,objectID,31,rowID,new int[0], new String[0])
						&& service.hasPriv(hContext,objectID,26,0,0,0)
						&& hContext.canRead(objectID))
			 	     {

						filesList.add(fileInfo);
					 }
					 else {
				     	missingCnt++;
					}
				}
            }
        }

        while(iter.hasNext())
        {
            BaseRelationshipsRow row = (BaseRelationshipsRow) iter.next();
            CMObjectID childID = new CMObjectID(row.getVORow().getObjClass(), row.getVORow().getObjID());
            // The related object is looked up again by key, and its resolved class decides whether
            // it is followed.
            childID = service.findObjectByID(hContext,childID.getKey(),false);
			// attachIDs records every attachment already visited, so each attachment is descended
			// into at most once and a cycle cannot recurse forever.
			if (childID.getObjClass() == 6159 &&
                    !attachIDs.contains(childID.getObjectID()))
            {
                attachIDs.add(childID.getObjectID());
                missingCnt+=loopReference( hContext,  childID,
                              filesList,  attachIDs,  fIncludeURL,true);
            }
        }
        return missingCnt;
    }

    private static IDName[] m_3DFileTypes = null;


    /**
     * used to get file documents hierarchical view
     * level : specifies the hierarchical level.
     */
     public IBaseClientTable getHierarchicalView(IClientContext hContext, CMObjectID objectID, RequestLoadTable request, int level) throws CMAppException {

        // Root node at level 0; expandAll then builds the tree down to the requested level.
        BaseHierachicalRow  node = new BaseHierachicalRow(hContext,objectID, 0, 0, 0, request);
        VOTable table = (VOTable) marshalTable(hContext,objectID, request);
        VOTable cpTable = (VOTable) table.copyCat();
        node.expandAll(level);
        ArrayList resultList = node.getNodes();
        VORow cpRow = null;
        int cnt = 0;
        for (int i=0,len=resultList.size(); i< len; i++ ) {
            BaseHierachicalRow bNode = (BaseHierachicalRow) resultList.get(i);
            cpRow = bNode.getRow();
            // Each copied row carries its depth and parent key, so a client can rebuild the tree.
            cpRow.setLevel(bNode.getLevel());
            cpRow.setParentRowID(bNode.getParentKey());
            cpTable.appendRow(cpRow, true );
            cnt++;
        }
        // The totals reflect exactly the nodes appended here, with no rows counted as missing.
        cpTable.setRowMissing(0);
        cpTable.setTotalCacheRows(cnt);

        return cpTable;

    }

}
