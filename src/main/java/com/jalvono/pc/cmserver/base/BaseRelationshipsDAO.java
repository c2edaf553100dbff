/*
 * Reads and writes the RELATIONSHIP rows that link an object on the controlling side (ctr columns)
 * to an object on the effected side (eff columns), and serves them as a related-objects table.
 * Loading first asks which base classes sit on the far side of the current object, per rule: 2 for
 * rel_type 1 rows where it is the ctr side, 1 for rel_type 1 rows where it is the eff side, 3 for
 * rel_type 3 rows either way. prepareSQL and getSQL then build one UNION ALL query, and loadTable
 * must bind its parameters in the same list and subquery order. After every object is read,
 * file-version names and revision-to-change keys are fetched in batches into the cached table.
 * Writes build UPDATE and INSERT text whose placeholder order must match the bind calls, and
 * helper methods maintain revision and impacted columns and content-folder views.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.common.client.value.TableFilter;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellReferenceObject;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOSiteRevInfo;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.attachment.AttachmentDAO;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.item.ItemDAO;
import com.jalvono.pc.cmserver.price.IPriceService;
import com.jalvono.pc.cmserver.price.PriceDAO;
import com.jalvono.pc.cmserver.request.RequestLoadRelatedTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRO;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses supply existAffectedByRule. The cached table and row types that loadTable casts to
 * come from createVOTable and newRow here, so overrides of those must keep returning the
 * relationship types.
 */
public abstract class BaseRelationshipsDAO extends BaseTableDAO {
	
	/**
	 * Upper bound on ids per query in getAllFilesNameFromObjectID and buildItemRevInfoFromRevID.
	 * It is static, so all instances share it.
	 */
	private static int batchSize = 500;
	
	//constants defined here
	private final static int PREDEFINED_VIEW = 0;
	private final static int USERDEFINED_VIEW = 1;
	
	/**
	 * prepareSQL gathers rule 2 classes only when this returns true, so here they are always
	 * gathered unless a subclass overrides it.
	 */
	public boolean existAffectsRule(){
		return true;
	} 
	
	/**
	 * When true, prepareSQL also gathers classes of rel_type 1 rows in which the current object is
	 * on the eff side.
	 */
	public abstract boolean existAffectedByRule();
	
	/* (non-Javadoc)
	 * @see com.jalvono.standard.server.cm.base.BaseTableDAO#hasRelativeTable()
	 */
	public boolean hasRelativeTable(){
		return true;
	}
	
	/**
	 * loadTable casts each appended row to BaseRelationshipsRow, so this factory must keep
	 * returning that type.
	 */
	protected BaseRow newRow(int rowID, int objID, int objClass, int columns,
			CMObjectFlags flags){
		return new BaseRelationshipsRow(columns, rowID, objID, objClass, flags);
	}

	/**
	 * loadTable casts the result to BaseRelationshipsCacheVOTable to collect file-version and
	 * item-revision ids while rows are read.
	 */
	public BaseCacheVOTable createVOTable(){
		return new BaseRelationshipsCacheVOTable(getTableID());
	}
		
