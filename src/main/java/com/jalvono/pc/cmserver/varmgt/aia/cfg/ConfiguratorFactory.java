package com.jalvono.pc.cmserver.varmgt.aia.cfg;

import java.io.IOException;
import java.net.URL;

/**
 * Factory class for creating concrete implementations of Configurator related interfaces.
 *
 */
public final class ConfiguratorFactory
{
	private ConfiguratorFactory ()
	{
		// Cannot create instances of ConfiguratorFactory.
	}
	
	/**
	 * Returns a {@link ConfiguratorURLRequester} instance.
	 * @return a {@link ConfiguratorURLRequester} instance.
	 * @throws java.io.IOException if the data could not be retrieved.
	 * @see #getURLRequester(URL)
	 */
	public static ConfiguratorURLRequester getURLRequester()
			throws IOException
	{
		// Uses the endpoint from the aia.cfg.endpoint.getURL property, so this fails with an
		// IOException when that property is missing or malformed.
		return new ConfiguratorConnectionDetailsRequester();
	}
	
	/**
	 * Returns a {@link ConfiguratorURLRequester} instance that connects to the provided
	 * endpoint.
	 * @return a {@link ConfiguratorURLRequester} instance.
	 * @param endPoint the endpoint to connect to, may be <code>null</code>.
	 * @throws java.io.IOException if the data could not be retrieved.
	 * @see #getURLRequester()
	 */
	public static ConfiguratorURLRequester getURLRequester(URL endPoint)
			throws IOException
	{
		// A null endpoint acts the same as the no-argument form.
		return new ConfiguratorConnectionDetailsRequester(endPoint);
	}
}
