package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.resources.PCMessagesI18N;

import java.util.ArrayList;
import java.util.List;

/**
 * in-downwards-class-hierarchy-property Filter which behaves the same as "in-list"
 * except that the IDNames list is the base class followed by its subclasses
 * and the subclasses' subclasses.
 */
class InDownwardsClassHierarchyPropertyFilterHandlerImpl extends InPropertyFilterHandlerImpl implements IPropertyFilterHandler
{
    static InDownwardsClassHierarchyPropertyFilterHandlerImpl newInstance(AdminSearchFilter searchFilter) throws AdminException
    {
        // With no rule given, the hierarchy filter is treated as a positive match.
        return newInstance(searchFilter, IFilterHandler.POSITIVE_MATCH);
    }

    /**
     * Builds the list of downward class IDs from a base class ID in the incoming
     * filter's matchValue and creates a new AdminSearchFilter to process the list
     * against an individual class ID reference.
     *
     * @param searchFilter which provides the base class reference as match value
     *        and the property ID used for the new in-filter.
     * @param matchRule defines a negative or positive match result.
     * @return an "InDownwardsClassHierarchyPropertyFilterHandlerImpl" for the revised
     *         in-filter.
     */
    static InDownwardsClassHierarchyPropertyFilterHandlerImpl newInstance(AdminSearchFilter searchFilter, int matchRule)
        throws AdminException
    {
        // convert incoming base-class to a list of downwards-class
        List classIDNames = getClassHierarchy(convertToInt(searchFilter.getMatchValue()));

        // convert filter to in-filter and create an "InDownwardsClassHierarchy"
        AdminSearchFilter revisedSearchFilter = AdminSearchFilter.newInFilter(searchFilter.getPropertyID(),classIDNames);
        // The returned handler matches against the revised in-filter, not the caller's filter, so
        // the original match value is no longer held.
        return new InDownwardsClassHierarchyPropertyFilterHandlerImpl(revisedSearchFilter, matchRule);
    }

    /**
     * Returns a list of the supplied class followed by its subclasses.
     *
     * @param classID base class on which to return base-class plus sub-class references.
     * @return list of IDName's containing base class reference and its subclasses.
     */
    private static List getClassHierarchy(int classID) throws AdminException
    {
        // Every branch below assigns the array, so it is never null when the list is built.
        IDName[] classIDNameArray = null;

        // get the class for this reference
        AbstractClassObject classNode = AbstractClassObject.getAbstractClassObject(classID);

        // throw exception if this class is not licensed
        if (!classNode.isLicensed())
        {
            // An unlicensed base class stops the filter from being built at all, instead of
            // yielding an empty or failing match.
            throw new AdminException(
                20262,
                PCMessagesI18N.APDM_ADMIN_VALUE_CLASS_NOT_LICENSED,
                classNode.getName());
        }

        // based upon the type of class, get a collection of sub-classes
        if (classNode instanceof ADSuperClass)
        {
            // ADSuperClass is tested first; if a class object were both kinds, the super-class
            // lookup would win.
            classIDNameArray = ADSuperClass.getClassNSubClasses(classID);
        }
        else if (classNode instanceof ADClass)
        {
            classIDNameArray = ADClass.getClassNSubClasses(classID);
        }
        else
        {
            // other class types contribute no subclasses
            classIDNameArray = new IDName[0];
        }

        // populate a list of class IDs w/ base class then subclasses
        List classIDNames = new ArrayList(5);
        // The base class is always first in the list, so an in-filter built from it matches the
        // base class itself even when it has no subclasses.
        classIDNames.add(new IDName(classID));
        for (int i=0; i<classIDNameArray.length; i++)
        {
            classIDNames.add(classIDNameArray[i]);
        }

        // return a collection of the base-class and all the subclasses.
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
            // and is not wrapped in an AdminException.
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
    InDownwardsClassHierarchyPropertyFilterHandlerImpl(AdminSearchFilter searchFilter, int matchRule)
    {
        super(searchFilter, matchRule);
    }
}
