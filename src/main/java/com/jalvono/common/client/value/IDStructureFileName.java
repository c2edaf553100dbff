package com.jalvono.common.client.value;

/**
 * File reference for a structure attachment, adding an attachment type and object, folder and row
 * details.
 */
public class IDStructureFileName extends IDFileName {

	private String m_attachmentType;
	/**
	 * The object, class, folder version and row fields stay 0 until their setters are called; no
	 * constructor sets them.
	 */
	private int objectClassID;
	private int objectID;
	private int folderVersion;
	private int rowID;

	/**
	 * 
	 * @param fileID -
	 *            the file's id
	 * @param fileName -
	 *            the file's file name
	 * @param path -
	 *            the path of the file
	 * @param attTypeStr -
	 *            the attachements type in string format
	 */
	public IDStructureFileName(String fileID, String fileName, String path,
			String attTypeStr) {
		// Size is 0 and description null; the file ID must still parse as an int.
		super(fileID, fileName, path, 0, null);
		m_attachmentType = attTypeStr;
	}

	/**
	 * 
	 * @param fileID -
	 *            the file's id
	 * @param fileName -
	 *            the file's file name
	 * @param path -
	 *            the path of the file
	 * @param size -
	 *            the file's size
	 * @param attTypeStr -
	 *            the attachements type in string format
	 */
	public IDStructureFileName(String fileID, String fileName, String path,
			long size, String attTypeStr) {
		// Description is null here.
		super(fileID, fileName, path, size, null);
		m_attachmentType = attTypeStr;
	}

	/**
	 * 
	 * @param fileID -
	 *            the file's id
	 * @param fileName -
	 *            the file's file name
	 * @param path -
	 *            the path of the file
	 * @param size -
	 *            the file's size
	 * @param desc -
	 *            the description
	 * @param attTypeStr -
	 *            the attachements type in string format
	 */
	public IDStructureFileName(String fileID, String fileName, String path,
			long size, String desc, String attTypeStr) {
		super(fileID, fileName, path, size, desc);
		m_attachmentType = attTypeStr;
	}

	/**
	 * returns the attachement type in string format
	 * 
	 * @return the attachment type
	 */
	public String getAttachmentType() {
		return this.m_attachmentType;
	}

	/**
	 * @return Returns the objectClassID.
	 */
	public int getObjectClassID() {
		return objectClassID;
	}

	/**
	 * @param objectClassID
	 *            The objectClassID to set.
	 */
	public void setObjectClassID(int objectClassID) {
		this.objectClassID = objectClassID;
	}

	/**
	 * @return Returns the objectID.
	 */
	public int getObjectID() {
		return objectID;
	}

	/**
	 * @param objectID
	 *            The objectID to set.
	 */
	public void setObjectID(int objectID) {
		this.objectID = objectID;
	}

	/**
	 * @return Returns the folderVersion.
	 */
	public int getFolderVersion() {
		return folderVersion;
	}

	/**
	 * @param folderVersion
	 *            The folderVersion to set.
	 */
	public void setFolderVersion(int folderVersion) {
		this.folderVersion = folderVersion;
	}

	/**
	 * @return Returns the rowID.
	 */
	public int getRowID() {
		return rowID;
	}

	/**
	 * @param rowID
	 *            The rowID to set.
	 */
	public void setRowID(int rowID) {
		this.rowID = rowID;
	}
}
