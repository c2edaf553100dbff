package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

/**
 * Holds an Agile user's attributes.
 */
public class VOUserInfo extends VOUserBasic {

	/**
	 * Indicates whether the user is configured to use an internal or
	 * external BOM configurator, or is not configured at all.
	 */
	public static enum BOMConfigurator {
		NOT_CONFIGURED(0),
		INTERNAL(1),
		EXTERNAL(2);
		/**
		 * Id that is stored and exchanged in place of the constant itself. Changing an existing
		 * number breaks decoding of values already saved under it.
		 */
		private int theConfiguratorId;
		private BOMConfigurator(int anConfiguratorId){
			this.theConfiguratorId=anConfiguratorId;
		}
		public int getConfiguratorId(){
			return this.theConfiguratorId;
		}
        /**
         * Maps a stored numeric id back to its constant by scanning all values, so ids need not
         * match ordinal order. For example 2 gives EXTERNAL and 0 gives NOT_CONFIGURED. If two
         * constants ever shared an id, the one declared first would win.
         */
        public static BOMConfigurator getBOMConfigurator(int configuratorId) throws EnumConstantNotPresentException{
            for (final BOMConfigurator cfg : BOMConfigurator.values())
                if (cfg.getConfiguratorId() == configuratorId)
                    return cfg;
            // Any id outside 0, 1 and 2 fails loudly instead of returning null, so callers
            // decoding persisted data must catch this unchecked exception or validate the id
            // first.
            throw new EnumConstantNotPresentException(BOMConfigurator.class, new Integer(configuratorId).toString());
        }		
	}

	/**
	 * Text attributes start as empty strings rather than null, so getters return "" until a setter
	 * runs. Setters accept null and store it as given, so the empty default only holds for
	 * untouched fields.
	 */
	private String m_address = "";
	private String m_city = "";
	private String m_state = "";
	private String m_country = "";
	private String m_zip = "";
	private String m_fax = "";
	private String m_mobile = "";

    private int m_countryIndex;
    private int m_stateIndex;
    private boolean m_showWcmTips;

	private int m_allowEscalation;
	private int m_emailEncoding;
	private int m_rowPerPage;
	private String m_comment = "";
	private String m_startupUrl = "";
	private String m_pager = "";
	private int m_preferredClient;
	private int m_preferredIFS;
	/**
	 * This field has no initializer, so getPreferredBOMConfigurator returns null, not
	 * NOT_CONFIGURED, until a value is set.
	 */
	private BOMConfigurator m_preferredBOMConfigurator;
	private int m_preferredPortal;
	private int m_homeShipTo;
	private String m_flags = "";
	private int    m_licensePool;
	// authorized shipTos(authorized orgs) for SourceAdhoc user
    protected IDName[] m_authShipTos = null;
    
	// authorized program types for Sourcer user
	protected int[] m_programType = null;
	// authorized regions for Sourcer user
	protected int[] m_region = null;	
	// authorized product lines e.g. for Sourcer user
	protected int[] m_productLine = null;	
	// authorized customers for Sourcer user
	protected int[] m_customer = null;
	// authorized launch years for Sourcer user
	protected int[] m_launchYear = null;
    
	
	private boolean  m_qualitySearch;
	private boolean  m_sourcingSearch;

	/**
	 * Like the other int[] authorization lists, these start as null. Getters and setters pass the
	 * same array reference through without copying, so changing a returned array changes this
	 * object's state.
	 */
	protected int[]  m_category7 = null;
	protected int[]  m_category8 = null;
	protected int[]  m_category9 = null;
	protected int[]  m_category10 = null;
	protected int    m_geography;
	protected int[]  m_jobFunction = null;


	/**
	 * Starts as null, unlike the address strings, so callers must handle a null work week setting.
	 */
	private String m_workWeekSetting;
	private int    m_preferredInboxView;
	private int    m_preferredStartPage;
	private int    m_preferredProgramView;
	private int    m_HtmlTableScrolling;
	private int    m_maximumRowsDisplayed;	
	private double m_billRate;
	private double m_laborRate;
    private boolean m_changeAnalystSearch;
    private boolean m_CompEngrSearch;

    private boolean m_programSearch;

