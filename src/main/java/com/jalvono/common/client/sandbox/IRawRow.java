package com.jalvono.common.client.sandbox;

import java.io.Serializable;
import java.util.Date;

/**
 * This interface defines how client program can access internal raw values for
 * non-driving tables. This is especially useful for tables which have date type
 * attribute. In Agile Java clients, those columns are converted to String for
 * display.
 *
 */
public interface IRawRow extends IBaseRow {

    /**
     * This method is provided to util classes like ListTableUtility to access the
     * raw data for a particular attribute in a row.
     *
     * @param index Position of attribute in the list of attributes for a row.
     * @return A Serializble depending on the data-type for this attribute.
     */
    public Serializable getRawValue(int index);

    /**
     * If the attribute expected to be a number, then this attribute will return an
     * int value.
     *
     * @param index Index of the attribute.
     * @return The value of this attribute as an int.
     */
    public int getIntRawValue(int index);

    /**
     * If the attribute expected to be a String, then this attribute will return a
     * String value.
     *
     * @param index Index of the attribute.
     * @return The value of this attribute as a String.
     */
    public String getStringRawValue(int index);

    /**
     * If the attribute expected to be a date, then this attribute will return a
     * date value.
     *
     * @param index Index of the attribute.
     * @return The value of this attribute as a Date.
     */
    public Date getDateRawValue(int index);
}
