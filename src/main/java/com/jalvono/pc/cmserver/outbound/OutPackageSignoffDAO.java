/*
 * Provides the single shared data access object for the outgoing-package signoff table (table ID
 * 5), with signoff handling inherited from BaseSignoffDAO.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.pc.cmserver.base.BaseSignoffDAO;

/**
 * Implements sandbox table - "outgoing package signoffs".
 */

class OutPackageSignoffDAO extends BaseSignoffDAO
{
   /**
    * Created when the class loads; the private constructor keeps it the only instance.
    */
   private static OutPackageSignoffDAO m_instance = new OutPackageSignoffDAO();

   static OutPackageSignoffDAO getInstance()
   {
      return m_instance;
   }

   private OutPackageSignoffDAO() { } // singleton

   // --------------------------------------------------------------------------------------------

   public int getTableID()
   {
      return 5;
   }
}
