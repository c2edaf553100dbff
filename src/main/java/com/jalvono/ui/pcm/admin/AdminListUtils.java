package com.jalvono.ui.pcm.admin;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADList;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.ui.web.util.ListElement;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Helpers giving the values of admin lists.
 */
public final class AdminListUtils
{
    /** The user class and its start page attribute. */
    private static final int USER_CLASS = 11605;
    private static final int ATT_START_PAGE = 17504;

    private AdminListUtils()
    {
    }

    /** The choices of the user's start page. */
    public static List<IDName> getStartPagePossibleValuesAsListElements() throws CMAppException
    {
        try
        {
            CMAttInfo att = AgAdminData.getClassAttribute(USER_CLASS, ATT_START_PAGE);
            // The list is copied into an ArrayList so callers can add and remove entries;
            // Arrays.asList alone is fixed size.
            return new ArrayList<IDName>(Arrays.asList(ADList.getIDNameList(att.getListID())));
        }
        catch (CMAppException e)
        {
            // A CMAppException passes through unchanged, so only other exceptions get wrapped.
            throw e;
        }
        catch (Exception e)
        {
            throw new CMAppException(e);
        }
    }

    /**
     * The values of a list attribute of a class as list elements.
     *
     * @param includeInactive whether inactive entries are included
     * @param sorted whether the elements are sorted by title
     * @param valuesAsIDs whether an element's value is the entry id (else its name)
     * @throws SQLException if the list can't be read (the caller is a DAO)
     */
    public static List getPossibleValuesForClassAsListElements(int classId, int attId, boolean includeInactive,
            boolean sorted, boolean valuesAsIDs) throws SQLException
    {
        try
        {
            CMAttInfo att = AgAdminData.getClassAttribute(classId, attId);
            // If any step here throws, including on a null list, the catch below reports it as an
            // SQLException.
            IDName[] items = ADList.getIDNameListWithInactiveItems(att.getListID(), includeInactive);
            List elements = new ArrayList(items.length);
            for (int i = 0; i < items.length; i++)
            {
                String title = items[i].getValue();
                // The title is always the name; valuesAsIDs changes only the value. For example,
                // entry 7 "Red" gets the value "7" or "Red".
                elements.add(new ListElement(valuesAsIDs ? String.valueOf(items[i].getID()) : title, title));
            }
            if (sorted)
            {
                Collections.sort(elements, new Comparator()
                {
                    public int compare(Object a, Object b)
                    {
                        String ta = ((ListElement) a).getTitle();
                        String tb = ((ListElement) b).getTitle();
                        // Null titles sort first, and the rest compare ignoring case.
                        // Collections.sort is stable, so equal titles keep their list order.
                        return ta == null ? (tb == null ? 0 : -1) : (tb == null ? 1 : ta.compareToIgnoreCase(tb));
                    }
                });
            }
            return elements;
        }
        catch (Exception e)
        {
            // Every failure, CMAppException included, becomes an SQLException with the original
            // exception kept as its cause.
            SQLException sqle = new SQLException("Values of list attribute " + attId + " of class " + classId
                + " can't be read: " + e.getMessage());
            sqle.initCause(e);
            throw sqle;
        }
    }

    /**
     * Turns users (an array or collection of IDName, CMObjectID or user ids) into IDNames with
     * their ids; null gives null.
     */
    public static List convertUsersToIDNames(Object users)
    {
        if (users == null)
            return null;
        // Object arrays are treated as lists. Any other type that is not a collection is handled
        // below.
        Collection c = users instanceof Collection ? (Collection) users
            : users instanceof Object[] ? Arrays.asList((Object[]) users) : null;
        List result = new ArrayList();
        if (c == null)
        {
            // An int[] gives one IDName per id. Any other type gives an empty list, not null.
            if (users instanceof int[])
            {
                int[] ids = (int[]) users;
                for (int i = 0; i < ids.length; i++)
                    result.add(new IDName(ids[i]));
            }
            return result;
        }
        for (Iterator it = c.iterator(); it.hasNext();)
        {
            Object o = it.next();
            // IDNames are added as the same objects. Numbers are narrowed with intValue, and
            // elements of any other type are skipped.
            if (o instanceof IDName)
                result.add(o);
            else if (o instanceof CMObjectID)
                result.add(new IDName(((CMObjectID) o).getObjectID()));
            else if (o instanceof Number)
                result.add(new IDName(((Number) o).intValue()));
        }
        return result;
    }
}
