/*
 * Keeps one shared, lazily created registry that answers class, attribute and node lookups by
 * delegating to a schema loaded by reflection, and caches derived objects in maps keyed by
 * attribute or class id. getMetaData creates the instance and then runs initMapping, which passes
 * every attribute of every class through getMapping so the attribute mapping cache is filled up
 * front. getMapping and getJavaMapping each build a mapping on a cache miss and store it for later
 * calls with the same key. Most static helpers reach the shared instance through the static field,
 * so getMetaData must have run before they are called.
 */
package com.jalvono.admin.metadata;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds attribute, class, table and Java mapping metadata, backed by the
 * dictionary schema.
 */

public class MetaData implements NodeConstants, Serializable
{
  // Needs to be initiated once
  private static MetaData metaData = null;
	/**
	 * Descriptors registered through addAttribute; getAttribute checks this map before asking the
	 * schema.
	 */
	HashMap attributes; // attribute id to descriptor
	/**
	 * Created lazily, either by addTableMap or by getTableMaps when it reads the table-map root
	 * node.
	 */
	HashMap tableMaps;  // TableMap key to TableMap descriptor
	/**
	 * Created by initMapping rather than the constructor; getMapping reads it by id, or by
	 * internal name when the id is not positive.
	 */
	HashMap attrMapping; // id -> metadata.AttributeMapping
	/**
	 * Cache for getJavaMapping, keyed by attribute id or, for ids not above zero, by full name.
	 */
	HashMap javaMaps;
	HashMap classMaps; // class id -> metadata.ClassMapping
   /**
    * Resolved on the first getSchema call and reused afterwards.
    */
   ISchema schema = null;


  protected MetaData () {
		attributes = new HashMap();
		javaMaps = new HashMap();
    classMaps = new HashMap();
	}

  protected static MetaData getLocalMetaData ()
{
	   return getMetaData ();
  }

  public static void useLocalMetaData (boolean b)
{
    // Overrides the value first taken from the jdbc.local system property; isLocalMode reads it
    // back.
    metaData.localMode = b;
  }
  
  /**
   * Returns the shared metadata instance, creating it on first use.
   */
  public static MetaData getMetaData ()
{
    if (metaData == null)
{
      metaData = new MetaData ();
      // initMapping runs only after the field is assigned, because getMapping, which it calls for
      // each attribute, reaches the mapping cache through the static field.
      metaData.initMapping ();
    }
    return metaData;
  }

  public INode getNode(Object id) {
	  return getSchema().getNode(id);
  }

  public AttributeDescriptor getAttribute(Object id) {
  	// A locally added descriptor wins over the schema's descriptor for the same id.
  	AttributeDescriptor ad = (AttributeDescriptor)attributes.get(id);
  	if (ad != null) return ad;
 	  return getSchema().getAttribute(id);
  }
  public ClassDescriptor getClass (Class c) {
      return getSchema().getClassByType(c);
  }
  public ClassDescriptor getClass (Object id) {
      return getSchema().getClass(id);
  }
  public Collection getBusinessObjects () {
	return null;
  }
  public Collection getClasses () {
      return getSchema().getClasses();
  }

 	protected static void addAttribute (Object id, AttributeDescriptor ad) {
		metaData.attributes.put(id, ad);
		metaData.getSchema().addAttribute(id, ad);
  }
 	public static void addClass (ClassDescriptor cd) {
  }
	protected static void addTableMap (TableMap tableMap) {
		if (metaData.tableMaps == null) metaData.tableMaps = new HashMap();
		// A later map with the same key replaces the earlier one.
		metaData.tableMaps.put(tableMap.getKey(), tableMap);
	}
	protected HashMap getTableMaps () {
		// The node tree is read only while the field is null, and each child of the root becomes
		// one TableMap; if the root node is missing the field stays null, null is returned and a
		// later call reads the tree again.
		if (tableMaps == null) {
			// Retrieve it from mapping branch
			INode mapRoot = getSchema().getNode(TABLE_MAP_ROOT_NODE_ID);
			if (mapRoot != null) {
				Collection children = mapRoot.getChildren();
				for (Iterator it = children.iterator(); it.hasNext();) {
					INode mapNode = (INode)it.next();
					addTableMap(new TableMap(mapNode));
				}
			}
		}
		return metaData.tableMaps;
	}

	// ---------------------------------------------------------------------------
	// ------ Local mode flag, set from the jdbc.local system property -------
	// ---------------------------------------------------------------------------
	private static boolean localMode = System.getProperty("jdbc.local") != null;
  private static boolean isLocalMode() {
  	return localMode;
	}
	// ----- end jdbc.local data ------

	/**
	 * Returns schema interface for classes, attributes, and nodes
	 */
	public ISchema getSchema() {
	try {
		// The dictionary is located by class name through its static getInstance method; a failure
		// inside that lookup surfaces as an Error from getSingletonInstance.
		if (schema==null) schema = (ISchema) getSingletonInstance("com.jalvono.admin.server.ADictionary", "getInstance"); 
		return schema;
	} catch (Exception e) {
		e.printStackTrace();
		return null;
		}
	}
	
