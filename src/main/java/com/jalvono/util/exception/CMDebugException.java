package com.jalvono.util.exception;

import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 *  A simple debug exception, similar to a breakpoint, which is used
 *  to force an exception into the log if logging is turned on.
 *  CMDebugExceptions should not be used in delivered code. Its a good
 *  idea to make sure there isn't any overhead associated with using
 *  the CMDebugException:
 *  Example:
 *
 *       if ( CMDebugException.DEBUG ) new CMDebugException( "This is a test!!" );
 */
public class CMDebugException extends RuntimeException
{
    /**
     * The logger is fetched once per class load; every later check reads the two flags below
     * rather than the logger.
     */
    public static final transient ICMLogger LOG =
            CMLogFactory.getLogger( CMDebugException.class );

    /**
     * Null-guarded so a missing logger disables all logging here instead of failing class
     * initialization.
     */
    private static final transient boolean LOG_ENABLED = LOG != null && LOG.isEnabled();

    /**
     * Public and non-final, so callers can switch debug output at run time; LOG_ENABLED stays
     * fixed.
     */
    public static transient boolean DEBUG = LOG != null && LOG.isDebugEnabled();

    private Throwable m_exp;
    public static boolean debugLoadTable = false;
    /**
     *  Constructs a debug exception with a simple error to put in the log.
     *
     *  @param error  The error message to put in the log.
     */
    public CMDebugException( String error )
    {
        super( error );
        if ( LOG_ENABLED )
        {
            // Logs at construction, so merely creating the exception records it, even if it is
            // never thrown.
            LOG.error( error, this );
            if ( DEBUG )
            {
                LOG.debug( getMessage() );
                // With DEBUG on, the trace is written twice: once through the logger and once to
                // standard error.
                printStackTrace();
            }
        }
    }

    /**
    * Constructs a new exception with the specified exception wrapped into it.
    */
    public CMDebugException(Throwable exp)
    {
        // exp must not be null here; its message becomes this exception's message.
        this(exp, exp.getMessage());
    }

    /**
    * Constructs a new exception with the specified detail message and cause
    */
    public CMDebugException(Throwable ex, String message)
    {
        super(message);
        // Kept in a private field, not passed as the cause, so getCause() still returns null for
        // this class.
        m_exp = ex;

     if ( LOG_ENABLED )
        {
            LOG.error("CMDebugException", ex);
            if ( DEBUG )
            {
                printStackTrace();
            }
        }
    }

   /**
    * Prints the stack trace of the exception to the given print stream.
    */
    @Override
    public void printStackTrace(PrintStream pstream)
    {
        if (m_exp != null)
        {
            // With a wrapped throwable, the trace printed is the wrapped one's, preceded by this
            // message, and this exception's own frames are left out.
            String msg = getMessage();
            if (msg != null)
                pstream.println(msg);

            m_exp.printStackTrace(pstream);
        }
    else {
        super.printStackTrace(pstream);
        }
    }

    /**
    * Prints the stack trace of the exception to the given print writer.
    */
    @Override
    public void printStackTrace(PrintWriter pwriter)
    {
        // Same rule as the PrintStream version, so both output paths show identical text.
        if (m_exp != null)
        {
            String msg = getMessage();
            if (msg != null)
                pwriter.println(msg);

            m_exp.printStackTrace(pwriter);
        }
    else {
          super.printStackTrace(pwriter);
        }
    }

}
