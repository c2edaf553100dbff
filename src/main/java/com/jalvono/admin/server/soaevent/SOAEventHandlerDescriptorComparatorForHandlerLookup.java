package com.jalvono.admin.server.soaevent;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.ISOASubscriberMask;
import com.jalvono.admin.client.value.SOAEventHandlerDescriptor;
import com.jalvono.admin.client.value.list.EventExecutionModes;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;

import java.util.Comparator;

/*
* Orders event handler descriptors by the trigger type of their subscriber
* mask, then by execution mode (synchronous before asynchronous), then by
* subscriber order, and finally by subscriber name ignoring case.
*/


public class SOAEventHandlerDescriptorComparatorForHandlerLookup implements Comparator
{

    // Order in which class object types are ranked; a parent class
    // appears to the left of its child classes.
    private static final String CLASS_LEVEL_ORDER = "16, 5, 13, ";
    
    /**
     * Rule order: trigger type ID, then execution mode, then subscriber order, then name ignoring
     * case. When one side has a null trigger type or execution mode, the null side sorts first.
     */
    public int compare(Object o1, Object o2)
    {
        SOAEventHandlerDescriptor subscriberDescr1 = ( SOAEventHandlerDescriptor ) o1;
        SOAEventHandlerDescriptor subscriberDescr2 = ( SOAEventHandlerDescriptor ) o2;
        ISOASubscriberMask subscriberMask1 = subscriberDescr1.getSubscriberMask();
        ISOASubscriberMask subscriberMask2 = subscriberDescr2.getSubscriberMask();
        IDName triggerType1 = subscriberMask1.getTriggerType();
        IDName triggerType2 = subscriberMask2.getTriggerType();
        
        if (triggerType1 == null && triggerType2 != null)
            return -1;

        if (triggerType1 != null && triggerType2 == null)
            return 1;
        
        // Compare trigger types first.
        if (triggerType1 != null && triggerType1.getID() < triggerType2.getID())
            return -1;
        if (triggerType1 != null && triggerType1.getID() > triggerType2.getID())
            return 1;
        
        IDName executionMode1 = subscriberMask1.getExecutionMode();
        IDName executionMode2 = subscriberMask2.getExecutionMode();
        
        if (executionMode1 == null && executionMode2 != null)
            return -1;

        if (executionMode1 != null && executionMode2 == null)
            return 1;
        
        // Compare execution modes second for same trigger type 
        if (executionMode1 != null && executionMode1.getID() == EventExecutionModes.SYNCHRONOUS.getEntryID() &&
            executionMode2.getID() == EventExecutionModes.ASYNCHRONOUS.getEntryID()) {
            return -1;
        } else {
            if (executionMode1 != null && executionMode1.getID() == EventExecutionModes.ASYNCHRONOUS.getEntryID() &&
                executionMode2.getID() == EventExecutionModes.SYNCHRONOUS.getEntryID()) {
                return 1;
            }
        }

        // Compare order third for same execution mode
        int order1 = subscriberMask1.getOrder();
        int order2 = subscriberMask2.getOrder();
        if (order1 < order2) {
            return -1;
        }
        if (order1 > order2) {
            return 1;
        }
        
        // Compare names finally for items at the same level of trigger 
        // type and execution mode
        String subscriberName1 = subscriberMask1.getName();
        String subscriberName2 = subscriberMask2.getName();
        // Names are compared case-insensitively, so "abc" and "ABC" tie with result 0.
        return (subscriberName1.compareToIgnoreCase(subscriberName2));
    }
    
    /**
     * Ranks two dictionary nodes by the position of their object type in CLASS_LEVEL_ORDER. For
     * example, 16 is at index 0, 5 at index 4 and 13 at index 7, so 16 ranks before 5, which ranks
     * before 13. A type not in the string gives -1 and ranks before all of them.
     */
    private int compareClassLevel(int objectType1, int objectType2)
    {
        ADNode eventMask1ClassNode = null;
        ADNode eventMask2ClassNode = null;
        // A lookup failure is ignored and leaves the node null.
        try {
            eventMask1ClassNode = ADictionary.getInstance().getNodeByID(objectType1);
        } catch (Exception e) {
            // do nothing
        }
        try {
            eventMask2ClassNode = ADictionary.getInstance().getNodeByID(objectType2);
        } catch (Exception e) {
            // do nothing
        }
        
        String class1ObjectType = String.valueOf(eventMask1ClassNode.getObjType());
        String class2ObjectType = String.valueOf(eventMask2ClassNode.getObjType());
        int class1Level = CLASS_LEVEL_ORDER.indexOf(class1ObjectType);
        int class2Level = CLASS_LEVEL_ORDER.indexOf(class2ObjectType);
            
            
        if (class1Level < class2Level) {
            return -1;
        }
        if (class1Level > class2Level) {
            return 1;
        }
        return 0;
    }

}
