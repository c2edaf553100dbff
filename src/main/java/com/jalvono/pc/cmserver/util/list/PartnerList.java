/*
 * Resolves partners by scanning the complete partner list from CMLibrary, fetched again on each
 * resolve call. It reports itself as not a reference list.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.pc.cmserver.util.CMLibrary;
import com.jalvono.util.exception.CMAppException;

/**
 * Basic Partner referential list
 */
public class PartnerList implements Listable {

	public String resolve( int ID ) {
		String value = "";
		try {
			IDName[] idnames = new CMLibrary().getAllPartners();
			for (int ii=0; ii<idnames.length; ii++) {
				// The first matching ID wins; with no match or any Throwable the result stays the
				// empty string, unlike OwnerList, which returns null.
				if (idnames[ii].getID() == ID) {
					value = idnames[ii].getValue();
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
			IDName[] idnames = new CMLibrary().getAllPartners();
			for (int ii=0; ii<idnames.length; ii++) {
				// Case-sensitive exact match on the partner value; a miss or a failure leaves -1.
				if (idnames[ii].getValue().equals( value )) {
					ID = idnames[ii].getID();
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

    public IDName[] getListItems() throws CMAppException
    {
		return new CMLibrary().getAllPartners();
    }

    public int getReferenceType()
    {
        return -1;
    }

    public boolean isReference()
    {
        return false;
    }
}
