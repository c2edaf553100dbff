package com.jalvono.pc.cmserver.report;

import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.common.client.eventmgr.BaseScheduledEvent;
import com.jalvono.common.client.eventmgr.DayPosition;
import com.jalvono.common.client.eventmgr.Duration;
import com.jalvono.common.client.eventmgr.Recurrence;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.ReportParam;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.server.eventmgr.TaskManager;
import com.jalvono.cs.query.IQueryService;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

public class ReportServiceSchedule extends BaseServiceTable
{

	private final int duration = 1200;
	/**
	 *	Creator
	 */
	ReportServiceSchedule()
	{
		super();
		setTableDAO(ReportScheduleDAO.getInstance());
	}
	
	/**
	*	getTableId
	*	@return	this is the TableId that this service represents.
 	*
	*/
	public int getTableID()
	{
		return 2;
	}

    //validation
	/**
	*	Return true if the service has a default validation DAO defined to validate
	*	marshalTable and deleteSave requests.
	*
	*	@return	true if this service uses a validation DAO.
	*	@see #getTableDAO
	*/
	public boolean useDAO()
	{
		return true;
	}

	/**
     * Marshal data to client whose data type should implement the IBaseClientTable interface.
     * @param hConn To access user and other context information.
     * @param tableObj The interested table's id.
	 * @param request It includes many information about which rows/cells to display, order columns property and others.
     * @return Marshaled data to client IBaseClientTable.
     * @throws com.jalvono.util.exception.CMAppException if anything goes wrong.
	 * @see com.jalvono.pc.cmserver.request.RequestLoadTable
	 */
	public IBaseClientTable marshalTable(IClientContext hConn, CMObjectID tableObj, RequestLoadTable request )
			throws CMAppException
    {
    	// offset and range
		int offset = request.getStartAt();
		int range = request.getRange();

        //2. get the table from cache
		IBaseServerTable tbTable = loadCachedTable(hConn, tableObj);
		ServiceConfig.getDiscPrivSetting();
		
		//3. get column id list of this table - this also means the client has logically marshaled
		int[] attListID = tbTable.getAttIDList();

		//5. create an empty table to be filled with client-filtered headers and data
		IBaseServerTable   cpTable    = tbTable.copyCat();

		int rowsMissing        = 0;
		int totalRowsSatisfied = 0;
		BaseRow cpRow = null;

		//6. iterate through the entire server cached rows
		Iterator i = tbTable.getIterator();

		int    numClientColumn = tbTable.getNumberVisibleClientColumen();
		int[] atts = getReadableAtts(hConn, tableObj, attListID, numClientColumn);

		// the smallest and largest index
		boolean getAll = ( offset == 0 && range == 0 );
		int start = 0, end = 0;
		if ( !getAll )
		{
			// An offset of 0 with a nonzero range starts at the first row. A range of 0 with a
			// nonzero offset runs to the last row.
			if ( offset == 0 ) {
				offset = 1;
			}
			start = offset;
			if ( range == 0 ) {
				end = Integer.MAX_VALUE;
			} else {
				end = start + range - 1;
			}
		}
		
		new CMObject(hConn, tableObj);
	
		while (i.hasNext())
		{
			BaseRow row = (BaseRow)i.next();
			
			if ( !isRowActive(hConn, row, request) ) {
				continue;
			}
			
			row.getCellValueByAtt(8089).getID();
			
			totalRowsSatisfied++;
			
			// Rows are numbered from 1 among the active rows only. For example, offset 11 and
			// range 10 return the active rows 11 to 20. Rows outside the page are still counted.
			if ( !getAll && !(totalRowsSatisfied >= start && totalRowsSatisfied <= end)  ) {	
				continue;
			}
			
			//convert the row from server to client
			cpRow = marshalRow(hConn, tableObj, row, atts, numClientColumn);
			
			// set the read-write flag if the user is the owner or has the privilege
			int owner =row.getCellValueByAtt(8089).getID();
			// Only the owner, or a user with privilege 43, gets the read-write flag. Other rows go
			// out read-only.
			if (owner == hConn.getUserID() || 
				hConn.hasPrivilege(43)) {			
				cpRow.setFlag(0, true);
			}
			
			//append it to client table
			cpTable.appendRow(cpRow, true);

		}

		// reset the missing rows for the paging support.
		cpTable.setRowMissing(rowsMissing);
		// Holds the count of all active rows, not just those returned, so the client can page
		// through them.
		cpTable.setTotalCacheRows(totalRowsSatisfied);
		return (IBaseClientTable)cpTable;
    }

