/*
 * Reads the app server type property once and derives from it the JNDI protocol, the initial
 * context factory class and the provider URL for that server. The type is matched
 * case-insensitively against WEBLOGIC and ORACLE. With any other value, or none, both flags stay
 * false and all three getters return null.
 */
package com.jalvono.util;

import com.jalvono.util.sql.AgileUtil;

public class AppServerFactory {
	private String appServerTypeStr;		
	private boolean isWeblogic;
	private boolean isOracle;
	private String jndiProviderURL;
	
	public static final String WEBLOGIC = "WEBLOGIC";
	public static final String ORACLE = "ORACLE";
	
	
	public static final String WEBLOGIC_JNDI_PROTOCOL = "t3";
	public static final String ORACLE_JNDI_PROTOCOL = "ormi";
	
	public static final String WEBLOGIC_CONTEXT_FACTORY_CLASS = "weblogic.jndi.WLInitialContextFactory";
	public static final String ORACLE_CONTEXT_FACTORY_CLASS = "com.evermind.server.rmi.RMIInitialContextFactory";
	

	public String getJNDIProtocol(){
		if(isWeblogic){
			return WEBLOGIC_JNDI_PROTOCOL;
		} else if (isOracle){
			return ORACLE_JNDI_PROTOCOL;
		}
		
		return null;
	}
	
	public String getContextFactoryClass(){
		if(isWeblogic){
			return WEBLOGIC_CONTEXT_FACTORY_CLASS;
		} else if (isOracle){
			return ORACLE_CONTEXT_FACTORY_CLASS;
		}
		
		return null;
	}


	public String getJNDIProviderURL() {
		return jndiProviderURL;
	}


	public boolean isWeblogic() {
		return isWeblogic;
	}


	public boolean isOracle() {
		return isOracle;
	}


	/**
	 * Built eagerly when the class initialises, so the properties are read once and later changes
	 * to them are not seen.
	 */
	private static AppServerFactory appSUtil = new AppServerFactory();
	
	public static AppServerFactory getInstance(){
		return appSUtil;
	}
		
	private AppServerFactory(){
		initAppServerFactory();
	}
	
	private void initAppServerFactory(){
		appServerTypeStr = AgileUtil.getProperty("app.server.type");
		// equalsIgnoreCase returns false for null, so a missing property leaves both flags false.
		// The flags can never both be true.
		isWeblogic = WEBLOGIC.equalsIgnoreCase(appServerTypeStr);
		isOracle= ORACLE.equalsIgnoreCase(appServerTypeStr);
		
		// The provider URL is read only for a recognised type; otherwise it stays null.
		if (isWeblogic){
			jndiProviderURL = AgileUtil.getProperty("weblogic.jndi.provider.url");
		} else if (isOracle){
			jndiProviderURL = AgileUtil.getProperty("oracle.jndi.provider.url");
		}
	}
}
