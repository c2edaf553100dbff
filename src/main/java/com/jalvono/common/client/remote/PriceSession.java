/*
 * Remote EJB contract for creating objects by number, saving them as new objects, undoing redlines
 * on rows, and reading or performing site revisions, each addressed by a CMObjectKey. The create
 * and saveAs methods return a CMObjectID, and the site revision methods return VOSiteRevInfo.
 * Further methods come from IBaseBean.
 */
package com.jalvono.common.client.remote;

import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOSiteRevInfo;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface PriceSession extends IBaseBean, EJBObject
{
    /**
     * Takes separate keys for part, item change, customer, supplier and site, plus an int program
     * ID. The WithRqFields form adds field values, a change key and a CMWarning.
     */
    public CMObjectID createObjectByNumber(long lSessionID, int subclass, String szNumber, CMObjectKey partID,
						CMObjectKey itemChangeID, CMObjectKey customerID, CMObjectKey supplierID,
						int programID, CMObjectKey siteID)
            throws RemoteException, CMAppException;

    /**
     * tableIDs, attrIDs and attValues go together; attValues rows line up with attrIDs rows.
     */
    public CMObjectID createObjectByNumberWithRqFields(long lSessionID, int subclass, String szNumber, CMObjectKey partID,
                        CMObjectKey itemChangeID, CMObjectKey customerID, CMObjectKey supplierID,
                        int programID, CMObjectKey siteID,
                        int[] tableIDs, int[][] attrIDs, VOCell[][] attValues, CMObjectKey cmoChangeID, CMWarning warning)
            throws RemoteException, CMAppException;

    /**
     * Several saveAs overloads add trailing arguments: revChangeObjId, attachmentPrefs, then
     * doInBackground.
     */
    public CMObjectID saveAs(long lSessionID, CMObjectKey cmoObjectID, int version, CMWarning warning,
                             int newSubclass, String szNewObjectID, CMObjectKey customerKey, CMObjectKey supplierKey,
                             int programID, CMObjectKey mfgSiteKey, CMObjectKey cmoChangeRequestKey, int revChangeObjId )
            throws RemoteException, CMAppException;

    public CMObjectID saveAs(long lSessionID, CMObjectKey cmoObjectID, int version, CMWarning warning,
      						int newSubclass, String szNewObjectID, CMObjectKey customerKey, CMObjectKey supplierKey,
      						int programID, CMObjectKey mfgSiteKey, CMObjectKey cmoChangeRequestKey,
      						int revChangeObjId, int attachmentPrefs )
	   	throws RemoteException, CMAppException;

    /**
     * This is the longest plain saveAs. The WithRqFields variants insert tableIDs, attIDs and
     * attValues between attachmentPrefs and doInBackground.
     */
    public CMObjectID saveAs(long lSessionID, CMObjectKey cmoObjectID, int version, CMWarning warning,
                                    int newSubclass, String szNewObjectID, CMObjectKey customerKey, CMObjectKey supplierKey,
                                    int programID, CMObjectKey mfgSiteKey, CMObjectKey cmoChangeRequestKey,
                                    int revChangeObjId, int attachmentPrefs, boolean doInBackground)
            throws RemoteException, CMAppException;

    /**
     * Carries field values in the same three-array shape as createObjectByNumberWithRqFields,
     * placed after the saveAs arguments up to attachmentPrefs.
     */
    public CMObjectID saveAsWithRqFields(long lSessionID, CMObjectKey cmoObjectID, int version, CMWarning warning,
                                  int newSubclass, String szNewObjectID, CMObjectKey customerKey, CMObjectKey supplierKey,
                                  int programID, CMObjectKey mfgSiteKey, CMObjectKey cmoChangeRequestKey,
                                  int revChangeObjId, int attachmentPrefs, int[] tableIDs, int[][] attIDs, VOCell[][] attValues)
            throws RemoteException, CMAppException;

    /**
     * Same as the overload above plus doInBackground as the last argument.
     */
    public CMObjectID saveAsWithRqFields(long lSessionID, CMObjectKey cmoObjectID, int version, CMWarning warning,
                                  int newSubclass, String szNewObjectID, CMObjectKey customerKey, CMObjectKey supplierKey,
                                  int programID, CMObjectKey mfgSiteKey, CMObjectKey cmoChangeRequestKey,
                                  int revChangeObjId, int attachmentPrefs, int[] tableIDs, int[][] attIDs,
                                  VOCell[][] attValues, boolean doInBackground)
            throws RemoteException, CMAppException;

    /**
     * Shortest saveAs form; revChangeObjId and the later options are left to the server.
     */
    public CMObjectID saveAs(long lSessionID, CMObjectKey cmoObjectID, int version, CMWarning warning,
                             int newSubclass, String szNewObjectID, CMObjectKey customerKey, CMObjectKey supplierKey,
                             int programID, CMObjectKey mfgSiteKey, CMObjectKey cmoChangeRequestKey)
            throws RemoteException, CMAppException;

    /**
     * Looks up VOSiteRevInfo from a price key alone, with no version, change or site argument.
     */
    public VOSiteRevInfo getSiteRevByPrice(long lSessionID, CMObjectKey cmoPriceKey)
	throws RemoteException, CMAppException;

    /**
     * Undoes a single row, iRowID in table tableID at the given version, using its own change key
     * and site key, and returns an int.
     */
    public int undoRedlineRow(long lSessionID, CMObjectKey cmoObjectKey, int version, int tableID,
      						CMWarning warning, CMObjectKey changeKey,
      						CMObjectKey siteKey, int iRowID)
	   	throws RemoteException, CMAppException;

    /**
     * Array form of undoRedlineRow with a single CMWarning for the whole call. The change keys,
     * site keys and row IDs each come as arrays.
     */
    public int undoRedlineRows(long lSessionID, CMObjectKey cmoObjectKey, int version, int tableID,
                                CMWarning warning, CMObjectKey[] changeKeys,
                                CMObjectKey[] siteKeys, int [] rowIDs)
            throws RemoteException, CMAppException;

    /**
     * Differs from the overload above only in taking a CMWarning array, and it also declares
     * BatchException.
     */
    public int undoRedlineRows(long lSessionID, CMObjectKey cmoObjectKey, int version, int tableID,
                                CMWarning [] warnings, CMObjectKey[] changeKeys,
                                CMObjectKey[] siteKeys, int [] rowIDs)
            throws RemoteException, CMAppException, BatchException;

    /**
     * Takes object, change and site keys and returns VOSiteRevInfo. getInitialSiteRev below takes
     * no arguments at all, not even a session ID.
     */
    public VOSiteRevInfo doSiteRev(long lSessionID, CMObjectKey cmoObjectKey, CMObjectKey changeID, CMObjectKey siteID)
            throws RemoteException, CMAppException;

    /**
     * @return Site Rev ID of start site and rev
     * @throws RemoteException
     * @throws CMAppException
     */
    public VOSiteRevInfo getInitialSiteRev()
        throws RemoteException, CMAppException;
}
