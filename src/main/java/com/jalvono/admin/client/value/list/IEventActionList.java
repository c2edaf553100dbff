/*
 * Extends IList with a query taking and returning IDName arrays of event actions.
 */
package com.jalvono.admin.client.value.list;

import com.jalvono.admin.client.remote.IDName;

public interface IEventActionList extends IList {
    public IDName[] getSupportedEventActions(IDName[] queryEventActions);
}
