/*
 * Decides whether a record's property value ends with the filter value, for each of the 36
 * pairings of int, String and IDName, scalar or array, on the data and filter sides. Arrays are
 * compared as suffixes: elements are aligned from the last position backwards and each pair is
 * checked by the matching scalar overload, so a longer data array may carry any prefix. Only the
 * String/String pairing uses String.endsWith directly, and single filter values are wrapped into
 * one-element arrays and handed to the array forms. Many pairings, including all with a scalar int
 * as data, return comparisonNotExecuted(), while toMatchResult turns a boolean outcome into the
 * int result.
 */
package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminSearchFilter;

class EndsWithPropertyFilterHandlerImpl extends AbstractLikePropertyFilterHandlerImpl implements IPropertyFilterHandler {

	/**
	 * Uses 2233 as the match rule when none is given and passes it on to the parent unchanged.
	 */
	EndsWithPropertyFilterHandlerImpl(AdminSearchFilter searchFilter) {
		this(searchFilter, 2233);
	}

	EndsWithPropertyFilterHandlerImpl(AdminSearchFilter searchFilter, int matchRule) {
		super(searchFilter, matchRule);
	}

	/**
	 * All six overloads with a scalar int as data decline with comparisonNotExecuted(), whatever
	 * the filter.
	 */
	@Override
	protected int protectedIsMatch(int dataValue, int filterValue) {
		return comparisonNotExecuted();
	}

	@Override
	protected int protectedIsMatch(int dataValue, String filterValue) {
		return comparisonNotExecuted();
	}

	@Override
	protected int protectedIsMatch(int dataValue, IDName filterValue) {
		return comparisonNotExecuted();
	}

	@Override
	protected int protectedIsMatch(int dataValue, int[] filterValue) {
		return comparisonNotExecuted();
	}

	@Override
	protected int protectedIsMatch(int dataValue, String[] filterValue) {
		return comparisonNotExecuted();
	}

	@Override
	protected int protectedIsMatch(int dataValue, IDName[] filterValue) {
		return comparisonNotExecuted();
	}

	@Override
	protected int protectedIsMatch(int[] dataValue, int filterValue) {
		return this.<Integer> protectedIsMatch(dataValue, new int[] { filterValue });
	}

	/**
	 * A filter string that Integer.parseInt rejects, null included, gives comparisonNotExecuted()
	 * rather than a mismatch.
	 */
	@Override
	protected int protectedIsMatch(int[] dataValue, String filterValue) {
		try {
			return protectedIsMatch(dataValue, Integer.parseInt(filterValue));
		} catch (Exception e) {
			return comparisonNotExecuted();
		}
	}

	/**
	 * Only the entry's ID is used; its value text plays no part.
	 */
	@Override
	protected int protectedIsMatch(int[] dataValue, IDName filterValue) {
		if (filterValue == null) {
			return comparisonNotExecuted();
		}
		return this.<Integer> protectedIsMatch(dataValue, new int[] { filterValue.getID() });
	}

	/**
	 * Suffix test: data {4, 7, 9} with filter {7, 9} compares 9 with 9, then 7 with 7, and
	 * matches, while filter {4, 9} fails at 7 against 4. An empty filter skips the loop and
	 * matches.
	 */
	@Override
	protected int protectedIsMatch(int[] dataValue, int[] filterValue) {
		if (dataValue == null || filterValue == null) {
			return comparisonNotExecuted();
		}
		// Rejecting a shorter data array first keeps j from dropping below zero in the loop.
		if (dataValue.length < filterValue.length) {
			return toMatchResult(false);
		}
		// compare both arrays backwards from their last elements
		for (int i = filterValue.length - 1, j = dataValue.length - 1; i >= 0; i--, j--) {
			if (dataValue[j] != filterValue[i]) {
				return toMatchResult(false);
			}
		}
		return toMatchResult(true);
	}

