package com.jalvono.pc.cmserver.price;

import com.jalvono.pc.cmserver.base.IBaseRevService;

public interface IPriceService extends IBaseRevService {
    /**
     * This instance is looked up in the Spring context when the interface is first loaded, so the
     * context has to be ready before then.
     */
    public static final IPriceService INSTANCE =
            (IPriceService) com.jalvono.platform.util.SpringUtils.getApplicationContext().getBean("priceService");

    /**
     * This reports whether the given row of table tableID on the price can be changed in this
     * context.
     */
    boolean canModifyTable(com.jalvono.util.IClientContext hContext, com.jalvono.util.CMObjectID priceID, com.jalvono.pc.cmserver.request.RequestRow row, int tableID) throws com.jalvono.util.exception.CMAppException;

    /**
     * This overload takes the associated object before the status and the class key last; argument
     * order is the only difference between these overloads.
     */
    com.jalvono.util.CMObjectID createObjectByNumber(com.jalvono.util.IClientContext hContext, int itemType, String objectNumber, com.jalvono.util.CMObjectKey firstItemID, com.jalvono.util.CMObjectKey secondItemID, com.jalvono.util.CMObjectKey revClassID, com.jalvono.util.CMObjectKey cmSiteID, int status, com.jalvono.util.CMObjectKey associatedObjectID) throws com.jalvono.util.exception.CMAppException;

    com.jalvono.util.CMObjectID createObjectByNumber(com.jalvono.util.IClientContext hContext, int itemType, String objectNumber, com.jalvono.util.CMObjectKey firstItemID, com.jalvono.util.CMObjectKey secondItemID, com.jalvono.util.CMObjectKey revClassID, com.jalvono.util.CMObjectKey cmSiteID, com.jalvono.util.CMObjectKey associatedObjectID, int status, com.jalvono.util.CMObjectKey classID) throws com.jalvono.util.exception.CMAppException;

    /**
     * In this overload the site and the status values are passed as plain ints.
     */
    com.jalvono.util.CMObjectID createObjectByNumber(com.jalvono.util.IClientContext hContext, int itemType, String objectNumber, com.jalvono.util.CMObjectKey firstItemID, com.jalvono.util.CMObjectKey secondItemID, com.jalvono.util.CMObjectKey revClassID, int cmSiteID, int status, int controlledStatus, int revStatus) throws com.jalvono.util.exception.CMAppException;

    /**
     * In this overload the price and part identities are passed as strings.
     */
    com.jalvono.util.CMObjectID createObjectByNumber(com.jalvono.util.IClientContext hContext, int itemType, String objectNumber, int siteID, String priceNumber, String priceDesc, String priceRev, String partNumber, String revision, String cmSiteID) throws com.jalvono.util.exception.CMAppException;

    void saveNewObject(com.jalvono.util.IClientContext hContext, int itemType, int priceID, int linkedID, String priceNumber, int status, String priceDesc, String priceRev, String partNumber, String revision, String cmSiteID, String cmSite) throws com.jalvono.util.exception.CMAppException;

    void saveNewObject(com.jalvono.util.IClientContext hContext, int itemType, int linkedObjType, int linkedID, String parentNumber, int status, int controlledStatus, int revStatus, int linkedStatus, int priceRevision, int priceCMSiteID, int cmSiteID, int oldRevStatus) throws com.jalvono.util.exception.CMAppException;

    int getItemChangeID(com.jalvono.util.IClientContext hContext, com.jalvono.util.CMObjectID priceID, String priceNumber) throws com.jalvono.util.exception.CMAppException;

    /**
     * fIsPage2 selects between lists for the two pages.
     */
    java.util.List getPriceIDs(com.jalvono.util.CMObjectID partID, com.jalvono.util.CMObjectID chgID, boolean fIsPage2) throws com.jalvono.util.exception.CMAppException;

    java.util.List getAllChangeIDs(java.util.List listChangeIDs) throws com.jalvono.util.exception.CMAppException;

    void resetPartNumber(com.jalvono.util.IClientContext hContext, com.jalvono.util.CMObjectID itemID, String sPartNumber) throws com.jalvono.util.exception.CMAppException;

    com.jalvono.common.client.value.VOCell getPriceRowAttValueFromRev(com.jalvono.util.IClientContext hContext, com.jalvono.util.CMObjectID chgID, int rowID, com.jalvono.util.CMObjectID attID) throws com.jalvono.util.exception.CMAppException;

