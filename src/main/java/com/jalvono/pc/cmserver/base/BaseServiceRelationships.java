/*
 * Serves the relationship tables of objects: it saves rows through the table DAO, turns the cached
 * server table into a filtered, paged client table, converts client edits into RequestRO objects,
 * writes history entries for field and rule changes, and keeps relationship flag characters in the
 * database up to date. marshalTable is the read path: it loads the cached table, sorts it by row
 * ID once per cached table, batch-loads object caches, then passes each row through a chain of
 * checks before appending a marshalled copy. The write path starts in buildDetailedRequestRO,
 * which fills the RequestRO that the DAO methods consume. The flag updaters share one pattern:
 * when asked to clear, they first count the remaining relationships and set the flag instead if
 * any exist, then rewrite one character inside the flags column. Each SQL method gets its own
 * connection and closes it in a finally block.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.value.ClientRequestRow;
import com.jalvono.common.client.value.QueryRelop;
import com.jalvono.common.client.value.RelationshipsRule;
import com.jalvono.common.client.value.RowID;
import com.jalvono.common.client.value.TableCriteria;
import com.jalvono.common.client.value.TableFilter;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellObject;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.server.tablefilter.Filter;
import com.jalvono.integration.ExternalHelper;
import com.jalvono.integration.config.ExternalEntity;
import com.jalvono.misc.CMItemKey;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.item.ItemDAO;
import com.jalvono.pc.cmserver.price.PriceDAO;
import com.jalvono.pc.cmserver.referenceObjects.ReferenceObjectService;
import com.jalvono.pc.cmserver.request.RequestLoadRelatedTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRO;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.program.persistence.ActivityDAO;
import com.jalvono.program.persistence.PersistenceManager;
import com.jalvono.program.service.IActivityService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.PCTextI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectIDITEM;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * Abstract, so only concrete relationship services are created. Methods such as getTableDAO,
 * loadCachedTable, isRowActive, getReadableAtts and closeConnection are not defined here and come
 * from BaseServiceTable or above.
 */
public abstract class BaseServiceRelationships extends BaseServiceTable
{
	/**
	 * Table View rules supported in table Relationships, Related PSR, Related QCR
	 */
	// The rule in Relationships/Related PSR/Related QCR: show all related objects
	public final static int PREDEFINED_RULE_ALLCONTENT_PPMONLY = 1;

	// The rule in Related QCR: show all deliverables related to this QCR
	public final static int PREDEFINED_RULE_ALLDELIVERABLES_PPMONLY = 3;

	// The rule in Related QCR: show only pending deliverables related to this QCR
	public final static int PREDEFINED_RULE_PENDINGDELIVERABLES_PPMONLY = 4;

	// The rule in Related QCR: show only completed deliverables related to this QCR
	public final static int PREDEFINED_RULE_COMPLETEDDELIVERABLES_PPMONLY = 5;

	// The rule to combined child and parent relationships for project and its activities
	public final static int PREDEFINED_RULE_ALL = 501;

	// The rule in Relationships: show only child related objects which has rule setting
	public final static int PREDEFINED_RULE_WITH_RULE = 502;

	// The rule in Relationships: show only child related objects whose rule condition is met
	public final static int PREDEFINED_RULE_RULE_MET = 503;

	// The rule in Relationships: show only child related objects whose rule condition is not
	// met
	public final static int PREDEFINED_RULE_RULE_NOT_MET = 504;

	// The rule in Relationships: show only parent(reference) related objects which don't have
	// rule setting
	public final static int PREDEFINED_RULE_NO_RULE = 505;

	/**
	 * Protected and empty, so instances come only from subclasses; the class declares no instance
	 * fields of its own.
	 */
	protected BaseServiceRelationships()
	{
	}

