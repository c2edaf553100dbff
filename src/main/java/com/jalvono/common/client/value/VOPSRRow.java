/*
 * Row value object that keeps its parent PSR's full object ID and returns it either whole or split
 * into a separate object ID and class.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IPSRRow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;

public class VOPSRRow extends VORow implements IPSRRow
{
   public VOPSRRow()
   {
      super();
   }

   public VOPSRRow(int cellCtr, int rowID, int objID, int classID , CMObjectFlags flags)
   {
      super(cellCtr, rowID, objID, classID , flags);
   }

   protected VORow initRow()
   {
      return new VOPSRRow();
   }

   private CMObjectID m_parentPSRID;

   public CMObjectID getParentPSRCMObjID()
   {
      return m_parentPSRID;
   }

   public void setParentPSRID(CMObjectID objectID)
   {
      m_parentPSRID = objectID;
   }

   /**
    * Both split getters dereference the stored ID, so setParentPSRID must first be called with a
    * non-null value.
    */
   public int getParentPSRID()
   {
      return m_parentPSRID.getObjectID();
   }

   public int getParentPSRClass()
   {
      return m_parentPSRID.getObjClass();
   }
}
