/*
 * Holds one instance each of the CM, sourcing and customization callbacks in static fields. Each
 * register call replaces the previous instance, and each getter returns null until its matching
 * register call has run.
 */
package com.jalvono.admin.server;

public class CallbackManager 
{
	private static CMInterface m_pcObject = null;
	private static SourcingInterface m_sourcingObject = null;
	private static CustomizationInterface m_customizationObject = null;
	
	public static void registerCM(CMInterface pcobject)
	{
		m_pcObject = pcobject;
	}
	
	public static void registerSourcing(SourcingInterface sobject)
	{
		m_sourcingObject = sobject;
	}
	
	public static void registerCustomization(CustomizationInterface cobject)
	{
		m_customizationObject = cobject;
	}

	public static CMInterface getCMObject()
	{
		return m_pcObject ;		
	}

	public static SourcingInterface getSourcingObject()
	{
		return m_sourcingObject ;		
	}
	
	public static CustomizationInterface getCustomizationObject()
	{
		return m_customizationObject;
	}
}
