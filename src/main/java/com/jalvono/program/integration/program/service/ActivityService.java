package com.jalvono.program.integration.program.service;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminType;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.RequestPgmSaveAs;
import com.jalvono.common.client.value.VOProgramSaveAsResults;
import com.jalvono.pc.cmserver.base.BaseServiceRoute;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.program.common.ProgramDB;
import com.jalvono.program.manager.ActivityMgr;
import com.jalvono.program.persistence.ActivityDAO;
import com.jalvono.program.persistence.PersistenceManager;
import com.jalvono.program.service.IActivityService;
import com.jalvono.program.util.PECMObjectID;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.dao.SequenceType;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Service of the activities (base class 18007: programs and their phases, tasks, gates), over
 * the ACTIVITY rows; a program's activities share its ROOT_ID. The team entries of activities
 * are TEAM rows; the assignments table (8) of a resource pool is served here, with the
 * cover page, page two and history of an activity.
 */
public class ActivityService extends BaseServiceRoute implements IActivityService
{
    /**
     * The assignments table id is fixed here; the other tables use CMType constants.
     */
    private static final int TABLE_ASSIGNMENTS = 8;

    private ActivityServiceAssignments m_assignments = new ActivityServiceAssignments();
    private ActivityServiceRow m_row = new ActivityServiceRow();
    private ActivityServiceP2 m_p2 = new ActivityServiceP2();
    private ActivityServiceHistory m_history = new ActivityServiceHistory();

    public ActivityService()
    {
        // The object DAO is the activity DAO of the persistence manager.
        setObjectDAO((ActivityDAO) PersistenceManager.getInstance().getDAO(PersistenceManager.DAO_ACTIVITY));
    }

    public int getObjType()
    {
        // The base class of all activities; ProgramModuleStartup registers 18022 and 18387
        // together with it.
        return 18007;
    }

    public String getBaseTableDBName()
    {
        return "ACTIVITY";
    }

    public BaseServiceTable getTable(int tableID)
    {
        switch (tableID)
        {
        case CMType.ACTIVITYTABLE_COVER_PAGE: return m_row;
        case CMType.ACTIVITYTABLE_P2: return m_p2;
        case TABLE_ASSIGNMENTS: return m_assignments;
        case CMType.ACTIVITYTABLE_HISTORY: return m_history;
        // An unknown table id gives null, which marshalTable reports as an internal error.
        default: return null;
        }
    }

