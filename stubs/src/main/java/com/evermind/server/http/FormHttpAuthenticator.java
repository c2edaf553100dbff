// Stands in for the OC4J application server's form login (com.evermind.server.http.FormHttpAuthenticator):
// it knows the login page and the error page, and rejects a request by showing one of them.
package com.evermind.server.http;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Form authentication with a login page and an error page (paths in the web application).
 */
public class FormHttpAuthenticator
{
    /**
     * Reason for a rejection: the request has no credentials yet, so the login page is shown.
     */
    public static final int LOGIN_REQUIRED = 1;

    private String loginPage;

    private String errorPage;

    public FormHttpAuthenticator(String loginPage, String errorPage)
    {
        this.loginPage = loginPage;
        this.errorPage = errorPage;
    }

    /**
     * Rejects the request: forwards to the login page for LOGIN_REQUIRED, to the error page for any
     * other reason (a failed login).
     */
    public void reject(HttpServletRequest request, HttpServletResponse response, int reason)
            throws IOException, ServletException
    {
        String page = reason == LOGIN_REQUIRED ? loginPage : errorPage;
        RequestDispatcher dispatcher = request.getRequestDispatcher(page);
        if (dispatcher != null)
        {
            dispatcher.forward(request, response);
        }
        else
        {
            response.sendRedirect(request.getContextPath() + page);
        }
    }
}
