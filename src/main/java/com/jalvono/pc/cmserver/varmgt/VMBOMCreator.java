/*
 * Builds the items of an instance BOM by walking its tree from the root node and either creating
 * or attaching each node through a local item session. Callers get an object from getInstance, may
 * set the flexibility event manager, and then call createItemBOM. If that manager reports
 * subscribers for the event code, an event naming the root node is sent before any item is
 * touched. Each node is handled before its children, and the object returned for a node is passed
 * as the parent of its children.
 */
package com.jalvono.pc.cmserver.varmgt;

import com.jalvono.common.client.remote.ItemSessionLocal;
import com.jalvono.common.client.remote.ItemSessionLocalHome;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.VMUniqueId;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.pc.cmserver.base.ServerBeanLookup;
import com.jalvono.pc.cmserver.item.ItemSessionBean;
import com.jalvono.pc.cmserver.varmgt.types.VMFlexibilityEventInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMMOBItemInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMModelOptionBOMInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMWizardChangeEvent;
import com.jalvono.pc.cmserver.varmgt.types.VMWizardChangeEventInterface;
import com.jalvono.pc.cmserver.varmgt.util.VMCreationUtils;
import com.jalvono.pc.cmserver.varmgt.util.VMCreationUtilsInterface;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import javax.ejb.CreateException;

public final class VMBOMCreator {
	public static final transient ICMLogger LOG = CMLogFactory
	.getLogger(VMBOMCreator.class);

    /**
     * creation helper used when creating and attaching items
     */
    private VMCreationUtilsInterface theCreationUtils;

    /**
     * Instance super BOM
     */
    private VMModelOptionBOMInterface theInstanceBOM;

    /**
     * item session bean handed to the creation helper
     */
    private ItemSessionBean theItemSessionBean;
	
	/**
	 * the localizable event flag manager
	 */
	private VMFlexibilityEventInterface theFlexEventManager;
	
    /**
     * @return the flexEventManager
     */
    public VMFlexibilityEventInterface getFlexEventManager() {
        return theFlexEventManager;
    }

    /**
     * @param flexEventManager the flexEventManager to set
     */
    public void setFlexEventManager(VMFlexibilityEventInterface flexEventManager) {
        // Must be set before createItemBOM for the pre-creation event to be sent; leaving it null
        // skips the event entirely.
        this.theFlexEventManager = flexEventManager;
    }

    /**
	 * default constructor not allowed.
	 */
	private VMBOMCreator() {
	    
	}
	
    /**
     * Private constructor called by getInstance
     * 
     * @param anItemSessionBean
     * @param instanceBOM
     * @param tableParam
     */
    private VMBOMCreator(ItemSessionBean anItemSessionBean, VMModelOptionBOMInterface instanceBOM, LoadTableParam tableParam) {
    	theItemSessionBean = anItemSessionBean;
        theInstanceBOM = instanceBOM;
        // One creation helper is built per creator and reused for every node of the traversal.
        theCreationUtils = new VMCreationUtils(theItemSessionBean, tableParam);
    }
    
    /**
	 * Instance creator
	 * 
	 * @param anItemSessionBean
	 * @param instanceBOM
	 * @param tableParams
	 */
	public static VMBOMCreator getInstance(ItemSessionBean anItemSessionBean, VMModelOptionBOMInterface instanceBOM, LoadTableParam tableParams) {
		return new VMBOMCreator(anItemSessionBean, instanceBOM, tableParams);
	}
	
    public void createItemBOM() throws BatchException, CMAppException{
        // Checked only when assertions are enabled; otherwise a null BOM fails at the first
        // getRootNode call.
        assert(theInstanceBOM != null);
		
		// event sent to subscribers before the item structure is created
		if (theFlexEventManager != null && theFlexEventManager
				.areThereSubscribersForEvent(2000009580)){
            VMUniqueId id = theInstanceBOM.getRootNode().getUniqueId();

            // Create wrapper event
            VMWizardChangeEventInterface changeEvent = new VMWizardChangeEvent(id, 
                                                                               "",
                                                                               VMWizardChangeEventInterface.SelectionType.SELECTED);
            
            // A BatchException from the subscribers propagates out of createItemBOM, so no session
            // is created and no item is processed.
            theFlexEventManager.sendEvent(2000009580, changeEvent);
        }
		
		// One local item session is looked up and created per call and shared by the whole
		// recursive walk; a CreateException is rethrown wrapped in CMAppException.
		ItemSessionLocalHome itemSessionLocalHome = (ItemSessionLocalHome) ServerBeanLookup.getBeanLocalHome(AGILE_JNDI.JNDI_EJB_NAME_SB_LOCAL_ITEM);
		ItemSessionLocal itemSessionLocalObj = null;
			try {
				itemSessionLocalObj = itemSessionLocalHome.create();
			} catch (CreateException c) {
				throw new CMAppException(c);
			}
			
        // The root has no parent object, so null is passed as its parent.
        createItemStructure(itemSessionLocalObj, theInstanceBOM.getRootNode(), null);
    }
    
    private void createItemStructure(ItemSessionLocal itemSessionLocalObj, VMMOBItemInterface currentBOMNode, CMObjectBase parentObjBase) throws BatchException, CMAppException {
    	CMObjectBase currentObjBase = null;
    	// New nodes get a fresh item created and attached, existing ones are only attached; either
    	// result becomes the parent for the children.
    	if (currentBOMNode.isNew()) {
    		currentObjBase = itemSessionLocalObj.createMobItemAndAttach(theCreationUtils, currentBOMNode, parentObjBase);
    	} else {
    		currentObjBase = itemSessionLocalObj.attachMobItem(theCreationUtils, currentBOMNode, parentObjBase);
    	}

    	// Pre-order depth-first walk: for root R with children A and B, the order is R (parent
    	// null), A (parent R's object), B (parent R's object). An exception at any node stops the
    	// walk, and nodes already handled stay processed.
    	for (VMMOBItemInterface childNode : currentBOMNode.getChildren()) {
    		createItemStructure(itemSessionLocalObj, childNode, currentObjBase);
    	}
    }

}
