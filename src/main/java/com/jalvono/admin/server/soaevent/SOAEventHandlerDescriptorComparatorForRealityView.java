package com.jalvono.admin.server.soaevent;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.ISOAEventMask;
import com.jalvono.admin.client.value.ISOASubscriberMask;
import com.jalvono.admin.client.value.SOAEventHandlerDescriptor;
import com.jalvono.admin.client.value.list.EventExecutionModes;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;

import java.util.Comparator;

/*
* Orders event handler descriptors by the event type name of their event
* mask, then by the trigger type of their subscriber mask, then by execution
* mode (synchronous before asynchronous), then by subscriber order, and
* finally by subscriber name ignoring case.
*/


public class SOAEventHandlerDescriptorComparatorForRealityView implements Comparator
{

    // Order in which class object types are ranked; a parent class
    // appears to the left of its child classes.
    private static final String CLASS_LEVEL_ORDER = "16, 5, 13, ";
    
    /**
     * Sorts first by event type name, then applies the same trigger type, execution mode, order
     * and name rules as the handler lookup comparator.
     */
    public int compare(Object o1, Object o2)
    {
       int compareResult = 0;

       SOAEventHandlerDescriptor subscriberDescr1 = ( SOAEventHandlerDescriptor ) o1;
       SOAEventHandlerDescriptor subscriberDescr2 = ( SOAEventHandlerDescriptor ) o2;
       ISOAEventMask eventMask1 = subscriberDescr1.getEventMask();
       ISOAEventMask eventMask2 = subscriberDescr2.getEventMask();

       /*
        * Compare the event types to sort by event type,
        * then compare the other attributes of cells if
        * the event type is the same.
        */
       IDName eventType1 = eventMask1.getEventType();
       IDName eventType2 = eventMask2.getEventType();
       // Event type names are compared case-sensitively with String.compareTo, unlike the final
       // subscriber name comparison.
       compareResult = eventType1.getValue().compareTo(eventType2.getValue());

       if (compareResult != 0)
       {
          return compareResult;
       }

        ISOASubscriberMask subscriberMask1 = subscriberDescr1.getSubscriberMask();
        ISOASubscriberMask subscriberMask2 = subscriberDescr2.getSubscriberMask();
        IDName triggerType1 = subscriberMask1.getTriggerType();
        IDName triggerType2 = subscriberMask2.getTriggerType();
        
        // When exactly one trigger type is null, the null side sorts first.
        if (triggerType1 == null && triggerType2 != null)
            return -1;

        if (triggerType1 != null && triggerType2 == null)
            return 1;
        
        // Compare trigger types for same event type
        if (triggerType1 != null && triggerType1.getID() < triggerType2.getID())
            return -1;
        if (triggerType1 != null && triggerType1.getID() > triggerType2.getID())
            return 1;
        
        IDName executionMode1 = subscriberMask1.getExecutionMode();
        IDName executionMode2 = subscriberMask2.getExecutionMode();
        
        // When exactly one execution mode is null, the null side sorts first.
        if (executionMode1 == null && executionMode2 != null)
            return -1;

        if (executionMode1 != null && executionMode2 == null)
            return 1;
        
        // Compare execution modes for same trigger type 
        if (executionMode1 != null && executionMode1.getID() == EventExecutionModes.SYNCHRONOUS.getEntryID() &&
            executionMode2.getID() == EventExecutionModes.ASYNCHRONOUS.getEntryID()) {
            return -1;
        } else {
            if (executionMode1 != null && executionMode1.getID() == EventExecutionModes.ASYNCHRONOUS.getEntryID() &&
                executionMode2.getID() == EventExecutionModes.SYNCHRONOUS.getEntryID()) {
                return 1;
            }
        }

        // Compare order for same execution mode
        int order1 = subscriberMask1.getOrder();
        int order2 = subscriberMask2.getOrder();
        // Within the same mode, lower order values sort first.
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
        // The last tie-breaker is the name ignoring case, so names differing only in case compare
        // as equal.
        return (subscriberName1.compareToIgnoreCase(subscriberName2));
    }
    
    /**
     * Uses the index of each node's object type in CLASS_LEVEL_ORDER as its rank. For example,
     * "16" is at index 0, "5" at 4 and "13" at 7. A missing type gives -1 and ranks first.
     */
    private int compareClassLevel(int objectType1, int objectType2)
    {
        ADNode eventMask1ClassNode = null;
        ADNode eventMask2ClassNode = null;
        // Exceptions from the dictionary lookup are swallowed, leaving the node null.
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
