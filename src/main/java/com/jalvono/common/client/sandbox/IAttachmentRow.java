/*
 * Row contract for attachments that adds file identity (file ID, UUID, checksum, file number),
 * folder version, sharing and modifiability, and redline state, either overall or for a given
 * change key, with getRedlineChangeKeys returning a raw ArrayList.
 */
package com.jalvono.common.client.sandbox;

import com.jalvono.util.CMObjectKey;

import java.util.ArrayList;

public interface IAttachmentRow extends IBaseRow{
    public  boolean isURL();

    public  boolean isRedlined();

    public  boolean isRedlined(CMObjectKey changeKey);

    public  String getFileID();
    public boolean isBadRow();

    public  ArrayList getRedlineChangeKeys();

    public  String getUUID();

    public  boolean isAllFiles();

    public  int getCheckSum();

    public  int getFolderVersion();

    public  boolean isFolderDescAttrModifiable();

    public  boolean isFolderShared();
   
    public  int getFileNum();
}
