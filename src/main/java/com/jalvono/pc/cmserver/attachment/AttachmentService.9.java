package com.jalvono.pc.cmserver.attachment;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.autonumber.AutoNumber;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.value.VOCellMultiThumbnailID;
import com.jalvono.common.client.value.VODesignVersionsRow;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.client.value.VaultConfigVO;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceAttachment;
import com.jalvono.pc.cmserver.base.BaseServiceRoute;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.design.DesignStructureDAO;
import com.jalvono.pc.cmserver.design.DesignStructureVersionsVO;
import com.jalvono.pc.cmserver.request.RequestFileRow;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRefreshThumbnail;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.ui.pcm.util.JspUtils;
import com.jalvono.ui.pcm.viewer.ViewerHelper;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.viewer.integration.service.DMSViewerFileInfo;
import com.jalvono.viewer.thumbnail.ThumbnailID;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This service is used for all attachment functionality.
 */
public class AttachmentService extends BaseServiceRoute implements IAttachmentService {

	public static final transient ICMLogger LOG = CMLogFactory.getLogger(AttachmentService.class);
    
    private AttachmentServiceWhere m_attachWhere;
    private AttachmentServiceFiles m_attachFiles = new AttachmentServiceFiles();
    private AttachmentServiceSignoff m_attachSignoff;
    
    
    /**
     * 
     * This function check whether the User can do an action (privilege) on 
     * Markup/Read line
     * 
     * @param hContext IClientContext
     * @param redLineID redLineID
     * @param operation the action constant to be evaluated for privileges
     * 
     * @return true or false
     * 
     * @throws CMAppException
     */
    @Override
    public boolean canDoOnReadLine (IClientContext hContext, String redLineID, int operation) 
    	throws CMAppException
    {
    	String redLineAttachID = getAttachIDFromRedLineID(redLineID);
    	if(redLineAttachID != null && redLineAttachID.length() != 0){
    		CMObjectID newAttachID = findObjectByID(hContext, new CMObjectKey(6159, Integer.parseInt(redLineAttachID)), false);
    		return hContext.hasPrivilege(operation, newAttachID);
    	}
    	else {
    		AttachmentService.LOG.debug("calling from attachment service redLineAttachID is null");
    		return true;
    	}
    }
    
    public DMSViewerFileInfo getObjectInfoFormMarkup(String fileID) throws CMAppException{
    	  
    	DMSViewerFileInfo fileInfo = AttachmentDAO.getInstance().getObjectInfoFormMarkup(fileID);
    	fileInfo.setFileName(getFileNamebyID(fileInfo.getFileID()));
    	return fileInfo;
    	
    }
    
    public void addMarkuptoFile(IClientContext hContext, String fileid, String redLineID, String fileNames, String fileDesc, String filePath, long fileSize, String replaceMarkUpID) throws CMAppException {
        String fileName = getFileNamebyID(fileid);
        String prefix = "FOLDER";
        int filechks = 0;
        int subClass = 2000008024;
        if (subClass <= 0) subClass = 6163;

        int autonumberId = getAutoNumberID(subClass);
        String number = AttachmentUtil.getNextNumber(autonumberId, prefix);


    	    // create folder
        	CMObjectID newAttachID = createAttachmentByNumber(hContext, null, subClass, number, fileName, true);
        	LOG.debug("adding markup to folder class" + number);

        	if (!hContext.hasPrivilege (3, newAttachID)) {
    		throw new CMAppException (407, PCMessagesI18N.APDM_NOPRIV);
    		}

    		// checkout the new folder
    		checkout (hContext, newAttachID, null, null, true);

    		// setup request params
    		RequestFileRow requestFileRow= null;

            requestFileRow = new RequestFileRow(getFileTableID(), new CMWarning(), fileDesc, fileNames + ".mkd", filePath, fileSize, redLineID, filechks);
        	

    		addFile(hContext, newAttachID, requestFileRow, false);
    		     		
    		checkin(hContext, newAttachID, false);
    		
        
    }
    
    protected int getAutoNumberID(int subclass)
    throws CMAppException
    {
      int autonumberid = 0;
      List list = AutoNumber.getEnabledAutoNumbers(subclass);
      Iterator iter = list.iterator();
      while (iter.hasNext())
      {
        IDName anIDName = (IDName)iter.next();
        int newAutonumberid = anIDName.getID();
        if (newAutonumberid > autonumberid) {
          autonumberid = newAutonumberid;
        }
      }
      return autonumberid;
    }

