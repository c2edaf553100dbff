/*
 * Plain holder for one database column's name, data type, size, scale, display size and default
 * value.
 */
package com.jalvono.admin.metadata;

/**
*
* Database table column.
*/

public class Column 
{
	private String name;
	private int dataType;
	private int size;
	private int scale;
	private int displaySize;
	private String defaultValue;

	/**
	 * Only the name is set here; the numeric fields stay 0 and the default value null until their
	 * setters run.
	 */
	protected Column(String name)
	{
		this.name = name;
		
	}
    /**
    * Returns the name of this SQL column.
    */
	public String getName()
	{
		return name;
	}
	public void setName(String value)
	{
		name = value;
	}
	public int getDataType()
	{
		return dataType;
	}
	public void setDataType(int value)
	{
		dataType = value;
	}
	public int getScale()
	{
		return scale;
	}
	public void setScale(int value)
	{
		scale = value;
	}
	public int getSize()
	{
		return size;
	}
	public void setSize(int value)
	{
		size = value;
	}
	public int getDisplaySize()
	{
		return displaySize;
	}
	public void setDisplaySize(int value)
	{
		displaySize = value;
	}
	public String getDefaultValue()
	{
		return defaultValue;
	}
	public void setDefaultValue(String value)
	{
		defaultValue = value;
	}
}
