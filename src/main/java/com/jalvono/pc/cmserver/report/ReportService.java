package com.jalvono.pc.cmserver.report;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.common.client.eventmgr.BaseScheduledEvent;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.ReportParam;
import com.jalvono.common.client.value.VOACE;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOIDName;
import com.jalvono.common.client.value.VOSortColumn;
import com.jalvono.common.client.value.VOTableColumnEditInfo;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.common.server.eventmgr.TaskManager;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseService;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.folder.IFolderService;
import com.jalvono.pc.cmserver.request.RequestAttachmentRow;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.MessagesI18N;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.LongArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * The service layer for report objects.
 */
public class ReportService 
	extends BaseService 
	implements IReportService
{
    private ReportServiceRow m_reportRow = new ReportServiceRow();
    private ReportServiceP2 m_reportP2 = new ReportServiceP2();
    private ReportServiceP3 m_reportP3 = new ReportServiceP3();
    private ReportServiceLayout m_reportLayout = new ReportServiceLayout();
    private ReportServiceSchedule m_reportSchedule = new ReportServiceSchedule();
    private ReportServiceOutput m_reportOutput = new ReportServiceOutput();
    private ReportServiceHistory m_reportHistory = new ReportServiceHistory();
    private ReportServiceTemplate m_reportTemplate = new ReportServiceTemplate();

	public ReportService() 
	{
		setObjectDAO(ReportDAO.getInstance());
	}
	
	/**
	 * This method is used to reload / refresh any cached data after a save
	 * <br><u><b>Argument(s):</b></u>
	 * 	<li><b>hContext</b> (IClientContext)
	 * 	<li><b>objID</b> (CMObjectID)
	 * 	<li><b>request</b> (RequestRow)
	 * <br><u><b>Return Value:</b></u>
	 * This method has no return value
	 * <br><u><b>Exception(s):</b></u>
	 * 	<li><b>CMAppException</b>
	 */
	public void reloadObject(IClientContext hContext, CMObjectID objID,
		BaseRow row, RequestRow request, TransactionInfo tInfo)
	throws CMAppException
	{
		int pid = request.getPID();		

		boolean fRefreshFolder = false;

		switch (pid)
		{
		case 58:
		case 64: // undelete - refresh the folder	
			fRefreshFolder = true;
			break;
		case 97: // save row - combination of update and add
			int tableID = request.getTableID();

			// If user is making changes on Row, refresh Folder handle changes of status attribute
			if (tableID == 0 || tableID == 5 || tableID == 6)
			{
				// Cache dirty attribute IDs and corresponding related tables
				int[] dirtyIDs = request.getDirtyAttrIDs();
				// A null dirty ID array throws here. The related tables gathered below are
				// collected without duplicates but are not used after the loop.
				int len = dirtyIDs.length;
				// A subclass of 0 or less falls back to the object class when looking up related
				// tables.
				int subclassID =
					(objID.getSubClass() <= 0 ? objID.getObjClass() :
					 objID.getSubClass());
				LongArray dirtyTables = new LongArray();
				for (int i = 0; i < len; i++) {
					// Name, description, report folder and status changes require the containing folders to be refreshed.
					int att = dirtyIDs[i];
					// Changes to name (8071), description (8072), folder (8019) or status (8078)
					// force every containing folder to refresh.
					if (att == 8071 ||
					    att == 8072 ||
					    att == 8019 ||
					    att == 8078) {
					    fRefreshFolder = true;
					}

					LongArray temp =
					    AgAdminData.getRelatedTables (hContext, subclassID, att);
					if (temp != null)
					{
						long[] tl = temp.getArray();
						int nTable = tl.length;
						for (int j = 0; j < nTable; j++)
						{
							long table = tl[j];
							if (!dirtyTables.find(table))
								dirtyTables.append(table);
						}
					}
				}
			}
			break;
		case 56:
			// The result of this call is discarded, and a null row throws NullPointerException;
			// undelete passes a null row but uses PID 64, so it never reaches this case.
			row.getRelatedCMObjID();
			break;
		}
		if (fRefreshFolder == true) {
		    // It can be multiple folders involved, find them all
		    IntArray parentFolders = objectInFolder(hContext, objID.getKey());
		    int count = parentFolders.size();
		    for (int i = 0; i < count; i++) {
		        tInfo.addRefreshLockedObjectInServer(new CMObjectID(4, parentFolders.get(i)));
		    }
		}
	}

	/**
	 * This method will return a table from the current object instance based on the ID passed in.
	 * <br><u><b>Argument(s):</b></u>
	 * 	<li><b>tableID</b> (int) 
	 * <br><u><b>Return Value:</b></u>
	 * Returns the table defined by the tableID passed in
	 */
	public BaseServiceTable getTable(int tableID)
	{
		switch (tableID)
		{
		case 0: return m_reportRow;
		case 1: return m_reportLayout;
		case 2: return m_reportSchedule;
		case 3: return m_reportOutput;
		case 4: return m_reportHistory;
		case 5: return m_reportP2;
		case 6: return m_reportP3;
        case 7: return m_reportTemplate;
		default: return null;
		}
	}

	/**
	 * This method is used to marshal a row from the table.
	 * <br><u><b>Argument(s):</b></u>
	 * 	<li><b>context</b> (IClientContext) 
	 * <li><b>reportID</b> (CMObjectID) 
	 * <li><b>request</b> (RequestLoadTable) 
	 * <br><u><b>Return Value:</b></u>
	 * IBaseClientTable
	 * <br><u><b>Exception(s):</b></u>
	 * 	<li><b>CMAppException</b> 
	 */
	public IBaseClientTable marshalTable(IClientContext context, CMObjectID reportID,
										RequestLoadTable request)
		throws CMAppException
	{
		boolean srvCode = false;
		BaseServiceTable table;
		int tableID = request.getTableID();
		table = getTable(tableID);
		if (table == null) 
		{
			throw new CMAppException(-1,
									PCMessagesI18N.APDM_INTERNAL_ERROR);
		}
		// getTable has already rejected IDs outside 0 to 7, so this counter check only matters if
		// the table counter is made smaller than the switch in getTable.
		if (tableID >= getTableCtr()) 
		{
			throw new CMAppException(312, 
									PCMessagesI18N.APDM_INTERNAL_ERROR);
		}
		// Privilege 11 must be held on the report before any table is marshalled. Failing that
		// check throws error 407.
		if (!hasPriv(context, reportID, 11, 0, 0, 0))
		{
			throw new CMAppException(407,
									PCMessagesI18N.APDM_NOPRIV);
		}
		srvCode = true;
		if (srvCode) 
		{
			IBaseServerTable serverTable = (IBaseServerTable)
				table.marshalTable(context, reportID, request);
			// Options value 1 asks for per-column edit info in addition to the table data.
			if (request.getOptions() == 1)
			{
				buildTableColumnEditInfo(context, reportID, serverTable, request);
			}
			serverTable.setTableWritable(
				isTableWritable(context, reportID, tableID, null, null));
				
			return (IBaseClientTable) serverTable;
		}
		return null;
	}


    public boolean hasPriv(IClientContext hContext, CMObjectID objCMID, int Priv,
        int attach_type,int objType, int dstStatus) throws CMAppException
    {
        switch (Priv)
        {
            case 23:
                return true;
            default:
                return super.hasPriv(hContext, objCMID, Priv, attach_type, objType, dstStatus);
        }
    }

    public boolean hasPriv(IClientContext hContext, int Priv, CMObjectID reportObj) throws CMAppException
    {
    	// For privilege 23 or 12, the method returns true only when the report is shared with
    	// this user. Any other privilege returns false.
    	if (Priv == 23 || Priv == 12)
    	{
    		int userID = hContext.getUserID();
    		// Check whether the report is shared with this user
    		Connection conn = null;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int objId = reportObj.getObjectID();

            try
            {
                conn = ConnectionFactory.getFactory().getConnection();
                ps = conn.prepareStatement("SELECT DISTINCT(USERID) FROM OBJECTACL WHERE USERROLES LIKE '%"+objId+"%'");
                rs = ps.executeQuery();
                int sharedUserID;
                while (rs.next())
                {
                	sharedUserID = rs.getInt(1);  
                	if (sharedUserID == userID){            		
                		return true;
                	}
                } 
            }
            catch (SQLException sqe)
            {
                throw CMAppException.convertException(sqe);
            }
            finally
            {
                closeConnection(conn, ps, rs); // kick the connection back
            }
    	}
        // if get to this point it should be false, don't need an if check
        return false;
    }

	/**
	 * This method will return the type of object (object ID)
	 * <br><u><b>Argument(s):</b></u>
	 * <br><u><b>Return Value:</b></u>
	 * int representation of the object ID
	 */
	public int getObjType()
	{
		return 3091;
	}

	/**
	 * This method will return the number of tables contained in the 
	 * object
	 * <br><u><b>Argument(s):</b></u>
	 * <br><u><b>Return Value:</b></u>
	 * int representation of the number of tables
	 */
	public int getTableCtr()
	{
		return 8;
	}

	/**
	 * This method is used to get the attribute ID for the name.
	 * <br><u><b>Argument(s):</b></u>
	 * <br><u><b>Return Value:</b></u>
	 * int representing attribute ID for name
	 */
	public int getNameAttID()
	{
		return 8071;
	}

	/**
	 * This method is used to get the attribute ID for the class type.
	 * <br><u><b>Argument(s):</b></u>
	 * <br><u><b>Return Value:</b></u>
	 * int representing attribute ID for class type
	 */
	public int getClassTypeAttID()
	{
		return 8073;
	}

	/**
	 * This method is used to get the attribute ID for description.
	 * <br><u><b>Argument(s):</b></u>
	 * <br><u><b>Return Value:</b></u>
	 * int representing attribute ID for description
	 */
	public int getDescriptionAttID()
	{
		return 8072;
	}

	/**
	 * This method is used to get the ID of the history table.
	 * <br><u><b>Argument(s):</b></u>
	 * <br><u><b>Return Value:</b></u>
	 * int representing the history table ID
	 */
	public int getHistoryTableID()
	{
		return 4;
	}

	/**
	 * This method is used to get the attribute ID for revision.
	 * <br><u><b>Argument(s):</b></u>
	 * <br><u><b>Return Value:</b></u>
	 * int representing attribute ID for getRevAttID
	 */
	public int getRevAttID()
	{
		return -1;
	}

	/**
	 * This method is used to get the attribute ID for long cover page status.
	 * <br><u><b>Argument(s):</b></u>
	 * <br><u><b>Return Value:</b></u>
	 * int representing attribute ID for getStatusLCPAttID
	 */
	public int getStatusLCPAttID()
	{
		return 8078;
	}


	/**
	 * This method is used to get the table ID for files.
	 * <br><u><b>Argument(s):</b></u>
	 * <br><u><b>Return Value:</b></u>
	 * int representing the file table ID
	 */
	public int getFileTableID()
	{
		return 3;
	}

	/**
	 * This method is used to get the file table.
	 * <br><u><b>Argument(s):</b></u>
	 * <br><u><b>Return Value:</b></u>
	 * The file table
	 */
	public BaseServiceTable getFileTable()
	{
		return getTable(3);
	}

    public BaseServiceTable getPageTwoTable()
    {
        return getTable(5);
    }

    public BaseServiceTable getPageThreeTable()
    {
        return getTable(6);
    }

	/**
	 * This method is used to determine if a given table is writable.
	 * <br><u><b>Argument(s):</b></u>
	 *  <li>hContext - the IClientContext object
	 *  <li>id - the object that this table will be based on
	 *  <li>table - The ID of the table
	 *  <li>changeID - the ID of the change order 
	 *  <li>siteID - the ID of the site this table is currently at
	 * <br><u><b>Return Value:</b></u>
	 * boolean denoting whether or not this table is writable
	 */
	public boolean isTableWritable(IClientContext hContext, CMObjectID id,
									int table, CMObjectID changeID, CMObjectID siteID) throws CMAppException
	{
		boolean result = false;
		// Based on the table that the attribute belongs to...check the write flag
		switch (table)
		{
        // The history table (4) and any unknown table are read-only. All other report tables are
        // writable.
        case 0:
        case 1:
        case 2:
        case 3:
        case 5:
        case 6:
        case 7:
            result = true;
            break;
        case 4:
            result = false;
            break;
        default:
            result = false;
            break;
		}
		return result;
	}

	/**
	 * This method is used to get the name of the base table
	 * <br><u><b>Argument(s):</b></u>
	 * <br><u><b>Return Value:</b></u>
	 * String representing the base table name
	 */
	public String getBaseTableDBName()
	{
		return "REPORT";
	}

	/**
	 * This method is used to determine if a given action is allowed for a specific object
	 * <br><u><b>Argument(s):</b></u>
	 *  <li>hContext - the IClientContext object
	 *  <li>id - the object in question
	 *  <li>changeID - the ID of the change object that the action may be based against
	 *  <li>action - the action to perform (such as delete, checkout, etc.)
	 * <br><u><b>Return Value:</b></u>
	 * boolean denoting whether or not the action can be performed on this object
	 * <br><u><b>Exception(s):</b></u>
	 * <li>CMAppException
	 */
    public boolean canIDoThis(IClientContext hContext, CMObjectID id, CMObjectID changeID,
            int action) throws CMAppException
    {

        boolean result = false;

        switch (action)
        {
            case 5:
            case 9:
            case 10:
            case 11:
            case 12:
            case 26:
                result = true;
                break;
            case 6:
                result = true;
                break;
            case 7:
            	// A predefined report that is already deleted cannot take action 7. Any other
            	// report can.
            	if (isOutOfBOXStandardReport(id.getObjClass(), id.getObjectID()) && id.isDeleted())
            	{
            		result = false;
            	}
            	else
            	{
            		result = true;
            	}
                break;
            case 8:
            	result = id.isDeleted();
                break;
            case 38:

                // Action 38 is allowed only when runtime flag bit 3 is set and status attribute
                // 8078 parses to 1. A non-numeric status throws NumberFormatException.
                VOTableCoverPage cpRow = (VOTableCoverPage) getTable(0).loadCachedTable(hContext, id);
                int lcPhase = Integer.parseInt(cpRow.getValueByAtt(8078, 0));

                CMObjectFlags pFlags = cpRow.getFlags();
                // Lifecycle must be in phase "Active"
                if (pFlags.get(3) && (lcPhase == 1))
                {
                    result = true;
                }
                else
                {
                    result = false;
                }
                break;
            case 42:
                // Action 42 depends only on global privilege 41 and skips hasPriv.
                return hContext.hasPrivilege(41);
            case 43:
            	cpRow = (VOTableCoverPage)getTable(0).loadCachedTable(hContext, id);
            	int status = Integer.parseInt(cpRow.getValueByAtt(8078, 0));
            	CMObjectFlags flags = cpRow.getFlags();
            	
            	
            	// Lifecycle must be in phase "Active"
                if (flags.get(3) && (status == 1))
                {
                    result = true;
                }
                else
                {
                    result = false;
                }
                // Action 43 returns directly with privilege 42 on the object or privilege 43,
                // skipping the per-object hasPriv check at the end.
                if(result){
                	return hContext.hasPrivilege(42, id) || hContext.hasPrivilege(43);
                }
            	return false;
            	
            default:
                result = false;
                break;
        }

        // Every other allowed action still needs the matching privilege on this object.
        if (result == true)
        {
            result = hasPriv(hContext, id, action, 0, 0, 0);
        }

        return result;
    }

    
    /**
     * Determine whether the report being passed in is one of the predefined "Out of Box" reports
     * @param classID
     * @param objectID
     * @return true if the report is a predefined out of box report
     */
    public boolean isOutOfBOXStandardReport(int classID, int objectID)
    {
    	// Predefined reports are class 8010 with object IDs 100 to 205 inclusive. getNumber and
    	// findObjectByReportID rely on the same range.
    	if ((classID == 8010) && (objectID >= 100 && objectID <= 205))
    	{
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }


    /**
     * Returns the name, unless it is a predefined report which needs i18n
     * @param hContext
     * @param id
     * @return the name of the report
     * @throws CMAppException
     */
	public String getNumber(IClientContext hContext, CMObjectID id) throws CMAppException
	{
		if (id.getObjClass() == 8010)
		{
			// Names of predefined reports come from list 7021 in the user's language, keyed by
			// object ID.
			if (id.getObjectID() >= 100 && id.getObjectID() <= 205)
			{
				try
				{
					ADList list = ListFactory.getList(7021);
					ADListItem listItem = list.getListItemByID(id.getObjectID());
					return listItem.getValue(hContext.getLangID());
				}
				catch (AdminException e)
				{
					throw CMAppException.convertException(e);
				}
			}
			else
			{
				return super.getNumber(hContext, id);
			}
		}
		else
		{
			return super.getNumber(hContext, id);
		}
	}

    /**
     * This method is used to delete an object instance.
     * <br><u><b>Argument(s):</b></u>
     * 	<li><b>context</b> (IClientContext) 
     * <li><b>objID</b> (CMObjectID) 
     * <li><b>warningMask</b> (CMWarning) 
     * <li><b>softDelete</b> (Boolean) 
     * <li><b>tInfo</b> (TransactionInfo) 
     * <br><u><b>Return Value:</b></u>
     * Boolean 
     * <br><u><b>Exception(s):</b></u>
     * 	<li><b>CMAppException</b> 
     */
    protected boolean doDeleteObject(IClientContext context, CMObjectID objectID, CMWarning warningMask,
        boolean softDelete, TransactionInfo tInfo) throws CMAppException
    {
        // Only soft deletes get a history entry. Both kinds of delete deactivate the active
        // schedules before the base delete runs.
        if (softDelete)
        {
            // append delete entry
            m_reportHistory.appendHistory(context, objectID, 11, 0, null, null, null, null, tInfo);
        }

        // deactivate the active schedules of this report
        Collection schedules = TaskManager.getInstance().getAllEventsBySpecificID(objectID.getObjectID());
        Iterator schItr = schedules.iterator();
        
        while (schItr.hasNext())
        {
            BaseScheduledEvent schedule = (BaseScheduledEvent) schItr.next();
            // Schedules that are already inactive are skipped so they are not updated again.
            if (!schedule.isActive())
            {
                continue;
            }
            schedule.setActive(false);
            TaskManager.getInstance().updateEvent(schedule);
        }
        
        return super.doDeleteObject(context, objectID, warningMask, softDelete, tInfo);
    }


 
	/**
	 * This method is used to undelete an object instance.
	 * <br><u><b>Argument(s):</b></u>
	 * 	<li><b>context</b> (IClientContext) 
	 * <li><b>objID</b> (CMObjectID) 
	 * <li><b>warningMask</b> (CMWarning) 
	 * <li><b>tInfo</b> (TransactionInfo) 
	 * <br><u><b>Exception(s):</b></u>
	 * 	<li><b>CMAppException</b> 
	 */
	public void doUndeleteObject(IClientContext context, CMObjectID objID,  CMWarning warningMask,
							TransactionInfo tInfo) throws CMAppException
	{
		//append undelete entry
		m_reportHistory.appendHistory(context, objID, 12, 0, null, null, null, null, tInfo);

		super.doUndeleteObject(context, objID, warningMask, tInfo);

		// Post process
        RequestRow request = new RequestRow();
		request.setPID(64);
		reloadObject(context, objID, null, request, tInfo);
    }

	/**
	 * Returns true if this service uses DAO implementation.
	 * @return true if using dao false otherwise
	 */
    public boolean useDAO()
	{
		return true;
	}

	/**
	 * This method checks to see if default values of an object need to be reset.
	 * This may be called when the default values on an object class (logical class)
	 * are updated.
	 * <br><u><b>Argument(s):</b></u>
	 * 	<li><b>hContext</b> (IClientContext)
	 * 	<li><b>objID</b> (CMObjectID)
	 * <br><u><b>Return Value:</b></u>
	 * No return value
	 * <br><u><b>Exception(s):</b></u>
	 * 	<li><b>CMAppException</b>
	 */

    public void resetDefaultValues(IClientContext hContext, CMObjectID objID) throws CMAppException
    {
        resetTableDefaultValues(hContext, objID, 5);
        resetTableDefaultValues(hContext, objID, 6);
    }


    /**
     * Returns the default value for an attribute of a class.  Default = ""
	 * <br><u><b>Argument(s):</b></u>
	 * 	<li><b>hContext</b> (IClientContext)
	 * 	<li><b>objID</b> (CMObjectID)
	 * 	<li><b>attrID</b> (int)
	 * <br><u><b>Return Value:</b></u>
	 * The default value, or "" if there is none
     */
    private String getDefaultValue(IClientContext hContext, CMObjectID objID, int attrID)
    {
        CMAttInfo att = super.getAttInfo(hContext, objID, attrID);
        String strDefault = att.getDefaultValue();
        if (strDefault == null)
	        strDefault = "";
        return strDefault;
    }

    /**
     * Override checkModify		
	 * <br><u><b>Argument(s):</b></u>
	 * <li><b>context</b> (IClientContext) 
	 * <li><b>object</b> (CMObject) 
     * @param attId The attribute ID of the attribute being checked.
     * @return true if attr is modifiable, false otherwise.
     */
    public boolean checkModify(IClientContext context, CMObject object, int attId) throws CMAppException
    {
		
        // Status 8078 can be modified only while runtime flag bit 3 is set. After that the class
        // attribute setting decides.
        if (attId == 8078)
        {
            // the status is only modifiable when the runtime flag is set
            VOTableCoverPage cpRow = (VOTableCoverPage) getTable(0).loadCachedTable(context, object.getCMObjectID());
            CMObjectFlags pFlags = cpRow.getFlags();
            if (!pFlags.get(3))
            {
                return false;
            }
        }

        CMAttInfo attInfo = AgAdminData.getClassAttribute(context, object.getSubClass(), attId);
        return attInfo.isModifyable();

    }


    /**
     * Override validateUpdate
     * This over ride has code to ignore priv check for certain tables.
     * For all other table IDs the super method is called to check priv.
      *<br><u><b>Argument(s):</b></u>
     * <li><b>context</b> (IClientContext)
     * <li><b>object</b> (CMObjectID)
     * <li><b>request</b> (RequestRow)
     * <li><b>pid</b> (int)
     *<br><u><b>Exception(s):</b></u>
     *   <li><b>CMAppException</b>
     */
    protected void validateUpdate(IClientContext context, CMObjectID object, RequestRow request, int pid)
            throws CMAppException
    {
        boolean checkModify = true;
        int tableID = request.getTableID();

        // For layout and schedule tables, the base privilege check is skipped for holders of
        // privilege 43 or privilege 42 on this report. Historical (3) and template (7) tables
        // always skip it.
        if (tableID == 1 || tableID == 2)
        {
            // if user has report manager privilege, don't do the per-object check privilege check
            if (context.hasPrivilege(43)
                || context.hasPrivilege(42, object)
            )
            {
                checkModify = false;
            }
        }
        // don't  check table modify privlege for historical report table
        if(tableID == 3)
        {
        	checkModify = false;
        }
        // don't check privilege for template table
        if(tableID == 7){
        	checkModify = false;
        }

        // for all other tables do the priv checking as is.
        if (checkModify)
        {
            super.validateUpdate(context, object, request, pid);
        }
    }

    /**
     * Override buildTableColumnEditInfo to build the report specific edit info of each table.
     */
    public void buildTableColumnEditInfo(IClientContext hContext, CMObjectID objID, IBaseServerTable table, RequestLoadTable request)
            throws CMAppException
    {
        // Prevent edit created and last modified on changes for Template table
        if(table.getTableID() == 7)
        {
            return;
        }

        super.buildTableColumnEditInfo(hContext, objID, table, request);
        int tableID = table.getTableID();

        // Tables other than row, page2 and page3
        if (tableID != 0 && tableID != 5 && tableID != 6)
        {
            // The historical report table is editable without the report manager privileges
            if (tableID != 3)
            {
                // Tables other than the historical report table stop here with the inherited edit
                // info unless the user holds privilege 43 or privilege 42 on this report.
                if (!hContext.hasPrivilege(43))
                    if (!hContext.hasPrivilege(42, objID))
                        return;
            }

            int[] attrIDs = table.getAttIDList();
            int len = attrIDs.length;
            VOTableColumnEditInfo colEditInfo = new VOTableColumnEditInfo(attrIDs);
            // set the editing flag
            boolean[] modifyList = new boolean[len];

            for (int i = 0; i < len; i++)
            {
                CMAttInfo attInfo = AgAdminData.getClassAttribute(hContext, objID.getSubClass(), attrIDs[i]);
                modifyList[i] = (attInfo.isModifyable());
            }

            colEditInfo.setModifyList(modifyList);
            table.setColumnEditInfo(colEditInfo);

            return;
        }

        if (tableID != 0)
        {
            return;
        }

        int attIDs[] = table.getAttIDList();
        int colIndex = -1;
        for (int i = 0; i < attIDs.length; i++)
        {
            if (attIDs[i] == getStatusLCPAttID())
            {
                colIndex = i;
                break;
            }
        }

        // The column is changed only when colIndex is above zero, so a status column found at
        // index 0 keeps its inherited edit setting.
        if (colIndex > 0)
        {
            VOTableColumnEditInfo editInfo = table.getColumnEditInfo();
            VOTableCoverPage cpRow = (VOTableCoverPage) getTable(0).loadCachedTable(hContext, objID);
            CMObjectFlags pFlags = cpRow.getFlags();

            // Without runtime flag bit 3 the status column becomes read-only, matching the rule in
            // checkModify.
            if (!pFlags.get(3))
            {
                boolean[] modifyList = editInfo.getModifyList();
                modifyList[colIndex] = false;
                editInfo.setModifyList(modifyList);
                table.setColumnEditInfo(editInfo);
            }
        }
    }


    /**
     * Checks to see if a new object needs to be created for this table.
     * @param tableID The table to check.
     * @return true if a save-as needs to be performed.
     */

    public boolean needSaveAs(int tableID)
    {
        // Changes to these tables need a save-as. Schedule, output and history tables do not.
        switch (tableID)
        {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }

	/**
	 * Updates flags for the object
	 */    
	public void updateObjFlags
	(
		IClientContext context,
		CMObjectID object_id,
		int startBit, 
		boolean istrue
	)
	throws CMAppException
	{
		// The flag is written as 1 or 0 at startBit for the "report" type.
		SetupDAO.getInstance().updateFlag(object_id.getObjectID(),startBit,istrue ? 1:0,"report");
	}
    
    /**
	 * Text values of reports are not restricted.
	 * @param attr the attribute
	 * @param value
	 * @return always true
	 */
    public boolean validateText(CMAttInfo attr, String value)
	{
        return true;
    }
    

    /**
	 * Get the list of fields for which to show the report data. The fields are separated by ",".
	 * @param hContext 	The context information.
	 * @param reportID  The ID of the report.
	 * @throws CMAppException 	This represents any adm exception.
	 */
	public String getSelectedFlds(IClientContext hContext, CMObjectKey reportID, int rowID) throws CMAppException
	{
        ReportLayoutRow layout = (ReportLayoutRow) getCachedRow(hContext, reportID, 1, rowID);
        return layout.getSelectedAttr();
	}

	/**
	 * Get the selected list of attributes for report in Excel format.
	 * @param hContext 	The context information.
	 * @param reportID  The ID of the report.
	 * @throws CMAppException 	This represents any adm exception.
	 */
	public List getSelectedAttrIDs(IClientContext hContext, CMObjectKey reportID, int rowID) throws CMAppException
	{
        ReportLayoutRow layout = (ReportLayoutRow) getCachedRow(hContext, reportID, 1, rowID);
        String selectedAtt = layout.getSelectedAttr();

		List attrs = new ArrayList();
		StringTokenizer st = new StringTokenizer(selectedAtt, ",");
		// Class 8020 stores each token as "attID$width", so the ID is the part before the first
		// "$". Other classes keep the ID between the first and second "$"; for example "x$1008$50"
		// gives "1008". A token without the expected "$" throws StringIndexOutOfBoundsException.
		boolean isCustRpt = (reportID.getObjClass() == 8020);
		while (st.hasMoreTokens())
		{
			String tmp = st.nextToken().trim();
			if (isCustRpt)
				attrs.add(tmp.substring(0, tmp.indexOf("$")));
			else
			{
				int pos = tmp.indexOf("$");
				attrs.add(tmp.substring(pos + 1, tmp.indexOf("$", pos + 1)));
			}
		}
		return attrs;
	}
	
	/**
	 * Get the IDs, names and widths of the fields for which to show the report data.
	 * @param hContext 	The context information.
	 * @param reportID  The ID of the report.
	 * @throws CMAppException 	This represents any adm exception.
	 */
	public ArrayList[] getSelectedAttr(IClientContext hContext, CMObjectKey reportID, int rowID) throws CMAppException
	{
        ReportLayoutRow layout = (ReportLayoutRow) getCachedRow(hContext, reportID, 1, rowID);
        ArrayList[] result = new ArrayList[3];
        String selectedAtt = layout.getSelectedAttr();

		ArrayList ids = new ArrayList();
		ArrayList names = new ArrayList();
		ArrayList widths= new ArrayList();
		List attrs = new ArrayList();
			int classID = getClassID(hContext, reportID, rowID);
		StringTokenizer st = new StringTokenizer(selectedAtt, ",");
		while (st.hasMoreTokens())
		{
			attrs.add(st.nextToken());
		}
		
		int count = attrs.size();
		int[] attIDs = new int[count];
		int[] attWidth=new int[count];
		
		for (int i = 0; i < count; i++)
		{
			String temp = (String) attrs.get(i);
			// record  attID and its width,temp   sample:1008$50 
			attIDs[i] = Integer.parseInt(temp.substring(0, temp.indexOf("$")));
			attWidth[i]= Integer.parseInt(temp.substring(temp.indexOf("$")+1,temp.length()));
		}

		for (int i = 0; i < count; i++)
		{
			CMAttInfo att = null;
			// A negative ID is looked up directly in the dictionary by its absolute value, not as
			// a class attribute; for example -1008 reads node 1008.
			if (attIDs[i] < 0)
			{
				ADAtt attNode = (ADAtt) ADictionary.getInstance().getNodeByID(-attIDs[i]);
				att = new CMAttInfo();
				att.setADAtt(attNode);
			}
			else
			{
				att = AgAdminData.getClassAttribute(hContext, classID, attIDs[i]);
			}
			ids.add(new Integer(attIDs[i]));
			names.add(att.getAttDescription());
			widths.add(new Integer(attWidth[i]));
		}
        result[0] = ids; 
		result[1] = names;
		result[2] = widths;
		return result;
	}
	
	
	/**
	 * Get the sort columns of a layout together with their sort order.
	 * @param hContext The context information.
	 * @param reportID The ID of the report.
	 * @throws CMAppException This represents any adm exception.
	 */
	public VOSortColumn[] getSortColumns(IClientContext hContext, CMObjectKey reportID, int rowID)
	throws CMAppException
	{
        ReportLayoutRow layout = (ReportLayoutRow) getCachedRow(hContext, reportID, 1, rowID);
        int classID = layout.getClassID();

		String sort = layout.getSortColumns();
		// A null or empty sort column string returns null, not an empty array, so callers must
		// check for null.
		if (sort == null || sort.length() <= 0) return null;
		

		ArrayList sortAtt = new ArrayList();
		String order = layout.getSortOrder();
		StringTokenizer stSort = new StringTokenizer(sort, ",");
		while (stSort.hasMoreTokens())
		{
			sortAtt.add(stSort.nextToken());
		}
		
		int count = sortAtt.size();
		if (count <= 0) return null;

		VOSortColumn[] result = new VOSortColumn[count];
		// The sort order string must hold at least as many tokens as the sort column string. A
		// shorter order list throws NoSuchElementException from nextToken.
		StringTokenizer stOrder = new StringTokenizer(order, ",");
		for (int i = 0; i < count; i++)
		{
			int attID = Integer.parseInt((String) sortAtt.get(i));
			int sortOrder = Integer.parseInt(stOrder.nextToken());
			CMAttInfo att = AgAdminData.getClassAttribute(hContext, classID, attID);
			String attName = (att != null ? att.getAttDescription() : null);
			VOIDName idName = new VOIDName(attID, attName);
			result[i] = new VOSortColumn(idName, sortOrder);
		}
		return result;
	}



	/**
	 * Get the columns on which to group the data.
	 * @param hContext The context information.
	 * @param reportID The ID of the report.
	 * @throws CMAppException This represents any adm exception.
	 */
	public int[] getGroupColumns(IClientContext hContext, CMObjectKey reportID, int rowID)
	throws CMAppException
	{
	    ArrayList list = new ArrayList();
		ReportLayoutRow row = (ReportLayoutRow) getCachedRow(hContext, reportID, 1, rowID);
		
		String group = row.getGroupColumns();
		// A null or empty group string returns null. Each token must parse as an int, or
		// NumberFormatException is thrown.
		if (group == null || group.length() <= 0 ) return null;
		StringTokenizer stGroup = new StringTokenizer(group, ",");
		while (stGroup.hasMoreTokens())
		{
			list.add(stGroup.nextToken());
		}
		int count = list.size();
		int[] result = new int[count];
		for (int i = 0; i < count; i++)
		{
			result[i] = Integer.parseInt((String) list.get(i));
		}
		return result;
	}

	/**
	 * Get the class ID on which to run this report (This might be needed if the report accepts
	 * only a specific type of object)
	 * @param hContext The context information.
	 * @param reportID The ID of the report.
	 * @param rowID The ID of the layout
	 * @throws CMAppException This represents any adm exception.
	 */
	public int getClassID(IClientContext hContext, CMObjectKey reportID, int rowID)
	throws CMAppException
	{
        ReportLayoutRow layout = (ReportLayoutRow) getCachedRow(hContext, reportID, 1, rowID);
		return layout.getClassID();
	}

    /**
     * Get the row based on the table id and row id passed in
     */
    private IBaseRow getCachedRow(IClientContext hContext, CMObjectKey reportID, int tableID, int rowID) throws CMAppException
    {
    	
        IBaseServerTable table = getTable(tableID).loadCachedTable(hContext, new CMObjectID(reportID));
        IBaseRow row = table.getRow(rowID);
        if (row == null)
        {     	
            CMAppException ex = null;
            switch (tableID)
            {
                case 1:
                    ex = new CMAppException(687, PCMessagesI18N.APDM_REPORT_LAYOUT_NOT_FOUND);
                    break;
                case 2:
                    ex = new CMAppException(686, PCMessagesI18N.APDM_REPORT_SCHEDULE_NOT_FOUND);
                    break;
                case 3:
                    ex = new CMAppException(688, PCMessagesI18N.APDM_HISTORICAL_REPORT_NOT_FOUND);
                    break;
                default:
                    ex = new CMAppException();
                    break;
            }
            throw ex;
        }
        return row;
    }

	/**
	 * Set the fields for which to show information of the report. The fields are specified
	 * by their respective attribute IDs and are separated by ",".
	 * @param hContext 	The context information.
	 * @param id  The ID of the report.
	 * @param layoutID  The ID of the layout
	 * @param attIDs 	The list of fields for which to show information of the report.
	 * @throws CMAppException 	This represents any adm exception.
     */
	public int setSelectedAttr(IClientContext hContext, CMObjectID id, int layoutID, int[] attIDs,int[] widths,
							int classID)
	throws CMAppException
	{
		StringBuffer sb = new StringBuffer();
		boolean firstCol = true;
		for (int i = 0; i < attIDs.length; i++)
		{
		    // This builds the "attID$width" format that getSelectedAttr parses back; for example
		    // IDs {1008, 2001} with widths {50, 80} give "1008$50,2001$80". The widths array must
		    // be at least as long as attIDs.
		    if (firstCol)
		        firstCol = false;
		    else
		        sb.append(",");
			sb.append(attIDs[i]).append("$").append(widths[i]);
		}
		ReportServiceLayout table = (ReportServiceLayout) getTable(1);
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		// Each setter registers the report for a locked refresh before writing the layout,
		// schedule or output table, so the cached copy is reloaded within the same transaction.
		tInfo.addRefreshLockedObject(id);
		table.setSelectedAttr(hContext, id, layoutID, sb.toString(), classID, tInfo);

		return 0;
	}

	/**
	 * Set the fields for which to show information of the report. The fields are specified
	 * by their respective attribute IDs and are separated by ",".
	 * @param hContext 	The context information.
	 * @param id  The ID of the report.
	 * @param layoutID  The ID of the layout
	 * @param attrs 	The list of fields for which to show information of the report.
	 * @throws CMAppException 	This represents any adm exception.
	 */
	public int setSelectedFlds(IClientContext hContext, CMObjectID id, int layoutID, String attrs,
							int classID)
	throws CMAppException
	{
		ReportServiceLayout table = (ReportServiceLayout) getTable(1);
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(id);
		table.setSelectedAttr(hContext, id, layoutID, attrs, classID, tInfo);

		return 0;
	}

	/**
	 * Set the fields on which to sort the information of the report. The fields are specified
	 * by their respective attribute IDs and are separated by ",".
	 * @param hContext 	    The context information.
	 * @param id            The ID of the report.
	 * @param layoutID      The ID of the layout
	 * @param attIDs        The list of fields for which to show information of the report.
	 * @param flags         The flags indicating the sorting order of the attribute
	 * @param group         The group columns
	 * @return int status of the transaction
	 * @throws CMAppException 	This represents any adm exception.
	 */
	public int setSortColumns(IClientContext hContext, CMObjectID id, int layoutID, int[]attIDs, int[] flags, int[] group)
	throws CMAppException
	{
		ReportServiceLayout table = (ReportServiceLayout) getTable(1);
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(id);
		table.setSortColumns(hContext, id, layoutID, attIDs, flags, group, tInfo);
		return 0;
	}

    /**
     * Get the layout owner by layout id.
     * @param hContext
     * @param layoutid
     * @return int The userID of layout owner
     * @throws CMAppException
     */
    public int getLayoutOwnerByid(IClientContext hContext, int layoutid) throws CMAppException
    {
        return ReportLayoutDAO.getInstance().getLayoutOwnerByid(hContext, layoutid);
    }

	/**
	 * Set report parameters. The report parameters are specified within the
	 * ReportParam class.
	 * @param hContext   The context information.
	 * @param id         The ID of the report.
	 * @param scheduleID The ID of the schedule
	 * @param param      The schedule parameter
	 * @throws CMAppException 	This represents any adm exception.
	 */
	public int setReportParam(IClientContext hContext, CMObjectID id, int scheduleID, ReportParam param)
	throws CMAppException
	{
		ReportServiceSchedule table = (ReportServiceSchedule) getTable(2);
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(id);
		table.setReportParam(hContext, id, scheduleID, param, tInfo);

		return 0;
	}

	/**
	 * Get report parameters. The report parameters are returned in a ReportParam class.
	 * @param hContext   The context information.
	 * @param key        The ID of the report.
	 * @param scheduleID the ID of the schedule.
	 * @throws CMAppException 	This represents any adm exception.
	 */
	public ReportParam getReportParam(IClientContext hContext, CMObjectKey key, int scheduleID)
	throws CMAppException
	{
        ReportScheduleRow schedule = (ReportScheduleRow) getCachedRow(hContext, key, 2, scheduleID);
        // Like the other cached-row getters, an unknown schedule ID throws through getCachedRow
        // instead of returning null.
        return schedule.getParam();
	}

	/**
	 * Get report id (name may be different from id)
	 * @param hContext 	The context information.
	 * @param key  The ID of the report.
	 * @throws CMAppException 	This represents any adm exception.
	 */
	public int getReportID(IClientContext hContext, CMObjectKey key)
	throws CMAppException
	{
		VOTableCoverPage cp = (VOTableCoverPage)ObjectAgent.getObjectCache(hContext, key).loadTable(hContext,0);
		VOTableColumnInfo colInfo = cp.getColumnInfo();
		IBaseRow fr = cp.getFirstRow();
		// The report ID is stored as text in attribute 8074 of the cover page's first row and must
		// parse as an int.
		String id = fr.getValue(colInfo.findColumn(8074));
		return Integer.parseInt(id);
	}

	/**
	 * Get all the layouts for the report in alphabetical order of layout name;
	 * return null if no layout defined
	 * @param hContext 		The context information.
	 * @param key 			The ID of the report.
	 */
	public IDName[] getAllLayouts(IClientContext hContext, CMObjectKey key)	throws CMAppException
	{
		// The request asks for all rows (up to Integer.MAX_VALUE), sorted on attribute 8079 with
		// sort direction 1.
		RequestLoadTable request = new RequestLoadTable(1, null, 0, Integer.MAX_VALUE, 0);
		CMObjectID report = findObjectByID(hContext,key,true);
		IBaseClientTable layouts = marshalSortTable(hContext, report, request, Integer.MAX_VALUE, 8079, 1);
		int rowCount = layouts.getRowCtr();
		if (rowCount <= 0)
		{
			return null;
		}

		IDName[] results = new IDName[rowCount];
		VOTableColumnInfo header = layouts.getColumnInfo();
		int nameIndex = header.findColumn(8079);
		for (int i = 0; i < rowCount; i++)
		{
			int isDefault = 0;
			IBaseRow row = layouts.getRowByIndex(i);
			if (row.getFlags().get(1))
			{
				isDefault = 1;
			}
			String cellValue = row.getValue(nameIndex);
			// A null name cell is shown as the permission-denied message instead of null.
			if (cellValue == null)
			{
				cellValue = PCMessagesI18N.APDM_PERM_DENIED.resolve();
			}
			results[i] = new IDName(row.getID(), cellValue, isDefault);
		}

		return results;
	}

	/**
	 * Get all layouts for the report of the classId by given layoutTypes in alphabetical order of layout name;
	 * return null if no layout defined
	 * @param hContext 		The context information.
	 * @param key 			The ID of the report.
	 * @param layoutTypes     The layout types to include, or to exclude if exclude is true.
	 * @param exclude         true to return the layouts whose type is not in layoutTypes
	 */
	public IDName[] getLayouts(IClientContext hContext, CMObjectKey key, int[]layoutTypes, boolean exclude)
	throws CMAppException
	{
		RequestLoadTable request = new RequestLoadTable(1, null, 0, Integer.MAX_VALUE, 0);
		CMObjectID report = findObjectByID(hContext,key,true);
		IBaseClientTable layouts = marshalSortTable(hContext, report, request, Integer.MAX_VALUE, 8079, 1);
		int rowCount = layouts.getRowCtr();
		if (rowCount <= 0)
		{
			return null;
		}

		List results = new ArrayList();
		VOTableColumnInfo header = layouts.getColumnInfo();
		int nameIndex = header.findColumn(8079);

		IntArray classIDs = new IntArray(layoutTypes);
		for (int i = 0; i < rowCount; i++)
		{

			int isDefault = 0;
			IBaseRow row = layouts.getRowByIndex(i);
			if (row.getFlags().get(1))
			{
				isDefault = 1;
			}

			int layoutID = row.getID();
			// Each row is reloaded from cache to read its class ID, so an unknown layout ID throws
			// here. The class ID is matched against layoutTypes as the layout type.
			ReportLayoutRow layout = (ReportLayoutRow)getCachedRow(hContext, key, 1, layoutID);
			int layoutType = layout.getClassID();

			String cellValue = row.getValue(nameIndex);
			if (cellValue == null)
			{
				cellValue = PCMessagesI18N.APDM_PERM_DENIED.resolve();
			}

			// When exclude is false, only layouts whose type is in layoutTypes are kept. When
			// exclude is true, only layouts whose type is not in layoutTypes are kept.
			if (classIDs.contains(layoutType) && !exclude)
			{
				// Only include the desired layoutType
				results.add(new IDName(row.getID(), cellValue, isDefault));
			}
			else
			{
				if (!classIDs.contains(layoutType) && exclude)
				{
					// Exclude the given layoutType
					results.add(new IDName(layoutID, cellValue, isDefault));
				}
			}
		}

		//Create a new array which is of the correct size
		int layoutCtr = results.size();
		
		// The list is copied into an array of its exact size. If nothing matches, an empty array
		// is returned, unlike the null returned when the report has no layouts at all.
		IDName[] filteredLayouts = new IDName[results.size()];
		for (int j = 0; j < layoutCtr; j++) {
			filteredLayouts[j] = (IDName)results.get(j);
		}
		
		return filteredLayouts;
	}

    public boolean isBIReport(IClientContext hContext, CMObjectID reportID, int rowID) throws CMAppException
    {
        // Table 3 holds the historical report outputs, so an unknown row ID makes getCachedRow
        // throw the "historical report not found" error.
        ReportOutputRow row = (ReportOutputRow)getCachedRow(hContext, reportID.getKey(), 3, rowID);
        return row.isBIReport();

    }

    public String getBIHistoricalReportName(IClientContext hContext, CMObjectID reportID, int rowID)
            throws CMAppException
    {
        ReportOutputRow row = (ReportOutputRow)getCachedRow(hContext, reportID.getKey(), 3, rowID);
        return row.getBiReportName();

    }

    /**
	 * Get the index file id of a historical report
	 * @param hContext
	 * @param reportID
	 * @param rowID
	 * @return 	The file ID.
	 * @throws CMAppException
	 */
	public String getIndexFileID(IClientContext hContext, CMObjectID reportID, int rowID)
		throws CMAppException
	{
        ReportOutputRow row = (ReportOutputRow)getCachedRow(hContext, reportID.getKey(), 3, rowID);
		return row.getIndexFileID();
	}

	/**
	 * Get the content file id of a historical report
	 * @param hContext
	 * @param reportID
	 * @param rowID
	 * @return 	The file ID.
	 * @throws CMAppException
	 */
	public String getContentFileID(IClientContext hContext, CMObjectID reportID, int rowID)
		throws CMAppException
	{

        ReportOutputRow row = (ReportOutputRow)getCachedRow(hContext, reportID.getKey(), 3, rowID);

		CMWarning warning = new CMWarning();
        // Reading the content file logs a history entry with PID 103 against the historical report
        // table.
        RequestRow request = new RequestRow(4, warning);
        request.setRowID(row.getID());
		request.setTableID(3);
        request.setPID(103);

		logHistory(hContext, reportID, row, request);

		return row.getContentFileID();
	}

    /**
     * This method is a convenience method for report server
     */
    public int saveReport(IClientContext hContext, CMWarning warning, CMObjectID objID, CMObjectID attachObj, int attachVer,
        String[] fileIDs, int[] sharedUsers) throws CMAppException
    {
        RequestAttachmentRow requestAttachRow;

        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        tInfo.addRefreshLockedObject(objID);

        // Each file ID becomes a separate attachment on the file table. A null fileIDs array
        // throws.
        for (int i = 0; i < fileIDs.length; i++)
        {
            requestAttachRow = new RequestAttachmentRow(getFileTableID(), warning, null, attachObj, attachVer, String
                .valueOf(fileIDs[i]));
            addAttachment(hContext, objID, requestAttachRow);
        }

        if (sharedUsers != null && sharedUsers.length > 0)
        {
	        	int len = sharedUsers.length;
	            VOACE[] aces = new VOACE[len];
	            for (int i = 0; i < len; i++)
	            {
	                // Each shared user gets an ACE with the value "9511".
	                aces[i] = new VOACE(sharedUsers[i], String.valueOf(9511));
	            }
	            setACEs(hContext, warning, objID, false, aces, false);

        }

        return objID.getVersion();
    }



    /**
     *  Reset the row default value, except for the historical report table
     * @see #resetTableDefaultValues
     *
     * @param hContext
     * @param objID
     * @param rowID
     * @param tableID
     * @param refresh
     * @throws CMAppException
     */
	protected void resetRowDefaultValues(IClientContext hContext, CMObjectID objID, int rowID, int tableID, boolean refresh)
		throws CMAppException
	{
		// Historical report rows never have their defaults reset.
		if (tableID == 3)
		{
			return;
		}

		super.resetRowDefaultValues(hContext, objID, rowID, tableID, refresh);

	}


	/**
	 * Set the shared users/groups for a historical report
	 * @param hContext The context information.
	 * @param report  The report ID.
	 * @param hisReport  The historical report ID.
	 * @param sharedUsers The shared users/groups
	 * @throws CMAppException 	This represents any adm exception.
	 */
	public int setSharedUsers(IClientContext hContext, CMObjectID report,
					CMObjectID hisReport, int[]sharedUsers)
	throws CMAppException
	{
		ReportServiceOutput table = (ReportServiceOutput) getTable(3);
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(report);
		table.updateSharedUsers(hContext, report, hisReport, sharedUsers);

		return 0;
	}

	/**
	 * Find out the report id by criteria id
	 * @param hContext The context information.
	 * @param cretiaID The criteria ID.
	 * @throws CMAppException This represents any adm exception.
	 */
	public CMObjectKey findObjectByReportID(IClientContext hContext, int cretiaID)
		throws CMAppException
	{
		Connection conn = null;
	    PreparedStatement ps = null;
	    ResultSet rs = null;

		CMObjectKey rptObj = null;
	    try
	    {
	            conn = ConnectionFactory.getFactory().getConnection();
	            // Several reports may share a criteria ID. Only the first row in the predefined ID
	            // range is returned, or null if none is.
	            ps = conn.prepareStatement("SELECT ID, CLASS FROM REPORT WHERE CLASS = 8010 AND CRITERIA_ID = ? ");
				ps.setInt(1, cretiaID);

	            rs = ps.executeQuery();

	            while (rs.next())
	            {
					int objID = rs.getInt(1);
					int classID = rs.getInt(2);
					if(isOutOfBOXStandardReport(classID, objID))
					{
						rptObj = new CMObjectKey(classID, objID);
						break;
					}
	            }
	    }
	    catch (SQLException ex)
	    {
	            throw CMAppException.convertException(ex);
	    }
	    finally
	    {
	            closeConnection(conn, ps, rs); // kick the connection back
	    }
		return rptObj;
	}

	
	/**
	 * Writes an entry into the report_history table.
	 * @param   hContext        used for accessing user id
	 * @param   report          used for accessing report id
	 * @param   row
	 * @param   request
	 * @return  int return code
	 */
	public int logHistory(IClientContext hContext, CMObjectID report,
						BaseRow row, RequestRow request)
		throws CMAppException
	{
		TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
		tInfo.addRefreshLockedObject(report);
		m_reportHistory.appendHistory(hContext, report, row, request, tInfo);
		return 0;
	}

	
	/**
	 * Get the user id who created this report
	 */
	public int getCreateUserID(IClientContext hContext, CMObjectID objID)
	{
		int userID = 0;
		try {
			VOTableCoverPage p = (VOTableCoverPage)getTable(0).
								loadCachedTable(hContext, objID);
			// A load failure is swallowed, so 0 means either an unknown creator or an error.
			userID = p.getCreateUserID();
		} catch (CMAppException ex) {
		}
		return userID;
	}


    /**
     * check if the BI report with given id supports static template
     * @param classID
     * @param reportID
     * @return true if a static template is supported
     */
    public boolean isSupportBIStaticTemplate(int classID, int reportID) throws CMAppException
    {
        if (classID != 8010)
        {
            return false;
        }

        // Only class 8010 reports 2 and 3 support a static template.
        switch (reportID)
        {
            case 2:
            case 3:
            	return true;
            default:
                return false;
        }
    }
   
    /**
     * check if the BI report with given id supports dymanic template
     * @param classID
     * @param reportID
     * @return true if a dynamic template is supported
     */
    public boolean isSupportBIDynamicTemplate(int classID, int reportID) throws CMAppException
    {
        if (classID != 8010 && classID != 8020)
        {
            return false;
        }
        
        // For classes 8010 and 8020, every report except these IDs supports a dynamic template.
        switch (reportID)
        {
            case 14:
            case 208:
            case 209:
            case 210:
            case 211:
                return false;
            default:
                return true;
        }
    }

    /**
     * Get all the templates of the report in alphabetical order of template name;
     * return null if no template defined
     * @param hContext
     * @param key
     * @return the templates of the report
     */
    public IDName[] getAllTemplates(IClientContext hContext, CMObjectKey key)	throws CMAppException
    {
        RequestLoadTable request = new RequestLoadTable(7, null, 0, Integer.MAX_VALUE, 0);
        CMObjectID report = findObjectByID(hContext, key, true);
        IBaseClientTable templates = marshalSortTable(hContext, report, request, Integer.MAX_VALUE, 1, 1);
        int rowCount = templates.getRowCtr();
        if (rowCount <= 0)
        {
            return null;
        }

        IDName[] results = new IDName[rowCount];
        VOTableColumnInfo header = templates.getColumnInfo();
        int nameIndex = header.findColumn(1);
        for (int i = 0; i < rowCount; i++)
        {
            int isDefault = 0;
            IBaseRow row = templates.getRowByIndex(i);
            // Bit 1 of the row flags marks the default entry and is passed to IDName as 1 or 0.
            if (row.getFlags().get(1))
            {
                isDefault = 1;
            }
            String cellValue = row.getValue(nameIndex);
            if (cellValue == null)
            {
                cellValue = PCMessagesI18N.APDM_PERM_DENIED.resolve();
            }
           
            //Get the localized name of the selectionlist option if it is a selectionlist
           
            ADListItem listItem = null;
            // Template names that match these fixed English literals are replaced by the matching
            // entry of list 7023 in the user's language. Any other name is shown as stored.
            if(cellValue.equals("DEFAULT TEMPLATE")){
            	listItem = ListFactory.getList(7023).getListItemByID(601);
            }
            else if(cellValue.equals("DEFAULT TEMPLATE1") || cellValue.equals("DEFAULT TEMPLATE 1")){
            	listItem = ListFactory.getList(7023).getListItemByID(602);
				}
            else if(cellValue.equals("DEFAULT TEMPLATE 2")){
            	listItem = ListFactory.getList(7023).getListItemByID(603);
            }
            
            
            if (listItem != null) {
            	// The value of the selectionlist is taken in the language of the current user
            	cellValue = listItem.getValue(hContext.getLangID());
            }
            results[i] = new IDName(row.getID(), cellValue, isDefault);
        }

        return results;
    }

    public int getTemplateFileID(IClientContext hContext, int rowID) {
        return m_reportTemplate.getTemplateFileID(hContext,rowID); 
    }

 
    public void addTemplate(IClientContext hContext, int objTemplateID, CMWarning pWarning, String fileName,String description,String realfileName,  String templateID, boolean isDefaultTemplate) throws CMAppException {
    	m_reportTemplate.addTemplate(hContext, objTemplateID, pWarning, fileName, description, realfileName,templateID,isDefaultTemplate);
    }

    public boolean checkDefaultTemplate(IClientContext context, int id) throws CMAppException{
    	return m_reportTemplate.checkDefaultTemplate(id);
    }
    
	/**
     * This method is used to get the attributes' value of a specified object.
	 * <br><u><b>Argument(s):</b></u>
     *  <li><b>context</b> (IClientContext)
     *  <li><b>id</b> (CMObjectID)
     *  <li><b>attIDList</b> (int[])
	 * <br><u><b>Return Value:</b></u>
     * String[]
     * <br><u><b>Exception(s):</b></u>
     *  <li><b>CMAppException</b>
     */
    public String[] getAttrValues(IClientContext context, CMObjectID id, int[] attIDList) throws CMAppException
    {
        if (attIDList == null || attIDList.length == 0)
        {
            return null;
        }

        String[] values = new String[attIDList.length];

        // Objects of class 5 and class 4 get an array of nulls of the same length as the request,
        // without any table lookup.
        if(5 == id.getObjClass())
        {
      	  return values;
        }
  
        if(4 == id.getObjClass())
        {
      	  return values;
        }
        

        // This is a do-while loop, so the first element is read unconditionally. The empty-list
        // return above is what keeps an empty array from being indexed.
        int count=0;  
        do
        {
            int tableId = 0;
            // If the table lookup throws, the attribute is treated as a template table (7)
            // attribute.
            try
            {
                tableId = AgAdminData.getTableId(id, attIDList[count]);
            }
            catch(Exception e)
            {
                // fall back to the template table
                tableId = 7;
            }
            
            IBaseServerTable pTable= getTable(tableId).loadCachedTable(context, id);
            
            if(pTable != null)
            {
            	VOCell cell = pTable.getCellValueByAtt(attIDList[count], 0);
                
				// A missing cell maps to "". When pTable is null, that slot stays null.
				if(cell == null)
				{
					values[count] = "";
				}
				else
				{
					values[count] = cell.getValueString();
				}                
            }
            count++;
        } while (count < values.length);

        return values;
    }
    
    protected void saveRow(IClientContext context, CMObjectID objID, BaseRow row, RequestRow request, TransactionInfo tInfo )
     throws CMAppException
    {
    	  rowValidation(context, objID, row, request);

    	BaseServiceTable table = getTable(request.getTableID());    	
    	
    	// retrieve the report management privileges from user        
        BitSet bitset = context.getManageReportPrivBitSet(); 

        IBaseCache icache = ObjectAgent.getObjectCache(context, objID.getKey());
     			
   	    IBaseServerTable tbTable = null;
   	    BaseRow cachedRow = null;
   	    
   	    switch(request.getTableID())
	    {
   	    case 0:
   	    	
   	    	IFolderService folderService = IFolderService.INSTANCE;
   	    	int ReportFolder = folderService.getHomeFolder(context).getReportFolder().getObjID();
   	    	
   	    	int reportFolderAttrIndex = -1;
   	    	// If 8019 appears more than once among the dirty IDs, the index of its last occurrence
   	    	// is used.
   	    	for(int i=0; i<request.getDirtyAttrIDs().length;i++){
   	    		if(request.getDirtyAttrIDs()[i]==8019)
   	    			reportFolderAttrIndex = i;
   	    	}
			
			if(reportFolderAttrIndex != -1){
				String dirtyValues = request.getDirtyValues()[reportFolderAttrIndex];
				
				if(dirtyValues != null){
					// The dirty folder value is comma-separated, and element 0 is skipped. Any
					// later folder whose first row ID matches the user's home report folder
					// rejects the save.
					String[] dirtyValue = dirtyValues.split(",");
					
					int ispublic = 0;
					 // the report may not be saved into the user's home report folder
					 for (int i = 1; i < dirtyValue.length; i++)
			  	  	 {
						 BaseRow mvFolderRow = (BaseRow) this.getTable(0).loadCachedTable(context, new CMObjectID(4, Integer.parseInt(dirtyValue[i]))).getFirstRow();	  
   	    			
						 if( mvFolderRow.getID() == ReportFolder ){
							 throw new CMAppException(MessagesI18N.RPT_SAVECUSTRPT_TO_HOMEFOLDER);
						 }    		    			 
   		    			
			  	  		}
				}
			}
   	    	   				
   	    	break;
   	    case 1:
   	    	tbTable = icache.loadTable(context, 1);
        	
        	// get the current layout
        	cachedRow  = (BaseRow)tbTable.getRow(request.getRowID());
        	
        	// check layout owner
        	if(cachedRow != null){
	        	int layoutOwner = Integer.parseInt(cachedRow.getValueByAtt(8084));
	        	
	        	// PID 97 (save) by a non-owner of a layout requires bit 5 of the manage-report bit
	        	// set. PID 56 by a non-owner requires bit 6.
	        	if(layoutOwner != context.getUserID() && request.getPID() == 97){
	        		if(!bitset.get(5))
	        			throw new CMAppException(MessagesI18N.USER_INSUFFICIENT_PRIVILEGE);
	        	}        					
	        	
	        	if(layoutOwner != context.getUserID() && request.getPID() == 56){
	        		if(!bitset.get(6))
	        			throw new CMAppException(MessagesI18N.USER_INSUFFICIENT_PRIVILEGE);
	        	}
        	}
   	    	break;
   	    case 2:
   	    	tbTable = icache.loadTable(context, 2);
        	// get the current schedule
        	cachedRow  = (BaseRow)tbTable.getRow(request.getRowID());
        	
        	// check schedule owner
        	if(cachedRow != null){
	        	int scheduleOwner = cachedRow.getCellValueByAtt(8089).getID();
	        	
	        	// For schedules, owner ID comes from the cell of attribute 8089. A non-owner needs
	        	// bit 3 for PID 97 and bit 4 for PID 56.
	        	if(context.getUserID() != scheduleOwner && request.getPID() == 97){
	        		if(!bitset.get(3))
	        			throw new CMAppException(MessagesI18N.USER_INSUFFICIENT_PRIVILEGE);
	        	}
	        	
	        	if(context.getUserID() != scheduleOwner && request.getPID() == 56){
	        		if(!bitset.get(4))
	        			throw new CMAppException(MessagesI18N.USER_INSUFFICIENT_PRIVILEGE); 			
	        	}
        	}
   	    	break;
   	    }
    	
    	// History and flex-table data are skipped for template table rows. History is logged
    	// before the row is saved.
    	if (request.getTableID() != 7) {
    		logHistory(context, objID,row,request,tInfo);
    	}    	
        table.saveRow(context, objID, row, request, tInfo); 
        
        if (request.getTableID() != 7) {
            table.saveFlexTableData(context, objID, row, request, tInfo); 
        }
        
        boolean needException = true;
		CMWarning warning = request.getWarningMask();
		// The workflow criteria check runs only when a warning mask is given and warning 605 is
		// not set, and only for updates or multi-append. The work-row-only flag is turned on just
		// for the check and then restored.
		if (((!request.getAppendNewRow()) || request.getMultiAppend()) && warning != null)
		{
			if (!warning.isSet(605))
			{
				refreshObject(context, objID);
				request.setCheckCriteriaForWorkRowOnly(true);
				checkIfWFViolated(context, objID, null, warning, needException,
								request.getMultiAppend(), null);
				request.setCheckCriteriaForWorkRowOnly(false);
			}
		}
    }
	
	/*
	 * This method replace the predefined template file
	 */
	public void replaceReportTemplate(IClientContext hContext, CMObjectKey key,
			CMWarning warning, int templateId, String newTemplateFileName,
			String newTemplatefileId) throws CMAppException {	
		m_reportTemplate.replaceReportTemplate(hContext, key, warning,
				templateId, newTemplateFileName, newTemplatefileId);		
	}

	public boolean isDefTemplate(IClientContext hContext, CMObjectKey key,	int rowid) throws CMAppException {		
		CMObjectID id = findObjectByID(hContext,key,true);
		return m_reportTemplate.isDefTemplate(hContext,id, rowid);		
	}	
	
	public boolean isTemplateNameExist(IClientContext context, CMObjectKey key,String name) throws CMAppException{
		CMObjectID id = findObjectByID(context,key,true);
		return m_reportTemplate.isTemplateNameExist(context,id, name);
	}
	
	    

    /*
     * Get the SQL used to export report objects
     *
     * @see com.jalvono.pc.cmserver.base.BaseService#getExportObjectCustSQL()
     */
    protected String getExportObjectCustSQL() throws CMAppException
    {
        StringBuilder pSqlBuf = new StringBuilder();
        pSqlBuf.append("NAME, DESCRIPTION, FLAGS, NULL, NULL, STATUS FROM REPORT");
        return pSqlBuf.toString();

    }

}
