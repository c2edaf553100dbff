/*
 * Static helpers for change processing. getWorkflowEvent turns an action pid and the request row's
 * table ID into a workflow event number. updateSiteCommonValues writes a row's site values through
 * the service's DAO, then widens cache invalidation step by step: first the row, then the prices
 * tied to the row's related object in the change, then each change that getAllChangeIDs returns
 * for those prices. The two methods share only the class-wide logger.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseChangeAIDAO;
import com.jalvono.pc.cmserver.base.BaseChangeServiceAI;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.price.IPriceService;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.Iterator;
import java.util.List;

public final class ChangeUtil
{
  public static final transient ICMLogger LOG = CMLogFactory.getLogger(ChangeUtil.class.getName()); 
  /**
   * Read once when the class loads, so a log level changed afterwards is not reflected here.
   */
  public static transient boolean DEBUG = LOG.isDebugEnabled();

  // Maps an action pid to its workflow event; some events depend on whether the row is on table 1.
  public static final int getWorkflowEvent(RequestRow request, int pid) {
	    // The table ID is read for every pid, though only 54, 55, 56, 97 and 100 use it, so
	    // request must be non-null for every pid; for example pid 56 gives 24 on table 1 and 20 on
	    // any other table.
	    int tableId = request.getTableID();
	    switch (pid) {
	    case 54:
	    case 55:
	        return (tableId == 1) ? 22 : 29;
	    case 56:
	    	return (tableId == 1) ? 24 : 20;
	    case 57:
	    	return 0;
	    case 58:
	    	return 20;
	    case 59:
	        return 47;
	    case 61:
	    case 92:
	    	return 37;
	    case 62:
	    	return 31;
	    case 64:
	    	return 21;
	    case 70:
	    	return 30;
	    case 71:
	    	return 41;
	    case 72:
	    	return 42;
	    case 73:
	    	return 43;
	    case 83:
	    	return 19;
	    case 87:
	    case 88:
	    	return 39;
	    case 97:
	    	return (tableId == 1) ? 23 : 0;
	    case 100:
	    	return (tableId == 1) ? 22 : 29;
	    case 102:
	    	return 3;
	    case 103:
	    	return 1;
	    case 104:
	    	return 2;
	    case 105:
	    	return 4;
	    case 106:
	    	return 5;
	    case 107:
	    	return 6;
	    case 108:
	    	return 8;
	    case 109:
	    	return 9;
	    case 110:
	    	return 10;
	    case 111:
	    	return 12;
	    case 112:
	    	return 13;
	    case 113:
	    	return 14;
	    case 114:
	    	return 15;
	    case 115:
	    	return 16;
	    case 120:
	    	return 11;
	    case 122:
	    	return 7;
	    case 127:
	    	return 56;
	    case 128:
	    	return 57;
	    case 131:
	    	return 60;
	    case 132:
	    	return 65;
	    default:
	    	// An unmapped pid is logged and gets 0, the same value pid 57 and pid 97 off table 1
	    	// return, so a 0 result alone doesn't show the pid was known.
	    	LOG.error("unknow pid: " + pid);
	        return 0; 
	    }
	}
  
	/**
	 * Protected in a final class, so only code in this package can call it. The cast below throws
	 * ClassCastException if the table DAO is not a BaseChangeAIDAO.
	 */
	protected static void updateSiteCommonValues(IClientContext hContext, CMObjectID changeID, BaseRow row,
	   RequestRow request, TransactionInfo tInfo, BaseChangeServiceAI serviceAI) throws CMAppException 
	{
	   BaseChangeAIDAO dao = (BaseChangeAIDAO) serviceAI.getTableDAO();
	   // Every later step depends on this update returning true; on false nothing is invalidated.
	   if (dao.updateSiteCommonValues(hContext, changeID, row, request, tInfo)) 
	   {
	     serviceAI.invalidate(hContext, row, tInfo);
	     // Prices are touched only when the request reports 1056 as dirty; otherwise only the row
	     // is invalidated.
	     boolean newRevChanged = request.isDirty(1056);
	    
	     if (newRevChanged) 
	     {  
	    	IPriceService srv = IPriceService.INSTANCE;
	    	
	       	List<CMObjectID> priceIDList = srv.getPriceIDs(row.getRelatedCMObjID(), changeID, false);
	       	 
	   		// invalidate all prices associated with itemID in changeID
	   		if(priceIDList != null && !priceIDList.isEmpty()){
	   			Iterator<CMObjectID> it = priceIDList.iterator();
	   			while(it.hasNext()){
	   				srv.invalidateTable(hContext, it.next(), 0);
	   			}
				
	   			// get all changeIDs based on a list of priceIDs 
	   			List<CMObjectID> changeIDList = srv.getAllChangeIDs(priceIDList);
	   			
	   			// invalidate the changes that reference those prices
	   			if(changeIDList != null && !changeIDList.isEmpty()){
	   				it = changeIDList.iterator();
	   				while(it.hasNext())
	   					srv.invalidateTable(hContext, it.next(), 7);
	   			}
	   		}
	    }
	   }
	}
}
