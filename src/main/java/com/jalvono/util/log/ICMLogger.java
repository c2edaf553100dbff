package com.jalvono.util.log;

/**
 * The logger the code writes to; CMLogFactory hands out an implementation
 * (log4j-backed when log4j is there, a silent one otherwise). The methods
 * are analogous to log4j's Logger.
 */
public interface ICMLogger
{
    public void setLogClass(Class className);
    public void setLogClass(String className);
    /**
     * Callers check these before building costly messages; LoggingProxy.isEnabled relies on
     * isDebugEnabled.
     */
    public boolean isEnabled();
    public boolean isDebugEnabled();
    /**
     * The level is given by name.
     */
    public void enable(String level);
    public String getLevel();
    public void debug(Object str);
    public void debug(Object str, Throwable t);
    public void error(Object str);
    public void error(Object str, Throwable t);
    public void fatal(Object str);
    public void fatal(Object str, Throwable t);
    public void info(Object str);
    public void info(Object str, Throwable t);
    public boolean isInfoEnabled();
    public void warn(Object str);
    public void warn(Object str, Throwable t);
}
