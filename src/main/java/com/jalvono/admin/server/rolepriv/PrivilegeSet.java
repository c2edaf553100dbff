/*
 * Accumulates the privileges a user holds for one privilege type and answers evaluation requests
 * by delegating to PrivilegeEngine. Adding a condition-less privilege that is global or
 * superclass-level sets an override flag. With that flag set, evaluate with a context and object
 * returns true for any object.
 */
package com.jalvono.admin.server.rolepriv;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ICMObjectValue;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;

import java.util.ArrayList;
import java.util.List;

class PrivilegeSet
{
    private boolean m_overrideFlag = false;
    private List m_privileges = null;

    /**
     * Returns true for types 1, 9, 12, 32, 43 and 55 and false for all others.
     */
    private boolean hasAppliedTo(int privType)
    {
        switch(privType)
        {
            case 1:
            case 9:
            case 12:
            case 32:
            case 43:
            case 55:
                return true;
            default:
                return false;

        }
    }

    private void setOverride()
    {
        m_overrideFlag = true;
        m_privileges = null;
    }

    void add(ADPriv privilege)
    {
        if(m_overrideFlag == false)
        {
            if(m_privileges == null)
            {
                m_privileges = new ArrayList();
            }

            // Only the first such privilege changes the state; later adds still append to the list
            // but are not checked again.
            if(privilege.isConditionLess() && (privilege.isGlobal() || privilege.isSuperClassLevel()))
            {
                m_overrideFlag = true;
            }
        }

        m_privileges.add(privilege);
    }

    List getPrivileges()
    {
        return m_privileges;
    }

    /**
     * True once any privilege has been added.
     */
    boolean hasAdminPriv()
    {
        return (m_privileges == null ? false : true);
    }


    /**
     * Reports whether any privilege is held, without checking it against an object.
     */
    boolean evaluate()
    {
        return m_overrideFlag || m_privileges != null;
    }

    /**
     * The override flag is checked before the list, so an overriding privilege grants access
     * without any criteria being evaluated.
     */
    boolean evaluate(IClientContext context, ICMObjectValue object) throws AdminException
    {
        if(m_overrideFlag)
        {
            return true;
        }

        return m_privileges==null?false:PrivilegeEngine.evaluate(context, m_privileges, object);
    }

    /**
     * Decided only by the held list through PrivilegeEngine; false when no privilege was added.
     */
    boolean evaluate(IClientContext context, ICMObjectValue object, int attributeID) throws AdminException
    {
        return m_privileges==null?false:PrivilegeEngine.evaluate(context, m_privileges, object, attributeID);
    }
    
    boolean evaluate(IClientContext context, ICMObjectValue object, int fromStatus, int toStatus) throws AdminException
    {
        return m_privileges==null?false:PrivilegeEngine.evaluate(context, m_privileges, object, fromStatus, toStatus);
    }

    IntArray getAuthorizedNextStatusList(IClientContext context, ICMObjectValue object, int fromStatus, IntArray toStatus) throws AdminException
    {
        // Returns null rather than an empty array when nothing was added, so callers must check
        // for null. Otherwise PrivilegeEngine removes granted statuses from toStatus.
        return m_privileges==null?null:PrivilegeEngine.getAuthorizedNextStatusList(context, m_privileges, object, fromStatus, toStatus);
    }
}
