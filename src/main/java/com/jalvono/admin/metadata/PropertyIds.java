package com.jalvono.admin.metadata;

import java.util.Date;

public class PropertyIds implements DataTypes {
	/**
	 * Key under which a node's name is stored; typed STRING in propertyTypeInfo.
	 */
	public static  String NAME = "name";
	
	/**
	 * The type of the value stored in the attribute, Example String, Character, Date etc
	 */
	public static  String TYPE = "type";

	/**
	 * Does this attribute participate in searching?
	 */
	public static  String SEARCHABLE = "searchable";

	/**
	 * Does this attribute participate in sorting?
	 */
	public static  String SORTABLE = "sortable";

	/**
	 * Has this attribute been defined by the user?
	 */
	public static  String USERDEFINED = "userDefined";

	/**
	 * Is this attribute's value editable?
	 */
	public static  String EDITABLE = "editable";

	/**
	 * Is this attribute internal to agile server
	 */	

    public static  String SYSTEM = "system";
    
	/**
	 * The database table in which a simple attribute value is actually stored
	 */
	public static  String TABLE = "tableName";

	/**
	 * The table column in which a simple attribute value is actually stored
	 */
	public static  String COLUMN = "columnName";
	
	/**
	 * A class property name which is mapped to an attribute in this descriptor.
	 */ 

	
	public static  String BEAN_PROPERTY = "beanProperty";
	
	/**
	 * Property key naming the getter used for an attribute's value; typed STRING.
	 */
	public static  String GETMETHOD = "getMethod";
	
	/**
	 * Property key naming the setter used for an attribute's value; typed STRING.
	 */
	public static  String SETMETHOD = "setMethod";	
	
	/**
	 * Property key for whether an attribute is enabled; QueryBuilder leaves out user defined
	 * attributes that are not enabled.
	 */
	public static  String ENABLED = "enabled";
	
	/**
	 * Default value of the attribute, Value could be from any Type
	 */
	public static  String DEFAULTVALUE = "defaultValue";
	
	/**
	 * For instance reference (table) attributes, the class of instance represented by this attribute. Represented as a string.
	 */
	public static  String CLASS = "type";

	/**
	 * For table attributes, the embedded type the table is associated with
	 */
	public static  String EMBEDDED_TYPE = "embeddedType";
	
	/**
	 * The name of the primary table where the class instances are stored. 
	 */
	public static  String PRIMARY_TABLE = "tableName";
	
	/**
	 * The name of one of the tables being joined. This may be any of the following:
	 *  - A dictionary attribute name. This is used for a unidirectional self- join.
	 *  - An attribute reference expression. This is used for a bidirectional self join. 
	 *  - A simple table name. 
	 */
	public static  String TABLE1 = "table1";

	/**
	 * Same as above. In case of Half Self join, it should not be null.
	 */
	public static  String TABLE2 = "table2";

	/**
	 * Property key for the first mapping table of a join; it has no entry in propertyTypeInfo, so
	 * PropertyMap returns null for its type.
	 */
	public static  String MAPPINGTABLE1 = "MappingTable1";

	public static  String MAPPINGTABLE2 = "MappingTable2";
	
	/**
	 * Property key for a constant applied to the first join table; it is not typed in
	 * propertyTypeInfo.
	 */
	public static  String JOINTABLE1CONSTANT = "JoinTable1Constant";
	
	public static  String JOINTABLE2CONSTANT = "JoinTable2Constant";
	
	/**
	 * Property key for the operator used with the join constants; it is not typed in
	 * propertyTypeInfo.
	 */
	public static  String CONSTANTJOINTOPERATOR = "ConstantJoinOperator";

	/**
	 * Column of the above table1
	 */
	public static  String COLUMN1 = "column1";

	/**
	 * Column of the above table2
	 */
	public static  String COLUMN2 = "column2";
	
	/**
	 * SqlMapID which holds the real Sql Query during Query processing. 
	 */	
	
	public static  String SQL_MAP = "sqlMap";
    
