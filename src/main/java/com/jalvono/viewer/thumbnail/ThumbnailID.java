package com.jalvono.viewer.thumbnail;

import java.io.Serializable;

/**
 * The thumbnails of one file: the thumbnail id (an integer as text, 0 when there is none),
 * the ids of its small, medium and big images, the caption, the generation status, and the
 * file and file folder version it was made from.
 */
public class ThumbnailID implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_thumbnailID;
    private String m_smallThumbnailID;
    private String m_mediumThumbnailID;
    private String m_bigThumbnailID;
    private String m_caption;
    private int m_status;
    private int m_type;
    private int m_sequence;
    private int m_readable;
    private String m_fileID;
    private String m_fileFolderID;
    /**
     * Text here, while ThumbnailFileInfo and DMSViewerFileInfo hold the folder version as an int.
     */
    private String m_fileFolderVersion;

    public ThumbnailID()
    {
        // "0" marks a thumbnail with no id yet.
        m_thumbnailID = "0";
    }

    public ThumbnailID(String thumbnailID)
    {
        // Kept as given and may be null, unlike the no-argument form's "0".
        m_thumbnailID = thumbnailID;
    }

    /**
     * Argument order is big, small, medium, not the small, medium, big order of the fields.
     */
    public ThumbnailID(String thumbnailID, String bigThumbnailID, String smallThumbnailID, String mediumThumbnailID)
    {
        m_thumbnailID = thumbnailID;
        m_bigThumbnailID = bigThumbnailID;
        m_smallThumbnailID = smallThumbnailID;
        m_mediumThumbnailID = mediumThumbnailID;
    }

    public ThumbnailID(String thumbnailID, String bigThumbnailID, String smallThumbnailID, String mediumThumbnailID,
        String caption)
    {
        // The caption is set after the ids; the other fields keep their defaults (null or 0).
        this(thumbnailID, bigThumbnailID, smallThumbnailID, mediumThumbnailID);
        m_caption = caption;
    }

    public String getThumbnailID()
    {
        return m_thumbnailID;
    }

    public void setThumbnailID(String id)
    {
        m_thumbnailID = id;
    }

    public String getSmallThumbnailID()
    {
        return m_smallThumbnailID;
    }

    public void setSmallThumbnailID(String id)
    {
        m_smallThumbnailID = id;
    }

    public String getMediumThumbnailID()
    {
        return m_mediumThumbnailID;
    }

    public void setMediumThumbnailID(String id)
    {
        m_mediumThumbnailID = id;
    }

    public String getBigThumbnailID()
    {
        return m_bigThumbnailID;
    }

    public void setBigThumbnailID(String id)
    {
        m_bigThumbnailID = id;
    }

    public String getCaption()
    {
        return m_caption;
    }

    public void setCaption(String caption)
    {
        m_caption = caption;
    }

    /** Generation status of the thumbnail. */
    public int getStatus()
    {
        return m_status;
    }

    public void setStatus(int status)
    {
        m_status = status;
    }

    public int getType()
    {
        return m_type;
    }

    public void setType(int type)
    {
        m_type = type;
    }

    /** Position of the thumbnail among the object's thumbnails. */
    public int getSequence()
    {
        return m_sequence;
    }

    public void setSequence(int sequence)
    {
        m_sequence = sequence;
    }

    /** Whether the user may see the file (1) or not (0). */
    public int getReadable()
    {
        return m_readable;
    }

    public void setReadable(int readable)
    {
        m_readable = readable;
    }

    public String getFileID()
    {
        return m_fileID;
    }

    public void setFileID(String fileID)
    {
        m_fileID = fileID;
    }

    public String getFileFolderID()
    {
        return m_fileFolderID;
    }

    public void setFileFolderID(String fileFolderID)
    {
        m_fileFolderID = fileFolderID;
    }

    public String getFileFolderVersion()
    {
        return m_fileFolderVersion;
    }

    public void setFileFolderVersion(String version)
    {
        m_fileFolderVersion = version;
    }

    /**
     * Just the thumbnail id, so it is null for a ThumbnailID built with a null id, as
     * generateThumbnail does.
     */
    public String toString()
    {
        return m_thumbnailID;
    }
}
