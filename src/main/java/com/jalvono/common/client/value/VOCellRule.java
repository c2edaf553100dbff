package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectID;

import java.text.Format;

/**
 * Agile Suppliers tree structure tab rule cell type.
 */
public class VOCellRule extends VOCellValue
{
    private CMObjectID ctrObj;
    private String ctrObjName;
    /**
     * -1 marks "no controlling object status"; isNull depends on this default.
     */
    private int ctrObjStatusID = -1;
    private String ctrObjStatusName;
    private CMObjectID effObj;
    private String effObjName;
    private int effObjStatusID = -1;
    private String effObjStatusName;
    private String rule;
    private String curObjName;
    private int effObjType;


    public VOCellRule(String rule)
    {
        this.rule = rule;
    }


    public void setCtrObj(CMObjectID obj)
    {
        ctrObj = obj;
    }


    public CMObjectID getCtrObj()
    {
        return ctrObj;
    }


    public void setCtrObjName(String name)
    {
        ctrObjName = name;
    }


    public String getCtrObjName()
    {
        return ctrObjName;
    }

    public void setCtrObjStatusID(int id)
    {
        ctrObjStatusID = id;
    }


    public int getCtrObjStatusID()
    {
        return ctrObjStatusID;
    }


    public void setCtrObjectStatusName(String name)
    {
        ctrObjStatusName = name;
    }


    public String getCtrObjectStatusName()
    {
        return ctrObjStatusName;
    }


    public void setEffObj(CMObjectID obj)
    {
        effObj = obj;
    }


    public CMObjectID getEffObj()
    {
        return effObj;
    }


    public void setEffObjName(String name)
    {
        effObjName = name;
    }


    public String getEffObjName()
    {
        return effObjName;
    }

    public void setEffObjStatusID(int id)
    {
        effObjStatusID = id;
    }


    public int getEffObjStatusID()
    {
        return effObjStatusID;
    }


    public void setEffObjectStatusName(String name)
    {
        effObjStatusName = name;
    }


    public String getEffObjectStatusName()
    {
        return effObjStatusName;
    }


    public void setEffObjType(int type)
    {
        effObjType = type;
    }


    public int getEffObjType()
    {
        return effObjType;
    }
                           

    public void setRule(String rule)
    {
        this.rule = rule;
    }


    /**
     * Returns the display string for this VOCellRule.
     *
     * @return  the display string for this VOCellRule
     */
    public String getDisplayString()
    {
        return rule;
    }


    /**
     * Returns the display string for this VOCellValue.
     *
     * @param   formatter                   a formatter used to parse the String value
     * @return                              always null
     */
    public String getDisplayString(Format formatter)
    {
        return null;
    }


    /**
     * Returns the public value of this VOCellValue.
     *
     * @return  the public value of this VOCellValue
     */
    public String getValueString()
    {
        return rule;
    }


    /**
     * Rule cells are never considered equal to another value.
     *
     * @param   value                       the value to check for equality
     * @return                              always false
     */
    public boolean equals(Object value)
    {
        // Always false, even for the same instance, so hash-based collections never find a rule
        // cell again.
        return false;
    }


    /**
     * Returns the hash code for this VOCellValue.
     *
     * @return  the hash code for this VOCellValue
     */
    public int hashCode()
    {
        // Throws NullPointerException when the rule is null.
        return rule.hashCode();
    }


    /**
     * Rule cells cannot be compared; always throws ClassCastException.
     *
     * @param   o                           the specified object to compare to
     * @return                              never returns normally
     */
    public int compareTo(Object o)
    {
        throw new ClassCastException();
    }

    public void setCurObj(CMObjectID obj)
    {
        // Shares the ctrObj field with setCtrObj, so setting one replaces the other.
        ctrObj = obj;
    }

    public CMObjectID getCurObj()
    {
        return ctrObj;
    }

    public void setCurObjName(String name)
    {
        curObjName = name;
    }

    public String getCurObjName()
    {
        return curObjName;
    }

    /**
     * Return true if this cell contains no data.
     *
     * @return                              true if this cell contains no data.
     */
    public boolean isNull()
    {
        // Emptiness depends only on whether a controlling status ID has been set, not on the rule
        // text.
        return (ctrObjStatusID == -1);
    }

}
