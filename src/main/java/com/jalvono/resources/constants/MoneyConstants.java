package com.jalvono.resources.constants;

/**
 * Agile Money Object Specific Constants.
 * <p/>
 * This interface defines Agile Money Object Specific Constants.
 *
 *
 */
public interface MoneyConstants {

    /**
     * Agile Money Object Value Delimiter.
     * <p/>
     * This String Constant applies to Agile Money Type Object.It Represents
     * Delimiter between Two Values of Money Object.
     * <p/>
     * Syntax of String value to be used with Money Object is
     * <p/>
     * String Value + CY_DELIMITER + String Value(if available).Example USD:100
     * <p/>
     * +Note:Do not use only Float or String parameter to set Value for Money
     * Object.
     *<p/>
     */
    public static final String CY_DELIMITER=":";
}
