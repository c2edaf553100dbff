/*
 * Sends server events through the remote EJB interface, as a whole, as a pre event or as a post
 * event, and keeps a history of them. One sendPostEvent form takes an int event type, object ID
 * and raw params map, and it returns an ActionResult instead of a ServerEventActionResult. History
 * entries are inserted with an int result, then updated or deleted by historyId. Unlike the
 * date-range calls, the update calls take an IClientContext.
 */
package com.jalvono.common.client.remote;

import com.jalvono.px.ActionResult;
import com.jalvono.soa.event.handler.IHandlerInitiator;
import com.jalvono.soa.event.value.IServerEventInfo;
import com.jalvono.soa.event.value.ServerEventActionResult;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

public abstract interface EventMgrSession extends IBaseBean, EJBObject
{
  public abstract ServerEventActionResult sendEvent(IServerEventInfo eventInfo)
    throws RemoteException, CMAppException;

  public abstract ServerEventActionResult sendPreEvent(IServerEventInfo eventInfo)
    throws RemoteException, CMAppException;

  public abstract ServerEventActionResult sendPostEvent(IServerEventInfo eventInfo)
    throws RemoteException, CMAppException;

  public abstract ServerEventActionResult sendPostEvent(IServerEventInfo eventInfo, List handlers)
    throws RemoteException, CMAppException;

  public abstract ActionResult sendPostEvent(int eventType, CMObjectID objectId, Map params)
    throws RemoteException, CMAppException;

  /**
   * Returns an int of the same type that updateEventHistory, updateEventHistoryStartTime and
   * deleteEventHistory(int) take as historyId.
   */
  public abstract int insertEventHistory(IServerEventInfo eventInfo, IHandlerInitiator initiator)
    throws RemoteException, CMAppException;

  public abstract void updateEventHistory(IClientContext context, int historyId, Object result)
    throws RemoteException, CMAppException;

  public abstract void updateEventHistoryStartTime(IClientContext context, int historyId)
    throws RemoteException, CMAppException;

  /**
   * The dates are Strings here but Date objects in deleteEventHistory, so their string format is
   * up to the implementation.
   */
  public abstract List loadEventHistory(String eventName, String startDate, String endDate)
    throws RemoteException, CMAppException;

  public abstract void deleteEventHistory(Date fromDate, Date toDate)
    throws RemoteException, CMAppException;

  public abstract void deleteEventHistory(int historyId)
    throws RemoteException, CMAppException;
}
