/*
 * Serializable JMS payload describing one save-as request, read by AsyncMDB both for the identity
 * to run under and for the arguments of the session bean call. Fields are protected so the folder,
 * price and program subclasses fill them in their own constructors. saveRequiredFields selects
 * between the plain save and the variant that also applies tableIDs, attIDs and attValues. Because
 * the object is serialized into an ObjectMessage, every non-null field value must itself be
 * serializable.
 */
package com.jalvono.pc;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IAgilePrincipal;

import java.io.Serializable;

public class SaveAsMessage implements Serializable {
    protected CMObjectKey objKey;
    protected int version;
    protected CMWarning warning;
    protected int newSubclass;
    protected String newName;
    protected String newDesc;
    protected CMObjectKey changeKey;
    protected CMObjectKey siteKey;
    protected boolean assocItems;
    protected String username;
    protected String pwd;
    protected String fshosts;
    protected int attachmentPrefs;
    /**
     * tableIDs, attIDs and attValues are passed unchanged to the required-fields save calls; their
     * layout is interpreted by the session beans, not here.
     */
    protected int[] tableIDs;
    protected int[][] attIDs;
    protected VOCell[][] attValues;
    /**
     * false by default; only the full constructor or setSaveRequiredFields turns on the
     * required-fields path in AsyncMDB.
     */
    protected boolean saveRequiredFields;
    /**
     * Identity onMessage runs the save as; no constructor sets it, so senders must call
     * setPrincipal or processing fails before any save starts.
     */
    protected IAgilePrincipal principal;

    /**
     * Every subclass constructor that does not delegate to another calls this one implicitly, so
     * all fields start at null, 0 or false.
     */
    public SaveAsMessage() {
    }

    /**
     * Fills the plain-save fields only; saveRequiredFields stays false, so AsyncMDB calls saveAs
     * rather than the required-fields variant.
     */
    public SaveAsMessage(CMObjectKey objKey, int version, CMWarning warning, int newSubclass, String newName, String newDesc,
                         CMObjectKey changeKey, CMObjectKey siteKey, boolean assocItems, String username, String pwd, String fshosts, int attachmentPrefs) {
        this.objKey = objKey;
        this.version = version;
        this.warning = warning;
        this.newSubclass = newSubclass;
        this.newName = newName;
        this.newDesc = newDesc;
        this.changeKey = changeKey;
        this.siteKey = siteKey;
        this.assocItems = assocItems;
        this.username = username;
        this.pwd = pwd;
        this.fshosts = fshosts;
        this.attachmentPrefs = attachmentPrefs;
    }

    /**
     * The final flag decides which save AsyncMDB makes; passing false leaves the three
     * required-field arrays stored but unused.
     */
    public SaveAsMessage(CMObjectKey objKey, int version, CMWarning warning, int newSubclass, String newName, String newDesc,
                         CMObjectKey changeKey, CMObjectKey siteKey, boolean assocItems, String username, String pwd, String fshosts, int attachmentPrefs,
                         int[] tableIDs, int[][] attIDs, VOCell[][] attValues, boolean saveRequredFields) {
        this.objKey = objKey;
        this.version = version;
        this.warning = warning;
        this.newSubclass = newSubclass;
        this.newName = newName;
        this.newDesc = newDesc;
        this.changeKey = changeKey;
        this.siteKey = siteKey;
        this.assocItems = assocItems;
        this.username = username;
        this.pwd = pwd;
        this.fshosts = fshosts;
        this.attachmentPrefs = attachmentPrefs;

        this.tableIDs = tableIDs;
        this.attIDs = attIDs;
        this.attValues = attValues;
        this.saveRequiredFields = saveRequredFields;
    }

    public CMObjectKey getObjKey() {
        return objKey;
    }

    public void setObjKey(CMObjectKey objKey) {
        this.objKey = objKey;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public CMWarning getWarning() {
        return warning;
    }

    public void setWarning(CMWarning warning) {
        this.warning = warning;
    }

    public int getNewSubclass() {
        return newSubclass;
    }

    public void setNewSubclass(int newSubclass) {
        this.newSubclass = newSubclass;
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public String getNewDesc() {
        return newDesc;
    }

    public void setNewDesc(String newDesc) {
        this.newDesc = newDesc;
    }

    public CMObjectKey getChangeKey() {
        return changeKey;
    }

    public void setChangeKey(CMObjectKey changeKey) {
        this.changeKey = changeKey;
    }

    public CMObjectKey getSiteKey() {
        return siteKey;
    }

    public void setSiteKey(CMObjectKey siteKey) {
        this.siteKey = siteKey;
    }

    public boolean isAssocItems() {
        return assocItems;
    }

    public void setAssocItems(boolean assocItems) {
        this.assocItems = assocItems;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getFshosts() {
        return fshosts;
    }

    public void setFshosts(String fshosts) {
        this.fshosts = fshosts;
    }

    public int[] getTableIDs() {
        return tableIDs;
    }

    public void setTableIDs(int[] tableIDs) {
        this.tableIDs = tableIDs;
    }

    public int[][] getAttIDs() {
        return attIDs;
    }

    public void setAttIDs(int[][] attIDs) {
        this.attIDs = attIDs;
    }

    public VOCell[][] getAttValues() {
        return attValues;
    }

    public void setAttValues(VOCell[][] attValues) {
        this.attValues = attValues;
    }

    public boolean isSaveRequiredFields() {
        return saveRequiredFields;
    }

    public void setSaveRequiredFields(boolean saveRequiredFields) {
        this.saveRequiredFields = saveRequiredFields;
    }

    public void setPrincipal(IAgilePrincipal principal) {
        this.principal = principal;
    }

    public IAgilePrincipal getPrincipal()
    {
        return principal;
    }

    /**
     * Passed to the generic, price and program save calls; the folder path does not read it.
     */
    public int getAttachmentPrefs() {
        return attachmentPrefs;
    }

    public void setAttachmentPrefs(int attachmentPrefs) {
        this.attachmentPrefs = attachmentPrefs;
    }
}
