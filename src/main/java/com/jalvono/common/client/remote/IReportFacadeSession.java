/*
 * Remote report operations obtained through IReportFacadeSessionHome: returning report rows as
 * lists, writing report data or layout to XML files, counting calls, loading parameter info and
 * report views, testing a scheduled report task and building attribute maps. Most calls take a
 * ReportParam, and some add a data-context int.
 */
package com.jalvono.common.client.remote;

import com.jalvono.common.client.eventmgr.BaseScheduledEvent;
import com.jalvono.common.client.value.IReportView;
import com.jalvono.common.client.value.ReportParam;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

public interface IReportFacadeSession extends EJBObject
{

	/**
	 * Same as the one-argument getData below, plus an explicit data-context value.
	 */
	List getData(ReportParam reportParam, int nDataContext)
	throws RemoteException, CMAppException ;

	List getData(ReportParam reportParam)
	throws RemoteException, CMAppException ;

	/**
	 * Returns nothing, so output goes to strTmpFilePath instead of back to the caller.
	 */
	void genData(String strTmpFilePath, boolean fLog, ReportParam repor,
										int resultMode, boolean flatten)
	throws RemoteException, CMAppException ;

	void generateDataXML(final String strXMLFilePath,
							 final ReportParam reportParam,
							 final int nDataContext,
							 final boolean fFlatten)
	throws RemoteException, CMAppException ;

	/**
	 * Takes exactly the parameters of generateDataXML, so both can be called with the same
	 * arguments.
	 */
	void generateDataLayoutXML(final String strXMLFilePath,
								   final ReportParam reportParam,
								   final int nDataContext,
								   final boolean fFlatten)
	throws RemoteException, CMAppException ;

	int getCallCount(ReportParam reportParam)
	throws RemoteException, CMAppException ;

    String[][] loadParamInfo(ReportParam reportParam)
	throws CMAppException, RemoteException ;

	IReportView getReportView(int nReportId, int nViewId)
	throws RemoteException, CMAppException;

	/**
	 * Like getReportView, but also takes a locale string.
	 */
	IReportView retrieveReportView(int nReportId, int nViewId, String localeStr)
	throws RemoteException, CMAppException ;

	//retrieve data for task
	boolean testReportTask(BaseScheduledEvent taskEvent)
	throws RemoteException, CMAppException;

	Map getRFQExportAttrMap(long userId)
	throws RemoteException, CMAppException;

	/**
	 * A public internal access method to retrieve standard target and "P2" money attribute ids for list of changed components for
	 * a supplier analysis.
	 * @param detailReportView
	 * @param nObjectType
	 * @param changedItemIds
	 * @return
	 * @throws RemoteException
	 * @throws CMAppException
	 */
	Map getStdTgtOrP2Money(IReportView detailReportView, int nObjectType, int changedItemIds[])
	throws RemoteException, CMAppException;


	/**
	 * Same parameters as getData(ReportParam, int), but a separate entry point.
	 */
	List getDataForExport(ReportParam reportParam, int nDataContext)
	throws RemoteException, CMAppException ;
}
