package com.jalvono.pc.cmserver.admin;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class TableHistory extends Table
{

   public TableHistory(AdminObjectsService service, int package_id )
   {
      super( new TableDescHistory(service.getClassDescriptor()), package_id);
   }

   /**
    * History is never editable by clients.
    */
   public boolean isTableWritable(IClientContext iClientContext, CMObjectID cmObjectID) throws CMAppException
   {
      return false;
   }
}