	/**
	 * update row in Relationship table
	 */
	public boolean updateSaveRow(IClientContext hContext, CMObjectID id,
			BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
	{
		// Writing is left wholly to the table DAO. The result and any CMAppException come straight
		// from its updateRow, and the transaction info is handed on unchanged.
		return getTableDAO().updateRow(hContext, id, row, request, info);
	}

	/**
	 * insert row into Relationship table
	 */
	public boolean insertSaveRow(IClientContext hContext, CMObjectID id,
			BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
	{
		// Same delegation as updateSaveRow, here to the DAO's insertRow.
		return getTableDAO().insertRow(hContext, id, row, request, info);
	}

	/**
	 * delete row in Relationship table
	 */
	public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request,
			TransactionInfo info) throws CMAppException
	{
		// Deletion needs no row object; the DAO's deleteRow works from the object ID and the
		// request alone.
		return getTableDAO().deleteRow(hContext, id, request, info);
	}

	/**
	 * Returns true for ten fixed relationship attribute IDs and lets the superclass decide for
	 * every other ID.
	 */
	public boolean attCustomLoader(IClientContext hContext, CMObjectID objID, int attID)
	{
		// The listed IDs include 2000007765 and 2000007767, the two attributes that
		// buildDetailedRequestRO removes from the dirty lists because it reads them as a rule cell
		// and a related-object cell.
		switch (attID)
		{
		case 2000007762:
		case 2000007765:
		case 2000007766:
		case 2000007767:
		case 2000007768:
		case 2000007769:
		case 2000007770:
		case 2000007904:
		case 2000007912:
		case 2000007927:
			return true;
		default:
			return super.attCustomLoader(hContext, objID, attID);
		}
	}

	/**
	 * Check or add dummy subscription
	 * 
	 * @param hContext
	 * @throws CMAppException
	 */
	public void checkOrAddDummySubscription(IClientContext hContext)
			throws CMAppException
	{
		// first check or add dummy subscription
		if (getTableDAO() instanceof BaseRelationshipsDAO)
		{
			((BaseRelationshipsDAO) getTableDAO()).checkOrAddDummySubscription(hContext);
		}
		else if (useDAO())
			((BaseRelationshipDAO) getTableDAO()).checkOrAddDummySubscription(hContext);

		// After the DAO step, the method makes sure a subscriptions row with id -1 exists. The
		// select runs first and the insert runs only when the select returns nothing, so repeated
		// calls add at most one row. isLCPInUsed excludes subscription -1 when it counts, so
		// relationship rows pointing at it never count as using a status.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try
		{
			conn = ConnectionFactory.getFactory().getConnection();
			String baseSql = "select id from subscriptions where id= -1";
			ps = conn.prepareStatement(baseSql);
			rset = ps.executeQuery();
			if (!rset.next())
			{
				// No column list is given, so the ten values are matched to the subscriptions
				// columns by position; any change in that table's column order or column count
				// breaks this insert.
				String insertSql = "insert into subscriptions values( "
						+ "-1, 0, 0, 0, " + "-1, 0, 0, " + "'0', "
						+ "'-1', "
						+ "1)";
				ps = conn.prepareStatement(insertSql);
				ps.executeUpdate();
			}
		}
		catch (SQLException sqle)
		{
			// Failures are rethrown as CMAppException. The finally block still closes the
			// connection, statement and result set through the inherited closeConnection.
			throw CMAppException.convertException(sqle);
		}
		finally
		{
			closeConnection(conn, ps, rset);
		}
	}

	/**
	 * Only one combination returns false: an object whose base class is 4750 together with table
	 * 4. For that case marshalTable skips the first pass, view rules, filters, the version check
	 * and filter info, and instead prefixes the title of column 4483 with the parent object's
	 * name. Example: base class 4750 with table 2 gives true.
	 */
	private boolean isRelationshipsTable(CMObjectID id, int tableID) throws CMAppException
	{
		int baseid = AgAdminData.getBaseClassID(id.getObjClass());
		if (baseid == 4750 && tableID == 4)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Get relationships rule information. The rule information is loaded from the database.
	 * 
	 * @param hContext
	 * @param id
	 * @param rowID
	 * @return
	 */
	public VOCellRule getRelationshipsRuleInfo(IClientContext hContext, CMObjectID id,
			int rowID) throws CMAppException
	{

		// All three checks must pass: privilege 12 and privilege 23 on the object, and privilege
		// 12 on attribute 2000007765. If any check fails, no database work happens and the 407
		// error below is thrown.
		if (hContext.hasPrivilege(12, id)
				&& hContext.hasPrivilege(23, id)
				&& hContext.hasPrivilege(12, id, 2000007765))

		{

			Connection conn = null;
			PreparedStatement ps = null;
			ResultSet rset = null;
			VOCellRule rule = null;

			// forming query
			int ctr_objid = -1;
			// Every value starts at -1. If no row matches, ctr_objid stays -1 and the method
			// returns null.
			int ctr_objtype = -1;
			int eff_objid = -1;
			int eff_objtype = -1;
			int relation = -1;
			int trigger = -1;
			int target = -1;

			try
			{
				// Joins a relationship row to its subscription. Column 6, the action event, is
				// stored as the target status, and column 7, the trigger event IDs, is read with
				// getInt as the trigger status.
				String sql = "select A.CTR_OBJID, A.CTR_OBJTYPE,A.EFF_OBJID,A.EFF_OBJTYPE,A.REL_TYPE,B.ACTION_EVENT_ID, B.TRIGGER_EVENT_IDS "
						+ "FROM RELATIONSHIP A, SUBSCRIPTIONS B "
						+ "WHERE A.SUBSCRIPTION = B.ID AND A.ID = ?";
				conn = SQLHelper.getConnection();
				ps = conn.prepareStatement(sql);
				ps.setInt(1, rowID);
				rset = ps.executeQuery();
				// The loop keeps the values of the last row read; when no row is read, the
				// defaults remain.
				while (rset.next())
				{
					ctr_objid = rset.getInt(1);
					ctr_objtype = rset.getInt(2);
					eff_objid = rset.getInt(3);
					eff_objtype = rset.getInt(4);
					relation = rset.getInt(5);
					target = rset.getInt(6);
					trigger = rset.getInt(7);
				}

				// The rule is built only when a row with a non-negative ctr object ID was read.
				// Example: if rowID 42 is missing from the table, ctr_objid stays -1 and null is
				// returned.
				if (ctr_objid > -1)
					rule = BaseRelationshipsRow.getVOCellRule(hContext, relation,
							ctr_objid, ctr_objtype, trigger, eff_objid, eff_objtype,
							target);
			}
			catch (Exception e)
			{
				// Any exception, including one thrown by getVOCellRule, is turned into a
				// CMAppException.
				throw CMAppException.convertException(e);
			}
			finally
			{
				// Errors while closing are swallowed, so they cannot replace the rule already
				// computed or an exception already being thrown.
				try
				{
					if (rset != null)
						rset.close();
					if (ps != null)
						ps.close();
					if (conn != null)
						conn.close();
				}
				catch (SQLException sEx)
				{
				}
			}

			return rule;
		}
		else
		{
			throw new CMAppException(407,
					PCMessagesI18N.APDM_NOPRIV);
		}
	}

	/**
	 * Builds the client view of the table. Rows come from the cached server table and are checked
	 * one by one, and a marshalled copy of each accepted row is appended to a copy of the table.
	 * The copy also carries the count of rows hidden for missing discovery privilege, the count of
	 * all accepted rows and, for relationship tables, the filter operators and view names. Passing
	 * cmObjectIDs makes the cached table load for those IDs.
	 */
	public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id,
			RequestLoadTable request, CMObjectID[] cmObjectIDs) throws CMAppException
	{
		int table = request.getTableID();
		boolean isRelationshipsTable = isRelationshipsTable(id, table);
		// For relationship tables of revision-controlled classes, the object ID is rebound to the
		// requested change. The revision check further down runs only when id is a CMObjectIDITEM,
		// so without this step rows of every revision would be shown.
		if (isRelationshipsTable && (request.getChangeID() != null) && BaseUtil.isRevisionControlledObjForRelationshipTable(id.getObjClass()))
		{
			id = new CMObjectIDITEM(id, request.getChangeID());
		}        
		// startAt and range both 0 means fetch every row; the paging cut-off is applied when rows
		// are appended.
		int startAt = request.getStartAt();
		int range = request.getRange();
		
		// Both maps start empty, so rows get non-null maps even when the cached table is not a
		// BaseRelationshipsCacheVOTable.
		Map map = new HashMap();
		Map itemRevInfo = new HashMap();
        Set viewList = new HashSet();
        ArrayList rowIDList = new ArrayList();

		// get cache table
		IBaseServerTable tbTable = null;
		// get children from ContentForAllLevelLoading
		if (cmObjectIDs != null && cmObjectIDs.length > 0)
		{
			// There are three ways to load: with the caller's IDs, with getAllChildren when
			// all-level loading is active for this object and table, or for the object alone. In
			// this class getAllChildren returns only the object itself.
			tbTable = loadCachedTable(hContext, id, cmObjectIDs);
		}
		else if (ContentForAllLevelLoading.existAllLevelsLoading(id,this.getTableID()))
		{
			tbTable = loadCachedTable(hContext, id, getAllChildren(request, id));
		}
		else
		{
			tbTable = loadCachedTable(hContext, id);
		}
		if (tbTable instanceof BaseRelationshipsCacheVOTable)
		{
			map = ((BaseRelationshipsCacheVOTable) tbTable).getFileFolderinfomap();
			itemRevInfo = ((BaseRelationshipsCacheVOTable) tbTable).getItemRevInfo();
            // The sort by row ID runs once per cached table. The flag stored on the table makes
            // later calls skip it, and the cached list stays sorted between calls.
            if (!((BaseRelationshipsCacheVOTable)tbTable).isHasPreSort())
            {
            	preSort(tbTable.getList());
            	((BaseRelationshipsCacheVOTable) tbTable).setHasPreSort(true);
            }
		}

		// whether rows without discovery privilege are hidden
		boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();

		// copy the table structure
		int[] attListID = tbTable.getAttIDList();
        // Rows that pass the checks are appended to this copy, and the column info changed below
        // belongs to the copy.
        IBaseServerTable cpTable = tbTable.copyCat();
        VOTableColumnInfo cInfo = cpTable.getColumnInfo();
		// Applies only to the non-relationship table: column 4483's title gets the parent object's
		// name and a space in front of it. Example: name X-1 and title Event become X-1 Event. If
		// the column is absent, findColumn gives -1 and nothing changes.
		if(!isRelationshipsTable) // prefix the column title with the object name
        {
            int psrEventCol = cInfo.findColumn(4483);
            if(psrEventCol!=-1)
            {
                String psrEventAtt = cInfo.getAttName(4483);
                psrEventAtt = getParentObj(id).getObjectName(hContext,id) + " " + psrEventAtt;
                cInfo.setAttNameByCol(psrEventCol,psrEventAtt);
            }
        }
		// rowsMissing counts only rows dropped for missing discovery privilege. curRowCount counts
		// rows that pass every check and drives paging.
		int rowsMissing = 0;
		int curRowCount = 0;
		BaseRow cpRow = null;
		Iterator iter = tbTable.getIterator();
		// standard process in marshalTable

		int nVisible = tbTable.getNumberVisibleClientColumen();
		// With paging on, maxRow is the last wanted position counted from zero. Example: startAt
		// 10 with range 5 gives maxRow 14. range 0 with startAt above 0 means no upper bound, and
		// Integer.MAX_VALUE - 1 keeps the later maxRow + 1 from overflowing.
		boolean fetchAll = (startAt == 0 && range == 0) ? true : false;
		int maxRow = 0;
		if (!fetchAll)
		{
			if (range == 0)
				maxRow = Integer.MAX_VALUE - 1;
			else
				maxRow = startAt + range - 1;
		}
		// The object is used both to pick the readable attributes for the marshalled rows and for
		// the criteria privilege check in applyFilters.
		CMObject object = new CMObject(hContext, id);
		int[] atts = getReadableAtts(hContext, object, attListID, nVisible);
        ArrayList allKeys = new ArrayList();

        // First pass over the cached rows. It collects row IDs for the view list and the keys of
        // all non-external related objects.
        if (isRelationshipsTable)
        {
            while (iter.hasNext())
            {
                BaseRow row = (BaseRow) iter.next();
                if(row instanceof BaseRelationshipsRow)
                {
                     rowIDList.add(new Long(row.getID()));
                }
                CMObjectKey key = row.getRelatedCMObjID().getKey();
                if(!ExternalHelper.isExternalObject(key.getObjClass()))
                {
                    allKeys.add(key);
                }
            }
            viewList = createViewList(request,rowIDList);
        }

        // Loads the caches and discovery objects for all collected keys in one batch, before the
        // per-row checks below. Non-relationship tables collect no keys, so nothing is loaded for
        // them.
        if (allKeys != null &&!allKeys.isEmpty()){
            ObjectAgent.loadObjectCaches(hContext, allKeys,false);
            ObjectAgent.getDiscoverObjects(hContext, allKeys,false);
        }

		// A fresh iterator is needed because the first pass used up the previous one.
		iter = tbTable.getIterator();
        List listrowid = new ArrayList();
		// When specific rows are requested and paging is on, only rows whose IDs appear as RowID
		// keys are kept. Counting starts at startAt, so the first matching row becomes position
		// startAt + 1 and falls inside the page. Keys that are not RowID are ignored; if none is a
		// RowID, the list stays empty and every row is considered.
		if (request.getKeys() != null && request.getKeys().size() > 0 && fetchAll == false)
		{
            curRowCount =  startAt;
            Iterator it = request.getKeys().iterator();
			while (it.hasNext())
			{
				INodeID key = (INodeID) it.next();
				if (key instanceof RowID)
				{
					listrowid.add(Integer.valueOf(((RowID) key).getRowId()));
				}
			}
		}
		while (iter.hasNext())
		{
			BaseRow row = (BaseRow) iter.next();
			if (listrowid.size() > 0)
			{
				if (!listrowid.contains(row.getID()))
				{
					continue;
				}
			}
            // Both maps are set on each relationship row before it is checked and marshalled, so
            // the row can use the shared folder and item revision data.
            if(row instanceof BaseRelationshipsRow){
                ((BaseRelationshipsRow) row).setFilefolderinfomap(map);
                ((BaseRelationshipsRow) row).setItemRevChange(itemRevInfo);
            }

			// By Java precedence this reads as (relationship table and view rule fails) or row
			// inactive. So isRowActive applies to every table, while view rules apply only to
			// relationship tables.
			if (isRelationshipsTable && !applyViewRule(hContext,row,request,id,viewList) || !isRowActive(hContext, row, request)){
				continue;
			}
			
			// Rows without discovery privilege are dropped only when the discovery setting is on,
			// and only those drops are counted in rowsMissing.
			if (fDiscPriv && !hasDiscoverPrivilege(hContext, row))
			{
				rowsMissing++;
				continue;
			}
			
			// Revision filter for rows between revision-controlled objects, applied when the table
			// was loaded for a specific change.
			if(row instanceof BaseRelationshipsRow && BaseUtil.isRevisionControlledObjForRelationshipTable(id.getObjClass(),
					row.getRelatedCMObjID().getObjClass()) && id instanceof CMObjectIDITEM)
			{
			    CMObjectID changeID = ((CMObjectIDITEM)id).getChgObjID();              
			    int revID = ((BaseRelationshipsRow)row).getParentRevision();

			    // -9988 stands for the latest change of the object
			    if(revID == -9988)
                {
                    ItemDAO itemDao = ItemDAO.getInstance();
                    PriceDAO priceDao = PriceDAO.getInstance();
                    List objId = new ArrayList();
                    objId.add(id);
                    CMObjectID latestChangeID = new CMObjectID();
                    // The latest change is looked up only for base class 901, through ItemDAO, or
                    // for class 10321, through PriceDAO.
                    if(901 == AgAdminData.getBaseClassID(id.getObjClass()))
                        latestChangeID = (CMObjectID)itemDao.getLatestChanges(hContext,objId).get(id);
                    else if(10321 == id.getObjClass())
                        latestChangeID = (CMObjectID)priceDao.getLatestChanges(hContext,objId).get(id);
                    
                    if(latestChangeID != null)
                        revID = latestChangeID.getObjectID();                    
                }
			    // A row is dropped when a change is set and the row's parent revision names
			    // another change; revision -1 matches any change. Example: change 500 keeps rows
			    // with revision 500 or -1 and drops revision 480, and -9988 is first replaced by
			    // the latest change's ID.
			    if (changeID != null && changeID.getObjectID() != revID && revID != -1)
			    {
    				continue;
			    }
			}

			try
            {
                // Looks up the row's revision as a class 6000 object. A row is dropped when its
                // revision resolves to class 6000 or 1450 and its site ID is not 0. Any exception
                // here, including a failed lookup or cast, is ignored and the row stays.
                IBaseCache icache = ObjectAgent.getObjectCache(hContext, new CMObjectKey(6000, ((BaseRelationshipsRow)row).getRevision()));
                if ((6000 == icache.getCMObjectID().getObjClass() || 1450 == icache.getCMObjectID().getObjClass())&& row.getSiteID()!=0)
                {
                	continue;
                }
            }catch(Exception e)
            {
                // ignored
            }            
            
			// Flags are read from the source row and set on the marshalled copy explicitly.
			CMObjectFlags flags = row.getFlags();

			// clone row for filter
			cpRow = marshalRow(hContext, id, row, atts, nVisible);
			cpRow.setFlags(flags);
			// The filter runs on the marshalled copy, after marshalRow has set cell readability.
			if (isRelationshipsTable && !applyFilters(hContext, cpRow, object, request))
			{
				continue;
			}
            // rows between two versioned objects are kept only for the requested version
            if (isRelationshipsTable)
            {
                // Version check for links between two objects of class 2000008297. If the request
                // gives no version and the current object is of that class, the object's latest
                // version is used.
                int inputVersion = request.getDesignVersion();
                if (inputVersion <= 0 && id.getObjClass() == 2000008297) {
                	IAttachmentService attService = IAttachmentService.INSTANCE;
                	inputVersion = attService.getLatestVersionNum(hContext, id, true);
                }  
                if (row instanceof BaseRelationshipsRow)
                {
                    int ctrObjType = ((BaseRelationshipsRow) row).getCtrObjType();
                    int effObjType = ((BaseRelationshipsRow) row).getEffObjType();
                    if (ctrObjType == 2000008297
                            && effObjType == 2000008297)
                    {
                        // A row is kept when the current object sits on either side with the
                        // requested version. Example: for object 7, version 3, a row with ctr 7 v3
                        // and eff 9 v1 is kept, while one with ctr 7 v2 and eff 9 v1 is dropped.
                        boolean toAdd = false;
                    	int inputObjectID = id.getObjectID();
                        int ctrObjID = ((BaseRelationshipsRow) row).getCtrObjID();
                        int effObjID = ((BaseRelationshipsRow) row).getEffObjID();
                        int ctrObjVersion = ((BaseRelationshipsRow) row).getCtrObjVerNum();
                        int effObjVersion = ((BaseRelationshipsRow) row).getEffObjVerNum();
                        if (inputObjectID == ctrObjID && inputVersion == ctrObjVersion)
                            toAdd = true;
                        if (inputObjectID == effObjID && inputVersion == effObjVersion)
                            toAdd = true;
                        if (!toAdd)
                            continue;
                    }
                }                    
            }  
				
			// count the number of valid rows.
			curRowCount += 1;
			// cut-off the rows below the one specified by startAt
			if (!fetchAll && (curRowCount<=startAt || curRowCount > (maxRow + 1)))
				continue;

			// Only rows inside the page window reach this point. Example: startAt 10 with range 5
			// gives maxRow 14, so the rows counted 11 to 15 are appended and the count keeps
			// running past them. With fetchAll, every accepted row is appended.
			cpTable.appendRow(cpRow, true);
		}

		cpTable.setRowMissing(rowsMissing);
		// The total is the number of rows that passed every check, including those outside the
		// page, not just the rows appended.
		cpTable.setTotalCacheRows(curRowCount);

		// add filter info into the columns
		if (isRelationshipsTable)
		{
			// Filter information and view names are attached only to relationship tables.
			buildFilterInfo(hContext, id, cInfo);
			IDName[] idNames = new IDName[0];
            IBaseService service = ServiceLookup.getService(id);
            // Services implementing IActivityService supply their keyword list items as the views,
            // and each ADListItem becomes an IDName with its ID, value and API name. A null or
            // empty list leaves the empty array. Other services return their views for this table
            // directly.
            if(service instanceof IActivityService){
                IActivityService activityService = (IActivityService)service;
                List keywordsList = activityService.getKeywordsList(hContext,id);
                if(keywordsList!=null && keywordsList.size()>0){
                    idNames = new IDName[keywordsList.size()];
                    Iterator keywordsIter = keywordsList.iterator();
                    int i =0;
                    while(keywordsIter.hasNext()){
                        ADListItem idName = (ADListItem)keywordsIter.next();
                        idNames[i] = new IDName(idName.getID(), idName.getValue(), idName.getAPIName());
                        i++;
                    }
                }
            }else{
                idNames = service.getViews(hContext, table, id);
            }
			cpTable.setViewsIDNames(idNames);
		}

		if (DEBUG)
			LOG.debug("marshal table: " + cpTable);

		return (IBaseClientTable) cpTable;
	}

	/**
	 * getPossibleOperators returns one operator per column in column order, so ops[i], attIDs[i]
	 * and attNames[i] describe the same column. Columns without operators are dropped; if none
	 * remain, the column info keeps its earlier operators and filters.
	 */
	private void buildFilterInfo(IClientContext hContext, CMObjectID id,
			VOTableColumnInfo cInfo) throws CMAppException
	{
		int[] attIDs = cInfo.getAttIDList();
		String[] attNames = cInfo.getAttNameList();
		QueryRelop[] ops = getPossibleOperators(hContext, attIDs, id.getObjClass());
		if (ops != null)
		{
			ArrayList posOpList = new ArrayList();
			ArrayList filterList = new ArrayList();
			for (int i = 0; i < ops.length; i++)
			{
				if (isValidFilter(cInfo, attIDs[i], ops[i]))
				{
					posOpList.add(ops[i]);
					filterList.add(new IDName(attIDs[i], attNames[i]));
				}
			}

			if (posOpList.size() > 0)
			{
				cInfo.setPossibleOps((QueryRelop[]) posOpList
						.toArray(new QueryRelop[0]));
				cInfo.setPossibleFilters((IDName[]) filterList
						.toArray(new IDName[0]));
			}
		}
	}

	private boolean isValidFilter(VOTableColumnInfo cInfo, int attID, QueryRelop op)
	{
		// Valid means an operator exists and lists at least one relational operator ID; the column
		// info and attribute ID are not consulted.
		if (op != null && op.RelopIDs != null && op.RelopIDs.length > 0)
			return true;
		return false;
	}

	/**
	 * Only related-table requests that carry a filter with criteria are filtered; every other
	 * request accepts the row.
	 */
	public boolean applyFilters(IClientContext hContext, BaseRow row, CMObject object,
			RequestLoadTable request) throws CMAppException
	{
		if (request instanceof RequestLoadRelatedTable)
		{
			TableFilter tablefilter = ((RequestLoadRelatedTable) request).getTabFilter();
			if (tablefilter != null && tablefilter.getCriteria() != null)
			{
				TableCriteria criteria = tablefilter.getCriteria();
				// apply user's criteria privilege
				int[] filterAttributeIDs = criteria.getAttrIDs();
				// This privilege check depends only on the object and the criteria, not on the
				// row, so one unreadable criteria attribute makes every row of the table fail.
				for (int i = 0; i < filterAttributeIDs.length; i++)
				{
					if (!hContext.hasPrivilege(12, object,
							filterAttributeIDs[i]))
					{
						return false;
					}
				}

				return Filter.isMatchForFilter(row, criteria);
			}
		}
		return true;
	}

	/**
	 * Returns an array parallel to attIDs, or null when attIDs is null. Each entry comes from
	 * BaseUtil.getAttRelop for a number derived from the attribute's search match list.
	 */
	public static QueryRelop[] getPossibleOperators(IClientContext context, int[] attIDs,
			int classID)
	{
		QueryRelop[] ops = null;
		if (attIDs != null)
		{
			ops = new QueryRelop[attIDs.length];
			for (int i = 0; i < attIDs.length; i++)
			{
				CMAttInfo attinfo = AgAdminData.getClassAttribute(context, classID,
						attIDs[i]);
                int propValue = 0;
                try{
                    // get search match list, the values in it will define the operators
                    propValue = attinfo.getSearchMatchList();
                    // Reference attributes keep a match value of 1, 2 or 7 and fall back to 1
                    // otherwise. Non-reference attributes of data type 5 always get 3. Example: a
                    // reference attribute with match list 4 gets 1.
                    int referenceType = AdminUtil.getReferenceType(attinfo);
                    if (referenceType != -1)
                    {
                        if (propValue != 1
                                && propValue != 2
                                && propValue != 7)
                            propValue = 1;
                    }
                    else if (attinfo.getDataType() == 5)
                        propValue = 3;
                }
                catch (Exception e){
                    // Any exception, such as a missing attribute info, gives 0.
                    propValue = 0;   //default value
                }
				ops[i] = BaseUtil.getAttRelop(propValue);
			}
		}
		return ops;
	}

    /**
     * Hook for view IDs that applyViewRule does not know. Here every row passes; an override can
     * use the view list built in marshalTable.
     */
    protected boolean applyCustomerViewRule(IClientContext hContext,BaseRow row, RequestLoadTable request, CMObjectID id, Set viewList) throws CMAppException
    {
    	return true;
    }
    
	protected boolean applyViewRule(IClientContext hContext,BaseRow row, RequestLoadTable request, CMObjectID id, Set viewList) throws CMAppException
	{
		// Requests that are not related-table requests, or that have no filter, show every row.
		if (request instanceof RequestLoadRelatedTable)
		{
			TableFilter tablefilter = ((RequestLoadRelatedTable) request).getTabFilter();
			if (tablefilter == null)
			{
				return true;
			}
			else
			{
				switch (tablefilter.getViewID())
				{
				// The all-content view and the combined view show every row.
				case PREDEFINED_RULE_ALLCONTENT_PPMONLY:
				case PREDEFINED_RULE_ALL:
					return true;
				// Keeps rows of relation type 1 or 2, the types buildDetailedRequestRO gives rows
				// that have a rule, as opposed to type 3 rows without one.
				case PREDEFINED_RULE_ALLDELIVERABLES_PPMONLY:
				case PREDEFINED_RULE_WITH_RULE:
					return ((BaseRelationshipsRow) row).getRelType() == 2
							|| ((BaseRelationshipsRow) row).getRelType() == 1;
				// Pending means the rule's criteria are not met and the row has a rule, that is,
				// it is not type 3.
				case PREDEFINED_RULE_PENDINGDELIVERABLES_PPMONLY:
				{
					BaseRelationshipsRow row1 = (BaseRelationshipsRow) row;
					if (!row1.getCriteriaMet()
							&& row1.getRelType() != 3)
						return true;
					else
						return false;
				}

				// The completed view and the rule-met view both keep rows whose criteria are met,
				// whatever their relation type.
				case PREDEFINED_RULE_COMPLETEDDELIVERABLES_PPMONLY:
				case PREDEFINED_RULE_RULE_MET:
					return ((BaseRelationshipsRow) row).getCriteriaMet();
				// Same test as the pending view: criteria not met on a row that has a rule.
				case PREDEFINED_RULE_RULE_NOT_MET:
					return (!((BaseRelationshipsRow) row).getCriteriaMet() && ((BaseRelationshipsRow) row)
							.getRelType() != 3);
				// Keeps only type 3 rows, the ones built without a rule.
				case PREDEFINED_RULE_NO_RULE:
					return ((BaseRelationshipsRow) row).getRelType() == 3;
				// Any other view ID is passed to applyCustomerViewRule.
				default:
					return applyCustomerViewRule(hContext,row,request,id,viewList);
				}
			}
		}
		else
			return true;
	}

	/**
	 * Logs the new cell value against the related row object. External objects get a plain ID
	 * built from the row's key; other objects are resolved through their class's service.
	 */
	public BaseRow setCellValue(IClientContext hContext, CMObjectID id, BaseRow row,
			RequestRow request, TransactionInfo tInfo, int attID, String oldValue)
			throws CMAppException
	{
		String value = row.getValueByAtt(attID);

		CMObjectKey rowKey = new CMObjectKey(row.getObjClass(),row.getObjID());
		CMObjectID rowObj = null;
		if(ExternalHelper.isExternalObject(rowKey.getObjClass()))
		{
		    rowObj = new CMObjectID(rowKey.getObjClass(), rowKey.getObjID());
		}
		else
		{
		    IBaseService service = ServiceLookup.getService(row.getObjClass());
		    rowObj = service.findObjectByID(hContext, rowKey, false);
		}
	    
		// Attribute 2000025267 is logged a second time under 2000025422 unless the change only
		// swaps -1 and 0. Example: old -1 and new 0 logs once; old 2 and new 3 logs twice.
		// oldValue must not be null for this attribute, because equals is called on it.
		logFieldChange(hContext, id, rowObj, attID, oldValue, value, true /*writeTable*/, tInfo);
		// also log the change under 2000025422 unless it only swaps between -1 and 0
		if (attID == 2000025267)
			if (!((oldValue.equals("-1") && value.equals("0")) || (oldValue.equals("0") && value.equals("-1"))))
				logFieldChange(hContext, id, rowObj, 2000025422, oldValue, value, true, tInfo);

		return row;
	}

	/**
	 * There are three paths. With no history table the result is 0. A BaseServiceChangeHistory
	 * gets details plus a type 91 entry tagged with the object's current status, which requires
	 * the object's service to be a BaseServiceRoute or the cast fails. Any other history table
	 * gets a type 167 entry with the transaction info.
	 */
	public int logFieldChange(IClientContext hContext, CMObjectID id, CMObjectID rowObj,
			int attID, String oldValue, String newValue, boolean logAlways,
			TransactionInfo tInfo) throws CMAppException
	{
		StringBuffer details = new StringBuffer();
		BaseServiceHistory historyTable = ServiceLookup.getService(id).getHistoryTable();
		int historyId = -1;

		if (historyTable == null)
		{
			historyId = 0;
		}
		else if (historyTable instanceof BaseServiceChangeHistory)
		{
			BaseServiceChangeHistory
			changehistoryTable = (BaseServiceChangeHistory) historyTable;
			 historyTable.appendDetails(hContext, id, rowObj, details, id.getObjClass(), attID, oldValue,
			 newValue);

			int status = ((BaseServiceRoute) ServiceLookup.getService(id))
					.getCurStatusID(hContext, id);
			historyId = changehistoryTable.appendHistory(hContext, id, rowObj,
					91, details.toString(), status,
                    null);
		}
		else
		{

			historyTable.appendDetails(hContext, details, id, attID, oldValue,
					newValue, rowObj);

			historyId = historyTable.appendHistory(hContext, id, rowObj,
					167, details.toString(), 0, tInfo);

			// After a successful entry for class 10000 or 9000, table 7 of the object is
			// invalidated in ObjectAgent.
			if (historyId > 0
					&& ((id.getObjClass() == 10000) || id.getObjClass() == 9000))
			{
				ObjectAgent.invalidateTable(id, 7);
			}
		}

		return historyId;
	}

	/**
	 * Logs a rule edit under attribute 2000007765. The old rule is rebuilt from the stored row and
	 * the new one from the request. prepareRuleInfoLog formats both for every language before a
	 * single logFieldChange call.
	 */
	public void logRuleChange(IClientContext hContext, CMObjectID id,
			BaseRelationshipsRow row, RequestRO request, boolean logAlways,
			TransactionInfo tInfo) throws CMAppException
	{

		CMObjectID rowObj = null;
		CMObjectKey rowKey = new CMObjectKey(row.getObjClass(), row.getObjID());
		
		
		// External related objects are not resolved through a service; their key is used directly.
		if(!ExternalHelper.isExternalObject(rowKey.getObjClass()))
	    {
	        IBaseService service = ServiceLookup.getService(row.getObjClass());
    	    rowObj = service.findObjectByID(hContext, rowKey, false);
	    }
		else
		{
			rowObj = new CMObjectID(rowKey);
		}
		

		// prepare old/new string values of Relationships Rule attribute
		VOCellRule oldRule = BaseRelationshipsRow.getVOCellRule(hContext, row
				.getRelType(), row.getCtrObjID(), row.getCtrObjType(), row
				.getTriggerStatus(), row.getEffObjID(), row.getEffObjType(), row
				.getTargetStatus());

		StringBuffer oldValue = new StringBuffer();

		VOCellRule newRule = BaseRelationshipsRow.getVOCellRule(hContext,
				request.getRelation(), request.getCtrObjID(), request
						.getCtrObjType(), request.getTriggerStatus(), request
						.getEffObjID(), request.getEffObjType(), request
						.getTargetStatus());

        StringBuffer newValue = new StringBuffer();
        prepareRuleInfoLog(hContext, oldValue, newValue, oldRule, newRule);
        logFieldChange(hContext, id, rowObj, 2000007765, oldValue.toString(), newValue.toString(), logAlways, tInfo);
    }

	/**
	 * For every language in list 4462, appends the pattern, the language ID, a colon and the
	 * resolved rule message, then the pattern again. Example: languages 0 and 1 turn the old
	 * buffer into P0:text0 P P1:text1 P, where P is LocaleUtil.HISTORY_PATTERN. A null rule gives
	 * an empty display string, and nothing is appended for that side.
	 */
	private void prepareRuleInfoLog(IClientContext context, StringBuffer oldDetails, StringBuffer newDetails, VOCellRule oldValue, VOCellRule newValue) throws CMAppException
	{
		// A buffer that already holds text gets a "; " separator before the new text.
		if(oldDetails.length()>0){
			oldDetails.append("; ");
		}
		if(newDetails.length()>0){
			newDetails.append("; ");
		}
		String oldStrValue = oldValue==null?"":oldValue.getDisplayString();
		String newStrValue = newValue==null?"":newValue.getDisplayString();

		int orginialLangID =0;
		// The language is switched on the client context held by ThreadContext, not on the context
		// argument. That context's original language is saved here and put back at the end of each
		// loop pass.
		IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
		if(hContext!=null){
			orginialLangID = hContext.getLangID();
		}
		List pList = ADictionary.getList(4462).getListItems();
		Iterator itr = pList.iterator();
		while(itr.hasNext()){
			ADListItem entry = (ADListItem)itr.next();
			int langID = entry.getID();
			if (hContext != null)
			{
				hContext.setLangID(langID);
			}
			Locale locale = AdminUtil.getLocaleById(langID);
			String oldargs[] = new String [4];
			String newargs[] = new String [4];
			// The message arguments are the ctr object name, its status name in the current
			// language, the eff object name and its status name. The display string is used only
			// to decide whether a side has a rule.
			try{
				if(!"".equals(oldStrValue))
				{
					oldargs[0] = oldValue.getCtrObjName();
					oldargs[1] = ADictionary.getInstance().getNodeByID(oldValue.getCtrObjStatusID()).getName(langID);
					oldargs[2] = oldValue.getEffObjName();
					oldargs[3] = ADictionary.getInstance().getNodeByID(oldValue.getEffObjStatusID()).getName(langID);
				}
				if(!"".equals(newStrValue))
				{
					newargs[0] = newValue.getCtrObjName();
					newargs[1] = ADictionary.getInstance().getNodeByID(newValue.getCtrObjStatusID()).getName(langID);
					newargs[2] = newValue.getEffObjName();
					newargs[3] = ADictionary.getInstance().getNodeByID(newValue.getEffObjStatusID()).getName(langID);
				}
				String detail = "";
				if(!"".equals(oldStrValue))
				{
					detail = LocaleUtil.HISTORY_PATTERN+langID +":"+PCTextI18N.MSG_RELATIONSHIPS_RULEINFO.resolve(locale,oldargs);
					oldDetails.append(detail);
				}
				if(!"".equals(newStrValue))
				{
					detail = LocaleUtil.HISTORY_PATTERN+langID +":"+PCTextI18N.MSG_RELATIONSHIPS_RULEINFO.resolve(locale,newargs);
					newDetails.append(detail);
				}
			}catch (Exception e)
			{
			}

			// If resolving one language throws, that language's text is dropped, but the closing
			// pattern below is still appended for it.
			if(!"".equals(oldStrValue))
			{
				oldDetails.append(LocaleUtil.HISTORY_PATTERN);
			}
			if(!"".equals(newStrValue))
			{
				newDetails.append(LocaleUtil.HISTORY_PATTERN);
			}
			if(hContext!=null){
				hContext.setLangID(orginialLangID);
			}
		}
	}

	/**
	 * Every relation type is stored in the single RELATIONSHIP table, so the object ID does not
	 * matter.
	 */
	public String getDBTableName(CMObjectID id)
	{
		// all the relationType tables are stored in one
		// table
		return "RELATIONSHIP";
	}

	public BaseRow getNewRow(IClientContext hContext, CMObjectID id, int cellCtr)
			throws CMAppException
	{
		// The new row gets a fresh ID from genNewRowID; the remaining constructor arguments are
		// fixed at 0, 0 and null.
		int rowID = genNewRowID();
		return new BaseRelationshipsRow(cellCtr, rowID, 0, 0, null);
	}

	public CMObjectID[] getAllChildren(RequestLoadTable request, CMObjectID cmobjectID)
			throws CMAppException
	{

		// Used by marshalTable when all-level loading is active. Here the array holds only the
		// object itself.
		return new CMObjectID[] { cmobjectID };
	}

	public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id)
	{
		// The same attribute that buildDetailedRequestRO reads as a VOCellObject to find the
		// related object.
		return 2000007767;
	}
	public static boolean isAffectsRule(CMObjectID curObjID, BaseRelationshipsRow row){
		// Type 2 rows always count; type 1 rows count only when curObjID is the row's ctr object.
		// Example: a type 1 row with ctr A and eff B is an affects rule for A and, per
		// isAffectedByRule, an affected-by rule for B.
		return row.getRelType() == 2
						|| (
						row.getRelType() == 1 &&
						curObjID.getObjectID() == row.getCtrObjID() &&
						curObjID.getObjClass() == row.getCtrObjType());
	}
	public static boolean isAffectedByRule(CMObjectID curObjID, BaseRelationshipsRow row)
	{
		// Only type 1 rows count, and only when curObjID matches the eff side by both ID and
		// class.
		return row.getRelType() == 1 &&
						curObjID.getObjectID() == row.getEffObjID() &&
						curObjID.getObjClass() == row.getEffObjType();
	}

