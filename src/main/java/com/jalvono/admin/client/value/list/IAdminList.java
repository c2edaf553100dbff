/*
 * Describes a list by ID and exposes its entries as raw IDs or IDName pairs.
 */
package com.jalvono.admin.client.value.list;

import com.jalvono.admin.client.remote.IDName;

public interface IAdminList {
    int getListID();
    int getListIDName();
    int[] getListEntryIDs();
    IDName[] getListEntryIDNames();

    IDName convertToIDName(int entryID);
}
