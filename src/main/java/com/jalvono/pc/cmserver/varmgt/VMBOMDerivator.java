package com.jalvono.pc.cmserver.varmgt;

import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.ISuperBOMLineItem;
import com.jalvono.common.client.value.VMUniqueId;
import com.jalvono.pc.cmserver.varmgt.types.QuantityValue;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphOption;
import com.jalvono.pc.cmserver.varmgt.types.VMFlexibilityEventInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMMOBItem;
import com.jalvono.pc.cmserver.varmgt.types.VMMOBItemInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMModelOptionBOMInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMSimpleBOMItem;
import com.jalvono.pc.cmserver.varmgt.types.VMWizardChangeEvent;
import com.jalvono.pc.cmserver.varmgt.types.VMWizardChangeEventInterface;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Derives an instance BOM from the Model-Option Structure, using values 
 * stored in the configuration graph.
 * 
 */
public final class VMBOMDerivator {
	
	public static final transient ICMLogger LOG = CMLogFactory
			.getLogger(VMBOMDerivator.class);
	
	/**
	 * handle to the source BOM
	 */
	private VMModelOptionBOMInterface theSuperBOM;
	
	/**
	 * handle to the configuration graph 
	 */
	private VMConfigGraphInterface theConfigGraph;

	/**
	 * handle to the node used as the root of the current traversal
	 */
	private VMMOBItemInterface theInstanceBOMRootNode;
	
    /**
     * the localizable event flag manager
     */
    private VMFlexibilityEventInterface theFlexEventManager;

    /**
     * handle to the derived instance bom
     */
    private VMModelOptionBOMInterface theInstanceBOM;
    
    /**
     * locale used for the derivation, typically the user locale
     */
    private Locale theLocale;
    
    /**
     * default constructor not allowed.
     */
	private VMBOMDerivator(){}
	
	/**
	 * private constructor used to hide creation method and use the static method getInstance
	 * initializes the BOM manager and the configuration graph manager.
	 * 
	 * @param superBOM source BOM 
	 * @param configGraph configuration graph manager
	 */
	private VMBOMDerivator(VMModelOptionBOMInterface superBOM, 
                           VMModelOptionBOMInterface instanceBOM, 
                           VMConfigGraphInterface configGraph,
                           Locale locale){
		theSuperBOM = superBOM;
        theInstanceBOM = instanceBOM;
		theConfigGraph = configGraph;
		theLocale = locale;
	}

	/**
	 * @return the subscriberQuery
	 */
	public VMFlexibilityEventInterface getSubscriberQuery() {
		return theFlexEventManager;
	}

	/**
	 * @param subscriberQuery the subscriberQuery to set
	 */
	public void setSubscriberQuery(VMFlexibilityEventInterface subscriberQuery) {
		this.theFlexEventManager = subscriberQuery;
	}
	
	/**
	 * instance creator method.
	 * 
	 * @param superBOM source BOM
	 * @param configGraph configuration graph manager
	 */
	public static VMBOMDerivator getInstance(VMModelOptionBOMInterface superBOM, 
                                             VMModelOptionBOMInterface instanceBOM, 
                                             VMConfigGraphInterface configGraph,
                                             Locale locale){
		return new VMBOMDerivator(superBOM, instanceBOM, configGraph, locale);
	}

	
	/**
	 * main derivation method.
	 * 
	 * The derivation traverses the source BOM structure and, for each item, takes the graph's 
	 * quantity for the item's UID. Items missing from the graph are skipped if optional, 
	 * otherwise their default quantity is used; the item is then copied to 
	 * the derivation's result BOM structure. 
	 * Quantities are multiplied by the quantities of the parent option class nodes, 
	 * taken from the graph where present.
	 * 
	 * relaying the BatchException thrown when sending the derivation event
	 */
	public void derive() throws BatchException {
		// When subscribers exist, the derivation event is sent first and derivation still runs
		// afterwards, so both paths build the same instance BOM.
		if (executeDerivationByEvent()) {
            VMUniqueId id = theSuperBOM.getRootNode().getUniqueId();

            // Create wrapper event
            VMWizardChangeEventInterface changeEvent = new VMWizardChangeEvent(id, 
                                                                               "",
                                                                               VMWizardChangeEventInterface.SelectionType.SELECTED);
            
            // A BatchException from the subscribers propagates out, and in that case no derivation
            // takes place.
            theFlexEventManager.sendEvent(2000009579, changeEvent);

			theInstanceBOMRootNode = theInstanceBOM.getRootNode();
			// The instance root's description is passed down unchanged so every derived model node
			// can append it to its own description.
			deriveRecursively(theInstanceBOMRootNode.getBOMLineItem().getDescription(), theSuperBOM.getRootNode(), theInstanceBOMRootNode);
		} else {
			theInstanceBOMRootNode = theInstanceBOM.getRootNode();

			deriveRecursively(theInstanceBOMRootNode.getBOMLineItem().getDescription(), theSuperBOM.getRootNode(), theInstanceBOMRootNode);
		}
	}
	
	/**
	 * @return Returns true if flexibility events are set for the derivation event.
	 */
	private boolean executeDerivationByEvent() {
		boolean flag = false;
		
		if (theFlexEventManager != null) {
			flag = theFlexEventManager.areThereSubscribersForEvent(2000009579);
		}
		
		return flag;
	}

