package com.jalvono.admin.server.soaevent;

import com.jalvono.admin.client.value.SOAEventHandlerDescriptorListView;
import com.jalvono.admin.client.value.list.EventExecutionModes;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;

import java.util.Comparator;

/**
 * Orders descriptor views by event type, then trigger type ID, then sync before async, then order
 * number, then subscriber name ignoring case. A null event type or subscriber name throws
 * NullPointerException.
 */
public class SOAEventHandlerDescriptorListViewComparatorForRealityView implements Comparator {
	
    private static final String CLASS_LEVEL_ORDER = "16, 5, 13, ";
	
	public int compare(Object o1, Object o2){
		int compareResult = 0;
			
		SOAEventHandlerDescriptorListView soaEHDLV1 = (SOAEventHandlerDescriptorListView)o1;
		SOAEventHandlerDescriptorListView soaEHDLV2 = (SOAEventHandlerDescriptorListView)o2;
			
		//Event Types
	    String eventType1 = soaEHDLV1.getEventType();
	    String eventType2 = soaEHDLV2.getEventType();
	    //Output variable
	    compareResult = eventType1.compareTo(eventType2);
	    if (compareResult != 0){
	    	return compareResult;
	    }
	    
	    //triggertypes
	    int triggerTypeID1 = soaEHDLV1.getTriggerTypeID();
	    int triggerTypeID2 = soaEHDLV2.getTriggerTypeID();
	    if (triggerTypeID1 < triggerTypeID2){
	    	return -1;
	    } else if (triggerTypeID1 > triggerTypeID2){
	    	return 1;
	    } 
		
	    //Execution Mode, sync events before async events, so there is ordering with respect to sync/async
	    int executionModeID1 = soaEHDLV1.getExecutionModeID();
	    int executionModeID2 = soaEHDLV2.getExecutionModeID();
	    
		// Only a sync/async pair decides here. Any other pair of execution mode IDs, equal or not,
		// falls through to the order number.
		if (executionModeID1 == EventExecutionModes.SYNCHRONOUS.getEntryID() && executionModeID2 == EventExecutionModes.ASYNCHRONOUS.getEntryID()){
			return -1;
		} else if (executionModeID1 == EventExecutionModes.ASYNCHRONOUS.getEntryID() && executionModeID2 == EventExecutionModes.SYNCHRONOUS.getEntryID()){     
			return 1;	
		}
		
		//order
	    int order1 = soaEHDLV1.getOrderAsInt();
	    int order2 = soaEHDLV2.getOrderAsInt();
	    // Order is compared with < and > rather than by subtraction, so large or negative values
	    // cannot overflow the result.
	    if (order1 < order2){
	    	return -1;
	    } else if (order1 > order2){
	    	return 1;
	    } 
		
	    /* For publish we need class level order too, but don't think we need it this (reality view) way, 
	     * i.e. never need to use this comparator without first ordering the list on its first attribute.
	     */

		//If all else equal, then order by the event Subscriber Name, ignoring case
	    String subscriberName1 = soaEHDLV1.getEventSubscriberName();
	    String subscriberName2 = soaEHDLV2.getEventSubscriberName();
	    return subscriberName1.compareToIgnoreCase(subscriberName2);
	}
	
	/* For publish we need class level order too, but don't think we need it this (reality view) way, 
     * i.e. never need to use this comparator without first ordering the list on its first attribute.
     */
	@SuppressWarnings("unused")
    private int compareClassLevel(int objectTypeID1, int objectTypeID2) {
		    // Unused. Ranks object types by where their type value first appears in
		    // CLASS_LEVEL_ORDER.
		    int ordering = 0;
		    ADNode objectType1 = null;
		    ADNode objectType2 = null;
		    
		    try { 
		    	// A failed lookup leaves the node null, and the dereference below then throws
		    	// NullPointerException.
		    	objectType1 = ADictionary.getInstance().getNodeByID(objectTypeID1);
		    } catch (Exception ex){
		    	
		    }
		    
		    try {
		    	objectType2 = ADictionary.getInstance().getNodeByID(objectTypeID2);
		    } catch (Exception ex){
		    	
		    }
		    
		    String typeValue1 = String.valueOf(objectType1.getObjType());
		    String typeValue2 = String.valueOf(objectType2.getObjType());
		    
		    // indexOf matches substrings, so a type value of "1" or "6" matches inside "16" at
		    // index 0. A value that is not in the string gets -1 and sorts first.
		    int index1 = CLASS_LEVEL_ORDER.indexOf(typeValue1);
		    int index2 = CLASS_LEVEL_ORDER.indexOf(typeValue2);
		    
		    if (index1 < index2){
		    	ordering = -1;
		    } else if (index1 > index2){
		    	ordering = 1;
		    }

		    return ordering;
	}
}
