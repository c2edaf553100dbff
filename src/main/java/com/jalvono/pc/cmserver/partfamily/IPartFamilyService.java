package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.IBasePartService;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.util.Date;
import java.util.List;

/**
 * Service operations for part families: syncing parts into content tables, compliance and
 * substance rollup, and copying family data to associated parts.
 */
public interface IPartFamilyService extends IBasePartService
{
    /**
     * This field is resolved from the Spring context when the interface is first initialized. That
     * context must already be available, otherwise class initialization fails.
     */
    public static final IPartFamilyService INSTANCE = (IPartFamilyService)SpringUtils.getApplicationContext().getBean("partFamilyService");
    
    /**
     * This method will handle all business logic for Sync'ing Part to PF Content Table.
     *
     * @param context IClientContext
     * @param objectID CMObjectID
     * @param newPFId int
     * @param newCmdtyId int
     * @param postRow RequestRow
     * @param actualRow BaseRow
     * @exception CMAppException
     */
    public void SyncPartWithPFContentTable(IClientContext context, CMObjectID objectID, int newPFId, int newCmdtyId, RequestRow postRow, BaseRow actualRow) throws CMAppException;
    /**
     * This method will handle all business logic for Sync'ing Part to IG Content Table.
     *
     * @param context IClientContext
     * @param objectID CMObjectID
     * @param postRow RequestRow
     * @param actualRow BaseRow
     * @exception CMAppException
     */
    public void SyncPartWithIGContentTable(IClientContext context, CMObjectID objectID, RequestRow postRow, BaseRow actualRow) throws CMAppException;
    
    /**
     * This method will return the "Make Available As" attribute value for a PartFamily object.
     *
     * @param context IClientContext
     * @param objectID CMObjectID
     * @return int
     * @exception CMAppException
     */
    public int getMakeAvailableAs(IClientContext context, CMObjectID objectID) throws CMAppException;
    /**
     * Returns id/name pairs for the part families of the given object class and part family
     * type; null if there are none.
     */
    public IDName[] getAllPartFamilies(int objClass, int type) throws CMAppException;
    /**
     * This method will return the name and number for a given PartFamily object id.
     *
     * @param objID int
     * @return IDName
     * @exception CMAppException
     */
    IDName resolvePartFamily(int objID) throws CMAppException;
    /**
     * This method will return the name for a given PartFamily object number.
     *
     * @param objectNumber String
     * @return IDName
     * @exception CMAppException
     */
    IDName resolvePartFamilyByNumber(String objectNumber) throws CMAppException;
    /**
     * This method will rollup the Substances information for a given Part Family.
     *
     * @param context IClientContext
     * @param objectID CMObjectID
     * @exception CMAppException
     */
    public void rollupSubstances(IClientContext context, CMObjectID objectID) throws CMAppException;
    /**
     * This method will rollup the Compliance information for a given Part Family.
     *
     * @param context IClientContext
     * @param objectID CMObjectID
     * @param newRollupDate Date
     * @exception CMAppException
     */
    public void rollupCompliance(IClientContext context, CMObjectID objectID, Date newRollupDate) throws CMAppException;
    /**
     * This method will return the compliance rollup date for a given Part Family.
     *
     * @param context IClientContext
     * @param objectID CMObjectID
     * @return Date
     * @exception CMAppException
     */
    public Date getComplianceRollupDate(IClientContext context, CMObjectID objectID) throws CMAppException;
    /**
     * This method will publish the Substances information provided by the source.
     *
     * @param context IClientContext - Context
     * @param objID CMObjectID - Part family ID
     * @param mdoId int - Material declaration ID
     * @exception CMAppException
     */
    public void publishSubstances(IClientContext context, CMObjectID objID, int mdoId) throws CMAppException;
    /**
     * This method will validate whether the Parts information provided by the UI is Valid or not.
     *
     * @param partInfos List
     * @param itemIDs IntArray
     * @param mfrPartIDs IntArray
     * @return boolean
     * @exception CMAppException
     */
    public boolean validatePartsInfo(List partInfos, IntArray itemIDs, IntArray mfrPartIDs) throws CMAppException;
    /**
     * This method will check whether the composition of a Part Family needs to be populated to its associated parts.
     *
     * @param context IClientContext
     * @param objectID CMObjectID
     * @return boolean
     * @exception CMAppException
     */
    public boolean needPopulateCompositionToAssociatedParts(IClientContext context, CMObjectID objectID) throws CMAppException;
    /**
     * @return boolean
     * @exception CMAppException
     */
    public boolean isPartFamilyCommodityShared() throws CMAppException;
    /**
     * This method will handle all business logic for Updated the Part Compliance Info when Manage Parts is selected.
     *
     * @param context IClientContext
     * @param pfID CMObjectID
     * @param itemObjKeys List
     * @param changeKeys List
     * @param mfrPartObjKeys List
     * @exception CMAppException
     */
    public void updateComplianceStatusForAssociatedParts(IClientContext context, CMObjectID pfID, List itemObjKeys, List changeKeys, List mfrPartObjKeys) throws CMAppException;
    /**
     * This method will handle all business logic for Updated the Part Compliance Info when Manage Parts is selected.
     *
     * @param context IClientContext
     * @param pfID CMObjectID
     * @param itemObjKeys List
     * @param changeKeys List
     * @param otherObjKeys List
     * @exception CMAppException
     */
    public void copyComplianceInfoForAssociatedParts(IClientContext context, CMObjectID pfID, List itemObjKeys, List changeKeys, List otherObjKeys) throws CMAppException;
    /**
     * This method will copy the Part Family related data to the associated parts.
     *
     * @param context IClientContext
     * @param pfObjID CMObjectID
     * @param partObjID CMObjectID
     * @param changeKeys List
     * @param convRatio double
     * @param transInfo TransactionInfo
     * @exception CMAppException
     */
    public void copyPFRelatedDataToAssociatedParts(IClientContext context, CMObjectID pfObjID, CMObjectID partObjID, List changeKeys, double convRatio, TransactionInfo transInfo) throws CMAppException;
  /**
   * Restores a deleted part family. Warnings are added to the supplied CMWarning rather than
   * thrown.
   */
  void doUndeleteObject(IClientContext context, CMObjectID priObjID, CMWarning warnings, TransactionInfo transInfo) throws CMAppException;

}
