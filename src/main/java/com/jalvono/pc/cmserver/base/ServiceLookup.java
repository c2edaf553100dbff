/*
 * Hands out business services through static calls that all go to one Spring bean named
 * "serviceLookup", fetched lazily by getInstance. Two injected maps drive class-based lookup: a
 * service is first sought under the class ID, and if none is found, under that class's superclass
 * ID. Four single services live as fields on the same bean, so a setter called by one caller
 * changes what every later getter returns.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.asserts.Asserts;

import java.util.Map;

/**
 * ServiceLookup. Looks up business services by class or super class.
 * 
 */
public class ServiceLookup {

	/**
	 * Keyed by Integer class ID with IBaseService values, set through setClassServices; it must be
	 * set before any lookup by class.
	 */
	private Map m_classServices;
	private Map m_superclassServices;
	private IEignerWFService m_eignerWFService;
	private ISubscriberService m_subscriberService;
	private IBaseContentService m_contentService;
	private IScriptService m_scriptService;
	/**
	 * Stays null until the first getInstance call, which stores the bean for all later calls.
	 */
	private static ServiceLookup serviceLookup=null;
	private static final String lock = "";

	public static ServiceLookup getInstance()
	{
		if(serviceLookup==null)
		{
			synchronized(lock)
			{
				// Re-checked under the lock so a thread that waited behind another sees the stored
				// bean and skips a second getBean call.
				if(serviceLookup==null)
				{
					serviceLookup = (ServiceLookup)SpringUtils.getApplicationContext().getBean("serviceLookup");
				}
			}
		}
		return serviceLookup;
	}

	public static IBaseService getService(CMObjectID id)
    {
		return getInstance()._getService(id);
    }
	
	public static IBaseService getService(int classID)
    {
		return getInstance()._getService(classID);
    }

	public static IEignerWFService getEignerWFService()
    {
        return getInstance().m_eignerWFService;
    }


    public static void setEignerWFService(IEignerWFService svc)
    {
        getInstance().m_eignerWFService = svc;
    }

	public static void setContentService(IBaseContentService contentService) {
		getInstance().m_contentService = contentService;
	}

	public static IBaseContentService getContentService() {
		return getInstance().m_contentService;
	}

	public static ISubscriberService getSubscriberService() {
		return getInstance().m_subscriberService;
	}
	public static void setSubscriberService(ISubscriberService svc) {
		getInstance().m_subscriberService = svc;
	}

	public static void setScriptService(IScriptService scriptService) {
		getInstance().m_scriptService = scriptService;
	}

	public static IScriptService getScriptService() {
		return getInstance().m_scriptService;
	}

	public static IBaseService getServiceBySuperClass(int superClassID)
    {
		return getInstance()._getServiceBySuperClass(superClassID);
    }
	
	///////////////////////////////////////////////////////
	// non static section 
	///////////////////////////////////////////////////////
		
	public IBaseService _getService(CMObjectID id)
    {
		return _getService(id.getObjClass());
    }
	
	public void setClassServices(Map serviceMap )
	{
		m_classServices = serviceMap;
	}
	
	public void setSuperclassServices(Map serviceMap )
	{
		m_superclassServices = serviceMap;
	}
    
	public IBaseService _getService(int classID){
		try{
			// Example: if class 5 has no entry, result is null and the lookup moves on to the
			// superclass ID of 5.
			IBaseService result = (IBaseService) m_classServices.get(new Integer(classID));
			return(( null != result) ? result : _getServiceBySuperClass( AbstractClassObject.getSuperClassID(classID)) );
		}
		catch(Exception e){
			// Any exception is rethrown as an unchecked RuntimeException holding only its text, so
			// the original cause and stack trace are lost; an unset map ends here as a wrapped
			// NullPointerException.
			throw new RuntimeException(e.toString());
		}
	}
	
	public IBaseService _getServiceBySuperClass(int superClassID) {
		IBaseService result = (IBaseService) m_superclassServices.get(new Integer(superClassID));
		
  		// There is no further fallback past the superclass map; a missing entry is reported
  		// through Asserts, naming the superclass ID.
  		Asserts.asserts(result != null, "Cannot find service for super class: " + superClassID);
  		return result;
    }
    
    
}
