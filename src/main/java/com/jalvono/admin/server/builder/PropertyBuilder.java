package com.jalvono.admin.server.builder;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.EditableListProperty;
import com.jalvono.admin.client.value.MultiValueProperty;
import com.jalvono.admin.client.value.Property;
import com.jalvono.admin.client.value.PropertyWithLocalizedValues;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADTableNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Contains methods for building properties.
 */
public class PropertyBuilder
{
  /**
   * Use as the readOnly argument of buildNameProperty.
   */
  public static final boolean READ_ONLY = true;

  /**
   * The four flags below name the two boolean switches passed to
   * node.buildPropertyAsSingleValueProperty and buildPropertyAsMultiValueProperty.
   */
  private static final boolean DO_NOT_POPULATE_LIST_VALUES = false;

  private static final boolean POPULATE_LIST_VALUES = true;

  private static final boolean EXCLUDE_LOCALIZED_VALUES = false;

  private static final boolean INCLUDE_LOCALIZED_VALUES = true;

  
  /**
   * Calls buildProperty(IClientContext, ADNode, ADProperty, int) with the context and
   * locale ID of the current thread (locale ID 0 if no context exists).
   *
   *
   * @see com.jalvono.admin.server.builder.PropertyBuilder#buildProperty(IClientContext hContext, ADNode node, ADProperty adproperty, int langID)
   */
  public static Property buildProperty(IClientContext hContext, ADNode node, ADProperty adprop)
    throws AdminException
  {
    int langID = 0;
    // The hContext argument is overwritten with the thread's context, so whatever the caller
    // passes is ignored.
    hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
    if( hContext != null )
    langID = hContext.getLangID();

    return buildProperty(hContext, node, adprop, langID);
  }

  /**
   * Builds a property VO from an ADProperty that belongs to an ADNode.
   *
   * @param hContext - Current context.
   * @param node - The ADNode which owns the Property.
   * @param adprop - The ADProperty to be built.
   * @param langID - Locale ID of the current session.
   * @return The property VO built from adprop.
   * @throws AdminException
   */
  public static Property buildProperty(IClientContext hContext, ADNode node,
    ADProperty adprop, int langID) throws AdminException
  {
    return buildProperty(hContext, node, adprop, langID, POPULATE_LIST_VALUES,
      EXCLUDE_LOCALIZED_VALUES);
  }

  /**
   * @param hContext - Current context.
   * @param node - The ADNode which owns the Property.
   * @param adprop - The ADProperty to be built.
   * @param langID - Locale ID of the current session.
   * @return The property VO built from adprop.
   * @throws AdminException
   */
  public static Property buildPropertyWithLocalizedValues(IClientContext hContext,
    ADNode node, ADProperty adprop, int langID) throws AdminException
  {
    // The cast assumes the node returns a PropertyWithLocalizedValues when localized values are
    // included; otherwise a ClassCastException is thrown.
    return (PropertyWithLocalizedValues) buildProperty(hContext, node, adprop, langID,
      DO_NOT_POPULATE_LIST_VALUES, INCLUDE_LOCALIZED_VALUES);
  }

  private static Property buildProperty(IClientContext hContext, ADNode node,
    ADProperty adprop, int langID, boolean populateListValues, boolean includeLocalizedValues)
    throws AdminException
  {
    return (Property) node.buildPropertyAsSingleValueProperty(hContext, adprop, langID,
      populateListValues, includeLocalizedValues);
  }

  /**
   * Builds the name property of a node, localized as per the current lang id.
   * The name property will be set as read only if boolean readOnly is true.
   */
  public static Property buildNameProperty(int id, String name, boolean readOnly) 
    throws AdminException
  {
    return buildNameProperty(id, name, EXCLUDE_LOCALIZED_VALUES, readOnly);
  }

  public static Property buildNamePropertyWithLocalizedValues(int id, String name,
    boolean readOnly) throws AdminException
  {
    // Same cast assumption as in buildPropertyWithLocalizedValues.
    return (PropertyWithLocalizedValues) buildNameProperty(id, name, INCLUDE_LOCALIZED_VALUES,
      readOnly);
  }

  protected static Property buildNameProperty(int id, String name, boolean includeLocalizedValues,
    boolean readOnly) throws AdminException
  {
    /*
     * First, get the current user's locale ID. The default value if the user ID is not available
     * (because no user context exists) is 0.
     */
    int langID = 0;
    IClientContext context = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
    if( context != null )
    {
      langID = context.getLangID();
    }

    // The node must exist for this ID, since its ID is read right away.
    ADNode node = ADictionary.findNodeByID(id);
    // A fresh name property is made for the node instead of looking up a stored one; list values
    // are never populated for it.
    ADProperty property = ADProperty.newNameProperty(node.getID(), readOnly);
    return buildProperty(context, node, property, langID, DO_NOT_POPULATE_LIST_VALUES,
      includeLocalizedValues);
  }

