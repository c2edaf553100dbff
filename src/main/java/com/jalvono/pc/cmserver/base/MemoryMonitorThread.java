package com.jalvono.pc.cmserver.base;

import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;

/**
 * This Thread will log the amount of memory used by JVM.
 * This is a Singleton class.
 * 
 */
public class MemoryMonitorThread extends java.util.TimerTask {
	public static final transient ICMLogger LOG = CMLogFactory
			.getLogger(MemoryMonitorThread.class.getName());

	private static MemoryMonitorThread m_memoryMonitor = null;

	/**
	 * Default Constructor
	 */
	private MemoryMonitorThread() {
	}

	/**
	 * Starts the Thread. The frequency of Memory monitoring, in seconds, is defined with
	 * "memory.monitoring.interval" key in properties.
	 */
	public void start() {
		// Defaults to 5 seconds when the property is not a number or is zero or negative.
		long memoryMonitorIterval = 5;
		try {
			memoryMonitorIterval = Long.parseLong(AgileUtil.getProperties()
					.getProperty("memory.monitoring.interval"));
		} catch (NumberFormatException ex) {
		}
		if (memoryMonitorIterval <= 0) {
			memoryMonitorIterval = 5;
		}

		// A daemon timer, so monitoring does not keep the JVM alive; the first run comes one
		// interval after start, e.g. 5 gives 5000 ms delay and period.
		new java.util.Timer(true).schedule(this.getInstance(),
				memoryMonitorIterval * 1000, memoryMonitorIterval * 1000);
		System.out.println("Running Memory Monitor Task...");
		
		// Header row whose columns match the tab-separated values written by run.
		LOG.info("\tMAX-MEMORY\tFREE-MEMORY\tUSED-MEMORY\tTOTAL-MEMORY\t");
	}

	/**
	 * Logs the memory used(Max Memory, Free Memory, Used Memory, Total Memory --
	 * all in bytes) by JVM.
	 */
	public void run() {
		Runtime r = Runtime.getRuntime();
		// Used memory is the heap currently allocated minus its free part, not measured against
		// maxMemory.
		long used = r.totalMemory() - r.freeMemory();
		LOG.info("\t" + r.maxMemory() + "\t"
				+ r.freeMemory() + "\t" + used + "\t" + r.totalMemory()
				+ "\t");
	}

	/**
	 * Gets the MemoryMonitor Thread instance
	 * 
	 * @return Memory monitor instance
	 */
	synchronized public static MemoryMonitorThread getInstance() {
		if (m_memoryMonitor == null)
			m_memoryMonitor = new MemoryMonitorThread();
		return m_memoryMonitor;
	}
}
