/*
 * Serves the item title block table (table 0) on the server. It builds per-request client copies
 * of the cached row, validates and redlines cell edits, filters logged field changes, runs
 * save-as, and batch-loads cover page tables into the object caches. marshalTable goes through
 * loadCachedTable, which adds the change control row for CMObjectIDITEM (redline) objects, then
 * copies the row and fills it. It sets revision and site values from m_revAttrs, then flags and
 * thumbnail settings, before marshalRow. setCellValue runs an attribute-specific check or side
 * effect keyed on the attribute ID, then hands the row to the superclass.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellUom;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseChgCtlRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP1;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.RedlineAttributeUtil;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.change.IChangeService;
import com.jalvono.pc.cmserver.partfamily.IPartFamilyService;
import com.jalvono.pc.cmserver.partfamily.PartFamilyTBRow;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectIDITEM;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Row service for the item title block; each ID in the switch statements below is an attribute ID
 * compared against the edited or read attribute.
 */
public class ItemServiceRow extends BaseServiceP1 {
	
	/**
	 * Package-private constructor; binds the ItemCoverPageDAO singleton as the table DAO that
	 * useDAO() enables and loadCachedCoverPageTables reuses for batch loads.
	 */
	ItemServiceRow()
	{
		setTableDAO(ItemCoverPageDAO.getInstance());		
	}
	
	@Override
	public int getTableID() {
		// Table 0 is also the ID marshalTable compares with request.getTableID() to treat a
		// request as a title block load, and the table hasPartFamily loads.
		return 0;
	}
	
	@Override
	public int getSubclassAttID() {
		// marshalTable writes the object's subclass into this attribute, and setCellValue reads
		// its dirty value when the item number changes.
		return 1081;
	}
	
	@Override
    public IBaseClientTable marshalTable (IClientContext hContext, CMObjectID objID, RequestLoadTable request)
	        throws CMAppException
	{
		// Builds the client table for one object: load the cached table, pick the row, copy it,
		// then fill revision/site values, flags and thumbnail settings on the copy so the cached
		// row is left as loaded.
		CMObjectID changeID = request.getChangeID();
		CMObjectID siteID = request.getSiteID();
        IBaseServerTable tbTable = loadCachedTable(hContext, objID);
        IItemService item = (IItemService) getParentObj(objID);
        // Site ID passed to getItemFlagsEx when the request carries no site; otherwise the site's
        // object ID is used.
        int intSite = -8;
        if (siteID != null) intSite = siteID.getObjectID();
        int [] attListID = tbTable.getAttIDList();
        VOTableColumnInfo cinfo = tbTable.getColumnInfo();
        String tbname = AgAdminData.getTableName(objID.getSubClass(), getTableID());
        // Keeps the column info's table name in line with the name registered for the object's
        // subclass, and does so before copyCat so the copy is made from the renamed info.
        if (!tbname.equals(cinfo.getTableName())) cinfo.setTableName(tbname);
		
        // Get the selected row from cached table, copy it and then fill in the appropriate cells
        // for the request.changeID. Return the new table.
        IBaseServerTable cpTable = tbTable.copyCat();
        // nVisible bounds both the readable-attribute lookup and the loop that hides cells when
        // the object can't be read.
        int nVisible = cpTable.getNumberVisibleClientColumen();
        int mRowsMissing = 0;
        BaseRow row, cpRow = null;
        // A redline item picks the change control row whose ID is the change object's ID
        // (loadCachedTable has added it if absent); any other object uses the first row.
        if ( objID instanceof CMObjectIDITEM)
        	row = (BaseRow)tbTable.getRow(((CMObjectIDITEM)objID).getChgObjID().getObjectID()); 
        else
        	row = (BaseRow) tbTable.getFirstRow();
        cpRow = row.copyCat();
        
        // See if the user has READ privileges on this object.
        // If they have no access, then ALL cells should be read-
        // only. In this case, we still need to make visible
        // the columns, but none of the cells.
        boolean fCanSeeObject = hContext.canRead(objID);
        // Readable attributes are computed before the subclass cell is written below, as the
        // existing comment on ordering requires.
        int [] readableAtts = this.getReadableAtts(hContext, objID, attListID, nVisible);
        if (!fCanSeeObject){
        	// The missing-row count is 0 or 1 here and is passed to setRowMissing after the row is
        	// appended.
        	mRowsMissing = mRowsMissing + 1;
            for (int j=0;j<nVisible;j++){
            	cpRow.setCellReadability(j, false);
            }
        }
        
        // The subclass value is set after getting the readable atts and
        // before getting the flags.
        cpRow.setValueByAtt(1081,new VOCellListValue(objID.getSubClass()));
		this.setValuesForRevAttrs(hContext, objID, cpRow, changeID, siteID);
		
        // Bit 28 is set on the row's flags when the item has any site association; getItemFlagsEx
        // then gets these flags and its non-null result replaces them on the row.
        CMObjectFlags itemFlags = cpRow.getFlags(); 
        int [] itemSites = item.getItemSitesAssoc(hContext, objID);
        if (itemSites != null && itemSites.length > 0 )	
        	itemFlags.set(28);
        CMObjectFlags flag = item.getItemFlagsEx(hContext, objID, changeID, intSite,itemFlags);
        if (flag!=null) {
        	cpRow.setFlags(flag);
        }
        
        // Return the changeID to the client so that it can display the
		// thumbnail images for that revision
		cpRow.setChangeIDForThumbnail(changeID);
		
		// Thumbnails are only enabled when the preference is on
		ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
		// Thumbnails are turned on only when all of these hold: property 941 of node 5004 is 1,
		// the user thumbnail preference is 1, the user has privilege 34, and the request is either
		// for table 0 or a thumbnail view. For example, preference 1 and privilege held, with a
		// request for table 3 outside thumbnail view, gives false.
		int enabled = prefNode.getPropIntValue(941);
		if( enabled == 1 ) {
			int thumbnailFlagOnUserPerf = hContext.getThumbnailFlagOnUserPerf();
			boolean bEnforceFLR = hContext.hasPrivilege( 34 );
			boolean bTitleblockTable = (request.getTableID() == 0);
			boolean bCheckThumbnail = (thumbnailFlagOnUserPerf == 1) && bEnforceFLR && (bTitleblockTable || request.isThumbnailView()) ;
			hContext.setUserThumbnailEnabled(bCheckThumbnail);
		} 
		else {
			// The flag is stored on the context, so it is reset here to keep a value from an
			// earlier call from carrying over.
			hContext.setUserThumbnailEnabled(false);
		}
    	
    	// marshalRow (overridden below) applies the readable attributes and replaces a blank
    	// revision with the introductory list value.
    	BaseRow clientRow = marshalRow(hContext, objID, cpRow, readableAtts, nVisible);
    	clientRow.setThumbnailIDs(IItemService.INSTANCE.getItemThumbnailIDs(hContext, objID, changeID));
		
		cpTable.appendRow(clientRow,true);
		// Set after appendRow so the count refers to the row just added.
		cpTable.setRowMissing(mRowsMissing);
		// for redline item
		if(objID instanceof CMObjectIDITEM){
			IItemService itemServ = IItemService.INSTANCE;	

			IntArray visibleAttList = itemServ.getRedTBAttributes(hContext,(IBaseClientTable)cpTable, objID);
			cpTable = (IBaseServerTable) itemServ.filterRedTBIBaseClientTable(hContext,objID,(IBaseClientTable)cpTable,visibleAttList);
		}
		return (IBaseClientTable)cpTable;       
	} 
	
