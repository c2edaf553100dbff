// Stands in for the WebLogic server's per-thread security identity: the user a thread
// logged in as (through WLInitialContextFactory) is the caller principal of the bean
// calls that thread makes.
package weblogic.jndi.internal;

import java.io.Serializable;
import java.security.AccessController;
import java.security.Principal;
import java.util.Iterator;

import javax.security.auth.Subject;

/**
 * Holds the subject a thread is running as.
 */
public final class ThreadIdentity
{
    /** Name of the principal seen by calls made without a login. */
    public static final String ANONYMOUS = "<anonymous>";

    private static final ThreadLocal current = new ThreadLocal();

    private ThreadIdentity()
    {
    }

    /**
     * The subject of the running thread: the one of an enclosing Subject.doAs, else the
     * one the thread logged in as, else null.
     */
    public static Subject getSubject()
    {
        Subject s = null;
        try
        {
            s = Subject.getSubject(AccessController.getContext());
        }
        catch (RuntimeException ignore)
        {
        }
        if (s == null)
            s = (Subject) current.get();
        return s;
    }

    /**
     * Makes the subject the identity of this thread (null forgets it).
     */
    public static void setSubject(Subject subject)
    {
        if (subject == null)
            current.remove();
        else
            current.set(subject);
    }

    /**
     * The user principal of the running thread, or the anonymous principal.
     */
    public static Principal getCallerPrincipal()
    {
        Principal p = getUser(getSubject());
        return p != null ? p : new AnonymousPrincipal();
    }

    /**
     * True when the subject of the running thread holds a principal (user or group)
     * of the given name.
     */
    public static boolean hasPrincipal(String name)
    {
        Subject s = getSubject();
        if (s == null || name == null)
            return false;
        for (Iterator it = s.getPrincipals().iterator(); it.hasNext();)
        {
            Principal p = (Principal) it.next();
            if (name.equals(p.getName()))
                return true;
        }
        return false;
    }

    /**
     * The user of a subject: the first principal that is a user (implements
     * weblogic.security.spi.WLSUser), else the first principal; null if there is none.
     */
    public static Principal getUser(Subject subject)
    {
        if (subject == null)
            return null;
        Principal first = null;
        for (Iterator it = subject.getPrincipals().iterator(); it.hasNext();)
        {
            Principal p = (Principal) it.next();
            if (first == null)
                first = p;
            if (isUser(p.getClass()))
                return p;
        }
        return first;
    }

    private static boolean isUser(Class c)
    {
        for (; c != null; c = c.getSuperclass())
        {
            Class[] ifs = c.getInterfaces();
            for (int i = 0; i < ifs.length; i++)
            {
                if ("weblogic.security.spi.WLSUser".equals(ifs[i].getName()) || isUser(ifs[i]))
                    return true;
            }
        }
        return false;
    }

    /**
     * The principal of calls made without a login.
     */
    static final class AnonymousPrincipal implements Principal, Serializable
    {
        public String getName()
        {
            return ANONYMOUS;
        }

        public boolean equals(Object o)
        {
            return o instanceof AnonymousPrincipal;
        }

        public int hashCode()
        {
            return ANONYMOUS.hashCode();
        }

        public String toString()
        {
            return ANONYMOUS;
        }
    }
}
