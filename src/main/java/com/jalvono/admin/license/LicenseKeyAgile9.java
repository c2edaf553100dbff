/*
 * Decodes a license key string once, in the constructor, and exposes the decoded values through
 * getters. Decoding loads field definitions from AgLicense.xml into an AgLicense2, reads the
 * string with it, then copies each known field by numeric id into a typed member, checking the
 * field's kind before casting. The solution-components bit set is spread into one boolean per
 * component and also flattened into an array of set bit indexes. Most getters only return what
 * decoding stored, so after a failed decode they give zero, false or null; the getXxxFieldValue
 * methods instead query the parsed key at call time.
 */
package com.jalvono.admin.license;

import com.jalvono.util.IntArray;

import java.io.Serializable;
import java.util.Date;
import java.util.GregorianCalendar;

public class LicenseKeyAgile9 implements Serializable{
    
	/**
	 * Numeric field ids handed to AgLicense2.GetField; each selects one field of the decoded key.
	 */
	public static final int AGLICENSEKEY_MIN 			= 0;
	public static final int AGLICENSEKEY_APP			= 1;
	public static final int AGLICENSEKEY_VERSION		= 2;
	public static final int AGLICENSEKEY_CUSTOMER		= 3;

	public static final int AGLICENSEKEY_EXPIRATION 	= 5;
	public static final int AGLICENSEKEY_POWER_USERS	= 6;
	public static final int AGLICENSEKEY_CONCURRENT_USERS = 7;
	public static final int AGLICENSEKEY_MULTIPLICATION_RATIO = 8;
	public static final int AGLICENSEKEY_SOLUTION_COMPONENTS = 9;
	public static final int AGLICENSEKEY_PHONE_HOME 	= 10;

	/**
	 * Bit indexes into the solution-components mask, read by setSolutionComponents and usable with
	 * hasLicense; bit 0 is the high bit of the mask's first byte.
	 */
	public static final int SOLUTION_COMPONENT_PRODUCTS			= 0;
	public static final int SOLUTION_COMPONENT_AML				= 1;
	public static final int SOLUTION_COMPONENT_SITES			= 2;
	public static final int SOLUTION_COMPONENT_PROGRAM			= 3;
	public static final int SOLUTION_COMPONENT_ORGANIZATION		= 4;
	public static final int SOLUTION_COMPONENT_QUALITY			= 5;
	public static final int SOLUTION_COMPONENT_SOURCING			= 6;
	public static final int SOLUTION_COMPONENT_PRICE_MANAGEMENT	= 7;
	public static final int SOLUTION_COMPONENT_CUSTOM_REPORTS	= 8;
	public static final int SOLUTION_COMPONENT_SDK				= 9;
	public static final int SOLUTION_COMPONENT_AIS				= 10;
	public static final int SOLUTION_COMPONENT_ACS				= 11;
	public static final int SOLUTION_COMPONENT_PORTLET_PACK		= 12;
	public static final int SOLUTION_COMPONENT_CHANGECAST		= 13;
	
	public static final int SOLUTION_COMPONENT_3DVIEW_MARKUP				= 14;
	public static final int SOLUTION_COMPONENT_APPLICATION_SERVER_CLUSTERING= 15;
	public static final int SOLUTION_COMPONENT_DISTRIBUTED_FILE_SERVER		= 16;
	public static final int SOLUTION_COMPONENT_FULL_TEXT_SEARCH				= 17;
	public static final int SOLUTION_COMPONENT_JAPANESE						= 18;
	public static final int SOLUTION_COMPONENT_3DVIEW_API					= 19;
	public static final int SOLUTION_COMPONENT_DATALOAD						= 20;
	public static final int SOLUTION_COMPONENT_SDK_PARTNER					= 21;
	public static final int SOLUTION_COMPONENT_SIMPLIFIED_CHINESE			= 22;
	public static final int SOLUTION_COMPONENT_TRADITIONAL_CHINESE			= 23;
	public static final int SOLUTION_COMPONENT_GERMAN						= 24;
	public static final int SOLUTION_COMPONENT_FRENCH						= 25;
	public static final int SOLUTION_COMPONENT_PGC							= 26;
	public static final int SOLUTION_COMPONENT_ENV_COMPLIANCE				= 26;
	public static final int SOLUTION_COMPONENT_PA_REPORTS_CUBES				= 27;
	public static final int SOLUTION_COMPONENT_QA_REPORTS_CUBES				= 28;
	public static final int SOLUTION_COMPONENT_PLM_DATAMART					= 29;
	public static final int SOLUTION_COMPONENT_PA_ETL						= 30;
	public static final int SOLUTION_COMPONENT_QA_ETL						= 31;
	public static final int SOLUTION_COMPONENT_COMMON_ETL					= 32;
	
