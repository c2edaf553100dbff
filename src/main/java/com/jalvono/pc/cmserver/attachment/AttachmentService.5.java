package com.jalvono.pc.cmserver.attachment;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.admin.server.rolepriv.ADPriv;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.VOPrefIFS;
import com.jalvono.ifs.server.AdminData;
import com.jalvono.ifs.server.RAService;
import com.jalvono.ifs.server.SessionManager;
import com.jalvono.pc.cmserver.base.AUser;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceRoute;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseUserDAO;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.pc.cmserver.base.UserHelper;
import com.jalvono.pc.cmserver.design.DesignStructureDAO;
import com.jalvono.pc.cmserver.request.RequestAttachmentRow;
import com.jalvono.pc.cmserver.request.RequestFileRow;
import com.jalvono.pc.cmserver.user.IUserService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.PCTextI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AttachmentService extends BaseServiceRoute implements IAttachmentService
{
    private AttachmentServiceRow m_attachRow = new AttachmentServiceRow();
    private AttachmentServiceWhere m_attachWhere;
    private AttachmentServiceHistory m_attachHistory = new AttachmentServiceHistory();
    private AttachmentServiceFiles m_attachFiles = new AttachmentServiceFiles();

    @Override
    public boolean canIModifyRedlines(IClientContext hContext, CMObjectID objID, CMObjectID changeID, int acdflag, CMObjectID attachID, int versionNum, int page, String fileID, String RLFileID, int RLVersion, String RLName, String RLDescription, String RLSession, String replaceMarkUpID)
            throws CMAppException
    {
        boolean canIDoThis = false;

        AttachmentDAO attachDAO = AttachmentDAO.getInstance();

        if (!containVersion(hContext, objID, false, versionNum)) {
            throw new CMAppException(27, PCMessagesI18N.APDM_VERSIONNOTFOUND);
        }

        if (!containFiles(hContext, objID, fileID, versionNum, false, false)) {
            throw new CMAppException(692, PCMessagesI18N.AGILE_BAD_FILEID);
        }

        int item_id = 0;
        int chg_id = 0;

        if (acdflag != 1) {
            ArrayList result = attachDAO.getRedlineInfo(RLFileID, fileID, item_id, chg_id, attachID.getObjectID(), versionNum);
            if (result == null) {
                throw new CMAppException(479, PCMessagesI18N.APDM_CANTFINDREDLINE);
            }

            int owner = ((Integer)result.get(0)).intValue();
            int pRLVersion = ((Integer)result.get(1)).intValue();
            String pRLSession = (String)result.get(2);

            int userID = hContext.getUserID();

            String currentUser = UserHelper.getUserNameByID(userID);
            String ownerName = UserHelper.getUserNameByID(owner);

            if ((userID != owner) && (!canDoOnReadLine(hContext, RLFileID, 9))) {
                throw new CMAppException(487, PCMessagesI18N.APDM_CANTMODRL, ownerName);
            }

            if ((userID != owner) && (!hContext.hasPrivilege(37, objID))) {
                throw new CMAppException(487, PCMessagesI18N.APDM_CANTMODRL, ownerName);
            }

        }

        if (objID.isDeleted()) {
            throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
        }

        if (acdflag != 2) {
            if (!canDoOnReadLine(hContext, RLFileID, 4))
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        else {
            if (!canDoOnReadLine(hContext, RLFileID, 9)) {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            }
        }

        if ((!hContext.hasPrivilege(36, objID)) && (!hContext.hasPrivilege(37, objID))) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        if ((acdflag == 1) && (!hContext.hasPrivilege(36, objID))) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        canIDoThis = true;

        return canIDoThis;
    }

    @Override
    public IntArray putFileRedlines_IFS(IClientContext hContext, CMObjectID objID, CMObjectID changeID, int acdflag, CMObjectID attachID, int versionNum, int page, String fileID, String RLFileID, int RLVersion, String RLName, String RLDescription, String RLSession, String replaceMarkUpID)
            throws CMAppException
    {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();

        if (!containVersion(hContext, objID, false, versionNum)) {
            throw new CMAppException(27, PCMessagesI18N.APDM_VERSIONNOTFOUND);
        }

        if (!containFiles(hContext, objID, fileID, versionNum, false, false)) {
            throw new CMAppException(692, PCMessagesI18N.AGILE_BAD_FILEID);
        }

        int item_id = 0;
        int chg_id = 0;
        IntArray msgCode_RLVer;
        if (acdflag != 1) {
            ArrayList result = attachDAO.getRedlineInfo(RLFileID, fileID, item_id, chg_id, attachID.getObjectID(), versionNum);
            if (result == null) {
                throw new CMAppException(479, PCMessagesI18N.APDM_CANTFINDREDLINE);
            }

            int owner = ((Integer)result.get(0)).intValue();
            int pRLVersion = ((Integer)result.get(1)).intValue();
            String pRLSession = (String)result.get(2);

            int userID = hContext.getUserID();

            String currentUser = UserHelper.getUserNameByID(userID);
            String ownerName = UserHelper.getUserNameByID(owner);

            if ((userID != owner) && (!canDoOnReadLine(hContext, RLFileID, 9))) {
                throw new CMAppException(487, PCMessagesI18N.APDM_CANTMODRL, ownerName);
            }

        }

        if (objID.isDeleted()) {
            throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
        }

        if ((acdflag == 3) && (!canDoOnReadLine(hContext, RLFileID, 4)))
        {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        tInfo.addRefreshLockedObjectInServer(objID);

        int msgCode_RLVer0 = this.m_attachFiles.putFileRedlines(hContext, objID, changeID, acdflag, attachID, versionNum, page, fileID, RLFileID, RLName, RLDescription, RLSession, replaceMarkUpID);

        msgCode_RLVer = new IntArray();
        msgCode_RLVer.add(msgCode_RLVer0);

        if (acdflag == 2) {
            int DBRLver = attachDAO.getRedlineVersion(replaceMarkUpID, fileID, item_id, chg_id, attachID.getObjectID(), versionNum);

            if (DBRLver == -1) {
                throw new CMAppException(479, PCMessagesI18N.APDM_CANTFINDREDLINE);
            }

            msgCode_RLVer.add(DBRLver);
        }

        if (acdflag == 1) {
            msgCode_RLVer.add(0);
        }

        return msgCode_RLVer;
    }

    public IntArray deleteRedLine(IClientContext hContext, CMObjectID objID, CMObjectID changeID, int acdflag, CMObjectID attachID, int versionNum, int page, String fileID, String RLFileID, int RLVersion, String RLName, String RLDescription, String RLSession, String replaceMarkUpID)
            throws CMAppException
    {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();

        if (!containVersion(hContext, objID, false, versionNum)) {
            throw new CMAppException(27, PCMessagesI18N.APDM_VERSIONNOTFOUND);
        }

        if (!containFiles(hContext, objID, fileID, versionNum, false, false)) {
            throw new CMAppException(692, PCMessagesI18N.AGILE_BAD_FILEID);
        }

        int item_id = 0;
        int chg_id = 0;
        IntArray msgCode_RLVer;
        if (acdflag != 1) {
            ArrayList result = attachDAO.getRedlineInfo(RLFileID, fileID, item_id, chg_id, attachID.getObjectID(), versionNum);
            if (result == null) {
                throw new CMAppException(479, PCMessagesI18N.APDM_CANTFINDREDLINE);
            }

            int owner = ((Integer)result.get(0)).intValue();
            int pRLVersion = ((Integer)result.get(1)).intValue();
            String pRLSession = (String)result.get(2);

            int userID = hContext.getUserID();

            String currentUser = AUser.getAUserNameByID(userID);
            String ownerName = AUser.getAUserNameByID(owner);

            if ((userID != owner) && (!canDoOnReadLine(hContext, RLFileID, 9))) {
                throw new CMAppException(487, PCMessagesI18N.APDM_CANTMODRL, ownerName);
            }

        }

        if (objID.isDeleted()) {
            throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
        }

        if (!canDoOnReadLine(hContext, RLFileID, 4))
        {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        tInfo.addRefreshLockedObjectInServer(objID);

        int msgCode_RLVer0 = this.m_attachFiles.putFileRedlines(hContext, objID, changeID, acdflag, attachID, versionNum, page, fileID, RLFileID, RLName, RLDescription, RLSession, replaceMarkUpID);

        msgCode_RLVer = new IntArray();
        msgCode_RLVer.add(msgCode_RLVer0);

        if (acdflag == 2) {
            int DBRLver = attachDAO.getRedlineVersion(replaceMarkUpID, fileID, item_id, chg_id, attachID.getObjectID(), versionNum);

            if (DBRLver == -1) {
                throw new CMAppException(479, PCMessagesI18N.APDM_CANTFINDREDLINE);
            }

            msgCode_RLVer.add(DBRLver);
        }

        if (acdflag == 1) {
            msgCode_RLVer.add(0);
        }

        return msgCode_RLVer;
    }

    @Override
    public boolean containFiles(IClientContext hContext, CMObjectID objID, String fileID, int versionNumber, boolean fIncludeCheckout, boolean fIncludeURL)
            throws CMAppException
    {
        // a file ID of 0 is accepted without looking at the file list
        if (fileID.equalsIgnoreCase(String.valueOf(0))) {
            return true;
        }

        IDFileName[] filesList = getFilesList(hContext, objID, versionNumber, fIncludeCheckout, fIncludeURL);

        for (int i = 0; i < filesList.length; i++) {
            if (fileID.equalsIgnoreCase(String.valueOf(filesList[i].getFileID()))) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int[] getAllResetChecksumUsers(IClientContext hContext, CMObjectID objID)
            throws CMAppException
    {
        IntArray adminPrivs = ADPriv.getPrivileges(46);
        IntArray adminRoles = new IntArray();
        for (int i = 0; i < adminPrivs.size(); i++) {
            ADPriv priv = (ADPriv)ADictionary.getInstance().findNodeByID(adminPrivs.get(i));

            IntArray roles = priv.getAssignID(409);

            adminRoles.appendUnique(roles);
        }

        BaseUserDAO baseUserDAO = BaseUserDAO.getInstance();
        IDName[] users = baseUserDAO.getUsersByRoles(adminRoles.toArray());

        IntArray userList = new IntArray();
        for (int i = 0; i < users.length; i++) {
            int userID = users[i].getID();

            IClientContext ctx = new UserContext(userID);
            if (hasPriv(ctx, objID, 40, 0, 0, 0)) {
                userList.add(userID);
            }
        }

        return userList.toArray();
    }

    @Override
    public boolean checkRelationshipsDependencies(IClientContext hContext, int ctrObjType, int ctrObjID, int effObjType, int effObjID)
            throws CMAppException
    {
        return super.checkRelationshipsDependencies(hContext, ctrObjType, ctrObjID, effObjType, effObjID);
    }

    @Override
    public String getPreferredIfsInternalLocator(IClientContext hContext) throws CMAppException
    {
        String ifsURL = null;

        IUserService us = IUserService.INSTANCE;
        VOPrefIFS prefIFS = us.getPreferredIFS(hContext.getUserID());

        getServerInfo();

        if ((prefIFS == null) || (prefIFS.getIFSInternalLocator() == null) || (prefIFS.getIFSInternalLocator().trim().length() == 0))
        {
            throw new CMAppException(852, PCMessagesI18N.APDM_PREFERRED_IFS_NOT_SET, "");
        }

        ifsURL = prefIFS.getIFSInternalLocator();

        return ifsURL;
    }

    private void addRefreshLockedObjectsByFileID(IClientContext hContext, String fileID)
            throws CMAppException
    {
        AttachmentDAO attachDAO = AttachmentDAO.getInstance();
        ArrayList al = (ArrayList)attachDAO.getObjectsByFileID(hContext, fileID, true).get(0);
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        Iterator iter;
        CMObjectID id = null;
        for (iter = al.iterator(); iter.hasNext(); ) {
            id = (CMObjectID)iter.next();
            tInfo.addRefreshLockedObject(id);
        }
    }

    @Override
    public ArrayList getObjectsByWhereUsed(IClientContext hContext, CMObjectID id)
            throws CMAppException
    {
        IBaseServerTable bTable = this.m_attachWhere.loadCachedTable(hContext, id);
        Iterator iter = bTable.getIterator();
        BaseRow row = null;
        CMObjectKey key = null;
        CMObjectID objID = null;
        ArrayList obj = new ArrayList();
        Map objectMap = new HashMap();
        for (; iter.hasNext(); ) {
            row = (BaseRow)iter.next(); key = row.getObjKey();
            if (key.getObjClass() == 14890) {
                continue;
            }
            objID = findObjectByID(hContext, key, false);
            // keep only the first object found for each row ID
            if (objectMap.get(String.valueOf(row.getID())) == null) {
                objectMap.put(String.valueOf(row.getID()), objID);
                obj.add(objID);
            }
        }
        return obj;
    }

    @Override
    public void refreshObjectByWhereUsed(IClientContext hContext, CMObjectID id)
            throws CMAppException
    {
        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();

        ArrayList objs = getObjectsByWhereUsed(hContext, id);

        CMObjectID objID = null;

        IBaseService service = null;

        int fileTableID = 0;
        for (int i = 0; i < objs.size(); i++) {
            objID = (CMObjectID)objs.get(i);
            service = ServiceLookup.getService(objID);
            fileTableID = service.getFileTableID();

            tInfo.addRefreshTableEvent(objID, fileTableID);
        }
    }

    public void refreshObjectByWhereUsedDesign(IClientContext hContext, CMObjectID id)
            throws CMAppException
    {
        DesignStructureDAO table = DesignStructureDAO.getInstance();
        List pidList = table.getUniqueParentIDListForChild(hContext, id);

        for (int index = 0; index < pidList.size(); index++) {
            ObjectAgent.invalidateTable(new CMObjectID(2000008297, Integer.parseInt((String)pidList.get(index))), 11);
        }
    }

    @Override
    public boolean validFileChecksum(IClientContext hContext, CMObjectID id, int rowID, String ifsURL)
            throws CMAppException
    {
        return true;
    }

    @Override
    public boolean validFileChecksum(IClientContext hContext, CMObjectID attachID, RequestAttachmentRow requestRow)
            throws CMAppException
    {
        return true;
    }

    @Override
    public IBaseRow uploadFile(IClientContext hContext, CMObjectID id, RequestFileRow request)
            throws CMAppException
    {
        RequestFileRow rfr = request;
        int tableID = rfr.getTableID();
        int rowID = rfr.getRowID();
        String fileID = rfr.getFileID();
        int checksum = rfr.getChksum();

        BaseServiceTable table = this.m_attachFiles;

        IBaseRow newRow = table.getRow(hContext, id, rowID);

        if (!hasPriv(hContext, id, 40, 0, 0, 0)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        int versionID = ((AttachmentFilesRow)newRow).getVersionID();
        int versionNumber = ((AttachmentFilesRow)newRow).getVersionNum();

        String oldFileName = ((AttachmentFilesRow)newRow).getValueByAtt(6303);
        String newFileName = request.getFileName();

        if (versionID == 0) {
            versionID = getLatestVersionID(hContext, id, false);
        }

        if (id.isDeleted()) {
            throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
        }

        if ((request.getDesc() != null) && (request.getDesc().length() > 100)) {
            throw new CMAppException(PCMessagesI18N.APDM_TEXTTOOLONG, request.getDesc(), "100");
        }

        TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(id);

        addRefreshLockedObjectsByFileID(hContext, fileID);

        saveUploadFile(hContext, id, request, versionID);

        ArrayList allServers = getAllIFS();

        String pref_ifsURL = getPreferredIfsInternalLocator(hContext);

        // collect every file server other than the preferred one
        StringBuffer ifsUrls = new StringBuffer();
        for (int i = 0; i < allServers.size(); i++) {
            String o_ifsURL = ((VOPrefIFS)allServers.get(i)).getIFSInternalLocator();
            if ((o_ifsURL != null) && (!o_ifsURL.equals(pref_ifsURL)) && (o_ifsURL.trim().length() != 0))
            {
                ifsUrls.append(o_ifsURL + ";");
            }

        }

        String schemaName = getServerInfo().getSchema();
        AdminData admin = getAdminData(schemaName, SessionManager.getIFSUserName(), SessionManager.getIFSPassword());
        admin.setRmtHosts(ifsUrls.toString());
        RAService ras = new RAService(admin);
        ras.deleteFile(String.valueOf(fileID));

        resetFileChecksum(hContext, id, fileID, checksum, false);

        ObjectAgent.invalidateTable(id, tableID);

        newRow = table.getRow(hContext, id, rowID);

        String attachmentNumber = ((BaseRow)this.m_attachRow.loadCachedTable(hContext, id).getFirstRow()).getValueByAtt(getNameAttID());
        Integer intVsnNumber = new Integer(versionNumber);
        Object[] args = { attachmentNumber, intVsnNumber, oldFileName, attachmentNumber, intVsnNumber, newFileName };
        String details = LocaleUtil.buildHistoryDetail(PCTextI18N.IDS_UPLOADFILE, args);

        this.m_attachHistory.appendHistory(hContext, id, 0, 93, false, details, null, null, 0, "", false, false, false, null, 0, 0, null);

        return newRow.getVORow();
    }

}
