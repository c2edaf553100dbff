/*
 * Keeps, next to each displayed cell, the raw database value of that column. The values sit in an
 * array sized by the column count given to the constructor. They are read and written by column
 * index or by attribute id, which findColumn maps to a column. Typed getters cast the raw value,
 * and date reads turn a Timestamp into a server date. copyCat also copies raw values for the
 * visible columns.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.IBaseRowWithRawValues;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.exception.CMDebugException;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
 * this class allows the user to access the raw values from the underlying database
 */
public class BaseRowWithRawValues extends BaseRow implements IBaseRowWithRawValues
{
	
	private Serializable[] m_rawValues;
	private boolean[] m_rawValueIsValid;
	private boolean[] m_displayValueIsValid;

	public BaseRowWithRawValues() 
	{
		super();
	}
	
	public BaseRowWithRawValues(int nColumns,
		int nFirstRownum,
		int objectID,
		int classID,
		CMObjectFlags flags)
	{
		super(nColumns, nFirstRownum, objectID, classID, flags);
		// Only this constructor allocates the raw value array; one slot per column, all null at
		// first.
		m_rawValues = new Serializable[nColumns];
	}

	public Serializable getRawValue(int col)
	{
		return m_rawValues[col];
	}
	
	public void setRawValue(int col, Serializable value)
	{
		m_rawValues[col] = value;
	}
	
	public Serializable getRawValueByAtt(int attID)
	{
		// findColumn returns -1 for an attribute with no column, and reading one then throws
		// CMDebugException naming the attribute and class.
		int col = findColumn(attID);
		if(col != -1)
		{
			return m_rawValues[col];
		}
		
		else
		{
			throw new CMDebugException("invalid table column info for attID " + attID + " of class " + getObjClass());
		}
	}
	
	public void setRawValueByAtt(int attID, Serializable value)
	{
		int col = findColumn(attID);
		// Unlike the getter, writing to an unknown attribute is silently ignored.
		if(col != -1)
		{
			m_rawValues[col] = value;
		}
	}

	public int getIntRawValue(int col)
	{
		// Throws ClassCastException if the stored value is not an Integer, and
		// NullPointerException if it is null.
		return ((Integer)getRawValue(col)).intValue();
	}
	
	public int getIntRawValueByAtt(int attID)
	{
		return ((Integer)getRawValueByAtt(attID)).intValue();
	}

	public String getStringRawValue(int col)
	{
		return (String)getRawValue(col);
	}
	
	public String getStringRawValueByAtt(int attID)
	{
		return (String)getRawValueByAtt(attID);
	}
	
	public Date getDateRawValueByAtt(int attID)
	{
		Object date =getRawValueByAtt(attID);
		if(date instanceof Timestamp)
		{
			// getTime already includes the milliseconds of the nanosecond part; the value is then
			// parsed as a server date.
			long l =((Timestamp)date).getTime();
			return AServerDate.parseCurrentDate(l);
		}
		else return (Date)date;
	}
	
	/**
	 * Copies the row together with the raw values of the visible columns.
	 */
	public BaseRow copyCat(int nVisible)
	{
		BaseRowWithRawValues r = (BaseRowWithRawValues)super.copyCat(nVisible);
		int size = super.getCellCtr();
		// Raw values are copied only when the row has at least nVisible cells; for example, 5
		// cells with nVisible 3 copy columns 0 to 2, while 2 cells copy none.
		if(size > 0 && size >= nVisible)
		{
			r.m_rawValues = new Serializable[nVisible];
			for(int i = 0; i < nVisible; i++)
			{
				r.m_rawValues[i] = m_rawValues[i];
			}
		}
		return r;
	}
}
