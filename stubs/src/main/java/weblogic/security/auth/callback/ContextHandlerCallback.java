// Stands in for the WebLogic server's JAAS callback (weblogic.security.auth.callback.ContextHandlerCallback)
// by which a login module asks the server's callback handler for the login's ContextHandler.
package weblogic.security.auth.callback;

import javax.security.auth.callback.Callback;

import weblogic.security.service.ContextHandler;

/**
 * Asks for the ContextHandler of the login; the callback handler fills it in.
 */
public class ContextHandlerCallback implements Callback
{
    private ContextHandler contextHandler;

    public ContextHandlerCallback()
    {
    }

    /**
     * Set by the callback handler.
     */
    public void setContextHandler(ContextHandler contextHandler)
    {
        this.contextHandler = contextHandler;
    }

    public ContextHandler getContextHandler()
    {
        return contextHandler;
    }
}
