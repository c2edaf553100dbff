/*
 * Builds the table of a report's schedules, one row per scheduled event that TaskManager holds
 * under the report's ID. For each event, loadTable works out the enabled state and the next
 * execution time in GMT. parseRecurrence maps the recurrence to a frequency code, and the
 * comma-separated user IDs in the AUTHORIZED_USER parameter become a list of user cells. These
 * values and the owner are stored on a ReportScheduleRow, together with the parsed parameters. The
 * insert, update and delete callbacks do nothing and report success.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.common.client.eventmgr.BaseScheduledEvent;
import com.jalvono.common.client.eventmgr.DayPosition;
import com.jalvono.common.client.eventmgr.Recurrence;
import com.jalvono.common.client.value.ReportParam;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.server.eventmgr.TaskManager;
import com.jalvono.common.server.eventmgr.TaskUtil;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.event.CalendarUtil;
import com.jalvono.util.exception.CMAppException;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * This class extends BaseTableDAO and loads the schedules of a report.
 */

public class ReportScheduleDAO extends BaseTableDAO
{


    private static ReportScheduleDAO m_instance = new ReportScheduleDAO();

    /**
     * Return the singleton instance
     *
     * @return an instance of ReportScheduleDAO
     */
    static ReportScheduleDAO getInstance()
    {
        return m_instance;
    }

    /**
     * Private constructor. The class is implemented as singleton
     *
     */
    private ReportScheduleDAO()
    {


    }

    public int getTableID()
    {
        return 2;
    }

    /**
     * Returns a new row for the table. It is used by loadTable method for creating a row for the table
     *
     * @return a ReportScheduleRow for the table
     */
    protected BaseRow newRow(int rowID,
                             int objID,
                             int objClass,
                             int columns,
                             CMObjectFlags flags)
    {
        return new ReportScheduleRow(columns,
                                     rowID,
                                     objID,
                                     objClass,
                                     flags);
    }

