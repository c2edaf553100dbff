package com.jalvono.remote;

import com.jalvono.admin.client.remote.ICurrencyFacade;
import com.jalvono.common.client.remote.CommoditySession;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.ShipToSession;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.ServerBeanLookup;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;
import com.jalvono.util.exception.CMAppException;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * Finds the session beans by their remote interface or by the class of the objects they
 * serve, so code can call a bean through the container (and its transaction handling).
 */
public class ClientBeanLookup
{
    /** Remote interfaces whose home has no getter in ServerBeanLookup, with their JNDI keys. */
    private static final HashMap m_otherHomes = new HashMap();

    static
    {
        // These keys are used only after no ServerBeanLookup getter matched.
        m_otherHomes.put(ShipToSession.class, AGILE_JNDI.JNDI_EJB_NAME_SB_SHIPTO);
        m_otherHomes.put(CommoditySession.class, AGILE_JNDI.JNDI_EJB_NAME_SB_COMMODITY);
        m_otherHomes.put(ICurrencyFacade.class, AGILE_JNDI.JNDI_EJB_NAME_SLBEAN_CURRENCYFACADE);
    }

    /**
     * A new session object of the given remote interface (a bean created through its home).
     */
    public static Object getEjbSessionObject(Class remoteClass) throws CMAppException
    {
        try
        {
            Method[] methods = ServerBeanLookup.class.getMethods();
            for (int i = 0; i < methods.length; i++)
            {
                Method m = methods[i];
                // Only a static, no-argument getter whose return type is exactly remoteClass
                // matches; a subtype or supertype does not.
                if (Modifier.isStatic(m.getModifiers()) && m.getParameterTypes().length == 0
                    && m.getReturnType() == remoteClass)
                    return m.invoke(null, (Object[]) null);
            }
            ResourceKey key = (ResourceKey) m_otherHomes.get(remoteClass);
            // An interface with neither a getter nor an entry here is refused with a
            // CMAppException.
            if (key == null)
                throw new CMAppException(new IllegalArgumentException("no session bean for " + remoteClass.getName()));
            return JNDILookup.getInstance().getRemote(key.getKey());
        }
        catch (CMAppException e)
        {
            // This is rethrown unchanged, so the no-bean error is not wrapped a second time.
            throw e;
        }
        catch (java.lang.reflect.InvocationTargetException e)
        {
            // The bean's own exception is passed on, not the reflection wrapper around it.
            throw new CMAppException(e.getTargetException());
        }
        catch (Exception e)
        {
            throw new CMAppException(e);
        }
    }

    /**
     * The session bean that serves objects of the class; a subclass without a bean of its own
     * uses its base class's bean.
     */
    public static IBaseBean getBaseSessionBean(int classID) throws CMAppException
    {
        try
        {
            try
            {
                return ServerBeanLookup.getSession(classID);
            }
            catch (RuntimeException e)
            {
                // The fallback is tried only once, and only when the base class differs and is
                // above 0. Otherwise the first error is rethrown.
                int baseClassID = AgAdminData.getBaseClassID(classID);
                if (baseClassID <= 0 || baseClassID == classID)
                    throw e;
                return ServerBeanLookup.getSession(baseClassID);
            }
        }
        catch (Exception e)
        {
            // Every failure reaches the caller as a CMAppException, including the rethrown
            // RuntimeException.
            throw new CMAppException(e);
        }
    }
}
