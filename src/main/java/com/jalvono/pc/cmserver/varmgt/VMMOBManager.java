/*
 * Builds a model-option BOM from the fully expanded structure tree of a model item, or reuses one
 * cached per session, and coordinates the helpers that validate it, propagate selections and
 * derive an instance BOM against a configuration graph. Each constructor stores the keys and
 * parameters, explodes the structure, then creates the flex event manager, which is rebuilt
 * whenever a different configuration graph is set. The validator, propagator, derivator, creator
 * and display selector are each created on first use and receive the flex event manager current at
 * that moment. Deriving and creating a BOM need a configuration graph and an instance item first;
 * the instance BOM built from that item is then shared by derivator, creator and flex event
 * manager.
 */
package com.jalvono.pc.cmserver.varmgt;

import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.sandbox.IBaseTreeNode;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.BomLoadTableParam;
import com.jalvono.common.client.value.ISuperBOMLineItem;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.ipa.pc.CMItem;
import com.jalvono.pc.cmserver.item.ItemSessionBean;
import com.jalvono.pc.cmserver.varmgt.types.IVMDisplaySelector;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphOption;
import com.jalvono.pc.cmserver.varmgt.types.VMDisplaySelector;
import com.jalvono.pc.cmserver.varmgt.types.VMFlexEventManager;
import com.jalvono.pc.cmserver.varmgt.types.VMFlexibilityEventInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMMOBItem;
import com.jalvono.pc.cmserver.varmgt.types.VMMOBItemInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMModelOptionBOMInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMSimpleBOMItem;
import com.jalvono.pc.cmserver.varmgt.types.VMWizardChangeEventInterface;
import com.jalvono.pc.cmserver.varmgt.util.VMBOMTransformer;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;
import com.jalvono.util.exception.ErrorInfo;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.rmi.RemoteException;
import java.util.List;

/**
 * This class is the main controller of the model to option bom generation.
 * It provides all the functionality to generate and manage a model-option-bom.
 */

public class VMMOBManager implements VMMOBManagerInterface {

	private static final transient ICMLogger LOG = CMLogFactory.getLogger(VMMOBManager.class);
	
	/**
	 * theInstanceKey, when non-null, replaces theModelKey as the key given to the flex event
	 * manager; only theModelKey is used for the structure explosion.
	 */
	private CMObjectKey theModelKey;
	private CMObjectKey theInstanceKey;
	
	/**
	 * Supplies the header row of the instance BOM; it must be set before the derivator or creator
	 * is first requested, or they throw IllegalStateException.
	 */
	private CMItem theInstanceBOMItem;
	
	// The complete Model Option BOM
	private VMModelOptionBOMInterface theSuperBOM;
	
	// The current instance BOM
	private VMModelOptionBOMInterface theInstanceBOM;
			
	// The configuration graph 
	private VMConfigGraphInterface theConfigGraph;

	/**
	 * Each helper field is filled lazily by its getter and then reused; only theBomValidator is
	 * ever reset to null, in validateConsistency.
	 */
	private VMBOMValidator theBomValidator;
	private VMBOMDerivator theBOMDerivator;
	private VMAdvancedPropagator thePropagator;
	/**
	 * Used as the explosion parameters when it is a BomLoadTableParam, and always handed to the
	 * BOM creator, possibly null.
	 */
	private LoadTableParam theTableParams;

	private ItemSessionBean theItemSessionBean;

	private VMBOMCreator theBOMCreator;

	private IVMDisplaySelector theDisplaySelector;
	
	/**
	 * When true, the super BOM is looked up in and stored to VMCacheManager under the client
	 * session ID, so managers in one session can share one explosion.
	 */
	private boolean theUseCache = true;
	
	/**
	 * Recreated by initFlexEventManager; helpers already created keep the instance they were given
	 * when first built.
	 */
	private VMFlexibilityEventInterface theFlexEventManager;
	
	public VMMOBManager( ItemSessionBean anItemSessionBean, CMObjectKey key, LoadTableParam aTableParams, boolean useCache) throws CMAppException, BatchException {
		this(anItemSessionBean, key, null, aTableParams, useCache);
	}
	
