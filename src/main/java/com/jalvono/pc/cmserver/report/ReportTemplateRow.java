/*
 * Template row that adds the stored file ID and the default marker to the BaseRow cells;
 * ReportTemplateDAO sets both while loading and reads them when copying a template.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;

public class ReportTemplateRow extends BaseRow {


    protected int m_FileID;//文件ID
    protected boolean isDefault;//是否默认

    /**
     * Package-private, so rows are created only from this package, such as by
     * ReportTemplateDAO.newRow.
     */
    ReportTemplateRow(int columns, int rowID, int objID, int objClass, CMObjectFlags flags) {
        super(columns, rowID, objID, objClass, flags);
    }

    public int getFileID() {
        return m_FileID;
    }

    public void setFileID(int fileID) {
        m_FileID = fileID;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }
}
