/*
 * Local EJB view exposing only createMobItemAndAttach and attachMobItem from ItemSession. Local
 * calls stay in the same JVM, so no RemoteException is declared and arguments are passed by
 * reference.
 */
package com.jalvono.common.client.remote;

import com.jalvono.common.client.value.BatchException;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.pc.cmserver.varmgt.types.VMMOBItemInterface;
import com.jalvono.pc.cmserver.varmgt.util.VMCreationUtilsInterface;
import com.jalvono.util.exception.CMAppException;

import javax.ejb.EJBLocalObject;

public interface ItemSessionLocal extends EJBLocalObject
{
  public CMObjectBase createMobItemAndAttach(VMCreationUtilsInterface creationUtils, VMMOBItemInterface currentBOMNode, CMObjectBase parent)
    throws CMAppException, BatchException;

  public CMObjectBase attachMobItem(VMCreationUtilsInterface creationUtils, VMMOBItemInterface currentBOMNode, CMObjectBase parent)
    throws CMAppException, BatchException;
}