	/**
	 * Filter strings are parsed one at a time inside the loop, so an unparseable entry only gives
	 * comparisonNotExecuted() if no later pair has already failed: data {1, 2} with filter {"x",
	 * "3"} returns a mismatch at 2 against 3 before "x" is ever parsed.
	 */
	@Override
	protected int protectedIsMatch(int[] dataValue, String[] filterValue) {
		if (dataValue == null || filterValue == null) {
			return comparisonNotExecuted();
		}
		if (dataValue.length < filterValue.length) {
			return toMatchResult(false);
		}
		for (int i = filterValue.length - 1, j = dataValue.length - 1; i >= 0; i--, j--) {
			int intFilterValue;
			try {
				intFilterValue = Integer.parseInt(filterValue[i]);
				if (dataValue[j] != intFilterValue) {
					return toMatchResult(false);
				}
			} catch (Exception e) {
				return comparisonNotExecuted();
			}
		}
		return toMatchResult(true);
	}

	/**
	 * Each filter entry contributes only its ID, compared with the data int in the same position
	 * counted from the end.
	 */
	@Override
	protected int protectedIsMatch(int[] dataValue, IDName[] filterValue) {
		if (dataValue == null || filterValue == null) {
			return comparisonNotExecuted();
		}
		if (dataValue.length < filterValue.length) {
			return toMatchResult(false);
		}
		for (int i = filterValue.length - 1, j = dataValue.length - 1; i >= 0; i--, j--) {
			if (dataValue[j] != filterValue[i].getID()) {
				return toMatchResult(false);
			}
		}
		return toMatchResult(true);
	}

	@Override
	protected int protectedIsMatch(String dataValue, int filterValue) {
		return comparisonNotExecuted();
	}

	/**
	 * A null data string declines the comparison instead of counting as a mismatch.
	 */
	@Override
	protected int protectedIsMatch(String dataValue, String filterValue) {
		if (dataValue == null) {
			return comparisonNotExecuted();
		}
		return toMatchResult(dataValue.endsWith(filterValue));
	}

	/**
	 * Only the value text is passed on, so the ID has no part in this suffix check.
	 */
	@Override
	protected int protectedIsMatch(String dataValue, IDName filterValue) {
		if (filterValue == null || filterValue.getValue() == null) {
			return comparisonNotExecuted();
		}
		return this.<String> protectedIsMatch(dataValue, filterValue.getValue());
	}

	@Override
	protected int protectedIsMatch(String dataValue, int[] filterValue) {
		return comparisonNotExecuted();
	}

	@Override
	protected int protectedIsMatch(String dataValue, String[] filterValue) {
		return comparisonNotExecuted();
	}

	@Override
	protected int protectedIsMatch(String dataValue, IDName[] filterValue) {
		return comparisonNotExecuted();
	}

	@Override
	protected int protectedIsMatch(String[] dataValue, int filterValue) {
		return this.<Integer> protectedIsMatch(dataValue, new int[] { filterValue });
	}

	/**
	 * A one-element data array whose single string passes the scalar check matches at once;
	 * otherwise the filter is wrapped into an array and passed to the array form.
	 */
	@Override
	protected int protectedIsMatch(String[] dataValue, String filterValue) {
		if (filterValue == null) {
			return comparisonNotExecuted();
		}
		if (dataValue != null && dataValue.length == 1 && protectedIsMatch(dataValue[0], filterValue) == 333) {
			return toMatchResult(true);
		}
		return this.<String> protectedIsMatch(dataValue, new String[] { filterValue });
	}

	@Override
	protected int protectedIsMatch(String[] dataValue, IDName filterValue) {
		if (filterValue == null) {
			return comparisonNotExecuted();
		}
		return this.<IDName> protectedIsMatch(dataValue, new IDName[] { filterValue });
	}

	@Override
	protected int protectedIsMatch(String[] dataValue, int[] filterValue) {
		return comparisonNotExecuted();
	}

	/**
	 * Aligned from the end, each data string must end with its filter string: {"x", "ab"} against
	 * {"b"} checks only "ab".endsWith("b") and matches. A pair passes only when the scalar String
	 * overload returns 333.
	 */
	@Override
	protected int protectedIsMatch(String[] dataValue, String[] filterValue) {
		if (dataValue == null || filterValue == null) {
			return comparisonNotExecuted();
		}
		if (dataValue.length < filterValue.length) {
			return toMatchResult(false);
		}
		for (int i = filterValue.length - 1, j = dataValue.length - 1; i >= 0; i--, j--) {
			if (protectedIsMatch(dataValue[j], filterValue[i]) != 333) {
				return toMatchResult(false);
			}
		}
		return toMatchResult(true);
	}