    @Override
    public IBaseTree getExpandedTree(IClientContext hContext, CMObjectID objectID, int iLevel, Set expandedNodeIDs,
    		int[] iSortAtts, int iSortingFlag, RequestLoadTable request) throws CMAppException {
    	// table 11 is served by its own service
    	if (request.getTableID() == 11) {
    		return ServiceLookup.getService(2000008297)
    				.getExpandedTree(hContext, objectID, iLevel, expandedNodeIDs, iSortAtts, iSortingFlag, request);
    	}
    	return super.getExpandedTree(hContext, objectID, iLevel, expandedNodeIDs, iSortAtts, iSortingFlag, request);
    }

    //To get the file category name of a file. (Used for thumbnails)
   	public  String getFileCategory(String fileID) throws CMAppException {
   		return AttachmentDAO.getInstance().getFileCategory(Integer.parseInt(fileID));
   	}
    
    public IBaseClientTable loadDesignStructureVersionsTable(IClientContext hContext, CMObjectID objectID, int versionNum) throws CMAppException{
    	
    	DesignStructureDAO structureDAO = DesignStructureDAO.getInstance();
    	int classID = objectID.getObjClass();
    	List versionsVO = structureDAO.loadStructureVersionsTable(hContext, objectID, versionNum);

		int iLen = versionsVO.size();
		VOTable table = new VOTable(9999);

		// get the resource table info
		VOTableColumnInfo columnInfo = getColumnInfoForStructureVersions(hContext, classID);
		table.setColumnInfo(columnInfo);

		int attIDList[] = columnInfo.getAttIDList();
		boolean[] readablity = new boolean[columnInfo.getAttCtr()];
		for(int i=0; i<readablity.length; i++){
			if(attIDList[i]!=10001 && attIDList[i]!=10002)
				readablity[i] = hContext.hasPrivilege(12, objectID, attIDList[i]);
			else
				readablity[i] = true;
		}
		
		boolean isCheckedOut = isCheckedOut(hContext, objectID);
		
		for (int ii = 0; ii < iLen; ii++) {
			DesignStructureVersionsVO valueObj = (DesignStructureVersionsVO) versionsVO.get(ii);
			VODesignVersionsRow row = new VODesignVersionsRow(columnInfo.getAttCtr(), valueObj.getVersionID(), objectID.getObjectID(), 
					objectID.getObjClass(), valueObj.getChangeInfo());
			//we check whether the latest version is in checkedout(working) state or checked state
			if(ii == 0 && isCheckedOut){
				valueObj.setCheckInTime(null); //to make sure work in process is shown in this case 
				valueObj.setApprovalStatus(-1);
			}
			else{
				hContext.setVersionNum(valueObj.getVersionNum());
				valueObj.setApprovalStatus(m_attachSignoff.getSignoffStatusForVersionBrowser(hContext, objectID));
				hContext.resetVersionNum();
			}
			
			row.constructRow(hContext, valueObj, columnInfo,readablity);
			table.appendRow(row);
		}
		table.setTotalCacheRows();
		return table;
    }
    
	 /**
     * Get the resource table column information
     * 
     * @param hContext client context.
     * @param classId class whose attributes describe the columns.
     * 
     * @return VOTableColumnInfo containing the column information.
     */

    public VOTableColumnInfo getColumnInfoForStructureVersions(IClientContext hContext, int classId)

