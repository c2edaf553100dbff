/*
 * Holds every setting a server-side table load needs: table ID, paging window, warning mask,
 * change, site and folder IDs, filters, sorting and many table-specific flags. Most constructors
 * just store the values they are given. The LoadTableParam constructor first copies the settings
 * common to all params, then checks the param's runtime subclass and, for item params, the base
 * class of the target object, resolving change and site IDs through service lookups. The copy
 * constructor carries over only part of the state, by reference. The rest is plain getters and
 * setters with no validation or synchronization.
 */
package com.jalvono.pc.cmserver.request;

import com.jalvono.admin.client.value.IRequest;
import com.jalvono.apibean.common.AgileDateFormat;
import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.common.client.sandbox.IBaseSQLExpr;
import com.jalvono.common.client.value.AILoadTableParam;
import com.jalvono.common.client.value.ActivityLoadTableParam;
import com.jalvono.common.client.value.BomLoadTableParam;
import com.jalvono.common.client.value.DesignRelationshipLoadTableParam;
import com.jalvono.common.client.value.DiscussionLoadTableParam;
import com.jalvono.common.client.value.FileLoadTableParam;
import com.jalvono.common.client.value.FilterCriteriaInfo;
import com.jalvono.common.client.value.FilterLoadTableParam;
import com.jalvono.common.client.value.ItemLoadTableParam;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.PriceLineLoadTableParam;
import com.jalvono.common.client.value.SourcingLoadTableParam;
import com.jalvono.common.client.value.StructureLoadTableParam;
import com.jalvono.common.client.value.SubstanceLoadTableParam;
import com.jalvono.common.client.value.WorkflowLoadTableParam;
import com.jalvono.common.util.Filter;
import com.jalvono.common.util.PriceFilter;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.IBaseRevService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public class RequestLoadTable implements IRequest
{
	
	
	/************************************************************************
	 * Public constructors.
	 ************************************************************************/

	public RequestLoadTable( int tableID, CMWarning warningMask, int startAt, int range, int options )
	{
		// Fields not passed here keep their declared defaults, so change, site and folder IDs stay
		// null and the design version stays -1.
		m_tableID = tableID;
		m_warningMask = warningMask;
		m_startAt = startAt;
		m_range = range;
		m_options = options;
	}

	public RequestLoadTable( int tableID, CMWarning warningMask, 
	                         int startAt, int range, CMObjectID changeID, CMObjectID siteID,
	                         int options )
	{
		m_tableID = tableID;
		m_warningMask = warningMask;
		m_startAt = startAt;
		m_range = range;
		m_changeID = changeID;
		m_siteID = siteID;
		m_options = options;
	}

	    public RequestLoadTable( int tableID, CMWarning warningMask,
	                             int startAt, int range, CMObjectID changeID, CMObjectID siteID, int[] objIds, int options )
	    {
	        // Same as the seven-argument form plus option IDs; the array reference is stored as
	        // given, so later changes by the caller show through.
	        m_tableID = tableID;
	        m_warningMask = warningMask;
	        m_startAt = startAt;
	        m_range = range;
	        m_changeID = changeID;
	        m_siteID = siteID;
	        m_options = options;
	        m_optionIDs = objIds;
	    }   
	    
	public RequestLoadTable ( int tableId, CMWarning warningMask, long filterId, IBaseSQLExpr viewFilter )
	{
		m_tableID = tableId;
		m_warningMask = warningMask;
	}

	public RequestLoadTable ( int tableId, CMWarning warningMask, Filter filter)
	{
		m_tableID = tableId;
		m_warningMask = warningMask;
		m_filter  = filter;
	}
	public RequestLoadTable ( int tableId, CMWarning warningMask, Filter filter, int sortingAttrID, int sortingFlag)
	{
		m_tableID = tableId;
		m_warningMask = warningMask;
		// Paging fields are not set here, so start and range stay 0 unless set later.
		m_sortingFlag = sortingFlag;
		m_sortingAttrID = sortingAttrID;
		m_filter  = filter;
	}

	public RequestLoadTable ( int tableId, CMWarning warningMask, int changeType, Date fromDate )
	{
		m_tableID = tableId;
		m_warningMask = warningMask;
	}

	public RequestLoadTable ( int tableId, CMWarning warningMask, int startAt, int range,
							  IBaseSQLExpr priceFilter, boolean normalizedCurrency, IBaseQueryIterator queryIter)
	{
		m_tableID = tableId;
		m_warningMask = warningMask;
		m_startAt = startAt;
		m_range = range;
		m_normalizedCurrency = normalizedCurrency;
		m_queryIter = queryIter;
	}
	public RequestLoadTable ( int tableId, CMWarning warningMask, int startAt, int range,
							  boolean normalizedCurrency, PriceFilter priceFilter, IBaseQueryIterator queryIter)
	{
		m_tableID = tableId;
		m_warningMask = warningMask;
		m_startAt = startAt;
		m_range = range;
		m_priceFilter = priceFilter;
		m_normalizedCurrency = normalizedCurrency;
		m_queryIter = queryIter;
	}


	public RequestLoadTable ( int tableId, CMWarning warningMask, int startAt, int range,
							  boolean normalizedCurrency, PriceFilter priceFilter, IBaseQueryIterator queryIter, int option)
	{
		// Identical to the preceding constructor except that it also stores the load options.
		m_tableID = tableId;
		m_warningMask = warningMask;
		m_startAt = startAt;
		m_range = range;
		m_priceFilter = priceFilter;
		m_normalizedCurrency = normalizedCurrency;
		m_queryIter = queryIter;
		m_options = option;
	}

	/**
	 * Initializes the request from a load-table parameter, picking up the
	 * settings specific to each LoadTableParam subclass.
	 */
	public RequestLoadTable( IClientContext ctx, CMObjectKey objKey,
	                         int tableID, CMWarning warningMask, LoadTableParam param )
	    throws CMAppException
	{
	    // Every param contributes these common settings first; the subclass branches below may
	    // overwrite some of them, e.g. m_options for workflow and AI params and m_filter for
	    // filter params.
	    m_tableID = tableID;
	    m_warningMask = warningMask;
	    m_startAt = param.getStart();
	    m_range = param.getRange();
	    m_options = param.getOptions();
	    m_blockSize = param.getScanRange();
	    m_bRequestFlex = param.getRequestFlex();
	    m_filteringCriteria = param.getFilteringCriteria();
	    m_filteringParams = param.getFilteringParams();
	    m_dateFormats = param.getAgileDateFormats();
	    m_filterInfo = param.getFilterCriteriaInfo();
	    m_columns = param.getColumns();
	    m_sortAtts = param.getSortAtts();
	    m_sortDirs = param.getSortDirs();
	    m_viewId = param.getViewId();
	    m_filter = param.getFilterObject();
	    // Exact class comparison: only a plain LoadTableParam stops here, while any subclass, even
	    // one that adds nothing, goes on to the type checks below.
	    if (param.getClass() == LoadTableParam.class)
	        return ;

	    // The branches form one else-if chain, so only the first matching type is applied; an item
	    // param never reaches the workflow, sourcing or other branches below, even if it also
	    // matches them.
	    if (param instanceof ItemLoadTableParam)
	    {
	    	m_queryIter = ((ItemLoadTableParam)param).getQueryIterator();
	    	m_thumbnailView = ((ItemLoadTableParam)param).isThumbnailView();
	    	// BOM price filter and currency flag are read whatever the object's base class, unlike
	    	// the BOM level settings read only in the 901 case.
	    	if(param instanceof BomLoadTableParam){
	    		m_priceFilter = ((BomLoadTableParam)param).getPriceFilter();
	    		m_normalizedCurrency = ((BomLoadTableParam)param).isNormalizeCurrency();
	    	}
	        if (param instanceof SubstanceLoadTableParam)
	        {
	        	m_compositionID = ((SubstanceLoadTableParam) param).getCompositionID();
	        	m_subs_parentID = ((SubstanceLoadTableParam) param).getSubsParentID();
	        	m_subs_parentClass = ((SubstanceLoadTableParam) param).getSubsParentClass();
	        	m_subs_parentChange = ((SubstanceLoadTableParam) param).getSubsParentChange();

	        	// Besides storing the composition ID, this pushes it into the caller's client
	        	// context, so building the request changes ctx.
	        	ctx.setSubsParentRowId(m_compositionID);
	        }

	        if (param instanceof DesignRelationshipLoadTableParam)
	        {
	        	m_design_version =  ((DesignRelationshipLoadTableParam)param).getVersion();
	        }

	        // From here the IDs depend on the base class of the object being loaded rather than on
	        // the param type; base classes not listed leave change and site IDs null.
	        int baseClassID = AgAdminData.getBaseClassID( objKey.getObjClass() );
	        switch (baseClassID) {

			case 901:{
					IBaseRevService	itemService = (IBaseRevService)ServiceLookup.getService(901);

					ItemLoadTableParam itemparam = (ItemLoadTableParam) param;
					// The service returns the resolved IDs as an array, change revision at index 0
					// and site at index 1; the cast to ItemLoadTableParam holds because this
					// switch sits inside the item-param branch.
					CMObjectID[] ids = itemService.findSiteRevIDs(ctx, CMObjectID.createCMObjectID(objKey), CMObjectID.createCMObjectID(itemparam.getChangeKey()), CMObjectID.createCMObjectID(itemparam.getSiteKey()));

					m_changeID = ids[0];
					m_siteID = ids[1];
					m_bypassSiteIntersectionCheck = itemparam.getBypassSiteIntersectionCheck();

					// Level, option IDs and from-top flag are taken only for this base class, so a
					// BOM param for any other base class keeps level 0, null option IDs and false.
					if (param instanceof BomLoadTableParam){
						m_level = ((BomLoadTableParam) param).getLevel();
						m_optionIDs = ((BomLoadTableParam) param).getOptionIds();
						m_bFromTop = ((BomLoadTableParam) param).getFromTop();
					}
					break;
				}
	        case 5:
	            // Only table 0 of this base class reads the change key, and stores it as the
	            // folder ID rather than the change ID; a null change key leaves the folder ID
	            // null.
	            if (m_tableID == 0) {
	                ItemLoadTableParam shortcutQueryParam = (ItemLoadTableParam)param;
	                if (shortcutQueryParam.getChangeKey() != null)
	                    m_folderID = new CMObjectID(shortcutQueryParam.getChangeKey()) ;
	            }
	           break;
	        case 10309:
	        	ItemLoadTableParam priceparam = (ItemLoadTableParam) param;
	        	// The change key is resolved to a revision ID through BaseUtil, while the site ID
	        	// is a fixed value shared with the price-line branch below.
	        	m_changeID = BaseUtil.findRevID(ctx, objKey, priceparam.getChangeKey());
	        	m_siteID = new CMObjectID( 11760, -8 );
	        	break;
	        case 2000002893:
	           // The break sits inside this if, so for any other table ID control falls through to
	           // default and no IDs are set; e.g. table 12 leaves change and site null.
	           if (m_tableID == 10 ||
	            	   m_tableID == 11 ||
   				   		m_tableID == 14) {
	        	   ItemLoadTableParam mdoParam = (ItemLoadTableParam) param;
   				   m_changeID = new CMObjectID(mdoParam.getChangeKey());
   				   m_siteID = new CMObjectID(mdoParam.getSiteKey());
   				   break;
   			   }

	        default:
	        	break;
	        }

	    }
	    else if (param instanceof WorkflowLoadTableParam)
	    {
	    	WorkflowLoadTableParam wparam = (WorkflowLoadTableParam) param;
	    	// Replaces the options copied from getOptions with the param's view value.
	    	m_options = wparam.getView();
	    }
	    else if (param instanceof AILoadTableParam)
	    {
	    	AILoadTableParam aiparam = (AILoadTableParam) param;
	    	m_options = aiparam.getView();
	    }
	    else if (param instanceof SourcingLoadTableParam)
	    {
	    	SourcingLoadTableParam sourcingaram = (SourcingLoadTableParam) param;
	    	// Sourcing params supply the same price, iterator and currency settings as BOM params,
	    	// plus the skip-format flag read by isSkipFormatNestedTable.
	    	m_priceFilter = sourcingaram.getPriceFilter();
	    	m_queryIter = sourcingaram.getQueryIterator();
	    	m_normalizedCurrency = sourcingaram.isNormalizeCurrency();
	    	m_skipFormatNestedTable = sourcingaram.isSkipFormatNestedTable();
	    }
	    else if (param instanceof FilterLoadTableParam)
	    {
	    	FilterLoadTableParam filterparam = (FilterLoadTableParam)param;
	    	// Overwrites the filter object already taken from getFilterObject above.
	    	m_filter = filterparam.getFilter();
	    }
	    else if ( param instanceof PriceLineLoadTableParam ){
	    	PriceLineLoadTableParam plparam = ( PriceLineLoadTableParam)param;
	    	// Stores the currency used for normalization, then resolves change and site the same
	    	// way as base class 10309 in the item branch.
	    	m_normCurrencyID =  plparam.getNormalCurrencyID();

	        PriceLineLoadTableParam priceparam = (PriceLineLoadTableParam) param;
	    	m_changeID = BaseUtil.findRevID(ctx, objKey, priceparam.getChangeKey());
        	m_siteID = new CMObjectID( 11760, -8 );
	    }else if(param instanceof ActivityLoadTableParam){
	    	// The only place the constructor fills the expanded object IDs; other params leave
	    	// them null.
	    	m_expandedObjIDs =  ((ActivityLoadTableParam)param).getExpandedObjIds();
	    }else if(param instanceof DiscussionLoadTableParam){
	    	m_queryIter = ((DiscussionLoadTableParam)param).getQueryIterator();
	    }else if (param instanceof StructureLoadTableParam)
	    {
	    	// Thumbnail view is read from item, structure and file params; every other param type
	    	// leaves it false.
	    	m_thumbnailView = ((StructureLoadTableParam)param).isThumbnailView();
	    }else if (param instanceof FileLoadTableParam)
	    {
	    	m_thumbnailView = ((FileLoadTableParam)param).isThumbnailView();
	    }
	}

	/**
	 * Constructor for cloning from another request; it doesn't deep clone
	 * instances in the other request, just copies references.
	 */
	public RequestLoadTable( RequestLoadTable request )
	{
		// Only these fifteen fields are copied; the rest keep their declared defaults in the copy,
		// e.g. folder ID null, level 0, option IDs null, design version -1 and thumbnail view
		// false.
		m_tableID = request.m_tableID;
		m_startAt = request.m_startAt;
		m_range = request.m_range;
		m_warningMask = request.m_warningMask;
		m_changeID = request.m_changeID;
		m_siteID = request.m_siteID;
		m_options = request.m_options;
		m_normCurrencyID = request.m_normCurrencyID;
		m_blockSize = request.m_blockSize;
		m_normalizedCurrency = request.m_normalizedCurrency;
		m_queryIter = request.m_queryIter;
		m_sortingAttrID = request.m_sortingAttrID;
		m_sortingFlag = request.m_sortingFlag;
		m_filter = request.m_filter;
		m_priceFilter = request.m_priceFilter;
	}


	/************************************************************************
	 * Public methods.
	 ************************************************************************/

	public int getTableID()
	{
		return m_tableID;
	}

	/**
	 * Null unless set by a constructor, setChangeID or a param branch; the related-table subclass
	 * may overwrite it after construction.
	 */
	public CMObjectID getChangeID() { return m_changeID; }

	/**
	 * Only setFolderID or the param constructor's path for base class 5 and table 0 sets this.
	 */
	public CMObjectID getFolderID() { return m_folderID; }

	public CMObjectID getSiteID() { return m_siteID; }

	public int getStartAt()
	{
		return m_startAt;
	}

	public int getRange()
	{
		return m_range;
	}

    /**
     * Comes from the param's scan range, which may differ from the row range returned by getRange.
     */
    public int getBlockSize()
    {
        return m_blockSize;
    }

	public CMWarning getWarningMask()
	{
		return m_warningMask;
	}

	public void setTableID( int tableID )
	{
		m_tableID = tableID;
	}

	public void setChangeID( CMObjectID id )
	{
		m_changeID = id;
	}

	public void setFolderID( CMObjectID id ) { m_folderID = id ; }

	public void setSiteID( CMObjectID id )
	{
		m_siteID = id;
	}

	public void setStartAt( int startAt )
	{
		m_startAt = startAt;
	}

    public void setBlockSize( int blockSize )
    {
        m_blockSize = blockSize;
    }

	public void setRange( int range )
	{
		m_range = range;
	}

	public void setNormCurrencyID( int curID ){
		m_normCurrencyID = curID;
	}

	public int getNormCurrencyID(){
		return m_normCurrencyID;
	}

	public int getOptions()
	{
		return m_options;
	}

	public void setOptions( int options )
	{
		m_options = options;
	}

    /**
     * Returns 51 for every instance; the related-table subclass does not override it.
     */
    public int getPID() {
        return 51;
    }

    public Filter getFilter(){
    	return m_filter;
    }

    public void setFilter(Filter value){
    	m_filter = value;
    }
    
    public PriceFilter getPriceFilter(){
    	return m_priceFilter;
    }
    
    public void setPriceFilter(PriceFilter value){
    	m_priceFilter = value;
    }

    /**
     * True only when a BOM or sourcing param, a price constructor or the setter set it.
     */
    public boolean getNormalizedCurrency(){
    	return m_normalizedCurrency;
    }

    public boolean getForRedlines(){
    	return m_bForRedlines;
    }

    public void setForRedlines( boolean value ){
    	m_bForRedlines = value;
    }

    public void setNormalizedCurrency(boolean value){
    	m_normalizedCurrency = value;
    }

    public IBaseQueryIterator getQueryIteror(){
    	return m_queryIter;
    }

    public void setQueryIteror(IBaseQueryIterator value){
    	m_queryIter = value;
    }

    public int getSortingAttrID() {
		return m_sortingAttrID;
	}

	public void setSortingAttrID(int sortingAttrID) {
		this.m_sortingAttrID = sortingAttrID;
	}

	public int getSortingFlag() {
		return m_sortingFlag;
	}

	public void setSortingFlag(int sortingFlag) {
		this.m_sortingFlag = sortingFlag;
	}

	/**
	 * Filled by the eight-argument constructor, by a BOM param for base class 901, or by the
	 * setter; otherwise null.
	 */
	public int[] getOptionIds() {
		return m_optionIDs;
	}

	public void setOptionIds(int[] objIds) {
		this.m_optionIDs = objIds;
	}

    /**
     * Set only for BOM params on base class 901 or through the setter; 0 otherwise.
     */
    public int getLevel()
    {
        return m_level;
    }

    public void setLevel( int level )
    {
        m_level = level;
    }

    public void setRequestFlex(boolean requestFlex) {
    	m_bRequestFlex = requestFlex;
    }

    public boolean getRequestFlex() {
    	return m_bRequestFlex;
    }

    /**
     * These substance values are filled only from a SubstanceLoadTableParam; there is no setter
     * for the three parent values.
     */
    public int getCompositionID() { return m_compositionID; }

    public void setCompositionID(int cID) { m_compositionID = cID; }

    public int getSubsParentID() { return m_subs_parentID; }

    public int getSubsParentClass() {return m_subs_parentClass; }

    public int getSubsParentChange() {return m_subs_parentChange; }

    public boolean getLoadAML()
    {
    	return m_bLoadAML;
    }

    public void setLoadAML(boolean bLoadAML)
    {
    	m_bLoadAML = bLoadAML;
    }

    public void setTableFilter(int tableFilter)
    {
    	m_tableFilter = tableFilter;
    }

    public int getTableFilter()
    {
    	return m_tableFilter;
    }

    /**
     * Substitutes an empty string for null, so callers need no null check; the setter still stores
     * null as given.
     */
    public String getFilteringCriteria() { return m_filteringCriteria != null ? m_filteringCriteria : ""; }

    public void setFilteringCriteria(String filteringCriteria) { m_filteringCriteria = filteringCriteria; }

    public Object[] getFilteringParams() { return m_filteringParams; }

    public void setFilteringParams(Object[] filteringParams) { m_filteringParams = filteringParams; }

    public AgileDateFormat[] getDateFormats() { return m_dateFormats; }

    public void setDateFormats(AgileDateFormat[] dateFormats) { m_dateFormats = dateFormats; }

    public Collection getSortingParams() { return m_sortingParams; }

    public void setSortingParams(Collection sortingParams) { m_sortingParams = sortingParams; }

   	public void setFromTop( boolean bFromTop ){ m_bFromTop = bFromTop; }

	/**
	 * Set from a BOM param only when the object's base class is 901.
	 */
	public boolean getFromTop() { return m_bFromTop; }

    public void setBypassSiteIntersectionCheck( boolean byPass ) { m_bypassSiteIntersectionCheck = byPass; }

    /**
     * Defaults to false; the param constructor reads it only for base class 901.
     */
    public boolean getBypassSiteIntersectionCheck() { return m_bypassSiteIntersectionCheck; }

    public void setFilterCriteriaInfo(FilterCriteriaInfo fInfo) { m_filterInfo = fInfo; }

    public FilterCriteriaInfo getFilterCriteriaInfo() { return m_filterInfo; }


    public void setColumns( int[] columns) { m_columns = columns; }

    public int[] getColumns() { return m_columns; }

    public void setSortAtts( int[] sortAtts) { m_sortAtts = sortAtts; }

    public int[] getSortAtts() { return m_sortAtts; }

    public void setSortDirs( int[] sortDirs) { m_sortDirs = sortDirs; }

    public int[] getSortDirs() { return m_sortDirs; }

    public void setViewId( int viewId ) { m_viewId = viewId; }

    public int getViewId() { return m_viewId; }

    /**
     * Stays -1 unless a DesignRelationshipLoadTableParam supplied a version or the setter was
     * called.
     */
    public int getDesignVersion() { return m_design_version; }

    public void setDesignVersion( int m_design_version ) { this.m_design_version = m_design_version; }

    /**
     * No constructor sets the baseline date or root change ID; they are filled only through these
     * setters.
     */
    public void setBaselineDate(Date bDate) { baselineDate = bDate;}

    public Date getBaselineDate() { return baselineDate; }

    public void setRootChgID(CMObjectID id) { rootChgID = id; }

    public CMObjectID getRootChgID() { return rootChgID; }

    /**
     * Keys-only flag and key list are not touched by any constructor and start as false and null.
     */
    public boolean isLoadKeysOnly() {
        return m_loadKeysOnly;
    }
    public void setLoadKeysOnly(boolean loadKeysOnly) {
        m_loadKeysOnly = loadKeysOnly;
    }
    public List getKeys() {
        return m_keys;
    }
    public void setKeys(List keys) {
        this.m_keys = keys;
    }

    public void setIsBaseView(boolean isBaseView){
    	m_bBaseView = isBaseView;
    }

    /**
     * Not set by any constructor, so it reads false until setIsBaseView is called.
     */
    public boolean isBaseView(){
    	return m_bBaseView;
    }

    public List getInstanceHeader() {
        return m_instanceHeader;
    }

    public void setInstanceHeader(List headers) {
        this.m_instanceHeader = headers;
    }

    public List getEditInstanceHeader() {
        return this.m_editInstanceHeader;
    }

    public void setEditInstanceHeader(List headers) {
        this.m_editInstanceHeader = headers;
    }

	/*************************************************************************
	 * Private data fields.
	 *************************************************************************/

	private int					m_tableID;			// Table ID to load.
	private int					m_startAt;			// Starting row to start loading.
	private int					m_range;			// Maximum rows to load.
	private CMWarning			m_warningMask;		// Warning mask.
	private CMObjectID			m_changeID;			// for Change based tables
	private CMObjectID			m_siteID;			// For Site level table
	private CMObjectID			m_folderID;         //for folders load
	private int					m_options;			// Options for load.
	private int                 m_blockSize;        // Scan range taken from the load parameter
	private int 				m_normCurrencyID; 	// currency for normalize currency
	private boolean             m_normalizedCurrency;
	private IBaseQueryIterator 	m_queryIter;
	private int					m_sortingAttrID;
	private int 				m_sortingFlag;
	private Filter				m_filter;
	private PriceFilter			m_priceFilter;
	private boolean				m_bRequestFlex = false;
	private int[]               m_optionIDs; // for BOM options filter
	private int                 m_level;
	private int 				m_compositionID;
	private int 				m_subs_parentID;
	private int 				m_subs_parentClass;
	private int 				m_subs_parentChange;
	private boolean 			m_bLoadAML;       // true if aml is to be loaded
	private boolean				m_bFromTop;

    private int                 m_tableFilter;
    private boolean				m_bypassSiteIntersectionCheck = false;

    private int m_viewId;
    private String m_filteringCriteria = null;
    private Object[] m_filteringParams = null;
    private AgileDateFormat[] m_dateFormats = null;
    private Collection m_sortingParams = null;
    private FilterCriteriaInfo m_filterInfo;
    private int[] m_columns;
    private int[] m_sortAtts;
    private int[] m_sortDirs;
	private boolean 			m_bForRedlines = false;
    private int m_design_version = -1;

    private Date baselineDate = null ;
    private CMObjectID rootChgID = null ;

    private boolean m_loadKeysOnly = false;
    private List m_keys = null;
    private boolean m_bBaseView;

    // Headers of instances table
    private List m_instanceHeader = null;
    private List m_editInstanceHeader = null;

    /**
     * Starts at 0 and is changed only through setWhereUsedLevel; the copy constructor does not
     * carry it over.
     */
    private int whereUsedLevel = 0;

    public int getWhereUsedLevel() {
		return whereUsedLevel;
	}

	public void setWhereUsedLevel(int whereUsedLevel) {
		this.whereUsedLevel = whereUsedLevel;
	}
	
	/** Expanded object IDs for tables such as the Activities table. */
    private List m_expandedObjIDs;
    /** For only full-text Web UI. The top objectId base class ID.*/
    private int ftWUbaseClassId = -2;

    public void setExpandedObjIDs(List expandedObjIDs){
    	this.m_expandedObjIDs = expandedObjIDs;
    }

    public List getExpandedObjIDs(){
    	return this.m_expandedObjIDs;
    }
    
    /**
     * Stays -2 until the setter is called; no constructor sets it, so a copy also starts at -2.
     */
    public int getFTWUbaseClassId() {
		return ftWUbaseClassId;
	}

	public void setFTWUbaseClassId(int ftWUbaseClassId) {
		this.ftWUbaseClassId = ftWUbaseClassId;
	}
	
	/**
	 * Set by the sourcing-param branch of the constructor or by the setter below.
	 */
	private boolean m_skipFormatNestedTable;

	public void setSkipFormatNestedTable(boolean m_skipFormatNestedTable) {
		this.m_skipFormatNestedTable = m_skipFormatNestedTable;
	}

	public boolean isSkipFormatNestedTable() {
		return m_skipFormatNestedTable;
	}
	
    private boolean m_thumbnailView;

	/**
	 * Read from item, structure and file params in the param constructor; not carried over by the
	 * copy constructor.
	 */
	public boolean isThumbnailView() {
		return m_thumbnailView;
	}

	public void setThumbnailView(boolean thumbnailView) {
		this.m_thumbnailView = thumbnailView;
	}

}