	/**
	 * Each pair goes through the String/IDName overload, which looks only at the IDName's value.
	 */
	@Override
	protected int protectedIsMatch(String[] dataValue, IDName[] filterValue) {
		if (dataValue == null || filterValue == null) {
			return comparisonNotExecuted();
		}
		if (dataValue.length < filterValue.length) {
			return toMatchResult(false);
		}
		for (int i = filterValue.length - 1, j = dataValue.length - 1; i >= 0; i--, j--) {
			if (protectedIsMatch(dataValue[j], filterValue[i]) != 333) {
				return toMatchResult(false);
			}
		}
		return toMatchResult(true);
	}

	@Override
	protected int protectedIsMatch(IDName dataValue, int filterValue) {
		return comparisonNotExecuted();
	}

	@Override
	protected int protectedIsMatch(IDName dataValue, String filterValue) {
		return this.<String> protectedIsMatch(dataValue, new String[] { filterValue });
	}

	/**
	 * Two IDName objects match when they have the same ID and value.
	 */
	@Override
	protected int protectedIsMatch(IDName dataValue, IDName filterValue) {
		return matchIDAndValue(dataValue, filterValue);
	}

	@Override
	protected int protectedIsMatch(IDName dataValue, int[] filterValue) {
		return comparisonNotExecuted();
	}

	@Override
	protected int protectedIsMatch(IDName dataValue, String[] filterValue) {
		return comparisonNotExecuted();
	}

	@Override
	protected int protectedIsMatch(IDName dataValue, IDName[] filterValue) {
		return comparisonNotExecuted();
	}

	@Override
	protected int protectedIsMatch(IDName[] dataValue, int filterValue) {
		return this.<Integer> protectedIsMatch(dataValue, new int[] { filterValue });
	}

	@Override
	protected int protectedIsMatch(IDName[] dataValue, String filterValue) {
		if (filterValue == null) {
			return comparisonNotExecuted();
		}
		return this.<String> protectedIsMatch(dataValue, new String[] { filterValue });
	}

	@Override
	protected int protectedIsMatch(IDName[] dataValue, IDName filterValue) {
		if (filterValue == null) {
			return comparisonNotExecuted();
		}
		return this.<IDName> protectedIsMatch(dataValue, new IDName[] { filterValue });
	}

	/**
	 * The IDName[] overloads follow the same pattern as the String[] ones: a shorter data array
	 * fails first, then entries aligned from the end are checked pairwise through the scalar
	 * IDName overloads.
	 */
	@Override
	protected int protectedIsMatch(IDName[] dataValue, int[] filterValue) {
		if (dataValue == null || filterValue == null) {
			return comparisonNotExecuted();
		}
		if (dataValue.length < filterValue.length) {
			return toMatchResult(false);
		}
		for (int i = filterValue.length - 1, j = dataValue.length - 1; i >= 0; i--, j--) {
			if (protectedIsMatch(dataValue[j], filterValue[i]) != 333) {
				return toMatchResult(false);
			}
		}
		return toMatchResult(true);
	}

	@Override
	protected int protectedIsMatch(IDName[] dataValue, String[] filterValue) {
		if (dataValue == null || filterValue == null) {
			return comparisonNotExecuted();
		}
		if (dataValue.length < filterValue.length) {
			return toMatchResult(false);
		}
		for (int i = filterValue.length - 1, j = dataValue.length - 1; i >= 0; i--, j--) {
			if (protectedIsMatch(dataValue[j], filterValue[i]) != 333) {
				return toMatchResult(false);
			}
		}
		return toMatchResult(true);
	}

	/**
	 * Each aligned pair reaches matchIDAndValue through the IDName/IDName overload, so both ID and
	 * value are compared.
	 */
	@Override
	protected int protectedIsMatch(IDName[] dataValue, IDName[] filterValue) {
		if (dataValue == null || filterValue == null) {
			return comparisonNotExecuted();
		}
		if (dataValue.length < filterValue.length) {
			return toMatchResult(false);
		}
		for (int i = filterValue.length - 1, j = dataValue.length - 1; i >= 0; i--, j--) {
			if (protectedIsMatch(dataValue[j], filterValue[i]) != 333) {
				return toMatchResult(false);
			}
		}
		return toMatchResult(true);
	}

	@Override
	public String getSQLMatchValue() {
		return getSQLMatchValue(true, false);
	}
}
