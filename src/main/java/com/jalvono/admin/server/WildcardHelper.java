/*
 * Gives static access to list 11594, the list that getListID returns, as wildcard entries. Single
 * values and IDs are looked up through ADictionary, and full sets come back as IDName or
 * ADListItem arrays. getWildcardsForAttribute picks entries for an attribute from its list ID and
 * then its base ID. getWorkflowUserWildcards builds a fixed, ordered set for workflow users. No
 * state is kept between calls; each method fetches the list again.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.list.ListFactory;

import java.util.ArrayList;
import java.util.List;

public class WildcardHelper
{

    public WildcardHelper()
    {
    }

    public static int getListID()
    {
        return 11594;
    }

    /**
     * Maps an entry ID in that list to its stored value; resolveWildcard does the reverse, from
     * value to ID.
     */
    public static String getValue(int entryID)
        throws AdminException
    {
        return ADictionary.getList(getListID()).getListItemValueByID(entryID);
    }

    public static int resolveWildcard(String wildcard)
        throws AdminException
    {
        return ADictionary.getList(getListID()).getListItemIDByValue(wildcard);
    }

    public static IDName[] getWildcards()
        throws AdminException
    {
        return ADictionary.getList(getListID()).getIDNameList();
    }

    /**
     * Returns an empty array, not null, when neither the list ID nor the base ID is matched.
     */
    public static ADListItem[] getWildcardsForAttribute(ADAtt att)
        throws AdminException
    {
        List wildcards = new ArrayList();
        // Wildcards chosen by the attribute's list first, then by its base ID
        switch(att.getListID())
        {
        // Any of the six list IDs grouped here yields the single entry -2.
        case 361: 
        case 730: 
        case 750: 
        case 5198: 
        case 5199: 
        case 2000004949: 
            wildcards.add(ADList.getListItemByID(11594, -2));
            break;

        case 13048: 
            wildcards.add(ADList.getListItemByID(11594, -62));
            break;

        case 13166: 
            wildcards.add(ADList.getListItemByID(11594, -29));
            break;

        case 13555: 
            wildcards.add(ADList.getListItemByID(11594, -30));
            wildcards.add(ADList.getListItemByID(11594, -34));
            break;

        case 17667: 
            wildcards.add(ADList.getListItemByID(11594, -30));
            break;

        default:
            break;
        }
        // The base ID is consulted only when the list-ID switch added nothing, so an attribute
        // with list ID 361 and base ID 3622 gets just entry -2, never -27.
        if(wildcards.size() == 0)
            switch(att.getBaseID())
            {
            case 3622: 
                wildcards.add(ADList.getListItemByID(11594, -27));
                break;

            case 10379: 
            case 10734: 
            case 17502: 
                wildcards.add(ADList.getListItemByID(11594, -30));
                wildcards.add(ADList.getListItemByID(11594, -34));
                break;

            // Each base ID from 2000000083 to 2000000088 and from 2000000177 to 2000000180 gets a
            // pair whose second entry ID is ten below its first, for example -36 and -46.
            case 2000000083: 
                wildcards.add(ADList.getListItemByID(11594, -36));
                wildcards.add(ADList.getListItemByID(11594, -46));
                break;

            case 2000000084: 
                wildcards.add(ADList.getListItemByID(11594, -37));
                wildcards.add(ADList.getListItemByID(11594, -47));
                break;

            case 2000000085: 
                wildcards.add(ADList.getListItemByID(11594, -38));
                wildcards.add(ADList.getListItemByID(11594, -48));
                break;

            case 2000000086: 
                wildcards.add(ADList.getListItemByID(11594, -39));
                wildcards.add(ADList.getListItemByID(11594, -49));
                break;

            case 2000000087: 
                wildcards.add(ADList.getListItemByID(11594, -40));
                wildcards.add(ADList.getListItemByID(11594, -50));
                break;

            case 2000000088: 
                wildcards.add(ADList.getListItemByID(11594, -41));
                wildcards.add(ADList.getListItemByID(11594, -51));
                break;

            case 2000000177: 
                wildcards.add(ADList.getListItemByID(11594, -42));
                wildcards.add(ADList.getListItemByID(11594, -52));
                break;

            case 2000000178: 
                wildcards.add(ADList.getListItemByID(11594, -43));
                wildcards.add(ADList.getListItemByID(11594, -53));
                break;

            case 2000000179: 
                wildcards.add(ADList.getListItemByID(11594, -44));
                wildcards.add(ADList.getListItemByID(11594, -54));
                break;

            case 2000000180: 
                wildcards.add(ADList.getListItemByID(11594, -45));
                wildcards.add(ADList.getListItemByID(11594, -55));
                break;

            default:
                break;
            }
        // Items keep the order in which the cases added them; the typed zero-length array makes
        // toArray return an ADListItem array.
        return (ADListItem[])wildcards.toArray(new ADListItem[0]);
    }

    public static IDName[] getWorkflowUserWildcards()
        throws AdminException
    {
        // The order of these eleven IDs is the order of the returned array, so callers see the
        // entries in this sequence rather than sorted by ID.
        int wildcardIDs[] = {
            -21, -22, -24, -23, -32, -11, -12, -67, -9, -4, 
            -10
        };
        IDName wildcards[] = new IDName[wildcardIDs.length];
        for(int ii = 0; ii < wildcardIDs.length; ii++)
            wildcards[ii] = new IDName(wildcardIDs[ii], ListFactory.getList(11594).getListItemValueByID(wildcardIDs[ii]));

        return wildcards;
    }
}
