package com.jalvono.pc.cmserver.varmgt;

import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VMUniqueId;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphOption;
import com.jalvono.pc.cmserver.varmgt.types.VMFlexibilityEventInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMMOBItem;
import com.jalvono.pc.cmserver.varmgt.types.VMMOBItemInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMModelOptionBOMInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMWizardChangeEvent;
import com.jalvono.pc.cmserver.varmgt.types.VMWizardChangeEventInterface;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.List;
import java.util.Stack;

/**
 * Maintains the configuration graph against the super BOM: it adds mandatory children, prunes
 * siblings under mutually exclusive parents and forwards quantity changes.
 */
public class VMAdvancedPropagator {

	private static final transient ICMLogger LOG = CMLogFactory.getLogger( VMAdvancedPropagator.class );

	private VMConfigGraphInterface theGraph	= null;
	//Keep a local copy of the SuperBOM handy so we don't have to keep refetching it
	private VMModelOptionBOMInterface theSuperBOM = null;
	
	//Used to report results back.
	private VMMOBManagerInterface theMOBManager = null;
	
	/**
	 * Stays null unless setFlexEventManager is called; while it is null, runPreSelection always
	 * propagates directly.
	 */
	private VMFlexibilityEventInterface theFlexEventManager = null;
	
	/**
	 * Collects mutually exclusive parents during propagateMutuallyExclusive. Nothing here reads it
	 * or clears it, so it grows with each selection.
	 */
	private Stack<VMMOBItemInterface> parentStack = new Stack<VMMOBItemInterface>();

	public VMAdvancedPropagator(VMConfigGraphInterface graph, VMModelOptionBOMInterface superBOM, VMMOBManagerInterface mobManager) {
		this(graph, superBOM);
		// The two-argument constructor leaves theMOBManager null, and updateGraphAndPropagate then
		// throws when it notifies the manager.
		theMOBManager = mobManager;
	}
	
	public VMAdvancedPropagator(VMConfigGraphInterface graph, VMModelOptionBOMInterface superBOM) {
		super();
		
		theGraph = graph;
		theSuperBOM = superBOM;
	}

	/**
	 * Selects the option specified by the parameter, and propagates the graph following the
	 * children of the selected item. This method clears out any other Option Class items that
	 * are mutually exclusive.
	 *  
	 * @param optionToSelect Option that will be added or updated. If it already exists, its
	 * quantity will be updated to that of <code>optionToSelect</code>
	 */
	
	public void selectOrUpdateGraph(VMConfigGraphOption optionToSelect) throws CMAppException {
		enter("selectOrUpdateGraph", "");
		
		// This must be looked up before addOption, because propagateMutuallyExclusive needs the
		// BOM item of the selected option.
		VMMOBItemInterface mobItem = theSuperBOM.findItemByUniqueId(optionToSelect.getUniqueId());
		 
		//See if this option already exists; if so, we just need to update it.
		VMConfigGraphOption existingOption = theGraph.getOption(optionToSelect.getUniqueId());
		
		//Add the (new or existing) option
		VMUniqueId newOptionId = theGraph.addOption(optionToSelect);

		//If it already existed, we don't re-propagate; just update the quantity.
		if (existingOption == null) {
			//First we need to check if any selections clear out other item classes
			propagateMutuallyExclusive(mobItem);

			//Propagate from the item returned when adding the option, or from the root if there is none
			VMMOBItemInterface lastElement = null; 
				if (newOptionId != null) {
					lastElement = theSuperBOM.findItemByUniqueId(newOptionId);
				} else {
					lastElement = theSuperBOM.getRootNode();
				}
				
			//Now get the option for the lastElement, and start the propagation process.  
			VMConfigGraphOption lastOption = theGraph.getOption(lastElement.getUniqueId());
			
	
			executePropagation(lastElement, lastOption);
		}
		

		leave("selectOrUpdateGraph", "");
	}
	
	
	/**
	 * Removes an item from the graph, and all elements coming from that branch.
	 * @param item MOBItem to remove from the graph.
	 */

