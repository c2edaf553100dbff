/*
 * Declares what server code can ask of a client's session context, grouped by the comments into
 * user and session, locale, organization, folders and groups, privileges, messages, transaction
 * info, per-call settings and thumbnails. Most members are getter and setter pairs over state kept
 * by the implementing object. The privilege and message members throw the checked CMAppException,
 * so callers must handle or pass it on. The interface itself fixes no order of calls. It also adds
 * nothing to IHashObject beyond these members.
 */
package com.jalvono.util;

import com.jalvono.admin.server.ICMObjectValue;
import com.jalvono.util.cache.hashtable.IHashObject;
import com.jalvono.util.exception.CMAppException;

import java.util.BitSet;
import java.util.Locale;

/**
 * The context of a client's session on the server: who the user is, the
 * user's locale and preferences, privilege checks, and the transaction
 * info kept for the current call. The server's user context implements it;
 * it is cached in the user context table, so it is an IHashObject.
 */
public interface IClientContext extends IHashObject
{
    // user and session
    public int getUserID();
    /**
     * getUserName and getUsername are separate members that differ only in case, so each
     * implementation defines what each one returns.
     */
    public String getUserName();
    public String getUsername();
    public String getSessionID();
    public String getRepositoryID();
    public long getIndex();
    public int getSessionTimeout();
    /**
     * The interface does not state the unit of the timeout.
     */
    public void setSessionTimeout(int timeout);
    /**
     * These four take no arguments, so any effect is on the implementing object's own state.
     */
    public void touch();
    public void cleanup();
    public void resetTransients();
    public String getCurrentTime();

    // locale
    public Locale getLocale();
    public String getTimeZone();
    public int getLangID();
    /**
     * The language ID has its own setter, apart from getLocale.
     */
    public void setLangID(int langID);

    // organization
    public int getHomeOrgID();
    public boolean isSupplier();
    public int getOrgType();
    public String getCurrencyCode();
    /**
     * The currency is given both as a code string and as an int ID.
     */
    public int getCurrencyCodeID();

    // folders and groups
    public VOHomeFolder getHomeFolder();
    public void setHomeFolder(VOHomeFolder folder);
    public boolean isUserGroupsLoaded();
    /**
     * The loaded flag is set apart from the groups themselves, so the interface lets the two
     * change independently.
     */
    public int[] getUserGroups();
    public void setUserGroups(int[] userGroups);
    public void setUserGroupsLoaded(boolean isLoaded);

    // privileges
    public Object getPrivMask();
    /**
     * The canRead overloads take an object ID, an object value or both, with an optional attribute
     * ID and a flag for rows not yet loaded.
     */
    public boolean canRead(CMObjectID objectId, Object discObject, int attID, boolean emptyRowIfNotLoaded) throws CMAppException;
    public boolean canRead(CMObjectID objectId, int attID) throws CMAppException;
    public boolean canRead(CMObjectID objectId) throws CMAppException;
    public boolean canRead(ICMObjectValue discObject, int attID) throws CMAppException;
    public boolean canRead(ICMObjectValue discObject) throws CMAppException;
    public boolean canRead(CMObjectID object, ICMObjectValue discObject, int attID, boolean emptyRowIfNotLoaded) throws CMAppException;
    /**
     * The privilege type can be checked on its own, or narrowed to an object given by ID or value,
     * and further to one attribute.
     */
    public boolean hasPrivilege(int privilegeType) throws CMAppException;
    public boolean hasPrivilege(int privilegeType, CMObjectID objectId) throws CMAppException;
    public boolean hasPrivilege(int privilegeType, CMObjectID objectId, int attID) throws CMAppException;
    public boolean hasPrivilege(int privilegeType, ICMObjectValue object) throws CMAppException;
    public boolean hasPrivilege(int privilegeType, ICMObjectValue object, int attID) throws CMAppException;
    public boolean hasDiscPrivOnClass(int classID) throws CMAppException;
    public boolean hasDiscPrivOnMfr(CMObjectID objectId, CMObjectID mfrPartId) throws CMAppException;
    public IntArray getReadableAttributesByClass(int classID) throws CMAppException;
    /**
     * Privileges that come back as bit sets rather than per-call booleans.
     */
    public BitSet getManageReportPrivBitSet() throws CMAppException;
    public BitSet getClientAccessPrivBitSet() throws CMAppException;
    /**
     * Workflow privileges also take the from and to status of a move.
     */
    public boolean hasWorkflowPrivilege(int privType, CMObjectID objectId, int fromStatus, int toStatus) throws CMAppException;
    public boolean hasWorkflowPrivilege(int privType, ICMObjectValue object, int fromStatus, int toStatus) throws CMAppException;
    public IntArray getPrivilegeAtts(int privType, ICMObjectValue object) throws CMAppException;
    public IntArray getPrivilegeAtts(int privType, ICMObjectValue object, int[] atts) throws CMAppException;

    // messages
    public String getMessageText(Locale locale, String key, Object[] args) throws CMAppException;
    public String getMessageText(String key, Object[] args) throws CMAppException;
    public String getMessageText(Locale locale, String key) throws CMAppException;
    public String getMessageText(String key) throws CMAppException;
    public String getMessageText(String key, Object arg0) throws CMAppException;
    public String getMessageText(String key, Object arg0, Object arg1) throws CMAppException;
    public String getMessageText(String key, Object arg0, Object arg1, Object arg2) throws CMAppException;

    // transaction info
    public void registerTransactionInfo();
    /**
     * Returned as Object, so a caller has to cast it before use.
     */
    public Object getTransactionInfo();
    public void processTransactionInfo() throws CMAppException;
    public void rollbackTransactionInfo();
    /**
     * The admin-logging flag is a plain getter and setter pair.
     */
    public boolean logAdminTransaction();
    public void setLogAdminTransaction(boolean flag);

    // per-call settings
    public void setRevForPart(CMObjectID changeObjID);
    public CMObjectID getRevForPart();
    public int getVersionNum();
    public void setVersionNum(int versionNum);
    /**
     * resetVersionNum clears the value without a caller-supplied number, unlike setVersionNum.
     */
    public void resetVersionNum();
    public boolean refDesigExpandAlways();
    public int getQueryStatusID();
    public int getSubsParentRowId();
    public void setSubsParentRowId(int rowId);
    public int getLoadTableOption();
    /**
     * Unlike the other setters, this one returns an int.
     */
    public int setLoadTableOption(int ploadTableOption);
    public int getSubClassID();
    public void setSubClassID(int subClassID);
    public int getFTWUBaseClassID();
    public void setFTWUBaseClassID(int baseClassID);
    public String getCMObjectCreateFlag();
    public void setCMObjectCreateFlag(String createFlag);
    public String getCMObjectCategoryValue();
    public void setCMObjectCategoryValue(String categoryValue);

    // thumbnails
    public boolean getUserThumbnailIsEnabled();
    public void setUserThumbnailEnabled(boolean bEnabled);
    public int getThumbnailFlagOnUserPerf();
    public void setRefreshThumbnail(boolean refreshThumbnail);
}
