package com.jalvono.util.exception;

import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;

import java.util.Locale;

/**
 * This is a helper class which just contains static utility methods.
 *
 */
public class LocaleHelper
{
	/**
	 * Get the user's Locale.
	 */
	public static Locale getUserLocale()
	{
		Locale locale = Locale.getDefault();
    // The locale is bound to the thread: it is read from the context stored under "CLIENT_CONTEXT"
    // for the current thread.
    IClientContext hContext = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");

    if ( hContext != null )
    {
      locale = hContext.getLocale();
    }

		return locale;
	}
} // LocaleHelper class:
