package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

/**
 * <p>This interface represents list items
 *
 */
public interface IListItem
{

    /**
     * Gets the id of the list item
     *
     * @return list item id
     */
    int getID();

    /**
     * Gets the name of the list item.
     *
     * @return list item name
     */
    String getName();

    /**
     * Gets the description of the list item.
     *
     * @return list item description
     */
    String getDescription();

    /**
     * Gets the API name of the list item.
     *
     * @return List item API name
     */
    String getAPIName();

    /**
     * Converts the list item to IDName format, contaning its ID and Name
     *
     * @return IDName Object representing the list item
     */
    IDName toIDName();
}
