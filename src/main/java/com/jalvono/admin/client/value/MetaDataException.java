/*
 * Metadata error type built on CMAppException. Its constructors can wrap a cause, copy an
 * AppException's error ID and message object, or build a message from an error ID, a ResourceKey
 * format and up to four string arguments.
 */
package com.jalvono.admin.client.value;

import com.jalvono.util.ResourceKey;
import com.jalvono.util.exception.AppException;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorMessage;

public class MetaDataException extends CMAppException {


	public MetaDataException()
    {
        // With no arguments, the error ID defaults to 20000 and there is no format or parameters.
        this(20000);
    }
    public MetaDataException(Throwable t)
    {
        super(t);
    }
    public MetaDataException(AppException e)
    {
        // Copies the wrapped exception's error ID and message object, so the new exception reports
        // the same error.
        super(e, e.getErrorID(), e.getMsgObject());
    }
    public MetaDataException(Exception e, ResourceKey msgKey)
    {
        super(e, msgKey);
    }
    public MetaDataException(Throwable t, int errorID, ErrorMessage msg)
    {
        super(t, errorID, msg);
    }
    /**
     * The shorter id/format overloads fill the missing format and parameters with null and all end
     * in the six-argument constructor. For example, (id, format, "a") becomes (id, format, "a",
     * null, null, null).
     */
    public MetaDataException(int id)
    {
        this(id, null, null, null, null, null);
    }
    public MetaDataException(int id, ResourceKey format)
    {
        this(id, format, null, null, null, null);
    }
    /**
     * The message arguments are formatted into the message of format.
     */
    public MetaDataException(int id, ResourceKey format, Object[] params)
    {
        super(id, format, params);
    }
    public MetaDataException(int id, ResourceKey format,
            String param0)
    {
        this(id, format, param0, null, null, null);
    }
    public MetaDataException(int id, ResourceKey format,
            String param0,
            String param1)
    {
        this(id, format, param0, param1, null, null);
    }
    public MetaDataException(int id, ResourceKey format,
            String param0,
            String param1,
            String param2)
    {
        this(id, format, param0, param1, param2, null);
    }

    public MetaDataException(int id, ResourceKey format,
            String param0,
            String param1,
            String param2,
            String param3)
    {
        super(id, format, param0, param1, param2, param3);
    }

}
