package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.IRedlineClientTable;
import com.jalvono.common.client.sandbox.IRedlineServerTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

import java.util.ArrayList;

/**
 * Base class for managing Redline information on the revisions 
 * of the object.  Every Revised Object has a RDL table.
 */
public abstract class VOTableRedline extends BaseCacheVOTable 
    implements IRedlineServerTable, IRedlineClientTable
{

    /**
     * Constructor
     *
     * @param   tableID  -- table ID for this Value Object Table
     */
    public VOTableRedline(int tableID) {

        super(tableID);
    } 

    /**
     * Sets the data portion of the RDL table row for this object's revision.
     * Does nothing if the row does not exist in this table
     *      
     * @param   hContext  -- current client context
     * @param   rowID  -- RDL table VO row id
     * @param   objectID  -- CMObjectID of the revised object
     * @param   changeIn  -- incorporated-in change ID
     * @param   changeOut  -- changed-out change ID
     * @param   priorBom  -- prior revision BOM ID
     */
    public void setRedlineRow(IClientContext hContext, int rowID, CMObjectID objectID, 
            int changeIn, int changeOut, int priorBom) {

        // Don't create new row here, assumed to be existing
        BaseRedlineRow row = (BaseRedlineRow) getRow(rowID);
        // The row is assumed to exist already; a missing row makes the whole call do nothing.
        if (row == null) {

            return;
        }

        // The prior row is set before the change lookups, so it is updated even when neither
        // change resolves.
        row.setPriorRow(priorBom);
        if (changeIn != 0) {

            // A change ID that cannot be resolved leaves the current value in place instead of
            // clearing it.
            CMObjectID oid = getChangeObjectID(hContext, objectID, changeIn, row.getObjClass());
            if (oid != null && !oid.isNull()) {

                row.setChangeIn(oid);
            }
        }

        if (changeOut != 0) {

            CMObjectID oid = getChangeObjectID(hContext, objectID, changeOut, row.getObjClass());
            if (oid != null && !oid.isNull()) {

                row.setChangeOut(oid);
            }
        }
    }

    /**
     * Returns the CMObjectID for a changeID by searching the related changes,
     * then the Revision table, then the Pending table
     *      
     * @param   hContext  -- current client context
     * @param   objectID  -- CMObjectID of the revised object
     * @param   changeID  -- change ID to be determined
     * @param   rowObjClass  -- redline row's object class
     * @return  CMObjectID for the changeID, null if not found
     */
    private CMObjectID getChangeObjectID(IClientContext hContext, CMObjectID objectID, 
            int changeID, int rowObjClass) {

        int len = 0;
        if (m_relatedChanges != null) {

            len = m_relatedChanges.size();
        }

        // The related changes are checked first, so a change resolved once is not looked up in the
        // service tables again.
        for (int idx = 0; idx < len; idx++) {

            CMObjectID oid = (CMObjectID) m_relatedChanges.get(idx);
            if (oid != null && oid.getObjectID() == changeID) {

                return oid;
            }
        }

        try {

            IBaseService service = ServiceLookup.getService(objectID);
            // Find change in the Revision table
            BaseServiceTable revTable = service.getTable(getRevTableID(rowObjClass));
            VOTableRev revTbl = (VOTableRev) revTable.loadCachedTable(hContext, objectID);
            int pdmClass = revTbl.getPDMChangeClass(changeID);
            // The Pending table is consulted only when the Revision table has no row for the
            // change.
            if (pdmClass == 0) {

                // Not found, find in the Pending table
                BaseServiceTable pendTable = service.getTable(getPendTableID(rowObjClass));
                VOTablePend pendTbl = (VOTablePend) pendTable.loadCachedTable(hContext, objectID);
                pdmClass = pendTbl.getPDMChangeClass(changeID);
            }

            if (pdmClass == 0) {

                return null;
            }

            // Create new CMObjectID for the change
            CMObjectID oid = new CMObjectID(pdmClass, changeID);
            // Keep the change in the related changes for later lookups
            m_relatedChanges.add(oid);

            // This returns the instance that was just added, so later lookups hand back the same
            // object.
            return (CMObjectID) m_relatedChanges.get(m_relatedChanges.size() - 1);

        } catch (Exception e) {

            // Any failure while loading the tables is reported the same way as "not found": by
            // returning null.
            return null;
        }
    }

    /**
     * Returns the Revision Table ID for a object class 
     *      
     * @param   objClass  -- The object class of a specific object
     * @return  Returns the Revision Table ID for a object class
     */
    private int getRevTableID(int objClass) {

        int tableID = 0;
        // object classes 10309, 10321 and 10338 use their own table IDs
        switch (objClass) 
        {

        case 10309        : 
        case 10321        : 
        // The three listed classes map to Revision table 3; every other class maps to table 1.
        case 10338        : tableID = 3;    break;
        default           : tableID = 1;
        }

        return tableID;
    }

    /**
     * Returns the Pending Table ID for a object class 
     *      
     * @param   objClass  -- The object class of a specific object
     * @return  Returns the Pending Table ID for a object class
     */
    private int getPendTableID(int objClass) {

        int tableID;
        switch (objClass) 
        {

        case 10309        : 
        case 10321        : 
        // This mirrors getRevTableID: the same classes use Pending table 4, and all others use
        // table 2.
        case 10338        : tableID = 4;  break;
        default           : tableID = 2; 
        }

        return tableID;
    }

    /**
     * Add a changeID into the related changes list
     *      
     * @param   changeID  -- change ID to be added
     */
    public void addRelatedChanges(CMObjectID changeID) {

        m_relatedChanges.add(changeID);
    }

    /**
     * List of Related changes for this object
     *
     */ 
    private ArrayList m_relatedChanges = new ArrayList();

}