	public boolean insertSaveRow(IClientContext hConn, CMObjectID tableObj, BaseRow row,
			RequestRow request, TransactionInfo transInfo)
			throws CMAppException
	{
		request.getWarningMask();

		Calendar startTime = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		startTime.setTime(AServerDate.parse(row.getValueByAtt(8093)));
		// Integer.parseInt throws NumberFormatException on an empty or non-numeric frequency,
		// before any schedule is created.
		int frequency = Integer.parseInt(row.getValueByAtt(8094));		
		String state = row.getValueByAtt(8091);
		String authUsers = row.getValueByAtt(8096);
		
		ReportParam param = new ReportParam();
		
		boolean isDup = false;
		IBaseServerTable scheTable = loadCachedTable(hConn, tableObj);
		Iterator iter = scheTable.getIterator();
		while ( iter.hasNext() ) 
		{
			BaseRow scheRow = (BaseRow) iter.next();
			int scheFrequency = scheRow.getCellValueByAtt(8094).getID();
			if ( scheFrequency != frequency ) {
				continue;
			}
			VOCellDate scheTime = (VOCellDate)scheRow.getCellValueByAtt(8093);
			// An immediate schedule (frequency 0) clashes only with another immediate one at
			// exactly the same instant.
			if ( frequency == 0 ) 
			{				
				if ( scheTime.getDate().compareTo(startTime.getTime()) != 0) {
					continue;
				}
				isDup = true;
			} 
			else
			{
				// Recurring schedules are compared only by time of day: the epoch milliseconds
				// modulo 86,400,000 give milliseconds past GMT midnight, and a gap under 1000 ms
				// counts as the same slot. For example, 08:00:00.000 and 08:00:00.500 clash, while
				// 08:00:01.000 does not. Times on either side of midnight, such as 23:59:59.900
				// and 00:00:00.200, differ by nearly a full day and never clash.
				long scheTimeFromMidNight = scheTime.getDate().getTime() % (24*60*60*1000);
				long execTimeFromMidNight = startTime.getTime().getTime() % (24*60*60*1000);
				if ( Math.abs(scheTimeFromMidNight-execTimeFromMidNight) >= 1000 ) {
					continue;
				}
				isDup = true;
			}
			break;
		}
		if ( isDup )
		{
			//there is a duplicate schedule recurrence
			throw new CMAppException(772, 
					PCMessagesI18N.APDM_REPORT_DUP_SCHEDULE);
		}


		//get authorized user array
		if ( authUsers != null && authUsers.length() > 0 ) {
			param.put("AUTHORIZED_USER", authUsers);
		}
		//get report parameter string		
		String reportParam = ReportParamParser.parseReportParam(param);
		
		boolean isEnabled = true;
		// An empty or missing state leaves the schedule enabled. Any nonzero number enables it.
		if ( state != null && state.length() > 0 ) {
			isEnabled = (Integer.parseInt(state) != 0);
		}
		
		//set the recurrence
		Recurrence recurr = new Recurrence(startTime, new Duration(0, duration, 0));
		setRecurrenceType(hConn, recurr, frequency);
				
		//create a scheduled event
		BaseScheduledEvent schedule = new BaseScheduledEvent(7111,
				"com.jalvono.report.task.ReportTask", recurr);
		
		// The report name comes from attribute 8071 of the first row of the parent object's table
		// 0.
		IBaseServerTable cpTable = this.getParentObj(tableObj).
			getTable(0).loadCachedTable(hConn, tableObj);
		
		String reportName = cpTable.getValueByAtt(8071, 0);
		
		schedule.setEventName(reportName);
		schedule.setSpecificID(tableObj.getObjectID());
		schedule.setOwner(hConn.getUserID());
		schedule.setActive(isEnabled);
		schedule.setSpecificParameter(reportParam);
		
		//create the event
		int scheduleID = TaskManager.getInstance().addEvent(schedule);	
		// An event id of 0 from addEvent is treated as failure. The row keeps no id and no report
		// flag is set.
		if ( scheduleID == 0 ) {
			throw new CMAppException(-1,
					PCMessagesI18N.APDM_INTERNAL_ERROR);			
		}
		// The row id becomes the scheduler event id. The update and delete methods rely on this by
		// passing the row id straight to the TaskManager.
		row.setID(scheduleID);
        //Update the object flag of the report
		CMObjectFlags flags = cpTable.getFirstRow().getFlags();
        // Flag 2 on the report marks that it has at least one schedule. It is set only when it is
        // not already set, and deleteSaveRow clears it again.
        if(!flags.get(2))
            ((IReportService)getParentObj(tableObj)).updateObjFlags(hConn, tableObj, 2, true);
		return true;
	}

