/*
 * Remote EJB interface for material declaration and substance operations, reached through
 * MaterialDeclarationSessionHome.create(). Most methods take a long contextId first and then a
 * CMObjectKey for the declaration object. Every method declares RemoteException, and only
 * bulkAppendUpdateSubstance also declares BatchException. getSupplierName alone takes no
 * contextId.
 */
package com.jalvono.common.client.remote;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Extends IRouteSession as well as EJBObject, so the methods of both supertypes are also available
 * on this remote view.
 */
public interface MaterialDeclarationSession extends IRouteSession, EJBObject
{
  /**
   * Takes attrIds and the VOCell values as two separate arrays for one rowId.
   */
  public IBaseRow appendUpdateSubstance(long contextId, CMObjectKey objectKey, int classId, int tableId, int rowId, CMWarning warning, int[] attrIds, VOCell[] cells)
    throws RemoteException, CMAppException;

  /**
   * Bulk form of appendUpdateSubstance: rowIds and warnings become arrays, and attrIds and cells
   * become two-dimensional arrays.
   */
  public IBaseRow[] bulkAppendUpdateSubstance(long contextId, CMObjectKey objectKey, int classId, int tableId, int[] rowIds, CMWarning[] warnings, int[][] attrIds, VOCell[][] cells)
    throws RemoteException, CMAppException, BatchException;

  public void validateSupplierPassword(long contextId, CMObjectKey objectKey, String password)
    throws RemoteException, CMAppException;

  /**
   * Returns a raw List, so callers must cast its elements themselves.
   */
  public List getAllMDO(long contextId, int classId)
    throws CMAppException, RemoteException;

  public CMObjectID saveAs(long contextId, CMObjectKey sourceKey, int version, CMWarning warning, int subclassId, String newName, String newDesc, CMObjectKey revKey)
    throws RemoteException, CMAppException;

  /**
   * Same as the overload above with a trailing int mode.
   */
  public CMObjectID saveAs(long contextId, CMObjectKey sourceKey, int version, CMWarning warning, int subclassId, String newName, String newDesc, CMObjectKey revKey, int mode)
    throws RemoteException, CMAppException;

  public String getSupplierName(CMObjectID objectId)
    throws CMAppException, RemoteException;

  public int hasInvalidSubstance(long contextId, CMObjectID objectId)
    throws CMAppException, RemoteException;

  public CMObjectID findSubstanceByAliasName(long contextId, String aliasName)
    throws CMAppException, RemoteException;

  /**
   * Takes only the object key and a boolean flag, unlike ItemSession.rollupCompliance, which takes
   * a change key, a date and runInBackground.
   */
  public void rollupCompliance(long contextId, CMObjectKey objectKey, boolean flag)
    throws RemoteException, CMAppException;

  /**
   * rows is a raw List, so its element type is not checked at compile time.
   */
  public void deleteAllSubstances(long contextId, CMObjectKey objectKey, List rows, int classId, int tableId, CMWarning warning)
    throws RemoteException, CMAppException;

  /**
   * The three int options are positional and share a type, so their order is not checked by the
   * compiler.
   */
  public IBaseClientTable loadTableForRelatedPartsByRowIDs(long contextId, CMObjectKey objectKey, int classId, CMWarning warning, CMObjectKey revKey, CMObjectKey siteKey, int tableId, int[] rowIds, int option1, int option2, int option3)
    throws RemoteException, CMAppException;

  public void setCalculatedComplianceForMDOPartSpecByEx(long contextId, CMWarning warning, CMObjectKey objectKey, CMObjectKey partKey, CMObjectKey specKey, String text1, String text2)
    throws RemoteException, CMAppException;

  /**
   * Same as the overload above with a trailing boolean flag.
   */
  public void setCalculatedComplianceForMDOPartSpecByEx(long contextId, CMWarning warning, CMObjectKey objectKey, CMObjectKey partKey, CMObjectKey specKey, String text1, String text2, boolean flag)
    throws RemoteException, CMAppException;

  /**
   * Takes three adjacent String texts, so swapping any two still compiles.
   */
  public void setCalculatedComplianceForMDOPartSpecSubstance(long contextId, CMWarning warning, CMObjectKey objectKey, CMObjectKey partKey, CMObjectKey specKey, String text1, String text2, String text3)
    throws RemoteException, CMAppException;

  public void setNeedRollup(long contextId, CMWarning warning, CMObjectKey objectKey, boolean needRollup)
    throws RemoteException, CMAppException;

  /**
   * Takes the same contextId and classId as getAllMDO but returns an IDName array instead of a raw
   * List.
   */
  public IDName[] getAllMaterialDeclarations(long contextId, int classId)
    throws CMAppException, RemoteException;
}
