/*
 * Unchecked error that carries an optional causing throwable, a resource key and an argument
 * array, and prints the cause's trace in place of its own. The full constructor, which the three
 * key or cause constructors go through, uses the key's string form as the message (empty when no
 * key), stores the parts and prints a stack trace to System.err at once. The two String
 * constructors skip that printing.
 */
package com.jalvono.util.exception;

import com.jalvono.util.ResourceKey;

import java.io.PrintStream;
import java.io.PrintWriter;

public class AgileError extends Error {

    protected Throwable exception;
    protected ResourceKey resourceKey;
    protected Object[] args;

    public AgileError(Throwable exception){
        this(exception,null,null);
    }

    public AgileError(ResourceKey resourceKey){
        this(null, resourceKey, null);
    }

    public AgileError(Throwable exception, ResourceKey resourceKey){
        this(exception, resourceKey, null);
    }

    public AgileError(Throwable exception, ResourceKey resourceKey, Object[] args){
        super(resourceKey != null ? resourceKey.toString() : "");
        this.exception = exception;
        this.resourceKey = resourceKey;
        this.args = args;
        printStackTrace();

    }

    public AgileError(String message) {
        super(message);
    }

    public AgileError(Throwable exception, String message){
        super(message);
        this.exception = exception;
    }

    public void printStackTrace(){
        printStackTrace(System.err);
    }

    /*
     * Requires: printwriter can be properly accessed
     */
    public void printStackTrace(PrintWriter pw){
        // With a cause, prints this error's toString and then the cause's full trace, holding the
        // writer's lock so that output from other threads does not interleave; this error's own
        // frames are not printed.
        if(exception == null)
            super.printStackTrace(pw);
        else synchronized(pw){
            pw.println(this);
            exception.printStackTrace(pw);
        }
    }

    /*
     * Required: printstream can be properly accessed
     */
    public void printStackTrace(PrintStream ps){
        if(exception == null)
            super.printStackTrace(ps);
        else synchronized(ps){
            ps.println(this);
            exception.printStackTrace(ps);
        }
    }
}
