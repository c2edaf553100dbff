/*
 * Decides whether a record's property value equals the filter value, for each of the 36 pairings
 * of int, String and IDName, scalar or array. Arrays are compared only when their lengths are
 * equal, and in the loops each data element must match some filter element, so order does not
 * matter. Mixed types are brought together by parsing strings as ints or reading IDName IDs, and a
 * failed parse yields comparisonNotExecuted() instead of a mismatch. Element checks call the
 * scalar overloads through ordinary virtual dispatch, so a subclass that overrides the String
 * comparison changes the array forms too.
 */
package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminSearchFilter;

class EqualsPropertyFilterHandlerImpl extends AbstractEqualsPropertyFilterHandlerImpl implements IPropertyFilterHandler {

	EqualsPropertyFilterHandlerImpl(AdminSearchFilter searchFilter) {
		this(searchFilter, 2233);
	}

	EqualsPropertyFilterHandlerImpl(AdminSearchFilter searchFilter, int matchRule) {
		super(searchFilter, matchRule);
	}

	@Override
	protected int protectedIsMatch(int dataValue, int filterValue) {
		return toMatchResult(dataValue == filterValue);
	}

	@Override
	protected int protectedIsMatch(int dataValue, String filterValue) {
		return comparisonNotExecuted();
	}