	private boolean  m_rfqSearch;
	private boolean  m_priceAnalystSearch;
	private boolean  m_contentMgrSearch;
	private boolean  m_complianceSearch;
	private boolean  m_recycleBinSearch;
	private boolean  m_workflowRoutingsSearch;
	
	/**
	 * Starts as null, unlike the address strings, so callers must handle a null value.
	 */
	private String  m_searches;
    
    /**
     * Starts as null and is only filled in through setOrgDisplayName.
     */
    private String m_orgDisplayName;
    private boolean m_staticTableHeaders;
	private int    m_thumbnailOption;
	private int    m_thumbnailTableDisplay;
	private int    m_thumbnailSerachDisplay;
	
	private int    m_structureGetMode;
	
	
	
    
	/**
	 * Constructs an empty VOUserInfo object with the default initial
	 * information set.
	 */
	public VOUserInfo() {
		super();
	}

    public int getHtmlTableScrolling() {
		return m_HtmlTableScrolling;
	}

	public void setHtmlTableScrolling(int htmlTableScrolling) {
		m_HtmlTableScrolling = htmlTableScrolling;
	}

	public boolean isCompEngrSearch() {
        return m_CompEngrSearch;
    }

    public boolean isProgramSearch() {
        return m_programSearch;
    }

    /**
     * Retuns config attribute for displaying wcm tool tips
     * @return
     */
    public boolean isShowWcmTips() {
        return m_showWcmTips;
    }

    /**
     * Returns analyst authorized orgs(shipTos) per user
     * regardless of "home" shipTo
     * @return
     */
    public IDName[] getAuthShipTos() {
    	// Returns the stored array itself, which may be null. Callers that change its elements
    	// change this user's authorized ship-tos.
    	return m_authShipTos;
    }
    
    public int[] getProgramType() {
    	return m_programType;
    }
    public int[] getRegion() {
    	return m_region;
    }
    public int[] getProductLine() {
    	return m_productLine;
    }
    public int[] getCustomer() {
    	return m_customer;
    }
    public int[] getLaunchYear() {
    	return m_launchYear;
    }

    public int[] getCategory7() {
    	return m_category7;
    }
    public int[] getCategory8() {
    	return m_category8;
    }
    public int[] getCategory9() {
    	return m_category9;
    }
    public int[] getCategory10() {
    	return m_category10;
    }

    public int[] getJobFunction() {
        return m_jobFunction;
    }

    public void setJobFunction(int[] jobFunction) {
        this.m_jobFunction = jobFunction;
    }

    public boolean isChangeAnalystSearch() {
        return m_changeAnalystSearch;
    }
    /**
     * Returns the escalation indicator.
     * @return int The indicator of whether this user is allowed to escalate emails.
     */
    public int getAllowEscalations() {
        return m_allowEscalation;
    }

    /**
     * Returns the user's address.
     * @return String The user's address.
     */
    public String getAddress() {
        return m_address;
    }
    /**
     * Returns the user's city.
     * @return String The user's city.
     */
    public String getCity() {
        return m_city;
    }
    /**
     * Returns the user's state.
     * @return String The user's state.
     */
    public String getState() {
        return m_state;
    }
    /**
     * Returns the user's country.
     * @return String The user's country.
     */
    public String getCountry() {
        return m_country;
    }
    
    /**
     * Returns the user state list first element index
     * @return
     */
    public int getStateIndex() {
        return m_stateIndex;
    }
    
    /**
     * Returns the user country list first element index
     * @return
     */
    public int getCountryIndex() {
        return m_countryIndex;
    }

    /**
     * Returns the user's zip code.
     * @return String The user's zip code.
     */
    public String getZipCode() {
        return m_zip;
    }
    /**
     * Returns the user's default email encoding.
     * @return int The user's default email encoding.
     */
    public int getMailEncoding() {
        return m_emailEncoding;
    }
    
    public int getLicensePool() {
    	return m_licensePool;
    }

	/**
	 * @return the m_rowPerPage
	 */
	public int getRowsPerPage() {
		return m_rowPerPage;
	}
    
    /**
     * Returns the comment.
     * @return String The comment.
     */
    public String getComment() {
        return m_comment;
    }
    /**
     * Returns the user's fax.
     * @return String The user's fax number.
     */
    public String getFax() {
        return m_fax;
    }
    