  /**
   * Builds the view lock property of an attribute. The value is 1 if the attribute
   * is the view lock attribute of its table, 0 otherwise or for page one/two/three.
   */
  public static Property buildViewLockProperty(ADAtt node) throws AdminException
  {
    IDName[] entries = ADictionary.getList(451).getIDNameList();

    int iLock = 0;
    // Page one, two and three attributes are always 0; any other attribute's parent is cast to
    // ADTableNode.
    if (!node.isPageOne() && !node.isPageTwo() && !node.isPageThree())
    {
      ADTableNode tableNode = (ADTableNode) node.getParentNode();
      // Compared against the base ID, not the node ID. For example, a table whose view-lock
      // attribute equals this attribute's base ID gives "1".
      iLock = (tableNode.getViewLockAtt() == node.getBaseID()) ? 1 : 0;
    }
    String strLock = Integer.toString(iLock);

    return new Property(
      -1, node.getID(),
      946,
      new IDName(iLock, strLock, -1),
      true, true, ADList.getListItemValueByID(181, 946),
      new AdminID(451, -1),
      4, 1,
      entries
    );
  }

  /**
   * Builds the column name property for attributes of UI type 12; returns null otherwise.
   */
  public static Property buildColumnNameProperty(ADNode node) throws AdminException
  {
    if( node instanceof ADAtt)
    {
        ADAtt att = (ADAtt) node;     
        if(att.getAttUIType() == 12)
        {
            // The value joins properties 627 and 628 with ", "; a missing value would show up in
            // the text as the string "null".
            String value = node.getPropValue(627) 
                            + ", " + node.getPropValue(628);
            return new Property(
              -1, node.getID(),
              10,
              new IDName(-1,value, -1),
              true, true, 
              ADList.getListItemValueByID(181, 10),
              new AdminID(-1, -1),
              2, 1,
              null
            );
        }
    }
    return null;
  }

  /**
   * Builds a property VO of type MultiValueProperty. 
   *
   * @param node - The node to which this property belongs.
   * @param propID - The ID of the property to be built.
   * @return The property VO built from adprop.
   * @throws AdminException
   */
  public static MultiValueProperty buildMultiValueProperty(ADNode node, int propID)
    throws AdminException
  {   
    // First, get the current user's locale ID. The default value if the user ID is not available
    // (because no user context exists) is 0.
    int langID = 0;
    IClientContext hContext =  (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
    if( hContext != null )
    langID = hContext.getLangID();
    
    // A new multi-value property descriptor is built for propID instead of reading the node's
    // stored property.
    ADProperty property = ADProperty.newMultiValueProperty(node.getID(), propID);

    return (MultiValueProperty) node.buildPropertyAsMultiValueProperty(hContext, property, langID,
      DO_NOT_POPULATE_LIST_VALUES, EXCLUDE_LOCALIZED_VALUES);
  }

  
  /**
   * Builds an editable list property.  If the node property is an ADAtt list property, then
   * this method will use the possible values.  Otherwise, it will use the property IDNamelist
   * instead.
   * 
   * @param node The node to use.
   * @param propID The ID of the editable list property to use.
   * @return The built EditableListProperty.
   * @throws AdminException If there is an error.
   */
  
  public static EditableListProperty buildEditableListProperty( ADNode node, int propID )
    throws AdminException
  {
      
    // For non-ADAtt nodes this property must exist, or reading its list throws a
    // NullPointerException.
    ADProperty adproperty = node.getProperty(propID) ;
    List nonObsoletes = null;
    IDName[] listEntries = null;
    
    // Handle the special cases for ADAtt list properties.
    if( node instanceof ADAtt )
    {      
      ADAtt att = (ADAtt)node;
      
      boolean withWildCard = false;
      
      // Only attribute 1057 gets a "*" element in its possible values.
      switch(att.getBaseID())
      {
          // Only base ID 1057 sets the wildcard flag; every other attribute gets false.
          case 1057 :
            withWildCard = true;
            break;
          default:
            withWildCard = false;
      }
      
      listEntries = att.getPossibleValue(withWildCard);
    }
    else
    {
        listEntries = adproperty.getIDNameList();
    }
    
    IDName[] listIDNames = null;  // Final IDNameList

    // check if we need to filter out the 'OBSOLETE' entry from the list    
    if( listEntries != null && listEntries.length > 0 ) 
    {
        nonObsoletes = new ArrayList();
    
        for(int i=0; i<listEntries.length; i++) 
        {
          // Entries of type 1 are dropped, which is the obsolete filtering named above.
          if( listEntries[i].getType() != 1 ) 
            nonObsoletes.add( listEntries[i] );
        }
 
        // copy the non obsolete values into a new IDNamelist       
        listIDNames = (IDName[])nonObsoletes.toArray(new IDName[0]);
    }

    // sort the list
    if(listIDNames != null)
    {
      // Sorts by IDName's natural ordering. A null or empty source leaves listIDNames null, not an
      // empty array.
      Arrays.sort(listIDNames);
    }

    // construct and return the property
    return new EditableListProperty(
      node.getID(), propID, listIDNames
    );
  }
}