	/**
	 * init must run before initFlexEventManager so the event manager receives the exploded super
	 * BOM; graph and instance BOM are still null here.
	 */
	public VMMOBManager( ItemSessionBean anItemSessionBean, CMObjectKey key, CMObjectKey anInstanceKey, LoadTableParam aTableParams, boolean useCache) throws CMAppException, BatchException {
		theItemSessionBean = anItemSessionBean;
		theModelKey = key;
		theInstanceKey = anInstanceKey;
		theTableParams = aTableParams;
		theUseCache = useCache;
		init();
		initFlexEventManager();
	}


	public VMMOBManager( ItemSessionBean anItemSessionBean, CMObjectKey key, LoadTableParam aTableParams) throws CMAppException, BatchException {
		this(anItemSessionBean, key, aTableParams, true);
	}
	
	public VMMOBManager( ItemSessionBean anItemSessionBean, CMObjectKey key, CMObjectKey anInstanceKey, LoadTableParam aTableParams) throws CMAppException, BatchException {
		this(anItemSessionBean, key, anInstanceKey, aTableParams, true);
	}
		

	/**
	 * The structure is exploded first so the graph can be linked to the resulting super BOM before
	 * it is stored; aConfigurationGraph must be non-null, and theUseCache keeps its field default
	 * of true.
	 */
	public VMMOBManager( ItemSessionBean anItemSessionBean, CMObjectKey key, CMObjectKey anInstanceKey, CMItem instanceBOMItem,  VMConfigGraphInterface aConfigurationGraph, LoadTableParam aTableParams) throws CMAppException, BatchException {
		theItemSessionBean = anItemSessionBean;
		theModelKey = key;
		theInstanceKey = anInstanceKey;
		theTableParams = aTableParams;
		init();
		aConfigurationGraph.setModelOptionBOM(getModelOptionBOM());
		setConfigurationGraph(aConfigurationGraph, false);
		setInstanceItem(instanceBOMItem);
		initFlexEventManager();
	}
	
	public VMMOBManager( ItemSessionBean anItemSessionBean, CMObjectKey key, CMObjectKey anInstanceKey, CMItem instanceBOMItem, VMConfigGraphInterface aConfigurationGraph ) throws CMAppException, BatchException {
		// Null table parameters make the explosion build a fresh BomLoadTableParam.
		this(anItemSessionBean, key, anInstanceKey, instanceBOMItem, aConfigurationGraph, null);
	}
	
	private void init() 
	throws CMAppException, BatchException {
		structureExplosion();
	}
	