    /**
     * Returns the user's startup url.
     * @return String The user's startup url.
     */
    public String getStartURL() {
        return m_startupUrl;
    }
    /**
     * Returns the user's timezone.
     * @return String The user's timezone.
     */
    @Override
    public String getTimeZone() {
        // Reads m_timeZone, which is inherited from VOUserBasic. The inherited field, not a field
        // of this class, backs this value.
        return m_timeZone;
    }
    /**
     * Returns the user's mobile phone number.
     * @return String The user's mobile phone number.
     */
    public String getMobilePhone() {
        return m_mobile;
    }

    /**
     * Returns the user's pager.
     * @return String The user's pager.
     */
    public String getPager() {
        return m_pager;
    }
    /**
     * Returns the user's preferred client type.
     * @return int The user's preferred client type.
     */
    public int getPreferredClient() {
        return m_preferredClient;
    }

    /**
     * Returns the user's preferred ifs mode.
     * @return int The user's preferred ifs mode.
     */
    public int getPreferredIFS() {
        return m_preferredIFS;
    }

   /**
     * Returns the user's preferred BOM configurator.
     * @return BOMConfigurator The user's preferred BOM configurator.
     */
    public BOMConfigurator getPreferredBOMConfigurator() {
        return m_preferredBOMConfigurator;
    }

   /**
     * Returns the user's preferred portal.
     * @return int The user's preferred portal.
     */
    public int getPreferredPortal() {
        return m_preferredPortal;
    }

    /**
     * Returns the object's flags.
     * @return String The flags of the object.
     */
    public String getObjectFlag() {
        return m_flags;
    }
    public boolean isQualitySearch() {
        return m_qualitySearch;
    }
    public boolean isSourcingSearch() {
        return m_sourcingSearch;
    }

    /**
     * This setter does nothing, so the value passed is discarded and there is no matching getter.
     */
    public void setChangeAnalystList(boolean b) {
    }
    /**
     * This setter does nothing, so the value passed is discarded.
     */
    public void setPriceAdminList(boolean b) {
    }

    /**
     * Sets the change analyst search flag.
     * @param b
     */
    public void setChangeAnalystSearch(boolean b) {
        m_changeAnalystSearch = b;
    }
    /**
     * This setter does nothing, so the value passed is discarded.
     */
    public void setCompEngrList(boolean b) {
    }
    public void setCompEngrSearch(boolean b) {
        m_CompEngrSearch = b;
    }
    
    public void setProgramSearch(boolean b) {
        m_programSearch = b;
    }   

    /**
     * Sets the TipsWCM config flag
     * @param b
     */
    public void setShowWcmTips(boolean b) {
        m_showWcmTips = b;
    }
    /**
     * Sets authorized shipTo list for the user
     * @param shiptos
     */
    public void setAuthShipTos(IDName[] shiptos) {
    	// Keeps the caller's array by reference, so later changes the caller makes to it show
    	// through here.
    	m_authShipTos = shiptos;
    }
    
    public void setProgramType(int[] programType ) {
    	m_programType = programType;
    }
    public void setRegion(int[] region) {
    	m_region = region;
    }
    public void setProductLine(int[] productLine) {
    	m_productLine = productLine;
    }
    public void setCustomer(int[] customer) {
    	m_customer = customer;
    }
    public void setLaunchYear(int[] launchYear) {
    	m_launchYear = launchYear;
    }

    public void setCategory7(int[] category7) {
    	m_category7 = category7;
    }
    public void setCategory8(int[] category8) {
    	m_category8 = category8;
    }
    public void setCategory9(int[] category9) {
    	m_category9 = category9;
    }
    public void setCategory10(int[] category10) {
    	m_category10 = category10;
    }

    /**
     * @param value address 
     */
    public void setAddress(String address) {
        m_address = address;
    }
    /**
     * @param value city 
     */
    public void setCity(String city) {
        m_city = city;
    }
    /**
     * @param value state 
     */
    public void setState(String state) {
        m_state = state;
    }
    /**
     * @param value country 
     */
    public void setCountry(String country) {
        m_country = country;
    }
    
