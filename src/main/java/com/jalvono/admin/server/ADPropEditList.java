/*
 * Reconciles an editable list with a submitted set of entries. A submitted value that matches an
 * existing item revives that item. An unknown value becomes a new item with a generated ID. Every
 * existing item left out is marked obsolete rather than removed. For attribute nodes (object type
 * 1) it first guards the user-list value, may register the attribute, and returns early when the
 * node is not this property's parent. It records history only when the semicolon-joined active
 * values change and admin logging is on.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ADPropEditList extends ADProperty
{
  public ADPropEditList(int iID, int iParentID, int iPropertyID, short iDataType,
                        short iPropType, String strValue, int iListID,
                        short iReadOnly, short iVisible)
    throws AdminException
  {
    super(iID, iParentID, iPropertyID, iDataType, iPropType, strValue, iListID,
          iReadOnly, iVisible);
  }

  public synchronized void updateProperty(IClientContext clientContext,
                                          ADNode node, IDName[] values) throws AdminException
  {
    if (node.getObjType() == 1)
    {
      String userList =
          ADList.getListItemValueByID(11594, -26);
      // The check applies only to a single submitted value equal to item -26 of list 11594. If the
      // current values are already exactly that value, the call does nothing. If any other
      // non-empty value set exists, it throws 20076, so that value can only replace an empty list.
      if ((values != null) && (values.length == 1) && (values[0].getValue().equals(userList)))
      {
        IDName[] origValues = getValues();

        if ((origValues != null) && (origValues.length == 1) &&
            (origValues[0].getValue().equals(userList)))
        {
          //already have userlist attribute set to default user
          return;
        }
        else
        {

          if ((origValues != null) && (origValues.length != 0))
          {
            //user list attribute cannot be overwritten
            throw new AdminException(20076, PCMessagesI18N.APDM_ADMIN_USERLISTOVERWRITE);
          }
        }
      }


      if (node.getInherit() == 0)
      {
        ADProperty propNameID = node.getProperty(30);

        ADDAO.addNewAttribute((ADAtt) node, propNameID, node.getName());
      }
      ADAtt att = (ADAtt)node;


      String strValue = getValue(node);

      //if node is att, check to see if it needs to insert the att property column for this new prop
      if (node.getID() != getParentID())
      {
        // When the node is not this property's parent, the value is written as an attribute
        // property row and the node adopts this property's list ID. The shared list itself is left
        // unchanged.
        ADDAO.addNewAttProp(node, this, strValue);
        ((ADAtt)node).setListID(getListID());
        return;
      }
    }

    ADictionary.getInstance();
    ADList list = ADictionary.getList(getListID());

    Map newItems = new HashMap();
    List existing = list.getListItemContainer();
    // The before and after strings are both built from lists sorted by the same ordering (see the
    // sort of newList below), so the change check compares like with like.
    Collections.sort(existing);
    String oldValueString = "";
    Iterator iter = existing.iterator();
    while(iter.hasNext())
    {
       ADListItem oldItem = (ADListItem)iter.next();
       if (!oldItem.isObsolete())
       {
         oldValueString += oldItem.getValue() + ";";
       }
    }
    int nextID = getNextEntryID(existing);
    // This is a shallow copy of the list. Removing matched entries from it leaves existing intact,
    // but the items themselves are shared, so flagging leftovers obsolete changes the same
    // objects.
    List leftOver = (List) ( (ArrayList) existing).clone();
    if ( (values != null) && (values.length > 0))
    {
      for (int i = 0; i < values.length; i++)
      {
        String entry = values[i].getValue();
        // Matching uses exact String.equals on the value and returns the first hit. Obsolete items
        // are included, so resubmitting an obsolete value revives it instead of creating a
        // duplicate.
        ADListItem listItem = getListItem(existing, entry);
        if ( null == listItem)
        {
          //add
          listItem = new ADListItem(false, true, nextID, entry,
                                    values[i].getAPIName(), "", 0);
          newItems.put(new Integer(nextID), listItem);
          list.add(new ADListItem(listItem.isObsolete(), true,
                                  listItem.getID(), listItem.getValue(),
                                  listItem.getAPIName(), "", 0));
          nextID = getNextEntryID(existing);
        }
        else
        {
          //remove from the 'left over' list
          removeEntry(leftOver, entry);
          //if it is part of the list update the obsolete flag if true
          listItem.setIsObsolete(false);
          newItems.put(new Integer(listItem.getID()), listItem);
        }
      }
    }
    //mark obsolete all the left-over entries
    for (int i = 0; i < leftOver.size(); i++)
    {
      // For example, with existing items A, B, C and submitted B, D: A and C end up obsolete, B
      // stays, and D is added with a new ID. All four go to updateEditList.
      ADListItem leftOverItem = (ADListItem) leftOver.get(i);
      leftOverItem.setIsObsolete(true);
      newItems.put(new Integer(leftOverItem.getID()), leftOverItem);
    }

    List newList = new ArrayList(newItems.values());
    Collections.sort(newList);

    ADNode historyNode = node;

    if (node.getObjType() == 1 &&
        node.getInherit() == 0)
    {
      int classID = ((ADAtt)node).getClassID();
      ADAtt attNode = (ADAtt)ADictionary.getInstance().getNodeByObjID(classID, node.getID());
      historyNode = attNode;
    }
    String newValueString = "";
    for (int i = 0; i < newList.size(); i++)
    {
      ADListItem newItem = (ADListItem)newList.get(i);
      if (!newItem.isObsolete())
      {
        newValueString += newItem.getValue() + ";";
      }
    }
    if (clientContext.logAdminTransaction() &&
        !oldValueString.equals(newValueString))
    {
      NodeHistoryHelper.generateHistory(historyNode,
                                        2,
                                        getPropID(),
                                        new IDName(oldValueString),
                                        new IDName(newValueString));
    }

    ADDAO.updateEditList(getListID(), newList);
  }

  @Override
  public IDName[] getIDNameList() throws AdminException
  {
    int listID = getListID();
    try
    {
      // List 361 is answered from the callback manager's user list. Every other list comes from
      // the dictionary, and a CMAppException is wrapped in an AdminException.
      if (listID == 361)
      {
        return CallbackManager.getCMObject().getAllUsers(true);
      }
    }
    catch (CMAppException ex)
    {
      throw new AdminException(ex);
    }
    return ADictionary.getList(listID).getIDNameList();
  }

  public IDName[] getValues() throws AdminException
  {
    return getIDNameList();
  }

  protected void removeEntry(List list, String entry)
  {
    ADListItem listItem = getListItem(list, entry);
    if (listItem != null)
    {
      list.remove(listItem);
    }
  }

  protected ADListItem getListItem(List list, String entry)
  {
    ADListItem listItem = null;
    if (list != null)
    {
      Iterator iter = list.iterator();
      ADListItem temp;
      while (iter.hasNext())
      {
        temp = (ADListItem)iter.next();
        if (temp.getValue().equals(entry))
        {
           listItem = temp;
           break;
        }
      }
    }
    return listItem;
  }

  /**
   * IDs come from IDGenerator sequence 3. A generator failure surfaces as an AdminException, which
   * aborts updateProperty.
   */
  protected int getNextEntryID(List listItems) throws AdminException
  {
    try
    {
      return IDGenerator.getNextID(3);
    }
    catch (CMAppException e)
    {
      throw new AdminException(e);
    }
  }

}
