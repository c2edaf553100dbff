package com.jalvono.admin.client.value;

/**
 * <p>This interface represents lists
 *
 */
public interface IList
{

    /**
     * Gets the id of the list
     *
     * @return list id
     */
    int getID();

    /**
     * Gets the name of the list.
     * In case of lists without localization (such as Pexi Types), this method should return the same value by calling getAPIName.
     * In case of multilingual lists, this method should return the list name in base language.
     *
     * @return list name
     */
    String getName();

    /**
     * Gets the description of the list.
     * In case of multilingual lists, this method should return the list description in base language.
     *
     * @return list description
     */
    String getDescription();

    /**
     * Gets the API name of the list.
     *
     * @return List API name
     */
    String getAPIName();

    /**
     * Searches for the list item with the specified API name.
     *
     * @return IListItem with specified APIName
     */
    public IListItem getListItemByAPIName( String APIName ) throws AdminException;

}
