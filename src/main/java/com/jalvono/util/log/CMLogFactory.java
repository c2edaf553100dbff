/*
 * Chooses at class load whether loggers are real or silent. If both the log4j Logger class and the
 * class named by the string can be loaded, each getLogger call builds a fresh instance of the
 * latter and binds it to the given class name. Otherwise every call returns one shared no-op
 * logger. The choice is made once in the static block and never revisited.
 */
package com.jalvono.util.log;

/**
 * An abstraction layer so we can decide at runtime what to do with logging
 */
public class CMLogFactory
{
    private static final Class _loggerClass;
    private static final DummyLogger _dummy;
    static
    {
        Class loggerClass;
        try
        {
            // Only checks that log4j is on the classpath; the returned class is not kept.
            Class.forName("org.apache.log4j.Logger");
            loggerClass = Class.forName("com.jalvono.pc.cmserver.base.CMLogger");
        }
        catch (Exception ex)
        {
            loggerClass = null;
        }
        _loggerClass = loggerClass;
        _dummy = new DummyLogger();
    }

    /*
     * This must be complete dummy logger and must not log things.
     * Defining all the methods in interface are analogous to log4j Logger:
     */
    static class DummyLogger implements ICMLogger
    {
    	public void setLogClass(Class className){}
    	public void setLogClass(String className){}
        public boolean isEnabled() { return false; }
        public boolean isDebugEnabled() { return false; }
        public void enable(String level) { }
        public String getLevel() { return null; }
        public void debug(Object str) { }
        public void debug(Object str, Throwable t) { }
        public void error(Object str) { }
        public void error(Object str, Throwable t) { }
        public void fatal(Object str) { }
        public void fatal(Object str, Throwable t) { }
        public void info(Object str) { }
        public void info(Object str, Throwable t) { }
        public boolean isInfoEnabled() { return false; }
        public void warn(Object str) { }
        public void warn(Object str, Throwable t) { }
    }

    private static ICMLogger getInstance()
    {
        try
        {
            // Needs a public no-argument constructor; any failure, including a failed cast,
            // surfaces as a RuntimeException carrying only the message.
            return (ICMLogger)_loggerClass.newInstance();
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex.getMessage());
        }
    }

    public static ICMLogger getLogger(String className)
    {

        // The shared no-op logger is returned as is, without setLogClass being called.
        if (_loggerClass == null)
            return _dummy;
        ICMLogger logger = getInstance();
        logger.setLogClass(className);
        return logger;
    }
    
    public static ICMLogger getLogger(Class className)
    {
        if (_loggerClass == null)
            return _dummy;
        ICMLogger logger =  getInstance();
        logger.setLogClass(className);
        return logger;
    }

}
