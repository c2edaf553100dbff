package com.jalvono.sourcing.common;

import com.jalvono.util.exception.CMAppException;

/**
 * A failure of a sourcing operation that is reported to the user; an application exception, so
 * the methods that throw CMAppException pass it on.
 */
public class UserException extends CMAppException
{
    public UserException(Throwable cause)
    {
        // The cause is passed to CMAppException as it is.
        super(cause);
    }
}
