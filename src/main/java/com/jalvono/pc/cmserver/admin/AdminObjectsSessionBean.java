/*
 * Serves remote admin calls: each method resolves the client context for the session id, picks the
 * AdminObjectsService for the object's class id, wraps the arguments in a request object where the
 * service expects one, and delegates. Table loading and lookups build a CMObjectID from the key
 * alone, while row edits also put the version into it. A static, lazily built map of admin classes
 * backs the two class-descriptor queries. The map is read from the node table and guarded by the
 * class lock.
 */
package com.jalvono.pc.cmserver.admin;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.ClassDescriptor;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.admin.charset.CharacterSetService;
import com.jalvono.pc.cmserver.admin.privilege.PrivilegeService;
import com.jalvono.pc.cmserver.base.CMSessionBean;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class AdminObjectsSessionBean extends CMSessionBean
{
    /**
     * No generic client session or service is given here; calls go to the per-class services from
     * getService(int).
     */
    protected IBaseBean getClientSession()
    {
        return null;
    }

    protected IBaseService getService()
    {
        return null;
    }

    /**
     * Only class ids 22 and 202 map to a service; any other id yields null, and the methods below
     * that dereference the result then throw NullPointerException.
     */
    protected AdminObjectsService getService(int classId)
    {
        switch (classId)
        {
            case 22:
                return PrivilegeService.getInstance();
            case 202:
                return CharacterSetService.getInstance();
            default:
                return null;
        }
    }

    public IBaseClientTable loadTable(long sessionId, CMObjectKey key, int tableID, CMWarning warning, LoadTableParam param) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        AdminObjectsService service = getService(key.getObjClass());
        // The request is built from the session's context and the caller's load parameters before
        // the service marshals the table.
        RequestLoadTable request = buildRequestLoadTable(ctx, key, tableID, warning, param);
        return service.marshalTable(ctx, new CMObjectID(key), request);
    }

    public CMObjectID findObjectByNumber(long sessionId, String number, boolean fIncludeDeleted) throws RemoteException, CMAppException
    {
        super.getClientContext(sessionId);
        // Resolves the number as a node name through the shared dictionary.
        return AdminObjectsService.getObject(number);
    }

    public CMObjectID findObjectByKey(long sessionId, CMObjectKey key, boolean fIncludeDeleted) throws RemoteException, CMAppException
    {
        super.getClientContext(sessionId);
        AdminObjectsService service = getService(key.getObjClass());
        // The service resolves the object id through the dictionary by node id.
        return service.getObject(key.getObjID());
    }

    public int deleteObject(long sessionId, CMObjectKey key, int version, CMWarning warning) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        AdminObjectsService service = getService(key.getObjClass());
        return service.deleteObject(ctx, new CMObjectID(key), warning);
    }

    public int undeleteObject(long sessionId, CMObjectKey key, int version, CMWarning warning) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        AdminObjectsService service = getService(key.getObjClass());
        return service.undeleteObject(ctx, new CMObjectID(key), warning);
    }

    public CMObjectID createObjectByNumber(long sessionId, int subclass, String number) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        AdminObjectsService service = getService(subclass);
        return service.createObjectByNumber(ctx, subclass, number);
    }

    public CMObjectID saveAs(long sessionId, CMObjectKey key, int version, CMWarning warning,
            int newSubclass, String newName, String newDesc, CMObjectKey changeKey, CMObjectKey siteKey, boolean assocItems) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        AdminObjectsService service = getService(key.getObjClass());
        // The request carries both the current class and the requested subclass, together with the
        // new name, description and warning.
        RequestSaveAs request = new RequestSaveAs(key.getObjClass(), newSubclass, newName, newDesc, warning);
        return service.saveAs(ctx, new CMObjectID(key), request);
    }

    public IBaseRow appendUpdateRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int[] attrIDs, VOCell[] values) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        AdminObjectsService service = getService(key.getObjClass());
        // Cell values are converted to strings because RequestRow takes the attribute values as a
        // string array.
        String[] strings = convertAttValues(values);
        // Row id 0 is passed here, whereas deleteRow puts the caller's row id into its request.
        RequestRow request = new RequestRow(tableID, warning, 0, attrIDs, strings, null, null);
        return service.appendUpdateRow(ctx, new CMObjectID(key, version), request);
    }

    /**
     * The row id argument is copied into the request.
     */
    public int deleteRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowID) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        AdminObjectsService service = getService(key.getObjClass());
        RequestRow request = new RequestRow(tableID, warning, rowID, null, null, null, null);
        return service.deleteRow(ctx, new CMObjectID(key, version), request);
    }

    public IBaseRow updateRow(long sessionId, CMObjectKey key, int version, int tableID, CMWarning warning, CMObjectKey changeID, CMObjectKey siteID,  int rowID, int[] attrIDs, VOCell[] values) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        AdminObjectsService service = getService(key.getObjClass());
        // Unlike append, update passes the raw cells and the row id straight to the service, which
        // hands them to the table's updateRow.
        return service.updateRow(ctx, new CMObjectID(key, version), tableID, warning, rowID, attrIDs, values);
    }

    public Map getAvailableValues(long sessionId, CMObjectID objectId, int tableIndex, int rowId, int[] attrIds) throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        // The service is chosen from the object id's class; tableIndex is passed on as the table
        // id that selects the table service.
        AdminObjectsService service = getService(objectId.getObjClass());
        return service.getAvailableValues(ctx, objectId, tableIndex, rowId, attrIds);
    }

    /**
     * Maps class id to ClassDescriptor and is shared by all instances; it stays null until the
     * first successful query.
     */
    private static Map m_adminClasses = null;

    /**
     * Locks the class, since the cache is static and shared by all bean instances.
     */
    public Collection getAdminObjectClasses(long sessionId) throws AdminException
    {
        synchronized (AdminObjectsSessionBean.class)
        {
            // Built once; the map is assigned only after the query succeeds, so if the query fails
            // a later call retries it.
            if (m_adminClasses == null)
            {
                Map adminClasses = new HashMap();

                Connection connection = null;
                PreparedStatement ps = null;
                ResultSet rs = null;
                try
                {
                    connection = ConnectionFactory.getFactory().getConnection();
                    // Returns each distinct object type once, in ascending order.
                    String statement = "select unique(objtype) from nodetable order by 1";
                    ps = connection.prepareStatement(statement);
                    rs = ps.executeQuery();
                    while (rs.next())
                    {
                        int classId = rs.getInt(1);
                        // Each class gets a descriptor with an empty name and description, keyed
                        // by its Integer id; because the map is a HashMap, values() need not keep
                        // the query's order.
                        adminClasses.put(new Integer(classId), new ClassDescriptor(new AdminID(classId), "", "", 0));
                    }
                    m_adminClasses = adminClasses;
                }
                catch (SQLException e)
                {
                    // SQL failures surface as AdminException, and the cache stays null.
                    throw new AdminException(e);
                }
                finally
                {
                    // Closes in reverse order of opening; errors from closing are swallowed, so
                    // they cannot replace the result or an exception already being thrown.
                    try
                    {
                        if (rs != null)
                            rs.close();
                        if (ps != null)
                            ps.close();
                        if (connection != null)
                            connection.close();
                    }
                    catch (Exception e)
                    {
                        // do nothing
                    }
                }
            }
        }

        // The values view is read after the lock is released.
        return m_adminClasses.values();
    }

    public ClassDescriptor getAdminObjectClass(long sessionId, int classId) throws AdminException, RemoteException
    {
        synchronized (AdminObjectsSessionBean.class)
        {
            // Java monitors are reentrant, so calling getAdminObjectClasses while holding the same
            // class lock does not deadlock.
            if (m_adminClasses == null)
                getAdminObjectClasses(sessionId);

            // Returns null for a class id that has no row in the node table.
            return (ClassDescriptor) m_adminClasses.get(new Integer(classId));
        }
    }

    public IBaseClientTable loadTableByRowIDs(long sessionId, CMObjectKey key, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey,  int options, int[] rowIDs, int sortingRange, int sortingAttrID, int sortingFlag)
            throws RemoteException, CMAppException
    {
        IClientContext ctx = super.getClientContext(sessionId);
        AdminObjectsService service = getService(key.getObjClass());
        // The request is built with LoadTableParam(0, 0, 0), and the row ids go to the service's
        // row-id overload.
        RequestLoadTable request = buildRequestLoadTable(ctx, key, tableID, warning, new LoadTableParam(0, 0, 0));
        return service.marshalTable(ctx, new CMObjectID(key), request, rowIDs);
    }
}