	public boolean updateSaveRow(IClientContext hConn, CMObjectID tableObj,
			BaseRow newRow, RequestRow request, TransactionInfo transInfo)
			throws CMAppException {
		// check privilege
		int userID = hConn.getUserID();
		
		//get the orig row
		IBaseServerTable tbTable = loadCachedTable(hConn, tableObj);
		// A row id that is not in this object's cached table is rejected as no privilege. This
		// stops edits to schedules of other objects.
		BaseRow oldRow     =  (BaseRow)tbTable.getRow(newRow.getID());
		
		if ( oldRow != null )
		{
			int owner = oldRow.getCellValueByAtt(8089).getID();
			if (userID != owner && 
				!hConn.hasPrivilege(43))
			{
				//user cannot make changes to this object
				throw new CMAppException(407,
	                    PCMessagesI18N.APDM_NOPRIV);
			}
		}
		else
		{
			//the schedule does not belong to this object
			throw new CMAppException(407,
                    PCMessagesI18N.APDM_NOPRIV);
		}
		
		//get the scheduled event
		BaseScheduledEvent schedule = TaskManager.getInstance().getScheduledEventByID(newRow.getID());
		
		//set the right attribute
		//check if there are any parameters to update in the scheduler
		Recurrence recurr = schedule.getRecurrence();
		boolean recurrModified = false;
		int[] dirtyAttIDs = request.getDirtyAttrIDs();
		// Each dirty attribute is applied to the scheduler event. Any attribute other than the
		// four handled below raises an internal error before anything is saved.
		for (int i = 0; i < dirtyAttIDs.length; i++ )
		{
			String newValue = newRow.getValueByAtt(dirtyAttIDs[i]);			
			switch ( dirtyAttIDs[i] )
			{
				case 8096:
					// Replaces only the authorized users and keeps every other report parameter
					// already stored on the event.
					String strParam = schedule.getSpecificParameter();
					ReportParam param = new ReportParam();
					if ( strParam != null && strParam.length() > 0 )
					{
						param = ReportParamParser.parseString(schedule.getSpecificParameter());
					}
					//set the new values;
					param.put("AUTHORIZED_USER", newValue);
					//save it back
					schedule.setSpecificParameter(ReportParamParser.parseReportParam(param));					
					break;
				case 8091:
					int state = Integer.parseInt(newValue);
					schedule.setActive(state != 0);
					break;
				case 8093:					
					//set the adjustment parameter
					Calendar startTime = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
					Date startDate = AServerDate.parse(newRow.getValueByAtt(8093));
					if ( startDate == null )
					{
						throw new CMAppException(685,
								PCMessagesI18N.APDM_REPORT_INVALID_STARTTIME);
					}
					
					//--now check whether it is Immediate
					int interval = 0;
					// The frequency comes from the new row if it is present, or else from the
					// stored row. This way a start-time change is checked against the right
					// frequency, whatever order the dirty attributes arrive in.
					String freq = newRow.getValueByAtt(8094);
					if ( freq != null && freq.length() > 0 )
					{
						interval = Integer.parseInt(freq);
					}
					else if (oldRow!= null) 
					{
						interval = oldRow.getCellValueByAtt(8094).getID();
					}
					
					//--now determine the validity of the old or new start date					
					if ((interval == 0) && (startDate == null || startDate.before(new Date())) )
					{
						//an Immediate schedule must not start in the past
						throw new CMAppException(685,
								PCMessagesI18N.APDM_REPORT_INVALID_SCHEDULE);
					}		
					
					//--now set the new date					
					if (interval != 0) //Future
					{
						// the time is HH:MM:SS of the day; must pick the current date and modify the
						// time of the day to the specified one
						Date currentDate = new Date();
						// Keeps the time of day from the entered value and moves it to today's GMT
						// date. For example, a value 30,600,000 ms past midnight (08:30 GMT)
						// becomes today's GMT midnight plus 30,600,000 ms, whatever date was
						// entered.
						long midNightTime = currentDate.getTime() - (currentDate.getTime() % (24*60*60*1000));
						startDate = new Date(midNightTime + (startDate.getTime() % (24*60*60*1000)));
					}

					startTime.setTime(startDate);
					recurr.setStartTime(startTime);
					recurrModified = true;					
					break;
					
				case 8094:
					//set the recurrence type					
					int frequency = Integer.parseInt(newValue);
					setRecurrenceType(hConn, recurr, frequency);
					// Immediate runs once. Recurring schedules get occurrence 0.
					if (frequency == 0) {
						//set the reoccurance to 1 for immediate processing, and 0 for others
						recurr.setOccurrence(1);
					} else {
						recurr.setOccurrence(0);
					}
					recurrModified = true;
					break;
					
				default:
					throw new CMAppException(-1,
							PCMessagesI18N.APDM_INTERNAL_ERROR);
			}
		}
		
		//set the new recurrence if modified
		if ( recurrModified )
		{
			boolean isDup = false;
			int n_frequency = 0;
			Date execTime = AServerDate.parse(newRow.getValueByAtt(8093));
			String freq = newRow.getValueByAtt(8094);
			if ( freq != null && freq.length() > 0 )
			{
				n_frequency = Integer.parseInt(freq);
			}
			else if (oldRow!= null) 
			{
				n_frequency = oldRow.getCellValueByAtt(8094).getID();
			}
			
			int currentID = newRow.getID();
			Iterator iter = tbTable.getIterator();
			while ( iter.hasNext() ) 
			{
				BaseRow scheRow = (BaseRow) iter.next();		
				// Skips the schedule being edited so it cannot clash with itself.
				if ( scheRow.getID() == currentID ) {
					continue;
				}
				
				int scheFrequency = scheRow.getCellValueByAtt(8094).getID();
				if ( scheFrequency != n_frequency ) {
					continue;
				}
				VOCellDate scheTime = (VOCellDate)scheRow.getCellValueByAtt(8093);
				if ( n_frequency == 0 ) 
				{				
					if ( scheTime.getDate().compareTo(execTime) != 0) {
						continue;
					}
					isDup = true;
				} 
				else
				{
					long scheTimeFromMidNight = scheTime.getDate().getTime() % (24*60*60*1000);
					// Uses the date as parsed from the new row, not the rebased start time. For
					// recurring schedules only the time of day is compared, so the rebasing makes
					// no difference here.
					long execTimeFromMidNight = execTime.getTime() % (24*60*60*1000);
					if ( Math.abs(scheTimeFromMidNight-execTimeFromMidNight) >= 1000 ) {
						continue;
					}
					isDup = true;
				}
				break;
			}
			if ( isDup )
			{
				//there is a duplicate schedule recurrence
				throw new CMAppException(772, 
						PCMessagesI18N.APDM_REPORT_DUP_SCHEDULE);
			}
			// The recurrence is written back only after the duplicate check passes. A clash leaves
			// the stored event untouched.
			schedule.setRecurrence(recurr);
		}
		
		//update the schedule
		return TaskManager.getInstance().updateEvent(schedule);
	} 

