/*
 * Supplies a fixed user name and password to name and password callbacks and rejects any other
 * callback kind. clearPassword overwrites the stored characters, and password callbacks get null
 * afterwards.
 */
package com.jalvono.util;

import java.io.IOException;
import java.util.Arrays;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * A callback handler that answers a login module's name and password
 * callbacks with values given beforehand, without asking anyone.
 */
public class PassiveCallbackHandler implements CallbackHandler
{
	private String m_username;
	private char[] m_password;

	public PassiveCallbackHandler(String username, String password)
	{
		m_username = username;
		// Kept as a char array so clearPassword can overwrite it; a null password stays null.
		m_password = (password == null) ? null : password.toCharArray();
	}

	public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException
	{
		for (int i = 0; i < callbacks.length; i++)
		{
			if (callbacks[i] instanceof NameCallback)
			{
				((NameCallback) callbacks[i]).setName(m_username);
			}
			else if (callbacks[i] instanceof PasswordCallback)
			{
				((PasswordCallback) callbacks[i]).setPassword(m_password);
			}
			else
			{
				// Stops at the first unsupported callback; the callbacks before it in the array
				// have already been filled.
				throw new UnsupportedCallbackException(callbacks[i], "Callback class not supported");
			}
		}
	}

	/** Wipes the password kept by this handler. */
	public void clearPassword()
	{
		if (m_password != null)
		{
			Arrays.fill(m_password, ' ');
			// From here on, handle passes null to password callbacks.
			m_password = null;
		}
	}
}
