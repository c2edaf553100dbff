/*
 * WebLogic security realm that checks credentials and looks up users through the directory service
 * chosen for each parsed user name. It wraps them as WeblogicUser objects carrying a session id
 * parsed from the login name. It exposes one group, AgileGroup, and optional debug output to a
 * WebLogic log stream. The static initialized flag is shared by all instances, so only the first
 * login that passes validation compares the name with the ignored system accounts.
 */
package com.jalvono.admin.security.weblogic;

import com.jalvono.admin.ldap.AgileDirService;
import com.jalvono.admin.ldap.DirServiceFactory;
import com.jalvono.util.SessionGenerator;

import java.security.acl.Group;

import weblogic.logging.LogOutputStream;
import weblogic.security.acl.AbstractListableRealm;
import weblogic.security.acl.DebuggableRealm;
import weblogic.security.acl.User;

public class AgileRealm extends AbstractListableRealm implements DebuggableRealm
{
    public static final String NAME = "AgileRealm";
    public static boolean initialized = false;

    private LogOutputStream log = null;

    public AgileRealm()
    {
        super(NAME);
    }

    /**
     * Returns null for a null password and for any Throwable, including a failed
     * validateCredentials. Credentials are checked for the user name parsed from name, but the
     * returned WeblogicUser keeps the full name, except for an ignored system account on that
     * first pass.
     */
    protected User authUserPassword(String name, String password)
    {
        try
        {
            if(password == null)
                return null; // no user without a password
            String user = SessionGenerator.parseUserName(name);
            DirServiceFactory.getService(user).validateCredentials(user, password);

            String sessionID = SessionGenerator.parseSessionID(name);

            if(!initialized)
            {
                // The flag is set before the loop, so later logins skip the check even when the
                // first name matched no account.
                initialized = true;
                // if Weblogic server sends startup account,
                // strip info for the security check
                String[] systemAccouts = AgileDirService.needIgnoredAccounts;
                for(int i=0; i<systemAccouts.length; i++)
                {
                    // Compares the unparsed name with each ignored account.
                    if(name.equals(systemAccouts[i]))
                        return new WeblogicUser(user, sessionID);
                }
            }

            return new WeblogicUser(name, sessionID);
        }
        catch(Throwable t)
        {
            return null;
        }
    }

    public User getUser(String name)
    {
        try
        {
            String user = SessionGenerator.parseUserName(name);

            // Unlike authUserPassword, both branches build the WeblogicUser from the parsed user
            // name; AgileDirService's instance is the fallback when the per-user service rejects
            // the name.
            if(DirServiceFactory.getService(user).isValidUser(user))
                return new WeblogicUser(user, SessionGenerator.parseSessionID(name));
            else if(AgileDirService.getInstance().isValidUser(user))
                return new WeblogicUser(user, SessionGenerator.parseSessionID(name));
            else
                return null;
        }
        catch(Throwable t)
        {
            return null;
        }
    }

    public Group getGroup(String name)
    {
        if(AgileGroup.NAME.equals(name))
        {
            // A new group object is built on each call.
            return new AgileGroup(this);
        }
        else
        {
            return null;
        }
    }

    public String getName()
    {
        return NAME;
    }

    public void setDebug(boolean enable)
    {
        // Enabling keeps an existing stream; disabling drops it, so log writes nothing until debug
        // is enabled again.
        if(enable && log == null)
            log = new LogOutputStream(NAME);
        if(!enable)
            log = null;
    }

    public LogOutputStream getDebugLog()
    {
        return log;
    }

    protected void log(String s)
    {
        if(log != null)
            log.debug(s);
    }
}
