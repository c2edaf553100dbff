/*
 * Remote EJB contract for user notifications and their templates. It covers sending a notification
 * for an event to recipients; listing, counting, reading, changing the status of and deleting
 * notifications; and reading or updating templates. Paging goes through loadNotificationKeys,
 * which returns an IBaseQueryIterator that loadNotificationVOs takes back along with a page number
 * and a page size. Every method except one getNotificationTemplates overload takes a session ID
 * first, and that overload takes a user ID instead.
 */
package com.jalvono.common.client.remote;

import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.common.client.value.VONotiTempValue;
import com.jalvono.common.client.value.VOUserNotification;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.ejb.EJBObject;

/**
 * Extends only EJBObject, not IBaseBean. Several operations come as overloads that add trailing
 * arguments: a CMWarning named cmwAckn on getNotifications, an int locale on loadNotificationVOs,
 * and a Locale on getNotificationTemplate.
 */
public interface NotificationSession extends EJBObject
{
    /**
     * Changes arrive as a raw Collection and recipients as an int array. The locale is an int
     * here, while the template methods take a java.util.Locale.
     */
    public void sendNotification(long lSessionID, int iEventIdx, Collection colChanges, int iSessionUserID, int iLocale, int[] iRecipients)
		throws RemoteException,
		       CMAppException;

    // gets all notifications for a user
    public ArrayList getNotifications(long lSessionID, int iUserId, int iNow, String szUserName, int iPageSize)
        throws RemoteException,
               CMAppException;

    // gets all notifications for a user
    public ArrayList getNotifications(long lSessionID, int iUserId, int iNow, String szUserName, int iPageSize,
                   CMWarning cmwAckn)
        throws RemoteException,
               CMAppException;

    // gets a specific notification
    public VOUserNotification getNotification(long lSessionID, int iNotidId)
        throws RemoteException,
               CMAppException;

    // gets notification count
    public int getNotificationCount(long lSessionID, int iNow, int iUserId, int iExpire)
        throws RemoteException,
               CMAppException;


    /**
     * Returns an int array rather than the single int of getNotificationCount, and takes only a
     * user ID, with no time or expiry argument.
     */
    public int[] getNotificationCounts(long lSessionID, int iUserId)
  		throws RemoteException,
  		       CMAppException;

    // changes the status of notifications
    public void changeNotificationStatus(long lSessionID, int[] iNotifyIDs, int iStatus)
        throws RemoteException,
               CMAppException;

    // delete existing notificaitons
    public void deleteNotifications(long lSessionID, int[] iNotifyIDs)
        throws RemoteException,
               CMAppException;

    /**
     * Takes a VONotiTempValue, the type getNotificationTemplate returns, so a template read there
     * can be passed back after changes.
     */
    public void  updateNotificationTemplate(long lSessionID, VONotiTempValue values)
        throws RemoteException,
               CMAppException;

    // gets all notifications templates
    public ArrayList getNotificationTemplates(long lSessionID, Locale lcLocale)
        throws RemoteException,
               CMAppException;

    // gets all notifications templates
    public ArrayList getNotificationTemplates(int iUserId, Locale lcLocale)
        throws RemoteException,
               CMAppException;

    // gets a specific notification templates
    public VONotiTempValue getNotificationTemplate(long lSessionID, int iNotidId)
        throws RemoteException,
               CMAppException;

    // gets a specific notification templates
    public VONotiTempValue getNotificationTemplate(long lSessionID, int iNotidId, Locale localeUser)
        throws RemoteException,
               CMAppException;

    // load query results or notifications
    public IBaseQueryIterator loadNotificationKeys(long lSessionID, int iViewAll, int iNow, String szUserName, int iPageSize,
    	             CMWarning cmwAckn)
        throws RemoteException,
               CMAppException;


    // load query results for a query
    public List loadNotificationVOs(long lSessionID, int iViewAll, int iNow, int iPageSize, IBaseQueryIterator iter,
                                          int iPage, String userName, int iPop, CMWarning cmwAckn)
        throws RemoteException,
               CMAppException;


    // load query results for a query
    public List loadNotificationVOs(long lSessionID, int iViewAll, int iNow, int iPageSize, IBaseQueryIterator iter,
                                          int iPage, String userName, int iPop, CMWarning cmwAckn, int iLocale)
        throws RemoteException,
               CMAppException;    
}
