package com.jalvono.common.client.value;

import java.io.Serializable;

/**
 * This class is for holding file load information.
 */
public class VOFileLoadInfo implements Serializable {

    /**
	 * Flag to allow skip check for incorporation files condition
	 */
	private boolean skipIncorpCheck = false;

   /**
    * Flag to indicate whether to add this file to folder's version in server
    */
    private boolean addToVersion    = false;

   /**
    * the Folder version in which this file should be added
    */
    private int     folderVersion   = -1;
    
    /**
     * @return the skipIncorpCheck
     */
    public boolean isSkipIncorpCheck() {
        return skipIncorpCheck;
    }

    /**
     * @param skipIncorpCheck the skipIncorpCheck to set
     */
    public void setSkipIncorpCheck(boolean skipIncorpCheck) {
        this.skipIncorpCheck = skipIncorpCheck;
    }

    /**
     * @return the addToVersion
     */
    public boolean isAddToVersion() {
        return addToVersion;
    }

    /**
     * @param addToVersion the addToVersion to set
     */
    public void setAddToVersion(boolean addToVersion) {
        this.addToVersion = addToVersion;
    }

    /**
     * @return the folderVersion
     */
    public int getFolderVersion() {
        return folderVersion;
    }

    /**
     * @param folderVersion the folderVersion to set
     */
    public void setFolderVersion(int folderVersion) {
        this.folderVersion = folderVersion;
    }

    


}
