/*
 * Sends notifications for pending item histories. processItemHistories loads them through
 * ItemHistoryDAO and, for each one, processItemHistory loads its notify users and expands user
 * groups. It then drops the users that checkDiscReadPrivileges reports for the item, and sendItem
 * picks a template and passes the rest to CMNotifyService. A failure on one history is logged and
 * does not stop the others. The whole loaded list is then passed to updateItemHistories, whatever
 * each send did.
 */
package com.jalvono.pc.cmserver.notification;

import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.IBaseUserGroupService;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;

public class ItemHistoryService
{
    public static final transient ICMLogger LOG = CMLogFactory
                    .getLogger(ItemHistoryService.class.getName());
    public static transient boolean DEBUG = LOG.isDebugEnabled();
    
    /**
     * Lazily set by getService; stays null until the first call, which also creates the DAO.
     */
    static ItemHistoryService _service = null; 
    private ItemHistoryDAO _dao = null;
    
    private ItemHistoryService()
    {
        _dao = ItemHistoryDAO.getInstance();    
    }

    public static ItemHistoryService getService()
    {
        if(_service == null)
        {
            _service = new ItemHistoryService();
        }
        
        return _service;
    }
    
    public void processItemHistories(IClientContext clientCtx) throws CMAppException
    {
        if (DEBUG)
        {
            LOG.debug("process item histories");
        }
        
        // Every loaded history reaches updateItemHistories at the end, including ones whose send
        // failed, because processItemHistory catches every exception itself.
        ArrayList histories = _dao.loadItemHistories();
        for (int i = 0; i < histories.size(); i++)
        {
            processItemHistory(clientCtx, (VOItemHistory)histories.get(i));
        }
        
        _dao.updateItemHistories(histories);
    }
    
    private void processItemHistory(IClientContext clientCtx, 
                    VOItemHistory history) 
    throws CMAppException
    {
        if(DEBUG)
        {
            LOG.debug(" process item history: " + history.toString());
        }
        try
        {
            // exceptions are logged here instead of thrown, so processing continues
            ArrayList receivers = _dao.loadNotifyUsers(history.getId());
            // The list returned by resolveUserGroups replaces receivers, so the privilege filter
            // and the send both work on its result rather than on the raw DAO rows.
            receivers = CMNotifyUtil.resolveUserGroups(receivers);
            CMObjectID itemID = BaseUtil.getCMObjectID(clientCtx, 
                        history.getClassId(), history.getItemId());
            // Mutates receivers in place; sendItem sees only the entries left after the filter.
            removeNoPrivUsers(clientCtx, itemID, receivers);

            sendItem(clientCtx, history, receivers);
        }
        catch (Exception ex)
        {
            LOG.error("Send Notification Failed", ex);
        }
    }
    private void removeNoPrivUsers(IClientContext clientCtx, CMObjectID objID, 
                    ArrayList userList) throws CMAppException
    {
        // A null or empty list returns at once, so no privilege checks run.
        if(userList == null || userList.size() == 0)
        {
            return;
        }

        IntArray userIDs = new IntArray();
        for(int i = 0; i < userList.size(); i++)
        {
            VONotifyUser  user = (VONotifyUser)userList.get(i);
            userIDs.add(user.getUserId());
        }

        // The result holds the ids that failed the check, not the ones that passed.
        IntArray noPrivUser = checkDiscReadPrivileges(clientCtx, objID, userIDs);
        // Walks backwards so remove(i) shifts only entries already visited; for [A, B, C] with B
        // rejected, B is removed at i = 1 after C was checked at i = 2. Each index is tested, so
        // every copy of a duplicated user is removed.
        for(int i = userList.size()-1; i >= 0; i--)
        {
            VONotifyUser  user = (VONotifyUser)userList.get(i);
            for(int j = 0; j < noPrivUser.size(); j++)
            {
                int userID = noPrivUser.get(j);
                if(user.getUserId() == userID)
                {
                    userList.remove(i);
                    break;
                }
            }
        }
    }
    
    /**
     * Returns the subset of userIds that must not be notified. Organization ids always pass, and
     * id 0 is skipped by continue, so it is never returned and removeNoPrivUsers keeps it. Every
     * other id needs hasPrivilege(12) and a second check chosen by the object's class.
     */
    public IntArray checkDiscReadPrivileges(IClientContext context, 
                    CMObjectID objectId, IntArray userIds)
        throws CMAppException
    {
        IntArray privs = new IntArray();
        for(int i = 0; i < userIds.size(); i++)
        {
            boolean priv = false;
            int userId = userIds.get(i);
            if(IBaseUserGroupService.INSTANCE.isOrganizationID(userId))
            {
                priv = true;
            }
            else if(userId == 0  ||
                    IBaseUserGroupService.INSTANCE.isOrganizationID(userId))
            {
                continue;
            }
            else
            {
                UserContext userContext = new UserContext(userId);

                boolean readP = userContext.hasPrivilege(12, objectId);
                boolean discP = false;
                // Objects of class 11760 use the class-level hasDiscPrivOnClass check; any other
                // class uses hasPrivilege(23) on the object itself.
                if(objectId.getObjClass() != 11760)
                {
                    discP = userContext.hasPrivilege(23, objectId);
                }
                else
                {
                    discP = userContext.hasDiscPrivOnClass(11760);
                }

                // Both checks must hold; failing either one puts the user in the returned list.
                priv = readP && discP;
            }
            
            if(!priv)
            {
                privs.add(userId);
            }
        }

        return privs;
    }

    public void sendItem(IClientContext clientCtx, VOItemHistory itemHistory, ArrayList receivers) 
    throws CMAppException
    { 
        CMNotifyService notifyService = CMNotifyService.getCMService();
        // When notification is disabled this returns without error, so processItemHistory treats
        // the history like a normal send.
        if(!notifyService.isEnabled())
        {
            return;                    
        }
        
        // Event 19 is the default; action 149 switches it to 605.
        int eventID = 19;
        int statusType = 0;
        int receiverType = 0;
        int actionID = itemHistory.getAction();
        int itemClassID = itemHistory.getItemClassId();

        if(actionID == 149)
        {
            eventID = 605;
        }

        // Only the listed item class ids set receiverType to 4; every other class keeps 0, which
        // changes the template lookup below.
        if(itemClassID == 2000002882 ||
            itemClassID == 2000002395 ||
            itemClassID == 2000002367 ||
            itemClassID == 2000002339 ||
            itemClassID == 2000002423 ||
            itemClassID == 2000005977 ||
            itemClassID == 2000005735 ||
            itemClassID == 2000001992 ||
            itemClassID == 2000002467 ||
            itemClassID == 2000002445 ||
            itemClassID == 2000001018)
        {
            receiverType = 4;
        }
        
        int templateId = itemHistory.getTemplateId();
        // A positive template id on the history wins. Otherwise the lookup uses the derived
        // values, e.g. action 149 on class 2000001018 asks for (605, 0, 4, 2000001018).
        if(templateId <= 0)
        {
            templateId = notifyService.getTemplateId(eventID, statusType, receiverType, itemHistory.getItemClassId());
        }
        // A lookup that yields 0 or less fails this assertion before anything is sent.
        Asserts.asserts(templateId > 0, "template not found for send item");
        
        int[] receiverIds = VONotifyUser.toUserIds(receivers); 
        int sender = itemHistory.getUserId();
        // Urgent histories are sent with flag 3, all others with 0.
        int flag = itemHistory.getUrgent() ? 3 : 0;
        notifyService.send(clientCtx, templateId, flag, sender, receiverIds, 
                        null, itemHistory);
    }

    
}
