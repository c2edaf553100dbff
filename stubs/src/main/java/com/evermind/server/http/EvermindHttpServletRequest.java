// Stands in for the OC4J application server's HTTP request (com.evermind.server.http.EvermindHttpServletRequest).
// The code reads and sets two private flags of it by reflection: isPerformingFormAuth (the request
// is in form authentication) and m_isDispatcherChainEmpty (no dispatch is under way). Everything
// else is the wrapped servlet request.
package com.evermind.server.http;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * The server's request over a servlet request.
 */
public class EvermindHttpServletRequest extends HttpServletRequestWrapper
{
    private boolean isPerformingFormAuth = false;

    private boolean m_isDispatcherChainEmpty = true;

    public EvermindHttpServletRequest(HttpServletRequest request)
    {
        super(request);
    }
}
