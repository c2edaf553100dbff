/*
 * Resolves a unique id to the column attributes used to display it.
 */
package com.jalvono.pc.cmserver.varmgt.types;

import com.jalvono.common.client.value.VMUniqueId;

public interface IVMDisplayManager
{
  
  public IVMDisplayColumnAttributes getDisplayColumnAttributes(VMUniqueId id);

}
