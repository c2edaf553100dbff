/*
 * Read-only view of a serializable price point: its type, period type, demand, start and end
 * dates, relative index and id.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.metadata.IValueObject;

import java.io.Serializable;
import java.util.Date;

public interface IPricePoint extends IValueObject, Serializable
{
    // Types
    public static final int NPS = 0;
    /**
     * getType returns a byte while these type constants are ints, so the values 0 to 2 fit either.
     */
    public static final int PCM = 1;
    public static final int NPSPCM = 2;

    // Period Types
    public static final int WEEK = 1;
    /**
     * Period codes start at 1 and grow with period length from WEEK to YEAR, with ONCE last at 7.
     */
    public static final int TWO_WEEK = 2;
    public static final int FOUR_WEEK = 3;
    public static final int QUARTER = 4;
    public static final int HALF_YEAR = 5;
    public static final int YEAR = 6;
    public static final int ONCE = 7;


    public byte getType ();
    public int getPeriodType ();
    public double getDemand ();
    public Date getStartDate ();
    public Date getEndDate ();
    public int getRelativeIndex ();
    public int getPricePointId ();
}