	public static final int SOLUTION_COMPONENT_SAP_CONNECTOR		= 33;
	public static final int SOLUTION_COMPONENT_ADOBE_SERVICE_INTEGRATION 	= 34;
	public static final int SOLUTION_COMPONENT_PRODUCT_INTERCHANGE 			= 35;
	public static final int SOLUTION_COMPONENT_PRODUCT_PORTFOLIO_MANAGEMENT_DATAMART = 36;
	public static final int SOLUTION_COMPONENT_PRODUCT_QUALITY_MANAGEMENT_DATAMART		= 37;
	public static final int SOLUTION_COMPONENT_PRODUCT_COLLABORTION_DATAMART		= 38;
	public static final int SOLUTION_COMPONENT_PRODUCT_PORTFOLIO_MANAGEMENT_ANALYTICS = 39;
	public static final int SOLUTION_COMPONENT_PRODUCT_QUALITY_MANAGEMENT_ANALYTICS		= 40;
	public static final int SOLUTION_COMPONENT_PRODUCT_COLLLABORATION_ANALYTICS		= 41;
	public static final int SOLUTION_COMPONENT_DASHBOARD				= 42;
	public static final int SOLUTION_COMPONENT_BRM									= 43;
	public static final int SOLUTION_COMPONENT_PRODUCT_COST_MANAGEMENT_DATAMART		= 44;
	public static final int SOLUTION_COMPONENT_PRODUCT_GOVERNANCE_AND_COMPLIANCE_DATAMART		= 45;
	public static final int SOLUTION_COMPONENT_PRODUCT_COST_MANAGEMENT_ANALYTICS				= 46;
	public static final int SOLUTION_COMPONENT_PRODUCT_GOVERNANCE_AND_COMPLIANCE_ANALYTICS		= 47;
	

	/**
	 * Decoded values; each keeps its Java default (0, null or false) when the key lacks the field
	 * or holds it as a different kind.
	 */
	private short m_applicationId;
	private Date m_expirationDate;
	private long m_customerId;
	/**
	 * Halves of one 16-bit version number, high byte and low byte, joined again by getVersion.
	 */
	private byte m_versionNumberHigh;
	private byte m_versionNumberLow;
	private long m_powerUsers;
	private long m_concurrentUsers;
	private byte m_multiplicationRatio;
	/**
	 * Raw solution-components mask; null when the key has no bit-set field for it, which makes
	 * hasLicense return false for every index.
	 */
	private SimpleBitMask m_solutionComponents;
	private boolean m_phoneHome;
	
	/**
	 * One flag per component, filled from m_solutionComponents by setSolutionComponents; each
	 * stays false when the mask is null or too short to reach its bit.
	 */
	private boolean m_products;
	private boolean m_AML;
	private boolean m_sites;
	private boolean m_program;
	private boolean m_quality;
	private boolean m_sourcing;
	private boolean m_priceManagement;
	private boolean m_customReports;
	private boolean m_SDK;
	private boolean m_AIS;
	private boolean m_ACS;
	private boolean m_portletPack;
	private boolean m_changeCast;
	private boolean m_3DViewMarkup;
	private boolean m_appServerClustering;
	private boolean m_distributedFileServer;
	private boolean m_fullTextSearch;
	private boolean m_Japanese;
	private boolean m_3DViewAPI;
	private boolean m_dataload;
	private boolean m_SDKPartner;
	private boolean m_SimplifiedChinese;
	private boolean m_TraditionalChinese;
	private boolean m_German;
	private boolean m_French;
	private boolean m_PGC;
	private boolean m_envCompliance;
	private boolean m_PAReportsCubes;
	private boolean m_QAReportsCubes;
	private boolean m_PLMDatamart;
	private boolean m_PAETL;
	private boolean m_QAETL;
	private boolean m_commonETL;
	private boolean m_SAPConnector;
	private boolean m_AdobeServiceIntegration;
	private boolean m_ProductInterchange;
	private boolean m_ProductPortfolioManagementDatamart;
	private boolean m_ProductQualityManagementDatamart;
	private boolean m_ProductCollaborationDatamart;
	private boolean m_ProductPortfolioManagementAnalytics;
	private boolean m_ProductQualityManagementAnalytics;
	private boolean m_ProductCollaborationAnalytics;
	private boolean m_Dashboard;
	private boolean m_BRM;
	private boolean m_ProductCostManagementDatamart;
	private boolean m_ProductGovernanceAndComplianceDatamart;
	private boolean m_ProductCostManagementAnalytics;
	private boolean m_ProductGovernanceAndComplianceAnalytics;

