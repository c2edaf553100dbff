package com.jalvono.bscripts;

import java.io.Serializable;

/**
 * A script of the script module, as the script session exchanges it.
 */
public class ScriptVO implements Serializable
{
}
