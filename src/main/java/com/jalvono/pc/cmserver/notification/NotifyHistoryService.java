/*
 * Turns pending notify-history rows into sent notifications and stores new ones.
 * processNotifyHistory loads the pending histories, sends each through sendMessage and flags only
 * those that returned normally. sendMessage finds the event's template and takes receivers from
 * its notifyTo list, or from the admin-role users for one template. It adds the history's
 * recipient, expands groups, removes duplicates and resolves the sender before calling
 * CMNotifyService.send. sendNotification only inserts histories through the DAO for a later
 * processNotifyHistory run.
 */
package com.jalvono.pc.cmserver.notification;

import com.jalvono.admin.server.ADNotifyTempl;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.resources.constants.CMNotifyType;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotifyHistoryService
{
    public static final transient ICMLogger LOG = CMLogFactory
                    .getLogger(NotifyHistoryService.class.getName());
    
    public static transient boolean DEBUG = LOG.isDebugEnabled();
    /**
     * Lazily set by getService; stays null until the first call, which also fetches the DAO.
     */
    static NotifyHistoryService _service = null; 
    
    private NotifyHistoryDAO _dao = null;
    
    private NotifyHistoryService()
    {
        _dao = NotifyHistoryDAO.getInstance();    
    }

    public static NotifyHistoryService getService()
    {
        if(_service == null)
        {
            _service = new NotifyHistoryService();
        }
        
        return _service;
    }
    
    public void processNotifyHistory(IClientContext clientCtx) 
    throws CMAppException
    {
        if (DEBUG)
        {
            LOG.debug("process notify history");
        }
        
        ArrayList histories = _dao.loadNotifyHistories();
        // A failed history is logged and skipped; only the histories handled without error are
        // flagged, so a failed one stays pending and is retried on the next call.
        ArrayList processed = new ArrayList();
        for (int i = 0; i < histories.size(); i++)
        {
            VONotifyHistory history = (VONotifyHistory) histories.get(i);
            try
            {
            	sendMessage(clientCtx, history);
            	processed.add(history);
            }
            catch(Exception ex)
            {
                LOG.error("process history failed: " + history, ex);
            }    
        }
        _dao.updateNotifyHistoryFlag(processed);      
    }
    
    private void sendMessage(IClientContext clientCtx, VONotifyHistory history)
    throws CMAppException
    {
        CMNotifyService notifyService = CMNotifyService.getCMService();
        // When notification is disabled this returns normally, so processNotifyHistory still adds
        // the history to the processed list and clears its flag.
        if(!notifyService.isEnabled())
        {
            return;                    
        }
        
        int event = history.getEventId();
        
        // Status, receiver type and class are all passed as 0, so only the event id selects the
        // template.
        int templateId = notifyService.getTemplateId(event, 0, 0, 0);
        
       
        
        Asserts.asserts(templateId > 0, "template not found for notify history | event = "
                        + event);
        //Get the template object by Id
        ADNotifyTempl template = (ADNotifyTempl) ADictionary.getInstance().getNodeByID(templateId);
        //Send notifications to the users that are specified in the template
        String notifyTo = template.getNotifyTo();
        // "".split(";") gives one empty element, which is why the test below also checks notifyTo
        // itself. Empty entries are skipped, so "101;;205" gives [101, 205]. A non-numeric entry
        // throws NumberFormatException, which leaves the history pending for retry.
        String notifyToArray[] =  notifyTo.split(";");
        
        List<Integer> receiverList = new ArrayList<Integer>();
        if(notifyToArray.length > 0 && !notifyTo.equals("")) {
        	for(String userId : notifyToArray) {
        		if(userId != null && !userId.equals("")){
        			receiverList.add(Integer.parseInt(userId));	
        		}
        	}
        }else if(templateId == CMNotifyType.TEMPL_SEQ_QUERY_EXHAUSTED[0]) {
        	receiverList = _dao.getAdminRoleUsers();
        }
                
        //Adding the original recipient
        receiverList.add(history.getRecipient());
        // Copies into an int array because resolveUserGroups takes and returns int arrays.
        int[] expandedReceivers = new int[receiverList.size()];
        for(int i = 0; i < receiverList.size(); i++) {
        	expandedReceivers[i] = receiverList.get(i);
        }
        
        expandedReceivers = CMNotifyUtil.resolveUserGroups(expandedReceivers);
        //Removed any duplicate users from the array
        expandedReceivers = removeDuplicateUser(expandedReceivers);
        
        int sender = history.getSender();
        //If sender is 0, check the value from the template.
        if(sender == 0 && template.getFrom() != null && !template.getFrom().equals("")) {
        	// Only a sender of 0 falls back to the template; a non-zero sender from the history is
        	// kept as is. A non-numeric from value throws here.
        	sender = Integer.parseInt(template.getFrom());
        	//If sender is 1, i.e., current user, assign the userid to sender
        	if(sender == 1) {
        		sender = clientCtx.getUserID();
        	}
        }
        // The loaded PROCESSED value, 1 or 2, is passed on as the send flag.
        int flag = history.getProcessed();
        notifyService.send(clientCtx, templateId, flag, sender, expandedReceivers, 
                        null, history);
    }

    /**
     * Uses the HashMap's keys as a set, so [7, 3, 7] yields two ids. The order follows hash
     * iteration, not the input.
     */
    private int[] removeDuplicateUser(int[] users) {
    	Map userMap = new HashMap();
    	for(int userId : users) {
    		userMap.put(userId, userId);
    	}
    	int[] userIds = new int[userMap.keySet().size()];
    	int index = 0;
    	for(Object userId : userMap.keySet().toArray()) {
    		userIds[index++] = (Integer)userId;
    	}
    	return userIds;
	}

	/**
	 * Returns the id generated for the single inserted history.
	 */
	public int sendNotification(IClientContext clientCtx, VONotifyHistory history) 
    throws CMAppException
    {
        return sendNotification(clientCtx, Collections.singletonList(history))[0];
    }
    
    public int[] sendNotification(IClientContext clientCtx, Collection histories)
    throws CMAppException
    {
        // Sends nothing itself; a row is picked up later by processNotifyHistory only if the
        // history's processed value is 1 or 2.
        return _dao.insertNotifyHistories(histories);
    }
}
