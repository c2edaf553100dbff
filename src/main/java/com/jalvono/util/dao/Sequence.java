/*
 * Translates sequence names into the integer types of SequenceType and obtains values from
 * IDGenerator. The static nextVal and currVal uppercase the name, look it up in
 * sequence_type_mapping and delegate to IDGenerator, turning CMAppException into SQLException. A
 * per-name Sequence instance can also read a database sequence directly. It hands out values from
 * a locally cached block sized by that sequence's increment, and instances are kept in the
 * sequences map by getSequence.
 */
package com.jalvono.util.dao;

import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

/**
 * Database sequence generator.
 * 
 * Maps sequence names to IDGenerator sequence types.
 */
public class Sequence implements SequenceType {

	private String name;
	/**
	 * Block size read from user_sequences at construction; it is 1 when the sequence is not listed
	 * there.
	 */
	private int incr;
	/**
	 * last is the value most recently handed out and max is the end of the current block; both
	 * start at 0, which forces a database fetch on the first nextVal.
	 */
	private long last;
	private long max;
	/**
	 * Built once in the constructor, with the name placed into the SQL text as given.
	 */
	private String query;

	/**
	 * Keys are uppercased when stored and lookups uppercase the caller's name, so matching ignores
	 * case; "report_config_seq" finds the REPORT_CONFIG_SEQ entry. Names listed twice get the same
	 * value both times, so the later put changes nothing.
	 */
	private static HashMap sequence_type_mapping = new HashMap();
	static {
		sequence_type_mapping.put("CONVERSION_SEQ".toUpperCase() ,new Integer(IDTYPE_CONVERSION_SEQUENCE));
		sequence_type_mapping.put("buyer_line_card_seq".toUpperCase() ,new Integer(IDTYPE_BUYER_LINE_CARD_SEQUENCE));
		sequence_type_mapping.put("USER_SITE_SEQ".toUpperCase() ,new Integer(IDTYPE_USER_SITE_SEQUENCE));
		sequence_type_mapping.put("MANUFACTURER_SEQ".toUpperCase() ,new Integer(IDTYPE_MANUFACTURER_SEQUENCE));
		// APP_PROPERTY_SEQ maps to IDTYPE_PROPERTYTABLE_SEQUENCE (3), not to
		// IDTYPE_APP_PROPERTY_SEQUENCE (7).
		sequence_type_mapping.put("APP_PROPERTY_SEQ".toUpperCase() ,new Integer(IDTYPE_PROPERTYTABLE_SEQUENCE));
		sequence_type_mapping.put("CACHE_SEQ".toUpperCase() ,new Integer(IDTYPE_CACHE_SEQUENCE));
		sequence_type_mapping.put("NOTIFICATION_FIELDS_SEQ".toUpperCase() ,new Integer(IDTYPE_NOTIFICATION_FIELDS_SEQUENCE));
		sequence_type_mapping.put("NOTIFICATION_SEQ".toUpperCase() ,new Integer(IDTYPE_NOTIFICATION_SEQUENCE));
		sequence_type_mapping.put("NOTIFICATION_USER_SEQ".toUpperCase() ,new Integer(IDTYPE_NOTIFICATION_USER_SEQUENCE));
		sequence_type_mapping.put("ORG_SEQ".toUpperCase() ,new Integer(IDTYPE_ORG_SEQUENCE));
		sequence_type_mapping.put("ALIAS_SEQ".toUpperCase() ,new Integer(IDTYPE_ALIAS_SEQUENCE));
		sequence_type_mapping.put("CLASS_AUTONUMBER_SEQ".toUpperCase() ,new Integer(IDTYPE_CLASS_AUTONUMBER_SEQUENCE));
		sequence_type_mapping.put("AUTONUMBER_SEQ".toUpperCase() ,new Integer(IDTYPE_AUTONUMBER_SEQUENCE));
		sequence_type_mapping.put("COMMODITY_SEQ".toUpperCase() ,new Integer(IDTYPE_COMMODITY_SEQUENCE));
		sequence_type_mapping.put("PRODUCT_LINE_SEQ".toUpperCase() ,new Integer(IDTYPE_PRODUCT_LINE_SEQUENCE));
		sequence_type_mapping.put("PROGRAM_SEQ".toUpperCase() ,new Integer(IDTYPE_PROGRAM_SEQUENCE));
		sequence_type_mapping.put("USER_SITE_SEQ".toUpperCase() ,new Integer(IDTYPE_USER_SITE_SEQUENCE));
		sequence_type_mapping.put("GROUP_HEADER_SEQ".toUpperCase() ,new Integer(IDTYPE_GROUP_HEADER_SEQUENCE));
		sequence_type_mapping.put("GROUP_LINE_SEQ".toUpperCase() ,new Integer(IDTYPE_GROUP_LINE_SEQUENCE));
		sequence_type_mapping.put("LINE_CARD_SEQ".toUpperCase() ,new Integer(IDTYPE_LINE_CARD_SEQUENCE));
		sequence_type_mapping.put("AGILE_USER_SEQ".toUpperCase() ,new Integer(IDTYPE_AGILE_USER_SEQUENCE));
		sequence_type_mapping.put("USER_BOOKMARK_SEQ".toUpperCase() ,new Integer(IDTYPE_USER_BOOKMARK_SEQUENCE));
		sequence_type_mapping.put("QUOTE_HISTORY_SEQ".toUpperCase() ,new Integer(IDTYPE_QUOTE_HISTORY_SEQUENCE));
		sequence_type_mapping.put("PRICE_HISTORY_SEQ".toUpperCase() ,new Integer(IDTYPE_PRICE_HISTORY_SEQUENCE));
		sequence_type_mapping.put("ATTACHMENTS_SEQ".toUpperCase() ,new Integer(IDTYPE_ATTACHMENTS_SEQUENCE));
		sequence_type_mapping.put("LIST_ITEM_SEQ".toUpperCase() ,new Integer(IDTYPE_LIST_ITEM_SEQUENCE));
		sequence_type_mapping.put("RFQ_COMMENT_SEQ".toUpperCase() ,new Integer(IDTYPE_RFQ_COMMENT_SEQUENCE));
		sequence_type_mapping.put("HISTORY_SEQ".toUpperCase() ,new Integer(IDTYPE_PS_HISTORY_SEQUENCE));
		sequence_type_mapping.put("SC_AML_SEQ".toUpperCase() ,new Integer(IDTYPE_SC_AML_SEQUENCE));
		sequence_type_mapping.put("SEQ_BOM".toUpperCase() ,new Integer(IDTYPE_BOM_SEQUENCE));
		sequence_type_mapping.put("CHANGE_SEQ".toUpperCase() ,new Integer(IDTYPE_CHANGE_SEQUENCE));
		sequence_type_mapping.put("ITEM_SEQ".toUpperCase() ,new Integer(IDTYPE_ITEM_SEQUENCE));
		sequence_type_mapping.put("SC_COST_QTY_ROLLUP_SEQ".toUpperCase() ,new Integer(IDTYPE_SC_COST_QTY_ROLLUP_SEQUENCE));
		sequence_type_mapping.put("PRICEENTRY_SEQ".toUpperCase() ,new Integer(IDTYPE_PRICEENTRY_SEQUENCE));
		sequence_type_mapping.put("PRICEPOINT_SEQ".toUpperCase() ,new Integer(IDTYPE_PRICEPOINT_SEQUENCE));
		sequence_type_mapping.put("CONTRACT_SEQ".toUpperCase() ,new Integer(IDTYPE_CONTRACT_SEQUENCE));
		sequence_type_mapping.put("PROJECT_SEQ".toUpperCase() ,new Integer(IDTYPE_PROJECT_SEQUENCE));
		sequence_type_mapping.put("SC_ITEM_SEQ".toUpperCase() ,new Integer(IDTYPE_SC_ITEM_SEQUENCE));
		sequence_type_mapping.put("SC_AML_SEQ".toUpperCase() ,new Integer(IDTYPE_SC_AML_SEQUENCE));
		sequence_type_mapping.put("PRICEPOINT_SEQ".toUpperCase() ,new Integer(IDTYPE_PRICEPOINT_SEQUENCE));
		sequence_type_mapping.put("SC_SUPPLIERS_SEQ".toUpperCase() ,new Integer(IDTYPE_SC_SUPPLIERS_SEQUENCE));
		sequence_type_mapping.put("SC_COMMENT_SEQ".toUpperCase() ,new Integer(IDTYPE_SC_COMMENT_SEQUENCE));
		sequence_type_mapping.put("PRICEENTRY_SEQ".toUpperCase() ,new Integer(IDTYPE_PRICEENTRY_SEQUENCE));
		sequence_type_mapping.put("RESPONSE_HEADER_SEQ".toUpperCase() ,new Integer(IDTYPE_RESPONSE_HEADER_SEQUENCE));
		sequence_type_mapping.put("RESPONSE_SEQ".toUpperCase() ,new Integer(IDTYPE_RESPONSE_SEQUENCE));
		sequence_type_mapping.put("RFQ_HEADER_SEQ".toUpperCase() ,new Integer(IDTYPE_RFQ_HEADER_SEQUENCE));
		sequence_type_mapping.put("SC_ITEM_SEQ".toUpperCase() ,new Integer(IDTYPE_SC_ITEM_SEQUENCE));
		sequence_type_mapping.put("RFQ_LINE_SEQ".toUpperCase() ,new Integer(IDTYPE_RFQ_LINE_SEQUENCE));
		sequence_type_mapping.put("Report_Config_SEQ".toUpperCase() ,new Integer(IDTYPE_REPORT_CONFIG_SEQUENCE));
		sequence_type_mapping.put("SEARCH_SEQ".toUpperCase() ,new Integer(IDTYPE_SEARCH_SEQUENCE));
		sequence_type_mapping.put("SC_BOM_SEQ".toUpperCase() ,new Integer(IDTYPE_SC_BOM_SEQUENCE));
		sequence_type_mapping.put("REVISION_SEQ".toUpperCase() ,new Integer(IDTYPE_REV_SEQUENCE));
		sequence_type_mapping.put("PRICEPOINT_ID_SEQ".toUpperCase() ,new Integer(IDTYPE_PRICEPOINT_ID_SEQUENCE));
		sequence_type_mapping.put("TIMESHEET_ID_SEQ".toUpperCase() ,new Integer(IDTYPE_TIMESHEET_SEQUENCE));

	}
	
	
	// Sequences that are served by native Oracle sequences.
	private static final String[] USING_ORACLE_SQUENCE_LIST = new String[]{
		"QUOTE_HISTORY_SEQ"
		,"PRICE_HISTORY_SEQ"
		,"SC_COST_QTY_ROLLUP_SEQ"
		,"RFQ_LINE_SEQ"
		,"RESPONSE_SEQ"
		,"SC_ITEM_SEQ"
		,"SC_AML_SEQ"
		,"SC_SUPPLIERS_SEQ"
		,"PRICEENTRY_SEQ"
		,"PRICEPOINT_ID_SEQ"
	};
	
