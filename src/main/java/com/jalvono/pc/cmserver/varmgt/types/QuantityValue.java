/*
 * Wraps a quantity given as text, Integer, Double or BigDecimal, keeping the raw text and, when it
 * reads as a number, a numeric value tagged integer, double or BigDecimal. Text is parsed with a
 * locale-aware Scanner, and doubles without a fractional part are stored as integers. Equality and
 * ordering compare numbers by their double value, except that equals compares two BigDecimals
 * directly, and compare raw text when neither side is numeric.
 */
package com.jalvono.pc.cmserver.varmgt.types;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Scanner;

public class QuantityValue
{
	private static final int HASHFACTOR = 31;
	private static final int RANDOMSTARTCODE = 22;
	private String theValue;
	private enum QuantityType {DoubleType, IntegerType, StringType, BigDecimalType};
	private QuantityType theType = QuantityType.StringType;
	private Locale theLocale;
	private Number theQuantityValue;
	
	public QuantityValue(String value)
	{
		this(value, Locale.ENGLISH);
	}
	
	public QuantityValue(Integer value)
	{
		theValue = value.toString();
		theQuantityValue = value.intValue();
		theType = QuantityType.IntegerType;
	}
	
	public QuantityValue(Double value)
	{
		theValue = value.toString();
		setTypeValueFromDouble(value);
	}
	
	public QuantityValue(BigDecimal value) {
		theValue = getStringFromBigDecimal(value);
		theType = QuantityType.BigDecimalType;
		theQuantityValue = value;
	}
	
	private void setTypeValueFromDouble(Double importedValue)
	{
		theQuantityValue = convertDouble(importedValue);
		if (theQuantityValue instanceof Double)
		{
			theType = QuantityType.DoubleType;
		}
		else
		{
			theType = QuantityType.IntegerType;			
		}
	}
	
	
	/**
	 * Tries integer, then BigDecimal, then double, on the first whitespace-separated token only.
	 * With ENGLISH, "2.5" becomes a BigDecimal 2.5, and "3 boxes" becomes the integer 3 while
	 * keeping its whole text. Text matching none of these stays StringType with a null number. A
	 * null value fails in the Scanner constructor.
	 */
	public QuantityValue(String value, Locale userLocale)
	{
		theValue = value;
		Scanner scanner = new Scanner(theValue);
		scanner.useLocale(userLocale);
		theLocale = userLocale;
		// The integer is read through the scanner so that locale grouping, such as "1,000", is
		// honoured.
		if(scanner.hasNextShort()||scanner.hasNextInt())
		{
			theType = QuantityType.IntegerType;
			theQuantityValue = scanner.nextInt();
		} else if(scanner.hasNextBigDecimal()) {
			theType = QuantityType.BigDecimalType;
			theQuantityValue = scanner.nextBigDecimal();
		} else if(scanner.hasNextDouble())
		{
			setTypeValueFromDouble(scanner.nextDouble());
			if (theQuantityValue instanceof Double)
			{
				theType = QuantityType.DoubleType;
			}
			else
			{
				theType = QuantityType.IntegerType;			
			}
		}
	}
	
	public boolean isInteger()
	{
		return theType == QuantityType.IntegerType;
	}
	public boolean isDouble()
	{
		return theType == QuantityType.DoubleType;
	}
	
	public boolean isBigDecimal() {
		return theType == QuantityType.BigDecimalType;
	}
	
	public boolean isNumeric()
	{
		return theType != QuantityType.StringType;
	}
	
	public Locale getLocale()
	{
		return theLocale;
	}
	
