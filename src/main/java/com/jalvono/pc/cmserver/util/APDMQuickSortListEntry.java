/*
 * Sorts an IDName array in place: entries of type 0 come before those of type 1, and otherwise
 * entries are ordered by their lowercased value. It follows the same rule as APDMQuickSortIDName
 * when no key arrays are given.
 */
package com.jalvono.pc.cmserver.util;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.value.APDMQuickSortInterface;

//////////////////////////////////////////////////////////////////////
//
// Class :    APDMQuickSortListEntry
//
// Declare :    public class APDMQuickSortListEntry implements APDMQuickSortInterface
//
//////////////////////////////////////////////////////////////////////

public class APDMQuickSortListEntry implements APDMQuickSortInterface
{
	//////////////////////////////////////////////////////////////////////
	//
	// Methods of <APDMQuickSortListEntry>
	//
	//////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////
	//
	// Method : APDMQuickSortListEntry
	//
	// Usage : constructor.
	//
	//////////////////////////////////////////////////////////////////////

	public APDMQuickSortListEntry(IDName[] list)
	{
		m_list = list;
	}


	//////////////////////////////////////////////////////////////////////
	//
	// Method : compare()
	//
	// Usage : compare whether two object is in same orders
	//
	//////////////////////////////////////////////////////////////////////

	public boolean compare(int pos1, int pos2)
	{
		try
		{
			// Both values are lowercased before the type check. A null value therefore ends in the
			// catch and gives false even when the types alone would have decided the order.
			String str1 = m_list[pos1].getValue().toLowerCase();
			String str2 = m_list[pos2].getValue().toLowerCase();

			// Example: a type 0 entry "zeta" against a type 1 entry "alpha" gives true, because
			// type is checked before the text.
			if (m_list[pos1].getType() == 1 && m_list[pos2].getType() == 0)
			{
				return false;
			}
			else if (m_list[pos1].getType() == 0 && m_list[pos2].getType() == 1)
			{
				return true;
			}
			else
			{
				// Only strictly smaller text gives true; equal values give false.
				if (str1.compareTo(str2) < 0)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		}
		catch (Exception exception)
		{
			return false;
		}
	}


	//////////////////////////////////////////////////////////////////////
	//
	// Method : swap()
	//
	// Usage : swap two objects
	//
	//////////////////////////////////////////////////////////////////////

	public void swap(int pos1, int pos2)
	{
		// Only the array itself is rearranged; no other structure is kept in step.
		IDName c_temp = m_list[pos1];
		m_list[pos1] = m_list[pos2];
		m_list[pos2] = c_temp;
	}


	//////////////////////////////////////////////////////////////////////
	//
	// Member variables of <APDMQuickSortListEntry>
	//
	//////////////////////////////////////////////////////////////////////

	private IDName[] m_list = null;
}
