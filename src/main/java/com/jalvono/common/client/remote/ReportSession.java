/*
 * Remote EJB interface for report setup and output: a layout's selected attributes and its sort
 * and group columns, schedules with their ReportParam, saved report files, shared users and
 * templates. Every method takes a long session first, and all but findObjectByReportID and
 * getLayoutOwnerByid then take a CMObjectKey for the report. The set, add, save, log and replace
 * methods take an int version, and all but the set methods also take a CMWarning. Each call is a
 * separate remote round trip that can fail with RemoteException as well as CMAppException.
 */
package com.jalvono.common.client.remote;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.ReportParam;
import com.jalvono.common.client.value.VOSortColumn;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.EJBObject;

public abstract interface ReportSession
  extends IBaseBean, EJBObject
{
  /**
   * Returns the selected fields as one String, the form setSelectedFlds writes; getSelectedAttr
   * and setSelectedAttr use arrays instead.
   */
  public abstract String getSelectedFlds(long session, CMObjectKey id, int layoutId)
    throws RemoteException, CMAppException;
  
  /**
   * Returns a raw ArrayList array, so its length and element types are set by the implementation
   * and callers must cast.
   */
  public abstract ArrayList[] getSelectedAttr(long session, CMObjectKey id, int layoutId)
    throws RemoteException, CMAppException;
  
  public abstract int getClassID(long session, CMObjectKey id, int layoutId)
    throws RemoteException, CMAppException;
  
  /**
   * Sort columns come back as VOSortColumn objects, while group columns are read separately
   * through getGroupColumns as plain ints.
   */
  public abstract VOSortColumn[] getSortColumns(long session, CMObjectKey id, int layoutId)
    throws RemoteException, CMAppException;
  
  public abstract int[] getGroupColumns(long session, CMObjectKey id, int layoutId)
    throws RemoteException, CMAppException;
  
  /**
   * attrIds and width are parallel arrays of the same length.
   */
  public abstract int setSelectedAttr(long session, CMObjectKey id, int version, int layoutId, int[] attrIds, int[] width, int classId)
    throws RemoteException, CMAppException;
  
  /**
   * String-based alternative to setSelectedAttr: it takes the attIDs string and classId but no
   * width values.
   */
  public abstract int setSelectedFlds(long session, CMObjectKey id, int version, int layoutId, String attIDs, int classId)
    throws RemoteException, CMAppException;
  
  /**
   * attrIds, flags and groupFlags are parallel arrays, with one entry per sort column in the
   * same order.
   */
  public abstract int setSortColumns(long session, CMObjectKey id, int version, int layoutId, int[] attrIds, int[] flags, int[] groupFlags)
    throws RemoteException, CMAppException;
  
  /**
   * Parameters are addressed by key plus scheduleID; getReportParam reads them with the same pair
   * and no version.
   */
  public abstract int setReportParam(long session, CMObjectKey key, int version, int scheduleID, ReportParam param)
    throws RemoteException, CMAppException;
  
  public abstract ReportParam getReportParam(long session, CMObjectKey key, int scheduleID)
    throws RemoteException, CMAppException;
  
  /**
   * getReportID and findObjectByReportID convert between a CMObjectKey and an int report id in
   * opposite directions.
   */
  public abstract int getReportID(long session, CMObjectKey key)
    throws RemoteException, CMAppException;
  
  public abstract IDName[] getAllLayouts(long session, CMObjectKey key)
    throws RemoteException, CMAppException;
  
  /**
   * This and the next two lookups address one row by key, version and rowID, and each returns a
   * String array.
   */
  public abstract String[] getIndexFileID(long session, CMObjectKey key, int version, int rowID)
    throws RemoteException, CMAppException;
  
  public abstract String[] getContentFileID(long session, CMObjectKey key, int version, int rowID)
    throws RemoteException, CMAppException;
  
  public abstract String[] getBIHistoricalReportName(long session, CMObjectKey key, int version, int rowID)
    throws RemoteException, CMAppException;
  
  /**
   * fileNames, filePaths, fileSizes, fileTypes and chksums describe one file per index, so all
   * five arrays must have the same length.
   */
  public abstract int saveReport(long session, CMObjectKey key, int version, CMWarning warning, String name, String[] fileNames, String[] filePaths, long[] fileSizes, String[] fileTypes, int[] chksums)
    throws RemoteException, CMAppException;
  
  /**
   * The result comes back as an IBaseRow, not an id, as it does for addLayout and saveLayout.
   */
  public abstract IBaseRow addSchedule(long session, CMObjectKey key, int version, CMWarning warning, int[] attrIds, String[] values, ReportParam param)
    throws RemoteException, CMAppException;
  
  /**
   * Takes the selected fields as a single fields string, as setSelectedFlds does, rather than as
   * arrays.
   */
  public abstract IBaseRow addLayout(long session, CMObjectKey key, int version, CMWarning warning, int[] attrIds, String[] values, String fields, int classId)
    throws RemoteException, CMAppException;
  
  /**
   * rowId selects the layout being saved, and the remaining arguments mirror the string-based
   * addLayout.
   */
  public abstract IBaseRow saveLayout(long session, CMObjectKey key, int version, CMWarning warning, int[] attrIds, String[] values, String fields, int classId, int rowId)
    throws RemoteException, CMAppException;
  
  /**
   * Array-based overload: instead of a fields string it takes selected attributes and sort and
   * group settings as int arrays, in the shapes setSelectedAttr and setSortColumns take.
   */
  public abstract IBaseRow addLayout(long session, CMObjectKey key, int version, CMWarning warning, int[] attrIds, String[] values, int[] selectedAttrIds, int[] selectedAttrValues, int classId, int[] sortAttrIds, int[] sortOrders, int[] groupFlags)
    throws RemoteException, CMAppException;
  
  public abstract int setSharedUsers(long session, CMObjectKey key, int version, CMObjectID hisReport, int[] userIds)
    throws RemoteException, CMAppException;
  
  public abstract CMObjectKey findObjectByReportID(long session, int reportId)
    throws RemoteException, CMAppException;
  
  public abstract int logExecuteReport(long session, CMObjectKey key, int version, CMWarning warning)
    throws RemoteException, CMAppException;
  
  public abstract IDName[] getLayouts(long session, CMObjectKey key, int[] layoutIds, boolean exclude)
    throws RemoteException, CMAppException;
  
  /**
   * This and doSupportBIDynamicMode are separate checks on the same key, so testing both costs two
   * remote calls.
   */
  public abstract boolean doSupportBIStaticMode(long session, CMObjectKey key)
    throws RemoteException, CMAppException;
  
  public abstract boolean doSupportBIDynamicMode(long session, CMObjectKey key)
    throws RemoteException, CMAppException;
  
  /**
   * The template lookup, default-check and replace calls below address a template by its name
   * string rather than by id.
   */
  public abstract IDName[] getTemplates(long session, CMObjectKey key)
    throws RemoteException, CMAppException;
  
  public abstract int addTemplate(long session, CMObjectKey key, int version, CMWarning warning, String name, String description, String fileName, String filePath, boolean isDefault)
    throws RemoteException, CMAppException;
  
  public abstract boolean isBIReport(long session, CMObjectKey key, int version, int rowID)
    throws RemoteException, CMAppException;
  
  /**
   * Returns the file id as an int, but replaceReportTemplate takes newTemplatefileId as a String.
   */
  public abstract int getTemplateFileID(long session, CMObjectKey key, String templateName)
    throws RemoteException, CMAppException;
  
  public abstract boolean checkDefaultTemplate(long session, CMObjectKey key)
    throws RemoteException, CMAppException;
  
  public abstract boolean isDefTemplate(long session, CMObjectKey key, String templateName)
    throws RemoteException, CMAppException;
  
  public abstract void replaceReportTemplate(long session, CMObjectKey key, int version, CMWarning warning, String templateName, String fileName, String newTemplatefileId)
    throws CMAppException, RemoteException;
  
  public abstract boolean isTemplateNameExist(long session, CMObjectKey key, String templateName)
    throws RemoteException, CMAppException;
  
  public abstract int getLayoutOwnerByid(long session, int layoutId)
    throws RemoteException, CMAppException;
}
