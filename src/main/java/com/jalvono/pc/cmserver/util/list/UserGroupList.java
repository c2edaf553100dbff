/*
 * Exposes user groups as a reference list backed by a new CMLibrary on each call. IDs resolve
 * through the user/org lookup and names through the general name lookup, and CMLibrary's
 * exceptions propagate to the caller. getListItems returns all groups, yet canEnumerateListItems
 * reports false.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.pc.cmserver.util.CMLibrary;
import com.jalvono.util.exception.CMAppException;

public class UserGroupList implements Listable
{
  public String resolve(int ID)
    throws CMAppException
  {
    return(new CMLibrary().resolveUserOrgID(ID).getValue());
  }

  public int resolve(String value)
    throws CMAppException
  {
    return(new CMLibrary().resolveName(value));
  }

  public boolean canEnumerateListItems()
  {
    return(false);
  }

  public IDName[] getListItems()
    throws CMAppException
  {
    return(new CMLibrary().getAllGroups());
  }

  public boolean isReference()
  {
    return(true);
  }

  public int getReferenceType()
  {
    return(11976);
  }
}
