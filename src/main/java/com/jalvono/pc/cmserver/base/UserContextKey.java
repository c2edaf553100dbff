/*
 * Identifies a cached user context by user name and session ID, where the name is compared without
 * regard to case but the session ID must match exactly.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.cache.hashtable.IHashKey;

import java.io.Serializable;

public class UserContextKey implements Serializable, IHashKey {
    private String m_userName;
    private String m_sessionID;

    public UserContextKey(String userName, String sessionID) {
        this.m_userName = userName;
        this.m_sessionID = sessionID;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (!(obj instanceof UserContextKey)) {
            return false;
        }
        UserContextKey usrKey = (UserContextKey) obj;
        if (!this.m_userName.equalsIgnoreCase(usrKey.m_userName)) {
            return false;
        }
        if (!this.m_sessionID.equals(usrKey.m_sessionID)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Only the session ID feeds the hash, so keys whose names differ only in case still hash
        // alike; clearing the sign bit keeps the value non-negative.
        int hash = this.m_sessionID.hashCode();
        return hash & Integer.MAX_VALUE;
    }
}
