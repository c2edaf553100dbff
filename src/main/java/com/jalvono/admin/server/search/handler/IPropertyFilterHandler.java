package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.remote.IDName;

import java.util.List;

/**
 * Decorates a filter with behaviors to perform run-time property matching
 * of a data value against filter matching rules.
 */
public interface IPropertyFilterHandler extends IFilterHandler
{
    // filter type identifier
    public static final int FILTER_TYPE = 222;

    /**
     * @return true if the data value does not have to exist for this property.
     */
    public boolean propertyNotFoundOK();

    /**
     * Property matching rule for int data type.
     * @param dataValue the property value to match.
     * @return true when supplied data value is a filter match; otherwise false
     */
    public boolean isMatch(int dataValue);

    /**
     * Property matching rule for Integer data type.
     * @param dataValue the property value to match.
     * @return true when supplied data value is a filter match; otherwise false
     */
    public boolean isMatch(Integer dataValue);

    /**
     * Property matching rule for multi-value int data type.
     * @param dataValues the property values to match.
     * @return true when supplied data values are a filter match; otherwise false
     */
    public boolean isMatch(int[] dataValues);

    /**
     * Property matching rule for multi-value Integer data type.
     * @param dataValues the property values to match.
     * @return true when supplied data values are a filter match; otherwise false
     */
    public boolean isMatch(Integer[] dataValues);

    /**
     * Property matching rule for a list of Integers.
     * @param dataValues the property values to match.
     * @return true when supplied data values are a filter match; otherwise false
     */
    public boolean isMatchByInteger(List<Integer> dataValues);

    /**
     * Property matching rule for String data type.
     * @param dataValue the property value to match.
     * @return true when supplied data value is a filter match; otherwise false
     */
    public boolean isMatch(String dataValue);

    /**
     * Property matching rule for multi-valued String data type.
     * @param dataValues the property values to match.
     * @return true when supplied data values are a filter match; otherwise false
     */
    public boolean isMatch(String[] dataValues);

    /**
     * Property matching rule for a list of Strings.
     * @param dataValues the property values to match.
     * @return true when supplied data values are a filter match; otherwise false
     */
    public boolean isMatchByString(List<String> dataValues);

    /**
     * Property matching rule for IDName data type.
     * @param dataValue the property value to match.
     * @return true when supplied data value is a filter match; otherwise false
     */
    public boolean isMatch(IDName dataValue);

    /**
     * Property matching rule for multi-valued IDName data type.
     * @param dataValues the property values to match.
     * @return true when supplied data values are a filter match; otherwise false
     */
    public boolean isMatch(IDName[] dataValues);

    /**
     * Property matching rule for a list of IDNames.
     * @param dataValues the property values to match.
     * @return true when supplied data values are a filter match; otherwise false
     */
    public boolean isMatchByIDName(List<IDName> dataValues);

    /**
     * Returns the unique id of the property to match the data against.
     */
    public int getPropertyID();
}
