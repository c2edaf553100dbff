/*
 * Supplies default answers for every IADTypeAtt operation, so each concrete attribute kind
 * overrides only what applies to it. Most setters discard their argument, and most getters return
 * null, 0, false or -1. Width and minimum length default to Integer.MIN_VALUE and maximum length
 * to Integer.MAX_VALUE. The only stored state is the owning ADAtt given to the constructor and the
 * input width and height. The one default with real logic is getAllOperatorValues, which chooses
 * an operator list id from the owning attribute and loads that list through ADList.getIDNameList.
 */
package com.jalvono.admin.server.attribute;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.CharSet;

import java.util.ArrayList;

/**
 * Package-private, so only classes in this package can extend it; they reach the owning attribute
 * through getParent.
 */
abstract class ADAbstractAttType implements IADTypeAtt
{
	/**
	 * Input width and height are the only settings this base class keeps; both read 0 until set.
	 */
	private int _inputWidth;
	private int _inputHeight;

    /**
     * Owning attribute as passed to the constructor; getParent returns it unchanged and the
     * subclasses' lookups all start from it.
     */
    private ADAtt mParent;

    public ADAbstractAttType(ADAtt parent)
    {
        mParent = parent;
    }

    protected ADAtt getParent()
    {
        return mParent;
    }


    /**
     * 0 means no list; both list-id setters discard their value here, so the id stays 0 unless a
     * subclass overrides them.
     */
    public int getListID()
    {
        return 0;
    }


    public void setListID(int listId)
    {
    }


    public void setListIDOnly(int listId)
    {
    }


    public void setCascade(boolean value)
    {
    }


    public boolean isCascade()
    {
        return false;
    }


    public void setUserType(boolean value)
    {
    }


    public boolean isUserType()
    {
        return false;
    }


    /**
     * Kinds without a value list return null for every id lookup.
     */
    public String getValueByID(int index) throws AdminException
    {
        return null;
    }


    public String getValueByID(int index, boolean includeObsoleteEntry) throws AdminException
    {
        return null;
    }


    /**
     * An operator list id already set on the attribute wins; 0 means unset, and only then is a
     * list chosen from the attribute's type and data type.
     */
    public IDName[] getAllOperatorValues() throws AdminException
    {
        int operListId = getParent().getRelationalOperatorListID();
        if(operListId == 0)
        {
            // No operator list set on the attribute: pick one from its type
            switch(mParent.getAttType())
            {
            // Attribute types 1 and 2 get their own operator lists, whatever the data type.
            case 1:
                operListId = 725;
                break;

            case 2:
                operListId = 726;
                break;

            default:
                // Data type 15 is tested first, so an attribute with data type 15 and UI type 10
                // gets 2000011158, not 727. Data type 4, or UI type 10 with any other data type,
                // gives 727; every remaining case gives 724.
                if(mParent.getAttDataType() == 15)
                {
                    operListId = 2000011158;
                }
                else if(mParent.getAttDataType() == 4 ||
                        mParent.getAttUIType() == 10)
                {
                    operListId = 727;
                }
                else
                {
                    operListId = 724;
                }
                break;
            }
        }

        // The list id reached above is used as it stands, whether it came from the attribute or
        // from the switch.
        return ADList.getIDNameList(operListId);
    }


    public IDName[] getAllValues(boolean withWildCard) throws AdminException
    {
        return null;
    }


    public IDName[] getObjSpecificPossibleValue(int objId) throws AdminException
    {
        return null;
    }


    public ArrayList getValueByIDAll(int index) throws AdminException
    {
        return null;
    }


    public void setMinValue(String value)
    {
    }


    public void setMaxValue(String value)
    {
    }


    public int getPrecision()
    {
        return 0;
    }


    public int getScale()
    {
        return 0;
    }


    public double getMinValue()
    {
        return 0.0;
    }


    public double getMaxValue()
    {
        return 0.0;
    }


    public String getValueColumnName()
    {
        return null;
    }


    public void setValueColumnName(String value)
    {
    }


    public String getCurrencyColumnName()
    {
        return null;
    }


    public void setCurrencyColumnName(String value)
    {
    }


    public boolean isCurrencyReadOnly()
    {
        return false;
    }


    public void setCurrencyReadOnly(boolean value)
    {
    }


    /**
     * Integer.MIN_VALUE serves as the "no width" answer, and setWidth keeps nothing, so this value
     * never changes here.
     */
    public int getWidth()
    {
        return Integer.MIN_VALUE;
    }


    public void setWidth(int value)
    {

    }

    /**
     * With minimum Integer.MIN_VALUE and maximum Integer.MAX_VALUE, the default length range
     * places no limit.
     */
    public int getMinLength()
    {
        return Integer.MIN_VALUE;
    }

    public void setMinLength(int value)
    {
    }

    public int getMaxLength()
    {
        return Integer.MAX_VALUE;
    }

    public void setMaxLength(int value)
    {
    }

    public int getHeight()
    {
        return 0;
    }


    public void setHeight(int value)
    {
    }


    public int getRefDesigWidth()
    {
        return 0;
    }


    public void setRefDesigWidth(int value)
    {
    }


    public CharSet getCharSet()
    {
        return null;
    }


    public void setCharSet(int charSetID)
    {
    }


    /**
     * Returns the shared NO_REQUIRED_PROPS array, not a new one per call.
     */
    public int[] getRequiredProperties()
    {
        return NO_REQUIRED_PROPS;
    }


    public String getUOMColumnName()
    {
        return null;
    }


    public void setUOMColumnName(String value)
    {
    }


    public String getUOMValueColumnName()
    {
        return null;
    }


    public void setUOMValueColumnName(String value)
    {
    }


    public String getUOMInternalValueColumnName()
    {
        return null;
    }


    public void setUOMInternalValueColumnName(String value)
    {
    }


    /**
     * -1 is the "none" answer for the UOM family, as it is for getReferenceType below.
     */
    public int getUOMFamilyID()
    {
        return -1;
    }


    public void setUOMFamilyID(int value)
    {
    }


    public int getReferenceType() throws AdminException
    {
        return -1;
    }

    /**
     * Discards the id; ADListAtt overrides this to redirect its list lookup.
     */
    public void setPulledAttID(int attID)
    {

    }

    public boolean isLongList()
    {
        return false;
    }

    public int getDateTimeFormat()
    {
        return 0;
    }

    public void setDateTimeFormat(int value)
    {
    }


    /**
     * Unlike the other getters, these return whatever was last stored through the matching setter.
     */
    public int getInputWidth()
    {
        return _inputWidth;
    }

    public void setInputWidth(int value)
    {
        _inputWidth = value;
    }

    public int getInputHeight()
    {
        return _inputHeight;
    }

    public void setInputHeight(int value)
    {
        _inputHeight = value;
    }
}
