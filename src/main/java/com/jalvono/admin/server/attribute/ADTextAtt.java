/*
 * Stores a text attribute type's sizing, length, character-set and date-time-format settings in
 * plain fields set by the caller. getMaxLength derives its result from both mMaxLength and mWidth.
 * setCharSet keeps the where-used list of the chosen CharSet in step with the parent attribute.
 */
package com.jalvono.admin.server.attribute;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.CharSet;

class ADTextAtt extends ADAbstractAttType {

	public ADTextAtt(ADAtt parent) {
		super(parent);
	}

	public int getWidth() {
		return mWidth;
	}

	public void setWidth(int i) {
		mWidth = i;
	}

	public int getMinLength() {
		return mMinLength;
	}

	public void setMinLength(int i) {
		mMinLength = i;
	}

	// falls back to the width when no positive maximum length is set
	public int getMaxLength() {
		return mMaxLength>0?mMaxLength:mWidth;
	}

	public void setMaxLength(int i) {
		mMaxLength = i;
	}

	public int getHeight() {
		return mHeight;
	}

	public void setHeight(int i) {
		mHeight = i;
	}

	public int getRefDesigWidth() {
		return mRefDesigWidth;
	}

	public void setRefDesigWidth(int i) {
		mRefDesigWidth = i;
	}

	public CharSet getCharSet() {
		return m_charSet;
	}

	/**
	 * @param charSetID
	 */
	public void setCharSet(int charSetID) {

        // The parent is removed from the old character set before the lookup, so a replaced set no
        // longer lists this attribute; if the lookup throws AdminException, the field keeps the
        // old reference.
        if (m_charSet != null) {
            m_charSet.removeWhereUsedAttribute(getParent());
        }

		try {
			m_charSet =
				(CharSet) ADictionary.getInstance().getNodeByID(
					charSetID);
            m_charSet.addWhereUsedAttribute(getParent());
		} catch (AdminException e) {
		}
	}

    /**
     *
     * {@inheritDoc}
     * <p>
     */
    public int getDateTimeFormat() {
        return mDateTimeFormat;
    }

    /**
    *
    * Sets the internal date time format setting value.
    * <p>
    * @param value
    *            The internal date time format value to be used for the Text Attribute
    */
    public void setDateTimeFormat(int value) {
        // Only 0, 1 and 2 are kept; any other value, for example 5 or -1, becomes 1, even though
        // the field starts at 0.
        if (isValidDateTimeFormat(value))
            mDateTimeFormat = value;
        else
            mDateTimeFormat = 1;

    }

    private boolean isValidDateTimeFormat(int value) {
        return((value >= 0) && (value <= 2));
    }

	/**
	 * With these defaults, getMaxLength returns Integer.MAX_VALUE until a length is set, and a max
	 * length of 0 makes it return the width instead.
	 */
	private int mWidth = Integer.MIN_VALUE;
	private int mMinLength = Integer.MIN_VALUE;
	private int mMaxLength = Integer.MAX_VALUE;
	private int mHeight = 0;
	private int mRefDesigWidth = 0;
	private CharSet m_charSet;
	private int mDateTimeFormat = 0;
}
