/*
 * A named list with id, description and API name, whose items are looked up by API name.
 */
package com.jalvono.admin.metadata;

import com.jalvono.admin.client.value.AdminException;

public interface IList {
    public int getID();
    public String getName();
    public String getDescription();
    public String getAPIName();

	public IListItem getListItemByAPIName( String apiName) throws AdminException;
}