	public boolean deleteSaveRow(IClientContext hConn, CMObjectID tableObj,
			RequestRow request, TransactionInfo transInfo)
			throws CMAppException {
		// check privilege
		int userID = hConn.getUserID();
		
		//get the row object
		int rowID = request.getRowID();
		
		//get the row
		IBaseServerTable tbTable = loadCachedTable(hConn, tableObj);
		ReportScheduleRow row = (ReportScheduleRow)tbTable.getRow(rowID);
		int owner = row.getCellValueByAtt(8089).getID();
		if (userID != owner
				&& !hConn.hasPrivilege(43))
		{
			//user cannot make changes to this object
			throw new CMAppException(407,
					PCMessagesI18N.APDM_NOPRIV);
		}
	
		int rowCtr = tbTable.getRowCtr();
		// Checked before deleting. If this is the only row, the report's flag 2 is cleared once
		// the event is gone.
		boolean lastSchedule = rowCtr == 1;
		
		//delete the query if there is one; the id follows the ':'
		ReportParam param = row.getParam();
		String strQueryId = param.get("QUERY_ID");
		if ( strQueryId != null )
		{
			// The query id is the text after the first ':', for example "a:42" gives 42. With no
			// ':', indexOf gives -1 and the whole string is parsed.
			int queryId = Integer.parseInt(strQueryId.substring(strQueryId.indexOf(':')+1));
			IQueryService qService = IQueryService.INSTANCE;
			CMObjectID queryObjID = qService.findObjectByID(hConn, new CMObjectKey(5, queryId), true);
		
			CMWarning warning = request.getWarningMask();
			// Warning 389 is set on the request's warning mask before the linked query is deleted
			// with it.
			warning.setWarning(389);
			qService.deleteObject(hConn, queryObjID, warning);
		}
			
		//now the task
		if ( !TaskManager.getInstance().deleteEvent(rowID) )
		{
			throw new CMAppException(-1,
					PCMessagesI18N.APDM_INTERNAL_ERROR);
		}
        //Checking and updating Obj flags
        if(lastSchedule)
        {
            ((IReportService)getParentObj(tableObj)).updateObjFlags(hConn, tableObj, 2, false);
        }
        return true;
	}

