package com.jalvono.pc.cmserver.varmgt;

import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VMUniqueId;
import com.jalvono.pc.cmserver.varmgt.checks.VMCheckConsistency;
import com.jalvono.pc.cmserver.varmgt.checks.VMCheckMinMaxAction;
import com.jalvono.pc.cmserver.varmgt.checks.VMCheckMinMaxMOB;
import com.jalvono.pc.cmserver.varmgt.checks.VMCheckOptionClass;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphOption;
import com.jalvono.pc.cmserver.varmgt.types.VMErrorInfo;
import com.jalvono.pc.cmserver.varmgt.types.VMFlexibilityEventInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMMOBItemInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMModelOptionBOMInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMValidationQueue;
import com.jalvono.pc.cmserver.varmgt.types.VMValidationQueueInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMWizardChangeEvent;
import com.jalvono.pc.cmserver.varmgt.types.VMWizardChangeEventInterface;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The Validator process works as such:
 * - Graph processing validation effects (VMCheckMinMaxAction)
 * - Consistency check & removal arranges for inconsistent graph options 
 * to be removed from graph (VMCheckConsistency)
 * - Full Graph Validation throws if there are any invalid graph elements 
 *   (with VMCheckMinMaxAction and VMCheckOptionClass)
 * - MOB Check Diagnostics throws if there are any invalid MOB elements 
 *   (with VMCheckMinMaxMOB, VMCheckMinMaxAction and VMCheckOptionClass)
 * If flexibility event subscribers exist for a mode, the event is sent instead.
 * 
 */
public final class VMBOMValidator{
	
	/**
	 * the logger
	 */
	private static final transient ICMLogger LOG = CMLogFactory
	.getLogger(VMBOMValidator.class);
	/**
	 * source BOM
	 */
	private VMModelOptionBOMInterface theSuperBOM;

	/**
	 * Configuration Graph Manager
	 */
	private VMConfigGraphInterface theConfigGraph;
	
	/**
	 * local, user Locale object
	 */
	private Locale userLocale;

	/**
	 * Graph consistency check queue
	 */
	private VMValidationQueueInterface theGraphConsistencyCheckQueue;

	/**
	 * Graph final validation queue
	 */
	private VMValidationQueueInterface theGraphFinalValidationQueue;

	/**
	 * MOB final validation queue
	 */
	private VMValidationQueueInterface theMOBFinalValidationQueue;

	/**
	 * Valid MOB relationships queue
	 */
	private VMValidationQueueInterface theValidMOBQueue;

	/**
	 * process events effects queue
	 */
	private VMValidationQueueInterface theGraphProcessQueue;
	
    /**
     * the localizable event flag manager
     */
    private VMFlexibilityEventInterface theFlexEventManager;
    
    /**
     * the mode selected for validation
     */
    private enum ValidationMode {
        MOBCheck,
        GraphCheck,
        FullValidation
    }
    
    /**
     * validation flags
     */
    private Map<ValidationMode, Boolean> theValidationModeMap;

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
		
