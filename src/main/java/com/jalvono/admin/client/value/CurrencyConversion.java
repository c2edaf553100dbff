package com.jalvono.admin.client.value;

import java.io.Serializable;
import java.util.Date;

/**
 * CurrencyConversion represents a CurrencyConversion node in an
 * administration database. A CurrencyConversion node respresents the created
 * conversion between two currencies. Administrators can get information about a
 * currency conversion, such as primary key, conversion
 * from/to value, conversion dates, etc., or set new values for the conversion
 * by calling the getters or setters associated with this object.
 * 
 * 
 * @see com.jalvono.admin.client.remote.ICurrencyManager
 * 
 */
public class CurrencyConversion implements Serializable
{
	/**
	 * Plain serializable bean with no checks: codes, keys and dates are stored as given, and the
	 * date and the from/to order are not validated.
	 */
	private int mPrimaryKey;
	private long mOrgPrimaryKey;
	private int mFromCode;
	private int mToCode;
	/**
	 * The Date objects are stored and returned by reference, so a caller who changes one changes
	 * this object too.
	 */
	private Date mFromDate;
	private Date mToDate;
	/**
	 * A factor of 0.0 means none has been set yet; nothing here stops a zero or negative factor
	 * from being stored.
	 */
	private double mConversionFactor;
	private boolean mDeletedFlag;
	private int mCreatedByKey;
	private Date mCreateDate;
	private int mModifiedByKey;
	private Date mModifiedDate;

	/**
	 * Public constructor used to instantiate CurrencyConversion object.
	 */

	public CurrencyConversion()
	{
		// The explicit 0.0 is the same as the field default; all other fields start at null, 0 or
		// false.
		this.mConversionFactor = 0.0;
	}

	/**
	 * Getter method to return the primary key of the CurrencyConversion
	 * 
	 * @return the primary key (int) that corresponds with the CurrencyConversion.
	 *         Note that this is an internally used field.
	 */
	public int getPrimaryKey()
	{
		return mPrimaryKey;
	}

	/**
	 * Setter method to to set the primary key of the CurrencyConversion. This
	 * should only be used internally by the database.
	 * 
	 * @param value
	 *            - the primary key of the CurrencyConversion
	 */
	public void setPrimaryKey(int value)
	{
		this.mPrimaryKey = value;
	}

	/**
	 * Getter method to return the organization primary key of the
	 * CurrencyConversion.
	 * 
	 * @return the organization's primary key (long) that corresponds with the
	 *         CurrencyConversion
	 */
	public long getOrgKey()
	{
		return mOrgPrimaryKey;
	}

	/**
	 * Setter method to to set the organization primary key of the
	 * CurrencyConversion. This should only be used internally by the database.
	 * 
	 * @param value
	 *            - the organization's primary key (long) that corresponds with
	 *            the CurrencyConversion
	 */
	public void setOrgKey(long value)
	{
		this.mOrgPrimaryKey = value;
	}

	/**
	 * Returns true if this CurrencyConversion is deleted
	 * 
	 * @return true if the CurrencyConversion has been deleted
	 */
	public boolean isDeleted()
	{
		return mDeletedFlag;
	}

	/**
	 * Setter method to set the deleted status of the CurrencyConversion
	 * 
	 * @param v
	 *            - boolean value that determines whether the CurrencyConversion
	 *            is deleted. This should only be used internally by the
	 *            database.
	 */
	public void setDeleted(boolean v)
	{
		this.mDeletedFlag = v;
	}

	/**
	 * Getter method to return the conversion from code that corresponds with
	 * this CurrencyConversion. The from code represents the monetary value
	 * being converted to a different currency conversion value in to.
	 * 
	 * @return the from code for this conversion
	 */
	public int getConversionFromCode()
	{
		return mFromCode;
	}

	/**
	 * Setter method to set the conversion from code that corresponds with this
	 * CurrencyConversion. The from code represents the monetary value being
	 * converted to a different currency conversion value.
	 * 
	 * @param code
	 *            - the from code for this currency conversion
	 */
	public void setConversionFromCode(int code)
	{
		this.mFromCode = code;
	}

	/**
	 * Getter method to return the conversion to code that corresponds with the
	 * CurrencyConversion. The to code represents the monetary value being
	 * converted to a different currency conversion value in to.
	 * 
	 * @return - the to code for this currency conversion
	 */
	public int getConversionToCode()
	{
		return mToCode;
	}

	/**
	 * Setter method to set the conversion to code that corresponds with this
	 * CurrencyConversion. The to code represents the monetary value being
	 * converted to.
	 * 
	 * @param code
	 *            - the to code for this currency conversion
	 */
	public void setConversionToCode(int code)
	{
		this.mToCode = code;
	}

	/**
	 * Getter method to return the conversion factor for this
	 * CurrencyConversion. The conversion factor is the value that is used to
	 * convert the FROM code to the TO code.
	 * 
	 * @return - double that represents the conversion factor for this
	 *         CurrencyConversion
	 */
	public double getConversionFactor()
	{
		return mConversionFactor;
	}