	/**
	 * Runs the attribute-specific check or side effect for the edited attribute, then delegates to
	 * the superclass. The item number case is the only path that returns without reaching
	 * super.setCellValue. Every throw here stops the edit before the superclass sees it.
	 */
	@Override
	public BaseRow setCellValue(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request, TransactionInfo tInfo, int attID, String oldValue)
			throws CMAppException
	{
		IItemService item = (IItemService) getParentObj(objID);
		VOCell pfValue;
		switch (attID)
		{
			case 1001 :
                // Null old and new numbers are treated as empty strings, so an edit from null to
                // "" counts as unchanged and returns the row at once.
                String newValue = row.getValueByAtt(1001);
                if(newValue==null) newValue= new String();
                if(oldValue==null) oldValue= new String();
                if(newValue.equals(oldValue)) return row;
                // The released-parent check runs only when an existing, non-empty number is being
                // changed, not when a number is first set.
                if (oldValue.length() > 0)
				{
					item.checkReleasedParent(hContext, objID, request.getWarningMask());
				}
                
                
                // A subclass change in the same request is applied to objID before the BOM update
                // so the update sees the new subclass.
                String dirtyType = request.getDirtyAttributeValue(1081);
                
                if ( dirtyType != null)
                	objID.setSubClass(Integer.parseInt(dirtyType));
				if(objID instanceof CMObjectIDITEM ){
					// For a redline item the number is not written to BOM components; the cell is
					// only marked redlined at its column.
					if( newValue != null && !newValue.equals(oldValue) )         
					{//row has been changed here
            			int col = row.findColumn(attID);				
            			((BaseChgCtlRow)row).setCellRedlined(col, true);
					} 
					else if(newValue == null && oldValue != null)         
					{
            			int col = row.findColumn(attID);				
            			((BaseChgCtlRow)row).setCellRedlined(col, true);
					}
                }
				else{
					    // Non-redline items update BOM components twice: first with (new, old)
					    // values, then with (new, new).
					    item.updateBomComponent(hContext, objID, newValue, oldValue, true);
					    item.updateBomComponent(hContext, objID, newValue, newValue, true);
				}
				break;
			case 1002 :
				// Editing the description throws error 991 when the request revision is not the
				// latest released change and is either in a release state or not of object class
				// 6000. For example, a class-6000 change that is not in a release state passes.
				CMObjectID latestReleasedECO = item.getLatestChange(hContext, objID, false);
                CMObjectID changeID = request.getRevision();
				if (!changeID.equals(latestReleasedECO) &&
					(IChangeService.INSTANCE.inReleaseState(hContext, changeID) || changeID.getObjClass() != 6000))
				{
					throw new CMAppException(991,PCMessagesI18N.APDM_CANNOT_MODIFY_ITEMDESC);
				}
                // Warning 840 is raised only when row flag 3 is set, the revision is in a
                // release-introduction state and neither answer 840 nor 841 is already in the
                // warning mask. The client's choice (copy, don't copy, cancel) comes back as a
                // mask bit, so a repeated request with 840 or 841 set passes.
                if ( row.isSet(3) && !request.getWarningMask().isSet(840)
                    && !request.getWarningMask().isSet(841)
                    && IChangeService.INSTANCE.inReleaseIntroState(hContext, request.getRevision()))
                {
                    CMAppException cme = new CMAppException(840, PCMessagesI18N.APDM_ITEMDESC_PENDINGECOWARNING, AgAdminData.getClassName(hContext, objID.getSubClass()));
                    
                    IDName[] idname = new IDName[] {
                            new IDName(840, hContext.getMessageText("IDS_COPY_DESCRIPTION")),
                            new IDName(841, hContext.getMessageText("IDS_NOT_COPY_DESCRIPTION")),
                            new IDName(1060, hContext.getMessageText("IDS_CANCEL"))
                    };
                    cme.setOptions(idname);
                    throw cme;
                }
				break;
			case 1004 :
		    	// check duplicate product line, user can set duplicated value, but after save, it will only saved for the first one.
		    	String value = row.getValueByAtt(attID);	    	
		    	VOCellMultiList prodlines = (VOCellMultiList)row.getCellValueByAtt(1004);
		    	VOCellID[] ids = (prodlines==null)?null:prodlines.getValues();
		    	if(ids != null)
				{						
					// Duplicates are removed through a HashSet, so VOCellID equality decides what
					// counts as a duplicate, and order may change. For example, IDs [5, 7, 5]
					// become two values. The row is only rewritten when a duplicate was found.
					HashSet set = new HashSet(Arrays.asList(prodlines.getValues()));
					if(set.size() != ids.length)
					{
						prodlines = new VOCellMultiList((VOCellID[])set.toArray(new VOCellID[set.size()]));
						row.setValueByAtt(attID,prodlines);
					}
				}	    	
                // the product line field is redlined as well
                if(objID instanceof CMObjectIDITEM ){
                	// Redlining compares the attribute's string value with oldValue; a changed or
                	// cleared value marks the cell at its column as redlined.
                	if( value != null && !value.equals(oldValue) )         
					{//row has been changed here
            			int col = row.findColumn(attID);				
            			((BaseChgCtlRow)row).setCellRedlined(col, true);
					} 
					else if(value == null && oldValue != null)         
					{
            			int col = row.findColumn(attID);				
            			((BaseChgCtlRow)row).setCellRedlined(col, true);
					}
                } 
				break;
			// redline the changed cell on a redline item
			case 1068:
            case 1082:
			case 2000002781 :
			case 2000002859 :
				// These attributes get no check; on a redline item a changed value only marks its
				// cell as redlined.
				String nvalue = row.getValueByAtt(attID);
				if(objID instanceof CMObjectIDITEM ){
					if( nvalue != null && !nvalue.equals(oldValue) )         
					{//row has been changed here
		    			int col = row.findColumn(attID);	
		    			((BaseChgCtlRow)row).setCellRedlined(col, true);
					} 
					else if(nvalue == null && oldValue != null)         
					{
		    			int col = row.findColumn(attID);				
		    			((BaseChgCtlRow)row).setCellRedlined(col, true);
					}
				}
				break;
			case 1081:
				// A subclass change only matters when the item has a site parent; the new subclass
				// is set on objID first so the site BOM rule is checked against it.
				CMObjectID parent = item.siteParentExists(hContext, objID);
				if(parent!=null)
				{
					int subclass = row.getCellValueByAtt(attID).getID();
					objID.setSubClass(subclass);
					item.checkSiteSpecificBomRuleForChild(hContext, parent, objID);
				}
				break;	
			case 12938:
				VOCell cmdtyValue = row.getCellValueByAtt(12938);
                // Commodity value is checked against the part group's make-available-as setting.
                checkValidForPartGroup (hContext, cmdtyValue, attID);
				break;
			case 2000004416:
				pfValue = row.getCellValueByAtt(2000004416);
                // The part family value must parse as an integer; after the group check, a
                // positive ID loads that family's weight (2000002162) for attribute 2000004612.
                checkValidForPartGroup (hContext, pfValue, attID);
                
                VOCell convertFactor = new VOCellNumber(1);
                if ( pfValue != null  && Integer.parseInt(pfValue.getValueString()) > 0 )
                {
                	VOCellUom weight = (VOCellUom)IPartFamilyService.INSTANCE.getAttrCellValue(hContext, new CMObjectID(2000004409,Integer.parseInt(pfValue.getValueString())),2000002162);
                	if ( weight != null ) 
                	{
                		// Uses a factor of 1, so the item weight equals the family weight in the
                		// family's unit of measure.
                		VOCellUom itemWeight = new VOCellUom(weight.getUOMId(), weight.getUOMName(), new Double(weight.getUOMValue().doubleValue()*Double.parseDouble(convertFactor.getValueString())));
                		row.setValueByAtt(2000004612,itemWeight);
                	}
                }
				break;
			case 2000004610:
				VOCell convertFactor1 = row.getCellValueByAtt(2000004610);
				VOCell pfValue1 = row.getCellValueByAtt(2000004416);
				// A conversion factor of zero or less is rejected with error 838; an empty factor
				// is treated as 1.
				if ( convertFactor1 != null && convertFactor1.getValueString() != null  && Double.parseDouble(convertFactor1.getValueString()) <= 0.0)
				{
                    throw new CMAppException(838, PCMessagesI18N.APDM_CONVERSIONFACTOR_WITHOUT_PARTFAMILY);
				} 
				else
				{
					if ( convertFactor1 == null || convertFactor1.getValueString() == null )  {
						convertFactor1 = new VOCellNumber(1);
					}
					if ( pfValue1 != null && Integer.parseInt(pfValue1.getValueString()) > 0)
					{
						VOCellUom weight = (VOCellUom)IPartFamilyService.INSTANCE.getAttrCellValue(hContext, new CMObjectID(2000004409,Integer.parseInt(pfValue1.getValueString())),2000002162);
						if ( weight != null  ) 
						{
							// Item weight is the family weight times the factor, keeping the
							// family's unit. For example, 2.5 kg with factor 4 gives 10 kg.
							// Nothing is written when the item has no family or the family has no
							// weight.
							VOCellUom itemWeight = new VOCellUom(weight.getUOMId(), weight.getUOMName(), new Double(weight.getUOMValue().doubleValue()*Double.parseDouble(convertFactor1.getValueString())));
							row.setValueByAtt(2000004612,itemWeight);
						}
					}
				}
				break;
			case 2000008520:
				pfValue = row.getCellValueByAtt(2000008520);
				row.getCellValueByAtt(2000008520);
				// Item group values go through the multi-list branch of checkValidForPartGroup.
				checkValidForPartGroup (hContext, pfValue, attID);
				break;
			default :
				break;
		}

		// Reached by every case except the unchanged item number, so superclass handling runs
		// after the checks above.
		return super.setCellValue(hContext, objID, row, request, tInfo, attID, oldValue);
	}

