/*
 * Two-way mapping between integer IDs and string values, which may also list its items as ID-name
 * pairs and mark itself a reference.
 */
package com.jalvono.admin.server.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.util.exception.CMAppException;

public interface Listable
{
	String resolve(int id) throws CMAppException;

	int resolve(String stringValue) throws CMAppException;

	boolean canEnumerateListItems();

	IDName[] getListItems() throws CMAppException;

    boolean isReference();

    int getReferenceType();
    
}
