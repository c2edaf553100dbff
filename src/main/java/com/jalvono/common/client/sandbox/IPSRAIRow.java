package com.jalvono.common.client.sandbox;

/**
 * This row object extends the capability of IPSIAIRow. For other methods
 * inherited from base interfaces, this class has the same capabilities as
 * IPSIAIRow. However, it provides two new methods to identify the
 * source table associated with each row of the changes table.
 *
 */
public interface IPSRAIRow extends IPSIAIRow {

    /** Referred change's class ID (defined in related items table of a change). */
    public  int getChangeClass();

    /** Referred change's revision ID (defined in related items table of a change). */
    public  int getChangeID();
}