    /**
     * This method loads the table. An empty VO Table is created and filled with one row per
     * scheduled event of the report.
     *
     * @return the table of report schedules
     */
    public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID) throws CMAppException
    {
        // One day in milliseconds, as its name says; used as the modulus that keeps a time of day
        // within a single day.
        int MILLISECONDS_OF_ONE_DAY = 0x5265c00;
        int reportID = objectID.getObjectID();
        int reportClass = objectID.getObjClass();
        BaseCacheVOTable table = createVOTable();

        Collection schedules = null;
        BaseScheduledEvent schedule = null;

        // Events are looked up by the report's object ID only; the report class is used later just
        // as each row's object class.
        schedules = TaskManager.getInstance().getAllEventsBySpecificID(objectID.getObjectID());
        Iterator schdIter = schedules.iterator();

        //////////////////////////////////  *** setup table template  ***  ///////////////////////////////
        super.setupAttList(context, objectID, table);
        int[] attList = table.getAttIDList();
        int attCtr = attList.length;
        //////////////////////////////////  *** setup table template END  ***  ///////////////////////////////

        while (schdIter.hasNext())
        {
            schedule = (BaseScheduledEvent) schdIter.next();
            int rowID = schedule.getID();
            int ownerID = schedule.getOwner();

            // 1 = enabled, 0 = disabled
            int state = schedule.isActive() ? 1 : 0;

            // The calendar starts at the current time in GMT and is passed to TaskUtil as the base
            // for the next run; the returned milliseconds then replace its time.
            Calendar execTime = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

            execTime.setTime(new Date(TaskUtil.getNextExecutionTime(schedule, execTime)));


            // Any recurrence type that parseRecurrence does not handle throws CMAppException,
            // which ends loadTable without returning a table.
            int frequency = parseRecurrence(schedule.getRecurrence(), schedule.getOwner());
            if (frequency > 1)
            {
                //userTime
                int hour = execTime.get(Calendar.HOUR_OF_DAY);
                int minute = execTime.get(Calendar.MINUTE);
                int second = execTime.get(Calendar.SECOND);
                // Converts the GMT time of day to milliseconds and then shifts it into the owner's
                // time zone, wrapping around midnight. Example: 23:00 GMT is 82,800,000 ms. With a
                // +2 hour raw offset of 7,200,000, adding one day and taking the remainder by one
                // day gives 3,600,000, which is 01:00. Adding the day first keeps negative offsets
                // from giving a negative result.
                int startTime = (hour * 60 + minute) * 60 * 1000 + second * 1000;
                //time zone of the schedule owner
                String userTimeZone = ((IBaseUserService) ServiceLookup.getService(11595)).getUserProfile(context, ownerID).
                        getTimeZone();
                int rawOffset = TimeZone.getTimeZone(userTimeZone).getRawOffset();
                int localTime = (startTime + rawOffset + MILLISECONDS_OF_ONE_DAY) % MILLISECONDS_OF_ONE_DAY;
                CalendarUtil.getDayOffset(rawOffset, localTime);
            }
            ReportParam param = null;
            String strParam = schedule.getSpecificParameter();
            if (strParam != null && strParam.length() > 0)
            {
                param = ReportParamParser.parseString(strParam);
            }

            // AUTHORIZED_USER holds comma-separated numeric user IDs; "12,34" gives two user
            // cells. A token that is not a number makes Integer.parseInt throw
            // NumberFormatException out of loadTable. A missing or empty value gives an empty
            // list.
            String users = param == null ? null : param.get("AUTHORIZED_USER");

            VOCellID[] authorizedUsers = null;
            if (users != null && users.length() > 0)
            {
                StringTokenizer stUser = new StringTokenizer(users, ",");
                authorizedUsers = new VOCellID[stUser.countTokens()];
                int index = 0;
                while (stUser.hasMoreTokens())
                {
                    authorizedUsers[index++] = CellValueBuilder.createUserValue(Integer.parseInt(stUser.nextToken()));
                }
            }
            else
            {
                //empty authorized users
                authorizedUsers = new VOCellID[0];
            }

            // Here the row ID is the schedule's ID, while the object ID and class are the
            // report's, so every row of this table points at the same report.
            ReportScheduleRow row = (ReportScheduleRow) appendRow(rowID, reportID, reportClass, attCtr, null, table);
            row.setParam(param);
            // state, execution time, frequency, authorized users and creator
            row.setValueByAtt(8091, new VOCellListValue(state));
            row.setValueByAtt(8093, new VOCellDate(execTime.getTime()));
            row.setValueByAtt(8094, new VOCellListValue(frequency));
            row.setValueByAtt(8096, new VOCellMultiList(authorizedUsers));
            row.setValueByAtt(8089, CellValueBuilder.createUserValue(ownerID));
        }

        return table;
    }

    /**
     * Maps a recurrence to a frequency code. Type -1 gives 0 and type 1 gives 1. Type 7 gives 2
     * when more than one weekday is set; otherwise the weekday picks a code from 3 to 9. Type 31
     * gives 10 when the first month day is 1 and 11 otherwise, and any other type throws.
     */
    private int parseRecurrence(Recurrence recurr, int userID)
            throws CMAppException
    {
        int type = recurr.getType();
        DayPosition[] dayPos = null;
        int day = 0;
        int dayOfWeek = 0;
        int dayOfMonth[];

        switch (type)
        {
            case -1:
                return 0;

            case 1:
                return 1;

            case 7:
                dayPos = recurr.getByDay();
                // More than one weekday is reported as the single code 2, without looking at which
                // days they are.
                if (dayPos.length > 1)
                {
                    return 2;
                }
                // A weekday of 8 is folded to 1 and 0 to 7, so both map into the range 1 to 7.
                // Example: 0 becomes 7, which returns 8. Values outside 1 to 7 leave the switch
                // and go on to the month-day mapping below.
                dayOfWeek = dayPos[0].getDayOfWeek();
                if (dayOfWeek == 8)
                    dayOfWeek = 1;
                if (dayOfWeek == 0)
                    dayOfWeek = 7;

                // map the day of week (1 = Sunday) to its weekly schedule type
                switch (dayOfWeek)
                {
                    case 1:
                        return 9;

                    case 2:
                        return 3;

                    case 3:
                        return 4;

                    case 4:
                        return 5;

                    case 5:
                        return 6;

                    case 6:
                        return 7;

                    case 7:
                        return 8;

                    default:
                        break;
                }
                break;

            case 31:
                break;

            // Any recurrence type other than -1, 1, 7 or 31 is treated as an internal error.
            default:
                throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);
        }
        dayOfMonth = recurr.getByMonthDay();
        day = dayOfMonth[0];
        if (day == 0)
        {
            if (dayOfMonth[0] == 1)
                day = -1;
            if (dayOfMonth[0] == -1)
                day = 1;
        }
        // Only a first month day of 1 gives 10; any other value, such as 15 or -1, gives 11.
        if (day == 1)
            return 10;
        else
            return 11;
    }

    /**
     * Rows are not inserted through this DAO.
     *
     * @return always true
     */
    public boolean insertRow(IClientContext context, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
    {
        return true;
    }

    /**
     * Rows are not updated through this DAO.
     *
     * @return always true
     */
    public boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info)
            throws CMAppException
    {
        return true;

    }

    /**
     * Rows are not deleted through this DAO.
     *
     * @return always true
     */
    public boolean deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info) throws CMAppException
    {
        return true;
    }


}
