package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADPreference;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.value.PartFamilyAssociationQueryResult;
import com.jalvono.common.client.value.PreviewVO;
import com.jalvono.common.client.value.RelationshipsRule;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BasePartService;
import com.jalvono.pc.cmserver.base.BaseReleasedCompositionDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.IBasePartService;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.util.ExpandTreeUtil;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pgc.rollup.ComponentPartRollup;
import com.jalvono.pgc.rollup2.complianceRollup.PartFamilyComplianceRollup;
import com.jalvono.pgc.rollup2.dao.RollupDAO;
import com.jalvono.pgc.rollup2.dao.RollupWriteDAO;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * implements the higher level Part Family - aka Part Group - functionality
 */

public class PartFamilyService extends BasePartService implements IPartFamilyService{

    //	the tables that hold the common attached data
    /**Assigns standard table IDS to the various table types associated with
     *   Part Group, parts are further defined with additional tables
     *   beyond these classes
     */
    private PartFamilyServiceRow   m_PFRow = new PartFamilyServiceRow();
    private PartFamilyServiceP2   m_PFP2 = new PartFamilyServiceP2();
    private PartFamilyServiceP3   m_PFP3 = new PartFamilyServiceP3();

    private PartFamilyServiceComposition  m_PFComposition = new PartFamilyServiceComposition();
    private PartFamilyServiceASL    m_PFASL = new PartFamilyServiceASL();

    private PartFamilyServiceMaterialDeclaration      m_PFMDO = new PartFamilyServiceMaterialDeclaration();
    private PartFamilyServiceAttachment     m_PFAttach = new PartFamilyServiceAttachment();
    private PartFamilyServiceHistory        m_PFHistory = new PartFamilyServiceHistory();
    private PartFamilyServiceRelationships  m_PFRelationships = new PartFamilyServiceRelationships();
    private PartFamilyServiceContent        m_PFContent = new PartFamilyServiceContent();
    private PartFamilyServiceReleasedComposition  m_PFReleasedComposition = new PartFamilyServiceReleasedComposition();
    private PartFamilyServicePendingComposition  m_PFPendingComposition = new PartFamilyServicePendingComposition();
    private PartFamilyServiceMaterialSubstance  m_PFMaterialSubstance  = new PartFamilyServiceMaterialSubstance();
    private PartFamilyServicePerPartSubstance  m_PFPerPartSubstance  = new PartFamilyServicePerPartSubstance();
    private PFServiceCompliance  m_PFCompliance  = new PFServiceCompliance();

    /**
     * Constructor
     */
    public PartFamilyService() {
        super();
        //	use the Part Group DAO
        setObjectDAO(PartFamilyDAO.getInstance());
    }


    /**gets a service table based on the convention used in this server extension
     * @param tableID
     * @return BaseServiceTable
     */
    public BaseServiceTable getTable(int tableID) {

        // Table IDs follow the table IDs in the service's getters. 0 is the title row, 2 the
        // attachments, 3 the history, 4 and 5 pages two and three, 7 the content table, 8 the
        // released composition, 11 compliance and 12 relationships. Any other ID returns null.
        switch (tableID) {

            case 0:
                return m_PFRow;

            case 1:
                return m_PFPerPartSubstance;

            case 2:
                return m_PFAttach;

            case 3:
                return m_PFHistory;

            case 4:
                return m_PFP2;

           case 5:
                return m_PFP3;

            case 6:
                return m_PFASL;

            case 7:
                return m_PFContent;

            case 8:
                return m_PFReleasedComposition;

            case 9:
                return m_PFMaterialSubstance;

            case 10:
                return m_PFComposition;

            case 11:
                return m_PFCompliance;

            case 12:
                return m_PFRelationships;
        }

        return null;
    }




