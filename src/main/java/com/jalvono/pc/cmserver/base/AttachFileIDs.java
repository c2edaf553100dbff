/*
 * Pairs an attachment ID with its old and new file ID arrays and its latest version number. The
 * arrays are stored and returned as given, without copying, so later changes the caller makes to
 * them show through the getters.
 */
package com.jalvono.pc.cmserver.base;

public class AttachFileIDs
{
    private int m_attachID;
    private int m_oldFileIDs[];
    private int m_newFileIDs[];
    private int m_latestVersionNumber;

    /**
     * All fields start at 0, and both arrays start null until they are set.
     */
    public AttachFileIDs()
    {
    }

    public AttachFileIDs(int attID, int oldFileIDs[], int newFileIDs[], int latestVersionNumber)
    {
        m_attachID = attID;
        m_oldFileIDs = oldFileIDs;
        m_newFileIDs = newFileIDs;
        m_latestVersionNumber = latestVersionNumber;
    }

    public void setAttachID(int attachID)
    {
        m_attachID = attachID;
    }

    public void setOldFileIDs(int fileIDs[])
    {
        m_oldFileIDs = fileIDs;
    }

    public void setNewFileIDs(int fileIDs[])
    {
        m_newFileIDs = fileIDs;
    }

    public void setLatestVersionNumber(int latestVersionNumber)
    {
        m_latestVersionNumber = latestVersionNumber;
    }

    public int getAttachID()
    {
        return m_attachID;
    }

    public int[] getOldFileIDs()
    {
        return m_oldFileIDs;
    }

    public int[] getNewFileIDs()
    {
        return m_newFileIDs;
    }

    public int getLatestVersionNumber()
    {
        return m_latestVersionNumber;
    }
}
