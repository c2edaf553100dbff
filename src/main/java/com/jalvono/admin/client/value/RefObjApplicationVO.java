/*
 * Mutable node that holds an application's host name, virtual path, port, user ID and password,
 * plus an enabled flag. Each field has a plain setter and getter with no checks.
 */
package com.jalvono.admin.client.value;

public class RefObjApplicationVO extends AbstractNode
{

    private String m_hostName;
    private String m_virtualPath;
    private String m_password;
    private String m_userID;
    private int    m_port;
    /**
     * The constructor does not set this flag, so it stays false until setEnabled is called.
     */
    private boolean m_enabled;

    /**
     * Here virtualPath comes before port, unlike the list-view value class, where port follows
     * hostName.
     */
    public RefObjApplicationVO(AdminID adminID, String name, String apiName, int type, String hostName, String virtualPath, int port, String userID, String password) {
        super( adminID, name, apiName, type );

        m_hostName = hostName;
        m_virtualPath = virtualPath;
        m_port = port;
        m_userID = userID;
        m_password = password;
    }

    public void setEnabled(boolean enabled)
    {
        m_enabled = enabled;
    }

    public boolean getEnabled()
    {
        return m_enabled;
    }

    public void setHostName(String hostName)
    {
        m_hostName=hostName;
    }

    public void setVirtualPath(String virtualPath)
    {
        m_virtualPath=virtualPath;
    }

    public void setPassword(String password)
    {
        m_password=password;
    }

    public void setUserID(String userID)
    {
        m_userID=userID;
    }

    public String getHostName(){return m_hostName;}

    public String getVirtualPath(){return m_virtualPath;}

    public String getPassword(){return m_password;}

    public String getUserID(){return m_userID;}

    public int getPort(){return  m_port;}

    public void setPort(int port){ m_port = port; }
}
