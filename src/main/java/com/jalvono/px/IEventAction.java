package com.jalvono.px;

/**
 * Marks a process extension that handles events (the Java event handlers);
 * IPxSession.discoverExtensionNames finds the extensions of this kind.
 */
public interface IEventAction
{
}
