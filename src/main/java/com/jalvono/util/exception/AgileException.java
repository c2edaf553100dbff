package com.jalvono.util.exception;

import com.jalvono.util.ResourceKey;
import com.jalvono.util.ThreadContext;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The AgileException class is the base class that provides the basic functionality of
 * various exceptions that can be thrown. Sub classing provides a benefit for verifying a thrown
 * exception by its type. The exception wraps a causing exception and a localized
 * <code>ErrorMessage</code> with its parameters.
 */
public class AgileException extends RuntimeException {
    /**
     * Not used by any code in this class.
     */
    private static Logger LOG = Logger.getLogger(AgileException.class.getName());

    /**
     * Construct a new exception.
     *
     * @param e
     */
    public AgileException(Throwable e) {
        // The cast picks the Object[] overload; a bare null would be ambiguous between the
        // String-argument constructors.
        this(e, null, (Object[]) null);
    }

    /**
     * Construct a new exception based on a <code>ResourceKey</code>.
     *
     * @param key
     */
    public AgileException(ResourceKey key) {
        this(null, key, (Object[]) null);
    }

    /**
     * Construct a new exception based on a <code>ResourceKey</code>.
     *
     * @param e
     * @param key
     */
    public AgileException(Throwable e, ResourceKey key) {
        this(e, key, (Object[]) null);
    }

    /**
     * Construct a new exception based on a <code>ResourceKey</code>.
     *
     * @param e
     * @param key
     * @param args
     */
    public AgileException(Throwable e, ResourceKey key, Object[] args) {
        // if a CM exception is being nested withing a new CM exception...
        if (e instanceof AgileException) {
            AgileException exception = (AgileException) e;
            if (exception.m_exception != null) m_exception = exception.m_exception;
            else m_exception = e;
        } else {
            m_exception = e;
        }
        // An ErrorMessage is always built, even for a null key, so message is never null on this
        // path.
        message = new ErrorMessage(key, args);
    }

    /**
     * Construct a new exception based on a <code>ResourceKey</code>.
     *
     * @param e
     * @param key
     * @param arg1
     */
    public AgileException(Throwable e, ResourceKey key, String arg1) {
        this(e, key, new Object[] {arg1});
    }

    /**
     * Construct a new exception based on a <code>ResourceKey</code>
     *
     * @param e
     * @param key
     * @param arg1
     * @param arg2
     */
    public AgileException(Throwable e, ResourceKey key, String arg1, String arg2) {
        this(e, key, new Object[] {arg1, arg2});
    }

    /**
     * Construct a new exception based on a <code>ResourceKey</code>
     *
     * @param e
     * @param key
     * @param arg1
     * @param arg2
     * @param arg3
     */
    public AgileException(Throwable e, ResourceKey key, String arg1, String arg2, String arg3) {
        this(e, key, new Object[] {arg1, arg2, arg3});
    }

    /**
     * Construct a new exception based on a <code>ResourceKey</code>
     *
     * @param key
     * @param arg0
     */
    public AgileException(ResourceKey key, String arg0) {
        this(null, key, arg0);
    }

    /**
     * Construct a new exception based on a <code>ResourceKey</code>
     *
     * @param key
     * @param arg0
     * @param arg1
     */
    public AgileException(ResourceKey key, String arg0, String arg1) {
        this(null, key, arg0, arg1);
    }

    /**
     * Construct a new exception based on a <code>ResourceKey</code>
     *
     * @param key
     * @param arg0
     * @param arg1
     * @param arg2
     */
    public AgileException(ResourceKey key, String arg0, String arg1, String arg2) {
        this(null, key, arg0, arg1, arg2);
    }

    /**
     * Construct a new exception from a causing exception and a prepared error message.
     *
     * @param throwable
     * @param errorMessage
     */
    public AgileException(Throwable throwable, ErrorMessage errorMessage) {
        // No flattening here: an AgileException cause is kept as it is.
        m_exception = throwable;
        message = errorMessage;
    }

    /**
     * Add a new error to this object.
     *
     * @param id Unique identifier of the error. Maybe a <code>String</code> or Integer, etc.
     * @param message The error message
     */
    public void addError(Object id, ErrorMessage message) {
        // The map is created on the first add only; ids already present are overwritten.
        if (errors == null) {
            errors = new HashMap(5);
        }
        errors.put(id, message);
    }

    /**
     * Returns the error for the given id.
     *
     * @param id the identifier the error was added with
     * @return The error message
     */
    public ErrorMessage getError(Object id) {
        ErrorMessage msg = null;
        // Returns null both when no error was ever added and when the id is unknown.
        if (errors != null) {
            msg = (ErrorMessage) errors.get(id);
        }
        return msg;
    }

    /**
     * Returns the ResourceKey used by the base exception.
     * @return
     */
    public ResourceKey getResourceKey() {
        if (message != null) return message.getKey();
        return (ResourceKey) null;
    }

    /**
     * Returns the message of the base exception.
     */
    public String getMessage() {
        if (message != null) {
            // The client context's locale is preferred when one is bound to the current thread;
            // otherwise the message's default locale is used.
            if (ThreadContext.getClientContext() != null)
                return message.getMessage(ThreadContext.getClientContext().getLocale());

            return message.getMessage();
        }
        // Only reached when the ErrorMessage constructor was given null.
        return super.getMessage();
    }

    /**
     * Returns the localized message of the base exception for the given
     * <code>Locale</code>.
     *
     * @param locale The locale to use for the message
     * @return String
     */
    public String getMessage(Locale locale) {
        if (message != null) return message.getMessage(locale);
        else return super.getMessage();
    }

    public Object[] getArgs() {
        if (message != null) return message.getArgs();
        else return (Object[]) null;
    }

    /**
     * Print the stack trace of this exception and its causing exception.
     */
    public void printStackTrace() {
        printStackTrace(System.err);
    }

    /**
     * Print the stack trace of this exception and its causing exception.
     *
     * @param pw Writer to place the content in
     */
    public void printStackTrace(PrintWriter pw) {
        if (m_exception == null) {
            super.printStackTrace(pw);
        } else {
            // Locked so this header and the cause's trace stay together on a shared stream.
            synchronized (pw) {
                pw.println(this);
                m_exception.printStackTrace(pw);
            }
        }
    }

    /**
     * Print the stack trace of this exception and its causing exception.
     *
     * @param ps Stream to place the content in
     */
    public void printStackTrace(PrintStream ps) {
        if (m_exception == null) {
            super.printStackTrace(ps);
        } else {
            synchronized (ps) {
                ps.println(this);
                m_exception.printStackTrace(ps);
            }
        }
    }

    /**
     * The localized error message of this exception.
     */
    protected ErrorMessage message;

    protected Throwable m_exception = null;

    private Map errors;

}