	public boolean insertSaveAsRow(IClientContext hConn, CMObjectID tableObj,
			BaseRow newRow, RequestSaveAs request, TransactionInfo transInfo)
			throws CMAppException {
		// Save-as is not supported for schedules. It always reports false.
		return false;
	}
		
	//=========================
	//== INTERFACE ==

	/**
	 * Set the report parameter of a schedule, keeping the authorized users of its old parameter.
	 * @param hConn
	 * @param tableObj
	 * @param scheduleID
	 * @param param
	 * @param transInfo
	 * @throws com.jalvono.util.exception.CMAppException if anything goes wrong.
	 */
	public boolean setReportParam(IClientContext hConn, CMObjectID tableObj,
			int scheduleID, ReportParam param, TransactionInfo transInfo)
			throws CMAppException {
		
		//get the scheduled event
		BaseScheduledEvent schedule = TaskManager.getInstance().getScheduledEventByID(scheduleID);
		
		//keep the authorized users
		String scheduleParam = schedule.getSpecificParameter();
		// Authorized users already stored on the event replace any in the given parameter. If none
		// are stored, the given parameter's value stays.
		if ( scheduleParam != null && scheduleParam.length() > 0 )
		{	
			ReportParam oldParam = ReportParamParser.parseString(scheduleParam);
			String authUsers = oldParam.get("AUTHORIZED_USER");
			if ( authUsers != null && authUsers.length() > 0 ) {
				
				param.put("AUTHORIZED_USER", authUsers);
			}
		}
		schedule.setSpecificParameter(ReportParamParser.parseReportParam(param));
		
		
		//save back the scheduled event
		if ( !TaskManager.getInstance().updateEvent(schedule) )
		{
			throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
		}
		return true;
	}
	
	//=========================
	//== INTERNAL METHOD ==

