package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectKey;

/**
 * Agile Viewer table cell (similar to normal VOCellText, but with a CMObjectKey)
 */
public class VOCellRefText extends VOCellText
{
	private CMObjectKey m_object;

	public VOCellRefText(CMObjectKey obj, String valueText)
	{
		super(valueText);
		// The key is kept as given with no null check.
		m_object = obj;
	}

	public CMObjectKey getObject()
	{
		return m_object;
	}
}