    public void setStateIndex(int val) {
    	m_stateIndex = val;
    }
    
    public void setCountryIndex(int val) {
    	m_countryIndex = val;
    }

    
    /**
     * @param value zip code 
     */
    public void setZipCode(String zip) {
        m_zip = zip;
    }

    public void setMailEncoding(int encode) {
        m_emailEncoding = encode;
    }
    
    public void setLicensePool(int pool) {
    	m_licensePool = pool;
    }

	/**
	 * @param rowPerPage the m_rowPerPage to set
	 */
	public void setRowsPerPage(int rowPerPage) {
		m_rowPerPage = rowPerPage;
	}  

    /**
     * @param value the comment to set 
     */
    public void setComment(String comment) {
        m_comment = comment;
    }
    /**
     * @param value fax
     */
    public void setFax(String fax) {
        m_fax = fax;
    }

    /**
     * @param value mobile
     */
    public void setMobilePhone(String phone) {
        m_mobile = phone;
    }
    /**
     * @param value the start url to set
     */
    public void setStartURL(String url) {
        m_startupUrl = url;
    }
   /** 
     * @param value allow escalation type to set
     */
    public void setAllowEscalations(int allow) {
        m_allowEscalation = allow;
    }
    /**
     * @param value pager
     */
    public void setPager(String pager) {
        m_pager = pager;
    }

    /**
     * @param value client type
     */
    public void setPreferredClient(int client) {
        m_preferredClient = client;
    }

    /**
     * @param value ifs type
     */
    public void setPreferredIFS(int ifs) {
        m_preferredIFS = ifs;
    }

    /**
     * @param value BOM configurator type
     */
    public void setPreferredBOMConfigurator(BOMConfigurator aBOMConfigurator) {
        // Accepts null, which then differs from the explicit NOT_CONFIGURED constant.
        m_preferredBOMConfigurator = aBOMConfigurator;
    }
    
    /**
     * @param value portal type
     */
    public void setPreferredPortal(int portal) {
        m_preferredPortal = portal;
    }

    /**
     * @param value flag
     */
    public void setObjectFlag(String flag) {
        m_flags = flag;
    }

    /**
     * This setter does nothing, so the value passed is discarded.
     */
    public void setQualityAnalystList(boolean b) {
    }
    public void setQualitySearch(boolean b) {
    	m_qualitySearch = b;
    }
    /**
     * This setter does nothing, so the value passed is discarded.
     */
    public void setQualityAdminList(boolean b) {
    }
    public void setSourcingSearch(boolean b) {
    	m_sourcingSearch = b;
    }
    public void setHomeShipTo(int shiptoID) {
    	m_homeShipTo = shiptoID;
    }
    public int getHomeShipTo() {
    	return m_homeShipTo;
    }
    public boolean isContentMgrSearch() {
        return m_contentMgrSearch;
    }
    public void setContentMgrSearch(boolean b) {
        m_contentMgrSearch = b;
    }
    public boolean isPriceAnalystSearch() {
        return m_priceAnalystSearch;
    }
    public void setPriceAnalystSearch(boolean b) {
        m_priceAnalystSearch = b;
    }
    public boolean isRfqSearch() {
        return m_rfqSearch;
    }
    public void setRfqSearch(boolean b) {
        m_rfqSearch = b;
    }
    public boolean isComplianceSearch() {
        return m_complianceSearch;
    }
    public void setComplianceSearch(boolean b) {
        m_complianceSearch = b;
    }
    public String getWorkWeekSetting() {
        return m_workWeekSetting;
    }
    public void setWorkWeekSetting(String workWeekSettingIndex) {
      this.m_workWeekSetting = workWeekSettingIndex;
   }
    public String getSearches() {
        return m_searches;
    }
    public void setSearches(String searches) {
      this.m_searches = searches;
   }
    public int getPreferredInboxView() {
        return m_preferredInboxView;
    }
    public void setPreferredInboxView(int index) {
        this.m_preferredInboxView = index;
    }
    public int getPreferredStartPage() {
        return m_preferredStartPage;
    }
    public void setPreferredStartPage(int index) {
        this.m_preferredStartPage = index;
    }
    
