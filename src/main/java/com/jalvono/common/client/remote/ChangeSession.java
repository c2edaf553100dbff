package com.jalvono.common.client.remote;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.EJBObject;

/**
 * Remote EJB interface for change-specific operations: redline copying, affected-item rows and
 * bulk deletes.
 */
public abstract interface ChangeSession extends IRouteSession, EJBObject
{
  public abstract int carryForwardSites(long sessionId, CMObjectKey objectKey, int tableId, int rowId, CMWarning warning)
    throws CMAppException, RemoteException;

  public abstract IBaseRow addAttachmentfromObj(long sessionId, CMObjectKey parentKey, int tableId, CMWarning warning, CMObjectKey sourceKey, CMObjectKey fileKey, int rowId, String description, CMObjectKey classKey)
    throws RemoteException, CMAppException;

  /**
   * The source and target arrays are matched by index, so sourceRowIds[i] with sourceVersions[i]
   * is copied to targetRowIds[i] with targetVersions[i].
   */
  public abstract int copyRedLines(long sessionId, CMObjectKey objectKey, CMWarning warning, int sourceTableId, int targetTableId, int[] sourceRowIds, int[] targetRowIds, int[] fieldIds, int[] sourceVersions, int[] targetVersions)
    throws RemoteException, CMAppException;

  public abstract IBaseRow getItemChangeDefaultRow(long sessionId, CMObjectKey parentKey, CMObjectKey relatedObjectKey, String itemTypeKey, CMObjectKey refKey)
    throws RemoteException, CMAppException;

  /**
   * Takes no session id; ignoreRequiredFieldIds lists fields excused from the required-field
   * check.
   */
  public abstract IBaseRow getItemChangeDefaultRowFormated(CMObjectKey parentKey, CMObjectKey relatedObjectKey, String itemTypeKey, CMObjectKey refKey, int[] ignoreRequiredFieldIds)
    throws RemoteException, CMAppException;

  /**
   * rowIds and warnings are matched by index.
   */
  public abstract int populateEffectiveDataForAffectedPrice(long sessionId, CMObjectKey objectKey, int tableId, Date effectiveDate, int[] rowIds, CMWarning[] warnings)
    throws RemoteException, CMAppException;

  public abstract VOCell getReleaseDate(long sessionId, CMObjectKey objectKey)
    throws RemoteException, CMAppException;

  /**
   * rowKeys, classKeys, rowIds, flags and warnings are matched by index; can throw BatchException.
   */
  public abstract int doBulkDeleteAIRowAsWhole(long sessionId, CMObjectKey objectKey, int tableId, int viewId, CMWarning[] warnings, CMObjectKey[] rowKeys, CMObjectKey[] classKeys, int[] rowIds, boolean[] flags)
    throws RemoteException, CMAppException, BatchException;

  public abstract boolean canIModifyRedlines(long sessionId, CMObjectKey parentKey, int whichAttachment, CMObjectKey classKey, int attachTypeID, CMObjectKey fieldKey, int versionId, int redlineId, String xml_start, String xml_end, int num_lines, String affected_section, String redlineURI, String redlineTitle, String cacheID)
    throws RemoteException, CMAppException;
}
