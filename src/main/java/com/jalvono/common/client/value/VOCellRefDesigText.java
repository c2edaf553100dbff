/*
 * Text cell whose value goes to the parent text cell while getDisplayString returns a separate
 * display text.
 */
package com.jalvono.common.client.value;

/**
 * Agile Viewer table cell (Ref Desig)
 */
public class VOCellRefDesigText extends VOCellText
{
	private String m_displayText;


	public VOCellRefDesigText(String text)
	{
		super(text);
		// A null text here throws NullPointerException.
		m_displayText = new String(text);
	}

	public VOCellRefDesigText(String valueText, String displayText)
	{
		super(valueText);
		m_displayText = new String(displayText);
	}

	public String getDisplayString()
	{
		return m_displayText;
	}
}