	/**
	 * A null or empty id array returns an empty table without touching the database. The attribute
	 * list and the shared select columns are worked out from the first object only and reused for
	 * all the others, so every object in the array is expected to share one table layout.
	 */
	public BaseCacheVOTable loadTable(IClientContext context, CMObjectID[] objectID) throws CMAppException{
		BaseCacheVOTable table = createVOTable();
		if (objectID == null || objectID.length < 1)
			return table;

		// setupAttList stores the attribute ids on the table. A null list means nothing can be
		// shown, so the empty table is returned.
		setupAttList(context, objectID[0], table);
		int[] attList = table.getAttIDList();

		if(attList == null)
			return table;

		// Create the general part of the columns to be selected
		String generalSelectColumns = genSelectColumnList(context, objectID[0], table);

		// Each call appends rows for one object into the same table and returns it.
		for (int i=0; i<objectID.length; i++)
			table = loadTable(table, context, objectID[i], generalSelectColumns, attList);
		
		// The file and folder ids queued during row reading are resolved to version numbers and
		// file names once for all objects. The map keys take the form "id:versionId".
		Map map = getAllFilesNameFromObjectID(((BaseRelationshipsCacheVOTable)table).getROFileFolderIDs(),((BaseRelationshipsCacheVOTable)table).getROFileFolderVersionIDs());

		((BaseRelationshipsCacheVOTable)table).setFileFolderinfomap(map);
		// Replaces the values of the collected item revision ids with the key of each revision's
		// change, where one is found.
		buildItemRevInfoFromRevID(((BaseRelationshipsCacheVOTable)table).getItemRevInfo());
		return table;
	}

	
	/**
	 * Wraps the array form for a single object.
	 */
	public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID) throws CMAppException	{
		return loadTable(context, new CMObjectID[]{objectID});	
	}
	/**
	 * Appends one row per relationship of objectID. The related object is whichever end is not
	 * objectID.
	 */
	protected BaseCacheVOTable loadTable(BaseCacheVOTable table, IClientContext context, CMObjectID objectID, String generalSelectColumns,
			int[] attList) throws CMAppException {
		
		int curObjectID = objectID.getObjectID();
		int curObjectClassID = objectID.getObjClass();
		
		
		// Array list to store base class id of the objects which relationship rule "affects"     -- Object (Base Class 1)
		ArrayList objBaseClassesListForRelAffects = new ArrayList();
		// Array list to store base class id of the objects which relationship rule "affected by" -- Object (Base Class 2)
		ArrayList objBaseClassesListForRelAffectedBy = new ArrayList();
		// Array list to store base class id of the objects which relationship rule "references" -- Object (Base Class 3)
		ArrayList objBaseClassesListForRelReference1 = new ArrayList();
		// Reference1 collects base classes of rel_type 3 rows in which the current object is the
		// ctr side, and Reference2 those in which it is the eff side. prepareSQL fills all four
		// lists as a side effect, and their order drives the parameter binding below.
		ArrayList objBaseClassesListForRelReference2 = new ArrayList();

		IBaseService service = null;
		
			// Form prepare sql based on objectID
		String sqlCmd = prepareSQL(curObjectID, curObjectClassID, generalSelectColumns,objBaseClassesListForRelAffects,objBaseClassesListForRelAffectedBy,objBaseClassesListForRelReference1,objBaseClassesListForRelReference2);

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		
		try {
			int attCtr = attList.length;
			// An empty statement means no related base class was found, so the table is returned
			// unchanged and no connection is opened.
			if(sqlCmd == null || sqlCmd.trim().equals("")) {
				return table;
			}
			conn = SQLHelper.getConnection();
			// Running parameter index. For each base class, getSQL emits one subquery with two
			// placeholders, one more subquery when isVersionOrRrvObject holds, and a third when
			// the class is revision controlled. A revision-controlled class therefore binds 6
			// values, class 6145 binds 4, and any other class binds 2.
			int vId = 1;

			ps = conn.prepareStatement(sqlCmd);
			
			// The lists are bound in the order prepareSQL joined them: affects, affected by,
			// Reference1, Reference2. Each placeholder pair receives the current object id and
			// class.
			if(objBaseClassesListForRelAffects != null){
				for(int i = 0; i < objBaseClassesListForRelAffects.size(); i++){
					ps.setInt(vId++, curObjectID);
					ps.setInt(vId++, curObjectClassID);
					if(isVersionOrRrvObject(Integer.parseInt((String)objBaseClassesListForRelAffects.get(i)))) {
					    ps.setInt(vId++, curObjectID);
					    ps.setInt(vId++, curObjectClassID);
				    } 
					if (BaseClassQueryUtil.isRevControlObject(Integer.parseInt((String)objBaseClassesListForRelAffects.get(i)))){
						ps.setInt(vId++, curObjectID);
					    ps.setInt(vId++, curObjectClassID);
					}
				}
			}
			// Same binding pattern for the affected-by subqueries, which place the current object
			// on the eff side.
			if(objBaseClassesListForRelAffectedBy != null){
				for(int i = 0; i < objBaseClassesListForRelAffectedBy.size(); i++){
					ps.setInt(vId++, curObjectID);
					ps.setInt(vId++, curObjectClassID);
					if(isVersionOrRrvObject(Integer.parseInt((String)objBaseClassesListForRelAffectedBy.get(i)))) {
					    ps.setInt(vId++, curObjectID);
					    ps.setInt(vId++, curObjectClassID);
					} 	
					if (BaseClassQueryUtil.isRevControlObject(Integer.parseInt((String)objBaseClassesListForRelAffectedBy.get(i)))){
						ps.setInt(vId++, curObjectID);
					    ps.setInt(vId++, curObjectClassID);
					}
				}
			}
			// Reference1 subqueries match the current object on the ctr side.
			if(objBaseClassesListForRelReference1 != null){
				for(int i = 0; i < objBaseClassesListForRelReference1.size(); i++){
					ps.setInt(vId++, curObjectID);
					ps.setInt(vId++, curObjectClassID);
					if(isVersionOrRrvObject(Integer.parseInt((String)objBaseClassesListForRelReference1.get(i)))) {
					    ps.setInt(vId++, curObjectID);
					    ps.setInt(vId++, curObjectClassID);
					} 
					if (BaseClassQueryUtil.isRevControlObject(Integer.parseInt((String)objBaseClassesListForRelReference1.get(i)))){
						ps.setInt(vId++, curObjectID);
					    ps.setInt(vId++, curObjectClassID);
					}
				}
			}
			// Reference2 subqueries match the current object on the eff side.
			if(objBaseClassesListForRelReference2 != null){
				for(int i = 0; i < objBaseClassesListForRelReference2.size(); i++){
					ps.setInt(vId++, curObjectID);
					ps.setInt(vId++, curObjectClassID);
					if(isVersionOrRrvObject(Integer.parseInt((String)objBaseClassesListForRelReference2.get(i)))) {
					    ps.setInt(vId++, curObjectID);
					    ps.setInt(vId++, curObjectClassID);
					}
					if (BaseClassQueryUtil.isRevControlObject(Integer.parseInt((String)objBaseClassesListForRelReference2.get(i)))){
						ps.setInt(vId++, curObjectID);
					    ps.setInt(vId++, curObjectClassID);
					}
				}
			}

			rset = ps.executeQuery();
			BaseRelationshipsRow row = null;
			int index = 0;
			
			// The columns are read in the order getSQL lays out the select list: the fixed
			// relationship columns, the site, then the per-class name, key, description, status
			// and flags, then the subscription event ids, version and activity columns, the
			// additional column, and finally the general attribute columns read in the default
			// branch below.
			while (rset.next())	{
				int roBaseClass = -1;
				index = 0; 
				
				int rowID  		  = rset.getInt(++index); 								
				int sID			  = rset.getInt(++index); 							
				int ctrType		  = rset.getInt(++index);						
				int effType		  = rset.getInt(++index); 				
				int ctrID		  = rset.getInt(++index);				
				int effID 		  = rset.getInt(++index); 						
				
				int ctrObjVerID = rset.getInt(++index);
				int effObjVerID = rset.getInt(++index);
				
				// A NULL CRITERIAMET is read as 0, which later shows as not met.
				int criteriaMet = rset.getInt(++index);
				if(rset.wasNull()){
					criteriaMet = 0;
				}
				
				int rel_type = rset.getInt(++index);	
				int requiredFlg = rset.getInt(++index);
				
				// For affected-by and Reference2 rows, getSQL selects the PARENT_ columns into
				// these positions and the child columns into the parent positions. impacted,
				// revision and trackimpact therefore always describe the current object's side of
				// the link.
				int impacted = rset.getInt(++index);
				int revision = rset.getInt(++index);
				int trackimpact = rset.getInt(++index);
				int parentrev = rset.getInt(++index);
				
				int parentimpacted = rset.getInt(++index);
				int parenttrackimpact = rset.getInt(++index);
				int siteID = rset.getInt(++index);
				
				int roSubClass	  = rset.getInt(++index);
				String rel_number = rset.getString(++index);
				String rel_name = rel_number;
				String ref_publickey = rset.getString(++index);
				String rel_desc = rset.getString(++index);
				// A NULL status becomes -1, and the status cell then gets null text instead of a
				// number.
				int status = rset.getInt(++index);
				if(rset.wasNull()){
					status = -1;
				}
				String flags = rset.getString(++index);
				// Target and trigger status come from the subscription's ACTION_EVENT_ID and
				// TRIGGER_EVENT_IDS. A null or empty value becomes -1. Text that is not a single
				// integer makes parseInt throw, and the outer catch converts that.
				String targetStatusIDs = rset.getString(++index);
				String triggerStatusIDs = rset.getString(++index);
				if(targetStatusIDs == null || targetStatusIDs.equals("")){
					targetStatusIDs = "-1";
				}
				int targetStatusID=Integer.parseInt(targetStatusIDs);
				
				if(triggerStatusIDs == null || triggerStatusIDs.equals("")){
					triggerStatusIDs = "-1";
				}
				int triggerStatusID=Integer.parseInt(triggerStatusIDs);
				
				// REV_ID_VER_NUM is NULL on rows produced by the unpinned revision or
				// latest-version subqueries, and is read here as 0.
				int rev_version = rset.getInt(++index);
				if(rset.wasNull()){
					rev_version = 0;
				}
				String rev_versionNumber = rset.getString(++index);
				String activityNumber = rset.getString(++index);
				String additionalInfo = rset.getString(++index);
				if(rset.wasNull()){
					additionalInfo = null;  
				}
				// Both id and class must match for the current object to count as the ctr end.
				// Otherwise the row is keyed by the ctr object, since the current object is then
				// the eff end.
				if(ctrID == curObjectID && ctrType == curObjectClassID){
					row = (BaseRelationshipsRow)super.appendRow(rowID, effID, effType, attCtr, null, table);
					roBaseClass = AgAdminData.getBaseClassID(effType);
					// For base class 6145 the REV_ID_VER_NUM value is queued for file-name lookup,
					// and for class 2000008297 the stored version id is queued as well. Later, a
					// queued value above zero selects that exact version and zero or less selects
					// the latest one.
					if(roBaseClass == 6145){
						((BaseRelationshipsCacheVOTable)table).appendROFileFolderRowToCache(effID,rev_version);
						if(effType == 2000008297){
							((BaseRelationshipsCacheVOTable)table).appendROFileFolderRowToCache(effID,effObjVerID);
						}
					}
					// For base class 18007 the activity number, when present, replaces the name
					// column as the displayed number.
					if(roBaseClass == 18007 && activityNumber != null)
						rel_number = activityNumber;
				}
				else {
					// current objectID == relationship.eff_objectID					
					row = (BaseRelationshipsRow)super.appendRow(rowID, ctrID, ctrType, attCtr, null, table);
					roBaseClass = AgAdminData.getBaseClassID(ctrType);
					if(roBaseClass == 6145){
						((BaseRelationshipsCacheVOTable)table).appendROFileFolderRowToCache(ctrID,rev_version);
						if(ctrType == 2000008297){
							((BaseRelationshipsCacheVOTable)table).appendROFileFolderRowToCache(ctrID,ctrObjVerID);
						}
					}
					if(roBaseClass == 18007 && activityNumber != null)
						rel_number = activityNumber;

				}
				// For base class 18007 the additional column is parsed as the root activity id, or
				// 0 when it is null. For base class 901 the revision id is queued for change
				// lookup in buildItemRevInfoFromRevID.
				if(roBaseClass == 18007){
					if(additionalInfo != null)
						row.setRootActivityID(Integer.parseInt(additionalInfo));
					else
						row.setRootActivityID(0);
				}else if(roBaseClass == 901){
					((BaseRelationshipsCacheVOTable)table).appendItemRevInfo(rev_version);	
				}

				row.setObjSubClass(roSubClass);
	
				row.setCtrObjType(ctrType);	
				row.setEffObjType(effType);
				row.setCtrObjID(ctrID);
				row.setEffObjID(effID);
				// Only the value 1 counts as met. NULL has already been turned into 0.
				if(criteriaMet == 1)
					row.setCriteriaMet(true);
				else
					row.setCriteriaMet(false);				
				
				row.setMandatoryFlag(requiredFlg);
				
				//set correct relation type
				int relation = rel_type;
				if(rel_type == 3 )
					relation = 3;
				else if(((ctrID == curObjectID) && (ctrType==curObjectClassID)))
					relation = 2;
				else
					relation = 1;
				
				row.setRelType(relation);
				
				row.setRev_VersionNumber(rev_versionNumber);
				
				row.setFlags(flags);
				row.setTargetStatus(targetStatusID);
				row.setTriggerStatus(triggerStatusID);
				
				row.setRelatedObjDesc(rel_desc);
				row.setRelatedObjNumber(rel_number);
				row.setRelatedObjType(effType);
				row.setSubscriptionID(sID);
				row.setCurrentObjectID(curObjectID);
				row.setRev_VersionID(rev_version);
				row.setImpacted(impacted);
				row.setRevision(revision);
				row.setTrackImpact(trackimpact);
				row.setParentRevision(parentrev);
				row.setParentImpacted(parentimpacted);
				row.setParentTrackImpact(parenttrackimpact);
				row.setSiteID(siteID);

				// Calculate File attachments icon flag
				if(row.getObjClass() == 2000008297) {

						try {

							int versionNumber = Integer.parseInt(rev_versionNumber);
							IAttachmentService attachService = IAttachmentService.INSTANCE;
							boolean hasStructure = false;
							CMObjectID tempObjID = new CMObjectID(row.getObjClass(), row.getObjID());
							
							if(versionNumber > 0 && versionNumber != 9999) {
								hasStructure = attachService.hasAnyStructureRow(context, tempObjID, versionNumber);
							} else {
								versionNumber = attachService.getLatestVersionNum(context,tempObjID, true);
								hasStructure = attachService.hasAnyStructureRow(context, tempObjID, versionNumber);
							}
							
							if(hasStructure) {
								row.setFlag(16, hasStructure);
							}


						} catch (Exception e1) {

						}
				}
				
				// attList order matches the general select columns, so the result-set index moves
				// only in the default branch, for attributes that attCustomLoader does not claim.
				for (int col = 0; col < attCtr; col++){
					int attID = attList[col];
					VOCell cellValue;
					
					CMAttInfo att;
					switch (attID)
					{
						// These two attributes get no cell from this loop.
						case 2000007762:
						case 2000007765:
							break;
						// The criteria cell is filled only for non-reference rows whose target and
						// trigger ids both parsed to 0 or more. Otherwise the cell is left unset.
						case 2000007769:
							
							if (rel_type != 3 && triggerStatusID >=0 && targetStatusID >= 0) {
								att = AgAdminData.getClassAttribute( context,getSubclassOrClass(objectID),attList[col]);
								
								cellValue = new VOCellListValue(criteriaMet, String.valueOf(criteriaMet));
								table.setValueByAtt(attID, rowID, cellValue);
							}
							break;
						case 2000007770:
							
							String strCurrentStatus = status >= 0 ? String.valueOf(status) : null;
							cellValue = new VOCellText(strCurrentStatus);
							table.setValueByAtt(attID, rowID, cellValue);
							
							break;
						// Unless the base class is 18007, the additional info is appended in
						// parentheses, so name "A1" with info "X" shows "A1(X)". Base class
						// 2000017530 gets a reference-object cell carrying the public key instead
						// of plain text.
						case 2000007767:
							if(additionalInfo != null && roBaseClass != 18007)
								rel_name = rel_name + "(" + additionalInfo + ")"; 
							VOCellReferenceObject pkCell = new VOCellReferenceObject(2000017533,row.getEffObjID(),null,null,ref_publickey);
							if(roBaseClass == 2000017530)
								pkCell.setObjectName(rel_name); 
							
							cellValue = new VOCellText(rel_name);
							table.setValueByAtt(attID, rowID, roBaseClass == 2000017530?pkCell:cellValue);
							break;
						case 2000007768:
							cellValue = new VOCellText(rel_desc);
							table.setValueByAtt(attID, rowID, cellValue);
							break;
						case 2000007912:
							cellValue = new VOCellListValue(relation);
							table.setValueByAtt(attID, rowID, cellValue);
							break;
						case 2000007927:
							cellValue = new VOCellText(rel_number);
							table.setValueByAtt(attID, rowID, cellValue);
							break;	
						// The cell is filled only when both ends are class 2000008297. Stored
						// version ids are turned into version numbers, and the other end's number
						// is shown: the ctr number when the current object is the eff end,
						// otherwise the eff number. In every other case the cell is empty text.
						case 2000008523:
							if(ctrType == 2000008297 &&  effType == 2000008297){
								AttachmentDAO attachmentDAO = new AttachmentDAO();
								int ctrObjVerNum = 0;
								ctrObjVerNum = attachmentDAO.getVersionNumber(ctrType, ctrID, ctrObjVerID);
								int effObjVerNum = 0;
								effObjVerNum = attachmentDAO.getVersionNumber(effType, effID, effObjVerID);
								row.setCtrObjVerNum(ctrObjVerNum);
								row.setEffObjVerNum(effObjVerNum);
								String versionToSet =(curObjectID == effID)?String.valueOf(ctrObjVerNum):String.valueOf(effObjVerNum) ;
								cellValue = new VOCellNumber(versionToSet);
								table.setValueByAtt(attID, rowID, cellValue);
							}else{
								cellValue = new VOCellText("");
								table.setValueByAtt(attID, rowID, cellValue);
							}
							
							break;
						// Java matches case labels regardless of their position, so the cases
						// after default still apply. A non-custom attribute consumes the next
						// column after the fixed ones.
						default:
							// Custom att load
							if(!attCustomLoader(context, objectID, attID))
							{
								att = AgAdminData.getClassAttribute(context, getSubclassOrClass(objectID),attList[col]);
								index++;		
								cellValue = getColumnValue(att, rset, index);
								table.setValueByAtt(attID, rowID, cellValue);
							}
							break;
						// These cells use the perspective-adjusted values read above, not the raw
						// column names.
						case 2000025266:
							cellValue = new VOCellListValue(impacted);
							table.setValueByAtt(attID, rowID, cellValue);
							break;
						case 2000025267:
							cellValue = new VOCellListValue(revision);
							table.setValueByAtt(attID, rowID, cellValue);
							break;
						case 2000025268:
							cellValue = new VOCellListValue(trackimpact);
							table.setValueByAtt(attID, rowID, cellValue);
							break;
						case 2000025269:
							cellValue = new VOCellListValue(parentrev);
							table.setValueByAtt(attID, rowID, cellValue);
							break;
						case 2000025424:
							cellValue = new VOCellListValue(parentimpacted);
							table.setValueByAtt(attID, rowID, cellValue);
							break;
						case 2000025425:
							cellValue = new VOCellListValue(parenttrackimpact);
							table.setValueByAtt(attID, rowID, cellValue);
							break;
					}
				}	
			}
			
		} catch (Exception e) {
			// Any failure, including the parsing steps, reaches the caller as CMAppException, and
			// the finally block releases the connection either way.
			throw CMAppException.convertException(e);
		} finally {
			releaseResources(conn, ps, rset);
		}
		return table;
	}			
	
	/**
	 * Returning true tells loadTable that the attribute is filled from the fixed relationship
	 * columns and takes no general select column. Any other id is left to the parent class.
	 */
	public boolean attCustomLoader(IClientContext context, CMObjectID id, int attID) {
		switch(attID)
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
		case 2000008523:
		case 2000025266:
		case 2000025267:
		case 2000025268:
		case 2000025269:
		case 2000025422:
		case 2000025424:
		case 2000025425:
			return true;
		}
		return super.attCustomLoader(context, id,attID);
	}



	/**
	 * Gathers the base classes for rule 2 (if existAffectsRule), rule 1 (if existAffectedByRule)
	 * and rule 3, then joins one getSQL block per non-empty list with UNION ALL in that same
	 * order. It returns "" when no list has entries, which loadTable treats as nothing to load.
	 */
	protected String prepareSQL(int ctrObjID, int ctrObjClassID, String generalSelectColumns,
			ArrayList objBaseClassesListForRelAffects, ArrayList objBaseClassesListForRelAffectedBy, ArrayList objBaseClassesListForRelReference1,ArrayList objBaseClassesListForRelReference2) throws CMAppException{
		String preSQL = "";
		
		if(existAffectsRule())
			getAllBaseClassesList(2,ctrObjID, ctrObjClassID,objBaseClassesListForRelAffects,objBaseClassesListForRelAffectedBy,objBaseClassesListForRelReference1,objBaseClassesListForRelReference2);
		
		
		
		if(existAffectedByRule())
			getAllBaseClassesList(1,ctrObjID, ctrObjClassID,objBaseClassesListForRelAffects,objBaseClassesListForRelAffectedBy,objBaseClassesListForRelReference1,objBaseClassesListForRelReference2);
		
		
		
		// Reference rows are gathered whatever the two rule checks return, and this one call fills
		// both reference lists.
		getAllBaseClassesList(3,ctrObjID, ctrObjClassID,objBaseClassesListForRelAffects,objBaseClassesListForRelAffectedBy,objBaseClassesListForRelReference1,objBaseClassesListForRelReference2);
		
		
		StringBuffer sql = null;
		if(objBaseClassesListForRelAffects != null && objBaseClassesListForRelAffects.size() > 0){
			sql =  getSQL(objBaseClassesListForRelAffects,2,ctrObjID, ctrObjClassID,generalSelectColumns,false);
			if(sql != null)
				preSQL = sql.toString();
		}				
		if(objBaseClassesListForRelAffectedBy != null && objBaseClassesListForRelAffectedBy.size() > 0){
			sql =  getSQL(objBaseClassesListForRelAffectedBy,1,ctrObjID, ctrObjClassID,generalSelectColumns,false);

			if(sql != null){
				if(!"".equals(preSQL))
					preSQL = preSQL + " UNION ALL ";
				preSQL = preSQL + sql.toString();
			}
		}
		if(objBaseClassesListForRelReference1 != null && objBaseClassesListForRelReference1.size() > 0){
			// The true flag makes getSQL match the current object on the ctr side for Reference1.
			// Reference2 passes false below and matches on the eff side.
			sql =  getSQL(objBaseClassesListForRelReference1,3,ctrObjID, ctrObjClassID,generalSelectColumns,true);
			if(sql != null){
				if(!"".equals(preSQL))
					preSQL = preSQL + " UNION ALL ";
				preSQL = preSQL + sql.toString();
			}
		}
		if(objBaseClassesListForRelReference2 != null && objBaseClassesListForRelReference2.size() > 0){
			sql =  getSQL(objBaseClassesListForRelReference2,3,ctrObjID, ctrObjClassID,generalSelectColumns,false);
			if(sql != null){
				if(!"".equals(preSQL))
					preSQL = preSQL + " UNION ALL ";
				preSQL = preSQL + sql.toString();
			}
		}
		return preSQL;
	}

	/**
	 * Queries the distinct classes on the far side of the object and stores their base class ids
	 * as strings, with duplicates dropped. The second column is a constant tag, -1 for the
	 * ctr-side query and 1 for the eff-side query, so that the rule 3 union can be split. For
	 * example, a rel_type 3 link from the object to base B1 goes to Reference1, and one from base
	 * B2 to the object goes to Reference2. The lists are appended only after the query succeeds.
	 */
	public void getAllBaseClassesList(int relationshipRule,int ctrObjID, int ctrObjClassID,			
			ArrayList objBaseClassesListForRelAffects, ArrayList objBaseClassesListForRelAffectedBy, ArrayList objBaseClassesListForRelReference1,ArrayList objBaseClassesListForRelReference2) throws CMAppException{

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		ArrayList objBaseClassesList =  new ArrayList();
		ArrayList objBaseClassesList2 =  new ArrayList();

		try {

			String tempSQL = null;
			if(relationshipRule == 2){
				tempSQL = "select distinct eff_objType,-1 from relationship where ctr_objid = ? and ctr_objtype = ? and rel_type = 1";				
			}else 	if(relationshipRule == 1){
				tempSQL = "select distinct ctr_objType,1 from relationship where eff_objid = ? and eff_objtype = ? and rel_type in (1)";				
			}else{			
				tempSQL = "select distinct eff_objType,-1 from relationship where ctr_objid = ? and ctr_objtype = ? and rel_type = 3 union select distinct ctr_objType,1 from relationship where eff_objid = ? and eff_objtype = ? and rel_type = 3";				
			}
			
			conn = SQLHelper.getConnection();

			ps = conn.prepareStatement(tempSQL);		
			
			ps.setInt(1, ctrObjID);
			ps.setInt(2, ctrObjClassID);

			// Only the rule 3 union has a second pair of placeholders.
			if(relationshipRule == 3){
				ps.setInt(3, ctrObjID);
				ps.setInt(4, ctrObjClassID);
			}

			rset = ps.executeQuery();

			int objclass = 0;
			while (rset.next()) {
				objclass = rset.getInt(1);
				String temp_objBaseClassID = String.valueOf(AgAdminData.getBaseClassID(objclass));
				int flag = rset.getInt(2);
				// Rule 1 rows also carry tag 1, but the tag is checked only for rule 3, so rule 1
				// results land in the single list.
				if(relationshipRule == 3 && flag > 0){
					if(!objBaseClassesList2.contains(temp_objBaseClassID))
						objBaseClassesList2.add(temp_objBaseClassID);
				}else{
					if(!objBaseClassesList.contains(temp_objBaseClassID))
						objBaseClassesList.add(temp_objBaseClassID);
				}
				
			}
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		} finally {
			releaseResources(conn, ps, rset);
		}

		if(relationshipRule == 2){
			objBaseClassesListForRelAffects.addAll(objBaseClassesList);
		}else 	if(relationshipRule == 1){
			objBaseClassesListForRelAffectedBy.addAll(objBaseClassesList);
		}else{
			objBaseClassesListForRelReference1.addAll(objBaseClassesList);
			objBaseClassesListForRelReference2.addAll(objBaseClassesList2);
		}
	}		
	

	/**
	 * Same as getAllBaseClassesList but limited to rows between one given pair of objects.
	 * Parameters are bound by position as ctr id, ctr class, eff id, eff class, and repeated as 5
	 * to 8 for rule 3.
	 */
	public void getBaseClassesList(int relationshipRule,int ctrObjID, int ctrObjClassID,int effObjID, int effObjClassID,			
			ArrayList objBaseClassesListForRelAffects, ArrayList objBaseClassesListForRelAffectedBy, ArrayList objBaseClassesListForRelReference1,ArrayList objBaseClassesListForRelReference2) throws CMAppException{

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		ArrayList objBaseClassesList =  new ArrayList();
		ArrayList objBaseClassesList2 =  new ArrayList();

		try {

			String tempSQL = null;
			if(relationshipRule == 2){
				tempSQL = "select distinct eff_objType,-1 from relationship where ctr_objid = ? and ctr_objtype = ? and eff_objid = ? and eff_objtype = ? and rel_type = 1";				
			}else 	if(relationshipRule == 1){
				tempSQL = "select distinct ctr_objType,1 from relationship where eff_objid = ? and eff_objtype = ? and ctr_objid = ? and ctr_objtype = ? and rel_type in (1)";				
			}else{			
				tempSQL = "select distinct eff_objType,-1 from relationship where ctr_objid = ? and ctr_objtype = ? and eff_objid = ? and eff_objtype = ? and rel_type = 3 union select distinct ctr_objType,1 from relationship where eff_objid = ? and eff_objtype = ? and ctr_objid = ? and ctr_objtype = ? and rel_type = 3";				
			}
			
			conn = SQLHelper.getConnection();

			ps = conn.prepareStatement(tempSQL);		
			
			ps.setInt(1, ctrObjID);
			ps.setInt(2, ctrObjClassID);

			ps.setInt(3, effObjID);
			ps.setInt(4, effObjClassID);

			if(relationshipRule == 3){
				ps.setInt(5, ctrObjID);
				ps.setInt(6, ctrObjClassID);
				ps.setInt(7, effObjID);
				ps.setInt(8, effObjClassID);
			}

			rset = ps.executeQuery();

			int objclass = 0;
			while (rset.next()) {
				objclass = rset.getInt(1);
				String temp_objBaseClassID = String.valueOf(AgAdminData.getBaseClassID(objclass));
				int flag = rset.getInt(2);
				if(relationshipRule == 3 && flag > 0){
					if(!objBaseClassesList2.contains(temp_objBaseClassID))
						objBaseClassesList2.add(temp_objBaseClassID);
				}else{
					if(!objBaseClassesList.contains(temp_objBaseClassID))
						objBaseClassesList.add(temp_objBaseClassID);
				}
				
			}
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		} finally {
			releaseResources(conn, ps, rset);
		}

		if(relationshipRule == 2){
			objBaseClassesListForRelAffects.addAll(objBaseClassesList);
		}else 	if(relationshipRule == 1){
			objBaseClassesListForRelAffectedBy.addAll(objBaseClassesList);
		}else{
			objBaseClassesListForRelReference1.addAll(objBaseClassesList);
			objBaseClassesListForRelReference2.addAll(objBaseClassesList2);
		}
	}

	/**
	 * Only RequestRO requests are accepted. The statement starts with SUBSCRIPTION = ?, adds dirty
	 * attribute columns with literal values from getSQLValue, then optional placeholder clauses in
	 * a fixed order: criteria, version id, revision, track impact, impacted, and the row id. The
	 * bind section must follow the same order.
	 */
	public boolean updateRow(IClientContext hContext, CMObjectID id,
			BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {
		if (!(request instanceof RequestRO))
			throw new CMAppException(930, 
					PCMessagesI18N.APDM_UNSUPPORTED_OPERATION);
		
		int[] dirtyAtts = request.getDirtyAttrIDs();
		IntArray dirtyAttsIntArray = new IntArray(dirtyAtts);
		String[] dirtyValues = request.getDirtyValues();
		
		boolean criteriaChanged = ((RequestRO) request).isTriggerStatusChanged() ||
		((RequestRO) request).isTargetStatusChanged();
		boolean verNumChanged = false;
		boolean ctrObjVerChanged = false;
		int newVersionNumValue = 0;
		
		int ctrType=((RequestRO)request).getCtrObjType();
		int effType=((RequestRO)request).getEffObjType();
		int ctrID=((RequestRO)request).getCtrObjID();
		int effID= ((RequestRO)request).getEffObjID();
		// For two class 2000008297 ends, a positive new version number marks the version column
		// for update. If the current object is the stored ctr end, the edited number belongs to
		// the eff end, so EFF_OBJ_VER_ID is written, and otherwise CTR_OBJ_VER_ID. This matches
		// loadTable, which shows the other end's number.
		if(ctrType==2000008297 &&  effType==2000008297){
			if(((RequestRO) request).isDirty(2000008523)){
	 			String value = ((RequestRO) request).getDirtyAttributeValue(2000008523);
	 			int intValue = Integer.parseInt(value);
	 			if(intValue >0){
	 				verNumChanged=true;
	 			}
	 			newVersionNumValue= intValue;
	 			((RequestRO) request).getRelatedObj();
	 			int ctrObjIDFromDB = ((BaseRelationshipsRow) row).getCtrObjID();
	 			if(id.getObjectID()==ctrObjIDFromDB){
	 				ctrObjVerChanged=false;
	 			}else{
	 				ctrObjVerChanged=true;
	 			}
			}
		}
		
		// With no dirty attributes and no criteria change, nothing is written and the call still
		// reports success.
		if ((dirtyAtts==null || dirtyAtts.length==0) && !criteriaChanged)
			return true;
		
		StringBuffer sqlCmd = new StringBuffer();
		sqlCmd.append("UPDATE RELATIONSHIP SET ").append("SUBSCRIPTION").append(" = ?");
		
		int attCtr = dirtyAtts == null ? 0:dirtyAtts.length;
		// Three attributes map to fixed columns. Custom-saved attributes are skipped, and the rest
		// use the column from their attribute info. All of these values are inlined as text, so
		// they add no placeholders.
		for (int i=0; i<attCtr; i++) {
			
			int attrId = dirtyAtts[i];
			if(attrId == 2000007771){
				 sqlCmd.append(",").append("REQUIRED_FLG").append("=");
				 sqlCmd.append(getSQLValue(hContext, id, row, attrId));
			}else if(attrId == 2000009298){
				 sqlCmd.append(",").append("KEYWORDS").append("=");
				 sqlCmd.append(getSQLValue(hContext, id, row, attrId));
			}
			else if(attrId == 2000007772) {
				sqlCmd.append(",").append("AUTO_NUM_SRC_NODE_ID").append("=");
				sqlCmd.append(getSQLValue(hContext, id, row, attrId));
			}else{
				if (attCustomSave(hContext, id, dirtyAtts[i], "RELATIONSHIP"))
					continue;
				CMAttInfo att = getAttInfo(hContext, dirtyAtts[i],id);
				sqlCmd.append(",").append(att.getColName()).append("=");
				sqlCmd.append(getSQLValue(hContext, id, row, dirtyAtts[i]));
			}
		}
		// A criteria change rewrites CRITERIAMET and both ends from the request. The longer form,
		// which also rewrites the six revision columns, applies only when both ends are revision
		// controlled, no other attribute is dirty, and the request's eff id equals the stored ctr
		// id, meaning the ends are being swapped.
		if(criteriaChanged){
			if (BaseUtil.isRevisionControlledObjForRelationshipTable(((BaseRelationshipsRow) row).getCtrObjType(),((BaseRelationshipsRow) row).getEffObjType()) && 
					(dirtyAtts == null || dirtyAtts.length == 0) &&
					BaseUtil.isRevisionControlledObjForRelationshipTable(((BaseRelationshipsRow) row).getEffObjType()) && 
					((RequestRO) request).getEffObjID() == ((BaseRelationshipsRow) row).getCtrObjID())
				sqlCmd.append(",CRITERIAMET = ?,CTR_OBJID = ?,CTR_OBJTYPE = ?, EFF_OBJID = ?, EFF_OBJTYPE = ?, parent_revision = ?, parent_track_impact = ?, parent_impacted_image = ?, revision = ?, track_impact = ?, impacted_image = ?");
			else
				sqlCmd.append(",CRITERIAMET = ?,CTR_OBJID = ?,CTR_OBJTYPE = ?, EFF_OBJID = ?, EFF_OBJTYPE = ?");
		}
		if(verNumChanged){
			if (ctrObjVerChanged){
				sqlCmd.append(",CTR_OBJ_VER_ID = ?");
			}else{
				sqlCmd.append(",EFF_OBJ_VER_ID = ?");
			}
		}
		
		// Relation 3 is stored as 3, and both display directions 1 and 2 are stored as rel_type 1.
		// Any other relation value leaves REL_TYPE as it is.
		int relation = ((RequestRO) request).getRelation();
		if(relation == 3)
			sqlCmd.append(",REL_TYPE = ").append(String.valueOf(3)); 
		else if(relation == 2 || relation == 1)
			sqlCmd.append(",REL_TYPE= ").append(String.valueOf(1));
		
		// When the current object is the stored eff end, its displayed revision and impact values
		// come from the PARENT_ columns (see loadTable), so edits go back to those same columns.
		if(dirtyAttsIntArray.contains(2000025267)){
			if(id.getObjectID() == ((BaseRelationshipsRow)row).getEffObjID()){
				sqlCmd.append(",PARENT_REVISION = ?");
			}else{
				sqlCmd.append(",REVISION = ?");
			}
		}
		if(dirtyAttsIntArray.contains(2000025268)){
			if(id.getObjectID() == ((BaseRelationshipsRow)row).getEffObjID()){
				sqlCmd.append(",PARENT_TRACK_IMPACT = ?");
			}else{
				sqlCmd.append(",TRACK_IMPACT = ?");
			}
		}
		if(dirtyAttsIntArray.contains(2000025266)){
			if(id.getObjectID() == ((BaseRelationshipsRow)row).getEffObjID()){
				sqlCmd.append(",PARENT_IMPACTED_IMAGE = ?");
			}else{
				sqlCmd.append(",IMPACTED_IMAGE = ?");
			}
		}
		sqlCmd.append(" WHERE ID = ?");
		
		int rowID = request.getRowID();

		Connection conn = null;
		PreparedStatement ps = null;
		int indx = 1; 
		try {
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			
			// Binding follows the clause order built above, starting with the subscription.
			ps.setInt(indx++, ((RequestRO) request).getSubscription());
			if (criteriaChanged) {
				ps.setInt(indx++, ((RequestRO) request).getCriteriaMet());
				ps.setInt(indx++, ((RequestRO) request).getCtrObjID());
				ps.setInt(indx++, ((RequestRO) request).getCtrObjType());
				ps.setInt(indx++, ((RequestRO) request).getEffObjID());
				ps.setInt(indx++, ((RequestRO) request).getEffObjType());												
				 if (BaseUtil.isRevisionControlledObjForRelationshipTable(((BaseRelationshipsRow) row).getCtrObjType(),((BaseRelationshipsRow) row).getEffObjType()) && 
							(dirtyAtts == null || dirtyAtts.length == 0)&&
							BaseUtil.isRevisionControlledObjForRelationshipTable(((BaseRelationshipsRow) row).getEffObjType()) && 
							((RequestRO) request).getEffObjID() == ((BaseRelationshipsRow) row).getCtrObjID()){
					 // When the stored parent revision is -1, the child and parent triplets are
					 // written crosswise, so each follows its object to the other end of the
					 // swapped link. Otherwise each value is written back to its own column.
					 if(((BaseRelationshipsRow) row).getParentRevision() == -1){
						 ps.setInt(indx++, ((BaseRelationshipsRow) row).getRevision()); 
						 ps.setInt(indx++, ((BaseRelationshipsRow) row).getTrackImpact());
						 ps.setInt(indx++, ((BaseRelationshipsRow) row).getImpacted());
						 ps.setInt(indx++, ((BaseRelationshipsRow) row).getParentRevision());
						 ps.setInt(indx++, ((BaseRelationshipsRow) row).getParentTrackImpact());
						 ps.setInt(indx++, ((BaseRelationshipsRow) row).getParentImpacted());
					 }else{
							 ps.setInt(indx++, ((BaseRelationshipsRow) row).getParentRevision());
							 ps.setInt(indx++, ((BaseRelationshipsRow) row).getParentTrackImpact());
							 ps.setInt(indx++, ((BaseRelationshipsRow) row).getParentImpacted());
							 ps.setInt(indx++, ((BaseRelationshipsRow) row).getRevision());
							 ps.setInt(indx++, ((BaseRelationshipsRow) row).getTrackImpact());
							 ps.setInt(indx++, ((BaseRelationshipsRow) row).getImpacted());
					 }
				 } 
			}
			// The new version number is turned into a version id through the attachment version
			// info of the stored end being changed.
			if(verNumChanged){
				int ctrObjVerID = -1;
				int effObjVerID = -1;
				
				if(ctrType==2000008297 && effType==2000008297){
					IAttachmentService attService = IAttachmentService.INSTANCE;
					
					if(ctrObjVerChanged){
						int ctrObjIDFromDB = ((BaseRelationshipsRow) row).getCtrObjID();
						AttachmentVersionInfo attCtrVerInfo=attService.getVersionInfo(hContext, new CMObjectID(ctrType,ctrObjIDFromDB));
						ctrObjVerID = attCtrVerInfo.getVersionIDByNum(newVersionNumValue);
						ps.setInt(indx++, ctrObjVerID);
					}else{
						int effObjIDFromDB = ((BaseRelationshipsRow) row).getEffObjID();
						AttachmentVersionInfo attEffVerInfo=attService.getVersionInfo(hContext, new CMObjectID(effType,effObjIDFromDB));
						effObjVerID=attEffVerInfo.getVersionIDByNum(newVersionNumValue);
						ps.setInt(indx++, effObjVerID);
					}
				}
			} 
			// dirtyValues is indexed in parallel with the dirty attribute ids. A null, empty or
			// "-1" revision is stored as -1.
			if(dirtyAttsIntArray.contains(2000025267)){
				String revision_string = dirtyValues[dirtyAttsIntArray.indexOf(2000025267)];
				if(revision_string != null && !("").equals(revision_string) && !("-1").equals(revision_string))
					ps.setInt(indx++, Integer.parseInt(revision_string));
				else
					ps.setInt(indx++, -1);
			}
			// Only the text "1" is stored as 1. Any other value, including null, is stored as 0.
			if(dirtyAttsIntArray.contains(2000025268)){
				String trackimpact_string = dirtyValues[dirtyAttsIntArray.indexOf(2000025268)];
				if(trackimpact_string != null && !("").equals(trackimpact_string) && ("1").equals(trackimpact_string))
					ps.setInt(indx++, Integer.parseInt(trackimpact_string));
				else
					ps.setInt(indx++, 0);
			}
			// A null, empty or "0" value is stored as 0, and anything else is parsed as given.
			if(dirtyAttsIntArray.contains(2000025266)){
				String impacted = dirtyValues[dirtyAttsIntArray.indexOf(2000025266)];
				if(impacted != null && !("").equals(impacted) && !("0").equals(impacted))
					ps.setInt(indx++, Integer.parseInt(impacted));
				else
					ps.setInt(indx++, 0);
			}
			
			// The last placeholder is the row id in the WHERE clause, and indx has reached its
			// position.
			ps.setInt(indx, rowID);
			ps.executeUpdate();

		} catch ( SQLException sqle) {
			throw CMAppException.convertException(sqle);	
		} finally {
			releaseResources(conn, ps, null);    
		}	    
		return true;
	}

	/**
	 * The 16 fixed columns are all bound. Further attribute columns come from genSaveColumnList
	 * and their values are inlined, skipping any attribute that attCustomSave claims, so the
	 * column list and the value list must leave out the same attributes for the counts to match.
	 */
	public boolean insertRow(IClientContext hContext, CMObjectID id,
			BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {
		if (!(request instanceof RequestRO))
			throw new CMAppException(930, 
					PCMessagesI18N.APDM_UNSUPPORTED_OPERATION);
		
		VOTableColumnInfo columnInfo = row.getColumnInfo();
		int[] attIDs = columnInfo.getAttIDList();

		String[] dirtyValues = request.getDirtyValues();
		int[] dirtyAttrs = request.getDirtyAttrIDs();

		StringBuffer sqlCmd =new StringBuffer("INSERT INTO RELATIONSHIP (");
		sqlCmd.append("ID, SUBSCRIPTION, CTR_OBJID, CTR_OBJTYPE, EFF_OBJID, EFF_OBJTYPE, REL_TYPE, CRITERIAMET, CTR_OBJ_VER_ID, EFF_OBJ_VER_ID, PARENT_REVISION, REVISION, TRACK_IMPACT, PARENT_TRACK_IMPACT, IMPACTED_IMAGE, PARENT_IMPACTED_IMAGE");


		sqlCmd.append(genSaveColumnList(hContext, id, "RELATIONSHIP", attIDs)).append(") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?");
		
		int attCtr = columnInfo.getAttCtr();
		for (int col = 0; col < attCtr; col++){
			if (attCustomSave(hContext, id, attIDs[col], "RELATIONSHIP"))
				continue;
			sqlCmd.append(",").append(getSQLValue(hContext, id, row, attIDs[col]));
		}
		sqlCmd.append(")");

		Connection conn = null;
		PreparedStatement ps = null;

		try {
			int rowID = row.getID();

			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());

			int sID = ((RequestRO) request).getSubscription();
			
			// Display direction 2 is stored as rel_type 1, relation 4 is stored as 4, and any
			// other value is stored as given.
			int relation = ((RequestRO) request).getRelation();
			if(relation == 2)
				relation = 1;
			

			
			ps.setInt(1, rowID);			
			ps.setInt(2, sID);
			ps.setInt(3, ((RequestRO) request).getCtrObjID());
			ps.setInt(4, ((RequestRO) request).getCtrObjType());
			ps.setInt(5, ((RequestRO) request).getEffObjID());
			ps.setInt(6, ((RequestRO) request).getEffObjType());
			
			
			if(((RequestRO) request).getRelation() == 4)
				ps.setInt(7, 4); 
			else 
				ps.setInt(7, relation);
			
			ps.setInt(8, ((RequestRO) request).getCriteriaMet());
						
			int ctrObjVerID=-1;
			int effObjVerID=-1;
			
			int ctrObjVerNum=((RequestRO) request).getCtrObjVerNum();
			int effObjVerNum=((RequestRO) request).getEffObjVerNum();
			
			int ctrType = ((RequestRO) request).getCtrObjType();
			int effType = ((RequestRO) request).getEffObjType();
			int ctrID = ((RequestRO) request).getCtrObjID();
			int effID = ((RequestRO) request).getEffObjID();
			
			// Version ids are resolved only when both ends are class 2000008297 and both version
			// numbers are positive. Otherwise both columns get -1.
			if(ctrObjVerNum>0 && effObjVerNum>0 && ctrType==2000008297 && effType==2000008297){
				IAttachmentService attService = IAttachmentService.INSTANCE;
				AttachmentVersionInfo attCtrVerInfo=attService.getVersionInfo(hContext, new CMObjectID(ctrType,ctrID));
				AttachmentVersionInfo attEffVerInfo=attService.getVersionInfo(hContext, new CMObjectID(effType,effID));
				
				ctrObjVerID=attCtrVerInfo.getVersionIDByNum(ctrObjVerNum);
				effObjVerID=attEffVerInfo.getVersionIDByNum(effObjVerNum);
			}
			ps.setInt(9, ctrObjVerID);
			ps.setInt(10, effObjVerID);
			//set parent_revision and revision value
			int parentRev = -1;
			int revision = -1;
			if(BaseUtil.isRevisionControlledObjForRelationshipTable(ctrType,effType)){
				if(BaseUtil.isRevisionControlledObjForRelationshipTable(ctrType))
					parentRev = -9988;
				if(BaseUtil.isRevisionControlledObjForRelationshipTable(effType))
					revision = -9988;
				
				int statusType = 0;
				// parentRev becomes the request's revision id when the current object's latest
				// change differs from it. Latest changes are looked up through ItemDAO for base
				// class 901 and through PriceDAO for class 10321. For example, latest change 50
				// and request revision 42 give 42, while request revision 50 keeps -9988. Any
				// failure keeps the earlier value.
				try {
					CMObjectID latestChangeID = null;
					CMObjectID obj = request.getRevision();
					if(901 ==  AgAdminData.getBaseClassID(id.getObjClass())) {

						ItemDAO dao = ItemDAO.getInstance();
						List objId = new ArrayList();
						objId.add(id);
						Map itemLatestCahnges = dao.getLatestChanges(
								hContext, objId);
						latestChangeID = (CMObjectID) itemLatestCahnges.get(id);
					}
					if(10321 ==  id.getObjClass()) {

						PriceDAO dao = PriceDAO.getInstance();
						List objId = new ArrayList();
						objId.add(id);
						Map itemLatestCahnges = dao.getLatestChanges(
								hContext, objId);
						latestChangeID = (CMObjectID) itemLatestCahnges.get(id);
					}

					if(latestChangeID != null && latestChangeID.getObjectID() != obj.getObjectID())
						parentRev = request.getRevision().getObjectID();
					} catch (Exception e1) {

					}

				// A related-object revision of -1000 leaves the revision column at its default.
				int objRev = ((RequestRO) request).getRelatedObjRev();
				if(objRev != -1000)
					revision = ((RequestRO) request).getRelatedObjRev();
			}
			ps.setInt(11, parentRev);
			ps.setInt(12, revision);
			
			// Track impact defaults to 1 for a revision-controlled eff end, and parent track
			// impact to 1 for a revision-controlled ctr end. Dirty values can override track
			// impact and impacted, and the parent impacted column is written as 0.
			int trackImpact = 0;
			if(BaseUtil.isRevisionControlledObjForRelationshipTable(effType)){
				trackImpact = 1;
			}
			
			int parentTrackImpact = 0;
			if(BaseUtil.isRevisionControlledObjForRelationshipTable(ctrType)){
				parentTrackImpact = 1;
			}
			
			int impacted = 0;
			int dirtylength = dirtyAttrs==null?0:dirtyAttrs.length;
			for(int i = 0; i < dirtylength; i++){
				if(dirtyAttrs[i] == 2000025268){
					String trackImpactRaw = dirtyValues[i];
					if(trackImpactRaw != null && !trackImpactRaw.equals("")){
						trackImpact = Integer.parseInt(trackImpactRaw);
					}
				}else if(dirtyAttrs[i] == 2000025266){
					String impactedRaw = dirtyValues[i];
					if(impactedRaw != null && !impactedRaw.equals("")){
						impacted = Integer.parseInt(impactedRaw);
					}
				}
			}
			ps.setInt(13, trackImpact);
			ps.setInt(14, parentTrackImpact);
			ps.setInt(15, impacted);
			ps.setInt(16, 0);

			ps.executeUpdate();
			
			
			// The row id is passed back to the caller, and the cached table is invalidated only
			// after the insert succeeded.
			request.setRowID(rowID);
		} catch ( SQLException sqle) {
			throw CMAppException.convertException(sqle);	
		} finally {
			releaseResources(conn, ps, null);    
		}
		ObjectAgent.invalidateTable(id, request.getTableID());
		return true;
	}
	
	/**
	 * Does nothing and reports success.
	 */
	public boolean insertRowSaveAs(IClientContext hContext, CMObjectID id,
			BaseRow row, RequestSaveAs request, TransactionInfo info)throws CMAppException {
		return true;
	}
	
	
	/**
	 * Deletes by row id alone, without checking which object owns the row.
	 */
	public boolean deleteRow(IClientContext hContext, CMObjectID id,
			RequestRow request, TransactionInfo info) throws CMAppException{
		Connection conn = null;
        PreparedStatement ps = null;
        try {    	
            conn = ConnectionFactory.getFactory().getConnection();
            
            ps = conn.prepareStatement("DELETE FROM RELATIONSHIP WHERE ID = ?");
            ps.setInt(1, request.getRowID());
            
            ps.executeUpdate();
            
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);	
        } finally {
            releaseResources(conn, ps, null);    
        }
		return true;
	}
	
	/**
	 * getSQL inner-joins RELATIONSHIP to SUBSCRIPTIONS and requires subscription -1 for reference
	 * rows. This creates that row when missing, so that reference relationships can appear in
	 * loaded tables.
	 */
	public void checkOrAddDummySubscription(IClientContext hContext) 
	throws CMAppException 
	{
		Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {    	
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement("select id from subscriptions where id= -1");
            rset = ps.executeQuery();
            
			if(!rset.next())
			{
				ps = conn.prepareStatement("insert into subscriptions(ID,SUBSCRIBER_ID,SUBSCRIBER_CLASS,ACTION_EVENT,ACTION_EVENT_ID,PUBLISHER_ID,PUBLISHER_CLASS,TRIGGER_EVENTS,TRIGGER_EVENT_IDS,ENABLE_FLAG) values( -1, 0, 0, 0, -1, 0, 0, '0', '-1', 1)");
				ps.executeUpdate();
			}
            
            
            
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);	
        } finally {
            releaseResources(conn, ps, rset);    
        }
	}

	public String getDBTableName(CMObjectID id) {		
		return "RELATIONSHIP";
	}	

	/**
	 * Takes parallel lists of id strings. A version id above 0 asks for that exact version, and
	 * any other value asks for the attachment's latest version. Results are keyed "id:versionId",
	 * with latest-version rows keyed by version 0, and each value is a list of the version number
	 * and the file names joined by ";". For example, attachment 12 whose latest version 3 has
	 * a.txt and b.txt gives "12:0" mapped to ["3","a.txt;b.txt"].
	 */
	public Map getAllFilesNameFromObjectID(List filefolderids,List versionids) throws CMAppException {
		
		Map filefolderinfomap = new HashMap();
		if(filefolderids != null && filefolderids.size() > 0){
			String sql = "";
			StringBuffer conditionforspecialversion = new StringBuffer();
			boolean hasspecialversion = false;
			
			StringBuffer conditionforlatestversion = new StringBuffer();
			boolean haslatestversion = false;
			
			int position = 0;
			List iDsToBindForSpecialVersion = new ArrayList();
			List iDsToBindForLatestVersion = new ArrayList();
			
			for (int i=0; i< filefolderids.size() ; i++){
				
				// position counts the entries in the current batch. The batch runs when it reaches
				// batchSize or the last element, so 1200 ids run as 500, 500 and 200.
				position++;
				int versionid = Integer.parseInt((String)versionids.get(i)); 
				int filefolderid = Integer.parseInt((String)filefolderids.get(i));
				if(versionid > 0){
					if(hasspecialversion)
						conditionforspecialversion.append(" or ");
					conditionforspecialversion.append("(c.attach_id = ?");
					iDsToBindForSpecialVersion.add(filefolderid);
					conditionforspecialversion.append(" and c.id = ? )");
					iDsToBindForSpecialVersion.add(versionid);
					hasspecialversion = true;
				}
				else{
					if(haslatestversion)
						conditionforlatestversion.append(",");
					conditionforlatestversion.append(" ? ");
					iDsToBindForLatestVersion.add(filefolderid);
					haslatestversion = true;
				}
				
				if (position >= batchSize || (i >= filefolderids.size() - 1)){	
					
					// Exact-version pairs and latest-version ids become two halves of one query.
					// The fifth column tags each row 1 or 0 so the key can be built below.
					if(hasspecialversion)
						sql = "select c.attach_id,c.id,c.version_num,E.filename,1 from version C,version_file_map D, files E  where C.id=D.version_id and D.file_id=E.ID  and ( " + conditionforspecialversion.toString() + ")";
					if(haslatestversion){
						if(!("").equals(sql))
							sql += " union all ";
						sql = sql + "select c.attach_id,c.id,c.version_num,E.filename,0 from attachment B,version C,version_file_map D, files E  where C.id=D.version_id and D.file_id=E.ID and B.latest_vsn = c.id and  B.id in (" + conditionforlatestversion.toString() +")";						
					}

					Connection conn = null;
					PreparedStatement ps = null;
					ResultSet rset = null;	
					try {
						conn = SQLHelper.getConnection();
						ps = conn.prepareStatement(sql);

						// Exact-version pairs are bound first, as attachment id then version id,
						// and the latest-version ids follow, matching the order of the two halves
						// in the SQL text.
						for(int idx = 0; idx < iDsToBindForSpecialVersion.size(); idx++) {
							ps.setInt(idx+1, (Integer)iDsToBindForSpecialVersion.get(idx));
						}

						int currIdx = iDsToBindForSpecialVersion.size();

						for(int idx = 0; idx < iDsToBindForLatestVersion.size(); idx++) {
							ps.setInt(currIdx+idx + 1, (Integer)iDsToBindForLatestVersion.get(idx));
						}

						rset = ps.executeQuery();
						while (rset.next())	{
							filefolderid  = rset.getInt(1);
							versionid = rset.getInt(2);
							int version_number = rset.getInt(3);
							String filename = rset.getString(4);
							if(rset.getInt(5) == 0){//0 means latest version
								versionid = 0;
							}
							String key = filefolderid + ":" + versionid;
							ArrayList list = null;
							if(filefolderinfomap.containsKey(key)){
								list = (ArrayList)filefolderinfomap.get(key);
								// A version with several files yields several rows, which are
								// merged into the second list element.
								list.set(1, list.get(1).toString() + ";" + filename);
							}else{
								list = new ArrayList();
								list.add(0,String.valueOf(version_number));
								list.add(1, filename); 
							}
							filefolderinfomap.put(key,list);
						}
					} catch (Exception e) {
						throw CMAppException.convertException(e);
					} finally {

						try {
							if (rset != null)
							    rset.close();
							if(ps != null)
							    ps.close();
							if(conn != null)
							    conn.close();
						    } catch (SQLException sEx) {
						    }
					}
					// Clears the SQL text, conditions and bind lists so the next batch starts
					// empty.
					sql="";
					conditionforspecialversion = new StringBuffer();
					hasspecialversion = false;
					
					conditionforlatestversion = new StringBuffer();
					haslatestversion = false;
					
					// Bind values belong to the batch just executed
					iDsToBindForSpecialVersion.clear();
					iDsToBindForLatestVersion.clear();
					
					position = 0;
				}
				
			}
		}
		
		return filefolderinfomap;
	}
	
	// Maps each revision ID in the map to the key of its change
    protected void buildItemRevInfoFromRevID(Map itemrevmap) throws CMAppException{
			// Revision ids are inlined into an IN list in batches of batchSize. count tracks the
			// total, so a final partial batch still runs: 501 ids run as 500 and then 1. Only
			// revisions whose change id and class are both positive get their value replaced by
			// the change key, and all others keep their original value.
			if(itemrevmap != null && itemrevmap.size() > 0){
				Iterator iter = itemrevmap.keySet().iterator();	
				int position = 0;
				int count = 0;
				int length = itemrevmap.size();
				StringBuffer sql = new StringBuffer("select rev.id,change.id,change.class from rev,change where rev.change = change.id and rev.id in (");
				while (iter.hasNext()) {
					position++;
					count++;
					int revID =  Integer.parseInt(iter.next().toString());
					if(position == 1){
						sql.append(String.valueOf(revID));
					}else{ 
						sql.append(",");
						sql.append(String.valueOf(revID));
					}
					if (position >= batchSize || count >= length){
						sql.append(")");
						Connection conn = null;
						PreparedStatement ps = null;
						ResultSet rset = null;
						try {
							conn = SQLHelper.getConnection();
							ps = conn.prepareStatement(sql.toString());
							rset = ps.executeQuery();
							while (rset.next()){
								String revid  = rset.getString(1);
								int changeid = rset.getInt(2);
								if(rset.wasNull()){
									changeid = 0;
								}
								int changeclass = rset.getInt(3);
								if(rset.wasNull()){
									changeclass = 0;
								}
								if(changeid > 0 && changeclass > 0){
									CMObjectKey changeKey = new CMObjectKey(changeclass,changeid);
									itemrevmap.put(revid, changeKey);
								}
							}
						} catch (Exception e) {
							throw CMAppException.convertException(e);
						} finally {
							try {
								if(rset != null)
								    rset.close();
								if(ps != null)
								    ps.close();
								if(conn != null)
								    conn.close();
							 } catch (SQLException sEx) {
							 }
						}
						position = 0;
						// Starts a fresh statement for the next batch.
						sql = new StringBuffer("select rev.id,change.id,change.class from rev,change where rev.change = change.id and rev.id in (");
					}
				}
			}
	}

   /**
    * @param request
    * @param rowList
    * @return viewList
    * @throws SQLException
    */
   public Set createViewList(RequestLoadTable request, List rowList)throws SQLException {
       // Acts only for RequestLoadRelatedTable with a view id of 2 or above 49, and returns the
       // ids of the given rows mapped to that content folder. rowList must hold Long values and is
       // emptied as it is processed. A SQLException is printed, and the ids collected so far are
       // returned.
       HashSet  list = new HashSet(128);
     
	   int viewID = 0;
	   int BATCH_SIZE= 50;
   	   if( request instanceof RequestLoadRelatedTable)
   	   {
   		   TableFilter tablefilter = ((RequestLoadRelatedTable)request).getTabFilter();
   		   if(tablefilter != null)
   			   viewID = tablefilter.getViewID();
   		   if( viewID > 49 || viewID == 2)
   		   {		
   			   
   			   Connection conn = null;
   			   PreparedStatement pStmt = null;
   			   ResultSet rs = null;
   			   try
   			   {
   				   conn = getConnection();
   				   // Works in chunks of up to 50 ids, so 120 ids take 50, 50 and 20. The view id
   				   // is inlined and the row ids are bound.
   				   while(!rowList.isEmpty())
   				   {
   					   int size = rowList.size();
   					   if(size > BATCH_SIZE)
   						   size = BATCH_SIZE;
   					   List rowIdsList = rowList.subList(0, size);
   					   StringBuffer SQL = new StringBuffer("SELECT OBJ_REL_MAP_ID, CONTENT_FOLDER_ID FROM A_CONTENT_FOLDER_MAP WHERE  ");
   					   SQL.append(" CONTENT_FOLDER_ID = " + viewID + " AND  OBJ_REL_MAP_ID IN ( ");
   					   for(int i = 0; i < rowIdsList.size(); i++) {
   						   if(i != 0)
   							   SQL.append(",");
   						   SQL.append("?");
   					   }
   					   SQL.append(" )");
   					   pStmt = conn.prepareStatement(SQL.toString());
   					   
   					    int index = 1;
   						Iterator it = rowIdsList.iterator();
   						while(it.hasNext()) {
   							Long rowID = (Long)it.next();
   							pStmt.setLong(index, rowID);
   							++index;
   						}
   					 
   					   rs = pStmt.executeQuery();
   					   while(rs.next())
   					   {
   						   list.add(new Long(rs.getLong(1)));
   					   }
   					   pStmt.close();
   					   rs.close();
   				       // Clearing the sublist removes the processed ids from the caller's list,
   				       // which ends the loop once the list is empty.
   				       rowList.subList(0, size).clear();
   				   }
   			   }
   			   catch(SQLException se)
   			   {
   				   se.printStackTrace();
   			   }
   			   finally
   			   {
                  if(pStmt != null)
                	  pStmt.close();
                  if( conn != null )
                	  conn.close();
   			   }	
   			   
   		        return list;
              }            
   	     }
   		  return list;
   }		
   
	/**
	 * Returns the views of one object plus rows 501 to 1000, which are treated as system views and
	 * returned for every object. System entries carry 0 as their third value and the object's own
	 * entries carry 1. A separator flag of 1 adds a "-----" entry with id 0. For a non-zero
	 * language, system names are replaced from the ADDAO values for 4480, keyed by Integer id. A
	 * SQLException is printed and a partial list returned.
	 */
	public static List getViews(IClientContext ctx, int tableID, CMObjectID cmObjectID) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List idNameList = new ArrayList();
		Map namesMap = new HashMap();
		String SQL = "SELECT ROW_ID, NAME, SEPARATOR_FLG FROM A_CONTENT_FOLDER WHERE (OBJ_ID = ? AND OBJ_CLASS_ID = ?) "
			+ " OR ( ROW_ID BETWEEN 501 AND 1000 ) "
			+ " ORDER BY ROW_ID ";
		try
		{
			conn = SQLHelper.getConnection();
		    ps = conn.prepareStatement(SQL);
		    ps.setLong(1, cmObjectID.getObjectID() );
		    ps.setInt(2, cmObjectID.getObjClass() );
		    rs = ps.executeQuery();
		    	if ( ctx.getLangID() != 0 )
		    		namesMap = ADDAO.loadAttValues(4480, ctx.getLangID());
		    	while(rs.next() )
		    	{
		    		int id = rs.getInt(1);
		    		String name = rs.getString(2);
		    		if ( id >= 501 && id <= 1000 ) // if System view
		    		{ 
		    			if ( ctx.getLangID() != 0 )
		    			{ 
		    				IDName idName = (IDName)namesMap.get( new Integer(id) );
		    				name = idName.getValue();
		    			}
		    			idNameList.add( new IDName(id, name , 0) ); 
		    			int seperatorFlg = rs.getInt(3);
		    			if ( seperatorFlg == 1)
		    				idNameList.add( new IDName(  0 , "-----", 0 ) );
		    		} 
		    		else
		    		{
		    			idNameList.add( new IDName(  id , name, 1) );
		    			int seperatorFlg = rs.getInt(3);
		    			if ( seperatorFlg == 1)
		    				idNameList.add( new IDName(  0 , "-----", 1 ) );
		    		}
		    	}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		    BaseSQLHelper.close(conn, ps, rs);
		}

		return idNameList;
	}	
