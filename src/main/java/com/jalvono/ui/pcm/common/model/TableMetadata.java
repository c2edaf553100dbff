package com.jalvono.ui.pcm.common.model;

import java.io.Serializable;

/**
 * Description of a table the client shows, handed to the server with table requests.
 */
public class TableMetadata implements Serializable
{
}
