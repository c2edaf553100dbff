package com.jalvono.pc.cmserver.item;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRevService;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.partfamily.IPartFamilyService;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;
import java.util.List;

public class ItemService extends BaseRevService implements IItemService {

    private ItemServicePSR m_itemPSR = new ItemServicePSR();
    private ItemServiceQCR m_itemQCR = new ItemServiceQCR();
    private ItemServicePend m_itemPend;
    private ItemServiceRev m_itemRev;
    private ItemServiceBom m_itemBom =  new ItemServiceBom();
    private ItemServiceMfr m_itemMfr;
    
    /**
     * Validates part family (2000004416) and commodity (12938) changes in the request, syncs the
     * part family content table, and writes the resulting values into objectAttrs.
     */
    private void updateCommodityCode(IClientContext context, CMObjectID objectID, BaseRow objectAttrs, RequestRow request, TransactionInfo tInfo) throws CMAppException {
    	// The sync request carries the item's object ID, class, and attributes 1001 and 1002, and
    	// skips cell value checks.
    	RequestRow partRequest = new RequestRow();
    	int[] attIDs = new int[] {2000004878, 2000004879, 
                1001, 1002};
	    String[] values = new String[] {Integer.toString(objectID.getObjectID()), Integer.toString(objectID.getObjClass()), objectAttrs.getValueByAtt(1001), objectAttrs.getValueByAtt(1002)};
	    partRequest.setDirtyAttrIDs(attIDs);    		
	    partRequest.setDirtyValues(values);
	    partRequest.setSkipCellValueCheck(true);	

	    try {
	    	IPartFamilyService partfamilyService = IPartFamilyService.INSTANCE;

			boolean commonCommPF = partfamilyService.isPartFamilyCommodityShared();
			//Both Part Family and Commodity changed: check that they agree, then sync both.
			if(request.isDirty(2000004416) &&
					request.isDirty(12938))
			{

				//Get the updated value of the Commodity and PartFamily.
				String commID = request.getDirtyAttributeValue(12938);
				String pfID = request.getDirtyAttributeValue(2000004416);
				// A null request value counts as 0. A non-numeric value makes parseInt throw
				// NumberFormatException, which the CMAppException handler below does not catch.
				int commIntValue = 0;
				if(commID!=null)
				{
					commIntValue = Integer.parseInt(commID);
				}

				int pfIntValue = 0;
				if(pfID!=null)
					pfIntValue = Integer.parseInt(pfID);

				// With shared values, both fields must carry the same ID; otherwise the request
				// fails with both attributes marked for focus.
				if(commonCommPF && (commIntValue != pfIntValue))
				{
					String partFamilyTbl = ADNode.getNodeByID(2000004416).getName();
					String commoditySum = ADNode.getNodeByID(12938).getName();
					CMAppException ex = new CMAppException(90114,PCMessagesI18N.PGC_PART_WRONG_COMMODITY_PARTFAMILY,commoditySum,partFamilyTbl);
	    			ErrorInfo errInfo = new ErrorInfo();
					errInfo.addAttr( new Long(2000004416L) );
					errInfo.addAttr( new Long(12938L) );
					ex.setInfo(errInfo);
					throw ex;
				}
				else if(!commonCommPF && (pfIntValue != commIntValue))
				{
					
					// -1 marks "not looked up" for an ID of 0; only an actual result of 0 rejects
					// the pair.
					int makeAvailAsPartFamily = -1;
					int makeAvailAsCommodity = -1;
					if(pfIntValue!=0)
						makeAvailAsPartFamily = partfamilyService.getMakeAvailableAs(context, new CMObjectID(2000004409, pfIntValue));
					if(commIntValue!=0)
						makeAvailAsCommodity = partfamilyService.getMakeAvailableAs(context, new CMObjectID(2000004409, commIntValue));

					//If the part family or the commodity is made available as 0, throw 'different commodity and part family' exception
					if(makeAvailAsPartFamily == 0 || makeAvailAsCommodity == 0)
					{
						String partFamilyTbl = ADNode.getNodeByID(2000004416).getName();
						String commoditySum = ADNode.getNodeByID(12938).getName();
						CMAppException ex = new CMAppException(90114,PCMessagesI18N.PGC_PART_WRONG_COMMODITY_PARTFAMILY,commoditySum,partFamilyTbl);
	    				ErrorInfo errInfo = new ErrorInfo();
						errInfo.addAttr( new Long(2000004416L) );
						errInfo.addAttr( new Long(12938L) );
						ex.setInfo(errInfo);
						throw ex;
					}
				}
	    		
				
				//Unless the association warning was confirmed, ask the user to confirm
				//associating the part with the part family.
				CMWarning warningMask = request.getWarningMask();

				// A non-zero part family needs warning 90216 confirmed in the mask first. A part
				// family of 0 skips the question and is synced at once.
				if( !(warningMask.isSet(90216)) && (pfIntValue != 0) )
				{
					String partName = ADNode.getNodeByID(objectID.getSubClass()).getName();  
				    String partNumber = objectAttrs.getValueByAtt(1001);
				    String pfName = ADNode.getNodeByID(2000004594).getName();
				    CMAppException cme = new CMAppException( 90216,
				    		PCMessagesI18N.PGC_PART_PF_ASSOCIATION_WARNING,
				    		partName,partNumber,pfName);
				    cme.setOptions(context);
				    throw cme;
				}
				else {
					//Part family being set to NULL if modified value is 0/negative for part family/Commodity
					partfamilyService.SyncPartWithPFContentTable(context, objectID, pfIntValue, commIntValue, partRequest, objectAttrs);
					// Only positive IDs are stored; 0 or a negative value clears the attribute.
					if(pfIntValue > 0)
						objectAttrs.setValueByAtt(2000004416, new VOCellListValue(pfIntValue));
					else
						objectAttrs.setValueByAtt(2000004416, (VOCell)null);
					if(commIntValue > 0)					
						objectAttrs.setValueByAtt(12938, new VOCellListValue(commIntValue));
					else
						objectAttrs.setValueByAtt(12938, (VOCell)null);
				}

			}
			//Only Part Family changed.
	    	if(request.isDirty(2000004416) && !request.isDirty(12938))
	    	{
	    		String pfID = request.getDirtyAttributeValue(2000004416);
	    		int pfIntValue = 0;
	    		if(pfID!=null)
	    			pfIntValue = Integer.parseInt(pfID);
				
	    		int makeAvailAsPartFamily = -1;
				if(pfIntValue>0)
				{
					makeAvailAsPartFamily = partfamilyService.getMakeAvailableAs(context, new CMObjectID(2000004409, pfIntValue));
				}

				int makeAvailAsCommodity = -1;
				// makeAvailAsCommodity stays -1 when values are shared, when the new part family
				// is made available as 0, or when the item has no current commodity. -1 counts as
				// "not 0" in the checks below.
				if(!commonCommPF && (makeAvailAsPartFamily!=0))
				{
					//Check the item's current commodity.
		    		VOCell oldCommValue = this.getTable(0).loadCachedTable(context, objectID)
		    				.getCellValueByAttAtRow(12938, objectID.getObjectID() );
		    		
		    		if(oldCommValue!=null && oldCommValue.getID() > 0)
		    		{
		    			makeAvailAsCommodity = partfamilyService.getMakeAvailableAs(context, new CMObjectID(2000004409, oldCommValue.getID()));
		    			if((makeAvailAsCommodity == 0) && (pfIntValue>0))
		    			{
							String partFamilyTbl = ADNode.getNodeByID(2000004416).getName();
							String commoditySum = ADNode.getNodeByID(12938).getName();
							CMAppException ex = new CMAppException(90114,PCMessagesI18N.PGC_PART_WRONG_COMMODITY_PARTFAMILY,commoditySum,partFamilyTbl);
		    				ErrorInfo errInfo = new ErrorInfo();
						errInfo.addAttr( new Long(2000004416L) );
						ex.setInfo(errInfo);						
		    				throw ex;
		    			}
		    		}
				}
	    		
	    		
				//Unless the association warning was confirmed, ask the user to confirm
				//associating the part with the part family.
				CMWarning warningMask = request.getWarningMask();
				 

				if( !(warningMask.isSet(90216)) && (pfIntValue != 0) )
				{
					String partName = ADNode.getNodeByID(objectID.getSubClass()).getName();  
				    String partNumber = objectAttrs.getValueByAtt(1001);
				    String pfName = ADNode.getNodeByID(2000004594).getName();
				    CMAppException cme = new CMAppException( 90216,
				    		PCMessagesI18N.PGC_PART_PF_ASSOCIATION_WARNING,
				    		partName,partNumber,pfName);
				    cme.setOptions(context);
				    throw cme;
				}
				else
				{
					//Part family being updated if the user has modified value of part family
					if(!commonCommPF && ((makeAvailAsPartFamily!=0) && (makeAvailAsCommodity!=0 || pfIntValue>0)))
					{
						partfamilyService.SyncPartWithPFContentTable(context, objectID, pfIntValue, -1, partRequest, objectAttrs);
						//Part family being set/updated
						if(pfIntValue > 0)
							objectAttrs.setValueByAtt(2000004416, new VOCellListValue(pfIntValue));
						else
							objectAttrs.setValueByAtt(2000004416, (VOCell)null);
					}
					else
					{
						//Otherwise the commodity gets the same value as the part family.
						partfamilyService.SyncPartWithPFContentTable(context, objectID, pfIntValue, pfIntValue, partRequest, objectAttrs);
						if(pfIntValue > 0)
						{
							objectAttrs.setValueByAtt(2000004416, new VOCellListValue(pfIntValue));
							//Even Commodity being set
							objectAttrs.setValueByAtt(12938, new VOCellListValue(pfIntValue));
						}
						else
						{
							objectAttrs.setValueByAtt(2000004416, (VOCell)null);
							objectAttrs.setValueByAtt(12938, (VOCell)null);
						}
					}
				}

			}
	    	//Only Commodity changed.
	    	if(!request.isDirty(2000004416) && request.isDirty(12938))
	    	{
	    		String commID = request.getDirtyAttributeValue(12938);
				int commIntValue = 0;
				if(commID!=null)
				{
					commIntValue = Integer.parseInt(commID);
				}
				
				int makeAvailAsCommodity = -1;
	    		if( (commIntValue > 0) )
	    		{
	    			makeAvailAsCommodity = partfamilyService.getMakeAvailableAs(context, new CMObjectID(2000004409, commIntValue));
				}
	    		
				int makeAvailAsPartFamily = -1;
				if(!commonCommPF && (makeAvailAsCommodity!=0))
				{
					//Check the item's current part family.
		    		VOCell oldPfValue = this.getTable(0).loadCachedTable(context, objectID)
		    				.getCellValueByAttAtRow(2000004416, objectID.getObjectID() );
		    		
		    		if(oldPfValue!=null && oldPfValue.getID() > 0)
		    		{
		    			makeAvailAsPartFamily = partfamilyService.getMakeAvailableAs(context, new CMObjectID(2000004409,oldPfValue.getID()));
		    			if((makeAvailAsPartFamily == 0) && (commIntValue>0))
		    			{
		    				String partFamilyTbl = ADNode.getNodeByID(2000004416).getName();
								String commoditySum = ADNode.getNodeByID(12938).getName();
								CMAppException ex = new CMAppException(90114,PCMessagesI18N.PGC_PART_WRONG_COMMODITY_PARTFAMILY,commoditySum,partFamilyTbl);
			    				ErrorInfo errInfo = new ErrorInfo();
							errInfo.addAttr( new Long(12938L) );
							ex.setInfo(errInfo);						
			    				throw ex;
		    			}
		    		}
				}
				
				// Mirror of the part family branch: the commodity is synced alone unless values
				// are shared or one side is made available as 0. In that case the part family is
				// set to the commodity value after the confirmation check.
				if(!commonCommPF && (makeAvailAsCommodity!=0) && (makeAvailAsPartFamily!=0 || commIntValue>0))
				{
					partfamilyService.SyncPartWithPFContentTable(context, objectID, -1, commIntValue, partRequest, objectAttrs);
					//Commodity being set or updated
					if(commIntValue > 0)
						objectAttrs.setValueByAtt(12938, new VOCellListValue(commIntValue));
					else
						objectAttrs.setValueByAtt(12938, (VOCell)null);
				}
				else
				{
			    	//Unless the association warning was confirmed, ask the user to confirm
					//associating the part with the part family.
					CMWarning warningMask = request.getWarningMask();
					
					LicenseKeyServer lic = LicenseKeyServer.getInstance();
					boolean bPGCLic = lic.isPGCLicensed();
					
					// This confirmation is raised only on this path and only with a PGC licence;
					// syncing the commodity alone never asks.
					if( bPGCLic && !(warningMask.isSet(90216)) && (commIntValue != 0) )
					{
						String partName = ADNode.getNodeByID(objectID.getSubClass()).getName();    
					    String partNumber = objectAttrs.getValueByAtt(1001);
					    String pfName = ADNode.getNodeByID(2000004594).getName();
					    CMAppException cme = new CMAppException( 90216,
					    		PCMessagesI18N.PGC_PART_PF_ASSOCIATION_WARNING,
					    		partName,partNumber,pfName);
					    cme.setOptions(context);
					    throw cme;
					}
					//Otherwise the part family gets the same value as the commodity.
					partfamilyService.SyncPartWithPFContentTable(context, objectID, commIntValue, commIntValue, partRequest, objectAttrs);
					if(commIntValue > 0)
					{
						objectAttrs.setValueByAtt(2000004416, new VOCellListValue(commIntValue));
						objectAttrs.setValueByAtt(12938, new VOCellListValue(commIntValue));
					}
					else 
					{
						objectAttrs.setValueByAtt(2000004416, (VOCell)null);
						objectAttrs.setValueByAtt(12938, (VOCell)null);
					}
									
				}

			}
	    }
	    catch (CMAppException e)
	    {
		// Error 90206 from the part family service is reported as the mismatch error 90114,
		// focused on the commodity when the request changed it and on the part family otherwise.
		// Any other CMAppException, including the 90114 and 90216 errors raised above, is rethrown
		// unchanged.
		if(e.getErrorID()==90206)
		{
			String partFamilyTbl = ADNode.getNodeByID(2000004416).getName();
			String commoditySum = ADNode.getNodeByID(12938).getName();
			CMAppException ex = new CMAppException(90114,PCMessagesI18N.PGC_PART_WRONG_COMMODITY_PARTFAMILY,commoditySum,partFamilyTbl);
	    
			int toBeFocused = 2000004416;
			
			if(request.isDirty( 12938 ))
				toBeFocused = 12938;
			
			if(ex.getInfo() == null)
			{
				ErrorInfo errInfo = new ErrorInfo();
				errInfo.addAttr( new Long(toBeFocused) );
				ex.setInfo(errInfo);
			}
			throw ex;			
		}
		else
			throw ( e );
	    }
    }
    
