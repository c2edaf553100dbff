/*
 * Represents a reference object application as an admin dictionary node, and creates, finds and
 * renders it. Creation validates the name, API name, description and enabled flag, then hands
 * every value to RefObjCfgDAO, which inserts the node under library 2000017551 as object type 286.
 * Searches walk the direct children of that same library node and turn each match into a list or
 * detail value object through the builder passed in. The getters read the node's stored properties
 * on every call and fall back to an empty string or -1 when a read fails; buildBaseNode and
 * buildListView gather those values into client-side views.
 */
package com.jalvono.admin.server.referenceobject;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminObjectInfo;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.RefObjApplicationListViewVO;
import com.jalvono.admin.client.value.RefObjApplicationVO;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.IObjectViewBuilder;

import java.util.List;

public class RefObjApplication extends ADNode
{
    private String m_hostName;
    private String m_virtualPath;
    private String m_password;
    private String m_userID;
    private int    m_port;


    /**
     * Create a new Reference Object Application administration object under the Reference Object application library
     *
     * @param langID
     * @param name
     * @param apiName
     * @param description
     * @return ID of the new Reference Object Application object.
     * @throws com.jalvono.admin.client.value.AdminException
     */
    public static int addRefObjApplication(int langID, String name, String apiName, String description, String hostName,
                                           int port, String virtualPath, String userID, String password,
                                           IDName enabled)
            throws AdminException
    {
        try
        {
            // Each validator returns the value to use, which replaces the argument, and a
            // MetaDataException from any of them is rethrown as AdminException below. Host name,
            // port, virtual path, user ID and password go to the DAO exactly as given.
            name = validateName(286, (Integer) null, name);
            apiName = validateAPIName(286, (Integer) null, apiName);
            description = validateDescription(description);
            enabled = validateEnabled(enabled);
            
            // library node 2000017551, object type 286
            return RefObjCfgDAO.addRefObjApplication(2000017551, 286,
                                                    name, apiName, description, hostName, port,
                                                    virtualPath, userID, password, enabled);
        }
        catch (MetaDataException e)
        {
            throw new AdminException(e);
        }
    }

    /**
     * Find the Reference Object Application Admin Objects as list views.
     *
     * @param langID
     * @param searchFilters
     * @param maximumResults
     * @return matching list views
     * @throws AdminException
     * @throws MetaDataException
     */
    public static List<RefObjApplicationListViewVO> findRefObjApplicationAsListView(int langID, AdminSearchFilter[] searchFilters,
                                                  int maximumResults) throws AdminException, MetaDataException
    {
        return findRefObjApplication(langID, newListViewBuilder(), searchFilters, maximumResults);
    }

    public static List<RefObjApplicationVO> findRefObjApplicationAsDetailView(int langID, AdminSearchFilter[] searchFilters,
                                                  int maximumResults) throws AdminException, MetaDataException
    {
        return findRefObjApplication(langID, newDetailViewBuilder(), searchFilters, maximumResults);
    }

    /**
     * Searches only the direct children of library node 2000017551, the same node
     * addRefObjApplication inserts under, and passes the filters and result cap to
     * ADNode.findNodes. The list is raw, so its elements are whatever the given builder produces,
     * and the public callers' declared element types depend on that. A MetaDataException is
     * rethrown as AdminException.
     */
    private static List findRefObjApplication(int langID, IObjectViewBuilder viewBuilder, AdminSearchFilter[] searchFilters,
                                                  int maximumResults) throws AdminException, MetaDataException
    {
        List app = null;
        try
        {
            ADNode node = ADictionary.getInstance().getNodeByID(2000017551);
            ADNodeList appList = node.getChildNodeList();
            app = node.findNodes(appList, langID, viewBuilder, searchFilters,
                    maximumResults);
        }
        catch (MetaDataException e)
        {
            throw new AdminException(e);
        }
        return app;
    }


    public RefObjApplication(ADNode parentNode, int ID, String strName,
                                String apiName, short objType, int inherit, int objVersion)
    {
        super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
    }


    /**
     * Every value comes through the getters, so a missing or unreadable property reaches the VO as
     * "" or, for the port, -1 instead of making this method fail.
     */
    public AbstractNode buildBaseNode() throws MetaDataException {
        RefObjApplicationVO applicationVO = new RefObjApplicationVO(getAdminID(), getName(),
                getAPIName(), getObjType(), getHostName(), getVirtualPath(), getPort(), getUserID(), getPassword());
        applicationVO.setIsEditable(this.isEditable());
        applicationVO.setEnabled(this.isEnabled());
        return applicationVO;
    }

    public String getHostName()
    {
        // Any exception while reading property 970 yields "" instead of propagating; the virtual
        // path, password and user ID getters below do the same with properties 972, 974 and 973.
        try{
            return getPropValue(970);
        }catch(Exception ex){
            return "";
        }
    }

    public void setHostName(String hostName)
    {
          m_hostName=hostName;
    }

    public String getVirtualPath()
    {
           try{
            return getPropValue(972);
        }catch(Exception ex){
            return "";
        }
    }

    public void setVirtualPath(String virtualPath )
    {
        m_virtualPath= virtualPath;
    }

    public String getPassword()
    {
        try{
            return getPropValue(974);
        }catch(Exception ex){
            return "";
        }
    }

    public void setPassword(String password)
    {
        m_password = password;
    }

    public String getUserID()
    {
        try{
            return getPropValue(973);
        }catch(Exception ex){
            return "";
        }
    }

    public void setUserID(String userID)
    {
        m_userID = userID;
    }

    public int getPort()
    {

        // Property 971 is held as text, so both a missing property and a non-numeric value such as
        // "80a" come back as -1.
        try{
          return Integer.parseInt(getPropValue(971));
        }catch(Exception ex){
            return -1;
        }
    }

    public void setPort(int port)
    {
        m_port = port;
    }


    /**
     * Build a node to represent the current ADNode as a search object.
     *
     * @param langID
     * @return node to represent a search object.
     */
    public AdminObjectInfo buildListView(int langID) throws MetaDataException
    {
        // The view is always reported as licensed.
        final boolean LICENSED = true;
        final ADProperty enableProperty = getProperty(40);
        // Unlike the getters, these property reads are unguarded: a failed read propagates, and a
        // non-numeric port value makes Integer.parseInt throw NumberFormatException instead of
        // giving -1.
        return new RefObjApplicationListViewVO(getAdminID(), getName(), getAPIName(),
                getPropValue(38),
                isEnabled(), LICENSED,
                isObjectModifiable(), !enableProperty.isReadOnly(),
                getPropValue(970),
                Integer.parseInt(getPropValue(971)),
                getPropValue(972),
                getPropValue(973),
                getPropValue(974) );
    }

}
