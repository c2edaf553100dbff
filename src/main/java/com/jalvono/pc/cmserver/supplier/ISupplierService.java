package com.jalvono.pc.cmserver.supplier;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.common.client.value.LineCardValue;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Service supplier API
 * 
 */
public interface ISupplierService extends IBaseService {
   
	 /**
	  * Resolved from the Spring context when the interface is first initialised, so the context
	  * must already be up before any use.
	  */
	 ISupplierService INSTANCE = (ISupplierService)SpringUtils.getApplicationContext().getBean("supplierService");

	 /**
     * check if supplier is soft delete
     * @param supplierID
     * @return
     */
    boolean isDeletedSupplier(CMObjectID supplierID) throws CMAppException;
	
    /**
     * get supplier employee licentsed count 
     * @param ctx
     * @param supplierID
     * @return
     * @throws CMAppException
     */
	int getLicensedUsers(IClientContext ctx, CMObjectID supplierID) throws CMAppException;
	
    /**
     * get supplier employee portal licentsed count 
     * @param ctx
     * @param supplierID
     * @return
     * @throws CMAppException
     */
	int getPwUsers(IClientContext ctx, CMObjectID supplierID) throws CMAppException;
	
	/**
     * get supplier max quota of employee licentsed count 
     * @param ctx
     * @param supplierID
     * @return
     * @throws CMAppException
     */
	int getMaxLicensedUser(IClientContext ctx, CMObjectID supplierID) throws CMAppException;
	
    /**
     * get supplier max quota of employee portal licentsed count 
     * @param ctx
     * @param supplierID
     * @return
     * @throws CMAppException
     */
	int getMaxPwLicenseUser(IClientContext ctx, CMObjectID supplierID) throws CMAppException;

    /**
     * Returns an int result for the supplier's user quota.
     */
    int checkUserQuota(IClientContext ctx, CMObjectID supplierID) throws CMAppException;
	/**
	 * Whether the supplier is a web supplier.
	 */
	boolean isWebSupplier(IClientContext ctx, CMObjectID supplierID) throws CMAppException;
	/**
	 * Whether the supplier is active.
	 */
	boolean isActive(IClientContext ctx, CMObjectID supplierID) throws CMAppException;

	/**
	 * nNoticeType selects the kind of offering change notice to send for the given line card.
	 */
	void sendOfferingChangeNotice(IClientContext ctx, LineCardValue lcv, int nNoticeType) throws CMAppException;
	
	IDName[] getAllSuppliers(IClientContext ctx) throws CMAppException;
	/**
	 * With inclInactiveDeleted true, suppliers left out of the normal list (inactive or deleted)
	 * are returned as well, with type 1.
	 */
	IDName[] getAllSuppliers(IClientContext ctx, boolean inclInactiveDeleted) throws CMAppException;
	/**
	 * A lighter listing of all suppliers than getAllSuppliers.
	 */
	IDName[] getAllSupplierLites(IClientContext ctx) throws CMAppException;

   /**
     * get all the supplier employees nmber
     * @param ctx
     * @param supplierID
     * @return
     * @throws CMAppException
     */
	int getContactUserCount(IClientContext ctx, CMObjectID supplierID) throws CMAppException;

	/**
	 * Finds the object IDs of the suppliers with the given name; null when there is none.
	 */
	CMObjectID[] findObjectsByName(IClientContext ctx, String name) throws CMAppException;
	
	// linecard
	boolean validateLineCard(LineCardValue card) throws CMAppException;
	/**
	 * The first three arguments are the continent, country and region levels of a geography;
	 * tabid is the table the geography is checked for.
	 */
	boolean valideGeography(int continent, int country, int region, int tabid) throws CMAppException;
	
	// undelete
	void doUndeleteObject(IClientContext ctx, CMObjectID objID, CMWarning cmwarning, TransactionInfo txInfo)
    throws CMAppException;

	// manufacturer
	boolean hasPrivCreateOffering(IClientContext ctx, LineCardValue lineCard) throws CMAppException;
	/**
	 * Whether the manufacturer is referenced.
	 */
	boolean isMfrInUsed(int mfrId) throws CMAppException;
	/**
	 * Whether the commodity is referenced.
	 */
	boolean isCommodityInUsed(int commodityId) throws CMAppException;
	
	/**
	 * Entry for retrieving the RFQ recipient for an organization 
	 * @param ctx
	 * @param supplierId
	 * @return objectId of default RFQ Recipient
	 * @throws CMAppException
	 */
	int getDefaultRFQRecipient(IClientContext ctx, int supplierId) throws CMAppException;
	