	/**
	 * Reads the increment first, so each construction opens a connection and runs a query; the
	 * nextval query uses Oracle's dual table syntax.
	 */
	private Sequence(String name) throws SQLException {
		this.name = name;
		incr = queryIncrement(name);
		query = "select " + name + ".nextval from dual";
	}

	/**
	 * With incr 20 and fresh state, the first call raises last to 1, which exceeds max 0, so
	 * queryNext fetches, say, 41 and max becomes 60. The next 19 calls return 42 to 60 without
	 * touching the database, and the call after that fetches again. Synchronized so concurrent
	 * callers on one instance do not receive the same value from a block.
	 */
	private synchronized long nextVal() throws SQLException {
		last++;
		if (last > max) {
			last = queryNext();
			max = last + incr - 1;
		}
		return last;
	}

	private synchronized long currVal() throws SQLException {
		// max is 0 until a block has been fetched, so an unused instance fetches here instead of
		// returning the initial 0.
		if (max > 0)
			return last;
		return nextVal();
	}

	private long queryNext() throws SQLException {
		Statement s = null;
		Connection conn = ConnectionFactory.getFactory().getConnection();
		
		try {
			s = conn.createStatement();
			ResultSet rs = s.executeQuery(query);
			// When no row comes back, 0 is returned and nextVal treats it as the start of the
			// block.
			if (!rs.next())
				return 0;
			return rs.getLong(1);
		} finally {
			if (s != null)
				s.close();
			if (conn != null ){
			    conn.close();
			}
		}
	}
	