    /**
     * Runs the database dependency check for a relationship between ctr object and eff object.
     * 
     * @param hContext
     * @param ctrObjType
     * @param ctrObjID
     * @param effObjType
     * @param effObjID
     * @return true: has dependency, false: doesn't have dependency
     */
	public boolean checkRelationshipsDependencies(IClientContext hContext,int ctrObjType,int ctrObjID,int effObjType,int effObjID) throws CMAppException
    {

    	boolean isDependency = false;


    	Connection conn = null;
    	CallableStatement cs = null;

    	try{
    		conn = getConnection();

    		// Calls the stored procedure named by DAOUtil with ctr type, ctr ID, eff type and eff
    		// ID, and reads an INTEGER out parameter; only the value 1 means a dependency.
    		String sp = "{call "+DAOUtil.getSPNameForDependencyCheck()+"(?,?,?,?,?)}";
    		LOG.info(sp);
    		cs = conn.prepareCall(sp);
    		cs.setInt(1,ctrObjType);
    		cs.setInt(2,ctrObjID);
    		cs.setInt(3,effObjType);
    		cs.setInt(4,effObjID);
    		cs.registerOutParameter(5,Types.INTEGER);
    		cs.execute();
    		int dFlag = cs.getInt(5);
    		if(dFlag == 1)
    		{
    			isDependency = true;
    		}

    	}catch(SQLException e)
    	{
    		// On SQLException the stack trace is printed and the method returns false.
    		e.printStackTrace();
    	}
    	finally
    	{
    		try
    		{
    			if(cs!=null)
    				cs.close();
    			if(conn != null)
    				conn.close();
    		}catch(SQLException sEx){}
    	}
    	return isDependency;

    }
    /**
     * Fills a RequestRO from a client row request. The attribute/value pairs give the related
     * object, the rule and the version numbers. The row key, and for new rows a public key, can
     * resolve or create the related object. The dirty lists leave out the rule and related-object
     * attributes, and relation type, ctr and eff objects and statuses come from the rule when one
     * is present.
     */
    public static void buildDetailedRequestRO(IClientContext ctx, CMObjectID curObjID,ClientRequestRow cRequest,RequestRO request,boolean isAppendRO) throws CMAppException
    {
        int[] attrIDs = cRequest.getAttIds();
        VOCell[] values = cRequest.getValues();
        cRequest.getWarningMask();
        CMObjectID relObjID=null;
        boolean includeRule = false;
        boolean includeName = false;
        VOCellRule rule = null;
        int relObjClass = 0;
        String relObjName = "";
        int relatedObjVerNum = -1;
        int ctrObjVerNumInput=-1;
        // A null attrIDs is treated as empty. values is indexed in step with attrIDs, so both
        // arrays must have the same length.
        int dirtyLength = attrIDs==null?0:attrIDs.length;
        for(int i=0;i<dirtyLength;i++)
        {
        	// For the related-object cell, an object ID above 0 is looked up directly; otherwise
        	// the object name is used as the number to search for.
        	if(attrIDs[i] == 2000007767)
            {
                relObjClass = ((VOCellObject) values[i]).getClassID();
                relObjName = ((VOCellObject) values[i]).getObjectName();
                int objID = ((VOCellObject) values[i]).getID();
                IBaseService relService = ServiceLookup.getService(relObjClass);
                if(objID > 0)
                    relObjID = relService.findObjectByID(ctx, new CMObjectKey(relObjClass, objID), false);
                else
                    relObjID = relService.findObjectByNumber(ctx, relObjClass, relObjName, false);
                includeName = true;
            }
            else if(attrIDs[i] == 2000007765)
            {
                includeRule = true;
                rule = (VOCellRule)values[i];
            }
            else if(attrIDs[i] == 2000008523)
            {
                // 2000008523 holds the related object's version and 2000007762 the current
                // object's. An empty string keeps -1; anything else must parse as an integer or
                // NumberFormatException is thrown.
                String strVerNum = values[i].getValueString();
                if (!"".equals(strVerNum))
                    relatedObjVerNum = Integer.parseInt(strVerNum);
            }
            else if(attrIDs[i] == 2000007762)
            {
                String strVerNum = values[i].getValueString();
                if (!"".equals(strVerNum))
                	ctrObjVerNumInput = Integer.parseInt(strVerNum);
            }
        }
        // a selected version in the request overrides the one given in the values
		if (cRequest.getSelectedVersion() > 0)
			ctrObjVerNumInput = cRequest.getSelectedVersion();
        
        //Append the new row
        if(isAppendRO)
        {
            // For new rows, a non-empty row key from the client overrides the related object found
            // from the values.
            CMObjectKey relObjKey = cRequest.getRowObjkey();
            if(relObjKey!=null && !relObjKey.areNull()){
                relObjID = ServiceLookup.getService(relObjKey.getObjClass()).findObjectByID(ctx,relObjKey,false);
            }

            // With neither an ID nor a public key the row cannot be linked, so error 972 is
            // thrown. The class name goes directly before the number: class Doc and number D-1
            // give DocD-1.
            if (relObjID==null && (relObjKey==null || relObjKey.getPublickey()==null))
            {
                if (relObjClass > 0)
                {
                    ADClass classNode = ADClass.getADClass(relObjClass);
                    // localised class name for the exception message only
                    if (classNode != null)
                    {
                        relObjName = classNode.getName(ctx.getLangID()) + relObjName;
                    }
                }
                throw new CMAppException(972,
                        PCMessagesI18N.APDM_ERROR_RELATEDOBJECTNUMBER_NOTEXIST, relObjName);
            }

			// A public key takes a separate lookup. Activities (base class 18007) are found by the
			// activity number in attribute 2000017548. Other classes go through
			// ReferenceObjectService, which creates the object when none matches the key.
			if (relObjKey != null && relObjKey.getPublickey() != null && values != null)
			{
                int subClass = cRequest.getRowObjkey().getObjClass();
                // for activities, look the object up by its activity number
                if(AgAdminData.getBaseClassID(subClass) == 18007){   
                    ActivityDAO dao = (ActivityDAO)PersistenceManager.getInstance().getDAO(1);
                    String activityNumber = null;
                    for(int i=0; i<dirtyLength; i++){
                        if(attrIDs[i]==2000017548 && values[i] != null){
                            activityNumber = values[i].getDisplayString();
                            break;
                        }
                    }
                    // A missing activity number leaves the related object as already resolved; a
                    // number with no match throws 972.
                    if(activityNumber != null)
                    {
                        try
                        {
                            long id=dao.findObjectByActivityNumber(activityNumber);
                            if(id<=0)
                                throw new CMAppException(972, 
                                        PCMessagesI18N.APDM_ERROR_RELATEDOBJECTNUMBER_NOTEXIST, activityNumber);
                            else
                            {
                                 // The activity is bound to class 18022 with the row's subclass
                                 // and keeps the client's public key.
                                 relObjID = new CMObjectID(18022, new Long(id).intValue(), subClass ,0,false);
                                 relObjID.getKey().setPublickey(relObjKey.getPublickey());
                            }
                        }
                        catch (SQLException e)
                        {
                            throw CMAppException.convertException(e);
                        }
                    }
                }
                else
                {
                    // Null cells become empty strings, so the reference object is created with one
                    // string per value.
                    String[] value= new String[values.length];
                    for(int i=0;i<values.length;i++){
                        value[i]= values[i].isNull() ? "":values[i].getValueString();
                    }         
                    ReferenceObjectService referenceService=ReferenceObjectService.getService();
                    relObjID=referenceService.findObjectBypublicKey(subClass,cRequest.getRowObjkey().getPublickey());
                    if(relObjID.isNull()){
                        relObjID=referenceService.createObject(ctx, subClass, attrIDs,value,cRequest.getRowObjkey().getPublickey());
                    }
                }
            }
                
		}
        // Updates on a class 2000008297 row re-resolve the related object from the row key.
        if(!isAppendRO)
        {
            CMObjectKey relObjKey = cRequest.getRowObjkey();
            if(relObjKey!=null && relObjKey.getObjClass()==2000008297)
            {
                relObjID = ServiceLookup.getService(relObjKey.getObjClass()).findObjectByID(ctx, relObjKey, false);
                relObjClass = relObjKey.getObjClass();
                request.setRelatedObj(relObjID);
            }
        }        
 
        // Set on every path; on an update without a related-object cell it is null.
        request.setRelatedObj(relObjID);

        //Build all the dirty attributes and values
        int[] dirtyAttIDs = null;
        VOCell[] dirtyValues = null;
        // Only the rule and related-object attributes are dropped from the dirty lists. Example:
        // [2000007767, 2000007765, 2000008523] gives newLength 1 and keeps only 2000008523 with
        // its value.
        int newLength = dirtyLength;
        if(includeRule)
            newLength--;
        if(includeName)
            newLength--;
        dirtyAttIDs = new int[newLength];
        dirtyValues = new VOCell[newLength];
        int j=0;
        for(int i=0; i<dirtyLength && j<newLength;i++)
        {
            if(attrIDs[i] != 2000007767 &&
                    attrIDs[i] != 2000007765)
            {
                dirtyAttIDs[j]=attrIDs[i];
                dirtyValues[j]=values[i];
                j++;
            }
        }
        request.setDirtyAttrIDs(dirtyAttIDs);
        request.setDirtyValues(dirtyValues);

        //Build relation type, ctr,eff, triggerStatus, targetStatus
        int relation = 3;
        // Both statuses must be set or both unset; setting only one throws 1078. Example: ctr
        // status -1 with eff status 5 fails.
        if(rule!=null)
        {
            if( (rule.getCtrObjStatusID() < 0 && rule.getEffObjStatusID() >= 0) ||
                (rule.getCtrObjStatusID() >= 0 && rule.getEffObjStatusID() < 0))
                throw new CMAppException(1078,
                        PCMessagesI18N.APDM_RELATIONSHIPRULE_NOT_SET);
            CMObjectID ctrObj = rule.getCtrObj();
            // Relation 2 when the current object is the rule's ctr object, else 1; these are the
            // values isAffectsRule and isAffectedByRule test.
            if(curObjID.getObjectID()==ctrObj.getObjectID() && curObjID.getObjClass()==ctrObj.getObjClass())
            {
                relation = 2;
            }
            else
            {
                relation = 1;
            }

            // On an update, a rule with both statuses unset turns the row into type 3, a row
            // without a rule.
            if(!isAppendRO && rule.getCtrObjStatusID()<0 && rule.getEffObjStatusID()<0){
                relation = 3;
            }

            //Check the privilege for rule
            BaseCache cache = (BaseCache)ObjectAgent.getObjectCache(ctx,rule.getEffObj().getKey());
            rule.getEffObj().setSubClass(cache.getSubClass());
            if(!ctx.hasPrivilege(9,rule.getEffObj(),2000007765))
                throw new CMAppException(407,PCMessagesI18N.APDM_NOPRIV);
            

            request.setCtrObjID(rule.getCtrObj().getObjectID());
            request.setCtrObjType(rule.getCtrObj().getObjClass());
            request.setEffObjID(rule.getEffObj().getObjectID());
            request.setEffObjType(rule.getEffObj().getObjClass());
            request.setTriggerStatus(rule.getCtrObjStatusID());
            request.setTargetStatus(rule.getEffObjStatusID());
            // Both status-changed markers are set here; the array-based overload marks only the
            // trigger status.
            request.setTriggerStatusChanged().setTargetStatusChanged();
        }
        else
        {
            // Without a rule the relation stays 3, the current object becomes the ctr side and
            // both statuses are -1. Version numbers are stored only for class 2000008297 objects.
            if(includeName)
            {
                relation = 3;
            }
            request.setCtrObjID(curObjID.getObjectID());
            request.setCtrObjType(curObjID.getObjClass());
            if (curObjID.getObjClass() == 2000008297)
            	request.setCtrObjVerNum(ctrObjVerNumInput);
            if(relObjID!=null){
                request.setEffObjID(relObjID.getObjectID());
                request.setEffObjType(relObjID.getObjClass());
                if (relObjID.getObjClass() == 2000008297)
                	request.setEffObjVerNum(relatedObjVerNum);
                
            }
            request.setTriggerStatus(-1);
            request.setTargetStatus(-1);
        }
        request.setRelation(relation);
        // When both sides are class 2000008297, a side without a version (0 or less) gets that
        // object's latest version number. Example: a ctr version of -1 becomes 4 if 4 is the
        // latest.
        if (request.getCtrObjType() == 2000008297 && request.getEffObjType() == 2000008297)
        { // fill in the latest version number where one side has none
        	int ctrObjVerNum = request.getCtrObjVerNum();
        	int effObjVerNum = request.getEffObjVerNum();
        	int ctrType = request.getCtrObjType();
        	int effType = request.getEffObjType();
        	int ctrID = request.getCtrObjID();
        	int effID = request.getEffObjID();
        	if (ctrObjVerNum <= 0 && ctrType == 2000008297)
        	{
        		IAttachmentService attService = IAttachmentService.INSTANCE;
        		ctrObjVerNum = attService.getLatestVersionNum(ctx,new CMObjectID(ctrType,ctrID),true);
        		request.setCtrObjVerNum(ctrObjVerNum);
        	}
        	if (effObjVerNum <= 0 && effType == 2000008297)
        	{
        		IAttachmentService attService = IAttachmentService.INSTANCE;
        		effObjVerNum = attService.getLatestVersionNum(ctx,new CMObjectID(effType,effID),true);
        		request.setEffObjVerNum(effObjVerNum);
        	}
        }
    }
    /**
     * Array-based variant of buildDetailedRequestRO, with these differences. Versions default to
     * 0. Attribute 2000025267 sets the related object's revision, and 2000025269 sets the
     * revision. No row key or public key is used. Only the trigger status is marked changed.
     */
    public static void buildDetailedRequestRO(IClientContext ctx, CMObjectID curObjID,
            int[] attrIDs,
            VOCell[] values,
            RequestRO request,
            CMWarning warning, boolean isAppendRO) throws CMAppException
    {
        CMObjectID relObjID=null;
        boolean includeRule = false;
        boolean includeName = false;
        VOCellRule rule = null;
        int relObjClass = 0;
        String relObjName = "";
        int dirtyLength = attrIDs==null?0:attrIDs.length;
        int relatedObjVerNum=0;
        int ctrObjVerNumInput=0;
        for(int i=0;i<dirtyLength;i++)
        {
            if(attrIDs[i] == 2000007767)
            {
                relObjClass = ((VOCellObject) values[i]).getClassID();
                relObjName = ((VOCellObject) values[i]).getObjectName();
                int objID = ((VOCellObject) values[i]).getID();
                IBaseService relService = ServiceLookup.getService(relObjClass);
                if(objID > 0)
                    relObjID = relService.findObjectByID(ctx, new CMObjectKey(relObjClass, objID), false);
                else
                    relObjID = relService.findObjectByNumber(ctx, relObjClass, relObjName, false);
                includeName = true;
            }
            else if(attrIDs[i] == 2000007765)
            {
                includeRule = true;
                rule = (VOCellRule)values[i];
            }
            else if(attrIDs[i] == 2000008523)
            {
                String strVerNum = values[i].getValueString();
                if (!"".equals(strVerNum))
                    relatedObjVerNum = Integer.parseInt(strVerNum);
            }
            else if(attrIDs[i] == 2000007762)
            {
                String strVerNum = values[i].getValueString();
                if (!"".equals(strVerNum))
                	ctrObjVerNumInput = Integer.parseInt(strVerNum);
            }
            else if (attrIDs[i] == 2000025267)
            {
                String relatedObjRev = values[i].getValueString();
                if (StringUtils.isNotEmpty(relatedObjRev))
                {
                    request.setRelatedObjRev(Integer.parseInt(relatedObjRev));
                }
            }
            else if (attrIDs[i] == 2000025269)
            {
            	// An object cell supplies both class and ID; a plain value supplies only the ID,
            	// and the class is set to -1.
            	if (values[i] instanceof VOCellObject)
            	{
            		VOCellObject voCell = (VOCellObject)values[i];
            		request.setRevision(new CMObjectID(voCell.getClassID(),voCell.getID()));
            	}
            	else
            	{
                    String strpRev = values[i].getValueString();
                    if (StringUtils.isNotEmpty(strpRev))
                    {
                        request.setRevision(new CMObjectID(-1, Integer.parseInt(strpRev)));
                    }
            	}
                
            }
        }
 
        
        // When appending, the related object must come from the 2000007767 cell; otherwise 972 is
        // thrown with the class name placed before the number.
        if(isAppendRO && relObjID==null)
        {
            if (relObjClass > 0)
            {
                ADClass classNode = ADClass.getADClass(relObjClass);
                // localised class name for the exception message only
                if (classNode != null)
                {
                    relObjName = classNode.getName(ctx.getLangID()) + relObjName;
                }
            }
            throw new CMAppException(972,
                    PCMessagesI18N.APDM_ERROR_RELATEDOBJECTNUMBER_NOTEXIST, relObjName);
        }
        request.setRelatedObj(relObjID);

        //Build all the dirty attributes and values
        int[] dirtyAttIDs = null;
        VOCell[] dirtyValues = null;
        int newLength = dirtyLength;
        if(includeRule)
            newLength--;
        if(includeName)
            newLength--;
        dirtyAttIDs = new int[newLength];
        dirtyValues = new VOCell[newLength];
        int j=0;
        for(int i=0; i<dirtyLength && j<newLength;i++)
        {
            if(attrIDs[i] != 2000007767 &&
                    attrIDs[i] != 2000007765)
            {
                dirtyAttIDs[j]=attrIDs[i];
                dirtyValues[j]=values[i];
                j++;
            }
        }
        request.setDirtyAttrIDs(dirtyAttIDs);
        request.setDirtyValues(dirtyValues);

        //Build relation type, ctr,eff, triggerStatus, targetStatus
        int relation = 3;
        if(rule!=null)
        {
            // Same status pairing and the same relation 1, 2 and 3 choice as in the other
            // overload.
            if( (rule.getCtrObjStatusID() < 0 && rule.getEffObjStatusID() >= 0) ||
                (rule.getCtrObjStatusID() >= 0 && rule.getEffObjStatusID() < 0))
                throw new CMAppException(1078,
                        PCMessagesI18N.APDM_RELATIONSHIPRULE_NOT_SET);
            CMObjectID ctrObj = rule.getCtrObj();
            if(curObjID.getObjectID()==ctrObj.getObjectID() && curObjID.getObjClass()==ctrObj.getObjClass())
            {
                relation = 2;
            }
            else
            {
                relation = 1;
            }

            if(!isAppendRO && rule.getCtrObjStatusID()<0 && rule.getEffObjStatusID()<0){
                relation = 3;
            }

            //Check the privilege for rule
            BaseCache cache = (BaseCache)ObjectAgent.getObjectCache(ctx, rule.getEffObj().getKey());
            rule.getEffObj().setSubClass(cache.getSubClass());
            if(!ctx.hasPrivilege(9,rule.getEffObj(),2000007765))
                throw new CMAppException(407,PCMessagesI18N.APDM_NOPRIV);
            request.setCtrObjID(rule.getCtrObj().getObjectID());
            request.setCtrObjType(rule.getCtrObj().getObjClass());
            request.setEffObjID(rule.getEffObj().getObjectID());
            request.setEffObjType(rule.getEffObj().getObjClass());
            request.setTriggerStatus(rule.getCtrObjStatusID());
            request.setTargetStatus(rule.getEffObjStatusID());
            // Only the trigger status is marked changed here.
            request.setTriggerStatusChanged();
        }
        else
        {
            if(includeName)
            {
                relation = 3;
            }
            request.setCtrObjID(curObjID.getObjectID());
            request.setCtrObjType(curObjID.getObjClass());
            if (curObjID.getObjClass() == 2000008297)
            	request.setCtrObjVerNum(ctrObjVerNumInput);
            if(relObjID!=null){
                request.setEffObjID(relObjID.getObjectID());
                request.setEffObjType(relObjID.getObjClass());
                if (relObjID.getObjClass() == 2000008297)
                	request.setEffObjVerNum(relatedObjVerNum);
            }
            request.setTriggerStatus(-1);
            request.setTargetStatus(-1);
        }
        request.setRelation(relation);
        if (request.getCtrObjType() == 2000008297 && request.getEffObjType() == 2000008297)
        { // fill in the latest version number where one side has none
        	int ctrObjVerNum = request.getCtrObjVerNum();
        	int effObjVerNum = request.getEffObjVerNum();
        	int ctrType = request.getCtrObjType();
        	int effType = request.getEffObjType();
        	int ctrID = request.getCtrObjID();
        	int effID = request.getEffObjID();
        	if (ctrObjVerNum <= 0 && ctrType == 2000008297)
        	{
        		IAttachmentService attService = IAttachmentService.INSTANCE;
        		ctrObjVerNum = attService.getLatestVersionNum(ctx,new CMObjectID(ctrType,ctrID),true);
        		request.setCtrObjVerNum(ctrObjVerNum);
        	}
        	if (effObjVerNum <= 0 && effType == 2000008297)
        	{
        		IAttachmentService attService = IAttachmentService.INSTANCE;
        		effObjVerNum = attService.getLatestVersionNum(ctx,new CMObjectID(effType,effID),true);
        		request.setEffObjVerNum(effObjVerNum);
        	}
        }
    }    
    /**
     * Variant for an external related object. Its ID comes from relatedKey as soon as attribute
     * 2000007767 is present, with no service lookup. Only the rule attribute is removed from the
     * dirty lists. A half-set rule throws 925 unless warning 925 is already set, in which case
     * both statuses are reset to -1. No privilege check is made on the rule.
     */
    protected static void ExternalDetailedRequestRO(IClientContext ctx, CMObjectID curObjID, CMObjectKey relatedKey, 
			int[] attrIDs, 
			VOCell[] values,
			RequestRO request,
			CMWarning warning, boolean isAppendRO) throws CMAppException
    {
        CMObjectID relObjID=null;
        boolean includeRule = false;
        boolean includeName = false;
        VOCellRule rule = null;
        int relObjClass = 0;
        String relObjName = "";
        // attrIDs must not be null here, because its length is read directly.
        int dirtyLength = attrIDs.length;
        for(int i=0;i<dirtyLength;i++)
        {
            if(attrIDs[i] == 2000007767)
            {
                relObjID = new CMObjectID(relatedKey);
            }
            else if(attrIDs[i] == 2000007765)
            {
                includeRule = true;
                rule = (VOCellRule)values[i];
            }
        }
        // relObjClass stays 0 in this variant, so the message never gets a class name.
        if(isAppendRO && relObjID==null)
        {
            if (relObjClass > 0)
            {
                ADClass classNode = ADClass.getADClass(relObjClass);
                // localised class name for the exception message only
                if (classNode != null)
                {
                    relObjName = classNode.getName(ctx.getLangID()) + relObjName;
                }
            }
            throw new CMAppException(972,
                    PCMessagesI18N.APDM_ERROR_RELATEDOBJECTNUMBER_NOTEXIST, relObjName);
        }
        request.setRelatedObj(relObjID);

        //Build all the dirty attributes and values
        int[] dirtyAttIDs = null;
        VOCell[] dirtyValues = null;
        int newLength = dirtyLength;
        if(includeRule)
            newLength--;
        dirtyAttIDs = new int[newLength];
        dirtyValues = new VOCell[newLength];
        int j=0;
        for(int i=0; i<dirtyLength && j<newLength;i++)
        {
            if(attrIDs[i] != 2000007765)
            {
                dirtyAttIDs[j]=attrIDs[i];
                dirtyValues[j]=values[i];
                j++;
            }
        }
        request.setDirtyAttrIDs(dirtyAttIDs);
        request.setDirtyValues(dirtyValues);
        //Build relation type, ctr,eff, triggerStatus, targetStatus
        int relation = 3;
        if(rule!=null)
        {
            if( (rule.getCtrObjStatusID() < 0 && rule.getEffObjStatusID() >= 0) ||
                (rule.getCtrObjStatusID() >= 0 && rule.getEffObjStatusID() < 0))
            {
                // With warning 925 set, the rule is kept with both statuses -1; on an update this
                // makes the relation 3 just below.
                if(!warning.isSet(925))
                	throw new CMAppException(925,
                			PCMessagesI18N.APDM_RELATIONSHIPRULE_NOT_SET);
                rule.setCtrObjStatusID(-1);
                rule.setEffObjStatusID(-1);
            }
            CMObjectID ctrObj = rule.getCtrObj();
            if(curObjID.getObjectID()==ctrObj.getObjectID() && curObjID.getObjClass()==ctrObj.getObjClass())
            {
                relation = 2;
            }
            else
            {
                relation = 1;
            }

            if(!isAppendRO && rule.getCtrObjStatusID()<0 && rule.getEffObjStatusID()<0){
                relation = 3;
            }

            int triggerStatus =-1;
        	int targetStatus=-1;
            request.setCtrObjID(rule.getCtrObj().getObjectID());
            request.setCtrObjType(rule.getCtrObj().getObjClass());
            request.setEffObjID(rule.getEffObj().getObjectID());
            request.setEffObjType(rule.getEffObj().getObjClass());
            request.setTriggerStatus(rule.getCtrObjStatusID());
            request.setTargetStatus(rule.getEffObjStatusID());
            request.setTriggerStatusChanged().setTargetStatusChanged();
        }
        else
        {
            if(includeName)
            {
                relation = 3;
            }
            request.setCtrObjID(curObjID.getObjectID());
            request.setCtrObjType(curObjID.getObjClass());
            if(relObjID!=null){
                request.setEffObjID(relObjID.getObjectID());
                request.setEffObjType(relObjID.getObjClass());
            }
            // Without a rule, the dirty lists are set to the input arrays as given.
            request.setDirtyAttrIDs(attrIDs);
            request.setDirtyValues(values);
        }
        request.setRelation(relation);
    }

