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

/**
 * Remote EJB view for creating, copying and redlining price objects and their site revisions.
 */
public interface PriceSession extends IBaseBean, EJBObject
{
    public CMObjectID createObjectByNumber(long lSessionID, int iObjectTypeID, String szNumber, CMObjectKey cmoLifeCycleID,
						CMObjectKey cmoClassID, CMObjectKey cmoSubclassID, CMObjectKey cmoUnitOfMeasureID,
						int iObjectID, CMObjectKey cmoAttachmentFolderID)
            throws RemoteException, CMAppException;

    /**
     * Required field IDs, table IDs and the value grid go together; vomValues rows line up with
     * ipaRqdTables rows.
     */
    public CMObjectID createObjectByNumberWithRqFields(long lSessionID, int iObjectTypeID, String szNumber, CMObjectKey cmoLifeCycleID,
                        CMObjectKey cmoClassID, CMObjectKey cmoSubclassID, CMObjectKey cmoUnitOfMeasureID,
                        int iObjectID, CMObjectKey cmoAttachmentFolderID,
                        int[] ipaRqdFields, int[][] ipaRqdTables, VOCell[][] vomValues, CMObjectKey cmoChangeID, CMWarning cmwAckn)
            throws RemoteException, CMAppException;

    /**
     * Several saveAs overloads add trailing arguments: subclass mode, came-from flag, then
     * copySiblings.
     */
    public CMObjectID saveAs(long lSessionID, CMObjectKey cmoObjectID, int iObjectTypeID, CMWarning cmwAckn,
                             int iGroup, String szNewObjectID, CMObjectKey cmoLifeCycleID, CMObjectKey cmoClassID,
                             int iObjectID, CMObjectKey cmoAttachmentFolderID, CMObjectKey cmoChangeRequestKey, int iSubclassMode )
            throws RemoteException, CMAppException;

    public CMObjectID saveAs(long lSessionID, CMObjectKey cmoObjectID, int iObjectTypeID, CMWarning cmwAckn,
      						int iGroup, String szNewObjectID, CMObjectKey cmoLifeCycleID, CMObjectKey cmoClassID,
      						int iObjectID, CMObjectKey cmoAttachmentFolderID, CMObjectKey cmoChangeRequestKey,
      						int iSubclassMode, int iCameFromSaveAs )
	   	throws RemoteException, CMAppException;

    public CMObjectID saveAs(long lSessionID, CMObjectKey cmoObjectID, int iObjectTypeID, CMWarning cmwAckn,
                                    int iGroup, String szNewObjectID, CMObjectKey cmoLifeCycleID, CMObjectKey cmoClassID,
                                    int iObjectID, CMObjectKey cmoAttachmentFolderID, CMObjectKey cmoChangeRequestKey,
                                    int iSubclassMode, int iCameFromSaveAs, boolean copySiblings)
            throws RemoteException, CMAppException;

    public CMObjectID saveAsWithRqFields(long lSessionID, CMObjectKey cmoObjectID, int iObjectTypeID, CMWarning cmwAckn,
                                  int iGroup, String szNewObjectID, CMObjectKey cmoLifeCycleID, CMObjectKey cmoClassID,
                                  int iObjectID, CMObjectKey cmoAttachmentFolderID, CMObjectKey cmoChangeRequestKey,
                                  int iSubclassMode, int iCameFromSaveAs, int[] ipaRqdFields, int[][] ipaRqdTables, VOCell[][] vomValues)
            throws RemoteException, CMAppException;

    public CMObjectID saveAsWithRqFields(long lSessionID, CMObjectKey cmoObjectID, int iObjectTypeID, CMWarning cmwAckn,
                                  int iGroup, String szNewObjectID, CMObjectKey cmoLifeCycleID, CMObjectKey cmoClassID,
                                  int iObjectID, CMObjectKey cmoAttachmentFolderID, CMObjectKey cmoChangeRequestKey,
                                  int iSubclassMode, int iCameFromSaveAs, int[] ipaRqdFields, int[][] ipaRqdTables,
                                  VOCell[][] vomValues, boolean copySiblings)
            throws RemoteException, CMAppException;

    /**
     * Shortest saveAs form; subclass mode and the later options are left to the server.
     */
    public CMObjectID saveAs(long lSessionID, CMObjectKey cmoObjectID, int iObjectTypeID, CMWarning cmwAckn,
                             int iGroup, String szNewObjectID, CMObjectKey cmoLifeCycleID, CMObjectKey cmoClassID,
                             int iObjectID, CMObjectKey cmoAttachmentFolderID, CMObjectKey cmoChangeRequestKey)
            throws RemoteException, CMAppException;

    public VOSiteRevInfo getSiteRevByPrice(long lSessionID, CMObjectKey cmoPriceKey)
	throws RemoteException, CMAppException;

    public int undoRedlineRow(long lSessionID, CMObjectKey cmoObjectKey, int iRowID, int iRowTypeID,
      						CMWarning cmwAckn, CMObjectKey cmoAttachmentFolderKey,
      						CMObjectKey cmoLifeCycleID, int iObjectID)
	   	throws RemoteException, CMAppException;

    /**
     * Array arguments line up by index, one entry per row undone.
     */
    public int undoRedlineRows(long lSessionID, CMObjectKey cmoObjectKey, int iRowID, int iRowTypeID,
                                CMWarning cmwAckn, CMObjectKey[] cmoaAttachmentFolderKey,
                                CMObjectKey[] cmoaLifeCycleID, int [] iaObjectID)
            throws RemoteException, CMAppException;

    /**
     * Overload taking one warning per row; reports per-row failures through BatchException.
     */
    public int undoRedlineRows(long lSessionID, CMObjectKey cmoObjectKey, int iRowID, int iRowTypeID,
                                CMWarning [] cmwaAckn, CMObjectKey[] cmoaAttachmentFolderKey,
                                CMObjectKey[] cmoaLifeCycleID, int [] iaObjectID)
            throws RemoteException, CMAppException, BatchException;

    /**
     * Moves the object to the given site and revision and returns the resulting pair.
     */
    public VOSiteRevInfo doSiteRev(long lSessionID, CMObjectKey cmoObjectKey, CMObjectKey cmoNewSiteKey, CMObjectKey cmoNewRevKey)
            throws RemoteException, CMAppException;

    /**
     * @return Site Rev ID of start site and rev
     * @throws RemoteException
     * @throws CMAppException
     */
    public VOSiteRevInfo getInitialSiteRev()
        throws RemoteException, CMAppException;
}
