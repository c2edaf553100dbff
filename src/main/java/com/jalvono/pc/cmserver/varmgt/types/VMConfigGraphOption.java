/*
 * Models one node of a configuration tree: an item id, a unique id, configuration parameters
 * holding its quantity, unit of measure and BOM type, validity info, a parent link, an ordered
 * list of children and a reference to the owning graph. addOption links a child both ways and
 * passes on this node's graph, whose put call registers the child in the graph's option map.
 * removeChildren walks the subtree and removes each descendant from that map. Quantity and
 * unit-of-measure accessors delegate to the parameters object, which every constructor creates.
 */
package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.value.ISuperBOMLineItem;
import com.jalvono.common.client.value.VMUniqueId;

import java.io.Serializable;
import java.util.LinkedList;

import org.apache.log4j.Category;

public class VMConfigGraphOption implements Serializable
{
	private static final long serialVersionUID = -8573675619216981279L;
  private static final Category LOG = Category.getInstance(VMConfigGraphOption.class.getName());
	/**
	 * Created by every constructor, directly or through init; getChildren hands out this live
	 * list.
	 */
	private LinkedList<VMConfigGraphOption> m_childOptions  = null;
  private VMConfigGraphOption   m_parent;
  private VMConfigGraphInterface m_configGraph;
  private VMConfigParameters m_configParameters;
  private VMUniqueId m_uniqueId;
  private String m_ItemId ="";
  /**
   * -1 marks no selection line; getParentLineId also returns -1 when there is no parent.
   */
  private int m_selectionLineId = -1;
  private VMItemStructureValidInfoInterface m_validInfo;
  
  
  /**
	 * @param configParameters the configParameters to set
	 */
	public void setConfigParameters(VMConfigParameters configParameters) {
		m_configParameters = configParameters;
	}

  /**
   * @return the configParameters
   */
  public VMConfigParameters getVMConfigParameters() {
    return m_configParameters;
  }
	public void setConfiguration(VMConfigGraphInterface config)
	{
	  // The graph must be non-null, because put is called on it right away to register this option
	  // in the graph's map.
	  m_configGraph = config;
	  m_configGraph.put(this);
	}
	public VMConfigGraphInterface getConfiguration()
	{
	  return m_configGraph;
	}
	
  /**
   * Remove recursively all of the children 
   */
  public void removeChildren()
  {
    // First walk through the children and call removeChildren to remove all of their children, etc.
    for (VMConfigGraphOption option : m_childOptions)
    {
      // The recursion runs first, so each grandchild leaves the graph before its own parent does.
      option.removeChildren();
      // Remove this option from the graph
      m_configGraph.removeOption(option.getUniqueId());
    }
    // Cleared only after the loop, because removing from the list inside the for-each loop would
    // throw ConcurrentModificationException.
    m_childOptions.clear();
  }

	public LinkedList<VMConfigGraphOption> getChildren()
	{
		return m_childOptions;
	}

	/**
	 * Add the option as a child of this option, unless it is already one.
	 * @param opt
	 */
	public void addOption(VMConfigGraphOption opt)
	{
	  // contains relies on equals; a repeated add is ignored and leaves the child's parent and
	  // graph unchanged.
	  if (!m_childOptions.contains(opt))
	  {
	    m_childOptions.add(opt);
	    opt.setParent(this);
	    // Gives the child this option's graph, whose put call registers the child in the graph's
	    // map.
	    opt.setConfiguration(this.getConfiguration());
	  }
	}

	public void setParent(VMConfigGraphOption configGraphOption)
	{
	  m_parent = configGraphOption;
	}
	public VMConfigGraphOption getParent()
  {
    return m_parent;
  }
  
  @Deprecated
  public int getSelectionLineId()
  {
    return m_selectionLineId;
  }
  
  @Deprecated
  public void setSelectionLineId(int selectionLineId)
  {
    m_selectionLineId = selectionLineId;
  }
  
  public VMUniqueId getUniqueId()
  {
    return m_uniqueId;
  }
  
  public void setUniqueId( VMUniqueId id)
  {
    m_uniqueId = id;
  }
  
  public int getParentLineId()
  {
    if (m_parent != null)
    {
      return m_parent.getSelectionLineId();
    }
    
    return -1;
  }
  
