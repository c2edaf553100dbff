/*
 * Eagerly built singleton attachment DAO for table 6, the table that OutPackageServiceAttachment
 * wires to it.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;

public class OutPackageAttachmentDAO extends BaseAttachmentDAO
{
  private static OutPackageAttachmentDAO m_instance = new OutPackageAttachmentDAO();

  static OutPackageAttachmentDAO getInstance()
  {
    return m_instance;
  }

  private OutPackageAttachmentDAO()
  {

  }

  public int getTableID()
  {
    return 6;
  }



}
