/*
 * Maps each unique id to its set of display fields, with lookup, presence checks, insertion,
 * clearing and listing of held ids.
 */
package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.value.VMUniqueId;

import java.util.Set;

public interface IVMDisplayEntriesMap
{
  
  public IUIDisplayInfo getFieldsById(VMUniqueId theUniqueId);
  
  public boolean hasFields(VMUniqueId theUniqueId);
  
  public void addFields(VMUniqueId theUniqueId, IUIDisplayInfo theFields);
  
  public void clearMap();

  public Set<VMUniqueId> getIds();

}
