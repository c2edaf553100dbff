/*
 * Declares the operations of a configuration graph: a map of VMConfigGraphOption nodes keyed by
 * VMUniqueId under a root option, plus its header, configuration parameters, model and
 * organization ids, option BOM, display entries and flags for whether the option hierarchy was
 * built and whether the graph was initially loaded. VMConfigGraphOption relies on put and
 * removeOption to keep this map in step with its parent and child links.
 */
package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.value.VMUniqueId;

import java.util.Map;

/**
 * A graph representation for a Configuration. 
 *
 */
public interface VMConfigGraphInterface
{
	public boolean isEmpty();
	public void setHeaderInfo( int configHeaderId, int configRevNbr, boolean validConfiguration, boolean completeConfiguration, String exitCode, String bomQuantity);
	public void setMessageInfo(String messageType, String messageText);
  public VMConfigGraphOption getParentOption(VMConfigGraphOption option);
  /**
   * VMConfigGraphOption.setConfiguration calls this each time an option is attached to the graph.
   */
  public void put(VMConfigGraphOption option);
  public Double getQuantity( VMUniqueId id );
  /**
   * VMConfigGraphOption.removeChildren calls this for every descendant, with deeper options
   * removed before their parents.
   */
  public void removeOption( VMUniqueId id);
  public void clearSelections();
  public VMConfigGraphOption getOption(VMUniqueId uniqueId);
  public Map<VMUniqueId, VMConfigGraphOption> getOptions();
  public void setModelId(String modelId);
  public void setOrganizationId(String organizationId);
  public void setConfigParameters(VMConfigParameters parameters);
  public String getModelID();
  public String getOrganizationId();
  public VMConfigParameters getConfigParameters();
  public VMConfigGraphOption getRootOption();
  public VMConfigGraphHeader getConfigGraphHeader();
  public void setModelOptionBOM( VMModelOptionBOMInterface modelOptionBOM );
  public void resetValidFlag();
  public VMUniqueId addOption(VMConfigGraphOption dataOption);
  public void markOptionAsInValid(VMUniqueId uniqueId, String message);
  public void setOptionHierarchyCreated(boolean created);
  public boolean hasOptionHierarchyBeenCreated();
  public void buildOptionHierarchy();
  public boolean hasBeenInitiallyLoaded();
  public void setHasBeenInitiallyLoaded(boolean initialLoad);
  
  public IVMDisplayEntriesMap getDisplayEntriesMap();
  /**
   * Name of the root option of the configuration graph; the other options are placed under it.
   */
	public static final String EMPTY_ROOTOPTION_NAME = "RootOption";

}
