package com.jalvono.util.delegate;

import com.jalvono.util.BaseDateUtil;
import com.jalvono.util.IAgilePrincipal;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.ejb.JNDILookup;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.SQLParser;

import java.sql.ResultSet;

import javax.ejb.EJBHome;
import javax.naming.NamingException;

/**
 * Gives the util layer what it needs from the rest of the server: SQL
 * pieces for the database in use (DAOUtil, SQLParser), EJB homes, and the
 * user contexts, which the server's CMUtilReflectionInterface registered
 * with UtilReflectionManager provides.
 */
public class UtilHelper
{
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static UtilHelper m_instance = new UtilHelper();

    private UtilHelper()
    {
    }

    public static UtilHelper getInstance()
    {
        return m_instance;
    }

    // ---------------------------------------------------------------- user contexts

    private static CMUtilReflectionInterface getReflection() throws CMAppException
    {
        // Fails with a CMAppException instead of a NullPointerException when no reflection
        // interface has been registered yet.
        CMUtilReflectionInterface rf = UtilReflectionManager.getUtilReflection();
        if (rf == null)
            throw new CMAppException(new IllegalStateException("no CMUtilReflectionInterface registered"));
        return rf;
    }

    /** The context of the user session the principal stands for. */
    public IClientContext getUserContext(IAgilePrincipal agPrincipal) throws CMAppException
    {
        return getReflection().getUserContext(agPrincipal);
    }

    /** Creates the context of a system user session for the principal. */
    public IClientContext createSystemUserContext(IAgilePrincipal agPrincipal) throws CMAppException
    {
        return getReflection().createSystemUserContext(agPrincipal);
    }

    /** Drops the context of the principal's session. */
    public void destroyUserContext(IAgilePrincipal agPrincipal) throws CMAppException
    {
        getReflection().destroyUserContext(agPrincipal);
    }

    // ---------------------------------------------------------------- EJB homes

    /**
     * The home named by the AGILE_JNDI key: the one preloaded by JNDILookup,
     * else looked up under the key's JNDI name.
     */
    public static EJBHome getBeanHome(ResourceKey key) throws CMAppException
    {
        // A home preloaded by JNDILookup is used first; a naming lookup happens only when none is
        // preloaded.
        EJBHome home = JNDILookup.getInstance().getHome(key.getKey());
        if (home != null)
            return home;
        try
        {
            return (EJBHome) JNDILookup.lookup(key.resolve());
        }
        catch (NamingException e)
        {
            // Naming failures reach callers as CMAppException.
            throw new CMAppException(e);
        }
    }

    // ---------------------------------------------------------------- SQL

    /** Turns Oracle SQL into the SQL of the database in use. */
    public String parseSQL(String sql) throws CMAppException
    {
        SQLParser parser = SQLParser.getInstance();
        // Without a parser the SQL is returned unchanged, as written for Oracle.
        return (parser == null) ? sql : parser.parse(sql);
    }

    /** SQL converting a text (or column, with "?" a parameter) to a date. */
    public static String toDate(String dt, String pattern)
    {
        return DAOUtil.toDate(dt, pattern);
    }

    /**
     * isColumn selects whether dt is taken as a column (or "?") rather than as a literal text.
     */
    public static String toDate(String dt, String pattern, boolean isColumn)
    {
        return DAOUtil.toDate(dt, pattern, isColumn);
    }

    /** SQL converting a date column to text. */
    public static String toChar(String column, String pattern)
    {
        return DAOUtil.toChar(column, pattern);
    }

    /** SQL for the database's current date. */
    public String getDate()
    {
        return DAOUtil.getDate();
    }

    /** SQL giving the column's value, or the value when the column is null. */
    public String isNull(String field, int value)
    {
        return DAOUtil.isNull(field, value);
    }

    /** Reads a CLOB column as a string. */
    public static String getClob(ResultSet rs, int index) throws CMAppException
    {
        return DAOUtil.getClob(rs, index);
    }

    /**
     * Delegates to AgileUtil.split.
     */
    public static String[] split(String str, String delim)
    {
        return AgileUtil.split(str, delim);
    }

    // ---------------------------------------------------------------- calendar

    /** Sets the weekend days and working time periods of the default calendar. */
    public void configureDefaultCalendar(int[] weekEnds, long[][] workingTimeperiods)
    {
        BaseDateUtil.setDefaultCalendarConfiguration(weekEnds, workingTimeperiods);
    }
}
