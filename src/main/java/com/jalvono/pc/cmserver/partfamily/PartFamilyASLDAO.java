package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.pc.cmserver.base.BaseASLDAO;

/**
 * This class implements the part family supplier (ASL) table DAO.
 */
public class PartFamilyASLDAO extends BaseASLDAO
{
  /**
   * One shared instance is created eagerly. getInstance is package-private, so only this package
   * can reach it.
   */
  private static PartFamilyASLDAO m_instance = new PartFamilyASLDAO();
  
  /**
   * Returns a <CODE>Part Family ASL DAO</CODE> object.
   *
   * @return PartFamilyASLDAO
   */
  static PartFamilyASLDAO getInstance()
  {
    return m_instance;
  }

  /**
   * This method returns the table id.
   *
   * @return int
   */
  public int getTableID()
  {
    // Table id 6 is the supplier table, and the supplier and site attribute ids below refer to it.
    return 6;
  }

  /**
   * This method returns the supplier attribute id.
   *
   * @return int
   */
  public int getSupplierAttID()
  {
    return 2000004267;
  }

  /**
   * This method returns the site attribute id.
   *
   * @return int
   */
  public int getSiteAttID()
  {
    return 2000004274;
  }
}
