/*
 * Relationship-table row that keeps control and effected object ids, types and statuses, relation
 * data, version and revision fields, and display helpers next to the generic cells it inherits
 * from BaseRow. Callers fill the fields through the setters, and marshalRow then copies the row
 * and rewrites its visible cells by attribute id: status text, the rule cell from getVOCellRule,
 * reference-object values, names with a version or revision suffix, object-type cells and revision
 * or change list cells. Other attributes fall into a switch on attribute type that resolves
 * multilingual values and marks cells unreadable when a privilege check fails. The fields set
 * before marshalling (criteriaMet, rev_versionID, rev_versionNumber, filefolderinfomap,
 * itemRevChange, rootActivityID) decide which decorations apply. setItemRevChange reads
 * rev_versionID, so the version id has to be set before it is called.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellObjectType;
import com.jalvono.common.client.value.VOCellReferenceObject;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellUser;
import com.jalvono.common.client.value.VOCellUserGroup;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOSiteRevInfo;
import com.jalvono.integration.ExternalHelper;
import com.jalvono.integration.externalreference.config.WSConfigurationFactory;
import com.jalvono.integration.externalreference.config.WSconfiguration;
import com.jalvono.pc.cmserver.attachment.IAttachmentService;
import com.jalvono.pc.cmserver.change.ChangeDAO;
import com.jalvono.pc.cmserver.item.ItemDAO;
import com.jalvono.pc.cmserver.item.ItemService;
import com.jalvono.pc.cmserver.price.PriceDAO;
import com.jalvono.pc.cmserver.price.PriceService;
import com.jalvono.pc.cmserver.referenceObjects.ReferenceObjectDAO;
import com.jalvono.pc.cmserver.referenceObjects.ReferenceObjectService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.PCTextI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BaseRelationshipsRow extends BaseRow
{
	/**
	 * Control object id; marshalRow pairs it with ctrObjType as CMObjectID(ctrObjType, ctrObjID)
	 * for the 4483 status column and for the rule cell.
	 */
	private int ctrObjID;
	private int ctrObjType;
	/**
	 * Effected object id; paired with effObjType for the 4484 status column and the effected side
	 * of the rule cell.
	 */
	private int effObjID;
	private int effObjType;

	/**
	 * Relation kind passed to getVOCellRule: 1 or 2 can produce rule text, and 3 makes that method
	 * return a null cell.
	 */
	private int rel_type;
	/**
	 * Status id on the control object; the sized constructor starts it at -1, and getVOCellRule
	 * resolves a name only for positive values.
	 */
	private int triggerStatus;
	private int targetStatus;
	/**
	 * Starts at -1 under the sized constructor; in the code shown it is only stored and copied.
	 */
	private int subscriptionID;
	private String rel_number;
	private String rel_desc;
	
	/**
	 * Exposed through getRelatedObjType and setRelatedObjType rather than under its own name.
	 */
	private int rel_classID;
	private String notifyUsers;
	private int rev_versionID; // id for the item/file version
	private String rev_versionNumber; //Current version number for the version id listed

	/**
	 * Gates getFileFolderCurrentVersion and getItemRevChange, and the version or revision suffix
	 * that marshalRow adds to the name column.
	 */
	private boolean criteriaMet;
	/**
	 * Keyed by "objectID:versionID" strings; each value is read as an ArrayList whose index 0
	 * fills column 2000007762 and index 1 fills name column 2000007767.
	 */
	private Map filefolderinfomap;
	/**
	 * When nonzero, marshalRow appends the root name in parentheses to the name of rows whose base
	 * class is 18007.
	 */
	private int rootActivityID;
	
	/**
	 * Filled by setItemRevChange from a map keyed by rev_versionID; getItemRevChange and
	 * marshalRow hand it out only while criteriaMet is true.
	 */
	private CMObjectKey itemRevChange = null;

	private int mandatoryFlag = 0;
	private int ctrObjVerNum; // control object version number
	private int effObjVerNum; // effected object version number

	/**
	 * The revision values -1, 0 and -9988 take special branches in the 2000025422 and 2000025267
	 * columns of marshalRow.
	 */
	private int impacted;
	private int revision;
	private int trackImpact;
	private int parentRevision;
    private int change;

	private int parentImpacted;
	private int parentTrackImpact;


	public void setCtrObjID(int id)
	{ ctrObjID = id; }
	public int getCtrObjID()
	{ return ctrObjID; }


	public void setRev_VersionID(int id)
	{ rev_versionID = id; }
	public int getRev_VersionID()
	{ return rev_versionID; }


	public void setRev_VersionNumber(String number)
	{ rev_versionNumber = number; }
	public String getRev_VersionNumber()
	{ return rev_versionNumber; }


	public void setCtrObjType(int type)
	{ ctrObjType = type; }
	public int getCtrObjType()
	{ return ctrObjType; }

	public int getEffObjID()
	{ return effObjID; }
	public void setEffObjID(int id)
	{ effObjID = id; }

	public int getEffObjType()
	{ return effObjType; }
	public void setEffObjType(int type)
	{ effObjType = type; }
	

	public int getImpacted()
	{
		return impacted;
	}
	
	public void setImpacted(int impact) {
		this.impacted = impact;
	}

	public int getParentImpacted()
	{
		return parentImpacted;
	}
	
	public void setParentImpacted(int parentimpact) {
		this.parentImpacted = parentimpact;
	}


	public int getRevision()
	{ return revision; }
	public void setRevision(int rev)
	{ revision = rev; }

	public int getChange()
	{ return change; }
	public void setChange(int changeID)
	{ change = changeID; }

	public int getParentRevision()
	{ return parentRevision; }
	public void setParentRevision(int parentrev)
	{ parentRevision = parentrev; }

	public int getTrackImpact()
	{ return trackImpact; }
	public void setTrackImpact(int trackimpact)
	{ trackImpact = trackimpact; }

	public int getParentTrackImpact()
	{ return parentTrackImpact; }
	public void setParentTrackImpact(int parenttrackimpact)
	{ parentTrackImpact = parenttrackimpact; }
	

	public int getRelType()
	{
		return rel_type;
	}
	
	public void setRelType(int type) {
		this.rel_type = type;
	}

	public int getTriggerStatus()
	{
		return triggerStatus;
	}
	
	public void setTriggerStatus(int statusid) {
		this.triggerStatus = statusid;
	}

	public int getTargetStatus()
	{
		return targetStatus;
	}
	
	public void setTargetStatus(int statusid) {
		this.targetStatus = statusid;
	}

	public int getSubscriptionID()
	{
		return subscriptionID;
	}
	
	public void setSubscriptionID(int sid) {
		this.subscriptionID = sid;
	}

	public int getRelatedObjType()
	{
		return rel_classID;
	}
	
	public void setRelatedObjType(int classid) {
		this.rel_classID = classid;
	}

	public String getRelatedObjNumber()
	{
		return rel_number;
	}
	
	public void setRelatedObjNumber(String number) {
		this.rel_number = number;
	}

	public String getRelatedObjDesc()
	{
		return rel_desc;
	}
	
	public void setRelatedObjDesc(String desc) {
		this.rel_desc = desc;
	}

	public String getNotifyUsers()
	{
		return notifyUsers;
	}
	
	public void setNotifyUsers(String users) {
		this.notifyUsers = users;
	}
	
	public void setFilefolderinfomap(Map map){
		filefolderinfomap=map;
	}
	
	public Map getFilefolderinfomap(){
		return filefolderinfomap;
	}
	
	public void setRootActivityID(int id){
		rootActivityID=id;
	}
	
	public int getRootActivityID(){
		return rootActivityID;
	}

	public void setCriteriaMet(boolean b)
	{
		this.criteriaMet = b;
	}

	public boolean getCriteriaMet()
	{
		return criteriaMet;
	}
	
	public void setMandatoryFlag(int flag)
	{
		this.mandatoryFlag = flag;
	}


	public int getMandatoryFlag()
	{
		return mandatoryFlag;
	}

	
	/**
	 * Returns -1 unless criteriaMet; otherwise it parses rev_versionNumber, so "3" gives 3 and a
	 * null or non-numeric value throws NumberFormatException.
	 */
	public int getFileFolderCurrentVersion(){
		int fileversion=-1;
		if(criteriaMet)
		{
			fileversion=Integer.parseInt(rev_versionNumber);
		}
		return fileversion;
	}
	
	public CMObjectKey getItemRevChange()
	{
    	// A stored key is hidden while criteriaMet is false, so callers get null both when no key
    	// was set and when the criteria failed.
    	if(criteriaMet)
    	{	
    		return itemRevChange;
    	}
    	else
    	{
    		return null;
    	}
	}
	
	public void setItemRevChange(Map itemrevmap){
		// A null map leaves the current key in place.
		if(itemrevmap==null){
			return;
		}else{
			// Looks up the string form of rev_versionID, so with rev_versionID 42 the key "42" is
			// read; a missing entry also leaves the previous key unchanged.
			if (itemrevmap.get(String.valueOf(rev_versionID))!=null){
				itemRevChange=(CMObjectKey) itemrevmap.get(String.valueOf(rev_versionID));
			}
		}
	}
	
	/**
	 * constructor
	 */
	public BaseRelationshipsRow()
	{
		// Used by initRow to create blank copies; unlike the sized constructor it leaves
		// triggerStatus and subscriptionID at 0.
		super();
	}
	
	/**
	 * constructor
	 */
	public BaseRelationshipsRow(int nCells, int nHiddenCells, int _id, int _objClass, CMObjectFlags _objFlags)
	{
		super(nCells, nHiddenCells, _id, _objClass, _objFlags);
        // Both fields start at -1 here; since getVOCellRule resolves only positive statuses, -1
        // and 0 both give an empty status name.
        triggerStatus = -1;
        subscriptionID = -1;
	}
	
	@Override
	protected BaseRow initRow()
	{
		// Returns a blank row of this class; copyCat and copyCatForSaveAs cast the row returned by
		// their superclass calls to this type.
		return new BaseRelationshipsRow();
	}
	
	public int getCtrObjVerNum()
	{
		return ctrObjVerNum;
	}
	public void setCtrObjVerNum(int ctrObjVerNum)
	{
		this.ctrObjVerNum = ctrObjVerNum;
	}
	
	public int getEffObjVerNum()
	{
		return effObjVerNum;
	}
	
	public void setEffObjVerNum(int effObjVerNum)
	{
		this.effObjVerNum = effObjVerNum;
	}

	/**
	 * Adds the local fields to the superclass copy; filefolderinfomap and itemRevChange are
	 * assigned by reference, so the copy and the original share the same map and key objects.
	 */
	@Override
	public BaseRow copyCat(int nVisible)
	{
		BaseRelationshipsRow row = (BaseRelationshipsRow)super.copyCat(nVisible);
		// copy local data
		row.ctrObjID = ctrObjID;
		row.ctrObjType = ctrObjType;
		row.effObjID = effObjID;
		row.effObjType = effObjType;
		row.rel_type = rel_type;
		row.rel_number = rel_number;
		row.triggerStatus = triggerStatus;
		row.targetStatus = targetStatus;
		row.subscriptionID = subscriptionID;
		row.rel_number = rel_number;
		row.rel_desc = rel_desc;
		row.rel_classID = rel_classID;
		row.notifyUsers = notifyUsers;
		row.rev_versionID = rev_versionID;
		row.rev_versionNumber = rev_versionNumber;
		row.criteriaMet = criteriaMet;
		row.filefolderinfomap = filefolderinfomap;
		row.rootActivityID = rootActivityID;
		
		// copy the item rev change into this row
		row.itemRevChange = itemRevChange;
		row.ctrObjVerNum = ctrObjVerNum;
		row.effObjVerNum = effObjVerNum;
		row.impacted = impacted;
		row.revision = revision;
		row.trackImpact = trackImpact;
		row.parentRevision = parentRevision;
		row.parentImpacted = parentImpacted;
		row.parentTrackImpact = parentTrackImpact;
		return row;
	}	
	
	/**
	 * Returns a copy of this row for a save-as operation.
	 * @param nVisible
	 * @return the copied row
	 */
	@Override
	public BaseRow copyCatForSaveAs(int nVisible)
	{
		// copy the row
		BaseRelationshipsRow row = (BaseRelationshipsRow)super.copyCatForSaveAs(nVisible);
		
		// Copies the relation and version data onto the save-as row; the map and change key are
		// shared by reference as in copyCat.
		row.effObjID = effObjID;
		row.effObjType = effObjType;
		row.rel_type = rel_type;
		row.rel_number = rel_number;
		row.triggerStatus = triggerStatus;
		row.targetStatus = targetStatus;
		row.subscriptionID = subscriptionID;
		row.rel_number = rel_number;
		row.rel_desc = rel_desc;
		row.rel_classID = rel_classID;
		row.notifyUsers = notifyUsers;
		row.rev_versionID = rev_versionID;
		row.rev_versionNumber = rev_versionNumber;
		row.criteriaMet = criteriaMet;
		row.filefolderinfomap = filefolderinfomap;
		row.rootActivityID = rootActivityID;
		// copy the item rev change into this row
		row.itemRevChange = itemRevChange;
		row.ctrObjVerNum = ctrObjVerNum;
		row.effObjVerNum = effObjVerNum;
		row.impacted = impacted;
		row.revision = revision;
		row.trackImpact = trackImpact;
		row.parentRevision = parentRevision;
		return row;
		
	}

	/**
	 * The superclass copy runs first, and the cast below throws ClassCastException when _row is
	 * another BaseRow subclass.
	 */
	@Override
	public void copyRow(BaseRow _row)
		throws CMAppException 
	{

		// copy base class
		super.copyRow(_row);
		BaseRelationshipsRow row = (BaseRelationshipsRow)_row;

		// copy local data
		this.effObjID = row.effObjID;
		this.effObjType = row.effObjType;
		this.rel_type = row.rel_type;
		this.rel_number = row.rel_number;
		this.triggerStatus = row.triggerStatus;
		this.targetStatus = row.targetStatus;
		this.subscriptionID = row.subscriptionID;
		this.rel_number = row.rel_number;
		this.rel_desc = row.rel_desc;
		this.rel_classID = row.rel_classID;
		this.notifyUsers = row.notifyUsers;
		this.rev_versionID = row.rev_versionID;
		this.rev_versionNumber = row.rev_versionNumber;
		this.criteriaMet = row.criteriaMet;
		this.filefolderinfomap = row.filefolderinfomap;
		this.rootActivityID= row.rootActivityID;
		this.itemRevChange = row.itemRevChange;

		this.effObjVerNum = row.effObjVerNum;
		this.ctrObjVerNum = row.ctrObjVerNum;
		this.impacted = row.impacted;
		this.revision = row.revision;
		this.trackImpact = row.trackImpact;
		this.parentRevision = row.parentRevision;
	}	
	


    /**
     * Works on a copy from copyCat, so this row's own cells stay as they were; cell writes go to
     * the copy, while most field reads (ctrObjID, criteriaMet, filefolderinfomap) come from this
     * object and match because copyCat copies them.
     */
    @Override
    public BaseRow marshalRow(IClientContext context, CMObjectID parentID, int attset [], int nVisible)
    throws CMAppException
    {

		// copy the row
		BaseRow row = copyCat(nVisible);

		// Value object of the copy; some branches write straight to it (setValue, setVersion,
		// setChangeKey), others go through row.setValueByAtt.
		VORow voRow = row.getVORow();
       
        int [] attTypes = row.getColumnInfo().getAttTypeList();
        int [] atts = row.getColumnInfo().getAttIDList();

        // Subclass of the parent object; used for class attribute lookups and for the
        // revision-controlled checks further down.
        int classID = parentID.getSubClass();
        int langID = context.getLangID();
        // Base class of this row's object; most display branches below are chosen by this number.
        int rowObjectBaseClass = AgAdminData.getBaseClassID(this.getObjClass());
        
        // Loaded only for external reference objects; when it stays null, columns 2000007767 and
        // 2000007768 skip their reference branches, and 2000007767 falls through to the
        // name-decoration branch instead.
        HashMap refObjValues = null;
        if (ExternalHelper.isExternalObj(row.getObjClass()))
    	{
    		refObjValues = ReferenceObjectDAO.getInstance().getValues(row.getObjID());
    	}

        // Only the first nVisible columns are processed; atts and attTypes are indexed in step
        // with the cell position i.
        for(int i=0; i<nVisible; i++)
        {
            int attID = atts[i];
			
			// A null attset allows every attribute; otherwise an attribute missing from it makes
			// the cell unreadable and the loop moves on without rewriting it.
			if( attset != null && !AgileUtil.contains(attID, attset) )
			{
				row.setCellReadability(i, false);
				continue;
			}
           
            IBaseService service = null;
            int statusID = 0;
            String statusName = null;
            CMObjectID obj = null;
            VOCellListValue cellValue = null;
 
            if(attID == 4483 || attID == 4484)
            {
            	
                // Column 4483 shows the control object's status and 4484 the effected object's
                // status.
                if (attID == 4483)
                    obj = new CMObjectID(ctrObjType, ctrObjID);
                else
                    obj = new CMObjectID(effObjType, effObjID);
                
                
                if(ExternalHelper.isExternalObject(obj.getObjClass()))
                {
                	 // External objects get the stored status id with an empty name, and no
                	 // service is looked up.
                	 statusID = row.getCellValueByAtt(attID).getID();
                	 statusName ="";
              	 
                }
                else
                {
                  service = ServiceLookup.getService(obj);
                  statusID = row.getCellValueByAtt(attID).getID();
                  // A status id of 0 or less leaves statusName null in the new list cell.
                  if(statusID > 0)
                     statusName = service.getStatusName(context, obj, statusID);
                }
                // copy the VOCellListValue with status ID and name
                cellValue = new VOCellListValue(statusID, statusName);
                row.setValueByAtt(attID, cellValue);
                
            }
            else if(attID == 2000007765)
            {
                // Built from this row's fields; the cell is null when rel_type is 3.
                VOCellRule cell = getVOCellRule(context,rel_type, ctrObjID, ctrObjType,triggerStatus, effObjID, effObjType,targetStatus);
                row.setValueByAtt(attID, cell);
            }
            else if((attID == 2000007767) && (refObjValues != null))
            {
            	String url = null;
            	String HostBaseUrl = null;
            	String port = null;
            	String virtualPath = null;
            	// Includes the subclass, and the public key fetched from the DAO is attached
            	// before the URL lookup.
            	obj = new CMObjectID(row.getObjClass(), row.getObjID(), row.getObjSubclass());
            	obj.getKey().setPublickey(ReferenceObjectDAO.getInstance().getPublickeyByObjectID(obj.getObjectID()));
            	VOCellReferenceObject cell = (VOCellReferenceObject)row.getCellValueByAtt(attID);
            	
            	// For non-external objects url and the three WS settings stay null in the new
            	// cell.
            	if(ExternalHelper.isExternalObj(obj.getObjClass()))
            	{
	            	ReferenceObjectService refService = (ReferenceObjectService)ServiceLookup.getService(obj);
	            	url = refService.getReferenceObjectURL(obj);
	            	
	            	// a missing WS configuration for a reference object is ignored
	            	try 
	            	{
	            		// Any failure reading the WS configuration leaves host, port and path null
	            		// and does not stop marshalling.
	            		WSconfiguration wsconf = WSConfigurationFactory.getInstance().getWSconfigBySubClassID(row.getObjSubclass());
	            		HostBaseUrl = wsconf.getHostBaseUrl();
	            		port = wsconf.getPort();
	            		virtualPath = wsconf.getVirtualPath();
	            	}
	            	catch (Exception ignore) {}
            	}
            	
            	// Display text comes from refObjValues under an Integer key equal to attID, and
            	// the public key is carried over from the existing cell.
            	VOCellReferenceObject newCell = new VOCellReferenceObject(2000017533, row.getObjSubclass(), row.getObjID(), 
            			(String)refObjValues.get(new Integer(attID)), null, cell.getPublickKey(), url, HostBaseUrl, port,virtualPath);
            	row.setValueByAtt(attID, newCell);

            }
            else if((attID == 2000007768) && (refObjValues != null))
            {
            	// Text for column 2000007768 also comes from refObjValues under the attribute id.
            	row.setValueByAtt(attID, new VOCellText((String)refObjValues.get(new Integer(attID))));
            }
            
            /* if the status is Unassigned (zero) and it's a LifeCycle object then it can be displayed */
            else if (attID == 2000007770)
            {
             	// The cell holds the raw status id as a string, which the branches below turn into
             	// a status id.
             	statusName = row.getValueByAtt(attID);
			    obj = new CMObjectID(row.getObjClass(),row.getObjID());
				if (ExternalHelper.isExternalObject(obj.getObjClass()))
				{
	        		// Parsed as is, so a null, empty or non-numeric value throws
	        		// NumberFormatException for external objects.
	        		statusID = Integer.parseInt(statusName);
	        	
	        	}
				else
				{
					service = ServiceLookup.getService(obj);
	        		// An empty value, or "0" on base class 901, triggers a default id: -1 for
	        		// 2000017530, for 6145, or for a non-lifecycle object with no workflow
	        		// (outside 11595 and 11976); otherwise 10894 for base class 10309 and 976 for
	        		// the rest. getWorkFlowID is called only when isLifeCycleObject is false.
	        		if ( statusName == null  || statusName.equals("") || (rowObjectBaseClass == 901 && statusName.equals("0")) ) 
					{
						if ( rowObjectBaseClass == 2000017530 || 
								( rowObjectBaseClass != 11595 && rowObjectBaseClass != 11976 && !service.isLifeCycleObject(obj) && ((BaseServiceRoute)service).getWorkFlowID(context, obj) == 0 ) ||
								rowObjectBaseClass == 6145 )
						{
							statusID = -1;
						}
						else
						{
							if (rowObjectBaseClass == 10309)
								statusID = 10894;
							else
								statusID = 976;
								
						}
					}
					else
					{
						statusID = Integer.parseInt(statusName);
	        	
						// A stored 976 on base class 10309 is remapped to 10894, the same id the
						// default branch picks for that class.
						if ( rowObjectBaseClass ==  10309 && statusID == 976 ) 
							statusID = 10894;
						
					}
				}
				obj = new CMObjectID(row.getObjClass(),row.getObjID());
				// Objects that either external test accepts take their name from refObjValues, or
				// "" when none were loaded.
				if ( ExternalHelper.isExternalObject(obj.getObjClass()) ||  ExternalHelper.isExternalObj(obj.getObjClass())) 
				{
					statusName = "";

					if (refObjValues != null)
					{
						statusName = (String)refObjValues.get(new Integer(attID));
					}
					
				}
				else
				{
	        		service = ServiceLookup.getService(obj);
 					// Positive ids resolve through the service, and 11595 and 11976 always
 					// resolve, even for 0 or -1.
 					if ( statusID > 0 || rowObjectBaseClass == 11595 || rowObjectBaseClass == 11976 )
					{
						statusName = service.getStatusName(context, obj, statusID);
					}
					else
					{
					    // Base class 18444 resolves id 0; with a negative id on 18444 neither case
					    // matches and statusName keeps the raw string read from the cell.
					    if ( statusID == 0 && (rowObjectBaseClass == 18444) )
							statusName = service.getStatusName(context, obj, statusID);
					    else if (statusID <= 0 && rowObjectBaseClass != 18444)
					        statusName = "";
					}
				}

            	
            	/* Assign default status if there is no status */
            	if ((statusName == null || statusName.equals("")) && !(ExternalHelper.isExternalObj(obj.getObjClass())))
            	{
            		// An empty or null name falls back to the unassigned status name, except for
            		// objects accepted by isExternalObj, which keep the empty text.
            		statusName = ADWorkFlow.getUnassignedStatusName();
            	}

            	VOCellText cellValue1 = new VOCellText(statusName);
            	row.setValueByAtt(attID, cellValue1);
            }
            
            else if (attID == 2000007767 || attID == 2000007762)
            {
               int roObjectID = this.getObjID();
               String name = "";
               
               // Without a map, base class 6145 matches none of the following branches and the
               // cell is left as copied.
               if ((rowObjectBaseClass == 6145) && (filefolderinfomap!=null))
               {
            	   
            	   String versionToCheck = "";
            	   // By default the map key uses rev_versionID.
            	   versionToCheck = this.rev_versionID + "";
            	   
            	   // When control and effected types are both 2000008297, the version number in
            	   // cell 2000008523 is turned into a version id; with "2" in the cell,
            	   // getVersionIDByNum(2) gives the id used in the key. Empty or "-1" keeps
            	   // rev_versionID.
            	   if(this.ctrObjType == 2000008297 && this.effObjType == 2000008297)
            	   {
	                   VOCell cell = row.getCellValueByAtt(2000008523);
	                   String version_string ="";
	                   if(cell!=null)
	                	   version_string = cell.getValueString();
	                   
	                   if(version_string!=null&&!"".equals(version_string)&&!"-1".equals(version_string))
	                   {
	                	   // get the version number and lookup the correct version for the map
	                	 	int versionNum = new Integer(version_string);
	                 		IAttachmentService attService = IAttachmentService.INSTANCE;
	                 		AttachmentVersionInfo attVerInfo = attService.getVersionInfo(context, new CMObjectID(this.ctrObjType, roObjectID));
	                 		int versionID = attVerInfo.getVersionIDByNum(versionNum);
	                 		versionToCheck = versionID + "";
	                   }
            	   }
            	   
                   // See if this item has relationships
                   Object object = filefolderinfomap.get(roObjectID + ":" + versionToCheck);
                   
                   // If it does, build the link
                   if (object != null)
                   {
                   	  // The map value is cast to ArrayList; key example "1234:56" for object 1234
                   	  // and version id 56.
                   	  ArrayList list = (ArrayList)object;
                      if(attID == 2000007767)
                      {
                      
                          	name = (String)list.get(1);
                          	// With criteriaMet the name is formatted with rev_versionNumber and
                          	// the row's version is set from its parsed value, which throws if that
                          	// string is not numeric.
                          	if(criteriaMet ){
                          		name= PCTextI18N.MSG_RELATIONSHIPS_FILEFOLDER_NAME_WITH_VERSION.resolve(context.getLocale(), new String[]{name,rev_versionNumber});
                          		voRow.setVersion(Integer.parseInt(rev_versionNumber));
                          	}
                            row.setValueByAtt(2000007767, new VOCellText(name));
                        }
                         else
                             row.setValueByAtt(2000007762, new VOCellText((String)list.get(0)));
                   }
                   else if(attID == 2000007767 )
                   {
                	   
                   	   // With no map entry only the name column changes, and only when
                   	   // criteriaMet; the current cell text is used as the base name.
                   	   if (criteriaMet)
                   	   {
                   		   VOCell cell = row.getCellValueByAtt(2000007767);
                   		   name= PCTextI18N.MSG_RELATIONSHIPS_FILEFOLDER_NAME_WITH_VERSION.resolve(context.getLocale(), new String[]{cell.getValueString(),rev_versionNumber});
                   		   voRow.setVersion(Integer.parseInt(rev_versionNumber));
                   		   row.setValueByAtt(2000007767, new VOCellText(name));
                   	   }
                   }
               }
               // if it's an activity, the relationships table name column will have the root name as well
               else if(rowObjectBaseClass == 18007)
               {
            	   if(attID == 2000007767)
            	   {
            		   // A zero rootActivityID leaves the name unchanged; otherwise the name "A1"
            		   // with root "R" becomes "A1(R)".
            		   if(rootActivityID!=0)
            		   {
            			   String rootName=getRootName(roObjectID);
                           row.setValueByAtt(2000007767, new VOCellText(row.getValueByAtt(attID)+"("+rootName+")"));
            		   }
            		   
            	   }
               }
               // sets the display name with revision for related items and prices
               else if((rowObjectBaseClass == 901 || rowObjectBaseClass == 10309) && 
            		   (attID == 2000007767) && criteriaMet)
               {
            	   // The revision suffix and change key are applied only when rev_versionNumber is
            	   // non-empty, and the change key is itemRevChange as stored.
            	   if(rev_versionNumber!=null && !rev_versionNumber.equals("")){
            		   VOCell cell = row.getCellValueByAtt(2000007767);
            		   name= PCTextI18N.MSG_RELATIONSHIPS_ITEM_NAME_WITH_REV.resolve(context.getLocale(), new String[]{cell.getValueString(),rev_versionNumber});
            		   row.setValueByAtt(2000007767, new VOCellText(name));
            		   voRow.setChangeKey(itemRevChange);
            	   }
               }
            }
            else if(attID == 2000007766 || attID == 2000007904)
            {
                /* get object class id and subclass id and update the VOCell object with those values */
                VOCellObjectType cell = null;
        
				int roClass = this.getObjClass();
				int roSubClass = this.getObjSubclass();
        	
        		// For external classes the base class is set to the class itself; objects accepted
        		// by isExternalObj show the subclass name, while the others show the numeric
        		// subclass id as text.
        		if (ExternalHelper.isExternalObject(roClass) || ExternalHelper.isExternalObj(roClass))
				{
        			
					String className = AgAdminData.getSubClassString(context, roSubClass);
					cell = new VOCellObjectType(roSubClass, ExternalHelper.isExternalObj(roClass)?className:(roSubClass+""));
                    cell.setClassID(roClass);
                    cell.setBaseClassID(roClass);
				}
        		else
        		{
        	                // Internal objects show the subclass node's name in the user's
        	                // language and carry the base class from the admin data.
        	                ADSubClass subClassNode =ADSubClass.getADSubClass(roSubClass);
        	                cell = new VOCellObjectType(roSubClass, subClassNode.getName(langID));
        	                cell.setClassID(roClass);
        	                cell.setBaseClassID(AgAdminData.getBaseClassID(roClass));
        		}
        	
        	row.setValueByAtt(attID, cell);
            }
            else if(attID == 2000025422)
            {
                BaseRelationshipsRow bsRow = (BaseRelationshipsRow)row;
                // Column 2000025422 is blank for rows whose base class is not 901 and whose class
                // is not 10321, and also blank when the relation is not revision-controlled for
                // the parent's subclass.
                if(901 != AgAdminData.getBaseClassID(bsRow.getObjClass()) && 10321 != bsRow.getObjClass())
                {
                    row.setValueByAtt(attID, new VOCellListValue(-1, " "));
                }
                else if(!BaseUtil.isRevisionControlledObjForRelationshipTable(classID, bsRow.getObjClass()))
                {
                    row.setValueByAtt(attID, new VOCellListValue(-1, " "));
                }
                else if(AgAdminData.getBaseClassID(row.getObjClass()) == 901)
                {
                    int revID = bsRow.getRevision();
                    String revNumber;
                    try
                    {
                        // A failure building the revision text turns into an empty label, while
                        // the id logic below still runs.
                        revNumber = BaseUtil.marshalItemRevChangeNumber(context, revID, bsRow.getObjID(), bsRow.getObjClass(), 0);
                    }
                    catch(CMAppException ce)
                    {
                        revNumber = "";
                    }
                    // Revision ids -1 and 0 both become list id -1 with the computed label.
                    if(revID != -1 && revID != 0)
                    {
                        // -9988 shows the related object's latest change id from the DAO; a
                        // missing entry or id 0 becomes -1.
                        if(revID == -9988)
                        {
                            // latest change of the related item
                            ItemDAO dao = ItemDAO.getInstance();
                            List objIds = new ArrayList();
                            objIds.add(bsRow.getRelatedCMObjID());
                            Map latestChanges = dao.getLatestChanges(context, objIds);
                            CMObjectID latestChangeID = (CMObjectID)latestChanges.get(bsRow.getRelatedCMObjID());
                            int revisionID = 0;
                            if(latestChangeID != null)
                                revisionID = latestChangeID.getObjectID();
                            if(revisionID == 0)
                                revisionID = -1;
                            VOCellListValue cell = new VOCellListValue(revisionID, revNumber);
                            cell.setBaseClassId(931);
                            row.setValueByAtt(attID, cell);
                        }
                        else
                        {
                            // Any other revision id is looked up through the parent's service
                            // under class 931, and the found object's class goes into the cell.
                            CMObjectID cmChange = ServiceLookup.getService(parentID).findObjectByID(context, 931, revID);
                            VOCellListValue cell = new VOCellListValue(revID, revNumber, cmChange.getObjClass());
                            cell.setBaseClassId(931);
                            row.setValueByAtt(attID, cell);
                        }
                    }
                    else
                    {
                        row.setValueByAtt(attID, new VOCellListValue(-1, revNumber));
                    }
                }
                else if(row.getObjClass() == 10321)
                {
                    // Same shape as the branch above, with the price revision label and the price
                    // DAO for the -9988 case.
                    int revID = bsRow.getRevision();
                    String revNumber;
                    try
                    {
                        revNumber = BaseUtil.marshalPriceRevChangeNumber(context, revID, bsRow.getObjID(), bsRow.getObjClass(), 0);
                    }
                    catch(CMAppException ce)
                    {
                        revNumber = "";
                    }
                    if(revID != -1 && revID != 0)
                    {
                        if(revID == -9988)
                        {
                            // latest change of the related price
                            PriceDAO dao = PriceDAO.getInstance();
                            List objIds = new ArrayList();
                            objIds.add(bsRow.getRelatedCMObjID());
                            Map latestChanges = dao.getLatestChanges(context, objIds);
                            CMObjectID latestChangeID = (CMObjectID)latestChanges.get(bsRow.getRelatedCMObjID());
                            int revisionID = 0;
                            if(latestChangeID != null)
                                revisionID = latestChangeID.getObjectID();
                            if(revisionID == 0)
                                revisionID = -1;
                            VOCellListValue cell = new VOCellListValue(revisionID, revNumber);
                            cell.setBaseClassId(931);
                            row.setValueByAtt(attID, cell);
                        }
                        else
                        {
                            CMObjectID cmChange = ServiceLookup.getService(parentID).findObjectByID(context, 931, revID);
                            VOCellListValue cell = new VOCellListValue(revID, revNumber, cmChange.getObjClass());
                            cell.setBaseClassId(931);
                            row.setValueByAtt(attID, cell);
                        }
                    }
                    else
                    {
                        row.setValueByAtt(attID, new VOCellListValue(-1, revNumber));
                    }
                }
                else
                {
                    row.setValueByAtt(attID, new VOCellListValue(-1, ""));
                }
            }
            else if(attID == 2000025267)
            {
                // Column 2000025267 follows the same first two checks, but a relation that is not
                // revision-controlled shows id -9998 with the localized all-filter text instead of
                // a blank.
                BaseRelationshipsRow bsRow = (BaseRelationshipsRow)row;
                if(901 != AgAdminData.getBaseClassID(bsRow.getObjClass()) && 10321 != bsRow.getObjClass())
                {
                    row.setValueByAtt(attID, new VOCellListValue(-1, " "));
                }
                else if(!BaseUtil.isRevisionControlledObjForRelationshipTable(classID, bsRow.getObjClass()))
                {
                    row.setValueByAtt(attID, new VOCellListValue(-9998,
                            PCMessagesI18N.ASSIGNMENT_DUE_ALL_FILTER.resolve(context.getLocale())));
                }
                else if(AgAdminData.getBaseClassID(row.getObjClass()) == 901)
                {
                    int revID = bsRow.getRevision();
                    String revNumber;
                    try
                    {
                        revNumber = BaseUtil.marshalItemRevNoChangeNumber(context, revID, bsRow.getObjID(), bsRow.getObjClass(), 0);
                    }
                    catch(CMAppException ce)
                    {
                        revNumber = "";
                    }
                    CMObjectKey objectKey;
                    // For base class 901 each case fixes both the cell and objectKey: 0 keeps 0
                    // with key (931, 0), -1 shows -9998, -9988 keeps its id, and both use the
                    // latest change as key; other ids look up the change under 931.
                    if(revID == 0)
                    {
                        row.setValueByAtt(attID, new VOCellListValue(revID, revNumber));
                        objectKey = new CMObjectKey(931, 0);
                    }
                    else if(revID == -1)
                    {
                        row.setValueByAtt(attID, new VOCellListValue(-9998, revNumber));
                        ItemService itemService = (ItemService)ServiceLookup.getService(901);
                        CMObjectID cmChange = itemService.getLatestChange(context, new CMObjectID(bsRow.getObjClass(), bsRow.getObjID()), true);
                        objectKey = new CMObjectKey(cmChange.getObjClass(), cmChange.getObjectID());
                    }
                    else if(revID == -9988)
                    {
                        row.setValueByAtt(attID, new VOCellListValue(revID, revNumber));
                        ItemService itemService = (ItemService)ServiceLookup.getService(901);
                        CMObjectID cmChange = itemService.getLatestChange(context, new CMObjectID(bsRow.getObjClass(), bsRow.getObjID()), true);
                        objectKey = new CMObjectKey(cmChange.getObjClass(), cmChange.getObjectID());
                    }
                    else
                    {
                        CMObjectID cmChange = ServiceLookup.getService(parentID).findObjectByID(context, 931, revID);
                        row.setValueByAtt(attID, new VOCellListValue(revID, revNumber, cmChange.getObjClass()));
                        objectKey = new CMObjectKey(cmChange.getObjClass(), cmChange.getObjectID());
                    }
                    // The change key reaches the row only when the relation between the parent's
                    // class and this row's class is revision-controlled.
                    if(BaseUtil.isRevisionControlledObjForRelationshipTable(parentID.getObjClass(), row.getObjClass()))
                        row.setChangeKey(objectKey);
                }
                else if(row.getObjClass() == 10321)
                {
                    int revID = bsRow.getRevision();
                    CMObjectKey objectKey;
                    // For class 10321, revision -1 shows the all-filter label; doSiteRev runs
                    // before getLatestChange, and its result is not used in this case.
                    if(revID == -1)
                    {
                        row.setValueByAtt(attID, new VOCellListValue(-9998,
                                PCMessagesI18N.ASSIGNMENT_DUE_ALL_FILTER.resolve(context.getLocale())));
                        PriceService priceService = (PriceService)ServiceLookup.getService(10309);
                        priceService.doSiteRev(context, new CMObjectID(bsRow.getObjClass(), bsRow.getObjID()),
                                new CMObjectID(931, -2), new CMObjectID(11760, 0));
                        CMObjectID cmChange = priceService.getLatestChange(context, new CMObjectID(bsRow.getObjClass(), bsRow.getObjID()), true);
                        objectKey = new CMObjectKey(cmChange.getObjClass(), cmChange.getObjectID());
                    }
                    else if(revID == -9988)
                    {
                        // For -9988 the default revision id from doSiteRev gives the revision
                        // number; a null number falls back to item 0 of list 4929, so "B" shows as
                        // the latest text followed by "-B".
                        IBaseServiceRoute changeService = (IBaseServiceRoute)ServiceLookup.getService(931);
                        ChangeDAO dao = (ChangeDAO)changeService.getObjectDAO();
                        PriceService priceService = (PriceService)ServiceLookup.getService(10309);
                        VOSiteRevInfo info = priceService.doSiteRev(context, new CMObjectID(bsRow.getObjClass(), bsRow.getObjID()),
                                new CMObjectID(931, -2), new CMObjectID(11760, 0));
                        String revNumber = dao.getRevNumber(info.getDefaultRevID().getObjID(), bsRow.getObjID());
                        if(revNumber == null)
                            revNumber = ADictionary.getList(4929).getListItemValueByID(0);
                        row.setValueByAtt(attID, new VOCellListValue(revID,
                                PCMessagesI18N.APDM_LATEST.resolve(context.getLocale()) + "-" + revNumber));
                        CMObjectID cmChange = priceService.getLatestChange(context, new CMObjectID(bsRow.getObjClass(), bsRow.getObjID()), true);
                        objectKey = new CMObjectKey(cmChange.getObjClass(), cmChange.getObjectID());
                    }
                    else if(revID == 0)
                    {
                        // Revision 0 shows item 0 of list 4929 with change key (931, 0).
                        ADList miscList = ADictionary.getList(4929);
                        row.setValueByAtt(attID, new VOCellListValue(revID, miscList.getListItemValueByID(0)));
                        objectKey = new CMObjectKey(931, 0);
                    }
                    else
                    {
                        CMObjectID cmChange = ServiceLookup.getService(parentID).findObjectByID(context, 931, revID);
                        ChangeDAO dao = (ChangeDAO)ServiceLookup.getService(931).getObjectDAO();
                        String revNumber = dao.getRevNumber(revID, bsRow.getObjID());
                        CMObjectID changeID = new CMObjectID(10516, revID);
                        // Status types 3 and 4 count as released; other revisions are wrapped, so
                        // "B" shows as "(B)" and a blank number as "((?) )".
                        int statusType = ((IBaseServiceRoute)ServiceLookup.getService(931)).getCurrentStatusType(context, changeID);
                        boolean released = statusType == 3 || statusType == 4;
                        // unreleased revisions are shown in parentheses
                        if(!released)
                        {
                            if(revNumber == null || "".equals(revNumber.trim()))
                                revNumber = "(?) ";
                            revNumber = "(" + revNumber + ")";
                        }
                        row.setValueByAtt(attID, new VOCellListValue(revID, revNumber, cmChange.getObjClass()));
                        objectKey = new CMObjectKey(cmChange.getObjClass(), cmChange.getObjectID());
                    }
                    if(BaseUtil.isRevisionControlledObjForRelationshipTable(parentID.getObjClass(), row.getObjClass()))
                        row.setChangeKey(objectKey);
                }
            }
            else
            {
                // Display subclass name when displaying Subclass value
                if(attID == 5319)
                {
					// The subclass text is set first, and because this is not an else branch, the
					// attribute-type switch below still runs for column 5319.
					String className = AgAdminData.getSubClassString(context, getObjClass());
					row.setValueByAtt(5319, new VOCellText(className));
                }
				 
				 
                int attType = attTypes[i];
                switch(attType)
                {
                // Scalar cells change only when the parent has a subclass and the attribute is
                // multilingual with a text value, which is then resolved for this row's object id.
                case 0: //Scalar
                    if(classID > 0)
                    {
                        VOCell value = voRow.getCellValue(i);
                        /*
                            if class is multilingual and related item attributes of multilingual are added, 
                            the related items will hold the attribute metadata of its own class, not attribute metadata of base change */
                            CMAttInfo att = AgAdminData.getClassAttribute(context, classID, attID);
                            if(att != null && att.isMultilingual() && value instanceof VOCellText){
                                VOCell intlValue = CellValueBuilder.resolve(context, att, this.getObjID(), (VOCellText)value);
                                voRow.setValue(i, intlValue);
                            }                                            
                    }

                    break;

                case 1: //List
                	// The value read here is reused by the multi-list case, since both cases share
                	// one scope in the switch.
                	VOCell value = null;
                    value = voRow.getCellValue(i);
                    if(value instanceof VOCellUser)
                    {
                    	try
                    	{
	                       // Users need privilege 23 on the referenced object or the cell turns
	                       // unreadable; any exception during the lookup is ignored and leaves
	                       // readability unchanged.
	                       CMAttInfo att = getAttInfo(context, classID, attID,row);
	                    	int baseClass = att.getReferenceType();
	                    	CMObjectID objID = ServiceLookup.getInstance()._getService(baseClass).findObjectByID(context, baseClass, value.getID());
	                        if (!context.hasPrivilege(23, objID))
	                        	row.setCellReadability(i, false);
	                        
                    	}
                    	catch(Exception e)
                    	{
                    	}
                    }
                    else if(value instanceof VOCellUserGroup)
                    {
                    	try
                    	{
                    		// User groups always use base class 11976 for the lookup and the same
                    		// privilege 23 check.
                    		int baseClass = 11976;
	                      
	                      	CMObjectID objID = ServiceLookup.getInstance()._getService(baseClass).findObjectByID(context, baseClass, value.getID());
	                        if (!context.hasPrivilege(23, objID))
		                  	row.setCellReadability(i, false);
                    	}
                    	catch(Exception e)
                    	{
                    	}
                    }
                    else if(value instanceof VOCellListValue){

                            // Context-based attributes switch to the source attribute's metadata
                            // on the subclass the row records for that source, when both ids are
                            // positive.
                            CMAttInfo att = AgAdminData.getClassAttribute(context, classID, attID);
                            if (att.isContextBasedAttribute())
                            {
                                int sourceAttID = att.getSourceAttID();
                                if (sourceAttID > 0)
                                {
                                    int subclass = row.getSourceAttSubclass(sourceAttID);
                                    if (subclass > 0)
                                    {
                                        att = AgAdminData.getClassAttribute(context, subclass, sourceAttID);
                                    }
                                }
                            }
                            int baseClass = att.getReferenceType();
                            /*
                In AgAdminData.getClassAttribute, it may return a new CMAttInfo of object type ListContextAtt. Need ignore the situation.
                            */
                            if(baseClass > 0 && value.getID() > 0)
                            {
                                CMObjectID objID = null;
								try {
									// Superclass nodes use the superclass service lookup, and
									// plain classes use the class service.
									ADNode clazz = ADictionary.getInstance().getNodeByID(baseClass);
									if(clazz instanceof ADSuperClass)
									{
										objID =ServiceLookup.getServiceBySuperClass(baseClass).findObjectByID(context, baseClass, value.getID());
									}
									else
									{
										objID =ServiceLookup.getInstance()._getService(baseClass).findObjectByID(context, baseClass, value.getID());
									}
								} catch (CMAppException e) {
									// Error 393 leaves objID null, which clears the cell below;
									// every other error propagates out of marshalRow.
									if(e.getErrorID() == 393)
									{
										// suppress exception for missing object;
										// objID stays null
									}
									else
										throw e;
								}
								// Break here leaves the switch, so a missing or deleted object
								// skips the resolve step and keeps a null value.
								if (objID == null || objID.isDeleted())
								{
									/*
									 * if obj is null then the list-valued
									 * object is not found; set the field value
									 * to null on the container row to indicate
									 * the object is not accessible.
									 */
									voRow.setValue(i, null);
									break;
								}

								// Without privilege 23 on the referenced object the cell turns
								// unreadable and the resolve step is skipped.
								if (!context.hasPrivilege(23, objID))
								{
									row.setCellReadability(i, false);
									break;
								}
								
                                /*
                                 * The item number cell is unreadable if the
                                 * user can't edit the item or can't read the
                                 * referenced object or its pending change.
								 */
                                if(attID == 5282)
                                {
        							// Item number 5282 also needs read access on the referenced
        							// object and on its attribute 1047, plus privilege 12 with
        							// 1014 on the row's own object; any miss makes it unreadable.
        							CMObjectID itemID = new CMObjectID(voRow.getObjClass(),voRow.getObjID(),voRow.getObjSubclass());
        							boolean canSeeObject = context.canRead(objID);
									boolean canSeeAttr  = context.canRead(objID, 1047);
									boolean canRead = canSeeObject && canSeeAttr;
							
									boolean readonly = !(context.hasPrivilege(12, itemID, 1014) && canRead);
        							if ( readonly )
                                    {
                                        row.setCellReadability( i, false );
                                        break;
                                    }
                                }
                             
                            }
                            /* Objects other than items and prices have no revisions,
                             * so their pending change and revision values are cleared.
                             */
                            int relatedObjClass = row.getRelatedCMObjID().getObjClass();
                            if(901!=AgAdminData.getBaseClassID(relatedObjClass) && 10321!=relatedObjClass)
                            {
                            	if(attID==2000025266 || attID==2000025268)
                            	{
                            		value= new VOCellListValue(0);
                            	}
                            }
                          // Even for items and prices, a relation that is not revision-controlled
                          // for the parent's subclass resets 2000025266 and 2000025268 to value 0.
                          if (!BaseUtil.isRevisionControlledObjForRelationshipTable(classID, relatedObjClass))
                          {
                             if(attID==2000025266 || attID==2000025268)
                             {
                                value= new VOCellListValue(0);
                             }
                          }
                          /* Adding the context for retrieving the unmashalled name */
                            VOCell intlValue = CellValueBuilder.resolve(context, att, (VOCellListValue)value);	
                            // The resolved value replaces the cell, including the zeroed values
                            // set above.
                            voRow.setValue(i, intlValue);   
                    }
                    break;

                case 2: //Multi-List
                    value = voRow.getCellValue(i);
                    if(value instanceof VOCellMultiList)
                    {

                        // Multi-list cells use the same context-based redirect before their values
                        // are resolved.
                        CMAttInfo att = AgAdminData.getClassAttribute(context, classID, attID);
                            if (att.isContextBasedAttribute())
                            {
                                int sourceAttID = att.getSourceAttID();
                                if (sourceAttID > 0)
                                {
                                    int subclass = row.getSourceAttSubclass(sourceAttID);
                                    if (subclass > 0)
                                    {
                                        att = AgAdminData.getClassAttribute(context, subclass, sourceAttID);
                                    }
                                }
                            }
                          /* Adding the context for retrieving the unmashalled name */
                            VOCellMultiList intlListValue = CellValueBuilder.resolve(context, att, (VOCellMultiList)value) ;	
                            voRow.setValue(i, intlListValue);  
  
                    }
                    break;
                }
            }
        }
       
        // Logs the marshalled copy only when debugging is on.
        if (DEBUG) {
            LOG.debug( "marshal row: " + row );
        }
       
        return row;
   }

    /**
     * Builds the rule cell describing the control and effected objects
     * and their statuses.
     */
    public static VOCellRule getVOCellRule(IClientContext context,
            int relation, int ctrObjID, int ctrObjType, int triggerStatus,
            int effObjID, int effObjType, int targetStatus)
                    throws CMAppException {

        // Names and statuses start empty, so a failed or skipped lookup leaves "" in the cell.
        CMObjectID ctrObj = new CMObjectID(ctrObjType, ctrObjID);
        CMObjectID effObj = new CMObjectID(effObjType, effObjID);
        String ctrObjName = "";
        String effObjName = "";
        String ctrStatusName = "";
        String effStatusName = "";
        IBaseService service = null;



	    String externalLanguage=null;
	    if (ExternalHelper.isExternalObject(ctrObj.getObjClass()))
    	{
	    	try
	    	{
	    		// External control objects get the status display name in the mapped external
	    		// language; any exception is printed and the names stay empty.
	    		externalLanguage=getExternalUserLanguage(context);
		       //Set Control object status name
		       ctrStatusName = ExternalHelper.getStatusDisplayName(ctrObj.getObjClass(),triggerStatus,externalLanguage);
		       ctrObjName=ExternalHelper.getExternalName(ctrObj);
	    	}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    		}

    	

    	}
	    else
	    {
	        // Internal control objects resolve a status name only for a positive trigger status.
	        service = ServiceLookup.getService(ctrObj);

	        // Set Control object status name
	        if(triggerStatus > 0)
	            ctrStatusName = service.getStatusName(context, ctrObj, triggerStatus);
	        // Use the cached control object if it exists in the session
	        IBaseCache cache = ObjectAgent.getObjectCache(context, ctrObj.getKey());
	        // The object number cached in the session is preferred over a service lookup.
	        if(cache != null)
	            ctrObjName = cache.getObjectNumber();
	        else
	            ctrObjName = service.getObjectName(context, ctrObj);
    	}
         
        

	   // no status for External objs.
	   if (ExternalHelper.isExternalObject(effObj.getObjClass()))
	   {
	       // External effected objects get neither a status name nor an object name, so both stay
	       // empty.
	       effStatusName = "";
	   }
	   
	   else
	   {
		   service = ServiceLookup.getService(effObj);

		   
		   // Set effected object status name
		   if(targetStatus > 0)
               effStatusName = service.getStatusName(context, effObj, targetStatus);

	       // Use the cached effected object if it exists in the session
	       IBaseCache cache = ObjectAgent.getObjectCache(context, effObj.getKey());
	       // The effected side uses the same cache-first name lookup as the control side.
	       if(cache != null)
	           effObjName = cache.getObjectNumber();
	       else
	           effObjName = service.getObjectName(context, effObj);
	   }
        
        String rule = "";
        // Rule text needs relation 1 or 2 and two positive statuses; its message arguments are
        // control name, control status, effected name and effected status, in that order.
        if((relation == 2 || relation == 1) && triggerStatus > 0 && targetStatus > 0)
            rule = context.getMessageText("MSG_RELATIONSHIPS_RULEINFO", new String[]{
                    	ctrObjName, ctrStatusName, effObjName, effStatusName
        	});
        VOCellRule cell = null;
        // Relation 3 returns null; any other relation gets a cell, possibly with an empty rule
        // text.
        if (relation != 3)
        {
            cell = new VOCellRule(rule);
            cell.setCtrObj(ctrObj);
            cell.setCtrObjName(ctrObjName);
            cell.setCtrObjStatusID(triggerStatus);
            cell.setCtrObjectStatusName(ctrStatusName);
            cell.setEffObj(effObj);
            cell.setEffObjName(effObjName);
            cell.setEffObjStatusID(targetStatus);
            cell.setEffObjectStatusName(effStatusName);
        }
        return cell;
    }
    
    
    
    private String getRootName(int activityId)throws CMAppException
    {
    	//get activity service
    	IBaseHierarchyService service = (IBaseHierarchyService)ServiceLookup.getService(18007);
		// Uses the hierarchy service registered for 18007, and any lookup error propagates to
		// marshalRow.
		return service.getRootName(activityId);
    }


    /**
     * Maps the user's language to the external instance language.
     */
    public static String getExternalUserLanguage(IClientContext ctx)
    {
    		// An empty locale map returns null; once any entry exists the default becomes "ENG".
    		String externalLanguage = null;
    		int id = ctx.getLangID();
    		// Keys are external language codes and values are numeric language ids stored as
    		// strings; a non-numeric value throws NumberFormatException.
    		Map localeMap = ExternalHelper.getExternalDatasource().getLocaleMappings();
        	
        	Iterator it = localeMap.entrySet().iterator();
        	
	     	while(it.hasNext())
	        {
	     		Map.Entry entry = (Map.Entry)it.next();
	        	String key = (String)entry.getKey();
	        	String value = (String)entry.getValue();
	        	int value1 = Integer.parseInt(value);
            
	        	if(externalLanguage==null)
	        	{
	        		externalLanguage="ENG";
	        	}
               
	        	/* English locales always use ENG. */
	        	String lang= ctx.getLocale().getLanguage();
               	// A matching id picks that entry's key, so language id 5 with entry "DEU" to "5"
               	// and a German locale gives "DEU"; if several entries match, the last one iterated
               	// wins.
               	if(id==value1)
               	{
               		externalLanguage = key;
               		if (lang.equals("en"))
               			externalLanguage = "ENG";
               	}

             }
	     	return externalLanguage;
    }
    
}
