// Stands in for the WebLogic server's startup-class contract: weblogic.Server (the
// stand-in) calls setServices and then startup on each configured startup class.
package weblogic.common;

import java.util.Hashtable;

/**
 * A class the server runs once while it starts.
 */
public interface T3StartupDef
{
    /**
     * Called before startup with the server's services.
     */
    void setServices(T3ServicesDef services);

    /**
     * Runs the start-up work.
     *
     * @param name the name the class is configured under
     * @param args the configured arguments (name to value)
     * @return a short status text
     */
    String startup(String name, Hashtable args) throws Exception;
}
