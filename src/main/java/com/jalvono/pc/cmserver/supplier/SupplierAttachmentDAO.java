/*
 * Eagerly created singleton attachment DAO bound to table ID 6; the private constructor makes
 * getInstance the only way to obtain it.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;

public class SupplierAttachmentDAO extends BaseAttachmentDAO
{
	  private static SupplierAttachmentDAO m_instance;

	  static
	  {
	    m_instance = new SupplierAttachmentDAO();
	  }

	  public static SupplierAttachmentDAO getInstance()
	  {
	    return m_instance;
	  }

	  private SupplierAttachmentDAO()
	  {
	  }

	@Override
	public int getTableID()
	{
		return 6;  // supplier attachment table
	}
}
