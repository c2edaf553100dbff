/*
 * Persists scheduled events through JDBC and runs them from a daemon timer. Each public or timer
 * path takes its own connection from ConnectionFactory and closes it in a finally block, so no
 * connection is shared between calls. start fills missing next run times and then schedules
 * runDueEvents. runDueEvents hands each due event to runEvent, which claims the event's id in
 * m_running, advances NEXT_RUN before the task starts and stamps LAST_RUN from the worker thread.
 * Recurrence objects go into and come out of their table through Java serialization.
 */
package com.jalvono.common.server.eventmgr;

import com.jalvono.common.client.eventmgr.BaseScheduledEvent;
import com.jalvono.common.client.eventmgr.Recurrence;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs the scheduled tasks. The events are kept in table SCHEDULED_EVENT (ID, TYPE, NAME,
 * DESCRIPTION, DEDICATED_CLASS, OWNER, ACTIVE, SPECIFIC_ID, SPECIFIC_PARAMETER, RECURRENCE_ID,
 * LAST_RUN, NEXT_RUN; times in ms) with their recurrences in table RECURRENCE (ID, DATA: the
 * serialized Recurrence). Once started, a timer checks every CHECK_INTERVAL ms for active
 * events whose next run time has come, runs each event's task (its dedicated ITask class) in a
 * thread of its own and sets the event's next run time from its recurrence.
 */
public class TaskManager
{
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(TaskManager.class.getName());

    /** Event type of the full text search indexing task. */
    public static final int FTS_EVENT_TYPE = 7533;

    /** How often the timer looks for due events (ms). */
    public static final long CHECK_INTERVAL = 30000L;

    /**
     * Column positions 1 to 11 here are the indexes query reads, with R.DATA at 11. Reordering
     * this list breaks every getInt, getString and getBytes call in query.
     */
    private static final String COLUMNS = "E.ID, E.TYPE, E.NAME, E.DESCRIPTION, E.DEDICATED_CLASS, E.OWNER, E.ACTIVE, "
        + "E.SPECIFIC_ID, E.SPECIFIC_PARAMETER, E.RECURRENCE_ID, R.DATA";
    /**
     * The left join keeps events that have no recurrence row. Their DATA is then NULL, deserialize
     * returns null, and the event carries no recurrence.
     */
    private static final String FROM = " FROM SCHEDULED_EVENT E LEFT OUTER JOIN RECURRENCE R ON R.ID = E.RECURRENCE_ID";

    private static TaskManager m_instance;

    /**
     * Non-null exactly while the manager is started; start and stop use it as their flag, and
     * getStatus reports on it.
     */
    private Timer m_timer;
    /** Ids of the events whose task is running now, so an event does not overlap itself. */
    private final List m_running = new ArrayList();

    /**
     * Private, so the single instance comes only from getInstance.
     */
    private TaskManager()
    {
    }

    /**
     * Synchronized on the class, so concurrent first calls still create one instance.
     */
    public static synchronized TaskManager getInstance()
    {
        if (m_instance == null)
            m_instance = new TaskManager();
        return m_instance;
    }

    /** Starts the timer (once); events missing a next run time get one from now. */
    public synchronized void start()
    {
        // A second start is a no-op, so the events are scheduled and the timer is created only
        // once per start.
        if (m_timer != null)
            return;
        // Runs before the timer exists, so the first check already sees the filled NEXT_RUN
        // values. That first check comes after a CHECK_INTERVAL delay of 30 s.
        scheduleEvents();
        // A daemon timer thread does not keep the JVM alive on shutdown.
        m_timer = new Timer("TaskManager", true);
        m_timer.schedule(new TimerTask()
        {
            public void run()
            {
                // runDueEvents catches every Throwable. An exception escaping a TimerTask would
                // end the Timer thread and all later checks.
                runDueEvents();
            }
        }, CHECK_INTERVAL, CHECK_INTERVAL);
        LOG.info("Task manager started");
    }

