package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectKey;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Used to pass the view parameters settings to the VMSuperBomLoader.
 */
public class VMSuperBomLoadTableParam extends BomLoadTableParam
{
	/**
	 * Max nodes represent the number rolled up revised objects, to be expanded  
	 */
	public static final String PROP_MAX_BOM_EXPANSION_NODES = "MaxBomExpNodes";
	/**
	 * Edit Instance Objects
	 */
	public static final String PROP_KEY_EDIT_INSTANCE_BOM_HEADERS = "EditInstanceBoms";
	
	/**
	 * View Instance Objects
	 */
	public static final String PROP_KEY_VIEW_INSTANCE_BOM_HEADERS = "ViewInstanceBoms";
	
	/**
	 * Configuration Graph Id.
	 */
	public static final String PROP_KEY_CONFIGURATION_GRAPH_ID = "ConfigurationGraphId";
	
	/**
	 * Flag whether standard assemblies are expanded
	 */
	public static final String PROP_KEY_EXPAND_STD_ASSEMBLIES = "ExpandStdAssemblies";
	
	/**
	 * Rows to expand
	 */
	public static final String PROP_KEY_ROWS_TO_EXPAND = "RowsToExpand";
	
	/**
	 * Rows that are already expanded
	 */
	public static final String PROP_KEY_EXPANDED_ROWS = "ExpandedRows";

	 public VMSuperBomLoadTableParam(int start, int range, int options, CMObjectKey changeKey, CMObjectKey siteKey,
			int level, List selectedInstances) {
		super(start, range, options, changeKey, siteKey, level);
		// The selected instance list is stored by reference under the view-instance key.
		m_attributes.put(PROP_KEY_VIEW_INSTANCE_BOM_HEADERS, selectedInstances);
		// Seeds the expansion limit at Integer.MAX_VALUE - 1 (2147483646), so by default expansion
		// is practically unbounded until the caller overrides the key.
		m_attributes.put(PROP_MAX_BOM_EXPANSION_NODES, Integer.valueOf( Integer.MAX_VALUE-1));
	}
	
	 /**
	  * Field initializers run before the constructor body, so this map already exists when the
	  * constructor puts into it.
	  */
	 private Map m_attributes = new HashMap();
	
	/**
	 * 
	 * @param name Key
	 * @return The object associated with the string key
	 */
	public Object getAttribute(String name)
	{
		// Returns null both for an absent key and for a key stored with a null value.
		return m_attributes.get(name);
	}
	
	public void putAttribute(String name, Object value)
	{
		m_attributes.put(name, value);
	}

	public void removeAttribute(String name) {
		m_attributes.remove(name);
	}	
}
