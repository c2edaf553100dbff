/*
 * Maps a container principal to an IAgilePrincipal, preferring an OASUserImpl already stored in
 * the principal's subject and otherwise building one from the principal's name. extractPrincipal
 * tries OC4JUser subjects first, then named non-anonymous principals, and finally a principal
 * stored in the thread context under UI_PRINCIPAL. getUserName strips any realm prefix before a
 * slash, and getSessionID caches a parsed session ID on the OC4JUser.
 */
package com.jalvono.admin.security.oracle;

import com.jalvono.admin.security.oracle.usermgr.OC4JUser;
import com.jalvono.util.IAgilePrincipal;
import com.jalvono.util.PrincipalExtractor;
import com.jalvono.util.SessionGenerator;
import com.jalvono.util.ThreadContext;

import java.security.Principal;
import java.util.Iterator;

import javax.security.auth.Subject;

import oracle.security.jazn.oc4j.JAZNUserAdaptor;

public class OASPrincipalExtractor
    extends PrincipalExtractor
{

    public OASPrincipalExtractor()
    {
    }

    public IAgilePrincipal extractPrincipal(Principal principal)
    {
        if (principal instanceof OC4JUser)
        {
            OC4JUser myUser = (OC4JUser)principal;
            Subject subj = myUser.getSubject();
            if (subj != null)
            {
                // Returns the first OASUserImpl found in the subject. The loop body runs at most
                // once.
                for (Iterator it = subj.getPrincipals(com.jalvono.admin.security.oracle.OASUserImpl.class).iterator(); it.hasNext();)
                {
                    Principal p = (Principal)it.next();
                    return (IAgilePrincipal)p;
                }

                // Without one, the first OC4JUser in the subject is converted. A name containing
                // :: is parsed by SessionGenerator, and the session ID comes from getSessionID.
                for (Iterator it = subj.getPrincipals(com.jalvono.admin.security.oracle.usermgr.OC4JUser.class).iterator(); it.hasNext();)
                {
                    Principal p = (Principal)it.next();
                    String username = ((OC4JUser)p).getName();
                    if (username.indexOf("::") != -1)
                        username = SessionGenerator.parseUserName(username);
                    String sessionID = getSessionID((OC4JUser)p);
                    return new OASUserImpl(username, sessionID);
                }

            }
        } else
        if (!getUserName(principal.getName()).equals("anonymous"))
        {
            // For JAZN adaptors, an OASUserImpl already in the subject wins over building a new
            // one.
            if (principal instanceof JAZNUserAdaptor)
            {
                com.jalvono.admin.security.oracle.OASUserImpl oasUser = null;
                Subject subject = ((JAZNUserAdaptor)principal).getSubject();
                if (subject != null)
                {
                    for (Iterator iter = subject.getPrincipals(OASUserImpl.class).iterator(); iter.hasNext();)
                    {
                        oasUser = (OASUserImpl)iter.next();
                        return oasUser;
                    }

                }
            }
            // Otherwise the name after the realm prefix is parsed, and the same value serves as
            // both user name and session ID.
            String user = getUserName(principal.getName());
            String username = SessionGenerator.parseUserName(user);
            String sessionID = username;
            return new OASUserImpl(username, sessionID);
        }
        // Reached by anonymous principals and by OC4JUsers whose subject is null or holds no
        // matching principal. The stored principal is cast to JAZNUserAdaptor, and null is
        // returned when nothing yields an OASUserImpl.
        Principal p = (Principal)ThreadContext.getContext().get("UI_PRINCIPAL");
        if (p != null)
        {
            com.jalvono.admin.security.oracle.OASUserImpl oasUser = null;
            Subject subject = ((JAZNUserAdaptor)p).getSubject();
            if (subject != null)
            {
                for (Iterator iter = subject.getPrincipals(OASUserImpl.class).iterator(); iter.hasNext();)
                {
                    oasUser = (OASUserImpl)iter.next();
                    return oasUser;
                }

            }
        }
        return null;
    }

    public void cleanup(Principal principal)
    {
    }

    /**
     * Parses the session ID from the principal's name only when none is set, and stores it on the
     * principal so later calls reuse it.
     */
    private String getSessionID(OC4JUser principal)
    {
        if (principal.getSessionID() == null || principal.getSessionID().length() == 0)
        {
            String sessionID = SessionGenerator.parseSessionID(principal.getName());
            principal.setSessionID(sessionID);
        }
        return principal.getSessionID();
    }

    /**
     * Returns the text after the first slash, e.g. realm/user1 gives user1. A name without a slash
     * is returned unchanged.
     */
    private String getUserName(String user)
    {
        int pos = user.indexOf("/");
        if (pos == -1)
            return user;
        return user.substring(pos + 1);
    }
}
