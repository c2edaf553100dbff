package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;

/**
 * This is the Part Family Attachment Table DAO
 */
public class PartFamilyAttachmentDAO extends BaseAttachmentDAO
{

  /**
  * This method returns the table ID.
  *
  * @return int
  */
 public int getTableID()
 {
   // Table id 2 is the attachment table for part families.
   return 2;
 }

  /**
   * One eagerly created shared instance.
   */
  private static PartFamilyAttachmentDAO m_instance = new PartFamilyAttachmentDAO();
  public static PartFamilyAttachmentDAO getInstance()
  {
    return m_instance;
  }
}
