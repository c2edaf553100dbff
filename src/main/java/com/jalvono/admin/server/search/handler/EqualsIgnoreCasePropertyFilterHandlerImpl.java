/*
 * Makes string equality case-insensitive, while every other pairing is inherited unchanged from
 * EqualsPropertyFilterHandlerImpl.
 */
package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.value.AdminSearchFilter;

class EqualsIgnoreCasePropertyFilterHandlerImpl extends EqualsPropertyFilterHandlerImpl implements IPropertyFilterHandler {

	EqualsIgnoreCasePropertyFilterHandlerImpl(AdminSearchFilter searchFilter) {
		this(searchFilter, 2233);
	}

	EqualsIgnoreCasePropertyFilterHandlerImpl(AdminSearchFilter searchFilter, int matchRule) {
		super(searchFilter, matchRule);
	}

	/**
	 * The parent's array loops call this method virtually, so String[] data is compared without
	 * regard to case as well.
	 */
	@Override
	public int protectedIsMatch(String dataValue, String filterValue) {
		// Both sides are upper-cased; a null filter never matches.
		return toMatchResult(filterValue != null && dataValue.toUpperCase().equals(filterValue.toUpperCase()));
	}
}