	/**
	 * Setter method to set the conversion factor for this CurrencyConversion.
	 * The conversion factor is the value that is used to convert the FROM code
	 * to the TO code.
	 * 
	 * @param factor
	 *            - double that represents the conversion factor for this
	 *            CurrencyConversion
	 */
	public void setConversionFactor(double factor)
	{
		this.mConversionFactor = factor;
	}

	/**
	 * Get the FROM date of this CurrencyConversion.
	 * 
	 * @return the FROM date
	 */
	public Date getConversionFromDate()
	{
		return mFromDate;
	}

	/**
	 * Sets the conversion FROM date of this CurrencyConversion
	 * 
	 * @param date
	 *            - the date associated with this CurrencyConversion FROM field
	 */
	public void setConversionFromDate(Date date)
	{
		this.mFromDate = date;
	}

	/**
	 * Gets the conversion TO date of this CurrencyConversion
	 * 
	 * @return - the TO date associated with this CurrencyConversion
	 */
	public Date getConversionToDate()
	{
		return mToDate;
	}

	/**
	 * Sets the conversion TO date of this CurrencyConversion
	 * 
	 * @param date
	 *            - the Date that represents the to date
	 */
	public void setConversionToDate(Date date)
	{
		this.mToDate = date;
	}

	/**
	 * Gets the date that this curreny conversion was last modified
	 * 
	 * @return - a Date object representing the last modification date
	 */
	public Date getModifiedDate()
	{
		return mModifiedDate;
	}

	/**
	 * Sets the modified date for this CurrencyConversion
	 * 
	 * @param value
	 *            - the Date that represents the modified date
	 */
	public void setModifiedDate(Date value)
	{
		this.mModifiedDate = value;
	}

	/**
	 * Gets the user ID of the person that last modified this currency
	 * conversion
	 * 
	 */
	public int getModifiedBy()
	{
		return mModifiedByKey;
	}

	/**
	 * Sets the user ID of the person that last modified this currency
	 * conversion
	 * 
	 * @param value
	 *            - the user ID of the person that modified this conversion
	 */
	public void setModifiedBy(int value)
	{
		this.mModifiedByKey = value;
	}

	/**
	 * Gets the creation date of this CurrencyConversion
	 * 
	 * @return - the Date that represents the creation date of this
	 *         CurrencyConversion
	 */
	public Date getCreatedDate()
	{
		return mCreateDate;
	}

	/**
	 * Sets the creation date of this CurrencyConversion
	 * 
	 * @param value
	 *            - a Date representing the inception date
	 */
	public void setCreatedDate(Date value)
	{
		this.mCreateDate = value;
	}

	/**
	 * Gets the user ID of the person that created this currency conversion
	 * 
	 */
	public int getCreatedBy()
	{
		return mCreatedByKey;
	}

	/**
	 * Sets the user ID of the person that created this currency conversion
	 * 
	 * @param value
	 *            - a user ID of the person that created this currency
	 *            conversion
	 */
	public void setCreatedBy(int value)
	{
		this.mCreatedByKey = value;
	}

	/* java.lang.Object methods */
    /**
     * Generates a textual representation of a CurrencyConversion object
     * 
     * @return the a textual representation of this CurrencyConversion node
     */
	public String toString()
	{
		// An initial capacity of 200 is only a sizing hint, and the buffer grows as needed. The
		// output looks like XML but is not well formed, so it is for display only.
		StringBuffer buf = new StringBuffer(200);

		buf.append(getClass().getName());
		buf.append("\n");
		buf.append("<primaryKey = '");
		buf.append(getPrimaryKey());
		buf.append("'/>\n");
		buf.append("<conversion factor = '");
		buf.append(getConversionFactor());
		buf.append("'/>\n");
		buf.append("<to code = ' ");
		buf.append(getConversionToCode());
		buf.append("'/>\n");
		buf.append("<from code = '");
		buf.append(getConversionFromCode());
		buf.append("'/>\n");
		buf.append("<effective from = '");
		// A date that is null prints as the text null.
		buf.append(getConversionFromDate());
		buf.append("'/>\n");
		buf.append("<effective to = '");
		buf.append(getConversionToDate());
		buf.append("'/>\n");
		buf.append("<delete = '");
		buf.append(isDeleted());
		buf.append("'/>\n");
		buf.append("<created by = '");
		buf.append(getCreatedBy());
		buf.append("'/>\n");
		buf.append("<modified by = '");
		buf.append(getModifiedBy());
		buf.append("'/>\n");
		buf.append("<created date: = '");
		buf.append(getCreatedDate());
		buf.append("'/>\n");
		buf.append("<modified date = '");
		buf.append(getModifiedDate());
		buf.append("'/>\n");

		return buf.toString();
	}
}
