/*
 * Holds the IDs of one attachment link: a record ID, the parent object's ID and class, an
 * attachment ID, a version number and version ID, and a file ID. It also keeps a CMObjectID built
 * from the parent class and ID. Equality and hashing use the seven scalar fields and ignore that
 * CMObjectID.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.util.CMObjectID;

public class BOAttachmentData {

    int id ;
    int parentId ;
    int parentClass;
    int attachId ;
    int versionNum ;
    int versionId ;
    String fileId;
    CMObjectID objectID;


    public BOAttachmentData( int id, int parentId, int parentClass, int attachId, int versionNum, int versionId, String fileId) {
        this.id = id;
        this.parentId = parentId;
        this.parentClass = parentClass;
        this.attachId = attachId;
        this.versionNum = versionNum;
        this.versionId = versionId;
        this.fileId = fileId;
        // Built once here; setParentId and setParentClass do not rebuild it, so it can stop
        // matching those fields after they change.
        objectID = new CMObjectID(parentClass,parentId);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getParentClass() {
        return parentClass;
    }

    public void setParentClass(int parentClass) {
        this.parentClass = parentClass;
    }

    public int getAttachId() {
        return attachId;
    }

    public void setAttachId(int attachId) {
        this.attachId = attachId;
    }

    public int getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(int versionNum) {
        this.versionNum = versionNum;
    }

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public CMObjectID getCMObjectID()
    {
        return objectID;
    }

    public void setCMObjectID(CMObjectID objId)
    {
        // Replaces the derived ID without changing parentId or parentClass.
        this.objectID=objId;
    }
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) return true;
        // The instanceof check lets an instance of a subclass compare equal to this class.
        if (!(obj instanceof BOAttachmentData)) return false;

        BOAttachmentData boAttachmentData = (BOAttachmentData) obj;

        if (id != boAttachmentData.id) return false;
        if (attachId != boAttachmentData.attachId) return false;
        if (parentClass != boAttachmentData.parentClass) return false;
        if (parentId != boAttachmentData.parentId) return false;
        if (versionId != boAttachmentData.versionId) return false;
        if (versionNum != boAttachmentData.versionNum) return false;
        // fileId is compared with equals, so this object's fileId must be non-null here and in
        // hashCode.
        if (!fileId.equals(boAttachmentData.fileId)) return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        int result;
        // Folds in parentId, parentClass, attachId, versionNum, versionId and fileId with
        // multiplier 29, matching the fields equals compares so equal objects hash alike; for
        // example, id 1 and parentId 2 give 29*1+2 = 31 before parentClass is added.
        result = id;
        result = 29 * result + parentId;
        result = 29 * result + parentClass;
        result = 29 * result + attachId;
        result = 29 * result + versionNum;
        result = 29 * result + versionId;
        result = 29 * result + fileId.hashCode();
        return result;
    }
}