	/**
	 * Returns at once if an instance BOM exists, so the derivator and creator share the one built
	 * on the first of their calls; without an instance item it throws a CMAppException with no
	 * message.
	 */
	private void createInstanceBOMStructure() throws CMAppException {
	    if(theInstanceBOM != null) {
            return;
        }
		if(theInstanceBOMItem != null) {
			int classId = theInstanceBOMItem.getClassID();
			int subClassId = theInstanceBOMItem.getSubClassID();
			int objId = theInstanceBOMItem.getObjectID();
			String description = "";
            String number = "";
            // If the client call fails, description and number keep the values assigned just above
            // and the BOM is still built.
            try {
                description = theInstanceBOMItem.getDescription();
                number = theInstanceBOMItem.getName();
            }
            catch (CMClientException ignored) {
            }
			// The root line copies object, class and subclass IDs, description and name from the
			// instance item, giving a one-node instance BOM for the derivator to fill.
			ISuperBOMLineItem bomLineItem = new VMSimpleBOMItem(description);
			bomLineItem.setObjectID(objId);
			bomLineItem.setClassId(classId);
			bomLineItem.setSubclassID(subClassId);
            bomLineItem.setItemNumber(number);
			theInstanceBOM = new VMModelOptionBOM(new VMMOBItem(bomLineItem));
			// Forwards the new BOM to the flex event manager, which was created while the instance
			// BOM was still null.
			setInstanceBOM(theInstanceBOM);
		} else {
			throw new CMAppException();
		}
	}
	
    
    /**
     * On a cache hit nothing is exploded; on a miss every level of the model is expanded, the root
     * line is replaced, the tree is transformed into a model-option BOM and, with caching on,
     * stored for the session.
     */
    private void structureExplosion() throws CMAppException, BatchException {
        theSuperBOM = theUseCache ? VMCacheManager.getInstance().getSuperBOM(theItemSessionBean.getClientContext().getSessionID()) : null;
        if (theSuperBOM != null) {
            return;
        }
        BomLoadTableParam bomParam;
        // A BomLoadTableParam passed in by the caller is reused, so setting the level below also
        // changes the caller's object.
        if (theTableParams instanceof BomLoadTableParam) {
            bomParam = (BomLoadTableParam) theTableParams;
        }
        else {
            bomParam = new BomLoadTableParam();
        }
        bomParam.setLevel(-1);
        IBaseTreeNode superBOMNode = null;
        try {
            IBaseTree structureExplosion = theItemSessionBean.getExpandedTree(-12345L, theItemSessionBean.findObjectByKey(-12345L, theModelKey, true), 3, new CMWarning(), bomParam,
                    -1);
            superBOMNode = structureExplosion.getRootNode();
            // The tree root gets a synthetic line: row ID -1, the model's object ID, the model
            // type and quantity "1".
            ISuperBOMLineItem topLevelItem = new VMSimpleBOMItem("Top-Model");
            topLevelItem.setRowId(-1);
            topLevelItem.setObjectID(theModelKey.getObjID());
            topLevelItem.setType(ISuperBOMLineItem.A9Type.TYPE_MODEL);
            topLevelItem.setQuantity("1");
            superBOMNode.setData(topLevelItem);
        }
        catch (RemoteException e) {
            e.printStackTrace();
            throw new CMAppException();
        }
        catch (CMAppException e) {
            e.printStackTrace();
            throw e;
        }
        theSuperBOM = VMBOMTransformer.transformTreeStructure(superBOMNode);
        if (theUseCache) {
            VMCacheManager.getInstance().setSuperBOM(theItemSessionBean.getClientContext().getSessionID(), theSuperBOM, false);
        }
        
    }
    
	
	/**
	 * Built with the graph and flex event manager current at first use; setConfigurationGraph does
	 * not reset it.
	 */
	private VMAdvancedPropagator getPropagator() {
		if (thePropagator == null) {
			thePropagator = new VMAdvancedPropagator(theConfigGraph, theSuperBOM, this);
			thePropagator.setFlexEventManager(theFlexEventManager);
		}
		return thePropagator;
	}
	
	/**
	 * Validator bound to the super BOM, graph and client locale; the flex event manager answers
	 * its subscriber queries.
	 */
	private VMBOMValidator getBOMValidator() {
		if (theBomValidator == null) {
			theBomValidator = VMBOMValidator.getInstance(theSuperBOM, theConfigGraph, theItemSessionBean.getClientContext().getLocale());
			theBomValidator.setSubscriberQuery(theFlexEventManager);
		}
		return theBomValidator;
	}
	
	public List<VMWizardChangeEventInterface> processEvent(VMWizardChangeEventInterface theWizardEvent)	throws BatchException {
		return getBOMValidator().processEvent(theWizardEvent);
	}
	    
	/**
	 * Both the graph and the instance item must be set, else IllegalStateException; the first call
	 * also builds the instance BOM that the derivator fills.
	 */
	private VMBOMDerivator getBOMDerivator() throws CMAppException {
		if ((theBOMDerivator == null )) {
			if( theConfigGraph == null || theInstanceBOMItem == null) {
				throw new IllegalStateException("No Configuration Graph or Instance BOM item available");
			}
			createInstanceBOMStructure();
			theBOMDerivator = VMBOMDerivator.getInstance(theSuperBOM, theInstanceBOM, theConfigGraph, theItemSessionBean.getClientContext().getLocale());
			theBOMDerivator.setSubscriberQuery(theFlexEventManager);

        }
		return theBOMDerivator;
	}
	
	/**
	 * Same precondition as the derivator; the creator works on the same instance BOM object.
	 */
	private VMBOMCreator getBOMCreator() throws CMAppException {
	    if( theBOMCreator == null ) {
            if( theConfigGraph == null || theInstanceBOMItem == null) {
                throw new IllegalStateException("No Configuration Graph or Instance BOM item available");
            }
            createInstanceBOMStructure();
	        theBOMCreator = VMBOMCreator.getInstance(theItemSessionBean, theInstanceBOM, theTableParams);
	        theBOMCreator.setFlexEventManager(theFlexEventManager);
	    }
	    return theBOMCreator;
	}
	
