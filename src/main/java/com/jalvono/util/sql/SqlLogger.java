/*
 * Records executed SQL statements in an appended log file, each with the calling code's location,
 * a timestamp, a status and the elapsed time. When debug is on, it also sends a one-line form to
 * the logging framework. One shared instance opens the file writer when the class loads. The
 * public log overloads feed the four-argument log, which formats an entry and hands it to write;
 * write serializes access and flushes after every message. Caller locations are read from the text
 * of a fresh stack trace.
 */
package com.jalvono.util.sql;

import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;

public class SqlLogger {

	public static final transient ICMLogger LOG = 
		                                    CMLogFactory.getLogger(SqlLogger.class);
	/**
	 * Turning on debug for this logger enables both the framework output and the file output in
	 * log.
	 */
	public static final transient ICMLogger ConnectionFactoryLOG = 
		                                    CMLogFactory.getLogger(ConnectionFactory.class);

	/**
	 * Read once when the class loads; a later level change applies only if this public field is
	 * reassigned.
	 */
	public static transient boolean DEBUG = LOG.isDebugEnabled();
	
	private static final int FLUSH_INTERVAL = 5;
	
	private static boolean m_enableDebug = true;
	
	private static String prevOpenCon = "";
	
    private static final String LOG_FILE = "./sql.log";
	
	private static FileWriter m_writer;
	
	/**
	 * Created when the class loads, so the log file is opened at that point.
	 */
	private 	static SqlLogger m_logger = new SqlLogger();

	public static SqlLogger getInstance() {
	    return m_logger;	
	}
	
	/**
	 * Appends to any existing file. If opening fails the writer stays null, and later writes
	 * to the file are skipped.
	 */
	private SqlLogger() {
		try
		{
            m_writer = new FileWriter(LOG_FILE, true);
		}
		catch(IOException ioe)
		{}
	}
	
	public void log(String callerMethod, String sqlStmt, long lapsedTime) {
        log(callerMethod, sqlStmt, lapsedTime, null);
	}
	
	public void log(String callerMethod, String sqlStmt, String errorMsg) {
	    log(callerMethod, sqlStmt, 0L, errorMsg);
	}

	private String convertSecs(long lapsedTime) {
		// Values above 1024 are divided by 1024, so 2048 gives "2.0 Secs" while 1024 stays "1024
		// msecs".
		if(lapsedTime > 1024)
		 return ((double)lapsedTime/1024.0) + " Secs";
		else
		 return lapsedTime + " msecs";
	}
	
	public void newConnection() {
		
		if(m_enableDebug)
		{			
			// Stores the location two frames past the first getConnection frame in the stack
			// trace; see getCaller.
			prevOpenCon = getCaller("getConnection");
		}
	}

	public void closeConnection() {
			write("\n------------------------------------------------------------------\n");
	}


	public void indicateResourceLeak() {
	}
	

    private String getLogMessage(String method, long time, String sql) {
        
        if ((sql == null) || (sql.length() == 0)) {
            return "";
        }
        
        StringBuffer buf = new StringBuffer(sql.length()+100);
        buf.append(method);
        // Example: method "find", time 12 and sql "select 1" give find (Elapsed Time = 12 ms):
        // "select 1"; a negative time leaves out the parenthesis.
        if(time >=0) buf.append(" (Elapsed Time = ").append(time).append(" ms)");
        buf.append(": \"").append(sql).append('"');
        
        return buf.toString();
    }
    
	public void log(String callerMethod, String sqlStmt, long lapsedTime, String errorMsg) {
		
        if(DEBUG || ConnectionFactoryLOG.isDebugEnabled()) 
            LOG.debug(getLogMessage(callerMethod, lapsedTime, sqlStmt));
	
	    // The file entry is skipped only when both the local flag and ConnectionFactory debug are
	    // off.
	    if(!m_enableDebug && !ConnectionFactoryLOG.isDebugEnabled()) return;

		String fileInfo = getCaller(callerMethod);
		
		String time = getCurrentTime();
		
		StringBuffer logMessage = new StringBuffer();
		
		logMessage.append("\n\n");
		logMessage.append(fileInfo).append("          ").append(time).append("\n\n");
		logMessage.append(sqlStmt);
		
		// A non-empty error marks the entry FAILURE and leaves out the elapsed time; a null or
		// empty error counts as SUCCESS.
		if((errorMsg!=null) && errorMsg.length() != 0)
		{
			logMessage.append("\n\nStatus:FAILURE\n\nReason - ").append(errorMsg);
		}
		else
		{
			logMessage.append("\n\nStatus:SUCCESS");
		    logMessage.append("\n\nTime taken:" + convertSecs(lapsedTime));
		}
				
		write(logMessage.toString());
		
	}
	
	private synchronized void write(String message) {
		
		try
		{
			if(!m_enableDebug && !ConnectionFactoryLOG.isDebugEnabled()) return;	
			
			if(m_writer == null) return;
			
			m_writer.write(message);
			
			m_writer.flush();			
		}
		catch(IOException ioe)
		{
			
		}
			
	}
	
	private String getCaller(String method) {

		if(method == null || method.length() == 0)
		  return "";

		StringWriter sw = new StringWriter();
		String fileInfo;
		
		try 
		{
			// Throwing and catching here yields the current call chain as stack trace text.
			throw new Exception();
		}
		catch(Exception e)
		{
			e.printStackTrace(new PrintWriter(sw));
			
			String stackTrace = sw.toString();
			
			int pos = stackTrace.indexOf(method);
			if(pos==-1)
			 return "";
			 
			// Moves to the end of the matching frame line so that the next frame, the caller, is
			// parsed; for getConnection one more line is skipped.
			pos = stackTrace.indexOf("\n", pos);			
			
			if(method.equals("getConnection"))
			  pos = stackTrace.indexOf("\n", pos+1);
			
			pos = stackTrace.indexOf("(", pos);
			int pos2 = stackTrace.indexOf(")", pos);
		
			// Takes the text inside that frame's parentheses, so "at a.B.c(B.java:42)" gives
			// "B.java:42".
			fileInfo = stackTrace.substring(pos+1, pos2);
		}		
		
		return fileInfo;
		
	}
	
	private String getCurrentTime() {
		
		Calendar cal = Calendar.getInstance();
		
		return cal.getTime().toString();
		
	}
	
	public static void main(String args[]) {		

		SqlLogger s = new SqlLogger();
		
	}   

		
}
