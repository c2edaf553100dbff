package com.jalvono.pc.cmserver.query;

import com.jalvono.cs.query.QueryCache;
import com.jalvono.cs.query.QueryCacheResult;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.TextUtility;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.BitSet;

/**
 * QueryCacheResultManufacturerInfo - this object holds the data of four columns
 * in the manufacturers table: Name, ID, Status, Delete_Flag. The result is
 * loaded by the loadTable() method. The arrays below hold the result set of
 * that query: m_name[i] m_IDs[i] m_status[i] m_deleteFlags[i] (0<=i<m_size)
 * are one row, and the rows are sorted by name.
 * 
 */
public class QueryCacheResultManufacturerInfo extends QueryCacheResult {

	private int m_size;
	private String[] m_name;
	private int[] m_IDs;
	private int[] m_status;
	private int[] m_deleteFlags;

	/**
	 * Holds the whole manufacturers table in parallel arrays, so row i has m_name[i], m_IDs[i],
	 * m_status[i] and m_deleteFlags[i].
	 */
	public QueryCacheResultManufacturerInfo(QueryCache parent, int tableID) {
		super(parent, tableID);
	}

	public int getQueryBaseClassID() {
		return 0;
	}

	/**
	 * loads manufacturers table into arrays. The data are sorted by name.
	 * Non-active and deleted manufacturers are included; rows with an empty
	 * name are skipped.
	 */
	@Override
	public void loadTable(IClientContext hContext) throws CMAppException {

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		try {

			StringBuffer sqlCmd = new StringBuffer();
			sqlCmd
					.append("SELECT NAME, ID, STATUS, DELETE_FLAG FROM MANUFACTURERS ORDER BY NAME");
			// All rows are read in a single query; the arrays are rebuilt on each load, so they
			// reflect the last call only.
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			rset = ps.executeQuery();

			ArrayList name = new ArrayList();
			IntArray IDs = new IntArray();
			IntArray status = new IntArray();
			IntArray deleteFlags = new IntArray();

			while (rset.next()) {
				String manufacturer = TextUtility.readDBString(rset
						.getString(1));
				// name must not be empty
				if (manufacturer.length() > 0) {
					int id = rset.getInt(2);
					int st = rset.getInt(3);
					int fl = rset.getInt(4);
					// add it to the list.
					name.add(manufacturer);
					IDs.append(id);
					status.append(st);
					deleteFlags.append(fl);
				}
			}
			m_size = name.size();
			String[] dummy = new String[m_size];
			m_name = (String[]) name.toArray(dummy);
			m_IDs = IDs.toArray();
			m_status = status.toArray();
			m_deleteFlags = deleteFlags.toArray();
		} catch (Exception e) {
			throw new CMAppException(e);
		}
		finally {
			// Closes the connection, statement and result set even when the query fails.
			cleanup(conn, ps, rset);
		}
	}

	/**
	 * These return the internal arrays themselves, so callers must not modify them.
	 */
	String[] getManufacturerName() {
		return m_name;
	}

	int[] getManufacturerIDs() {
		return m_IDs;
	}

	int[] getManufacturerStatus() {
		return m_status;
	}

	int[] getDeleteFlags() {
		return m_deleteFlags;
	}

	protected StringBuffer getTableList(BitSet joinSet) {
		return null;
	}

	protected StringBuffer getKeyColName() {
		return null;
	}

	protected int getKeyColID() {
		return 0;
	}

	protected String getObjectTableName() {
		return null;
	}

	/**
	 * Query id 5 / 0xFE used to load all manufacturers.
	 */
	public static final CMObjectID m_QUERY_ALLMANUFACTURERS = new CMObjectID(
			5, 0xFE); // qID: 0x5FE
	public int[] getDefaultAttList() {
		return null;
	}
}