	/**
	 * Validation failures propagate as they are; a CMAppException from deriving or creating is
	 * wrapped as the only entry of a new BatchException, while IllegalStateException passes
	 * through unwrapped.
	 */
	public void deriveBOM() throws BatchException {
	    // Validation runs first, so derivation is never reached when validation throws.
	    getBOMValidator().validate();
		try {
			getBOMDerivator().derive();
			getBOMCreator().createItemBOM();
		} catch (CMAppException e) {
			BatchException be = new BatchException();
			be.add(e);
			throw be;
		}
	}

	public void validateBOM() throws BatchException {
		getBOMValidator().validate();		
	}

    /**
     * Removes all cache entries for the session related to configuration graphs.
     * The BOM structure will be left intact. 
     */
    public static void clearCache(IClientContext ctx) throws CMAppException {
        VMCacheManager.getInstance().clearConfigurationGraphsForSession(ctx.getSessionID());
    }
	
	/**
	 * The validator is dropped after a successful check so the next getter builds a new one; if
	 * the check throws, the old validator is kept.
	 */
	public void validateConsistency() throws BatchException {
		getBOMValidator().checkMOBConsistency();
		theBomValidator = null;
	}
	
	public void validateGraphConsistency() throws BatchException {
		// The graph check is skipped only for a non-null empty graph; a null graph still goes to
		// the validator.
		if (theConfigGraph != null && theConfigGraph.isEmpty()) {
			LOG.debug("Graph for instance BOM header " + theInstanceBOMItem + " is empty");
		} else {
			LOG.debug("Graph for instance BOM header " + theInstanceBOMItem + "is NOT empty");
			getBOMValidator().checkGraphConsistency();	
		}
	}
	
	/**
	 * Throws IllegalStateException unless both graph and super BOM exist; returns true without
	 * traversal when IDs appear to be present, otherwise whether every graph option found a BOM
	 * match.
	 */
	public boolean generateConfigGraphUniqueIDs() {
		boolean result = false;
		
		if (theConfigGraph != null && theSuperBOM != null) {
			if( isUniqueIDGenerated() ) {
				result = true;
			} else {
				result = traverseConfigGraph(theConfigGraph.getRootOption(), theSuperBOM.getRootNode());
			}
		} else {
			throw new IllegalStateException("No Configuration Graph or Super BOM available");
		}
		return result;
	}
	
	/**
	 * Only the root option and its first child are inspected; deeper options are not checked.
	 */
	private boolean isUniqueIDGenerated() {
		return 	theConfigGraph.getRootOption() != null
				&& theConfigGraph.getRootOption().getUniqueId() != null
				&& theConfigGraph.getRootOption().getChildren() != null
				&& theConfigGraph.getRootOption().getChildren().size() > 0
				&& theConfigGraph.getRootOption().getChildren().get(0) != null
				&& theConfigGraph.getRootOption().getChildren().get(0).getUniqueId() != null;
	}
	
	private void generateUniqueId(VMConfigGraphOption cgOption, VMMOBItemInterface mobOption) {
		LOG.info("Mapping " + cgOption + " to " + mobOption);
		cgOption.setUniqueId(mobOption.getUniqueId());
		cgOption.setConfiguration(theConfigGraph);
	}
	
	/**
	 * Walks the graph depth-first, copying each option's unique ID from the BOM item whose name
	 * equals the option's item ID; the first matching BOM child wins. For graph children A and B
	 * under a BOM root with only A, A's subtree is mapped, B is logged and the result is false.
	 */
	private boolean traverseConfigGraph(VMConfigGraphOption cgOption, VMMOBItemInterface mobOption) {
		boolean result = true;

		generateUniqueId(cgOption, mobOption);
		
		for (VMConfigGraphOption cgChild : cgOption.getChildren()) {
			boolean found = false;

			LOG.debug("Looking for " + cgChild.getItemId() + " in children of " + mobOption.getName());
			for (VMMOBItemInterface mobChild : mobOption.getChildren()) {
				// TODO: cache names in item bom children
				if (mobChild.getName().equals(cgChild.getItemId())) {
					LOG.debug("Found matching child: " + mobChild);
					found = true;
					// The recursive call comes before the && so it still runs once result is
					// already false.
					result = traverseConfigGraph(cgChild, mobChild) && result;
					break;
				}
			}
			// An unmatched option leaves its whole subtree without IDs, but its siblings are still
			// processed.
			if (!found) {
				LOG.warn("No matching MOB entry found for CG entry "
						+ cgChild);
				result = false;
			}
		}
		return result;
	}

