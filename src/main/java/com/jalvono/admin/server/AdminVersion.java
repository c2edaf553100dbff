package com.jalvono.admin.server;

/**
 * Defines the server version number
 */
public class AdminVersion {

    // The server version is three numbers: Major, Minor, Service
	private static final String serverVersion  	 = "9.3.385";
	private static final String adminDataVersion = serverVersion + ".2";  
    /**
     * Obtain the three-part server version.
     * 
     * @return the server version
     */
    public static String getServerVersion() {
        return serverVersion;
    }

    public static String getAdminDataVersion() {    	
    	return adminDataVersion;
    }
    
}
