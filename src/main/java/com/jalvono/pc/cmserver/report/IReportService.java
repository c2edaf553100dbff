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

/**
 * Service contract for report objects: layouts, selected attributes, sort and group columns,
 * report parameters, saved outputs and sharing.
 */
public interface IReportService extends IBaseService
{
	/**
	 * Resolved once, when the interface is first initialised, from the Spring bean
	 * "reportService", so the application context must already be up before anything touches this
	 * interface.
	 */
	IReportService	INSTANCE	= (IReportService) SpringUtils.getApplicationContext().getBean("reportService");

	public boolean hasPriv(IClientContext hContext, int p1, CMObjectID p2) throws CMAppException;

	public void doUndeleteObject(IClientContext hContext, CMObjectID p1, CMWarning p2, TransactionInfo p3) throws CMAppException;

	public void updateObjFlags(IClientContext hContext, CMObjectID p1, int p2, boolean p3) throws CMAppException;

	public String getSelectedFlds(IClientContext hContext, CMObjectKey p1, int p2) throws CMAppException;

	public List getSelectedAttrIDs(IClientContext hContext, CMObjectKey p1, int p2) throws CMAppException;

	/**
	 * Returns an array of lists rather than a single list; callers index into it by position.
	 */
	public ArrayList[] getSelectedAttr(IClientContext hContext, CMObjectKey p1, int p2) throws CMAppException;

	public VOSortColumn[] getSortColumns(IClientContext hContext, CMObjectKey p1, int p2) throws CMAppException;

	public int[] getGroupColumns(IClientContext hContext, CMObjectKey p1, int p2) throws CMAppException;

	public int getClassID(IClientContext hContext, CMObjectKey p1, int p2) throws CMAppException;

	/**
	 * The two int arrays are passed side by side and are read together, so callers keep them the
	 * same length.
	 */
	public int setSelectedAttr(IClientContext hContext, CMObjectID p1, int p2, int[] p3, int[] p4, int p5) throws CMAppException;

	public int setSelectedFlds(IClientContext hContext, CMObjectID p1, int p2, String p3, int p4) throws CMAppException;

	/**
	 * Three parallel arrays; keep them aligned index by index.
	 */
	public int setSortColumns(IClientContext hContext, CMObjectID p1, int p2, int[] p3, int[] p4, int[] p5) throws CMAppException;

	public int setReportParam(IClientContext hContext, CMObjectID p1, int p2, ReportParam p3) throws CMAppException;

	public ReportParam getReportParam(IClientContext hContext, CMObjectKey p1, int p2) throws CMAppException;

	public int getReportID(IClientContext hContext, CMObjectKey p1) throws CMAppException;

	public IDName[] getAllLayouts(IClientContext hContext, CMObjectKey p1) throws CMAppException;

	public IDName[] getLayouts(IClientContext hContext, CMObjectKey p1, int[] p2, boolean p3) throws CMAppException;

	public String getIndexFileID(IClientContext hContext, CMObjectID p1, int p2) throws CMAppException;

	public String getContentFileID(IClientContext hContext, CMObjectID p1, int p2) throws CMAppException;

	/**
	 * Takes both a warning collector and two object IDs; the int return is a status or count, not
	 * an object ID.
	 */
	public int saveReport(IClientContext hContext, CMWarning p1, CMObjectID p2, CMObjectID p3, int p4, String[] p5, int[] p6) throws CMAppException;

	public int setSharedUsers(IClientContext hContext, CMObjectID p1, CMObjectID p2, int[] p3) throws CMAppException;

	/**
	 * Reverse lookup from a numeric report ID back to its object key.
	 */
	public CMObjectKey findObjectByReportID(IClientContext hContext, int p1) throws CMAppException;

	public int logHistory(IClientContext hContext, CMObjectID p1, BaseRow p2, RequestRow p3) throws CMAppException;
}
