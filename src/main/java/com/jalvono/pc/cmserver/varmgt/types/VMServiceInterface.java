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
    
    public Map<Integer,VOCellTable> load(CMObjectKey modelOptionBOMId, LoadTableParam tableParams, List<CMObjectKey> editConfigGraphItemIds, List<Integer> configGraphIds, 
    		List<IBaseRow> viewConfigurationGraphIds, VMVisibleBOMStructure visibleBOM)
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
     * data from requests
     */
    public void updateRows(CMObjectKey modelKey, int modelVersion, ClientRequestRow[] requests, VMVisibleBOMStructure visibleBom, CMObjectKey instanceHeaderKey, int configGraphId) throws CMAppException, RemoteException, BatchException;

    /**
     * Checks whether the row has already a connected instance and creates
     * a new one it not already exists
     * 
     * @param modelKey a model from which a copy is made if no connected instance is already present
     * @param instanceBOMHeaderKey the instance in which the bom should be created
     * @param configGraphId the row connecting both together
     */
    public void createInstanceBOM(CMObjectKey modelKey, CMObjectKey instanceBOMHeaderKey, int configGraphId) throws CMAppException, RemoteException, BatchException;
    
    /**
     * Returns the first CMObjectKey for the first bom (instance->model->optionclass) found
     * if no level returns null
     */
    public CMObjectKey getBOMHeader(CMObjectKey modelKey, int instanceRowId) throws CMAppException;

    /**
     * Performs the save as draft.
     * @param modelBomId CMObjectID
     * @param configGraphIds theSessionData.getEditedRowIds
     * @throws CMAppException CMAppException
     * @throws RemoteException RemoteException
     * @throws BatchException BatchException
     */
    public void saveAsDraft(CMObjectID modelBomId, Set<Integer> configGraphIds) throws CMAppException, RemoteException, BatchException;
    
    /**
     * Deletes the current configuration/instance bom data from the specified entries
     * @param modelBomId A class or the model
     * @param configGraphIds the configuration graph entries
     */
    public void deleteConfiguration(CMObjectID modelBomId, Set<Integer> configGraphIds) throws CMAppException, RemoteException, BatchException;

    /**
     * Validates an instance bom after a user has deleted/edited this data
     */
    public void validate(CMObjectKey modelKey, CMObjectKey instanceBOMHeaderKey, int configGraphId) throws CMAppException, RemoteException, BatchException;

    /**
     * Resets all configuration information for the specified bom line
     */
    public void resetConfiguration(CMObjectKey objKey, int version, CMObjectKey instanceBOMHeaderKey, int configGraphId) throws CMAppException, RemoteException;
    
    /**
     * Discards the in-use marks of the given instance keys.
     */
    public void removeEditInfo(List<Integer> instanceKeys) throws CMAppException, RemoteException;
    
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
    public String isInstanceInUse(CMObjectKey modelKey, int configGraphId) throws CMAppException, RemoteException;
    
    /**
     * Checks the model option bom; the second form also says whether cached data may be used.
     */
    public void checkModelOptionBOM(CMObjectKey modelOptionBOMId, VMSuperBomLoadTableParam vmParameter) throws CMAppException, BatchException;

    public void checkModelOptionBOM(CMObjectKey modelOptionBOMId, VMSuperBomLoadTableParam vmParameter, boolean useCache) throws CMAppException, BatchException;

    /**
	 * @param modelID		key to the model
	 * @param bomHeaderID					key to a configured instance
	 * @param relationshipID	id of the bom relationship
	 * @return								the external configurator information
	 */
	public IConfiguratorURLResponse getConfiguratorURL(CMObjectKey modelID, CMObjectKey bomHeaderID, String relationshipID)
	throws RemoteException, CMAppException;
	
	/**
	 * Checks, before an external configurator is used, that no configuration graph exists yet for
	 * relationshipID.
	 */
	public void doExternalConfiguratorChecks(CMObjectKey model, int relationshipID) throws CMAppException, RemoteException;

	/**
	 * Checks the configuration graph of a bom and throws BatchException when more than one problem
	 * is found.
	 */
	public void validateGraphConsistency(CMObjectKey modelOptionBOMId, LoadTableParam tableParams, CMObjectKey editConfigGraphItemId, int configGraphId) throws CMAppException, BatchException;

    /**
     * Copies the configuration graph sourceConfigurationGraphID to destinationConfigurationGraphID;
     * save says whether the copy is saved, and warnings are reported through warning instead of
     * being thrown.
     */
    public void copyConfiguration(CMObjectKey modelKey,
            int destinationConfigurationGraphID, int sourceConfigurationGraphID, boolean save, CMWarning warning) throws CMAppException, RemoteException;
}
