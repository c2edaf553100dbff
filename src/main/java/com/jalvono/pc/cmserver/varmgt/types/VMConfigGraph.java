/*
 * Holds a variant configuration as a tree of options under one root option, with registered
 * options also indexed by unique id in a map. Options enter through put, which only indexes them,
 * or through addOption, which consults the model option BOM to create ancestors missing from the
 * graph and hang the option beneath them. setModelOptionBOM must therefore come before addOption
 * or buildOptionHierarchy. Errors flow upward through markOptionAsInValid and are cleared across
 * the map by resetValidFlag, while a header, message fields, two flags and a display entries map
 * ride along.
 */
package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.value.ISuperBOMLineItem;
import com.jalvono.common.client.value.VMUniqueId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.log4j.Category;

public class VMConfigGraph implements VMConfigGraphInterface, Serializable
{
  private static final Category LOG = Category.getInstance(VMConfigGraph.class);

  private static final long serialVersionUID = -1301725339915872159L;

  /**
   * Starts as a placeholder with item id "RootOption" that is not in the option map; addOption
   * swaps it for a BOM-built root while it still carries that id.
   */
  private VMConfigGraphOption m_rootOption = null;

  /**
   * put never replaces an entry whose id is already present, and getOptions returns this same map,
   * so edits made by callers change the graph.
   */
  private Map<VMUniqueId, VMConfigGraphOption> m_optionUniqueIdMap = new HashMap<VMUniqueId, VMConfigGraphOption>();

  private VMConfigGraphHeader  theGraphHeader = new VMConfigGraphHeader();
  /**
   * Defaults to true, so buildOptionHierarchy does nothing until setOptionHierarchyCreated(false).
   * While it is true, addOption on an already indexed id only copies the quantity.
   */
  private boolean m_optionHierarchyCreated = true;
  private String m_message = "1";
  private String m_messageType = "1";
  private String m_messageText = "";
  private String m_organizationCode;
  private VMModelOptionBOMInterface m_ModalOptionBOM;
  private boolean theHasBeenInitiallyLoadedFlag = false;
  private IVMDisplayEntriesMap theDisplayEntriesMap;
 
  /**
   * Creates the configuration graph with a default root option
   */
  public VMConfigGraph()
  {
    m_rootOption = new VMConfigGraphOption(this);
    m_rootOption.getConfigParameters().setBomType(ISuperBOMLineItem.A9Type.TYPE_MODEL);
    m_rootOption.setItemId("RootOption");
    m_rootOption.setQuantity("1");
    theDisplayEntriesMap = new VMDisplayEntriesMap();
  }

  public void setOptionHierarchyCreated(boolean flag)
  {
    m_optionHierarchyCreated = flag;
  }

  public boolean hasOptionHierarchyBeenCreated()
  {
    return m_optionHierarchyCreated;
  }
  /**
   * Returns list of all options in configuration
   * 
   * @return list of all options
   */
  public Map<VMUniqueId, VMConfigGraphOption> getOptions()
  {
    return m_optionUniqueIdMap;
  }

  /**
   * set error message to configuration graph object
   * 
   * @param messageType - error message type, messageText - error message
   */
  public void setMessageInfo(String messageType, String messageText)
  {
    LOG.debug("message_type=" + messageType + "\ncmessage_text=" + messageText);
    m_messageType = messageType;
    m_messageText = messageText;
  }

  /**
   * the parent option of the given option
   * 
   * @param opt
   *          Given VMOption
   * @return parent option if exist, if given option is null or has no
   *         parent return null.
   */
  public VMConfigGraphOption getParentOption(VMConfigGraphOption opt)
  {
    VMConfigGraphOption parent;
    if (opt == null)
    {
      return null;
    }
    parent = opt.getParent();
    return parent;
  }

  /**
   * Returns VMOption with specified option ID
   * 
   * @param uniqueId
   *          - unique option ID
   * @return VMOption
   */
  public VMConfigGraphOption getOption(VMUniqueId uniqueId)
  {
    return m_optionUniqueIdMap.get(uniqueId);
  }

