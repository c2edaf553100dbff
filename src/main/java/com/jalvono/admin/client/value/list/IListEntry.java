/*
 * Serializable list entry that reports its owning list and numeric entry ID.
 */
package com.jalvono.admin.client.value.list;

import java.io.Serializable;

public interface IListEntry extends Serializable {
    IList getList();
    int getEntryID();
}