	/**
	 * Becomes true only when AgLicense2.Read accepts the string; it stays false for a null string
	 * or when the definitions fail to load.
	 */
	private boolean m_valid;


	private String m_licenseKeyString;
	/**
	 * Parser holding the decoded fields; the getXxxFieldValue methods query it directly.
	 */
	private AgLicense2 m_licenseKey;
	/**
	 * Ascending indexes of the set bits in m_solutionComponents, or null when there is no mask.
	 */
	private int[] m_availSC;

	/**
	 * Decodes immediately; the boolean result of decoding is dropped, so callers learn the outcome
	 * from isValid.
	 */
	public LicenseKeyAgile9(String licenseKeyString) {
		m_licenseKeyString = licenseKeyString;
		m_valid = false;
		decodeLicenseKeyString();
	}
	
	public boolean isValid() {
		return m_valid;
	}

	/**
	 * Reads the raw mask rather than the cached flags, so it also answers for indexes with no
	 * named flag; an index beyond the mask's bytes returns false.
	 */
	public boolean hasLicense(int bitIndex) {
		if (m_solutionComponents == null) return false;
		return m_solutionComponents.get(bitIndex);
	}

	/**
	 * Returns the array built during decoding as is, e.g. a one-byte mask 0xA0 gives {0, 2}; null
	 * when no mask was decoded.
	 */
	public int[] getSolutionComponents()
	{
		return m_availSC;
	}

	public String getLicenseKeyString()
	{
		return m_licenseKeyString;
	}

	public boolean isExpired()
	{
		return false; // expiration is not checked
	}

	/**
	 * Midnight, in the default time zone, on the key's date; null when the key has no date field.
	 */
	public Date getExpirationDate()
	{
		return m_expirationDate;
	}

	public short getApplicationId()
	{
		return m_applicationId;
	}

	public long getCustomerId()
	{
		return m_customerId;
	}

	/**
	 * High byte prints in decimal and low byte in hex: a stored 0x0930 gives "9.30", and 0x090A
	 * gives "9.a".
	 */
	public String getVersion()
	{
		return new String(m_versionNumberHigh + "." + Integer.toHexString(m_versionNumberLow));
	}

	public long getPowerUsers()
	{
		return m_powerUsers;
	}

	public long getConcurrentUsers()
	{
		return m_concurrentUsers;
	}

	/**
	 * Byte taken from the key's ratio field; 0 when that field is absent or not a byte.
	 */
	public byte getMultiplicationRatio()
	{
		return m_multiplicationRatio;
	}
	
	/**
	 * Same count as getConcurrentUsers, cast to int, so only its low 32 bits are kept.
	 */
	public int getNumberOfConcurrentLogins() {
		return (int)m_concurrentUsers;
	}

	public boolean getPhoneHome()
	{
		return m_phoneHome;
	}

	/**
	 * Each component getter returns the flag cached at decode time; none re-reads the mask, so
	 * hasLicense with the matching SOLUTION_COMPONENT index gives the same answer.
	 */
	public boolean getProducts() {
		return m_products;
	}

	public boolean getAML() {
		return m_AML;
	}

	public boolean getSites() {
		return m_sites;
	}

