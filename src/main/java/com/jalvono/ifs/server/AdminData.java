package com.jalvono.ifs.server;

/**
 * The administrator access to the file servers: schema, user, password and the remote file
 * servers (URLs separated by ';').
 */
public class AdminData
{
    private String m_schema;
    private String m_username;
    private String m_pwd;
    /**
     * One or more server URLs separated by ';'; RAService trims each one and skips empty entries.
     */
    private String m_rmtHosts;

    public void setSchema(String schema)
    {
        m_schema = schema;
    }

    public void setUsername(String username)
    {
        m_username = username;
    }

    public void setPwd(String pwd)
    {
        m_pwd = pwd;
    }

    public void setRmtHosts(String rmtHosts)
    {
        m_rmtHosts = rmtHosts;
    }

    /**
     * The getters are package-private, so only classes of this package read the credentials and
     * hosts.
     */
    String getSchema()
    {
        return m_schema;
    }

    String getUsername()
    {
        return m_username;
    }

    String getPwd()
    {
        return m_pwd;
    }

    String getRmtHosts()
    {
        return m_rmtHosts;
    }
}
