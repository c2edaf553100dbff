package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.pc.cmserver.base.BaseHistoryDAO;

/**
 * History table DAO, with table ID 3.
 */
public class PartFamilyHistoryDAO extends BaseHistoryDAO
{

    /**
     * @see com.jalvono.pc.cmserver.base.TableDAO#getTableID
     */
    public int getTableID()
    {
        return 3;
    }

	 /**
	  * This constructor is public, so other code can create instances besides the shared one.
	  */
	 public PartFamilyHistoryDAO()
	 {
	 }

    //  Private instance for singleton.
	 private static PartFamilyHistoryDAO m_instance = new PartFamilyHistoryDAO();

    /**
     * @return The singleton DAO object.
     */
    public static PartFamilyHistoryDAO getInstance()
    {
        return m_instance;
    }
}
