/*
 * Turns a raw string into a typed cell value object, choosing the cell class first by attribute
 * type and then, for single-value attributes, by data type. createCellValue is the entry point and
 * hands off to one create method per kind. Each of those methods returns null for a null or empty
 * string. Money and UOM strings are parsed as an integer key, a colon and an optional decimal, and
 * multi-lists as comma-separated ids. Bad money or UOM input raises a CMDebugException with a
 * message localized for the client context's locale, while bad ids raise an unchecked
 * NumberFormatException.
 */
package com.jalvono.common.client.value;

import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.exception.LocalizedMessage;

import java.util.StringTokenizer;

public class VOCellValueBuilder
{
	/**
	 * Attribute type codes used by createCellValue. They are a separate number space from the
	 * ATT_DATATYPE codes, so ATT_TYPE_FV and ATT_DATATYPE_NUMBER both being 3 does not clash.
	 */
	public static final int ATT_TYPE_SV = 0;
	
	public static final int ATT_TYPE_SS = 1;
	public static final int ATT_TYPE_MS = 2;
	
	public static final int ATT_TYPE_FV = 3;
	
	public static final int ATT_DATATYPE_NUMBER = 3;
	public static final int ATT_DATATYPE_TEXT = 0;
	public static final int ATT_DATATYPE_DATE = 4;
	public static final int ATT_DATATYPE_MONEY = 5;
	public static final int ATT_DATATYPE_UOM = 6;
	
	public static final int ATT_DATATYPE_FILTER = 8;
	
    public static final int ATT_DATATYPE_LONG = 1;
	
	/**
	 * Separates the integer key from the value in both money and UOM strings; only the first colon
	 * counts.
	 */
	private static final String MONEY_CODE_DELIMITER = ":";

	private static final String MULTILIST_DELIMITER = ",";
	
	
	/**
	 * dataType is consulted only for ATT_TYPE_SV. For an attType outside the switch the assertion
	 * is raised, and if that call returns, the result is null.
	 */
	public static VOCell createCellValue(int attType, int dataType, String value) throws CMAppException
	{
		switch (attType ){
			
		case VOCellValueBuilder.ATT_TYPE_SV:
			return createSingleValue(dataType, value);
			
		case VOCellValueBuilder.ATT_TYPE_MS:
			return (VOCell)createMultiListValue(value);
			
		case VOCellValueBuilder.ATT_TYPE_SS:
			return (VOCell)createIDCellValue(value);
			
		case VOCellValueBuilder.ATT_TYPE_FV:
			return (VOCell)createFilterValue(value);
			
		}
		Asserts.asserts(false, "invalid attribute  type: " + attType);
		return null;
	}
	
	/**
	 * ATT_DATATYPE_LONG and ATT_DATATYPE_NUMBER share one branch and both give a VOCellNumber. Any
	 * other code, ATT_DATATYPE_FILTER included, reaches the assertion.
	 */
	public static VOCell createSingleValue(int datatype, String value) throws CMAppException
	{
		switch (datatype) {
		case VOCellValueBuilder.ATT_DATATYPE_TEXT:	
			return (VOCell)createTextCellValue(value);
		case VOCellValueBuilder.ATT_DATATYPE_LONG:
		case VOCellValueBuilder.ATT_DATATYPE_NUMBER:
			return (VOCell)createNumberCellValue(value);
		case VOCellValueBuilder.ATT_DATATYPE_DATE:
			return (VOCell)createDateCellValue(value);
		case VOCellValueBuilder.ATT_DATATYPE_MONEY:
			return  (VOCell)createMoneyCellValue(value);
		case VOCellValueBuilder.ATT_DATATYPE_UOM:
			return  (VOCell)createUomCellValue(value);
		}
		
		Asserts.asserts(false, "invalid data  type: " + datatype);
		return null;
	}
	
