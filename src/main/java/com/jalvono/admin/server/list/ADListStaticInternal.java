/*
 * Treats a static list as internal whatever its name, while behaving like ADListStatic in every
 * other way.
 */
package com.jalvono.admin.server.list;

public class ADListStaticInternal extends ADListStatic
{

    public ADListStaticInternal(int listID, String name, String apiName, String description, int version, int parentListID, int status, int displayType, boolean readOnly)
    {
    	super(listID, name, apiName, description, version, parentListID, status, displayType, readOnly); 
    }

    public boolean isInternal()
    {
        return true;
    }
}
