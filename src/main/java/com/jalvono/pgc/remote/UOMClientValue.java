package com.jalvono.pgc.remote;

import com.jalvono.admin.client.remote.IDName;

/**
 * A unit of measure of the UOM lists: its id and name. The UOM list caches hold arrays of it,
 * read both as UOMClientValue[] and as IDName[].
 */
public class UOMClientValue extends IDName
{
    public UOMClientValue(int id, String name)
    {
        super(id, name);
    }

    /**
     * getId and getName return the same values as getID and getValue.
     */
    public int getId()
    {
        return getID();
    }

    public String getName()
    {
        return getValue();
    }
}
