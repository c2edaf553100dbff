package com.jalvono.common.client.remote;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.VOAffectedItem;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote interface of the QCRSessionBean.
 */
public interface QCRSession extends IRouteSession, EJBObject {
	/**
	 * estatement: Assign suppliers to the change order.
	 * 
	 * @param nSessionId - identifier of a user session.
	 * @param changeKey - change order key.
	 * @param nSupIds - array of supplier keys.
	 * @return int a 
	 * 
	 * Preconditions: object-already-obsolete. check-out-state.
	 */
	int assignSuppliers(long nSessionId, CMObjectKey changeKey, int[] nSupIds)
			throws RemoteException, CMAppException;
	/**
	 * estatement: Get a list of items affected by this change order. 
	 *
	 * @param nSessionId - identifier of a user session.
	 * @param changeKey - change order key.
	 * @return Object[] a
	 * <UL>
	 * <LI>VOAffectedItem[] a
	 * <UL>
	 * <LI>VOCMObject; the affected item
	 * <LI>VOCMObject[]; the replacements
	 * </UL>
	 * </UL>
	 * 
	 * Preconditions: object-already-obsolete. check-out-state.
	 */
	VOAffectedItem[] getAffectedItemList(long nSessionId,
			CMObjectKey changeKey) throws RemoteException, CMAppException;
	/**
	 * estatement: Get a list of items affected by this PSR change order. 
	 *
	 * @param nSessionId - identifier of a user session.
	 * @param changeKey - change order key.
	 * @return Object[] a
	 * <UL>
	 * <LI>VOAffectedItem[] a
	 * <UL>
	 * <LI>VOCMObject; the affected item
	 * <LI>VOCMObject[]; the replacements
	 * </UL>
	 * </UL>
	 * 
	 * Preconditions: object-already-obsolete. check-out-state.
	 */
	VOAffectedItem[] getPSRItemAndAIList(long nSessionId,
			CMObjectKey changeKey) throws RemoteException, CMAppException;
	/**
	 * This returns a raw List, unlike the array-returning variant above.
	 */
	List getPSRItemAndAIRows(long nSessionId,
			CMObjectKey changeKey) throws RemoteException, CMAppException;
	/**
	 * This takes no session id, only the change key.
	 */
	IBaseClientTable loadPSRItemAndAIList(CMObjectKey changeKey) throws RemoteException, CMAppException;
	/**
	 * estatement: Save this change order with another name specified.
	 * 
	 * @param nSessionId - identifier of a user session.
	 * @param sourceKey - change order key.
	 * @param nViewId - the view to save into.
	 * @param warning fatal/non-fatal messages.
	 * @param nObjType - object type to save to.
	 * @param SaveAsName - new name.
	 * @param SaveAsDesc - new description.
	 * @param nCategoryId - new category to save to.
	 * @param destinationKey - key of destination object.
	 * @param newOwnerKey - new owner key. 
	 * @param bCopyAttachments - whether to copy attachments.
	 * @return CMObjectID a
	 * 
	 * Preconditions: no-check-out-state. 
	 *                object-source-exists.
	 * Modifies: object.destination-key.
	 */
	CMObjectID saveAs(long nSessionId, CMObjectKey sourceKey, int nViewId, CMWarning warning, int nObjType,
			String SaveAsName, String SaveAsDesc, int nCategoryId, CMObjectKey destinationKey, CMObjectKey newOwnerKey, 
                            boolean bCopyAttachments, String firstAttr, String secondAttr,
                            String thirdAttr) throws RemoteException, CMAppException;
	/**
	 * This is the same as the overload above without the three trailing attribute strings. The
	 * leading parameters are shared, so a call with too few strings lands here.
	 */
	CMObjectID saveAs(long nSessionId, CMObjectKey sourceKey, int nViewId, CMWarning warning, int nObjType,
			String SaveAsName, String SaveAsDesc, int nCategoryId, CMObjectKey destinationKey, CMObjectKey newOwnerKey, 
                            boolean bCopyAttachments) throws RemoteException, CMAppException;
}
