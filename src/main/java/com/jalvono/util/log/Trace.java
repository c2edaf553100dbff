package com.jalvono.util.log;

import org.apache.log4j.Logger;
import org.apache.log4j.NDC;

/**
 * Writes login trace information to the trace logger.
 */
public class Trace
{

    /** Logger for trace output */

    private static Logger logger = Logger.getLogger( "TraceLogger" );

    /**
     * Read once when the class loads, so a log level changed later does not turn trace output on
     * or off.
     */
    private final static boolean isEnabled = logger.isInfoEnabled();

    /**
     * Push the info to trace
     *
     */
    public static void log( TraceInfo info )
    {
        if( isEnabled ) {
            // Logins by this user name are never traced. A null user name throws a
            // NullPointerException here.
            if (info.getUserName().equalsIgnoreCase("ifsuser") ) {
                    return;
                }
            // The info rides on the NDC so the layout can print it next to the fixed message. It
            // is popped straight away so it does not leak into later log lines on this thread.
            NDC.push( info.toString() );
            logger.info( "Login Action" );
            NDC.pop();
        }
    }
}
