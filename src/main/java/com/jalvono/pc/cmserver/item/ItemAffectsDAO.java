package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseAffectsDAO;

/**
 * A DAO class to get the Affecteds In/Out for specific object.
 * This class uses a static private instance of itself.
 */
public class ItemAffectsDAO extends BaseAffectsDAO
{
	private static ItemAffectsDAO m_instance = new ItemAffectsDAO();
	
    static ItemAffectsDAO getInstance()
    {
        return m_instance;
    }

	/**
	 * Private, so getInstance is the only way to obtain this DAO.
	 */
	private ItemAffectsDAO(){}
    
    public int getTableID()
    {
        return 32;
	}    
  
}
