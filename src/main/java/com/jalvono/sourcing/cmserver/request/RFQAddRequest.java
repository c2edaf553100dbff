package com.jalvono.sourcing.cmserver.request;

import java.io.Serializable;

/**
 * Request to add items to a request for quote, sent to the RFQ session.
 */
public class RFQAddRequest implements Serializable
{
}
