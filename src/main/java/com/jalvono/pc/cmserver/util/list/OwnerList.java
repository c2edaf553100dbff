/*
 * Base class for owner-style lists whose subclasses supply only getListItems. Both resolve
 * directions scan that array linearly, and any Throwable raised during the fetch or the scan is
 * swallowed.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.util.exception.CMAppException;

public abstract class OwnerList implements Listable {

	public String resolve( int ID ) {
		String value = null;

		try {
			IDName[] names = getListItems();
			int count = names.length;

			for (int ii=0;ii<count;ii++) {
				// The first matching ID wins; with no match, or on any failure, the result stays
				// null.
				if (names[ii].getID() == ID) {
					value = names[ii].getValue();
					break;
				}
			}
		} catch (Throwable t) {
		}

		return value;
	}

	public int resolve( String value ) {
		int ID = -1;

		try {
			IDName[] names = getListItems();
			int count = names.length;

			for (int ii=0;ii<count;ii++) {
				// Exact, case-sensitive match; an entry with a null value aborts the scan and
				// leaves -1.
				if (names[ii].getValue().equals(value)) {
					ID = names[ii].getID();
					break;
				}
			}
		} catch (Throwable t) {
		}

		return ID;
	}

    public boolean canEnumerateListItems()
    {
        return true;
    }

    public abstract IDName[] getListItems() throws CMAppException;

    public boolean isReference()
    {
        return true;
    }

    public int getReferenceType()
    {
        return 11595;
    }

}
