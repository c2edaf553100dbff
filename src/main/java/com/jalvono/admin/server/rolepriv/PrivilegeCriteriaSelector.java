/*
 * Works out which criteria and classes may be attached to a privilege of a given type. Each public
 * method starts from getObjectIDs, which maps the type to the classes it can apply to; a null or
 * empty list means no criteria or classes at all. The criteria methods walk the child nodes of
 * dictionary node 3642 and drop the following nodes: nodes excluded by the class and attribute
 * filters that CallbackManager supplies for the type, nodes whose info is not for this privilege's
 * use, and, for condition-less types, criteria that carry attributes. A node is kept only if its
 * class matches one of the object classes. Non-AdminException failures are wrapped in
 * AdminException.
 */
package com.jalvono.admin.server.rolepriv;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.INode;
import com.jalvono.admin.criteria.CriteriaInfo;
import com.jalvono.admin.server.ADBaseCriteriaNode;
import com.jalvono.admin.server.ADCriteria;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.pc.cmserver.item.ItemUtil;
import com.jalvono.util.IntArray;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @exclude
 */
public class PrivilegeCriteriaSelector
{
    /**
     * Returns client nodes sorted by their natural order, for use in building a tree. An empty
     * array is returned for types that have no object classes.
     */
    public static INode[] getPossibleCriteria(int privType) throws AdminException
    {
        try
        {
            IntArray objectIDs = getObjectIDs(privType);

            if(objectIDs == null || objectIDs.size() == 0)
            {
                return new AbstractNode[0];
            }

            List criteriaList = new ArrayList();

            // root node of the criteria
            ADNode rootNode = ADictionary.getInstance().getNodeByID(3642);
            Object[] criteriaNodes = rootNode.getChildNodes();
            boolean isClassFilteringRequired = isClassFilteringRequired(privType);
            boolean isAttributeFilteringRequired = isAttributeFilteringRequired(privType);

            for(int i = 0; i < criteriaNodes.length; i++)
            {
                ADBaseCriteriaNode criteriaNode = (ADBaseCriteriaNode)criteriaNodes[i];

                // A node is skipped as soon as its class matches any class the callback lists for
                // this type. The list is fetched again for each node.
                boolean toBeSkipped = false;
                if(isClassFilteringRequired)
                {
                    int[] classes = getClassesToFilter(privType);
                    for(int ii = 0; ii < classes.length; ii++)
                    {
                        if(criteriaNode.matchClass(classes[ii]))
                        {
                            toBeSkipped = true;
                            break;
                        }
                    }
                }

                if(toBeSkipped)
                {
                    continue;
                }

                ADCriteria criteriaObj = criteriaNode.getCriteriaObj();
                CriteriaInfo info = criteriaObj.getCriteriaInfo();

                // Drops criteria that reference any attribute the callback excludes for this type.
                if(isAttributeFilteringRequired)
                {
                    int[] attsToFilter = getAttributesToFilter(privType);
                    if(info.containsAttributes(attsToFilter))
                    {
                        continue;
                    }
                }

                // For condition-less types (3, 38, 56), a criterion with a non-empty attribute
                // list is rejected. For example, a criterion with two attribute IDs is excluded
                // for type 38 but kept for type 4 if forPrivUse allows it.
                if(info.forPrivUse(privType) && !(isConditionLess(privType) && info.attrIDList != null && info.attrIDList.size() > 0))
                {
                    // The first matching object class is enough; the break keeps a node from being
                    // added once per matching class.
                    for(int j = 0; j < objectIDs.size(); j++)
                    {
                        if(criteriaNode.matchClass(objectIDs.get(j)))
                        {
                            criteriaList.add(criteriaNode.buildBaseNode());
                            break;
                        }
                    }
                }
            }

            Collections.sort(criteriaList);
            return (INode[])criteriaList.toArray(new AbstractNode[0]);
        }
        catch(AdminException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new AdminException(e);
        }
    }

