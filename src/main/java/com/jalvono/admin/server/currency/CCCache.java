/*
 * Keeps one process-wide map from CCKey validity ranges to rate maps. Callers store a map with
 * setCCRateMap and later look one up by target code and date, and every access is guarded by the
 * map's own lock.
 */
package com.jalvono.admin.server.currency;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class CCCache
{
  private HashMap mCCFactorMap = new HashMap();
  private static CCCache mInstance;

  private CCCache() {}

  public static CCCache getInstance()
  {
    if(mInstance == null)
    {
      mInstance = new CCCache();
    }
    return mInstance;
  }

  public HashMap getCCRateMap(int toCode, Date checkDate)
  {
    // Iterates under the same lock that setCCRateMap and clearCache hold.
    synchronized (mCCFactorMap)
    {
      Collection keySet = mCCFactorMap.keySet();
      Iterator itr = keySet.iterator();
      while(itr.hasNext())
      {
        CCKey key = (CCKey)itr.next();
        // Returns the first key whose range holds the date. HashMap order is unspecified, so
        // overlapping ranges have no defined winner.
        if(key.isInRange(toCode, checkDate))
        {
          return ((HashMap)mCCFactorMap.get(key));
        }
      }
      return null;
    }
  }

  public void setCCRateMap(CCKey key, HashMap ccrateMap)
  {
    synchronized (mCCFactorMap)
    {
      mCCFactorMap.put(key, ccrateMap);
    }
  }

  public void clearCache()
  {
    synchronized(mCCFactorMap)
    {
      mCCFactorMap.clear();
    }
  }
}
