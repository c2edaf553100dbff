/*
 * Serializable list identified by a numeric list ID and a ListType.
 */
package com.jalvono.admin.client.value.list;

import java.io.Serializable;

public interface IList extends Serializable {
    ListType getListType();
    int getListID();
}
