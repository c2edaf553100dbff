/*
 * Part-service contract, extending IBaseService, for substance and composition data on parts. It
 * reports table IDs for substances, released compositions and compliance, prepares and writes
 * substance rows, and validates substances. It also copies mapping values to compositions and
 * activates or deletes compositions.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public abstract interface IBasePartService
  extends IBaseService
{
  public abstract int getSubstanceTableID();

  public abstract int getReleasedCompositionTableID();

  public abstract int getComplianceTableID();

  /**
   * Takes the same parameters as the first appendUpdateSubstanceRows but returns an ArrayList
   * instead of rows.
   */
  public abstract ArrayList prePopulateSubstanceRowInfo(IClientContext hContext, CMObjectID item, int version, int tableId, CMWarning[] warnings, CMObjectID changeId, CMObjectID site, int[][] attrIDArray, String[][] valueArray, int[] specIds, int[] subsIds)
    throws CMAppException;

  public abstract IBaseRow[] appendUpdateSubstanceRows(IClientContext hContext, CMObjectID item, int version, int tableID, CMWarning[] warnings, CMObjectID changeId, CMObjectID site, int[][] attrIDArray, String[][] valueArray, int[] specIds, int[] subsIds)
    throws CMAppException;

  /**
   * The RequestRow overload can also throw BatchException.
   */
  public abstract IBaseRow[] appendUpdateSubstanceRows(IClientContext hContext, CMObjectID objID, int version, int tableID, CMWarning[] warnings, RequestRow[] requests)
    throws CMAppException, BatchException;

  /**
   * Copies the mapping attribute values of the parts objIds (all of class classId) to their
   * compositions compositionIds in table compositionTableId.
   */
  public abstract void propagateMappingAttValues(IClientContext context, int classId, int[] objIds, int[] compositionIds, int compositionTableId)
    throws CMAppException;

  public abstract Map validateSubstances(Collection subsNames, boolean isName)
    throws CMAppException;

  /**
   * Unlike the row methods, takes a CMObjectKey and VOCell values instead of a client context and
   * strings, and may throw BatchException.
   */
  public abstract void prepareCompositionInfo(CMObjectKey objKey, int tableId, int[][] attrIDArray, VOCell[][] valueArray, CMWarning[] warnings)
    throws CMAppException, BatchException;

  /**
   * Takes only a class ID and no client context.
   */
  public abstract int getSubstanceRowParentIDAttrID(int classId);

  /**
   * Shares its parameter list with activeCompositionforExternalRollup: object, change key,
   * composition ID and a warning to fill.
   */
  public abstract void activeCompositionByRowId(IClientContext hContext, CMObjectID objID, CMObjectKey changeKey, int compositionId, CMWarning warning)
    throws CMAppException;

  public abstract void activeCompositionforExternalRollup(IClientContext hContext, CMObjectID objID, CMObjectKey changeKey, int compositionId, CMWarning warning)
    throws CMAppException;

  /**
   * Takes object, change and site IDs, with the composition ID last rather than before the warning
   * as in the activation methods.
   */
  public abstract void deleteComposition(IClientContext hContext, CMObjectID obj, CMObjectID change, CMObjectID site, CMWarning warning, int compositionId)
    throws CMAppException;
}
