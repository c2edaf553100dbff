package com.jalvono.common.client.value;

import com.jalvono.admin.client.value.VOUOM;

import java.text.Format;

/**
 * This class represents the cell of Uom type
 *
 */
public class VOCellUom extends VOCellValue
{
    /** Uom ID */
    private int iUOMId;

    /** Uom Value */
    private Double dUOMValue;

    /** Uom Name */
    private String strUOMName;

    /** VOUom */
    private VOUOM voUOM;

    /**
     * Constructor
     * @param uomId uom ID
     * @param strName unit of measure name
     * @param value the quantity value
     */
    public VOCellUom(int uomId, String strName, Double value)
    {
        iUOMId = uomId;
        dUOMValue = value;
        strUOMName = strName;
    }

    /**
     * Constructor
     * @param voUom Value Object Unit of Measure
     * @param value the quantity value
     */
    public VOCellUom(VOUOM voUom, Double value)
    {
        voUOM = voUom;
        // voUom must not be null. Its admin ID's object ID becomes the UOM ID.
        iUOMId = voUom.getAdminID().getObjectID();
        strUOMName = voUom.getName();
        dUOMValue = value;
    }

    /**
     * Get VOUOM
     * @return VOUOM
     */
    public VOUOM getVOUOM()
    {
        return voUOM;
    }

    /**
     * Get UOMValue
     * @return UOMValue
     */
    public Double getUOMValue()
    {
        return dUOMValue;
    }

    /**
     * Set UOMValue
     * @param dVal New UOMValue
     */
    public void setUOMValue(Double dVal)
    {
        dUOMValue = dVal;
    }

    /**
     * Get UOMName
     * @return UOMName
     */
    public String getUOMName()
    {
        return strUOMName;
    }

    /**
     * Set UOMName
     * @param strName New UOMName
     */
    public void setUOMName(String strName)
    {
        strUOMName = strName;
    }

    /**
     * Get UOMId
     * @return UOMId
     */
    public int getUOMId()
    {
        return iUOMId;
    }

    /**
     * Set UOMId
     * @param iId New UOMId
     */
    public void setUOMId(int iId)
    {
        iUOMId = iId;
    }


    /**
     * Returns the display format.
     * @return String
     */
    public String getDisplayString()
    {
        return (dUOMValue==null) ? "" : dUOMValue + " " + strUOMName;
    }

    /**
     * Get Display string
     * @param format The format
     * @return String
     */
    public String getDisplayString(Format format)
    {
        // Always returns null, whatever the format.
        return null;
    }

    /**
     * Get the value string representation of the Uom.
     * @return String
     */
    public String getValueString()
    {
        // Format "uomId:value". A null value leaves the field empty, as in "5:".
        return (dUOMValue!=null) ? (String.valueOf(iUOMId) + ":" + dUOMValue) : (String.valueOf(iUOMId) + ":"+"");
    }

    /**
     * Check for equality of this object with another object
     * @param obj object to compare with
     * @return boolean
     */
    public boolean equals(Object obj)
    {
        if ((obj == null) || (this.getClass().equals(obj.getClass()) == false))
        {
            return false;
        }

        String text = ((VOCellUom) obj).strUOMName;
        Double value = ((VOCellUom) obj).dUOMValue;
        // Equal when the names and values are both equal. iUOMId is not compared.
        return (((strUOMName == text) || ((strUOMName != null) && (text != null) && (strUOMName.equals(text)))) && ((dUOMValue == value) || ((dUOMValue != null) && (value != null) && (dUOMValue.equals(value)))));
    }

    /**
     * Get the hashcode for the object
     * @return int
     */
    public int hashCode()
    {
        // The value is truncated to int, so 2.3 and 2.9 share a hash component, which stays
        // consistent with equals.
        return ((strUOMName == null) ? 0 : strUOMName.hashCode()) + ((dUOMValue == null) ? 0 : dUOMValue.intValue());
    }

    /**
     * Returns the string representation of the Uom
     * @return String
     */
    public String toString()
    {
        return (dUOMValue!=null) ? (dUOMValue.toString() + " " + strUOMName) : strUOMName;
    }

    /**
     * Compare this object with other object
     * @param obj the object to compare with
     * @return int (0, -1, 1)
     */
    public int compareTo(Object obj)
    {
        // Numbers compare by value. Another VOCellUom compares only if its UOM ID matches.
        // Anything else, or a single null, throws.
        if ((obj == null) || (dUOMValue == null))
        {
            if ((obj == null) && (dUOMValue == null))
            {
                return 0;
            }
        }
        else
        {
            if (obj instanceof Number)
            {
                return dUOMValue.compareTo(new Double(((Number)obj).doubleValue()));
            }
            else if ((obj instanceof VOCellUom) && (((VOCellUom)obj).getUOMId() == iUOMId))
            {
                return dUOMValue.compareTo(((VOCellUom)obj).getUOMValue());
            }
        }
        throw new ClassCastException();
    }

    /**
     * Check if contents are null
     * @return boolean
     */
    public boolean isNull()
    {
        return (dUOMValue == null);
    }
}
