/*
 * Declares display preset processing plus access to a model option BOM and configuration graph.
 */
package com.jalvono.pc.cmserver.varmgt.types;

public interface IVMDisplaySelector
{
  
  public void processDisplayPresets();

  public VMModelOptionBOMInterface getModelOptionBOM();
  
  public VMConfigGraphInterface getConfigurationGraph();


}
