/*
 * Row contract for attachment files, exposing file ID, UUID, checksum, version number, flags and
 * URL, redline and bad-row markers.
 */
package com.jalvono.common.client.sandbox;

public interface IAttachmentFilesRow extends IBaseRow{
    public String getFileID();
    public boolean isURL();
    public boolean isRedlined();
    public int getFileFlags();
    public String getUUID();
    public int getCheckSum();
    public boolean isBadRow();
    public int getVersionNum();
}
