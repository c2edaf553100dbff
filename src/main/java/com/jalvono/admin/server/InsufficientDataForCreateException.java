/*
 * Defines an AdminException subtype built from an error ID, a resource key and two message
 * arguments, all passed unchanged to the parent.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.util.ResourceKey;

public class InsufficientDataForCreateException extends AdminException {

    public InsufficientDataForCreateException(int errorID, ResourceKey resourceKey,
                                               String attr1,String attr2) {
        super(errorID, resourceKey,attr1,attr2);
    }

}
