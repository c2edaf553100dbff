package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.util.exception.CMAppException;

/**
 * Resolves suppliers through the sourcing callback object; there is no local list, so getListItems
 * returns an empty array.
 */
public class SupplierList
  implements Listable
{

  /** <p>resolve.</p> 
   *
   * @param ID a int.
   * @return a {@link java.lang.String} object.
   */
  public String resolve(int ID)
  {
    String name;


    // Whatever resolveOrgID returns, including null, is passed back unchanged.
    name = CallbackManager.getSourcingObject().resolveOrgID(ID);

    return(name);
  }

  /** <p>resolve.</p> 
   *
   * @param value a {@link java.lang.String} object.
   * @return a int.
   */
  public int resolve(String value)
  {
    int orgId;

    orgId = CallbackManager.getSourcingObject().getOrgIdByDisplayName(value);

    // The sourcing lookup reports "not found" as 0; this maps it to the -1 used by the other
    // lists.
    if(orgId == 0)
    {
      return(-1);
    }
    else
    {
      return(orgId);
    }
  }

  /** <p>canEnumerateListItems.</p> 
   *
   * @return a boolean.
   */
  public boolean canEnumerateListItems()
  {
    return(false);
  }

  /** <p>getListItems.</p> 
   *
   * @return an array of {@link com.jalvono.admin.client.remote.IDName} objects.
   * @exception com.jalvono.util.exception.CMAppException if any.
   */
  public IDName[] getListItems()
    throws CMAppException
  {
    // A new empty array rather than null, so callers can loop over it without a null check.
    IDName[] idName = new IDName[0];

    return(idName);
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
    return(17544);
  }
}