	public void setConfigurationGraph(VMConfigGraphInterface aGraph) {
		this.setConfigurationGraph(aGraph, true);
	}
	
	public void setConfigurationGraph(VMConfigGraphInterface aGraph, boolean resetSelection) {
		// Reference comparison: passing the graph already held keeps the current flex event
		// manager.
		if( theConfigGraph != aGraph ) {
			theConfigGraph = aGraph;
			initFlexEventManager();
		}
	}
	
	private void initFlexEventManager() {
		CMObjectKey key = theModelKey;
		if( theInstanceKey != null)
			key = theInstanceKey;
		// Receives the super BOM, graph and instance BOM as they are now; setInstanceBOM updates
		// the instance BOM later.
		theFlexEventManager = new VMFlexEventManager(theSuperBOM, theConfigGraph, theInstanceBOM, this, key);
	}

	/**
	 * Only stores the item; an instance BOM already built from an earlier item is not rebuilt.
	 */
	public void setInstanceItem( CMItem anInstanceBOMItem ) {
		theInstanceBOMItem = anInstanceBOMItem; 
	}

	
	public VMModelOptionBOMInterface getModelOptionBOM() {
		return theSuperBOM;
	}

	public void runPreselection()
	throws BatchException, CMAppException {
		// Display presets are applied before preselection so the propagator starts from the preset
		// display state.
		runDisplaySetting();
		try {
			getPropagator().runPreSelection();
		} catch (BatchException e) {
			handlePreselectionErrors(e);
		}
	}

	/**
	 * Never returns normally. A batch holding one CMAppException with null info throws that
	 * exception alone; a batch of two, or one whose exception carries an ErrorInfo, is rethrown
	 * whole.
	 */
	private void handlePreselectionErrors(BatchException batchException) throws BatchException, CMAppException {
		/*
		 * A single contained CMAppException without error info is rethrown on its own,
		 * otherwise the whole batch is rethrown.
		 */
		Exception[] exceptions = batchException.getExceptions();
		if (exceptions.length == 1 && exceptions[0] instanceof CMAppException) {
				CMAppException appException = (CMAppException) exceptions[0];
				ErrorInfo info = appException.getInfo();
				if (info == null) {
					throw appException;
				}
		}
		throw batchException;
	}

	private void runDisplaySetting() {
		// display presets are only applied when no subscriber handles graph updates
		if(!theFlexEventManager.areThereSubscribersForEvent(2000009578)) {
			getDisplaySelector().processDisplayPresets();	
		}
	}

	/**
	 * Built on first use with the graph and super BOM current at that moment.
	 */
	private IVMDisplaySelector getDisplaySelector() {
		if(theDisplaySelector == null) {
			theDisplaySelector = new VMDisplaySelector(theConfigGraph, theSuperBOM);
		}
		return theDisplaySelector;
	}

	public void updateGraphAndPropagate(VMWizardChangeEventInterface currentEvent) throws CMAppException, BatchException {
		 // Uses the same event code as runDisplaySetting: with subscribers, the event goes to the
		 // flex event manager and the propagator is not involved; otherwise the propagator updates
		 // the graph and propagates.
		 if(theFlexEventManager.areThereSubscribersForEvent(2000009578)) {
			 theFlexEventManager.sendEvent(2000009578, currentEvent);
			 LOG.info("Graph has been updated by an event");
		 } else {
			 getPropagator().updateGraphAndPropagate(currentEvent);
		 }
	}

	public VMConfigGraphInterface getConfigurationGraph() {
		return theConfigGraph;
	}

	public VMModelOptionBOMInterface getInstanceBOM() {
		return theInstanceBOM;
	}
	
	public void setInstanceBOM(VMModelOptionBOMInterface anInstanceBOM) {
		theInstanceBOM = anInstanceBOM;
        // Null only before initFlexEventManager has run in the constructor.
        if (theFlexEventManager != null) {
            theFlexEventManager.setInstanceBOM(theInstanceBOM);
        }

	}

}
