package com.jalvono.webfs.components.common;

/**
 * A failure of the file repository (file server): a file that can't be stored, read or found,
 * or a request that is not allowed.
 */
public class RepositoryException extends Exception
{
    public RepositoryException(String message)
    {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause, as getFileServer does for a failed lookup.
     */
    public RepositoryException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
