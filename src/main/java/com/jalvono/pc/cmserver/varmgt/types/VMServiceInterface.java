package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.ClientRequestRow;
import com.jalvono.common.client.value.IConfiguratorURLResponse;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.SuperBOMLineItem;
import com.jalvono.common.client.value.VMSuperBomLoadTableParam;
import com.jalvono.common.client.value.VOCellTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is the service/facade for the vm-service layer
 */
public interface VMServiceInterface {

    /**
     * Loads the model bom for a specified item and transforms its
     * data into cell tables used for CM UI functionality
     */
    
    public Map<Integer,VOCellTable> load(CMObjectKey aModel, LoadTableParam loadParam, List<CMObjectKey> anInstances, List<Integer> anOptionalMappingId, 
    		List<IBaseRow> theRows, VMVisibleBOMStructure mo)
      throws CMAppException, RemoteException, BatchException;
    /**
	 * This method is only for the configuration graph page.
	 * 
	 * @param theChangedLineItems Map<Integer, SuperBOMLineItem>
	 * @return Map<Integer, VOCellTable> calculated tables per edited row id for the configuration graph
	 * 
	 * @throws CMAppException
	 * @throws RemoteException
	 * @throws BatchException
	 */
    public Map<Integer, VOCellTable> getConfigurationGraphTable(Map<Integer, SuperBOMLineItem> theChangedLineItems) throws CMAppException, RemoteException, BatchException ;
    /**
     * Updates the data for a specified instance using the updated
     * data from theData
     */
    public void updateRows(CMObjectKey aModelOrInstance, int theInstanceBOMId, ClientRequestRow[] theData, VMVisibleBOMStructure moStructure, CMObjectKey theWorkingSetObjectKey, int selectedSuperbomId) throws CMAppException, RemoteException, BatchException;

    /**
     * Checks whether the row has already a connected instance and creates
     * a new one it not already exists
     * 
     * @param aModel a model from which a copy is made if no connected instance is already present
     * @param theInstance the instance in which the bom should be created
     * @param theMoBOMId the row connecting both together
     */
    public void createInstanceBOM(CMObjectKey aModel, CMObjectKey theInstance, int theMoBOMId) throws CMAppException, RemoteException, BatchException;
    
    /**
     * Returns the first CMObjectKey for the first bom (instance->model->optionclass) found
     * if no level returns null
     */
    public CMObjectKey getBOMHeader(CMObjectKey theWorkingSetObjectKey, int superbomId) throws CMAppException;

    /**
     * Performs the save as draft.
     * @param theObjectKey CMObjectID
     * @param theRowIds theSessionData.getEditedRowIds
     * @throws CMAppException CMAppException
     * @throws RemoteException RemoteException
     * @throws BatchException BatchException
     */
    public void saveAsDraft(CMObjectID theObjectKey, Set<Integer> theRowIds) throws CMAppException, RemoteException, BatchException;
    
    /**
     * Deletes the current configuration/instance bom data from the specified entries
     * @param aCMObjectId A class or the model
     * @param aSetOfRowIds One configurationbom entry
     */
    public void deleteConfiguration(CMObjectID aCMObjectId, Set<Integer> aSetOfRowIds) throws CMAppException, RemoteException, BatchException;

    /**
     * Validates an instance bom after a user has deleted/edited this data
     */
    public void validate(CMObjectKey theWorkingSetObjectKey, CMObjectKey theBOMKey, int superbomId) throws CMAppException, RemoteException, BatchException;

    /**
     * Resets all configuration information for the specified bom line
     */
    public void resetConfiguration(CMObjectKey theWorkingSetObjectKey, int superbomId, CMObjectKey theBOMKey, int resetMode) throws CMAppException, RemoteException;
    
    /**
     * Discards pending edit information for the given row ids.
     */
    public void removeEditInfo(List<Integer> theRowIds) throws CMAppException, RemoteException;
    
    /**
     * Clears the service caches; the two methods below clear only the super bom or the
     * configuration graph cache.
     */
    public void clearCache() throws CMAppException, RemoteException;
    
    public void clearSuperBOMCache() throws CMAppException, RemoteException;

    public void clearConfigurationGraphCache() throws CMAppException, RemoteException;
    
    /**
     * Returns a String, not a flag, describing whether the instance bom is in use.
     */
    public String isInstanceInUse(CMObjectKey theBOMKey, int superbomId) throws CMAppException, RemoteException;
    
    /**
     * Overload that delegates with validation not paused is not proven here; the second form takes
     * an explicit pause flag.
     */
    public void checkModelOptionBOM(CMObjectKey theWorkingSetObjectKey, VMSuperBomLoadTableParam theLoadParams) throws CMAppException, BatchException;

    public void checkModelOptionBOM(CMObjectKey theWorkingSetObjectKey, VMSuperBomLoadTableParam theLoadParams, boolean thePauseValidation) throws CMAppException, BatchException;

    /**
	 * @param theWorkingSetObjectKey		key to the working set object
	 * @param theInstance					key to a configured instance
	 * @return								the external configurator information
	 */
	public IConfiguratorURLResponse getConfiguratorURL(CMObjectKey theWorkingSetObjectKey, CMObjectKey theInstance, String theInstanceBOMId)
	throws RemoteException, CMAppException;
	
	/**
	 * Runs the checks for an external configurator on the given super bom line.
	 */
	public void doExternalConfiguratorChecks(CMObjectKey root, int superbomId) throws CMAppException, RemoteException;

	/**
	 * Checks the configuration graph of a bom and throws BatchException when more than one problem
	 * is found.
	 */
	public void validateGraphConsistency(CMObjectKey theWorkingSetObjectKey, LoadTableParam theLoadParams, CMObjectKey theBOMKey, int superbomId) throws CMAppException, BatchException;

    /**
     * reinit and model control how the configuration is copied; warnings are reported through
     * theWarining instead of being thrown.
     */
    public void copyConfiguration(CMObjectKey theWorkingSetObjectKey,
            int superbomId, int model, boolean reinit, CMWarning theWarining) throws CMAppException, RemoteException;
}
