package com.jalvono.common.server.notification;

import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.Serializable;

/**
 * A link that opens the object in the web client:
 * &lt;server URL&gt;?action=OpenEmailObject&amp;classid=&lt;class&gt;&amp;objid=&lt;id&gt;. Without a
 * configured server URL it is a notice for the administrator.
 */
public class NotifyFieldChangeURL implements INotifyField, Serializable
{
    private static final long serialVersionUID = 1L;
    private static final transient ICMLogger LOG = CMLogFactory.getLogger(NotifyFieldChangeURL.class.getName());

    protected int m_attrID;
    protected CMObjectID m_object;

    public NotifyFieldChangeURL(int attrID, CMObjectID object)
    {
        m_attrID = attrID;
        m_object = object;
    }

    public int getAttributeID()
    {
        return m_attrID;
    }

    /** Extra request parameters after the object's; none here. */
    protected String getExtraParameters()
    {
        return "";
    }

    public String getDisplayString(NotifyContext context)
    {
        try
        {
            String baseURL = NotifyService.getService().getServerURL();
            // When the server URL is unset or empty, the receiver gets a notice in the receiver's
            // locale instead of a link.
            if (baseURL == null || baseURL.length() == 0)
                return PCMessagesI18N.APDM_NOTIFY_ADMIN_NOT_PROVIDED_BASE_URL.resolve(context.getLocale());
            // Example: for class 3 and object 17, the URL ends in
            // "?action=OpenEmailObject&classid=3&objid=17", followed by the extra parameters.
            return baseURL + "?action=OpenEmailObject&classid=" + m_object.getObjClass() + "&objid="
                + m_object.getObjectID() + getExtraParameters();
        }
        catch (Exception e)
        {
            // Any failure while building the URL is logged and gives an empty string, so the rest
            // of the notification is still written.
            LOG.error("Cannot build the object URL for the notification", e);
            return "";
        }
    }
}
