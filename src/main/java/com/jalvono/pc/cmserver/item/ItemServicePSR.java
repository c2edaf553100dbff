/*
 * Serves table 14 of an item through ItemPSRDAO. checkIfWFViolated walks the cached rows and asks
 * IPSRService to check workflow rules for each related object they reference, hasPSRs asks PSRDAO
 * about related rows by the item's object id, and canReadSourceAtt puts an extra read check on two
 * attributes.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.psi.server.psr.IPSRService;
import com.jalvono.psi.server.psr.PSRDAO;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Iterator;
import java.util.List;

final class ItemServicePSR extends BaseServiceTable 
{

    ItemServicePSR()
    {
        setTableDAO(ItemPSRDAO.getInstance());
    }

    public int getTableID() 
    {
        return 14;
    }

    public boolean checkIfWFViolated(IClientContext hContext, CMObjectID cmObjID,
                                     List matchedCriteriaList, CMWarning warningMask,
                                     boolean needException, boolean multiAppend,
                                     VOSvrAudit voa) throws CMAppException 
    {
        IBaseServerTable table = loadCachedTable(hContext, cmObjID);
        // Starting at -2 means the first row never counts as a repeat.
        int lastChange = -2;
        
        for (Iterator iter = table.getIterator(); iter.hasNext();) 
        {
            BaseRow row = (BaseRow)iter.next();
            // Skips rows with attribute 11 set, object id 0 or -5, and a row whose object id
            // equals the previous one checked; only neighbouring repeats are skipped, so ids 40,
            // 40, 41, 40 check 40, 41, then 40 again.
            if (row.isSet(11) || row.getObjID() == 0 || row.getObjID() == lastChange || row.getObjID() == -5) 
            {
                continue;
            }
            lastChange = row.getObjID();
            IPSRService psrService = IPSRService.INSTANCE;
            psrService.checkIfWFViolated(hContext, new CMObjectID(row.getObjClass(),
                                                                  row.getObjID(),
                                                                  row.getObjSubclass()),
                                                                  matchedCriteriaList,
                                                                  warningMask,
                                                                  needException,
                                                                  multiAppend, voa);   
        }
        // Always true; violations surface only through the called service, by exception or in
        // warningMask.
        return true;
    }

    protected boolean hasPSRs(IClientContext hContext,
                              CMObjectID itemId,
                              int psrID,
                              boolean excludeClosedPSR)
            throws CMAppException 
    {
        // Uses only the item's object id and ignores the context.
        return PSRDAO.getInstance().hasRelatedPSRs(itemId.getObjectID(), psrID, excludeClosedPSR);
    }

    public boolean useDAO() {
        return true;
    }
    
    /**
	 * Attributes 7975 and 7974 additionally require read access to attribute 1014.
	 */
	protected boolean canReadSourceAtt(IClientContext context, CMObjectID id, BaseRow row, int attID) throws CMAppException {
		// A denied read on 1014 returns false at once; when it is granted, the base check still
		// decides.
		if(attID ==  7975 || attID ==  7974) {
			boolean canReadItemRev = context.canRead(id, 1014);
			if(!canReadItemRev) {
				return canReadItemRev;
			}
		}
		return super.canReadSourceAtt(context, id, row, attID);
	}
 }
