/*
 * Holds database column names as string constants, grouped by the table family in each constant's
 * middle word, so SQL can name a column through a constant rather than a literal. Nothing here
 * runs code or keeps state. Each value is a compile-time constant, so Java copies it into every
 * class that reads it, and an edited value takes effect there only after those classes are
 * recompiled. A few entries are SQL fragments rather than bare names: a select-list expression
 * that counts rows under an alias, paired with a constant holding that alias for reading the count
 * back.
 */
package com.jalvono.resources.constants;

/**
 * Every interface field is implicitly public, static and final, so the modifiers written on each
 * line change nothing. A class that implements this interface can use the names unqualified, and
 * other code reaches them as ITableColumnsName.COLUMN_... Two fields may share a value but never a
 * name: adding a constant whose name already exists here fails to compile.
 */
public interface ITableColumnsName {

	/**
	 * Values keep the case they are written in, such as cmObjectID here against id below. Whether
	 * a lookup must match that case exactly depends on the database and on any quoting in the SQL
	 * built from these names.
	 */
	public static final String COLUMN_CMOBJECTID_OBJECT = "cmObjectID";
	/**
	 * Many constants below also hold "id". Each is a separate field, so changing this value leaves
	 * the others, and the tables they name, untouched.
	 */
	public static final String COLUMN_COMMON_ID = "id";
	public static final String COLUMN_ESCALATIONS_CLASS = "class";
	public static final String COLUMN_USER_ASSIGNMENT_OBJECTID = "objectID";

	
	/**
	 * These two neighbours differ only in form, parentID against parent_ID. Swapping one constant
	 * for the other would name a different column.
	 */
	public static final String COLUMN_MSATT_PID = "parentID";
	public static final String COLUMN_ATTACH_MAP_PID = "parent_ID";
	public static final String COLUMN_BOM_ITEM = "item";
	public static final String COLUMN_BOM_ID = "id";
	public static final String COLUMN_ATTACH_REDLINE_ITEM_ID = "item_id";
	public static final String COLUMN_ITEM_SITES_ITEM = "item";
	public static final String COLUMN_REFDESIG_BOM = "bom";
	/**
	 * This group writes its key as "ID" in upper case, while the BOM group above writes "id".
	 */
	public static final String COLUMN_USERGRP_ID = "ID";
	public static final String COLUMN_USERGRP_CLASS = "class";
	public static final String COLUMN_USERGRP_SUBCLASS = "subClass";
	public static final String COLUMN_USERGRP_DESC = "description";
	public static final String COLUMN_USERGRP_NAME = "name";
	public static final String COLUMN_USERGRP_GLB_PSN = "global_personal";
	public static final String COLUMN_USERGRP_ENABLED = "enabled";
	public static final String COLUMN_USERGRP_ALLOWESCA = "allowEscalation";
	public static final String COLUMN_USERGRP_MAX_USERS = "max_users";
	/**
	 * The P2 and P3 groups share the values id and class, and only P2 has create_user. They are
	 * still distinct fields, so each can be changed on its own.
	 */
	public static final String COLUMN_P2_ID = "id";
	public static final String COLUMN_P2_CREATE_USER = "create_user";
	public static final String COLUMN_P2_CLASS = "class";
	public static final String COLUMN_P3_ID = "id";
	public static final String COLUMN_P3_CLASS = "class";
	public static final String COLUMN_ITEM_HISTORY2_EVENTID = "event_id";
	/**
	 * Every COLUMN_ITEM_HIS_ constant below is this prefix joined to a bare column name, so
	 * changing the prefix renames all eight of them together.
	 */
	public static final String KEY_PREFIX_ITEM_HIS = "";
	/**
	 * The prefix is itself a constant, so each concatenation is still a compile-time constant
	 * expression. These names can therefore appear in switch case labels and are inlined into
	 * readers exactly like plain literals.
	 */
	public static final String COLUMN_ITEM_HIS_ITEM = KEY_PREFIX_ITEM_HIS + "item";
	public static final String COLUMN_ITEM_HIS_ID = KEY_PREFIX_ITEM_HIS + "id";
	public static final String COLUMN_ITEM_HIS_USER_ID = KEY_PREFIX_ITEM_HIS + "user_ID";
	public static final String COLUMN_ITEM_HIS_USER_NAME = KEY_PREFIX_ITEM_HIS + "user_name";
	public static final String COLUMN_ITEM_HIS_TIMESTAMP = KEY_PREFIX_ITEM_HIS + "timestamp";
	public static final String COLUMN_ITEM_HIS_ACTION = KEY_PREFIX_ITEM_HIS + "action";
	public static final String COLUMN_ITEM_HIS_LOC_DATE = KEY_PREFIX_ITEM_HIS + "local_date";
	public static final String COLUMN_ITEM_HIS_TIMEZONE = KEY_PREFIX_ITEM_HIS + "timezone";
	
	
	/**
	 * The change history group repeats the user, timestamp, action, date and timezone columns of
	 * the item history group. It spells them as literals rather than through KEY_PREFIX_ITEM_HIS,
	 * so a new prefix would not reach them. It adds change_id, class_id, event_type and
	 * prev_status.
	 */
	public static final String COLUMN_CHANGE_HIS_ID = "id";
	public static final String COLUMN_CHANGE_HIS_CHANGE = "change_id";
	public static final String COLUMN_CHANGE_HIS_CLASS_ID = "class_id";
	public static final String COLUMN_CHANGE_HIS_USER_ID = "user_ID";
	public static final String COLUMN_CHANGE_HIS_USER_NAME = "user_name";
	public static final String COLUMN_CHANGE_HIS_EVENTTYPE = "event_type";
	public static final String COLUMN_CHANGE_HIS_TIMESTAMP = "timestamp";
	public static final String COLUMN_CHANGE_HIS_ACTION = "action";
	public static final String COLUMN_CHANGE_HIS_LOC_DATE = "local_date";
	public static final String COLUMN_CHANGE_HIS_TIMEZONE = "timezone";
	public static final String COLUMN_CHANGE_HIS_PREV_STATUS = "prev_status";
	
