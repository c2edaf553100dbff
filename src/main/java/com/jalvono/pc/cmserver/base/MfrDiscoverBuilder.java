/*
 * Lazily created singleton DiscoverBuilder that supplies base class 1435 and the
 * MANUFACTURERS_P2P3 table to the shared discovery logic.
 */
package com.jalvono.pc.cmserver.base;

public class MfrDiscoverBuilder extends DiscoverBuilder {
	static MfrDiscoverBuilder m_builder;
	
	private MfrDiscoverBuilder(){
		
	}
	
	public static MfrDiscoverBuilder getInstance(){
		if(m_builder == null){
			m_builder = new MfrDiscoverBuilder();
		}
		return m_builder;
	}
	public int getBaseClass(){
		return 1435;
	}
	public String getTableName() {
		return "MANUFACTURERS_P2P3";
	}
}