    private int queryIncrement(String name) throws SQLException {
        PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = ConnectionFactory.getFactory().getConnection();
		
		try {
            ps = conn.prepareStatement(
            		"select increment_by from user_sequences where sequence_name = ?");
			// Uppercased because Oracle stores unquoted sequence names in upper case.
			ps.setString(1, name.toUpperCase());
			rs = ps.executeQuery();
			if (!rs.next()) {
			    // A sequence absent from user_sequences is treated as stepping by 1.
			    return 1;
			}
			return rs.getInt(1);
		} finally {
			if (rs != null)
				rs.close();
			if (ps != null)
				ps.close();
			if (conn != null ){
			    conn.close();
			}			
		}
	}

		
	public static long nextVal(String name) throws SQLException {
			try {
				// A name missing from the map gives a null Integer, so the cast and intValue throw
				// NullPointerException rather than SQLException.
				return IDGenerator.getNextID(((Integer)sequence_type_mapping.get(name.toUpperCase())).intValue());
			} catch (CMAppException e) {
				// Only the message carries over; the CMAppException is not attached as the cause.
				throw new SQLException(e.getMessage());
			}
    }
	
	public static long currVal(String name) throws SQLException {
			try {
				return IDGenerator.getID(((Integer)sequence_type_mapping.get(name.toUpperCase())).intValue());
			} catch (CMAppException e) {
				throw new SQLException(e.getMessage());
			}
    }
	
	
    /**
     * Synchronized on the class, so each name gets at most one Sequence and therefore one shared
     * block cache.
     */
    private static synchronized Sequence getSequence(String name) throws SQLException {
        Sequence s = (Sequence)sequences.get(name);
        if (s == null) {
	        s = (Sequence)sequences.get(name);
            if (s == null) {
                s = new Sequence(name);
                sequences.put(name, s);
            }
        }
        return s;
	}
	
	/**
	 * Linear, case-insensitive scan of the list above; it returns false for any name not in the
	 * list, including null.
	 */
	private static boolean isStillUsingOracleSeq(String seqName) {
		int len = USING_ORACLE_SQUENCE_LIST.length;
		for (int i = 0; i < len; i++) {
			if (USING_ORACLE_SQUENCE_LIST[i].equalsIgnoreCase(seqName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Declared after the static block; getSequence runs only after class initialization has
	 * finished, so the map exists by the time it is used.
	 */
	private static HashMap sequences = new HashMap();
		
}
