// Stands in for the WebLogic server's startup-services type: this stand-in server hands
// one of these to each startup class it runs (T3StartupDef.setServices).
package weblogic.common;

/**
 * Services the server offers to a startup class. Startup classes keep the reference;
 * no member is used by them.
 */
public interface T3ServicesDef
{
}
