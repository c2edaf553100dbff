/*
 * Holds a request to assign signoff users to one object. The object ID, status, urgency, comments,
 * warning mask, PID and a privilege-check flag are plain fields, and most setters return this so
 * calls can be chained. Approvers, acknowledgers and observers are stored in userMap as
 * SignoffUser arrays under user types 1, 14 and 2. Their string setters parse a delimited ID list
 * with IntArray, using delim, and their getters join the stored IDs back with the same delimiter.
 * Call setDelim before these methods so that parsing and joining use the same separator.
 */
package com.jalvono.pc.cmserver.request;

import com.jalvono.admin.client.value.IRequest;
import com.jalvono.common.client.value.SignoffUser;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IntArray;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RequestSignoffUsers implements IRequest, IRequestChange
{
    /**
     * Starts as true, so a new request asks for the privilege check unless this flag is cleared.
     */
    private boolean m_privCheckFlag = true;
    private int m_pid;
    protected int m_nStatusID;
    protected String m_strApprovers;
    protected String m_strObservers;
    protected boolean m_bUrgent;
    protected String m_strComments;
    protected CMWarning m_warningMask;
    /**
     * Maps a user type to the users of that type; only one array is kept per type.
     */
    protected Map<Integer, SignoffUser[]> userMap = new HashMap<Integer, SignoffUser[]>();
    /**
     * Used by IntArray for parsing and by toString for joining in all three string setters and
     * getters.
     */
    protected String delim = ";";
    
    private CMObjectID m_objectID;

    public RequestSignoffUsers(CMObjectID objectID)
    {
        m_strApprovers = "";
        m_strObservers = "";
        m_bUrgent = false;
        m_strComments = "";
        m_warningMask = null;
        m_objectID = objectID;
    }

    public RequestSignoffUsers setObjectID(CMObjectID objectID)
    {
        m_objectID = objectID;
        return this;
    }

    public CMObjectID getObjectID()
    {
        return m_objectID;
    }

    public RequestSignoffUsers setStatusID(int nStatusID)
    {
        m_nStatusID = nStatusID;
        return this;
    }

    public int getStatusID()
    {
        return m_nStatusID;
    }

    /**
     * Replaces any earlier type 1 array outright; the new IDs are not merged with the old ones.
     */
    public void setApprovers(String strApprovers)
    {
        IntArray approverArray = new IntArray(strApprovers, getDelim());
        setSignoffUser(1, SignoffUser.convertFromUserIDArray(approverArray));
    }

    public String getApprovers()
    {
        SignoffUser[] approvers = getSignoffUser(1);
        return SignoffUser.extractUserIDsFromSignoffUsers(approvers).toString(getDelim());
    }
    
    /**
     * Stored under user type 14, replacing the previous array for that type.
     */
    public void setAcknowledgers(String strAcknowledgers)
    {
        IntArray acknowledgerArray = new IntArray(strAcknowledgers, getDelim());
        setSignoffUser(14, SignoffUser.convertFromUserIDArray(acknowledgerArray));
    }

    public String getAcknowledgers()
    {
        SignoffUser[] acknowledgers = getSignoffUser(14);
        return SignoffUser.extractUserIDsFromSignoffUsers(acknowledgers).toString(getDelim());
    }

    /**
     * Stored under user type 2, replacing the previous array for that type.
     */
    public void setObservers(String strObservers)
    {
        IntArray observerArray = new IntArray(strObservers, getDelim());
        setSignoffUser(2, SignoffUser.convertFromUserIDArray(observerArray));
    }

    public String getObservers()
    {
        SignoffUser[] observers = getSignoffUser(2);
        return SignoffUser.extractUserIDsFromSignoffUsers(observers).toString(getDelim());
    }

    public RequestSignoffUsers setUrgent(boolean bUrgent)
    {
        m_bUrgent = bUrgent;
        return this;
    }

    public boolean getUrgent()
    {
        return m_bUrgent;
    }

    public RequestSignoffUsers setComments(String strComments)
    {
        m_strComments = strComments;
        return this;
    }

    public String getComments()
    {
        return m_strComments;
    }

    public void setWarningMask(CMWarning warningMask)
    {
        m_warningMask = warningMask;
    }

    public CMWarning getWarningMask()
    {
        return m_warningMask;
    }

    /**
     * Does nothing, so the value passed in is dropped.
     */
    public void setAdditional(String strAdditional)
    {
    }

    /**
     * Always null, whatever was passed to setAdditional.
     */
    public String getAdditional()
    {
        return null;
    }

    public int getPID()
    {
        return m_pid;
    }

    /**
     * Sets the value that getPID returns.
     */
    public void detPID(int pid)
    {
        m_pid = pid;
    }

    public void setPrivCheckFlag(boolean flag)
    {
        m_privCheckFlag = flag;
    }

    public boolean getPrivCheckFlag()
    {
        return m_privCheckFlag;
    }
    /**
     * Returns null when nothing was stored for the type, because HashMap.get finds no entry.
     */
    @Override
    public SignoffUser[] getSignoffUser(int userType) {
        return userMap.get(userType);
    }
    @Override
    public void setSignoffUser(int userType, SignoffUser[] users) {
        // An array stored earlier under the same type is overwritten.
        userMap.put(userType, users);
        
    }
    /**
     * Returns true at the first non-null, non-empty array in the map. For example, {1: [], 2: [u]}
     * gives true, while an empty map or one holding only null or empty arrays gives false.
     */
    @Override
    public boolean withJobFunction() {
        Iterator<SignoffUser[]> iter = userMap.values().iterator();
        while(iter.hasNext()) {
           SignoffUser[] users = iter.next();
           if(users != null && users.length > 0) {
               return true;
           }
        }
       return false;
    }
    public String getDelim() {
        return delim;
    }
    public void setDelim(String delim) {
        this.delim = delim;
    }
    
}
