/*
 * A base for user managers that hand the real checks to three hooks. getUser wraps any name that
 * userExists accepts in a UserWrapper, and otherwise asks the parent manager. Authenticating a
 * wrapper calls checkPassword and merges the returned Subject into the wrapper's own Subject.
 */
package com.jalvono.admin.security.oracle.usermgr;

import com.evermind.security.AbstractUserManager;
import com.evermind.security.User;

import java.io.Serializable;

import javax.security.auth.Subject;

public abstract class SimpleUserManager extends AbstractUserManager implements Serializable
{
    protected abstract boolean userExists(String username);
    protected abstract Subject checkPassword(String username, String password);
    protected abstract boolean inGroup(String username, String groupname);

    public User getUser(String username)
    {
        // A null username skips userExists and goes straight to the parent manager.
        if ( (username != null) && userExists(username))
        {
            return new UserWrapper(username);
        }
        else
        {
            return getParent().getUser(username);
        }
    }

    class UserWrapper extends OC4JUser
    {
        UserWrapper(String name)
        {
            super(name);
            ((java.util.Set) getSubject().getPrincipals()).add(this);
        }

        public boolean authenticate(String password)
        {
            if (password == null)
            {
                // A null password fails before the hook is called, so checkPassword never receives
                // null.
                return false;
            }
            
            Subject sub = checkPassword(name, password);
            if (null != sub)
            {
                // Only a successful check changes the Subject. A failed one leaves earlier
                // principals in place and returns false.
                setSubject(sub);
            }
            return (null != sub);
        }
    }
}
