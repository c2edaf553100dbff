// Stands in for the WebLogic server's JNDI tree: one in-memory namespace shared by the
// whole JVM. Names may carry a "java:comp/env/" prefix; it is ignored, so
// "java:comp/env/jdbc/X" and "jdbc/X" name the same entry.
package weblogic.jndi.internal;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;
import javax.security.auth.Subject;

/**
 * A naming context over the shared namespace. A context made for a path ("jdbc") sees
 * the names below it.
 */
public class WLContext implements Context
{
    private static final String ENV_PREFIX = "java:comp/env/";

    /** The namespace: full name to bound object. */
    private static final Map names = new TreeMap();

    private final Hashtable env;
    private final String base;
    private Subject loggedIn;

    public WLContext(Hashtable env)
    {
        this(env, "");
    }

    WLContext(Hashtable env, String base)
    {
        this.env = env == null ? new Hashtable() : (Hashtable) env.clone();
        this.base = base;
    }

    /**
     * Remembers the subject this context logged in; closing the context ends that login
     * on the thread.
     */
    public void setLoggedIn(Subject subject)
    {
        loggedIn = subject;
    }

    /** Removes every binding (server shutdown). */
    public static void clearAll()
    {
        synchronized (names)
        {
            names.clear();
        }
    }

    private String full(String name) throws NamingException
    {
        if (name == null)
            throw new InvalidNameException("null name");
        if (name.startsWith(ENV_PREFIX))
            name = name.substring(ENV_PREFIX.length());
        else if (name.equals("java:comp/env"))
            name = "";
        while (name.startsWith("/"))
            name = name.substring(1);
        while (name.endsWith("/"))
            name = name.substring(0, name.length() - 1);
        if (base.length() == 0)
            return name;
        return name.length() == 0 ? base : base + "/" + name;
    }

    private static boolean hasChildren(String full)
    {
        String prefix = full + "/";
        synchronized (names)
        {
            for (Iterator it = names.keySet().iterator(); it.hasNext();)
            {
                if (((String) it.next()).startsWith(prefix))
                    return true;
            }
        }
        return false;
    }

    public Object lookup(String name) throws NamingException
    {
        String key = full(name);
        if (key.length() == 0)
            return new WLContext(env, base);
        synchronized (names)
        {
            if (names.containsKey(key))
                return names.get(key);
        }
        if (hasChildren(key))
            return new WLContext(env, key);
        NameNotFoundException nnf = new NameNotFoundException("Unable to resolve '" + name + "'");
        nnf.setRemainingName(new CompositeName(name));
        throw nnf;
    }

    public Object lookup(Name name) throws NamingException
    {
        return lookup(name.toString());
    }

    public void bind(String name, Object obj) throws NamingException
    {
        // Intermediate contexts need not exist: binding "a/b/c" in an empty namespace succeeds,
        // whereas the Context contract requires every context above the terminal name to exist and
        // throws NameNotFoundException otherwise.
        String key = full(name);
        synchronized (names)
        {
            if (names.containsKey(key))
                throw new NameAlreadyBoundException(name);
            names.put(key, obj);
        }
    }

    public void bind(Name name, Object obj) throws NamingException
    {
        bind(name.toString(), obj);
    }

    public void rebind(String name, Object obj) throws NamingException
    {
        String key = full(name);
        synchronized (names)
        {
            names.put(key, obj);
        }
    }

    public void rebind(Name name, Object obj) throws NamingException
    {
        rebind(name.toString(), obj);
    }

    public void unbind(String name) throws NamingException
    {
        String key = full(name);
        synchronized (names)
        {
            names.remove(key);
        }
    }

    public void unbind(Name name) throws NamingException
    {
        unbind(name.toString());
    }

    public void rename(String oldName, String newName) throws NamingException
    {
        String from = full(oldName);
        String to = full(newName);
        synchronized (names)
        {
            // Only an exact binding can be renamed: a path that exists only as a prefix of deeper
            // names, such as "jdbc" over "jdbc/X", gives NameNotFoundException and its names stay
            // put, whereas under the Context contract a subcontext can be renamed too.
            if (!names.containsKey(from))
                throw new NameNotFoundException(oldName);
            if (names.containsKey(to))
                throw new NameAlreadyBoundException(newName);
            names.put(to, names.remove(from));
        }
    }

    public void rename(Name oldName, Name newName) throws NamingException
    {
        rename(oldName.toString(), newName.toString());
    }

