/*
 * Pending-composition DAO for part families that inherits all behaviour from the base and only
 * fixes the table ID, with one eager instance exposed through getInstance.
 */
package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.pc.cmserver.base.BasePendingCompositionDAO;

public class PartFamilyPendingCompositionDAO extends BasePendingCompositionDAO
{

    /**
     * @see com.jalvono.pc.cmserver.base.BaseCompositionDAO#getTableID
     */
    public int getTableID()
    {
        // Uses the same table ID 8 as the material-declaration and released-composition DAOs of
        // this package.
        return 8;
    }

	 public PartFamilyPendingCompositionDAO()
	 {
	 }

    //  Private instance for singleton.
	 private static PartFamilyPendingCompositionDAO m_instance = new PartFamilyPendingCompositionDAO();

    /**
     * @return The singleton DAO object.
     */
    static PartFamilyPendingCompositionDAO getInstance()
    {
        return m_instance;
    }
}
