/*
 * Row value object that adds a revision ID and class to VORow and carries both fields into each of
 * its copies.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IPSIAIRow;
import com.jalvono.util.CMObjectFlags;

public class VOQCRAIRow extends VORow implements IPSIAIRow
{
   /**
    * Defaults to -1 rather than 0, so a row whose revision is never set reads -1 while its class
    * reads 0.
    */
   private int        m_revID    = -1;
   private int        m_revClass = 0;

   public VOQCRAIRow()
   {
      super();
   }

   public VOQCRAIRow(int cellCtr, int rowID, int objID, int classID , CMObjectFlags flags)
   {
      super(cellCtr, rowID, objID, classID , flags);
   }

   public int getRevClass()
   {
      return m_revClass;
   }

   public void setRevClass(int revClass)
   {
      m_revClass = revClass;
   }

   public int getRevID()
   { 
      return m_revID;
   }

   public void setRevID(int revID)
   {
      m_revID = revID;
   }

   protected VORow initRow()
   {
      return new VOQCRAIRow();
   }

   /**
    * Provide a copy of this row
    */
   public VORow copyCat()
   {    
      // The cast needs the copy to be a VOQCRAIRow; initRow here returns one, and the subclass
      // VOQCRPSRItemRow returns its own type, which also passes.
      VOQCRAIRow row = (VOQCRAIRow) super.copyCat();
      row.setRevID(m_revID);
      row.setRevClass(m_revClass);
      
      return row;
   }
   
   /**
    * Provide a copy of this row for the given number of visible cells
    */
   public VORow copyCat(int nVisible)
   {
      VOQCRAIRow row = (VOQCRAIRow) super.copyCat(nVisible);
      row.setRevID(m_revID);
      row.setRevClass(m_revClass);

      return row;
   }
}
