/*
 * Scheduled task that runs a full dictionary sync inside one user transaction obtained from the
 * server adapter. execute begins the transaction with a 180-second timeout, syncs, then commits
 * and returns 4; on any exception it rolls back when a transaction was obtained and returns -1.
 */
package com.jalvono.admin.server.task;

import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.eventmgr.BaseScheduledEvent;
import com.jalvono.common.server.eventmgr.ITask;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import javax.transaction.UserTransaction;

public class CachesyncTask implements ITask {
	public static final transient ICMLogger LOG = CMLogFactory.getLogger (CachesyncTask.class.getName());
	
	public CachesyncTask() {

	}

	public int execute(BaseScheduledEvent event) {
        if (LOG.isDebugEnabled())
           LOG.debug("CachesyncTask --> begin.");

        UserTransaction uTran = null;
        try {
        	uTran = ServerAdapter.getServerAdapter().getUserTransaction();
        	uTran.setTransactionTimeout(180);
        	uTran.begin();
        	
    		ADictionary.doFullSync();
    		
            uTran.commit();
        } catch (Exception ex) {
            LOG.error("Caught exception... ", ex);
             
            try {
                // uTran is still null if fetching the transaction itself threw, leaving nothing to
                // roll back.
                if (uTran != null)
                    uTran.rollback();
            } catch (Exception tex) {
                // A rollback failure is only logged, so the caller still receives -1.
                LOG.error("Caught exception when rolling back transaction.", tex);
            }
            return -1;
        }
        
        if (LOG.isDebugEnabled())
           LOG.debug("CachesyncTask --> done.");
        
		return 4;
	}

	/**
	 * Returns true unconditionally, reporting every execution as valid.
	 */
	public boolean isTaskExecutionValid() {
		return true;
	};
}
