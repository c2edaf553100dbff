package com.jalvono.admin.client.remote;

import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.LicenseEnabled;
import com.jalvono.util.IntArray;

/**
 * Tab node. Index 0 marks P1 and index 1 marks P2, but P3 is a separate flag, not derived from the
 * index.
 */
public class AdminTab extends AbstractNode implements LicenseEnabled
{
	private int index;
	private boolean visible;
	private IntArray tableIDs;
	private boolean _p3Tab;

	/**
	 * No-argument constructor leaves the fields at their defaults: index 0, so p1Tab() returns
	 * true.
	 */
	public AdminTab()
	{
	}

	public AdminTab (
		AdminID adminID,
		int index,
		String name,
		String apiName,
		int type,
		boolean visible,
		IntArray tableIDs,
		boolean p3Tab)
	{
		super(adminID, name, apiName, type);
		this.index = index;
		this.visible = visible;
		this.tableIDs = tableIDs;
		_p3Tab = p3Tab;
	}

	/**
	 *	Returns the <CODE>AdminTab</CODE> value.
	 */
	public String getValue()
	{
		return getName();
	}

	/**
	 *	Returns the string representation.
	 */
	public String toString()
	{
		return getName();
	}

	/**
	 *	Returns the index.
	 */
	public int getIndex()
	{
		return index;
	}

	/**
	 *	Returns <CODE>true</CODE> if this tab is visible.
	 */
	public boolean isVisible()
	{
		return visible;
	}

	/**
	 *	Returns the table IDs.
	 */
	public IntArray getTableIDs()
	{
		return tableIDs;
	}

	/**
	 *	Returns <CODE>true</CODE> if this tab is P1.
	 */
	public boolean p1Tab()
	{
		// Derived from the index, so a tab built at index 0 always reports itself as P1.
		return this.index == 0;
	}

	/**
	 *	Returns <CODE>true</CODE> if this tab is P2.
	 */
	public boolean p2Tab()
	{
		return this.index == 1;
	}

	/**
	 *	Returns <CODE>true</CODE> if this tab is P3.
	 */
	public boolean p3Tab()
	{
		// Stored independently of the index, so a tab can report P3 together with P1 or P2.
		return _p3Tab;
	}

    public boolean isLicensed() throws AdminException
    {
        return m_isLicensed;
    }

    public void setIsLicensed(boolean isLicensed) throws AdminException
    {
        m_isLicensed = isLicensed;
    }

    /**
     * Defaults to licensed until setIsLicensed is called.
     */
    private boolean m_isLicensed = true;
}
