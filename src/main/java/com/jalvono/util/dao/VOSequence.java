package com.jalvono.util.dao;

/**
 * Holds one sequence definition. Fields left unset by a constructor stay 0, or null for name.
 */
public class VOSequence
{
    private int ID;
    private String name;
    private int incrementBy;
    private int minValue;
    private int maxValue;
    private int lastValue;
    private int cacheSize;
    private int canCycle;
    private int haveOrder;
    private int rev;
    private int seqVersion;

    public VOSequence()
    {
    }

    public VOSequence(int ID)
    {
        this.ID = ID;
    }

    public VOSequence(int ID, String name)
    {
        this.ID = ID;
        this.name = name;
    }

    /**
     * This constructor leaves minValue, lastValue, canCycle, haveOrder, rev and seqVersion at 0.
     */
    public VOSequence(int ID, String name, int incrementBy, int cacheSize, int maxValue)
    {
        this.ID = ID;
        this.name = name;
        this.incrementBy = incrementBy;
        this.cacheSize = cacheSize;
        this.maxValue = maxValue;
    }

    /**
     * This constructor is the same as the five-argument one but also sets minValue. The remaining
     * fields still default to 0.
     */
    public VOSequence(int ID, String name, int incrementBy, int cacheSize, int minValue,
            int maxValue)
    {
        this.ID = ID;
        this.name = name;
        this.incrementBy = incrementBy;
        this.cacheSize = cacheSize;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /** @return Returns the cacheSize */
    public int getCacheSize()
    {
        return cacheSize;
    }

    /** @param cacheSize The cacheSize to set. */
    public void setCacheSize(int cacheSize)
    {
        this.cacheSize = cacheSize;
    }

    /** @return Returns the canCycle */
    public int getCanCycle()
    {
        return canCycle;
    }

    /** @param canCycle The canCycle to set. */
    public void setCanCycle(int canCycle)
    {
        this.canCycle = canCycle;
    }

    /** @return Returns the haveOrder */
    public int getHaveOrder()
    {
        return haveOrder;
    }

    /** @param haveOrder The haveOrder to set. */
    public void setHaveOrder(int haveOrder)
    {
        this.haveOrder = haveOrder;
    }

    /** @return Returns the iD */
    public int getID()
    {
        return ID;
    }

    /** @param id The iD to set. */
    public void setID(int id)
    {
        ID = id;
    }

    /** @return Returns the incrementBy */
    public int getIncrementBy()
    {
        return incrementBy;
    }

    /** @param incrementBy The incrementBy to set. */
    public void setIncrementBy(int incrementBy)
    {
        this.incrementBy = incrementBy;
    }

    /** @return Returns the lastValue */
    public int getLastValue()
    {
        return lastValue;
    }

    /** @param lastValue The lastValue to set. */
    public void setLastValue(int lastValue)
    {
        this.lastValue = lastValue;
    }

    /** @return Returns the maxValue */
    public int getMaxValue()
    {
        return maxValue;
    }

    /** @param maxValue The maxValue to set. */
    public void setMaxValue(int maxValue)
    {
        this.maxValue = maxValue;
    }

    /** @return Returns the minValue */
    public int getMinValue()
    {
        return minValue;
    }

    /** @param minValue The minValue to set. */
    public void setMinValue(int minValue)
    {
        this.minValue = minValue;
    }

    /** @return Returns the name */
    public String getName()
    {
        return name;
    }

    /** @param name The name to set. */
    public void setName(String name)
    {
        this.name = name;
    }

    /** @return Returns the rev */
    public int getRev()
    {
        return rev;
    }

    /** @param rev The rev to set. */
    public void setRev(int rev)
    {
        this.rev = rev;
    }

    /** @return Returns the seqVersion */
    public int getSeqVersion()
    {
        return seqVersion;
    }

    /** @param seqVersion The seqVersion to set. */
    public void setSeqVersion(int seqVersion)
    {
        this.seqVersion = seqVersion;
    }
}
