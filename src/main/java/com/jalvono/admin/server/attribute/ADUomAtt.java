package com.jalvono.admin.server.attribute;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.server.ADAtt;

/**
 *
 * a read-only repository of the meta-data representing a UOM attribute type
 *
 */

public class ADUomAtt extends ADAbstractAttType {

	private String mValueColumnName;
	private String mUomColumnName;
	private String mInternalValueColumnName;
	/**
	 * The family ID stays 0 until setUOMFamilyID is called.
	 */
	private int mUomFamilyID;

	public ADUomAtt(ADAtt parent) {
		super(parent);
	}

    /**
     *
     * {@inheritDoc}
     * <p>
     */
	public String getUOMColumnName() {
		return mUomColumnName;
	}

    /**
     *
     * {@inheritDoc}
     * <p>
     */
	public void setUOMColumnName(String value) {
		mUomColumnName = value;
	}

    /**
     *
     * {@inheritDoc}
     * <p>
     */
	public String getUOMValueColumnName() {
		return mValueColumnName;
	}

    /**
     *
     * {@inheritDoc}
     * <p>
     */
	public void setUOMValueColumnName(String value) {
		mValueColumnName = value;
	}

    /**
     *
     * {@inheritDoc}
     * <p>
     */
	public String getUOMInternalValueColumnName() {
		return mInternalValueColumnName;
	}

    /**
     *
     * {@inheritDoc}
     * <p>
     */
	public void setUOMInternalValueColumnName(String value) {
		mInternalValueColumnName = value;
	}

    /**
     *
     * {@inheritDoc}
     * <p>
     */
	public void setUOMFamilyID(int value) {
		mUomFamilyID = value;
	}

    /**
     *
     * {@inheritDoc}
     * <p>
     */
	public int getUOMFamilyID() {
		return mUomFamilyID;
	}



    /**
     *
     * The minimum value allowable in this attribute
     * <p>
     *
     */
    public double getMinValue() {
        try {

            String propValue = getParent().getPropValue(417);
            // Null or empty means no lower bound. Unparsable text is caught and also gives
            // negative infinity.
            return (null == propValue || 0 == propValue.length() ? Double.NEGATIVE_INFINITY : Double.parseDouble(propValue));

        } catch (Exception ex) {
            return Double.NEGATIVE_INFINITY;
        }
    }

    /**
    *
    * The maximum value allowable in this attribute
    * <p>
    *
    */
    public double getMaxValue() {
        try {

            String maxValue = getParent().getPropValue(418);
            // Whitespace-only text counts as missing. Unparsable text reaches the catch and gives
            // positive infinity.
            if( maxValue == null || maxValue.trim().length() == 0)
                return Double.POSITIVE_INFINITY;

            return Double.parseDouble(getParent().getPropValue(418));

        } catch (Exception ex) {
            return Double.POSITIVE_INFINITY;
        }
    }

    /**
     *
     * is used to determine the maximum number of characters (digits) to the right of the decimal point for this attribute.
     * <p>
     *
     */
    public int getScale() {
        // A missing property, a lookup error, blank text or a non-integer all give 0. For example,
        // "2" gives 2, while "2.5" or " " give 0.
        String scale = null;
        try
        {
        	scale = getParent().getPropValue(419);
        }
        catch(PropertyNotFoundException e)
        {
            return 0;
        }   
        catch (AdminException e)
        {
            return 0;
        }
        
        if (scale == null || scale.trim().length() == 0)
        	return 0;
        
        try
        {
        	return Integer.parseInt(scale);
        }
        catch (NumberFormatException nfe)
        {
        	return 0;
        }
    }

}