	/**
	 * recursive implementation of derivation method
	 * 
	 * @param topDescription description of the instance BOM root node
	 * @param currentMOBNode current Source MOB node
	 * @param instanceBOMNode current Instance MOB node
	 */
    private void deriveRecursively(String topDescription, VMMOBItemInterface currentMOBNode, VMMOBItemInterface instanceBOMNode) {
		VMConfigGraphOption configGraphOption = null;
		String currentQuantity = null;
		
		configGraphOption = theConfigGraph.getOption(currentMOBNode.getUniqueId());

		String srcQuantity = "";
		// take the quantity from the graph if present; optional items missing from the graph are skipped,
		// others use the default quantity.
		if (configGraphOption == null) {
			if (currentMOBNode.isOptional()) {
				// Returning here also skips every child of the optional node.
				return;
			} else {
			    srcQuantity = currentMOBNode.getQuantity();
			}
		} else {
			srcQuantity = configGraphOption.getQuantity();		
		}
		
		// handle quantity calculation
		currentQuantity = calculateQuantity(currentMOBNode, srcQuantity);
		QuantityValue quantityValue = new QuantityValue(currentQuantity);

		// handle part - add directly to the BOM under construction, children are not processed ----------------------------
		if (currentMOBNode.getType() == ISuperBOMLineItem.A9Type.TYPE_STANDARDPART) {
		    VMMOBItemInterface newNode = new VMMOBItem(new VMSimpleBOMItem(currentMOBNode.getBOMLineItem()));
		    newNode.getBOMLineItem().setQuantity(quantityValue.toString());
		    instanceBOMNode.add(newNode);
		    return;
		} 
		// handle model - similar processing ----------------------------------
		else if(currentMOBNode.getType() == ISuperBOMLineItem.A9Type.TYPE_MODEL && currentMOBNode.getParent() != null) {
			// create a new node with changed class and subclass
			String topModelDescription = topDescription;

			topModelDescription = (topModelDescription == null)? "": topModelDescription;
			String curMOBNodeDescription = currentMOBNode.getBOMLineItem().getDescription();
			curMOBNodeDescription = (curMOBNodeDescription == null) ? "": curMOBNodeDescription; 

			String newDescription = "";
			// Example: the descriptions "Engine" and "Car X" become "Engine - Car X", while an
			// empty model description yields just "Car X".
			if("".equals(curMOBNodeDescription)) {
			        newDescription = topModelDescription;
			} else {
                newDescription = curMOBNodeDescription + " - " + topModelDescription;
            }

			VMMOBItemInterface newNode = new VMMOBItem(new VMSimpleBOMItem(currentMOBNode.getBOMLineItem(), newDescription));
			// Marked new so that VMBOMCreator creates the item instead of only attaching it.
			newNode.setNew(true);
	        newNode.getBOMLineItem().setQuantity(quantityValue.toString());
	        // The row id keeps a link from the new node back to its source MOB node.
	        newNode.getBOMLineItem().setRowId(currentMOBNode.getId());
	        newNode.getBOMLineItem().setClassId(10000);
	        newNode.getBOMLineItem().setSubclassID(10141);
	        
	        instanceBOMNode.add(newNode);
	        
	        // creation continues with the new, changed child
			instanceBOMNode = newNode;
		}
		
		// recurse handling children nodes...
		for(VMMOBItemInterface currentChildItem: currentMOBNode.getChildren()) {
			deriveRecursively(topDescription, currentChildItem, instanceBOMNode);
		}
	}

	/**
	 * Quantity handling, part of derivation algorithm.
	 * The method goes up the sourceBOM tree while the parents are option classes, 
	 * multiplying graph quantities or item default quantities. 
	 * 
	 * @param currentMOBNode current node for quantity calculation 
	 * @param quantity starting quantity value to begin calculation, typically a custom value taken from the graph.
	 * @return String representation of calculated quantity.
	 */
	private String calculateQuantity(VMMOBItemInterface currentMOBNode, String quantity) {
		// init variable
		String currentQuantity = quantity;

		assert(currentMOBNode != null);
		BigDecimal quantityValue = BigDecimal.ONE;
		String resultValue = quantity;
		
		boolean quantityNotANumberFlag = false;
		boolean endHere = false;
		
        VMMOBItemInterface node = currentMOBNode;

        // The first pass parses the given quantity; later passes parse the quantity of the
        // ancestor reached by the previous pass.
        do {
        
            // handle multiplication -----------------------------------------------------
            QuantityValue quantityFormatValue = new QuantityValue(currentQuantity, theLocale);
            Number quantityFormatValueNumber = quantityFormatValue.getValue();
            
            if(quantityFormatValue.isNumeric() && quantityFormatValueNumber != null) {
                if(quantityFormatValueNumber instanceof BigDecimal) {
                    quantityValue = quantityValue.multiply((BigDecimal)quantityFormatValueNumber);
                } else if(quantityFormatValueNumber instanceof Integer) {
                    quantityValue = quantityValue.multiply(new BigDecimal(((Integer)quantityFormatValueNumber).intValue()));
                } else {
                    // Other Number types go through double, so decimal inputs of those types may
                    // carry binary rounding into the product.
                    quantityValue = quantityValue.multiply(new BigDecimal(quantityFormatValueNumber.doubleValue()));
                }
                
                node = node.getParent();
                if(node == null || !node.isOptionClass())
                	endHere = true;
                else{
					// A graph quantity for the option class overrides its default quantity.
					VMConfigGraphOption graphOption = theConfigGraph.getOption(node.getUniqueId());
                    if (graphOption == null)
                    	currentQuantity = node.getQuantity();
                    else
                    	currentQuantity = graphOption.getQuantity();
                }
            } else {
                // if the quantity is not an interpretable value, stop
                quantityNotANumberFlag = true;
            }
        } while(!endHere && !quantityNotANumberFlag);
        
		// handle final quantity value
		
		if(quantityNotANumberFlag) {
			// a non-numeric quantity is taken as is
			resultValue = currentQuantity.toString();
    	} else {
    		resultValue = QuantityValue.getStringFromBigDecimal(quantityValue);
    	}

		return resultValue;
	}
}