	public void deselectOption(VMMOBItemInterface item) {
		// The logged name differs from the method name, so log searches need
		// "deselectOrUpdateGraph".
		enter("deselectOrUpdateGraph", "");

		removeOptions(item);
		
		leave("deselectOrUpdateGraph", "");
	}

	/**
	 * Executes the preselection process. The process runs through the entire model, marking
	 * any parts that have to be included.
	 * @throws BatchException 
	 */
	public void runPreSelection() throws BatchException {
		enter("runPreSelection", "");
		
		//Before the first selection, we need to know what has to be done before the first propagation
		//step. If a UI is present, it may wish to do certain things like display flexibilities that
		//will be part of a first-time-only initialization. After that, we get into the normal loop where 
		//the propagation executes at the time of selection. 

		//See if the manager is present, and if present there are subscribers for the prepropagate event (2000009578). 
		if (theFlexEventManager != null && 
			theFlexEventManager.areThereSubscribersForEvent(2000009578)) {
			
			//If we get here, then we have subscribers.
			//Create an event describing the root node selection, and send it off to any listeners.
			VMWizardChangeEventInterface changeEvent = new VMWizardChangeEvent(theSuperBOM.getRootNode().getUniqueId(), "",  VMWizardChangeEventInterface.SelectionType.SELECTED);
			theFlexEventManager.sendEvent(2000009578, changeEvent);
		} else {
			//We have no one to respond to these events, so we just run the whole thing. No UI guidance.
			executePropagation(theSuperBOM.getRootNode(), theGraph.getRootOption());
		}
		leave("runPreSelection", "");
	}
	
	/**
	 * Propagates mandatory children through the graph. It's assumed that optional items won't
	 * cause paths to go forward, so those are added to the graph, but no propagation occurs
	 * from them.
	 * 
	 * @param node Top level BOM Item or Option Class Item
	 * @param option Top level VMConfigGraphOption
	 */
	private void executePropagation(VMMOBItemInterface node, VMConfigGraphOption option) {
			// Only mandatory children are added; the starting node itself is not added by this
			// call.
			addMandatoryChildItems2Graph(node, option);
	}
	
	/**
	 * Assumes regular parts, not option classes, are present. Also impossible to determine at this 
	 * level of recursion if the Item is part of an Option Class.
	 * @param mobItem BOM item whose children are examined
	 * @param option graph option of <code>mobItem</code>
	 */
	private void addMandatoryChildItems2Graph(
			VMMOBItemInterface mobItem, VMConfigGraphOption option) {
		
		enter("addMandatoryChildItems2Graph", "");
		
		List<VMMOBItemInterface> children = mobItem.getChildren();
		// The early return skips the leave log, so enter and leave lines are unbalanced for leaf
		// items.
		if ( children == null || children.isEmpty()) {
			return;
		}
		//Non-optional children are always added; an optional child only if it is
		//the sole option of its parent.
		for( VMMOBItemInterface child : children ){
			if (! child.isOptional()) {
				// parentOption is not used by addItem2Option; the child is added to the graph only
				// by its unique id.
				addItem2Option(option, child);
			}
			else {
				// An optional child is added when the sibling count is exactly 1. The count is 0
				// when the parent is not an option class, so such children are skipped.
				int siblingsNum = countSiblingOptions(child);
					
				if (siblingsNum == 1) {
					addItem2Option(option, child);
				}
			}
			// Recursion follows any child already in the graph, including ones added earlier. A
			// cycle in the BOM would therefore recurse without end.
			VMConfigGraphOption childOption = theGraph.getOption(child.getUniqueId());
			if ( childOption != null ) {
				addMandatoryChildItems2Graph( child, childOption);
			}
		}
		
		leave("addMandatoryChildItems2Graph", "");
	}

