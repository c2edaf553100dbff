package com.jalvono.pc.cmserver.attachment;

import com.jalvono.admin.client.remote.AdminSession;
import com.jalvono.admin.client.remote.AdminSessionHome;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.INode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.common.client.remote.AttachmentSession;
import com.jalvono.common.client.remote.IBaseBMTSession;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.sandbox.IAttachmentFilesRow;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.sandbox.IBaseTreeNode;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.value.BaseTreeNode;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.ClientRequestAttachmentRow;
import com.jalvono.common.client.value.ClientRequestCopyPaste;
import com.jalvono.common.client.value.ClientRequestRow;
import com.jalvono.common.client.value.FileInfoVO;
import com.jalvono.common.client.value.FileInformationVO;
import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.StructureLoadTableParam;
import com.jalvono.common.client.value.SubscriptionEvent;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.client.value.VaultConfigVO;
import com.jalvono.common.server.notification.NotifyService;
import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.pc.SaveAsFolderMessage;
import com.jalvono.pc.SaveAsMessage;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMRouteSessionBean;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.pc.cmserver.design.DesignService;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.request.RequestAttachmentRow;
import com.jalvono.pc.cmserver.request.RequestAttachmentSaveAs;
import com.jalvono.pc.cmserver.request.RequestFileRow;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadBOMTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRefreshThumbnail;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.user.IUserService;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.PCTextI18N;
import com.jalvono.resources.constants.CMNotifyType;
import com.jalvono.soa.event.eventmgr.EventUtil;
import com.jalvono.soa.event.value.EventRequestAddFileRow;
import com.jalvono.soa.event.value.EventRequestReplaceFileRow;
import com.jalvono.soa.event.value.EventRequestRow;
import com.jalvono.soa.event.value.SUpdateTableEventInfo;
import com.jalvono.soa.event.value.UpdateTableEventUtils;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.PrincipalExtractor;
import com.jalvono.util.QueueItem;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.ejb.NamingHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;
import com.jalvono.util.exception.ErrorInfo;
import com.jalvono.util.exception.LocalizedMessage;
import com.jalvono.viewer.integration.service.DMSViewerFileInfo;
import com.jalvono.viewer.thumbnail.ThumbnailID;
import com.jalvono.webfs.client.IFSLocator;
import com.jalvono.webfs.components.common.RepositoryException;

