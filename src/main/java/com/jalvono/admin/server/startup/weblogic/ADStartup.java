/*
 * Hooks server start-up into a WebLogic T3 startup class: the container supplies services, then
 * calls startup, which on its first call configures log4j from an optional argument, logs, and
 * launches the system's initial load.
 */
package com.jalvono.admin.server.startup.weblogic;

import com.jalvono.admin.server.ADInitLoad;
import com.jalvono.admin.server.AgileServer;
import com.jalvono.util.exception.CMAppException;

import java.sql.SQLException;
import java.util.Hashtable;

import org.apache.log4j.xml.DOMConfigurator;

import weblogic.common.T3ServicesDef;
import weblogic.common.T3StartupDef;

public class ADStartup implements T3StartupDef
{
	public void setServices(T3ServicesDef services)
	{
		this.services = services;
	}

	/**
	 * Shared by all instances and set before initialization begins, so any later startup call
	 * skips straight to returning "OK".
	 */
	protected static boolean __bDone = false;
	private T3ServicesDef    services;

	
	public String startup(String name, Hashtable args)
	    throws CMAppException, SQLException
	{

		if (!__bDone)
		{
			__bDone = true;
			initLogging(args);

			AgileServer.info("Server Starting");
		
			// initialize agile system
			ADInitLoad initLoad = new ADInitLoad();
			initLoad.start();
		}
		
		return "OK";
	}

	private void initLogging(Hashtable args) {
		try {
			
			String config = null;
			if (args != null) {
				config = (String)	args.get("config-log-file");
			}			
			// A null args table or a missing config-log-file key leaves logging unchanged; any
			// configuration failure is logged and swallowed so start-up carries on.
			if (config != null) {
				DOMConfigurator.configure(config);
			}			
		} catch	(Exception ex) {
			AgileServer.error("Setup log configuration failed. ", ex);
		}
	}


}
