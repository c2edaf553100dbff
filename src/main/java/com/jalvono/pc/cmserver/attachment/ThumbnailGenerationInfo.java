package com.jalvono.pc.cmserver.attachment;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;

/**
 * Data used to generate thumbnails
 */
public class ThumbnailGenerationInfo{
	private IClientContext context;
	private int userID;
	private CMObjectID objID;
	private CMObjectKey changeKey;
	/**
	 * A value of -1 makes the generator key the stored thumbnail by the change key's object ID
	 * instead of this version.
	 */
	private int fileFolderVersion;
	private String thumbnailIDStr;

	/**
	 * Holds everything one queued thumbnail job needs; all values are stored as given, so null or
	 * -1 arguments reach the generator unchanged.
	 */
	public ThumbnailGenerationInfo(IClientContext context, int userID,CMObjectID objID, CMObjectKey changeKey, int fileFolderVersion, String thumbnailIDStr){
		this.context=context;
		this.userID=userID;
		this.objID=objID;
		this.changeKey=changeKey;
		this.fileFolderVersion=fileFolderVersion;
		this.thumbnailIDStr=thumbnailIDStr;
	}

	/**
	 * @return the objID
	 */
	public CMObjectID getObjID() {
		return objID;
	}
	/**
	 * @param objID the objID to set
	 */
	public void setObjID(CMObjectID objID) {
		this.objID = objID;
	}
	/**
	 * @return the changeKey
	 */
	public CMObjectKey getChangeKey() {
		return changeKey;
	}
	/**
	 * @param changeKey the changeKey to set
	 */
	public void setChangeKey(CMObjectKey changeKey) {
		this.changeKey = changeKey;
	}
	/**
	 * @return the fileFolderVersion
	 */
	public int getFileFolderVersion() {
		return fileFolderVersion;
	}
	/**
	 * @param fileFolderVersion the fileFolderVersion to set
	 */
	public void setFileFolderVersion(int fileFolderVersion) {
		this.fileFolderVersion = fileFolderVersion;
	}
	/**
	 * @return the thumbnailIDStr
	 */
	public String getThumbnailIDStr() {
		return thumbnailIDStr;
	}
	/**
	 * @param thumbnailIDStr the thumbnailIDStr to set
	 */
	public void setThumbnailIDStr(String thumbnailIDStr) {
		this.thumbnailIDStr = thumbnailIDStr;
	}
	/**
	 * @return the userID
	 */
	public int getUserID() {
		return userID;
	}
	/**
	 * @param userID the userID to set
	 */
	public void setUserID(int userID) {
		this.userID = userID;
	}
	/**
	 * @return the context
	 */
	public IClientContext getContext() {
		return context;
	}
	/**
	 * @param context the context to set
	 */
	public void setContext(IClientContext context) {
		this.context = context;
	}

	/**
	 * Leaves out the context, user ID and change key, so two jobs can log the same line.
	 */
	public String toString(){
		return "objectID =="+objID +"||"
			 + "File Fold Version=="+fileFolderVersion +"||"
			 + "Thumbnail ID ==" + thumbnailIDStr;
	}
}
