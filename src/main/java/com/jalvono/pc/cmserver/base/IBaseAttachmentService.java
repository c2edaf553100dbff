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
  public abstract boolean checkin(IClientContext hContext, CMObjectID objID, boolean fIncludePrivCheck)
    throws CMAppException;

  /**
   * This overload takes the IDs of the files checked out besides the directory they go to; the
   * other takes only the directory.
   */
  public abstract boolean checkout(IClientContext hContext, CMObjectID objID, String[] fileIDs, String dstDir, boolean fIncludePrivCheck)
    throws CMAppException;

  public abstract boolean checkout(IClientContext hContext, CMObjectID objID, String dstDir, boolean fIncludePrivCheck)
    throws CMAppException;

  public abstract boolean cancelCheckout(IClientContext hContext, CMObjectID objID, boolean fIncludePrivCheck)
    throws CMAppException;

  /**
   * Adding a file can return several rows; the flag says whether privileges are checked.
   */
  public abstract IBaseRow[] addFile(IClientContext hContext, CMObjectID objID, RequestFileRow request, boolean fIncludePrivCheck)
    throws CMAppException;

  /**
   * Like addFile, but for a URL entry described by the same request row type.
   */
  public abstract IBaseRow[] addURL(IClientContext hContext, CMObjectID objID, RequestFileRow request, boolean fIncludePrivCheck)
    throws CMAppException;

  public abstract void purgeVersion(IClientContext hContext, CMObjectID objID)
    throws CMAppException;

  /**
   * Unlike addFile, replacing returns a single row.
   */
  public abstract IBaseRow replaceFile(IClientContext hContext, CMObjectID objID, RequestFileRow request, boolean includePrivCheck)
    throws CMAppException;

  /**
   * Builds the versions table of a business object from the load request and the version
   * information given.
   */
  public abstract IBaseClientTable marshalBusinessObjVersionsTable(IClientContext hContext, CMObjectID boID, RequestLoadTable request, BOFileVersionsInfo versionsInfo)
    throws CMAppException;

  /**
   * Deletes the object within the given transaction, collecting warnings in warningMask.
   */
  public abstract boolean doDeleteObject(IClientContext hContext, CMObjectID objectID, CMWarning warningMask, boolean softDelete, TransactionInfo tInfo)
    throws CMAppException;

  public abstract ArrayList getObjectsByWhereUsed(IClientContext hContext, CMObjectID id)
    throws CMAppException;
}