	/**
	 * This constant, COLUMN_SIGNOFF_CHANGE and COLUMN_CHANGE_HIS_CHANGE all hold "change_id". Code
	 * that treats them as interchangeable keeps working only while their values stay equal.
	 */
	public static final String COLUMN_WFPROC_CHANGE = "change_id";
	public static final String COLUMN_SIGNOFF_CHANGE = "change_id";
	
	
	  /**
	   * The folder key is "ID", while the objectID and classID values here also appear in the
	   * foldering group below under other names.
	   */
	  public static final String COLUMN_FOLDER_ID = "ID";
	  public static final String COLUMN_FOLDER_OBJID = "objectID";
	  public static final String COLUMN_FOLDER_CLSID = "classID";
	  public static final String COLUMN_FOLDER_HOME_FOLDER = "home_folder";
	  public static final String COLUMN_FOLDER_MY_INBOX = "my_inbox";
	  public static final String COLUMN_FOLDER_PSN_SEARCH = "psn_search";
	  public static final String COLUMN_FOLDER_FAVORIATES = "favoriates";
	  public static final String COLUMN_FOLDER_RECENT_VISIT = "recent_visit";
	  public static final String COLUMN_FOLDER_RPT_HOME_FOLDER = "report_home_folder";
	  
	  /**
	   * This group's objectID and classID values equal COLUMN_FOLDER_OBJID and
	   * COLUMN_FOLDER_CLSID, and folderID is unique to it.
	   */
	  public static final String COLUMN_FOLDERING_OBJID = "objectID";
	  public static final String COLUMN_FOLDERING_CLSID = "classID";
	  public static final String COLUMN_FOLDERING_FLDID = "folderID";
	  
	  public static final String COLUMN_QUERY_ID = "id";

	  /**
	   * COLUMN_CRITERIA_QUERY_ID and COLUMN_SELECT_LIST_QRY_ID both hold "query_ID". The query
	   * group's own key, COLUMN_QUERY_ID, is "id".
	   */
	  public static final String COLUMN_CRITERIA_QUERY_ID = "query_ID";

	  public static final String COLUMN_SELECT_LIST_QRY_ID = "query_ID";