		// The mode flags are computed once per setter call; subscribers added later are not seen
		// until the setter is called again.
		initEventSubscriberFlagPanel();
	}
	
	/**
	 * default constructor not allowed.
	 */
	private VMBOMValidator() {
	}
	
	/**
	 * private constructor, hides generation implementation.  
	 * Loads the validation check queues.
	 * 
	 */
	private VMBOMValidator(VMModelOptionBOMInterface superBOM, 
	                       VMConfigGraphInterface configGraph,
	                       Locale locale) {
		theSuperBOM = superBOM;
		theConfigGraph = configGraph;
		this.userLocale = locale;
		
		// Stays empty until a flex manager is set, so every mode falls back to the local check
		// queues.
		theValidationModeMap = new HashMap<ValidationMode, Boolean>();
		
		loadCheckRules();
	}
	
	/**
	 * Initializes the validation mode flags, telling for each mode whether its
	 * event has subscribers.
	 */
	private void initEventSubscriberFlagPanel() {
		if (theFlexEventManager != null) {
			theValidationModeMap.clear();

			// load validation modes and events.
			theValidationModeMap.put(ValidationMode.FullValidation, theFlexEventManager.areThereSubscribersForEvent(2000009577));
			theValidationModeMap.put(ValidationMode.GraphCheck, theFlexEventManager.areThereSubscribersForEvent(2000009576));
			theValidationModeMap.put(ValidationMode.MOBCheck, theFlexEventManager.areThereSubscribersForEvent(2000009575));
        } else {
			LOG.debug("Flexibility manager is zero, cannot init flex system");
		}
	}
	
	/**
	 * Load the diverse check rules which are part of the validation processing queues.
	 */
	private void loadCheckRules(){
		
		// Graph process queue
		theGraphProcessQueue = new VMValidationQueue(true);
		theGraphProcessQueue.addCheck(new VMCheckMinMaxAction(theSuperBOM, theConfigGraph, userLocale));
		
		// Check graph consistency
		theGraphConsistencyCheckQueue = new VMValidationQueue(true);
		theGraphConsistencyCheckQueue.addCheck(new VMCheckConsistency(theSuperBOM, theConfigGraph, userLocale));
		
	    // Final Validation Methods Queue
		theGraphFinalValidationQueue = new VMValidationQueue(true);
	    theGraphFinalValidationQueue.addCheck(new VMCheckMinMaxAction(theSuperBOM, theConfigGraph, userLocale));
	    theGraphFinalValidationQueue.addCheck(new VMCheckOptionClass(theSuperBOM, theConfigGraph, userLocale));

	    // Intermediate Validation Methods Queue
    	theMOBFinalValidationQueue = new VMValidationQueue(true);
    	theMOBFinalValidationQueue.addCheck(new VMCheckOptionClass(theSuperBOM, theConfigGraph, userLocale));

    	// Valid MOB Checks Queue
    	theValidMOBQueue = new VMValidationQueue(true);
    	// No graph is passed to the MOB min/max check
    	theValidMOBQueue.addCheck(new VMCheckMinMaxMOB(theSuperBOM, null, userLocale));
    	theValidMOBQueue.addCheck(new VMCheckMinMaxAction(theSuperBOM, theConfigGraph, userLocale));
    	// No graph is passed to the option class check
    	theValidMOBQueue.addCheck(new VMCheckOptionClass(theSuperBOM, null, userLocale));
	}
	
	/**
	 * Main Instance Creator
	 * 
	 * @param superBOM 
	 * @param configGraph
	 */
	public static VMBOMValidator getInstance(VMModelOptionBOMInterface superBOM, 
	                                         VMConfigGraphInterface configGraph,
	                                         Locale locale){
		return new VMBOMValidator(superBOM, configGraph, locale);
	}

	/**
     * runs the graph process checks for the given user interface modification.
     * 
     * @param event
     * @return an empty list
     */
    public List<VMWizardChangeEventInterface> processEvent(VMWizardChangeEventInterface event) throws BatchException {
    	// Always returns an empty list; any graph changes happen only through the checks' side
    	// effects.
    	List<VMWizardChangeEventInterface> alteredConfigGraphItems = new ArrayList<VMWizardChangeEventInterface>();
    	
    	theGraphProcessQueue.check(event);
    	return alteredConfigGraphItems;
    }
    
    /**
     * Graph Consistency Check and removal
     *  
     * @throws BatchException 
     */
    public void checkGraphConsistency() throws BatchException{
        
        // With subscribers the event replaces the local consistency traversal, so no options are
        // removed from the graph locally.
        if(areEventsEnabledForMode(ValidationMode.GraphCheck)) {
            VMMOBItemInterface topModel = theSuperBOM.getRootNode();
            VMWizardChangeEventInterface event = new VMWizardChangeEvent(topModel.getUniqueId(),
        	                                                             topModel.getQuantity(),
        	                                                             VMWizardChangeEventInterface.SelectionType.SELECTED);
            
            // an exception from the event subscribers is rethrown
            try {
                this.sendEvent(ValidationMode.GraphCheck, event);         
            } catch (BatchException be) {
                if (event.getTraversalStatus() == VMWizardChangeEventInterface.TraversalStatus.ABORT_DELETE_GRAPHITEM) {
                    
                }
                throw be;
            }
        } else {
            this.traverseCheckGraph(theGraphConsistencyCheckQueue);
        }
        
    }
    
    /**
     * MOB Consistency Check Diagnostics
     * 
     * @throws BatchException
     */
    public void checkMOBConsistency() throws BatchException{
        
        // Errors are gathered here only on the event path; the local traversal throws its own
        // aggregated exception.
        BatchException validationError = new BatchException();

        if(areEventsEnabledForMode(ValidationMode.MOBCheck)) {
            VMMOBItemInterface topModel = theSuperBOM.getRootNode();
            VMWizardChangeEventInterface event = new VMWizardChangeEvent(topModel.getUniqueId(),
        	                                                             topModel.getQuantity(),
        	                                                             VMWizardChangeEventInterface.SelectionType.SELECTED);
            
            try {
                this.sendEvent(ValidationMode.MOBCheck, event);         
            } catch (BatchException be) {
                // Subscriber errors are kept rather than rethrown immediately, and are thrown
                // together at the end.
                validationError.addAll(be);
                if (event.getTraversalStatus() == VMWizardChangeEventInterface.TraversalStatus.ABORT_DELETE_GRAPHITEM) {
                  
                }
            }
        } else {
            this.traverseCheckMOBTree(theValidMOBQueue);
        }
        
        if(validationError.getExceptions().length > 0){
            throw validationError;
        }
    }

    /**
     * Graph Final Validation
     * 
     * @throws BatchException
     */
    public void validate() throws BatchException {
        if(areEventsEnabledForMode(ValidationMode.FullValidation)) {
            VMMOBItemInterface topModel = theSuperBOM.getRootNode();
            VMWizardChangeEventInterface event = new VMWizardChangeEvent(topModel.getUniqueId(),
        	                                                              topModel.getQuantity(),
        	                                                              VMWizardChangeEventInterface.SelectionType.SELECTED);
            this.sendEvent(ValidationMode.FullValidation, event);         
        } else {
            this.traverseCheckGraph(theGraphFinalValidationQueue);
        }
    }

    
    /**
	 * Traverses the configuration graph and checks configuration rules based on 
	 * the given validation check queue.
	 * It supports full validation and consistency check.
     * 
	 * @param checkQueue the queue with the configuration checks.
	 * 
	 * @throws BatchException
	 */
	private void traverseCheckGraph(VMValidationQueueInterface checkQueue) throws BatchException{
		VMConfigGraphOption option;
        
        // Removals are collected and applied after the loop, because removing options while
        // iterating the graph's key set could break that iteration.
        List<VMConfigGraphOption> optionsToRemove = new ArrayList<VMConfigGraphOption>();
        
        BatchException validationError = new BatchException();
        
        // Every option is checked even after failures, so a single BatchException reports all of
        // them at once.
        for (VMUniqueId currentUniqueId : theConfigGraph.getOptions().keySet()) {
            option = theConfigGraph.getOption(currentUniqueId);
            VMWizardChangeEventInterface event = new VMWizardChangeEvent(currentUniqueId, option.getQuantity(), VMWizardChangeEventInterface.SelectionType.SELECTED);

            try {
                checkQueue.check(event);
            } catch (BatchException be) {
                validationError.addAll(be);
                // Only options whose check aborted with ABORT_DELETE_GRAPHITEM are removed. They
                // are removed even though the error is still thrown afterwards.
                if (event.getTraversalStatus() == VMWizardChangeEventInterface.TraversalStatus.ABORT_DELETE_GRAPHITEM) {
                    optionsToRemove.add(option);
                }
            }
        }
        
        for (VMConfigGraphOption optionToRemove : optionsToRemove) {
            theConfigGraph.removeOption(optionToRemove.getUniqueId());
        }
        
        if(validationError.getExceptions().length > 0){
            throw validationError;
        }

	}

    /**
     * @param mode Validation Mode
     * @return true if the events for the required validation mode have subscribers.
     */
    private boolean areEventsEnabledForMode(ValidationMode mode) {
        // Modes missing from the map, such as before a flex manager is set, count as disabled.
        Boolean flag = theValidationModeMap.get(mode);
        boolean retValue = false;
        
        if (flag != null) {
            retValue = flag;
        }
        
        return retValue;
    }

	/**
	 * Traverses the model object tree and checks configuration rules based on 
	 * the given validation check queue.
	 * It supports MOB Check diagnostics.
     * 
	 * @param checkQueue the queue with the configuration checks.
	 * 
	 * @throws BatchException
	 */
	private void traverseCheckMOBTree(VMValidationQueueInterface checkQueue) throws BatchException{
        traverseCheckMOBTreeRecursively(theSuperBOM.getRootNode(), checkQueue);
    }
    
	/**
	 * recursive tree traverser for validation /diagnostics
	 * 
	 * @param currentNode
	 * @param checkQueue
	 * 
	 * @throws BatchException
	 */
	private void traverseCheckMOBTreeRecursively(VMMOBItemInterface currentNode, VMValidationQueueInterface checkQueue) throws BatchException{
		if (currentNode != null) {
			BatchException validationError = new BatchException();

			VMWizardChangeEventInterface event = new VMWizardChangeEvent(currentNode.getUniqueId(),
            		currentNode.getQuantity(), VMWizardChangeEventInterface.SelectionType.SELECTED);
			try {
				checkQueue.check(event);
			} catch (BatchException be) {
				validationError.addAll(be);
			}

			if (event.getTraversalStatus() == VMWizardChangeEventInterface.TraversalStatus.CONTINUE) {
				for (VMMOBItemInterface childItem : currentNode.getChildren()) {
					try {
						traverseCheckMOBTreeRecursively(childItem, checkQueue);
					} catch (BatchException be) {
						validationError.addAll(be);
					}
				}
			}

			if (validationError.iterator().hasNext()) {
				throw validationError;
			}
		}
	}

	/**
	 * enriches an exception thrown by a Validation check, to be transmitted
	 * to the front-end.
	 * Will process the error by creating an information clause, populating it with the corresponding
	 * item number, unique ID and row ID, extracted from the concerned item.
	 * This clause is then attached to the exception.
	 * 
	 * @param uniqueId unique ID of the item examined during the validation while the 
	 * 			exception was triggered.
	 * @param ce the cm application exception thrown, for enriching.
	 * 
	 * @return the enriched error exception.
	 */
	protected CMAppException processError(VMUniqueId uniqueId, CMAppException ce) {
		VMMOBItemInterface item = theSuperBOM.findItemByUniqueId(uniqueId);
		
		VMErrorInfo info = new VMErrorInfo();
		if(item != null) {
		    info.setRowID(item.getRowId());
		    info.setObjNumber(item.getBOMLineItem().getItemNumber());
		    info.setUniqueId(uniqueId);
		}
		ce.setInfo(info);
		
		return ce;
	}
	
	
    /**
     * @param mode validation mode selecting the event code
     * @param event
     */
    private void sendEvent(ValidationMode mode, VMWizardChangeEventInterface event) throws BatchException {
		// Returns silently without a manager, which means the caller neither validates nor sends
		// anything.
		if (theFlexEventManager == null)
			return;
		
        switch (mode) {
        case MOBCheck:
        	theFlexEventManager
                .sendEvent(2000009575, event);
            break;
        	
        case GraphCheck:
        	theFlexEventManager
                .sendEvent(2000009576, event);
            break;
            
        case FullValidation:
        	theFlexEventManager
                .sendEvent(2000009577, event);
            break;

        default:
            break;
        }
    }	
}
