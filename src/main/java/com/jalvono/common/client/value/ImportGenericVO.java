/*
 * Serializable holder of import values keyed by attribute id. The int overloads box the id into an
 * Integer, so both forms reach the same HashMap entry.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ImportGenericVO implements Serializable
{
  private Map valueMap = new HashMap();

  /**
   * Returns the live map, so entries put through it are seen by getValue.
   */
  public Map getValueMap()
  {
    return valueMap;
  }

  public Object getValue(int attr)
  {
    return getValue(new Integer(attr));
  }

  public void setValue(int attr, Object value)
  {
    setValue(new Integer(attr), value);
  }

  public Object getValue(Integer attr)
  {
    // Returns null both for an absent attribute and for one stored with a null value.
    return valueMap.get(attr);
  }

  public void setValue(Integer attr, Object value)
  {
    valueMap.put(attr, value);
  }
}
