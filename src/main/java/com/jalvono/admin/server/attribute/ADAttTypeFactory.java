/*
 * Chooses which IADTypeAtt implementation backs a given ADAtt. One shared instance is created on
 * the first getInstance call and returned on every later call. getADTypeAtt checks in order. A
 * fixed set of attribute ids always becomes a list type. An attribute with no properties, or
 * without property 1, becomes an unknown type. Otherwise the attribute type and data type are read
 * from property 1, from the base attribute's cached properties if either is -1, and mapped to a
 * list, text, money, UOM, numeric or unknown type.
 */
package com.jalvono.admin.server.attribute;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADPropInternal;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.cache.AdminCacheMgr;

import java.util.List;

public class ADAttTypeFactory
{
    /**
     * Stays null until the first getInstance call creates it.
     */
    private static ADAttTypeFactory mInstance = null;

    private ADAttTypeFactory()
    {
    }


    public static ADAttTypeFactory getInstance()
    {
        if(mInstance == null)
        {
            mInstance = new ADAttTypeFactory();
        }

        return mInstance;
    }


    public IADTypeAtt getADTypeAtt(ADAtt owner) throws AdminException
    {
        // These eight ids become list types before any property is read, so they need no property
        // list at all.
        if (owner.getID() == -6 || owner.getID() == -61 || owner.getID() == -3
            || owner.getID() == -57 || owner.getID() == -11 || owner.getID() == -12
            || owner.getID() == -67 || owner.getID() == -63)
        {
            return new ADListAtt(owner);
        }

        List propList = owner.getPropList();
        // A null or empty property list cannot give a type, so an unknown type is returned.
        if(propList == null || propList.isEmpty())
        {
            return new ADUnknownAtt(owner);
        }


        // Property 1 carries both the attribute type and the data type; it is cast to
        // ADPropInternal to read them.
        ADPropInternal prop = (ADPropInternal) owner.getProperty(1);
        if(prop == null)
        {
            // The console message is printed only when the attribute has a parent node whose id is
            // not 12863; an unknown type is returned in every case.
            if (owner.getParentNode() != null && owner.getParentNode().getID() != 12863)
            {
                System.out.println("******** Att " + owner.getID() + " does not have Property 1");
            }
            return new ADUnknownAtt(owner);
        }

        int attType = prop.getAttType();
        int dataType = prop.getDataType();

        // Fall back to the cached property list of the base attribute
        if(attType == -1 || dataType == -1)
        {
            // The first property with id 1 in the base attribute's cached list replaces both
            // values, even if only one was -1. If none is found, the -1 stays and, since -1
            // matches no branch below, the result is ADUnknownAtt.
            propList = AdminCacheMgr.getPropList(owner.getBaseID());
            // A null cached list counts as empty, so the loop simply does not run.
            int listSize = (propList == null) ? 0 : propList.size();
            for(int i = 0; i < listSize; i++)
            {
                ADProperty tempProperty = (ADProperty) propList.get(i);
                if(tempProperty.getPropID() == 1)
                {
                    ADPropInternal propInternal = (ADPropInternal) tempProperty;
                    attType = propInternal.getAttType();
                    dataType = propInternal.getDataType();
                    break;
                }
            }
        }

        // Attribute types 1 and 2 are list-valued whatever their data type.
        if(attType == 1 ||
                attType == 2)
        {
            return new ADListAtt(owner);
        }
        else if(attType == 0)
        {
            // For attribute type 0 the data type decides: 0 or 4 give text, 5 money, 6 UOM. Any
            // other value, including -1, falls to ADNumericAtt, so data type 2 yields a numeric
            // type.
            if(dataType == 0 ||
                    dataType == 4)
            {
                return new ADTextAtt(owner);
            }
            else if(dataType == 5)
            {
                return new ADMoneyAtt(owner);
            }
            else if(dataType == 6)
            {
                return new ADUomAtt(owner);
            }
            else
            {
                return new ADNumericAtt(owner);
            }
        }

        // Any other attribute type, such as 3 or a remaining -1, gives an unknown type.
        return new ADUnknownAtt(owner);
    }
}
