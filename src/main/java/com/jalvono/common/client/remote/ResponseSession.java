/*
 * Remote EJB interface for the lines of a response: comments on the RFQ and on single lines,
 * tables for editing lines and their alternates, and calls that save, copy, date and submit lines,
 * forward the RFQ and check per-object features. Every method takes a long session first, and all
 * but the three find/list methods also take a CMObjectID. Several methods that change rows also
 * declare BatchException, which callers handle alongside CMAppException and RemoteException. It
 * extends ISourcingBaseBean rather than IBaseBean.
 */
package com.jalvono.common.client.remote;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.LookupRequest;
import com.jalvono.common.client.value.UpdateRowRequest;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

public abstract interface ResponseSession
  extends ISourcingBaseBean, EJBObject
{
  /**
   * Takes an array of row ids for one comment, while addResponseComment takes a single rowId; both
   * declare BatchException.
   */
  public abstract void addRFQComment(long session, CMObjectID objectId, String subject, String comment, int[] rowIds)
    throws RemoteException, CMAppException, BatchException;
  
  public abstract IBaseClientTable getRFQCommentTable(long session, CMObjectID objectId)
    throws RemoteException, CMAppException;
  
  public abstract void addResponseComment(long session, CMObjectID objectId, String subject, String comment, int rowId)
    throws RemoteException, CMAppException, BatchException;
  
  /**
   * Read counterpart of addResponseComment; the RFQ comment table above needs only the object,
   * this one also needs a rowId.
   */
  public abstract IBaseClientTable getResponseCommentTable(long session, CMObjectID objectId, int rowId)
    throws RemoteException, CMAppException;
  
  public abstract List getPossibleValuesForFilter(long session, CMObjectID objectId, int attrId)
    throws RemoteException, CMAppException;
  
  /**
   * This and the item and AML loaders below share the same parameters, so the method name alone
   * picks the variant.
   */
  public abstract IBaseClientTable getEditResponseLine(long session, CMObjectID objectId, int[] rowIds)
    throws RemoteException, CMAppException;
  
  public abstract IBaseClientTable getEditResponseLineForItem(long session, CMObjectID objectId, int[] rowIds)
    throws RemoteException, CMAppException;
  
  public abstract IBaseClientTable getEditResponseLineForAml(long session, CMObjectID objectId, int[] rowIds)
    throws RemoteException, CMAppException;
  
  /**
   * Saves one line from an UpdateRowRequest and a raw List of values;
   * saveResponseLineAndApplyToAll adds rowIds and can throw BatchException.
   */
  public abstract boolean saveResponseLine(long session, CMObjectID objectId, CMWarning warning, UpdateRowRequest request, List values)
    throws RemoteException, CMAppException;
  
  public abstract boolean saveResponseLineAndApplyToAll(long session, CMObjectID objectId, CMWarning warning, UpdateRowRequest request, List values, int[] rowIds)
    throws RemoteException, CMAppException, BatchException;
  
  public abstract void lookupResponses(long session, LookupRequest request, CMObjectID objectId)
    throws RemoteException, CMAppException;
  
  /**
   * sourceRowId is the line copied from, and rowIds are the lines copied to.
   */
  public abstract void copyResponseLine(long session, CMObjectID objectId, int sourceRowId, int[] rowIds)
    throws RemoteException, CMAppException, BatchException;
  
  public abstract void setExpirationDate(long session, CMObjectID objectId, int[] rowIds, Date expirationDate)
    throws RemoteException, CMAppException, BatchException;
  
  /**
   * values is a raw Map whose key and value types are fixed only by the implementation; submitAll
   * takes neither rowIds nor values.
   */
  public abstract void submitResponseLines(long session, CMObjectID objectId, int[] rowIds, Map values, CMWarning warning)
    throws RemoteException, CMAppException, BatchException;
  
  public abstract void submitAll(long session, CMObjectID objectId, CMWarning warning)
    throws RemoteException, CMAppException, BatchException;
  
  /**
   * Addresses the alternate by itemNumber, mfrName, mfrPartNumber and rowId; saveAlternate drops
   * mfrPartNumber and adds an alternateId.
   */
  public abstract IBaseClientTable getEditAlternateTable(long session, CMObjectID objectId, String itemNumber, String mfrName, String mfrPartNumber, int rowId)
    throws RemoteException, CMAppException;
  
  public abstract void saveAlternate(long session, CMObjectID objectId, CMWarning warning, String itemNumber, String mfrName, int rowId, int alternateId, UpdateRowRequest request, List values)
    throws RemoteException, CMAppException;
  
  public abstract void deleteAlternate(long session, CMObjectID objectId, int[] rowIds, Map values)
    throws RemoteException, CMAppException, BatchException;
  
  public abstract void forwardRFQ(long session, CMObjectID objectId, int userId, String comment)
    throws RemoteException, CMAppException;
  
  /**
   * Each of the five is...Enabled checks is its own remote call per object, so testing several
   * flags takes several round trips.
   */
  public abstract boolean isProposeAlternatesEnabled(long session, CMObjectID objectId)
    throws RemoteException, CMAppException;
  
  public abstract boolean isBOMViewEnabled(long session, CMObjectID objectId)
    throws RemoteException, CMAppException;
  
  public abstract boolean isContentBOMViewEnabled(long session, CMObjectID objectId)
    throws RemoteException, CMAppException;
  
  public abstract boolean isAttachmentEnabled(long session, CMObjectID objectId)
    throws RemoteException, CMAppException;
  
  public abstract boolean isItemAttachmentEnabled(long session, CMObjectID objectId)
    throws RemoteException, CMAppException;
  
  /**
   * Returns a raw List for a number, whereas findObjectByNumber narrows by classId and returns one
   * CMObjectID.
   */
  public abstract List findObjectsByNumber(long session, String number, boolean flag)
    throws RemoteException, CMAppException;
  
  public abstract CMObjectID findObjectByNumber(long session, String number, int classId, boolean includeDeleted)
    throws RemoteException, CMAppException;
  
  public abstract List getObjectListForACR(long session, int classId)
    throws RemoteException, CMAppException;
  
  public abstract List getRootItems(long session, CMObjectID objectId)
    throws RemoteException, CMAppException;
  
  public abstract int getPricePointType(long session, CMObjectID objectId)
    throws RemoteException, CMAppException;
  
  public abstract Map getAllResponseHandles(long session, CMObjectID objectId)
    throws RemoteException, CMAppException;
  
  public abstract int getProjectType(long session, CMObjectID objectId)
    throws RemoteException, CMAppException;
  
  public abstract IBaseClientTable loadTableOfItem(long session, CMObjectID objectId, int rowId, int tableId)
    throws RemoteException, CMAppException;
  
  /**
   * acceptRFQTerms and requireAcceptRFQTerms both key on the object id; the boolean goes into one
   * and comes out of the other.
   */
  public abstract void acceptRFQTerms(long session, CMObjectID objectId, boolean accepted)
    throws RemoteException, CMAppException;
  
  public abstract boolean requireAcceptRFQTerms(long session, CMObjectID objectId)
    throws RemoteException, CMAppException;
}
