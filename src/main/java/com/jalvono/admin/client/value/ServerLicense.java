/*
 * Holds one license entry sent from the server as a serializable object: a numeric component ID, a
 * display name and an enabled flag, all fixed at construction. The SOLUTION_COMPONENT_ constants
 * are the IDs that the ID field is compared against.
 */
package com.jalvono.admin.client.value;

import java.io.Serializable;

public class ServerLicense implements Serializable {
	/**
	 * Each component constant is an int ID matched against getID(), so callers compare IDs with
	 * these constants rather than by name.
	 */
	public static final int SOLUTION_COMPONENT_PRODUCTS = 0;

	public static final int SOLUTION_COMPONENT_AML = 1;

	public static final int SOLUTION_COMPONENT_SITES = 2;

	public static final int SOLUTION_COMPONENT_PROGRAM = 3;

	public static final int SOLUTION_COMPONENT_ORGANIZATION = 4;

	public static final int SOLUTION_COMPONENT_QUALITY = 5;

	public static final int SOLUTION_COMPONENT_SOURCING = 6;

	public static final int SOLUTION_COMPONENT_PRICE_MANAGEMENT = 7;

	public static final int SOLUTION_COMPONENT_CUSTOM_REPORTS = 8;

	public static final int SOLUTION_COMPONENT_SDK = 9;

	public static final int SOLUTION_COMPONENT_AIS = 10;

	public static final int SOLUTION_COMPONENT_ACS = 11;

	public static final int SOLUTION_COMPONENT_PORTLET_PACK = 12;

	public static final int SOLUTION_COMPONENT_CHANGECAST = 13;

	public static final int SOLUTION_COMPONENT_3DVIEW_MARKUP = 14;

	public static final int SOLUTION_COMPONENT_APPLICATION_SERVER_CLUSTERING = 15;

	public static final int SOLUTION_COMPONENT_DISTRIBUTED_FILE_SERVER = 16;

	public static final int SOLUTION_COMPONENT_FULL_TEXT_SEARCH = 17;

	public static final int SOLUTION_COMPONENT_JAPANESE = 18;

	public static final int SOLUTION_COMPONENT_3DVIEW_API = 19;

	public static final int SOLUTION_COMPONENT_DATALOAD = 20;

	public static final int SOLUTION_COMPONENT_SDK_PARTNER = 21;

	public static final int SOLUTION_COMPONENT_CHINESE = 22;

	public static final int SOLUTION_COMPONENT_FRENCH = 23;

	public static final int SOLUTION_COMPONENT_GERMAN = 24;
	
    public static final int SOLUTION_COMPONENT_ENV_COMPLIANCE = 26;

    public static final int SOLUTION_COMPONENT_PA_REPORTS_CUBES = 27;

    public static final int SOLUTION_COMPONENT_QA_REPORTS_CUBES = 28;

    public static final int SOLUTION_COMPONENT_PLM_DATAMART = 29;

    public static final int SOLUTION_COMPONENT_PA_ETL = 30;

    public static final int SOLUTION_COMPONENT_QA_ETL = 31;

    public static final int SOLUTION_COMPONENT_COMMON_ETL = 32;

    public static final int SOLUTION_COMPONENT_SAP_CONNECTOR = 33;

    public static final int SOLUTION_COMPONENT_ADOBE_SERVICE_INTEGRATION = 34;
    
    public static final int SOLUTION_COMPONENT_PRODUCT_INTERCHANGE = 35;
    
    public static final int SOLUTION_COMPONENT_PRODUCT_PORTFOLIO_MANAGEMENT_DATAMART = 36;
    
    public static final int SOLUTION_COMPONENT_PRODUCT_QUALITY_MANAGEMENT_DATAMART = 37;
    
    public static final int SOLUTION_COMPONENT_PRODUCT_COLLABORTION_DATAMART = 38;
    
    public static final int SOLUTION_COMPONENT_PRODUCT_PORTFOLIO_MANAGEMENT_ANALYTICS = 39;
    
    public static final int SOLUTION_COMPONENT_PRODUCT_QUALITY_MANAGEMENT_ANALYTICS = 40;
    
    public static final int SOLUTION_COMPONENT_PRODUCT_COLLLABORATION_ANALYTICS = 41;
    
    public static final int SOLUTION_COMPONENT_DASHBOARD = 42;
    
    public static final int SOLUTION_COMPONENT_BRM = 43;
    
    public static final int SOLUTION_COMPONENT_PRODUCT_COST_MANAGEMENT_DATAMART = 44;
    
    public static final int SOLUTION_COMPONENT_PRODUCT_GOVERNANCE_AND_COMPLIANCE_DATAMART = 45;
    
    public static final int SOLUTION_COMPONENT_PRODUCT_COST_MANAGEMENT_ANALYTICS = 46;
    
    public static final int SOLUTION_COMPONENT_PRODUCT_GOVERNANCE_AND_COMPLIANCE_ANALYTICS = 47;
    
    public static final int SOLUTION_COMPONENT_RECIPE_WORKSPACE = 48;
    
    public static final int SOLUTION_COMPONENT_MATERIAL_EQUIPMENT_WORKSPACE = 49;
    
    /**
     * Set to one more than the highest component ID declared here (49), so it can serve as a size
     * or upper bound when component IDs are used as array indexes.
     */
    public static final int SOLUTION_COMPONENT_MAX_ENTRY = 50;

	/**
	 * One of the SOLUTION_COMPONENT_ values; it is stored as given, with no range check.
	 */
	private int m_ID;

	/**
	 * Whether the server reports this component as licensed; nothing here can change it after
	 * construction.
	 */
	private boolean m_enabled;

	private String m_name;

	/**
	 * The parameter order is ID, name, enabled, while the fields are assigned in a different
	 * order; callers must pass arguments in the parameter order.
	 */
	public ServerLicense(int ID, String name, boolean enabled) {
		m_ID = ID;
		m_enabled = enabled;
		m_name = name;
	}

	public boolean isEnabled() {
		return m_enabled;
	}

	public String getName() {
		return m_name;
	}

	public int getID() {
		return m_ID;
	}
}
