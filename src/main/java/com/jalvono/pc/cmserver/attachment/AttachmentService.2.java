package com.jalvono.pc.cmserver.attachment;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.FileLoadTableParam;
import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.StructureLoadTableParam;
import com.jalvono.common.client.value.SubscriptionEvent;
import com.jalvono.common.client.value.VOAttachmentFilesRow;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOStructureWhereUsedRow;
import com.jalvono.common.client.value.VOTableAttachmentCoverPage;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.AttachmentVersionInfo;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceRoute;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.VOTableAttachmentFiles;
import com.jalvono.pc.cmserver.design.DesignServiceStructure;
import com.jalvono.pc.cmserver.design.DesignServiceWhere;
import com.jalvono.pc.cmserver.request.RequestFileRow;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadBOMTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRO;
import com.jalvono.pc.cmserver.request.RequestRefreshThumbnail;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.LongArray;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AttachmentService extends BaseServiceRoute implements
		IAttachmentService {

	private AttachmentServiceRow 		m_attachRow = new AttachmentServiceRow();
	private AttachmentServiceWhere 		m_attachWhere;
	private AttachmentServiceHistory    m_attachHistory = new AttachmentServiceHistory();
	private AttachmentServiceFiles 		m_attachFiles  = new AttachmentServiceFiles();
	private AttachmentServiceAffectedBy m_attachAffectedBy;
	private AttachmentServiceAffects    m_attachAffects;	
	private AttachmentServiceReference  m_attachRef;

	@Override
	public void reloadObject(IClientContext hContext, CMObjectID objID,
			BaseRow row, RequestRow request,TransactionInfo tInfo) throws CMAppException
	{		
		/**
		 * Refreshes the objects, tables and folders affected by the request.
		 **/
		Asserts.todo("To be reviewed");
		int pid = request.getPID();
		boolean fRefreshFolder = false;
		int tableID = request.getTableID();

		switch (pid)
		{

		case 56:
		{
		    CMObjectID tempID = row.getRelatedCMObjID();
		    // A null related object is not added to the lock-refresh list.
		    if(!tempID.isNull())
		    {
                tInfo.addRefreshLockedObjectInServer(tempID);
		    }
		    if(tableID == 11)
            {
                int versionNum = getLatestVersionNum(hContext, objID, true);
                StructureLoadTableParam param = new StructureLoadTableParam(0, 0, 0, versionNum, 1);
                RequestLoadBOMTable lbRequest = new RequestLoadBOMTable(
                        hContext, objID.getKey(),
                        11, new CMWarning(), param);
                lbRequest.setParam(param);
                int count = ((DesignServiceStructure) ServiceLookup.getService(
                        2000008297).getTable(
                        11)).marshalTable(
                        hContext, objID, lbRequest).getRowCtr();
                // Where-used parents have their BOM table invalidated only when the structure
                // table for the latest version, including any checkout, has exactly zero rows.
                if(count == 0)
                {
                    //invalidate the BOM table of each object in the where-used table
                    FileLoadTableParam param1 = new FileLoadTableParam(0, 10, 0, versionNum);
                    RequestLoadTable request1 = new RequestLoadAttachmentTable(
                            12,
                            new CMWarning(), param1);
                    IBaseServerTable ctable = (IBaseServerTable) ((DesignServiceWhere) ServiceLookup
                            .getService(2000008297).getTable(
                                    12))
                            .marshalTable(hContext, objID, request1);
                    Iterator rowIter = ctable.getIterator();
                    while (rowIter.hasNext())
                    {
                        VOStructureWhereUsedRow row1 = (VOStructureWhereUsedRow) rowIter
                                .next();
                        String cn = row1.getValue(ctable
                                .findColumn(2000008498));
                        // Each where-used row's number is resolved back to an object ID so that
                        // object's table 11 can be invalidated.
                        CMObjectID cObjId = findObjectByNumber(hContext,
                                2000008297, cn, false);
                        ObjectAgent.invalidateTable(cObjId, 11);
                    }
                }
            }
		    break;
		}
		case 58:
		case 64:
        {
            fRefreshFolder = true;
            break;
        }
		case 97:
        {
            // Only tables 0, 8 and 9 are examined for dirty attributes, and any other table leaves
            // the folder flag unchanged.
            if(!(tableID == 0|| tableID == 8 || tableID == 9 ))
            {
                break;
            }

            int dirtyIDs[] = request.getDirtyAttrIDs();
            int len = dirtyIDs.length;
            int classID = objID.getObjClass();          
            LongArray dirtyTables = new LongArray();
            
            for(int i = 0; i<len; i++)
            {
                int att = dirtyIDs[i];
                // A change to the name attribute (6173) also refreshes the containing folders.
                if(att == 6173)
                {
                    fRefreshFolder = true;
                }
                // A subclass of 0 or less falls back to the object class for the related-table
                // lookup.
                int subClassID = objID.getSubClass()<=0?classID:objID.getSubClass();
                LongArray temp = AgAdminData.getRelatedTables(hContext, subClassID, att);
                if(temp != null)
                {               
                    long tl[] = temp.getArray();
                    int nTable = tl.length;
                    for(int j = 0; j<nTable; j++)
                    {
                        long table = tl[j];
                        // Each related table is recorded once, even when several dirty attributes
                        // map to it.
                        if(!dirtyTables.find(table))
                        {
                            dirtyTables.append(table);
                        }
                    }
                }
            }
            Asserts.todo("reload the related attachment and where used table");
            break;
        }		
		case 100:
        {
            if(tableID == 11)
            {
                int versionNum = getLatestVersionNum(hContext, objID, true);
                StructureLoadTableParam param = new StructureLoadTableParam(0, 0, 0, versionNum, 1);
                RequestLoadBOMTable lbRequest = new RequestLoadBOMTable(
                        hContext, objID.getKey(),
                        11, new CMWarning(), param);
                lbRequest.setParam(param);
                int count = ((DesignServiceStructure) ServiceLookup.getService(
                        2000008297).getTable(
                        11)).marshalTable(
                        hContext, objID, lbRequest).getRowCtr();
                // This case invalidates the where-used parents' BOM tables only when the structure
                // table has exactly one row.
                if(count == 1)
                {
                    //invalidate the BOM table of each object in the where-used table
                    FileLoadTableParam param1 = new FileLoadTableParam(0, 10, 0, versionNum);
                    RequestLoadTable request1 = new RequestLoadAttachmentTable(
                            12,
                            new CMWarning(), param1);
                    IBaseServerTable ctable = (IBaseServerTable) ((DesignServiceWhere) ServiceLookup
                            .getService(2000008297).getTable(
                                    12))
                            .marshalTable(hContext, objID, request1);
                    Iterator rowIter = ctable.getIterator();
                    while (rowIter.hasNext())
                    {
                        VOStructureWhereUsedRow row1 = (VOStructureWhereUsedRow) rowIter
                                .next();
                        String cn = row1.getValue(ctable
                                .findColumn(2000008498));
                        CMObjectID cObjId = findObjectByNumber(hContext,
                                2000008297, cn, false);
                        ObjectAgent.invalidateTable(cObjId, 11);
                    }
                }
            }
			// This case always refreshes the folders, whatever the table ID.
			fRefreshFolder = true;
			break;
        }
		default:
			break;
		}


		// Each containing folder is queued as a class 4 object ID for a lock refresh.
		if(fRefreshFolder)
		{
			// add the containing folders to the lock-refreshes list
			IntArray parentFolders = objectInFolder(hContext,objID.getKey());
			int count = parentFolders.size();
			for (int i = 0; i < count; i++) 
			{
				tInfo.addRefreshLockedObjectInServer(new CMObjectID(
						4, parentFolders.get(i)));
			}
		}

	}

	/**
	 * Returns the type of object
	 * 
	 * @return objtype
	 */
	@Override
	public int getObjType() {
		return 6145;
	}

	/**
	 * this function is used to specify how many component tables this
	 * componentService has
	 * 
	 * @return the number of tables in the componentService
	 */
	@Override
	public int getTableCtr() {
		return 13;
	}

	/**
	 * get Name attibute ID for the component.
	 * 
	 * @return Name attributeID for the object.
	 */
	@Override
	public int getNameAttID() {
		return 6173;
	}
	
	@Override
	public final int getClassTypeAttID()
    {
        return 6175;
    }

	/**
	 * get Description attibute ID for the component.
	 * 
	 * @return Description attributeID for the object.
	 */
	@Override
	public int getDescriptionAttID() {
		return 6174;
	}

	/**
	 * get the table ID for component history table
	 * 
	 * @return the table ID of the history table for the componentService
	 */
	@Override
	public int getHistoryTableID() {
		return 7;
	}

	/**
	 * @return Returns the fileTable.
	 */
	@Override
	public BaseServiceTable getFileTable() {
		return m_attachFiles;
	}

	@Override
	public int getFileTableID() {
		return 1;
	}

	@Override
	public BaseServiceTable getPageTwoTable() {
		return getTable(8);
	}

	@Override
	public BaseServiceTable getPageThreeTable() {
		return getTable(9);
	}

	@Override
	protected String getBannerFileAttributeValue(IBaseClientTable iTable,
                                                 int attID, int maprowID,int fileVersion, int page)
			throws CMAppException {
		String value = null;
		iTable.getIterator();
		VOAttachmentFilesRow row = (VOAttachmentFilesRow) iTable
				.getRow(maprowID).getVORow();
		IClientContext hContext = getClientContext();
		int attIndex = iTable.findColumn(attID);

		// An unreadable cell yields the localized permission-denied text instead of its value.
		if (!row.getCellReadability(attIndex)) {
			return PCMessagesI18N.APDM_PERM_DENIED
					.resolve(hContext.getLocale());
		}
		VOCell result = row.getCellValue(attIndex);
		if (result != null) {
			value = result.getDisplayString();
		}

		return value;
	}

	@Override
	protected String getBannerAttributeValue(IClientContext hContext, CMObjectID objID,
                                             int sTableID, int lAttID, int attachID,int fileVersion, int  page, CMObjectID changeID)
			throws CMAppException {
		RequestLoadTable request = new RequestLoadAttachmentTable(sTableID,
				new CMWarning(), 0, 0, 0, fileVersion);
		IBaseClientTable iTable = getTable(sTableID)
				.marshalTable(hContext, objID, request);
		// An empty table yields null rather than a lookup failure.
		if (iTable.getRowCtr() == 0) {
			return null;
		}
		// File table rows are looked up by attachID in the file-table helper, while rows of other
		// tables are looked up by the object ID below.
		if (sTableID == 1) {
			return getBannerFileAttributeValue(iTable, lAttID, attachID, fileVersion, page);
		}
		IBaseRow row = iTable.getRow(objID.getObjectID()).getVORow();
		int attIndex = iTable.findColumn(lAttID);
		if (!row.getCellReadability(attIndex)) {
			return PCMessagesI18N.APDM_PERM_DENIED
					.resolve(hContext.getLocale());
		}
		VOCell result = row.getCellValue(attIndex);
		return (result == null) ? null : result.getDisplayString();
	}
	
	@Override
	public int logFieldChange(IClientContext hContext,
			CMObjectID id, int attID, String oldValue, String newValue,
			boolean logAlways, TransactionInfo tInfo) throws CMAppException
	{
		Asserts.todo("to be reviewed");
		// Null and empty strings are treated the same, so a change from null to "" logs nothing
		// and returns 0.
		if (oldValue == null)
			oldValue = "";
		if (newValue == null)
			newValue = "";
		if (oldValue.equals(newValue))
			return 0;

		// The attribute is looked up on the class first, then on the subclass. If neither has it,
		// nothing is logged and 0 is returned. A return of 1 means one history entry was appended.
		CMAttInfo att = AgAdminData.getClassAttribute(hContext, id
				.getObjClass(), attID);
		if (att == null)
			att = AgAdminData.getClassAttribute(hContext, id.getSubClass(),
					attID);
		if (att == null)
			return 0;

		m_attachHistory.appendHistory(hContext, id,
				5, attID, oldValue, newValue,
				null, null, tInfo);

		return 1;
	}

	/**
	 * Returns the latest version ID of the attachment files.
	 */
	public int getCheckoutVersionID(IClientContext hContext,
                                    CMObjectID objID) throws CMAppException 
                                    {
		// get the version information of the file for the object.

		VOTableAttachmentFiles ctb = (VOTableAttachmentFiles) m_attachFiles
				.loadCachedTable(hContext, objID);
		
		AttachmentVersionInfo avi = ctb.getVersionInfo();
		return avi.getLatestVersionID();
	}
	
	private int getCheckoutVersionNumber(IClientContext hContext, CMObjectID objID) throws CMAppException 
    {
        // get the version information of the file for the object.

	    VOTableAttachmentFiles ctb = (VOTableAttachmentFiles) m_attachFiles.loadCachedTable(hContext, objID);
	     
        AttachmentVersionInfo avi = ctb.getVersionInfo();
        // get the highest version
        int[] versionList = avi.getVersionNums().toArray();
        // Assumes the version list is non-empty and ordered highest first, so element 0 is the
        // checkout version when one exists; an empty list throws ArrayIndexOutOfBoundsException.
        return versionList[0];
    }

	@Override
	public String buildDetails(String fileName, int attachVersion) {

		// For example, version 3 with file "a.txt" gives "V 3 : a.txt", and a null file name gives
		// "V 3".
		StringBuffer buff = new StringBuffer("V ");
		buff.append(attachVersion);
		if (fileName != null)
		{
			buff.append(" : ").append(fileName);
		}

		return buff.toString();
	}

	@Override
	public int getLatestVersionID(IClientContext hContext, CMObjectID objID,
			boolean fIncludeCheckout) throws CMAppException {
		int latestVsnID = 0;
		if (!fIncludeCheckout) {
			// get the version information of the file for the object.
			latestVsnID = ((VOTableAttachmentCoverPage) m_attachRow
					.loadCachedTable(hContext, objID)).getLatestVersion();
		} else {
			// get the version information of the file for the object.

			VOTableAttachmentFiles ctb = (VOTableAttachmentFiles) m_attachFiles
					.loadCachedTable(hContext, objID);
			AttachmentVersionInfo avi = ctb.getVersionInfo();

			// get the highest version
			int versionNum = getAllVersions(hContext, objID, true)[0];
			latestVsnID = avi.getVersionIDByNum(versionNum);
		}
		return latestVsnID;
	}

	@Override
	public int getLatestVersionNum(IClientContext hContext, CMObjectID objID,
			boolean fIncludeCheckout) throws CMAppException {
		return com.jalvono.pc.cmserver.base.AttachmentUtil.getLatestVersionNum(hContext, objID,
				fIncludeCheckout);
	}

	@Override
	public int getCheckoutUserID(IClientContext hContext, CMObjectID objID)
			throws CMAppException {
		return com.jalvono.pc.cmserver.base.AttachmentUtil.getCheckoutUserID(hContext, objID);
	}
	
	@Override
	public AttachmentVersionInfo getVersionInfo(IClientContext hContext, CMObjectID objID)
            throws CMAppException {
	     VOTableAttachmentFiles fTable = (VOTableAttachmentFiles) m_attachFiles.loadCachedTable(hContext, objID);
	     return fTable.getVersionInfo();
    }
	 
	//return all the versions for the attachment object.
	@Override
    public int[] getAllVersions(IClientContext hContext, CMObjectID objID,
			boolean fIncludeCheckout) throws CMAppException {
		// get the version information of the file for the object.

		VOTableAttachmentFiles ctb = (VOTableAttachmentFiles) m_attachFiles
				.loadCachedTable(hContext, objID);
		AttachmentVersionInfo avi = ctb.getVersionInfo();
		// get version list array
		int[] versionList = avi.getVersionNums().toArray();
		int[] newArray = versionList;
		// The list holds the checkout version first while the object is checked out, so excluding
		// it means dropping element 0. For example, versions {4, 3, 2, 1} with version 4 checked
		// out give {3, 2, 1}. This assumes the list has at least one entry whenever the object is
		// checked out.
		if (isCheckedOut(hContext, objID) && !fIncludeCheckout) {
			// remove the first element.
			newArray = new int[versionList.length - 1];
			System.arraycopy(versionList, 1, newArray, 0, versionList.length
					- 1);
		}
		return newArray;
	}

	@Override
	public boolean containVersion(IClientContext hContext, CMObjectID objID,
			boolean fIncludeCheckout, int versionNum) throws CMAppException {
		int[] versions = getAllVersions(hContext, objID, fIncludeCheckout);
		for (int i = 0; i < versions.length; i++) {
			if (versions[i] == versionNum) {
				return true;
			}
		}
		return false;
	}

	/**
	 * get the file list by version number. 9999 stands for the latest version.
	 */
	@Override
	public IDFileName[] getFilesList(IClientContext hContext,
			CMObjectID objID, int versionNumber, boolean fIncludeCheckout, boolean fIncludeURL)
			throws CMAppException {
		// get the version information of the file for the object.

		VOTableAttachmentFiles ctb = (VOTableAttachmentFiles) m_attachFiles
				.loadCachedTable(hContext, objID);
		AttachmentVersionInfo avi = ctb.getVersionInfo();

		int vsnNum = versionNumber;
		// The value 9999 is resolved to the latest version number, honouring fIncludeCheckout. Any
		// other value is used as given.
		if(versionNumber==9999)//special case for the version
		{
			vsnNum= getLatestVersionNum(hContext, objID, fIncludeCheckout);
		}
		if (fIncludeURL) {
			return avi.getFilesList(vsnNum);
		} else {
			return avi.getFilesOnlyList(vsnNum);
		}
	}
	
	/**
	 * To get all version files list for the attachment object.
	 */
	@Override
	public HashMap getAllFilesList(IClientContext hContext,
			CMObjectID objID, boolean fIncludeCheckout, boolean fIncludeURL)
			throws CMAppException {
		int[] versions = getAllVersions(hContext, objID, fIncludeCheckout);
		HashMap result = new HashMap();
		for (int i = 0; i < versions.length; i++) {
			IDFileName[] filesList = getFilesList(hContext, objID,
					versions[i], fIncludeCheckout, fIncludeURL);
			// Keys are Integer version numbers and values are that version's file list, possibly
			// null.
			result.put(new Integer(versions[i]), filesList);
		}
		return result;

	}
	
	@Override
	public boolean isCheckedOut(IClientContext hContext, CMObjectID objID)
			throws CMAppException {
		// A checkout user ID of 0 means the object is not checked out.
		return getCheckoutUserID(hContext, objID) != 0;
	}

	@Override
	public boolean additionalValidateUponAddRO(IClientContext hContext,
			CMObjectID objID, RequestRO request) throws CMAppException {
		int tableID = request.getTableID();
		switch (tableID) {
		
		case 2:
			m_attachAffectedBy.validateInsertRow(hContext, objID, request);
			break;
		case 3:
			m_attachAffects.validateInsertRow(hContext, objID, request);
			break;
		case 4:
			 m_attachRef.validateInsertRow(hContext, objID, request);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean additionalValidateUponUpdateRO(IClientContext hContext,
			CMObjectID objectID, RequestRO request) throws CMAppException {
		// TODO implement me
		int tableID = request.getTableID();
		switch (tableID) {
		default:
			return true;
		}
	}

	@Override
	public boolean additionalValidateUponDeleteRO(IClientContext hContext,
			CMObjectID objectID, RequestRO request) throws CMAppException {
		// TODO implement me
		int tableID = request.getTableID();
		switch (tableID) {
		default:
			return true;
		}
	}

	
	/**
	 * Purges old versions, leaving the configured number of versions.
	 * */
	@Override
	public void purgeVersion(IClientContext hContext,
			CMObjectID objID) throws CMAppException 
			{
		int[] versionsNum = getAllVersions(hContext, objID, true);
		ADNode pNode = ADictionary.getInstance().getNodeByID(
		        5007);
	    boolean ignoreRedlines = pNode.getProperty(
	    		223).getIntValue() != 0;
	    // The property value is parsed as an integer, so a non-numeric value throws
	    // NumberFormatException before any purge.
	    int nVersionsLeft = Integer.parseInt(pNode.getProperty(
	            221).getValue(
	            pNode));
		int versionsCnt = versionsNum.length;
		//cannot clean the last checked in version
		if (versionsCnt <= nVersionsLeft + 1)
			return;
		purgeVersion(hContext, objID, nVersionsLeft, ignoreRedlines);
	}
	
	private void purgeVersion(IClientContext hContext,
            CMObjectID objID, int nVersionsLeft, boolean ignoreRedlines) throws CMAppException 
            {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        hContext.getUserID();
        int id = objID.getObjectID();
        // first should get the latest version.
        int latestVersionNum = getLatestVersionNum(hContext, objID, false);
        // The DAO receives the latest checked-in version number, because false excludes the
        // checkout, together with the count of versions to keep.
        attachDAO.purgeVersion(id, nVersionsLeft, latestVersionNum, ignoreRedlines);
    }
	
	@Override
	public boolean checkin(IClientContext hContext,
                           CMObjectID objID, RequestFileRow request) throws CMAppException {
	    // A request without file load info returns true without checking in. Otherwise the checkin
	    // runs without the privilege check.
	    if(request.getFileLoadInfo()!=null)
	    {
	        return checkin(hContext, objID, false);
	    }
		return true;
	}
	
	@Override
	public boolean checkin(IClientContext hContext,
            CMObjectID objID) throws CMAppException 
    {
	    // This overload always applies the privilege check.
	    return checkin (hContext, objID, true);
    }

	@Override
	public boolean checkin(IClientContext hContext,
                           CMObjectID objID, boolean fIncludePrivCheck) throws CMAppException {
		 if(!isCheckedOut(hContext, objID)) //it is not checked out
		 {		               
			 // Checking in an object that is not checked out is an error, not a no-op.
			 throw new CMAppException(495, PCMessagesI18N.APDM_ATTACHMENTCHECKEDIN);
		 }
		
		 if (fIncludePrivCheck)
		 {
			// The privilege check is skipped only when the current user created the object and its
			// latest checked-in version number is 0. Objects of class 6367 are exempt from the
			// privilege check.
			if (getCreateUserID(hContext, objID) != hContext.getUserID()
					|| getLatestVersionNum(hContext, objID, false) != 0) 
			{
				if (objID.getObjClass() != 6367
						&& !hasPriv(hContext, objID, 18, 0, 0, 0))
				{
					throw new CMAppException(407 , PCMessagesI18N.APDM_NOPRIV);		
				}
			}
		}
		// The checkout version number is read before saveCheckin, and the recursion checks below
		// run against that version.
		int versionNum = getCheckoutVersionNumber(hContext, objID);
		//recursive and empty item check.
		if(objID.getObjClass()== 2000008297)
		{
			// The quick recursion check runs first, and the full findRecursion scan runs only when
			// it returns false.
			boolean rFlag = ((DesignServiceStructure) ServiceLookup.getService(
					2000008297).getTable(11)).recursionCheck(hContext,objID,versionNum);
		    if(!rFlag)//must check all
		    {
		    	rFlag = ((DesignServiceStructure) ServiceLookup.getService(
    					2000008297).getTable(11)).findRecursion(hContext,objID,versionNum);
		    }
		}
		
		ADNode pNode = ADictionary.getInstance().getNodeByID(5007);
	
	    // This check throws before the object is marked for refresh or any checkin step is saved,
	    // so a missing node leaves no partial checkin.
	    if (pNode == null)
	    {
	        throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
	    } 
	    
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(objID);

		//complete checkin using saved checkin steps 
		boolean flag = saveCheckin(hContext,objID);
		// check for AUTOPURGEVersion
		boolean autoPurge = pNode.getProperty(
				222).getIntValue() != 0;
		// Purging runs after saveCheckin, so the newly checked-in version is counted among the
		// versions kept.
		if (autoPurge) 
		{
			purgeVersion(hContext, objID);
		}
		
		// Refreshes run after the checkin and any purge, so they see the final version state.
		refreshObject(hContext, objID);
        refreshObjectByWhereUsed(hContext, objID);
       
    
        //add this object to the thumbnail cache for later loading
        ThumbnailDAO.getInstance(objID.getObjClass()).setupThumbnail(objID);
		if (objID.getObjClass() == 2000008297)
		{
			refreshObjectByWhereUsedDesign(hContext, objID);
		}
		
		//check the lifecycle object.
		int lifeCycle  = BaseUtil.getValueIDByAtt(hContext, objID, 6390);
		SubscriptionEvent triggerEvent = new SubscriptionEvent(1,lifeCycle);
		handleSubscriptionsAsPublisher(hContext,objID,triggerEvent);
		
		// Each object listed for this attachment's latest version gets its thumbnail and
		// attachment tab refreshed, and that tab invalidated.
		List<ThumbnailObject> objectList = ThumbnailDAO.getInstance().getObjectFFLatestVersion(objID);
		for (ThumbnailObject thumbnailObject : objectList) {
			RequestRefreshThumbnail request = new RequestRefreshThumbnail();
			request.setRefreshAttachmentTab(true);
			request.setInValidateTab(true);
			ServiceLookup.getService(thumbnailObject.getId()).refreshThumbnail(hContext, thumbnailObject.getId(), request);
		}
		
		return flag;
	}
	
	private boolean isVersionReferenced(IClientContext hContext, CMObjectID objID, int versionNum) throws CMAppException 
    {
        // check whether any where-used row references the version
        IBaseServerTable table = m_attachWhere.loadCachedTable(hContext, objID);
        Iterator iter = table.getIterator();
        while (iter.hasNext())
        {
            AttachmentWhereUsedRow row = (AttachmentWhereUsedRow) iter.next();
            // Returns true on the first where-used row that references the version number, and
            // false for an empty table.
            if (row.getVersionNum() == versionNum)
            {
                return true;
            }
        }     
        return false;
    }

	@Override
	public boolean hasAnyFile(IClientContext hContext, CMObjectID objID, int versionNum) throws CMAppException
	{
	    IDFileName[] fileNamelist = getFilesList(hContext, objID, versionNum, true, true);
	    // A null or empty file list both count as having no file.
	    return fileNamelist!=null&& fileNamelist.length != 0;
	}


}
