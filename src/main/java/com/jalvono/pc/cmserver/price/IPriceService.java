/*
 * Declares the price service contract on top of IBaseRevService and exposes the Spring-managed
 * implementation through INSTANCE. Its methods create price objects by number, save new objects,
 * look up price, change and revision IDs, read and set price flags, copy prices to a new part
 * through save-as, and list or resolve prices as IDName values. Every method declares
 * CMAppException, so callers must handle or rethrow it. Several lookups come in overloads that
 * differ only in whether keys arrive as CMObjectKey, int or String, so argument order must be
 * checked against the exact overload.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.pc.cmserver.base.IBaseRevService;

public interface IPriceService extends IBaseRevService {
    /**
     * Resolved once, when the interface is initialized, by looking up the bean named priceService.
     * The application context must be available by then, and the cast fails if that bean does not
     * implement this interface.
     */
    public static final IPriceService INSTANCE =
            (IPriceService) com.jalvono.platform.util.SpringUtils.getApplicationContext().getBean("priceService");

    /**
     * Answers, for one table ID of the given price, whether the given request row may change it;
     * how that is decided is up to the implementation.
     */
    boolean canModifyTable(com.jalvono.util.IClientContext hContext, com.jalvono.util.CMObjectID priceID, com.jalvono.pc.cmserver.request.RequestRow row, int tableID) throws com.jalvono.util.exception.CMAppException;

    /**
     * This overload takes the program ID before the site key; the next one takes the site key
     * before the program ID and a class key last.
     */
    com.jalvono.util.CMObjectID createObjectByNumber(com.jalvono.util.IClientContext hContext, int subclass, String number, com.jalvono.util.CMObjectKey partID, com.jalvono.util.CMObjectKey itemChangeID, com.jalvono.util.CMObjectKey customerID, com.jalvono.util.CMObjectKey supplierID, int programID, com.jalvono.util.CMObjectKey siteID) throws com.jalvono.util.exception.CMAppException;

    com.jalvono.util.CMObjectID createObjectByNumber(com.jalvono.util.IClientContext hContext, int subclass, String number, com.jalvono.util.CMObjectKey partID, com.jalvono.util.CMObjectKey itemChangeID, com.jalvono.util.CMObjectKey customerID, com.jalvono.util.CMObjectKey supplierID, com.jalvono.util.CMObjectKey siteID, int programID, com.jalvono.util.CMObjectKey classKey) throws com.jalvono.util.exception.CMAppException;

    /**
     * Unlike the key-based overloads, this one takes no supplier. It passes the site as an int and
     * takes three int status values instead of a program ID.
     */
    com.jalvono.util.CMObjectID createObjectByNumber(com.jalvono.util.IClientContext hContext, int subclass, String number, com.jalvono.util.CMObjectKey partID, com.jalvono.util.CMObjectKey itemChangeID, com.jalvono.util.CMObjectKey customerID, int siteID, int status, int controlledStatus, int revStatus) throws com.jalvono.util.exception.CMAppException;

    /**
     * Takes every reference except the program ID as a String, including customer, supplier, part
     * number, revision and site.
     */
    com.jalvono.util.CMObjectID createObjectByNumber(com.jalvono.util.IClientContext hContext, int subclass, String number, int programID, String customerID, String supplierID, String priceRev, String partNumber, String revision, String cmSiteID) throws com.jalvono.util.exception.CMAppException;

    /**
     * There are two saveNewObject overloads. This one carries strings such as number, description,
     * revision and site; the next one carries int IDs and status codes plus a parent number.
     */
    void saveNewObject(com.jalvono.util.IClientContext hContext, int itemType, int priceID, int linkedID, String priceNumber, int status, String priceDesc, String priceRev, String partNumber, String revision, String cmSiteID, String cmSite) throws com.jalvono.util.exception.CMAppException;

    void saveNewObject(com.jalvono.util.IClientContext hContext, int itemType, int linkedObjType, int linkedID, String parentNumber, int status, int controlledStatus, int revStatus, int linkedStatus, int priceRevision, int priceCMSiteID, int cmSiteID, int oldRevStatus) throws com.jalvono.util.exception.CMAppException;

    int getItemChangeID(com.jalvono.util.IClientContext hContext, com.jalvono.util.CMObjectID priceID, String priceNumber) throws com.jalvono.util.exception.CMAppException;

    /**
     * activeOnly leaves out deleted prices.
     */
    java.util.List getPriceIDs(com.jalvono.util.CMObjectID partID, com.jalvono.util.CMObjectID chgID, boolean activeOnly) throws com.jalvono.util.exception.CMAppException;

    /**
     * Takes and returns raw Lists, so element types are unchecked and callers must cast each
     * element themselves.
     */
    java.util.List getAllChangeIDs(java.util.List priceIDs) throws com.jalvono.util.exception.CMAppException;

    void resetPartNumber(com.jalvono.util.IClientContext hContext, com.jalvono.util.CMObjectID partID, String sPartNumber) throws com.jalvono.util.exception.CMAppException;

    /**
     * Reads one attribute cell of the given price, chosen by attID, as of the given change.
     */
    com.jalvono.common.client.value.VOCell getPriceRowAttValueFromRev(com.jalvono.util.IClientContext hContext, com.jalvono.util.CMObjectID priceID, int attID, com.jalvono.util.CMObjectID changeID) throws com.jalvono.util.exception.CMAppException;

    com.jalvono.util.CMObjectID getLatestPendingChange(com.jalvono.util.IClientContext hContext, com.jalvono.util.CMObjectID priceID) throws com.jalvono.util.exception.CMAppException;

    /**
     * This returns flags for the given change and site, based on the flags passed in.
     */
    com.jalvono.util.CMObjectFlags getPriceFlags(com.jalvono.util.IClientContext hContext, com.jalvono.util.CMObjectID priceID, int change, int site, com.jalvono.util.CMObjectFlags flags) throws com.jalvono.util.exception.CMAppException;

    /**
     * set decides whether the flag at offset is switched on or off on the price.
     */
    void updateObjectFlags(com.jalvono.util.IClientContext hContext, com.jalvono.util.CMObjectID priceID, int offset, boolean set) throws com.jalvono.util.exception.CMAppException;

    com.jalvono.util.CMObjectID findPriceObjectForProjectPart(int programID, com.jalvono.util.CMObjectKey classID, com.jalvono.util.CMObjectKey partKey, int objClass, int siteID, int chgID, int verNum) throws com.jalvono.util.exception.CMAppException;

    /**
     * Like the other find methods, this takes no IClientContext. Each findPriceObject overload has
     * a findMultiPriceObject twin with the same parameters that returns a raw List instead of one
     * CMObjectID.
     */
    com.jalvono.util.CMObjectID findPriceObject(int programID, int itemID, com.jalvono.util.CMObjectKey classID, com.jalvono.util.CMObjectKey number, int objClass, int siteID, int chgID, int verNum) throws com.jalvono.util.exception.CMAppException;

    java.util.List findMultiPriceObject(int programID, int itemID, com.jalvono.util.CMObjectKey classID, com.jalvono.util.CMObjectKey number, int objClass, int siteID, int chgID, int verNum) throws com.jalvono.util.exception.CMAppException;

    com.jalvono.util.CMObjectID findPriceObject(int programID, int itemID, int revID, int objClass, int siteID, int chgID, int verNum, int mfgSiteID, int changeID) throws com.jalvono.util.exception.CMAppException;

    java.util.List findMultiPriceObject(int programID, int itemID, int revID, int objClass, int siteID, int chgID, int verNum, int mfgSiteID, int changeID) throws com.jalvono.util.exception.CMAppException;

    /**
     * This is the shorter overload without activeOnly; which value it uses in its place is left to
     * the implementation.
     */
    void saveAsPrices(com.jalvono.util.IClientContext hContext, com.jalvono.util.CMObjectID partID, com.jalvono.util.CMObjectID newPartID, String newPartNumber, com.jalvono.pc.common.CMWarning warning, com.jalvono.util.CMObjectKey revKey, int attachmentPrefs) throws com.jalvono.util.exception.CMAppException;

    /**
     * attachmentPrefs says how the attachments are copied; activeOnly leaves out deleted prices.
     */
    void saveAsPrices(com.jalvono.util.IClientContext hContext, com.jalvono.util.CMObjectID partID, com.jalvono.util.CMObjectID newPartID, String newPartNumber, com.jalvono.pc.common.CMWarning warning, com.jalvono.util.CMObjectKey revKey, int attachmentPrefs, boolean activeOnly) throws com.jalvono.util.exception.CMAppException;

    com.jalvono.util.CMObjectID saveAs(com.jalvono.util.IClientContext hContext, com.jalvono.util.CMObjectID priceID, com.jalvono.pc.cmserver.request.RequestSaveAs request, String newPriceNumber, com.jalvono.util.CMObjectKey customerKey, com.jalvono.util.CMObjectKey supplierKey, int programID, com.jalvono.util.CMObjectKey mfgSiteKey, int revChangeObjId) throws com.jalvono.util.exception.CMAppException;

    /**
     * Returns an array of IDName for the given object class. resolvePrice and resolvePriceByNumber
     * return a single IDName, by int ID or by number.
     */
    com.jalvono.admin.client.remote.IDName[] getAllPrices(int objClass) throws com.jalvono.util.exception.CMAppException;

    com.jalvono.admin.client.remote.IDName resolvePrice(int priceID) throws com.jalvono.util.exception.CMAppException;

    com.jalvono.admin.client.remote.IDName resolvePriceByNumber(String priceNumber) throws com.jalvono.util.exception.CMAppException;

    /**
     * Declared to return the concrete ArrayList, and takes neither arguments nor a client context.
     */
    java.util.ArrayList getOverlappingPrice() throws com.jalvono.util.exception.CMAppException;

    com.jalvono.util.CMObjectID findRevID(com.jalvono.util.IClientContext hContext, com.jalvono.util.CMObjectKey objKey, com.jalvono.util.CMObjectKey changeKey) throws com.jalvono.util.exception.CMAppException;
}
