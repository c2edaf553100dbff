package com.jalvono.bscripts;

import java.io.Serializable;

/**
 * A module of scripts, as the script session exchanges it.
 */
public interface IScriptModuleVO extends Serializable
{
}
