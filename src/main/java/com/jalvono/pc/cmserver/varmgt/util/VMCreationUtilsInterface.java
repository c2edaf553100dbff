/*
 * Contract for adding a BOM line's item to a parent: attachNewItem first creates a new item,
 * attachItem reuses the existing one, and both report failures as BatchException.
 */
package com.jalvono.pc.cmserver.varmgt.util;

import com.jalvono.common.client.value.BatchException;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.pc.cmserver.varmgt.types.VMMOBItemInterface;

public interface VMCreationUtilsInterface {
  CMObjectBase attachNewItem(VMMOBItemInterface currentBOMNode,
      CMObjectBase parentObjBase) throws BatchException;

  CMObjectBase attachItem(VMMOBItemInterface currentBOMNode,
      CMObjectBase parentObjBase) throws BatchException;
}