    {

        int attList[];

        // local variables

        int ii = 0;



        int count = 8;

        String attNameList[] = new String[count];
        ArrayList attLangNameList[] = new ArrayList [count];

        int attTypeList[] = new int[count];

        int colCharSetList[] = new int[count];

        int colWidthList[] = new int[count];

        int colDisplayWidthList[] = new int[count];

        int colMaxLengthList[] = new int[count];

        int colHeightList[] = new int[count];
        
        int colDataType[] = new int [count];
        
        int colUIType [] = new int [count];

        boolean colCascadeList [] = new boolean [count];
		int userType [] = new int [count];
		
		boolean requiredList [] = new boolean [count];
		int attListIDs[] = new int[count];
		int inputHeight[] = new int[count];
		int inputWidth[] = new int[count];


        attList = new int[count];

        attList[ii++] = 10001;

        attList[ii++] = 7951;

        attList[ii++] = 6388;

        attList[ii++] = 2000008717;

        attList[ii++] = 10002;

        attList[ii++] = 2000008316;

        attList[ii++] = 2000008685;

        attList[ii++] = 2000008686;

        for (int i = 0; i < count; i++) {
            
            CMAttInfo attribute = null;
            if(attList[i] == 10001){
                attNameList[i] = PCMessagesI18N.APDM_APPROVAL.resolve(hContext.getLocale());
				attTypeList[i] = 11;
				colCharSetList[i] = -1;
				colWidthList[i] = 0;
				colDisplayWidthList[i] = 50;
				colMaxLengthList[i] = 0;
				colHeightList[i] = 0;
				colDataType[i] = -1;
				colUIType[i] = 11;
				colCascadeList[i] = false;
				requiredList[i] = false;
				attListIDs[i] = 0;
            }
            else if(attList[i] == 10002){
                attNameList[i] = PCMessagesI18N.APDM_CHANGEINFO.resolve(hContext.getLocale());
				attTypeList[i] = 2;
				colCharSetList[i] = -1;
				colWidthList[i] = 0;
				colDisplayWidthList[i] = 200;
				colMaxLengthList[i] = 0;
				colHeightList[i] = 0;
				colDataType[i] = 1;
				colUIType[i] = 2;
				colCascadeList[i] = false;
				requiredList[i] = false;
				attListIDs[i] = 0;
            }
            else{
            	attribute = AgAdminData.getClassAttribute(hContext, classId, attList[i]);
            }
		    if(attribute!=null) {
    			attNameList[i] = attribute.getAttName();
    			attLangNameList[i] = attribute.getAttLangNameList();
    			attTypeList[i] = attribute.getAttType();
    			colCharSetList[i] = -1;
    			colWidthList[i] = attribute.getWidth();
    			colDisplayWidthList[i] = attribute.getDisplayWidth();
    			colMaxLengthList[i] = attribute.getMaxLength();
    			colHeightList[i] = attribute.getHeight();
    			colDataType[i] = attribute.getDataType();
    			colUIType[i] = attribute.getUIType();
    			colCascadeList[i] = attribute.isCascadeList();
    			userType[i] = attribute.getUserType();
				requiredList[i] = attribute.isRequired();
				attListIDs[i] = attribute.getListID();
            }
        }

        VOTableColumnInfo tableColInfo = new VOTableColumnInfo(attList);

        tableColInfo.setAttIDList(attList);

        tableColInfo.setAttNameList(attNameList);
        
		tableColInfo.setAttLangNameList(attLangNameList);

        tableColInfo.setAttTypeList(attTypeList);

        tableColInfo.setWidthList(colWidthList);

        tableColInfo.setDisplayWidthList(colDisplayWidthList);

        tableColInfo.setMaxLengthList(colMaxLengthList);

        tableColInfo.setHeightList(colHeightList);

        tableColInfo.setCharSetList(colCharSetList);
        
        tableColInfo.setDataTypeList(colDataType);
        
        tableColInfo.setUITypeList(colUIType);

        tableColInfo.setCascadeList(colCascadeList);

        tableColInfo.setUserType(userType);
		   
        tableColInfo.setListIDs(attListIDs);
		
	    tableColInfo.setRequireList(requiredList);
	    
	    tableColInfo.setInputHeightList(inputHeight);
	    
	    tableColInfo.setInputWidthList(inputWidth);



        return tableColInfo;

    }

    /**
     * Returns Attachments Table/Files Table.
     * 
     * @param hContext Client context.
     * @param objID  Object to get Attachment Table from.
     * @param request request for the table.
     * 
     * @return the files table of the business object.
     * @throws CMAppException
     */
    @Override
    public IBaseClientTable marshalBOFilesTable(
        IClientContext hContext,
        CMObjectID objID,
        RequestLoadAttachmentTable request)
        throws CMAppException {


        return marshalBusinessObjFilesTable(hContext, objID, request);
    }
    
	public void updateThumbnailSequence() {
	}
	
	public List getThumbnailIDforObject(CMObjectID object, CMObjectKey changeKey, int folderVersion) throws CMAppException{
		List thumbnialList = ThumbnailDAO.getInstance(object.getObjClass()).getAllThumbnail(object, folderVersion);
		return thumbnialList;
	}
	
	public int getAttachmentRowIDFromThumbnailID(CMObjectID object, CMObjectKey changeKey, ThumbnailID thumbnailID) throws CMAppException{
		return ThumbnailDAO.getInstance(object.getObjClass()).getAttachmentRowIDFromThumbnailID(object, changeKey, thumbnailID);
	}
	
