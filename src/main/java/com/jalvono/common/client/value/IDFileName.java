/*
 * Holds metadata for one file (id, name, path, size, description and a URL flag) on top of the
 * integer id and name pair passed to IDName. Every constructor delegates to the six-argument one.
 * That constructor parses the string id into the int the base class takes, and also keeps the
 * original string. setFileID and setFileName change only this class's own fields and never reach
 * the values handed to the IDName constructor.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.client.remote.IDName;

public class IDFileName extends IDName
{

    private String m_path;
    private String m_desc;
    private long   m_size;
    private String  m_fileid;
    private String m_fileName;
    private boolean m_isURL=false;
    
    /**
     * Size defaults to 0, description to null and the URL flag to false.
     */
    public IDFileName (String fileID,
                       String fileName,
                       String path)
    {
        this (fileID, fileName, path, 0, null, false);
    }
    
    public IDFileName (String fileID,
                       String fileName,
                       String path, long size)
    {
        this (fileID, fileName, path, size, null, false);
    }
    
    public IDFileName (String fileID,
                       String fileName,
                       String path, long size, boolean isURL)
    {
        this (fileID, fileName, path, size, null, isURL);
    }    

    public IDFileName (String fileID,
                       String fileName,
                       String path, long size, String desc)
    {
        this (fileID, fileName, path, size, desc, false);
    }
    
    public IDFileName (String fileID,
                       String fileName,
                       String path, 
                       long size,
                       String desc, boolean isURL)
    {
        // fileID must be a decimal integer string. "42" works, but "abc" or null makes
        // Integer.parseInt throw NumberFormatException before any field here is set.
        super (Integer.parseInt(fileID), fileName);
        m_path = path;
        m_size = size;
        m_desc = desc;
        // The string form is stored as given, so an id such as "007" keeps its zeros here while
        // the base class receives 7.
        m_fileid = fileID;
        m_fileName =fileName;
        m_isURL = isURL;
    }

    public String getPath ()
    {
        return m_path;
    }

    public long getSize ()
    {
        return m_size;
    }

    public String getDesc ()
    {
        return m_desc;
    }

	public String getFileID() {
		return m_fileid;
	}

	public void setFileID(String fileID) {
		m_fileid = fileID;
	}

	public String getFileName() {
		return m_fileName;
	}
    
    public String getFileType() {
        // Returns the text after the last dot. "plan.v2.pdf" gives "pdf". A name with no dot gives
        // lastIndexOf -1, plus 1 is 0, so the whole name comes back. A null name throws
        // NullPointerException.
        return m_fileName.substring(m_fileName.lastIndexOf(".") + 1);
    }
    
    public void setFileName(String fName) {
        m_fileName = fName;
    }

    public boolean isURL ()
    {
        return m_isURL;
    }

    public void setURL (boolean isURL)
    {
        m_isURL = isURL;
    }
}
