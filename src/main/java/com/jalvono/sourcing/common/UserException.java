package com.jalvono.sourcing.common;

/**
 * A failure of a sourcing operation that is reported to the user.
 */
public class UserException extends Exception
{
    public UserException(Throwable cause)
    {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
