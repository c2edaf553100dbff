package com.jalvono.admin.server.search.handler;

/**
 * Defines capabilities common to all filter handlers.
 */
public interface IFilterHandler
{
    // match rules: positive or negated interpretation of a filter
    public static final int POSITIVE_MATCH = 2233;
    /**
     * The two match rules are distinct arbitrary constants; handlers compare against them rather
     * than against a boolean, so any new rule needs a value different from both.
     */
    public static final int NEGATIVE_MATCH = 3322;

    /**
     * Compares this filter type with otherFilterType.
     * @param otherFilterType to compare with thisFilterType
     * @return true if identical; otherwise false.
     */
    public boolean isFilterType(int otherFilterType);

    /**
     * Returns a string expression representing the structure of the match.
     */
    public String getSQLMatchExpression();

    /**
     * Returns a string representing the match value to be applied to the
     * match expression.
     */
    public String getSQLMatchValue();
}