/**
     * This method returns true if the table has no rows, otherwise false
     * 
     * @param hContext
     * @param objID
     * @return boolean true if the table has no rows, otherwise false
     * @throws CMAppException
     */
	public boolean isTableEmpty(IClientContext hContext, CMObjectID objID) 
	throws CMAppException 
	{
		Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {    	
            conn = ConnectionFactory.getFactory().getConnection();
            // Only rows where the object is the ctr end are counted, so an object that appears
            // only as an eff end is reported as empty.
            ps = conn.prepareStatement("SELECT COUNT(ID) FROM RELATIONSHIP WHERE CTR_OBJTYPE = ? AND CTR_OBJID = ?");
            ps.setInt(1, objID.getObjClass());
            ps.setInt(2, objID.getObjectID());
            rset = ps.executeQuery();
            rset.next();
            int count = rset.getInt(1);
            
            if(count > 0)
            	return false;
            
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);	
        } finally {
        	try {
				if (rset != null)
				    rset.close();
			} catch (SQLException sEx) {
			}
            releaseResources(conn, ps, null);    
        }
        
        return true;
	}
	
	/**
	 * @param baseClassList
	 * @param relationshipRule
	 * @param ctrObjID
	 * @param ctrObjClassID
	 * @return
	 * @throws CMAppException
	 */
	private StringBuffer getSQL(ArrayList baseClassList, int relationshipRule,int ctrObjID, int ctrObjClassID, String generalSelectColumns,boolean isReference1) throws CMAppException{


		// Stays null for an empty list. Each base class contributes up to three UNION ALL
		// subqueries that share one select list: pinned rows, then unpinned rows for version or
		// revision classes, then rows whose stored revision names a change for revision-controlled
		// classes. Every subquery must keep the column order that loadTable reads.
		StringBuffer sql = null;
		String tmpStr = null;
		StringBuffer tmpSQL = new StringBuffer();		
		StringBuffer tmpSQL01 = new StringBuffer();
		StringBuffer tmpSQL02 = new StringBuffer();
		
		StringBuffer revtmpSQL01 = new StringBuffer();
		StringBuffer revtmpSQL02 = new StringBuffer();
		StringBuffer revSQL = new StringBuffer();
		
		for(int i = 0; i < baseClassList.size(); i++){

			int objBaseClass = Integer.parseInt(baseClassList.get(i).toString());
			
			if(sql != null)
				sql.append(" UNION ALL ");
			else
				sql = new StringBuffer();
			
			tmpSQL = new StringBuffer();
			revSQL = new StringBuffer();
			// The only difference between the two variants is where the child and PARENT_ impact
			// and revision columns sit. tmpSQL02 is used when the current object is the eff end. A
			// base class of 901 selects the revision's site, and every other class selects null.
			if(901 ==  AgAdminData.getBaseClassID(objBaseClass)) {
				tmpSQL01 = new StringBuffer("SELECT A.ID, A.SUBSCRIPTION, A.CTR_OBJTYPE, A.EFF_OBJTYPE, A.CTR_OBJID, A.EFF_OBJID, A.CTR_OBJ_VER_ID, A.EFF_OBJ_VER_ID, A.CRITERIAMET,A.REL_TYPE, A.REQUIRED_FLG, A.IMPACTED_IMAGE, A.REVISION, A.TRACK_IMPACT, A.PARENT_REVISION, A.PARENT_IMPACTED_IMAGE, A.PARENT_TRACK_IMPACT, R.SITE,");
				tmpSQL02 = new StringBuffer("SELECT A.ID, A.SUBSCRIPTION, A.CTR_OBJTYPE, A.EFF_OBJTYPE, A.CTR_OBJID, A.EFF_OBJID, A.CTR_OBJ_VER_ID, A.EFF_OBJ_VER_ID, A.CRITERIAMET,A.REL_TYPE, A.REQUIRED_FLG, A.PARENT_IMPACTED_IMAGE, A.PARENT_REVISION, A.PARENT_TRACK_IMPACT, A.REVISION, A.IMPACTED_IMAGE, A.TRACK_IMPACT, R.SITE,");
			} else {
				tmpSQL01 = new StringBuffer("SELECT A.ID, A.SUBSCRIPTION, A.CTR_OBJTYPE, A.EFF_OBJTYPE, A.CTR_OBJID, A.EFF_OBJID, A.CTR_OBJ_VER_ID, A.EFF_OBJ_VER_ID, A.CRITERIAMET,A.REL_TYPE, A.REQUIRED_FLG, A.IMPACTED_IMAGE, A.REVISION, A.TRACK_IMPACT, A.PARENT_REVISION,A.PARENT_IMPACTED_IMAGE, A.PARENT_TRACK_IMPACT, null,"); 
				tmpSQL02 = new StringBuffer("SELECT A.ID, A.SUBSCRIPTION, A.CTR_OBJTYPE, A.EFF_OBJTYPE, A.CTR_OBJID, A.EFF_OBJID, A.CTR_OBJ_VER_ID, A.EFF_OBJ_VER_ID, A.CRITERIAMET,A.REL_TYPE, A.REQUIRED_FLG, A.PARENT_IMPACTED_IMAGE, A.PARENT_REVISION, A.PARENT_TRACK_IMPACT, A.REVISION, A.IMPACTED_IMAGE, A.TRACK_IMPACT,  null,"); 
			}
			
			revtmpSQL01 = new StringBuffer("SELECT A.REVISION,");
			revtmpSQL02 = new StringBuffer("SELECT A.PARENT_REVISION,");
			
			// A column the class lacks is reported as "NULL" and replaced by a null column from
			// DAOUtil, so every branch keeps the same number of columns.
			tmpStr =  BaseClassQueryUtil.getSubClassColumnName(objBaseClass);
			if (tmpStr.equals("NULL")){
				tmpSQL.append(DAOUtil.getNullColumn(0) + ", "); 
			}else{								
				tmpSQL.append(" C.").append(tmpStr).append(", ");
			}
			
			
			tmpStr =  BaseClassQueryUtil.getObjNameColumnName(objBaseClass);
			if (tmpStr.equals("NULL")){
				tmpSQL.append(DAOUtil.getNullColumn(0) + ", "); 
			}else{								
				tmpSQL.append(" C.").append(tmpStr).append(", ");
			}
			
			tmpStr =  BaseClassQueryUtil.getPublicKeyColumnName(objBaseClass);
			if (tmpStr.equals("NULL")){
				tmpSQL.append(DAOUtil.getNullColumn(0) + ", "); 
			}else{								
				tmpSQL.append(" C.").append(tmpStr).append(", ");
			}
			
			tmpStr =  BaseClassQueryUtil.getDescColumnName(objBaseClass);
			if (tmpStr.equals("NULL")){
				tmpSQL.append(DAOUtil.getNullColumn(0) + ", "); 
			}else{	
				// Base class 901 takes its description from the revision row instead of the object
				// row.
				if(objBaseClass == 901){
					tmpSQL.append(" R.").append(tmpStr).append(", ");
				}else{
					tmpSQL.append(" C.").append(tmpStr).append(", ");
				}
			}
			
			tmpStr =  BaseClassQueryUtil.getStatusColumnName(objBaseClass);
			if (tmpStr.equals("NULL")){
				tmpSQL.append(DAOUtil.getNullColumn(2) + ", "); 
			}else{	
				// Revision-controlled classes read status and flags from the revision row. Flags
				// are wrapped in to_char so loadTable can read them as text.
				if(BaseClassQueryUtil.isRevControlObject(objBaseClass)){
					tmpSQL.append(" R.");	
				}else{
					tmpSQL.append(" C.");	
				}
				tmpSQL.append(tmpStr).append(", ");
			}
			
			tmpStr =  BaseClassQueryUtil.getFlagForRelationshipsRow(objBaseClass);
			if (tmpStr.equals("NULL")){
				tmpSQL.append(DAOUtil.getNullColumn(0) + ", "); 
			}else{							
				if(BaseClassQueryUtil.isRevControlObject(objBaseClass)){
					tmpStr = " to_char(R." + tmpStr + ")";
				}else{
					tmpStr = " to_char(C." + tmpStr + ")";
				}
				tmpSQL.append(tmpStr).append(", ");
			}			
			
			tmpSQL.append(" B.ACTION_EVENT_ID, B.TRIGGER_EVENT_IDS ");
			tmpSQL.append(" ,A.REV_ID_VER_NUM");
			// Version-number text comes from the revision number for 901, from the version number
			// for 6145, and is null for other classes.
			if(objBaseClass == 901)
				tmpSQL.append(" ,R.REV_NUMBER,");
			else if(objBaseClass == 6145)
				tmpSQL.append(" ,TO_CHAR(V.VERSION_NUM),");
			else
				tmpSQL.append(" ,NULL,");
			
			if(objBaseClass == 18007) tmpSQL.append(" C.ACTIVITY_NUMBER,");
			else tmpSQL.append(" NULL,");
			// Base class 1476 reads its additional column from the manufacturers table joined as
			// M.
			String tableAlias="C";
			if(1476 == objBaseClass)
				tableAlias="M";
			tmpSQL.append(BaseClassQueryUtil.getAdditionalColumn( objBaseClass, tableAlias));

			tmpSQL.append(generalSelectColumns).append(" FROM RELATIONSHIP A, SUBSCRIPTIONS B, ").append(BaseClassQueryUtil.getTableName(objBaseClass)).append(" C ");
			
			if(BaseClassQueryUtil.isRevControlObject(objBaseClass))
				tmpSQL.append(" ,REV R");
			else if(6145 == objBaseClass)
			    tmpSQL.append(" ,VERSION V");
			else if(1476 == objBaseClass)
				tmpSQL.append(" ,manufacturers M");
			// Rule 2 and Reference1 put the current object on the ctr side and join the eff end to
			// the class table. Rule 1 and Reference2 do the reverse. Each subquery has exactly
			// these two placeholders.
			if(relationshipRule == 2){
				tmpSQL.append(" WHERE A.CTR_OBJID = ? AND A.CTR_OBJTYPE = ?").append(" AND A.EFF_OBJID = C.").append(BaseClassQueryUtil.getIDColumnName(objBaseClass)).append(" AND A.EFF_OBJTYPE = C.").append(BaseClassQueryUtil.getClassColumnName(objBaseClass));
				revSQL.append(revtmpSQL01).append(tmpSQL);
			}else if(relationshipRule == 1){
				tmpSQL.append(" WHERE A.EFF_OBJID = ? AND A.EFF_OBJTYPE = ?").append(" AND A.CTR_OBJID = C.").append(BaseClassQueryUtil.getIDColumnName(objBaseClass)).append(" AND A.CTR_OBJTYPE = C.").append(BaseClassQueryUtil.getClassColumnName(objBaseClass));
				revSQL.append(revtmpSQL02).append(tmpSQL);
			}
			else {
				if(isReference1){
					tmpSQL.append(" WHERE A.CTR_OBJID = ? AND A.CTR_OBJTYPE = ?").append(" AND A.EFF_OBJID = C.").append(BaseClassQueryUtil.getIDColumnName(objBaseClass)).append(" AND A.EFF_OBJTYPE = C.").append(BaseClassQueryUtil.getClassColumnName(objBaseClass));
					revSQL.append(revtmpSQL01).append(tmpSQL);
				}else{
					tmpSQL.append(" WHERE A.EFF_OBJID = ? AND A.EFF_OBJTYPE = ?").append(" AND A.CTR_OBJID = C.").append(BaseClassQueryUtil.getIDColumnName(objBaseClass)).append(" AND A.CTR_OBJTYPE = C.").append(BaseClassQueryUtil.getClassColumnName(objBaseClass));
					revSQL.append(revtmpSQL02).append(tmpSQL);
				}
			}	
			
			String specialCondition1 ="", specialCondition2 ="", specialCondition3 ="";
			// For revision-controlled classes, condition 1 joins the revision pinned in
			// REV_ID_VER_NUM. Condition 2 takes unpinned rows whose current-side revision is -9988
			// or -1 and joins the object's default-change revision at site 0. Condition 3 joins
			// the revision whose change equals the stored revision value. Class 6145 uses the
			// pinned version or else the latest version, and 1476 only adds the manufacturer join.
			if(BaseClassQueryUtil.isRevControlObject(objBaseClass)){
			    specialCondition1 =" AND A.REV_ID_VER_NUM IS NOT NULL AND A.REV_ID_VER_NUM = R.ID ";
				if(relationshipRule == 2){
					specialCondition2 = " AND A.REV_ID_VER_NUM IS NULL AND C.DEFAULT_CHANGE = R.CHANGE AND A.REVISION in (-9988,-1) AND R.ITEM = C.ID AND R.SITE = 0";
					specialCondition3 = " AND A.REV_ID_VER_NUM IS NULL AND A.REVISION  = R.CHANGE AND R.ITEM = C.ID AND R.SITE = 0";
				}
				else if(relationshipRule == 1){
					specialCondition2 = " AND A.REV_ID_VER_NUM IS NULL AND C.DEFAULT_CHANGE = R.CHANGE AND A.PARENT_REVISION in (-9988,-1) AND R.ITEM = C.ID AND R.SITE = 0";		
					specialCondition3 = " AND A.REV_ID_VER_NUM IS NULL AND A.PARENT_REVISION  = R.CHANGE AND R.ITEM = C.ID AND R.SITE = 0";
				}
				else{
					if(isReference1){
						specialCondition2 = " AND A.REV_ID_VER_NUM IS NULL AND C.DEFAULT_CHANGE = R.CHANGE AND A.REVISION in (-9988,-1) AND R.ITEM = C.ID AND R.SITE = 0";
						specialCondition3 = " AND A.REV_ID_VER_NUM IS NULL AND A.REVISION  = R.CHANGE AND R.ITEM = C.ID AND R.SITE = 0";
					}else{
						specialCondition2 = " AND A.REV_ID_VER_NUM IS NULL AND C.DEFAULT_CHANGE = R.CHANGE AND A.PARENT_REVISION in (-9988,-1) AND R.ITEM = C.ID AND R.SITE = 0";	
						specialCondition3 = " AND A.REV_ID_VER_NUM IS NULL AND A.PARENT_REVISION  = R.CHANGE AND R.ITEM = C.ID AND R.SITE = 0";
					}
				}

			} else if(objBaseClass == 6145) {
				specialCondition1 =" AND A.REV_ID_VER_NUM IS NOT NULL AND A.REV_ID_VER_NUM = V.ID ";
				specialCondition2=" AND A.REV_ID_VER_NUM IS NULL AND C.LATEST_VSN = V.ID";
		    } else if(objBaseClass ==  1476){
				specialCondition1 = " AND C.MANU_ID = M.ID ";
			} 
			
			// rel_type 1 rows belong to rules 1 and 2. Reference rows need rel_type 3 and
			// subscription -1, the row that checkOrAddDummySubscription creates.
			StringBuffer tailCondition = new StringBuffer(" AND A.SUBSCRIPTION = B.ID");
			if(relationshipRule == 2 || relationshipRule == 1){
				tailCondition.append(" AND A.REL_TYPE = 1 ");
			}else 
			    tailCondition.append(" AND A.REL_TYPE = 3 AND A.SUBSCRIPTION = -1 ");
			
						
			if(relationshipRule == 2)
				sql.append(tmpSQL01).append(tmpSQL).append(specialCondition1).append(tailCondition);
			else if(relationshipRule == 1)
				sql.append(tmpSQL02).append(tmpSQL).append(specialCondition1).append(tailCondition);
			else{
				if(isReference1)
					sql.append(tmpSQL01).append(tmpSQL).append(specialCondition1).append(tailCondition);
				else 
					sql.append(tmpSQL02).append(tmpSQL).append(specialCondition1).append(tailCondition);
			}
			
			// Adds the second subquery, which is why loadTable binds two more parameters for
			// version or revision classes.
			if(isVersionOrRrvObject(objBaseClass)) {
				if(relationshipRule == 2)
					sql.append(" UNION ALL ").append(tmpSQL01).append(tmpSQL).append(specialCondition2).append(tailCondition);
				else if(relationshipRule == 1)
					sql.append(" UNION ALL ").append(tmpSQL02).append(tmpSQL).append(specialCondition2).append(tailCondition);
				else{
					if(isReference1)
						sql.append(" UNION ALL ").append(tmpSQL01).append(tmpSQL).append(specialCondition2).append(tailCondition);
					else 
						sql.append(" UNION ALL ").append(tmpSQL02).append(tmpSQL).append(specialCondition2).append(tailCondition);
				}
			}
			// Adds the third subquery for revision-controlled classes, which brings their
			// parameter count to six.
			if(BaseClassQueryUtil.isRevControlObject(objBaseClass)){
				if(relationshipRule == 2)
					sql.append(" UNION ALL ").append(tmpSQL01).append(tmpSQL).append(specialCondition3).append(tailCondition);
				else if(relationshipRule == 1)
					sql.append(" UNION ALL ").append(tmpSQL02).append(tmpSQL).append(specialCondition3).append(tailCondition);
				else{
					if(isReference1)
						sql.append(" UNION ALL ").append(tmpSQL01).append(tmpSQL).append(specialCondition3).append(tailCondition);
					else 
						sql.append(" UNION ALL ").append(tmpSQL02).append(tmpSQL).append(specialCondition3).append(tailCondition);
				}
			}
		}
		
		return sql;
		
	}
	
	/*
	 * Moves relationship revisions of the given objects from the given revision to their latest change
	 */
	public void changeAIAPRelationshipToLatest(IClientContext hContext, List objIds,CMObjectID revisionID,			
			Map itemLatestCahnges,TransactionInfo tInfo) throws CMAppException{

		// Each object needs an entry in itemLatestCahnges. For each object, rows where it is the
		// ctr end move parent_revision, and rows where it is the eff end move revision, from
		// revisionID to that latest change. Ids are inlined into the SQL text.
		if(objIds.isEmpty())
			return;
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		
		try {

			conn = ConnectionFactory.getFactory().getConnection();
			for (int i=0; i<objIds.size(); i++) {
				CMObjectID id = (CMObjectID)objIds.get(i);
		
				CMObjectID latestChangeID  = (CMObjectID)itemLatestCahnges.get(id);
					
				String sql1 = "update relationship set parent_revision = " + latestChangeID.getObjectID() + " where ctr_objid = " + id.getObjectID() + " and parent_revision = " + revisionID.getObjectID();
				ps = conn.prepareStatement(sql1);
				ps.execute();
				BaseUtil.releaseResources(null, ps, null);

				sql1 = "update relationship set revision = " + latestChangeID.getObjectID() + " where eff_objid = " + id.getObjectID() + " and revision = " + revisionID.getObjectID();
				ps = conn.prepareStatement(sql1);
				ps.execute();
				BaseUtil.releaseResources(null, ps, null);
			}
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		} finally {
			BaseSQLHelper.close(conn, ps, rset);
		}
	}

	
	
	/*
	 * Deletes the relationship rows of the item that are bound to the given change
	 */
	public void deleteAIRelationship(IClientContext hContext, CMObjectID itemID, int changeObjID) throws CMAppException{

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		
		try {

			conn = ConnectionFactory.getFactory().getConnection();
				
			 // Removes rows where the item is the ctr end and its parent revision is the change,
			 // or the eff end and its revision is the change.
			 String sql1 = "delete from relationship where (ctr_objid = ? and parent_revision = ?) or (eff_objid = ? and revision = ?)" ;
			int k = 1;
			 ps = conn.prepareStatement(sql1);
			 ps.setInt(k++, itemID.getObjectID());
			 ps.setInt(k++, changeObjID);
			 ps.setInt(k++, itemID.getObjectID());
			 ps.setInt(k++,  changeObjID);

			ps.execute();
			
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		} finally {
			BaseSQLHelper.close(conn, ps, rset);
		}
	}

	/*
	 * Sets the impacted flags on the relationship rows of the given objects for the given revision
	 */
	public void setImpactedOnRelationship(IClientContext hContext, List objIds,CMObjectID revisionID, TransactionInfo tInfo,int impacted) throws CMAppException{

		if(objIds.isEmpty())
			return;
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		SetupDAO dao = SetupDAO.getInstance();		
		
		try {

			conn = ConnectionFactory.getFactory().getConnection();
			IntArray relRowIDs = new IntArray();
			IntArray relObjIds = new IntArray();
			IntArray relObjClasses = new IntArray();
			IntArray relRevisions = new IntArray();
			
			IntArray updatedCtrRelIDs = new IntArray();
			IntArray updatedEffRelIDs = new IntArray();
			for (int i=0; i<objIds.size(); i++) {
				CMObjectID id = (CMObjectID)objIds.get(i);
		       // Entries before the returned count are treated as rows where the object is the ctr
		       // end and get parent_impacted_image set. The remaining entries are eff-end rows and
		       // get impacted_image set.
		       int ctrSize = BaseUtil.getRelationshipRevAndID(id, revisionID.getObjectID(), relRowIDs, relObjIds, relObjClasses, relRevisions,1);
		       for(int j=0; j<relRowIDs.size(); j++){
		    	   if(j < ctrSize){
		    		   updatedCtrRelIDs.add(relRowIDs.get(j));
		    	   }else{
		    		   updatedEffRelIDs.add(relRowIDs.get(j));
		    	   }
		       }
			}
			
			if(!updatedCtrRelIDs.isEmpty()){  
				 String sql1 = "update relationship set parent_impacted_image=1 where " + SQLHelper.createInClause("id", updatedCtrRelIDs.toArray());			 
				 ps = conn.prepareStatement(sql1);
				 ps.execute();
				 BaseUtil.releaseResources(null, ps, null);
			}
			if(!updatedEffRelIDs.isEmpty()){
				 String sql1 = "update relationship set impacted_image=1 where " + SQLHelper.createInClause("id", updatedEffRelIDs.toArray());
				 ps = conn.prepareStatement(sql1);
				 ps.execute();
			}
			// Each related object's own relationships table then updates its impacted flags.
			// Revision-controlled objects whose revision is -1 go through the revision-control
			// variant.
			for(int j=0; j<relRowIDs.size(); j++){
				   IBaseService relService = ServiceLookup.getService(relObjClasses.get(j));
				   if(relRevisions.get(j) == -1 && BaseUtil.isRevisionControlledObjForRelationshipTable(relObjClasses.get(j))){
					   ((BaseServiceRelationships)relService.getTable(relService.getRelationshipsTableID())).updateRevControlObjRelationshipsImpactedFlag(hContext,relObjClasses.get(j),relObjIds.get(j),relRevisions.get(j),true);
				   }
				   else{
					   ((BaseServiceRelationships)relService.getTable(relService.getRelationshipsTableID())).updateRelationshipsImpactedFlag(hContext,relObjClasses.get(j),relObjIds.get(j),relRevisions.get(j),true);
				   }
			}

			
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		} finally {
			BaseSQLHelper.close(conn, ps, rset);
		}
	}

	/**
	 * Does nothing.
	 */
	public void setImpactedRelationshipFlag(IClientContext hContext, List objIds,CMObjectID changeID) throws CMAppException{
	}

	/*
	 * This method removes impacted flag from item if latest rev is equal to latest change related objects has. 
	 */
	public void removeImpactedRelationshipFlag(IClientContext hContext, CMObjectID changeID, CMObjectID id) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			// Collects the far ends of impacted rows from both sides, along with the revision
			// recorded for the current object. It counts rows to classes 10321, 9000, 10000 or
			// 6159 whose revision is -1 or the given change, or is -9988 while the change matches
			// the object's default revision or latest version. With at most one such row, the
			// revision flag is cleared. Two matching rows keep it. Any exception returns quietly
			// without changing anything.
			int parentRev = changeID.getObjectID();
			int objectID = id.getObjectID(); 
			int objectClass = id.getObjClass();
				
			conn = ConnectionFactory.getFactory().getConnection();

			String sql1 = "select eff_objid, eff_objtype, parent_revision from relationship where impacted_image = 1 and ctr_objid =" + objectID + " and ctr_objtype = " + objectClass;
			String sql2 = "select ctr_objid, ctr_objtype, revision from relationship where impacted_image = 1 and eff_objid =" + objectID + " and eff_objtype = " + objectClass;
			
			IntArray relObjIds = new IntArray();
			IntArray relObjClasss = new IntArray();
			IntArray revisions = new IntArray();
			
			ps = conn.prepareStatement(sql1);
			rset = ps.executeQuery();
			while (rset.next()) {
				int rsIndex = 1;
				relObjIds.add(rset.getInt(rsIndex++));
				relObjClasss.add(rset.getInt(rsIndex++));
				revisions.add(rset.getInt(rsIndex++));
			}
			releaseResources(null, ps, rset);
			
			ps = conn.prepareStatement(sql2);
			rset = ps.executeQuery();
			while (rset.next()) {
				int rsIndex = 1;
				relObjIds.add(rset.getInt(rsIndex++));
				relObjClasss.add(rset.getInt(rsIndex++));
				revisions.add(rset.getInt(rsIndex++));
			}
			int revControlObjSize = 0;
			if(relObjClasss.find(10321) || relObjClasss.find(9000) || relObjClasss.find(10000) || relObjClasss.find(6159)){
				for(int j = 0; j < relObjClasss.size(); j++){
					if((revisions.get(j) == -1 || revisions.get(j) == parentRev) && (relObjClasss.get(j) == 10321 || relObjClasss.get(j) == 9000 || relObjClasss.get(j) == 10000 || relObjClasss.get(j) == 6159)){
						revControlObjSize++;
					}
					if(revisions.get(j) == -9988){
						if(901 ==  AgAdminData.getBaseClassID(id.getObjClass())){
							IItemService itemService = (IItemService)ServiceLookup.getService(id.getObjClass());
							VOSiteRevInfo itemRevinfo = itemService.doSiteRev(hContext,
									new CMObjectID(id.getObjClass(), id.getObjectID()),
									new CMObjectID(931, -2),
									new CMObjectID(11760, 0));
							if(parentRev == itemRevinfo.getDefaultRevID().getObjID() && (relObjClasss.get(j) == 10321 || relObjClasss.get(j) == 9000 || relObjClasss.get(j) == 10000 || relObjClasss.get(j) == 6159)){
								revControlObjSize++;
							}
						}else if(6145 ==  AgAdminData.getBaseClassID(id.getObjClass())){
                             if(parentRev == IAttachmentService.INSTANCE.getLatestVersionNum(hContext, new CMObjectID(id.getObjClass(), id.getObjectID()),true)&& (relObjClasss.get(j) == 10321 || relObjClasss.get(j) == 9000 || relObjClasss.get(j) == 10000 || relObjClasss.get(j) == 6159)){
                            	 revControlObjSize++;
                             }
                             
 						}else if(10321 == id.getObjClass()){
							IPriceService priceService = (IPriceService)ServiceLookup.getService(id.getObjClass());
							VOSiteRevInfo priceRevinfo = priceService.doSiteRev(hContext,
									new CMObjectID(id.getObjClass(), id.getObjectID()),
									new CMObjectID(931, -2),
									new CMObjectID(11760, 0));
							if(parentRev == priceRevinfo.getDefaultRevID().getObjID() && (relObjClasss.get(j) == 10321 || relObjClasss.get(j) == 9000 || relObjClasss.get(j) == 10000 || relObjClasss.get(j) == 6159)){
								revControlObjSize++;
							}
						}
					}
					
				}
			}
			if(revControlObjSize <= 1){
				SetupDAO.getInstance().updateRevFlag(id.getObjectID(), parentRev, 0, 23, 0);
				IItemService.INSTANCE.getPendTable().setRevFlags(hContext, id, parentRev, 0, 23, false);
			}
		} catch (Exception e) {
			return;
		} finally {
			BaseSQLHelper.close(conn, ps, rset);
		}
	}
	
	/**
	 * Decides whether getSQL adds the unpinned second subquery for a base class, and whether
	 * loadTable binds two extra parameters for it.
	 */
	private boolean isVersionOrRrvObject(int objBaseClass) {
		return BaseClassQueryUtil.isRevControlObject(objBaseClass)  || objBaseClass == 6145; 
	}
	
}
