package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.delegate.UtilHelper;

/**
 * This is implementation of com.jalvono.admin.server.datatype.IMoney.  
 * It holds a double value and a currency code.
 *
 */
public class Money implements IMoney {
    /**
     * This is an integer denoting an invalid currency code.
     */
    public static final int INVALID_CURRENCY_ID = 0;
    /**
     * This is an integer denoting the valid value for US currency code.
     */
    public static final int USD_CURRENCY_CODE_ID = 162;
    
    /**
     * The value indicating the absolute minimum set of possible IDs (used).
     */
    private static final int MIN_LIST_ENTRY_ID = 1;
    /**
     * The value indicating the absolute maximum set of possible IDs (used).
     */
    private static final int MAX_LIST_ENTRY_ID = Integer.MAX_VALUE;
   
    /**
     * The ID of the list in which the list entries are defined.
     */
    private static final int CURRENCY_LIST_ID = 12940; //TABLE_CURRENCYCODE
    
    /**
     * Null means "no value"; the constructors and setters store null instead of NaN.
     */
    private Double value;
    /**
     * -1 is the starting value when the no-arg constructor is used; equals(Object, double) treats
     * -1 as its own case.
     */
    private int cCode = -1;
     
    
    /**
     * Constructor for serialization. Leaves the value unset.
     */
    public Money()
    {
    }

    /**
     * Constructor.  If currency is < 1 then zero is assumed
     * @param val The dollar value.
     * @param currency The currency.
     */
    public Money(double val, int currency) 
	{	
        // NaN becomes null here, so later code only needs to check for null.
        if (!Double.isNaN(val))
	        value = new Double(val);
	    else
	        value = null;
	    
	    // Any currency below 1, negative numbers included, is stored as INVALID_CURRENCY_ID (0).
	    if(currency<1)
	        cCode = INVALID_CURRENCY_ID;
	    else
	        this.cCode = currency;
	}
    
    /**
     * Constructor.  The currency is taken as given.
     * @param val The dollar value.
     * @param currency The currency.
     */
    public Money(Double val, int currency)
    {
        if(val==null || val.isNaN())
	        value = null;
        else
	        value = val;
        // Unlike the double constructor, this one stores the currency as given, even when it is 0
        // or negative.
        cCode = currency;
    }

    /**
     * Tells you if money has no value
     */
    public boolean noValue()
    {
        if(value==null || value.isNaN())
            return true;
        else
            return false;
    }

    /**
     * Adds the given money's value to this one; an unset value takes the given value.
     */
    public void add(Money m)
   {
        // When this value is unset it takes the other value as is, and stays null if m is null or
        // m is unset.
        if(value==null)
        {
            if(m!=null)
                value = m.getDoubleValue();
            else
                value = null;
        }
        else if(m!=null && m.getDoubleValue()!=null)
            value = new Double(getValue()+m.getValue());
   }

    /**
     * Subtracts the given money's value from this one; an unset value takes the negated given value.
     */
    public void subtract(Money m)
    {
        if(value==null)
        {
            if(m!=null)
                value = new Double(-m.getValue());
            else
                value = null;
        }
        else if(m!=null && m.getDoubleValue()!=null)
            value = new Double(getValue()-m.getValue());

    }
    
    /**
     * Returns NaN when unset, so any arithmetic on an unset Money gives NaN.
     */
    public double getValue()
    {
        if(value==null)
            return Double.NaN;
        else
            return value.doubleValue();
    }
    
    /**
     * This returns null if the value has never been set or if the 
     * value isNaN else it returns a Double
     */
    public Double getDoubleValue()
    {
        if(value==null || value.isNaN())
            return null;
        else
            return value;
    }

    /**
     * Sets an Double datatype
     */
    public void setValue(double val)
    {
        if(!Double.isNaN(val))
    	    this.value = new Double(val);
    	else
            value = null;
    }

    /** 
     * Sets a Double datatype     
     */
    public void setDoubleValue(Double val)
    {
        if(val==null || val.isNaN())
            value = null;
        else
            value = val;
    }

    /**
     * Falls back to "USD" only when the list lookup throws, whatever the stored currency is.
     */
    public String getCurrencyStr() 
    {
        try{
            ADList list;
            ADictionary.getInstance();
            list = ADictionary.getList(CURRENCY_LIST_ID);
            return list.getListItemValueByID(getCurrency());
        } catch (AdminException ade) {
            ade.printStackTrace();
        }
        return "USD";
    }

    public int getCurrency() 
    {
        return cCode;
    }
    
    public void setCurrency(int cCode) 
    {
        this.cCode = cCode;
    }

