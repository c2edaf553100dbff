/*
 * Serializable principal pairing a user name with a session ID; the login module puts it in the
 * JAAS subject and the principal extractor returns or creates it.
 */
package com.jalvono.admin.security.oracle;

import com.jalvono.util.IAgilePrincipal;

import java.io.Serializable;

public final class OASUserImpl
        implements IAgilePrincipal,
        Serializable {

    public OASUserImpl(String userName, String sessionID) {
        this.m_userName = userName;
        this.m_sessionID = sessionID;
    }

    public String getName() {
        return m_userName;
    }

    public String getSessionID() {
        return m_sessionID;
    }

    /**
     * An object of another class is never equal. Otherwise both the superclass check and the
     * session ID comparison must pass, and the user name is not compared here.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof OASUserImpl)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        OASUserImpl oasUser = (OASUserImpl) obj;
        if (!m_sessionID.equals(oasUser.getSessionID())) {
            return false;
        }
        return true;
    }

    private String m_sessionID;
    private String m_userName;
}
