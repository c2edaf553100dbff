/*
 * Serves manufacturer part objects: it maps table indexes 0 to 14 to the sub-table services built
 * in the constructor, and it applies the rules for deleting, undeleting, saving, naming and
 * privileges before handing the work to BasePartService. A part can be tied to a part family
 * through the cell of attribute 2000004417 and to item groups through the IDs in attribute
 * 2000008566. Deletes, undeletes, saves and the delete checks all read or update that shared
 * state. Names are built as "mfrName::partNumber" from attributes 1647 and 1648, and the same form
 * is used for duplicate checks, save-as and error messages. Further methods handle history
 * records, compliance and substance rollups, the preview pane and thumbnails, mostly by delegating
 * to DAOs and utility classes.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADPreference;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.value.APDMQuickSortMultiDirs;
import com.jalvono.common.client.value.APDMQuickSortTableMultiDirs;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.PreviewVO;
import com.jalvono.common.client.value.RelationshipsRule;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellMultiThumbnailID;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.common.client.value.VOCellThumbnailID;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.attachment.ThumbnailDAO;
import com.jalvono.pc.cmserver.attachment.ThumbnailObject;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.AttachmentUtil;
import com.jalvono.pc.cmserver.base.BasePartService;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.BaseWhereUsedRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMObjectRowExt;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.VOTableBaseAttachment;
import com.jalvono.pc.cmserver.item.ItemUtil;
import com.jalvono.pc.cmserver.partfamily.IPartFamilyService;
import com.jalvono.pc.cmserver.partfamily.PartFamilyContentDAO;
import com.jalvono.pc.cmserver.price.IPriceService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRefreshThumbnail;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.util.ExpandTreeUtil;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pgc.materialdeclaration.MaterialDeclarationDAO;
import com.jalvono.pgc.rollup.ComponentPartRollup;
import com.jalvono.pgc.rollup2.complianceRollup.MfrPartComplianceRollup;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.LongArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.viewer.thumbnail.ThumbnailID;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * MfrPartService is responsible for creating and deleting MfrParts, also for getting fields from the database.
 */
public class MfrPartService extends BasePartService implements IMfrPartService {
	/**
	 * Sub-table services, one per table index. getTable exposes most of them by the indexes used
	 * throughout this class; getTableCtr must stay equal to the number of getTable cases.
	 */
	private MfrPartServiceRow m_mfrPartRow = new MfrPartServiceRow();
	private MfrPartServiceP2 m_mfrPartP2 = new MfrPartServiceP2();
	private MfrPartServiceP3 m_mfrPartP3 = new MfrPartServiceP3();
	private MfrPartServiceWhere m_mfrPartWhere = new MfrPartServiceWhere();
	private MfrPartServiceWherePend m_mfrPartWherePend = new MfrPartServiceWherePend();
	private MfrPartServiceAttachment m_mfrPartAttachment;
	private MfrPartServiceHistory m_mfrPartHistory = new MfrPartServiceHistory();
	private MfrPartServicePrice m_mfrPartPrice;
	private MfrPartServiceSubstance m_mfrPartSubstance;
	/**
	 * Not returned by getTable; canDelete and canIDoThis read this material declaration table
	 * directly to decide whether the part may be deleted.
	 */
	private MfrPartServiceMaterialDeclaration m_mfrPartMDO;
	private MfrPartServiceASL m_mfrPartASL;
	private MfrPartServiceCompliance m_mfrPartCompliance;
	private MfrPartServicePendingComposition m_mfrPartPendingComposition;
	private MfrPartServiceReleasedComposition m_mfrPartReleasedComposition;
	private MfrPartServiceMaterialSubstance m_mfrPartMaterialSubstance;
	private MfrPartServicePerPartSubstance m_mfrPartPerPartSubstance;
	private MfrPartServiceRelationships m_mfrPartRelationships;

	/**
	 * Constructs this object
	 */
	public MfrPartService() {
		// The object DAO is set after every sub-table service has been built.
		m_mfrPartAttachment = new MfrPartServiceAttachment();
		m_mfrPartPrice = new MfrPartServicePrice();
		m_mfrPartSubstance = new MfrPartServiceSubstance();
		m_mfrPartMDO = new MfrPartServiceMaterialDeclaration();
		m_mfrPartASL = new MfrPartServiceASL();
		m_mfrPartCompliance = new MfrPartServiceCompliance();
		m_mfrPartReleasedComposition = new MfrPartServiceReleasedComposition();
		m_mfrPartPendingComposition = new MfrPartServicePendingComposition();
        m_mfrPartMaterialSubstance = new MfrPartServiceMaterialSubstance();
        m_mfrPartPerPartSubstance = new MfrPartServicePerPartSubstance();
		m_mfrPartRelationships = new MfrPartServiceRelationships();
		setObjectDAO(MfrPartDAO.getInstance());
	}

    /**
     * When the title row has a part family cell with an ID above zero, the matching row in the
     * part family content table (table 7 of that service) is hidden before the base delete runs. A
     * soft delete sets visibility 0 and a hard delete sets -1. For example, a soft delete of a
     * part whose family ID is 12 sets visibility 0 on the content row for family 12.
     */
    protected boolean doDeleteObject(IClientContext hContext, CMObjectID objectID, CMWarning warningMask, boolean softDelete, TransactionInfo tInfo) throws CMAppException {
        BaseRow titleRow = getTable(0).getRow(hContext, objectID, objectID.getObjectID());
        VOTableColumnInfo cInfo = titleRow.getColumnInfo();
        // findColumn returns a negative index when the title table has no part family column, and
        // then the family step is skipped entirely.
        if (cInfo.findColumn(2000004417) >= 0)
        {
            if (titleRow.getCellValueByAtt(2000004417) != null && titleRow.getCellValueByAtt(2000004417).getID() > 0)
            {
                int pfID = titleRow.getCellValueByAtt(2000004417).getID();
                int visible = 0;
                if (softDelete == false)
                    visible = -1;
                ((PartFamilyContentDAO)(IPartFamilyService.INSTANCE.getTable(7).getTableDAO())).
                    setRowVisible(hContext, objectID, pfID, visible);

                // The cached content table of the part family object is dropped, so its next read
                // reflects the new visibility instead of a stale copy.
                ObjectAgent.invalidateTable(new CMObjectID(2000004409, pfID), 7);
            }
        }
        if(softDelete)
        {
            // Only soft deletes get a history record (action code 11); a hard delete writes no
            // history here.
            m_mfrPartHistory.appendHistory(hContext, objectID, 11, 0, null, null, null, null, tInfo);
        }
        return super.doDeleteObject(hContext, objectID, warningMask, softDelete, tInfo); 
    }

	/**
	 * Writes history action 12 and runs the base undelete before reading the title row. If the
	 * part has a part family, its content row is made visible again with value 1, which reverses
	 * the 0 or -1 set by doDeleteObject.
	 */
	public void doUndeleteObject(IClientContext hContext, CMObjectID objID, CMWarning warningMask, TransactionInfo tInfo) throws CMAppException {
		m_mfrPartHistory.appendHistory(hContext, objID, 12, 0, null, null, null, null, tInfo);
		super.doUndeleteObject(hContext, objID, warningMask, tInfo);
		BaseRow titleRow = getTable(0).getRow(hContext, objID, objID.getObjectID());
		VOTableColumnInfo cInfo = titleRow.getColumnInfo();
		if (cInfo.findColumn(2000004417) >= 0)
		{
			if (titleRow.getCellValueByAtt(2000004417) != null && titleRow.getCellValueByAtt(2000004417).getID() > 0)
			{
				int pfID = titleRow.getCellValueByAtt(2000004417).getID();
				((PartFamilyContentDAO)(IPartFamilyService.INSTANCE.getTable(7).getTableDAO())).
					setRowVisible(hContext, objID, pfID, 1);

				// Invalidates the part family's content table cache, as doDeleteObject does.
				ObjectAgent.invalidateTable(new CMObjectID(2000004409, pfID), 7);
			}
		}
	}
	
