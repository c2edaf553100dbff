package com.jalvono.px;

import java.io.Serializable;

/**
 * The result of a process extension action, as returned by IPxSession.invokeAction to the
 * admin action handlers and the event manager.
 */
public class ActionResult implements Serializable
{
}