	/**
	 * Empty override: this table does no row-level validation here.
	 */
	protected void rowValidation(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request)
			throws CMAppException
	{
	}
	
	
    @Override
    public int logFieldChange(IClientContext hContext, CMObjectID objID, int attID, String oldValue,
			String newValue, boolean isNew, TransactionInfo tInfo) throws CMAppException
	{
		// Attributes 1014 and 1064 are skipped; all others are logged with isNew passed as false
		// whatever the caller gave. The method returns 1 in every case.
		switch (attID)
		{
			case 1014 :
			case 1064 :
	            // changes of these attributes are not logged here
                break;
			default :
				super.logFieldChange(hContext, objID, attID, oldValue, newValue, false, tInfo);
				break;
		}
		return 1;
	}

	@Override
	public String getDBTableName(CMObjectID objID) {
		// Fixed physical table name, independent of objID.
		return "ITEM";
	}
	
   @Override
    public boolean useDAO()
    {
        // Reads and writes for this table go through the DAO set in the constructor.
        return true;
    }

   
   @Override
   public boolean insertSaveAsRow(IClientContext hContext, CMObjectID objID, BaseRow row, RequestSaveAs request, TransactionInfo info) throws CMAppException {
 	  // need to return false for change object to be handled
 	  if ( row instanceof BaseChgCtlRow )
 	 	  return false;
 	 
 	 
 	  IItemService item = IItemService.INSTANCE;
 	  
 	  // Weight is copied from the source revision and site only when the row has that column; the
 	  // description is copied unconditionally.
 	  if(row.findColumn(2000004612)!=-1)
 	  {
 		  VOCell cellValue = item.getItemRowAttCellFromSiteRev(hContext, objID, 2000004612, request.getRevision(), request.getSiteID());
 		  row.setValueByAtt(2000004612, cellValue);
 	  }
 	  VOCell itemDesc = item.getItemRowAttCellFromSiteRev(hContext, objID, 1002, request.getRevision(), request.getSiteID());
 	  row.setValueByAtt(1002, itemDesc);
 	  return super.insertSaveAsRow(hContext, objID, row, request, info);
   }
   