    /**
     * For the length of the base update, the context carries the revision named in the request;
     * the previous value is put back once the base update returns.
     */
    @SuppressWarnings("rawtypes")
    protected IBaseRow doUpdateRow(IClientContext hContext, CMObjectID objID, RequestRow request, BaseRow workRow) throws CMAppException  
    { 
    	CMObjectID keepRev = hContext.getRevForPart();        
        hContext.setRevForPart(request.getRevision());
        
        // Edits to an external composition (composition type 4) skip the modify privilege check
        // inside the base update.
        if(isExternalComposition(hContext, objID, request)) {
        	request.setSkipModifyPrivCheck(true);
        }
        
        IBaseRow row = super.doUpdateRow(hContext, objID, request, workRow);
        hContext.setRevForPart(keepRev);
        return row;
    }

    
    /**
     * Name of the base database table for manufacturer parts; hasDeletedMfr queries the same
     * table.
     */
    public String getBaseTableDBName()
    {
        return "MANU_PARTS";
    }

    /**
     * An MfrPart cannot be soft deleted while it is used in an item, a material declaration,
     * a part family or an item group, or while it has prices.
     */
    protected boolean canDelete(IClientContext hContext, CMObjectID objID, CMWarning warning, boolean softDelete) throws CMAppException
    {
        // Hard deletes pass this check without any of the usage tests below.
        if (!softDelete)
        {
        	return true;
        }

        // soft delete
        boolean bDiscPriv = ServiceConfig.getDiscPrivSetting();
        // A non-null result means at least one where-used row exists. The returned value is shown
        // in the error message as the item number.
        String itemNumber = alreadyUsed(hContext, objID, null);
        if (itemNumber != null)
        {
            CMObjectID item = findObjectByNumber(hContext, 901, itemNumber, false);
            // When the discovery privilege setting is on and the user lacks privilege 23 on the
            // using item, the message shows the localized NO_PRIV text instead of the item number.
            itemNumber = bDiscPriv && !hContext.hasPrivilege(23, item) ? hContext.getMessageText("NO_PRIV")
                    : itemNumber;
            throw new CMAppException(451, PCMessagesI18N.APDM_MFRPARTUSED,
                            AgAdminData.getClassName(hContext, objID.getSubClass()), getObjectName(hContext, objID),
                            AgAdminData.getClassName(hContext, item.getSubClass()), itemNumber);
        }
        
        // Only a material declaration row whose 2000001431 cell is non-null blocks the delete;
        // rows with a null cell in that column are ignored.
        IBaseServerTable mdoTable = m_mfrPartMDO.loadCachedTable(hContext, objID);
        int rowCtr = mdoTable.getRowCtr();
        for (int i = 0; i < rowCtr; i++)
        {
            if (mdoTable.getCellValueByAtt(2000001431, i) != null)
            {
                throw new CMAppException(90090, PCMessagesI18N.APDM_MFRPARTUSEDINMDO);
            }
        }
        
        // Check whether the part has PF association.
        IBaseServerTable tbTable = m_mfrPartRow.loadCachedTable(hContext, objID);
        int col = tbTable.findColumn(2000004417);
        // -1 means no family; it stays -1 when the column is missing or the cell ID is not
        // positive.
        int pfID = -1;
        if (col > 0)
        {
            VOCell pfCell = tbTable.getCellValueByCol(col, 0);
            if (pfCell != null && pfCell.getID() > 0)
            {
                pfID = pfCell.getID();
            }
        }
        if (pfID > 0)
        {
            // Builds the error text from the part's subclass name, its "mfrName::partNumber" name,
            // the part family's subclass name and the value of 2000004284 read from the family
            // object.
            String subClassName = ADNode.getNodeByID(objID.getSubClass()).getName();
            IMfrPartService srv = IMfrPartService.INSTANCE;
            IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, objID);
            String mfrName = tbl.getValueByAtt(1647, 0);
            String mfrPartNumber = tbl.getValueByAtt(1648, 0);
            String combineName = mfrName + "::" + mfrPartNumber;
            IPartFamilyService pfSvc = IPartFamilyService.INSTANCE;

            // The family object is looked up under class 2000004415 with the ID taken from the
            // part's cell.
            CMObjectID pfObjID = pfSvc.findObjectByID(hContext, 2000004415, pfID);
            String pfSubClassName = ADNode.getNodeByID(pfObjID.getSubClass()).getName();
            IBaseServerTable tblPF = srv.getTable(0).loadCachedTable(hContext, pfObjID);
            String pfName = tblPF.getValueByAtt(2000004284, 0);
            throw new CMAppException(90215, PCMessagesI18N.PGC_DELETE_PART_WITH_PF_COMMODITY,
                            subClassName, combineName, pfSubClassName, pfName);
        }