	public static VOCellID createIDCellValue(String value)
	{
		if ((value == null) || (value.length() == 0)) {
			return null;
		}
		// A non-numeric string such as "abc" throws NumberFormatException, which is not caught or
		// wrapped here.
		int id = Integer.parseInt(value);

		return new VOCellID(id);
	}

    /**
     * StringTokenizer drops empty tokens, so "1,,2," gives ["1","2"] and a string made only of
     * commas gives an empty array. Null is returned only when an argument is null.
     */
    private static String[] split(String str, String delim) {
        if ((str == null) || (delim == null)) {
            return null;
        }
        StringTokenizer t = new StringTokenizer(str, delim);
        String[] values;
        values = new String[t.countTokens()];
        
        int i = 0;
        while (t.hasMoreTokens())
            values[i++] = t.nextToken();
        
        return values;
    }

    public static VOCellMultiList createMultiListValue(String value) {

        if ((value == null) || (value.length() == 0)) {
            return null;
        }

        String[] ids = VOCellValueBuilder.split(value, MULTILIST_DELIMITER);

        VOCellID[] cellids = new VOCellID[ids.length];

        int index = 0;
        VOCellID[] listids;
        
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] != null) {
                // Entries holding the marker are object references written as an id followed by a
                // class id.
                if (ids[i].contains("^^:^^")) {
                    // StringTokenizer treats the delimiter string as a set of characters, so any
                    // run of '^' or ':' separates tokens. For example, "12^^:^^7" yields "12" and
                    // "7", giving id 12 and class id 7.
                    StringTokenizer classIdToken = new StringTokenizer(ids[i],
                            "^^:^^");
                    // An entry with fewer than two tokens is skipped without filling a slot, which
                    // is why index can end below ids.length.
                    if (classIdToken != null && classIdToken.countTokens() > 1) {
                        int id = Integer.parseInt(classIdToken.nextToken());
                        int classId = Integer.parseInt(classIdToken.nextToken());

                        cellids[index++] = new VOCellObject(classId, id, "",
                                "^^:^^");
                    }
                } else {
                    int id = Integer.parseInt(ids[i]);
                    cellids[index++] = new VOCellID(id);
                }
            }
        }
        

        // If every entry was skipped, or there were no tokens at all, the result is null rather
        // than an empty list.
        if (index == 0) {
            return null;
        }
        
        // Trims the array to the filled slots. For "5,12^^:^^7" both entries fill a slot and
        // cellids is used as is; if one had been skipped, only the first index slots would be
        // copied.
        if (index == ids.length){
        	listids = cellids;
        }
        else {
        	listids = new VOCellID[index];
        	System.arraycopy(cellids,0 ,listids, 0, index);
        }
        
        return new VOCellMultiList(listids);
    }

	public static VOCellDate createDateCellValue(String value) throws CMAppException
	{
		if ((value == null) || (value.length() == 0)) {
			return null;
		}

		// The string is passed on unparsed, so the declared CMAppException can only come from the
		// VOCellDate constructor.
		return new VOCellDate(value);
	}
	
	public static VOCellNumber createNumberCellValue(String value)
	{
		if ((value == null) || (value.length() == 0)) {
			return null;
		}
		
		// Kept as the raw string; no numeric check happens here.
		return new VOCellNumber(value);
	}
	
	public static VOCellText createTextCellValue(String value)
	{
		if ((value == null) || (value.length() == 0)) {
			return null;
		}
		
		return new VOCellText(value);
	}
	
	/**
	 * Expects "code:amount". For example, "840:12.5" gives code 840 and amount 12.5, while "840:"
	 * gives a cell with code 840 and a null amount.
	 */
	public static VOCellMoney createMoneyCellValue(String value) throws CMAppException
	{
		if ((value == null) || (value.length() == 0)) {
			return null;
		}
		
		int index = value.indexOf(MONEY_CODE_DELIMITER);
		
		// A string with no colon is rejected with the generic currency-code format message.
		if (index == -1)
		{
			String msg = (new LocalizedMessage(PCMessagesI18N.ADMIN_MONEY_INVALIDCURRENCYCODEFORMAT))
				.getMessage(ThreadContext.getClientContext().getLocale());
			
			throw  new CMDebugException(msg);
		}
		
		// Only the first colon splits, so "840:1:2" leaves "1:2" as the amount, which then fails
		// to parse.
		String amountstr = value.substring(index + 1);
		String code = value.substring(0, index);
		
		int codeID;
		// The code must parse as an int; the offending text is appended to the message.
		try {
			codeID = Integer.parseInt(code);
		}
		catch (NumberFormatException ex)
		{
			String msg = (new LocalizedMessage(PCMessagesI18N.ADMIN_MONEY_INVALIDCURRENCYCODEFORMAT))
				.getMessage(ThreadContext.getClientContext().getLocale());
			
			throw new CMDebugException(msg + ": " + code);
		}
		
		// An empty amount is accepted and leaves the amount null.
		if (amountstr.length() == 0){
			return new VOCellMoney(codeID, null, null);
		}
		
		double amount;
		try {
			amount = Double.parseDouble(amountstr);
		}
		catch (NumberFormatException ex)
		{
			String msg = (new LocalizedMessage(PCMessagesI18N.ADMIN_MONEY_INVALIDCURRENCYAMOUNTFORMAT))
							.getMessage(ThreadContext.getClientContext().getLocale());
			
			throw  new CMDebugException(msg + ": " + amountstr);
		}

		return new VOCellMoney(codeID, null, amount);
	}
	
	/**
	 * Creates UOM cell value
	 * @param value Value for UOM cell. Value string consists of two parts,
	 * separated by ':': key of UOM class followed by optional actual value in
	 * this class
	 * @return UOM cell value
	 */
	
	public static VOCellUom createUomCellValue(String value)
	{
		
		if ((value == null) || (value.length() == 0)) {
			return null;
		}
		// Uses the same layout and colon as money, but every failure raises the one UOM format
		// message. For example, "17:2.5" gives class key 17 and value 2.5.
		int index = value.indexOf(MONEY_CODE_DELIMITER);
		
		if (index == -1)
		{
			String msg = (new LocalizedMessage(PCMessagesI18N.PGC_UOM_INVALIDFORMAT))
				.getMessage(ThreadContext.getClientContext().getLocale());
			throw  new CMDebugException(msg);
		}
		
		/* Part after the delimiter is the actual value */
		String valueStr = value.substring(index + 1);

		/* Part before the delimiter is the key of the UOM class */
		String uomIDStr = value.substring(0, index);
		int uomID;
		
		try {		
			uomID = Integer.parseInt(uomIDStr);
		}
		catch (NumberFormatException ex)
		{
			String msg = (new LocalizedMessage(PCMessagesI18N.PGC_UOM_INVALIDFORMAT))
				.getMessage(ThreadContext.getClientContext().getLocale());
			throw new CMDebugException(msg + ": " + uomIDStr);
		}
		
		/* If there is no actual value, construct UOM cell only with key of class */
		if (valueStr.length() == 0){
			return new VOCellUom(uomID, null, null);
		}
		
		double dValue;
		
		try {
			dValue = Double.parseDouble(valueStr);
		}
		catch (NumberFormatException ex)
		{
			String msg = (new LocalizedMessage(PCMessagesI18N.PGC_UOM_INVALIDFORMAT))
							.getMessage(ThreadContext.getClientContext().getLocale());
			throw  new CMDebugException(msg + ": " + valueStr);
		}
		// The parsed value is boxed here, while the empty-value branch above passes null in the
		// same position.
		return new VOCellUom(uomID, null, new Double(dValue));
	}

	public static VOCellSimpleFilter createFilterValue(String value) {
	    if ((value == null) || (value.length() == 0)) {
	        return null;
	    }
	    // Kept as the raw string with no parsing.
	    return new VOCellSimpleFilter(value);
	}
	
}
