package com.jalvono.admin.client.value;

import com.jalvono.util.ResourceKey;

/**
 *  Exception thrown when a property cannot be found.
 */
public class PropertyNotFoundException extends AdminException
{
    /**
     * Passes everything through to AdminException unchanged.
     */
    public PropertyNotFoundException(int errorID, ResourceKey key,
                                     String returnCode, String message)
    {
        super(errorID, key, returnCode, message);
    }

    /**
     * The message arguments are formatted into the message of key.
     */
    public PropertyNotFoundException(int errorID, ResourceKey key, String[] args)
    {
        super(errorID, key, args);
    }
}
