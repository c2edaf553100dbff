/*
 * Specializes BaseCache for one object ID by passing 8 to the base constructor, returning a fixed
 * object type and sending every table through a DAO.
 */
package com.jalvono.psi.server.customer;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class CustomerCache extends BaseCache{
    public CustomerCache(CMObjectID id) throws CMAppException{
        super(id, 8);
    }

    protected int getObjType(){
        return 4974;
    }

    protected boolean useDAO(int tableID){
        return true;
    }

    public String getObjectDisplayName(IClientContext context)
                                       throws CMAppException{
        IBaseServerTable coverpage = loadTable(context, 0);
        // For values A and B of attributes 5111 and 5110 this gives "A (B)"; if table 0 loads as
        // null, the display name is null.
        if (coverpage != null)
            return coverpage.getValueByAtt(5111, 0)+" (" +
                coverpage.getValueByAtt(5110, 0) +
                ")";
        else
            return null;
    }
}
