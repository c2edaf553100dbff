/*
 * EventChannel that publishes each broadcast object to the JMS topic named at construction,
 * passing "APP_SRV_ID" with this server's ID. publish always throws ClusterException with code 2.
 */
package com.jalvono.pc.cmserver.event;

import com.jalvono.common.server.cluster.ClusterException;
import com.jalvono.common.server.cluster.Event;
import com.jalvono.common.server.cluster.EventChannel;
import com.jalvono.util.AppServerId;
import com.jalvono.util.Messenger;

import java.io.Serializable;

public class JMSEventChannel implements EventChannel
{
	private String name = null;

	public JMSEventChannel(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void publish(Event event) throws ClusterException
	{
		throw new ClusterException(2, "The notify method of JMSEventChannel is not implemented.");
	}

	public void broadcast(Serializable obj) throws Exception
	{
		Messenger.publishTopic(name, obj, "APP_SRV_ID", AppServerId.getId());
	}
}
