/*
 * Holds a money attribute type's metadata: value and currency column names, a currency read-only
 * flag, and clamped minimum and maximum bounds. Scale and required properties are read from the
 * parent ADAtt on each call, and lookup failures become defaults. getColumnNames snapshots both
 * column names on first use, so the column setters must run before it.
 */
package com.jalvono.admin.server.attribute;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADList;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * a read-only repository of the meta-data representing a Money attribute type
 *
 */
public class ADMoneyAtt extends ADAbstractAttType {

    /**
     * Both bounds start at plus or minus 9.999999999999999E11, the widest range the setters allow,
     * and the setters clamp to these limits.
     */
    private double _minValue = -9.999999999999999E11;
    private double _maxValue = 9.999999999999999E11;

	private String mValueColumnName;
	private String mCurrencyColumnName;
	private List mColumnList;
	private boolean mIsCurrencyReadOnly;

	private static final int[] REQUIRED_PROPERTIES = {
		627,
		628
	};

	public ADMoneyAtt(ADAtt parent) {
		super(parent);
	}


    /**
    *
    * {@inheritDoc}
    * <p>
    */
	public String getValueColumnName() {
		return mValueColumnName;
	}

    /**
    *
    * {@inheritDoc}
    * <p>
    */
	public void setValueColumnName(String value) {
		mValueColumnName = value;
	}

    /**
    *
    * {@inheritDoc}
    * <p>
    */
	public String getCurrencyColumnName() {
		return mCurrencyColumnName;
	}

    /**
    *
    * {@inheritDoc}
    * <p>
    */
	public void setCurrencyColumnName(String value) {
		mCurrencyColumnName = value;
	}

    /**
    *
    * {@inheritDoc}
    * <p>
    */
	 public IDName[] getAllOperatorValues() throws AdminException {
		 return ADList.getIDNameList(727);
	 }

    /**
     *
     * {@inheritDoc}
     * <p>
     */
	public List getColumnNames() {
		// Once built, the cached list is returned, so column names set after the first call are
		// not reflected; the order is always currency column, then value column.
		if(mColumnList != null)
			return mColumnList;

		mColumnList = new ArrayList(2);
		mColumnList.add(getCurrencyColumnName());
		mColumnList.add(getValueColumnName());
		return mColumnList;
	}

    /**
    *
    * {@inheritDoc}
    * <p>
    */
	public String getJavaType() {
		return "com.jalvono.admin.server.datatype.Money";
	}

    /**
    *
    * {@inheritDoc}
    * <p>
    */
	public int getElementTypeID() {
		return 13570;
	}

    /**
    *
    * {@inheritDoc}
    * <p>
    */
	public boolean isCurrencyReadOnly() {
		return mIsCurrencyReadOnly;
	}

    /**
    *
    * {@inheritDoc}
    * <p>
    */
	public void setCurrencyReadOnly(boolean value) {
		mIsCurrencyReadOnly = value;
	}

    /**
    *
    * {@inheritDoc}
    * <p>
    */
	public int[] getRequiredProperties(){
		try {
			// REQUIRED_PROPERTIES is returned only when parent property 517 reads false; a true
			// value or any exception from the lookup yields the empty NO_REQUIRED_PROPS array.
			if(!getParent().getPropBooleanValue(517))
				return REQUIRED_PROPERTIES;
		} catch (Exception e){
			//do nothing
		}
		return NO_REQUIRED_PROPS;
	}

    /**
     *
     * @return the maximum number of characters (digits) to the right of the decimal point
     */
    public int getScale() {
        try {
            // Scale comes from parent property 419, and any failure reads as 0 digits.
            return getParent().getPropIntValue(419);
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
    *
    * {@inheritDoc}
    * <p>
    */
    public void setMinValue(String value) {
        // Null or blank input resets the minimum to the default lower limit instead of keeping the
        // previous value.
        if (value == null || value.trim().length() == 0) {
            _minValue = -9.999999999999999E11;
            return;
        }
        double dvalue;
        try {
            dvalue = Double.parseDouble(value);
            // Values below the limit are clamped, so "-2E12" stores -9.999999999999999E11 while
            // "-500" stores -500.0; unparsable text such as "abc" throws and also falls back to
            // the limit.
            if (dvalue < -9.999999999999999E11)
                _minValue = -9.999999999999999E11;
            else
                _minValue = dvalue;
        } catch (Exception ex) {
            _minValue = -9.999999999999999E11;
        }
    }

    /**
    *
    * {@inheritDoc}
    * <p>
    */
    public void setMaxValue(String value) {
        if (value == null || value.trim().length() == 0) {
            _maxValue = 9.999999999999999E11;
            return;
        }
        double dvalue;
        try {
            dvalue = Double.parseDouble(value);
            // This mirrors setMinValue: "2E12" is clamped to 9.999999999999999E11, and blank or
            // unparsable input restores that limit.
            if (dvalue > 9.999999999999999E11)
                _maxValue = 9.999999999999999E11;
            else
                _maxValue = dvalue;
        } catch (Exception ex) {
            _maxValue = 9.999999999999999E11;
        }
    }

    /**
    *
    * {@inheritDoc}
    * <p>
    */
    public double getMinValue() {
        return _minValue;
    }

    /**
    *
    * {@inheritDoc}
    * <p>
    */
    public double getMaxValue() {
        return _maxValue;
    }

}