	  public static final String COLUMN_NODE_ID = "id";
	  public static final String COLUMN_NODE_PID = "parentID";
	  public static final String COLUMN_NODE_DESC = "description";
	  public static final String COLUMN_NODE_OBJTYPE = "objType";
	  public static final String COLUMN_NODE_INHERIT = "inherit";
	  public static final String COLUMN_NODE_HELP_ID = "helpID";
	  public static final String COLUMN_NODE_VERSION = "version";
	  /**
	   * The stored value is plain "name", not the word in the constant's name.
	   */
	  public static final String COLUMN_NODE_INTERNALNAME = "name";

	  /**
	   * COLUMN_PROP_ID ("ID") and COLUMN_PROP_PROP_ID ("propertyID") are different columns.
	   * Passing one where the other is meant selects the wrong field without any compile error.
	   */
	  public static final String COLUMN_PROP_ID = "ID";
	  public static final String COLUMN_PROP_PID = "parentID";
	  public static final String COLUMN_PROP_READONLY = "readOnly";
	  public static final String COLUMN_PROP_ATTTYPE = "attType";
	  public static final String COLUMN_PROP_DATATYPE = "dataType";
	  public static final String COLUMN_PROP_SELECTION = "selection";
	  public static final String COLUMN_PROP_VISIBLE = "visible";
	  public static final String COLUMN_PROP_PROP_ID = "propertyID";
	  public static final String COLUMN_PROP_VALUE = "value";
	  public static final String COLUMN_PROP_PULL_UP = "pullUpProp";
	  

	  /**
	   * COLUMN_LANG_LANG_ID is "langId" with a lower-case d, while COLUMN_LISTENTRY_LANGID below
	   * is "langID".
	   */
	  public static final String COLUMN_LANG_LANG_ID = "langId";
	  public static final String COLUMN_LANG_TYPE = "type";
	  public static final String COLUMN_LANG_ID = "id";
	  public static final String COLUMN_LANG_VALUE = "value";
	  /**
	   * A select-list fragment rather than a column name: count(*) aliased as nCount. Double
	   * quotes make the alias a delimited identifier, and standard SQL keeps its case, so the
	   * result column label stays exactly nCount.
	   */
	  public static final String COLUMN_LANG_SELECTCOUNT = "count(*) \"nCount\"";
	  /**
	   * Must stay equal to the alias inside COLUMN_LANG_SELECTCOUNT. If the two drift apart,
	   * reading the count back by this label no longer finds the column.
	   */
	  public static final String COLUMN_LANG_GETCOUNT = "nCount";

	  /**
	   * The list name group holds twelve columns, including parent_list and criteriaid. All are
	   * lower case apart from the mixed-case key-free names such as apiname staying lower too.
	   */
	  public static final String COLUMN_LISTNAME_ID = "id";
	  public static final String COLUMN_LISTNAME_DESC = "description";
	  public static final String COLUMN_LISTNAME_NAME = "name";
	  public static final String COLUMN_LISTNAME_APINAME = "apiname";
	  public static final String COLUMN_LISTNAME_CASCADE = "cascade_ind";
	  public static final String COLUMN_LISTNAME_STATUS = "status";
	  public static final String COLUMN_LISTNAME_PARENT_LIST = "parent_list";
	  public static final String COLUMN_LISTNAME_DISPLAY = "display";
	  public static final String COLUMN_LISTNAME_READONLY = "readonly";
	  public static final String COLUMN_LISTNAME_VERSION = "version";
	  public static final String COLUMN_LISTNAME_TYPE = "type";
	  public static final String COLUMN_LISTNAME_CRITERIA = "criteriaid";
	  
	  /**
	   * List entries key back through parentID, the same value several other groups use for their
	   * parent column.
	   */
	  public static final String COLUMN_LISTENTRY_PID = "parentID";
	  public static final String COLUMN_LISTENTRY_ACTIVE = "active";
	  public static final String COLUMN_LISTENTRY_ENTRYID = "entryID";
	  public static final String COLUMN_LISTENTRY_ENTRYVALUE = "entryvalue";
	  public static final String COLUMN_LISTENTRY_LANGID = "langID";