	public boolean getProgram() {
		return m_program;
	}

	public boolean getOrganization() {
		return true; // Organizations are always enabled
	}

	public boolean getQuality()
	{
		return m_quality;
	}

	public boolean getSourcing()
	{
		return m_sourcing;
	}

	public boolean getPriceManagement()
	{
		return m_priceManagement;
	}

	public boolean getCustomReports()
	{
		return m_customReports;
	}

	public boolean getSDK()
	{
		return m_SDK;
	}

	/**
	 * Reads the same flag as getSDK.
	 */
	public boolean getSDKCustomer()
	{
		return m_SDK;
	}

	public boolean getAIS()
	{
		return m_AIS;
	}

	public boolean getACS()
	{
		return m_ACS;
	}

	public boolean getPortletPack()
	{
		return m_portletPack;
	}

	public boolean getChangeCast()
	{
		return m_changeCast;
	}

	public boolean get3DViewMarkup()
	{
		return m_3DViewMarkup;
	}

	public boolean getAppServerClustering()
	{
		return m_appServerClustering;
	}

	public boolean getDistributedFileServer()
	{
		return m_distributedFileServer;
	}

	public boolean getFullTextSearch()
	{
		return m_fullTextSearch;
	}

	public boolean getJapanese()
	{
		return m_Japanese;
	}

	public boolean getSimplifiedChinese()
	{
		return m_SimplifiedChinese;
	}

	public boolean getTraditionalChinese()
	{
		return m_TraditionalChinese;
	}

	public boolean getGerman()
	{
		return m_German;
	}

	public boolean getFrench()
	{
		return m_French;
	}

	public boolean get3DViewAPI()
	{
		return m_3DViewAPI;
	}

	public boolean getDataload()
	{
		return m_dataload;
	}

	public boolean getSDKPartner()
	{
		return m_SDKPartner;
	}
	
	public boolean getPGC()
	{
		return m_PGC;
	}
	
	public boolean getenvCompliance()
	{
		return m_envCompliance;
	}
	
	public boolean getPAReportsCubes()
	{
		return m_PAReportsCubes;
	}
	
	public boolean getQAReportsCubes()
	{
		return m_QAReportsCubes;
	}
	
	public boolean getPLMDatamart()
	{
		return m_PLMDatamart;
	}
	
	public boolean getPAETL()
	{
		return m_PAETL;
	}
	
	public boolean getQAETL()
	{
		return m_QAETL;
	}
	public boolean getCommonETL()
	{
		return m_commonETL;
	}
	public boolean getSAPConnector()
	{
		return m_SAPConnector;
	}
	public boolean getAdobeServiceIntegration()
	{
		return m_AdobeServiceIntegration;
	}
	public boolean getPI()
	{
		return m_ProductInterchange;
	}
	public boolean getProductPortfolioManagementDatamart()
	{
		return m_ProductPortfolioManagementDatamart;
	}
	public boolean getProductQualityManagementDatamart()
	{
		return m_ProductQualityManagementDatamart;
	}
	public boolean getProductCollaborationDatamart()
	{
		return m_ProductCollaborationDatamart;
	}
	public boolean getProductPortfolioManagementAnalytics()
	{
		return m_ProductPortfolioManagementAnalytics;
	}
	public boolean getProductQualityManagementAnalytics()
	{
		return m_ProductQualityManagementAnalytics;
	}
	public boolean getProductCollaborationAnalytics()
	{
		return m_ProductCollaborationAnalytics;
	}
	public boolean getDashboard()
	{
		return m_Dashboard;
	}
	public boolean getBRM()
	{
		return m_BRM;
	}
	public boolean getProductCostManagementDatamart()
	{
		return m_ProductCostManagementDatamart;
	}
	public boolean getProductGovernanceAndCompilianceDatamart()
	{
		return m_ProductGovernanceAndComplianceDatamart;
	}
	public boolean getProductCostManagementAnalytics()
	{
		return m_ProductCostManagementAnalytics;
	}
	public boolean getProductGovernanceAndComplianceAnalytics()
	{
		return m_ProductGovernanceAndComplianceAnalytics;
	}

