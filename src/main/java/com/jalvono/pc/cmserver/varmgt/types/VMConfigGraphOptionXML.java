/*
 * Converts a VMConfigGraphOption subtree to and from JDOM Option elements in the namespace
 * constant of VMConfigGraphXML. createOptionElement writes ItemID, then PositionID with the unique
 * id text, then a ConfigParameters element built by VMConfigParametersXML, then one nested Option
 * per child, recursing depth-first. Reading goes the other way in init: each child element is
 * dispatched by name and nested Option elements recurse into new instances. When a graph is
 * supplied, every rebuilt option is also registered in that graph.
 */
package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.value.VMUniqueId;

import java.io.Serializable;
import java.util.List;

import org.apache.log4j.Category;
import org.jdom.Element;

public class VMConfigGraphOptionXML implements Serializable
{
  private static final long serialVersionUID = -5392263795645265016L;
  public static final String EL_OPTION = "Option";
  private static final String EL_ITEM_ID = "ItemID";
  private static final String EL_SELECTION_LINE_ID = "PositionID";
  private static final Category LOG = Category.getInstance(VMConfigGraphOption.class.getName());
  private VMConfigGraphOption m_optionData;
  private VMConfigGraphInterface m_configGraph;
  
  public VMConfigGraphOption getData()
  {
    return m_optionData;
  }
  
  public VMConfigGraphOptionXML(VMMOBItemInterface lineItem)
  {
    m_optionData = new VMConfigGraphOption(lineItem);
  }
  
  public VMConfigGraphOptionXML(Element lineItem)
  {
    init(lineItem);
  }
  
  public VMConfigGraphOptionXML(Element lineItem, VMConfigGraphInterface graph)
  {
    // Stored before init runs, because init reads it to attach nested options to this graph.
    m_configGraph = graph;
    init(lineItem);
    m_optionData.setConfiguration(graph);
    m_optionData.getConfiguration().put(getData());    
  }

  public VMConfigGraphOptionXML(VMConfigGraphOption childOptionData)
  {
    m_optionData = childOptionData;
  }
    
  public Element createOptionElement()
  {
    if (LOG.isDebugEnabled())
    {
      LOG.debug("Creating an Option with the following values:");
      LOG.debug(this.toString());
    }
    
    // Create the Option
    Element option = new Element(EL_OPTION, VMConfigGraphXML.XMLNS_ORACLE_AGILE_ABO_CONFIGURATOR);
    // Add the item id
    Element elm = new Element(EL_ITEM_ID, VMConfigGraphXML.XMLNS_ORACLE_AGILE_ABO_CONFIGURATOR);
    elm.setText(m_optionData.getItemId());
    option.addContent(elm);
    
    // Add the Position Id
    elm = new Element(EL_SELECTION_LINE_ID, VMConfigGraphXML.XMLNS_ORACLE_AGILE_ABO_CONFIGURATOR);
    // Empty text when no unique id is set, so the PositionID element is always written.
    String uniqueIdText = "";
    VMUniqueId uniqueId = m_optionData.getUniqueId();
    if (uniqueId != null)
    {
      uniqueIdText = uniqueId.toString();
    }
    elm.setText(uniqueIdText);
    option.addContent(elm);
    
    // Add the Config Parameters
    elm = new VMConfigParametersXML(m_optionData.getConfigParameters()).createElement();
    option.addContent(elm);

    // Add all of the child options next
    for (VMConfigGraphOption childOptionData: m_optionData.getChildren())
    {
      VMConfigGraphOptionXML opt = new VMConfigGraphOptionXML(childOptionData);
      Element childOptionElm = opt.createOptionElement();     
      option.addContent(childOptionElm);
    }
    return option;
  }
  
  private void init(Element elm)
  {
    Element option = elm;
    // A null element yields an option with default values and no children.
    m_optionData = new VMConfigGraphOption();
    if (option != null)
    {
      List<?> elems = option.getChildren();
      for(int i = 0; i < elems.size(); i++)
      {
          Element elem = (Element)elems.get(i);
          String elemenName = elem.getName();
          String elmText = elem.getTextTrim();
          
          // Process each element of the XML
          if (EL_SELECTION_LINE_ID.equals(elemenName))
          {
            // The text is already trimmed, so a blank PositionID leaves the unique id unset.
            if (elmText != null && elmText.trim().length() > 0)
            {
              try
              {
                m_optionData.setUniqueId(VMUniqueId.fromString(elmText));
              }
              catch(NumberFormatException e)
              {
                // A malformed id is logged as a warning and the option keeps no unique id, so
                // reading carries on.
                LOG.warn(elmText + " invalid format. Message: " + e.getMessage());
              }
            }
          }
          else if ("ConfigParameters".equals(elemenName))
          {
            m_optionData.setConfigParameters(new VMConfigParametersXML(elem).getData());
          }
          else if (VMConfigGraphOptionXML.EL_OPTION.equals(elemenName))
          {
            // Get the current configGraph for this level
            VMConfigGraphInterface currentGraph = m_optionData.getConfiguration();
            // When this constructor received no graph, m_configGraph is null, and the nested
            // option is then read without a graph.
            if (currentGraph == null && m_configGraph != null)
            {
              // The first nested Option attaches this option to the constructor's graph, which
              // also registers it through put.
              m_optionData.setConfiguration(m_configGraph);
              currentGraph = m_configGraph;
            }
            if (currentGraph == null)
            {
              // addOption would register the child in the (missing) graph, so only link it here.
              VMConfigGraphOptionXML childOption = new VMConfigGraphOptionXML(elem);
              // Linked in both directions by hand, without the duplicate check and graph step that
              // addOption performs.
              m_optionData.getChildren().add(childOption.getData());
              childOption.getData().setParent(m_optionData);
            }
            else
            {
              // Passing the graph down lets every level register its options in the same graph.
              VMConfigGraphOptionXML childOption = new VMConfigGraphOptionXML( elem, currentGraph);
              m_optionData.addOption(childOption.getData());
            }
          }
          else if (EL_ITEM_ID.equals(elemenName))
          {
            m_optionData.setItemId(elmText);
          }
          else
          {
            // Unknown elements are logged and skipped, so the rest of the option is still read.
            LOG.error("Unknown element:" + elemenName);
          }
      }
    } 
  }
}