	private Recurrence setRecurrence(IClientContext hConn, Calendar execTime, int frequency) throws CMAppException
	{
		Recurrence recurr = null;
		
		//adjust the exec time with the user timezone
		int userID = hConn.getUserID();
		VOUserInfo userInfo = ((IBaseUserService)ServiceLookup.getService(11595)).getUserProfile(hConn, userID);
		// getRawOffset ignores daylight saving. For example, a zone with a raw offset of +2 h
		// moves 10:00 to 08:00 all year.
		int rawtzOffset = TimeZone.getTimeZone(userInfo.getTimeZone()).getRawOffset();
		execTime.setTime(new Date(execTime.getTime().getTime() - rawtzOffset));
		
		//setup		
		DayPosition[] dayPositions = null;		
		if ( frequency == 0 )
		{				
			//--Immediate - Zero recurrence
			recurr = new Recurrence(execTime, new Duration(0, duration, 0));
			recurr.setOccurrence(1);
			recurr.setType(-1);
		}
		else
		{
			recurr = new Recurrence(execTime, new Duration(0, duration, 0));
			switch ( frequency )
			{
			case 1:				
				//--Daily
				recurr.setType(1);
				break;
				
			case 2:
				//--Weekdays
				recurr.setType(7);
				dayPositions = new DayPosition[] {                                        
                        new DayPosition(Calendar.MONDAY,  0),
                        new DayPosition(Calendar.TUESDAY, 0),
                        new DayPosition(Calendar.WEDNESDAY, 0),
                        new DayPosition(Calendar.THURSDAY, 0),
                        new DayPosition(Calendar.FRIDAY, 0)};
                recurr.setByDay(dayPositions);
				break;
				
			case 3:
				//--Weekly(on Monday)
				recurr.setType(7);				
				dayPositions = new DayPosition[] {                    
                        new DayPosition(Calendar.MONDAY,  0),                    
					};
                recurr.setByDay(dayPositions);
				break;
				
			case 4:			
				//--Weekly(on Tuesday)
				recurr.setType(7);				
				dayPositions = new DayPosition[] {                    
                        new DayPosition(Calendar.TUESDAY, 0),                    
					};
                recurr.setByDay(dayPositions);
				break;

			case 5:
				//--Weekly(on Wednesday)
				recurr.setType(7);				
				dayPositions = new DayPosition[] {                    
                        new DayPosition(Calendar.WEDNESDAY, 0),                    
					};
                recurr.setByDay(dayPositions);
				break;
				
			case 6:
				//--Weekly(on Thursday)
				recurr.setType(7);				
				dayPositions = new DayPosition[] {                    
                        new DayPosition(Calendar.THURSDAY, 0),                    
					};
                recurr.setByDay(dayPositions);
				break;
				
			case 7:
				//--Weekly(on Friday)
				recurr.setType(7);				
				dayPositions = new DayPosition[] {                    
                        new DayPosition(Calendar.FRIDAY, 0),                    
					};
                recurr.setByDay(dayPositions);
				break;
				
			case 8:
				//--Weekly(on Saturday)
				recurr.setType(7);				
				dayPositions = new DayPosition[] {                    
                        new DayPosition(Calendar.SATURDAY, 0),                    
					};
                recurr.setByDay(dayPositions);
				break;

			case 9:
				//--Weekly(on Sunday)
				recurr.setType(7);	
				dayPositions = new DayPosition[] {   
						new DayPosition(Calendar.SUNDAY, 0),                    
					};
                recurr.setByDay(dayPositions);
				break;

			case 10:
				//--Monthly(on the first day)
				recurr.setType(31);				
			
                recurr.setByMonthDay( new int[] {1} ); 
				break;
			
			case 11:
				//--Monthly(on the last day)
				recurr.setType(31);
			
				// -1 selects the last day of each month, whatever its length.
				recurr.setByMonthDay( new int[] {-1} );   
				break;
				
			default:
				throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
			}
		}
				
		return recurr;

	}

	/**
	 * Shifts the time back by the user's raw zone offset, so a user-local time becomes GMT.
	 */
	private void fixTimeZoneOffset(IClientContext hConn, Calendar execTime)
			throws CMAppException
	{
		
		//adjust the exec time with the user timezone
		int userID = hConn.getUserID();
		VOUserInfo userInfo = ((IBaseUserService)ServiceLookup.getService(11595)).getUserProfile(hConn, userID);
		int rawtzOffset = TimeZone.getTimeZone(userInfo.getTimeZone()).getRawOffset();
		execTime.setTime(new Date(execTime.getTime().getTime() - rawtzOffset));

	}
	