	  /**
	   * tabID and tableID are separate columns in this group, as are their constants.
	   */
	  public static final String COLUMN_TABLEINFO_TABID = "tabID";
	  public static final String COLUMN_TABLEINFO_TABLEID = "tableID";
	  public static final String COLUMN_TABLEINFO_CLSID = "classID";
	  public static final String COLUMN_TABLEINFO_ATT = "att";
	  public static final String COLUMN_TABLEINFO_ORDERING = "ordering";
	  public static final String COLUMN_TABLEINFO_WIDTH = "width";

	  /**
	   * The admin attribute group writes parentID, attID, value and classID in the same camel case
	   * as the criteria group that follows.
	   */
	  public static final String COLUMN_ADMINMSATT_PID = "parentID";
	  public static final String COLUMN_ADMINMSATT_ATTID = "attID";
	  public static final String COLUMN_ADMINMSATT_VALUE = "value";
	  public static final String COLUMN_ADMINMSATT_CLSID = "classID";

	  /**
	   * Criteria rows carry relOP, joinOP, lead and trail alongside attID and value. Each constant
	   * holds the column's exact spelling, including the upper-case OP endings.
	   */
	  public static final String COLUMN_ADCRITERIA_ID = "id";
	  public static final String COLUMN_ADCRITERIA_PID = "parentID";
	  public static final String COLUMN_ADCRITERIA_ATTID = "attID";
	  public static final String COLUMN_ADCRITERIA_RELOP = "relOP";
	  public static final String COLUMN_ADCRITERIA_VALUE = "value";
	  public static final String COLUMN_ADCRITERIA_JOINOP = "joinOP";
	  public static final String COLUMN_ADCRITERIA_LEAD = "lead";
	  public static final String COLUMN_ADCRITERIA_TRAIL = "trail";
	  
	  /**
	   * Holds parentID, the same value as several other parent columns in this interface.
	   */
	  public static final String COLUMN_APPLIEDTO_PID = "parentID";
	  
	  /**
	   * The revision group mixes lower-case names with "Item" written with a capital I.
	   */
	  public static final String COLUMN_REV_ID = "id";
	  public static final String COLUMN_REV_CHANGE = "change";

	  public static final String COLUMN_REV_SITE = "site";
	  public static final String COLUMN_REV_ITEM = "Item";
	  public static final String COLUMN_REV_RELEASED = "released";
	  public static final String COLUMN_REV_REV_NUMBER = "rev_number";
	  /**
	   * A select-list fragment that aliases count(*) as rowCount without quotes, padded with a
	   * space on each side. COLUMN_REV_GET_COUNT holds that alias padded the same way, so the
	   * label text matched against it includes those spaces.
	   */
	  public static final String COLUMN_REV_SELECT_COUNT = " count(*) rowCount ";
	  public static final String COLUMN_REV_GET_COUNT = " rowCount ";
	  public static final String COLUMN_REV_LST_FLAG = "latest_flag";
	  public static final String COLUMN_REV_FLAGS = "flags";
	  public static final String COLUMN_REV_RELEASED_TYPE = "release_type ";
	  
	  /**
	   * The change group writes its key as "ID" and ENCODE_NAME in upper case but class in lower
	   * case.
	   */
	  public static final String COLUMN_CHANGE_CLS = "class";
		public static final String COLUMN_CHANGE_ID = "ID";
		public static final String COLUMN_CHANGE_ENCODE_NAME = "ENCODE_NAME";

		/**
		 * Manufacturer columns switch from lower case (ID aside) to upper case from FAX onward.
		 * Each constant holds its column's case as written.
		 */
		public static final String COLUMN_MFR_ID = "ID";
		public static final String COLUMN_MFR_CLASS = "class";
		public static final String COLUMN_MFR_SUBCLASS = "subClass";
		public static final String COLUMN_MFR_ADDRESS = "address";
		public static final String COLUMN_MFR_CITY = "city";
		public static final String COLUMN_MFR_CONTACT = "contact";
		public static final String COLUMN_MFR_COUNTRY = "country";
		public static final String COLUMN_MFR_EMAIL = "email";
		public static final String COLUMN_MFR_FAX = "FAX";
		public static final String COLUMN_MFR_NAME = "NAME";
		public static final String COLUMN_MFR_PHONE = "PHONE";
		public static final String COLUMN_MFR_ZIP = "ZIP";
		public static final String COLUMN_MFR_STATE = "STATE";
		public static final String COLUMN_MFR_STATUS = "STATUS";
		public static final String COLUMN_MFR_URL = "URL";
		public static final String COLUMN_MFR_DELETE_FLAG = "DELETE_FLAG";
		public static final String COLUMN_MFR_OBJVERSION = "OBJVERSION";
		public static final String COLUMN_MFR_MODIFYDATE = "MODIFYDATE";
		public static final String COLUMN_MFR_FLAGS = "FLAGS";
		public static final String COLUMN_MFR_DUNS_NUMBER = "DUNS_NUMBER";
		public static final String COLUMN_MFR_ENCODE_NAME = "ENCODE_NAME";
		
