package com.jalvono.pgc.rollup3;

import java.io.Serializable;

/**
 * A composition computed by an external rollup for a part or specification, exchanged through
 * the external rollup session.
 */
public class VOExternalComposition implements Serializable
{
}
