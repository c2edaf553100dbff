/*
 * Holds a tree of MOB items plus two lookup maps over it, by row ID and by unique ID, which are
 * filled by walking the tree depth-first from the root. Setting a root indexes its whole tree, and
 * updateIndex clears both maps and rebuilds them after the tree changes. A repeated unique ID
 * stops indexing with a CMAppException that carries an ErrorInfo.
 */
package com.jalvono.pc.cmserver.varmgt;

import com.jalvono.common.client.value.VMUniqueId;
import com.jalvono.pc.cmserver.varmgt.types.VMMOBItemInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMModelOptionBOMInterface;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the model-to-option bom. Each node of the bom is an instance of the
 * VMMOBItem class.
 */
public class VMModelOptionBOM implements VMModelOptionBOMInterface, Serializable {

	private static final long serialVersionUID = 9052998923240338361L;

	private static final transient ICMLogger LOG = CMLogFactory.getLogger(VMModelOptionBOM.class);

	private VMMOBItemInterface theRootNode;

	/**
	 * A repeated row ID silently replaces the earlier entry; unique IDs, by contrast, must be
	 * distinct.
	 */
	private Map<Integer, VMMOBItemInterface> theRowId2ItemMapping;

	private Map<VMUniqueId, VMMOBItemInterface> theUniqueIdItemMapping;

	public VMModelOptionBOM() {
		super();
		theRowId2ItemMapping = new HashMap<Integer, VMMOBItemInterface>();
		theUniqueIdItemMapping = new HashMap<VMUniqueId, VMMOBItemInterface>();
	}

	public VMModelOptionBOM(VMMOBItemInterface aRootNode) throws CMAppException {
		this();
		setRootNode(aRootNode);
	}

	public VMMOBItemInterface getRootNode() {
		return theRootNode;
	}

	/**
	 * The root is stored before indexing and the maps are not cleared first, so entries from an
	 * earlier tree stay until updateIndex() is called.
	 */
	public void setRootNode(VMMOBItemInterface aRootNode) throws CMAppException {
		this.theRootNode = aRootNode;
		createIndex();
	}

	private void createIndex() throws CMAppException {
		updateIndex(theRootNode);
	}

	private void updateIndex(VMMOBItemInterface currentNode) throws CMAppException {
		if (currentNode != null) {
			add(currentNode);
			for (VMMOBItemInterface childNode : currentNode.getChildren()) {
				updateIndex(childNode);
			}
		}
	}

	/**
	 * Expects a non-null item; toTableString therefore needs a root to be set.
	 */
	private void printBOMItem2Buffer(StringBuffer buffer, VMMOBItemInterface item) {
		buffer.append(item.toTableRowString());
		for (VMMOBItemInterface currentSubItem : item.getChildren()) {
			printBOMItem2Buffer(buffer, currentSubItem);
		}
	}
	

	/**
	 * @return A string representation of this mob instance.
	 */
	public String toString() {
		String str = "";
		VMMOBItemInterface root = getRootNode();
		if (root != null) {
			str = root.toString();
		}
		return str;
	}

	/**
	 * This method is for debugging purpose only.
	 */
	public String toTableString() {
		StringBuffer buffer = new StringBuffer();
		printBOMItem2Buffer(buffer, getRootNode());
		return buffer.toString();
	}

	public VMMOBItemInterface findItemByUniqueId(VMUniqueId id) {
		return theUniqueIdItemMapping.get(id);
	}

	public VMMOBItemInterface findItemByRowId(Integer rowId) {
		return theRowId2ItemMapping.get(rowId);
	}

	/**
	 * The row-ID entry is written before the duplicate check, so a rejected element still appears
	 * in the row index. Because the exception carries an ErrorInfo, VMMOBManager's preselection
	 * error handling rethrows it inside its batch rather than alone.
	 */
	public void add(VMMOBItemInterface element) throws CMAppException {
		theRowId2ItemMapping.put(element.getId(), element);
		VMUniqueId uniqueId = element.getUniqueId();
		if (theUniqueIdItemMapping.containsKey(uniqueId)) {
			CMAppException appExcep = new CMAppException(120026,
					PCMessagesI18N.VMGT_DUPLICATE_ITEMNUMBERS, element.getName());
			appExcep.setInfo(new ErrorInfo());
			LOG.debug("Element with ID " + uniqueId.toString() + " already exists");
			throw appExcep;
		}
		theUniqueIdItemMapping.put(uniqueId, element);
	}

	/**
	 * Clears both maps before rebuilding, so items removed from the tree disappear from lookups.
	 */
	public void updateIndex() throws CMAppException {
		theRowId2ItemMapping.clear();
		theUniqueIdItemMapping.clear();
		updateIndex( theRootNode );
	}

}
