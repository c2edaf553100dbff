/*
 * Holds the criteria for a price or response lookup: the parts, sites, programs, projects,
 * customers and suppliers to search, the currency and its conversion date, quantity and date
 * tolerances, how to break ties, and a set of boolean switches. Two constructors start a request
 * from different angles. One takes a parts list and a currency. The other takes classes, customer,
 * supplier and site collections plus tolerances and tie-break rules. Remaining fields are filled
 * through setters, which store values as given except that setDaysOff ignores negative input.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.metadata.PrimaryKey;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class LookupRequest implements Serializable {
		/**
		 * Values for lookupType. No constructor sets that field, so it starts at 0, which is
		 * PRICE_LOOKUP.
		 */
		public static final int PRICE_LOOKUP = 0;
		public static final int RESPONSE_LOOKUP = 1;

		private int lookupType ; 
		private List parts;
		private List amls;
		private List handles;
		private Collection sites;
		private Collection programs;
		private List projects;
		/**
		 * Boxed so that null can stand for no date range; the first constructor sets null
		 * explicitly, and the second stores whatever it is passed.
		 */
		private Long dateRange;
		private double qtyPercentRange;
		private int lookupCurrency; // Num code of the currency to lookup
		private Date lookupCurrencyConvDate; // Date used for conversion
		/**
		 * Each holds one of the BREAK_TIE_BY_* constants, though the setters accept any short.
		 */
		private short breakResponseTieBy;
		private short breakPriceTieBy;   
		private boolean supplierExplicit;
        private IPricePoint priceScenario;
		private boolean lookupOtherPriceScenarios;
		private boolean considerPublishedPrices;
        /**
         * These maps and collections start null and stay so until a setter or the second
         * constructor fills them, so their getters can return null.
         */
        private Map partsMap = null;
        private Map pricesMap = null;
        private Collection subClasses = null;
        private Collection customerIDs = null;
        private Collection supplierIDs = null;
        private Collection shipToSites = null;
        /**
         * Has no setter, so only the second constructor's argument can change it; the first
         * constructor leaves it true.
         */
        private boolean considerQty = true;
        private boolean considerDates = true;
        private boolean uniqueSupplierIds = false;
        /**
         * Never negative: it starts at 0 and setDaysOff drops negative values.
         */
        private int daysOff = 0; 
        private boolean backgroundProcess = false;
        private boolean excludeAuthSuppliers = false;
        private boolean lookupBestPrice = false;
        private boolean ignoreItemRevMatch = false;
        private Map priceScenariosMap = null;
        private PrimaryKey sourceProject = null;
    
		// Tie-breaking criteria
		public static final short BREAK_TIE_BY_COST = 0;
		public static final short BREAK_TIE_BY_DATE = 1;
		public static final short BREAK_TIE_BY_LEADTIME = 2;
		
		// Creates a lookup request for the given parts
		public LookupRequest(List parts, int lookupCurrency) {
						
			// Starting from a parts list, this form nulls sites, programs, projects and the date
			// range and sets the quantity tolerance to 0.0. A new request therefore carries only
			// the parts and the currency as criteria.
			setParts(parts);
			setSites(null);
			setPrograms(null);
			setProjects(null);
			setDateRange(null);;
			setQtyPercentRange(0.0);
			setLookupCurrency(lookupCurrency);
			// The conversion date is the moment of construction, not the time the lookup runs;
			// setLookupCurrencyConvDate replaces it.
			setLookupCurrencyConvDate(new Date()); // lookup as of today
			// Default tie-breaking: response ties by lead time, price ties by cost.
			setBreakResponseTieBy(BREAK_TIE_BY_LEADTIME);
			setBreakPriceTieBy(BREAK_TIE_BY_COST);
			setConsiderPublishedPrices(false);
			setSupplierExplicit(true);
			considerQty = true;
		}
	
		public LookupRequest(Collection subClasses, Collection customerIDs, Collection supplierIDs,
							Collection sites, Collection programs, Collection shipToSites, 
							boolean considerQty, double qtyPercentRange,
							short  breakResponseTieBy, short  breakPriceTieBy, Long dateRange ) {
			// This form leaves parts, projects and lookupCurrency unset (null, null and 0) and
			// takes its tie-break rules from the caller. Like the first form, it stamps the
			// conversion date with the current time and sets supplierExplicit to true.
			this.subClasses = subClasses;
			this.customerIDs = customerIDs;
			this.supplierIDs = supplierIDs;
			this.sites = sites;
			this.programs = programs;
			this.shipToSites = shipToSites;
			this.qtyPercentRange = qtyPercentRange;
			this.breakResponseTieBy = breakResponseTieBy;
			this.breakPriceTieBy = breakPriceTieBy;
			this.dateRange = dateRange;
			setLookupCurrencyConvDate(new Date());
			setSupplierExplicit(true);
            this.considerQty = considerQty;
		}

		// Getters and Setters 
		public int getLookupType() {
			return lookupType;
		}
		
		public void setLookupType(int type) {
			this.lookupType = type;
		}
		
		public List getAmls() {
						return amls;
		}

		public void setAmls(List v) {
						amls = v;
		}

		public List getHandles() {
						return handles;
		}

		public void setHandles(List v) {
						handles = v;
		}

		// All methods pertaining to parts
		public List getParts() {
						return parts;
		}

		public void setParts(List v) {
						parts = v;
		}
		
		public void setPartsMap(Map partsMap){
			this.partsMap = partsMap;
		}
		
		public Map getPartsMap(){
			return partsMap;
		}
		
        public void setPricesMap(Map pricesMap){
			this.pricesMap = pricesMap;
		}
		
		public Map getPricesMap(){
			return pricesMap;
		}
		// All methods pertaining to sites  
		public Collection getSites() {
						return sites;
		}

		public void setSites(Collection v) {
						sites = v;
		}

		// All methods pertaining to programs
		public Collection getPrograms() {
						return programs;
		}

		public void setPrograms(Collection v) {
						programs = v;
		}

		// All methods pertaining to projects
		public List getProjects() {
						return projects;
		}

		public void setProjects(List v) {
						projects = v;
		}

		// All methods pertaining to dateRange
		public Long getDateRange() {
						return dateRange;
		}

		public void setDateRange(Long v) {
						dateRange = v;
		}

		public double getQtyPercentRange() {
						return qtyPercentRange;
		}

		public void setQtyPercentRange(double v) {
						qtyPercentRange = v;
		}

		// All methods pertaining to the lookup currency
		public int getLookupCurrency() {
						return lookupCurrency;
		}

		public void setLookupCurrency(int v) {
						lookupCurrency = v;
		}

		// All setters and getters pertaining to lookup conv date
		public Date getLookupCurrencyConvDate() {
						return lookupCurrencyConvDate;
		}

			public void setLookupCurrencyConvDate(Date v) {
							lookupCurrencyConvDate = v;
		}

		// Tie-breaking settings for responses and prices
		public short getBreakResponseTieBy() {
						return breakResponseTieBy;
		}
		public void setBreakResponseTieBy(short v) {
			breakResponseTieBy = v;
		}
		
		public short getBreakPriceTieBy() {
			return breakPriceTieBy;
		}
		public void setBreakPriceTieBy(short v) {
			breakPriceTieBy = v;
		}
		
		public boolean isConsiderPublishedPrices() {
			return considerPublishedPrices;
		}

		public void setConsiderPublishedPrices(boolean v) {
							considerPublishedPrices = v;
		}

		public boolean isSupplierExplicit() {
			return supplierExplicit;
		}

		public void setSupplierExplicit(boolean supplierExplicit) {
			this.supplierExplicit = supplierExplicit;
		}
		
        public Collection getSubClasses(){
            return subClasses;
        }
        
        public void setSubClasses(Collection sc){
            subClasses = sc;
        }

        public Collection getCustomerIDs(){
            return customerIDs;
        }
        
        public void setCustomerIDs(Collection lst){
            customerIDs = lst;
        }
        
        public Collection getSupplierIDs(){
            return supplierIDs;
        }
        
        public void setSupplierIDs(Collection lst){
            supplierIDs = lst;
        }

        public Collection getShipToSites(){
            return shipToSites;
        }
        
        public void setShipToSites(Collection lst){
            shipToSites = lst;
        }
        
        /**
         * Named without a get or is prefix; returns the value fixed at construction.
         */
        public boolean considerQty(){
            return considerQty;
        }
        
        public boolean considerDates(){
            return considerDates;
        }

        public void setConsiderDates(boolean considerDates){
            this.considerDates = considerDates;
        }
        
        public boolean isUniqueSupplierIds() {
            return uniqueSupplierIds;
        }

        public void setUniqueSupplierIds(boolean uniqueIds) {
            this.uniqueSupplierIds = uniqueIds;
        }

        public int getDaysOff(){
            return daysOff;
        }
        
        public void setDaysOff(int daysOff){
            // A negative value is ignored and the previous one kept: setDaysOff(5) then
            // setDaysOff(-2) leaves 5. Zero is accepted.
            if(daysOff < 0) return;
            this.daysOff = daysOff;
        }

        public boolean isBackgroundProcess(){
            return backgroundProcess;
        }
        
        public void setBackgroundProcess(boolean bg){
            backgroundProcess = bg;
        }

        public boolean isExcludeAuthSuppliers() {
            return excludeAuthSuppliers;
        }
        
        public void setExcludeAuthSuppliers(boolean excludeAuthSuppliers){
            this.excludeAuthSuppliers = excludeAuthSuppliers;
        }
        
        public IPricePoint getPriceScenario() {
            return priceScenario;
        }
        
        public void setPriceScenario(IPricePoint scenario){
            priceScenario = scenario;
        }
        
        public Map getPriceScenariosMap() {
            return priceScenariosMap;
        }

        public void setPriceScenariosMap(Map scenarios){
            this.priceScenariosMap = scenarios;
        }
        
        public PrimaryKey getSourceProject() {
            return sourceProject;
        }
        
        public void setSourceProject(PrimaryKey sourceProject){
            this.sourceProject = sourceProject;
        }
        
	    public boolean getLookupBestPrice() {
	        return lookupBestPrice;
	    }

	    public void setLookupBestPrice(boolean lookupBestPrice){
	        this.lookupBestPrice = lookupBestPrice;
	    }
	    
	    public boolean getIgnoreItemRevMatch() {
	        return ignoreItemRevMatch;
	    }

	    public void setIgnoreItemRevMatch(boolean ignoreItemRevMatch){
	        this.ignoreItemRevMatch = ignoreItemRevMatch;
	    }
	    
	    public boolean getLookupOtherPriceScenarios() {
	        return lookupOtherPriceScenarios;
	    }

	    public void setLookupOtherPriceScenarios(boolean lookupOtherPriceScenarios){
	        this.lookupOtherPriceScenarios = lookupOtherPriceScenarios;
	    }
	    
	    @Override
	    public String toString() {
	        StringBuffer lookupMessage = new StringBuffer() ;
	        lookupMessage.append("Sites = " + this.getSites());
	        lookupMessage.append("Programs = " + this.getPrograms());
	        lookupMessage.append("Projects = " + this.getProjects());
	        lookupMessage.append("Date Range = " + this.getDateRange());
	        lookupMessage.append("qytPercentage = " + this.getQtyPercentRange());
	        lookupMessage.append("breakResponseTie = " + this.getBreakResponseTieBy());
	        lookupMessage.append("breakPriceTie = " + this.getBreakPriceTieBy());
	        return lookupMessage.toString() ;
	    }
	}
