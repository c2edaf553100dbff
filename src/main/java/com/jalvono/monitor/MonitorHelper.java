package com.jalvono.monitor;

import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.util.IntArray;

import java.util.Iterator;

/**
 * Class lookups for the object cache monitor. The dictionary has base classes (node 900),
 * each with its classes, each with its subclasses; the monitor's object types are the base
 * classes.
 */
public class MonitorHelper
{
    /** The object types summarised by the monitor ("all caches"): the base classes. */
    public static final int[] OBJECT_CACHE = loadBaseClassIDs();

    /**
     * Runs while the class initialises. A thrown IllegalStateException surfaces as
     * ExceptionInInitializerError, and the class stays unusable afterwards.
     */
    private static int[] loadBaseClassIDs()
    {
        try
        {
            return AbstractClassObject.getAllBaseClassIDs();
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Dictionary not loaded: " + e);
        }
    }

    /**
     * Any lookup failure reads as null, which callers treat as an unknown node.
     */
    private static ADNode node(int id)
    {
        try
        {
            return ADictionary.getInstance().getNodeByID(id);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /** The base class of a class; -1 when the id is not a class. */
    public static int getBaseClassID(int classID)
    {
        try
        {
            // Linear scan over all classes. Base class ids and subclass ids never match here, so
            // they give -1.
            ADNodeList classes = AbstractClassObject.getAllClassNodeList();
            for (Iterator it = classes.iterator(); it.hasNext();)
            {
                if (((ADNode) it.next()).getID() == classID)
                    return AbstractClassObject.getSuperClassID(classID);
            }
        }
        catch (Exception e)
        {
        }
        // Reached when the id is not found and when the dictionary call fails; both cases give -1.
        return -1;
    }

    public static int[] getAllClassIDByBaseClass(int baseClassID)
    {
        ADNode n = node(baseClassID);
        // Ids that are not base classes, including unknown ones, give an empty array.
        if (!(n instanceof ADSuperClass))
            return new int[0];
        IntArray ids = ((ADSuperClass) n).getDerivedClassID();
        // Copies the IntArray into a plain array of the same length and order.
        int[] result = new int[ids.getCount()];
        for (int i = 0; i < result.length; i++)
            result[i] = ids.get(i);
        return result;
    }

    public static String[] getAllClassNameByBaseClass(int baseClassID)
    {
        int[] ids = getAllClassIDByBaseClass(baseClassID);
        String[] names = new String[ids.length];
        for (int i = 0; i < ids.length; i++)
            names[i] = getName(ids[i]);
        return names;
    }

    /** The base classes of an object type: the type itself when it is a base class. */
    public static int[] getAllBaseClassIDByObjectType(int objectType)
    {
        // The result is either a one-element array holding the type itself or an empty array.
        return (node(objectType) instanceof ADSuperClass) ? new int[] { objectType } : new int[0];
    }

    public static String[] getAllBaseClassNameByObjectType(int objectType)
    {
        int[] ids = getAllBaseClassIDByObjectType(objectType);
        String[] names = new String[ids.length];
        for (int i = 0; i < ids.length; i++)
            names[i] = getName(ids[i]);
        return names;
    }

    public static boolean isObjectType(int baseClassID, int objectType)
    {
        // The monitor's object types are the base classes themselves, so equality is the whole
        // test.
        return baseClassID == objectType;
    }

    public static String getSubClassName(int subClassID)
    {
        return getName(subClassID);
    }

    private static String getName(int id)
    {
        ADNode n = node(id);
        // An unknown id shows as its number; for example, 42 becomes "42".
        return (n == null) ? String.valueOf(id) : n.getName();
    }
}