	/**
	 * Looks the id up in the parsed key on each call instead of using the cached members; a
	 * missing field or one of another kind gives false.
	 */
	public boolean getBoolFieldValue(int fieldID)
	{
		KeyField fld = m_licenseKey.GetField(fieldID);
		if (fld == null || !fld.IsBoolean()) return false;
		return ((KeyBoolean)fld).GetValue();
	}

	/**
	 * -1 marks a missing or non-byte field, so a stored byte of -1 reads the same as an absent
	 * one.
	 */
	public byte getByteFieldValue(int fieldID)
	{
		KeyField fld = m_licenseKey.GetField(fieldID);
		if (fld == null || !fld.IsByte()) return -1;
		return ((KeyByte)fld).GetValue();
	}

	/**
	 * -1 marks a missing field or one that is not a number.
	 */
	public short getNumberFieldValue(int fieldID)
	{
		KeyField fld = m_licenseKey.GetField(fieldID);
		if (fld == null || !fld.IsNumber()) return -1;
		return ((KeyNumber)fld).GetValue();
	}

	/**
	 * -1 marks a missing field or one that is not a large number.
	 */
	public long getLargeNumberFieldValue(int fieldID)
	{
		KeyField fld = m_licenseKey.GetField(fieldID);
		if (fld == null || !fld.IsLargeNumber()) return -1;
		return ((KeyLargeNumber)fld).GetValue();
	}

	/**
	 * Returns false, leaving every value at its default, when the string is null, the definitions
	 * can't load or Read rejects the string; otherwise fills the members field by field and
	 * returns true even when some fields are absent.
	 */
	private boolean decodeLicenseKeyString()
	{
		if (m_licenseKeyString == null)
			return false;

		m_licenseKey = new AgLicense2();
		// Definitions have to load before Read, since they tell the parser how to interpret the
		// string.
		if (!m_licenseKey.LoadDefinitions("AgLicense.xml")) return false;

		// m_valid takes Read's result directly, so it is already true here even if the later
		// fields turn out to be missing.
		m_valid = m_licenseKey.Read(m_licenseKeyString);
		if ( !m_valid ) return false;
		
		KeyField fld = m_licenseKey.GetField(AGLICENSEKEY_APP);
		if (fld != null && fld.IsNumber()) m_applicationId = ((KeyNumber)fld).GetValue();

		fld = m_licenseKey.GetField(AGLICENSEKEY_VERSION);
		if (fld != null && fld.IsNumber()) {
			// The version is one 16-bit number: 0x0930 splits into high byte 9 and low byte 0x30.
			m_versionNumberHigh = (byte)((((KeyNumber)fld).GetValue() >> 8) & 0xFF);
			m_versionNumberLow = (byte)(((KeyNumber)fld).GetValue() & 0xFF);
		}
		
		fld = m_licenseKey.GetField(AGLICENSEKEY_CUSTOMER);
		if (fld != null && fld.IsLargeNumber()) m_customerId = ((KeyLargeNumber)fld).GetValue();

		fld = m_licenseKey.GetField(AGLICENSEKEY_EXPIRATION);
		if (fld != null && fld.IsDate()) {
			// Key months count from 1 while GregorianCalendar months count from 0, hence the minus
			// one: month 3 becomes March.
			GregorianCalendar gcDate = new GregorianCalendar(((KeyDate)fld).GetYear(), ((KeyDate)fld).GetMonth()-1, 
				((KeyDate)fld).GetDay());
			m_expirationDate = gcDate.getTime();
		}
		
		fld = m_licenseKey.GetField(AGLICENSEKEY_POWER_USERS);
		if (fld != null && fld.IsLargeNumber()) m_powerUsers = ((KeyLargeNumber)fld).GetValue();
		
		fld = m_licenseKey.GetField(AGLICENSEKEY_CONCURRENT_USERS);
		if (fld != null && fld.IsLargeNumber()) m_concurrentUsers = ((KeyLargeNumber)fld).GetValue();

		fld = m_licenseKey.GetField(AGLICENSEKEY_MULTIPLICATION_RATIO);
		if (fld != null && fld.IsByte()) m_multiplicationRatio = ((KeyByte)fld).GetValue();

		fld = m_licenseKey.GetField(AGLICENSEKEY_SOLUTION_COMPONENTS);
		// Only a bit-set field is accepted; any other kind leaves the mask null.
		if (fld != null && fld.IsBitSet()) m_solutionComponents = ((KeyBitSet)fld).GetValue();
		// Runs after the mask is assigned so the per-component flags are read from it; with a null
		// mask it returns without touching them.
		setSolutionComponents();
		
		if(m_solutionComponents != null){
			// Scans every bit of every byte: a 6-byte mask checks indexes 0 to 47 and appends the
			// set ones in ascending order.
			IntArray sc = new IntArray(m_solutionComponents.getSize() * 8);
			for(int i = 0; i < m_solutionComponents.getSize() * 8 ; i++){
				if(m_solutionComponents.get(i)) sc.append(i);
			}
			m_availSC = sc.toArray();
		}else{
			m_availSC = null;
		}

		// Read last; any kind other than boolean leaves the flag false.
		fld = m_licenseKey.GetField(AGLICENSEKEY_PHONE_HOME);
		if (fld != null && fld.IsBoolean()) m_phoneHome = ((KeyBoolean)fld).GetValue();
		return true;
	}