	/**
	 * Built from the numeric value as a double when numeric, otherwise from the raw text, so
	 * values that equals reports equal hash alike.
	 */
	public int hashCode()
	{
		int result = RANDOMSTARTCODE;
		if (this.isNumeric())
		{
			result = HASHFACTOR * result + Double.valueOf(theQuantityValue.doubleValue()).hashCode();
		}
		else if (theValue != null)
		{
			result = HASHFACTOR * result + (theValue.hashCode());
		}
		return result;
	}
	
	
	public boolean equals(Object o)
	{
		boolean isEqual = false;
		if (o == this)
		{
			return true;
		}
		if (!(o instanceof QuantityValue))
		{
			return false;
		}
		QuantityValue otherValue = (QuantityValue)o;
	
		// BigDecimal.equals also compares scale, so 2.5 and 2.50 are unequal here. An Integer 2
		// and a BigDecimal 2.0 fall to the branch below and match as 2.0.
		if (this.isBigDecimal() && otherValue.isBigDecimal()) {
			isEqual = theQuantityValue.equals(otherValue.theQuantityValue);
		} else if (this.isNumeric() && otherValue.isNumeric())
		{
			double currQuantityValue = theQuantityValue.doubleValue();
			double otherQuantityValue = otherValue.theQuantityValue.doubleValue();
			
			if (Double.valueOf(currQuantityValue).equals(otherQuantityValue))
			{
				isEqual = true;
			}
		}
		else
		{
			if (this.theValue.equals(otherValue.theValue))
			{
				isEqual = true;
			}
		}
		
		return isEqual;
	}
	
	/**
	 * A numeric and a non-numeric value give -1 in either order; otherwise the result follows
	 * Double.compare or String.compareTo.
	 */
	public int compareTo(QuantityValue otherValue)
	{
		int result = -1;
		if (this.isNumeric() && otherValue.isNumeric())
		{
			result = Double.compare(this.theQuantityValue.doubleValue(), otherValue.theQuantityValue.doubleValue());
		}
		else if (!(this.isNumeric()) && !(otherValue.isNumeric()))
		{
			result = this.theValue.compareTo(otherValue.theValue);
		}
		return result;
	}
	
	/**
	 * Rounds through float to an int and keeps the int only if it converts back to exactly the
	 * input. So 3.0 gives Integer 3, while 3.5 rounds to 4, fails the check and stays Double 3.5.
	 */
	private Number convertDouble(Double value)
	{
		Number retValue;
		int intValue = Math.round(((Float)(value.floatValue())));
		Double doubleValue = (intValue * 1.0);
		if (doubleValue.equals(value))
		{
			retValue = intValue;
		}
		else
		{
			retValue = value;
		}
		return retValue;
	}
	
	/**
	 * Null for text values; Integer and Double results are fresh boxes, and a BigDecimal is
	 * returned as stored.
	 */
	public Number getValue()
	{
		Number retValue = null;
		if ((theQuantityValue != null) && this.isNumeric())
		{
			if (theQuantityValue instanceof Integer)
			{
				retValue = new Integer(theQuantityValue.intValue());
			}
			else if (theQuantityValue instanceof BigDecimal) {
				retValue =  theQuantityValue;	
			}
			else
			{
				retValue = new Double(theQuantityValue.doubleValue());
			}
		}
		return retValue;
	}
	
	/**
	 * stripTrailingZeros then toPlainString turns 2.500 into "2.5" and 100 into "100" without
	 * exponent; the suffix trims below need a decimal point, so "100" keeps its zeros.
	 */
	public static String getStringFromBigDecimal(BigDecimal value) {
		String retValue = value.stripTrailingZeros().toPlainString();
		
		if (retValue.endsWith(".0")) {
			retValue = retValue.substring(0, retValue.length()-2);
		} else if (retValue.endsWith("0") &&  retValue.contains(".")) {
			retValue = retValue.substring(0, retValue.length()-1);
		} 
	
		return retValue;
	}
	
	/**
	 * Numeric values print their parsed form, so the text "1,000" comes back as "1000".
	 */
	public String toString()
	{
		String retValue = theValue;
		if (this.isNumeric())
		{
			if(theQuantityValue instanceof BigDecimal) {
				retValue = getStringFromBigDecimal((BigDecimal)theQuantityValue);
			} else {
				retValue = theQuantityValue.toString();
			}
		}
		return retValue;
	}

}
