/*
 * Supplies the quality admin entries that OwnerList scans to resolve IDs and values, fetched from
 * the shared CMLibrary instance.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.pc.cmserver.util.CMLibrary;
import com.jalvono.util.exception.CMAppException;

public class QualityAdminList extends OwnerList {

	public IDName[] getListItems() throws CMAppException {

        return CMLibrary.getInstance().getAllQualityAdminList(false);
	}

}