	/**
	 * Called by decodeLicenseKeyString once the mask is known; protected, so a subclass can
	 * override it. Bit 4 is not read here, as getOrganization returns true regardless.
	 */
	protected void setSolutionComponents()
	{
		if (m_solutionComponents == null) return;

		m_products = m_solutionComponents.get(SOLUTION_COMPONENT_PRODUCTS);
		m_AML = m_solutionComponents.get(SOLUTION_COMPONENT_AML);
		m_sites = m_solutionComponents.get(SOLUTION_COMPONENT_SITES);
		m_program = m_solutionComponents.get(SOLUTION_COMPONENT_PROGRAM);
		m_quality = m_solutionComponents.get(SOLUTION_COMPONENT_QUALITY);
		m_sourcing = m_solutionComponents.get(SOLUTION_COMPONENT_SOURCING);
		m_priceManagement = m_solutionComponents.get(SOLUTION_COMPONENT_PRICE_MANAGEMENT);
		m_customReports = m_solutionComponents.get(SOLUTION_COMPONENT_CUSTOM_REPORTS);
		m_SDK = m_solutionComponents.get(SOLUTION_COMPONENT_SDK);
		m_AIS = m_solutionComponents.get(SOLUTION_COMPONENT_AIS);
		m_ACS = m_solutionComponents.get(SOLUTION_COMPONENT_ACS);
		m_portletPack = m_solutionComponents.get(SOLUTION_COMPONENT_PORTLET_PACK);
		m_changeCast = m_solutionComponents.get(SOLUTION_COMPONENT_CHANGECAST);
		m_3DViewMarkup = m_solutionComponents.get(SOLUTION_COMPONENT_3DVIEW_MARKUP);
		m_appServerClustering = m_solutionComponents.get(SOLUTION_COMPONENT_APPLICATION_SERVER_CLUSTERING);
		m_distributedFileServer = m_solutionComponents.get(SOLUTION_COMPONENT_DISTRIBUTED_FILE_SERVER);
		m_fullTextSearch = m_solutionComponents.get(SOLUTION_COMPONENT_FULL_TEXT_SEARCH);
		m_Japanese = m_solutionComponents.get(SOLUTION_COMPONENT_JAPANESE);
		m_3DViewAPI = m_solutionComponents.get(SOLUTION_COMPONENT_3DVIEW_API);
		m_dataload = m_solutionComponents.get(SOLUTION_COMPONENT_DATALOAD);
		m_SDKPartner = m_solutionComponents.get(SOLUTION_COMPONENT_SDK_PARTNER);
		m_SimplifiedChinese = m_solutionComponents.get(SOLUTION_COMPONENT_SIMPLIFIED_CHINESE);
		m_TraditionalChinese = m_solutionComponents.get(SOLUTION_COMPONENT_TRADITIONAL_CHINESE);
		m_German = m_solutionComponents.get(SOLUTION_COMPONENT_GERMAN);
		m_French = m_solutionComponents.get(SOLUTION_COMPONENT_FRENCH);
		m_PGC = m_solutionComponents.get(SOLUTION_COMPONENT_PGC);
		m_envCompliance = m_solutionComponents.get(SOLUTION_COMPONENT_ENV_COMPLIANCE);
		m_PAReportsCubes = m_solutionComponents.get(SOLUTION_COMPONENT_PA_REPORTS_CUBES);
		m_QAReportsCubes = m_solutionComponents.get(SOLUTION_COMPONENT_QA_REPORTS_CUBES);
		m_PLMDatamart = m_solutionComponents.get(SOLUTION_COMPONENT_PLM_DATAMART);
		m_PAETL = m_solutionComponents.get(SOLUTION_COMPONENT_PA_ETL);
		m_QAETL = m_solutionComponents.get(SOLUTION_COMPONENT_QA_ETL);
		m_commonETL = m_solutionComponents.get(SOLUTION_COMPONENT_COMMON_ETL);
		m_SAPConnector = m_solutionComponents.get(SOLUTION_COMPONENT_SAP_CONNECTOR);
		m_AdobeServiceIntegration = m_solutionComponents.get(SOLUTION_COMPONENT_ADOBE_SERVICE_INTEGRATION);
		m_ProductInterchange = m_solutionComponents.get(SOLUTION_COMPONENT_PRODUCT_INTERCHANGE);
		m_ProductPortfolioManagementDatamart=m_solutionComponents.get(SOLUTION_COMPONENT_PRODUCT_PORTFOLIO_MANAGEMENT_DATAMART);
		m_ProductQualityManagementDatamart=m_solutionComponents.get(SOLUTION_COMPONENT_PRODUCT_QUALITY_MANAGEMENT_DATAMART);
		m_ProductCollaborationDatamart=m_solutionComponents.get(SOLUTION_COMPONENT_PRODUCT_COLLABORTION_DATAMART);
		m_ProductPortfolioManagementAnalytics=m_solutionComponents.get(SOLUTION_COMPONENT_PRODUCT_PORTFOLIO_MANAGEMENT_ANALYTICS);
		m_ProductQualityManagementAnalytics=m_solutionComponents.get(SOLUTION_COMPONENT_PRODUCT_QUALITY_MANAGEMENT_ANALYTICS);
		m_ProductCollaborationAnalytics=m_solutionComponents.get(SOLUTION_COMPONENT_PRODUCT_COLLLABORATION_ANALYTICS);
		m_Dashboard=m_solutionComponents.get(SOLUTION_COMPONENT_DASHBOARD);
		m_BRM=m_solutionComponents.get(SOLUTION_COMPONENT_BRM);
		m_ProductCostManagementDatamart=m_solutionComponents.get(SOLUTION_COMPONENT_PRODUCT_COST_MANAGEMENT_DATAMART);
		m_ProductGovernanceAndComplianceDatamart=m_solutionComponents.get(SOLUTION_COMPONENT_PRODUCT_GOVERNANCE_AND_COMPLIANCE_DATAMART);
		m_ProductCostManagementAnalytics=m_solutionComponents.get(SOLUTION_COMPONENT_PRODUCT_COST_MANAGEMENT_ANALYTICS);
		m_ProductGovernanceAndComplianceAnalytics=m_solutionComponents.get(SOLUTION_COMPONENT_PRODUCT_GOVERNANCE_AND_COMPLIANCE_ANALYTICS);

	}
    
	/**
	 * Covers ten of the flags and appends them back to back with no separator, giving text like
	 * "PRODUCTS: trueAML: false...".
	 */
	public String toString(){
		StringBuffer strbuf = new StringBuffer(200);
		strbuf.append("PRODUCTS: "+m_products);
		strbuf.append("AML: "+m_AML);
		strbuf.append("SITES: "+m_sites);
		strbuf.append("PROGRAM: "+m_program);
		strbuf.append("QUALITY: "+m_quality);
		strbuf.append("PRICEMANAGEMENT: "+m_priceManagement);
		strbuf.append("CUSTOMREPORTS: "+m_customReports);
		strbuf.append("SDK: "+m_SDK);
		strbuf.append("AIS: "+m_AIS);
		strbuf.append("ACS: "+m_ACS);
		return strbuf.toString();
	}
}
