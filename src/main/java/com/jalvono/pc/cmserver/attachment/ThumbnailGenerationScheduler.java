package com.jalvono.pc.cmserver.attachment;

import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;

import java.util.Timer;

/**
 * Thumbnail Generation Scheduler
 */
public class ThumbnailGenerationScheduler {

	private static Timer timer = new java.util.Timer();
	private static boolean isStarted = false;
	private static String lock = "";

	/**
	 * Default of 120000 ms, replaced by the property when it parses as a long.
	 */
	private static long period=2*60*1000;//two minutes;

	public final static transient ICMLogger LOG = CMLogFactory.getLogger(ThumbnailGenerationScheduler.class);

	static {
		 // A value that fails to parse keeps the two-minute default and is only logged at debug
		 // level.
		 String tmpPeriod=AgileUtil.getProperty("thumbnail.generation.task.period");
		 try{
			 if(tmpPeriod!=null)
				 period=Long.parseLong(tmpPeriod);
		 }
		 catch(Exception e){
			 LOG.debug("the period given for thumbnail generation task is not valid!!");
			 LOG.debug("period=="+period);
		 }
	}

	/**
	 *  Starts the Scheduler
	 */
	public static void start(){

		if (LOG.isDebugEnabled())
			LOG.debug("Thumbnail Generation Scheduler Started.");

        // the scheduler needs to run periodically
        synchronized(lock){
            if( !isStarted ){
            	//6 seconds delay before running the first task, then repeated every period
                timer.schedule(new ThumbnailGenerationTask(), 6000, period);
                isStarted = true;
            }
        }// -- end synchronized section
    }

	/**
	 *
	 * @return true if scheduler is already started otherwise returns false
	 */
    public static boolean isStarted(){
        // Read without the lock, so a caller may briefly see false while another thread is
        // starting the scheduler.
        return isStarted;
    }

}