	/**
	 * Entry for update the RFQ recipient for an organization
	 * @param ctx
	 * @param supplierId
	 * @param recipientId
	 * @throws CMAppException
	 */
	void setDefaultRFQRecipient(IClientContext ctx, int supplierId, int recipientId) throws CMAppException;
	
	/**
	 * Entry for retrieving the default recipient for an organization and type
	 * @param ctx
	 * @param supplierId: Organization object ID
	 * @param attID: attribute that holds the recipient
	 * @return objectId of default Recipient
	 * @throws CMAppException
	 */
	int getDefaultRecipient(IClientContext ctx, int supplierId, int attID) throws CMAppException;
	
	/**
	 * Check whether default recipient is exist or not.
	 * @param hCtx
	 * @param supplierId
	 * @return
	 * @throws CMAppException
	 */
	boolean isDefaultRecipientDefined(IClientContext hCtx, int supplierId) throws CMAppException;
	
	/**
	 * Entry for update the default recipient for an organization
	 * @param ctx
	 * @param supplierId: Organization object ID
	 * @param recipientId
	 * @throws CMAppException
	 */
	void setDefaultRecipient(IClientContext ctx, int supplierId, int recipientId) throws CMAppException;
	/**
	 * Same as setDefaultRecipient but for declarations.
	 */
	void setDefaultDeclarationRecipient(IClientContext ctx, int supplierId, int recipientId) throws CMAppException;
	
	
	/**
	 * Returns, among supplierKeys, the suppliers qualified by line card for the given commodities,
	 * site and ratings.
	 */
	HashMap getQualifiedCommoditySuppliers(Collection commodityKeys, Collection supplierKeys, PrimaryKey siteKey, Collection ratings) throws CMAppException;
	/**
	 * Returns, among supplierKeys, the suppliers qualified by line card for the given manufacturers,
	 * site and ratings.
	 */
	HashMap getQualifiedMfrSuppliers(Collection mfrKeys, Collection supplierKeys, PrimaryKey siteKey, Collection ratings) throws CMAppException;
	/**
	 * Get the RFQ recipients information from the list of linecard information and a list of geogrpahy
	 * information.
	 * @param sites site keys used for geography routing
	 * @param suppliers supplier keys
	 * @return returns a <key,value> pair, key is the <linecardid> string, and the value is a recipient id value
	 * @throws CMAppException
	 */
	HashMap getRFQRecipients(ArrayList sites, ArrayList suppliers) throws CMAppException;
	
	/**
	 * Resolve the routing/recipient to the appropriate linecardid, recipientId list from the <linearray, geoarray> list
	 * If the given array of geographies does not have a corresponding geography defined in the DB, then the routing recipient 
	 * is set to null. i.e. if linecard is defined at US level, and the geography string being passed is <us,FR,null,null>, then
	 * the recipient would be null.
	 * @param suppliers supplier keys
	 * @param sites site keys whose geographies are used
	 * @param resolvedMap HashMap which returns the resolved Linecardid,recipient if the given list of line cards.
	 * @throws CMAppException
	 */
	void resolveGeographyRouting(ArrayList suppliers, ArrayList sites,HashMap resolvedMap) throws CMAppException;
	
	/**
	 * Returns an int count related to suppliers using the manufacturer.
	 */
	int getSuppliersForMfrInUse(int manufacturerId) throws CMAppException;
	
	/**
	 * suppID is the supplier id as a string; with inclInactiveDeleted true an inactive or
	 * deleted supplier is returned as well.
	 */
	IDName[] getSelectedSupplier(IClientContext ctx, String suppID, boolean inclInactiveDeleted) throws CMAppException;
	
	/**
	 * Returns the supplier's name and number as one string.
	 */
	String getSupplierNameAndNumber (IClientContext ctx, CMObjectID supplierID) throws CMAppException;
	/**
	 * Checks whether this supplier has a QCR, other than the one with id exceptQcr, that is not closed.
	 */
	boolean hasQCRNotClosed(IClientContext ctx, CMObjectID supplierID, int exceptQcr) throws CMAppException;
	/**
	 * Checks whether this supplier has a PSR, other than the one with id exceptPsr, that is not closed.
	 */
	boolean hasPSRNotClosed(IClientContext ctx, CMObjectID supplierID, int exceptPsr) throws CMAppException;
}
