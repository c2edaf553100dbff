package com.jalvono.pc.cmserver.outbound;

/**
 * This provides the means to return a specific interface necessary for process use.
 */

public class ResponseServiceInterfaceFactory
{
  /**
   * The class is loaded by name at run time, so this package needs no compile-time dependency on
   * the client class.
   */
  private static String className = "com.jalvono.ws.acs.client.ResponseServiceInterface";

  /**
   * Returns a response service interface.
   * @return An interface object for Response Service, or null if it cannot be created.
   */
  public static IResponseServiceInterface getInterface ()
  {
    IResponseServiceInterface RWSinterface = null;

    try
    {
      // The class needs a public no-argument constructor and must implement
      // IResponseServiceInterface. A ClassCastException is swallowed like any other failure.
      RWSinterface = (IResponseServiceInterface) Class.forName(className).newInstance();
    }
    catch (Exception e)
    {
      // All exceptions end here silently. The method returns null, which callers must handle.
      if ( e instanceof ClassNotFoundException )
      {
        // unable to use the client specific class
      }
    }
    return RWSinterface;
  }
}
