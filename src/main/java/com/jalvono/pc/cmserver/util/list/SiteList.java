package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.pc.cmserver.util.CMLibrary;
import com.jalvono.util.exception.CMAppException;

public class SiteList
  implements Listable
{

  /** <p>resolve.</p> 
   *
   * @param ID a int.
   * @return a {@link java.lang.String} object.
   */
  public String resolve(int ID)
  {
    // Stays empty if the lookup fails or no site has the ID, so callers get "" rather than null.
    String value = "";

    try
    {
      // Resolution looks at a different site set than getListItems: it passes true here where
      // getListItems passes false.
      IDName[] idName = (new CMLibrary()).getAllSites(0, true);

      for(int ii = 0; ii < idName.length; ii++)
      {
        if(idName[ii].getID() == ID)
        {
          value = idName[ii].getValue();

          break;
        }
      }
    }
    catch(CMAppException e)
    {
      e.printStackTrace();
    }

    return(value);
  }

  /** <p>resolve.</p> 
   *
   * @param name a {@link java.lang.String} object.
   * @return a int.
   */
  public int resolve(String name)
  {
    try
    {
      // A null or empty name resolves to 0, not -1, so callers can tell "no value" from "unknown
      // name".
      if((name == null) || (name.length() == 0))
      {
        return(0);
      }

      IDName[] idName = (new CMLibrary()).getAllSites(0, true);

      for(int ii = 0; ii < idName.length; ii++)
      {
        // Exact, case-sensitive match; the first site with that name wins when names repeat.
        if((idName[ii].getValue()).equals(name))
        {
          return(idName[ii].getID());
        }
      }

      return(-1);
    }
    catch(CMAppException e)
    {
      e.printStackTrace();

      return(-1);
    }
  }

  /** <p>canEnumerateListItems.</p> 
   *
   * @return a boolean.
   */
  public boolean canEnumerateListItems()
  {
    return(true);
  }

  /** <p>getListItems.</p> 
   *
   * @return an array of {@link com.jalvono.admin.client.remote.IDName} objects.
   * @exception com.jalvono.util.exception.CMAppException if any.
   */
  public IDName[] getListItems()
    throws CMAppException
  {
    // Passes false, unlike both resolve methods, so items offered for picking may differ from
    // those that resolve.
    return((new CMLibrary()).getAllSites(0, false));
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
    return(11749);
  }
}
