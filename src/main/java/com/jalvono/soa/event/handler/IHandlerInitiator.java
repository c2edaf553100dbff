package com.jalvono.soa.event.handler;

import java.io.Serializable;

/**
 * Who started the handlers of an event (recorded in the event history).
 */
public interface IHandlerInitiator extends Serializable
{
}
