/*
 * Registers the CMObjectCacheManager singleton with ObjectAgent as cache, cache-monitor and trash
 * manager, adds UserContextManager as a second trash manager, then starts the background work.
 * NotifyTask and GCTask share one daemon Timer, so they run in turn on its single thread and do
 * not keep the JVM alive; their periods are read in seconds from dictionary node 5004.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.server.eventmgr.TaskManager;
import com.jalvono.common.server.security.monitor.UserMonitor;
import com.jalvono.pc.cmserver.notification.NotifyTask;
import com.jalvono.platform.util.IModuleStartup;

import java.util.Timer;

public class BaseStartup implements IModuleStartup 
{
	/**
	 * Fallback notify period in seconds, used when property 482 cannot be read or lies outside 30
	 * to 3600.
	 */
	public static final int DEFAULT_NOTIFY_WAIT_TIME = 600;

    /**
     * Fallback GC period in seconds, used when property 715 cannot be read or lies outside 60 to
     * 3600.
     */
    public static final int DEFAULT_GC_WAIT_TIME = 300;

    public void doStartup() 
    {
        ObjectAgent.registerDefaultCacheManager( CMObjectCacheManager.getInstance());
        ObjectAgent.registerDefaultCacheMonitorManager( CMObjectCacheManager.getInstance());
        ObjectAgent.registerTrashManager( CMObjectCacheManager.getInstance());
        ObjectAgent.registerTrashManager( UserContextManager.getInstance());
        serviceConfigStartup();
    }
    
    private void serviceConfigStartup() 
    {
        invokeThreads();
        MemoryMonitorThread.getInstance().start();
        UserMonitor.getInstance();
        TaskManager.getInstance().start();
    }

    private static void invokeThreads() 
    {
        Timer timer = new Timer(true);
        long waitTime;
        
        ADNode prefNode = null;
        // first the notify wait time.
        try {
        	prefNode =ADictionary.getInstance().getNodeByID(5004);
            waitTime = prefNode.getPropIntValue(482);
            if(waitTime > 3600L || waitTime < 30L)
            	waitTime= DEFAULT_NOTIFY_WAIT_TIME;
        } catch (Exception eNotify) {
            waitTime = DEFAULT_NOTIFY_WAIT_TIME;
        }
        // Converts seconds to the milliseconds Timer.schedule expects, used as both first delay
        // and period; for example 45 becomes 45000.
        waitTime = waitTime * 1000;	
        timer.schedule( new NotifyTask(1), waitTime, waitTime);

        //now the GC task.
        try {
            // If getNodeByID threw above, prefNode is still null, so this throws
            // NullPointerException and the catch below falls back to the GC default.
            waitTime = prefNode.getPropIntValue(715);
            if(waitTime > 3600L || waitTime < 60L)
            	waitTime= DEFAULT_GC_WAIT_TIME;
            
        } catch (Exception eNotify) {
            waitTime = DEFAULT_GC_WAIT_TIME;
        }
        waitTime = waitTime * 1000;
        GCTask gcTask = new GCTask();
        gcTask.register(ObjectAgent.getInstance());
        timer.schedule( gcTask, waitTime, waitTime); 
        
    }

}
