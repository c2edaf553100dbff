/*
 * Cache table with ID 6. fillMS reads the flags of the table 0 object and calls the base fillMS
 * three times for the change's own ID, pairing 8, 9 and 10 with 1564, 1565 and 1566.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BaseCacheP3;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;

class ChangeCacheP3 extends BaseCacheP3
{
    ChangeCacheP3(ChangeCache parent, int tableID)
    {
        super(parent, tableID);
    }    

   public int getTableID()
    {
        return 6;
    }
   public boolean fillMS(IClientContext hContext, java.sql.Connection conn) throws CMAppException
   {
       // Table 0 must be a VOTableCoverPage, or the cast throws ClassCastException.
       VOTableCoverPage vo = (VOTableCoverPage)this.getTable(hContext, 0);
       CMObjectFlags pFlags = vo.getFlags();
       CMObjectID objID = this.getCMObjectID();
       int rowID = objID.getObjectID();  
       super.fillMS(hContext, objID, pFlags,
               8,
                1564, rowID);
       super.fillMS(hContext, objID, pFlags,
               9,
                1565, rowID);
       super.fillMS(hContext, objID, pFlags,
               10,
                1566, rowID);
       // Always returns true after the three calls.
       return true;
   }
}
