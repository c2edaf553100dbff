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
   * @param objectKey
   * @throws CMAppException
   */
  public abstract VMConfigGraphInterface loadConfig(int configId,  CMObjectKey objectKey)
      throws CMAppException;

  /**
   * Unlike loadConfig, this is named as a getter, and the two are declared side by side. The shown
   * code does not say how they differ.
   */
  public abstract VMConfigGraphInterface getConfig(int configId,  CMObjectKey objectKey)
      throws CMAppException;
  
  public abstract void setConfig(VMConfigGraphInterface configGraph, int configId,  CMObjectKey objectKey)
      throws CMAppException;

  /**
   * This is the edit (Cart) counterpart of setConfig, matching loadEditConfig and saveConfig.
   */
  public abstract void setEditConfig(VMConfigGraphInterface clientGraph, int configId,  CMObjectKey objectKey)
      throws CMAppException;

  public abstract void clear() throws CMAppException;

  /**
   * Takes a list of config ids, so edit information for several configurations is dropped in one
   * call.
   */
  public abstract void removeEditInfo(List<Integer> configIds)
       throws CMAppException;

  /**
   * Check whether the configuration instance is in use.
   * @param configInstance
   * @param memberId
   * @throws CMAppException
   */
  public String isInstanceInUse(CMObjectKey configInstance, int memberId)
      throws CMAppException;

  /**
   * Copy the source config object to the target config object
   * @param key
   * @param sourceConfigId
   * @param targetConfigId
   * @param resetSCCNbrFlg
   * @param warning
   * @throws CMAppException
   */
  void copyConfiguration(CMObjectKey key, int sourceConfigId, int targetConfigId, boolean resetSCCNbrFlg, CMWarning warning)
      throws CMAppException;

}