		/**
		 * The manufacturer parts group mixes cases too: delete_flag, modifydate and encode_name
		 * are lower case here, while the manufacturer group above writes the same three names in
		 * upper case.
		 */
		public static final String COLUMN_MFR_PARTS_ID = "id";
		public static final String COLUMN_MFR_PARTS_CLS = "class";
		public static final String COLUMN_MFR_PARTS_SUBCLS = "SUBCLASS";
		public static final String COLUMN_MFR_PARTS_MANU_ID = "MANU_ID";
		public static final String COLUMN_MFR_PARTS_PART_NUM = "PART_NUMBER";
		public static final String COLUMN_MFR_PARTS_STATUS = "STATUS";
		public static final String COLUMN_MFR_PARTS_FLAGS = "FLAGS";
		public static final String COLUMN_MFR_PARTS_OBJVER = "OBJVERSION";
		public static final String COLUMN_MFR_PARTS_DESC = "DESCRIPTION";
		public static final String COLUMN_MFR_PARTS_DELETE_FLAG = "delete_flag";
		public static final String COLUMN_MFR_PARTS_MODIFYDATE = "modifydate";
		public static final String COLUMN_MFR_PARTS_ENCODE_NAME = "encode_name";

		  /**
		   * Relationship columns mix upper-case CTR_ names with camel-case eff_objID and
		   * eff_objType.
		   */
		  public static final String COLUMN_RELSHIP_CTR_OBJID = "CTR_OBJID";
		  public static final String COLUMN_RELSHIP_CTR_OBJTYPE = "CTR_OBJTYPE";
		  public static final String COLUMN_RELSHIP_EFF_OBJID = "eff_objID";
		  public static final String COLUMN_RELSHIP_EFF_OBJTYPE = "eff_objType";
		  public static final String COLUMN_RELSHIP_CRITERIAMET = "CRITERIAMET";
		  public static final String COLUMN_RELSHIP_REL_TYPE = "REL_TYPE";
		  /**
		   * The same quoted count fragment as COLUMN_LANG_SELECTCOUNT. Its companion
		   * COLUMN_RELSHIP_GETCOUNT must keep the alias nCount to read the result.
		   */
		  public static final String COLUMN_RELSHIP_SELECTCOUNT = "count(*) \"nCount\"";
		  public static final String COLUMN_RELSHIP_GETCOUNT = "nCount";
		  
		  /**
		   * Each row links object1 of class1 with object2 of class2, and the four constants hold
		   * those column names as written.
		   */
		  public static final String COLUMN_SIMPREL_OBJECT1 = "object1";
		  public static final String COLUMN_SIMPREL_CLASS1 = "class1";
		  public static final String COLUMN_SIMPREL_OBJECT2 = "object2";
		  public static final String COLUMN_SIMPREL_CLASS2 = "class2";
		  
		  /**
		   * COLUMN_PRICE_ID and COLUMN_PRICE_LINE_PRICE start the COLUMN_PRICE_ prefix, which
		   * continues in a later group. New price constants must avoid every name used in either
		   * place.
		   */
		  public static final String COLUMN_PRICE_ID = "id";
		  public static final String COLUMN_PRICE_LINE_PRICE = "price";
		  
