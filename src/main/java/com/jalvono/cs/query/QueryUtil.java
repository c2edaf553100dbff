package com.jalvono.cs.query;

import com.jalvono.pc.cmserver.base.AgAdminData;

/**
 * Helpers of the query engine.
 */
public class QueryUtil
{
    /** Manufacturer base class and class. */
    private static final int[] MFR_CLASSES = { 1435, 1442 };
    /** Manufacturer part base class and class. */
    private static final int[] MFR_PART_CLASSES = { 1476, 1483 };

    /** The text with every occurrence of target replaced (no pattern characters). */
    public static String stringReplace(String text, String target, String replacement)
    {
        // An empty target is returned unchanged because indexOf("") matches at every position and
        // the loop would never advance.
        if (text == null || target == null || target.length() == 0)
            return text;
        StringBuffer sb = new StringBuffer(text.length());
        int from = 0;
        int idx;
        while ((idx = text.indexOf(target, from)) >= 0)
        {
            // A null replacement deletes each occurrence.
            sb.append(text, from, idx).append(replacement == null ? "" : replacement);
            // The search resumes after the match, so matches never overlap: "aaa" with "aa"
            // replaced by "b" gives "ba".
            from = idx + target.length();
        }
        // Appends the text after the last match, or the whole text if nothing matched.
        return sb.append(text.substring(from)).toString();
    }

    /** The class a subclass belongs to. */
    public static int getClassIdBySubClassID(int subclassID)
    {
        return AgAdminData.getSuperClassID(subclassID);
    }

    private static boolean belongsTo(int attID, int[] classes)
    {
        for (int i = 0; i < classes.length; i++)
        {
            try
            {
                // A failed lookup for one class moves on to the next class instead of ending the
                // check.
                if (AgAdminData.containAttribute(classes[i], attID))
                    return true;
            }
            catch (Exception e)
            {
                // class not in the dictionary: not this class's attribute
            }
        }
        // False only when no listed class contains the attribute.
        return false;
    }

    /** Whether the attribute is a manufacturer attribute. */
    public static boolean isMfrAttribute(int attID)
    {
        return belongsTo(attID, MFR_CLASSES);
    }

    /** Whether the attribute is a manufacturer part attribute. */
    public static boolean isMfrPartAttribute(int attID)
    {
        return belongsTo(attID, MFR_PART_CLASSES);
    }

    /** Search type of the where-used-in-structure search of designs. */
    public static final int SEARCH_TYPE_STRUCTURE_WHERE_USED = 13;
    /** The design class. */
    private static final int DESIGN_CLASS = 2000008297;

    /**
     * Whether the search is a where-used-in-structure search and the row is a design (class or
     * one of its subclasses): such searches select the design version at a fixed column.
     */
    public static boolean isDesignWhereUsedInStructureSearch(int searchType, int classID)
    {
        if (searchType != SEARCH_TYPE_STRUCTURE_WHERE_USED)
            return false;
        // The design class itself is matched without a dictionary lookup.
        if (classID == DESIGN_CLASS)
            return true;
        try
        {
            // A failed lookup counts as not a design.
            return AgAdminData.getClassBySubclass(classID) == DESIGN_CLASS;
        }
        catch (Exception e)
        {
            // not a subclass in the dictionary
            return false;
        }
    }
}
