package com.jalvono.pc.cmserver.attachment;

import com.jalvono.admin.client.remote.AdminSession;
import com.jalvono.admin.client.remote.AdminSessionHome;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.INode;
import com.jalvono.admin.client.value.IProperty;
import com.jalvono.common.client.remote.UserSession;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.FileInformationVO;
import com.jalvono.common.client.value.VOPrefIFS;
import com.jalvono.common.client.value.VaultConfigVO;
import com.jalvono.pc.cmserver.base.BaseServiceRoute;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRefreshThumbnail;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.ui.pcm.viewer.ViewerHelper;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.QueueItem;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.ejb.InitialContextHolder;
import com.jalvono.util.ejb.LoggingProxy;
import com.jalvono.util.ejb.NamingHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.viewer.integration.service.DMSViewerFileInfo;
import com.jalvono.viewer.thumbnail.ThumbnailID;
import com.jalvono.webfs.client.ContentService;
import com.jalvono.webfs.client.IFSLocator;
import com.jalvono.webfs.components.common.RepositoryException;

import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.naming.Context;
import javax.naming.NamingException;

/**
 * Attachment service: attachment file handling, thumbnail refresh,
 * file server and vault lookups, and queue item management.
 */
public class AttachmentService
        extends BaseServiceRoute
        implements IAttachmentService {

    public static final transient ICMLogger LOG = CMLogFactory.getLogger(AttachmentService.class);

    private AttachmentServiceReference m_attachRef;

    /** Checks whether the file path contains invalid characters
     *
     * @param path : FilePath
     * @return true : valid file path
     * @throws CMAppException if a path segment contains an invalid character
     */
    @Override
    public boolean validateFilePath(String path)
        throws CMAppException {
      // A null path counts as valid. The method never returns false; an invalid path always
      // throws.
      if (path == null) return true;
      String invalidChar = ":*?"+"\""+"<>|";
      // Both slash kinds separate segments, so the separators themselves are never checked against
      // the invalid set.
      StringTokenizer token = new StringTokenizer( path, "\\/");
      while( token.hasMoreTokens()) {
        String str =  token.nextToken();
        int length = str.length();
        for( int i=0; i< length; i++) {
          char ch = str.charAt(i);
          // Any of : * ? " < > | in a segment rejects the whole path, e.g. "C:/a" fails on the
          // drive colon.
          if (invalidChar.indexOf(ch)!= -1) {
            throw new CMAppException(826, PCMessagesI18N.APDM_INVALID_FILEPATH);
          }
        }
      }
      return true;
    }

    /**
     * Checks if there are any files attached to this object for a given Folder version.
     * A folder_version of 9999 stands for the latest version.
     * @param ctx
     * @param id
     * @param folder_version
     * @param includeCheckout
     * @return true or false
     * @throws CMAppException
     */
    @Override
    public boolean hasFiles(IClientContext ctx,CMObjectID id, int folder_version,boolean includeCheckout) throws CMAppException{
       
        // 9999 is replaced by the latest version number before the file check.
        if(folder_version == 9999)
            folder_version = getLatestVersionNum(ctx,id,includeCheckout);
        
            return hasAnyFile(ctx, id, folder_version);
    }

    /**
     * Returns the hierarchical view; table 4 is served by the attachment reference.
     * @param ctx
     * @param objectId
     * @param level
     * @param request
     * @return IBaseClientTable
     * @throws CMAppException
     */
    @Override
    public IBaseClientTable getHierarchicalView(IClientContext ctx, CMObjectID objectId, int level, RequestLoadTable request) throws CMAppException {
        // Table 4 is delegated to the attachment reference; all others go to the base route.
        if (request.getTableID() == 4)
        {
            return m_attachRef.getHierarchicalView(ctx, objectId, request, level);
        }
        return super.getHierarchicalView(ctx, objectId, level, request);
    }

    @Override
    public void addCacheFile(String fileId, int changeID, int version, String cacheFileId, String fileName) throws CMAppException {
        IClientContext hContext = getClientContext();
        AttachmentDAO dao = AttachmentDAO.getInstance();
        dao.addCacheFile(hContext, fileId, changeID, version, cacheFileId, fileName);
    }

    /**
     * Stores the thumbnail and refreshes the thumbnails of all objects using the file.
     * @param ctx
     * @param fileInfo
     * @param thumbnailID
     * @throws CMAppException
     */
    public void addThumbnail(IClientContext ctx, DMSViewerFileInfo fileInfo, ThumbnailID thumbnailID) throws CMAppException {
        ThumbnailDAO dao = ThumbnailDAO.getInstance();
        // The thumbnail is stored first, so the refreshes below pick up the new image.
        dao.addThumbnail(ctx, fileInfo, thumbnailID, 0);
        List<DMSViewerFileInfo> fileUsedlist = dao.getObjectUsedbyFiles(fileInfo);

        for (DMSViewerFileInfo row : fileUsedlist)
        {
            // Objects whose class does not support thumbnails are skipped.
            if(!com.jalvono.pc.cmserver.base.AttachmentUtil.isThumbnailSupportedObject(row.getObjectClassID()))
                continue;

            // For classes where isFFClass holds, the folder version is the revision; for others,
            // the change object ID is.
            int rev = ViewerHelper.isFFClass(row.getObjectClassID()) ?
                        row.getFolderVersion() : row.getChangeObjectID();

            IBaseService service = ServiceLookup.getService(row.getObjectClassID());
            RequestRefreshThumbnail request = new RequestRefreshThumbnail();
            request.setChangeID(rev);
            // This invalidates the tab and refreshes both the business object and the attachment
            // tab.
            request.setInValidateTab(true);
            request.setRefreshBO(true);
            request.setRefreshAttachmentTab(true);
            CMObjectID rowID = findObjectByID(ctx, row.getObjectClassID(), row.getObjectID());
            service.refreshThumbnail(ctx, rowID, request);
        }
    }

    @Override
    public String getCacheFileId(String fileId, int changeID, int version, String fileName) throws CMAppException {
        AttachmentDAO dao = AttachmentDAO.getInstance();
        return dao.getCacheFileId(fileId, changeID, version, fileName);
    }

    public ThumbnailID getThumbnailID(String fileId, String changeID, int version) throws CMAppException {
        AttachmentDAO dao = AttachmentDAO.getInstance();
        return dao.getThumbnailID(fileId, changeID, version);
    }

    @Override
    public Map getAllCacheID() throws CMAppException {
        AttachmentDAO dao = AttachmentDAO.getInstance();
        return dao.getAllCacheID();
    }

    @Override
    public boolean generateMetaFile(IClientContext ctx, String jvueServer, String username, String cookie, String fileInfo, String fileId) throws CMAppException {
        return false;
    }

    /**
     * Queues a thumbnail generation request.
     * @return an empty String
     * @throws CMAppException
     */
    @Override
    public String generateThumbnail(IClientContext context, CMObjectID object, CMObjectKey changeKey, int fileFolderVersion, String thumbnailID) throws CMAppException {
        int userID = context.getUserID();
        ThumbnailGenerationInfo thumbnailGenerationInfo = new ThumbnailGenerationInfo(context, userID, object, changeKey, fileFolderVersion, thumbnailID);
        if (LOG.isDebugEnabled()) {
            LOG.debug("Pushed into the queue>>>>>" + thumbnailGenerationInfo);
        }
        // The request is only queued here. Generation happens later, which is why an empty string
        // is returned.
        ThumbnailGenerationCache.push(thumbnailGenerationInfo);
        return "";
    }

    private String addMetaFileToIFS(IClientContext ctx, InputStream inStream) throws CMAppException {
        try {
            ContentService cs = IFSLocator.getFileServer();
            // The stream is checked in with empty names and length 0. The returned file ID is
            // passed back to the caller.
            String fileID = cs.checkIn("", inStream, 0L, "");
            return fileID;
        } catch (RepositoryException e) {
            throw new CMAppException(e);
        }
    }

    /**
     * Returns the internal locator of the preferred IFS, or null if there is none.
     */
    public static String getIfsURL() throws Exception {
        String ifsURL = null;
        UserSession us = (UserSession) ClientBeanLookup.getEjbSessionObject(UserSession.class);
        // Returns null when no preferred IFS is configured.
        VOPrefIFS prefIFS = us.getPreferredIFS(-12345L);
        if (prefIFS != null) {
            ifsURL = prefIFS.getIFSInternalLocator();
        }
        return ifsURL;
    }

    /**
     * Returns the URL of the first file server flagged as primary, or null.
     * @param sessionId
     * @return String
     * @throws CMAppException
     */
    @Override
    public String getPrimaryFileServer(long sessionId) throws CMAppException {
        AdminSession adminSession = null;
        List fnlist = null;
        Object obj = null;
        String primaryServerURL = null;
        try {
            AdminSessionHome adminSessionHome = (AdminSessionHome) getHome(InitialContextHolder.getInitialContext(), "com.jalvono.admin.server.AdminSession");
            adminSession = adminSessionHome.create();
            //get list of all the File-manager nodes.
            fnlist = adminSession.getAllFileServer(-12345L);
        } catch (Exception ee) {
            throw new CMAppException(ee);
        }
        for (int ii = 0; ii < fnlist.size(); ii++)
        {
            INode fsnode = (INode) fnlist.get(ii);
            IDName obj_yesno = null;
            // Property 768 with an ID above zero marks the server chosen. Only the first such node
            // is used, and property 695 supplies its URL.
            obj_yesno = fsnode.getPropertyValue(-12345L, 768);
            if (obj_yesno.getID() > 0)
            {
                obj = fsnode.getPropertyValue(-12345L, 695);
                break;
            }
        }
        // With no flagged node, or no value, null is returned.
        if (obj != null) {
            primaryServerURL = obj.toString();
        }
        return primaryServerURL;
    }

    private EJBHome getHome(Context ctx, String name) throws NamingException {
        EJBHome home = (EJBHome) ctx.lookup(name);
        // The home is wrapped in a logging proxy only when logging is enabled. Otherwise the
        // looked-up home is used as is.
        if (LoggingProxy.isEnabled()) {
            home = LoggingProxy.createHomeProxy(home);
        }
        return home;
    }

    @Override
    public boolean setFileInfo(IClientContext hContext, String[] fileIDs, String[] inplaceFilePaths) throws CMAppException {
        // A null or empty ID array is a no-op that reports success.
        if (fileIDs != null && fileIDs.length != 0) {
            return AttachmentDAO.getInstance().setFileInfo(fileIDs, inplaceFilePaths);
        }
        return true;
    }

    /**
     * Lists the files of a business object. Classes 6159 and 2000008297
     * are served by the regular table marshalling.
     * @param hContext
     * @param boID
     * @param request
     * @return IBaseClientTable
     * @throws CMAppException
     */
    @Override
    public IBaseClientTable marshalBusinessObjFilesTable(IClientContext hContext, CMObjectID boID, RequestLoadTable request) throws CMAppException {

        IBaseClientTable table = null;
        // These two classes use the regular table marshalling instead of the files table.
        if (boID.getObjClass() == 6159 || boID.getObjClass() == 2000008297 )
        {
            table = marshalTable(hContext, boID, request);
        }
        else
        {
            boolean srvCode = false;
            // get table ID
            int tableID = request.getTableID();
            request.getWarningMask();
            request.getStartAt();
            request.getRange();

            // A table of the wrong type fails here with ClassCastException before the null check
            // below.
            AttachmentServiceFiles pTable = (AttachmentServiceFiles) getTable(tableID);

            boolean isPrivCheckIncluded = false;
            // The privilege check only applies to requests of this type that ask for it. For all
            // others access is granted.
            if(request instanceof RequestLoadAttachmentTable) //Included for Change Object Files handling
            {
                isPrivCheckIncluded = ((RequestLoadAttachmentTable)request).isPrivCheckIncluded();
            }


            if (pTable == null)
            {
                throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
            }
            else
            {
                // A table ID at or past the table counter is rejected as an internal error.
                if ((tableID >= getTableCtr()))
                {
                    throw new CMAppException(312, PCMessagesI18N.APDM_INTERNAL_ERROR);
                }
                else
                {
                   if(isPrivCheckIncluded)
                   {
                    if (!hasPriv(hContext, boID, 11, 0, 0, 0))
                    {
                        if (!hasPriv(hContext, boID, 11, 0, 0, 0))
                        {
                            // A missing privilege 11 rejects the request with a no-privilege
                            // error.
                            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
                        }
                        else
                            srvCode = true;
                    }
                    else
                        srvCode = true;
                   }
                   else
                    srvCode = true;



                }
            }



        if (srvCode)
        {
            IBaseServerTable cTable = (IBaseServerTable) pTable.marshalBOFilesTable(hContext, boID, request);
            // The returned files table is always marked read-only.
            cTable.setTableWritable(false);
            table = (IBaseClientTable) cTable;
        }}

        return table;
    }
    /**
     * This methods looks up the database to fetch the FileInformationVO
     * @param fileID - FileID is the key to fetch FileInformation.
     * @return FileInformationVO
     * @throws CMAppException
     */
    @Override
    public FileInformationVO lookup(String fileID) throws CMAppException {
          AttachmentDAO attachDAO = AttachmentDAO.getInstance();
          FileInformationVO fileInfoVO = attachDAO.lookup(fileID);
          if(fileInfoVO != null){
              String fileServerIDs = fileInfoVO.getLocations();
              // The stored IDs are turned back into URLs, so callers of lookup see URLs, not IDs.
              String fileServerURLs = replaceIDsWithURLs(fileServerIDs);
              fileInfoVO.setLocations(fileServerURLs);
          }
          return fileInfoVO;
    }
    /**
     * This methods looks up the database to fetch the Metafile queue items
     * @param batchSize - Batch size of the queue items.
     * @param nodeID - node the queue items are assigned to
     * @return ArrayList
     * @throws CMAppException
     */
    @Override
    public ArrayList getMetaFilesQueueItems(int batchSize, String nodeID) throws CMAppException
    {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        ArrayList queueItem = attachDAO.getMetaFilesQueueItems(batchSize, nodeID);

        // if we did not get enough files yet, look for files that are not yet assigned to an instance
        if (queueItem.size() < 50) {
            // The second query's items are appended after the node's own items, so items already
            // assigned to this node come first.
            queueItem.addAll( attachDAO.getMetaFilesQueueItems(batchSize, null) );
        }
        return queueItem;
    }
    /**
     * This methods looks up the database to fetch All the Metafile queue items
     * @return ArrayList
     * @throws CMAppException
     */
    @Override
    public ArrayList getAllMetaFilesQueueItems() throws CMAppException
    {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        return attachDAO.getAllMetaFilesQueueItems();
    }
    /**
     * This methods adds all the Queue Items specified in the parameter values to the respective table
     * @param items - QueueItem[] to be added to the DB
     * @throws CMAppException
     */
    @Override
    public void addQueueItems(QueueItem[] items, String nodeID) throws CMAppException
    {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        // Each item gets a fresh ID from the metafile sequence before insertion, overwriting any
        // ID the caller set.
        for (int i=0; i<items.length; i++){
            items[i].setID(getMetaFileID() + "");
        }
        attachDAO.addQueueItems(items, nodeID);
    }
    /**
     * This methods deletes all the Queue Items
     * @throws CMAppException
     */
    @Override
    public void deleteAllQueueItems() throws CMAppException
    {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        attachDAO.deleteAllQueueItems();
    }

    private boolean fileTypeExists(String extension, IDName[] fileTypes) {
      // A null type list matches nothing. Otherwise the extension match ignores case.
      if (fileTypes == null) return false;

      for (int i=0; i< fileTypes.length; i++) {
        if ( fileTypes[i].getValue().equalsIgnoreCase(extension) ) {
          return true;
        }
      }
      return false;
    }

    @Override
    public void updateQueueItems(IClientContext hContext, QueueItem[] items) throws CMAppException {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        // Item states are persisted before the dependent thumbnails are refreshed.
        attachDAO.updateQueueItems(items);
        // Invalidate the thumbnail of errored items
        for ( int i=0; i < items.length; i++ ) {
            QueueItem item = items[i];

            String fileName = item.getFileType();
            item.getFileUrl();

            // Only items in the ERRORED status, in any letter case, trigger thumbnail
            // invalidation.
            if (item.getStatus().equalsIgnoreCase("ERRORED")){
                List fileUsedlist = null;
                ThumbnailDAO.getInstance();
                DMSViewerFileInfo fileInfo = new DMSViewerFileInfo();

                fileInfo.setFileName(fileName);
                // -1 for the folder version and change ID makes the lookup match on the file
                // alone.
                fileInfo.setFolderVersion(-1);
                fileInfo.setChangeObjectID(-1);
                fileInfo.setFileID(item.getFileUrl());
                fileUsedlist = ThumbnailDAO.getInstance().getObjectUsedbyFiles(fileInfo);
                
                for (Iterator iter = fileUsedlist.iterator(); iter.hasNext();)
                {
                    DMSViewerFileInfo row = (DMSViewerFileInfo) iter.next();

                    if(!com.jalvono.pc.cmserver.base.AttachmentUtil.isThumbnailSupportedObject(row.getObjectClassID()))
                        continue;

                    int rev = com.jalvono.ui.pcm.viewer.ViewerHelper.isFFClass(row.getObjectClassID()) ?
                                row.getFolderVersion() : row.getChangeObjectID();

                    IBaseService service = ServiceLookup.getService(row.getObjectClassID());
                   RequestRefreshThumbnail  request = new RequestRefreshThumbnail();
                   request.setChangeID(rev);
                   request.setInValidateTab(true); 
                   // Unlike addThumbnail, the business object itself is not refreshed here; only
                   // the tab is invalidated and the attachment tab refreshed.
                   request.setRefreshBO(false); 
                   request.setRefreshAttachmentTab(true);
                   // refresh the thumbnail
                   CMObjectID rowID = findObjectByID(hContext, row.getObjectClassID(), row.getObjectID());
                   service.refreshThumbnail(hContext, rowID, request);
                }
            }
        }
    }
    /**
     *
     * @param fileServerIDs comma separated fileserver IDs
     * @return a comma separated String of FileServer URLs
     * @throws CMAppException
     */
    private String replaceIDsWithURLs(String fileServerIDs) throws CMAppException
    {
       StringBuffer sBuf = new StringBuffer();
       HashMap fileServersMap = getAllFileManagers();

       // The IDs are comma separated, and StringTokenizer skips empty tokens, so "3,,7" yields two
       // IDs. A null input yields null, and the loop is skipped.
       String[] ids = split(fileServerIDs, ",");
       if(ids != null && ids.length > 0)
       {
           for(int i=0; i<ids.length;i++){
            // Each token must parse as a long. A non-numeric token raises NumberFormatException.
            long fileServerID = new Long (ids[i]).longValue();
            Iterator it = fileServersMap.keySet().iterator();
            while(it.hasNext()){
                Long id = (Long)it.next();
                // IDs with no enabled file manager are dropped silently. The result keeps input
                // order with a trailing comma, e.g. "3,7" gives "urlA,urlB,".
                if(id.longValue() == fileServerID){
                    String fileServerLocation = (String)fileServersMap.get(id);
                    sBuf.append(fileServerLocation).append(",");
                }
            }
          }//for
        }//if
        // An empty or unmatched input returns an empty string, not null.
        return sBuf.toString();
    }

    private String[] split(String str, String delim)
    {
      if(str == null || delim == null) return null;

      StringTokenizer t = new StringTokenizer(str, delim);
      // The array is sized from countTokens, so empty tokens never leave null slots.
      String[] values = new String[t.countTokens()];
      int i = 0;
      while(t.hasMoreTokens()){
        values[i] = t.nextToken();
        i++;
      }
      return values;
    }
    /**
     * This method is to have mapping with fileServerID vs all the FileServers(for this case it can be URL)
     * @return HashMap containing ID vs fileServer URL
     * @throws CMAppException
     */
    private HashMap getAllFileManagers() throws CMAppException
    {
      HashMap fileManagerMap = new HashMap();
      try {
        AdminSessionHome adminSessionHome = (AdminSessionHome)NamingHelper.lookup("com.jalvono.admin.server.AdminSession");
        AdminSession adminSession = (AdminSession)adminSessionHome.create();

        //get list of all the File-manager nodes.
        List fnlist = adminSession.getAllFileServer(-12345L);
        //traverse through the list to find all the File-manager nodes.
        for (int ii=0; ii < fnlist.size(); ii++)
        {
            INode fsnode = (INode) fnlist.get(ii);

          IDName obj = null;
          IDName obj_yesno = null;
          // Only nodes whose property 40 has an ID above zero are mapped. Property 695 supplies
          // the URL value.
          obj_yesno = (IDName)fsnode.getPropertyValue(-12345L,40);

          if (obj_yesno.getID() > 0)
          {
            obj =(IDName) fsnode.getPropertyValue(-12345L,695);
            if(obj != null){
                // The key is the node ID, which is what replaceIDsWithURLs and
                // getFileServerLocationID match against.
                long id = fsnode.getID();
                String value = obj.getValue();
                fileManagerMap.put(new Long(id), value);
            }
          }//end of if
        }//end of for loop
        return fileManagerMap;
      }//end of try block
      catch(Throwable e){
          throw new CMAppException(e);
      }
    }

    /**
     * This methods looks up the database to persist/create the FileInformationVO
     * @param fileInformationVO FileInformationVO to be persisted
     * @throws CMAppException
     */
    @Override
    public void persist(FileInformationVO fileInformationVO) throws CMAppException{
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        String FMWebServiceURL = fileInformationVO.getLocations();
        // The locations are stored as file server IDs, converted from the URL the caller supplied.
        // lookup reverses this.
        String fileServerIDs = getFileServerLocationID(FMWebServiceURL);
        fileInformationVO.setLocations(fileServerIDs);
        attachDAO.persist(fileInformationVO);
    }
    /**
     * This methods will return the next ID required for creating the FileInformationVO Object
     * @return int metafile ID
     * @throws CMAppException
     */
    public int getMetaFileID() throws CMAppException {
         // IDs come from sequence 91, which addQueueItems also uses for queue items.
         return IDGenerator.getNextID(91);
    }
    /**
     * This methods is to get the locale information about specified user.
     * @param username login name of the user
     * @return String represents the locale of the specified user
     * @throws CMAppException
     */
    @Override
    public String getLocale(String username) throws CMAppException {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        return attachDAO.getLocale(username);
    }
    /**
     * A method to convert a fileserver URL to ID
     * @param fileServerLocation
     * @return the fileserver ID, or null if not found
     */
    private String getFileServerLocationID(String fileServerLocation) throws CMAppException{

      // A null location short-circuits before the admin session is contacted.
      if (fileServerLocation == null) return null;

      HashMap fileManagersMap = getAllFileManagers();
      Iterator it = fileManagersMap.entrySet().iterator();
      boolean found = false;
      Long key = null;
      while( it.hasNext() ) {
        Map.Entry entry = (Map.Entry)it.next();
        key = (Long)entry.getKey();
        String url = (String)entry.getValue();
        // The URL comparison ignores case. If several managers share a URL, whichever the HashMap
        // iterates first wins.
        if( url.equalsIgnoreCase(fileServerLocation)) {
          found = true;
          break;
        }
      }
      if (found) {
        return String.valueOf(key);
      }
      // With no match, null is returned and persist stores null as the location.
      return null;
    }
    /**
     * This method persist the FileInformationVO into db and also do convertions of FileServer URLs to the ID's
     * @param fileInfoVOs array of FileInformationVO to be persisted
     * @throws CMAppException
     */
    @Override
    public void upgradeFileInfo(FileInformationVO[] fileInfoVOs) throws CMAppException{
        AttachmentDAO attachDAO =  AttachmentDAO.getInstance();
        for(int i=0; i<fileInfoVOs.length;i++){
            String FMWebServiceURL = fileInfoVOs[i].getLocations();
            String fileServerIDs = getFileServerLocationID(FMWebServiceURL);
            fileInfoVOs[i].setLocations(fileServerIDs);
            attachDAO.persist(fileInfoVOs[i]);
        }
    }
    /**
     * This method is for removing the vaults of an IFS.
     * @param ifsURL represents the IFS URL
     * @throws CMAppException
     */
    @Override
    public void removeVaults(String ifsURL) throws CMAppException {
      AttachmentDAO attachDAO =  AttachmentDAO.getInstance();
      // The vault configuration is read before the rows are removed, so the history log can still
      // describe the removed vaults.
      VaultConfigVO[] vaults = getVaultConfiguration(ifsURL);
      // The rows are removed before the history is written, so a failed removal logs nothing.
      attachDAO.removeVaults(ifsURL);
      logRemoveVaultsHistory(vaults, ifsURL);
    }
    public void removeIFS(int ifsNodeIDs[]) throws CMAppException, NamingException, RemoteException, CreateException{
            AdminSessionHome adminSessionHome = (AdminSessionHome)NamingHelper.lookup("com.jalvono.admin.server.AdminSession");
            AdminSession adminSession = (AdminSession)adminSessionHome.create();
            //Removing the File and corresponding Vault relation ship.
            for(int i=0; i<ifsNodeIDs.length ; i++ ){
                    // The node and its URL are read before deleteNode, since the URL is needed
                    // afterwards to remove the vaults.
                    INode node = adminSession.getNode(-12345L,ifsNodeIDs[i]);
                    String ifSURL = getIFSURL(ifsNodeIDs[i]);
                      // delete the node.
                    adminSession.deleteNode(-12345L,node.getAdminID());
                     //Removing the vaults which belong to this IFS.
                     removeVaults(ifSURL);
            }//end of for loop
    }
    /**
     * This property is for getting the IFS URL.
     * @param ifsNodeID represents the IFS node id
     * @return: returns the String representing the IFS URL
     * @throws CMAppException
     * @throws NamingException
     * @throws java.rmi.RemoteException
     * @throws javax.ejb.CreateException
     */
    public String getIFSURL(int ifsNodeID) throws CMAppException, NamingException, RemoteException, CreateException{
        AdminSessionHome adminSessionHome = (AdminSessionHome)NamingHelper.lookup("com.jalvono.admin.server.AdminSession");
        AdminSession adminSession = (AdminSession)adminSessionHome.create();

        String IFSURL=null;
        try{
            // Property 695 of the node is returned as the URL. Any failure yields null.
            IProperty prop  =  adminSession.getProperty(-12345L, ifsNodeID, 695);
            if(prop!=null){
            IDName idName = (IDName) prop.getValue();
            if(idName!=null)
                IFSURL=  idName.getValue();
            }

        }catch(Exception e){ }
        return IFSURL;
    }
    /**
     * This method returns the VaultConfiguartion as an array of VaultConfigVO.
     * @param ifsURL FileServer URL
     * @return VaultConfigVO[]
     * @throws CMAppException
     */
    @Override
    public VaultConfigVO[] getVaultConfiguration(String ifsURL) throws CMAppException{
            AttachmentDAO attachDAO =  AttachmentDAO.getInstance();
            return attachDAO.getVaultConfiguration(ifsURL);
    }
    /**
     * This method is to add a new vault to an existing FM configuration.
     * @param fileServerIntLocURL
     * @param Description
     * @param Category
     * @param vaultType
     * @param baseStorageDir
     * @param purgeDir
     * @throws CMAppException
     */
    @Override
    public void addVault(String fileServerIntLocURL, String Description, String Category, String vaultType, String baseStorageDir, String purgeDir) throws CMAppException {
        AttachmentDAO attachDAO =  AttachmentDAO.getInstance();
        attachDAO.addVault(fileServerIntLocURL, Description, Category, vaultType,baseStorageDir, purgeDir);
        // The history is logged only after the vault row was added.
        logAddVaultHistory(fileServerIntLocURL, Description, Category, vaultType,baseStorageDir, purgeDir);
    }
    /**
     * This method is to  get the preferred encoding of user
     * @param username login name of the user
     * @return String of user encoding
     * @throws CMAppException
     */
    @Override
    public String getUserEncoding(String username) throws CMAppException{
        AttachmentDAO attachDAO =  AttachmentDAO.getInstance();
        return attachDAO.getUserEncoding(username);
    }
    @Override
    public String[] getFileNamesForFileIDs(String[] fileIDs) throws CMAppException{
            AttachmentDAO attachDAO =  AttachmentDAO.getInstance();
            // The array is copied into a mutable ArrayList for the DAO. A null array throws
            // NullPointerException.
            List l = Arrays.asList(fileIDs);
            ArrayList fileIDList = new ArrayList(l);
            return attachDAO.getFileNamesForFileIDs(fileIDList);
    }
    @Override
    public String[] getDeadFiles(String[] fileIDs) throws CMAppException{
        AttachmentDAO attachDAO =  AttachmentDAO.getInstance();
        List l = Arrays.asList(fileIDs);
        ArrayList fileIDList = new ArrayList(l);
        return attachDAO.getDeadFiles(fileIDList);
}
}
