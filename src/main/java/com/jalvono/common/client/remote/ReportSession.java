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

/**
 * Remote contract for report layouts, templates and schedules. Most calls identify a layout by the
 * pair of reportKey and layoutId.
 */
public abstract interface ReportSession
  extends IBaseBean, EJBObject
{
  public abstract String getSelectedFlds(long session, CMObjectKey reportKey, int layoutId)
    throws RemoteException, CMAppException;
  
  public abstract ArrayList[] getSelectedAttr(long session, CMObjectKey reportKey, int layoutId)
    throws RemoteException, CMAppException;
  
  public abstract int getClassID(long session, CMObjectKey reportKey, int layoutId)
    throws RemoteException, CMAppException;
  
  public abstract VOSortColumn[] getSortColumns(long session, CMObjectKey reportKey, int layoutId)
    throws RemoteException, CMAppException;
  
  public abstract int[] getGroupColumns(long session, CMObjectKey reportKey, int layoutId)
    throws RemoteException, CMAppException;
  
  /**
   * attrIds and attrValues are parallel arrays of the same length.
   */
  public abstract int setSelectedAttr(long session, CMObjectKey reportKey, int layoutId, int classId, int[] attrIds, int[] attrValues, int option)
    throws RemoteException, CMAppException;
  
  public abstract int setSelectedFlds(long session, CMObjectKey reportKey, int layoutId, int classId, String fields, int option)
    throws RemoteException, CMAppException;
  
  /**
   * attrIds, sortOrders and groupFlags are parallel arrays, with one entry per sort column in the
   * same order.
   */
  public abstract int setSortColumns(long session, CMObjectKey reportKey, int layoutId, int classId, int[] attrIds, int[] sortOrders, int[] groupFlags)
    throws RemoteException, CMAppException;
  
  public abstract int setReportParam(long session, CMObjectKey reportKey, int layoutId, int classId, ReportParam reportParam)
    throws RemoteException, CMAppException;
  
  public abstract ReportParam getReportParam(long session, CMObjectKey reportKey, int layoutId)
    throws RemoteException, CMAppException;
  
  public abstract int getReportID(long session, CMObjectKey reportKey)
    throws RemoteException, CMAppException;
  
  public abstract IDName[] getAllLayouts(long session, CMObjectKey reportKey)
    throws RemoteException, CMAppException;
  
  public abstract String[] getIndexFileID(long session, CMObjectKey reportKey, int historyId, int fileType)
    throws RemoteException, CMAppException;
  
  public abstract String[] getContentFileID(long session, CMObjectKey reportKey, int historyId, int fileType)
    throws RemoteException, CMAppException;
  
  public abstract String[] getBIHistoricalReportName(long session, CMObjectKey reportKey, int historyId, int fileType)
    throws RemoteException, CMAppException;
  
  /**
   * fileNames, filePaths, fileSizes, fileTypes and fileIds describe one file per index, so all
   * five arrays must have the same length.
   */
  public abstract int saveReport(long session, CMObjectKey reportKey, int layoutId, CMWarning warning, String name, String[] fileNames, String[] filePaths, long[] fileSizes, String[] fileTypes, int[] fileIds)
    throws RemoteException, CMAppException;
  
  /**
   * attrIds and values are parallel arrays, with values carried as strings.
   */
  public abstract IBaseRow addSchedule(long session, CMObjectKey reportKey, int layoutId, CMWarning warning, int[] attrIds, String[] values, ReportParam reportParam)
    throws RemoteException, CMAppException;
  
  /**
   * This overload passes the selected fields as a single string. The other overload passes them as
   * parallel arrays together with sort and group columns.
   */
  public abstract IBaseRow addLayout(long session, CMObjectKey reportKey, int classId, CMWarning warning, int[] attrIds, String[] values, String fields, int option)
    throws RemoteException, CMAppException;
  
  /**
   * layoutId selects the layout being saved, and the remaining arguments mirror the string-based
   * addLayout.
   */
  public abstract IBaseRow saveLayout(long session, CMObjectKey reportKey, int classId, CMWarning warning, int[] attrIds, String[] values, String fields, int layoutId, int option)
    throws RemoteException, CMAppException;
  
  /**
   * Three groups of parallel arrays appear here: attrIds/values,
   * selectedAttrIds/selectedAttrValues, and sortAttrIds/sortOrders/groupFlags.
   */
  public abstract IBaseRow addLayout(long session, CMObjectKey reportKey, int classId, CMWarning warning, int[] attrIds, String[] values, int[] selectedAttrIds, int[] selectedAttrValues, int option, int[] sortAttrIds, int[] sortOrders, int[] groupFlags)
    throws RemoteException, CMAppException;
  
  /**
   * The whole userIds array is sent in one remote call.
   */
  public abstract int setSharedUsers(long session, CMObjectKey reportKey, int layoutId, CMObjectID ownerId, int[] userIds)
    throws RemoteException, CMAppException;
  
  public abstract CMObjectKey findObjectByReportID(long session, int reportId)
    throws RemoteException, CMAppException;
  
  public abstract int logExecuteReport(long session, CMObjectKey reportKey, int layoutId, CMWarning warning)
    throws RemoteException, CMAppException;
  
  public abstract IDName[] getLayouts(long session, CMObjectKey reportKey, int[] layoutIds, boolean flag)
    throws RemoteException, CMAppException;
  
  public abstract boolean doSupportBIStaticMode(long session, CMObjectKey reportKey)
    throws RemoteException, CMAppException;
  
  public abstract boolean doSupportBIDynamicMode(long session, CMObjectKey reportKey)
    throws RemoteException, CMAppException;
  
  public abstract IDName[] getTemplates(long session, CMObjectKey reportKey)
    throws RemoteException, CMAppException;
  
  public abstract int addTemplate(long session, CMObjectKey reportKey, int classId, CMWarning warning, String name, String description, String fileName, String filePath, boolean isDefault)
    throws RemoteException, CMAppException;
  
  public abstract boolean isBIReport(long session, CMObjectKey reportKey, int layoutId, int classId)
    throws RemoteException, CMAppException;
  
  public abstract int getTemplateFileID(long session, CMObjectKey reportKey, String templateName)
    throws RemoteException, CMAppException;
  
  public abstract boolean checkDefaultTemplate(long session, CMObjectKey reportKey)
    throws RemoteException, CMAppException;
  
  public abstract boolean isDefTemplate(long session, CMObjectKey reportKey, String templateName)
    throws RemoteException, CMAppException;
  
  public abstract void replaceReportTemplate(long session, CMObjectKey reportKey, int classId, CMWarning warning, String templateName, String fileName, String filePath)
    throws CMAppException, RemoteException;
  
  public abstract boolean isTemplateNameExist(long session, CMObjectKey reportKey, String templateName)
    throws RemoteException, CMAppException;
  
  public abstract int getLayoutOwnerByid(long session, int layoutId)
    throws RemoteException, CMAppException;
}
