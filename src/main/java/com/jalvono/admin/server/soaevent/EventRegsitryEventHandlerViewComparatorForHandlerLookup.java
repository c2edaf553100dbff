package com.jalvono.admin.server.soaevent;

import com.jalvono.admin.client.value.list.EventExecutionModes;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;

import java.util.Comparator;

/**
 * This comparator orders event handler views in the following order:
 * ------------------------------------------------
 *   1) By trigger type
 *   2) Synchronous before asynchronous
 *   3) By subscriber order
 *   4) Alphabetically by subscriber name, ignoring case
 */
public class EventRegsitryEventHandlerViewComparatorForHandlerLookup implements Comparator {
    
    /**
     * Comma separated string with the list of object type class level IDs in order of processing.
     */
    private static final String CLASS_LEVEL_ORDER = "16, 5, 13, ";

    
    //-------------------------------------------------------------------------------------
    //implements Comparator
    //-------------------------------------------------------------------------------------
	public int compare(Object obj1, Object obj2) {
			
        EventRegistryEventHandlerViewVO descriptor1 = (EventRegistryEventHandlerViewVO) obj1;
        EventRegistryEventHandlerViewVO descriptor2 = (EventRegistryEventHandlerViewVO) obj2;        
		
        int triggerType1 = descriptor1.getTriggerType(); 
        int triggerType2 = descriptor2.getTriggerType();		
        
        // Trigger type comes first: a lower ID sorts first, whatever the other fields.
        if (triggerType1 < triggerType2) {
            return -1;
        } else if (triggerType1 > triggerType2) {
            return 1;
        } 
        
        int executionMode1 = descriptor1.getExecutionMode();
        int executionMode2 = descriptor2.getExecutionMode();
        // Only a mixed synchronous and asynchronous pair is decided here; any other mode pair,
        // such as two equal modes, falls to subscriber order.
        if (executionMode1 == EventExecutionModes.SYNCHRONOUS.getEntryID() &&
            executionMode2 == EventExecutionModes.ASYNCHRONOUS.getEntryID()) {
            return -1;
        }
        else if (executionMode1 == EventExecutionModes.ASYNCHRONOUS.getEntryID() &&
                executionMode2 == EventExecutionModes.SYNCHRONOUS.getEntryID()) {
            return 1;
        }
        else{
            
            int order1 = descriptor1.getOrder();
            int order2 = descriptor2.getOrder();
            
            // Compared with < and > rather than subtraction, so large order values cannot
            // overflow.
            if(order1<order2){
                return -1;
            }
            else if(order1>order2){
                return 1;
            }
            else{
                String subscriberName1 = descriptor1.getSubscriberName();        
                String subscriberName2 = descriptor2.getSubscriberName();        
                // A null subscriber name on the first view throws NullPointerException; equal
                // names ignoring case count as equal.
                return subscriberName1.compareToIgnoreCase(subscriberName2);
            }
        }
	}

    /**
     * Compares the class levels of two object types by their position in
     * {@link #CLASS_LEVEL_ORDER}.
     * 
     * @param objectType1  ID of first object type
     * @param objectType2  ID of second object type
     * @return  Less than zero if first object type comes first; zero if they 
     *     are the same; greater than zero if the second object type comes first
     */
    private int compareClassLevel(int objectType1, int objectType2){
        
        // get class levels from dictionary
        ADNode classDesc1 = null;
        // A lookup failure leaves the node null, and the getObjType call below then throws
        // NullPointerException.
        ADNode classDesc2 = null;    
        
        try{
            classDesc1 = ADictionary.getInstance().getNodeByID(objectType1);
        } catch (Exception e) {
            // do nothing
        }
        try{
            classDesc2 = ADictionary.getInstance().getNodeByID(objectType2);
        } catch (Exception e) {
            // do nothing
        }
        
        String classLevel1 = String.valueOf(classDesc1.getObjType());
        String classLevel2 = String.valueOf(classDesc2.getObjType());
        
        // find out order
        int index1 = CLASS_LEVEL_ORDER.indexOf(classLevel1);
        // A type not in CLASS_LEVEL_ORDER gives -1 and sorts before all listed types; since this
        // is a substring search, for example "1" matches inside "16" at index 0.
        int index2 = CLASS_LEVEL_ORDER.indexOf(classLevel2);
        if(index1<index2){
            return -1;
        }
        else if(index1>index2){
            return 1;
        }
        else{
            return 0;
        }            
    }

}   //EventRegsitryEventHandlerViewComparatorForHandlerLookup