    /**marshals a specific table for client transmission in response
     * to a table load request
     * @param hContext
     * @param objID
     * @param request
     * @return IBaseClientTable
     * @throws CMAppException
     */
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID objID, RequestLoadTable request) throws CMAppException {

        boolean srvCode     = false;
        int    tableID     = request.getTableID();
        BaseServiceTable pTable  = getTable(tableID);

        //	do parameter sanity checking
        if (pTable == null) {
            throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }

        //  check table range
        if (tableID >= getTableCtr()) {
            throw new CMAppException(312, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }

        //	make sure this user has READ privileges for this specific object
        if (!hasPriv(hContext, objID, 11, 0,0,0)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV );
        }

        //	sanity checking done, get the info
        srvCode     = true;

        if (srvCode) {

            // the content table is always reloaded instead of served from the cache
            if (tableID == 7) {
                ObjectAgent.invalidateTable(objID, tableID);
            }

            IBaseServerTable  cTable = (IBaseServerTable)pTable.marshalTable(hContext, objID, request);

            // add attribute view/edit info for U and C tables
            if (request.getOptions() == 1) {  // is loading for add
                buildTableColumnEditInfo(hContext, objID, cTable, request);
            }

            cTable.setTableWritable(isTableWritable(hContext, objID,
                    tableID, null,null));

            return (IBaseClientTable)cTable;
        }

        return null;

    }





    /**returns the corresponding type ID of a specific object that this Service
     *   extension deals with
     * @return int
     */
    public int getObjType() {
        return 2000004415;
    }




    /**returns the number of tables in the service extension (irrespective
     * of actual usage in the implementation of the extension)
     * @return int
     */
    public int getTableCtr() {
        return 13;
    }


    /**returns the name attribute ID
     * @return int
     */
    public int getNameAttID() {
        return 2000004284;
    }

    public int getStatusLCPAttID() {
        return 2000004287;
    }

    public  int getRevAttID() {
        return -1;
    }

    public int getClassTypeAttID() {
        return 2000004286;
    }


    /**returns the description attribute ID
     * @return int
     */
    public int getDescriptionAttID() {
        return 2000004285;
    }


    /**returns the table ID of the history table
     * @return int
     */
    public int getHistoryTableID() {
        return 3;
    }


    public int getFileTableID() {
        return 2;
    }


    public BaseServiceTable getFileTable() {
        return getTable(2);
    }


    /**returns the page two table
     * @return BaseServiceTable
     */
    public BaseServiceTable getPageTwoTable(){
        return getTable(4);
    }


    /**returns the page three table
     * @return BaseServiceTable
     */
    public BaseServiceTable getPageThreeTable() {
        return getTable(5);
    }


    /**indicates whether the specific row of the specified table is writable.  This
     * overrides the default behavior to indicate only specific table is writable
     *
     * @param hContext
     * @param id
     * @param table
     * @param changeID
     * @param siteID
     * @return boolean
     * @throws CMAppException
     */
    public boolean isTableWritable(IClientContext hContext, CMObjectID id, int table, CMObjectID changeID, CMObjectID siteID) throws CMAppException{
        boolean rc = false;
        // Without privilege 9 on the object, no table is writable. With it, only tables 0, 2, 4,
        // 5, 6, 7, 11 and 12 are.
        if(!hContext.hasPrivilege(9, id))
            return false;
        switch(table)
        {

        case 0:
        case 2:
        case 4:
        case 5:
        case 6:
        case 7:
        case 11:
        case 12:
            rc = true;
            break;
        }
        return rc;
        
    }

    public String getBaseTableDBName() {
        return "PART_FAMILY";
    }


    /**indicates whether a user can do the specified action on this object
     *
     * @param hContext
     * @param id
     * @param changeID
     * @param action
     * @return boolean
     * @throws CMAppException
     */
    public boolean canIDoThis(IClientContext hContext, CMObjectID id, CMObjectID changeID, int action) throws CMAppException {
        boolean doAction = false;

        //	do generic checks on action
        switch (action) {
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
            case 16:
            case 21:
            case 22:
            case 24:
            case 26:
            case 30:
            case 31:
            case 33:
            case 34:
            case 35:
            case 41:
            case 42:
                doAction = true;
                break;

            case 8:
                // Action 8 is offered only for objects already marked deleted.
                doAction = id.isDeleted() ? true : false;
                break;
            case 20:
                doAction = ADPreference.allowUnsecureFile();
                break;
            case 15:
            case 17:
            case 18:
            case 19:
            case 23:
                doAction = true;
                break;
            case 45:
                // Returns directly, without the generic hasPriv check applied to the other
                // actions.
                return canCreateMDO(hContext, id);
        }

        // Every action accepted by the switch still needs the user's privilege for that same
        // action ID. Action IDs not listed are always refused.
        if (doAction) {
            // any action should always be limited by standard user privs, unless explicitely
            // stated to be free.
            return this.hasPriv(hContext, id, action,0,0,0);
        }

        return false;
    }

    // checks the business rule or the part family type, then the create privileges for the declaration classes
    private boolean canCreateMDO(IClientContext hContext, CMObjectID pfID) throws CMAppException{
        boolean result = false;
        int rule = AgAdminData.getBusinessRule(hContext,763);
        if(rule == 1)
        {
            result = true;
        }
        else
        {
            IBaseServerTable cpTable = m_PFRow.loadCachedTable(hContext, pfID);
            PartFamilyTBRow row = (PartFamilyTBRow) cpTable.getFirstRow();
            VOCell objType = row.getMakeAvailableAs();
            if(objType == null)
            {
                objType = new VOCellListValue(0);
            }
            result = objType.equals(new VOCellListValue(0)) || objType.equals(new VOCellListValue(1));
        }        
        if(result)
        {
        	result = hContext.hasPrivilege(3,new CMObjectID(2000002882,0));
			if (!result)
				result = hContext.hasPrivilege(3,new CMObjectID(2000002395,0));
			if (!result)
				result = hContext.hasPrivilege(3,new CMObjectID(2000002367,0));
			if (!result)
				result = hContext.hasPrivilege(3,new CMObjectID(2000002339,0));
			if (!result)
				result = hContext.hasPrivilege(3,new CMObjectID(2000002423,0));
			if (!result)
				result = hContext.hasPrivilege(3,new CMObjectID(2000005977,0));
			if (!result)
				result = hContext.hasPrivilege(3,new CMObjectID(2000005735,0));
        }
        return result;

    }


    /**resets default values of all tables in this object to what was in ADF
     * @param hContext
     * @param objID
     * @throws CMAppException
     */
    public void resetDefaultValues(IClientContext hContext, CMObjectID objID) throws CMAppException {
        resetTableDefaultValues(hContext, objID, 0);
        resetTableDefaultValues(hContext, objID, 4);
        resetTableDefaultValues(hContext, objID, 5);
    }


    /**performs extra row validation between the base class&#146;s default processing, and
     * the higher level processing that occurs in doUpdateRow thereafter.  this validation
     * is for simple field level out of range and null checking only
     * @param hContext
     * @param objID
     * @param row
     * @param request
     * @throws CMAppException
     */
    protected void rowValidation(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request) throws CMAppException {

        // Process IDs 55 and 102 bypass all per-table validation. Tables without a case here get
        // none.
        int pid = request.getPID();
        // skip validation for these process IDs
        if(pid == 55 || pid == 102)
        {
            return;
        }

        int tableID = request.getTableID();

        switch (tableID) {

            // Table 1 is validated by the composition handler, even though getTable maps ID 1 to
            // the per-part substance table.
            case 1:
                m_PFComposition.rowValidation(hContext, objID, row, request);
                break;

            case 6:
                m_PFASL.rowValidation(hContext, objID, row, request);
                break;

            case 7:
                m_PFContent.rowValidation(hContext, objID, row, request);
                break;

            case 9:
                m_PFMaterialSubstance.rowValidation(hContext, objID, row, request);
                break;

            case 11:
                m_PFCompliance.rowValidation(hContext, objID, row, request);
                break;

            default:
                break;
            }

    }


    /**
     * Keeps the part's entry in the content tables (table 7) of its part family and commodity
     * groups in step with new values. An ID of -1 means the value was not supplied and 0 means it
     * is empty. The caller's request is retargeted to table 7 and reused as the row to append.
     */
    public void SyncPartWithPFContentTable(IClientContext hContext, CMObjectID partId, int newPFId, int newCmdtyId, RequestRow request, BaseRow partTitleRow)
        throws CMAppException{

        BaseServiceTable parentTable = null;
        parentTable = ServiceLookup.getService(partId).getTable(0);
        int pfAttId = 2000004417;
        int cmdtyAttId = 0;

        // Only classes 10000 and 9000 carry a separate commodity attribute. For any other class,
        // cmdtyAttId stays 0 and the cell read for the part family is reused below, so oldCmdtyId
        // always equals oldPFId.
        if(partId.getObjClass() == 10000 || partId.getObjClass() == 9000){
            pfAttId = 2000004416;
            cmdtyAttId = 12938;
        }

        VOCell cell = parentTable.loadCachedTable(hContext, partId).getCellValueByAtt(pfAttId,0);
        int oldPFId = cell == null ? 0 : cell.getID();
        if(partId.getObjClass() == 10000 || partId.getObjClass() == 9000){
            cell = null;
            cell = parentTable.loadCachedTable(hContext, partId).getCellValueByAtt(cmdtyAttId,0);
        }
        int oldCmdtyId = cell == null ? 0 : cell.getID();

        //if old value is the same as the new value
        if (newCmdtyId != -1 || newPFId != -1)
            if ((oldCmdtyId != newCmdtyId) || (oldPFId != newPFId))
                //if old Commodity is null but old Part Family equals new Commodity
                if ((oldCmdtyId != newCmdtyId) || (oldPFId != 0))
                    //if old Part Family is null but old Commodity equals new Part Family
                    if ((oldCmdtyId != 0) || (oldPFId != newPFId));
                    else
                        return;
                else
                    return;
            else
                return;
        else
            return;

        IBaseService partGroupService = ServiceLookup.getService(2000004409);
        BaseServiceTable contentTable = partGroupService.getTable(7);
        request.setTableID(7);

        RequestRow deleteRequest;
        CMObjectID partGroupID;
        int rowID;

        //if both new PF and old PF/Cmdty are not null
        if(newPFId != -1 && oldPFId != 0)
            //if old PF is not equal to new PF
            if(oldPFId != newPFId)
              {
                    deleteRequest = new RequestRow();
                    deleteRequest.setTableID(7);
                    partGroupID = partGroupService.findObjectByID(hContext, 2000004415, oldPFId);

                    rowID = contentTable.getRowByObjID(hContext, partGroupID, partId.getObjectID());
                    // Row IDs of 0 or less mean the part has no row in that group, so nothing is
                    // deleted.
                    if(rowID > 0){
                        deleteRequest.setRowID(rowID);
                        partGroupService.deleteRow(hContext, partGroupID, deleteRequest);
                    }
                }

        //if both new Cmdty and new PF/Cmdty are not null
        if ((newCmdtyId != -1 && newPFId != -1 && oldCmdtyId != 0 && oldCmdtyId != newCmdtyId && oldCmdtyId != oldPFId) ||
                (newPFId == -1 && newCmdtyId != -1 && oldCmdtyId != 0 && oldCmdtyId != newCmdtyId)){
            deleteRequest = new RequestRow();
            deleteRequest.setTableID(7);
            partGroupID = partGroupService.findObjectByID(hContext, 2000004415, oldCmdtyId);

            rowID = contentTable.getRowByObjID(hContext, partGroupID, partId.getObjectID());
            if(rowID > 0){
                deleteRequest.setRowID(rowID);
                partGroupService.deleteRow(hContext, partGroupID, deleteRequest);
            }
        }


        // When both new values are 0, the part now belongs to no group and only the deletions
        // above apply.
        if (newPFId == newCmdtyId && newCmdtyId == 0)
            return;

        else if (newPFId == newCmdtyId && newCmdtyId != 0){
            partGroupID = partGroupService.findObjectByID(hContext, 2000004415, newCmdtyId);
            // Each group is locked before its content row is appended.
            partGroupService.acquireLock(hContext, partGroupID);
            partGroupService.appendUpdateRow(hContext, partGroupID, request);
        }

        if (newPFId != newCmdtyId && newCmdtyId > 0 && newCmdtyId != oldCmdtyId){
            partGroupID = partGroupService.findObjectByID(hContext, 2000004415, newCmdtyId);
            partGroupService.acquireLock(hContext, partGroupID);
            partGroupService.appendUpdateRow(hContext, partGroupID, request);
        }

        if (newPFId != newCmdtyId && newPFId > 0 && newPFId != oldPFId){
            partGroupID = partGroupService.findObjectByID(hContext, 2000004415, newPFId);
            partGroupService.acquireLock(hContext, partGroupID);
            partGroupService.appendUpdateRow(hContext, partGroupID, request);
        }
    }


    /**
     * Multi-list variant of the sync above. Every old group loses the part's content row, and
     * every new group gets it appended. Only the old and new lists are compared; no per-ID diff is
     * made.
     */
    public void SyncPartWithIGContentTable(IClientContext hContext, CMObjectID partId,  RequestRow request, BaseRow partTitleRow)
        throws CMAppException{

        BaseServiceTable parentTable = null;
        parentTable = ServiceLookup.getService(partId).getTable(0);

        // Classes 10000 and 9000 store the group list in a different attribute than other part
        // classes.
        int attId = 2000008566;
        if(partId.getObjClass() == 10000 || partId.getObjClass() == 9000){
            attId = 2000008520;
        }

        VOCellMultiList oldCellValue = (VOCellMultiList)parentTable.loadCachedTable(hContext, partId).getCellValueByAtt(attId, 0);
        VOCellMultiList newCellValue = (VOCellMultiList)partTitleRow.getCellValueByAtt(attId);

        //if old value is the same as the new value
        if ((oldCellValue == null && newCellValue == null) || (oldCellValue != null && oldCellValue.equals(newCellValue)))
            return;

        IBaseService partGroupService = ServiceLookup.getService(2000004409);
        BaseServiceTable contentTable = partGroupService.getTable(7);
        // The caller's request is retargeted to table 7 so that the appends below write into the
        // content table.
        request.setTableID(7);

        RequestRow deleteRequest;
        CMObjectID partGroupID;
        int rowID;

        //if old cell value is not null
        if (oldCellValue != null && oldCellValue.getValueCtr() > 0){

            for (int i=0; i<oldCellValue.getValueCtr(); i++){
                deleteRequest = new RequestRow();
                deleteRequest.setTableID(7);
                partGroupID = partGroupService.findObjectByID(hContext, 2000004415, oldCellValue.getIDs()[i]);

                rowID = contentTable.getRowByObjID(hContext, partGroupID, partId.getObjectID());
                if(rowID > 0){
                    deleteRequest.setRowID(rowID);
                    partGroupService.deleteRow(hContext, partGroupID, deleteRequest);
                }
            }
        }

        if (newCellValue != null && newCellValue.getValueCtr() > 0){

            for (int i=0; i<newCellValue.getValueCtr(); i++){
                partGroupID = partGroupService.findObjectByID(hContext, 2000004415, newCellValue.getIDs()[i]);
                partGroupService.acquireLock(hContext, partGroupID);
                partGroupService.appendUpdateRow(hContext, partGroupID, request);
            }
        }
    }


    /**Gets the makeAvailableAs attribute value for the part family
     *
     * @param hContext
     * @param pfID
     * @return
     * @throws CMAppException
     */
    public int getMakeAvailableAs(IClientContext hContext, CMObjectID pfID) throws CMAppException{

        BaseServiceTable titleBlockTable = getTable(0);
        PartFamilyTBRow titleBlock = (PartFamilyTBRow) titleBlockTable.loadCachedTable(hContext, pfID).getFirstRow();
        return titleBlock.getMakeAvailableAs().getID();
    }

    /**gets all the part families of the given class and type
     * @param objClass
     *  Object Class
     * @param type
     *  part family type
     * @return
     * the matching part families, or null if there are none
     * @throws CMAppException
     * if something goes wrong
     */
    public IDName[] getAllPartFamilies(int objClass, int type)
            throws CMAppException {
        List lst = null;
        // Dictionary node 5003, property 763, equal to 1 means part families and commodities are
        // the same groups. The DAO query depends on that flag.
        ADNode smartRuleNode = ADictionary.getInstance().getNodeByID(5003);
        int pfAndCmdtyTheSame = smartRuleNode.getPropIntValue(763);
        try {
        lst = PartFamilyDAO.getInstance().getAllPartFamilies(objClass, type, pfAndCmdtyTheSame == 1);
        }catch(SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }
        IDName idName[] = null;
        // Returns null rather than an empty array when nothing matches.
        if (lst != null && !lst.isEmpty()) {
            idName = new IDName[lst.size()];
            for (int i = 0; i < lst.size(); i++) {
                idName[i] = (IDName) lst.get(i);
            }
            return idName;
        }
        return null;
    }


    public void saveNewObject (IClientContext hContext, int objID, int objClass, int subClass, String strNumber)
        throws CMAppException{

        CMObjectID pfObjID = null;
        // Error 393 from the lookup means no object has that number. Any other failure is
        // rethrown.
        try{
            pfObjID = findObjectByNumber(hContext, objClass, strNumber, false);
        }catch (CMAppException e) {
            if (e.getErrorID() != 393) throw CMAppException.convertException(e);
        }

        if (pfObjID != null) {
            // The number is shown upper-cased in the duplicate error.
            throw new CMAppException(403, PCMessagesI18N.APDM_OBJECTALREADYEXISTS, ADictionary.getInstance().getNodeByID(2000004415).getName(), strNumber.toUpperCase());
        }

        ((PartFamilyDAO)getObjectDAO()).createObject(hContext, objID, objClass, subClass, strNumber);
    }


    public IDName resolvePartFamily(int id) throws CMAppException {
        try{
            return PartFamilyDAO.getInstance().resolvePartFamily(id);
        }catch(SQLException sqle){
            throw CMAppException.convertException(sqle);
        }
    }


    public IDName resolvePartFamilyByNumber(String regNumber) throws CMAppException {
        try{
            return PartFamilyDAO.getInstance().resolvePartFamilyByNumber(regNumber);
        }catch(SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }
    }


    public boolean useDAO() {
        return true;
    }

    public int logFieldChange(IClientContext hContext, CMObjectID id, int attID, String oldValue, String newValue, boolean logAlways, TransactionInfo tInfo) throws CMAppException
    {
        // Null is treated as an empty string, so a change from null to "" writes no history.
        if(oldValue == null) {
            oldValue = "";
        }
        if(newValue == null) {
            newValue = "";
        }
        if (oldValue.equals(newValue)) {
            return 0;
        }
        CMAttInfo att = null;
        att = AgAdminData.getClassAttribute(hContext, id.getObjClass(), attID);
        // The attribute is looked up on the class first and then on the subclass. If neither has
        // it, no history is written and 0 is returned.
        if (att == null) {
            att = AgAdminData.getClassAttribute(hContext, id.getSubClass(), attID);
        }
        if (att == null) {
            return 0;
        }
        // Returns 1 when one history entry was written and 0 when nothing was logged.
        m_PFHistory.appendHistory(hContext, id, 5, attID, oldValue, newValue, null, null, tInfo);
        return 1;
    }

    public void rollupSubstances(IClientContext hContext, CMObjectID partId) throws CMAppException {

        ComponentPartRollup partRollup = new ComponentPartRollup(hContext, partId.getKey(), 0);
        partRollup.rollup();
    }

    /**
     * Rolls up the compliance of the given part family.
     *
     * @param hContext      context of the current tranaction
     * @param partId        id of a part that gets rolled up
     * @param newRollupDate the rollup date to use
     * @throws CMAppException if something goes wrong
     */
    public void rollupCompliance(IClientContext hContext, CMObjectID partId, Date newRollupDate) throws CMAppException
    {

        PartFamilyComplianceRollup rollupObj = new PartFamilyComplianceRollup(hContext, partId);
        rollupObj.rollup(newRollupDate);

    }

    /**
     * Get last compliance rollup date for the specified part.
     *
     * @param partId the part
     * @return a <code>Date</code> that is the last date the compliance was rolled up
     * @throws CMAppException if an error occurs
     */
    public Date getComplianceRollupDate(IClientContext hContext, CMObjectID partId) throws CMAppException
    {
        return m_PFCompliance.getComplianceRollupDate(hContext, partId);
    }

    /**
     * Publish substances for the specified MDO based on the latest part content.
     *
     * @param hContext param the user context
     * @param objID    the object id
     * @param mdoId    the id of the MDO being published
     * @throws CMAppException if something goes wrong
     */
    public void publishSubstances(IClientContext hContext, CMObjectID objID, int mdoId) throws CMAppException
    {
        PartFamilyServiceMaterialDeclaration pTable = (PartFamilyServiceMaterialDeclaration)getTable(8);
        pTable.publishSubstances(hContext, objID, mdoId);
    }

    public int getPartFamilyAttrValueFromDB(IClientContext hContext, CMObjectID partId) throws CMAppException
    {
        try
        {
            String objType = PartFamilyTitleBlockDAO.getPartFamilyAttrValue(partId.getObjectID(), 2000004869);
            // Throws NumberFormatException if the stored value is not a plain integer.
            return Integer.parseInt(objType);
        } catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
    }

    protected boolean canDelete(IClientContext hContext, CMObjectID objID, CMWarning warning,boolean bSoftDelete) throws CMAppException {

        // Deletion is refused while any material declaration references this part family (error
        // 90091), or while any item, manufacturer part or commodity item still uses it (error
        // 839).
        IBaseServerTable mdoTable = m_PFMDO.loadCachedTable(hContext, objID);
        if(mdoTable.getRowCtr()> 0){
            throw new CMAppException(90091,
                                     PCMessagesI18N.APDM_PFUSEDINMDO);
        }
        PartFamilyAssociationQueryResult[] items = PartFamilyDAO.findItemsUsingPF(objID);
        PartFamilyAssociationQueryResult[] mfrParts = PartFamilyDAO.findMfrPartsUsingPF(objID);
        PartFamilyAssociationQueryResult[] itemsCommodity =  PartFamilyDAO.findItemsUsingCommodity(objID);
        if((items!=null && items.length>0 )||(mfrParts!=null && mfrParts.length>0)||(itemsCommodity!=null && itemsCommodity.length>0)){
            throw new CMAppException(839,
                                     PCMessagesI18N.APDM_PARTFAMILY_CANNOT_DELETE_BEING_USED);
        }
       return true;
    }

    public boolean needSaveAs(int tableID)
    {
        // These tables are not copied by Save As; all others are.
        switch (tableID)
        {
            case 10:
            case 1:
            case 8:
            case 7:
            case 12:
            case 9:
            case 3:
                return false;
            default:
                return true;
        }
    }

    public boolean validatePartsInfo(List partInfos, IntArray itemIDs, IntArray mfrPartIDs) throws CMAppException
    {
        return PartFamilyDAO.getInstance().validatePartsInfo(partInfos, itemIDs, mfrPartIDs);
    }

    /**
     * Check whether the current Part Family needs to be inherited by it's associated Parts.
     * Part Families which are of type Item and Commodity have this attribute and so do Commodities
     * if One Part Family Per Commodity property is not enabled.
     *
     * @param context
     * @param pfID    The Part Family ID which needs to be checked
     *
     * @return Whether the Part Family composition needs to be propogated to it's associated parts
     *
     * @throws CMAppException If something goes wrong during the preparation of these objects.
     */
    public boolean needPopulateCompositionToAssociatedParts(IClientContext context, CMObjectID pfID) throws CMAppException
    {
        int objType = -1;

        // Make-available-as values 0 and 1 always propagate composition. Value 2 propagates only
        // when part families and commodities are shared. Any other value does not propagate.
        PartFamilyTBRow row = (PartFamilyTBRow)getTable(0).getRow(context, pfID, pfID.getObjectID());
        String strObjType = row.getMakeAvailableAs().getValueString();
        // The value string must parse as an integer, or NumberFormatException is thrown.
        objType = Integer.parseInt(strObjType);

        switch (objType)
        {
            case 0:
            case 1:
                return true;
            case 2:
                return this.isPartFamilyCommodityShared();
            default:
                return false;
        }
    }

    /**
     * Checks whether the Part Family and Commodity are shared
     *
     * @return Whether the Part Family and Commodity are shared
     */
    public boolean isPartFamilyCommodityShared() throws CMAppException
    {
        ADNode smartRuleNode = ADictionary.getInstance().getNodeByID(5003);
        int pfAndCmdtyTheSame = smartRuleNode.getPropIntValue(763);

        return pfAndCmdtyTheSame == 1;
    }

    /**
     * Updates the Rollup Status for the set of Parts associated with this Part Family
     *
     * @param context      The context for our business object incarnation
     * @param pfID         The Part Family ID which holds the information to be propogated
     * @param itemObjKeys  the object keys for all the items
     *                     (AML and Commodities who share PFs) to be considered
     * @param changeKeys   the change IDs for all the changed
     *                     items (AML and Commodities who share PFs) to be considered
     * @param mfrPartObjKeys   the object keys for all the mfr parts to be considered
     *
     * @throws CMAppException If something goes wrong during the copying of spec ids from Part Family to the provided Parts
     */
    public void updateComplianceStatusForAssociatedParts(IClientContext context, CMObjectID pfID, List itemObjKeys,
                                                         List changeKeys, List mfrPartObjKeys) throws CMAppException
    {
        // Nothing is done when there are neither item keys nor manufacturer part keys.
        if(((itemObjKeys == null || itemObjKeys.isEmpty()) && (mfrPartObjKeys == null || mfrPartObjKeys.isEmpty())))
        {
            return;
        }

        try {
            RollupDAO rollupDao = RollupDAO.getInstance();
            List specIds = rollupDao.loadObjectSpecIds(pfID.getObjectID(), pfID.getObjClass());
            RollupWriteDAO writeDao = RollupWriteDAO.getInstance();
            writeDao.updateSpecAndComplianceStatus(specIds, itemObjKeys, changeKeys, mfrPartObjKeys);
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
    }

    /**
     * @param context      The context for our business object incarnation
     * @param pfID         The Part Family ID which holds the information to be propogated
     * @param itemObjKeys  the object keys for all the items
     *                     (AML and Commodities who share PFs) to be considered
     * @param changeKeys   the change IDs for all the changed
     *                     items (AML and Commodities who share PFs) to be considered
     * @param otherObjKeys   other objects(Mfr parts/Part Series) to be considered
     *
     * @throws CMAppException If something goes wrong during the copying of spec ids from Part Family to the provided Parts
     */
    public void copyComplianceInfoForAssociatedParts(IClientContext context, CMObjectID pfID, List itemObjKeys,
                                                         List changeKeys, List otherObjKeys) throws CMAppException
    {
        // Nothing is done when there are neither item keys nor other object keys. It also stops
        // below when the part family has no specs.
        if(((itemObjKeys == null || itemObjKeys.isEmpty()) && (otherObjKeys == null || otherObjKeys.isEmpty())))
        {
            return;
        }

        try {
            RollupDAO rollupDao = RollupDAO.getInstance();
            List specIds = rollupDao.loadObjectSpecIds(pfID.getObjectID(), pfID.getObjClass());
            // Make sure that the part family has complted specs
            if(specIds == null || specIds.isEmpty())
            {
                return;
            }
            RollupWriteDAO writeDao = RollupWriteDAO.getInstance();
            if(specIds == null || specIds.isEmpty())
            {
                // If part did not have complete specs, there is nothing to copy!
                return;
            }
            // Capacity defaults to 1 when no item keys are given.
            int itemSize = 1;
            if(itemObjKeys != null)
            {
                itemSize = itemObjKeys.size();
            }
            HashMap items = new HashMap(itemSize);

            PartFamilyDAO partFamilyDAO= ((PartFamilyDAO)this.getObjectDAO());
            // Remove Any existing spec associations before copying
            partFamilyDAO.deletePartRevSpecs(itemObjKeys, changeKeys, otherObjKeys, specIds);
            partFamilyDAO.copyPartRevComplianceInfoFromPF(pfID, itemObjKeys, changeKeys, otherObjKeys, specIds);
        }
        catch (Exception e)
        {
            throw CMAppException.convertException(e);
        }
    }

    public int getSubstanceTableID()
    {
        return 1;
    }

    public int getReleasedCompositionTableID() {
        return 8;
    }

    public int getComplianceTableID() {
        return 11;
    }

    /**
      * Checks whether an attribute could be modified on a saved business object
      */

     public boolean canModify(IClientContext context,
                                    CMObject object,
                                    int attID) throws CMAppException {

         // Make the attribute, if it is visible in the server, to be truly editable.
         CMAttInfo attInfo = AgAdminData.getClassAttribute(context, object.getSubClass(), attID);
         if(attInfo != null)
         {
             // An attribute visible in the server can be modified. Otherwise the base class
             // decides.
             ADAtt att = attInfo.getADAtt();
             if(att.isVisibleInServer())
             {
                 return true;
             }       
         }
         return super.canModify(context, object, attID);
     }
     
     /**
      * Copies weight and composition from the part family to one part. When part families and
      * commodities are shared, or the family's make-available-as is not 2, it also copies
      * compliance and composition mappings under a PGC license. Cached tables of the part are then
      * invalidated so that the copied data is reloaded.
      */
     public void copyPFRelatedDataToAssociatedParts(IClientContext hContext, CMObjectID pfObjID, CMObjectID partObjID, List changeKeys, double convRatio, TransactionInfo info) throws CMAppException {
            ((PartFamilyDAO)this.getObjectDAO()).copyWeightNCompositionToAssociatedPart(hContext, pfObjID, partObjID, changeKeys, convRatio, info);
            LicenseKeyServer keySrv = LicenseKeyServer.getInstance();
            ADNode smartRuleNode = ADictionary.getInstance().getNodeByID(5003);
            int pfAndCmdtyTheSame = smartRuleNode.getPropIntValue(763);
            boolean bPF = pfAndCmdtyTheSame == 1;

            if(!bPF)
            {
                int iMakeAvailableAs = getMakeAvailableAs(hContext, pfObjID);
                bPF = iMakeAvailableAs != 2;
            }

            if (bPF && keySrv.isPGCLicensed() ) {
                if(keySrv.isPGCLicensed()) {
                    List parts = new ArrayList();
                    // For classes other than 1483, the same part key is added once per change key.
                    // This keeps the key list aligned index by index with changeKeys.
                    if (partObjID.getObjClass() != 1483 && changeKeys != null) {
                        for (int i = 0; i < changeKeys.size(); i ++) {
                            parts.add(new CMObjectKey(partObjID.getObjClass(), partObjID.getObjectID ()));
                        }
                    } else {
                        parts.add(new CMObjectKey(partObjID.getObjClass(), partObjID.getObjectID ()));
                    }
                    // Class 1483 parts are passed as other objects without change keys. All other
                    // classes are passed as items together with their change keys.
                    if (partObjID.getObjClass() == 1483) {
                        copyComplianceInfoForAssociatedParts(hContext, pfObjID, null, null, parts);
                    } else {
                        copyComplianceInfoForAssociatedParts(hContext, pfObjID, parts, changeKeys, null);
                    }
                    mappingCompositionFlexValueToPart(hContext, pfObjID, partObjID, changeKeys);
                    if (partObjID.getObjClass() == 10000 || partObjID.getObjClass() == 9000) {
                        ObjectAgent.invalidateTable(partObjID, 0);
                        ObjectAgent.invalidateTable(partObjID, 1);
                        ObjectAgent.invalidateTable(partObjID, 2);
                        ObjectAgent.invalidateTable(partObjID, 20);
                        ObjectAgent.invalidateTable(partObjID, 18);
                        ObjectAgent.invalidateTable(partObjID, 21);
                        ObjectAgent.invalidateTable(partObjID, 11);
                        ObjectAgent.invalidateTable(partObjID, 12);
                    } else if (partObjID.getObjClass() == 1483) {
                        ObjectAgent.invalidateTable(partObjID, 0);
                        ObjectAgent.invalidateTable(partObjID, 7);
                        ObjectAgent.invalidateTable(partObjID, 8);
                        ObjectAgent.invalidateTable(partObjID, 10);
                        ObjectAgent.invalidateTable(partObjID, 4);
                        ObjectAgent.invalidateTable(partObjID, 5);
                    }
                }
            } else if (partObjID.getObjClass() == 10000 || partObjID.getObjClass() == 9000) {
                ObjectAgent.invalidateTable(partObjID, 0);
                ObjectAgent.invalidateTable(partObjID, 1);
            } else if (partObjID.getObjClass() == 1483) {
                ObjectAgent.invalidateTable(partObjID, 0);
            }
        }

    private void mappingCompositionFlexValueToPart(IClientContext hContext, CMObjectID pfObjID, CMObjectID partObjID, List changeKeys) throws CMAppException {
        IntArray partIds = new IntArray();
        IntArray partClassIds = new IntArray();
        IntArray compositionIds = new IntArray();
        partIds.add(partObjID.getObjectID());
        int tableId = ((IBasePartService)ServiceLookup.getService(partObjID)).getReleasedCompositionTableID();
        ((PartFamilyDAO)this.getObjectDAO()).getCompositionInfoForMappingPFAssociatedPart(hContext, pfObjID, partIds, partClassIds, compositionIds);
        // Stops when the part family has no composition to map. Otherwise the first composition ID
        // is used for the weight.
        if (compositionIds.size() <= 0) {
            return;
        }
        ((IBasePartService)ServiceLookup.getService(partObjID)).propagateMappingAttValues(hContext, partObjID.getObjClass(), partIds.toArray(), compositionIds.toArray(), tableId);
        // composition weight mapping
        mappingCompositionWeightToPart(hContext, pfObjID, partObjID, changeKeys, compositionIds.get(0));
    }

    private void mappingCompositionWeightToPart(IClientContext hContext, CMObjectID pfObjID, CMObjectID partObjID, List changeKeys, int compositionId) throws CMAppException {
        int tableId = ((IBasePartService)ServiceLookup.getService(partObjID)).getReleasedCompositionTableID();
        int partClassId = partObjID.getObjClass();
        int weightAtt = 0;
        int declWeight = 0;
        int mapAtt = 0;
        // Class 1483 uses its own declared-weight and per-part-weight attributes, and other
        // classes use a second pair.
        if (partClassId == 1483) {
            declWeight = 2000001433;
            weightAtt = 2000004613;
        } else {
            declWeight = 2000001399;
            weightAtt = 2000004612;
        }
        CMAttInfo att = getAttInfo(hContext, partObjID, declWeight);
        // Property 625 of the declared-weight attribute gives the attribute it maps to. The weight
        // is propagated only when it maps to the per-part weight.
        mapAtt = att.getPropIntValue(625);
        // if the current mapping attribute is not the per part weight, then
        // do nothing.
        if (mapAtt != weightAtt) {
            return;
        }
        // changeKeys may be null, and each element must be a CMObjectKey.
        int [] changes = new int[changeKeys == null ? 0 : changeKeys.size()];
        for (int i = 0; i < changes.length; i ++) {
            changes[i] = ((CMObjectKey)changeKeys.get(i)).getObjID();
        }
        // propagate composition weight to part
        ((BaseReleasedCompositionDAO)ServiceLookup.getService(partObjID).getTable(tableId).getTableDAO()).propagateCompositionWeightToPartRevisions(hContext, mapAtt, partObjID, changes, compositionId);
    }

    /**
     * Supports disabling editable Title Block field based on attribute id
     *
     * @param hContext
     * @param objID
     * @param attID    attribute id
     * @return true to allow, otherwise false
     * @throws com.jalvono.util.exception.CMAppException
     */
    protected boolean canEdit(IClientContext hContext, CMObjectID objID, int attID) throws CMAppException {
        // Attributes 2000004872 and 2000004873 are never editable in the title block. They are
        // also exempt from the modify check, and 2000004872 from the required check.
        if (attID == 2000004872 || attID == 2000004873)
            return false;
        else
            return super.canEdit(hContext, objID, attID);
    }

    /**
     * Return the attribute ids for the custom VO list to the configured BO table via data exchange
     * @return array of attribute ids
     */
    protected int[] getExportVOAttrIds() {

        return new int[]{2000004284, 2000004285, 2000004287};
    }

    protected String getExportObjectCustSQL() throws CMAppException {
         return "NAME, DESCRIPTION, FLAGS, NULL, NULL, STATUS FROM PART_FAMILY_P2P3";
    }

    /**
     * allow some attributes to ignore from required check.
     * @param attID
     * @return
     */
    protected boolean skipAttrFromRequiredCheck(int attID) {
      if (attID == 2000004872) {
          return true;
      }
      return false;
    }


    protected boolean skipAttrFromModifyCheck(int attID) {
        switch (attID) {
        case 2000004872:
        case 2000004873:
            return true;
        default:
            return false;
        }
    }

    protected boolean doDeleteObject( IClientContext hContext,
                                      CMObjectID objID,
                                      CMWarning warning,
                                      boolean bSoftDelete,
                                      TransactionInfo tInfo) throws CMAppException {
        // The history entry and the delete run only when no material declaration rows and no
        // content rows remain.
        boolean result =  m_PFMDO.loadCachedTable(hContext, objID).getRowCtr() < 1;
        if(result)
        {
            result =  m_PFContent.loadCachedTable(hContext, objID).getRowCtr() < 1;
            if (result)
            {
                getHistoryTable().appendHistory(hContext, objID,
                                            11, 0,
                                            null, null, null, null, tInfo);
                return super.doDeleteObject(hContext, objID, warning, bSoftDelete, tInfo);
            }
            else
            {
                throw new CMAppException(839,
                                         PCMessagesI18N.APDM_PARTFAMILY_CANNOT_DELETE_BEING_USED);
            }
        }
        else
        {
         throw new CMAppException(90091,
                                     PCMessagesI18N.APDM_PFUSEDINMDO);
        }
    }

    public void doUndeleteObject(IClientContext hContext, CMObjectID objID, CMWarning warning,
    							 TransactionInfo tInfo) throws CMAppException {
        getHistoryTable().appendHistory(hContext, objID, 12,
                                        0, null, null, null, null, tInfo);
        super.doUndeleteObject(hContext, objID, warning, tInfo);
    }

    protected IBaseRow doUpdateRow(IClientContext hContext, CMObjectID objID, RequestRow request,
			BaseRow workRow) throws CMAppException
	{
		// Sets the revision from the request for the length of the update, then restores the
		// previous one.
		CMObjectID keepRev = hContext.getRevForPart();
		hContext.setRevForPart(request.getRevision());
		
		// External composition rows are updated without the modify-privilege check.
		if(isExternalComposition(hContext, objID, request))
		{
			request.setSkipModifyPrivCheck(true);
		}
		
		IBaseRow row = super.doUpdateRow(hContext, objID, request, workRow);
		hContext.setRevForPart(keepRev);
		return row;
	}

    public PreviewVO getPreviewPaneData(IClientContext hContext, CMObjectID cmObjectID, int rowId) throws CMAppException {
        ArrayList IBaseClientList = new ArrayList(5);
        PreviewVO pVO = new PreviewVO();

        IBaseClientTable coverPageTable = getPreviewTable(hContext, cmObjectID, 0,
                                                null, null, getPartGroupsAttributes(), null);
        IBaseClientTable attachmentTable = getPreviewTable(hContext, cmObjectID, 2,
                                               null, null, getBusineessObjAttachAttributes(), null);

        int i = 0;
        // Tables that come back null are left out, and the list stays densely indexed.
        if(coverPageTable !=null){
            IBaseClientList.add(i++, coverPageTable);
        }
        if(attachmentTable !=null){
            IBaseClientList.add(i++, attachmentTable);
        }

        pVO.setIBaseClientList(IBaseClientList);

        RelationshipsRule relationshipsRule = new RelationshipsRule();
        try{
            VOCellRule ruleInfo = getRuleInfo(hContext, cmObjectID, rowId);

            pVO.setVOCellRule(ruleInfo);

            if(ruleInfo != null && ruleInfo.getCurObj() != null && ruleInfo.getEffObj() != null){
                relationshipsRule = getRelationshipsRule(hContext, ruleInfo.getCurObj().getKey(),
                                                         ruleInfo.getEffObj().getKey());
            }
            pVO.setRelationshipRule(relationshipsRule);
        }catch (CMAppException ee){
            // Error 407 marks the preview as unreadable instead of carrying an error rule.
            if(ee.getErrorID() == 407){
                pVO.setReadRule(false);
            }else{
                pVO.setVOCellRule(new VOCellRule(ee.getMessage()));
            }
        }
        return pVO;
    }

    private IntArray getPartGroupsAttributes(){
        IntArray attArray = new IntArray();
        attArray.add(2000004284);
        attArray.add(2000004286);
        attArray.add(2000004285);
        attArray.add(2000004287);
        attArray.add(2000005406);
        return attArray;
    }

    public int getRelationshipsTableID() {
        return 12;
    }

    public IBaseTree getExpandedTree(IClientContext hContext, CMObjectID objectID, int iLevel, Set expandedNodeIDs,
                                     int[] iSortAtts, int iSortingFlag, RequestLoadTable request) throws CMAppException {
        if(request.getTableID() == 1)
        {
            return ExpandTreeUtil.getInstance().getExpandedTree(hContext, objectID, iLevel, expandedNodeIDs, iSortAtts, iSortingFlag, request);
        }
        return super.getExpandedTree(hContext, objectID, iLevel, expandedNodeIDs, iSortAtts, iSortingFlag, request);
    }
    
    protected boolean[] buildColumnEditInfo(IClientContext hContext, CMObjectID objID, IBaseServerTable table, int[] attrIDs, RequestLoadTable request) throws CMAppException {
    	boolean[] modifyList = super.buildColumnEditInfo(hContext, objID, table, attrIDs, request);
    	int len = attrIDs.length;
        for (int i = 0; i < len; i++) {
            int attID = attrIDs[i];
            // this attribute is never editable as a column
            if(attID == 2000004274) modifyList[i] = false;
        }
        return modifyList;
    }

    /**
     * Check if the part family is external based on the association.
     * The composition can be edited by Commodity if it is not external. Otherwise, it should not be editable in Commodity.
     * 
     * @return boolean            If the part family and the part is external.
     * 
     */
    private boolean isExternalComposition(IClientContext context, CMObjectID object, RequestRow request) throws CMAppException
    {
        int tableId = request.getTableID();
        // In table 8, a dirty composition type of "4" marks the external case. In table 9, the
        // parent row's composition type is checked instead.
        if (tableId == 8)
        {           
            // If the composition attribute value is set to 'Use External' composition, process it as an external use case
            String compositionType = request.getDirtyAttributeValue(2000007580);
            if(compositionType != null && compositionType.equalsIgnoreCase("4"))
                return true;
        } 
        else if (tableId == 9)
        {
            int parentRowId = request.getParentRowID();
            // A row in table 9 without a parent row is never treated as external.
            if (parentRowId > 0)
            {
                IPartFamilyService itemSvc = IPartFamilyService.INSTANCE;
                BaseRow parentRow = (BaseRow)itemSvc.getTable(8).loadCachedTable(context, object).getRow(parentRowId);                
                VOCellID compType = null;
    
                if (parentRow != null)
                    compType = (VOCellID)parentRow.getCellValueByAtt(2000007580);
                if (compType != null && compType.getID() == 4)
                 return true;
            }
        }
        
        return false;
    }
    

}