    /**
     * Gives each active event without a next run time (e.g. one seeded with the database) its
     * first run from now; one whose recurrence has no run left stays unscheduled.
     */
    private void scheduleEvents()
    {
        try
        {
            long now = System.currentTimeMillis();
            Iterator it = query(" WHERE E.ACTIVE = 1 AND E.NEXT_RUN IS NULL", new Object[0]).iterator();
            while (it.hasNext())
            {
                BaseScheduledEvent event = (BaseScheduledEvent) it.next();
                long next = firstRun(event);
                // A value of -1 (no recurrence), or any time not after now, leaves NEXT_RUN NULL.
                // Such an event is looked at again on the next start.
                if (next > now)
                    updateTimes("UPDATE SCHEDULED_EVENT SET NEXT_RUN = ? WHERE ID = ?", next, event.getID());
            }
        }
        catch (CMAppException e)
        {
            // A failure is only logged, and start goes on to create the timer.
            LOG.error("Cannot schedule the events", e);
        }
    }

    public synchronized void stop()
    {
        // Cancelling stops future checks but not worker threads already running a task. Clearing
        // the field lets a later start build a new Timer, since a cancelled Timer cannot take new
        // tasks.
        if (m_timer != null)
            m_timer.cancel();
        m_timer = null;
    }

    //////////////////////////////////////////////////////////////////////
    //  validation and persistence
    //////////////////////////////////////////////////////////////////////

    /** An event can run when it has a recurrence and its class is an ITask. */
    public static boolean validateEvent(BaseScheduledEvent event)
    {
        // Nulls are rejected before any class loading is tried.
        if (event == null || event.getRecurrence() == null || event.getDedicatedClass() == null)
            return false;
        try
        {
            // Only ClassNotFoundException maps to false. Errors raised while loading or
            // initializing the class reach the caller.
            return ITask.class.isAssignableFrom(Class.forName(event.getDedicatedClass()));
        }
        catch (ClassNotFoundException e)
        {
            return false;
        }
    }

    private static Connection getConnection() throws CMAppException
    {
        try
        {
            // Any failure to get a connection is wrapped in CMAppException.
            return ConnectionFactory.getFactory().getConnection();
        }
        catch (Exception e)
        {
            throw new CMAppException(e);
        }
    }

    private static void close(Connection conn, PreparedStatement ps, ResultSet rs)
    {
        try
        {
            if (rs != null)
                rs.close();
            if (ps != null)
                ps.close();
        }
        catch (SQLException e)
        {
        }
        // The connection is closed in its own try, so it is still attempted when closing the
        // result set or statement threw.
        try
        {
            if (conn != null)
                conn.close();
        }
        catch (SQLException e)
        {
        }
    }

