package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.security.SystemAccountMgr;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.pc.cmserver.attachment.AttachmentUtil;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BasePendRow;
import com.jalvono.pc.cmserver.base.BaseRedlineRow;
import com.jalvono.pc.cmserver.base.BaseRevRow;
import com.jalvono.pc.cmserver.base.BaseRevService;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceUtils;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.RedlineServiceTable;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestRowActive;
import com.jalvono.pc.cmserver.site.ISiteService;
import com.jalvono.pc.common.BatchGetTableResult;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.RevInfo;
import com.jalvono.util.StringArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Item service: sends row validation to per-table helpers and resolves an item's revisions,
 * changes and site lists.
 */
public class ItemService extends BaseRevService
    implements IItemService
{
	private ItemServiceRow          		m_itemRow            = new ItemServiceRow();
	private ItemServicePSR          		m_itemPSR            = new ItemServicePSR();
	private ItemServiceQCR          		m_itemQCR            = new ItemServiceQCR();
    private ItemServicePend         		m_itemPend;
    private ItemServiceRev          		m_itemRev;
    private ItemServiceBom          		m_itemBom            = new ItemServiceBom();
    private ItemServiceWhere        		m_itemWhere;
    private ItemServiceMfr          		m_itemMfr;
    private ItemServiceSite         		m_itemSite;
    private ItemServiceSubstance    		m_itemSubstance;
    private ItemServiceCompliance   		m_itemCompliance;
    private ItemServiceASL          		m_itemASL;
    private ItemServiceReleasedComposition	m_itemReleasedComposition;
	
	//implements IItemService
	@Override
	public CMObjectID[] getAllChanges(IClientContext context, CMObjectID itemID) throws CMAppException
	{
		//get pending info.
    	ArrayList result = new ArrayList();
    	// Pending changes come first, then released ones. The same change can appear twice.
    	IBaseServerTable bTable = m_itemPend.loadCachedTable(context, itemID);
    	Iterator iter1 = bTable.getIterator();
    	while( iter1.hasNext() )
    	{
    		BaseRow row = (BaseRow)iter1.next();
    		result.add(row.getRelatedCMObjID());
    	}
    	
    	bTable = m_itemRev.loadCachedTable(context, itemID);
    	Iterator iter2 = bTable.getIterator();
    	while( iter2.hasNext() )
    	{
    		BaseRow row = (BaseRow)iter2.next();
    		result.add(row.getRelatedCMObjID());
    	}
    	return (CMObjectID[])(CMObjectID[])result.toArray( new CMObjectID[result.size()]);
	}
		
	public ArrayList<RevInfo> getAllECOs(IClientContext context, CMObjectID itemID, boolean includeReleased, boolean includePending) throws CMAppException
	{
		//get pending info.
    	ArrayList<RevInfo> result = new ArrayList<RevInfo>();
    	// Pending entries come before released ones in the result.
    	if( includePending )
    	{
	    	IBaseServerTable bTable = m_itemPend.loadCachedTable(context, itemID);
	    	Iterator iter1 = bTable.getIterator();
	    	while( iter1.hasNext() )
	    	{
	    		BaseRow row = (BaseRow)iter1.next();
	    		CMObjectKey changeKey = row.getChangeKey();
	    		CMObjectID objID = row.getRelatedCMObjID();
	    		String revNumber = "";
	    		// Pending rows whose related object is class 0 take the first value of list 4929
	    		// as rev. Rows whose change is class 6000 read att 1149. All other rows are left
	    		// out.
	    		if( objID.getObjClass() == 0 )
	    		{
	    			revNumber = ADictionary.getList(4929).getListItemValueByID(0);
	    		}
	    		else if( changeKey.getObjClass() == 6000 )
	    		{
	    			revNumber = row.getValueByAtt(1149);
	    		}
	    		else
	    		{
	    			continue;
	    		}
	    		String changeNumber = row.getValueByAtt(1026);
	    		RevInfo rev = new RevInfo( objID, revNumber);
	        	rev.setPending();
	        	rev.setChangeNumber(changeNumber);
	        	result.add(rev);
	    	}
    	}
    	if( includeReleased )
    	{
    		IBaseServerTable bTable = m_itemRev.loadCachedTable(context, itemID);
	    	Iterator iter = bTable.getIterator();
	    	while( iter.hasNext() )
	    	{
	    		BaseRow row = (BaseRow)iter.next();
	    		CMObjectKey changeKey = row.getChangeKey();
	    		CMObjectID objID = row.getRelatedCMObjID();
	    		String revNumber = row.getValueByAtt(1006);
	    		String changeNumber = row.getValueByAtt(1033);
	    		// Only released rows from class-6000 changes are reported.
	    		if( changeKey.getObjClass() != 6000 )
	    		{
	    			continue;
	    		}
	    		RevInfo rev = new RevInfo( objID, revNumber);
	        	rev.setChangeNumber(changeNumber);
	        	rev.setReleased();
	        	result.add(rev);
	    	}
    	}
    	return result;
	}
    
    //return ChangeKey
    @Override
	public CMObjectKey getChangeBasedOnRev(IClientContext context, CMObjectID itemID, String rev) throws CMAppException
	{
    	// Pending changes are searched before released revisions, so a rev present in both
    	// resolves to the pending change. Matching ignores case, and rows with no plain rev are
    	// skipped. Any exception gives null, the same as not found.
    	try
    	{
	    	if( rev == null )
	    	{
	    		return null;
	    	}
	    	// The introductory revision maps to the key (0,0) instead of to a row.
	    	if( rev.equalsIgnoreCase( AttachmentUtil.getIntroductory()) )
	    	{
	    		return new CMObjectKey(0,0);
	    	}
	    	//get pending info.
	    	IBaseServerTable bTable = m_itemPend.loadCachedTable(context, itemID);
	    	Iterator iter1 = bTable.getIterator();
	    	while( iter1.hasNext() )
	    	{
	    		BasePendRow row = (BasePendRow)iter1.next();
	    		if( row.getPlainRev() == null )
	    		{
	    			continue;
	    		}
	    		if( row.getPlainRev().compareToIgnoreCase(rev) == 0 )
		    	{
	    			return row.getChangeKey();
		    	}
	    	}
	    	bTable = m_itemRev.loadCachedTable(context, itemID);
	    	Iterator iter2 = bTable.getIterator();
	    	while( iter2.hasNext() )
	    	{
	    		BaseRevRow row = (BaseRevRow)iter2.next();
	    		if( row.getPlainRev() == null )
	    		{
	    			continue;
	    		}
	    		if( row.getPlainRev().compareToIgnoreCase(rev) == 0 )
		    	{
	    			return row.getChangeKey();
		    	}
	    	}
	    	return null;
    	}
    	catch( Exception e )
    	{
    		return null;
    	}
	}
	
	@Override
	public BatchGetTableResult batchLoadMfrTable( IClientContext hContext, int[] objectIDs,
	                                                          int[] classIDs, int[] attIDs,
	                                                          int[] prefStatus, int[] mfrPartLCP,
	                                                          int[] sites, CMWarning warningMask )
	    throws CMAppException
	{
		BatchGetTableResult  batchTable = new BatchGetTableResult();
        // Ids go to the DAO in chunks of 500, and every call fills the same result. With 1234 ids,
        // breaks = 2, so chunks 0–499 and 500–999 are sent, then a final call carries the last
        // 234.
        int                   BATCH_SIZE = 500;
        int                   breaks = objectIDs.length / BATCH_SIZE;

        for(int i = 0 ; i < breaks ; i++)
        {
            int[] tmp = new int[BATCH_SIZE];
            
            System.arraycopy(objectIDs, i * BATCH_SIZE, tmp, 0, BATCH_SIZE);
            
            ItemMfrDAO.getInstance().batchLoadMfrTable( batchTable, 
 	                                								hContext, tmp, classIDs, attIDs, 
 	                                								prefStatus, mfrPartLCP, sites, warningMask);
        }
        
        int[] tmp;
        
        // When breaks > 0 the remainder can be empty (exactly 1000 ids gives a zero-length array),
        // and the DAO is still called once with it. With fewer than 500 ids, including none, the
        // whole array goes in that one call.
        if(breaks > 0 )
        {
            tmp = new int[objectIDs.length - (breaks * BATCH_SIZE)];
            System.arraycopy(objectIDs, (breaks * BATCH_SIZE), tmp, 0, tmp.length);
        }
        else
        {
            tmp = objectIDs;
        }
        ItemMfrDAO.getInstance().batchLoadMfrTable( batchTable, 
															hContext, tmp, classIDs, attIDs, 
															prefStatus, mfrPartLCP, sites, warningMask);
        
        return batchTable;
    }
	
	@Override
	public boolean hasPSRs(IClientContext hContext, CMObjectID itemId, int psrID, boolean excludeClosedPSR)
            throws CMAppException
	{
		return m_itemPSR.hasPSRs(hContext, itemId, psrID, excludeClosedPSR);
	}
	
	@Override
	public boolean hasQCRs(IClientContext hContext, CMObjectID itemId, int qcrID)
            throws CMAppException
	{
		return m_itemQCR.hasQCRs(hContext, itemId, qcrID);
	}
	
	/**
     * Checks site specific BOM rule. Throws if the child's subclass is site specific.
     */
	@Override
	public void checkSiteSpecificBomRuleForChild( IClientContext hContext, CMObjectID id, CMObjectID child)
    throws CMAppException
	{		
		// A child with subclass 0 is not checked.
		if( child.getSubClass() == 0 )
		{
			return;
		}
		
		String childClass = AgAdminData.getSubClassString(hContext, child.getSubClass());
		String parentClass = AgAdminData.getSubClassString(hContext, id.getSubClass());
		int siteSpecificBom = ADictionary.getInstance().getNodeByID(child.getSubClass()).getPropIntValue(
                            400 );
		// The child is rejected when its subclass has property 400 equal to 2. Both class names
		// are used only for the message.
		if( siteSpecificBom == 2 )
		{
			throw new CMAppException(587,
			                         PCMessagesI18N.APDM_ITEMSUBCLASS_SITESPECIFIC_BOMERROR,
			                         parentClass, getNumber(hContext,id), getNumber(hContext,child), childClass);
		}

    }

	/**
     * Checks whether an item has site specific parent.
     * Returns the id of parent if it is site specific else return null.
     *
     * @param hContext    context
     * @param id          item should not be null
     */
	@Override
	public CMObjectID siteParentExists( IClientContext hContext, CMObjectID id )
            throws CMAppException
    {
    	if( !m_itemSite.isLicensed() )
        {
            return null;
        }
        Iterator iter = m_itemWhere.loadCachedTable(hContext, id).getIterator();
        while( iter.hasNext() )
        {
            BaseRow row = (BaseRow)iter.next();
            // The first where-used row with a nonzero site ID wins. Without a site license, null
            // is always returned.
            if( row.getSiteID() != 0 )
            {
            	return row.getRelatedCMObjID();
            }
        }
        return null;
    }
    
    /************** implement IItemService ******************/
    //get site effective date from last change for specified rev
    @Override
	public Date getLatestEffectiveDate(IClientContext hContext, CMObjectID id, CMObjectID changeID, int siteId, String rev)
            throws CMAppException
    {
    	// Only changes of class 11907 take the SCO path; all others use the base rule.
    	if( changeID.getObjClass() != 11907 )
    	{
    		return super.getLatestEffectiveDate(hContext, id, changeID, siteId, rev);
    	}
    	
    	return getLatestEffectiveDateJustForSCO(hContext, id, changeID, siteId, rev);
    }
    
    private Date getLatestEffectiveDateJustForSCO(IClientContext hContext, CMObjectID id, CMObjectID changeID, int siteId, String rev)
            throws CMAppException
    {
    	// A missing or empty rev is taken from the given change.
    	if( rev == null || rev.equals("") )
    	{
    		rev = getRevNumber( hContext, id, changeID );
    	}
    	
    	//get latest sco based on rev and siteId
    	CMObjectID latestChange = null;
    	// A change found by getLatestSCOForRev for this rev and site wins. Without one, the latest
    	// ECO/MCO for the rev is used, and that lookup takes no site.
    	CMObjectID latestSCO = getLatestSCOForRev(hContext, id, siteId, rev);
    	if( latestSCO == null )
        {
    		latestChange = getLatestEcoMcoForRev(hContext, id, rev);
        }
    	else
    	{
    		latestChange = latestSCO;
    	}
    	
    	Date lastDate = null;
        int tableID = 1;
        IBaseCache icache = ObjectAgent.getObjectCache(hContext, id.getKey());
        Iterator iter = icache.loadTable(hContext, tableID).getIterator();
        while( iter.hasNext() )
        {
            BaseRow row = (BaseRow)iter.next();
            // Rows with flag 11 set are ignored.
            if (row.isSet(11))
            {
                continue;
            }
            int rowSiteId = row.getSiteID();
            // The first row of the chosen change and site that has a non-null date ends the scan.
            // Matching rows without a date let the search go on.
            if( row.getObjID() == latestChange.getObjectID() && rowSiteId == siteId )
            {
                VOCellDate value = (VOCellDate)row.getCellValueByAtt(1076);
                lastDate = value == null ? null : value.getDate();
                if( lastDate != null )
                {
                	break;
                }
            }
        }
        return lastDate;
    }

    @Override
	public CMObjectID getLatestChangeForRev( IClientContext hContext, CMObjectID itemID,
                                             CMObjectID changeID, CMObjectID siteID )
            throws CMAppException
    {
        return m_itemRev.getLatestChangeForRev( hContext, itemID, changeID, siteID );
    }
    
    @Override
	public CMObjectID getLatestEcoMcoForRev(IClientContext context, CMObjectID item, String rev)
            throws CMAppException
    {
    	return m_itemRev.getLatestEcoMcoForRev(context, item, rev);
    }
    
    /**
     * Adds the enabled sites shared by the item and the logged-in user to the site drop-down list.
     */
    @Override
	protected void getSiteDropDownList(IClientContext hContext, CMObjectID id, StringArray siteNames, ArrayList siteIDs)
            throws CMAppException
    {
    	super.getSiteDropDownList( hContext, id, siteNames, siteIDs );
       // Site entries are appended after whatever the base method added. Only enabled sites are
       // added, each keyed with class 11760.
       if( !m_itemSite.isLicensed() )
       {
    	   return;
       }
        
       int [] sites = getItemUserIntersectSites(hContext, id).toArray();
       ISiteService siteSvc = ISiteService.INSTANCE;
       int leng = (sites == null ? 0 : sites.length );
       for (int i=0; i<leng; i++)
       {
    	   int site = sites[i];
    	   if (siteSvc.isSiteEnabled(hContext, site) )
    	   {
    		   siteIDs.add( new CMObjectKey(11760, site));
    		   siteNames.add( siteSvc.getSiteName(hContext, site) );
    	   }
       }
    }
    
    /**
     * Adds the enabled sites shared by each item and the logged-in user to the item's site drop-down list.
     */
    @Override
	protected void getSiteDropDownList(IClientContext hContext, List objIds, Map siteNamesMap, Map siteIDsMap)
            throws CMAppException
    {
    	super.getSiteDropDownList( hContext, objIds, siteNamesMap, siteIDsMap );
    	if( !m_itemSite.isLicensed() )
        {
     	   return;
        }

        Map itemUserIntersectSites = getItemUserIntersectSites(hContext, objIds);
        
        // Every distinct site across all items is collected, so names come from a single
        // getSiteNames call.
        IntArray allUniqueSites = new IntArray(10);
        
        for (Iterator iter = itemUserIntersectSites.values().iterator(); iter.hasNext(); )
        {
        	allUniqueSites.appendUnique(( IntArray )iter.next());
        }
        
        ISiteService siteSvc = ISiteService.INSTANCE;
        Map siteId2Names = siteSvc.getSiteNames(hContext, allUniqueSites.toArray() );
        for(Iterator iter = objIds.iterator(); iter.hasNext(); )
        {
	        CMObjectID itemID = (CMObjectID) iter.next();
	        
	        IntArray sites =( IntArray) itemUserIntersectSites.get(itemID);
	        
	        int leng = (sites == null ? 0 : sites.size() );
	        
	        StringArray siteNames = (StringArray)siteNamesMap.get(itemID);
	        // Both maps must already hold a list for every item that has intersect sites; a
	        // missing entry throws here.
	        List siteIDs = (List)siteIDsMap.get(itemID);
	        
	        for (int i=0; i<leng; i++)
	        {
	     	   int site = sites.get(i);
	     	   if (siteSvc.isSiteEnabled(hContext, site) )
	     	   {
	     		   siteIDs.add( new CMObjectKey(11760, site));
	     		   siteNames.add( (String)siteId2Names.get(new Integer(site)));
	     	   }
	        }
        }
    }
    
    /**
     * retrieve available Site listing.
     *
     * @param hContext <code>IClientContext</code>
     *        id, item date.
     *
     * @return availableSites <code>IDName[]</code>
     */
	public IDName[] getSiteListForAML(IClientContext hContext, CMObjectID id)
            throws CMAppException
    {
        // Without a site license the result is null, not an empty array.
        if( !m_itemSite.isLicensed() )
        {
            return null;
        }
        StringArray siteNames = new StringArray();
        ArrayList siteIDs = new ArrayList();
        getSiteDropDownList(hContext, id, siteNames, siteIDs);
        //filter site to show only the site where Item has manufacturer part assigned.
        int leng = ( siteNames == null ? 0 : siteNames.size() );
        ArrayList siteIDNames = new ArrayList();
        IBaseServerTable itemSiteTable = m_itemSite.loadCachedTable(hContext, id);
        for (int i=0; i<leng; i++)
        {
        	CMObjectKey siteKey = (CMObjectKey)siteIDs.get(i);
        	// Entries with a negative object id are skipped. siteIDs and siteNames are read by the
        	// same index, so the two lists must stay parallel.
        	if( siteKey.getObjID() < 0 )
        	{
        		continue;
        	}
        	CMObjectID siteID = new CMObjectID( siteKey );
            if( m_itemMfr.canBeSiteAML(hContext, id, itemSiteTable, siteID ) )
            {
	     	   	siteIDNames.add( new IDName( ((CMObjectKey)siteIDs.get(i)).getObjID(), siteNames.get(i)));
            }
        }
        return (IDName[])siteIDNames.toArray( new IDName[0] );
    }
    
    /**
     * Get a Map of sites which is from logged-in user's global default sites and Item's sites association table.
     */
    private Map getItemUserIntersectSites(IClientContext hContext, List objIds) throws CMAppException
    {
    	// The result is keyed by the caller's CMObjectIDs, while the DAO map is keyed by Integer
    	// object id.
    	Map resultMap = new HashMap( objIds.size() );
    	
    	int userID = hContext.getUserID();
    	boolean isSysAccountUser = false;
    	SystemAccountMgr mgr = SystemAccountMgr.getInstance();
    	if( mgr.getUserID(2) == userID)
    	{
    		isSysAccountUser = true;
    	}
    	
    	//Get all user available sites for login user.
        IBaseUserService usvc = (IBaseUserService)ServiceLookup.getService(11595);

        CMObjectID userID0 = new CMObjectID(11605,userID);       
        int [] userSites = usvc.getSiteIDsByUser(hContext, userID0);
        
        // Without user sites, every item is left out of the result.
        if( userSites == null || userSites.length == 0 )
        {
        	return resultMap;
        }
        
        Map item2SitesMap = ItemSiteDAO.getInstance().getItemSites(BaseServiceUtils.getObjectKeys( objIds ) );
        
        if( item2SitesMap.isEmpty() )
        {
        	return resultMap;
        }
        
    	for(Iterator iter = objIds.iterator(); iter.hasNext(); )
        {
	        CMObjectID itemKey = (CMObjectID) iter.next();
	        Integer itemID = new Integer(itemKey.getObjectID());
	        IntArray itemSites = (IntArray)item2SitesMap.get(itemID);
	        // Items with no sites get no entry, and neither does any item when the user is the one
	        // from SystemAccountMgr getUserID(2). Callers then find null for those items. The
	        // single-item overload instead gives that user all of the item's sites.
	        if( isSysAccountUser || itemSites == null || itemSites.isEmpty() )
	        {
	        	continue;
	        }
	        else
	        {
	        	resultMap.put( itemKey, getItemUserIntersectSites( userSites, itemSites.toArray() ));
	        }
        }
        
    	return resultMap;
    }
    
    private IntArray getItemUserIntersectSites( IClientContext hContext, CMObjectID itemID ) 
        throws CMAppException
    {
    	IntArray resultArray = new IntArray();
    	int userID = hContext.getUserID();
    	SystemAccountMgr mgr = SystemAccountMgr.getInstance();
    	// For this user, every site associated with the item is returned, without filtering by
    	// user sites.
    	if( mgr.getUserID(2) == userID)
    	{
    		return new IntArray( getItemSitesAssoc(hContext, itemID) );
    	}
    	
    	int[] allItemSites = getItemSitesAssoc(hContext, itemID);
    	if( allItemSites == null || allItemSites.length == 0 )
    	{
    		return resultArray;
    	}
    	
    	//Get all user available sites for login user.
    	IBaseUserService usvc = (IBaseUserService)ServiceLookup.getService(11595);
    	CMObjectID userID0 = new CMObjectID(11605,userID);
    	
    	int [] userSites = usvc.getSiteIDsByUser(hContext, userID0);
    	if( userSites == null || userSites.length == 0 )
    	{
    		return resultArray;
    	}
    	
    	// The result follows the order of userSites. The break stops after the first match, so a
    	// site repeated in allItemSites is added only once.
    	for( int i=0; i<userSites.length; i++ )
    	{
    		for( int j=0; j<allItemSites.length; j++ )
    		{
    			if( userSites[i] == allItemSites[j] )
    			{
    				resultArray.add( userSites[i] );
    				break;
    			}
    		}
    	}
    	return resultArray;
    }
    
    private IntArray getItemUserIntersectSites( int[] userSites, int[] allItemSites )
    	throws CMAppException
    {
    	IntArray resultArray = new IntArray();
    	if( allItemSites == null || allItemSites.length == 0 )
    	{
    		return resultArray;
    	}
    	
    	if( userSites == null || userSites.length == 0 )
    	{
    		return resultArray;
    	}
    	
    	for( int i=0; i<userSites.length; i++ )
    	{
    		for( int j=0; j<allItemSites.length; j++ )
    		{
    			if( userSites[i] == allItemSites[j] )
    			{
    				resultArray.add( userSites[i] );
    				break;
    			}
    		}
    	}
    	return resultArray;
    }
	
	@Override
	protected int getDefaultSite(IClientContext hContext, CMObjectID id)
    throws CMAppException
	{
        int[] sites = getItemSitesAssoc( hContext, id );
        
        //get user profile default site
        IBaseUserService service = (IBaseUserService)ServiceLookup.getService(11595);                
        int defaultSite=service.getUserProfile(hContext, hContext.getUserID()).getDefaultSite();
        
        //if the default user site is not associated with the item's sites, fall back to -8
        if (!AgileUtil.contains(defaultSite, sites))
        {
        	defaultSite=-8;        	
        }
        return defaultSite;
	}
	
	@Override
	protected void rowValidation(IClientContext hContext, CMObjectID objID, BaseRow row,
        RequestRow request)
        throws CMAppException
    {
        // first do my tables validation
		int pid = request.getPID();
        // these processes are not validated
        if( pid == 55 ||
            pid == 102 )
        {
            // Processes 55 and 102 skip all validation, including the base one.
            return;
        }
        
        int tableID = request.getTableID();
        // Table-specific checks run before the base validation. Tables not listed get only the
        // base one.
        switch (tableID)
        {
        case -4:
        case 20:
        	m_itemSubstance.rowValidation(hContext, objID, row, request);
            break;
        case 0:
            m_itemRow.rowValidation(hContext, objID, row, request);
            break;
        case 3:
        case 6:
        case 8:
        case 26:
        	m_itemBom.rowValidation(hContext, objID, row, request);
            break;
        case 9:
        case 10:
            m_itemMfr.rowValidation( hContext, objID, row, request );
            break;
        case 18:
            m_itemCompliance.rowValidation( hContext, objID, row, request );
            break;
        case 19:
            m_itemASL.rowValidation( hContext, objID, row, request );
            break;
        case 21:        	
            m_itemReleasedComposition.rowValidation( hContext, objID, row, request );
            break;            
        }
        
        super.rowValidation( hContext, objID, row, request );
    }
	
	@Override
	public void deleteSiteBomAml( IClientContext hContext, CMObjectID objID, CMObjectID siteID, boolean bBom )
        throws CMAppException
    {
        // bBom selects the BOM table; otherwise the manufacturer table is used.
        RedlineServiceTable redTable = bBom ? m_itemBom :
                                                    m_itemMfr;

        IBaseServerTable redCacheTable  = redTable.loadCachedTable(hContext, objID);
        
        Iterator iter = redCacheTable.getIterator();
        
        int    siteId = siteID.getObjectID();

        // Matching rows are gathered first and deleted afterwards, so deleteSaveRow never runs
        // while the cached table is being iterated.
        ArrayList rows = new ArrayList();
        
        while(iter.hasNext())
        {
            BaseRedlineRow row = (BaseRedlineRow) iter.next();
            
            if(row.getSiteID() == siteId)
            {
                rows.add(row);
            }
        }
        
        if(rows.size() == 0)
        {
            return;
        }
        
        Iterator iter2 = rows.iterator();
        
        int tableId = redTable.getTableID();
        
        while(iter2.hasNext())
        {
            BaseRedlineRow row = (BaseRedlineRow) iter2.next();
            
            int rowId = row.getID();
            
            // Each delete is filed against the change that owns the row, on the given site.
            CMObjectID changeID = new CMObjectID(row.getChangeClass(), row.getChangeObjID());
            
            RequestRowActive request = new RequestRowActive(tableId,null, rowId,changeID,siteID);

            redTable.deleteSaveRow(hContext, objID, request, (TransactionInfo)hContext.getTransactionInfo());
        }
    }
	
}
