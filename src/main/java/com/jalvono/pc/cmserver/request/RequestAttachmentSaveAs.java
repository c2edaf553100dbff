/*
 * Adds two values to the save-as request built by RequestSaveAs. The old version number is set at
 * construction or later. The version ID is assigned only by its setter and reads 0 before that.
 */
package com.jalvono.pc.cmserver.request;

import com.jalvono.pc.common.CMWarning;

public class RequestAttachmentSaveAs extends RequestSaveAs
{
    private int         m_oldVersionNumber;
    private int         m_versionID;

    public RequestAttachmentSaveAs(int classID, int subclassID, String newName, String newDesc,
                 CMWarning warning, int attachmentVersion)
    {
        super(classID, subclassID, newName, newDesc, warning);

        m_oldVersionNumber = attachmentVersion;
    }
    
    public void setOldVersionNumber(int attachmentVersion)
    {
        m_oldVersionNumber = attachmentVersion;
    }
    
    public void setVersionID(int versionID)
    {
    	m_versionID = versionID;
    }

    public int getOldVersionNumber()
    {
        return m_oldVersionNumber;
    }
    
    public int getVersionID()
    {
        return m_versionID;
    }

}
