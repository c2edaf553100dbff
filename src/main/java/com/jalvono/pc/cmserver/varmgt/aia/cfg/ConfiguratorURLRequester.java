/*
 * Declares a lookup that returns a configurator URL response for a model ID and relationship ID.
 */
package com.jalvono.pc.cmserver.varmgt.aia.cfg;

import com.jalvono.common.client.value.IConfiguratorURLResponse;

import java.io.IOException;

public interface ConfiguratorURLRequester {
	IConfiguratorURLResponse getURL(String modelID, String relationshipID) throws IOException;
}
