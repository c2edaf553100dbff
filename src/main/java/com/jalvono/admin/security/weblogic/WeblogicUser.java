/*
 * Provides a WebLogic realm user that also carries a session ID, so the extractor can return it as
 * an IAgilePrincipal; its hash code comes from the session ID alone, which therefore must not be
 * null.
 */
package com.jalvono.admin.security.weblogic;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.IAgilePrincipal;
import com.jalvono.util.SessionGenerator;

import weblogic.security.acl.User;

public class WeblogicUser extends User implements IAgilePrincipal 
{

    private String m_sessionID;

    private CMObjectID revOfPart = null;

    public WeblogicUser(String userName, String sessionID) 
    {
        super(userName);
        SessionGenerator.parseUserName(userName);
        m_sessionID = sessionID;
    }

    public String getSessionID() 
    {
        return m_sessionID;
    }

    public int hashCode() 
    {
        return m_sessionID.hashCode();
    }
}
