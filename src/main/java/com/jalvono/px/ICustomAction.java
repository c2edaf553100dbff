package com.jalvono.px;

/**
 * Marks a process extension that runs as a custom action on an object (the legacy custom
 * actions); IPxSession.discoverExtensionNames finds the extensions of this kind.
 */
public interface ICustomAction
{
}