		  /**
		   * Sites keep id, class and subclass in lower case, and the remaining columns in upper
		   * case apart from objversion.
		   */
		  public static final String COLUMN_SITES_ID = "id";
		  public static final String COLUMN_SITES_CLASS = "class";
		  public static final String COLUMN_SITES_SUBCLASS = "subclass";
		  public static final String COLUMN_SITES_ADDRESS = "ADDRESS";
		  public static final String COLUMN_SITES_CITY = "CITY";
		  public static final String COLUMN_SITES_CONTACT = "CONTACT";
		  public static final String COLUMN_SITES_COLOR = "COLOR";
		  public static final String COLUMN_SITES_COUNTRY = "COUNTRY";
		  public static final String COLUMN_SITES_OSTAL_CODE = "POSTAL_CODE";
		  public static final String COLUMN_SITES_EMAIL = "EMAIL";
		  public static final String COLUMN_SITES_FAX = "FAX";
		  public static final String COLUMN_SITES_STATUS = "STATUS";
		  public static final String COLUMN_SITES_NAME = "NAME";
		  public static final String COLUMN_SITES_PHONE = "PHONE";
		  public static final String COLUMN_SITES_URL = "URL";
		  public static final String COLUMN_SITES_ERP_CODE = "ERP_CODE";
		  public static final String COLUMN_SITES_AML_ON_BUY = "AML_ON_BUY";
		  public static final String COLUMN_SITES_SITE_AML_ALLOWED = "SITE_AML_ALLOWED";
		  public static final String COLUMN_SITES_OBJVER = "objversion";
		  public static final String COLUMN_SITES_PROVINCE = "PROVINCE";
		  
		  /**
		   * Item columns are lower case apart from COMMODITY and ENCODE_NAME.
		   */
		  public static final String COLUMN_ITEM_ID = "id";
		  public static final String COLUMN_ITEM_CLASS = "class";
		  public static final String COLUMN_ITEM_SUBCLASS = "subclass";
		  public static final String COLUMN_ITEM_ITEM_NUMBER = "item_number";
		  public static final String COLUMN_ITEM_CATEGORY = "category";
		  public static final String COLUMN_ITEM_DESCRIPTION = "description";
		  public static final String COLUMN_ITEM_DOCSIZE = "docsize";
		  public static final String COLUMN_ITEM_FLAGS = "flags";
		  public static final String COLUMN_ITEM_OBJVERSION = "objversion";
		  public static final String COLUMN_ITEM_PRODUCT_LINES = "product_lines";
		  public static final String COLUMN_ITEM_DEFAULT_CHANGE = "default_change";
		  public static final String COLUMN_ITEM_COMMODITY = "COMMODITY";
		  public static final String COLUMN_ITEM_ENCODE_NAME = "ENCODE_NAME";
		  
			/**
			 * manufactured-by rows carry change_in and change_out plus prior_row and active, all
			 * lower case.
			 */
			public static final String COLUMN_MANU_BY_ID = "id";
			public static final String COLUMN_MANU_BY_AGILE_PART = "agile_part";
			public static final String COLUMN_MANU_BY_MANU_PART = "manu_part";
			public static final String COLUMN_MANU_BY_CHANGE_IN = "change_in";
			public static final String COLUMN_MANU_BY_CHANGE_OUT = "change_out";
			public static final String COLUMN_MANU_BY_PRIOR_ROW = "prior_row";
			public static final String COLUMN_MANU_BY_ACTIVE = "active";
			
			  /**
			   * Second part of the COLUMN_PRICE_ group. Every value from SUBCLASS on is upper
			   * case, while class, like COLUMN_PRICE_ID earlier, is lower case.
			   */
			  public static final String COLUMN_PRICE_CLASS = "class";
			  public static final String COLUMN_PRICE_SUBCLASS = "SUBCLASS";
			  public static final String COLUMN_PRICE_OBJVERSION = "OBJVERSION";
			  public static final String COLUMN_PRICE_NUMBER = "PRICE_NUMBER";
			  public static final String COLUMN_PRICE_DESCRIPTION = "DESCRIPTION";
			  public static final String COLUMN_PRICE_ITEM = "ITEM";
			  public static final String COLUMN_PRICE_ITEM_CHANGE = "ITEM_CHANGE";
			  public static final String COLUMN_PRICE_MFR_PART = "MFR_PART";
			  public static final String COLUMN_PRICE_CUSTOMER = "CUSTOMER";
			  public static final String COLUMN_PRICE_PROGRAM = "PROGRAM";
			  public static final String COLUMN_PRICE_SUPPLIER = "SUPPLIER";
			  public static final String COLUMN_PRICE_MFG_SITE = "MFG_SITE";
			  public static final String COLUMN_PRICE_FLAGS = "FLAGS";
			  public static final String COLUMN_PRICE_OWNER = "OWNER";
			  public static final String COLUMN_PRICE_DEFAULT_CHANGE = "DEFAULT_CHANGE";
			  public static final String COLUMN_PRICE_DELETE_FLAG = "DELETE_FLAG";
			  public static final String COLUMN_PRICE_TYPE = "PRICE_TYPE";
			  public static final String COLUMN_PRICE_PART_NUMBER = "PART_NUMBER";
			  