    /**
     * The names directly below the given context name; deeper names show as one
     * subcontext entry.
     */
    private List children(String name, boolean withObjects) throws NamingException
    {
        String key = full(name);
        if (key.length() > 0)
        {
            synchronized (names)
            {
                if (names.containsKey(key) && !hasChildren(key))
                    throw new NotContextException(name);
            }
            if (!hasChildren(key))
                throw new NameNotFoundException(name);
        }
        String prefix = key.length() == 0 ? "" : key + "/";
        List result = new ArrayList();
        List seen = new ArrayList();
        synchronized (names)
        {
            for (Iterator it = names.entrySet().iterator(); it.hasNext();)
            {
                Map.Entry e = (Map.Entry) it.next();
                String n = (String) e.getKey();
                if (!n.startsWith(prefix))
                    continue;
                String rest = n.substring(prefix.length());
                int slash = rest.indexOf('/');
                if (slash >= 0)
                {
                    String sub = rest.substring(0, slash);
                    if (seen.contains(sub) || names.containsKey(prefix + sub))
                        continue;
                    seen.add(sub);
                    Object ctx = new WLContext(env, prefix + sub);
                    result.add(withObjects ? new Binding(sub, ctx)
                        : new NameClassPair(sub, WLContext.class.getName()));
                }
                else
                {
                    Object obj = e.getValue();
                    result.add(withObjects ? new Binding(rest, obj)
                        : new NameClassPair(rest, obj == null ? null : obj.getClass().getName()));
                }
            }
        }
        return result;
    }

    public NamingEnumeration list(String name) throws NamingException
    {
        return new ListEnumeration(children(name, false));
    }

    public NamingEnumeration list(Name name) throws NamingException
    {
        return list(name.toString());
    }

    public NamingEnumeration listBindings(String name) throws NamingException
    {
        return new ListEnumeration(children(name, true));
    }

    public NamingEnumeration listBindings(Name name) throws NamingException
    {
        return listBindings(name.toString());
    }

    public void destroySubcontext(String name) throws NamingException
    {
        // Every name below the prefix is removed, so a non-empty subcontext is wiped rather than
        // refused with ContextNotEmptyException as the Context contract specifies; a name bound to
        // a plain object is not checked for NotContextException either.
        String prefix = full(name) + "/";
        synchronized (names)
        {
            for (Iterator it = names.keySet().iterator(); it.hasNext();)
            {
                if (((String) it.next()).startsWith(prefix))
                    it.remove();
            }
        }
    }

    public void destroySubcontext(Name name) throws NamingException
    {
        destroySubcontext(name.toString());
    }

    /**
     * Subcontexts exist implicitly (a name with "/" in it); this returns the context for
     * the path.
     */
    public Context createSubcontext(String name) throws NamingException
    {
        // Nothing is bound and no NameAlreadyBoundException is thrown, unlike the Context
        // contract; the path shows up only once something is bound below it, and until then
        // looking it up throws NameNotFoundException.
        return new WLContext(env, full(name));
    }

    public Context createSubcontext(Name name) throws NamingException
    {
        return createSubcontext(name.toString());
    }

    public Object lookupLink(String name) throws NamingException
    {
        return lookup(name);
    }

    public Object lookupLink(Name name) throws NamingException
    {
        return lookup(name);
    }

    public NameParser getNameParser(String name) throws NamingException
    {
        return new NameParser()
        {
            public Name parse(String n) throws NamingException
            {
                return new CompositeName(n);
            }
        };
    }

    public NameParser getNameParser(Name name) throws NamingException
    {
        return getNameParser(name.toString());
    }

    public Name composeName(Name name, Name prefix) throws NamingException
    {
        Name result = (Name) prefix.clone();
        result.addAll(name);
        return result;
    }

    public String composeName(String name, String prefix) throws NamingException
    {
        if (prefix == null || prefix.length() == 0)
            return name;
        if (name == null || name.length() == 0)
            return prefix;
        return prefix + "/" + name;
    }

    public Object addToEnvironment(String propName, Object propVal) throws NamingException
    {
        return env.put(propName, propVal);
    }

    public Object removeFromEnvironment(String propName) throws NamingException
    {
        return env.remove(propName);
    }

    public Hashtable getEnvironment() throws NamingException
    {
        return (Hashtable) env.clone();
    }

    /**
     * Ends the login this context made, if the thread still runs as that user.
     */
    public void close() throws NamingException
    {
        if (loggedIn != null)
        {
            if (ThreadIdentity.getSubject() == loggedIn)
                ThreadIdentity.setSubject(null);
            loggedIn = null;
        }
    }

    public String getNameInNamespace() throws NamingException
    {
        return base;
    }

    public String toString()
    {
        return "WLContext[" + base + "]";
    }

    /**
     * Enumeration over a list taken when list/listBindings ran.
     */
    static class ListEnumeration implements NamingEnumeration
    {
        private final Iterator it;

        ListEnumeration(List items)
        {
            it = items.iterator();
        }

        public Object next() throws NamingException
        {
            return nextElement();
        }

        public boolean hasMore() throws NamingException
        {
            return it.hasNext();
        }

        public void close() throws NamingException
        {
        }

        public boolean hasMoreElements()
        {
            return it.hasNext();
        }

        public Object nextElement()
        {
            if (!it.hasNext())
                throw new NoSuchElementException();
            return it.next();
        }
    }

}
