package com.jalvono.pgc;

import com.jalvono.admin.server.ADPreference;
import com.jalvono.pc.cmserver.base.BaseService;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Base of the compliance object services (substances, specifications, declarations): the
 * actions their objects allow and the default values of their pages.
 */
public abstract class PGCBaseService extends BaseService
{
    private int m_objType;
    private int m_nameAttID;
    private int m_descAttID;
    private int m_statusAttID;
    private int m_typeAttID;

    /**
     * @param objType the base class of the objects
     * @param nameAttID the name (number) attribute of the cover page
     * @param descAttID the description attribute, 0 if none
     * @param statusAttID the lifecycle/status attribute, -1 if none
     * @param typeAttID the class type attribute
     */
    protected PGCBaseService(int objType, int nameAttID, int descAttID, int statusAttID, int typeAttID)
    {
        m_objType = objType;
        m_nameAttID = nameAttID;
        m_descAttID = descAttID;
        m_statusAttID = statusAttID;
        m_typeAttID = typeAttID;
    }

    public int getObjType()
    {
        return m_objType;
    }

    public int getNameAttID()
    {
        return m_nameAttID;
    }

    public int getDescriptionAttID()
    {
        return m_descAttID;
    }

    public int getStatusLCPAttID()
    {
        return m_statusAttID;
    }

    public int getClassTypeAttID()
    {
        return m_typeAttID;
    }

    /** The objects have no revisions. */
    public int getRevAttID()
    {
        return -1;
    }

    /**
     * The table services of the object's tables; the compliance objects are served through their
     * lists and lookups only, so no table services are registered here.
     */
    public BaseServiceTable getTable(int tableID)
    {
        // Since this returns null, marshalTable always throws and isTableWritable always returns
        // false unless a subclass overrides getTable.
        return null;
    }

    public int getTableCtr()
    {
        return 0;
    }

    public int getHistoryTableID()
    {
        // Table ids used here: 0 cover page, 2 history, 3 page two, 4 page three, 5 files.
        return 2;
    }

    public int getFileTableID()
    {
        return 5;
    }

    public BaseServiceTable getFileTable()
    {
        return getTable(getFileTableID());
    }

    public BaseServiceTable getPageTwoTable()
    {
        return getTable(3);
    }

    public BaseServiceTable getPageThreeTable()
    {
        return getTable(4);
    }

    /**
     * Marshals a table of the object through its table service, after the privilege check for
     * reading (11).
     */
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID objID, RequestLoadTable request)
            throws CMAppException
    {
        int tableID = request.getTableID();
        BaseServiceTable pTable = getTable(tableID);
        // An unknown table id is reported before any privilege check.
        if (pTable == null)
            throw new CMDebugException("BaseServiceTable = null for table id =" + tableID);
        // The read privilege 11 is checked on the object itself.
        if (!hasPriv(hContext, objID, 11, 0, 0, 0))
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        IBaseServerTable cTable = (IBaseServerTable) pTable.marshalTable(hContext, objID, request);
        // Column edit info is added only when the request's options equal 1.
        if (request.getOptions() == 1)
            buildTableColumnEditInfo(hContext, objID, cTable, request);
        // Writability is computed without a parent or user id.
        cTable.setTableWritable(isTableWritable(hContext, objID, tableID, null, null));
        return (IBaseClientTable) cTable;
    }

    /** Only tables that have a table service are writable, and only with the modify privilege (9). */
    public boolean isTableWritable(IClientContext hContext, CMObjectID id, int table, CMObjectID parentId, CMObjectID userId)
            throws CMAppException
    {
        // Both must hold: a table without a service is read-only even with privilege 9.
        return getTable(table) != null && hContext.hasPrivilege(9, id);
    }

    /**
     * The generic actions are allowed with the privilege for them; undelete (8) only on a deleted
     * object; unsecure file access (20) only when the preference allows it.
     */
    public boolean canIDoThis(IClientContext hContext, CMObjectID id, CMObjectID nullID, int action) throws CMAppException
    {
        // Actions not listed below are denied without a privilege check.
        boolean result = false;
        switch (action)
        {
        case 5: case 6: case 7: case 9: case 10: case 11: case 12: case 15: case 16: case 17: case 18:
        case 19: case 21: case 22: case 23: case 24: case 26: case 30: case 31: case 33: case 34:
        case 35: case 41: case 42:
            result = true;
            break;
        case 8:
            result = id.isDeleted();
            break;
        case 20:
            result = ADPreference.allowUnsecureFile();
            break;
        default:
            break;
        }
        // An allowed action still needs the privilege with the action's own number. For example,
        // undelete needs privilege 8 and a deleted object.
        if (result)
            return hasPriv(hContext, id, action, 0, 0, 0);
        return false;
    }

    /** Resets the default values of the cover page, page two and page three. */
    public void resetDefaultValues(IClientContext hContext, CMObjectID objID) throws CMAppException
    {
        // These are the same ids that getPageTwoTable (3) and getPageThreeTable (4) use; 0 is the
        // cover page.
        resetTableDefaultValues(hContext, objID, 0);
        resetTableDefaultValues(hContext, objID, 3);
        resetTableDefaultValues(hContext, objID, 4);
    }
}