    com.jalvono.util.CMObjectID getLatestPendingChange(com.jalvono.util.IClientContext hContext, com.jalvono.util.CMObjectID priceID) throws com.jalvono.util.exception.CMAppException;

    /**
     * This returns flags for the given subclass and revision, based on the flags passed in.
     */
    com.jalvono.util.CMObjectFlags getPriceFlags(com.jalvono.util.IClientContext hContext, com.jalvono.util.CMObjectID priceID, int subclass, int revID, com.jalvono.util.CMObjectFlags flags) throws com.jalvono.util.exception.CMAppException;

    /**
     * set decides whether flag type is switched on or off on the price.
     */
    void updateObjectFlags(com.jalvono.util.IClientContext hContext, com.jalvono.util.CMObjectID priceID, int type, boolean set) throws com.jalvono.util.exception.CMAppException;

    com.jalvono.util.CMObjectID findPriceObjectForProjectPart(int projectID, com.jalvono.util.CMObjectKey classID, com.jalvono.util.CMObjectKey number, int objClass, int VVDesSite, int chgID, int verNum) throws com.jalvono.util.exception.CMAppException;

    /**
     * Several find methods share this parameter list; the findMulti forms return a List of every
     * match, not just one.
     */
    com.jalvono.util.CMObjectID findPriceObject(int projectID, int itemID, com.jalvono.util.CMObjectKey classID, com.jalvono.util.CMObjectKey number, int objClass, int VVDesSite, int chgID, int verNum) throws com.jalvono.util.exception.CMAppException;

    java.util.List findMultiPriceObject(int projectID, int itemID, com.jalvono.util.CMObjectKey classID, com.jalvono.util.CMObjectKey number, int objClass, int VVDesSite, int chgID, int verNum) throws com.jalvono.util.exception.CMAppException;

    com.jalvono.util.CMObjectID findPriceObject(int projectID, int itemID, int revID, int objClass, int VVDesSite, int chgID, int verNum, int VVDesSiteID, int changeID) throws com.jalvono.util.exception.CMAppException;

    java.util.List findMultiPriceObject(int projectID, int itemID, int revID, int objClass, int VVDesSite, int chgID, int verNum, int VVDesSiteID, int changeID) throws com.jalvono.util.exception.CMAppException;

    void saveAsPrices(com.jalvono.util.IClientContext hContext, com.jalvono.util.CMObjectID partID, com.jalvono.util.CMObjectID chgID, String VVChgNum, com.jalvono.pc.common.CMWarning warning, com.jalvono.util.CMObjectKey revClassID, int status) throws com.jalvono.util.exception.CMAppException;

    /**
     * saveTo and isOverwrite decide where the copies go and whether existing ones are replaced.
     */
    void saveAsPrices(com.jalvono.util.IClientContext hContext, com.jalvono.util.CMObjectID partID, com.jalvono.util.CMObjectID chgID, String VVChgNum, com.jalvono.pc.common.CMWarning warning, com.jalvono.util.CMObjectKey revClassID, int saveTo, boolean isOverwrite) throws com.jalvono.util.exception.CMAppException;

    com.jalvono.util.CMObjectID saveAs(com.jalvono.util.IClientContext hContext, com.jalvono.util.CMObjectID priceID, com.jalvono.pc.cmserver.request.RequestSaveAs request, String Number, com.jalvono.util.CMObjectKey firstItemID, com.jalvono.util.CMObjectKey secondItemID, int status, com.jalvono.util.CMObjectKey associatedObjectID, int classID) throws com.jalvono.util.exception.CMAppException;

    com.jalvono.admin.client.remote.IDName[] getAllPrices(int siteID) throws com.jalvono.util.exception.CMAppException;

    com.jalvono.admin.client.remote.IDName resolvePrice(int QueryID) throws com.jalvono.util.exception.CMAppException;

    com.jalvono.admin.client.remote.IDName resolvePriceByNumber(String priceNumber) throws com.jalvono.util.exception.CMAppException;

    /**
     * The list is untyped, so callers have to cast its elements.
     */
    java.util.ArrayList getOverlappingPrice() throws com.jalvono.util.exception.CMAppException;

    com.jalvono.util.CMObjectID findRevID(com.jalvono.util.IClientContext hContext, com.jalvono.util.CMObjectKey partID, com.jalvono.util.CMObjectKey chgID) throws com.jalvono.util.exception.CMAppException;
}
