/*
 * Row value object that stores its parent QCR's full object ID and returns it either whole or as a
 * separate object ID and class.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IQCRRow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;

public class VOQCRRow extends VORow implements IQCRRow
{
   public VOQCRRow()
   {
      super();
   }

   public VOQCRRow(int cellCtr, int rowID, int objID, int classID , CMObjectFlags flags)
   {
      super(cellCtr, rowID, objID, classID , flags);
   }

   protected VORow initRow()
   {
      return new VOQCRRow();
   }

   private CMObjectID m_parentQCRID;

   public CMObjectID getParentQCRCMObjID()
   {
      return m_parentQCRID;
   }

   public void setParentQCRID(CMObjectID objectID)
   {
      m_parentQCRID = objectID;
   }

   /**
    * Both split getters dereference the stored ID and need setParentQCRID to have been called
    * first with a non-null value.
    */
   public int getParentQCRID()
   {
      return m_parentQCRID.getObjectID();
   }

   public int getParentQCRClass()
   {
      return m_parentQCRID.getObjClass();
   }
}
