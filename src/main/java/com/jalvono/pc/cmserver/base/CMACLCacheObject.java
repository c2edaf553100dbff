/*
 * Caches the access control entries of one object, keyed by user ID so each user has at most one
 * entry. setACE fills the map, and getACL hands out copies of the entries wrapped in a VOACL with
 * the object ID. getACLMap returns the live map itself, which CMACLObject then reads directly.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOACE;
import com.jalvono.common.client.value.VOACL;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class represents the cache object for the base ACL shell object.
 *
 */


public class CMACLCacheObject
{

  private CMObjectID m_objID;
  private HashMap    m_ACEMap;

  /**
   * The map starts empty, so getNumACEs is 0 and getACL yields an ACL with no entries until setACE
   * is called.
   */
  protected CMACLCacheObject(CMObjectID objID)
  {
    m_objID = objID;
    m_ACEMap = new HashMap();
  }

  public CMObjectID getObjID()
  {
    return m_objID;
  }

  public int getVersion()
  {
    return m_objID.getVersion();
  }

  public HashMap getACLMap()
  {
    return m_ACEMap;
  }

  /**
   * Each entry is copied so that edits to the returned ACL cannot change the cached entries; the
   * order follows HashMap iteration, not insertion.
   */
  public VOACL getACL()
  {
    Collection aces = m_ACEMap.values();
    Iterator it = aces.iterator();
    ArrayList aceList = new ArrayList(m_ACEMap.size());

    while (it.hasNext())
    {
      VOACE ace = (VOACE) it.next();
      VOACE acecpy = ace.copycat();
      aceList.add(acecpy);
    }
    return new VOACL(m_objID, aceList);
  }

  /**
   * A null entry is ignored, and a second entry for the same user ID replaces the first.
   */
  public void setACE(VOACE ace) throws CMAppException
  {
    if (ace == null)
    {
      return;
    }

    m_ACEMap.put( new Integer(ace.getUserID()),ace);

  }
  public int getNumACEs()
  {
    return m_ACEMap.size();
  }

  /**
   * Returns on the first entry that uses the role, and returns false for an empty map.
   */
  public boolean isRoleUsedInACL(int roleID)
  {
    Collection aceCol = m_ACEMap.values();
    Iterator aceIt = aceCol.iterator();

    while (aceIt.hasNext())
    {
      VOACE voace = (VOACE)aceIt.next();

      if (voace.isRoleUsedInACE(roleID))
      {
        return true;
      }
    }

    return false;
  }
}
