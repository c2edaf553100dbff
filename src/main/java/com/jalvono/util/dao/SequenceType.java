/*
 * Integer codes that identify each ID sequence; IDGenerator and Sequence both implement this
 * interface, so their code uses the constants without qualification. A code serves as the seq
 * argument to IDGenerator's static methods and as its key in the generator cache. As
 * String.valueOf(seq), it is also the key that getSequenceName matches against the ID column read
 * from agilesequences. Sequence maps textual names onto a subset of these codes; any other code is
 * reached only by passing the number to IDGenerator directly.
 */
package com.jalvono.util.dao;

public interface SequenceType { 

	/**
	 * This is the lowest code; values run upward from here, mostly one apart.
	 */
	public static final int IDTYPE_AGILEOBJECTIDSEQUENCE = 1;
	
	public static final int IDTYPE_NODETABLE_SEQUENCE = 2;
	
	/**
	 * Sequence maps the name APP_PROPERTY_SEQ to this code, while IDTYPE_APP_PROPERTY_SEQUENCE
	 * below gets no name in that mapping.
	 */
	public static final int IDTYPE_PROPERTYTABLE_SEQUENCE =3;
	
	public static final int IDTYPE_ADMINCRITERIA_SEQUENCE =4;
	
	public static final int IDTYPE_AGILE_USER_SEQUENCE =5;
	
	public static final int IDTYPE_ALIAS_SEQUENCE =6;

	public static final int IDTYPE_APP_PROPERTY_SEQUENCE =7;

	public static final int IDTYPE_ATTACHMENTS_SEQUENCE =8;

	public static final int IDTYPE_AUTONUMBER_SEQUENCE =9;

	public static final int IDTYPE_BUYER_LINE_CARD_SEQUENCE =10;
	
	public static final int IDTYPE_CACHE_SEQUENCE =11;
	
	public static final int IDTYPE_CLASS_AUTONUMBER_SEQUENCE =12;

	public static final int IDTYPE_COLUMNINFO_SEQUENCE =13;

	public static final int IDTYPE_COMMODITY_SEQUENCE =14;

	public static final int IDTYPE_CONTENT_SEQUENCE =15;

	public static final int IDTYPE_CONTRACT_SEQUENCE =16;

	public static final int IDTYPE_CONTROLINFO_SEQUENCE =17;

	public static final int IDTYPE_CONVERSION_SEQUENCE =18;

	public static final int IDTYPE_GEO_ROUTING_SEQUENCE =19;
	
	public static final int IDTYPE_GROUP_HEADER_SEQUENCE =20;

	public static final int IDTYPE_GROUP_LINE_SEQUENCE =21;

	/**
	 * The name HISTORY_SEQ resolves to this code in Sequence.
	 */
	public static final int IDTYPE_PS_HISTORY_SEQUENCE =22;

	public static final int IDTYPE_LINE_CARD_SEQUENCE =23;

	public static final int IDTYPE_LIST_ITEM_SEQUENCE =24;

	public static final int IDTYPE_MANUFACTURER_SEQUENCE =25;

	public static final int IDTYPE_NOTIFICATION_FIELDS_SEQUENCE =26;

	public static final int IDTYPE_NOTIFICATION_SEQUENCE =27;

	public static final int IDTYPE_NOTIFICATION_TEMPLATE_SEQUENCE =28;
	
	public static final int IDTYPE_NOTIFICATION_USER_SEQUENCE =29;

	public static final int IDTYPE_NOTIFICATION_FROM_SEQUENCE =30;

	public static final int IDTYPE_ORG_SEQUENCE =31;
	
	/**
	 * PRICEENTRY_SEQ resolves here, and the name also appears in Sequence's list of names served
	 * by native Oracle sequences.
	 */
	public static final int IDTYPE_PRICEENTRY_SEQUENCE = 32;
	
	public static final int IDTYPE_PRICEPOINT_SEQUENCE = 33;

	public static final int IDTYPE_PRICE_HISTORY_SEQUENCE = 34;
	
	public static final int IDTYPE_PRODUCT_LINE_SEQUENCE = 35;

	public static final int IDTYPE_PROGRAM_SEQUENCE = 36;

	public static final int IDTYPE_PROJECT_SEQUENCE =37;

	public static final int IDTYPE_PWD_HISTORY_SEQUENCE =38;

	public static final int IDTYPE_QUOTE_HISTORY_SEQUENCE =39;
	
	public static final int IDTYPE_REGION_SEQUENCE = 40;
	
	public static final int IDTYPE_REMOTE_USER_SEQUENCE =41;
	
	public static final int IDTYPE_REPORT_CONFIG_SEQUENCE = 42;
	
	public static final int IDTYPE_REPORT_HEADER_SEQUENCE = 43;
	
	public static final int IDTYPE_RESPONSE_HEADER_SEQUENCE =44;
	
	public static final int IDTYPE_RESPONSE_SEQUENCE =45;

	public static final int IDTYPE_RFQ_COMMENT_SEQUENCE =46;
	
	public static final int IDTYPE_RFQ_HEADER_SEQUENCE =47;
	
	public static final int IDTYPE_RFQ_LINE_SEQUENCE =48;
	
