/*
 * A server User identified by a name, with its own JAAS Subject that gathers principals and public
 * credentials merged in by setSubject. Most other User operations do nothing or return fixed
 * answers: authenticate, isMemberOf and hasPermission return true, and the remaining getters
 * return null. The session ID is a plain field that callers set and read.
 * SimpleUserManager.UserWrapper subclasses it to make authenticate perform a real password check.
 */
package com.jalvono.admin.security.oracle.usermgr;

import com.evermind.security.Group;
import com.evermind.security.User;

import java.io.Serializable;
import java.security.Permission;
import java.util.Locale;

import javax.security.auth.Subject;

public class OC4JUser implements User, Serializable
{
    protected String sessionID;
    protected String name;
    /**
     * Created per instance so setSubject has a target to merge into. getSubject returns this same
     * object, so principals a caller adds to it stay on the user.
     */
    protected Subject subject = new Subject();

    OC4JUser(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setSubject(Subject sub)
    {
        // Merges rather than replaces, so earlier principals remain. Private credentials of sub
        // are not copied. Because these are sets, merging the same subject twice adds nothing new.
        subject.getPrincipals().addAll(sub.getPrincipals());
        subject.getPublicCredentials().addAll(sub.getPublicCredentials());
    }

    public Subject getSubject()
    {
        return subject;
    }

    public void setLocale(Locale locale)
    {
    }

    public boolean authenticate(String password)
    {
        // Accepts any password here; UserWrapper overrides this with a real check.
        return true;
    }

    public boolean isMemberOf(Group group)
    {
        return true;
    }

    public java.util.Set getGroups()
    {
        // Returns null rather than an empty set, so callers that iterate over groups must check
        // for it.
        return null;
    }

    public String getDescription()
    {
        return null;
    }

    public void setDescription(String description)
    {
    }

    public Locale getLocale()
    {
        return null;
    }

    public boolean hasPermission(Permission permission)
    {
        return true;
    }

    public void setPassword(String password)
    {
    }

    public String getPassword()
    {
        return null;
    }

    public java.math.BigInteger getCertificateSerial()
    {
        return null;
    }

    public String getCertificateIssuerDN()
    {
        return null;
    }

    public void setCertificate(String issuerDN, java.math.BigInteger serial) throws UnsupportedOperationException
    {
    }

    public void setCertificate(java.security.cert.X509Certificate pub)
    {
    }

    public void addToGroup(Group group) throws UnsupportedOperationException
    {
    }

    public void removeFromGroup(Group group) throws UnsupportedOperationException
    {
    }
    
    public void setSessionID(String sessionID)
    {
        // Stored only; nothing in this class reads it apart from getSessionID.
        this.sessionID = sessionID;
    }
    
    public String getSessionID()
    {
        return sessionID;
    }
}
