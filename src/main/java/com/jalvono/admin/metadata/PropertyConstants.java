/*
 * Holds the string keys under which property metadata attributes, such as name, type, table and
 * column, and UI field settings are stored and looked up. The fields are public static but not
 * final, so they are not compile-time constants: code reads the current value, and reassigning one
 * changes it for every user. Several names share the same key text, so a map keyed by these
 * strings cannot tell those names apart.
 */
package com.jalvono.admin.metadata;

/**
 * Constants for property names.
 */
public class PropertyConstants {

    public static String NAME = "name";
    /**
     * TYPE, CLASS, OPTION_TYPE, UIFIELD_TYPE and UICONFIG_TYPE all hold "type", so any one of them
     * reads the same entry.
     */
    public static String TYPE = "type";
    public static String SEARCHABLE = "searchable";
    public static String SORTABLE = "sortable";
    public static String USERDEFINED = "userDefined";
    public static String EDITABLE = "editable";
    public static String SYSTEM = "system";
    /**
     * Same key text as PRIMARY_TABLE below.
     */
    public static String TABLE = "tableName";
    public static String COLUMN = "columnName";
    public static String BEAN_PROPERTY = "beanProperty";
    public static String GETMETHOD = "getMethod";
    public static String SETMETHOD = "setMethod";
    public static String ENABLED = "enabled";
    public static String DEFAULTVALUE = "defaultValue";
    /**
     * CLASS is the "type" key, not a separate "class" key.
     */
    public static String CLASS = "type";
    public static String EMBEDDED_TYPE = "embeddedType";
    public static String PRIMARY_TABLE = "tableName";
    public static String TABLE1 = "table1";
    public static String TABLE2 = "table2";
    public static String COLUMN1 = "column1";
    public static String COLUMN2 = "column2";
    public static String SQL_MAP = "sqlMap";
    public static String ELEMENT_TYPE = "elementType";
    public static String TRANSIENT = "transient";
    public static String DISPLAY_NAME = "displayName";
    public static String SHORT_DESCRIPTION = "shortDescription";
    /**
     * Equal to ATTR below; both read the "attribute" entry.
     */
    public static String ATTRIBUTE = "attribute";
    public static String ATTRIBUTENAME = "attributeName";
    public static String FORMAT = "format";
    public static String WIDTH = "width";
    public static String MAX_LENGTH = "maxLength";
    public static String VISIBLE = "visible";
    public static String REQUIRED = "required";
    public static String ORDER = "order";
    public static String ENUM_TYPE = "enumType";
    /**
     * Equal to PROP_VALUE below.
     */
    public static String VALUE = "value";
    public static String READ_ONLY = "readOnly";
    public static String ALLOW_SPACES = "allowSpaces";
    public static String CASE = "case";
    public static String PARAM = "param";
    public static String OWNER = "owner";
    public static String PRECISION = "precision";
    public static String SCALE = "scale";
    public static String MIN_VALUE = "minValue";
    public static String MAX_VALUE = "maxValue";
    public static String FIELD = "fieldName";
    public static String REFERENCES = "references";
    public static String OVERRIDES = "overrides";
    public static String MIN_CARDINALITY = "minCardinality";
    public static String MAX_CARDINALITY = "maxCardinality";
    public static String UNKNOWN = "unknown";
    public static String ROLLUP = "rollup";
    public static String MODULE = "module";
    public static String OPCODE = "opcode";
    public static String TARGET = "target";
    public static String ACTION_TYPE = "actionType";
    /**
     * Equal to UITAB_TYPE below.
     */
    public static String TAB_TYPE = "displayType";
    public static String OPTION_TYPE = "type";
    public static String CONFIGSET_ID = "configsetId";
    public static String OPERATOR = "operator";
    public static String ATTR = "attribute";
    public static String PROP_VALUE = "value";
    public static String VALUE_TYPE = "valueType";
    /**
     * The UIFIELD_ prefix exists only in the Java names: UIFIELD_WIDTH, UIFIELD_FORMAT,
     * UIFIELD_REQUIRED, UIFIELD_EDITABLE and UIFIELD_SORTABLE hold the same text as WIDTH, FORMAT,
     * REQUIRED, EDITABLE and SORTABLE.
     */
    public static String UIFIELD_TYPE = "type";
    public static String UIFIELD_WIDTH = "width";
    public static String UIFIELD_MINWIDTH = "minDisplayWidth";
    public static String UIFIELD_ENUMERATION = "enumeration";
    public static String UIFIELD_FORMAT = "format";
    public static String UIFIELD_EMBEDDEDID = "embeddedAttributeId";
    public static String UIFIELD_NOWRAP = "noWrap";
    public static String UIFIELD_SELECTED = "selected";
    public static String UIFIELD_DISABLED = "disabled";
    public static String UIFIELD_MULTIENUMLEVEL = "multiNumLevel";
    public static String UIFIELD_NUMDEPENDENCIES = "numDependencies";
    public static String UIFIELD_OVERIDE_DISPLAYNAME = "overrideDisplayName";
    public static String UIFIELD_CUSTOMFUNCTIONNAME = "customFunctionName";
    public static String UIFIELD_REQUIRED = "required";
    public static String UIFIELD_VALIDATE = "validate";
    /**
     * These are three numbered parameter keys; the number is part of the key text, so they differ
     * from the unnumbered PARAM key "param".
     */
    public static String UIFIELD_PARAM1 = "param1";
    public static String UIFIELD_PARAM2 = "param2";
    public static String UIFIELD_PARAM3 = "param3";
    public static String UIFIELD_EDITABLE = "editable";
    public static String UIFIELD_ONCHANGE = "onChange";
    public static String UIFIELD_ISLINK_POPUP = "isLinkPopup";
    public static String UICONFIG_TYPE = "type";
    public static String UITAB_TYPE = "displayType";
    public static String UITAB_IMAGEATTRID = "imageAttributeId";
    public static String UIFIELD_POPUPHEIGHT = "popupHeight";
    public static String UIFIELD_POPUPWIDTH = "popupWidth";
    public static String UIFIELD_SORTABLE = "sortable";
}