    /**
     * Like getPossibleCriteria, but it returns ID, name and class ID triples in dictionary order,
     * unsorted. It applies three further rules: class filtering uses matchCriteriaClass, types 51
     * and 23 have extra exclusions, and the criterion's class must be licensed.
     */
    public static IDName[] getApplicableCriteria(int privType) throws AdminException
    {
        try
        {
            IntArray objectIDs = getObjectIDs(privType);

            if(objectIDs == null || objectIDs.size() == 0)
            {
                return new IDName[0];
            }

            List criteriaList = new ArrayList();

            // root node of the criteria
            ADNode rootNode = ADictionary.getInstance().getNodeByID(3642);
            Object[] criteriaNodes = rootNode.getChildNodes();
            boolean isClassFilteringRequired = isClassFilteringRequired(privType);
            boolean isAttributeFilteringRequired = isAttributeFilteringRequired(privType);

            for(int i = 0; i < criteriaNodes.length; i++)
            {
                ADBaseCriteriaNode criteriaNode = (ADBaseCriteriaNode)criteriaNodes[i];

                boolean toBeSkipped = false;
                if(isClassFilteringRequired)
                {
                    int[] classes = getClassesToFilter(privType);
                    for(int ii = 0; ii < classes.length; ii++)
                    {
                        if(criteriaNode.matchCriteriaClass(classes[ii]))
                        {
                            toBeSkipped = true;
                            break;
                        }
                    }
                }

                if(toBeSkipped)
                {
                    continue;
                }

                ADCriteria criteriaObj = criteriaNode.getCriteriaObj();
                CriteriaInfo info = criteriaObj.getCriteriaInfo();

                if(isAttributeFilteringRequired)
                {
                    int[] attsToFilter = getAttributesToFilter(privType);
                    if(info.containsAttributes(attsToFilter))
                    {
                        continue;
                    }
                }

            // Privilege type 51 skips subclass criteria unless the class is a model.
            if(privType == 51 && (AbstractClassObject.getAbstractClassObject(info.getClassID()) instanceof ADSubClass) && !ItemUtil.isModel(info.getClassID()) )
            {
                continue;
            }

            // Privilege type 23 skips latest-revision criteria.
            if(privType == 23 && info.containsLatestRev())
            {
                continue;
            }

            if(info.forPrivUse(privType) && !(isConditionLess(privType) && info.attrIDList != null && info.attrIDList.size() > 0))
            {
                for(int j = 0; j < objectIDs.size(); j++)
                {
                    if(criteriaNode.matchClass(objectIDs.get(j)))
                    {
                        AbstractClassObject criteriaClass = AbstractClassObject.getAbstractClassObject(criteriaNode.getClassID());
                        // An unlicensed class still ends the search through the break below, so
                        // the criterion is not tried against the remaining object classes.
                        if(criteriaClass.isLicensed())
                        {
                         criteriaList.add(new IDName(criteriaNode.getID(), criteriaNode.getName(),
                            criteriaNode.getClassID()));
                        }
                        break;
                    }
                }
            }
            }

            return (IDName[])criteriaList.toArray(new IDName[criteriaList.size()]);
        }
        catch(AdminException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new AdminException(e);
        }
    }

    /**
     * Expands each object class of the type into the class and its subclasses, as
     * ADClass.getClassNSubClasses returns them. A null result for a class is skipped, and the
     * order follows objectIDs.
     */
    public static IDName[] getPossibleClasses(int privType) throws AdminException
    {
        try
        {
            IntArray objectIDs = getObjectIDs(privType);

            if(objectIDs == null || objectIDs.size() == 0)
            {
                return new IDName[0];
            }

            List classList = new ArrayList();

            for(int i = 0; i < objectIDs.size(); i++)
            {
                int classID = objectIDs.get(i);
                IDName[] classes = ADClass.getClassNSubClasses(classID);
                if(classes != null) {
                    for(int j = 0; j < classes.length; j++)
                    {
                        classList.add(classes[j]);
                    }
                }
            }

            if(classList.size() > 0)
            {
                return (IDName[])classList.toArray(new IDName[0]);
            }
            else
            {
                return new IDName[0];
            }
        }
        catch(AdminException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new AdminException(e);
        }
    }

    /**
     * Returns null for types that apply to no object. Types 8 and 20 map to class 901 alone, type
     * 51 adds 10000, and every other type maps to all base classes.
     */
    private static IntArray getObjectIDs(int privType) throws AdminException
    {
        switch(privType)
        {
            case 1:
            case 7:
            case 13:
            case 29:
            case 30:
            case 31:
            case 32:
            case 34:
            case 41:
            case 43:
            case 52:
            case 53:
            case 54:
            case 55:
                return null;
            case 8:
            case 20:
                {
                    IntArray itemArray = new IntArray();
                    itemArray.add(901);
                    return itemArray;
                }
            case 51:
                {
                    IntArray itemArray = new IntArray();
                    itemArray.add(901);
                    itemArray.add(10000);
                    return itemArray;
                }
            default:
                {
                    ADNodeList nodeList = AbstractClassObject.getAllBaseClassNodeList();

                    return nodeList.toIntArray();
                }
        }
    }


    /**
     * Marks the types for which criteria that carry attributes are rejected in both criteria
     * methods.
     */
    private static boolean isConditionLess(int privType)
    {
        return privType == 3 
            || privType == 38
            || privType == 56;
    }

    /**
     * True only when the callback returns a non-null, non-empty attribute list for the type.
     */
    private static boolean isAttributeFilteringRequired(int privType)
    {
        int[] atts = getAttributesToFilter(privType);
        if(atts == null || atts.length == 0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * True only when the callback returns a non-null, non-empty class list for the type.
     */
    private static boolean isClassFilteringRequired(int privType)
    {
        int[] classes = getClassesToFilter(privType);

        if(classes == null || classes.length == 0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    private static int[] getAttributesToFilter(int privType)
    {
        return CallbackManager.getCMObject().getAttributesToFilter(privType);
    }

    private static int[] getClassesToFilter(int privType)
    {
        return CallbackManager.getCMObject().getClassesToFilter(privType);
    }

    protected static Connection getConnection() throws SQLException
    {
        return ConnectionFactory.getFactory().getConnection();
    }

    /**
     * Each close is attempted on its own and SQLExceptions are swallowed, so a failure on one
     * resource does not prevent the others from being closed.
     */
    protected static void cleanup(Connection con, Statement stmt, ResultSet rs)
    {
        try {if(stmt != null) stmt.close();} catch(SQLException e){}
        try {if(con != null) con.close();} catch(SQLException e){}
        try {if(rs != null) rs.close();} catch(SQLException e){}
    }

}
