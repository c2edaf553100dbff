package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IPSRAIRow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;

/**
 * Class that wraps a row of data with information about an AI related to a PSR
 */
public class VOPSRAIRow extends VORow implements IPSRAIRow
{
   private CMObjectID m_parentPSRID;
   private int        m_revID;
   private int        m_revClass;
   private int        m_changeClass;
   private int        m_changeID;
   
   public VOPSRAIRow()
   {
      super();
   }

   public VOPSRAIRow(int cellCtr, int rowID, int objID, int classID , CMObjectFlags flags)
   {
      super(cellCtr, rowID, objID, classID , flags);
   }

   /**
    * Returns the empty instance the base class fills in when copying, so copies keep this row
    * type.
    */
   protected VORow initRow()
   {
      return new VOPSRAIRow();
   }

   /**
    * Provide a copy of this row
    */
   public VORow copyCat()
   {
      // The revision ID and class, the parent PSR ID, change ID and change class are carried over
      // to the copy.
      VOPSRAIRow row = (VOPSRAIRow) super.copyCat();

      row.setRevID(m_revID);
      row.setRevClass(m_revClass);
      row.setParentPSRID(m_parentPSRID);
      row.setChangeID(m_changeID);
      row.setChangeClass(m_changeClass);

      return row;
   }

   /**
    * Provide a copy of this row for the given number of visible cells
    */
   public VORow copyCat(int nVisible)
   {
      // The same fields are carried over as in copyCat(), with the cell count reduced to nVisible.
      VOPSRAIRow row = (VOPSRAIRow) super.copyCat(nVisible);

      row.setRevID(m_revID);
      row.setRevClass(m_revClass);
      row.setParentPSRID(m_parentPSRID);
      row.setChangeID(m_changeID);
      row.setChangeClass(m_changeClass);

      return row;
   }

   public CMObjectID getParentPSRID()
   {
      return m_parentPSRID;
   }

   public void setParentPSRID(CMObjectID objectID)
   {
      m_parentPSRID = objectID;
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.jalvono.common.client.sandbox.IPSRAIRow#getRevID()
    */
   public int getRevID()
   {
      return m_revID;
   }

   /**
    * Sets the revision object ID
    * 
    * @param revID
    *           The new ID
    */
   public void setRevID(int revID)
   {
      m_revID = revID;
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.jalvono.common.client.sandbox.IPSRAIRow#getRevClass()
    */
   public int getRevClass()
   {
      return m_revClass;
   }

   /**
    * Sets the revision object's class constant
    * 
    * @param revClass
    *           The new class constant
    */
   public void setRevClass(int revClass)
   {
      m_revClass = revClass;
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.jalvono.common.client.sandbox.IPSRAIRow#getChangeClass()
    */
   public int getChangeClass()
   {
      return m_changeClass;
   }

   /**
    * Sets the changeClass
    * 
    * @param changeClass
    *           The new changeClass
    */
   public void setChangeClass(int changeClass)
   {
      m_changeClass = changeClass;
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.jalvono.common.client.sandbox.IPSRAIRow#getChangeID()
    */
   public int getChangeID()
   {
      return m_changeID;
   }

   /**
    * Sets the changeID
    * 
    * @param changeID
    *           The new changeID
    */
   public void setChangeID(int changeID)
   {
      m_changeID = changeID;
   }
}