	/**
	 * Only a BaseRelationshipsDAO can build the view list; any other DAO leaves it empty. Every
	 * exception is wrapped in CMAppException.
	 */
	private Set createViewList(RequestLoadTable request, List rowList) throws CMAppException
	{
        Set viewList = new HashSet();

        try{			
			if (getTableDAO() instanceof BaseRelationshipsDAO)
			{
                viewList = ((BaseRelationshipsDAO)getTableDAO()).createViewList(request,rowList);
			}
            return viewList;
		}
		catch(Exception e)
		{
			throw new CMAppException(e);
		}
	}
	
	// Sort the relationships rows by row ID.
	private void preSort(ArrayList list)
	{
		// Sorts in place by ascending row ID. For each position i, the inner loop walks from the
		// end down to i + 1 and swaps whenever the row held at i has a larger ID. Example: IDs [3,
		// 1, 2]: at i=0 a swap with 2 gives [2, 1, 3], then a swap with 1 gives [1, 2, 3]; at i=1
		// nothing moves. Every element must be a BaseRelationshipsRow.
		if (list == null || list.size()<1)
            return;

	    for (int i = 0; i < list.size(); i ++)
		{
			BaseRelationshipsRow row1 = (BaseRelationshipsRow)list.get(i);		
			for (int j = list.size() - 1; j > i; j --)
			{
				BaseRelationshipsRow row2 = (BaseRelationshipsRow)list.get(j);				
				if (row1.getID() > row2.getID())
				{
				    list.set(i,row2);
					list.set(j,row1);
					row1 = row2;				
				}
			}
		}
	}