import java.io.File;
import java.io.FileNotFoundException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AttachmentSessionBean extends CMRouteSessionBean {

	//////////////////////////////////////////////////////////////////////
	//
	//  implementation of super methods
	//
	//////////////////////////////////////////////////////////////////////
	
    @Override
    protected IBaseBean getClientSession() {
        try
        {
            return (AttachmentSession)ClientBeanLookup.getEjbSessionObject(AttachmentSession.class);
        }
        catch(Exception e)
        {
            return null;
        }
    }
	
    @Override
    protected IBaseService getService()
    {
        return IAttachmentService.INSTANCE;
    }
    
    /**
     * Class 2000008297 has its own service; every other class falls back to the 6159 attachment
     * service.
     */
    protected IBaseService getService(int classId)
    {
        if (classId == 2000008297)
        {
            return ServiceLookup.getService(2000008297);
        }
        else
        {
            return ServiceLookup.getService(6159);
        }
    }
    
	/**
	 * Even for class 2000008297, table 6 goes to the 6159 service.
	 */
	protected IBaseService getService(int classId, int tableID)
	{
		if (classId == 2000008297 && tableID != 6)
		{
			return ServiceLookup.getService(2000008297);
		} 
		else
		{
			return ServiceLookup.getService(6159);
		}
	}


	////////////////////////////////////////////////////////////////
	//
	//  overrides super methods
	//
	////////////////////////////////////////////////////////////////
	
    @Override
    public IBaseClientTable loadTable(long sessionId, CMObjectKey key, int tableID, CMWarning warning, int startAt, int range, CMObjectKey changeID, CMObjectKey siteID, int options) throws RemoteException, CMAppException
    {
        // 9999 is the version number used when the caller gives none; saveAs uses the same
        // default.
        return loadTable(sessionId, key, tableID, warning, startAt, range, options, 9999);
    }
    
    @Override
	public IBaseClientTable loadTable(long sessionId, CMObjectKey key, int tableID,
										CMWarning warning,
										int startAt, int range, 
										CMObjectKey changeID, CMObjectKey siteID,
										int options,
										int sortingRange,
										int sortingAttrID,
                                        int sortingFlag) throws RemoteException, CMAppException
    {
        return loadTable(sessionId, key, tableID, warning, startAt, range, options, sortingRange, sortingAttrID, sortingFlag, 9999);
    }
	
    /**
     * Loads a sorted attachment table for the given attachment version number.
     */
    public IBaseClientTable loadTable(long sessionId, CMObjectKey key, int tableID,
			CMWarning warning,
			int startAt, int range, 
			int options,
			int sortingRange,
			int sortingAttrs,
            int sortingFlag,
            int versionNum) throws RemoteException, CMAppException
    {
      IClientContext ctx = super.getClientContext(sessionId);

      try
      {
        long startTime = System.currentTimeMillis();

        IBaseService service = getService(key.getObjClass());

        RequestLoadTable request = new RequestLoadAttachmentTable(tableID, warning,
        		startAt, range, options, versionNum);

        IBaseClientTable table = service.marshalSortTable(ctx, findObjectByKey(ctx, key, true), request, sortingRange, sortingAttrs, sortingFlag);      

        //
        //  finished
        //
        ctx.processTransactionInfo();
        return table;
      }
      catch (CMAppException e)
      {
          ctx.rollbackTransactionInfo();
          super.rollbackTransaction();
          throw e;
      }
  }

	
    /**
	 * Loads the attachment table for the given attachment version number.
     */
    public IBaseClientTable loadTable(long sessionId, CMObjectKey key, int tableID,
	CMWarning warning,
	int startAt, int range, 
	int options, int versionNum) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        
        try
        {
          IBaseService service = getService(key.getObjClass());
          
          RequestLoadAttachmentTable request = new RequestLoadAttachmentTable(tableID, warning,
      		startAt, range, options, versionNum);
          
          IBaseClientTable table = service.marshalTable(ctx, findObjectByKey(ctx, key, true), request);   
      
          ctx.processTransactionInfo();
          return table;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public IBaseClientTable loadTable(long sessionId, CMObjectKey key, int tableID,
            CMWarning warning,
            int startAt, int range, 
            int options, int versionNum,
            CMObjectID boID) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        
        try
        {
          IBaseService service = getService(key.getObjClass());
          
          RequestLoadAttachmentTable request = new RequestLoadAttachmentTable(tableID, warning,
              startAt, range, options, versionNum);
          
          IBaseClientTable table = 
              service.marshalTable(ctx, findObjectByKey(ctx, key, true), request,boID);   
      
          ctx.processTransactionInfo();
          return table;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    @Override
    public IBaseClientTable loadTable(long sessionId, CMObjectKey key, int tableID, CMWarning warning, LoadTableParam param) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        IBaseService service = getService(key.getObjClass(), tableID);
        
		RequestLoadTable request = buildRequestLoadTable(ctx, key, tableID, warning, param);

        request.setTableFilter(param.getIntFilter());
        
		IBaseClientTable table = service.marshalSortTable(ctx, findObjectByKey(ctx, key, true), request, param.getScanRange(), param.getSortAtts(), param.getSortOrder());       

        if (DEBUG) {LOG.debug("load table:"+table);}
		return table;
    }

    public int checkin(long sessionId, CMObjectKey key, int version, CMWarning warning) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        
        try
        {
            IAttachmentService service = (IAttachmentService)getService(key.getObjClass());
            
            CMObjectID objID = findObjectByKey(ctx, key, false);
			// The document event is sent before check-in, with the latest version counting
			// checked-out ones; if check-in fails the event has already been sent.
			EventUtil.sendDocumentEvent(2000011560, objID, null, null,
					service.getLatestVersionNum(ctx, objID, true), null, null);
            // setVersion changes objID in place, and the returned version is read after the
            // service may have changed it.
            service.checkin(ctx, objID.setVersion(version));
            service.handleSubscriptionsAsPublisher(ctx, objID, new SubscriptionEvent(5, -1));

            ctx.processTransactionInfo();
            
            return objID.getVersion();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
    
    public int cancelCheckout(long sessionId, CMObjectKey key, int version, CMWarning warning) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        
        try
        {
            IAttachmentService service = (IAttachmentService)getService(key.getObjClass());
			CMObjectID objID = findObjectByKey(ctx, key, false);
			EventUtil.sendDocumentEvent(2000011561, objID, null,
					null, service.getLatestVersionNum(ctx, objID, true), null,
					null);
            service.cancelCheckout(ctx, objID.setVersion(version));
            service.handleSubscriptionsAsPublisher(ctx, objID, new SubscriptionEvent(7, -1));

            ctx.processTransactionInfo();
            return objID.getVersion(); 
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /**
     * Returns whether the attachment is checked out.
     *
     * @param	sessionId		of the login/session bean.
     * @param	key				of the business object
     * @return 	true if the attachment is checked out.
     * @exception	RemoteException
     * @exception	CMAppException
     */
    public boolean isCheckedOut(long sessionId, CMObjectKey key)
        throws RemoteException, CMAppException 
    {
      IClientContext ctx = super.getClientContext(sessionId);
      try {
        IAttachmentService service =
            (IAttachmentService)getService(key.getObjClass());
        CMObjectID objID = findObjectByKey(ctx, key, true);
        return service.isCheckedOut( ctx, objID );
      }
      catch (CMAppException e){ throw e; }
    }

    /** Tells the client whether the files table has been modified.
     * @param sessionId
     * @param objKey
     * @return
     * @throws RemoteException
     * @throws CMAppException
     */
    public boolean isFilesTableChanged(long sessionId, CMObjectKey objKey) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        
        try
        {
            IBaseService service = getService(objKey.getObjClass());
            
            CMObjectID bID = findObjectByKey(ctx, objKey, false);
            
            return service.isFlagSet(ctx, bID, 7);
        }
        catch (CMAppException e)
        {
              ctx.rollbackTransactionInfo();
              super.rollbackTransaction();
              throw e;
        }
    }
    
    /**
     * Checkout a file.
     */
    public int checkout(long sessionId, CMObjectKey key, int version, CMWarning warning, String dstDir) throws RemoteException, CMAppException
    {
        return checkout(sessionId, key, version, warning, null, dstDir);
    }


    /**
     * Checkout a file.
     */
    public int checkout(long sessionId, CMObjectKey key, int version, CMWarning warning, String[] fileIDs, String dstDir) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        
        try
        {
            IAttachmentService service = (IAttachmentService)getService(key.getObjClass());
            CMObjectID objID = findObjectByKey(ctx, key, false);
			// Here the latest version excludes checked-out versions, unlike check-in and cancel.
			EventUtil.sendCheckOutEvent(ctx, 2000011559, objID, null,
					null, service.getLatestVersionNum(ctx, objID, false), null,
					null);
            service.checkout(ctx, objID.setVersion(version), fileIDs, dstDir);
            service.handleSubscriptionsAsPublisher(ctx, objID, new SubscriptionEvent(6, -1));

            ctx.processTransactionInfo();
            return objID.getVersion(); 
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
    
    @Override
    protected ClientRequestRow buildClientRequestRowForCopyPaste(
            ClientRequestCopyPaste reqCopyPaste, int idx)
    		throws CMAppException
	{
        ClientRequestRow request = super.buildClientRequestRowForCopyPaste(reqCopyPaste, idx);
        
        // Only copies from class 2000008297 keep the chosen version on the pasted row.
        if (reqCopyPaste.getSourceObjectKey() != null &&  
        	reqCopyPaste.getSourceObjectKey().getObjClass() == 2000008297)
        {
        	request.setSelectedVersion(reqCopyPaste.getVersionNum());
        }
        return request;
	}
    
    /**
     * Add multiple files with a common description.
     * 
     * @param sessionId
     * @param key
     * @param version
     * @param warning
     * @param desc
     * @param fileNames
     * @param paths
     * @param fileSizes
     * @param fileIDs
     * @param chksums
     * @return
     * @throws RemoteException
     * @throws CMAppException
     */
    public IBaseRow[] addMultipleFiles(long sessionId, CMObjectKey key, int version, CMWarning warning, String desc, String[] fileNames, 
                                       String[] paths, long[] fileSizes, String[] fileIDs, int[] chksums) throws RemoteException, CMAppException
	{
		IClientContext ctx = super.getClientContext(sessionId);	
		try
		{
			IAttachmentService service = (IAttachmentService)getService(key.getObjClass());
	
			CMObjectID id = findObjectByKey(ctx, key, false);
			int tableID = service.getFileTableID();
			
			// All parallel arrays must be at least as long as fileIDs; any that are shorter raise
			// ArrayIndexOutOfBoundsException.
			int sz = fileIDs.length;
			
			EventRequestAddFileRow[] errows = new EventRequestAddFileRow[sz];
			
			for (int i=0; i<sz; i++)
			{
				errows[i] = new EventRequestAddFileRow(tableID, fileIDs[i], fileNames[i], fileSizes[i], desc, paths[i], chksums[i]);
			}
			
			SUpdateTableEventInfo tInfo = EventUtil.sendUpdateTableEvent(id, version, null, null, errows);
			
			// A dirty event result with rows replaces all the caller's arrays with the listener's
			// rows, which may differ in number; dirty with no rows means the listener handled the
			// add, and null is returned to the client.
			if(tInfo != null && tInfo.isDirty())
			{
				//rows were modified
				if(tInfo.hasDirtyRows())
				{
					EventRequestAddFileRow[] rowAddFiles = (EventRequestAddFileRow[]) tInfo.getRequestRows();
					
					int sz2 = rowAddFiles.length;
	
					
					fileNames = new String[sz2];
					fileSizes = new long[sz2];
					fileIDs = new String[sz2];
					paths = new String[sz2];
					chksums = new int[sz2];
					
					for(int i=0; i<sz2; i++)
					{
						EventRequestAddFileRow rowAddFile = rowAddFiles[i];
						fileNames[i] = rowAddFile.getName();
						fileSizes[i] = rowAddFile.getFileSize();
						fileIDs[i] = rowAddFile.getFileID();
						paths[i] = rowAddFile.getFilePath();
						chksums[i] = rowAddFile.getCheckSum();
					}
				}
				else
				{
					//actions have been taken on event side and rows have been removed from event do nothing on client side
					return null;
				}
			}
			
			
			RequestFileRow request = new RequestFileRow(service.getFileTableID(), warning, desc, fileNames, paths, fileSizes, fileIDs, chksums);		
			IBaseRow[] irow = service.addFile(ctx, id.setVersion(version), request, true);
	
			ctx.processTransactionInfo();
			
			// Each returned row is stamped with the version number the service set on the ID,
			// which may differ from the version passed in.
			for( int i=0; i<irow.length; i++)
			{
				((VORow)irow[i]).setVersion(id.getVersion());
			}
			
			return irow;
		}
		catch (CMAppException e)
		{
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}
    
    public IBaseRow[] addMultipleFiles(long sessionId, CMObjectKey key, int version, CMWarning warning, 
			String[] descs, String[] fileNames, 
            String[] paths, long[] fileSizes, String[] fileIDs, int[] chksums) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        
        try
        {
            IAttachmentService service = (IAttachmentService)getService(key.getObjClass());
            CMObjectID id = findObjectByKey(ctx, key, false);
            int tableID = service.getFileTableID();
            
            // Same flow as the overload above, but each file keeps its own description; descs is
            // also replaced when a listener rewrites the rows.
            int sz = fileIDs.length;
            
            EventRequestAddFileRow[] errows = new EventRequestAddFileRow[sz];
            
            for (int i=0; i<sz; i++)
            {
                errows[i] = new EventRequestAddFileRow(tableID, fileIDs[i], fileNames[i], fileSizes[i], descs[i], paths[i], chksums[i]);
            }
            SUpdateTableEventInfo tInfo = EventUtil.sendUpdateTableEvent(id, version, null, null, errows);

            if(tInfo != null && tInfo.isDirty())
			{
				//rows were modified
				if(tInfo.hasDirtyRows())
				{
                    EventRequestAddFileRow[] rowAddFiles = (EventRequestAddFileRow[]) tInfo.getRequestRows();
                    
					int sz2 = rowAddFiles.length;  
		            
		            fileNames = new String[sz2]; 
		            fileSizes = new long[sz2]; 
		            fileIDs = new String[sz2]; 
					descs = new String[sz2];
					paths = new String[sz2];
                    chksums = new int[sz2];
                    
		            for(int i=0; i<sz2; i++)
		            {
                        EventRequestAddFileRow rowAddFile = rowAddFiles[i];
                        fileNames[i] = rowAddFile.getName();
                        fileSizes[i] = rowAddFile.getFileSize();
                        fileIDs[i] = rowAddFile.getFileID();
						descs[i] = rowAddFile.getFileDesc();
					    paths[i] = rowAddFile.getFilePath();
                        chksums[i] = rowAddFile.getCheckSum();
                    }
				}
				else
				{
					//actions have been taken on event side and rows have been removed from event do nothing on client side
					return null;
				}
			}

            RequestFileRow request = new RequestFileRow(service.getFileTableID(), warning, descs, fileNames, paths, fileSizes, fileIDs, chksums);     
            IBaseRow[] irow = service.addFile(ctx, id.setVersion(version), request, true);
            
            ctx.processTransactionInfo();
            
            for( int i=0; i<irow.length; i++)
            {
            	((VORow)irow[i]).setVersion(id.getVersion());
            }
            
            return irow;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /**
     * Add a file (referenced by a file Id) to the Attachments Tab of an object. The file must already exist in the Vault.
     * 
     * @param sessionId Session Id
     * @param objKey Expected CMObjectKey for the object in Agile to which the File has to be attached.
     * @param version Version of the Object Key.  This should be the latest version (0 for a non version-able object)
     * @param desc Description of the file being attached.
     * @param path Location relative to the actual file location
     * @param fileID File Id of the file to be attached in the File Vault. 
     * @return IBaseRow that represents the added file
     * @throws CMAppException Internal server exception 
     * @throws RemoteException Communications exception
     */
    public IBaseRow addFile(long sessionId, CMObjectKey objKey, int version, CMWarning warning, String desc, String path, String fileID) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
		
        try
        {
            IAttachmentService service = (IAttachmentService)getService(objKey.getObjClass());
            RequestFileRow request = new RequestFileRow(service.getFileTableID(),
            warning, desc, "", path, 0, fileID, 0);
			
			//Attachment Op for WebFileService Callback	
			request.setAttachmentOp(11);
            
            CMObjectID id = findObjectByKey(ctx, objKey, false);
            
            int tableID = service.getFileTableID();
            EventRequestAddFileRow errow = new EventRequestAddFileRow(tableID, fileID, null, 0);
            SUpdateTableEventInfo tInfo = EventUtil.sendUpdateTableEvent(id, version, null, null, new EventRequestRow[]{errow});
            // A listener that removes the only row makes the method return null without adding
            // anything.
            if (tInfo != null && tInfo.isDirty())
            {
                //rows were modified
                if(!tInfo.hasDirtyRows())
                    return null; //row removed do nothing on dms event side
            }
            
            IBaseRow irow = service.addFile(ctx, id.setVersion(version), request, true)[0];

            ctx.processTransactionInfo();
            
            ((VORow)irow).setVersion(id.getVersion());
            return irow;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
    
    /**
     * Add a file (referenced by a file Id) to the Attachments Tab of an object. The file must already exist in the Vault.
     * 
     * @param sessionId Session Id
     * @param key Expected CMObjectKey for the object in Agile to which the File has to be attached.
     * @param version Version of the Object Key.  This should be the latest version (0 for a non version-able object)
     * @param desc Description of the file being attached.
     * @param fileName Name of the file to be attached
     * @param path Location relative to the actual file location
     * @param fileSize Size of the file; looked up on the file server if not positive
     * @param fileID File Id of the file to be attached in the File Vault. 
     * @param chksum Checksum of the file being attached.
     * @param uuid UUID of the file
     * @return IBaseRow that represents the added file
     * @throws CMAppException Internal server exception 
     * @throws RemoteException Communications exception
     */
    public IBaseRow addFile(long sessionId, CMObjectKey key, int version, CMWarning warning, String desc, String fileName, String path, long fileSize, String fileID, int chksum, String uuid) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        
        try
        {
            // A size of zero or less is fetched from the file server; a missing file raises a
            // CMAppException wrapping the repository error.
            if (fileSize<=0)
            {
                fileSize = getSize(fileID);
            }
            
            IAttachmentService service = (IAttachmentService)getService(key.getObjClass());

            RequestFileRow request = new RequestFileRow(service.getFileTableID(), warning, desc, fileName, path, fileSize, fileID, chksum);
                        
            request.setUUID(uuid);
            
            CMObjectID id = findObjectByKey(ctx, key, false);
            
            int tableID = service.getFileTableID();
            EventRequestAddFileRow errow = new EventRequestAddFileRow(tableID, fileID, fileName, fileSize);
            SUpdateTableEventInfo tInfo = EventUtil.sendUpdateTableEvent(id, version, null, null, new EventRequestRow[]{errow});
            if (tInfo != null && tInfo.isDirty())
            {
                //rows were modified
                if(!tInfo.hasDirtyRows())
                    return null; //row removed do nothing on dms event side
            }
            
            IBaseRow irow = service.addFile(ctx, id.setVersion(version), request, true)[0];
            
            ctx.processTransactionInfo();
            
            ((VORow)irow).setVersion(id.getVersion());
            return irow;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
    
    public IBaseRow addURL(long sessionId, CMObjectKey key, int version, CMWarning warning, String desc, String url) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        
        try
        {
            IAttachmentService service = (IAttachmentService)getService(key.getObjClass());
           
            RequestFileRow request = new RequestFileRow(service.getFileTableID(), warning, desc, url);
            
            CMObjectID id = findObjectByKey(ctx, key, false);
            
            int tableID = service.getFileTableID();
            EventRequestAddFileRow errow = new EventRequestAddFileRow(tableID, url);
            SUpdateTableEventInfo tInfo = EventUtil.sendUpdateTableEvent(id, version, null, null, new EventRequestRow[]{errow});
            if (tInfo != null && tInfo.isDirty())
            {
                //rows were modified
                if(!tInfo.hasDirtyRows())
                    return null; //row removed do nothing on dms event side
            }
            
            IBaseRow irow = service.addURL(ctx, id.setVersion(version), request, true)[0];

            ctx.processTransactionInfo();
            
            ((VORow)irow).setVersion(id.getVersion());
            return irow;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }


    /** 
     * Return the latest version of the attachment tab
     * 
     * @param sessionId
     * @param key business object key
     * @param fIncludeCheckout 
     * @return The first entry returned by getAllVersions
     * @throws RemoteException
     * @throws CMAppException
     */
    public int getLatestVersionNum(long sessionId, CMObjectKey key, boolean fIncludeCheckout) throws RemoteException, CMAppException
    {
        // Takes element 0 of getAllVersions and assumes it is the latest; an empty array throws
        // ArrayIndexOutOfBoundsException.
        return getAllVersions(sessionId, key, fIncludeCheckout)[0];
    }

    /** 
     * Get a list of all the used versions of the attachment tab
     * 
     * @param sessionId
     * @param key business object key
     * @param fIncludeCheckout 
     * @return An array of version numbers
     * @throws RemoteException
     * @throws CMAppException
     */
    public int[] getAllVersions(long sessionId, CMObjectKey key, boolean fIncludeCheckout) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        
        IAttachmentService service = (IAttachmentService)getService(key.getObjClass());
        
        CMObjectID objID = findObjectByKey(ctx, key, true);
        
        int[] version = service.getAllVersions(ctx, objID, fIncludeCheckout);
        
        int len=version.length;
        
        return version;
    }

    /** 
     * Add an attachment (bulk operation)
     * @param sessionId
     * @param warning
     * @param bObj business object keys
     * @param changeID 
     * @param attachmentID
     * @param versionNum
     * @param fileID
     * @throws RemoteException
     * @throws CMAppException
     */
    public void doBulkAdd(long sessionId, CMWarning warning,
                          CMObjectKey[] bObj, CMObjectKey[] changeID, 
                          CMObjectKey attachmentID,
                          int versionNum,
			  			  String fileID) 
    	throws RemoteException, CMAppException {
        
        IClientContext ctx = super.getClientContext(sessionId);

        try {
           
            // The attachment is resolved again on every pass, and changeID must be at least as
            // long as bObj, with one entry per object.
            for(int i=0;i<bObj.length; i++){
                CMObjectID bObjID =
                    findObjectByKey(ctx, bObj[i], false);
                CMObjectID attachID =
					findObjectByKey(ctx, attachmentID, false);
                IBaseService service = ServiceLookup.getService(bObjID);
				
                //event
                int tableID = service.getFileTableID();
                EventRequestAddFileRow errow = new EventRequestAddFileRow(tableID, attachmentID, versionNum, fileID, null, 0);
                SUpdateTableEventInfo tInfo = EventUtil.sendUpdateTableEvent(bObjID, 
                					 bObjID.getVersion(), changeID[i], null, new EventRequestRow[]{errow});
                // When an event listener removes the row, only that object's add is skipped; the
                // thumbnail refresh loop below still runs for every object.
                if (tInfo != null && tInfo.isDirty())
                {
                    //rows were modified
                    if(!tInfo.hasDirtyRows())
                        continue; //row removed do nothing on dms event side
                }
                
                RequestAttachmentRow request = 
                	new RequestAttachmentRow(service.getFileTableID(), warning, 
                			CMObjectID.createCMObjectID(changeID[i]), attachID, versionNum, fileID);
                
				service.addAttachment( ctx, bObjID, request );
			}

			// Thumbnails are refreshed in a second pass, after all rows are added, so each refresh
			// sees the final attachment tab.
			for(int i=0;i<bObj.length; i++){
				CMObjectID bObjID =	findObjectByKey(ctx, bObj[i], false);
				RequestRefreshThumbnail thumbnailRequest;
				thumbnailRequest = new RequestRefreshThumbnail();
				thumbnailRequest.setRefreshAttachmentTab(false);
				thumbnailRequest.setInValidateTab(true);
				// A null change key is set as-is, while a non-null one is replaced by its object
				// ID, so the request holds one of two kinds of values.
				thumbnailRequest.setChangeID(changeID[i]);
				if (changeID[i] != null)
					thumbnailRequest
							.setChangeID(changeID[i].getObjID());
				ServiceLookup.getService(bObjID).refreshThumbnail(ctx,
						bObjID, thumbnailRequest);

			}

            ctx.processTransactionInfo();
        } catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        } catch (Exception e) {
        	e.printStackTrace();
        	throw new CMAppException(e);
        }
    }

    /** 
     * Remove all specified attachments (bulk operation)
     * @param sessionId
     * @param warning
     * @param bObj business object keys
     * @param rowID an array of rows (corresponding to bObj)
     * @throws RemoteException
     * @throws CMAppException
     */
    public void doBulkRemove(long sessionId,
				  CMWarning warning,			
                       	  CMObjectKey[] bObj, 
                       	  int[] rowID)

        throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        
        try
        {
        	IBaseService service = null;
        	
            for(int i=0;i<bObj.length;i++){
                CMObjectID bObjID = findObjectByKey(ctx, bObj[i], false);
                service = ServiceLookup.getService(bObjID);
                int tableID = service.getFileTableID();
                
				ClientRequestRow rerow = new ClientRequestRow(tableID, null, rowID[i]);
				EventRequestRow errow = new EventRequestRow(1, rerow);
				// The event is always sent with version 0; with events off its result is null.
				SUpdateTableEventInfo info = EventUtil.sendUpdateTableEvent(bObjID, 0, null, null, new EventRequestRow[]{errow});
				EventRequestRow[] crows = (info == null) ? null : info.getEventRequestRows();
				// A listener may drop the row (no rows or not exactly one returned), and then the
				// object is skipped. Otherwise the warning and row ID the listener returned
				// replace the caller's values, and rowID is changed in the caller's array.
				if( info != null && info.isDirty() )
				{
					if( crows == null || crows.length != 1) // row deleted
						continue;
					else
					{ 
						warning = UpdateTableEventUtils.getCMWarning(crows)[0];
						rowID[i] = UpdateTableEventUtils.getRowIds(crows)[0];
					}
				}
				
				RequestRow request = new RequestRow(tableID, warning, rowID[i]);        
	        	// Every bulk delete row is sent with the fixed site ID (11760, -8).
	        	request.setSiteID(new CMObjectID(11760,-8));
                
				try
				{
					service.deleteRow(ctx, bObjID, request);
				}
				catch (CMAppException cme)
				{
					// an already deleted row is not reported as an error
					if (cme.getErrorID() != 311)
					{
						throw cme;
					}
				}
				
				// Thumbnail refresh is best effort; any failure is swallowed so that it cannot
				// undo the delete.
				try
				{
					RequestRefreshThumbnail thumbnailRequest;
					thumbnailRequest =
							new RequestRefreshThumbnail();
					thumbnailRequest.setRefreshAttachmentTab(true);
					CMObjectID changeID = request.getRevision();
					if (changeID != null)
						thumbnailRequest
								.setChangeID(changeID.getObjectID());
					ServiceLookup.getService(bObjID).refreshThumbnail(ctx,
							bObjID, thumbnailRequest);							
				}
				catch(Exception e){}
            }

            ctx.processTransactionInfo();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /** 
     * Bulk replace overload taking change keys; does nothing.
     *
     * @param sessionId	A sessionID
     * @param bObjKey The business objects
     * @param changeKey The changes of the business objects
     * @param fromAttach Attachment 
     * @param toAttach Attachment
     * @param rowID The rows to replace
     * @param toVersionNumber Version number of the toAttachment
     * @param toFileID FileID of the toAttachment
     * @throws RemoteException
     * @throws CMAppException
     */
    public void doBulkReplace(long sessionId, CMWarning warning, CMObjectKey[] bObjKey, CMObjectKey[] changeKey, CMObjectKey fromAttach, CMObjectKey toAttach, int[] rowID, int toVersionNumber, String toFileID)
            throws RemoteException, CMAppException {
    }
    
    /** 
     * This method will be responsible for creating modified attachment row objects from given CMObjectKey[] of BOs, 
     * rowID, CMObjectKey of fromAttach and toAttach and marshal across all the attachment row objects.  It will also apply the
     * database updates that will replace the other rows with a specific row of the attachments tab
     *
     * @param sessionId A sessionID
     * @param bObjKey An array containing all the parts attachments tabs that are being replaced.
     * @param fromAttach Attachment 
     * @param toAttach Attachment
     * @param rowID The specified row in which all other rows in attachment tab are being replaced.
     * @param toVersionNumber Version number of the toAttachment to be replaced
     * @param toFileID FileID of the toAttachment to be replaced
     * @throws RemoteException
     * @throws CMAppException
     */
    public void doBulkReplace(long sessionId, CMWarning warning, CMObjectKey[] bObjKey, CMObjectKey fromAttach, CMObjectKey toAttach, int[] rowID, int toVersionNumber, String toFileID)
		throws RemoteException, CMAppException {

        IClientContext ctx = super.getClientContext(sessionId);
        
        try
        {
    	    IAttachmentService service = (IAttachmentService)getService(fromAttach.getObjClass());
    	
    	    //construct the array of BOs
    	    int nofBO = bObjKey.length;
    	    CMObjectID[] bObjID = new CMObjectID[nofBO];
    	    
    	    //Get CM Object from keys 
    	    CMObjectID toAttachID = findObjectByKey(ctx, toAttach, false);
    	    CMObjectID fromAttachID = findObjectByKey(ctx, fromAttach, false);
    	    
    	    for(int i=0;i<nofBO;i++){		
    		    bObjID[i] = findObjectByKey(ctx, bObjKey[i], false);		
    	    }
    	    
    	    // Table ID -1 and the arrays of objects and rows go to the service together, and
    	    // rowID[i] belongs to bObjKey[i].
    	    RequestAttachmentRow request = new RequestAttachmentRow(-1,	warning, bObjID,	toAttachID, 
    															rowID, toVersionNumber, toFileID);

    	    service.doBulkReplace(ctx, fromAttachID, request);
    	    
			try
			{
				RequestRefreshThumbnail thumbnailRequest;
				for ( int i = 0; i < bObjID.length; ++i )
				{
					thumbnailRequest =
							new RequestRefreshThumbnail();
					thumbnailRequest.setRefreshAttachmentTab(true);
					// The revision is read from the same request each time, so every object gets
					// the same change ID.
					CMObjectID changeID = request.getRevision();
					if (changeID != null)
						thumbnailRequest
								.setChangeID(changeID.getObjectID());
					ServiceLookup.getService(bObjID[i]).refreshThumbnail(ctx,
							bObjID[i], thumbnailRequest);
				}
			}
            catch(Exception e){}
            
            ctx.processTransactionInfo();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

	/**
	 * Replace a URL
	 * @param sessionId
	 * @param warning
	 * @param key
	 * @param version
	 * @param rowID
	 * @return IBaseRow
	 * @throws RemoteException
	 * @throws CMAppException
	 */
	public IBaseRow replaceURL(long sessionId, CMWarning warning, CMObjectKey key,
							 int version, int rowID)
		throws RemoteException, CMAppException
    {
		IClientContext ctx = super.getClientContext(sessionId);
		try
		{
			IAttachmentService service = (IAttachmentService)getService( key.getObjClass() );
			RequestFileRow request = new RequestFileRow(service.getFileTableID(), warning, rowID);
			
			CMObjectID id = findObjectByKey(ctx, key, false);
			IBaseRow irow = service.replaceURL(ctx, id.setVersion(version), request);

			ctx.processTransactionInfo();
			
			((VORow)irow).setVersion(id.getVersion());
			return irow;
		}
		catch (CMAppException e)
		{
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
    }

	/**
	 * Replace a file
	 * @param sessionId
	 * @param key
	 * @param version
	 * @param warning
	 * @param rowID
	 * @param fileName
	 * @param fileSize
	 * @param fileID
	 * @param chksum
	 * @return
	 * @throws RemoteException
	 * @throws CMAppException
	 */	
	public IBaseRow replaceFile(long sessionId, CMObjectKey key,  int version,
							    CMWarning warning,
							    int rowID, String fileName, long fileSize,
		                        String fileID, int chksum)
		throws RemoteException, CMAppException
    {
    	IClientContext ctx = super.getClientContext(sessionId);

		try
		{
			if (fileSize<=0)
			{
				fileSize = getSize(fileID);
			}
			IAttachmentService service = (IAttachmentService)getService(key.getObjClass());

			CMObjectID id = findObjectByKey(ctx, key, false);
			// Listeners see the replacement before the service runs; if they drop the row, null is
			// returned and nothing is replaced.
			EventRequestReplaceFileRow fileRow = new EventRequestReplaceFileRow(service.getFileTableID(), rowID, fileID, fileName, fileSize);
            SUpdateTableEventInfo tInfo = EventUtil.sendUpdateTableEvent(id, version, null, null, new EventRequestRow[]{fileRow});
            if (tInfo != null && tInfo.isDirty())
            {
                //rows were modified
                if(!tInfo.hasDirtyRows())
                    return null; //row removed do nothing on dms event side
            }
            
			// The description is null and the path empty, so the replaced row keeps neither from
			// the request.
			RequestFileRow request = new RequestFileRow(service.getFileTableID(), warning,
			 									null, fileName, "", fileSize, fileID, chksum);
			request.setRowID(rowID);
						
			//Attachment Op for WebFileService Callback
			request.setAttachmentOp(10);
	
			IBaseRow irow = service.replaceFile(ctx, id.setVersion(version), request, true);

			ctx.processTransactionInfo();

			((VORow)irow).setVersion(id.getVersion());
			return irow;
		}
		catch (CMAppException e)
		{
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
    }

    /**
     * Replace a file
     * @param sessionId
     * @param key
     * @param version
     * @param warning
     * @param rowID
     * @param fileName
     * @param fileSize
     * @param fileID
     * @param chksum
     * @param checkFileType
     * @return
     * @throws RemoteException
     * @throws CMAppException
     * 
     */ 
    public IBaseRow replaceFile(long sessionId, CMObjectKey key,  int version,
    	    CMWarning warning,
    	    int rowID, String fileName, long fileSize,
    	    String fileID, int chksum, boolean checkFileType)
    	throws RemoteException, CMAppException
    {
	IClientContext ctx = super.getClientContext(sessionId);

	try
	{
		if (fileSize<=0)
		{
			fileSize = getSize(fileID);
		}
		IAttachmentService service = (IAttachmentService)getService(key.getObjClass());

		CMObjectID id = findObjectByKey(ctx, key, false);
		EventRequestReplaceFileRow fileRow = new EventRequestReplaceFileRow(service.getFileTableID(), rowID, fileID, fileName, fileSize);
        SUpdateTableEventInfo tInfo = EventUtil.sendUpdateTableEvent(id, version, null, null, new EventRequestRow[]{fileRow});
        if (tInfo != null && tInfo.isDirty())
        {
            //rows were modified
            if(!tInfo.hasDirtyRows())
                return null; //row removed do nothing on dms event side
        }
        
		RequestFileRow request = new RequestFileRow(service.getFileTableID(), warning,
		 									null, fileName, "", fileSize, fileID, chksum);
		request.setRowID(rowID);
					
		//Attachment Op for WebFileService Callback
		request.setAttachmentOp(10);
        request.setCheckFileType(checkFileType);
        
		IBaseRow irow = service.replaceFile(ctx, id.setVersion(version), request, true);
		
		// refresh the thumbnails too
        RequestRefreshThumbnail thumbnailRequest;
        thumbnailRequest = new RequestRefreshThumbnail();
        thumbnailRequest.setRefreshAttachmentTab(false);
        thumbnailRequest.setVersion(version);
        ServiceLookup.getService(id)
                .refreshThumbnail(ctx, id, thumbnailRequest);

		ctx.processTransactionInfo();

		((VORow)irow).setVersion(id.getVersion());
		return irow;
	}
	catch (CMAppException e)
	{
		ctx.rollbackTransactionInfo();
		super.rollbackTransaction();
		throw e;
	}
    }

    /** 
     * Return the bulk table of the business objects using the given file.
     *  
     * @param   sessionId		Session Id
     * @param   key				Business Object key 
     * @param   versionNumber	Version number of the attachment tab for the business object being viewed
     * @param   fileID			Fileid matching one ore more records in the Attachments Tab
     * @return 	The bulk table
     * @exception CMAppException  Internal server exception 
	 */
    public IBaseClientTable queryBulkTable(long sessionId, CMObjectKey key, int versionNumber, String fileID) throws RemoteException, CMAppException
    {
    	return queryBulkTable(sessionId, key, versionNumber, fileID, 0, 0);
    }
    
    // Allows for pagination with startAt and range.
    public IBaseClientTable queryBulkTable(long sessionId, CMObjectKey key, int versionNumber, String fileID, int startAt, int range) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            IAttachmentService service = (IAttachmentService)getService(key.getObjClass());
            CMObjectID id = findObjectByKey(ctx, key, false);
            return service.queryBulkTable(ctx,id, versionNumber, fileID, startAt, range);
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }

    }
    
    /**
     * Get ALL the IDFileName information for an object.
     * 
     * @param sessionId
     * @param key
     * @param versionNumber
     * @param fIncludeCheckout
     * @param fIncludeURL
     * @return
     * @throws RemoteException
     * @throws CMAppException
     */
    public IDFileName[] getFilesList(long sessionId, CMObjectKey key, int versionNumber, boolean fIncludeCheckout, boolean fIncludeURL) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        
	
        try
        {
            IAttachmentService service = (IAttachmentService)getService(key.getObjClass());
            CMObjectID id = findObjectByKey(ctx, key, false);

            return service.getFilesList(ctx, id, versionNumber, fIncludeCheckout, fIncludeURL);
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /**
     * Get the files of all versions of an object's attachments.
     * 
     * @param sessionId		A Session Id
     * @param key			Business Object key
     * @param  fIncludeCheckout   If true also get checked out attachments
     * @param  fIncludeURL        If true also get URL attachments
     * @return 					The files belonging to this business object.
     * @exception RemoteException
     * @exception CMAppException  Internal server exception 
     */
    public HashMap getAllFilesList(long sessionId, CMObjectKey key,  boolean fIncludeCheckout, boolean fIncludeURL) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        
	
        try
        {
            IAttachmentService service = (IAttachmentService)getService(key.getObjClass());
            CMObjectID id = findObjectByKey(ctx, key, false);

            return service.getAllFilesList(ctx, id, fIncludeCheckout, fIncludeURL);
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }    

   //API to get fileID of attachment with given UUID value
    public int getFileIDByUUID(long sessionId, String uuid) throws RemoteException, CMAppException
    {
    	IClientContext ctx = super.getClientContext(sessionId);
    	  
        try
        {
          IAttachmentService service = (IAttachmentService)getService();    	  
          
          return service.getFileIDByUUID(ctx, uuid);
        } 
        catch (CMAppException e)
        {
           ctx.rollbackTransactionInfo();
           super.rollbackTransaction();
           throw e;
        }
        
    }

    /** 
     * Return the rows of the attachment tab filtered by the given row IDs
     */

    public IBaseClientTable loadTableByRowIDs(long sessionId, CMObjectKey key, int tableID, CMWarning warning,
				   				  int options,
				   				  int[] rowIDs,
				   				  int sortingRange,
				   				  int sortingAttrID,
									  int sortingFlag, int attachVersion)
				   				  throws RemoteException, CMAppException { 
		IClientContext ctx = super.getClientContext(sessionId);

		IBaseService service = getService(key.getObjClass());
		RequestLoadTable request = new RequestLoadAttachmentTable(tableID, warning, 0, sortingRange, options, attachVersion);

		return service.marshalSortTableByRowIDs(ctx,
		findObjectByKey(ctx, key, true), request, rowIDs, sortingAttrID, sortingFlag);
	}     
    
    
    public int getMarshalTableRowCnt(long sessionId, CMObjectKey key, int tableID, CMWarning warning, int attachVersion)
    			throws RemoteException, CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);
		IBaseService service = getService(key.getObjClass());
		
		RequestLoadTable request = new RequestLoadAttachmentTable(tableID, warning, 0, 0, 0, attachVersion);
		IBaseClientTable table = service.marshalTable(ctx, findObjectByKey(ctx, key, true), request);

		return table.getRowCtr();	    	
    }           
    
    
    /**
     * Check whether the given user has the collaboration privileges 23 and 24 on the object
     * 
     * @param key the object key
     * @param userid user to check
     * @return True if the user has both privileges
     */
    public boolean canCollaborate(long sessionId, CMObjectKey key, int userid) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            // The check uses the given user's context, not the caller's, and the user must hold
            // both privileges; 24 is checked only if 23 passes.
            IClientContext arUser = new UserContext(userid);    // Acting on behalf of this user
            CMObjectID objectId = findObjectByKey(ctx, key, false);
            boolean result = arUser.hasPrivilege(23, objectId);
            
            if (result) {
            	result = arUser.hasPrivilege(24, objectId);
            }
            ctx.processTransactionInfo();
            return result;
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
    
    /**
     * Return TRUE if the current user has the get file privilege on the business object
     * @param sessionId
     * @param key
     * @return
     * @throws RemoteException
     * @throws CMAppException
     */
    public boolean canGetFile(long sessionId, CMObjectKey key) throws RemoteException, CMAppException
    {
    	IClientContext ctx = super.getClientContext(sessionId);
    	try {
    		CMObjectID objectId = findObjectByKey(ctx, key, false);
    		boolean result = ctx.hasPrivilege(5, objectId);

    		ctx.processTransactionInfo();
    		return result;
    	} catch (CMAppException e) {
    		ctx.rollbackTransactionInfo();
    		super.rollbackTransaction();
    		throw e;
    	}
    }  
    
    
    public boolean canIModifyRedlines(long sessionId, CMObjectKey key, int version, CMObjectKey changeKey, int acdflag,
		    CMObjectKey attachKey, int versionNum, int page, String fileID, String RLFileID, int RLVersion,
		    String RLName, String RLDescription, String RLSession, String replaceMarkUpID) throws RemoteException, CMAppException
	{
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			IAttachmentService service = (IAttachmentService)getService( key.getObjClass() );
			CMObjectID attachID = findObjectByKey(ctx, key, false); 
			boolean canIDoThis = service.canIModifyRedlines(ctx,
					attachID, CMObjectID.createCMObjectID(changeKey), acdflag, 
					attachID,  versionNum, page,
					fileID, RLFileID, RLVersion, RLName, RLDescription, RLSession, replaceMarkUpID);

			ctx.processTransactionInfo();
			return canIDoThis;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
    }

	/**
	 * Sends redlines to the file server.
	 * @param sessionId
	 * @param key
	 * @param version
	 * @param changeKey
	 * @param acdflag
	 * @param attachKey
	 * @param versionNum
	 * @param page
	 * @param fileID
	 * @param RLFileID
	 * @param RLVersion
	 * @param RLName
	 * @param RLDescription
	 * @param RLSession
	 * @param replaceMarkUpID
	 * @return
	 * @throws RemoteException
	 * @throws CMAppException
	 */
	public IntArray putFileRedlines_IFS(long sessionId, CMObjectKey key, int version, CMObjectKey changeKey, int acdflag,
		    CMObjectKey attachKey, int versionNum, int page, String fileID, String RLFileID, int RLVersion,
		    String RLName, String RLDescription, String RLSession, String replaceMarkUpID) throws RemoteException, CMAppException
	{
		IClientContext ctx = super.getClientContext(sessionId);
		try {
			IBaseService service = ServiceLookup.getService(findObjectByKey(ctx, key, false));
			CMObjectID attachID = findObjectByKey(ctx, attachKey, false); 
			CMObjectID objID = findObjectByKey(ctx, key, false);			
			IntArray array = service.putFileRedlines_IFS(ctx, objID, CMObjectID.createCMObjectID(changeKey), 
					acdflag, attachID, versionNum, page, fileID, RLFileID, RLVersion,
					RLName, RLDescription, RLSession, replaceMarkUpID);

			ctx.processTransactionInfo();
			return array;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/** 
	 * Return a list of available redlines for the specified file id
	 * @param sessionId Session ID
	 * @param key business object key
	 * @param version
	 * @param changeKey
	 * @param attachID
	 * @param versionNum Version number of the attachment tab for the business object being viewed
	 * @param page
	 * @param fileID Fileid matching one ore more records in the Attachments Tab
	 * @return A list with the attachment/file redline keys
	 * @throws RemoteException
	 * @throws CMAppException
	 */
	public ArrayList getFileRedLines(long sessionId, CMObjectKey key, int version, CMObjectKey changeKey, CMObjectKey attachID,
			  						   int versionNum, int page, String fileID)
			  							throws RemoteException, CMAppException {

		IClientContext ctx = super.getClientContext(sessionId);
		try{

			IBaseService service = getService( key.getObjClass() );

			// Note that the change key is passed as both change arguments, and the object ID is
			// also passed where the attachment ID goes.
			CMObjectID objID = findObjectByKey(ctx, key, true);
			objID.setVersion(version);
			ArrayList list = service.getFileRedLines(ctx, objID, 
				CMObjectID.createCMObjectID(changeKey), CMObjectID.createCMObjectID(changeKey), objID, versionNum, page, fileID);

			ctx.processTransactionInfo();
			return list;
	  	} catch (CMAppException e){
	  		ctx.rollbackTransactionInfo();
	  		super.rollbackTransaction();
	  		throw e;
	  	}
	}

    public IBaseRow uploadFile(long sessionId, CMObjectKey key, int version, CMWarning warning, String desc, String fileName, long fileSize,
			String fileID, int chksum, int rowID)
    throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        
        try
        {
            if (fileSize<=0)
            {
                fileSize = getSize(fileID);
            }
            IAttachmentService service = (IAttachmentService)getService(key.getObjClass());

            RequestFileRow request = new RequestFileRow(service.getFileTableID(), warning, desc, fileName, "", fileSize, fileID, chksum);
            request.setRowID(rowID);
           
            CMObjectID id = findObjectByKey(ctx, key, false);            

            IBaseRow irow = service.uploadFile(ctx, id.setVersion(version), request);

            ctx.processTransactionInfo();
            
            ((VORow)irow).setVersion(id.getVersion());
            return irow;
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }    	
    }

	/**
	 * Fix the checksum for a BAD file
	 */
	public int fixFileChecksum(long sessionId, CMObjectKey key, int version, CMWarning warning,
							   int rowID, String ifsURL) throws RemoteException, CMAppException
    {
		IClientContext ctx = super.getClientContext(sessionId);		
		try
		{
			IAttachmentService service = (IAttachmentService)getService( key.getObjClass() );
			
			CMObjectID id = findObjectByKey(ctx, key, false);
			service.fixFileChecksum(ctx, id, rowID, ifsURL);
	
		    ctx.processTransactionInfo();
		    return id.getVersion();
		}
		catch (CMAppException e)
		{
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
			
    }
    
	/**
	 * Delete a BAD file
	 */
	public int deleteBadFile(long sessionId, CMObjectKey key, int version, CMWarning warning,
							   int rowID) throws RemoteException, CMAppException
    {
	   IClientContext ctx = super.getClientContext(sessionId);
			   
	   try
	   {
		   IAttachmentService service = (IAttachmentService)getService( key.getObjClass() );
		   
		   CMObjectID id = findObjectByKey(ctx, key, false);
		   service.deleteBadFile(ctx, id, rowID);

		   ctx.processTransactionInfo();
		   
		   return id.getVersion();		   
	   }
	   catch (CMAppException e)
	   {
		   ctx.rollbackTransactionInfo();
		   super.rollbackTransaction();
		   throw e;
	   }		
    }

	public int deleteLatestVersion(long sessionId, CMObjectKey key, int version) 
		throws RemoteException, CMAppException
	{
		IClientContext ctx = super.getClientContext(sessionId);

		try
		{		
			TransactionInfo tInfo = (TransactionInfo)ctx.getTransactionInfo();
			AttachmentService service = (AttachmentService)getService( key.getObjClass() );
		    CMObjectID id = findObjectByKey(ctx, key, false);		    
		    // The purge event is sent before the delete, so listeners see the version while it
		    // still exists.
		    EventUtil.sendPurgeFileEvent(id, version);
		    service.deleteLatestVersion(ctx, id, tInfo, version);
			tInfo.addRefreshList(id);
		    tInfo.processTransactionInfo();
		    
		    return id.getVersion();
		}
		catch (CMAppException e)
		{
		   ctx.rollbackTransactionInfo();
		   super.rollbackTransaction();
		   throw e;
		}
	}

	/**
	 * Purges the specified design version
	 */
	public int purgeDesignVersion(long sessionId, CMObjectKey key, int version) throws RemoteException, CMAppException
	{
		IClientContext ctx = super.getClientContext(sessionId);

		try
		{		
			TransactionInfo tInfo = (TransactionInfo)ctx.getTransactionInfo();
			DesignService service = (DesignService)getService( key.getObjClass() );
		    CMObjectID id = findObjectByKey(ctx, key, false);		    		    
		    service.purgeDesignVersion(ctx, id, tInfo, version);
			tInfo.addRefreshList(id);
		    tInfo.processTransactionInfo();
		    
		    return id.getVersion();
		}
		catch (CMAppException e)
		{
		   ctx.rollbackTransactionInfo();
		   super.rollbackTransaction();
		   throw e;
		}
	}
	public int purgeDesignVersions(long sessionId, CMObjectKey key, int[] version) throws RemoteException, CMAppException, BatchException
	{
		IClientContext ctx = super.getClientContext(sessionId);
		BatchException batchErrors = new BatchException();

		try
		{		
			TransactionInfo tInfo = (TransactionInfo)ctx.getTransactionInfo();
		    CMObjectID id = findObjectByKey(ctx, key, false);
		    
		    //put the largest version to delete first.
		    for(int i=0; i<version.length; i++)
		    		for (int j=i; j<version.length; j++)
				    	if(version[i]<version[j]){
				    		int temp=version[i];
				    		version[i]=version[j];
				    		version[j]=temp;
				    	}
				
		    for(int i=0; i< version.length; i++)
		    {
			try {
			    // -12345 is a placeholder session id: the bean takes the caller's context from the
			    // call. One failed version does not stop the rest; its error is recorded with the
			    // version as row ID.
			    this.purgeDesignVersion(-12345, key, version[i]);
			} catch (CMAppException e) {
			    ErrorInfo info = new ErrorInfo(key);  
			    info.setRowID(version[i]);
			    e.setInfo(info);
			    CMClientException cxe = new CMClientException(
				      -101, e.getMessage(), 
				      info, e);
			    batchErrors.add(cxe);
			}
		    }
		    // If any version failed, the whole batch error is thrown before the refresh and commit
		    // below, so the successful purges are not processed here.
		    if (batchErrors.iterator().hasNext()) {
			throw batchErrors;
		    } 
		    
			tInfo.addRefreshList(id);
		    tInfo.processTransactionInfo();
	            return id.getVersion();
		}
		catch (CMAppException e)
		{
		   ctx.rollbackTransactionInfo();
		   super.rollbackTransaction();
		   throw e;
		}
	}
    /**
     * retrieves a HashMap containing names and ids of all per-vault available IFSs
     * @param sessionId
     * @param fileID
     * @return
     * @throws RemoteException
     * @throws CMAppException
     */    
    public HashMap getAvailableIFS(long sessionId, String fileID) throws RemoteException, CMAppException
	{
		IClientContext ctx = super.getClientContext(sessionId);

		try
		{
			IAttachmentService service = (IAttachmentService)getService();
			return service.getAvailableIFS(ctx, fileID);
		}
		catch (CMAppException e)
		{
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}		
    }
    
    
    /**
     * used to make a saveAs folder instance of the attachement passed
     * @param  sessionId - session id
     * @param  key - CMObject key of the Attachement to derive the folder
     * @param  version - version of the Attachement
     * @param  warning - 
     * @param  newSubclass - subclass of the new folder
     * @param  newName - new name of the folder
     * @param  newDesc - description of the new folder
     * @return CMObjectID the id of the created folder
     * @exception CMAppException
     * @exception RemoteException
     */
    @Override
    public CMObjectID saveAs(long sessionId, CMObjectKey key, int version, CMWarning warning, int newSubclass, 
    									    String newName, String newDesc, CMObjectKey changeKey,
                                        		CMObjectKey siteKey, boolean assocItems) 
    throws RemoteException, CMAppException
    {
    	return saveAs(sessionId, key, version, warning, newSubclass, newName, newDesc, 9999);
    }
    
    @Override
    public CMObjectID saveAs(long sessionId, CMObjectKey key, int version, CMWarning warning, int newSubclass, 
    									    String newName, String newDesc, CMObjectKey changeKey,
                                        		CMObjectKey siteKey, boolean assocItems,
                                        		String username, String pwd, String fshosts) 
    throws RemoteException, CMAppException
    {
    	return saveAs(sessionId, key, version, warning, newSubclass, newName, newDesc, 9999);
    }
    
    public CMObjectID saveAs(long sessionId, CMObjectKey key, int version, CMWarning warning, int newSubclass, 
    									    String newName, String newDesc, int attachmentVersion) 
    throws RemoteException, CMAppException
    {
    	IClientContext ctx = super.getClientContext(sessionId);
    	 
		try
		{			
			
			IBaseService service = getService(key.getObjClass());

		    int newClass = newSubclass;
            // Subclass IDs 4 and 5 are used directly as class IDs; any other ID is looked up and
            // must resolve to an ADSubClass, otherwise a ClassCastException or
            // NullPointerException results.
            if (!(newSubclass == 4
                  || newSubclass == 5))
            {
                ADictionary dict = ADictionary.getInstance();
                ADSubClass adSubClass = (ADSubClass)dict.getNodeByID(newSubclass);

                newClass = adSubClass.getClassID();
		    }

		    //Creates the RequestSaveAs with the parameters set into the new object properties
			RequestSaveAs request = new RequestAttachmentSaveAs(newClass, newSubclass, newName, newDesc, warning, attachmentVersion);

			IBaseBMTSession bmtbean = getBMTBean();

			//Creates the new ID object for the calling method.
			return bmtbean.saveAs(sessionId, findObjectByKey(ctx, key, true).setVersion(version), request);
		}
		catch(CMAppException e)
		{
			throw e;
		}
    }
    
	/**
     * used to make a saveAs folder instance of the attachement passed
     * @param  sessionId - session id
     * @param  key - CMObject key of the Attachement to derive the folder
     * @param  version - version of the Attachement
     * @param  warning - 
     * @param  newSubclass - subclass of the new folder
     * @param  newName - new name of the folder
     * @param  newDesc - description of the new folder
     * @param  attachmentVersion
     * @param  doInBackground - To do SaveAs in backgroud
     * @return CMObjectID the id of the created folder
     * @exception CMAppException
     * @exception RemoteException
     */
	public CMObjectID saveAs(long sessionId, CMObjectKey key, int version, CMWarning warning, int newSubclass, 
										String newName, String newDesc, int attachmentVersion, boolean doInBackground) 
	  		throws RemoteException, CMAppException
	{
		IClientContext ctx = super.getClientContext(sessionId);
		
			try
			{
				// A background save-as returns the source key's ID at once, not the new object;
				// the real ID is produced later by the message bean.
				if (doInBackground)
				{
					SaveAsMessage message = new SaveAsFolderMessage(key, version, warning, newSubclass, newName, newDesc, attachmentVersion);
		 			message.setPrincipal(PrincipalExtractor.getInstance().extractPrincipal(context.getCallerPrincipal()));			
					triggerSaveAsMDBean(message); 
	 				return new CMObjectID( key );
		 		}
		 		else
		 		{
		 			return saveAs(sessionId, key, version, warning, newSubclass, newName, newDesc, attachmentVersion);
		 		}
			}
			catch (Exception e)
			{
				// Every failure, including CMAppException, is wrapped again, so callers get a
				// nested exception.
				throw new CMAppException(e);
			}
	}
	
	public CMObjectID SaveAsWithRqFields(long sessionId, CMObjectKey key, int version, CMWarning warning, int newSubclass,             
    	    String newName, String newDesc, int attachmentVersion, int[] tableIDs, int[][] attIDs, VOCell[][] attValues, boolean doInBackground) 
		throws RemoteException, CMAppException
	{
		IClientContext ctx = super.getClientContext(sessionId);
		try
		{
			if (doInBackground)
			{
				SaveAsMessage message = new SaveAsFolderMessage(key, version, warning, newSubclass, newName, newDesc, attachmentVersion);
	 			message.setPrincipal(PrincipalExtractor.getInstance().extractPrincipal(context.getCallerPrincipal()));
				message.setTableIDs(tableIDs);
				message.setAttIDs(attIDs);
				message.setAttValues(attValues);
				message.setSaveRequiredFields(true);
				triggerSaveAsMDBean(message);
				return new CMObjectID(key);	 			
	 		}
	 		else
	 		{
	 			return SaveAsWithRqFields(sessionId, key, version, warning, newSubclass, newName, newDesc, attachmentVersion, tableIDs, attIDs, attValues);
	 		}
		}
		catch (Exception e)
		{
			throw new CMAppException(e);
		}
	}
    
    /**
     * @param sessionId
     * @param key
     * @param version
     * @param warning
     * @param newSubclass
     * @param newName
     * @param newDesc
     * @param attachmentVersion
     * @param tableIDs will contain all the Table IDs Row level required fields data to be copied
     * @param attIDs will TableIDs[i] will have more than one attribute IDs which are required fields
     * @param attValues tableIDs vs AttIDs vs Values
     * @return
     * @throws RemoteException
     * @throws CMAppException
     */
    public CMObjectID SaveAsWithRqFields(long sessionId, CMObjectKey key, int version, CMWarning warning, int newSubclass, 
    									  String newName, String newDesc, int attachmentVersion, int[] tableIDs, int[][] attIDs, VOCell[][] attValues) 
	 	throws RemoteException, CMAppException
	{
		IClientContext ctx = super.getClientContext(sessionId);
		try
		{
			IBaseService service = getService(key.getObjClass());

			int newClass = newSubclass;
            if (!(newSubclass == 4
                  || newSubclass == 5))
            {
                ADictionary dict = ADictionary.getInstance();
                ADSubClass adSubClass = (ADSubClass)dict.getNodeByID(newSubclass);

                newClass = adSubClass.getClassID();
		    }

		    //Creates the RequestSaveAs with the parameters set into the new object properties
			RequestSaveAs request = new RequestAttachmentSaveAs(newClass, newSubclass, newName, newDesc, warning, attachmentVersion);

			IBaseBMTSession bmtbean = getBMTBean();

			//Creates the new ID object for the calling method.
			return bmtbean.saveAsWithRqFields(sessionId, findObjectByKey(ctx, key, true).setVersion(version), request, tableIDs, attIDs, attValues, warning);
		}
		catch(CMAppException e)
		{
			throw e;
		}	
 	}    
	/**
	 * For the given file id of a valid revision, gets the list of version
	 * numbers in which this particular file is also present.
	 */
	public int[] getVersionNumbersByFileID(long sessionId, CMObjectKey key, String fileID)
			throws RemoteException, CMAppException {
		IClientContext ctx = super.getClientContext(sessionId);

		IBaseService service = IAttachmentService.INSTANCE;
		CMObjectID id = findObjectByKey(ctx, key, false);
		return ((IAttachmentService) service).getVersionNumbersByFileID(ctx, id, fileID);
	}

	/**
	 * Get a list of workflows for the given object
	 *
	 * @param sessionId user session
	 * @param objKey key of the object
	 * @param bMatch
	 * @return
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	@Override
	public IDName[] getWorkflowList(long sessionId, CMObjectKey objKey,
			boolean bMatch) throws CMAppException, RemoteException {
		IClientContext ctx = super.getClientContext(sessionId);

		try {
			IDName[] result = IAttachmentService.INSTANCE.getWorkflowList(ctx, CMObjectID.createCMObjectID(objKey),
					bMatch);
			ctx.processTransactionInfo();
			return result;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}
	public boolean isCheckOutUser(long sessionId, CMObjectKey key) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
	
        try
        {
            CMObjectID id = findObjectByKey(ctx, key, true);
            IAttachmentService service = (AttachmentService)getService(key.getObjClass());
            // True only when the stored checkout user equals the caller, so an object not checked
            // out gives false when no user ID matches.
            return service.getCheckoutUserID(ctx,id) == ctx.getUserID();
        }
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }
    /**
     * Get an idFileName
     * @param sessionId
     * @return
     * @throws CMAppException
     * @throws RemoteException
     */public IDFileName getFileInfo(long sessionId, CMObjectKey key, String fileID, int versionNumber, boolean fIncludeCheckout,boolean fIncludeURL)
    															 throws CMAppException, RemoteException {
    	IClientContext ctx = super.getClientContext(sessionId);
		
        try
        {
            CMObjectID id = findObjectByKey(ctx, key, false);
        	return IAttachmentService.INSTANCE.getFileInfo(ctx, id,fileID, versionNumber, fIncludeCheckout	,fIncludeURL);
        }
        
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
															}
	public String getPrimaryFileServer(long sessionId) throws CMAppException, RemoteException {
		return IAttachmentService.INSTANCE.getPrimaryFileServer(sessionId);
	}

	public boolean hasFiles(long sessionId, CMObjectKey objKey, int folder_version, boolean includeCheckout) throws CMAppException, RemoteException {
	IClientContext ctx = super.getClientContext(sessionId);
		
        try
        {
            CMObjectID id = findObjectByKey(ctx, objKey, false);
        	return IAttachmentService.INSTANCE.hasFiles(ctx, id,folder_version,includeCheckout);
        }
        
        catch (CMAppException e)
        {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
	}

	public void addCacheFile(long sessionId, String fileId, int changeID, int version, String cacheFileId, String fileName) throws CMAppException, RemoteException{

		IClientContext ctx = super.getClientContext(sessionId);
		try
		{
			IAttachmentService service = (IAttachmentService)getService();
			service.addCacheFile(fileId, changeID, version, cacheFileId, fileName);
			ctx.processTransactionInfo();
			return;
		}
		catch (CMAppException e)
		{
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
			
	}
	
	public void addThumbnail(long sessionId, DMSViewerFileInfo fileInfo, ThumbnailID thumbnailID) throws CMAppException, RemoteException{
		
		IClientContext ctx = super.getClientContext(sessionId);
		try
		{
			AttachmentService service = (AttachmentService)getService(); 
			service.addThumbnail(ctx, fileInfo, thumbnailID);
			ctx.processTransactionInfo();
			return;
		}
		catch (CMAppException e){
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
		
	}

	public String getCacheFileId(long sessionId, String fileId, int changeID, int version, String fileName) throws CMAppException, RemoteException{

		String cacheFileId = "";
		IClientContext ctx = super.getClientContext(sessionId);
		try
		{
			IAttachmentService service = (IAttachmentService)getService();
			cacheFileId = service.getCacheFileId(fileId, changeID, version, fileName);
			ctx.processTransactionInfo();
			return cacheFileId;
		}
		catch (CMAppException e)
		{
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
			
	}

	public ThumbnailID getThumbnailID(long sessionId, String fileId, String changeID, int version) throws CMAppException, RemoteException{

		ThumbnailID thumbnailID = null;
		IClientContext ctx = super.getClientContext(sessionId);
		try
		{
			AttachmentService service = (AttachmentService)getService();
			thumbnailID = service.getThumbnailID(fileId, changeID, version);
			ctx.processTransactionInfo();
			return thumbnailID;
		}
		catch (CMAppException e)
		{
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
			
	}

	public Map getAllCacheID(long sessionId) throws CMAppException, RemoteException{

		Map cacheIDs = new HashMap();
		IClientContext ctx = super.getClientContext(sessionId);
		try
		{
			IAttachmentService service = (IAttachmentService)getService();
			cacheIDs = service.getAllCacheID();
			ctx.processTransactionInfo();
			return cacheIDs;
		}
		catch (CMAppException e)
		{
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
			
	}
	
	public boolean generateMetaFile(long sessionId, String jvueServer, String username, String cookie, String fileInfo,String fileId) throws CMAppException, RemoteException{

		boolean success = false;
		IClientContext ctx = super.getClientContext(sessionId);
		try
		{
			IAttachmentService service = (IAttachmentService)getService();
			success = service.generateMetaFile(ctx, jvueServer, username, cookie, fileInfo, fileId);
			ctx.processTransactionInfo();
			return success;
		}
		catch (CMAppException e)
		{
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
			
	}
	
	public String generateThumbnail(long sessionId, CMObjectID object, CMObjectKey changeKey, int fileFolderVersion, String thumbnailID)
		throws CMAppException, RemoteException{

		String success = "";
		IClientContext ctx = super.getClientContext(sessionId);
		try
		{
			IAttachmentService service = (IAttachmentService)getService();
			success = service.generateThumbnail(ctx, object, changeKey, fileFolderVersion, thumbnailID);
			ctx.processTransactionInfo();
			return success;
		}
		catch (CMAppException e)
		{
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
			
	}

	public boolean resetChecksum(String userName, FileInfoVO fileInfoVO) throws CMAppException {
		IAttachmentService attachmentService = IAttachmentService.INSTANCE;
		CMObjectID attachID = null;
		boolean isChecksumReset = false;
		String fileID = fileInfoVO.getFileID();
		Locale locale = null;
		try {
		   
			IUserService service = IUserService.INSTANCE;
			
			int userID = -1;
			if (userName != null) {
				userID =  service.getUserID(userName);
			}

			// An unknown or null user name ends the call quietly with true; nothing is flagged,
			// logged or notified.
			if (userID == -1) {
				return true;
			}
			
			IClientContext ctx = new UserContext(userID); 
			locale = ctx.getLocale();		   
			TransactionInfo tInfo = (TransactionInfo) ctx.getTransactionInfo();

			// A null result here makes the next call throw, and the Throwable handler below turns
			// that into a CMAppException after rolling back.
			attachID = getAttachCMObjectID(fileID);
			// Re-resolving through the key replaces the class fixed to 6159 above with the stored
			// object's real class, which the notification branches below depend on.
			attachID = CMObjectFactory.findObjectByID(attachID.getKey(), true)
					.getCMObjectID();

			// The returned value controls notifications: they are sent only when the file was not
			// already marked invalid, so repeated reports of the same file notify subscribers only
			// once.
			boolean alreadyInvalid = resetChecksumFlags(fileID, 0, true);

			tInfo.addRefreshLockedObject(attachID);
			AttachmentServiceHistory m_attachHistory = (AttachmentServiceHistory) attachmentService.getHistoryTable();
			IBaseServerTable table = attachmentService.getTable(0).loadCachedTable(ctx, attachID);
			BaseRow row = (BaseRow) table.getFirstRow();
			String attachmentNumber = row.getValueByAtt(attachmentService.getNameAttID());

			String fileName = "";
			IBaseServerTable filesTable = attachmentService.getTable(1).loadCachedTable(ctx, attachID);
			Iterator iter = filesTable.getIterator();

			// Stops at the first row with this file ID; if none matches, the file name stays empty
			// in both the notification and the history.
			while (iter.hasNext()) {
				AttachmentFilesRow fileRow = (AttachmentFilesRow) iter.next();
				String fileid = fileRow.getFileID();
				if (fileid.equals(fileID)) {
					fileName = fileRow.getValueByAtt(6303);
					break;
				}
			}
			
			int[] subscribers = attachmentService.getAllResetChecksumUsers(ctx, attachID);

			/* send notifications */
			if (!alreadyInvalid) {
				
				NotifyService notifyService = NotifyService.getService();
				IBaseService businessObjectService = ServiceLookup.getService(attachID);

				VOAttachNotifyData msg = new VOAttachNotifyData(attachID,
						businessObjectService.getClassTypeAttID(),
						businessObjectService.getNameAttID(), fileName,
						attachID.getVersion());

				msg.setObjectId(attachID.getObjectID());
				msg.setClassId(attachID.getObjClass());
				msg.setFileInfoVO(fileInfoVO);

				if (notifyService.isEnabled()) {
					// Only classes 6159 and 2000008297 have invalid-checksum templates; for any
					// other class no notification is sent, but history is still written.
					if (attachID.getObjClass() == 6159) {
						notifyService.send(ctx, 
											CMNotifyType.TEMPL_ATTACHMENT_INVALIDCHECKSUM[0], 
											0,
											704, 
											subscribers, 
											null, 
											msg);
					} else if (attachID.getObjClass() == 2000008297) {
						notifyService.send(ctx, 
											CMNotifyType.TEMPL_ATTACHMENT_INVALIDCHECKSUM[1], 
											0,
											704, 
											subscribers, 
											null, 
											msg);
					}
				}
			}
			// Subscriber user IDs are stored in the history as one ";"-separated string, for
			// example {12,40} becomes "12;40".
			String strAdditional = (new IntArray(subscribers)).toString(";");
			// Privilege 40 decides the history text: holders get the short detail, others get the
			// attachment number, version list and file name.
			if (attachmentService.hasPriv(ctx, attachID, 40, 0, 0, 0)) {
				String detailStr = LocaleUtil
						.buildHistoryDetail(PCTextI18N.IDS_INVALIDFILE_HASPRIV);
				m_attachHistory.appendHistory(ctx , attachID , 0 , 101 , false, detailStr , null, null, 0, "", false, false, false, strAdditional, 0, 0, null);

				isChecksumReset = true;
				
			} else {
				// Collects every version that contains this file, joined by dots; for example
				// versions 1 and 3 build "1.3." and the trailing dot is cut to "1.3". With no
				// match the attachment's own version stays in use.
				StringBuffer versionBuffer = new StringBuffer();
				String versionNumber = String.valueOf(attachID.getVersion());
				if (filesTable.getRowCtr() > 0 && filesTable.getRowByIndex(0) instanceof AttachmentFilesRow) {
					for (int count=0; count < filesTable.getRowCtr(); count++) {
						IBaseRow filesRow = filesTable.getRowByIndex(count);
						if (((AttachmentFilesRow)filesRow).getFileID().equals(fileID)){
								versionBuffer.append(((AttachmentFilesRow)filesRow).getVersionNum())
											.append(".");							
						}
					}
					if (versionBuffer.lastIndexOf(".") != -1) {
							versionNumber = versionBuffer.substring(0, versionBuffer.lastIndexOf(".")).toString();
				    }
				}
				Object[] args = { attachmentNumber, versionNumber, fileName };
				String detailStr = LocaleUtil.buildHistoryDetail(PCTextI18N.IDS_INVALIDFILE_NOPRIV, args);
				m_attachHistory.appendHistory(ctx , attachID , 0 , 101 , false, detailStr , null, null, 0, "", false, false, false, strAdditional, 0, 0, null);
				}
			tInfo.processTransactionInfo();
		} catch (Throwable e) {
			super.rollbackTransaction();
			throw new CMAppException(e);
		}
		// This method always ends in an exception on the normal path; codes 703 (privileged) and
		// 702 (not privileged) tell the caller which history entry was written, and the boolean
		// return is reached only for an unknown user.
		if (isChecksumReset) {
				String msg = (new LocalizedMessage(PCMessagesI18N.APDM_ATTACHMENT_INVALID_CHECKSUM_PRIV)).getMessage(locale);
				throw new CMAppException(703, msg);
		} else {
				String msg = (new LocalizedMessage(PCMessagesI18N.APDM_ATTACHMENT_INVALID_CHECKSUM_NOPRIV)).getMessage(locale);
				throw new CMAppException(702, msg);
		}
	}

	/**
	 * Returns the size of a file
 	 * @param path -- path of the file whose size is needed
 	 * @return long -- Return the size of the file
 	 * @exception FileNotFoundException
	 */
	public long getFileSize(String path) throws FileNotFoundException{
	
		File f = new File(path);
		if(f.exists())
			return f.length();
		else
			throw new FileNotFoundException("Unable to locate file:" + path);
	}

	/**
	 * This method is used to lookup file information by id
	 * 
	 * @param fileID
	 * @return
	 * @throws CMAppException
	 */
    public FileInformationVO lookup(String fileID) throws CMAppException
    {
    	FileInformationVO fileInformationVO = new FileInformationVO();
    	IAttachmentService service = (IAttachmentService)getService();
		fileInformationVO = service.lookup(fileID);			            
        return fileInformationVO;
    }
    
    /**
     * This method is used to persist file reference info of a file
     * 
     * @param fileInformationVO
     * @throws CMAppException
     */
    public void persist(FileInformationVO fileInformationVO) throws CMAppException
    {
    	try {
    		IAttachmentService service = (IAttachmentService)getService();
    		service.persist(fileInformationVO);	
    	} catch (CMAppException e) {
    		super.rollbackTransaction();
    		throw e;
    	}
    }
    
	/**
     * This method is used to get list of queue items as per batch size
     * @param batchSize
     * @param nodeID
     * @return
     * @throws CMAppException
     */
	public ArrayList getMetaFilesQueueItems(int batchSize, String nodeID) throws CMAppException {
		
		IClientContext ctx = super.getClientContext(-12345);
		
		ArrayList metaItems = null;
		try {
			IAttachmentService service = (IAttachmentService)getService();
			metaItems = service.getMetaFilesQueueItems(batchSize,nodeID);
			ctx.processTransactionInfo();
			return metaItems;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}
	
	/**
	 * Adds the given queue items
	 * @param items
	 * @param nodeID
	 * @throws CMAppException
	 */
	public void addQueueItems(QueueItem[] items,String nodeID) throws CMAppException{
		IClientContext ctx = super.getClientContext(-12345);
		
		try{
			IAttachmentService service = (IAttachmentService)getService();
			service.addQueueItems(items,nodeID);
			ctx.processTransactionInfo();
			return;
		}catch(CMAppException e){
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}
	/**
	 * This method returns all the meta file queue items.
	 * @return
	 * @throws CMAppException
	 */
	public ArrayList getAllMetaFilesQueueItems() throws CMAppException {
		IClientContext ctx = super.getClientContext(-12345);
		
		ArrayList metaItems = null;
		try {
			IAttachmentService service = (IAttachmentService)getService();
			metaItems = service.getAllMetaFilesQueueItems();
			return metaItems;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}

	/**
	 * Used to delete all records from the queue
	 * @throws CMAppException
	 */
	public void deleteAllQueueItems() throws CMAppException {
		IClientContext ctx = super.getClientContext(-12345);
		
		try {
			IAttachmentService service = (IAttachmentService)getService();
			service.deleteAllQueueItems();
			ctx.processTransactionInfo();
			return;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}
	
	/**
	 * This method is used to update queue entry
	 * 
	 * @param items
	 * @throws CMAppException
	 */
	public void updateQueueItems(QueueItem[] items) throws CMAppException {
		
		IClientContext ctx = super.getClientContext(-12345);
		
		try {
			IAttachmentService service = (IAttachmentService)getService();
			service.updateQueueItems(ctx, items);
			ctx.processTransactionInfo();
			return;
		} catch (CMAppException e) {
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
	}
	public String getLocale(String username) throws CMAppException{
		String locale = new String();
    	IAttachmentService service = (IAttachmentService)getService();
		locale = service.getLocale(username);			            
        return locale;
	}
	
	/**
	 * This method upgrades the file info of the given files
	 * @param fileInfoVOs
	 * @throws CMAppException
	 */
	public void upgradeFileInfo(FileInformationVO[] fileInfoVOs) throws CMAppException {    	
    	IAttachmentService service = (IAttachmentService)getService();
    	service.upgradeFileInfo(fileInfoVOs);			            
	}
	
	/**
	 * This method is used for removing the vaults in a particular filemanager based on URL
	 * @param ifsURL
	 * @throws CMAppException
	 */
	public void removeVaults(String ifsURL)
			throws CMAppException, RemoteException {
		IAttachmentService service = (IAttachmentService) getService();
		service.removeVaults(ifsURL);
	}

	/**
	 * This method is used for removing File Managers
	 * @param IFSNodeIDs
	 * @throws CMAppException
	 */
	public void removeIFS(int[] IFSNodeIDs)
			throws CMAppException, RemoteException {
		AttachmentService service = (AttachmentService) getService();

		try {
			service.removeIFS(IFSNodeIDs);
		} 
		catch (Exception e) {
			super.rollbackTransaction();
			throw new CMAppException(e);
		}
	}
	
	/**
	 * This method is used for getting the Vault configuration of a particular filemanager, based on URL
	 * @param ifsURL
	 * @return vaultConfigVOs
	 * @throws CMAppException
	 */	
	public VaultConfigVO[] getVaultConfiguration(String ifsURL) throws CMAppException, RemoteException {
		VaultConfigVO[] vaultConfigVOs = null;
		IAttachmentService service = (IAttachmentService)getService();
		vaultConfigVOs = service.getVaultConfiguration(ifsURL);
		return vaultConfigVOs;
	}

	/**
	 * This method is used for adding a file vault
	 * 
	 * @param fileServerIntLocURL
	 * @param Description
	 * @param Category
	 * @param vaultType
	 * @param baseStorageDir
	 * @param purgeDir
	 * @throws CMAppException
	 */
	public void addVault(String fileServerIntLocURL, String Description, String Category, String vaultType, 
						 String baseStorageDir, String purgeDir) throws CMAppException {
		IAttachmentService service = (IAttachmentService)getService();
		service.addVault(fileServerIntLocURL, Description, Category, vaultType, baseStorageDir, purgeDir);
	}
	
	/**
	 * This method is used to get the CMObject ID of a version of an attachment, by giving the fileID of the file
	 * @param fileID
	 * @return the attachment ID with its version, or null if not found
	 * @throws CMAppException
	 */		
	private CMObjectID getAttachCMObjectID(String fileID) throws CMAppException{
		// Maps a file ID to the first attachment version row that references it; the ID is always
		// built with class 6159, so a result for another attachment class carries the wrong class
		// until it is re-resolved.
		final String sql = "SELECT A.ATTACH_ID, A.VERSION_NUM FROM VERSION A, VERSION_FILE_MAP B WHERE B.VERSION_ID=A.ID AND B.FILE_ID = ?";
		
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
  
		CMObjectID cmObjID  = null;
		
		try {
			conn = SQLHelper.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, fileID);
			rs = stmt.executeQuery();
			// No matching row gives null rather than an exception, so callers must handle a file
			// ID that no version references.
			if( !rs.next() )
				return null;

			int nNextCol = 1;
			int attachmentID = rs.getInt(nNextCol++ );
			int version = rs.getInt(nNextCol++);
			
			cmObjID = new CMObjectID(6159, attachmentID);
			cmObjID.setVersion(version);
			
		} catch (Throwable e) {
			throw new CMAppException(e); 
		} finally {
			BaseSQLHelper.close(conn, stmt, rs);
		}		

		return cmObjID;
	}
	
	/**
	 * This method is used to get business object of attachment, by giving the attachment ID
	 * @param attachID
	 * @return the business object ID, or null if not found
	 * @throws CMAppException
	 */		
	private CMObjectID getAttachmentBusinessObject(int attachID) throws CMAppException{
		final String sql = "SELECT PARENT_ID, PARENT_CLASS FROM ATTACHMENT_MAP WHERE ATTACH_ID = ?";
		
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
  
		CMObjectID cmObjID  = null;
		
		try {
			
			conn = SQLHelper.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setInt(1, attachID);
			rs = stmt.executeQuery();
			if( !rs.next() )
				return null;

			int businessID = rs.getInt("PARENT_ID");
			int businessObjClass = rs.getInt("PARENT_CLASS");
			
			cmObjID = new CMObjectID(businessObjClass, businessID);
			
		} catch (Throwable e) {

			throw new CMAppException(e); 
		} finally {
			BaseSQLHelper.close(conn, stmt, rs);
		}		

		return cmObjID;
	}
	
	/**
	 * This method is used for setting the Invalid CheckSum flag, by giving the fileID and checksum value.
	 * @param fileID
	 * @param checksum
	 * @param setFlag
	 * @return
	 * @throws CMAppException
	 */		
	private boolean  resetChecksumFlags(String fileID, int checksum, boolean setFlag)
								throws CMAppException {
								    		
			IAttachmentService service = (IAttachmentService)getService();
			return service.resetFileChecksum(null, null, fileID, checksum, setFlag);
	}
	
	/**
	 * This method is used for getting the file flags, by giving the fileID.
	 * @param fileID
	 * @return the file flags
	 * @throws CMAppException
	 */		
	private CMObjectFlags getFileFlags(String fileID) throws CMAppException{
		final String sqlcmd = "SELECT FLAGS FROM FILES WHERE ID = ?";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try{
			conn = SQLHelper.getConnection();
			ps = conn.prepareStatement(sqlcmd);
			ps.setString(1, fileID);
			rset = ps.executeQuery();
			// A missing file ID is not checked; next() returning false makes getString throw, and
			// that is reported as a CMAppException.
			rset.next();
			return new CMObjectFlags(rset.getString(1));
		}catch(Throwable e) {
			throw new CMAppException(e);
		}finally{
			BaseSQLHelper.close(conn, ps, rset);
		}
		
	}
	
    /**
     * Set the file info for given fileIDs
	 *
	 * @param sessionId     The session ID of the user that initiated this method.
	 * @param   fileIDs			The file ids of the files
	 * @param   inplaceFilePaths	The file paths
	 * @return 	true if filepath is set successfully	 
	 * @exception CMAppException  Internal server exception 
     *
     */
	public boolean setFileInfo(long sessionId, String[] fileIDs, String[] inplaceFilePaths) throws CMAppException, RemoteException
    {
		boolean success = false;
        IClientContext ctx = super.getClientContext(sessionId);
        
		try
		{
			IAttachmentService service = (IAttachmentService)getService();
			success = service.setFileInfo(ctx,fileIDs, inplaceFilePaths);
			ctx.processTransactionInfo();
			return success;
		}
		catch (CMAppException e)
		{
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			throw e;
		}
    }
	
	public String getUserEncoding(String username) throws CMAppException {
		String userEncoding = new String();
    	IAttachmentService service = (IAttachmentService)getService();
		userEncoding = service.getUserEncoding(username);
        return userEncoding;
	}
	
	public String[] getFileNamesForFileIDs(String[] fileIDs) throws CMAppException {
		String[] fileNames = new String[fileIDs.length];
    	IAttachmentService service = (IAttachmentService)getService();
		fileNames = service.getFileNamesForFileIDs(fileIDs);
		return fileNames;
	}
	
	public String[] getDeadFiles(String[] fileIDs) throws CMAppException {
		IAttachmentService service = (IAttachmentService) getService();
		return service.getDeadFiles(fileIDs);
	}

    // Returns the bad files; errors are logged and an empty list is returned
    public List getBadFiles(long sessionId) throws CMAppException, RemoteException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        
        // Errors are printed and rolled back, and the empty list is returned instead of an
        // exception.
        List fileIDs = new ArrayList();
        try 
		{
			fileIDs = IAttachmentService.INSTANCE.getBadFiles();
		} 
		catch (Exception e) 
		{
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			e.printStackTrace();    			
		}
		return fileIDs;
    }
    
    // Returns the bad redline files; errors are logged and an empty list is returned
    public List getBadRedLineFiles(long sessionId) throws CMAppException, RemoteException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        
        List fileIDs = new ArrayList();
        try 
		{
			fileIDs = IAttachmentService.INSTANCE.getBadRedLineFiles();
		} 
		catch (Exception e) 
		{
			ctx.rollbackTransactionInfo();
			super.rollbackTransaction();
			e.printStackTrace();    			
		}
		return fileIDs;
    }
    
	@Override
	public IBaseRow updateRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning, CMObjectKey changeID, CMObjectKey siteID, int rowID, int[] attrIDs, String[] values, boolean skipLogHistory) throws RemoteException, CMAppException
	{
		IClientContext ctx = super.getClientContext(sessionId);
		IBaseRow irow = super.updateRow(sessionId, key, version, tableID,warning,changeID,siteID,rowID,attrIDs,values, skipLogHistory);
		CMObjectID id = findObjectByKey(ctx, key, false);
		if(irow!=null)
			((VORow)irow).setVersion(id.getVersion());
		return irow;
	}
	@Override
	public IBaseRow updateRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning, CMObjectKey changeID, CMObjectKey siteID, int rowID, int[] attrIDs, VOCell[] values) throws RemoteException, CMAppException
	{
		IClientContext ctx = super.getClientContext(sessionId);
		IBaseRow irow = super.updateRow(sessionId, key, version, tableID, warning,changeID, siteID, rowID, attrIDs, values);
		CMObjectID id = findObjectByKey(ctx, key, false);
		if(irow!=null)
			((VORow)irow).setVersion(id.getVersion());
		return irow;
	}

    public IBaseRow updateRow(long sessionId, CMObjectKey objKey, int version,
							  int tableID, CMWarning warning, CMObjectKey changeID,
							  CMObjectKey siteID, int rowID, int[] attrIDs,
							  VOCell[] values, int versionNum)
		throws RemoteException, CMAppException
	{
		IClientContext ctx = super.getClientContext(sessionId);
		// The version number is stored on the shared context for the nested update and always
		// cleared in finally, so it cannot carry over to later calls on the same session.
		ctx.setVersionNum(versionNum);
		try {
			return updateRow(sessionId, objKey, version, tableID, warning,
							 changeID, siteID, rowID, attrIDs, values);
		} catch (CMAppException e) {
			throw e;
		} finally {
			ctx.resetVersionNum();
		}
	}

	private long getSize(String fileID) throws CMAppException
	{
		try {
			return IFSLocator.getFileServer().getFileProperties("", fileID).getFileSize();
		} catch (RepositoryException e) {
			throw new CMAppException(e);
		}
	}
	
	public void upgradeFTS(long sessionId) throws CMAppException
	{
		IClientContext ctx = super.getClientContext(sessionId);
		IAttachmentService.INSTANCE.upgradeFTS();
	}   
	
	public CMObjectKey getChangeBasedOnRev(CMObjectID itemID, String rev) throws CMAppException
	{
	       IClientContext ctx = super.getClientContext(-12345);
		return IItemService.INSTANCE.getChangeBasedOnRev(ctx,itemID,rev);
	}
	
	/**
	 * Gets all the enabled file server names and their file manager names
	 */
	public HashMap getAllEnabledFileManagers() throws CMAppException
	{
		HashMap fileManagerMap = new HashMap();
		INode fsnode=null;
		String[] fileManagers=null;
		try {
			AdminSessionHome home= (AdminSessionHome) NamingHelper.lookup("com.jalvono.admin.server.AdminSession");
			AdminSession adminSession = home.create();
			List fnlist= adminSession.getAllFileServer(-12345);
			
			for(int ii=0;ii<fnlist.size(); ii++){
				
				fsnode= (INode)fnlist.get(ii);
				Object obj = null;
				IDName obj_yesno=null;
				Object ifsName=null;
				// Property 40 is the enabled flag; a positive ID means enabled. A null value
				// throws, and the catch below then ends the loop and returns the partial map.
				obj_yesno =fsnode.getPropertyValue(-12345,40);
				// if the file manager is enabled, then find out
				// the file server name and file manager name
				if(obj_yesno.getID()>0){				
					// The entry is keyed by node name, and its value is the text of property 695;
					// a disabled or empty node adds nothing.
					obj= fsnode.getPropertyValue(-12345,695);
					ifsName=fsnode.getName();
				}
				if(obj!=null){
					fileManagerMap.put(ifsName,new String(obj.toString()));
					log("Adding file manager :" + new String(obj.toString()));
				}
			}
			
		}
		catch (Throwable e) {e.printStackTrace();}
		
		return fileManagerMap;
	}
	
 	@Override
    public BitSet checkCanIDoThis(long sessionId, CMObjectKey key, CMObjectKey changeKey, CMObjectKey siteKey, int versionNum) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // The version number on the context affects the privilege check and is reset in finally,
        // even on error.
        ctx.setVersionNum(versionNum);
        
        try
        {
            IBaseService service = getService();
            
            return service.checkCanIDoThis(ctx, findObjectByKey(ctx, key, true), 
            										 CMObjectID.createCMObjectID(changeKey), 
            										 CMObjectID.createCMObjectID(siteKey) );
        }
        catch (CMAppException e)
        {
            throw e;
        }
        finally
        {
        	// Remember to always reset this object in case a new IClientContex is not passed in
            ctx.resetVersionNum();
        }    
    }
   
    @Override
    public boolean checkCanIDoThis(long sessionId, CMObjectKey objKey, int action, CMObjectKey changeKey, CMObjectKey siteKey, int versionNum) throws RemoteException,
            CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        ctx.setVersionNum(versionNum);
        
        try
        {
            return checkCanIDoThis(sessionId, objKey, action, changeKey, siteKey);            
        }
        catch (CMAppException e)
        {
            throw e;
        }
        finally
        {
        	// Remember to always reset this object in case a new IClientContex is not passed in
            ctx.resetVersionNum();
        }    
    }
 
	/**
	 * Loads the design structure versions table
	 */
	public IBaseClientTable loadDesignStructureVersionsTable(long sessionId, CMObjectID objectID, int versionNum)
    		throws RemoteException, CMAppException
	{
		IClientContext hContext = super.getClientContext(sessionId);
		AttachmentService service = (AttachmentService)getService(objectID.getObjClass());
		return service.loadDesignStructureVersionsTable(hContext, objectID, versionNum);
	}
	

	/**
	 * method to load the structure files
	 * @param   objectID - ID of the business object
	 * @param   versionNum - version of the business object
 	 * @param   attachmentType - type of the structure files wanted
 	 * @return - return all the structure files of given type
	 */
	 
	public List loadStructureFiles(CMObjectID objectID, int versionNum, String attachmentType)
			throws CMAppException 
	{
		IClientContext hContext = super.getClientContext(-12345);
		DesignService service = (DesignService)getService(objectID.getObjClass());
		return service.loadStructureFiles(hContext, objectID, versionNum, attachmentType);
	}
	
	/**
	 * @param sessionID
	 * @param fileID
	 * @return
	 * @throws CMAppException
	 */
	public String getFileCategory(long sessionID, String fileID) throws CMAppException
	{
		IClientContext hContext = super.getClientContext(-12345);
		return ((AttachmentService)getService()).getFileCategory(fileID);
	}
	
	public DMSViewerFileInfo getObjectInfoFormMarkup(long sessionID, String fileID) throws CMAppException
	{
		IClientContext hContext = super.getClientContext(-12345);
		return ((AttachmentService)getService()).getObjectInfoFormMarkup(fileID);
	}
	
	public List getThumbnailIDforObject(long sessionID, CMObjectID object, CMObjectKey changeKey, int folderVersion) throws CMAppException
	{
		return ((AttachmentService)getService()).getThumbnailIDforObject(object, changeKey, folderVersion);
	}
	
	/**
	 * Deletes the attachment row of a thumbnail and refreshes the thumbnails.
	 * 
	 * @param id
	 * @param version
	 * @param tableID
	 * @param warning
	 * @param changeKey
	 * @param siteKey
	 * @param thumbnailID
	 * @throws RemoteException
	 * @throws CMAppException
	 */
	public void deleteThumbnail(CMObjectID id, int version, int tableID, CMWarning warning, 
			  	  			    CMObjectKey changeKey, CMObjectKey siteKey, ThumbnailID thumbnailID) 
														throws RemoteException, CMAppException {
		IClientContext hContext = super.getClientContext(-12345);
		
		int rowid = ((AttachmentService)getService()).getAttachmentRowIDFromThumbnailID(id, changeKey, thumbnailID);
		
		IBaseService service = ServiceLookup.getService(id.getObjClass());
		
		RequestRow request = getRequestRow(hContext, id.getKey(), tableID, warning, rowid, null, null, changeKey, siteKey);
		service.deleteRow(hContext, id, request);
		
		RequestRefreshThumbnail thumbnailRequest = new RequestRefreshThumbnail();
		thumbnailRequest.setRefreshAttachmentTab(false);
		thumbnailRequest.setChangeID(changeKey);
		IBaseService agileSes = ServiceLookup.getService(id);
		agileSes.refreshThumbnail(hContext,id, thumbnailRequest);   
	}
	
	public DMSViewerFileInfo getThumbnailDetails(CMObjectID objectID, CMObjectKey changeID, int version, ThumbnailID thumbnailID) throws CMAppException {
		
		IClientContext hContext = super.getClientContext(-12345);
		return ((AttachmentService)getService()).getThumbnailDetails(hContext, objectID,changeID,version,thumbnailID);
	}
	
	public void setDefaultThumbnail(CMObjectID object, CMObjectKey changeKey, ThumbnailID thumbnailID) throws CMAppException
	{
		((AttachmentService)getService()).setDefaultThumbnail(object, changeKey, thumbnailID);
	}
	
	public void setThumbnailSequence(CMObjectID object, CMObjectKey changeKey, ThumbnailID[] thumbnailID, int[] seq) throws CMAppException
	{
	    IClientContext hContext = super.getClientContext(-12345);
		((AttachmentService)getService()).setThumbnailSequence(hContext, object, changeKey, thumbnailID, seq);
	}
	
	public void setMasterThumbnail(CMObjectID id, int version, int rowID) throws CMAppException
	{
		IClientContext hContext = super.getClientContext(-12345);
		((AttachmentService)getService()).setMasterThumbnail(hContext, id, version, rowID);
	}
	
	
	@Override
	protected void setAdditionalInfoForRequestRow(
            ClientRequestRow request, IBaseRow row, VOTableColumnInfo columnInfo)
    {
		// The file size column is parsed as a long; a null or non-numeric value raises
		// NumberFormatException.
		if(row instanceof IAttachmentFilesRow)
	    {
	        IAttachmentFilesRow fileRow = (IAttachmentFilesRow) row;
	        ((ClientRequestAttachmentRow) request).setFileIDs(new String[] { fileRow.getFileID()});
	        ((ClientRequestAttachmentRow) request).setFileDescs(new String[] { fileRow.getValue(columnInfo
	                .findColumn(6181))});
	        ((ClientRequestAttachmentRow) request).setFileNames(new String[] { fileRow.getValue(columnInfo
	                .findColumn(6303))});
	        ((ClientRequestAttachmentRow) request).setFilePaths(new String[] { fileRow.getValue(columnInfo
	                .findColumn(6304))});
	        ((ClientRequestAttachmentRow) request).setChksums(new int[] { fileRow.getCheckSum() });
	        ((ClientRequestAttachmentRow) request).setFileSizes(new long[] { Long.parseLong(fileRow.getValue(columnInfo
					.findColumn(6148))) });
	    }
	}
	
	@Override
	protected RequestRow getRequestRow(IClientContext ctx, CMObjectKey key, ClientRequestRow clientRequest)
			throws CMAppException
	{
		int tableID = clientRequest.getTableId();
		// Only file-table rows sent as attachment requests use the file row request; empty arrays
		// give null, 0 or "" for each field, and only the first entry of each array is used.
		if (getService().getFileTableID() == tableID )
		{
			if (clientRequest instanceof ClientRequestAttachmentRow)
			{
				ClientRequestAttachmentRow request = (ClientRequestAttachmentRow) clientRequest;
				
	            String[] descs = request.getfileDescs();
	            String desc = (descs == null)?null:descs[0];
	            
	            String[] fileNames = request.getFileNames();
	            String fileName = (fileNames == null)?null:fileNames[0];
	            
	            String[] filePaths = request.getFilePaths();
	            String filePath = (filePaths == null)? null:filePaths[0];

	            long[] fileSizes = request.getFileSizes();
	            long fileSize = (fileSizes == null)?0:fileSizes[0];
	            
	            String[] fileIDs = request.getFileIDs();
	            String fileID = (fileIDs== null)?"":fileIDs[0];
	            
	            int[] chksums = request.getChksums();
	            int chksum = (chksums == null)? 0 :chksums[0];

				RequestRow result = new RequestFileRow(tableID, clientRequest
						.getWarningMask(), desc, fileName, filePath, fileSize, fileID,
						chksum);
				
				// pass the format attribute ids on to the file row request
				result.setFormatAttIds(clientRequest.getFormatAttIds());
				
				return result;
			}
		}
		return super.getRequestRow(ctx, key, clientRequest);
	}
	
	public void refreshThumbnail(long sessionID, CMObjectID id, RequestRefreshThumbnail request) throws CMAppException{
		
			IClientContext ctx = super.getClientContext(sessionID);
			IBaseService service = ServiceLookup.getService(id);
			service.refreshThumbnail(ctx, id, request);
	}

	public ThumbnailID setUpdateThumbnail(long sessionID, CMObjectID id, int key, ThumbnailID oldThumbnailID, ThumbnailID newThumbnailID ) throws CMAppException{
		
			IClientContext hContext = super.getClientContext(sessionID);
			return ((AttachmentService)getService()).setUpdateThumbnail(hContext, id, key, oldThumbnailID, newThumbnailID);
	}
	
	@Override
	public IBaseTreeNode[] bulkTableEditingAddBom(CMObjectKey objKey, int version, ClientRequestRow[] requests)
		throws RemoteException, CMAppException, BatchException
	{
		IClientContext ctx = super.getClientContext(-1234);		
		IAttachmentService service = (IAttachmentService)getService(objKey.getObjClass());
		CMObjectID objID = findObjectByKey(0, objKey, false);
		
		int versionNum = service.getLatestVersionNum(ctx, objID, true);
		StructureLoadTableParam param = new StructureLoadTableParam(0,0,0,versionNum,1);
		RequestLoadBOMTable request = new RequestLoadBOMTable(ctx, objID.getKey(), 11, new CMWarning(), param);
		request.setParam(param);
		
        IBaseTree tree = null;
		IBaseRow[] rows = null;
        try {
        	// Rows are not reloaded after the bulk edit, because the tree built below supplies the
        	// nodes.
        	requests[0].setNeedReloadRow(false);
			rows = bulkTableEditing(objKey, version, requests);
		}catch(BatchException be) {
			// On a partial failure the result rows are turned into tree nodes from a freshly
			// expanded tree before the batch error is thrown again.
			Iterator resultIter = be.resultIterator();
			ArrayList treeNodeList = new ArrayList();
            tree = getExpandedTree(0, findObjectByKey(0, objKey, false), requests[0].getTableId(), requests[0].getWarningMask(), param, 0);			
			while(resultIter.hasNext()) {
				VORow row = (VORow)resultIter.next();
				treeNodeList.add(getTreeNodeByRowID(row.getID(),tree));
			}
			be.setResultList(treeNodeList);
			throw be;
		}
        
        // With more than 20 rows, nodes are built straight from rows with fresh keys, because
        // expanding the whole tree would cost too much. With fewer, each row's node is taken from
        // an expanded tree.
        int leng = (rows == null)?0:rows.length;
        IBaseTreeNode[] result = new BaseTreeNode[leng];

        if (leng > 20)
        {
            for (int i = 0; i < leng; i++)
            {
                IBaseRow row = rows[i];

                row.setKey(service.createKey(row));

                result[i] = new BaseTreeNode(row);
            }
        }
        else
        {
            tree = getExpandedTree(-1234, findObjectByKey(0, objKey, false), requests[0].getTableId(), requests[0].getWarningMask(), param, 1);

            for (int i = 0; i < leng; i++)
            {

                result[i] = getTreeNodeByRowID(rows[i].getID(),tree);
            }
        }
		
		return result;
	}
	
	/**
	 * this method doesn't check object's priv, and key's label
	 */
	public IBaseRow getRowByKey(long sessionID, CMObjectKey objKey, int tableID, INodeID rowKey, int version) throws CMAppException, RemoteException {
		IClientContext ctx = super.getClientContext();
		return ((AttachmentService)getService()).getRowByKey(ctx, findObjectByKey(ctx, objKey, false), tableID, rowKey, version);
	}
	
	public List getXref(long sessionID, DMSViewerFileInfo fileInfo) throws CMAppException, RemoteException
	{
		IClientContext ctx = super.getClientContext();
		return ((AttachmentService)getService()).getXref(ctx, fileInfo);
	}
	
	@Override
	protected boolean needCopyAttributes(int sourceClassID, int sourceTableID, int desClassID, int desTableID) throws CMAppException
	{
		// Rows in table 10 are always copied between table 10 sources and targets, whatever the
		// classes.
		if (sourceTableID == 10 && desTableID == 10)
		{
			return true;
		}
		return super.needCopyAttributes(sourceClassID, sourceTableID, desClassID, desTableID);
	}
	
	public List getFileUploadHistory(long sessionID) throws CMAppException, RemoteException
	{
		IClientContext ctx = super.getClientContext();
		return ((AttachmentService)getService()).getFileUploadHistory(ctx);
	}
	
	public void saveFileUploadHistory(
    long sessionId, String fileName, double fileSize, String fileUID, String version, int objClassId, int objId, 
    String objModule, String objNumber, int objTabId, int objRevId, int objRevClassId, String ipn, String mpn) 
    throws CMAppException, RemoteException
	{
		IClientContext ctx = super.getClientContext();
		((AttachmentService)getService()).saveFileUploadHistory(
		                ctx, fileName, fileSize, fileUID, version, objClassId, objId, objModule,
		                objNumber, objTabId, objRevId, objRevClassId, ipn, mpn);
	}
	

	public void deleteFileUploadHistory(long sessionId, String[] fileIDs, String[] fileUIDs) throws CMAppException, RemoteException
	{
		IClientContext ctx = super.getClientContext();
		((AttachmentService)getService()).deleteFileUploadHistory(ctx, fileIDs, fileUIDs);
	} 
	
	public void updateFileUploadHistory(long sessionId, String[] fileUIDs, int status) throws CMAppException, RemoteException
	{
		IClientContext ctx = super.getClientContext();
		((AttachmentService)getService()).updateFileUploadHistory(ctx, fileUIDs, status);
	}

	public void deleteExcessFileUploadHistory(long sessionId) throws CMAppException, RemoteException
	{
		IClientContext ctx = super.getClientContext();
		((AttachmentService)getService()).deleteExcessFileUploadHistory(ctx);
	}
	
	public void storeFileInfo(long sessionId, String fileUID, String fileInfo) throws CMAppException, RemoteException
	{
		IClientContext ctx = super.getClientContext();
		((AttachmentService)getService()).storeFileInfo(ctx, fileUID, fileInfo);
	}
	
	public String getFileInfo(long sessionId, String fileUID) throws CMAppException, RemoteException
	{
		IClientContext ctx = super.getClientContext();
		return ((AttachmentService)getService()).getFileInfo(ctx, fileUID);
	}
	
	public int updateContentUrl(long sessionId) throws CMAppException, RemoteException
	{
		IClientContext ctx = super.getClientContext();
		return ((AttachmentService)getService()).updateContentUrl(ctx);
	}

}   //eof
