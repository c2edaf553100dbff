package com.jalvono.sourcing.analysis.lookup;

import java.io.Serializable;

/**
 * Request to publish the prices of a sourcing project, sent to the project session.
 */
public class PublishPriceRequest implements Serializable
{
}
