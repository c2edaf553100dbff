/*
 * Cache table with ID 5 whose create-user attribute is 1421. fillMS reads the flags of the table 0
 * object and calls the base fillMS three times for the change's own ID, pairing 5, 6 and 7 with
 * 2090, 2091 and 2092.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BaseCacheP2;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;

class ChangeCacheP2 extends BaseCacheP2
{
    ChangeCacheP2(ChangeCache parent, int tableID)
    {
        super(parent, tableID);
    }   
    public int getCreateUserAttID()
	{
		return 1421;
	}
   public int getTableID()
    {
        return 5;
    }

    // Fill the multi-select values using the cover page flags
   public boolean fillMS(IClientContext hContext, java.sql.Connection conn) throws CMAppException
   {
       // Table 0 must be a VOTableCoverPage, or the cast throws ClassCastException.
       VOTableCoverPage vo = (VOTableCoverPage)this.getTable(hContext, 0);        
       CMObjectFlags pFlags = vo.getFlags();
       CMObjectID objID = this.getCMObjectID();
       // The row ID passed to each call is the change's own object ID.
       int rowID = objID.getObjectID();  
      super.fillMS(hContext, objID, pFlags,
               5,
                2090, rowID);
       super.fillMS(hContext, objID, pFlags,
               6,
                2091, rowID);
       super.fillMS(hContext, objID, pFlags,
               7,
                2092, rowID);
       // Always returns true once the three calls finish without throwing.
       return true;
   }
}
