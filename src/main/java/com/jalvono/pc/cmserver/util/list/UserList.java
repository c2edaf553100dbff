package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.list.ListCache;
import com.jalvono.pc.cmserver.util.CMLibrary;
import com.jalvono.util.exception.CMAppException;

/** <p>UserList class.</p> 
 *
 */
public class UserList implements Listable
{
  /**
   * Chooses which user subset this list offers and validates against; it is fixed at construction.
   */
  private int m_listID;


  /** <p>Constructor for UserList.</p> 
   *
   * @param listID a int.
   */
  public UserList(int listID)
  {
    m_listID = listID;
  }

  /** <p>resolve.</p> 
   *
   * @param ID a int.
   * @return a {@link java.lang.String} object.
   * @exception com.jalvono.util.exception.CMAppException if any.
   */
  public String resolve(int ID)
    throws CMAppException
  {
    IDName  userId = (new CMLibrary()).resolveUserOrgID(ID);

    if(userId != null)
    {
      return(userId.getValue());
    }
    else
    {
      return(null);
    }
  }

  /** <p>resolve.</p> 
   *
   * @param value a {@link java.lang.String} object.
   * @return a int.
   * @exception com.jalvono.util.exception.CMAppException if any.
   */
  public int resolve(String value)
    throws CMAppException
  {
    // The name is resolved across all users first; membership in this list is checked only
    // afterwards.
    int id = (new CMLibrary()).resolveName(value);

    if(id == -1)
    {
      return(id);
    }
    else
    {
      // A user who exists but is outside this subset resolves to -1, the same as an unknown name.
      if(isInCurrentList(id))
        return(id);
      else
        return(-1);
    }
  }


  /**
   * Fetches the full item list on every call, so each string lookup costs one list load.
   */
  protected boolean isInCurrentList(int id) throws CMAppException
  {
      IDName[] users = getListItems();
      if (users == null || users.length == 0)
          return false;

      for (int i = 0; i < users.length; i++)
      {
          if (users[i].getID() == id)
          {
              return true;
          }
      }
      return false;
  }

    /** <p>canEnumerateListItems.</p> 
   *
   * @return a boolean.
   */
  public boolean canEnumerateListItems()
  {
    // Only these IDs can enumerate their items; any other ID falls back to all users in
    // getListItems but reports false here.
    switch(m_listID)
    {
      case 730:
      case 750:
      case 8524:
      case 2000004949:
        return(true);
       default:
        return(false);
    }
  }


  /** <p>getListItems.</p> 
   *
   * @return an array of {@link com.jalvono.admin.client.remote.IDName} objects.
   * @exception com.jalvono.util.exception.CMAppException if any.
   */
  public IDName[] getListItems()
    throws CMAppException
  {
    switch(m_listID)
    {
      case 730:
        return((new CMLibrary()).getAllChangeAnalysts(false));
      case 750:
        return((new CMLibrary()).getAllComponentEngrList());
      case 8524:
      {
          CMLibrary cmLibrary = new CMLibrary();

          // This case reads the shared PA list cache rather than CMLibrary; the library made above
          // is not used.
          ListCache cache = (ListCache) ObjectAgent.getObjectCache(null, ListCache.m_LIST_PA_LIST.getKey());
          return (IDName[]) cache.getList();
      }
      case 2000004949:
        return((new CMLibrary()).getAllCompliancyManagerList());
      default:
        // Any unlisted ID, including one that is never configured, uses the list of all users.
        return((new CMLibrary()).getAllUsers(false));
    }
  }

  /** <p>isReference.</p> 
   *
   * @return a boolean.
   */
  public boolean isReference()
  {
    return(true);
  }

  /** <p>getReferenceType.</p> 
   *
   * @return a int.
   */
  public int getReferenceType()
  {
    // Every case returns the same value, so the list ID has no effect on the reference type.
    switch(m_listID)
    {
      case 730:
      case 750:
      case 8524:
        return(11595);
      case 8520:
      case 8522:
      default:
        return(11595);
    }
  }
}
