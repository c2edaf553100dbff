package com.jalvono.admin.server;

import com.jalvono.px.IEventAction;

/**
 * An event action deployed on the tests' class path (META-INF/services), so a Java PX event
 * handler can name it.
 */
public class TestEventAction implements IEventAction {
}
