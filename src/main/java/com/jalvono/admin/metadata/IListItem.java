/*
 * One item of an IList: numeric id, name, description and API name.
 */
package com.jalvono.admin.metadata;

public interface IListItem {
    public int getID();
    public String getName();
    public String getDescription();
    public String getAPIName();
}