	public DMSViewerFileInfo getThumbnailDetails(IClientContext hContext, CMObjectID objectID, CMObjectKey changeID, int version, ThumbnailID thumbnailID) throws CMAppException{
				
			DMSViewerFileInfo fileInfo = null;
			
			int tableID = JspUtils.getAttachmentTableId(objectID.getObjClass());
			if (ViewerHelper.isFFClass(objectID.getObjClass())) {
				if(version <= 0) version = getLatestVersionNum(hContext, objectID, true);
				IBaseServerTable table = m_attachFiles.loadCachedTable(hContext, objectID);
				for(int i =0; i< table.getRowCtr(); i++){
					AttachmentFilesRow fileRow =  (AttachmentFilesRow)table.getRowByIndex(i);
					if(fileRow.getVersionNum() == version)
					{
						if(fileRow.getFlags().get(18))
						{
							fileInfo = new DMSViewerFileInfo();							
							fileInfo.setFileID(fileRow.getFileID());
							fileInfo.setFolderVersion(version);
							fileInfo.setFileName(thumbnailID.getCaption());
							fileInfo.setAttachClassID(objectID.getObjClass());
							fileInfo.setAttachObjectID(objectID.getObjectID());
							fileInfo.setObjectClassID(objectID.getObjClass());
							fileInfo.setObjectID(objectID.getObjectID());
							fileInfo.setRowID(fileRow.getID());
							String fileName = fileRow.getValue(table.findColumn(6303));
							fileInfo.setFileName(fileName);
							fileInfo.setFileType(com.jalvono.util.AttachmentUtil.getFileType(fileName));
							break;
						}
					}
				}
			} else {
				BaseServiceAttachment table = (BaseServiceAttachment)ServiceLookup.getService(objectID).getTable(tableID);
				fileInfo  = table.getThumbnailDetails(hContext, objectID, new CMObjectID(changeID), thumbnailID);
			}
			return fileInfo;			
	}
	
	public void setDefaultThumbnail(CMObjectID object, CMObjectKey changeKey, ThumbnailID thumbnailID) throws CMAppException{
		ThumbnailDAO.getInstance(object.getObjClass()).setDefaultThumbnail(object, changeKey, thumbnailID);
	}
	
	public void setThumbnailSequence(IClientContext hContext, CMObjectID object, CMObjectKey changeKey, ThumbnailID[] thumbnailID, int[] seq) throws CMAppException {
		try{
			CMObjectID changeObject = findObjectByID(hContext, changeKey, false);
			if(changeObject == null || changeObject.getKey() == null || changeObject.getObjClass() == 11907 || changeObject.getObjClass() == 1450)
				return;
		}catch(Exception e){}
		if(seq == null || seq.length == 0)
		{
			seq = new int[thumbnailID.length];
			for(int i = 1; i <= thumbnailID.length; i++)
				seq[i-1] = i;
		}
		ThumbnailDAO.getInstance(object.getObjClass()).setThumbnailSequence(object, changeKey, thumbnailID, seq);
		IBaseService service = ServiceLookup.getService(object);
		RequestRefreshThumbnail request = new RequestRefreshThumbnail();
		request.setRefreshAttachmentTab(true);
		request.setChangeID(changeKey);
		service.refreshThumbnail(hContext, object, request);
	}

	public void setMasterThumbnail(IClientContext hContext, CMObjectID id, int version, int rowID) throws CMAppException {
			
			//Checking if the user can modify the folder
			if(!canIDoThis(hContext , id, null, 61)){
				throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
			}			
		
			ThumbnailID thumbnailID = ThumbnailFFDAO.getFFInstance().getThumbnailDetailForRow(id, version, rowID);
			
			//If there is no thumbnail, throw error
			if(thumbnailID == null){
				throw new CMAppException(PCMessagesI18N.THUMBNAIL_NO_THUMBNAIL);
			}
			
			//Setting the master thumbnail flag to yes 
			ThumbnailFFDAO.getFFInstance().updateMasterThumbnailEntry(id, version, rowID);
			
			//Updating the master thumbanil id on the folder
			ThumbnailFFDAO.getFFInstance().setMasterThumbnail(id, version, thumbnailID);
			
			//Updating the master thumbnail id on the business object
			ThumbnailBODAO.getBOInstance().setMasterThumbnail(id, version, thumbnailID);
			
			//Invalidating the attachemnts table cache. This will cause reload of attachment table resulting in reload of Structure Table and thumbnails for business objects will be refreshed.
			ObjectAgent.invalidateTable(id, 1);
			
			//To update PendingChanges/ViewChanges browser for latest thumbanils, attachments tab of that BO
			RequestRefreshThumbnail request = new RequestRefreshThumbnail();
			request.setVersion(version);
			request.setRefreshAttachmentTab(true);
			request.setRefreshBO(true);
			request.setRefreshFF(false);
			request.setInValidateTab(true);
			refreshThumbnail(hContext, id, request);
	}

