/*
 * Adds an int offset to a VOCellDate. The offset takes part only in equals, so display and value
 * strings still come from the inherited GMT formatter and are not shifted by it. getValueString
 * and toString both return the display string, which matches what the parent's getValueString
 * prints.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.exception.CMAppException;

import java.text.Format;
import java.util.Date;

public final class VOCellDateUserAction extends VOCellDate
{
    /**
     * Used only in equals; hashCode is inherited and depends on the date alone, so equal objects
     * still share a hash.
     */
    private int m_offset;
    
    /**
     * Constructs the date value together with an offset.
     * @param date Date
     * @param offset int
     */
    public VOCellDateUserAction(Date date,int offset)
    {
        super(date);
        this.m_offset = offset;
    }
    
    /**
     * 
     * @param date String
     * @param offset int
     * @throws CMAppException
     */
    public VOCellDateUserAction(String date,int offset) throws CMAppException
    {
        super(date);
        this.m_offset = offset;
    }
    
    public String getDisplayString()
    {
        return getDisplayString(getDateFormat());
    }

    public String getDisplayString(Format formatter)
    {
        return super.getDisplayString(formatter);
    }

    public String getValueString()
    {
        return getDisplayString();
    }

    public boolean equals(Object value)
    {
        // The class check comes before the cast to VOCellDateUserAction, so the cast cannot fail
        // on a plain VOCellDate.
        if(value == null || !getClass().equals(value.getClass()))
            return false;
        if(this.m_offset != ((VOCellDateUserAction)value).m_offset)
            return false;
        // With the offsets equal, the date comparison is left to the parent.
        return super.equals(value);
    }

    public String toString()
    {
        return getDisplayString();
    }
}
