/*
 * Represents a reference object mapping node: it creates the mapping, searches for it and converts
 * it into a RefObjMappingVO for the client. Creation validates the name, API name and description
 * and hands the insert to RefObjCfgDAO under LIBRARY_NODE as OBJECT_TYPE. buildBaseNode reads the
 * web service attribute properties and collects the node's children as quick view mappings sorted
 * by their order. It then finds the application by locating the child of node 2000017536 whose
 * property 30 matches this mapping's property 987, ignoring case. Failed property reads return ""
 * or null, so a partly stored mapping still produces a value object.
 */
package com.jalvono.admin.server.referenceobject;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminSearchFilter;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.RefObjMappingVO;
import com.jalvono.admin.client.value.RefObjQuickViewMappingVO;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.IObjectViewBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RefObjMapping extends ADNode 
{
    public static final int LIBRARY_NODE = 2000017552;
    public static final int OBJECT_TYPE = 288;

    private String m_wsAttName;
    private String m_wsAttDescription;
    private String m_wsAttCurrentStatus;
    private ArrayList<RefObjQuickViewMapping> m_quickViewMappingList;
    private String m_subClassName;
    private String m_application;

   /**
     * Create a new Reference Object Mapping administration object under the Reference Object mapping library
     *
     * @param langID
     * @param name
     * @param apiName
     * @param description
     * @return ID of the new Reference Object Mapping object.
     * @throws com.jalvono.admin.client.value.AdminException
     */
    public static int addRefObjMapping(int langID, String name, String apiName, String description, IDName application)
            throws AdminException
    {
        try
        {
            // Each validated value replaces its argument. The application choice is not validated
            // here; RefObjCfgAdminDAO stores a null or "-1" selection as no application.
            name = validateName(OBJECT_TYPE, (Integer) null, name);
            apiName = validateAPIName(OBJECT_TYPE, (Integer) null, apiName);
            description = validateDescription(description);


            return RefObjCfgDAO.addRefObjMapping(LIBRARY_NODE, OBJECT_TYPE,
                                                    name, apiName, description, application);
        }
        catch (MetaDataException e)
        {
            throw new AdminException(e);
        }
    }

    public void setWSAttName(String wsAttName)
    {
        m_wsAttName = wsAttName;
    }

    public void setWSAttDescription(String wsAttDescription)
    {
        m_wsAttDescription = wsAttDescription;
    }


    public void setWSAttCurrentStatus(String wsAttCurrentStatus)
    {
        m_wsAttCurrentStatus = wsAttCurrentStatus;
    }

    public void setRefObjQuickViewMappingList(ArrayList<RefObjQuickViewMapping> quickViewMappingList)
    {
        m_quickViewMappingList = quickViewMappingList;
    }

    public String getWSAttName()
    {
        // Reads property 979 on every call, and any failure yields "". The getters for properties
        // 980, 981 and 987 behave the same way.
        try
        {
            return getPropValue(979);
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public String getWSAttDescription()
    {
        try
        {
            return getPropValue(980);
        }
        catch (Exception e)
        {
            return "";
        }
    }


    public String getWSAttCurrentStatus()
    {
        try
        {
            return getPropValue(981);
        }
        catch (Exception e)
        {
            return "";
        }
    }



    public ArrayList<RefObjQuickViewMapping> getRefObjQuickViewMappingList()
    {
        // With no children array at all the method returns null, but an empty array yields an
        // empty list.
        Object[] children = getChildNodes();
        if (children == null)
            return null;

        // The same ArrayList is cleared, refilled and returned on each call, so a list obtained
        // earlier, or one passed to setRefObjQuickViewMappingList, changes when this runs again.
        if (m_quickViewMappingList == null)
        {
            m_quickViewMappingList = new ArrayList<RefObjQuickViewMapping>();
        }
        else
        {
            m_quickViewMappingList.clear();
        }

        for (int i = 0; i < children.length; i++)
        {
            ADNode node = (ADNode) children[i];
            // Every child node must be a RefObjQuickViewMapping; any other type makes this cast
            // throw ClassCastException.
            m_quickViewMappingList.add((RefObjQuickViewMapping) node);
        }
        
        // sort the quick view mappings by their order value
        Collections.sort(m_quickViewMappingList, new Comparator<RefObjQuickViewMapping>()
        {
            public int compare(RefObjQuickViewMapping a, RefObjQuickViewMapping b)
            {
                // Comparing instead of subtracting keeps the sign right for any pair of ints.
                // Children with orders 3, 1, 2 come out as 1, 2, 3, and because Collections.sort
                // is stable, equal orders keep their child order.
                int orderA = a.getOrder();
                int orderB = b.getOrder();
                return orderA < orderB ? -1 : (orderA == orderB ? 0 : 1);
            }
        });

        return m_quickViewMappingList;
    }


    public void setSubClassName(String subClassName)
    {
        m_subClassName = subClassName;
    }

    public String getSubClassName()
    {
        try
        {
            return getPropValue(987);
        }
        catch (Exception e)
        {
            return "";
        }
    }
    public void setApplication(String application)
    {
        m_application = application;
    }
    public String getApplication()
    {
        String application = null;
        try{
            // Scans the direct children of node 2000017536 in list order and takes property 964
            // from the first child whose property 30 is non-null and equals this node's property
            // 987, ignoring case; for example, "Part" matches "PART". If nothing matches, the
            // method returns null.
            ADNode  parent   = ADictionary.getInstance().findNodeByID(2000017536);
            ADNodeList list=  parent.getChildNodeList();

            for(int i=0; i <  list.size(); i++) {

                ADNode child= list.get(i);
                String strSubClassName =  child.getPropValue(30);

                if (strSubClassName != null && 0 == strSubClassName.compareToIgnoreCase(getPropValue(987)) ){
                    application = child.getPropValue(964);
                    break;
                }
            }
        }catch (Exception e){
            // Any exception during the scan is printed and leaves application null, so callers get
            // null instead of an error.
            e.printStackTrace();
        }
        
        return application;
    }

    public RefObjMapping(ADNode parentNode, int ID, String strName, String apiName, short objType, int inherit, int objVersion)
    {        
        super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
    }


    public synchronized ADNode invalidate() throws AdminException
    {
        // Runs under this object's lock and casts whatever ADNode.invalidate returns to
        // RefObjMapping, so a node of any other type makes it throw ClassCastException.
        RefObjMapping mapping = (RefObjMapping) super.invalidate();
        return mapping;
    }

    private void initQuickViewMapping() throws AdminException
    {

    }


    public static List<RefObjMappingVO> findRefObjMappingAsDetailView(int langID, AdminSearchFilter[] searchFilters,
                                                  int maximumResults) throws AdminException, MetaDataException
    {
        return findRefObjMapping(langID, newDetailViewBuilder(), searchFilters, maximumResults);
    }


    /**
     * Searches only the direct children of LIBRARY_NODE, the node addRefObjMapping inserts under.
     * The raw list holds whatever the builder produces, and a MetaDataException is rethrown as
     * AdminException.
     */
    private static List findRefObjMapping(int langID, IObjectViewBuilder viewBuilder, AdminSearchFilter[] searchFilters,
                                                  int maximumResults) throws AdminException, MetaDataException
    {
        List mapping = null;
        try
        {
            ADNode node = ADictionary.getInstance().getNodeByID(LIBRARY_NODE);
            ADNodeList mappingList = node.getChildNodeList();
            mapping = node.findNodes(mappingList, langID, viewBuilder, searchFilters,
                    maximumResults);
        }
        catch (MetaDataException e)
        {
            throw new AdminException(e);
        }
        return mapping;
    }


    public AbstractNode buildBaseNode() throws MetaDataException {
        RefObjMappingVO mappingVO = new RefObjMappingVO(getAdminID(), getName(), getAPIName(),
                getObjType() );
        mappingVO.setIsEditable(this.isEditable());
        mappingVO.setWSAttName(getWSAttName());
        mappingVO.setWSAttDescription(getWSAttDescription());
        mappingVO.setWSAttCurrentStatus(getWSAttCurrentStatus());

        // This list is null when the node has no children array. The loop condition checks for
        // that on each pass, so the VO then receives an empty list, not null.
        ArrayList<RefObjQuickViewMapping> quickViewMappingList = getRefObjQuickViewMappingList();
        ArrayList<RefObjQuickViewMappingVO> quickViewMappingVOList = new ArrayList<RefObjQuickViewMappingVO>();

        for (int i = 0; quickViewMappingList != null && i < quickViewMappingList.size(); i++)
        {
            RefObjQuickViewMapping qvMapping = quickViewMappingList.get(i);
            RefObjQuickViewMappingVO qvMappingVO = new RefObjQuickViewMappingVO(qvMapping.getAdminID(),
                qvMapping.getName(), qvMapping.getAPIName(), qvMapping.getObjType(), qvMapping.getWSAttName(),
                qvMapping.getDataType(), qvMapping.getOrder());
            quickViewMappingVOList.add(qvMappingVO);
        }
        mappingVO.setRefObjQuickViewMappingVOList(quickViewMappingVOList);
        mappingVO.setSubClassName(getSubClassName());
        // May set null when no matching application node exists or the lookup fails.
        mappingVO.setApplication(getApplication());
        return mappingVO;
    }

}
