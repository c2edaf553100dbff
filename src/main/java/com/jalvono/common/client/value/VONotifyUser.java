package com.jalvono.common.client.value;

import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * VONotifyUser - Handles the notification aspect of exceptions thrown from Server method calls. The objects
 * arising out of exceptions thrown can be formed by calling addNotifyUserList(). Before any operation of the
 * object can be performed the caller should call the isANotifyEvent(...) method with the client context. This
 * call will do all the required processing to set up the user notification objects.
 */
public class VONotifyUser implements Serializable
{
    /**
     * ValueObject with the error ID as 0
     */
    public VONotifyUser()
    {
        // The field initializers already set these values; the assignments repeat them.
        m_errorID = 0;
        m_notifyEvent = 0;
        m_strMsgList = new ArrayList();
        m_notifyUserList = new IntArray();
    }

    /**
     * ValueObject with the given error ID
     */
    public VONotifyUser(int errorID)
    {
        m_errorID = errorID;
        m_notifyEvent = 0;
        m_strMsgList = new ArrayList();
        m_notifyUserList = new IntArray();
    }

    /**
     * Create a new instance we use common data between the original
     * and the copy
     * 
     * @return VONotifyUser
     */
    public VONotifyUser copyCat()
    {
        // The copy shares the message list and user list with this object, so adding to either one
        // shows in both; only the error ID and notify event are independent.
        VONotifyUser valueVONotifyUser = new VONotifyUser();
        valueVONotifyUser.setErrorID(getErrorID());
        valueVONotifyUser.setNotifyEvent(getNotifyEvent());
        valueVONotifyUser.setStrMsgList(getStrMsgList());
        valueVONotifyUser.setNotifyUserList(getNotifyUserList());
        return valueVONotifyUser;
    }

    /**
     * Returns the errorID that is set when the exception is thrown
     * 
     * @return int
     */
    public int getErrorID()
    {
        return m_errorID;
    }

    /**
     * Returns the Notify event based on the error ID
     * 
     * @return int
     */
    public int getNotifyEvent()
    {
        return m_notifyEvent;
    }

    /**
     * Returns the String List of Messages based on the Error ID
     * 
     * @return ArrayList
     */
    public ArrayList getStrMsgList()
    {
        return m_strMsgList;
    }

    /**
     * Returns the Array list of users to be notified based on the Error ID
     * 
     * @return IntArray
     */
    public IntArray getNotifyUserList()
    {
        return m_notifyUserList;
    }

    /**
     * Set the Error ID variable
     * 
     * @param errorID
     */
    public void setErrorID(int errorID)
    {
        m_errorID = errorID;
    }

    /**
     * Set the NotifyEvent variable
     * 
     * @param notifyEvent
     */
    public void setNotifyEvent(int notifyEvent)
    {
        m_notifyEvent = notifyEvent;
    }

    /**
     * Set the StrMsgList variable
     * 
     * @param msgList
     */
    public void setStrMsgList(ArrayList msgList)
    {
        m_strMsgList = msgList;
    }

    /**
     * Set the NotifyUserList variable
     * 
     * @param userList
     */
    public void setNotifyUserList(IntArray userList)
    {
        m_notifyUserList = userList;
    }

    /**
     * Add an integer user id to the array list
     * 
     * @param user
     */
    public void addNotifyUserList(int user)
    {
        // The list can be null after setNotifyUserList(null), so it is recreated here before
        // adding.
        if (m_notifyUserList == null)
        {
            m_notifyUserList = new IntArray();
        }
        m_notifyUserList.add(user);
    }

    /**
     * This method would be called by a client context passed to the method It is required to call this method
     * before any operations on the object is carried out. After this method returns a true value all the
     * required processing on the object would have been carried out
     * 
     * @param hContext
     *            IClientContext
     * @return boolean
     * @throws CMAppException
     */
    public boolean isANotifyEvent(IClientContext hContext) throws CMAppException
    {
        // Error IDs other than 207, 209, 50001 and 50002 leave the messages and notify event
        // untouched and return false.
        boolean isAEvent = false;
        if (m_errorID == 207) // Enter critieria Exception
        {
            // Each call appends another message, so calling this twice on the same object adds the
            // text twice.
            m_strMsgList.add(hContext.getMessageText("IDS_ENTERCRIT_NOTMATCH"));
            m_notifyEvent = 0;
            isAEvent = true;
        } else if (m_errorID == 209) // Exit Criteria exception
        {
            m_strMsgList.add(hContext.getMessageText("IDS_EXITCRIT_NOTMATCH"));
            m_notifyEvent = 0;
            isAEvent = true;
        } else if (m_errorID == 50001) // Auto promote Exception
        {
            m_strMsgList.add(hContext.getMessageText("IDS_AUTOPROMOTE_FAIL"));
            m_notifyEvent = 1;
            isAEvent = true;
        } else if (m_errorID == 50002)
        {
            // For 50002 any messages gathered so far are dropped and the notify event becomes 3.
            m_strMsgList.clear();
            m_notifyEvent = 3;
            isAEvent = true;
        }

        return isAEvent;
    }

    private int m_errorID = 0;
    private int m_notifyEvent = 0;
    private ArrayList m_strMsgList = new ArrayList();
    private IntArray m_notifyUserList = new IntArray();
}
