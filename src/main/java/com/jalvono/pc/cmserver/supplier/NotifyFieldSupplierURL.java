/*
 * Notification field that renders a link to a supplier object. The locale comes from the
 * CLIENT_CONTEXT entry in the thread context and defaults to US. With no server URL configured, it
 * returns a localized admin message instead. For object class 17570 it appends open-object query
 * parameters to the base URL, and for other classes it returns the base URL unchanged. Any
 * exception is logged and gives an empty string.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.common.server.notification.INotifyField;
import com.jalvono.common.server.notification.NotifyContext;
import com.jalvono.common.server.notification.NotifyFieldChangeURL;
import com.jalvono.common.server.notification.NotifyService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.Serializable;
import java.util.Locale;

public class NotifyFieldSupplierURL implements INotifyField, Serializable
{
    
	private int _attrId;
	private CMObjectID _supplier; 
	
	/**
	 * Uses the NotifyFieldChangeURL logger name, so this class logs under that category.
	 */
	private static transient ICMLogger LOG = CMLogFactory.getLogger(NotifyFieldChangeURL.class.getName());
	private static transient boolean DEBUG = LOG.isDebugEnabled();

	public NotifyFieldSupplierURL(int attributeId, CMObjectID supplier)
	{
	   _attrId = attributeId;
	   _supplier = supplier;
	}

	public int getAttributeID()
	{
	    return _attrId;
	}

	public String getDisplayString(NotifyContext context)
	{
		try
		{
			Locale locale = Locale.US;
		
  	        IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");	  	       	
			if(hContext != null)
			    locale = hContext.getLocale();

			String baseURL = NotifyService.getService().getServerURL();

			// Both null and empty base URLs give the localized message rather than a link.
			if(baseURL == null || baseURL.equals(""))
			{
			     return PCMessagesI18N.APDM_NOTIFY_ADMIN_NOT_PROVIDED_BASE_URL.resolve(locale);
			}
			String url = baseURL;

			// For example, base B, class 17570 and object 42 give
			// B?action=OpenEmailObject&classid=17570&objid=42.
			if(_supplier.getObjClass() == 17570)
			{
			    // <baseUrl>?action=OpenEmailObject&classid=<classId>&objid=<objId>
				url = new StringBuilder().append(baseURL)
					.append("?action=OpenEmailObject").append("&classid=").append(_supplier.getObjClass())
					.append("&objid=").append(_supplier.getObjectID()).toString();
			}

			return url;
		}
		catch (Exception e)
		{
		    LOG.error("\n*************************************ERROR: Administrator has not defined the starting URL correctly!\nPlease fix the Starting URL under settings=>Preferences.\n*****************************************\n");
			// fall back to returning an empty url
			return "";
		}

	}
}
