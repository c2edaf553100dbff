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
	 * With webSuppliersOnly true the list is limited to web suppliers.
	 */
	IDName[] getAllSuppliers(IClientContext ctx, boolean webSuppliersOnly) throws CMAppException;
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
	 * Finds supplier object IDs matching the given name query.
	 */
	CMObjectID[] findObjectsByName(IClientContext ctx, String query) throws CMAppException;
	
	// linecard
	boolean validateLineCard(LineCardValue card) throws CMAppException;
	/**
	 * The first three arguments are the continent, country and region levels of a geography;
	 * tabid is the table the geography is checked for.
	 */
	boolean valideGeography(int continent, int country, int region, int tabid) throws CMAppException;
	
	// undelete
	void doUndeleteObject(IClientContext ctx, CMObjectID scobj, CMWarning cmwarning, TransactionInfo txInfo)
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
	 * @param objectId
	 * @return objectId of default RFQ Recipient
	 * @throws CMAppException
	 */
	int getDefaultRFQRecipient(IClientContext ctx, int objectId) throws CMAppException;
	
	/**
	 * Entry for update the RFQ recipient for an organization
	 * @param ctx
	 * @param objectId
	 * @param recipientId
	 * @throws CMAppException
	 */
	void setDefaultRFQRecipient(IClientContext ctx, int objectId, int recipientId) throws CMAppException;
	
	/**
	 * Entry for retrieving the default recipient for an organization and type
	 * @param ctx
	 * @param objectId: Organization object ID
	 * @param typeId: RFQ/Contract type ID
	 * @return objectId of default Recipient
	 * @throws CMAppException
	 */
	int getDefaultRecipient(IClientContext ctx, int objectId, int typeId) throws CMAppException;
	
	/**
	 * Check whether default recipient is exist or not.
	 * @param hCtx
	 * @param orgId
	 * @return
	 * @throws CMAppException
	 */
	boolean isDefaultRecipientDefined(IClientContext hCtx, int orgId) throws CMAppException;
	
	/**
	 * Entry for update the default recipient for an organization
	 * @param ctx
	 * @param objectId: Organization object ID
	 * @param recipientId
	 * @throws CMAppException
	 */
	void setDefaultRecipient(IClientContext ctx, int objectId, int recipientId) throws CMAppException;
	/**
	 * Same as setDefaultRecipient but for declarations.
	 */
	void setDefaultDeclarationRecipient(IClientContext ctx, int objectId, int recipientId) throws CMAppException;
	
	
	/**
	 * Returns suppliers qualified for the given commodities and contacts.
	 */
	HashMap getQualifiedCommoditySuppliers(Collection commodityIds, Collection contactIds, PrimaryKey pk, Collection matPks) throws CMAppException;
	/**
	 * Returns suppliers qualified for the given manufacturer names and part numbers.
	 */
	HashMap getQualifiedMfrSuppliers(Collection mfrNames, Collection mfrPns, PrimaryKey pk, Collection matPks) throws CMAppException;
	/**
	 * Get the RFQ recipients information from the list of linecard information and a list of geogrpahy
	 * information.
	 * @param arrLCD Array of list cards
	 * @param arrGeo Array of Geography
	 * @return returns a <key,value> pair, key is the <linecardid> string, and the value is a recipient id value
	 * @throws CMAppException
	 */
	HashMap getRFQRecipients(ArrayList arrLCD, ArrayList arrGeo) throws CMAppException;
	
	/**
	 * Resolve the routing/recipient to the appropriate linecardid, recipientId list from the <linearray, geoarray> list
	 * If the given array of geographies does not have a corresponding geography defined in the DB, then the routing recipient 
	 * is set to null. i.e. if linecard is defined at US level, and the geography string being passed is <us,FR,null,null>, then
	 * the recipient would be null.
	 * @param aLines Array of given linecards
	 * @param aGeos Array of given geographies
	 * @param recipients HashMap which returns the resolved Linecardid,recipient if the given list of line cards.
	 * @throws CMAppException
	 */
	void resolveGeographyRouting(ArrayList aLines, ArrayList aGeos,HashMap recipients) throws CMAppException;
	
	/**
	 * Returns an int count related to suppliers using the manufacturer.
	 */
	int getSuppliersForMfrInUse(int manufacturerId) throws CMAppException;
	
	/**
	 * objTable names the table to select from; bWebOnly limits the result to web suppliers.
	 */
	IDName[] getSelectedSupplier(IClientContext ctx, String objTable, boolean bWebOnly) throws CMAppException;
	
	/**
	 * Returns the supplier's name and number as one string.
	 */
	String getSupplierNameAndNumber (IClientContext ctx, CMObjectID supplierID) throws CMAppException;
	/**
	 * Checks for QCRs of the given type that are not closed for this supplier.
	 */
	boolean hasQCRNotClosed(IClientContext ctx, CMObjectID supplierID, int type) throws CMAppException;
	/**
	 * Checks for PSRs of the given type that are not closed for this supplier.
	 */
	boolean hasPSRNotClosed(IClientContext ctx, CMObjectID supplierID, int type) throws CMAppException;
}
