/*
 * Lazily created singleton DiscoverBuilder that gives the shared discovery logic a fixed base
 * class id and the MATERIAL_DECLARATION_P2P3 table.
 */
package com.jalvono.pc.cmserver.base;

public class MaterialDeclarationDiscoverBuilder extends DiscoverBuilder {

	static MaterialDeclarationDiscoverBuilder m_builder;
	
	private MaterialDeclarationDiscoverBuilder() {
	}

	public static MaterialDeclarationDiscoverBuilder getInstance() {
		if (m_builder == null) {
			m_builder = new MaterialDeclarationDiscoverBuilder();
		}
		return m_builder;
	}
	
	
	public int getBaseClass() {
		return 2000002893;
	}
	
	
	public String getTableName(){
		return "MATERIAL_DECLARATION_P2P3";
	}
}