    /**
     * Builds the same sync request as updateCommodityCode and syncs the item with the item group
     * content table.
     */
    private void updateItemGroupContent(IClientContext context, CMObjectID objectID, BaseRow objectAttrs ) throws CMAppException {
    	RequestRow partRequest = new RequestRow();
    	int[] attIDs = new int[] {2000004878, 2000004879, 
                1001, 1002};
	    String[] values = new String[] {Integer.toString(objectID.getObjectID()), Integer.toString(objectID.getObjClass()), objectAttrs.getValueByAtt(1001), objectAttrs.getValueByAtt(1002)};
	    partRequest.setDirtyAttrIDs(attIDs);    		
	    partRequest.setDirtyValues(values);
	    partRequest.setSkipCellValueCheck(true);	
	    IPartFamilyService partFamilyService = IPartFamilyService.INSTANCE;
    	partFamilyService.SyncPartWithIGContentTable(context, objectID, partRequest, objectAttrs);
    }
    
    @Override
	public boolean checkIfWFViolated(IClientContext hContext, CMObjectID cmObjID, List matchedCriteriaList, CMWarning warningMask, boolean needException, boolean multiAppend, VOSvrAudit voa) throws CMAppException {
    	boolean returnFlag = false;
    	// All four checks always run, in this order, whatever the earlier ones return.
    	returnFlag = m_itemPend.checkIfWFViolated(hContext, cmObjID, matchedCriteriaList, warningMask, needException, multiAppend, voa);
    	returnFlag = m_itemRev.checkIfWFViolated(hContext, cmObjID, matchedCriteriaList, warningMask, needException, multiAppend, voa);
    	returnFlag = m_itemPSR.checkIfWFViolated(hContext, cmObjID, matchedCriteriaList, warningMask, needException, multiAppend, voa);
    	returnFlag = m_itemQCR.checkIfWFViolated(hContext, cmObjID, matchedCriteriaList, warningMask, needException, multiAppend, voa);
    	
    	return returnFlag;
    }
    
    
    @Override
    public CMObjectFlags getItemSaveAsFlags(IClientContext context, CMObjectID id, int changeID, int siteID, CMObjectFlags oldFlags, RequestSaveAs request) throws CMAppException {
        CMObjectFlags newFlags = null;
        
        boolean hasBom = false;
        boolean hasAttachment = false;
        boolean hasMfr = false;
        boolean hasASL = false;
        boolean hasPrice = false;
        
        // Starts from a copy of the old flags, so bits not handled below keep their old values.
        if (oldFlags == null)
            newFlags = new CMObjectFlags();
        else
            newFlags = oldFlags.copyCat();
        
        // rev flags: 0 = BOM, 1 = attachment, 5 = manufacturer, 14 = ASL, 16 = price
        if (changeID == 0)
        {
            CMObjectFlags revFlags = getIntroSiteFlag(context, id, siteID);
            hasAttachment = revFlags.get(1);
            hasBom = revFlags.get(0);
            hasMfr = revFlags.get(5);
            hasASL = revFlags.get(14);
            hasPrice = revFlags.get(16);
            // For a specific site, attachment, ASL and price are taken from the base site (0) and
            // replace the site's values, while BOM and manufacturer are true if either the site or
            // the base site has them. Example: site 5 with BOM only and base with attachment only
            // gives BOM and attachment.
            if (siteID != 0)
            {
                revFlags = getIntroSiteFlag(context, id, 0);
                hasAttachment = revFlags.get(1);
                if (!hasBom)
                    hasBom = revFlags.get(0);
                if (!hasMfr)
                    hasMfr = revFlags.get(5);
                hasASL = revFlags.get(14);
                hasPrice = revFlags.get(16);
            }
        }
        else
        {
            int userID = context.getUserID();
            int[] userSites;
            // -8 selects every site of the current user. Site 0 gives an empty list, so only the
            // base site is read.
            if (siteID == -8)
            {
                // collect the sites of the current user
                IBaseUserService userService = (IBaseUserService)ServiceLookup.getService(11595);
                userSites = userService.getSiteIDsByUser(context, new CMObjectID(11605, userID));
            }
            else
            {
                IntArray siteList = new IntArray(); 
                if (siteID != 0)
                    siteList.append(siteID);
                userSites = siteList.toArray(); 
            }
            CMObjectFlags revFlags = m_itemRev.getFlags(context, id, changeID, 0);
            // Without a base revision, the base pending revision decides the flags, ORed with each
            // site's pending flags. If that is missing too, the flags start false and are ORed
            // over the site revisions and the site pending revisions.
            if (revFlags == null)
            {
                // no base site rev: use the pending rev flags if there are any
                revFlags = m_itemPend.getFlags(context, id, changeID, 0);
                if (revFlags != null)
                {
                    hasAttachment = revFlags.get(1);
                    hasBom = revFlags.get(0);
                    hasMfr = revFlags.get(5);
                    hasASL = revFlags.get(14);
                    hasPrice = revFlags.get(16);
                    for (int i = 0; i < userSites.length; i++)
                    {
                        revFlags = m_itemPend.getFlags(context, id, changeID, userSites[i]);
                        if (revFlags != null)
                        {
                            hasAttachment |= revFlags.get(1);
                            hasBom |= revFlags.get(0);
                            hasMfr |= revFlags.get(5);
                            hasASL |= revFlags.get(14);
                            hasPrice |= revFlags.get(16);
                        }
                    }
                }
                else
                {
                    // combine the flags of the site revs and the site pending revs
                    for (int i = 0; i < userSites.length; i++)
                    {
                        revFlags = m_itemRev.getFlags(context, id, changeID, userSites[i]);
                        if (revFlags != null)
                        {
                            hasAttachment |= revFlags.get(1);
                            hasBom |= revFlags.get(0);
                            hasMfr |= revFlags.get(5);
                            hasASL |= revFlags.get(14);
                            hasPrice |= revFlags.get(16);
                        }
                    }
                    for (int i = 0; i < userSites.length; i++)
                    {
                        revFlags = m_itemPend.getFlags(context, id, changeID, userSites[i]);
                        if (revFlags != null)
                        {
                            hasAttachment |= revFlags.get(1);
                            hasBom |= revFlags.get(0);
                            hasMfr |= revFlags.get(5);
                            hasASL |= revFlags.get(14);
                            hasPrice |= revFlags.get(16);
                        }
                    }
                }
            }
            else
            {
                // base site rev exists: combine it with the site revs
                hasAttachment = revFlags.get(1);
                hasBom = revFlags.get(0);
                hasMfr = revFlags.get(5);
                hasASL = revFlags.get(14);
                hasPrice = revFlags.get(16);
                for (int i = 0; i < userSites.length; i++)
                {
                    revFlags = m_itemRev.getFlags(context, id, changeID, userSites[i]);
                    if (revFlags != null)
                    {
                        hasAttachment |= revFlags.get(1);
                        hasBom |= revFlags.get(0);
                        hasMfr |= revFlags.get(5);
                        hasASL |= revFlags.get(14);
                        hasPrice |= revFlags.get(16);
                    }
                }
            }
        }
        
        // set final flags: 0 = attachment, 2 = BOM, 11 = manufacturer, 26 = ASL, 27 = price
        if (hasAttachment)
            newFlags.set(0);
        else
            newFlags.clear(0);
        if (hasBom)
            newFlags.set(2);
        else
            newFlags.clear(2);
        if (hasMfr)
            newFlags.set(11);
        else
            newFlags.clear(11);
        if (hasASL)
            newFlags.set(26);
        else
            newFlags.clear(26);
        if (hasPrice)
            newFlags.set(27);
        else
            newFlags.clear(27);
        
        // clear the BOM and MFR flags when the save-as behaviour skips them for a different class
        int newClass = request.getClassID();
        boolean sameClass = (newClass == id.getObjClass());
        int rule = 0;

        // BOM
        rule = AgAdminData.getSaveAsBehavior(context, 189);
        // Behaviour 2 drops the BOM only when saving into a different class. Manufacturer (190)
        // works the same way.
        if (rule == 2 && !sameClass)
            newFlags.clear(2);
        
        // MFR
        rule = AgAdminData.getSaveAsBehavior(context, 190);
        if (rule == 2 && !sameClass)
            newFlags.clear(11);

        // ATTACHMENT
        int attachmentPrefs = request.getAttachmentPrefs();
        // Attachment preference 4 always drops the attachment flag, whatever the class.
        if (attachmentPrefs == 4)
            newFlags.clear(0);

        return newFlags;
    }
    
