package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMAppException;

import java.util.List;

/**
 * Loads, saves, caches and copies configuration graphs identified by a config id and an object
 * key.
 */
public interface VMConfigGraphManagerInterface
{

  /**
   * Load a Configuration for Edit (i.e. Cart)
   * @param configId
   * @param modelKey
   * @throws CMAppException
   */
  public abstract VMConfigGraphInterface loadEditConfig(int configId, CMObjectKey modelKey)
      throws CMAppException;

  /**
   * Save a configuration from the Cart (Edit)
   * @param configId
   * @param modelKey
   * @throws CMAppException
   */
  public abstract void saveConfig(int configId, CMObjectKey modelKey)
      throws CMAppException;

  /**
   * Delete a configuration associated to the specified configId
   * @param configId
   * @throws CMAppException
   */
  public abstract void deleteConfig(int configId)
      throws CMAppException;

  /**
   * Load the configuration associated to the specified configId
   * @param configId
   * @param modelKey
   * @throws CMAppException
   */
  public abstract VMConfigGraphInterface loadConfig(int configId,  CMObjectKey modelKey)
      throws CMAppException;

  /**
   * Unlike loadConfig, this is named as a getter, and the two are declared side by side. The shown
   * code does not say how they differ.
   */
  public abstract VMConfigGraphInterface getConfig(int configId,  CMObjectKey modelKey)
      throws CMAppException;
  
  public abstract void setConfig(VMConfigGraphInterface configGraph, int configId,  CMObjectKey modelKey)
      throws CMAppException;

  /**
   * This is the edit (Cart) counterpart of setConfig, matching loadEditConfig and saveConfig.
   */
  public abstract void setEditConfig(VMConfigGraphInterface clientGraph, int configId,  CMObjectKey modelKey)
      throws CMAppException;

  public abstract void clear() throws CMAppException;

  /**
   * Takes a list of instance keys, so the in-use marks of several instances are dropped in one
   * call.
   */
  public abstract void removeEditInfo(List<Integer> instanceKeys)
       throws CMAppException;

  /**
   * Check whether the configuration instance is in use.
   * @param modelKey
   * @param configGraphId
   * @throws CMAppException
   */
  public String isInstanceInUse(CMObjectKey modelKey, int configGraphId)
      throws CMAppException;

  /**
   * Copy the source config object to the target config object
   * @param modelKey
   * @param destinationConfigurationGraphID the target config
   * @param sourceConfigurationGraphID the source config
   * @param save whether the copy is saved
   * @param warning
   * @throws CMAppException
   */
  void copyConfiguration(CMObjectKey modelKey, int destinationConfigurationGraphID, int sourceConfigurationGraphID, boolean save, CMWarning warning)
      throws CMAppException;

}