	/**
	 * Compares the int with the filter's ID only; the value text is ignored.
	 */
	@Override
	protected int protectedIsMatch(int dataValue, IDName filterValue) {
		if (filterValue == null) {
			return comparisonNotExecuted();
		}
		return toMatchResult(dataValue == filterValue.getID());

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

	@Override
	protected int protectedIsMatch(int[] dataValue, IDName filterValue) {
		if (filterValue == null) {
			return comparisonNotExecuted();
		}
		return this.<Integer> protectedIsMatch(dataValue, new int[] { filterValue.getID() });

	}

	/**
	 * Order is ignored: data {1, 2} against filter {2, 1} matches. Beyond the length test, counts
	 * are not compared, so data {1, 1} against filter {1, 2} also matches, because each 1 is
	 * found.
	 */
	@Override
	protected int protectedIsMatch(int[] dataValue, int[] filterValue) {
		if (dataValue == null || filterValue == null) {
			return comparisonNotExecuted();
		}
		if (dataValue.length != filterValue.length) {
			return toMatchResult(false);
		}
		// every data value must be found somewhere in the filter values
		for (int i = 0; i < dataValue.length; i++) {
			boolean valueFound = false;
			// The inner loop keeps scanning after a hit; it only records whether some filter
			// element returned 333 from the int overload.
			for (int j = 0; j < filterValue.length; j++) {
				if (protectedIsMatch(dataValue[i], filterValue[j]) == 333) {
					valueFound = true;
				}
			}
			if (valueFound == false) {
				return toMatchResult(false);
			}
		}
		return toMatchResult(true);
	}

	/**
	 * Every filter string is parsed before any element is compared, so a single unparseable entry
	 * yields comparisonNotExecuted() even when another pair would already mismatch.
	 */
	@Override
	protected int protectedIsMatch(int[] dataValue, String[] filterValue) {
		if (dataValue == null || filterValue == null) {
			return comparisonNotExecuted();
		}
		if (dataValue.length != filterValue.length) {
			return toMatchResult(false);
		}
		int[] intFilterValue = new int[filterValue.length];
		for (int i = 0; i < filterValue.length; i++) {
			try {
				intFilterValue[i] = Integer.parseInt(filterValue[i]);
			} catch (Exception e) {
				return comparisonNotExecuted();
			}
		}
		return this.<Integer> protectedIsMatch(dataValue, intFilterValue);
	}

	/**
	 * Only the IDs of the filter entries are kept, and the resulting int array goes to the int
	 * array comparison.
	 */
	@Override
	protected int protectedIsMatch(int[] dataValue, IDName[] filterValue) {
		if (dataValue == null || filterValue == null) {
			return comparisonNotExecuted();
		}
		if (dataValue.length != filterValue.length) {
			return toMatchResult(false);
		}
		int[] intFilterValue = new int[filterValue.length];
		for (int i = 0; i < filterValue.length; i++) {
			intFilterValue[i] = (filterValue[i].getID());
		}
		return this.<Integer> protectedIsMatch(dataValue, intFilterValue);
	}

	/**
	 * The data string is parsed as an int; a null or non-numeric string gives
	 * comparisonNotExecuted().
	 */
	@Override
	protected int protectedIsMatch(String dataValue, int filterValue) {
		try {
			return protectedIsMatch(Integer.parseInt(dataValue), filterValue);
		} catch (Exception e) {
			return comparisonNotExecuted();
		}
	}

	/**
	 * String.equals is case-sensitive here; a null filter simply fails to match, while a null data
	 * string declines.
	 */
	@Override
	protected int protectedIsMatch(String dataValue, String filterValue) {
		if (dataValue == null) {
			return comparisonNotExecuted();
		}
		return toMatchResult(dataValue.equals(filterValue));
	}

	/**
	 * The ID is tried first when it is not IDName.DEFAULT_ID, so data "42" matches an entry with
	 * ID 42 through its decimal text. Otherwise the value text decides, and an entry with the
	 * default ID and no value declines.
	 */
	@Override
	protected int protectedIsMatch(String dataValue, IDName filterValue) {
		if (filterValue == null) {
			return comparisonNotExecuted();
		}
		if (filterValue.getID() != IDName.DEFAULT_ID
				&& protectedIsMatch(dataValue, String.valueOf(filterValue.getID())) == 333) {
			return toMatchResult(true);
		}
		if (filterValue.getID() == IDName.DEFAULT_ID && filterValue.getValue() == null) {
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
	 * A one-element data array is checked directly first; if that does not pass, the filter is
	 * wrapped into an array and sent to the array form.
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

	/**
	 * Data strings are parsed into ints and compared with the int array logic. The length check
	 * runs first, so the new array, sized by the filter length, fits every data entry.
	 */
	@Override
	protected int protectedIsMatch(String[] dataValue, int[] filterValue) {
		if (dataValue == null || filterValue == null) {
			return comparisonNotExecuted();
		}
		if (dataValue.length != filterValue.length) {
			return toMatchResult(false);
		}
		int[] intDataValue = new int[filterValue.length];
		for (int i = 0; i < filterValue.length; i++) {
			try {
				intDataValue[i] = Integer.parseInt(dataValue[i]);
			} catch (Exception e) {
				return comparisonNotExecuted();
			}
		}
		return this.<Integer> protectedIsMatch(intDataValue, filterValue);

	}

	/**
	 * Each comparison goes through protectedIsMatch(String, String), so an override of that
	 * method, such as the one in EqualsIgnoreCasePropertyFilterHandlerImpl, applies to every
	 * element.
	 */
	@Override
	protected int protectedIsMatch(String[] dataValue, String[] filterValue) {
		if (dataValue == null || filterValue == null) {
			return comparisonNotExecuted();
		}
		if (dataValue.length != filterValue.length) {
			return toMatchResult(false);
		}
		for (int i = 0; i < dataValue.length; i++) {
			boolean valueFound = false;
			for (int j = 0; j < filterValue.length; j++) {
				if (protectedIsMatch(dataValue[i], filterValue[j]) == 333) {
					valueFound = true;
				}
			}
			if (valueFound == false) {
				return toMatchResult(false);
			}
		}
		return toMatchResult(true);
	}

	/**
	 * Each data string must match some filter entry through the String/IDName overload, either by
	 * the entry's ID text or by its value.
	 */
	@Override
	protected int protectedIsMatch(String[] dataValue, IDName[] filterValue) {
		if (dataValue == null || filterValue == null) {
			return comparisonNotExecuted();
		}
		if (dataValue.length != filterValue.length) {
			return toMatchResult(false);
		}
		for (int i = 0; i < dataValue.length; i++) {
			boolean valueFound = false;
			for (int j = 0; j < filterValue.length; j++) {
				if (protectedIsMatch(dataValue[i], filterValue[j]) == 333) {
					valueFound = true;
				}
			}
			if (valueFound == false) {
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
	 * Entries match when their IDs and values are equal.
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
	 * Each pair goes through the IDName/int overload, which in this class returns
	 * comparisonNotExecuted().
	 */
	@Override
	protected int protectedIsMatch(IDName[] dataValue, int[] filterValue) {
		if (dataValue == null || filterValue == null) {
			return comparisonNotExecuted();
		}
		if (dataValue.length != filterValue.length) {
			return toMatchResult(false);
		}
		for (int i = 0; i < dataValue.length; i++) {
			boolean valueFound = false;
			for (int j = 0; j < filterValue.length; j++) {
				if (protectedIsMatch(dataValue[i], filterValue[j]) == 333) {
					valueFound = true;
				}
			}
			if (valueFound == false) {
				return toMatchResult(false);
			}
		}
		return toMatchResult(true);
	}

	/**
	 * Each pair goes through the IDName/String overload, which wraps the string into an array
	 * before comparing.
	 */
	@Override
	protected int protectedIsMatch(IDName[] dataValue, String[] filterValue) {
		if (dataValue == null || filterValue == null) {
			return comparisonNotExecuted();
		}
		if (dataValue.length != filterValue.length) {
			return toMatchResult(false);
		}
		for (int i = 0; i < dataValue.length; i++) {
			boolean valueFound = false;
			for (int j = 0; j < filterValue.length; j++) {
				if (protectedIsMatch(dataValue[i], filterValue[j]) == 333) {
					valueFound = true;
				}
			}
			if (valueFound == false) {
				return toMatchResult(false);
			}
		}
		return toMatchResult(true);
	}

	/**
	 * Elements are matched by ID and value, so each data entry must equal some entry in the
	 * filter.
	 */
	@Override
	protected int protectedIsMatch(IDName[] dataValue, IDName[] filterValue) {
		if (dataValue == null || filterValue == null) {
			return comparisonNotExecuted();
		}
		if (dataValue.length != filterValue.length) {
			return toMatchResult(false);
		}
		for (int i = 0; i < dataValue.length; i++) {
			boolean valueFound = false;
			for (int j = 0; j < filterValue.length; j++) {
				if (protectedIsMatch(dataValue[i], filterValue[j]) == 333) {
					valueFound = true;
				}
			}
			if (valueFound == false) {
				return toMatchResult(false);
			}
		}
		return toMatchResult(true);
	}
}
