/*
 * Gives client code one shared facade over six remote session beans. The private constructor looks
 * up each home by name through NamingHelper and creates its session. getInstance builds that
 * instance on first use and caches it in m_instance. Each query method then sends the caller's
 * sessionId and arguments to one session and returns the result unchanged. A RemoteException, and
 * for some methods a server exception, is rethrown as MetaDataException. setServerURL must run
 * before the first getInstance call for that server, because it clears the cache so that the next
 * call rebuilds against the new URL.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.ADWorkFlowSession;
import com.jalvono.admin.client.remote.ADWorkFlowSessionHome;
import com.jalvono.admin.client.remote.AdminClassSession;
import com.jalvono.admin.client.remote.AdminClassSessionHome;
import com.jalvono.admin.client.remote.AdminSession;
import com.jalvono.admin.client.remote.AdminSessionHome;
import com.jalvono.admin.client.remote.AutoNumberSession;
import com.jalvono.admin.client.remote.AutoNumberSessionHome;
import com.jalvono.admin.client.remote.CriteriaSession;
import com.jalvono.admin.client.remote.CriteriaSessionHome;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.remote.RoleSession;
import com.jalvono.admin.client.remote.RoleSessionHome;
import com.jalvono.util.ejb.NamingHelper;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Dictionary
{
    /**
     * Points naming lookups at the new server and drops the cached instance, so the next
     * getInstance runs the constructor again and looks up and creates all six sessions there; a
     * Dictionary already handed out keeps the sessions it was built with.
     */
    public static void setServerURL(String serverURL)
    {
        NamingHelper.setServerURL(serverURL);
        m_instance = null;
    }

    /**
     * Private so callers get the single cached object through getInstance.
     */
    private Dictionary()
    {
        try {
            // Lookups and creates run in this order; any exception stops the sequence and is
            // rethrown unchecked, so no instance with null sessions is ever cached.
            m_home = (AdminSessionHome) NamingHelper.lookup("com.jalvono.admin.server.AdminSession");
            m_autonumberHome = (AutoNumberSessionHome) NamingHelper.lookup("com.jalvono.admin.server.autonumber.AutoNumberSession");
            m_classHome = (AdminClassSessionHome) NamingHelper.lookup("com.jalvono.admin.server.agileclass.AdminClassSession");
            m_criteriaHome = (CriteriaSessionHome) NamingHelper.lookup("com.jalvono.admin.server.criteria.CriteriaSession");
            m_workflowHome = (ADWorkFlowSessionHome) NamingHelper.lookup("com.jalvono.admin.server.workflow.ADWorkFlowSession");
            m_roleHome = (RoleSessionHome) NamingHelper.lookup("com.jalvono.admin.server.rolepriv.RoleSession");
            // Each create() is its own remote call, and none is made until all six lookups above
            // have succeeded.
            admin     = m_home.create();
            adminclass = m_classHome.create();
            criteria   = m_criteriaHome.create();
            autonumber = m_autonumberHome.create();
            workflow = m_workflowHome.create();
            role = m_roleHome.create();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }


    /**
     * Null means either never built or cleared by setServerURL; the second check, made while
     * holding the class lock, stops two threads that both saw null from each running the
     * constructor, and if the constructor throws, m_instance stays null so a later call tries
     * again.
     */
    public static Dictionary getInstance()
    {
        if (m_instance == null)
        {
            synchronized (Dictionary.class)
            {
                if (m_instance == null)
                {
                    m_instance = new Dictionary();
                }
            }
        }

        return m_instance;
    }

    /**
     * The admin session's answer is cast to AbstractNode, so a result of another type fails with
     * ClassCastException; RemoteException becomes MetaDataException here and in every method below
     * except getClassSuperclassMap.
     */
    public AbstractNode getParentNode(long sessionId, int id) throws MetaDataException
    {
        try
        {
            return (AbstractNode) admin.getParentNode(sessionId, id);
        }
        catch ( RemoteException re )
        {
            throw new MetaDataException(re);
        }
    }

    /**
     * The child list is returned exactly as the admin session sends it, with no copy or filtering
     * in this method.
     */
    public List getChildren(long sessionId, int id) throws MetaDataException
    {
        try
        {
            return admin.getChildren(sessionId, id);
        }
        catch ( RemoteException re )
        {
            throw new MetaDataException(re);
        }
    }

    /**
     * PropertyNotFoundException and RemoteException both end up as MetaDataException, so the
     * thrown type alone does not tell a missing property from a failed call; the cause must be
     * inspected.
     */
    public List getProperties(long sessionId, int id) throws MetaDataException
    {
        try
        {
            return admin.getProperties(sessionId, id);
        }
        catch ( PropertyNotFoundException re )
        {
            throw new MetaDataException(re);
        }
        catch ( RemoteException re )
        {
            throw new MetaDataException(re);
        }
    }

    /**
     * This method is used to retrieve the subclass specific properties of an AgileClassVO
     */
    public List getProperties(long sessionId, int classID, int id) throws MetaDataException
    {
        try
        {
            // classID picks the subclass whose properties are read for node id, which may differ
            // from the node's own class; exceptions are wrapped as in the two-argument form.
            return admin.getProperties(sessionId, classID, id);
        }
        catch ( PropertyNotFoundException re )
        {
            throw new MetaDataException(re);
        }
        catch ( RemoteException re )
        {
            throw new MetaDataException(re);
        }
    }

    /**
     * Reads one property of nodeID; a missing one surfaces as MetaDataException wrapping
     * PropertyNotFoundException.
     */
    public IProperty getProperty(long sessionId, int nodeID, int propertyID) throws MetaDataException
    {
        try
        {
            return admin.getProperty(sessionId, nodeID, propertyID);
        }
        catch ( PropertyNotFoundException re )
        {
            throw new MetaDataException(re);
        }
        catch ( RemoteException re )
        {
            throw new MetaDataException(re);
        }
    }

    /**
     * Returns whatever the class session's getAttributeDescriptors gives for classID and groupID.
     */
    public List getAllAttributes(long sessionId, int classID, int groupID) throws MetaDataException
    {
        try
        {
            return adminclass.getAttributeDescriptors(sessionId, classID, groupID);
        }
        catch ( RemoteException re )
        {
            throw new MetaDataException(re);
        }
    }

    public List getAllAttributeGroups(long sessionId, int classID) throws MetaDataException
    {
        try
        {
            return adminclass.getAllAttributeGroups(sessionId,classID);
        }
        catch ( RemoteException re )
        {
            throw new MetaDataException(re);
        }
    }

    public String getCriteriaString(long sessionId, int criteriaNodeID) throws MetaDataException
    {
        try
        {
            return criteria.getCriteriaString(sessionId, criteriaNodeID);
        }
        catch ( RemoteException re )
        {
            throw new MetaDataException(re);
        }
    }

    /**
     * isPersonal picks the server check: true calls isUsedInTransferAuthority, false calls
     * isCriteriaUsed, so isCriteriaUsed(s, 7, true) never runs the general check; AdminException
     * from either is wrapped like RemoteException.
     */
    public boolean isCriteriaUsed(long sessionId, int criteriaID, boolean isPersonal) throws MetaDataException
    {
        try
        {
            if (isPersonal)
                return criteria.isUsedInTransferAuthority(sessionId,criteriaID);
            else
                return criteria.isCriteriaUsed(sessionId,criteriaID);
        }
        catch ( AdminException re )
        {
            throw new MetaDataException(re);
        }
        catch ( RemoteException re )
        {
            throw new MetaDataException(re);
        }
    }

    /**
     * Served by the admin session, not the criteria session; AdminException and RemoteException
     * both become MetaDataException.
     */
    public IDName[] getAttributeOperatorsListValues(long sessionId, int classID,
                                                    int attrID) throws MetaDataException
    {
        try
        {
            return admin.getAttributeOperatorsListValues(sessionId,classID,attrID);
        }
        catch ( AdminException re )
        {
            throw new MetaDataException(re);
        }
        catch ( RemoteException re )
        {
            throw new MetaDataException(re);
        }
    }

    /**
     * Both auto-number queries take a nodeID and go to the auto-number session; they differ only
     * in which server method is called.
     */
    public List getAutoNumberWhereUsedInfo(long sessionId, int nodeID) throws MetaDataException
    {
        try
        {
            return autonumber.getAutoNumberWhereUsedInfo(sessionId,nodeID);
        }
        catch ( RemoteException re )
        {
            throw new MetaDataException(re);
        }
    }

    public List getAutoNumberWhereUsed(long sessionId, int nodeID) throws MetaDataException
    {
        try
        {
            return autonumber.getAutoNumberWhereUsed(sessionId,nodeID);
        }
        catch ( RemoteException re )
        {
            throw new MetaDataException(re);
        }
    }

    /**
     * Matching criteria come from the workflow session, while getWorkflowStatuses below is served
     * by the admin session.
     */
    public List getMatchingCriteria(long sessionId, int wfID) throws MetaDataException
    {
        try
        {
            return workflow.getMatchingCriteria(sessionId,wfID);
        }
        catch ( RemoteException re )
        {
            throw new MetaDataException(re);
        }
    }

    public List getWorkflowStatuses(long sessionId, int wfID) throws MetaDataException
    {
        try
        {
            return admin.getWorkflowStatuses(sessionId,wfID);
        }
        catch ( RemoteException re )
        {
            throw new MetaDataException(re);
        }
    }

    /**
     * Returns the multi-value property of the given node in one remote call.
     *
     * @param nodeID int
     * @param propertyID int
     * @return MultiValueProperty
     */

    public MultiValueProperty getMultiValueProperty( long sessionId, int nodeID,
            int propertyID ) throws MetaDataException
    {
        try
        {
            return admin.getMultiValueProperty( sessionId, nodeID, propertyID );
        }
        catch ( RemoteException re )
        {
            throw new MetaDataException( re );
        }
    }

    /**
     * Returns the multi-value property in one remote call.
     *
     * This method also takes a class ID, that may be different from the classID
     * specified by the VO, and is used to return subclass properties.
     * @param classID int
     * @param atDescriptorID int  absent for VOs that do not have attribute
     * descriptors, such as Classes
     * @param propertyID int
     * @return MultiValueProperty
     */

    public MultiValueProperty getMultiValueProperty( long sessionId,
                                                     int classID, int atDescriptorID,
                                                     int propertyID ) throws MetaDataException
    {
      try
      {
            return admin.getMultiValueProperty( sessionId, classID, atDescriptorID,
                                                propertyID );
      }
      catch ( RemoteException e ) {
        throw new MetaDataException( e );
      }
    }

    /**
     * Costs one remote call for the property IDs plus one call per ID: three IDs mean four calls,
     * and the list keeps the order the IDs came back in.
     */
    public List getMultiValueProperties( long sessionId, int classID, int atDescriptorID )
            throws MetaDataException
    {
      try
      {
        int[] propertyIDs = null;
        // The ID query receives classID and atDescriptorID packed into an AdminID, while each
        // later fetch passes them as separate arguments.
        propertyIDs = admin.getMultiValuePropertyIDs( sessionId,
            new AdminID(atDescriptorID, classID, -1) );

        // Sized to the ID count, since exactly one property is added per ID.
        ArrayList properties = new ArrayList(propertyIDs.length);
        for ( int i = 0; i < propertyIDs.length; ++i )
        {
          properties.add( admin.getMultiValueProperty( sessionId,
              classID, atDescriptorID, propertyIDs[i] ) );
        }
        return properties;
      }
      catch ( RemoteException e ) {
        // A RemoteException on any single fetch throws away the partly built list, so callers get
        // either all properties or none.
        throw new MetaDataException( e );
      }
    }

    /**
     * This form addresses the property by node; the four-argument overload below addresses it by
     * class and attribute descriptor.
     */
    public EditableListProperty getEditableListProperty( long sessionId, int nodeID,
                                                         int propertyID) throws MetaDataException
    {
        try
        {
            return admin.getEditableListProperty( sessionId, nodeID, propertyID );
        }
        catch ( RemoteException re )
        {
            throw new MetaDataException( re );
        }
    }

    /**
     * Returns the editable list property in one remote call.
     *
     * This method also takes a class ID, that may be different from the classID
     * specified by the VO, and is used to return subclass properties.
     *
     * @param classID int
     * @param atDescriptorID int  absent for VOs that do not have attribute
     * descriptors, such as Classes
     * @param propertyID int
     * @return EditableListProperty
     */

    public EditableListProperty getEditableListProperty( long sessionId, int classID, int atDescriptorID, int propertyID )
            throws MetaDataException
    {
        try
        {
            return admin.getEditableListProperty( sessionId, classID, atDescriptorID, propertyID );
        }
        catch ( RemoteException re )
        {
            throw new MetaDataException( re );
        }
    }

    /**
     * Roles and Privileges authorization entries
     *
     * @param privID int
     * @return IDName[]
     * @throws MetaDataException
     */

    public IDName[] getPrivilegeAppliedTo( long sessionId, int privID )
                                      throws MetaDataException
    {
        try
        {
            // Served by the role session; AdminException is wrapped in MetaDataException just like
            // RemoteException.
            return role.getPrivilegeAppliedTo( sessionId, privID );
        }
        catch ( RemoteException re )
        {
            throw new MetaDataException( re );
        }
        catch ( AdminException re )
        {
            throw new MetaDataException( re );
        }
    }

    /**
     * Unlike the other methods, this one declares AdminException and wraps RemoteException in it
     * rather than in MetaDataException, so callers must catch that type.
     */
    public Map getClassSuperclassMap( long sessionId ) throws AdminException
    {
        try
        {
            return adminclass.getClassSuperclassMap( sessionId );
        }
        catch ( RemoteException re )
        {
            throw new AdminException( re );
        }
    }

    /**
     * Home interfaces from the constructor's lookups; each one's create() produced the matching
     * session field below.
     */
    private AdminSessionHome m_home;
    private AutoNumberSessionHome m_autonumberHome;
    private AdminClassSessionHome m_classHome;
    private CriteriaSessionHome m_criteriaHome;
    private ADWorkFlowSessionHome m_workflowHome;
    private RoleSessionHome m_roleHome;

    /**
     * Session stubs the query methods forward to: admin serves most calls, and the others serve
     * class, criteria, auto-number, workflow and role queries.
     */
    private AdminSession admin;
    private AdminClassSession adminclass;
    private CriteriaSession   criteria;
    private AutoNumberSession   autonumber;
    private ADWorkFlowSession workflow;
    private RoleSession role;

    /**
     * Cached shared instance: null until the first getInstance call and again after each
     * setServerURL.
     */
    private static Dictionary m_instance = null;
}
