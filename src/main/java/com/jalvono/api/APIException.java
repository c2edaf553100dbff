package com.jalvono.api;

/**
 * An exception of the public API that carries the exception that caused it
 * (the root cause).
 */
public class APIException extends Exception
{
    private Throwable m_rootCause;

    public APIException()
    {
        super();
    }

    public APIException(String message)
    {
        super(message);
    }

    public APIException(String message, Throwable rootCause)
    {
        super(message, rootCause);
        // The cause is kept here as well as passed to super, so getRootCause and getCause agree.
        // The constructors without a cause leave it null.
        m_rootCause = rootCause;
    }

    public APIException(Throwable rootCause)
    {
        super(rootCause);
        m_rootCause = rootCause;
    }

    /** The exception that caused this one, or null. */
    public Throwable getRootCause()
    {
        return m_rootCause;
    }
}