    public String toString() 
    {
        return "[ " + getCurrency() + " = " + getCurrencyStr() + "] " + value;
    }
    
    /**
     * Compares this object against the given object.
     * Returns true if the given object is not null, is of type <code>Money</code>,
     * has the same value, the same currency.
     * @param money The object to compare against for equivalence.
     * @return boolean True if the given object is equal to this, false if not.
     */
    public boolean equals( Object money )
    {
        if ( money == null )
        {
            return false;
        }
        if ( ! ( money instanceof Money ) )
        {
            return false;
        }
        Money realMoney=(Money)money;
        // Compares with !=, so two unset values never match here, because NaN != NaN is always
        // true.
        if(getValue()!=realMoney.getValue())
            return false;
        if(cCode!=realMoney.getCurrency())
            return false;
        return true;
    }
    
    /**
     * Compare money where maybe 1 currencyCode is -1 or double values 
     * are within delta
     * @param money
     * @param delta 
     * @return true if the currencies match and the values differ by less than delta
     */
    public boolean equals(Object money, double delta)
    {
        if ( money == null || !(money instanceof Money) )
        {
             return false;
        }
        Money realMoney = (Money)money;
        // -1 matches only -1. The two branches give the same result, because both need the
        // currency codes to be equal.
        if(cCode==-1)
            return realMoney.getCurrency()==-1 && 
                    Math.abs(getValue() - realMoney.getValue()) < delta;
       return cCode == realMoney.getCurrency() &&
                    Math.abs(getValue() - realMoney.getValue()) < delta;

    }
    
    /**
     * Text is either "code:value" (e.g. "162:9.5") or "value [code]" (e.g. "9.5 162"). A missing
     * code becomes 0.
     */
    public static Money valueOf(String s)
    {
        return Money.parse(s);
    }
    
    /**
     * This 	returns the string representation of the US currency code
     * as pulled from the currency code list.
     * @return String The name of the US currency code.
     */
	public static String getUSDCurrencyStr()
	{
	    return getCurrencyStr(USD_CURRENCY_CODE_ID);
	}

	/**
	 * Returns the name for the currency code value as pulled from the
	 * OTL_CurrencyCode.
	 * @param currencyCodeId The ID for the currency.
	 * @return String The Name of the currency code.
	 */
	public static String getCurrencyStr(int currencyCodeId)
	{
		
		ADList list;
	    try{
            ADictionary.getInstance();
	        list = ADictionary.getList(CURRENCY_LIST_ID);
	        return list.getListItemValueByID(currencyCodeId);
	    } catch (AdminException ade)
        {
	        ade.printStackTrace();
	        // On failure this returns an error message text in place of a currency name and does
	        // not throw.
	        AdminException ex = new AdminException(20198, 
	                                PCMessagesI18N.ADMIN_INVALID_CURRENCYCODE, 
	                                Integer.toString(currencyCodeId));	
	        return ex.getMessage();      
	    }
	}

    protected static Money parse(String s)
    {
        double v=0;
        int c=0;
        String []t = null;
        if(s!=null && s.indexOf(":")!=-1)
        {
            UtilHelper.getInstance();
            t = UtilHelper.split(s,":");
            // A string with a colon but nothing after it, such as "162:", returns null instead of
            // a Money.
            if(t.length > 0)
                c = Integer.parseInt(t[0]);
            if(t.length > 1)
                v = Double.parseDouble(t[1]);
            else
                return null;
        }
        else
        {
            UtilHelper.getInstance();
            t = UtilHelper.split(s," ");
            if(t.length > 0)
                v = Double.parseDouble(t[0]);
            if(t.length > 1)            
                c = Integer.parseInt(t[1]);
        }
        // A code below 1 becomes INVALID_CURRENCY_ID through this constructor.
        return new Money(v,c);
    }

    /**
     * boolean check to find out if Currency ID is very high or very low
     * @param currency
     * @return True if valid
     */
    public static boolean isCurrencyValid(int currency)
    {
        // Since MAX_LIST_ENTRY_ID is Integer.MAX_VALUE, the upper bound never fails; only values
        // below 1 are invalid.
        if( currency >= MIN_LIST_ENTRY_ID && 
            currency <= MAX_LIST_ENTRY_ID)
        {
            return true;
        }
        return false;
    }
    
    /**
     * boolean check to find out if Currency ID is very high or very low
     * @param currency
     * @return True if invalid
     */
    public static boolean isCurrencyInvalid(int currency)
    {
        if( currency < MIN_LIST_ENTRY_ID || 
            currency > MAX_LIST_ENTRY_ID)
        {
            return true;
        }
        return false;
    }
}
