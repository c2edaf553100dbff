package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADTabNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.license.LicenseManager;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.BOFileVersionsInfo;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.RelationshipsRule;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnEditInfo;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.integration.ExternalAdapterFactory;
import com.jalvono.integration.ExternalHelper;
import com.jalvono.integration.IExternalAdapter;
import com.jalvono.integration.IExternalDeliverable;
import com.jalvono.integration.IExternalDeliverableManager;
import com.jalvono.pc.cmserver.partfamily.PartFamilyDAO;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRO;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.sourcing.content.localsdm.project.dao.ProjectDAO;
import com.jalvono.sourcing.pricing.dao.RFQHeaderDAO;
import com.jalvono.sourcing.pricing.dao.ResponseHeaderDAO;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntIterator;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseService implements IBaseService {

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#getRuleInfo(com.jalvono.util.IClientContext,
     *      com.jalvono.util.CMObjectID, int)
     */
    @Override
    public VOCellRule getRuleInfo(IClientContext hContext, CMObjectID objID, int rowID) throws CMAppException {

        // check the privilege
        if (!ExternalHelper.isExternalObject(objID.getObjClass())) {
            // Access needs privilege 12, privilege 23 unless the class is 11760, and privilege 12
            // again with the extra argument 2000007765. External objects skip all three checks.
            if (!hContext.hasPrivilege(12, objID) || objID.getObjClass() != 11760 && !hContext.hasPrivilege(23, objID) || !hContext.hasPrivilege(12, objID, 2000007765)) {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            }
        }

        VOCellRule rule = null;
        if (objID.getObjClass() == 16433) {
            rule = ProjectDAO.getDAO().getRelationshipsRuleInfo(hContext, objID, rowID);
        } else if (objID.getObjClass() == 16441) {
            rule = RFQHeaderDAO.getRFQHeaderDAO().getRelationshipsRuleInfo(hContext, objID, rowID);
        } else if (objID.getObjClass() == 16635) {
            rule = ResponseHeaderDAO.getResponseHeaderDAO().getRelationshipsRuleInfo(hContext, objID, rowID);
        } else {
            rule = getObjectDAO().getRelationshipsRuleInfo(hContext, objID, rowID);
        }
        return rule;
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#setCriterialMetInfo(com.jalvono.util.IClientContext,
     *      com.jalvono.pc.cmserver.request.RequestRO)
     */
    @Override
    public void setCriterialMetInfo(IClientContext hContext, RequestRO request) throws CMAppException {
        CMObjectID controlObj = new CMObjectID(request.getCtrObjType(), request.getCtrObjID());
        if (!ExternalHelper.isExternalObject(controlObj.getObjClass())) {
            IBaseService service = ServiceLookup.getService(controlObj);
            int statusAttId = service.getStatusLCPAttID();
            VOCell statusCell = service.getAttrCellValueForRelationships(hContext, controlObj, statusAttId);
            // A missing status cell counts as status 0, so the criteria are then met only if the
            // trigger status is 0 as well.
            int status = (statusCell == null) ? 0 : statusCell.getID();

            // setCriteriaMet is only called on a match; otherwise the request keeps the value it
            // already had.
            if (status == request.getTriggerStatus()) {
                request.setCriteriaMet(1);
            }
        } else {
            try {
                IExternalAdapter extAdapter = ExternalAdapterFactory.getExternalAdapter();
                IExternalDeliverableManager extDelManager = extAdapter.getDeliverableManager(extAdapter.getAdminConnection());
                List delivToUpdate = extDelManager.getDeliverables(Collections.singletonList(controlObj));
                // Only the first deliverable is used. An empty result throws inside the try and is
                // rethrown as CMAppException.
                IExternalDeliverable extDel = (IExternalDeliverable) delivToUpdate.get(0);
                VOCell statusCell = new VOCellListValue(extDel.getStatus());
                int status = (statusCell == null) ? 0 : statusCell.getID();
                if (status == request.getTriggerStatus()) {
                    request.setCriteriaMet(1);
                }
            } catch (Exception ex) {
                throw new CMAppException(ex);
            }
        }
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#getAttrCellValueForRelationships(com.jalvono.util.IClientContext,
     *      com.jalvono.util.CMObjectID, int)
     */
    @Override
    public VOCell getAttrCellValueForRelationships(IClientContext hContext, CMObjectID id, int attrID) throws CMAppException {
        // try to get the value from object table or effectivity table first
        IBaseServerTable pTable = null;
        BaseServiceTable pSTable = getTable(0);
        int baseClassID = AgAdminData.getBaseClassID(id.getObjClass());
        // For these three base classes the object table is marshalled fresh with a new
        // RequestLoadTable instead of being taken from the cache.
        if (baseClassID == 16428 || baseClassID == 16616 || baseClassID == 16423) {
            pTable = (IBaseServerTable) pSTable.marshalTable(hContext, id, new RequestLoadTable(0, new CMWarning(), 0, 0, 0));
        } else {
            pTable = pSTable.loadCachedTable(hContext, id);
        }
        // Row 0 of the object table is tried first. A null cell there falls through to the table
        // that owns the attribute, which may also yield null.
        VOCell cell = pTable.getCellValueByAtt(attrID, 0);
        if (cell != null) {
            return cell;
        }

        // get the value from the real table
        int tableId = AgAdminData.getTableId(id, attrID);
        pTable = getTable(tableId).loadCachedTable(hContext, id);
        return pTable.getCellValueByAtt(attrID, 0);
    }

    private int getRevOrVersionNum(IntArray subscriptionIDs) throws CMAppException {
        StringBuffer sqlCmd = new StringBuffer("select rev_number from rev where item in (select ctr_objid from RELATIONSHIP  WHERE SUBSCRIPTION ");
        sqlCmd.append(prepareInClause(subscriptionIDs.size()));
        sqlCmd.append(") and released=1");

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        int rev = -1;
        try {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());
            // JDBC parameters are 1-based. One is bound per subscription ID, matching the
            // placeholders built by prepareInClause.
            int index = 1;
            for (IntIterator iter = subscriptionIDs.iterator(); iter.hasNext();) {
                ps.setInt(index, iter.next());
                index ++;
            }

            rs = ps.executeQuery();
            // Each row overwrites rev, so the last row returned wins. With no ORDER BY, which row
            // that is isn't fixed when several released revisions match; -1 means no row matched.
            while (rs.next()) {
                rev = rs.getInt(1);
            }
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(conn, ps);
        }

        return rev;
    }



    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#getRelationshipsRule(com.jalvono.util.IClientContext,
     *      com.jalvono.util.CMObjectKey, com.jalvono.util.CMObjectKey)
     */
    @Override
    public RelationshipsRule getRelationshipsRule(IClientContext hContext, CMObjectKey ctrObjkey, CMObjectKey effObjkey) throws CMAppException {

        RelationshipsRule rule = new RelationshipsRule(ctrObjkey, effObjkey);
        // When the effective object is external, the rule is built with the two keys swapped, and
        // the external branch below fills the status lists to match that swapped order.
        if (ExternalHelper.isExternalObject(effObjkey.getObjClass())) {
            rule = new RelationshipsRule(effObjkey, ctrObjkey);
        }

        int ctrBaseClass = AgAdminData.getBaseClassID(ctrObjkey.getObjClass());
        int effBaseClass = AgAdminData.getBaseClassID(effObjkey.getObjClass());
        rule.setState(BaseServiceRelationships.getPossibleRelationshipsType(ctrBaseClass, effBaseClass));

        IBaseService service = null;
        service = ServiceLookup.getService(ctrObjkey.getObjClass());
        // Sorting is skipped only for route services that are not also attachment services.
        IDName[] ctrStatus = removeObsoleteEntrys(service.getStatusIDList(hContext, ctrObjkey), (!(service instanceof BaseServiceRoute) || (service instanceof IBaseAttachmentService)));
        CMObjectID objID = findObjectByID(hContext, ctrObjkey, false);

        int subClassID = objID.getSubClass();

        if (ADictionary.isValidClass(subClassID)) {
            int superClassID = AbstractClassObject.getSuperClassID(subClassID);
            if (superClassID == 2000004415) {
                Long lifeCycleStatus = PartFamilyDAO.getInstance().getPartFamilyObjId(ctrObjkey.getObjID());
                ArrayList statusArrayList = new ArrayList();
                // Only family statuses 2000004281 and 2000004282 cause an entry to be left out;
                // any other family status keeps the full list.
                for (int i=0; i<ctrStatus.length; i++) {
                    // leave out the status entry equal to the family's current status
                    if (lifeCycleStatus.longValue() == 2000004281L ? ctrStatus[i].getID() != 2000004281
                            : lifeCycleStatus.longValue() != 2000004282L || ctrStatus[i].getID() != 2000004282) {
                        statusArrayList.add(ctrStatus[i]);
                    }
                }
                IDName[] ret = new IDName[statusArrayList.size()];
                rule.setCtrObjStatusids((IDName[])statusArrayList.toArray(ret));
            } else {
                rule.setCtrObjStatusids(ctrStatus);
            }
        } else {
            rule.setCtrObjStatusids(ctrStatus);
        }

        if (!ExternalHelper.isExternalObject(effObjkey.getObjClass())) {
            service = ServiceLookup.getService(effObjkey.getObjClass());
            IDName[] effStatus = removeObsoleteEntrys(service.getStatusIDList(hContext, effObjkey), (!(service instanceof BaseServiceRoute) || (service instanceof IBaseAttachmentService)));
            rule.setEffObjStatusIds(effStatus);
        } else {
            try {
                IExternalAdapter extAdapter = ExternalAdapterFactory.getExternalAdapter();
                IExternalDeliverableManager extDelManager = extAdapter.getDeliverableManager(extAdapter.getAdminConnection());
                List delivToUpdate = extDelManager.getDeliverables(Collections.singletonList(new CMObjectID(effObjkey)));
                IExternalDeliverable extDel = (IExternalDeliverable) delivToUpdate.get(0);
                // Roles are swapped here: control statuses go into the effective slot and the
                // external workflow statuses into the control slot. This overwrites the control
                // list set above, so these two calls must stay after that block.
                rule.setEffObjStatusIds(ctrStatus);
                rule.setCtrObjStatusids(extDelManager.getExternalStatusIDList(extDel.getWorkflow()));
            } catch (Exception ex) {
                throw new CMAppException(ex);
            }

        }

        return rule;
    }

    /**
     * @param idnames
     * @param needSort
     * @return IDName[]
     */
    private IDName[] removeObsoleteEntrys(IDName[] idnames, boolean needSort) {
        ArrayList list = new ArrayList();
        if (idnames == null)
            return null;
        for (int i = 0; i < idnames.length; i++)
        {
            // Entries of type 1 are dropped. A null array gives null, and an empty one gives an
            // empty array.
            if(idnames[i].getType()!=1)
            {
                if(needSort)
                {
                    String value = idnames[i].getValue().toUpperCase();
                    int j;
                    // Insertion sort on the upper-cased value. Because the scan continues while
                    // the comparison is >= 0, a new entry goes after existing entries with an
                    // equal key, so ties keep input order. Example: "b", "A", "a" yields "A", "a",
                    // "b".
                    for(j = 0; j < list.size() && value.compareTo(((IDName)list.get(j)).getValue().toUpperCase()) >= 0; j++);
                    if(j == list.size())
                    {
                        list.add(idnames[i]);
                    }
                    else
                    {
                        list.add(j, idnames[i]);
                    }
                }
                else
                    list.add(idnames[i]);
            }
        }
        IDName ret[] = new IDName[list.size()];
        return (IDName[])(IDName[])list.toArray(ret);
    }

    @Override
    public boolean isObjectExistInView(int viewId, int effObjID, int ctrlObjID) throws CMAppException
    {
        boolean exists = false;
        try
        {
            exists = getObjectDAO().isObjectExistInView(viewId, effObjID, ctrlObjID);
        }
        catch (Exception se)
        {
            // Any failure is printed and reported as false, so a lookup error looks the same to
            // the caller as the object not being in the view.
            se.printStackTrace();
        }
        return exists;
    }

    @Override
    public IBaseClientTable getFileListByObjectId(IClientContext ctx, CMObjectID ID) throws CMAppException {
        // The service is the one registered for the class of ID, which may differ from this one.
        // Its file table must be a BaseServiceAttachment.
        IBaseService service = ServiceLookup.getService(ID);
        BaseServiceAttachment sTable = (BaseServiceAttachment)service.getFileTable();
        return (IBaseClientTable)sTable.loadCachedTable(ctx, ID);
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#getTableContents(com.jalvono.util.IClientContext,
     *      com.jalvono.util.CMObjectID, com.jalvono.pc.cmserver.request.RequestLoadTable)
     */
    @Override
    public IBaseClientTable getTableContents(IClientContext hContext, CMObjectID objID, RequestLoadTable request) throws CMAppException {
        BaseServiceTable pTable = getTable(request.getTableID());
        if (pTable == null) {
            throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }

        // The table ID is checked before the privilege, so an unknown table reports an internal
        // error even to a caller without privilege 11.
        if (!hasPriv(hContext, objID, 11, 0, 0, 0)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }


        IBaseClientTable table = pTable.getContents(hContext, this, objID, request);
        VOTableColumnInfo cInfo = table.getColumnInfo();
        VOTableColumnInfo processedAdminInfo = processAdminInfo(hContext, objID, cInfo, request.getTableID());
        // This is an identity comparison: the loaded table is returned unchanged only when
        // processAdminInfo hands back the same object.
        if (cInfo == processedAdminInfo) {
            return table;
        }

        // rebuild the table with the columns of the processed admin info
        int[] attIDs = cInfo.getAttIDList();
        IBaseServerTable newTable = ((IBaseServerTable) table).copyCat();
        newTable.setColumnInfo(processedAdminInfo);
        int[] newFormatColumns = processedAdminInfo.getAttIDList();
        VOTableColumnEditInfo newEditInfo = getFormatedColumEidtInfo(hContext, objID, newFormatColumns, table.getColumnEditInfo());
        newTable.setColumnEditInfo(newEditInfo);
        ((VOTable)newTable).setNumberVisibleClientColumen(newFormatColumns.length);

        IBaseRow row = null;
        for (Iterator iter = table.getIterator(); iter.hasNext();) {
            row = (IBaseRow) iter.next();
            if (row == null) {
                continue;
            }
            // Each row is reordered from the old attribute order in attIDs to the new column list;
            // null rows are dropped.
            row = row.getVORow().formatColumn(newFormatColumns, attIDs);
            newTable.appendRow(row.getVORow());
        }
        return (IBaseClientTable) newTable;
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#getTableSize(com.jalvono.util.IClientContext,
     *      com.jalvono.util.CMObjectID, com.jalvono.pc.cmserver.request.RequestLoadTable)
     */
    @Override
    public int getTableSize(IClientContext hContext, CMObjectID objID, RequestLoadTable request) throws CMAppException {
        BaseServiceTable pTable = getTable(request.getTableID());
        if (pTable == null) {
            throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }
        if (!hasPriv(hContext, objID, 11, 0, 0, 0)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        return pTable.getSize(hContext, this, objID, request);
    }



    @Override
    public Object executeScript(IClientContext hContext, int type, String script,
                                Map params) throws CMAppException {
        // The default does nothing and returns null.
        return null;
    }

    @Override
    public Map getAvailableValues(IClientContext hContext, CMObjectID objectId, int tableIndex, int rowId,
                                  int[] attrIds) throws CMAppException {
        // The default rejects every call with a bad-table-ID error; services that support
        // available values override this.
        throw new CMAppException(312, PCMessagesI18N.AGILE_BAD_TABLEID);
    }

    protected ADTabNode getTabNodeBySubclassAndTabID(int subClass, int tabID)
        throws CMAppException {
        List tabList = null;
        try {
            tabList = LicenseManager.getLicensedTabNodes(subClass);
        } catch (AdminException e) {
            throw new CMAppException(e);
        }
        if (tabList != null) {
            Iterator itr = tabList.iterator();
            while (itr.hasNext()) {
                ADTabNode tab = (ADTabNode) itr.next();
                if (tab == null) {
                    continue;
                }
                // A tab matches on its own ID or on the ID it inherits. The first match in the
                // licensed list is returned, and null comes back when nothing matches or the list
                // is null.
                if (tab.getID() == tabID || tab.getInherit() == tabID) {
                    return tab;
                }
            }
        }
        return null;
    }

    protected void doPostDeleteRO(IClientContext hContext, RequestRO request) throws CMAppException {

        CMObjectID ctrlObjectID = request.getRelatedObj();
        // The follow-up runs on the related object's service, not on this one. External related
        // objects get no follow-up.
        if (!ExternalHelper.isExternalObject(ctrlObjectID)) {
            IBaseService service = ServiceLookup.getService(ctrlObjectID);
            service.doAdditionalPostDeleteRO(hContext, ctrlObjectID, request);
        }
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#doAdditionalPostDeleteRO(com.jalvono.util.IClientContext,
     *      com.jalvono.util.CMObjectID, com.jalvono.pc.cmserver.request.RequestRO)
     */
    @Override
    public void doAdditionalPostDeleteRO(IClientContext hContext, CMObjectID cmObjID, RequestRO request)
        throws CMAppException {
        return;
    }

    @Override
    public IBaseClientTable marshalBOFileVersionsTable(IClientContext hContext, CMObjectID objID,
            RequestLoadAttachmentTable request,BOFileVersionsInfo versionsInfo) throws CMAppException {
            IBaseAttachmentService service =
                        (IBaseAttachmentService) ServiceLookup.getService(6145);
            return service.marshalBusinessObjVersionsTable(hContext, objID, request,versionsInfo);
    }
    /**
     * Validates the import data before writing.
     *
     * @param context
     * @param object
     * @param request
     * @param pid
     */
    @Override
    public void validateImportData(IClientContext context, CMObjectID object, RequestRow request, int pid)
            throws CMAppException {

    }

    /**
     * Does nothing here; services that need a links flag override this method.
     */
    @Override
    public void addLinksFlag(CMObjectID relatedID) throws CMAppException {
        return;
    }

    /**
     * Does nothing here; services that need a links flag override this method.
     */
    @Override
    public void deleteLinksFlag(IClientContext hContext, CMObjectID relatedID) throws CMAppException {
        return;
    }


    @Override
    public String[] getValuesByAtt(IClientContext context, CMObjectID object, int attID,
            CMObjectID changeID, CMObjectID siteID) throws CMAppException {
        return BaseUtil.getValuesByAtt(context, object, attID);
    }

    /**
     * Default validation method. We check for general checks just to determine if batch edit would be
     * allowed on this attribute for the objects.
     *
     * @param context
     * @param object
     * @param request
     * @throws BatchException
     * @throws CMAppException
     */
    protected void validateUpdateBatch(IClientContext context, CMObjectID object, RequestRow request)
            throws CMAppException, BatchException {

        // The context revision is switched to the request's revision for the checks below. keepRev
        // holds the caller's value, which is put back after the duplicate-name check.
        CMObjectID keepRev = context.getRevForPart();
        context.setRevForPart(request.getRevision());

        BatchException be = new BatchException();
        // These run first and throw their own errors, so an invalid value ends the method before
        // any modify check.
        validateObjectState(context, object, request);
        validateValuesBatch(context, object, request);

        int[] attIds = request.getDirtyAttrIDs();
        if (attIds == null) {
            return;
        }

        String[] dirtyValues = request.getDirtyValues();
        CMObject  cmobject = new CMObject(context, object,request,request.getPID());
        boolean skipModifyPrivCheck = request.isSkipModifyPrivCheck();

        BaseRow row = null;
        // For class 6000, table 1, the cached row with the request's row ID is looked up so the
        // modify check can be made per row. If no row matches, canModify is used instead.
        if (object.getObjClass() == 6000 && request.getTableID() == 1) {
            IBaseCache icache = ObjectAgent.getObjectCache(context, object.getKey());
            IBaseServerTable cTable = icache.loadTable(context, request.getTableID());
            for (Iterator iter = cTable.getIterator(); iter.hasNext();) {
                BaseRow tempRow = (BaseRow) iter.next();
                if (tempRow.getID() == request.getRowID()) {
                    row = tempRow;
                    break;
                }
            }
        }

        for (int i = 0; i < attIds.length; i++) {
            int attId = attIds[i];
            String value = dirtyValues[i];
            try {
                boolean flag = false;
                if (row != null &&  object.getObjClass() == 6000 &&
                    request.getTableID() == 1) {
                    CMObjectRow cmRow = new CMObjectRow(context, object, row);
                    flag = BaseUtil.canModifyOnAI(context, cmobject, cmRow, attId);
                } else {
                    flag = canModify(context, cmobject, attId);
                }
                // Attribute 3622 is also allowed when privilege 16 is held on the object.
                if (!flag && attId == 3622) {
                    flag = context.hasPrivilege(16, object);
                }
                // These attributes, and any the subclass exempts through skipAttrFromModifyCheck,
                // are never refused here.
                if (skipModifyPrivCheck || skipAttrFromModifyCheck(attId) || attId == 4047 ||
                        attId == 4863 || attId == 7312 ||
                        attId == 7311 || flag) {
                    continue;
                } else if (object.getObjClass() == 4 || object.getObjClass() == 5){

                    CMAppException cme = new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
                    throw cme;

                } else {
                CMAttInfo attr = AgAdminData.getClassAttribute(context, object.getSubClass(), attId);
                String attName = attr.getAttName();

                CMAppException cme;
                if(attId == 8074 || attId == 8019){
                    cme = new CMAppException(407, PCMessagesI18N.APDM_CANNOT_UPDATE_REPORT_ATT, attName);
                }else{
                     String displayValue = CellValueBuilder.resolve(context, attr, value);
                     cme = new CMAppException(407, PCMessagesI18N.APDM_CANNOT_UPDATE_ATT, attName, displayValue);
                }
                throw cme;
                }
            } catch (CMAppException e) {
                // Each refusal is added to the batch and the loop goes on, so all refused
                // attributes are reported together.
                getTable(request.getTableID()).addToBatch(context, object, be, e, null, request.getRowID(), null );
                e.setAttInfo(attId);
                e.setOptions(context);
            }
        }

        checkDuplicateName(context, object, request);
        context.setRevForPart(keepRev);
        // The batch is thrown only if it collected at least one error.
        if (be.iterator().hasNext()) {
            throw be;
        }
    }


    /**
     * Default method for validation of attribute validity. Checks whether attribute is valid.
     *
     * @param context
     * @param objectID
     * @param request
     * @throws BatchException
     * @throws CMAppException
     */
    @Override
    public void validateValuesBatch(IClientContext context, CMObjectID objectID, RequestRow request)
            throws BatchException, CMAppException {

        int[] attIds = request.getDirtyAttrIDs();
        if (attIds == null) {
            return;
        }

        BatchException be = new BatchException();
        String[] dirtyValues = request.getDirtyValues();

        int subClassAttID = getClassTypeAttID();

        for (int i = 0; i < attIds.length; i++) {
            int attId = attIds[i];
            try {
                // a change of the subclass is validated separately
                if (attId == subClassAttID) {
                    // A subclass change is checked here, and the attribute then still goes through
                    // the checks below.
                    validateChangeSubClass(context, objectID, request);
                }
                CMAttInfo attr = AgAdminData.getClassAttribute(context, objectID.getSubClass(), attId);
                // Attributes the object's subclass does not define are skipped.
                if (attr == null) {
                    continue;
                }

                if (dirtyValues[i] == null) {
                    // A null value fails only for a required attribute that
                    // skipAttrFromRequiredCheck does not exempt.
                    if (attr.isRequired() && (!skipAttrFromRequiredCheck(attId))) {
                        throw new CMAppException(342, PCMessagesI18N.APDM_MISSINGFIELDS, attr.getAttQualifiedName());
                    }
                    // this would be valid
                    continue;
                }

                int dataType = attr.getDataType();
                // Data type 3 must parse as a double and not exceed 1E126. For example, "abc" is
                // refused with 584 and "1E127" with 20166.
                if (dataType == 3) {
                    double value = 0.0;
                    try {
                        value = Double.parseDouble(dirtyValues[i]);
                    } catch (NumberFormatException e) {
                        throw new CMAppException(584,
                                PCMessagesI18N.APDM_ATTR_INVALID_VALUE, dirtyValues[i], attr.getAttName());
                    }
                    if (value > 1E126) {
                        throw new CMAppException(20166,
                                PCMessagesI18N.ADMIN_MAX_VALUE_NUMERIC, dirtyValues[i]);
                    }
                }

                String value = validateAttValue(context, objectID, attId, dirtyValues[i], request);
                // For data type 0, the value returned by validateAttValue replaces the entry in
                // dirtyValues; other types keep the value as sent.
                if (dataType == 0) {
                    dirtyValues[i] = value;
                }
            } catch (CMAppException e) {
                getTable(request.getTableID()).addToBatch(context, objectID, be, e, null, request.getRowID(), null  );
                e.setAttInfo(attId);
            }
        }

        // customValidation runs even when errors were collected, before the batch is thrown. It is
        // skipped when there are no dirty attributes.
        customValidation(context, objectID, request);
        if (be.iterator().hasNext()) {
            throw be;
        }
    }

}
