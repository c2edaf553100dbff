/*
 * Converts server-side dictionary nodes (ADNode, ADAtt, ADTableNode) and saved personal criteria
 * into client value objects such as AbstractNode, AdminTable, AttributeDetailVO and Criteria. All
 * methods are static, and buildBaseNode(ADNode) is the single conversion step that the list and
 * property variants call before adding more data. Property values are built by PropertyBuilder,
 * using the language ID of the thread's "CLIENT_CONTEXT", or 0 when no context is present. Most
 * failures reach callers wrapped in AdminException, but buildTableNode logs a failed table ID
 * lookup and carries on with -1.
 */
package com.jalvono.admin.server.builder;

import com.jalvono.admin.client.remote.AdminTable;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AttributeDescriptor;
import com.jalvono.admin.client.value.AttributeDetailVO;
import com.jalvono.admin.client.value.Criteria;
import com.jalvono.admin.client.value.PersonalCriteria;
import com.jalvono.admin.criteria.CriteriaInfo;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADTableNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NodeBuilder
{
  public NodeBuilder()
  {
  }

  /**
   * Looks the node up by ID in the ADictionary singleton and converts each entry of its read-only
   * child list in order. A null child becomes a null entry, because buildBaseNode returns null for
   * null input.
   */
  public static List buildChildren(int nodeID)throws AdminException
  {
    ADNode node = ADictionary.getInstance().getNodeByID(nodeID);
    List childList = node.getReadOnlyChildNodeList();

    List children = new ArrayList(childList.size());
    Iterator itr = childList.iterator();

    while(itr.hasNext())
    {
      ADNode adnode = (ADNode)itr.next();
      children.add( buildBaseNode(adnode) );
    }
    
    return children;
  }
    
  public static List buildNodes(List serverNodes)throws AdminException
  {
    // A null list gives null, not an empty list, so callers must check for null before iterating.
    if (serverNodes == null)
    {
      return null;
    }

    List list = new ArrayList(serverNodes.size());
    Iterator itr = serverNodes.iterator();

    while(itr.hasNext())
    {
      ADNode adnode = (ADNode)itr.next();
      list.add( buildBaseNode(adnode) );
    }

    return list;
  }
  
  /**
   * Null input returns null without calling the node. Any exception from the node's own build is
   * printed and rethrown as AdminException, so callers only handle one checked type.
   */
  public static AbstractNode buildBaseNode(ADNode adnode)throws AdminException 
  {
    try
    {
      return  adnode == null ? null : adnode.buildBaseNode();    
    }
    catch(Exception e)
    {
      e.printStackTrace();
      throw new AdminException(e);
    }
  }

  /**
   * Works like buildBaseNode(ADNode), but passes the class object through to the attribute's own
   * build.
   */
  public static AbstractNode buildAttNode(ADAtt adnode, AbstractClassObject classNode)
    throws AdminException
  {
    try
    {
      return  adnode == null ? null : adnode.buildAttNode(classNode);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      throw new AdminException(e);
    }
  }

  public static AdminTable buildTableNode(int nodeID, ADTableNode adnode)
  {   
    // Stays -1 when the callback lookup throws. The failure is only printed, so an AdminTable is
    // still returned, with -1 as its table object type.
    int tableObjectTypeID = -1;
    try
    {
      tableObjectTypeID = CallbackManager.getCMObject().getTableIdByTableNodeID( nodeID, 
                                                               adnode.getBaseID() );
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    return new AdminTable( adnode.getID(),
                                        adnode.getName(),
                                        adnode.getAPIName(),
                                        adnode.getObjType(),
                                        adnode.getBaseID(),                                        
                                        tableObjectTypeID,
                                        adnode.isDirectLoadTable(),
                                        adnode.isSDKSupported());
  }


  /**
   * Retrieves a node's properties, and builds it into a standard
   * AbstractNode/client node.
   * 
   * @param node The ADNode to build.
   * @param properties The properties to build along with the node.  Can be null if none to build.
   * @return The built node.
   */
  public static AbstractNode buildBaseNode(ADNode node, int[] properties) throws AdminException
  {   
    // First, get the current user's locale ID.
    int langID = 0;
    // Language ID remains 0 when the thread has no client context. The null context is still
    // passed on to PropertyBuilder.
    IClientContext hContext =  (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
    if( hContext != null )
      langID = hContext.getLangID();     
        
    // Build the node         
    AbstractNode baseNode = buildBaseNode( node );    
          
    // A null array means no properties are added. Requested IDs that the node does not have are
    // skipped silently.
    if( properties != null )
    {
      for(int i=0; i<properties.length; i++)
      {
        ADProperty adprop = node.getProperty(properties[i]);
        if( adprop != null )
        {
          baseNode.setProperty( PropertyBuilder.buildProperty(hContext, node, adprop, langID) );
        }
      }
    }
  
    // Editability comes from the server node, not from any of the built properties.
    baseNode.setIsEditable( node.isEditable() );

    return baseNode;
  }
  
  public static AbstractNode buildBaseNodeWithProperties(ADNode  node)
    throws AdminException
  {
  // First, get the current user's locale ID.
    int langID = 0;
    IClientContext hContext =  (IClientContext) ThreadContext.getContext()
      .get("CLIENT_CONTEXT");
    if (hContext != null)
    {
      langID = hContext.getLangID();
    }
    //Build the basic node
    AbstractNode baseNode = buildBaseNode(node);

    //Get all the properties of the node
    List properties = node.getProperties();
    // Records whether property 30 was among the node's properties, so the name property is added
    // exactly once.
    boolean namePropertyFound = false;

    if (properties != null && properties.size() > 0)
    {
      for (int ii = 0; ii < properties.size(); ii++)
      {
        ADProperty adprop = (ADProperty) properties.get(ii);

        if (adprop != null)
        {
          // Property 30 goes through buildNameProperty with the name localized for langID and
          // readOnly false. All other properties use the general builder.
          if (adprop.getPropID() == 30)
          {
            baseNode
              .setProperty(PropertyBuilder.buildNameProperty(node.getID(), node
                .getName(langID), false));
            namePropertyFound = true;
          }
          else
          {
            baseNode.setProperty(PropertyBuilder.buildProperty(hContext, node, adprop,
              langID));
          }
        }
      }
    }
    baseNode.setIsEditable(node.isEditable());

    //If the name property was not found, append it as a read only prop.
    if (!namePropertyFound)
    {
      // When the node lacks property 30, the name is still added, but read-only and built from
      // getName() without a language ID.
      baseNode.setProperty(PropertyBuilder.buildNameProperty(node.getID(), node
        .getName(), true));
    }
    
    //For attributes, add the column name property (UI type 12 only) and the view lock property
     if (node instanceof ADAtt)
    {
      ADAtt att = (ADAtt) node;
     // UI type 12 is checked here because buildColumnNameProperty returns null for any other
     // attribute, and that null would otherwise be set on the node.
     if(att.getAttUIType() == 12)
     {
        baseNode.setProperty(PropertyBuilder.buildColumnNameProperty(node));
     } 
      // Every attribute gets the view lock property, whatever its UI type.
      baseNode.setProperty(PropertyBuilder.buildViewLockProperty((ADAtt) node));
    }
    return baseNode;
  }
    
  public static AttributeDetailVO buildAttributeDetailVO(int  layoutID,ADAtt att,List properties,List maProperties )
    throws AdminException
  {
    try
    {      
      // The cast assumes the attribute's base build returns an AttributeDescriptor. Any failure,
      // including a ClassCastException, is wrapped by the catch below.
      AttributeDescriptor base = (AttributeDescriptor)att.buildBaseNode();

      AttributeDetailVO attFull = 
        new AttributeDetailVO(
          base
        );

      attFull.setPropertiesList(properties);
      attFull.setMultiValuePropertiesList(maProperties);

      return attFull;
    }
    catch(Exception e)
    {     
      throw new AdminException(e);
    }
  }
  
  /**
   * Turns a saved personal criteria into a Criteria whose clauses are parallel arrays indexed by
   * position. A null argument returns null.
   */
  public static Criteria buildPersonalCriteria(PersonalCriteria personalCriteria) throws AdminException 
  {
    try
    {
      Criteria criteria = null;
     
      if(null != personalCriteria)
      {
        CriteriaInfo info = personalCriteria.getInfo();
        
        // The criteria ID is the personal criteria's ID, with 0 as the second AdminID component.
        AdminID adminID =  new AdminID(personalCriteria.getID(), 0);
        criteria =  new Criteria ( adminID,
                                   personalCriteria.getName(),
                                   personalCriteria.getAPIName(),
                                   111,
                                  info.toString());    
        // Arrays are sized from their own lists, but the loop is driven by leadList. Every other
        // list in CriteriaInfo must therefore have at least as many entries, or get(count) throws
        // and the error is wrapped.
        int[] leadList = new int[info.leadList.size()];
        
        IDName[] attList = new IDName[info.attrIDList.size()];
        IDName[] operatorList = new IDName[info.operList.size()];
        IDName[] valueList = new IDName[info.valueList.size()];
        int[] trailList = new int[info.trailList.size()];
        IDName[] joinOpList = new IDName[info.andOrList.size()];
        
        Iterator iterator = info.leadList.iterator();
        
        int count = 0; int attID = -1;
        while(iterator.hasNext())
        {
          leadList[count] = ((Integer)iterator.next()).intValue();
          //for AttList
          attID = ((Integer)info.attrIDList.get(count)).intValue();
          String attName = (String)info.attrStringList.get(count);
          attList[count] = new IDName(attID, attName, -1);
                                             
          //For opList
          int opID = ((Integer)info.operList.get(count)).intValue();
          String opName = (String)info.operStringList.get(count);            
          operatorList[count] = new IDName(opID, opName, -1);

          //For valuelist
          String valueID = (String)info.valueList.get(count);
          String valueName = (String)info.valueStringList.get(count);  
          // A missing value becomes IDName(-1, "", -1), so the clause keeps its place in the
          // arrays.
          if (valueID == null)
        	  valueList[count] = new IDName(-1, "", -1);
          else{
            int classID = info.getClassID();
            ADAtt att = (ADAtt)ADictionary.getInstance().getNodeByObjID(classID, attID);
            // Attributes with a part-document list convert the stored value themselves. Otherwise,
            // if the ID string equals the display name, the value is literal text: "abc"/"abc"
            // gives IDName(-1, "abc", -1). If they differ, the ID is parsed: "42"/"Open" gives
            // IDName(42, "Open", -1), and an unparsable ID keeps -1.
            if(att.hasPartDocList()) {
                valueList[count] = att.toPartDocListAttValue(valueID);
            } else {
                if (valueID.equals(valueName)) {
                    valueList[count] = new IDName(-1, valueID, -1);
                }else{
                    int id = -1;
                    try{
                        id = Integer.parseInt(valueID);
                    }catch(NumberFormatException ne)
                    {}
                    valueList[count] = new IDName(id, valueName, -1);
                }
            }
          }
          
          // For attribute ID -3, the value built above is replaced. The ID string is parsed as an
          // int and the display name is looked up from the class's attribute. A null or
          // non-numeric value throws here and ends up wrapped in AdminException.
          if(attID == -3)
          {
            //this att has a value of id,value format..., we need this to show up in html.
            int valueid = Integer.parseInt(valueID);
            ADAtt att = (ADAtt)ADictionary.getInstance().getNodeByObjID(info.classID, attID);
            valueName = att.getValueByID(info.classID, valueid);
            valueList[count] = new IDName(valueid, valueName, -1);   
          }
          
          //For trailList
          trailList[count] = ((Integer)info.trailList.get(count)).intValue();
          //For criteria joining
          int jlID = ((Integer)info.andOrList.get(count)).intValue();
          String jlName = (String)info.andOrStringList.get(count);            
          joinOpList[count] = new IDName(jlID, jlName, -1);
          
          // count is both the array index and the index into every parallel list.
          ++count;
        }
        criteria.setNumberOfLeadingBrackets(leadList);
        criteria.setAttributes(attList);
        criteria.setRelationalOperators(operatorList);
        criteria.setValues(valueList);
        criteria.setNumberOfTrailingBrackets(trailList);
        criteria.setJoinOperators(joinOpList);
        
        // The class name and type come from the dictionary node for info.classID, so that class
        // must exist there.
        ADNode classNode = ADictionary.getInstance().getNodeByID(info.classID);
        criteria.setClassIDName(new IDName(info.classID, classNode.getName() , classNode.getObjType()));
        
        criteria.setIsCaseSensitive(info.isCaseSensitive);
        // Marks the result as personal, so it can be told apart from shared criteria built
        // elsewhere.
        criteria.setIsPersonal(true);
        criteria.setDescription(personalCriteria.getDescription());
       
       }  
      
       return criteria;
    }
    catch(Exception e)
    {
      // Parse, cast and lookup failures anywhere in the conversion all reach the caller as
      // AdminException.
      throw new AdminException(e);
    }
  }
  
}
