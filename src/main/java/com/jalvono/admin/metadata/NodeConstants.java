/*
 * Declares Integer codes that identify kinds of metadata node, and the fixed Long ids of the root
 * nodes of each metadata tree, for classes that implement or read this interface.
 */
package com.jalvono.admin.metadata;

/**
 * <p>Description: constants for different type of nodes</p>
 */

public interface NodeConstants
{



    /**
     * Each code is a distinct boxed object created with new, so compare codes with equals: ==
     * against another boxed Integer of the same value is false.
     */
    public static final Integer ROOT = new Integer(0);

    public static final Integer BUSINESS_OBJECT = new Integer(1);
    public static final Integer CLASS = new Integer(3);
    public static final Integer ATTRIBUTE = new Integer(4);
    public static final Integer EMBEDDED_ATTRIBUTE = new Integer(5);
    public static final Integer ARRAY_ATTRIBUTE = new Integer(6);
    public static final Integer REF_ATTRIBUTE = new Integer (7);

    public static final Integer TABLEMAP = new Integer(8);
    public static final Integer COLUMNMAP = new Integer(227);
    public static final Integer PRIMARY_KEY = new Integer(10);
    public static final Integer MAPPING = new Integer(11);
    public static final Integer CLASS_MAP = new Integer(12);
    public static final Integer ATTRIBUTE_MAP = new Integer(13);
    public static final Integer ATTRIBUTE_GROUP = new Integer(14);
    public static final Integer SQL_MAP = new Integer(15);
  
    
    public static final Integer GLOBAL_GROUP = new Integer(2);

    public static final Integer CONFIGSET= new Integer(100);
    public static final Integer SECTION= new Integer(101);
    public static final Integer FIELD= new Integer(102);

    public static final Integer ENUM= new Integer(103);
    public static final Integer ENUM_ELEMENT= new Integer(104);


    /**
     * Root ids are Long values, so compare them with equals against a Long; equals returns false
     * for an Integer of the same number.
     */
    public static final Long ROOT_NODE_ID = new Long(0);
    public static final Long BUSINESS_ROOT_NODE_ID = new Long(100);
    public static final Long AGILE_TYPES_ROOT_NODE_ID = new Long(200);
    public static final Long TABLE_MAP_ROOT_NODE_ID = new Long(13565);
    public static final Long GLOBAL_GROUP_ROOT_NODE_ID = new Long(400);
    public static final Long CONFIG_SET_ROOT_NODE_ID = new Long(500);
    public static final Long ENUM_TYPE_ROOT_NODE_ID = new Long(600);
    public static final Long SCHEMA_ROOT_NODE_ID = new Long(700);
    public static final Long MAPPING_ROOT_NODE_ID = new Long(900);
    
}