	private void addItem2Option(VMConfigGraphOption parentOption,
			VMMOBItemInterface mobItem) {
		
		enter("addItem2Option", "");
		if (mobItem == null) {
			throw new IllegalArgumentException("BOM item may not be null");
		}

		VMConfigGraphOption itemOption = theGraph.getOption(mobItem.getUniqueId());
		// An option that already exists is kept unchanged, so adding one twice does nothing.
		if(itemOption == null){
			//the graph option is built on a copy of the BOM item
			VMMOBItemInterface childItem = new VMMOBItem(mobItem);
			itemOption = new VMConfigGraphOption(childItem);
			theGraph.addOption(itemOption);
		} 
		leave("addItem2Option", "");
	}
	
	/**
	 * Removes the graph option of the specified BOM Item, detaching it from its parent
	 * and dropping its children.
	 * @param mobItem BOM item whose option is removed
	 */
	private void removeOptions(VMMOBItemInterface mobItem) {
		enter("removeOptions", "");
		
		if(mobItem == null) return;
		
		VMUniqueId uniqueIdItem = mobItem.getUniqueId();
		VMConfigGraphOption option = theGraph.getOption(uniqueIdItem);
		
		if(option != null){
			VMConfigGraphOption parentOption = option.getParent();
			// The parent link is cut before the option is removed from the graph, so it can no
			// longer be reached through its parent.
			if(parentOption != null) parentOption.removeChild(option);
			
			theGraph.removeOption(uniqueIdItem);
			
			// Only the option's direct child links are dropped. Descendant options registered in
			// theGraph by their own ids are not removed here.
			option.removeChildren();
		}
		leave("removeOptions", "");
	}
	private int countSiblingOptions(VMMOBItemInterface mobItem) {
		//look for children of parent of this item that are either optional (optional option class = option)
		//or that are non standard parts (mandatory option)
		int count = 0;
		VMMOBItemInterface parentMOBItem = mobItem.getParent();
		
		// Counts zero unless the parent is an option class. The item itself is included in the
		// count, so a result of 1 means it has no competing options.
		if(parentMOBItem != null && parentMOBItem.isOptionClass()){
			List<VMMOBItemInterface>children = parentMOBItem.getChildren();
			for(VMMOBItemInterface child : children){
				if(child.isOptional() || !child.isStandardPart()){
					count++;
				}
			}
		}
		return count;
	}
	/**
	 * Propagates the graph removing any items that appear at the same level as the passed in BOM
	 * Element, if the parent is marked as mutually exclusive
	 * @param mobItem BOM element that indicates what should be retained.
	 * @throws CMAppException 
	 */
	private void propagateMutuallyExclusive(VMMOBItemInterface mobItem) throws CMAppException {
				
		// mobItem.toString runs first, so a null item throws NullPointerException.
		enter("propagateMutuallyExclusive", mobItem.toString());

		VMMOBItemInterface parent;
	
		parent = mobItem.getParent();
		
		// Reaching a node without a parent aborts the whole selection. This includes selecting a
		// child of the root when the root has no parent.
		if(parent == null){
			LOG.debug(mobItem.getName() + " has no parent set! ");
			throw new CMAppException();
		}
		
		if (parent.isMutuallyExclusive()){
			//so this parent is mutually exclusive. 
			LOG.info("Mutually Exclusive parent found:"+parent.getName());
			// Remove all other optional siblings from the graph.
			VMUniqueId currentItemUniqueId = mobItem.getUniqueId();
			
			List<VMMOBItemInterface> children = parent.getChildren();
			for(VMMOBItemInterface child : children){
				VMUniqueId uniqueIdChild = child.getUniqueId();
				// Mandatory siblings and the selected item itself are kept; an optional sibling
				// with no graph option becomes null, which remove ignores.
				if(child.isOptional() && !uniqueIdChild.equals(currentItemUniqueId)){
					VMConfigGraphOption option = theGraph.getOption(uniqueIdChild);
					//Prune whatever was added in executePropagation for these items
					remove(option);
				}
			}
			parentStack.add(parent);
		}
		VMMOBItemInterface parentOfParent = parent.getParent(); 
		// The walk climbs while the grandparent is not a standard part, so exclusivity is enforced
		// at each such ancestor level.
		if(parentOfParent != null && !parentOfParent.isStandardPart()){
			propagateMutuallyExclusive(parent);
		}

		leave("propagateMutuallyExclusive", "");
	}
	