	/**
	 * Invokes a public no-argument static method by reflection and returns its result; any
	 * reflective failure, such as a missing class or method, is printed and rethrown as an Error
	 * naming both.
	 */
	private static Object getSingletonInstance(String className, String methodName) {
		try {
			final Class c = Class.forName(className);
			final Method m = c.getMethod(methodName, (Class []) null);
			if (m == null) 
				return null;
			return m.invoke(null, (Object []) null);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new Error("Error getting singleton instance. class="+className+",method="+methodName);
		}
	}
	
	// ------------------------------------------------------------------------------

  public static ClassMapping getMapping(ClassDescriptor cd) {
    // Built from the descriptor on the first request for a class id and reused afterwards.
    ClassMapping cm = (ClassMapping)metaData.classMaps.get(cd.getId());
    if (cm == null) {
    	cm = new ClassMapping(cd);
    	metaData.classMaps.put(cd.getId(), cm);
    }
    return cm;
  }
  
	public static AttributeMapping getMapping (AttributeDescriptor ad)
{
		AttributeMapping map = null;
			// Positive ids key the lookup by id; zero or negative ids fall back to the internal
			// name.
			if (ad.getId().intValue() > 0)
{
				map = (AttributeMapping) metaData.attrMapping.get (ad.getId ());
			}
else
{
				map = (AttributeMapping) metaData.attrMapping.get (ad.getInternalName ());
			}
			if (map == null)
{
				// No mapping found - synthesize one
				String sqlMap = null;
				try
{
					// Any failure reading the property is swallowed and treated as if the property
					// were absent.
					sqlMap = (String) ad.getPropertyValue (PropertyIds.SQL_MAP);
				}
				catch (Exception e) {}
				if (sqlMap != null)
{
					// The property holds a numeric mapping id, e.g. "42" becomes Long 42, which
					// selects an existing AttributeMapping that is then bound to this attribute's
					// table and descriptor.
					int id = Integer.parseInt (sqlMap);
					Long mapId = new Long(id);
					AttributeMapping attrMap = AttributeMapping.getAttributeMapping (mapId);
					attrMap.setTableName (ad.getTableName ());
					attrMap.setAttributeDescriptor(ad);
					map = attrMap;
				}
				else if (ad.isMoneyDataType ())
{
					// Money attributes get their mapping from a dedicated factory and keep the
					// attribute's table name.
					AttributeMapping attrMap = AttributeMapping.getAttributeMappingForMoney (ad);
					attrMap.setTableName (ad.getTableName ());
					map = attrMap;
				}
				else
{
					// Default case: map directly to the descriptor's own column and table.
					map = new AttributeMapping (ad, ad.getColumnName(), ad.getTableName());
				}
				// Stored under the attribute id, so a later call for an attribute with a positive
				// id finds it without rebuilding.
				addMapping (ad.getId (), map);
			}
		return map;
  }

	public static void addMapping(Long attrId, AttributeMapping map) {
		addMapping ((Object) attrId, map);
	}

	public static void addMapping(Object attrId, AttributeMapping map) {
		if (attrId != null || map != null) {
			metaData.attrMapping.put(attrId, map);
		}
	}

	public static JavaMap getJavaMapping(AttributeDescriptor ad) {
		Object key = ad.getId();
		// Attributes without a positive id are cached by full name instead.
		if (ad.getId() <= 0) key = ad.getFullName();
		JavaMap jmap = (JavaMap)metaData.javaMaps.get(key);
		if (jmap != null) return jmap;

		ClassDescriptor cd = ad.getClassDescriptor();
		Class declaringClass = cd.getJavaType();
		String fieldName  = ad.getFieldName();
		String getMethod  = ad.getGetMethod();
		String setMethod  = ad.getSetMethod();
		String beanProperty = ad.getBeanProperty();
		JavaMap javaMap = null;
		// Order of preference: an explicit field; then, with no accessor names, a bean property, a
		// user-defined map, or the internal name used as a property; given getter or setter names
		// produce a BeanPropertyMap named by the bean property or the internal name.
		if (fieldName != null) {
			javaMap = new FieldMap(fieldName, declaringClass);
		}
		else if (getMethod == null && setMethod == null) {
			if (beanProperty != null) {
				javaMap = new BeanPropertyMap(beanProperty, declaringClass);
			} else if (ad.isUserDefined() == true) {
				javaMap = new UserDefinedAttributeMap(ad);
			} else if (ad.getInternalName() != null) {
				String name = ad.getInternalName();
					javaMap = new BeanPropertyMap(name, declaringClass);
			}
		} else {
			String propName = beanProperty != null ? beanProperty : ad.getInternalName();
			javaMap = new BeanPropertyMap(propName, declaringClass, getMethod, setMethod);
		}

		metaData.javaMaps.put(key, javaMap);

		return javaMap;
	}

	private void initMapping()
{
  	// Replaces any earlier attribute mappings before they are rebuilt.
  	metaData.attrMapping = new HashMap ();

  	Collection classes = getClasses();
  	Iterator it = classes.iterator();
  	while (it.hasNext()) {
  		ClassDescriptor cd = (ClassDescriptor)it.next();
  		// Failures are caught per class, so a failing class leaves its remaining attributes
  		// unmapped while the other classes are still processed.
  		try {
  			Collection attrs = cd.getAttributes();
  			Iterator ait = attrs.iterator();
  			while (ait.hasNext()) {
  				AttributeDescriptor attr = (AttributeDescriptor)ait.next();
  				getMapping(attr);
  			}
  		} catch (Throwable t) {
  		  t.printStackTrace();
      }
		}
	}
}
