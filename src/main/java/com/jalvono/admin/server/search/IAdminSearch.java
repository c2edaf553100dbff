package com.jalvono.admin.server.search;

import com.jalvono.admin.client.value.AdminException;

import java.util.List;

/**
 * The <code>IAdminSearch</code> interface provides a mechanism for locating
 * Objects in the Agile system that match a specified set of criteria. These
 * objects match <code>AdminSearchFilter</code>.
 * 
 * Users create an instance of <code>IAdminSearch</code> through the
 * <code>AdminSearchManager</code> object.
 * 
 */
public interface IAdminSearch {

	/**
	 * Sets the maximum number of matches to be returned if found.
	 * 
	 * @param maximumResults maximum number of matches
	 * @see #execute
	 */
	public void setMaximumResults(final int maximumResults);

	/**
	 * Executes the search using the configured filters and returns the
	 * matches found, using the implementation's default language.
	 * 
	 * @return a list of search matches
	 * @throws AdminException if a system error occurs
	 */
	public List execute() throws AdminException;

	/**
	 * Executes the search using the configured filters and returns the
	 * matches found.
	 * 
	 * @param langId language used for the search
	 * @return a list of search matches
	 * @throws AdminException if a system error occurs
	 * @see #execute
	 */
	public List execute(int langId) throws AdminException;
}
