package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.BOFileVersionsInfo;
import com.jalvono.pc.cmserver.request.RequestFileRow;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;

/**
 * Attachment operations: check in and out, adding and replacing files or URLs, version purge and
 * delete.
 */
public abstract interface IBaseAttachmentService extends IBaseServiceRoute
{
  public abstract boolean checkin(IClientContext paramIClientContext, CMObjectID paramCMObjectID, boolean paramBoolean)
    throws CMAppException;

  /**
   * This overload takes an array of strings besides the single string; the other takes only the
   * single string.
   */
  public abstract boolean checkout(IClientContext paramIClientContext, CMObjectID paramCMObjectID, String[] paramArrayOfString, String paramString, boolean paramBoolean)
    throws CMAppException;

  public abstract boolean checkout(IClientContext paramIClientContext, CMObjectID paramCMObjectID, String paramString, boolean paramBoolean)
    throws CMAppException;

  public abstract boolean cancelCheckout(IClientContext paramIClientContext, CMObjectID paramCMObjectID, boolean paramBoolean)
    throws CMAppException;

  /**
   * Adding a file can return several rows; the flag says whether the contract type is changing.
   */
  public abstract IBaseRow[] addFile(IClientContext paramIClientContext, CMObjectID paramCMObjectID, RequestFileRow paramRequestFileRow, boolean isContractTypeChange)
    throws CMAppException;

  /**
   * Like addFile, but for a URL entry described by the same request row type.
   */
  public abstract IBaseRow[] addURL(IClientContext paramIClientContext, CMObjectID paramCMObjectID, RequestFileRow paramRequestFileRow, boolean isContractTypeChange)
    throws CMAppException;

  public abstract void purgeVersion(IClientContext paramIClientContext, CMObjectID paramCMObjectID)
    throws CMAppException;

  /**
   * Unlike addFile, replacing returns a single row.
   */
  public abstract IBaseRow replaceFile(IClientContext paramIClientContext, CMObjectID paramCMObjectID, RequestFileRow paramRequestFileRow, boolean paramBoolean)
    throws CMAppException;

  /**
   * Builds the versions table of a business object from the load request and the version
   * information given.
   */
  public abstract IBaseClientTable marshalBusinessObjVersionsTable(IClientContext paramIClientContext, CMObjectID paramCMObjectID, RequestLoadTable paramRequestLoadTable, BOFileVersionsInfo paramBOFileVersionsInfo)
    throws CMAppException;

  /**
   * Deletes the object within the given transaction, collecting warnings in the CMWarning
   * argument.
   */
  public abstract boolean doDeleteObject(IClientContext paramIClientContext, CMObjectID paramCMObjectID, CMWarning paramCMWarning, boolean paramBoolean, TransactionInfo paramTransactionInfo)
    throws CMAppException;

  public abstract ArrayList getObjectsByWhereUsed(IClientContext paramIClientContext, CMObjectID paramCMObjectID)
    throws CMAppException;
}
