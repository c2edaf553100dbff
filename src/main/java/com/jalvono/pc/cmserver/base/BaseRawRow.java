/*
 * A row that keeps raw column values in a VORawRow, which is also the row's value row once
 * initVORow has run. Raw values are read and written by column number, or by attribute id through
 * findColumn, and typed getters cast them to Integer, String, object id or Date. Timestamps are
 * converted to dates through AServerDate before being returned.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.IBaseRawRow;
import com.jalvono.common.client.value.VORawRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

public class BaseRawRow extends BaseRow implements IBaseRawRow
{
	public BaseRawRow ()
	{
		super();
	}
	public BaseRawRow (int cellCtr, int rowID, int objID, int objClass,
		                 CMObjectFlags flgs)
	{
		super (cellCtr, rowID, objID, objClass, flgs);
	}// constructor chain
	
   @Override
	public VORow initVORow (int cellCtr, int rowID, int objID, int objClass,
		                      CMObjectFlags flgs)
   {
      // init _rawRow as well, since super already saved a reference to
      // _rawRow when this method is invoked from there
		_rawRow = new VORawRow (cellCtr, rowID, objID, objClass, flgs);
	  
		return _rawRow;
	}
   @Override
	protected BaseRow initRow ()
	{
		return new BaseRawRow ();
	}
   @Override
	public BaseRow copyCat (int nVisible)
	{
		BaseRawRow br = (BaseRawRow) super.copyCat (nVisible);
		// The cast holds because initVORow always creates a VORawRow.
		VORawRow voRawRow = (VORawRow) br.getVORow ();
		// The value row the super copy produced, a raw row, holds the copy's raw values too.
		br.setVORawRow (voRawRow);
		return br;
	}
   @Override
	public Serializable getRawValue(int colNum)
	{
		return _rawRow.getRawValue (colNum);
	}
   
	public void setRawValue (int colNum, Serializable val)
	{
		_rawRow.setRawValue (colNum, val);
	}
   @Override
	public Serializable getRawValueByAtt(int attID)
	{
		// A column number of -1 means the attribute is not in the column info; the getter throws,
		// while the setter below does nothing.
		int colNum = findColumn(attID);
		if(colNum != -1)
		{
			return getRawValue(colNum);
		}
		else
		{
			throw new CMDebugException("invalid table column info for attID "+attID+" of class "+getObjClass());
		}
	}
	public void setRawValueByAtt(int attID, Serializable val)
	{
		int colNum = findColumn(attID);
		if(colNum != -1)
		{
			setRawValue(colNum, val);
		}
		
	}
   @Override
	public int getIntRawValue (int colNum)
	{
		// Casts and unboxes, so a null or non-Integer raw value throws rather than returning a
		// default.
		return ((Integer) getRawValue (colNum)).intValue ();
	}
   @Override
	public int getIntRawValueByAtt (int attID)
	{
		return ((Integer) getRawValueByAtt (attID)).intValue ();
	}
   @Override
	public String getStringRawValue(int colNum)
	{
		// A null raw value is returned as null.
		return (String)getRawValue(colNum);
	}
   @Override
	public String getStringRawValueByAtt (int attID)
	{
		return (String)getRawValueByAtt (attID);
	}
   @Override
	public Date getDateRawValue (int colNum)
	{
		return convertDateRawValue (getRawValue (colNum));
	}
   @Override
	public Date getDateRawValueByAtt (int attID)
	{
		return convertDateRawValue (getRawValueByAtt (attID));
	}
	public CMObjectID getObjIDRawValue(int col)
	{
	    return (CMObjectID)getRawValue(col);
	}
	
	public CMObjectID getObjIDRawValueByAtt(int attID)
	{
	    return (CMObjectID)getRawValueByAtt(attID);
	}
	
	protected void setVORawRow (VORawRow newVRRow)
	{
		_rawRow = newVRRow;
	}
	
	private Date convertDateRawValue (Object obj)
	{
		// Values that are not Timestamps, including null, are returned by a plain cast, so only
		// null or Date values pass.
		if (obj instanceof Timestamp)
		{
			
			// getTime already includes the whole milliseconds held in the nanoseconds field.
			long timeInMillis = ((Timestamp) obj).getTime(); 
			// The whole millisecond value is handed to AServerDate, which yields the Date that is
			// returned.
			obj = AServerDate.parseCurrentDate (timeInMillis);
		}
		return (Date) obj;
	} 
	/**
	 * Each helper logs and returns its argument, so it can be used inside an expression.
	 */
	private static Object log(Object obj) {LOG.debug(obj); return obj;}
    
    private static String  err(String msg) {LOG.error(msg); return msg;}
    
    private static String  err(String msg, Throwable t) {LOG.error(msg, t); return msg;}
    
    @SuppressWarnings("unused")
    private static boolean dbg(){ return LOG.isDebugEnabled(); }
	/**
	 * Set by initVORow and setVORawRow; the raw value accessors all read through it.
	 */
	private VORawRow _rawRow;
	public final static transient ICMLogger LOG = CMLogFactory.getLogger(BaseRawRow.class.getName());
}
