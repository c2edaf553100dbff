/*
 * Part subtypes with fixed numeric IDs from 0 to 3, each overriding toString to return a display
 * label.
 */
package com.jalvono.admin.client.value;

/**
 * Enum of possible Part Subtypes
 * 
 */
public enum PartSubtype
{
    TYPE_STANDARDPART(0)
    {
        @Override
        public String toString()
        {
            return "Standard Part";
        }
    },
    TYPE_MODEL(1)
    {
        @Override
        public String toString()
        {
            return "Model";
        }
    },
    TYPE_OPTIONCLASS(2)
    {
        @Override
        public String toString()
        {
            return "Option Class";
        }
    },
    TYPE_UNKNOWN(3)
    {
        @Override
        public String toString()
        {
            return "Unknown Part Sub Type";
        }
    };

    private int theId;

    PartSubtype(int id)
    {
        theId = id;
    }

    public int getId()
    {
        return theId;
    }

    /**
     * Searches values() in order. Any unmatched ID, such as 7 or -1, gives TYPE_UNKNOWN, so this
     * method never returns null.
     */
    public static PartSubtype fromId(int id)
    {
        PartSubtype result = TYPE_UNKNOWN;
        for (PartSubtype e : values())
        {
            if (e.theId == id)
            {
                result = e;
                break;
            }
        }
        return result;
    }

}