	/**
	 * Returns true or throws 699; it never returns false. A negative trigger status, or relation 1
	 * or 3, skips the query. Otherwise it searches for a row of the opposite kind between the same
	 * pair with the same trigger: relation 4 looks for type 1, anything else for type 4. Example:
	 * relation 2 with trigger 5 looks for a type 4 row with trigger 5.
	 */
	public boolean additionalDuplicateCheck(CMObjectID curObj,CMObjectID relObj,
											int relation,int triggerStatus) throws CMAppException
	{
		boolean pass = true;
		Connection conn = null;
    	PreparedStatement ps = null;
    	ResultSet rset = null;
    	try
		{
			if (triggerStatus < 0)
			{
				return true;
			}
			else if (relation == 1 ||
					relation == 3)
			{
				return true;
			}
			else
			{
                conn = getConnection();
                StringBuffer sql = new StringBuffer();
				sql.   append(" select a.id from relationship a, subscriptions b where a.subscription = b.id and a.rel_type = ? ")
					.append(" and a.ctr_objid = ? and a.ctr_objtype = ? and a.eff_objid = ? and a.eff_objtype = ?")
					.append(" and b.trigger_event_ids = ?");

                ps = conn.prepareStatement(sql.toString());
				if (relation == 4)
				{
					ps.setInt(1,1);
				}
				else
				{
					ps.setInt(1,4);
				}
				ps.setInt(2,curObj.getObjectID());
				ps.setInt(3,curObj.getObjClass());
				ps.setInt(4,relObj.getObjectID());
				ps.setInt(5,relObj.getObjClass());
				ps.setInt(6,triggerStatus);
				rset = ps.executeQuery();
				if (rset.next())
				{
					pass = false;
				}
			}
		}
        catch(SQLException e)
        {
        	throw CMAppException.convertException(e);
        }
        finally
        {
			try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
                if (rset != null)
                    rset.close();
            } catch (SQLException sEx) {}
        }

		if (!pass)
		{
			throw new CMAppException(699,
									 PCMessagesI18N.APDM_DUPLICATE_RELATED_OBJECT_BETWEEN_RELATEDPSR_AND_RELATIONSHIPS);
		}