  /**
   * A duplicate id keeps the stored instance and only takes over the new quantity, so the argument
   * itself is dropped. A null option or null unique id is only logged. The configuration
   * back-reference is set only when the option has none.
   */
  public void put(VMConfigGraphOption option)
  {
    VMConfigGraphOption storedOption;
    VMUniqueId key;
    enter("put", "");

    if (option == null)
    {
      LOG.debug("Try to add null option to the configuration graph!");
    }
    else
    {
      LOG.info("Add option=" + option.toString());
      key = option.getUniqueId();
      if (key == null)
      {
        LOG.debug("Cannot find UniqueId");
      }
      else
      {
        storedOption = m_optionUniqueIdMap.get(key);
        if (storedOption == null)
        {
          m_optionUniqueIdMap.put(key, option);
          if (option.getConfiguration() == null)
          {
            option.setConfiguration(this);
          }
        }
        else
        {
          storedOption.setQuantity(option.getQuantity());
        }
      }
    }
  }

  /**
   * Parses the quantity text with the Double constructor, so "2" gives 2.0. An unknown id gives
   * null; a null or unparsable quantity is caught, its stack trace printed, and null returned.
   */
  public Double getQuantity(VMUniqueId uniqueId)
  {
    VMConfigGraphOption option = m_optionUniqueIdMap.get(uniqueId);
    String quantity;
    Double dQuantity = null;

    if (option != null)
    {
      quantity = option.getQuantity();
      try
      {
        dQuantity = new Double(quantity);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    return dQuantity;
  }

  /**
   * Detaches the option from its parent, removes its descendants depth-first, then drops its own
   * map entry. The id must not be null, since it is turned into a string for logging before the
   * lookup.
   */
  public void removeOption(VMUniqueId uniqueID)
  {
    VMUniqueId optionId;
    enter("removeOption", uniqueID.toString());
    VMConfigGraphOption option = m_optionUniqueIdMap.get(uniqueID);

    if (option == null)
    {
      return;
    }
    VMConfigGraphOption parentOption = option.getParent();

    if (parentOption != null)
    {
      parentOption.removeChild(option);
    }
    // Each recursive call detaches a child from this option through removeChild, so the loop walks
    // a copy; getChildren must return a LinkedList for this cast.
    LinkedList<VMConfigGraphOption> optionList = (LinkedList<VMConfigGraphOption>) option.getChildren().clone();

    for (VMConfigGraphOption childOption : optionList)
    {
      optionId = childOption.getUniqueId();
      removeOption(optionId);
    }
    m_optionUniqueIdMap.remove(uniqueID);
    leave("removeOption", uniqueID.toString());
  }

  /**
   * Empties the map and the tree below the root but keeps the root object, which is then unindexed
   * even if setRootOption had put it; the exit status becomes "init".
   */
  public void clearSelections()
  {
    m_optionUniqueIdMap.clear();
    removeChildren(m_rootOption);
    m_rootOption.getChildren().clear();
    theGraphHeader.setExitStatus("init");
    this.setHasBeenInitiallyLoaded(true);
  }

  /**
   * Clears each descendant's child list after recursing into it; the passed option's own list is
   * left to the caller, as clearSelections does for the root.
   */
  private void removeChildren(VMConfigGraphOption option)
  {
    for (VMConfigGraphOption opt : option.getChildren())
    {
      removeChildren(opt);
      opt.getChildren().clear();
    }
  }

  protected void enter(String method, String message)
  {
    LOG.info("Enter:" + method + ":" + message);
    return;
  }

  protected void leave(String method, String message)
  {
    LOG.info("Leave:" + method + ":" + message);
    return;
  }

  public VMConfigParameters getTopConfigParameters()
  {
    if (m_rootOption != null)
    {
      return m_rootOption.getConfigParameters();
    }
    else
    {
      return null;
    }
  }

  public String getModelID()
  {
    if (m_rootOption != null)
    {
      return m_rootOption.getItemId();
    }
    else
    {
      return null;
    }
  }

  public String getOrganizationId()
  {
    return m_organizationCode;
  }

  public void setTopConfigParameters(VMConfigParameters parameters)
  {
    if (m_rootOption == null)
    {
      m_rootOption = new VMConfigGraphOption(this);
    }
    m_rootOption.setConfigParameters(parameters);
  }

  public void setModelId(String modelId)
  {
    if (m_rootOption == null)
    {
      m_rootOption = new VMConfigGraphOption(this);
    }
    m_rootOption.setItemId(modelId);
  }

  public void setOrganizationId(String organizationId)
  {
    m_organizationCode = organizationId;
  }

  public VMConfigGraphOption getRootOption()
  {
    if (m_rootOption == null)
    {
      m_rootOption = new VMConfigGraphOption(this);
    }
    return m_rootOption;
  }

  // Replaces the root option and registers it in the option map
  private void setRootOption(VMConfigGraphOption rootOption)
  {
    // A null argument is ignored, and because put keeps existing entries, an id already indexed
    // stays mapped to the earlier option.
    if (rootOption != null)
    {
      m_rootOption = rootOption;
      put(m_rootOption);
    }
  }

  public VMConfigParameters getConfigParameters()
  {
    VMConfigParameters configParameters = null;
    if (m_rootOption != null)
    {
      configParameters = m_rootOption.getConfigParameters();
    }
    return configParameters;
  }

  /**
   * Emptiness comes from the header's modification flag, not from the option map, so a graph
   * holding options can still count as empty.
   */
  public boolean isEmpty()
  {
    
    return !(theGraphHeader.hasGraphBeenModified());
  }

  public void setConfigParameters(VMConfigParameters parameters)
  {
    if (m_rootOption != null)
    {
      m_rootOption.setConfigParameters(parameters);
    }
  }

  @Override
  public void setHeaderInfo(int configHeaderId, int configRevNbr, boolean validConfiguration, boolean completeConfiguration, String exit, String bomQuantity)
  {
    theGraphHeader.setConfigHeaderId(configHeaderId);
    theGraphHeader.setConfigRevNbr(configRevNbr);
    theGraphHeader.setValidConfiguration(validConfiguration);
    theGraphHeader.setCompleteConfiguration(completeConfiguration);
    theGraphHeader.setExitStatus(exit);
    theGraphHeader.setBomQuantity(bomQuantity);
    
  }

  @Override
  public VMConfigGraphHeader getConfigGraphHeader()
  {
    return theGraphHeader;
  }

  /**
   * Clears the error of every non-null indexed option; a root that was never put is skipped.
   */
  @Override
  public void resetValidFlag()
  {
    VMConfigGraphOption option = null;
    Map<VMUniqueId, VMConfigGraphOption> options = this.getOptions();
    if (null != options)
    {
      for (Iterator<VMConfigGraphOption> it2 = options.values().iterator(); it2.hasNext();)
      {
        option = it2.next();
        if (null != option)
        {
          VMItemStructureValidInfoInterface validInfo = option.getValidInfo();
          validInfo.clearError();
        }
      }
    }
  }

  /**
   * Copies the BOM root node's name, unique id and quantity onto the current root, replacing the
   * placeholder id; a null BOM or root node leaves the root unchanged.
   */
  @Override
  public void setModelOptionBOM(VMModelOptionBOMInterface mBOM)
  {
    m_ModalOptionBOM = mBOM;
    if (m_ModalOptionBOM != null)
    {
      if (mBOM.getRootNode() != null)
      {
        VMMOBItemInterface rootNode = mBOM.getRootNode();
        m_rootOption.setItemId(rootNode.getName());
        m_rootOption.setUniqueId(VMUniqueId.fromString(rootNode.getUniqueId().toString()));
        m_rootOption.setQuantity(rootNode.getQuantity());
      }
    }
  }

  /**
   * Throws when no BOM is set. While the hierarchy flag is true, an already indexed id only gets
   * its quantity updated, returning null. An id unknown to the BOM just gets this graph as
   * configuration, is not indexed, and null is returned.
   */
  @Override
  public VMUniqueId addOption(VMConfigGraphOption option)
  {
    VMUniqueId idOfHighestItemAdded = null;
    if (this.m_ModalOptionBOM == null)
    {
      throw new RuntimeException("Temporary Internal error: ModalOptionBOM");
    }
    VMConfigGraphOption storedOption = this.getOption(option.getUniqueId());
    if (storedOption != null && this.hasOptionHierarchyBeenCreated())
    {
      storedOption.setQuantity(option.getQuantity());
    }
    else
    {
      VMMOBItemInterface currentItem = m_ModalOptionBOM.findItemByUniqueId(option.getUniqueId());
      if (currentItem == null)
      {
        option.setConfiguration(this);
      }
      else
      {
        // Walks up from the BOM parent, pushing each ancestor and stopping after the first one
        // already in the graph, so the stack holds the missing chain with the attach point, if
        // any, on top.
        currentItem = currentItem.getParent();
        boolean continueFlag = true;
        Stack<VMMOBItemInterface> parentMOBList = new Stack<VMMOBItemInterface>();
        while (currentItem != null && continueFlag)
        {
          parentMOBList.push(currentItem);
          VMConfigGraphOption currentParentOption = this.getOption(currentItem.getUniqueId());
          if (currentParentOption != null)
          {
            continueFlag = false;
          }
          currentItem = currentItem.getParent();
        }
        VMConfigGraphOption currentOption = null;
        // Example: BOM path M > A > B > X with A indexed leaves [B, A]. A is popped and its id
        // returned, B is built under A, and X goes under B. With nothing indexed and the
        // placeholder root, [A, M] makes M the root, A its child and X under A, returning M's id.
        if (!parentMOBList.empty())
        {
          VMMOBItemInterface parentItem = parentMOBList.pop();
          idOfHighestItemAdded = parentItem.getUniqueId();
          if (!continueFlag)
          {
            currentOption = this.getOption(parentItem.getUniqueId());
          }
          if (currentOption == null)
          {
            currentOption = this.getRootOption();
          }
          // When no indexed ancestor was found, the root stands in for the top item. A placeholder
          // root is replaced by an option built from that item, while an already renamed root
          // stays and the top item gets no option of its own.
          if (currentOption == null || "RootOption".equals(currentOption.getItemId()))
          {
            currentOption = new VMConfigGraphOption(parentItem);
            this.setRootOption(currentOption);
          }
          while (!parentMOBList.empty())
          {
            parentItem = parentMOBList.pop();
            VMConfigGraphOption newOption = new VMConfigGraphOption(parentItem);
            currentOption.addOption(newOption);
            currentOption = newOption;
          }
          currentOption.addOption(option);
        }
        else
        {
          // An item without a BOM parent is indexed directly, and its own id is returned.
          this.put(option);
          idOfHighestItemAdded = option.getUniqueId();
        }
      }
    }
    return idOfHighestItemAdded;
  }

  /**
   * Marks the option itself as an error, then propagates upward through each ancestor whose
   * structure is valid, plus the first ancestor already invalid, where it stops. An unknown id
   * does nothing.
   */
  @Override
  public void markOptionAsInValid(VMUniqueId uniqueId, String message)
  {
    VMConfigGraphOption currentOption = this.getOption(uniqueId);
    if (currentOption != null)
    {
      currentOption.getValidInfo().markAsError(message);
      currentOption = currentOption.getParent();
    }
    // loop through the valid flag and propagate the error 
    while (currentOption != null && currentOption.getValidInfo().isStructureValid())
    {
      currentOption.getValidInfo().propagateError();
      currentOption = currentOption.getParent();
    }
    if (currentOption != null)
    {
      currentOption.getValidInfo().propagateError();
    }
  }

  @Override
  public void buildOptionHierarchy()
  {
    // While the flag is still false, indexed options go through the BOM path in addOption and gain
    // their missing ancestors instead of a mere quantity update.
    if (this.hasOptionHierarchyBeenCreated())
    {
      return;
    }
    if (m_ModalOptionBOM == null)
    {
      throw new RuntimeException("Temporary Internal error: ModalOptionBOM not set");
    }
    // copy the options first, since adding them may modify the option map
    List<VMConfigGraphOption> optionIndexList = new ArrayList<VMConfigGraphOption>();
    // Iterating the map itself could throw ConcurrentModificationException once addOption puts a
    // new root into it.
    for (VMConfigGraphOption option : m_optionUniqueIdMap.values())
    {
      optionIndexList.add(option);
    }
    for (VMConfigGraphOption option : optionIndexList)
    {
      addOption(option);
    }
    // Set only after every option has been processed, so an exception from addOption leaves the
    // flag false.
    setOptionHierarchyCreated(true);


  }

  @Override
  public boolean hasBeenInitiallyLoaded()
  {
      return theHasBeenInitiallyLoadedFlag;
  }

  @Override
  public void setHasBeenInitiallyLoaded(boolean flag)
  {
      theHasBeenInitiallyLoadedFlag = flag;
  }

  @Override
  public IVMDisplayEntriesMap getDisplayEntriesMap()
  {
    return theDisplayEntriesMap;
  }

 
}