	/**
	 * The type of elements accessible through this attribute
	 */
	public static  String ELEMENT_TYPE = "elementType";
	
	/**
	 * Property key for whether an attribute is transient; getEnabledAttributes skips transient
	 * attributes.
	 */
	public static  String TRANSIENT = "transient";
	
	/**
	 * Display Property
	 */
	public static  String DISPLAY_NAME = "displayName";
	public static  String SHORT_DESCRIPTION = "shortDescription";	
	/**
	 * Same key string as ATTR, so both look up the same stored property.
	 */
	public static  String ATTRIBUTE = "attribute"; // used for UI Spec, not for schema
	public static  String ATTRIBUTENAME = "attributeName";	
	public static  String FORMAT = "format";
	public static  String WIDTH = "width";	
	public static  String MAX_LENGTH = "maxLength";		
	public static  String VISIBLE = "visible"; 
	public static  String REQUIRED = "required";
	public static  String ORDER = "order";
	public static  String ENUM_TYPE = "enumType";	
	public static  String VALUE = "value";
	public static  String READ_ONLY = "readOnly";						
	/**
	 * Typed BOOLEAN in propertyTypeInfo.
	 */
	public static  String ALLOW_SPACES = "allowSpaces";	// user defined attribute namespace. 

	/**
	 * Typed INT in propertyTypeInfo.
	 */
	public static  String CASE = "case";
	public static  String PARAM = "param";
	public static  String OWNER = "owner";
	public static  String PRECISION = "precision";			
	public static  String SCALE = "scale";								
	
	public static  String MIN_VALUE = "minValue";			
	public static  String MAX_VALUE = "maxValue";
	
	/**
	 * Key string is "fieldName", not "field".
	 */
	public static  String FIELD = "fieldName";	// the field name in the datatype
	public static  String REFERENCES = "references";	// the class that is referred to by the attribute. 
	public static  String OVERRIDES = "overrides"; // the id of the overriden node.
	public static  String MIN_CARDINALITY = "minCardinality";			
	public static  String MAX_CARDINALITY = "maxCardinality";
	
	//properties for attribute value datatypes
	public static  String UNKNOWN = "unknown";
	
	/**
	 * Typed BOOLEAN in propertyTypeInfo.
	 */
	public static  String ROLLUP = "rollup";
	
	// properties for ui models
	public static  String MODULE = "module";
	/**
	 * Property key for UI models; it has no entry in propertyTypeInfo.
	 */
	public static  String OPCODE = "opcode";
	public static  String TARGET = "target";
	public static  String ACTION_TYPE = "actionType";
	/**
	 * Same key string as UITAB_TYPE, so the two are interchangeable.
	 */
	public static  String TAB_TYPE = "displayType";
	/**
	 * Same "type" key as TYPE, CLASS, UIFIELD_TYPE and UICONFIG_TYPE; all of them resolve to the
	 * type that propertyTypeInfo gives "type".
	 */
	public static  String OPTION_TYPE = "type";
	
	/**
	 * Property key for UI models; it has no entry in propertyTypeInfo.
	 */
	public static  String CONFIGSET_ID = "configsetId";
	public static  String OPERATOR = "operator";
    public static  String ATTR = "attribute";
    public static  String PROP_VALUE = "value";
    public static  String VALUE_TYPE = "valueType";
    