    /**
     * Returns true if the item has BOM or manufacturer redlines for the change.
     */
	@Override
	public boolean hasRedlines(IClientContext context, CMObjectID id, CMObjectID changeID) throws CMAppException {
		return m_itemBom.hasRedlines(context, id, changeID) || m_itemMfr.hasRedlines(context, id, changeID);
	}

	/**
	 * Returns the audit flag the item rev needs after the change is unreleased,
	 * or 0 if no flag is required.
	 */
	@Override
	public int unreleaseChangeAudit(IClientContext context, CMObjectID itemID, CMObjectID changeID) throws CMAppException{
		// A null change or object ID 0 is rejected before any lookup.
		if(changeID == null || changeID.getObjectID() == 0){
			throw new CMAppException(292, PCMessagesI18N.APDM_INVALID_PARAM);
		}
		
		int chgClass = changeID.getObjClass();
		int result = 0;
		
		// Looked up for every class, including classes that end up returning 0.
		CMObjectID latestChange = getLatestReleasedChange(context, itemID, true);
		
		if (chgClass == 6000 || chgClass == 1450 || chgClass == 2000002575)
		{
			if (!latestChange.equals(changeID))
			{
				result = 1;
			}
			else
			{
				// Passes false, while the latest released change above is looked up with true.
				String rev = getLatestRevNumber(context, itemID, false);
				if (hasItemRevSCODevSSECRAfterChange(context, itemID, changeID, rev))
				{
					result = 4;
				}
			}
		}
		else if (chgClass == 11907)
		{
			// Class 11907 gets a flag only when both conditions hold; the latest released change
			// never gets one.
			if (!latestChange.equals(changeID) && hasRedlines(context, itemID, changeID))
			{
				result = 3;
			}
		}
			
		return result;
	}

    @Override
	public CMObjectID getLatestReleasedChangeForSiteRev(IClientContext context, CMObjectID itemID, String rev, int site)
    	throws CMAppException {
    	return m_itemRev.getLatestChangeForSiteRev(context, itemID, rev, site);
    }

	@Override
	public CMObjectID getECOForRev(IClientContext context, CMObjectID itemID, String rev) throws CMAppException {
		return m_itemRev.getECOForRev(context, itemID, rev);
	}

	@Override
	public CMObjectID getLatestECOMCOForRev(IClientContext context, CMObjectID itemID, String rev) throws CMAppException {
		return m_itemRev.getLatestECOMCOForRev(context, itemID, rev);
	}

}
