/*
 * Extends the revision-carrying row with a PSR ID and class, so a copy takes its revision fields
 * from the inherited copyCat and its PSR fields from initRow.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IQCRPSRItemRow;
import com.jalvono.util.CMObjectFlags;

public class VOQCRPSRItemRow extends VOQCRAIRow implements IQCRPSRItemRow
{
   private int m_psrID;
   private int m_psrClass;

   /**
    * Private, so the empty form is built only by initRow during copying.
    */
   private VOQCRPSRItemRow()
   {
      super();
   }

   public VOQCRPSRItemRow(int cellCtr, int rowID, int objID, int classID , CMObjectFlags flags)
   {
      super(cellCtr, rowID, objID, classID , flags);
   }

   public int getPSRClass()
   {
      return m_psrClass;
   }

   public void setPSRClass(int psrClass)
   {
      m_psrClass = psrClass;
   }

   public int getPSRID()
   {
      return m_psrID;
   }

   public void setPSRID(int psrID)
   {
      m_psrID = psrID;
   }

   /**
    * The inherited copyCat does not set the PSR ID or class, so they are carried over here.
    */
   protected VORow initRow()
   {
      VOQCRPSRItemRow row = new VOQCRPSRItemRow();
      // Assigned by direct field access, since both objects are of the same class.
      row.m_psrID = m_psrID;
      row.m_psrClass = m_psrClass;
      return row;
   }
}
