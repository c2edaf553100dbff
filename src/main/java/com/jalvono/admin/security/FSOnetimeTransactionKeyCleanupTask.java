/*
 * A scheduled task that asks DBUserAdapter to clean up one-time transaction keys and reports the
 * outcome as an integer code.
 */
package com.jalvono.admin.security;

import com.jalvono.admin.security.userregistry.DBUserAdapter;
import com.jalvono.common.client.eventmgr.BaseScheduledEvent;
import com.jalvono.common.server.eventmgr.ITask;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

public class FSOnetimeTransactionKeyCleanupTask implements ITask { 
	
	private final static transient ICMLogger LOG = CMLogFactory.getLogger(FSOnetimeTransactionKeyCleanupTask.class.getName());
	/**
	 * This is read once at class load, so turning on debug logging later does not show this task's
	 * messages.
	 */
	private final static transient boolean DEBUG = LOG.isDebugEnabled();

	public int execute(BaseScheduledEvent event)
	{	
		try{
			DBUserAdapter.getInstance().cleanupFSOneTimeTransactionKey(); 
			if(DEBUG)LOG.debug("***** FSOnetimeTransactionKeyCleanupTask Task: Finished *****\n");
			return 4;
		}catch(Exception e){
			// Any exception yields -1 and is logged only when debug was on at class load.
			if(DEBUG)LOG.debug("***** FSOnetimeTransactionKeyCleanupTask Task: failed *****\n");
			if(DEBUG)LOG.debug(e.getMessage());
			return -1;
		}
	}
	
	public boolean isTaskExecutionValid()
	{
		return true;
	}
}