  public String getQuantity()
  {
    return m_configParameters.getQuantity();
  }
  
  public void setQuantity(String quantity)
  {
    m_configParameters.setQuantity(quantity);
  }
  
  public String getItemId()
  {
    return m_ItemId;
  }
  
  public void setItemId(String itemId)
  {
    m_ItemId = itemId;
  }
  
  public String getUom()
  {
    return m_configParameters.getUnitOfMeasure();
  }
  
  public void setUom(String uom)
  {
    m_configParameters.setUnitOfMeasure(uom);
  }
    
  public VMConfigGraphOption(VMMOBItemInterface lineItem)
  {
  	this(null, lineItem);
  }
  
  public VMConfigGraphOption(VMConfigGraphOption parentOption, VMMOBItemInterface lineItem)
  {
    // The parent is set but the graph is not, so this option is not yet registered in any graph's
    // map.
    setParent(parentOption);        
    ISuperBOMLineItem item = lineItem.getBOMLineItem();
    m_validInfo = new VMItemStructureValidInfo();
    init(item);
  }

  /**
	 * Plain constructor without the any parameters
	 */
  public VMConfigGraphOption()
  {
    super();
    m_childOptions = new LinkedList<VMConfigGraphOption>();
    m_configParameters = new VMConfigParameters();
    m_validInfo = new VMItemStructureValidInfo();
  }
  
  public VMItemStructureValidInfoInterface getValidInfo()
  {
    return m_validInfo;
  }

  public VMConfigGraphOption(ISuperBOMLineItem lineItem, String quantity)
  {
    // Initialize/Copy from the lineItem
    init(lineItem);
    m_validInfo = new VMItemStructureValidInfo();
    String tmpQuantity = quantity;
    // A null or empty quantity falls back to the line item's quantity, e.g. "" with a line item
    // quantity of "3" stores "3"; init has already created the parameters object written here.
    if (quantity == null || quantity.length() == 0)
    {
      tmpQuantity = lineItem.getQuantity();
    }
    m_configParameters.setQuantity(tmpQuantity);
    
  }
  
  public VMConfigGraphOption( VMConfigGraph configGraph)
  {
    super();
    
    m_configParameters = new VMConfigParameters();
    // The graph is only stored and put is not called, so this option stays out of the graph's map
    // until setConfiguration is used.
    m_configGraph = configGraph;
    m_childOptions  = new LinkedList<VMConfigGraphOption>();
    m_validInfo = new VMItemStructureValidInfo();
  }

  private void init(ISuperBOMLineItem lineItem)
  {
    m_ItemId = lineItem.getItemNumber();
    
    m_childOptions  = new LinkedList<VMConfigGraphOption>();
    setUniqueId(lineItem.getUniqueId());

    m_configParameters = new VMConfigParameters("",lineItem.getType(), lineItem.getQuantity());
  }
  
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("ItemId:" + m_ItemId);
    sb.append(" UniqueId       :" + getUniqueId());
    sb.append(" Type           :" + m_configParameters.getBomType());
    sb.append(" Quantity       :" + m_configParameters.getQuantity());
    sb.append(" Unit of Measure:" + m_configParameters.getUnitOfMeasure() + "\r\n");
    
    return sb.toString();
  }

  public String getID()
  {
    // Stays null when no unique id has been set.
    String id = null;
    if (getUniqueId() != null)
    {
      id = getUniqueId().toString();
    }
    return id;
  }
  
  public Double getQuantityAsDouble()
  {
    Double dQuantity = null;
    
    try
    {
      // A null or non-numeric quantity such as "abc" throws here and gives a null result, while
      // "2.5" gives 2.5.
      dQuantity = new Double(getQuantity());
    }
    catch(Exception e)
    {
      if (LOG.isDebugEnabled())
        LOG.debug("Cannot create double value for:'" + getQuantity() + "'");
    }
    
    return dQuantity;
  }

  public VMConfigParameters getConfigParameters()
  {
	return m_configParameters;
  }

public void removeChild(VMConfigGraphOption option) {
	// Unlinks the child from this list and clears its parent, but unlike removeChildren it leaves
	// the child's entry in the graph.
	m_childOptions.remove(option);
	option.setParent(null);
	
}
}