		return pass;
	}
    
    
    /**
     * Classes 11595, 11976 and 18444 on either side always give REFERENCE. Otherwise ctr and eff
     * are checked against the set 931, 18007, 4750, 4010 and 2000002893. Both in the set gives
     * BOTH, only ctr gives AFFECTEDBY, only eff gives AFFECTS, and neither gives REFERENCE.
     * Example: ctr 931 with eff 4750 is BOTH; ctr 901 with eff 4010 is AFFECTS.
     */
    public static int getPossibleRelationshipsType(int ctrObjBaseClass, int effObjBaseClass)
    {
        if (ctrObjBaseClass == 11595 || effObjBaseClass == 11595
        		|| ctrObjBaseClass == 11976 || effObjBaseClass == 11976
        		|| ctrObjBaseClass == 18444 || effObjBaseClass == 18444)
        {
            return RelationshipsRule.RELATIONSHIPS_TYPE_REFERENCE;            
        }
        else if (ctrObjBaseClass == 931 || ctrObjBaseClass == 18007 
                || ctrObjBaseClass == 4750 || ctrObjBaseClass == 4010
				|| ctrObjBaseClass == 2000002893)
        {
            if (effObjBaseClass == 931 || effObjBaseClass == 18007
                    || effObjBaseClass == 4750 || effObjBaseClass == 4010
                    || effObjBaseClass == 2000002893)
            {
                return RelationshipsRule.RELATIONSHIPS_TYPE_BOTH;
            }
            return RelationshipsRule.RELATIONSHIPS_TYPE_AFFECTEDBY;
        }
        else
        {
            if (effObjBaseClass == 931 || effObjBaseClass == 18007
                    || effObjBaseClass == 4750 || effObjBaseClass == 4010
                    || effObjBaseClass == 2000002893)
            {
                return RelationshipsRule.RELATIONSHIPS_TYPE_AFFECTS;
            }
            else
            {
                return RelationshipsRule.RELATIONSHIPS_TYPE_REFERENCE;
            }
        }
    }

    /**
     * Rows of base class 11749 are discoverable only when their object ID is one of the current
     * user's site IDs. The site IDs come from the 11595 service, with the user given as a class
     * 11605 object. A null site list hides the row, and every other class uses the superclass
     * rule.
     */
    public boolean hasDiscoverPrivilege(IClientContext hContext,IBaseRow row) throws CMAppException
    {
        int rowBaseClass = AgAdminData.getBaseClassID(row.getObjClass());
        if(rowBaseClass == 11749){
            IBaseUserService uService = (IBaseUserService) ServiceLookup.getService(11595);
            int[] availableSites = uService.getSiteIDsByUser(hContext, new CMObjectID(11605,hContext.getUserID()));
            boolean hasDiscoverPri = false;
            if (availableSites != null)
            {
            	for (int i = 0; i < availableSites.length; i++) {
            		if(availableSites[i] ==  row.getObjID()){
            			hasDiscoverPri = true;
            			break;
            		}
            	}
            }
            return hasDiscoverPri;
        } else {
            return super.hasDiscoverPrivilege(hContext,row);
        }
     }

    /**
     * Get existing classes(CMClasses) in relationship table.
     * @return existing classes in an array
     */
    public static IDName[] getExistingSubClassesInRelTable(IClientContext context,CMObjectKey objKey) throws CMAppException{
        // Lists the subclasses of objects linked to objKey on either side, leaving out rel type 4.
        // The first query collects the object types: external types are added as they are, with
        // their display name, while internal ones are reduced to their base class. A second query,
        // built per base class, reads the subclass column of each linked object. Each subclass is
        // inserted before the first entry whose name is not smaller than its own.
        ArrayList subClassList = new ArrayList();
        int objID = objKey.getObjID();
        int objType = objKey.getObjClass();
        int lang = context.getLangID();
        StringBuffer sqlPrep = new StringBuffer();

        sqlPrep.append("select distinct ctr_objType from relationship where eff_objid = ? and eff_objtype = ? and rel_type <> 4")
            .append(" union ")
            .append(" select distinct eff_objType from relationship where ctr_objid = ? and ctr_objtype = ? and rel_type <> 4");

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sqlPrep.toString());
            ps.setInt(1,objID);
            ps.setInt(2,objType);
            ps.setInt(3,objID);
            ps.setInt(4,objType);
            rset = ps.executeQuery();

            int objbase = 0;
            // base classes used to build the combined query
            ArrayList baseClassList = new ArrayList();
            while(rset.next())
            {
            	int id=rset.getInt(1);
				// Internal types are deduplicated by base class; external types are added once for
				// each distinct type returned.
				if(!ExternalHelper.isExternalObject(id)){
				objbase = AgAdminData.getBaseClassID(rset.getInt(1));
				if (!baseClassList.contains(String.valueOf(objbase)))
                    baseClassList.add(String.valueOf(objbase));
            	}else{
            	    baseClassList.add(String.valueOf(rset.getInt(1)));
                    ExternalEntity entity=ExternalHelper.getExternalEntity(new Integer(rset.getInt(1)));

                    String extLang = BaseRelationshipsRow.getExternalUserLanguage(context);
                    String name =entity.getDisplayName(extLang);
                    subClassList.add(new IDName(rset.getInt(1), name));
            	}
            }

            // flag is true when all classes are external
            boolean flag = false;
            int j=0;
            // flag ends true only when every entry is external. In that case, or when the list is
            // empty, no second query runs and only external entries are returned.
            for (int i = 0; i < baseClassList.size(); i++) {
        		objbase=Integer.parseInt(baseClassList.get(i).toString());
        		if(ExternalHelper.isExternalObject(objbase))
                 j=j+1;
        	 if(j==baseClassList.size()){
	         	  flag = true;	
	         }
			}	
          if (!flag && baseClassList.size() > 0) {
            sqlPrep= new StringBuffer();

          	  String tmpSelect = "";
                String tmpCondition1 = "";
                String tmpCondition2 = "";
                for (int i = 0; i < baseClassList.size(); i++) {
        				objbase=Integer.parseInt(baseClassList.get(i).toString());
        				
                    if (i > 0){
                    	 	sqlPrep.append(" UNION ALL ");
                    	 	}
                   // Each base class adds two selects: one with the object on the eff side and the
                   // linked object on the ctr side, and one the other way round. Both are limited
                   // to rel types 1 and 3 and join on the class's own ID and class columns.
                   String tempStr=BaseClassQueryUtil.getSubClassColumnName(objbase);
				   tmpSelect =
				   " SELECT DISTINCT B."+tempStr+" FROM RELATIONSHIP A, "
                                + BaseClassQueryUtil.getTableName(objbase) + " B ";

                    // related objects on either side of the relationship, relation type 1 or 3
                    tmpCondition1 = 
                        " WHERE A.EFF_OBJID = ? AND A.EFF_OBJTYPE = ? "+     
                        " AND A.CTR_OBJID = B."+BaseClassQueryUtil.getIDColumnName(objbase)+" AND A.CTR_OBJTYPE = B."+BaseClassQueryUtil.getClassColumnName(objbase)+
                        " AND REL_TYPE IN (1,3)";
                        


                    tmpCondition2 = 
                        " Where A.CTR_OBJID = ? AND A.CTR_OBJTYPE = ? "+     
                        " AND A.EFF_OBJID = B."+BaseClassQueryUtil.getIDColumnName(objbase)+" AND A.EFF_OBJTYPE = B."+BaseClassQueryUtil.getClassColumnName(objbase)+
                        " AND REL_TYPE IN (1,3)";
                        


                    sqlPrep.append(tmpSelect).append(tmpCondition1)
                    .append(" UNION ALL ")
                    .append(tmpSelect).append(tmpCondition2);
                        
					
                }//end for
                
                // The first query's result set and statement are closed before the same variables
                // are reused.
                rset.close();
                ps.close();
                
                String finalSQL = "select distinct * from ("+sqlPrep.toString()+")";
    			
    			ps = conn.prepareStatement(finalSQL);
    			
    			// Each base class contributes four placeholders in order. Example: with two base
    			// classes, positions 1-4 and 5-8 each get objID, objType, objID, objType.
    			for (int i = 0; i < baseClassList.size(); i++) {
    				ps.setInt((i*4)+1, objID);
        			ps.setInt((i*4)+2, objType);
        			ps.setInt((i*4)+3, objID);
        			ps.setInt((i*4)+4, objType);
    			}
	      	  rset = ps.executeQuery();
	        	// insert each sub-class sorted by name
	  			while(rset.next()){
	  				int subclass=rset.getInt(1);
	  				 IDName subClassInfo = null;
	                 try{
	                     ADSubClass adSubNode = ADSubClass.getADSubClass(subclass);
	                     subClassInfo = new IDName(subclass, adSubNode.getName(lang));
	                 }
	                 catch(Exception e){
	                     // A subclass that ADSubClass cannot name is named by its ID as a string.
	                     subClassInfo = new IDName(subclass, String.valueOf(subclass));
	                 }
		                 int i;
		                 
		                 // Scans for the first entry whose name is equal or greater and inserts
		                 // before it; external entries added earlier also take part in this
		                 // comparison.
		                 for(i=0; i<subClassList.size();i++){
		                	 IDName tmp = (IDName)subClassList.get(i);
		                	 if(tmp.getValue().compareTo(subClassInfo.getValue()) >= 0){
		                	 	break;
		                	 }
		             	}
	                 subClassList.add(i,subClassInfo);
	  			}
            }	
        }
        catch(SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            try
            {
                if ( ps != null )
                    ps.close();
                if ( conn != null )
                    conn.close();
                if( rset != null )
                    rset.close();
            }catch(SQLException sEx){}
        }
        return (IDName[])subClassList.toArray(new IDName[0]);
    }

		/**
		 * Acts only when one object has super class 4750 and the other 4010, in either order;
		 * otherwise it returns at once. On append, flag 3 of qcrID is set to 1 if psrID has flag
		 * 3, or has flag 17 and any row of its table 2 points at an object with flag 3. On
		 * removal, if psrID has flag 3, table 5 of qcrID is invalidated. When
		 * BaseUtil.isQCRAITabEmpty then reports it empty, qcrID is queued for refresh and its flag
		 * 3 is cleared.
		 */
		protected void updateQCRFlag(IClientContext hContext, TransactionInfo tInfo,
            CMObjectID curObjID, CMObjectID rowObjID, boolean isAppend)
            throws CMAppException
    {
		CMObjectID psrID = null;
		CMObjectID qcrID = null;
		if (AgAdminData.getSuperClassID(rowObjID.getObjClass()) == 4750
				&& AgAdminData.getSuperClassID(curObjID.getObjClass()) == 4010)
		{
			psrID = rowObjID;
			qcrID = curObjID;
		}
		else if (AgAdminData.getSuperClassID(rowObjID.getObjClass()) == 4010
				&& AgAdminData.getSuperClassID(curObjID.getObjClass()) == 4750)
		{
			psrID = curObjID;
			qcrID = rowObjID;
		}
		else
		{
			return;
		}

		if (isAppend)
        {
			IBaseService psrSvc = ServiceLookup.getService(4750);
			if (psrSvc.isFlagSet(hContext, psrID, 3))
				SetupDAO.getInstance().updateQCRFlag(qcrID.getObjectID(), 3, 1);

			// check the related objects of the PSR as well
			if (psrSvc.isFlagSet(hContext, psrID, 17))
			{
				IBaseServerTable cacheTab = psrSvc.getTable(2).loadCachedTable(hContext, psrID);
				Iterator iterRelatedPSR = cacheTab.getIterator();
				while (iterRelatedPSR.hasNext())
				{
					BaseRow relatedPSRRow = (BaseRow) iterRelatedPSR.next();
					if (psrSvc.isFlagSet(hContext, relatedPSRRow.getRelatedCMObjID(), 3))
					{
						SetupDAO.getInstance().updateQCRFlag(qcrID.getObjectID(), 3, 1);
						break;
					}
				}
			}
        }
        else
        {
            if (ServiceLookup.getService(4750).getFlags(hContext, psrID).get(3))
            {
        		ObjectAgent.invalidateTable(qcrID, 5);
                if (BaseUtil.isQCRAITabEmpty(hContext, qcrID))
                {
                	tInfo.addRefreshLockedObjectInServer(qcrID);
            		SetupDAO.getInstance().updateQCRFlag(qcrID.getObjectID(), 3, 0);   
                }
            }
        }
    }
	/**
	 * Moves one row's flex data from the source object to the target object. Nothing happens when
	 * source and target are the same object; otherwise every record matching the source ID, class
	 * and row ID is rewritten with the target ID and class.
	 */
	protected static void updateFlexData(IClientContext hContext,int sourceObjID,int sourceObjType,int targetObjID,int targetObjType,int rowID) throws CMAppException
	{
		if(sourceObjID == targetObjID && sourceObjType == targetObjType){
			return ;
		}
	    Connection conn = null;
		PreparedStatement ps = null;
		try
		{
			conn = SQLHelper.getConnection();
			String sqlPrep = "update agile_flex set ID = ?, Class = ? where ID = ? AND Class = ? AND ROW_ID = ?";
			ps = conn.prepareStatement(sqlPrep);
			ps.setInt(1,targetObjID);
			ps.setInt(2,targetObjType);
			ps.setInt(3,sourceObjID);
			ps.setInt(4,sourceObjType);
			ps.setInt(5,rowID);
			ps.execute();
		}
		catch(SQLException e)
		{
			throw CMAppException.convertException(e);
		}
		finally
		{
			try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException sEx) {}
        }
	}

    /**
     * Is the given status used by any relationship subscription?
     */
	public static boolean isLCPInUsed(int objStatueID) throws CMAppException
	{
        // Counts relationship subscriptions whose action event or trigger event IDs equal the
        // status. Subscription -1, the one checkOrAddDummySubscription creates, is left out by the
        // "> -1" condition. The result starts as true and becomes false only when a count is read
        // and is below 1.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        boolean isUsed = true;
        try {
            conn = SQLHelper.getConnection();
            String sqlPrep = "select count(subscriptions.id) from relationship, subscriptions where relationship.subscription = subscriptions.id " +
                             "and relationship.subscription > -1 and (subscriptions.action_event_id = ? or subscriptions.trigger_event_ids = ?)";
            ps = conn.prepareStatement(sqlPrep);
            ps.setInt(1, objStatueID);
            // trigger_event_ids is compared as text, using the status's decimal string.
            ps.setString(2, String.valueOf(objStatueID));
            rs = ps.executeQuery();
            if(rs.next()){
                if(rs.getInt(1) < 1)
                    isUsed = false;
            }
        }
        catch (SQLException sEx) {
            throw CMAppException.convertException(sEx);
        } finally {
            try {
            if(rs!=null)
                rs.close();
            if(ps!=null)
            	ps.close();
            if(conn!=null)
            	conn.close();
            }

            catch(SQLException sEx){}

        }

		return isUsed;
	}

	/**
	 * Used by updateRelationshipsFlag and updateRelationshipsImpactedFlag only.
	 * 
	 * @param baseClassID
	 * @return true: we ignore this class
	 */
	private static boolean ignoreClass(int baseClassID)
	{
		// Returns false, meaning handled, for exactly 15 base classes. Any other class is ignored,
		// and the two flag updaters that call this return before touching the database.
		boolean ignore = true;
		switch ( baseClassID )
		{
			case 901 :
			case 931 :
			case 1435 :	
			case 1476 :	
			case 4010 :	
			case 4750 :
			case 4974 :
			case 6145 :
			case 10309 :
			case 11595 : 
			case 11749 : 
			case 2000001115 :
			case 2000001998:
			case 2000002893:
			case 2000004415:
				ignore = false;
				break;
			default:
				break;
		}
		return ignore; 
	}
	
	/**
	 * Used updateRelationshipsFlag only 
	 * @param classID
	 * @return
	 */
	private static int getRelationshipFlagOffset(int classID)
	{
		// Gives the flag position written by updateRelationshipsFlag. Base classes 901 and 10309
		// use 22 when revision controlled for the relationship table, and 29 or 16 otherwise. The
		// other handled classes have fixed positions, and unknown ones get -1.
		int baseClassID = AgAdminData.getBaseClassID(classID);
		int offSet = -1;
		switch ( baseClassID )
		{
			case 901 :
				if(BaseUtil.isRevisionControlledObjForRelationshipTable(classID,classID))
				offSet = 22;
				else
				offSet = 29;
				
				break;
			case 931 :
				offSet = 17;
				break;				
			case 1435 :
				offSet = 1;
				break;
			case 1476 :
				offSet = 10;
				break;
			case 4010 :
				offSet = 16;
				break;
			case 4750 :
				offSet = 18;
				break;
			case 4974 :
				offSet = 10;
				break;
			case 6145 :
				offSet = 17;
				break;
			case 10309 :
				if(BaseUtil.isRevisionControlledObjForRelationshipTable(classID,classID))
				offSet = 22;
				else
				offSet = 16;
				break;
			case 11595 : 
				offSet = 19;
				break;
			case 11749 :
				offSet = 1;
				break;
			case 2000001115 : 
				offSet = 8;
				break;
			case 2000001998:
				offSet = 10;
				break;
			case 2000002893:
				offSet = 26;
				break;
			case 2000004415:
				offSet = 10;
				break;
			default:
				break;
		}
		return offSet;		
	}

	/**
	 * Gives the impacted flag position by base class: 23 for 901 and 10309, 30 for the other
	 * handled classes, 24 for 3091, 31 for 18007 and 18444, and -1 otherwise.
	 */
	private static int getRelationshipFlagImpactedOffset(int baseClassID)
	{
		int offSet = -1;
		switch ( baseClassID )
		{
			case 901 :
			case 10309 :				
				offSet = 23;
				break;
			case 931 :
			case 1435 :
			case 1476 :
			case 4010 :
			case 4750 :
			case 4974 :
			case 6145 :
			case 11595 :
			case 11749 :
			case 2000001115 :
			case 2000001998 :
			case 2000002893 :
			case 2000004415 :
				offSet = 30;
				break;
			case 3091 :
				offSet = 24;
				break;
			case 18007 :
				offSet = 31;
				break;
			case 18444:
				offSet = 31;
				break;
			default:
				break;
		}
		return offSet;		
	}
	
	/**
	 * Sets or clears the relationships flag of the object.
	 */
	public void updateRelationshipsFlag(IClientContext hContext, int classID, int objectID, int changeID, boolean setFlag) throws CMAppException
	{
		// Sets or clears the relationship flag character of one object, and invalidates the
		// object's cache first, even for ignored classes. A change ID of -9988 is replaced by the
		// latest change. When clearing, any remaining type 1 or 3 relationship keeps the flag set.
		// Revision-controlled classes write to the REV row of the change; other classes write to
		// their base table by ID.
		ObjectAgent.invalidate(new CMObjectID(classID, objectID));
		int baseClassID = AgAdminData.getBaseClassID(classID);
		if(ignoreClass(baseClassID))
		{

			return;
		}
		
        ItemDAO itemDao = ItemDAO.getInstance();
        PriceDAO priceDao = PriceDAO.getInstance();
        List objId = new ArrayList();
        CMObjectID id = new CMObjectID(classID, objectID);
        objId.add(id);
        CMObjectID latestChangeID = new CMObjectID();
        if(901 == AgAdminData.getBaseClassID(id.getObjClass()))
            latestChangeID = (CMObjectID)itemDao.getLatestChanges(hContext,objId).get(id);
        else if(10321 == id.getObjClass())
            latestChangeID = (CMObjectID)priceDao.getLatestChanges(hContext,objId).get(id);
        
        // -9988 stands for the latest change
        if(changeID == -9988 && latestChangeID != null)
        	changeID = latestChangeID.getObjectID();

	    Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{	
			conn = SQLHelper.getConnection();
			if(!setFlag)
			{
				String s=null;
				// The revision-controlled test appears four times in this method: in the query
				// text, in two bindings and in the update. All four must stay the same, or the
				// placeholders and bound values fall out of step.
				if(BaseUtil.isRevisionControlledObjForRelationshipTable(classID)
						   && BaseUtil.isRevisionControlledObjForRelationshipTable(classID, classID))
				{
					// For the latest change, rows still marked -9988 also count as belonging to
					// it; for older changes, only rows with that exact revision count.
					if(latestChangeID != null && changeID == latestChangeID.getObjectID())
						s = "select count(A.id) from relationship A where A.rel_type in (1,3) and "
				                   +" ((A.CTR_OBJID = ? AND A.CTR_OBJTYPE = ? AND A.parent_revision in (?,-9988)) "
				                   +"or (A.EFF_OBJID = ? AND A.EFF_OBJTYPE = ? AND A.revision in (?,-9988))) ";					
					else
					    s = "select count(A.id) from relationship A where A.rel_type in (1,3) and "
					                +" ((A.CTR_OBJID = ? AND A.CTR_OBJTYPE = ? AND A.parent_revision in (?)) "
					                +"or (A.EFF_OBJID = ? AND A.EFF_OBJTYPE = ? AND A.revision in (?))) ";
				}
				else
					s = "select count(A.id) from relationship A where A.rel_type in (1,3) and "
								+" ((A.CTR_OBJID = ? AND A.CTR_OBJTYPE = ?) or (A.EFF_OBJID = ? AND A.EFF_OBJTYPE = ?)) ";
				ps = conn.prepareStatement(s);
				// k advances over the placeholders so the change ID is bound only when the query
				// text has a revision condition: 6 values for revision-controlled classes, 4
				// otherwise.
				int k = 1;
				ps.setInt(k++,objectID);
				ps.setInt(k++, classID);
				if(BaseUtil.isRevisionControlledObjForRelationshipTable(classID)
						   && BaseUtil.isRevisionControlledObjForRelationshipTable(classID, classID))
				{
				    ps.setInt(k++,changeID);
				}				
				ps.setInt(k++,objectID);
				ps.setInt(k++, classID);
				if(BaseUtil.isRevisionControlledObjForRelationshipTable(classID)
						   && BaseUtil.isRevisionControlledObjForRelationshipTable(classID, classID))
				{
				    ps.setInt(k++,changeID);
				}					

				rs = ps.executeQuery();
				// Any remaining relationship turns the clear into a set, so the flag stays on
				// while links exist.
				if (rs.next() && rs.getInt(1) > 0)
				{					
					setFlag = true;

				}
			
			}
			
			//now update change flags
			String concat = DAOUtil.getConcatSign();
			StringBuffer sql = new StringBuffer(64);
		    String tableName = null;
		    if(BaseUtil.isRevisionControlledObjForRelationshipTable(classID)
		               && BaseUtil.isRevisionControlledObjForRelationshipTable(classID, classID))
		            tableName="REV";
		    else
		            tableName = BaseClassQueryUtil.getTableName(baseClassID);
		    // The flags value is rebuilt from three parts: the text before the flag, the new
		    // digit, and the text after it. The isNull wrappers replace a null part with an empty
		    // string before concatenating.
		    sql.append("update ").append(tableName).append(" set flags = ")
					.append(DAOUtil.isNull(DAOUtil.subString("flags", 1, "?"),"''")).append(concat);
			if (setFlag)
			{
				sql.append(" 1 ").append(concat);
			}
			else
				sql.append(" 0 ").append(concat);

			sql.append(DAOUtil.isNull(DAOUtil.subStringBindByStart("flags"),"''"));

			if(BaseUtil.isRevisionControlledObjForRelationshipTable(classID)
	                && BaseUtil.isRevisionControlledObjForRelationshipTable(classID, classID))
			{
				sql.append(" where item = ? and change = ? ");
			}
			else
				sql.append(" where id = ?");

			// The select's statement is closed before ps is reused for the update.
			if (ps != null)
            {
				ps.close();
			}
			ps = conn.prepareStatement(sql.toString());
			int flagOffSet = getRelationshipFlagOffset(classID);
			// The first part ends at the offset and the last part starts at offset + 2, so the
			// digit takes 1-based position offset + 1. Example: offset 18 keeps characters 1-18,
			// writes character 19 and keeps everything from 20 on.
			ps.setInt(1, flagOffSet);

			ps.setInt(2, flagOffSet + 2);
			ps.setInt(3, objectID);
			if(BaseUtil.isRevisionControlledObjForRelationshipTable(classID)
					   && BaseUtil.isRevisionControlledObjForRelationshipTable(classID, classID))
			{
			    ps.setInt(4, changeID);
			}				
			ps.executeUpdate();

		}
		catch (SQLException  e)
		{
			throw new CMAppException(e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				if (conn != null)
					conn.close();
			}
			catch (SQLException sEx)
			{
			}
		}

	}
	
	/**
	 * Same flow as updateRelationshipsFlag, for the impacted flag. The revision test checks only
	 * the class, and only relationships with an impacted image on the object's side count.
	 * Revision -1 rows count for every change. The offset comes from
	 * getRelationshipFlagImpactedOffset.
	 */
	public void updateRelationshipsImpactedFlag(IClientContext hContext, int classID, int objectID, int changeID, boolean setFlag) throws CMAppException
	{
		ObjectAgent.invalidate(new CMObjectID(classID, objectID));
		int baseClassID = AgAdminData.getBaseClassID(classID);
		if(ignoreClass(baseClassID))
		{

			return;
		}
		
        ItemDAO itemDao = ItemDAO.getInstance();
        PriceDAO priceDao = PriceDAO.getInstance();
        List objId = new ArrayList();
        CMObjectID id = new CMObjectID(classID, objectID);
        objId.add(id);
        CMObjectID latestChangeID = new CMObjectID();
        if(901 == AgAdminData.getBaseClassID(id.getObjClass()))
            latestChangeID = (CMObjectID)itemDao.getLatestChanges(hContext,objId).get(id);
        else if(10321 == id.getObjClass())
            latestChangeID = (CMObjectID)priceDao.getLatestChanges(hContext,objId).get(id);
        
        // -9988 stands for the latest change
        if(changeID == -9988 && latestChangeID != null)
        	changeID = latestChangeID.getObjectID();

	    Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{	
			conn = SQLHelper.getConnection();
			if(!setFlag)
			{
				String s=null;
				if(BaseUtil.isRevisionControlledObjForRelationshipTable(classID))
				{
					// The change ID is written into the query text rather than bound, so only four
					// placeholders remain and the bindings below are the same on every branch.
					if(latestChangeID != null && changeID == latestChangeID.getObjectID())
					   s = "select count(A.id) from relationship A where A.rel_type in (1,3) and "
							+"((A.CTR_OBJID = ? AND A.CTR_OBJTYPE = ? and A.parent_revision in ("+changeID+",-1,-9988) and A.impacted_image = 1 ) "
                            +"or (A.EFF_OBJID = ? AND A.EFF_OBJTYPE = ? and A.revision in ("+changeID+",-1,-9988)and A.PARENT_impacted_image = 1 )) ";
					else
				       s = "select count(A.id) from relationship A where A.rel_type in (1,3) and "
				    				+"((A.CTR_OBJID = ? AND A.CTR_OBJTYPE = ? and A.parent_revision in ("+changeID+",-1) and A.impacted_image = 1 ) "
                	                +"or (A.EFF_OBJID = ? AND A.EFF_OBJTYPE = ? and A.revision in ("+changeID+",-1) and A.PARENT_impacted_image = 1 )) ";
				}
				else
					s = "select count(A.id) from relationship A where A.rel_type in (1,3) and "
								+"((A.CTR_OBJID = ? AND A.CTR_OBJTYPE = ? and A.impacted_image = 1 ) or (A.EFF_OBJID = ? AND A.EFF_OBJTYPE = ? and A.PARENT_impacted_image = 1 )) ";
				ps = conn.prepareStatement(s);
				ps.setInt(1,objectID);
				ps.setInt(2, classID);
				ps.setInt(3,objectID);
				ps.setInt(4, classID);

				rs = ps.executeQuery();
				if (rs.next() && rs.getInt(1) > 0)
				{					
					setFlag = true;

				}
			
			}
			
			//now update change flags
			String concat = DAOUtil.getConcatSign();
			StringBuffer sql = new StringBuffer(64);
		    String tableName = null;
		    if(BaseUtil.isRevisionControlledObjForRelationshipTable(classID))
		            tableName="REV";
		    else
		            tableName = BaseClassQueryUtil.getTableName(baseClassID);
		    sql.append("update ").append(tableName).append(" set flags = ")
					.append(DAOUtil.isNull(DAOUtil.subString("flags", 1, "?"),"''")).append(concat);
			if (setFlag)
			{
				sql.append(" 1 ").append(concat);
			}
			else
				sql.append(" 0 ").append(concat);

			sql.append(DAOUtil.isNull(DAOUtil.subStringBindByStart("flags"),"''"));

			if(BaseUtil.isRevisionControlledObjForRelationshipTable(classID))
			{
				sql.append(" where item = ? and change = ? ");
			}
			else
				sql.append(" where id = ?");

			if (ps != null)
            {
				ps.close();
			}
			ps = conn.prepareStatement(sql.toString());
			// The offset is chosen by base class here, not by class as in updateRelationshipsFlag.
			int flagOffSet = getRelationshipFlagImpactedOffset(baseClassID);
			ps.setInt(1, flagOffSet);

			ps.setInt(2, flagOffSet + 2);
			ps.setInt(3, objectID);
			if(BaseUtil.isRevisionControlledObjForRelationshipTable(classID))
			{
			    ps.setInt(4, changeID);
			}			
			ps.executeUpdate();

		}
		catch (SQLException  e)
		{
			throw new CMAppException(e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				if (conn != null)
					conn.close();
			}
			catch (SQLException sEx)
			{
			}
		}

	}	
	/**
	 * For revision-controlled classes only: keeps the relationship flag in the object's base table
	 * in step with relationships that are not tied to a revision (revision -1). The offset is 29,
	 * or 16 for base class 10309.
	 */
	public void updateItemObjRelationshipsFlag(IClientContext hContext, int classID, int objectID, boolean setFlag) throws CMAppException
	{
		ObjectAgent.invalidate(new CMObjectID(classID, objectID));
		int baseClassID = AgAdminData.getBaseClassID(classID);
		if(!BaseUtil.isRevisionControlledObjForRelationshipTable(classID))
        {
			return;
        }

	    Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{	
			conn = SQLHelper.getConnection();
			if(!setFlag)
			{
				String s = "select count(A.id) from relationship A where A.rel_type in (1,3) and "
								+" ((A.CTR_OBJID = ? AND A.CTR_OBJTYPE = ? AND parent_revision = -1 ) or (A.EFF_OBJID = ? AND A.EFF_OBJTYPE = ? AND revision = -1 )) ";

				ps = conn.prepareStatement(s);
				ps.setInt(1,objectID);
				ps.setInt(2, classID);
				ps.setInt(3,objectID);
				ps.setInt(4, classID);

				rs = ps.executeQuery();
				if (rs.next() && rs.getInt(1) > 0)
				{					
					setFlag = true;

				}
			
			}
			
			//now update change flags
			String concat = DAOUtil.getConcatSign();
			StringBuffer sql = new StringBuffer(64);
			sql.append("update ").append(BaseClassQueryUtil.getTableName(baseClassID)).append(" set flags = ")
					.append(DAOUtil.isNull(DAOUtil.subString("flags", 1, "?"),"''")).append(concat);
			if (setFlag)
			{
				sql.append(" 1 ").append(concat);
			}
			else
				sql.append(" 0 ").append(concat);

			sql.append(DAOUtil.isNull(DAOUtil.subStringBindByStart("flags"),"''")).append(" where id = ?");

			if (ps != null)
            {
				ps.close();
			}
			ps = conn.prepareStatement(sql.toString());
			int flagOffSet = 29;
			if(10309==AgAdminData.getBaseClassID(classID))   {
				flagOffSet = 16;
			}
			ps.setInt(1, flagOffSet);

			ps.setInt(2, flagOffSet + 2); 
					
			ps.setInt(3, objectID);
			ps.executeUpdate();

		}
		catch (SQLException  e)
		{
			throw new CMAppException(e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				if (conn != null)
					conn.close();
			}
			catch (SQLException sEx)
			{
			}
		}

	}

	
	/**
	 * Maintains the impacted flag on the REV row with change 0 for revision-controlled objects. It
	 * acts only when changeID is -1 and both revision checks pass. It counts only revision -1
	 * relationships with an impacted image on the object's side.
	 */
	public void updateRevControlObjRelationshipsImpactedFlag(IClientContext hContext, int classID, int objectID, int changeID, boolean setFlag) throws CMAppException
	{
		ObjectAgent.invalidate(new CMObjectID(classID, objectID));
		AgAdminData.getBaseClassID(classID);
		if(changeID != -1)
        {
			return;
        }
		if(!BaseUtil.isRevisionControlledObjForRelationshipTable(classID, classID))
        {
			return;
        }
		if(!BaseUtil.isRevisionControlledObjForRelationshipTable(classID))
        {
			return;
        }

	    Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{	
			conn = SQLHelper.getConnection();
			if(!setFlag)
			{
				String s = "select count(A.id) from relationship A where A.rel_type in (1,3) and "
								+" ((A.CTR_OBJID = ? AND A.CTR_OBJTYPE = ? AND parent_revision = -1 and impacted_image = 1) or (A.EFF_OBJID = ? AND A.EFF_OBJTYPE = ? AND revision = -1 and PARENT_impacted_image = 1)) ";

				ps = conn.prepareStatement(s);
				ps.setInt(1,objectID);
				ps.setInt(2, classID);
				ps.setInt(3,objectID);
				ps.setInt(4, classID);

				rs = ps.executeQuery();
				if (rs.next() && rs.getInt(1) > 0)
				{					
					setFlag = true;

				}
			
			}
			
			//now update change flags
			String concat = DAOUtil.getConcatSign();
			StringBuffer sql = new StringBuffer(64);
			sql.append("update ").append("rev").append(" set flags = ")
					.append(DAOUtil.isNull(DAOUtil.subString("flags", 1, "?"),"''")).append(concat);
			if (setFlag)
			{
				sql.append(" 1 ").append(concat);
			}
			else
				sql.append(" 0 ").append(concat);

			sql.append(DAOUtil.isNull(DAOUtil.subStringBindByStart("flags"),"''")).append(" where item = ? and change = 0");

			if (ps != null)
            {
				ps.close();
			}
			ps = conn.prepareStatement(sql.toString());
			// The bound values are 24 and 26; as in the other updaters, the digit lands at 1-based
			// position 25.
			int flagOffSet = 24;
			ps.setInt(1, flagOffSet); // rev Item Impacted Image flag is 24 and 26.

			ps.setInt(2, flagOffSet + 2);
			ps.setInt(3, objectID);
			ps.executeUpdate();

		}
		catch (SQLException  e)
		{
			throw new CMAppException(e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				if (conn != null)
					conn.close();
			}
			catch (SQLException sEx)
			{
			}
		}

	}	
	
	/**
	 * No base classes allow adding sub-classes here.
	 * 
	 * @return null
	 */
	public int[] getCanAddBaseClasses(){
		return null;
	}
	
	/**
	 * whether the specified attribute should be skipped from copy & paste.
	 * 
	 * @param attID
	 * @return
	 */
	public boolean SkipCopyPasteAttr(int attID){
		// Attributes 2000007769, 2000007765 and 2000007912 are never copied; 2000007765 holds the
		// rule cell, so rules are not pasted.
		if(attID == 2000007769
				|| attID == 2000007765
				|| attID == 2000007912){
			return true;
		}
		return false;
	}
	
	/**
	 * get value to be set when copy.
	 * 
	 * @param ctx
	 * @param row
	 * @param attID
	 * @param dirtyValue
	 * @return
	 */
	public VOCell getCopyPasteAttValue(IClientContext ctx, IBaseRow row, int attID, VOCell dirtyValue){
		// The related-object attribute is rebuilt from the source row's own class and object ID,
		// keeping only the pasted text from the dirty value.
		if(attID == 2000007767){
			return new VOCellObject(row.getObjClass(), row.getObjID(), dirtyValue.getValueString());
		}
		return super.getCopyPasteAttValue(ctx, row, attID, dirtyValue);
	}
    
    /**
     * True when the object takes part in at least one type 1 or 3 relationship on either side. An
     * SQLException prints its stack trace and gives false.
     */
    public boolean IfObjectHasRelationships(IClientContext hContext, int classID, int objectID){
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try 
        {
            conn = SQLHelper.getConnection();
            String s = "select count(A.id) from relationship A where A.rel_type in (1,3) and "
                +" ((A.CTR_OBJID = ? AND A.CTR_OBJTYPE = ?) or (A.EFF_OBJID = ? AND A.EFF_OBJTYPE = ?)) ";

            ps = conn.prepareStatement(s);
            ps.setInt(1,objectID);
            ps.setInt(2, classID);
            ps.setInt(3,objectID);
            ps.setInt(4, classID);

            rs = ps.executeQuery();
            if (rs.next() && rs.getInt(1) > 0)
            {                 
                return true;
            }
            else {
                return false;
            }
        } 
        catch (SQLException e) 
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            try
            {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            }
            catch (SQLException sEx)
            {
            }
        }        
    }

    /**
     * Marshals the row and hides cells whose source attribute on the related object's
     * class is not readable.
     */
	protected BaseRow marshalRow(IClientContext hContext,CMObjectID id,BaseRow row,int[] readableAtts,int visibleCells) throws CMAppException
	{
		// Hides cells the user may not read on the related object's class. After the row is
		// marshalled, each visible cell's relationship attribute is mapped to the matching
		// attribute of the source class. If that attribute is positive and the discover object
		// denies read access, the cell is made unreadable.
		BaseRow cpRow = row.marshalRow(hContext, id, readableAtts, visibleCells);
		int[] atts = cpRow.getColumnInfo().getAttIDList();
		int sourceAttrID = 0;
		for(int cell = 0; cell< visibleCells; cell++) 
		{
			// The source class can differ from cell to cell, so it is resolved for every cell.
			int sourceClassID = getSourceClassID(hContext, id, row, atts[cell]);
		    if(cpRow.getCellReadability(cell)) 
		    {
		    	int baseClassID = AgAdminData.getBaseClassID(sourceClassID);
		    	// Within each base class, 2000007767 (and for many classes 2000007927),
		    	// 2000007768, 2000007770 and 2000007904 map to fixed attributes of that class; any
		    	// other attribute goes through getSourceAttID.
		    	switch(baseClassID) 
		    	{
		    		case 901:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    			case 2000007927:
		    				sourceAttrID = 1001;
		    				break;
		    			case 2000007768:
		    				sourceAttrID = 1002;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 1084;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 1081;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 931:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    			case 2000007927:
		    				sourceAttrID = 1047;
		    				break;
		    			case 2000007768:
		    				// For base class 931, 2000007768 maps to the same attribute, 1047, as
		    				// 2000007767.
		    				sourceAttrID = 1047;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 1030;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 1069;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 1435:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    				sourceAttrID = 1754;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 1758;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 2544;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 1476:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    				sourceAttrID = 1647;
		    				break;
		    			case 2000007768:
		    				sourceAttrID = 3566;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 1649;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 2543;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 3091:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    				sourceAttrID = 8071;
		    				break;
		    			case 2000007768:
		    				sourceAttrID = 8072;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 8078;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 8073;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 3103:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    			case 2000007927:
		    				sourceAttrID = 3110;
		    				break;
		    			case 2000007768:
		    				sourceAttrID = 3118;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 3111;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 3120;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 4010:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    			case 2000007927:
		    				sourceAttrID = 4029;
		    				break;
		    			case 2000007768:
		    				sourceAttrID = 4038;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 4047;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 4028;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 4750:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    			case 2000007927:
		    				sourceAttrID = 4856;
		    				break;
		    			case 2000007768:
		    				sourceAttrID = 4866;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 4863;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 4857;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 4974:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    				sourceAttrID = 5111;
		    				break;
		    			case 2000007768:
		    				sourceAttrID = 5791;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 5117;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 5109;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 6145:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    			case 2000007927:
		    				sourceAttrID = 6173;
		    				break;
		    			case 2000007768:
		    				sourceAttrID = 6174;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 6389;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 6175;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 10309:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    			case 2000007927:
		    				sourceAttrID = 10355;
		    				break;
		    			case 2000007768:
		    				sourceAttrID = 10356;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 10369;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 10368;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 11595:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    				sourceAttrID = 11617;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 12643;
		    				break;
		    			case 2000007904:
		    				// A negative source attribute, as here, skips the readability check
		    				// below, since only values above 0 are checked.
		    				sourceAttrID = -43;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 11749:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    				sourceAttrID = 11882;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 11880;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 11881;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 11976:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    				sourceAttrID = 12077;
		    				break;
		    			case 2000007768:
		    				sourceAttrID = 12078;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 12081;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 12079;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 12650:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    			case 2000007927:
		    				sourceAttrID = 12673;
		    				break;
		    			case 2000007768:
		    				sourceAttrID = 12675;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 12674;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 12672;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 16423:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    			case 2000007927:
		    				sourceAttrID = 14824;
		    				break;
		    			case 2000007768:
		    				sourceAttrID = 14811;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 14825;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 17336;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 16428:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    			case 2000007927:
		    				sourceAttrID = 13925;
		    				break;
		    			case 2000007768:
		    				sourceAttrID = 13926;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 13950;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 16802;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 16616:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    			case 2000007927:
		    				sourceAttrID = 14472;
		    				break;
		    			case 2000007768:
		    				sourceAttrID = 14478;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 14457;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 16812;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 17544:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    				sourceAttrID = 17523;
		    				break;
		    			case 2000007768:
		    				sourceAttrID = 17524;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 17525;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 17517;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 18007:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    				sourceAttrID = 18040;
		    				break;
		    			case 2000007768:
		    				sourceAttrID = 18045;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 18043;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 18042;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 18444:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    			case 2000007927:
		    				sourceAttrID = 18417;
		    				break;
		    			case 2000007768:
		    				sourceAttrID = 18420;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 18422;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 18418;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 2000001115:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    				sourceAttrID = 2000001124;
		    				break;
		    			case 2000007768:
		    				sourceAttrID = 2000001126;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 2000001873;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 2000001380;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 2000001998:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    				sourceAttrID = 2000001969;
		    				break;
		    			case 2000007768:
		    				sourceAttrID = 2000001968;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 2000002026;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 2000002027;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 2000002893:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    				sourceAttrID = 2000002615;
		    				break;
		    			case 2000007768:
		    				sourceAttrID = 2000002613;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 2000002614;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 2000002616;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 2000004415:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    				sourceAttrID = 2000004284;
		    				break;
		    			case 2000007768:
		    				sourceAttrID = 2000004285;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 2000004287;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 2000004286;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		case 2000017530:
		    		switch(atts[cell]) 
		    		{
		    			case 2000007767:
		    				sourceAttrID = 2000017548;
		    				break;
		    			case 2000007768:
		    				sourceAttrID = 2000017549;
		    				break;
		    			case 2000007770:
		    				sourceAttrID = 2000017550;
		    				break;
		    			case 2000007904:
		    				sourceAttrID = 2000018451;
		    				break;
		    			default:sourceAttrID = getSourceAttID(hContext, id, row, sourceClassID, atts[cell]);
		    				break;
		    		}
		    		break;
		    		default:
		    			break;
		    	}				
		    }
		    // This step can only hide cells; a cell already unreadable is never made readable
		    // again.
		    if(sourceAttrID > 0)
		    {
		    	CMDiscover discover = row.getDiscoverObject( hContext, sourceClassID, sourceAttrID );
		    	if(!hContext.canRead( discover, sourceAttrID ))
		    	{
		    		cpRow.setCellReadability(cell, false);
		    	}
		    }
		}
		return cpRow;
    }

	/**
     * Validate Revision specific affects server settings
     *
     * @param ctx
     * @param objKey
     * @throws CMAppException
     */
    public static void validateForRevSpecificRelationship(IClientContext ctx, CMObjectKey objKey)
    throws CMAppException
    {
    	int objClass = objKey.getObjClass();
    	CMAttInfo attinfo = AgAdminData.getClassAttribute(ctx, objClass, 2000025267);
    	// Throws 1119 when attribute 2000025267 is not visible on the object's class;
    	// loadRelTableByRowIDs makes the same check.
    	if(attinfo.isVisible() == false)
    	{
    		throw new CMAppException(1119,
    				PCMessagesI18N.APDM_CANNOT_ACCEPT_OR_REJECT_NEW_REVISIONS);
    	}
    }
    
    
	/**
     * Load Table By Specified Row by ids
     *
     * @param ctx
     * @param objKey
     * @param warning
     * @param tableID
     * @param rowIDs
     * @return
     * @throws CMAppException
     */
	@SuppressWarnings("unchecked")
	public static IBaseClientTable loadRelTableByRowIDs(IClientContext ctx, CMObjectKey objKey, CMWarning warning, int tableID, int[] rowIDs) throws CMAppException
	{
		int objClass = objKey.getObjClass();
		CMAttInfo attinfo = AgAdminData.getClassAttribute(ctx, objClass,
				2000025267);
		if (!attinfo.isVisible())
		{
			throw new CMAppException(
					1119,
					PCMessagesI18N.APDM_CANNOT_ACCEPT_OR_REJECT_NEW_REVISIONS);
		}

		// build keys to load the table
		List rowKeys = new ArrayList();
		// Each row ID becomes a RowID key; when paging is on, marshalTable uses such keys to keep
		// only the listed rows.
		for (int index = 0; index < rowIDs.length; index++)
		{
			RowID rowID = new RowID();
			rowID.setRowId(rowIDs[index]);

			rowKeys.add(rowID);
		}
		RequestLoadTable requestLoad = new RequestLoadTable(tableID, warning, 0, 0, 0);
		// An item key carries its change, which is set on the request so that relationship tables
		// of revision-controlled classes are loaded for that change.
		if(objKey instanceof CMItemKey)
		{
			CMObjectKey changeKey = ((CMItemKey)objKey).getChangeKey();
			CMObjectID changeID = new CMObjectID(changeKey.getObjClass(), changeKey.getObjID());
			requestLoad.setChangeID(changeID);
		}
		requestLoad.setKeys(rowKeys);

		IBaseService service = ServiceLookup.getService(objClass);
		CMObjectID objectID = service.findObjectByID(ctx, objKey, true);
		// The object is resolved through its class's service, and the table is loaded by keys
		// through that same service.
		return service.loadTableByKeys(ctx, objectID, requestLoad);
	}
	
	/**
	 * True as soon as one cached row has impacted value 1; a null table or no such row gives
	 * false. Every row must be a BaseRelationshipsRow.
	 */
	public boolean hasImpactedRelationships(IClientContext hContext, CMObjectID objID) throws CMAppException
	{
		IBaseServerTable relationshipsTable = loadCachedTable(hContext,objID);
		boolean impacted = false;
		
		if(relationshipsTable!=null){
			Iterator it = relationshipsTable.getIterator();
			BaseRelationshipsRow row;
			
			while(it.hasNext()){
				row = (BaseRelationshipsRow)it.next();
				
				if(row.getImpacted() == 1){
					impacted = true;
					break;
				}
			}
		}
		
		return impacted;
	}
}