	/**
	 * SC_AML_SEQ resolves here and, like SC_ITEM_SEQ and SC_SUPPLIERS_SEQ below, also appears in
	 * Sequence's list of native Oracle sequence names.
	 */
	public static final int IDTYPE_SC_AML_SEQUENCE =49;
	
	public static final int IDTYPE_SC_BOM_SEQUENCE =50;

	public static final int IDTYPE_SC_COMMENT_SEQUENCE =51;
	
	public static final int IDTYPE_SC_COST_QTY_ROLLUP_SEQUENCE =52;
	
	public static final int IDTYPE_SC_ITEM_SEQUENCE =53;

	public static final int IDTYPE_SC_SUPPLIERS_SEQUENCE =54;
	
	public static final int IDTYPE_SEARCH_SEQUENCE = 55;
	
	public static final int IDTYPE_SECTION_SEQUENCE = 56;

	public static final int IDTYPE_ADMIN_HISTORY_SEQUENCE = 57;

	public static final int IDTYPE_ADMIN_MSATT_SEQUENCE = 58;

	public static final int IDTYPE_FOLDER_ORDER_SEQUENCE = 59;

	public static final int IDTYPE_LIST_ENTRY_SEQUENCE = 60;

	public static final int IDTYPE_LIST_NAME_SEQUENCE = 61;

	public static final int IDTYPE_OBJECT_DETAIL_SEQUENCE = 62;

	public static final int IDTYPE_REPORT_SEQUENCE = 63;

	public static final int IDTYPE_TRANSFER_SEQUENCE = 64;

	public static final int IDTYPE_ACTION_ITEM_SEQUENCE = 65;

	public static final int IDTYPE_ACTIVITY_SEQUENCE = 66;

	public static final int IDTYPE_AVL_SEQUENCE = 67;

	/**
	 * SEQ_BOM resolves here; SC_BOM_SEQ resolves to IDTYPE_SC_BOM_SEQUENCE instead.
	 */
	public static final int IDTYPE_BOM_SEQUENCE = 68;

	public static final int IDTYPE_CHANGE_SEQUENCE = 69;

	public static final int IDTYPE_CONTROL_INFO_SEQUENCE = 70;

	public static final int IDTYPE_DISCUSSION_SEQUENCE = 71;

	public static final int IDTYPE_PE_HISTORY_SEQUENCE = 72;

	public static final int IDTYPE_ITEM_SEQUENCE = 73;

	public static final int IDTYPE_MSATT_SEQUENCE = 74;

	public static final int IDTYPE_NEWS_SEQUENCE = 75;

	public static final int IDTYPE_QCR_SEQUENCE = 76;

	public static final int IDTYPE_REFDESIG_SEQUENCE = 77;

	/**
	 * The name REVISION_SEQ resolves to this code.
	 */
	public static final int IDTYPE_REV_SEQUENCE = 78;

	public static final int IDTYPE_SESSION_SEQUENCE = 79;

	public static final int IDTYPE_TABINFO_SEQUENCE = 80;

	public static final int IDTYPE_USERSESSION_SEQUENCE = 81;

	public static final int IDTYPE_STYLE_SEQUENCE = 82;

	public static final int IDTYPE_TEMPLATE_SEQUENCE = 83;

	public static final int IDTYPE_USER_BOOKMARK_SEQUENCE = 84;

	/**
	 * USER_SITE_SEQ is put into Sequence's mapping twice, both times with this code.
	 */
	public static final int IDTYPE_USER_SITE_SEQUENCE = 85;

	public static final int IDTYPE_ADMIN_HISTORY_DETAIL_SEQUENCEy = 86;
	
	public static final int IDTYPE_EXTENSION_SCRIPTS_SEQUENCE = 87;

	public static final int IDTYPE_DECLARATION_SEQUENCE = 88;
	public static final int IDTYPE_PRICEPOINT_ID_SEQUENCE = 88;
	public static final int IDTYPE_FILE_ID_SEQUENCE = 90;
	public static final int IDTYPE_METAFILES_QUEUE_SEQUENCE = 91;
	/**
	 * TIMESHEET_ID_SEQ resolves here, and this is the highest code that Sequence maps any name to.
	 */
	public static final int IDTYPE_TIMESHEET_SEQUENCE = 92; 
	public static final int IDTYPE_ACTIVITY_BASELINE_SEQUENCE = 93;
	public static final int IDTYPE_EVENT_HISTORY_SEQUENCE = 94;
	public static final int IDTYPE_FILE_OP_UID_SEQUENCE = 95;

	public static final int IDTYPE_ITEM_HISTORY_ID_SEQUENCE = 96;
	public static final int IDTYPE_CHANGE_HISTORY_ID_SEQUENCE = 97;
	public static final int IDTYPE_QUERY_ID_SEQ = 98;
	public static final int IDTYPE_REFDESIG_ID_SEQUENCE = 99;
	/**
	 * This is the highest code defined; getSequenceName finds a name for any code only when
	 * agilesequences holds a row whose ID equals it.
	 */
	public static final int IDTYPE_GAP_SEQUENCE = 100;
}
