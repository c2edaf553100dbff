package com.jalvono.util;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.jms.JMSException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Simple way of sending JMS messages to a queue.
 */
public class JMSSend
{
	private static Logger LOG = Logger.getLogger(JMSSend.class);
    private String m_url;
    private String queueName;

    /*
	 * The url is not used; messages are published to the named queue.
	 */
	public JMSSend(String url, String queueName)
		throws NamingException, RemoteException
	{
		// The url parameter is never stored, so m_url stays null.
		this.queueName = queueName;
	}

	public void send(Serializable ob)
		throws RemoteException, JMSException, NamingException
	{
		// Relies on Messenger to publish to the queue held in queueName.
		Messenger.publishQueue(queueName, ob);
	}

	/**
	 * Empty body: the object is not sent and the property arguments are ignored.
	 */
	public void send(Serializable ob, String msgPropName, String msgProValue)
		throws RemoteException, JMSException, NamingException
	{
	}

	/**
	 * Empty body, because this class holds no connection of its own.
	 */
	public void close()
		throws JMSException
	{
	}

}
