/*
 * A scheduled task that has DBUserAdapter remove one-time tokens, passing a lifetime in
 * milliseconds taken from the agile.sso.expirationTime property, which AgileLoginModule also
 * reads.
 */
package com.jalvono.admin.security;

import com.jalvono.admin.security.userregistry.DBUserAdapter;
import com.jalvono.common.client.eventmgr.BaseScheduledEvent;
import com.jalvono.common.server.eventmgr.ITask;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;

public class OneTimePXTokenCleanupTask implements ITask {

	private static final transient ICMLogger LOG = CMLogFactory.getLogger(OneTimePXTokenCleanupTask.class.getName());
	private static final transient boolean DEBUG = LOG.isDebugEnabled();
	private boolean firstExecution = false;
	
	@Override
	public boolean isTaskExecutionValid()
	{
		return true;
	}	
	
	@Override
	public int execute(BaseScheduledEvent event)
	{
		// The value is in seconds: 60*60*24 = 86400, one day, which is kept when the property is
		// missing or not an integer.
		long expirationTime = 60 * 60 * 24; //default expiration time
        String expirationTimeString = AgileUtil.getProperty("agile.sso.expirationTime");
        try{
        	expirationTime = Integer.parseInt(expirationTimeString);
        }catch(Exception exp){        	
        }
        
		try{
			// Converts seconds to milliseconds in long arithmetic, so 86400 gives 86,400,000.
			DBUserAdapter.getInstance().cleanupOneTimePXTokens( (long) (expirationTime * 1000));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Returns -1 on any cleanup exception and 4 otherwise.
			return -1;
		}
		return 4;
	}
	
	
}
