/*
 * Carries connection settings for one application together with the node info fields passed to the
 * superclass. All of them are set once in the constructor and have getters only. Equality depends
 * only on ID and version, so instances with different host, port or credentials still compare
 * equal.
 */
package com.jalvono.admin.client.value;

public class RefObjApplicationListViewVO extends AdminNodeInfo {

    private String m_hostName;
    private String m_virtualPath;
    private String m_password;
    private String m_userID;
    private int m_port;

    /**
     * The argument order differs from the field order: port follows hostName, and userID comes
     * before password.
     */
    public RefObjApplicationListViewVO(AdminID objID, String name, String apiName, String description, boolean enabled, boolean licensed,
                                       boolean editable, boolean enableModifiable, String hostName, int port, String virtualPath, String userID, String password) {
        super( objID, name, apiName, description, enabled, licensed, editable, enableModifiable );
        m_hostName = hostName;
        m_port = port;
        m_virtualPath = virtualPath;
        m_userID = userID;
        m_password = password;
    }



    public String getHostName() {
        return m_hostName;
    }

    public String getVirtualPath() {
        return m_virtualPath;
    }

    public String getPassword() {
        return m_password;
    }

    public String getUserID() {
        return m_userID;
    }

    public int getPort() {
        return m_port;
    }

    /**
     * Returns true for the same instance, or for an instance of this class or a subclass whose
     * getID() and getVersion() values match when compared with !=.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if(!(o instanceof RefObjApplicationListViewVO))
            return false;

        RefObjApplicationListViewVO privInfo = (RefObjApplicationListViewVO)o;

        if(privInfo.getID()!=this.getID())
            return false;

        if(privInfo.getVersion()!=this.getVersion())
            return false;

        return true;
    }
}
