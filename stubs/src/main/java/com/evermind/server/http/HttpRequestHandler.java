// Stands in for the OC4J application server's handler of one HTTP request
// (com.evermind.server.http.HttpRequestHandler); the code reads the request it handles.
package com.evermind.server.http;

/**
 * Handles one HTTP request.
 */
public class HttpRequestHandler
{
    /**
     * The request being handled.
     */
    public EvermindHttpServletRequest request;

    public HttpRequestHandler(EvermindHttpServletRequest request)
    {
        this.request = request;
    }
}
