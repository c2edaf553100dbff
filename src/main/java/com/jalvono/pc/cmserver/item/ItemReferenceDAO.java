/*
 * Singleton reference-table DAO that keeps all base reference behaviour and only reports table ID
 * 33; its constructor is private, so callers go through getInstance.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseReferenceDAO;

public class ItemReferenceDAO  extends BaseReferenceDAO
{
	private static ItemReferenceDAO m_instance = new ItemReferenceDAO();
		
	static ItemReferenceDAO getInstance(){
		return m_instance;
	}
	
	private ItemReferenceDAO(){
	}
	
	@Override
	public int getTableID() {
		return 33;
	}
}