    public int getTableCtr()
    {
        return CMType.ACTIVITYTABLE_COUNT;
    }

    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request)
            throws CMAppException
    {
        BaseServiceTable pTable = getTable(request.getTableID());
        if (pTable == null)
            throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
        return pTable.marshalTable(hContext, id, request);
    }

    /** The cover page and page two are writable with the modify privilege (9) on the activity. */
    public boolean isTableWritable(IClientContext hContext, CMObjectID id, int table, CMObjectID dummy1,
            CMObjectID dummy2) throws CMAppException
    {
        // Needs both the privilege and one of the two tables. The assignments and history tables
        // are never writable here.
        return hContext.hasPrivilege(9, id)
            && (table == CMType.ACTIVITYTABLE_COVER_PAGE || table == CMType.ACTIVITYTABLE_P2);
    }

    /** Page two of an activity keeps no defaults of its own, so there are none to reset. */
    public void resetDefaultValues(IClientContext hContext, CMObjectID objID) throws CMAppException
    {
    }

    public int getNameAttID()
    {
        return CMType.ATT_ACTIVITY_NUMBER;
    }

    public int getDescriptionAttID()
    {
        return CMType.ATT_ACTIVITY_DESC;
    }

    public int getClassTypeAttID()
    {
        return CMType.ATT_ACTIVITY_TYPE;
    }

    public int getRevAttID()
    {
        // -1 here, as for the file table, whose getter returns null.
        return -1;
    }

    public int getStatusLCPAttID()
    {
        return CMType.ATT_ACTIVITY_STATUS;
    }

    public int getHistoryTableID()
    {
        return CMType.ACTIVITYTABLE_HISTORY;
    }

    public int getFileTableID()
    {
        return -1;
    }

    public BaseServiceTable getFileTable()
    {
        return null;
    }

    public BaseServiceTable getPageTwoTable()
    {
        return m_p2;
    }

    public BaseServiceTable getPageThreeTable()
    {
        return null;
    }

    /**
     * An access entry of the user on an activity can be deleted unless the user (or resource
     * pool) is on the activity's team.
     */
    public List getDeletableACEs(List objIDs, int userID) throws CMAppException
    {
        List deletable = new ArrayList(objIDs.size());
        for (int i = 0; i < objIDs.size(); i++)
        {
            CMObjectID id = (CMObjectID) objIDs.get(i);
            // One count query per object. A TEAM row of any type for this user keeps the entry
            // from being deletable.
            List rows = ProgramDB.query("SELECT COUNT(*) FROM TEAM WHERE ACTIVITY_ID = ? AND USER_ID = ?",
                new Object[] {new Integer(id.getObjectID()), new Integer(userID)});
            // COUNT(*) always returns one row.
            if (ProgramDB.toInt(((Object[]) rows.get(0))[0]) == 0)
                deletable.add(id);
        }
        return deletable;
    }

    /** The activity's number (ACTIVITY.NAME). */
    public String getNumber(IClientContext context, PECMObjectID activityID) throws CMAppException
    {
        return ActivityMgr.getInstance().getActivityForServer(activityID.getCMObjectID().getObjectID()).getName();
    }

    /**
     * The keywords (ADListItem) of the keywords list, which the relationships of an activity are
     * viewed by; null when the list is not in the dictionary.
     */
    public List getKeywordsList(IClientContext context, CMObjectID activityID) throws CMAppException
    {
        ADList list = ADictionary.getList(AdminType.LIST_KEYWORDS);
        // A missing list gives null, not an empty list, so callers must tell the two apart.
        if (list == null)
            return null;
        try
        {
            return list.getListItems();
        }
        catch (AdminException e)
        {
            // Admin errors are rethrown wrapped in a CMAppException.
            throw new CMAppException(e);
        }
    }

    /** The next number of the subclass's first enabled autonumber (a date-based number without one). */
    public String getAutoNumber(int subclass) throws CMAppException
    {
        return AdminUtil.getNextNumber(getAutoNumberID(0, subclass), null);
    }

    public boolean isArchived(CMObjectID activityID) throws CMAppException
    {
        List rows = ProgramDB.query("SELECT NVL(ARCHIVED, 0) FROM ACTIVITY WHERE ID = ?",
            new Object[] {new Integer(activityID.getObjectID())});
        // A missing row counts as not archived, and a null ARCHIVED reads as 0.
        return !rows.isEmpty() && ProgramDB.toInt(((Object[]) rows.get(0))[0]) != 0;
    }

    /**
     * Copies the program (request.getObjectID()) and its activities into a new program: the
     * copy of the program takes the request's number (its autonumber, else the new name),
     * description and template state; its activities keep their numbers under the new program.
     */
    public VOProgramSaveAsResults saveAs(IClientContext context, String newName, RequestPgmSaveAs request)
            throws CMAppException
    {
        int sourceID = request.getObjectID().getObjectID();
        // Reads the source program and every activity sharing its ROOT_ID, skipping deleted rows.
        // Ordering by ID hands out new ids in the order of the old ones.
        List rows = ProgramDB.query("SELECT ID, CLASS, SUBCLASS, NAME, DESCRIPTION, WORKFLOW_ID FROM ACTIVITY"
            + " WHERE (ID = ? OR ROOT_ID = ?) AND NVL(DELETE_FLAG, 0) = 0 ORDER BY ID",
            new Object[] {new Integer(sourceID), new Integer(sourceID)});
        Map newIDs = new HashMap();
        // All new ids are drawn before any insert, so each copy can find its own new id and the
        // new root id. With rows 100 (program) and 105, 100 gets the first id from the sequence
        // and 105 the next.
        for (int i = 0; i < rows.size(); i++)
            newIDs.put(new Integer(ProgramDB.toInt(((Object[]) rows.get(i))[0])), new Integer(IDGenerator.getNextID(SequenceType.IDTYPE_AGILEOBJECTIDSEQUENCE)));
        Integer rootID = (Integer) newIDs.get(new Integer(sourceID));
        // A missing or deleted source program gets no new id; this throws before anything is
        // inserted.
        if (rootID == null)
            throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
        CMObjectID newRoot = null;
        for (int i = 0; i < rows.size(); i++)
        {
            Object[] r = (Object[]) rows.get(i);
            // Only the source program's row takes the new number and description; the other
            // activities keep theirs.
            boolean root = ProgramDB.toInt(r[0]) == sourceID;
            String number = (String) r[3];
            String desc = (String) r[4];
            if (root)
            {
                // The autonumber wins over newName, and a null description keeps the source's.
                number = request.getAutoNumber() != null ? request.getAutoNumber() : newName;
                if (request.getDescription() != null)
                    desc = request.getDescription();
                // The result carries the new id with the source program's class and subclass.
                newRoot = new CMObjectID(ProgramDB.toInt(r[1]), rootID.intValue(), ProgramDB.toInt(r[2]), 0, false);
            }
            // Every copy, the program included, gets the new program as ROOT_ID, the request's
            // template value and a DELETE_FLAG of 0. Each row is written by its own update call.
            ProgramDB.update("INSERT INTO ACTIVITY (ID, CLASS, SUBCLASS, NAME, DESCRIPTION, ROOT_ID, TEMPLATE, WORKFLOW_ID, DELETE_FLAG)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, 0)", new Object[] {newIDs.get(new Integer(ProgramDB.toInt(r[0]))), r[1], r[2], number, desc, rootID,
                new Integer(request.getTemplate()), r[5]});
        }
        // newRoot is set, since the source row is always among the copied rows once the rootID
        // check has passed.
        return new VOProgramSaveAsResults(newRoot);
    }

    /** The program to copy must be there and not deleted. */
    public void validateSaveAs(IClientContext context, RequestPgmSaveAs request) throws CMAppException
    {
        List rows = ProgramDB.query("SELECT COUNT(*) FROM ACTIVITY WHERE ID = ? AND NVL(DELETE_FLAG, 0) = 0",
            new Object[] {new Integer(request.getObjectID().getObjectID())});
        // A deleted program is reported the same way as a missing one, with error 393.
        if (ProgramDB.toInt(((Object[]) rows.get(0))[0]) == 0)
            throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
    }

    public void rescheduleSaveAS(IClientContext context, CMObjectID rootID, int dateOption, String date)
            throws CMAppException
    {
        // The results hold only the root id.
        rescheduleSaveAS(context, rootID, dateOption, date, new VOProgramSaveAsResults(rootID));
    }

    /**
     * The ACTIVITY rows keep no schedule dates, so there are no dates to move and no activity
     * that fails to move.
     */
    public void rescheduleSaveAS(IClientContext context, CMObjectID rootID, int dateOption, String date,
            VOProgramSaveAsResults results) throws CMAppException
    {
    }

    /**
     * A baseline records the schedule dates of the program's activities; the ACTIVITY rows keep
     * none, so there is nothing to record.
     */
    public void createBaselineFromSaveAs(IClientContext context, RequestPgmSaveAs request,
            VOProgramSaveAsResults results) throws CMAppException
    {
    }

    /** Drops the object cache of the new program, which the save-as steps after the copy load. */
    public void rollbackCacheFromSaveAs(CMObjectID rootID) throws CMAppException
    {
        // A null root id skips invalidation.
        if (rootID != null)
            ObjectAgent.invalidate(rootID);
    }
}
