package com.jalvono.pc.cmserver.outbound;

/**
 * This provides the means to return a specific interface necessary for process use.
 */

public class PackageServiceInterfaceFactory
{
	/**
	 * The class is loaded by name at run time, so this package has no compile-time dependency on
	 * it.
	 */
	private static String className = "com.jalvono.ws.acs.client.PackageServiceInterface";

	/**
	 * Returns a package service interface.
	 * @return An interface object for Package Service, or null if it cannot be created.
	 */

	public static IPackageServiceInterface getInterface ()
	{
		IPackageServiceInterface PWSinterface = null;

		try
		{
			// The class must have a public no-argument constructor and implement
			// IPackageServiceInterface. Otherwise an exception is thrown here.
			PWSinterface = (IPackageServiceInterface) Class.forName(className).newInstance();
		}
		catch (Exception e)
		{
			// Every exception is swallowed, not only ClassNotFoundException, so callers must check
			// for null.
			if ( e instanceof ClassNotFoundException )
			{
				// unable to use the client specific class
			}
		}
		return PWSinterface;
	}
}
