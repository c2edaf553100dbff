/*
 * Evaluates privileges against an object value, a status transition or an attribute. The
 * single-privilege evaluate wraps ADPriv.matchCriteria and turns any exception into false. The
 * collection overloads OR the privileges together and stop at the first true. The Role[] overloads
 * first collect the enabled privileges of one type from every role into a set, then hand that set
 * to the matching collection overload. Null or empty inputs always yield false or an empty result.
 */
package com.jalvono.admin.server.rolepriv;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ArrayOfIntHelper;
import com.jalvono.admin.server.ICMObjectValue;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 *  This class implements the methods to evaluate privileges.
 */

class PrivilegeEngine
{

    private static final transient ICMLogger LOG = CMLogFactory.getLogger(PrivilegeEngine.class.getName());
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    /**
     * Catching Exception also catches AdminException from matchCriteria, so a failing criterion
     * counts as not granted rather than propagating.
     */
    static boolean evaluate(IClientContext context, ADPriv priv, ICMObjectValue object) throws AdminException
    {

        try
        {
            if (!priv.matchCriteria(context, object))
            {
                return false;
            }
            return true;
        }
        catch (Exception ex)
        {
            // The error is only logged when debug logging was enabled at class load, because DEBUG
            // is read once.
            if (DEBUG) LOG.debug(ex.toString());
            return false;
        }
    }

    static boolean evaluate(IClientContext context, ADPriv priv, ICMObjectValue object, int fromStatus, int toStatus) throws AdminException
    {
        try
        {
            if (!priv.matchCriteria(context, object, fromStatus, toStatus))
            {
                return false;
            }
            return true;

        }
        catch (Exception ex)
        {
            if (DEBUG) LOG.debug(ex.toString());
            return false;
        }
    }

    /**
     * Granted if any privilege matches. Iteration order only decides which privilege is checked
     * first.
     */
    static boolean evaluate(IClientContext context, Collection privs, ICMObjectValue object) throws AdminException
    {
        if (privs == null || privs.size() == 0)
        {
            return false;
        }

        Iterator itr = privs.iterator();
        while (itr.hasNext())
        {
            ADPriv priv = (ADPriv) itr.next();
            if (evaluate(context, priv, object))
            {
                return true;
            }
        }

        return false;
    }
    
