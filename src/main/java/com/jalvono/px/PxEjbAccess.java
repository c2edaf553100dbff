package com.jalvono.px;

import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;

import javax.ejb.EJBHome;

/**
 * Finds the process extension session bean.
 */
public class PxEjbAccess
{
    private PxEjbAccess()
    {
    }

    /**
     * Creates a process extension session from the home bound under the PX session bean's JNDI
     * name.
     *
     * @return the session, or null when no process extension bean is deployed
     */
    public static IPxSession getPxSession()
    {
        String name = AGILE_JNDI.JNDI_EJB_NAME_PXSESSIONBEAN.getKey();
        // A missing home means the process extension bean is not deployed, so callers must handle
        // null.
        EJBHome home = JNDILookup.getInstance().getHome(name);
        if (home == null) {
            return null;
        }
        // The remote is looked up under the same JNDI name as the home.
        return (IPxSession) JNDILookup.getInstance().getRemote(name);
    }
}
