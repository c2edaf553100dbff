/*
 * Holds table-name strings as interface constants, so any class that implements the interface can
 * use them unqualified, and other code can refer to them as ITableName.TABLE_X. Each value is a
 * String literal and so a compile-time constant that the compiler copies into every class that
 * uses it. After a value changes, every dependent class must be recompiled, or it keeps the old
 * string.
 */
package com.jalvono.resources.constants;

/**
 * Java interface containing standard Agile table names.
 *
 * Most of the time you should use the Standard SDK common constants instead of this package.
 *
 */
public interface ITableName {

	/**
	 * Values keep their case exactly as written, such as cmObjectID, and String.equals is
	 * case-sensitive, so a lookup by one of these names fails if the case differs.
	 */
	public final static String TABLE_CMOBJECTID = "cmObjectID";

	public final static String TABLE_ITEM = "item";
	public final static String TABLE_CHANGE = "change";
	/**
	 * Holds the same string as TABLE_MANUFACTURERS below, so the two constants are equal. Changing
	 * one without the other makes them name different tables.
	 */
	public final static String TABLE_MFR = "manufacturers";
	/**
	 * Holds the same string as TABLE_MANU_PARTS below, so a switch on a String cannot use both as
	 * case labels, because duplicate labels do not compile.
	 */
	public final static String TABLE_MFR_PARTS = "manu_parts";
	public final static String TABLE_PDP = "pdp";
	public final static String TABLE_USER = "agileuser";
	public final static String TABLE_USERGROUP = "user_group";
	public final static String TABLE_SITE = "sites";
	public final static String TABLE_CUSTOMER = "customer";
	public final static String TABLE_PSR = "psr";
	public final static String TABLE_QCR = "qcr";
	public final static String TABLE_OUTBOUND = "outbound";
	public final static String TABLE_ITEM_HISTORY = "item_history";
	public final static String TABLE_ESCALATIONS = "escalations";
	public final static String TABLE_USER_ASSIGNMENT = "user_assignment";
	public final static String TABLE_ITEM_HISTORY2 = "item_history2";
	public final static String TABLE_MSATT = "msAtt";
	public final static String TABLE_ATTACH_MAP = "attachment_map";
	public final static String TABLE_ATTACH_REDLINE = "attach_redline";
	public final static String TABLE_FOLDERING = "foldering";
	public final static String TABLE_PAGE_TWO = "page_two";
	public final static String TABLE_PAGE_THREE = "page_three";
	public final static String TABLE_QUERY = "query";
	public final static String TABLE_CRITERIA = "criteria";
	public final static String TABLE_SELECT_LIST = "select_list";
	public final static String TABLE_FOLDER = "folder";
	public final static String TABLE_NODE = "nodeTable";
	public final static String TABLE_PROPERTY = "propertyTable";
	public final static String TABLE_LANG = "langTable";
	public final static String TABLE_PSR_AI = "psr_item";
	public final static String TABLE_QCR_AI = "qcr_ai";
	public final static String TABLE_RELATIONSHIP = "relationship";
	public static final String TABLE_SUBSCRIPTION="subscriptions";
	public static final String TABLE_WORKFLOW_PROCESS="workflow_process";

	public static final String TABLE_SIGNOFF = "signoff";
	public final static String TABLE_CHANGE_HISTORY = "change_history";
	public final static String TABLE_SIMPLE_RELATION = "simple_relation";
	public final static String TABLE_PRICE = "price";
	public final static String TABLE_PRICE_LINE = "priceline";

	public final static String TABLE_LIST_NAME = "listName";
	public final static String TABLE_LIST_ENTRY = "listentry";
	public final static String TABLE_TABLEINFO = "tableInfo";
	public final static String TABLE_ADMIN_MSATT = "adminMsAtt";
	public final static String TABLE_ADMIN_CRITERIA = "adminCriteria";
	public final static String TABLE_APPLIED_TO = "appliedTo";
	public final static String TABLE_REV = "rev";
	public final static String TABLE_ACTIVITY = "activity";
	public final static String TABLE_DISCUSSION = "discussion";
	public final static String TABLE_MANUFACTURERS = "manufacturers";
	public final static String TABLE_MANU_BY = "manu_by";
	public final static String TABLE_MANU_PARTS = "manu_parts";
	public final static String TABLE_BOM = "bom";
	/**
	 * These two values are upper case, as is TABLE_SUPPLIER at the end, unlike most names here, so
	 * an exact equals comparison against a lower-case spelling does not match.
	 */
	public final static String TABLE_REFDESIG = "REFDESIG";
	public final static String TABLE_ITEM_SITES = "ITEM_SITES";

	/**
	 * Geography Routing Table
	 */
	public final static String TABLE_GEOGRAPHY_ROUTING = "geography_routing";

 /**
  * Buyer Line Card Table
  */
 public static final String TABLE_BUYER_LINE_CARD = "buyer_line_card";
 /**
  * Agile FLEX Table
  */
 public static final String TABLE_AGILE_FLEX = "agile_flex";

 public final static String TABLE_SUBSTANCE = "substance";
 public final static String TABLE_SUBSTANCEGROUP = "substance_group";
 public final static String TABLE_MATERIAL_DECLARATION = "material_declaration";
 public final static String TABLE_MATERIAL_DECLARATION_MAP = "material_declaration_map";
 public final static String TABLE_REGULATION = "regulation";
 public final static String TABLE_PART_FAMILY ="part_family";

		/**
		 * Attachements Table
		 */
		public static final String TABLE_ATTACHMENT = "attachment";

		/**
		 * report Table
		 */
		public static final String TABLE_REPORT = "report";
		/**
		 * The constant is named for suppliers, but its string is ORGANIZATION, so code that reads
		 * the value sees that word and not supplier.
		 */
		public static final String TABLE_SUPPLIER = "ORGANIZATION";
	 
}
