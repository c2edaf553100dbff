package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.server.soaevent.AgileClass;
import com.jalvono.resources.PCMessagesI18N;

import java.util.ArrayList;
import java.util.List;

/**
 * in-upwards-class-hierarchy-property Filter which behaves the same as "in-list"
 * except that the IDNames list is the class hierarchy returned by
 * AgileClass.getClassHierarchy for the base class.
 */
class InUpwardsClassHierarchyPropertyFilterHandlerImpl extends InPropertyFilterHandlerImpl implements IPropertyFilterHandler
{
    static InUpwardsClassHierarchyPropertyFilterHandlerImpl newInstance(AdminSearchFilter searchFilter) throws AdminException
    {
        // Without a match rule, the upward hierarchy filter is treated as a positive match.
        return newInstance(searchFilter, IFilterHandler.POSITIVE_MATCH);
    }

    /**
     * Builds the list of upwards class IDs from a base class ID in the incoming
     * filter's matchValue and creates a new AdminSearchFilter to process the list against
     * an individual class ID reference.
     *
     * @param searchFilter which provides the base class reference as match value
     *        and the property ID used for the new in-filter.
     * @param matchRule defines a negative or positive match result.
     * @return an "InUpwardsClassHierarchyPropertyFilterHandlerImpl" for the revised
     *         in-filter.
     */
    static InUpwardsClassHierarchyPropertyFilterHandlerImpl newInstance(AdminSearchFilter searchFilter, int matchRule)
        throws AdminException
    {
        // convert incoming base-class to a list of Upwards-class
        List classIDNames = getClassHierarchy(convertToInt(searchFilter.getMatchValue()));

        // convert filter to in-filter and create an "InUpwardsClassHierarchy"
        AdminSearchFilter revisedSearchFilter = AdminSearchFilter.newInFilter(searchFilter.getPropertyID(),classIDNames);
        // The handler is built from the revised in-filter, so later matching sees only the class
        // id list.
        return new InUpwardsClassHierarchyPropertyFilterHandlerImpl(revisedSearchFilter, matchRule);
    }

    /**
     * Returns the class hierarchy of the supplied class reference as IDNames.
     *
     * @param classID base class on which to return the class hierarchy.
     * @return list of IDName's of the class hierarchy.
     */
    private static List getClassHierarchy(final int classID)
        throws AdminException
    {
        int[] classIDs = null;

        // The returned array is used as-is for its order and content, and it must not be null
        // because the loop reads its length.
        classIDs = AgileClass.getClassHierarchy(classID);

        // populate a list of IDNames from the class IDs
        List classIDNames = new ArrayList(5);
        for (int i=0; i<classIDs.length; i++)
        {
            // Only ids are filled in, so matching by value against this list does not apply.
            classIDNames.add(new IDName(classIDs[i]));
        }

        return classIDNames;
    }

    /**
     * Converts the object reference to a class id; otherwise throws admin exception.
     */
    private static int convertToInt(Object classReference) throws AdminException
    {
        if (classReference == null)
        {
            throw new AdminException(
                20270,
                PCMessagesI18N.APDM_ADMIN_CODE_MISSING_CLASS_REFERENCE);
        }
        else if (classReference instanceof String)
        {
            // A non-numeric string makes parseInt throw NumberFormatException, which is unchecked
            // and escapes this method without being wrapped.
            return Integer.parseInt((String)classReference);
        }
        else if (classReference instanceof Integer)
        {
            return ((Integer)classReference).intValue();
        }
        else if (classReference instanceof IDName)
        {
            return ((IDName)classReference).getID();
        }
        else
        {
            throw new AdminException(
                20243,
                PCMessagesI18N.APDM_ADMIN_VALUE_UNEXPECTED_JAVA_CLASS,
                classReference.getClass().getName());
        }
    }

    /**
     * Constructor is package-private, therefore the enclosed newInstance methods should be
     * used to construct a correct implementation in this special case.
     */
    InUpwardsClassHierarchyPropertyFilterHandlerImpl(AdminSearchFilter searchFilter, int matchRule)
    {
        super(searchFilter, matchRule);
    }
}