    public int getMaximumRowsDisplayed() {
        return m_maximumRowsDisplayed;
    }
    public void setMaximumRowsDisplayed(int maximum) {
        this.m_maximumRowsDisplayed = maximum;
    }

    public int getPreferredProgramView() {
        return m_preferredProgramView;
    }
    public void setPreferredProgramView(int index) {
        this.m_preferredProgramView = index;
    }
    public void setGeography(int geography) {
    	this.m_geography = geography;
    }
    public boolean isRecycleBinSearch() {
        return m_recycleBinSearch;
    }
    public void setRecycleBinSearch( boolean b) {
        this.m_recycleBinSearch = b;
    }
    /**
     * Overrides the VOUserBasic accessor with this class's own field, so the rate the base class
     * holds is not the one read here.
     */
    @Override
    public double getBillRate() {
        return m_billRate;
    }
    @Override
    public void setBillRate(double billRate) {
        this.m_billRate = billRate;
    }
    @Override
    public double getLaborRate() {
        return m_laborRate;
    }
    @Override
    public void setLaborRate(double laborRate) {
        this.m_laborRate = laborRate;
    }
    
    /**
     * Set user org display name
     * @param val
     */
    public void setOrgDisplayName(String val) {
    	m_orgDisplayName = val;
    }
    
    public String getOrgDisplayName() {
    	return m_orgDisplayName;
    }
    
    /**
     * ID of the geography attribute value
     * @return
     */
    public int getGeography() {
    	return m_geography;
    }
    
    public boolean isWorkflowRoutingsSearch() {
        return m_workflowRoutingsSearch;
    }

    public void setWorkflowRoutingsSearch(boolean workflowRoutingsSearch) {
        this.m_workflowRoutingsSearch = workflowRoutingsSearch;
    }
    
    public boolean isStaticTableHeaders() {
        return m_staticTableHeaders;
    }

    public void setStaticTableHeaders(boolean staticTableHeaders) {
        this.m_staticTableHeaders = staticTableHeaders;
    }
    
    public int getThumbnailOption() {
    	return m_thumbnailOption;
    }
    
    public void setThumbnailOption(int option) {
    	m_thumbnailOption = option;
    }
    
    public int getThumbnailSerachDisplay() {
    	return m_thumbnailSerachDisplay;
    }
    
    public void setThumbnailSerachDisplay(int serachDisplay) {
    	m_thumbnailSerachDisplay = serachDisplay;
    }
    
    public int getThumbnailTableDisplay() {
    	return m_thumbnailTableDisplay;
    }
    
    public void setThumbnailTableDisplay(int tableDisplay) {
    	m_thumbnailTableDisplay = tableDisplay;
    }
    
    public int getStructureGetMode(){
    	return m_structureGetMode;
    }
    public void setStructureGetMode(int getMode){
    	m_structureGetMode = getMode;
    }
    public void setIncludeInactiveVL(int includeInactiveVL){
    	m_includeinactivevl = includeInactiveVL;
    }
    public int getIncludeInactiveVL(){
    	return m_includeinactivevl;
    }
    
    /**
     * Declared after its accessors. Like the other int fields it defaults to 0 until set.
     */
    private int m_includeinactivevl;

	/**
	 * Fixed so serialized forms stay compatible across builds. Adding fields keeps compatibility,
	 * while removing fields or changing their types does not.
	 */
	private static final long serialVersionUID = 5369160131657687033L;
    
    
    
    private int m_billRateCurrency;
    private int m_laborRateCurrency;
    
    /**
     * Overrides the base class so the currency is kept in this class's own field, paired with
     * m_billRate.
     */
    @Override
    public int getBillRateCurrency(){
    	return m_billRateCurrency;
    }
    @Override
    public void setBillRateCurrency(int billRateCurrency){
    	m_billRateCurrency=billRateCurrency;
    }
    
    /**
     * Overrides the base class so the currency is kept in this class's own field, paired with
     * m_laborRate.
     */
    @Override
    public int getLaborRateCurrency(){
    	return m_laborRateCurrency;
    }
    @Override
    public void setLaborRateCurrency(int laborRateCurrency){
    	m_laborRateCurrency=laborRateCurrency;
    }
    
}
