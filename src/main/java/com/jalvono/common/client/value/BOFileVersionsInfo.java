/*
 * Bundles a file type with an all-revisions flag and an object key; getRevision and setRevision
 * read and write that key.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectKey;

import java.io.Serializable;

/**
 * This class holds additional information about the file attachment versions.
 */
public class BOFileVersionsInfo implements Serializable
{
    String fileType;
    boolean isAllRevisions;
    CMObjectKey changeKey;

    /**
     * Leaves isAllRevisions false and changeKey null until the two-argument constructor or the
     * setters supply them.
     */
    public BOFileVersionsInfo(String fileType)
    {
       this.fileType = fileType;
    }
    public BOFileVersionsInfo(String fileType, boolean isAllRev)
    {
       this.fileType = fileType;
       this.isAllRevisions =  isAllRev;
    }
    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public boolean isAllRevisions() {
        return isAllRevisions;
    }

    public void setAllRevisions(boolean allRevisions) {
        isAllRevisions = allRevisions;
    }

    /**
     * Returns whatever key setRevision stored, or null if it was never called.
     */
    public CMObjectKey getRevision() {
        return changeKey;
    }

    public void setRevision(CMObjectKey rev) {
        this.changeKey = rev;
    }
}
