/*
 * Tomcat valve that attaches a container principal to sessions that do not yet have one. invoke
 * fetches or creates the Catalina session, and if it carries no principal, getToken builds an
 * AuthToken from the "ssoToken" parameter, else the "token" parameter, else the Basic
 * Authorization header. Without a token the request passes on untouched. With one, the token goes
 * to SecurityManager.isValid, and a GenericPrincipal with the single role "AgileUser" is set on
 * both the request and the session, so later requests in that session skip this work. A
 * RepositoryException ends the request with a 401.
 */
package com.jalvono.admin.security.catalina;

import com.jalvono.webfs.components.common.RepositoryException;
import com.jalvono.webfs.components.security.client.AuthToken;
import com.jalvono.webfs.components.security.client.SecurityHelper;
import com.jalvono.webfs.components.security.client.UserPasswordToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.Principal;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.axis.encoding.Base64;
import org.apache.catalina.Context;
import org.apache.catalina.Manager;
import org.apache.catalina.Session;
import org.apache.catalina.connector.Request;
import org.apache.catalina.connector.Response;
import org.apache.catalina.realm.GenericPrincipal;
import org.apache.catalina.valves.ValveBase;

public class AgileCatalinaSSO extends ValveBase {
	public void invoke(Request request, Response response) throws IOException,
	ServletException {
		HttpServletRequest httpServletRequest = (HttpServletRequest) request;
		// create is true, so the servlet session is created here when the request has none.
		Session session = getSession(request.getContext(), request, true);
		if (!this.isAuthenticated(session)) {
			try {
				request.setCharacterEncoding("UTF-8");
				AuthToken token = null;
				// getToken catches every decoding exception and returns null, so a malformed token
				// is treated the same as no token.
				token = this.getToken(httpServletRequest);
				if (token == null) {
					// Requests with no credentials continue unauthenticated and are left to the
					// rest of the pipeline.
					getNext().invoke(request, response);
					return;
				}
				// A RepositoryException thrown during this step or the user name lookup lands in
				// the catch below and becomes a 401.
				com.jalvono.webfs.components.security.SecurityManager.isValid(token);
				ArrayList arrayList = new ArrayList();
				arrayList.add("AgileUser");
				String userName = token.getUserName();
				// The password argument is an empty string; only the token's user name and the
				// fixed role list go into the principal.
				Principal principal = new GenericPrincipal(userName, "",
						arrayList);
				request.setUserPrincipal(principal);
				session = getSession(request.getContext(), request, true);
				// Storing the principal on the session is what makes isAuthenticated return true
				// on the next request in this session.
				session.setPrincipal(principal);
			} catch (RepositoryException e) {
				((HttpServletResponse) response).sendError(401, e.getMessage());
				// Returning here keeps the 401 response from reaching the next valve.
				return;
			}
		}
		getNext().invoke(request, response);
	}

	/**
	 * Maps the servlet session to Catalina's internal Session through the context's Manager. It
	 * returns null when the request has no session and create is false, when there is no Manager,
	 * or when findSession throws IOException.
	 */
	protected Session getSession(Context context, Request request,
			boolean create) {
		HttpServletRequest hreq = request.getRequest();
		HttpSession hses = hreq.getSession(create);
		if (hses == null) {
			return null;
		}
		Manager manager = context.getManager();
		if (manager == null) {
			return null;
		}
		try {
			return manager.findSession(hses.getId());
		} catch (IOException e) {
			return null;
		}
	}

	private AuthToken getToken(HttpServletRequest request) {
		// Precedence: "ssoToken" wins over "token", and both win over the Authorization header.
		String ssoToken = request.getParameter("ssoToken");
		String token = request.getParameter("token");
		AuthToken authToken = null;
		try {
			if (ssoToken != null) {
				authToken = SecurityHelper.decode(ssoToken);
			} else if (token != null) {
				authToken = SecurityHelper.decode(token);
			} else {
				authToken = this.getBasicAuthInfo(request);
			}
			return authToken;
		} catch (Exception e) {
			return null;
		}
	}

	private boolean isAuthenticated(Session session) {
		if (session.getPrincipal() != null) {
			return true;
		} else {
			return false;
		}
	}

	private UserPasswordToken getBasicAuthInfo(HttpServletRequest request) {
		final String BASIC = "Basic";
		String basicAuth = request.getHeader("Authorization");
		if (basicAuth == null)
			return null;
		int pos = basicAuth.indexOf(BASIC);
		if (pos == -1)
			return null;
		// pos + 5 + 1 skips "Basic" and one following character. For "Basic X", decoding starts at
		// "X". indexOf matches "Basic" anywhere in the header, not only at the start.
		byte[] token = Base64.decode(basicAuth.substring(pos + BASIC.length()
				+ 1));
		String UTFtoken = null;
		try {
			UTFtoken = new String(token, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The split is at the first colon, so decoded text "user:pa:ss" yields username "user" and
		// password "pa:ss"; text with no colon gives null.
		int pos2 = UTFtoken.indexOf(":");
		if (pos2 == -1)
			return null;
		String username = UTFtoken.substring(0, pos2);
		String pwd = UTFtoken.substring(pos2 + 1);
		return new UserPasswordToken(username, pwd);
	}
}
