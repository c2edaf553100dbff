package com.jalvono.util;

import java.util.HashMap;

/****************************************************************
 * ThreadContext is used to store the client context for the Thread.
 * Currently, only the IClientContext is stored but other information as needed
 * could be added.
 * 
 */

public class ThreadContext
{
	private static ThreadLocal current = new ThreadLocal();

	/**
	 * The map is created lazily per thread. Pooled threads keep their map across tasks until
	 * createNewContext replaces it.
	 */
	public static HashMap getContext()
	{
		if( current.get() == null )
		{
			createContext();
		}

		return (HashMap) current.get();
	}

	public static void createNewContext()
	{
		createContext();
	}

	public static IClientContext getClientContext()
	{
		return (IClientContext) getContext().get( "CLIENT_CONTEXT" );
	}

	public static void setClientContext( IClientContext ctx )
	{
		getContext().put( "CLIENT_CONTEXT", ctx );
	}

	private static void createContext()
	{
		current.set( new HashMap() );
	}

}