    /**
     * Only privileges whose applied-to list contains attID are considered. Types 33 and 13 grant
     * as soon as they apply to the attribute, with no criteria check; other types must also match
     * the object.
     */
    static boolean evaluate(IClientContext context, Collection privs, ICMObjectValue object, int attID) throws AdminException
    {
        if (privs == null || privs.size() == 0)
        {
            return false;
        }

        Iterator itr = privs.iterator();
        while (itr.hasNext())
        {
            ADPriv priv = (ADPriv) itr.next();
            if(ArrayOfIntHelper.found(priv.getAppliedTo(), attID))
            {
                if(priv.getPrivType() == 33 || priv.getPrivType() == 13)
                {
                    return true;
                }
                else
                {
                    if (evaluate(context, priv, object))
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    
    /**
     * Mutates the caller's toStatus: each granted status is removed, so later privileges are asked
     * only about what is still ungranted. For example, with toStatus {2,3,4}, if the first
     * privilege yields 3 and the second yields 2 and 4, the result is {3,2,4}, toStatus ends
     * empty, and no further privileges are consulted.
     */
    static IntArray getAuthorizedNextStatusList(IClientContext context, Collection privs, ICMObjectValue object, int fromStatus, IntArray toStatus) throws AdminException
    {
        IntArray result = new IntArray();
        if (privs == null || privs.size() == 0)
        {
            return result;
        }

        Iterator itr = privs.iterator();
        while (itr.hasNext())
        {
            ADPriv priv = (ADPriv)itr.next();
            IntArray onePriv = priv.getAuthorizedNextStatusList(context, object, fromStatus, toStatus);
            // A privilege that authorizes nothing leaves toStatus untouched.
            if(onePriv.isEmpty())
            {
                continue;
            }

            int[] array = toStatus.intersect(onePriv.toArray());
            for(int ii = 0; ii < array.length; ii++)
            {
                result.appendUnique(array[ii]);
                // shrink the remaining statuses for the next privilege
                toStatus.remove(array[ii]);
            }

            // Stops early once every requested status has been granted.
            if(toStatus.isEmpty())
            {
                break;
            }
        }

        return result;
    }

    static boolean evaluate(IClientContext context, Collection privs, ICMObjectValue object, int fromStatus, int toStatus) throws AdminException
    {
        if (privs == null || privs.size() == 0)
        {
            return false;
        }

        Iterator itr = privs.iterator();
        while (itr.hasNext())
        {
            ADPriv priv = (ADPriv) itr.next();
            if (evaluate(context, priv, object, fromStatus, toStatus))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the union of each privilege's matched attributes without duplicates, and an empty
     * array when there are no privileges.
     */
    static IntArray getMatchedAttributes(Collection privs, ICMObjectValue object) throws AdminException
    {
        if (privs == null || privs.size() == 0)
        {
            return new IntArray();
        }

        IntArray ret = new IntArray();

        Iterator itr = privs.iterator();
        while (itr.hasNext())
        {
            ADPriv priv = (ADPriv) itr.next();
            IntArray atts = priv.getMatchedAttributes(object);
            ret.appendUnique(atts);
        }

        return ret;
    }

    /**
     * Seek the role that has this priv and the priv context matches the object value.
     */
    static boolean evaluate(IClientContext context, int privType, Role[] roles, ICMObjectValue object) throws AdminException
    {
        if (roles == null || roles.length == 0)
        {
            return false;
        }

        // several roles may carry the same priv with different contexts, so all of them are OR-ed
        // to see if a user has a priv under the current context (ICMObjectValue)
        Set allPrivs = new HashSet();
        for(int ii=0; ii<roles.length; ii++)
        {
            Role role = roles[ii];
            Collection privs = role.getPrivileges();

            Iterator itr = privs.iterator();
            while (itr.hasNext()) {
                ADPriv priv = (ADPriv) itr.next();
                // Disabled privileges and privileges of other types are ignored. The HashSet keeps
                // one copy of privileges that ADPriv equality treats as the same when several
                // roles share them.
                if (priv.isEnabled() && priv.getPrivType() == privType)
                    allPrivs.add(priv);
            }
        }
        // The collected set can be empty, in which case the collection overload returns false.
        return evaluate(context, allPrivs, object);
    }

    static boolean evaluate(IClientContext context, int privType, Role[] roles, ICMObjectValue object, int attributeID)
        throws AdminException
    {
        if (roles == null || roles.length == 0)
        {
            return false;
        }

        // several roles may carry the same priv with different contexts, so all of them are OR-ed
        // to see if a user has a priv under the current context (ICMObjectValue)
        Set allPrivs = new HashSet();
        for(int ii=0; ii<roles.length; ii++)
        {
            Role role = roles[ii];
            Collection privs = role.getPrivileges();

            Iterator itr = privs.iterator();
            while (itr.hasNext()) {
                ADPriv priv = (ADPriv) itr.next();
                if (priv.isEnabled() && priv.getPrivType() == privType)
                    allPrivs.add(priv);
            }
        }
        // Delegates to the attribute overload, so the type 33 and type 13 shortcut applies here as
        // well.
        return evaluate(context, allPrivs, object, attributeID);
    }

    /**
     * Seek the role that has this priv and the priv context matches the status transition.
     */
    static boolean evaluate(IClientContext context, int privType, Role[] roles, ICMObjectValue object, int fromStatus,
                int toStatus) throws AdminException
    {
        if (roles == null || roles.length == 0)
        {
            return false;
        }

        // Collects privileges in the same way as the other role overloads, then checks the
        // fromStatus to toStatus transition.
        Set allPrivs = new HashSet();
        for(int ii=0; ii<roles.length; ii++)
        {
            Role role = roles[ii];
            Collection privs = role.getPrivileges();

            Iterator itr = privs.iterator();
            while (itr.hasNext())
            {
                ADPriv priv = (ADPriv) itr.next();
                if (priv.isEnabled() && priv.getPrivType() == privType)
                    allPrivs.add(priv);
            }

        }
        return evaluate(context, allPrivs, object, fromStatus, toStatus);
    }

}
