/*
 * Gives read access to the entries of a CMACLCacheObject by sharing its live map rather than
 * copying it, so later setACE calls on the cache are visible here. Lookups by user ID return a
 * copy of the entry or its role array, or null when the user has no entry.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOACE;
import com.jalvono.util.CMObjectID;

import java.util.HashMap;

/**
 * This class represents the base ACL shell object.
 *
 */
public class CMACLObject
{
  private CMObjectID m_objID;
  private HashMap    m_ACEMap;

  public CMACLObject(CMACLCacheObject aclCacheObj)
  {
    m_objID = aclCacheObj.getObjID();
    m_ACEMap = aclCacheObj.getACLMap();
  }

  public CMObjectID getObjID()
  {
    return m_objID;
  }

  public VOACE getACEByUserID(int userID)
  {
    if (m_ACEMap == null)
    {
      return null;
    }

    VOACE ace = (VOACE) m_ACEMap.get(new Integer(userID));

    if(ace != null)
    {
      ace = ace.copycat();
    }
    return ace;
  }

  /**
   * Returns null both when there is no map and when the user has no entry.
   */
  public int[] getRolesByUserID(int userID)
  {
    if (m_ACEMap == null)
    {
      return null;
    }

    int[] roles = null;

    VOACE ace = (VOACE) m_ACEMap.get(new Integer(userID));
    if(ace != null)
    {
      roles = ace.getRoles().toArray();
    }
    return roles;
  }

  public boolean userExists(int userID)
  {
    if (m_ACEMap == null)
    {
      return false;
    }

    return m_ACEMap.containsKey(new Integer(userID));
  }

  /**
   * Unboxes the map's Integer keys into an int array whose order follows HashMap iteration; an
   * empty map yields an empty array.
   */
  public int[] getUserIDs()
  {
    int[] nUserIDs = null;
    Integer[] integerIDs = (Integer[]) m_ACEMap.keySet().toArray(new Integer[0]);

    if(integerIDs != null)
    {
      nUserIDs = new int[integerIDs.length];

      for(int i=0;i<integerIDs.length;i++)
      {
        nUserIDs[i] = integerIDs[i].intValue();
      }
    }
    return nUserIDs;
  }
}