   // Fills the row with the revision and site specific values of the rev attributes
   public void setValuesForRevAttrs(IClientContext hContext, CMObjectID objID,
			BaseRow row, CMObjectID changeID, CMObjectID siteID )throws CMAppException {
	// Overwrites each attribute in m_revAttrs on the row with the value for the given change and
	// site, so the row shows that revision's values, not the cached ones.
	int revAttLeng = m_revAttrs.length;
	IItemService item = IItemService.INSTANCE;
	for( int i = 0; i < revAttLeng; i ++) {
		int attID = m_revAttrs[i];
		VOCell cellValue = item.getItemRowAttCellFromSiteRev(hContext, objID, attID, changeID, siteID);
		row.setValueByAtt(attID,cellValue);
	}	
	 
}
   public boolean hasPartFamily(IClientContext hContext, CMObjectID objID) throws CMAppException {
	   // Builds a fresh ItemCache for the object and reads the part family cell of table 0, row 0;
	   // true only when the cell exists with a non-zero ID.
	   ItemCache cache = new ItemCache(objID);
       IBaseServerTable table = cache.loadTable(hContext, 0);
       VOCell value = table.getCellValueByAtt(2000004416,0);
       if ( value != null && value.getID()!=0  ) return true;
       return false;
     
   }
	