	/**
	 * Shares the "type" key with TYPE, so its data type resolves to DataTypes.CLASS.
	 */
	public static  String UIFIELD_TYPE = "type";
    public static  String UIFIELD_WIDTH = "width";
    public static  String UIFIELD_MINWIDTH = "minDisplayWidth";
    public static  String UIFIELD_ENUMERATION = "enumeration";
    public static  String UIFIELD_FORMAT = "format";
    public static  String UIFIELD_EMBEDDEDID = "embeddedAttributeId";
    public static  String UIFIELD_NOWRAP = "noWrap";
    public static  String UIFIELD_SELECTED = "selected";
    public static  String UIFIELD_DISABLED = "disabled";
    /**
     * Key string is "multiNumLevel", which must match the stored data exactly.
     */
    public static  String UIFIELD_MULTIENUMLEVEL = "multiNumLevel";
    public static  String UIFIELD_NUMDEPENDENCIES = "numDependencies";
    public static  String UIFIELD_OVERIDE_DISPLAYNAME = "overrideDisplayName";
    public static  String UIFIELD_CUSTOMFUNCTIONNAME = "customFunctionName";
    public static  String UIFIELD_REQUIRED = "required";
    public static  String UIFIELD_VALIDATE = "validate";
    public static  String UIFIELD_PARAM1 = "param1";    
    public static  String UIFIELD_PARAM2 = "param2";    
    public static  String UIFIELD_PARAM3 = "param3";
    public static  String UIFIELD_EDITABLE = "editable";    
    public static  String UIFIELD_ONCHANGE = "onChange";    
    public static  String UIFIELD_ISLINK_POPUP = "isLinkPopup";
    public static  String UICONFIG_TYPE = "type";
    public static  String UITAB_TYPE = "displayType";
    public static  String UITAB_IMAGEATTRID = "imageAttributeId";	
    public static  String UIFIELD_POPUPHEIGHT = "popupHeight";
    public static  String UIFIELD_POPUPWIDTH = "popupWidth";
    public static  String UIFIELD_SORTABLE = "sortable";
    
	/**
	 * Pairs of property name and data type code, read two entries at a time by PropertyMap; the
	 * length must stay even or the loader reads past the end. A name listed twice keeps only its
	 * later type.
	 */
	public static Object[] propertyTypeInfo = new Object[] {
		NAME, STRING,
		TYPE, DataTypes.CLASS,
		SEARCHABLE, BOOLEAN,
		SORTABLE, BOOLEAN,
		USERDEFINED, BOOLEAN,
		EDITABLE, BOOLEAN,
		SYSTEM, BOOLEAN,
		ENABLED, BOOLEAN,
		TRANSIENT, BOOLEAN,
		VISIBLE, BOOLEAN,
		REQUIRED, BOOLEAN,
		READ_ONLY, BOOLEAN,
		ALLOW_SPACES, BOOLEAN,
		TABLE, STRING,
		COLUMN, STRING,
		FIELD, STRING,
		BEAN_PROPERTY, STRING,
		GETMETHOD, STRING,
		SETMETHOD, STRING,
		DEFAULTVALUE, STRING,
		CLASS, DataTypes.CLASS,
		EMBEDDED_TYPE, LONG,
		PRIMARY_TABLE, STRING,
		ELEMENT_TYPE, LONG,
		TABLE1, STRING,
		TABLE2, STRING,				
		COLUMN1, STRING,
		COLUMN2, STRING,				
		SQL_MAP, LONG,
		DISPLAY_NAME, STRING,
		SHORT_DESCRIPTION, STRING,
		ATTRIBUTE, LONG,
		ATTRIBUTENAME, STRING,						
		FORMAT, STRING,
		WIDTH, INT,
		MAX_LENGTH, INT,
		ORDER, DOUBLE,
		ENUM_TYPE, LONG,
		VALUE, STRING,
		CASE, INT,
		PARAM, STRING,
		PRECISION, INT,
		SCALE, INT,
		MIN_VALUE, STRING,
		MAX_VALUE, STRING,

		REFERENCES, STRING,
		OVERRIDES, LONG,
		MIN_CARDINALITY, INT,
		MAX_CARDINALITY, INT,
		UNKNOWN, STRING,
		ROLLUP, BOOLEAN,
	};
	
	/**
	 * Pairs of data type code and the Java class that holds it. DataTypes.CLASS maps to
	 * String.class because class references are stored by name.
	 */
	public static Object[] propertyClassInfo = new Object[] {
		BYTE, byte.class,
		SHORT, short.class,
		INT, int.class,
		LONG, long.class,
		BOOLEAN, boolean.class,
		FLOAT, float.class,
		DOUBLE, double.class,
		CHAR, char.class,
		STRING, String.class,
		DATE, Date.class,
		DataTypes.CLASS, String.class,
	};
}
