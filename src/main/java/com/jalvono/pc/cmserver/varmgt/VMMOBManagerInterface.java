/*
 * Declares the operations of a model-option BOM manager: validating and deriving BOMs, handling
 * wizard change events, preselection and propagation, mapping unique IDs onto the configuration
 * graph, and getting or setting the graph, instance item, super BOM and instance BOM.
 */
package com.jalvono.pc.cmserver.varmgt;

import com.jalvono.common.client.value.BatchException;
import com.jalvono.ipa.pc.CMItem;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMModelOptionBOMInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMWizardChangeEventInterface;
import com.jalvono.util.exception.CMAppException;

import java.util.List;

public interface VMMOBManagerInterface {

	public List<VMWizardChangeEventInterface> processEvent(VMWizardChangeEventInterface theWizardEvent) throws BatchException;

	public void deriveBOM() throws BatchException;

	public void validateBOM() throws BatchException;
	
	public void validateConsistency() throws BatchException;
	
	public void validateGraphConsistency() throws BatchException;
	
	/**
	 * In VMMOBManager, true means the IDs already looked present, or that every graph option was
	 * matched to a BOM entry by name.
	 */
	public boolean generateConfigGraphUniqueIDs();

	public void setInstanceItem( CMItem anInstanceBOMItem );
	
	public void setConfigurationGraph( VMConfigGraphInterface theConfigurationGraph );
	
	public void setConfigurationGraph( VMConfigGraphInterface theConfigurationGraph, boolean resetSelection );

	public VMConfigGraphInterface getConfigurationGraph();
	
	public VMModelOptionBOMInterface getModelOptionBOM();

	public VMModelOptionBOMInterface getInstanceBOM();
	
	public void setInstanceBOM(VMModelOptionBOMInterface anInstanceBOM);

	public void runPreselection() throws BatchException, CMAppException;

	public void updateGraphAndPropagate(VMWizardChangeEventInterface currentEvent) throws CMAppException, BatchException;
}
