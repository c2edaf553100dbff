/*
 * Save-as request for programs, which saveProgramObject turns back into a RequestPgmSaveAs for the
 * activity bean. It can be built from loose values or from an existing RequestPgmSaveAs; owner,
 * copy-owner and baseline settings are copied only by the request-based constructors and otherwise
 * stay 0 or false. No constructor sets saveRequiredFields, so the required-fields path runs only
 * after setSaveRequiredFields(true).
 */
package com.jalvono.pc;

import com.jalvono.common.client.value.RequestPgmSaveAs;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectKey;

import java.util.List;

public class SaveAsProgramMessage extends SaveAsMessage {
    int template;
    List tabIds; 
    int dateOption;
    String date;
    /**
     * Used as the program description in the rebuilt request; the inherited newDesc is not set by
     * these constructors.
     */
    String description;
    /**
     * These declare fields that hide SaveAsMessage's fields of the same names; the getters and
     * setters below override the inherited ones, so calls through any SaveAsMessage reference use
     * these and the inherited fields stay null.
     */
    int[] tableIDs;
    int[][] attIDs;
    VOCell[][] attValues;
    boolean createFromTemplate;
    int owner;
    boolean copyOwnerToChilden;
    int baselineType;

    public SaveAsProgramMessage() {
    }

    /**
     * Leaves owner, copyOwnerToChilden and baselineType at 0 or false and the required-field
     * arrays null.
     */
    public SaveAsProgramMessage(CMObjectKey objKey, int version, CMWarning warning, int newSubclass, String newName,
                                int template, List tabIds, int dateOption, String date, int attachmentPrefs, String description, boolean createFromTemplate) {
        this.objKey = objKey;
        this.version = version;
        this.warning = warning;
        this.newSubclass = newSubclass;
        this.newName = newName;
        this.template = template;
        this.tabIds = tabIds;
        this.dateOption = dateOption;
        this.date = date;
        this.attachmentPrefs = attachmentPrefs;
        this.description = description;
        this.createFromTemplate = createFromTemplate;
    }

    /**
     * Delegates to the constructor above, then adds the required-field arrays.
     */
    public SaveAsProgramMessage(CMObjectKey objKey, int version, CMWarning warning, int newSubclass, String newName,
                                int template, List tabIds, int dateOption, String date, int attachmentPrefs, String description, boolean createFromTemplate,
                                int[] tableIDs, int[][] attIDs, VOCell[][] attValues) {
        this(objKey, version, warning, newSubclass, newName, template, tabIds, dateOption, date,
             attachmentPrefs, description, createFromTemplate);
        this.tableIDs = tableIDs;
        this.attIDs = attIDs;
        this.attValues = attValues;
    }

    /**
     * Key and version come from the request's object ID, and newSubclass from that ID's subclass;
     * the remaining values are copied one to one from the request's getters.
     */
    public SaveAsProgramMessage(RequestPgmSaveAs request) {
        objKey = request.getObjectID().getKey();
        version = request.getObjectID().getVersion();
        warning = warning;
        newSubclass = request.getObjectID().getSubClass();
        newName = request.getNewName();
        template = request.getTemplate();
        tabIds = request.getTabIDs();
        dateOption = request.getDateOption();
        date = request.getDate();
        attachmentPrefs = request.getAttachmentPrefs();
        description = request.getDescription();
        createFromTemplate = request.isCreateFromTemplate();
        dateOption = request.getDateOption();
        date = request.getDate();
        owner = request.getOwner();
        copyOwnerToChilden = request.isCopyOwnerToChilden();
        baselineType = request.getBaselineType();
    }

    /**
     * Builds from the request, then sets the warning that saveAsWithRqFields passes on, plus the
     * required-field arrays.
     */
    public SaveAsProgramMessage(CMWarning warning, RequestPgmSaveAs request, int[] tableIDs, int[][] attIDs, VOCell[][] attValues) {
        this(request);
        this.warning = warning;
        this.tableIDs = tableIDs;
        this.attIDs = attIDs;
        this.attValues = attValues;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public List getTabIds() {
        return tabIds;
    }

    public void setTabIds(List tabIds) {
        this.tabIds = tabIds;
    }

    public int getDateOption() {
        return dateOption;
    }

    public void setDateOption(int dateOption) {
        this.dateOption = dateOption;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public boolean isCreateFromTemplate() {
        return createFromTemplate;
    }

    public void setCreateFromTemplate(boolean createFromTemplate) {
        this.createFromTemplate = createFromTemplate;
    }

    public boolean isCopyOwnerToChilden() {
        return copyOwnerToChilden;
    }

    public void setCopyOwnerToChilden(boolean copyOwnerToChilden) {
        this.copyOwnerToChilden = copyOwnerToChilden;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public int getBaselineType() {
        return baselineType;
    }

    public void setBaselineType(int baselineType) {
        this.baselineType = baselineType;
    }
}