			  /**
			   * Holds gr_org_fk as the single constant for its group.
			   */
			  public static final String COLUMN_GEOGRAPHY_ROUTING_ORG_FK = "gr_org_fk";
			  
			  /**
			   * The value is blc_supplier_fk, so go by the value rather than the word ORG in the
			   * constant's name.
			   */
			  public static final String COLUMN_BUYER_LINE_CARD_ORG_FK = "blc_supplier_fk";
			  
			  /**
			   * delete_flag is lower case here, while the price, manufacturer and material
			   * declaration groups write DELETE_FLAG.
			   */
			  public static final String COLUMN_AGILEUSER_DELETEFLAG = "delete_flag";
			  public static final String COLUMN_AGILEUSER_HOMEORG = "home_org";
			  
			  public static final String COLUMN_AGILE_FLEX_CLASS = "class";
			  
			  /**
			   * Substance columns are all upper case, including CAS_NUMBER, the two
			   * unit-of-measure columns and BASE_SUBSTANCE.
			   */
			  public static final String COLUMN_SUBSTANCE_ID = "ID";
			  public static final String COLUMN_SUBSTANCE_CLASS = "CLASS";
			  public static final String COLUMN_SUBSTANCE_SUBCLASS = "SUBCLASS";
			  public static final String COLUMN_SUBSTANCE_OBJVERSION = "OBJVERSION";
			  public static final String COLUMN_SUBSTANCE_NAME = "NAME";
			  public static final String COLUMN_SUBSTANCE_ENCODE_NAME = "ENCODE_NAME";
			  public static final String COLUMN_SUBSTANCE_DESCRIPTION = "DESCRIPTION";
			  public static final String COLUMN_SUBSTANCE_CAS_NUMBER = "CAS_NUMBER";
			  public static final String COLUMN_SUBSTANCE_DEFAULT_UOM = "DEFAULT_UOM";
			  public static final String COLUMN_SUBSTANCE_ALLOWABLE_UOM = "ALLOWABLE_UOM";
			  public static final String COLUMN_SUBSTANCE_STATUS = "STATUS";
			  public static final String COLUMN_SUBSTANCE_FLAGS = "FLAGS";
			  public static final String COLUMN_SUBSTANCE_BASE_SUBSTANCE = "BASE_SUBSTANCE";
			  
			  /**
			   * The substance group columns are all upper case, and this group adds TRADE_NAME,
			   * INFORMATION, ISO_NUMBER and NOTES beside the shared ID, CLASS, SUBCLASS and
			   * OBJVERSION.
			   */
			  public static final String COLUMN_SUBSTANCEGROUP_ID = "ID";
			  public static final String COLUMN_SUBSTANCEGROUP_CLASS = "CLASS";
			  public static final String COLUMN_SUBSTANCEGROUP_SUBCLASS = "SUBCLASS";
			  public static final String COLUMN_SUBSTANCEGROUP_OBJVERSION = "OBJVERSION";
			  public static final String COLUMN_SUBSTANCEGROUP_NAME = "NAME";
			  public static final String COLUMN_SUBSTANCEGROUP_TRADE_NAME = "TRADE_NAME";
			  public static final String COLUMN_SUBSTANCEGROUP_DESCRIPTION = "DESCRIPTION";
			  public static final String COLUMN_SUBSTANCEGROUP_INFORMATION = "INFORMATION";
			  public static final String COLUMN_SUBSTANCEGROUP_ISO_NUMBER = "ISO_NUMBER";
			  public static final String COLUMN_SUBSTANCEGROUP_NOTES = "NOTES";
			  
