package com.jalvono.admin.security;

import com.jalvono.admin.ldap.DirServiceFactory;
import com.jalvono.admin.security.websphere.IAuth;
import com.jalvono.util.ServerAdapter;

import javax.transaction.UserTransaction;

/**
 * This class implemented the <code>IAuth</code> interface. WebSphere loads this
 * class at run time to authenticate agile user
 * 
 */
public class Authentication implements IAuth {

	/**
	 * Validates a user against a given password
	 * 
	 * @param userSecurityName
	 *            The user security name.
	 * @param passwd
	 *            The password to be validated
	 * @exception Throwable
	 *                If the validation is failed.
	 */
	public void validation(String userSecurityName, String passwd)
			throws Throwable {
		// The check runs inside a user transaction. The finally block commits it whenever one was
		// obtained, whether validation returned or threw.
		UserTransaction ut = null;
		try {
			ut = ServerAdapter.getServerAdapter().getUserTransaction();
			ut.begin();

			String user = parseUserName(userSecurityName);
			DirServiceFactory.getService(user).validateCredentials(user, passwd);

		} catch (Throwable t) {
			throw t;
		} finally {
			if (ut != null)
				ut.commit();
		}

	}

	/**
	 * Lower-cases the name and keeps what follows the first ::, so "s1::Admin" becomes "admin". A
	 * name without :: is only lower-cased.
	 */
	private String parseUserName(String username) {
		username = username.toLowerCase();
		int pos = username.indexOf("::");
		if (pos != -1)
			return username.substring(pos + 2);
		return username;
	}
}
