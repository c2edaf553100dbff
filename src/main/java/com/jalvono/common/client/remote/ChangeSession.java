/*
 * Declares remote EJB calls for change work: carrying sites forward on a change row, and adding an
 * attachment row from another object. It also copies redlines, builds a default item-change row,
 * fills effective data for affected price rows and bulk-deletes rows through
 * doBulkDeleteAIRowAsWhole. All calls but getItemChangeDefaultRowFormated take a sessionId. Every
 * method declares RemoteException and CMAppException, and the bulk delete adds BatchException.
 * Clients get an instance through ChangeSessionHome.create().
 */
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

public abstract interface ChangeSession extends IRouteSession, EJBObject
{
  public abstract int carryForwardSites(long sessionId, CMObjectKey changeKey, int version, int rowId, CMWarning warning)
    throws CMAppException, RemoteException;

  /**
   * changeID, attachmentID, versionNum and fileID name the attachment file as doBulkAdd on
   * AttachmentSession does, with obj as one more object key.
   */
  public abstract IBaseRow addAttachmentfromObj(long sessionId, CMObjectKey key, int version, CMWarning warning, CMObjectKey changeID, CMObjectKey attachmentID, int versionNum, String fileID, CMObjectKey obj)
    throws RemoteException, CMAppException;

  /**
   * The arrays itemIDs, AIClassIDs, baseAttachIDs, fileIDs and pages are matched by index.
   */
  public abstract int copyRedLines(long sessionId, CMObjectKey changeKey, CMWarning warning, int nFileCount, int nSourceChangeID, int[] itemIDs, int[] AIClassIDs, int[] baseAttachIDs, int[] fileIDs, int[] pages)
    throws RemoteException, CMAppException;

  public abstract IBaseRow getItemChangeDefaultRow(long sessionId, CMObjectKey changeKey, CMObjectKey itemKey, String rev, CMObjectKey siteKey)
    throws RemoteException, CMAppException;

  /**
   * Takes no session id; columns lists the fields to format in the returned row.
   */
  public abstract IBaseRow getItemChangeDefaultRowFormated(CMObjectKey changeKey, CMObjectKey itemKey, String rev, CMObjectKey siteKey, int[] columns)
    throws RemoteException, CMAppException;

  /**
   * One effectiveDate is passed for all the listed rowIds, while warnings is an array.
   */
  public abstract int populateEffectiveDataForAffectedPrice(long sessionId, CMObjectKey changeKey, int changeVersion, Date effectiveDate, int[] rowIds, CMWarning[] warnings)
    throws RemoteException, CMAppException;

  public abstract VOCell getReleaseDate(long sessionId, CMObjectKey changeKey)
    throws RemoteException, CMAppException;

  /**
   * changeKeys, siteKeys, rowIds, bKeep and warnings are matched by index; can throw BatchException.
   */
  public abstract int doBulkDeleteAIRowAsWhole(long sessionId, CMObjectKey objectKey, int version, int tableId, CMWarning[] warnings, CMObjectKey[] changeKeys, CMObjectKey[] siteKeys, int[] rowIds, boolean[] bKeep)
    throws RemoteException, CMAppException, BatchException;

  /**
   * Same parameter list as AttachmentSession.canIModifyRedlines, with changeID in place of
   * changeKey.
   */
  public abstract boolean canIModifyRedlines(long sessionId, CMObjectKey key, int version, CMObjectKey changeID, int acdflag, CMObjectKey attachKey, int versionId, int page, String fileID, String RLFileID, int RLVersion, String RLName, String RLDescription, String RLSession, String replaceMarkUpID)
    throws RemoteException, CMAppException;
}
