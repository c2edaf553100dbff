/*
 * Lazily created singleton DiscoverBuilder for base class 1476 over MANU_PARTS_P2P3, which adds a
 * join to MANUFACTURERS for attributes whose column lives in that table.
 */
package com.jalvono.pc.cmserver.base;

public class MfrPartDiscoverBuilder extends DiscoverBuilder {
	static MfrPartDiscoverBuilder m_builder;
	
	
	private MfrPartDiscoverBuilder() {
	}

	public static MfrPartDiscoverBuilder getInstance() {
		if (m_builder == null) {
			m_builder = new MfrPartDiscoverBuilder();
		}
		return m_builder;
	}

	public int getBaseClass() {
		return 1476;
	}

	public String getTableName() {
		return "MANU_PARTS_P2P3";
	}
	
	/**
	 * Attributes whose column table is MANUFACTURERS join that table alone; all other attributes
	 * use the superclass joins.
	 */
	protected String [] getJoinTables(CMAttInfo att){
		if(att.getColTableName() != null && att.getColTableName().equals("MANUFACTURERS")){
			String [] mfrTable = {"MANUFACTURERS"};
			return mfrTable;
		}
		return super.getJoinTables(att);
	}
	/**
	 * Pairs with getJoinTables: links the aliased part row's MANU_ID to MANUFACTURERS.ID.
	 */
	protected String getJoinClause(CMAttInfo att, String tableAlias){
		if(att.getColTableName() != null && att.getColTableName().equals("MANUFACTURERS")){
			return tableAlias + ".MANU_ID = MANUFACTURERS.ID ";
		}
		return super.getJoinClause(att, tableAlias);
	}	
}
