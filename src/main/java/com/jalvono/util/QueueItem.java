package com.jalvono.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * An entry of the metafiles (thumbnail/rendition) queue: the queue ID, the
 * file (its file ID, kept as the file URL), the DMS URL, the status, and
 * parameters about the file given as "name=value;" pairs: filename,
 * filetype, attachclass, attachid, objectclass, objectid.
 */
public class QueueItem implements Serializable
{
    private String m_id;
    private String m_fileUrl;
    private String m_dmsUrl;
    private String m_status;
    /**
     * Keys are stored in lower case, which is how the getters look them up.
     */
    private Map m_params = new HashMap();

    /**
     * All fields stay null and there are no parameters until the setters are called.
     */
    public QueueItem()
    {
    }

    /**
     * @param params "name=value;" pairs (names are case-insensitive), may be null
     */
    public QueueItem(String id, String fileUrl, String dmsUrl, String params)
    {
        m_id = id;
        m_fileUrl = fileUrl;
        m_dmsUrl = dmsUrl;
        if (params != null)
        {
            // Example: "FileName=a.pdf; filetype=pdf;" gives filename "a.pdf" and filetype "pdf".
            StringTokenizer st = new StringTokenizer(params, ";");
            while (st.hasMoreTokens())
            {
                String pair = st.nextToken();
                int eq = pair.indexOf('=');
                // A pair without "=" or with an empty name is skipped. A repeated name keeps its
                // last value, and an empty value is stored as "".
                if (eq > 0)
                    m_params.put(pair.substring(0, eq).trim().toLowerCase(), pair.substring(eq + 1).trim());
            }
        }
    }

    /**
     * Returns null for a parameter that was not given.
     */
    private String getParam(String name)
    {
        return (String) m_params.get(name);
    }

    public String getID()
    {
        return m_id;
    }

    public void setID(String id)
    {
        m_id = id;
    }

    /** The file ID of the queued file. */
    public String getFileUrl()
    {
        return m_fileUrl;
    }

    public void setFileUrl(String fileUrl)
    {
        m_fileUrl = fileUrl;
    }

    public String getDMSUrl()
    {
        return m_dmsUrl;
    }

    public void setDMSUrl(String dmsUrl)
    {
        m_dmsUrl = dmsUrl;
    }

    /** e.g. QUEUED, RENDERED, ERRORED. */
    public String getStatus()
    {
        return m_status;
    }

    public void setStatus(String status)
    {
        m_status = status;
    }

    public String getFileName()
    {
        return getParam("filename");
    }

    public String getFileType()
    {
        return getParam("filetype");
    }

    public void setFileType(String fileType)
    {
        // The value is stored under the lower-case key that getFileType reads, and it replaces any
        // value from the params.
        m_params.put("filetype", fileType);
    }

    public String getAttachClass()
    {
        return getParam("attachclass");
    }

    public String getAttachID()
    {
        return getParam("attachid");
    }

    public String getObjectClass()
    {
        return getParam("objectclass");
    }

    public String getObjectID()
    {
        return getParam("objectid");
    }
}
