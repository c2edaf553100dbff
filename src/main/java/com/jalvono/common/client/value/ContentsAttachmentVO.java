/*
 * Carries attachment details between layers as a serializable bean: arrays of file IDs, names,
 * paths, descriptions, sizes, check values and zip markers, plus URL names and descriptions, a
 * folder description and three scalar settings. Each getter hands back the exact array its setter
 * stored, with no copy, so a caller that edits a returned array also changes this object. No
 * method checks that the arrays have matching lengths; any pairing between them is up to the code
 * that fills them.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;

public class ContentsAttachmentVO implements Serializable
{

    /**
     * Every array field starts as null and stays null until its setter runs, so readers must
     * handle a missing array.
     */
    private String fileIDs[] = null;
    private String realFileNames[] = null;
    private String filePaths[] = null;
    private String fileDesc[] = null;
    /**
     * Kept apart from filePaths: each has its own getter and setter, and neither is derived from
     * the other.
     */
    private String filePath[] = null;
    private long fileSizes[] = null;
    private int filechks[] = null;
    /**
     * Reached through getZipFile and setZipFile rather than an is-prefixed accessor, since it
     * holds an int array and not a boolean.
     */
    private int isZipFile[] = null;
    private boolean asAll;
    private boolean isURLs;
    private int subclassId;
    private String urlDesc[] = null;
    private String urlNames[] = null;
    private String folderDesc;
    
    public String[] getFileIDs()
    {
        return fileIDs;
    }
    
    public void setFileIDs(String fileIDs[])
    {
        this.fileIDs = fileIDs;
    }
    
    public String[] getRealFileNames()
    {
        return realFileNames;
    }
    
    public void setRealFileNames(String realFileNames[])
    {
        this.realFileNames = realFileNames;
    }
    
    public String[] getFilePaths()
    {
        return filePaths;
    }
    
    public void setFilePaths(String filePaths[])
    {
        this.filePaths = filePaths;
    }
    
   
    public String[] getFileDesc()
    {
        return fileDesc;
    }

    
    public void setFileDesc(String fileDesc[])
    {
        this.fileDesc = fileDesc;
    }
    
    public String[] getFilePath()
    {
        return filePath;
    }

    
    public void setFilePath(String filePath[])
    {
        this.filePath = filePath;
    }

	public long[] getFileSizes() {
		return fileSizes;
	}

	public void setFileSizes(long[] fileSizes) {
		this.fileSizes = fileSizes;
	}

	public int[] getFilechks() {
		return filechks;
	}

	public void setFilechks(int[] filechks) {
		this.filechks = filechks;
	}

	public int[] getZipFile() {
		return isZipFile;
	}

	public void setZipFile(int[] zipFile) {
		this.isZipFile = zipFile;
	}

	public boolean isAsAll() {
		return asAll;
	}

	public void setAsAll(boolean asAll) {
		this.asAll = asAll;
	}

	public boolean isURLs() {
		return isURLs;
	}

	public void setURLs(boolean isURLs) {
		this.isURLs = isURLs;
	}

	public int getSubclassId() {
		return subclassId;
	}

	public void setSubclassId(int subclassId) {
		this.subclassId = subclassId;
	}

	public String[] getUrlDesc() {
		return urlDesc;
	}

	public void setUrlDesc(String[] urlDesc) {
		this.urlDesc = urlDesc;
	}

	public String[] getUrlNames() {
		return urlNames;
	}

	public void setUrlNames(String[] urlNames) {
		this.urlNames = urlNames;
	}

	public String getFolderDesc() {
		return folderDesc;
	}

	public void setFolderDesc(String folderDesc) {
		this.folderDesc = folderDesc;
	}

	
}