	@Override
	public BaseRow getMasterThumbnailRow(IClientContext hContext, CMObjectID id,
			int version) throws CMAppException {
		IBaseServerTable attachmentFilesTable= getTable(1).loadCachedTable(hContext, id);
		int rowid= ThumbnailFFDAO.getFFInstance().getMasterThumbnailRowid(id, version);
		if(rowid>0)
			{
			return (BaseRow)attachmentFilesTable.getRow(rowid);
			}
		else{
			if(attachmentFilesTable.getRowCtr()==0)
				return null;
			return (BaseRow)attachmentFilesTable.getRowByIndex(0);
		}
	}
	
	@Override
	public IBaseRow appendUpdateRow(IClientContext hContext, CMObjectID objID,
			RequestRow request) throws CMAppException {
		if(request.getTableID() == getFileTableID() && request instanceof RequestFileRow ){
			if(((RequestFileRow)request).getFileSizes() != null && ((RequestFileRow)request).getFileSizes()[0] != 0) 			
				return addFile(hContext, objID, (RequestFileRow)request, true)[0];
			else
				return addURL(hContext, objID, (RequestFileRow)request, true)[0];	
		
		}else
			return super.appendUpdateRow(hContext, objID, request);
	}


	private void logAddVaultHistory(String hostURL,String vaultDesc, String vaultCategory, String vaultType,String baseStorageDir, String purgeStorageDirectory )
	throws CMAppException
	{
		ADNode ifsNode = getIFSNode(hostURL);
		if(ifsNode == null)
			return;
		VaultConfigVO vault = new VaultConfigVO();
		vault.setDescription(vaultDesc);
		vault.setCategory(vaultCategory);
		vault.setVaultType(vaultType);
		vault.setBaseStorageDirectory(baseStorageDir);
		vault.setPurgeDirectory(purgeStorageDirectory);
		String message = getVaultDetails(vault);
		NodeHistoryHelper.generateIfsNodeVaultChangeHistory(ifsNode, 2,message,true);
	}
	
	private void logRemoveVaultsHistory(VaultConfigVO[] configuredVaults, String hostURL )
	throws CMAppException
	{
		ADNode ifsNode = getIFSNode(hostURL);
		if(ifsNode == null)
			return;
		if(configuredVaults != null){
			for(int ii=0;ii<configuredVaults.length;ii++)
			{
				StringBuffer message = new StringBuffer();
				message.append(""+getVaultDetails(configuredVaults[ii]));
				NodeHistoryHelper.generateIfsNodeVaultChangeHistory(ifsNode, 2,message.toString(),false);
			}
		}
	}
	
	private String getVaultDetails(VaultConfigVO vault)
	{
		StringBuffer result = new StringBuffer();
		result.append("Vault Type : ").append(vault.getVaultType()).append(", ");
		result.append("Description : ").append(vault.getDescription()).append(", ");
		result.append("Base Storgae Directory : ").append(vault.getBaseStorageDirectory()).append(", ");
		result.append("Purge Directory : ").append(vault.getPurgeDirectory()).append(", ");
		result.append("Vault Type : ").append(vault.getVaultType());
		return result.toString();
	}
	
	public void updateThumbnailInRow(IBaseClientTable table, int rowID,
			int attributeID, List ThumbnailIDs) {
		
			((BaseRow) table.getRow(rowID)).setValueByAtt(attributeID,
					new VOCellMultiThumbnailID(ThumbnailIDs));
	}
	
	public void updateThumbnailCoverPage(IClientContext hContext, CMObjectID id, int version) throws CMAppException{
		
		ObjectAgent.invalidateTable(id, 0);
	}
	
	public void updateWhereUsedList(IClientContext hContext, CMObjectID objID, int version) throws CMAppException{
		ObjectAgent.invalidateTable(objID, 6);
		
		IBaseServerTable table = m_attachWhere.loadCachedTable(hContext, objID);
		RequestRefreshThumbnail request = new RequestRefreshThumbnail();
		request.setRefreshAttachmentTab(true);
		
		for(Iterator it = table.getIterator(); it.hasNext();){
			AttachmentWhereUsedRow row = (AttachmentWhereUsedRow)it.next();
			CMObjectID rowObject = new CMObjectID(row.getObjClass(), row.getObjID());
			IBaseService service = ServiceLookup.getService(rowObject);
			request.setChangeID(row.getRevID());
			service.refreshThumbnail(hContext, rowObject, request);
		}
	}
}