    /**
     * The whole Recurrence, including its id, is written as bytes for the DATA column.
     */
    private static byte[] serialize(Recurrence recurrence) throws CMAppException
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(recurrence);
            // Closing flushes the object stream's buffered data before the bytes are taken.
            // Without it the array could be incomplete.
            out.close();
            return bytes.toByteArray();
        }
        catch (Exception e)
        {
            throw new CMAppException(e);
        }
    }

    private static Recurrence deserialize(byte[] data)
    {
        // A NULL DATA column, as from the left join, means no recurrence.
        if (data == null)
            return null;
        try
        {
            return (Recurrence) new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
        }
        catch (Exception e)
        {
            // Bytes that cannot be read back are logged and treated as no recurrence, which makes
            // validateEvent reject the event.
            LOG.error("Unreadable recurrence", e);
            return null;
        }
    }

    private static int nextID(Connection conn, String table) throws SQLException
    {
        // The next id is the largest id plus one. Example: ids 3 and 7 give 8, and an empty table
        // gives 0 + 1 = 1.
        PreparedStatement ps = conn.prepareStatement("SELECT COALESCE(MAX(ID), 0) + 1 FROM " + table);
        ResultSet rs = ps.executeQuery();
        try
        {
            // An aggregate with COALESCE always yields one non-null row, so next() is not tested.
            rs.next();
            return rs.getInt(1);
        }
        finally
        {
            rs.close();
            ps.close();
        }
    }

    /** First run time of a recurrence counted from now; -1 when it has none. */
    private static long firstRun(BaseScheduledEvent event)
    {
        Recurrence recurrence = event.getRecurrence();
        if (recurrence == null)
            return -1;
        Calendar start = recurrence.getStartTime();
        Calendar now = Calendar.getInstance();
        // A start time still in the future is the first run as it stands. Example: a start of
        // tomorrow 09:00 is returned unchanged. Otherwise TaskUtil counts the next run from now.
        if (start != null && start.after(now))
            return start.getTimeInMillis();
        return TaskUtil.getNextExecutionTime(event, now);
    }

    /** Stores the recurrence under its id (a new id when it has none); returns the id. */
    private static int saveRecurrence(Connection conn, Recurrence recurrence) throws SQLException, CMAppException
    {
        PreparedStatement ps = null;
        try
        {
            // With a positive id the row is updated in place. If no row matched, the code falls
            // through and inserts under that same id.
            if (recurrence.getID() > 0)
            {
                ps = conn.prepareStatement("UPDATE RECURRENCE SET DATA = ? WHERE ID = ?");
                ps.setBytes(1, serialize(recurrence));
                ps.setInt(2, recurrence.getID());
                if (ps.executeUpdate() > 0)
                    return recurrence.getID();
                // Closed here because ps is about to be replaced, and the finally block closes
                // only the last statement.
                ps.close();
            }
            else
            {
                // The new id is set on the caller's recurrence object before serializing, so the
                // stored bytes carry it.
                recurrence.setID(nextID(conn, "RECURRENCE"));
            }
            ps = conn.prepareStatement("INSERT INTO RECURRENCE (ID, DATA) VALUES (?, ?)");
            ps.setInt(1, recurrence.getID());
            ps.setBytes(2, serialize(recurrence));
            ps.executeUpdate();
            return recurrence.getID();
        }
        finally
        {
            if (ps != null)
                ps.close();
        }
    }

    /** Adds the event; returns its new id (0 when it could not be stored). */
    public int addEvent(BaseScheduledEvent event) throws CMAppException
    {
        // An invalid event returns 0 without touching the database. Since ids start at 1, 0 never
        // names a stored event.
        if (!validateEvent(event))
            return 0;
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = getConnection();
            // The recurrence is stored first, so its id can be written into the event row.
            int recurrenceID = saveRecurrence(conn, event.getRecurrence());
            int id = nextID(conn, "SCHEDULED_EVENT");
            ps = conn.prepareStatement("INSERT INTO SCHEDULED_EVENT (ID, TYPE, NAME, DESCRIPTION, DEDICATED_CLASS, OWNER, "
                + "ACTIVE, SPECIFIC_ID, SPECIFIC_PARAMETER, RECURRENCE_ID, LAST_RUN, NEXT_RUN) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, NULL, ?)");
            ps.setInt(1, id);
            ps.setInt(2, event.getType());
            ps.setString(3, event.getEventName());
            ps.setString(4, event.getDescription());
            ps.setString(5, event.getDedicatedClass());
            ps.setInt(6, event.getOwner());
            ps.setInt(7, event.isActive() ? 1 : 0);
            ps.setInt(8, event.getSpecificID());
            ps.setString(9, event.getSpecificParameter());
            ps.setInt(10, recurrenceID);
            // Unlike scheduleEvents, there is no comparison with now here. -1 becomes NULL, and
            // any other value is stored as it is.
            setTime(ps, 11, firstRun(event));
            ps.executeUpdate();
            // The caller's object receives its id only after the insert succeeded.
            event.setID(id);
            return id;
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            close(conn, ps, null);
        }
    }

    private static void setTime(PreparedStatement ps, int index, long time) throws SQLException
    {
        // A negative time becomes SQL NULL. The due query excludes NULL, so NULL means the event
        // is not scheduled.
        if (time < 0)
            ps.setNull(index, Types.BIGINT);
        else
            ps.setLong(index, time);
    }

    /** Saves the event's settings and recurrence; the next run is counted again from now. */
    public boolean updateEvent(BaseScheduledEvent event) throws CMAppException
    {
        if (!validateEvent(event))
            return false;
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = getConnection();
            int recurrenceID = saveRecurrence(conn, event.getRecurrence());
            // LAST_RUN is left as it is; only NEXT_RUN is recomputed.
            ps = conn.prepareStatement("UPDATE SCHEDULED_EVENT SET TYPE = ?, NAME = ?, DESCRIPTION = ?, "
                + "DEDICATED_CLASS = ?, OWNER = ?, ACTIVE = ?, SPECIFIC_ID = ?, SPECIFIC_PARAMETER = ?, "
                + "RECURRENCE_ID = ?, NEXT_RUN = ? WHERE ID = ?");
            ps.setInt(1, event.getType());
            ps.setString(2, event.getEventName());
            ps.setString(3, event.getDescription());
            ps.setString(4, event.getDedicatedClass());
            ps.setInt(5, event.getOwner());
            ps.setInt(6, event.isActive() ? 1 : 0);
            ps.setInt(7, event.getSpecificID());
            ps.setString(8, event.getSpecificParameter());
            ps.setInt(9, recurrenceID);
            setTime(ps, 10, firstRun(event));
            ps.setInt(11, event.getID());
            // False when no event has the id. The recurrence has already been written by this
            // point either way.
            return ps.executeUpdate() > 0;
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            close(conn, ps, null);
        }
    }

    /** Deletes the event and its recurrence; false when there was no such event. */
    public boolean deleteEvent(int eventID) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = getConnection();
            // The recurrence is removed first, while the event row still links to it. The other
            // order would leave the subquery nothing to find.
            ps = conn.prepareStatement("DELETE FROM RECURRENCE WHERE ID IN "
                + "(SELECT RECURRENCE_ID FROM SCHEDULED_EVENT WHERE ID = ?)");
            ps.setInt(1, eventID);
            ps.executeUpdate();
            ps.close();
            ps = conn.prepareStatement("DELETE FROM SCHEDULED_EVENT WHERE ID = ?");
            ps.setInt(1, eventID);
            return ps.executeUpdate() > 0;
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            close(conn, ps, null);
        }
    }

    private List query(String where, Object[] params) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = getConnection();
            // The where text is appended as given. Its placeholders are bound in order from
            // params, and ORDER BY E.ID keeps results in id order.
            ps = conn.prepareStatement("SELECT " + COLUMNS + FROM + where + " ORDER BY E.ID");
            for (int i = 0; i < params.length; i++)
                ps.setObject(i + 1, params[i]);
            rs = ps.executeQuery();
            List events = new ArrayList();
            while (rs.next())
            {
                // Type, class and recurrence come from columns 2, 5 and 11, as the constructor
                // takes them.
                BaseScheduledEvent event = new BaseScheduledEvent(rs.getInt(2), rs.getString(5),
                    deserialize(rs.getBytes(11)));
                event.setID(rs.getInt(1));
                event.setEventName(rs.getString(3));
                event.setDescription(rs.getString(4));
                event.setOwner(rs.getInt(6));
                event.setActive(rs.getInt(7) != 0);
                event.setSpecificID(rs.getInt(8));
                event.setSpecificParameter(rs.getString(9));
                // The recurrence id is taken from the event row, so a later saveRecurrence updates
                // that same RECURRENCE row.
                if (event.getRecurrence() != null)
                    event.getRecurrence().setID(rs.getInt(10));
                events.add(event);
            }
            return events;
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            close(conn, ps, rs);
        }
    }

    /** The event, or null when there is none with the id. */
    public BaseScheduledEvent getScheduledEventByID(int eventID) throws CMAppException
    {
        List events = query(" WHERE E.ID = ?", new Object[] { new Integer(eventID) });
        // Returns the first row of the id-ordered result.
        return events.isEmpty() ? null : (BaseScheduledEvent) events.get(0);
    }

    public Collection getAllEventsBySpecificID(int specificID) throws CMAppException
    {
        return query(" WHERE E.SPECIFIC_ID = ?", new Object[] { new Integer(specificID) });
    }

    public Collection getActiveEventsBySpecificID(int specificID) throws CMAppException
    {
        return query(" WHERE E.SPECIFIC_ID = ? AND E.ACTIVE = 1", new Object[] { new Integer(specificID) });
    }

    public Collection getEventsByType(int type) throws CMAppException
    {
        return query(" WHERE E.TYPE = ?", new Object[] { new Integer(type) });
    }

    /**
     * A report of the manager's state: whether its timer runs, then one line per scheduled
     * event (id, type, name, class, active, last and next run, running now).
     */
    public StringBuffer getStatus() throws CMAppException
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Task manager ").append(m_timer != null ? "started" : "not started");
        sb.append(", checks every ").append(CHECK_INTERVAL / 1000).append(" s\n");
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int count = 0;
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement("SELECT ID, TYPE, NAME, DEDICATED_CLASS, ACTIVE, LAST_RUN, NEXT_RUN "
                + "FROM SCHEDULED_EVENT ORDER BY ID");
            rs = ps.executeQuery();
            while (rs.next())
            {
                int id = rs.getInt(1);
                boolean running;
                // m_running is locked only for the lookup, not while the rows are read.
                synchronized (m_running)
                {
                    running = m_running.contains(new Integer(id));
                }
                sb.append("Event ").append(id).append(" type ").append(rs.getInt(2));
                sb.append(" \"").append(rs.getString(3)).append("\" ").append(rs.getString(4));
                sb.append(rs.getInt(5) != 0 ? " active" : " inactive");
                sb.append(", last run ").append(timeText(rs, 6));
                sb.append(", next run ").append(timeText(rs, 7));
                if (running)
                    sb.append(", running");
                sb.append("\n");
                count++;
            }
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            close(conn, ps, rs);
        }
        // The count covers every event row, active or not.
        sb.append(count).append(" scheduled event(s), ").append(m_running.size()).append(" running");
        return sb;
    }

    private static String timeText(ResultSet rs, int column) throws SQLException
    {
        long time = rs.getLong(column);
        // wasNull is checked after getLong because getLong returns 0 for NULL. NULL or negative
        // values print "none"; others print as Date text in the default time zone.
        if (rs.wasNull() || time < 0)
            return "none";
        return new java.util.Date(time).toString();
    }

    //////////////////////////////////////////////////////////////////////
    //  running
    //////////////////////////////////////////////////////////////////////

    /** Runs the active events of the type now (each in its own thread). */
    public void fireEventNow(int type) throws CMAppException
    {
        // The type query also returns inactive events, so they are filtered here. runEvent skips
        // events already running and also advances their NEXT_RUN, so a manual fire shifts the
        // schedule.
        Iterator it = getEventsByType(type).iterator();
        while (it.hasNext())
        {
            BaseScheduledEvent event = (BaseScheduledEvent) it.next();
            if (event.isActive())
                runEvent(event);
        }
    }

    /** Moves the next run of the events of the type to the given time. */
    public void fireEventBySchedule(int type, Calendar when) throws CMAppException
    {
        // Applies to every event of the type, active or not. Inactive ones still never run,
        // because the due query requires ACTIVE = 1.
        updateTimes("UPDATE SCHEDULED_EVENT SET NEXT_RUN = ? WHERE TYPE = ?", when.getTimeInMillis(), type);
    }

    /**
     * The SQL must have exactly two placeholders: the time first, then the int key.
     */
    private static void updateTimes(String sql, long time, int key) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            setTime(ps, 1, time);
            ps.setInt(2, key);
            ps.executeUpdate();
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            close(conn, ps, null);
        }
    }

    /** Last run time of the full text search indexing task; null if it never ran. */
    public Calendar getLastRunTimeForFTS() throws CMAppException
    {
        // MAX over the type, so with several events of the type the latest value wins.
        return getTime("LAST_RUN", FTS_EVENT_TYPE);
    }

    /** Next scheduled run of the full text search indexing task; null if none. */
    public Calendar getNextRunTimeForFTS() throws CMAppException
    {
        return getTime("NEXT_RUN", FTS_EVENT_TYPE);
    }

    private static Calendar getTime(String column, int type) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement("SELECT MAX(" + column + ") FROM SCHEDULED_EVENT WHERE TYPE = ?");
            ps.setInt(1, type);
            rs = ps.executeQuery();
            // MAX returns one row even when no event matches. Its value is then NULL, which gives
            // null below.
            if (!rs.next())
                return null;
            long time = rs.getLong(1);
            if (rs.wasNull())
                return null;
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time);
            return cal;
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            close(conn, ps, rs);
        }
    }

    /** Timer step: runs every active event whose next run time has passed. */
    void runDueEvents()
    {
        try
        {
            // Each due event runs once per check, however many runs it missed, because runEvent
            // counts its next run from now.
            List due = query(" WHERE E.ACTIVE = 1 AND E.NEXT_RUN IS NOT NULL AND E.NEXT_RUN <= ?",
                new Object[] { new Long(System.currentTimeMillis()) });
            for (Iterator it = due.iterator(); it.hasNext();)
                runEvent((BaseScheduledEvent) it.next());
        }
        catch (Throwable t)
        {
            LOG.error("Task manager check failed", t);
        }
    }

    /**
     * Runs the event's task in a new thread, unless it is running already. Before the run the
     * event's next run time is set from its recurrence (none when the series is over), after
     * it the last run time.
     */
    void runEvent(final BaseScheduledEvent event)
    {
        final Integer id = new Integer(event.getID());
        synchronized (m_running)
        {
            // An event already running is skipped and its NEXT_RUN stays unchanged. It therefore
            // stays due and is tried again on the next check, 30 s later.
            if (m_running.contains(id))
                return;
            m_running.add(id);
        }
        try
        {
            long now = System.currentTimeMillis();
            Calendar from = Calendar.getInstance();
            from.setTimeInMillis(now);
            long next = TaskUtil.getNextExecutionTime(event, from);
            // Written before the task starts, so a long task is not picked up again by the next
            // check. A next time not after now becomes -1, which is NULL, and takes the event off
            // the schedule. A failure here is logged and the task still runs.
            updateTimes("UPDATE SCHEDULED_EVENT SET NEXT_RUN = ? WHERE ID = ?", next > now ? next : -1, event.getID());
        }
        catch (CMAppException e)
        {
            LOG.error("Cannot schedule the next run of " + event, e);
        }
        Thread worker = new Thread("Task " + event.getID())
        {
            public void run()
            {
                try
                {
                    // A fresh instance is made for each run through the no-arg constructor. A
                    // missing class or a class that is not an ITask throws and is logged below.
                    ITask task = (ITask) Class.forName(event.getDedicatedClass()).newInstance();
                    // When the task reports it may not run, execute is skipped but LAST_RUN is
                    // still stamped.
                    if (task.isTaskExecutionValid())
                    {
                        event.setAction(BaseScheduledEvent.ACTION_EXECUTE);
                        int status = task.execute(event);
                        // A negative status is only logged; it does not change the schedule.
                        if (status < 0)
                            LOG.warn(event + " ended with status " + status);
                    }
                    updateTimes("UPDATE SCHEDULED_EVENT SET LAST_RUN = ? WHERE ID = ?", System.currentTimeMillis(),
                        event.getID());
                }
                catch (Throwable t)
                {
                    LOG.error("Task of " + event + " failed", t);
                }
                finally
                {
                    synchronized (m_running)
                    {
                        // Released in finally, so a failed run does not block the event's later
                        // runs.
                        m_running.remove(id);
                    }
                }
            }
        };
        // A daemon worker does not keep the JVM alive on shutdown.
        worker.setDaemon(true);
        worker.start();
    }
}
