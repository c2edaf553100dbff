/*
 * Declares the report operations that server code reaches through the shared INSTANCE bean. They
 * cover privilege checks, undelete and flag updates, reading and writing a layout's selected, sort
 * and group columns, report parameters per schedule, layout lists, output file IDs, saving and
 * sharing reports, and history logging. Reads address a report by CMObjectKey and writes by
 * CMObjectID, each with a layout row, layout or schedule ID. Every method reports failure by
 * throwing CMAppException.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.value.ReportParam;
import com.jalvono.common.client.value.VOSortColumn;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.List;

public interface IReportService extends IBaseService
{
	/**
	 * Set once, when the interface is first initialized, by fetching the bean named reportService
	 * from the Spring application context. That context must already exist before anything touches
	 * this field.
	 */
	IReportService	INSTANCE	= (IReportService) SpringUtils.getApplicationContext().getBean("reportService");

	public boolean hasPriv(IClientContext hContext, int priv, CMObjectID reportObj) throws CMAppException;

	public void doUndeleteObject(IClientContext hContext, CMObjectID objID, CMWarning warningMask, TransactionInfo tInfo) throws CMAppException;

	public void updateObjFlags(IClientContext hContext, CMObjectID objectID, int startBit, boolean istrue) throws CMAppException;

	/**
	 * The selected columns of a layout come in three shapes: the stored string, a list of
	 * attribute IDs, and an array of lists.
	 */
	public String getSelectedFlds(IClientContext hContext, CMObjectKey reportID, int rowID) throws CMAppException;

	public List getSelectedAttrIDs(IClientContext hContext, CMObjectKey reportID, int rowID) throws CMAppException;

	public ArrayList[] getSelectedAttr(IClientContext hContext, CMObjectKey reportID, int rowID) throws CMAppException;

	public VOSortColumn[] getSortColumns(IClientContext hContext, CMObjectKey reportID, int rowID) throws CMAppException;

	public int[] getGroupColumns(IClientContext hContext, CMObjectKey reportID, int rowID) throws CMAppException;

	public int getClassID(IClientContext hContext, CMObjectKey reportID, int rowID) throws CMAppException;

	/**
	 * Column choices are written either as ID and width arrays or as one string; both forms take
	 * the layout ID and a class ID.
	 */
	public int setSelectedAttr(IClientContext hContext, CMObjectID id, int layoutID, int[] attIDs, int[] widths, int classID) throws CMAppException;

	public int setSelectedFlds(IClientContext hContext, CMObjectID id, int layoutID, String attrs, int classID) throws CMAppException;

	/**
	 * Sort columns are given as attribute IDs with matching flag and group arrays.
	 */
	public int setSortColumns(IClientContext hContext, CMObjectID id, int layoutID, int[] attIDs, int[] flags, int[] group) throws CMAppException;

	/**
	 * Parameters are addressed by report plus schedule ID, on both the write and the read side.
	 */
	public int setReportParam(IClientContext hContext, CMObjectID id, int scheduleID, ReportParam param) throws CMAppException;

	public ReportParam getReportParam(IClientContext hContext, CMObjectKey key, int scheduleID) throws CMAppException;

	public int getReportID(IClientContext hContext, CMObjectKey key) throws CMAppException;

	public IDName[] getAllLayouts(IClientContext hContext, CMObjectKey key) throws CMAppException;

	/**
	 * Unlike getAllLayouts, takes a set of layout types and an exclude flag.
	 */
	public IDName[] getLayouts(IClientContext hContext, CMObjectKey key, int[] layoutTypes, boolean exclude) throws CMAppException;

	public String getIndexFileID(IClientContext hContext, CMObjectID reportID, int rowID) throws CMAppException;

	public String getContentFileID(IClientContext hContext, CMObjectID reportID, int rowID) throws CMAppException;

	/**
	 * Takes the attachment object and version, the file IDs and the shared user IDs in one call,
	 * with a warning object passed in.
	 */
	public int saveReport(IClientContext hContext, CMWarning warning, CMObjectID objID, CMObjectID attachObj, int attachVer, String[] fileIDs, int[] sharedUsers) throws CMAppException;

	public int setSharedUsers(IClientContext hContext, CMObjectID report, CMObjectID hisReport, int[] sharedUsers) throws CMAppException;

	/**
	 * Looks up the object key of the predefined report with the given criteria ID; null if none.
	 */
	public CMObjectKey findObjectByReportID(IClientContext hContext, int criteriaID) throws CMAppException;

	public int logHistory(IClientContext hContext, CMObjectID report, BaseRow row, RequestRow request) throws CMAppException;
}
