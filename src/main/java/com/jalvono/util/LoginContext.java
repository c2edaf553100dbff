package com.jalvono.util;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * This context class is used as a base class only.
 * Please extend from this class.
 * 
 */
public class LoginContext
{
	/**
	 * Underlying naming context
	 */
	private InitialContext m_ctx = null;
	
	/**
	 * Empty, do not use 
	 */
	public LoginContext()
	{		
	}
	
	/**
	 * 
	 * @param ctx naming context to wrap
	 */
	public LoginContext(InitialContext ctx)
	{
		// The context is owned by this object and is closed in close().
		this.m_ctx = ctx;
	}
	
	
	/* 
	 * Clean up context resources.
	 */
	public void close()
	{
	    // The no-argument constructor leaves the context null, so close() does nothing then.
	    if (m_ctx != null) {
			try {
				m_ctx.close();
			} catch (NamingException e) {
				e.printStackTrace();
			}
	    }
	}	
}
