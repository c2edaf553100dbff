/*
 * Serializable value object describing sign-off options: whether self sign-off is required, a
 * second signature, job functions and nine user or group lists. The nine lists live in signoffMap,
 * keyed by the int constants 1 to 9. Each named getter reads its key through getSignoffList and
 * converts with SignoffUser.convertToIDNameArray. Each setter converts with
 * convertFromUserIDNameArray and writes through setSignoffList. The m_ array fields beside them
 * are not what these getters return. The self sign-off flag, second signature and job functions
 * are plain fields outside the map.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.value.SignoffUser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VOSignoff implements Serializable{

    /**
     * Plain flag kept outside signoffMap; the no-argument constructor leaves it false.
     */
    private boolean m_SignoffForSelf;

    private IDName[] m_EscalatedFromUsers;

    private IDName[] m_EscalationExpiredUsers;

    private IDName[] m_EscalationAlwaysUsers;

    private IDName[] m_TransferredFromUsers;

    private IDName[] m_TransferredUsersForDefaultDisplay;

    private IDName[] m_TransferredUsersForNonDefaultDisplay;

    private IDName[] m_AvailableUserGroups;

    private IDName[] m_AvailableUserGroupsForDefaultDisplay;

    private IDName[] m_AvailableUserGroupsForNonDefaultDisplay;

    private IDName m_secondSignature;
    
    /**
     * Created on the first setSignoffList call, so after the no-argument constructor it stays null
     * until a list is set. Keys are the type constants, autoboxed to Integer.
     */
    private Map<Integer, SignoffUser[]> signoffMap;
    
    private IDName[] selfJobFunctions;

    public enum SignoffType
    {
        TYPE_APPROVE, TYPE_ACKNOWLEDGE
    }

    /**
     * Map keys for the nine lists, one per getter and setter pair; for example the
     * transferred-for-default-display pair reads and writes key 8. The values must stay distinct,
     * or two lists would share one entry.
     */
    public final static int AVAILABLE_USERGROUP = 1;
    public final static int AVAILABLE_USERGROUP_DEFAULT_DISPLAY = 2;
    public final static int AVAILABLE_USERGROUP_NONDEFAULT_DISPLAY = 3;
    public final static int ESCALATION = 4;
    public final static int ESCALATION_ALWAYS = 5;
    public final static int ESCALATION_EXPIRED = 6;
    public final static int TRANSFERRED = 7;
    public final static int TRANSFERRED_DEFAULT_DISPLAY = 8;
    public final static int TRANSFERRED_NONDEFAULT_DISPLAY = 9;
        
    public VOSignoff()
    {
    }

    /**
     * The arrays passed here also go into signoffMap, so the list getters return them.
     */
    public VOSignoff(boolean signoffForSelf, IDName[] escalatedFromUsers, IDName[] transferredFromUsers,
            IDName[] availableUserGroups, IDName secondSignature)
    {
        // A null array is not put into the map, so its type has no entry and getSignoffList
        // returns null for it; a non-null array is converted and stored under its constant.
        m_SignoffForSelf = signoffForSelf;
        m_EscalatedFromUsers = escalatedFromUsers;
        m_TransferredFromUsers = transferredFromUsers;
        m_AvailableUserGroups = availableUserGroups;
        if (escalatedFromUsers != null)
            setEscalatedFromUsers(escalatedFromUsers);
        if (transferredFromUsers != null)
            setTransferredFromUsers(transferredFromUsers);
        if (availableUserGroups != null)
            setAvailableUserGroups(availableUserGroups);
        m_secondSignature = secondSignature;
    }

    public boolean isSignoffForSelfRequired()
    {
        return m_SignoffForSelf;
    }

    public void setSignoffForSelfRequired(boolean signoffForSelf)
    {
        m_SignoffForSelf = signoffForSelf;
    }

    /**
     * Goes only through the map: a list written by setEscalatedFromUsers or the constructor comes
     * back converted, and a missing entry passes null to convertToIDNameArray.
     */
    public IDName[] getEscalatedFromUsers()
    {
        SignoffUser[] users = getSignoffList(ESCALATION);
        return SignoffUser.convertToIDNameArray(users);
    }

    public void setEscalatedFromUsers(IDName[] escalatedFromUsers)
    {
        SignoffUser[] users = SignoffUser.convertFromUserIDNameArray(escalatedFromUsers);
        setSignoffList(ESCALATION, users);
    }

    public IDName[] getEscalationExpiredUsers()
    {
        SignoffUser[] users = getSignoffList(ESCALATION_EXPIRED);
        return SignoffUser.convertToIDNameArray(users);
    }

    public void setEscalationExpiredUsers(IDName[] escalationExpiredUsers)
    {
        SignoffUser[] users = SignoffUser.convertFromUserIDNameArray(escalationExpiredUsers);
        setSignoffList(ESCALATION_EXPIRED, users);
    }

    public IDName[] getEscalationAlwaysUsers()
    {
        SignoffUser[] users = getSignoffList(ESCALATION_ALWAYS);
        return SignoffUser.convertToIDNameArray(users);
    }

    public void setEscalationAlwaysUsers(IDName[] escalationAlwaysUsers)
    {
        SignoffUser[] users = SignoffUser.convertFromUserIDNameArray(escalationAlwaysUsers);
        setSignoffList(ESCALATION_ALWAYS, users);
    }

    public IDName[] getTransferredFromUsers()
    {
        SignoffUser[] users = getSignoffList(TRANSFERRED);
        return SignoffUser.convertToIDNameArray(users);
    }

    public void setTransferredFromUsers(IDName[] transferredFromUsers)
    {
        SignoffUser[] users = SignoffUser.convertFromUserIDNameArray(transferredFromUsers);
        setSignoffList(TRANSFERRED, users);
    }
    
    /**
     * Reads key 8, kept apart from the plain transferred list under key 7 and the
     * non-default-display list under key 9.
     */
    public IDName[] getTransferredFromUsersForDefaultDisplay()
    {
        SignoffUser[] users = getSignoffList(TRANSFERRED_DEFAULT_DISPLAY);
        return SignoffUser.convertToIDNameArray(users);
    }

    public void setTransferredFromUsersForDefaultDisplay(IDName[] transferredUsersForDefaultDisplay)
    {
        SignoffUser[] users = SignoffUser.convertFromUserIDNameArray(transferredUsersForDefaultDisplay);
        setSignoffList(TRANSFERRED_DEFAULT_DISPLAY, users);
    }
    
    
    public IDName[] getTransferredFromUsersForNonDefaultDisplay()
    {
        SignoffUser[] users = getSignoffList(TRANSFERRED_NONDEFAULT_DISPLAY);
        return SignoffUser.convertToIDNameArray(users);
    }

    public void setTransferredFromUsersForNonDefaultDisplay(IDName[] transferredUsersForNonDefaultDisplay)
    {
        SignoffUser[] users = SignoffUser.convertFromUserIDNameArray(transferredUsersForNonDefaultDisplay);
        setSignoffList(TRANSFERRED_NONDEFAULT_DISPLAY, users);
    }

    public IDName[] getAvailableUserGroups()
    {
        SignoffUser[] users = getSignoffList(AVAILABLE_USERGROUP);
        return SignoffUser.convertToIDNameArray(users);
    }

    public void setAvailableUserGroups(IDName[] availableUserGroups)
    {
        SignoffUser[] users = SignoffUser.convertFromUserIDNameArray(availableUserGroups);
        setSignoffList(AVAILABLE_USERGROUP, users);
    }

    /**
     * Reads key 2; the full group list and the non-default-display list sit under keys 1 and 3.
     */
    public IDName[] getAvailableUserGroupsForDefaultDisplay()
    {
        SignoffUser[] users = getSignoffList(AVAILABLE_USERGROUP_DEFAULT_DISPLAY);
        return SignoffUser.convertToIDNameArray(users);
    }

    public void setAvailableUserGroupsForDefaultDisplay(IDName[] availableUserGroupsForDefaultDisplay)
    {
        SignoffUser[] users = SignoffUser.convertFromUserIDNameArray(availableUserGroupsForDefaultDisplay);
        setSignoffList(AVAILABLE_USERGROUP_DEFAULT_DISPLAY, users);
    }

    public IDName[] getAvailableUserGroupsForNonDefaultDisplay()
    {
        SignoffUser[] users = getSignoffList(AVAILABLE_USERGROUP_NONDEFAULT_DISPLAY);
        return SignoffUser.convertToIDNameArray(users);
    }

    public void setAvailableUserGroupsForNonDefaultDisplay(IDName[] availableUserGroupsForNonDefaultDisplay)
    {
        SignoffUser[] users = SignoffUser.convertFromUserIDNameArray(availableUserGroupsForNonDefaultDisplay);
        setSignoffList(AVAILABLE_USERGROUP_NONDEFAULT_DISPLAY, users);
    }

    
    public IDName getSecondSignature()
    {
        return m_secondSignature;
    }

    public void setSecondSignature(IDName secondSignature)
    {
        m_secondSignature = secondSignature;
    }

    
    /**
     * Returns null both when no list was ever set and when the entry for this type is missing or
     * holds null.
     */
    public SignoffUser[] getSignoffList(int type)
    {
        if (signoffMap == null)
            return null;
        return signoffMap.get(type);
    }

    
    /**
     * Replaces any earlier list of the same type; a null list is stored as a null value, which
     * getSignoffList reads back as null.
     */
    public void setSignoffList(int type, SignoffUser[] signoffList)
    {
        if (signoffMap == null) {
        	signoffMap = new HashMap<Integer, SignoffUser[]>();
        }
        signoffMap.put(type, signoffList);
    }

     /**
     * @return Returns the selfJobFunctions.
     */
    public IDName[] getSelfJobFunctions()
    {
        return selfJobFunctions;
    }

    /**
     * @param selfJobFunctions The selfJobFunctions to set.
     */
    public void setSelfJobFunctions(IDName[] selfJobFunctions)
    {
        this.selfJobFunctions = selfJobFunctions;
    }

}
