package com.jalvono.pc.cmserver.varmgt.aia.cfg.util;

/**
 * Thrown when a configurator message object can't be turned into XML or back.
 */
public class AxisSerializationException extends Exception
{
	/**
	 * The cause is null for the empty-input and no-element failures.
	 */
	public AxisSerializationException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