	/**
	 * Processes a single selection event from the UI. Selected items are added to or updated in
	 * the graph; deselected optional items are removed from it. Quantity changes are passed on to
	 * the MOB manager.
	 * 
	 * @param currentEvent
	 * @throws CMAppException
	 * @throws BatchException
	 */
	
	public void updateGraphAndPropagate(VMWizardChangeEventInterface currentEvent) throws CMAppException, BatchException {
		boolean lineItemSelected = false;
		boolean quantityHasBeenModifiedInUI = false;
		// An empty quantity from the item counts as a deselection below.
		String quantity = "1";
		//Get the item associated with this event
		VMMOBItemInterface mobItem = theSuperBOM.findItemByUniqueId(currentEvent.getUniqueId());
		
		//The quantity will come from the event, and if not present there, from the BOM item. 
		if (currentEvent.getQuantity() != null ) {
			// Any quantity in the event counts as a selection, whatever the event's status is.
			lineItemSelected = true;
			quantity = currentEvent.getQuantity();
			quantityHasBeenModifiedInUI = true;
		} else {
			//If quantity is not in the event, then get it from the MOBItem.
			quantity = mobItem.getQuantity();
		}
		if (!lineItemSelected) {
			lineItemSelected = currentEvent.getStatus() == VMWizardChangeEventInterface.SelectionType.SELECTED;
		}
		
		//The flexibility graph option that will hold whatever we do with this event. 
		VMConfigGraphOption opt = theGraph.getOption(currentEvent.getUniqueId());
	
		//We handle selection and deselection of options slightly differently. With
		//selection we don't actually decide what to do in the graph until we've called
		//selectOrUpdateGraph.  
		//The case with deselection is that we only do anything with the graph if it's 
		//an optional item.
		if (lineItemSelected && 
			!quantity.equals("0") && quantity.length()!= 0 ) {

			if(opt == null){
				//we just selected this part and it wasn't in the graph
				opt = new VMConfigGraphOption(mobItem);
				opt.setQuantity(quantity);
				// Only a new option is propagated; an existing one just has its quantity changed.
				selectOrUpdateGraph(opt);
			} else {
				opt.setQuantity(quantity);
			}
			
			//If the quantity had been specified (say, by a dialog, or in a "initially selected"
			//file), we want to tell the manager about it.
			if (quantityHasBeenModifiedInUI) {
				theMOBManager.processEvent(currentEvent);
			}
		} else if(opt != null){
			if(mobItem.isOptional()){
				// Deselect (aka unallocate) only optional items
				deselectOption(mobItem);
				// This re-adds mandatory items under the parent after removal. A null parent
				// throws NullPointerException in getChildren.
				executePropagation(mobItem.getParent(), opt.getParent());
			}else { 
				//When we have a non-optional, over allocate. "Deallocate", or selecting with 0 quantity
				//doesn't make any sense. So the manager is really only notified of quantity changes of 
				//non-optional items.
				opt.setQuantity(quantity);
				theMOBManager.processEvent(currentEvent);
			}
		}
	}
	

	public void remove(VMConfigGraphOption option) {
		if(option == null) return;

		 // Mirrors removeOptions but starts from a graph option; a null option is ignored so that
		 // callers can pass lookups that found nothing.
		 VMConfigGraphOption parentOption = option.getParent();
		 if(parentOption != null) parentOption.removeChild(option);

		 VMUniqueId uniqueIdOption = option.getUniqueId();
		 theGraph.removeOption(uniqueIdOption);
		
		option.removeChildren();
	}

	public VMFlexibilityEventInterface getFlexEventManager() {
		return theFlexEventManager;
	}

	public void setFlexEventManager(VMFlexibilityEventInterface flexEventManager) {
		this.theFlexEventManager = flexEventManager;
	}

	private void enter(String method, String message) {
		LOG.info("Enter:"+method +":"+message);
	}
	private void leave(String method, String message) {
		LOG.info("Leave:"+method +":"+message);
	}
}
