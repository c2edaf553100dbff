package com.jalvono.admin.security.authenticator;

import com.jalvono.admin.security.HttpAuthenticator;
import com.jalvono.admin.security.UserCredential;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This authenticator serves the HTTP basic authentication.
 * This authentication scheme makes use of standard HTTP mechanism and
 * it departs from traditional HTML based form login style authentication.
 */

public class BasicAuthenticator implements HttpAuthenticator
{
	/**
	 * Default realm, used when init finds no realm property or an empty one.
	 */
	private String realm = "AgilePLM";

	/**
	 * Configures Basic authentication parameters.
	 * <code>agile.security.auth.scheme.basic.realm</code> is the only property
	 * used and it denotes the name of the realm.
	 *
	 * @param props Properties object that represents BasicAuthenticator
	 *                 configuration.
	 *
	 */
	public void init(Properties props) {
		String realmName = props.getProperty("agile.security.auth.scheme.basic.realm");
		// A missing or empty property leaves the current realm in place, so init never sets it to
		// null or "".
		if((realmName != null) && (realmName.length() > 0)){
			realm = realmName;
		}
	}

	/**
	 * Currently, there is no implementation for this method; it always
	 * returns null.
	 *
	 */
	public UserCredential getUserCredential(HttpServletRequest request){
		String authHeader = request.getHeader("Authorization");
		return null;
	}

	public boolean isChallengeRequired() {
		return true;
	}

	/**
	 * Challenges the client with a WWW-Authenticate header for the configured realm.
	 *
	 * @param req Servlet request variable representing HTTP request.
	 * @param res Servlet resposne variable representing the response back to the client.
	 *
	 */
	public void challengeClient(HttpServletRequest req, HttpServletResponse res){
		// Header value is the scheme, one space, then the realm: "Basic AgilePLM" with the default
		// realm.
		res.setHeader("WWW-Authenticate", "Basic" + ' ' + realm );
	}
}