			  public static final String COLUMN_MATERIAL_DECLARATION_ID = "ID";
			  public static final String COLUMN_MATERIAL_DECLARATION_CLASS = "CLASS";
			  public static final String COLUMN_MATERIAL_DECLARATION_SUBCLASS = "SUBCLASS";
			  public static final String COLUMN_MATERIAL_DECLARATION_OBJVERSION = "OBJVERSION";
			  public static final String COLUMN_MATERIAL_DECLARATION_NAME = "NAME";
			  public static final String COLUMN_MATERIAL_DECLARATION_ENCODE_NAME = "ENCODE_NAME";
			  public static final String COLUMN_MATERIAL_DECLARATION_DESCRIPTION = "DESCRIPTION";
			  /**
			   * The supplier column's value is SUPPLIER_ID, not SUPPLIER.
			   */
			  public static final String COLUMN_MATERIAL_DECLARATION_SUPPLIER = "SUPPLIER_ID";
			  public static final String COLUMN_MATERIAL_DECLARATION_FLAGS = "FLAGS";
			  public static final String COLUMN_MATERIAL_DECLARATION_DELETE_FLAG = "DELETE_FLAG";
			  /**
			   * Holds MATERIAL_DECLARATION_ID, a different column from
			   * COLUMN_MATERIAL_DECLARATION_ID, whose value is plain ID.
			   */
			  public static final String COLUMN_MATERIAL_DECLARATION_MAP_MAT_ID = "MATERIAL_DECLARATION_ID";
			  public static final String COLUMN_MATERIAL_DECLARATION_STATUS = "STATUS";
			  public static final String COLUMN_MATERIAL_DECLARATION_OWNER = "OWNER";
			  public static final String COLUMN_MATERIAL_DECLARATION_ORIGINATOR = "ORIGINATOR";
			 
			  /**
			   * Regulation columns are all upper case and include VALIDATION_TYPE, EXEMPTIONS and
			   * ROLLUP_ENGINE.
			   */
			  public static final String COLUMN_REGULATION_ID = "ID";
			  public static final String COLUMN_REGULATION_CLASS = "CLASS";
			  public static final String COLUMN_REGULATION_SUBCLASS = "SUBCLASS";
			  public static final String COLUMN_REGULATION_OBJVERSION = "OBJVERSION";
			  public static final String COLUMN_REGULATION_NAME = "NAME";
			  public static final String COLUMN_REGULATION_ENCODE_NAME = "ENCODE_NAME";
			  public static final String COLUMN_REGULATION_DESCRIPTION = "DESCRIPTION";
			  public static final String COLUMN_REGULATION_LOCATION = "LOCATION";
			  public static final String COLUMN_REGULATION_STATUS = "STATUS";
			  public static final String COLUMN_REGULATION_FLAGS = "FLAGS";
			  public static final String COLUMN_REGULATION_VALIDATION_TYPE = "VALIDATION_TYPE";
			  public static final String COLUMN_REGULATION_EXEMPTIONS = "EXEMPTIONS";
			  public static final String COLUMN_REGULATION_ROLLUP_ENGINE = "ROLLUP_ENGINE";
			  
			  
			  /**
			   * The PF group is all upper case and repeats the shared ID, NAME, ENCODE_NAME,
			   * CLASS, SUBCLASS and OBJVERSION set, adding OBJECT_TYPE.
			   */
			  public static final String COLUMN_PF_ID = "ID";
			  public static final String COLUMN_PF_NAME = "NAME";
			  public static final String COLUMN_PF_ENCODE_NAME = "ENCODE_NAME";
			  public static final String COLUMN_PF_CLASS = "CLASS";
			  public static final String COLUMN_PF_SUBCLASS = "SUBCLASS";
			  public static final String COLUMN_PF_OBJVERSION = "OBJVERSION";
			  public static final String COLUMN_PF_DESCRIPTION = "DESCRIPTION";
			  public static final String COLUMN_PF_STATUS = "STATUS";
			  public static final String COLUMN_PF_FLAGS = "FLAGS";
			  public static final String COLUMN_PF_OBJECT_TYPE = "OBJECT_TYPE";
			  
}
