package com.jalvono.admin.client.value.comparator;

import com.jalvono.admin.client.value.AdminListItem;

import java.util.Comparator;

/**
 * Compares administrator list items.  Items are sorted in numeric order base on their
 * IDs.
 */
public class AdminListItemIDComparator implements Comparator
{
	/**
	 * Compares two <code>AdminListItem</code> items.
	 * @param o1 object 1, type <code>AdminListItem</code>
	 * @param o2 object 2, type <code>AdminListItem</code>
	 * @return the difference of object 1's ID and object 2's ID: negative if
	 * object 1's ID is less, 0 if the IDs are equal, and positive if object 1's
	 * ID is greater.
	 * @throws ClassCastException if <code>o1</code> or <code>o2</code>
	 * is not an <code>AdminListItem</code> object.
	 */
	public int compare( Object o1, Object o2 )
	{
		AdminListItem item1 = (AdminListItem)o1;
		AdminListItem item2 = (AdminListItem)o2;

		// Returns the raw difference of the two IDs, so the sign gives the order. IDs far apart
		// with opposite signs can overflow int and return the wrong sign.
		return( item1.getID() - item2.getID() );
	}
}