	private void checkIfValid(IClientContext hContext, VOCell pf,boolean forPF) throws CMAppException{
        // When property 763 of node 5003 is 1, the family/commodity type match is not enforced and
        // the method returns at once.
        ADNode smartRuleNode = ADictionary.getInstance().getNodeByID(5003);
        int pfAndCmdtyTheSame = smartRuleNode.getPropIntValue(763);
        if ( pfAndCmdtyTheSame == 1) return ;
        if ( pf != null) {
            int pfID = Integer.parseInt(pf.getValueString());
            if (pfID  > 0 ) {
                IPartFamilyService srv= IPartFamilyService.INSTANCE;
                IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, new CMObjectID(2000004409,pfID));
                PartFamilyTBRow row = (PartFamilyTBRow) tbl.getFirstRow();
                 VOCell cell = row.getMakeAvailableAs();
                 if ( cell == null ) return ;
                 // Make-available-as value 2 is rejected when checking a part family and value 1
                 // when checking a commodity; both raise error 866 naming the list item and the
                 // attribute.
                 int value = Integer.parseInt(cell.getValueString());
                 if ( forPF && value == 2  )
                 {
                	 ADListItem li = ADList.getListItemByID(2000004868, 2);
                	 String pfClsName = ADNode.getNodeByID(2000004409).getName();
                	 String typeName = ADNode.getNodeByID(2000004869).getName();
                	 String pfName = ADNode.getNodeByID(2000004416).getName();
                	 throw new CMAppException(866, PCMessagesI18N.APDM_CMDTY_PF_MISMATCH, pfClsName, typeName,li.getValue(),pfName );
                 }
                 if ( !forPF && value ==1 )
                 {
                   	 ADListItem li = ADList.getListItemByID(2000004868, 1);
                	 String pfClsName = ADNode.getNodeByID(2000004409).getName();
                	 String typeName = ADNode.getNodeByID(2000004869).getName();
                	 String pfName = ADNode.getNodeByID(12938).getName();
                	 throw new CMAppException(866, PCMessagesI18N.APDM_CMDTY_PF_MISMATCH,  pfClsName, typeName,li.getValue(), pfName );
                 }
            }
        }
	}
	
    /**
     * Validates a part family, commodity or item group value against the make-available-as setting
     * of each referenced family. Any other attribute ID and a null value return without checks.
     */
    private void checkValidForPartGroup (IClientContext hContext, VOCell pf,int attID) throws CMAppException {
        boolean forPF = false;
        boolean forComm = false;
        boolean forIG = false;
        switch ( attID ) {
        case 12938: forComm = true; break;
        case 2000004416: forPF =true ; break;
        case 2000008520: forIG = true; break;
        default:
            return;
        }
        if ( pf == null ) return;
        if ( !forIG) {
            // Part family and commodity share this branch; the value is parsed as the family's
            // object ID, and IDs of zero or less skip the checks.
            int pfID = Integer.parseInt(pf.getValueString());
            if (pfID  > 0 ) {
                IPartFamilyService srv= IPartFamilyService.INSTANCE;
                IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, new CMObjectID(2000004409,pfID));
                PartFamilyTBRow row = (PartFamilyTBRow) tbl.getFirstRow();
                 VOCell cell = row.getMakeAvailableAs();
                 if ( cell == null ) return;
                 int value = Integer.parseInt(cell.getValueString());
                 // Value 3 is rejected for both part family and commodity, and this check runs
                 // before the rule that can disable the others.
                 if ( value == 3 )
                 {
                     ADListItem li = ADList.getListItemByID(2000004868, 3);
                     String pfClsName = ADNode.getNodeByID(2000004409).getName();
                     String typeName = ADNode.getNodeByID(2000004869).getName();
                     String pfName = ADNode.getNodeByID(attID).getName();
                     throw new CMAppException(866, PCMessagesI18N.APDM_CMDTY_PF_MISMATCH, pfClsName, typeName,li.getValue(),pfName );
                 }
                ADNode smartRuleNode = ADictionary.getInstance().getNodeByID(5003);
                int pfAndCmdtyTheSame = smartRuleNode.getPropIntValue(763);
                // With property 763 of node 5003 set to 1, only the value-3 check above applies.
                if ( pfAndCmdtyTheSame == 1) return ;
                 // Otherwise value 2 is rejected for a part family and value 1 for a commodity.
                 if ( forPF && value == 2  )
                 {
                     ADListItem li = ADList.getListItemByID(2000004868, 2);
                     String pfClsName = ADNode.getNodeByID(2000004409).getName();
                     String typeName = ADNode.getNodeByID(2000004869).getName();
                     String pfName = ADNode.getNodeByID(2000004416).getName();
                     throw new CMAppException(866, PCMessagesI18N.APDM_CMDTY_PF_MISMATCH, pfClsName, typeName,li.getValue(),pfName );
                 }
                 if ( !forPF && value ==1 )
                 {
                    ADListItem li = ADList.getListItemByID(2000004868, 1);
                     String pfClsName = ADNode.getNodeByID(2000004409).getName();
                     String typeName = ADNode.getNodeByID(2000004869).getName();
                     String pfName = ADNode.getNodeByID(12938).getName();
                     throw new CMAppException(866, PCMessagesI18N.APDM_CMDTY_PF_MISMATCH,  pfClsName, typeName,li.getValue(), pfName );
                 }
            }
         } else {
             StringBuffer sbUnmatchList = new StringBuffer();
            // An item group is a multi-list; every referenced family whose make-available-as is
            // not 3 is collected by its 2000004284 name. For example, groups A(3), B(1), C(2) give
            // "B,C" in the error 1063 message.
            VOCellMultiList igList = (VOCellMultiList)pf;
            IPartFamilyService srv= IPartFamilyService.INSTANCE;
            BaseServiceTable p1 = srv.getTable(0);
            for (int i = 0 ; i < igList.getValueCtr(); i++) {
                IBaseServerTable tbl = p1.loadCachedTable(hContext, new CMObjectID(2000004409,igList.getIDs()[i]));
                PartFamilyTBRow row = (PartFamilyTBRow) tbl.getFirstRow();
                VOCell cell = row.getMakeAvailableAs();
                if ( cell == null ) return;
                int value = Integer.parseInt(cell.getValueString());
                if ( value != 3 )
                {
                    String pgName = row.getValueByAtt(2000004284);
                    if ( sbUnmatchList.length() > 0 ) sbUnmatchList.append(',');
                    sbUnmatchList.append(pgName);
                }
            }
            if ( sbUnmatchList.length() > 0 ) {
                 String pfClsName = ADNode.getNodeByID(2000004409).getName();
                 String typeName = ADNode.getNodeByID(attID).getName();
                 ADListItem li = ADList.getListItemByID(2000004868, 3);
                throw new CMAppException(1063, PCMessagesI18N.APDM_ITEMGROUP_MISMATCH, pfClsName,li.getValue() , sbUnmatchList.toString() );
            }
        }
    }
	
	/**
	 * Returns the field array itself, so a caller that writes into it changes what
	 * setValuesForRevAttrs fills.
	 */
	public int[] getRevAttrs() {
		return m_revAttrs;
	}
	/**
	 * Attributes whose values depend on revision and site; marshalTable refills them for each
	 * request. It includes the description (1002) and weight (2000004612) that insertSaveAsRow
	 * also fetches, and the revision (1014) that marshalRow maps.
	 */
	private int []m_revAttrs = { 12089,
			  1016,
			  1014,
			  1084,
			  1017,
			  1002,
			  2000004612,
			  2000004891,
			  2000004143,
			  2000008549};
	

	
    public Collection loadCachedCoverPageTables(IClientContext hContext, CMObjectID[] objIDs) throws CMAppException
    {
        // Returns the table-0 tables for the given objects: cached ones are taken from each object
        // cache, the rest are loaded in one DAO batch and added to their caches.
        int tableID = getTableID();
        Collection cachedCoverPageTables = new ArrayList(objIDs.length);
        List unCachedObjects = new ArrayList(objIDs.length);
        
        for ( int i = 0; i < objIDs.length; i++ )
        {
	    	CMObjectID objID = objIDs[ i ];
	    	BaseCache baseCache = ( BaseCache) ObjectAgent.getObjectCache(hContext,objID.getKey());
        	if ( baseCache.isCached(tableID) )
           		cachedCoverPageTables.add(baseCache.loadTable(hContext, tableID));
	    	else
	    		unCachedObjects.add(objID.getKey());
        }
        
	    if ( unCachedObjects.size() > 0 )
	    {
	    	ItemCoverPageDAO dao = ItemCoverPageDAO.getInstance();
	    	// Object caches and discovery data are loaded for the uncached keys before the DAO
	    	// call, and getObjectCache below reads those caches.
	    	ObjectAgent.loadObjectCaches(hContext, unCachedObjects, false);
	    	ObjectAgent.getDiscoverObjects(hContext, unCachedObjects, false);
	    	Map loadedCoverPageTablesMap = dao.loadCoverPageTables(hContext, unCachedObjects);
	    	for ( Iterator iter = loadedCoverPageTablesMap.entrySet().iterator(); iter.hasNext();)
            {
                Map.Entry entry = (Map.Entry) iter.next();
		        CMObjectKey objKey =  (CMObjectKey)entry.getKey();
		        BaseCacheVOTable table = (BaseCacheVOTable)entry.getValue();
		        BaseCache baseCache = ( BaseCache) ObjectAgent.getObjectCache(hContext,objKey);
		        // Each add is synchronized on the object's cache so concurrent loaders don't
		        // update the same cache at the same time.
		        synchronized (baseCache)
		        {
		                baseCache.addTableToCache(hContext,table,tableID);
		        }   
            }
	    	// Cached tables come first and newly loaded ones after, in the map's iteration order,
	    	// so the result need not follow objIDs.
	    	cachedCoverPageTables.addAll(loadedCoverPageTablesMap.values());
	    }
	    return cachedCoverPageTables;
    }
    
    /*
     * Same as loadCachedCoverPageTables(...), but the uncached tables are
     * loaded through loadCoverPageTablesWithCHSAIS(...).
     */
    public Collection loadCachedCoverPageTablesWithCHSAIS(IClientContext hContext, CMObjectID[] objIDs) throws CMAppException
    {
        // Same cached/uncached split as above; only the DAO batch call differs.
        int tableID = getTableID();
        Collection cachedCoverPageTables = new ArrayList(objIDs.length);
        List unCachedObjects = new ArrayList(objIDs.length);
        
        for ( int i = 0; i < objIDs.length; i++ )
        {
	    	CMObjectID objID = objIDs[ i ];
	    	BaseCache baseCache = ( BaseCache) ObjectAgent.getObjectCache(hContext,objID.getKey());
        	if ( baseCache.isCached(tableID) )
           		cachedCoverPageTables.add(baseCache.loadTable(hContext, tableID));
	    	else
	    		unCachedObjects.add(objID.getKey());
        }
        
	    if ( unCachedObjects.size() > 0 )
	    {
	    	ItemCoverPageDAO dao = ItemCoverPageDAO.getInstance();
	    	ObjectAgent.loadObjectCaches(hContext, unCachedObjects, false);
	    	ObjectAgent.getDiscoverObjects(hContext, unCachedObjects, false);
	    	Map loadedCoverPageTablesMap = dao.loadCoverPageTablesWithCHSAIS(hContext, unCachedObjects);
	    	for ( Iterator iter = loadedCoverPageTablesMap.entrySet().iterator(); iter.hasNext();)
            {
                Map.Entry entry = (Map.Entry) iter.next();
		        CMObjectKey objKey =  (CMObjectKey)entry.getKey();
		        BaseCacheVOTable table = (BaseCacheVOTable)entry.getValue();
		        BaseCache baseCache = ( BaseCache) ObjectAgent.getObjectCache(hContext,objKey);
		        // Adds to each object cache are synchronized on that cache, as in
		        // loadCachedCoverPageTables.
		        synchronized (baseCache)
		        {
		                baseCache.addTableToCache(hContext,table,tableID);
		        }   
            }
	    	cachedCoverPageTables.addAll(loadedCoverPageTablesMap.values());
	    }
	    return cachedCoverPageTables;
    }
    
    @Override
    protected BaseRow marshalRow (IClientContext hContext, CMObjectID objID, BaseRow row, int [] readableAtts, int visibleCells) throws CMAppException
    {
       // After the superclass builds the client row, a revision cell holding a single space is
       // shown as item 0 of list 4929. The check reads readability from the source row, not the
       // copy.
       BaseRow cpRow = super.marshalRow(hContext, objID, row, readableAtts, visibleCells);
       int col = cpRow.findColumn(1014);
       if ( col != -1 && row.getCellReadability(col) )
       {
           VOCell rev = cpRow.getCellValue(col);
           if ( rev != null )
           {
               if ( " ".equals(rev.getValueString())){
                   String intro = ADictionary.getList(4929).getListItemValueByID(0);
                   cpRow.setValue(col, new VOCellText(intro));
                }
           }
       }
       return cpRow;
    }
    
    @Override
    public IBaseServerTable loadCachedTable(IClientContext hContext, CMObjectID objID) 	throws CMAppException 
	{
		// for a redline item, load the change control row of the title block
		// if it is not in the table yet
		IBaseServerTable p1Table = super.loadCachedTable(hContext, objID);
		if(objID instanceof CMObjectIDITEM )
		{
			BaseChgCtlRow chgRow = null;
			chgRow = (BaseChgCtlRow)p1Table.getRow(((CMObjectIDITEM)objID).getChgObjID().getObjectID());
			if(chgRow == null){
				RedlineAttributeUtil  changeUtil = RedlineAttributeUtil.getInstance();
				changeUtil.loadChgCtlRow(hContext, p1Table, ((CMObjectIDITEM)objID).getChgObjID(), objID );
			}
		}
		return p1Table;
	}
    /**
     *   Controls whether the row should be added to the client table
     */
    @Override
    public boolean isRowActive(IClientContext hContext, BaseRow row,RequestLoadTable request)
                        throws CMAppException
    {
    	// Returns true by default for ordinary rows.
    	boolean retFlag = true;
    	// BaseChgCtlRow objects will only be added if we're looking for 
    	// redline attributes
    	if(request.getForRedlines()){
    	   // In a redlines request only the row whose ID matches the change object's ID is kept.
    	   // Outside redlines every change control row is excluded. For example, change 42 keeps
    	   // only row 42.
    	   if(request.getChangeID().getObjectID() != row.getID())
    		 retFlag = false;
    	  }
    	else if (row instanceof BaseChgCtlRow)
    	  retFlag = false;
    	return retFlag;
    }
    
    @Override
    public boolean updateSaveRow(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request,TransactionInfo tInfo) throws CMAppException
    {
         /*
         * Change controlled attributes can't be edited from the item tabs
         * once the item is released or has a pending change.
        */
    	IItemService itemServ = IItemService.INSTANCE;
    	// Redline items skip this check; for other items it applies once the item is released or
    	// has a pending ECO, MCO or SCO.
    	if(!(objID instanceof CMObjectIDITEM))
    	{
	         if(itemServ.isReleased( hContext, objID)||itemServ.hasPendingECOMCOSCO(hContext, objID))
	         {
	             int[] atts = request.getDirtyAttrIDs();
	             int attCnt = atts.length;
	             // The first dirty attribute that is change controlled raises error 1055 with its
	             // name, and nothing is saved.
	             for(int i=0;i<attCnt;i++)
	             {
	            	 CMAttInfo att = AgAdminData.getClassAttribute(objID,atts[i]);               
	                 //Check for change controlled att
	                 if( att.isChangeControlled())
	                 {
	                     String attName = att.getAttName();
	                     throw new CMAppException(1055,PCMessagesI18N.APDM_CHGCTL_NONEEDITABLE_FROMITEMTABS,attName);
	                 }
	             }
	         }
    	}
         return super.updateSaveRow(hContext, objID, row, request, tInfo);
    }

	@Override
	public void saveAs(IClientContext hContext, CMObjectID objID, RequestSaveAs request, TransactionInfo tInfo) throws CMAppException {
		// take a missing subclass from the object cache
		if (objID != null) {
			if (objID.getSubClass()==0) {
				BaseCache cache = (BaseCache) ObjectAgent.getObjectCache(hContext,
						objID.getKey());
				if (cache != null
						&& cache.getSubClass() != 0)
					objID.setSubClass(cache.getSubClass());
			}
		}
	    // Validation runs before any row is copied, so a failing request inserts nothing.
	    validateSaveAs (hContext, objID, request);
	    IBaseServerTable ctable = loadCachedTable(hContext, objID);
	    Iterator rowIter = ctable.getIterator();
	    while (rowIter.hasNext())
	    {
	        BaseRow row = (BaseRow)rowIter.next();
			// ignore change rows when saving as
	        if(row instanceof BaseChgCtlRow) continue;
	        // Each row is copied for save-as and reset before insertion, so the cached rows
	        // themselves are not changed.
	        BaseRow workRow = row.copyCatForSaveAs();
	        resetSaveAsAtt (hContext, objID, workRow, request);
	        insertSaveAsRow (hContext, objID, workRow, request, tInfo);
	    }
	}

}
