package com.jalvono.admin.security.authenticator;

import com.jalvono.admin.security.HttpAuthenticator;
import com.jalvono.admin.security.UserCredential;
import com.jalvono.admin.security.credential.UserPassCredential;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *
 * This authenticator serves the HTML form based authentication.
 *
 */

public class FormAuthenticator implements HttpAuthenticator
{
	/**
	 * Both pages are null until init runs, and init sets them back to null when a property is
	 * absent.
	 */
	private String loginPage = null;
	private String errorPage = null;

	public FormAuthenticator(){
	}

	/**
	 * Initializes FormAuthenticator with given set of properties.
	 *
	 * @param props HttpAuthenticator properties.
	 *
	 */
	public void init(Properties props){
		loginPage = props.getProperty("agile.security.auth.scheme.form.loginpage");
		errorPage = props.getProperty("agile.security.auth.scheme.form.errorpage");
	}

	/**
	 * @param request HttpServletRequest that is used to collect user authentication
	 *                information that is used for the creation of UserCredential object.
	 *                HTML form style authentication is achieved by keeping track
	 *                of 'j_username' and 'j_password' http parameters.
	 *
	 * @return UserCredential object that keeps user authentication information.
	 */
	public UserCredential getUserCredential(HttpServletRequest request){
		// Either value is null when its parameter is absent, but a credential is still built, so a
		// non-null credential does not mean both fields were sent.
		String username = request.getParameter("j_username");
		String password = request.getParameter("j_password");
		return new UserPassCredential(username, password);
	}

	public boolean isChallengeRequired(){
		return true;
	}

	/**
	 * Challenges the client with appropriate headers ...
	 *
	 * @param request Servlet request variable representing HTTP request.
	 * @param response Servlet resposne variable representing the response back to the client.
	 *
	 */
	public void challengeClient(HttpServletRequest request, HttpServletResponse response){
		// Asks the client not to cache the challenge response.
		response.setHeader("Cache-Control", "no-cache");
		request.getRequestDispatcher(null);
	}
}
