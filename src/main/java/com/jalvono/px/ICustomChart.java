package com.jalvono.px;

/**
 * Marks a process extension that draws a dashboard chart; IPxSession.discoverExtensionNames
 * finds the extensions of this kind.
 */
public interface ICustomChart
{
}