	/**
	 * Changes an existing recurrence in place. Each recurring case clears the day-of-week or
	 * day-of-month rule it does not use, so switching frequency leaves no stale rule behind. A
	 * code above 11 has no case and leaves the recurrence unchanged.
	 */
	private void setRecurrenceType(IClientContext hConn, Recurrence recurr, int frequency) throws
			CMAppException
	{		
		DayPosition[] dayPositions = null;		
		if ( frequency == 0 )
		{				
			//--Immediate - Zero recurrence
			recurr.setOccurrence(1);
			recurr.setType(-1);
		}
		else
		{
			switch ( frequency )
			{
			case 1:				
				//--Daily
				recurr.setType(1);
				recurr.setByMonthDay(new int[] {});
				recurr.setByDay(null);
				break;
				
			case 2:
				//--Weekdays
				recurr.setType(7);		
				dayPositions = new DayPosition[] {                                        
                        new DayPosition(Calendar.MONDAY,  0),
                        new DayPosition(Calendar.TUESDAY, 0),
                        new DayPosition(Calendar.WEDNESDAY, 0),
                        new DayPosition(Calendar.THURSDAY, 0),
                        new DayPosition(Calendar.FRIDAY, 0)};
                recurr.setByDay(dayPositions);
                recurr.setByMonthDay(new int[] {});
				break;
				
			case 3:
				//--Weekly(on Monday)
				recurr.setType(7);				
				dayPositions = new DayPosition[] {                    
                        new DayPosition(Calendar.MONDAY,  0),                    
					};
                recurr.setByDay(dayPositions);
                recurr.setByMonthDay(new int[] {});
				break;
				
			case 4:			
				//--Weekly(on Tuesday)
				recurr.setType(7);				
				dayPositions = new DayPosition[] {                    
                        new DayPosition(Calendar.TUESDAY, 0),                    
					};
                recurr.setByDay(dayPositions);
                recurr.setByMonthDay(new int[] {});
				break;

			case 5:
				//--Weekly(on Wednesday)
				recurr.setType(7);				
				dayPositions = new DayPosition[] {                    
                        new DayPosition(Calendar.WEDNESDAY, 0),                    
					};
                recurr.setByDay(dayPositions);
                recurr.setByMonthDay(new int[] {});
				break;
				
			case 6:
				//--Weekly(on Thursday)
				recurr.setType(7);				
				dayPositions = new DayPosition[] {                    
                        new DayPosition(Calendar.THURSDAY, 0),                    
					};
                recurr.setByDay(dayPositions);
                recurr.setByMonthDay(new int[] {});
				break;
				
			case 7:
				//--Weekly(on Friday)
				recurr.setType(7);				
				dayPositions = new DayPosition[] {                    
                        new DayPosition(Calendar.FRIDAY, 0),                    
					};
                recurr.setByDay(dayPositions);
                recurr.setByMonthDay(new int[] {});
				break;
				
			case 8:
				//--Weekly(on Saturday)
				recurr.setType(7);				
				dayPositions = new DayPosition[] {                    
                        new DayPosition(Calendar.SATURDAY, 0),                    
					};
                recurr.setByDay(dayPositions);
                recurr.setByMonthDay(new int[] {});
				break;

			case 9:
				//--Weekly(on Sunday)
				recurr.setType(7);	
				dayPositions = new DayPosition[] {   
						new DayPosition(Calendar.SUNDAY, 0),                    
					};
                recurr.setByDay(dayPositions);
                recurr.setByMonthDay(new int[] {});
				break;

			case 10:
				//--Monthly(on the first day)
				recurr.setType(31);				
			
                recurr.setByMonthDay( new int[] {1} );
                recurr.setByDay(null);
				break;
			
			case 11:
				//--Monthly(on the last day)
				recurr.setType(31);
			
				recurr.setByMonthDay( new int[] {-1} );
				recurr.setByDay(null);
				break;
			}
		}		
	}

}