        // Check whether the part belongs to an item group.
        col = tbTable.findColumn(2000008566);
        if (col > 0)
        {
            VOCell igCell = tbTable.getCellValueByCol(col, 0);
            // A part counts as belonging to an item group only when the cell holds at least one
            // ID; an empty or null ID array lets the delete continue.
            if (igCell != null && igCell.getIDs() != null && igCell.getIDs().length > 0)
            {
                String subClassName = ADNode.getNodeByID(objID.getSubClass()).getName();
                IMfrPartService srv = IMfrPartService.INSTANCE;
                IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, objID);
                String mfrName = tbl.getValueByAtt(1647, 0);
                String mfrPartNumber = tbl.getValueByAtt(1648, 0);
                String combineName = mfrName + "::" + mfrPartNumber;
                String igAttName = ADNode.getNodeByID(2000008566).getName();
                throw new CMAppException(1073, PCMessagesI18N.APDM_ERROR_DELETE_PART_WITH_ITEMGROUP,
                                subClassName, combineName, igAttName);
            }
        }
        // there must be no data in the part prices table:
        if (m_mfrPartPrice.getRowCtr(hContext, objID) != 0)
        {
            // Any price row at all (count not zero) blocks the soft delete.
            throw new CMAppException(376, PCMessagesI18N.APDM_OBJALREADYINUSE);
        }
        return true;
    }

	/**
     * @param hContext, Handle to the request context
     * @param mfrPart, MfrPart to check if used
     * @param except, object to skip
     * @return String, null if not used, otherwise the value of the first matching where-used row
     * @throws CMAppException
     */
    private String alreadyUsed(IClientContext hContext, CMObjectID mfrPart, CMObjectID except) throws CMAppException
    {
        // Walks the cached where-used table and stops at the first row whose object ID differs
        // from except; with except null, that is the first row. For example, with rows for objects
        // 5 and 7 and except object 5, the value from row 7 is returned.
        IBaseServerTable table = m_mfrPartWhere.loadCachedTable(hContext, mfrPart);

        if (table.getRowCtr() == 0)
        {
            return null;
        }

        Iterator iter = table.getIterator();
        BaseWhereUsedRow pRow = null;
        boolean found = false;
        while (iter.hasNext())
        {
            pRow = (BaseWhereUsedRow)iter.next();
            if (except == null || pRow.getObjID() != except.getObjectID())
            {
                found = true;
                break;
            }
        }

        if (!found)
        {
            return null;
        }

        // Reads attribute 2252 from the row found; the canDelete message uses it as the using
        // item's number.
        return (pRow.getValueByAtt(2252));
    }

    /**
     * @param hContext Handle to the request context
     * @param objID ID of the object we want to get the value for
     * @return the part number (without manufacturer name)
     * @throws CMAppException
     */
    private String getPartNumber(IClientContext hContext, CMObjectID objID) throws CMAppException
    {
        // Reads attribute 1648, which getNameAttID also returns as the name attribute.
        return super.getAttrValue(hContext, objID, 1648);
    }

	/**
	 * Returns a new object, with a new name
	 * 
	 * @param ctx
	 * @param oldPartId
	 * @param request
	 * @return CMObjectID
	 * @throws CMAppException
	 */
	public CMObjectID saveAs(IClientContext ctx, CMObjectID oldPartId, RequestSaveAs request) throws CMAppException {
        // get new mfr part ID.
        String strNumber = request.getNewName();
        // The new name must contain "::". For example, "M1::P-100" splits into manufacturer "M1"
        // and part number "P-100"; a name without "::" fails with object not found.
        int pos = strNumber.indexOf("::");
        if (pos == -1){
            throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
        }

        // validate part number
        String partNumber = strNumber.substring(pos + 2);
        if (partNumber == null || partNumber.trim().length() == 0){
            throw new CMAppException(450, PCMessagesI18N.APDM_MFRPARTNUMBERNOTSET);
        }

        // validate mfr
        CMObjectID mfrObj = null;
        String mfrName = strNumber.substring(0, pos);
        // Lookup errors are swallowed, so a manufacturer that cannot be found does not stop the
        // save-as. Only a manufacturer that is found and marked deleted raises error 862.
        try {
            mfrObj = findObjectByNumber(ctx, 1435, mfrName, true);
        } catch (CMAppException e) { /*skip any exception */}
        if (mfrObj != null && mfrObj.isDeleted()){
            throw new CMAppException(862, PCMessagesI18N.APDM_HASDELETEDMFR_SAVEAS, strNumber);
        }
        
        // validate mfr part number
        if (partNumber == null || partNumber.trim().length() == 0){
            throw new CMAppException(450, PCMessagesI18N.APDM_MFRPARTNUMBERNOTSET);
        }

        // call super class to create new mfr part.
        CMObjectID newPartId = super.saveAs(ctx, oldPartId, request);

        //copy price break info
        IPriceService.INSTANCE.saveAsPrices(ctx, oldPartId, newPartId, partNumber, request.getWarningMask(), null, request.getAttachmentPrefs(), true);
        //copy image file to coverpage
        RequestRefreshThumbnail requestLoad = new RequestRefreshThumbnail();
        requestLoad.setSetupThumbnail(true);
        refreshThumbnail(ctx, newPartId, requestLoad);

        // Queued transaction work is processed before the new object is looked up again by key, so
        // the ID returned comes from that fresh lookup rather than straight from super.saveAs.
        ctx.processTransactionInfo();
        newPartId = findObjectByID(ctx, newPartId.getKey(), false);

        return newPartId;
    }

    /**
     * Resets defaults on the title table (0) and on page two (4) and page three (5), the same
     * indexes returned by getPageTwoTable and getPageThreeTable.
     */
    public void resetDefaultValues(IClientContext hContext, CMObjectID objID) throws CMAppException
    {
        resetTableDefaultValues(hContext, objID, 0);

        resetTableDefaultValues(hContext, objID, 4);
        resetTableDefaultValues(hContext, objID, 5);
    }

    /**
     * A missing default becomes an empty string, so callers never get null.
     */
    private String getDefaultValue(IClientContext hContext, CMObjectID objID, int attrID)
    {
        CMAttInfo att = super.getAttInfo(hContext, objID, attrID);
        String strDefault = att.getDefaultValue();
        if (strDefault == null)
        {
            strDefault = "";
        }
        return strDefault;
    }

    /**
     * Turns the attribute's default text into its selection ID through the same attribute info.
     */
    private int getSelectionID(IClientContext hContext, CMObjectID objID, int attrID)
    {
        String selectionStr = getDefaultValue(hContext, objID, attrID);
        CMAttInfo att = super.getAttInfo(hContext, objID, attrID);
        return att.getSelectionID(selectionStr);
    }

    /**
     * This function loads a table from the database and returns an VO Table
     */
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID mfrID, RequestLoadTable request)
    		throws CMAppException {
    	// The table is returned only after both privilege checks pass. The first check needs
    	// privilege 23 on the part, and the later hasPriv check needs action 11.
    	boolean srvCode = false;

		if (!hContext.hasPrivilege(23, mfrID))
		{
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
		
    	int tableID = request.getTableID();
        BaseServiceTable pTable = getTable(tableID);
        request.getStartAt();
        request.getRange();
        // getTable returns null for an unknown index, which is reported as an internal error
        // before the range check against getTableCtr.
        if (pTable == null)
        {
            throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }
        if (tableID >= getTableCtr())
        {
            throw new CMAppException(312, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }

        if(!hasPriv(hContext, mfrID, 11, 0, 0, 0))
        {
        	throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        srvCode = true;

        if (srvCode)
        {
            IBaseServerTable cTable = (IBaseServerTable)pTable.marshalTable(hContext, mfrID, request);
            // Option 1 asks for per-column edit information to be added to the marshalled table.
            if (request.getOptions() == 1)
            {
                buildTableColumnEditInfo(hContext, mfrID, cTable, request);
            }
            // The writable flag comes from isTableWritable, so it depends on privilege 9 and on
            // the part family association.
            cTable.setTableWritable(isTableWritable(hContext, mfrID, tableID, null, null));
            return (IBaseClientTable) cTable;
        } else {
        	return null;
        }
    }

	/**
	 * Tables -1, 1, 3, 7 and 10 to 14 are not copied during save-as; every other index, for
	 * example 0, 2 or 6, returns true.
	 */
	public boolean needSaveAs(int tableID) {
		boolean needSaveAs = true;
        switch (tableID)
        {
        case -1:
        case 1:
        case 3:
        case 7:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        	needSaveAs = false;
        	break;
        }
        return needSaveAs;
	}
	
	/**
	 * Fixed mapping from table index to sub-table service. Any index outside 0 to 14 returns null.
	 */
	public BaseServiceTable getTable(int tableID)
    {
        switch (tableID)
        {
        case 0:
            return m_mfrPartRow;
        case 1:
            return m_mfrPartWhere;
        case 2:
            return m_mfrPartAttachment;
        case 3:
            return m_mfrPartHistory;
        case 4:
            return m_mfrPartP2;
        case 5:
            return m_mfrPartP3;
        case 6:
            return m_mfrPartPrice;
        case 7:
            return m_mfrPartPerPartSubstance;
        case 8:
            return m_mfrPartCompliance;
        case 9:
            return m_mfrPartASL;
        case 10:
            return m_mfrPartReleasedComposition;
        case 11:
            return m_mfrPartMaterialSubstance;
        case 12:
            return m_mfrPartSubstance;
        case 13:
            return m_mfrPartWherePend;
        case 14:
        	return m_mfrPartRelationships;
        default:
            return null;
        }
    }
	
	
    public boolean isTableWritable(IClientContext hContext, CMObjectID id, int table, CMObjectID dummy1, CMObjectID dummy2) throws CMAppException
    {
        // Without privilege 9 on the part, no table is writable.
        if (!hContext.hasPrivilege(9, id))
            return false;

        boolean result;
        switch (table)
        {
        case 0:
        case 2:
        case 4:
        case 5:
        case 8:
        case 9:
        case 14:
        	result = true;
            break;
            
        case 7:
			// The per-part substance table (7) and the released composition table (10) are
			// writable only while the part has no part family.
			result = !m_mfrPartRow.hasPartFamily(hContext, id);
            break;
        case 10:
			result = !m_mfrPartRow.hasPartFamily(hContext, id);
            break;
        // Where-used, history, price, material substance, substance and pending where-used tables
        // (1, 3, 6, 11, 12 and 13) are read-only.
        default:
            result = false;
            break;
        }
        return result;
    }
    
   /**
    * Rejects composition changes on a part that belongs to a part family, unless the composition is external.
    */
	protected void validateObjectState(IClientContext context, CMObjectID object, RequestRow request) throws CMAppException {
		int tableId = request.getTableID();
		
		// The family test runs for every request. Only the composition tables (10 and 7) are
		// restricted, and an external composition is exempt.
		if(m_mfrPartRow.hasPartFamily(context, object) && (tableId == 10 ||
				tableId == 7)) {
			if(!isExternalComposition(context, object, request)) {
				String partName = (getNumber(context, object));
				throw new CMAppException(90218, 
	    			PCMessagesI18N.PGC_IMPORTCOMPOSITIONFAIL_PART_HAS_PF_ASSOCIATION, partName);
			}
		}
		// The base state checks run only when no exception was thrown above.
		super.validateObjectState(context, object, request);
	}

	/**
	 * Works in two stages: the switch decides whether the action can apply to this part at all,
	 * and a positive result must then pass hasPriv for the same action. Actions 45, 60 and 61
	 * return directly and skip that final check.
	 */
	public boolean canIDoThis(IClientContext hContext, CMObjectID id, CMObjectID nullID, int action) throws CMAppException{
		boolean result = false;
        switch (action)
        {
        // default allowed actions
        case 5:
        case 6:
        case 9:
        case 10:
        case 11:
        case 12:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 21:
        case 22:
        case 23:
        case 24:
        case 26:
        case 30:
        case 31:
        case 33:
        case 34:
        case 35:
        case 41:
        case 42:
            result = true;
            break;

        case 7:
        	IBaseServerTable mdoTable = m_mfrPartMDO.loadCachedTable(hContext, id);
        	// Action 7 needs an empty material declaration table. Unlike canDelete, any row counts
        	// here, whatever its cell values.
        	result = mdoTable.getRowCtr() <1;
        	if(result)
        	{
        		// not allowed while the part belongs to an item group
        		IBaseServerTable tbTable = m_mfrPartRow.loadCachedTable(hContext, id);
	        	int col = tbTable.findColumn(2000008566);
	        	if (col > 0)
	        	{		    
	        		VOCell igCell = tbTable.getCellValueByCol(col,0);
	        		if(igCell!=null&& igCell.getIDs()!=null && igCell.getIDs().length>0)
	        		{
	        			result = false;
	        		}
	        	}
        	}
            break;
        case 8:
        	// Action 8 applies only to a part that is already deleted.
        	result = id.isDeleted();
            break;
        case 45:
            return canCreateMDO(hContext, id);
        case 60:
        case 61:
            // Actions 60 and 61 depend only on privilege 9 for attribute 2000008551.
            result = hasPriv(hContext, id, 9, 2000008551, 0,0);
            return result; 
        case 20:
        	// Action 20 follows the unsecure file preference.
        	result =ADPreference.allowUnsecureFile();
        	break;
        // always false
        default:
            break;
        }
        
        if (result)
        {
            // still need to check the default privileges for the action
            return hasPriv(hContext, id, action, 0, 0, 0);
        }
        return false;
    }

    /**
     * Returns false when the part's family value is above zero. Otherwise it tries privilege 3 on
     * seven class IDs, each with object ID 0, and stops at the first one granted.
     */
    private boolean canCreateMDO(IClientContext hContext, CMObjectID mfrPartID) throws CMAppException
    {
        boolean result = true;
    	IBaseServerTable cpTable = m_mfrPartRow.loadCachedTable(hContext, mfrPartID);
        MfrPartRow row = (MfrPartRow) cpTable.getFirstRow();
        
        if (row.getPF() > 0  )
        {
        	result = false;
        }
        
        if (result) {
        	result = hContext.hasPrivilege(3, new CMObjectID(2000002882, 0));
        	if (!result)
        	{
        		result = hContext.hasPrivilege(3, new CMObjectID(2000002395, 0));
        	}
        	if (!result)
        	{
        		result = hContext.hasPrivilege(3, new CMObjectID(2000002367, 0));
        	}
        	if (!result)
        	{
        		result = hContext.hasPrivilege(3, new CMObjectID(2000002339, 0));
        	}
        	if (!result)
        	{
        		result = hContext.hasPrivilege(3, new CMObjectID(2000002423, 0));
        	}
        	if (!result)
        	{
        		result = hContext.hasPrivilege(3, new CMObjectID(2000005977, 0));
        	}
        	if (!result)
        	{
        		result = hContext.hasPrivilege(3, new CMObjectID(2000005735, 0));
        	}

        }
        return result;
    }

	public Date getComplianceRollupDate(IClientContext hContext, CMObjectID mfrPartID) throws CMAppException {
		// Delegates to the compliance table, which owns the rollup date.
		return m_mfrPartCompliance.getComplianceRollupDate(hContext, mfrPartID);
	}

    
/////////////////////////////////////////////////////////////////////////////////////////////////
// overrided inherited functions
/////////////////////////////////////////////////////////////////////////////////////////////////
    public void reloadObject(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request, TransactionInfo tInfo) throws CMAppException {
    	
    	// The refresh work depends on the request's process ID. Process 56 refreshes the related
    	// object when there is one, processes 58 and 64 refresh the parent folders, and process 97
    	// inspects the dirty attributes of tables 0, 4 and 5.
    	int pid = request.getPID();
    	
    	boolean fRefreshFolder = false;
    	
    	switch (pid)
    	{
    	case 56:
			CMObjectID tempID = row.getRelatedCMObjID();
			// A null related object ID is skipped, so no refresh is queued for an empty reference.
			if (!tempID.isNull())
			{
				tInfo.addRefreshLockedObjectInServer(tempID);
			}
			break;
    	case 58:
    	case 64:
    		fRefreshFolder = true;
    		break;
    	case 97:
    		int tableID = request.getTableID();
        	if (tableID == 0 ||
        	    tableID == 4 ||
        	    tableID == 5)
        	{
        		int[] dirtyIDs = request.getDirtyAttrIDs();
        		int len = dirtyIDs.length;                   
	        	int classID = objID.getObjClass();
	    		LongArray dirtyTables = new LongArray();
	    		for (int i = 0; i < len; i++)
	    		{
	    			int att = dirtyIDs[i];
	    			// A change to attribute 1647 or 1648 alters the displayed
	    			// "mfrName::partNumber", so folders that list the part need a refresh.
	    			if ((att == 1647) ||
	    			    (att == 1648)) 
	    			{
	    				fRefreshFolder = true;
	    			}
	    			// Related tables are looked up for the subclass, or for the class when the
	    			// subclass ID is zero or negative.
	    			int subClassID = objID.getSubClass() <= 0 ? classID: objID.getSubClass();
	    			LongArray temp = AgAdminData.getRelatedTables(hContext, subClassID, att);
	    			if (temp != null)
	    			{
	    				long[] tl = temp.getArray();
	    				int nTable = tl.length;
	    				
	    				for (int j = 0; j < nTable; j++)
	    				{
	    					long table = tl[j];
	    					// Each related table key is added once, even when several dirty
	    					// attributes map to it.
	    					if (!dirtyTables.find(table))
	    					{
	    						dirtyTables.append(table);
	    					}
	    				}
	    			}
	    		}
	    		
	    		boolean fReloadWhere = false;
	    		long[] targets = dirtyTables.getArray();
	    		len = targets.length;
	    		for (int i = 0; i < len; i++)
	    		{
	    			long target = targets[i] ;
	    			// high word: class ID, low bits: table ID
	    			int cID = (int)(target >> 32);
	    			int tID = (int)(target & 0xFFFFL);
	    			
	    			switch (cID)
	    			{
	    			case 9000:
	    			case 10000:
	    				if (tID == 1491)
	    				{
	    					fReloadWhere = true;
	    				}
	    				break;
	    			}
	    		}
	    		if (fReloadWhere)
	    		{
	    			// Marks the objects related through table 1 (where-used) as dirty so they
	    			// reload.
	    			markRelatedObjectsDirty(hContext, objID, 1, tInfo);
	    		}
        	}
    		break;
    	}
		if (fRefreshFolder)
    	{
			// Every folder holding the part is queued for a refresh as a CMObjectID of class 4.
			IntArray parentFolders = objectInFolder(hContext, objID.getKey());
			int count = parentFolders.size();
			for (int i = 0; i < count; i++)
			{
	 			tInfo.addRefreshLockedObjectInServer(new CMObjectID(4, parentFolders.get(i)));				
			}
    	}
    }

    public int getObjType()
    { 
        // Object type code; checkDuplicateName uses the same 1476 to look up the type name for its
        // error message.
        return 1476;
    }

    public int getTableCtr()
    {
        // Must equal the number of indexes getTable handles (0 to 14); marshalTable rejects any
        // index at or above it.
        return 15;
    }

    public int getNameAttID()
    {
        // The part number attribute; checkDuplicateName and getNumber treat it as the object's
        // name.
        return 1648;
    }
    
    public final int getClassTypeAttID()
    {
    	return 2543;
    }

    public int getDescriptionAttID()
    {
        return 3566;
    }

    public int getHistoryTableID()
    {
        return 3;
    }

    public int getFileTableID()
    {
        return 2;
    }

    public BaseServiceTable getFileTable()
    {
    	return getTable(2);
    }
    

	public BaseServiceTable getPageTwoTable()
	{
		return getTable(4);
	}

	public BaseServiceTable getPageThreeTable()
	{
		return getTable(5);
	}

    protected String getBannerAttributeValue(IClientContext hContext, CMObjectID objID, int sTableID, int lAttID, int attachID, int fileVersion, int page, CMObjectID changeID) throws CMAppException {
        // Marshals a fresh copy of the requested table and returns null when it has no rows. The
        // file table (2) is handled by getBannerFileAttributeValue, which takes the attachment,
        // version and page arguments.
        RequestLoadTable request = new RequestLoadTable(sTableID, new CMWarning(), 0, 0, 0);
        IBaseClientTable iTable = getTable(sTableID).marshalTable(hContext, objID, request);
        if (iTable.getRowCtr() == 0) {
            return null;
        }

        if (sTableID == 2) {
            return getBannerFileAttributeValue(iTable, lAttID, attachID, fileVersion, page);
        }

        // The row is looked up by the part's own object ID.
        IBaseRow row = iTable.getRow(objID.getObjectID()).getVORow();
		int attIndex = iTable.findColumn(lAttID);
		
		// An unreadable cell returns the localized permission-denied text instead of the value.
		if (!row.getCellReadability(attIndex)) {
			return PCMessagesI18N.APDM_PERM_DENIED.resolve(hContext.getLocale());
		}
        VOCell result = row.getCellValue(attIndex);
        return result == null ? null : result.getDisplayString();
    }

    /**
     * @param hContext
     * @param id, for adding the history rec
     * @param attID
     * @param oldValue
     * @param newValue
     * @return 1 if a history record was added, otherwise 0
     */
    public int logFieldChange(IClientContext hContext, CMObjectID id, int attID, String oldValue, String newValue, boolean logAlways, TransactionInfo tInfo) throws CMAppException
    {
        // Null values are treated as empty strings, so a change from null to "" counts as no
        // change and returns 0.
        if (oldValue == null){
            oldValue = "";
        }
        if (newValue == null){
            newValue = "";
        }
        if (oldValue.equals(newValue)){
            return 0;
        }

        // The attribute is looked up on the class first and then on the subclass; when neither
        // defines it, nothing is logged and 0 is returned.
        CMAttInfo att = AgAdminData.getClassAttribute(hContext, id.getObjClass(), attID);
        
        if (att == null){
             att = AgAdminData.getClassAttribute(hContext, id.getSubClass(), attID);
        }
        if (att == null){
       	 return 0;
        }
        
        // History action code 5 records the old and new values for the attribute.
        m_mfrPartHistory.appendHistory(hContext, id, 5, attID, oldValue, newValue, null, null, tInfo);
        return 1;
   }


	public boolean useDAO()
	{
		return true;
	}

	public String alreadyUsedInItem(IClientContext hContext, CMObjectID mfrPart, CMObjectID except, boolean activeOnly) throws CMAppException
	{
	    return BaseUtil.alreadyUsedInItem(hContext, mfrPart, except, activeOnly);
	}
	
	
	/**
	 * Returns the first where-used row that is active in a pending change, is not active now and
	 * does not belong to except. The value comes from attribute 2000010906, and null is returned
	 * when no row matches.
	 */
	public String alreadyUsedInItemPend(IClientContext hContext, CMObjectID mfrPart, CMObjectID except) throws CMAppException
	{
        IBaseServerTable table = m_mfrPartWherePend.loadCachedTable(hContext, mfrPart);

        if (table.getRowCtr() == 0)
        {
            return null;
        }

        Iterator iter = table.getIterator();
        BaseWhereUsedRow pRow = null;
        boolean found = false;
        while (iter.hasNext())
        {
            pRow = (BaseWhereUsedRow)iter.next();
            if (pRow.rowActivePend(hContext) 
                && !pRow.isActive()
                && (except == null || pRow.getObjID() != except.getObjectID()))
            {
                found = true;
                break;
            }
        }

        if (!found)
        {
            return null;
        }

        return (pRow.getValueByAtt(2000010906));
	}

	
    public String alreadyUsedInItemEx(IClientContext hContext, CMObjectID mfrPart,
                CMObjectID except, boolean activeOnly, int changeIn) throws CMAppException {
        int col;

        // Same search as alreadyUsed, but with activeOnly true a row must also be active for the
        // given change. The value of 2252 is read through its column index.
        IBaseServerTable table = m_mfrPartWhere.loadCachedTable(hContext, mfrPart);

        if (table.getRowCtr() == 0) {
            return null;
        }

        Iterator iter = table.getIterator();
        BaseWhereUsedRow pRow = null;
        boolean found = false;
        while (iter.hasNext()) {
            pRow = (BaseWhereUsedRow)iter.next();
            if ((!activeOnly || pRow.rowActiveEx(hContext, changeIn))
                        && (except == null || pRow.getObjID() != except.getObjectID())) {
                found = true;
                break;
            }
        }

        if (!found) {
            return null;
        }
        col = table.findColumn(2252);

        return (pRow.getValue(col));
   }
    
    
    /**
     * Validate row value that places in the table.
	 * 
     * @param hContext, Handle to the context
	 * @param objID, the MFR part object ID that the row added
	 * @param row, row to be added (current inserted row)
	 * @param request, (includes the table ID)
     */
    protected void rowValidation(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request)
    	throws CMAppException
    {
        // Process IDs 55 and 102 skip row validation. Otherwise the title, compliance, substance
        // and ASL tables are checked by their own services, and the other tables get no extra
        // validation here.
        int pid = request.getPID();
        if (pid != 55
        	&& pid != 102)
        {
            int tableID = request.getTableID();
            
            switch (tableID)
            {
            case 0:
            	m_mfrPartRow.rowValidation(hContext, objID, row, request);
            	break;
            case 8:
            	m_mfrPartCompliance.rowValidation(hContext, objID, row, request);
            	break;
            case 7:
            	m_mfrPartSubstance.rowValidation(hContext, objID, row, request);
            	break;
            case 9:
            	m_mfrPartASL.rowValidation(hContext, objID, row, request);
            	break;
            }
        }
    }

    /**
     * publish a material declaration to the part's substance table.
     * 
     * @param hContext, Handle to the context
	 * @param objID, the part object ID that publishes the material declaration
	 * @param mdoId, the material declaration id
     */
	public void publishSubstances(IClientContext hContext, CMObjectID objID, int mdoId) throws CMAppException 
	{
		// Hands the publish over to the table registered at index 10.
		MfrPartServiceMaterialDeclaration pTable = (MfrPartServiceMaterialDeclaration) getTable(10);
		pTable.publishSubstances(hContext, objID, mdoId);
	}
	
	public void copySubstances(IClientContext hContext, CMObjectID objID, CMObjectID fromObjID, CMObjectKey fromObjChangeKey, double ratio)
	throws CMAppException
	{
		// Copies substances from another part into this part's table, scaled by the given ratio.
		MfrPartServiceSubstance pTable = (MfrPartServiceSubstance) getTable(7);
		pTable.copySubstances(hContext, objID, fromObjID, fromObjChangeKey, ratio);
	}

	public void rollupSubstances(IClientContext hContext, CMObjectID partId)
	throws CMAppException
	{
		// Each call builds a new ComponentPartRollup for the part's key and runs it immediately.
		ComponentPartRollup partRollup = new ComponentPartRollup(hContext, partId.getKey(), 0);
		partRollup.rollup();
	}

	private void updateCommodityCode(IClientContext hContext, CMObjectID mfrPartID,
			BaseRow updateRow,RequestRow updateRequest,TransactionInfo tInfo) throws CMAppException
	{
		// The payload carries the part's ID and class plus the values of 1648, 1647 and 3566 from
		// the row being saved, so the family content row can mirror them.
		RequestRow request = new RequestRow();
		int atts[] = {
				2000004878,
				2000004879,
				2000004871,
				2000004872,
				2000004873
		};
		String values[] = {
				Integer.toString(mfrPartID.getObjectID()),
				Integer.toString(mfrPartID.getObjClass()),
				updateRow.getValueByAtt(1648),
				updateRow.getValueByAtt(1647),
				updateRow.getValueByAtt(3566)
		};
		request.setDirtyAttrIDs(atts);
		request.setDirtyValues(values);
		// The synthetic request skips the cell value check because these values come from the row
		// being saved, not from the user.
		request.setSkipCellValueCheck(true);
		
		IPartFamilyService service = IPartFamilyService.INSTANCE;
		
        String strPF = updateRequest.getDirtyAttributeValue(2000004417);
        int intPF = 0;
        // A blank or missing value becomes 0, meaning no family. A value that is not a number
        // makes Integer.parseInt throw NumberFormatException.
        if (strPF != null && strPF.trim() != null && strPF.trim().length() > 0)
        {
        	intPF = Integer.parseInt(strPF.trim());
        }
        
        // ask for confirmation before associating the part with a part family
        CMWarning warning = updateRequest.getWarningMask();
        // Joining a family (a non-zero ID) needs confirmation. The first attempt throws warning
        // 90216, and the client must resend with that warning set in its mask. Clearing the family
        // (0) needs no confirmation.
        if(!warning.isSet(90216) && intPF!=0) {
        	String objSubClass = ADNode.getNodeByID(mfrPartID.getSubClass()).getName();
        	String objName = updateRow.getValueByAtt(1648);
        	String pfSubClass = ADNode.getNodeByID(2000004594).getName();
        	CMAppException cme = new CMAppException(90216, 
            		PCMessagesI18N.PGC_PART_PF_ASSOCIATION_WARNING,
            		objSubClass, objName, pfSubClass);
        	cme.setOptions(hContext);
            throw cme ;
        }
		
		// The -1 argument is passed straight to the part family service's sync method.
		service.SyncPartWithPFContentTable(hContext, mfrPartID, intPF, -1, request, updateRow);
	}

	/**
	 * Builds the same five-value payload as updateCommodityCode and asks the part family service
	 * to sync the item group content table, with no confirmation step.
	 */
	private void updateItemGroupContent(IClientContext hContext, CMObjectID itemID, BaseRow updateRow) throws CMAppException
	{
		RequestRow request = new RequestRow();
		int atts[] = {
				2000004878,
				2000004879,
				2000004871,
				2000004872,
				2000004873
		};
		String values[] = {
				Integer.toString(itemID.getObjectID()),
				Integer.toString(itemID.getObjClass()),
				updateRow.getValueByAtt(1648),
				updateRow.getValueByAtt(1647),
				updateRow.getValueByAtt(3566)
		};
		request.setDirtyAttrIDs(atts);
		request.setDirtyValues(values);
		request.setSkipCellValueCheck(true);
		
		IPartFamilyService service = IPartFamilyService.INSTANCE;
		
		service.SyncPartWithIGContentTable(hContext, itemID, request, updateRow);
	}
    /**
     * Save the row, keeping part family and item group content in sync.
     */

	protected void saveRow(IClientContext hContext, CMObjectID objID, BaseRow updateRow,
    	RequestRow updateRequest, TransactionInfo tInfo) throws CMAppException
    {
        
        // Order matters: the family sync can throw its confirmation warning before the item group
        // sync and before super.saveRow runs, so the row is not saved until the warning is
        // accepted.
        int[] atts = updateRequest.getDirtyAttrIDs();
        
        if(AgileUtil.contains(2000004417, atts))
        	updateCommodityCode(hContext, objID, updateRow, updateRequest, tInfo);
        
        if(AgileUtil.contains(2000008566, atts))
        	updateItemGroupContent(hContext, objID, updateRow);
        
        super.saveRow(hContext, objID, updateRow, updateRequest, tInfo);
    }

	/*---------------------------------------------------------------------------------------------------*/

	public void rollupCompliance(IClientContext hContext, CMObjectID partId, Date newRollupDate)
	throws CMAppException
	{
		// Rolls up compliance to the given date, then refreshes the tables of the parent objects
		// so they show the new result.
		MfrPartComplianceRollup rollupObj = new MfrPartComplianceRollup(hContext,partId);
		rollupObj.rollup(newRollupDate);
		rollupObj.refreshParentObjectsTables(partId);
	}
	public int getRevAttID()
		{
			// -1 means manufacturer parts have no revision attribute.
			return -1;
		}

    public int getStatusLCPAttID()
	{
		// Attribute used as the lifecycle status; export and the preview list also include it.
		return 1649;
	}

    public int getSubstanceTableID()
    {
        return 7;
    }

    public int getReleasedCompositionTableID()
    {
        return 10;
    }
    
    protected int[] getExportVOAttrIds()
    {
        // Attributes exported for the part: number, description and status.
        return new int[]{1648, 3566, 1649};
    }
    
    protected String getExportObjectCustSQL() throws CMAppException
    {
        // SQL fragment listing six export columns from MANU_PARTS_P2P3, two of them NULL.
        return "PART_NUMBER, DESCRIPTION, FLAGS, NULL, NULL, STATUS FROM MANU_PARTS_P2P3";
    }
    
    
    /**
     * 1. For new object, we need check both mfr name and part number. If the current change does not change
     * one of them, then use the current value to check.
     * 2. For save as, both mfr name and part number controls will be dirty, so we need verify them both.
     * 3. For the normal modify case, the combination of mfr will always be the same, so if one of mfr name and
     * part number changes, we need verify them both.
     */
    protected void checkDuplicateName(IClientContext context, CMObjectID object, RequestRow request)
            throws CMAppException {
        // Returns early when neither half of the name changed. Otherwise any changed half must be
        // non-blank, or error 613 names that attribute.
        boolean bMfrNameDirty = request.isDirty(1647);
        boolean bMfrPartNumberDirty = request.isDirty(getNameAttID());
        if (!bMfrNameDirty && !bMfrPartNumberDirty) {
            return;
        }

        String dirtyMfrName = null;
        String dirtyMfrPartNumber = null;
        if (bMfrPartNumberDirty)
        {
            dirtyMfrPartNumber = request.getDirtyAttributeValue(getNameAttID());
            if (dirtyMfrPartNumber == null || dirtyMfrPartNumber.trim().length() == 0)
            {
                CMAppException cme = new CMAppException(613,
                        PCMessagesI18N.APDM_OBJECTNAME_EMPTY);
                ErrorInfo info = new ErrorInfo();
                info.addAttr(new Long(getNameAttID()));
                cme.setInfo(info);
                throw cme;
            }
        }
        if (bMfrNameDirty)
        {
            dirtyMfrName = request.getDirtyAttributeValue(1647);
            if (dirtyMfrName == null || dirtyMfrName.trim().length() == 0)
            {
                CMAppException cme = new CMAppException(613,
                        PCMessagesI18N.APDM_OBJECTNAME_EMPTY);
                ErrorInfo info = new ErrorInfo();
                info.addAttr(new Long(1647L));
                cme.setInfo(info);
                throw cme;
            }
        }

        // The unchanged half comes from the part's current new-cell value, so the full
        // "mfrName::partNumber" is always checked.
        String mfrName = bMfrNameDirty ? dirtyMfrName : m_mfrPartRow.getNewCellValue(context, object, 1647,
                object.getObjectID(), null);
        String mfrPartNumber = bMfrPartNumberDirty ? dirtyMfrPartNumber : m_mfrPartRow.getNewCellValue(context, object, getNameAttID(),
                object.getObjectID(), null);
        String combineName = mfrName + "::" + mfrPartNumber;

        // For example, if part 10 changes its number to "P2" under "M1" and object 11 already has
        // "M1::P2", error 403 is raised. Only error 403 is rethrown; any other error from the
        // lookup is swallowed and counts as no duplicate.
        try {
            CMObjectID dupObj = findObjectByNumber(context, object.getObjClass(), combineName, true);
            if (dupObj.getObjectID() != object.getObjectID())
            {
                CMAppException cme = new CMAppException(403,
                        PCMessagesI18N.APDM_OBJECTALREADYEXISTS, ADictionary.getInstance().getNodeByID(
                                1476)
                                .getName(), combineName);
                ErrorInfo info = new ErrorInfo();
                info.addAttr(new Long(getNameAttID()));
                cme.setInfo(info);
                throw cme;
            }
        } catch (CMAppException e) {
        	if (e.getErrorID() == 403) {
        		throw e;
        	}
        }
    }
    
   /**
    * These attributes are skipped during the modify privilege check.
    */
    protected boolean skipAttrFromModifyCheck(int attID)
    {
    	// Changes to these five attributes are not counted by the modify privilege check.
    	boolean result = false;
        switch (attID)
        {
        case 2000002280:
        case 2000002285:
        case 2000002294:
        case 2000007587:
        case 2000007588:
            result = true;
            break;
        default:
            result = false;
            break;
        }
        return  result;
    }
    
    public int getComplianceTableID()
    {
    	return 8;
    }
    
    /**
     * For Mfr Part object, we will have coverpage and attachment table.
     * No version details or deleted table will be present.
     * 
	 * @param hContext    Handle to the context
	 * @param cmObjectID  ID of the object for which we want to show preview
	 * @param rowId  	  Row id of the object for which we want to show preview
     */
    @Override
    public PreviewVO getPreviewPaneData(IClientContext hContext, CMObjectID cmObjectID, int rowId) throws CMAppException
    {
		// Only the cover page (table 0) and attachment (table 2) previews are built. A null table
		// is skipped, so the list stays without gaps.
		ArrayList IBaseClientList =  new ArrayList(5);
        PreviewVO pVO = new PreviewVO();
		IBaseClientTable coverPageTable = getPreviewTable(hContext ,cmObjectID, 0 ,null, null,
				getMfrPartAttributes(),null);
		IBaseClientTable attachmentTable = getPreviewTable(hContext ,cmObjectID, 2 ,null, null,
				getBusineessObjAttachAttributes(),null);
		int i=0;
		if(coverPageTable != null)
			IBaseClientList.add(i++, coverPageTable);
		if(attachmentTable != null)
			IBaseClientList.add(i++, attachmentTable);
		pVO.setIBaseClientList(IBaseClientList);
		//Determine if current object has a relationship or not.
		RelationshipsRule relationshipsRule = new RelationshipsRule();
		try {
			// Error 407 only clears the read flag. Any other error becomes a rule carrying the
			// error message, and the preview is still returned.
			VOCellRule ruleInfo = getRuleInfo(hContext ,cmObjectID ,rowId);
			pVO.setVOCellRule(ruleInfo);
			// The relationship rule stays empty unless both the current and the effective objects
			// are present.
			if((ruleInfo != null) && (ruleInfo.getCurObj() != null) && (ruleInfo.getEffObj() != null))
				relationshipsRule = getRelationshipsRule(hContext, ruleInfo.getCurObj().getKey(),ruleInfo.getEffObj().getKey());
			pVO.setRelationshipRule(relationshipsRule);
		} catch (CMAppException ee) {
			if(ee.getErrorID() == 407)
				pVO.setReadRule(false);
			else
				pVO.setVOCellRule(new VOCellRule(ee.getMessage()));
		}	
        return pVO;
    }
	
	/**
	 * Cover page preview columns in display order: number, manufacturer name, description, status,
	 * 2543 (the class type attribute), and 2000008559.
	 */
	private IntArray getMfrPartAttributes(){
		IntArray attArray = new IntArray();
		attArray.add(1648);
		attArray.add(1647);
		attArray.add(3566);
		attArray.add(1649);
		attArray.add(2543);
		attArray.add(2000008559);
		return attArray;
	}

    /*
     * This is to validate the list of substance
     */
    public Map validateSubstances(Collection subsNames, boolean isName) throws CMAppException
   	{
           // A null or empty collection returns null without a database call; an SQLException is
           // converted to CMAppException.
           if((subsNames == null) || (subsNames.isEmpty()))
               return null;
           try {
               return MaterialDeclarationDAO.getInstance().getSubstances(subsNames,isName);
           } catch (SQLException sqle) {
               throw CMAppException.convertException(sqle);
           }
   	}
    
    public boolean canUndelete(IClientContext hContext, CMObjectID objID) throws CMAppException
    {
    	// A part whose manufacturer is deleted cannot be undeleted; the error names the part as
    	// "mfrName::partNumber".
    	if (hasDeletedMfr(objID)) {
    		throw new CMAppException(862, PCMessagesI18N.APDM_HASDELETEDMFR, getNumber(hContext, objID));
    	}
    	return super.canUndelete(hContext, objID);
    }

    /**
     * check if the mfr part has deleted maufacturer. If the mfr part has deleted manufacturer, 
     * it cannot be undeleted.
     * 
     * @param objID
     * @return true if the mfr part has deleted manufacturer, false is no deleted manufacturer.
     * @throws CMAppException
     */
    private boolean hasDeletedMfr(CMObjectID objID) throws CMAppException {
    	// Counts manufacturer rows joined to this part that have DELETE_FLAG 1. The connection,
    	// statement and result set are closed in finally on every path.
    	Connection con = null;
    	PreparedStatement ps = null;
    	ResultSet rset = null;
    	String sqlCmd = "SELECT COUNT(*) COUNT FROM MANU_PARTS A, MANUFACTURERS B WHERE A.ID = ? AND A.MANU_ID = B.ID AND B.DELETE_FLAG = 1";
        try {
			con = SQLHelper.getConnection();
	    	ps = con.prepareStatement(sqlCmd);
	    	ps.setInt(1, objID.getObjectID());
	        rset = ps.executeQuery();
	        int count = 0;
	        if (rset.next()) {
	        	count = rset.getInt(1);
	        }
	        return count > 0;
        } catch (SQLException sqle) {
        	throw CMAppException.convertException(sqle);
        } finally {
        	BaseSQLHelper.close(con, ps, rset);
        }
    }
    
	public int getRelationshipsTableID() {
		return 14;
	}
	

    //Return  mfr part number in the form :   mfrName::PartNumber
	public String getNumber(IClientContext hContext, CMObjectID id) throws CMAppException
	{
		// Combines attribute 1647 with the base number into the same "mfrName::partNumber" form
		// that saveAs parses and checkDuplicateName looks up.
		String mfrPartNumber =  super.getNumber(hContext, id);
		String mfrName = getAttrValue(hContext, id, 1647);
		return mfrName+"::"+mfrPartNumber;
	}
	
	@Override
	public IBaseTree getExpandedTree(IClientContext hContext,
			CMObjectID objectID, int iLevel, Set expandedNodeIDs,
			int[] iSortAtts, int iSortingFlag, RequestLoadTable request) throws CMAppException {
		// Table 7 builds its tree with ExpandTreeUtil; every other table uses the base
		// implementation.
		if(request.getTableID()== 7)
		{
			return ExpandTreeUtil.getInstance().getExpandedTree(hContext, objectID, iLevel, expandedNodeIDs, iSortAtts, iSortingFlag, request);
		}
		return super.getExpandedTree(hContext, objectID, iLevel, expandedNodeIDs, iSortAtts, iSortingFlag, request);
	}
	
	/*
	 * The object type column is never editable.
	 */
	@Override
	protected boolean[] buildColumnEditInfo(IClientContext hContext,
			CMObjectID objID, IBaseServerTable table, int[] attrIDs,
			RequestLoadTable request) throws CMAppException {
		// Starts from the base edit flags and turns off only the entry for attribute 2000004250,
		// matching by position in attrIDs.
		boolean[] modifyList = super.buildColumnEditInfo(hContext,objID,table,attrIDs,request);
		int len = attrIDs.length;
        for (int i = 0; i < len; i++)
        {
            final int attID = attrIDs[i];
            switch (attID)
            {
            case 2000004250:
            	modifyList[i] = false;
            }
        }
        return modifyList;
	}
	
	public void inactiveComposition(IClientContext hContext, CMObjectID objID, CMWarning warning, 
	                        CMObjectKey changeKey, int compositionId) throws CMAppException
	{
		// The composition helpers in ItemUtil receive this service so they can reach the part's
		// own tables.
		ItemUtil.inactiveComposition(hContext, objID, warning, changeKey, compositionId, this);
	}
	
	public void rollupCompositionCompliance(IClientContext hContext, CMObjectID partId, List compositionIds)
	    throws CMAppException
	{
		ItemUtil.rollupCompositionCompliance(hContext, partId, compositionIds, this);
	}
	
    //this is to prepare the substance information for the mfr part.
    public void prepareSubstanceInfo(CMObjectKey objKey, int tableID, int[][] attrIDArray, VOCell[][] valueArray, CMWarning[] warnings)
        throws CMAppException , BatchException
    {
    	// Prepares the substance data through ItemUtil, passing this service as the owning part
    	// service.
    	ItemUtil.prepareSubstanceInfo(objKey, tableID, attrIDArray, valueArray, warnings, this);
    }
    
    
    
    public void updateThumbnailCoverPage(IClientContext hContext, CMObjectID id, CMObjectKey key, List<ThumbnailID> thumbnail) throws CMAppException {
    	// Only drops the cached title table so the next read shows the new cover page thumbnail;
    	// the key and thumbnail list are not used.
    	ObjectAgent.invalidateTable(id, 0);
    }

	@Override
	public void refreshThumbnail(IClientContext hContext, CMObjectID objectID, RequestRefreshThumbnail requestLoad) throws CMAppException {
        // Does nothing when thumbnails are disabled, or when a URL refresh is requested and no URL
        // icon type is configured.
        if (!AttachmentUtil.isThumbnailEnabled()) {
            return;
        }
        
        if (requestLoad.isForURL() && !ThumbnailDAO.getInstance().isIconType("URL")) {
        	return;
        }
        
        ThumbnailDAO.getInstance(objectID.getObjClass()).setupThumbnail(objectID);
        updateThumbnailCoverPage(hContext, objectID, new CMObjectKey(0, requestLoad.getChangeID()), null);
        // A cover-page-only refresh stops after the title table, before table 5 and the attachment
        // tab are updated.
        if (requestLoad.isOnlyCoverPage()) {
            return;
        }
        
        updateThumbnailUsedInFF(hContext, objectID, new CMObjectKey(0, requestLoad.getChangeID()), 5, null,requestLoad);
        
        if (requestLoad.isRefreshAttachmentTab()) {
        	// The attachment tab (table 2) is updated with a key whose change ID is 0, unlike the
        	// earlier steps, which use the request's change ID.
        	updateThumbnailInAttachmentTab(hContext, objectID, new CMObjectKey(0, 0), 2, requestLoad);
        
        }
        
    }
	
	// composition type 4 marks an external composition
	private boolean isExternalComposition(IClientContext context,
			CMObjectID object, RequestRow request) throws CMAppException {
		// On table 10 the dirty composition type must be "4" (case is ignored). On table 7 the
		// parent row's type ID in cached table 10 must be 4. Other tables, and table 7 without a
		// positive parent row ID, return false.
		int tableId = request.getTableID();
		
		if(tableId == 10){
			String compositionType = request.getDirtyAttributeValue(2000007579);
			if(compositionType!=null && compositionType.equalsIgnoreCase("4")){
				return true;
			}
		}
		else if(tableId == 7){
			int parentRowId = request.getParentRowID();
			if(parentRowId > 0){
				IMfrPartService mfrPartSvc = IMfrPartService.INSTANCE ;
				BaseRow parentRow = (BaseRow) mfrPartSvc.getTable(10).loadCachedTable(context, object).getRow(parentRowId);
				VOCellID compType = null;
				if(parentRow != null){
					compType = (VOCellID) parentRow.getCellValueByAtt(2000007579);
				}
				if(compType != null && compType.getID() == 4){
					return true;
				} 
			}
		}
		return false;
	}

	@Override
	public Map loadFistAttachmentRows(IClientContext hContext,int classID,Map<ThumbnailObject, List> thumbObjMap) throws CMAppException 
	{
    	// Builds three parallel lists, one entry per map key whose list is not null: the first
    	// thumbnail ID, the object ID and its revision. Each index must match across the lists
    	// before the batch load. The result is null when keySet returns null.
    	Map retmap = null;
		List<ThumbnailID> thumbIDList = null;
		List<VOCellThumbnailID> thumbValues = new ArrayList<VOCellThumbnailID>();
		List<CMObjectID> objList = new ArrayList<CMObjectID>();
		IntArray changeIDList = new IntArray();
		
    	Set keySet = thumbObjMap.keySet();
    	if(keySet != null)
    	{
    		Iterator iter = keySet.iterator();
    		while(iter.hasNext()) 
    		{
    			ThumbnailObject obj = (ThumbnailObject) iter.next();
		    	thumbIDList = thumbObjMap.get(obj);
		    	if(thumbIDList != null)
		    	{
		    		thumbValues.add(new VOCellThumbnailID(thumbIDList.get(0)));
		    		objList.add(obj.getId());
		    		changeIDList.add(obj.getRev());
		    	}	            		
    		}//End while
    		retmap = MfrPartAttachmentDAO.getInstance().loadFirstAttachmentRowByBatch8(hContext, objList, classID, changeIDList, thumbObjMap, thumbValues);
    	}
		return retmap;
	}

    @Override
    public List<VOCellThumbnailID> chkThumbnailPriv(IClientContext hContext, CMObjectID objID, CMObjectID changeObj, CMObjectID siteObj)
            throws CMAppException
    {
    	// Thumbnails count as enabled only when dictionary node 5004 has property 941 equal to 1
    	// and the user's own flag is 1. Otherwise, or for a null or class-0 object, an empty list
    	// is returned.
    	List<VOCellThumbnailID> attachThumbPrivList = new ArrayList<VOCellThumbnailID>();
        // check if thumbnail preference is enabled
        boolean bThumbnailEnabled = false;
    	ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
        bThumbnailEnabled = prefNode.getPropIntValue(941) == 1;
    	if(bThumbnailEnabled) {
        	int thumbnailFlagOnUserPerf = hContext.getThumbnailFlagOnUserPerf();
        	bThumbnailEnabled = (thumbnailFlagOnUserPerf == 1);
        }
        
        if(!bThumbnailEnabled || objID == null || objID.getObjClass()==0)
        	return attachThumbPrivList;
        
        MfrPartAttachmentDAO.getInstance().loadTable(hContext, objID);
        IBaseServerTable oriMfrPartFileTable = IMfrPartService.INSTANCE.getTable(2).loadCachedTable(hContext, objID);
        VOTableBaseAttachment mfrPartFileTable = (VOTableBaseAttachment)((VOTableBaseAttachment)oriMfrPartFileTable).copyCatForPhantom();
        // Load the Thumbnail values
		List<ThumbnailObject> objectList = new ArrayList<ThumbnailObject>();
		// A change object with ID -5, or none at all, maps to change ID 0.
		int changeID = (changeObj != null && changeObj.getObjectID() != -5) ? changeObj.getObjectID() : 0;
		ThumbnailObject obj = new ThumbnailObject (objID, changeID);
		objectList.add(obj);
		Map<ThumbnailObject, List> map =  ThumbnailDAO.getInstance(objID.getObjClass()).getThumbnailIDBulk(objectList, 1483);
		List<ThumbnailID> thumbIDList = map.get(obj);
		// With no thumbnails for this object and change, the empty list is returned.
		if(thumbIDList == null)
			return attachThumbPrivList;
        // The attachment rows are sorted on thumbnail attribute 2000008551 with direction code 2
        // before matching.
        APDMQuickSortMultiDirs aSorter = new APDMQuickSortMultiDirs(new APDMQuickSortTableMultiDirs(mfrPartFileTable, objID.getObjClass(),new int[] {2000008551},new int[] {2}), mfrPartFileTable.getRowCtr());
        aSorter.sort();
        int thumbCol = mfrPartFileTable.findColumn(2000008551);
        // Privilege 12 on the thumbnail attribute decides readability for every matched row; only
        // when it is granted does each row get the row-level checks for privilege 5 or 24.
        boolean bCanRead = hContext.hasPrivilege(12, objID, 2000008551);
	for (int jj=0; jj<thumbIDList.size(); jj++)
        {
        	 ThumbnailID realThumbID = thumbIDList.get(jj);
        	 // For each thumbnail ID, only the first attachment row whose first thumbnail value
        	 // matches is used. Output order follows thumbIDList, and IDs with no matching row are
        	 // left out.
        	 for (int idx = 0; idx < mfrPartFileTable.getRowCtr(); idx++)
	         {
	             BaseRow baseRow = (BaseRow)mfrPartFileTable.getRowByIndex(idx);
	             VORow fileRow = baseRow.getVORow();
	             VOCell thumbCell = fileRow.getCellValue(thumbCol);	        
		     VOCellThumbnailID thumbID = (VOCellThumbnailID)(((VOCellMultiThumbnailID)thumbCell).getValues())[0];
		     if(realThumbID.getThumbnailID().equals(thumbID.getThumbnailID()))
		     {
		        if (bCanRead == false)
	                thumbID.setCellReadability(false);
	                else   
	                {
	                	// apply the row level privilege checks to the attachment row
	                    CMObjectRowExt cmObjectExt = new CMObjectRowExt(hContext,objID,baseRow,new int[0],new String[0],changeObj, siteObj);
						if (hContext.hasPrivilege(5, cmObjectExt) || hContext.hasPrivilege(24, cmObjectExt))
						{
							thumbID.setCellReadability( true );
						}
						else  
						{
							thumbID.setCellReadability( false );
						}
	                    
	                }
	                attachThumbPrivList.add(thumbID);
	                break;
	            }
	        }
        }
        return attachThumbPrivList;
    }

	
}
