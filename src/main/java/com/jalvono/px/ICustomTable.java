package com.jalvono.px;

/**
 * Marks a process extension that fills a dashboard table; IPxSession.discoverExtensionNames
 * finds the extensions of this kind.
 */
public interface ICustomTable
{
}
