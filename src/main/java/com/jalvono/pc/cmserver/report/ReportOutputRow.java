/*
 * Holds one report output attachment for ReportOutputDAO: its index and content file IDs, its
 * version number and whether it is a BI report, along with that report's file name. The file-ID
 * getters are not plain reads. Each one calls AttachmentUtilDAO.updateLastViewDate with the
 * attachment's key, the file ID and the stored version, so setVersionNum should run before either
 * getter for the view to be recorded against the right version.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.pc.cmserver.base.AttachmentUtilDAO;
import com.jalvono.pc.cmserver.base.BaseAttachmentRow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

/**
 * This class extends BaseAttachmentRow and has the information stored for each row in the table
 */

public class ReportOutputRow extends BaseAttachmentRow
{
    public ReportOutputRow(int columns,
                           int rowID,
                           int objID,
                           int objClass,
                           CMObjectFlags flags)
    {
        super(columns, rowID, objID, objClass, flags);
    }

    /**
     * Set by the loader when a file named index.xml is found; it stays null if the attachment has
     * no such file.
     */
    private String indexFileID;

    public void setIndexFileID(String indexFileID)
    {
        this.indexFileID = indexFileID;
    }

    /**
     * Records a view before returning, even if the ID is null, and any CMAppException from that
     * update stops the ID from being returned.
     */
    public String getIndexFileID() throws CMAppException
    {
        recordViewFile(indexFileID);
        return indexFileID;
    }

    private String contentFileID;

    public void setContentFileID(String contentFileID)
    {
        this.contentFileID = contentFileID;
    }

    public String getContentFileID() throws CMAppException
    {
        recordViewFile(contentFileID);
        return contentFileID;
    }

    private int version;

    public void setVersionNum(int versionNum)
    {
        this.version = versionNum;
    }

    public int getVersionNum()
    {
        return version;
    }

    /**
     * This method records that the file was viewed by updating its last view date
     */
    private boolean recordViewFile(String fileID) throws CMAppException
    {
        // The attachment ID comes from this row's object key, which the DAO set to the
        // attachment's own ID.
        CMObjectID attachID = new CMObjectID(this.getObjKey());
        AttachmentUtilDAO.updateLastViewDate(attachID,fileID,version);

        return true;
    }

    public boolean isBIReport()
    {
        return isBIReport;
    }

    public void setBIReport(boolean BIReport)
    {
        isBIReport = BIReport;
    }

    private boolean isBIReport = false;

    /**
     * Starts as an empty string, so a row that is not a BI report returns "" rather than null.
     */
    private String biReportName = "";

    public String getBiReportName()
    {
        return biReportName;
    }

    public void setBiReportName(String biReportName)
    {
        this.biReportName = biReportName;
    }
}
