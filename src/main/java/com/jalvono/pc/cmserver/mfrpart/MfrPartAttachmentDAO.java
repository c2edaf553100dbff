/*
 * Applies the shared attachment data access to table 2. It holds one eagerly created instance, and
 * the private constructor makes getInstance the only way to obtain it.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;

public class MfrPartAttachmentDAO
  extends BaseAttachmentDAO
{
  private static MfrPartAttachmentDAO m_instance = new MfrPartAttachmentDAO();

  public static MfrPartAttachmentDAO getInstance() {
    return m_instance;
  }

  private MfrPartAttachmentDAO() {
  }

  public int getTableID() {
    return 2;
  }
}
