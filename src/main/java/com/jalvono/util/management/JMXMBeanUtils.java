/*
 * Exposes the JVM's platform MBean server through one static getter; the constructor and main do
 * nothing.
 */
package com.jalvono.util.management;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;

public class JMXMBeanUtils
{

	public JMXMBeanUtils()
	{
	}

	public static void main(String args[])
	{
	}

	public static MBeanServer getMBeanServer()
	{
		MBeanServer mBeanServer = null;
		mBeanServer = ManagementFactory.getPlatformMBeanServer();
        return mBeanServer;
	}
}
