/*
 * Extends the base row with a parallel array of raw Serializable values, one slot per cell, next
 * to the display cells kept by VORow. The typed getters cast the slot to Integer, String, Date or
 * CMObjectID. A slot of another type throws ClassCastException, and a null slot in getIntRawValue
 * throws NullPointerException. copyCat relies on initRow returning a VORawRow, so the base copy
 * can be cast back and given its raw values.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IRawRow;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

public class VORawRow extends VORow implements IRawRow
{
	private static final long serialVersionUID = 6369160131657687043L;

	public VORawRow()
	{ 
		// An empty array rather than null, so a row built through initRow has a zero-length raw
		// array until copyCat calls setRawValues.
		_rawValues = new Serializable[0];
	}
	
	public VORawRow(int cellCtr, int rowID, int objID, int objClass,
				 CMObjectFlags flags)
	{
		super(cellCtr, rowID, objID, objClass, flags);
		// Sized from the cell count the base constructor just built, so raw and display columns
		// line up by index.
		_rawValues = new Serializable[getCellCtr()];
	}
	
	protected VORow initRow()
    {
		return new VORawRow();
	}

    public VORow copyCat(final int nVisible)
    {
		final VORawRow newRow = (VORawRow) super.copyCat(nVisible);
        final int size = super.getCellCtr();
        // Raw values are copied only when the source has at least nVisible cells. For a 5-cell row
        // with nVisible 3, slots 0 to 2 are copied. With nVisible 7, the copy gets a fresh array
        // of 5 empty slots and no raw values.
        if ( size > 0 && size >= nVisible)
        {
            newRow.setRawValues(new Serializable[nVisible]);
			for (int i = 0; i < nVisible; i++)
			{
				newRow.setRawValue(i, _rawValues[i]);
			}
        }
		else
		{
			newRow.setRawValues(new Serializable[size]);
		}
        return newRow;
    }

	public Serializable getRawValue(int col)
	{
		return _rawValues[col];
	}

	public int getIntRawValue(int col)
	{
		return ((Integer)_rawValues[col]).intValue();
	}

	public String getStringRawValue(int col)
	{
		return (String) _rawValues[col];
	}
	public java.util.Date getDateRawValue(int col)
    {
        Serializable val = _rawValues[col];
        // A Timestamp is a Date subclass, so it is caught first and rebuilt through AServerDate
        // from its millisecond time; any other value is cast directly.
        if( val instanceof Timestamp )
        {
            Timestamp tsVal = (Timestamp)val;
            // getTime already includes the whole milliseconds held in the nanos field.
            return AServerDate.parseCurrentDate( tsVal.getTime() );
        }
		return (java.util.Date) val;
	}

	public CMObjectID getObjIDRawValue(int col)
	{
		return (CMObjectID) _rawValues[col];
	}

	public void setRawValue(int col, Serializable rawValue)
	{
		_rawValues[col] = rawValue;
	}

	public void setRawValues(Serializable[] rawValues)
	{
		_rawValues = rawValues;
	}


	// ------------------------------------------------------------------
	// Private Methods
	// ------------------------------------------------------------------

    	// Logging
	private static Object log(Object msg)
	{
		LOG.debug(msg);
		return msg;
	}

	private static String err(String msg)
	{
		LOG.error(msg);
		return msg;
	}

	private static String err(String msg, Throwable th)
	{
		LOG.error(msg, th);
		return msg;
	}

	private static boolean dbg(){
		return LOG.isDebugEnabled();
	}

    public static final transient ICMLogger LOG = CMLogFactory.getLogger( VORawRow.class.getName() );

    private Serializable[] _rawValues;
}
