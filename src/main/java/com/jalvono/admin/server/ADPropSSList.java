package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Single-select list property: the stored string holds the selected item's ID, and -1 or a
 * non-number means no selection.
 */
public class ADPropSSList extends ADProperty
{
  public ADPropSSList(int iID, int iParentID, int iPropertyID, short iDataType,
                      short iPropType, String strValue, int iListID,
                      short iReadOnly, short iVisible)
  {
    super(iID, iParentID, iPropertyID, iDataType, iPropType, strValue, iListID,
          iReadOnly, iVisible);
  }

  @Override
  public void updateProperty(IClientContext clientContext, ADNode node, IDName value) throws AdminException
  {

    String oldValue = "";
    int oldValueIndex = getIntValue();
    if (oldValueIndex != -1)
    {
      oldValue = getValue();
    }

    //if nothing changed, return
    if (noChange(node, value))
    {
      return;
    }

    int listID = getListID();

    // Property 5 takes its list from the attribute itself rather than from this property.
    if (getPropID() == 5)
    {
      ADAtt att = (ADAtt) node;
      listID = att.getListID();
    }

    //if oldValue is empty, use the name of the node referenced by the current value
    if ( (listID == 5002) &&  ("".equals(oldValue)))
    {
      oldValue = ADictionary.getInstance().getNodeByID(getIntValue()).getName();
    }


    // Setting property 400 to ID 2 is refused when the subclass is used in a BOM; the refusal is
    // itself wrapped in a new AdminException.
    if ((getPropID() == 400 ) && (value != null) && (value.getID() == 2) )
    {
      try
      {
        if (CallbackManager.getCMObject().isSubClassUsedInBom(getParentID()) )
        {
          throw new AdminException(20084, PCMessagesI18N.APDM_ADMIN_SUBCLASSUSEDINSITEBOM);
        }
      }
      catch (Exception ex)
      {
        throw new AdminException(ex);
      }
    }


    int ID;
    // A null value, or one without text, is taken by ID; a null value means clearing the selection
    // (-1).
    if (null == value || null == value.getValue())
    {
    	ID = (value == null) ? -1 : value.getID();
    }
    else
    {
    	/*
    	 * IDName can have a valid ID and a value. If the ID is -1, the
    	 * value is used to look up the ID in the list; otherwise the ID
    	 * specified in IDName is used.
    	 */
    	if(value.getID() == -1)
    	{
	    	try
	    	{
	    		ID = ADictionary.getInstance().
	    				getListItemIDByValue(listID, value.getValue());
	    	}
	    	catch (Exception e) //if list item does not exist, unable to find the ID in the list
	    	{
	    		ID = -1;
	    	}
    	}
    	else
    	{
    		ID = value.getID();
    	}
    }


    if (ID == getIntValue())
    {
      //if the current saved value is the same as the value that is passing in, no need to go to the db
      return;
    }


    String newValue = "";
    try
    {
      newValue = ADList.getListItemValueByID(listID, ID);
      if (newValue == null)
      {
    	  newValue = "";
      }
    }
    catch (Exception e)
    {
      newValue = "";
    }

    String strID = "";
    // -1 is stored as an empty string, which getIntValue reads back as -1.
    if (ID != -1)
    {
      strID = Integer.toString(ID);
    }

    ADDAO.updateProperty(node, this, strID);

    switch (getPropID())
    {
      // Property 172 also resets the discussion privilege setting; a failure there is ignored once
      // the value is saved.
      case 172:
        try
        {
          CallbackManager.getCMObject().resetDiscPrivSetting(ID);
        }
        catch (CMAppException ex)
        {
        }
    }

    ADNode historyNode = node;

    if (node.getObjType() == 1 &&
        node.getInherit() == 0)
    {
      int classID = ((ADAtt)node).getClassID();
      ADAtt attNode = (ADAtt)ADictionary.getInstance().getNodeByObjID(classID, node.getID());
      historyNode = attNode;
    }

    if ((listID == 5002) && (newValue.equals("")))
    {
      newValue = ADictionary.getInstance().getNodeByID(ID).getName();
    }


    if (clientContext.logAdminTransaction())
    {
        NodeHistoryHelper.generateHistory(historyNode, 2, getPropID(), new IDName(oldValueIndex, oldValue), new IDName(ID, newValue));
    }
  }

  /*
   * Returns the user selected value.
   *
   * @return The user selected value for a single select list, the value is obtained
   *         from the list.  If a value cannot be obtained from the list, will simply
   *         return the return value for super._getValue().
   */
  public String getValue()
  {
    try
    {
      int itemID = getIntValue();
      if (-1 == itemID)
          return _getValue();
      String value  = null;
      // Negative IDs other than -1 are read from list 11594 rather than the property's own list.
      if (itemID > -1)
        value = ADList.getListItemValueByID(getListID(), itemID);
      else
      {
        value = ADList.getListItemValueByID(11594, itemID);
      }
      if (value == null )

      {
        value = _getValue();
      }
      return value;
    }
    catch(Exception e)
    {
      return _getValue();
    }
  }

/**
 * Gets the value of the property as an integer.
 *
 * @return integer value.
 */
@Override
public int getIntValue()
{

  String strValue = null;

  try
  {
      strValue = _getValue();
      //there are no default values so what ever is in there is what is going to be used.
      if (strValue == null)
      {
        return -1;
      }

      return Integer.parseInt(strValue);
  }
  catch (Exception e)
  {
      return -1;
  }
}

@Override
protected boolean noChange(ADNode node, IDName value)
{
  // A null value with a set original counts as a change (clearing the selection).
  int origValue = getIntValue();

  if ( origValue == -1 )
  {
    if ((value != null) && (value.getID() != -1))
    {
      return false;
    }
    return true;
  }
  else if ((value != null) && (origValue == value.getID()))
  {
    return true;
  }
  return false;
}

}
